/*
 * Request option tied to one member card and one hotel id, with the password, city, source number
 * and access token sent alongside.
 */
package com.velralio.hotel.request;

import com.velralio.framework.netmid.request.RequestOption;

public class AddHotelFavoriteReq extends RequestOption {
    public long CardNo;
    public String Pwd;
    public String HotelId;
    public String CityId;
    public int Source;
    public String AccessToken;
}
