/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapView. It draws no map tiles: it is a
 * plain view in a placeholder colour that holds its BaiduMap's info window as a child and passes
 * taps and long presses on itself to that BaiduMap.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    /** The colour the map area shows in place of tiles. */
    private static final int PLACEHOLDER_COLOR = 0xFFE9E5DC;

    private BaiduMap map;
    private GestureDetector gestures;

    public MapView(Context context) {
        super(context);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(PLACEHOLDER_COLOR);
        setLongClickable(true);
        map = new BaiduMap(this);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (map != null) {
                    map.onTap((int) e.getX(), (int) e.getY());
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (map != null) {
                    map.onLongPress((int) e.getX(), (int) e.getY());
                }
            }
        });
    }

    /** Null after onDestroy. */
    public final BaiduMap getMap() {
        return map;
    }

    /** The stand-in map has no zoom buttons to show or hide. */
    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        if (map != null) {
            map.destroy();
            map = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (map != null) {
            map.placeInfoWindow();
            if (getWidth() > 0 && getHeight() > 0) {
                map.onLaidOut();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map != null) {
            map.onTouch(event);
        }
        return gestures.onTouchEvent(event);
    }
}
