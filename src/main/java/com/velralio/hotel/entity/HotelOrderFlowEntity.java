/*
 * Holds the parsed result of an order-flow query: error fields, a list of OrderFlowDetail items
 * and a sub-order status code. Callers are expected to check getIsError before trusting the list,
 * which stays null if never set.
 */
package com.velralio.hotel.entity;

import java.util.List;

public class HotelOrderFlowEntity {
    private String ErrorCode;
    private String ErrorMessage;
    private boolean IsError;
    /**
     * The list is stored and returned as the same reference, with no copy taken.
     */
    private List<OrderFlowDetail> OrderFlowDetails;
    /**
     * 子订单状态码
     * */
    private int SubOrderStatusCode;
    public List<OrderFlowDetail> getOrderFlowDetails() {
        return OrderFlowDetails;
    }

    public void setOrderFlowDetails(List<OrderFlowDetail> OrderFlowDetails) {
        this.OrderFlowDetails = OrderFlowDetails;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public boolean getIsError() {
        return IsError;
    }

    public void setIsError(boolean IsError) {
        this.IsError = IsError;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    public int getSubOrderStatusCode() {
        return SubOrderStatusCode;
    }

    public void setSubOrderStatusCode(int subOrderStatusCode) {
        SubOrderStatusCode = subOrderStatusCode;
    }
}
