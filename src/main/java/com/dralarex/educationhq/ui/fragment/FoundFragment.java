/*
 * Shows a pull-to-refresh list of categories fetched page by page from FoundController, with a
 * header holding a ViewPager banner of top courses that moves on by itself every 5 seconds.
 * onCreateView builds the views, then initData asks for the first category page (start index 0)
 * and the banner list. A refresh repeats both requests, and a load-more asks for categories from
 * the adapter's current row count. Category replies replace or extend mListData, which is handed
 * to the adapter. A banner reply rebuilds the pages and indicator dots in inflaterView, fills the
 * tips, topEntity and mViewList fields that MyPagerAdapter and setImageBackground read, and starts
 * the handler's advance chain. The title-bar buttons open the first-level category screen and the
 * search screen.
 */
package com.dralarex.educationhq.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralarex.educationhq.R;
import com.dralarex.educationhq.common.SimpleCallback;
import com.dralarex.educationhq.controller.FoundController;
import com.dralarex.educationhq.entity.FoundClaEntity;
import com.dralarex.educationhq.entity.FoundClaListEntity;
import com.dralarex.educationhq.entity.FoundTopEntity;
import com.dralarex.educationhq.entity.FoundTopListEntity;
import com.dralarex.educationhq.entity.JsonResultEntity;
import com.dralarex.educationhq.ui.activity.CourseDetailActivity;
import com.dralarex.educationhq.ui.activity.FoundFirstClaActivity;
import com.dralarex.educationhq.ui.activity.FoundSearchActivity;
import com.dralarex.educationhq.ui.adapter.FoundClaAdapter;
import com.dralarex.educationhq.ui.custom.barcode.xlistview.XListView;
import com.dralarex.educationhq.util.AsyncImageLoaderImpl;
import com.dralarex.educationhq.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现
 */
public class FoundFragment extends BaseFragment {

	private FoundController controller;
	private FoundClaEntity entity;
	private XListView class_list;// 分类
	private FoundClaAdapter adapter;
	private List<FoundClaListEntity> mListData;
	private List<View> mViewList = new ArrayList<View>();

	private ImageView[] tips;
	private FoundTopListEntity topEntity;
	private MyPagerAdapter myPagerAdapter;// 自定义pagerAdapter
	private ViewPager guide_pager;
	private LinearLayout imgIndexLayout;
	private TextView tv_title;
	private TextView tv_author;


	/**
	 * The row count already shown is the next start offset: with 20 rows loaded, a load-more asks
	 * for categories starting at 20. Both callbacks also fetch the banner again.
	 */
	private XListView.IXListViewListener ixListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {

			getFoundCla(0);
			getFoundTop();

		}

		@Override
		public void onLoadMore() {

			if (adapter != null) {

				getFoundCla(adapter.getCount());

			} else {

				getFoundCla(0);
			}
			getFoundTop();

		}

	};
	/**
	 * Each message moves the banner one page forward, wrapping from the last page back to page 0,
	 * then posts the next message 5000 ms later, so one message keeps the chain running. Message
	 * code 0 is the one every removeMessages call cancels. The first message is only sent by
	 * inflaterView, after the pager has its adapter, which getAdapter() here relies on.
	 */
	private Handler handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {

			super.dispatchMessage(msg);

			if (guide_pager.getCurrentItem() == guide_pager.getAdapter()
					.getCount() - 1) {
				guide_pager.setCurrentItem(0, true);
			} else {

				guide_pager.setCurrentItem(guide_pager.getCurrentItem() + 1,
						true);
			}

			handler.sendEmptyMessageDelayed(0, 5000);
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Fetched before onCreateView, whose initData calls into it at once.
		controller = FoundController.getInstance();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View mainView = inflater.inflate(R.layout.fragment_found, container,
				false);
		initUI(mainView);

		initData();

		return mainView;

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Ends the banner's auto-advance chain, which would otherwise run on after the screen is gone.
		handler.removeMessages(0);
	}

	private void initUI(View mainView) {

		// The loading dialog is set up here, before getFoundCla calls showLoadingDialog.
		initLoadingDialog(null, null);
		initTitleBar(mainView, "分类", getResources().getString(
				R.string.found_title), R.drawable.ico_seatch_sel);
		mainView.findViewById(R.id.rl_title_bar_left).setOnClickListener(this);
		mainView.findViewById(R.id.rl_title_bar_right).setOnClickListener(this);

		class_list = (XListView) mainView.findViewById(R.id.class_list);
		// Load-more stays off until a reply says a later page exists.
		class_list.setPullLoadEnable(false);
		class_list.setPullRefreshEnable(true);
		adapter = new FoundClaAdapter(mActivity);
		class_list.setAdapter(adapter);
		class_list.setXListViewListener(ixListener);

		initHeader();
	}

	private void initData() {

		// Created before the first request, so the reply callback always has a list to clear or
		// extend.
		mListData = new ArrayList<FoundClaListEntity>();
		getFoundCla(0);
		getFoundTop();
	}

	private void getFoundTop() {

		// A null reply means a network or service error, and a JsonResultEntity carries a server
		// message to show. Any other reply is the top-course list, kept in topEntity for
		// setImageBackground. An empty or missing list leaves the current banner as it is.
		controller.getFoundTop(new SimpleCallback() {

			@Override
			public void onCallback(Object data) {

				if (data == null) {
					ToastUtil.showLongToast(mActivity,
							R.string.tip_network_or_service_error);

				} else {
					if (data instanceof JsonResultEntity) {

						ToastUtil.showLongToast(mActivity,
								((JsonResultEntity) data).getMessage()
										.toString());

					} else {

						topEntity = (FoundTopListEntity) data;
						if (topEntity.getTopCourseList() != null
								&& topEntity.getTopCourseList().size() > 0) {

							inflaterView(topEntity.getTopCourseList());

						}

					}

				}

			}
		});

	}

	private void getFoundCla(final int startIndex) {

		// startIndex 0 means a refresh, and any other value is a load-more from that offset.
		showLoadingDialog();
		controller.getFoundCla(startIndex, new SimpleCallback() {

			@Override
			public void onCallback(Object data) {

				dismissLoadingDialog();
				// Every reply, whatever it holds, ends a pull-to-refresh or load-more.
				class_list.stopRefresh();
				class_list.stopLoadMore();
				if (data == null) {

					ToastUtil.showLongToast(mActivity,
							R.string.tip_network_or_service_error);

				} else {

					if (data instanceof JsonResultEntity) {

						ToastUtil.showLongToast(mActivity,
								((JsonResultEntity) data).getMessage()
										.toString());
					} else {

						entity = (FoundClaEntity) data;
						if (entity.getPage() != null) {

							// Each reply with page info turns load-more off on the last page and
							// back on otherwise.
							if (entity.getPage().isLastPage()) {
								class_list.setPullLoadEnable(false);
							} else {
								class_list.setPullLoadEnable(true);
							}

						}

						if (entity.getPage() != null && entity.getPage().getList() != null
								&& entity.getPage().getList().size() > 0) {
							// A refresh clears the old rows before adding the new ones. A
							// load-more appends.
							if (startIndex == 0) {
								mListData.clear();
								mListData.addAll(entity.getPage().getList());
								adapter.updateData(mListData);
							} else {

								mListData.addAll(entity.getPage().getList());
								adapter.updateData(mListData);

							}
						} else {
							// An empty first page hides the whole list, header banner included. An
							// empty load-more page changes nothing.
							if (startIndex == 0) {
								mListData.clear();
								class_list.setVisibility(View.GONE);
							}

						}

					}

				}

			}
		});
	}

	private void initHeader() {

		// The header is added as a list header view, so the banner scrolls away with the rows.
		View view = LayoutInflater.from(mActivity).inflate(
				R.layout.item_header, null);
		guide_pager = (ViewPager) view.findViewById(R.id.guide_pager);
		imgIndexLayout = (LinearLayout) view
				.findViewById(R.id.image_index_layout);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_author = (TextView) view.findViewById(R.id.tv_author);
		class_list.addHeaderView(view);
	}

	/**
	 * 更新指示点和当前课程的标题、作者
	 * @param selectItems
	 */
	private void setImageBackground(int selectItems) {

		// tips and the top-course list have the same length and order, because inflaterView sized
		// tips from that list. For position 2 of 4, dot 2 gets the checked drawable, the rest get
		// unchecked, and the title and author come from course 2.
		for (int i = 0; i < tips.length; i++) {
			if (i == selectItems) {

				tips[i].setBackgroundResource(R.drawable.e_image_check);

				tv_title.setText(topEntity.getTopCourseList().get(i).getName());
				tv_author.setText(topEntity.getTopCourseList().get(i).getAuthorName());

			} else {
				tips[i].setBackgroundResource(R.drawable.e_image_uncheck);
			}
		}
	}

	private void inflaterView(final List<FoundTopEntity> list) {

		// Every banner reply replaces the dots and pages and clears the old dots from the layout,
		// so a reload doesn't pile up indicators.
		tips = new ImageView[list.size()];
		mViewList = new ArrayList<View>();
		imgIndexLayout.removeAllViews();

		for (int i = 0; i < list.size(); i++) {
			View view = LayoutInflater.from(mActivity).inflate(
					R.layout.item_page, null);
			ImageView imageView = new ImageView(view.getContext());
			// Each dot is a 10×10 ImageView with 5-pixel side margins, and the first one starts
			// checked to match page 0.
			imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
			tips[i] = imageView;
			if (i == 0) {
				tips[i].setBackgroundResource(R.drawable.e_image_check);

				tv_title.setText(topEntity.getTopCourseList().get(0).getName());
				tv_author.setText(topEntity.getTopCourseList().get(0).getAuthorName());

			} else {
				tips[i].setBackgroundResource(R.drawable.e_image_uncheck);
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 5;
			layoutParams.rightMargin = 5;
			imgIndexLayout.addView(imageView, layoutParams);

			final ImageView iv_guide = (ImageView) view
					.findViewById(R.id.iv_guide);
			AsyncImageLoaderImpl.loadImage(iv_guide, list.get(i)
					.getPathImg(), R.drawable.default_banner);
			// Copied into a final local so each page's click opens its own course, not the last
			// loop value.
			final int index = i;
			iv_guide.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// 根据轮询的顺序 获取对应的课程对象 传进课程详情页
					Intent intent = new Intent(mActivity, CourseDetailActivity.class);
					intent.putExtra("courseId", list.get(index).getId());
					startActivity(intent);
				}
			});

			mViewList.add(view);
		}
		myPagerAdapter = new MyPagerAdapter();
		guide_pager.setAdapter(myPagerAdapter);
		// Any scroll or scroll-state change cancels the pending advance and schedules a new one 5
		// s out, so the banner waits after the user lets go. A page change also moves the checked
		// dot and the caption.
		guide_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				handler.removeMessages(0);
				handler.sendEmptyMessageDelayed(0, 5000);
			}

			@Override
			public void onPageSelected(int position) {
				handler.removeMessages(0);
				setImageBackground(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				handler.removeMessages(0);
				handler.sendEmptyMessageDelayed(0, 5000);
			}
		});

		// Starts the auto-advance 5 s after the new pages are in place.
		handler.sendEmptyMessageDelayed(0, 5000);

	}

	/**
	 * Pages come straight from mViewList, and the page View is its own key object, so
	 * isViewFromObject compares by identity.
	 */
	class MyPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mViewList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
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

	@Override
	public void onClick(View v) {

		// The left title-bar button opens the first-level categories, and the right one opens
		// search.
		switch (v.getId()) {
		case R.id.rl_title_bar_left:

			startActivity(new Intent(mActivity, FoundFirstClaActivity.class));
			break;
		case R.id.rl_title_bar_right:

			startActivity(new Intent(mActivity, FoundSearchActivity.class));
			break;

		default:
			break;
		}
	}
}
