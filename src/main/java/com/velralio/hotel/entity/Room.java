/*
 * Models one bookable room product from a hotel detail response and adds helpers that derive
 * booking facts from its fields. fastjson maps the fields to and from JSON through the names in
 * the @JSONField annotations. Price helpers take the first night from PriceInfo and sum DayPrices
 * for the whole stay, and each scales the result by the room count. The two vouch-money methods
 * build on those helpers and choose between a per-arrival-time path and a VouchSet-rule path by
 * the global HotelConstants.isNewVouchDeal flag. Promotion and tag lookups scan Promotions,
 * PromotionTags or Tags in order and return the first match. The derived getters carry serialize =
 * false so fastjson does not write them out as extra properties.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.hotel.HotelConstants;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 酒店详情房型model
 *
 */
public class Room implements Serializable {

    /**
     * Fixed id for Java serialization; changing it makes instances serialized under the old value
     * fail to deserialize.
     */
    public static final long serialVersionUID = 1L;

    /**
     * Values of PayType. isPrepayRoom and both vouch-money methods compare only against
     * PAYTYPE_PREPAY, so PAYTYPE_PAYATHOTEL and any unlisted value take the guarantee path.
     */
    public static final int PAYTYPE_PAYATHOTEL = 0;
    public static final int PAYTYPE_PREPAY = 1;

    /**
     * Values for CancelType, which is read and written under the JSON key CancelType; nothing in
     * this class branches on them.
     */
    public static final int CANCEL_TYPE_FREE = 0;
    public static final int CANCEL_TYPE_PAY = 1;
    public static final int CANCEL_TYPE_NO = 2;
    public static final int CANCEL_TYPE_CAN = 3;

    /**
     * Values for SupplierType, which is exchanged under the JSON key SupplierType; the class
     * stores the number without checking it against these three.
     */
    public static final int SUPPLIERTYPE_DIRECT_PAY = 1; //直连使用
    public static final int SUPPLIERTYPE_NOT_DIRECT = 2; //非直连使用
    public static final int SUPPLIERTYPE_DIRECT_PREPAY = 3; //直连到店预付

    /**
     * Values for InvoiceMode; the class only stores the number and does not validate it against
     * these two.
     */
    public static final int INVOICE_MODE_ELONG = 1;
    public static final int INVOICE_MODE_HOTEL = 2;

    /**
     * Promotion type codes compared with ProductPromotionInfo.getType(). getCouponReturn matches
     * COUPON_FANXIAN and getCouponMinus matches COUPON_LIJIAN. The two HONGBAO codes are matched
     * by getHongbao and the hongbao amount getters. FULL_CUT goes to
     * getProductPromotionInfoFullCut, and HALF_RETURN_CASH and HALF_MINUS_CASH go to the discount
     * lookups. Each lookup matches one number, so two codes sharing a value could not be told
     * apart.
     */
    public static final int COUPON_FANXIAN = 1;
    public static final int COUPON_LIJIAN = 9;
    public static final int HONGBAO_FANXIAN = 10;
    public static final int HONGBAO_LIJIAN = 11;
    public static final int FULL_CUT = 17;
    public static final int HALF_RETURN_CASH = 18;
    public static final int HALF_MINUS_CASH = 20;
    public static final int EXCLUSIVE_MINUS_CASH = 26;
    public static final int ADDITIONAL_RETURN = 27;

    /**
     * Package product type codes, numbered 1 to 8 in their own range. They overlap numerically
     * with the promotion and tag codes, so a value means something only together with the field it
     * came from.
     */
    public static final int PACKAGE_PRODUCT_TYPE_NORMAL = 1;
    public static final int PACKAGE_PRODUCT_TYPE_HALF = 2;
    public static final int PACKAGE_PRODUCT_TYPE_HALFPACKAGE = 3;
    public static final int PACKAGE_PRODUCT_TYPE_FULLCUT = 4;
    public static final int PACKAGE_PRODUCT_TYPE_FULLCUTPACKAGE = 5;
    public static final int PACKAGE_PRODUCT_TYPE_OLDHALF = 6;
    public static final int PACKAGE_PRODUCT_TYPE_DISCOUNTMINUS = 7;
    public static final int PACKAGE_PRODUCT_TYPE_DISCOUNTMINUSPACKAGE = 8;

    /**
     * Tag ids compared with ProductTagInfo.getId(). The helpers below look up PHONEONLY,
     * LASTMINUTE, TIMELIMIT, NEWGIFT, HOTELTICKET and HALFPRICE in PromotionTags, and FASTBOOK in
     * Tags. A tag counts only when its isAvailable() is also true.
     */
    public static final int PRODUCTTAG_PHONEONLY = 1;
    public static final int PRODUCTTAG_LASTMINUTE = 2;
    public static final int PRODUCTTAG_LONGCUI = 3;
    public static final int PRODUCTTAG_GIFT = 4;
    public static final int PRODUCTTAG_AROUNDPRICE = 5;
    public static final int PRODUCTTAG_TIMELIMIT = 6;
    public static final int PRODUCTTAG_FASTBOOK = 7;
    public static final int PRODUCTTAG_HALFPRICE = 8;
    public static final int PRODUCTTAG_FULLCUT = 9;
    public static final int PRODUCTTAG_COUPON = 14;
    public static final int PRODUCTTAG_NEWGIFT = 15;
    public static final int PRODUCTTAG_MEMBERBARGAIN = 16;
    public static final int PRODUCTTAG_TONIGHT_SALE = 20;
    public static final int PRODUCTTAG_ADVANCE_BOOK_SAVE = 21;
    public static final int PRODUCTTAG_LOWPRICE_RESALE = 24;
    public static final int PRODUCTTAG_HOTELTICKET = 28;
    public static final int PRODUCTTAG_RESALEPRODUCT = 29;
    public static final int PRODUCTTAG_FLASH = 32;
    public static final int PRODUCTTAG_LIVE_LONG_SAVE = 38;
    public static final int PRODUCTTAG_FAN_HONG_BAO = 58;
    public static final int PRODUCTTAG_HAN_QUAN = 59;
    public static final int PRODUCTTAG_CTRIP_MEMBER = 67;
    public static final int PRODUCTTAG_CTRIP_SPECIALPRICE = 68;
    public static final int PRODUCTTAG_CTRIP_NEWCUSTOMER = 69;

    /**
     * Tags, OtherTags, ShowTags and PromotionTags are separate lists under their own JSON keys.
     * The tag helpers read only PromotionTags and, for the instant-confirm tag, Tags, so a tag
     * placed only in OtherTags or ShowTags is never found by them.
     */
    public List<ProductTagInfo> OtherTags;
    /**
     * Indexed by arriveTimeIndex in both vouch-money methods; an index outside 0 to size-1 counts
     * as no chosen time rather than throwing.
     */
    public List<HoldingTimeItem> HoldingTimeOptions;// 到店时间列表
    public List<ProductTagInfo> Tags;
    private BoTao121Product boTao121Product;
    /**
     * Holds one of the CANCEL_TYPE_ codes as received. Being an int, it stays 0 when the JSON
     * omits the key, and 0 equals CANCEL_TYPE_FREE.
     */
    public int CancelType;
    public int InvoiceMode;// 发票模式，1=艺龙发票,2=酒店发票
    public boolean IsAvailable;// 是否可预订
    public int MemberLevel;// 房型会员卡级别
    public int MinStocks;// 最少预订房间数
    public int OnTimeConfirmAmount;
    public boolean NeedEnName;// 是否需要英文名
    /**
     * As an int, PayType stays 0 when the JSON omits it, and 0 is PAYTYPE_PAYATHOTEL, so such a
     * room goes down the guarantee path of the vouch-money methods.
     */
    public int PayType;// 支付方式，0=到店支付，1=预付
    public List<PrepayRule> PrepayRules;// 预付规则
    public List<PrepayRule> PrepayRulesWithoutNonCancelable;// 预付规则(去除不可取消的部分)
    /**
     * Supplies FirstDayPrice and FirstDayPriceRmb to the first-day price helpers. Those helpers
     * dereference it directly, so it must be set before any first-night amount (VouchMoneyType 1)
     * is requested.
     */
    public PriceInfo PriceInfo;// 价格信息
    public String ProductId;// 产品id
    /**
     * Scanned front to back by every promotion lookup; when two entries share a type code, only
     * the first is ever returned.
     */
    public List<ProductPromotionInfo> Promotions;// 满减,返现,礼品,红包等
    @Deprecated
    public List<ProductTagInfo> PromotionTags;// 旧标签
    public String RoomId;// 房型id，不同供应商房型ID不一样

    /**
     * String plan id, kept apart from the int RatePlanId further down. Each has its own JSON key
     * and accessors, and nothing here keeps them in step.
     */
    public String RpId;// 价格计划Id
    public VouchAddedInfo VouchAdded;// 返现不接受相关
    /**
     * Starts null. The older vouch path then returns 0, and isNoContidionVouch and
     * isRoomCountVouch report false. Its accessors use the JSON key VouchSet.
     */
    public VouchSet vouchSet = null;// 担保设置
    public String ExtraBedInfo;// 加床信息
    /**
     * serialize = false on this field and on both accessors keeps the object out of fastjson
     * output; code can still attach it through the setter.
     */
    @JSONField(serialize = false)
    private RoomGroupInfo roomGroupInfo; //新房型对应的old房型的信息，如果detailType为old，则此值不存在。
    private String ProductName;// 原生产品名称
    /**
     * Key/Content pairs read by getRoomBedType, getNetworkInfo, getRoomArea, getRoomFloor,
     * getWindow, getPersonNum and getBreakfastInfo, each by its own fixed key.
     */
    private List<RoomAdditionInfo> AdditionInfoList;
    private boolean isElongProduct;
    public List<String> prePayNoConfirm;
    private boolean Visible;
    private boolean isFullCutRoom;
    private String fullCutRoomTag;
    private FullCutDesc fullCutDesc;

    //本地处理 房间未调取时间控件满房的临时字段
    public List<HoldingTimeItem> DefaultOptionsForToday;

    /**
     * Public field with no accessor, so fastjson reads and writes it directly under its own name.
     */
    public boolean TimeOptionsSwitchForBookToday;

    public boolean IsAroundSale;

    private boolean IsOnTimeConfirm;

    private boolean IsDiscountRoom;

    private String MaJiaID;

    /**
     * The accessors map this field to the JSON key SHotelId, with a lowercase d rather than the
     * field's spelling.
     */
    public String SHotelID;// 供应商酒店Id
    private boolean IsUpgradeRoom;// 是否是升级房型
    /**
     * Defaults to an empty string, so getBeforeUpgradeMRoomTypeId returns that rather than null
     * until something sets it.
     */
    private String beforeUpgradeMRoomTypeId = "";// 升级前的房型Id
    /**
     * Mapped to the JSON key mRoomId by its accessors, not to the field's own spelling.
     */
    private String mroomId;// 升级后房型原生ID
    private List<String> advantageousText;// 升级房型优势Text

    private int ProductRecommendType;

    private boolean IsOneByOneProduct = false;
    /**
     * Starts at -1 and keeps that value when the incoming JSON has no MaxBookingNum, so an absent
     * limit reads differently from a real count of 0.
     */
    private int MaxBookingNum = -1;
    private boolean isVouch;
    private String describe;
    /**
     * Kept as an untyped fastjson JSONObject. The field annotation gives it the key
     * SelectRelationInfo, and its accessors carry no name of their own.
     */
    @JSONField(name = "SelectRelationInfo")
    private JSONObject selectRelationInfo; //满减满返常携
    @JSONField(name = "isHuaZhuShare")
    private boolean isHuaZhuShare;

    /**
     * Separate from isVouch and from VouchResult.isNeedVouch(); neither vouch-money method reads
     * this flag.
     */
    private boolean isNeedVouch;
    @JSONField(name = "QunarProductTip")
    private String qunarProductTip;//去哪儿券描述
    /**
     * Has its own key PromotionSummaryShowTotal, distinct from the promotionSummaryShow list
     * declared further down under PromotionSummaryShow.
     */
    private List<PromotionSummaryShow> PromotionSummaryShowTotal; //多个满减
    private List<String> BannerTexts;//房型 Banner 文

    /**
     * Per-night prices. getRoomTotalPrice sums getPrice and getRoomTotalPriceRmb sums getRmbPrice,
     * so the list size is the number of nights counted.
     */
    @JSONField(name = "DayPrices")
    public List<ProductDayPriceInfo> DayPrices;
    public int RatePlanId;// 价格计划Id

    public List<Integer> FilterList;//正在使用这个房型的过滤列表的编号
    private String payTypeDesc;// 支付类型描述 每个支付类型字段之间使用逗号分割
    private List<Integer> newCancelType;// 新的退款状态 早期都入住退款状态字段之间使用逗号分割
    private List<String> newCancelDesc; //新的取消描述 早期都入住取消描述字段之间使用逗号分割
    private boolean isDrawPrice;//小时房是否默认选择
    /**
     * getCompositeInfo returns this object as-is, while getCloneCompositeInfo hands out an
     * independent copy.
     */
    @JSONField(name = "CompositeInfo")
    private PromotionCompositeInfo compositeInfo;// 连住详情价格数据
    public String expandForRoomNight;// 促销列表头

    public String appNewMemberLoginDes;

    private String shortCancelableDescription;// （缩写）可取消描述
    @JSONField(name = "BreakfastInfoToShow")
    private String breakfastInfoToShow;
    @JSONField(name = "quickOrderTagInfo")
    private QuickOrderTagInfo quickOrderTagInfo;

    private List<String> invoiceContentList;
    private List<PreInvoiceType> invoiceTypeList;

    private List<SellingHongbao> sellingHongbao;
    @JSONField(name = "sellingHongbao")
    public List<SellingHongbao> getSellingHongbao() {
        return sellingHongbao;
    }
    @JSONField(name = "sellingHongbao")
    public void setSellingHongbao(List<SellingHongbao> sellingHongbao) {
        this.sellingHongbao = sellingHongbao;
    }

    @JSONField(name = "ctripPromotions")
    private List<DayCtripPromotion> ctripPromotions;

    @JSONField(name = "ctripPromotions")
    public List<DayCtripPromotion> getCtripPromotions() {
        return ctripPromotions;
    }

    @JSONField(name = "ctripPromotions")
    public void setCtripPromotions(List<DayCtripPromotion> ctripPromotions) {
        this.ctripPromotions = ctripPromotions;
    }

    /**
     * 酒店担保相关信息
     */
    @JSONField(name = "vouchUnifyInfo")
    private JSONObject vouchUnifyInfo;

    @JSONField(name = "vouchUnifyInfo")
    public JSONObject getVouchUnifyInfo() {
        return vouchUnifyInfo;
    }

    @JSONField(name = "vouchUnifyInfo")
    public void setVouchUnifyInfo(JSONObject vouchUnifyInfo) {
        this.vouchUnifyInfo = vouchUnifyInfo;
    }

    /**
     * 酒店担保相关信息
     */
    @JSONField(name = "vouchResult")
    private VouchResult vouchResult;

    @JSONField(name = "vouchResult")
    public VouchResult getVouchResult() {
        return vouchResult;
    }

    @JSONField(name = "vouchResult")
    public void setVouchResult(VouchResult vouchResult) {
        this.vouchResult = vouchResult;
    }

    @JSONField(name = "cancelRuleOptions")
    private List<String> cancelRuleOptions;

    @JSONField(name = "cancelRuleOptions")
    public List<String> getCancelRuleOptions() {
        return cancelRuleOptions;
    }

    @JSONField(name = "cancelRuleOptions")
    public void setCancelRuleOptions(List<String> cancelRuleOptions) {
        this.cancelRuleOptions = cancelRuleOptions;
    }

    @JSONField(name = "roomOptions")
    private List<RoomOption> roomOptions;
    @JSONField(name = "roomOptions")
    public List<RoomOption> getRoomOptions() {
        return roomOptions;
    }
    @JSONField(name = "roomOptions")
    public void setRoomOptions(List<RoomOption> roomOptions) {
        this.roomOptions = roomOptions;
    }

    @JSONField(name = "quickOrderTagInfo")
    public QuickOrderTagInfo getQuickOrderTagInfo() {
        return quickOrderTagInfo;
    }

    @JSONField(name = "quickOrderTagInfo")
    public void setQuickOrderTagInfo(QuickOrderTagInfo quickOrderTagInfo) {
        this.quickOrderTagInfo = quickOrderTagInfo;
    }

    public List<String> getInvoiceContentList() {
        return invoiceContentList;
    }

    public void setInvoiceContentList(List<String> invoiceContentList) {
        this.invoiceContentList = invoiceContentList;
    }

    public List<PreInvoiceType> getInvoiceTypeList() {
        return invoiceTypeList;
    }

    public void setInvoiceTypeList(List<PreInvoiceType> invoiceTypeList) {
        this.invoiceTypeList = invoiceTypeList;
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

    /**
     * Defaults to an empty string, so getBonusId gives an empty value instead of null when the
     * JSON has no bonusId.
     */
    private String bonusId = "";

    @JSONField(name = "bonusId")
    public String getBonusId() {
        return bonusId;
    }

    @JSONField(name = "bonusId")
    public void setBonusId(String bonusId) {
        this.bonusId = bonusId;
    }


    @JSONField(name = "roomUpgradeRecInfo")
    private RoomUpgradeRecInfo roomUpgradeRecInfo;

    @JSONField(name = "roomUpgradeRecInfo")
    public RoomUpgradeRecInfo getRoomUpgradeRecInfo() {
        return roomUpgradeRecInfo;
    }

    @JSONField(name = "roomUpgradeRecInfo")
    public void setRoomUpgradeRecInfo(RoomUpgradeRecInfo roomUpgradeRecInfo) {
        this.roomUpgradeRecInfo = roomUpgradeRecInfo;
    }

    /**
     * Its accessors drop the is prefix from the method names, so the annotation is what fixes the
     * key isBookingProduct.
     */
    private boolean isBookingProduct;

    @JSONField(name = "isBookingProduct")
    public boolean isBookingProduct() {
        return isBookingProduct;
    }

    @JSONField(name = "isBookingProduct")
    public void setBookingProduct(boolean bookingProduct) {
        isBookingProduct = bookingProduct;
    }

    private String productFeatureTips;

    @JSONField(name = "productFeatureTips")
    public String getProductFeatureTips() {
        return productFeatureTips;
    }

    @JSONField(name = "productFeatureTips")
    public void setProductFeatureTips(String productFeatureTips) {
        this.productFeatureTips = productFeatureTips;
    }

    @JSONField(name = "applicablePeopleTips")
    private String applicablePeopleTips;

    @JSONField(name = "applicablePeopleTips")
    public String getApplicablePeopleTips() {
        return applicablePeopleTips;
    }

    @JSONField(name = "applicablePeopleTips")
    public void setApplicablePeopleTips(String applicablePeopleTips) {
        this.applicablePeopleTips = applicablePeopleTips;
    }

    @JSONField(name = "productUniqueId")
    private String productUniqueId;

    @JSONField(name = "productUniqueId")
    public String getProductUniqueId() {
        return productUniqueId;
    }

    @JSONField(name = "productUniqueId")
    public void setProductUniqueId(String productUniqueId) {
        this.productUniqueId = productUniqueId;
    }


    /**
     * Public field that also has annotated accessors; both reach the same int under the key
     * extraCouponMemberType.
     */
    public int extraCouponMemberType;

    @JSONField(name = "extraCouponMemberType")
    public int getExtraCouponMemberType() {
        return extraCouponMemberType;
    }

    @JSONField(name = "extraCouponMemberType")
    public void setExtraCouponMemberType(int extraCouponMemberType) {
        this.extraCouponMemberType = extraCouponMemberType;
    }

    @JSONField(name = "canRecommendProduct")
    private boolean canRecommendProduct;

    @JSONField(name = "canRecommendProduct")
    public boolean isCanRecommendProduct() {
        return canRecommendProduct;
    }

    @JSONField(name = "canRecommendProduct")
    public void setCanRecommendProduct(boolean canRecommendProduct) {
        this.canRecommendProduct = canRecommendProduct;
    }

    @JSONField(name = "increaseAmount")
    private BigDecimal increaseAmount;

    @JSONField(name = "increaseAmount")
    public BigDecimal getIncreaseAmount() {
        return increaseAmount;
    }

    @JSONField(name = "increaseAmount")
    public void setIncreaseAmount(BigDecimal increaseAmount) {
        this.increaseAmount = increaseAmount;
    }

    /**
     * Despite its name it returns a BigDecimal. It gives increaseAmount when that is set and a new
     * zero otherwise, so callers can do arithmetic without a null check. serialize = false keeps
     * this extra getter out of the output.
     */
    @JSONField(serialize = false)
    public BigDecimal getIncreaseAmountString() {
        return increaseAmount != null?increaseAmount : new BigDecimal(0);
    }

    @JSONField(name = "increaseAmountCurrency")
    private String increaseAmountCurrency;

    @JSONField(name = "increaseAmountCurrency")
    public String getIncreaseAmountCurrency() {
        return increaseAmountCurrency;
    }

    @JSONField(name = "increaseAmountCurrency")
    public void setIncreaseAmountCurrency(String increaseAmountCurrency) {
        this.increaseAmountCurrency = increaseAmountCurrency;
    }

    /**
     * 挽留弹窗类型
     */

    @JSONField(name = "personalizedDetainType")
    private PersonalizedDetainType personalizedDetainType;

    @JSONField(name = "personalizedDetainType")
    public PersonalizedDetainType getPersonalizedDetainType() {
        return personalizedDetainType;
    }

    @JSONField(name = "personalizedDetainType")
    public void setPersonalizedDetainType(PersonalizedDetainType personalizedDetainType) {
        this.personalizedDetainType = personalizedDetainType;
    }

    private String lastMinutesRoomDes;

    @JSONField(name = "lastMinutesRoomDes")
    public String getLastMinutesRoomDes() {
        return lastMinutesRoomDes;
    }

    @JSONField(name = "lastMinutesRoomDes")
    public void setLastMinutesRoomDes(String lastMinutesRoomDes) {
        this.lastMinutesRoomDes = lastMinutesRoomDes;
    }

    @JSONField(name = "isNeedVerifyProduct")
    private boolean isNeedVerifyProduct;

    @JSONField(name = "isNeedVerifyProduct")
    public boolean isNeedVerifyProduct() {
        return isNeedVerifyProduct;
    }

    @JSONField(name = "isNeedVerifyProduct")
    public void setNeedVerifyProduct(boolean needVerifyProduct) {
        isNeedVerifyProduct = needVerifyProduct;
    }

    private String resaleTips;

    @JSONField(name = "resaleTips")
    public String getResaleTips() {
        return resaleTips;
    }

    @JSONField(name = "resaleTips")
    public void setResaleTips(String resaleTips) {
        this.resaleTips = resaleTips;
    }

    // 限时秒杀
    private boolean isFlashLive;
    // 信用住
    private boolean isCreditLive;
    // 担保金额
    private double depositMoney;

    // 返现可用的渠道Id
    private String channelId = "";

    /**
     * Like channelId just above, defaults to an empty string rather than null.
     */
    private String creditFlashLiveDes = "";

    /**
     * The annotation fixes the key IsFlashLive for this getter and setFlashLive, whatever names
     * fastjson would otherwise derive from the method names.
     */
    @JSONField(name = "IsFlashLive")
    public boolean getIsFlashLive() {
        return isFlashLive;
    }

    @JSONField(name = "IsFlashLive")
    public void setFlashLive(boolean flashLive) {
        isFlashLive = flashLive;
    }

    @JSONField(name = "IsCreditLive")
    public boolean getIsCreditLive() {
        return isCreditLive;
    }

    @JSONField(name = "IsCreditLive")
    public void setCreditLive(boolean creditLive) {
        isCreditLive = creditLive;
    }

    @JSONField(name = "DepositMoney")
    public double getDepositMoney() {
        return depositMoney;
    }

    @JSONField(name = "DepositMoney")
    public void setDepositMoney(double depositMoney) {
        this.depositMoney = depositMoney;
    }

    @JSONField(name = "channelId")
    public String getChannelId() {
        return channelId;
    }

    @JSONField(name = "channelId")
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    @JSONField(name = "creditFlashLiveDes")
    public String getCreditFlashLiveDes() {
        return creditFlashLiveDes;
    }

    @JSONField(name = "creditFlashLiveDes")
    public void setCreditFlashLiveDes(String creditFlashLiveDes) {
        this.creditFlashLiveDes = creditFlashLiveDes;
    }

    @JSONField(name = "AdvantageousText")
    public List<String> getAdvantageousText() {
        return advantageousText;
    }

    @JSONField(name = "AdvantageousText")
    public void setAdvantageousText(List<String> advantageousText) {
        this.advantageousText = advantageousText;
    }

    // 推荐类型描述
    private String recommendText;

    @JSONField(name = "RecommendText")
    public String getRecommendText() {
        return recommendText;
    }

    @JSONField(name = "RecommendText")
    public void setRecommendText(String recommendText) {
        this.recommendText = recommendText;
    }


    // 推荐类型标签
    private ProductTagInfo recommendTag;

    @JSONField(name = "recommendTag")
    public ProductTagInfo getRecommendTag() {
        return recommendTag;
    }

    @JSONField(name = "recommendTag")
    public void setRecommendTag(ProductTagInfo recommendTag) {
        this.recommendTag = recommendTag;
    }

    // 是否是电子券信息
    private boolean isHotelTicketProduct;
    private GetHotelTicketProduct hotelTicketProduct;

    @JSONField(name = "HotelTicketProduct")
    public GetHotelTicketProduct getHotelTicketProduct() {
        return hotelTicketProduct;
    }

    /**
     * setHotelTicketProduct is overloaded. This version stores the product object under
     * HotelTicketProduct, the boolean version below sets isHotelTicketProduct under
     * IsHotelTicketProduct, and Java picks between them by argument type.
     */
    @JSONField(name = "HotelTicketProduct")
    public void setHotelTicketProduct(GetHotelTicketProduct HotelTicketProduct) {
        this.hotelTicketProduct = HotelTicketProduct;
    }

    @JSONField(name = "IsHotelTicketProduct")
    public boolean getIsHotelTicketProduct() {
        return isHotelTicketProduct;
    }

    @JSONField(name = "IsHotelTicketProduct")
    public void setHotelTicketProduct(boolean hotelTicketProduct) {
        this.isHotelTicketProduct = hotelTicketProduct;
    }

    // 是否是0元新会员
    private boolean isBoTaoNewMemberProduct;

    @JSONField(name = "isBoTaoNewMemberProduct")
    public boolean getBoTaoNewMemberProduct() {
        return isBoTaoNewMemberProduct;
    }

    @JSONField(name = "isBoTaoNewMemberProduct")
    public void setBoTaoNewMemberProduct(boolean isBoTaoNewMemberProduct) {
        this.isBoTaoNewMemberProduct = isBoTaoNewMemberProduct;
    }

    // 房型衍生类型 （null）等同于 0 代表 是普通的供应商房型 （1代表 是 住惠卡会员页面的卡级别房型）
    private int DerivativeType;

    @JSONField(name = "DerivativeType")
    public int getDerivativeType() {
        return DerivativeType;
    }

    @JSONField(name = "DerivativeType")
    public void setDerivativeType(int derivativeType) {
        DerivativeType = derivativeType;
    }

    private int resaleSrcOrderId;

    @JSONField(name = "ResaleSrcOrderId")
    public int getResaleSrcOrderId() {
        return resaleSrcOrderId;
    }

    @JSONField(name = "ResaleSrcOrderId")
    public void setResaleSrcOrderId(int resaleSrcOrderId) {
        this.resaleSrcOrderId = resaleSrcOrderId;
    }

    private boolean isResaleProduct;

    @JSONField(name = "IsResaleProduct")
    public boolean getIsResaleProduct() {
        return isResaleProduct;
    }

    @JSONField(name = "IsResaleProduct")
    public void setIsResaleProduct(boolean isResaleProduct) {
        this.isResaleProduct = isResaleProduct;
    }

    @JSONField(name = "IsCanBeResold")
    private boolean isCanBeResold;

    @JSONField(name = "IsCanBeResold")
    public boolean isCanBeResold() {
        return isCanBeResold;
    }

    @JSONField(name = "IsCanBeResold")
    public void setCanBeResold(boolean canBeResold) {
        isCanBeResold = canBeResold;
    }

    // 房型标签类型
    private List<RpSideTags> rpSideTags;

    @JSONField(name = "rpSideTags")
    public List<RpSideTags> getRpSideTags() {
        return rpSideTags;
    }

    @JSONField(name = "rpSideTags")
    public void setRpSideTags(List<RpSideTags> rpSideTags) {
        this.rpSideTags = rpSideTags;
    }

    private ProductSubtitleInfo Subtitle;

    public ProductSubtitleInfo getSubtitle() {
        return Subtitle;
    }

    @JSONField(name = "Subtitle")
    public void setSubtitle(ProductSubtitleInfo subtitle) {
        Subtitle = subtitle;
    }

    // 房型组合名称
    @JSONField(name = "RateplanStructureNameCn")
    private String rateplanStructureNameCn;

    @JSONField(name = "RateplanStructureNameCn")
    public String getRateplanStructureNameCn() {
        return rateplanStructureNameCn;
    }

    @JSONField(name = "RateplanStructureNameCn")
    public void setRateplanStructureNameCn(String rateplanStructureNameCn) {
        this.rateplanStructureNameCn = rateplanStructureNameCn;
    }

    @JSONField(name = "PromotionSummaryShowTotal")
    public List<PromotionSummaryShow> getPromotionSummaryShowTotal() {
        return PromotionSummaryShowTotal;
    }

    @JSONField(name = "PromotionSummaryShowTotal")
    public void setPromotionSummaryShowTotal(List<PromotionSummaryShow> promotionSummaryShowTotal) {
        PromotionSummaryShowTotal = promotionSummaryShowTotal;
    }

    @JSONField(name = "timeLimit")
    private String timeLimit;
    @JSONField(name = "timeLimit")
    public String getTimeLimit() {
        return this.timeLimit;
    }
    @JSONField(name = "timeLimit")
    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    // 超高折扣力度
    private BigDecimal exclusiveDiscount = BigDecimal.ZERO;

    @JSONField(name = "exclusiveDiscount")
    public BigDecimal getExclusiveDiscount() {
        return exclusiveDiscount;
    }

    @JSONField(name = "exclusiveDiscount")
    public void setExclusiveDiscount(BigDecimal exclusiveDiscount) {
        this.exclusiveDiscount = exclusiveDiscount;
    }

    // 是否为独享房型
    private boolean isExclusiveProduct = false;

    /**
     * The annotation, not the method name, sets the JSON key isExclusiveProduct for this getter
     * and its setter.
     */
    @JSONField(name = "isExclusiveProduct")
    public boolean getisExclusiveProduct() {
        return isExclusiveProduct;
    }

    @JSONField(name = "isExclusiveProduct")
    public void setExclusiveProduct(boolean isExclusiveProduct) {
        this.isExclusiveProduct = isExclusiveProduct;
    }

    @JSONField(name = "QunarProductTip")
    public String getQunarProductTip() {
        return qunarProductTip;
    }

    @JSONField(name = "QunarProductTip")
    public void setQunarProductTip(String qunarProductTip) {
        this.qunarProductTip = qunarProductTip;
    }

    @JSONField(name = "IsOrderBanned")
    private boolean isOrderBanned;//是否禁止下单


    @JSONField(name = "IsOrderBanned")
    public boolean isOrderBanned() {
        return isOrderBanned;
    }
    @JSONField(name = "IsOrderBanned")
    public void setOrderBanned(boolean orderBanned) {
        isOrderBanned = orderBanned;
    }

    @JSONField(name = "BrightDesc")
    private String brightDesc;//明亮版本可取消描述

    @JSONField(name = "BrightDesc")
    public String getBrightDesc() {
        return brightDesc;
    }

    @JSONField(name = "BrightDesc")
    public void setBrightDesc(String brightDesc) {
        this.brightDesc = brightDesc;
    }

    // 产家售卖的取消险产品是否能取消
    @JSONField(name = "isCanCancelInsurance")
    private boolean isCanCancelInsurance;

    @JSONField(name = "isCanCancelInsurance")
    public boolean isCanCancelInsurance() {
        return isCanCancelInsurance;
    }

    @JSONField(name = "isCanCancelInsurance")
    public void setCanCancelInsurance(boolean canCancelInsurance) {
        isCanCancelInsurance = canCancelInsurance;
    }
    // 是否展示到店时间
    @JSONField(name = "IsShowHoldingTime")
    private boolean isShowHoldingTime;
    @JSONField(name = "IsShowHoldingTime")
    public boolean isShowHoldingTime() {
        return isShowHoldingTime;
    }
    @JSONField(name = "IsShowHoldingTime")
    public void setShowHoldingTime(boolean showHoldingTime) {
        isShowHoldingTime = showHoldingTime;
    }

    // 当前酒店可用发票类型
    @JSONField(name = "availableInvoiceType")
    private String[] availableInvoiceType;

    /**
     * Returns the stored array itself, so writes by a caller change this room's array; the setter
     * likewise keeps the caller's array.
     */
    @JSONField(name = "availableInvoiceType")
    public String[] getAvailableInvoiceType() {
        return availableInvoiceType;
    }

    @JSONField(name = "availableInvoiceType")
    public void setAvailableInvoiceType(String[] availableInvoiceType) {
        this.availableInvoiceType = availableInvoiceType;
    }

    // 当前酒店可用的发票提示信息
    @JSONField(name = "availableInvoiceTypeDes")
    private String[] availableInvoiceTypeDes;
    @JSONField(name = "availableInvoiceTypeDes")
    public String[] getAvailableInvoiceTypeDes() {
        return availableInvoiceTypeDes;
    }
    @JSONField(name = "availableInvoiceTypeDes")
    public void setAvailableInvoiceTypeDes(String[] availableInvoiceTypeDes) {
        this.availableInvoiceTypeDes = availableInvoiceTypeDes;
    }
    // 房型一级标签，包括立即确认、价格推荐、免费取消、即时发票
    private List<HotelActivityTag> activityTags;
    @JSONField(name = "ActivityTags")
    public List<HotelActivityTag> getActivityTags() {
        return activityTags;
    }
    @JSONField(name = "ActivityTags")
    public void setActivityTags(List<HotelActivityTag> activityTags) {
        this.activityTags = activityTags;
    }
    // 绑定房型
    @JSONField(name = "Group")
    private BindGroup Group;
    @JSONField(name = "Group")
    public BindGroup getGroup() {
        return Group;
    }
    @JSONField(name = "Group")
    public void setGroup(BindGroup Group) {
        this.Group = Group;
    }

    @JSONField(name = "isMinPriceProduct")
    private boolean isMinPriceProduct;//是否是本次搜索酒店产品最低价格
    @JSONField(name = "isMinPriceProduct")
    public boolean isMinPriceProduct() {
        return isMinPriceProduct;
    }
    @JSONField(name = "isMinPriceProduct")
    public void setMinPriceProduct(boolean minPriceProduct) {
        isMinPriceProduct = minPriceProduct;
    }

    @JSONField(name = "minPriceProductDes")
    private String minPriceProductDes;//最便宜描述： 最便宜房(￥xx)
    @JSONField(name = "minPriceProductDes")
    public String getMinPriceProductDes() {
        return minPriceProductDes;
    }
    @JSONField(name = "minPriceProductDes")
    public void setMinPriceProductDes(String minPriceProductDes) {
        this.minPriceProductDes = minPriceProductDes;
    }

    @JSONField(name = "RecommendHongBao")
    private HongbaoRecord recommendHongBao;//精选接口返回红包
    @JSONField(name = "RecommendHongBao")
    public HongbaoRecord getRecommendHongBao() {
        return recommendHongBao;
    }
    @JSONField(name = "RecommendHongBao")
    public void setRecommendHongBao(HongbaoRecord recommendHongBao) {
        this.recommendHongBao = recommendHongBao;
    }

    @JSONField(name = "PromotionSummaryShow")
    private List<PromotionSummaryShow> promotionSummaryShow;

    @JSONField(name = "PromotionSummaryShow")
    public List<PromotionSummaryShow> getPromotionSummaryShow() {
        return promotionSummaryShow;
    }

    @JSONField(name = "PromotionSummaryShow")
    public void setPromotionSummaryShow(List<PromotionSummaryShow> promotionSummaryShow) {
        this.promotionSummaryShow = promotionSummaryShow;
    }

    private String RoomTypeName;
    @JSONField(name = "RoomTypeName")
    public String getRoomTypeName() {
        return RoomTypeName;
    }

    @JSONField(name = "RoomTypeName")
    public void setRoomTypeName(String roomTypeName) {
        RoomTypeName = roomTypeName;
    }

    private HourRoomInfo hourRoomInfo;
    @JSONField(name = "HourRoomInfo")
    public HourRoomInfo getHourRoomInfo() {
        return hourRoomInfo;
    }
    @JSONField(name = "HourRoomInfo")
    public void setHourRoomInfo(HourRoomInfo hourRoomInfo) {
        this.hourRoomInfo = hourRoomInfo;
    }

    private String cancelableDescription;    // 可取消描述
    @JSONField(name = "cancelableDescription")
    public String getCancelableDescription() {
        return cancelableDescription;
    }

    @JSONField(name = "cancelableDescription")
    public void setCancelableDescription(String cancelableDescription) {
        this.cancelableDescription = cancelableDescription;
    }

    @JSONField(name = "shortCancelableDescription")
    public String getShortCancelableDescription() {
        return shortCancelableDescription;
    }

    @JSONField(name = "shortCancelableDescription")
    public void setShortCancelableDescription(String shortCancelableDescription) {
        this.shortCancelableDescription = shortCancelableDescription;
    }

    @JSONField(name = "payTypeDesc")
    public String getPayTypeDesc() {
        return payTypeDesc;
    }
    @JSONField(name = "payTypeDesc")
    public void setPayTypeDesc(String payTypeDesc) {
        this.payTypeDesc = payTypeDesc;
    }

    @JSONField(name = "newCancelType")
    public List<Integer> getNewCancelType() {
        return newCancelType;
    }
    @JSONField(name = "newCancelType")
    public void setNewCancelType(List<Integer> newCancelType) {
        this.newCancelType = newCancelType;
    }

    @JSONField(name = "newCancelDesc")
    public List<String> getNewCancelDesc() {
        return newCancelDesc;
    }
    @JSONField(name = "newCancelDesc")
    public void setNewCancelDesc(List<String> newCancelDesc) {
        this.newCancelDesc = newCancelDesc;
    }

    @JSONField(name = "isDrawPrice")
    public boolean isDrawPrice() {
        return isDrawPrice;
    }
    @JSONField(name = "isDrawPrice")
    public void setDrawPrice(boolean drawPrice) {
        isDrawPrice = drawPrice;
    }

    private String nDiscountRate;

    /**
     * Kept as a string. No code here converts it or relates it to the int discountPercent.
     */
    @JSONField(name = "nDiscountRate")
    public String getnDiscountRate() {
        return nDiscountRate;
    }
    @JSONField(name = "nDiscountRate")
    public void setnDiscountRate(String nDiscountRate) {
        this.nDiscountRate = nDiscountRate;
    }
    private boolean IsMaJiaProduct;

    @JSONField(name = "IsMaJiaProduct")
    public boolean isIsMaJiaProduct() {
        return IsMaJiaProduct;
    }

    @JSONField(name = "IsMaJiaProduct")
    public void setIsMaJiaProduct(boolean isMaJiaProduct) {
        IsMaJiaProduct = isMaJiaProduct;
    }

    // 马甲房源品牌组Id
    @JSONField(name = "MaJiaID")
    public String getMaJiaID() {
        return MaJiaID;
    }

    @JSONField(name = "MaJiaID")
    public void setMaJiaID(String maJiaID) {
        MaJiaID = maJiaID;
    }

    /**
     * Plain flag accessor; the vouch-money methods decide from vouchResult, the holding-time items
     * or vouchSet, never from this value.
     */
    @JSONField(name = "isNeedVouch")
    public boolean isNeedVouch() {
        return isNeedVouch;
    }
    @JSONField(name = "isNeedVouch")
    public void setNeedVouch(boolean needVouch) {
        isNeedVouch = needVouch;
    }

    @JSONField(name = "isVouch")
    public boolean isVouch() {
        return isVouch;
    }
    @JSONField(name = "isVouch")
    public void setVouch(boolean vouch) {
        isVouch = vouch;
    }

    @JSONField(name = "describe")
    public String getDescribe() {
        return describe;
    }

    @JSONField(name = "describe")
    public void setDescribe(String describe) {
        this.describe = describe;
    }


    public PromotionCompositeInfo getCompositeInfo() {
        return compositeInfo;
    }
    /**
     * Makes a deep copy by writing compositeInfo to a JSON string with fastjson and parsing it
     * back into a new PromotionCompositeInfo, so changes to the copy leave the stored object
     * untouched. Only properties fastjson serializes survive the round trip. serialize = false
     * keeps the copy from appearing as another property.
     */
    @JSONField(serialize = false)
    public PromotionCompositeInfo getCloneCompositeInfo() {
        String composite = JSON.toJSONString(getCompositeInfo());
        return JSONObject.parseObject(composite, PromotionCompositeInfo.class);
    }
    public void setCompositeInfo(PromotionCompositeInfo compositeInfo) {
        this.compositeInfo = compositeInfo;
    }
    public JSONObject getSelectRelationInfo() {
        return selectRelationInfo;
    }
    public void setSelectRelationInfo(JSONObject selectRelationInfo) {
        this.selectRelationInfo = selectRelationInfo;
    }

    @JSONField(name = "isHuaZhuShare")
    public boolean isHuaZhuShare() {
        return isHuaZhuShare;
    }
    @JSONField(name = "isHuaZhuShare")
    public void setHuaZhuShare(boolean huaZhuShare) {
        isHuaZhuShare = huaZhuShare;
    }

    @JSONField(name = "isBoTaoShare")
    private boolean isBoTaoShare;
    @JSONField(name = "isBoTaoShare")
    public boolean isBoTaoShare() {
        return isBoTaoShare;
    }
    @JSONField(name = "isBoTaoShare")
    public void setBoTaoShare(boolean boTaoShare) {
        isBoTaoShare = boTaoShare;
    }

    @JSONField(name = "DayPrices")
    public List<ProductDayPriceInfo> getDayPrices() {
        return DayPrices;
    }
    @JSONField(name = "DayPrices")
    public void setDayPrices(List<ProductDayPriceInfo> DayPrices) {
        this.DayPrices = DayPrices;
    }

    private List<RoomTips> tipsList;
    @JSONField(name = "TipsList")
    public List<RoomTips> getTipsList() {
        return tipsList;
    }
    @JSONField(name = "TipsList")
    public void setTipsList(List<RoomTips> tipsList) {
        this.tipsList = tipsList;
    }

    @JSONField(name = "OtherTags")
    public List<ProductTagInfo> getOtherTags() {
        return OtherTags;
    }
    @JSONField(name = "OtherTags")
    public void setOtherTags(List<ProductTagInfo> OtherTags) {
        this.OtherTags = OtherTags;
    }

    /**
     * Public field that also has annotated accessors under ShowTags; no helper in this class reads
     * it.
     */
    public List<ProductTagInfo> ShowTags;
    @JSONField(name = "ShowTags")
    public List<ProductTagInfo> getShowTags() {
        return ShowTags;
    }
    @JSONField(name = "ShowTags")
    public void setShowTags(List<ProductTagInfo> ShowTags) {
        this.ShowTags = ShowTags;
    }

    @JSONField(name = "PromotionTags")
    public List<ProductTagInfo> getPromotionTags() {
        return PromotionTags;
    }
    @JSONField(name = "PromotionTags")
    public void setPromotionTags(List<ProductTagInfo> PromotionTags) {
        this.PromotionTags = PromotionTags;
    }

    /**
     * Public field; callers may set it directly or through setSupplierId, and both reach the same
     * value.
     */
    public int SupplierId;
    @JSONField(name = "SupplierId")
    public int getSupplierId() {
        return SupplierId;
    }
    @JSONField(name = "SupplierId")
    public void setSupplierId(int SupplierId) {
        this.SupplierId = SupplierId;
    }

    /**
     * Holds one of the SUPPLIERTYPE_ codes, exchanged under the key SupplierType by the accessors
     * below.
     */
    public int SupplierType;
    public String SupplierName;
    @JSONField(name = "SupplierName")
    public String getSupplierName() {
        return SupplierName;
    }
    @JSONField(name = "SupplierName")
    public void setSupplierName(String SupplierName) {
        this.SupplierName = SupplierName;
    }

    @JSONField(name = "SupplierType")
    public int getSupplierType() {
        return SupplierType;
    }
    @JSONField(name = "SupplierType")
    public void setSupplierType(int SupplierType) {
        this.SupplierType = SupplierType;
    }

    /**
     * The annotation maps this flag to IsElongProduct, capitalised unlike the field.
     */
    @JSONField(name = "IsElongProduct")
    public boolean isElongProduct() {
        return isElongProduct;
    }
    @JSONField(name = "IsElongProduct")
    public void setElongProduct(boolean elongProduct) {
        isElongProduct = elongProduct;
    }

    @JSONField(name = "prePayNoConfirm")
    public List<String> getPrePayNoConfirm() {
        return prePayNoConfirm;
    }
    @JSONField(name = "prePayNoConfirm")
    public void setPrePayNoConfirm(List<String> prePayNoConfirm) {
        this.prePayNoConfirm = prePayNoConfirm;
    }


    @JSONField(name = "Visible")
    public boolean isVisible() {
        return Visible;
    }
    @JSONField(name = "Visible")
    public void setVisible(boolean visible) {
        Visible = visible;
    }

    @JSONField(name = "IsFullCutRoom")
    public boolean isFullCutRoom() {
        return isFullCutRoom;
    }
    @JSONField(name = "IsFullCutRoom")
    public void setFullCutRoom(boolean fullCutRoom) {
        isFullCutRoom = fullCutRoom;
    }

    @JSONField(name = "FullCutRoomTag")
    public String getFullCutRoomTag() {
        return fullCutRoomTag;
    }
    @JSONField(name = "FullCutRoomTag")
    public void setFullCutRoomTag(String fullCutRoomTag) {
        this.fullCutRoomTag = fullCutRoomTag;
    }

    @JSONField(name = "FullCutDesc")
    public FullCutDesc getFullCutDesc() {
        return fullCutDesc;
    }
    @JSONField(name = "FullCutDesc")
    public void setFullCutDesc(FullCutDesc fullCutDesc) {
        this.fullCutDesc = fullCutDesc;
    }

    @JSONField(name = "IsAroundSale")
    public boolean isIsAroundSale() {
        return IsAroundSale;
    }
    @JSONField(name = "IsAroundSale")
    public void setIsAroundSale(boolean IsAroundSale) {
        this.IsAroundSale = IsAroundSale;
    }

    @JSONField(name = "IsOnTimeConfirm")
    public boolean isIsOnTimeConfirm() {
        return IsOnTimeConfirm;
    }
    @JSONField(name = "IsOnTimeConfirm")
    public void setIsOnTimeConfirm(boolean IsOnTimeConfirm) {
        this.IsOnTimeConfirm = IsOnTimeConfirm;
    }


    @JSONField(name = "IsDiscountRoom")
    public boolean isIsDiscountRoom() {
        return IsDiscountRoom;
    }
    @JSONField(name = "IsDiscountRoom")
    public void setIsDiscountRoom(boolean IsDiscountRoom) {
        this.IsDiscountRoom = IsDiscountRoom;
    }

    // 折扣百分比: 如DiscountPercent=85,房型折扣8.5折
    private int discountPercent;

    @JSONField(name = "DiscountPercent")
    public int getDiscountPercent() {
        return discountPercent;
    }
    @JSONField(name = "DiscountPercent")
    public void setDiscountPercent(int discountPercent) {
        this.discountPercent = discountPercent;
    }

    @JSONField(name = "CancelType")
    public int getCancelType() {
        return CancelType;
    }

    @JSONField(name = "RatePlanId")
    public int getRatePlanId() {
        return RatePlanId;
    }
    @JSONField(name = "RatePlanId")
    public void setRatePlanId(int RatePlanId) {
        this.RatePlanId = RatePlanId;
    }

    @JSONField(name = "CancelType")
    public void setCancelType(int CancelType) {
        this.CancelType = CancelType;
    }

    @JSONField(name = "HoldingTimeOptions")
    public List<HoldingTimeItem> getHoldingTimeOptions() {
        return HoldingTimeOptions;
    }
    @JSONField(name = "HoldingTimeOptions")
    public void setHoldingTimeOptions(List<HoldingTimeItem> HoldingTimeOptions) {
        this.HoldingTimeOptions = HoldingTimeOptions;
    }

    @JSONField(name = "InvoiceMode")
    public int getInvoiceMode() {
        return InvoiceMode;
    }
    @JSONField(name = "InvoiceMode")
    public void setInvoiceMode(int InvoiceMode) {
        this.InvoiceMode = InvoiceMode;
    }

    /**
     * The getIs prefix is kept; the annotation fixes the key IsAvailable, which isRoomAvailable
     * reads through the field.
     */
    @JSONField(name = "IsAvailable")
    public boolean getIsAvailable() {
        return IsAvailable;
    }
    @JSONField(name = "IsAvailable")
    public void setIsAvailable(boolean IsAvailable) {
        this.IsAvailable = IsAvailable;
    }

    @JSONField(name = "MemberLevel")
    public int getMemberLevel() {
        return MemberLevel;
    }
    @JSONField(name = "MemberLevel")
    public void setMemberLevel(int MemberLevel) {
        this.MemberLevel = MemberLevel;
    }

    @JSONField(name = "MinStocks")
    public int getMinStocks() {
        return MinStocks;
    }
    @JSONField(name = "MinStocks")
    public void setMinStocks(int MinStocks) {
        this.MinStocks = MinStocks;
    }

    @JSONField(name = "NeedEnName")
    public boolean getNeedEnName() {
        return NeedEnName;
    }
    @JSONField(name = "NeedEnName")
    public void setNeedEnName(boolean NeedEnName) {
        this.NeedEnName = NeedEnName;
    }

    @JSONField(name = "PayType")
    public int getPayType() {
        return PayType;
    }
    @JSONField(name = "PayType")
    public void setPayType(int PayType) {
        this.PayType = PayType;
    }

    @JSONField(name = "PrepayRules")
    public List<PrepayRule> getPrepayRules() {
        return PrepayRules;
    }
    @JSONField(name = "PrepayRules")
    public void setPrepayRules(List<PrepayRule> PrepayRules) {
        this.PrepayRules = PrepayRules;
    }

    @JSONField(name = "PriceInfo")
    public PriceInfo getPriceInfo() {
        return PriceInfo;
    }
    @JSONField(name = "PriceInfo")
    public void setPriceInfo(PriceInfo PriceInfo) {
        this.PriceInfo = PriceInfo;
    }

    @JSONField(name = "ProductId")
    public String getProductId() {
        return ProductId;
    }
    @JSONField(name = "ProductId")
    public void setProductId(String ProductId) {
        this.ProductId = ProductId;
    }

    @JSONField(name = "Promotions")
    public List<ProductPromotionInfo> getPromotions() {
        return Promotions;
    }
    @JSONField(name = "Promotions")
    public void setPromotions(List<ProductPromotionInfo> Promotions) {
        this.Promotions = Promotions;
    }

    @JSONField(name = "RoomId")
    public String getRoomId() {
        return RoomId;
    }
    @JSONField(name = "RoomId")
    public void setRoomId(String RoomId) {
        this.RoomId = RoomId;
    }

    @JSONField(name = "RpId")
    public String getRpId() {
        return RpId;
    }
    @JSONField(name = "RpId")
    public void setRpId(String RpId) {
        this.RpId = RpId;
    }

    @JSONField(name = "Tags")
    public List<ProductTagInfo> getTags() {
        return Tags;
    }
    @JSONField(name = "Tags")
    public void setTags(List<ProductTagInfo> Tags) {
        this.Tags = Tags;
    }

    @JSONField(name = "VouchAdded")
    public VouchAddedInfo getVouchAdded() {
        return VouchAdded;
    }
    @JSONField(name = "VouchAdded")
    public void setVouchAdded(VouchAddedInfo VouchAdded) {
        this.VouchAdded = VouchAdded;
    }

    @JSONField(name = "VouchSet")
    public VouchSet getVouchSet() {
        return vouchSet;
    }
    @JSONField(name = "VouchSet")
    public void setVouchSet(VouchSet vouchSet) {
        this.vouchSet = vouchSet;
    }

    public int MinCheckinRooms;
    @JSONField(name = "MinCheckInRooms")
    public int getMinCheckinRooms() {
        return MinCheckinRooms;
    }
    @JSONField(name = "MinCheckInRooms")
    public void setMinCheckinRooms(int MinCheckinRooms) {
        this.MinCheckinRooms = MinCheckinRooms;
    }

    @JSONField(name = "SHotelId")
    public void setSHotelID(String SHotelID) {
        this.SHotelID = SHotelID;
    }
    @JSONField(name = "SHotelId")
    public String getSHotelID() {
        return SHotelID;
    }

    @JSONField(name = "OnTimeConfirmAmount")
    public int getOnTimeConfirmAmount() {
        return OnTimeConfirmAmount;
    }
    @JSONField(name = "OnTimeConfirmAmount")
    public void setOnTimeConfirmAmount(int OnTimeConfirmAmount) {
        this.OnTimeConfirmAmount = OnTimeConfirmAmount;
    }

    // 房型的即时提示
    public String ImmediatelyPrompt;

    @JSONField(name = "ImmediatelyPrompt")
    public String getImmediatelyPrompt() {
        return ImmediatelyPrompt;
    }
    @JSONField(name = "ImmediatelyPrompt")
    public void setImmediatelyPrompt(String ImmediatelyPrompt) {
        this.ImmediatelyPrompt = ImmediatelyPrompt;
    }

    @JSONField(name = "ExtraBedInfo")
    public String getExtraBedInfo() {
        return ExtraBedInfo;
    }
    @JSONField(name = "ExtraBedInfo")
    public void setExtraBedInfo(String ExtraBedInfo) {
        this.ExtraBedInfo = ExtraBedInfo;
    }

    @JSONField(serialize = false)
    public RoomGroupInfo getRoomGroupInfo() {
        return roomGroupInfo;
    }
    @JSONField(serialize = false)
    public void setRoomGroupInfo(RoomGroupInfo roomGroupInfo) {
        this.roomGroupInfo = roomGroupInfo;
    }

    @JSONField(name = "ProductName")
    public String getProductName() {
        return ProductName;
    }
    @JSONField(name = "ProductName")
    public void setProductName(String productName) {
        this.ProductName = productName;
    }

    @JSONField(name = "AdditionInfoList")
    public List<RoomAdditionInfo> getAdditionInfoList() {
        return AdditionInfoList;
    }
    @JSONField(name = "AdditionInfoList")
    public void setAdditionInfoList(List<RoomAdditionInfo> AdditionInfoList) {
        this.AdditionInfoList = AdditionInfoList;
    }

    @JSONField(name = "IsUpgradeRoom")
    public boolean isIsUpgradeRoom() {
        return IsUpgradeRoom;
    }
    @JSONField(name = "IsUpgradeRoom")
    public void setIsUpgradeRoom(boolean isUpgradeRoom) {
        this.IsUpgradeRoom = isUpgradeRoom;
    }

    @JSONField(name = "BeforeUpgradeMRoomTypeId")
    public String getBeforeUpgradeMRoomTypeId() {
        return beforeUpgradeMRoomTypeId;
    }
    @JSONField(name = "BeforeUpgradeMRoomTypeId")
    public void setBeforeUpgradeMRoomTypeId(String beforeUpgradeMRoomTypeId) {
        this.beforeUpgradeMRoomTypeId = beforeUpgradeMRoomTypeId;
    }

    @JSONField(name = "mRoomId")
    public String getMroomId() {
        return mroomId;
    }
    @JSONField(name = "mRoomId")
    public void setMroomId(String mroomId) {
        this.mroomId = mroomId;
    }

    @JSONField(name = "IsOneByOneProduct")
    public boolean isIsOneByOneProduct() {
        return IsOneByOneProduct;
    }
    @JSONField(name = "IsOneByOneProduct")
    public void setIsOneByOneProduct(boolean isOneByOneProduct) {
        this.IsOneByOneProduct = isOneByOneProduct;
    }

    @JSONField(name = "MaxBookingNum")
    public int getMaxBookingNum() {
        return MaxBookingNum;
    }
    @JSONField(name = "MaxBookingNum")
    public void setMaxBookingNum(int maxBookingNum) {
        this.MaxBookingNum = maxBookingNum;
    }

    @JSONField(name = "ProductRecommendType")
    public int getProductRecommendType() {
        return ProductRecommendType;
    }
    @JSONField(name = "ProductRecommendType")
    public void setProductRecommendType(int productRecommendType) {
        this.ProductRecommendType = productRecommendType;
    }

    @JSONField(name = "BannerTexts")
    public List<String> getBannerTexts() {
        return BannerTexts;
    }
    @JSONField(name = "BannerTexts")
    public void setBannerTexts(List<String> bannerTexts) {
        BannerTexts = bannerTexts;
    }

    private int hongBaoCanUseNum;

    @JSONField(name = "hongBaoCanUseNum")
    public int getHongBaoCanUseNum() {
        return hongBaoCanUseNum;
    }
    @JSONField(name = "hongBaoCanUseNum")
    public void setHongBaoCanUseNum(int hongBaoCanUseNum) {
        this.hongBaoCanUseNum = hongBaoCanUseNum;
    }

    @JSONField(name = "boTao121Product")
    public BoTao121Product getBoTao121Product() {
        return boTao121Product;
    }
    @JSONField(name = "boTao121Product")
    public void setBoTao121Product(BoTao121Product boTao121Product) {
        this.boTao121Product = boTao121Product;
    }

    @JSONField(name = "FilterList")
    public List<Integer> getFilterList() {
        return FilterList;
    }
    @JSONField(name="FilterList")
    public void setFilterList(List<Integer> filterList) {
        FilterList = filterList;
    }

    @JSONField(name = "BreakfastInfoToShow")
    public String getBreakfastInfoToShow() {
        return breakfastInfoToShow;
    }
    @JSONField(name = "BreakfastInfoToShow")
    public void setBreakfastInfoToShow(String breakfastInfoToShow) {
        this.breakfastInfoToShow = breakfastInfoToShow;
    }

    /**
     * Both accessors use the key PrepayRulesWithoutNonCancelable, so the JSON name matches the
     * field PrepayRulesWithoutNonCancelable even though the method names do not.
     */
    @JSONField(name = "PrepayRulesWithoutNonCancelable")
    public List<PrepayRule> getNonCancelablePrepayRule() {
        return PrepayRulesWithoutNonCancelable;
    }

    @JSONField(name = "PrepayRulesWithoutNonCancelable")
    public void setNonCancelablePrepayRule(List<PrepayRule> nonCancelablePrepayRule) {
        this.PrepayRulesWithoutNonCancelable = nonCancelablePrepayRule;
    }

    /**
     * Has package access and no initial value; outside the package it is reached only through
     * these accessors under the key ratePlanInfo.
     */
    RatePlanInfo ratePlanInfo;

    @JSONField(name = "ratePlanInfo")
    public RatePlanInfo getRatePlanInfo() {
        return ratePlanInfo;
    }

    @JSONField(name = "ratePlanInfo")
    public void setRatePlanInfo(RatePlanInfo ratePlanInfo) {
        this.ratePlanInfo = ratePlanInfo;
    }

    /**
     * Scans PromotionTags for an entry that is available and has id PRODUCTTAG_PHONEONLY. An
     * unavailable tag with that id does not count, and a null or empty list gives false. Each
     * element is dereferenced, so the list must not hold nulls.
     */
    @JSONField(serialize = false)
    public boolean isIsPhoneOnly() {
        if (PromotionTags != null && PromotionTags.size() > 0) {
            for (ProductTagInfo tag : PromotionTags) {
                if (tag.isAvailable() && tag.getId() == Room.PRODUCTTAG_PHONEONLY) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as isIsPhoneOnly with PRODUCTTAG_LASTMINUTE; it returns true on the first
     * available match.
     */
    @JSONField(serialize = false)
    public boolean isIsLastMinutesRoom() {
        if (PromotionTags != null && PromotionTags.size() > 0) {
            for (ProductTagInfo tag : PromotionTags) {
                if (tag.isAvailable() && tag.getId() == Room.PRODUCTTAG_LASTMINUTE) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as isIsPhoneOnly with PRODUCTTAG_TIMELIMIT.
     */
    @JSONField(serialize = false)
    public boolean isIsTimeLimit() {
        if (PromotionTags != null && PromotionTags.size() > 0) {
            for (ProductTagInfo tag : PromotionTags) {
                if (tag.isAvailable() && tag.getId() == Room.PRODUCTTAG_TIMELIMIT) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first available PromotionTags entry with id PRODUCTTAG_NEWGIFT, or null when
     * there is none, so callers can read the tag's own data rather than only a flag.
     */
    @JSONField(serialize = false)
    public ProductTagInfo getNewGiftTag() {
        if (PromotionTags != null && PromotionTags.size() > 0) {
            for (ProductTagInfo tag : PromotionTags) {
                if (tag.isAvailable() && tag.getId() == Room.PRODUCTTAG_NEWGIFT) {
                    return tag;
                }
            }
        }
        return null;
    }

    /**
     * Same lookup for PRODUCTTAG_HOTELTICKET. It reads the tag list only, independently of the
     * isHotelTicketProduct flag and the hotelTicketProduct object.
     */
    @JSONField(serialize = false)
    public ProductTagInfo getHotelTicketTag() {
        if (PromotionTags != null && PromotionTags.size() > 0) {
            for (ProductTagInfo tag : PromotionTags) {
                if (tag.isAvailable() && tag.getId() == Room.PRODUCTTAG_HOTELTICKET) {
                    return tag;
                }
            }
        }
        return null;
    }
    /**
     * Same lookup for PRODUCTTAG_HALFPRICE. It does not consult the IsDiscountRoom flag; the two
     * are set independently.
     */
    @JSONField(serialize = false)
    public ProductTagInfo getDiscountRoomTag() {
        if (PromotionTags != null && PromotionTags.size() > 0) {
            for (ProductTagInfo tag : PromotionTags) {
                if (tag.isAvailable() && tag.getId() == Room.PRODUCTTAG_HALFPRICE) {
                    return tag;
                }
            }
        }
        return null;
    }

    /**
     * 是否预付
     *
     * @return
     */
    @JSONField(serialize = false)
    public boolean isPrepayRoom() {
        // Only PAYTYPE_PREPAY counts; 0 and any unlisted value give false.
        return PayType == PAYTYPE_PREPAY;
    }

    /**
     * 房型可订
     *
     * @return
     */
    @JSONField(serialize = false)
    public boolean isRoomAvailable() {
        // Both conditions must hold. IsAvailable true with MinCheckinRooms 0, as left by JSON
        // without MinCheckInRooms, still yields false.
        return IsAvailable && MinCheckinRooms > 0;
    }

    /**
     * 计算房型第一天价格
     *
     * @return
     */
    @JSONField(serialize = false)
    public double getRoomFirstDayPrice(int roomCount) {
        // Multiplies the first-night price by the room count; the String round trip yields the
        // same value as a plain int-to-double conversion. FirstDayPrice 300 and roomCount 2 give
        // 600. A null PriceInfo throws NullPointerException.
        return PriceInfo.FirstDayPrice * Double.valueOf(String.valueOf(roomCount));
    }

    /**
     * 计算房型第一天人民币价格
     *
     * @return
     */
    @JSONField(serialize = false)
    public double getRoomFirstDayPriceRmb(int roomCount) {
        // RMB twin of getRoomFirstDayPrice. It uses FirstDayPriceRmb with the same scaling and the
        // same need for a non-null PriceInfo.
        return PriceInfo.FirstDayPriceRmb * Double.valueOf(String.valueOf(roomCount));
    }

    /**
     * 计算房型总价格
     *
     * @param roomCount
     * @return
     */
    @JSONField(serialize = false)
    public double getRoomTotalPrice(int roomCount) {
        // Sums getPrice over every DayPrices entry, then multiplies by roomCount. Nights at 200
        // and 250 with 2 rooms give (200 + 250) × 2 = 900. A null or empty list gives 0 for any
        // room count, and PriceInfo is not used here.
        double totalPrice = 0;
        List<ProductDayPriceInfo> dayPricrs = getDayPrices();
        if (dayPricrs != null && dayPricrs.size() > 0) {
            for (int i = 0; i < dayPricrs.size(); i++) {
                ProductDayPriceInfo price = dayPricrs.get(i);
                // Each entry is dereferenced, so a null element in DayPrices throws.
                totalPrice = totalPrice + price.getPrice();
            }
        }
        return Double.valueOf(String.valueOf(roomCount)) * totalPrice;
    }

    /**
     * 计算房型总价格rmb
     *
     * @param roomCount
     * @return
     */
    @JSONField(serialize = false)
    public double getRoomTotalPriceRmb(int roomCount) {
        // RMB twin of getRoomTotalPrice, summing getRmbPrice; a change to how nights are totalled
        // must be made in both methods.
        double totalPriceRmb = 0;
        List<ProductDayPriceInfo> dayPricrs = getDayPrices();
        if (dayPricrs != null && dayPricrs.size() > 0) {
            for (int i = 0; i < dayPricrs.size(); i++) {
                ProductDayPriceInfo price = dayPricrs.get(i);
                totalPriceRmb = totalPriceRmb + price.getRmbPrice();
            }
        }
        return Double.valueOf(String.valueOf(roomCount)) * totalPriceRmb;
    }

    /**
     * 通过到店时间获取担保费用
     *
     * @param arriveTimeIndex
     * @return
     */
    @JSONField(serialize = false)
    public double getVouchMoneyByArriveTime(int arriveTimeIndex, int roomCount) {
        // Guarantee amount for the current PayType, chosen arrival option and room count. Prepay
        // rooms owe the whole stay. Otherwise HotelConstants.isNewVouchDeal picks between two
        // sources: ready-made amounts (per arrival option or in vouchResult), or amounts computed
        // from vouchSet rules, which return as soon as a rule matches. Anything unmatched ends as
        // 0.
        double vouchMoney = 0;
        // Prepay is checked first, so no vouch rule applies to it: two nights at 200 and 250 with
        // one room give 450 whatever vouchSet says.
        if (PayType == Room.PAYTYPE_PREPAY) {
            vouchMoney = getRoomTotalPrice(roomCount);
        } else {
            // The flag is read on every call, so which branch runs depends on its value at that
            // moment.
            if (HotelConstants.isNewVouchDeal) {
                // The newer branch reads the options through the getter, while the older branch
                // below reads HoldingTimeOptions directly; both reach the same list.
                List<HoldingTimeItem> holdingTimeItems = this.getHoldingTimeOptions();
                //暂时没有holdingTimeItems，非预订房
                if (this.isShowHoldingTime()
                        && holdingTimeItems != null
                        && holdingTimeItems.size() > 0
                        && arriveTimeIndex >= 0
                        && arriveTimeIndex < holdingTimeItems.size()) {
                    // A valid index takes the amount from that option alone. If the option is not
                    // in vouch state or has no amount, the result stays 0 and vouchResult is not
                    // consulted.
                    HoldingTimeItem item = holdingTimeItems.get(arriveTimeIndex);
                    if (item.isVouchState() && item.getVouchMoney() != null) {
                        vouchMoney = item.getVouchMoney().doubleValue();
                    }
                } else {
                    // Without a shown option list or a valid index, the amount comes from
                    // vouchResult, and only when it needs a guarantee and holds an amount. For
                    // example, arriveTimeIndex -1 with vouchResult needing 150 yields 150.
                    if (vouchResult != null && vouchResult.isNeedVouch() && vouchResult.getVouchMoney() != null) {
                        vouchMoney = vouchResult.getVouchMoney().doubleValue();
                    }
                }
            } else {
                // In the older branch a null vouchSet means no guarantee, and the method returns
                // 0.
                if (vouchSet != null) {
                    // Neither flag set means an unconditional guarantee; isNoContidionVouch
                    // exposes the same test.
                    if (!vouchSet.IsRoomCountVouch && !vouchSet.IsArriveTimeVouch) {
                        //无条件担保
                        if (vouchSet.VouchMoneyType == 1) {
                            // VouchMoneyType 1 charges the first night for all rooms and 2 the
                            // whole stay. With any other value control leaves this block, both
                            // later checks fail because their flags are false, and the result is
                            // 0.
                            return getRoomFirstDayPrice(roomCount);
                        } else if (vouchSet.VouchMoneyType == 2) {
                            return getRoomTotalPrice(roomCount);
                        }
                    }

                    // 房间数大于等于条件是
                    if (vouchSet.IsRoomCountVouch && roomCount >= vouchSet.RoomCount) {
                        // Reached when the room-count rule is on and roomCount is at least
                        // vouchSet.RoomCount. It is tested before the arrival-time rule, so when
                        // both flags are set and the count is reached, the arrival option is never
                        // looked at. With RoomCount 3, booking 3 rooms returns here and 2 rooms
                        // goes on to the time check.
                        if (vouchSet.VouchMoneyType == 1) {
                            return getRoomFirstDayPrice(roomCount);
                        } else if (vouchSet.VouchMoneyType == 2) {
                            return getRoomTotalPrice(roomCount);
                        }
                    }

                    // Reached when no earlier rule returned, including a matched room-count rule
                    // whose VouchMoneyType is neither 1 nor 2.
                    if (vouchSet.IsArriveTimeVouch) {
                        // If arrival-time vouching applies but there is no option list, or no time
                        // is chosen (an index outside the list), the whole-stay price is charged
                        // whatever VouchMoneyType says. Unlike the other branches, this one falls
                        // through to the final return instead of returning at once.
                        if (HoldingTimeOptions == null || HoldingTimeOptions.size() < 1 || arriveTimeIndex < 0
                                || arriveTimeIndex >= HoldingTimeOptions.size()) {
                            vouchMoney = getRoomTotalPrice(roomCount);
                        } else {
                            // A chosen option decides by its NeedVouch flag. If that flag is
                            // false, or VouchMoneyType is neither 1 nor 2, vouchMoney stays 0.
                            HoldingTimeItem showTime = HoldingTimeOptions.get(arriveTimeIndex);
                            if (showTime.NeedVouch) {
                                // For two rooms with a first night of 300, VouchMoneyType 1 and a
                                // chosen option needing a guarantee, the result is 300 × 2 = 600.
                                if (vouchSet.VouchMoneyType == 1) {
                                    return getRoomFirstDayPrice(roomCount);
                                } else if (vouchSet.VouchMoneyType == 2) {
                                    return getRoomTotalPrice(roomCount);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Carries 0 when no rule matched. Otherwise it holds the prepay total, an amount supplied
        // in the newer branch, or the whole-stay fallback of the arrival-time rule.
        return vouchMoney;
    }

    /**
     * 通过到店时间获取担保费用（人民币）
     *
     * @param arriveTimeIndex
     * @return
     */
    @JSONField(serialize = false)
    public double getVouchMoneyRmbByArriveTime(int arriveTimeIndex, int roomCount) {
        // Same decision tree as getVouchMoneyByArriveTime, but every amount is in RMB. Option and
        // vouchResult amounts come from getVouchMoneyRMB, and computed ones from the Rmb price
        // helpers. A rule change must be made in both methods to keep the two currencies
        // consistent.
        double vouchMoney = 0;
        // Prepay rooms owe the RMB total of all nights, before any vouch rule is considered.
        if (PayType == Room.PAYTYPE_PREPAY) {
            vouchMoney = getRoomTotalPriceRmb(roomCount);
        } else {
            if (HotelConstants.isNewVouchDeal) {
                List<HoldingTimeItem> holdingTimeItems = this.getHoldingTimeOptions();
                if (this.isShowHoldingTime()
                        && holdingTimeItems != null
                        && holdingTimeItems.size() > 0
                        && arriveTimeIndex >= 0
                        && arriveTimeIndex < holdingTimeItems.size()) {
                    // A valid index takes the option's RMB amount only; with no amount or no vouch
                    // state the result stays 0.
                    HoldingTimeItem item = holdingTimeItems.get(arriveTimeIndex);
                    if (item.isVouchState() && item.getVouchMoneyRMB() != null) {
                        vouchMoney = item.getVouchMoneyRMB().doubleValue();
                    }
                } else {
                    // Fallback to vouchResult's RMB amount, under the same conditions as the
                    // non-RMB method.
                    if (vouchResult != null && vouchResult.isNeedVouch() && vouchResult.getVouchMoneyRMB() != null) {
                        vouchMoney = vouchResult.getVouchMoneyRMB().doubleValue();
                    }
                }
            } else {
                // Older rule path, in the same order as the non-RMB method: unconditional first,
                // then room count, then arrival time.
                if (vouchSet != null) {
                    if (!vouchSet.IsRoomCountVouch && !vouchSet.IsArriveTimeVouch) {
                        //无条件担保
                        if (vouchSet.VouchMoneyType == 1) {
                            return getRoomFirstDayPriceRmb(roomCount);
                        } else if (vouchSet.VouchMoneyType == 2) {
                            return getRoomTotalPriceRmb(roomCount);
                        }
                    }

                    // 房间数大于等于条件是
                    if (vouchSet.IsRoomCountVouch && roomCount >= vouchSet.RoomCount) {
                        if (vouchSet.VouchMoneyType == 1) {
                            return getRoomFirstDayPriceRmb(roomCount);
                        } else if (vouchSet.VouchMoneyType == 2) {
                            return getRoomTotalPriceRmb(roomCount);
                        }
                    }

                    if (vouchSet.IsArriveTimeVouch) {
                        // This is the RMB counterpart of the arrival-time fallback: with no option
                        // list or no chosen time in it, the whole-stay RMB total is charged
                        // regardless of VouchMoneyType.
                        if (HoldingTimeOptions == null || HoldingTimeOptions.size() < 1 || arriveTimeIndex < 0
                                || arriveTimeIndex >= HoldingTimeOptions.size()) {
                            vouchMoney = getRoomTotalPriceRmb(roomCount);
                        } else {
                            // With a chosen option, its NeedVouch flag decides. If that flag is
                            // false, or VouchMoneyType is neither 1 nor 2, the RMB amount stays 0.
                            HoldingTimeItem showTime = HoldingTimeOptions.get(arriveTimeIndex);
                            if (showTime.NeedVouch) {
                                if (vouchSet.VouchMoneyType == 1) {
                                    return getRoomFirstDayPriceRmb(roomCount);
                                } else if (vouchSet.VouchMoneyType == 2) {
                                    return getRoomTotalPriceRmb(roomCount);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Same outcomes as the non-RMB method, expressed in RMB.
        return vouchMoney;
    }

    /**
     * 是否 无条件 担保
     *
     * @return
     */
    @JSONField(serialize = false)
    public boolean isNoContidionVouch() {
        // Mirrors the unconditional test of the older vouch path: true when vouchSet exists and
        // neither flag is set. It checks neither VouchMoneyType nor HotelConstants.isNewVouchDeal.
        return vouchSet != null && !vouchSet.IsArriveTimeVouch && !vouchSet.IsRoomCountVouch;
    }

    /**
     * 条件：房间数 >= RoomCount
     *
     * @return
     */
    @JSONField(serialize = false)
    public boolean isRoomCountVouch(int roomCount) {
        // Same room-count test the older path uses. With RoomCount 3, roomCount 2 gives false and
        // 3 gives true; a null vouchSet gives false.
        return vouchSet != null && vouchSet.IsRoomCountVouch && roomCount >= vouchSet.RoomCount;
    }

    /**
     * 是否可使用优惠券
     *
     * @return
     */
    @JSONField(serialize = false)
    public boolean canUseCoupon() {
        // True when the first COUPON_LIJIAN or the first COUPON_FANXIAN promotion has a
        // TrueUpperlimit above 0; a coupon promotion with limit 0 does not count. Each getter is
        // called twice and rescans Promotions.
        return (getCouponMinus() != null && getCouponMinus().getTrueUpperlimit() > 0)
                || (getCouponReturn() != null && getCouponReturn().getTrueUpperlimit() > 0);
    }

    /**
     * 获取半价还房基本信息
     *
     * @return
     */
    @JSONField(serialize = false)
    public DiscountPromotion getProductPromotionInfoHalfReturnCash() {

        // Copies the first HALF_RETURN_CASH promotion into a new DiscountPromotion. It takes
        // TrueUpperlimit as the amount, divides the discount rate by 10 (85 becomes 8.5), and
        // copies the id and type. A null Promotions list or no matching entry gives null, so
        // callers must null-check.
        List<ProductPromotionInfo> promotions = getPromotions();
        DiscountPromotion DiscountPromotionInfo = new DiscountPromotion();
        ProductPromotionInfo promotion;
        if (promotions != null) {
            for (int i = 0; i < promotions.size(); i++) {
                promotion = promotions.get(i);
                if (promotion.getType() == Room.HALF_RETURN_CASH) {
                    // 半价还房
                    // 可优惠的金额大小
                    DiscountPromotionInfo.setDiscountAmount(promotion.getTrueUpperlimit());
                    // 折扣大小
                    DiscountPromotionInfo.setDiscountRate(promotion.getDiscountRate() / (double) 10);
                    // 折扣ID
                    DiscountPromotionInfo.setPromotionID(promotion.getId());
                    // The type set here is HALF_RETURN_CASH in every returned object, which
                    // isDiscountFan relies on.
                    DiscountPromotionInfo.setPromotionType(promotion.getType());
                    return DiscountPromotionInfo;
                }
            }
        } else {
            // A null list and a list with no match both end as null, so callers cannot tell the
            // two apart.
            return null;
        }
        return null;
    }

    /**
     * 获取回现优惠信息
     *
     * @return
     */
    @JSONField(serialize = false)
    public ProductPromotionInfo getDiscountProductPromotionInfoForReturn() {
        // Returns the raw first HALF_RETURN_CASH promotion, the same entry
        // getProductPromotionInfoHalfReturnCash converts, or null; it behaves like
        // getFirstPromotion with that code.
        ProductPromotionInfo promotionInfo = null;
        List<ProductPromotionInfo> promotions = getPromotions();
        if (promotions == null) {
            return null;
        }
        for (ProductPromotionInfo productPromotionInfo : promotions) {
            if (productPromotionInfo.getType() == Room.HALF_RETURN_CASH) {
                promotionInfo = productPromotionInfo;
                break;
            }
        }
        return promotionInfo;
    }

    /**
     * 获取立减优惠信息
     *
     * @return
     */
    @JSONField(serialize = false)
    public ProductPromotionInfo getDiscountProductPromotionInfoForMinus() {
        // Same scan for HALF_MINUS_CASH; isDiscountLiJian builds on it.
        ProductPromotionInfo promotionInfo = null;
        List<ProductPromotionInfo> promotions = getPromotions();
        if (promotions == null) {
            return null;
        }
        for (ProductPromotionInfo productPromotionInfo : promotions) {
            if (productPromotionInfo.getType() == Room.HALF_MINUS_CASH) {
                promotionInfo = productPromotionInfo;
                break;
            }
        }
        return promotionInfo;
    }

    /**
     * 获取红包优惠信息
     *
     * @return
     */
    @JSONField(serialize = false)
    public ProductPromotionInfo getHongbao() {
        // Matches either hongbao code, so it returns whichever of HONGBAO_FANXIAN or
        // HONGBAO_LIJIAN appears first in Promotions. The amount getters below look up each code
        // on its own.
        ProductPromotionInfo Hongbao = null;
        List<ProductPromotionInfo> promotions = getPromotions();
        if (promotions == null) {
            return null;
        }
        for (ProductPromotionInfo productPromotionInfo : promotions) {
            if (productPromotionInfo.getType() == Room.HONGBAO_FANXIAN
                    || productPromotionInfo.getType() == Room.HONGBAO_LIJIAN) {
                Hongbao = productPromotionInfo;
                break;
            }
        }
        return Hongbao;
    }

    /**
     * 获取优惠券返现信息
     *
     * @return
     */
    @JSONField(serialize = false)
    public ProductPromotionInfo getCouponReturn() {
        // First COUPON_FANXIAN promotion or null; feeds canUseCoupon and isFanxian.
        ProductPromotionInfo reurnCash = null;
        List<ProductPromotionInfo> promotions = getPromotions();
        if (promotions == null) {
            return null;
        }
        for (ProductPromotionInfo productPromotionInfo : promotions) {
            if (productPromotionInfo.getType() == Room.COUPON_FANXIAN) {
                reurnCash = productPromotionInfo;
                break;
            }
        }
        return reurnCash;
    }

    /**
     * 获取优惠券立减信息
     *
     * @return
     */
    @JSONField(serialize = false)
    public ProductPromotionInfo getCouponMinus() {
        // First COUPON_LIJIAN promotion or null; feeds canUseCoupon and isLijian.
        ProductPromotionInfo cashMinus = null;
        List<ProductPromotionInfo> promotions = getPromotions();
        if (promotions == null) {
            return null;
        }
        for (ProductPromotionInfo productPromotionInfo : promotions) {
            if (productPromotionInfo.getType() == Room.COUPON_LIJIAN) {
                cashMinus = productPromotionInfo;
                break;
            }
        }
        return cashMinus;
    }

    /**
     * 获取满减优惠信息: the first FULL_CUT promotion, or null.
     */
    @JSONField(serialize = false)
    public ProductPromotionInfo getProductPromotionInfoFullCut() {
        return getFirstPromotion(Room.FULL_CUT);
    }

    /**
     * 红包立减金额: TrueUpperlimit of the first HONGBAO_LIJIAN promotion, 0 if there is none.
     */
    @JSONField(serialize = false)
    public float getHongBaoLijianAmount() {
        ProductPromotionInfo hongbao = getFirstPromotion(Room.HONGBAO_LIJIAN);
        // A missing promotion and one whose limit is 0 both give 0, so the result alone cannot
        // tell them apart.
        return hongbao == null ? 0 : hongbao.getTrueUpperlimit();
    }

    /**
     * 红包返现金额: TrueUpperlimit of the first HONGBAO_FANXIAN promotion, 0 if there is none.
     */
    @JSONField(serialize = false)
    public float getHongBaoFanAmount() {
        ProductPromotionInfo hongbao = getFirstPromotion(Room.HONGBAO_FANXIAN);
        // Same rule as getHongBaoLijianAmount: no promotion or a zero limit both yield 0.
        return hongbao == null ? 0 : hongbao.getTrueUpperlimit();
    }

    /**
     * Shared linear scan for one type code. List order decides and the first match is returned; a
     * null list or no match gives null. Elements are dereferenced, so Promotions must not hold
     * nulls.
     */
    private ProductPromotionInfo getFirstPromotion(int type) {
        List<ProductPromotionInfo> promotions = getPromotions();
        if (promotions != null) {
            for (ProductPromotionInfo productPromotionInfo : promotions) {
                if (productPromotionInfo.getType() == type) {
                    return productPromotionInfo;
                }
            }
        }
        return null;
    }

    /**
     * 大标签 (shown one per product, by the id priority of the screen)
     */
    private List<ProductTagInfo> productBigTag;

    @JSONField(name = "productBigTag")
    public List<ProductTagInfo> getProductBigTag() {
        return productBigTag;
    }

    @JSONField(name = "productBigTag")
    public void setProductBigTag(List<ProductTagInfo> productBigTag) {
        this.productBigTag = productBigTag;
    }

    //房型是否有返现优惠
    public boolean isDiscountFan() {
        // True exactly when a HALF_RETURN_CASH promotion exists.
        // getProductPromotionInfoHalfReturnCash returns null otherwise and always stamps that type
        // on what it returns.
        boolean label = false;
        DiscountPromotion discountPromotion = getProductPromotionInfoHalfReturnCash();
        if (discountPromotion != null && Room.HALF_RETURN_CASH == discountPromotion.getPromotionType()) {
            label = true;
        }
        return label;
    }

    //房型是否有立减优惠
    public boolean isDiscountLiJian() {
        // True exactly when getDiscountProductPromotionInfoForMinus finds an entry, since it only
        // returns entries of type HALF_MINUS_CASH.
        boolean label = false;
        ProductPromotionInfo discountPromotionInfo = getDiscountProductPromotionInfoForMinus();
        if (discountPromotionInfo != null && Room.HALF_MINUS_CASH == discountPromotionInfo.getType()) {
            label = true;
        }
        return label;
    }

    //房型是否有返现优惠--优惠券
    public boolean isFanxian() {
        // True when any COUPON_FANXIAN promotion exists, whatever its limit; canUseCoupon
        // additionally requires a positive TrueUpperlimit.
        boolean label = false;
        ProductPromotionInfo reurnCash = getCouponReturn();
        if (reurnCash != null) {
            label = true;
        }
        return label;
    }

    //房型是否有立减优惠--优惠券
    public boolean isLijian() {
        // True when any COUPON_LIJIAN promotion exists, whatever its limit; canUseCoupon
        // additionally requires a positive TrueUpperlimit.
        boolean label = false;
        ProductPromotionInfo cashMinus = getCouponMinus();
        if (cashMinus != null) {
            label = true;
        }
        return label;
    }

    /**
     * 获取房型床型
     *
     * @return
     */
    @JSONField(serialize = false)
    public String getRoomBedType() {
        // Returns the Content of the first AdditionInfoList entry whose Key is exactly "bed", case
        // included. Null entries are skipped, and a null or empty list or no match gives an empty
        // string. A matching entry with null Content returns null.
        if (AdditionInfoList == null || AdditionInfoList.size() == 0) {
            return "";
        }
        for (RoomAdditionInfo roomAdditionInfo : AdditionInfoList) {
            if (roomAdditionInfo != null) {
                if ("bed".equals(roomAdditionInfo.Key)) {
                    return roomAdditionInfo.Content;
                }
            }
        }
        return "";
    }

    /**
     * 返回是否为立即确认房型标签
     *
     * @return
     */
    @JSONField(serialize = false)
    public ProductTagInfo getOnTimeConfirmTag() {
        // Looks in Tags, not PromotionTags, for the first available tag with id
        // PRODUCTTAG_FASTBOOK and returns it, or null.
        if (Tags != null && Tags.size() > 0) {
            for (ProductTagInfo tag : Tags) {
                if (tag.isAvailable() && tag.getId() == PRODUCTTAG_FASTBOOK) {
                    return tag;
                }
            }
        }
        return null;
    }

    /**
     * 获取房型房型网络
     *
     * @return
     */
    @JSONField(serialize = false)
    public String getNetworkInfo() {
        // Same key lookup as getRoomBedType, for the key "network".
        if (AdditionInfoList == null || AdditionInfoList.size() == 0) {
            return "";
        }
        for (RoomAdditionInfo roomAdditionInfo : AdditionInfoList) {
            if (roomAdditionInfo != null) {
                if ("network".equals(roomAdditionInfo.Key)) {
                    return roomAdditionInfo.Content;
                }
            }
        }
        return "";
    }

    /**
     * 获取房型面积信息
     *
     * @return
     */
    @JSONField(serialize = false)
    public String getRoomArea() {
        // Same key lookup as getRoomBedType, for the key "area".
        if (AdditionInfoList == null || AdditionInfoList.size() == 0) {
            return "";
        }
        for (RoomAdditionInfo roomAdditionInfo : AdditionInfoList) {
            if (roomAdditionInfo != null) {
                if ("area".equals(roomAdditionInfo.Key)) {
                    return roomAdditionInfo.Content;
                }
            }
        }
        return "";
    }

    /**
     * 获取房型楼层信息
     *
     * @return
     */
    @JSONField(serialize = false)
    public String getRoomFloor() {
        // Same key lookup as getRoomBedType, for the key "floor".
        if (AdditionInfoList == null || AdditionInfoList.size() == 0) {
            return "";
        }
        for (RoomAdditionInfo roomAdditionInfo : AdditionInfoList) {
            if (roomAdditionInfo != null) {
                if ("floor".equals(roomAdditionInfo.Key)) {
                    return roomAdditionInfo.Content;
                }
            }
        }
        return "";
    }

    /**
     * 获取房型窗户信息
     *
     * @return
     */
    @JSONField(serialize = false)
    public String getWindow() {
        // Same key lookup as getRoomBedType, for the key "window".
        if (AdditionInfoList == null || AdditionInfoList.size() == 0) {
            return "";
        }
        for (RoomAdditionInfo roomAdditionInfo : AdditionInfoList) {
            if (roomAdditionInfo != null) {
                if ("window".equals(roomAdditionInfo.Key)) {
                    return roomAdditionInfo.Content;
                }
            }
        }
        return "";
    }

    /**
     * 获取房型可住人数
     *
     * @return
     */
    @JSONField(serialize = false)
    public String getPersonNum() {
        // Same key lookup as getRoomBedType, for the key "personnum"; the content comes back as a
        // string, not a number.
        if (AdditionInfoList == null || AdditionInfoList.size() == 0) {
            return "";
        }
        for (RoomAdditionInfo roomAdditionInfo : AdditionInfoList) {
            if (roomAdditionInfo != null) {
                if ("personnum".equals(roomAdditionInfo.Key)) {
                    return roomAdditionInfo.Content;
                }
            }
        }
        return "";
    }

    /**
     * 获取早餐类型
     *
     * @return
     */
    @JSONField(serialize = false)
    public String getBreakfastInfo() {
        // Same key lookup as getRoomBedType, for the key "breakfast". It does not read the
        // BreakfastInfoToShow field, which is set separately.
        if (AdditionInfoList == null || AdditionInfoList.size() == 0) {
            return "";
        }
        for (RoomAdditionInfo roomAdditionInfo : AdditionInfoList) {
            if (roomAdditionInfo != null) {
                if ("breakfast".equals(roomAdditionInfo.Key)) {
                    return roomAdditionInfo.Content;
                }
            }
        }
        return "";
    }

    @JSONField(serialize = false)
    public boolean isHuaZhuBoTaoNewMember() {
        // True when either share flag is set; each flag keeps its own JSON key through its getter.
        return isBoTaoShare() || isHuaZhuShare();
    }
}
