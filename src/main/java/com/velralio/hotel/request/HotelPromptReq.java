/*
 * Request option naming a hotel, a times count and a multiple filter bit value for a prompt
 * lookup.
 */
package com.velralio.hotel.request;

import com.velralio.framework.netmid.request.RequestOption;

public class HotelPromptReq extends RequestOption {
    public String HotelId;
    public int Times;
    public long MultipleFilter;
}
