package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MulitPointTouchImageView extends ImageView {

	public MulitPointTouchImageView(Context context) {
		super(context);
	}

	public MulitPointTouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MulitPointTouchImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
