package com.velralio.hotel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.IConfig;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.ActivityConfig;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.activity.fillin.HotelOrderFillinCustomerInfoFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinInitValidateFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinPriceFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinSubmitOrderFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinUtils;
import com.velralio.hotel.adapter.HotelSelectPayMethodAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.entity.BookedInvoiceDetail;
import com.velralio.hotel.entity.DayPromotionRoomInfo;
import com.velralio.hotel.entity.GenerateHotelOrderResp;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelSelectPaymentInfo;
import com.velralio.hotel.entity.MyElongInvoiceAddressEntity;
import com.velralio.hotel.entity.MyElongInvoiceTitleEntity;
import com.velralio.hotel.entity.PromotionCompositeInfo;
import com.velralio.hotel.entity.PromotionRoomInfo;
import com.velralio.hotel.entity.ReissueInvoiceEntity;
import com.velralio.hotel.entity.ReissueInvoicesParams;
import com.velralio.hotel.entity.VerifyProductBeforeCreateOrderResp;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.utils.MVTTools;
import java.math.BigDecimal;
import java.util.List;

/**
 * 酒店填写订单页面
 */
public class HotelOrderActivity extends BaseVolleyActivity<IResponse<?>> implements
        IValueSelectorListener {

    public HotelOrderSubmitParam m_submitParams;

    private GenerateHotelOrderResp hotelOrderResp;
    private HotelOrderFillinCustomerInfoFunction customerInfoFunction;
    private HotelOrderFillinPriceFunction priceFunction;


    public int m_roomCount = 1;
    public int m_arriveTimeIndex = -1;// 到店时间选择项
    private int m_roomNumPos = 0;

    private int m_roomBedPos = 0;// 床型选择项
    private String[] m_bedTypes;

    private boolean isNeedInvoice = true;// 是否需要发票
    private boolean isNeedBookInvoice = true;// 是否需要预约发票
    private MyElongInvoiceTitleEntity titleEntity;// 发票抬头
    private MyElongInvoiceAddressEntity addressEntity;// 发票地址
    private BookedInvoiceDetail bookInvoiceDetail = null;

    private HotelOrderFillinInitValidateFunction initValidateFunction;
    private HotelOrderFillinSubmitOrderFunction submitOrderFunction;
    private VerifyProductBeforeCreateOrderResp initValidateResp;

    private List<HotelSelectPaymentInfo> paymentList;
    private int paymentSelectedPoi;
    /**
     * This is the default code until a payment method is picked in the popup.
     */
    private String paymentSelectedCode = "4222";


    /**
     * 间夜促销信息请求失败时，按当前房间数重置促销信息并刷新价格
     *
     * @param request
     */
    private void dealRoomNightPromotionInfoWebError(ElongRequest request) {
        // The request tag must be an Integer. Tag 2 means the request came from the init flow, so
        // its loading view is closed; other tags only reset the promotion and price below.
        int tag = (Integer) request.getRequestOption().getTag();
        switch (tag) {
            case 2:// 走初始化逻辑
                initValidateFunction.closeInitValidateLoading();
                break;
            default:
                break;
        }

        // With no composite info, the promotion is cleared rather than kept from an earlier room
        // count.
        PromotionCompositeInfo info = m_submitParams.RoomInfo
                .getCloneCompositeInfo();
        if (info != null) {
            List<DayPromotionRoomInfo> dayRoomInfo = info.getDayRoomInfos();
            if (dayRoomInfo != null && dayRoomInfo.size() > 0) {
                for (int i = 0; i < dayRoomInfo.size(); i++) {
                    DayPromotionRoomInfo roomInfo = dayRoomInfo.get(i);
                    List<PromotionRoomInfo> promotions = roomInfo
                            .getPromotionRoomInfo();
                    if (promotions != null && promotions.size() > 0) {
                        for (int j = 0; j < promotions.size(); j++) {

                            PromotionRoomInfo promotion = promotions.get(j);
                            // Sets the low m_roomCount bits, so every booked room gets its own
                            // bit. For example, 3 rooms gives 2^3 - 1 = 7 (binary 111), and 1 room
                            // gives 1.
                            int own = HotelUtils
                                    .convertToDoubleAndThenToInteger(Math.pow(2,
                                            m_roomCount)) - 1;
                            promotion.setOwnerRoom(own);

                            promotions.set(j, promotion);
                        }

                        roomInfo.setPromotionRoomInfo(promotions);

                    }
                    dayRoomInfo.set(i, roomInfo);
                }
                info.setDayRoomInfos(dayRoomInfo);
            }

            m_submitParams.setPromotionCompositeInfo(info);
        } else {
            m_submitParams.setPromotionCompositeInfo(null);

        }
        // The price is recomputed after the promotion info is replaced, so it reflects the reset
        // owner rooms.
        priceFunction.resetPrice(true);
    }


    /**
     * 特殊的错误处理，比如没有房 不需要共用错误处理的接口
     *
     * @param request
     * @param obj
     * @return
     */
    private boolean isSpecialWebError(ElongRequest request, JSONObject obj) {
        String errorCode = obj.getString("ErrorCode");
        String errorMessage = obj.getString("ErrorMessage");
        boolean isError = obj.getBoolean("IsError");
        HotelAPI husky = (HotelAPI) request.getRequestOption().getHusky();
        switch (husky) {
            // Order creation errors are decided by submitOrderFunction. Its return value says
            // whether the shared handling is skipped.
            case generateHotelOrderV2: // 生单不需要走错误统一处理
                GenerateHotelOrderResp hotelOrderResp = JSON.toJavaObject(obj,
                        GenerateHotelOrderResp.class);
                return submitOrderFunction.isSubmitOrderWebError(errorCode, errorMessage, hotelOrderResp, m_submitParams);
            case dupOrderImprove:
                return submitOrderFunction.isRepeatOrderReSubmitError(errorCode, errorMessage, obj.getString("orderId"), m_submitParams);
            case verifyProductBeforeCreateOrder:
                int tag = (Integer) request.getRequestOption().getTag();
                // Tag 3 marks the init verify call. The deposit is stored before isInitValidateWeb
                // runs, so that call sees it.
                if (tag == 3) {// 走初始化逻辑
                    initValidateResp = JSON.parseObject(obj.toString(), VerifyProductBeforeCreateOrderResp.class);
                    m_submitParams.OrderFillfeeAmount = new BigDecimal(initValidateResp.getDepositMoney());
                    return initValidateFunction.isInitValidateWeb(errorCode, errorMessage, initValidateResp);
                }
            // The verifyProductBeforeCreateOrder case has no break, so any tag other than 3 falls
            // through here and gets the same isError handling as every other API.
            default:
                if (isError) {
                    switch ((HotelAPI) request.getRequestOption().getHusky()) {
                        case verifyCashAccountPwd:
                            getPasswordErrorDialog(errorMessage);
                            return true;
                        case getSimpleOrderInfo:
                            // If no order has been generated yet, nothing opens, but the error is
                            // still treated as handled.
                            if (this.hotelOrderResp != null) {
                                submitOrderFunction.gotoHotelOrderDetailsPage(this.hotelOrderResp.getOrderNo());
                            }
                            return true;
                        case trustFreeze:
                            if (this.hotelOrderResp != null) {
                                submitOrderFunction.gotoHotelOrderDetailsPage(this.hotelOrderResp.getOrderNo());
                            }
                            return true;
                        case getRoomNightVouchPrepayRuleInfo:
                            dealVouchStatus();
                            return true;
                        case getPayHistoryProductCode:
                            return true;

                        case getProperList:// 获取支付方式列表
                            setSelectPaymentInfo();
                            return true;
                        case contentResource:
                            return true;
                        case checkRoomConfirmType:
                            return true;
                        case bargainVerify:
                            return true;
                        case getDynamicCode4BindPartner:
                            customerInfoFunction.cancelTimer();
                            // Breaking out of the inner switch reaches the final return false, so
                            // the shared error handling still runs after the timer is cancelled.
                            break;
                        case bindPartnerAndCheck:
                            customerInfoFunction.refreshVerifyCode(false);
                            // Falls through to return false, so the shared error handling also
                            // runs after the verify code is refreshed.
                            break;
                        case getRoomNightPromotionInfo:
                            dealRoomNightPromotionInfoWebError(request);
                            // Falls through to return false after the promotion reset, so the
                            // shared error handling also shows the error.
                            break;
                        case getHotelDetailWithoutProduct:// 获取酒店详情
                            return true;
                        case cashAmountByBizType: // 用户现金余额
                            return true;
                        case getHotelProductsByRoomType: // 提交订单查询是否有房接口
                            DialogUtils.showInfo(this, null, errorMessage,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            finish();
                                        }
                                    });
                            return true;
                    }
                }
                // Returning false hands the response to the shared error handling. This happens
                // for every API not caught above, and whenever IsError is false.
                return false;

        }
    }

    /**
     * 页面事件操作
     *
     * @param dialog
     * @param which
     */
    public void dialogBaseAction(DialogInterface dialog, int which) {
        // -1 is DialogInterface.BUTTON_POSITIVE. Only that button leaves the page and refreshes
        // the booking and detail pages. Every button dismisses the dialog.
        if (which == -1) {

            backPage();
            HotelUtils.backBookReflush();
            HotelUtils.backHotelDetailReflush();
        }
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while the window is locked.
        if (!isWindowLocked()) {
            super.onClick(v);
            switch (v.getId()) {
                case R.id.hotel_oder_facilities_sale:
                    Toast toast = Toast.makeText(this, "功能暂未开通，敬请期待", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    MVTTools.recordClickEvent("hotelFillingOrderPage", "facilitiessale");
                    break;
                case R.id.hotel_order_detail_des:
                    showCostDetailView();
                    MVTTools.recordClickEvent("hotelFillingOrderPage", "detailaccounts");
                    break;
                case R.id.hotelorder_fillin_next:
                    // The room popup is closed before the network check, so it is also closed when
                    // the network dialog is shown.
                    dismissCosRoomPop();

                    if (!HotelUtils.isNetworkReady(this)) {
                        DialogUtils.showNetworkUnavailableDialog(this);
                        break;
                    }
                    // With auto test on, validation is skipped, but the click is still recorded.
                    if (!IConfig.getAutoTestOn())
                        validate();
                    MVTTools.recordClickEvent("hotelFillingOrderPage", "nextstep");
                    break;
                case R.id.hotel_order_fillin_minus:
                    getDayMinus();
                    break;
                case R.id.hotel_order_fillin_add:
                    getDayAdd();
                    break;

                case R.id.flashlive_button:// 闪住说明
                case R.id.flashlive_question_button:// 闪住说明
                    // -1 is passed when the room is neither credit live nor flash live. Credit
                    // live is checked first, so it wins (3) over flash live (2).
                    int label = -1;
                    if (m_submitParams.RoomInfo.getIsCreditLive()) {
                        label = 3;
                    } else if (m_submitParams.RoomInfo.getIsFlashLive()) {
                        label = 2;
                    }
                    getContentResource(label, false);
                    break;
                case R.id.hotel_order_fillin_fastcheck_url:// 协议
                    Intent intent_flash_url = new Intent(this, WebViewActivity.class);
                    intent_flash_url.putExtra("title", "闪住服务相关协议");
                    intent_flash_url.putExtra("url", "https://promotion.example/app/2016/11/flashRrotocolH5/index.html");
                    intent_flash_url.putExtra("isShare", true);

                    startActivity(intent_flash_url);
                    break;
                case R.id.hotel_order_fillin_readtime_url:// 确认到店时间
                    requestReadTime();
                    break;
                case R.id.hotel_order_room_num_trigger:// 房间数量
                    setAvailableAction(true);
                    // 闪住的房间数量不能选择
                    int type = getCreditFlashLiveType();
                    // Credit/flash live types 1 and 2 fix the room count. Any other type opens the
                    // list from MinCheckinRooms to the max booking number.
                    if (type != 1 && type != 2) {
                        popRoomNumList(m_submitParams.RoomInfo.MinCheckinRooms,
                                m_submitParams.RoomInfo.getMaxBookingNum());
                        canelChangeViewBackgroundColor();
                        MVTTools.recordClickEvent("hotelFillingOrderPage", "roomnumber");
                    } else {
                        Toast.makeText(this, "您已选择【闪住】，房间数量不可变更", Toast.LENGTH_LONG).show();
                    }
                    break;
                case R.id.hotel_order_fillin_selecttimelink:// 到店时间
                    setAvailableAction(true);
                    popArriveTimeList();
                    MVTTools.recordClickEvent("hotelFillingOrderPage", "timereserve");

                    break;
                case R.id.hotel_order_fillin_selectbedlink:// 特殊要求
                    popBedTypeList();
                    MVTTools.recordClickEvent("hotelFillingOrderPage", "specialneeds");

                    break;
                /**
                 * 需要发票
                 */
                case R.id.hotel_order_needinvoice_trigger:
                    setAvailableAction(true);

                    try {
                        Intent i = Mantis.getPluginMainIntent(
                                this,
                                ActivityConfig.HotelOrderInvoiceActivity
                                        .getPackageName(),
                                ActivityConfig.HotelOrderInvoiceActivity
                                        .getAction());
                        ReissueInvoicesParams reissueInvoicesParams = new ReissueInvoicesParams();
                        ReissueInvoiceEntity reissueInvoiceEntity = new ReissueInvoiceEntity();
                        reissueInvoiceEntity.setCheckInDate(m_submitParams
                                .getArriveDate());
                        reissueInvoiceEntity.setCheckOutDate(m_submitParams
                                .getLeaveDate());
                        reissueInvoiceEntity
                                .setHotelName(m_submitParams.HotelName);
                        reissueInvoiceEntity.setRoomNum(m_submitParams.RoomCount);
                        int type1 = getCreditFlashLiveType();

                        // A credit channel id is set only for type 1 with the checkbox checked and
                        // a non-empty channel id. Type 1 with the box unchecked leaves it unset,
                        // and other types send an empty id.
                        if (type1 == 1) {
                            CheckBox flashCheckBox = (CheckBox) findViewById(R.id.hotel_order_fillin_fastcheck_CheckBox);
                            boolean isflashCheck = flashCheckBox.isChecked();
                            if (isflashCheck && initValidateResp != null && !TextUtils.isEmpty(initValidateResp.getChannelId())) {
                                if (initValidateResp.getIsCreditLiveProduct()) {
                                    reissueInvoiceEntity.setCreditChannelId(initValidateResp.getChannelId());
                                } else {
                                    reissueInvoiceEntity.setCreditChannelId("");
                                }
                            }
                        } else {
                            reissueInvoiceEntity.setCreditChannelId("");
                        }
                        reissueInvoicesParams
                                .addReissueInvoice(reissueInvoiceEntity);
                        reissueInvoicesParams
                                .setAvailableInvoiceType(m_submitParams.RoomInfo
                                        .getAvailableInvoiceType());
                        reissueInvoicesParams
                                .setAvailableInvoiceTypeDes(m_submitParams.RoomInfo
                                        .getAvailableInvoiceTypeDes());
                        i.putExtra("ReissueInvoicesParams",
                                JSONObject.toJSONString(reissueInvoicesParams));
                        i.putExtra("IsNeedInvoice", isNeedInvoice);
                        // Invoice, title and address extras are added only when present, so the
                        // invoice page gets no key for missing ones.
                        if (m_submitParams.CustomerInvoice != null) {
                            i.putExtra("customerInvoice",
                                    JSONObject.toJSONString(m_submitParams.CustomerInvoice));
                        }
                        if (titleEntity != null) {
                            i.putExtra("InvoiceTitle",
                                    JSONObject.toJSONString(titleEntity));
                        }
                        if (addressEntity != null) {
                            i.putExtra("InvoiceAddress",
                                    JSONObject.toJSONString(addressEntity));
                        }

                        i.putExtra("FromLabel", 2);
                        // Request code 9 identifies the invoice result when it comes back. The
                        // NameNotFoundException below only happens if the plugin cannot be
                        // resolved, and then nothing opens.
                        this.startActivityForResult(i, 9);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    break;
                case R.id.hotel_order_needinvoice_supplement_des:
                    Intent intent_supplement = new Intent(this, WebViewActivity.class);
                    intent_supplement.putExtra("title", getString(R.string.invoice_supplement_tip_title));
                    intent_supplement.putExtra("url", HotelConstants.URL_HOTEL_INVOICE_SUPPLEMENT_DES);
                    startActivity(intent_supplement);
                    break;
                case R.id.hotel_order_bookinvoice_trigger:
                    MVTTools.recordClickEvent("hotelFillingOrderPage", "preinvoice");
                    try {
                        Intent i = Mantis.getPluginMainIntent(
                                this,
                                ActivityConfig.ReserveInvoiceFillInActivity
                                        .getPackageName(),
                                ActivityConfig.ReserveInvoiceFillInActivity
                                        .getAction());
                        JSONObject params = new JSONObject();
                        params.put("needTakeInfoBack", true);
                        params.put("needBookingInvoice", isNeedBookInvoice);
                        params.put("invoiceContentList", m_submitParams.RoomInfo.getInvoiceContentList());
                        params.put("invoiceTypeList", m_submitParams.RoomInfo.getInvoiceTypeList());
                        params.put("bookedInvoiceDetail", bookInvoiceDetail);
                        i.putExtra("BookingInvoiceParams", params.toJSONString());
                        // Request code 10 identifies the booked invoice result.
                        this.startActivityForResult(i, 10);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.hotel_order_fillin_payment_method_change:
                    // 更换支付方式
                    PopupWindowUtils.popupBottomValueSingleCheckList(this, 8,
                            getString(R.string.hotel_popup_paymethod_title),
                            new HotelSelectPayMethodAdapter(this, paymentList),
                            paymentSelectedPoi, this, "", null);
                    break;
                case R.id.popup_bottom_singlecheck_tip:
                    HotelOrderFillinUtils.getCallPhoneDialog(this, R.string.hotel_fillin_select_roomnum_over, false);
                    break;
            }
        }
    }


    @Override
    public void onValueSelected(int id, Object... values) {
        switch (id) {
            case 0:// 到店时间
                // A value that cannot be converted becomes index 0.
                int idx = HotelUtils.convertToInt(values[0], 0);
                // The vouch state is read for the old index before m_arriveTimeIndex is
                // overwritten. Reading it afterwards would compare the new time with itself.
                boolean isVouch_before = HotelOrderFillinUtils.isTimeVouch(m_submitParams.RoomInfo, m_arriveTimeIndex);
                boolean isVouch_after = HotelOrderFillinUtils.isTimeVouch(m_submitParams.RoomInfo, idx);
                m_arriveTimeIndex = idx;
                // 有担保无担保切换 重新查询促销信息
                if (isVouch_before != isVouch_after) {
                    getRoomNightPromotionInfo(false, 1);
                }
                // 刷新价格
                changeWithCustomerAction(false, false);
                break;
            case 1:// 房数
                if (isNewVouchDeal()) {
                    int pos = HotelUtils.convertToInt(values[0], 0);
                    onRoomPositionChanged(pos);
                } else {
                    m_roomNumPos = HotelUtils.convertToInt(values[0], 0);
                    // The list starts at MinCheckinRooms, so the position is an offset. For
                    // example, MinCheckinRooms 2 with position 1 gives 3 rooms.
                    int selectRoomNum = m_roomNumPos + m_submitParams.RoomInfo.MinCheckinRooms;
                    onRoomNumChanged(selectRoomNum);
                }
                break;
            case 2:// 床型
                m_roomBedPos = HotelUtils.convertToInt(values[0], 0);
                // The position must be a valid index into m_bedTypes.
                String selectBedType = m_bedTypes[m_roomBedPos];
                ((TextView) findViewById(R.id.hotel_order_fillin_selectedbed))
                        .setText(selectBedType);
                // The bed type can change on time confirmation and the latest arrival time, so
                // both are refreshed.
                judgeOnTimeConfirm();
                setLatestArriveTime(false);
                break;
            case 8:// 选择支付方式
                paymentSelectedPoi = HotelUtils.convertToInt(values[0], 0);
                // The position indexes paymentList, the same list shown in the popup, so the list
                // must not change while the popup is open.
                paymentSelectedCode = paymentList.get(paymentSelectedPoi).paymentTypeCode;
                showSelectPaymentInfo(paymentSelectedCode);
                break;
        }
    }
}
