package com.velralio.hotel.ui.banner;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * Loads the picture at path into a page of the Banner.
 */
public abstract class BannerImageLoader implements Serializable {

	private static final long serialVersionUID = 1L;

	public abstract void displayImage(Context context, Object path, ImageView imageView);

	/** The view each page shows its picture in. */
	public ImageView createImageView(Context context) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return imageView;
	}
}
