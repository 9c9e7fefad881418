/*
 * Subclass of LottieAnimationView that reads the LottieAnimationView styleable attributes by index
 * and applies them. It writes the parent's fields and calls its setters, so the same XML
 * attributes configure this view. All three constructors end in init; the context-only one passes
 * null attributes, so every lookup falls back to its default.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ColorFilter;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import com.velralio.android.hotel.R;

/**
 *
 * SmartLottieView是一个专门配置lottie动画的View，在xml中可以直接调用
 * lottie_rawRes="xxxxxx"  直接加载raw资源；
 */
public class SmartLottieView extends LottieAnimationView{

    public SmartLottieView(Context context) {
        super(context);
        init(null);
    }

    public SmartLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SmartLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }


    private void init(@Nullable AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.LottieAnimationView);

        // 9: lottie_cacheStrategy
        int cacheStrategy = ta.getInt(9, DEFAULT_CACHE_STRATEGY.ordinal());
        // The stored integer is used as an index into CacheStrategy.values(), so it must be a
        // valid ordinal.
        defaultCacheStrategy = LottieAnimationView.CacheStrategy.values()[cacheStrategy];

        // In the layout editor no animation is loaded, but the remaining attributes are still
        // applied.
        if (!isInEditMode()) {
            // 1: lottie_rawRes, 0: lottie_fileName
            boolean hasRawRes = ta.hasValue(1);
            boolean hasFileName = ta.hasValue(0);

            // Setting both sources is rejected with IllegalArgumentException; a raw id of 0 or a
            // null file name loads nothing.
            if (hasRawRes && hasFileName) {
                throw new IllegalArgumentException("lottie_rawRes and lottie_fileName cannot be used at " +
                        "the same time. Please use use only one at once.");
            } else if (hasRawRes) {
                int rawResId = ta.getResourceId(1, 0);
                if (rawResId != 0) {
                    setAnimation(rawResId);
                }
            } else if (hasFileName) {
                String fileName = ta.getString(0);
                if (fileName != null) {
                    setAnimation(fileName);
                }
            }
        }

        // 2: lottie_autoPlay
        if (ta.getBoolean(2, false)) {
            // Autoplay is recorded only in these two parent fields; no play call is made here.
            wasAnimatingWhenDetached = true;
            autoPlay = true;
        }

        // 3: lottie_loop
        if (ta.getBoolean(3, false)) {
            // Writes the repeat count directly on the drawable; a lottie_repeatCount read later in
            // this method replaces it.
            lottieDrawable.setRepeatCount(LottieDrawable.INFINITE);
        }

        // 4: lottie_repeatMode
        if (ta.hasValue(4)) {
            // Guarded by hasValue, so the RESTART default here is never used.
            setRepeatMode(ta.getInt(4,
                    LottieDrawable.RESTART));
        }

        // 5: lottie_repeatCount
        if (ta.hasValue(5)) {
            setRepeatCount(ta.getInt(5,
                    LottieDrawable.INFINITE));
        }

        // 6: lottie_imageAssetsFolder
        setImageAssetsFolder(ta.getString(6));

        // 7: lottie_progress
        setProgress(ta.getFloat(7, 0));

        // 8: lottie_enableMergePathsForKitKatAndAbove
        enableMergePathsForKitKatAndAbove(ta.getBoolean(8, false));

        // 10: lottie_colorFilter
        if (ta.hasValue(10)) {
            SimpleColorFilter filter = new SimpleColorFilter(
                    ta.getColor(10, 0));
            KeyPath keyPath = new KeyPath("**");
            LottieValueCallback<ColorFilter> callback = new LottieValueCallback<>(filter);
            // The wildcard key path applies the filter colour to every layer of the animation.
            addValueCallback(keyPath, LottieProperty.COLOR_FILTER, callback);
        }

        // 11: lottie_scale
        if (ta.hasValue(11)) {
            // Scale is changed only when the attribute is present, leaving the drawable's own
            // scale otherwise.
            lottieDrawable.setScale(ta.getFloat(11, 1f));
        }

        ta.recycle();

        // Runs last, after every attribute has been applied and the TypedArray recycled.
        enableOrDisableHardwareLayer();
    }

}
