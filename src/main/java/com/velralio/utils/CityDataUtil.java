package com.velralio.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.velralio.hotel.utils.HotelUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * City names and ids from the city data that ships with the app (res/raw/hotel_cities_data, read
 * by HotelUtils.getHotelCitiesData). Each city is a comma-separated string: name, full letter,
 * simple letter, id, country code and, when present, a sixth field that overrides the id.
 */
public class CityDataUtil {

	/**
	 * The id of the city with exactly this name, or "" when the data has no such city.
	 */
	public static String retriveCityIdByCityName(Context context, String cityName) {
		if (HotelUtils.isEmptyString(cityName)) {
			return "";
		}
		for (String[] city : getCities(context)) {
			if (city.length >= 4 && cityName.equals(city[0])) {
				return city.length >= 6 ? city[5] : city[3];
			}
		}
		return "";
	}

	/**
	 * The city name as the data writes it, for a name or address that contains it (for example
	 * "北京市" or "北京市海淀区..." give "北京"). The longest contained name wins. Text that contains
	 * no known city is returned as it is.
	 */
	public static String retriveCityName(Context context, String name) {
		if (HotelUtils.isEmptyString(name)) {
			return name;
		}
		String found = null;
		for (String[] city : getCities(context)) {
			String cityName = city[0];
			if (cityName.length() == 0) {
				continue;
			}
			if (cityName.equals(name)) {
				return cityName;
			}
			if (name.contains(cityName) && (found == null || cityName.length() > found.length())) {
				found = cityName;
			}
		}
		return found != null ? found : name;
	}

	/**
	 * Marks characters start..end of the text view's (spannable) text in a smaller, gray style.
	 */
	public static void setSpecialTextColorAndSize(Context context, TextView textView, int start, int end) {
		CharSequence text = textView.getText();
		if (!(text instanceof Spannable) || start < 0 || end > text.length() || start >= end) {
			return;
		}
		Spannable span = (Spannable) text;
		span.setSpan(new ForegroundColorSpan(Color.GRAY), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new RelativeSizeSpan(0.8f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	@SuppressWarnings("unchecked")
	private static ArrayList<String[]> getCities(Context context) {
		ArrayList<String[]> cities = new ArrayList<String[]>();
		ArrayList cityData = HotelUtils.getHotelCitiesData(context);
		if (cityData == null || cityData.isEmpty()) {
			return cities;
		}
		HashMap<String, ArrayList<String>> groups = (HashMap<String, ArrayList<String>>) cityData.get(0);
		if (groups == null) {
			return cities;
		}
		for (ArrayList<String> group : groups.values()) {
			if (group == null) {
				continue;
			}
			for (String city : group) {
				if (city != null) {
					cities.add(city.split(","));
				}
			}
		}
		return cities;
	}
}
