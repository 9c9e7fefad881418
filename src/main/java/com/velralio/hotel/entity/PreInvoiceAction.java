/*
 * Holds an action name, description and status code, defaulting to non-null strings.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

public class PreInvoiceAction  implements Serializable{
	  public String actionName= "";
	  public String actionDesc="";
	  public int actionStatus = 0;
}
