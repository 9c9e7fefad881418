/*
 * Couples a city and a type id with an integer min and max as public fields.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

public class CityAndPrices implements Serializable {
	public int cityId;
	public String cityName;
	public int typeId;

	public int min;
	public int max;
}
