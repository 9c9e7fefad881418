package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * One page of order list results; IsEnd tells whether this page is the last.
 */
public class HotelOrderListEntity {

    private String ErrorCode;
    private String ErrorMessage;
    private boolean IsError;
    private int TotalCount;
    /**
     * No default value, so getOrders returns null until the list is set.
     */
    private List<HotelOrderEntity> Orders;
    private boolean IsEnd;

    /**
     * @return the errorCode
     */
    public String getErrorCode() {
        return ErrorCode;
    }

    /**
     * @param errorCode the errorCode to set
     */
    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    /**
     * @return the errorMessage
     */
    public String getErrorMessage() {
        return ErrorMessage;
    }

    /**
     * @param errorMessage the errorMessage to set
     */
    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    /**
     * @return the isError
     */
    public boolean getIsError() {
        return IsError;
    }

    /**
     * @param isError the isError to set
     */
    public void setIsError(boolean isError) {
        IsError = isError;
    }

    /**
     * @return the orders
     */
    @JSONField(name = "Orders")
    public List<HotelOrderEntity> getOrders() {
        return Orders;
    }

    /**
     * @param orders the orders to set
     */
    @JSONField(name = "Orders")
    public void setOrders(List<HotelOrderEntity> orders) {
        Orders = orders;
    }

    /**
     * @return the totalCount
     */
    public int getTotalCount() {
        return TotalCount;
    }

    /**
     * @param totalCount the totalCount to set
     */
    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    /**
     * 是否结束，true为到达最后。
     */
    public boolean isIsEnd() {
        // Stays false unless it is set.
        return IsEnd;
    }

    public void setIsEnd(boolean isEnd) {
        IsEnd = isEnd;
    }
}
