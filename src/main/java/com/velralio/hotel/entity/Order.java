/*
 * Groups one order's status, id, time and driver number as strings with its supplier, request and
 * response details. ResponseInfo carries the driver and taxi data. Unlike most entities here, it
 * does not implement Serializable. The nested objects stay null until their setters are called.
 */
package com.velralio.hotel.entity;

public class Order {
    /**
     * Status and status description are separate fields, so setting one never updates the other.
     */
    private String orderStatus;
    private String orderId;
    private String orderTime;
    private String driverNum;
    private SupplierInfo supplierInfo;
    private RequestInfo requestInfo;
    /**
     * The driver's name, phone, photo, position and taxi details are reached through this object.
     */
    private ResponseInfo responseInfo;
    private String orderStatusDesc;
    
    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }
    
    public void setResponseInfo(ResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }
    
    public String getDriverNum() {
        return driverNum;
    }
    
    public void setDriverNum(String driverNum) {
        this.driverNum = driverNum;
    }
    
    public RequestInfo getRequestInfo() {
        return requestInfo;
    }
    
    public void setRequestInfo(RequestInfo requestInfo) {
        this.requestInfo = requestInfo;
    }
    
    public String getOrderTime() {
        return orderTime;
    }
    
    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }
    
    public SupplierInfo getSupplierInfo() {
        return supplierInfo;
    }
    
    public void setSupplierInfo(SupplierInfo supplierInfo) {
        this.supplierInfo = supplierInfo;
    }
    
    public String getOrderStatus() {
        return orderStatus;
    }
    
    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }
    
    public String getOrderId() {
        return orderId;
    }
    
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    
}
