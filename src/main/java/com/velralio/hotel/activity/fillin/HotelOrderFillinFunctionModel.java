/*
 * Base class for feature models of the order fill-in screen. Each subclass sets up listeners, UI
 * and web requests. The helpers forward resource lookups, view lookups, price formatting and
 * activity starts to the HotelOrderActivity held in the public parent field.
 */
package com.velralio.hotel.activity.fillin;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.velralio.hotel.activity.HotelOrderActivity;

public abstract class HotelOrderFillinFunctionModel {
    public String CURRENCY_RMB;
    public HotelOrderActivity parent;
    public String RMB;

    public abstract void initListener();

    public abstract void initUI(boolean flag);

    public abstract void initWebRequest();

    /**
     * parent must be non-null, because every helper dereferences it.
     */
    public HotelOrderFillinFunctionModel(HotelOrderActivity parent) {
        this.CURRENCY_RMB = "RMB";
        this.RMB = "¥";
        this.parent = parent;
        this.CURRENCY_RMB = "RMB";
        this.RMB = "¥";
    }

    public String getString(int resId) {
        return this.parent.getResources().getString(resId);
    }

    public String getString(int resId, Object... params) {
        return this.parent.getResources().getString(resId, params);
    }

    /**
     * Formatting is done entirely by the parent activity, and the tag arguments are passed through
     * as given.
     */
    public String getPriceString(double value, Object... tag) {
        return this.parent.getPriceString(value, tag);
    }

    public View findViewById(int id) {
        return this.parent.findViewById(id);
    }

    public int getColor(int resID) {
        return this.parent.getResources().getColor(resID);
    }

    public Drawable getDrawable(int id) {
        return this.parent.getResources().getDrawable(id);
    }

    public String[] getStringArray(int resId) {
        return this.parent.getResources().getStringArray(resId);
    }

    public void startActivity(Intent intent) {
        this.parent.startActivity(intent);
    }

    /**
     * The result is delivered to the parent activity, not to this model.
     */
    public void startActivityForResult(Intent intent, int requestCode) {
        this.parent.startActivityForResult(intent, requestCode);
    }
}
