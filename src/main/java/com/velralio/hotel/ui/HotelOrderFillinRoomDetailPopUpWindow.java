/*
 * A full-screen popup that shows room cost details in an embedded HotelFillinRoomDetailBaseView,
 * with an optional row for choosing an upgrade. The constructor builds the window and wires three
 * clicks: the close view and the blank space both close it, and the select row notifies
 * SelectUpdateListener and then closes. setRoomWindowData forwards the order data to the embedded
 * view. showRoomWindow and dismissWindow each skip the call when the Activity is finishing or the
 * window is already in the target state, and each pairs a 100 ms fade of the root with a slide of
 * the container. The window is really removed only when the slide-out ends.
 */
package com.velralio.hotel.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.activity.fillin.HotelFillinRoomDetailBaseView;
import com.velralio.hotel.activity.fillin.HotelOrderFillinPriceFunction;
import com.velralio.hotel.entity.HotelOrderSubmitParam;

public class HotelOrderFillinRoomDetailPopUpWindow extends PopupWindow
{
	private HotelFillinRoomDetailBaseView roomDetailBaseView;

	private View v;

	private Context context;

	private View rootLayout;

	private View costRoomContainer;

	private int isShowUpdate = 0;

	/**
	 * The context must be an Activity, because showRoomWindow and dismissWindow cast it. initView
	 * must run before the select-row listener below, since selectUpdateLayout is only assigned
	 * there.
	 */
	public HotelOrderFillinRoomDetailPopUpWindow(Context context, int popUpWindowHeight, int isShowUpdate)
	{
		super(context);
		this.context = context;
		this.isShowUpdate = isShowUpdate;
		v = LayoutInflater.from(context).inflate(R.layout.hotel_order_fillin_recommend_room_detail, null);
		setContentView(v);
		setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setOutsideTouchable(true);
		setFocusable(true);

		initView();
		View closeView = v.findViewById(R.id.hotel_order_fillin_recommend_roomdetail_close);

		closeView.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismissWindow();
			}
		}, "com.velralio.android.hotel"));

		View spaceView = v.findViewById(R.id.hotel_order_fillin_recommend_room_detail_space);

		spaceView.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismissWindow();
			}
		}, "com.velralio.android.hotel"));

		// The listener is optional; the window closes after this click whether or not one is set.
		selectUpdateLayout.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (selectUpdateListener != null)
				{
					selectUpdateListener.onClickSelectUpdate();
				}
				dismissWindow();
			}
		}, "com.velralio.android.hotel"));

	}

	/**
	 * Declared here but assigned in initView, which the constructor calls before using it.
	 */
	private LinearLayout selectUpdateLayout;

	private SelectUpdateListener selectUpdateListener;

	public void setWantUpdateListener(SelectUpdateListener updateListener)
	{
		this.selectUpdateListener = updateListener;
	}

	public interface SelectUpdateListener
	{
		void onClickSelectUpdate();
	}

	private void initView()
	{
		roomDetailBaseView = (HotelFillinRoomDetailBaseView) v.findViewById(R.id.hotel_order_fillin_cost_detail_view);
		rootLayout = v.findViewById(R.id.hotel_order_fillin_recommend_room_detail_root);
		costRoomContainer = v.findViewById(R.id.hotel_order_fillin_room_recommend_room_detail_container);
		selectUpdateLayout = (LinearLayout) v.findViewById(R.id.hotel_order_fillin_recommend_roomdetail_selected_layout);
		// Only the value 2 shows the upgrade row; any other value, for example 0 or 1, hides it.
		if(isShowUpdate == 2){
			
			selectUpdateLayout.setVisibility(View.VISIBLE);
		}else{
			
			selectUpdateLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * If the layout has no cost view, the data is dropped without error.
	 */
	public void setRoomWindowData(HotelOrderSubmitParam submitParam, String costJsonData, int isUp,
			HotelOrderFillinPriceFunction hotelOrderFillinPriceFunction)
	{
		if (roomDetailBaseView != null)
		{
			roomDetailBaseView.setRoomDetailBaseData(submitParam, costJsonData, isUp, hotelOrderFillinPriceFunction);
		}
	}

	public void showRoomWindow(View view, int gravity, int x, int y)
	{
		// The isShowing check keeps repeated calls from showing the window twice, and a finishing
		// Activity is never shown on.
		if (context == null || ((Activity) context).isFinishing() || isShowing())
		{
			return;
		}
		showAtLocation(view, gravity, x, y);
		// setAnimation only schedules the slide-in to start on the container's next draw, which
		// the window just shown will trigger.
		ObjectAnimator.ofFloat(rootLayout, "alpha", 0f, 1f).setDuration(100).start();
		costRoomContainer.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_up_in));
	}

	public void dismissWindow()
	{
		// Returning when not showing makes repeated close clicks do nothing.
		if (context == null || ((Activity) context).isFinishing() || !isShowing())
		{
			return;
		}
		ObjectAnimator.ofFloat(rootLayout, "alpha", 1f, 0f).setDuration(100).start();
		Animation hide = AnimationUtils.loadAnimation(context, R.anim.slide_down_out);
		costRoomContainer.startAnimation(hide);
		// The listener is attached right after startAnimation; this still catches the end, because
		// the animation advances on later frames.
		hide.setAnimationListener(new Animation.AnimationListener()
		{

			@Override
			public void onAnimationStart(Animation animation)
			{

			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				// Removing the window only at the end lets the slide-out stay visible.
				dismiss();
			}
		});
	}

	/**
	 * The guard makes a late call from the animation end do nothing once the window has already
	 * closed.
	 */
	@Override
	public void dismiss()
	{
		if (context == null || !isShowing())
		{
			return;
		}
		super.dismiss();
	}
	
}
