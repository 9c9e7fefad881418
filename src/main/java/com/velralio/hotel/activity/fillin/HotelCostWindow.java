/*
 * Shows a full-width cost-detail popup whose content slides up when it opens and slides down
 * before it closes. The constructor inflates the layout and wires both the blank space and the
 * close button to dismissWindow. It then runs initView to keep the views that the animations and
 * data calls use. setCostData and setNoteTip pass data on to the embedded HotelFillinCostBaseView.
 * showCostWindow and dismissWindow both need the context to be an Activity that is not finishing,
 * and each acts only when the window is in the opposite state.
 */
package com.velralio.hotel.activity.fillin;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.entity.HotelOrderSubmitParam;

/**
 * 价格明细弹出框
 */
public class HotelCostWindow extends PopupWindow
{
	/**
	 * Looked up in initView during construction, so the null checks in setCostData and setNoteTip
	 * matter only if the layout lacks this view.
	 */
	private HotelFillinCostBaseView costBaseView;

	private Context context;

	private View v;

	private TextView title;

	private View rootLayout;

	private View costRoomContainer;

	public HotelCostWindow(Context context, int PopUpWindowHeight) {
		super(context);
		this.context = context;
		v = LayoutInflater.from(context).inflate(R.layout.hotel_order_fillin_cost_room_pop, null);
		setContentView(v);
		setWidth(LayoutParams.MATCH_PARENT);
		// A positive height is used as given in pixels; zero or a negative value falls back to
		// WRAP_CONTENT, so passing 0 lets the content decide the height.
		if (PopUpWindowHeight > 0) {
			setHeight(PopUpWindowHeight);
		} else {
			setHeight(LayoutParams.WRAP_CONTENT);
		}
		// ColorDrawable takes an ARGB int, so 0x00 has zero alpha and the popup background is
		// fully transparent, leaving only the layout's own backgrounds visible.
		ColorDrawable dw = new ColorDrawable(0x00);
		setBackgroundDrawable(dw);
		v.setFocusable(true);

		// Tapping the blank area and tapping the close button both go through the animated
		// dismissWindow rather than closing at once.
		final View spaceView = v.findViewById(R.id.hotel_order_fillin_room_costdetail_space);
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissWindow();
			}
		};
		if (listener instanceof View.OnClickListener) {
			spaceView.setOnClickListener(new OnClickListenerAgent(listener, "com.velralio.android.hotel"));
		} else {
			spaceView.setOnClickListener(listener);
		}
		final View closeView = v.findViewById(R.id.hotel_order_fillin_room_costdetail_close);
		listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissWindow();
			}
		};
		if (listener instanceof View.OnClickListener) {
			closeView.setOnClickListener(new OnClickListenerAgent(listener, "com.velralio.android.hotel"));
		} else {
			closeView.setOnClickListener(listener);
		}

		// Must run after setContentView, because initView looks its views up in the inflated
		// layout.
		initView();
	}

	private void initView() {
		// Hides the price-detail close control, so closing goes through the close and space views
		// wired in the constructor.
		v.findViewById(R.id.hotel_order_price_detail_close).setVisibility(View.GONE);
		v.findViewById(R.id.hotel_order_pricedetail_root).setBackgroundResource(R.color.common_white);

		costBaseView = (HotelFillinCostBaseView) v.findViewById(R.id.hotel_order_fillin_cost_base_view);
		costBaseView.setVisibility(View.VISIBLE);
		rootLayout = v.findViewById(R.id.hotel_order_fillin_room_pop_root);
		costRoomContainer = v.findViewById(R.id.hotel_order_fillin_room_costdetail_container);
		title = (TextView) v.findViewById(R.id.hotel_order_fillin_room_costdetail_l_title);
		title.setText("费用明细");
	}

	public void showCostWindow(View view, int gravity, int x, int y) {
		// The cast requires the context to be an Activity. Nothing happens while that activity is
		// finishing, and a second call while the window is already showing does nothing, so the
		// animation does not replay.
		if (context != null && !((Activity) context).isFinishing()) {
			if (!isShowing()) {
				showAtLocation(view, gravity, x, y);
				showWindowAnim();
			}
		}
	}

	// 显示出现动画
	private void showWindowAnim() {
		// The root fades in over 100 ms. setAnimation does not start the slide-up at once; the
		// animation runs when the container is next drawn, which showAtLocation has just caused.
		ObjectAnimator.ofFloat(rootLayout, "alpha", 0F, 1F).setDuration(100).start();
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_up_in);
		costRoomContainer.setAnimation(animation);
	}

	public void setCostData(HotelOrderSubmitParam submitParam, String roomCostData) {
		if (costBaseView != null) {
			costBaseView.setCostViewData(submitParam, roomCostData);
		}
	}

	public void dismissWindow() {
		if (context != null && !((Activity) context).isFinishing()) {
			if (isShowing()) {
				// Mirrors showWindowAnim: a 100 ms fade-out of the root and a slide-down of the
				// container.
				ObjectAnimator.ofFloat(rootLayout, "alpha", 1F, 0F).setDuration(100).start();
				Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_down_out);
				costRoomContainer.startAnimation(animation);
				// The window is removed only when the slide-down ends, so it stays on screen until
				// the content has left.
				animation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						dismiss();
					}
				});
			}
		}
	}

	/**
	 * super.dismiss runs whenever the window is showing, even while the activity is finishing,
	 * so the window never outlives its activity.
	 */
	@Override
	public void dismiss() {
		if (isShowing()) {
			super.dismiss();
		}
	}

	/**
	 * Forwards the task tag and its JSON result to the base view, which shows the note tip.
	 */
	public void setNoteTip(int taskTag, JSONObject result) {
		if (costBaseView != null) {
			costBaseView.showNoteTipView(taskTag, result);
		}
	}

}
