/*
 * Request for a member's browse history in one city over a stay, with private fields behind getter
 * and setter pairs. Each accessor carries a fastjson JSONField name matching its field, so the
 * serialized keys stay cardNo, cityId, checkInDate, checkOutDate and ehActivityId even if the
 * accessors are renamed.
 */
package com.velralio.hotel.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.framework.netmid.request.RequestOption;

import java.util.Date;

/**
 * 描述：获取用户在某个城市的浏览历史.
 */
public class GetMemBrowseHistoryByCityIdReq extends RequestOption {

    private static final long serialVersionUID = 1L;
    /**
     * Being a primitive long, this is 0 when never set.
     */
    private long cardNo;
    private String cityId;
    /**
     * It starts as the string "1110" and is sent that way unless setEhActivityId replaces it.
     */
    private String ehActivityId = "1110";
    private Date checkInDate;
    private Date checkOutDate;

    @JSONField(name = "cardNo")
    public long getCardNo() {
        return this.cardNo;
    }

    @JSONField(name = "cardNo")
    public void setCardNo(long cardNo) {
        this.cardNo = cardNo;
    }

    @JSONField(name = "cityId")
    public String getCityId() {
        return this.cityId;
    }

    @JSONField(name = "cityId")
    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    @JSONField(name = "checkInDate")
    public Date getCheckInDate() {
        return this.checkInDate;
    }

    @JSONField(name = "checkInDate")
    public void setCheckInDate(Date checkInDate) {
        this.checkInDate = checkInDate;
    }

    @JSONField(name = "checkOutDate")
    public Date getCheckOutDate() {
        return this.checkOutDate;
    }

    @JSONField(name = "checkOutDate")
    public void setCheckOutDate(Date checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    @JSONField(name = "ehActivityId")
    public String getEhActivityId() {
        return ehActivityId;
    }

    @JSONField(name = "ehActivityId")
    public void setEhActivityId(String ehActivityId) {
        this.ehActivityId = ehActivityId;
    }
}
