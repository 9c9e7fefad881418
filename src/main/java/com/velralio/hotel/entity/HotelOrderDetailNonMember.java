package com.velralio.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 非会员订单详情
 * 
 * 
 */
public class HotelOrderDetailNonMember implements Serializable {

	/**
	 * 序列号
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 支付方式(0-到店付，1-提前支付） 否
	 */
	public int PayType = 0;
	/**
	 * 订单酒店房间总要付的款总额 否 支付类型为1时，此字段有值
	 */
	public double payAmount = 0;

	/**
	 * 是否新流程 否
	 */
	public boolean isNewFlow;

	/**
	 * 担保类型 否
	 */
	public String VouchSet;
	/**
	 * 订单状态code 否
	 */
	public String StateCode;
	/**
	 * 订单状态名称 否
	 */
	public String StateName = "";

	/**
	 * 币种 否 取值：RMB USD 等
	 */
	public String Currency;

	/**
	 * 创建时间 否
	 */
	public String CreateTime;

	/**
	 * 是否可以取消 否
	 */
	public boolean Cancelable;

	/**
	 * 国内订单号 否
	 */
	public int OrderNo;

	/**
	 * 客人姓名 否
	 */
	public String GuestName;

	/**
	 * 订单创建者姓名 否
	 */
	public String CreatorName;

	/**
	 * 入住人数 否
	 */
	public int GuestCount = 1;
	/**
	 * 联系电话 否
	 */
	public String Phone;
	/**
	 * 联系人手机 否
	 */
	public String connectormobile;
	/**
	 * 酒店id 否
	 */
	public String HotelId;
	/**
	 * 酒店名称 否
	 */
	public String HotelName;

	/**
	 * 酒店地址 否
	 */
	public String HotelAddress;

	/**
	 * 城市 否
	 */
	public String CityName;

	/**
	 * 这个订单所有房间的总价 否
	 */
	public BigDecimal SumPrice;
	/**
	 * 双倍积分 否
	 */
	public BigDecimal DoubleCredit;

	/**
	 * 最早到店时间 否
	 */
	public String TimeEarly;

	/**
	 * 最晚到店时间 否
	 */
	public String TimeLate;
	/**
	 * 酒店配送类型 0 表示不配送，1表示按天配送，2表示按单配送 否
	 */
	public int delieverFeeType;

	/**
	 * 配送费合计 否
	 */
	public BigDecimal delieverFeeAmount;

	/**
	 * 到达日期 否
	 */
	public String ArriveDate;

	/**
	 * 离开日期 否
	 */
	public String LeaveDate;

	/**
	 * 该订单中房间个数 否
	 */
	public int RoomCount;

	/**
	 * 房间类型id 否
	 */
	public String RoomTypeId;

	/**
	 * 房间名称 否
	 */
	public String RoomTypeName;

	/**
	 * 最晚变更状态时间 否
	 */
	public String LatestChangeTime;

	/**
	 * 该订单所有房间的花费折合为中国人民币的总和 否
	 */
	public BigDecimal Cost;

	/**
	 * 这个订单是否为特价 否
	 */
	public boolean IsSpecialPrice;

	/**
	 * 这个订单中的房间是否已确认 否
	 */
	public boolean IsConfirmed;

}
