package com.velralio.hotel.utils;

import java.util.Calendar;

/**
 * Checks mainland (resident) ID card numbers: the 18-digit form with its check character, and the
 * older 15-digit form.
 */
public class IDCardValidator {

	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final char[] CHECK_CODES = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };
	private static final int[] PROVINCE_CODES = { 11, 12, 13, 14, 15, 21, 22, 23, 31, 32, 33, 34,
			35, 36, 37, 41, 42, 43, 44, 45, 46, 50, 51, 52, 53, 54, 61, 62, 63, 64, 65, 71, 81, 82, 91 };

	/**
	 * @return true for a valid 18-digit or 15-digit number
	 */
	public boolean isValidatedAllIdcard(String idcard) {
		if (idcard == null) {
			return false;
		}
		if (idcard.length() == 15) {
			return isValidate15Idcard(idcard);
		}
		return isValidate18Idcard(idcard);
	}

	/**
	 * 18 characters: province code, birth date yyyyMMdd, and a last character equal to the
	 * weighted sum (mod 11) check code; a lower-case x is accepted.
	 */
	public boolean isValidate18Idcard(String idcard) {
		if (idcard == null || idcard.length() != 18) {
			return false;
		}
		String body = idcard.substring(0, 17);
		if (!isDigits(body) || !isProvince(body.substring(0, 2))) {
			return false;
		}
		if (!isDate(body.substring(6, 10), body.substring(10, 12), body.substring(12, 14))) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (body.charAt(i) - '0') * WEIGHTS[i];
		}
		return CHECK_CODES[sum % 11] == Character.toUpperCase(idcard.charAt(17));
	}

	/**
	 * 15 digits: province code and birth date yyMMdd of the 1900s; there is no check code.
	 */
	public boolean isValidate15Idcard(String idcard) {
		if (idcard == null || idcard.length() != 15 || !isDigits(idcard)) {
			return false;
		}
		return isProvince(idcard.substring(0, 2))
				&& isDate("19" + idcard.substring(6, 8), idcard.substring(8, 10), idcard.substring(10, 12));
	}

	private static boolean isDigits(String s) {
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) < '0' || s.charAt(i) > '9') {
				return false;
			}
		}
		return s.length() > 0;
	}

	private static boolean isProvince(String code) {
		int value = Integer.parseInt(code);
		for (int c : PROVINCE_CODES) {
			if (c == value) {
				return true;
			}
		}
		return false;
	}

	/** A real calendar date from 1900 up to today. */
	private static boolean isDate(String year, String month, String day) {
		int y = Integer.parseInt(year);
		int m = Integer.parseInt(month);
		int d = Integer.parseInt(day);
		if (y < 1900 || m < 1 || m > 12 || d < 1) {
			return false;
		}
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(y, m - 1, 1);
		if (d > c.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			return false;
		}
		c.set(Calendar.DAY_OF_MONTH, d);
		return !c.after(Calendar.getInstance());
	}
}
