/*
 * Serializable holder for one passenger's names, address, phone, card type and ID number.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

public class TickPassengerInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String cName;

    public String eName;

    public String address;

    public String phone;

    public String cardType;

    public String idCard;
}
