/*
 * Shows a full-screen popup with a room's per-day price list, the total, any cash-back amount, and
 * either the online payment or the guarantee amount. The constructor reads the daily prices from
 * the submit parameters, builds the adapter, sizes the list for at most six rows and computes
 * every amount, but displays nothing; showPopWindow() does that. Cash-back and instant-discount
 * totals are summed across every day's promotions into two fields that initData() then reads.
 * Closing animates out, and the handler performs the real dismissal 400 ms later.
 */
package com.velralio.hotel.ui;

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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.adapter.HotelRoomDetailCostAdapter;
import com.velralio.hotel.entity.DayPromotionRoomInfo;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.ProductDayPriceInfo;
import com.velralio.hotel.entity.PromotionRoomInfo;

import java.util.List;

public class HotelRoomDetailCostDetailWindow extends PopupWindow {
    private Context context;

    private HotelRoomDetailCostAdapter adapter;

    /**
     * The height loop counts rows 0 through this index, so up to six rows set the list height and
     * any further rows scroll.
     */
    private static final int LIST_ITEM_MAX_ITEM = 5;

    private View v;
    private View parent;
    private ImageView close;

    private ListView dayPriceListView;
    private TextView totalPrice;
    private TextView onLinePayDesc;
    private TextView onLineVouchDesc;
    private TextView returnCashDesc;
    private TextView returnCash;
    private TextView onLinePay;
    private TextView onLineVouch;

    private HotelOrderSubmitParam submitParams;

    private List<ProductDayPriceInfo> dayPriceInfoList;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                windowDismiss();
            }
        }
    };

    /**
     * Accumulators filled only by calFanAndJianAmount() and never reset. They start at 0, so with
     * no promotions both stay 0.
     */
    private double fanAmount = 0.0;
    private double jianAmount = 0.0;

    private static final String CURRENCY_RMB = "¥";

    /**
     * submitParams and its RoomInfo must be non-null and getDayPrices() must return a list,
     * because the constructor and its steps read them directly. dayPriceInfoList is set before
     * init() because the adapter created there uses it.
     */
    public HotelRoomDetailCostDetailWindow(Context context, View parent, HotelOrderSubmitParam submitParams) {
        super(context);
        this.context = context;
        this.submitParams = submitParams;
        this.parent = parent;
        dayPriceInfoList = submitParams.RoomInfo.getDayPrices();
        init();
        initView(v);
        initListen();
        setListViewHeight();
        initData();
    }

    private void init() {
        setBackgroundDrawable(new ColorDrawable(0));// 消除点击外部的响应.
        setOutsideTouchable(false);
        v = LayoutInflater.from(context).inflate(R.layout.hotel_room_detail_dayprice_detail, null);
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(v);
        v.setBackgroundColor(Color.parseColor("#fb45464c"));// 整个弹窗背景色
        // The adapter receives the composite promotion info as well as the daily prices.
        adapter = new HotelRoomDetailCostAdapter(context, dayPriceInfoList,
                submitParams.RoomInfo.getCompositeInfo());
        v.setFocusable(true);
    }

    /**
     * parent only anchors the popup, which is placed at the bottom with no offset.
     */
    public void showPopWindow() {
        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.activity_down_in));
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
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

    @Override
    public void dismiss() {
        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.activity_down_out));
        // Slides out first; message 0 reaches windowDismiss() after 400 ms.
        handler.sendEmptyMessageDelayed(0, 400);
    }

    private void windowDismiss() {
        super.dismiss();
    }

    private void initView(View v) {
        totalPrice = (TextView) v.findViewById(R.id.hotel_room_detail_dayprice_detail_totalamount);
        onLinePayDesc = (TextView) v.findViewById(R.id.hotel_room_detail_dayprice_detail_totalamount_desc);
        onLinePay = (TextView) v.findViewById(R.id.hotel_room_detail_dayprice_detail_online_pay);
        onLinePayDesc = (TextView) v.findViewById(R.id.hotel_room_detail_dayprice_detail_online_pay_desc);
        onLineVouch = (TextView) v.findViewById(R.id.hotel_room_detail_dayprice_detail_online_vouch);
        onLineVouchDesc = (TextView) v.findViewById(R.id.hotel_room_detail_dayprice_detail_online_vouch_desc);
        returnCash = (TextView) v.findViewById(R.id.hotel_room_detail_dayprice_detail_retrn);
        returnCashDesc = (TextView) v.findViewById(R.id.hotel_room_detail_dayprice_detail_retrn_desc);
        close = (ImageView) v.findViewById(R.id.hotel_room_detail_dayprice_detail_close);
        dayPriceListView = (ListView) v.findViewById(R.id.hotel_room_detail_dayprice_detail_list);

    }

    /**
     * 设置ListView高度
     */
    private void setListViewHeight() {
        // The adapter is attached here, not in init(), so getView() below can be called through
        // the list.
        dayPriceListView.setAdapter(adapter);

        int totalHeight = 0;
        for (int i = 0; i < dayPriceInfoList.size(); i++) {
            // Each row is built with no recycled view and measured with measure(0, 0), which is
            // unconstrained and gives its natural height. For example, with ten 40 px rows the sum
            // stops after row 5 at 240 px.
            View listItem = dayPriceListView.getAdapter().getView(i, null, dayPriceListView);
            // 第 i 项View的测量
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
            if (i == LIST_ITEM_MAX_ITEM) {
                break;
            }
        }
        ViewGroup.LayoutParams params = dayPriceListView.getLayoutParams();
        params.height = totalHeight;
        dayPriceListView.setLayoutParams(params);
        // After the height change, notifyDataSetChanged() makes the list redraw its rows.
        adapter.notifyDataSetChanged();
    }

    /**
     * Sums each day's getRmbPrice() and shows the result rounded with Math.round, e.g. 299.5 + 300
     * = 599.5 is shown as "¥600".
     */
    private void initData() {
        double sum = 0.0;

        for (int i = 0; i < dayPriceInfoList.size(); ++i) {
            sum += dayPriceInfoList.get(i).getRmbPrice();
        }
        totalPrice.setText(CURRENCY_RMB + Math.round(sum));
        calFanAndJianAmount();
        if (fanAmount > 0) {
            returnCash.setVisibility(View.VISIBLE);
            returnCashDesc.setVisibility(View.VISIBLE);
            returnCash.setText(CURRENCY_RMB + Math.round(fanAmount));
        } else {
            returnCash.setVisibility(View.GONE);
            returnCashDesc.setVisibility(View.GONE);
        }
        if (submitParams.RoomInfo.isPrepayRoom()) {
            onLinePayDesc.setVisibility(View.VISIBLE);
            onLinePay.setVisibility(View.VISIBLE);
            // Prepaid rooms show the total minus instant discounts, e.g. 600 - 50 gives "¥550".
            onLinePay.setText(CURRENCY_RMB + Math.round(sum - jianAmount));
        } else if (submitParams.RoomInfo.isNeedVouch()) {

            onLineVouchDesc.setVisibility(View.VISIBLE);
            onLineVouch.setVisibility(View.VISIBLE);
            // Rooms that need a guarantee show the guarantee amount instead. Rooms that are
            // neither prepaid nor guaranteed leave both rows untouched.
            onLineVouch.setText(CURRENCY_RMB + Math.round(submitParams.RoomInfo.getVouchMoneyRmbByArriveTime(0, 1)));
        }
    }

    /**
     * Walks the composite info, then each day, then each promotion. Missing composite info or an
     * empty day list leaves both totals at 0, and days without promotions are skipped. Each
     * matching promotion adds its getTrueUpperlimit() to the cash-back or instant-discount total,
     * according to the type codes below.
     */
    private void calFanAndJianAmount() {
        if (submitParams.RoomInfo.getCompositeInfo() != null) {
            List<DayPromotionRoomInfo> dayPro = submitParams.RoomInfo.getCompositeInfo().getDayRoomInfos();
            if (dayPro == null || dayPro.size() < 1)
                return;
            for (int i = 0; i < dayPro.size(); i++) {
                List<PromotionRoomInfo> proInfo = dayPro.get(i).getPromotionRoomInfo();
                if (proInfo == null || proInfo.size() < 1)
                    continue;
                for (int j = 0; j < proInfo.size(); j++) {
                    int type = proInfo.get(j).getPromotionInfo().getType();
                    // 返现类促销
                    if (18 == type || 1 == type) {
                        fanAmount = fanAmount + proInfo.get(j).getPromotionInfo().getTrueUpperlimit();
                    }
                    // 立减类促销
                    if (9 == type || 17 == type) {
                        jianAmount = jianAmount + proInfo.get(j).getPromotionInfo().getTrueUpperlimit();
                    }
                }
            }
        }

    }
}
