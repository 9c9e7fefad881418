package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

public class AdditionProduct implements Serializable {
    // 4480免除此类附加产品配置
    public static final String ADDITION_CODE_FREE = "FreeRefund";
    /**
     * Both constants are suffixes, not whole codes: isAdditionFree tests them with endsWith, so
     * any code ending in them qualifies.
     */
    public static final String ADDITION_KIND_CODE_FREE = "FreeRefundKind";

    /**
     * 产品kind code
     */
    @JSONField(name = "productKindCode")
    private String productKindCode;
    /**
     * 产品kind 展示名称
     */
    @JSONField(name = "productKindName")
    private String productKindName;
    /**
     * 产品code
     */
    @JSONField(name = "productCode")
    private String productCode;
    /**
     * 产品展示名称
     */
    @JSONField(name = "productName")
    private String productName;
    /**
     * 购买数量
     */
    @JSONField(name = "quantity")
    private int quantity;
    /**
     * 购买总金额
     */
    @JSONField(name = "amount")
    private BigDecimal amount;
    /**
     * 购买产品形式（组： 0独立，1组合）
     */
    @JSONField(name = "priceType")
    private int priceType;
    /**
     * 客户买价
     */
    @JSONField(name = "sellingPrice")
    private BigDecimal sellingPrice;
    /**
     * 客户赔价
     */
    @JSONField(name = "claimPrice")
    private BigDecimal claimPrice;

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
     * @return the productKindName
     */
    @JSONField(name = "productKindName")
    public String getProductKindName() {
        return productKindName;
    }

    /**
     * @param productKindName the productKindName to set
     */
    @JSONField(name = "productKindName")
    public void setProductKindName(String productKindName) {
        this.productKindName = productKindName;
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
     * @return the quantity
     */
    @JSONField(name = "quantity")
    public int getQuantity() {
        return quantity;
    }

    /**
     * @param quantity the quantity to set
     */
    @JSONField(name = "quantity")
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * @return the amount
     */
    @JSONField(name = "amount")
    public BigDecimal getAmount() {
        return amount;
    }

    /**
     * @param amount the amount to set
     */
    @JSONField(name = "amount")
    public void setAmount(BigDecimal amount) {
        // amount is the total for all units, per the field comment. Nothing here checks that it
        // equals quantity times sellingPrice. It is null when the key is absent.
        this.amount = amount;
    }

    /**
     * @return the priceType
     */
    @JSONField(name = "priceType")
    public int getPriceType() {
        return priceType;
    }

    /**
     * @param priceType the priceType to set
     */
    @JSONField(name = "priceType")
    public void setPriceType(int priceType) {
        // A missing key gives 0, which reads as 独立 (independent) under the field comment.
        this.priceType = priceType;
    }

    /**
     * @return the sellingPrice
     */
    @JSONField(name = "sellingPrice")
    public BigDecimal getSellingPrice() {
        return sellingPrice;
    }

    /**
     * @param sellingPrice the sellingPrice to set
     */
    @JSONField(name = "sellingPrice")
    public void setSellingPrice(BigDecimal sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    /**
     * @return the claimPrice
     */
    @JSONField(name = "claimPrice")
    public BigDecimal getClaimPrice() {
        return claimPrice;
    }

    /**
     * @param claimPrice the claimPrice to set
     */
    @JSONField(name = "claimPrice")
    public void setClaimPrice(BigDecimal claimPrice) {
        this.claimPrice = claimPrice;
    }

    /**
     * 是否为附加产品配置中的4480免除此类附加产品
     * 
     * @return
     */
    @JSONField(serialize = false)
    public boolean isAdditionFree() {
        // True only when both codes match, e.g. productCode "XFreeRefund" with productKindCode
        // "XFreeRefundKind"; a matching productCode alone is not enough. A null code throws
        // NullPointerException. serialize = false keeps this computed flag out of JSON output.
        return getProductCode().endsWith(ADDITION_CODE_FREE) && getProductKindCode().endsWith(ADDITION_KIND_CODE_FREE);
    }
}
