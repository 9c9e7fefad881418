/*
 * Holds a list of info strings and an integer display position. No defaults are given, so Infos
 * starts null and Position starts at 0.
 */
package com.velralio.hotel.entity;

import java.util.List;

/**
 * 特殊政策说明信息
 */
public class RiskDescList {
	private List<String> Infos;
	// 显示位置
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
