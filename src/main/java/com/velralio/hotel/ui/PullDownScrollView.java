package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.velralio.hotel.interfaces.IPullDownElastic;

/**
 * 下拉刷新容器：a vertical LinearLayout whose content (for example a ScrollView) can be pulled down
 * while it is scrolled to its top. The header from setPullDownElastic sits above the content,
 * hidden by a negative top margin, and shows as far as the content is pulled (at half the finger's
 * distance). Released past the header's height, the header stays open and the RefreshListener is
 * called; finishRefresh closes it. Without a RefreshListener nothing can be pulled.
 */
public class PullDownScrollView extends LinearLayout {

	private static final int PULL_RATIO = 2;

	public interface RefreshListener {
		void onRefresh(PullDownScrollView view);
	}

	private RefreshListener mRefreshListener;
	private IPullDownElastic mElastic;
	private View mHeader;
	private int mHeaderHeight;
	private int mState = IPullDownElastic.DONE;
	private float mStartY;
	private int mTouchSlop;

	public PullDownScrollView(Context context) {
		super(context);
		init(context);
	}

	public PullDownScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setRefreshListener(RefreshListener listener) {
		mRefreshListener = listener;
	}

	public void setPullDownElastic(IPullDownElastic elastic) {
		if (mHeader != null) {
			removeView(mHeader);
		}
		mElastic = elastic;
		mHeader = elastic.getElasticLayout();
		mHeaderHeight = elastic.getElasticHeight();
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight);
		lp.topMargin = -mHeaderHeight;
		addView(mHeader, 0, lp);
		mElastic.changeElasticState(IPullDownElastic.DONE, false);
	}

	/** Closes the header and shows text as the last update time. */
	public void finishRefresh(String text) {
		if (mElastic == null) {
			return;
		}
		mElastic.setLastUpdateText(text);
		setState(IPullDownElastic.DONE, -mHeaderHeight);
	}

	/** The content is at its top when it cannot scroll up any further. */
	private boolean isContentAtTop() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != mHeader && child.getVisibility() == View.VISIBLE) {
				return !child.canScrollVertically(-1);
			}
		}
		return true;
	}

	private boolean canPull() {
		return mElastic != null && mRefreshListener != null && mState != IPullDownElastic.REFRESHING;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mStartY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (canPull() && ev.getY() - mStartY > mTouchSlop && isContentAtTop()) {
				return true;
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!canPull()) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mStartY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			int pull = Math.max(0, (int) (ev.getY() - mStartY) / PULL_RATIO);
			int state = pull >= mHeaderHeight ? IPullDownElastic.RELEASE_To_REFRESH
					: IPullDownElastic.PULL_To_REFRESH;
			setState(state, pull - mHeaderHeight);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mState == IPullDownElastic.RELEASE_To_REFRESH) {
				setState(IPullDownElastic.REFRESHING, 0);
				mRefreshListener.onRefresh(this);
			} else {
				setState(IPullDownElastic.DONE, -mHeaderHeight);
			}
			return true;
		default:
			return super.onTouchEvent(ev);
		}
	}

	private void setState(int state, int topMargin) {
		// back is true when a pull turns from "release" back to "pull".
		boolean back = mState == IPullDownElastic.RELEASE_To_REFRESH && state == IPullDownElastic.PULL_To_REFRESH;
		if (state != mState) {
			mElastic.changeElasticState(state, back);
		}
		mState = state;
		LayoutParams lp = (LayoutParams) mHeader.getLayoutParams();
		lp.topMargin = topMargin;
		mHeader.setLayoutParams(lp);
	}
}
