/*
 * Serializable holder of public fields PunishAmount, PunishAmountRmb and ShortedDescription,
 * without accessors.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

public class VouchAddedInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    public double PunishAmount;
    public double PunishAmountRmb;
    public String ShortedDescription;
}
