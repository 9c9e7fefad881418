package com.velralio.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;

import com.velralio.hotel.utils.HotelUtils;

/**
 * Screen size helpers.
 */
public class DensityUtil {

	public static int dip2px(Context context, float dpValue) {
		return HotelUtils.dip2px(context, dpValue);
	}

	/**
	 * Width of the activity's window in pixels.
	 */
	public static int getWindowWidth(Activity activity) {
		Point size = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(size);
		return size.x;
	}

	/**
	 * Full screen size in pixels, navigation bar included.
	 */
	public static Point getRealScreenSize(Context context) {
		Point size = new Point();
		getDisplay(context).getRealSize(size);
		return size;
	}

	/**
	 * Size of the navigation bar: the difference between the real screen and the usable area, in
	 * the direction where they differ; (0, 0) when there is no bar.
	 */
	public static Point getNavigationBarSize(Context context) {
		Point usable = new Point();
		getDisplay(context).getSize(usable);
		Point real = getRealScreenSize(context);
		if (usable.x < real.x) {
			return new Point(real.x - usable.x, usable.y);
		}
		if (usable.y < real.y) {
			return new Point(usable.x, real.y - usable.y);
		}
		return new Point();
	}

	private static Display getDisplay(Context context) {
		if (context instanceof Activity) {
			return ((Activity) context).getWindowManager().getDefaultDisplay();
		}
		return ((android.view.WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	}
}
