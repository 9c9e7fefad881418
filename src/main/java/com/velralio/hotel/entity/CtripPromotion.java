/*
 * Describes one promotion attached to a rate: its id, type codes, tag and description text,
 * granted rights, policy and rule ids, and sale-price and cost-price discount amounts. Each
 * private field and both of its accessors carry the same fastjson name, so the JSON keys equal the
 * Java names whether serializing or parsing. Values pass through the setters unchecked, and the
 * class holds no logic beyond storage.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class CtripPromotion implements Serializable{
    private static final long serialVersionUID = 1L;
    public static final int CTRIP_PROMOTION_TYPE_SEPCIAL = 1;//低价房
    public static final int CTRIP_PROMOTION_TYPE_NEWCUSTOMER = 2;//新客特价
    public static final int CTRIP_PROMOTION_TYPE_MEMBER = 3;//会员政策
	
    /**
     * 促销活动标识
     */
    @JSONField(name = "promotionId")
    private long promotionId;
    
    /**
     * 活动类型
     */
    @JSONField(name = "promotionCtripType")
    private int promotionCtripType;
    
    /**
     * 活动标签 卖点 例如 ：住2晚送酒店免费早餐
     */
    @JSONField(name = "promotionTag")
    private String promotionTag;
    
    /**
     * 活动描述
     * 返回政策具体描述
     */
    @JSONField(name = "promotionDesc")
    private String promotionDesc;
    
    /**
     * 权益
     */
    @JSONField(name = "rights")
    private List<Integer> rights;

    /**
     * 政策id
     */
    @JSONField(name = "policyId")
    private long policyId;

    /**
     * 规则id
     */
    @JSONField(name = "ruleId")
    private long ruleId;

    /**
     * 活动类型
     */
    @JSONField(name = "promotionType")
    private int promotionType;

    /**
    * scp 卖价优惠金额
    */
    @JSONField(name = "salePrieDiscount")
    private double salePrieDiscount;

    /**
     * scp 成本价优惠金额
     */
    @JSONField(name = "saleCostDiscount")
    private double saleCostDiscount;

    /**
     * 促销类型 ，促销标签
     */
    @JSONField(name = "ctripTagAdditionName")
    private String ctripTagAdditionName;

    /**
     * The getter repeats the field's annotation, so serialization uses the same key whichever
     * member fastjson picks up.
     */
    @JSONField(name = "promotionId")
    public long getPromotionId() {
        return promotionId;
    }
    @JSONField(name = "promotionId")
    public void setPromotionId(long promotionId) {
        this.promotionId = promotionId;
    }
    /**
     * Two separate type fields exist, promotionCtripType and promotionType, each with its own key;
     * setting one leaves the other unchanged.
     */
    @JSONField(name = "promotionCtripType")
    public int getPromotionCtripType() {
        return promotionCtripType;
    }
    @JSONField(name = "promotionCtripType")
    public void setPromotionCtripType(int promotionCtripType) {
        this.promotionCtripType = promotionCtripType;
    }
    @JSONField(name = "promotionTag")
    public String getPromotionTag() {
        return promotionTag;
    }
    @JSONField(name = "promotionTag")
    public void setPromotionTag(String promotionTag) {
        this.promotionTag = promotionTag;
    }
    @JSONField(name = "promotionDesc")
    public String getPromotionDesc() {
        return promotionDesc;
    }
    @JSONField(name = "promotionDesc")
    public void setPromotionDesc(String promotionDesc) {
        this.promotionDesc = promotionDesc;
    }
    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object; it
     * is null until set or parsed.
     */
    @JSONField(name = "rights")
    public List<Integer> getRights() {
        return rights;
    }
    @JSONField(name = "rights")
    public void setRights(List<Integer> rights) {
        this.rights = rights;
    }
    @JSONField(name = "policyId")
    public long getPolicyId() {
        return policyId;
    }
    @JSONField(name = "policyId")
    public void setPolicyId(long policyId) {
        this.policyId = policyId;
    }
    /**
     * Policy and rule ids are primitive longs and read 0 when they are absent from the JSON.
     */
    @JSONField(name = "ruleId")
    public long getRuleId() {
        return ruleId;
    }
    @JSONField(name = "ruleId")
    public void setRuleId(long ruleId) {
        this.ruleId = ruleId;
    }
    @JSONField(name = "promotionType")
    public int getPromotionType() {
        return promotionType;
    }
    @JSONField(name = "promotionType")
    public void setPromotionType(int promotionType) {
        this.promotionType = promotionType;
    }
    /**
     * The annotation spells the key salePrieDiscount, and the JSON data must use that exact
     * spelling for this value to be read; changing the annotation changes the key.
     */
    @JSONField(name = "salePrieDiscount")
    public double getSalePrieDiscount() {
        return salePrieDiscount;
    }
    @JSONField(name = "salePrieDiscount")
    public void setSalePrieDiscount(double salePrieDiscount) {
        this.salePrieDiscount = salePrieDiscount;
    }
    /**
     * Discount amounts are doubles, so sums of them carry binary rounding, and a value of 0 means
     * either no discount or a missing key.
     */
    @JSONField(name = "saleCostDiscount")
    public double getSaleCostDiscount() {
        return saleCostDiscount;
    }
    @JSONField(name = "saleCostDiscount")
    public void setSaleCostDiscount(double saleCostDiscount) {
        this.saleCostDiscount = saleCostDiscount;
    }
    @JSONField(name = "ctripTagAdditionName")
    public String getCtripTagAdditionName() {
        return ctripTagAdditionName;
    }
    @JSONField(name = "ctripTagAdditionName")
    public void setCtripTagAdditionName(String ctripTagAdditionName) {
        this.ctripTagAdditionName = ctripTagAdditionName;
    }

}
