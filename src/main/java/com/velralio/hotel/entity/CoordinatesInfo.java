/*
 * Holds one point in three coordinate systems as separate latitude and longitude pairs. The
 * setters store values as given and nothing converts between systems, so each pair has to be
 * filled with its own system's numbers. An unset pair reads as 0.0, 0.0.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

/**
 * 三种坐标格式：高德坐标(gcj02)、百度坐标(bd09)和基础坐标系(wgs84)
 */
public class CoordinatesInfo implements Serializable {

	/**
	 * 高德坐标(gcj02)
	 */
	private double latgcj02;

	/**
	 * 高德坐标(gcj02)
	 */
	private double lnggcj02;

	/**
	 * 百度坐标(bd09),
	 */
	private double latbd09;

	/**
	 * 百度坐标(bd09),
	 */
	private double lngbd09;

	/** 基础坐标系(wgs84) **/
	private double latwgs84;
	/**
	 * Longitude partner of latwgs84; every coordinate is a primitive double, so none can be null.
	 */
	private double lngwgs84;

	private static final long serialVersionUID = 1L;

	public double getLatgcj02() {
		return latgcj02;
	}

	public void setLatgcj02(double latgcj02) {
		this.latgcj02 = latgcj02;
	}

	public double getLnggcj02() {
		return lnggcj02;
	}

	public void setLnggcj02(double lnggcj02) {
		this.lnggcj02 = lnggcj02;
	}

	public double getLatbd09() {
		return latbd09;
	}

	public void setLatbd09(double latbd09) {
		this.latbd09 = latbd09;
	}

	public double getLngbd09() {
		return lngbd09;
	}

	public void setLngbd09(double lngbd09) {
		this.lngbd09 = lngbd09;
	}


	public double getLatwgs84() {
		return latwgs84;
	}


	public void setLatwgs84(double latwgs84) {
		this.latwgs84 = latwgs84;
	}


	public double getLngwgs84() {
		return lngwgs84;
	}


	public void setLngwgs84(double lngwgs84) {
		this.lngwgs84 = lngwgs84;
	}



}
