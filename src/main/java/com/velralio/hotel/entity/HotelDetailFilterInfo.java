/*
 * Carries a detail-page filter response: an error code, message and flag, plus a list of filter
 * groups. Each group holds an id, a name, a selection type and its options, and each option pairs
 * a numeric id with text.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class HotelDetailFilterInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    public String ErrorCode;

    public String ErrorMessage;

    public boolean IsError;

    public List<FilterGroup> filterGroups;

    public static class FilterGroup implements Serializable
    {

        /** 筛选器组ID */
        public int id;

        /** 筛选器组名称 */
        public String FilterName;

        /** 选择类型 */
        public int SelectType;

        /** 筛选选项 */
        public List<OptionPair> FilterOption;
    }

    public static class OptionPair implements Serializable
    {

        /** ID */
        public int Id;

        /** 值 */
        public String Option;

    }

}
