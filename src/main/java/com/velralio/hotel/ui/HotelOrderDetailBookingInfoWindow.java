/*
 * Slides up a full-screen popup over an activity that lists an order's guests, booking date, order
 * number, contact phone, special request and, when present, ticket items. Construction inflates
 * the layout, wires the close icon and shows the popup at once, but fills in nothing. showData()
 * must be called afterwards, with setTicketItems() before it if tickets should appear. Closing
 * plays a slide-out animation, and the real dismissal comes 400 ms later through the shared
 * Handler. The same Handler also carries the measured order-number label width back to the guest
 * adapter.
 */
package com.velralio.hotel.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.adapter.HotelOrderDetailGuestAdapter;
import com.velralio.hotel.adapter.OrderDetailTicketAdapter;
import com.velralio.hotel.entity.HotelOrderGuest;
import com.velralio.hotel.entity.TicketItem;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;

import java.util.List;

public class HotelOrderDetailBookingInfoWindow extends PopupWindow {
    private Context context;
    private Activity parent;
    private List<HotelOrderGuest> guestList;
    private View v;
    private ScrollView parentScroll;
    private ImageView close;
    private MaxHeightListView guestListView;
    private HotelOrderDetailGuestAdapter adapter;

    private String contactPhone;
    private String orderNo;
    private String bookingDate;
    private String specialRequest;

    private TextView contactPhoneTitle;
    private TextView bookingDateTitle;
    private TextView orderNoTitle;
    private TextView specialRequestTitle;

    private TextView contactPhoneText;
    private TextView bookingDateText;
    private TextView orderNoText;
    private TextView specialRequestText;

    private TextView guestTitle;
    private TextView ticketTitle;
    private View ticketSeparator;
    private List<TicketItem> itemList;
    private MaxHeightListView ticketList;

    /**
     * The Handler binds to the creating thread's Looper, so the window has to be built on a thread
     * that has one, normally the main thread. Message 0 performs the real dismissal; message 1
     * carries a width in arg1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                windowDismiss();
            } else if (msg.what == 1) {
                // adapter is only assigned in showData(), so a width message arriving before that
                // is dropped.
                if (adapter != null) {
                    adapter.setMinWidth(msg.arg1);
                    guestTitle.setMinWidth(msg.arg1);
                }
            }
        }
    };

    /**
     * Shows the popup as part of construction, so parent must already have a window with a decor
     * view.
     */
    public HotelOrderDetailBookingInfoWindow(Context context, Activity parent,
            List<HotelOrderGuest> guests, String contactPhone, String orderNo,
            String bookingDate, String specialRequest) {
        super(context);
        this.context = context;
        this.parent = parent;

        this.guestList = guests;

        this.contactPhone = contactPhone;
        this.orderNo = orderNo;
        this.bookingDate = bookingDate;
        this.specialRequest = specialRequest;

        init();
        initView();
        initListen();
        showPopWindow();
    }

    /**
     * 订单机票
     */
    public void setTicketItems(List<TicketItem> itemList) {
        // Only stores the list. It takes effect when showData() runs, so call this first.
        this.itemList = itemList;
    }

    private void init() {
        // A transparent background drawable together with focusable lets the popup receive touch
        // and key events. Outside touches do not close it, so the close icon is the way out.
        setBackgroundDrawable(new ColorDrawable(0)); // 消除点击外部的响应.
        setOutsideTouchable(false);
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        v = LayoutInflater.from(context).inflate(R.layout.ppw_hotel_order_detail_booking_info, null);
        setContentView(v);
        // ARGB color with alpha fb, so the backdrop is almost opaque.
        v.setBackgroundColor(Color.parseColor("#fb45464c"));// 整个弹窗背景色
        v.setFocusable(true);
    }

    private void initView() {
        parentScroll = (ScrollView) v.findViewById(R.id.hotel_order_detail_scroll);
        close = (ImageView) v.findViewById(R.id.hotel_order_detail_cost_close);
        guestListView = (MaxHeightListView) v.findViewById(R.id.lv_order_detail_guest_list);

        contactPhoneTitle = (TextView) v.findViewById(R.id.tv_contact_phone_title);
        bookingDateTitle = (TextView) v.findViewById(R.id.tv_booking_date_title);
        orderNoTitle = (TextView) v.findViewById(R.id.tv_order_no_title);
        specialRequestTitle = (TextView) v.findViewById(R.id.tv_special_request_title);

        contactPhoneText = (TextView) v.findViewById(R.id.tv_contact_phone);
        bookingDateText = (TextView) v.findViewById(R.id.tv_booking_date);
        orderNoText = (TextView) v.findViewById(R.id.tv_order_no);
        specialRequestText = (TextView) v.findViewById(R.id.tv_special_request);

        guestTitle = (TextView) v.findViewById(R.id.tv_guest_title);
        //机票
        ticketTitle = (TextView) v.findViewById(R.id.hotel_order_detail_ticket_title);
        ticketSeparator =  v.findViewById(R.id.order_detail_ticket_separator);
        ticketList = (MaxHeightListView) v.findViewById(R.id.hotel_order_detail_ticket_list);
    }

    private void initListen() {
        View.OnClickListener clickWrapper = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        if (clickWrapper instanceof View.OnClickListener) {
            close.setOnClickListener(new OnClickListenerAgent(clickWrapper, "com.velralio.android.hotel"));
        } else {
            close.setOnClickListener(clickWrapper);
        }
    }

    /**
     * Overrides dismiss() so every close, including the close icon, animates out first. The window
     * itself goes away only when message 0 arrives 400 ms later.
     */
    @Override
    public void dismiss() {
        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.activity_down_out));
        handler.sendEmptyMessageDelayed(0, 400);
    }

    /**
     * The only route to the real PopupWindow.dismiss(), reached from the handler after the
     * slide-out animation.
     */
    private void windowDismiss() {
        super.dismiss();
    }

    /**
     * The animation starts on the content view before the window is attached, so it plays as the
     * popup appears at the bottom of the activity's decor view.
     */
    public void showPopWindow() {
        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.activity_down_in));
        showAtLocation(parent.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Each section is shown only when its data is present: the guest list when it is non-null and
     * non-empty, and each text row when StringUtils.isEmpty rejects its value. The guest adapter
     * is created even for a null or empty list, so the width message below always finds one.
     */
    public void showData() {
        adapter = new HotelOrderDetailGuestAdapter(context, guestList);
        guestListView.setAdapter(adapter);

        if (guestList != null && guestList.size() > 0) {
            guestListView.setVisibility(View.VISIBLE);
            v.findViewById(R.id.ll_guest_title_layout).setVisibility(View.VISIBLE);
        } else {
            guestListView.setVisibility(View.GONE);
            v.findViewById(R.id.ll_guest_title_layout).setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(specialRequest)) {// 特殊要求
            specialRequestTitle.setVisibility(View.VISIBLE);
            specialRequestText.setVisibility(View.VISIBLE);
            specialRequestText.setText(specialRequest);
        } else {
            specialRequestTitle.setVisibility(View.GONE);
            specialRequestText.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(bookingDate)) {// 预订日期
            bookingDateTitle.setVisibility(View.VISIBLE);
            bookingDateText.setVisibility(View.VISIBLE);
            bookingDateText.setText(bookingDate);
        } else {
            bookingDateTitle.setVisibility(View.GONE);
            bookingDateText.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(orderNo)) {// 订单号
            orderNoTitle.setVisibility(View.VISIBLE);
            orderNoText.setVisibility(View.VISIBLE);
            orderNoText.setText(orderNo);
            // Posting defers the read until after layout, when getWidth() returns the real width
            // instead of 0. For example, a 180 px label makes the handler give the guest adapter
            // and the guest title a minimum width of 180 px.
            orderNoTitle.post(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.arg1 = orderNoTitle.getWidth();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            });
        } else {
            orderNoTitle.setVisibility(View.GONE);
            orderNoText.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(contactPhone)) {// 联系电话
            contactPhoneTitle.setVisibility(View.VISIBLE);
            contactPhoneText.setVisibility(View.VISIBLE);
            contactPhoneText.setText(contactPhone);
        } else {
            contactPhoneTitle.setVisibility(View.GONE);
            contactPhoneText.setVisibility(View.GONE);
        }

        //机票
        if(!HotelUtils.isEmptyString(itemList)){
        	// The ticket views are revealed, and given an adapter built on the parent activity,
        	// only when HotelUtils.isEmptyString reports the list as non-empty; otherwise they
        	// keep their layout state.
        	OrderDetailTicketAdapter ticketAdapter = new OrderDetailTicketAdapter(parent, itemList);
        	ticketTitle.setVisibility(View.VISIBLE);
        	ticketSeparator.setVisibility(View.VISIBLE);
            ticketList.setAdapter(ticketAdapter);
        }
    }
}
