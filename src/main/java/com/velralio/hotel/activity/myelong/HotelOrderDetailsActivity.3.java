package com.velralio.hotel.activity.myelong;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.adapter.HotelAdditionalProcuctAdapter;
import com.velralio.hotel.adapter.HotelWindowRoundAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.entity.DayPrice;
import com.velralio.hotel.entity.GetHotelOrderResp;
import com.velralio.hotel.entity.HotelKanJiaEntrance;
import com.velralio.hotel.entity.HotelOrderDetailNonMember;
import com.velralio.hotel.entity.OrderInsurance;
import com.velralio.hotel.entity.OrderStatusAction;
import com.velralio.hotel.entity.ResellInfo;
import com.velralio.hotel.entity.SeasonCard;
import com.velralio.hotel.ui.HotelOrderDetailSeasonCardWindow;
import com.velralio.hotel.ui.PullDownScrollView;
import com.velralio.hotel.ui.SpecialScrollViewOfScrollMonitor;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelPayCountDownTimer;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.NotificationUtilOfPush;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.CityDataUtil;
import com.velralio.utils.MVTTools;
import com.velralio.utils.permissions.ElongPermissions;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

/**
 * 酒店订单详情页
 */
public class HotelOrderDetailsActivity extends BaseVolleyActivity<IResponse<?>>
        implements  PullDownScrollView.RefreshListener,
		ElongShare.ShareListener, IValueSelectorListener, HotelPayCountDownTimer.PayCountDownListener, ElongPermissions.PermissionCallbacks, HotelAdditionalProcuctAdapter.OnClickHongBaoDesListener {

    private long orderNo;
    private String hotelId, hotelCityID;
    private String tradeNo, orderDisplayPrice,
            orderShareUsePrice;

    private GetHotelOrderResp hotelOrderResp;// 订单Resp中的酒店信息
    private TextView orderDetailsState;
    private TextView orderStateDesc;// 订单状态描述
    private ImageView orderLog;
    private TextView orderPayPrice;
    private TextView orderPayPriceDes; // 需付XXX.XX元（到店付、在线付)
    private RelativeLayout orderStateLayout;
    private TextView orderPriceDetailBtn;
    private ImageView orderShare;


    private PullDownScrollView pullDownScrollView;
    private SpecialScrollViewOfScrollMonitor specialScrollView;


    private String roomTypeName;// 房型描述
    private int roomCount, resalePrice;// 房间数

    private int nightsCount; // 入住晚数
    private int payType;      // 支付类型 0到店付 1在线付
    private String hotelPhone; // 酒店电话(底部可以直接拨打)

    private String hotelName, hotelAddress, hotelCityName; // 酒店名称 酒店地址 酒店城市
    private String arriveDate, leaveDate; // 入住时间 离店时间
    private double payAmount;
    private String notifyUrl;
    private OrderInsurance orderCancelInsurance; // 取消险

    private SeasonCard seasonCard; // 季卡信息


    private int flashLiveType;
    private String checkInMan;

    private HotelOrderDetailNonMember nonMemberData;

    private Calendar endCalendar, startCalendar;

    private ElongShare elongShare;
    private int shareViewTag;
    private String phoneNumber;
    private ResaleShare resaleShare;
    private List<OrderStatusAction> needTakeOutActions;
    private boolean isCancelAble;
    private int invoiceBtnState;
    private TextView txtKanJiaBtn;
    HotelKanJiaEntrance kanJiaEntrance;
    private String strKanJiaWuZheContent;
    private Handler handler;


    @Override
    public void onClick(View view) {
        // All clicks are ignored while the window is locked.
        if (!isWindowLocked()) {
            super.onClick(view);
            OrderStatusAction status;
            switch (view.getId()) {
                case R.id.common_head_back:
                    back();
                    break;
                case R.id.hotel_order_detail_search_hotel:
					gotoHotelDetail(HotelSearchTraceIDConnected.getIdWithToHotelByOrderDetails
									.getStrEntraceId(),
							HotelSearchTraceIDConnected.getIdWithToHotelByOrderDetails
									.getStrActivityId());
                    break;
                case R.id.hotel_order_detail_hotel_address:
					requestHotelDetailInfo(hotelId);
                    MVTTools.recordClickEvent("orderDetailPage", "hotelgps");
                    break;
                case R.id.hotel_order_detail_connect_hotel:
                    String tempPhone = hotelPhone;
                    // Full-width commas are turned into ASCII commas so that only one separator is
                    // split on. For example, "010-1234-567，020-888" becomes
                    // "010-1234-567,020-888", and only the first number, "010-1234-567", is
                    // offered for dialing.
                    if(tempPhone.contains("，")){
                        tempPhone = tempPhone.replaceAll("，", ",");
                    }
                    // A string made only of commas splits to an empty array, so this check skips
                    // dialing instead of indexing past the end.
                    if (tempPhone.split(",").length > 0) {
                        String phone = tempPhone.split(",")[0];
                        // When countStr reports two hyphens, the part after the last hyphen is
                        // taken as the extension. For example, "010-1234-567" becomes the number
                        // "010-1234" with extension "567". A number with one hyphen, such as
                        // "010-1234", is dialed as it stands.
                        if (countStr(phone, "-") == 2){
                            counter = 0;
                            int index = phone.lastIndexOf("-");
                            String extension_phone = phone.substring(index + 1,phone.length());
                            String telePhone = phone.substring(0,index);
                            connectToHotel(telePhone, extension_phone);
                        }else {
                            counter = 0;
                            connectToHotel(phone, "");
                        }
                    }
                    MVTTools.recordClickEvent("orderDetailPage", "hotelphone");
                    break;

                case R.id.hotel_order_detail_action_out_1:
                    // The first outside-action button maps to the first entry of
                    // needTakeOutActions. Action 24 opens photo upload, action 7 opens hotel
                    // comments, and other ids do nothing.
                    status = needTakeOutActions.get(0);
                    if (24 == status.getActionId()) {
                        gotoSelectPhotoPage();
                    } else if (7 == status.getActionId()) {
                        gotoCommentHotel();
                    }
                    break;
                case R.id.hotel_order_detail_action_out_2:
                    // The second button maps to the second entry, with the same action-id rules as
                    // the first.
                    status = needTakeOutActions.get(1);
                    if (24 == status.getActionId()) {
                        gotoSelectPhotoPage();
                    } else if (7 == status.getActionId()) {
                        gotoCommentHotel();
                    }

                    break;

                case R.id.hotel_order_detail_credit_flash_tip_bt:
                    // paymentFlowType 1 maps to type 1. Type 2 maps to 2 when feeAmount is zero
                    // and to 3 otherwise. Any other flow type keeps the previous flashLiveType.
                    if (hotelOrderResp.paymentFlowType == 1) {
                        flashLiveType = 1;
                    } else if (hotelOrderResp.paymentFlowType == 2) {
                        if (hotelOrderResp.feeAmount.doubleValue() == 0) {
                            flashLiveType = 2;
                        } else {
                            flashLiveType = 3;
                        }
                    }
                    MVTTools.recordClickEvent("orderDetailPage", "shanzhu");
                    getContentResource(flashLiveType, true);
                    break;
                case R.id.order_detail_kanjia_banner_icon:
                case R.id.order_detail_kanjia_banner_btn:
                    // The banner does nothing when there is no entrance data or when its button is
                    // not visible.
                    if(null == kanJiaEntrance || View.VISIBLE != txtKanJiaBtn.getVisibility()){
                        return;
                    }
                    // Statuses 5 and 6 show the rule popup. The rule text is requested the first
                    // time, while it is still empty, and the cached text is reused after that.
                    // Status 3 opens sharing, and every other status opens the mini program at the
                    // entrance URL.
                    if(5 == kanJiaEntrance.getStatusId() || 6 == kanJiaEntrance.getStatusId()){
                        if(com.velralio.utils.StringUtils.isEmpty(strKanJiaWuZheContent)){
                            requestContentResourceOfKanJia(true);
                        }else{
                            showKanjiaRulePopup();
                        }
                    }else if(3 == kanJiaEntrance.getStatusId()){
                        // 分享
                        gotoKanjiaShare();
                    }else{
                        HotelUtils.gotoWxMiniprogram(this, kanJiaEntrance.getUrl());
                    }
                    break;
                case R.id.hotel_order_detail_state_layout:
                    openHotelOrderFlow();
                    MVTTools.recordClickEvent("orderDetailPage", "orderlog");
                    break;
                case R.id.hotel_order_detail_other_invoice_state_layout:
                    // Invoice state 4 opens the booking invoice page. Every other state opens the
                    // regular invoice details.
                    if(4 == invoiceBtnState){
                        openBookInvoiceDetailPage();
                    }else{
                        openInvoiceDetailsPage();
                    }
                    break;
                case R.id.hotel_order_detail_open_invoice:
                    openHotelOrderInvoice();
                    break;
                case R.id.hotel_order_detail_pay_invoice:
                    invoicePay();
                    break;
                case R.id.hotel_order_detail_addition_btn:
                    dealAdditionApplyAndProgress();
                    break;

                case R.id.hotel_order_detail_cancelinsurance_state://取消险
                    if (orderCancelInsurance != null) {
                        // Insurance ids 1 and 21 open one description page, and ids 31 and 32 open
                        // another. Any other id ignores the click.
                        if("1".equals(orderCancelInsurance.insuranceId) || "21".equals(orderCancelInsurance.insuranceId)){
                            HotelUtils.gotoH5WebView(this,
                                    HotelConstants.URL_HOTEL_CANCELINSURANCE,
                                    getString(R.string.hotel_fillin_cancelinsurance_des_detail));
                            MVTTools.recordClickEvent("orderDetailPage", "cancelinsurance");
                        }else if("31".equals(orderCancelInsurance.insuranceId) || "32".equals(orderCancelInsurance.insuranceId)){
                            HotelUtils.gotoH5WebView(this,
                                    HotelConstants.URL_HOTEL_CANCELINSURANCE_FREE,
                                    getString(R.string.hotel_fillin_cancelinsurance_des_detail));
                            MVTTools.recordClickEvent("orderDetailPage", "cancelinsurance");
                        }
                    }
                    break;
                case R.id.hotel_order_detail_apply_cancelinsurance_claims:
                	requestApplyClaims();
                	break;
                case R.id.hotel_order_detail_policy_info_id:// 保单信息
                    String contents = getCancelInsuranceInfo();
                    // Both the contents and the title resource are split on newlines and paired by
                    // position. getCancelInsuranceInfo always returns four lines (empty fields
                    // become ""), so the title resource needs four matching lines in the same
                    // order.
                    HotelWindowRoundAdapter adapter_info = new HotelWindowRoundAdapter(
                            this, contents.split("\n"),
                            getString(R.string.hotel_order_detail_cancel_insurance_info_titles).split("\n"));
                    PopupWindowUtils
                            .popupCenterWindow(
                                    this,
                                    R.layout.hotel_window_center_roundcorner,
                                    getResources()
                                            .getString(
                                                    R.string.hotel_order_detail_cancel_insurance_info_title),
                                    adapter_info, R.id.hotel_popup_center_close);
                    break;
                case R.id.hotel_order_detail_dayprice_detail://酒店费用
                    openPriceDetailWindow();
                    MVTTools.recordClickEvent("orderDetailPage", "expensedetail");
                    break;
                case R.id.hotel_order_detail_un_pay_invoice:
                    // Tapping the unpaid invoice entry only scrolls the page to the bottom.
                    specialScrollView.fullScroll(View.FOCUS_DOWN);
                    break;
                case R.id.hotel_order_detail_more_questions:
                    contactCustomer("");
                    MVTTools.recordClickEvent("orderDetailPage", "morequestion");
                    //更多问题（在线客服) 订单详情页-客服热线入口点击量
                    InfoEvent event = new InfoEvent();
                    event.put("oid", orderNo);
                    event.put("ecrd", User.getInstance().getCardNo());
                    // The status id is only recorded when the order has a client status.
                    if (hotelOrderResp.ClientStatus != null) {
                        event.put("sthm", hotelOrderResp.ClientStatus.getStatusId());
                    }
                    MVTTools.recordInfoEvent("orderDetailPage", "morequestion", event);
                    break;
                case R.id.hotel_order_detail_seasoncard_detail_btn:
                    openSeasonCardDetailWindow();
                    break;
                case R.id.hotel_order_detail_ticket_detail:
                    gotoTicketDetail();
                    break;
                case R.id.hotel_order_detail_ticket_exchange:
                    gotoTicketExchange();
                    break;
                case R.id.hotel_order_detail_cancel_rule_type:
                    showCancelRule();    //订单详情页 取消规则详情
                    MVTTools.recordClickEvent("orderDetailPage", "canceldetail");
                    break;
                case R.id.iv_share:
                    shareOrder();    //订单详情分享页-分享按钮点击量
                    MVTTools.recordClickEvent("orderDetailPage", "shareOrder");
                    break;
                case R.id.hotel_order_detail_online_customer:
                    contactCustomer("");    //在线联系客服按钮  酒店订单详情页-在线客服按钮点击量
                    MVTTools.recordClickEvent("orderDetailPage", "orderolservice");
                    break;
                case R.id.hotel_orderdetail_returncash:
                    gotoH5();
                    break;
                case R.id.hotel_orderdetail_ouyu:
                    gotoOuyuPage();
                    break;
                case R.id.hotel_order_detail_lottery_layout:
                	popHotelLotteryWindow();
                	MVTTools.recordClickEvent("orderDetailPage", 
        					"visitoldprizefloat1click");
                	break;
                default:
                    break;
            }
        }
    }

    /**
     * 非会员订单状态
     */
    private void setNonMemberOrderState() {
        orderDetailsState.setText(nonMemberData.StateName);
        orderStateDesc.setVisibility(View.GONE);
        orderLog.setVisibility(View.GONE);
        orderStateLayout.setClickable(false);

        // The amount shown is SumPrice plus the delivery fee, but only when delieverFeeType is 1
        // and a fee amount is present. For example, 300 plus a fee of 20 shows 320. Any other fee
        // type shows 300.
        double tPrice = nonMemberData.SumPrice.doubleValue();
        if (nonMemberData.delieverFeeType == 1 && nonMemberData.delieverFeeAmount != null) {
            tPrice = tPrice + nonMemberData.delieverFeeAmount.doubleValue();
        }
        orderPayPrice.setText(getFormartPrice(tPrice, nonMemberData.Currency));
        orderPayPriceDes.setText("需" + (payType == 0 ? getString(R.string.hotel_order_detail_pay_arrive) : getString(R.string.hotel_order_detail_pay_online)));

    }

    private void setNonMemberSomeGlobalData() {
        this.hotelId = nonMemberData.HotelId;
        this.hotelAddress = nonMemberData.HotelAddress;

        hotelCityName = nonMemberData.CityName;
        hotelCityID = CityDataUtil.retriveCityIdByCityName(HotelOrderDetailsActivity.this, hotelCityName);
        this.hotelName = nonMemberData.HotelName;
        this.hotelPhone = nonMemberData.Phone;
        this.roomTypeName = nonMemberData.RoomTypeName;
        this.roomCount = nonMemberData.RoomCount;

        this.checkInMan = nonMemberData.GuestName;

        // The display and share price come from SumPrice alone, without the delivery fee added on
        // the status header.
        orderDisplayPrice = getFormartPrice(nonMemberData.SumPrice.doubleValue(), nonMemberData.Currency);
        orderShareUsePrice = orderDisplayPrice;

        this.payType = nonMemberData.PayType;

        payAmount = nonMemberData.payAmount;

        // Non-member orders carry no trade number or notify URL, so both are reset to empty
        // strings.
        tradeNo = "";
        notifyUrl = "";

        this.leaveDate = nonMemberData.LeaveDate;// 离店时间
        this.arriveDate = nonMemberData.ArriveDate;// 入住时间
        this.isCancelAble = nonMemberData.Cancelable;

        startCalendar = HotelUtils.parseDateString2Calendar(nonMemberData.ArriveDate);
        endCalendar = HotelUtils.parseDateString2Calendar(nonMemberData.LeaveDate);
        // The number of nights is the day interval between the parsed arrival and departure dates.
        nightsCount = DateTimeUtils.getIntervalDays(startCalendar, endCalendar);
    }

    /**
     * 非会员订单详情
     */
    private void processNonMemberOrderDetail() {
        // Non-member orders have no pull-to-refresh, so the listener is cleared before the data is
        // checked.
        pullDownScrollView.setRefreshListener(null);

        if (nonMemberData != null) {

            pullDownScrollView.setVisibility(View.VISIBLE);
            orderShare.setVisibility(View.VISIBLE);
            orderPriceDetailBtn.setVisibility(View.GONE);

            findViewById(R.id.hotel_order_detail_other_order_info).setVisibility(View.GONE);

            setNonMemberSomeGlobalData();
            // This must run after setNonMemberSomeGlobalData, because it reads payType, which is
            // set there.
            setNonMemberOrderState();

            setNonMemberActionData();
            setHotelCheckInInfo();
            setUserBookInfo();

            if (NotificationUtilOfPush.isShowPushSetWindow(this.getApplicationContext())) {
                // Message 4114 is posted with a 200 ms delay, so the push settings window appears
                // after the page content has been set.
                Message msg = handler.obtainMessage();
                msg.what = 4114;
                handler.sendMessageDelayed(msg, 200);
            }
        }
    }

    private String getCancelInsuranceInfo() {
        String accountName = "";
        if (StringUtils.isNotEmpty(orderCancelInsurance.policyNumber)) {
            accountName = orderCancelInsurance.policyNumber;
        }
        String cardNo = "";
        if (StringUtils.isNotEmpty(orderCancelInsurance.policyHoldersName)) {
            cardNo = orderCancelInsurance.policyHoldersName;
        }
        String bankName = "";
        if (StringUtils.isNotEmpty(orderCancelInsurance.insuranceCompanyName)) {
            bankName = orderCancelInsurance.insuranceCompanyName;
        }
        String bankTel = "";
        if (StringUtils.isNotEmpty(orderCancelInsurance.insuranceCompanyTel)) {
            bankTel = orderCancelInsurance.insuranceCompanyTel;
        }
        // The order is policy number, holder name, company name, company phone. A newline inside
        // any field would shift every later row against its title.
        String contents = accountName + "\n" + cardNo + "\n" + bankName + "\n" + bankTel;
        return contents;
    }

    /**
     * 设置转售分享状态
     */
    private void setResaleShareState() {
        ResellInfo resellInfo = hotelOrderResp.resellInfo;
        if (resellInfo != null) {
            BigDecimal resaleAmount = resellInfo.resaleAmount;
            // BigDecimal.compareTo returns -1, 0 or 1, so "== 1" means the amount is greater than
            // zero. Resale is offered only when that holds and statusId is 1.
            if (resaleAmount.compareTo(BigDecimal.ZERO) == 1
                    && resellInfo.statusId == 1) {
                // intValue drops the fraction, so an amount of 199.90 is stored as 199.
                resalePrice = resaleAmount.intValue();
                // The resale view is initialised once, on the first time it is shown.
                if (!resaleShare.isInited()) {
                    resaleShare.init();
                }
                resaleShare.show();
            } else {
                resaleShare.hide();
            }
        } else {
            resaleShare.hide();
        }
    }

    /**
     * 转赠好友
     */
    private void openResaleShare() {
        // Share tag 2 selects the resale content from getCommShareContent.
        shareViewTag = 2;
        elongShare.setNeedShareDiffContent(true);
        elongShare.setNewFriendSession(true);
        elongShare.setNeedShowQQShare(true);
        elongShare.setNeedCopyShare(true);
        elongShare.setShareWithMapi(false);
        elongShare.share(HotelOrderDetailsActivity.this, null,
                getCommShareContent(shareViewTag));
    }

    private void showPriceDetail() {
        List<DayPrice> dayPrices = hotelOrderResp.DayPrice;
        // The price detail button appears whenever a day-price list exists, even when that list is
        // empty.
        if (dayPrices != null) {
            orderPriceDetailBtn.setVisibility(View.VISIBLE);
        } else {
            orderPriceDetailBtn.setVisibility(View.GONE);
        }
    }

    private int counter = 0;

    private void connectToHotel(final String phone, final String extension_phone) {
        if (TextUtils.isEmpty(extension_phone)) {
            DialogUtils.showCallDialog(this, phone, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    HotelOrderDetailsActivity.this.phoneNumber = phone;
                    checkCallPermission();
                }
            });
        } else {
            DialogUtils.showCallDialog(this, phone + "-" + extension_phone, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The dialog shows the extension after a hyphen, but the stored dial string
                    // joins it with a comma. Either way the number is kept on the activity first,
                    // so it is still there when the asynchronous permission request returns.
                    HotelOrderDetailsActivity.this.phoneNumber = (phone + "," + extension_phone);
                    checkCallPermission();
                }
            });
        }
    }

    private void checkCallPermission() {
        // A runtime CALL_PHONE request is only needed on Android 6.0 (M) and above. Older versions
        // dial directly. Request code 16 identifies this request in the permission callbacks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !ElongPermissions.hasPermissions(this, new String[]{"android.permission.CALL_PHONE"})) { // 没有打电话权限
            ElongPermissions.requestPermissions(this, "请求获取电话权限",
                    16, new String[]{"android.permission.CALL_PHONE"});
        } else {
            HotelUtils.callServerPhone(this, phoneNumber);
            MVTTools.recordClickEvent("orderDetailPage", "dialphone");
        }
    }

    private void showKanjiaRulePopup() {
        View popView = LayoutInflater.from(this).inflate(R.layout.popup_kanjia_rule_popup, null);
        String strTitle = this.getString(R.string.hotel_tequan_pop_title);
        TextView txtKanJiaDesc = (TextView) popView.findViewById(R.id.hotel_details_tequan_kanjian_content_desc);
        TextView kanjiaNum = (TextView) popView.findViewById(R.id.dialog_tequan_kanjia_num);
        if (com.velralio.utils.StringUtils.isNotEmpty(strKanJiaWuZheContent)) {
            // Text from the content source carries a literal backslash-n, which is turned into a
            // real line break. The result is written back to the field, so later opens skip the
            // replace.
            if (strKanJiaWuZheContent.contains("\\n")) {
                strKanJiaWuZheContent = strKanJiaWuZheContent.replace("\\n", "\n");
            }
            txtKanJiaDesc.setText(strKanJiaWuZheContent);
        } else {
            txtKanJiaDesc.setText(getResources().getString(R.string.hotel_tequan_kanjian_des));
        }
        if (hotelOrderResp.bargainBook != null && !StringUtils.isEmpty(hotelOrderResp.bargainBook.getPrompt())) {
            kanjiaNum.setVisibility(View.VISIBLE);
            // Remaining chances are discountChance minus used, floored at 0. For example, 3 − 1
            // gives 2, and 3 − 5 gives 0.
            int num = hotelOrderResp.bargainBook.getDiscountChance() - hotelOrderResp.bargainBook.getUsed();
            num = num > 0 ? num : 0;
            String text = "<font color='#ff664b' style='font-weight:bold'>" + num + "</font>";
            // The prompt's %s placeholder is replaced with the bold, coloured count, and the
            // result is parsed as HTML.
            kanjiaNum.setText(Html.fromHtml(hotelOrderResp.bargainBook.getPrompt().replace("%s", text)));
        } else {
            kanjiaNum.setVisibility(View.GONE);
        }
        PopupWindowUtils.popupBottomListView(this, popView,
                strTitle, new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                    }
                });
    }

    private void openSeasonCardDetailWindow() {
        // No window is shown while the activity is finishing or when there is no season card.
        if (!isFinishing() && seasonCard != null) {
            HotelOrderDetailSeasonCardWindow seasonCardWindowWindow = new HotelOrderDetailSeasonCardWindow(this, seasonCard);
            seasonCardWindowWindow.showData();
        }
    }
}
