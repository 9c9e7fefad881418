/*
 * Carries the facilities-and-details payload for one hotel as a fastjson bean: identity, city,
 * coordinates, contact data, a policy list and several string lists of services, facilities and
 * payment cards. Each getter and setter pair has a @JSONField with the same name, so the
 * annotation fixes the JSON key rather than the bean name derived from the method. This matters
 * because most keys start with a capital letter. Nested values reuse other entity types, including
 * the recommend-reason type nested inside HotelDetailsResponse, so a change to those types changes
 * this payload too. Nothing here goes beyond storing and returning values.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 酒店设施详情实体类
 */
public class HotelSheShiDetailsResponse implements Serializable {
	/**
	 * Fixed so that serialized instances stay readable after fields are added or removed; change
	 * it only when old serialized forms must be rejected.
	 */
	private static final long serialVersionUID = 1L;

	// 普通酒店
	public static final int HOTELCATEGORY_NORMAL = 0;
	// 经济型酒店
	public static final int HOTELCATEGORY_ECONOMICAL = 1;
	// 公寓
	public static final int HOTELCATEGORY_APARTMENT = 2;
	// 经济型公寓
	public static final int HOTELCATEGORY_ECONOMICALAPARTMENT = 3;
	/**
	 * Guide-book comment block; its JSON key is "commentsOfGuidebook" with a lower-case b, set by
	 * the annotations on its accessors rather than by this field name.
	 */
	private CommentsOfGuideBook commentsOfGuidebook;
	/**
	 * Capitalized fields are named after their JSON keys, but the annotations on the accessors,
	 * not these names, decide what fastjson reads and writes.
	 */
	private String CityId;
	private String CityName;
	/**
	 * Error flag read together with ErrorCode and ErrorMessage. Its getter is named isIsError, so
	 * without the annotation the key would follow that method name instead of staying "IsError".
	 */
	private boolean IsError;
	private String ErrorCode;
	private String ErrorMessage;
	private String HotelName;
	private String HotelId;
	/**
	 * Two coordinate pairs are stored side by side, the Baidu values and plain Latitude/Longitude.
	 * Nothing here converts one into the other, so each must be filled from its own key, and an
	 * unset double reads as 0.0.
	 */
	private double BaiduLatitude;
	private double BaiduLongitude;
	private double Latitude;
	private double Longitude;
	private String Address;
	private String Phone;
	/**
	 * OpenDate and DecorateDate are plain longs passed through unchanged; no unit or conversion is
	 * applied here.
	 */
	private long OpenDate;
	private long DecorateDate;
	private String FeatureInfo;
	private int Star;
	private String shortHotelName;
	private String hotelLicenceURL;// (String )酒店营业执照地址

	/** 酒店政策 **/
	private List<HotelPolicy> HotelPolicies;
	/**
	 * Typed as the class nested in HotelDetailsResponse, so the same reason object can be placed
	 * in both responses without conversion.
	 */
	private HotelDetailsResponse.RecommendReason recommendReason;
	private int high;
	private int roomTotal;
	/**
	 * The lists are stored and returned by reference: the setter keeps the caller's list and the
	 * getter hands that same list back, so edits made through either side show up in this object.
	 * A list absent from the JSON stays null.
	 */
	private List<String> services;
	private List<String> facilities;
	private List<String> relaxations;
	private List<String> payCards;
	private List<NearByList> nearByList;

	@JSONField(name = "hotelLicenceURL")
	public String getHotelLicenceURL() {
		return hotelLicenceURL;
	}

	@JSONField(name = "hotelLicenceURL")
	public void setHotelLicenceURL(String hotelLicenceURL) {
		this.hotelLicenceURL = hotelLicenceURL;
	}

	@JSONField(name = "CityId")
	public String getCityId() {
		return CityId;
	}

	@JSONField(name = "CityId")
	public void setCityId(String cityId) {
		CityId = cityId;
	}

	@JSONField(name = "CityName")
	public String getCityName() {
		return CityName;
	}

	@JSONField(name = "CityName")
	public void setCityName(String cityName) {
		CityName = cityName;
	}

	@JSONField(name = "IsError")
	public boolean isIsError() {
		return IsError;
	}

	@JSONField(name = "IsError")
	public void setIsError(boolean isError) {
		IsError = isError;
	}

	@JSONField(name = "ErrorCode")
	public String getErrorCode() {
		return ErrorCode;
	}

	@JSONField(name = "ErrorCode")
	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

	@JSONField(name = "ErrorMessage")
	public String getErrorMessage() {
		return ErrorMessage;
	}

	@JSONField(name = "ErrorMessage")
	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}

	@JSONField(name = "HotelName")
	public String getHotelName() {
		return HotelName;
	}

	@JSONField(name = "HotelName")
	public void setHotelName(String hotelName) {
		HotelName = hotelName;
	}

	@JSONField(name = "shortHotelName")
	public String getShortHotelName() {
		return shortHotelName;
	}

	@JSONField(name = "shortHotelName")
	public void setShortHotelName(String shortHotelName) {
		this.shortHotelName = shortHotelName;
	}

	@JSONField(name = "HotelId")
	public String getHotelId() {
		return HotelId;
	}

	@JSONField(name = "HotelId")
	public void setHotelId(String hotelId) {
		HotelId = hotelId;
	}

	@JSONField(name = "BaiduLatitude")
	public double getBaiduLatitude() {
		return BaiduLatitude;
	}

	@JSONField(name = "BaiduLatitude")
	public void setBaiduLatitude(double baiduLatitude) {
		BaiduLatitude = baiduLatitude;
	}

	@JSONField(name = "BaiduLongitude")
	public double getBaiduLongitude() {
		return BaiduLongitude;
	}

	@JSONField(name = "BaiduLongitude")
	public void setBaiduLongitude(double baiduLongitude) {
		BaiduLongitude = baiduLongitude;
	}

	@JSONField(name = "Latitude")
	public double getLatitude() {
		return Latitude;
	}

	@JSONField(name = "Latitude")
	public void setLatitude(double latitude) {
		Latitude = latitude;
	}

	@JSONField(name = "Longitude")
	public double getLongitude() {
		return Longitude;
	}

	@JSONField(name = "Longitude")
	public void setLongitude(double longitude) {
		Longitude = longitude;
	}

	@JSONField(name = "Address")
	public String getAddress() {
		return Address;
	}

	@JSONField(name = "Address")
	public void setAddress(String address) {
		Address = address;
	}

	@JSONField(name = "Phone")
	public String getPhone() {
		return Phone;
	}

	@JSONField(name = "Phone")
	public void setPhone(String phone) {
		Phone = phone;
	}

	@JSONField(name = "OpenDate")
	public long getOpenDate() {
		return OpenDate;
	}

	@JSONField(name = "OpenDate")
	public void setOpenDate(long openDate) {
		OpenDate = openDate;
	}

	@JSONField(name = "DecorateDate")
	public long getDecorateDate() {
		return DecorateDate;
	}

	@JSONField(name = "DecorateDate")
	public void setDecorateDate(long decorateDate) {
		DecorateDate = decorateDate;
	}

	@JSONField(name = "FeatureInfo")
	public String getFeatureInfo() {
		return FeatureInfo;
	}

	@JSONField(name = "FeatureInfo")
	public void setFeatureInfo(String featureInfo) {
		FeatureInfo = featureInfo;
	}

	@JSONField(name = "HotelPolicies")
	public List<HotelPolicy> getHotelPolicies() {
		return HotelPolicies;
	}

	@JSONField(name = "HotelPolicies")
	public void setHotelPolicies(List<HotelPolicy> hotelPolicies) {
		HotelPolicies = hotelPolicies;
	}

	/**
	 * This key stays lower-case "recommendReason" even though its neighbouring keys are
	 * capitalized.
	 */
	@JSONField(name = "recommendReason")
	public HotelDetailsResponse.RecommendReason getRecommendReason() {
		return recommendReason;
	}

	@JSONField(name = "recommendReason")
	public void setRecommendReason(HotelDetailsResponse.RecommendReason recommendReason) {
		this.recommendReason = recommendReason;
	}

	@JSONField(name = "high")
	public int getHigh() {
		return high;
	}

	@JSONField(name = "high")
	public void setHigh(int high) {
		this.high = high;
	}

	@JSONField(name = "roomTotal")
	public int getRoomTotal() {
		return roomTotal;
	}

	@JSONField(name = "roomTotal")
	public void setRoomTotal(int roomTotal) {
		this.roomTotal = roomTotal;
	}

	@JSONField(name = "services")
	public List<String> getServices() {
		return services;
	}

	@JSONField(name = "services")
	public void setServices(List<String> services) {
		this.services = services;
	}

	@JSONField(name = "facilities")
	public List<String> getFacilities() {
		return facilities;
	}

	@JSONField(name = "facilities")
	public void setFacilities(List<String> facilities) {
		this.facilities = facilities;
	}

	@JSONField(name = "relaxations")
	public List<String> getRelaxations() {
		return relaxations;
	}

	@JSONField(name = "relaxations")
	public void setRelaxations(List<String> relaxations) {
		this.relaxations = relaxations;
	}

	@JSONField(name = "payCards")
	public List<String> getPayCards() {
		return payCards;
	}

	@JSONField(name = "payCards")
	public void setPayCards(List<String> payCards) {
		this.payCards = payCards;
	}

	@JSONField(name = "nearByList")
	public List<NearByList> getNearByList() {
		return nearByList;
	}

	@JSONField(name = "nearByList")
	public void setNearByList(List<NearByList> nearByList) {
		this.nearByList = nearByList;
	}

	@JSONField(name = "commentsOfGuidebook")
	public CommentsOfGuideBook getCommentsOfGuidebook() {
		return commentsOfGuidebook;
	}

	@JSONField(name = "commentsOfGuidebook")
	public void setCommentsOfGuidebook(CommentsOfGuideBook commentsOfGuidebook) {
		this.commentsOfGuidebook = commentsOfGuidebook;
	}

	/**
	 * The parameter is also named Star, so this.Star is needed to tell the field apart from the
	 * parameter.
	 */
	@JSONField(name = "Star")
	public int getStar() {
		return Star;
	}

	@JSONField(name = "Star")
	public void setStar(int Star) {
		this.Star = Star;
	}

}
