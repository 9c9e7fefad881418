/*
 * Static helpers shared by the hotel screens: server date strings, number and text conversion with
 * defaults, AES with Base64, saving pictures, toasts and popups, coordinate shifts and distances,
 * network checks, resource lookup by reflection, JSON-to-map conversion and small flags kept in
 * SharedPreferences. The class keeps no fields that change; the state it touches lives in
 * preference files, in AppConstants.isShouldRefresh and in the experiment values read through
 * MVTTools. Many helpers build on each other: the server-date parsers all end in
 * jsonTime2millions, getSubstring and convertToLong, and isEmptyString and isNotEmpty treat the
 * literal text "null" as empty. Most calendars it creates come from
 * CalendarUtils.getCalendarInstance, so their fields are read in that calendar's zone rather than
 * the device's.
 */
package com.velralio.hotel.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.Globals;
import com.dp.android.elong.IConfig;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.activity.others.TabHomeActivity;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnItemClickListenerAgent;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.activity.HotelBookActivity;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.entity.CommentItem;
import com.velralio.hotel.entity.CommentsOfGuideBook;
import com.velralio.hotel.entity.DayPromotionRoomInfo;
import com.velralio.hotel.entity.GPSPoint;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelSelectPaymentInfo;
import com.velralio.hotel.entity.HotelSheShiDetailsResponse;
import com.velralio.hotel.entity.Info;
import com.velralio.hotel.entity.ProductSubtitleInfo;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.PromotionCompositeInfo;
import com.velralio.hotel.entity.PromotionRoomInfo;
import com.velralio.hotel.entity.ResourceContent;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.interfaces.RecommendReasonInfo;
import com.velralio.hotel.interfaces.RecommendReasonXiaoYi;
import com.velralio.hotel.interfaces.RecommendReasonJingPin;
import com.velralio.hotel.interfaces.RecommendReasonElong;
import com.velralio.hotel.interfaces.AbsRecommendReason;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.packer.helper.PackerNg;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.CityDataUtil;
import com.velralio.utils.MVTTools;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.engines.AESFastEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * All members are static, so callers use them as HotelUtils.method without creating an instance.
 */
public class HotelUtils
{
	public static final String TAG = "HotelUtils";

	public static final int CONFIRMDIALOG_TYPE_FILLIN_ORDER = 3;
	public static final int CONFIRMDIALOG_TYPE_YESDIAL = 2;
	public static final int CONFIRMDIALOG_TYPE_YESNO = 1;
	
	/**
	 * Key that convertArray2List uses for an array element that is not a JSON object, so each
	 * element still becomes a one-entry map that list code can read.
	 */
	public static final String DEFAULT_KEY = "default_key";
	/**
	 * Earth radius in kilometres; GetDistance multiplies the central angle in radians by it, so
	 * its results are in kilometres.
	 */
	private static final double EARTH_RADIUS = 6378.137;

	/**
	 * Pixels that getScreenHeight subtracts for the M351 model when the window is not full screen.
	 */
	public static final int HEIGHT_BOTTOM_BAR_MEIZU = 100;

	/**
	 * base64加密使用的密钥
	 */
	private static final byte[] ENCRYPT_CIPHER = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };

	/**
	 * AES加解密使用的初始化向量
	 */
	private static final byte[] ENCRYPT_IV = { (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
			(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
			(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00 };

	/**
	 * base64编码加密
	 * 
	 * @param text
	 * @return
	 */
	public static String encryptAndEncoding(String text)
	{
		// Uses the class's fixed key and IV; decodingAndDecrypt uses the same pair, so text
		// encrypted here can be read back there.
		return encryptAndEncoding(text, ENCRYPT_CIPHER, ENCRYPT_IV);
	}

	/**
	 * AES in CBC mode with padding, then Base64 of the cipher bytes; the result is null when any
	 * step throws, for example on a null text.
	 */
	private static String encryptAndEncoding(String text, byte[] cipher, byte[] IV)
	{
		String base = null;
		try
		{
			// PaddedBufferedBlockCipher pads the last block (PKCS7 by default), so any text length
			// works: 20 UTF-8 bytes become 32 cipher bytes, and 16 bytes become 32 because a full
			// padding block is added.
			BufferedBlockCipher engine = new PaddedBufferedBlockCipher(new CBCBlockCipher(
					new AESFastEngine()));
			// true selects encryption; the 16-byte key gives AES-128 and the IV must be one
			// 16-byte block long or init throws.
			engine.init(true, new ParametersWithIV(new KeyParameter(cipher), IV));
			byte[] content = text.getBytes("utf-8");
			// getOutputSize is an upper bound, so the buffer can be longer than the real output;
			// size1 plus size2 give the bytes really written, and only those are copied on.
			byte[] enc = new byte[engine.getOutputSize(content.length)];
			int size1 = engine.processBytes(content, 0, content.length, enc, 0);
			int size2 = engine.doFinal(enc, size1);
			byte[] encryptedContent = new byte[size1 + size2];
			System.arraycopy(enc, 0, encryptedContent, 0, encryptedContent.length);
			base = Base64.encode(encryptedContent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return base;
	}

	/**
	 * Indexed directly by star codes 0 to 5 in getStarLevelByCode; codes 0, 1 and 2 share the same
	 * label.
	 */
	private static final String[] hotelStar =
	{ "经济型", "经济型", "经济型", "三星", "四星", "五星" };

	private static final String[] flathotelStar =
	{ "公寓", "公寓", "公寓", "舒适公寓", "高档公寓", "豪华公寓" };

	/**
	 * Indexed by a code from 25 to 50 divided by ten and rounded, so only indexes 3 to 5 are
	 * reached; the first three entries fill the positions.
	 */
	private static final String[] elongHotelStar =
	{ "舒适型", "舒适型", "舒适型", "舒适型", "高档型", "豪华型" };

	private static final String[] elongFlatHotelStar =
	{ "舒适公寓", "舒适公寓", "舒适公寓", "舒适公寓", "高档公寓", "豪华公寓" };

	/**
	 * Gives view a weight of 1 when ll's natural width plus allMarginDp is wider than the screen,
	 * so the view then shares the row instead of pushing it past the edge. view must sit in a
	 * LinearLayout, as its params are cast to LinearLayout.LayoutParams.
	 */
	public static void resetViewWidth(Context context, View view, LinearLayout ll, int allMarginDp)
	{
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
		if (params == null)
		{
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		// measure(0, 0) passes unspecified specs, so the measured width is what the content asks
		// for, not what fits. Example: content 300 px plus 20 dp at density 2 gives 340, which is
		// wider than a 320 px screen, so weight becomes 1.
		ll.measure(0, 0);
		int width = ll.getMeasuredWidth() + HotelUtils.dip2px(context, allMarginDp);
		if (width > getScreenWidth())
		{
			params.weight = 1;
		}
		view.setLayoutParams(params);
	}

	/**
	 * One of two fixed codes, chosen by IConfig.isElongHotel().
	 */
	public static int getChannelType()
	{
		return IConfig.isElongHotel() ? 9104 : 9103;
	}

	/**
	 * Package whose R classes getReflectionAnimIDByName and getReflectionStyleIDByName search,
	 * chosen by the same IConfig.isElongHotel() switch.
	 */
	public static String getAppPackage()
	{
		return IConfig.isElongHotel() ? "com.velralio.hotel.ui" : "com.dp.android.elong";
	}

	/**
	 * Drops the eight characters of the "gotourl:" prefix, so "gotourl:page" gives "page"; the
	 * caller must only pass text that starts with that prefix.
	 */
	public static String getUriString(String uri)
	{
		return getSubstring(uri, "gotourl:".length(), uri.length());
	}

	/**
	 * Reads the "if" parameter from the query part and hands it to MVTTools.setIF. Nothing happens
	 * for an empty uri, a uri without "?", or an empty or missing "if". Example: "x?if=123&a=b"
	 * stores "123".
	 */
	public static void resetIfValue(String uri)
	{
		if (HotelUtils.isEmptyString(uri))
		{
			return;
		}

		if (uri.split("[?]").length < 2)
		{
			return;
		}

		// split("[?]")[1] is the text between the first and the second "?", so anything after a
		// second "?" is ignored.
		Map<String, String> args = HotelUtils.parseUrlParam(uri.split("[?]")[1]);
		if (args == null || HotelUtils.isEmptyString(args.get("if")))
		{
			return;
		}

		MVTTools.setIF(args.get("if"));
	}

	/**
	 * Splits the query on "&" and each pair on "="; only values are URL-decoded as UTF-8, keys
	 * stay as written. A pair without "=" maps to null and a later duplicate key replaces the
	 * earlier one. Example: "a=x%20y&b" gives a to "x y" and b to null; "a=b=c" keeps only "b" as
	 * the value of a.
	 */
	public static Map<String, String> parseUrlParam(String queryString)
	{
		Map<String, String> kv = new HashMap<String, String>();
		String[] kvArr = queryString.split("&");
		int len = kvArr.length;
		for (int i = 0; i < len; i++)
		{
			String[] kvItemArr = kvArr[i].split("=");
			String k = null;
			if (kvItemArr != null && kvItemArr.length > 0)
			{
				k = kvItemArr[0];
			}
			String v = null;
			try
			{
				if (kvItemArr.length > 1)
				{
					v = URLDecoder.decode(kvItemArr[1], "utf-8");
				}
				else
					v = null;
			}
			catch (UnsupportedEncodingException e)
			{
			}
			kv.put(k, v);
		}
		return kv;
	}

	/**
	 * Compares year, then month, then day, and returns the difference of the first field that
	 * differs, so only the sign is meaningful: March 10 against May 1 of the same year gives 2
	 * minus 4, that is -2. Times of day are ignored and each calendar is read in its own zone.
	 */
	public static int compareDate(Calendar c1, Calendar c2)
	{
		int y1 = c1.get(Calendar.YEAR);
		int y2 = c2.get(Calendar.YEAR);
		int m1 = c1.get(Calendar.MONTH);
		int m2 = c2.get(Calendar.MONTH);
		int d1 = c1.get(Calendar.DAY_OF_MONTH);
		int d2 = c2.get(Calendar.DAY_OF_MONTH);

		if (y1 == y2)
		{
			if (m1 == m2)
			{
				return d1 - d2;
			}
			return m1 - m2;
		}
		return y1 - y2;
	}

	public static void sendCancelOrderBroadcastToHome()
	{
		// Local broadcast with the action "abolish order"; only receivers registered with
		// LocalBroadcastManager in this process get it.
		Intent it = new Intent("abolish order");
		LocalBroadcastManager.getInstance(Globals.getContext()).sendBroadcast(it);
	}

	/**
	 * @param departDateTime
	 * @return
	 */
	public static String getWeek(Calendar departDateTime)
	{
		// DAY_OF_WEEK is always 1 to 7, so one of the seven cases always matches and the result is
		// never empty.
		int weekDay = departDateTime.get(Calendar.DAY_OF_WEEK);
		String week = "";
		switch (weekDay)
		{
		case Calendar.SUNDAY:
			week = "周日";
			break;
		case Calendar.MONDAY:
			week = "周一";
			break;
		case Calendar.TUESDAY:
			week = "周二";
			break;
		case Calendar.WEDNESDAY:
			week = "周三";
			break;
		case Calendar.THURSDAY:
			week = "周四";
			break;
		case Calendar.FRIDAY:
			week = "周五";
			break;
		case Calendar.SATURDAY:
			week = "周六";
			break;
		}

		return week;
	}

	/**
	 * Returns the default d for null, blank text, the exact String "null", or text that does not
	 * parse as a double. Example: "12.5" gives 12.5, "abc" gives d.
	 */
	public static double convertToDouble(Object data, double d)
	{
		double result = d;
		if (data != null && !"".equals(data.toString().trim())
				&& !"null".equals(data))
		{
			try
			{
				result = Double.parseDouble(data.toString());
			}
			catch (Exception ex)
			{

			}
		}
		return result;
	}

	/**
	 * 保存图片到相册。
	 * 
	 * @param context
	 * @param bitMapCurrent
	 * @return 保存后的文件路径，失败返回null
	 */
	public static String saveImgToXiangCe(Context context, Bitmap bitMapCurrent)
	{
		// Writes the bitmap as a PNG named after the current time in milliseconds into the public
		// DCIM folder and returns the absolute path, or null when creating or writing the file
		// throws. PNG is lossless, so the quality 100 passed to compress has no effect on the
		// result.
		String strFolderPath = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DCIM).getPath()
				+ "/";
		String strNewFilePath = null;
		if (!TextUtils.isEmpty(strFolderPath))
		{
			FileOutputStream fOut = null;
			File newFile = null;
			try
			{
				newFile = new File(strFolderPath + String.valueOf(System.currentTimeMillis()) + ".png");
				if (newFile != null && newFile.exists())
				{
					newFile.delete();
				}
				newFile.createNewFile();
				fOut = new FileOutputStream(newFile);
				if (fOut != null)
				{
					fOut.flush();
					// 100为默认图片的原有大小。
					bitMapCurrent.compress(Bitmap.CompressFormat.PNG, 100, fOut);
				}
			}
			catch (Exception e)
			{
				LogWriter.logException("HotelPhotosBigActivity", 0, e);
				return null;
			}
			finally
			{
				if (fOut != null)
				{
					try
					{
						fOut.close();
					}
					catch (IOException e)
					{
						LogWriter.logException("HotelPhotosBigActivity", 0, e);
					}
				}
			}

			if (newFile != null)
			{
				// KITKAT 4.4
				double aSDKVer = convertToDouble(getSubstring(Build.VERSION.RELEASE, 0,
						3), 0);
				if (aSDKVer < 4.4)
				{
					// 系统版本比4.4低
					Intent it = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					Uri uri = Uri.fromFile(newFile);
					it.setData(uri);
					context.sendBroadcast(it);
				}

				strNewFilePath = newFile.getAbsolutePath();
			}
		}
		return strNewFilePath;
	}

	/**
	 * 以名字的MD5作为文件名，将用于分享的图片保存到手机中。
	 * 
	 * @param context
	 * @param bitMapCurrent
	 * @param name
	 * @return 保存后的文件路径，失败返回null
	 */
	public static String saveImgToFileForShare(Context context, Bitmap bitMapCurrent, String name)
	{

		// Like saveImgToXiangCe but under share/hotel/ on external storage and without a media
		// scan. Null when storage is not mounted or writing throws.
		String strNewFilePath = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (sdCardExist)
		{
			String strFolderPath = Environment.getExternalStorageDirectory().getPath() + "/share/hotel/";
			if (!TextUtils.isEmpty(strFolderPath))
			{
				FileOutputStream fOut = null;
				File newFile = null;
				try
				{
					new File(strFolderPath).mkdirs();
					// The MD5 of name is the file name, so sharing the same name again deletes and
					// replaces the earlier picture instead of adding a new file.
					newFile = new File(strFolderPath + MD5.getMD5Str(name) + ".png");
					if (newFile != null && newFile.exists())
					{
						newFile.delete();
					}
					newFile.createNewFile();
					fOut = new FileOutputStream(newFile);
					if (fOut != null)
					{
						fOut.flush();
						// 100为默认图片的原有大小。
						bitMapCurrent.compress(Bitmap.CompressFormat.PNG, 100, fOut);
					}
				}
				catch (Exception e)
				{
					LogWriter.logException("HotelOrderDetailsActivity", 0, e);
					return strNewFilePath;
				}
				finally
				{
					if (fOut != null)
					{
						try
						{
							fOut.close();
						}
						catch (IOException e)
						{
							LogWriter.logException("HotelPhotosBigActivity", 0, e);
						}
					}
				}

				if (newFile != null)
				{
					strNewFilePath = newFile.getAbsolutePath();
				}
			}

		}

		return strNewFilePath;
	}

	/**
	 * Tries an integer first, then a double cut toward zero. Example: "12" gives 12, "12.9" gives
	 * 12, "-3.7" gives -3, "1e3" gives 1000, "x" gives the default i. "3000000000" fails as an
	 * int, and the double narrowing clamps it to Integer.MAX_VALUE.
	 */
	public static int convertToInt(Object data, int i)
	{
		int result = i;
		if (data != null && !"".equals(data.toString().trim())
				&& !"null".equals(data))
		{
			try
			{
				result = Integer.valueOf(data.toString());
			}
			catch (Exception ex)
			{
				try
				{
					result = Double.valueOf(data.toString()).intValue();
				}
				catch (Exception ex2)
				{

				}
			}
		}
		return result;
	}

	/**
	 * 四舍五入到整数
	 * 
	 * @param d
	 * @return
	 */
	public static int doubleToInt(double d)
	{
		// Math.round rounds halves up: 2.5 gives 3 and -2.5 gives -2.
		return (int) Math.round(d);
	}

	/**
	 * Accepts three server formats, checked in this order: text with "(" as "/Date(millis+0800)/",
	 * text with "-" as yyyy-MM-dd, and all digits as milliseconds; anything else gives null. The
	 * "(" test comes first so a negative "/Date(-100+0800)/" is not taken for a dashed date.
	 */
	public static Calendar parseDateString2Calendar(String jsonDate)
	{
		if (jsonDate.contains("("))
			return parseJSONDate(jsonDate);
		else if (jsonDate.contains("-"))
		{
			// convertString2Date parses with the device's default zone, so the instant is midnight
			// there, then held in a CalendarUtils calendar.
			Date d = HotelUtils.convertString2Date(jsonDate);
			long timeL = d.getTime();
			Calendar calendar = CalendarUtils.getCalendarInstance();
			calendar.setTimeInMillis(timeL);
			return calendar;
		}
		else if (Pattern.compile("[0-9]+").matcher(jsonDate).matches())
		{
			long timeL = Long.parseLong(jsonDate);
			Calendar calendar = CalendarUtils.getCalendarInstance();
			calendar.setTimeInMillis(timeL);
			return calendar;
		}
		return null;
	}

	public static Calendar parseJSONDate(String jsonDate)
	{
		// The zone suffix after "+" is not applied; only the milliseconds between "(" and "+"
		// count, and text where they cannot be cut out gives 0, the epoch.
		long timeLong = jsonTime2millions(jsonDate);
		Calendar c = CalendarUtils.getCalendarInstance();
		c.setTimeInMillis(timeLong);
		return c;
	}

	/**
	 * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
	 * Resolvers are queried first so a device with no dialer shows a toast instead of throwing
	 * ActivityNotFoundException. Nothing happens while IConfig.getAutoTestOn() is true.
	 */
	public static void callServerPhone(Context con, String phoneNumber)
	{
		// 如果打开自动化，屏蔽打电话
		if (IConfig.getAutoTestOn())
		{
			return;
		}
		try
		{
			Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
			PackageManager pm = con.getPackageManager();
			List<ResolveInfo> apps = pm.queryIntentActivities(it,
					PackageManager.MATCH_DEFAULT_ONLY);
			if (apps != null && apps.size() > 0)
			{
				con.startActivity(it);
			}
			else
			{
				Toast.makeText(con, "该机型不支持打电话功能！", Toast.LENGTH_LONG).show();
			}
		}
		catch (Exception ex)
		{
			LogWriter.logException(TAG, -2, ex);
		}
	}

	/**
	 * External storage root when it is mounted, otherwise the device data directory.
	 */
	public static String getSDPath()
	{
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (sdCardExist)
		{
			sdDir = Environment.getExternalStorageDirectory();
			return sdDir.toString();
		}
		else
		{
			sdDir = Environment.getDataDirectory();
			return sdDir.getPath();
		}
	}

	/**
	 * Results of validatePwd; the checks run in the order of these constants and the first failing
	 * one is returned.
	 */
	public static final int VALIDATE_PWD_ERROR_NULL = -1;
	public static final int VALIDATE_PWD_ERROR_LENGTH = -2;
	public static final int VALIDATE_PWD_ERROR_SAME_PHONE = -3;
	public static final int VALIDATE_PWD_ERROR_SAME_EMAIL = -4;
	public static final int VALIDATE_PWD_ERROR_SAME_SPECIAL = -5;
	public static final int VALIDATE_PWD_OK = 1;

	/**
	 * The password is trimmed, then must be 6 to 30 characters, must not appear inside the trimmed
	 * phone or email, and must consist only of ASCII letters and digits. Example: phone "12345678"
	 * and password "345678" give VALIDATE_PWD_ERROR_SAME_PHONE; "ab c123" gives
	 * VALIDATE_PWD_ERROR_SAME_SPECIAL; the text "null" counts as empty.
	 */
	public static int validatePwd(String phone, String email, String pwd)
	{
		if (HotelUtils.isEmptyString(pwd))
		{
			return VALIDATE_PWD_ERROR_NULL;
		}

		String sPwd = pwd.trim();

		if (sPwd.length() < 6 || sPwd.length() > 30)
		{
			return VALIDATE_PWD_ERROR_LENGTH;
		}

		if (phone != null && phone.trim().contains(sPwd))
		{
			return VALIDATE_PWD_ERROR_SAME_PHONE;
		}

		if (email != null && email.trim().contains(sPwd))
		{
			return VALIDATE_PWD_ERROR_SAME_EMAIL;
		}

		char[] arr = sPwd.toCharArray();
		for (char c : arr)
		{
			if (!((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')))
			{
				return VALIDATE_PWD_ERROR_SAME_SPECIAL;
			}
		}

		return VALIDATE_PWD_OK;
	}

	/**
	 * Parses as a double with default 0 and cuts toward zero: "7.9" gives 7.
	 */
	public static int convertToDoubleAndThenToInteger(Object data)
	{
		Double tmp = HotelUtils.convertToDouble(data, 0);
		return tmp.intValue();
	}

	/**
	 * base64解密
	 * 
	 * @param text
	 * @return
	 */
	public static String decodingAndDecrypt(String text)
	{
		// Base64 decode, then AES with the same key and IV as encryptAndEncoding. The result is
		// null when Base64 decoding throws, and "" when the cipher step fails inside decrypt.
		String ret = null;
		try
		{
			byte[] decoded = Base64.decode(text);
			ret = decrypt(decoded, ENCRYPT_CIPHER, ENCRYPT_IV);
		}
		catch (Exception e)
		{
			LogWriter.logException(TAG, "", e);
		}
		return ret;
	}

	private static String decrypt(byte[] content, byte[] cipher, byte[] IV)
	{
		String ret = "";
		try
		{
			BufferedBlockCipher engine = new PaddedBufferedBlockCipher(new CBCBlockCipher(
					new AESFastEngine()));
			// false selects decryption; doFinal checks and strips the padding and throws on bad
			// padding, which the catch turns into "".
			engine.init(false, new ParametersWithIV(new KeyParameter(cipher), IV));
			byte[] encryptedContent = content;
			byte[] dec = new byte[engine.getOutputSize(encryptedContent.length)];
			int size1 = engine.processBytes(encryptedContent, 0, encryptedContent.length, dec, 0);
			int size2 = engine.doFinal(dec, size1);
			byte[] decryptedContent = new byte[size1 + size2];
			System.arraycopy(dec, 0, decryptedContent, 0, decryptedContent.length);
			ret = new String(decryptedContent, "utf-8");
		}
		catch (Exception e)
		{
			LogWriter.logException(TAG, "", e);
		}
		return ret;
	}

	/**
	 * Milliseconds between "(" and the following "+": "/Date(1700000000000+0800)/" gives
	 * 1700000000000. Without a "+", end is -1, getSubstring yields "" and convertToLong returns 0.
	 */
	public static long jsonTime2millions(String jsonDate)
	{
		int start = jsonDate.indexOf("(") + 1;
		int end = jsonDate.indexOf("+", start);
		return convertToLong(getSubstring(jsonDate, start, end), 0);
	}

	/**
	 * Codes 0 to 5 map directly, codes 25 to 50 are divided by ten and rounded, all others give
	 * null. Example: 35 gives 3.5, rounded to 4, "高档型" for a normal hotel; 44 rounds to 4 and 45
	 * to 5; a code from 6 to 24 gives null.
	 */
	public static String getStarLevelByCode(boolean isFlatHotel, int star)
	{
		String starLevelRange = null;
		if (star >= 0 && star < 6)
		{
			starLevelRange = (isFlatHotel) ? flathotelStar[star] : hotelStar[star];
		}
		else if (star >= 25 && star <= 50)
		{
			float starElongLevel = star / 10.0f;
			starLevelRange = isFlatHotel ? elongFlatHotelStar[Math.round(starElongLevel)]
					: elongHotelStar[Math.round(starElongLevel)];
		}
		return starLevelRange;
	}

	/**
	 * 取消输入键盘
	 * 
	 * @param v
	 */
	public static void hidenputKeyboard(final Context context, final View v)
	{

		// The hide runs 50 ms later on v's message queue and looks the manager up again there,
		// using v's window token at that moment; nothing is posted when v is null or no input
		// method is active.
		final InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive() && v != null)
		{
			v.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{

					InputMethodManager imm = (InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);

				}
			}, 50);
		}
	}

	/**
	 * Chooses a screen from jumpLink: three exact keywords first, then prefixes in the order
	 * below, and any other non-empty link opens the news screen. An empty link does nothing.
	 */
	public static void handleAdvClick(BaseVolleyActivity<IResponse<?>> mContext, Info popups, String jumpLink)
	{
		if (TextUtils.isEmpty(jumpLink))
		{
			return;
		}

		// 根据传递的标记，进入相关的业务，如：gotohotel，进入酒店；gotoflight进入机票
		if ("gotohotel".equals(jumpLink))// 跳转到酒店
		{
			MobclickAgent.onEvent(mContext, "Event_Hotel_Enter");
			TabHomeActivity.gotoHotelPage(mContext);
		}
		else if ("gotoflight".equals(jumpLink))
		// 跳转到机票
		{
			MobclickAgent.onEvent(mContext, "Event_Flight_Enter");
			TabHomeActivity.gotoFlightPage(mContext);
		}
		else if ("gotorailway".equals(jumpLink))
		// 跳转到火车票
		{
			TabHomeActivity.gotoRailwayPage(mContext);
		}
		else if (jumpLink.startsWith("gotohoteldetail"))// 跳转到酒店详情
		{
			// "gotohoteldetail" has 15 characters, so substring(16) also skips one separator:
			// "gotohoteldetail:123" gives "123".
			String hotelId = jumpLink.substring(16);
			TabHomeActivity.gotoHotelDetailPage(mContext, hotelId);
		}
		else if (jumpLink.startsWith("gotourl:"))// 跳转到指定的h5页面
		{
			String url = getUriString(jumpLink);
			// Links from an ad that sets needsession open the session web view; all others open
			// the plain one with the ad name when there is an ad.
			if (popups != null && popups.needsession)
			{
				TabHomeActivity.gotoWebViewMessageNeedSession(mContext, url, popups.getAdName());
			}
			else
			{
				TabHomeActivity.gotoWebViewMessage(mContext, url, popups != null ? popups.getAdName() : null);
			}
		}
		else if (jumpLink.startsWith("gotolmhotel"))
		{
			// Uses the located city name from BDLocationManager and falls back to "北京" while none
			// is known.
			TabHomeActivity.gotoLMHotelPage(mContext, BDLocationManager.getInstance().mCityName != null ? BDLocationManager.getInstance().mCityName : "北京");
		}
		else if(jumpLink.startsWith("gotocustom"))
		{
			TabHomeActivity.gotoCustomActivity(mContext);
		}
		else if(jumpLink.startsWith("gotopoihotel"))
		{
			//格式：gotopoihotel:39.10,116.15
			if(jumpLink.contains(":"))
			{
				// Everything after the first ":" is split on ",": "gotopoihotel:39.10,116.15"
				// passes "39.10" and "116.15"; a missing or blank part, or no ":" at all, opens
				// the nearby list with null coordinates.
				int index = jumpLink.indexOf(":");
				String latlonString = jumpLink.substring(index + 1);
				String[] ll = latlonString.split(",");
				//验证地图经纬度是否为空
				if(2 <= ll.length && !isEmptyString(ll[0]) && !isEmptyString(ll[1]))
				{
					TabHomeActivity.gotoNearByHotelListPage(mContext, ll[0], ll[1]);
				}
				else
				{
					TabHomeActivity.gotoNearByHotelListPage(mContext, null, null);
				}
			}
			else
			{
				TabHomeActivity.gotoNearByHotelListPage(mContext, null, null);
			}
		}
		else
		{
			TabHomeActivity.gotoNewsActivity(mContext);
		}
	}

	/**
	 * 将百度地图坐标转换成GPS坐标系
	 * 
	 * @param location
	 * @param isHangKongOrMacao
	 */
	public static GPSPoint convertBaidu2GPS(BDLocation location, boolean isHangKongOrMacao)
	{
		// A fixed shift, not a projection: unless the flag is set, 0.006 is taken from the
		// latitude and 0.0065 from the longitude, so 39.915, 116.404 becomes 39.909, 116.3975.
		// With the flag the point is kept as is. Null location gives null.
		if (location == null)
		{
			return null;
		}
		double lng = location.getLongitude();
		double lat = location.getLatitude();
		if (!isHangKongOrMacao)
		{
			lat -= 0.006;
			lng -= 0.0065;
		}
		// gps
		double latitude = lat;// 纬度
		double longitude = lng;// 经度
		GPSPoint point = new GPSPoint(latitude, longitude);
		return point;
	}

	/**
	 * 是不是港澳台城市，因为港澳台gps坐标系与其他城市不一样
	 * 
	 * @param cityName
	 * @return 是的话返回true
	 */
	public static boolean isHongKongMacauTaiWanCity(String cityName)
	{
		// True when the name contains any entry of HotelConstants.specialCityNames as a substring;
		// an empty name gives false.
		boolean isHMT = false;// hongKongMacauTaiWanCity
		if (!TextUtils.isEmpty(cityName))
		{
			for (int i = 0; i < HotelConstants.specialCityNames.length; i++)
			{
				if (cityName.contains(HotelConstants.specialCityNames[i]))
				{
					isHMT = true;
					break;
				}
			}
		}

		return isHMT;
	}

	/**
	 * 将百度地图坐标转换成GPS坐标系
	 * 
	 * @param baiduPoint
	 * @param isHangKongOrMacao
	 */
	public static GPSPoint convertBaidu2GPS(LatLng baiduPoint, boolean isHangKongOrMacao)
	{
		// Same shift as the BDLocation overload, for a LatLng.
		if (baiduPoint == null)
		{
			return null;
		}
		double lon = baiduPoint.longitude;
		double lat = baiduPoint.latitude;
		if (!isHangKongOrMacao)
		{
			lat -= 0.006;
			lon -= 0.0065;
		}
		// gps
		double latitude = lat;// 纬度
		double longitude = lon;// 经度
		GPSPoint point = new GPSPoint(latitude, longitude);
		return point;
	}

	/**
	 * First tries the object saved at cacheDir/HotelCitiesData through Utils.restoreObject, then
	 * the Java-serialized raw resource hotel_cities_data. It does not write the cache itself, and
	 * returns null when both fail.
	 */
	public static ArrayList getHotelCitiesData(Context con)
	{
		// 先查缓存，如果有缓存，返回缓存
		String restoreDataPath = con.getCacheDir().getPath() + "/HotelCitiesData";
		Object restoreData = Utils.restoreObject(restoreDataPath);
		if (restoreData != null)
		{
			return (ArrayList) restoreData;
		}
		// 没有缓存，从raw获取数据
		ObjectInputStream ois = null;
		InputStream is = null;
		try
		{
			is = con.getResources().openRawResource(R.raw.hotel_cities_data);
			ois = new ObjectInputStream(is);
			Object obj = ois.readObject();
			ois.close();
			is.close();
			if (obj != null)
			{
				return (ArrayList) obj;
			}
		}
		catch (StreamCorruptedException e)
		{
			e.printStackTrace();
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (Resources.NotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 以UTF-8读取文件中的纯字符串
	 */
	public static String restoreStringData(String path)
	{
		// Reads the whole file in 1 KB chunks and decodes it as UTF-8; a missing or unreadable
		// file gives null. DateTimeUtils reads its holiday caches through this.
		FileInputStream fis = null;
		ByteArrayOutputStream bao = null;
		try
		{
			File f = new File(path);
			fis = new FileInputStream(f);
			byte[] buf = new byte[1024];
			int len = -1;
			String data = null;
			bao = new ByteArrayOutputStream(1024);
			while ((len = fis.read(buf)) != -1)
			{
				bao.write(buf, 0, len);
			}
			fis.close();
			// Decoding happens once after all bytes are collected, so a multi-byte UTF-8 character
			// split across two 1 KB reads is still rebuilt correctly.
			data = bao.toString("UTF-8");
			return data;
		}
		catch (Exception e)
		{
			LogWriter.logException(TAG, "", e);
		}
		finally
		{
			try
			{
				if (fis != null)
				{
					fis.close();
				}
				if (bao != null)
				{
					bao.close();
				}
			}
			catch (IOException e)
			{
				LogWriter.logException(TAG, "", e);
			}
		}
		return null;
	}

	/**
	 * 判断是否显示Vup预订
	 * 
	 * @param hotelOrderSubmitParam
	 * @return
	 */
	public static boolean isShowVupBook(HotelOrderSubmitParam hotelOrderSubmitParam)
	{
		// True by default, including for a null parameter; false when the room is any of the five
		// special product kinds or carries a tag with id 9 or 8. RoomInfo must be non-null when
		// the parameter is.
		boolean isshow = true;
		if (hotelOrderSubmitParam != null)
		{
			if (hotelOrderSubmitParam.RoomInfo.isIsOneByOneProduct()
					|| hotelOrderSubmitParam.RoomInfo.getIsResaleProduct()
					|| hotelOrderSubmitParam.RoomInfo.getIsHotelTicketProduct()
					|| hotelOrderSubmitParam.RoomInfo.getBoTaoNewMemberProduct()
					|| hotelOrderSubmitParam.RoomInfo.isBookingProduct())
			{
				return false;
			}
			List<ProductTagInfo> tagInfos = hotelOrderSubmitParam.RoomInfo.getTags();
			if (tagInfos != null && tagInfos.size() > 0)
			{
				for (ProductTagInfo tagInfo : tagInfos)
				{
					if (tagInfo.getId() == 9 || tagInfo.getId() == 8)
					{
						isshow = false;
						break;
					}
				}
			}
		}
		return isshow;
	}

	/**
	 * 根据手机的分辨率从dp 的单位 转成为pixel
	 */
	public static int dip2px(Context context, float dpValue)
	{
		// Adding 0.5 before the cast rounds positive values to the nearest pixel: 11 dp at density
		// 1.5 is 16.5, which becomes 17.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为dp
	 */
	public static int px2dip(Context context, float pxValue)
	{
		// Same rounding in the other direction: 25 px at density 2 is 12.5, which becomes 13.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 获得优惠券和打折的标签
	 * 
	 * @param promotionCompositeInfo
	 * @param couponsContentList
	 * @return
	 */
	public static ProductTagInfo getDiscoutFullcutTagInfo(
			PromotionCompositeInfo promotionCompositeInfo, List<ResourceContent> couponsContentList)
	{
		// Adds the StringUtils.getTrueCount value of each promotion's ownerRoom, over all days,
		// into three totals chosen by promotion type 17, 18 or 20. The tag's description is the
		// first coupon text with "{a}" replaced by the first non-zero total in that order.
		// Example: type 17 count 2 on one day and type 18 count 1 on another give "2". Null when
		// there are no days, no coupon texts or all totals are 0.
		ProductTagInfo tagInfo = null;
		if (promotionCompositeInfo == null
				|| promotionCompositeInfo.getDayRoomInfos() == null
				|| promotionCompositeInfo.getDayRoomInfos().size() < 1)
		{
			return tagInfo;
		}

		if (couponsContentList == null || couponsContentList.size() < 1)
		{
			return tagInfo;
		}

		int manjianDays = 0;
		int zhekouDays = 0;
		int discountMinus = 0;
		for (int d = 0; d < promotionCompositeInfo.getDayRoomInfos().size(); d++)
		{
			DayPromotionRoomInfo dayPro = promotionCompositeInfo.getDayRoomInfos().get(d);
			if (dayPro == null)
			{
				continue;
			}

			List<PromotionRoomInfo> promList = dayPro.getPromotionRoomInfo();
			if (promList == null || promList.size() < 1)
			{
				continue;
			}

			for (int i = 0; i < promList.size(); i++)
			{
				// Every PromotionRoomInfo in the list must carry a promotion info, since its type
				// is read without a check.
				int type = promList.get(i).getPromotionInfo().getType();
				int ownerRoom = promList.get(i).getOwnerRoom();
				int num = StringUtils.getTrueCount(ownerRoom);
				if (17 == type)
				{
					manjianDays += num;
				}
				if (18 == type)
				{
					zhekouDays += num;
				}
				if (20 == type)
				{
					discountMinus += num;
				}
			}
		}

		if (manjianDays == 0 && zhekouDays == 0 && discountMinus == 0)
		{
			tagInfo = null;
		}
		else
		{
			tagInfo = new ProductTagInfo();
			tagInfo.setColorIndex(10);
			tagInfo.setName("优惠");

			if (manjianDays > 0)
			{
				tagInfo.setDescription(couponsContentList.get(0).getContent().replace("{a}", ""
						+ manjianDays));
			}
			else if (zhekouDays > 0)
			{
				tagInfo.setDescription(couponsContentList.get(0).getContent().replace("{a}", ""
						+ zhekouDays));
			}
			else if (discountMinus > 0)
			{
				tagInfo.setDescription(couponsContentList.get(0).getContent().replace("{a}", ""
						+ discountMinus));
			}

		}

		return tagInfo;
	}

	public static String convertCalendarToString(Calendar calendar, String format)
	{
		// SimpleDateFormat uses the device's default zone and locale, not the calendar's zone, so
		// a calendar in another zone can show a different day.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(calendar.getTime());
	}

	/**
	 * True for null, for blank text, and for the exact String "null"; "null " with a trailing
	 * space is not caught, since the trim is only used for the blank test.
	 */
	public static boolean isEmptyString(Object obj)
	{
		return (obj == null || "null".equals(obj) || "".equals(obj.toString().trim()));
	}

	/**
	 * 从room中获取产品的新名称
	 */
	public static String getHotelRpNewName(Room room, boolean isFutian)
	{
		// "" unless the room has a new plan name. Upgrade rooms use that name alone; others get
		// the room group name in front unless isFutian is set or there is no group. Example: group
		// "大床房" and plan "含早" give "大床房含早".
		String roomPlanName = "";
		if (room != null)
		{
			// 如果新名称不为空，替换
			String rpname = room.getRateplanStructureNameCn();
			if (!isEmptyString(rpname))
			{
				// 升级房子
				if (room.isIsUpgradeRoom())
				{
					roomPlanName = rpname;
				}
				else
				{
					if (room.getRoomGroupInfo() != null && !isFutian)
					{
						roomPlanName = room.getRoomGroupInfo().getName() + rpname;
					}
					else
					{
						roomPlanName = rpname;
					}
				}
			}
		}
		return roomPlanName;
	}

	public static void setHotelRpOldOrNewName(TextView tvName, String oldName, String newName)
	{
		// The new name wins whenever it is not empty; the text "null" counts as empty, so the old
		// name is shown then.
		if (!isEmptyString(newName))
		{
			tvName.setText(newName);
		}
		else
		{
			tvName.setText(oldName);
		}
	}

	public static void setHotelRpSubName(TextView nameSubTv, ProductSubtitleInfo subtitleInfo)
	{
		// GONE rather than INVISIBLE, so a hidden subtitle takes no space in the row.
		if (subtitleInfo != null && subtitleInfo.isAvailable()
				&& !HotelUtils.isEmptyString(subtitleInfo.getName()))
		{
			nameSubTv.setText(subtitleInfo.getName());
			nameSubTv.setVisibility(View.VISIBLE);
		}
		else
		{
			nameSubTv.setVisibility(View.GONE);
		}
	}

	/**
	 * @return 是否进入旧版酒店预订页
	 */
	public static boolean isEnterOldHotelBookPage()
	{
		// Reads the experiment value through MVTTools with the arguments "29", "1", "0"; only the
		// value "1" selects the old book page.
		String expVal = MVTTools.getMvtExpVarValue("29", "1", "0");
		return expVal.equals("1");
	}

	/**
	 * @return 填写页是否显示新的房型信息
	 */
	public static boolean isFillInShowNewRoomInfo()
	{
		// The new room info is shown only when the experiment value is "0".
		String expVal = MVTTools.getMvtExpVarValue("435", "427", "0");
		return expVal.equals("0");
	}

	/**
	 * 单选问答.列表布局
	 */
	public static PopupWindow popupValueSingleCheckListSelectTel(final Activity context,
			final CharSequence title, final BaseAdapter adapter, int defaultSelectID,
			final IValueSelectorListener listener)
	{
		// Full-screen, focusable popup with a transparent background, shown centred over the
		// activity's decor view; the chosen row is passed to listener.
		View v = LayoutInflater.from(context).inflate(
				R.layout.popup_single_select_tel_layout, null);
		final PopupWindow window = new PopupWindow(v, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, true);
		window.setAnimationStyle(R.style.popoutwindow_animation);
		window.setBackgroundDrawable(new ColorDrawable(0x00000000));

		if (title != null)
		{
			TextView tv = (TextView) v.findViewById(R.id.single_tel_title);
			tv.setText(title);
		}
		ListView list = (ListView) v.findViewById(R.id.single_tel_list);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setAdapter(adapter);
		// A negative defaultSelectID checks and scrolls to the first row instead.
		if (defaultSelectID > -1)
		{
			list.setItemChecked(defaultSelectID, true);
			list.setSelection(defaultSelectID);
		}
		else
		{
			list.setItemChecked(0, true);
			list.setSelection(0);
		}
		window.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

		AdapterView.OnItemClickListener o = new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				PopupWindowUtils.dismissPopupWindow(context, window);
				if (listener != null)
				{
					// The popup is dismissed before the listener runs; the listener gets 0 and a
					// one-element array holding the adapter item of the tapped row.
					listener.onValueSelected(0, new Object[] { parent.getItemAtPosition(position) });
				}
			}
		};
		// The item listener is handed to OnItemClickListenerAgent together with the package
		// string, and the agent is what the list calls on a tap.
		if (o instanceof AdapterView.OnItemClickListener)
		{
			list.setOnItemClickListener(new OnItemClickListenerAgent(o,
					"com.velralio.android.hotel"));
		}
		else
		{
			list.setOnItemClickListener(o);
		}

		// A tap on the popup's root view closes it without calling the listener.
		View.OnClickListener o1 = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				PopupWindowUtils.dismissPopupWindow(context, window);
			}
		};
		if (o1 instanceof View.OnClickListener)
		{
			v.setOnClickListener(new OnClickListenerAgent(o1, "com.velralio.android.hotel"));
		}
		else
		{
			v.setOnClickListener(o1);
		}
		return window;
	}

	/**
	 * forTtoast的显示
	 * 
	 * @param context
	 * @param tip
	 *            要显示的文字
	 * @param isCenter
	 *            true为居中显示，false为居下显示
	 */
	public static void showToast(Activity context, String tip, boolean isCenter)
	{

		// Toast with the hotel_details_new_toast layout and the default short duration; isCenter
		// puts it in the middle, otherwise 20 px above the bottom.
		View toast_hotel_details = context.getLayoutInflater().inflate(
				R.layout.hotel_details_new_toast, null);
		Toast toast = new Toast(context);
		toast.setView(toast_hotel_details);
		TextView tv_hotel_details_new_toast = (TextView) toast_hotel_details
				.findViewById(R.id.tv_hotel_details_new_toast);
		tv_hotel_details_new_toast.setText(tip);
		if (isCenter)
		{
			toast.setGravity(Gravity.CENTER, 0, 0);
		}
		else
		{
			toast.setGravity(Gravity.BOTTOM, 0, 20);
		}

		toast.show();

	}

	/**
	 * Same as the String overload, with the text taken from a resource id.
	 */
	public static void showToast(Activity context, int tipID, boolean isCenter)
	{

		View toast_hotel_details = context.getLayoutInflater().inflate(
				R.layout.hotel_details_new_toast, null);
		Toast toast = new Toast(context);
		toast.setView(toast_hotel_details);
		TextView tv_hotel_details_new_toast = (TextView) toast_hotel_details
				.findViewById(R.id.tv_hotel_details_new_toast);
		tv_hotel_details_new_toast.setText(tipID);
		if (isCenter)
		{
			toast.setGravity(Gravity.CENTER, 0, 0);
		}
		else
		{
			toast.setGravity(Gravity.BOTTOM, 0, 20);
		}

		toast.show();

	}

	/**
	 * forTtoast的显示----显示效果为黑色背景，和白色文字
	 * 
	 * @param context
	 * @param tip
	 *            要显示的文字
	 * @param isCenter
	 *            true为居中显示，false为居下显示
	 */
	public static void showToastBackBlack(Activity context, String tip, boolean isCenter)
	{

		// Same placement rules as showToast, with the black-background layout.
		View toast_hotel_details = context.getLayoutInflater().inflate(
				R.layout.hotel_details_new_toast_back_black, null);
		Toast toast = new Toast(context);
		toast.setView(toast_hotel_details);
		TextView tv_hotel_details_new_toast = (TextView) toast_hotel_details
				.findViewById(R.id.tv_hotel_details_new_toast);
		tv_hotel_details_new_toast.setText(tip);
		if (isCenter)
		{
			toast.setGravity(Gravity.CENTER, 0, 0);
		}
		else
		{
			toast.setGravity(Gravity.BOTTOM, 0, 20);
		}

		toast.show();

	}

	/**
	 * 根据早餐份数获取早餐描述。
	 */
	public static String getBreakFastDesc(int breakfast)
	{
		// More than 10 gives "多早"; otherwise breakfast indexes HotelConstants.BREAKFAST_DESC, so
		// it must be 0 or more and that array must reach index 10.
		if (breakfast > 10)
			return "多早";
		else
			return HotelConstants.BREAKFAST_DESC[breakfast];
	}

	/**
	 * 获取房间描述，最多取前三项
	 * 
	 * @param showRoomInfos
	 * @return
	 */
	public static String getRoomShowInfo(ArrayList<String> showRoomInfos)
	{
		// Joins at most the first three entries with commas. Each entry gets a leading comma, and
		// replaceFirst removes the one before the first entry: ["a", "b", "c", "d"] gives "a,b,c".
		// Null or empty gives "".
		String getRoomDescribes = "";
		if (showRoomInfos == null || showRoomInfos.size() < 1)
			return getRoomDescribes;
		for (int i = 0; i < showRoomInfos.size(); i++)
		{
			if (2 < i)
			{
				break;
			}
			getRoomDescribes += ("," + showRoomInfos.get(i));
		}
		getRoomDescribes = getRoomDescribes.replaceFirst(",", "");
		return getRoomDescribes;
	}

	/**
	 * 判断是否安装微信客户端
	 * 
	 * @param ctx
	 * @return
	 */
	public static boolean isInstallWeiXinApp(Context ctx)
	{
		// Walks the installed package list looking for the package "com.tencent.mm".
		boolean isInstallWeiXin = false;
		List<PackageInfo> packages_weixin = ctx.getPackageManager()
				.getInstalledPackages(0);
		for (PackageInfo info_weixin : packages_weixin)
		{
			if ("com.tencent.mm".equals(info_weixin.packageName))
			{
				isInstallWeiXin = true;
				break;
			}
		}

		return isInstallWeiXin;

	}

	public static String toJSONDate(Calendar c)
	{
		// Always writes the suffix +0800 whatever the calendar's zone; jsonTime2millions ignores
		// the suffix, so the milliseconds round-trip unchanged.
		return "/Date(" + c.getTimeInMillis() + "+0800)/";
	}

	/**
	 * Same three formats and order as parseDateString2Calendar; all-digit text is wrapped as
	 * "/Date(...)/" first. Text of none of the three forms gives null, and "20240310" counts as
	 * milliseconds, not as a date.
	 */
	public static String formatJSONDate(String format, String jsonDate)
	{
		String dateString = null;
		if (jsonDate.contains("("))
			dateString = formatJSONDateMillisString(format, jsonDate);
		else if (jsonDate.contains("-"))
			dateString = formatDateString(format, jsonDate);
		else if (Pattern.compile("[0-9]+").matcher(jsonDate).matches())
		{
			long l = Long.parseLong(jsonDate);
			dateString = formatJSONDateMillisString(format, "/Date(" + l + "+0800)/");
		}
		return dateString;
	}

	public static String formatJSONDateMillisString(String format, String jsonDate)
	{
		long timeLong = jsonTime2millions(jsonDate);
		Calendar c = CalendarUtils.getCalendarInstance();
		c.setTimeInMillis(timeLong);
		// android.text.format.DateFormat reads the fields of the calendar, so the text follows the
		// CalendarUtils calendar's zone.
		return (String) DateFormat.format(format, c);
	}

	private static String formatDateString(String format, String jsonDate)
	{
		Date d = HotelUtils.convertString2Date(jsonDate);
		long timeLong = d.getTime();
		Calendar c = CalendarUtils.getCalendarInstance();
		c.setTimeInMillis(timeLong);
		return (String) DateFormat.format(format, c);
	}

	public static Date convertString2Date(String strDate)
	{
		// Lenient and in the device's default zone; only the leading date is read and null comes
		// back when there is none. "2024-03-10 12:00" gives that day at 0:00, and "2024-13-01"
		// rolls over to January of the next year.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		ParsePosition pos = new ParsePosition(0);
		return formatter.parse(strDate, pos);
	}

	public static Date convertMillisString2Date(String jsonDate)
	{
		// Empty-like text gives the current time; text that is not a whole number throws
		// NumberFormatException.
		Date date = new Date();
		if (isNotEmpty(jsonDate))
			date.setTime(Long.parseLong(jsonDate));
		return date;
	}

	public static Calendar convertString2Calendar(String strDate)
	{
		// Null when the text is not a whole number of milliseconds.
		Calendar calendar = null;
		try
		{
			long timeLong = Long.parseLong(strDate);
			calendar = CalendarUtils.getCalendarInstance();
			calendar.setTimeInMillis(timeLong);
		}
		catch (Exception e)
		{
			LogWriter.logException(TAG, "", e);
		}
		return calendar;
	}

	/**
	 * 将Calendar转为String类型（**月**日）
	 * 
	 * @param calendar
	 * @return
	 */
	public static String formatCalToString(Calendar calendar)
	{
		// The month is not padded but the day is: the 5th of March gives "3月05日".
		int arriveMonth = calendar.get(Calendar.MONTH) + 1;
		if (arriveMonth > 12)
			arriveMonth = 1;
		int arriveDay = calendar.get(Calendar.DAY_OF_MONTH);
		if (arriveDay < 10)
			return arriveMonth + "月0" + arriveDay + "日";
		return arriveMonth + "月" + arriveDay + "日";
	}

	/**
	 * 获取Calendar对应的星期
	 * 
	 * @param calendar
	 * @return
	 */
	public static String getWeekOfCal(Calendar calendar)
	{
		// Sets the passed calendar's zone to GMT+8, which changes the caller's object; the fields
		// are then read there, so 23:00 UTC on a Saturday gives "周日".
		String[] weekOfDays =
		{ "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		int i = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (i < 0)
			i = 0;
		return weekOfDays[i];
	}

	public static String formatMillisecond(String datePattern, long milliseconds)
	{
		// The formatter uses the device's default zone and locale.
		SimpleDateFormat formatter = new SimpleDateFormat(datePattern);
		return formatter.format(milliseconds);
	}

	/**
	 * 设置TextView中的部分字体的大小 类似于：HTML代码<big></big>
	 * 
	 * @param tv
	 * @param start
	 * @param end
	 * @param textPxSize
	 *            字体大小（dip）
	 */
	public static void setSpecialPartSize(TextView tv, int start, int end, int textPxSize)
	{
		// The true flag makes the size dip, despite the parameter name. start and end must lie
		// inside the text, since setSpan is not guarded here.
		SpannableString ss = new SpannableString(tv.getText());
		AbsoluteSizeSpan span = new AbsoluteSizeSpan(textPxSize, true);
		ss.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(ss);
	}

	/**
	 * 设置文字中的部分变色，类似于：HTML代码<%red>%</red>
	 * 
	 * @param msg
	 * @param start
	 * @param end
	 * @param color
	 * @return
	 */
	public static SpannableString setSpecialPartColor(String msg, int start, int end, int color)
	{
		// A bad range is swallowed and the text comes back without colour.
		SpannableString ss = new SpannableString(msg);
		try
		{
			ss.setSpan(new ForegroundColorSpan(color), start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		catch (Exception e)
		{
		}
		return ss;
	}

	public static void saveRemindCommentsOrderNo(Activity ac, String orderNo)
	{
		// One boolean per order number in the DIR_HAS_REMIND_COMMENTS preferences;
		// isAlreadyRemindComments reads it back, and commit writes before returning.
		SharedPreferences sp = ac.getSharedPreferences(DIR_HAS_REMIND_COMMENTS,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(orderNo, true);
		editor.commit();
	}

	public static final String DIR_HAS_REMIND_COMMENTS = "order_has_remind_comments";

	public static boolean isAlreadyRemindComments(Activity ac, String orderNo)
	{
		SharedPreferences sp = ac.getSharedPreferences(DIR_HAS_REMIND_COMMENTS,
				Activity.MODE_PRIVATE);
		return sp.getBoolean(orderNo, false);
	}

	// -------------------------------------------------------------------
	// NPS相关
	public static void saveNPSData(Activity ac, boolean hasRecommend)
	{
		// Keeps one record only: the current user's card number, today as yyyy-MM-dd and the
		// recommend flag, each overwriting the last save. getNPSDataType reads it.
		SharedPreferences sp = ac.getSharedPreferences("hotel_order_detail_commit_score_dir",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong("cardNo", User.getInstance().getCardNo());
		editor.putString("saveDate",
				convertCalendarToString(CalendarUtils.getCalendar(), "yyyy-MM-dd"));
		editor.putBoolean("hasRecommend", hasRecommend);
		editor.commit();
	}

	/**
	 * 获取NPS数据类型：同一用户30天内已推荐返回2，未推荐返回3，其他情况返回1
	 * 
	 * @param ac
	 * @return
	 */
	public static int getNPSDataType(Activity ac)
	{
		// d is the number of days from the saved date to now. Example: saved on the 1st and
		// checked on the 20th of the same month gives 19, under 30, so the same card gets 2 or 3
		// by the flag. With no saved date d stays 0 and only the card number decides.
		SharedPreferences sp = ac.getSharedPreferences("hotel_order_detail_commit_score_dir",
				Activity.MODE_PRIVATE);
		long cardNo = sp.getLong("cardNo", 0);
		String lastSaveData = sp.getString("saveDate", "");
		// 天数
		int d = 0;
		if (HotelUtils.isNotEmpty(lastSaveData))
		{
			Calendar lastCal = parseDateString2Calendar(lastSaveData);
			d = DateTimeUtils.getIntervalDays(CalendarUtils.getCalendar(), lastCal);
		}
		if (cardNo == User.getInstance().getCardNo() && d < 30)
		{
			if (sp.getBoolean("hasRecommend", false))
			{
				return 2;
			}
			else
			{
				return 3;
			}
		}
		else
			return 1;
	}

	// -------------------------------------------------------------------

	/**
	 * Activity向上推出效果
	 * 
	 * @param mContext
	 */
	public static void slideUpIn(final Activity mContext)
	{
		// The animation ids are looked up by name in getAppPackage's R$anim first; the ids of this
		// module's R are used when that fails.
		if (Integer.valueOf(android.os.Build.VERSION.SDK_INT) > 4)
		{
			int enterAnim = getReflectionAnimIDByName(R.anim.slide_up_in, "slide_up_in");
			int exitAnim = getReflectionAnimIDByName(R.anim.slow_fade_out, "slow_fade_out");
			mContext.overridePendingTransition(enterAnim, exitAnim);
		}
	}

	/**
	 * Reads a static int field of getAppPackage() + ".R$anim" by name; each of the caught
	 * exceptions returns defaultid instead.
	 */
	public static int getReflectionAnimIDByName(int defaultid, String fieldname)
	{
		int itemid = defaultid;
		try
		{
			Class<?> cls = Class.forName(getAppPackage() + ".R$anim");
			Field field = cls.getField(fieldname);
			itemid = Integer.parseInt(field.get(null).toString());
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (NoSuchFieldException e)
		{
			e.printStackTrace();
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		return itemid;
	}

	/**
	 * Same lookup in the R$style class of getAppPackage.
	 */
	public static int getReflectionStyleIDByName(int defaultid, String fieldname)
	{
		int itemid = defaultid;
		try
		{
			Class<?> cls = Class.forName(getAppPackage() + ".R$style");
			Field field = cls.getField(fieldname);
			itemid = Integer.parseInt(field.get(null).toString());
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (NoSuchFieldException e)
		{
			e.printStackTrace();
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		return itemid;
	}

	public static int getDipSize(Activity con, int unit, float value)
	{
		Resources res = con.getResources();
		// applyDimension turns value in the given unit into pixels, and the result is rounded: 10
		// dp at density 1.5 gives 15.
		float dp = TypedValue.applyDimension(unit, value, res.getDisplayMetrics());
		return Math.round(dp);
	}

	/**
	 * target is a regular expression, so a literal "." or "(" must be escaped, for example with
	 * Pattern.quote. Each match gets its own span because one span object cannot be set twice:
	 * "a1b1" with "1" colours both digits.
	 */
	public static SpannableStringBuilder highlight(String text, String target, int color)
	{
		SpannableStringBuilder spannable = new SpannableStringBuilder(text);
		Pattern p = Pattern.compile(target);
		Matcher m = p.matcher(text);
		while (m.find())
		{
			CharacterStyle span = new ForegroundColorSpan(color);
			spannable.setSpan(span, m.start(), m.end(), (Spannable.SPAN_EXCLUSIVE_EXCLUSIVE));
		}
		return spannable;
	}

	/**
	 * 获取推荐原因
	 * 
	 * @return 推荐原因
	 */
	public static List<RecommendReasonInfo> getHotelRecommendReason(
			HotelDetailsResponse hotelDetailsResponse)
	{
		// The hotel's own reason comes first, with the elong icon for type 2 and the xiaoyi icon
		// otherwise, then one entry per guide-book comment whose describe is not empty. Comments
		// are read only when getTotal is above 0; the list is empty when there is nothing.
		List<RecommendReasonInfo> result = new ArrayList<RecommendReasonInfo>();

		HotelDetailsResponse.RecommendReason rReason = hotelDetailsResponse
				.getRecommendReason();
		CommentsOfGuideBook jReason = hotelDetailsResponse.getCommentsOfGuidebook();
		RecommendReasonInfo info;
		if (rReason != null && !isEmptyString(rReason.getContent()))
		{
			info = RecommendReasonInfo.createReasonInfo();
			if (rReason.getType() == 2)
			{
				// 艺龙推荐
				info.resId = R.drawable.hotel_details_tuijian_elong;
			}
			else
			{
				info.resId = R.drawable.hotel_details_tuijian_xiaoyi;
			}
			info.content = rReason.getContent();
			result.add(info);
		}
		if (jReason != null && jReason.getTotal() > 0 && jReason.getComments() != null)
		{
			for (CommentItem item : jReason.getComments())
			{
				info = RecommendReasonInfo.createReasonInfo();
				String describe = item.getDescribe();
				if (!isEmptyString(describe))
				{
					info.content = item.getDescribe();
					// 精品推荐
					info.resId = R.drawable.hotel_details_tuijian_jingpin;
					result.add(info);
				}
			}
		}

		return result;
	}

	/**
	 * 获取推荐原因
	 * 
	 * @return 推荐原因
	 */
	public static List<RecommendReasonInfo> getHotelRecommendReason(
			HotelSheShiDetailsResponse hotelDetailsResponse)
	{
		// Same as the HotelDetailsResponse overload, except that a non-type-2 reason uses the
		// hotel_details_tuijian_xiaoyi_tou icon.
		List<RecommendReasonInfo> result = new ArrayList<RecommendReasonInfo>();

		HotelDetailsResponse.RecommendReason rReason = hotelDetailsResponse
				.getRecommendReason();
		CommentsOfGuideBook jReason = hotelDetailsResponse.getCommentsOfGuidebook();
		RecommendReasonInfo info;
		if (rReason != null && !isEmptyString(rReason.getContent()))
		{
			info = RecommendReasonInfo.createReasonInfo();
			if (rReason.getType() == 2)
			{
				// 艺龙推荐
				info.resId = R.drawable.hotel_details_tuijian_elong;
			}
			else
			{
				info.resId = R.drawable.hotel_details_tuijian_xiaoyi_tou;
			}
			info.content = rReason.getContent();
			result.add(info);
		}
		if (jReason != null && jReason.getTotal() > 0 && jReason.getComments() != null)
		{
			for (CommentItem item : jReason.getComments())
			{
				info = RecommendReasonInfo.createReasonInfo();
				String describe = item.getDescribe();
				if (!isEmptyString(describe))
				{
					info.content = item.getDescribe();
					// 精品推荐
					info.resId = R.drawable.hotel_details_tuijian_jingpin;
					result.add(info);
				}
			}
		}

		return result;
	}

	/**
	 * Keeps order and duplicates: "4222" adds WeChat pay only when WeChat is installed, "0" always
	 * adds other pay, and any other code is skipped. The installed packages are scanned again for
	 * each "4222".
	 */
	public static List<HotelSelectPaymentInfo> getPaymentSelectData(Context con, List<String> data)
	{
		List<HotelSelectPaymentInfo> list = new ArrayList<HotelSelectPaymentInfo>();
		if (data != null)
		{
			for (int i = 0; i < data.size(); i++)
			{
				// 支付方式 微信支付
				if ("4222".equals(data.get(i)) && isInstallWeiXinApp(con))
				{
					list.add(new HotelSelectPaymentInfo("微信支付",
							R.drawable.hotel_order_pay_weixin, "4222"));
				}
				// 支付方式 其他支付
				if ("0".equals(data.get(i)))
				{
					list.add(new HotelSelectPaymentInfo("其他支付",
							R.drawable.hotel_order_pay_other, "0"));
				}
			}
		}
		return list;
	}

	/**
	 * 获取手机屏幕宽度
	 */
	public static int getScreenWidth()
	{
		// Resources.getSystem() describes the whole display in its current orientation,
		// independent of any window.
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	/**
	 * 获取手机屏幕高度
	 */
	public static int getScreenHeight(Activity context)
	{
		// Display height minus the status bar unless the window has FLAG_FULLSCREEN, plus fixed
		// corrections for the models M351, M040 and X909T. Example: 1920 px with a 75 px status
		// bar on any other model gives 1845.
		WindowManager.LayoutParams attrs = context.getWindow().getAttributes();
		boolean flag = (attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
		Resources resource = context.getResources();
		int notificationBarHeight = getStatusBarHeight(context);

		int fullScreenHeight = resource.getDisplayMetrics().heightPixels;
		float density = resource.getDisplayMetrics().density;
		// 屏幕高度
		int realScreenHeight = fullScreenHeight;
		if (!flag)
		{
			realScreenHeight = fullScreenHeight - notificationBarHeight;

			if ("M351".equals(Build.MODEL))
			{
				realScreenHeight -= HEIGHT_BOTTOM_BAR_MEIZU;
			}

			if ("M040".equals(Build.MODEL))
			{
				realScreenHeight -= 112;
			}
			if ("X909T".equals(Build.MODEL))
			{
				// X909T机型的高度补偿
				realScreenHeight += 9;
			}

		}
		return realScreenHeight;
	}

	/**
	 * 获得状态栏的高度
	 * 
	 * @param context
	 * @return
	 */
	public static int getStatusBarHeight(Context context)
	{
		int statusBarHeight = 0;
		try
		{
			// Reads the status_bar_height id from the platform's internal R$dimen by reflection;
			// any failure leaves 0.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		return statusBarHeight;
	}

	public static String getDeviceID(Context con)
	{
		return Utils.getDeviceID(con);
	}

	/**
	 * 将Calendar对象中的时，分，秒，毫秒值全部归零
	 * 
	 * @param calendar
	 * @return
	 */
	public static void clearTimeForCalendar(Calendar calendar)
	{
		// Changes the calendar in place, in its own zone: 14:35:20.123 becomes 00:00:00.000 of the
		// same day. Null is ignored.
		if (calendar != null)
		{
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
		}
	}

	public static void saveAppSwitch(Context con, JSONObject switchJSON)
	{
		Utils.saveAppSwitch(con, switchJSON);
	}

	/**
	 * 将gps坐标转换为百度经纬度坐标
	 * 
	 * @param sourceLatLng
	 *            待转换坐标
	 */
	public static LatLng convertGPS2Baidu(LatLng sourceLatLng, boolean isHangKongOrMacao)
	{
		// The source type is GPS when the flag is set and COMMON otherwise; CoordinateConverter
		// returns the point in Baidu coordinates.
		LatLng destLatLng = null;
		CoordinateConverter converter = new CoordinateConverter();

		if (isHangKongOrMacao)
		{
			converter.from(CoordinateConverter.CoordType.GPS);
			converter.coord(sourceLatLng);
			destLatLng = converter.convert();
		}
		else
		{
			converter.from(CoordinateConverter.CoordType.COMMON);
			converter.coord(sourceLatLng);
			destLatLng = converter.convert();
		}
		return destLatLng;
	}

	/**
	 * 手机震动功能
	 * 
	 * @param activity
	 * @param milliseconds
	 */
	public static void startVibrate(Activity activity, long milliseconds)
	{
		// Needs the VIBRATE permission; the vibrator runs for the given milliseconds.
		Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		vib.vibrate(milliseconds);
	}

	/**
	 * 计算两个calendar之间相差的天数
	 * 
	 * @param d1
	 * @param d2
	 * @return
	 */
	public static int getDaysBetween(Calendar d1, Calendar d2)
	{
		// Days between the dates in either order, times of day ignored: DAY_OF_YEAR difference
		// plus the length of each year from the earlier year up to the later one. Example:
		// December 30 of a non-leap year (day 364) to January 2 gives 2 minus 364, -362, plus 365,
		// that is 3.
		if (d1.after(d2))
		{ // swap dates so that d1 is start and d2 is end
			Calendar swap = d1;
			d1 = d2;
			d2 = swap;
		}
		int days = d2.get(Calendar.DAY_OF_YEAR) - d1.get(Calendar.DAY_OF_YEAR);
		int y2 = d2.get(Calendar.YEAR);
		if (d1.get(Calendar.YEAR) != y2)
		{
			// The clone keeps the add calls below from moving the caller's calendar.
			d1 = (Calendar) d1.clone();
			do
			{
				// getActualMaximum gives 366 for a leap year, so leap years count correctly.
				days += d1.getActualMaximum(Calendar.DAY_OF_YEAR);
				d1.add(Calendar.YEAR, 1);
			} while (d1.get(Calendar.YEAR) != y2);
		}
		return days;
	}

	public static Bitmap scrollView2Bitmap(ScrollView scrollView)
	{
		// Height is the sum of the children's heights and width is the ScrollView's, and ARGB_8888
		// uses four bytes per pixel: 1080 by 5000 takes about 21.6 MB. The view must already be
		// laid out, or the sizes are 0 and createBitmap throws.
		int h = 0;
		for (int i = 0; i < scrollView.getChildCount(); i++)
		{
			h += scrollView.getChildAt(i).getHeight();
		}
		Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);
		scrollView.draw(c);
		return bitmap;
	}

	/**
	 * The default for null, blank or the exact String "null"; otherwise toString() without
	 * trimming.
	 */
	public static String convertToString(Object data, String def)
	{
		String result = def;
		if (data != null && !"".equals(data.toString().trim())
				&& !"null".equals(data))
		{
			result = data.toString();
		}
		return result;
	}

	/**
	 * 隐藏输入法键盘
	 * 
	 * @param activity
	 */
	public static void hideSoftKeyboard(Activity activity)
	{
		// Does nothing when no view has focus, as the focused view's window token is needed.
		if (activity.getCurrentFocus() != null)
		{
			((InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					activity.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 两个经纬度之间的距离（km）
	 * 
	 * @return
	 */
	public static double GetDistance(double lat1, double lng1, double lat2, double lng2)
	{
		// Haversine formula on a sphere, in kilometres. Example: (0, 0) to (0, 1) is one degree of
		// longitude on the equator, 6378.137 × π / 180, about 111.32 km.
		double radLat1 = rad(lat1);
		double radLat2 = rad(lat2);
		double a = radLat1 - radLat2;
		double b = rad(lng1) - rad(lng2);

		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1)
				* Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		return s;
	}

	private static double rad(double d)
	{
		return d * Math.PI / 180.0;
	}

	/**
	 * 自定义fit时间格式
	 */
	public static String formatDateString(String format, Date date)
	{
		// The fields come from a CalendarUtils calendar, so that calendar's zone decides the text,
		// not the device's.
		long timeLong = date.getTime();
		Calendar c = CalendarUtils.getCalendarInstance();
		c.setTimeInMillis(timeLong);
		return (String) DateFormat.format(format, c);
	}

	/**
	 * 判断是否是同一天
	 */
	public static boolean isTheSameDay(Date d1, Date d2)
	{
		// Both dates are read in the CalendarUtils zone, so two instants on different device-local
		// days can still count as the same day.
		Calendar c1 = CalendarUtils.getCalendarInstance();
		Calendar c2 = CalendarUtils.getCalendarInstance();
		c1.setTime(d1);
		c2.setTime(d2);
		return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
				&& c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
				&& c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 判断是否是同一天
	 */
	public static boolean isTheSameDay(Calendar c1, Calendar c2)
	{
		// Null-safe, and each calendar is read in its own zone.
		return c1 != null
				&& c2 != null
				&& c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
				&& c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
				&& c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH);
	}
	
	/**
	 * 计算两个经纬度点之间的距离（km）
	 */
	public static double calcDistance(double lon1,double lat1,double lon2,double lat2){
		// Arguments come as longitude then latitude, the reverse of GetDistance; DistanceUtil
		// returns metres, divided here into kilometres.
		LatLng ptStart = new LatLng(lat1, lon1);
		LatLng ptEnd = new LatLng(lat2, lon2);
		
		return DistanceUtil.getDistance(ptStart, ptEnd) / 1000;
	} 

	/**
	 * 验证电话号码是否正确
	 * 
	 * @param phoneNum
	 * @return 返回不为null则可以认为是正确的电话号码
	 */
	public static String getTel(String phoneNum)
	{
		// Keeps the trimmed text only when it parses as a long strictly between 10000000000 and
		// 20000000000, an 11-digit number starting with 1; " 12345678901 " gives "12345678901" and
		// "10000000000" gives null. Long.valueOf accepts a leading "+", so "+12345678901" passes
		// unchanged.
		if (phoneNum != null)
		{
			phoneNum = phoneNum.trim();
			long num = 0;
			try
			{
				num = Long.valueOf(phoneNum);
			}
			catch (Exception ex)
			{
			}
			if (num > 10000000000L && num < 20000000000L)
			{
				// 此处不考虑为数字全为1或0的情况
				// 正确手机号
			}
			else
				phoneNum = null;
		}
		return phoneNum;
	}

	public static void showInfo(Context context, String titleInfo, String info)
	{
		// titleInfo is not used; context is typed Context, so the plain Toast overload below is
		// the one called.
		showToast(context, info, true);
	}

	public static void showToast(Context context, String tip, boolean isCenter)
	{
		// Long duration; without isCenter the toast keeps the platform's default position.
		Toast toast = Toast.makeText(context, tip, Toast.LENGTH_LONG);
		if (isCenter)
		{
			toast.setGravity(Gravity.CENTER, 0, 0);
		}
		toast.show();
	}

	/**
	 * 转换为long
	 */
	public static long convertToLong(Object data, long i)
	{
		// Same two steps as convertToInt for long values: "1.5E3" fails as a long and then gives
		// 1500 through the double.
		long result = i;
		if (data != null && !"".equals(data.toString().trim())
				&& !"null".equals(data))
		{
			try
			{
				result = Long.valueOf(data.toString());
			}
			catch (Exception ex)
			{
				try
				{
					result = Double.valueOf(data.toString()).longValue();
				}
				catch (Exception ex2)
				{

				}
			}
		}
		return result;
	}

	/**
	 * 测试网络是否连接，需要访问网络权限
	 * 
	 * @return
	 */
	public static boolean isNetworkReady(Context con)
	{
		// True when Wi-Fi or mobile data is connected; other network types count as not ready, and
		// any exception gives false. Needs the ACCESS_NETWORK_STATE permission.
		boolean bReturn = true;
		try
		{
			ConnectivityManager cm = (ConnectivityManager) con
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (ni != null && ni.getState() == NetworkInfo.State.CONNECTED)
			{
				WifiManager wifi = (WifiManager) con.getSystemService(Context.WIFI_SERVICE);
				wifi.getConnectionInfo();

				bReturn = true;
			}
			else
			{
				ni = null;
				ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (ni != null && ni.getState() == NetworkInfo.State.CONNECTED)
				{
					bReturn = true;
				}
				else
					bReturn = false;
			}
		}
		catch (Exception e)
		{
			LogWriter.logException(TAG, "", e);
			bReturn = false;
		}
		return bReturn;
	}

	/**
	 * 判断字符串是否为非空.
	 * 
	 * @param str
	 *            字符串
	 * @return 是true, 否false
	 */
	public static boolean isNotEmpty(String str)
	{
		// False for null, empty or blank text, and for "null" even with spaces around it.
		return str != null && str.length() != 0 && !str.trim().equals("")
				&& !str.trim().equals("null");
	}

	/**
	 * 从SharePreferencs读取第一次安装时的ChannelID.
	 * 
	 * @return
	 */
	private static String getFirstInstalledChannelID()
	{
		// "" when no channel was stored at first install.
		SharedPreferences sp = Globals.getContext().getSharedPreferences(
				"channelId", Context.MODE_PRIVATE);
		String channelID = sp.getString("channelId", "");
		return channelID;
	}

	/**
	 * 获取渠道号. <br>
	 * 先从SharePreferences读取第一次安装时的ChannelID, 为空时从安装包中读取.
	 * 
	 * @return
	 */
	public static String getChannelID()
	{
		// The stored first-install channel wins; PackerNg.getChannel() is only read when it is
		// empty.
		String channelID = getFirstInstalledChannelID();
		if (TextUtils.isEmpty(channelID))
		{
			channelID = PackerNg.getChannel();
		}
		return channelID;
	}

	/**
	 * 判断是否展示新用户大翻牌
	 * 
	 * @return true：屏蔽，false：取消屏蔽
	 */
	public static boolean isNotShowNewCustomerBanner()
	{
		// Fixed false, so the banner is not hidden by this check.
		return false;
	}

	/**
	 * 返回预订页的时候设置需要刷新
	 */
	public static void backBookReflush()
	{
		// Sets the shared AppConstants.isShouldRefresh flag only when HotelBookActivity is on top;
		// the flag is not cleared here.
		Activity top = Utils.getTopActivity();
		if (top instanceof HotelBookActivity)
		{
			AppConstants.isShouldRefresh = true;
		}

	}

	/**
	 * 返回详情页的时候设置需要刷新
	 */
	public static void backHotelDetailReflush()
	{
		// Same as backBookReflush for HotelDetailsActivity.
		Activity top = Utils.getTopActivity();
		if (top instanceof HotelDetailsActivity)
		{
			AppConstants.isShouldRefresh = true;
		}
	}

	/**
	 * 安全的字符串截取功能。
	 * 
	 * @param text
	 * @param start
	 * @param end
	 * @return
	 */
	public static String getSubstring(String text, int start, int end)
	{
		// "" for empty-like text (including "null") and for indexes substring rejects: ("abc", 1,
		// 5) gives "". It does not throw.
		String substring = "";
		if (isEmptyString(text) || text.length() == 0)
		{
			return substring;
		}
		try
		{
			substring = text.substring(start, end);
		}
		catch (Exception e)
		{

		}
		return substring;
	}

	/**
	 * @return MVT实验值是否为1
	 */
	public static boolean mvtTCService()
	{
		// True only when the experiment value read with "410", "401", "0" is "1".
		String expVal = MVTTools.getMvtExpVarValue("410", "401", "0");
		return "1".equals(expVal);
	}

	/**
	 * 跳转到H5界面的接口方法,统一管理链接的跳转方式.
	 * 
	 * @param context
	 * @param url
	 *            页面地址
	 * @param title
	 *            标题，可选
	 * @param requestCode
	 *            为-1时使用非for的跳转.
	 * @param objects
	 *            第一个参数为Boolean时作为isNeedHead传递
	 */
	public static void gotoH5WebView(BaseVolleyActivity context, String url, String title,
			int requestCode, Object... objects)
	{
		// Nothing happens for an empty url. The title is passed only when it is not empty, and a
		// Boolean first extra argument becomes isNeedHead. requestCode -1 starts the page without
		// waiting for a result.
		if (!isEmptyString(url))
		{
			Intent it = new Intent(context, WebViewActivity.class);
			if (!isEmptyString(title))
			{
				it.putExtra("title", title);
			}
			it.putExtra("url", url);
			if (objects != null && objects.length > 0 && objects[0] instanceof Boolean)
			{
				it.putExtra("isNeedHead", (Boolean) objects[0]);
			}
			if (requestCode == -1)
			{
				context.startActivity(it);
			}
			else
			{
				context.startActivityForResult(it, requestCode);
			}
		}
	}

	/**
	 * 跳转到webview,不需要返回值.覆写方法.
	 * 
	 * @see HotelUtils#gotoH5WebView(BaseVolleyActivity, String, String, int, Object...)
	 */
	public static void gotoH5WebView(BaseVolleyActivity context, String url, String title)
	{
		// Passes -1 and no extras, so the page is started without a result and without isNeedHead.
		gotoH5WebView(context, url, title, -1);
	}

	/**
	 * 判断是否为移动数据网络
	 * 
	 * @param context
	 * @return boolean
	 */
	public static boolean isMobileFotNetworkType(Context context)
	{

		// True only when the active network is connected and of mobile type; Wi-Fi, other types or
		// no network give false.
		boolean result = false;
		ConnectivityManager mConnectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mConnectivity.getActiveNetworkInfo();
		if (info != null && info.getState() == NetworkInfo.State.CONNECTED)
		{
			switch (info.getType())
			{
			case ConnectivityManager.TYPE_MOBILE:
				result = true;
				break;
			case ConnectivityManager.TYPE_WIFI:
				result = false;
				break;
			default:
				result = false;
				break;
			}
		}

		return result;

	}

	/**
	 * 重构的array到ArrayList的转换函数
	 */
	public static ArrayList<HashMap<String, Object>> convertArray2List(
			com.alibaba.fastjson.JSONArray data, ArrayList<String> keysFilter)
	{
		// Null input gives null. JSON objects become maps through convert2HashMap with the same
		// filter, and other values are wrapped under DEFAULT_KEY: [{"a":1}, 5] gives [{a=1},
		// {default_key=5}]. On an exception the list built so far is returned.
		if (data == null)
			return null;

		ArrayList<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();
		try
		{
			int len = data.size();
			for (int i = 0; i < len; i++)
			{
				Object o = data.get(i);
				if (o instanceof com.alibaba.fastjson.JSONObject)
				{
					result.add(convert2HashMap((com.alibaba.fastjson.JSONObject) o, keysFilter));
				}
				else
				{
					HashMap<String, Object> item = new HashMap<String, Object>();
					item.put(HotelUtils.DEFAULT_KEY, o);
					result.add(item);
				}
			}

			return result;

		}
		catch (Exception ex)
		{
			LogWriter.logException(TAG, "", ex);
		}
		return result;
	}

	/**
	 * 用来将JSONObject转换为HashMap<br>
	 * 
	 * @param data
	 *            原始的JSONObject对象
	 * @param keysFilter
	 *            允许存储为HashMap的key集合，如果传Null则存储所有Key
	 * @return
	 */
	public static HashMap<String, Object> convert2HashMap(com.alibaba.fastjson.JSONObject data,
			ArrayList<String> keysFilter)
	{
		// With a filter only the listed keys with non-null values are copied; without one every
		// key is. Nested arrays are converted with no filter, so the filter only limits the top
		// level; nested objects stay JSONObject. On an exception the map built so far is returned.
		HashMap<String, Object> result = new HashMap<String, Object>();
		try
		{
			String key;
			Object o;
			if (keysFilter != null)
			{
				int len2 = keysFilter.size();
				for (int j = 0; j < len2; j++)
				{
					key = keysFilter.get(j);
					o = data.get(key);
					if (o != null)
					{
						if (o instanceof com.alibaba.fastjson.JSONArray)
						{
							o = HotelUtils.convertArray2List((com.alibaba.fastjson.JSONArray) o,
									null);
						}
						result.put(key, o);
					}
				}
			}
			else
			{
				Iterator<String> iter = data.keySet().iterator();
				while (iter.hasNext())
				{
					key = iter.next();
					o = data.get(key);
					if (data != null)
					{
						if (o instanceof com.alibaba.fastjson.JSONArray)
						{
							o = HotelUtils.convertArray2List((com.alibaba.fastjson.JSONArray) o,
									null);
						}
						result.put(key, o);
					}
				}
			}
		}
		catch (Exception ex)
		{
			Log.e(TAG, "convert to hashtable failed!", ex);
		}
		return result;
	}

	/**
	 * 得到IMEI号
	 * 
	 * @param context
	 * @return
	 */
	public static String getIMEI(Context context)
	{
		// Needs the READ_PHONE_STATE permission and can return null.
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = telephonyManager.getDeviceId();
		return imei;
	}

	/*
	 * 获取RN配置
	 */
	public static void getRNConfig(BaseVolleyActivity context, String channel, String page,
			String position, int jsonTask, boolean isshowdialog)
	{
		// Builds the public parameter object, adds the channel, page and position of the wanted
		// configuration, and sends it through the activity's requestHttp as a StringResponse.
		// jsonTask is stored as the request tag.
		JSONObject contentResourceParams = JSONInterfaceManager.buildPublicJSONV2();
		contentResourceParams.put("isGetRequest", true);
		contentResourceParams.put("productLine", "Android");
		contentResourceParams.put("channel", channel);
		contentResourceParams.put("page", page);
		contentResourceParams.put("positionId", position);
		contentResourceParams.put("version", "");

		RequestOption req = new RequestOption();
		req.setJsonParam(contentResourceParams);
		req.setTag(jsonTask);
		
		context.requestHttp(req, HotelAPI.contentResource, StringResponse.class, isshowdialog);
	}


	/* 
	 * 判断RN是否可用
	 * */
	public static boolean isRNAvailable(){
		// Available only when the experiment value is "0".
		String isAvailable = MVTTools.getMvtExpVarValue("311", "298", "1");
		return isAvailable.equals("0");  //0可用
	}

	/*
	 * 从本地cache获取RN配置
	 */
	public static String getRNCache(Context context, String cacheKey)
	{
		// Read-once: returns the stored value or "---" when the key is missing, then removes the
		// key and commits, so a second call for the same key gives "---".
		final String FILE_NAME = "React_Native_Storage.xml";

		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		String value = sp.getString(cacheKey, "---");		
		
		//获取完之后立刻清空
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(cacheKey);
		editor.commit();

		return value;
	}

	//获取色值
	public static int parseColor2Int(String color){
		// Red when the text cannot be parsed; Color.parseColor accepts "#RRGGBB", "#AARRGGBB" and
		// a few colour names.
		int result = Color.RED;
		try{
			result = Color.parseColor(color);
		}catch(Exception ex){
			LogWriter.logException("HotelUtils", "", ex);
		}
		return result;
	}

	/**
	 * Full-width (全角) letters, digits, signs and spaces to their half-width forms, so typed text
	 * matches the stored names; other characters are kept. Null gives null.
	 */
	public static String ToDoubleChar(String input)
	{
		if (input == null)
		{
			return null;
		}
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++)
		{
			if (c[i] == '\u3000')
			{
				c[i] = ' ';
			}
			else if (c[i] >= '\uff01' && c[i] <= '\uff5e')
			{
				// Full-width forms sit 65248 above their ASCII forms: 'Ａ' (U+FF21) becomes 'A'
				// (U+0041).
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}

	/**
	 * A countdown as HH:MM:SS: 3725000 ms gives "01:02:05". Hours are not limited to 24;
	 * negative values count as 0.
	 */
	public static String changeMillisecondToDateTime(long millis)
	{
		// Remaining milliseconds are dropped by the division: 999 gives "00:00:00", and 90000000
		// gives "25:00:00".
		long seconds = Math.max(0, millis) / 1000;
		long hours = seconds / 3600;
		long minutes = (seconds % 3600) / 60;
		long secs = seconds % 60;
		return String.format("%02d:%02d:%02d", hours, minutes, secs);
	}

	/**
	 * Drops the zero decimals of an amount: "12.50" gives "12.5", "12.00" gives "12", "120" stays.
	 */
	public static String deleteMoneyOfZero(String money)
	{
		if (money == null || money.indexOf('.') < 0)
		{
			return money;
		}
		// Runs only when there is a dot, so "120" keeps its zero; "100.0" becomes "100." and then
		// "100".
		String result = money.replaceAll("0+$", "");
		if (result.endsWith("."))
		{
			result = result.substring(0, result.length() - 1);
		}
		return result;
	}

	/**
	 * A discount as the number shown before "折": 0.75 or 75 give "7.5", 0.8 gives "8". Values are
	 * read as a fraction of 1 (up to 1) or as a percentage (above 10).
	 */
	public static String discountToString(Context context, Object discount)
	{
		// Values up to 1 are multiplied by ten, values above 10 divided by ten, and values from 1
		// to 10 kept: 8.5 stays 8.5. Text that does not parse counts as 0.
		double d = convertToDouble(discount, 0);
		if (d <= 1)
		{
			d = d * 10;
		}
		else if (d > 10)
		{
			d = d / 10;
		}
		return MathUtils.doubleFormat(MathUtils.roudingDouble(d, 1));
	}

	/**
	 * The date of a server date string ("/Date(millis+0800)/", millis or yyyy-MM-dd) as a Calendar;
	 * the format is only used for display by the callers and does not change the result.
	 */
	public static Calendar formatJSONDate2Calendar(String format, String jsonDate)
	{
		// format is not used; null gives null and all other text goes through
		// parseDateString2Calendar.
		if (jsonDate == null)
		{
			return null;
		}
		return parseDateString2Calendar(jsonDate);
	}

	/**
	 * URL of the head picture of a city on the hotel list. The hotel part has no source of such
	 * pictures, so there is none (null) and the list shows no head picture.
	 */
	public static String getHeadPicByCityID(String cityId)
	{
		return null;
	}

	/**
	 * The recommendation header of the details page, as in getHotelRecommendReason: the hotel's
	 * own recommendation (type 2 elong, else xiaoyi) first, otherwise the first guide-book
	 * comment; null when the hotel has neither.
	 */
	public static View getRecommendReasonView(HotelDetailsResponse details, Context context,
			AbsRecommendReason.OnRecommendListener listener)
	{
		// Only one header is built: the hotel's own reason wins, and the guide-book view needs at
		// least one comment. The listener is set before show() creates the view.
		if (details == null)
		{
			return null;
		}
		AbsRecommendReason reason = null;
		HotelDetailsResponse.RecommendReason rReason = details.getRecommendReason();
		CommentsOfGuideBook jReason = details.getCommentsOfGuidebook();
		if (rReason != null && !isEmptyString(rReason.getContent()))
		{
			if (rReason.getType() == 2)
			{
				reason = new RecommendReasonElong(context, rReason);
			}
			else
			{
				reason = new RecommendReasonXiaoYi(context, rReason);
			}
		}
		else if (jReason != null && jReason.getTotal() > 0 && jReason.getComments() != null
				&& jReason.getComments().size() > 0)
		{
			reason = new RecommendReasonJingPin(context, jReason);
		}
		if (reason == null)
		{
			return null;
		}
		reason.setOnRecommendListener(listener);
		return reason.show();
	}

	/**
	 * Opens WeChat for a mini program. The WeChat SDK in use cannot pass the program's path, so
	 * WeChat itself is opened; nothing happens when it is not installed.
	 */
	public static void gotoWxMiniprogram(Context context, String path)
	{
		// path is not used. FLAG_ACTIVITY_NEW_TASK is added for a context that is not an Activity,
		// which the platform needs to start an activity from it.
		if (context == null || !isInstallWeiXinApp(context))
		{
			return;
		}
		Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
		if (intent != null)
		{
			if (!(context instanceof Activity))
			{
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		}
	}

	/** Whether MVT (A/B test) data may be used. */
	public static boolean isMVTAvailable()
	{
		// Fixed answer; no experiment value is read.
		return true;
	}

	/** Details page: open the new map page rather than the old one. */
	public static boolean isNewHotelDetailMapAvailable()
	{
		return true;
	}

	/** Details page: high-star hotels get the high-star layout. */
	public static boolean isShowHotelDetailsHighStar()
	{
		return true;
	}

	/** Lists and room lists use the new tag layout. */
	public static boolean isShowHotelListUINew()
	{
		return true;
	}

	/** Room products are also shown under their new names. */
	public static boolean isShowHotelRpNewName()
	{
		return true;
	}

	/** The bargain ("砍价") feature is on. */
	public static boolean isShowKanJia()
	{
		return true;
	}

	/** The order lottery ("单单有奖") is on. */
	public static boolean isShowLottery()
	{
		return true;
	}

	/**
	 * Whether the signed-in user is a VIP (dragon) member.
	 */
	public static boolean isVIPMember()
	{
		// isLogin is checked first, so isDragonVIP is only asked for a signed-in user.
		return User.getInstance().isLogin() && User.getInstance().isDragonVIP();
	}

	/**
	 * Whether this app's process is the one the user currently sees.
	 */
	public static boolean isRunningForeground(Context context)
	{
		// Only a process named exactly like the package, the app's main process, can match, and it
		// must have foreground importance; no manager or no process list gives false.
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am
				.getRunningAppProcesses();
		if (processes == null)
		{
			return false;
		}
		String packageName = context.getPackageName();
		for (ActivityManager.RunningAppProcessInfo process : processes)
		{
			if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
					&& packageName.equals(process.processName))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Single choice list at the bottom of the screen; the listener gets id and the chosen
	 * position.
	 */
	public static void popupValueSingleCheckList(Activity context, int id, CharSequence title,
			BaseAdapter adapter, int selected, IValueSelectorListener listener)
	{
		// Bottom popup from PopupWindowUtils, passing null for its last two arguments.
		PopupWindowUtils.popupBottomValueSingleCheckList(context, id, title, adapter, selected,
				listener, null, null);
	}

	/**
	 * Decodes a raw or drawable resource as an RGB_565 bitmap, which takes half the memory.
	 */
	public static Bitmap readBitMap(Context context, int resId)
	{
		// RGB_565 uses two bytes per pixel against four for ARGB_8888 and has no alpha, so
		// transparent parts turn opaque. The stream is closed in finally even when decoding
		// throws.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream is = context.getResources().openRawResource(resId);
		try
		{
			return BitmapFactory.decodeStream(is, null, opt);
		}
		finally
		{
			try
			{
				is.close();
			}
			catch (IOException e)
			{
				LogWriter.logException(TAG, "", e);
			}
		}
	}

	/** City id for a city name (see CityDataUtil). */
	public static String retriveCityId(Context context, String cityName)
	{
		// Same call as retriveCityIdByCityName below.
		return CityDataUtil.retriveCityIdByCityName(context, cityName);
	}

	public static String retriveCityIdByCityName(Context context, String cityName)
	{
		return CityDataUtil.retriveCityIdByCityName(context, cityName);
	}

	/** The known city name contained in a located city name or address (see CityDataUtil). */
	public static String retriveCityName(Context context, String name)
	{
		return CityDataUtil.retriveCityName(context, name);
	}

}
