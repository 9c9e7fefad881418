/*
 * Describes a cashback action with an id, a name defaulting to empty and a display colour
 * defaulting to #555555.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

public class CashBackAction implements Serializable{
	/**行为信息**/
	public int actionId;
	public String actionName="";
	public String colorHex="#555555";
	private static final long serialVersionUID = 1L;
}
