/*
 * Builds the dialog content in code in onCreate: a white card with rounded corners holding a
 * title, a deadline line and a close button that dismisses the dialog. onCreate reads mDeadline
 * once, so setData must be called before the dialog is first created. The window background is set
 * to transparent so that only the rounded card is visible.
 */
package com.velralio.hotel.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * "单单有奖"弹窗：the title of the reward and the day it ends (setData), with a button that closes
 * the dialog. Built in code.
 */
public class HotelDandanLotteryDialog extends Dialog {

	/**
	 * An empty value means there is no deadline; onCreate then leaves the deadline line blank.
	 */
	private String mDeadline = "";

	public HotelDandanLotteryDialog(Context context) {
		super(context);
	}

	/** The day the reward ends, for example "05月31日". */
	public void setData(String deadline) {
		// Null becomes empty so that onCreate can call length without a null check.
		mDeadline = deadline == null ? "" : deadline;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; it removes the title bar of the window.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Context context = getContext();
		// A 20dp base in pixels; halves of it give the corner radius, the bottom padding and the
		// gaps.
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
				context.getResources().getDisplayMetrics());
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		root.setPadding(pad, pad, pad, pad / 2);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(pad / 2f);
		root.setBackgroundDrawable(bg);

		TextView title = new TextView(context);
		title.setText("\"单单有奖\"专属特权");
		title.setTextColor(Color.parseColor("#333333"));
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		root.addView(title);

		TextView deadline = new TextView(context);
		// With no deadline the line stays empty instead of showing the 截止 suffix alone, but its
		// padding still takes space.
		deadline.setText(mDeadline.length() > 0 ? mDeadline + "截止" : "");
		deadline.setTextColor(Color.parseColor("#888888"));
		deadline.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		deadline.setPadding(0, pad / 2, 0, pad / 2);
		root.addView(deadline);

		TextView close = new TextView(context);
		close.setText("知道了");
		close.setTextColor(Color.parseColor("#4499ff"));
		close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		close.setGravity(Gravity.CENTER);
		close.setPadding(pad, pad / 2, pad, pad / 2);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		root.addView(close);
		setContentView(root);
		// Guards against a window that is not present.
		if (getWindow() != null) {
			getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
		}
	}
}
