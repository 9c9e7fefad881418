/*
 * Shows a member-price description in a popup anchored to the bottom of the screen, with a fixed
 * title and caller-supplied text. The constructor inflates the layout, applies size and focus,
 * loads the slide animations, fills the text and wires the close button. showPopupWindow toggles
 * between showing with the up animation and dismissing. The overridden dismiss plays the down
 * animation and posts message 0 after 400 ms. The handler then calls dismissWithAnimation, which
 * removes the window through super.dismiss.
 */
package com.velralio.hotel.activity.fillin;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;

/**
 * 
 * @Description: 会员价底部弹窗
 *
 */
public class HotelOrderMemberDescriptionPopupWindow extends PopupWindow {

	public static final String TAG = "HotelOrderMemberDescriptionPopupWindow";

	private View conentView;

	private Activity parent;

	private Animation upAnimation;
	private Animation downAnimation;

	private HotelOrderMemberDescriptionPopupWindow memberDescription;
	private TextView memberDescriptionTitle;
	private TextView memberDescriptionText;

	/**
	 * A no-argument Handler runs on the looper of the thread that builds the popup. Message 0 is
	 * the only one it acts on.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// memberDescription is set at the end of the constructor, so this always targets
				// this popup.
				memberDescription.dismissWithAnimation();
				break;
			default:
				break;
			}
		}
	};

	public HotelOrderMemberDescriptionPopupWindow(Activity context, int width,
			int height, boolean focusable, String description) {
		super(context);

		parent = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(
				R.layout.hotel_order_fillin_member_description, null);
		setContentView(conentView);
		setWidth(width);
		setHeight(height);
		setFocusable(focusable);
		// Outside touches close the popup only when it is focusable.
		setOutsideTouchable(focusable);
		ColorDrawable dw_bg = new ColorDrawable(parent.getResources().getColor(
				R.color.transparent));
		ColorDrawable dw_bg_0 = new ColorDrawable(parent.getResources()
				.getColor(R.color.hotel_order_pricedetail_bg));
		setBackgroundDrawable(dw_bg);
		conentView.setBackgroundResource(R.color.hotel_order_pricedetail_bg);

		initPriceDetailView();

		setPriceIntoView(description);

		ImageView close = (ImageView) conentView
				.findViewById(R.id.hotel_order_member_description_close);
		close.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				HotelOrderMemberDescriptionPopupWindow.this.dismiss();

			}
		}, "com.velralio.android.hotel"));

		memberDescription = this;

	}

	public void showPopupWindow(View parentView) {
		if (!this.isShowing()) {
			// Zero offsets place the popup flush with the bottom of the window that holds
			// parentView.
			showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			conentView.startAnimation(upAnimation);
		} else {
			this.dismiss();
		}
	}

	@Override
	public void dismiss() {
		conentView.startAnimation(downAnimation);
		// The window stays showing and isShowing stays true during the 400 ms delay, so the down
		// animation plays before removal.
		handler.sendEmptyMessageDelayed(0, 400);
	}

	private void dismissWithAnimation() {
		// This is the only call that really removes the window.
		super.dismiss();
	}

	private void initPriceDetailView() {

		// Loaded here in the constructor because showPopupWindow and dismiss use these animations
		// directly.
		upAnimation = AnimationUtils.loadAnimation(parent,
				R.anim.activity_down_in);
		downAnimation = AnimationUtils.loadAnimation(parent,
				R.anim.activity_down_out);
		memberDescriptionTitle = (TextView) conentView
				.findViewById(R.id.hotel_order_member_description_title);
		memberDescriptionText = (TextView) conentView
				.findViewById(R.id.hotel_order_member_description_text);

	}

	private void setPriceIntoView(String description) {

		memberDescriptionTitle.setText(parent
				.getString(R.string.hotel_fillin_member_description_title));
		memberDescriptionText.setText(description);

	}
}
