package com.velralio.hotel.entity;

import java.util.List;

public class TicketOrderInfoResp {
    public List<TicketItem> itemList;
    //订单号
    public String orderId;
    //商家订单号
    public String merchantOrderId;
    //创建订单时间
    public String orderTime;
    //支付时间
    public String payTime;
    //门票数量
    public int ticketCounts;
    /**
     * 订单状态
     * 1-订单已确认,2-待确认,11-退款,12-订单取消,13-同程订单取消,22-未支付,35-已出票,40-已归档,60-冻结,100，待付款
     **/
    public int status;//订单状态（int）

    public int sendMsgCount; //已发送信息次数

    public String cancelPayState;

    public String sceneryName;//母票名称（string）

    /**
     * This is an int, while the other times in this class are strings.
     */
    public int lastPayTime;//最晚付款时间

    /**
     * This is a string; parse it before any arithmetic and handle null or empty values.
     */
    public String totalPrice;//支付总价（string）

    public ContactInfo contactInfo;//订票人信息（json）
    /**
     *  门票分类：单票 1 套票 2 模板票 3
     **/
    public String ticketTypeName;//门票分类 (string)

    public int countryId;//国家id（int）

    public String playDate;//游玩时间

    public boolean isExistRefund;//是否存在退款

    public String gorderId;//同程订单ID

    /**
     * The capitalised names differ from the rest of the class and no annotation maps them, so
     * renaming these fields changes what they bind to.
     */
    public String ErrorCode;

    public String ErrorMessage;

    public boolean IsError;
    
    //景点详情返回
    public SceneryInfo sceneryInfo;
}
