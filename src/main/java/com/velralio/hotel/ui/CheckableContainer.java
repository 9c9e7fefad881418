/*
 * Makes a LinearLayout act as a Checkable by forwarding isChecked, setChecked and toggle to the
 * first Checkable found among its descendants. The search runs on every call, so adding or
 * removing children changes which view is driven. With none found, isChecked returns false and the
 * other two do nothing.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * 可checkable 的container
 *
 */
public class CheckableContainer extends LinearLayout implements Checkable {

    public CheckableContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        Checkable first = findFirstCheckable(this);
        boolean result = false;
        if (first != null) {
            result = first.isChecked();
        }

        return result;
    }

    @Override
    public void setChecked(boolean checked) {

        Checkable first = findFirstCheckable(this);
        if (first != null) {
            first.setChecked(checked);
        }

    }

    @Override
    public void toggle() {
        // 找到第一个在它内部的 checkbox, 然后执行它的 toggle()
        Checkable first = findFirstCheckable(this);
        if (first != null) {
            first.toggle();
        }
    }

    // 这个函数从指定的 viewgroup 中查找出第一个 Checkable
    private static final Checkable findFirstCheckable(ViewGroup parent) {
        // The search is depth-first in child order. A child that is itself Checkable wins before
        // its own children, and a nested group is searched fully before later siblings. For
        // children [TextView, LinearLayout holding a CheckBox, RadioButton], the CheckBox is
        // returned.
        int len = parent.getChildCount();
        for (int i = 0; i < len; i++) {

            View v = parent.getChildAt(i);

            if (v instanceof Checkable) {
                return (Checkable) v;
            }

            if (v instanceof ViewGroup) {
                Checkable _result = findFirstCheckable((ViewGroup) v);
                if (_result != null) {
                    return _result;
                }
            }
        }

        return null;
    }
}
