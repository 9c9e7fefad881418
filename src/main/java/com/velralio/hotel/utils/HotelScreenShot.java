/*
 * Captures the app's own windows into one bitmap when constructed, and can save a scaled copy to
 * external storage. The constructor calls screenShot, which reads the window manager's root views
 * by reflection, reorders them with sortViews and layers their drawing caches with view2Bitmap;
 * takeScreenshot returns the result, or null if capture failed. SavePicTask scales a bitmap to fit
 * 480x800, writes it as a PNG and registers the file with the media store.
 */
package com.velralio.hotel.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class HotelScreenShot {

	private Context mContext;
	private Bitmap bitmap;
	
	/**
	 * The capture runs inside the constructor, so the returned object already holds the bitmap or
	 * null.
	 */
	public static HotelScreenShot Builder(Context context){
		return new HotelScreenShot(context);
	}
	
	private HotelScreenShot(Context context){
		this.mContext = context;
		screenShot(context);
	}
	/**
	 * 截屏
	 * @param context
	 */
	public void screenShot(Context context) {
		mContext = context;
		// Any failure, such as a class or field missing on this platform, is caught here, and a
		// failure toast is shown.
		try {
			View[] views = getWindowDecorViews();
			bitmap =view2Bitmap(views);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(mContext, "截屏失败，请重试",	Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * 获取截屏的图像
	 * @return
	 */
	public Bitmap takeScreenshot(){
		return bitmap;
	}

	/**
	 * 通过反射获取当前应用程序界面上所有的根View
	 * 
	 * @return
	 * @throws Exception
	 */
	public View[] getWindowDecorViews() throws Exception {
		String windowManagerClassName = null;
		// API 17 and later keep the root views in WindowManagerGlobal; older releases keep them in
		// WindowManagerImpl.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			windowManagerClassName = "android.view.WindowManagerGlobal";
		} else {
			windowManagerClassName = "android.view.WindowManagerImpl";
		}
		Class<?> wmClz = Class.forName(windowManagerClassName);
		Field mViewsField = wmClz.getDeclaredField("mViews");
		String wmInstanceField = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			wmInstanceField = "sDefaultWindowManager";
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			wmInstanceField = "sWindowManager";
		} else {
			wmInstanceField = "mWindowManager";
		}
		Field mWmField = wmClz.getDeclaredField(wmInstanceField);
		mViewsField.setAccessible(true);
		mWmField.setAccessible(true);

		// A null receiver reads the field as a static one.
		Object mWmObj = mWmField.get(null);
		View[] views = null;
		// From KitKat on, mViews is an ArrayList; before that it is a plain array.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			ArrayList<View> viewlist = (ArrayList<View>) mViewsField
					.get(mWmObj);
			views = viewlist.toArray(new View[0]);
		} else {
			views = (View[]) mViewsField.get(mWmObj);
		}
		return sortViews(views);
	}

	/**
	 * 对当前场景下的View对象按从底部到上的顺序进行排序，保证截屏所需图片分层的正确叠加
	 * 
	 * @param views
	 * @return
	 */
	public View[] sortViews(View[] views) {
		View[] sortedViews = null;
		// Null or empty input returns null, which view2Bitmap then throws on and screenShot
		// catches.
		if (views != null && views.length > 0) {
			sortedViews = new View[views.length];
			int index = 0;
			// 按顺序拷贝
			for (View view : views) {
				sortedViews[index++] = view;
			}
			// 有偏移的View（如PopupWindow）移到最后
			int[] location = new int[2];
			int length = sortedViews.length;
			for (index = 0; index < length; index++) {
				View view = sortedViews[index];
				view.getLocationOnScreen(location);
				// A view with an on-screen offset moves to the end and the rest shift left. For
				// [A(0,0), P(0,300), B(0,0)] the result is [A, B, P]. Decrementing length stops
				// moved views from being checked again, which would otherwise loop forever.
				if (location[0] > 0 || location[1] > 0) {
					// 把当前view移动到最后
					for (int i = index + 1; i < sortedViews.length; i++) {
						sortedViews[i - 1] = sortedViews[i];
					}
					sortedViews[sortedViews.length - 1] = view;
					length--;
					index--;// 下标回退
				}
			}
		}
		return sortedViews;
	}

	/**
	 * 根据给定的Views生成完成的Bitmap结果
	 * 
	 * @param views
	 * @return
	 */
	public Bitmap view2Bitmap(View[] views) {
		Canvas cv = null;
		Paint paint = null;
		Bitmap bmp = null;
		int[] location = new int[2];
		// The first view that yields a cache fixes the canvas size; every later view is drawn over
		// it at its screen position.
		for (View view : views) {
			Bitmap obmp = view2Bitmap(view);
			Drawable background = view.getBackground();

			int bgColor = Color.WHITE;
			if (background != null && background instanceof ColorDrawable) {
				bgColor = ((ColorDrawable) background).getColor();
			}
			view.getLocationOnScreen(location);
			if (obmp != null) {
				if (cv == null) {
					bmp = Bitmap.createBitmap(view.getWidth(),
							view.getHeight(), Bitmap.Config.ARGB_8888);
					cv = new Canvas(bmp);
					paint = new Paint();
				}
				if (bmp != null) {
					// The paint is shared, so a non-white color set here carries over to every
					// later view.
					if (bgColor != Color.WHITE) {
						paint.setColor(bgColor);
						paint.setAlpha(0xFF);
					}
					cv.drawBitmap(obmp, location[0], location[1], paint);
					// Each per-view copy is recycled after drawing, so only the composite remains.
					obmp.recycle();
					obmp = null;
				}
			}
		}
		if (cv != null) {
			cv.save(Canvas.ALL_SAVE_FLAG);
			cv.restore();
		}
		return bmp;
	}

	/**
	 * 将View转换成Bitmap
	 * 
	 * @param view
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public Bitmap view2Bitmap(View view) {
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap cache = view.getDrawingCache();
		Bitmap result = null;
		if (cache != null) {
			// The cache is copied so that destroyDrawingCache below does not invalidate the
			// returned bitmap.
			result = Bitmap.createBitmap(cache);
		}
		view.destroyDrawingCache();
		return result;
	}

	/**
	 * 将给定图片保存到指定的文件中
	 * 
	 * @param bmp
	 * @param filePath
	 */
	private void savePic(Bitmap bmp, String filePath) {
		try {

			FileOutputStream fos = new FileOutputStream(filePath);
			if (null != fos) {
				bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}	

	private String getFileName(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			return "";
		} else {
			// When there is no slash, lastIndexOf gives -1 and the whole string is returned;
			// "/x/y/123.png" gives "123.png".
			int pos = filePath.lastIndexOf("/");
			return filePath.substring(pos + 1);
		}
	}

	private Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
		float widthScale = 1.0f;
		if (bitmap.getWidth() > 0) {
			widthScale = (float) maxWidth / bitmap.getWidth();
		}
		float heightScale = 1.0f;
		if (bitmap.getHeight() > 0) {
			heightScale = (float) maxHeight / bitmap.getHeight();
		}
		// The smaller ratio keeps the aspect ratio inside the box and may enlarge. For 1080x1920,
		// 480/1080≈0.444 and 800/1920≈0.417, so the scale is 0.417 and the result is 450x800. A
		// zero dimension keeps a factor of 1.
		float scale = Math.min(widthScale, heightScale);
		Matrix m = new Matrix();
		m.setScale(scale, scale);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), m, true);
	}	

	private class SavePicTask extends AsyncTask<Bitmap, Void, Boolean> {

		String filename;

		@Override
		protected Boolean doInBackground(Bitmap... params) {
			if (params.length < 1) {
				return false;
			}
			Bitmap bmp = params[0];
			if (null == bmp) {
				return false;
			}
			File filePath = Environment.getExternalStorageDirectory();
			File file = new File(filePath, "Elong");
			if (!file.exists()) {
				file.mkdirs();
			}
			// The millisecond timestamp names the file; this field, set in the background, is read
			// again in onPostExecute.
			filename = file.getAbsolutePath() + "/"
					+ System.currentTimeMillis() + ".png";
			Bitmap resultBmp = scaleBitmap(bmp, 480, 800);
			savePic(resultBmp, filename);

			// recycle bitmaps
			resultBmp.recycle();
			resultBmp = null;

			// The input bitmap is recycled too, so callers must not use it after passing it in.
			bmp.recycle();
			bmp = null;

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				try {
					// If the media store insert fails, the error is only printed, and the scan
					// broadcast and success toast still follow.
					MediaStore.Images.Media.insertImage(
							mContext.getContentResolver(), filename,
							getFileName(filename), null);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}

				Intent intent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				File file = new File(filename);
				Uri uri = Uri.fromFile(file);
				intent.setData(uri);
				mContext.sendBroadcast(intent);
				Toast.makeText(mContext, "截屏已保存到Elong目录",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(mContext, "截屏失败，请重试",
						Toast.LENGTH_SHORT).show();
			}
		}

	}
	
	
}
