/*
 * Builds the banner in code as a FrameLayout that holds a ViewPager and a corner TextView, with a
 * private PagerAdapter reading the banner's own image list. start() attaches a new adapter over
 * whatever setImages stored, refreshes the n/total label and, when auto play is on, queues the
 * handler task. After that, the page listener keeps the label in step. dispatchTouchEvent sees
 * every touch first: it pauses auto play while a finger is down, resumes it on lift, and tests for
 * a leftward swipe on the last page.
 */
package com.velralio.hotel.ui.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：one page per picture, loaded by the BannerImageLoader, with "n/total" in the lower right
 * corner. A tap on a picture calls OnBannerClick with its position; a swipe towards the next page
 * on the last picture calls OnBannerMore. With auto play the pages turn every 3 seconds, from the
 * last back to the first. Set up with the chained setters, then start().
 */
public class Banner extends FrameLayout {

	private static final long AUTO_PLAY_DELAY = 3000;

	private ViewPager mViewPager;
	private TextView mIndicator;
	private final List<Object> mImages = new ArrayList<Object>();
	private BannerImageLoader mImageLoader;
	private OnBannerListener mListener;
	private boolean mAutoPlay = true;
	/**
	 * The handler uses the main looper because the task it runs changes the ViewPager, which must
	 * happen on the UI thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * X of the last ACTION_DOWN, compared with the lift position to measure a leftward swipe.
	 */
	private float mDownX;
	private int mTouchSlop;

	private final Runnable mAutoPlayTask = new Runnable() {
		@Override
		public void run() {
			int count = mImages.size();
			// With one picture or none, the task neither turns a page nor reposts itself, so auto
			// play stays idle until startAutoPlay runs again.
			if (count > 1) {
				// The modulo wraps the last page to the first: with 4 pictures, page 3 goes to (3
				// + 1) % 4 = 0.
				mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
				// Reposting from inside the task keeps the 3-second cycle going; stopAutoPlay ends
				// it by removing this same Runnable.
				mHandler.postDelayed(this, AUTO_PLAY_DELAY);
			}
		}
	};

	public Banner(Context context) {
		this(context, null);
	}

	public Banner(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Banner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The swipe test for OnBannerMore requires a drag of three times this platform touch slop.
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mViewPager = new ViewPager(context);
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mIndicator = new TextView(context);
		mIndicator.setTextColor(Color.WHITE);
		mIndicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.RIGHT | Gravity.BOTTOM);
		lp.setMargins(pad, pad, pad, pad);
		addView(mIndicator, lp);
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateIndicator();
			}
		});
	}

	public Banner setOnBannerListener(OnBannerListener listener) {
		mListener = listener;
		return this;
	}

	public Banner setImageLoader(BannerImageLoader imageLoader) {
		mImageLoader = imageLoader;
		return this;
	}

	public Banner isAutoPlay(boolean autoPlay) {
		mAutoPlay = autoPlay;
		return this;
	}

	public Banner setImages(List<?> images) {
		// The items are copied into the banner's own list, so later changes to the caller's list
		// do not reach the adapter until setImages or update runs again.
		mImages.clear();
		if (images != null) {
			mImages.addAll(images);
		}
		return this;
	}

	/** Shows the pictures set so far, from the first one. */
	public Banner start() {
		// A new adapter on each call makes the ViewPager drop its old pages and build them again
		// from the current list.
		mViewPager.setAdapter(new BannerPagerAdapter());
		updateIndicator();
		if (mAutoPlay) {
			startAutoPlay();
		}
		return this;
	}

	/** Replaces the pictures and shows them from the first one. */
	public void update(List<?> images) {
		setImages(images);
		start();
	}

	public void startAutoPlay() {
		// Removing first keeps at most one task pending, so repeated calls restart the 3-second
		// wait instead of stacking timers.
		mHandler.removeCallbacks(mAutoPlayTask);
		mHandler.postDelayed(mAutoPlayTask, AUTO_PLAY_DELAY);
	}

	public void stopAutoPlay() {
		mHandler.removeCallbacks(mAutoPlayTask);
	}

	private void updateIndicator() {
		int count = mImages.size();
		mIndicator.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		// The label is the page index plus one over the count; with no pictures it is hidden,
		// since it would read 1/0.
		mIndicator.setText((mViewPager.getCurrentItem() + 1) + "/" + count);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			if (mAutoPlay) {
				stopAutoPlay();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Fires when the finger lifts on the last page after moving left by more than three
			// slops: with slop 8 px, down at x 300 and up at x 270 gives 30 > 24. ACTION_CANCEL
			// takes the same test.
			int count = mImages.size();
			if (count > 0 && mViewPager.getCurrentItem() == count - 1 && mDownX - ev.getX() > mTouchSlop * 3
					&& mListener != null) {
				mListener.OnBannerMore();
			}
			// Auto play restarts with a full delay after each lift, so a page never turns straight
			// after a touch.
			if (mAutoPlay) {
				startAutoPlay();
			}
			break;
		default:
			break;
		}
		// The event still goes to the ViewPager, so swipes and taps behave as usual; this override
		// only watches them.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cancels the pending task so that no page turn runs after the view has left the window.
		stopAutoPlay();
	}

	private class BannerPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mImages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Without a loader each page is a plain ImageView that stays empty, because
			// displayImage is called only when a loader is set.
			ImageView imageView = mImageLoader != null ? mImageLoader.createImageView(getContext())
					: new ImageView(getContext());
			if (mImageLoader != null) {
				mImageLoader.displayImage(getContext(), mImages.get(position), imageView);
			}
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						// position is fixed when the page is built, so the listener gets the index
						// of the picture that was tapped.
						mListener.OnBannerClick(position);
					}
				}
			});
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The object is the view that instantiateItem returned, which is also what
			// isViewFromObject compares against.
			container.removeView((View) object);
		}
	}
}
