/*
 * A ListView whose header is a FrameLayout stacking an image Banner with two RelativeLayout slots
 * for caller views, one pinned to the top edge and one to the bottom. The list registers itself as
 * its own scroll listener, and the public setOnScrollListener only stores the caller's listener,
 * to which both scroll callbacks are forwarded. On each scroll it tells an ActionBarListener how
 * many pixels of the header have moved above its top edge, along with the default header height.
 * Header height starts from a dimension resource and can be changed through setHeaderViewSize or
 * setHeaderAbout, while setImageHeaderVisibility attaches or detaches the header.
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
import com.velralio.hotel.engine.HotelImageSimple;
import com.velralio.hotel.ui.banner.Banner;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PullToZoomListViewNormal extends ListView implements
        AbsListView.OnScrollListener {

    public static final int TIME_INTEVAL_REFRESH_PHOTOS = 3000;
    public static final int TIME_REFRESH_PHOTOS_DELAY = 3000;
    public static final int MSG_REFRESH_PHOTOS = 0;

    /************************** 酒店头部属性 ************************************/
    private View mHeaderContainer;
    private ImageView mHeaderDefaultView;
    private int mHeaderHeight;
    /**
     * 自定义图片Banner图
     */
    private Banner mImageBanner;
    /**
     * 自定义头部区域，如标题，距离和等级的显示
     */
    private RelativeLayout mCustomHeaderView;
    /**
     * 自定义底部区域，如入住时间显示，日历选择
     */
    private RelativeLayout mCustomBottomView;

    /**
     * 屏幕高度
     */
    private int mScreenHeight;
    /**
     * * 默认图片头部高度
     */
    private float mDefaultHeaderHeight = 0;

    /**
     * -1 means no pointer is tracked; reset puts this and the three following fields back to their
     * -1 sentinels together.
     */
    int mActivePointerId = -1;
    /**
     * 临时记录滑动高度
     */
    float mLastMotionY = -1;
    /**
     * 最后一次的缩放大小
     */
    float mLastScale = -1;
    /**
     * 最大的缩放额外量大小
     */
    float mMaxScale = -1;
    private AbsListView.OnScrollListener mOnScrollListener;
    private ActionBarListener mActionBarListener;
    private ArrayList<HotelImageSimple> mImageurls;
    protected ImageLoader imageLoader;
    private DisplayImageOptions options;
    private HeaderClicklistener mHeaderClicklistener;
    private HeaderMoreImagesListener moreImagesListener;
    /**
     * Computes 1 + (t - 1)^5, an ease-out curve: t = 0 gives 0, t = 1 gives 1, and t = 0.5 gives 1
     * - 0.03125 = 0.96875, so most of the motion happens early.
     */
    private static final Interpolator sInterpolator = new Interpolator() {
        public float getInterpolation(float t) {
            float f = t - 1.0F;
            return 1.0F + f * (f * (f * (f * f)));
        }
    };
    DisplayMetrics displayMetrics;
    private boolean isCanStartAuto = true;
    private boolean isRefreshLayout = false;
    boolean isExeing = false;

    public PullToZoomListViewNormal(Context context) {
        super(context);
        init(context);
    }

    public PullToZoomListViewNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToZoomListViewNormal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The context must be an Activity, since display metrics are read from its window manager; any
     * other context fails the cast.
     */
    private void init(Context context) {
        displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        mScreenHeight = displayMetrics.heightPixels;
        int mScreenWidth = displayMetrics.widthPixels;

        float topHeight = context.getResources().getDimension(R.dimen.hotel_details_highstar_top_h);

        // Called before mHeaderContainer exists, which works only because the float overload
        // changes fields and no views.
        setHeaderViewSize(topHeight);

        // Children are added in z order, so the top and bottom slots draw over the banner.
        mHeaderContainer = new FrameLayout(context);
        mImageBanner = new Banner(context);
        ((FrameLayout) mHeaderContainer).addView(mImageBanner);
        mCustomBottomView = new RelativeLayout(context);
        ((FrameLayout) mHeaderContainer).addView(mCustomBottomView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
        mCustomHeaderView = new RelativeLayout(context);
        ((FrameLayout) mHeaderContainer).addView(mCustomHeaderView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP));

        // setOnScrollListener is overridden to only store the caller's listener, so the superclass
        // call keeps this list as the real listener. onScroll always reports the header offset,
        // and both scrolls and scroll state changes reach the stored listener.
        super.setOnScrollListener(this);
    }

    /***
     * 第二根手指抬起时
     *
     * @param event
     */
    private void onSecondaryPointerUp(MotionEvent event) {
        // Shifting the action by the pointer shift yields the index of the pointer that went up;
        // the id at that index is compared with the tracked id.
        int pointerIndex = event.getAction() >> MotionEvent.ACTION_POINTER_ID_SHIFT;
        int pointerId = event.getPointerId(pointerIndex);
        if (pointerId == mActivePointerId) {
            // When a non-first pointer was the active one, tracking moves to pointer 0 and its Y,
            // so the next move delta is measured from that finger rather than the lifted one.
            if (pointerIndex != 0) {
                mLastMotionY = event.getY(0);
                mActivePointerId = event.getPointerId(0);
            }
        }
    }

    private void reset() {
        mActivePointerId = -1;
        mLastMotionY = -1;
        mMaxScale = -1;
        mLastScale = -1;
    }

    /**
     * 获取图片header
     *
     * @return
     */
    public Banner getImageHeaderView() {
        return mImageBanner;
    }

    /**
     * 设置headerview显示或者隐藏
     *
     * @param visibility
     */
    public void setImageHeaderVisibility(int visibility) {
        // VISIBLE shows and attaches the header; any other value leaves it gone and removed. An
        // INVISIBLE header is left unchanged.
        if (visibility != View.VISIBLE && mHeaderContainer.getVisibility() == View.VISIBLE) {
            mHeaderContainer.setVisibility(View.GONE);
            removeHeaderView(mHeaderContainer);
        } else if (visibility == View.VISIBLE && mHeaderContainer.getVisibility() == View.GONE) {
            mHeaderContainer.setVisibility(View.VISIBLE);
            addHeaderView(mHeaderContainer);
        }
    }

    /**
     * 设置自定义底部
     *
     * @param customBottomView
     */
    public void setHeaderCustomBottomView(View customBottomView) {
        // Each call appends one more child to the bottom slot; earlier children stay in place.
        mCustomBottomView.addView(customBottomView);
    }

    /**
     * 设置自定义头部
     *
     * @param customHeaderView
     */
    public void setHeaderCustomHeaderView(View customHeaderView) {
        mCustomHeaderView.addView(customHeaderView);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Height falls back in order: an already set height, the argument, the frame's current height,
     * then 16:9 of the screen width. For a 1080 px wide screen with nothing else set, 9 * 1080 /
     * 16 = 607.5, truncated to 607.
     */
    public void setHeaderAbout(int headerHeight, FrameLayout frameLayout) {
        if (mHeaderHeight == 0)
            mHeaderHeight = headerHeight;

        // Replaces the container that onScroll, the visibility toggle and the size setter act on;
        // the banner and custom slots built in init remain in the earlier container.
        mHeaderContainer = frameLayout;

        if (mHeaderHeight == 0) {
            mHeaderHeight = mHeaderContainer.getHeight();
        }

        if (mHeaderHeight == 0) {
            float defaultHeight = 9F * (((float) displayMetrics.widthPixels) / 16F);
            mHeaderHeight = (int) defaultHeight;
        }
    }

    public void setHeaderAbout(View layout) {
        mHeaderContainer = layout;
    }

    public interface HeaderClicklistener {
        public void click(HotelImageSimple data);
    }

    public interface HeaderMoreImagesListener {
        public void onMoreImages();
    }

    public interface ActionBarListener {
        /**
         * fg receives the header's hidden pixels and f the default header height, as passed from
         * onScroll.
         */
        public void change(float fg, float f);
    }

    float tempHeight = 0;

    @Override
    public void onScroll(AbsListView view,
                         int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

        // Read on every scroll instead of being cached, so size changes made after layout are
        // picked up.
        tempHeight = mHeaderContainer.getHeight();

        // Height minus bottom is how far the header sits above the list's top. With a 600 px
        // header fully shown the bottom is 600 and the result is 0; after scrolling 200 px the
        // bottom is 400 and the result is 200.
        float fillingViewInvisibleHeight = tempHeight - mHeaderContainer.getBottom();
        if (mActionBarListener != null)
            mActionBarListener.change(fillingViewInvisibleHeight, mDefaultHeaderHeight);
        if (mOnScrollListener != null)
            mOnScrollListener.onScroll(view, firstVisibleItem,
                    visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null)
            mOnScrollListener.onScrollStateChanged(view, scrollState);
    }

    /**
     * Only stores the flag for later reads.
     */
    public void setIsRefreshChildLayout(boolean refresh) {
        isRefreshLayout = refresh;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    /**
     * 设置头部大小
     *
     * @param w
     * @param h
     */
    public void setHeaderViewSize(int w, float h) {
        // The height is truncated for the layout while the exact float goes to
        // mDefaultHeaderHeight: h = 480.7 gives 480 px of layout and 480.7 for the listener.
        int intHeight = (int) h;
        ViewGroup.LayoutParams layoutParams = mHeaderContainer
                .getLayoutParams();
        // A container without layout params gets AbsListView params, the type a ListView header
        // needs; existing params are resized in place.
        if (layoutParams == null)
            layoutParams = new AbsListView.LayoutParams(w, intHeight);
        layoutParams.width = w;
        layoutParams.height = intHeight;
        mHeaderContainer
                .setLayoutParams(layoutParams);
        this.mHeaderHeight = intHeight;
        this.mDefaultHeaderHeight = h;
    }

    /**
     * 设置头部大小
     *
     * @param h
     */
    public void setHeaderViewSize(float h) {
        // Changes no layout params, so the on-screen header keeps its size until the two-argument
        // overload is called.
        this.mHeaderHeight = (int) h;
        this.mDefaultHeaderHeight = h;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // Only stores the listener; the list stays registered with the superclass as its own
        // listener, so passing null stops forwarding but not action bar updates.
        mOnScrollListener = l;
    }

    /**
     * 添加滚动监听
     */
    public void setActionBarListener(ActionBarListener listener) {
        mActionBarListener = listener;
    }

    /**
     * 停止自动轮播
     */
    public void stopAutoRoll() {

    }

}
