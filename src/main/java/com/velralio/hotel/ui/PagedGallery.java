/*
 * Shows one adapter item at a time as a full-size page and moves between items on a horizontal
 * fling, with a sliding animation. setAdapter registers an inner observer, so every data change
 * comes back through notifyDatasetChanged into setSelection. setSelection is the single path that
 * builds the item's view, swaps it into the two-child ViewSwitcher and updates the selected index.
 * Touch events go straight to a GestureDetector whose callbacks on this class turn a long enough
 * fling into setSelection with the neighbouring index, and a single tap into the item click
 * listener. The selected index is the only position state and starts at 0.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

/**
 * 翻页 Gallery
 */
public class PagedGallery extends ViewSwitcher implements ViewSwitcher.ViewFactory, GestureDetector.OnGestureListener {
    /**
     * Overwritten by each makeView call, so it holds only the most recently created placeholder.
     */
    private ImageView imageView;
    /**
     * Set by setAdapter; while it is null, setSelection, fling and tap all do nothing.
     */
    protected BaseAdapter m_adapter;

    /**
     * Index of the page on screen; compared with a requested index to choose the slide direction
     * and decide whether a selection is reported.
     */
    private int m_selectedIndex;

    /**
     * Called by ViewSwitcher to build its starting children; these placeholder images are later
     * replaced by adapter views in setSelection.
     */
    @Override
    public View makeView() {
        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // One static LayoutParams object is shared by every placeholder so that each fills the
        // switcher.
        imageView.setLayoutParams(layout);
        return imageView;
    }

    private AdapterView.OnItemClickListener m_onItemClickListener;
    private AdapterView.OnItemSelectedListener m_onItemSelectedListener;

    private GestureDetector m_gestureDetector;

    /**
     * Minimum horizontal travel, in the pixel units of MotionEvent.getX, before a fling changes
     * page.
     */
    public static final int MIN_FLING_DISTANCE = 90;

    /**
     * Created once per gallery and moved from adapter to adapter by setAdapter.
     */
    protected GalleryDataSetObserver m_dataObeserver;
    /**
     * Each slide moves a whole view width (RELATIVE_TO_SELF 1 or -1), horizontally only; going
     * forward pairs slide-in-from-right with slide-out-from-left, and going back uses the mirror
     * pair.
     */
    private TranslateAnimation m_animSlideinFromLeft;
    private TranslateAnimation m_animSlideoutFromLeft;
    private TranslateAnimation m_animSlideinFromRight;
    private TranslateAnimation m_animSlideoutFromRight;
    /**
     * Copied into the animations only by the constructors and by setAnimationDuration.
     */
    private int m_animationDuration = DEFAULT_ANIMATIONDDURATION;
    public static final int DEFAULT_ANIMATIONDDURATION = 500;

    public static final String TAG = "PagedGallery";
    private static final FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    public PagedGallery(Context context) {
        super(context);
        // Installing the factory makes ViewSwitcher build two initial children, so getChildCount
        // is already 2 at the first setSelection.
        this.setFactory(this);
        this.m_gestureDetector = new GestureDetector(context, this);
        m_gestureDetector.setIsLongpressEnabled(true);
        m_dataObeserver = new GalleryDataSetObserver(this);
        AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
        // Runs from -1 width to 0, so the incoming view enters from the left.
        m_animSlideinFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        m_animSlideinFromLeft.setInterpolator(interpolator);
        m_animSlideinFromLeft.setDuration(m_animationDuration);
        m_animSlideoutFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        m_animSlideoutFromLeft.setInterpolator(interpolator);
        m_animSlideoutFromLeft.setDuration(m_animationDuration);
        m_animSlideinFromRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        m_animSlideinFromRight.setInterpolator(interpolator);
        m_animSlideinFromRight.setDuration(m_animationDuration);
        m_animSlideoutFromRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        m_animSlideoutFromRight.setInterpolator(interpolator);
        m_animSlideoutFromRight.setDuration(m_animationDuration);
    }

    /**
     * Same setup as the single-argument constructor, used when the view is inflated from XML.
     */
    public PagedGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setFactory(this);
        this.m_gestureDetector = new GestureDetector(context, this);
        m_gestureDetector.setIsLongpressEnabled(true);
        m_dataObeserver = new GalleryDataSetObserver(this);
        AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
        m_animSlideinFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        m_animSlideinFromLeft.setInterpolator(interpolator);
        m_animSlideinFromLeft.setDuration(m_animationDuration);
        m_animSlideoutFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        m_animSlideoutFromLeft.setInterpolator(interpolator);
        m_animSlideoutFromLeft.setDuration(m_animationDuration);
        m_animSlideinFromRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        m_animSlideinFromRight.setInterpolator(interpolator);
        m_animSlideinFromRight.setDuration(m_animationDuration);
        m_animSlideoutFromRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        m_animSlideoutFromRight.setInterpolator(interpolator);
        m_animSlideoutFromRight.setDuration(m_animationDuration);
    }

    /**
     * Updates the stored value and all four existing animations, because the constructors set each
     * animation's duration only once.
     */
    public void setAnimationDuration(int duration) {
        m_animationDuration = duration;
        m_animSlideinFromLeft.setDuration(duration);
        m_animSlideoutFromLeft.setDuration(duration);
        m_animSlideinFromRight.setDuration(duration);
        m_animSlideoutFromRight.setDuration(duration);
    }

    /**
     * Returns the adapter currently in use in this PagedGallery.
     *
     * @return The adapter currently used to display data in this PagedGallery.
     * @see #setAdapter(BaseAdapter)
     */
    public BaseAdapter getAdapter() {
        return m_adapter;
    }

    /**
     * Sets the data behind this PagedGallery.
     *
     * @param adapter The BaseAdapter which will provide the data to this PagedGallery.
     * @see #getAdapter()
     */
    public void setAdapter(BaseAdapter adapter) {
        // Detaches from the old adapter first, so that its changes stop rebuilding this gallery.
        if (m_adapter != null) {
            m_adapter.unregisterDataSetObserver(m_dataObeserver);
        }
        m_adapter = adapter;
        // The registration plus the rebuild clamp the current index to the new adapter: index 5
        // with a 3-item adapter becomes 2 and reports a selection, while index 0 reports none.
        m_adapter.registerDataSetObserver(m_dataObeserver);
        notifyDatasetChanged();
    }

    /**
     * 数据源改变通知，界面刷新
     */
    private void notifyDatasetChanged() {
        // Re-requests the current index, kept within the adapter's items, so the page is rebuilt
        // from the adapter. Only an index past the new last item moves, with a slide and a
        // selection callback.
        setSelection(Math.max(0, Math.min(getSelectedItemPosition(), m_adapter.getCount() - 1)));
    }


    /**
     * Sets the currently selected item and notifies the selection listener if it changed.
     *
     * @param position Index (starting at 0) of the data item to be selected.
     */
    public void setSelection(int position) {
        // Does nothing until an adapter is set.
        if (m_adapter != null) {
            // A larger position goes forward and a smaller one goes back; an equal position
            // installs no animation, so the pair from the last move, or none yet, is used for the
            // rebuild.
            final boolean scroll2Right = position > m_selectedIndex;
            final boolean scroll2Left = position < m_selectedIndex;

            if (scroll2Right) {
                setInAnimation(m_animSlideinFromRight);
                setOutAnimation(m_animSlideoutFromLeft);
            } else if (scroll2Left) {
                setInAnimation(m_animSlideinFromLeft);
                setOutAnimation(m_animSlideoutFromRight);
            }

            View v = null;
            // Asks the adapter for a fresh view with no convertView. An empty adapter still
            // arrives here with position 0, and anything getView throws is caught, so no view is
            // added.
            try {
                v = m_adapter.getView(position, null, this);
            } catch (Exception e) {
                // the item view is left unset when the adapter fails
            }

            if (v != null) {
                // Dropping the oldest child before adding keeps the switcher at two children, the
                // one on screen and the new one; showNext then moves the display onto the added
                // view and runs the in and out animations.
                if (getChildCount() >= 2) {
                    removeViewAt(0);
                }

                addView(v);
                showNext();
            }

            // The index and the listener update even when no view was obtained, so a failed
            // getView still moves the selection.
            final boolean selectionChanged = (m_selectedIndex != position);

            m_selectedIndex = position;

            if (selectionChanged && m_onItemSelectedListener != null) {
                // The AdapterView argument is null and the id is always 0; only the position
                // carries information.
                m_onItemSelectedListener.onItemSelected(null, this, m_selectedIndex, 0);
            }
        }

    }

    /**
     * 获取当前视图索引
     *
     * @return
     */
    public int getSelectedItemPosition() {
        return m_selectedIndex;
    }

    /**
     * Register a callback to be invoked when an item in this PagedGallery has been clicked.
     *
     * @param listener The callback that will be invoked.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        m_onItemClickListener = listener;
    }

    /**
     * Register a callback to be invoked when an item in this PagedGallery has been selected.
     *
     * @param listener The callback that will be invoked.
     */
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        m_onItemSelectedListener = listener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true makes the detector report the down event as handled, so onTouchEvent
        // returns true and this view keeps receiving the gesture that onFling and onSingleTapUp
        // depend on.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return m_gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling is reported as handled whether or not the page changes.
        boolean handled = true;// is event handled
        if (e1 == null || e2 == null) {
            return false;
        }
        final float startX = e1.getX();
        final float endX = e2.getX();

        // Example: start 300 and end 150 give a travel of 150, which is over 90, and startX - endX
        // is positive, so the next item is shown; start 150 and end 300 show the previous one.
        // Nothing wraps at either end, and vertical travel and velocity are ignored.
        if (Math.abs(startX - endX) > MIN_FLING_DISTANCE) {
            final boolean scroll2Right = startX - endX > MIN_FLING_DISTANCE;
            final boolean scroll2Left = endX - startX > MIN_FLING_DISTANCE;
            if (scroll2Right) {
                // 从右滑到左 下一幅
                if (getAdapter() != null && m_selectedIndex < getAdapter().getCount() - 1) {
                    setSelection(m_selectedIndex + 1);
                }
            } else if (scroll2Left) {
                // 从左滑到右 上一幅
                if (getAdapter()!=null && m_selectedIndex > 0) {
                    setSelection(m_selectedIndex - 1);
                }
            }
        }
        return handled;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Scrolls are consumed without moving the page; only a fling pages.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // 点击时直接回调当前选中项
        if (getAdapter() != null && m_onItemClickListener != null) {
            // Reports the selected index, whatever point on the page was tapped.
            m_onItemClickListener.onItemClick(null, this, m_selectedIndex, 0);
        }
        return true;
    }

    /**
     * Static, so the observer reaches the gallery only through the field it is given.
     */
    private static class GalleryDataSetObserver extends DataSetObserver {

        private PagedGallery m_gallery;

        public GalleryDataSetObserver(PagedGallery gallery) {
            m_gallery = gallery;
        }

        @Override
        public void onChanged() {
            // Only onChanged is overridden, so any notifyDataSetChanged rebuilds the current page,
            // while invalidation leaves it as it is.
            m_gallery.notifyDatasetChanged();
        }
    }

}
