/*
 * Holds one payment option's display name, icon id and type code, all set by the only constructor
 * and exposed as public fields.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

public class HotelSelectPaymentInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String payMethodName;

    public int paymentIconId;
    
    public String paymentTypeCode;

    public HotelSelectPaymentInfo(String methodName, int iconId,String paymentTypeCode) {
        this.payMethodName = methodName;
        this.paymentIconId = iconId;
        this.paymentTypeCode=paymentTypeCode;
    }

}
