/*
 * Lets a floating LinearLayout panel be dragged inside a parent whose size is passed to
 * initView(int, int), and then snap horizontally to the nearer side edge. onTouchEvent follows the
 * finger, clamps each move to the parent bounds and lays the view out directly. On release, a
 * touch that did not move becomes a click, and a moved one goes to floatAdvPosRest, which starts a
 * ResetAnimation toward 0 or the right edge and stores that side in position. While the snap runs,
 * isNoTouchAble makes incoming touches be swallowed, and OnMoveListener is told MOVING or STILL as
 * the gesture goes.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * 配置浮层
 */
public class ActivityConfigView extends LinearLayout {

    public interface OnMoveListener {
        int MOVING = 1;
        int STILL = 2;
        /**
         * 移动状态有变化时回调
         *
         * @param v       整个View
         * @param moveSta 状态 @_{MOVING|STILL}
         */
        void onMoveStateChanged(View v, int moveSta);
    }

    public interface ActivityConfigPosition {
        int POSITION_LEFT = -1;
        int POSITION_RIGHT = 1;
    }

    public ActivityConfigView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public ActivityConfigView(Context context) {
        super(context);
        initView();
    }

    public ActivityConfigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private float lastX;
    private float lastY;

    private OnMoveListener moveListener;

    private boolean isNoTouchAble = false;

    public void setOnMoveListener(OnMoveListener l) {
        moveListener = l;
    }

    private boolean moved = false;
    final int minMovePix = 10;

    public void initView() {
    }

    private int parentWidth = 0, parentHeight = 0;

    /**
     * Drag bounds and snap targets come only from these values, and they stay 0 until this is
     * called, so call it once the parent's size is known.
     */
    public void initView(int parentWidth, int parentHeight) {
        this.parentWidth = parentWidth;
        this.parentHeight = parentHeight;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * It starts as 1, equal to POSITION_RIGHT, and only floatAdvPosRest changes it.
     */
    private int position = 1;

    public int getPosition() {
        return position;
    }



    /**
     * 设置是否关闭触摸
     *
     * @param noTouch false 开启触摸 true关闭触摸
     */
    public void setTouchAble(final boolean noTouch) {
        isNoTouchAble = noTouch;
    }

    private boolean disableTouch = false;

    public void setDisableTouch(boolean disableTouch) {
        this.disableTouch = disableTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean touch = true;
        if (disableTouch) {
            return super.onTouchEvent(event);
        } else {
            if (isNoTouchAble) {
                // While a snap is pending, events are consumed and ignored until the left edge
                // reaches 0 or parentWidth minus the view width; there the flag is cleared and the
                // event is handled normally.
                if (this.getLeft() == 0 || this.getLeft() == parentWidth - this.getMeasuredWidth()) {
                    isNoTouchAble = false;
                } else {
                    return true;
                }
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    moved = false;
                    setMoveState(OnMoveListener.STILL);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // MOVING is sent on every move event, not only when the state changes, so
                    // listeners can get many repeats.
                    setMoveState(OnMoveListener.MOVING);

                    // getX is relative to the view, and the view is laid out again under the
                    // finger, so this is the finger's drift from the grab point since the last
                    // layout, not the total drag.
                    float offX = event.getX() - lastX;
                    float offY = event.getY() - lastY;

                    int lastLeft = getLeft();
                    int lastTop = getTop();

                    // Clamping example: parentWidth 1080 and width 200 give maxLeft 880, so left
                    // 870 with offX 30 becomes 900 and is clamped to 880.
                    int maxLeft = (parentWidth - this.getMeasuredWidth());
                    int maxTop = (parentHeight - this.getMeasuredHeight());
                    // 一定要保证View健在容器边界里
                    int newLeft = (int) Math.min(
                            Math.max(0, this.getLeft() + offX), maxLeft);
                    int newTop = (int) Math.min(
                            Math.max(0, this.getTop() + offY), maxTop);

                    // Steps of 10 px or less on both axes are ignored and leave moved false. In
                    // the example above, the 10 px step from 870 to 880 is skipped, and a small
                    // wiggle still counts as a click on release.
                    if ((Math.abs(newLeft - lastLeft) > minMovePix ||
                            Math.abs(newTop - lastTop) > minMovePix)) {
                        layout(newLeft, newTop, newLeft + this.getMeasuredWidth(), newTop
                                + this.getMeasuredHeight());
                        moved = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    Log.i("tag", "MotionEvent.ACTION_UP");
                    if (!moved) {// 移动间距过小
                        Log.i("tag", "MotionEvent.ACTION_UP_!moved");
                        this.performClick();
                    } else {
                        floatAdvPosRest();
                    }
                    setMoveState(OnMoveListener.STILL);
                    moved = false;
                    break;
                // moved is not cleared here; the next ACTION_DOWN resets it.
                case MotionEvent.ACTION_CANCEL:
                    floatAdvPosRest();
                    setMoveState(OnMoveListener.STILL);
                    break;
            }
        }

        return touch;
    }

    private void setMoveState(int moveSta) {
        if (moveListener != null)
            moveListener.onMoveStateChanged(this, moveSta);
    }

    /**
     * 恢复到默认位置
     */
    private void floatAdvPosRest() {
        int leftMargin = this.getLeft();
        int containerWidth = parentWidth;
        //判断控件宽度，因为不一定都是整个容器的宽度
        int floatviewWidth = this.getMeasuredWidth();
        // If the view is already flush with an edge, only position is updated and no animation
        // starts, so isNoTouchAble stays unset.
        if (this.getLeft() == containerWidth - floatviewWidth || this.getLeft() == 0) {
            position = this.getLeft() == 0 ? ActivityConfigPosition.POSITION_LEFT
                    : ActivityConfigPosition.POSITION_RIGHT;
            return;
        }
        //小于中间值当前view移动到左边，大于中间值当前view移动到右边
        int middleLeftMargin = (int) (containerWidth / 2.0f - floatviewWidth / 2.0f);
        // The split point is the left value that centers the view. With width 1080 and view 200 it
        // is 540 - 100 = 440, so left 500 animates to 880 and left 300 animates to 0.
        Animation resetAnim;
        if (leftMargin >= middleLeftMargin) {
            //当前view移动到右边
            resetAnim = new ResetAnimation(this.getLeft(), containerWidth
                    - floatviewWidth);
            position = ActivityConfigPosition.POSITION_RIGHT;
        } else {
            //当前view移动到左边
            resetAnim = new ResetAnimation(this.getLeft(), 0);
            position = ActivityConfigPosition.POSITION_LEFT;
        }
        startAnimation(resetAnim);
    }

    private class ResetAnimation extends Animation {
        private int fromX;
        private int toX;

        public ResetAnimation(int fromX, int toX) {
            super();
            this.fromX = fromX;
            this.toX = toX;
            // The speed is one parent width per 1000 ms, so moving 380 px in a 1080 px parent
            // takes 380 / 1.08, about 351 ms.
            long takeTime = (long) (Math.abs(toX - fromX) / (parentWidth / 1000.0f));
            setDuration(takeTime);
            // This is set as soon as the animation is created, and onTouchEvent clears it only
            // once the view reaches an edge.
            isNoTouchAble = true;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Each frame calls layout instead of filling the Transformation, so the real bounds
            // move and getLeft tracks the animation; top and size stay fixed.
            int newLeft = (int) (fromX + (toX - fromX) * interpolatedTime);
            layout(newLeft, ActivityConfigView.this.getTop(),
                    newLeft + ActivityConfigView.this.getMeasuredWidth(),
                    ActivityConfigView.this.getTop()
                            + ActivityConfigView.this.getMeasuredHeight());
        }
    }
}
