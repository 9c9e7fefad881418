/*
 * Holds the parsed result of a trade-flow query: error fields plus a list of OrderTradeFlowDetail
 * items. The list's accessors are named OrderOperationInfos, and it stays null unless set.
 */
package com.velralio.hotel.entity;

import java.util.List;

public class HotelOrderTradeFlowEntity {
    private String ErrorCode;
    private String ErrorMessage;
    private boolean IsError;
    private List<OrderTradeFlowDetail> OrderOperationInfos;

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

    public List<OrderTradeFlowDetail> getOrderOperationInfos() {
        return OrderOperationInfos;
    }

    /**
     * The parameter differs from the field only in case, so the assignment needs no this.
     */
    public void setOrderOperationInfos(List<OrderTradeFlowDetail> orderOperationInfos) {
        OrderOperationInfos = orderOperationInfos;
    }
}
