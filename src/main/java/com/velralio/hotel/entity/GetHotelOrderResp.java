/*
 * Carries the order details returned after a hotel booking request: error status, order and trade
 * numbers, guest and stay data, prices in the order currency and in RMB, vouch and prepay rules,
 * and attached promotion, ticket, insurance, invoice and bargain data. It holds no logic of its
 * own. The fastjson annotations show it is mapped to and from JSON: public fields use their own
 * names unless @JSONField sets a key, and the two private fields are reached only through their
 * annotated getters and setters. A few fields start as empty strings or BigDecimal.ZERO, so a
 * fresh instance reads those instead of null. PAYTYPE_PAYATHOTEL and PAYTYPE_PREPAY are the codes
 * 0 and 1 that Payment's own comment describes.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 请求下单后的订单信息
 * 
 */
public class GetHotelOrderResp implements Serializable {
	/**
	 * Fixed at 1, so Java serialization treats instances written by builds with compatible fields
	 * as the same class version.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 付款方式：到店付
	 */
	public static final int PAYTYPE_PAYATHOTEL = 0;
	/**
	 * 付款方式：预付
	 */
	public static final int PAYTYPE_PREPAY = 1;
	/**
	 * The field takes its type's name; inside expressions the name BackOrDiscount resolves to this
	 * field rather than the type, and the same holds for ClientStatus, DayPrice,
	 * PromotionCompositeInfo and InvoiceInfoList below.
	 */
	public BackOrDiscount BackOrDiscount;
	/**
	 * 是否出错
	 */
	public boolean IsError;
	/**
	 * 错误码
	 */
	public String ErrorCode;
	/**
	 * 错误消息
	 */
	public String ErrorMessage;
	/**
	 * 订单号
	 */
	public int OrderNo;
	/**
	 * 交易号
	 */
	public String tradeNo;
	/**
	 * 下单渠道ID
	 */
	public String creditChannelId = "";

	/**
	 * 信用住小卡片展示的文案
	 */
	public String creditFlashLiveDes = "";

	/**
	 * 客户端订单状态标记
	 */
	public ClientStatus ClientStatus;

	/**
	 * 是否确认订单
	 */
	public boolean IsConfirmed;
	/**
	 * 是否有申诉单
	 */
	public boolean IsComplainted;
	/**
	 * 申诉Id
	 */
	public Integer ComplaintId;

	/**
	 * 是否公寓渠道预订
	 */
	public boolean IsBookingFromApartmentChannel = false;
	/**
	 * 币种
	 */
	public String Currency = "";
	/**
	 * Null until set; unlike Currency and the date strings, the list fields here get no default.
	 */
	public List<String> Breakfast;
	/**
	 * 担保规则
	 */
	public String VouchRule;
	/**
	 * 担保设置
	 */
	public String VouchSet;
	/**
	 * 担保设置编码
	 */
	public int VouchSetCode;
	/**
	 * 担保金额
	 */
	public BigDecimal VouchMoney;
	/**
	 * 付款状态---0：到店付；1：立即付
	 */
	public int Payment;
	/**
	 * 联系人信息
	 */
	public HotelContactor Contactor;
	/**
	 * 酒店ID
	 */
	public String HotelId;
	public String shotelId;
	/**
	 * 酒店名称
	 */
	public String HotelName;
	/**
	 * 酒店地址
	 */
	public String HotelAddress;
	/**
	 * 酒店电话
	 */
	public String HotelPhone;
	/**
	 * 入住时间
	 */
	public String ArriveDate = "";
	/**
	 * 离店时间
	 */
	public String LeaveDate = "";
	/**
	 * 客人姓名列表
	 */
	public List<HotelOrderGuest> Gutests;
	/**
	 * 客人姓名
	 */
	public String GuestName;
	/**
	 * 客人人数
	 */
	public int GuestCount;
	/**
	 * 房间数
	 */
	public short RoomCount;
	/**
	 * 报价ID
	 */
	public int RatePlanId;
	/**
	 * 报价名称
	 */
	public String RatePlanName;
	/**
	 * 订单总价
	 */
	public BigDecimal SumPrice;
	/**
	 * 订单总费用
	 */
	public BigDecimal Cost;
	/**
	 * 床型备注
	 */
	public String BedTypeNotes;
	/**
	 * 订单状态码
	 */
	public String StateCode;
	/**
	 * 信用卡号
	 */
	public String CardNumber;
	/**
	 * 是否可以取消
	 */
	public boolean Cancelable;
	/**
	 * 城市名称
	 */
	public String CityName;
	/**
	 * 房间类型id
	 */
	public String RoomTypeId;
	/**
	 * 房型名称
	 */
	public String RoomTypeName;

	/**
	 * 详细房型Id
	 */
	public String MRoomTypeId;
	/**
	 * 详细房型名称
	 */
	public String MRoomTypeName;

	/**
	 * 是否是特价
	 */
	public boolean IsSpecialPrice;
	/**
	 * 供应商Id
	 */
	public int supplierId;
	/**
	 * 最晚到店时间
	 */
	public String TimeLate;
	/**
	 * 最早到店时间
	 */
	public String TimeEarly;
	/**
	 * 订单提交者实际用户名
	 */
	public String CreatorName;
	/**
	 * 创建时间
	 */
	public String CreateTime;
	/**
	 * 订单状态更新日期
	 */
	public String LatestChangeTime;
	/**
	 * 支付流程类型
	 */
	public int paymentFlowType;
	/**
	 * 描述
	 */
	public String describe;
	/**
	 * 房间价格（每天）
	 */
	public List<DayPrice> DayPrice;
	/**
	 * 预付规则
	 */
	public String PrepayRule;

	/**
	 * 优惠信息
	 */
	public PromotionCompositeInfo PromotionCompositeInfo;

	/**
	 * 汇率
	 */
	public BigDecimal ExchangeRate;
	/**
	 * 展示价格（人民币）
	 */
	public BigDecimal ExchangedDisplayPrice = BigDecimal.ZERO;
	/**
	 * 结算价格（人民币）
	 */
	public BigDecimal ExchangedSumPrice;

	/**
	 * Despite its name, this holds a single String, not a collection.
	 */
	public String knowledgeFilterList;
	/**
	 * 城市行政区Id
	 */
	public String downtownId;
	/**
	 * 城市行政区名称
	 */
	public String downtownName;
	/**
	 * 通知地址
	 */
	public String notifyUrl;
	/**
	 * 附加产品分组
	 */
	@JSONField(name = "additionProductGather")
	public AdditionProductGather additionProductGather;
	/**
	 * 支付金额
	 */
	public double payAmount;
	/**
	 * 售卖红包列表
	 */
	public List<SellingHongbao> sellingHongbaoList;
	/**
	 * 附加信息list
	 */
	public List<ShowText> otherShowText;
	/**
	 * 支付方式列表
	 */
	@JSONField(name = "PayTypes")
	public List<String> payTypes;
	public boolean isMaJiaProduct;
	/**
	 * 体验分
	 */
	public BigDecimal userExperience;
	/**
	 * 体验分的描述
	 */
	public String userExperienceDes;
	/**
	 * 取消的提示
	 */
	public String cancelTypeDes;
	public long inComeID;
	public int transactionStatus;
	public int transactionProcessType;
	/**
	 * OTA产品来源类型
	 */
	public int oTAProductSourceType;
	public String oTAProductSourceName;
	/**
	 * 调试信息
	 */
	public String debugInfo;
	public boolean isFeedBack;
	/**
	 * 发票填写信息
	 */
	public PreInvoiceInfo preInvoiceInfo;
	/**
	 * 保险相关信息
	 */
	public List<OrderInsurance> insuranceList;
	/**
	 * 是否担保险订单
	 */
	@JSONField(name = "isVouchInsurance")
	public boolean isVouchInsurance;

	/**
	 * 是否预约立即到店
	 */
	public boolean isArriveNow;

	public boolean isBooking;

	/**
	 * 是否需要坐标信息
	 */
	public boolean IsNeedCoordinatesInfo;

	/**
	 * 百度地图
	 */
	public List<BigDecimal> baidutudeInfo;

	/**
	 * 谷歌地图
	 */
	public List<BigDecimal> googletudeInfo;

	/**
	 * 携程优惠列表
	 */
	@JSONField(name = "ctripDiscountInfoList")
	public List<CtripDiscountInfo> ctripDiscountInfoList;

	/**
	 * 返现及状态信息
	 */
	public CashBackStatus cashBackInfo;
	/**
	 * 会员积分
	 */
	public int memberScoreValue;

	/**
	 * A BigDecimal with no initializer, so unset means null rather than zero, unlike feeAmount and
	 * ticketTotalPrice, which start at BigDecimal.ZERO.
	 */
	public BigDecimal DoubleCredit;

	/**
	 * The key is pinned to the field's own name, InvoiceInfoList.
	 */
	@JSONField(name = "InvoiceInfoList")
	public HotelInvoiceInfoList InvoiceInfoList;

	/**
	 * 申请返现/抵扣/红包 提示
	 */
	public String ApplyCashMsg;
	/**
	 * 申请返现/抵扣/红包 开关
	 */
	public boolean IsShowApplyCashMsg;
	/**
	 * Both edit flags default to false, so contact and guest editing stay off unless they are
	 * explicitly set to true.
	 */
	public boolean CanEditContactor;
	public boolean CanEditGuests;

	public String ActivityHint;
	public List<String> OrderFAQs;
	public List<ProductTagInfo> Tags;
	public int sourceFrom;

	/**
	 * 是否隐藏订单
	 */
	public boolean isHideOrder;
	/**
	 * 手续费金额
	 */
	public BigDecimal feeAmount = BigDecimal.ZERO;
	/**
	 * 门票总价
	 */
	@JSONField(name = "ticketTotalPrice")
	public BigDecimal ticketTotalPrice = BigDecimal.ZERO;
	/**
	 * 门票订单号
	 */
	public String ticketOrderId;

	/**
	 * 门票描述
	 */
	public String ticketDesc;
	/**
	 * 附加产品详情列表
	 */
	@JSONField(name = "addtionProductDetailList")
	public List<AdditionProductDetail> addtionProductDetailList;

	/**
	 * Starts as a new ResellInfo, so a freshly built response does not read null here; because the
	 * field is public, any assignment can still replace it.
	 */
	public ResellInfo resellInfo = new ResellInfo();

	/**
	 * 砍价信息
	 */
	public BargainInstructions bargainBook;

	/**
	 * Private, so JSON mapping reaches it only through getWxqbBargain and setWxqbBargain below,
	 * whose annotations fix the key as wxqbBargain.
	 */
	private HotelWXqbBargain wxqbBargain;

	/**
	 * The key is pinned to claimPhone, the field's own name.
	 */
	@JSONField(name = "claimPhone")
	public String claimPhone;
	/**
	 * 支付倒计时
	 */
	public long countDown;
	public String countDownTips;

	/**
	 * app砍价入口
	 */
	public HotelKanJiaEntrance appBarginEntrance;

	/**
	 * The public field already holds this value; annotating both accessors pins the key to
	 * appBarginEntrance exactly as spelled, so clients keep seeing that key.
	 */
	@JSONField(name = "appBarginEntrance")
	public HotelKanJiaEntrance getAppBarginEntrance() {
		return appBarginEntrance;
	}

	@JSONField(name = "appBarginEntrance")
	public void setAppBarginEntrance(HotelKanJiaEntrance appBarginEntrance) {
		this.appBarginEntrance = appBarginEntrance;
	}

	/**
	 * 现金返利状态及文案信息
	 */
	private CashBackStatus appBargainCashBackInfo;

	/**
	 * Same pattern as wxqbBargain: the private field appears in JSON only through this getter and
	 * the setter below.
	 */
	@JSONField(name = "appBargainCashBackInfo")
	public CashBackStatus getAppBargainCashBackInfo() {
		return appBargainCashBackInfo;
	}

	@JSONField(name = "appBargainCashBackInfo")
	public void setAppBargainCashBackInfo(
			CashBackStatus appBargainCashBackInfo) {
		this.appBargainCashBackInfo = appBargainCashBackInfo;
	}

	@JSONField(name = "wxqbBargain")
	public HotelWXqbBargain getWxqbBargain() {
		return wxqbBargain;
	}

	@JSONField(name = "wxqbBargain")
	public void setWxqbBargain(HotelWXqbBargain wxqbBargain) {
		this.wxqbBargain = wxqbBargain;
	}

	/**
	 * 是否钟点房订单
	 */
	public boolean IsHourRoomOrder;

	/**
	 * 返现规则文案
	 * */
	@JSONField(name = "CashBackRuleText")
	public String cashBackRuleText;

}
