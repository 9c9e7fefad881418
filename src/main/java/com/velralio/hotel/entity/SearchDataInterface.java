/*
 * Search items expose a display name and a Group of child data entries.
 */
package com.velralio.hotel.entity;

import com.velralio.infrastructure.entity.Group;

/**
 * 通用搜索数据接口
 */
public interface SearchDataInterface {
    String getName();
    Group<HotelSearchChildDataInfo> getChildDataInfos();
}
