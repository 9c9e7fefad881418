/*
 * Holds the logged-in member as a process-wide singleton mirrored in the SharedPreferences file
 * "user". init must run before anything persists; until then save does nothing and the fields stay
 * in memory only. login copies the fields from a reply and saves them, logout blanks them and
 * clears the file, and the two setters save on each change.
 */
package com.velralio.myelong.usermanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * The logged-in member, kept on the device (SharedPreferences) so that a login lasts across
 * restarts. Logged out by default: the member is logged in while a session token is held.
 */
public class User {

	private static final String PREFS = "user";

	private static User instance;

	/**
	 * Null until init; save checks it, while load requires it.
	 */
	private SharedPreferences prefs;

	private long cardNo;
	private String sessionToken;
	private String name;
	private String nickName;
	private String phoneNo;
	private String email;
	private String portraitUrl;
	private int userLever;
	private boolean dragonVIP;
	private boolean hasSetPwdForCashAccount;
	private String proxyMsg;
	/** Held in memory only, never written to the device. */
	private String password;

	public static synchronized User getInstance() {
		if (instance == null) {
			instance = new User();
		}
		return instance;
	}

	/** Reads the member kept on the device. */
	public static void init(Context context) {
		User user = getInstance();
		// The application context is taken so the singleton holds no activity.
		user.prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		user.load();
	}

	/**
	 * Logs the member in with the member data of a login reply: CardNo, SessionToken, Name,
	 * NickName, PhoneNo, Email, PortraitUrl, UserLever, IsDragonVIP, HasSetPwdForCashAccount,
	 * Password.
	 */
	public void login(JSONObject member) {
		// The fastjson ...Value getters give 0 or false for missing keys, while getString gives
		// null.
		cardNo = member.getLongValue("CardNo");
		sessionToken = member.getString("SessionToken");
		name = member.getString("Name");
		nickName = member.getString("NickName");
		phoneNo = member.getString("PhoneNo");
		email = member.getString("Email");
		portraitUrl = member.getString("PortraitUrl");
		userLever = member.getIntValue("UserLever");
		dragonVIP = member.getBooleanValue("IsDragonVIP");
		hasSetPwdForCashAccount = member.getBooleanValue("HasSetPwdForCashAccount");
		password = member.getString("Password");
		// A fresh login drops any proxy message from an earlier session.
		proxyMsg = null;
		save();
	}

	/** Forgets the member, on the device too. */
	public void logout() {
		cardNo = 0;
		sessionToken = null;
		name = null;
		nickName = null;
		phoneNo = null;
		email = null;
		portraitUrl = null;
		userLever = 0;
		dragonVIP = false;
		hasSetPwdForCashAccount = false;
		proxyMsg = null;
		password = null;
		if (prefs != null) {
			// clear() removes every key of this file, not only the ones save writes.
			prefs.edit().clear().commit();
		}
	}

	public boolean isLogin() {
		// The session token alone decides the login state; null or "" means logged out.
		return !TextUtils.isEmpty(sessionToken);
	}

	public long getCardNo() {
		return cardNo;
	}

	public String getSessionToken() {
		return sessionToken;
	}

	public String getName() {
		return name;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public String getEmail() {
		return email;
	}

	public String getPortraitUrl() {
		return portraitUrl;
	}

	public int getUserLever() {
		return userLever;
	}

	public boolean isDragonVIP() {
		return dragonVIP;
	}

	public String getPassword() {
		return password;
	}

	public boolean isHasSetPwdForCashAccount() {
		return hasSetPwdForCashAccount;
	}

	public void setHasSetPwdForCashAccount(boolean hasSetPwdForCashAccount) {
		this.hasSetPwdForCashAccount = hasSetPwdForCashAccount;
		save();
	}

	public String getProxyMsg() {
		return proxyMsg;
	}

	/**
	 * Saved at once, along with every other field.
	 */
	public void setProxyMsg(String proxyMsg) {
		this.proxyMsg = proxyMsg;
		save();
	}

	private void load() {
		cardNo = prefs.getLong("CardNo", 0);
		sessionToken = prefs.getString("SessionToken", null);
		name = prefs.getString("Name", null);
		nickName = prefs.getString("NickName", null);
		phoneNo = prefs.getString("PhoneNo", null);
		email = prefs.getString("Email", null);
		portraitUrl = prefs.getString("PortraitUrl", null);
		userLever = prefs.getInt("UserLever", 0);
		dragonVIP = prefs.getBoolean("IsDragonVIP", false);
		hasSetPwdForCashAccount = prefs.getBoolean("HasSetPwdForCashAccount", false);
		// The password is not read back, so after a restart getPassword returns null even while
		// logged in.
		proxyMsg = prefs.getString("ProxyMsg", null);
	}

	/**
	 * Rewrites every stored field, not just the changed one, and commit writes synchronously.
	 */
	private void save() {
		if (prefs == null) {
			return;
		}
		prefs.edit()
				.putLong("CardNo", cardNo)
				.putString("SessionToken", sessionToken)
				.putString("Name", name)
				.putString("NickName", nickName)
				.putString("PhoneNo", phoneNo)
				.putString("Email", email)
				.putString("PortraitUrl", portraitUrl)
				.putInt("UserLever", userLever)
				.putBoolean("IsDragonVIP", dragonVIP)
				.putBoolean("HasSetPwdForCashAccount", hasSetPwdForCashAccount)
				.putString("ProxyMsg", proxyMsg)
				.commit();
	}
}
