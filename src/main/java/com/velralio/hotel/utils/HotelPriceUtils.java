/*
 * Reads cached price-range data and turns one city's ranges into the global price-filter steps.
 * getPriceRangeData parses the JSON stored in the PriceRangeData preferences into a
 * PriceRangeInfoListResponse. loadCityPricerange then uses getPriceList to find the city's range
 * list and writes HotelConstants.FILTERPRICE_RANGE and PRICE_INDEX_HIGH. It falls back to the
 * default steps when no city ID, list or last entry is found.
 */
package com.velralio.hotel.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.entity.DestData;
import com.velralio.hotel.entity.PriceRangeData;
import com.velralio.hotel.entity.PriceRangeInfoList;
import com.velralio.hotel.entity.PriceRangeInfoListResponse;

import java.util.ArrayList;
import java.util.List;

public class HotelPriceUtils {
	public static PriceRangeInfoListResponse getPriceRangeData(Context context) {
		PriceRangeInfoListResponse priceRangeInfoListResponse = null;
		String priceRangeData = loadPriceRangeData(context);
		if (priceRangeData != null) {
			JSONObject json = JSONObject.parseObject(priceRangeData);
			priceRangeInfoListResponse = JSON.toJavaObject(json, PriceRangeInfoListResponse.class);
		}
		return priceRangeInfoListResponse;
	}

	public static String loadPriceRangeData(Context context) {
		SharedPreferences sp = context.getSharedPreferences("PriceRangeData",
				Context.MODE_PRIVATE);
		// Returns the empty string rather than null when nothing has been stored.
		return sp.getString("priceRangeData", "");
	}

	public static void loadCityPricerange(String cityID,PriceRangeInfoListResponse priceRangeInfoListResponse) {
		boolean isSuccess = false;
		if(!TextUtils.isEmpty(cityID)){
			List<PriceRangeData> list = getPriceList(cityID,priceRangeInfoListResponse);
			if (list != null && list.size() > 0) {
				// Only the last entry of the city's list is used, and its min price sets the top
				// filter step.
				PriceRangeData data = list.get(list.size() - 1);
				if (data != null) {
					int maxPrice = Integer.valueOf(data.getMinPrice());
					// price filter steps of 50
					int level = maxPrice/50 + 1;
					// For example, a value of 480 gives level 480/50 + 1 = 10 and steps 0, 50,
					// ..., 500, with PRICE_INDEX_HIGH at 10 pointing to 500, so the top step
					// always lies above the value.
					int[] iPrice = new int[level+1];
					for (int i = 0; i <= level; i++){
						iPrice[i] = i * 50;
					}
					HotelConstants.FILTERPRICE_RANGE = iPrice;
					HotelConstants.PRICE_INDEX_HIGH = level;
					isSuccess = true;
				}
			}
		}
		// Every path that did not build steps restores the defaults, with the high index on the
		// last default slot.
		if(!isSuccess){
			HotelConstants.FILTERPRICE_RANGE = HotelConstants.HOTEL_FILTERPRICE_RANGE_DEFAULT;
			HotelConstants.PRICE_INDEX_HIGH = HotelConstants.HOTEL_FILTERPRICE_RANGE_DEFAULT.length - 1;
		}
	}
	public static ArrayList<PriceRangeData> getPriceList(String cityID,PriceRangeInfoListResponse priceRangeInfoListResponse){
		ArrayList<PriceRangeData> priceList = null;
		// Scans the groups in order and returns the price range of the first group whose
		// destination list holds cityID. It returns null when the response, its list or any match
		// is missing, and cityID must be non-null.
		if(priceRangeInfoListResponse!=null && priceRangeInfoListResponse.getPriceRangeInfoList()!=null){
		 	int listCount = priceRangeInfoListResponse.getPriceRangeInfoList().size();
		 	for(int i = 0;i < listCount ;i++){
		 		PriceRangeInfoList priceRangeInfoList = priceRangeInfoListResponse.getPriceRangeInfoList().get(i);
				if (priceRangeInfoList != null) {
					int destCount = priceRangeInfoList.getDestData() == null ? 0: priceRangeInfoList.getDestData().size();
					for (int j = 0; j < destCount; j++) {
						DestData data = priceRangeInfoList.getDestData().get(j);
						if (data != null) {
							String currentID = data.getCityId();
							if (cityID.equals(currentID)) {
								priceList = priceRangeInfoListResponse.getPriceRangeInfoList().get(i).getPriceRange();
								return priceList;
							}
						}
					}
				}
		 	}
		}
		return priceList;
	}
}
