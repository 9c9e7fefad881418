/*
 * A full-screen popup that slides up from the bottom of the given activity's decor view as soon as
 * it is built, and shows a season card in two tabs: a detail panel with a list of rights and a
 * description panel with text. The constructor inflates the layout, finds the views, wires the two
 * tab clicks, then shows the window. Content is filled only when a caller invokes showData, which
 * also resets the tabs to the detail tab. Closing is two steps: dismiss starts a slide-down
 * animation and posts a message, and the handler does the real close 400 ms later.
 */
package com.velralio.hotel.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.adapter.HotelOrderDetailSeasonCardRightAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.SeasonCard;
import com.velralio.hotel.utils.HotelUtils;

/**
 * 季卡酒店详情
 */
public class HotelOrderDetailSeasonCardWindow extends PopupWindow
{
	private TextView seasonDetailTab;

	private TextView seasonDesTab;

	private View seasonDetailTabLine;

	private View seasonDesTabLine;

	private RelativeLayout seasonDetailLayout;

	private RelativeLayout seasonDesLayout;

	private TextView seasonDesText;

	private ListView rightList;

	private BaseVolleyActivity context;

	private View v;

	/**
	 * Message 0 is the only case handled here; dismiss posts it so that the real close happens
	 * after the exit animation has had time to play.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			if (msg.what == 0)
			{
				windowDismiss();
			}
		};
	};

	private SeasonCard seasonCard;

	/**
	 * The order matters: init inflates v, which initView searches, and initListen needs the tab
	 * views that initView found, so the window is shown only after its listeners exist.
	 */
	public HotelOrderDetailSeasonCardWindow(BaseVolleyActivity context, SeasonCard seasonCard)
	{
		super(context);
		this.context = context;
		this.seasonCard = seasonCard;
		init();
		initView();
		initListen();
		showPopWindow();
	}

	private void init()
	{
		// ColorDrawable(0) is fully transparent, so only the inflated full-screen layout is
		// visible.
		this.setBackgroundDrawable(new ColorDrawable(00000000));
		this.setOutsideTouchable(false);
		this.setFocusable(true);
		this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		v = LayoutInflater.from(context).inflate(R.layout.hotel_order_detail_seasoncard_detail, null);
		this.setContentView(v);
		v.setFocusable(true);
	}

	private void initView()
	{
		seasonDetailTab = (TextView) v.findViewById(R.id.hotel_order_detail_seasoncard_detail_tab);
		seasonDesTab = (TextView) v.findViewById(R.id.hotel_order_detail_seasoncard_des_tab);
		seasonDetailTabLine = v.findViewById(R.id.hotel_order_detail_seasoncard_detail_line);
		seasonDesTabLine = v.findViewById(R.id.hotel_order_detail_seasoncard_des_line);
		seasonDetailLayout = (RelativeLayout) v.findViewById(R.id.hotel_order_detail_seasoncard_detail_layout);
		seasonDesLayout = (RelativeLayout) v.findViewById(R.id.hotel_order_detail_seasoncard_des_layout);
		seasonDesText = (TextView) v.findViewById(R.id.hotel_order_detail_seasoncard_des_text);
		rightList = (ListView) v.findViewById(R.id.hotel_order_detail_seasoncard_right_list);
		LinearLayout bgLayout = (LinearLayout) v.findViewById(R.id.hotel_order_detail_seasoncard_bglayout);
		// Any touch that reaches this layout's own listener closes the window at once through
		// windowDismiss, without the exit animation. Returning false leaves the event unconsumed.
		bgLayout.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				windowDismiss();
				return false;
			}
		});
	}

	private void initListen()
	{
		// Each tab click sets its highlight and shows its own panel while hiding the other, so
		// only one panel is visible at a time.
		seasonDetailTab.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				setTabEnable(1);
				seasonDetailLayout.setVisibility(View.VISIBLE);
				seasonDesLayout.setVisibility(View.GONE);
			}
		}, "com.velralio.android.hotel"));

		seasonDesTab.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				setTabEnable(2);
				seasonDetailLayout.setVisibility(View.GONE);
				seasonDesLayout.setVisibility(View.VISIBLE);
			}
		}, "com.velralio.android.hotel"));
	}

	/**
	 * 1 paints the detail tab and its underline blue, 2 does the same for the description tab, and
	 * any other value (showData passes 0) leaves both black with transparent underlines. The three
	 * colours are read on every call.
	 */
	private void setTabEnable(int tab)
	{
		int blueColor = context.getResources().getColor(R.color.color_4499ff);
		int blackColor = context.getResources().getColor(R.color.common_black);
		int transparentColor = context.getResources().getColor(R.color.transparent);
		if (tab == 1)
		{
			seasonDetailTab.setTextColor(blueColor);
			seasonDetailTabLine.setBackgroundColor(blueColor);
			seasonDesTab.setTextColor(blackColor);
			seasonDesTabLine.setBackgroundColor(transparentColor);

		}
		else if (tab == 2)
		{
			seasonDetailTab.setTextColor(blackColor);
			seasonDetailTabLine.setBackgroundColor(transparentColor);
			seasonDesTab.setTextColor(blueColor);
			seasonDesTabLine.setBackgroundColor(blueColor);
		}
		else
		{
			seasonDetailTab.setTextColor(blackColor);
			seasonDetailTabLine.setBackgroundColor(transparentColor);
			seasonDesTab.setTextColor(blackColor);
			seasonDesTabLine.setBackgroundColor(transparentColor);
		}
	}

	/**
	 * Every call to dismiss animates first; the window is removed only when message 0 arrives 400
	 * ms later.
	 */
	@Override
	public void dismiss()
	{
		v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.activity_down_out));
		handler.sendEmptyMessageDelayed(0, 400);
	}

	private void windowDismiss()
	{
		if (context != null)
		{
			super.dismiss();
		}
	}

	/**
	 * The entry animation is started on the content view before the window is placed at the bottom
	 * of the activity's decor view with zero offsets.
	 */
	public void showPopWindow()
	{
		v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.activity_down_in));
		this.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * With a null card, both panels are hidden and neither tab is highlighted. Otherwise the
	 * detail tab is selected by default.
	 */
	public void showData()
	{
		if (seasonCard != null)
		{
			setTabEnable(1);
			seasonDetailLayout.setVisibility(View.VISIBLE);
			seasonDesLayout.setVisibility(View.GONE);
			if (HotelUtils.isNotEmpty(seasonCard.getProductDetail()))
			{
				String text = dealDesText(seasonCard.getProductDetail());
				seasonDesText.setText(text);
			}
			else
			{
				seasonDesText.setText("");
			}
			// The adapter is set only for a non-empty rights list; for a null or empty list,
			// rightList keeps whatever adapter it had before.
			if (seasonCard.getScRightDetails() != null && seasonCard.getScRightDetails().size() > 0)
			{
				HotelOrderDetailSeasonCardRightAdapter adapter = new HotelOrderDetailSeasonCardRightAdapter(context,
						seasonCard.getScRightDetails());
				rightList.setAdapter(adapter);
			}
		}
		else
		{
			setTabEnable(0);
			seasonDetailLayout.setVisibility(View.GONE);
			seasonDesLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns "" for empty input; otherwise it strips exact lowercase <p> and </p> and turns each
	 * <br> into a blank line, e.g. "<p>a<br>b</p>" becomes "a\n\nb". These patterns contain no
	 * regex metacharacters, so replaceAll matches them literally.
	 */
	private String dealDesText(String text)
	{
		String value = "";
		if (HotelUtils.isNotEmpty(text))
		{
			text = text.replaceAll("<p>", "");
			text = text.replaceAll("</p>", "");
			text = text.replaceAll("<br>", "\n\n");
			value = text;
		}
		return value;
	}
}
