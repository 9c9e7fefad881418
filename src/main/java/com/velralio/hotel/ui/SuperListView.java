package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的列表。Pull-down refresh comes from PullDownRefreshingListView; a footer row
 * loads the next page, either by a tap on it or, when auto loading is on, as soon as it scrolls into
 * view. While the list is on its last page the footer shows the bottom tip, or nothing.
 * scrollX and scrollY hold the list's last scroll offsets.
 */
public class SuperListView extends PullDownRefreshingListView {

	public interface OnPullDownRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	public int scrollX;
	public int scrollY;

	private OnPullDownRefreshListener mOnRefreshListener;
	private OnLoadMoreListener mOnLoadMoreListener;
	private OnScrollListener mUserScrollListener;
	private LinearLayout mFooterView;
	private TextView mFooterText;
	private String mLoadMoreText = "";
	private boolean mClickToLoadMore = true;
	private boolean mAutoLoadMore = false;
	private boolean mShowBottomTip = false;
	private String mBottomTip = "";
	private boolean mLastPage = false;
	private boolean mLoadingMore = false;

	public SuperListView(Context context) {
		super(context);
		init(context);
	}

	public SuperListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SuperListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mFooterView = new LinearLayout(context);
		mFooterText = new TextView(context);
		mFooterText.setGravity(Gravity.CENTER);
		int pad = (int) (15 * context.getResources().getDisplayMetrics().density);
		mFooterText.setPadding(0, pad, 0, pad);
		mFooterView.addView(mFooterText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		mFooterText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mClickToLoadMore) {
					loadMore();
				}
			}
		});
		addFooterView(mFooterView, null, false);
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (mUserScrollListener != null) {
					mUserScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (mAutoLoadMore && totalItemCount > 0
						&& firstVisibleItem + visibleItemCount >= totalItemCount) {
					loadMore();
				}
				if (mUserScrollListener != null) {
					mUserScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		});
		updateFooter();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mUserScrollListener = l;
	}

	public void setOnRefreshListener(OnPullDownRefreshListener listener) {
		mOnRefreshListener = listener;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		mOnLoadMoreListener = listener;
	}

	/**
	 * @param loadMoreTextId text of the footer while more pages remain
	 * @param clickToLoadMore a tap on the footer loads the next page
	 * @param autoLoadMore the next page loads when the footer scrolls into view
	 */
	public void setFooterStyle(int loadMoreTextId, boolean clickToLoadMore, boolean autoLoadMore) {
		mLoadMoreText = getContext().getString(loadMoreTextId);
		mClickToLoadMore = clickToLoadMore;
		mAutoLoadMore = autoLoadMore;
		updateFooter();
	}

	/** Whether the footer shows tip on the last page. */
	public void setBottomTip(boolean show, String tip) {
		mShowBottomTip = show;
		mBottomTip = tip;
		updateFooter();
	}

	@Override
	protected void onPullDownRefresh() {
		super.onPullDownRefresh();
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh();
		}
	}

	public void onRefreshComplete() {
		onPullDownRefreshComplete();
	}

	public void onLoadMoreComplete() {
		mLoadingMore = false;
		updateFooter();
	}

	public void setLastPage() {
		mLastPage = true;
		updateFooter();
	}

	public void cancelLastPage() {
		mLastPage = false;
		updateFooter();
	}

	private void loadMore() {
		// Only with rows of data, and never twice at once or during a refresh.
		int dataCount = getCount() - getHeaderViewsCount() - getFooterViewsCount();
		if (mLastPage || mLoadingMore || isRefreshing() || dataCount <= 0 || mOnLoadMoreListener == null) {
			return;
		}
		mLoadingMore = true;
		updateFooter();
		mOnLoadMoreListener.onLoadMore();
	}

	private void updateFooter() {
		if (mLastPage) {
			mFooterText.setText(mBottomTip);
			mFooterText.setVisibility(mShowBottomTip ? View.VISIBLE : View.GONE);
		} else if (mLoadingMore) {
			mFooterText.setText("加载中...");
			mFooterText.setVisibility(View.VISIBLE);
		} else {
			mFooterText.setText(mLoadMoreText);
			mFooterText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		scrollX = l;
		scrollY = t;
	}
}
