package com.velralio.hotel.request;

import com.velralio.framework.netmid.request.RequestOption;

public class KeyWordsSuggestReq extends RequestOption {
    public String Q; //待查询的字符串
    public String CityID;// 要查的城市ID
    public int Limit; //返回查询记录条数
    public String Language; //语言
    public int SuggestType;
}
