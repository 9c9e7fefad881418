/*
 * Serializable holder of a discount's type code, amount and promotion name.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

public class CtripDiscountInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public int type;
	public double amount;
	public String promotionName;
}
