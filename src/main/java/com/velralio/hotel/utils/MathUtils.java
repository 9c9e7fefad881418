package com.velralio.hotel.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number formatting for prices and scores. Rounding is half up on the decimal value
 * (BigDecimal.valueOf), so 2.675 gives 2.68.
 */
public class MathUtils {

	/**
	 * A price with at most two decimals and no trailing zeros, as doubleKeep2Non0: 100.0 gives
	 * "100", 99.5 gives "99.5".
	 */
	public static String doubleFormat(double value) {
		return doubleKeep2Non0(value);
	}

	/**
	 * Keeps two decimals, then drops zero decimals: 299.50 gives "299.5", 300.00 gives "300",
	 * 12.345 gives "12.35".
	 */
	public static String doubleKeep2Non0(double value) {
		BigDecimal d = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP);
		if (d.signum() == 0) {
			return "0";
		}
		return d.stripTrailingZeros().toPlainString();
	}

	/**
	 * One decimal, always shown: 4.56 gives "4.6", 5 gives "5.0".
	 */
	public static String doubleKeepOne(double value) {
		return BigDecimal.valueOf(value).setScale(1, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * value rounded half up to scale decimals: roudingDouble(599.9700001, 2) gives 599.97.
	 */
	public static double roudingDouble(double value, int scale) {
		return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
	}
}
