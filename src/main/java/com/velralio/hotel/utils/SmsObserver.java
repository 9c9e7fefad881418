/*
 * Watches the SMS content provider and, on each change, looks for unread messages from a fixed
 * list of sender numbers. The newest match's body is searched for a standalone six-digit code,
 * which is handed to the OnSMSReceiveListener, and that message is then marked read so it is not
 * picked up again. getDynamicPassword is static and can also be used on any string.
 */
package com.velralio.hotel.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.hotel.interfaces.OnSMSReceiveListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsObserver extends ContentObserver {

	public static final String TAG = "SmsObserver";

	private Activity activity;

	public static final Uri SMS_INBOX = Uri.parse("content://sms/");
	private OnSMSReceiveListener callback;

	/**
	 * Sender numbers accepted by the query; each becomes one bound address argument.
	 */
	private String[] addressNos = { "106900000001", "106900000002", "106900000003",
			"106900000004", "106900000005", "106900000006", "106900000007",
			"106900000008", "106900000009", "106900000010", "106900000011",
			"106900000012", "106900000013" };

	public SmsObserver(Activity activity, Handler handler,
			OnSMSReceiveListener callback, String addressNo) {
		super(handler);
		this.callback = callback;
		this.activity = activity;
	}

	public void onChange(boolean selfChange) {
		Cursor cur = null;
		try {
			ContentResolver cr = activity.getContentResolver();
			String[] projection = new String[] { "_id", "address", "read",
					"body" };
			// Builds "( address = ? OR address = ? ... ) AND read = ? " with the sender numbers
			// first in appendix and "0" in its last slot, so 13 senders need 14 arguments.
			String where = "(";
			String[] appendix = new String[addressNos.length + 1];
			for (int i = 0; i < addressNos.length; i++) {
				if (i == 0) {
					where = where + " address = ?";
				} else {
					where = where + " OR address = ?";
				}
				appendix[i] = addressNos[i];
			}
			where = where + ") AND read = ? ";
			appendix[appendix.length - 1] = "0";
			// Newest first, so the single moveToNext below lands on the latest matching message.
			cur = cr.query(SMS_INBOX, projection, where, appendix, "_id desc");// 按id倒序
			if (null == cur)
				return;
			if (cur.getCount() > 0) {
				ContentValues values = new ContentValues();
				// Only the delivered message is marked read, so a later change cannot match it
				// through read = 0.
				values.put("read", "1");
				cur.moveToNext();
				int smsbodyColumn = cur.getColumnIndex("body");
				String smsBody = cur.getString(smsbodyColumn);
				String smsId = cur.getString(cur.getColumnIndex("_id"));
				// The callback gets an empty string when the body holds no six-digit run.
				callback.getSms(getDynamicPassword(smsBody));
				cr.update(SMS_INBOX, values, "_id = ?", new String[] { smsId });
				cur.close();
			}
		} catch (Exception e) {
			LogWriter.logException(TAG, "", e);
		} finally {
			// The cursor is closed on every path, including exceptions.
			if (cur != null) {
				cur.close();
			}
		}
	}

	/**
	 * 抽取短信中的6位动态密码
	 * 
	 * @param str
	 * @return
	 */
	public static String getDynamicPassword(String str) {
		String dynamicPassword = "";
		// Matches exactly DIGITS digits with no digit on either side, and the first match wins.
		// Example: "code 123456 valid" gives "123456", while "1234567" gives "".
		String regularExpression = "(?<![0-9])([0-9]{" + DIGITS + "})(?![0-9])";
		Pattern continuousNumberPattern = Pattern.compile(regularExpression);
		Matcher m = continuousNumberPattern.matcher(str);
		if (m.find()) {
			dynamicPassword = m.group();// 为6位动态密码
		}
		return dynamicPassword;
	}

	public static final int DIGITS = 6;// 动态密码位数
}
