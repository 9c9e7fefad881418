/*
 * Response with an error flag, message and code, a list of HotelFilterInfo entries and two integer
 * lists for filter groups and regional location groups. Each list starts empty, so callers can add
 * to it without a null check, and toString prints every field.
 */
package com.velralio.hotel.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 精简搜响应实体对象
 *
 */
public class HotelFilterInfoResp {
    private static final long serialVersionUID = 1L;
    public boolean IsError;
    public String ErrorMessage;
    public String ErrorCode;

    public List<HotelFilterInfo> hotelFilterInfos = new ArrayList<HotelFilterInfo>();

    /**
     * 过滤分组
     */
    public List<Integer> filterGroup = new ArrayList<Integer>();

    //区域分组
    public List<Integer> regionalLocationGroup = new ArrayList<Integer>();

    @Override
    public String toString() {
        return "HotelFilterInfoResp [IsError=" + IsError + ", ErrorMessage=" + ErrorMessage + ", ErrorCode=" + ErrorCode
                + ", hotelFilterInfos=" + hotelFilterInfos + ", filterGroup=" + filterGroup
                + ", regionalLocationGroup=" + regionalLocationGroup + "]";
    }

}
