/*
 * Groups the Room products of one room type under its RoomGroupInfo, together with the pricing
 * figures, visibility, availability and lucky-draw flags for the group. The JSON keys are pinned
 * per accessor, and their letter case differs between fields. getShowMinAveragePrice relies on
 * isNeedExchange to decide whether MinAveragePrice must be multiplied by
 * minAveragePriceExchangeRate before display. getShowMinAveragePriceSub returns the subtotal as
 * stored. appNewMemberLoginDes is the only property without an annotation.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.hotel.utils.HotelUtils;

import java.io.Serializable;
import java.util.List;

public class RoomGroup implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Room> Products;
	private RoomGroupInfo RoomInfo;
    /**
     * 控制房型是否可售
     */
    private boolean available;
    /**
     * MinAveragePrice is in the currency named by MinAveragePriceCurrency, and
     * minAveragePriceExchangeRate is the multiplier that getShowMinAveragePrice applies to it.
     */
    private double MinAveragePrice;
    private double minAveragePriceExchangeRate;
    private double minAveragePriceSubTotal;
    private String MinAveragePriceCurrency;
    private boolean roomTypeVisible;
    private boolean IsDrawPrice;
    private double MinAveragePriceRmb;
    //抽奖活动的标价总和
    private double OriginalPriceRmbForDrawPrice;
    
    @JSONField(name = "OriginalPriceRmbForDrawPrice")
    public double getOriginalPriceRmbForDrawPrice() {
		return OriginalPriceRmbForDrawPrice;
	}

    @JSONField(name = "OriginalPriceRmbForDrawPrice")
	public void setOriginalPriceRmbForDrawPrice(double originalPriceRmbForDrawPrice) {
		OriginalPriceRmbForDrawPrice = originalPriceRmbForDrawPrice;
	}

	/**
	 * The getter is named IsDrawPrice rather than following the get or is pattern, and both
	 * methods share the key IsDrawPrice.
	 */
	@JSONField(name = "IsDrawPrice")
	public boolean IsDrawPrice() {
		return IsDrawPrice;
	}
	@JSONField(name = "IsDrawPrice")
	public void setIsDrawPrice(boolean isDrawPrice) {
		IsDrawPrice = isDrawPrice;
	}
	
	@JSONField(name = "roomTypeVisible")
	public boolean isRoomTypeVisible() {
		return roomTypeVisible;
	}

	@JSONField(name = "roomTypeVisible")
	public void setRoomTypeVisible(boolean roomTypeVisible) {
		this.roomTypeVisible = roomTypeVisible;
	}

    @JSONField(name = "MinAveragePriceRmb")
    public double getMinAveragePriceRmb() {
		return MinAveragePriceRmb;
	}
    @JSONField(name = "MinAveragePriceRmb")
	public void setMinAveragePriceRmb(double minAveragePriceRmb) {
		MinAveragePriceRmb = minAveragePriceRmb;
	}
	/**
	 * 返回最小价格显示（如果是外币按换算方式返回）
	 */
	public double getShowMinAveragePrice() {
		// Conversion happens only when isNeedExchange holds. For example, a price of 100 in "USD"
		// at a rate of 7.0 shows 700.0, whereas "RMB", a null or empty currency, or a rate of 0
		// shows 100.
		boolean isneedexchang = isNeedExchange();
		if (isneedexchang) {
			return MinAveragePrice * minAveragePriceExchangeRate;
		} else {
			return MinAveragePrice;
		}
	}

	/**
	 * Unlike the average price, the subtotal is returned with no currency conversion.
	 */
	public double getShowMinAveragePriceSub() {
		return minAveragePriceSubTotal;
	}

	/**
	 * Because serialize is false, this derived flag is left out of the JSON output, so it never
	 * appears as a key.
	 */
	@JSONField(serialize = false)
	public boolean isNeedExchange() {
		// The check is false for an empty currency, for an exact, case-sensitive "RMB", or for a
		// rate of zero or less. Only when all three tests pass is the price multiplied.
		return !HotelUtils.isEmptyString(MinAveragePriceCurrency) && !"RMB".equals(MinAveragePriceCurrency)
				&& minAveragePriceExchangeRate > 0;
	}

	@JSONField(name = "MinAveragePriceCurrency")
	public String getMinAveragePriceCurrency() {
		return MinAveragePriceCurrency;
	}
	@JSONField(name = "MinAveragePriceCurrency")
	public void setMinAveragePriceCurrency(String minAveragePriceCurrency) {
		MinAveragePriceCurrency = minAveragePriceCurrency;
	}
	/**
	 * This key starts with a lowercase letter while MinAveragePrice and MinAveragePriceCurrency
	 * are capitalized, and fastjson matches the name as written here.
	 */
	@JSONField(name = "minAveragePriceExchangeRate")
	public double getMinAveragePriceExchangeRate() {
		return minAveragePriceExchangeRate;
	}
	@JSONField(name = "minAveragePriceExchangeRate")
	public void setMinAveragePriceExchangeRate(double minAveragePriceExchangeRate) {
		this.minAveragePriceExchangeRate = minAveragePriceExchangeRate;
	}
	/**
	 * The field is lowercase but the key is MinAveragePriceSubTotal, so renaming the field does
	 * not change the JSON.
	 */
	@JSONField(name = "MinAveragePriceSubTotal")
	public double getMinAveragePriceSubTotal() {
		return minAveragePriceSubTotal;
	}
	@JSONField(name = "MinAveragePriceSubTotal")
	public void setMinAveragePriceSubTotal(double minAveragePriceSubTotal) {
		this.minAveragePriceSubTotal = minAveragePriceSubTotal;
	}
	//最小的平均房价
	@JSONField(name = "MinAveragePrice")
	public double getMinAveragePrice() {
		return MinAveragePrice;
	}
	@JSONField(name = "MinAveragePrice")
	public void setMinAveragePrice(double MinAveragePrice) {
		this.MinAveragePrice = MinAveragePrice;
	}

	//该组下面的房型列表
	@JSONField(name = "Products")
	public List<Room> getProducts() {
		return Products;
	}
	@JSONField(name = "Products")
	public void setProducts(List<Room> Products) {
		this.Products = Products;
	}
	//房型组信息
	@JSONField(name = "RoomInfo")
	public RoomGroupInfo getRoomInfo() {
		return RoomInfo;
	}
	@JSONField(name = "RoomInfo")
	public void setRoomInfo(RoomGroupInfo RoomInfo) {
		this.RoomInfo = RoomInfo;
	}
	//控制房型是否可售
	@JSONField(name = "available")
	public boolean getAvailable() {
		return available;
	}
    @JSONField(name = "available")
	public void setAvailable(boolean available) {
		this.available = available;
	}

	/**
	 * With no JSONField on these accessors, the key comes from the accessor names, which give
	 * appNewMemberLoginDes.
	 */
	private String appNewMemberLoginDes;

	public String getAppNewMemberLoginDes() {
		return appNewMemberLoginDes;
	}

	public void setAppNewMemberLoginDes(String appNewMemberLoginDes) {
		this.appNewMemberLoginDes = appNewMemberLoginDes;
	}
}
