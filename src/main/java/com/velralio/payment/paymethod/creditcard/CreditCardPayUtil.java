package com.velralio.payment.paymethod.creditcard;

import com.alibaba.fastjson.JSONObject;
import com.velralio.payment.PaymentConfig;
import com.velralio.payment.PaymentProvider;
import com.velralio.payment.entity.CreditCardInfo;
import com.velralio.payment.utils.PaymentUtil;

/**
 * Credit card pay request.
 */
public class CreditCardPayUtil {

	/**
	 * Sends the card payment of an order to the payment provider: the amount is the total less the
	 * cash-account part (the smaller of caAmount and caPayAmount when the cash account is open, else
	 * caPayAmount). A paid order ends in activity.processPayResullt(); otherwise the user is told it
	 * is not paid.
	 */
	public static void requestPay(CreditCardPayDefaultActivity activity, String orderId, double caAmount,
			String notifyUrl, String tradeToken, int bizType, CreditCardInfo creditCardInfo, double totalPrice,
			boolean isOpenCA, double caPayAmount, int categoryId) {
		double caPart = isOpenCA ? Math.min(caAmount, caPayAmount) : caPayAmount;
		JSONObject request = new JSONObject();
		request.put("orderId", orderId);
		request.put("tradeToken", tradeToken);
		request.put("notifyUrl", notifyUrl);
		request.put("bizType", bizType);
		request.put("amount", totalPrice - caPart);
		request.put("caAmount", caPart);
		request.put("productId", categoryId);
		request.put("paymentChannel", PaymentConfig.getPaymentChannel());
		request.put("creditCardNumber", PaymentUtil.encryptAndEncoding(creditCardInfo.CreditCardNumber));
		request.put("holderName", creditCardInfo.HolderName);
		request.put("expireYear", creditCardInfo.ExpireYear);
		request.put("expireMonth", creditCardInfo.ExpireMonth);
		request.put("verifyCode", PaymentUtil.encryptAndEncoding(creditCardInfo.VerifyCode));
		request.put("certificateNumber", PaymentUtil.encryptAndEncoding(creditCardInfo.CertificateNumber));
		if (PaymentProvider.pay(request)) {
			activity.processPayResullt();
		} else {
			PaymentUtil.showInfo(activity, "支付未成功，订单尚未支付");
		}
	}
}
