/*
 * Shows a full-screen popup with a title chosen by type and up to four lines of text from
 * flashTextList, filled into an inflated layout. Tapping the close button or the area around the
 * content dismisses it, while the content and title containers take their own taps so these do not
 * reach the root view. Each click listener is wrapped in OnClickListenerAgent with the package
 * string.
 */
package com.velralio.hotel.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;

public class HotelFlashLiveTip extends PopupWindow
{

	private Activity mContext;

	private String[] flashTextList;

	private String type;

	/**
	 * Width and height fill the parent, so the translucent background covers the whole screen.
	 */
	public HotelFlashLiveTip(Activity context, String[] flashTextList, String type)
	{
		super(context);
		this.mContext = context;
		this.flashTextList = flashTextList;
		this.type = type;
		this.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
		this.setHeight(LinearLayout.LayoutParams.FILL_PARENT);
		initView();
	}

	private void initView()
	{
		View view = LayoutInflater.from(mContext).inflate(R.layout.hotel_orderfill_flashlive_popupwindow, null);
		this.setContentView(view);
		this.setFocusable(true);
		// Partly transparent black in ARGB, drawn behind the content.
		this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
		this.setOutsideTouchable(true);

		TextView orderfill_shanzhu_title1 = (TextView) view.findViewById(R.id.orderfill_shanzhu_title1);
		// type must not be null; values other than the two checked leave the layout's own title
		// text.
		if (type.equals("xinyongzhu"))
		{
			orderfill_shanzhu_title1.setText("先住店后付款");
		}
		else if (type.equals("shanzhu"))
		{
			orderfill_shanzhu_title1.setText("预授住店费");
		}

		// Sets as many lines as the array holds, up to four, and ignores any further entries.
		// Example: a length of 2 sets text1 and text2 and leaves text3 and text4 as inflated.
		if (flashTextList != null && flashTextList.length > 0)
		{
			if (flashTextList.length > 0)
			{
				TextView tv1 = (TextView) view.findViewById(R.id.flashlive_text1);
				tv1.setText(flashTextList[0]);
			}
			if (flashTextList.length > 1)
			{
				TextView tv2 = (TextView) view.findViewById(R.id.flashlive_text2);
				tv2.setText(flashTextList[1]);
			}
			if (flashTextList.length > 2)
			{
				TextView tv3 = (TextView) view.findViewById(R.id.flashlive_text3);
				tv3.setText(flashTextList[2]);
			}
			if (flashTextList.length > 3)
			{
				TextView tv4 = (TextView) view.findViewById(R.id.flashlive_text4);
				tv4.setText(flashTextList[3]);
			}
		}

		ImageView orderfill_flash_close_button = (ImageView) view.findViewById(R.id.orderfill_flash_close_button);
		OnClickListener o1 = new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				dismiss();
			}
		};
		if (o1 instanceof OnClickListener)
		{
			ImageView orderfill_flash_close_button1 = orderfill_flash_close_button;
			OnClickListener listener = o1;
			OnClickListener listener1 = new OnClickListenerAgent(listener, "com.velralio.android.hotel");
			orderfill_flash_close_button1.setOnClickListener(listener1);
		}
		else
		{
			orderfill_flash_close_button.setOnClickListener(o1);
		}
		OnClickListener o2 = new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				dismiss();
			}
		};
		if (o2 instanceof OnClickListener)
		{
			// Taps on the root view, meaning the area around the content, close the popup.
			view.setOnClickListener(new OnClickListenerAgent(o2, "com.velralio.android.hotel"));
		}
		else
		{
			view.setOnClickListener(o2);
		}

		// 内容区域消费点击，避免关闭弹窗
		LinearLayout ll_container = (LinearLayout) view.findViewById(R.id.ll_container);
		OnClickListener o3 = new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{

			}
		};
		if (o3 instanceof OnClickListener)
		{
			ll_container.setOnClickListener(new OnClickListenerAgent(o3, "com.velralio.android.hotel"));
		}
		else
		{
			ll_container.setOnClickListener(o3);
		}

		LinearLayout ll_container_title = (LinearLayout) view.findViewById(R.id.ll_container_title);
		// Like the content container, the title container takes its taps so they do not reach the
		// root view and dismiss the popup.
		OnClickListener o4 = new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{

			}
		};
		if (o4 instanceof OnClickListener)
		{
			ll_container_title.setOnClickListener(new OnClickListenerAgent(o4, "com.velralio.android.hotel"));
		}
		else
		{
			ll_container_title.setOnClickListener(o4);
		}
	}
}
