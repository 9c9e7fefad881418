package com.velralio.hotel.activity;

import android.text.TextUtils;
import android.widget.CheckedTextView;
import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.activity.fillin.HotelOrderFillinCustomerInfoFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinPriceFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinSubmitOrderFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinTicketFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinTitleFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinUtils;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.CustomerInvoice;
import com.velralio.hotel.entity.GPSPoint;
import com.velralio.hotel.entity.HoldingTimeItem;
import com.velralio.hotel.entity.HotelOrderContinueInfo;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.LatAndLonInfo;
import com.velralio.hotel.entity.OrderInvoiceRemark;
import com.velralio.hotel.entity.ProductPromotionInfo;
import com.velralio.hotel.entity.RoomOption;
import com.velralio.hotel.entity.VerifyProductBeforeCreateOrderResp;
import com.velralio.hotel.entity.VouchResult;
import com.velralio.hotel.request.ExtraCouponItem;
import com.velralio.hotel.ui.CustomRelativeLayout;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.MVTTools;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Order fill-in screen. It collects the user's choices into m_submitParams and hands sections of
 * the form to the fill-in function helpers.
 */
public class HotelOrderActivity extends BaseVolleyActivity<IResponse<?>>
        implements IValueSelectorListener {
    public HotelOrderSubmitParam m_submitParams;
    private HotelOrderFillinTitleFunction titleFunction;
    private VerifyProductBeforeCreateOrderResp initValidateResp;
    private String[] m_bedTypes;
    private CustomerInvoice invoice;
    private HotelOrderFillinSubmitOrderFunction submitOrderFunction;
    private HotelOrderFillinCustomerInfoFunction customerInfoFunction;
    private HotelOrderFillinTicketFunction ticketFunction;
    private HotelOrderFillinPriceFunction priceFunction;

    /**
     * 房间数
     */
    public int m_roomCount = 1;
    /**
     * 到店时间下标,-1为无到店选项或还未选择到店时间
     */
    public int m_arriveTimeIndex = -1;
    /**
     * 入住晚数
     */
    int roomNight = 1;
    /**
     * 房间数选择器下标
     */
    private int m_roomNumPos = 0;
    /**
     * 房间床型选择器下标
     */
    private int m_roomBedPos = 0;
    /**
     * 上个房间数选择器下标
     */
    private int m_roomNumPosOld = 0;
    /**
     * Only 0 counts as an immediate confirmation when passed to generateOrderArriveTimeParam. The
     * initial -1 and any other value count as false.
     */
    private int isShowOnTimeConfirm = -1;

    /**
     * 提交订单
     */
    private void next() {
        // Action type 0 is set on a new continue-info object on every submit, so no earlier
        // continue state is carried over.
        HotelOrderContinueInfo hotelOrderContinueInfo = new HotelOrderContinueInfo();
        hotelOrderContinueInfo.setActionType(0);
        m_submitParams.setContinueInfo(hotelOrderContinueInfo);

        m_submitParams.SessionId = HotelSearchUtils.SessionId;
        m_submitParams.CardNo = User.getInstance().getCardNo();
        m_submitParams.GuestType = "" + m_submitParams.RoomInfo.PriceInfo.getGuestType();
        m_submitParams.PayType = m_submitParams.RoomInfo.PayType;
        m_submitParams.RoomTypeId = m_submitParams.RoomInfo.RoomId;
        m_submitParams.roomTypeName = m_submitParams.RoomInfo.getRoomGroupInfo().getName();
        m_submitParams.RatePlanID = m_submitParams.RoomInfo.RatePlanId;
        m_submitParams.RoomCount = m_roomCount;
        m_submitParams.RoomNight = roomNight;
        m_submitParams.NotesToElong = "";
        // Bed position 0 means no bed preference, and then the hotel note is cleared. Any other
        // position must be within m_bedTypes.
        if (m_submitParams.RoomInfo.getRoomGroupInfo().isRoomBedSelectable()
                && m_roomBedPos != 0) {
            m_submitParams.NotesToHotel = m_bedTypes[m_roomBedPos];
        } else {
            m_submitParams.NotesToHotel = "";
        }

        //增加取消规则
        m_submitParams.CancelDescription = titleFunction.getChangeRule( false, m_submitParams.RoomInfo, m_arriveTimeIndex, m_roomCount, m_roomNumPos);

        // 到店时间的AB选项内容
        generateOrderArriveTimeParam(m_submitParams,
                isShowOnTimeConfirm==0, m_roomCount);

        customerInfoFunction.setSubmitOrderParam(m_submitParams);

        priceFunction.setSubmitOrderParam(m_submitParams);

        // 马甲政策 ID
        m_submitParams.IsMaJiaProduct = m_submitParams.RoomInfo.isIsMaJiaProduct();
        m_submitParams.MaJiaPolicyID = m_submitParams.RoomInfo.getMaJiaID();
        // 衍生品字段
        m_submitParams.setDerivativeType(m_submitParams.RoomInfo.getDerivativeType());

        // 提交订单时用户所在城市及距离酒店距离
        String currentcityName = BDLocationManager
                .getInstance().getElongCityName();
        GPSPoint currentLocation = HotelOrderFillinUtils.getCustomerLoncationPoint(currentcityName);
        String dis = HotelOrderFillinUtils.getDistance4CustomerAndHotel(currentLocation,currentcityName,
                m_submitParams.CityName,m_submitParams.Longitude,m_submitParams.Latitude);
        m_submitParams.setCityWhenBooking(currentcityName);
        m_submitParams.setDistanceFromHotelWhenBooking(dis);

        // 位置经纬度信息
        LatAndLonInfo info = HotelOrderFillinUtils.getCustomerLocation(currentLocation);
        m_submitParams.setLatAndLonInfo(info);
        LatAndLonInfo hotelLatAndLong = HotelOrderFillinUtils.getHotelLocation(m_submitParams.Longitude,m_submitParams.Latitude);
        m_submitParams.setHotelLatAndLong(hotelLatAndLong);


        /*
         * ActivityType 1-博涛分享房或博涛新会员房,
         * 2-华住分享,
         * 3-博涛121新会员房,
         * 0-普通房间
         */
        if (m_submitParams.RoomInfo.isBoTaoShare()||m_submitParams.RoomInfo.getBoTaoNewMemberProduct()) {
            m_submitParams.setActivityType(1);
        } else if (m_submitParams.RoomInfo.isHuaZhuShare()) {
            m_submitParams.setActivityType(2);
        } else if (customerInfoFunction.isBotao121Product(m_submitParams.RoomInfo)) {
            m_submitParams.setActivityType(3);
        } else {
            m_submitParams.setActivityType(0);
        }
        //此处设置身份证号
        if (m_submitParams.RoomInfo.isHuaZhuBoTaoNewMember()||m_submitParams.RoomInfo.getBoTaoNewMemberProduct()) {
            // For these member products the ID number is read directly from the form view, so this
            // branch depends on that view being present in the layout.
            String connectorIDCard = ((CustomRelativeLayout) findViewById(R.id.add_order_fillin_user_id_number)).getText().toString().trim();
            m_submitParams.setConnectorIdCard(connectorIDCard);
        } else if (customerInfoFunction.isBotao121Product(m_submitParams.RoomInfo)) {
            m_submitParams.setConnectorIdCard(customerInfoFunction.getBotao121IDCard());
        } else {
            m_submitParams.setConnectorIdCard("");
        }

        if (m_submitParams.IsNeedInvoice) {
            CustomerInvoice invoice = m_submitParams.CustomerInvoice;
            // 快递费类型为0或4时，改为3
            if (0 == m_submitParams.CustomerInvoice.delieverFeeType || 4 == m_submitParams.CustomerInvoice.delieverFeeType) {
                m_submitParams.CustomerInvoice.delieverFeeType = 3;
            }

            // Only the first invoice remark receives the room count.
            if (invoice != null && invoice.invoiceRemark != null && invoice.invoiceRemark.size() > 0) {
                OrderInvoiceRemark remarks = invoice.invoiceRemark.get(0);
                remarks.setRoomNum(m_roomCount);
            }
        }

        ticketFunction.setSubmitOrderParam(m_submitParams);

        // 信用住或闪住
        int creditFlashLiveType = getCreditFlashLiveType();
        // Type 1 is credit stay and type 2 is flash stay, and the same number is sent as
        // paymentFlowType. feeAmount is set only when the initial validation response exists, and
        // otherwise keeps its previous value.
        if (creditFlashLiveType == 1 || creditFlashLiveType == 2) {
            m_submitParams.creditChannelId = m_submitParams.RoomInfo.getChannelId();
            if (initValidateResp != null)
                m_submitParams.feeAmount = new BigDecimal(initValidateResp.getDepositMoney());
            m_submitParams.paymentFlowType = creditFlashLiveType;

            // 统计用
            if (creditFlashLiveType == 1)
                MVTTools.recordClickEvent(
                        "hotelFillingOrderPage",
                        "nextstepxinyongzhu");
            else if (creditFlashLiveType == 2)
                MVTTools.recordClickEvent(
                        "hotelFillingOrderPage",
                        "nextstepshanzhu");
        }

        HashMap<Integer, Double> promotionAmountHashMap = m_submitParams
                .getPromotionAmount(m_roomCount);
        // 额外平台促销优惠券
        if (promotionAmountHashMap.get(27) > 0) {
            getAdditType(promotionAmountHashMap);
        }

        // 关联销售红包
        if (priceFunction.getSelectedHongbaos() != null
                && priceFunction.getSelectedHongbaos().size() > 0) {
            m_submitParams.orderTiedSaleBonus = priceFunction
                    .getSelectedHongbaos();
        } else {
            m_submitParams.orderTiedSaleBonus = null;
        }

        m_submitParams.extraCouponMemberType = m_submitParams.RoomInfo.extraCouponMemberType;

        //判断是不是新的担保类型
        m_submitParams.setUseNewProductRule(isNewVouchDeal());

        // This reads the PayType assigned earlier in next(), so it must stay after that assignment
        // and before the submit call.
        setVouchSetType();
        submitOrderFunction.submitHotelOrder(m_submitParams);
    }

    /**
     * 额外优惠券
     *
     * @param promotionAmountHashMap
     */
    private void getAdditType(HashMap<Integer, Double> promotionAmountHashMap) {
        m_submitParams.setEhCouponActivityId("1110");

        m_submitParams.setBonusId(m_submitParams.RoomInfo.getBonusId());
        ExtraCouponItem extraCouponItem = new ExtraCouponItem();
        List<ProductPromotionInfo> tempPromos = m_submitParams.RoomInfo.getPromotions();
        if (tempPromos != null && tempPromos.size() > 0) {
            // The first promotion of type 27 wins. If none matches, the item keeps its default id
            // and type, but the upper limit is still set.
            for (int i = 0; i < tempPromos.size(); i++) {
                if (tempPromos.get(i).getType() == 27) {
                    extraCouponItem.promotionId = tempPromos.get(i).getId();
                    extraCouponItem.promotionType = tempPromos.get(i).getType();
                    break;
                }
            }
        }
        // Math.round rounds half up before conversion, so 12.5 becomes 13 and 12.4 becomes 12.
        extraCouponItem.upperLimit = HotelUtils.convertToDoubleAndThenToInteger(Math.round(promotionAmountHashMap.get(27)));
        ArrayList<ExtraCouponItem> extraCouponItemList = new ArrayList<>();
        extraCouponItemList.add(extraCouponItem);
        m_submitParams.setExtraCouponItems(extraCouponItemList);
    }

    private void setVouchSetType() {
        // VouchSetType is 8 only for a positive vouch amount with PayType 0. Every other case
        // resets it to 0.
        if (m_submitParams.VouchMoney > 0 && m_submitParams.PayType == 0) {
            m_submitParams.VouchSetType = 8;
        } else {
            m_submitParams.VouchSetType = 0;
        }
    }

    /**
     * 生成订单Arrive time param ab测
     *
     * @param m_submitParams
     */
    public void generateOrderArriveTimeParam(
            HotelOrderSubmitParam m_submitParams,
            boolean isNowConfirm,
            int roomCount) {

        //是否在最早最晚于几点几分之间，以及显示什么样的AB变量数据
        int latestArriveTimeRuleType = HotelOrderFillinUtils.getLatestArriveTimeRuleType(m_submitParams, isNowConfirm,
                roomCount, m_roomNumPos);
        HoldingTimeItem showTime = null;
        // Rule type 0 sends the chosen holding time, and type 1 sends the default AB pair as
        // qunarArriveTime. Any other value leaves the arrival fields untouched.
        switch (latestArriveTimeRuleType) {
            case 0:
                // 显示到店时间选项，数据有选项的话
                if (HotelOrderFillinUtils.isShowHoldingTime(m_submitParams.RoomInfo)
                        && m_arriveTimeIndex >= 0) {
                    List<HoldingTimeItem> showTimes = m_submitParams.RoomInfo.HoldingTimeOptions;

                    // When the only option is "check in now", arrival times are sent only if the
                    // immediate checkbox is ticked. Otherwise the params keep their earlier
                    // arrival values.
                    if (showTimes.size() == 1 && showTimes.get(0) != null && showTimes.get(0).isOnlyRightNowArray()) {

                        //只有即时开房选项时，勾选了即时开房才设置到店时间
                        CheckedTextView immSelectCheckBox = (CheckedTextView) this.findViewById(R.id.hotel_order_fillin_selecttime_imm_checkbox);
                        if (immSelectCheckBox.isChecked()) {
                            // In this branch the list has one entry, so m_arriveTimeIndex must be
                            // 0.
                            showTime = showTimes.get(m_arriveTimeIndex);
                            m_submitParams.ArriveTimeEarly = getArriveTimeEarly(showTime);
                            m_submitParams.ArriveTimeLate = showTime.ArriveTimeLate;
                            m_submitParams.ArriveTimeLateShow = showTime.ShowTime;
                            m_submitParams.setIsrightNowArray(showTime.isIsrightNowArray());
                        }


                    } else {
                        showTime = showTimes.get(m_arriveTimeIndex);
                        m_submitParams.ArriveTimeEarly = getArriveTimeEarly(showTime);
                        m_submitParams.ArriveTimeLate = showTime.ArriveTimeLate;
                        m_submitParams.ArriveTimeLateShow = showTime.ShowTime;
                        m_submitParams.setIsrightNowArray(showTime.isIsrightNowArray());
                    }


                }

                break;
            case 1:
                // 若数据中有AB
                List<Date> arriveTimes = new ArrayList<Date>();
                // The list order is earliest first, then latest.
                arriveTimes
                        .add(
                                HotelUtils.convertMillisString2Date(
                                        HotelOrderFillinUtils.getArriveTimeAB(
                                                m_submitParams.RoomInfo.DefaultOptionsForToday).ArriveTimeEarly));
                arriveTimes
                        .add(
                                HotelUtils.convertMillisString2Date(
                                        HotelOrderFillinUtils.getArriveTimeAB(
                                                m_submitParams.RoomInfo.DefaultOptionsForToday).ArriveTimeLate));
                m_submitParams.qunarArriveTime = arriveTimes;

                break;
            default:
                break;
        }
    }

    /**
     * 最早到店时间为空时，取最晚到店时间前6小时1分钟
     */
    private String getArriveTimeEarly(HoldingTimeItem showTime) {
        // When the earliest time is empty but the latest is set, earliest becomes latest minus 6
        // hours 1 minute. For example, 18:00 gives 11:59, and 03:00 gives 20:59 on the previous
        // day because Calendar rolls the date. If both are empty, the empty value is returned
        // unchanged.
        String ArriveTimeEarly = showTime.ArriveTimeEarly;
        if (TextUtils.isEmpty(showTime.ArriveTimeEarly) && !TextUtils.isEmpty(showTime.ArriveTimeLate)) {
            Calendar arriveLate = HotelUtils.parseJSONDate(showTime.ArriveTimeLate);
            arriveLate.add(Calendar.HOUR_OF_DAY, -6);
            arriveLate.add(Calendar.MINUTE, -1);
            ArriveTimeEarly = HotelUtils.toJSONDate(arriveLate);
        }
        return ArriveTimeEarly;
    }

    /**
     * 根据担保规则，处理担保状态，变化的担保状态包括：
     * 1. 担保金额
     * 2. 取消规则
     */
    private void dealVouchStatus()

    {
        // nAddRoomCount is the room count of the previously selected room option, so a vouch
        // amount quoted for that count is rescaled per room to the current count. For example, 600
        // for 2 rooms becomes 600 / 2 * 3 = 900 for 3 rooms. It stays 1 when the old position is
        // outside the option list.
        int nAddRoomCount = 1;
        boolean isRoomCountVouch = HotelOrderFillinUtils.isRoomCountVouch(m_submitParams.RoomInfo, m_roomCount, m_roomNumPos);
        List<RoomOption> roomOptions = m_submitParams.RoomInfo.getRoomOptions();
        // The bounds check keeps a stale or reset old position from indexing past the option list.
        if (roomOptions != null && roomOptions.size() > 0 && m_roomNumPosOld >= 0 && m_roomNumPosOld < roomOptions.size()) {
            RoomOption lastItem = roomOptions.get(m_roomNumPosOld);
            if (lastItem != null)
                nAddRoomCount = lastItem.getRoomNumber();
        }
        boolean isTimeVouch = HotelOrderFillinUtils.isTimeVouch(m_submitParams.RoomInfo, m_arriveTimeIndex);

        BigDecimal vouchMoneyOld = null;
        BigDecimal vouchMoneyRMBOld = null;

        // The first-day prices for the current room count are the fallback amounts when no
        // positive vouch money is found.
        double priceRMB =
                m_submitParams.RoomInfo.getRoomFirstDayPriceRmb(m_roomCount);
        double price =

                m_submitParams.RoomInfo.getRoomFirstDayPrice(m_roomCount);

        if (HotelOrderFillinUtils.isShowHoldingTime(m_submitParams.RoomInfo)) {

            // 查找已担保的到店时间项，按房间数换算担保金额
            List<HoldingTimeItem> holdingTimeItems = m_submitParams.RoomInfo.getHoldingTimeOptions();
            for (int i = 0; i < holdingTimeItems.size(); i++) {
                HoldingTimeItem timeItem = holdingTimeItems.get(i);
                if (timeItem != null && timeItem.isVouchState()) {

                    if (timeItem.getVouchMoney() != null && (timeItem.getVouchMoney().doubleValue() > 0)) {
                        vouchMoneyOld = timeItem.getVouchMoney();

                        // Only the first holding-time item in vouch state supplies the amount,
                        // because the loop breaks after it. Local currency and RMB are handled
                        // separately, so one can come from here and the other from the order-level
                        // fallback below.
                        price =

                                vouchMoneyOld.doubleValue() / nAddRoomCount * m_roomCount;
                    }
                    if (timeItem.getVouchMoneyRMB() != null && (timeItem.getVouchMoneyRMB().doubleValue() > 0)) {
                        vouchMoneyRMBOld = timeItem.getVouchMoneyRMB();

                        priceRMB =

                                vouchMoneyRMBOld.doubleValue() / nAddRoomCount * m_roomCount;
                    }
                    break;// only one vouch one
                }
            }
        }

        // 无条件担保
        boolean isNoConditionVouch = false;
        VouchResult vouchResult = m_submitParams.RoomInfo.getVouchResult();
        if (null != vouchResult) {
            // Bit 4 of the vouch type marks an unconditional vouch. That alone makes the order and
            // every holding-time item vouched.
            isNoConditionVouch = vouchResult.getVouchTypeBit(4) == 1;
            boolean isOrderVouchOld = vouchResult.isNeedVouch();
            // The order needs a vouch if any of the three conditions holds.
            boolean isOrderVouch = isNoConditionVouch ||
                    isRoomCountVouch ||
                    isTimeVouch;

            vouchResult.setNeedVouch(isOrderVouch);

            // 到店时间项未提供担保金额时，按订单担保金额换算

            if (vouchMoneyOld == null && (null != vouchResult.getVouchMoney()) && (vouchResult.getVouchMoney().doubleValue() > 0)) {
                price = vouchResult.getVouchMoney().doubleValue() / nAddRoomCount * m_roomCount;
            }
            if (vouchMoneyRMBOld == null && (null != vouchResult.getVouchMoneyRMB()) && (vouchResult.getVouchMoneyRMB().doubleValue() > 0)) {
                priceRMB =

                        vouchResult.getVouchMoneyRMB().doubleValue() / nAddRoomCount * m_roomCount;
            }

            if (isOrderVouch) {
                // 担保 设置担保金额
                BigDecimal dPrice = new BigDecimal(price);
                BigDecimal dPriceRMB =

                        new BigDecimal(priceRMB);
                vouchResult.setVouchMoney(dPrice);
                vouchResult.setVouchMoneyRMB(dPriceRMB);

                // 以前不需要担保，需要更新取消规则
                if (!isOrderVouchOld) {
                    vouchResult.setCancelRule(getCancelRuleDes(1));
                }

            } else {
                // 不担保
                vouchResult.setVouchMoney(null);
                vouchResult.setVouchMoneyRMB(null);

                if (isOrderVouchOld) {
                    // 以前担保，需要更新取消规则
                    vouchResult.setCancelRule(getCancelRuleDes(0));
                }
            }
            m_submitParams.RoomInfo.setVouchResult(vouchResult);
        }

        if (HotelOrderFillinUtils.isShowHoldingTime(m_submitParams.RoomInfo)) {

            // 更新各到店时间项的担保状态
            List<HoldingTimeItem> holdingTimeItems = m_submitParams.RoomInfo.getHoldingTimeOptions();
            for (int i = 0; i < holdingTimeItems.size(); i++) {
                HoldingTimeItem timeItem = holdingTimeItems.get(i);
                if (timeItem != null) {
                    boolean isOrderVouchForTimeOld = timeItem.isVouchState();
                    // Each item uses its own NeedVouch flag rather than isTimeVouch, and every
                    // vouched item receives the same order-wide amounts.
                    Boolean isOrderVouchForTime = isNoConditionVouch ||
                            isRoomCountVouch ||
                            timeItem.NeedVouch;
                    timeItem.setVouchState(isOrderVouchForTime);
                    if (isOrderVouchForTime) {
                        // 担保 设置担保金额
                        BigDecimal dPrice = new BigDecimal(price);
                        BigDecimal dPriceRMB =

                                new BigDecimal(priceRMB);
                        timeItem.setVouchMoney(dPrice);
                        timeItem.setVouchMoneyRMB(dPriceRMB);

                        // 以前不需要担保，需要更新取消规则
                        if (!isOrderVouchForTimeOld) {
                            timeItem.setCancelRuleIndex(1);
                        }

                    } else {
                        // 不担保
                        timeItem.setVouchMoney(null);
                        timeItem.setVouchMoneyRMB(null);

                        if (isOrderVouchForTimeOld) {
                            // 以前担保，需要更新取消规则
                            timeItem.setCancelRuleIndex(0);
                        }
                    }
                }
            }
        }

        //  显示房间数提示
        showRoomCountTip("");
        // 更新上面信息
        changeWithCustomerAction(false, false);

        // 更新连住促销信息
        getRoomNightPromotionInfo(false, 1);
    }

    /**
     * This returns "" when the options are missing, empty, or shorter than index. Callers pass 1
     * for the vouched rule and 0 for the non-vouched one.
     */
    private String getCancelRuleDes(int index) {
        String des = "";
        List<String> cancelRuleOptions = m_submitParams.RoomInfo.getCancelRuleOptions();
        if (cancelRuleOptions != null && cancelRuleOptions.size() > 0 && index < cancelRuleOptions.size()) {
            des = cancelRuleOptions.get(index);
        }
        return des;
    }


}
