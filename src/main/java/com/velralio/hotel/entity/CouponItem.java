/*
 * Holds one coupon's ids, card number, face value, code, status and validity dates as public
 * fields, and prints itself as JSON text. The read-only accessors carry fastjson name annotations,
 * so serialized keys keep the capitalized field names. With no setters, values are assigned to the
 * fields directly.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

public class CouponItem extends BaseParam {
    public static final String TAG = "CouponItem";
    private static final long serialVersionUID = 1L;

    /**
     * Numeric fields start at 0 and the code and both dates at null. With fastjson's default
     * settings null values are left out, so toString on an unfilled coupon prints only its numeric
     * keys.
     */
    public CouponItem() {
        CouponId = 0L;
        CouponTypeId = 0L;
        CardNo = 0L;
        CouponValue = 0;
        CouponCode = null;
        Status = 0;
        EffectiveDateFrom = null;
        EffectiveDateTo = null;
    }

    /**
     * 优惠券编号
     */
    public long CouponId;
    /**
     * 优惠券类型编号
     */
    public long CouponTypeId;
    /**
     * 优惠卡卡号
     */
    public long CardNo;
    /**
     * 优惠券面值
     */
    public int CouponValue;
    /**
     * 优惠券代码
     */
    public String CouponCode;
    /**
     * 优惠券状态
     */
    public int Status;
    /**
     * 有效期开始日期
     */
    public String EffectiveDateFrom;
    /**
     * 有效期结束日期
     */
    public String EffectiveDateTo;

    @JSONField(name = "CouponId")
    public long getCouponId() {
        return CouponId;
    }
    @JSONField(name = "CouponTypeId")
    public long getCouponTypeId() {
        return CouponTypeId;
    }
    @JSONField(name = "CouponCode")
    public String getCouponCode() {
        return CouponCode;
    }
    @JSONField(name = "Status")
    public int getStatus() {
        return Status;
    }
    @JSONField(name = "EffectiveDateFrom")
    public String getEffectiveDateFrom() {
        return EffectiveDateFrom;
    }
    @JSONField(name = "EffectiveDateTo")
    public String getEffectiveDateTo() {
        return EffectiveDateTo;
    }
    @JSONField(name = "CardNo")
    public long getCardNo() {
        return CardNo;
    }
    @JSONField(name = "CouponValue")
    public int getCouponValue() {
        return CouponValue;
    }
    /**
     * 以JSON形式输出
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
