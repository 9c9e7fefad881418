/*
 * Holds one bookable room rate product parsed from a JSON response by fastjson, with each wire key
 * bound to a field through the @JSONField name on its field or accessors. Derived helpers sit on
 * top of that raw data. Tag helpers scan PromotionTags, OtherTags or Tags for the first available
 * tag with a given id. Promotion helpers scan Promotions for the first entry of a type, and text
 * helpers look up AdditionInfoList entries by key. The guarantee amount methods choose a branch
 * from PayType, the static HotelConstants.isNewVouchDeal switch, isShowHoldingTime, vouchResult
 * and vouchSet, and price it with the first-day and whole-stay totals built from PriceInfo and
 * DayPrices.
 */
package com.velralio.hotel.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.hotel.HotelConstants;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

/**
 * A plain mutable bean: every field can be replaced through its setter at any time, and most
 * getters hand back the stored list, array or object itself rather than a copy. Accessors without
 * serialize = false are treated as properties by fastjson when the object is written out.
 */
public class PriceRangTextList implements Serializable {
    /**
     * Fixed explicitly, so Java serialization matches instances by this value rather than by a
     * computed class hash.
     */
    public static final long serialVersionUID = 1L;

    /**
     * Promotion type codes. The lookups further down compare Promotions entries against the
     * same-named constants on Room, not against these fields.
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
     * Package product type codes, numbered 1 to 8.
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
     * Kept as a raw fastjson JSONObject rather than a typed class, so readers must fetch its keys
     * by name and check their types themselves.
     */
    @JSONField(name = "vouchUnifyInfo")
    private JSONObject vouchUnifyInfo;
    @JSONField(name = "vouchResult")
    private VouchResult vouchResult;
    @JSONField(name = "cancelRuleOptions")
    private List<String> cancelRuleOptions;
    @JSONField(name = "roomOptions")
    private List<RoomOption> roomOptions;
    @JSONField(name = "quickOrderTagInfo")
    private QuickOrderTagInfo quickOrderTagInfo;
    private List<String> invoiceContentList;
    private List<PreInvoiceType> invoiceTypeList;
    @JSONField(name = "highestDiscount")
    private HighDiscountItem highestDiscount;
    /**
     * Starts as an empty string, so getBonusId returns non-null when the response omits the key,
     * unless a caller passes null to the setter.
     */
    private String bonusId = "";
    @JSONField(name = "roomUpgradeRecInfo")
    private RoomUpgradeRecInfo roomUpgradeRecInfo;
    private boolean isBookingProduct;
    private String productFeatureTips;
    @JSONField(name = "applicablePeopleTips")
    private String applicablePeopleTips;
    @JSONField(name = "productUniqueId")
    private String productUniqueId;
    /**
     * Public fields: extraCouponMemberType also has annotated accessors below, while
     * appNewMemberLoginDes has none and is reached only through the field.
     */
    public int extraCouponMemberType;
    public String appNewMemberLoginDes;

    @JSONField(name = "vouchUnifyInfo")
    public JSONObject getVouchUnifyInfo() {
        return vouchUnifyInfo;
    }

    @JSONField(name = "vouchUnifyInfo")
    public void setVouchUnifyInfo(JSONObject vouchUnifyInfo) {
        this.vouchUnifyInfo = vouchUnifyInfo;
    }

    @JSONField(name = "vouchResult")
    public VouchResult getVouchResult() {
        return vouchResult;
    }

    @JSONField(name = "vouchResult")
    public void setVouchResult(VouchResult vouchResult) {
        this.vouchResult = vouchResult;
    }

    @JSONField(name = "cancelRuleOptions")
    public List<String> getCancelRuleOptions() {
        return cancelRuleOptions;
    }

    @JSONField(name = "cancelRuleOptions")
    public void setCancelRuleOptions(List<String> cancelRuleOptions) {
        this.cancelRuleOptions = cancelRuleOptions;
    }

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
    public HighDiscountItem getHighestDiscount() {
        return highestDiscount;
    }

    @JSONField(name = "highestDiscount")
    public void setHighestDiscount(HighDiscountItem highestDiscount) {
        this.highestDiscount = highestDiscount;
    }

    @JSONField(name = "bonusId")
    public String getBonusId() {
        return bonusId;
    }

    @JSONField(name = "bonusId")
    public void setBonusId(String bonusId) {
        this.bonusId = bonusId;
    }

    @JSONField(name = "roomUpgradeRecInfo")
    public RoomUpgradeRecInfo getRoomUpgradeRecInfo() {
        return roomUpgradeRecInfo;
    }

    @JSONField(name = "roomUpgradeRecInfo")
    public void setRoomUpgradeRecInfo(RoomUpgradeRecInfo roomUpgradeRecInfo) {
        this.roomUpgradeRecInfo = roomUpgradeRecInfo;
    }

    @JSONField(name = "isBookingProduct")
    public boolean isBookingProduct() {
        return isBookingProduct;
    }

    @JSONField(name = "isBookingProduct")
    public void setBookingProduct(boolean isBookingProduct) {
        this.isBookingProduct = isBookingProduct;
    }

    @JSONField(name = "productFeatureTips")
    public String getProductFeatureTips() {
        return productFeatureTips;
    }

    @JSONField(name = "productFeatureTips")
    public void setProductFeatureTips(String productFeatureTips) {
        this.productFeatureTips = productFeatureTips;
    }

    @JSONField(name = "applicablePeopleTips")
    public String getApplicablePeopleTips() {
        return applicablePeopleTips;
    }

    @JSONField(name = "applicablePeopleTips")
    public void setApplicablePeopleTips(String applicablePeopleTips) {
        this.applicablePeopleTips = applicablePeopleTips;
    }

    @JSONField(name = "productUniqueId")
    public String getProductUniqueId() {
        return productUniqueId;
    }

    @JSONField(name = "productUniqueId")
    public void setProductUniqueId(String productUniqueId) {
        this.productUniqueId = productUniqueId;
    }


    /**
     * The field is public, so code that assigns it directly skips this setter entirely.
     */
    @JSONField(name = "extraCouponMemberType")
    public int getExtraCouponMemberType() {
        return extraCouponMemberType;
    }

    @JSONField(name = "extraCouponMemberType")
    public void setExtraCouponMemberType(int extraCouponMemberType) {
        this.extraCouponMemberType = extraCouponMemberType;
    }

    /**
     * Read and written only under the canRecommendProduct key declared here and on both accessors.
     */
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

    /**
     * 超房价金额
     */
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
     * Despite the name, this returns a BigDecimal. A missing increaseAmount becomes a new zero
     * value, so callers can do arithmetic without a null check. serialize = false keeps this
     * derived value out of JSON output.
     */
    @JSONField(serialize = false)
    public BigDecimal getIncreaseAmountString() {
        return increaseAmount != null ? increaseAmount : new BigDecimal(0);
    }

    /**
     * increaseAmountCurrency": "中文描述币种名",
     */
    @JSONField(name = "increaseAmountCurrency")
    private String increaseAmountCurrency;

    /**
     * Paired with increaseAmount: the currency text travels under its own key and is not applied
     * to the amount by this class.
     */
    @JSONField(name = "increaseAmountCurrency")
    public String getIncreaseAmountCurrency() {
        return increaseAmountCurrency;
    }

    @JSONField(name = "increaseAmountCurrency")
    public void setIncreaseAmountCurrency(String increaseAmountCurrency) {
        this.increaseAmountCurrency = increaseAmountCurrency;
    }

    /**
     * 下单留存失败类型
     */
    @JSONField(name = "personalizedDetainType")
    private PersonalizedDetainType personalizedDetainType;

    /**
     * Read and written under the personalizedDetainType key as a typed PersonalizedDetainType
     * object.
     */
    @JSONField(name = "personalizedDetainType")
    public PersonalizedDetainType getPersonalizedDetainType() {
        return personalizedDetainType;
    }

    @JSONField(name = "personalizedDetainType")
    public void setPersonalizedDetainType(PersonalizedDetainType personalizedDetainType) {
        this.personalizedDetainType = personalizedDetainType;
    }

    /**
     * 最后一间房
     */
    private String lastMinutesRoomDes;

    /**
     * The field itself carries no annotation, so the accessors alone bind it to
     * lastMinutesRoomDes.
     */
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

    /**
     * The setter drops the is prefix, so only the annotation links it to the isNeedVerifyProduct
     * key.
     */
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

    /**
     * Bound to the capitalised key IsFlashLive through its accessors, not through the field name.
     */
    private boolean isFlashLive;

    //新的闪住
    @JSONField(name = "IsFlashLive")
    public boolean getIsFlashLive() {
        return isFlashLive;
    }

    @JSONField(name = "IsFlashLive")
    public void setFlashLive(boolean flashLive) {
        isFlashLive = flashLive;
    }

    private boolean isCreditLive;

    @JSONField(name = "IsCreditLive")
    public boolean getIsCreditLive() {
        return isCreditLive;
    }

    @JSONField(name = "IsCreditLive")
    public void setCreditLive(boolean creditLive) {
        isCreditLive = creditLive;
    }

    /**
     * 信用免押金额
     */
    private double depositMoney;

    /**
     * Stored as a double, while increaseAmount uses BigDecimal, so sums of deposit values are
     * subject to binary floating point rounding.
     */
    @JSONField(name = "DepositMoney")
    public double getDepositMoney() {
        return depositMoney;
    }

    @JSONField(name = "DepositMoney")
    public void setDepositMoney(double depositMoney) {
        this.depositMoney = depositMoney;
    }

    /**
     * 渠道ID
     */
    private String channelId = "";

    @JSONField(name = "channelId")
    public String getChannelId() {
        return channelId;
    }

    @JSONField(name = "channelId")
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * 免押闪住描述
     */
    private String creditFlashLiveDes = "";

    /**
     * Also defaults to an empty string, like channelId.
     */
    @JSONField(name = "creditFlashLiveDes")
    public String getCreditFlashLiveDes() {
        return creditFlashLiveDes;
    }

    @JSONField(name = "creditFlashLiveDes")
    public void setCreditFlashLiveDes(String creditFlashLiveDes) {
        this.creditFlashLiveDes = creditFlashLiveDes;
    }

    private List<String> advantageousText;

    /**
     * Key is AdditionalText with a capital A on the wire but advantageousText in code; the getter
     * annotation supplies the mapping.
     */
    @JSONField(name = "AdvantageousText")
    public List<String> getAdvantageousText() {
        return advantageousText;
    }

    @JSONField(name = "AdvantageousText")
    public void setAdvantageousText(List<String> advantageousText) {
        this.advantageousText = advantageousText;
    }

    private String recommendText;

    /**
     * Bound to the capitalised key RecommendText.
     */
    @JSONField(name = "RecommendText")
    public String getRecommendText() {
        return recommendText;
    }

    @JSONField(name = "RecommendText")
    public void setRecommendText(String recommendText) {
        this.recommendText = recommendText;
    }


    private ProductTagInfo recommendTag;

    /**
     * A single ProductTagInfo, separate from the Tags, OtherTags and ShowTags lists; none of the
     * tag helpers in this class look at it.
     */
    @JSONField(name = "recommendTag")
    public ProductTagInfo getRecommendTag() {
        return recommendTag;
    }

    @JSONField(name = "recommendTag")
    public void setRecommendTag(ProductTagInfo recommendTag) {
        this.recommendTag = recommendTag;
    }

    /**
     * 套餐信息
     **/
    private GetHotelTicketProduct hotelTicketProduct;

    /**
     * Two setters share the name setHotelTicketProduct. This one takes the GetHotelTicketProduct
     * object under HotelTicketProduct, while the boolean overload binds IsHotelTicketProduct, so
     * the annotation names are what keep the two keys apart.
     */
    @JSONField(name = "HotelTicketProduct")
    public GetHotelTicketProduct getHotelTicketProduct() {
        return hotelTicketProduct;
    }

    @JSONField(name = "HotelTicketProduct")
    public void setHotelTicketProduct(GetHotelTicketProduct hotelTicketProduct) {
        this.hotelTicketProduct = hotelTicketProduct;
    }

    /**
     * 是否是套餐
     **/
    private boolean isHotelTicketProduct;

    @JSONField(name = "IsHotelTicketProduct")
    public boolean getIsHotelTicketProduct() {
        return isHotelTicketProduct;
    }

    /**
     * Boolean overload of setHotelTicketProduct; it writes isHotelTicketProduct, not the
     * hotelTicketProduct object.
     */
    @JSONField(name = "IsHotelTicketProduct")
    public void setHotelTicketProduct(boolean hotelTicketProduct) {
        isHotelTicketProduct = hotelTicketProduct;
    }

    /**
     * 是否是新人产品
     **/
    private boolean isBoTaoNewMemberProduct;

    /**
     * The getter is named getBoTaoNewMemberProduct without an is or getIs prefix; the annotation
     * keeps its key as isBoTaoNewMemberProduct.
     */
    @JSONField(name = "isBoTaoNewMemberProduct")
    public boolean getBoTaoNewMemberProduct() {
        return isBoTaoNewMemberProduct;
    }

    @JSONField(name = "isBoTaoNewMemberProduct")
    public void setBoTaoNewMemberProduct(boolean boTaoNewMemberProduct) {
        isBoTaoNewMemberProduct = boTaoNewMemberProduct;
    }

    /**
     * 是否是转卖商品专属
     **/
    private int DerivativeType;

    /**
     * Tag ids compared against ProductTagInfo.getId() by the tag helpers further down. PHONEONLY,
     * LASTMINUTE, TIMELIMIT, HALFPRICE, NEWGIFT, MEMBERBARGAIN and HOTELTICKET are looked up in
     * PromotionTags; LONGCUI and GIFT in OtherTags; FASTBOOK in Tags.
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
    //新人专享
    public static final int PRODUCTTAG_NEWGIFT = 15;
    //    会员专享
    public static final int PRODUCTTAG_MEMBERBARGAIN = 16;
    public static final int PRODUCTTAG_HOTELTICKET = 28;
    public static final int PRODUCTTAG_RESALEPRODUCT = 29;

    /**
     * The field is named DerivativeType with a capital D, matching its wire key.
     */
    @JSONField(name = "DerivativeType")
    public int getDerivativeType() {
        return DerivativeType;
    }

    @JSONField(name = "DerivativeType")
    public void setDerivativeType(int DerivativeType) {
        this.DerivativeType = DerivativeType;
    }

    private int resaleSrcOrderId;

    /**
     * Held as an int, so an order id outside the int range cannot be represented here.
     */
    @JSONField(name = "ResaleSrcOrderId")
    public int getResaleSrcOrderId() {
        return resaleSrcOrderId;
    }

    @JSONField(name = "ResaleSrcOrderId")
    public void setResaleSrcOrderId(int resaleSrcOrderId) {
        this.resaleSrcOrderId = resaleSrcOrderId;
    }

    private boolean isResaleProduct;

    /**
     * A separate flag from DerivativeType and resaleSrcOrderId; this class never sets one from
     * another.
     */
    @JSONField(name = "IsResaleProduct")
    public boolean getIsResaleProduct() {
        return isResaleProduct;
    }

    @JSONField(name = "IsResaleProduct")
    public void setIsResaleProduct(boolean resaleProduct) {
        isResaleProduct = resaleProduct;
    }

    /**
     * 房侧标签
     */
    private List<RpSideTags> rpSideTags;

    /**
     * Bound to the rpSideTags key as a list of RpSideTags objects.
     */
    @JSONField(name = "rpSideTags")
    public List<RpSideTags> getRpSideTags() {
        return rpSideTags;
    }

    @JSONField(name = "rpSideTags")
    public void setRpSideTags(List<RpSideTags> rpSideTags) {
        this.rpSideTags = rpSideTags;
    }

    /**
     * 标签
     */
    private ProductSubtitleInfo Subtitle;

    public ProductSubtitleInfo getSubtitle() {
        return Subtitle;
    }

    @JSONField(name = "Subtitle")
    public void setSubtitle(ProductSubtitleInfo subtitle) {
        Subtitle = subtitle;
    }

    /**
     * 房型名称下的补充说明 比如 无可取消 宽带可用
     */
    @JSONField(name = "RateplanStructureNameCn")
    private String rateplanStructureNameCn;

    /**
     * Annotated on the field and on both accessors with the same RateplanStructureNameCn key.
     */
    @JSONField(name = "RateplanStructureNameCn")
    public String getRateplanStructureNameCn() {
        return rateplanStructureNameCn;
    }

    @JSONField(name = "RateplanStructureNameCn")
    public void setRateplanStructureNameCn(String rateplanStructureNameCn) {
        this.rateplanStructureNameCn = rateplanStructureNameCn;
    }

    private List<PromotionSummaryShow> PromotionSummaryShowTotal;

    /**
     * A list separate from promotionSummaryShow further down; the two come from the different keys
     * PromotionSummaryShowTotal and PromotionSummaryShow and are never merged here.
     */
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

    /**
     * Kept as raw text under timeLimit. isIsTimeLimit does not read it; that helper checks
     * PromotionTags for tag id 6 instead.
     */
    @JSONField(name = "timeLimit")
    public String getTimeLimit() {
        return timeLimit;
    }

    @JSONField(name = "timeLimit")
    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    /**
     * 专享节省金额
     */
    private BigDecimal exclusiveDiscount = BigDecimal.ZERO;
    /**
     * 专属
     */
    private boolean isExclusiveProduct = false;

    /**
     * Defaults to BigDecimal.ZERO, so the getter is non-null until the setter is handed null.
     */
    @JSONField(name = "exclusiveDiscount")
    public BigDecimal getExclusiveDiscount() {
        return exclusiveDiscount;
    }

    @JSONField(name = "exclusiveDiscount")
    public void setExclusiveDiscount(BigDecimal exclusiveDiscount) {
        this.exclusiveDiscount = exclusiveDiscount;
    }

    /**
     * The lowercase i in getisExclusiveProduct is unusual; the annotation still binds it to
     * isExclusiveProduct.
     */
    @JSONField(name = "isExclusiveProduct")
    public boolean getisExclusiveProduct() {
        return isExclusiveProduct;
    }

    @JSONField(name = "isExclusiveProduct")
    public void setExclusiveProduct(boolean exclusiveProduct) {
        isExclusiveProduct = exclusiveProduct;
    }

    /**
     * 去哪儿共享产品
     */
    @JSONField(name = "QunarProductTip")
    private String qunarProductTip;

    /**
     * Bound to the capitalised key QunarProductTip.
     */
    @JSONField(name = "QunarProductTip")
    public String getQunarProductTip() {
        return qunarProductTip;
    }

    @JSONField(name = "QunarProductTip")
    public void setQunarProductTip(String qunarProductTip) {
        this.qunarProductTip = qunarProductTip;
    }

    @JSONField(name = "IsOrderBanned")
    private boolean isOrderBanned;

    /**
     * Annotated on both the field and the accessors with IsOrderBanned, so the boolean reads the
     * same key either way.
     */
    @JSONField(name = "IsOrderBanned")
    public boolean isOrderBanned() {
        return isOrderBanned;
    }

    @JSONField(name = "IsOrderBanned")
    public void setOrderBanned(boolean orderBanned) {
        isOrderBanned = orderBanned;
    }

    @JSONField(name = "BrightDesc")
    private String brightDesc;

    @JSONField(name = "BrightDesc")
    public String getBrightDesc() {
        return brightDesc;
    }

    @JSONField(name = "BrightDesc")
    public void setBrightDesc(String brightDesc) {
        this.brightDesc = brightDesc;
    }

    @JSONField(name = "isCanCancelInsurance")
    private boolean isCanCancelInsurance;

    /**
     * Bound to the isCanCancelInsurance key; the is prefix of the field name is kept on the wire.
     */
    @JSONField(name = "isCanCancelInsurance")
    public boolean isCanCancelInsurance() {
        return isCanCancelInsurance;
    }

    @JSONField(name = "isCanCancelInsurance")
    public void setCanCancelInsurance(boolean canCancelInsurance) {
        isCanCancelInsurance = canCancelInsurance;
    }

    @JSONField(name = "IsShowHoldingTime")
    private boolean isShowHoldingTime;

    /**
     * Gates the new-rule guarantee path: the holding-time entry chosen by arriveTimeIndex is used
     * only when this flag is true.
     */
    @JSONField(name = "IsShowHoldingTime")
    public boolean isShowHoldingTime() {
        return isShowHoldingTime;
    }

    @JSONField(name = "IsShowHoldingTime")
    public void setShowHoldingTime(boolean showHoldingTime) {
        isShowHoldingTime = showHoldingTime;
    }

    @JSONField(name = "availableInvoiceType")
    private String[] availableInvoiceType;

    /**
     * The stored array is returned as is, so changing its elements changes this object's data.
     */
    @JSONField(name = "availableInvoiceType")
    public String[] getAvailableInvoiceType() {
        return availableInvoiceType;
    }

    @JSONField(name = "availableInvoiceType")
    public void setAvailableInvoiceType(String[] availableInvoiceType) {
        this.availableInvoiceType = availableInvoiceType;
    }

    @JSONField(name = "availableInvoiceTypeDes")
    private String[] availableInvoiceTypeDes;

    /**
     * Also returned as the stored array; this class does not relate its entries to
     * availableInvoiceType by index.
     */
    @JSONField(name = "availableInvoiceTypeDes")
    public String[] getAvailableInvoiceTypeDes() {
        return availableInvoiceTypeDes;
    }

    @JSONField(name = "availableInvoiceTypeDes")
    public void setAvailableInvoiceTypeDes(String[] availableInvoiceTypeDes) {
        this.availableInvoiceTypeDes = availableInvoiceTypeDes;
    }

    private List<HotelActivityTag> activityTags;

    /**
     * Bound to the capitalised key ActivityTags.
     */
    @JSONField(name = "ActivityTags")
    public List<HotelActivityTag> getActivityTags() {
        return activityTags;
    }

    @JSONField(name = "ActivityTags")
    public void setActivityTags(List<HotelActivityTag> activityTags) {
        this.activityTags = activityTags;
    }

    @JSONField(name = "Group")
    private BindGroup Group;

    /**
     * The field is named Group with a capital G, matching the wire key.
     */
    @JSONField(name = "Group")
    public BindGroup getGroup() {
        return Group;
    }

    @JSONField(name = "Group")
    public void setGroup(BindGroup group) {
        Group = group;
    }

    /**
     * productBigTag
     */
    public List<ProductTagInfo> productBigTag;

    /**
     * The field is public as well as exposed through these accessors, so direct writes skip the
     * setter.
     */
    @JSONField(name = "productBigTag")
    public List<ProductTagInfo> getProductBigTag() {
        return productBigTag;
    }

    @JSONField(name = "productBigTag")
    public void setProductBigTag(List<ProductTagInfo> productBigTag) {
        this.productBigTag = productBigTag;
    }

    /**
     * isMinPriceProduct
     */
    @JSONField(name = "isMinPriceProduct")
    private boolean isMinPriceProduct;

    /**
     * A flag delivered by the response; this class does not compute it from prices.
     */
    @JSONField(name = "isMinPriceProduct")
    public boolean isMinPriceProduct() {
        return isMinPriceProduct;
    }

    @JSONField(name = "isMinPriceProduct")
    public void setMinPriceProduct(boolean minPriceProduct) {
        isMinPriceProduct = minPriceProduct;
    }

    /**
     * minPriceProductDes
     */
    @JSONField(name = "minPriceProductDes")
    private String minPriceProductDes;

    @JSONField(name = "minPriceProductDes")
    public String getMinPriceProductDes() {
        return minPriceProductDes;
    }

    @JSONField(name = "minPriceProductDes")
    public void setMinPriceProductDes(String minPriceProductDes) {
        this.minPriceProductDes = minPriceProductDes;
    }

    @JSONField(name = "RecommendHongBao")
    private HongbaoRecord recommendHongBao;

    /**
     * Bound to the key RecommendHongBao as a single HongbaoRecord.
     */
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

    /**
     * The field is capitalised to match the wire key RoomTypeName.
     */
    @JSONField(name = "RoomTypeName")
    public String getRoomTypeName() {
        return RoomTypeName;
    }

    @JSONField(name = "RoomTypeName")
    public void setRoomTypeName(String roomTypeName) {
        RoomTypeName = roomTypeName;
    }

    private HourRoomInfo hourRoomInfo;

    /**
     * Bound to the capitalised key HourRoomInfo.
     */
    @JSONField(name = "HourRoomInfo")
    public HourRoomInfo getHourRoomInfo() {
        return hourRoomInfo;
    }

    @JSONField(name = "HourRoomInfo")
    public void setHourRoomInfo(HourRoomInfo hourRoomInfo) {
        this.hourRoomInfo = hourRoomInfo;
    }

    /**
     * 具体取消时间
     */
    private String cancelableDescription;

    /**
     * A longer cancellation text delivered alongside shortCancelableDescription; each comes from
     * its own key and neither is derived from the other here.
     */
    @JSONField(name = "cancelableDescription")
    public String getCancelableDescription() {
        return cancelableDescription;
    }

    @JSONField(name = "cancelableDescription")
    public void setCancelableDescription(String cancelableDescription) {
        this.cancelableDescription = cancelableDescription;
    }

    /**
     * 短说明取消规则
     */
    private String shortCancelableDescription;

    @JSONField(name = "shortCancelableDescription")
    public String getShortCancelableDescription() {
        return shortCancelableDescription;
    }

    @JSONField(name = "shortCancelableDescription")
    public void setShortCancelableDescription(String shortCancelableDescription) {
        this.shortCancelableDescription = shortCancelableDescription;
    }

    /**
     * 支付方式描述
     */
    private String payTypeDesc;

    /**
     * Display text only; the pricing and guarantee logic below reads PayType, not this string.
     */
    @JSONField(name = "payTypeDesc")
    public String getPayTypeDesc() {
        return payTypeDesc;
    }

    @JSONField(name = "payTypeDesc")
    public void setPayTypeDesc(String payTypeDesc) {
        this.payTypeDesc = payTypeDesc;
    }

    /**
     * 取消时间类型
     */
    private List<Integer> newCancelType;

    /**
     * A list of codes under newCancelType, separate from the single CancelType value; this class
     * does not check the two against each other.
     */
    @JSONField(name = "newCancelType")
    public List<Integer> getNewCancelType() {
        return newCancelType;
    }

    @JSONField(name = "newCancelType")
    public void setNewCancelType(List<Integer> newCancelType) {
        this.newCancelType = newCancelType;
    }

    /**
     * 取消规则
     */
    private List<String> newCancelDesc;

    /**
     * Parallel text under newCancelDesc; this class does not relate its entries to newCancelType
     * by position.
     */
    @JSONField(name = "newCancelDesc")
    public List<String> getNewCancelDesc() {
        return newCancelDesc;
    }

    @JSONField(name = "newCancelDesc")
    public void setNewCancelDesc(List<String> newCancelDesc) {
        this.newCancelDesc = newCancelDesc;
    }

    /**
     * 产品支持汇美印UI显示
     */
    private boolean isDrawPrice;

    /**
     * Bound to the isDrawPrice key.
     */
    @JSONField(name = "isDrawPrice")
    public boolean isDrawPrice() {
        return isDrawPrice;
    }

    @JSONField(name = "isDrawPrice")
    public void setDrawPrice(boolean drawPrice) {
        isDrawPrice = drawPrice;
    }

    /**
     * nDiscountRate:0.93
     */
    private String nDiscountRate;

    /**
     * Kept as a String, so any arithmetic on the rate requires parsing it first.
     */
    @JSONField(name = "nDiscountRate")
    public String getnDiscountRate() {
        return nDiscountRate;
    }

    @JSONField(name = "nDiscountRate")
    public void setnDiscountRate(String nDiscountRate) {
        this.nDiscountRate = nDiscountRate;
    }

    /**
     * IsMaJiaProduct
     */
    private boolean IsMaJiaProduct;

    /**
     * Getter named isIsMaJiaProduct for the IsMaJiaProduct field; the annotation binds the key.
     */
    @JSONField(name = "IsMaJiaProduct")
    public boolean isIsMaJiaProduct() {
        return IsMaJiaProduct;
    }

    @JSONField(name = "IsMaJiaProduct")
    public void setIsMaJiaProduct(boolean isMaJiaProduct) {
        IsMaJiaProduct = isMaJiaProduct;
    }

    /**
     * MaJiaID
     */
    private String MaJiaID;

    /**
     * A String id bound to the MaJiaID key.
     */
    @JSONField(name = "MaJiaID")
    public String getMaJiaID() {
        return MaJiaID;
    }

    @JSONField(name = "MaJiaID")
    public void setMaJiaID(String maJiaID) {
        MaJiaID = maJiaID;
    }

    /**
     * 标识是否免担保
     * true：免担保 false：不免担保
     */
    private boolean isNeedVouch;

    /**
     * This flag is only returned as stored. The needVouch() method below computes its answer from
     * isVouch, vouchSet and HoldingTimeOptions and never reads this field.
     */
    @JSONField(name = "isNeedVouch")
    public boolean isNeedVouch() {
        return isNeedVouch;
    }

    @JSONField(name = "isNeedVouch")
    public void setNeedVouch(boolean needVouch) {
        isNeedVouch = needVouch;
    }

    /**
     * isVouch
     */
    private boolean isVouch;

    /**
     * needVouch() reads this through isVouch(): when true, the guarantee is required no matter
     * what vouchSet says.
     */
    @JSONField(name = "isVouch")
    public boolean isVouch() {
        return isVouch;
    }

    @JSONField(name = "isVouch")
    public void setVouch(boolean vouch) {
        isVouch = vouch;
    }

    /**
     * describe
     */
    private String describe;

    /**
     * Bound to the describe key as free text.
     */
    @JSONField(name = "describe")
    public String getDescribe() {
        return describe;
    }

    @JSONField(name = "describe")
    public void setDescribe(String describe) {
        this.describe = describe;
    }


    @JSONField(name = "CompositeInfo")
    private PromotionCompositeInfo compositeInfo;

    /**
     * The getter and setter carry no annotation, so the CompositeInfo key is bound by the field
     * annotation alone, and the getter's output name follows fastjson's default naming.
     */
    public PromotionCompositeInfo getCompositeInfo() {
        return compositeInfo;
    }

    @JSONField(serialize = false)
    public PromotionCompositeInfo getCloneCompositeInfo() {
        // Serialising and parsing again gives a separate PromotionCompositeInfo, so a caller can
        // edit the result without changing the stored one. Only data that fastjson both writes and
        // reads survives the round trip.
        String toJSONString = JSON.toJSONString(getCompositeInfo());
        return JSONObject.parseObject(toJSONString, PromotionCompositeInfo.class);
    }

    public void setCompositeInfo(PromotionCompositeInfo compositeInfo) {
        this.compositeInfo = compositeInfo;
    }

    @JSONField(name = "SelectRelationInfo")
    private JSONObject selectRelationInfo;

    /**
     * Kept as a raw JSONObject under SelectRelationInfo; its accessors are unannotated, so the
     * field annotation carries the key.
     */
    public JSONObject getSelectRelationInfo() {
        return selectRelationInfo;
    }

    public void setSelectRelationInfo(JSONObject selectRelationInfo) {
        this.selectRelationInfo = selectRelationInfo;
    }

    /**
     * 是否是华住酒店
     * <br>
     * true:是华住酒店, false:不是华住酒店
     */
    @JSONField(name = "isHuaZhuShare")
    private boolean isHuaZhuShare;

    /**
     * One of the two share flags combined by isHuaZhuBoTaoNewMember.
     */
    @JSONField(name = "isHuaZhuShare")
    public boolean isHuaZhuShare() {
        return isHuaZhuShare;
    }

    @JSONField(name = "isHuaZhuShare")
    public void setHuaZhuShare(boolean huaZhuShare) {
        isHuaZhuShare = huaZhuShare;
    }

    /**
     * true: 博涛分享, false 不是博涛分享
     **/
    @JSONField(name = "isBoTaoShare")
    private boolean isBoTaoShare;

    /**
     * The other share flag read by isHuaZhuBoTaoNewMember.
     */
    @JSONField(name = "isBoTaoShare")
    public boolean isBoTaoShare() {
        return isBoTaoShare;
    }

    @JSONField(name = "isBoTaoShare")
    public void setBoTaoShare(boolean boTaoShare) {
        isBoTaoShare = boTaoShare;
    }


    /**
     * Day-by-day prices. getRoomTotalPrice and getRoomTotalPriceRmb sum getPrice and getRmbPrice
     * over every entry, so the list must hold one entry per charged night for those totals to
     * cover the whole stay.
     */
    @JSONField(name = "DayPrices")
    public List<ProductDayPriceInfo> DayPrices;
    /**
     * Private, unlike its neighbours, and bound to the capitalised key TipsList through the
     * accessors.
     */
    private List<RoomTips> tipsList;
    /**
     * OtherTags feeds isLongCui, getLongCuiTag, getGiftTag and getGiftDescription. ShowTags is not
     * read by any helper here. PromotionTags feeds the phone-only, last-minute, new-gift,
     * member-bargain, hotel-ticket, time-limit and half-price helpers.
     */
    public List<ProductTagInfo> OtherTags;
    public List<ProductTagInfo> ShowTags;
    public List<ProductTagInfo> PromotionTags;
    /**
     * SupplierType carries values named by the SUPPLIERTYPE constants further down, 1 to 3.
     */
    public int SupplierId;
    public String SupplierName;
    public int SupplierType;
    /**
     * Private, and bound to the key IsElongProduct through the accessors.
     */
    private boolean isElongProduct;
    public List<String> prePayNoConfirm;

    /**
     * The public DayPrices field can also be assigned directly; the price totals read it through
     * this getter.
     */
    @JSONField(name = "DayPrices")
    public List<ProductDayPriceInfo> getDayPrices() {
        return DayPrices;
    }

    @JSONField(name = "DayPrices")
    public void setDayPrices(List<ProductDayPriceInfo> dayPrices) {
        DayPrices = dayPrices;
    }

    @JSONField(name = "TipsList")
    public List<RoomTips> getTipsList() {
        return tipsList;
    }

    @JSONField(name = "TipsList")
    public void setTipsList(List<RoomTips> tipsList) {
        this.tipsList = tipsList;
    }

    /**
     * The setter just swaps the list reference, so the tag helpers see a new list at once.
     */
    @JSONField(name = "OtherTags")
    public List<ProductTagInfo> getOtherTags() {
        return OtherTags;
    }

    @JSONField(name = "OtherTags")
    public void setOtherTags(List<ProductTagInfo> otherTags) {
        OtherTags = otherTags;
    }

    @JSONField(name = "ShowTags")
    public List<ProductTagInfo> getShowTags() {
        return ShowTags;
    }

    /**
     * Stored and returned as given.
     */
    @JSONField(name = "ShowTags")
    public void setShowTags(List<ProductTagInfo> showTags) {
        ShowTags = showTags;
    }

    @JSONField(name = "PromotionTags")
    public List<ProductTagInfo> getPromotionTags() {
        return PromotionTags;
    }

    @JSONField(name = "PromotionTags")
    public void setPromotionTags(List<ProductTagInfo> promotionTags) {
        PromotionTags = promotionTags;
    }

    /**
     * Bound to SupplierId; the public field allows writes that skip the setter.
     */
    @JSONField(name = "SupplierId")
    public int getSupplierId() {
        return SupplierId;
    }

    @JSONField(name = "SupplierId")
    public void setSupplierId(int supplierId) {
        SupplierId = supplierId;
    }

    @JSONField(name = "SupplierName")
    public String getSupplierName() {
        return SupplierName;
    }

    @JSONField(name = "SupplierName")
    public void setSupplierName(String supplierName) {
        SupplierName = supplierName;
    }

    @JSONField(name = "SupplierType")
    public int getSupplierType() {
        return SupplierType;
    }

    @JSONField(name = "SupplierType")
    public void setSupplierType(int supplierType) {
        SupplierType = supplierType;
    }

    @JSONField(name = "IsElongProduct")
    public boolean isElongProduct() {
        return isElongProduct;
    }

    @JSONField(name = "IsElongProduct")
    public void setElongProduct(boolean elongProduct) {
        isElongProduct = elongProduct;
    }

    /**
     * Returned as the stored list; callers that add to it change this object.
     */
    @JSONField(name = "prePayNoConfirm")
    public List<String> getPrePayNoConfirm() {
        return prePayNoConfirm;
    }

    @JSONField(name = "prePayNoConfirm")
    public void setPrePayNoConfirm(List<String> prePayNoConfirm) {
        this.prePayNoConfirm = prePayNoConfirm;
    }

    /**
     * 房型是否可见
     */
    private boolean Visible;

    /**
     * Bound to the Visible key. isRoomAvailable does not consult it.
     */
    @JSONField(name = "Visible")
    public boolean isVisible() {
        return Visible;
    }

    @JSONField(name = "Visible")
    public void setVisible(boolean visible) {
        Visible = visible;
    }

    /**
     * 是否是整单立减房型
     * <br>
     * true:是整单立减房型, false:不是整单立减房型
     */
    private boolean isFullCutRoom;

    /**
     * Bound to IsFullCutRoom; the label and description travel separately in fullCutRoomTag and
     * fullCutDesc.
     */
    @JSONField(name = "IsFullCutRoom")
    public boolean isFullCutRoom() {
        return isFullCutRoom;
    }

    @JSONField(name = "IsFullCutRoom")
    public void setFullCutRoom(boolean fullCutRoom) {
        isFullCutRoom = fullCutRoom;
    }

    /**
     * 整单立减房型标签
     */
    private String fullCutRoomTag;

    /**
     * Label text under FullCutRoomTag, read only through this getter.
     */
    @JSONField(name = "FullCutRoomTag")
    public String getFullCutRoomTag() {
        return fullCutRoomTag;
    }

    @JSONField(name = "FullCutRoomTag")
    public void setFullCutRoomTag(String fullCutRoomTag) {
        this.fullCutRoomTag = fullCutRoomTag;
    }

    /**
     * 整单立减占位的实体类
     */
    private FullCutDesc fullCutDesc;

    /**
     * Bound to FullCutDesc as a typed object.
     */
    @JSONField(name = "FullCutDesc")
    public FullCutDesc getFullCutDesc() {
        return fullCutDesc;
    }

    @JSONField(name = "FullCutDesc")
    public void setFullCutDesc(FullCutDesc fullCutDesc) {
        this.fullCutDesc = fullCutDesc;
    }

    /**
     * isAroundSale
     */
    public boolean IsAroundSale;

    /**
     * The field is public and named IsAroundSale, so both the field and these accessors expose the
     * same value.
     */
    @JSONField(name = "IsAroundSale")
    public boolean isIsAroundSale() {
        return IsAroundSale;
    }

    @JSONField(name = "IsAroundSale")
    public void setIsAroundSale(boolean isAroundSale) {
        IsAroundSale = isAroundSale;
    }

    private boolean IsOnTimeConfirm;

    /**
     * Bound to IsOnTimeConfirm. The tag helper getOnTimeConfirmTag works from Tags and does not
     * read this flag.
     */
    @JSONField(name = "IsOnTimeConfirm")
    public boolean isIsOnTimeConfirm() {
        return IsOnTimeConfirm;
    }

    @JSONField(name = "IsOnTimeConfirm")
    public void setIsOnTimeConfirm(boolean isOnTimeConfirm) {
        IsOnTimeConfirm = isOnTimeConfirm;
    }

    /**
     * IsDiscountRoom
     */
    private boolean IsDiscountRoom;

    /**
     * Bound to IsDiscountRoom. getDiscountRoomTag works from PromotionTags and does not read this
     * flag.
     */
    @JSONField(name = "IsDiscountRoom")
    public boolean isIsDiscountRoom() {
        return IsDiscountRoom;
    }

    @JSONField(name = "IsDiscountRoom")
    public void setIsDiscountRoom(boolean isDiscountRoom) {
        IsDiscountRoom = isDiscountRoom;
    }

    /**
     * DiscountPercent
     */
    private int discountPercent;

    /**
     * An int percentage under DiscountPercent; it is kept separate from the String nDiscountRate.
     */
    @JSONField(name = "DiscountPercent")
    public int getDiscountPercent() {
        return discountPercent;
    }

    @JSONField(name = "DiscountPercent")
    public void setDiscountPercent(int discountPercent) {
        this.discountPercent = discountPercent;
    }


    /**
     * 立即确认保证/准点保证金额
     */
    public int OnTimeConfirmAmount = 0;

    /**
     * 四种类型
     */
    public static final int CANCEL_TYPE_FREE = 0; // 免费取消
    /**
     * Cancellation type codes for the CancelType field: 0 free, 1 with a charge, 2 and 3 as named.
     */
    public static final int CANCEL_TYPE_PAY = 1; // 收费取消
    public static final int CANCEL_TYPE_NO = 2; // 不可预定
    public static final int CANCEL_TYPE_CAN = 3; // 不能取消

    /**
     * Supplier type codes 1 to 3 for the SupplierType field.
     */
    public static final int SUPPLIERTYPE_DIRECT_PAY = 1; // 即时自动确认-支付直连
    public static final int SUPPLIERTYPE_NOT_DIRECT = 2; // 非即时自动确认-非支付直连
    public static final int SUPPLIERTYPE_DIRECT_PREPAY = 3; // 即时自动确认-预付直连

    /**
     * Public, with accessors split around RatePlanId: the getter sits here and the setter after
     * setRatePlanId, both under the CancelType key.
     */
    public int CancelType;

    @JSONField(name = "CancelType")
    public int getCancelType() {
        return CancelType;
    }

    /**
     * An int id under RatePlanId, separate from the String RpId further down.
     */
    public int RatePlanId;

    @JSONField(name = "RatePlanId")
    public int getRatePlanId() {
        return RatePlanId;
    }

    @JSONField(name = "RatePlanId")
    public void setRatePlanId(int ratePlanId) {
        this.RatePlanId = ratePlanId;
    }

    @JSONField(name = "CancelType")
    public void setCancelType(int CancelType) {
        this.CancelType = CancelType;
    }

    /**
     * Each item describes one arrival time slot. needVouch() reads only index 0, while the
     * guarantee amount methods pick the slot chosen by arriveTimeIndex.
     */
    public List<HoldingTimeItem> HoldingTimeOptions;

    /**
     * Read by the key helpers getRoomBedType through getBreakfastInfo, which look for entries
     * whose Key is bed, network, area, floor, window, personnum or breakfast.
     */
    private List<RoomAdditionInfo> AdditionInfoList;

    /**
     * Returned as the stored list, so callers must not resize it while a guarantee amount is being
     * computed from an index.
     */
    @JSONField(name = "HoldingTimeOptions")
    public List<HoldingTimeItem> getHoldingTimeOptions() {
        return HoldingTimeOptions;
    }


    @JSONField(name = "HoldingTimeOptions")
    public void setHoldingTimeOptions(List<HoldingTimeItem> HoldingTimeOptions) {
        this.HoldingTimeOptions = HoldingTimeOptions;
    }

    /**
     * Both fields are public with no accessors, so fastjson binds them directly under their own
     * names.
     */
    public List<HoldingTimeItem> DefaultOptionsForToday;
    //是否支持购日期下拉列表
    public boolean TimeOptionsSwitchForBookToday;

    /**
     * Carries the codes in the javadoc on the getter below, which match INVOICE_MODE_ELONG and
     * INVOICE_MODE_HOTEL; an int field defaults to 0 when the key is absent.
     */
    public int InvoiceMode;

    public static final int INVOICE_MODE_ELONG = 1;
    public static final int INVOICE_MODE_HOTEL = 2;

    /**
     * 0:发票数据为初始默认值,1:艺龙发票,2:酒店自提
     */
    @JSONField(name = "InvoiceMode")
    public int getInvoiceMode() {
        return InvoiceMode;
    }


    @JSONField(name = "InvoiceMode")
    public void setInvoiceMode(int InvoiceMode) {
        this.InvoiceMode = InvoiceMode;
    }

    /**
     * Half of isRoomAvailable: the room counts as available only when this is true and
     * MinCheckinRooms is above 0.
     */
    public boolean IsAvailable;

    @JSONField(name = "IsAvailable")
    public boolean getIsAvailable() {
        return IsAvailable;
    }


    @JSONField(name = "IsAvailable")
    public void setIsAvailable(boolean IsAvailable) {
        this.IsAvailable = IsAvailable;
    }

    public int MemberLevel;

    @JSONField(name = "MemberLevel")
    public int getMemberLevel() {
        return MemberLevel;
    }


    @JSONField(name = "MemberLevel")
    public void setMemberLevel(int MemberLevel) {
        this.MemberLevel = MemberLevel;
    }

    /**
     * Starts at 0, so a response without MinStocks leaves it at zero.
     */
    public int MinStocks = 0;

    @JSONField(name = "MinStocks")
    public int getMinStocks() {
        return MinStocks;
    }


    @JSONField(name = "MinStocks")
    public void setMinStocks(int MinStocks) {
        this.MinStocks = MinStocks;
    }

    /**
     * Bound to NeedEnName with getNeedEnName as the getter rather than is-style.
     */
    public boolean NeedEnName;

    @JSONField(name = "NeedEnName")
    public boolean getNeedEnName() {
        return NeedEnName;
    }


    @JSONField(name = "NeedEnName")
    public void setNeedEnName(boolean NeedEnName) {
        this.NeedEnName = NeedEnName;
    }

    /**
     * PayType codes: 0 for pay at the hotel and 1 for prepay. isPrepayRoom uses PAYTYPE_PREPAY,
     * and the guarantee amount methods test the literal 1, the same value.
     */
    public static final int PAYTYPE_PAYATHOTEL = 0;
    public static final int PAYTYPE_PREPAY = 1;
    /**
     * An int defaults to 0, so without a PayType key the product is treated as pay at the hotel.
     */
    public int PayType;

    @JSONField(name = "PayType")
    public int getPayType() {
        return PayType;
    }


    @JSONField(name = "PayType")
    public void setPayType(int PayType) {
        this.PayType = PayType;
    }

    public List<PrepayRule> PrepayRules;

    @JSONField(name = "PrepayRules")
    public List<PrepayRule> getPrepayRules() {
        return PrepayRules;
    }


    @JSONField(name = "PrepayRules")
    public void setPrepayRules(List<PrepayRule> PrepayRules) {
        this.PrepayRules = PrepayRules;
    }

    /**
     * getRoomFirstDayPrice and getRoomFirstDayPriceRmb dereference this directly, so it must be
     * set before either is called or a NullPointerException follows.
     */
    public PriceInfo PriceInfo;

    @JSONField(name = "PriceInfo")
    public PriceInfo getPriceInfo() {
        return PriceInfo;
    }


    @JSONField(name = "PriceInfo")
    public void setPriceInfo(PriceInfo PriceInfo) {
        this.PriceInfo = PriceInfo;
    }

    public String ProductId;

    @JSONField(name = "ProductId")
    public String getProductId() {
        return ProductId;
    }


    @JSONField(name = "ProductId")
    public void setProductId(String ProductId) {
        this.ProductId = ProductId;
    }


    /**
     * The single source for canUseCoupon, the Hongbao, coupon and discount promotion lookups, and
     * isDiscountFan, isDiscountLiJian, isFanxian and isLijian.
     */
    public List<ProductPromotionInfo> Promotions;

    @JSONField(name = "Promotions")
    public List<ProductPromotionInfo> getPromotions() {
        return Promotions;
    }


    @JSONField(name = "Promotions")
    public void setPromotions(List<ProductPromotionInfo> Promotions) {
        this.Promotions = Promotions;
    }

    public String RoomId;

    @JSONField(name = "RoomId")
    public String getRoomId() {
        return RoomId;
    }


    @JSONField(name = "RoomId")
    public void setRoomId(String RoomId) {
        this.RoomId = RoomId;
    }

    public String RpId;

    @JSONField(name = "RpId")
    public String getRpId() {
        return RpId;
    }


    @JSONField(name = "RpId")
    public void setRpId(String RpId) {
        this.RpId = RpId;
    }

    /**
     * Read by getOnTimeConfirmTag, which looks for tag id 7.
     */
    public List<ProductTagInfo> Tags;

    @JSONField(name = "Tags")
    public List<ProductTagInfo> getTags() {
        return Tags;
    }


    @JSONField(name = "Tags")
    public void setTags(List<ProductTagInfo> Tags) {
        this.Tags = Tags;
    }

    public VouchAddedInfo VouchAdded;

    @JSONField(name = "VouchAdded")
    public VouchAddedInfo getVouchAdded() {
        return VouchAdded;
    }


    @JSONField(name = "VouchAdded")
    public void setVouchAdded(VouchAddedInfo VouchAdded) {
        this.VouchAdded = VouchAdded;
    }

    /**
     * Holds the legacy guarantee rules: flags for room-count and arrival-time guarantees, the
     * RoomCount threshold and VouchMoneyType, where 1 charges the first night and 2 the whole
     * stay.
     */
    public VouchSet vouchSet;

    @JSONField(name = "VouchSet")
    public VouchSet getVouchSet() {
        return vouchSet;
    }


    @JSONField(name = "VouchSet")
    public void setVouchSet(VouchSet vouchSet) {
        this.vouchSet = vouchSet;
    }

    /**
     * The wire key is MinCheckInRooms with a capital I, while the field uses a lowercase i; the
     * annotation bridges the two.
     */
    public int MinCheckinRooms;

    @JSONField(name = "MinCheckInRooms")
    public int getMinCheckinRooms() {
        return MinCheckinRooms;
    }


    @JSONField(name = "MinCheckInRooms")
    public void setMinCheckinRooms(int MinCheckinRooms) {
        this.MinCheckinRooms = MinCheckinRooms;
    }

    /**
     * The field ends in ID but the wire key is SHotelId, set by the annotated accessors.
     */
    public String SHotelID;

    @JSONField(name = "SHotelId")
    public void setSHotelID(String hotelID) {
        SHotelID = hotelID;
    }

    @JSONField(name = "SHotelId")
    public String getSHotelID() {
        return SHotelID;
    }

    /**
     * Annotated accessors for the public OnTimeConfirmAmount field declared earlier, which starts
     * at 0.
     */
    @JSONField(name = "OnTimeConfirmAmount")
    public int getOnTimeConfirmAmount() {
        return OnTimeConfirmAmount;
    }


    @JSONField(name = "OnTimeConfirmAmount")
    public void setOnTimeConfirmAmount(int OnTimeConfirmAmount) {
        this.OnTimeConfirmAmount = OnTimeConfirmAmount;
    }


    public String ImmediatelyPrompt;

    /**
     * Bound to ImmediatelyPrompt as plain text.
     */
    @JSONField(name = "ImmediatelyPrompt")
    public String getImmediatelyPrompt() {
        return ImmediatelyPrompt;
    }

    @JSONField(name = "ImmediatelyPrompt")
    public void setImmediatelyPrompt(String immediatelyPrompt) {
        ImmediatelyPrompt = immediatelyPrompt;
    }

    public String ExtraBedInfo;

    /**
     * The setter's parameter is spelled extrabedInfo, but it still writes ExtraBedInfo.
     */
    @JSONField(name = "ExtraBedInfo")
    public String getExtraBedInfo() {
        return ExtraBedInfo;
    }

    @JSONField(name = "ExtraBedInfo")
    public void setExtraBedInfo(String extrabedInfo) {
        ExtraBedInfo = extrabedInfo;
    }


    /**
     * Marked serialize = false on the field and on both accessors, so it is never written out and
     * has to be set in code.
     */
    @JSONField(serialize = false)
    private RoomGroupInfo roomGroupInfo;

    @JSONField(serialize = false)
    public RoomGroupInfo getRoomGroupInfo() {
        return roomGroupInfo;
    }

    @JSONField(serialize = false)
    public void setRoomGroupInfo(RoomGroupInfo roomGroupInfo) {
        this.roomGroupInfo = roomGroupInfo;
    }

    /**
     * ProductName
     */
    private String ProductName;

    /**
     * Private and capitalised as ProductName, bound through the accessors.
     */
    @JSONField(name = "ProductName")
    public String getProductName() {
        return ProductName;
    }

    @JSONField(name = "ProductName")
    public void setProductName(String productName) {
        ProductName = productName;
    }

    /**
     * The setter swaps the list that all the key lookup helpers read.
     */
    @JSONField(name = "AdditionInfoList")
    public List<RoomAdditionInfo> getAdditionInfoList() {
        return AdditionInfoList;
    }

    @JSONField(name = "AdditionInfoList")
    public void setAdditionInfoList(List<RoomAdditionInfo> additionInfoList) {
        this.AdditionInfoList = additionInfoList;
    }

    //===============以下为辅助方法==================
    @JSONField(serialize = false)
    public boolean isIsPhoneOnly() {
        // A null or empty PromotionTags list gives false. Otherwise the first available tag with
        // id 1 gives true; unavailable tags with that id are skipped. Elements must be non-null,
        // since tag.isAvailable() is called on each one.
        if (PromotionTags == null || PromotionTags.size() <= 0) {
            return false;
        }
        for (ProductTagInfo tag : PromotionTags) {
            if (tag.isAvailable() && tag.getId() == PRODUCTTAG_PHONEONLY) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是 最晚取消房间
     *
     * @return
     */
    @JSONField(serialize = false)
    public boolean isIsLastMinutesRoom() {
        // The same scan over PromotionTags for id 2; a match on id alone is not enough, because
        // the tag must also report itself available.
        if (PromotionTags == null || PromotionTags.size() <= 0) {
            return false;
        }
        for (ProductTagInfo tag : PromotionTags) {
            if (tag.isAvailable() && tag.getId() == PRODUCTTAG_LASTMINUTE) {
                return true;
            }
        }
        return false;
    }

    @JSONField(serialize = false)
    public boolean isLongCui() {
        // Scans OtherTags, not PromotionTags, for an available tag with id 3, and returns false
        // for a null or empty list.
        if (OtherTags == null || OtherTags.size() <= 0) {
            return false;
        }
        for (ProductTagInfo tag : OtherTags) {
            if (tag.isAvailable() && tag.getId() == PRODUCTTAG_LONGCUI) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取龙催标签
     */
    public ProductTagInfo getLongCuiTag() {
        // Same test as isLongCui but returns the matching tag. This getter has no serialize =
        // false, so fastjson treats it as a property when the object is written out.
        if (OtherTags == null || OtherTags.size() <= 0) {
            return null;
        }
        for (ProductTagInfo tag : OtherTags) {
            if (tag.isAvailable() && tag.getId() == PRODUCTTAG_LONGCUI) {
                return tag;
            }
        }
        return null;
    }


    /**
     * 获取价格支持页面需要展示的新人专
     *
     * @return
     */
    @JSONField(serialize = false)
    public ProductTagInfo getNewGiftTag() {
        // Returns the first available PromotionTags entry with id 15, or null when there is none
        // or the list is null or empty.
        if (PromotionTags == null || PromotionTags.size() <= 0) {
            return null;
        }
        for (ProductTagInfo tag : PromotionTags) {
            if (tag.isAvailable() && tag.getId() == PRODUCTTAG_NEWGIFT) {
                return tag;
            }
        }
        return null;
    }


    @JSONField(serialize = false)
    public ProductTagInfo getMemberBargainTag() {
        // The same scan for id 16; with two available id-16 tags only the earlier one is returned.
        if (PromotionTags == null || PromotionTags.size() <= 0) {
            return null;
        }
        for (ProductTagInfo tag : PromotionTags) {
            if (tag.isAvailable() && tag.getId() == PRODUCTTAG_MEMBERBARGAIN) {
                return tag;
            }
        }
        return null;
    }

    @JSONField(serialize = false)
    public ProductTagInfo getHotelTicketTag() {
        // Looks for id 28 in PromotionTags. isHotelTicketProduct and hotelTicketProduct are
        // separate data and are not consulted.
        if (PromotionTags == null || PromotionTags.size() <= 0) {
            return null;
        }
        for (ProductTagInfo tag : PromotionTags) {
            if (tag.isAvailable() && tag.getId() == PRODUCTTAG_HOTELTICKET) {
                return tag;
            }
        }
        return null;
    }

    /**
     * 获取礼品标签
     *
     * @return
     */
    @JSONField(serialize = false)
    public ProductTagInfo getGiftTag() {
        // Gift tags live in OtherTags under id 4. The first available one is returned even if its
        // description is empty.
        if (OtherTags == null || OtherTags.size() <= 0) {
            return null;
        }
        for (ProductTagInfo tag : OtherTags) {
            if (tag.isAvailable() && tag.getId() == PRODUCTTAG_GIFT) {
                return tag;
            }
        }
        return null;
    }

    /**
     * 获取礼品描述
     */
    @JSONField(serialize = false)
    public String getGiftDescription() {
        // Unlike getGiftTag, an available id-4 tag whose description is null or empty is passed
        // over, so a later gift tag with text is returned. For tags A (empty text) then B
        // (non-empty text), the result is B's description. No match gives null, not an empty
        // string.
        if (OtherTags == null || OtherTags.size() <= 0) {
            return null;
        }
        for (ProductTagInfo tag : OtherTags) {
            if (tag.isAvailable() && tag.getId() == PRODUCTTAG_GIFT && !TextUtils.isEmpty(tag.getDescription())) {
                return tag.getDescription();
            }
        }
        return null;
    }

    @JSONField(serialize = false)
    public boolean isIsTimeLimit() {
        // Checks PromotionTags for an available id-6 tag; the timeLimit string is not consulted.
        if (PromotionTags == null || PromotionTags.size() <= 0) {
            return false;
        }
        for (ProductTagInfo tag : PromotionTags) {
            if (tag.isAvailable() && tag.getId() == PRODUCTTAG_TIMELIMIT) {
                return true;
            }
        }
        return false;
    }

    @JSONField(serialize = false)
    public ProductTagInfo getDiscountRoomTag() {
        // Returns the first available PromotionTags entry with id 8, or null.
        if (PromotionTags == null || PromotionTags.size() <= 0) {
            return null;
        }
        for (ProductTagInfo tag : PromotionTags) {
            if (tag.isAvailable() && tag.getId() == PRODUCTTAG_HALFPRICE) {
                return tag;
            }
        }
        return null;
    }

    @JSONField(serialize = false)
    public boolean isPrepayRoom() {
        // Only PayType 1 counts as prepay; any other value, including an unrecognised one, is
        // treated as not prepaid.
        return PayType == PAYTYPE_PREPAY;
    }

    // 无条件担保或达到最小房间数即需担保；否则按到店时间判断首个时间段是否需担保
    @JSONField(serialize = false)
    public boolean needVouch() {
        // Traced cases. When isVouch() is true, the result is true. With isVouch() false: a null
        // vouchSet gives false. Both flags false gives true. IsRoomCountVouch alone with RoomCount
        // 1 gives true, because 1 < 1 fails and the true default stands. IsRoomCountVouch alone
        // with RoomCount 3 gives false. IsArriveTimeVouch with a non-empty HoldingTimeOptions
        // returns slot 0's NeedVouch; with no slots it gives false.
        boolean result = true;
        if (!isVouch()) {
            if (vouchSet == null) {
                result = false;
            } else if ((vouchSet.IsRoomCountVouch || vouchSet.IsArriveTimeVouch)
                    && (!vouchSet.IsRoomCountVouch || 1 < vouchSet.RoomCount)) {
                if (vouchSet.IsArriveTimeVouch && HoldingTimeOptions != null && HoldingTimeOptions.size() >= 1) {
                    result = HoldingTimeOptions.get(0).NeedVouch;
                } else {
                    result = false;
                }
            }
        }
        return result;
    }

    @JSONField(serialize = false)
    public double getRoomFirstDayPrice(int roomCount) {
        // The int is turned into a double through its string form, which gives the same value as a
        // plain cast. For a FirstDayPrice of 299.0 and 2 rooms, the result is 598.0.
        return PriceInfo.FirstDayPrice * Double.valueOf(String.valueOf(roomCount));
    }

    @JSONField(serialize = false)
    public double getRoomFirstDayPriceRmb(int roomCount) {
        // The same multiplication on FirstDayPriceRmb, the RMB figure, rather than FirstDayPrice.
        return PriceInfo.FirstDayPriceRmb * Double.valueOf(String.valueOf(roomCount));
    }

    @JSONField(serialize = false)
    public double getRoomTotalPrice(int roomCount) {
        // Sums getPrice over every DayPrices entry, then multiplies by roomCount. Nights of 200
        // and 250 with 3 rooms give 450 × 3 = 1350. A null or empty DayPrices gives 0 for any room
        // count.
        double totalPrice = 0;
        List<ProductDayPriceInfo> dayPricrs = getDayPrices();
        if (dayPricrs != null && dayPricrs.size() > 0) {
            for (int i = 0; i < dayPricrs.size(); i++) {
                ProductDayPriceInfo price = dayPricrs.get(i);
                totalPrice += price.getPrice();
            }
        }
        return Double.valueOf(String.valueOf(roomCount)) * totalPrice;
    }

    @JSONField(serialize = false)
    public double getRoomTotalPriceRmb(int roomCount) {
        // The RMB twin of getRoomTotalPrice, summing getRmbPrice instead, so the two totals differ
        // only in which per-day figure is added.
        double totalPriceRmb = 0;
        List<ProductDayPriceInfo> dayPricrs = getDayPrices();
        if (dayPricrs != null && dayPricrs.size() > 0) {
            for (int i = 0; i < dayPricrs.size(); i++) {
                ProductDayPriceInfo price = dayPricrs.get(i);
                totalPriceRmb += price.getRmbPrice();
            }
        }
        return Double.valueOf(String.valueOf(roomCount)) * totalPriceRmb;
    }

    // 通过已选股点时间判断是否该给担保金额
    @JSONField(serialize = false)
    public double getVouchMoneyByArriveTime(int arriveTimeIndex, int roomCount) {
        // Branches are tried in order. Prepay (PayType 1) returns the whole-stay total. Otherwise
        // the static HotelConstants.isNewVouchDeal switch selects the server-priced rules; only
        // when it is off does vouchSet apply. When the switch is off and vouchSet is null, the
        // result stays 0.
        double vouchMoney = 0.0d;
        if (PayType == 1) {
            vouchMoney = getRoomTotalPrice(roomCount);
        } else if (HotelConstants.isNewVouchDeal) {
            List<HoldingTimeItem> holdingTimeItems = getHoldingTimeOptions();
            // A slot is used only when holding times are shown and arriveTimeIndex lies from 0 up
            // to size - 1. An index of -1 or equal to the size falls through to vouchResult
            // instead.
            if (isShowHoldingTime() && holdingTimeItems != null && holdingTimeItems.size() > 0 && arriveTimeIndex >= 0 && arriveTimeIndex < holdingTimeItems.size()) {
                HoldingTimeItem temp = holdingTimeItems.get(arriveTimeIndex);
                // The chosen slot's own amount is taken as is, and is not multiplied by roomCount
                // here; a slot that is not in the guarantee state, or has no amount, costs 0.
                if (temp.isVouchState() && temp.getVouchMoney() != null) {
                    vouchMoney = temp.getVouchMoney().doubleValue();
                } else {
                    vouchMoney = 0.0d;
                }

            } else {
                // When vouchResult is null, does not need a guarantee, or has no amount,
                // vouchMoney keeps its starting 0.
                if (vouchResult != null && vouchResult.isNeedVouch() && vouchResult.getVouchMoney() != null) {
                    vouchMoney = vouchResult.getVouchMoney().doubleValue();
                }

            }
        } else if (vouchSet != null) {
            // Both flags false means an unconditional guarantee. VouchMoneyType 1 returns the
            // first-night cost: for a FirstDayPrice of 300 and 2 rooms, that is 600. Type 2
            // returns the whole-stay total. Any other type falls through, and since neither later
            // check can match, the result is 0.
            if (!vouchSet.IsRoomCountVouch && !vouchSet.IsArriveTimeVouch) {
                if (vouchSet.VouchMoneyType == 1) {
                    return getRoomFirstDayPrice(roomCount);
                } else if (vouchSet.VouchMoneyType == 2) {
                    return getRoomTotalPrice(roomCount);
                }
            }
            // Uses roomCount >= RoomCount, so with RoomCount 2, booking 2 rooms already triggers
            // the guarantee. needVouch() compares 1 < RoomCount instead and does not look at the
            // booked count.
            if (vouchSet.IsRoomCountVouch && roomCount >= vouchSet.RoomCount) {
                if (vouchSet.VouchMoneyType == 1) {
                    return getRoomFirstDayPrice(roomCount);
                } else if (vouchSet.VouchMoneyType == 2) {
                    return getRoomTotalPrice(roomCount);
                }
            }
            // Reached only when no earlier return fired. A slot that needs a guarantee with a
            // VouchMoneyType other than 1 or 2 leaves vouchMoney at 0.
            if (vouchSet.IsArriveTimeVouch) {
                if (HoldingTimeOptions != null && HoldingTimeOptions.size() >= 1 && arriveTimeIndex >= 0
                        && arriveTimeIndex < HoldingTimeOptions.size()) {
                    HoldingTimeItem holdingTimeItem = HoldingTimeOptions.get(arriveTimeIndex);
                    if (holdingTimeItem.NeedVouch) {
                        if (vouchSet.VouchMoneyType == 1) {
                            vouchMoney = getRoomFirstDayPrice(roomCount);
                        } else if (vouchSet.VouchMoneyType == 2) {
                            vouchMoney = getRoomTotalPrice(roomCount);
                        }
                    } else {
                        vouchMoney = 0.0d;
                    }
                } else {
                    // With no arrival slots to choose from, or with an index outside them, the
                    // whole stay total is charged as the guarantee.
                    vouchMoney = getRoomTotalPrice(roomCount);
                }
            }
        }
        return vouchMoney;
    }

    // 通过已选股点时间判断是否该给担保金额
    @JSONField(serialize = false)
    public double getVouchMoneyRmbByArriveTime(int arriveTimeIndex, int roomCount) {
        // The RMB counterpart of getVouchMoneyByArriveTime. It follows the same branch order and
        // the same switch, but reads getVouchMoneyRMB, getRoomFirstDayPriceRmb and
        // getRoomTotalPriceRmb, so the two results for one booking come from the same branch.
        double vouchMoney = 0.0d;
        if (PayType == 1) {
            vouchMoney = getRoomTotalPriceRmb(roomCount);
        } else if (HotelConstants.isNewVouchDeal) {
            List<HoldingTimeItem> holdingTimeItems = getHoldingTimeOptions();
            if (isShowHoldingTime() && holdingTimeItems != null && holdingTimeItems.size() > 0 && arriveTimeIndex >= 0 && arriveTimeIndex < holdingTimeItems.size()) {
                HoldingTimeItem temp = holdingTimeItems.get(arriveTimeIndex);
                if (temp.isVouchState() && temp.getVouchMoneyRMB() != null) {
                    vouchMoney = temp.getVouchMoneyRMB().doubleValue();
                } else {
                    vouchMoney = 0.0d;
                }
            } else {
                if (vouchResult != null && vouchResult.isNeedVouch() && vouchResult.getVouchMoneyRMB() != null) {
                    vouchMoney = vouchResult.getVouchMoneyRMB().doubleValue();
                }
            }
        } else if (vouchSet != null) {
            // Mirrors the unconditional rule of the non-RMB method: types 1 and 2 return early,
            // and any other type falls through to 0.
            if (!vouchSet.IsRoomCountVouch && !vouchSet.IsArriveTimeVouch) {
                if (vouchSet.VouchMoneyType == 1) {
                    return getRoomFirstDayPriceRmb(roomCount);
                } else if (vouchSet.VouchMoneyType == 2) {
                    return getRoomTotalPriceRmb(roomCount);
                }
            }
            if (vouchSet.IsRoomCountVouch && roomCount >= vouchSet.RoomCount) {
                if (vouchSet.VouchMoneyType == 1) {
                    return getRoomFirstDayPriceRmb(roomCount);
                } else if (vouchSet.VouchMoneyType == 2) {
                    return getRoomTotalPriceRmb(roomCount);
                }
            }
            if (vouchSet.IsArriveTimeVouch) {
                if (HoldingTimeOptions != null && HoldingTimeOptions.size() >= 1 && arriveTimeIndex >= 0
                        && arriveTimeIndex < HoldingTimeOptions.size()) {
                    HoldingTimeItem holdingTimeItem = HoldingTimeOptions.get(arriveTimeIndex);
                    if (holdingTimeItem.NeedVouch) {
                        if (vouchSet.VouchMoneyType == 1) {
                            vouchMoney = getRoomFirstDayPriceRmb(roomCount);
                        } else if (vouchSet.VouchMoneyType == 2) {
                            vouchMoney = getRoomTotalPriceRmb(roomCount);
                        }
                    } else {
                        vouchMoney = 0.0d;
                    }
                } else {
                    // With no slots or an out-of-range index, the whole-stay RMB total is charged,
                    // matching the non-RMB method.
                    vouchMoney = getRoomTotalPriceRmb(roomCount);
                }
            }
        }
        return vouchMoney;
    }

    // 是否是无条件担保
    @JSONField(serialize = false)
    public boolean isNoContidionVouch() {
        // True only when vouchSet exists and both of its condition flags are false; a null
        // vouchSet gives false, even though the guarantee amount methods price that case as 0 when
        // the switch is off.
        if (vouchSet != null) {
            if (!vouchSet.IsArriveTimeVouch && !vouchSet.IsRoomCountVouch) {
                return true;
            }
        }
        return false;
    }

    // 是否是达到房间数量需要担保的类型
    @JSONField(serialize = false)
    public boolean isRoomCountVouch(int roomCount) {
        // With RoomCount 3, booking 2 rooms gives false and booking 3 gives true. A null vouchSet
        // or IsRoomCountVouch set to false gives false for any count.
        if (vouchSet != null) {
            if (vouchSet.IsRoomCountVouch && roomCount >= vouchSet.RoomCount) {
                return true;
            }
        }
        return false;
    }

    @JSONField(serialize = false)
    public boolean isRoomAvailable() {
        // MinCheckinRooms defaults to 0, so a product whose response lacks MinCheckInRooms counts
        // as unavailable even when IsAvailable is true.
        return IsAvailable && MinCheckinRooms > 0;
    }

    // 是否可以使用返现或者立减
    @JSONField(serialize = false)
    public boolean canUseCoupon() {
        // Both lookups give null when Promotions is null. A coupon counts only when its true
        // upper limit is above 0, so a type 9 or type 1 entry with a limit of 0 does not enable
        // coupons.
        if ((getCouponMinus() != null && getCouponMinus().getTrueUpperlimit() > 0)
                || (getCouponReturn() != null && getCouponReturn().getTrueUpperlimit() > 0)) {
            return true;
        }
        return false;
    }


    @JSONField(serialize = false)
    public DiscountPromotion getProductPromotionInfoHalfReturnCash() {
        // A new DiscountPromotion is built on every call and filled from the first Promotions
        // entry whose type equals Room.HALF_RETURN_CASH. Changing it does not touch Promotions.
        DiscountPromotion DiscountPromotionInfo = new DiscountPromotion();
        List<ProductPromotionInfo> list = getPromotions();
        ProductPromotionInfo temp;
        if (list == null) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            temp = list.get(i);
            if (temp.getType() == Room.HALF_RETURN_CASH) {
                // The discount amount comes from getTrueUpperlimit, and the rate is divided by 10
                // before being stored, so a rate of 90 is stored as 9.
                DiscountPromotionInfo.setDiscountAmount(temp.getTrueUpperlimit());

                DiscountPromotionInfo.setDiscountRate(temp.getDiscountRate() / 10);

                DiscountPromotionInfo.setPromotionID(temp.getId());

                DiscountPromotionInfo.setPromotionType(temp.getType());

                return DiscountPromotionInfo;
            }

        }

        // Reached when Promotions holds no matching type; an empty list also ends here with null.
        return null;
    }

    // 获取折扣返现
    @JSONField(serialize = false)
    public ProductPromotionInfo getDiscountProductPromotionInfoForReturn() {
        ProductPromotionInfo result = null;
        List<ProductPromotionInfo> list = getPromotions();
        ProductPromotionInfo temp;
        // A null Promotions list gives null. Only the first type 18 (HALF_RETURN_CASH) entry is
        // returned.
        if (list == null) {
            return null;
        }
        // Stops at the first match, so later entries of the same type are never returned.
        Iterator<ProductPromotionInfo> iterator = list.iterator();
        while (iterator.hasNext()) {
            temp = iterator.next();
            if (temp.getType() == Room.HALF_RETURN_CASH) {
                result = temp;
                break;
            }
        }
        return result;
    }

    // 获取折扣立减
    @JSONField(serialize = false)
    public ProductPromotionInfo getDiscountProductPromotionInfoForMinus() {
        ProductPromotionInfo result = null;
        List<ProductPromotionInfo> list = getPromotions();
        ProductPromotionInfo temp;
        // Returns the first type 20 (HALF_MINUS_CASH) entry, or null, also for null Promotions.
        if (list == null) {
            return null;
        }
        // Same first-match scan as the HALF_RETURN_CASH lookup, for Room.HALF_MINUS_CASH.
        Iterator<ProductPromotionInfo> iterator = list.iterator();
        while (iterator.hasNext()) {
            temp = iterator.next();
            if (temp.getType() == Room.HALF_MINUS_CASH) {
                result = temp;
                break;
            }
        }
        return result;
    }

    // 获得红包
    @JSONField(serialize = false)
    public ProductPromotionInfo getHongbao() {
        ProductPromotionInfo result = null;
        List<ProductPromotionInfo> list = getPromotions();
        ProductPromotionInfo temp;
        // Types 10 and 11 are HONGBAO_FANXIAN and HONGBAO_LIJIAN. Whichever appears first in the
        // list is returned. A null Promotions list gives null.
        if (list == null) {
            return null;
        }
        // First-match scan over Promotions for either red-packet type.
        Iterator<ProductPromotionInfo> iterator = list.iterator();
        while (iterator.hasNext()) {
            temp = iterator.next();
            if (temp.getType() == Room.HONGBAO_FANXIAN || temp.getType() == Room.HONGBAO_LIJIAN) {
                result = temp;
                break;
            }
        }
        return result;
    }

    // 获取返现
    @JSONField(serialize = false)
    public ProductPromotionInfo getCouponReturn() {
        ProductPromotionInfo result = null;
        List<ProductPromotionInfo> list = getPromotions();
        ProductPromotionInfo temp;
        // Returns the first type 1 (COUPON_FANXIAN) entry, or null, also for null Promotions.
        if (list == null) {
            return null;
        }
        // getCouponReturn and getCouponMinus both rescan the whole list on each call; canUseCoupon
        // calls each of them up to twice.
        Iterator<ProductPromotionInfo> iterator = list.iterator();
        while (iterator.hasNext()) {
            temp = iterator.next();
            if (temp.getType() == Room.COUPON_FANXIAN) {
                result = temp;
                break;
            }
        }
        return result;
    }

    // 获取立减
    @JSONField(serialize = false)
    public ProductPromotionInfo getCouponMinus() {
        ProductPromotionInfo result = null;
        List<ProductPromotionInfo> list = getPromotions();
        ProductPromotionInfo temp;
        // Returns the first type 9 (COUPON_LIJIAN) entry, or null, also for null Promotions.
        if (list == null) {
            return null;
        }
        // First-match scan for Room.COUPON_LIJIAN.
        Iterator<ProductPromotionInfo> iterator = list.iterator();
        while (iterator.hasNext()) {
            temp = iterator.next();
            if (temp.getType() == Room.COUPON_LIJIAN) {
                result = temp;
                break;
            }
        }
        return result;
    }

    /**
     * Calls getProductPromotionInfoHalfReturnCash twice, building and scanning twice. The stored
     * type is copied from an entry that matched Room.HALF_RETURN_CASH, so the result is true
     * exactly when that constant equals 18. This method and the three below have no serialize =
     * false.
     */
    public boolean isDiscountFan() {
        if (getProductPromotionInfoHalfReturnCash() == null) {
            return false;
        } else {
            return (18 == getProductPromotionInfoHalfReturnCash().getPromotionType());
        }
    }

    /**
     * Likewise true exactly when the first Room.HALF_MINUS_CASH entry's type equals 20. The lookup
     * runs twice per call.
     */
    public boolean isDiscountLiJian() {
        if (getDiscountProductPromotionInfoForMinus() == null) {
            return false;
        } else {
            return (20 == getDiscountProductPromotionInfoForMinus().getType());
        }
    }

    /**
     * True whenever any Room.COUPON_FANXIAN entry exists, even one with an upper limit of 0, which
     * canUseCoupon would ignore.
     */
    public boolean isFanxian() {
        if (getCouponReturn() == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * True whenever a Room.COUPON_LIJIAN entry exists, whatever its upper limit.
     */
    public boolean isLijian() {
        if (getCouponMinus() == null) {
            return false;
        } else {
            return true;
        }

    }

    @JSONField(serialize = false)
    public String getRoomBedType() {
        // Returns the Content of the first entry whose Key is exactly bed. Null entries are
        // skipped, and equals is called on the literal, so a null Key is also safe. No match gives
        // an empty string, but a matching entry with null Content returns null.
        if (AdditionInfoList == null || AdditionInfoList.size() == 0) {
            return "";
        }
        for (RoomAdditionInfo info : AdditionInfoList) {
            if (info != null && "bed".equals(info.Key)) {
                return info.Content;
            }
        }
        return "";
    }

    @JSONField(serialize = false)
    public ProductTagInfo getOnTimeConfirmTag() {
        // Scans Tags, not PromotionTags, for an available tag with id 7.
        if (Tags == null || Tags.size() <= 0) {
            return null;
        }
        for (ProductTagInfo tag : Tags) {
            if (tag.isAvailable() && tag.getId() == PRODUCTTAG_FASTBOOK) {
                return tag;
            }
        }
        return null;
    }

    @JSONField(serialize = false)
    public String getNetworkInfo() {
        // The same keyed lookup as getRoomBedType, for the key network; the comparison is
        // case-sensitive.
        if (AdditionInfoList == null || AdditionInfoList.size() == 0) {
            return "";
        }
        for (RoomAdditionInfo info : AdditionInfoList) {
            if (info != null && "network".equals(info.Key)) {
                return info.Content;
            }
        }
        return "";
    }

    @JSONField(serialize = false)
    public String getRoomArea() {
        // Keyed lookup for area, with the same empty-string fallback.
        if (AdditionInfoList == null || AdditionInfoList.size() == 0) {
            return "";
        }
        for (RoomAdditionInfo info : AdditionInfoList) {
            if (info != null && "area".equals(info.Key)) {
                return info.Content;
            }
        }
        return "";
    }

    @JSONField(serialize = false)
    public String getRoomFloor() {
        // Keyed lookup for floor.
        if (AdditionInfoList == null || AdditionInfoList.size() == 0) {
            return "";
        }
        for (RoomAdditionInfo info : AdditionInfoList) {
            if (info != null && "floor".equals(info.Key)) {
                return info.Content;
            }
        }
        return "";
    }

    @JSONField(serialize = false)
    public String getWindow() {
        // Keyed lookup for window.
        if (AdditionInfoList == null || AdditionInfoList.size() == 0) {
            return "";
        }
        for (RoomAdditionInfo info : AdditionInfoList) {
            if (info != null && "window".equals(info.Key)) {
                return info.Content;
            }
        }
        return "";
    }

    @JSONField(serialize = false)
    public String getPersonNum() {
        // Keyed lookup for personnum, all lowercase.
        if (AdditionInfoList == null || AdditionInfoList.size() == 0) {
            return "";
        }
        for (RoomAdditionInfo info : AdditionInfoList) {
            if (info != null && "personnum".equals(info.Key)) {
                return info.Content;
            }
        }
        return "";
    }

    @JSONField(serialize = false)
    public String getBreakfastInfo() {
        // Keyed lookup for breakfast.
        if (AdditionInfoList == null || AdditionInfoList.size() == 0) {
            return "";
        }
        for (RoomAdditionInfo info : AdditionInfoList) {
            if (info != null && "breakfast".equals(info.Key)) {
                return info.Content;
            }
        }
        return "";
    }

    /**
     * 可以使用华美、博涛礼金实付
     *
     * @return
     */
    @JSONField(serialize = false)
    public boolean isHuaZhuBoTaoNewMember() {
        // True when either share flag is set; it reads the two getters, so subclasses or later
        // setters affect the result immediately.
        return isBoTaoShare() || isHuaZhuShare();
    }

    private boolean IsUpgradeRoom;

    /**
     * Bound to IsUpgradeRoom; beforeUpgradeMRoomTypeId is a separate field and is not cleared when
     * this is false.
     */
    @JSONField(name = "IsUpgradeRoom")
    public boolean isIsUpgradeRoom() {
        return IsUpgradeRoom;
    }

    @JSONField(name = "IsUpgradeRoom")
    public void setIsUpgradeRoom(boolean isUpgradeRoom) {
        IsUpgradeRoom = isUpgradeRoom;
    }

    /**
     * Defaults to an empty string, so the getter is non-null when the key is absent.
     */
    private String beforeUpgradeMRoomTypeId = "";

    @JSONField(name = "BeforeUpgradeMRoomTypeId")
    public String getBeforeUpgradeMRoomTypeId() {
        return beforeUpgradeMRoomTypeId;
    }

    @JSONField(name = "BeforeUpgradeMRoomTypeId")
    public void setBeforeUpgradeMRoomTypeId(String beforeUpgradeMRoomTypeId) {
        this.beforeUpgradeMRoomTypeId = beforeUpgradeMRoomTypeId;
    }

    private String mroomId;

    /**
     * The wire key is mRoomId with a capital R, while the field is mroomId.
     */
    @JSONField(name = "mRoomId")
    public String getMroomId() {
        return mroomId;
    }

    @JSONField(name = "mRoomId")
    public void setMroomId(String mroomId) {
        this.mroomId = mroomId;
    }

    /**
     * Starts false explicitly, the same as the Java default for a boolean.
     */
    private boolean IsOneByOneProduct = false;

    @JSONField(name = "IsOneByOneProduct")
    public boolean isIsOneByOneProduct() {
        return IsOneByOneProduct;
    }

    @JSONField(name = "IsOneByOneProduct")
    public void setIsOneByOneProduct(boolean isOneByOneProduct) {
        IsOneByOneProduct = isOneByOneProduct;
    }

    /**
     * Starts at -1 rather than 0, so a response without MaxBookingNum can be told apart from one
     * that sends 0.
     */
    private int MaxBookingNum = -1;

    @JSONField(name = "MaxBookingNum")
    public int getMaxBookingNum() {
        return MaxBookingNum;
    }

    @JSONField(name = "MaxBookingNum")
    public void setMaxBookingNum(int maxBookingNum) {
        MaxBookingNum = maxBookingNum;
    }

    private int ProductRecommendType;

    /**
     * An int code under ProductRecommendType; no helper here interprets it.
     */
    @JSONField(name = "ProductRecommendType")
    public int getProductRecommendType() {
        return ProductRecommendType;
    }

    @JSONField(name = "ProductRecommendType")
    public void setProductRecommendType(int productRecommendType) {
        ProductRecommendType = productRecommendType;
    }

    private List<String> BannerTexts;

    /**
     * Returned as the stored list.
     */
    @JSONField(name = "BannerTexts")
    public List<String> getBannerTexts() {
        return BannerTexts;
    }

    @JSONField(name = "BannerTexts")
    public void setBannerTexts(List<String> bannerTexts) {
        BannerTexts = bannerTexts;
    }


    /**
     * 单天最多可使用红包数量
     */
    private int hongBaoCanUseNum;

    /**
     * An int count under hongBaoCanUseNum; an absent key leaves it at 0.
     */
    @JSONField(name = "hongBaoCanUseNum")
    public int getHongBaoCanUseNum() {
        return hongBaoCanUseNum;
    }

    @JSONField(name = "hongBaoCanUseNum")
    public void setHongBaoCanUseNum(int hongBaoCanUseNum) {
        this.hongBaoCanUseNum = hongBaoCanUseNum;
    }

    /**
     * 博涛121产品
     */
    private BoTao121Product boTao121Product;

    /**
     * Bound to the boTao121Product key as a typed object.
     */
    @JSONField(name = "boTao121Product")
    public BoTao121Product getBoTao121Product() {
        return boTao121Product;
    }

    @JSONField(name = "boTao121Product")
    public void setBoTao121Product(BoTao121Product boTao121Product) {
        this.boTao121Product = boTao121Product;
    }

    /**
     * Public field with annotated accessors under FilterList; direct writes to the field skip the
     * setter.
     */
    public List<Integer> FilterList;

    @JSONField(name = "FilterList")
    public List<Integer> getFilterList() {
        return FilterList;
    }

    @JSONField(name = "FilterList")
    public void setFilterList(List<Integer> filterList) {
        FilterList = filterList;
    }

}
