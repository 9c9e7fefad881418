/*
 * Limits EditText input to maxlen characters and appends the suffix str whenever input is cut off
 * at the limit.
 */
package com.velralio.hotel.ui;

import android.text.InputFilter;
import android.text.Spanned;

public class MaxTextLengthFilter implements InputFilter {
	int maxlen = 0;
	String str = null;

	public MaxTextLengthFilter(int maxlen, String str) {
		this.str = str;
		this.maxlen = maxlen;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// Per the InputFilter contract, returning null keeps the typed text unchanged and any
		// other value replaces it.
		CharSequence value = null;
		// dest是EditText之前的文本
		if (dest.length() < maxlen) {
			// 如果已输入长度小于最大值
			int keep = maxlen - dest.length();
			// 要输入的字符串长度
			int ccMax = source.length();
			// 如果要输入的字符串长度不超过剩余长度

			if (ccMax <= keep) {
				// For example, with maxlen 10 and 8 characters already entered, typing "ab" fits
				// and is kept, while typing "abcd" is turned into "ab" plus the suffix.
				value = null;
			} else {
				// 只截取剩余长度的字符串，并追加后缀
				value = source.subSequence(start, start + keep).toString() + str;
			}
		} else if (dest.length() > maxlen) {
			// 如果已输入长度大于最大值
			value = dstart < maxlen - 1 ? dest.subSequence(dstart, maxlen - 1) + str : "";
		} else {
			// 如果已输入长度等于最大值
			int ccMax = source.length();
			if (ccMax > 0) {
				// 还有新输入的文本，追加后缀
				value = dest.subSequence(dstart, dend) + str;
			} else {
				value = null;
			}
		}
		return value;
	}
}
