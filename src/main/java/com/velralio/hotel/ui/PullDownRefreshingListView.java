package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新列表。A header row above the list grows while the list, scrolled to its top, is pulled
 * down. Released past the header's full height, it stays open and the refresh listener is called;
 * onPullDownRefreshComplete closes it again. The header is the list's first row, so adapter
 * positions in item clicks are shifted by one.
 */
public class PullDownRefreshingListView extends ListView {

	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;

	/** Finger movement is halved, so the header follows the pull at half speed. */
	private static final int PULL_RATIO = 2;

	public interface OnRefreshListener {
		void pullDownRefreshOnRefresh();
	}

	private OnRefreshListener mOnRefreshListener;
	private TextView mHeaderView;
	private int mHeaderHeight;
	private int mState = DONE;
	private boolean mRecording = false;
	private float mStartY;

	public PullDownRefreshingListView(Context context) {
		super(context);
		init(context);
	}

	public PullDownRefreshingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullDownRefreshingListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mHeaderHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
				context.getResources().getDisplayMetrics());
		mHeaderView = new TextView(context);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(mHeaderView, null, false);
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		mOnRefreshListener = listener;
	}

	/** Called when a pull is released far enough; calls the refresh listener. */
	protected void onPullDownRefresh() {
		if (mOnRefreshListener != null) {
			mOnRefreshListener.pullDownRefreshOnRefresh();
		}
	}

	public boolean isRefreshing() {
		return mState == REFRESHING;
	}

	public void onPullDownRefreshComplete() {
		changeState(DONE, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (getFirstVisiblePosition() == 0) {
				mRecording = true;
				mStartY = ev.getY();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mRecording && getFirstVisiblePosition() == 0) {
				mRecording = true;
				mStartY = ev.getY();
			}
			if (mRecording && mState != REFRESHING) {
				int pull = (int) (ev.getY() - mStartY) / PULL_RATIO;
				if (pull > 0) {
					changeState(pull >= mHeaderHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH, pull);
					setSelection(0);
					return true;
				} else if (mState != DONE) {
					changeState(DONE, 0);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mRecording = false;
			if (mState == RELEASE_TO_REFRESH) {
				changeState(REFRESHING, mHeaderHeight);
				onPullDownRefresh();
			} else if (mState == PULL_TO_REFRESH) {
				changeState(DONE, 0);
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void changeState(int state, int headerHeight) {
		mState = state;
		switch (state) {
		case PULL_TO_REFRESH:
			mHeaderView.setText("下拉刷新");
			break;
		case RELEASE_TO_REFRESH:
			mHeaderView.setText("松开刷新");
			break;
		case REFRESHING:
			mHeaderView.setText("正在刷新...");
			break;
		default:
			mHeaderView.setText("");
			break;
		}
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mHeaderView.getLayoutParams();
		lp.height = headerHeight;
		mHeaderView.setLayoutParams(lp);
	}
}
