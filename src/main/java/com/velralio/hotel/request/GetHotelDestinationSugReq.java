/*
 * Request option carrying one query string for destination suggestions.
 */
package com.velralio.hotel.request;

import com.velralio.framework.netmid.request.RequestOption;

public class GetHotelDestinationSugReq extends RequestOption {
    public String search;//查询字符串
}
