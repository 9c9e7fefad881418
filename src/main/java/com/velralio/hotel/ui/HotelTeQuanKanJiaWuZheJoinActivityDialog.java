/*
 * Shows a bargain-invite dialog with a money amount, an hours/minutes/seconds countdown, a close
 * button and an invite button that opens a WeChat mini program. The constructor inflates the
 * layout and wires the listeners, so the dialog is usable at once, but the countdown and the
 * mini-program path only take effect after the caller runs initData. The countdown timer calls
 * back into onTick and onFinish, and both render the three time fields through
 * setCountDownTipDesc. Dismissing the dialog by any route cancels the timer.
 */
package com.velralio.hotel.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.utils.HotelPayCountDownTimer;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.utils.MVTTools;

public class HotelTeQuanKanJiaWuZheJoinActivityDialog extends Dialog
		implements HotelPayCountDownTimer.PayCountDownListener {
	private Context mContext;
	private View mContentView;
	private String strKanJiaContent;
	private TextView mTxtShowMoney;
	private ImageView mImgClose;
	private TextView mAskFriendKanJiaBtn;

	private TextView mTxtEndTimeHH;
	private TextView mTxtEndTimeMM;
	private TextView mTxtEndTimeSS;
	private HotelPayCountDownTimer payCountDownTimer;
	private long payCountDownLeftTime;
	private LinearLayout layoutEndTimeBack = null;
	private RelativeLayout layoutKanJiaContentBack = null;

	private String strWXMiniPath = "";

	public HotelTeQuanKanJiaWuZheJoinActivityDialog(Context context, String strKanJiaContent) {
		super(context);
		// Replaces the default window background with a transparent one, so only the inflated
		// layout's own drawing is visible.
		getWindow().setBackgroundDrawableResource(R.color.transparent);
		mContext = context;
		this.strKanJiaContent = strKanJiaContent;
		initView();
		setListener();
	}

	// 初始化其他数据
	public void initData(long payCountDownLeftTime, String strWXMiniPathParm) {
		this.payCountDownLeftTime = payCountDownLeftTime;
		strWXMiniPath = strWXMiniPathParm;
		if (payCountDownLeftTime >= 0) {
			payCountDownTimer = new HotelPayCountDownTimer(payCountDownLeftTime, 1000, this);
			payCountDownTimer.start();
		} else {
			if (layoutEndTimeBack == null) {
				layoutEndTimeBack = (LinearLayout) mContentView.findViewById(R.id.dialog_tequan_kanjia_end_time_back);
			}
			layoutEndTimeBack.setVisibility(View.INVISIBLE);
		}
	}

	private void initView() {
		// Window features have to be requested before content is added, so this runs ahead of
		// setContentView further down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContentView = LayoutInflater.from(mContext).inflate(
				mContext.getResources().getLayout(R.layout.dialog_hotel_tequan_kanjian_join_acitivty), null);
		layoutKanJiaContentBack = (RelativeLayout) mContentView
				.findViewById(R.id.dialog_tequan_kanjia_content_back);
		mTxtShowMoney = (TextView) mContentView.findViewById(R.id.dialog_tequan_kanjia_show_money_txt);
		mImgClose = (ImageView) mContentView.findViewById(R.id.dialog_tequan_kanjia_btn_close);
		mAskFriendKanJiaBtn = (TextView) mContentView.findViewById(R.id.dialog_tequan_kanjia_ask_friend_btn);

		mTxtEndTimeHH = (TextView) mContentView.findViewById(R.id.dialog_tequan_kanjia_end_time_h);
		mTxtEndTimeMM = (TextView) mContentView.findViewById(R.id.dialog_tequan_kanjia_end_time_m);
		mTxtEndTimeSS = (TextView) mContentView.findViewById(R.id.dialog_tequan_kanjia_end_time_s);
		layoutEndTimeBack = (LinearLayout) mContentView.findViewById(R.id.dialog_tequan_kanjia_end_time_back);

		RoundCornerImageView img = (RoundCornerImageView) mContentView.findViewById(R.id.dialog_tequan_kanjia_icon);
		img.setLeftTopCornerDP(8, 8);
		img.setRightTopCornerDP(8, 8);

		// Only amounts that contain a decimal point and end in "0" go through
		// HotelUtils.deleteMoneyOfZero; "25.50" is passed to it, while "250" has no point, is
		// shown unchanged and keeps its zero.
		if (strKanJiaContent.contains(".") && strKanJiaContent.endsWith("0")) {
			String strTempMoney = HotelUtils.deleteMoneyOfZero(strKanJiaContent);
			mTxtShowMoney.setText(strTempMoney);
		} else {
			mTxtShowMoney.setText(strKanJiaContent);
		}

		this.setContentView(mContentView);

		this.setCancelable(true);
	}

	private void setListener() {
		// A tap anywhere on the root view dismisses the dialog, which also cancels the countdown.
		mContentView.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				HotelTeQuanKanJiaWuZheJoinActivityDialog.this.dismiss();
			}
		}, "com.velralio.android.hotel"));

		mAskFriendKanJiaBtn.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The dialog is dismissed and the click is recorded before the mini program is
				// launched, using the path stored by initData, which is "" if initData was never
				// called.
				dismiss();
				MVTTools.recordClickEvent("orderConfirmedPage", "invitebargain");
				if (mContext != null) {
					HotelUtils.gotoWxMiniprogram(mContext, strWXMiniPath);
				}
			}
		}, "com.velralio.android.hotel"));

		mImgClose.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		}, "com.velralio.android.hotel"));

		// 防止Dialog底部点击关闭
		layoutKanJiaContentBack.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		}, "com.velralio.android.hotel"));
	}

	@Override
	public void dismiss() {
		// The timer is cancelled after the window is closed, so later ticks stop updating the
		// views of a dialog that is no longer shown.
		super.dismiss();

		cancelPayCountDownTimer();
	}

	private void cancelPayCountDownTimer() {
		if (payCountDownTimer != null) {
			payCountDownTimer.cancel();
			payCountDownTimer = null;
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Keeps the latest remaining time in step with what the countdown is showing.
		payCountDownLeftTime = millisUntilFinished;
		setCountDownTipDesc(millisUntilFinished);
	}

	@Override
	public void onFinish() {
		// The timer is cleared before the fields are drawn one last time with zero.
		payCountDownLeftTime = 0;
		cancelPayCountDownTimer();
		setCountDownTipDesc(0);
	}

	private void setCountDownTipDesc(long millisUntilFinished) {
		String countdown = HotelUtils.changeMillisecondToDateTime(millisUntilFinished);
		String[] times = countdown.split(":");
		// The three fields are filled only when the formatted time splits on ":" into exactly
		// three parts; any other shape removes the whole countdown row with GONE.
		if (times != null && times.length == 3) {
			mTxtEndTimeHH.setText(times[0]);
			mTxtEndTimeMM.setText(times[1]);
			mTxtEndTimeSS.setText(times[2]);
		} else {
			layoutEndTimeBack.setVisibility(View.GONE);
		}
	}
}
