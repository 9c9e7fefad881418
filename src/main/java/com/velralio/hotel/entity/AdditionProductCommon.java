package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AdditionProductCommon implements Serializable {
    /**
     * 订单号
     */
    @JSONField(name = "orderId")
    private long orderId;
    /**
     * 子订单号
     */
    @JSONField(name = "additionOrderId")
    private long additionOrderId;
    /**
     * 产品kindcode
     */
    @JSONField(name = "productKindCode")
    private String productKindCode;
    /**
     * 产品code
     */
    @JSONField(name = "productCode")
    private String productCode;
    /**
     * 附加产品订单状态（ db:加强卡</br> 4480接口:　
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
     * @return the orderId
     */
    @JSONField(name = "orderId")
    public long getOrderId() {
        // orderId and additionOrderId are longs, so both are 0 when absent. additionOrderId names
        // the sub-order under orderId.
        return orderId;
    }

    /**
     * @param orderId the orderId to set
     */
    @JSONField(name = "orderId")
    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    /**
     * @return the additionOrderId
     */
    @JSONField(name = "additionOrderId")
    public long getAdditionOrderId() {
        return additionOrderId;
    }

    /**
     * @param additionOrderId the additionOrderId to set
     */
    @JSONField(name = "additionOrderId")
    public void setAdditionOrderId(long additionOrderId) {
        this.additionOrderId = additionOrderId;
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
     * @return the additionOrderStatus
     */
    @JSONField(name = "additionOrderStatus")
    public int getAdditionOrderStatus() {
        // A missing status deserializes as 0, the same value as 待确认 (pending confirmation). Absent
        // data therefore cannot be told apart from that status.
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
}
