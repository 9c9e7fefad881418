/*
 * Holds the values of a hotel booking submission and turns them into a JSON request through
 * fastjson annotations. Members given a name are written under that key, and members marked
 * serialize = false stay on the client for screens and calculations. Dates are kept as Calendar
 * objects but are sent as strings from HotelUtils.toJSONDate. The request header and both dates
 * are filled at construction, so a fresh object can be serialized with no further setup. Two
 * calculation methods fold per-day promotion lists into totals, one by promotion type and one by
 * promotion Id, and the search trace Id has helpers to build, clear or replace it between orders.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.Utils;
import com.velralio.entity.RequestHeader;
import com.velralio.hotel.request.ExtraCouponItem;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.payment.entity.CreditCardInfo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Java serialization writes every field because none is marked transient, so each object held in a
 * field at that moment must itself be serializable or writing fails.
 */
public class HotelOrderSubmitParam implements Serializable
{
	/**
	 * Kept fixed at 1 so instances written earlier can still be read after compatible field
	 * changes; changing it makes those stored instances unreadable.
	 */
	private static final long	serialVersionUID	= 1L;

	public static final String TAG					= "HotelOrderSubmitParam";
	public static final String	TYPE_CREDIT_READTIME = "dumiao_dumiaopay";// 读秒信用住
	public static final String	TYPE_CREDIT_NAQVHUA = "ious_iouspay";//纳趣花
    /**
     * activityType starts at 0, which equals ACTIVITYTYPE_NORMAL; no method here checks that the
     * field holds one of these values.
     */
    public static final int   ACTIVITYTYPE_NORMAL =0;       //常规营销活动
    public static final int   ACTIVITYTYPE_BOTAO =1;
    public static final int   ACTIVITYTYPE_HUAZHU =2;       //单间促销活动
    public static final int   ACTIVITYTYPE_BOTAO121 =3;     //121团购
    /**
     * paymentFlowType is initialized to 0, equal to PAYMENTFLOWTYPE_NORMAL, and its setter accepts
     * any int without checking it against these constants.
     */
    public static final int   PAYMENTFLOWTYPE_NORMAL =0;    //普通支付
    public static final int   PAYMENTFLOWTYPE_CREDIT =1;    //普通信用住
    public static final int   PAYMENTFLOWTYPE_FLASH =2;     //闪付信用住
			
    /**
     * The codes are not consecutive (1, 2, 5, 7), so they cannot be treated as an index range, and
     * nothing in this class validates VouchSetType against them.
     */
    public static final int VOUCHSET_TYPE_CREDITCARD = 1;
    public static final int VOUCHSET_TYPE_UNION_ALIPAYWAP = 2;
    public static final int VOUCHSET_TYPE_ALIPAYCLIENT = 7;
    public static final int VOUCHSET_TYPE_WEIXIN = 5;
	
	/** 房间的数量 */
	public int					RoomCount			= 1;															// 购买房间数
	public int					AppType				= 3;															// 应用类型
	/** 入住日期 */
	public Calendar				ArriveDate;
	/** 离店日期 */
	public Calendar				LeaveDate;
	private boolean			IsFiveToOneHotel	= false;
	/** 在预订时所在的城市 */
	public String					CityWhenBooking;
	/** 距离预订酒店的距离 */
	public String					DistanceFromHotelWhenBooking;
	private String					Phone;
    /**
     * The annotation keeps the key capitalized as IsAllowMorePsn although the field starts
     * lowercase; the accessor pair further down carries the same key.
     */
    @JSONField(name = "IsAllowMorePsn")
	private boolean			isAllowMorePsn		= false;
	
	@JSONField(name = "VouchMoneyType")
	private int                 vouchMoneyType = 0;

	/**
	 * Excluded from the request, but the per-Id promotion summary method at the end reads its
	 * daily promotions, so it has to be set before that method runs.
	 */
	@JSONField(serialize = false)
	public Room						RoomInfo;
	/** 是否使用优惠券 */
	@JSONField(name = "isCheckCoupon")
	public boolean				isCheckCoupon;
	/** 是否使用红包 */
	@JSONField(name = "isCheckHongbao")
	public boolean				isCheckHongbao;
	/** 可用优惠券 */
	public double			couponUsable;
	/** 可用红包 */
	public double			hongbaoUsable;
    /**
     * Private; it reaches the request only through its annotated getter further down, and the 0.0
     * start means an unset discount is sent as zero.
     */
    private double              ctripDiscountMoney = 0.0;
	
	public String					commentDes;
	/** 评论的分数 */
	@JSONField(name = "commentScore")
	public BigDecimal					commentScore;
	public float                 commentPoint;
	
	@JSONField(serialize = false)
	public String					CancelDescription;

    /**
     * The getter below carries the same key, so renaming the key means changing both annotations
     * together.
     */
    @JSONField(name = "TotalPriceRmb")
	public double					TotalPriceRmb;
    public String               Body;

	/**
	 * Written by the one-argument setter, the composed setter, clearSearchTraceID and
	 * refreshSearchTraceID; the last call before serialization decides what is sent.
	 */
	public String					SearchTraceID;
	/** 设置跟踪Id */
	@JSONField(serialize = false)
	public void setSearchTraceID(String innerFrom, String outFrom)
	{
		// Example: innerFrom "list" and outFrom "home" give "if_list_of_home"; a null argument
		// becomes the text "null" through string concatenation.
		SearchTraceID = "if_" + innerFrom + "_of_" + outFrom;
	}
	
	/**
	 * 清理搜索ID的痕迹，防止多个订单使用同一个SearchTraceID的问题
	 */
	@JSONField(serialize = false)
	public void clearSearchTraceID()
	{
		// An empty string rather than null, so the getter still returns a non-null value after
		// clearing.
		SearchTraceID = "";
	}
	
	/**
	 * 刷新可用的SearchTraceID
	 */
	@JSONField(serialize = false)
	public void refreshSearchTraceID()
	{
		// A new random UUID on each call, so orders refreshed separately do not share the value
		// produced here.
		SearchTraceID = UUID.randomUUID().toString();
	}
	
	@JSONField(serialize = false)
	public boolean isUseCoupon()
	{
		// Only the first selected coupon decides the result: a null or empty list, or a first
		// coupon worth 0 or less, counts as no coupon even if later entries carry value.
		if (SelectedCoupons != null && SelectedCoupons.size() > 0)
		{
			if (SelectedCoupons.get(0).CouponValue > 0)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Tests for 1 only; 0 and every other value read as not prepaid.
	 */
	@JSONField(serialize = false)
	public boolean isPrepayRoom()
	{
		return PayType == 1;
	}
	
	@JSONField(serialize = false)
	public int getUsedCouponValue()
	{
		// Depends on isUseCoupon's null and size checks before indexing; e.g. a first coupon of 50
		// returns 50, and an empty list returns 0.
		return isUseCoupon() ? SelectedCoupons.get(0).CouponValue : 0;
	}
	
	/**
	 * This getter and the one-argument setter below form the SearchTraceID property; the other
	 * trace helpers are all marked serialize = false.
	 */
	@JSONField(name = "SearchTraceID")
	public String getSearchTraceID()
	{
		return SearchTraceID;
	}

	@JSONField(name = "SearchTraceID")
	public void setSearchTraceID(String traceID)
	{
		SearchTraceID = traceID;
	}
	
	/** 获取Header对象 */
    @JSONField(name = "Header")
	public RequestHeader getHeader()
	{
		// The field initializer normally fills Header, but the field is public and can be set to
		// null, so the getter rebuilds it on demand and stores the result for later calls.
		if (Header == null)
        {
			Header = Utils.buildRequestHeader();
		}
		return Header;
	}
	
	/**
	 * The initializer runs before the constructor body, so the header exists even before any
	 * setter is called.
	 */
	public RequestHeader	Header				= Utils.buildRequestHeader();	// 请求头信息
	public long				CardNo				= 0;
	/** 城市名称 */
	@JSONField(serialize = false)
    public String					CityName			= "";
	/** 城市Id */
	public String					cityId				= "";															// 城市编码
	/** 酒店的Id */
	public String					HotelId				= "";															// 酒店编码
	/** 酒店名称 */
	public String					HotelName			= "";	
	/** 酒店地址 */
	public String					HotelAdress			= "";
	/** 房间的类型 */
	public String					RoomTypeId			= "";															// 房间类型编码
	/** 产品Id */
	public String					productId			= "";
	public int				RatePlanID			= 0;
	/** 入住时间，最早 */
	public String					ArriveTimeEarly;
	/** 入住时间，最晚 */
	public String					ArriveTimeLate;
    /**
     * Display form of the latest arrival time, kept out of the request; ArriveTimeLate is the
     * value that is sent.
     */
    @JSONField(serialize = false)
    public String                   ArriveTimeLateShow;
	/** 该订单的总价 */
	public double				TotalPrice;
	public String					NotesToHotel;														// 给酒店的留言
	public String					NotesToElong;
	/**
	 * Only element 0 is consulted by isUseCoupon and getUsedCouponValue, while the whole list is
	 * sent under SelectedCoupons.
	 */
	public List<CouponItem>			SelectedCoupons;
	public List<HongbaoItem>		SelectedHongbaos;
	/** 担保金额 */
	public double				VouchMoney;
    /** 担保方式，取值见VOUCHSET_TYPE_* */
	public int                  VouchSetType;                                                       
	public int					PayType				= 0;															// 付款方式，0是担保，1是预付
	public int				ExtendByteField		= 0;															// 扩展字段
	public String					ExtendDespField;														// 扩展字段描述
	public String					ReturnUrl;														// 支付成功返回地址
	public String					Subject;														// 支付标题
    public String					CancelUrl;																		// 订单取消的回调地址
	/** 消费金额 */
	public double				CashAmount			= 0;
	/** 是否需要发票，true为需要 */
	public boolean				IsNeedInvoice;
	@JSONField(name = "CustomerInvoice")
	public CustomerInvoice			CustomerInvoice;																	// 发票对象
	public int				CouponProductID		= 0;															// CouponProductID
	public String					Currency;
	public long						OrderNo;
	public DiscountPromotion		DiscountPromotionInfo;
	public LatAndLonInfo			GuestGPS;
	public int						highestDiscountId;
	@JSONField(serialize = false)
	public ImportantInfo			importantInfo;
	@JSONField(serialize = false)
	public int						promotionType;

	public int						derivativeType	=	0;
	/** 查询的入口信息Id */
	public String                   searchEntranceId;
	/** 查询的活动信息Id */
	private String                  searchActivityId;
	/** 支付方式 */
	public int						paymentFlowType	=	0;
	
	
	/**
	 * Private; it reaches JSON through the accessor pair further down, which uses the same
	 * isrightNowArray key.
	 */
	@JSONField(name = "isrightNowArray")
	private boolean					isrightNowArray;
	@JSONField(name = "ConnectorMobile")
	public String					ConnectorMobile;
	@JSONField(name = "ConnectorName")
	public String					ConnectorName;
	@JSONField(name = "ConnectorEmail")
	public String					ConnectorEmail;
	@JSONField(name = "SupplierCardNo")
	public String					SupplierCardNo;
	@JSONField(name = "continueInfo")
	private HotelOrderContinueInfo	continueInfo;
	/** 入住时间弹框提示用 */
	@JSONField
	public List<Date>               qunarArriveTime = null;
	/**
	 * Private; the getter below is annotated but the setter is not, and isSpecialProduct and
	 * getPromotionAmount both read it through getPromotionCompositeInfo.
	 */
	@JSONField(name = "PromotionCompositeInfo")
	private PromotionCompositeInfo	promotionCompositeInfo;
	/**
	 * Client-side coordinates kept out of the request; GuestGPS, hotelLatAndLong and latAndLonInfo
	 * are the location members that are sent.
	 */
	@JSONField(serialize = false)
	public double				Latitude			= 0.0;
	@JSONField(serialize = false)
	public double				Longitude			= 0.0;
	@JSONField(serialize = false)
	public int				orderEntrance;
	@JSONField(serialize = false)
	public HongbaoRecord			selectHongbao;
	
	
	public List<OrderTiedSaleBonus> orderTiedSaleBonus;
	@JSONField(serialize = false)
	public List<HotelOrderGuest>	Gutests;

	// 周边游
	public SceneryOrderInfo			sceneryOrderInfo;

	/**
	 * Its accessors carry no annotation, so this field annotation is the one that names the
	 * activityType key.
	 */
	@JSONField(name = "activityType")
	private int						activityType;
	public int				IsBookingFromApartmentChannel;
	@JSONField(serialize = false)
	public int				pageType			= 0;
	public int						ResaleSrcOrderId	= 0;
	
	public boolean					IsAroundSale;
	/**
	 * Starts as a new object, so getCanBeExtendedInfo returns non-null unless the setter replaces
	 * it with null.
	 */
	private CanBeExtendedInfo	CanBeExtendedInfo	= new CanBeExtendedInfo();

	@JSONField(name = "FullCutPromotion")
	public ProductPromotionInfo		FullCutPromotion;
	
	@JSONField(serialize = false)
	public RoomGroupInfo					RoomGroupInfo;
	public String					roomTypeName;
	
	@JSONField(serialize = false)
	public boolean                 IsNotCheckedCashDefault = false;  // 是否有直减选中项
	
	public List<String>				GuestNames;
	public String					GuestType;				// 住店客人类型

	@JSONField(serialize = false)
	public int					    star;
	@JSONField(serialize = false)
	public String					FiveToOneHotelDesc	= "";
	
	public int						RoomNight;

	@JSONField(serialize = false)
	private boolean					isNotShowPriceDetail = false;				// true 代表：不展示具体价格pop
	
	@JSONField(serialize = false)
	public boolean IsPrimeRoom;
	/** 是否需要提前开票 */
	public boolean isNeedPreInvoice;
	

	public List<CommonDirectDiscount> commonDirectDiscounts;

	/**
	 * The annotation fixes the key as IsAroundSale regardless of the doubled Is in the method
	 * name.
	 */
	@JSONField(name = "IsAroundSale")
	public boolean isIsAroundSale() {
		return IsAroundSale;
	}

	@JSONField(name = "CardNo")
	public long getCardNo() {
		return CardNo;
	}

	@JSONField(name = "HotelId")
	public String getHotelId() {
		return HotelId;
	}

	@JSONField(name = "RoomTypeId")
	public String getRoomTypeId() {
		return RoomTypeId;
	}

	@JSONField(name = "RatePlanID")
	public int getRatePlanID() {
		return RatePlanID;
	}

	@JSONField(name = "ArriveTimeEarly")
	public String getArriveTimeEarly() {
		return ArriveTimeEarly;
	}


	@JSONField(name = "ArriveTimeLate")
	public String getArriveTimeLate() {
		return ArriveTimeLate;
	}

	@JSONField(name = "TotalPrice")
	public double getTotalPrice() {
		return TotalPrice;
	}

	@JSONField(name = "TotalPriceRmb")
	public double getTotalPriceRmb() {
		return TotalPriceRmb;
	}

	@JSONField(name = "RoomCount")
	public int getRoomCount() {
		return RoomCount;
	}

	@JSONField(name = "GuestNames")
	public List<String> getGuestNames() {
		return GuestNames;
	}

	@JSONField(name = "GuestType")
	public String getGuestType() {
		return GuestType;
	}

	@JSONField(name = "ConnectorMobile")
	public String getConnectorMobile() {
		return ConnectorMobile;
	}

	@JSONField(name = "ConnectorName")
	public String getConnectorName() {
		return ConnectorName;
	}

	@JSONField(name = "ConnectorEmail")
	public String getConnectorEmail() {
		return ConnectorEmail;
	}

	@JSONField(name = "NotesToElong")
	public String getNotesToElong() {
		return NotesToElong;
	}

	@JSONField(name = "NotesToHotel")
	public String getNotesToHotel() {
		return NotesToHotel;
	}

	@JSONField(name = "SelectedCoupons")
	public List<CouponItem> getSelectedCoupons() {
		return SelectedCoupons;
	}

	@JSONField(name = "VouchMoney")
	public double getVouchMoney() {
		return VouchMoney;
	}

	@JSONField(name = "VouchSetType")
	public int getVouchSetType() {
		return VouchSetType;
	}

	@JSONField(name = "CreditCard")
	public CreditCardInfo getCreditCard() {
		return CreditCard;
	}

	@JSONField(name = "Currency")
	public String getCurrency() {
		return Currency;
	}

	@JSONField(name = "PayType")
	public int getPayType() {
		return PayType;
	}

	@JSONField(name = "ExtendByteField")
	public int getExtendByteField() {
		return ExtendByteField;
	}

	@JSONField(name = "ExtendDespField")
	public String getExtendDespField() {
		return ExtendDespField;
	}

	@JSONField(name = "SupplierCardNo")
	public String getSupplierCardNo() {
		return SupplierCardNo;
	}

	@JSONField(name = "ReturnUrl")
	public String getReturnUrl() {
		return ReturnUrl;
	}

	@JSONField(name = "Subject")
	public String getSubject() {
		return Subject;
	}

	@JSONField(name = "Body")
	public String getBody() {
		return Body;
	}

	@JSONField(name = "CancelUrl")
	public String getCancelUrl() {
		return CancelUrl;
	}

	@JSONField(name = "CashAmount")
	public double getCashAmount() {
		return CashAmount;
	}
	
	@JSONField(name = "IsNeedInvoice")
	public boolean isNeedInvoice() {
		return IsNeedInvoice;
	}

	@JSONField(name = "CustomerInvoice")
	public CustomerInvoice getCustomerInvoice() {
		return CustomerInvoice;
	}

	@JSONField(name = "CouponProductID")
	public int getCouponProductID() {
		return CouponProductID;
	}

	@JSONField(name = "AppType")
	public int getAppType() {
		return AppType;
	}
	
	@JSONField(name = "ArriveDate")
	public String getArriveDate()
	{
		// A null ArriveDate is replaced with the current calendar instance and stored, so
		// serializing can change the object's state.
		if (null == ArriveDate)
		{
			ArriveDate = CalendarUtils.getCalendarInstance();
		}
		return HotelUtils.toJSONDate(ArriveDate);
	}
	
	@JSONField(name = "LeaveDate")
	public String getLeaveDate()
	{
		// When unset, LeaveDate becomes one day after the current instance, the same default the
		// constructor uses, so a missing stay still spans one night.
		if (null == LeaveDate)
		{
			LeaveDate = CalendarUtils.getCalendarInstance();
			LeaveDate.add(Calendar.DATE, 1);
		}
		return HotelUtils.toJSONDate(LeaveDate);
	}
	
	@JSONField(name = "IsFiveToOneHotel")
	public boolean IsFiveToOneHotel()
	{
		return IsFiveToOneHotel;
	}
	
	@JSONField(name = "IsFiveToOneHotel")
	public void setIsFiveToOneHotel(boolean IsFiveToOneHotel)
	{
		this.IsFiveToOneHotel = IsFiveToOneHotel;
	}
	
	
	@JSONField(name = "CityWhenBooking")
	public String getCityWhenBooking()
	{
		return CityWhenBooking;
	}
	
	@JSONField(name = "CityWhenBooking")
	public void setCityWhenBooking(String cityWhenBooking)
	{
		this.CityWhenBooking = cityWhenBooking;
	}
	
	@JSONField(name = "DistanceFromHotelWhenBooking")
	public String getDistanceFromHotelWhenBooking()
	{
		return DistanceFromHotelWhenBooking;
	}
	
	@JSONField(name = "DistanceFromHotelWhenBooking")
	public void setDistanceFromHotelWhenBooking(String distanceFromHotelWhenBooking)
	{
		this.DistanceFromHotelWhenBooking = distanceFromHotelWhenBooking;
	}
	
	@JSONField(name = "Phone")
	public String getPhone()
	{
		return Phone;
	}
	
	@JSONField(name = "Phone")
	public void setPhone(String phone)
	{
		this.Phone = phone;
	}
	
	@JSONField(name = "IsAllowMorePsn")
	public boolean isAllowMorePsn()
	{
		return isAllowMorePsn;
	}
	
	@JSONField(name = "IsAllowMorePsn")
	public void setIsAllowMorePsn(boolean isAllowMorePsn)
	{
		this.isAllowMorePsn = isAllowMorePsn;
	}
	
	@JSONField(name = "isCheckCoupon")
	public boolean isCheckCoupon()
	{
		return isCheckCoupon;
	}
	
	/**
	 * The setter name differs from the key, so the annotation is what ties it to isCheckCoupon
	 * when parsing.
	 */
	@JSONField(name = "isCheckCoupon")
	public void setCheckCoupon(boolean checkCoupon)
	{
		isCheckCoupon = checkCoupon;
	}
	@JSONField(name = "isCheckHongbao")
	public boolean isCheckHongbao()
	{
		return isCheckHongbao;
	}
	@JSONField(name = "isCheckHongbao")
	public void setCheckHongbao(boolean checkHongbao)
	{
		isCheckHongbao = checkHongbao;
	}
	@JSONField(name = "couponUsable")
	public double getCouponUsable() {
		return couponUsable;
	}
	@JSONField(name = "couponUsable")
	public void setCouponUsable(double couponUsable) {
		this.couponUsable = couponUsable;
	}
	
	@JSONField(name = "hongbaoUsable")
	public double getHongbaoUsable() {
		return hongbaoUsable;
	}
	@JSONField(name = "hongbaoUsable")
	public void setHongbaoUsable(double hongbaoUsable) {
		this.hongbaoUsable = hongbaoUsable;
	}
	
	@JSONField(name = "commentScore")
	public BigDecimal getCommentScore() {
		return commentScore;
	}
	@JSONField(name = "commentScore")
	public void setCommentScore(BigDecimal commentScore) {
		this.commentScore = commentScore;
	}
	
	@JSONField(name = "commentDes")
	public String getCommentDes() {
		return commentDes;
	}
	@JSONField(name = "commentDes")
	public void setCommentDes(String commentDes) {
		this.commentDes = commentDes;
	}
	
	@JSONField(name = "commentPoint")
	public float getCommentPoint() {
		return commentPoint;
	}
	@JSONField(name = "commentPoint")
	public void setCommentPoint(float commentPoint) {
		this.commentPoint = commentPoint;
	}
	
	@JSONField(name = "OrderNo")
	public long getOrderNo() {
		return OrderNo;
	}

	@JSONField(name = "OrderNo")
	public void setOrderNo(long orderNo) {
		OrderNo = orderNo;
	}

	/**
	 * The repeat-order flag and the order trace Id are private fields declared near the end,
	 * reachable only through these unannotated accessors.
	 */
	public boolean isIsNeedForceCreateRepeatOrder() {
		return IsNeedForceCreateRepeatOrder;
	}

	public void setIsNeedForceCreateRepeatOrder(boolean isNeedForceCreateRepeatOrder) {
		IsNeedForceCreateRepeatOrder = isNeedForceCreateRepeatOrder;
	}

	public String getTraceIdForOrder() {
		return TraceIdForOrder;
	}

	public void setTraceIdForOrder(String traceIdForOrder) {
		TraceIdForOrder = traceIdForOrder;
	}

    @JSONField(name = "derivativeType")
    public int getDerivativeType() {
        return derivativeType;
    }

    @JSONField(name = "derivativeType")
    public void setDerivativeType(int derivativeType) {
        this.derivativeType = derivativeType;
    }

    @JSONField(name = "searchEntranceId")
    public String getSearchEntranceId() {
        return searchEntranceId;
    }

    @JSONField(name = "searchEntranceId")
    public void setSearchEntranceId(String searchEntranceId) {
        this.searchEntranceId = searchEntranceId;
    }

    @JSONField(name = "searchActivityId")
    public String getSearchActivityId() {
        return searchActivityId;
    }

    @JSONField(name = "searchActivityId")
    public void setSearchActivityId(String searchActivityId) {
        this.searchActivityId = searchActivityId;
    }

    @JSONField(name = "paymentFlowType")
    public int getPaymentFlowType() {
        return paymentFlowType;
    }

    @JSONField(name = "paymentFlowType")
    public void setPaymentFlowType(int paymentFlowType) {
        this.paymentFlowType = paymentFlowType;
    }

    /**
     * Both this getter and the backing field are marked serialize = false, so the display flag
     * stays out of the request.
     */
    @JSONField(serialize = false)
    public boolean isNotShowPriceDetail()
	{
		return isNotShowPriceDetail;
	}
	
	@JSONField(serialize = false)
	public void setIsNotShowPriceDetail(boolean isNotShowPriceDetail)
	{
		this.isNotShowPriceDetail = isNotShowPriceDetail;
	}

	@JSONField(name = "extraCouponMemberType")
	public int getExtraCouponMemberType()
	{
		return extraCouponMemberType;
	}

	@JSONField(name = "extraCouponMemberType")
	public void setExtraCouponMemberType(int extraCouponMemberType)
	{
		this.extraCouponMemberType = extraCouponMemberType;
	}

	public String getBonusId() {
		return bonusId;
	}

	public String getEhCouponActivityId() {
		return ehCouponActivityId;
	}

	public void setEhCouponActivityId(String ehCouponActivityId) {
		this.ehCouponActivityId = ehCouponActivityId;
	}

	public void setBonusId(String bonusId) {
		this.bonusId = bonusId;
	}

	public ArrayList<ExtraCouponItem> getExtraCouponItems() {
		return extraCouponItems;
	}

	public void setExtraCouponItems(ArrayList<ExtraCouponItem> extraCouponItems) {
		this.extraCouponItems = extraCouponItems;
	}
	
	public CanBeExtendedInfo getCanBeExtendedInfo() {
		return CanBeExtendedInfo;
	}

	public void setCanBeExtendedInfo(CanBeExtendedInfo canBeExtendedInfo) {
		CanBeExtendedInfo = canBeExtendedInfo;
	}

	public List<HotelOrderGuest> getGutests() {
		return Gutests;
	}

	public void setGutests(List<HotelOrderGuest> gutests) {
		Gutests = gutests;
	}

	@JSONField(name = "creditChannelId")
	public String getCreditChannelId() {
		return creditChannelId;
	}

	@JSONField(name = "creditChannelId")
	public void setCreditChannelId(String creditChannelId) {
		this.creditChannelId = creditChannelId;
	}

	/**
	 * Starts as an empty string rather than null, so the annotated getter sends an empty value
	 * when no channel is chosen.
	 */
	public String					creditChannelId	= "";
	/**
	 * feeAmount and OrderFillfeeAmount start at BigDecimal.ZERO, so arithmetic on them needs no
	 * null check unless null is assigned later.
	 */
	public BigDecimal				feeAmount = BigDecimal.ZERO;

	@JSONField(name = "ctripPromotionPriceInfo")
	public List<DayCtripPromotion> getCtripPromotionPriceInfo() {
		return ctripPromotionPriceInfo;
	}

	@JSONField(name = "ctripPromotionPriceInfo")
	public void setCtripPromotionPriceInfo(List<DayCtripPromotion> ctripPromotionPriceInfo) {
		this.ctripPromotionPriceInfo = ctripPromotionPriceInfo;
	}

	@JSONField(name = "ctripPromotionPriceInfo")
	private List<DayCtripPromotion> ctripPromotionPriceInfo;

	@JSONField(name = "ctripOrderPriceChangeInfo")
	public String getCtripOrderPriceChangeInfo() {
		return ctripOrderPriceChangeInfo;
	}

	@JSONField(name = "ctripOrderPriceChangeInfo")
	public void setCtripOrderPriceChangeInfo(String ctripOrderPriceChangeInfo) {
		this.ctripOrderPriceChangeInfo = ctripOrderPriceChangeInfo;
	}

	@JSONField(name = "ctripOrderPriceChangeInfo")
	private String ctripOrderPriceChangeInfo;

	@JSONField(name = "ctripDiscountMoney")
	public double getCtripDiscountMoney() {
		return ctripDiscountMoney;
	}

	@JSONField(name = "ctripDiscountMoney")
	public void setCtripDiscountMoney(double ctripDiscountMoney) {
		this.ctripDiscountMoney = ctripDiscountMoney;
	}

	@JSONField(name = "additionProducts")
	public List<AdditionProduct> getAdditionProducts() {
		return additionProducts;
	}

	@JSONField(name = "additionProducts")
	public void setAdditionProducts(List<AdditionProduct> additionProducts) {
		this.additionProducts = additionProducts;
	}

	@JSONField(name = "additionProducts")
	private List<AdditionProduct> additionProducts;

	public int extraCouponMemberType;

	public CreditCardInfo			CreditCard;
	@JSONField(name = "connectorIdCard")
	private String connectorIdCard;

	public String pageOpenEvent= AppConstants.NAVI_HOTEL_STATUS; 
	
	public String SessionId;
	
	private ArrayList<ExtraCouponItem> extraCouponItems;
	private String bonusId;
	private String ehCouponActivityId;
	private BigDecimal appBargainPrice;

	@JSONField(name = "appBargainPrice")
	public BigDecimal getAppBargainPrice() {
		return appBargainPrice;
	}

	@JSONField(name = "appBargainPrice")
	public void setAppBargainPrice(BigDecimal appBargainPrice) {
		this.appBargainPrice = appBargainPrice;
	}

	public boolean IsMaJiaProduct;
	public String MaJiaPolicyID;

	@JSONField(name = "continueInfo")
	public HotelOrderContinueInfo getContinueInfo() {
		return continueInfo;
	}

	@JSONField(name = "continueInfo")
	public void setContinueInfo(HotelOrderContinueInfo continueInfo) {
		this.continueInfo = continueInfo;
	}

	@JSONField(name = "useNewProductRule")
	public boolean isUseNewProductRule() {
		return useNewProductRule;
	}

	@JSONField(name = "useNewProductRule")
	public void setUseNewProductRule(boolean useNewProductRule) {
		this.useNewProductRule = useNewProductRule;
	}

	@JSONField(name = "useNewProductRule")
	private boolean useNewProductRule;

	@JSONField(name = "isrightNowArray")
	public boolean isIsrightNowArray() {
		return isrightNowArray;
	}

	@JSONField(name = "isrightNowArray")
	public void setIsrightNowArray(boolean isrightNowArray) {
		this.isrightNowArray = isrightNowArray;
	}

	@JSONField(name = "PromotionCompositeInfo")
	public PromotionCompositeInfo getPromotionCompositeInfo() {
		return promotionCompositeInfo;
	}
	
	public void setPromotionCompositeInfo(PromotionCompositeInfo promotionCompositeInfo) {
		this.promotionCompositeInfo = promotionCompositeInfo;
	}

	public int getActivityType() {
		return activityType;
	}

	public void setActivityType(int activityType) {
		this.activityType = activityType;
	}

	public String getConnectorIdCard() {
		return connectorIdCard;
	}

	public void setConnectorIdCard(String connectorIdCard) {
		this.connectorIdCard = connectorIdCard;
	}
	@JSONField(name = "hotelLatAndLong")
	private LatAndLonInfo hotelLatAndLong;
	
	@JSONField(name = "hotelLatAndLong")
	public LatAndLonInfo getHotelLatAndLong() {
		return hotelLatAndLong;
	}

	@JSONField(name = "hotelLatAndLong")
	public void setHotelLatAndLong(LatAndLonInfo hotelLatAndLong) {
		this.hotelLatAndLong = hotelLatAndLong;
	}
	@JSONField(name = "latAndLonInfo")
	private LatAndLonInfo latAndLonInfo;

	@JSONField(name = "latAndLonInfo")
	public LatAndLonInfo getLatAndLonInfo() {
		return latAndLonInfo;
	}

	@JSONField(name = "latAndLonInfo")
	public void setLatAndLonInfo(LatAndLonInfo latAndLonInfo) {
		this.latAndLonInfo = latAndLonInfo;
	}

	public String getRoomTypeName() {
		return roomTypeName;
	}

	public void setRoomTypeName(String roomTypeName) {
		this.roomTypeName = roomTypeName;
	}
	
	@JSONField(name = "VouchMoneyType")
	public int getVouchMoneyType() {
		return vouchMoneyType;
	}

	@JSONField(name = "VouchMoneyType")
	public void setVouchMoneyType(int vouchMoneyType) {
		this.vouchMoneyType = vouchMoneyType;
	}
	
	/**
	 * The method name says FullCutProductPromotionInfo, but the annotation keeps the key
	 * FullCutPromotion, matching the public field's own annotation.
	 */
	@JSONField(name = "FullCutPromotion")
	public ProductPromotionInfo getFullCutProductPromotionInfo() {
		return FullCutPromotion;
	}
	
	@JSONField(name = "FullCutPromotion")
	public void setFullCutProductPromotionInfo(ProductPromotionInfo fullCutPromotion) {
		FullCutPromotion = fullCutPromotion;
	}

	@JSONField(name = "OrderInsuranceInfo")
	public List<OrderInsuranceInfo> getOrderInsuranceInfo() {
		return orderInsuranceInfo;
	}

	@JSONField(name = "OrderInsuranceInfo")
	public void setOrderInsuranceInfo(List<OrderInsuranceInfo> orderInsuranceInfo) {
		this.orderInsuranceInfo = orderInsuranceInfo;
	}

	@JSONField(name = "OrderInsuranceInfo")
	private List<OrderInsuranceInfo> orderInsuranceInfo;

	public BigDecimal OrderFillfeeAmount = BigDecimal.ZERO;

	private String TraceIdForOrder;
	private boolean IsNeedForceCreateRepeatOrder;
	@JSONField(name = "hotelFacilityListForSale")
	public List<HotelFacility> hotelFacilityListForSale;

	/**
	 * 对象的构造函数，初始化对象数据
	 */
	public HotelOrderSubmitParam()
	{
		// Arrival defaults to the current instance and departure to one day later, so a new object
		// already describes a one-night stay; getArriveDate and getLeaveDate repeat this fallback
		// if either field is later set to null.
		ArriveDate = CalendarUtils.getCalendarInstance();
		LeaveDate = CalendarUtils.getCalendarInstance();
		LeaveDate.add(Calendar.DATE, 1);
	}

	@JSONField(serialize = false)
	public boolean isSpecialProduct()
	{
		PromotionCompositeInfo compositeInfo = getPromotionCompositeInfo();
		// A missing composite counts as not special; otherwise only product types 2, 3, 4, 5, 7
		// and 8 return true, so 1, 6 and anything from 9 up return false.
		if (compositeInfo == null)
		{
			return false;
		}
		int productType = compositeInfo.getProductType();
		return productType == 2 || productType == 3 || productType == 4
				|| productType == 5 || productType == 7 || productType == 8;
	}

	/**
	 * 按促销类型汇总各类促销金额；红包类金额为-1表示没有该类促销
	 */
	@JSONField(serialize = false)
	public HashMap<Integer, Double> getPromotionAmount(int roomCount)
	{
		// All eight keys (1, 9, 10, 11, 18, 20, 17, 27) are put after the loops whatever was
		// found, even when the composite is null, so callers can read any of them without a null
		// check.
		HashMap<Integer, Double> amounts = new HashMap<Integer, Double>();
		// The two hongbao totals start at -1 and become 0 only when a matching promotion is seen;
		// the other six start at 0, so for them a zero means either no promotion or a zero amount.
		double hongbaoFanAmount = -1.0;
		double hongbaoLijianAmount = -1.0;
		double couponFanAmount = 0.0;
		double couponLijianAmount = 0.0;
		double halfDiscountAmount = 0.0;
		double discountMinusAmount = 0.0;
		double fullcutAmount = 0.0;
		double addedAmount = 0.0;
		PromotionCompositeInfo composite = getPromotionCompositeInfo();
		if (composite != null)
		{
			List<DayPromotionRoomInfo> dayPromotions = composite.getDayRoomInfos();
			if (dayPromotions != null && dayPromotions.size() > 0)
			{
				for (int i = 0; i < dayPromotions.size(); i++)
				{
					DayPromotionRoomInfo dayPromotion = dayPromotions.get(i);
					// Null days, empty promotion lists, null promotions and promotions without
					// product info are skipped one by one, so a single bad entry does not stop the
					// sum.
					if (dayPromotion == null)
					{
						continue;
					}
					List<PromotionRoomInfo> promotions = dayPromotion.getPromotionRoomInfo();
					if (promotions == null || promotions.size() <= 0)
					{
						continue;
					}
					for (int j = 0; j < promotions.size(); j++)
					{
						PromotionRoomInfo promotion = promotions.get(j);
						if (promotion == null)
						{
							continue;
						}
						// roomNum comes from the promotion's owner-room value through
						// StringUtils.getTrueCount and scales every type except full cut.
						int roomNum = StringUtils.getTrueCount(promotion.getOwnerRoom());
						ProductPromotionInfo product = promotion.getPromotionInfo();
						if (product == null)
						{
							continue;
						}
						// Example: a per-room upper limit of 20 covering 2 rooms adds 40; the same
						// promotion listed on three days adds 40 for each day, 120 in total. Types
						// matching no branch below are dropped.
						double promotionAmount = product.getTrueUpperlimit() * roomNum;
						if (product.getType() == Room.COUPON_FANXIAN)
						{
							couponFanAmount += promotionAmount;
						}
						else if (product.getType() == Room.COUPON_LIJIAN)
						{
							couponLijianAmount += promotionAmount;
						}
						else if (product.getType() == Room.HONGBAO_FANXIAN)
						{
							// Example: one hongbao return promotion of 15 moves the total from -1
							// to 0 and then to 15; if none appears it stays -1.
							if (hongbaoFanAmount == -1.0)
							{
								hongbaoFanAmount = 0.0;
							}
							hongbaoFanAmount += promotionAmount;
						}
						else if (product.getType() == Room.HONGBAO_LIJIAN)
						{
							if (hongbaoLijianAmount == -1.0)
							{
								hongbaoLijianAmount = 0.0;
							}
							hongbaoLijianAmount += promotionAmount;
						}
						else if (product.getType() == Room.HALF_RETURN_CASH)
						{
							halfDiscountAmount += promotionAmount;
						}
						else if (product.getType() == Room.HALF_MINUS_CASH)
						{
							discountMinusAmount += promotionAmount;
						}
						else if (product.getType() == Room.FULL_CUT)
						{
							// Full cut ignores roomNum and the upper limit: it multiplies the off
							// amount by the roomCount argument, e.g. 30 off with roomCount 2 adds
							// 60 for each daily entry, and a null description adds nothing.
							FullCutDesc fullcutDesc = product.getFullCutDesc();
							if (fullcutDesc != null)
							{
								fullcutAmount += fullcutDesc.getOffAmount().doubleValue() * roomCount;
							}
						}
						else if (product.getType() == Room.ADDITIONAL_RETURN)
						{
							addedAmount += promotionAmount;
						}
					}
				}
			}
		}
		amounts.put(1, couponFanAmount);
		amounts.put(9, couponLijianAmount);
		amounts.put(10, hongbaoFanAmount);
		amounts.put(11, hongbaoLijianAmount);
		amounts.put(18, halfDiscountAmount);
		amounts.put(20, discountMinusAmount);
		amounts.put(17, fullcutAmount);
		amounts.put(27, addedAmount);
		return amounts;
	}

	/**
	 * 按促销Id合并每日的促销，累加优惠金额
	 */
	@JSONField(serialize = false)
	public List<CtripPromotionSummaryEntity> getCtripPromotionSummary(int roomCount)
	{
		List<CtripPromotionSummaryEntity> ctripSummaryList = new ArrayList<CtripPromotionSummaryEntity>();
		// RoomInfo is dereferenced without a check, so it must be set before this call; when it
		// has no daily promotions the result is an empty list.
		List<DayCtripPromotion> dayCtripPromotions = RoomInfo.getCtripPromotions();
		if (dayCtripPromotions != null && dayCtripPromotions.size() > 0)
		{
			for (int i = 0; i < dayCtripPromotions.size(); i++)
			{
				DayCtripPromotion dayCtripPromotion = dayCtripPromotions.get(i);
				if (dayCtripPromotion == null)
				{
					continue;
				}
				List<CtripPromotion> ctripPromotions = dayCtripPromotion.getPromotions();
				if (ctripPromotions == null || ctripPromotions.size() <= 0)
				{
					continue;
				}
				for (int j = 0; j < ctripPromotions.size(); j++)
				{
					CtripPromotion ctripPromotion = ctripPromotions.get(j);
					if (ctripPromotion == null)
					{
						continue;
					}
					CtripPromotionSummaryEntity ctripSummary = null;
					// Searches from the end for an entry with the same promotion Id; a match is
					// removed and re-added after updating, so each Id appears once and the most
					// recently touched Id sits last.
					for (int k = ctripSummaryList.size() - 1; k >= 0; k--)
					{
						CtripPromotionSummaryEntity entity = ctripSummaryList.get(k);
						if (ctripPromotion.getPromotionId() == entity.getPromotionId())
						{
							ctripSummary = entity;
							ctripSummaryList.remove(entity);
							break;
						}
					}
					if (ctripSummary == null)
					{
						ctripSummary = new CtripPromotionSummaryEntity();
					}
					ctripSummary.setPromotionId(ctripPromotion.getPromotionId());
					// The addition name wins when HotelUtils.isNotEmpty accepts it, otherwise the
					// plain tag is used; tag and description are overwritten by each later day, so
					// the last day seen decides the text.
					if (HotelUtils.isNotEmpty(ctripPromotion.getCtripTagAdditionName()))
					{
						ctripSummary.setPromotionTag(ctripPromotion.getCtripTagAdditionName());
					}
					else
					{
						ctripSummary.setPromotionTag(ctripPromotion.getPromotionTag());
					}
					ctripSummary.setPromotionDes(ctripPromotion.getPromotionDesc());
					double amount = ctripSummary.getSaleCostDiscountTotal();
					// Example: Id 5 with a discount of 10 on two days and roomCount 2 totals 20
					// after the first day and 40 after the second.
					double promotionAmount = ctripPromotion.getSalePrieDiscount() * roomCount;
					ctripSummary.setSaleCostDiscountTotal(amount + promotionAmount);
					ctripSummaryList.add(ctripSummary);
				}
			}
		}
		return ctripSummaryList;
	}
}
