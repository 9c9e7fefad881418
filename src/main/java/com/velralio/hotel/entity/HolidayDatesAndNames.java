/*
 * Wraps two string lists of holiday dates and holiday names. Nothing here checks that the lists
 * have equal length or line up by index.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class HolidayDatesAndNames implements Serializable {
    private static final long serialVersionUID = 1L;

    public HolidayAndNames holidayAndNames;

    public static class HolidayAndNames implements Serializable {
        public List<String> date;
        public List<String> name;
    }
}
