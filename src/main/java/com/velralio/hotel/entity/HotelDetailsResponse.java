/*
 * Holds one hotel's details response as fastjson-mapped fields: identity and location, ratings and
 * comment counts, room products in several groupings, coupon and exclusive-offer texts, facility
 * lists and an error status. Almost every member is a getter/setter pair whose @JSONField name
 * fixes the JSON key, so Java names and wire keys often differ in case or wording. A few methods
 * derive values instead: getHotelLocationInfo creates coordinates on first read so the Baidu
 * getters can rely on it, isApartment maps category codes, hasCoupon scans roomGroups, and
 * getCommentScoreString rounds the score. Those last three carry serialize=false, so they are not
 * written out as properties.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.hotel.engine.HotelImageSimple;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 酒店详情接口返回实体类
 */
public class HotelDetailsResponse implements Serializable {

	// 公寓
	public static final int HOTELCATEGORY_APARTMENT = 2;
	// 经济型
	public static final int HOTELCATEGORY_ECONOMICAL = 1;
	// 经济型公寓
	public static final int HOTELCATEGORY_ECONOMICALAPARTMENT = 3;
	// 普通酒店
	public static final int HOTELCATEGORY_NORMAL = 0;

	/**
	 * Java serialization compares this id when reading a stored instance, so keeping it at 1 means
	 * field changes must stay compatible with earlier stored forms.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Static and mutable, so one value is shared by every response object and every thread;
	 * neither Java serialization nor any accessor of this class carries it with an instance.
	 */
	public static boolean isGighStar = false;

	private String Address;

	private int BadCommentCount;

	private String CityId;

	private String CityName;

	private float CommentPoint;

	private long DecorateDate;

	/**
	 * Together with ErrorMessage and IsError this records a failed call in the same object as the
	 * hotel data; no getter here checks IsError, so every other getter returns its value
	 * regardless of the error state.
	 */
	private String ErrorCode;

	private String ErrorMessage;

	private String FacilityCodeForApart;

	/**
	 * Returned by getFastFilterInfo under key FastFilterInfo; exposedFastFilterInfos holds a
	 * separate list of the same element type, and nothing here copies one into the other.
	 */
	private List<FastFilterIns> FastFilterInfo;

	private String FeatureInfo;

	private String GeneralAmenities;

	private int GoodCommentCount;

	private int HotelBadge;

	// 酒店类别（0:普通;1:经济型;2:公寓;3:经济型公寓）
	private int HotelCategory;

	/**
	 * Kept as a String, while its companion HotelConfirmRateDiff is an int with its own default;
	 * setting one never updates the other. The same holds for PreSuccessRate and Satisfaction with
	 * their Diff fields.
	 */
	private String HotelConfirmRate;

	private int HotelFacilityCode;

	/**
	 * Public and also exposed through accessors under key HotelGroupOnInfo; the field shares its
	 * name with its element type, which Java keeps apart by context.
	 */
	public List<HotelGroupOnInfo> HotelGroupOnInfo;

	private String HotelId;

	private String HotelName;

	private List<HotelPolicy> HotelPolicies;

	/**
	 * Set on its own; nothing here derives it from imagesUrlList or carouselImages, so this count
	 * and those lists can disagree.
	 */
	private int ImagesCount;

	private boolean IsError;

	// 是否5选1酒店
	private boolean IsFiveToOneHotel;

	private boolean IsShowSubCouponPrice;

	/**
	 * Public plain coordinates, independent of hotelLocationInfo; getBaiduLatitude and
	 * getBaiduLongitude read the location object, never these two fields.
	 */
	public double Latitude;

	public double Longitude;

	private int NewStarCode;

	private String NewStarCodeDes;

	private long OpenDate;

	private String Phone;

	private String PicUrl;

	private String PreSuccessRate;

	private double Rating;

	private String Satisfaction;

	public String SessionId;

	private int Star;

	/**
	 * Stored as given; it is not computed from GoodCommentCount and BadCommentCount, and no sum is
	 * checked here.
	 */
	private int TotalCommentCount;

	private String TrafficAndAroundInformations;

	private List<String> appNewMemberLoginBanner;

	/**
	 * The same key is declared again on both accessors, so field and methods agree on articleData.
	 */
	@JSONField(name = "articleData")
	private ArticleData articleData;

	private String bookingTip;

	// 顶部轮播图 区域
	private List<HotelImageSimple> carouselImages;

	// 评论描述
	private String commentDes;

	// 得分
	private BigDecimal commentScore;

	private CommentsOfGuideBook commentsOfGuidebook;

	public CreditFlashLiveIns creditFlashLiveIns;

	private boolean displayBrowseHistoryEntrance;

	private List<RoomGroupInfo> emptyRoomInfo;

	// 专属商圈酒店个数
	private int exclusiveBHotelCount;

	/**
	 * The number in exclusiveBHotelCount is set separately, so this list's size and that count are
	 * not kept equal here.
	 */
	private List<HotelListItem> exclusiveBHotels;

	private String exclusiveTips;

	// 房型筛选
	private List<FastFilterIns> exposedFastFilterInfos;

	private int favoriteRank;

	/**
	 * Same name as the hasCoupon() method but unrelated to it: that method computes its answer
	 * from roomGroups and neither reads nor writes this field.
	 */
	public boolean hasCoupon;

	/**
	 * Here the name mapping sits on the field only, while isHasVRVideo and setHasVRVideo carry no
	 * annotation, unlike most pairs in this class.
	 */
	@JSONField(name = "HasVRVideo")
	private boolean hasVRVideo;

	private int highestExclusiveDiscount;

	private String highestExclusiveTips;

	@JSONField(name = "hotelBrandInfo")
	private HotelBrandInfo hotelBrandInfo;

	private HotelCommentResponse hotelDetailCommentInfo;

	// 酒店设施
	private List<HotelFacility> hotelFacilities;

	/**
	 * One of four HotelFacility lists, with hotelFacilities, hotelNewFacilities and
	 * hotelFacilityListForSale; each has its own accessors and none is filled from another.
	 */
	private List<HotelFacility> hotelFacilityList;

	private List<HotelFacility> hotelFacilityListForSale;

	// 专属奖励
	private List<HotelHongbaoItem> hotelHongbaoList;

	private List<String> hotelKitsTitles;

	/**
	 * Starts null and is created on first read by getHotelLocationInfo, which both Baidu
	 * coordinate getters go through.
	 */
	private CoordinatesInfo hotelLocationInfo;

	private List<HotelFacility> hotelNewFacilities;

	private String hotelPayCard;

	private boolean identifySign;

	/**
	 * Mapped to key ImagesUrlList on the field and again on both accessors.
	 */
	@JSONField(name = "ImagesUrlList")
	private List<String> imagesUrlList;

	private ImportantInfo importantInfo;

	private boolean isDefaultCashBack;

	private boolean isExistPreProducts;

	private String nearbyHotelNum;

	// 最近的商圈/城市位置
	private String nearestAreaPosition;

	// 酒店点赞排名
	private int praiseHotelRank;

	/**
	 * Pre-products are held twice, as a flat list here and grouped by room in
	 * preProductsGroupByRoom, beside the isExistPreProducts flag; all three are set independently
	 * and nothing keeps them consistent.
	 */
	private List<Room> preProducts;

	private List<RoomGroup> preProductsGroupByRoom;

	private String prerogativeRule;

	@JSONField(name = "quickOrderProducts")
	private List<Room> quickOrderProducts;

	private List<RankingListInfo> rankList;

	/**
	 * Written and read under the key products, not recProducts, by its accessors.
	 */
	private List<Room> recProducts;

	private RecommendReason recommendReason;

	/**
	 * 短酒店名
	 */
	@JSONField(name = "shortHotelName")
	private String shortHotelName;

	/**
	 * A count set by the caller, not derived from roomGroups or RoomTypes.
	 */
	private int specialRoomGroupCount;

	private List<ThemeFlag> themeFlags;

	private List<TipsGather> tipsGathers;

	private String trafficInfo;

	@JSONField(name = "useNewVouchCancelRule")
	private boolean useNewVouchCancelRule;

	/**
	 * Starts as an empty string, so getFacilityDescription returns non-null until a setter stores
	 * null; the other empty-string defaults below behave the same way.
	 */
	private String FacilityDescription = "";

	/**
	 * Starts as an empty list, so hasCoupon on a fresh response passes its null check, loops zero
	 * times and returns false.
	 */
	private List<RoomGroup> roomGroups = new ArrayList<RoomGroup>();

	private String FiveToOneHotelDesc = "";

	/**
	 * Defaults to -999 instead of 0, so code comparing against zero sees -999 until
	 * setHotelConfirmRateDiff runs; PreSuccessRateDiff and SatisfactionDiff below start the same
	 * way.
	 */
	private int HotelConfirmRateDiff = -999;

	private int PreSuccessRateDiff = -999;

	private int SatisfactionDiff = -999;

	private String exclusiveCountdownTips = "";

	private String creditFlashLiveDesc = "";

	/**
	 * A room grouping separate from roomGroups: this one is keyed RoomTypes, the other
	 * productsGroupByRoom, and no method fills one from the other.
	 */
	@JSONField(name = "RoomTypes")
	private List<RoomGroup> RoomTypes = new ArrayList<RoomGroup>();

	// 按钮是否显示
	private boolean isShowButton = false;

	private String content = "";

	private String buttoncontent = "";

	/**
	 * Starts at 0 until setEnHanceCouponTipType runs; the banner texts in enhanceCouponBannerDes
	 * are held separately.
	 */
	private int enHanceCouponTipType = 0;

	// 优惠券的文案
	private ArrayList<String> enhanceCouponBannerDes = new ArrayList<>();

	/**
	 * Annotating getter and setter with the same name keeps parsed and emitted keys identical;
	 * renaming only one side would make a round trip lose themeFlags. Most accessor pairs below
	 * follow this pattern.
	 */
	@JSONField(name = "themeFlags")
	public List<ThemeFlag> getThemeFlags() {
		return themeFlags;
	}

	@JSONField(name = "themeFlags")
	public void setThemeFlags(List<ThemeFlag> themeFlags) {
		this.themeFlags = themeFlags;
	}

	@JSONField(name = "tipsGathers")
	public List<TipsGather> getTipsGathers() {
		return tipsGathers;
	}

	@JSONField(name = "tipsGathers")
	public void setTipsGathers(List<TipsGather> tipsGathers) {
		this.tipsGathers = tipsGathers;
	}

	@JSONField(name = "preProductsGroupByRoom")
	public List<RoomGroup> getPreProductsGroupByRoom() {
		return preProductsGroupByRoom;
	}

	@JSONField(name = "preProductsGroupByRoom")
	public void setPreProductsGroupByRoom(
			List<RoomGroup> preProductsGroupByRoom) {
		this.preProductsGroupByRoom = preProductsGroupByRoom;
	}

	@JSONField(name = "exposedFastFilterInfos")
	public List<FastFilterIns> getExposedFastFilterInfos() {
		return exposedFastFilterInfos;
	}

	@JSONField(name = "exposedFastFilterInfos")
	public void setExposedFastFilterInfos(List<FastFilterIns> exposedFastFilterInfos) {
		this.exposedFastFilterInfos = exposedFastFilterInfos;
	}

	@JSONField(name = "hotelBrandInfo")
	public HotelBrandInfo getHotelBrandInfo() {
		return hotelBrandInfo;
	}

	@JSONField(name = "hotelBrandInfo")
	public void setHotelBrandInfo(HotelBrandInfo hotelBrandInfo) {
		this.hotelBrandInfo = hotelBrandInfo;
	}

	@JSONField(name = "rankList")
	public List<RankingListInfo> getRankList() {
		return rankList;
	}

	@JSONField(name = "rankList")
	public void setRankList(List<RankingListInfo> rankList) {
		this.rankList = rankList;
	}

	@JSONField(name = "identifySign")
	public boolean isIdentifySign() {
		return identifySign;
	}

	@JSONField(name = "identifySign")
	public void setIdentifySign(boolean identifySign) {
		this.identifySign = identifySign;
	}

	@JSONField(name = "hotelDetailCommentInfo")
	public HotelCommentResponse getHotelDetailCommentInfo() {
		return hotelDetailCommentInfo;
	}

	@JSONField(name = "hotelDetailCommentInfo")
	public void setHotelDetailCommentInfo(
			HotelCommentResponse hotelDetailCommentInfo) {
		this.hotelDetailCommentInfo = hotelDetailCommentInfo;
	}

	@JSONField(name = "articleData")
	public ArticleData getArticleData() {
		return articleData;
	}

	@JSONField(name = "articleData")
	public void setArticleData(ArticleData articleData) {
		this.articleData = articleData;
	}

	@JSONField(name = "useNewVouchCancelRule")
	public boolean isUseNewVouchCancelRule() {
		return useNewVouchCancelRule;
	}

	@JSONField(name = "useNewVouchCancelRule")
	public void setUseNewVouchCancelRule(boolean useNewVouchCancelRule) {
		this.useNewVouchCancelRule = useNewVouchCancelRule;
	}

	public CreditFlashLiveIns getCreditFlashLiveIns() {
		return creditFlashLiveIns;
	}

	public void setCreditFlashLiveIns(CreditFlashLiveIns creditFlashLiveIns) {
		this.creditFlashLiveIns = creditFlashLiveIns;
	}

	@JSONField(name = "shortHotelName")
	public String getShortHotelName() {
		return shortHotelName;
	}

	@JSONField(name = "shortHotelName")
	public void setShortHotelName(String shortHotelName) {
		this.shortHotelName = shortHotelName;
	}

	@JSONField(name = "quickOrderProducts")
	public List<Room> getQuickOrderProducts() {
		return quickOrderProducts;
	}

	@JSONField(name = "quickOrderProducts")
	public void setQuickOrderProducts(List<Room> quickOrderProducts) {
		this.quickOrderProducts = quickOrderProducts;
	}

	@JSONField(name = "bookingTip")
	public String getBookingTip() {
		return bookingTip;
	}

	@JSONField(name = "bookingTip")
	public void setBookingTip(String bookingTip) {
		this.bookingTip = bookingTip;
	}

	@JSONField(name = "prerogativeRule")
	public String getPrerogativeRule() {
		return prerogativeRule;
	}

	@JSONField(name = "prerogativeRule")
	public void setPrerogativeRule(String prerogativeRule) {
		this.prerogativeRule = prerogativeRule;
	}

	/**
	 * Returns the live list, not a copy: a caller that adds to it changes this response, and after
	 * setRoomTypes(null) it returns null instead of the initial empty list.
	 */
	@JSONField(name = "RoomTypes")
	public List<RoomGroup> getRoomTypes() {
		return RoomTypes;
	}

	@JSONField(name = "RoomTypes")
	public void setRoomTypes(List<RoomGroup> RoomTypes) {
		this.RoomTypes = RoomTypes;
	}

	@JSONField(name = "hotelHongbaoList")
	public List<HotelHongbaoItem> getHotelHongbaoList() {
		return hotelHongbaoList;
	}

	@JSONField(name = "hotelHongbaoList")
	public void setHotelHongbaoList(List<HotelHongbaoItem> hotelHongbaoList) {
		this.hotelHongbaoList = hotelHongbaoList;
	}

	@JSONField(name = "trafficInfo")
	public String getTrafficInfo() {
		return trafficInfo;
	}

	@JSONField(name = "trafficInfo")
	public void setTrafficInfo(String trafficInfo) {
		this.trafficInfo = trafficInfo;
	}

	@JSONField(name = "NewStarCodeDes")
	public String getNewStarCodeDes() {
		return NewStarCodeDes;
	}

	@JSONField(name = "NewStarCodeDes")
	public void setNewStarCodeDes(String newStarCodeDes) {
		NewStarCodeDes = newStarCodeDes;
	}

	@JSONField(name = "HotelBadge")
	public int getHotelBadge() {
		return HotelBadge;
	}

	@JSONField(name = "HotelBadge")
	public void setHotelBadge(int hotelBadge) {
		HotelBadge = hotelBadge;
	}

	@JSONField(name = "hotelKitsTitles")
	public List<String> getHotelKitsTitles() {
		return hotelKitsTitles;
	}

	@JSONField(name = "hotelKitsTitles")
	public void setHotelKitsTitles(List<String> hotelKitsTitles) {
		this.hotelKitsTitles = hotelKitsTitles;
	}

	@JSONField(name = "creditFlashLiveDesc")
	public String getCreditFlashLiveDesc() {
		return creditFlashLiveDesc;
	}

	@JSONField(name = "creditFlashLiveDesc")
	public void setCreditFlashLiveDesc(String creditFlashLiveDesc) {
		this.creditFlashLiveDesc = creditFlashLiveDesc;
	}

	/**
	 * Starts as an empty string, so the getter gives non-null text until a null is passed to the
	 * setter.
	 */
	@JSONField(name = "exclusiveCountdownTips")
	public String getExclusiveCountdownTips() {
		return exclusiveCountdownTips;
	}

	@JSONField(name = "exclusiveCountdownTips")
	public void setExclusiveCountdownTips(String exclusiveCountdownTips) {
		this.exclusiveCountdownTips = exclusiveCountdownTips;
	}

	@JSONField(name = "importantInfo")
	public ImportantInfo getImportantInfo() {
		return importantInfo;
	}

	@JSONField(name = "importantInfo")
	public void setImportantInfo(ImportantInfo importantInfo) {
		this.importantInfo = importantInfo;
	}

	/**
	 * The setter drops the is prefix, yet the annotation keeps the key isExistPreProducts in both
	 * directions, where plain bean naming would have used existPreProducts.
	 */
	@JSONField(name = "isExistPreProducts")
	public boolean isExistPreProducts() {
		return isExistPreProducts;
	}

	@JSONField(name = "isExistPreProducts")
	public void setExistPreProducts(boolean existPreProducts) {
		isExistPreProducts = existPreProducts;
	}

	@JSONField(name = "preProducts")
	public List<Room> getPreProducts() {
		return preProducts;
	}

	@JSONField(name = "preProducts")
	public void setPreProducts(List<Room> preProducts) {
		this.preProducts = preProducts;
	}

	/**
	 * The key products belongs to recProducts, while grouped products go out under
	 * productsGroupByRoom from getRoomGroups; a JSON field named products ends up in this list.
	 */
	@JSONField(name = "products")
	public List<Room> getRecProducts() {
		return recProducts;
	}

	@JSONField(name = "products")
	public void setRecProducts(List<Room> recProducts) {
		this.recProducts = recProducts;
	}

	@JSONField(name = "exclusiveBHotelCount")
	public int getExclusiveBHotelCount() {
		return exclusiveBHotelCount;
	}

	@JSONField(name = "exclusiveBHotelCount")
	public void setExclusiveBHotelCount(int exclusiveBHotelCount) {
		this.exclusiveBHotelCount = exclusiveBHotelCount;
	}

	/**
	 * An int stored as received; highestExclusiveTips holds the related text separately and
	 * nothing here formats one from the other.
	 */
	@JSONField(name = "highestExclusiveDiscount")
	public int getHighestExclusiveDiscount() {
		return highestExclusiveDiscount;
	}

	@JSONField(name = "highestExclusiveDiscount")
	public void setHighestExclusiveDiscount(int highestExclusiveDiscount) {
		this.highestExclusiveDiscount = highestExclusiveDiscount;
	}

	@JSONField(name = "highestExclusiveTips")
	public String getHighestExclusiveTips() {
		return highestExclusiveTips;
	}

	@JSONField(name = "highestExclusiveTips")
	public void setHighestExclusiveTips(String highestExclusiveTips) {
		this.highestExclusiveTips = highestExclusiveTips;
	}

	@JSONField(name = "exclusiveTips")
	public String getExclusiveTips() {
		return exclusiveTips;
	}

	@JSONField(name = "exclusiveTips")
	public void setExclusiveTips(String exclusiveTips) {
		this.exclusiveTips = exclusiveTips;
	}

	@JSONField(name = "exclusiveBHotels")
	public List<HotelListItem> getExclusiveBHotels() {
		return exclusiveBHotels;
	}

	@JSONField(name = "exclusiveBHotels")
	public void setExclusiveBHotels(List<HotelListItem> exclusiveBHotels) {
		this.exclusiveBHotels = exclusiveBHotels;
	}

	@JSONField(name = "commentsOfGuidebook")
	public CommentsOfGuideBook getCommentsOfGuidebook() {
		return commentsOfGuidebook;
	}

	@JSONField(name = "commentsOfGuidebook")
	public void setCommentsOfGuidebook(CommentsOfGuideBook commentsOfGuidebook) {
		this.commentsOfGuidebook = commentsOfGuidebook;
	}

	@JSONField(name = "enHanceCouponTipType")
	public int getEnHanceCouponTipType() {
		return enHanceCouponTipType;
	}

	@JSONField(name = "enHanceCouponTipType")
	public void setEnHanceCouponTipType(int enHanceCouponTipType) {
		this.enHanceCouponTipType = enHanceCouponTipType;
	}

	@JSONField(name = "enhanceCouponBannerDes")
	public ArrayList<String> getEnhanceCouponBannerDes() {
		return enhanceCouponBannerDes;
	}

	/**
	 * Takes an ArrayList, not a List, so callers must pass that concrete type; the getter returns
	 * the same stored object.
	 */
	@JSONField(name = "enhanceCouponBannerDes")
	public void setEnhanceCouponBannerDes(ArrayList<String> enhanceCouponBannerDes) {
		this.enhanceCouponBannerDes = enhanceCouponBannerDes;
	}

	@JSONField(name = "content")
	public String getContent() {
		return content;
	}

	@JSONField(name = "content")
	public void setContent(String content) {
		this.content = content;
	}

	@JSONField(name = "buttoncontent")
	public String getButtoncontent() {
		return buttoncontent;
	}

	@JSONField(name = "buttoncontent")
	public void setButtoncontent(String buttoncontent) {
		this.buttoncontent = buttoncontent;
	}

	/**
	 * Uses get rather than is for a boolean, so the annotation is what pins the key to
	 * isShowButton for both accessors.
	 */
	@JSONField(name = "isShowButton")
	public boolean getIsShowButton() {
		return isShowButton;
	}

	@JSONField(name = "isShowButton")
	public void setIsShowButton(boolean isShowButton) {
		this.isShowButton = isShowButton;
	}

	/**
	 * 快选条件
	 */
	@JSONField(name = "FastFilterInfo")
	public List<FastFilterIns> getFastFilterInfo() {
		return FastFilterInfo;
	}

	@JSONField(name = "FastFilterInfo")
	public void setFastFilterInfo(List<FastFilterIns> fastFilterInfo) {
		FastFilterInfo = fastFilterInfo;
	}

	@JSONField(name = "nearbyHotelNum")
	public String getNearbyHotelNum() {
		return nearbyHotelNum;
	}

	@JSONField(name = "nearbyHotelNum")
	public void setNearbyHotelNum(String nearbyHotelNum) {
		this.nearbyHotelNum = nearbyHotelNum;
	}

	/**
	 * The getter keeps the is prefix of the field while the setter drops it; the shared annotation
	 * keeps one key for both.
	 */
	@JSONField(name = "isDefaultCashBack")
	public boolean isDefaultCashBack() {
		return isDefaultCashBack;
	}

	@JSONField(name = "isDefaultCashBack")
	public void setDefaultCashBack(boolean isDefaultCashBack) {
		this.isDefaultCashBack = isDefaultCashBack;
	}

	@JSONField(name = "emptyRoomInfo")
	public List<RoomGroupInfo> getEmptyRoomInfo() {
		return emptyRoomInfo;
	}

	@JSONField(name = "emptyRoomInfo")
	public void setEmptyRoomInfo(List<RoomGroupInfo> emptyRoomInfo) {
		this.emptyRoomInfo = emptyRoomInfo;
	}

	@JSONField(name = "specialRoomGroupCount")
	public int getSpecialRoomGroupCount() {
		return specialRoomGroupCount;
	}

	@JSONField(name = "specialRoomGroupCount")
	public void setSpecialRoomGroupCount(int specialRoomGroupCount) {
		this.specialRoomGroupCount = specialRoomGroupCount;
	}

	public String getNearestAreaPosition() {
		return nearestAreaPosition;
	}

	public void setNearestAreaPosition(String nearestAreaPosition) {
		this.nearestAreaPosition = nearestAreaPosition;
	}

	public List<HotelFacility> getHotelNewFacilities() {
		return hotelNewFacilities;
	}

	public void setHotelNewFacilities(List<HotelFacility> hotelNewFacilities) {
		this.hotelNewFacilities = hotelNewFacilities;
	}

	public List<HotelFacility> getHotelFacilities() {
		return hotelFacilities;
	}

	public void setHotelFacilities(List<HotelFacility> hotelFacilities) {
		this.hotelFacilities = hotelFacilities;
	}

	public RecommendReason getRecommendReason() {
		return recommendReason;
	}

	public void setRecommendReason(RecommendReason recommendReason) {
		this.recommendReason = recommendReason;
	}

	public CoordinatesInfo getHotelLocationInfo() {
		// A getter with a side effect: the first read on a response with no location stores a new
		// CoordinatesInfo, and later reads return that same object; after
		// setHotelLocationInfo(null) the next read creates another. This is what lets
		// getBaiduLatitude and getBaiduLongitude call through without a null check.
		if (hotelLocationInfo == null) {
			hotelLocationInfo = new CoordinatesInfo();
		}
		return hotelLocationInfo;
	}

	public void setHotelLocationInfo(CoordinatesInfo hotelLocationInfo) {
		this.hotelLocationInfo = hotelLocationInfo;
	}

	@JSONField(name = "praiseHotelRank")
	public int getPraiseHotelRank() {
		return praiseHotelRank;
	}

	@JSONField(name = "praiseHotelRank")
	public void setPraiseHotelRank(int praiseHotelRank) {
		this.praiseHotelRank = praiseHotelRank;
	}

	/**
	 * The key is capitalized CarouselImages while the field is lowercase and carries no annotation
	 * itself.
	 */
	@JSONField(name = "CarouselImages")
	public List<HotelImageSimple> getCarouselImages() {
		return carouselImages;
	}

	@JSONField(name = "CarouselImages")
	public void setCarouselImages(List<HotelImageSimple> carouselImages) {
		this.carouselImages = carouselImages;
	}

	@JSONField(name = "ImagesUrlList")
	public List<String> getImagesUrlList() {
		return imagesUrlList;
	}

	@JSONField(name = "ImagesUrlList")
	public void setImagesUrlList(List<String> imagesUrlList) {
		this.imagesUrlList = imagesUrlList;
	}

	public String getSessionId() {
		return SessionId;
	}

	public void setSessionId(String sessionId) {
		SessionId = sessionId;
	}

	@JSONField(name = "HotelPolicies")
	public List<HotelPolicy> getHotelPolicies() {
		return HotelPolicies;
	}

	@JSONField(name = "HotelPolicies")
	public void setHotelPolicies(List<HotelPolicy> hotelPolicies) {
		HotelPolicies = hotelPolicies;
	}

	@JSONField(name = "HotelPayCard")
	public String getHotelPayCard() {
		return hotelPayCard;
	}

	@JSONField(name = "HotelPayCard")
	public void setHotelPayCard(String hotelPayCard) {
		this.hotelPayCard = hotelPayCard;
	}

	@JSONField(name = "HotelGroupOnInfo")
	public List<HotelGroupOnInfo> getHotelGroupOnInfo() {
		return HotelGroupOnInfo;
	}

	@JSONField(name = "HotelGroupOnInfo")
	public void setHotelGroupOnInfo(List<HotelGroupOnInfo> hotelGroupOnInfo) {
		HotelGroupOnInfo = hotelGroupOnInfo;
	}

	@JSONField(name = "HotelConfirmRate")
	public String getHotelConfirmRate() {
		return HotelConfirmRate;
	}

	@JSONField(name = "HotelConfirmRate")
	public void setHotelConfirmRate(String hotelConfirmRate) {
		HotelConfirmRate = hotelConfirmRate;
	}

	@JSONField(name = "PreSuccessRate")
	public String getPreSuccessRate() {
		return PreSuccessRate;
	}

	@JSONField(name = "PreSuccessRate")
	public void setPreSuccessRate(String preSuccessRate) {
		PreSuccessRate = preSuccessRate;
	}

	@JSONField(name = "Satisfaction")
	public String getSatisfaction() {
		return Satisfaction;
	}

	@JSONField(name = "Satisfaction")
	public void setSatisfaction(String satisfaction) {
		Satisfaction = satisfaction;
	}

	@JSONField(name = "HotelConfirmRateDiff")
	public int getHotelConfirmRateDiff() {
		return HotelConfirmRateDiff;
	}

	@JSONField(name = "HotelConfirmRateDiff")
	public void setHotelConfirmRateDiff(int hotelConfirmRateDiff) {
		HotelConfirmRateDiff = hotelConfirmRateDiff;
	}

	@JSONField(name = "PreSuccessRateDiff")
	public int getPreSuccessRateDiff() {
		return PreSuccessRateDiff;
	}

	@JSONField(name = "PreSuccessRateDiff")
	public void setPreSuccessRateDiff(int preSuccessRateDiff) {
		PreSuccessRateDiff = preSuccessRateDiff;
	}

	@JSONField(name = "SatisfactionDiff")
	public int getSatisfactionDiff() {
		return SatisfactionDiff;
	}

	@JSONField(name = "SatisfactionDiff")
	public void setSatisfactionDiff(int satisfactionDiff) {
		SatisfactionDiff = satisfactionDiff;
	}

	@JSONField(name = "FacilityCodeForApart")
	public String getFacilityCodeForApart() {
		return FacilityCodeForApart;
	}

	@JSONField(name = "FacilityCodeForApart")
	public void setFacilityCodeForApart(String facilityCodeForApart) {
		FacilityCodeForApart = facilityCodeForApart;
	}

	/**
	 * Getter isShowSubCouponPrice and setter setIsShowSubCouponPrice would fall under different
	 * bean properties by their names, so the shared IsShowSubCouponPrice annotation is what joins
	 * them to one key.
	 */
	@JSONField(name = "IsShowSubCouponPrice")
	public boolean isShowSubCouponPrice() {
		return IsShowSubCouponPrice;
	}

	@JSONField(name = "IsShowSubCouponPrice")
	public void setIsShowSubCouponPrice(boolean isShowSubCouponPrice) {
		IsShowSubCouponPrice = isShowSubCouponPrice;
	}

	@JSONField(name = "CityName")
	public String getCityName() {
		return CityName;
	}

	@JSONField(name = "CityName")
	public void setCityName(String cityName) {
		CityName = cityName;
	}

	@JSONField(name = "CityId")
	public String getCityId() {
		return CityId;
	}

	@JSONField(name = "CityId")
	public void setCityId(String cityId) {
		CityId = cityId;
	}

	@JSONField(name = "Address")
	public String getAddress() {
		return Address;
	}

	@JSONField(name = "Address")
	public void setAddress(String address) {
		Address = address;
	}

	// 获得百度地图的经纬度
	public double getBaiduLatitude() {
		// Goes through getHotelLocationInfo, so with no location set it returns whatever
		// getLatbd09 gives on a fresh CoordinatesInfo rather than throwing; the public Latitude
		// field is not consulted.
		return getHotelLocationInfo().getLatbd09();
	}

	public double getBaiduLongitude() {
		// Same lazy path as getBaiduLatitude, reading the bd09 longitude from the shared location
		// object.
		return getHotelLocationInfo().getLngbd09();
	}

	@JSONField(name = "CommentPoint")
	public float getCommentPoint() {
		return CommentPoint;
	}

	@JSONField(name = "CommentPoint")
	public void setCommentPoint(float commentPoint) {
		CommentPoint = commentPoint;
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

	@JSONField(name = "GeneralAmenities")
	public String getGeneralAmenities() {
		return GeneralAmenities;
	}

	@JSONField(name = "GeneralAmenities")
	public void setGeneralAmenities(String generalAmenities) {
		GeneralAmenities = generalAmenities;
	}

	@JSONField(name = "HotelFacilityCode")
	public int getHotelFacilityCode() {
		return HotelFacilityCode;
	}

	@JSONField(name = "HotelFacilityCode")
	public void setHotelFacilityCode(int hotelFacilityCode) {
		HotelFacilityCode = hotelFacilityCode;
	}

	@JSONField(name = "HotelId")
	public String getHotelId() {
		return HotelId;
	}

	@JSONField(name = "HotelId")
	public void setHotelId(String hotelId) {
		HotelId = hotelId;
	}

	@JSONField(name = "HotelName")
	public String getHotelName() {
		return HotelName;
	}

	@JSONField(name = "HotelName")
	public void setHotelName(String hotelName) {
		HotelName = hotelName;
	}

	@JSONField(name = "ImagesCount")
	public int getImagesCount() {
		return ImagesCount;
	}

	@JSONField(name = "ImagesCount")
	public void setImagesCount(int imagesCount) {
		ImagesCount = imagesCount;
	}

	/**
	 * A get prefix on a boolean, pinned to key IsError by the annotation; nothing in this class
	 * sets it from ErrorCode or ErrorMessage.
	 */
	@JSONField(name = "IsError")
	public boolean getIsError() {
		return IsError;
	}

	@JSONField(name = "IsError")
	public void setIsError(boolean isError) {
		IsError = isError;
	}

	@JSONField(name = "NewStarCode")
	public int getNewStarCode() {
		return NewStarCode;
	}

	@JSONField(name = "NewStarCode")
	public void setNewStarCode(int newStarCode) {
		NewStarCode = newStarCode;
	}

	/**
	 * Stored as a long exactly as received; no date conversion happens in this class.
	 */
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

	@JSONField(name = "Phone")
	public String getPhone() {
		return Phone;
	}

	@JSONField(name = "Phone")
	public void setPhone(String phone) {
		Phone = phone;
	}

	@JSONField(name = "PicUrl")
	public String getPicUrl() {
		return PicUrl;
	}

	@JSONField(name = "PicUrl")
	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}

	@JSONField(name = "Rating")
	public double getRating() {
		return Rating;
	}

	@JSONField(name = "Rating")
	public void setRating(double rating) {
		Rating = rating;
	}

	@JSONField(name = "Star")
	public int getStar() {
		return Star;
	}

	@JSONField(name = "Star")
	public void setStar(int star) {
		Star = star;
	}

	@JSONField(name = "TrafficAndAroundInformations")
	public String getTrafficAndAroundInformations() {
		return TrafficAndAroundInformations;
	}

	@JSONField(name = "TrafficAndAroundInformations")
	public void setTrafficAndAroundInformations(
			String trafficAndAroundInformations) {
		TrafficAndAroundInformations = trafficAndAroundInformations;
	}

	/**
	 * The key productsGroupByRoom is emitted from roomGroups, the same list hasCoupon scans.
	 */
	@JSONField(name = "productsGroupByRoom")
	public List<RoomGroup> getRoomGroups() {
		return roomGroups;
	}

	/**
	 * The setter's bean name is groupRooms, not roomGroups, and it has no name mapping to
	 * productsGroupByRoom, so the key getRoomGroups emits and the property this setter writes are
	 * named differently.
	 */
	@JSONField(serialize = false)
	public void setGroupRooms(List<RoomGroup> groupRooms) {
		this.roomGroups = groupRooms;
	}

	@JSONField(name = "TotalCommentCount")
	public int getTotalCommentCount() {
		return TotalCommentCount;
	}

	@JSONField(name = "TotalCommentCount")
	public void setTotalCommentCount(int totalCommentCount) {
		TotalCommentCount = totalCommentCount;
	}

	@JSONField(name = "FeatureInfo")
	public String getFeatureInfo() {
		return FeatureInfo;
	}

	@JSONField(name = "FeatureInfo")
	public void setFeatureInfo(String featureInfo) {
		FeatureInfo = featureInfo;
	}

	@JSONField(name = "HotelCategory")
	public int getHotelCategory() {
		return HotelCategory;
	}

	@JSONField(name = "HotelCategory")
	public void setHotelCategory(int hotelCategory) {
		HotelCategory = hotelCategory;
	}

	/**
	 * Categories 2 (apartment) and 3 (economical apartment) give true; 0, 1 and any other code
	 * give false. For example HotelCategory 3 returns true and 1 returns false.
	 */
	@JSONField(serialize = false)
	public boolean isApartment() {
		return HotelCategory == HOTELCATEGORY_APARTMENT
				|| HotelCategory == HOTELCATEGORY_ECONOMICALAPARTMENT;
	}

	/**
	 * The doubled is in the getter name comes from the field IsFiveToOneHotel; the annotation
	 * fixes the key regardless.
	 */
	@JSONField(name = "IsFiveToOneHotel")
	public boolean isIsFiveToOneHotel() {
		return IsFiveToOneHotel;
	}

	@JSONField(name = "IsFiveToOneHotel")
	public void setIsFiveToOneHotel(boolean isFiveToOneHotel) {
		IsFiveToOneHotel = isFiveToOneHotel;
	}

	@JSONField(name = "FiveToOneHotelDesc")
	public String getFiveToOneHotelDesc() {
		return FiveToOneHotelDesc;
	}

	@JSONField(name = "FiveToOneHotelDesc")
	public void setFiveToOneHotelDesc(String fiveToOneHotelDesc) {
		FiveToOneHotelDesc = fiveToOneHotelDesc;
	}

	// 是否有可使用优惠券的产品
	@JSONField(serialize = false)
	public boolean hasCoupon() {
		// A null list means no coupon products; the public hasCoupon field is never consulted.
		if (roomGroups == null)
			return false;

		// Scans groups in order and returns on the first room whose canUseCoupon() is true, so
		// later groups are not visited. Example: groups G1 with null products and G2 with rooms A
		// (false) and B (true) skips G1, checks A, and returns true at B.
		for (RoomGroup roomGroup : roomGroups) {
			List<Room> products = roomGroup.getProducts();
			// Groups whose products list is null are skipped rather than treated as an error.
			if (products != null) {
				Iterator<Room> iterator = products.iterator();
				while (iterator.hasNext()) {
					Room room = iterator.next();
					if (room.canUseCoupon()) {
						return true;
					}
				}
			}
		}
		// Reached only when no room in any group allowed a coupon, which includes an empty
		// roomGroups list.
		return false;
	}

	@JSONField(name = "FacilityDescription")
	public String getFacilityDescription() {
		return FacilityDescription;
	}

	@JSONField(name = "FacilityDescription")
	public void setFacilityDescription(String facilityDescription) {
		FacilityDescription = facilityDescription;
	}

	/**
	 * Good and bad counts are stored independently of TotalCommentCount; nothing here checks that
	 * they add up.
	 */
	@JSONField(name = "GoodCommentCount")
	public int getGoodCommentCount() {
		return GoodCommentCount;
	}

	@JSONField(name = "GoodCommentCount")
	public void setGoodCommentCount(int goodCommentCount) {
		GoodCommentCount = goodCommentCount;
	}

	@JSONField(name = "BadCommentCount")
	public int getBadCommentCount() {
		return BadCommentCount;
	}

	@JSONField(name = "BadCommentCount")
	public void setBadCommentCount(int badCommentCount) {
		BadCommentCount = badCommentCount;
	}

	/**
	 * 得分
	 */
	public BigDecimal getCommentScore() {
		// Returns the raw score, possibly null and unrounded; the one-decimal form comes from
		// getCommentScoreString.
		return commentScore;
	}

	/**
	 * 保留一位小数的得分
	 */
	@JSONField(serialize = false)
	public BigDecimal getCommentScoreString() {
		// Returns a BigDecimal despite the name, rounded to one decimal place half-up: 4.75
		// becomes 4.8, 4.74 becomes 4.7, and 4 becomes 4.0. The stored score is left unchanged
		// because setScale returns a new value.
		if (commentScore != null) {
			return commentScore.setScale(1, BigDecimal.ROUND_HALF_UP);
		} else {
			// With no score the result is zero with scale 0, so it prints as 0 rather than 0.0,
			// unlike rounded non-null scores.
			return new BigDecimal(0);
		}
	}

	/**
	 * 设置得分
	 */
	public void setCommentScore(BigDecimal commentScore) {
		// Accepts null, which getCommentScoreString then turns into zero while getCommentScore
		// returns null.
		this.commentScore = commentScore;
	}

	/**
	 * 评论描述
	 */
	public String getCommentDes() {
		return commentDes;
	}

	/**
	 * 评论描述
	 */
	public void setCommentDes(String commentDes) {
		this.commentDes = commentDes;
	}

	public List<HotelFacility> getHotelFacilityList() {
		return hotelFacilityList;
	}

	public void setHotelFacilityList(List<HotelFacility> hotelFacilityList) {
		this.hotelFacilityList = hotelFacilityList;
	}

	/**
	 * Unannotated accessors; the HasVRVideo name sits on the field instead.
	 */
	public boolean isHasVRVideo() {
		return hasVRVideo;
	}

	public void setHasVRVideo(boolean hasVRVideo) {
		this.hasVRVideo = hasVRVideo;
	}

	public List<String> getAppNewMemberLoginBanner() {
		return appNewMemberLoginBanner;
	}

	public void setAppNewMemberLoginBanner(List<String> appNewMemberLoginBanner) {
		this.appNewMemberLoginBanner = appNewMemberLoginBanner;
	}

	public int getFavoriteRank() {
		return favoriteRank;
	}

	public void setFavoriteRank(int favoriteRank) {
		this.favoriteRank = favoriteRank;
	}

	@JSONField(name = "displayBrowseHistoryEntrance")
	public boolean isDisplayBrowseHistoryEntrance() {
		return displayBrowseHistoryEntrance;
	}

	@JSONField(name = "displayBrowseHistoryEntrance")
	public void setDisplayBrowseHistoryEntrance(boolean displayBrowseHistoryEntrance) {
		this.displayBrowseHistoryEntrance = displayBrowseHistoryEntrance;
	}

	@JSONField(name = "hotelFacilityListForSale")
	public List<HotelFacility> getHotelFacilityListForSale() {
		return hotelFacilityListForSale;
	}

	@JSONField(name = "hotelFacilityListForSale")
	public void setHotelFacilityListForSale(List<HotelFacility> hotelFacilityListForSale) {
		this.hotelFacilityListForSale = hotelFacilityListForSale;
	}

	public static class RecommendReason implements Serializable {

		private String content;

		private String imgUrl;

		private int themeId;

		private String themeName;

		private String themeNameEn;

		/**
		 * type and themeId are stored as received; nothing in this class interprets their values.
		 */
		private int type;

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public int getThemeId() {
			return themeId;
		}

		public void setThemeId(int themeId) {
			this.themeId = themeId;
		}

		public String getThemeName() {
			return themeName;
		}

		public void setThemeName(String themeName) {
			this.themeName = themeName;
		}

		/**
		 * themeNameEn is kept independently of themeName; neither is derived from the other.
		 */
		public String getThemeNameEn() {
			return themeNameEn;
		}

		public void setThemeNameEn(String themeNameEn) {
			this.themeNameEn = themeNameEn;
		}

	}
}
