/*
 * Request options for checking a cash-account password, holding the password, card number, channel
 * id, access token, business type and order id behind getters and setters.
 */
package com.velralio.hotel.entity;

import com.velralio.framework.netmid.request.RequestOption;

public class VerifyCashAccountPwdReq extends RequestOption {

	private String Pwd;//密码
	/**
	 * A long, so leading zeros in a card number are lost and at most 19 digits fit.
	 */
	private long CardNo;//卡号
	private String ChannelId;//渠道号
	private String AccessToken;
	private String bizType;
	
	private String orderId;

	public String getPwd() {
		return Pwd;
	}
	public void setPwd(String pwd) {
		// The parameter is lowercase and the field capitalised, so the bare assignment sets the
		// field.
		Pwd = pwd;
	}
	public long getCardNo() {
		return CardNo;
	}
	public void setCardNo(long cardNo) {
		CardNo = cardNo;
	}
	public String getChannelId() {
		return ChannelId;
	}
	public void setChannelId(String channelId) {
		ChannelId = channelId;
	}
	public String getAccessToken() {
		return AccessToken;
	}
	public void setAccessToken(String accessToken) {
		AccessToken = accessToken;
	}
	public String getBizType() {
		return bizType;
	}
	public void setBizType(String bizType) {
		this.bizType = bizType;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
}
