/*
 * Describes one holding-time option for a room booking: display and arrival times, a no-penalty
 * cancel time, whether a guarantee is needed, and the guarantee amount, currency, type and
 * cancel-rule index. Six fields are public with setters only; the other eight are private with
 * both getters and setters. fastjson maps both groups to the keys named in their JSONField
 * annotations. Nothing here computes or validates values: booleans and ints default to false and
 * 0, and the BigDecimal and String fields to null.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 保留时间
 */
public class HoldingTimeItem implements Serializable {
    private static final long serialVersionUID = 1L;


    /**
     * 入住日期加次日凌晨两点
     */
    public String ShowTime;

    /**
     * 保留时间
     */
    public String ArriveTimeEarly;

    /**
     * 默认到店时间
     */
    public String ArriveTimeLate;

    /**
     * 保证金
     */
    public boolean NeedVouch;

    /**
     * 保留时间
     */
    public String NoPunishmentCancelTime;

    /**
     * 是否是默认保留时间
     */
    public boolean IsDefault;

    /**
     * false即时预订成功（1，即时预订 true，非即时预订 2，即时预订）
     */
    @JSONField(name = "IsrightNowArray")
    private boolean IsrightNowArray;
    /**
     * 是否只有即时预定
     */
    @JSONField(name = "isOnlyRightNowArray")
    private boolean isOnlyRightNowArray;
    /**
     * 有无保证金,1有；0无
     */
    @JSONField(name = "isVouchState")
    private boolean isVouchState;
    /**
     * 保证金币种
     */
    @JSONField(name = "currency")
    private String currency;
    /**
     * 保证金RMB
     */
    @JSONField(name = "vouchMoneyRMB")
    private BigDecimal vouchMoneyRMB;
    /**
     * 保证金金额
     */
    @JSONField(name = "vouchMoney")
    private BigDecimal vouchMoney;

    /**
     * 取消规则索引
     */
    @JSONField(name = "cancelRuleIndex")
    private int cancelRuleIndex;

    /**
     * 保证金类型（1是全额，2是首日）.
     */
    @JSONField(name = "vouchMoneyType")
    private int vouchMoneyType;

    /**
     * From this getter alone fastjson would derive the key onlyRightNowArray. The JSONField name
     * keeps isOnlyRightNowArray, matching the setter setIsOnlyRightNowArray.
     */
    @JSONField(name = "isOnlyRightNowArray")
    public boolean isOnlyRightNowArray() {
        return isOnlyRightNowArray;
    }

    @JSONField(name = "isOnlyRightNowArray")
    public void setIsOnlyRightNowArray(boolean isOnlyRightNowArray) {
        this.isOnlyRightNowArray = isOnlyRightNowArray;
    }

    /**
     * The same pinning applies here: isVouchState and setVouchState would otherwise map to the key
     * vouchState.
     */
    @JSONField(name = "isVouchState")
    public boolean isVouchState() {
        return isVouchState;
    }

    @JSONField(name = "isVouchState")
    public void setVouchState(boolean isVouchState) {
        this.isVouchState = isVouchState;
    }

    @JSONField(name = "currency")
    public String getCurrency() {
        return currency;
    }

    @JSONField(name = "currency")
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * vouchMoneyRMB and vouchMoney are stored side by side and never converted into each other
     * here. currency is a separate string that this class does not apply to either amount.
     */
    @JSONField(name = "vouchMoneyRMB")
    public BigDecimal getVouchMoneyRMB() {
        return vouchMoneyRMB;
    }

    @JSONField(name = "vouchMoneyRMB")
    public void setVouchMoneyRMB(BigDecimal vouchMoneyRMB) {
        this.vouchMoneyRMB = vouchMoneyRMB;
    }

    @JSONField(name = "vouchMoney")
    public BigDecimal getVouchMoney() {
        return vouchMoney;
    }

    @JSONField(name = "vouchMoney")
    public void setVouchMoney(BigDecimal vouchMoney) {
        this.vouchMoney = vouchMoney;
    }

    @JSONField(name = "cancelRuleIndex")
    public int getCancelRuleIndex() {
        return cancelRuleIndex;
    }

    @JSONField(name = "cancelRuleIndex")
    public void setCancelRuleIndex(int cancelRuleIndex) {
        this.cancelRuleIndex = cancelRuleIndex;
    }

    /**
     * These setters serve parsing for the public fields, which have no getters. fastjson writes
     * public fields out directly under their field names, which equal the keys annotated here.
     */
    @JSONField(name = "ShowTime")
    public void setShowTime(String showTime) {
        ShowTime = showTime;
    }

    @JSONField(name = "ArriveTimeEarly")
    public void setArriveTimeEarly(String arriveTimeEarly) {
        ArriveTimeEarly = arriveTimeEarly;
    }

    @JSONField(name = "ArriveTimeLate")
    public void setArriveTimeLate(String arriveTimeLate) {
        ArriveTimeLate = arriveTimeLate;
    }

    @JSONField(name = "NeedVouch")
    public void setNeedVouch(boolean needVouch) {
        NeedVouch = needVouch;
    }

    @JSONField(name = "NoPunishmentCancelTime")
    public void setNoPunishmentCancelTime(String noPunishmentCancelTime) {
        NoPunishmentCancelTime = noPunishmentCancelTime;
    }

    @JSONField(name = "IsDefault")
    public void setIsDefault(boolean isDefault) {
        IsDefault = isDefault;
    }

    /**
     * The JSONField name keeps the key IsrightNowArray; from this getter name alone fastjson would
     * derive isrightNowArray.
     */
    @JSONField(name = "IsrightNowArray")
    public boolean isIsrightNowArray() {
        return IsrightNowArray;
    }

    @JSONField(name = "IsrightNowArray")
    public void setIsrightNowArray(boolean isrightNowArray) {
        IsrightNowArray = isrightNowArray;
    }

    /**
     * An unset value is 0, which is neither of the two types listed in the field's comment.
     */
    @JSONField(name = "vouchMoneyType")
    public int getVouchMoneyType() {
        return vouchMoneyType;
    }

    @JSONField(name = "vouchMoneyType")
    public void setVouchMoneyType(int vouchMoneyType) {
        this.vouchMoneyType = vouchMoneyType;
    }
}
