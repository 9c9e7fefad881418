/*
 * Guarantee outcome bean: whether a guarantee is needed, the amount in its own currency and in
 * RMB, the currency and exchange rate, a cancel-rule text, and two integer types. The amounts are
 * stored as given, and nothing here derives the RMB amount from the other amount and the rate. The
 * BigDecimal and String fields start as null. vouchType is read as a bit set by getVouchTypeBit,
 * one flag at a time.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

public class VouchResult implements Serializable {

    private static final long serialVersionUID = 1L;
    @JSONField(name = "isNeedVouch")
    private boolean isNeedVouch;
    @JSONField(name = "vouchMoney")
    private BigDecimal vouchMoney;
    @JSONField(name = "cancelRule")
    private String cancelRule;
    @JSONField(name = "vouchMoneyRMB")
    private BigDecimal vouchMoneyRMB;
    @JSONField(name = "currency")
    private String currency;
    @JSONField(name = "exchangeRate")
    private BigDecimal exchangeRate;
    @JSONField(name = "vouchType")
    private int vouchType;
    @JSONField(name = "vouchMoneyType")
    private int vouchMoneyType;

    /**
     * Because the getter is named isNeedVouch, the JSONField keeps the key as isNeedVouch rather
     * than the needVouch that bean naming would give.
     */
    @JSONField(name = "isNeedVouch")
    public boolean isNeedVouch() {
        return isNeedVouch;
    }

    @JSONField(name = "isNeedVouch")
    public void setNeedVouch(boolean isNeedVouch) {
        this.isNeedVouch = isNeedVouch;
    }

    @JSONField(name = "vouchMoney")
    public BigDecimal getVouchMoney() {
        return vouchMoney;
    }

    @JSONField(name = "vouchMoney")
    public void setVouchMoney(BigDecimal vouchMoney) {
        this.vouchMoney = vouchMoney;
    }

    @JSONField(name = "cancelRule")
    public String getCancelRule() {
        return cancelRule;
    }

    @JSONField(name = "cancelRule")
    public void setCancelRule(String cancelRule) {
        this.cancelRule = cancelRule;
    }

    @JSONField(name = "vouchMoneyRMB")
    public BigDecimal getVouchMoneyRMB() {
        return vouchMoneyRMB;
    }

    @JSONField(name = "vouchMoneyRMB")
    public void setVouchMoneyRMB(BigDecimal vouchMoneyRMB) {
        this.vouchMoneyRMB = vouchMoneyRMB;
    }

    @JSONField(name = "currency")
    public String getCurrency() {
        return currency;
    }

    @JSONField(name = "currency")
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @JSONField(name = "exchangeRate")
    public BigDecimal getExchangeRate() {
        return exchangeRate;
    }

    @JSONField(name = "exchangeRate")
    public void setExchangeRate(BigDecimal exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    @JSONField(name = "vouchType")
    public int getVouchType() {
        return vouchType;
    }

    @JSONField(name = "vouchType")
    public void setVouchType(int vouchType) {
        this.vouchType = vouchType;
    }

    @JSONField(name = "vouchMoneyType")
    public int getVouchMoneyType() {
        return vouchMoneyType;
    }

    @JSONField(name = "vouchMoneyType")
    public void setVouchMoneyType(int vouchMoneyType) {
        this.vouchMoneyType = vouchMoneyType;
    }

    /**
     * Reads a 1-based bit of vouchType. It returns -1 for bit 0 or below; otherwise it shifts
     * right by bit minus 1 and masks the lowest bit, giving 0 or 1. Example: vouchType 5 (binary
     * 101) gives 1 for bit 1, 0 for bit 2 and 1 for bit 3. Java uses only the low five bits of an
     * int shift distance, so bit 33 reads the same flag as bit 1.
     */
    public int getVouchTypeBit(int bit) {
        if (bit <= 0) {
            return -1;
        }
        bit--;
        return (vouchType >> bit) & 0x0001;
    }

}
