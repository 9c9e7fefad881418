package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

public class MulitPointTouchGallery extends Gallery {

	public MulitPointTouchGallery(Context context) {
		super(context);
	}

	public MulitPointTouchGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MulitPointTouchGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
