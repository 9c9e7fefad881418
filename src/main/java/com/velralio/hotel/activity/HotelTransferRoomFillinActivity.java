/*
 * Screen where a user sets a resale price for an existing hotel order and submits it.
 * onCreate______inner reads the order number, a previously entered price, commission, net amount,
 * night count and a mode from the Intent. Mode 0 finishes the screen at once. Any other mode binds
 * the views and sends three requests: page info, rule text and a top notice. Every reply reaches
 * onTaskPost, which dispatches on the request's HotelAPI value and, for content replies, on the
 * integer tag. The page-info reply must arrive before pricing works, because only then are
 * resalePageInfo, maxPrice, the text watcher and the reference-price grid set up, and the confirm
 * check and commission math read them.
 */
package com.velralio.hotel.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnItemClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.TransferRoomReferenceAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.entity.ContentResourceResult;
import com.velralio.hotel.entity.ReferenceInfo;
import com.velralio.hotel.entity.ResalePageInfoResp;
import com.velralio.hotel.entity.ResourceContent;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Registers itself as the item-click listener of the reference-price grid, through an
 * OnItemClickListenerAgent wrapper, and as the focus listener of the price box.
 */
public class HotelTransferRoomFillinActivity extends BaseVolleyActivity<IResponse<?>> implements AdapterView.OnItemClickListener, View.OnFocusChangeListener {
    /**
     * Taken from the "OrderNo" extra, with 0 when it is absent. It is sent as "orderNo" in the
     * page-info request and as "OrderId" in the resale request.
     */
    private long orderId;
    private ScrollView transfer_room_scrollview;
    private LinearLayout transfer_room_layout;
    private EditText input_price; //价格
    private LinearLayout tip_layout;//温馨提示 布局
    private TextView tip;//温馨提示
    private ImageView close;//温馨提示 叉号
    private LinearLayout hotel_transferroom_notresult;//无结果布局
    private Button notresult_btn;//无结果重试
    private GridView referenceGridview; //参考价格
    private TransferRoomReferenceAdapter adapter;
    private TextView transfer_room_rule_text;//转让规则
    private TextView hotel_confirm_order_resaled; //确认转让按钮
    private RelativeLayout hotel_transferroom_bottom;
    /**
     * Shared by the rule reply and the notice reply, so it holds the list from whichever of the
     * two was handled last.
     */
    private List<ResourceContent> contentList;
    /**
     * Both content requests use HotelAPI.contentResource, so these tags, set in reqContent and
     * read back in onTaskPost, are the only way to tell the two replies apart.
     */
    private final int JSONTASK_GET_RULE_CONTENT = 0;//转让规则请求标记
    private final int JSONTASK_GET_EMERGENCY_PROMPT_CONTENT = 1; //紧急通知请求标记
    /**
     * Stays null until the getResalePageInfo reply is parsed. setHotelInfoAreaData, the confirm
     * check, the commission math and the grid handlers all dereference it.
     */
    private ResalePageInfoResp resalePageInfo;
    private TextView customerCheckinDate;
    private TextView customerCheckoutDate;
    private TextView customerCheckinWeek;
    private TextView customerCheckoutWeek;
    private TextView customerCheckinNights;
    private TextView checkinHotelTopName;
    private TextView checkinHotelRoomType;
    private TextView order_price; //价格
    private Calendar startCalendar;
    private Calendar endCalendar;
    /**
     * The whole-yuan price from the last non-blank input or from the prefilled value. It is sent
     * as ResaleAmount and checked against backMoney and maxPrice on confirm.
     */
    private int resaleAmount = 0;   //输入价格
    /**
     * Stays 0 until getMaxPrice runs, which happens only when resaleBasePrice is present, and
     * again each time the range dialog is built.
     */
    private int maxPrice = 0;   //最大价格
    private TextView elong_price;
    private TextView elong_resale_price;
    private TextView actual_price;
    private int nightsCount;
    /**
     * 1 sends generateResellOrder, 2 sends modifyResaleOrder, and 0 makes onCreate______inner
     * finish the screen. Any other value loads the page, but confirming then sends nothing.
     */
    private int type = 0;
    /**
     * Always prints two decimals, for example 12.5 becomes "12.50" and 15 becomes "15.00".
     */
    private DecimalFormat myformat = new DecimalFormat("0.00");
    /**
     * Mirrors the price box focus. afterTextChanged clears the grid selection only while it is
     * true, so a user typing deselects the grid, but text set by a grid tap, which first clears
     * focus, keeps the tapped item checked.
     */
    private boolean isFocus = false;
    /**
     * These three values come from the Intent and are copied into resalePageInfo in
     * processResalePageInfo, so setHotelInfoAreaData can prefill the price, commission and net
     * amount.
     */
    public int input_price_text = 0;//价格
    public BigDecimal elong_price_text = BigDecimal.ZERO;//服务费
    public BigDecimal actual_price_text = BigDecimal.ZERO;//实际到帐金额
    /**
     * The hint text. It stays null when resaleBasePrice is missing, and then setHotelInfoAreaData
     * leaves the layout's own hint.
     */
    private SpannableString ss;

    /**
     * Called from onCreate before OnCreateListenerAgent.onCreate. Null BigDecimal extras are
     * replaced by ZERO so the later equals(BigDecimal.ZERO) checks never run on null.
     */
    public void onCreate______inner(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        orderId = this.getIntent().getLongExtra("OrderNo", 0);
        input_price_text = this.getIntent().getIntExtra("input_price_text", 0);
        elong_price_text = (BigDecimal) this.getIntent().getSerializableExtra("elong_price_text");
        if (elong_price_text == null) {
            elong_price_text = BigDecimal.ZERO;
        }
        actual_price_text = (BigDecimal) this.getIntent().getSerializableExtra("actual_price_text");
        if (actual_price_text == null) {
            actual_price_text = BigDecimal.ZERO;
        }
        nightsCount = this.getIntent().getIntExtra("nightsCount", 0);
        type = this.getIntent().getIntExtra("type", 0);
        // With no mode given, the screen closes without binding views or sending any request.
        if (type == 0) {
            finish();
        }else {
            initView();
            reqResalePageInfo();
            // The rule request and the notice request differ only in positionId and tag. Their
            // replies may arrive in either order.
            reqContent("HotelSecondhand", "Secondhand", JSONTASK_GET_RULE_CONTENT);
            //获取紧急通知
            reqContent("HotelSecondhand", "Tophint", JSONTASK_GET_EMERGENCY_PROMPT_CONTENT);
            //监听软键盘弹出、隐藏状态
            onKeyBoardListener();
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.hotel_transfer_room_fillin);
    }


    /**
     * 初始化控件
     */
    private void initView() {
        checkinHotelTopName = (TextView) findViewById(R.id.hotel_order_detail_hotel_top_name);
        checkinHotelRoomType = (TextView) findViewById(R.id.hotel_order_detail_room_type);
        customerCheckinDate = (TextView) findViewById(R.id.hotel_order_detail_checkin_date);
        customerCheckoutDate = (TextView) findViewById(R.id.hotel_order_detail_checkout_date);
        customerCheckinWeek = (TextView) findViewById(R.id.hotel_order_detail_checkin_week);
        customerCheckoutWeek = (TextView) findViewById(R.id.hotel_order_detail_checkout_week);
        customerCheckinNights = (TextView) findViewById(R.id.hotel_order_detail_night_num);
        order_price = (TextView) findViewById(R.id.order_price); //原价
        input_price = (EditText) findViewById(R.id.input_price);
        actual_price = (TextView) findViewById(R.id.actual_price);//实际到账金额
        elong_price = (TextView) findViewById(R.id.elong_price); //服务费
        elong_resale_price = (TextView) findViewById(R.id.elong_resale_price);//服务费说明
        transfer_room_rule_text = (TextView) findViewById(R.id.transfer_room_rule_text);
        hotel_confirm_order_resaled = (TextView) findViewById(R.id.hotel_confirm_order_resaled);
        // Each clickable view gets an OnClickListenerAgent built around this activity and the
        // hotel package name.
        findViewById(R.id.tv_hotel_order_resaled_hint).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        findViewById(R.id.common_head_back).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        hotel_confirm_order_resaled.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        //温馨提示
        tip_layout = (LinearLayout) findViewById(R.id.hotel_transferroom_tip_layout);
        tip = (TextView) findViewById(R.id.hotel_transferroom_tip);
        close = (ImageView) findViewById(R.id.hotel_transferroom_close);
        close.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        //参考价格
        referenceGridview = (GridView) findViewById(R.id.hotel_transfer_room_reference_gridview);
        referenceGridview.setOnItemClickListener(new OnItemClickListenerAgent(this, "com.velralio.android.hotel"));
        //RootView
        transfer_room_scrollview = (ScrollView) findViewById(R.id.hotel_transfer_room_scrollview);
        transfer_room_layout = (LinearLayout) findViewById(R.id.hotel_transfer_room_layout);
        //无结果布局
        hotel_transferroom_notresult = (LinearLayout) findViewById(R.id.hotel_transferroom_notresult);
        notresult_btn = (Button) findViewById(R.id.hotel_transferroom_notresult_btn);
        notresult_btn.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        //转让按钮布局
        hotel_transferroom_bottom = (RelativeLayout) findViewById(R.id.hotel_transferroom_bottom);
    }


    /**
     * 填充数据
     *
     */
    private void setHotelInfoAreaData() {
        // Runs only from processResalePageInfo. It needs resalePageInfo and its resellInfo to be
        // non-null, and commisionRate to be present for the commission label.
        checkinHotelTopName.setText(resalePageInfo.hotelName);
        checkinHotelRoomType.setText(resalePageInfo.mRoomTypeName);
        startCalendar = HotelUtils.parseDateString2Calendar(resalePageInfo.arriveDate);
        endCalendar = HotelUtils.parseDateString2Calendar(resalePageInfo.leaveDate);
        // When HotelUtils cannot parse a date, parseJSON2Date reads the date as epoch milliseconds
        // instead, then formats it as "MM-dd" with a weekday name.
        if(startCalendar == null || endCalendar == null){
            customerCheckinDate.setText(getDatAndMonth(parseJSON2Date(resalePageInfo.arriveDate)));
            customerCheckoutDate.setText(getDatAndMonth(parseJSON2Date(resalePageInfo.leaveDate)));
            customerCheckinWeek.setText((getWeekOfDate(parseJSON2Date(resalePageInfo.arriveDate))));
            customerCheckoutWeek.setText(getWeekOfDate(parseJSON2Date(resalePageInfo.leaveDate)));
        }else{
            customerCheckinDate.setText(HotelUtils.formatCalToString(startCalendar));
            customerCheckoutDate.setText(HotelUtils.formatCalToString(endCalendar));
            customerCheckinWeek.setText((HotelUtils.getWeekOfCal(startCalendar)));
            customerCheckoutWeek.setText(HotelUtils.getWeekOfCal(endCalendar));
        }
        if (resalePageInfo.resellInfo.resaleBasePrice != null) {
            // The order price is shown as an integer through HotelUtils.doubleToInt.
            order_price.setText(HotelUtils.doubleToInt(resalePageInfo.resellInfo.resaleBasePrice.doubleValue()) + "");
            String max = getMaxPrice();
            // The discount is the rate times ten, truncated. For a rate of 0.85 the discount is 8,
            // and with a base of 500 the max is 425, giving "需低于订单价8折(¥425)". A rate whose
            // intValue is 1, meaning anything from 1 up to but not including 2, drops the discount
            // and shows only "需低于¥" with the max.
            int discount = (int) (10 * resalePageInfo.resellInfo.resaleRate.doubleValue());
            if (resalePageInfo.resellInfo.resaleRate.intValue() == 1) {
                ss = new SpannableString("需低于¥" + max);
            } else {
                ss = new SpannableString("需低于订单价" + discount + "折(¥" + max + ")");
            }
        }
        if (ss != null) {
            // The boolean true makes the size 13 dip rather than 13 pixels. The span covers the
            // whole hint.
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);
            ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            input_price.setHint(new SpannedString(ss));
        }

        // The text watcher is attached only further down, so this setText does not trigger
        // recalculation. That is why the commission and net labels below take the values passed
        // through the Intent instead of being computed here.
        if (resalePageInfo.input_price_text > 0) {
            input_price.setText(resalePageInfo.input_price_text + "");
            input_price.setHint("");
            findViewById(R.id.input_price_mark).setVisibility(View.VISIBLE);
            hotel_confirm_order_resaled.setEnabled(true);
            hotel_confirm_order_resaled.setText("¥ " + resalePageInfo.input_price_text + "元" + "  确认转卖");
            resaleAmount = resalePageInfo.input_price_text;
        }

        // BigDecimal.equals also compares scale, so a passed 0.00 is not equal to ZERO and would
        // still be displayed.
        if (!resalePageInfo.elong_price_text.equals(BigDecimal.ZERO)) {
            elong_price.setText("-¥ " + myformat.format(resalePageInfo.elong_price_text));
            elong_price.setTextColor(getResources().getColor(R.color.hotel_order_fillin_popup_hongbao_black));
        }
        if (!resalePageInfo.actual_price_text.equals(BigDecimal.ZERO)) {
            actual_price.setText("" + myformat.format(resalePageInfo.actual_price_text));
        }

        // A positive night count passed through the Intent wins. Otherwise the nights are counted
        // between the two parsed calendars.
        if (resalePageInfo.nightsCount > 0) {
            nightsCount = resalePageInfo.nightsCount;
        } else {
            nightsCount = DateTimeUtils.getIntervalDays(startCalendar, endCalendar);
        }
        // For example, 2 nights and a room count of 1 display "（2晚 1间）". A count of 0 or less
        // hides the label but keeps its space.
        if (nightsCount > 0) {
            customerCheckinNights.setText("（" + nightsCount + "晚" + " " + (int) resalePageInfo.roomCount + "间）");
        } else {
            customerCheckinNights.setVisibility(View.INVISIBLE);
        }

        //定义一个输入框监听
        TextWatcher tw = new TextWatcher() {

            // A leading '0' is rejected with a toast. setText("") fires the watcher again with
            // empty text, and that pass resets the labels through cleanTextViewData.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ((s.toString().indexOf('0')) == 0) {
                    Toast.makeText(HotelTransferRoomFillinActivity.this, "起始金额不能输入: 0", Toast.LENGTH_SHORT).show();
                    input_price.setText("");
                    input_price.setHint(ss);
                    findViewById(R.id.input_price_mark).setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-blank text recomputes commission, net amount and the button label. Blank
                // text resets them and disables confirm.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    initTextViewData(s.toString());
                } else {
                    cleanTextViewData();
                }
                if (isFocus) {
                    changeItemState(-1);
                }
            }
        };

        // Focus is cleared before the listeners are attached, so isFocus starts false and the grid
        // selection is not cleared by setup.
        input_price.clearFocus();
        input_price.setOnFocusChangeListener(this);
        input_price.addTextChangedListener(tw);

        // The percentage is truncated by intValue. A rate of 0.05 shows 5, and 0.055 also shows 5.
        int Resale_price = resalePageInfo.resellInfo.commisionRate.multiply(new BigDecimal(100)).intValue();
        elong_resale_price.setText("收取佣金(转让价的 " + Resale_price + "%)");

        // The grid and its adapter exist only when reference prices came back. changeItemState
        // checks the same list, so it never touches a null adapter.
        if (resalePageInfo.referencePriceInfos != null) {
            setAdapter();
        }

    }

    /**
     * 清空TextView
     */
    private void cleanTextViewData() {
        // Restores the empty state: zero amounts, the grey commission colour, the plain button
        // text with confirm disabled, and the range hint.
        actual_price.setText("0");
        elong_price.setText("-¥ 0");
        elong_price.setTextColor(getResources().getColor(R.color.hotel_transfer_room_text));
        hotel_confirm_order_resaled.setText("确认转卖");
        hotel_confirm_order_resaled.setEnabled(false);
        input_price.setHint(ss);
        findViewById(R.id.input_price_mark).setVisibility(View.GONE);
    }

    /**
     * 填充Textview数据
     */
    private void initTextViewData(final String s) {
        // Confirm is enabled only when the first character is not '0'. The price mark and the
        // cleared hint follow the same test.
        if ((s.toString().indexOf('0')) != 0) {
            hotel_confirm_order_resaled.setEnabled(true);
            findViewById(R.id.input_price_mark).setVisibility(View.VISIBLE);
            input_price.setHint("");
        } else {
            hotel_confirm_order_resaled.setEnabled(false);
            findViewById(R.id.input_price_mark).setVisibility(View.GONE);
        }
        // Example with commisionRate 0.05 and input "300": commission is 15, shown "-¥ 15.00". The
        // net is 285, shown "285.00". The button reads "300元  确认转卖" and resaleAmount becomes 300.
        Double totalPrice = Double.valueOf(s.toString().trim());
        BigDecimal exactTotalPrice = new BigDecimal(totalPrice);
        Double commission = exactTotalPrice.multiply(resalePageInfo.resellInfo.commisionRate).doubleValue();
        String formatCommission = myformat.format(commission);
        elong_price.setText("-¥ " + formatCommission);
        elong_price.setTextColor(getResources().getColor(R.color.hotel_order_fillin_popup_hongbao_black));
        Double actualPrice = totalPrice - commission;
        String formatActualPrice = myformat.format(actualPrice);
        actual_price.setText("" + formatActualPrice);
        hotel_confirm_order_resaled.setText(s.toString().trim() + "元" + "  确认转卖");
        resaleAmount = Integer.valueOf(s.toString().trim());
    }

    /**
     * 算出最大价格
     */
    private String getMaxPrice() {
        // Both operands go through doubleValue, and the product is truncated to an int. For
        // example, 499 × 0.9 = 449.1 gives 449. The result is also stored in maxPrice, which the
        // confirm check reads.
        BigDecimal basePrice = BigDecimal.valueOf(resalePageInfo.resellInfo.resaleBasePrice.doubleValue());
        BigDecimal rate = BigDecimal.valueOf(resalePageInfo.resellInfo.resaleRate.doubleValue());
        maxPrice = (int) basePrice.multiply(rate).doubleValue();
        return String.valueOf(maxPrice);
    }

    /**
     * Clicks are ignored while isWindowLocked reports true. Otherwise the base class sees the
     * click first, then this switch handles it by view id.
     */
    @Override
    public void onClick(View v) {
        if (isWindowLocked()) {
            return;
        }
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_head_back:
                back();
                break;
            case R.id.hotel_transferroom_close:
                tip_layout.setVisibility(View.GONE);
                break;
            case R.id.hotel_transferroom_notresult_btn:
                // Retry resends all three startup requests. The page-info request hides the
                // no-result view again if the network is ready.
                reqResalePageInfo();
                //获取转让规则
                reqContent("HotelSecondhand", "Secondhand", JSONTASK_GET_RULE_CONTENT);
                //获取紧急通知
                reqContent("HotelSecondhand", "Tophint", JSONTASK_GET_EMERGENCY_PROMPT_CONTENT);
                break;
            case R.id.hotel_confirm_order_resaled:
                MVTTools.recordClickEvent("transferPage", "confirmedorder");
                // The accepted range runs from backMoney to maxPrice inclusive and must be
                // positive. With backMoney 200 and max 400, 150 and 401 are rejected while 200 and
                // 400 are sent. A rejected amount shows the range in a dialog whose button handler
                // does nothing.
                if (resaleAmount > maxPrice || resaleAmount <= 0 || resaleAmount < resalePageInfo.backMoney.intValue()) {
                    String tip = "输入价格" + "(¥" + resalePageInfo.backMoney.intValue() + " -" + "¥" + getMaxPrice() + ")";
                    DialogUtils.showInfo(HotelTransferRoomFillinActivity.this, null, tip, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                } else {
                    requestGenerateResellOrder();
                }
                break;
            case R.id.tv_hotel_order_resaled_hint:
                MVTTools.recordClickEvent("transferPage", "transferurl");
                // Opens a guide page in WebViewActivity with sharing turned off. Nothing is sent
                // to the server.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "转让房攻略");
                intent.putExtra("url", "http://promotion.hotelapp.example/payment/2016/payexplain/index.html");
                intent.putExtra("isShare", false);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Every request here asks for a StringResponse, so the content is parsed as a JSON object. A
     * parse failure is logged and the reply dropped. ErrorCode "2248" is checked for every API
     * before checkJSONResponse, and its message dialog closes the screen when tapped.
     */
    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> t) {
        super.onTaskPost(request, t);
        if(t != null){
            JSONObject result;
            try {
                result = (JSONObject) JSONObject.parse(((StringResponse) t).getContent());
            } catch (JSONException e1) {
                LogWriter.logException("PluginBaseActivity", "", e1);
                return;
            }
            if (result.getString("ErrorCode").equals("2248")) {
                String errorMessage = result.getString("ErrorMessage");
                DialogUtils.showInfo(HotelTransferRoomFillinActivity.this, null, errorMessage, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HotelTransferRoomFillinActivity.this.finish();
                    }
                });

            } else if (checkJSONResponse(result)) {
                // The request's husky value is cast to HotelAPI to pick the handler. Results from
                // the two order calls, content calls and page info are handled separately.
                switch ((HotelAPI) request.getRequestOption().getHusky()) {
                    case generateResellOrder: {
                        // Both order calls report RESULT_OK to the caller and then leave through
                        // back().
                        setResult(RESULT_OK);
                        back();
                    }
                    break;
                    case modifyResaleOrder: {
                        setResult(RESULT_OK);
                        back();
                    }
                    break;
                    case contentResource: {
                            ContentResourceResult resourceResult = JSON.toJavaObject(result, ContentResourceResult.class);
                            // The tag is set only by reqContent. A null tag skips content handling
                            // entirely.
                            Object tag = request.getRequestOption().getTag();
                        if (tag != null) {
                            switch ((Integer)tag) {
                                case JSONTASK_GET_RULE_CONTENT:
                                    if (resourceResult != null) {
                                        contentList = resourceResult.getContentList();
                                        if (contentList != null && contentList.size() > 0) {
                                            transfer_room_rule_text.setText(contentList.get(0).getContent().toString());
                                        }
                                    }
                                    break;
                                case JSONTASK_GET_EMERGENCY_PROMPT_CONTENT:
                                    //获得紧急通知
                                    processEmergencyPrompt(resourceResult);
                                    break;
                            }
                        }
                    }
                        break;
                    case getResalePageInfo:
                            // The content views are shown first, so processResalePageInfo can
                            // still hide them again through isShowNoResultView(true) when the
                            // result is empty.
                            transfer_room_scrollview.setVisibility(View.VISIBLE);
                            hotel_transferroom_bottom.setVisibility(View.VISIBLE);
                            processResalePageInfo(result);
                        break;
                }
            }
        }
    }

    /**
     * 生成转让订单
     */
    private void requestGenerateResellOrder() {
        // The rate and commission rate are sent back exactly as received in the page info,
        // alongside the validated whole-yuan amount and the user's card number.
        RequestOption requestOption = new RequestOption();
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("OrderId", orderId);
        jsonObj.put("CardNo", User.getInstance().getCardNo());
        jsonObj.put("ResaleAmount", this.resaleAmount);
        jsonObj.put("ResaleRate", this.resalePageInfo.resellInfo.resaleRate);
        jsonObj.put("CommisionRate", this.resalePageInfo.resellInfo.commisionRate);
        requestOption.setJsonParam(jsonObj);
        if (type == 1) {
            //生成新订单
            requestHttp(requestOption, HotelAPI.generateResellOrder, StringResponse.class, true);
        } else if (type == 2) {
            //修改已生产订单
            requestHttp(requestOption, HotelAPI.modifyResaleOrder, StringResponse.class, true);
        }
    }

    /**
     * 获得转让规则
     */
    private void reqRuleContent() {
        // Builds the same rule-content request as reqContent with "Secondhand", except that no tag
        // is attached.
        JSONObject obj = JSONInterfaceManager.buildPublicJSONV2();
        obj.put("isGetRequest", true);
        obj.put("productLine", "Android");
        obj.put("channel", "Hotel");
        obj.put("page", "HotelSecondhand");
        obj.put("positionId", "Secondhand");
        RequestOption req = new RequestOption();
        req.setJsonParam(obj);
        requestHttp(req, HotelAPI.contentResource, StringResponse.class, true);
    }

    /**
     * Called from onResume before OnResumeListenerAgent.onResume. It records a page-show event on
     * every resume, not just the first.
     */
    protected void onResume______impl() {
        super.onResume();
        MVTTools.recordShowEvent("transferPage");
    }

    private void reqContent(String page, String positionId, int reqTag){
        // The public base payload comes from JSONInterfaceManager. isGetRequest is added to it
        // together with the page and position that select the content.
        JSONObject obj = JSONInterfaceManager.buildPublicJSONV2();
        obj.put("isGetRequest", true);
        obj.put("productLine", "Android");
        obj.put("channel", "Hotel");
        obj.put("page", page);
        obj.put("positionId", positionId);
        RequestOption req = new RequestOption();
        req.setJsonParam(obj);
        // onTaskPost casts this tag back to Integer to route the reply.
        req.setTag(reqTag);
        requestHttp(req, HotelAPI.contentResource, StringResponse.class, true);
    }

    /**
     * 处理紧急通知
     * @param resourceResult
     */
    private void processEmergencyPrompt(ContentResourceResult resourceResult) {
        // Only the first content item is shown. The notice bar becomes visible only when that list
        // is non-empty, and closing it just hides it until the next notice reply.
        if (resourceResult != null) {
            contentList = resourceResult.getContentList();
            if (contentList != null && contentList.size() > 0) {
                tip.setText(contentList.get(0).getContent().toString());
                tip_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取配置信息
     */
    private void reqResalePageInfo() {
        // The network check only toggles the no-result view. The request is sent either way.
        if (!HotelUtils.isNetworkReady(HotelTransferRoomFillinActivity.this)) {
            isShowNoResultView(true);
        } else {
            isShowNoResultView(false);
        }
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("cardNo", User.getInstance().getCardNo());
        jsonObj.put("orderNo", orderId);
        RequestOption req = new RequestOption();
        req.setJsonParam(jsonObj);
        requestHttp(req, HotelAPI.getResalePageInfo, StringResponse.class, true);
    }

    /**
     * 填充PageInfo
     * @param result
     */
    private void processResalePageInfo(JSONObject result) {
        // An empty result shows the retry view. Otherwise the parsed page info is overlaid with
        // the Intent values before setHotelInfoAreaData reads them, so the passed prefill takes
        // precedence.
        if (HotelUtils.isEmptyString(result)) {
            isShowNoResultView(true);
        } else {
            isShowNoResultView(false);
            resalePageInfo = JSONObject.toJavaObject(result, ResalePageInfoResp.class);
            if (resalePageInfo != null) {
                resalePageInfo.input_price_text = input_price_text;
                resalePageInfo.elong_price_text = elong_price_text;
                resalePageInfo.actual_price_text = actual_price_text;
                resalePageInfo.nightsCount = nightsCount;
            }
            setHotelInfoAreaData();
        }
    }

    /**
     * 切换价格
     */
    private void changePrice(int position) {
        // Sets the integer promptAmount as text. This triggers the watcher, which recalculates
        // commission, net amount and resaleAmount exactly as typing would.
        ReferenceInfo r = resalePageInfo.referencePriceInfos.get(position);
        input_price.setText(String.valueOf(r.promptAmount.intValue()));
    }

    /**
     * 切换选中状态
     */
    private void changeItemState(int position) {
        // A negative position unchecks every item. Any other position checks only that index. In
        // both cases the list is pushed back to the adapter and redrawn.
        if (resalePageInfo.referencePriceInfos != null) {
            if (position < 0) {
                for (ReferenceInfo info : resalePageInfo.referencePriceInfos) {
                    info.isChecked = false;
                }
                adapter.setData(resalePageInfo.referencePriceInfos);
                adapter.notifyDataSetChanged();
            } else {
                for (int i = 0; i < resalePageInfo.referencePriceInfos.size(); i++) {
                    if (i == position) {
                        resalePageInfo.referencePriceInfos.get(i).isChecked = true;
                    } else {
                        resalePageInfo.referencePriceInfos.get(i).isChecked = false;
                    }
                }
                adapter.setData(resalePageInfo.referencePriceInfos);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void setAdapter() {
        adapter = new TransferRoomReferenceAdapter(this);
        adapter.setData(resalePageInfo.referencePriceInfos);
        referenceGridview.setAdapter(adapter);
    }


    /**
     * Order matters here: focus is cleared first so the watcher, fired by changePrice, leaves the
     * new selection alone. The soft keyboard is hidden afterwards.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        input_price.clearFocus();
        changeItemState(position);
        changePrice(position);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input_price.getWindowToken(), 0);
    }

    /**
     * Only records the state; afterTextChanged reads it.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        isFocus = hasFocus;
    }

    /**
     * 是否显示无结果
     *
     * @param isShow
     */
    private void isShowNoResultView(boolean isShow) {
        // Showing the view hides the content and the bottom bar. Hiding it leaves them as they
        // were; the page-info reply makes them visible again.
        if (isShow) {
            hotel_transferroom_notresult.setVisibility(View.VISIBLE);
            transfer_room_scrollview.setVisibility(View.GONE);
            hotel_transferroom_bottom.setVisibility(View.GONE);
        } else {
            hotel_transferroom_notresult.setVisibility(View.GONE);
        }
    }

    /**
     * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the array
     * starting at "周日". A null date falls back to the current day.
     */
    private String getWeekOfDate(Date date) {
        String[] weekOfDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return weekOfDays[w];
    }

    /**
     * Text between the first '(' and the next '+' is read as epoch milliseconds, for example
     * "(1500000000000+0800)" gives 1500000000000. A string of only digits is read directly.
     * Anything else returns null.
     */
    private Date parseJSON2Date(String jsonDate) {
        Date date = null;
        if (jsonDate != null && jsonDate.contains("(") && jsonDate.contains("+")) {
            int start = jsonDate.indexOf("(") + 1;
            int end = jsonDate.indexOf("+", start);
            long time = Long.parseLong(jsonDate.substring(start, end));
            date = new Date(time);
        } else if (Pattern.compile("[0-9]+").matcher(jsonDate).matches()) {
            long time = Long.parseLong(jsonDate);
            date = new Date(time);
        }
        return date;
    }

    /**
     * Formats a date as two-digit month and day, for example March 5 becomes "03-05".
     */
    private String getDatAndMonth(Date date) {
        DateFormat df1 = new SimpleDateFormat("MM-dd");
        return df1.format(date);
    }

    /**
     * 监听软键盘弹出、隐藏状态
     */
    @SuppressWarnings("deprecation")
    private void onKeyBoardListener() {
        // Checks on every global layout pass whether the soft keyboard is showing, and moves the
        // content so the price area stays reachable.
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        decorView.getWindowVisibleDisplayFrame(rect);
                        int displayHight = rect.bottom - rect.top;
                        int hight = decorView.getHeight();
                        int statusBarHeight = 0;
                        try {
                            // Reads the status bar dimension id from the platform's internal
                            // resource class by reflection. On any exception, statusBarHeight
                            // stays 0.
                            Class<?> c = Class.forName("com.android.internal.R$dimen");
                            Object obj = c.newInstance();
                            Field field = c.getField("status_bar_height");
                            int x = Integer.parseInt(field.get(obj).toString());
                            statusBarHeight = getResources().getDimensionPixelSize(x);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Example: decor height 1920, visible frame from 63 to 1100 (height 1037),
                        // status bar 63, so the keyboard height is 1920 − 1037 − 63 = 820.
                        int keyboardHeight = hight - displayHight - statusBarHeight;
                        if (transfer_room_scrollview == null || transfer_room_layout == null) {
                            return;
                        }
                        //判断虚拟键盘高度是否超过300,如果超过,就代表键盘显示,否则键盘隐藏
                        if (keyboardHeight > 300) {
                            //软键盘显示 加Padding
                            transfer_room_layout.setPadding(0, 0, 0, HotelUtils.dip2px(HotelTransferRoomFillinActivity.this, 100f));
                            // While the keyboard is up, the layout gets 100dp of bottom padding
                            // and the scroll view moves to 200dp. Each layout pass repeats this.
                            int top = HotelUtils.dip2px(HotelTransferRoomFillinActivity.this, 200f);
                            transfer_room_scrollview.smoothScrollTo(0, top);
                        } else {
                            //软键盘隐藏  去掉Padding
                            transfer_room_layout.setPadding(0, 0, 0, 0);
                            // With the keyboard hidden, the padding is removed and the view
                            // scrolls back to the top.
                            transfer_room_scrollview.smoothScrollTo(0, 0);
                        }
                    }
                });
    }

	/**
	 * Runs the screen setup first, then reports the creation to OnCreateListenerAgent.
	 */
	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		onCreate______inner(savedInstanceState);
		OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
	}

	/**
	 * Runs the resume logic first, then reports to OnResumeListenerAgent.
	 */
	@Override
	protected void onResume() {
		onResume______impl();
		OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
	}
}
