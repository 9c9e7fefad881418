/*
 * Plain public holder for a scenic spot's id, name, level, opening-time text and address.
 */
package com.velralio.hotel.entity;

public class SceneryInfo {
	public String sceneryId;
	public String sceneryName;
	public int sceneryLevel;
	public String openTimeDesc;
	public TicketAddress address;
}
