/*
 * Weather holder split into day and night halves, each with four String values under the suffixes
 * MP, Temperature, WD and WP. It has only getter and setter pairs and does no parsing or checks.
 */
package com.velralio.hotel.entity;

/**
 * 天气
 */
public class WeatherList {
	int INJECT_LSY_ELONG_ONRESUME78;
	int INJECT_LSY_ELONG_CLICKLISTENER79;
	private String dayTimeMP;
	/**
	 * Temperature is a String, so any number arrives unparsed and callers must convert it and
	 * handle bad text themselves.
	 */
	private String dayTimeTemperature;
	private String dayTimeWD;
	private String dayTimeWP;
	/**
	 * Each night field has a daytime counterpart with the same suffix. A change to one half's set
	 * of values needs the matching change in the other.
	 */
	private String nightMP;
	private String nightTemperature;
	private String nightWD;
	private String nightWP;

	/**
	 * Each getter returns the stored String as is, so it returns null if that value was never set.
	 */
	public String getDayTimeMP() {
		return dayTimeMP;
	}

	public void setDayTimeMP(String dayTimeMP) {
		this.dayTimeMP = dayTimeMP;
	}

	public String getDayTimeTemperature() {
		return dayTimeTemperature;
	}

	public void setDayTimeTemperature(String dayTimeTemperature) {
		this.dayTimeTemperature = dayTimeTemperature;
	}

	public String getDayTimeWD() {
		return dayTimeWD;
	}

	public void setDayTimeWD(String dayTimeWD) {
		this.dayTimeWD = dayTimeWD;
	}

	public String getDayTimeWP() {
		return dayTimeWP;
	}

	public void setDayTimeWP(String dayTimeWP) {
		this.dayTimeWP = dayTimeWP;
	}

	public String getNightMP() {
		return nightMP;
	}

	public void setNightMP(String nightMP) {
		this.nightMP = nightMP;
	}

	public String getNightTemperature() {
		return nightTemperature;
	}

	public void setNightTemperature(String nightTemperature) {
		this.nightTemperature = nightTemperature;
	}

	public String getNightWD() {
		return nightWD;
	}

	public void setNightWD(String nightWD) {
		this.nightWD = nightWD;
	}

	public String getNightWP() {
		return nightWP;
	}

	public void setNightWP(String nightWP) {
		this.nightWP = nightWP;
	}

}
