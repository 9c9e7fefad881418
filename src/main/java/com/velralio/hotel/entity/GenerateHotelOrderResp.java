/*
 * Gathers the outcome of an order request, read from JSON by fastjson, on top of BaseParam. It
 * reports status through IsError, ErrorMessage, ErrorCode and IsSucceed. It also holds the
 * OrderNo, payment data such as payAmount and tradeNo, guarantee flags, duplicate-order details,
 * and nested result objects for checks, continuation and deposits. Most accessors carry @JSONField
 * so the keys keep the capitalisation shown. No accessor computes anything from another field, so
 * each value is only what was set.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.math.BigDecimal;
import java.util.List;

public class GenerateHotelOrderResp extends BaseParam {

	// 是否异常
	private boolean IsError;
	// 错误消息
	private String ErrorMessage;
	/**
	 * Neither this field nor its accessors are annotated, so fastjson derives its key from
	 * getErrorCode and setErrorCode under its default naming, as it does for IsError and
	 * ErrorMessage.
	 */
	private String ErrorCode;

	/**
	 * Set independently of IsError; nothing here keeps the two flags consistent, so a caller
	 * cannot infer one from the other.
	 */
	@JSONField(name = "IsSucceed")
	private boolean IsSucceed;
	/**
	 * A long that stays 0 when the key is absent, so 0 cannot be told apart from a missing order
	 * number.
	 */
	@JSONField(name = "OrderNo")
	private long OrderNo;

    @JSONField(name = "notifyUrl")
    private String notifyUrl;
	// 是否担保
	@JSONField(name = "IsVouch")
	private boolean IsVouch;

	/**
	 * Like the other boolean flags here, false when the key is absent.
	 */
	@JSONField(name = "IsInstant")
	private boolean IsInstant;
	// 担保类型
	@JSONField(name = "AuthorizeType")
	private int AuthorizeType;
	@JSONField(name = "IsPrePay")
	private boolean IsPrePay;
	@JSONField(name = "CheckResultInfo")
	private HotelOrderCheckResultInfo CheckResultInfo;
	/**
	 * BigDecimal, so it is null when absent, while memberScoreValue below is an int that falls
	 * back to 0.
	 */
	@JSONField(name = "memberExpValue")
	private BigDecimal memberExpValue;
	@JSONField(name = "memberScoreValue")
	private int memberScoreValue;
	@JSONField(name = "insurancePrice")
	private BigDecimal insurancePrice;
	/**
	 * Held as a double, unlike insurancePrice and freeRefundPrice, so combining it with those
	 * amounts needs an explicit conversion and attention to decimal rounding.
	 */
	@JSONField(name = "payAmount")
	private double payAmount;
	@JSONField(name = "tradeNo")
	private String tradeNo;
	/**
	 * Stays 0 until set; read it together with repeatOrderDesc and isCanForceCreateRepeatOrder.
	 */
	@JSONField(name = "repeatOrderNo")
	private long repeatOrderNo;
	@JSONField(name = "repeatOrderDesc")
	private String repeatOrderDesc;
	/**
	 * Its accessors are isCanForceCreateRepeatOrder and setCanForceCreateRepeatOrder, whose bean
	 * name drops the leading "is"; the annotations keep the JSON key with the prefix.
	 */
	@JSONField(name = "isCanForceCreateRepeatOrder")
	private boolean isCanForceCreateRepeatOrder;
	@JSONField(name = "CustomerServicePhone")
	private String CustomerServicePhone;
	@JSONField(name = "minUseLimit")
	private double minUseLimit;
	@JSONField(name = "RateplanStructureNameCn")
	private String rateplanStructureNameCn;
	/**
	 * A nested object; null when the key is absent.
	 */
	@JSONField(name = "dupOrderOp")
	private DupOrderOp dupOrderOp;
	/**
	 * As with isCanForceCreateRepeatOrder, the accessors' bean name would drop "is", so the
	 * annotations keep the full key.
	 */
	@JSONField(name = "isVouchInsurance")
	private boolean isVouchInsurance;
	@JSONField(name = "continueResultInfo")
	private HotelOrderContinueResultInfo continueResultInfo;
	/**
	 * The field has no annotation; its key comes from the annotations on getDepositCheckResultInfo
	 * and setDepositCheckResultInfo.
	 */
	private DepositCheckResultInfo depositCheckResultInfo;
    /**
     * A long that defaults to 0 when the key is missing.
     */
    @JSONField(name = "countDown")
    private long countDown;
	@JSONField(name = "freeRefundPrice")
	private BigDecimal freeRefundPrice;
	/**
	 * Like depositCheckResultInfo, the key is set only on the accessors, not on the field.
	 */
	private BigDecimal appBargainPrice;
	/**
	 * Null, not an empty list, when the key is absent.
	 */
	@JSONField(name = "ctripPromotionPriceInfo")
	private List<DayCtripPromotion> ctripPromotionPriceInfo;
	@JSONField(name = "ctripDiscountMoney")
	private double ctripDiscountMoney;

	/**
	 * Unannotated and named isIsError, so the key fastjson derives from it follows its default
	 * bean naming rather than the field name IsError.
	 */
	public boolean isIsError() {
		return IsError;
	}

	public void setIsError(boolean isError) {
		IsError = isError;
	}

	public String getErrorMessage() {
		return ErrorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}

	public String getErrorCode() {
		return ErrorCode;
	}

	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

	/**
	 * Uses a get prefix on a boolean; the annotation pins the key to IsSucceed whatever name the
	 * prefix would give.
	 */
	@JSONField(name = "IsSucceed")
	public boolean getIsSucceed() {
		return IsSucceed;
	}

	@JSONField(name = "IsSucceed")
	public void setIsSucceed(boolean isSucceed) {
		IsSucceed = isSucceed;
	}

	@JSONField(name = "OrderNo")
	public long getOrderNo() {
		return OrderNo;
	}

	@JSONField(name = "OrderNo")
	public void setOrderNo(long orderNo) {
		OrderNo = orderNo;
	}

    @JSONField(name = "notifyUrl")
    public String getNotifyUrl() {
        return notifyUrl;
    }

    @JSONField(name = "notifyUrl")
    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

	/**
	 * The doubled "isIs" prefix would otherwise give a different bean name; the annotation keeps
	 * the key IsVouch.
	 */
	@JSONField(name = "IsVouch")
	public boolean isIsVouch() {
		return IsVouch;
	}

	@JSONField(name = "IsVouch")
	public void setIsVouch(boolean isVouch) {
		IsVouch = isVouch;
	}

	@JSONField(name = "IsInstant")
	public boolean isIsInstant() {
		return IsInstant;
	}

	@JSONField(name = "IsInstant")
	public void setIsInstant(boolean isInstant) {
		IsInstant = isInstant;
	}

	@JSONField(name = "AuthorizeType")
	public int getAuthorizeType() {
		return AuthorizeType;
	}

	@JSONField(name = "AuthorizeType")
	public void setAuthorizeType(int authorizeType) {
		AuthorizeType = authorizeType;
	}

	@JSONField(name = "IsPrePay")
	public boolean isIsPrePay() {
		return IsPrePay;
	}

	@JSONField(name = "IsPrePay")
	public void setIsPrePay(boolean isPrePay) {
		IsPrePay = isPrePay;
	}

	@JSONField(name = "CheckResultInfo")
	public HotelOrderCheckResultInfo getCheckResultInfo() {
		return CheckResultInfo;
	}

	@JSONField(name = "CheckResultInfo")
	public void setCheckResultInfo(HotelOrderCheckResultInfo checkResultInfo) {
		CheckResultInfo = checkResultInfo;
	}

	@JSONField(name = "memberExpValue")
	public BigDecimal getMemberExpValue() {
		return memberExpValue;
	}

	@JSONField(name = "memberExpValue")
	public void setMemberExpValue(BigDecimal memberExpValue) {
		this.memberExpValue = memberExpValue;
	}

	@JSONField(name = "memberScoreValue")
	public int getMemberScoreValue() {
		return memberScoreValue;
	}

	@JSONField(name = "memberScoreValue")
	public void setMemberScoreValue(int memberScoreValue) {
		this.memberScoreValue = memberScoreValue;
	}

	@JSONField(name = "insurancePrice")
	public BigDecimal getInsurancePrice() {
		return insurancePrice;
	}

	@JSONField(name = "insurancePrice")
	public void setInsurancePrice(BigDecimal insurancePrice) {
		this.insurancePrice = insurancePrice;
	}

	@JSONField(name = "payAmount")
	public double getPayAmount() {
		return payAmount;
	}

	@JSONField(name = "payAmount")
	public void setPayAmount(double payAmount) {
		this.payAmount = payAmount;
	}

	@JSONField(name = "tradeNo")
	public String getTradeNo() {
		return tradeNo;
	}

	@JSONField(name = "tradeNo")
	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	@JSONField(name = "repeatOrderNo")
	public long getRepeatOrderNo() {
		return repeatOrderNo;
	}

	@JSONField(name = "repeatOrderNo")
	public void setRepeatOrderNo(long repeatOrderNo) {
		this.repeatOrderNo = repeatOrderNo;
	}

	@JSONField(name = "repeatOrderDesc")
	public String getRepeatOrderDesc() {
		return repeatOrderDesc;
	}

	@JSONField(name = "repeatOrderDesc")
	public void setRepeatOrderDesc(String repeatOrderDesc) {
		this.repeatOrderDesc = repeatOrderDesc;
	}

	@JSONField(name = "isCanForceCreateRepeatOrder")
	public boolean isCanForceCreateRepeatOrder() {
		return isCanForceCreateRepeatOrder;
	}

	@JSONField(name = "isCanForceCreateRepeatOrder")
	public void setCanForceCreateRepeatOrder(boolean isCanForceCreateRepeatOrder) {
		this.isCanForceCreateRepeatOrder = isCanForceCreateRepeatOrder;
	}

	@JSONField(name = "CustomerServicePhone")
	public String getCustomerServicePhone() {
		return CustomerServicePhone;
	}

	@JSONField(name = "CustomerServicePhone")
	public void setCustomerServicePhone(String customerServicePhone) {
		CustomerServicePhone = customerServicePhone;
	}

	@JSONField(name = "minUseLimit")
	public double getMinUseLimit() {
		return minUseLimit;
	}

	@JSONField(name = "minUseLimit")
	public void setMinUseLimit(double minUseLimit) {
		this.minUseLimit = minUseLimit;
	}

	@JSONField(name = "RateplanStructureNameCn")
	public String getRateplanStructureNameCn() {
		return rateplanStructureNameCn;
	}

	@JSONField(name = "RateplanStructureNameCn")
	public void setRateplanStructureNameCn(String rateplanStructureNameCn) {
		this.rateplanStructureNameCn = rateplanStructureNameCn;
	}

	@JSONField(name = "dupOrderOp")
	public DupOrderOp getDupOrderOp() {
		return dupOrderOp;
	}

	/**
	 * Stores the given object as is, not a copy, so later changes to it show through this
	 * response.
	 */
	@JSONField(name = "dupOrderOp")
	public void setDupOrderOp(DupOrderOp dupOrderOp) {
		this.dupOrderOp = dupOrderOp;
	}

	@JSONField(name = "isVouchInsurance")
	public boolean isVouchInsurance() {
		return isVouchInsurance;
	}

	@JSONField(name = "isVouchInsurance")
	public void setVouchInsurance(boolean isVouchInsurance) {
		this.isVouchInsurance = isVouchInsurance;
	}

	@JSONField(name = "continueResultInfo")
	public HotelOrderContinueResultInfo getContinueResultInfo() {
		return continueResultInfo;
	}

	@JSONField(name = "continueResultInfo")
	public void setContinueResultInfo(HotelOrderContinueResultInfo continueResultInfo) {
		this.continueResultInfo = continueResultInfo;
	}

	@JSONField(name = "depositCheckResultInfo")
	public DepositCheckResultInfo getDepositCheckResultInfo() {
		return depositCheckResultInfo;
	}

	@JSONField(name = "depositCheckResultInfo")
	public void setDepositCheckResultInfo(DepositCheckResultInfo depositCheckResultInfo) {
		this.depositCheckResultInfo = depositCheckResultInfo;
	}

    @JSONField(name = "countDown")
    public long getCountDown() {
        return countDown;
    }

    @JSONField(name = "countDown")
    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }

    @JSONField(name = "freeRefundPrice")
    public BigDecimal getFreeRefundPrice() {
        return freeRefundPrice;
    }

    @JSONField(name = "freeRefundPrice")
    public void setFreeRefundPrice(BigDecimal freeRefundPrice) {
        this.freeRefundPrice = freeRefundPrice;
    }

	@JSONField(name = "appBargainPrice")
	public BigDecimal getAppBargainPrice() {
		return appBargainPrice;
	}

	@JSONField(name = "appBargainPrice")
	public void setAppBargainPrice(BigDecimal appBargainPrice) {
		this.appBargainPrice = appBargainPrice;
	}

	@JSONField(name = "ctripPromotionPriceInfo")
	public List<DayCtripPromotion> getCtripPromotionPriceInfo() {
		return ctripPromotionPriceInfo;
	}

	/**
	 * Stores the caller's list itself, so later edits to that list change this response.
	 */
	@JSONField(name = "ctripPromotionPriceInfo")
	public void setCtripPromotionPriceInfo(List<DayCtripPromotion> ctripPromotionPriceInfo) {
		this.ctripPromotionPriceInfo = ctripPromotionPriceInfo;
	}

	@JSONField(name = "ctripDiscountMoney")
	public double getCtripDiscountMoney() {
		return ctripDiscountMoney;
	}

	@JSONField(name = "ctripDiscountMoney")
	public void setCtripDiscountMoney(double ctripDiscountMoney) {
		this.ctripDiscountMoney = ctripDiscountMoney;
	}

	private static final long serialVersionUID = 1L;

}
