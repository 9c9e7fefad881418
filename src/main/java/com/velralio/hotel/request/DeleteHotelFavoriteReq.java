/*
 * Request option naming one hotel to drop from a member's favorites, using card number, password
 * and access token.
 */
package com.velralio.hotel.request;

import com.velralio.framework.netmid.request.RequestOption;

public class DeleteHotelFavoriteReq extends RequestOption {
    public long CardNo;
    public String Pwd;
    public String HotelId;
    public String AccessToken;
}
