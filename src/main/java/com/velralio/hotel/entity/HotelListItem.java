/*
 * Holds one hotel entry of a list response as a serializable bean that fastjson reads and writes
 * through @JSONField names, most of which keep capitalized wire keys such as "HotelId". Nearly
 * every member is a get/set pair over one field, with no checks and no links between fields. A few
 * members derive values instead: getCommentPoint turns the stored 0–1 score into a whole-number
 * percentage string, getCommentScoreString rounds commentScore to one decimal, and isApartment
 * groups two category codes. The coordinate getters all go through getHotelLocationInfo, which
 * creates an empty CoordinatesInfo on first use when none was set.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;

/**
 * Each instance is filled field by field through the annotated setters and read back through the
 * annotated getters. Most annotated accessors carry their own name, so the JSON key does not
 * depend on how fastjson would derive a name from the method.
 */
public class HotelListItem implements Serializable {
    /**
     * The UID is fixed at 1, so Java serialization accepts streams written with a different field
     * layout; fields missing from the stream keep their default values.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Category codes are compared against HotelCategory. In this class only isApartment reads
     * them, and it checks only codes 2 and 3.
     */
    public final static int HOTEL_CATEGORY_NORMAL = 0;

    /**
     * isApartment returns false for this code, as it does for 0 and for any code outside 0–3.
     */
    public final static int HOTEL_CATEGORY_ECONOMICAL = 1;

    public final static int HOTEL_CATEGORY_APARTMENT = 2;// 公寓

    /**
     * isApartment counts this code as an apartment along with HOTEL_CATEGORY_APARTMENT, so
     * category 3 and category 2 both return true.
     */
    public final static int HOTEL_CATEGORY_ECOMOMICALAPARTMENT = 3;// 经济公寓

    /**
     * 非特殊类型
     */
    public final static int HOTEL_SPECIAL_TYPE_NORMAL = 0;

    /**
     * 7天连锁酒店
     */
    public final static int HOTEL_SPECIAL_TYPE_7DAYS = 1;

    /**
     * 龙脆酒店
     */
    public final static int HOTEL_SPECIAL_TYPE_LONGCUI = 2;// 龙脆酒店

    /**
     * 满减酒店标签
     */
    public String fullCutHotelTag;

    // =====================客人列表返回定义========列表数据结构=================
    /**
     * 酒店id
     */
    private String HotelId;

    /**
     * 酒店名称
     */
    private String HotelName;

    /**
     * 酒店徽章
     */
    private int HotelBadge;

    /**
     * 星级code
     */
    private int StarCode;

    /**
     * 新星级code
     */
    private int NewStarCode;

    /**
     * 地址
     */
    private String Address;

    /**
     * 距离
     */
    private int Distance;

    /**
     * 图片URL
     */
    private String PicUrl;

    /**
     * 推荐房型
     */
    private List<RoomType> RecommendRooms;

    /**
     * 好评数
     */
    private int GoodCommentCount;

    /**
     * 差评数
     */
    private int BadCommentCount;

    /**
     * 总评论数
     */
    private int TotalCommentCount;

    /**
     * 综合评价(0-1)，小于0表示无值
     */
    private double CommentPoint = -1;

    /**
     * 返回最低价格
     */
    private double LowestPrice;

    /**
     * 货币名称
     */
    private String Currency;

    /**
     * 酒店评分
     */
    private double Rating;

    /**
     * 酒店所属区
     */
    private String DistrictName;

    /**
     * 礼品券赠送描述
     */
    private String HotelGiftDesp;

    /**
     * 尾房描述
     */
    private String LastMinutesDesp;

    /**
     * 推荐理由
     */
    private String RecomandReason;

    /**
     * 商圈名称
     */
    private String BusinessAreaName;

    /**
     * 城市ID
     */
    private String CityID;

    /**
     * 特殊酒店类型 0普通、1为7天、2为龙脆
     */
    private int HotelSpecialType;

    /**
     * 酒店评分描述
     */
    private String RatingDesp;

    /**
     * 优惠券
     */
    private int Coupon;

    /**
     * 促销标签
     */
    private int PromotionTypeID;

    /**
     * 原价
     */
    private double LmOriPrice;

    /**
     * 设施码
     */
    private int HotelFacilityCode;

    /**
     * Serialized as "DistanceName" next to the numeric Distance. The two are set on their own, and
     * nothing here keeps the text in line with the number.
     */
    private String DistanceName;

    /**
     * 是否可定标志
     */
    private int FilterFlag;

    /**
     * Kept as a string id alongside BusinessAreaName. Each is written through its own setter, so
     * an id and a name can disagree.
     */
    private String BusinessAreaId;

    /**
     * A string id set independently of DistrictName, under the key "DistrictId".
     */
    private String DistrictId;

    /**
     * The getter isPhoneOnly and the setter setIsPhoneOnly would give different bean property
     * names. Both carry the "IsPhoneOnly" annotation so that reading and writing use one key.
     */
    private boolean IsPhoneOnly;

    /**
     * 主题ID列表
     */
    private int[] ThemeIdList;

    /**
     * 酒店类型 0普通、1为经济、2为公寓、3为经济公寓
     */
    private int HotelCategory;

    /**
     * As with IsPhoneOnly, isUnsigned and setIsUnsigned differ in bean naming, and the shared
     * "IsUnsigned" annotation makes them one JSON property.
     */
    private boolean IsUnsigned;

    /**
     * 是否有红包
     * */
    private int Hongbao;

    /**
     * 最佳周边酒店标志
     */
    private boolean IsAroundSale;

    /**
     * 最低价库存描述
     */
    private String minPriceInventoriesDes;

    /**
     * 交通信息
     */
    private String trafficInfo;

    /**
     * Object-valued reason, serialized under "newRecallReason". It is separate from the
     * RecomandReason string and from the recommendReasons list.
     */
    private NewRecallReason newRecallReason;

    /**
     * This flag is independent of hasFavorited: the two travel under the keys "IsFavorite" and
     * "hasFavorited", and neither setter touches the other.
     */
    private boolean IsFavorite;

    /**
     * The setter is setFiveToOneHotel without the "Is" prefix, so the annotations are what map
     * both accessors to "IsFiveToOneHotel".
     */
    private boolean IsFiveToOneHotel;

    /**
     * The field name starts in lowercase, but its accessors publish it under the capitalized key
     * "IsDiscountHotel".
     */
    private boolean isDiscountHotel;

    /**
     * Published as "DiscountHotelTag", with a capital first letter, through its accessors.
     */
    private String discountHotelTag;

    /**
     * The field and both accessors use the same name, so field-based and method-based mapping
     * agree. Without it, setBlackListPriceCutdown would map to a key without the "is" prefix.
     */
    @JSONField(name = "isBlackListPriceCutdown")
    private boolean isBlackListPriceCutdown;

    @JSONField(name = "isBlackListPriceCutdown")
    public boolean isBlackListPriceCutdown() {
        return isBlackListPriceCutdown;
    }

    @JSONField(name = "isBlackListPriceCutdown")
    public void setBlackListPriceCutdown(boolean blackListPriceCutdown) {
        isBlackListPriceCutdown = blackListPriceCutdown;
    }

    /**
     * 黑名单降价文案
     */
    private String minPriceCutdownDes;

    @JSONField(name = "minPriceCutdownDes")
    public String getMinPriceCutdownDes() {
        return minPriceCutdownDes;
    }

    @JSONField(name = "minPriceCutdownDes")
    public void setMinPriceCutdownDes(String minPriceCutdownDes) {
        this.minPriceCutdownDes = minPriceCutdownDes;
    }

    /**
     * This list is distinct from LeftTagInfos. The two are separate fields under separate keys,
     * and each setter fills only its own list.
     */
    @JSONField(name = "appLeftSideTags")
    public List<ProductTagInfo> getAppLeftSideTags() {
        return appLeftSideTags;
    }

    @JSONField(name = "appLeftSideTags")
    public void setAppLeftSideTags(List<ProductTagInfo> appLeftSideTags) {
        this.appLeftSideTags = appLeftSideTags;
    }

    private List<ProductTagInfo> appLeftSideTags;// 左侧标签

    /**
     * 是否是携程的推广礼遇
     */
    private boolean isCtripPromotionPriviledge;

    /**
     * The annotation keeps the "is" prefix on the wire; default bean naming of isX/setX would drop
     * it.
     */
    @JSONField(name = "isCtripPromotionPriviledge")
    public boolean isCtripPromotionPriviledge() {
        return isCtripPromotionPriviledge;
    }

    @JSONField(name = "isCtripPromotionPriviledge")
    public void setCtripPromotionPriviledge(boolean ctripPromotionPriviledge) {
        isCtripPromotionPriviledge = ctripPromotionPriviledge;
    }

    /**
     * 促销前的最低价减优惠后价格
     */
    private BigDecimal minPriceSubCouponPromotionBefore = BigDecimal.ZERO;

    /**
     * The field starts as BigDecimal.ZERO, so an instance whose JSON lacks this key reports 0
     * rather than null. The setter still accepts null and stores it as given.
     */
    @JSONField(name = "minPriceSubCouponPromotionBefore")
    public BigDecimal getMinPriceSubCouponPromotionBefore() {
        return minPriceSubCouponPromotionBefore;
    }

    @JSONField(name = "minPriceSubCouponPromotionBefore")
    public void setMinPriceSubCouponPromotionBefore(BigDecimal minPriceSubCouponPromotionBefore) {
        this.minPriceSubCouponPromotionBefore = minPriceSubCouponPromotionBefore;
    }

    private String recommendAdName;

    @JSONField(name = "recommendAdName")
    public String getRecommendAdName() {
        return recommendAdName;
    }

    @JSONField(name = "recommendAdName")
    public void setRecommendAdName(String recommendAdName) {
        this.recommendAdName = recommendAdName;
    }

    /**
     * Annotated on the field as well as on both accessors, with one name, so either mapping route
     * yields "hotelBrandAndCorp".
     */
    @JSONField(name = "hotelBrandAndCorp")
    private HotelBrandAndCorp hotelBrandAndCorp;

    @JSONField(name = "hotelBrandAndCorp")
    public HotelBrandAndCorp getHotelBrandAndCorp() {
        return hotelBrandAndCorp;
    }

    @JSONField(name = "hotelBrandAndCorp")
    public void setHotelBrandAndCorp(HotelBrandAndCorp hotelBrandAndCorp) {
        this.hotelBrandAndCorp = hotelBrandAndCorp;
    }

    /**
     * 榜单信息
     */
    private List<RankingListInfo> rankList;

    @JSONField(name = "rankList")
    public List<RankingListInfo> getRankList() {
        return rankList;
    }

    @JSONField(name = "rankList")
    public void setRankList(List<RankingListInfo> rankList) {
        this.rankList = rankList;
    }

    /**
     * This boolean ad flag is set independently of recommendAdName and of isRecommendHotel; no
     * method here relates the three.
     */
    private boolean isRecommendAD;

    @JSONField(name = "isRecommendAD")
    public boolean isRecommendAD() {
        return isRecommendAD;
    }

    @JSONField(name = "isRecommendAD")
    public void setRecommendAD(boolean recommendAD) {
        isRecommendAD = recommendAD;
    }

    @JSONField(name = "highestDiscount")
    private HighDiscountItem highestDiscount;

    @JSONField(name = "highestDiscount")
    public HighDiscountItem getHighestDiscount() {
        return highestDiscount;
    }

    @JSONField(name = "highestDiscount")
    public void setHighestDiscount(HighDiscountItem highestDiscount) {
        this.highestDiscount = highestDiscount;
    }

    @JSONField(name = "minPriceInventoriesDes")
    public String getMinPriceInventoriesDes() {
        return minPriceInventoriesDes;
    }

    @JSONField(name = "minPriceInventoriesDes")
    public void setMinPriceInventoriesDes(String minPriceInventoriesDes) {
        this.minPriceInventoriesDes = minPriceInventoriesDes;
    }

    @JSONField(name = "trafficInfo")
    public String getTrafficInfo() {
        return trafficInfo;
    }

    @JSONField(name = "trafficInfo")
    public void setTrafficInfo(String trafficInfo) {
        this.trafficInfo = trafficInfo;
    }

    /**
     * Explicitly starts false, which is also the Java default. It is not linked to IsFavorite.
     */
    private boolean hasFavorited = false;

    @JSONField(name = "hasFavorited")
    public boolean isHasFavorited() {
        return hasFavorited;
    }

    @JSONField(name = "hasFavorited")
    public void setHasFavorited(boolean hasFavorited) {
        this.hasFavorited = hasFavorited;
    }

    /**
     * This list is separate from the single RecomandReason string; both can be set on the same
     * item.
     */
    private List<RecommendReason> recommendReasons;

    /**
     * 浏览过X酒店
     */
    private String browseDesc;

    private String browseDateStr; // 浏览日期

    /**
     * 浏览过X酒店
     */
    @JSONField(name = "browseDesc")
    public String getBrowseDesc() {
        return browseDesc;
    }

    /**
     * 浏览过X酒店
     */
    @JSONField(name = "browseDesc")
    public void setBrowseDesc(String browseDesc) {
        this.browseDesc = browseDesc;
    }

    public String getBrowseDateStr() {
        return browseDateStr;
    }

    public void setBrowseDateStr(String browseDateStr) {
        this.browseDateStr = browseDateStr;
    }

    @JSONField(name = "HotelBadge")
    public int getHotelBadge() {
        return HotelBadge;
    }

    @JSONField(name = "HotelBadge")
    public void setHotelBadge(int hotelBadge) {
        HotelBadge = hotelBadge;
    }

    /**
     * The accessors come before the field they wrap; the field itself is declared just below them.
     */
    @JSONField(name = "PromoteBookingTip")
    public String getPromoteBookingTip() {
        return PromoteBookingTip;
    }

    @JSONField(name = "PromoteBookingTip")
    public void setPromoteBookingTip(String promoteBookingTip) {
        PromoteBookingTip = promoteBookingTip;
    }

    /**
     * 推广标签
     */
    private String PromoteBookingTip;

    @JSONField(name = "CommentMainTag")
    public String getCommentMainTag() {
        return CommentMainTag;
    }

    @JSONField(name = "CommentMainTag")
    public void setCommentMainTag(String commentMainTag) {
        CommentMainTag = commentMainTag;
    }

    // 评价核心标签
    private String CommentMainTag;

    /**
     * This price is stored independently of showHourPrice; nothing in this class hides or clears
     * it when the flag is false.
     */
    @JSONField(name = "hourLowestPriceSubCoupon")
    public double getHourLowestPriceSubCoupon() {
        return hourLowestPriceSubCoupon;
    }

    @JSONField(name = "hourLowestPriceSubCoupon")
    public void setHourLowestPriceSubCoupon(double hourLowestPriceSubCoupon) {
        this.hourLowestPriceSubCoupon = hourLowestPriceSubCoupon;
    }

    @JSONField(name = "showHourPrice")
    public boolean isShowHourPrice() {
        return showHourPrice;
    }

    @JSONField(name = "showHourPrice")
    public void setShowHourPrice(boolean showHourPrice) {
        this.showHourPrice = showHourPrice;
    }

    /**
     * 钟点房最低价减优惠后价格
     */
    private double hourLowestPriceSubCoupon;

    /**
     * 是否展示钟点房价格
     */
    private boolean showHourPrice;

    /**
     * The field name starts in lowercase, but the list is published under "ActivityTags".
     */
    @JSONField(name = "ActivityTags")
    public List<HotelActivityTag> getActivityTags() {
        return activityTags;
    }

    @JSONField(name = "ActivityTags")
    public void setActivityTags(List<HotelActivityTag> activityTags) {
        this.activityTags = activityTags;
    }

    // 活动标签
    private List<HotelActivityTag> activityTags;

    /**
     * The getter name getnDiscount does not follow bean capitalization, so the "nDiscount"
     * annotation fixes the key. This value is separate from disCount, which uses the "DisCount"
     * key.
     */
    private double nDiscount;

    @JSONField(name = "nDiscount")
    public double getnDiscount() {
        return nDiscount;
    }

    @JSONField(name = "nDiscount")
    public void setnDiscount(double nDiscount) {
        this.nDiscount = nDiscount;
    }

    @JSONField(name = "recommendReasons")
    public List<RecommendReason> getRecommendReasons() {
        return recommendReasons;
    }

    @JSONField(name = "recommendReasons")
    public void setRecommendReasons(List<RecommendReason> recommendReasons) {
        this.recommendReasons = recommendReasons;
    }

    /**
     * The backing field is public, so code can change it directly as well as through this setter.
     */
    @JSONField(name = "LowestPriceSubCoupon")
    public double getLowestPriceSubCoupon() {
        return LowestPriceSubCoupon;
    }

    @JSONField(name = "LowestPriceSubCoupon")
    public void setLowestPriceSubCoupon(double lowestPriceSubCoupon) {
        LowestPriceSubCoupon = lowestPriceSubCoupon;
    }

    /**
     * Getters and setters are listed separately further down, and each pair shares one annotated
     * key.
     */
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

    /**
     * Returns the raw int with no validation. Comparing it with the HOTEL_SPECIAL_TYPE_* constants
     * is left to callers.
     */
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
    public int getHotelFacilityCode() {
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

    @JSONField(name = "IsPhoneOnly")
    public boolean isPhoneOnly() {
        return IsPhoneOnly;
    }

    /**
     * Returns the stored array itself, so a caller that writes into it changes this item's data.
     */
    @JSONField(name = "ThemeIdList")
    public int[] getThemeIdList() {
        return ThemeIdList;
    }

    @JSONField(name = "HotelCategory")
    public int getHotelCategory() {
        return HotelCategory;
    }

    @JSONField(name = "IsUnsigned")
    public boolean isUnsigned() {
        return IsUnsigned;
    }

    /**
     * Derived from HotelCategory only. For example, 3 gives true, 2 gives true, 1 gives false, and
     * an unexpected 5 gives false. Unlike getLatitude, it is not marked serialize = false.
     */
    public boolean isApartment() {
        return (HotelCategory == HOTEL_CATEGORY_APARTMENT || HotelCategory == HOTEL_CATEGORY_ECOMOMICALAPARTMENT);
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
    public void setNewStarCode(int newStarCode) {
        NewStarCode = newStarCode;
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

    /**
     * The doubled "isIs" name comes from the field name IsAroundSale. The annotation maps it,
     * together with setIsAroundSale, to "IsAroundSale".
     */
    @JSONField(name = "IsAroundSale")
    public boolean isIsAroundSale() {
        return IsAroundSale;
    }

    /**
     * Takes a double, but getCommentPoint under the same "CommentPoint" key returns a String. So
     * the JSON read in carries a number, and the JSON written out carries the formatted
     * percentage.
     */
    @JSONField(name = "CommentPoint")
    public void setCommentPoint(double commentPoint) {
        this.CommentPoint = commentPoint;
    }

    @JSONField(name = "LowestPrice")
    public void setLowestPrice(double LowestPrice) {
        this.LowestPrice = LowestPrice;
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
    public void setHotelFacilityCode(int HotelFacilityCode) {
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
    public void setIsPhoneOnly(boolean isPhoneOnly) {
        IsPhoneOnly = isPhoneOnly;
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

    @JSONField(name = "IsAroundSale")
    public void setIsAroundSale(boolean IsAroundSale) {
        this.IsAroundSale = IsAroundSale;
    }

    @JSONField(name = "IsFavorite")
    public boolean isFavorite() {
        return IsFavorite;
    }

    /**
     * The parameter name differs from the field, but the value goes straight into IsFavorite
     * unchanged.
     */
    @JSONField(name = "IsFavorite")
    public void setIsFavorite(boolean isIncludeFavorites) {
        this.IsFavorite = isIncludeFavorites;
    }

    @JSONField(name = "IsFiveToOneHotel")
    public boolean isFiveToOneHotel() {
        return IsFiveToOneHotel;
    }

    @JSONField(name = "IsFiveToOneHotel")
    public void setFiveToOneHotel(boolean isFiveToOneHotel) {
        this.IsFiveToOneHotel = isFiveToOneHotel;
    }

    @JSONField(name = "IsDiscountHotel")
    public boolean isDiscountHotel() {
        return isDiscountHotel;
    }

    @JSONField(name = "IsDiscountHotel")
    public void setIsDiscountHotel(boolean isDiscountHotel) {
        this.isDiscountHotel = isDiscountHotel;
    }

    @JSONField(name = "DiscountHotelTag")
    public String getDiscountHotelTag() {
        return discountHotelTag;
    }

    @JSONField(name = "DiscountHotelTag")
    public void setDiscountHotelTag(String discountHotelTag) {
        this.discountHotelTag = discountHotelTag;
    }

    @JSONField(name = "newRecallReason")
    public NewRecallReason getNewRecallReason() {
        return newRecallReason;
    }

    @JSONField(name = "newRecallReason")
    public void setNewRecallReason(NewRecallReason newRecallReason) {
        this.newRecallReason = newRecallReason;
    }

    /**
     * The declared type is the concrete HashMap keyed by Integer, so a caller must supply a
     * HashMap and not just any Map.
     */
    @JSONField(name = "TagInfos")
    public HashMap<Integer, ProductTagInfo> getTagInfos() {
        return TagInfos;
    }

    @JSONField(name = "TagInfos")
    public void setTagInfos(HashMap<Integer, ProductTagInfo> tagInfos) {
        TagInfos = tagInfos;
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

    @JSONField(name = "TeJiaTagInfos")
    public List<TeJiaTagInfo> getTeJiaTagInfos() {
        return TeJiaTagInfos;
    }

    @JSONField(name = "TeJiaTagInfos")
    public void setTeJiaTagInfos(List<TeJiaTagInfo> teJiaTagInfos) {
        TeJiaTagInfos = teJiaTagInfos;
    }

    /**
     * A separate list from TagInfos, LeftTagInfos and RightTagInfos. Each is filled only through
     * its own setter.
     */
    private List<TeJiaTagInfo> TeJiaTagInfos;

    @JSONField(name = "DisCount")
    public double getDisCount() {
        return disCount;
    }

    @JSONField(name = "DisCount")
    public void setDisCount(double disCount) {
        this.disCount = disCount;
    }

    private double disCount;

    /**
     * Stored as a long, while the other price-like amounts in this class are doubles or
     * BigDecimal.
     */
    @JSONField(name = "HighSub")
    public long getHighSub() {
        return HighSub;
    }

    @JSONField(name = "HighSub")
    public void setHighSub(long highSub) {
        HighSub = highSub;
    }

    // 标签
    private HashMap<Integer, ProductTagInfo> TagInfos;

    /**
     * LeftTagInfos and RightTagInfos are independent lists, and neither is derived from the
     * TagInfos map.
     */
    private List<ProductTagInfo> LeftTagInfos;

    private List<ProductTagInfo> RightTagInfos;

    // 最高立减
    private long HighSub;

    @JSONField(name = "loom")
    public String getLoom() {
        return loom;
    }

    @JSONField(name = "loom")
    public void setLoom(String loom) {
        this.loom = loom;
    }

    private String loom;

    /**
     * Builds a display string from the stored 0–1 score instead of returning the double. A
     * negative value, such as the default of -1, gives null. Exactly 0 gives an empty string. Any
     * other value is scaled to a whole percentage, so 0.856 gives "86".
     */
    @JSONField(name = "CommentPoint")
    public String getCommentPoint() {
        // The initial null is overwritten on every branch; it only satisfies definite assignment.
        String commentPointStr = null;
        // A negative value marks "no score", so the result is null rather than a formatted number.
        if (CommentPoint < 0)
            commentPointStr = null;
        else if (CommentPoint == 0)
            commentPointStr = "";
        else {
            // A new NumberFormat is built on each call. NumberFormat instances are not
            // thread-safe, and this avoids sharing one across callers. It follows the default
            // locale, so grouping and digit symbols can vary with it.
            NumberFormat format = NumberFormat.getInstance();
            // With no fraction digits, the value is rounded to a whole number using NumberFormat's
            // default HALF_EVEN mode.
            format.setMaximumFractionDigits(0);
            // Scales 0–1 to 0–100 before formatting. For example, 0.7 becomes 70 and is printed as
            // "70".
            commentPointStr = format.format(CommentPoint * 100);
        }
        return commentPointStr;
    }

    /**
     * 最低价格减去当前优惠券能抵扣的金额
     */
    public double LowestPriceSubCoupon;

    /**
     * 是否满减酒店
     */
    public boolean isFullCutHotel;

    /**
     * The field behind this getter is public, so it can also be read or set directly.
     */
    @JSONField(name = "IsFullCutHotel")
    public boolean isFullCutHotel() {
        return isFullCutHotel;
    }

    @JSONField(name = "IsFullCutHotel")
    public void setFullCutHotel(boolean isFullCutHotel) {
        this.isFullCutHotel = isFullCutHotel;
    }

    /**
     * The backing fullCutHotelTag is a public field declared near the top of the class.
     */
    @JSONField(name = "FullCutHotelTag")
    public String getFullCutHotelTag() {
        return fullCutHotelTag;
    }

    @JSONField(name = "FullCutHotelTag")
    public void setFullCutHotelTag(String fullCutHotelTag) {
        this.fullCutHotelTag = fullCutHotelTag;
    }

    /**
     * Kept as an int rather than a boolean; any value a caller sets is passed through unchanged.
     */
    @JSONField(name = "Hongbao")
    public int getHongbao() {
        return Hongbao;
    }

    @JSONField(name = "Hongbao")
    public void setHongbao(int hongbao) {
        Hongbao = hongbao;
    }

    /**
     * This field can be null until it is set. getCommentScoreString calls setScale on it, so it
     * needs a value first.
     */
    private BigDecimal commentScore;

    private String commentDes;

    private boolean isRecommendHotel;

    private String appNewMemberLoginDes;

    /**
     * The annotations pin the lowercase key "hasbook" on both accessors.
     */
    private boolean hasbook;

    /**
     * It stays null until it is set or until getHotelLocationInfo first runs. All four coordinate
     * getters go through that method.
     */
    private CoordinatesInfo hotelLocationInfo;

    private int praiseHotelRank;

    public BigDecimal getCommentScore() {
        return commentScore;
    }

    /**
     * 评分保留一位小数（四舍五入）
     */
    @JSONField(serialize = false)
    public BigDecimal getCommentScoreString() {
        // Returns a new BigDecimal rounded HALF_UP to one decimal, leaving commentScore unchanged.
        // For example, 4.65 gives 4.7 and 4.64 gives 4.6. A null commentScore throws a
        // NullPointerException here. It is marked serialize = false, so it never appears in
        // output.
        return commentScore.setScale(1, BigDecimal.ROUND_HALF_UP);
    }

    public void setCommentScore(BigDecimal commentScore) {
        this.commentScore = commentScore;
    }

    public String getCommentDes() {
        return commentDes;
    }

    public void setCommentDes(String commentDes) {
        this.commentDes = commentDes;
    }

    public boolean isRecommendHotel() {
        return isRecommendHotel;
    }

    public void setRecommendHotel(boolean isRecommendHotel) {
        this.isRecommendHotel = isRecommendHotel;
    }

    public String getAppNewMemberLoginDes() {
        return appNewMemberLoginDes;
    }

    public void setAppNewMemberLoginDes(String appNewMemberLoginDes) {
        this.appNewMemberLoginDes = appNewMemberLoginDes;
    }

    @JSONField(name = "hasbook")
    public boolean isHasbook() {
        return hasbook;
    }

    @JSONField(name = "hasbook")
    public void setHasbook(boolean hasbook) {
        this.hasbook = hasbook;
    }

    /**
     * Never returns null. If no location was set, it stores and returns a new CoordinatesInfo, so
     * the field is no longer null after the first call. Coordinates then come from whatever
     * CoordinatesInfo holds by default.
     */
    public CoordinatesInfo getHotelLocationInfo() {
        if (hotelLocationInfo == null) {
            hotelLocationInfo = new CoordinatesInfo();
        }
        return hotelLocationInfo;
    }

    /**
     * Passing null resets the field, and the next coordinate read creates a fresh CoordinatesInfo
     * again.
     */
    @JSONField(name = "hotelLocationInfo")
    public void setHotelLocationInfo(CoordinatesInfo hotelLocationInfo) {
        this.hotelLocationInfo = hotelLocationInfo;
    }

    /**
     * Reads the bd09 pair through getHotelLocationInfo, so a missing location does not cause a
     * null dereference. These two getters are not marked serialize = false, unlike the gcj02 ones
     * below.
     */
    public double getBaiduLatitude() {
        return getHotelLocationInfo().getLatbd09();
    }

    public double getBaiduLongitude() {
        return getHotelLocationInfo().getLngbd09();
    }

    /**
     * The gcj02 latitude, the "common" system that HotelUtils.convertGPS2Baidu converts from
     * (in Hong Kong and Macao it equals the GPS value).
     */
    @JSONField(serialize = false)
    public double getLatitude() {
        return getHotelLocationInfo().getLatgcj02();
    }

    /**
     * This is the gcj02 longitude, which pairs with getLatitude. It is excluded from serialization
     * just like getLatitude.
     */
    @JSONField(serialize = false)
    public double getLongitude() {
        return getHotelLocationInfo().getLnggcj02();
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
     * A public field with no accessors, read and written directly. It starts false.
     */
    public boolean isHotelBrowser = false;

}
