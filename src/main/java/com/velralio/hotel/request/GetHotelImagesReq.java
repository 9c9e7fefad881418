package com.velralio.hotel.request;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * 获取酒店相关图片（酒店图片、房型图片、商圈图片）
 */
public class GetHotelImagesReq extends RequestOption {

    /**
     * HotelId
     */
    public String HotelId;
    /**
     * 类型，如果传AreaBusiness，则返回商圈图片，否则:1：大图；2：小图
     */
    public int Type;
    /**
     * 图片尺寸
     */
    public int Size;

    /**
     * 0, 酒店相关图片，包括酒店本身, 房型图片1，子房型图片，酒店会场;1，只有房型图片; xxx移动端定义，与国际imageMode:6，无序
     * <p/>
     * 1,周边商圈图片; xxx移动端定义，与国际imageMode:5，无序
     */
    public int imageMode;
    /**
     * true,返回包含房型分类,false只按照标准顺序排列
     */
    public boolean IsUserImageGroup;
    /**
     * 房型图片尺寸
     */
    public int roomTypeImageList_imageSize = 115;
}
