package com.velralio.payment.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.hotel.entity.CreditCardType;

import java.io.Serializable;

/**
 * A credit card as the payment screens and the server exchange it. The card number travels
 * encrypted (PaymentUtil.encryptAndEncoding).
 */
public class CreditCardInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public CreditCardType CreditCardType;
	public String CreditCardNumber;
	public String HolderName;
	public String ExpireYear;
	public String ExpireMonth;
	public String VerifyCode;
	public String CertificateNumber;

	@JSONField(name = "CreditCardType")
	public CreditCardType getCreditCardType() {
		return CreditCardType;
	}

	@JSONField(name = "CreditCardType")
	public void setCreditCardType(CreditCardType creditCardType) {
		CreditCardType = creditCardType;
	}
}
