package com.velralio.hotel.request;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.hotel.entity.DayCtripPromotion;
import com.velralio.hotel.entity.HoldingTimeItem;
import com.velralio.hotel.entity.ProductDayPriceInfo;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 获取担保预付产品请求参数
 */
public class GetVouchPrepayRuleReq extends RequestOption {

    /**
     * 产品Id
     */
    public String productId;
    /**
     * 入住日期
     */
    public Calendar checkInDate;
    /**
     * 离店日期
     */
    public Calendar checkOutDate;
    /**
     * 酒店Id
     */
    public String mHotelId;
    /**
     * 房型Id
     */
    public String roomId;
    /**
     * 价格计划ID, 当酒店有多价格时，selectRatePlan接口返回的ratePlanId作为入参
     */
    public Integer ratePlanId;
    /**
     * shouduhotelid
     */
    public String shotelId;
    /**
     * 日均价RatePlan
     */
    @JSONField(name = "DayPrices")
    public List<ProductDayPriceInfo> DayPrices;
    /**
     * 担保或预付类型
     */
    public int payType;// 0保留 1担保 2预付
    /**
     * 是否是快捷订+
     */
    public boolean isBookingProduct;
    /**
     * 供应商ID
     */
    public int supplierId;// 1是艺龙 0是供应商
    /**
     * 房间数
     */
    public int roomCount;
    /**
     * 利用倒序获取产品接口所需 保留预订时间
     */
    @JSONField(name = "HoldingTimeOptions")
    public List<HoldingTimeItem> HoldingTimeOptions;
    /**
     * 最迟到达时间
     */
    public Date arriveLaterTime;
    /**
     * 黑卡最迟到达时间
     */
    public Date arriveEarlyTime;
    /**
     * 获取担保预付产品的校验版本
     */
    public int verifyVersion;
    /**
     * 惊喜属性
     */
    public JSONObject vouchUnifyInfo;

    /**
     * 携程优惠floor页
     */
    public List<DayCtripPromotion> ctripPromotionList;

    /**
     * 搜索TraceID
     */
    public String SearchTraceID;

    /**
     * 酒店马甲ID
     */
    @JSONField(name = "MaJiaID")
    public String maJiaID;

}
