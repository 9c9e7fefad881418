/*
 * Request option for the content operations call, made of five plain string fields: channel,
 * version, page, product line and position id.
 */
package com.velralio.hotel.request;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * 内容运营接口
 */
public class ContentResourceReq extends RequestOption {
    public String channel;
    public String version;
    public String page;
    public String productLine;
    public String positionId;
}
