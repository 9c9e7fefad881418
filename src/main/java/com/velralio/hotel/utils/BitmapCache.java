package com.velralio.hotel.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Loads grid thumbnails of local pictures off the main thread and keeps them softly.
 */
public class BitmapCache {

	/** Largest side of a thumbnail decoded from the source picture, in pixels. */
	private static final int THUMB_SIDE = 256;

	private final HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

	/**
	 * Shows the picture in iv: the thumbnail file when there is one, else the source scaled down.
	 * The bitmap is set only while iv's tag is still sourcePath, so a recycled row does not get
	 * another row's picture.
	 */
	public void displayBmp(final ImageView iv, final String thumbPath, final String sourcePath) {
		if (TextUtils.isEmpty(thumbPath) && TextUtils.isEmpty(sourcePath)) {
			return;
		}
		final String key = TextUtils.isEmpty(thumbPath) ? sourcePath : thumbPath;
		SoftReference<Bitmap> ref = cache.get(key);
		Bitmap cached = ref == null ? null : ref.get();
		if (cached != null) {
			iv.setImageBitmap(cached);
			return;
		}
		iv.setImageBitmap(null);
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				Bitmap b = null;
				if (!TextUtils.isEmpty(thumbPath)) {
					b = BitmapFactory.decodeFile(thumbPath);
				}
				if (b == null && !TextUtils.isEmpty(sourcePath)) {
					b = decodeScaled(sourcePath);
				}
				return b;
			}

			@Override
			protected void onPostExecute(Bitmap b) {
				if (b == null) {
					return;
				}
				cache.put(key, new SoftReference<Bitmap>(b));
				Object tag = iv.getTag();
				if (tag == null || tag.equals(sourcePath)) {
					iv.setImageBitmap(b);
				}
			}
		}.execute();
	}

	private static Bitmap decodeScaled(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= THUMB_SIDE && options.outHeight / (sample * 2) >= THUMB_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
