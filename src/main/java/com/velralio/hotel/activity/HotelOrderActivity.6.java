package com.velralio.hotel.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.activity.fillin.HotelOrderFillinCustomerInfoFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinPriceFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinSubmitOrderFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinTicketFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinUtils;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.DMPLog;
import com.velralio.hotel.entity.HoldingTimeItem;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.PriceInfo;
import com.velralio.hotel.request.GetVouchPrepayRuleReq;
import com.velralio.hotel.ui.CustomRelativeLayout;
import com.velralio.hotel.utils.EVerify;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.MVTTools;
import com.velralio.utils.permissions.ElongPermissions;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HotelOrderActivity extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener {
    public HotelOrderSubmitParam m_submitParams;
    public int m_roomCount = 1;
    /**
     * 预到达时间索引
     */
    public int m_arriveTimeIndex = -1;
    private int m_roomNumPos = 0;
    private ArrayList<View> changeViews = new ArrayList<View>();
    private HashMap<Integer, Integer> parentViews = new HashMap<Integer, Integer>();
    private int isShowOnTimeConfirm = -1;
    private boolean isNotGotoUnifyPayment = false;

    private HotelOrderFillinPriceFunction priceFunction;
    private HotelOrderFillinCustomerInfoFunction customerInfoFunction;

    private HotelOrderFillinTicketFunction ticketFunction;

    private HotelOrderFillinSubmitOrderFunction submitOrderFunction;
    /**
     * 请求担保/预付规则
     */
    private void requestVouchPrepayRule() {
        // Builds the guarantee/prepay rule request. Arrival times are set only for rule types 0
        // and 1.
        GetVouchPrepayRuleReq ruleReq = new GetVouchPrepayRuleReq();
        ruleReq.checkInDate = m_submitParams.ArriveDate;
        ruleReq.checkOutDate = m_submitParams.LeaveDate;
        // isShowOnTimeConfirm starts at -1, so until it is set to 0 the flag passed here is false.
        int ruleType = HotelOrderFillinUtils.getLatestArriveTimeRuleType(m_submitParams, isShowOnTimeConfirm == 0, m_roomCount,m_roomNumPos);
        if (ruleType == 0) {
            List<HoldingTimeItem> showTimes = m_submitParams.RoomInfo.HoldingTimeOptions;
            if (HotelOrderFillinUtils.isShowHoldingTime(m_submitParams.RoomInfo)) {
                // A single "right now only" option is used whatever m_arriveTimeIndex holds.
                if (showTimes.size() == 1 && showTimes.get(0) != null && showTimes.get(0).isOnlyRightNowArray()) {
                    HoldingTimeItem showTime = showTimes.get(0);
                    ruleReq.arriveEarlyTime = HotelUtils.convertMillisString2Date(getArriveTimeEarly(showTime));
                    ruleReq.arriveLaterTime = HotelUtils.convertMillisString2Date(showTime.ArriveTimeLate);
                }else if(m_arriveTimeIndex >= 0 && showTimes != null && showTimes.size() > m_arriveTimeIndex){
                    // Otherwise the chosen index must lie inside the option list. The default of
                    // -1 means nothing was picked, and both times stay unset.
                    HoldingTimeItem showTime = showTimes.get(m_arriveTimeIndex);
                    ruleReq.arriveEarlyTime = HotelUtils.convertMillisString2Date(getArriveTimeEarly(showTime));
                    ruleReq.arriveLaterTime = HotelUtils.convertMillisString2Date(showTime.ArriveTimeLate);
                }
            }
        } else if (ruleType == 1) {
            // Rule type 1 takes both times from today's default options instead of the
            // holding-time list.
            ruleReq.arriveEarlyTime = HotelUtils.convertMillisString2Date(
                    HotelOrderFillinUtils.getArriveTimeAB(m_submitParams.RoomInfo.DefaultOptionsForToday).ArriveTimeEarly);
            ruleReq.arriveLaterTime = HotelUtils.convertMillisString2Date(
                    HotelOrderFillinUtils.getArriveTimeAB(m_submitParams.RoomInfo.DefaultOptionsForToday).ArriveTimeLate);
        }
        // For any other rule type the arrival times are left unset.
        ruleReq.DayPrices = m_submitParams.RoomInfo.DayPrices;
        ruleReq.roomCount = m_roomCount;
        ruleReq.shotelId = m_submitParams.RoomInfo.SHotelID;
        ruleReq.roomId = m_submitParams.RoomInfo.RoomId;
        ruleReq.ratePlanId = m_submitParams.RoomInfo.RatePlanId;
        ruleReq.supplierId = m_submitParams.RoomInfo.SupplierId;
        ruleReq.productId = m_submitParams.RoomInfo.ProductId;
        ruleReq.payType = m_submitParams.RoomInfo.PayType;
        ruleReq.verifyVersion = 1;
        ruleReq.HoldingTimeOptions = m_submitParams.RoomInfo.getHoldingTimeOptions();
        ruleReq.isBookingProduct = m_submitParams.RoomInfo.isBookingProduct();
        ruleReq.vouchUnifyInfo = m_submitParams.RoomInfo.getVouchUnifyInfo();
        ruleReq.maJiaID = m_submitParams.RoomInfo.getMaJiaID();
        ruleReq.mHotelId = m_submitParams.HotelId;
        ruleReq.ctripPromotionList = m_submitParams.RoomInfo.getCtripPromotions();
        ruleReq.SearchTraceID = m_submitParams.getSearchTraceID();
        requestHttp(ruleReq, HotelAPI.getRoomNightVouchPrepayRuleInfo, StringResponse.class, true);
    }

    /**
     * 请求当前房型下的产品
     */
    private void requestRoomProduct() {
        RequestOption requestOption = new RequestOption();
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("hotelId", m_submitParams.HotelId);
        jsonObj.put("mRoomId", m_submitParams.RoomTypeId);
        jsonObj.put("productId", m_submitParams.productId);
        ArrayList<String> uniqueIDs = new ArrayList<String>();
        uniqueIDs.add(m_submitParams.RoomInfo.getProductUniqueId());
        jsonObj.put("productUniqueIds", uniqueIDs);
        jsonObj.put("roomType", m_submitParams.RoomInfo.getRoomGroupInfo().getRoomType());
        jsonObj.put("checkInDate", m_submitParams.getArriveDate());
        jsonObj.put("checkOutDate", m_submitParams.getLeaveDate());
        // Card number and member level are sent only for a logged-in user.
        if (User.getInstance().isLogin()) {
            jsonObj.put("CardNo", User.getInstance().getCardNo());
            jsonObj.put("memberLevel", User.getInstance().getUserLever());
        }
        jsonObj.put("SessionId", HotelSearchUtils.SessionId);
        // GuestGPS is added only when a location is available; otherwise the key is absent.
        if (BDLocationManager.getInstance().getLocation() != null) {
            JSONObject gpsObj = new JSONObject();
            gpsObj.put("Latitude", BDLocationManager.getInstance().getLocation().latitude);
            gpsObj.put("Longtitude", BDLocationManager.getInstance().getLocation().longitude);
            gpsObj.put("LocationType", 2);
            jsonObj.put("GuestGPS", gpsObj);
        }
        jsonObj.put("HasOneByOneProduct", false);
        jsonObj.put("SearchTraceID", m_submitParams.SearchTraceID);
        jsonObj.put("SearchMVT", MVTTools.getMvtValue("searchMVT"));
        jsonObj.put("IsShieldSupplementProduct", HotelUtils.isEnterOldHotelBookPage());
        jsonObj.put("isAroundSale", m_submitParams.IsAroundSale);
        jsonObj.put("ehActivityId", "1110");
        jsonObj.put("controlTag", 32768);

        requestOption.setJsonParam(jsonObj);
        requestOption.setTag(HotelAPI.getHotelProductsByRoomType);
        requestHttp(requestOption,HotelAPI.getHotelProductsByRoomType, StringResponse.class, true,
                m_submitParams.getSearchTraceID(), HotelSearchTraceIDConnected.getIdWithHotelDataByOrderFillin.getStrEntraceId(),
                HotelSearchTraceIDConnected.getIdWithHotelDataByOrderFillin.getStrActivityId(),"HotelOrderActivity");
    }

    /**
     * 预付或担保房型（非门票、非信用住）且不走统一支付时，请求支付相关数据
     */
    private void requestPayment() {
        // Only prepaid or guarantee rooms qualify, and ticket or credit-stay products are
        // excluded.
        if ((m_submitParams.RoomInfo.isPrepayRoom() || m_submitParams.RoomInfo.isNeedVouch())
                && !m_submitParams.RoomInfo.getIsHotelTicketProduct() && !m_submitParams.RoomInfo.getIsCreditLive()) {
            // The experiment value "0" means payment is not routed through unified payment. Only
            // then are the three payment requests sent. In every other case this field stays
            // false.
            isNotGotoUnifyPayment = MVTTools.getMvtExpVarValue("111", "98", "1").equals("0");
            if (isNotGotoUnifyPayment) {
                requestPaymentWayList();
                requestCA();
                requestLastPayHistory();
            }
        }
    }

    /**
     * 请求支付方式列表
     */
    private void requestPaymentWayList() {
        RequestOption req = new RequestOption();
        JSONObject json = new JSONObject();
        json.put("key", "frontpay");

        req.setJsonParam(json);
        requestHttp(req, HotelAPI.getProperList, StringResponse.class, false);
    }

    private void requestCA() {
        RequestOption req = new RequestOption();
        JSONObject json = new JSONObject();
        json.put("MemberCardNo", User.getInstance().getCardNo());
        // Prepay takes precedence over guarantee. If neither applies, BizType is left out of the
        // request.
        if (m_submitParams.RoomInfo.isPrepayRoom()) {
            json.put("BizType", "1005");
        } else if (HotelOrderFillinUtils.isNeedVouch(m_submitParams.RoomInfo, m_arriveTimeIndex, m_roomCount,m_roomNumPos)) {
            json.put("BizType", "1001");// 酒店(担保)
        }
        req.setJsonParam(json);
        requestHttp(req, HotelAPI.cashAmountByBizType, StringResponse.class, false);
    }

    /**
     * 请求上次支付方式记忆功能
     */
    private void requestLastPayHistory() {
        RequestOption req = new RequestOption();
        JSONObject json = new JSONObject();
        json.put("language", 7801);
        json.put("cardNo", User.getInstance().getCardNo());
        json.put("channelType", HotelUtils.getChannelType());
        if (m_submitParams.RoomInfo.isPrepayRoom()) {
            // Same precedence as requestCA, but here businessType is sent as a number rather than
            // a string.
            json.put("businessType", 1005);
        } else if (HotelOrderFillinUtils.isNeedVouch(m_submitParams.RoomInfo, m_arriveTimeIndex, m_roomCount,m_roomNumPos)) {
            json.put("businessType", 1001);
        }
        req.setJsonParam(json);
        requestHttp(req, HotelAPI.getPayHistoryProductCode, StringResponse.class, false);
    }

    private void uploadDMPLog(HotelOrderSubmitParam param) {
        final DMPLog dmp = new DMPLog();
        dmp.setBrandId("");
        dmp.setCityId(param.cityId);
        dmp.setCityName(param.CityName);
        dmp.setHotelId(param.HotelId);
        dmp.setHotelName(param.HotelName);
        dmp.setType(0);

        final HashMap<String, Object> params = new HashMap<String, Object>();
        String checkinDate = HotelUtils.formatJSONDate("yyyy-MM-dd", param.getArriveDate());
        String checkoutDate = HotelUtils.formatJSONDate("yyyy-MM-dd", param.getLeaveDate());
        String currentCityName = BDLocationManager.getInstance().getElongCityName();
        params.put("HotelId", param.HotelId);
        params.put("HotelName", param.HotelName);
        params.put("StarLevel", param.star);
        params.put("HotelCityId", param.cityId);
        params.put("HotelCityName", param.CityName);
        params.put("CheckIn", checkinDate);
        params.put("CheckOut", checkoutDate);
        params.put("UserCityName", currentCityName);
        // Price is the room total for the current room count.
        params.put("Price", param.RoomInfo.getRoomTotalPriceRmb(getRoomCount()));
        String userID = null;
        // The IMEI is read only when READ_PHONE_STATE is granted.
        if (ElongPermissions.hasPermissions(this, new String[]{"android.permission.READ_PHONE_STATE"})) {
            userID = HotelUtils.getIMEI(this);
        }
        // A missing permission or an empty IMEI both fall back to "0x00", so the user id is never
        // empty.
        if (HotelUtils.isEmptyString(userID)) {
            userID = "0x00";
        }
        dmp.setUserId(userID);

        dmp.setUserAction(6);
        dmp.setParams(params);

        final com.alibaba.fastjson.JSONObject param1 = (com.alibaba.fastjson.JSONObject) JSON.toJSON(dmp);
        param1.put("isGetRequest", true);
        param1.put("isNewJavaApi", true);
        RequestOption req = new RequestOption();
        req.setJsonParam(param1);
        requestHttp(req, HotelAPI.uploadDMPLog, StringResponse.class, false);
    }

    /**
     * 请求是否有砍价
     */
    public void requestKanJiaStatus() {
        // Sent only for a logged-in user with a non-zero card number.
        if (User.getInstance().isLogin() && User.getInstance().getCardNo() != 0) {
            PriceInfo priceInfo = m_submitParams.RoomInfo.getPriceInfo();
            boolean isBlackListPriceCutdown = false;
            // With no price info, the user is treated as not blacklisted for price cut-down.
            if (priceInfo != null) {
                isBlackListPriceCutdown = priceInfo.isBlackListPriceCutdown();
            }
            if (HotelUtils.isShowKanJia() && !isBlackListPriceCutdown) {
                JSONObject params = JSONInterfaceManager.buildPublicJSONV3();
                try {
                    params.put("cardNo", User.getInstance().getCardNo());
                    params.put("sceneStatus", m_submitParams.RoomInfo.getIsHotelTicketProduct());
                }catch (JSONException e) {
                    // The error is only logged. The request is still sent with whatever fields
                    // were put before the failure.
                    LogWriter.logException("HotelOrderActivity","",e);
                }
                RequestOption req = new RequestOption();
                req.setJsonParam(params);
                requestHttp(req, HotelAPI.bargainVerify, StringResponse.class, false);
            }
        }
    }

    /**
     * 填写页提交前的校验
     */
    private void validate() {
        //先取消 各个显示错误的view高亮效果
        canelChangeViewBackgroundColor();

        //1.门票产品校验取票信息
        if (m_submitParams.RoomInfo.getIsHotelTicketProduct()) {
            // Earlier highlights have already been reset above, so a passing field never keeps a
            // stale tint. A failed ticket check stops validation before any customer checks run.
            if (!ticketFunction.checkTicketInfo()) {
                return;
            }
        }


        //2.必填项非空校验
        ArrayList<Object> failtureRoomIndexs = customerInfoFunction.checkCustomerInputForNull();

        // A non-null result means some required field is empty. Format checks and
        // EVerify.validate() are then skipped entirely.
        if (failtureRoomIndexs != null) {
            //高亮未填写项
            if (!m_submitParams.RoomInfo.NeedEnName) {
                // 需要英文名时不主动弹出键盘
                showSoftInput(failtureRoomIndexs);
            }
            return;
        }
        //3.已填写内容的格式校验

        EVerify.get().init(this, getVerifyOrderCallback());

        //3.1 入住人信息
        customerInfoFunction.checkCustomerInputForOther(m_submitParams.RoomInfo.NeedEnName);

        //3.2 手机号和邮箱
        boolean m_boTaoClubMember = m_submitParams.RoomInfo.getBoTaoNewMemberProduct()
                || m_submitParams.RoomInfo.isHuaZhuBoTaoNewMember();

        boolean isBookingProduct = isBookingProduct();

        customerInfoFunction.checkPhoneAndEmailInput(m_boTaoClubMember, isBookingProduct);

        // 针对121产品的证件号校验
        customerInfoFunction.checkBotao121ProductIDCard(true, customerInfoFunction.isBotao121Product(m_submitParams.RoomInfo));

        //3.3 投保人姓名
        customerInfoFunction.checkPolicyHoldeInputName(priceFunction.isCheckCancelInsurance());

        //4.设置各校验规则失败时的提示
        EVerify.get().setFailedSecondTip(21, getString(R.string.hotelfillin_warn_hkandmacao));
        // Tips are keyed by rule number; rules 2 and 3 share the same name warning.
        EVerify.get().setFailedSecondTip(2, getString(R.string.name_warning));
        EVerify.get().setFailedSecondTip(3, getString(R.string.name_warning));
        EVerify.get().setFailedSecondTip(4, getString(R.string.hotelguest_illelgal));
        EVerify.get().setFailedSecondTip(22, getString(R.string.hotelfillin_nosamename));
        EVerify.get().setFailedSecondTip(100, getString(R.string.nonempty_one_warning));
        EVerify.get().setFailedSecondTip(102, getString(R.string.input_contactphone));
        EVerify.get().setFailedSecondTip(103, getString(R.string.orderfillin_customer_identificationnonempty_warning));
        EVerify.get().setFailedSecondTip(6, getString(R.string.orderfillin_customer_identification_warning));
        EVerify.get().setFailedSecondTip(101, getString(R.string.hotel_order_email_error_warning));
        EVerify.get().setFailedSecondTip(104, getString(R.string.hotel_fillin_booking_nonemail_tip));

        // This runs last, after all check calls and failure tips are registered, so a failure can
        // show its tip through popFailedToast.
        EVerify.get().validate();
    }

    /**
     * 验证回调
     *
     * @return 校验成功时继续提交、失败时高亮出错视图的回调
     */
    private EVerify.IValidateCallback getVerifyOrderCallback() {
        return new EVerify.IValidateCallback() {
            @Override
            public void onValidateSuccess() {
                // When requestBindingMember returns true, neither mobile verification nor next()
                // runs from here.
                if (!customerInfoFunction.requestBindingMember()) {
                    if (priceFunction.isNeedVaVerifiedMobile()) {
                        String mobileNo = customerInfoFunction.getPhoneNum();
                        submitOrderFunction.requestIsMobileVerified(mobileNo);
                    } else {
                        next();
                    }
                }
                // parentViews is cleared on both outcomes, so mappings from one pass never reach
                // the next.
                parentViews.clear();
            }

            @Override
            public void onValidateFailed(int rule, int... viewIds) {
                // Ids are boxed as Integer so showSoftInput resolves them with findViewById and
                // looks up their parent in parentViews.
                ArrayList<Object> errViewList = new ArrayList<>();
                for (int i = 0; i < viewIds.length; i++) {
                    errViewList.add(viewIds[i]);
                }
                EVerify.get().popFailedToast(rule, viewIds);
                HotelOrderActivity.this.showSoftInput(errViewList);
                // This clear must follow showSoftInput, which still reads parentViews.
                parentViews.clear();
            }
        };
    }

    /**
     * 显示键盘 view 获得焦点
     */
    private void showSoftInput(ArrayList<Object> views) {
        // Highlights each failed input and its parent, then focuses the first editable one.
        EditText firstView = null;
        for (int i = 0; i < views.size(); i++) {
            View parentView = null;
            View view;
            if (views.get(i) instanceof View) {
                view = (View) views.get(i);
            } else if (views.get(i) instanceof Integer) {
                int viewId = (int) views.get(i);
                view = findViewById(viewId);
                // Integer entries are view ids. Their parent comes from parentViews, which the
                // validation callbacks clear only after this method returns.
                parentView = findViewById(parentViews.get(viewId));
            } else {
                // An entry that is neither a View nor an Integer ends the whole pass. Later
                // entries are not highlighted and no field gets focus or the keyboard.
                return;
            }
            if (view != null) {
                if (view instanceof CustomRelativeLayout) {
                    CustomRelativeLayout changeView = (CustomRelativeLayout) view;
                    view = changeView.getEditText();
                    if (parentView == null) {
                        parentView = (View) changeView;
                    }
                } else if (view instanceof LinearLayout || view instanceof RelativeLayout) {
                    ViewGroup changeView = (ViewGroup) view;
                    int childCount = changeView.getChildCount();
                    for (int k = 0; k < childCount; k++) {
                        View child = changeView.getChildAt(k);
                        if (child instanceof CustomRelativeLayout) {
                            view = ((CustomRelativeLayout) child).getEditText();
                            if (parentView == null) {
                                parentView = (View) changeView;
                            }
                            break;
                        }
                        if (child instanceof EditText) {
                            view = child;
                            if (parentView == null) {
                                parentView = (View) changeView;
                            }
                            break;
                        }
                    }
                }
                int importColor = getResources().getColor(R.color.hotel_order_fillin_import);
                if (view != null) {
                    view.setBackgroundColor(importColor);
                    // Every tinted view is kept in changeViews so the next validation pass can
                    // reset it.
                    changeViews.add(view);
                    // Only the first EditText in list order gets focus and the keyboard; the
                    // others are just highlighted.
                    if (firstView == null && view instanceof EditText) {
                        firstView = (EditText) view;
                    }
                }
                if (parentView != null) {
                    parentView.setBackgroundColor(importColor);
                    changeViews.add(parentView);
                }
            }
        }
        if (firstView != null) {
            firstView.setFocusable(true);
            firstView.setFocusableInTouchMode(true);
            firstView.requestFocus();
            ((InputMethodManager) firstView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(firstView, 0);
        }
    }

    /**
     * 恢复高亮视图的背景色，并清空记录
     */
    private void canelChangeViewBackgroundColor() {
        // Highlights recorded by showSoftInput are reset here. With an empty or null list nothing
        // is posted and nothing is cleared.
        if (changeViews != null && changeViews.size() > 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int whiteColor = getResources().getColor(R.color.common_half_transparent);
                    for (int i = 0; i < changeViews.size(); i++) {
                        changeViews.get(i).setBackgroundColor(whiteColor);
                    }
                }
            });
            // The list is cleared right after posting the reset. When this is called from the UI
            // thread, runOnUiThread runs the Runnable at once, so the loop still sees every
            // recorded view before the clear.
            changeViews.clear();
        }
    }
}
