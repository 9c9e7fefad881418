/*
 * Carries the result of a hotel list query for fastjson: an error flag and message, the hotel list
 * with its counts and minimum price, and many display switches, recommendations, filters and
 * coupon details. Most properties can be reached two ways: as public fields, and through
 * getter/setter pairs whose @JSONField names fix the JSON keys, often with capitalization that
 * differs from the Java names. The only behavior beyond accessors is clearHotelData. It resets the
 * hotel-result part of the object and leaves the error, coupon, filter and recommendation state as
 * it was.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 查询酒店列表实体
 * 
 */
public class HotelListResponse implements Serializable {

	/**
	 * 是否错误(为true时, 取ErrorMessage中的数据弹窗显示)
	 */
	public boolean IsError = false;

	/**
	 * 错误信息(前台展示)
	 */
	public String ErrorMessage = "";

	/**
	 * 酒店总数量(搜索不到酒店为0)
	 */
	public int HotelCount;

	/**
	 * 酒店列表信息
	 */
	public List<HotelListItem> HotelList;

	/**
	 * 是否是从KPI获取数据(实时价格)
	 */
	public boolean IsDataFromKPI;

	/**
	 * 最低价信息
	 */
	public double MinPrice;

	/**
	 * 红包酒店个数
	 */
	public int HotelHongbaoCnt;

	/**
	 * 是否有红包
	 */
	public boolean HasHongbao;

	/**
	 * 酉截酒店个数
	 */
	public int HotelLmCnt;

	/**
	 * Public field with no accessor, so callers read and write the list directly.
	 */
	public List<PSGHotelInfo> PSGHotels;

	/**
	 * 代表用户 登录之后 悬浮窗口是否要显示
	 */
	public boolean ShowMeCenter;
	
	/**
	 * 优惠酒店数量
	 */
	public int discountHotelCnt;
	
	/**
	 * 优惠酒店确认页地址
	 */
	private String discountHotelUrl;

	/**
	 * 快速筛选
	 */
	public List<FastFilterIns> FastFilterIns;

	/**
	 * 优惠全信息
	 */
	public List<DiscountNum> discountList;

	/**
	 * 满减个数
	 */
	private int fullCutCount;

	/**
	 * 列表是否显示该补贴价格; 为true 显示, 反之隐藏
	 */
	private boolean IsShowSubCouponPrice;

	/**
	 * Annotated with HotelFilterInfos, the same key as its getter and its setter further down, so
	 * the field and both accessors share one JSON name.
	 */
	@JSONField(name = "HotelFilterInfos")
	private List<HotelFilterInfo> hotelFilterInfos;

	/**
	 * 猜你喜欢 1:不展示 0:展示猜你喜欢
	 */
	public int talentRecType;

	public String SessionId;

	/**
	 * 新会员登录banner
	 */
	public List<String> appNewMemberLoginBanner;

	/**
	 * 猜你喜欢酒店列表信息 否 List<TalentRecommend>
	 */
	public List<TalentRecommend> talentRecommends;

	/**
	 * Has the same element type as FastFilterIns but is a separate list under its own key,
	 * newFastFilterIns. Nothing here copies entries between the two.
	 */
	public List<FastFilterIns> newFastFilterIns;

	/**
	 * Set independently of SurroundRecomHotels; no code here keeps this count equal to that list's
	 * size.
	 */
	private int surroundRecomHotelNum;

	/**
	 * Exposed through its accessors under the key DestinationCorrection, not under the field's own
	 * name.
	 */
	public DestinationCorrection destinationCorrectInfo;

	public int enHanceCouponTipType;
	/**
	 * Starts as an empty list, so getEnhanceCouponBannerDes returns a non-null list unless a
	 * caller passes null to the setter.
	 */
	public ArrayList<String> enhanceCouponBannerDes = new ArrayList<String>();

	/**
	 * Private, so it is reachable only through the accessors keyed cityHotelRankings.
	 */
	private List<CityHotelRanking> cityHotelRankings;

	/**
	 * 酒店Tips及摘要
	 */
	private List<TipsGather> tipsGathers;
	
	/**
	 * Public, and also exposed through accessors under the same key, rankListHotelCount.
	 */
	public int rankListHotelCount;
	@Deprecated
	public List<HotelFavoriteRank> hotelFavoriteRankList;

	/**
	 * Backed by the private prerogativeRule field, which is declared just below the setter.
	 */
	@JSONField(name = "prerogativeRule")
	public String getPrerogativeRule() {
		return prerogativeRule;
	}

	@JSONField(name = "prerogativeRule")
	public void setPrerogativeRule(String prerogativeRule) {
		this.prerogativeRule = prerogativeRule;
	}

	private String prerogativeRule;

	@JSONField(name = "tipsGathers")
	public List<TipsGather> getTipsGathers() {
		return tipsGathers;
	}

	@JSONField(name = "tipsGathers")
	public void setTipsGathers(List<TipsGather> tipsGathers) {
		this.tipsGathers = tipsGathers;
	}

	@JSONField(name = "rankListHotelCount")
	public int getRankListHotelCount() {
		return rankListHotelCount;
	}

	@JSONField(name = "rankListHotelCount")
	public void setRankListHotelCount(int rankListHotelCount) {
		this.rankListHotelCount = rankListHotelCount;
	}

	@JSONField(name = "cityHotelRankings")
	public List<CityHotelRanking> getCityHotelRankings() {
		return cityHotelRankings;
	}

	@JSONField(name = "cityHotelRankings")
	public void setCityHotelRankings(List<CityHotelRanking> cityHotelRankings) {
		this.cityHotelRankings = cityHotelRankings;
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

	@JSONField(name = "enhanceCouponBannerDes")
	public void setEnhanceCouponBannerDes(ArrayList<String> enhanceCouponBannerDes) {
		this.enhanceCouponBannerDes = enhanceCouponBannerDes;
	}

	/**
	 * Getter and setter share the key DestinationCorrection, which differs from the field name
	 * destinationCorrectInfo, so reading and writing JSON both use that one key.
	 */
	@JSONField(name = "DestinationCorrection")
	public DestinationCorrection getDestinationCorrectInfo() {
		return destinationCorrectInfo;
	}

	@JSONField(name = "DestinationCorrection")
	public void setDestinationCorrectInfo(DestinationCorrection destinationCorrectInfo) {
		this.destinationCorrectInfo = destinationCorrectInfo;
	}

	@JSONField(name = "SurroundRecomHotelNum")
	public int getSurroundRecomHotelNum() {
		return surroundRecomHotelNum;
	}

	@JSONField(name = "SurroundRecomHotelNum")
	public void setSurroundRecomHotelNum(int surroundRecomHotelNum) {
		this.surroundRecomHotelNum = surroundRecomHotelNum;
	}

	/**
	 * The matching setter sits further down, next to setTalentRecType; both use the key
	 * HotelFilterInfos.
	 */
	@JSONField(name = "HotelFilterInfos")
	public List<HotelFilterInfo> getHotelFilterInfos() {
		return hotelFilterInfos;
	}

	/**
	 * 获取优惠全信息
	 * 
	 * @return
	 */

	@JSONField(name = "DiscountList")
	public List<DiscountNum> getDiscountList() {
		return discountList;
	}

	/**
	 * 设置优惠全信息
	 * 
	 */

	@JSONField(name = "DiscountList")
	public void setDiscountList(List<DiscountNum> discountList) {
		this.discountList = discountList;
	}

	@JSONField(name = "displayBrowseHistoryEntrance")
	public boolean isDisplayBrowseHistoryEntrance() {
		return displayBrowseHistoryEntrance;
	}

	@JSONField(name = "displayBrowseHistoryEntrance")
	public void setDisplayBrowseHistoryEntrance(boolean displayBrowseHistoryEntrance) {
		this.displayBrowseHistoryEntrance = displayBrowseHistoryEntrance;
	}

	private boolean displayBrowseHistoryEntrance;

	@JSONField(name = "newFastFilterIns")
	public List<FastFilterIns> getNewFastFilterIns() {
		return newFastFilterIns;
	}

	@JSONField(name = "newFastFilterIns")
	public void setNewFastFilterIns(List<FastFilterIns> newFastFilterIns) {
		this.newFastFilterIns = newFastFilterIns;
	}

	@JSONField(name = "talentRecommends")
	public List<TalentRecommend> getTalentRecommends() {
		return talentRecommends;
	}

	@JSONField(name = "talentRecommends")
	public void setTalentRecommends(List<TalentRecommend> talentRecommends) {
		this.talentRecommends = talentRecommends;
	}

	/**
	 * The field has the same name as its element type. In List<FastFilterIns> the name resolves to
	 * the type, and in the return statement it resolves to the field.
	 */
	@JSONField(name = "FastFilterIns")
	public List<FastFilterIns> getFastFilterIns() {
		return FastFilterIns;
	}

	@JSONField(name = "FastFilterIns")
	public void setFastFilterIns(List<FastFilterIns> fastFilterInfo) {
		this.FastFilterIns = fastFilterInfo;
	}

	@JSONField(name = "FullCutCount")
	public int getFullCutCount() {
		return fullCutCount;
	}

	@JSONField(name = "FullCutCount")
	public void setFullCutCount(int fullCutCount) {
		this.fullCutCount = fullCutCount;
	}

	@JSONField(name = "IsShowSubCouponPrice")
	public boolean isShowSubCouponPrice() {
		return IsShowSubCouponPrice;
	}

	@JSONField(name = "IsShowSubCouponPrice")
	public void setIsShowSubCouponPrice(boolean IsShowSubCouponPrice) {
		this.IsShowSubCouponPrice = IsShowSubCouponPrice;
	}

	/**
	 * A fixed serialVersionUID stops Java serialization from deriving a new one when fields are
	 * added or removed.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 获取当前列表页所有酒店红包数量
	 * 
	 * @return
	 */
	@JSONField(name = "HotelHongbaoCnt")
	public int getHotelHongbaoCnt() {
		return HotelHongbaoCnt;
	}

	/**
	 * 设置当前列表页所有酒店红包数量
	 * 
	 */
	@JSONField(name = "HotelHongbaoCnt")
	public void setHotelHongbaoCnt(int HotelHongbaoCnt) {
		this.HotelHongbaoCnt = HotelHongbaoCnt;
	}

	/**
	 * 获取当前列表页所有酒店是否有红包
	 * 
	 * @return
	 */
	@JSONField(name = "HasHongbao")
	public boolean isHasHongbao() {
		return HasHongbao;
	}

	/**
	 * 设置当前列表页所有酒店是否有红包
	 * 
	 */
	@JSONField(name = "HasHongbao")
	public void setHasHongbao(boolean isHasHongbao) {
		this.HasHongbao = isHasHongbao;
	}

	/**
	 * 替换的酒店列表信息
	 */
	public List<HotelListItem> SurroundRecomHotels;

	/**
	 * 到店付数量（根据XX筛选条件得到的数量）
	 */
	private int AroundSaleHotelCnt = 0;

	/**
	 * 到店付 特惠tips
	 */
	private String TeJiaTip;

	private boolean isUseNewRecallReason;

	private boolean isUseNewRecallReason4Recom;

	public CreditFlashLiveIns creditFlashLiveIns;

	/**
	 * 搜索推荐类型 0-直接搜索（关键词命中），1-偏好搜索（全城范围），2-偏好搜索（缩小到1km），3-偏好搜索（缩小到5km）,4
	 * -偏好搜索（缩小到10km）,5-偏好搜索（缩小到20km）,6-偏好搜索（缩小到50km）
	 */
	public int recallSearchType;

	/**
	 * 搜索推荐景区酒店直径, 单位km
	 */
	public int recallRadius;

	/**
	 * 0-无纠错，1-表示添加了纠错，纠错到某市的某商圈，2-表示添加了纠错，只纠错了城市
	 */
	private int errorCorrection;

	/**
	 * 点评每日推荐酒店
	 */
	private HotelListItem praiseHotelTop1;

	/**
	 * 酒店推荐关键词
	 */
	private List<HotelFilterInfo> hotHotelFilterInfos;

	@JSONField(name = "errorCorrection")
	public int getErrorCorrection() {
		return errorCorrection;
	}

	@JSONField(name = "errorCorrection")
	public void setErrorCorrection(int errorCorrection) {
		this.errorCorrection = errorCorrection;
	}

	@JSONField(name = "recallSearchType")
	public int getRecallSearchType() {
		return recallSearchType;
	}

	@JSONField(name = "recallSearchType")
	public void setRecallSearchType(int recallSearchType) {
		this.recallSearchType = recallSearchType;
	}

	@JSONField(name = "recallRadius")
	public int getRecallRadius() {
		return recallRadius;
	}

	@JSONField(name = "recallRadius")
	public void setRecallRadius(int recallRadius) {
		this.recallRadius = recallRadius;
	}

	public String getSessionId() {
		return SessionId;
	}

	public void setSessionId(String sessionId) {
		SessionId = sessionId;
	}

	@JSONField(name = "TalentRecType")
	public int getTalentRecType() {
		return talentRecType;
	}

	@JSONField(name = "TalentRecType")
	public void setTalentRecType(int talentRecType) {
		this.talentRecType = talentRecType;
	}

	@JSONField(name = "HotelFilterInfos")
	public void setHotelFilterInfos(List<HotelFilterInfo> hotelFilterInfos) {
		this.hotelFilterInfos = hotelFilterInfos;
	}

	/**
	 * 是否错误(为true时, 取ErrorMessage中的数据弹窗显示)
	 * 
	 * @return
	 */
	@JSONField(name = "IsError")
	public boolean isError() {
		// IsError has no setter. Code sets the public field directly, and the flag stays false
		// until something does.
		return IsError;
	}

	/**
	 * 错误信息(前台展示)
	 * 
	 * @return
	 */
	@JSONField(name = "ErrorMessage")
	public String getErrorMessage() {
		return ErrorMessage;
	}

	/**
	 * 酒店总数量(搜索不到酒店为0)
	 * 
	 * @return
	 */
	@JSONField(name = "HotelCount")
	public int getHotelCount() {
		// HotelCount has no setter and is not derived from HotelList; nothing here ties it to the
		// list's size.
		return HotelCount;
	}

	/**
	 * 酒店列表信息
	 * 
	 * @return
	 */
	@JSONField(name = "HotelList")
	public List<HotelListItem> getHotelList() {
		return HotelList;
	}

	/**
	 * 是否是从KPI获取数据(实时价格)
	 * 
	 * @return
	 */
	@JSONField(name = "IsDataFromKPI")
	public boolean isDataFromKPI() {
		return IsDataFromKPI;
	}

	/**
	 * 最低价信息
	 * 
	 * @return
	 */
	@JSONField(name = "MinPrice")
	public double getMinPrice() {
		// A double that starts at 0.0; clearHotelData sets it back to 0, so after clearing the
		// reported minimum is 0.
		return MinPrice;
	}

	/**
	 * 酉截酒店个数
	 */
	@JSONField(name = "HotelLmCnt")
	public int getHotelLmCnt() {
		return HotelLmCnt;
	}

	/**
	 * 优惠酒店数量
	 */
	@JSONField(name = "DiscountHotelCnt")
	public int getDiscountHotelCnt() {
		return discountHotelCnt;
	}

	/**
	 * 优惠酒店数量
	 */
	@JSONField(name = "DiscountHotelCnt")
	public void setDiscountHotelCnt(int discountHotelCnt) {
		this.discountHotelCnt = discountHotelCnt;
	}

	/**
	 * 优惠酒店确认页地址
	 */
	@JSONField(name = "DiscountHotelUrl")
	public String getDiscountHotelUrl() {
		return discountHotelUrl;
	}

	/**
	 * 优惠酒店确认页地址
	 */
	@JSONField(name = "DiscountHotelUrl")
	public void setDiscountHotelUrl(String discountHotelUrl) {
		this.discountHotelUrl = discountHotelUrl;
	}

	/**
	 * 清空酒店数据
	 */
	public void clearHotelData() {
		// Resets only the hotel-result fields. For example, HotelCount 25, MinPrice 199.0 and
		// HotelLmCnt 3 all become 0, while the error state, HotelHongbaoCnt, the discount counts,
		// the filters and SurroundRecomHotels keep their values.
		HotelCount = 0;
		IsDataFromKPI = false;
		MinPrice = 0;
		HotelLmCnt = 0;
		// The list is emptied in place rather than replaced, so any other holder of the same list
		// object also sees it empty. The null check covers a response whose list was never set.
		if (HotelList != null) {
			HotelList.clear();
		}
		// These two are set to null rather than emptied, so their getters return null after
		// clearing.
		praiseHotelTop1 = null;
		hotHotelFilterInfos = null;
	}

	/**
	 * 获取到店付数量
	 * 
	 * @return
	 */
	@JSONField(name = "AroundSaleHotelCnt")
	public int getAroundSaleHotelCnt() {
		return AroundSaleHotelCnt;
	}

	/**
	 * 设置到店付数量
	 * 
	 */
	@JSONField(name = "AroundSaleHotelCnt")
	public void setAroundSaleHotelCnt(int aroundSaleHotelCnt) {
		this.AroundSaleHotelCnt = aroundSaleHotelCnt;
	}

	/**
	 * 获取到店付特惠tips
	 * 
	 * @return
	 */
	@JSONField(name = "TeJiaTip")
	public String getTeJiaTip() {
		return TeJiaTip;
	}

	/**
	 * 设置到店付 特惠tips
	 * 
	 */
	@JSONField(name = "TeJiaTip")
	public void setTeJiaTip(String tejiaTips) {
		TeJiaTip = tejiaTips;
	}

	/**
	 * 获取 替换的酒店列表
	 * 
	 * @return
	 */
	@JSONField(name = "SurroundRecomHotels")
	public List<HotelListItem> getSurroundRecomHotels() {
		return SurroundRecomHotels;
	}

	/**
	 * 设置 替换的酒店列表
	 * 
	 */
	@JSONField(name = "SurroundRecomHotels")
	public void setSurroundRecomHotels(List<HotelListItem> surroundRecomHotels) {
		this.SurroundRecomHotels = surroundRecomHotels;
	}

	@JSONField(name = "isUseNewRecallReason")
	public boolean isUseNewRecallReason() {
		return isUseNewRecallReason;
	}

	@JSONField(name = "isUseNewRecallReason")
	public void setUseNewRecallReason(boolean isUseNewRecallReason) {
		this.isUseNewRecallReason = isUseNewRecallReason;
	}

	/**
	 * Uses the same pairing as the accessors above, this time for the recommendation flag, with
	 * the key isUseNewRecallReason4Recom.
	 */
	@JSONField(name = "isUseNewRecallReason4Recom")
	public boolean isUseNewRecallReason4Recom() {
		return isUseNewRecallReason4Recom;
	}

	@JSONField(name = "isUseNewRecallReason4Recom")
	public void setUseNewRecallReason4Recom(boolean isUseNewRecallReason4Recom) {
		this.isUseNewRecallReason4Recom = isUseNewRecallReason4Recom;
	}

	@JSONField(name = "praiseHotelTop1")
	public HotelListItem getPraiseHotelTop1() {
		return praiseHotelTop1;
	}

	@JSONField(name = "praiseHotelTop1")
	public void setPraiseHotelTop1(HotelListItem praiseHotelTop1) {
		this.praiseHotelTop1 = praiseHotelTop1;
	}

	@JSONField(name = "hotHotelFilterInfos")
	public List<HotelFilterInfo> getHotHotelFilterInfos() {
		return hotHotelFilterInfos;
	}

	@JSONField(name = "hotHotelFilterInfos")
	public void setHotHotelFilterInfos(List<HotelFilterInfo> hotHotelFilterInfos) {
		this.hotHotelFilterInfos = hotHotelFilterInfos;
	}

	public CreditFlashLiveIns getCreditFlashLiveIns() {
		return creditFlashLiveIns;
	}

	public void setCreditFlashLiveIns(CreditFlashLiveIns creditFlashLiveIns) {
		this.creditFlashLiveIns = creditFlashLiveIns;
	}

}
