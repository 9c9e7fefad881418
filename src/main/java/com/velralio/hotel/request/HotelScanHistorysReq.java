/*
 * Request option for the scan history call, covering a list of hotel ids for one card and session.
 * It also carries the stay dates, member level and the guest's latitude and longitude.
 */
package com.velralio.hotel.request;

import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.hotel.entity.LatAndLonInfo;

import java.util.Date;
import java.util.List;

/***************************************************************************
 * <p />
 * 表示一个扫描历史请求<br />
 */
public class HotelScanHistorysReq extends RequestOption {
    private static final long serialVersionUID = 1L;

    public long CardNo;
    public String SessionId;
    public List<String> HotelIdList;
    /**
     * Stay dates here are java.util.Date, not Calendar as in the detail request.
     */
    public Date CheckInDate;
    public Date CheckOutDate;
    public int MemberLevel;
    public LatAndLonInfo GuestGPS;
}
