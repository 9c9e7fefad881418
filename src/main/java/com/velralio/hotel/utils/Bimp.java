package com.velralio.hotel.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Pictures picked for a review or a complaint, shared by the picking and the publishing screens.
 */
public class Bimp {

	/** Largest width or height of a loaded picture, in pixels. */
	private static final int MAX_SIDE = 1000;

	/** Number of pictures of drr already loaded into bmp. */
	public static int max = 0;

	/** Whether the picker may add to the lists; cleared once a pick is taken. */
	public static boolean act_bool = true;

	/** Loaded pictures, in the order of drr. */
	public static List<Bitmap> bmp = new ArrayList<Bitmap>();

	/** Paths of the pictures picked for a review. */
	public static List<String> drr = new ArrayList<String>();

	/** Paths of the pictures picked for a complaint. */
	public static List<String> cdrr = new ArrayList<String>();

	/** Whether each picture of cdrr has been uploaded, by index. */
	public static List<Boolean> isAlreadyUpload = new ArrayList<Boolean>();

	/**
	 * Loads a picture scaled down by a power of two until both sides are at most 1000 pixels.
	 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		InputStream in = new BufferedInputStream(new FileInputStream(new File(path)));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int i = 0;
		while ((options.outWidth >> i) > MAX_SIDE || (options.outHeight >> i) > MAX_SIDE) {
			i++;
		}
		in = new BufferedInputStream(new FileInputStream(new File(path)));
		options.inSampleSize = 1 << i;
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		return bitmap;
	}

	/**
	 * Forgets every picked picture and recycles the loaded ones.
	 */
	public static void clearData() {
		for (Bitmap b : bmp) {
			if (b != null && !b.isRecycled()) {
				b.recycle();
			}
		}
		bmp.clear();
		drr.clear();
		cdrr.clear();
		isAlreadyUpload.clear();
		max = 0;
		act_bool = true;
	}
}
