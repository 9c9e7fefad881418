package com.velralio.hotel.utils;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * showAsDropDown for Android 7 and later, where a full-height popup shown as a drop-down covers
 * the anchor instead of opening below it: the popup is given the height left below the anchor.
 */
public class PopupWindowUtilsFor7 {

	public static void showAsDropDown(PopupWindow window, View anchor) {
		showAsDropDown(window, anchor, 0, 0);
	}

	public static void showAsDropDown(PopupWindow window, View anchor, int xoff, int yoff) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			Rect visible = new Rect();
			anchor.getGlobalVisibleRect(visible);
			int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
			int height = screenHeight - visible.bottom - yoff;
			if (height > 0) {
				window.setHeight(height);
			}
		}
		window.showAsDropDown(anchor, xoff, yoff);
	}
}
