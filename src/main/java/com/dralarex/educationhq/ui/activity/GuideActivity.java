/*
 * Shows a swipeable first-run guide made of three full-page images, the last of which has an enter
 * button. initUi inflates every page up front into mViewList before attaching MyPagerAdapter,
 * which only serves those cached views by position. The enter button clears the first-use flag in
 * ConfigDao and then opens the main screen if a stored user id is positive, or the login screen
 * otherwise, finishing the guide in both cases.
 */
package com.dralarex.educationhq.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.dao.ConfigDao;
import com.dralarex.educationhq.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    /**
     * Cached page views, one per guide image, reused by the adapter as pages are added and
     * removed.
     */
    private List<View> mViewList = new ArrayList<View>();
    private ViewPager guide_pager;
    private LayoutInflater mLayoutInflater;
    private MyPagerAdapter myPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_page);
        initUi();
        initData();
    }

    @Override
    void initUi() {
        mLayoutInflater = getLayoutInflater();
        guide_pager = (ViewPager) findViewById(R.id.guide_pager);

        // Pages are inflated before the adapter is attached, so its first getCount already sees
        // all three.
        inflaterView(new int[]{R.drawable.guide_1, R.drawable.guide_2,
                R.drawable.guide_3});

        myPagerAdapter = new MyPagerAdapter();
        guide_pager.setAdapter(myPagerAdapter);

    }

    @Override
    void initData() {

    }

    /**
     * 加载页面
     *
     * @param resIDArray
     */
    private void inflaterView(int[] resIDArray) {
        for (int i = 0; i < resIDArray.length; i++) {
            View view = mLayoutInflater
                    .inflate(R.layout.layout_guide_page_item, null);
            ImageView iv_guide = (ImageView) view.findViewById(R.id.iv_guide);
            final Button btn_enter = (Button) view.findViewById(R.id.btn_enter);
            iv_guide.setBackgroundDrawable(new BitmapDrawable(BitmapUtils
                    .readBitmap(GuideActivity.this, resIDArray[i])));
            // Only the last page shows the enter button, which is index 2 for three images;
            // earlier pages hide it.
            if (i == resIDArray.length - 1) {
                btn_enter.setVisibility(View.VISIBLE);
                btn_enter.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The flag is written before either branch, so leaving through this button
                        // marks the guide as seen whether or not login is still needed.
                        ConfigDao.getInstance().setFirstUse(false);
                        if (ConfigDao.getInstance().getUserId() > 0) {
                            Intent intent = new Intent(GuideActivity.this,
                                    MainActivity.class);
                            startActivity(intent);
                            GuideActivity.this.finish();
                        } else {
                            Intent intent = new Intent(GuideActivity.this,
                                    LoginActivity.class);
                            startActivity(intent);
                            GuideActivity.this.finish();
                        }
                    }
                });
            } else {
                btn_enter.setVisibility(View.GONE);
            }
            mViewList.add(view);
        }
    }

    // 自定义PagerAdapter滑动对象
    class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mViewList.get(position), 0);
            return mViewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    @Override
    public void onClick(View v) {

    }
}
