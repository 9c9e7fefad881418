package com.velralio.hotel.utils;

import android.widget.TextView;

/**
 * 验证数据合法性的UTILS
 */
public class ValidatorUtils {

    /**
     * 验证是文字是否为空.
     *
     * @param mTextView the m text view
     * @return 为空或为"null"时返回true
     */
    public static final boolean isEmptyString(TextView mTextView) {
        // Text is trimmed, so whitespace-only text counts as empty, as does the literal "null".
        String targetString = mTextView.getText().toString().trim();
        if (targetString == null || "".equals(targetString) || "null".equals(targetString)) {
            return true;
        }
        return false;
    }

    /**
     * Checks if is equal string.
     *
     * @param sourceTextViewModel the source text view model
     * @param targetTextViewModel the target text view model
     * @return true, if is equal string
     */
    public static final boolean isEqualString(TextView sourceTextViewModel,
                                              TextView targetTextViewModel) {
        String sourceString = sourceTextViewModel.getText().toString().trim();
        String targetString = targetTextViewModel.getText().toString().trim();

        // Compares trimmed text, case-sensitively.
        return sourceString.equals(targetString) ? true : false;
    }
}
