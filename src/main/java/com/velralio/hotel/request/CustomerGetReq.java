/*
 * Paged query for one member's saved customers, with flags for including ID documents and for
 * filtering by customer type and ID types.
 */
package com.velralio.hotel.request;

import com.velralio.framework.netmid.request.RequestOption;

import java.util.List;

/**
 * 功能：获取常旅客列表
 */
public class CustomerGetReq extends RequestOption {
    /**
     * These are values for customerType, and 0 is also what the field holds when left unset.
     */
    public static final int CUSTOMER_TYPE_ALL = 0;
    public static final int CUSTOMER_TYPE_HOTEL = 6;
    /**
     * 会员号
     */
    public long cardNo;

    /**
     * 页码
     */
    public int pageIndex;

    /**
     * 页大小
     */
    public int pageSize;

    /**
     * 是否需要包含证件
     */
    public boolean needId;

    /**
     * 常旅客类型
     */
    public int customerType;

    /**
     * 查询证件类型
     */
    public List<Integer> idTypeList;
}
