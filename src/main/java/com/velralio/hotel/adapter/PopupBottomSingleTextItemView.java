/*
 * Row view for the bottom popup adapter: it inflates its layout into itself and exposes the
 * container, main text and tip views as public fields for binding.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;

public class PopupBottomSingleTextItemView extends LinearLayout {
	public LinearLayout container;
	
	public TextView text;
	public TextView tip;

	public PopupBottomSingleTextItemView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(
				R.layout.popup_bottom_single_text_item, this);
		initView();
	}

	private void initView() {
		container = (LinearLayout) findViewById(R.id.container);
		text = (TextView) findViewById(R.id.text);
		tip = (TextView) findViewById(R.id.tip);
	}

}
