package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

public class AdditionProductDetail implements Serializable {
    /**
     * 产品kind显示名称
     */
    @JSONField(name = "productName")
    private String productName;
    /***
     * 产品描述： orderlistitem.productName + ” ” + orderlistitem.propertyname
     */
    @JSONField(name = "additionProductDetailText")
    private String additionProductDetailText;
    /**
     * 产品kind编号
     */
    @JSONField(name = "productKindCode")
    private String productKindCode;
    /**
     * 4480接口购买对应附加产品id
     */
    @JSONField(name = "auxiliaryId")
    private long auxiliaryId;

    /**
     * 附加产品code
     */
    @JSONField(name = "productCode")
    private String productCode;
    /**
     * 附加产品消费金额
     */
    @JSONField(name = "productAmount")
    private BigDecimal productAmount;
    /**
     * 是否可理赔
     */
    @JSONField(name = "isAbleClaim")
    private boolean isAbleClaim = false;
    /**
     * 不可理赔理由描述
     */
    @JSONField(name = "claimReasonDesc")
    private String claimReasonDesc;
    /**
     * 附加产品订单状态（ db:加强卡</br> 4480接口: 完成0|未完成1</br>　
     * 	<p>
     * 		不含冻结状态： 0(待确认)|1(部分退款):同“4480接口：已完成”申请调查中状态处理|2(已退款): 同“4480接口：已完成”</br>
     * 		含冻结状态：   0(待确认)|1(部分退款):同“4480接口：已完成”申请调查中状态处理|2(已退款): 同“4480接口：已完成”|3(已冻结):同“4480接口：未完成”
     *  </p>
     */
    @JSONField(name = "additionOrderStatus")
    private int additionOrderStatus;
    /**
     * 附加产品订单状态描述
     */
    @JSONField(name = "additionOrderStatusDesc")
    private String additionOrderStatusDesc;

    /**
     * 附加产品理赔金额
     */
    @JSONField(name = "claimAmount")
    private BigDecimal claimAmount;

    /**
     * 理赔时间
     */
    @JSONField(name = "claimTime")
    private String claimTime;

    /**
     * 理赔状态 -1，未知状态；1积极响应 2 投诉已提交 3审核不通过 4处理中 5核赔中 6金赔不符 7保单已回复 8赔款异常/已完结
     */
    @JSONField(name = "claimStatus")
    private int claimStatus;

    /**
     * 理赔状态描述
     */
    @JSONField(name = "claimText")
    private String claimText;

    /**
     * 理赔跳转单位
     */
    @JSONField(name = "titleBar")
    private String titleBar;

    /**
     * 理赔跳转文案
     */
    @JSONField(name = "finishedMessage")
    private String finishedMessage;

    /**
     * 可理赔金额
     */
    @JSONField(name = "canClaimAmount")
    private BigDecimal canClaimAmount;

    /**
     * @return the productName
     */
    @JSONField(name = "productName")
    public String getProductName() {
        return productName;
    }

    /**
     * @param productName the productName to set
     */
    @JSONField(name = "productName")
    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * @return the additionProductDetailText
     */
    @JSONField(name = "additionProductDetailText")
    public String getAdditionProductDetailText() {
        return additionProductDetailText;
    }

    /**
     * @param additionProductDetailText the additionProductDetailText to set
     */
    @JSONField(name = "additionProductDetailText")
    public void setAdditionProductDetailText(String additionProductDetailText) {
        this.additionProductDetailText = additionProductDetailText;
    }

    /**
     * @return the productKindCode
     */
    @JSONField(name = "productKindCode")
    public String getProductKindCode() {
        return productKindCode;
    }

    /**
     * @param productKindCode the productKindCode to set
     */
    @JSONField(name = "productKindCode")
    public void setProductKindCode(String productKindCode) {
        this.productKindCode = productKindCode;
    }

    /**
     * @return the auxiliaryId
     */
    @JSONField(name = "auxiliaryId")
    public long getAuxiliaryId() {
        // auxiliaryId is a long, so it is 0 when the key is absent.
        return auxiliaryId;
    }

    /**
     * @param auxiliaryId the auxiliaryId to set
     */
    @JSONField(name = "auxiliaryId")
    public void setAuxiliaryId(long auxiliaryId) {
        this.auxiliaryId = auxiliaryId;
    }

    /**
     * @return the productCode
     */
    @JSONField(name = "productCode")
    public String getProductCode() {
        return productCode;
    }

    /**
     * @param productCode the productCode to set
     */
    @JSONField(name = "productCode")
    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    /**
     * @return the productAmount
     */
    @JSONField(name = "productAmount")
    public BigDecimal getProductAmount() {
        // productAmount, claimAmount and canClaimAmount are BigDecimal and null when absent.
        // Compare them with compareTo, not equals: equals treats 2.0 and 2.00 as different.
        return productAmount;
    }

    /**
     * @param productAmount the productAmount to set
     */
    @JSONField(name = "productAmount")
    public void setProductAmount(BigDecimal productAmount) {
        this.productAmount = productAmount;
    }

    /**
     * @return the isAbleClaim
     */
    @JSONField(name = "isAbleClaim")
    public boolean isAbleClaim() {
        // By bean rules, isAbleClaim() and setAbleClaim() would map to a property named ableClaim.
        // The annotations keep the JSON key as isAbleClaim, so removing them changes the wire
        // name. The field starts false, so a response without the key means not claimable.
        // claimReasonDesc is the text paired with a false value.
        return isAbleClaim;
    }

    /**
     * @param isAbleClaim the isAbleClaim to set
     */
    @JSONField(name = "isAbleClaim")
    public void setAbleClaim(boolean isAbleClaim) {
        this.isAbleClaim = isAbleClaim;
    }

    /**
     * @return the claimReasonDesc
     */
    @JSONField(name = "claimReasonDesc")
    public String getClaimReasonDesc() {
        return claimReasonDesc;
    }

    /**
     * @param claimReasonDesc the claimReasonDesc to set
     */
    @JSONField(name = "claimReasonDesc")
    public void setClaimReasonDesc(String claimReasonDesc) {
        this.claimReasonDesc = claimReasonDesc;
    }

    /**
     * @return the additionOrderStatus
     */
    @JSONField(name = "additionOrderStatus")
    public int getAdditionOrderStatus() {
        // Like AdditionProductCommon, a missing status gives 0, the same value as 待确认 (pending
        // confirmation).
        return additionOrderStatus;
    }

    /**
     * @param additionOrderStatus the additionOrderStatus to set
     */
    @JSONField(name = "additionOrderStatus")
    public void setAdditionOrderStatus(int additionOrderStatus) {
        this.additionOrderStatus = additionOrderStatus;
    }

    /**
     * @return the additionOrderStatusDesc
     */
    @JSONField(name = "additionOrderStatusDesc")
    public String getAdditionOrderStatusDesc() {
        return additionOrderStatusDesc;
    }

    /**
     * @param additionOrderStatusDesc the additionOrderStatusDesc to set
     */
    @JSONField(name = "additionOrderStatusDesc")
    public void setAdditionOrderStatusDesc(String additionOrderStatusDesc) {
        this.additionOrderStatusDesc = additionOrderStatusDesc;
    }

    /**
     * @return the claimAmount
     */
    @JSONField(name = "claimAmount")
    public BigDecimal getClaimAmount() {
        return claimAmount;
    }

    /**
     * @param claimAmount the claimAmount to set
     */
    @JSONField(name = "claimAmount")
    public void setClaimAmount(BigDecimal claimAmount) {
        this.claimAmount = claimAmount;
    }

    /**
     * @return the claimTime
     */
    @JSONField(name = "claimTime")
    public String getClaimTime() {
        // claimTime is kept as a string; it is not parsed or checked for format here.
        return claimTime;
    }

    /**
     * @param claimTime the claimTime to set
     */
    @JSONField(name = "claimTime")
    public void setClaimTime(String claimTime) {
        this.claimTime = claimTime;
    }

    /**
     * @return the claimStatus
     */
    @JSONField(name = "claimStatus")
    public int getClaimStatus() {
        // A missing key gives 0, which matches none of the listed codes. -1 is the explicit
        // unknown value, so 0 should not be read as a real state.
        return claimStatus;
    }

    /**
     * @param claimStatus the claimStatus to set
     */
    @JSONField(name = "claimStatus")
    public void setClaimStatus(int claimStatus) {
        this.claimStatus = claimStatus;
    }

    /**
     * @return the claimText
     */
    @JSONField(name = "claimText")
    public String getClaimText() {
        return claimText;
    }

    /**
     * @param claimText the claimText to set
     */
    @JSONField(name = "claimText")
    public void setClaimText(String claimText) {
        this.claimText = claimText;
    }

    /**
     * @return the titleBar
     */
    @JSONField(name = "titleBar")
    public String getTitleBar() {
        return titleBar;
    }

    /**
     * @param titleBar the titleBar to set
     */
    @JSONField(name = "titleBar")
    public void setTitleBar(String titleBar) {
        this.titleBar = titleBar;
    }

    /**
     * @return the finishedMessage
     */
    @JSONField(name = "finishedMessage")
    public String getFinishedMessage() {
        return finishedMessage;
    }

    /**
     * @param finishedMessage the finishedMessage to set
     */
    @JSONField(name = "finishedMessage")
    public void setFinishedMessage(String finishedMessage) {
        this.finishedMessage = finishedMessage;
    }

    /**
     * @return the canClaimAmount
     */
    @JSONField(name = "canClaimAmount")
    public BigDecimal getCanClaimAmount() {
        // Held apart from claimAmount. Nothing here keeps claimAmount within canClaimAmount.
        return canClaimAmount;
    }

    /**
     * @param canClaimAmount the canClaimAmount to set
     */
    @JSONField(name = "canClaimAmount")
    public void setCanClaimAmount(BigDecimal canClaimAmount) {
        this.canClaimAmount = canClaimAmount;
    }

    /**
     * 是否为附加产品配置中的4480免除此类附加产品
     * 
     * @return
     */
    @JSONField(serialize = false)
    public boolean isAdditionFree() {
        // Uses AdditionProduct's suffix constants, so both classes classify codes the same way.
        // Both codes must be non-null, or this throws NullPointerException. The result is not
        // serialized.
        return getProductCode().endsWith(AdditionProduct.ADDITION_CODE_FREE)
                && getProductKindCode().endsWith(AdditionProduct.ADDITION_KIND_CODE_FREE);
    }
}
