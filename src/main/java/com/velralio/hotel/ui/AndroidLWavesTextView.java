/*
 * Draws a translucent circle that grows from the touch point while the view is pressed.
 * onTouchEvent stores the center and time on down and clears all state on up or cancel. onDraw
 * draws the circle, enlarges the radius and calls invalidate to request the next frame, so growth
 * is driven by redraws rather than a timer.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 按下时绘制扩散波纹的TextView
 */
public class AndroidLWavesTextView extends TextView {
    private float circlex = -1;
    private float circley = -1;
    private long lastTime;
    Paint paint = new Paint();
    int radius = 5;
    int width, height;

    boolean isPress = false;


    public AndroidLWavesTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Alpha 51 of 255 gives white at about 20% opacity.
        int color = Color.argb(51, 255, 255, 255);
        paint.setColor(color);
        paint.setAntiAlias(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = true;
        if(isEnabled()){
            int action = event.getAction();
            if (MotionEvent.ACTION_DOWN == action) {

                // A new ripple starts only when no center is stored, meaning after reset has set
                // both coordinates to -1.
                if (circlex < 0 && circley < 0) {
                    if (isEnabled()) {
                        circlex = event.getX();
                        circley = event.getY();
                        isPress = true;
                        lastTime = System.currentTimeMillis();
                        invalidate();
                    }
                }
            } else if (MotionEvent.ACTION_CANCEL == action) {
                isPress = false;

                reset();
                this.invalidate();
            } else if (MotionEvent.ACTION_UP == action) {
                isPress = false;
                reset();
                this.invalidate();
            }
            // super still runs, so TextView's own press and click handling keeps working. When
            // disabled, the event is reported handled without reaching super.
            handled = super.onTouchEvent(event);
        }
        return handled;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(isEnabled()){
            width = this.getWidth();
            height = this.getHeight();

            int maxRadius = Math.max(height, width);
            // The step is one eighteenth of the larger side, so a 360 x 90 view grows 20 px per
            // frame and reaches 360 after 18 frames.
            int addRadius=maxRadius/18;

            // Growth continues only while each frame arrives within 400 ms of the last. Otherwise
            // the circle is drawn once at its current size if still pressed, and the state is
            // reset.
            if (radius < maxRadius && isPress && circlex > 0
                    && circley > 0 && System.currentTimeMillis()-lastTime<400) {

                    canvas.drawCircle(circlex, circley, radius, paint);
                    radius += addRadius;

                    lastTime = System.currentTimeMillis();
                    invalidate();

            } else {
                if(isPress){
                    canvas.drawCircle(circlex, circley,radius, paint);
                }
                reset();
            }
        }

    }


    private void reset() {
        // After a reset the radius restarts at 0, while the very first press starts from the
        // initial 5.
        radius = 0;
        circlex = -1;
        circley = -1;
        isPress = false;
        lastTime = 0;
    }

    /**
     * 重置回初始状态时调用
     */
    public void resetDraw(){
        reset();
        invalidate();
    }
}
