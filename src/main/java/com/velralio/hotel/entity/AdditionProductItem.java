package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Adds package pricing to AdditionProduct and inherits its codes, amounts and isAdditionFree.
 * productAmount here is separate from the inherited amount and sellingPrice; nothing ties them
 * together.
 */
public class AdditionProductItem extends AdditionProduct implements Serializable {
    /**
     * 打包价
     */
    @JSONField(name = "productAmount")
    private BigDecimal productAmount;

    /**
     * 打包成本价 折扣前的价格
     */
    @JSONField(name = "productAmountC")
    private BigDecimal productAmountC;

    /***
     * 能否赔付描述
     */
    @JSONField(name = "claimDes")
    private String claimDes;

    /**
     * productShowName is separate from the inherited productName. Each one is set on its own.
     */
    @JSONField(name = "productShowName")
    private String productShowName;

    /**
     * @return the productAmount
     */
    @JSONField(name = "productAmount")
    public BigDecimal getProductAmount() {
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
     * @return the productAmountC
     */
    @JSONField(name = "productAmountC")
    public BigDecimal getProductAmountC() {
        return productAmountC;
    }

    /**
     * @param productAmountC the productAmountC to set
     */
    @JSONField(name = "productAmountC")
    public void setProductAmountC(BigDecimal productAmountC) {
        this.productAmountC = productAmountC;
    }

    /**
     * @return the claimDes
     */
    @JSONField(name = "claimDes")
    public String getClaimDes() {
        return claimDes;
    }

    /**
     * @param claimDes the claimDes to set
     */
    @JSONField(name = "claimDes")
    public void setClaimDes(String claimDes) {
        this.claimDes = claimDes;
    }

    /**
     * @return the productShowName
     */
    @JSONField(name = "productShowName")
    public String getProductShowName() {
        return productShowName;
    }

    /**
     * @param productShowName the productShowName to set
     */
    @JSONField(name = "productShowName")
    public void setProductShowName(String productShowName) {
        this.productShowName = productShowName;
    }
}
