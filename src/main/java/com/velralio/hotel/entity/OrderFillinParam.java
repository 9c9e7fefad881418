/*
 * Carries one room product for the order fill-in page as a mutable bean that fastjson writes to
 * and reads from JSON. Most properties are reached through a field and a getter/setter pair whose
 * @JSONField name fixes the JSON key, and that key can differ from the Java name. Many fields are
 * public, so code can bypass the accessors; both routes change the same state, and nothing here
 * validates or locks it. The int constants give code values for several int fields. Only two
 * getters compute anything: a null-to-zero amount and a JSON round-trip copy of the promotion
 * composite info.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.math.BigDecimal;
import java.util.List;

/**
 * 填写页房型信息
 */
public class OrderFillinParam {

	public static final long serialVersionUID = 1L;

	// 取消规则
	public static final int CANCEL_TYPE_FREE = 0;
	/**
	 * Together with CANCEL_TYPE_FREE above, these give the codes 0 to 3 under the 取消规则 label, the
	 * same label the int field CancelType carries. Nothing in this class compares CancelType with
	 * them, so setCancelType stores any int unchanged, and a new code has to avoid 0 to 3.
	 */
	public static final int CANCEL_TYPE_PAY = 1;
	public static final int CANCEL_TYPE_NO = 2;
	public static final int CANCEL_TYPE_CAN = 3;

	// 预付类型
	public static final int PAYTYPE_PAYATHOTEL = 0;
	/**
	 * Pay-at-hotel is 0 and prepay is 1. Because an int field defaults to 0, a PayType that was
	 * never set, or was missing from the parsed JSON, reads the same as PAYTYPE_PAYATHOTEL.
	 */
	public static final int PAYTYPE_PREPAY = 1;

	// 发票配置
	public static final int INVOICE_MODE_ELONG = 1;
	/**
	 * Invoice codes start at 1, so an InvoiceMode of 0, the int default when nothing has set it,
	 * matches neither constant.
	 */
	public static final int INVOICE_MODE_HOTEL = 2;

	// 供应商类型
	public static final int SUPPLIERTYPE_DIRECT_PAY = 1;
	/**
	 * Supplier codes run 1 to 3, with the non-direct kind (2) between the two direct kinds.
	 * SupplierType defaults to 0, which none of them uses.
	 */
	public static final int SUPPLIERTYPE_NOT_DIRECT = 2;
	public static final int SUPPLIERTYPE_DIRECT_PREPAY = 3;

	// 产品标签
	public static final int PRODUCTTAG_PHONEONLY = 1;
	/**
	 * Tag codes in this group are neither in order nor contiguous. Checked one by one, the values
	 * 1 to 9, 14 to 16, 20, 21, 24, 28, 29, 32, 38, 58 and 59 are each used once, and
	 * ADDITIONAL_RETURN below takes 27. A new tag needs a value outside that set, or two tags
	 * would compare equal.
	 */
	public static final int PRODUCTTAG_LASTMINUTE = 2;// 最后一间房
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
	public static final int PRODUCTTAG_RESALEPRODUCT = 29;// 低价转售
	public static final int PRODUCTTAG_TONIGHT_SALE = 20;// 今夜酒店
	public static final int PRODUCTTAG_HOTELTICKET = 28;// 酒店券
	// 立即抢标签
	public static final int PRODUCTTAG_FLASH = 32;
	public static final int PRODUCTTAG_ADVANCE_BOOK_SAVE = 21;
	public static final int PRODUCTTAG_LIVE_LONG_SAVE = 38;
	/**
	 * Both this code (24) and PRODUCTTAG_RESALEPRODUCT (29) carry a resale label, yet they are
	 * different ints, so a check against one never matches the other.
	 */
	public static final int PRODUCTTAG_LOWPRICE_RESALE = 24;
	// 返红包标签
	public static final int PRODUCTTAG_FAN_HONG_BAO = 58;
	// 返汉券标签
	public static final int PRODUCTTAG_HAN_QUAN = 59;
	
	/**
	 * Although it lacks the PRODUCTTAG_ prefix, 27 fills a gap in the same numbering. Values also
	 * repeat across groups: COUPON_FANXIAN is 1 like PRODUCTTAG_PHONEONLY, and HALF_MINUS_CASH is
	 * 20 like PRODUCTTAG_TONIGHT_SALE. A bare int therefore only has meaning together with the
	 * field or list it came from.
	 */
	public static final int ADDITIONAL_RETURN = 27;	//额外返

	// 套餐档期房类型配置
	public static final int PACKAGE_PRODUCT_TYPE_NORMAL = 1;
	/**
	 * With PACKAGE_PRODUCT_TYPE_NORMAL above, these give 1 to 8, in the order the DerivativeType
	 * comment lists them. DerivativeType starts at 0, which none of them uses.
	 */
	public static final int PACKAGE_PRODUCT_TYPE_HALF = 2;
	public static final int PACKAGE_PRODUCT_TYPE_HALFPACKAGE = 3;
	public static final int PACKAGE_PRODUCT_TYPE_FULLCUT = 4;
	public static final int PACKAGE_PRODUCT_TYPE_FULLCUTPACKAGE = 5;
	public static final int PACKAGE_PRODUCT_TYPE_OLDHALF = 6;
	public static final int PACKAGE_PRODUCT_TYPE_DISCOUNTMINUS = 7;
	public static final int PACKAGE_PRODUCT_TYPE_DISCOUNTMINUSPACKAGE = 8;
	/**
	 * The key is declared here on the field and again on the getter and setter, all as
	 * "productUniqueId". A rename has to change all three so that output and input keep one key.
	 */
	@JSONField(name = "productUniqueId")
	private String productUniqueId;//套餐档期房独立ID
	/**
	 * Although it is capitalised like a constant, this is an ordinary instance field, read and
	 * written under the key "DerivativeType" by getDerivativeType and setDerivativeType.
	 */
	private int DerivativeType;// 套餐档期房类型 1:normal; 2:one_half; 3:half_package;4:fullcut;
								// 5:fullcut_package; 6:old_half; 7:discount_minus; 8:discount_minus_package
	@JSONField(name = "increaseAmount")
	private BigDecimal increaseAmount;  //加价金额
	/**
	 * The currency is stored apart from increaseAmount, and nothing ties the two, so either can be
	 * null while the other is set.
	 */
	@JSONField(name = "increaseAmountCurrency")
	private String  increaseAmountCurrency;  //加价币种

	/**
	 * As an int it stays 0 when the JSON has no "ResaleSrcOrderId" key; its accessors use that
	 * capitalised key, not the field name.
	 */
	private int resaleSrcOrderId;	// 转让原始产品ID
	private boolean isResaleProduct;  //是否低价转售产品
	/**
	 * Both the field and the accessors isCanBeResold/setCanBeResold name the key "IsCanBeResold".
	 * The accessor names alone would not produce that key.
	 */
	@JSONField(name = "IsCanBeResold")
	private boolean isCanBeResold;	//是否可被切仓

	// 返抵用劵
	public static final int COUPON_FANXIAN = 1;
	// 立减钱
	public static final int COUPON_LIJIAN = 9;
	// 返红包
	public static final int HONGBAO_FANXIAN = 10;
	// 立减红包
	public static final int HONGBAO_LIJIAN = 11;
	// 满减
	public static final int FULL_CUT = 17;
	// 半价返现金
	public static final int HALF_RETURN_CASH = 18;
	// 半价减现金
	public static final int HALF_MINUS_CASH = 20;
	// 专享价减现金
	public static final int EXCLUSIVE_MINUS_CASH = 26;

	// 酒店信息
	public String SHotelID;
	/**
	 * RoomId, ProductId and RpId are Strings, while RatePlanId is an int. ProductId and RatePlanId
	 * carry the same 产品编号 comment but hold separate values that nothing here keeps in step.
	 */
	public String RoomId;// 房型编号
	public int RatePlanId;// 产品编号
	/**
	 * The field shares its name with its type. Where an expression is expected inside this class,
	 * the name PriceInfo resolves to the field, because Java prefers a variable over a type with
	 * the same simple name.
	 */
	public PriceInfo PriceInfo;
	private String ProductName;
	public String ProductId;// 产品编号
	private String MaJiaID;
	public boolean NeedEnName;// 是否需要英文名
	public String SupplierName;
	public String RpId;
	private boolean Visible;// 是否显示的房型
	/**
	 * isFullCutRoom, fullCutRoomTag and fullCutDesc are set one by one; nothing here clears the
	 * tag or the description when the flag is false.
	 */
	private boolean isFullCutRoom; // 是否满减房
	private String fullCutRoomTag; // 满减角标
	private FullCutDesc fullCutDesc; // 满减描述
	public boolean IsAroundSale; // 是否周边房
	private boolean IsDiscountRoom; // 是否超值半价房
	/**
	 * Any int is accepted, and it stays 0 unless set, even when IsDiscountRoom is true; its
	 * accessors use the key "DiscountPercent".
	 */
	private int discountPercent;// 超值半价房的优惠折扣
	private boolean IsUpgradeRoom;
	public int MemberLevel;
	/**
	 * FilterList, ImmediatelyPrompt and appNewMemberLoginDes have no accessors in this class and
	 * are reached only through these public fields.
	 */
	public List<Integer> FilterList;
	public String ImmediatelyPrompt;
	public String appNewMemberLoginDes;
	private List<RoomAdditionInfo> AdditionInfoList;
	private List<String> BannerTexts;
	@JSONField(name = "BreakfastInfoToShow")
	private String breakfastInfoToShow;

	// 入住天数价格
	@JSONField(name = "DayPrices")
	public List<ProductDayPriceInfo> DayPrices;
	/**
	 * ShowTags, OtherTags and Tags are three separate lists of the same element type; setting one
	 * neither fills nor sorts the others.
	 */
	public List<ProductTagInfo> ShowTags;// 包含促销信息的标签不在此显示，需要再次排序。
	// 其他标签
	public List<ProductTagInfo> OtherTags;
	// 标签列表
	public List<ProductTagInfo> Tags;

	@Deprecated
	public List<ProductTagInfo> PromotionTags;

	public int CancelType; // 取消规则
	public List<String> prePayNoConfirm;// 预付文案集合

	/**
	 * Being a boolean with default false, a product parsed from JSON that lacks "IsAvailable"
	 * reads as not available.
	 */
	public boolean IsAvailable;

	public List<ProductPromotionInfo> Promotions;

	// 促销信息
	private List<String> advantageousText;
	private String recommendText; // 推荐理由
	private ProductTagInfo recommendTag;

	// 预定规则
	public int MinStocks = 0; // 最小库存
	public int MinCheckinRooms;// 最少入住间数
	public String ExtraBedInfo; // 加床信息
	private List<RoomTips> tipsList; // 提示信息。

	// 预付相关
	public int PayType;
	public List<PrepayRule> PrepayRules; // 预付规则
	/**
	 * Unlike PrepayRules, this list has no accessors here, so it is reached only through the
	 * public field.
	 */
	public List<PrepayRule> PrepayRulesWithoutNonCancelable; // 其它类型供应商没有“不可取消规则”
																// 。所以需要单独为它定义一个规则
	// 发票信息
	public int InvoiceMode;

	private boolean IsMaJiaProduct;
	// 是否实时确认
	private boolean IsOnTimeConfirm;
	/**
	 * This is kept apart from IsOnTimeConfirm. Setting one does not update the other, so a true
	 * flag with an amount of 0, or the reverse, is possible unless callers keep them in step.
	 */
	public int OnTimeConfirmAmount = 0;// 实时确认个数,0表示非实时确认

	/**
	 * serialize = false keeps roomGroupInfo out of the JSON that fastjson writes for this product.
	 */
	@JSONField(serialize = false)
	private RoomGroupInfo roomGroupInfo;

	private String lastMinutesRoomDes;
	private String RoomTypeName;// 房型名字

	public int SupplierId;// 供应商id
	public int SupplierType;

	/**
	 * Read and written as "DepositMoney" with a capital D through getDepositMoney and
	 * setDepositMoney.
	 */
	private double depositMoney;// 押金

	// 险种相关
	@JSONField(name = "isCanCancelInsurance")
	private boolean isCanCancelInsurance;
	
	/**
	 * isMinPriceProduct and minPriceProductDes are independent; a description can be set while the
	 * flag is false.
	 */
	@JSONField(name = "isMinPriceProduct")
	private boolean isMinPriceProduct;
	@JSONField(name = "minPriceProductDes")
	private String minPriceProductDes;

	@JSONField(name = "canRecommendProduct")
	private boolean canRecommendProduct;

	public int extraCouponMemberType;

	// 返红包
	@JSONField(name = "RecommendHongBao")
	private HongbaoRecord recommendHongBao;

	@JSONField(name = "PromotionSummaryShow")
	private List<PromotionSummaryShow> promotionSummaryShow;

	/**
	 * Kept as a raw fastjson JSONObject rather than a typed class, so its inner keys are whatever
	 * the parsed JSON held. The getter returns the same object, so edits made through it change
	 * this product.
	 */
	@JSONField(name = "SelectRelationInfo")
	private JSONObject selectRelationInfo;

	@JSONField(name = "CompositeInfo")
	private PromotionCompositeInfo compositeInfo;

	private int MaxBookingNum = -1;//用户最大订房数 当紧缺到这时，需要弹层提示

	// 入住时段
	@JSONField(name = "timeLimit")
	private String timeLimit;

	// 限时抢
	private String channelId = "";// "限时抢渠道ID"
	private String creditFlashLiveDes = "";// 免信用住产品文案描述(直接显示)
	/**
	 * The getter getIsFlashLive and the setter setFlashLive would give different bean property
	 * names on their own. The shared "IsFlashLive" key on both makes output and input agree;
	 * isCreditLive below follows the same pattern.
	 */
	private boolean isFlashLive;// 是否是限时抢产品
	private boolean isCreditLive;// 否是免信用住产品

	private boolean isVouch;
	/**
	 * isVouch and isNeedVouch are separate flags with their own keys, "isVouch" and "isNeedVouch";
	 * this class does not derive one from the other.
	 */
	private boolean isNeedVouch;
	private String describe;

	private ProductSubtitleInfo Subtitle;
	// 产品简称
	@JSONField(name = "RateplanStructureNameCn")
	private String rateplanStructureNameCn;
	// 总价格促销优惠信息列表(0元不展示，1、减金额；2、立减；3、全返)
	private List<PromotionSummaryShow> PromotionSummaryShowTotal;

	@JSONField(name = "BrightDesc")
	private String brightDesc;
	private HourRoomInfo hourRoomInfo;// 时租房信息
	private String cancelableDescription;// 取消规则
	private String shortCancelableDescription;// 短取消规则
	private String payTypeDesc;// "付款方式描述"

	// 可取消类型及描述字段
	private List<Integer> newCancelType;
	/**
	 * newCancelType and newCancelDesc are parallel by name only. Neither setter checks that the
	 * lists have equal length, so index i of one may have no partner in the other.
	 */
	private List<String> newCancelDesc;

	// 是否推价酒店
	private boolean isDrawPrice;

	// 套餐新增字段
	/**
	 * 适用人群提示
	 */
	@JSONField(name = "applicablePeopleTips")
	private String applicablePeopleTips;
	/**
	 * 产品特色提示
	 */
	private String productFeatureTips;
	/**
	 * 是否普通产品
	 */
	private boolean isBookingProduct;

	private List<RpSideTags> rpSideTags;

	/**
	 * The discount rate is held as a String, so nothing here parses or range-checks it.
	 */
	private String nDiscountRate;// 折扣率
	
	private int hongBaoCanUseNum;	//红包精准方案投放

	private List<SellingHongbao> sellingHongbao;	//卖红包信息
	
	/**
	 * Like selectRelationInfo, this is a raw JSONObject; the getter hands out the stored object
	 * itself.
	 */
	@JSONField(name = "vouchUnifyInfo")
	private JSONObject vouchUnifyInfo;  // 诺担保信息
	@JSONField(name = "vouchResult")
	private VouchResult vouchResult; // 担保结果字段
	@JSONField(name = "cancelRuleOptions")
	private List<String> cancelRuleOptions;
	/**
	 * The field is public and lower-case, but its accessors key it as "VouchSet" with a capital V.
	 */
	public VouchSet vouchSet; // 担保、预付列表的最新规则
	public VouchAddedInfo VouchAdded;
	@JSONField(name = "roomOptions")
	private List<RoomOption> roomOptions;
	@JSONField(name = "quickOrderTagInfo")
	private QuickOrderTagInfo quickOrderTagInfo;
	private List<String> invoiceContentList;	// 发票内容
	private List<PreInvoiceType> invoiceTypeList;	//发票类型
	@JSONField(name = "highestDiscount")
	private HighDiscountItem highestDiscount;	// 最优优惠
	private String bonusId="";
	
	@JSONField(name="roomUpgradeRecInfo")
	private RoomUpgradeRecInfo roomUpgradeRecInfo;	// mobi业务房型推荐
	private String mroomId;							// mobi业务专用-除去产品等后的房型ID
	private String beforeUpgradeMRoomTypeId="";		// 升级处理后的MRoomTypeId
	
	@JSONField(name = "personalizedDetainType")
	private PersonalizedDetainType personalizedDetainType;  // 个性化促单类型
	private int ProductRecommendType;
	private boolean isElongProduct;
	private boolean IsOneByOneProduct = false;  // 是否同价异房产品
	@JSONField(name = "isNeedVerifyProduct")
	private boolean isNeedVerifyProduct;    // 实验-是否需要验证
	private String resaleTips;    // 产品说明
	
	private BoTao121Product boTao121Product;

	private GetHotelTicketProduct hotelTicketProduct;

	private boolean isBoTaoNewMemberProduct;
	private boolean isHotelTicketProduct;

	@JSONField(name = "isHuaZhuShare")
	private boolean isHuaZhuShare;
	@JSONField(name = "isBoTaoShare")
	private boolean isBoTaoShare;

	/**
	 * isExclusiveProduct starts false and exclusiveDiscount starts at BigDecimal.ZERO. The
	 * discount is non-null until a setter or parsed JSON puts null in, and nothing ties a non-zero
	 * discount to the flag.
	 */
	private boolean isExclusiveProduct = false;    // 是否为专享价
	private BigDecimal exclusiveDiscount = BigDecimal.ZERO;     // 专享价立减
	@JSONField(name = "QunarProductTip")
	private String qunarProductTip; //去哪儿产品提示

	/**
	 * Read and written as "IsOrderBanned" through isOrderBanned and setOrderBanned.
	 */
	@JSONField(name = "IsOrderBanned")
	private boolean isOrderBanned;

	// 是否可以显示：根据酒店控制，此变量决定界面上是否显示相应内容。
	@JSONField(name = "IsShowHoldingTime")
	private boolean isShowHoldingTime;
	// 亮房的开始时间
	public List<HoldingTimeItem> HoldingTimeOptions;
	// 开关，默认是false关闭状态。当酒店已支持亮房时间，会自动变为true选项打开的状态。用户可以关闭显示。
	public boolean TimeOptionsSwitchForBookToday;
	/**
	 * TimeOptionsSwitchForBookToday and DefaultOptionsForToday have no accessors here, while
	 * HoldingTimeOptions has them under the key "HoldingTimeOptions".
	 */
	public List<HoldingTimeItem> DefaultOptionsForToday;
	//发票类型
	@JSONField(name = "availableInvoiceType")
	private String[] availableInvoiceType;
	/**
	 * availableInvoiceType and availableInvoiceTypeDes are parallel arrays by name only; their
	 * lengths are not checked against each other.
	 */
	@JSONField(name = "availableInvoiceTypeDes")
	private String[] availableInvoiceTypeDes;

	/**
	 * The field is capitalised like its key; getGroup and setGroup also map it to "Group".
	 */
	@JSONField(name = "Group")
	private BindGroup Group;

	/**
	 * Read and written as "ActivityTags" with a capital A, unlike the field name.
	 */
	private List<HotelActivityTag> activityTags;

	@JSONField(name = "sellingHongbao")
	public List<SellingHongbao> getSellingHongbao() {
		return sellingHongbao;
	}

	@JSONField(name = "sellingHongbao")
	public void setSellingHongbao(List<SellingHongbao> sellingHongbao) {
		this.sellingHongbao = sellingHongbao;
	}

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

	/**
	 * The bean pair isBookingProduct/setBookingProduct is tied to the key "isBookingProduct",
	 * which keeps the leading "is" in the JSON.
	 */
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

	@JSONField(name = "extraCouponMemberType")
	public int getExtraCouponMemberType() {
		return extraCouponMemberType;
	}

	@JSONField(name = "extraCouponMemberType")
	public void setExtraCouponMemberType(int extraCouponMemberType) {
		this.extraCouponMemberType = extraCouponMemberType;
	}

	@JSONField(name = "canRecommendProduct")
	public boolean isCanRecommendProduct() {
		return canRecommendProduct;
	}

	@JSONField(name = "canRecommendProduct")
	public void setCanRecommendProduct(boolean canRecommendProduct) {
		this.canRecommendProduct = canRecommendProduct;
	}

	@JSONField(name = "increaseAmount")
	public BigDecimal getIncreaseAmount() {
		return increaseAmount;
	}

	@JSONField(name = "increaseAmount")
	public void setIncreaseAmount(BigDecimal increaseAmount) {
		this.increaseAmount = increaseAmount;
	}

	// 加价金额，为空时返回0
	@JSONField(serialize = false)
	public BigDecimal getIncreaseAmountString() {
		// With increaseAmount null, this returns a new BigDecimal of 0, created afresh on each
		// call; with 12.50 stored, it returns that same object, not a copy. serialize = false
		// keeps this derived value from being written as an extra key beside "increaseAmount".
		return increaseAmount != null ? increaseAmount : new BigDecimal(0);
	}

	@JSONField(name = "increaseAmountCurrency")
	public String getIncreaseAmountCurrency() {
		return increaseAmountCurrency;
	}

	@JSONField(name = "increaseAmountCurrency")
	public void setIncreaseAmountCurrency(String increaseAmountCurrency) {
		this.increaseAmountCurrency = increaseAmountCurrency;
	}

	@JSONField(name = "personalizedDetainType")
	public PersonalizedDetainType getPersonalizedDetainType() {
		return personalizedDetainType;
	}

	@JSONField(name = "personalizedDetainType")
	public void setPersonalizedDetainType(PersonalizedDetainType personalizedDetainType) {
		this.personalizedDetainType = personalizedDetainType;
	}

	@JSONField(name = "lastMinutesRoomDes")
	public String getLastMinutesRoomDes() {
		return lastMinutesRoomDes;
	}

	@JSONField(name = "lastMinutesRoomDes")
	public void setLastMinutesRoomDes(String lastMinutesRoomDes) {
		this.lastMinutesRoomDes = lastMinutesRoomDes;
	}

	@JSONField(name = "isNeedVerifyProduct")
	public boolean isNeedVerifyProduct() {
		return isNeedVerifyProduct;
	}

	@JSONField(name = "isNeedVerifyProduct")
	public void setNeedVerifyProduct(boolean isNeedVerifyProduct) {
		this.isNeedVerifyProduct = isNeedVerifyProduct;
	}

	@JSONField(name = "resaleTips")
	public String getResaleTips() {
		return resaleTips;
	}

	@JSONField(name = "resaleTips")
	public void setResaleTips(String resaleTips) {
		this.resaleTips = resaleTips;
	}

	/**
	 * Getter and setter names differ, "getIsFlashLive" and "setFlashLive", so only this shared
	 * annotation makes them one JSON property.
	 */
	@JSONField(name = "IsFlashLive")
	public boolean getIsFlashLive() {
		return isFlashLive;
	}

	@JSONField(name = "IsFlashLive")
	public void setFlashLive(boolean isFlashLive) {
		this.isFlashLive = isFlashLive;
	}

	@JSONField(name = "IsCreditLive")
	public boolean getIsCreditLive() {
		return isCreditLive;
	}

	@JSONField(name = "IsCreditLive")
	public void setCreditLive(boolean isCreditLive) {
		this.isCreditLive = isCreditLive;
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

	@JSONField(name = "RecommendText")
	public String getRecommendText() {
		return recommendText;
	}

	@JSONField(name = "RecommendText")
	public void setRecommendText(String recommendText) {
		this.recommendText = recommendText;
	}

	@JSONField(name = "recommendTag")
	public ProductTagInfo getRecommendTag() {
		return recommendTag;
	}

	@JSONField(name = "recommendTag")
	public void setRecommendTag(ProductTagInfo recommendTag) {
		this.recommendTag = recommendTag;
	}

	@JSONField(name = "HotelTicketProduct")
	public GetHotelTicketProduct getHotelTicketProduct() {
		return hotelTicketProduct;
	}

	/**
	 * This overload takes the ticket object and maps to "HotelTicketProduct". The boolean overload
	 * below maps to "IsHotelTicketProduct"; changing either key could route JSON into the wrong
	 * one.
	 */
	@JSONField(name = "HotelTicketProduct")
	public void setHotelTicketProduct(GetHotelTicketProduct HotelTicketProduct) {
		hotelTicketProduct = HotelTicketProduct;
	}

	@JSONField(name = "IsHotelTicketProduct")
	public boolean getIsHotelTicketProduct() {
		return isHotelTicketProduct;
	}

	@JSONField(name = "IsHotelTicketProduct")
	public void setHotelTicketProduct(boolean isHotelTicketProduct) {
		this.isHotelTicketProduct = isHotelTicketProduct;
	}

	@JSONField(name = "isBoTaoNewMemberProduct")
	public boolean getBoTaoNewMemberProduct() {
		return isBoTaoNewMemberProduct;
	}

	@JSONField(name = "isBoTaoNewMemberProduct")
	public void setBoTaoNewMemberProduct(boolean isBoTaoNewMemberProduct) {
		this.isBoTaoNewMemberProduct = isBoTaoNewMemberProduct;
	}

	@JSONField(name = "DerivativeType")
	public int getDerivativeType() {
		return DerivativeType;
	}

	@JSONField(name = "DerivativeType")
	public void setDerivativeType(int derivativeType) {
		DerivativeType = derivativeType;
	}

	@JSONField(name = "ResaleSrcOrderId")
	public int getResaleSrcOrderId() {
		return resaleSrcOrderId;
	}

	@JSONField(name = "ResaleSrcOrderId")
	public void setResaleSrcOrderId(int resaleSrcOrderId) {
		this.resaleSrcOrderId = resaleSrcOrderId;
	}

	@JSONField(name = "IsResaleProduct")
	public boolean getIsResaleProduct() {
		return isResaleProduct;
	}

	@JSONField(name = "IsResaleProduct")
	public void setIsResaleProduct(boolean isResaleProduct) {
		this.isResaleProduct = isResaleProduct;
	}

	@JSONField(name = "IsCanBeResold")
	public boolean isCanBeResold() {
		return isCanBeResold;
	}

	@JSONField(name = "IsCanBeResold")
	public void setCanBeResold(boolean isCanBeResold) {
		this.isCanBeResold = isCanBeResold;
	}

	@JSONField(name = "rpSideTags")
	public List<RpSideTags> getRpSideTags() {
		return rpSideTags;
	}

	@JSONField(name = "rpSideTags")
	public void setRpSideTags(List<RpSideTags> rpSideTags) {
		this.rpSideTags = rpSideTags;
	}

	public ProductSubtitleInfo getSubtitle() {
		return Subtitle;
	}

	@JSONField(name = "Subtitle")
	public void setSubtitle(ProductSubtitleInfo subtitle) {
		Subtitle = subtitle;
	}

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
	public void setPromotionSummaryShowTotal(
			List<PromotionSummaryShow> promotionSummaryShowTotal) {
		PromotionSummaryShowTotal = promotionSummaryShowTotal;
	}

	@JSONField(name = "timeLimit")
	public String getTimeLimit() {
		return timeLimit;
	}

	@JSONField(name = "timeLimit")
	public void setTimeLimit(String timeLimit) {
		this.timeLimit = timeLimit;
	}

	@JSONField(name = "exclusiveDiscount")
	public BigDecimal getExclusiveDiscount() {
		return exclusiveDiscount;
	}

	@JSONField(name = "exclusiveDiscount")
	public void setExclusiveDiscount(BigDecimal exclusiveDiscount) {
		this.exclusiveDiscount = exclusiveDiscount;
	}

	/**
	 * The unusual name getisExclusiveProduct is bound to "isExclusiveProduct" by the annotation,
	 * matching setExclusiveProduct.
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
	public boolean isOrderBanned() {
		return isOrderBanned;
	}

	@JSONField(name = "IsOrderBanned")
	public void setOrderBanned(boolean isOrderBanned) {
		this.isOrderBanned = isOrderBanned;
	}

	@JSONField(name = "BrightDesc")
	public String getBrightDesc() {
		return brightDesc;
	}

	@JSONField(name = "BrightDesc")
	public void setBrightDesc(String brightDesc) {
		this.brightDesc = brightDesc;
	}

	@JSONField(name = "isCanCancelInsurance")
	public boolean isCanCancelInsurance() {
		return isCanCancelInsurance;
	}

	@JSONField(name = "isCanCancelInsurance")
	public void setCanCancelInsurance(boolean isCanCancelInsurance) {
		this.isCanCancelInsurance = isCanCancelInsurance;
	}

	@JSONField(name = "IsShowHoldingTime")
	public boolean isShowHoldingTime() {
		return isShowHoldingTime;
	}

	@JSONField(name = "IsShowHoldingTime")
	public void setShowHoldingTime(boolean isShowHoldingTime) {
		this.isShowHoldingTime = isShowHoldingTime;
	}

	/**
	 * The array reference itself is stored and returned, so a caller that edits the returned array
	 * changes this product as well.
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
	public String[] getAvailableInvoiceTypeDes() {
		return availableInvoiceTypeDes;
	}

	@JSONField(name = "availableInvoiceTypeDes")
	public void setAvailableInvoiceTypeDes(String[] availableInvoiceTypeDes) {
		this.availableInvoiceTypeDes = availableInvoiceTypeDes;
	}

	@JSONField(name = "ActivityTags")
	public List<HotelActivityTag> getActivityTags() {
		return activityTags;
	}

	@JSONField(name = "ActivityTags")
	public void setActivityTags(List<HotelActivityTag> activityTags) {
		this.activityTags = activityTags;
	}

	@JSONField(name = "Group")
	public BindGroup getGroup() {
		return Group;
	}

	@JSONField(name = "Group")
	public void setGroup(BindGroup Group) {
		this.Group = Group;
	}

	@JSONField(name = "isMinPriceProduct")
	public boolean isMinPriceProduct() {
		return isMinPriceProduct;
	}

	@JSONField(name = "isMinPriceProduct")
	public void setMinPriceProduct(boolean isMinPriceProduct) {
		this.isMinPriceProduct = isMinPriceProduct;
	}

	@JSONField(name = "minPriceProductDes")
	public String getMinPriceProductDes() {
		return minPriceProductDes;
	}

	@JSONField(name = "minPriceProductDes")
	public void setMinPriceProductDes(String minPriceProductDes) {
		this.minPriceProductDes = minPriceProductDes;
	}

	@JSONField(name = "RecommendHongBao")
	public HongbaoRecord getRecommendHongBao() {
		return recommendHongBao;
	}

	@JSONField(name = "RecommendHongBao")
	public void setRecommendHongBao(HongbaoRecord recommendHongBao) {
		this.recommendHongBao = recommendHongBao;
	}

	@JSONField(name = "PromotionSummaryShow")
	public List<PromotionSummaryShow> getPromotionSummaryShow() {
		return promotionSummaryShow;
	}

	@JSONField(name = "PromotionSummaryShow")
	public void setPromotionSummaryShow(List<PromotionSummaryShow> promotionSummaryShow) {
		this.promotionSummaryShow = promotionSummaryShow;
	}

	@JSONField(name = "RoomTypeName")
	public String getRoomTypeName() {
		return RoomTypeName;
	}

	@JSONField(name = "RoomTypeName")
	public void setRoomTypeName(String roomTypeName) {
		RoomTypeName = roomTypeName;
	}

	@JSONField(name = "HourRoomInfo")
	public HourRoomInfo getHourRoomInfo() {
		return hourRoomInfo;
	}

	@JSONField(name = "HourRoomInfo")
	public void setHourRoomInfo(HourRoomInfo hourRoomInfo) {
		this.hourRoomInfo = hourRoomInfo;
	}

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
	public void setDrawPrice(boolean isDrawPrice) {
		this.isDrawPrice = isDrawPrice;
	}

	@JSONField(name = "nDiscountRate")
	public String getnDiscountRate() {
		return nDiscountRate;
	}

	@JSONField(name = "nDiscountRate")
	public void setnDiscountRate(String nDiscountRate) {
		this.nDiscountRate = nDiscountRate;
	}

	/**
	 * The field IsMaJiaProduct is read through isIsMaJiaProduct; the annotation keeps the key
	 * "IsMaJiaProduct".
	 */
	@JSONField(name = "IsMaJiaProduct")
	public boolean isIsMaJiaProduct() {
		return IsMaJiaProduct;
	}

	@JSONField(name = "IsMaJiaProduct")
	public void setIsMaJiaProduct(boolean isMaJiaProduct) {
		IsMaJiaProduct = isMaJiaProduct;
	}

	@JSONField(name = "MaJiaID")
	public String getMaJiaID() {
		return MaJiaID;
	}

	@JSONField(name = "MaJiaID")
	public void setMaJiaID(String maJiaID) {
		MaJiaID = maJiaID;
	}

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
	public void setVouch(boolean isVouch) {
		this.isVouch = isVouch;
	}

	@JSONField(name = "describe")
	public String getDescribe() {
		return describe;
	}

	@JSONField(name = "describe")
	public void setDescribe(String describe) {
		this.describe = describe;
	}

	/**
	 * The stored object is returned as is; use getCloneCompositeInfo when the caller must not
	 * affect this product.
	 */
	public PromotionCompositeInfo getCompositeInfo() {
		return compositeInfo;
	}

	// 通过序列化再反序列化得到促销组合信息的副本
	@JSONField(serialize = false)
	public PromotionCompositeInfo getCloneCompositeInfo() {
		// Each call serialises the stored object with fastjson and parses that text into a new
		// PromotionCompositeInfo, so every call builds a fresh object graph and changes to it do
		// not reach compositeInfo. Anything fastjson does not write, such as properties marked
		// serialize = false, is missing from the copy.
		String composite = JSON.toJSONString(getCompositeInfo());
		// The getter itself is marked serialize = false, so the copy is not written a second time
		// under its own key beside "CompositeInfo".
		return JSONObject.parseObject(composite,
				PromotionCompositeInfo.class);
	}

	/**
	 * Only the reference is stored; copies taken earlier through getCloneCompositeInfo keep their
	 * old content.
	 */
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
	public void setHuaZhuShare(boolean isHuaZhuShare) {
		this.isHuaZhuShare = isHuaZhuShare;
	}

	@JSONField(name = "isBoTaoShare")
	public boolean isBoTaoShare() {
		return isBoTaoShare;
	}

	@JSONField(name = "isBoTaoShare")
	public void setBoTaoShare(boolean isBoTaoShare) {
		this.isBoTaoShare = isBoTaoShare;
	}

	/**
	 * DayPrices is public and also annotated on the field, so both routes use "DayPrices".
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

	@JSONField(name = "ShowTags")
	public void setShowTags(List<ProductTagInfo> showTags) {
		ShowTags = showTags;
	}

	/**
	 * Still mapped for reading and writing even though the field is deprecated.
	 */
	@JSONField(name = "PromotionTags")
	public List<ProductTagInfo> getPromotionTags() {
		return PromotionTags;
	}

	@JSONField(name = "PromotionTags")
	public void setPromotionTags(List<ProductTagInfo> promotionTags) {
		PromotionTags = promotionTags;
	}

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
	public void setElongProduct(boolean isElongProduct) {
		this.isElongProduct = isElongProduct;
	}

	@JSONField(name = "prePayNoConfirm")
	public List<String> getPrePayNoConfirm() {
		return prePayNoConfirm;
	}

	@JSONField(name = "prePayNoConfirm")
	public void setPrePayNoConfirm(List<String> prePayNoConfirm) {
		this.prePayNoConfirm = prePayNoConfirm;
	}

	/**
	 * The private field Visible is reached through isVisible and setVisible under the key
	 * "Visible".
	 */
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
	public void setFullCutRoom(boolean isFullCutRoom) {
		this.isFullCutRoom = isFullCutRoom;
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

	/**
	 * IsAroundSale is public as well, so code can set it without going through setIsAroundSale.
	 */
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

	@JSONField(name = "DiscountPercent")
	public int getDiscountPercent() {
		return discountPercent;
	}

	@JSONField(name = "DiscountPercent")
	public void setDiscountPercent(int discountPercent) {
		this.discountPercent = discountPercent;
	}

	/**
	 * The getter and setter for CancelType sit apart, with the RatePlanId pair between them; both
	 * use the key "CancelType".
	 */
	@JSONField(name = "CancelType")
	public int getCancelType() {
		return CancelType;
	}

	@JSONField(name = "RatePlanId")
	public int getRatePlanId() {
		return RatePlanId;
	}

	@JSONField(name = "RatePlanId")
	public void setRatePlanId(int ratePlanId) {
		RatePlanId = ratePlanId;
	}

	@JSONField(name = "CancelType")
	public void setCancelType(int cancelType) {
		CancelType = cancelType;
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
	 * Named getIsAvailable rather than isIsAvailable; the annotation fixes the key "IsAvailable"
	 * either way.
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

	// 担保预付字段
	@JSONField(name = "VouchAdded")
	public VouchAddedInfo getVouchAdded() {
		return VouchAdded;
	}

	@JSONField(name = "VouchAdded")
	public void setVouchAdded(VouchAddedInfo VouchAdded) {
		this.VouchAdded = VouchAdded;
	}

	/**
	 * Returns the lower-case field vouchSet under the key "VouchSet".
	 */
	@JSONField(name = "VouchSet")
	public VouchSet getVouchSet() {
		return vouchSet;
	}

	@JSONField(name = "VouchSet")
	public void setVouchSet(VouchSet vouchSet) {
		this.vouchSet = vouchSet;
	}

	@JSONField(name = "MinCheckInRooms")
	public int getMinCheckinRooms() {
		return MinCheckinRooms;
	}

	@JSONField(name = "MinCheckInRooms")
	public void setMinCheckinRooms(int minCheckinRooms) {
		MinCheckinRooms = minCheckinRooms;
	}

	/**
	 * The key "SHotelId" ends in a lower-case d, unlike the field SHotelID; the setter is listed
	 * before the getter, and both must keep that spelling.
	 */
	@JSONField(name = "SHotelId")
	public void setSHotelID(String sHotelID) {
		SHotelID = sHotelID;
	}

	@JSONField(name = "SHotelId")
	public String getSHotelID() {
		return SHotelID;
	}

	/**
	 * The setter accepts any int and does not touch IsOnTimeConfirm.
	 */
	@JSONField(name = "OnTimeConfirmAmount")
	public int getOnTimeConfirmAmount() {
		return OnTimeConfirmAmount;
	}

	@JSONField(name = "OnTimeConfirmAmount")
	public void setOnTimeConfirmAmount(int onTimeConfirmAmount) {
		OnTimeConfirmAmount = onTimeConfirmAmount;
	}
}
