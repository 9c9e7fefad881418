/*
 * Driver and taxi details returned for an order, all kept as strings. They are the response time,
 * the driver's name, phone, photo URL and position, and the taxi's company and number. Order
 * reaches this data through getResponseInfo.
 */
package com.velralio.hotel.entity;

public class ResponseInfo {
    /**
     * The time is kept as unparsed text.
     */
    private String responseTime;
    /**
     * Longitude and latitude are strings, so they must be parsed before being used as numbers.
     */
    private String driverLongitude;
    private String driverName;
    private String driverPhone;
    private String driverPhotoUrl;
    private String driverLatitude;
    private String taxiCompany;
    private String taxiNo;
    
    public String getTaxiNo() {
        return taxiNo;
    }
    
    public void setTaxiNo(String taxiNo) {
        this.taxiNo = taxiNo;
    }
    
    public String getTaxiCompany() {
        return taxiCompany;
    }
    
    public void setTaxiCompany(String taxiCompany) {
        this.taxiCompany = taxiCompany;
    }
    
    public String getDriverLatitude() {
        return driverLatitude;
    }
    
    public void setDriverLatitude(String driverLatitude) {
        this.driverLatitude = driverLatitude;
    }
    
    public String getDriverPhotoUrl() {
        return driverPhotoUrl;
    }
    
    public void setDriverPhotoUrl(String driverPhotoUrl) {
        this.driverPhotoUrl = driverPhotoUrl;
    }
    
    public String getDriverPhone() {
        return driverPhone;
    }
    
    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }
    
    public String getDriverName() {
        return driverName;
    }
    
    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }
    
    public String getDriverLongitude() {
        return driverLongitude;
    }
    
    public void setDriverLongitude(String driverLongitude) {
        this.driverLongitude = driverLongitude;
    }
    
    public String getResponseTime() {
        return responseTime;
    }
    
    public void setResponseTime(String responseTime) {
        this.responseTime = responseTime;
    }
    
}
