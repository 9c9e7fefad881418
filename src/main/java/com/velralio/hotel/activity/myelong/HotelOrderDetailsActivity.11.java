package com.velralio.hotel.activity.myelong;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.activity.HotelDetailsMapActivity;
import com.velralio.hotel.adapter.HotelAdditionalProcuctAdapter;
import com.velralio.hotel.adapter.HotelOrderDetailTicketAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.GetHotelOrderResp;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelOrderDetailNonMember;
import com.velralio.hotel.entity.OrderStatusAction;
import com.velralio.hotel.entity.SceneryInfo;
import com.velralio.hotel.entity.TicketAddress;
import com.velralio.hotel.entity.TicketItem;
import com.velralio.hotel.entity.TicketOrderInfoResp;
import com.velralio.hotel.ui.HotelOrderDetailTicketInfoWindow;
import com.velralio.hotel.ui.PullDownScrollView;
import com.velralio.hotel.ui.SpecialListView;
import com.velralio.hotel.utils.HotelPayCountDownTimer;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.MathUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.permissions.ElongPermissions;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class HotelOrderDetailsActivity extends BaseVolleyActivity<IResponse<?>> implements ElongPermissions.PermissionCallbacks, PullDownScrollView.RefreshListener,
        ElongShare.ShareListener, IValueSelectorListener, HotelPayCountDownTimer.PayCountDownListener, HotelAdditionalProcuctAdapter.OnClickHongBaoDesListener {

    private int nightsCount, roomCount;
    private String hotelAddress, roomTypeName, leaveDate, arriveDate, hotelPhone, hotelId, hotelName, hotelCityName,
            hotelCityID, orderShareUsePrice,
            // 我要变卖
            resaleShareLink, checkInMan;
    private TextView orderHotelName, orderHotelLocation, orderHotelRoom, orderRoomNum, orderArriveDate, orderLeaveDate, orderNightsCount, orderLatestArrive;

    private HotelDetailsResponse hotelDetailsInfo;

    private TextView ticket_name, ticket_address;
    private View ticket_layout;
    private String ticketOrderId;
    private SceneryInfo sceneryInfo;
    private List<TicketItem> itemList;

    private List<OrderStatusAction> needTakeOutActions;
    private TextView actionOut1, actionOut2;
    private String baseActivityUrl;
    private long orderNo;
    private String activityText;
    private String proxy;
    private WeixinShareReceiver receiver;
    private GetHotelOrderResp hotelOrderResp;
    private HotelOrderDetailNonMember nonMemberData;
    private int resalePrice;

    private String getDisplay_2() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // The size is in pixels for the display's current orientation, for example "1080*1920".
        return width + "*" + height;
    }

    private void setHotelCheckInInfo() {
        findViewById(R.id.hotel_order_detail_book_top_divider).setVisibility(View.VISIBLE);
        findViewById(R.id.hotel_order_detail_checkin_hotel_info).setBackgroundResource(R.drawable.bg_ffffff_6px);
        orderHotelName.setText(hotelName);
        orderHotelLocation.setText(hotelAddress);
        orderHotelRoom.setText(roomTypeName);
        HotelUtils.resetViewWidth(this, orderHotelRoom, (LinearLayout) findViewById(R.id.hotel_order_detail_room_type_layout), 68);
        orderRoomNum.setText(String.format(getString(R.string.hotel_order_detail_room_count), roomCount));
        orderArriveDate.setText(HotelUtils.formatJSONDate("MM月dd日", arriveDate));
        orderLeaveDate.setText(HotelUtils.formatJSONDate("MM月dd日", leaveDate));
        orderNightsCount.setText(String.format(getString(R.string.hotel_order_detail_nights_count), nightsCount));
        String arriveTime;
        if (hotelOrderResp != null) {
            arriveTime = hotelOrderResp.TimeLate;
        } else {
            // With no member response, nonMemberData must be set, or this line throws.
            arriveTime = nonMemberData.TimeLate;
        }
        if (HotelUtils.isNotEmpty(arriveTime)) {
            orderLatestArrive.setText(String.format(getString(R.string.hotel_order_detail_latest_arrive),
                    HotelUtils.formatJSONDate("M月d日 HH:mm", arriveTime)));
            orderLatestArrive.setVisibility(View.VISIBLE);
        } else {
            orderLatestArrive.setVisibility(View.GONE);
        }
        // A missing action list counts as empty. At most the first two actions get buttons, and
        // any further ones are not shown.
        if (needTakeOutActions == null) {
            needTakeOutActions = new ArrayList<OrderStatusAction>();
        }
        // Both buttons are hidden first so that a refresh returning fewer actions leaves no stale
        // button showing.
        actionOut1.setVisibility(View.GONE);
        actionOut2.setVisibility(View.GONE);
        if (needTakeOutActions.size() > 0) {
            actionOut1.setVisibility(View.VISIBLE);
            actionOut1.setText(needTakeOutActions.get(0).getActionName());
            // The action id is kept in the view's tag, so the button itself carries which action
            // it stands for.
            actionOut1.setTag(needTakeOutActions.get(0).getActionId());
        }
        if (needTakeOutActions.size() >= 2) {
            actionOut2.setVisibility(View.VISIBLE);
            actionOut2.setText(needTakeOutActions.get(1).getActionName());
            actionOut2.setTag(needTakeOutActions.get(1).getActionId());
        }
    }

    /**
     * 进入酒店地图页面
     *
     * @param isSearchRoute
     * @param actionType
     */
    private void gotoHotelDetailMap(boolean isSearchRoute, int actionType) {
        Intent intent = new Intent(this, HotelDetailsMapActivity.class);
        intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", hotelDetailsInfo);
        intent.putExtra("isSearchByMyLocation", false);
        intent.putExtra("from_hotelorder", isSearchRoute);
        intent.putExtra("actiontype_hotelorder", actionType);
        startActivity(intent);
    }

    /**
     * 进入酒店详情页面
     *
     * @param searchfrom
     * @param searaActiveId
     */
    private void gotoHotelDetail(String searchfrom, String searaActiveId) {
        Intent intent = new Intent(this, HotelDetailsActivity.class);
        HotelInfoRequestParam refreshParams = new HotelInfoRequestParam();
        refreshParams.HotelId = hotelId;
        refreshParams.CityID = hotelCityID;
        refreshParams.CityName = hotelCityName;
        intent.putExtra("HotelInfoRequestParam", refreshParams);
        intent.putExtra("orderEntrance", 1008);
        intent.putExtra(AppConstants.SEARCH_FROM_ID, searchfrom);
        intent.putExtra(AppConstants.SEARCH_HUODONG_ID, searaActiveId);
        startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A user who is not logged in only gets request code 0 handled. Every other result is
        // dropped.
        if (!User.getInstance().isLogin()) {
            processNonMemberActivityResult(requestCode, resultCode);
        } else {
            switch (requestCode) {
                case 0:
                    if (resultCode == RESULT_OK) {
                        requestOrderDetail();
                    }
                    break;
                case 2:
                case 3:
                case 9:
                case 10:
                case 11:
                case 13:
                    requestOrderDetail();
                    // RESULT_OK tells the calling page that the order may have changed and should
                    // be reloaded.
                    setResult(RESULT_OK);
                    break;
                case 4:
                    // The order is reloaded only when the shared cache flag reads exactly "1".
                    String isNeedFresh = HotelUtils.getRNCache(this, "RN_ORDERS_REFRESH");
                    if (HotelUtils.isNotEmpty(isNeedFresh)) {
                        if (isNeedFresh.equals("1")) {
                            requestOrderDetail();
                        }
                    }
                    break;
                case 5:
                case 17:
                case 18:
                    requestOrderDetail();
                    break;
                case 12:// 微信授权后返回
                    processWeiXinBackResult();
                    break;
                case 14:
                    if (resultCode == RESULT_OK) {
                        gotoUploadPhotoPage(data);
                    }
                    break;
                case 15:
                    openInvoiceDetailsPage();
                    break;
                case 16:
                    if (resultCode == RESULT_OK) {
                        processLotteryBackResult(data);
                    }
                    break;
                case 19:
                    setResult(RESULT_OK);
                    // Request 19 closes this page and reports RESULT_OK to the caller.
                    backFadeOut();
                    break;
                case 20:
                    if (resultCode == RESULT_OK) {
                        requestOrderDetail();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void processNonMemberActivityResult(int requestCode, int resultCode) {
        if (requestCode == 0 && resultCode ==
                RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("refreshList", true);
            setResult(RESULT_OK, intent);
            back();
        }
    }

    private void processWeiXinBackResult() {
        if (User.getInstance().isLogin()) {
            String cardNo = "" + User.getInstance().getCardNo();
            // Any missing value ends the method quietly with no navigation. The same happens below
            // when the stored WeChat user info or session token is absent.
            if (baseActivityUrl == null || HotelUtils.isEmptyString(orderNo)
                    || cardNo == null || activityText == null) {
                return;
            }
            String userInfo = getPrefrences().getString("weixin_userinfo", null);
            if (userInfo == null) {
                return;
            }
            JSONObject json;
            try {
                json = JSON.parseObject(userInfo);
                String baseurl = baseActivityUrl;
                String sessiontoken = getPrefrences().getString("weixin_sessiontoken", null);
                if (sessiontoken == null) {
                    return;
                }
                baseurl += "&sessiontoken=" + sessiontoken;
                String nickname = json.getString("nickname");
                // The nickname is URL-encoded twice, so whoever reads it must decode twice; a
                // space becomes "+" after the first pass and "%2B" after the second. The avatar
                // URL is encoded once and the union id not at all.
                baseurl += "&nickname=" + URLEncoder.encode(URLEncoder.encode(nickname, "utf-8"), "utf-8");
                String headimg = json.getString("headimgurl");
                baseurl += "&headimg=" + URLEncoder.encode(headimg, "utf-8");
                String unionid = json.getString("unionid");
                baseurl += "&unionid=" + unionid;

                baseurl += "&orderid=" + orderNo;
                baseurl += "&cardno=" + cardNo;
                HotelUtils.gotoH5WebView(HotelOrderDetailsActivity.this, baseurl, activityText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 微信分享
     */
    private void registerShareReceiver(String orderNo) {
        if (User.getInstance().isLogin()) {
            // The earlier receiver is unregistered before the field is replaced, so no
            // registration is left behind that can no longer be unregistered.
            if (receiver != null) {
                unregisterReceiver(receiver);
            }

            receiver = WeixinShareReceiver.getInstance(this, orderNo, proxy);
            IntentFilter filter = new IntentFilter("weixin_share_addexp_action");
            registerReceiver(receiver, filter);
        }
    }

    /**
     * 获取门票信息
     *
     * @param ticketOrderId
     */
    private void getTicketInfo(String ticketOrderId) {
        this.ticketOrderId = ticketOrderId;
        // The field is overwritten even for an empty id, but a request is sent only for a
        // non-empty one.
        if (!HotelUtils.isEmptyString(ticketOrderId)) {
            RequestOption requestOption = new RequestOption();
            JSONObject obj = new JSONObject();
            obj.put("orderId", ticketOrderId);
            requestOption.setJsonParam(obj);
            requestHttp(requestOption, HotelAPI.findOrderInfo, StringResponse.class, true);
        }
    }

    /**
     * 处理门票信息
     */
    private void processTicketInfo(JSONObject result) {
        TicketOrderInfoResp ticketOrderInfoResp = JSON.toJavaObject(result, TicketOrderInfoResp.class);
        if (ticketOrderInfoResp != null) {
            // The order id from the response replaces the one passed to getTicketInfo.
            ticketOrderId = ticketOrderInfoResp.orderId;
            /***
             * 出行人信息
             * **/
            itemList = ticketOrderInfoResp.itemList;
            sceneryInfo = ticketOrderInfoResp.sceneryInfo;

            // Ticket details are shown only when the order id, travel items and scenery info are
            // all present.
            if (!HotelUtils.isEmptyString(ticketOrderId) && !HotelUtils.isEmptyString(itemList) && !HotelUtils.isEmptyString(sceneryInfo)) {
                showTicketInfo();
                showTicketTravelInfo();
            }
        }

    }

    /**
     * 门票信息显示
     */
    private void showTicketInfo() {
        String name = sceneryInfo.sceneryName;
        String address = "";
        TicketAddress tAddress = sceneryInfo.address;
        if (!HotelUtils.isEmptyString(tAddress)) {
            address = tAddress.addressDesc;
        }
        // The ticket block appears when at least one of name or address exists, and the hotel card
        // then switches to the background that joins it to the ticket block.
        if (!HotelUtils.isEmptyString(name) || !HotelUtils.isEmptyString(address)) {
            ticket_name.setText(name + "  ");
            ticket_address.setText(address);
            ticket_layout.setVisibility(View.VISIBLE);
            findViewById(R.id.hotel_order_detail_book_top_divider).setVisibility(View.GONE);
            findViewById(R.id.hotel_order_detail_checkin_hotel_info).setBackgroundResource(R.drawable.hotel_order_detail_book_top);
        }

    }

    /**
     * 门票出行信息
     */
    private void showTicketTravelInfo() {
        SpecialListView ticketList = (SpecialListView) findViewById(R.id.hotel_order_detail_book_ticket_list);
        if (itemList == null || itemList.isEmpty()) {
            ticketList.setVisibility(View.GONE);
            findViewById(R.id.hotel_order_detail_ticket_separator).setVisibility(View.GONE);
        } else {
            ticketList.setVisibility(View.VISIBLE);
            findViewById(R.id.hotel_order_detail_ticket_separator).setVisibility(View.VISIBLE);
            List<TicketItem> ticketTravelList = new ArrayList<TicketItem>();
            // Only the first travel item is listed, however many the order holds.
            ticketTravelList.add(itemList.get(0));
            HotelOrderDetailTicketAdapter ticketAdapter = new HotelOrderDetailTicketAdapter(this, ticketTravelList);
            ticketList.setAdapter(ticketAdapter);
        }
    }

    /**
     * 跳门票详情
     */
    private void gotoTicketDetail() {
        try {
            String sceneryId = sceneryInfo.sceneryId;
            if (!HotelUtils.isEmptyString(sceneryId)) {
                // If the ticket plugin package cannot be found, the error is logged and no page
                // opens.
                Intent intent = Mantis.getPluginMainIntent(this, RouteConfig.TicketDetailActivity.getPackageName(), RouteConfig.TicketDetailActivity.getAction());
                intent.putExtra("sceneryId", sceneryId);
                intent.putExtra("ticketId", ticketOrderId);
                startActivity(intent);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogWriter.logException("PluginBaseActivity", "", e);
            e.printStackTrace();
        }
    }

    /**
     * 获取分享内容
     *
     * @param shareTag 分享标记，1=分享订单，2=分享我要变卖
     * @return
     */
    private String getCommShareContent(int shareTag) {
        String content = "";
        // shareTag 2 builds the resale text and 1 the order text. Any other value returns an empty
        // string.
        if (shareTag == 2) {

            StringBuilder sbCtent = new StringBuilder();
            StringBuilder sbLink = new StringBuilder();

            sbCtent.append(hotelName).append(",");
            sbCtent.append(roomTypeName).append("¥").append(resalePrice).append("转让,低价不容错过,戳一戳捡漏。");

            String checkInDate = HotelUtils.formatJSONDate("yyyy-MM-dd", arriveDate);
            String checkoutDate = HotelUtils.formatJSONDate("yyyy-MM-dd", leaveDate);

            // The dates and hotel id are appended straight after the resale link with commas and
            // no separator of their own, giving resaleShareLink + "yyyy-MM-dd,yyyy-MM-dd," +
            // hotelId.
            sbLink.append(resaleShareLink);
            sbLink.append(checkInDate).append(",");
            sbLink.append(checkoutDate).append(",");
            sbLink.append(hotelId);

            sbCtent.append("酒店详情：");
            // The link is the last thing in the content, so the "&ref=zfwc" appended below lands
            // on the end of that URL as one more query parameter.
            sbCtent.append(sbLink);

            // 取得分享的内容
            content = sbCtent.toString();

            // 添加分享URL要调用的参数
            content += "&ref=zfwc";
        } else if (shareTag == 1) {
            // 多用户预订 入住人
            String hotelCheckinMan = checkInMan;
            // checkInMan must be non-null. ASCII and full-width semicolons and commas all become
            // "/", so "A;B，C" turns into "A/B/C".
            if (hotelCheckinMan.contains(";")) {
                hotelCheckinMan = hotelCheckinMan.replace(";", "/");
            }
            if (hotelCheckinMan.contains("；")) {
                hotelCheckinMan = hotelCheckinMan.replace("；", "/");
            }
            if (hotelCheckinMan.contains(",")) {
                hotelCheckinMan = hotelCheckinMan.replace(",", "/");
            }
            if (hotelCheckinMan.contains("，")) {
                hotelCheckinMan = hotelCheckinMan.replace("，", "/");
            }

            // Missing dates give an empty share text in the order branch. The resale branch makes
            // no such check.
            if (HotelUtils.isEmptyString(arriveDate) || HotelUtils.isEmptyString(leaveDate)) {
                return "";
            }
            String checkInDate = HotelUtils.formatJSONDate("yyyy-MM-dd", arriveDate);
            String checkoutDate = HotelUtils.formatJSONDate("yyyy-MM-dd", leaveDate);

            // 分享内容组装
            content = "我用艺龙旅行App成功预订一家酒店，" + "【" + hotelName + "】，" + "地址：" + hotelAddress + "，" + "日期：" + checkInDate
                    + "至" + checkoutDate + "，" + "入住人：" + hotelCheckinMan + "，" + roomTypeName + "共" + roomCount
                    + "间，" + nightsCount + "天共" + orderShareUsePrice + "，" + "酒店电话：" + hotelPhone + "，"
                    + "酒店详情：http://m.velralio.com/hotel/detail?hotelid=" + hotelId + "&ref=ddxq";

        }

        return content;
    }

    /**
     * 获取带符号的支付总金额
     *
     * @return
     */
    private String getPriceWithSymbol() {
        // hotelOrderResp must be non-null here. Non-member orders do not fill it.
        int payType = hotelOrderResp.Payment;
        String currency = hotelOrderResp.Currency;
        double sumPrice = hotelOrderResp.ExchangedSumPrice;
        double discountMoney = 0;
        if (hotelOrderResp.BackOrDiscount != null) {
            discountMoney = hotelOrderResp.BackOrDiscount.getDiscountMoney();
        }
        // A negative discount is treated as none, so the discount can only lower the price and
        // never raise it.
        if (discountMoney < 0) {
            discountMoney = 0;
        }
        String formartPrice;
        // Payment type 1 always shows the RMB total, whatever the order currency.
        if (1 == payType) {
            formartPrice = getFormartPrice(sumPrice - discountMoney);
        } else {
            if (isRMBPrice(currency)) {// 幣別為人民幣時：顯示人民幣總金額
                formartPrice = getFormartPrice(sumPrice - discountMoney);
            } else {
                // 幣別為非人民幣時，按匯率換算為外幣價格
                double rate = hotelOrderResp.ExchangeRate;
                // A zero or negative exchange rate counts as 1, which avoids dividing by zero but
                // leaves the amount unconverted under the foreign currency. With sum 700, discount
                // 50 and rate 6.5 the result is 100.
                if (rate <= 0) {
                    rate = 1;
                }
                double currencyPrice = (sumPrice - discountMoney) / rate;
                formartPrice = getFormartPrice(currencyPrice, currency);
            }
        }
        return formartPrice;
    }

    /**
     * 获取不带 "符号" 的支付总金额
     *
     * @return
     */
    private String getPriceWithUnSymbol() {
        // Mirrors getPriceWithSymbol without the currency mark. Both read hotelOrderResp, so they
        // may only be called when member order data is loaded.
        int payType = hotelOrderResp.Payment;
        String currency = hotelOrderResp.Currency;
        double sumPrice = hotelOrderResp.ExchangedSumPrice;
        double discountMoney = 0;
        if (hotelOrderResp.BackOrDiscount != null) {
            discountMoney = hotelOrderResp.BackOrDiscount.getDiscountMoney();
        }
        if (discountMoney < 0) {
            discountMoney = 0;
        }
        String formartPriceUnSymbol;
        if (1 == payType) {
            formartPriceUnSymbol = getFormartPriceUnSymbol(sumPrice - discountMoney);
        } else {
            if (isRMBPrice(currency)) {// 幣別為人民幣時：顯示人民幣總金額
                formartPriceUnSymbol = getFormartPriceUnSymbol(sumPrice - discountMoney);
            } else {
                // 幣別為非人民幣時，按匯率換算為外幣價格
                double rate = hotelOrderResp.ExchangeRate;
                // Same rate rule as getPriceWithSymbol. Keep both methods in step so the two
                // strings never show different amounts.
                if (rate <= 0) {
                    rate = 1;
                }
                double currencyPrice = (sumPrice - discountMoney) / rate;
                formartPriceUnSymbol = getFormartPriceUnSymbol(currencyPrice, currency);
            }
        }

        return formartPriceUnSymbol;
    }

    /*
     * 不带 "符号"的
     */
    public String getFormartPriceUnSymbol(double price, Object... args) {
        // The extra arguments, currency included, are ignored, so the result never carries a
        // currency mark.
        String priceStr = MathUtils.doubleKeep2Non0(price);
        return priceStr;
    }


    private void gotoTicketExchange() {
        new HotelOrderDetailTicketInfoWindow(this, this, itemList);
    }

    /**
     * 请求返现活动入口
     */
    private void requestReturnCash() {
        JSONObject params = new JSONObject();
        params.put("cardNo", User.getInstance().getCardNo());
        params.put("orderId", orderNo);
        params.put("hotelId", hotelId);
        // The device model is sent as the client type, and the screen size comes from
        // getDisplay_2.
        params.put("clientType", android.os.Build.MODEL);
        params.put("dimension", getDisplay_2());
        params.put("successPage", false);
        params.put("activityPage", 1);
        RequestOption req = new RequestOption();
        req.setJsonParam(params);
        requestHttp(req, HotelAPI.activityEntrance, StringResponse.class, false);
    }

}
