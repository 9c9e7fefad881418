/*
 * Fastjson model of a brief order summary: stay dates, contact, hotel location, guests, order type
 * codes, total price and agent records. Every property is a private field behind a getter and
 * setter pair whose JSONField name equals the field name, so the JSON keys are exactly the names
 * shown. Nothing is validated or derived here, and absent keys leave fields null.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 订单简要信息（信用住冻结用）
 */
public class GetSimpleOrderInfoResp implements Serializable {

	/**
	 * Fixed serialization id, so Java serialization does not derive one from the class shape and
	 * adding a field does not by itself stop older serialized copies from reading.
	 */
	private static final long serialVersionUID = 1L;

	private String channelId;
	/**
	 * The three Date fields are filled by fastjson's date conversion; getters hand out the same
	 * mutable Date instance, so changing a returned Date changes this object too.
	 */
	private Date checkInDate;
	private Date checkOutDate;
	private Date createTime;
	private String contactName;
	private String contactMobile;
	private String hotelName;
	private String countryName;
	private String provinceName;
	private String cityName;
	/**
	 * Guest names as plain strings; the list reference is stored and returned as given, not
	 * copied.
	 */
	private List<String> holderList;
	/**
	 * orderBizType and orderType are kept as raw string codes; this class gives them no meaning.
	 */
	private String orderBizType;
	private String orderType;
	/**
	 * Total price stays text, so callers must parse it before any arithmetic; no number format is
	 * checked here.
	 */
	private String sumPrice;
	/**
	 * Null when the key is missing, and an empty list when the JSON array is empty.
	 */
	private List<AgentInfo> agentInfos;

	@JSONField(name = "channelId")
	public String getChannelId() {
		return channelId;
	}

	@JSONField(name = "channelId")
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	@JSONField(name = "checkInDate")
	public Date getCheckInDate() {
		return checkInDate;
	}

	@JSONField(name = "checkInDate")
	public void setCheckInDate(Date checkInDate) {
		this.checkInDate = checkInDate;
	}

	@JSONField(name = "checkOutDate")
	public Date getCheckOutDate() {
		return checkOutDate;
	}

	@JSONField(name = "checkOutDate")
	public void setCheckOutDate(Date checkOutDate) {
		this.checkOutDate = checkOutDate;
	}

	@JSONField(name = "createTime")
	public Date getCreateTime() {
		return createTime;
	}

	@JSONField(name = "createTime")
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	@JSONField(name = "contactName")
	public String getContactName() {
		return contactName;
	}

	@JSONField(name = "contactName")
	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	@JSONField(name = "contactMobile")
	public String getContactMobile() {
		return contactMobile;
	}

	@JSONField(name = "contactMobile")
	public void setContactMobile(String contactMobile) {
		this.contactMobile = contactMobile;
	}

	@JSONField(name = "hotelName")
	public String getHotelName() {
		return hotelName;
	}

	@JSONField(name = "hotelName")
	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	@JSONField(name = "countryName")
	public String getCountryName() {
		return countryName;
	}

	@JSONField(name = "countryName")
	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	@JSONField(name = "provinceName")
	public String getProvinceName() {
		return provinceName;
	}

	@JSONField(name = "provinceName")
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	@JSONField(name = "cityName")
	public String getCityName() {
		return cityName;
	}

	@JSONField(name = "cityName")
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	@JSONField(name = "holderList")
	public List<String> getHolderList() {
		return holderList;
	}

	@JSONField(name = "holderList")
	public void setHolderList(List<String> holderList) {
		this.holderList = holderList;
	}

	@JSONField(name = "orderBizType")
	public String getOrderBizType() {
		return orderBizType;
	}

	@JSONField(name = "orderBizType")
	public void setOrderBizType(String orderBizType) {
		this.orderBizType = orderBizType;
	}

	@JSONField(name = "orderType")
	public String getOrderType() {
		return orderType;
	}

	@JSONField(name = "orderType")
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	@JSONField(name = "sumPrice")
	public String getSumPrice() {
		return sumPrice;
	}

	@JSONField(name = "sumPrice")
	public void setSumPrice(String sumPrice) {
		this.sumPrice = sumPrice;
	}

	@JSONField(name = "agentInfos")
	public List<AgentInfo> getAgentInfos() {
		return agentInfos;
	}

	@JSONField(name = "agentInfos")
	public void setAgentInfos(List<AgentInfo> agentInfos) {
		this.agentInfos = agentInfos;
	}

}
