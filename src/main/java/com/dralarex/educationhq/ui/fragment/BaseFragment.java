/*
 * Base for the app's fragments. It holds the host Activity from onCreate, the shared image loader,
 * and one progress dialog that subclasses create once and then show and dismiss around requests.
 * Three title-bar helpers set up a common title layout by view IDs: they hide the search field and
 * show the main title. In the two int-based helpers, the left area finishes the host Activity and
 * the right area sends taps to this fragment's onClick, which subclasses can override. The
 * remaining methods are empty hooks.
 */
package com.dralarex.educationhq.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.ui.custom.CustomDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BaseFragment extends Fragment implements View.OnClickListener{
	/** Activity引用 */
	protected Activity 			mActivity;
	protected ProgressDialog	mCusLoadingDialog;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set here, so it stays null until onCreate runs.
		mActivity = getActivity();
		
	}

	/**
	 * @Description: 获取到intent对象
	 */
	protected Intent getIntent(Class<?> activity){
		return new Intent(getActivity(),activity);
	}
	
	/**
	 * A negative leftTitle hides the left area, but the finish listener is set either way. The
	 * right area appears only for a positive string ID, and its taps go to onClick.
	 */
	protected void initTitleBar(View view, int leftTitle, int title, int rightTitle){
		view.findViewById(R.id.tv_found_search).setVisibility(View.GONE);
		view.findViewById(R.id.tv_main_title).setVisibility(View.VISIBLE);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_main_title);
		tvTitle.setText(getResources().getString(title));
		
		if(leftTitle < 0)
			view.findViewById(R.id.rl_title_bar_left).setVisibility(View.GONE);
		view.findViewById(R.id.rl_title_bar_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		if(rightTitle > 0){
			view.findViewById(R.id.rl_title_bar_right).setVisibility(View.VISIBLE);
			view.findViewById(R.id.rl_title_bar_right).setOnClickListener(this);
			TextView right = (TextView) view.findViewById(R.id.tv_title_bar_right);
			right.setVisibility(View.VISIBLE);
			right.setText(getResources().getString(rightTitle));
		}
	}
	
	/**
	 * Works like initTitleBar, except that a positive rightImg drawable ID is set as the right
	 * image's background instead of showing text.
	 */
	protected void initTitleBarImg(View view, int leftTitle, int title, int rightImg){
		view.findViewById(R.id.tv_found_search).setVisibility(View.GONE);
		view.findViewById(R.id.tv_main_title).setVisibility(View.VISIBLE);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_main_title);
		tvTitle.setText(getResources().getString(title));
		
		if(leftTitle < 0)
			view.findViewById(R.id.rl_title_bar_left).setVisibility(View.GONE);
		view.findViewById(R.id.rl_title_bar_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		if(rightImg > 0){
			view.findViewById(R.id.rl_title_bar_right).setVisibility(View.VISIBLE);
			view.findViewById(R.id.rl_title_bar_right).setOnClickListener(this);
			ImageView right = (ImageView) view.findViewById(R.id.iv_title_bar_right);
			right.setVisibility(View.VISIBLE);
			right.setBackgroundResource(rightImg);
		}
	}
	
	/**
	 * Text variant: shows leftTitle as text in place of the left icon and always shows the right
	 * image from the given drawable ID. It sets no click listeners.
	 */
	protected void initTitleBar(View view,String leftTitle,String title, int right){
		view.findViewById(R.id.tv_found_search).setVisibility(View.GONE);
		view.findViewById(R.id.tv_main_title).setVisibility(View.VISIBLE);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_main_title);
		tvTitle.setText(title);
		TextView tvLeftTitle = (TextView) view.findViewById(R.id.tv_title_bar_left);
		tvLeftTitle.setVisibility(View.VISIBLE);
		tvLeftTitle.setText(leftTitle);
		
		view.findViewById(R.id.iv_title_bar_left).setVisibility(View.GONE);
		ImageView ivRight = (ImageView) view.findViewById(R.id.iv_title_bar_right);
		ivRight.setImageResource(right);
		view.findViewById(R.id.rl_title_bar_right).setVisibility(View.VISIBLE);
		view.findViewById(R.id.iv_title_bar_right).setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onClick(View v) {
		
	}

	public void fragmentIsResume(){
	}
	
	protected void initLoadingDialog(String title, String message) {
		// The dialog is created only once, so later calls with a different title or message keep
		// the first dialog.
		if (mCusLoadingDialog == null) {
			mCusLoadingDialog = CustomDialog.getProgressDialog(getActivity(),
					title, message);
			mCusLoadingDialog.setCanceledOnTouchOutside(false);
		}
	}
	
	/**
	 * Both dismiss and show do nothing before initLoadingDialog runs. They check isShowing, so
	 * repeated calls from overlapping requests do no harm.
	 */
	public void dismissLoadingDialog() {
		if (mCusLoadingDialog != null && mCusLoadingDialog.isShowing()) {
			mCusLoadingDialog.dismiss();
		}
	}

	public void showLoadingDialog() {
		if (mCusLoadingDialog != null && !mCusLoadingDialog.isShowing()) {
			mCusLoadingDialog.show();
		}
	}
	
	public void refresh(){
		
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
