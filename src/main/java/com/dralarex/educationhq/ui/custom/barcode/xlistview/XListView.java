package com.dralarex.educationhq.ui.custom.barcode.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralarex.educationhq.R;

/**
 * 下拉刷新、上拉加载更多的 ListView. The refresh header is the list's first header
 * view (item positions start at 1); pulling it down past its height and letting go
 * calls onRefresh. The footer has a "查看更多" part (shown while load is enabled;
 * a tap, or scrolling to the end, calls onLoadMore) and a "没有更多了" part.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
	private static final float OFFSET_RATIO = 1.8f;

	private IXListViewListener mListener;
	private float mLastY = -1;
	private boolean mIsInScroll;

	private View mHeaderView;
	private View mHeaderContent;
	private View mHeaderProgress;
	private TextView mHeaderHint;
	protected TextView mHeaderTime;
	private int mHeaderHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing;

	private View mFooterMore;
	private View mFooterNoMore;
	private View mFooterProgress;
	private TextView mFooterHint;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		mHeaderView = inflater.inflate(R.layout.xlistview_header, null);
		mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
		mHeaderProgress = mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		mHeaderHeight = mHeaderContent.getLayoutParams().height;
		setHeaderHeight(0);
		addHeaderView(mHeaderView, null, false);

		View footer = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterMore = footer.findViewById(R.id.xlistview_footer_content);
		mFooterNoMore = footer.findViewById(R.id.xlistview_footer_no_more);
		mFooterProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterMore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
		super.setOnScrollListener(this);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterMore.setVisibility(enable ? VISIBLE : GONE);
	}

	/** 1 = visible, 0 = gone: the "查看更多" part and the "没有更多了" part */
	public void setFooterVisibility(int more, int noMore) {
		mFooterMore.setVisibility(more == 1 ? VISIBLE : GONE);
		mFooterNoMore.setVisibility(noMore == 1 ? VISIBLE : GONE);
	}

	/** 去掉下拉刷新头部; item positions then start at 0 */
	public void removeHeader() {
		mEnablePullRefresh = false;
		removeHeaderView(mHeaderView);
	}

	/** true: the list sits in a ScrollView and shows all its rows */
	public void setIsInScroll(boolean isInScroll) {
		mIsInScroll = isInScroll;
		requestLayout();
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderProgress.setVisibility(GONE);
			mHeaderHint.setText(R.string.xlistview_header_hint_normal);
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterProgress.setVisibility(GONE);
			mFooterHint.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	private void setHeaderHeight(int height) {
		mHeaderContent.getLayoutParams().height = Math.max(height, 0);
		mHeaderContent.requestLayout();
	}

	private void startLoadMore() {
		if (mEnablePullLoad && !mPullLoading) {
			mPullLoading = true;
			mFooterProgress.setVisibility(VISIBLE);
			mFooterHint.setText(R.string.xlistview_hint_loading);
			if (mListener != null) {
				mListener.onLoadMore();
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mIsInScroll) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		int height = mHeaderContent.getLayoutParams().height;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (height > 0 || deltaY > 0)) {
				height += (int) (deltaY / OFFSET_RATIO);
				setHeaderHeight(height);
				mHeaderHint.setText(height > mHeaderHeight ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
			}
			break;
		default:
			mLastY = -1;
			if (mEnablePullRefresh && !mPullRefreshing && height > mHeaderHeight) {
				mPullRefreshing = true;
				mHeaderProgress.setVisibility(VISIBLE);
				mHeaderHint.setText(R.string.xlistview_hint_loading);
				setHeaderHeight(mHeaderHeight);
				if (mListener != null) {
					mListener.onRefresh();
				}
			} else if (!mPullRefreshing && height > 0) {
				setHeaderHeight(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/** 下拉刷新、加载更多的回调 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
