/*
 * Runs a full-screen popup in two stages: a sensor-driven egg animation in PaintedEggsView fed by
 * a countdown, then a downloaded promotional image that the user can tap to follow a link or
 * dismiss. The constructor runs initView, initData and initListen only when a search bitmap is
 * given, and in that order, because initData uses the views that initView finds.
 * PaintedEggsCountDown adds eggs on each tick; when it finishes, it stops the egg view and calls
 * downLoadActiveImg, whose success callback reveals the image with a scale and fade. Both close
 * paths cancel the countdown and unregister the sensor, and the context is cast to Activity
 * throughout, so it must be one.
 */
package com.velralio.hotel.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.hardware.SensorManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velralio.activity.others.TabHomeActivity;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.entity.Info;
import com.velralio.hotel.entity.PicAnimationAttribute;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.utils.MVTTools;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * <p>
 * Description:彩蛋动画窗口
 * </p>
 */

public class PaintedEggsPopupWindow extends PopupWindow implements
		View.OnClickListener, PopupWindow.OnDismissListener {
	private Context context;

	/**
	 * Created on the constructing thread, so work posted to it runs on that thread's looper.
	 */
	private Handler handler = new Handler();

	/**
	 * Supplies the skin-template JSON for the egg animation.
	 */
	private Info eggInfo;

	/**
	 * Supplies the promotional image URL, the jump link, the jump type and the ad name.
	 */
	private Info eggActiveInfo;

	private PicAnimationAttribute animAttr;

	private PaintedEggsView paintedEggView;

	private RelativeLayout paintedEggActiveRoot;

	private ImageView activeImg;

	private ImageView close;

	private View contentView;

	/**
	 * Gates the whole setup and is handed to the egg view.
	 */
	private Bitmap searchEggBitmap;

	/**
	 * 这里是为了移除动画绑定的SernorManager
	 */
	private SensorManager sensorManager;

	/**
	 * 倒计时
	 */
	private PaintedEggsCountDown cutDown;

	public PaintedEggsPopupWindow(Context context, Info eggInfo,
			Info eggActiveInfo, Bitmap searchEggBitmap) {
		super(context);
		this.context = context;
		this.eggInfo = eggInfo;
		this.eggActiveInfo = eggActiveInfo;
		this.searchEggBitmap = searchEggBitmap;

		// Without a bitmap the popup gets no content, no listeners and no countdown, and the close
		// methods skip the null views.
		if (this.searchEggBitmap != null) {
			initView();
			initData();
			initListen();
		}
	}

	private void initData() {
		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		// Registered first so the egg view follows the sensor; both close paths undo it.
		paintedEggView.regSensor(sensorManager);
		// Missing info objects become empty ones, so the later getter calls need no null checks.
		if (eggInfo == null) {
			eggInfo = new Info();
		}
		if (eggActiveInfo == null) {
			eggActiveInfo = new Info();
		}
		// A template that fails to parse, or parses to null, falls back to default attributes.
		try {
			animAttr = JSONObject.parseObject(eggInfo.getSkinTemplate(),
					PicAnimationAttribute.class);
		} catch (JSONException e) {
			animAttr = null;
		}
		if (animAttr == null) {
			animAttr = new PicAnimationAttribute();
		}
		paintedEggView.setAnimationAttr(animAttr);
		paintedEggView.setSearchEggBitmap(this.searchEggBitmap);
		// The run lasts animationTime seconds, with a tick every 850 ms; an animationTime of 3
		// gives a 3000 ms countdown.
		cutDown = new PaintedEggsCountDown(
				animAttr.animationTime * 1000, 850);
		cutDown.start();
	}

	private void initView() {
		contentView = LayoutInflater.from(context).inflate(
				R.layout.painted_eggs_view, null);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));

		paintedEggView = (PaintedEggsView) contentView
				.findViewById(R.id.painted_eggs);
		paintedEggActiveRoot = (RelativeLayout) contentView
				.findViewById(R.id.painted_eggs_active_root);
		activeImg = (ImageView) contentView
				.findViewById(R.id.painted_eggs_active);
		close = (ImageView) contentView.findViewById(R.id.painted_eggs_close);
		// The egg stage shows first; the image stage stays hidden until the download succeeds.
		paintedEggView.setVisibility(View.VISIBLE);
		paintedEggActiveRoot.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Tapping the root or the close icon just closes; only tapping the image navigates.
		case R.id.painted_eggs_active_root:
			closePaintedEggWindow();
			break;
		case R.id.painted_eggs_close:
			closePaintedEggWindow();
			break;
		case R.id.painted_eggs_active:
			jumptoAppointedPage();
			MVTTools.recordClickEvent("hotelListPage",
					"prmsolayerlink");
			break;
		default:
			break;
		}
	}

	/**
	 * 注册事件
	 */
	private void initListen() {
		// Each of the three views reaches onClick through an OnClickListenerAgent wrapping this;
		// the dismiss listener lets onDismiss clean up however the window closes.
		activeImg.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		close.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		paintedEggActiveRoot.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		this.setOnDismissListener(this);
	}

	/**
	 * 跳转到指定远程页面
	 */
	private void jumptoAppointedPage() {
		// An empty link closes without navigating; otherwise only jump type 1 opens the link in a
		// web view, and every type ends by closing.
		if(com.velralio.hotel.utils.StringUtils.isEmpty(eggActiveInfo.getJumpLink())){
			closePaintedEggWindow();
		}else {
		if (1 == eggActiveInfo.getJumpType()) {
			HotelUtils.resetIfValue(eggActiveInfo.getJumpLink());
			TabHomeActivity.gotoWebViewMessage((Activity) context, eggActiveInfo.getJumpLink(), eggActiveInfo.getAdName());
		} else if (2 == eggActiveInfo.getJumpType()) {

		}
		closePaintedEggWindow();
		}
	}

	/**
	 * 彩蛋动画结束后，下载要显示的图片
	 * */
	private void downLoadActiveImg() {
		// An empty URL or no network closes the window at once; the no-network case also shows a
		// dialog.
		if (com.velralio.hotel.utils.StringUtils.isEmpty(eggActiveInfo.getPicUrl())) {
			closePaintedEggWindow();
			return;
		}
		if (!HotelUtils.isNetworkReady(context)) {
			closePaintedEggWindow();
			DialogUtils.showNetworkUnavailableDialog((Activity) context);
			return;
		}
		ImageLoader imageLoader = ImageLoader.getInstance();
		DisplayImageOptions options = HotelProductHelper.getImageOptionsDefault();
		imageLoader.loadImage(eggActiveInfo.getPicUrl(), options,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						closePaintedEggWindow();
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
                        // The Activity must still be live, with a window attached, before the
                        // popup's views change; otherwise, or with a null bitmap, the callback
                        // returns and leaves the window as it is.
                        Activity activityReference = (Activity) context;
                        if (activityReference.isFinishing()
                                || activityReference.getWindow() == null
                                || activityReference.getWindow().getDecorView() == null
                                || activityReference.getWindow().getDecorView().getWindowToken() == null) {
                            return;
                        }
                        if (loadedImage == null)
                            return;
						paintedEggActiveRoot.setVisibility(View.VISIBLE);
						activeImg.setImageBitmap(loadedImage);
						/* 做动画 */
						ValueAnimator scaleX = ObjectAnimator.ofFloat(
								paintedEggActiveRoot, "scaleX", new float[] { 0, 1 });
						ValueAnimator scaleY = ObjectAnimator.ofFloat(
								paintedEggActiveRoot, "scaleY", new float[] { 0, 1 });
						ValueAnimator alpha = ObjectAnimator.ofFloat(
								paintedEggActiveRoot, "alpha", new float[] { 0, 1 });
						// Scale X, scale Y and alpha each run from 0 to 1 over 600 ms and start
						// together, so the image grows and fades in from nothing.
						scaleX.setDuration(600);
						scaleY.setDuration(600);
						alpha.setDuration(600);
						scaleX.start();
						scaleY.start();
						alpha.start();
						// The show event is recorded only after the image is set and animating.
						InfoEvent info = new InfoEvent();
						MVTTools.recordInfoEvent("hotelListPage",
								"prmsolayershow", info);
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
					}
				});
	}

	public void closePaintedEggWindow() {
		// Skipped entirely while the Activity is finishing.
		if(((Activity) context).isFinishing()) {
			return;
		}
		// Stops the countdown, so no more eggs are added and onFinish cannot start a download
		// after the close.
		if (cutDown != null) {
			cutDown.cancel();
		}
		if (paintedEggView != null) {
			paintedEggView.clearAnimation();
			paintedEggView.unregSensor(sensorManager);
		}
		// The dismissal triggers onDismiss, which repeats this cleanup and also pauses the view
		// and clears the eggs.
		PopupWindowUtils.dismissPopupWindow(context, this);
	}

	@Override
	public void onDismiss() {
		// Runs on every dismissal, including outside touches, so cleanup also happens when
		// closePaintedEggWindow was not called.
		if (cutDown != null) {
			cutDown.cancel();
		}
		if (paintedEggView != null) {
			paintedEggView.clearAnimation();
			paintedEggView.unregSensor(sensorManager);
			paintedEggView.pause();
		}
		// Stopping and pausing happen even for a finishing Activity; only clearing the eggs is
		// skipped then.
		if(((Activity) context).isFinishing()) {
			return;
		}
		if (paintedEggView != null) {
			paintedEggView.clearPaintedEggs();
		}
	}

	/**
	 * An inner class, so it uses the popup's context, views and handler directly.
	 */
	public class PaintedEggsCountDown extends CountDownTimer {

		public PaintedEggsCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Once the Activity is finishing, the image stage is never started.
			if(((Activity) context).isFinishing()) {
				return;
			}
			paintedEggView.unregSensor(sensorManager);
			paintedEggView.setVisibility(View.GONE);
			paintedEggView.clearAnimation();
			paintedEggView.clearPaintedEggs();
			// Starts the second stage only after the egg view has been stopped, hidden and
			// cleared.
			downLoadActiveImg();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Prints the whole seconds left; for example, 2550 ms prints 2.
			System.out.println("s---" + millisUntilFinished / 1000);
			// Adding eggs is posted to the handler instead of being done inline.
			handler.post(new Runnable() {

				@Override
				public void run() {
					paintedEggView.addpaintedEggs(PaintedEggsView.DEFAULT_ADD_NUM);
				}
			});
		}
	}

}
