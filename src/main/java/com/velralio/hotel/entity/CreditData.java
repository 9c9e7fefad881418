/*
 * Holds a channel id, the available credit line and a credit status code, each starting at a
 * non-null default (empty string, zero, 0), so getters return no null until a setter is given one.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class CreditData implements Serializable {
	private String channelId = "";
    private java.math.BigDecimal creditLineAvailable = BigDecimal.ZERO;
    private int creditStatus = 0;
    
	public String getChannelId() {
		return channelId;
	}
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	public java.math.BigDecimal getCreditLineAvailable() {
		return creditLineAvailable;
	}
	public void setCreditLineAvailable(java.math.BigDecimal creditLineAvailable) {
		this.creditLineAvailable = creditLineAvailable;
	}
	public int getCreditStatus() {
		return creditStatus;
	}
	public void setCreditStatus(int creditStatus) {
		this.creditStatus = creditStatus;
	}
    
    
}
