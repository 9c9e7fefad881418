/*
 * Describes one ticket product with its per-date price calendar and a client-side status object,
 * exchanged as JSON through fastjson. Every field starts non-null: strings empty, numbers zero,
 * the list empty. So an object parsed from JSON with missing keys still reads without nulls,
 * unless a setter is given null. ticketStatus is kept out of serialized output and rebuilt on
 * demand by its getter.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.hotel.activity.fillin.HotelTicketStatusEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 景点票
 */
public class GetTicketInfo implements Serializable {
    /**
     * 机票数量
     */
    private int ticketNum = 0;
    /**
     * 门票产品Id
     */
    private long productId = 0L;
    /**
     * 商品名称
     */
    private String productName = "";
    /**
     * 景点ID
     */
    private String sceneryId = "";
    /**
     * 景点名称
     */
    private String sceneryName = "";
    /**
     * 产品状态
     */
    private int status = 0;
    /**
     * 门票日历
     */
    private List<GetTicketPriceCalendar> ticketPriceCalendar = new ArrayList<GetTicketPriceCalendar>();

    /**
     * Held only in memory: both of its accessors carry serialize = false, so it never appears in
     * the JSON written from this object.
     */
    private HotelTicketStatusEntity ticketStatus = new HotelTicketStatusEntity();

    /**
     * Stays 0 when the parsed JSON has no ticketNum key.
     */
    @JSONField(name = "ticketNum")
    public int getTicketNum() {
        return ticketNum;
    }

    @JSONField(name = "ticketNum")
    public void setTicketNum(int ticketNum) {
        this.ticketNum = ticketNum;
    }

    @JSONField(name = "productId")
    public long getProductId() {
        return productId;
    }

    @JSONField(name = "productId")
    public void setProductId(long productId) {
        this.productId = productId;
    }

    @JSONField(name = "productName")
    public String getProductName() {
        return productName;
    }

    @JSONField(name = "productName")
    public void setProductName(String productName) {
        this.productName = productName;
    }

    @JSONField(name = "sceneryId")
    public String getSceneryId() {
        return sceneryId;
    }

    @JSONField(name = "sceneryId")
    public void setSceneryId(String sceneryId) {
        this.sceneryId = sceneryId;
    }

    @JSONField(name = "sceneryName")
    public String getSceneryName() {
        return sceneryName;
    }

    @JSONField(name = "sceneryName")
    public void setSceneryName(String sceneryName) {
        this.sceneryName = sceneryName;
    }

    @JSONField(name = "status")
    public int getStatus() {
        return status;
    }

    @JSONField(name = "status")
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The list starts empty rather than null; a parsed JSON null or a setter call with null
     * replaces it.
     */
    @JSONField(name = "ticketPriceCalendar")
    public List<GetTicketPriceCalendar> getTicketPriceCalendar() {
        return ticketPriceCalendar;
    }

    /**
     * Unannotated, unlike the other accessors. fastjson still derives the key ticketPriceCalendar
     * from the method name, which matches the getter.
     */
    public void setTicketPriceCalendar(List<GetTicketPriceCalendar> ticketPriceCalendar) {
        this.ticketPriceCalendar = ticketPriceCalendar;
    }

    /**
     * 机票需要用到的状态
     * @return
     */
    @JSONField(serialize = false)
    public HotelTicketStatusEntity getTicketStatus() {
        // Recreates the status object if setTicketStatus was given null, so this getter never
        // returns null.
        if (ticketStatus == null) {
            ticketStatus = new HotelTicketStatusEntity();
        }
        return ticketStatus;
    }

    @JSONField(serialize = false)
    public void setTicketStatus(HotelTicketStatusEntity ticketStatus) {
        this.ticketStatus = ticketStatus;
    }
}
