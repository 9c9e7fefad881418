/*
 * Binds SimpleAdapter values into ImageView cells from a Bitmap, a Drawable, or an Integer that is
 * an anim resource id, and starts frame animations for the last. Returning false lets
 * SimpleAdapter apply its own default binding.
 */
package com.velralio.hotel.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.SimpleAdapter;

import com.velralio.android.hotel.R;
import com.velralio.hotel.utils.HotelUtils;

/**
 * 支持动画类型的view.
 */
public class SimpleViewBinder implements SimpleAdapter.ViewBinder {
    @Override
    public boolean setViewValue(View view, Object data, String textRepresentation) {
        boolean bind = false;
        if (data != null) {
            if (view instanceof ImageView) {
                ImageView iv = (ImageView) view;
                // A ScaleType saved in the tag by an earlier animation binding is put back, so a
                // recycled view regains its own scaling.
                Object tag = iv.getTag();
                if (tag instanceof ScaleType) {
                    iv.setScaleType((ScaleType) tag);
                }
                if (data instanceof Bitmap) {
                    iv.setImageBitmap((Bitmap) data);
                    bind = true;
                } else if (data instanceof Drawable) {
                    iv.setImageDrawable((Drawable) data);
                    bind = true;
                } else if (data instanceof Integer) {
                    int num = HotelUtils.convertToInt(data, 0);
                    // Android ids have the form 0xPPTTEEEE, so matching the top 16 bits accepts
                    // any resource of the same package and type as R.anim.activity_down_in. For
                    // example, 0x7f04000a and 0x7f040003 both mask to 0x7f040000.
                    if ((num & 0xFFFF0000) == (R.anim.activity_down_in & 0xFFFF0000)) {
                        ScaleType scaleType = iv.getScaleType();
                        if (scaleType != null)
                            iv.setTag(scaleType);
                        // The resource must inflate to an AnimationDrawable, or the cast on the
                        // next line throws ClassCastException.
                        iv.setScaleType(ScaleType.CENTER);
                        iv.setImageResource(num);
                        ((AnimationDrawable) iv.getDrawable()).start();
                        bind = true;
                    } else if (HotelUtils.convertToInt(data, 0) == -1) {
                        bind = true;
                    }
                }

            }
        }
        return bind;

    }
}
