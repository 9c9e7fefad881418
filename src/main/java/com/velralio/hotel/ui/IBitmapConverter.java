/*
 * Declares a one-method contract for deriving one Bitmap from another.
 */
package com.velralio.hotel.ui;

import android.graphics.Bitmap;

public interface IBitmapConverter {
	/**
	 * 将输入图片转换成另一张图片
	 */
	public Bitmap convertBitmap(Bitmap inputBm);
}
