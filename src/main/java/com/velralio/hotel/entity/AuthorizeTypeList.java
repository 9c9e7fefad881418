/*
 * Pairs a position number with a list of info strings, held in fields with capitalized names.
 */
package com.velralio.hotel.entity;

import java.util.List;

public class AuthorizeTypeList {
	
	private int Position;
	
	private List<String> Infos;

	public List<String> getInfos() {
		return Infos;
	}

	/**
	 * The lowercase parameter differs from the field name, so the plain assignment needs no this.
	 */
	public void setInfos(List<String> infos) {
		Infos = infos;
	}

	public int getPosition() {
		return Position;
	}

	public void setPosition(int position) {
		Position = position;
	}
	

}
