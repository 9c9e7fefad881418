/*
 * Holds one hotel order for an order list as plain fields behind getters and setters, with no
 * logic of its own. A JSON mapper fills it through these members, and the accessor names decide
 * most keys. A few fields and accessors carry @JSONField names so that keys such as PayTypes,
 * IsResellOrder and oTAProductSourceType map onto members named differently. Some public fields
 * also have accessors; both routes touch the same field, so they never disagree. Only isBooking
 * and the two constants have initializers, so anything never set stays null, 0 or false.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.math.BigDecimal;
import java.util.List;

/**
 * 酒店订单列表实体
 *
 */
public class HotelOrderEntity {

    /**
     * The list is stored as given, and getOrderActions returns that same reference, so changes
     * made through either are seen in both places.
     */
    private List<Integer> OrderActions;// 酒店多维度状态码- 操作列表(2.0订单专用字段)
    private NewOrderStatusActionsListEntity NewOrderStatus;// 2.0酒店多维度状态(2.0订单专用字段)
    /**
     * setNewFlow and setIsNewFlow both write this one field and getIsNewFlow reads it, so
     * whichever setter a caller or mapper picks has the same effect.
     */
    private boolean isNewFlow;// 是否 2.0
    public int paymentFlowType;

    private int SubOrderStatusCode;// 前端处理的subOrderCode（后端提供数据）
    private String ArriveDate;
    private boolean CanEditContactor;
    private boolean CanEditGuests;
    private int CancelStatus;
    private boolean Cancelable;
    private String CardNumber;
    private String CityName;
    private int ClientOperate;
    private String ClientStatusCode;
    private String ClientStatusDesc;
    /**
     * Money amounts here are double, so sums can carry binary rounding such as 0.1 + 0.2 giving
     * 0.30000000000000004. insurancePrice is the one BigDecimal amount, and payAmount is kept as
     * text.
     */
    private double Cost;
    /**
     * The accessors repeat this spelling, so correcting it in only one place would move the bound
     * property to a different key.
     */
    private int CounponAmount;
    private String CreateTime;
    private String CreatorName;
    private String Currency;
    private double DoubleCredit;
    private int GuestCount;
    private String GuestName;
    private String HotelAddress;
    private String HotelId;
    private String HotelName;
    private String HotelPhone;
    /**
     * These boolean flags use get-prefixed accessors such as getIsCanBeEdited, so the Is stays
     * part of the property name; renaming an accessor changes the key it binds.
     */
    private boolean IsCanBeEdited;
    private boolean IsCanContinuePay;
    private boolean IsConfirmed;
    private boolean IsSpecialPrice;
    private String LatestChangeTime;
    private String LeaveDate;

    private long OrderNo;
    private int Payment;
    private String PicUrl;
    private int RatePlanId;
    private String RatePlanName;
    private int RoomCount;
    private String RoomTypeId;
    private String RoomTypeName;
    private String StateCode;
    private String StateName;
    private double SumPrice;
    private String TimeEarly;
    private String TimeLate;
    private String VouchSet;
    private String PromisedTime;// 最早承诺到店时间
    private int FeedbackStatus;

    private boolean IsNeedCoordinatesInfo;
    private String Zhouji;
    /**
     * These ticket fields have no accessors, so other code reads and writes them directly.
     */
    public String ticketOrderId;
    public boolean isHotelTicketOrder;
    public String ticketDesc;// 酒店券描述

    /**
     * These constants are static, so they belong to the class and add no per-order state.
     */
    public static final int ORDER_SOURCE_FROM_ELONG = 0;
    public static final int ORDER_SOURCE_FROM_TONG_CHENG = 1;
    public int sourceFrom;
    private String tradeNo;

    private String FeedbackStatusDesc;// 点评状态描述
    /**
     * pageIndex and orderParseTime are public with no accessors, and nothing in this class sets
     * them.
     */
    public int pageIndex;
    public long orderParseTime;

    /**
     * Starts false explicitly, and since there is no setter only a direct assignment changes it.
     */
    public boolean isBooking = false;// 是否是预订状态

    /**
     * 支付信息
     */
    private String payAmount;
    private String notifyUrl;
    /**
     * 保险价格
     */
    private BigDecimal insurancePrice;
    /**
     * 支付方式
     */
    @JSONField(name = "PayTypes")
    private List<String> payTypes;
    /**
     * The field and both accessors carry the same key, which keeps the isVouchInsurance and
     * setVouchInsurance pair bound to one property.
     */
    @JSONField(name = "isVouchInsurance")
    private boolean isVouchInsurance;// 是否担保保险

    /**
     * The field has the same name as its type, which Java allows. Where a simple name could mean
     * either, the field wins, so refer to the type with care inside this class.
     */
    public OrderAndPayStatus OrderAndPayStatus;// 新的订单状态和支付状态

    /**
     * It is bound under key IsResellOrder through the annotated accessors, so the JSON key differs
     * from the field name in the case of its first letter.
     */
    private boolean isResellOrder;// 是否转让订单
    public ResellInfo resellInfo;    // 转让信息

    // 申请优惠券状态
    private int ApplyCouponStatus;
    public boolean IsBookingFromApartmentChannel;// 用于标识是否来自公寓预定渠道

    /**
     * The explicit name keeps the key paymentFlowType rather than leaving it to whatever the
     * mapper derives from the method name.
     */
    @JSONField(name = "paymentFlowType")
    public int getPaymentFlowType() {
        return paymentFlowType;
    }

    @JSONField(name = "paymentFlowType")
    public void setPaymentFlowType(int paymentFlowType) {
        this.paymentFlowType = paymentFlowType;
    }

    /**
     * An is-prefixed boolean getter whose annotation pins the key to IsResellOrder with a capital
     * I.
     */
    @JSONField(name = "IsResellOrder")
    public boolean isResellOrder() {
        return isResellOrder;
    }

    @JSONField(name = "IsResellOrder")
    public void setResellOrder(boolean isResellOrder) {
        this.isResellOrder = isResellOrder;
    }

    @JSONField(name = "resellInfo")
    public ResellInfo getResellInfo() {
        return resellInfo;
    }

    @JSONField(name = "resellInfo")
    public void setResellInfo(ResellInfo sellInfo) {
        // The parameter is named sellInfo but is stored in resellInfo, which is public, so direct
        // writes can replace it too.
        this.resellInfo = sellInfo;
    }

    /**
     * countDownTips and countDown are declared among the methods, and their plain unannotated
     * accessors sit at the end of the class.
     */
    private String countDownTips;
    private long countDown;

    /**
     * It reads a field declared further down, which Java allows because a method body can see
     * every instance field.
     */
    @JSONField(name = "oTAProductSourceType")
    public int getOTAProductSourceType() {
        return oTAProductSourceType;
    }

    @JSONField(name = "oTAProductSourceType")
    public void setOTAProductSourceType(int oTAProductSourceType) {
        this.oTAProductSourceType = oTAProductSourceType;
    }

    @JSONField(name = "oTAProductSourceName")
    public String getOTAProductSourceName() {
        return oTAProductSourceName;
    }

    @JSONField(name = "oTAProductSourceName")
    public void setOTAProductSourceName(String oTAProductSourceName) {
        this.oTAProductSourceName = oTAProductSourceName;
    }

    /**
     * The field carries the same key as its accessors, so binding through the field or through the
     * accessors leads to one property.
     */
    @JSONField(name = "oTAProductSourceType")
    private int oTAProductSourceType;// 产品来源类型
    @JSONField(name = "oTAProductSourceName")
    private String oTAProductSourceName;// 产品来源名称

    private boolean IsHourRoomOrder;// 判断是否是钟点房订单
    /**
     * The getter takes a doubled prefix because the field name already begins with Is.
     */
    public boolean isIsHourRoomOrder() {
        return IsHourRoomOrder;
    }
    public void setIsHourRoomOrder(boolean isHourRoomOrder) {
        // This works without this. because Java names are case-sensitive: the lowercase parameter
        // does not shadow the capitalized field.
        IsHourRoomOrder = isHourRoomOrder;
    }

    private boolean IsDiscountOrder;// 判断是否是折扣单标识
    /**
     * Like OrderAndPayStatus, this field shares its type's name, so in ambiguous expressions
     * inside this class the name means the field.
     */
    private BackOrDiscount BackOrDiscount;// 折扣信息
    public boolean isIsDiscountOrder() {
        return IsDiscountOrder;
    }
    public void setIsDiscountOrder(boolean isDiscountOrder) {
        IsDiscountOrder = isDiscountOrder;
    }
    public BackOrDiscount getBackOrDiscount() {
        return BackOrDiscount;
    }
    public void setBackOrDiscount(BackOrDiscount backOrDiscount) {
        BackOrDiscount = backOrDiscount;
    }

    public boolean isIsNeedCoordinatesInfo() {
        return IsNeedCoordinatesInfo;
    }

    public void setIsNeedCoordinatesInfo(boolean isNeedCoordinatesInfo) {
        IsNeedCoordinatesInfo = isNeedCoordinatesInfo;
    }

    public int getSubOrderStatusCode() {
        return SubOrderStatusCode;
    }
    public void setSubOrderStatusCode(int subOrderStatusCode) {
        SubOrderStatusCode = subOrderStatusCode;
    }
    public int getApplyCouponStatus() {
        return ApplyCouponStatus;
    }
    public void setApplyCouponStatus(int applyCouponStatus) {
        ApplyCouponStatus = applyCouponStatus;
    }

    public String getZhouji() {
        return Zhouji;
    }
    public void setZhouji(String zhouji) {
        Zhouji = zhouji;
    }

    /**
     * This setter writes the same field as setIsNewFlow.
     */
    public void setNewFlow(boolean isNewFlow) {
        this.isNewFlow = isNewFlow;
    }

    public String getArriveDate() {
        return ArriveDate;
    }

    /**
     * The parameter has the field's exact name and shadows it, so this. is what makes the
     * assignment reach the field and not the parameter itself.
     */
    public void setArriveDate(String ArriveDate) {
        this.ArriveDate = ArriveDate;
    }

    public boolean getCanEditContactor() {
        return CanEditContactor;
    }

    public void setCanEditContactor(boolean CanEditContactor) {
        this.CanEditContactor = CanEditContactor;
    }

    public boolean getCanEditGuests() {
        return CanEditGuests;
    }

    public void setCanEditGuests(boolean CanEditGuests) {
        this.CanEditGuests = CanEditGuests;
    }

    public int getCancelStatus() {
        return CancelStatus;
    }

    public void setCancelStatus(int CancelStatus) {
        this.CancelStatus = CancelStatus;
    }

    /**
     * A boolean read through a get-prefixed method rather than is, which keeps the property name
     * Cancelable.
     */
    public boolean getCancelable() {
        return Cancelable;
    }

    public void setCancelable(boolean Cancelable) {
        this.Cancelable = Cancelable;
    }

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String CardNumber) {
        this.CardNumber = CardNumber;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    public int getClientOperate() {
        return ClientOperate;
    }

    public void setClientOperate(int ClientOperate) {
        this.ClientOperate = ClientOperate;
    }

    public String getClientStatusCode() {
        return ClientStatusCode;
    }

    public void setClientStatusCode(String ClientStatusCode) {
        this.ClientStatusCode = ClientStatusCode;
    }

    public String getClientStatusDesc() {
        return ClientStatusDesc;
    }

    public void setClientStatusDesc(String ClientStatusDesc) {
        this.ClientStatusDesc = ClientStatusDesc;
    }

    public double getCost() {
        return Cost;
    }

    public void setCost(double Cost) {
        this.Cost = Cost;
    }

    public int getCounponAmount() {
        return CounponAmount;
    }

    public void setCounponAmount(int CounponAmount) {
        this.CounponAmount = CounponAmount;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getCreatorName() {
        return CreatorName;
    }

    public void setCreatorName(String CreatorName) {
        this.CreatorName = CreatorName;
    }

    public String getCurrency() {
        return Currency;
    }

    public void setCurrency(String Currency) {
        this.Currency = Currency;
    }

    public double getDoubleCredit() {
        return DoubleCredit;
    }

    public void setDoubleCredit(double DoubleCredit) {
        this.DoubleCredit = DoubleCredit;
    }

    public int getGuestCount() {
        return GuestCount;
    }

    public void setGuestCount(int GuestCount) {
        this.GuestCount = GuestCount;
    }

    public String getGuestName() {
        return GuestName;
    }

    public void setGuestName(String GuestName) {
        this.GuestName = GuestName;
    }

    public String getHotelAddress() {
        return HotelAddress;
    }

    public void setHotelAddress(String HotelAddress) {
        this.HotelAddress = HotelAddress;
    }

    public String getHotelId() {
        return HotelId;
    }

    public void setHotelId(String HotelId) {
        this.HotelId = HotelId;
    }

    public String getHotelName() {
        return HotelName;
    }

    public void setHotelName(String HotelName) {
        this.HotelName = HotelName;
    }

    public String getHotelPhone() {
        return HotelPhone;
    }

    public void setHotelPhone(String HotelPhone) {
        this.HotelPhone = HotelPhone;
    }

    public boolean getIsCanBeEdited() {
        return IsCanBeEdited;
    }

    public void setIsCanBeEdited(boolean IsCanBeEdited) {
        this.IsCanBeEdited = IsCanBeEdited;
    }

    public boolean getIsCanContinuePay() {
        return IsCanContinuePay;
    }

    public void setIsCanContinuePay(boolean IsCanContinuePay) {
        this.IsCanContinuePay = IsCanContinuePay;
    }

    public boolean getIsConfirmed() {
        return IsConfirmed;
    }

    public void setIsConfirmed(boolean IsConfirmed) {
        this.IsConfirmed = IsConfirmed;
    }

    public boolean getIsSpecialPrice() {
        return IsSpecialPrice;
    }

    public void setIsSpecialPrice(boolean IsSpecialPrice) {
        this.IsSpecialPrice = IsSpecialPrice;
    }

    public String getLatestChangeTime() {
        return LatestChangeTime;
    }

    public void setLatestChangeTime(String LatestChangeTime) {
        this.LatestChangeTime = LatestChangeTime;
    }

    public String getLeaveDate() {
        return LeaveDate;
    }

    public void setLeaveDate(String LeaveDate) {
        this.LeaveDate = LeaveDate;
    }

    /**
     * Returns the stored reference, not a copy, and null when the key was absent.
     */
    public List<Integer> getOrderActions() {
        return OrderActions;
    }

    public void setOrderActions(List<Integer> OrderActions) {
        this.OrderActions = OrderActions;
    }

    public long getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(long OrderNo) {
        this.OrderNo = OrderNo;
    }

    public int getPayment() {
        return Payment;
    }

    public void setPayment(int Payment) {
        this.Payment = Payment;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String PicUrl) {
        this.PicUrl = PicUrl;
    }

    public int getRatePlanId() {
        return RatePlanId;
    }

    public void setRatePlanId(int RatePlanId) {
        this.RatePlanId = RatePlanId;
    }

    public int getRoomCount() {
        return RoomCount;
    }

    public void setRoomCount(int RoomCount) {
        this.RoomCount = RoomCount;
    }

    public String getRoomTypeId() {
        return RoomTypeId;
    }

    public void setRoomTypeId(String RoomTypeId) {
        this.RoomTypeId = RoomTypeId;
    }

    public String getRoomTypeName() {
        return RoomTypeName;
    }

    public void setRoomTypeName(String RoomTypeName) {
        this.RoomTypeName = RoomTypeName;
    }

    public String getStateCode() {
        return StateCode;
    }

    public void setStateCode(String StateCode) {
        this.StateCode = StateCode;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String StateName) {
        this.StateName = StateName;
    }

    public double getSumPrice() {
        return SumPrice;
    }

    public void setSumPrice(double SumPrice) {
        this.SumPrice = SumPrice;
    }

    public String getTimeEarly() {
        return TimeEarly;
    }

    public void setTimeEarly(String TimeEarly) {
        this.TimeEarly = TimeEarly;
    }

    public String getTimeLate() {
        return TimeLate;
    }

    public void setTimeLate(String TimeLate) {
        this.TimeLate = TimeLate;
    }

    public String getVouchSet() {
        return VouchSet;
    }

    public void setVouchSet(String VouchSet) {
        this.VouchSet = VouchSet;
    }

    public String getRatePlanName() {
        return RatePlanName;
    }

    /**
     * The parameter differs from the field only in case, so the unqualified assignment still
     * writes the field.
     */
    public void setRatePlanName(String ratePlanName) {
        RatePlanName = ratePlanName;
    }

    public int getFeedbackStatus() {
        return FeedbackStatus;
    }

    public void setFeedbackStatus(int FeedbackStatus) {
        this.FeedbackStatus = FeedbackStatus;
    }

    public String getFeedbackStatusDesc() {
        return FeedbackStatusDesc;
    }

    /**
     * The parameter name statusDesc is unrelated to the field, so no shadowing arises and no this.
     * is needed.
     */
    public void setFeedbackStatusDesc(String statusDesc) {
        FeedbackStatusDesc = statusDesc;
    }

    public String getPromisedTime() {
        return PromisedTime;
    }

    public void setPromisedTime(String promisedTime) {
        PromisedTime = promisedTime;
    }

    public NewOrderStatusActionsListEntity getNewOrderStatus() {
        return NewOrderStatus;
    }

    public void setNewOrderStatus(NewOrderStatusActionsListEntity newOrderStatus) {
        NewOrderStatus = newOrderStatus;
    }

    /**
     * This getter reads the same field that both setNewFlow and setIsNewFlow write.
     */
    public boolean getIsNewFlow() {
        return isNewFlow;
    }

    public void setIsNewFlow(boolean isNewFlow) {
        this.isNewFlow = isNewFlow;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    /**
     * Returns null when no price was set, because BigDecimal has no zero default like the
     * primitive fields.
     */
    public BigDecimal getInsurancePrice() {
        return insurancePrice;
    }

    public void setInsurancePrice(BigDecimal insurancePrice) {
        this.insurancePrice = insurancePrice;
    }

    /**
     * The getter and setter are both annotated PayTypes, so the capitalized key binds to the
     * lowercase field in either direction.
     */
    @JSONField(name = "PayTypes")
    public List<String> getPayTypes() {
        return payTypes;
    }

    @JSONField(name = "PayTypes")
    public void setPayTypes(List<String> payTypes) {
        this.payTypes = payTypes;
    }

    @JSONField(name = "isVouchInsurance")
    public boolean isVouchInsurance() {
        return isVouchInsurance;
    }

    @JSONField(name = "isVouchInsurance")
    public void setVouchInsurance(boolean isVouchInsurance) {
        this.isVouchInsurance = isVouchInsurance;
    }
    public String getCountDownTips() {
        return countDownTips;
    }
    public void setCountDownTips(String countDownTips) {
        this.countDownTips = countDownTips;
    }
    /**
     * Returns the stored long as is; this class neither counts down nor checks the value.
     */
    public long getCountDown() {
        return countDown;
    }
    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }
}
