/*
 * Connects the payment library to the rest of the app. updateServerURL only swaps the API URL.
 * initPayment sets up networking, then fills PaymentConfig with fixed settings and with adapter
 * objects. These adapters pass the library's requests on to the app's user, device, location,
 * analytics, logging and plugin services. They read the User and BDLocationManager singletons on
 * each call, so the library sees current state rather than a copy taken during initPayment.
 */
package com.velralio.hotel.activity.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dp.android.elong.AppConstants;
import com.dp.android.elong.Globals;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.dp.android.elong.wxapi.WXPayEntryActivity;
import com.velralio.hotel.utils.EventReportTools;
import com.velralio.framework.netmid.NetConfig;
import com.velralio.framework.netmid.process.ISessionClient;
import com.velralio.hotel.ActivityConfig;
import com.velralio.myelong.usermanager.User;
import com.velralio.payment.PaymentConfig;
import com.velralio.payment.utils.CAPwdResetClientUtil;
import com.velralio.payment.utils.PaymentCountlyUtils;
import com.velralio.payment.utils.PaymentLogWriter;
import com.velralio.payment.utils.UserClientUtil;
import com.velralio.utils.BDLocationManager;

public class PaymentHelper {

	/**
	 * 更新服务器域名
	 * 
	 * @param serverURL 新的服务器地址
	 */
	public static void updateServerURL(String serverURL) {
		// Overwrites the URL that initPayment sets from AppConstants.SERVER_URL, so calling
		// initPayment again afterwards puts the default back.
		PaymentConfig.setAPIUrl(serverURL);
	}

	/**
	 * 初始化支付内核
	 * 
	 * @param context 用于初始化网络配置的上下文
	 */
	public static void initPayment(Context context) {
		/*
		 * 初始化网络配置
		 */
		NetConfig.init(context);

		NetConfig.setApiKey("YOUR_API_KEY");
		// Each getter reads its singleton at call time, so a later login, a token change or a new
		// location fix is seen without registering a new client.
		NetConfig.setSessionClient(new ISessionClient() {

			@Override
			public String getSession() {
				return User.getInstance().getSessionToken();
			}

			@Override
			public String getDeviceId() {
				return Utils.getDeviceID(Globals.getContext());
			}

			@Override
			public double getLatitude() {
				// mCurrentLocation is read only after isLocateSuccess reports true; before any
				// successful fix the latitude given to the network layer is 0.
				return BDLocationManager.getInstance().isLocateSuccess() ? BDLocationManager
						.getInstance().mCurrentLocation.getLatitude() : 0;
			}

			@Override
			public double getLongitude() {
				// Same guard as the latitude: with no successful fix the longitude is 0.
				return BDLocationManager.getInstance().isLocateSuccess() ? BDLocationManager
						.getInstance().mCurrentLocation.getLongitude() : 0;
			}
		});
		/*
		 * 初始化支付相关配置信息
		 */
		PaymentConfig.setWxPayActivity(WXPayEntryActivity.class);
		PaymentConfig.setDebugHttpActivity(null);
		PaymentConfig.setDebugOn(false);
		PaymentConfig.setWxAppKey("YOUR_WX_APP_ID");
		PaymentConfig.setWxUseable(true);
		PaymentConfig.useHttpsForPayment(true);
		PaymentConfig.setPaymentChannel(9103);

		PaymentConfig.setAPIUrl(AppConstants.SERVER_URL);
		PaymentConfig.setAutoTestOn(false);

		PaymentConfig
				.setCAPwdResetClient(new CAPwdResetClientUtil.CAPwdResetClient() {
					@Override
					public Intent getCAPwdIntent(Activity activity) {
						// Starts as null so that a failed lookup still reaches the return below.
						Intent intent = null;
						try {
							// Mantis builds an intent for the cash-account password activity from
							// its plugin package and action. If the package is not found,
							// NameNotFoundException is caught and the payment library receives
							// null instead of an intent.
							intent = Mantis.getPluginIntent(activity,
									ActivityConfig.MyElongCashSetPwdActivity
											.getPackageName(),
									ActivityConfig.MyElongCashSetPwdActivity
											.getAction());

						} catch (PackageManager.NameNotFoundException e) {
						}
						return intent;
					}
				});

		// Forwards the spot-click, page-open and page-info events from the payment library
		// unchanged to EventReportTools, with the argument order kept.
		PaymentConfig
				.setCountlyUtil(new PaymentCountlyUtils.CountlyClient() {
					@Override
					public void UserClientSpotClick(String eventName,
							String pageName) {
						EventReportTools.sendPageSpotEvent(eventName, pageName);
					}

					@Override
					public void UserClientPageOpen(String eventName,
							String pageName) {
						EventReportTools.sendPageOpenEvent(eventName, pageName);
					}

					@Override
					public void UserClientPageInfo(String pagename,
							String paramaction) {
						EventReportTools.sendPageInfoEvent( pagename,paramaction);
					}
				});
		
		// Sends the payment library's exception logs and crash reports, with their tag, message
		// and type, to the app's LogWriter.
		PaymentConfig
		.setLogWriter(new PaymentLogWriter.LogWriterClient() {
			@Override
			public void logException(String tag, String msg,
					Exception exception) {
				LogWriter.logException(tag, msg, exception);
			}

			@Override
			public void sendCrashLogToServer(Exception e, int type) {
				LogWriter.sendCrashLogToServer(e,type);
			}
		});
		
		// Lets the payment library read the current User's login state, session token, password
		// and card number. The one setter writes back into User, so a cash-account password flag
		// set during payment is kept in the app's user state.
		PaymentConfig.setUserClient(new UserClientUtil.UserClient() {
			@Override
			public void setHasSetPwdForCashAccount(boolean hasPwdForCashAccount) {
				User.getInstance().setHasSetPwdForCashAccount(hasPwdForCashAccount);
			}
			
			@Override
			public boolean isLogin() {
				return User.getInstance().isLogin();
			}
			
			@Override
			public boolean isHasSetPwdForCashAccount() {
				return User.getInstance().isHasSetPwdForCashAccount();
			}
			
			@Override
			public String getSessionToken() {
				return User.getInstance().getSessionToken();
			}
			
			@Override
			public String getPassword() {
				return User.getInstance().getPassword();
			}
			
			@Override
			public long getCardNo() {
				return User.getInstance().getCardNo();
			}
		});
	}

}
