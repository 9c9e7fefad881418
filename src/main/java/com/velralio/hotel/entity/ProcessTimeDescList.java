/*
 * Carries a list of text lines together with an int position; both are plain fields with no checks
 * when set.
 */
package com.velralio.hotel.entity;

import java.util.List;

public class ProcessTimeDescList {

	private List<String> Infos;
	private int Position;

	public List<String> getInfos() {
		return Infos;
	}

	public void setInfos(List<String> Infos) {
		this.Infos = Infos;
	}

	public int getPosition() {
		return Position;
	}

	public void setPosition(int Position) {
		this.Position = Position;
	}
}
