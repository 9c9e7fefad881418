/*
 * Carries one hotel entry of a hotel list or recommendation result: identity, location, star
 * codes, pictures, tag lists, recommended rooms, comment counts and scores, prices, area and
 * category codes, and several promotion flags. Nearly all accessors carry a fastjson @JSONField
 * name equal to the capitalized field name, so JSON keys keep that exact spelling on both read and
 * write. The commentDes and commentScore accessors have no annotation and follow default bean
 * naming. Most accessors just store and return values. The exceptions are getCommentPoint, which
 * turns a float fraction into a percent string, isApartment, which is derived from HotelCategory,
 * and getCommentScoreString.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;

public class PSGHotelInfo implements Serializable {
	/**
	 * Explicit serialization version id; Java serialization compares it when reading, so
	 * incompatible field changes call for a new value.
	 */
	private static final long serialVersionUID = 1L;
	private int RecommendIndex;// 推荐下标
	private String PSGRecommendReason;// 推荐理由
	private String HotelId;
	private String HotelName;
	// 推荐 口碑短优势列表.
	private List<RecommendReason> recommendReasons;

	private int StarCode;
	private int NewStarCode;
	private double Latitude;
	private double Longitude;
	private String Address;
	private int Distance;
	private String PicUrl;
	/**
	 * Declared as HashMap rather than Map, so the setter only accepts a HashMap and JSON input is
	 * bound to that concrete type.
	 */
	private HashMap<Integer, ProductTagInfo> TagInfos;
	/**
	 * The left and right tag lists are stored apart from TagInfos; nothing in this class derives
	 * one from another.
	 */
	private List<ProductTagInfo> LeftTagInfos;
	private List<ProductTagInfo> RightTagInfos;
	private int Hongbao;

	private List<RoomType> RecommendRooms;

	/**
	 * Good, bad and total counts are set independently; nothing here requires good plus bad to
	 * equal or stay below the total.
	 */
	private int GoodCommentCount;// 好评.
	private int BadCommentCount;// 差评.
	private int TotalCommentCount;// 总评.
	private String commentDes;// 评语.
	/**
	 * Rating, CommentPoint and commentScore are three separate score fields of different types;
	 * none is computed from another.
	 */
	private double Rating;// 评分.
	private String RatingDesp;// 评分描述.
	/**
	 * Held as a float but exposed only as text through getCommentPoint, so JSON input reads a
	 * number under CommentPoint while output writes a string under the same key.
	 */
	private float CommentPoint;
	private int FilterFlag;
	/**
	 * The three price fields are independent doubles; nothing here checks that the coupon-reduced
	 * price is at or below LowestPrice.
	 */
	private double LowestPrice;
	private double LowestPriceSubCoupon;
	private double LmOriPrice;
	private String Currency;
	private String DistrictName;
	private String HotelGiftDesp;
	private String LastMinutesDesp;
	private String RecomandReason;
	private String BusinessAreaName;
	private String CityID;
	/**
	 * Not referenced inside this class; HotelSpecialType is stored and returned unchanged.
	 */
	public static final int HOTEL_SPECIAL_TYPE_LONGCUI = 2;
	private int HotelSpecialType;// 2 龙粹
	private String DistanceName;
	private int Coupon;
	private int PromotionTypeID;
	/**
	 * The getter hands out this same array, so element changes made by a caller show up in this
	 * object.
	 */
	private int[] ThemeIdList;
	private long HotelFacilityCode;
	private String BusinessAreaId;
	private String DistrictId;
	private boolean IsPhoneOnly;
	private int HotelCategory;
	private boolean IsUnsigned;//是否未签约
	private BigDecimal commentScore;//评分分数
	private List<HotelActivityTag> activityTags;//活动标签列表

	private boolean IsAroundSale; //是否周边限时抢购

	/**
	 * These two codes are the only HotelCategory values for which isApartment returns true.
	 */
	public static final int HOTEL_CATEGORY_APARTMENT = 2;// 公寓
	public static final int HOTEL_CATEGORY_ECOMOMICALAPARTMENT = 3;// 轻奢公寓

	private boolean IsDiscountHotel;// 完全立减(true)
	private String DiscountHotelTag;// 完全立减标签

	private boolean IsFullCutHotel;// 周周惠(true)
	private String FullCutHotelTag;// 周周惠标签

	private boolean IsFiveToOneHotel;// 5:1钜惠预付房(true)
	/**
	 * The only instance String field with an initial value, so it stays non-null until a setter
	 * stores null.
	 */
	private String loom="";

	/**
	 * The key is capitalized while the field is not; the same annotation on both accessors keeps
	 * reading and writing on the ActivityTags key.
	 */
	@JSONField(name = "ActivityTags")
	public List<HotelActivityTag> getActivityTags() {
		return activityTags;
	}

	@JSONField(name = "ActivityTags")
	public void setActivityTags(List<HotelActivityTag> activityTags) {
		this.activityTags = activityTags;
	}

	@JSONField(name = "LeftTagInfos")
	public List<ProductTagInfo> getLeftTagInfos() {
		return LeftTagInfos;
	}

	@JSONField(name = "LeftTagInfos")
	public void setLeftTagInfos(List<ProductTagInfo> leftTagInfos) {
		LeftTagInfos = leftTagInfos;
	}

	@JSONField(name = "RightTagInfos")
	public List<ProductTagInfo> getRightTagInfos() {
		return RightTagInfos;
	}

	@JSONField(name = "RightTagInfos")
	public void setRightTagInfos(List<ProductTagInfo> rightTagInfos) {
		RightTagInfos = rightTagInfos;
	}

	/**
	 * Unlike most keys here, this one is lower camel case, matching the field name.
	 */
	@JSONField(name = "recommendReasons")
	public List<RecommendReason> getRecommendReasons() {
		return recommendReasons;
	}

	@JSONField(name = "recommendReasons")
	public void setRecommendReasons(List<RecommendReason> recommendReasons) {
		this.recommendReasons = recommendReasons;
	}

	/**
	 * Default bean rules would read this getter as property isDiscountHotel; the annotation pins
	 * the key to IsDiscountHotel so it matches the setter.
	 */
	@JSONField(name = "IsDiscountHotel")
	public boolean isIsDiscountHotel() {
		return IsDiscountHotel;
	}

	@JSONField(name = "IsDiscountHotel")
	public void setIsDiscountHotel(boolean isDiscountHotel) {
		IsDiscountHotel = isDiscountHotel;
	}

	@JSONField(name = "DiscountHotelTag")
	public String getDiscountHotelTag() {
		return DiscountHotelTag;
	}

	@JSONField(name = "DiscountHotelTag")
	public void setDiscountHotelTag(String discountHotelTag) {
		DiscountHotelTag = discountHotelTag;
	}

	/**
	 * Same as IsDiscountHotel: the annotation overrides the lower-case name derived from
	 * isIsFullCutHotel.
	 */
	@JSONField(name = "IsFullCutHotel")
	public boolean isIsFullCutHotel() {
		return IsFullCutHotel;
	}

	@JSONField(name = "IsFullCutHotel")
	public void setIsFullCutHotel(boolean isFullCutHotel) {
		IsFullCutHotel = isFullCutHotel;
	}

	@JSONField(name = "FullCutHotelTag")
	public String getFullCutHotelTag() {
		return FullCutHotelTag;
	}

	@JSONField(name = "FullCutHotelTag")
	public void setFullCutHotelTag(String fullCutHotelTag) {
		FullCutHotelTag = fullCutHotelTag;
	}

	@JSONField(name = "IsFiveToOneHotel")
	public boolean isIsFiveToOneHotel() {
		return IsFiveToOneHotel;
	}

	@JSONField(name = "IsFiveToOneHotel")
	public void setIsFiveToOneHotel(boolean isFiveToOneHotel) {
		IsFiveToOneHotel = isFiveToOneHotel;
	}

	@JSONField(name = "CommentPoint")
	public void setCommentPoint(float commentPoint) {
		CommentPoint = commentPoint;
	}

	/**
	 * Converts the stored fraction to a whole percent string. Negative values give null, exactly 0
	 * gives an empty string, and positive values are multiplied by 100 and formatted with no
	 * fraction digits in the default locale. For example, 0.956 gives 96 using NumberFormat's
	 * default half-even rounding. 12.5 gives 1250, shown with a grouping separator such as 1,250
	 * in locales that group digits.
	 */
	@JSONField(name = "CommentPoint")
	public String getCommentPoint() {
		// This initial value is always overwritten by one of the three branches.
		String strCommentPoint = "";
		if (CommentPoint < 0) {
			strCommentPoint = null;
		} else if (CommentPoint == 0) {
			strCommentPoint = "";
		} else {
			// A new formatter is built on each call, so no formatter state is shared between calls
			// or threads.
			NumberFormat numberFormat = NumberFormat.getInstance();
			// Zero fraction digits makes format round to a whole number rather than truncate;
			// under half-even, 95.5 becomes 96 and 94.5 becomes 94.
			numberFormat.setMaximumFractionDigits(0);
			strCommentPoint = numberFormat.format(CommentPoint * 100);
		}
		return strCommentPoint;
	}

	private String Tag;

	@JSONField(name = "Tag")
	public String getTag() {
		return Tag;
	}

	@JSONField(name = "Tag")
	public void setTag(String Tag) {
		this.Tag = Tag;
	}

	@JSONField(name = "Hongbao")
	public int getHongbao() {
		return Hongbao;
	}

	@JSONField(name = "Hongbao")
	public void setHongbao(int hongbao) {
		Hongbao = hongbao;
	}

	/**
	 * Setters and getters for the same keys are split into two runs below; each pair shares one
	 * annotation name, so renaming a key means editing both places.
	 */
	@JSONField(name = "RecommendIndex")
	public void setRecommendIndex(int RecommendIndex) {
		this.RecommendIndex = RecommendIndex;
	}

	@JSONField(name = "PSGRecommendReason")
	public void setPSGRecommendReason(String PSGRecommendReason) {
		this.PSGRecommendReason = PSGRecommendReason;
	}

	@JSONField(name = "HotelId")
	public void setHotelId(String HotelId) {
		this.HotelId = HotelId;
	}

	@JSONField(name = "HotelName")
	public void setHotelName(String HotelName) {
		this.HotelName = HotelName;
	}

	@JSONField(name = "StarCode")
	public void setStarCode(int StarCode) {
		this.StarCode = StarCode;
	}

	@JSONField(name = "NewStarCode")
	public void setNewStarCode(int NewStarCode) {
		this.NewStarCode = NewStarCode;
	}

	@JSONField(name = "Latitude")
	public void setLatitude(double Latitude) {
		this.Latitude = Latitude;
	}

	@JSONField(name = "Longitude")
	public void setLongitude(double Longitude) {
		this.Longitude = Longitude;
	}

	@JSONField(name = "Address")
	public void setAddress(String Address) {
		this.Address = Address;
	}

	@JSONField(name = "Distance")
	public void setDistance(int Distance) {
		this.Distance = Distance;
	}

	@JSONField(name = "PicUrl")
	public void setPicUrl(String PicUrl) {
		this.PicUrl = PicUrl;
	}

	@JSONField(name = "RecommendRooms")
	public void setRecommendRooms(List<RoomType> RecommendRooms) {
		this.RecommendRooms = RecommendRooms;
	}

	@JSONField(name = "GoodCommentCount")
	public void setGoodCommentCount(int GoodCommentCount) {
		this.GoodCommentCount = GoodCommentCount;
	}

	@JSONField(name = "BadCommentCount")
	public void setBadCommentCount(int BadCommentCount) {
		this.BadCommentCount = BadCommentCount;
	}

	@JSONField(name = "TotalCommentCount")
	public void setTotalCommentCount(int TotalCommentCount) {
		this.TotalCommentCount = TotalCommentCount;
	}

	@JSONField(name = "LowestPrice")
	public void setLowestPrice(double LowestPrice) {
		this.LowestPrice = LowestPrice;
	}
	@JSONField(name = "LowestPriceSubCoupon")
	public void setLowestPriceSubCoupon(double LowestPriceSubCoupon) {
		this.LowestPriceSubCoupon = LowestPriceSubCoupon;
	}

	@JSONField(name = "Currency")
	public void setCurrency(String Currency) {
		this.Currency = Currency;
	}

	@JSONField(name = "Rating")
	public void setRating(double Rating) {
		this.Rating = Rating;
	}

	@JSONField(name = "DistrictName")
	public void setDistrictName(String DistrictName) {
		this.DistrictName = DistrictName;
	}

	@JSONField(name = "HotelGiftDesp")
	public void setHotelGiftDesp(String HotelGiftDesp) {
		this.HotelGiftDesp = HotelGiftDesp;
	}

	@JSONField(name = "LastMinutesDesp")
	public void setLastMinutesDesp(String LastMinutesDesp) {
		this.LastMinutesDesp = LastMinutesDesp;
	}

	@JSONField(name = "RecomandReason")
	public void setRecomandReason(String RecomandReason) {
		this.RecomandReason = RecomandReason;
	}

	@JSONField(name = "BusinessAreaName")
	public void setBusinessAreaName(String BusinessAreaName) {
		this.BusinessAreaName = BusinessAreaName;
	}

	@JSONField(name = "CityID")
	public void setCityID(String CityID) {
		this.CityID = CityID;
	}

	@JSONField(name = "HotelSpecialType")
	public void setHotelSpecialType(int HotelSpecialType) {
		this.HotelSpecialType = HotelSpecialType;
	}

	/**
	 * 2：公寓，3：轻奢公寓 true：是，false：否
	 */
	public boolean isApartment() {
		// Computed from HotelCategory on each call, so it follows setHotelCategory; for example 3
		// gives true, while the default 0 gives false.
		return HotelCategory == HOTEL_CATEGORY_APARTMENT || HotelCategory == HOTEL_CATEGORY_ECOMOMICALAPARTMENT;
	}

	@JSONField(name = "RatingDesp")
	public void setRatingDesp(String RatingDesp) {
		this.RatingDesp = RatingDesp;
	}

	@JSONField(name = "Coupon")
	public void setCoupon(int Coupon) {
		this.Coupon = Coupon;
	}

	@JSONField(name = "PromotionTypeID")
	public void setPromotionTypeID(int PromotionTypeID) {
		this.PromotionTypeID = PromotionTypeID;
	}

	@JSONField(name = "LmOriPrice")
	public void setLmOriPrice(double LmOriPrice) {
		this.LmOriPrice = LmOriPrice;
	}

	@JSONField(name = "HotelFacilityCode")
	public void setHotelFacilityCode(long HotelFacilityCode) {
		this.HotelFacilityCode = HotelFacilityCode;
	}

	@JSONField(name = "DistanceName")
	public void setDistanceName(String DistanceName) {
		this.DistanceName = DistanceName;
	}

	@JSONField(name = "FilterFlag")
	public void setFilterFlag(int FilterFlag) {
		this.FilterFlag = FilterFlag;
	}

	@JSONField(name = "BusinessAreaId")
	public void setBusinessAreaId(String BusinessAreaId) {
		this.BusinessAreaId = BusinessAreaId;
	}

	@JSONField(name = "DistrictId")
	public void setDistrictId(String DistrictId) {
		this.DistrictId = DistrictId;
	}

	@JSONField(name = "IsPhoneOnly")
	public void setIsPhoneOnly(boolean IsPhoneOnly) {
		this.IsPhoneOnly = IsPhoneOnly;
	}

	@JSONField(name = "ThemeIdList")
	public void setThemeIdList(int[] ThemeIdList) {
		this.ThemeIdList = ThemeIdList;
	}

	@JSONField(name = "HotelCategory")
	public void setHotelCategory(int HotelCategory) {
		this.HotelCategory = HotelCategory;
	}

	@JSONField(name = "IsUnsigned")
	public void setIsUnsigned(boolean IsUnsigned) {
		this.IsUnsigned = IsUnsigned;
	}

	@JSONField(name = "RecommendIndex")
	public int getRecommendIndex() {
		return RecommendIndex;
	}

	@JSONField(name = "PSGRecommendReason")
	public String getPSGRecommendReason() {
		return PSGRecommendReason;
	}

	@JSONField(name = "HotelId")
	public String getHotelId() {
		return HotelId;
	}

	@JSONField(name = "HotelName")
	public String getHotelName() {
		return HotelName;
	}

	@JSONField(name = "StarCode")
	public int getStarCode() {
		return StarCode;
	}

	@JSONField(name = "NewStarCode")
	public int getNewStarCode() {
		return NewStarCode;
	}

	@JSONField(name = "Latitude")
	public double getLatitude() {
		return Latitude;
	}

	@JSONField(name = "Longitude")
	public double getLongitude() {
		return Longitude;
	}

	@JSONField(name = "Address")
	public String getAddress() {
		return Address;
	}

	@JSONField(name = "Distance")
	public int getDistance() {
		return Distance;
	}

	@JSONField(name = "PicUrl")
	public String getPicUrl() {
		return PicUrl;
	}

	@JSONField(name = "RecommendRooms")
	public List<RoomType> getRecommendRooms() {
		return RecommendRooms;
	}

	@JSONField(name = "GoodCommentCount")
	public int getGoodCommentCount() {
		return GoodCommentCount;
	}

	@JSONField(name = "BadCommentCount")
	public int getBadCommentCount() {
		return BadCommentCount;
	}

	@JSONField(name = "TotalCommentCount")
	public int getTotalCommentCount() {
		return TotalCommentCount;
	}

	@JSONField(name = "LowestPrice")
	public double getLowestPrice() {
		return LowestPrice;
	}
	@JSONField(name = "LowestPriceSubCoupon")
	public double getLowestPriceSubCoupon() {
		return LowestPriceSubCoupon;
	}

	@JSONField(name = "Currency")
	public String getCurrency() {
		return Currency;
	}

	@JSONField(name = "Rating")
	public double getRating() {
		return Rating;
	}

	@JSONField(name = "DistrictName")
	public String getDistrictName() {
		return DistrictName;
	}

	@JSONField(name = "HotelGiftDesp")
	public String getHotelGiftDesp() {
		return HotelGiftDesp;
	}

	@JSONField(name = "LastMinutesDesp")
	public String getLastMinutesDesp() {
		return LastMinutesDesp;
	}

	@JSONField(name = "RecomandReason")
	public String getRecomandReason() {
		return RecomandReason;
	}

	@JSONField(name = "BusinessAreaName")
	public String getBusinessAreaName() {
		return BusinessAreaName;
	}

	@JSONField(name = "CityID")
	public String getCityID() {
		return CityID;
	}

	@JSONField(name = "HotelSpecialType")
	public int getHotelSpecialType() {
		return HotelSpecialType;
	}

	@JSONField(name = "RatingDesp")
	public String getRatingDesp() {
		return RatingDesp;
	}

	@JSONField(name = "Coupon")
	public int getCoupon() {
		return Coupon;
	}

	@JSONField(name = "PromotionTypeID")
	public int getPromotionTypeID() {
		return PromotionTypeID;
	}

	@JSONField(name = "LmOriPrice")
	public double getLmOriPrice() {
		return LmOriPrice;
	}

	@JSONField(name = "HotelFacilityCode")
	public long getHotelFacilityCode() {
		return HotelFacilityCode;
	}

	@JSONField(name = "DistanceName")
	public String getDistanceName() {
		return DistanceName;
	}

	@JSONField(name = "FilterFlag")
	public int getFilterFlag() {
		return FilterFlag;
	}

	@JSONField(name = "BusinessAreaId")
	public String getBusinessAreaId() {
		return BusinessAreaId;
	}

	@JSONField(name = "DistrictId")
	public String getDistrictId() {
		return DistrictId;
	}

	/**
	 * The annotation keeps the key IsPhoneOnly; by default bean rules, isPhoneOnly alone would map
	 * to phoneOnly.
	 */
	@JSONField(name = "IsPhoneOnly")
	public boolean isPhoneOnly() {
		return IsPhoneOnly;
	}

	@JSONField(name = "ThemeIdList")
	public int[] getThemeIdList() {
		return ThemeIdList;
	}

	@JSONField(name = "HotelCategory")
	public int getHotelCategory() {
		return HotelCategory;
	}

	/**
	 * Likewise keeps IsUnsigned as the key instead of the default unsigned.
	 */
	@JSONField(name = "IsUnsigned")
	public boolean isUnsigned() {
		return IsUnsigned;
	}

	@JSONField(name = "IsAroundSale")
	public boolean isIsAroundSale() {
		return IsAroundSale;
	}

	@JSONField(name = "IsAroundSale")
	public void setIsAroundSale(boolean IsAroundSale) {
		this.IsAroundSale = IsAroundSale;
	}

	private double nDiscount;

	/**
	 * The annotation fixes the key as nDiscount regardless of how the unusual getter name would
	 * otherwise be mapped.
	 */
	@JSONField(name = "nDiscount")
	public double getnDiscount() {
		return nDiscount;
	}

	@JSONField(name = "nDiscount")
	public void setnDiscount(double nDiscount) {
		this.nDiscount = nDiscount;
	}

	@JSONField(name = "TagInfos")
	public HashMap<Integer, ProductTagInfo> getTagInfos() {
		return TagInfos;
	}

	@JSONField(name = "TagInfos")
	public void setTagInfos(HashMap<Integer, ProductTagInfo> TagInfos) {
		this.TagInfos = TagInfos;
	}

	@JSONField(name="loom")
	public String getLoom() {
		return loom;
	}

	@JSONField(name="loom")
	public void setLoom(String loom) {
		this.loom = loom;
	}

	/**
	 * The commentDes and commentScore accessors carry no annotation, so their keys follow default
	 * bean naming from the method names.
	 */
	public String getCommentDes() {
		return commentDes;
	}

	public void setCommentDes(String commentDes) {
		this.commentDes = commentDes;
	}

	/**
	 * Returns the value at its stored scale; getCommentScoreString gives the rounded one-decimal
	 * form.
	 */
	public BigDecimal getCommentScore() {
		return commentScore;
	}

	/**
	 * Despite the name, this returns a BigDecimal rounded half-up to one decimal, e.g. 4.25 to 4.3
	 * and 4.24 to 4.2. If commentScore has not been set, this returns null.
	 */
	public BigDecimal getCommentScoreString() {
		// setScale returns a new BigDecimal, so commentScore itself keeps its original scale.
		return commentScore == null ? null : commentScore.setScale(1,BigDecimal.ROUND_HALF_UP);
	}

	public void setCommentScore(BigDecimal commentScore) {
		this.commentScore = commentScore;
	}
}
