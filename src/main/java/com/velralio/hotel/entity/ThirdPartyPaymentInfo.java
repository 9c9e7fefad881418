/*
 * Serializable fastjson bean describing one third-party payment: provider id, amount, operation
 * type, prior status, an optional customer-service amount, currency, payment method, return and
 * cancel URLs, and item subject, body and request time. The fields start with capitals, and every
 * accessor's @JSONField names the key with that capital. Without it, fastjson would derive a
 * lowercase key such as "paymentProviderId" from the getter. The int codes default to 0 when
 * absent, while the two amounts are boxed Doubles that stay null when no value is set.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ThirdPartyPaymentInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 *  第三方支付提供商编号
	 */
	private int PaymentProviderId;

	/**
	 *  支付金额
	 */
	private Double PaymentAmount;

	/**
	 *  是否创建付款单YES: 1 ,NO : 0
	 */
	private int OperationType;

	/**
	 *  发起支付前状态
	 */
	private int Status;

	/**
	 *  客服员提供的代款金额，当客服员进行代付时必填，其他情况下不用填写
	 */
	private Double CustomerServiceAmount;

	/**
	 *  币别
	 */
	private int Currency;

	/**
	 *  支付方式（1：支付宝即时到账、2：国际支付、3：财付通）
	 */
	private int PaymentMethod;

	/**
	 *  回执 Url
	 */
	private String ReturnUrl;

	/**
	 *  取消 Url
	 */
	private String CancelUrl;
	/**
	 *  Paypal支付物品标题
	 */
	private String Subject;
	/**
	 *  Paypal支付物品描述
	 */
	private String Body;
	/**
	 *  Paypal请求时间
	 */
	private String Requestdate;

	/**
	 *  第三方支付提供商编号
	 */
	@JSONField(name = "PaymentProviderId")
	public int getPaymentProviderId() {
		// The int default of 0 is what an absent key leaves here.
		return this.PaymentProviderId;
	}

	/**
	 *  第三方支付提供商编号
	 */
	@JSONField(name = "PaymentProviderId")
	public void setPaymentProviderId(int PaymentProviderId) {
		this.PaymentProviderId = PaymentProviderId;
	}

	/**
	 *  支付金额
	 */
	@JSONField(name = "PaymentAmount")
	public Double getPaymentAmount() {
		// A boxed Double, so this can be null; unboxing it into a double would throw
		// NullPointerException.
		return this.PaymentAmount;
	}

	/**
	 *  支付金额
	 */
	@JSONField(name = "PaymentAmount")
	public void setPaymentAmount(Double PaymentAmount) {
		this.PaymentAmount = PaymentAmount;
	}

	/**
	 *  是否创建付款单YES: 1 ,NO : 0
	 */
	@JSONField(name = "OperationType")
	public int getOperationType() {
		return this.OperationType;
	}

	/**
	 *  是否创建付款单YES: 1 ,NO : 0
	 */
	@JSONField(name = "OperationType")
	public void setOperationType(int OperationType) {
		this.OperationType = OperationType;
	}

	/**
	 *  发起支付前状态
	 */
	@JSONField(name = "Status")
	public int getStatus() {
		return this.Status;
	}

	/**
	 *  发起支付前状态
	 */
	@JSONField(name = "Status")
	public void setStatus(int Status) {
		this.Status = Status;
	}

	/**
	 *  客服员提供的代款金额，当客服员进行代付时必填，其他情况下不用填写
	 */
	@JSONField(name = "CustomerServiceAmount")
	public Double getCustomerServiceAmount() {
		// Null whenever the key is missing, which the field's note allows outside the
		// agent-payment case.
		return this.CustomerServiceAmount;
	}

	/**
	 *  客服员提供的代款金额，当客服员进行代付时必填，其他情况下不用填写
	 */
	@JSONField(name = "CustomerServiceAmount")
	public void setCustomerServiceAmount(Double CustomerServiceAmount) {
		this.CustomerServiceAmount = CustomerServiceAmount;
	}

	/**
	 *  币别
	 */
	@JSONField(name = "Currency")
	public int getCurrency() {
		return this.Currency;
	}

	/**
	 *  币别
	 */
	@JSONField(name = "Currency")
	public void setCurrency(int Currency) {
		this.Currency = Currency;
	}

	/**
	 *  支付方式（1：支付宝即时到账、2：国际支付、3：财付通）
	 */
	@JSONField(name = "PaymentMethod")
	public int getPaymentMethod() {
		return this.PaymentMethod;
	}

	/**
	 *  支付方式（1：支付宝即时到账、2：国际支付、3：财付通）
	 */
	@JSONField(name = "PaymentMethod")
	public void setPaymentMethod(int PaymentMethod) {
		this.PaymentMethod = PaymentMethod;
	}

	/**
	 *  回执 Url
	 */
	@JSONField(name = "ReturnUrl")
	public String getReturnUrl() {
		// The JSON key stays "ReturnUrl" with a capital R because of the annotation.
		return this.ReturnUrl;
	}

	/**
	 *  回执 Url
	 */
	@JSONField(name = "ReturnUrl")
	public void setReturnUrl(String ReturnUrl) {
		this.ReturnUrl = ReturnUrl;
	}

	/**
	 *  取消 Url
	 */
	@JSONField(name = "CancelUrl")
	public String getCancelUrl() {
		return this.CancelUrl;
	}

	/**
	 *  取消 Url
	 */
	@JSONField(name = "CancelUrl")
	public void setCancelUrl(String CancelUrl) {
		this.CancelUrl = CancelUrl;
	}

	/**
	 * Paypal支付物品标题
	 */
	@JSONField(name = "Subject")
	public String getSubject() {
		return Subject;
	}

	/**
	 * Paypal支付物品标题
	 */
	@JSONField(name = "Subject")
	public void setSubject(String subject) {
		// The parameter differs from the field only in case, so this assignment sets the field
		// without needing "this".
		Subject = subject;
	}

	/**
	 * Paypal支付物品描述
	 */
	@JSONField(name = "Body")
	public String getBody() {
		return Body;
	}

	/**
	 * Paypal支付物品描述
	 */
	@JSONField(name = "Body")
	public void setBody(String body) {
		Body = body;
	}

	/**
	 * Paypal请求时间
	 */
	@JSONField(name = "Requestdate")
	public String getRequestdate() {
		return Requestdate;
	}

	/**
	 * Paypal请求时间
	 */
	@JSONField(name = "Requestdate")
	public void setRequestdate(String requestdate) {
		Requestdate = requestdate;
	}
}
