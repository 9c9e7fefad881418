/*
 * Guarantee rule bean whose public fields describe when a guarantee applies and which money type
 * it charges. The rule can apply by a weekday array, a start and end date, an arrival-time window
 * or a room count. VouchMoneyType is compared with the two constants. Except for
 * cancelableDescription, members have setters only, each JSONField-named after its capitalized
 * field, so other code reads the public fields directly.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class VouchSet implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The two values VouchMoneyType is compared with; any other number matches neither constant.
     */
    public static final int VOUCH_MONEY_TYPE_FIRST_NIGHT_VOUCH = 1;// 首晚住宿费
    public static final int VOUCH_MONEY_TYPE_FULL_NIGHT_VOUCH = 2;// 全晚住宿费
    // 是否需要担保,入住日期的星期限制规则.
    public int[] IsWeekEffective;
    /**
     * The arrival window and the restriction dates are kept as raw strings; nothing here parses
     * them or checks their format.
     */
    public String ArriveStartTime;
    public String ArriveEndTime;
    public String StartDate;// 限制的开始日期
    public boolean IsRoomCountVouch;// 是否限制房间数
    public String EndDate;// 限制的结束日期
    public int DateType;
    public String cancelableDescription;
    public int RoomCount;// 受限制的房间数
    public int VouchMoneyType;
    public String Descrition;
    public boolean IsArriveTimeVouch;// 是否限制到店时间

    @JSONField(name = "cancelableDescription")
    public String getCancelableDescription() {
        return cancelableDescription;
    }

    @JSONField(name = "cancelableDescription")
    public void setCancelableDescription(String cancelableDescription) {
        this.cancelableDescription = cancelableDescription;
    }

    /**
     * The setter names keep the Is prefix, and JSONField pins the key to IsArriveTimeVouch, the
     * same name as the public field.
     */
    @JSONField(name = "IsArriveTimeVouch")
    public void setIsArriveTimeVouch(boolean isArriveTimeVouch) {
        IsArriveTimeVouch = isArriveTimeVouch;
    }

    @JSONField(name = "IsRoomCountVouch")
    public void setIsRoomCountVouch(boolean isRoomCountVouch) {
        IsRoomCountVouch = isRoomCountVouch;
    }

    @JSONField(name = "DateType")
    public void setDateType(int dateType) {
        DateType = dateType;
    }

    @JSONField(name = "ArriveEndTime")
    public void setArriveEndTime(String arriveEndTime) {
        ArriveEndTime = arriveEndTime;
    }

    @JSONField(name = "ArriveStartTime")
    public void setArriveStartTime(String arriveStartTime) {
        ArriveStartTime = arriveStartTime;
    }

    @JSONField(name = "StartDate")
    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    @JSONField(name = "EndDate")
    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    @JSONField(name = "RoomCount")
    public void setRoomCount(int roomCount) {
        RoomCount = roomCount;
    }

    @JSONField(name = "VouchMoneyType")
    public void setVouchMoneyType(int vouchMoneyType) {
        VouchMoneyType = vouchMoneyType;
    }

    @JSONField(name = "Descrition")
    public void setDescrition(String descrition) {
        Descrition = descrition;
    }

    /**
     * Stores the caller's array reference itself, so later changes to that array show through
     * IsWeekEffective.
     */
    @JSONField(name = "IsWeekEffective")
    public void setIsWeekEffective(int[] isWeekEffective) {
        IsWeekEffective = isWeekEffective;
    }

}
