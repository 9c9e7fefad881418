/*
 * ViewPager that takes over a touch gesture once the finger moves sideways but barely up or down.
 * Child views then stop receiving that gesture. The down position is stored in fields and compared
 * with each move event.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义的viewpager，横向滑动时拦截触摸事件
 */
public class CommonViewPager extends ViewPager {

		/**
		 * Raw screen coordinates from the last down and latest move events, kept between calls to
		 * onInterceptTouchEvent.
		 */
		private float xDown, yDown, xMove, yMove;

		public CommonViewPager(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public CommonViewPager(Context context) {
			super(context);
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			// Still lets ViewPager update its own drag tracking, but its return value is ignored
			// in favour of the test below.
			super.onInterceptTouchEvent(ev);
			switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				xDown = ev.getRawX();
				yDown = ev.getRawY();
				break;
			}

			// A second finger landing resets the start point to the event's raw position.
			case MotionEvent.ACTION_POINTER_DOWN: {
				xDown = ev.getRawX();
				yDown = ev.getRawY();
				break;
			}

			case MotionEvent.ACTION_MOVE: {
				xMove = ev.getRawX();
				yMove = ev.getRawY();

				// Intercept when vertical travel is under 20 and horizontal travel is over 5 raw
				// pixels. For example, down at (100,200) and move to (108,210) gives dy 10 and dx
				// 8, so it returns true.
				if (Math.abs(yMove - yDown) < 20
						&& Math.abs(xMove - xDown) > 5) {
					return true;
				}
				break;
			}
			}
			return false;
		}
	}
