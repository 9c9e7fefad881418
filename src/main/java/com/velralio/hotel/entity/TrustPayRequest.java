/*
 * Request options built on RequestOption for a pre-authorization payment. They carry trade and
 * card identifiers, amounts, hotel stay details, contact and mailing data, and nested lists of
 * agent, guest and insurance records. Most amounts are Strings, some documented in fen, while the
 * stay and consumption times are java.util.Date.
 */
package com.velralio.hotel.entity;

import com.velralio.framework.netmid.request.RequestOption;

import java.util.Date;
import java.util.List;

public class TrustPayRequest extends RequestOption {
	/**
	 * A long, unlike orderId and busiOrderNo, which are Strings.
	 */
	public long tradeNo;
	public String cardNo;
	public String amt;
	public String orderId;
	public int payFrom;
	public String channelId;
	// 用户IP
	public String clientMac;
	// 产品类型
	public String orderType;
	// 订单业务类型
	public String orderBusiType;
	// 商户流水号
	public String busiOrderNo;
	// 企业交易总金额 ，单位：分，必填
	public String agentTransAmt;
	// 企业交易总笔数 ， 必填
	public String agentTransQty;
	/**
	 * 银联预授权数据专用字段
	 */

	// ---------------------酒店
	/**
	 * 订单总金额，单位分
	 */
	public String orderAmount;
	/**
	 * 入住时间
	 */
	public Date checkInTime;
	/**
	 * 离开时间
	 */
	public Date checkOutTime;
	/**
	 * 省份
	 */
	public String province;
	/**
	 * 城市
	 */
	public String city;
	/**
	 * 酒店ID
	 */
	public String hotelId;
	/**
	 * 酒店名称
	 */
	public String hotel;
	/**
	 * 总单或分单
	 */
	public int term;
	/**
	 * 是否默认设备：0：否，1：是
	 */
	public int isDefaultDevice;
	/**
	 * 订单描述，显示在支付宝界面的订单详情
	 */
	public String orderDesc;
	/**
	 * 联系人姓名
	 */
	public String contractName;
	/**
	 * 联系人电话号码
	 */
	public String contratMobile;
	/**
	 * 邮寄地址
	 */
	public String receiverAddress;
	/**
	 * 收件人名称
	 */
	public String receiverName;
	/**
	 * 收件人电话
	 */
	public String receiverPhone;
	/**
	 * 入住人证件
	 */
	public List<String> holderList;

	public Date consumeTime;

	public String hotelTransQty;

	/**
	 * An int code, while requestSource below carries its 1/2 codes as a String.
	 */
	public int businessType;

	/**
	 * 1、机票，2、酒店
	 */
	public String requestSource;

	public String hotelRoomAmount;

	public String hotelTransAmt;

	/**
	 * Each entry is a TrustFreezeAgentInfo holding an agent code and name.
	 */
	public List<TrustFreezeAgentInfo> agentInfo;

	/**
	 * Holds TrustFreezeHcNames records, each with a name, ID number, ID type and stay proportion.
	 */
	public List<TrustFreezeHcNames> agentName;

	public String notifyUrl;

	public String hotelCountry;
	public String hotelLevel;
	/**
	 * Each entry pairs an insurance type with an amount, both as strings.
	 */
	public List<TrustFreezeInsuredInfo> insuredInfo;

	public String orderFrom;
}
