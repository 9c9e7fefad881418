/*
 * Holds the activation red-packet figures for one record: total amount, count, the amount about to
 * expire, and a type code with its display name. It extends BaseParam and adds only plain fields
 * with getters and setters, so nothing is computed or checked here.
 */
package com.velralio.hotel.entity;

/**
 * 激活红包记录实体类
 *
 */
public class ActiveBonusRecord extends BaseParam {

    /**
     * Fixed serialization id for this record type.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Nothing in this class compares rechargeType against these code constants, and its setter
     * accepts any string.
     */
    public static final String RECHARGETYPE_BOTAO = "103092";

    public static final String RECHARGETYPE_RUJIA = "103093";
    /**
     * 酒店专享
     */
    public static final String RECHARGETYPE_HOTEL = "103094";
    /**
     * 火车票专享
     */
    public static final String RECHARGETYPE_TRAIN = "103095";
    /**
     * 通用
     */
    public static final String RECHARGETYPE_COMMON = "103098";
    /**
     * 激活红包金额
     */
    private double amountFee;
    /**
     * 激活红包数量
     */
    private int num;

    /**
     * 即将过期红包金额
     */
    private double soonExpireAmountFee;

    /**
     * @return the soonExpireAmountFee
     */
    public double getSoonExpireAmountFee() {
        // Kept apart from amountFee; nothing here checks that the soon-to-expire part stays within
        // the total.
        return soonExpireAmountFee;
    }

    /**
     * @param soonExpireAmountFee the soonExpireAmountFee to set
     */
    public void setSoonExpireAmountFee(double soonExpireAmountFee) {
        this.soonExpireAmountFee = soonExpireAmountFee;
    }

    /**
     * 类型
     */
    private String rechargeType;

    /**
     * Stored on its own, so setting rechargeType never updates this name; callers must keep the
     * two in step.
     */
    private String rechargeTypeName;

    public double getAmountFee() {
        return amountFee;
    }

    /**
     * A double, so sums of many amounts carry binary rounding and are not exact decimal money.
     */
    public void setAmountFee(double amountFee) {
        this.amountFee = amountFee;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(String rechargeType) {
        this.rechargeType = rechargeType;
    }

    public String getRechargeTypeName() {
        return rechargeTypeName;
    }

    public void setRechargeTypeName(String rechargeTypeName) {
        this.rechargeTypeName = rechargeTypeName;
    }

}
