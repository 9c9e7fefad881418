/*
 * Carries one page of resale orders to and from JSON with fastjson. The outer object holds the
 * page's order list and a flag for whether another page exists. Each ResaleOrderDetailResp in the
 * list holds one order's hotel, room, stay, money and status data. Every field except
 * CloseResaleDateTip is pinned to a JSON key by a JSONField annotation, so the keys come from
 * those strings and not from the Java field names. Apart from the PayAmount and tip defaults, both
 * types only store what callers set.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class HotelResaleOrderListResponse implements Serializable {

    private static final long serialVersionUID = 1L;
    
    /**
     * The key keeps the capital R given here, unlike the lower camel hasNextPage below; the
     * annotation, not the field name, decides the key fastjson writes.
     */
    @JSONField(name = "ResaleOrderList")
    private List<ResaleOrderDetailResp> resaleOrderList;
    /**
     * Primitive boolean, so it is false until set, including when the JSON omits the key; there is
     * no null state to tell an absent value from a plain false.
     */
    @JSONField(name = "hasNextPage")
    private boolean hasNextPage;

    
    /**
     * @return resaleOrderList
     */
    public List<ResaleOrderDetailResp> getResaleOrderList() {
        // Returns the stored list itself, not a copy, so changes made through it show up in this
        // response; it is null until set.
        return resaleOrderList;
    }

    
    /**
     * @param resaleOrderList
     */
    public void setResaleOrderList(List<ResaleOrderDetailResp> resaleOrderList) {
        this.resaleOrderList = resaleOrderList;
    }

    
    /**
     * @return hasNextPage
     */
    public boolean isHasNextPage() {
        return hasNextPage;
    }

    
    /**
     * @param hasNextPage
     */
    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }


    /**
     * Non-static inner class: under Java rules each instance holds a reference to an enclosing
     * HotelResaleOrderListResponse and is created with outer.new ResaleOrderDetailResp(), and Java
     * serialization of an instance also writes that enclosing object.
     */
    public class ResaleOrderDetailResp implements Serializable {
        
        private static final long serialVersionUID = 1L;
        /**
         * SHotelID, MHotelID and their name fields keep capitalised Java names; their setters
         * assign the fields without a this qualifier because each parameter differs from its field
         * in the first letter.
         */
        @JSONField(name = "SHotelID")
        private String SHotelID;
        @JSONField(name = "MHotelID")
        private String MHotelID;
        @JSONField(name = "MHotelName")
        private String MHotelName;
        @JSONField(name = "SHotelName")
        private String SHotelName;
        /**
         * RatePlanID is held as an Integer, so it is null when absent, whereas RoomTypeID is a
         * String.
         */
        @JSONField(name = "RatePlanID")
        private Integer ratePlanID;
        @JSONField(name = "RatePlanName")
        private String ratePlanName;
        @JSONField(name = "RoomTypeID")
        private String roomTypeID;
        @JSONField(name = "RoomTypeName")
        private String roomTypeName;
        /**
         * ArriveDate and LeaveDate are java.util.Date values; nothing here checks that LeaveDate
         * follows ArriveDate or that NightNum matches the gap between them.
         */
        @JSONField(name = "ArriveDate")
        private Date arriveDate;
        @JSONField(name = "LeaveDate")
        private Date leaveDate;
        /**
         * Boxed Integer counts are null, not zero, when the JSON omits them, so unboxing them for
         * arithmetic needs a null check first.
         */
        @JSONField(name = "RoomNum")
        private Integer roomNum;
        @JSONField(name = "NightNum")
        private Integer nightNum;
        /**
         * The money and rate fields below are BigDecimal and start as null, except PayAmount. No
         * field is computed from the others in this class, so ResaleAmount, Income and SumPrice
         * only hold what was set.
         */
        @JSONField(name = "ResaleRate")
        private BigDecimal resaleRate;
        @JSONField(name = "ResaleAmount")
        private BigDecimal resaleAmount;
        /**
         * The key string CommisionRate must be kept letter for letter; the lowercase commision key
         * further down belongs to a separate field.
         */
        @JSONField(name = "CommisionRate")
        private BigDecimal commisionRate;
        @JSONField(name = "Income")
        private BigDecimal income;
        @JSONField(name = "SumPrice")
        private BigDecimal sumPrice;
        /**
         * Defaults to BigDecimal.ZERO, so getPayAmount returns zero rather than null when no
         * PayAmount value was set; a setPayAmount(null) call still replaces it with null.
         */
        @JSONField(name = "PayAmount")
        private BigDecimal payAmount = BigDecimal.ZERO;
        /**
         * The status code is a Short stored beside a description and a colour string that are set
         * independently, and this class never derives one from another. The code's key is
         * capitalised, while resaleStatusDesc and resaleStatusColorHex use lower camel keys.
         */
        @JSONField(name = "ResaleStatus")
        private Short resaleStatus;
        @JSONField(name = "resaleStatusDesc")
        private String resaleStatusDesc;
        @JSONField(name = "resaleStatusColorHex")
        private String resaleStatusColorHex;
        /**
         * Separate from CommisionRate; this one has the lowercase key commision.
         */
        @JSONField(name = "commision")
        private BigDecimal commision;
        /**
         * SettleStatus pairs with settleStatusDesc in the same way, with the same mix of key
         * casing.
         */
        @JSONField(name = "SettleStatus")
        private Short settleStatus;
        @JSONField(name = "settleStatusDesc")
        private String settleStatusDesc;
        /**
         * The list is stored as given and is null when the JSON has no Actions key, so code
         * iterating it must check for null.
         */
        @JSONField(name = "Actions")
        private List<OrderStatusAction> actions;
        @JSONField(name = "ResaleCreateTime")
        private Date resaleCreateTime;
        @JSONField(name = "OrderId")
        private String orderId;
        @JSONField(name = "CloseResaleDate")
        private Date closeResaleDate;
        /**
         * The only field without a JSONField annotation, so its JSON key follows the getter and
         * setter names rather than being pinned. It starts as an empty string, so
         * getCloseResaleDateTip is non-null unless null is set.
         */
        private String CloseResaleDateTip = "";
        @JSONField(name = "TotalCashBackAmount")
        private BigDecimal totalCashBackAmount;

        
        
        /**
         * @return resaleStatusColorHex
         */
        public String getResaleStatusColorHex() {
            return resaleStatusColorHex;
        }

        
        /**
         * @param resaleStatusColorHex
         */
        public void setResaleStatusColorHex(String resaleStatusColorHex) {
            this.resaleStatusColorHex = resaleStatusColorHex;
        }

        public BigDecimal getCommision() {
            return commision;
        }
        
        public void setCommision(BigDecimal commision) {
            this.commision = commision;
        }
        
        public String getCloseResaleDateTip() {
            return CloseResaleDateTip;
        }


        
        /**
         * @param closeResaleDateTip
         */
        public void setCloseResaleDateTip(String closeResaleDateTip) {
            CloseResaleDateTip = closeResaleDateTip;
        }

        
        /**
         * @return totalCashBackAmount
         */
        public BigDecimal getTotalCashBackAmount() {
            return totalCashBackAmount;
        }

        
        /**
         * @param totalCashBackAmount
         */
        public void setTotalCashBackAmount(BigDecimal totalCashBackAmount) {
            this.totalCashBackAmount = totalCashBackAmount;
        }

        public Short getResaleStatus() {
            return resaleStatus;
        }
        
        public void setResaleStatus(Short resaleStatus) {
            this.resaleStatus = resaleStatus;
        }
        
        public String getResaleStatusDesc() {
            return resaleStatusDesc;
        }
        
        public void setResaleStatusDesc(String resaleStatusDesc) {
            this.resaleStatusDesc = resaleStatusDesc;
        }
        
        public Short getSettleStatus() {
            return settleStatus;
        }
        
        public void setSettleStatus(Short settleStatus) {
            this.settleStatus = settleStatus;
        }
        
        public String getSettleStatusDesc() {
            return settleStatusDesc;
        }
        
        public void setSettleStatusDesc(String settleStatusDesc) {
            this.settleStatusDesc = settleStatusDesc;
        }
        
        public String getSHotelID() {
            return SHotelID;
        }
        
        public void setSHotelID(String sHotelID) {
            SHotelID = sHotelID;
        }
        
        public String getMHotelID() {
            return MHotelID;
        }
        
        public void setMHotelID(String mHotelID) {
            MHotelID = mHotelID;
        }
        
        public String getMHotelName() {
            return MHotelName;
        }
        
        public void setMHotelName(String mHotelName) {
            MHotelName = mHotelName;
        }
        
        public String getSHotelName() {
            return SHotelName;
        }
        
        public void setSHotelName(String sHotelName) {
            SHotelName = sHotelName;
        }
        
        public Integer getRatePlanID() {
            return ratePlanID;
        }
        
        public void setRatePlanID(Integer ratePlanID) {
            this.ratePlanID = ratePlanID;
        }
        
        public String getRatePlanName() {
            return ratePlanName;
        }
        
        public void setRatePlanName(String ratePlanName) {
            this.ratePlanName = ratePlanName;
        }
        
        public String getRoomTypeID() {
            return roomTypeID;
        }
        
        public void setRoomTypeID(String roomTypeID) {
            this.roomTypeID = roomTypeID;
        }
        
        public String getRoomTypeName() {
            return roomTypeName;
        }
        
        public void setRoomTypeName(String roomTypeName) {
            this.roomTypeName = roomTypeName;
        }
        
        public Date getArriveDate() {
            return arriveDate;
        }
        
        public void setArriveDate(Date arriveDate) {
            this.arriveDate = arriveDate;
        }
        
        public Date getLeaveDate() {
            return leaveDate;
        }
        
        public void setLeaveDate(Date leaveDate) {
            this.leaveDate = leaveDate;
        }
        
        public Integer getRoomNum() {
            return roomNum;
        }
        
        public void setRoomNum(Integer roomNum) {
            this.roomNum = roomNum;
        }
        
        public Integer getNightNum() {
            return nightNum;
        }
        
        public void setNightNum(Integer nightNum) {
            this.nightNum = nightNum;
        }
        
        public BigDecimal getResaleAmount() {
            return resaleAmount;
        }
        
        public void setResaleAmount(BigDecimal resaleAmount) {
            this.resaleAmount = resaleAmount;
        }
        
        public BigDecimal getCommisionRate() {
            return commisionRate;
        }
        
        public void setCommisionRate(BigDecimal commisionRate) {
            this.commisionRate = commisionRate;
        }
        
        public BigDecimal getIncome() {
            return income;
        }
        
        public void setIncome(BigDecimal income) {
            this.income = income;
        }
        
        public BigDecimal getSumPrice() {
            return sumPrice;
        }
        
        public void setSumPrice(BigDecimal sumPrice) {
            this.sumPrice = sumPrice;
        }
        
        public BigDecimal getPayAmount() {
            return payAmount;
        }
        
        public void setPayAmount(BigDecimal payAmount) {
            this.payAmount = payAmount;
        }
        
        public Date getResaleCreateTime() {
            return resaleCreateTime;
        }
        
        public void setResaleCreateTime(Date resaleCreateTime) {
            this.resaleCreateTime = resaleCreateTime;
        }

        
        /**
         * @return actions
         */
        public List<OrderStatusAction> getActions() {
            return actions;
        }

        
        /**
         * @param actions
         */
        public void setActions(List<OrderStatusAction> actions) {
            this.actions = actions;
        }

        
        /**
         * @return orderId
         */
        public String getOrderId() {
            return orderId;
        }

        
        /**
         * @param orderId
         */
        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public BigDecimal getResaleRate() {
            return resaleRate;
        }

        
        /**
         * @param resaleRate
         */
        public void setResaleRate(BigDecimal resaleRate) {
            this.resaleRate = resaleRate;
        }

        
        /**
         * @return closeResaleDate
         */
        public Date getCloseResaleDate() {
            return closeResaleDate;
        }

        
        /**
         * @param closeResaleDate
         */
        public void setCloseResaleDate(Date closeResaleDate) {
            this.closeResaleDate = closeResaleDate;
        }
        
    }
    
}
