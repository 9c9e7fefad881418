/*
 * Room-type and rate-plan entity that fastjson fills through @JSONField setters, which map
 * capitalised response keys onto its public and private fields; the rest of its methods derive
 * booking facts from those fields. The vouch checks and getVouchMoneyByArriveTime read vouchSet
 * together with HoldingTimeOptions, and the money amounts come from getRoomTotalPrice and
 * getRoomFirstDayPrice, which multiply a per-room price by the room count and round to two places.
 * AdditionInfoList is a key/content list that several getters scan for "bed", "network" and
 * "breakfast" entries, and getRoomAdditionDetails converts it into the cached AdditionDetails
 * object. getCurrency writes "RMB" back into Currency when it is empty, so reading it changes the
 * object.
 */
package com.velralio.hotel.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.hotel.utils.MathUtils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * 	描述 : 酒店房型
 * */
public class RoomType implements Serializable
{
	
	/**
	 *  艺龙开具发票
	 */
	public static final int INVOICE_MODE_ELONG = 1;
	
	/***
	 *  酒店开具发票
	 */
	public static final int INVOICE_MODE_HOTEL = 2;
	
	/**
	 *  到店付款 
	 */
	public static final int PAYTYPE_PAYATHOTEL = 0;
	
	/**
	 * 预付 
	 */
	public static final int PAYTYPE_PREPAY =1;
	
	/**
	 * Fixed version id for Java serialization; changing it makes instances serialized under the
	 * old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;


    /*****************************添加酒店红包的字段*****************************/
    /**
     * 优惠券 对象
     */
    public HotelCoupon hotelCoupon;
    /**
     * 红包 对象
     */
    public HotelCoupon hotelHongbao;
	/*****************************添加酒店红包的字段*****************************/

    public int RatePlanId;

    /**
     * Multiplied by the room count and rounded in getRoomTotalPrice, which is the amount charged
     * for prepay rooms and for full-amount vouches.
     */
    public double TotalPrice;

    /**
     * Multiplied by the room count in getRoomFirstDayPrice when the vouch money type is 1.
     */
    public double FirstDayPrice;

    public double AveragePrice;

    public boolean IsPhoneOnly;

    public boolean IsLastMinutesRoom;

    public boolean IsTimeLimit;

    /**
     * needExchang only reports an exchange when this is strictly positive and Currency is set and
     * not "RMB".
     */
    public double ExchangeRate;
    
    public String Currency;

    /**
     * Compared with PAYTYPE_PREPAY in isPrepayRoom; any other value, including the default 0,
     * counts as pay at hotel.
     */
    public int PayType;
    
    private boolean IsOnTimeConfirm;

     /**
      * Stays 0 when the response carries no OnTimeConfirmAmount key.
      */
     private int OnTimeConfirmAmount=0;

     private String ImmediatelyPrompt;

    /**<p>房型附加信息（由 AdditionInfoList 转换并缓存）</p>*/
    private RoomAdditionDetails AdditionDetails;

    /**
     * 酒店ID, 缓存用
     */
    public String SHotelID;

    /**
     * 房型ID
     */
    public String RoomTypeId;

    public String RoomTypeName;

    public double OriginalPrice;

    /**
     * Private and only read through isRoomAvailable, which also checks MinCheckinRooms.
     */
    private boolean IsAvailable;

    public String Description;
    
    public String GiftDescription;

    /**
     * 酒店房间介绍图片URL
     */
    public String PicUrl;
    
    /**
     *  RMB原价
	 */
    public double LongCuiOriginalPrice;

    public List<PrepayRule> PrepayRules;

    /**
     * 担保规则
     */
    public VouchSet vouchSet;

    /**
     * getVouchMoneyByArriveTime indexes this list by the chosen arrival-time index, while
     * needVouch only looks at element 0.
     */
    public List<HoldingTimeItem> HoldingTimeOptions;
    
    /**
     * vouch label
     */
    public VouchAddedInfo VouchAdded;

    /**
     * isRoomAvailable accepts only values from 1 to 10; 0 or anything above 10 makes the room
     * unavailable even when IsAvailable is true.
     */
    public int MinCheckinRooms;

    public String GuestType;

    public int MinRoomStocks;
    
    /**
     * Holds one of the INVOICE_MODE_ constants declared above.
     */
    public int InvoiceMode;
    // 是否需要英文住客姓名
    public boolean IsCustomerNameEn;
    
    public int CustomerLevel;
    
    /**
     * Key/content pairs that getRoomBedType, getNetworkInfo, getBreakfastInfo, isRoomBedSelectable
     * and getRoomAdditionDetails scan by key.
     */
    public List<RoomAdditionInfo> AdditionInfoList;
    
    /**
     * 取消规则类型
     */
    public  int CancelType;
    
    /**
     * 取消规则描述
     */
    public  String  CancelDesc;

	/**
     * 房型标签信息
     */
    private List<RoomTips> tipsList;
	
	  /**
	   * The annotation on both the getter and the setter binds the private tipsList to the
	   * "TipsList" key for reading and writing.
	   */
	  @JSONField(name = "TipsList")
    public List<RoomTips> getTipsList() {
        return tipsList;
    }
	  
	  @JSONField(name = "TipsList")
	  public void setTipsList(List<RoomTips> tipsList) {
		  this.tipsList = tipsList;
	  }
	  
	  
	  
    @JSONField(name = "HotelHongbao")
    public HotelCoupon getHotelHongbao() {
        return hotelHongbao;
    }

    @JSONField(name = "HotelHongbao")
    public void setHotelHongbao(HotelCoupon hotelHongbao) {
        this.hotelHongbao = hotelHongbao;
    }
    /**
     * Each setter carries the exact response key, so fastjson binds the capitalised JSON names
     * even though most of the matching fields are public.
     */
    @JSONField(name = "SHotelID")
	public void setSHotelID(String sHotelID) {
		SHotelID = sHotelID;
	}
    @JSONField(name = "RoomTypeId")
	public void setRoomTypeId(String roomTypeId) {
		RoomTypeId = roomTypeId;
	}
    @JSONField(name = "RoomTypeName")
	public void setRoomTypeName(String roomTypeName) {
		RoomTypeName = roomTypeName;
	}
    @JSONField(name = "FirstDayPrice")
	public void setFirstDayPrice(double firstDayPrice) {
		FirstDayPrice = firstDayPrice;
	}
    @JSONField(name = "AveragePrice")
	public void setAveragePrice(double averagePrice) {
		AveragePrice = averagePrice;
	}
    @JSONField(name = "TotalPrice")
	public void setTotalPrice(double totalPrice) {
		TotalPrice = totalPrice;
	}
    @JSONField(name = "IsAvailable")
	public void setIsAvailable(boolean isAvailable) {
		IsAvailable = isAvailable;
	}
    @JSONField(name = "HotelCoupon")
	public void setHotelCoupon(HotelCoupon hotelCoupon) {
		this.hotelCoupon = hotelCoupon;
	}
    @JSONField(name = "Description")
	public void setDescription(String description) {
		Description = description;
	}
    @JSONField(name = "PicUrl")
	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}
    @JSONField(name = "RatePlanId")
	public void setRatePlanId(int ratePlanId) {
		RatePlanId = ratePlanId;
	}
    @JSONField(name = "VouchSet")
	public void setVouchSet(VouchSet vouchSet) {
		this.vouchSet = vouchSet;
	}
    @JSONField(name = "PrepayRules")
	public void setPrepayRules(List<PrepayRule> prepayRules) {
		PrepayRules = prepayRules;
	}
    @JSONField(name = "VouchAdded")
	public void setVouchAdded(VouchAddedInfo vouchAdded) {
		VouchAdded = vouchAdded;
	}
    @JSONField(name = "PayType")
	public void setPayType(int payType) {
		PayType = payType;
	}
    @JSONField(name = "MinCheckinRooms")
	public void setMinCheckinRooms(int minCheckinRooms) {
		MinCheckinRooms = minCheckinRooms;
	}
    @JSONField(name = "GuestType")
	public void setGuestType(String guestType) {
		GuestType = guestType;
	}
    @JSONField(name = "Currency")
	public void setCurrency(String currency) {
		Currency = currency;
	}
    @JSONField(name = "IsLastMinutesRoom")
	public void setIsLastMinutesRoom(boolean isLastMinutesRoom) {
		IsLastMinutesRoom = isLastMinutesRoom;
	}
    @JSONField(name = "OriginalPrice")
	public void setOriginalPrice(double originalPrice) {
		OriginalPrice = originalPrice;
	}
    @JSONField(name = "ExchangeRate")
	public void setExchangeRate(double exchangeRate) {
		ExchangeRate = exchangeRate;
	}
    @JSONField(name = "IsCustomerNameEn")
	public void setIsCustomerNameEn(boolean isCustomerNameEn) {
		IsCustomerNameEn = isCustomerNameEn;
	}
    @JSONField(name = "AdditionInfoList")
	public void setAdditionInfoList(List<RoomAdditionInfo> additionInfoList) {
		AdditionInfoList = additionInfoList;
	}
    @JSONField(name = "CustomerLevel")
	public void setCustomerLevel(int customerLevel) {
		CustomerLevel = customerLevel;
	}
    @JSONField(name = "HoldingTimeOptions")
	public void setHoldingTimeOptions(List<HoldingTimeItem> holdingTimeOptions) {
		HoldingTimeOptions = holdingTimeOptions;
	}
    @JSONField(name = "LongCuiOriginalPrice")
	public void setLongCuiOriginalPrice(double longCuiOriginalPrice) {
		LongCuiOriginalPrice = longCuiOriginalPrice;
	}
    @JSONField(name = "MinRoomStocks")
	public void setMinRoomStocks(int minRoomStocks) {
		MinRoomStocks = minRoomStocks;
	}
    @JSONField(name = "IsTimeLimit")
	public void setIsTimeLimit(boolean isTimeLimit) {
		IsTimeLimit = isTimeLimit;
	}
    @JSONField(name = "GiftDescription")
	public void setGiftDescription(String giftDescription) {
		GiftDescription = giftDescription;
	}
    @JSONField(name = "IsPhoneOnly")
	public void setIsPhoneOnly(boolean isPhoneOnly) {
		IsPhoneOnly = isPhoneOnly;
	}
    @JSONField(name = "InvoiceMode")
	public void setInvoiceMode(int invoiceMode) {
		InvoiceMode = invoiceMode;
	}
    @JSONField(name = "CancelDesc")
	public void setCancelDesc(String cancelDesc) {
		CancelDesc = cancelDesc;
	}
    @JSONField(name = "CancelType")
	public void setCancelType(int cancelType) {
		CancelType = cancelType;
	}
    /**
     * 是否需要担保
     * @return
     */
	public boolean needVouch()
	{
	    // Without a vouchSet no vouch is needed; otherwise the first matching rule below decides.
	    boolean result = false;
	    if (this.vouchSet!=null)
	    {
	        if (!this.vouchSet.IsRoomCountVouch && !this.vouchSet.IsArriveTimeVouch) {
	            // A rule with neither a room-count nor an arrival-time condition is an
	            // unconditional vouch.
	            result = true;
	        } else
                if (this.vouchSet.IsRoomCountVouch && 1 >= this.vouchSet.RoomCount) {
	            // A room-count threshold of 1 or less is met by any booking; for example,
	            // RoomCount 1 means even a single room needs a vouch.
	            result = true;
	        } else
	            if (this.vouchSet.IsArriveTimeVouch
	    				&& this.HoldingTimeOptions != null
	    				&& this.HoldingTimeOptions.size() >= 1)
	        {
	    			// An arrival-time rule takes NeedVouch from the first holding option, the same
	    			// default index 0 that getVouchMoneyByArriveTime expects.
	    			result = this.HoldingTimeOptions.get(0).NeedVouch;
	        } else {                
                result = false;
            }
        }

		return result;
	}

    /**
     * 是否需要货币兑换
     * @return
     */
	public boolean needExchang() {
		// 判断货币类型，区分是否境外
		return Currency != null
				&& !"RMB".equals(Currency)
				&& ExchangeRate > 0;
	}

    /**
     * 获取货币类型
     * @return
     */
	public String getCurrency()
	{
		// The default is stored in the field, so once this has run, needExchang sees "RMB" and
		// returns false.
		if (TextUtils.isEmpty(Currency)) {
			Currency = "RMB";
		}
		return Currency;
	}
	
	 /**
     * 是否是预付房  
     */
	public boolean isPrepayRoom(){
		return PayType == PAYTYPE_PREPAY;
	}
	
	/**
	 * 床型是否可选（床型描述同时含“大”和“双”）
	 */
	public boolean isRoomBedSelectable(){
		boolean selectble = false;
		// Returns true on the first "bed" entry whose content contains both 大 and 双; a content
		// holding only one of them does not count.
		if(AdditionInfoList == null || AdditionInfoList.isEmpty()){
			return selectble;
		} else {
			for (int i = 0, size = AdditionInfoList.size(); i < size; i++){
				RoomAdditionInfo roomAdditionInfo =AdditionInfoList.get(i); 
				// Entries with another key or empty content are skipped, and later bed entries are
				// still examined.
				if("bed".equals(roomAdditionInfo.Key) && !TextUtils.isEmpty(roomAdditionInfo.Content))
				{
					if(roomAdditionInfo.Content.contains("大") && roomAdditionInfo.Content.contains("双")) {
						return true;
					}
				}
			}
			return selectble;
		}
	}
	
	/**
	 * 是否能使用优惠券
	 * 判断规则：hotelCoupon有值，且 0 < hotelCoupon.TrueUpperlimit
	 * @return
	 */
	public boolean canUseCoupon(){
		boolean result = false;
		// A coupon with TrueUpperlimit of 0 or less is treated as unusable, the same as a missing
		// coupon.
		result = hotelCoupon != null && hotelCoupon.TrueUpperlimit > 0 ? true:false;
		return result;
	}
	/**
	 * 是否能使用红包
	 * @return
	 */
	public boolean canUseRedPacket(){
		boolean result = false;
		// Same rule as canUseCoupon, applied to hotelHongbao.
		result = hotelHongbao != null && hotelHongbao.TrueUpperlimit > 0 ? true:false;		
		return result;
	}
	/*************************立即预定相关产品逻辑***********/
	/**
	 * 是否属于无条件担保产品
	 * @return true 无条件担保产品
	 */
	public boolean isNoContidionVouch(){
		// Same condition as the first branch of needVouch: a vouch rule with neither a room-count
		// nor an arrival-time condition.
		return (vouchSet != null && !vouchSet.IsArriveTimeVouch 
				&& !vouchSet.IsRoomCountVouch )? true:false;  
	}
	/**
	 *  是否属于根据房间数量担保，并且满足担保条件
	 *  @param roomCount 需要预订的房间数量
	 */
	public boolean isRoomCountVouch(int roomCount){
	   // Compares the requested count with the threshold; with RoomCount 3, booking 2 rooms gives
	   // false and booking 3 gives true.
	   return (vouchSet != null && vouchSet.IsRoomCountVouch && roomCount >= vouchSet.RoomCount)?true:false;
	}

	/**
	 * 转换酒店基本房型值
	 * 
	 * @reutrn
	 */
	public RoomAdditionDetails getRoomAdditionDetails()
	{
		// A null or empty list replaces any cached details with a fresh empty object on every
		// call.
		if (null == AdditionInfoList || 0 == AdditionInfoList.size())
		{
			AdditionDetails = new RoomAdditionDetails();
			return AdditionDetails;
		}
		// Cache hit: the details built on an earlier call are returned unchanged, even if
		// AdditionInfoList has been replaced since.
		if (null != AdditionDetails)
		{
			return AdditionDetails;
		}

		AdditionDetails = new RoomAdditionDetails();
		RoomAdditionInfo info = null;
		// Known keys fill the matching field, a later duplicate key overwrites an earlier one, and
		// unknown keys are ignored.
		for (int i = 0, size = AdditionInfoList.size(); i < size; i++)
		{
			info = AdditionInfoList.get(i);
			if ("bed".equals(info.Key))
			{
				AdditionDetails.Bed = info.Content;
			}
			else if ("breakfast".equals(info.Key))
			{
				AdditionDetails.Breakfast = info.Content;
				continue;
			}
			else if ("area".equals(info.Key))
			{
				AdditionDetails.Area = info.Content;
			}
			else if ("floor".equals(info.Key))
			{
				AdditionDetails.Floor = info.Content;
			}
			else if ("network".equals(info.Key))
			{
				AdditionDetails.Network = info.Content;
			}
			else if ("roomtype".equals(info.Key))
			{
				AdditionDetails.RoomType = info.Content;
			}
			else if ("personnum".equals(info.Key))
			{
				AdditionDetails.PersonNum = info.Content;
			}
			else if ("other".equals(info.Key))
			{
				AdditionDetails.Other = info.Content;
			}
		}
		return AdditionDetails;
	}
	
	/**
	 * 1.所有预付产品和无vouch产品，arrivedTime 和 roomCount 传0
	 * 2.根据到店时间vouch，要传对应的索引值
	 * 3.根据房间vouch，要传对应的购买数量
	 * 
	 * @param arriveTimeIndex  宾客到店时间的索引值，默认为0
	 * @param roomCount        产品购买的数量,默认为1
	 * @return
	 */
	public double getVouchMoneyByArriveTime(int arriveTimeIndex,int roomCount){
		
		// Prepay rooms always return the full total, whatever the vouch rule says.
		double money = 0;		
		if(isPrepayRoom()){//预付产品
			money = getRoomTotalPrice(roomCount);
		}else if(vouchSet != null){//有担保规则的产品
			
			// Unconditional vouch: money type 1 charges the first day, type 2 the full total, and
			// any other type leaves the amount at 0.
			if(!vouchSet.IsRoomCountVouch && !vouchSet.IsArriveTimeVouch)
			{
				if(vouchSet.VouchMoneyType == 1)//vouch有值，并且vouch钱数选择了首日房费
				{
					money = getRoomFirstDayPrice(roomCount);
				}
				else if(vouchSet.VouchMoneyType == 2)//vouch有值，并且vouch钱数选择了全额房费
				{
					money = getRoomTotalPrice(roomCount);
				}
			}
			
			// Runs after the unconditional block; when a room-count rule is not met but an
			// arrival-time rule also exists, control falls to the arrival branch. For example,
			// TotalPrice 300 with 2 rooms and RoomCount 2 gives 600.00.
			if(vouchSet.IsRoomCountVouch && roomCount >= vouchSet.RoomCount)
			{//根据房量担保并且满足担保规则
				money = getRoomTotalPrice(roomCount);
			}
			else if(vouchSet.IsArriveTimeVouch)
			{//根据到店时间担保
				
				// The index must fall inside the options; an option whose NeedVouch is false
				// leaves the amount at 0.
				if(HoldingTimeOptions != null && HoldingTimeOptions.size() >= 1 && arriveTimeIndex >= 0 && arriveTimeIndex < HoldingTimeOptions.size()){
					HoldingTimeItem item = HoldingTimeOptions.get(arriveTimeIndex);
					if(item.NeedVouch) {
						if(vouchSet.VouchMoneyType == 1)//vouch有值，并且vouch钱数选择了首日房费
						{
							money = getRoomFirstDayPrice(roomCount);
						}
						else if(vouchSet.VouchMoneyType == 2)//vouch有值，并且vouch钱数选择了全额房费
						{
							money = getRoomTotalPrice(roomCount);
						}
					}
				}
				else
				{                
                    // An arrival-time rule with no holding options, or an index outside them, charges the full total.
                    money = getRoomTotalPrice(roomCount);
                }
			}	
		}else {
            // Pay-at-hotel rooms with no vouch rule need no money up front.
            money = 0;
        }		
		return money;
	}
	
	/**
	 * 获取总价（总价 * 房间数量）<br>
	 * @param roomCount 房间数量
	 * @return
	 */
	public double getRoomTotalPrice(int roomCount)
	{
		// Rounds the product to two places; for example, 199.99 × 3 gives 599.97.
		return MathUtils.roudingDouble(TotalPrice * roomCount, 2);
	}
	
	/**
	 * 获取首日房费（首日价 * 房间数量）<br>
	 * @param roomCount 房间数量
	 * @return
	 */
	public double getRoomFirstDayPrice(int roomCount)
	{
		// Same rounding as getRoomTotalPrice, applied to the first-night price.
		return MathUtils.roudingDouble(FirstDayPrice * roomCount, 2);
	}

	/**
	 * 床型信息：返回 AdditionInfoList 中第一个 Key 为 bed 的内容，没有则返回空串
	 * @return
	 */
	public String getRoomBedType() {
		// Returns the content of the first "bed" entry, which may itself be null; an empty string
		// only means no such entry exists.
		String result = "";
		if(AdditionInfoList == null || AdditionInfoList.size() == 0) {
		    return result;
		} 
		for(RoomAdditionInfo info : AdditionInfoList) {
		    if("bed".equals(info.Key)) {
		        return info.Content;
		    }
		}

		return result;
	}
	//网络信息
	public String getNetworkInfo() {
		// Same scan as getRoomBedType, for the first "network" entry.
		String result = "";
		if(AdditionInfoList == null || AdditionInfoList.size() == 0) {
			return result;
		} 
		for(RoomAdditionInfo info : AdditionInfoList) {
			if("network".equals(info.Key)) {
				return info.Content;
			}
		}
		return result;
	}
	//早餐信息
	public String getBreakfastInfo() {
		// Same scan as getRoomBedType, for the first "breakfast" entry.
		String result = "";
		if(AdditionInfoList == null || AdditionInfoList.size() == 0) {
			return result;
		} 
		for(RoomAdditionInfo info : AdditionInfoList) {
			if("breakfast".equals(info.Key)) {
				return info.Content;
			}
		}
		return result;
	}

	public boolean isRoomAvailable() {
		// For example, IsAvailable true with MinCheckinRooms 0 or 11 yields false.
		return IsAvailable && MinCheckinRooms > 0 && MinCheckinRooms <= 10;
	}

	public boolean isIsOnTimeConfirm() {
		return IsOnTimeConfirm;
	}

	@JSONField(name = "IsOnTimeConfirm")
	public void setIsOnTimeConfirm(boolean isOnTimeConfirm) {
		IsOnTimeConfirm = isOnTimeConfirm;
	}

	public int getOnTimeConfirmAmount() {
		return OnTimeConfirmAmount;
	}

	@JSONField(name = "OnTimeConfirmAmount")
	public void setOnTimeConfirmAmount(int onTimeConfirmAmount) {
		OnTimeConfirmAmount = onTimeConfirmAmount;
	}

	public String getImmediatelyPrompt() {
		return ImmediatelyPrompt;
	}
	@JSONField(name = "ImmediatelyPrompt")
	public void setImmediatelyPrompt(String immediatelyPrompt) {
		ImmediatelyPrompt = immediatelyPrompt;
	}
}
