/*
 * Enum of extra request descriptors for the payment screens. Each constant implements IHusky with
 * an endpoint name, a base URL from AppConstants, a request type and a queue level.
 * HotelPaymentCounterImpl passes these constants to requestHttp and switches on them when replies
 * arrive. All four constants use JAVA_GET and the three-argument constructor, so each has queue
 * level 2.
 */
package com.velralio.hotel.activity.payment;

import com.dp.android.elong.AppConstants;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;

/**
 * 支付相关的附加请求Husky
 * 
 */
public enum PaymentExtraApi implements IHusky {

	groupon_getBefundToken("getBefundToken", AppConstants.SERVER_URL_NEWGROUPON,
			ReqType.JAVA_GET),

	// 酒店订单获取支付token
	hotel_getPayToken("getPayToken", AppConstants.SERVER_URL_NEWHOTEL,
			ReqType.JAVA_GET),

	hotel_hotelOrderConfirmInfo("hotelOrderConfirmInfo",
			AppConstants.SERVER_URL_NEWHOTEL, ReqType.JAVA_GET),

	hotel_CreateGlobalFlightOrder("CreateGlobalFlightOrder",
			AppConstants.SERVER_URL_NEWHOTEL, ReqType.JAVA_GET),

	;

	private String name;

	private String url;

	private ReqType type;

	private int queneLev;

	PaymentExtraApi(String name, String url, ReqType type) { // 默认队列优先级为2
		this(name, url, type, 2);
	}

	PaymentExtraApi(String name, String url, ReqType type, int queneLev) {
		setName(name);
		setUrl(url);
		setType(type);
		setQueneLev(queneLev);
	}

	@Override
	public String getName() {
		return this.name;
	}

	/**
	 * The setters are public, and a change affects the shared constant for every caller that uses
	 * it.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public ReqType getType() {
		return this.type;
	}

	public void setType(ReqType type) {
		this.type = type;
	}

	public int getQueneLev() {
		return queneLev;
	}

	public void setQueneLev(int queneLev) {
		this.queneLev = queneLev;
	}

	@Override
	public String toString() {
		// For example, hotel_getPayToken prints getPayToken, its URL, JAVA_GET and queneLev:2,
		// separated by spaces.
		return this.name + " " + this.url + " " + this.type + " queneLev:"
				+ this.getQueneLev();
	}
}
