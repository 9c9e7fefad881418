package com.velralio.hotel.base;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.velralio.activity.others.LoginActivity;
import com.velralio.android.hotel.R;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.myelong.usermanager.User;

/**
 * Base of the hotel fragments (android.app.Fragment, so they can be pages of
 * FragmentPagerAdapter). It gives fragments what PluginBaseActivity gives activities: the
 * content root (parentView), click debouncing, price formatting and the checks of a JSON reply,
 * with the same session-timeout handling (the first timeout logs out and opens the login screen,
 * later ones are silent).
 */
public abstract class BaseTransferFragment extends Fragment implements View.OnClickListener {

	/**
	 * Root view of the fragment's content, set by subclasses that inflate their layout into it.
	 */
	protected View parentView;

	private boolean isSessionTimeoutFirstTime = true;
	protected long mLastOnClickTime = 0l;

	/**
	 * Sets up the fragment's views; subclasses that need it call it from onCreateView.
	 */
	protected abstract void initContentView();

	/**
	 * The Context dialogs and toasts are shown in: the host activity, or null while detached.
	 */
	public Context getContextPlugin() {
		return getActivity();
	}

	/**
	 * Finds a view in parentView, or in the view returned by onCreateView when parentView is not
	 * set. Null before the view exists.
	 */
	public View findViewById(int id) {
		View root = parentView != null ? parentView : getView();
		return root == null ? null : root.findViewById(id);
	}

	/**
	 * Subclasses route their own clicks here; the base handles none.
	 */
	@Override
	public void onClick(View v) {
	}

	/**
	 * 500 ms debounce, as in PluginBaseActivity: a click within 500 ms of the last accepted one is
	 * locked and does not move the timestamp.
	 */
	public boolean isWindowLocked() {
		long current = SystemClock.elapsedRealtime();
		if (current - mLastOnClickTime > 500) {
			mLastOnClickTime = current;
			return false;
		}
		return true;
	}

	/**
	 * "HKD" prints "HK$ 120", another non-RMB symbol prints as given ("USD 120"); RMB or no symbol
	 * uses price_pattern.
	 */
	public String getPriceString(int price, Object... priceSymble) {
		if (!HotelUtils.isEmptyString(priceSymble) && priceSymble.length > 0) {
			String priceSymbleString = (String) priceSymble[0];
			if (PluginBaseActivity.CURRENCY_HKD.equals(priceSymbleString)) {
				return PluginBaseActivity.PRICESYMBOL_HKD + " " + price;
			} else if (!PluginBaseActivity.CURRENCY_RMB.equals(priceSymbleString.toUpperCase())) {
				return priceSymbleString + " " + price;
			}
		}
		return String.format(getString(R.string.price_pattern), price);
	}

	/**
	 * True when the reply is present and not an error. Errors show a dialog, except session
	 * timeouts (handled as described above) and verify-code requests.
	 */
	public boolean checkJSONResponse(Object result, Object... notifyInfo) {
		boolean ret = false;
		JSONObject json = (JSONObject) result;
		if (json != null) {
			boolean isJsonHelperError = json.getBooleanValue(PluginBaseActivity.KEY_JSONHELPER_ERROR);
			if (isJsonHelperError) {
				int errorCode = json.getIntValue(PluginBaseActivity.KEY_JSONHELPER_ERRORCODE);
				switch (errorCode) {
					case PluginBaseActivity.EVENT_NETWORK_ERROR:
					case PluginBaseActivity.EVENT_SERVER_ERROR:
						DialogUtils.showInfo(getContextPlugin(), -1, R.string.server_error);
						break;
					case PluginBaseActivity.EVENT_JSON_ERROR:
						DialogUtils.showInfo(getContextPlugin(), -1, R.string.unknown_error);
						break;
				}
			} else {
				ret = !json.getBooleanValue("IsError");
				if (!ret) {
					if (isLoginForSessionTimeout(json)) {
						loginForSessionTimeout();
					} else if (!isNoLoginForSessionTimeout(json) && !isNeedVerifyCode(json)) {
						String errorMsg = json.getString("ErrorMessage");
						if (HotelUtils.isEmptyString(errorMsg)) {
							errorMsg = getString(R.string.unknown_error);
						}
						DialogUtils.showInfo(getContextPlugin(), null, errorMsg);
					}
				}
			}
		} else {
			DialogUtils.showInfo(getContextPlugin(), -1, R.string.server_error);
		}
		return ret;
	}

	/**
	 * As checkJSONResponse but shows no dialog; a first session timeout still logs out and opens
	 * the login screen.
	 */
	public boolean checkJSONResponseNoDialog(Object result, Object... notifyInfo) {
		boolean ret = false;
		JSONObject json = (JSONObject) result;
		if (json != null) {
			boolean isJsonHelperError = json.getBooleanValue(PluginBaseActivity.KEY_JSONHELPER_ERROR);
			if (!isJsonHelperError) {
				ret = !json.getBooleanValue("IsError");
				if (!ret && isLoginForSessionTimeout(json)) {
					loginForSessionTimeout();
				}
			}
		}
		return ret;
	}

	/**
	 * session失效,跳转登录
	 */
	protected void loginForSessionTimeout() {
		isSessionTimeoutFirstTime = false;
		User.getInstance().logout();
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		intent.putExtra("redirect", false);
		startActivityForResult(intent, PluginBaseActivity.ACTIVITY_REFRESH_SESSION);
	}

	/**
	 * session失效,跳转登录
	 */
	protected boolean isLoginForSessionTimeout(JSONObject json) {
		return json != null
				&& PluginBaseActivity.ERROR_CODE_SESSION_TIMEOUT.equals(json.getString("ErrorCode"))
				&& isSessionTimeoutFirstTime;
	}

	/**
	 * session失效,不跳转登录
	 */
	protected boolean isNoLoginForSessionTimeout(JSONObject json) {
		return json != null
				&& (PluginBaseActivity.ERROR_CODE_SESSION_TIMEOUT.equals(json.getString("ErrorCode"))
						|| "登陆已经过期，请您重新登陆!".equals(json.getString("ErrorMessage")))
				&& !isSessionTimeoutFirstTime;
	}

	/**
	 * 验证码
	 */
	protected boolean isNeedVerifyCode(JSONObject json) {
		return json != null && PluginBaseActivity.ERROR_CODE_NEED_VERIFYCODE.equals(json.getString("ErrorCode"));
	}
}
