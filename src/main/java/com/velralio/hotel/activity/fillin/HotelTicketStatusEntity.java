/*
 * Holds the invoice selection state as a serializable bean, so it can be passed in an intent or
 * bundle. It keeps an index into a list, a flag for whether anything is selected, a passenger
 * count and the chosen contact list. Every field is a plain value with a getter and setter, and
 * nothing validates one field against another.
 */
package com.velralio.hotel.activity.fillin;

import com.velralio.hotel.entity.TicketContactInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用于存储选中发票数据的实体
 */
public class HotelTicketStatusEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 存储用户的选择框
     */
    private int selectDataIndex = 0;

    /**
     * 默认是不选择的
     */
    private boolean isDataSelect = false;

    /**
     * 人数
     */
    private int tickPassengerCount = 0;

    /**
     * 选中后的数据
     */
    private ArrayList<TicketContactInfo> passengerCustomer = new ArrayList<TicketContactInfo>();

    public int getSelectDataIndex() {
        return selectDataIndex;
    }

    public void setSelectDataIndex(int selectDataIndex) {
        this.selectDataIndex = selectDataIndex;
    }

    public boolean isDataSelect() {
        return isDataSelect;
    }

    public void setDataSelect(boolean isDataSelect) {
        this.isDataSelect = isDataSelect;
    }

    /**
     * The count is stored on its own and is not derived from passengerCustomer, so callers must
     * keep the two consistent.
     */
    public int getTickPassengerCount() {
        return tickPassengerCount;
    }

    public void setTickPassengerCount(int tickPassengerCount) {
        this.tickPassengerCount = tickPassengerCount;
    }

    public ArrayList<TicketContactInfo> getPassengerCustomer() {
        return passengerCustomer;
    }

    /**
     * Stores the list reference as given; passing null replaces the default empty list, and
     * getPassengerCustomer then returns null.
     */
    public void setPassengerCustomer(
            ArrayList<TicketContactInfo> passengerCustomer) {
        this.passengerCustomer = passengerCustomer;
    }

}
