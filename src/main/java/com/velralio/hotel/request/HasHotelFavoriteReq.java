/*
 * Request option asking whether one hotel is already in a member's favorites, keyed by card number
 * and hotel id.
 */
package com.velralio.hotel.request;

import com.velralio.framework.netmid.request.RequestOption;

public class HasHotelFavoriteReq extends RequestOption {
    public long CardNo;
    public String Pwd;
    public String HotelId;
    public String AccessToken;
}
