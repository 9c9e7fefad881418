/*
 * Request for the promotions a rate product takes part in over the given room nights. It carries
 * product type, room count, per-day prices, the selected record, selection relation data as a raw
 * JSONObject, and settings for insurance, exclusive discount, cancel types, credit live, channel,
 * language and vouch amount. Extra info and per-day promotion lists complete it. All fields are
 * private with paired accessors that only read or write their field. @JSONField fixes every key,
 * so boolean accessors such as isNeedInsurance and setCreditLive still map to the keys
 * isNeedInsurance and isCreditLive, not the shorter bean names.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 根据产品Id获取报价所参与的促销活动详情
 * 
 * 
 */
public class GetProductPromotionInRoomNightReq implements Serializable {
	/**
	 * 语言-中文
	 */
	public static final int POINTCONFIG_LANGUAGE_CN = 7801;
	/**
	 * 语言-英文
	 */
	public static final int POINTCONFIG_LANGUAGE_EN = 7802;

	/**
	 * Fixed at 1, so Java serialization treats instances from builds with compatible fields as the
	 * same class version.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 产品类型，0:日租，1钟点
	 */
	@JSONField(name = "ProductType")
	private int ProductType;
	/**
	 * 房间数
	 */
	@JSONField(name = "RoomNum")
	private int RoomNum;

	/**
	 * Travels as an untyped JSONObject, so no key or value type inside it is checked at compile
	 * time.
	 */
	@JSONField(name = "ProductSelectRelationInfo")
	private JSONObject ProductSelectRelationInfo;

	@JSONField(name = "SelectedRecord")
	private HongbaoRecord SelectedRecord;
	/**
	 * 每日的报价、早餐信息
	 */
	@JSONField(name = "dayPrices")
	private List<ProductDayPriceInfo> dayPrices;

	/**
	 * 是否需要保险
	 */
	@JSONField(name = "isNeedInsurance")
	private boolean isNeedInsurance;
	/**
	 * 专属立减
	 */
	@JSONField(name = "exclusiveDiscount")
	private BigDecimal exclusiveDiscount;

	/**
	 * 新取消类型
	 */
	@JSONField(name = "newCancelType")
	private List<Integer> newCancelType;

	/**
	 * 表示是否需要静态配置（静态配置缓存数据）
	 */
	@JSONField(name = "isNeedPointConfig")
	private boolean isNeedPointConfig;

	/**
	 * Defaults to false when never set.
	 */
	@JSONField(name = "isCreditLive")
	private boolean isCreditLive;

	/**
	 * Stored as a long, so it reads 0 when unset.
	 */
	@JSONField(name = "cardNo")
	private long cardNo;

	@JSONField(name = "channelType")
	private int channelType;

	/**
	 * The class defines POINTCONFIG_LANGUAGE_CN = 7801 and POINTCONFIG_LANGUAGE_EN = 7802 as
	 * language codes; nothing here limits this int to those values, and it defaults to 0.
	 */
	@JSONField(name = "language")
	private int language;

	/**
	 * The type code and the RMB amount are kept in separate fields; the int defaults to 0, and the
	 * BigDecimal amount stays null until set.
	 */
	@JSONField(name = "vouchMoneyType")
	private int vouchMoneyType;

	@JSONField(name = "vouchMoneyRMB")
	private BigDecimal vouchMoneyRMB;
	/**
	 * 附加信息
	 */
	@JSONField(name = "additionInfo")
	private AdditionInfo additionInfo;
	/**
	 * 携程优惠
	 */
	@JSONField(name = "ctripPromotions")
	private List<DayCtripPromotion> ctripPromotions;

	/**
	 * A free-form String, passed on unparsed.
	 */
	@JSONField(name = "expandForRoomNight")
	private String expandForRoomNight;

	@JSONField(name = "ProductType")
	public int getProductType() {
		return ProductType;
	}

	@JSONField(name = "ProductType")
	public void setProductType(int productType) {
		ProductType = productType;
	}

	@JSONField(name = "RoomNum")
	public int getRoomNum() {
		return RoomNum;
	}

	@JSONField(name = "RoomNum")
	public void setRoomNum(int roomNum) {
		RoomNum = roomNum;
	}

	/**
	 * Returns the stored JSONObject itself, so any change the caller makes to it alters this
	 * request.
	 */
	@JSONField(name = "ProductSelectRelationInfo")
	public JSONObject getProductSelectRelationInfo() {
		return ProductSelectRelationInfo;
	}

	@JSONField(name = "ProductSelectRelationInfo")
	public void setProductSelectRelationInfo(
			JSONObject productSelectRelationInfo) {
		ProductSelectRelationInfo = productSelectRelationInfo;
	}

	@JSONField(name = "SelectedRecord")
	public HongbaoRecord getSelectedRecord() {
		return SelectedRecord;
	}

	@JSONField(name = "SelectedRecord")
	public void setSelectedRecord(HongbaoRecord selectedRecord) {
		SelectedRecord = selectedRecord;
	}

	/**
	 * The getter and setter share the list reference with the caller rather than copying it.
	 */
	@JSONField(name = "dayPrices")
	public List<ProductDayPriceInfo> getDayPrices() {
		return dayPrices;
	}

	@JSONField(name = "dayPrices")
	public void setDayPrices(List<ProductDayPriceInfo> dayPrices) {
		this.dayPrices = dayPrices;
	}

	/**
	 * The getter and setter drop the is prefix from the field name; the annotation keeps the key
	 * isNeedInsurance, which the bean name needInsurance would otherwise replace.
	 */
	@JSONField(name = "isNeedInsurance")
	public boolean isNeedInsurance() {
		return isNeedInsurance;
	}

	@JSONField(name = "isNeedInsurance")
	public void setNeedInsurance(boolean isNeedInsurance) {
		this.isNeedInsurance = isNeedInsurance;
	}

	@JSONField(name = "exclusiveDiscount")
	public BigDecimal getExclusiveDiscount() {
		return exclusiveDiscount;
	}

	@JSONField(name = "exclusiveDiscount")
	public void setExclusiveDiscount(BigDecimal exclusiveDiscount) {
		this.exclusiveDiscount = exclusiveDiscount;
	}

	@JSONField(name = "newCancelType")
	public List<Integer> getNewCancelType() {
		return newCancelType;
	}

	@JSONField(name = "newCancelType")
	public void setNewCancelType(List<Integer> newCancelType) {
		this.newCancelType = newCancelType;
	}

	/**
	 * Same is-prefix handling as isNeedInsurance; the key stays isNeedPointConfig.
	 */
	@JSONField(name = "isNeedPointConfig")
	public boolean isNeedPointConfig() {
		return isNeedPointConfig;
	}

	@JSONField(name = "isNeedPointConfig")
	public void setNeedPointConfig(boolean isNeedPointConfig) {
		this.isNeedPointConfig = isNeedPointConfig;
	}

	/**
	 * Same is-prefix handling as isNeedInsurance; the key stays isCreditLive.
	 */
	@JSONField(name = "isCreditLive")
	public boolean isCreditLive() {
		return isCreditLive;
	}

	@JSONField(name = "isCreditLive")
	public void setCreditLive(boolean isCreditLive) {
		this.isCreditLive = isCreditLive;
	}

	@JSONField(name = "cardNo")
	public long getCardNo() {
		return cardNo;
	}

	@JSONField(name = "cardNo")
	public void setCardNo(long cardNo) {
		this.cardNo = cardNo;
	}

	@JSONField(name = "channelType")
	public int getChannelType() {
		return channelType;
	}

	@JSONField(name = "channelType")
	public void setChannelType(int channelType) {
		this.channelType = channelType;
	}

	@JSONField(name = "language")
	public int getLanguage() {
		return language;
	}

	@JSONField(name = "language")
	public void setLanguage(int language) {
		this.language = language;
	}

	@JSONField(name = "vouchMoneyType")
	public int getVouchMoneyType() {
		return vouchMoneyType;
	}

	@JSONField(name = "vouchMoneyType")
	public void setVouchMoneyType(int vouchMoneyType) {
		this.vouchMoneyType = vouchMoneyType;
	}

	@JSONField(name = "vouchMoneyRMB")
	public BigDecimal getVouchMoneyRMB() {
		return vouchMoneyRMB;
	}

	@JSONField(name = "vouchMoneyRMB")
	public void setVouchMoneyRMB(BigDecimal vouchMoneyRMB) {
		this.vouchMoneyRMB = vouchMoneyRMB;
	}

	@JSONField(name = "additionInfo")
	public AdditionInfo getAdditionInfo() {
		return additionInfo;
	}

	@JSONField(name = "additionInfo")
	public void setAdditionInfo(AdditionInfo additionInfo) {
		this.additionInfo = additionInfo;
	}

	@JSONField(name = "ctripPromotions")
	public List<DayCtripPromotion> getCtripPromotions() {
		return ctripPromotions;
	}

	@JSONField(name = "ctripPromotions")
	public void setCtripPromotions(List<DayCtripPromotion> ctripPromotions) {
		this.ctripPromotions = ctripPromotions;
	}

	@JSONField(name = "expandForRoomNight")
	public String getExpandForRoomNight() {
		return expandForRoomNight;
	}

	@JSONField(name = "expandForRoomNight")
	public void setExpandForRoomNight(String expandForRoomNight) {
		this.expandForRoomNight = expandForRoomNight;
	}
}
