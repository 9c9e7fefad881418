/*
 * A two-panel header for picking a pair of dates: it inflates a layout in which each panel holds a
 * title line and a date line. It marks one panel selected, with setSelected(true) and black text,
 * and grays out the other. firstSelected records which panel is selected, and toggle,
 * setFrsDateSelect and setSndDateSelect each update it along with the views. Titles can come from
 * XML attributes or the setters, and callers pass dates in as plain strings.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;

/**
 * 类名： DatepickTabView.java 描述： 日期选取切换TabView
 */
public class DatepickTabView extends LinearLayout {

    // 第一个入住日期主题，如“入住”
    public LinearLayout llFstDay = null;

    /**
     * 入住 str
     */
    private TextView txtFstTitle = null;

    /**
     * 入住日期 str
     */
    private TextView txtFstDate = null;

    // 第二个入住日期主题，如“离店”
    public LinearLayout llSndDay = null;

    /**
     * 离店 str
     */
    private TextView txtSndTitle = null;

    /**
     * 离店日期 str
     */
    private TextView txtSndDate = null;

    /**
     * True while the first panel is selected. It starts true to match the state initView sets.
     */
    public boolean firstSelected = true;

    /**
     * 方法： DatepickTabView 方法描述：构造函数
     */
    public DatepickTabView(Context context) {
        super(context);
        initView();

    }

    /**
     * 方法： DatepickTabView 方法描述：构造函数
     */
    public DatepickTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

        // The first two attributes declared in the styleable give the two titles. A missing
        // attribute reads as null and keeps the layout's own text. The TypedArray is recycled once
        // both are read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DatepickTabView);
        String strFstLbl = a.getString(0);
        if (strFstLbl != null) {
            txtFstTitle.setText(strFstLbl);
        }
        String strSndLbl = a.getString(1);
        if (strSndLbl != null) {
            txtSndTitle.setText(strSndLbl);
        }
        a.recycle();

    }

    /**
     * Both constructors call this before anything else, because every other method uses the fields
     * it fills.
     */
    public void initView() {

        // Inflated without a parent, so the params are set by hand: full width, with the height
        // wrapping the content.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.date_picker_tab_switcher, null);

        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        view.setLayoutParams(lp);

        llFstDay = (LinearLayout) view.findViewById(R.id.llFstDay);

        txtFstTitle = (TextView) view.findViewById(R.id.txtFstTitle);

        txtFstDate = (TextView) view.findViewById(R.id.txtFstDate);

        llSndDay = (LinearLayout) view.findViewById(R.id.llSndDay);

        txtSndTitle = (TextView) view.findViewById(R.id.txtSndTitle);

        txtSndDate = (TextView) view.findViewById(R.id.txtSndDate);

        // Starts with the first panel selected: black text on it and gray on the second.
        llFstDay.setSelected(true);
        llSndDay.setSelected(false);

        txtFstTitle.setTextColor(0xff000000);
        txtFstDate.setTextColor(0xff000000);
        txtSndTitle.setTextColor(Color.GRAY);
        txtSndDate.setTextColor(Color.GRAY);

        addView(view);

    }

    /**
     * 方法： setDateFst 方法描述：设置第一个日期
     * 
     * @param date
     *            日期String
     * @return void
     */
    public void setDateFst(String date) {
        txtFstDate.setText(date);
    }

    /**
     * 方法： setDateSnd 方法描述：设置第二个日期
     * 
     * @param date
     *            日期String
     * @return void
     */
    public void setDateSnd(String date) {
        txtSndDate.setText(date);
    }

    /**
     * 方法： setTitleFst 方法描述：设置第一个title
     * 
     * @param title
     *            String
     * @return void
     */
    public void setTitleFst(String title) {
        txtFstTitle.setText(title);
    }

    /**
     * 方法： setTitleSnd 方法描述：设置第二个title
     * 
     * @param title
     *            String
     * @return void
     */
    public void setTitleSnd(String title) {
        txtSndTitle.setText(title);
    }

    /**
     * 方法： toggle 方法描述：第一个 第二个 切换
     * 
     * @return void
     */
    public void toggle() {
        // Swaps the selected panel and inverts firstSelected, so two calls in a row return to the
        // starting state.
        if (firstSelected) {
            llFstDay.setSelected(false);
            llSndDay.setSelected(true);
            txtFstTitle.setTextColor(Color.GRAY);
            txtFstDate.setTextColor(Color.GRAY);
            txtSndTitle.setTextColor(0xff000000);
            txtSndDate.setTextColor(0xff000000);

            firstSelected = !firstSelected;

        } else {
            llFstDay.setSelected(true);
            llSndDay.setSelected(false);
            txtFstTitle.setTextColor(0xff000000);
            txtFstDate.setTextColor(0xff000000);
            txtSndTitle.setTextColor(Color.GRAY);
            txtSndDate.setTextColor(Color.GRAY);

            firstSelected = !firstSelected;
        }
    }

    /**
     * 方法： setFrsDateSelect 方法描述：选中第一个
     * 
     * @return void
     */
    public void setFrsDateSelect() {
        // Unlike toggle, this sets a fixed state, so calling it when the first panel is already
        // selected changes nothing.
        llFstDay.setSelected(true);
        llSndDay.setSelected(false);
        txtFstTitle.setTextColor(0xff000000);
        txtFstDate.setTextColor(0xff000000);
        txtSndTitle.setTextColor(Color.GRAY);
        txtSndDate.setTextColor(Color.GRAY);

        firstSelected = true;
    }

    /**
     * 方法： setSndDateSelect 方法描述：选中第二个
     * 
     * @return void
     */
    public void setSndDateSelect() {
        // Mirror of setFrsDateSelect, for the second panel.
        llFstDay.setSelected(false);
        llSndDay.setSelected(true);
        txtFstTitle.setTextColor(Color.GRAY);
        txtFstDate.setTextColor(Color.GRAY);
        txtSndTitle.setTextColor(0xff000000);
        txtSndDate.setTextColor(0xff000000);
        firstSelected = false;
    }

}
