/*
 * Carries a response saying whether a repair invoice can be issued, for what amount, and which
 * invoice types are on offer. fastjson maps it to and from JSON through the annotated accessors.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class GetRepairInvoiceStatusResp implements Serializable{
    private static final long serialVersionUID = 1L;
    /**
     * The JSONField name on the field, getter and setter keeps the JSON key as isCanRepairInvoice.
     * From the accessor names isCanRepairInvoice and setCanRepairInvoice alone, fastjson would
     * derive the key canRepairInvoice.
     */
    @JSONField(name="isCanRepairInvoice")
    private boolean isCanRepairInvoice;
    @JSONField(name="repairInvoiceAmount")
    private BigDecimal repairInvoiceAmount;
    @JSONField(name="invoiceTypeList")
    private List<InvoiceType> invoiceTypeList;

    @JSONField(name="isCanRepairInvoice")
    public boolean isCanRepairInvoice() {
        return isCanRepairInvoice;
    }
    @JSONField(name="isCanRepairInvoice")
    public void setCanRepairInvoice(boolean isCanRepairInvoice) {
        this.isCanRepairInvoice = isCanRepairInvoice;
    }
    @JSONField(name="repairInvoiceAmount")
    public BigDecimal getRepairInvoiceAmount() {
        return repairInvoiceAmount;
    }
    @JSONField(name="repairInvoiceAmount")
    public void setRepairInvoiceAmount(BigDecimal repairInvoiceAmount) {
        this.repairInvoiceAmount = repairInvoiceAmount;
    }
    /**
     * Null until set, or when the parsed JSON lacks this key.
     */
    @JSONField(name="invoiceTypeList")
    public List<InvoiceType> getInvoiceTypeList() {
        return invoiceTypeList;
    }
    @JSONField(name="invoiceTypeList")
    public void setInvoiceTypeList(List<InvoiceType> invoiceTypeList) {
        this.invoiceTypeList = invoiceTypeList;
    }
}
