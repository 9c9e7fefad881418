package com.velralio.hotel.utils;

/**
 * Half-width / full-width character conversion.
 */
public class BCConvertUtils {

	/** Offset between a printable ASCII character (! to ~) and its full-width form. */
	private static final int OFFSET = 65248;

	/**
	 * Half-width (半角) to full-width (全角): printable ASCII characters and the space are
	 * replaced, one character for one, so indexes stay the same. Null gives null.
	 */
	public static String bj2qj(String src) {
		if (src == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(src.length());
		for (int i = 0; i < src.length(); i++) {
			char c = src.charAt(i);
			if (c == ' ') {
				sb.append('\u3000');
			} else if (c >= '!' && c <= '~') {
				sb.append((char) (c + OFFSET));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
