/*
 * Shows a full-screen, slide-in cost breakdown for a hotel order. The constructor pulls the day
 * prices from the submit parameter's room info, inflates the layout, binds the views, wires the
 * close button, sizes the day-price list and fills in the totals. These steps must run in that
 * order because each one reads fields set by the step before it. Promotion amounts are summed into
 * two fields, which initData then uses for the return-cash row and the prepay amount. Dismissal
 * plays an exit animation first and removes the window later through a delayed Handler message.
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
import com.velralio.hotel.adapter.HotelSpecialRoomDetailCostAdapter;
import com.velralio.hotel.entity.DayPromotionRoomInfo;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.ProductDayPriceInfo;
import com.velralio.hotel.entity.PromotionRoomInfo;

import java.util.List;

public class HotelSpecialRoomCostDetailWindow extends PopupWindow {

    private Context context;
    private View v;
    private View parent;
    private TextView totalPrice;
    private TextView onLinePayDesc;
    private TextView onLinePay;
    private TextView onLineVouchDesc;
    private TextView onLineVouch;
    private TextView returnCash;
    private TextView returnCashDesc;
    private ImageView close;
    /**
     * Both sums start at zero and only calFanAndJianAmount adds to them; it runs once per window,
     * from initData, so they are never reset.
     */
    private double fanAmount = 0;
    private double jianAmount = 0;

    private HotelOrderSubmitParam submitParams;
    private ListView dayPriceListView;
    private List<ProductDayPriceInfo> dayPriceInfoList;
    private HotelSpecialRoomDetailCostAdapter adapter;
    private static final String CURRENCY_RMB = "¥";
    /**
     * This is the index at which list measuring stops; because the loop checks it after adding, up
     * to six rows (indexes 0 to 5) count toward the list height.
     */
    private static final int LIST_ITEM_MAX_ITEM = 5;

    public HotelSpecialRoomCostDetailWindow(Context context, View parent, HotelOrderSubmitParam param) {
        super(context);
        this.context = context;
        submitParams = param;
        this.parent = parent;
        // This must be set before init, which hands this same list to the adapter.
        dayPriceInfoList = param.RoomInfo.getDayPrices();
        init();
        initView(v);
        initListen();
        setListViewHeight();
        initData();
    }

    private void init() {
        // A transparent drawable, so the only visible background is the content view's own color
        // set below.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(false);
        v = LayoutInflater.from(context)
                .inflate(R.layout.hotel_room_detail_dayprice_detail, null);
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(v);
        v.setBackgroundColor(Color.parseColor("#fb45464c"));
        // The adapter gets the same day-price list and the room's composite promotion info that
        // the totals below are computed from.
        adapter = new HotelSpecialRoomDetailCostAdapter(context, dayPriceInfoList, submitParams.RoomInfo.getCompositeInfo());

        v.setFocusable(true);

    }

    /**
     * PopWindow 显示
     */

    public void showPopWindow() {
        // The enter animation runs on the content view, not the window, which is why dismiss can
        // animate the same view before the window is removed.
        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.activity_down_in));
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);

    }

    private void initListen() {
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        close.setOnClickListener(new OnClickListenerAgent(listener, "com.velralio.android.hotel"));
    }

    /**
     * Overridden so that every close, including the close button, first plays the exit animation;
     * the window itself is only removed 400 ms later, when the handler receives message 0 and
     * calls the parent dismiss through windowDismiss.
     */
    @Override
    public void dismiss() {
        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.activity_down_out));
        handler.sendEmptyMessageDelayed(0, 400);
    }

    private void windowDismiss() {
        super.dismiss();
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds this window; only what == 0 triggers removal.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0)
                windowDismiss();
        }
    };

    private void initView(View view) {
        totalPrice = (TextView) view.findViewById(R.id.hotel_room_detail_dayprice_detail_totalamount);
        onLinePayDesc = (TextView) view.findViewById(R.id.hotel_room_detail_dayprice_detail_totalamount_desc);
        onLinePay = (TextView) view.findViewById(R.id.hotel_room_detail_dayprice_detail_online_pay);
        onLinePayDesc = (TextView) view.findViewById(R.id.hotel_room_detail_dayprice_detail_online_pay_desc);
        onLineVouch = (TextView) view.findViewById(R.id.hotel_room_detail_dayprice_detail_online_vouch);
        onLineVouchDesc = (TextView) view.findViewById(R.id.hotel_room_detail_dayprice_detail_online_vouch_desc);
        returnCash = (TextView) view.findViewById(R.id.hotel_room_detail_dayprice_detail_retrn);
        returnCashDesc = (TextView) view.findViewById(R.id.hotel_room_detail_dayprice_detail_retrn_desc);
        close = (ImageView) view.findViewById(R.id.hotel_room_detail_dayprice_detail_close);
        dayPriceListView = (ListView) view.findViewById(R.id.hotel_room_detail_dayprice_detail_list);
    }

    /**
     * Sizes the list to the summed natural height of its first rows so it fits inside the popup;
     * with eight days, rows 0 to 5 are measured and rows 6 and 7 must be scrolled to.
     */
    private void setListViewHeight() {
        dayPriceListView.setAdapter(adapter);
        int totalHeight = 0;
        for (int i = 0; i < dayPriceInfoList.size(); i++) {
            View listItem = dayPriceListView.getAdapter().getView(i, null, dayPriceListView);
            // Zero measure specs are UNSPECIFIED, so each row reports the height it wants.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
            if (i == LIST_ITEM_MAX_ITEM) {
                break;
            }
        }
        ViewGroup.LayoutParams params = dayPriceListView.getLayoutParams();
        params.height = totalHeight;
        dayPriceListView.setLayoutParams(params);
        adapter.notifyDataSetChanged();
    }

    /**
     * total is the plain sum of each day's RMB price, rounded only for display; days of 299.5 and
     * 300.2 give 599.7 and show "¥600".
     */
    private void initData() {
        double total = 0;
        for (int i = 0; i < dayPriceInfoList.size(); i++) {
            total += dayPriceInfoList.get(i).getRmbPrice();
        }
        totalPrice.setText(CURRENCY_RMB + Math.round(total));

        calFanAndJianAmount();

        // The return-cash row appears only when some promotion added to fanAmount.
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
            // Prepay rooms show the online amount as the total minus the instant-reduction sum; a
            // total of 600 with jianAmount 50 shows "¥550".
            onLinePay.setText(CURRENCY_RMB + Math.round(total - jianAmount));
        } else {
            // Non-prepay rooms show a guarantee amount only when the room needs one; otherwise
            // neither online row is touched here.
            if (submitParams.RoomInfo.isNeedVouch()) {
                onLineVouchDesc.setVisibility(View.VISIBLE);
                onLineVouch.setVisibility(View.VISIBLE);
                onLineVouch.setText(CURRENCY_RMB + Math.round(submitParams.RoomInfo.getVouchMoneyRmbByArriveTime(0, 1)));
            }
        }

    }

    /**
     * Walks every day's promotions and adds each promotion's getTrueUpperlimit to one of the two
     * sums according to its type code; types not listed are ignored. Two days that each carry a
     * type 1 promotion of 20 leave fanAmount at 40.
     */
    private void calFanAndJianAmount() {


        if (submitParams.RoomInfo.getCompositeInfo() != null) {


            List<DayPromotionRoomInfo> dayPro = submitParams.RoomInfo.getCompositeInfo().getDayRoomInfos();

            // If there is no composite info or no day records, both sums stay at zero; the
            // return-cash row is then hidden and the prepay amount equals the total.
            if (dayPro == null || dayPro.size() < 1) {
                return;
            }
            /**
             * 遍历每一天记录
             */
            for (int i = 0; i < dayPro.size(); i++) {
                /**
                 * 拿到每一天的活动详情
                 */
                List<PromotionRoomInfo> proInfo = dayPro.get(i).getPromotionRoomInfo();
                if (proInfo == null || proInfo.size() < 1) {
                    continue;
                }
                /**
                 * 遍历一天所有的活动
                 */
                for (int j = 0; j < proInfo.size(); j++) {
                    // The two type sets share no code, so a single promotion is never counted in
                    // both sums.
                    int type = proInfo.get(j).getPromotionInfo().getType();
                    /**
                     * 计算返现
                     */
                    if (18 == type || 1 == type) {
                        fanAmount += (double) proInfo.get(j).getPromotionInfo().getTrueUpperlimit();
                    }
                    /**
                     * 计算立减
                     */
                    if (9 == type || 17 == type || 20 == type) {
                        jianAmount += (double) proInfo.get(j).getPromotionInfo().getTrueUpperlimit();
                    }
                }
            }
        }


    }
}
