/*
 * Serializable holder for a total count and a list of VR video entries.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class HotelVrVedioInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public int Total;
	public List<VrVedioInfo> VrList; 
}
