/*
 * Holds a statutory-holiday lookup result: a list of dated entries, each with a status code and
 * its text, plus public error flag, code and message fields that are read directly, with no
 * accessors.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class GetStatutoryHoliday implements Serializable{
    
    /**
     * 返回的封装bean
     */
    private static final long serialVersionUID = 1L;
    public static class StatutoryHoliday implements Serializable{
        public String holidayWorkdayDate; // 格式：2016-02-08
        public int status; //日期状态，1.法定假日；2.调休日
        public String statusDes; //状态描述，如：法定假日,调休日
    }

    public List<StatutoryHoliday> statutoryHoliday;
    public boolean IsError;
    public String ErrorCode;
    public String ErrorMessage;
}
