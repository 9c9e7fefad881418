/*
 * A ListView whose first header is a FrameLayout sized to the screen width at 16:9 that stacks a
 * Banner, a placeholder image and two RelativeLayout slots for caller views. The view registers
 * itself as its own scroll listener and keeps the caller's listener apart. On each scroll it
 * reports the scrolled header distance to an ActionBarListener, shifts the banner by 0.65 of that
 * distance for a parallax effect, and then forwards the event. setHeaderImageUrls feeds the banner
 * and hides the placeholder, and banner clicks are mapped back to the matching HotelImageSimple by
 * position. init casts its Context to Activity, so the view has to be built with an Activity.
 */
package com.velralio.hotel.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.engine.HotelImageSimple;
import com.velralio.hotel.ui.banner.Banner;
import com.velralio.hotel.ui.banner.BannerImageLoader;
import com.velralio.hotel.ui.banner.OnBannerListener;
import com.velralio.hotel.utils.HotelProductHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView with a 16:9 header holding the banner, a default image and custom top and bottom
 * overlays. The header parallax-scrolls, and scroll events pass to the caller's listener.
 */
public class PullToZoomListView extends ListView implements AbsListView.OnScrollListener {
	private FrameLayout mHeaderContainer;
	private ImageView mHeaderDefaultView;
	private AbsListView.OnScrollListener mOnScrollListener;
	private RelativeLayout mCustomBottomView;
	private RelativeLayout mCustomHeaderView;
	/**
	 * -1 is the "nothing tracked" value for the pointer and scale fields; reset puts all four back
	 * to it.
	 */
	int mActivePointerId = -1;
	float mLastMotionY = -1.0f;
	float mLastScale = -1.0f;
	float mMaxScale = -1.0f;
	/**
	 * Set by setHeaderViewSize, or from the first layout if it is still 0; onScroll measures
	 * scroll distance against it.
	 */
	private int mHeaderHeight;// header热区的高度
	private int mScreenHeight;// 屏幕的高度
	protected ImageLoader imageLoader;
	private DisplayImageOptions options;

	// imageurls用于处理图片点击事件
	private ArrayList<HotelImageSimple> mImageurls;
	private HeaderClicklistener mHeaderClicklistener;
	/**
	 * The unrounded header height, passed to ActionBarListener as the reference height.
	 */
	private float mDefaultHeaderHeight = 0;
	private ActionBarListener mActionBarListener;
	private Banner mImageBanner;
	public static final int TIME_REFRESH_PHOTOS_DELAY = 3000;
	public static final int TIME_INTEVAL_REFRESH_PHOTOS = 3000;
	private boolean isCanStartAuto = true;
	private boolean isRefreshLayout = false;
	private HeaderMoreImagesListener moreImagesListener;
	boolean isExeing = false;

	public static final int MSG_REFRESH_PHOTOS = 0;

	/**
	 * Quintic ease-out, f(t) = (t - 1)^5 + 1: f(0) = 0, f(0.5) = 0.96875, f(1) = 1, so it moves
	 * fast at first and settles slowly.
	 */
	private static final Interpolator mInterpolator = new Interpolator() {
		public float getInterpolation(float t) {
			t -= 1.0f;
			return t * t * t * t * t + 1.0f;
		}
	};

	public PullToZoomListView(Context context) {
		super(context);
		init(context);
	}

	public PullToZoomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToZoomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mImageurls = new ArrayList<HotelImageSimple>();
		imageLoader = ImageLoader.getInstance();
		// Banner images load with these options, which use the same drawable as the placeholder
		// header image.
		options = HotelProductHelper.getImageOptionsCustom(R.drawable.img_top_hotel_details);
		// The Activity's window manager supplies the screen metrics; any other Context type throws
		// ClassCastException on the cast below.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		mScreenHeight = displayMetrics.heightPixels;

		// Image Header Container
		mHeaderContainer = new FrameLayout(context);
		// Banner Header
		List<String> imageUrlsList = new ArrayList<String>();
		// mImageurls was just created empty, so the banner starts with no images; real URLs arrive
		// through setHeaderImageUrls.
		for (HotelImageSimple s : mImageurls) {
			imageUrlsList.add(s.getImageUrl());
		}
		mImageBanner = new Banner(context);
		// Autoplay is turned off when the banner is built, and the loader below displays each path
		// with the options set above.
		mImageBanner.setOnBannerListener(new OnBannerListener() {
			@Override
			public void OnBannerClick(int position) {
				if (mHeaderClicklistener != null && mImageurls != null && mImageurls.size() > 0) {
					// The modulo keeps the index within the list, for example position 7 with 5
					// images maps to index 2.
					int i = position % mImageurls.size();
					mHeaderClicklistener.click(mImageurls.get(i));
				}
			}

			@Override
			public void OnBannerMore() {
				if (moreImagesListener != null) {
					moreImagesListener.onMoreImages();
				}
			}

		}).setImageLoader(new BannerImageLoader() {

			private static final long serialVersionUID = 1L;

			@Override
			public void displayImage(Context context, Object path, ImageView imageView) {
				imageLoader.displayImage(path.toString(), imageView, options);
			}
		}).isAutoPlay(false).setImages(imageUrlsList).start();

		// Header Container Size.
		int screenWidth = displayMetrics.widthPixels;
		// Example: a 1080-pixel-wide screen gives 607.5, which setHeaderViewSize truncates to 607
		// for layout while keeping 607.5 as the float default.
		float headerHeight = (screenWidth / 16.0f) * 9.0f;
		setHeaderViewSize(screenWidth, headerHeight);

		// 默认需要添加高度用于撑开HeaderContainer
		this.mHeaderDefaultView = new ImageView(context);
		mHeaderDefaultView.setImageResource(R.drawable.img_top_hotel_details);
		mHeaderDefaultView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// A click on the placeholder reports null, since no HotelImageSimple stands behind it.
		OnClickListener onClickListener = new OnClickListener() {
			public void onClick(View v) {
				if (mHeaderClicklistener != null) {
					mHeaderClicklistener.click(null);
				}
			}
		};
		if (onClickListener instanceof OnClickListener) {
			this.mHeaderDefaultView
					.setOnClickListener(new OnClickListenerAgent(onClickListener, "com.velralio.android.hotel"));
		} else {
			this.mHeaderDefaultView.setOnClickListener(onClickListener);
		}

		// Bottom custom View
		mCustomBottomView = new RelativeLayout(context);
		FrameLayout.LayoutParams layoutBottomParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		// Pins the bottom overlay slot full-width at the header's bottom edge; the header slot
		// below is pinned to the top.
		layoutBottomParams.gravity = (Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		mCustomBottomView.setLayoutParams(layoutBottomParams);

		// Header custom View
		mCustomHeaderView = new RelativeLayout(context);
		FrameLayout.LayoutParams layoutheaderParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutheaderParams.gravity = (Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		layoutheaderParams.setMargins(0, 0, 0, 0);
		mCustomHeaderView.setLayoutParams(layoutheaderParams);

		// 图片、默认图、底部布局、顶部布局
		mHeaderContainer.addView(mImageBanner);
		mHeaderContainer.addView(mHeaderDefaultView);
		mHeaderContainer.addView(mCustomBottomView);
		mHeaderContainer.addView(mCustomHeaderView);
		addHeaderView(mHeaderContainer);
		// setOnScrollListener is overridden to store the caller's listener, so super must be
		// called to register this view as the real listener.
		super.setOnScrollListener(this);
	}

	private void onSecondaryPointerUp(MotionEvent motionEvent) {
		// Takes the pointer index from the action's index bits; if the lifted pointer was the
		// tracked one and was not index 0, tracking moves to pointer 0 and its y. When index 0
		// itself lifts, nothing changes.
		int pointerIndex = motionEvent.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		if (motionEvent.getPointerId(pointerIndex) == mActivePointerId) {
			if (pointerIndex != 0) {
				mLastMotionY = motionEvent.getY(0);
				mActivePointerId = motionEvent.getPointerId(0);
			}
		}
	}

	private void reset() {
		this.mActivePointerId = -1;
		this.mLastMotionY = -1.0f;
		this.mMaxScale = -1.0f;
		this.mLastScale = -1.0F;
	}

	public Banner getImageHeaderView() {
		return this.mImageBanner;
	}

	public void setImageHeaderVisibility(int visible) {
		// VISIBLE shows and attaches the header; any other value leaves it gone and removed.
		if (visible != View.VISIBLE && mHeaderContainer.getVisibility() == View.VISIBLE) {
			mHeaderContainer.setVisibility(View.GONE);
			this.removeHeaderView(mHeaderContainer);
		} else if (visible == View.VISIBLE && mHeaderContainer.getVisibility() == View.GONE) {
			mHeaderContainer.setVisibility(View.VISIBLE);
			this.addHeaderView(mHeaderContainer);
		}
	}

	/**
	 * Each call adds another child to the slot; earlier ones stay in place.
	 */
	public void setHeaderCustomBottomView(View v) {
		mCustomBottomView.addView(v);
	}

	public void setHeaderCustomHeaderView(View v) {
		mCustomHeaderView.addView(v);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return super.onInterceptTouchEvent(event);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The laid-out height is taken only while mHeaderHeight is still 0, so a size set through
		// setHeaderViewSize is kept.
		if (mHeaderHeight == 0) {
			mHeaderHeight = mHeaderContainer.getHeight();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// At rest the header's bottom equals its height and this is 0; scrolled up by 200 pixels,
		// the bottom is 200 less and this gives 200.
		float fHight = mHeaderHeight - mHeaderContainer.getBottom();// 获取滑动长度

		if (null != mActionBarListener) { // 变色标题
			mActionBarListener.change(fHight, mDefaultHeaderHeight);
		}

		// Example: fHight 200 gives q = 130 and scrollTo(0, -130) shifts the banner content down
		// 130 inside the header, so on screen the image rises only 70 while the list moves 200.
		if (fHight > 0 && fHight < mHeaderHeight) {
			int q = (int) (fHight * 0.65);
			mImageBanner.scrollTo(0, -q);

		} else {
			// Outside that range the banner returns to its resting offset, and scrollTo is called
			// only if it is not already there.
			if (mImageBanner.getScrollY() != 0)
				mImageBanner.scrollTo(0, 0);
		}
		if(isRefreshLayout){
			// While the refresh flag is set, the header's bottom is forced to 3 on every scroll
			// event.
			mHeaderContainer.setBottom(3);
		}
		// The caller's listener gets each event after the header has been adjusted.
		if (this.mOnScrollListener != null) {
			this.mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (this.mOnScrollListener != null) {
			this.mOnScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	public void setIsRefreshChildLayout(boolean bool) {
		isRefreshLayout = bool;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}

	/**
	 * Existing layout params are reused, or AbsListView params are created, since the container is
	 * a list header; the int height drives layout and scroll math, and the float is kept for
	 * ActionBarListener.
	 */
	public void setHeaderViewSize(int width, float height) {
		int intHeight = (int) height;
		ViewGroup.LayoutParams layoutParams = this.mHeaderContainer.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new AbsListView.LayoutParams(width, intHeight);
		}
		layoutParams.width = width;
		layoutParams.height = intHeight;
		this.mHeaderContainer.setLayoutParams(layoutParams);
		this.mHeaderHeight = intHeight;
		this.mDefaultHeaderHeight = height;
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
		this.mOnScrollListener = onScrollListener;
	}

	public void setCriticalListener(CriticalListener mCriticalListener) {
		this.mCriticalListener = mCriticalListener;
	}

	private CriticalListener mCriticalListener;

	public interface CriticalListener {
		public void exe(HotelImageSimple image);
	}

	public void setActionBarListener(ActionBarListener ariticalListener) {
		this.mActionBarListener = ariticalListener;
	}

	public void setImageHeaderClicklistener(HeaderClicklistener headerClicklistener) {
		mHeaderClicklistener = headerClicklistener;
	}

	public void setSeeMoreImagesListener(HeaderMoreImagesListener moreImagesListener) {
		this.moreImagesListener = moreImagesListener;
	}

	/**
	 * 是否允许自动轮播
	 */
	public void setCanStartAuto(boolean isCanStartAuto) {
		this.isCanStartAuto = isCanStartAuto;
	}

	// 根据背景图片处理变色ActionBar效果
	public interface ActionBarListener {
		public void change(float currentHeight, float defaultHeight);
	}

	// 监听照片
	public interface HeaderClicklistener {
		public void click(HotelImageSimple imageSimple);
	}

	/**
	 * 查看更多图片监听
	 */
	public interface HeaderMoreImagesListener {
		public void onMoreImages();
	}

	public void setHeaderImageUrls(ArrayList<HotelImageSimple> headerImageUrls) {
		// A null or empty list is ignored, leaving the current images and placeholder as they
		// were.
		if (headerImageUrls == null || headerImageUrls.size() == 0) {
			return;
		}
		if (mImageurls == null) {
			mImageurls = new ArrayList<HotelImageSimple>();
		} else {
			mImageurls.clear();
		}
		// The references are copied into this view's own list, so later adds or removes on the
		// caller's list do not change how clicks map.
		mImageurls.addAll(headerImageUrls);

		List<String> imageUrlsList = new ArrayList<String>();
		for (HotelImageSimple s : mImageurls) {
			imageUrlsList.add(s.getImageUrl());
		}
		// URLs are passed in the same order as mImageurls, so banner positions match indices
		// there; the placeholder is then hidden to reveal the banner.
		mImageBanner.update(imageUrlsList);
		mHeaderDefaultView.setVisibility(View.GONE);
	}

	public void stopAutoRoll() {
	}

}
