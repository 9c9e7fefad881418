/*
 * Serializable response holder for a customer query: error code, error message, error flag, a
 * total count and the list of customers.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotelCustomerListEntity implements Serializable {
    /**
     * Fixed so that serialized instances stay readable across compatible changes to the fields.
     */
    private static final long serialVersionUID = -1409919112406001683L;
    //返回的错误码
    private String ErrorCode;
    //返回的错误信息
    private String ErrorMessage;
    //是否有错误
    private boolean IsError;
    //联系人总数
    private int TotalCount;
    //客人列表
    private List<HotelCustomerEntity> Customers = new ArrayList<HotelCustomerEntity>();

    /**
     * Customers is set both here and at its declaration, so getCustomers returns a non-null list
     * until setCustomers replaces it, possibly with null.
     */
    public HotelCustomerListEntity() {
        Customers = new ArrayList<HotelCustomerEntity>();
    }

    public List<HotelCustomerEntity> getCustomers() {
        return Customers;
    }

    public void setCustomers(List<HotelCustomerEntity> customers) {
        Customers = customers;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    /**
     * Uses a get prefix for the boolean rather than is.
     */
    public boolean getIsError() {
        return IsError;
    }

    public void setIsError(boolean isError) {
        IsError = isError;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

}
