/*
 * Holds the parameters of a hotel info request and serializes them to JSON with fastjson when
 * toString is called. Public fields carry most values, while annotated getters fix the JSON key
 * names and fill in defaults: a null header is rebuilt, and null check-in or check-out dates are
 * recreated from the current calendar before being formatted by HotelUtils.toJSONDate. The
 * constructor moves check-out one day past check-in and copies the current user's card number, so
 * User must be usable whenever an instance is made. The search trace ID can be set directly, built
 * from two source names, or replaced by a random UUID.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.Utils;
import com.velralio.entity.RequestHeader;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.myelong.usermanager.User;

import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * 类描述：请求酒店信息接口参数
 */

public class HotelInfoRequestParam extends BaseParam {
	public final static String TAG = "HotelInfoRequestParam";
	private static final long serialVersionUID = 1L;

    public boolean IsShieldSupplementProduct;// 用户酒店在没有其它房型时， 是否屏蔽active 房型
	/**
	 * Built when the object is created; getHeader rebuilds it if the field is later set to null.
	 */
	public RequestHeader Header = Utils.buildRequestHeader();

	public String HotelId;

	public String CityID;// 城市Id

	public String CityName;// 城市名

	public LatAndLonInfo GuestGPS;

	/**
	 * Both dates start from CalendarUtils.getCalendarInstance when fields are initialized, and
	 * only the check-out date is moved afterwards by the constructor.
	 */
	public Calendar CheckInDate = CalendarUtils.getCalendarInstance();// 入住日期

	public Calendar CheckOutDate = CalendarUtils.getCalendarInstance();// 离店日期

	public boolean CurrencySupport = true;

	public long CardNo = 0;// 用户卡号

	public boolean IncludePrePay = true;

	public boolean IncludeMultiSuppliers = true;

	public boolean IncludeJW = true;

	public int ImageType = 0;

	public int ImageSize = 23;

	public int RoomTypeImageList_imageSize = 1;
	public int RoomHoldingRule = 2;

	public boolean IsUnsigned = false;

	public boolean IsAroundSale;

	/**
	 * Field initializers run before this body, so CheckOutDate already holds a calendar when it is
	 * advanced. Calendar.add rolls over month ends, so day 31 of a 31-day month becomes day 1 of
	 * the next month.
	 */
	public HotelInfoRequestParam() {
		// 默认离店日期为入住日期的下一天
		CheckOutDate.add(Calendar.DATE, 1);
		// Replaces the 0 initializer with the card number the user holds at construction time; a
		// later login or logout does not update it unless CardNo is set again.
		CardNo = User.getInstance().getCardNo();
	}

	@Override
	public String toString() {
		// Returns the request body JSON rather than a debug string. Each call serializes again, so
		// it runs the lazy defaults in getHeader and the date getters and can change null fields
		// as a side effect.
		return JSON.toJSONString(this);
	}

	public List<Integer> SelectUniqueIDArr;
	public JSONObject preference;
	
	/*
	 * 默认携带ab测试请求参数
	 */
	public String SessionId;

	public boolean IsJoinBreakfast = true;
	public String pageOpenEvent = AppConstants.NAVI_HOTEL_STATUS;
	public int highestDiscountId;
	public int controlTag;
	public String hotelFilterFlag;
	public String ehActivityId = "1110";
	public boolean isNewRoomSeq = true;
	private boolean HasOneByOneProduct = false;

	private String loom = "";

	public boolean includeGroupOn = false;

	public String roomTypeImageList_imageSize;

	/**
	 * Pins the key to "IsJoinBreakfast" so it matches the field instead of a name derived from the
	 * getter isIsJoinBreakfast.
	 */
	@JSONField(name ="IsJoinBreakfast")
	public boolean isIsJoinBreakfast() {
		return IsJoinBreakfast;
	}

	@JSONField(name ="IsJoinBreakfast")
	public void setIsJoinBreakfast(boolean isJoinBreakfast) {
		IsJoinBreakfast = isJoinBreakfast;
	}

	/**
	 * Private, so it reaches JSON only through the accessors below, under the capitalized key
	 * NeedNearbyRecHotelNum.
	 */
	private int needNearbyRecHotelNum;

	@JSONField(name ="NeedNearbyRecHotelNum")
	public int getNeedNearbyRecHotelNum() {
		return needNearbyRecHotelNum;
	}

	@JSONField(name ="NeedNearbyRecHotelNum")
	public void setNeedNearbyRecHotelNum(int needNearbyRecHotelNum) {
		this.needNearbyRecHotelNum = needNearbyRecHotelNum;
	}

	public String searchEntranceId;

	@JSONField(name ="searchEntranceId")
	public String getSearchEntranceId() {
		return searchEntranceId;
	}

	@JSONField(name ="searchEntranceId")
	public void setSearchEntranceId(String searchEntranceId) {
		this.searchEntranceId = searchEntranceId;
	}

	private String searchActivityId;

	@JSONField(name ="searchActivityId")
	public String getSearchActivityId() {
		return searchActivityId;
	}

	@JSONField(name ="searchActivityId")
	public void setSearchActivityId(String searchActivityId) {
		this.searchActivityId = searchActivityId;
	}

	@JSONField(name ="sugActInfo")
	public String sugActInfo;  //  格式   {"activityId":"110000000002","activityRuleId":"10002","type":"RED","entranceId":"10086"}

	@JSONField(name ="sugActInfo")
	public String getSugActInfo() {
		return sugActInfo;
	}

	@JSONField(name ="sugActInfo")
	public void setSugActInfo(String sugActInfo) {
		this.sugActInfo = sugActInfo;
	}
    
    @JSONField(name ="includeGroupOn")
	public boolean isIncludeGroupOn() {
		return includeGroupOn;
	}
    @JSONField(name ="includeGroupOn")
	public void setIncludeGroupOn(boolean includeGroupOn) {
		this.includeGroupOn = includeGroupOn;
	}

	public String SearchTraceID;
	
	@JSONField(name ="SearchTraceID")
	public String getSearchTraceID() {
		return SearchTraceID;
	}

	@JSONField(name ="SearchTraceID")
	public void setSearchTraceID(String searchTraceID) {
		this.SearchTraceID = searchTraceID;
	}

	/**
	 * For example, innerFrom "a" and outFrom "b" give "if_a_of_b"; a null argument is written as
	 * the text "null" by string concatenation.
	 */
	public void setSearchTraceIdWithFrom(String innerFrom, String outFrom) {
		SearchTraceID = "if_" + innerFrom + "_of_" + outFrom;
	}

	@JSONField(serialize = false)
	public void refreshSearchTraceID(){
		SearchTraceID = UUID.randomUUID().toString();
	}

	@JSONField(name ="HasHongbao")
	public boolean isHasHongbao() {
		return HasHongbao;
	}
	public boolean HasHongbao;

	@JSONField(name ="Header")
	public RequestHeader getHeader() {
		if (Header == null) {
			Header = Utils.buildRequestHeader();
		}
		return Header;
	}

	@JSONField(name ="HotelId")
	public String getHotelId() {
		return HotelId;
	}

	@JSONField(name ="CheckInDate")
	public String getCheckInDate() {
		if (CheckInDate == null) {
			CheckInDate = CalendarUtils.getCalendarInstance();
		}
		return HotelUtils.toJSONDate(CheckInDate);
	}

	@JSONField(name ="CheckOutDate")
	public String getCheckOutDate() {
		if (CheckOutDate == null) {
			CheckOutDate = CalendarUtils.getCalendarInstance();
			CheckOutDate.add(Calendar.DATE, 1);
		}
		return HotelUtils.toJSONDate(CheckOutDate);
	}

	@JSONField(name ="CurrencySupport")
	public boolean isCurrencySupport() {
		return CurrencySupport;
	}

	@JSONField(name ="CardNo")
	public long getCardNo() {
		return CardNo;
	}

	@JSONField(name ="IncludePrePay")
	public boolean isIncludePrePay() {
		return IncludePrePay;
	}

	@JSONField(name ="IncludeMultiSuppliers")
	public boolean isIncludeMultiSuppliers() {
		return IncludeMultiSuppliers;
	}

	@JSONField(name ="IncludeJW")
	public boolean isIncludeJW() {
		return IncludeJW;
	}

	@JSONField(name ="ImageType")
	public int getImageType() {
		return ImageType;
	}

	@JSONField(name ="ImageSize")
	public int getImageSize() {
		return ImageSize;
	}

	@JSONField(name ="RoomTypeImageList_imageSize")
	public int getRoomTypeImageList_imageSize() {
		return RoomTypeImageList_imageSize;
	}

	@JSONField(name ="RoomHoldingRule")
	public int getRoomHoldingRule() {
		return RoomHoldingRule;
	}

	@JSONField(name ="IsUnsigned")
	public boolean isIsUnsigned() {
		return IsUnsigned;
	}

	@JSONField(name ="IsAroundSale")
	public boolean isIsAroundSale() {
		return IsAroundSale;
	}

	@JSONField(name ="HasOneByOneProduct")
	public boolean isHasOneByOneProduct() {
		return HasOneByOneProduct;
	}

	@JSONField(name ="HasOneByOneProduct")
	public void setHasOneByOneProduct(boolean HasOneByOneProduct) {
		this.HasOneByOneProduct = HasOneByOneProduct;
	}

	@JSONField(name ="loom")
	public String getLoom() {
		return loom;
	}

	@JSONField(name ="loom")
	public void setLoom(String loom) {
		this.loom = loom;
	}
}
