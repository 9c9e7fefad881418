/*
 * Serializable response for a page of reissued-invoice records. It carries an error flag, message
 * and code (defaulting to false, "" and ""), the records, their total amount and an end-of-page
 * flag. The @JSONField names on the setters tell fastjson which JSON keys fill each field when
 * parsing. Because of them, the records arrive under "reissueInvoiceList" even though the property
 * is named reissueInvoiceEntities.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * <pre>
 * 返回发票请求数据类
 * </pre>
 */
public class ReissueInvoiceListResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * <pre>
     * 返回是否有错： true为有错，false为无错
     * </pre>
     */
    private boolean IsError = false;
    /**
     * <pre>
     * 返回错误信息
     * </pre>
     */
    private String ErrorMessage = "";
    /**
     * <pre>
     * 错误编码
     * </pre>
     */
    private String ErrorCode = "";
    /**
     * <pre>
     * 补开发票记录
     * </pre>
     */
    private List<ReissueInvoiceEntity> reissueInvoiceEntities;
    /**
     * <pre>
     * 正好为合计发票金额
     * </pre>
     */
    private BigDecimal totalValidMoney;
    /**
     * <pre>
     * 是否是最后一页
     * </pre>
     */
    private boolean isEndPage;

    /**
     * The doubled "Is" comes from the field being named IsError.
     */
    public boolean isIsError() {
        return IsError;
    }

    /**
     * 返回是否有错： true为有错，false为无错
     * 
     * @param isError
     */
    @JSONField(name = "IsError")
    public void setIsError(boolean isError) {
        IsError = isError;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    /**
     * 返回错误信息
     * 
     * @param errorMessage
     */
    @JSONField(name = "ErrorMessage")
    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    /**
     * 错误编码
     * 
     * @param errorCode
     */
    @JSONField(name = "ErrorCode")
    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    /**
     * Stays null if the parsed JSON had no "reissueInvoiceList" key, so callers should check
     * before iterating.
     */
    public List<ReissueInvoiceEntity> getReissueInvoiceEntities() {
        return reissueInvoiceEntities;
    }

    /**
     * 补开发票记录
     * 
     * @param reissueInvoiceEntities
     */
    @JSONField(name = "reissueInvoiceList")
    public void setReissueInvoiceEntities(List<ReissueInvoiceEntity> reissueInvoiceEntities) {
        this.reissueInvoiceEntities = reissueInvoiceEntities;
    }

    /**
     * Kept as BigDecimal, so decimal amounts are not rounded the way double values would be; it is
     * null when absent.
     */
    public BigDecimal getTotalValidMoney() {
        return totalValidMoney;
    }

    /**
     * 正好为合计发票金额
     * 
     * @param totalValidMoney
     */
    @JSONField(name = "totalValidMoney")
    public void setTotalValidMoney(BigDecimal totalValidMoney) {
        this.totalValidMoney = totalValidMoney;
    }

    public boolean isEndPage() {
        return isEndPage;
    }

    /**
     * 是否是最后一页
     * 
     * @param isEndPage
     */
    @JSONField(name = "isEndPage")
    public void setEndPage(boolean isEndPage) {
        this.isEndPage = isEndPage;
    }

}
