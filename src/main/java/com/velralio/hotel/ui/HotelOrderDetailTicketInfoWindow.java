/*
 * A full-screen popup that lists ticket items through a TicketExchangeAdapter, placed at the
 * bottom of the parent activity's decor view. The constructor inflates the layout, wires the close
 * icon, shows the window and then fills the list. The close icon starts a slide-down animation,
 * and a handler message 400 ms later removes the window.
 */
package com.velralio.hotel.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.adapter.TicketExchangeAdapter;
import com.velralio.hotel.entity.TicketItem;

import java.util.List;

public class HotelOrderDetailTicketInfoWindow extends PopupWindow
{
	private ListView exchangerList;

	private Context context;

	private Activity parent;

	private List<TicketItem> itemList;

	private View v;

	private TicketExchangeAdapter adapter;

	private ImageView close;

	/**
	 * Message 0 performs the real close that dismiss schedules after its exit animation.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			if (msg.what == 0)
			{
				windowDismiss();
			}
			else if (msg.what == 1)
			{
				if (adapter != null)
				{
				}
			}
		};
	};

	/**
	 * The context is used for inflation, animations and the adapter. The parent's window must
	 * already be attached, because showPopWindow anchors to its decor view. The list is filled
	 * only after the window is shown.
	 */
	public HotelOrderDetailTicketInfoWindow(Context context, Activity parent, List<TicketItem> itemList)
	{
		super();
		this.context = context;
		this.parent = parent;
		this.itemList = itemList;
		init();
		initView();
		showPopWindow();
		showData();
	}

	private void init()
	{
		this.setBackgroundDrawable(new ColorDrawable(00000000));
		this.setOutsideTouchable(false);
		this.setFocusable(true);
		this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		v = LayoutInflater.from(context).inflate(R.layout.ppw_hotel_order_detail_ticket_info, null);
		this.setContentView(v);
		// Color.parseColor reads eight hex digits as alpha followed by RGB, so this paints a
		// nearly opaque backdrop over the whole screen.
		v.setBackgroundColor(Color.parseColor("#fb45464c"));
		v.setFocusable(true);

	}

	private void initView()
	{
		exchangerList = (ListView) v.findViewById(R.id.order_detail_ticket_exchange_list);

		close = (ImageView) v.findViewById(R.id.hotel_order_detail_ticket_close);
		
		close.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		}, "com.velralio.android.hotel"));
	}

	/**
	 * Every dismiss call animates first; super.dismiss runs only when message 0 is handled 400 ms
	 * later.
	 */
	@Override
	public void dismiss()
	{
		v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.activity_down_out));
		handler.sendEmptyMessageDelayed(0, 400);
	}

	private void windowDismiss()
	{
		super.dismiss();
	}

	public void showPopWindow()
	{
		v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.activity_down_in));
		this.showAtLocation(parent.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * The adapter is kept in a field so that the handler can reach it.
	 */
	private void showData()
	{
		adapter = new TicketExchangeAdapter(context, itemList);
		exchangerList.setAdapter(adapter);
	}
}
