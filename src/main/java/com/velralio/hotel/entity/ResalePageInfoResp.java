/*
 * Plain public-field response for a resale page, with no accessors or annotations, so any binder
 * must match these exact field names. The price fields start at BigDecimal.ZERO, while backMoney
 * remains null until it is set.
 */
package com.velralio.hotel.entity;

import java.math.BigDecimal;
import java.util.List;

public class ResalePageInfoResp {
    public int input_price_text = 0;
    public String ErrorCod;
    public BigDecimal elong_price_text      = BigDecimal.ZERO;
    public BigDecimal actual_price_text     = BigDecimal.ZERO;
    public String hotelId;
    public String hotelName;
    public String mRoomTypeName;
    public int nightsCount = 0;
    public String arriveDate;
    public String leaveDate;
    public BigDecimal backMoney;
    public short roomCount;
    public ResellInfo resellInfo;
    public boolean IsError;
    public String ErrorMessage;
    public List<ReferenceInfo> referencePriceInfos;
    public int orderNo;
}
