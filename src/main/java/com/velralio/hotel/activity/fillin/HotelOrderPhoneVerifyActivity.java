/*
 * Verifies the phone number passed in the intent as "mobileNo": the user asks the server to text a
 * check code, then enters it by hand or has it filled from an incoming SMS, and submits it for
 * verification. initViewByLocalData wires the views and the SMS observer, and may restart the
 * resend countdown. onClick starts either the code request or the verify request, and onTaskPost
 * routes each reply by its Integer tag. The countdown's remaining time is kept in the static
 * AppConstants.HOTEL_ORDER_VERIFY_MOBILENO_TIMES_REMAIN, so it outlives a single instance. On a
 * successful verify the activity returns RESULT_OK.
 */
package com.velralio.hotel.activity.fillin;

import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.interfaces.OnSMSReceiveListener;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.SmsObserver;

/**
 * 酒店预订填写界面手机号信息验证
 * 
 */
public class HotelOrderPhoneVerifyActivity extends BaseVolleyActivity<IResponse<?>> implements
		OnSMSReceiveListener {

	/**
	 * Request tags stored in RequestOption and read back in onTaskPost to tell a send-code reply
	 * from a verify reply.
	 */
	private final static int TASK_ID_SENDSMSCHECKCODE = 1;
	private final static int TASK_ID_VERIFYMOBILENO = 2;

	/**
	 * 获取验证码
	 */
	private View getCheckCodeBtn;

	/**
	 * 清除验证码
	 */
	private View clearBtn;
	/**
	 * 立即开通
	 */
	private View activeBtn;
	private LinearLayout popLayout;
	/**
	 * 倒计时验证码
	 */
	private TimeCount timeCount;
	/**
	 * 手机号码
	 */
	private String mobileNo = "";
	private EditText verifyCodeView;

	// 初始化短信服务变量
	private SmsObserver smsObserver;
	// 短信地址前缀
	private static final String ADDRESS_NUM = "106900008378";

	@Override
	protected void initContentView() {
		setContentView(R.layout.hotel_order_phone_verify);
	}

	@Override
	protected void initViewByLocalData() {
		super.initViewByLocalData();

		// The prompt text is filled only when a number was passed; the number is still sent as
		// given in both requests.
		mobileNo = getIntent().getStringExtra("mobileNo");
		if (!HotelUtils.isEmptyString(mobileNo)) {
			((TextView) findViewById(R.id.info)).setText(String.format(
					getString(R.string.hotel_order_verify_phoneno_info), mobileNo));
		}

		popLayout = (LinearLayout) findViewById(R.id.g_hotel_detail_pop_scroll);
		activeBtn = findViewById(R.id.active_hongbao);
		activeBtn.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		popLayout.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

		// The submit button starts disabled and is enabled by the TextWatcher below once the code
		// field holds at least one character.
		activeBtn.setEnabled(false);

		clearBtn = findViewById(R.id.clear);
		clearBtn.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

		verifyCodeView = (EditText) findViewById(R.id.check_code);
		verifyCodeView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty text hides the clear button and disables submit, so a blank code is never
				// sent from the UI; any non-empty text reverses both.
				if (s == null || s.length() == 0) {
					clearBtn.setVisibility(View.GONE);
					activeBtn.setEnabled(false);
				} else {
					activeBtn.setEnabled(true);
					clearBtn.setVisibility(View.VISIBLE);
				}
			}
		});

		getCheckCodeBtn = findViewById(R.id.get_check_code);
		getCheckCodeBtn.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

		// When HONGBAO_TIMES_REMAIN is 0, the countdown resumes from the stored remaining time. If
		// that stored value is 0, CountDownTimer calls onFinish at once and the button is enabled.
		if (AppConstants.HONGBAO_TIMES_REMAIN == 0) {
			timeCount = new TimeCount(AppConstants.HOTEL_ORDER_VERIFY_MOBILENO_TIMES_REMAIN,
					1 * 1000);
			timeCount.start();
		}

		// The observer watches the SMS inbox for messages from ADDRESS_NUM and hands the code back
		// through getSms; it is unregistered in onDestroy.
		smsObserver = new SmsObserver(this, new Handler(), this, ADDRESS_NUM);
		getContentResolver().registerContentObserver(SmsObserver.SMS_INBOX, true, smsObserver);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		back();
		return true;
	}

	/**
	 * 设置获取验证码按钮显示的内容
	 * 
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			AppConstants.HOTEL_ORDER_VERIFY_MOBILENO_TIMES_REMAIN = 0;
			((TextView) getCheckCodeBtn).setText(R.string.login_dynamic_get_code);
			getCheckCodeBtn.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getCheckCodeBtn.setEnabled(false);
			// Integer division drops the fraction, so 45999 ms left shows "45" followed by the
			// resend label. Storing millisUntilFinished on each tick is what lets a new instance
			// continue the wait.
			String timeLeft = millisUntilFinished / 1000
					+ getResources().getString(R.string.login_dynamic_reget_code);
			((TextView) getCheckCodeBtn).setText(timeLeft);
			AppConstants.HOTEL_ORDER_VERIFY_MOBILENO_TIMES_REMAIN = millisUntilFinished;
		}
	}

	@Override
	public void onClick(View v) {
		// While the window is locked, clicks are ignored entirely.
		if (isWindowLocked()) {
			return;
		}
		switch (v.getId()) {
		case R.id.clear:
			verifyCodeView.setText("");
			break;
		case R.id.get_check_code:
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			// Without an available network the code is not requested and the countdown is not
			// started, so the user can retry at once.
			if (info == null || !info.isAvailable()) {
				DialogUtils.showToast(this, getString(R.string.network_error), true);
				return;
			}
			getMemberVerifyCode();
			// The 60-second countdown starts as soon as the request is queued, without waiting for
			// the reply, so the button is disabled even if sending fails.
			timeCount = new TimeCount(1 * 60 * 1000, 1 * 1000);
			timeCount.start();
			break;
		case R.id.active_hongbao:
			verifyMember();
			break;
		default:
			// Other ids, including the pop layout, fall through to the base class handler.
			super.onClick(v);
			break;
		}
	}

	/**
	 * 验证手机号码和获取的验证码
	 */
	private void verifyMember() {
		// If a put throws, the method returns without sending anything. The trimmed code is sent,
		// so surrounding spaces from an SMS fill or typing are dropped.
		JSONObject obj = JSONInterfaceManager.buildPublicJSONV3();
		try {
			obj.put("isGetRequest", false);
			obj.put("mobileNo", mobileNo);
			obj.put("checkCode", verifyCodeView.getText().toString().trim());
			obj.put("activityId", 1);
		} catch (JSONException e) {
			return;
		}
		RequestOption requestOption = new RequestOption();
		requestOption.setJsonParam(obj);
		requestOption.setTag(TASK_ID_VERIFYMOBILENO);
		requestHttp(requestOption, HotelAPI.verifyMobileNo, StringResponse.class, false);
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		super.onTaskPost(request, t);
		// A null response, unparsable content or a reply failing checkJSONResponse is ignored here
		// after the base class has handled it; only Integer tags are routed.
		if (t != null) {
			com.alibaba.fastjson.JSONObject json = null;
			try {
				json = (com.alibaba.fastjson.JSONObject) JSONObject.parse(((StringResponse) t)
						.getContent());
			} catch (com.alibaba.fastjson.JSONException e) {
				LogWriter.logException("PluginBaseActivity", "", e);
				return;
			}

			Object tag = request.getRequestOption().getTag();
			if (checkJSONResponse(json) && tag instanceof Integer) {
				int taskId = (Integer) tag;
				switch (taskId) {
				case TASK_ID_SENDSMSCHECKCODE:
					DialogUtils.showToast(this, getString(R.string.cash_account_auth_code_send),
							true);
					break;
				case TASK_ID_VERIFYMOBILENO:
					// Resetting the shared time and cancelling the timer stops the resend
					// countdown from carrying over to the next time this screen opens.
					AppConstants.HOTEL_ORDER_VERIFY_MOBILENO_TIMES_REMAIN = 0;
					if (timeCount != null) {
						timeCount.cancel();
					}

					DialogUtils.showInfo(this, null, getString(R.string.hotel_order_verify_phoneno_verify_success), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The result is set only when the user dismisses the success dialog,
                            // so the caller sees RESULT_OK only after that tap.
                            setResult(RESULT_OK);
                            back();
                        }
                    });
					 
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * 发送验证码
	 */
	private void getMemberVerifyCode() {
		JSONObject obj = JSONInterfaceManager.buildPublicJSONV3();
		try {
			obj.put("isGetRequest", false);
			obj.put("mobileNo", mobileNo);
		} catch (JSONException e) {
			return;
		}
		RequestOption requestOption = new RequestOption();
		requestOption.setJsonParam(obj);
		requestOption.setTag(TASK_ID_SENDSMSCHECKCODE);
		requestHttp(requestOption, HotelAPI.sendSMSCheckCode, StringResponse.class, false);
	}

	@Override
	public void getSms(String sms) {
		// Empty messages are ignored. Setting the text fires the TextWatcher, which enables
		// submit, and the cursor is moved to the end of the filled code.
		if (!HotelUtils.isEmptyString(sms)) {
			verifyCodeView.setText(sms);
			verifyCodeView.setSelection(sms.length());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without unregistering, the observer would keep receiving inbox changes and calling
		// getSms on a destroyed activity.
		if (smsObserver != null)
			getContentResolver().unregisterContentObserver(smsObserver);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Reports creation to the tracking agent under the app package name after the base setup
		// has run; onResume does the same for resume.
		OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
	}

	@Override
	protected void onResume() {
		super.onResume();
		OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
	}
}
