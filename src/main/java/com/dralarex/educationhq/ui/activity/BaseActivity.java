/*
 * Abstract base for the app's activities: it stores the context, owns one lazily created progress
 * dialog, configures a shared title bar layout and launches a share sheet. Subclasses implement
 * initUi and initData. They receive clicks on the title bar's right area through their own
 * onClick, because this class registers itself as that listener. The dialog helpers work as a pair
 * around requests: initLoadingDialog must run after onCreate has set mContext, and then
 * showLoadingDialog and dismissLoadingDialog toggle the same instance. Both do nothing when the
 * dialog was never created. The title bar helpers assume the current layout contains every title
 * bar view they look up by id.
 */
package com.dralarex.educationhq.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.PlatformListFakeActivity;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.common.AppAssembly;
import com.dralarex.educationhq.ui.custom.CustomDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener{
	
	/**
	 * Set to this in onCreate and null until then, so helpers that use it need super.onCreate to
	 * have run first.
	 */
	protected Context mContext;
	/**
	 * Created once by initLoadingDialog and then reused; later calls with a different title or
	 * message keep the first dialog.
	 */
	protected ProgressDialog mCusLoadingDialog;
    /**
     * The Universal Image Loader singleton, shared by all subclasses.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Holds the shortened share text in a field so the share-button listener can read it when a
     * platform is tapped.
     */
    private String sharecontent="";

	public BaseActivity() {
		super();
	}

	/**
	 * Sets the center title from a string and makes the left area finish the activity. A positive
	 * rightTitle is used as a string resource id for the right-hand text, and the right area
	 * forwards its clicks to the subclass onClick. Zero or a negative value hides the right area,
	 * detaches its listener and clears its text.
	 */
	protected void initTitleBar(String title, int rightTitle) {
		findViewById(R.id.tv_found_search).setVisibility(View.GONE);
		findViewById(R.id.tv_main_title).setVisibility(View.VISIBLE);
		TextView tvTitle = (TextView) findViewById(R.id.tv_main_title);
		tvTitle.setText(title);
		findViewById(R.id.rl_title_bar_left).setOnClickListener(new View.OnClickListener() {  
			@Override
			public void onClick(View v) {
				finish();  
			}
		});
		if (rightTitle > 0) {
			findViewById(R.id.rl_title_bar_right).setVisibility(View.VISIBLE);
			findViewById(R.id.rl_title_bar_right).setOnClickListener(this);
			TextView right = (TextView) findViewById(R.id.tv_title_bar_right);
			right.setVisibility(View.VISIBLE);
			right.setText(rightTitle);
		} else {
			findViewById(R.id.rl_title_bar_right).setVisibility(View.GONE);
			findViewById(R.id.rl_title_bar_right).setOnClickListener(null);
			((TextView) findViewById(R.id.tv_title_bar_right)).setText("");
		}
	}
	
	abstract void initUi();
	
	abstract void initData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
	}
	
	
	/**
	 * Builds an explicit Intent from this activity to the given class, with no extras.
	 */
	protected Intent getIntent(Class<?> activityClass) {
		return new Intent(this, activityClass);
	}
	
    /**
     * 初始化数据加载进度条
     */
    protected void initLoadingDialog(String title, String message) {
        // The null check means repeated calls do nothing, so subclasses may call this from both
        // onCreate and initData.
        if (mCusLoadingDialog == null) {
        	mCusLoadingDialog = CustomDialog.getProgressDialog(mContext, title, message);
        	mCusLoadingDialog.setCanceledOnTouchOutside(false);
        }
    }
    
    /**
     * 关闭加载进度条
     */
    public void dismissLoadingDialog() {
        // Together with the check in showLoadingDialog, this turns repeated show or dismiss calls
        // into no-ops rather than reshowing the dialog or dismissing it twice.
        if (mCusLoadingDialog != null && mCusLoadingDialog.isShowing()) {
        	mCusLoadingDialog.dismiss();
        }
    }
    
    /**
     * 显示加载进度条
     */
    public void showLoadingDialog() {
        if (mCusLoadingDialog != null &&  !mCusLoadingDialog.isShowing()) {
        	mCusLoadingDialog.show();
        }
    }
	
	/**
	 * Works like the string version, but title is a string resource id. A negative leftTitle hides
	 * the left area; any other value is unused. The finish listener is set in both cases.
	 */
	protected void initTitleBar(int leftTitle, int title,int rightTitle) {
        findViewById(R.id.tv_found_search).setVisibility(View.GONE);
        
        findViewById(R.id.tv_main_title).setVisibility(View.VISIBLE);
        TextView tvTitle = (TextView) findViewById(R.id.tv_main_title);
        tvTitle.setText(getResources().getString(title));

        if (leftTitle < 0) {
            findViewById(R.id.rl_title_bar_left).setVisibility(View.GONE);
        }

        findViewById(R.id.rl_title_bar_left).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();

                    }
                });
        if (rightTitle > 0) {
            findViewById(R.id.rl_title_bar_right).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_title_bar_right).setOnClickListener(this);
            TextView right = (TextView) findViewById(R.id.tv_title_bar_right);
            right.setVisibility(View.VISIBLE);
            right.setText(rightTitle);
        } else {
            findViewById(R.id.rl_title_bar_right).setVisibility(View.GONE);
            findViewById(R.id.rl_title_bar_right).setOnClickListener(null);
            ((TextView) findViewById(R.id.tv_title_bar_right)).setText("");
        }

    }
	
	/**
	 * Follows the same layout rules but puts an image on the right: a positive rightImage is a
	 * drawable id shown in iv_title_bar_right, and any other value hides the right area and leaves
	 * it with no listener.
	 */
	protected void initTitleBarImg(int title, int rightImage) {
        findViewById(R.id.tv_found_search).setVisibility(View.GONE);
        
        findViewById(R.id.tv_main_title).setVisibility(View.VISIBLE);
        TextView tvTitle = (TextView) findViewById(R.id.tv_main_title);
        tvTitle.setText(getResources().getString(title));

        findViewById(R.id.rl_title_bar_left).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();

                    }
                });
        if (rightImage > 0) {
            findViewById(R.id.rl_title_bar_right).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_title_bar_right).setOnClickListener(this);
            ImageView right = (ImageView) findViewById(R.id.iv_title_bar_right);
            right.setVisibility(View.VISIBLE);
            right.setImageResource(rightImage);
        } else {
            findViewById(R.id.rl_title_bar_right).setVisibility(View.GONE);
            findViewById(R.id.rl_title_bar_right).setOnClickListener(null);
        }

    }
	/**
	 * The right area is always shown, and rightImage goes straight to setImageResource.
	 */
	protected void initTitleBar(String leftTitle, String title,int rightImage) {
        findViewById(R.id.tv_found_search).setVisibility(View.GONE);
        
        findViewById(R.id.tv_main_title).setVisibility(View.VISIBLE);
        TextView tvTitle = (TextView) findViewById(R.id.tv_main_title);
        tvTitle.setText(title);
        
        // Replaces the left arrow with text; this method attaches no click listeners.
        TextView tvLeftTitle = (TextView) findViewById(R.id.tv_title_bar_left);
        tvLeftTitle.setVisibility(View.VISIBLE);
        tvLeftTitle.setText(leftTitle);
        findViewById(R.id.iv_title_bar_left).setVisibility(View.GONE);
        
        ImageView ivRight = (ImageView) findViewById(R.id.iv_title_bar_right);
        ivRight.setImageResource(rightImage);
        findViewById(R.id.rl_title_bar_right).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_title_bar_right).setVisibility(View.VISIBLE);

    }
	
	/**
	 * Changes only the search and title views and leaves the left and right areas as they were.
	 */
	protected void changeTitleStr(String titleStr) {
		findViewById(R.id.tv_found_search).setVisibility(View.GONE);
		
		findViewById(R.id.tv_main_title).setVisibility(View.VISIBLE);
		TextView tvTitle = (TextView) findViewById(R.id.tv_main_title);
        tvTitle.setText(titleStr);
	}
	
	public void showShare(){
		
	}
	
	public void showShare(String text, String pic, String shareUrl) {

	}
	
	/**
	 * Each argument falls back to a default when it is null or empty: the title to the app name,
	 * the link to a fixed site, the text to a fixed prompt, and the image to a logo path under
	 * AppAssembly.getTestUrl().
	 */
	public void showShare(String title, String text, String pic, String shareUrl) {
		// ShareSDK is initialized on every call, before the OnekeyShare sheet is built.
		ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
		oks.disableSSOWhenAuthorize(); 

		// 分享文本过长时截断
		if(!TextUtils.isEmpty(text)){
			// Text longer than 50 chars keeps its first 49 plus an ellipsis, so a 60-char text
			// becomes 49 + 3 = 52 chars; a text of exactly 50 stays whole. Null or empty text is
			// copied as it is, and the default prompt replaces it below.
			if (text.length()>50) {
				sharecontent=text.substring(0, 49)+"...";
			}else {
				sharecontent=text;
			}
		}else{
			sharecontent=text;
		}
        
		// title标题
        if(!TextUtils.isEmpty(title)){
			oks.setTitle(title);
		}else{
			oks.setTitle(getString(R.string.app_name));
		}
        // titleUrl是标题的网络链接
        if(!TextUtils.isEmpty(shareUrl)){
			oks.setTitleUrl(shareUrl);
		}else{
			oks.setTitleUrl("http://sharesdk.cn");
		}
        // text是分享文本
        if(!TextUtils.isEmpty(sharecontent)){
			oks.setText(sharecontent);
		}else{
			oks.setText("点击进入");
		}
        // 新浪微博和短信分享时在文本后附上链接
        oks.setOnShareButtonClickListener(new PlatformListFakeActivity.OnShareButtonClickListener() {
			
			@Override
			public void onClick(View v, List<Object> checkPlatforms) {
				// Matches platform names against the list's string form. For SinaWeibo or
				// ShortMessage the link is appended after "--", or sent alone when there is no
				// text.
				String platformNames = checkPlatforms.toString();
				if(platformNames.contains("SinaWeibo") || platformNames.contains("ShortMessage")){
					if(!TextUtils.isEmpty(sharecontent)){
						oks.setText(sharecontent+"--"+shareUrl);
					}else{
						oks.setText(shareUrl);
					}
				}
			}
		});
        if(!TextUtils.isEmpty(pic)){
			oks.setImageUrl(pic);
		}else{
			oks.setImageUrl(AppAssembly.getTestUrl()+"images/appLogo.png");
		}
        if(!TextUtils.isEmpty(shareUrl)){
			oks.setUrl(shareUrl);
		}else{
			oks.setUrl("http://sharesdk.cn");
		}
        // comment是我对这条分享的评论
        oks.setComment(getResources().getString(R.string.app_name));
        // site是分享此内容的网站名称
        oks.setSite(getResources().getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        if(!TextUtils.isEmpty(shareUrl)){
			oks.setSiteUrl(shareUrl);
		}else{
			oks.setSiteUrl("http://sharesdk.cn");
		}
		
       // 启动分享GUI
        oks.show(this);
	}
}
