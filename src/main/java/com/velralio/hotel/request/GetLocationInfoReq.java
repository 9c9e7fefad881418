/*
 * Request option for a place lookup by city name, type id and tag id, with a flag for including
 * the SevenDay brand.
 */
package com.velralio.hotel.request;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * 地点信息查询请求
 */
public class GetLocationInfoReq extends RequestOption {
    public String CityName;
    public String TypeID;
    public String TagID;
    public boolean IsContainSevenDayBrand;
}
