package com.velralio.hotel.ui;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import com.velralio.hotel.entity.HotelDetailsResponse;

/**
 * Watches the picture store for a new screenshot and then offers the share popup.
 */
public class ScreenshotObserver extends ContentObserver {

	/** A picture counts as just taken when it was added at most this many seconds ago. */
	private static final long MAX_AGE_SECONDS = 10;

	/**
	 * What the screen tells the observer and hears from it.
	 */
	public interface OnScreenshotCallback {
		/** Whether this screen reacts to screenshots at all. */
		boolean isScreenshot();

		/** The hotel the screen shows (for the share), null when none. */
		HotelDetailsResponse getHotelDetailResponse();

		/** A screenshot was seen; the popup is about to open. */
		void onPreScreenshot();

		/** The popup was opened for the screenshot at path. */
		void onScreenshot(String path);

		/** True while the screen does not want a popup (for example one is already open). */
		boolean isInterceptScreenshot();
	}

	private final Activity activity;
	private final OnScreenshotCallback callback;
	private final ScreenshotPopupWindow.OnScreenshotActionListener actionListener;
	private ScreenshotPopupWindow popupWindow;
	private String lastPath;
	private boolean registered;

	public ScreenshotObserver(Handler handler, Activity activity, OnScreenshotCallback callback,
			ScreenshotPopupWindow.OnScreenshotActionListener actionListener) {
		super(handler);
		this.activity = activity;
		this.callback = callback;
		this.actionListener = actionListener;
	}

	public void registerContentObserver() {
		if (!registered) {
			activity.getContentResolver().registerContentObserver(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, this);
			registered = true;
		}
	}

	public void unregisterContentObserver() {
		if (registered) {
			activity.getContentResolver().unregisterContentObserver(this);
			registered = false;
		}
	}

	/**
	 * Closes the popup at once, if it is open.
	 */
	public void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismissNow();
		}
	}

	@Override
	public void onChange(boolean selfChange) {
		onChange(selfChange, null);
	}

	@Override
	public void onChange(boolean selfChange, Uri uri) {
		String path = queryNewScreenshot();
		if (path == null || path.equals(lastPath)) {
			return;
		}
		lastPath = path;
		if (activity.isFinishing() || !callback.isScreenshot() || callback.isInterceptScreenshot()) {
			return;
		}
		callback.onPreScreenshot();
		if (popupWindow == null) {
			popupWindow = new ScreenshotPopupWindow(activity);
			popupWindow.setListener(actionListener);
		}
		popupWindow.setScreenshotUrl(path);
		popupWindow.show();
		callback.onScreenshot(path);
	}

	/** Path of the newest picture when it is a screenshot taken just now, else null. */
	private String queryNewScreenshot() {
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED },
					null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
			if (cursor == null || !cursor.moveToFirst()) {
				return null;
			}
			String path = cursor.getString(0);
			long added = cursor.getLong(1);
			long now = System.currentTimeMillis() / 1000;
			if (path != null && path.toLowerCase().contains("screenshot") && now - added <= MAX_AGE_SECONDS) {
				return path;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
