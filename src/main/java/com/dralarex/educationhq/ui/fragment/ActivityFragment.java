/*
 * Shows a pull-to-refresh list of new activities under a header that holds an auto-advancing
 * banner pager with dot indicators and a grid of activity types. onCreateView builds the list and
 * header, then fires two controller requests: getHotActivity fills the type grid and banner, and
 * getNewActivityList fills the list below the header. The banner runs on one Handler, where each
 * message moves the pager one page and queues the next after five seconds, and page events reset
 * that timer. Taps on banner pages, grid cells and list rows open other screens using IDs from the
 * most recently loaded entities.
 */
package com.dralarex.educationhq.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.common.SimpleCallback;
import com.dralarex.educationhq.controller.ActivityController;
import com.dralarex.educationhq.entity.ActivityNewListEntity;
import com.dralarex.educationhq.entity.HotActivityEntity;
import com.dralarex.educationhq.entity.HotActivityListEntity;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.ui.activity.AcDetailInfoActivity;
import com.dralarex.educationhq.ui.activity.AllTypeListActivity;
import com.dralarex.educationhq.ui.activity.TypeDetailListActivity;
import com.dralarex.educationhq.ui.adapter.ActivityListDetailAdapter;
import com.dralarex.educationhq.ui.adapter.ActivityTypeListAdapter;
import com.dralarex.educationhq.ui.custom.barcode.xlistview.XListView;
import com.dralarex.educationhq.util.AsyncImageLoaderImpl;
import com.dralarex.educationhq.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityFragment extends BaseFragment {
	private XListView class_list;
	private GridView gview;
	private LinearLayout imgIndexLayout;
	private ViewPager guide_pager;
	private TextView tv_author;
	private TextView all_type;
	/**
	 * Banner pages, one per hot activity. inflaterView replaces this list on each load, and
	 * MyPagerAdapter reads it for both the count and the page views.
	 */
	private List<View> mViewList = new ArrayList<View>();
	private MyPagerAdapter myPagerAdapter;
	private HotActivityEntity hotActivityEntity;
	private ActivityTypeListAdapter sim_adapter;
	private ActivityListDetailAdapter adapter;
	private ActivityNewListEntity newActivityEntity;
	private ActivityController controller;
	/**
	 * Dot indicators in the same order and count as mViewList; setImageBackground checks only the
	 * selected one.
	 */
	private ImageView[] tips;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.fragment_active, container,
				false);
		// Must run before either request so that showLoadingDialog and dismissLoadingDialog have a
		// dialog; it builds one only the first time.
		initLoadingDialog(null, null);
		controller = ActivityController.getInstance();
		class_list = (XListView) mainView
				.findViewById(R.id.activity_main);
		class_list.setPullLoadEnable(false);
		class_list.setPullRefreshEnable(true);
		// The header is added before any adapter is set, as older ListView versions require.
		initHeader();
		class_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				// Position 2 maps to index 0 of the new-activity list; newActivityEntity must
				// already be loaded.
				Intent intent = new Intent(mActivity,AcDetailInfoActivity.class);
				// two header rows precede the list items
				intent.putExtra("activityId", newActivityEntity.getNewActivityList().get(position-2).getId());
				startActivity(intent);
			}
		});
		// Both requests run at once and share one loading dialog, so whichever reply arrives first
		// dismisses it.
		getHotActivity();
		getNewActivityList();
		return mainView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Ends the banner's auto-advance chain, which would otherwise run on after the screen is gone.
		handler.removeMessages(0);
	}

	@SuppressLint("InflateParams")
	private void initHeader(){
		View view = LayoutInflater.from(mActivity)
				.inflate(R.layout.activity_main_header, null);
		guide_pager = (ViewPager) view
				.findViewById(R.id.guide_pager);
		imgIndexLayout = (LinearLayout) view
				.findViewById(R.id.image_index_layout);
		tv_author = (TextView) view
				.findViewById(R.id.tv_author);
		all_type = (TextView) view
				.findViewById(R.id.all_type);
		all_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity,AllTypeListActivity.class);
				startActivity(intent);
			}
		});
		gview = (GridView) view.findViewById(R.id.type_grid);
		gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent(getActivity(),TypeDetailListActivity.class);
				// The grid adapter is built from this same type list, so a grid position is a
				// direct index into it.
				intent.putExtra("id", hotActivityEntity.getActivityTypeList().get(position).getId());
				intent.putExtra("title", hotActivityEntity.getActivityTypeList().get(position).getValueName());
				startActivity(intent);
			}
		});
		class_list.addHeaderView(view);
	}
	@SuppressLint("InflateParams")
	private void inflaterView(final List<HotActivityListEntity> list) {
		tips = new ImageView[list.size()];
		mViewList = new ArrayList<View>();
		imgIndexLayout.removeAllViews();
			for (int i = 0; i < list.size(); i++) {
				View view = LayoutInflater.from(mActivity).inflate(
						R.layout.item_page, null);
				ImageView imageView = new ImageView(view.getContext());
				imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
				tips[i] = imageView;
				if (i == 0) {
					tips[i].setBackgroundResource(R.drawable.e_image_check);
					tv_author.setText(hotActivityEntity.getHotActivityList().get(i).getName());
				} else {
					tips[i].setBackgroundResource(R.drawable.e_image_uncheck);
				}
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				layoutParams.leftMargin = 5;
				layoutParams.rightMargin = 5;
				imgIndexLayout.addView(imageView, layoutParams);
				ImageView iv_guide = (ImageView) view.findViewById(R.id.iv_guide);
				AsyncImageLoaderImpl.loadImage(iv_guide,list.get(i).getPicture(),R.drawable.default_banner);
				// Copied into a final local so that each page's click listener keeps its own
				// index.
				final int index = i;
				iv_guide.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mActivity,AcDetailInfoActivity.class);
						intent.putExtra("activityId", list.get(index).getId());
						startActivity(intent);
					}
				});
				mViewList.add(view);
			}
			myPagerAdapter = new MyPagerAdapter();
			guide_pager.setAdapter(myPagerAdapter);
			// Any selection, scroll or scroll-state change cancels the pending advance, and the
			// scroll callbacks reschedule it five seconds out, so the banner waits while the user
			// swipes.
			guide_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int arg0) {
					handler.removeMessages(0);
					setImageBackground(arg0);
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
					handler.removeMessages(0);
					handler.sendEmptyMessageDelayed(0, 5000);
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
					handler.removeMessages(0);
					handler.sendEmptyMessageDelayed(0, 5000);
				}

			});
			// Starts the chain that the handler keeps alive by posting itself again.
			handler.sendEmptyMessageDelayed(0, 5000);
	}
	/**
	 * Checks only the dot at selectItems and shows that hot activity's name. Indices follow the
	 * pager, so tips and the hot list must have the same length.
	 */
	private void setImageBackground(int selectItems) {
		for (int i = 0; i < tips.length; i++) {
			if (i == selectItems) {
				tips[i].setBackgroundResource(R.drawable.e_image_check);
				tv_author.setText(hotActivityEntity.getHotActivityList().get(i).getName());
			} else {
				tips[i].setBackgroundResource(R.drawable.e_image_uncheck);
			}
		}
	}
	// advances the banner pager every five seconds, wrapping to the first page
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			// With three pages, page 2 wraps back to 0, while pages 0 and 1 move to the next page.
			if (guide_pager.getCurrentItem() == guide_pager.getAdapter()
					.getCount() - 1) {
				guide_pager.setCurrentItem(0, true);
			} else {
				guide_pager.setCurrentItem(guide_pager.getCurrentItem() + 1,
						true);
			}
			// Posts itself again, so the chain runs until removeMessages(0) in onDestroyView.
			handler.sendEmptyMessageDelayed(0, 5000);
		}
	};
	class MyPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mViewList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as its key, so an identity comparison
			// is enough.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The page's own view: a reload has already put the new pages in mViewList.
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mViewList.get(position), 0);
			return mViewList.get(position);
		}
	}
	public void getHotActivity(){
		showLoadingDialog();
		controller.getHotActivity(new SimpleCallback() {
			@Override
			public void onCallback(Object data) {
				// null means the request failed and shows a toast. A JsonResultEntity reply is
				// skipped without one, and the dialog is dismissed in every case.
				if(data == null){
					ToastUtil.showLongToast(getActivity(), R.string.tip_network_or_service_error);
				}else{
					if(!( data instanceof JsonResultEntity)){
						hotActivityEntity = (HotActivityEntity) data;
						sim_adapter = new ActivityTypeListAdapter(mActivity, hotActivityEntity.getActivityTypeList());
						gview.setAdapter(sim_adapter);
						sim_adapter.notifyDataSetChanged();
						// number of rows in the two-column type grid
						int rowCount = sim_adapter.getCount()%2+sim_adapter.getCount()/2;
						Log.d("", sim_adapter.getCount()%2+"");
						Log.d("", sim_adapter.getCount()/2+"");
						// Example: with 5 types, rowCount is 5%2 + 5/2 = 1 + 2 = 3, so the grid
						// gets three title heights and is shown in full inside the scrolling list.
						LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,(int)getResources().getDimension(R.dimen.title_height)*rowCount);
						gview.setLayoutParams(lParams);
						// The banner is built only after hotActivityEntity is set, since
						// inflaterView reads the item names from it.
						inflaterView(hotActivityEntity.getHotActivityList());
					}
				}
				dismissLoadingDialog();
			}
		});
	}

	public void getNewActivityList(){
		showLoadingDialog();
		controller.getNewActivityList(new SimpleCallback() {
			@Override
			public void onCallback(Object data) {
				if(data == null){
					ToastUtil.showLongToast(getActivity(), R.string.tip_network_or_service_error);
				}else{
					if(!( data instanceof JsonResultEntity)){
						newActivityEntity = (ActivityNewListEntity) data;
						adapter = new ActivityListDetailAdapter(mActivity, newActivityEntity.getNewActivityList());
						// Each successful reply sets a new adapter, which replaces the list
						// contents rather than appending to them.
						class_list.setAdapter(adapter);
						// The refresh listener is attached only after the first successful load.
						class_list.setXListViewListener(ixListener);
					}
				}
				// A failed reply ends a pull-to-refresh too.
				class_list.stopRefresh();
				dismissLoadingDialog();
			}
		});
	}
	/**
	 * onRefresh reloads both the header data and the list, and onLoadMore reloads the new-activity
	 * list in either branch.
	 */
	private XListView.IXListViewListener ixListener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			getHotActivity();
			getNewActivityList();
		}

		@Override
		public void onLoadMore() {
			if(adapter != null){
				getNewActivityList();
			}else{
				getNewActivityList();
			}
		}

	};
}
