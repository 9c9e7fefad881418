package com.dp.android.elong;

import android.content.Context;

import java.util.regex.Pattern;

/**
 * Checks on text the user typed.
 */
public class ElongValidator {

	/** Characters not allowed in a name or title. */
	public static final String DEFAULT_SPECIAL_CHARACTERS = "!@#$%^&*_+={}[]|\\\"':;?/><~`～！×……＋＝〔〕｛｝：“”；‘’《》？";

	/** The set checkStringWithLimitCharacter callers pass in; set by setSpecialCharacters. */
	public static String CHARACTER_SpecialStr = DEFAULT_SPECIAL_CHARACTERS;

	/** Sets the special character set before a screen checks its fields. */
	public static void setSpecialCharacters(Context context) {
		CHARACTER_SpecialStr = DEFAULT_SPECIAL_CHARACTERS;
	}

	/** True when the whole text matches the regular expression. */
	public static boolean checkStringWithRegex(String text, String regex) {
		if (text == null || regex == null) {
			return false;
		}
		return Pattern.compile(regex).matcher(text).matches();
	}

	/** True when the text contains one of the limited words (a comma separated list). */
	public static boolean checkStringWithLimitWords(String text, String limitWords) {
		if (text == null || limitWords == null) {
			return false;
		}
		for (String word : limitWords.split("[,，]")) {
			word = word.trim();
			if (word.length() > 0 && text.contains(word)) {
				return true;
			}
		}
		return false;
	}

	/** True when the text contains one of the characters. */
	public static boolean checkStringWithLimitCharacter(String text, String characters) {
		if (text == null || characters == null) {
			return false;
		}
		for (int i = 0; i < text.length(); i++) {
			if (characters.indexOf(text.charAt(i)) >= 0) {
				return true;
			}
		}
		return false;
	}
}
