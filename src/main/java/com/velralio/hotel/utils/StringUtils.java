package com.velralio.hotel.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.velralio.hotel.entity.HotelTeQuanEntity;

/**
 * String helpers of the hotel part.
 */
public class StringUtils {

	private static final int COLOR_RED = Color.parseColor("#ff5555");
	private static final int COLOR_BRIGHT = Color.parseColor("#ff5a33");
	private static final int COLOR_GREEN = Color.parseColor("#43c19e");

	/**
	 * @return true for null, "" or text of only white space
	 */
	public static boolean isEmpty(CharSequence str) {
		return str == null || str.toString().trim().length() == 0;
	}

	public static boolean isNotEmpty(CharSequence str) {
		return !isEmpty(str);
	}

	/**
	 * Trims white space at both ends, including the full-width space (U+3000). Null gives "".
	 */
	public static String myTrim(String str) {
		if (str == null) {
			return "";
		}
		int start = 0;
		int end = str.length();
		while (start < end && isBlankChar(str.charAt(start))) {
			start++;
		}
		while (end > start && isBlankChar(str.charAt(end - 1))) {
			end--;
		}
		return str.substring(start, end);
	}

	private static boolean isBlankChar(char c) {
		return Character.isWhitespace(c) || c == '\u3000' || c == '\u00a0';
	}

	/**
	 * The text with the part [start, end) in red.
	 */
	public static SpannableString getRedText(String text, int start, int end) {
		return colorPart(text, start, end, COLOR_RED);
	}

	/**
	 * The text with every occurrence of special highlighted.
	 */
	public static SpannableString getBrightText(String text, String special) {
		return colorAll(text, special, COLOR_BRIGHT);
	}

	/**
	 * The text with every occurrence of special in green.
	 */
	public static SpannableString getBrightGreenText(String text, String special) {
		return colorAll(text, special, COLOR_GREEN);
	}

	private static SpannableString colorPart(String text, int start, int end, int color) {
		SpannableString span = new SpannableString(text == null ? "" : text);
		if (start >= 0 && end <= span.length() && start < end) {
			span.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}

	private static SpannableString colorAll(String text, String special, int color) {
		SpannableString span = new SpannableString(text == null ? "" : text);
		if (text == null || isEmpty(special)) {
			return span;
		}
		int index = text.indexOf(special);
		while (index >= 0) {
			span.setSpan(new ForegroundColorSpan(color), index, index + special.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			index = text.indexOf(special, index + special.length());
		}
		return span;
	}

	/**
	 * Number of rooms in an owner-room value: each set bit stands for one room, so 0b101 gives 2.
	 */
	public static int getTrueCount(int ownerRoom) {
		return Integer.bitCount(ownerRoom);
	}

	/**
	 * Checks a mainland ID card number.
	 * 
	 * @return "" when the number is valid, otherwise the reason
	 */
	public static String iDCardValidate(String idCard) {
		if (isEmpty(idCard)) {
			return "身份证号码不能为空";
		}
		if (!new IDCardValidator().isValidatedAllIdcard(idCard.trim())) {
			return "身份证号码有误";
		}
		return "";
	}

	/**
	 * Text of the lottery ("单单有奖") privilege popup: its description, then the deadline kept in
	 * extData when there is one.
	 */
	public static String getDanDanPopContent(HotelTeQuanEntity entity, Context context) {
		if (entity == null) {
			return "";
		}
		String desc = entity.getLableDesc() == null ? "" : entity.getLableDesc();
		Object deadline = entity.getExtData();
		if (deadline != null && isNotEmpty(deadline.toString())) {
			return desc + "（" + deadline + "截止）";
		}
		return desc;
	}
}
