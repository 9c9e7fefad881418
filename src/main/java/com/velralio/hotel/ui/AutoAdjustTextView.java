/*
 * Shrinks the font in whole sp steps until the text fits the view's width, recomputing on every
 * draw. adjustTextSize measures with a scratch Paint and returns a size in sp, which onDraw passes
 * to setTextSize before drawing. At the minimum of 15, the view is also made single-line.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/*
 * 文字大小自适应的自定义View
 */
public class AutoAdjustTextView extends TextView {
    public static final int MIN_TEXTSIZE = 15;
    private float m_originalTextSize;

    public AutoAdjustTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_originalTextSize = getTextSize();
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        // The size is stored in sp, because getTextSize returns pixels and setTextSize(float)
        // takes sp.
        m_originalTextSize /= density;
    }

    public void onDraw(Canvas canvas) {
        float textsize = adjustTextSize(canvas);
        if (textsize <= MIN_TEXTSIZE)
            this.setSingleLine();
        setTextSize(textsize);
        super.onDraw(canvas);
    }

    /**
     * 根据TextView的宽度调整字号大小,基于TextView的文本内容宽度不会大于宽度参数
     */
    public float adjustTextSize(Canvas canvas) {
        if (getText() == null) {
            return m_originalTextSize;
        }
        String text = getText().toString();

        if (TextUtils.isEmpty(text)) {
            return m_originalTextSize;
        }

        int target_width = getWidth();
        int textSize = (int) m_originalTextSize;
        float scale = getResources().getDisplayMetrics().scaledDensity;
        Paint p = new Paint();
        p.setTextSize(textSize * scale);

        // Example: starting from 20 sp, if the text first fits at 17 the loop returns 17. If it
        // never fits, the loop stops when --textSize reaches 15 and returns 15 without measuring
        // it.
        while (p.measureText(text) > target_width && --textSize > MIN_TEXTSIZE) {
            p.setTextSize(textSize * scale);
        }
        return textSize;
    }

}
