/*
 * Stores and restores hotel search state in SharedPreferences and builds display text for hotel
 * list items. The stored state covers dates, city, keyword, price and star choice, per-city
 * keyword history, city-pick history, search egg counters and browsed hotel ids. The static
 * m_starStates array is shared state: setStarStatusData writes it and savePriceStarHistory
 * serializes it, so the setter must run before saving. The save methods write into the
 * "hotel_search_city" file and getSearchParamDataBaseSpecialPage reads it back. The browsed-id
 * file lasts one calendar day, and both of its accessors clear it once the stored date is no
 * longer today.
 */
package com.velralio.hotel.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.entity.CitysSuggestList;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.LatAndLonInfo;
import com.velralio.hotel.entity.NewRecallReason;
import com.velralio.hotel.entity.PriceRangeData;
import com.velralio.hotel.entity.RegionResult;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.CityDataUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 酒店搜索相关工具类（搜索条件、历史记录、浏览记录等的存取）
 */
public class HotelSearchUtils {
	
	public static final String TAG = "HotelSearchUtils";

	/**
	 * Preference file that holds one Gson-serialized suggestion list per city name, keyed by that
	 * name and written by saveSearchHistory.
	 */
	private static final String SP_HOTEL_KEYWORD_HISTORY = "HotelKeyWordHistroty";

	/**
	 * Largest number of entries kept in each city's keyword history.
	 */
	private static final int HISTORY_MAX_NUM = 10;

	public static LatAndLonInfo GuestGPS;

	public static String SessionId;

	// 初始化星级默认值
	public static boolean[] m_starStates = { true, false, false, false, false };

	/**
	 * Dates are written with HotelUtils.toJSONDate into "hotel_search_city", and
	 * getSearchParamDataBaseSpecialPage parses them back with parseDateString2Calendar; commit()
	 * writes synchronously.
	 */
	public static void saveCheckinCheckoutDate(Context mContext, Calendar mCheckIn, Calendar mCheckOut) {
		SharedPreferences sp = mContext.getSharedPreferences("hotel_search_city", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("hotelsearch_general_checkin_date", HotelUtils.toJSONDate(mCheckIn));
		editor.putString("hotelsearch_general_checkout_date", HotelUtils.toJSONDate(mCheckOut));
		editor.commit();
	}

	/**
	 * Saves the price slider indexes and the star flags; the flags come from the static
	 * m_starStates, not from the parameters, so the current selection is stored only if
	 * setStarStatusData ran first. Any exception is logged and swallowed, leaving nothing
	 * committed.
	 */
	public static void savePriceStarHistory(Context mContext, 
			int m_lowindex, int m_highindex,PriceRangeData priceRangeData){
		try {
			SharedPreferences sp = mContext.getSharedPreferences("hotel_star_price_dir", Context.MODE_PRIVATE);
			Editor editor = sp.edit();
			// The range is stored as "title,min,max" only when one is given; a null range, as from
			// the three-argument overload, leaves any earlier stored range untouched.
			if(priceRangeData != null){
				editor.putString("hotelsearch_price_range", priceRangeData.getPriceRangeTitle() + "," + priceRangeData.getMinPrice() + "," + priceRangeData.getMaxPrice());
			}
			
			editor.putInt("hotelsearch_general_lowprice", m_lowindex);
			editor.putInt("hotelsearch_general_highprice", m_highindex);
			// Each of the five flags becomes "1," or "0,", so the default state serializes to
			// "1,0,0,0,0," with a trailing comma.
			StringBuffer mStarStateSB = new StringBuffer();
			for (int i = 0; i < m_starStates.length; i++) {
				if (m_starStates[i]) {
					mStarStateSB.append("1,");
				} else {
					mStarStateSB.append("0,");
				}
			}
			editor.putString("hotelsearch_general_starState", mStarStateSB.toString());
			editor.commit();
		} catch (Exception e) {
			LogWriter.logException(TAG, "", e);
		}
	}
	
	public static void savePriceStarHistory(Context mContext, 
			int m_lowindex, int m_highindex){
		savePriceStarHistory(mContext, m_lowindex, m_highindex, null);
	}

	/**
	 * Keeps each city's keyword history most recent first and capped at HISTORY_MAX_NUM. Entries
	 * are matched by display name, which is the history show name when set and the plain name
	 * otherwise, so saving a keyword already present moves it to the front instead of duplicating
	 * it.
	 */
	public static void saveSearchHistory(Context mContext, String cityName, HotelKeyword entity) {
		SharedPreferences sp = mContext.getSharedPreferences(SP_HOTEL_KEYWORD_HISTORY, Context.MODE_PRIVATE);
		String data = sp.getString(cityName, null);
		// 如果已经存在数据
		if (!TextUtils.isEmpty(data)) {
			// Gson can return null for stored text such as "null", hence the fallback to an empty
			// list.
			CitysSuggestList olddata = new Gson().fromJson(data,CitysSuggestList.class);
			if (olddata == null) {
				olddata = new CitysSuggestList();
			}
			if (olddata.getSuggestList() == null) {
				olddata.setSuggestList(new ArrayList<HotelKeyword>());
			}
			List<HotelKeyword> oldListEntity = olddata.getSuggestList();
			String newItemName;
			if (com.velralio.hotel.utils.StringUtils.isEmpty(entity.getKeyWordHistoryShowName())){
				newItemName = entity.getName();
			} else {
				newItemName = entity.getKeyWordHistoryShowName();
			}
			// Only the first matching old entry is removed, and the loop stops right after, so the
			// index shift from remove() never matters.
			for (int i = 0; i < oldListEntity.size(); i++) {
				String oldItemName;
				if(!HotelUtils.isEmptyString(oldListEntity.get(i).getKeyWordHistoryShowName())){
					oldItemName=oldListEntity.get(i).getKeyWordHistoryShowName();
				}else{
					oldItemName=oldListEntity.get(i).getName();
				}
				if (newItemName.equals(oldItemName)) {
					oldListEntity.remove(i);
					break;
				}
			}
			// Worked case: a full list of 10 with no match drops index 9 and inserts at 0, staying
			// at 10; if a match was removed, size 9 takes the first branch and grows back to 10.
			if(oldListEntity.size()<HISTORY_MAX_NUM){
				oldListEntity.add(0, entity);				
			}else{
				oldListEntity.remove(HISTORY_MAX_NUM - 1);
				oldListEntity.add(0, entity);
			}
			Editor editor = sp.edit();
			editor.putString(cityName, new Gson().toJson(olddata));
			editor.commit();
		} else {
			// The first entry for this city starts a one-element list.
			ArrayList<HotelKeyword> list = new ArrayList<HotelKeyword>();
			list.add(entity);
			CitysSuggestList suggestlist= new CitysSuggestList();
			suggestlist.setSuggestList(list);
			Editor editor = sp.edit();
			editor.putString(cityName, new Gson().toJson(suggestlist));
			editor.commit();
		}
	}

	public static void saveLastCityHistory(Context mContext, String selectCityName, String selectCityId) {
		SharedPreferences sp = mContext.getSharedPreferences("hotel_search_city", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("hotelsearch_general_city", selectCityName);
		editor.putString("hotelsearch_general_cityid", selectCityId);
		editor.commit();
	}

	/**
	 * As the 3-argument form, and also stores whether the city was chosen as "nearby"
	 * ("selectCityNameIsNearBy", read back by HotelSearchActivity and getSearchParamDataBaseSpecialPage).
	 */
	public static void saveLastCityHistory(Context mContext, String selectCityName, String selectCityId, boolean isNearBy) {
		saveLastCityHistory(mContext, selectCityName, selectCityId);
		Editor editor = mContext.getSharedPreferences("hotel_search_city", Context.MODE_PRIVATE).edit();
		editor.putBoolean("selectCityNameIsNearBy", isNearBy);
		editor.commit();
	}

	/**
	 * Stores the keyword without a city (the stored "hotel_keyword_city" is removed).
	 */
	public static void saveKeyWordHistory(Context mContext, HotelKeyword mKeyWordData) {
		saveKeyWordHistory(mContext, mKeyWordData, null);
	}

	/**
	 * Clears the brand filter fields on the caller's own object before fastjson serializes it, so
	 * the caller sees them cleared afterwards. The keyword JSON and its city name are written in
	 * the same commit; any exception is logged and nothing is saved.
	 */
	public static void saveKeyWordHistory(Context mContext, HotelKeyword mKeyWordData, String keyWordCityName) {
		try {
			if (mKeyWordData.getBrandHotelFilterInfo() != null)
				mKeyWordData.setBrandHotelFilterInfo(null);
			if (mKeyWordData.getBrandHotelFilter() != null)
				mKeyWordData.setBrandHotelFilter(null);
			JSONObject obj = (JSONObject) JSON.toJSON(mKeyWordData);
			if (obj != null) {
				SharedPreferences sp = mContext.getSharedPreferences("hotel_search_city", Context.MODE_PRIVATE);
				Editor editor = sp.edit();
				editor.putString("hotelsearch_general_keyword", obj.toJSONString());
				editor.putString("hotel_keyword_city", keyWordCityName);
				editor.commit();
			}
		} catch (Exception e) {
			LogWriter.logException(TAG, "", e);
		}
	}

	/**
	 * Maps the keyword's min and max price to indexes of HotelConstants.FILTERPRICE_RANGE by exact
	 * value. Both zero means no limit and gives lowIndex 0 and hightIndex PRICE_INDEX_HIGH. A
	 * price that equals no table entry leaves its key out, so get() on it returns null.
	 * getPriceInfo() must be non-null.
	 */
	public static HashMap<String, Integer> getRangePrice(HotelKeyword keyWordData) {
		HashMap<String, Integer> indexMap = new HashMap<String, Integer>();
		int lowestPrice = keyWordData.getPriceInfo().getMinPrice().intValue();
		int highestPrice = keyWordData.getPriceInfo().getMaxPrice().intValue();
		if (lowestPrice == 0 && highestPrice == 0) {
			indexMap.put("lowIndex", 0);
			indexMap.put("hightIndex", HotelConstants.PRICE_INDEX_HIGH);
		} else {
			for (int i = 0; i < HotelConstants.FILTERPRICE_RANGE.length; i++) {
				if (lowestPrice == HotelConstants.FILTERPRICE_RANGE[i]) {
					indexMap.put("lowIndex", i);
				}
				if (highestPrice == HotelConstants.FILTERPRICE_RANGE[i]) {
					indexMap.put("hightIndex", i);
				}
			}
		}
		return indexMap;
	}

	/**
	 * 判断选择的城市就是我所在的城市
	 * 只要有一方包含另外一个就认为是同一个城市。
	 */
	public static boolean isSelectedCitySameToLocation(String selectCityName) {
		// Example: "Suzhou" and "Suzhou City" count as the same in either order; a null or empty
		// name on either side gives false.
		String locationCityName = BDLocationManager.getInstance().getCityName();
		if (!StringUtils.isEmpty(selectCityName) && !StringUtils.isEmpty(locationCityName)) {
			if (selectCityName.contains(locationCityName) || locationCityName.contains(selectCityName)) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * Acts only when starInfo is nonzero: the positions whose code string equals starInfo become
	 * true and all other positions up to starCodeValues.length become false. With starInfo 0,
	 * m_starStates keeps its previous values.
	 */
	public static void setStarStatusData(HotelKeyword keyWordData, String[] starCodeValues) {
		if (keyWordData.getStarInfo() != 0) {
			for (int i = 0; i < starCodeValues.length; i++) {
				if (("" + keyWordData.getStarInfo()).equals(starCodeValues[i])) {
					m_starStates[i] = true;
				} else {
					m_starStates[i] = false;
				}
			}
		}
	}

	/**
	 * Parses comma-separated star codes into m_starStates after clearing it. Codes 3, 4, 5 and 12
	 * map to indexes 2, 3, 4 and 1; other codes are ignored, and index 0 is never set here.
	 * Example: "3,12" gives {false, true, true, false, false}. A non-numeric piece makes parseInt
	 * throw NumberFormatException.
	 */
	public static void setStarStatusData(String starCode, String[] starCodeValues) {
		String[] starts;
		if (starCode.contains(",")) {
			starts = starCode.split(",");
		} else {
			starts = new String[] { starCode };
		}
		for (int i = 0; i < starCodeValues.length; i++) {
			m_starStates[i] = false;
		}
		for (int j = 0; j < starts.length; j++) {
			switch (Integer.parseInt(starts[j])) {
			case 3:
				m_starStates[2] = true;
				break;
			case 4:
				m_starStates[3] = true;
				break;
			case 5:
				m_starStates[4] = true;
				break;
			case 12:
				m_starStates[1] = true;
				break;
			default:
				break;
			}
		}
	}

	/**
	 * For screens that keep a single selected area (may be null).
	 */
	public static boolean isNeedShowDistanceNearToFar(HotelSearchChildDataInfo areaInfo, HotelKeyword mKeyWordInfo, int fromWhere) {
		return isNeedShowDistanceNearToFar(toAreaList(areaInfo), mKeyWordInfo, fromWhere);
	}

	/**
	 * For screens that keep a single selected area (may be null).
	 */
	public static boolean isNeedShowDistanceWithMe(String currCityName, HotelKeyword keyWordInfo, HotelSearchChildDataInfo areaInfo,
			String intelligentSearchText) {
		return isNeedShowDistanceWithMe(currCityName, keyWordInfo, toAreaList(areaInfo), intelligentSearchText);
	}

	/**
	 * Wraps an optional single area in a list so the single-area overloads share the list logic;
	 * null gives an empty list.
	 */
	private static List<HotelSearchChildDataInfo> toAreaList(HotelSearchChildDataInfo areaInfo) {
		List<HotelSearchChildDataInfo> areaInfos = new ArrayList<HotelSearchChildDataInfo>();
		if (areaInfo != null) {
			areaInfos.add(areaInfo);
		}
		return areaInfos;
	}

	/**
	 * With fromWhere 1 the answer is always false. Otherwise it is true at the first area whose
	 * HotelFilterInfo tag has type id 6. Failing that, the keyword decides: type 10 whose filter
	 * info has type id 6, or type 99, 999 or 812; a null keyword gives false. Area tags are cast
	 * to HotelFilterInfo, so a tag of another class throws ClassCastException.
	 */
	public static boolean isNeedShowDistanceNearToFar(List<HotelSearchChildDataInfo> areaInfos, HotelKeyword mKeyWordInfo, int fromWhere) {
		boolean showNearToFar = false;
		if (1 == fromWhere) {
			showNearToFar = false;
		} else {
			if (areaInfos != null && areaInfos.size() > 0) {
				for (HotelSearchChildDataInfo areaInfo : areaInfos) {
					if (areaInfo != null && areaInfo.getTag() != null) {
						int areaType = ((HotelFilterInfo) areaInfo.getTag()).getTypeId();
						if (6 == areaType) {
							showNearToFar = true;
							return showNearToFar;
						}
					}
				}
			}
			if (mKeyWordInfo == null) {
				showNearToFar = false;
			} else {
				int keyWordType = mKeyWordInfo.getType();
				if (10 == keyWordType) {
					HotelFilterInfo filterInfo = mKeyWordInfo.getHotelFilterInfo();
					if ((filterInfo != null) && (6 == filterInfo
							.getTypeId())) {
						showNearToFar = true;
						return showNearToFar;
					}
				} else if (99 == keyWordType
						|| 999 == keyWordType
						|| 812 == keyWordType) {
					showNearToFar = true;
					return showNearToFar;
				}
			}
		}
		return showNearToFar;
	}

	/**
	 * 判断是否需要展示用户现在的位置和列表中酒店的距离<br/>
	 * 1、选择的城市和当前定位城市相同（避免出现跨城市混乱距离展示的情况） <br/>
	 * 2、区域筛选中没有选择特定类型的区域 <br/>
	 * 3、不是关键字筛选或智能搜索，且关键字不属于特定类型
	 * 
	 * @param currCityName
	 * @param keyWordInfo
	 * @param areaInfos
	 * @param intelligentSearchText
	 * @return
	 */
	public static boolean isNeedShowDistanceWithMe(String currCityName, HotelKeyword keyWordInfo, List<HotelSearchChildDataInfo> areaInfos,
			String intelligentSearchText) {
		// The result starts false and can become true only when the selected city matches the
		// located city.
		boolean bool = false;
		if (HotelSearchUtils.isSelectedCitySameToLocation(currCityName)) {
			// Any selected area with type id 4 or 5 ends the check with false.
			if (areaInfos != null && areaInfos.size() > 0) {
				for (HotelSearchChildDataInfo areaInfo : areaInfos) {
					if (areaInfo != null && areaInfo.getTag() != null) {
						int areaType = ((HotelFilterInfo) areaInfo.getTag()).getTypeId();
						if (4 == areaType
								|| 5 == areaType) {
							return bool;
						}
					}
				}
			}
			// bool is reused here as a flag: non-empty smart search text forces the false branch
			// below.
			if (!HotelUtils.isEmptyString(intelligentSearchText)) {
				bool = true;
			} else {
				bool = false;
			}

			// keyWordInfo is dereferenced without a null check once the city matches, so callers
			// must pass a keyword.
			if (keyWordInfo.isIsKeywordFilter() || bool) {
				bool = false;
			} else {
				// Type 10 is judged by its filter info's type id; every other type is judged
				// against the fixed list of keyword types below.
				if (10 == keyWordInfo.getType()) {
					HotelFilterInfo filterInfo = keyWordInfo.getHotelFilterInfo();
					if ((filterInfo != null) && (5 == filterInfo.typeId || 4 == filterInfo
							.getTypeId())) {
						bool = false;
						return bool;
					}
				} else {
					int keyWordType = keyWordInfo.getType();
					if (9 == keyWordType
							|| 3 == keyWordType
							|| 999 == keyWordType
							|| 812 == keyWordType
							|| 99 == keyWordType
							|| 4 == keyWordType) {
						bool = false;
						return bool;
					}
				}
				// 打底，大部分都不拦
				bool = true;
			}
		}
		return bool;
	}

	/**
	 * Records one search egg trigger. The end date arrives either as "/Date(ms)/", chosen when the
	 * text contains "(", or as a numeric string; text that convertToLong cannot parse falls back
	 * to 0. Both counters are then raised by one: today's count keyed by the formatted date, and
	 * the running total.
	 */
	public static void saveTriggeredSearchEggCount(Context context, String activeEndDate) {
		String mHotelListSearchEggSp_Day = "hotel_list_search_egg_day_count";
		String mHotelListSearchEggSp_Sum = "hotel_list_search_egg_sum_count";
		String sumCountKey = "sumcount";
		SharedPreferences eggDayCount = context.getSharedPreferences(mHotelListSearchEggSp_Day, Context.MODE_PRIVATE);
		Editor eggDayCountEditor = eggDayCount.edit();
		SharedPreferences eggSumCount = context.getSharedPreferences(mHotelListSearchEggSp_Sum, Context.MODE_PRIVATE);
		Editor eggSumCountEditor = eggSumCount.edit();
		long lastActiveEndDate = eggSumCount.getLong("search_egg_last_active_end_date", 0L);
		// 活动结束时间有两种格式：
		// 1、/Date(毫秒数)/ 2、日期字符串
		long nowActiveEndDate;
		if (activeEndDate.contains("(")) {
			nowActiveEndDate = HotelUtils.jsonTime2millions(activeEndDate);
		} else {
			nowActiveEndDate = HotelUtils.convertToLong(activeEndDate, 0L);
		}
		// A later end date than the stored one marks a new campaign, so both counter files are
		// wiped first. On first use the stored value is 0, so any positive end date triggers the
		// (harmless) wipe.
		if (nowActiveEndDate > lastActiveEndDate) {
			eggDayCountEditor.clear();
			eggDayCountEditor.commit();
			eggSumCountEditor.clear();
			eggSumCountEditor.commit();
		}
		// This put follows the clear on the same editor and is persisted by the final commit
		// below.
		eggSumCountEditor.putLong("search_egg_last_active_end_date", nowActiveEndDate);
		Calendar todayCal = CalendarUtils.getCalendarInstance();
		String cDate = DateTimeUtils.formatCalendarToDateString(todayCal);
		int currCount = eggDayCount.getInt(cDate, 0);
		eggDayCountEditor.putInt(cDate, currCount + 1);
		eggDayCountEditor.commit();
		int countSum = eggSumCount.getInt(sumCountKey, 0);
		eggSumCountEditor.putInt(sumCountKey, countSum + 1);
		eggSumCountEditor.commit();
	}

	/**
	 * True while the total is below maxAwardCount and today's count is below maxAwardCountPerDay,
	 * read from the files saveTriggeredSearchEggCount writes. A zero count always passes its
	 * check, so the first trigger is allowed even with a limit of 0. Example: limits 3 and 1 with
	 * total 2 and today 0 give true; once today reaches 1 it gives false.
	 */
	public static boolean isCanTriggerSearchEgg(Context context, int maxAwardCount, int maxAwardCountPerDay) {
		boolean bCan = false;
		Calendar todayCal = CalendarUtils.getCalendarInstance();
		String cDate = DateTimeUtils.formatCalendarToDateString(todayCal);
		String mHotelListSearchEggSp_Sum = "hotel_list_search_egg_sum_count";
		String mHotelListSearchEggSp_Day = "hotel_list_search_egg_day_count";
		SharedPreferences sp_SearchEgg_Sum = context.getSharedPreferences(mHotelListSearchEggSp_Sum, Context.MODE_PRIVATE);
		SharedPreferences sp_SearchEgg_Day = context.getSharedPreferences(mHotelListSearchEggSp_Day, Context.MODE_PRIVATE);
		int countSum = sp_SearchEgg_Sum.getInt("sumcount", 0);
		int countPerDay = sp_SearchEgg_Day.getInt(cDate, 0);
		bCan = (countSum == 0 || countSum < maxAwardCount) 
				&& (countPerDay == 0 || countPerDay < maxAwardCountPerDay);
		return bCan;
	}

	/**
	 * The browse file holds one comma-joined id string per city id, plus the save date under
	 * BROWSER_HOTELIDS_DATE in the same file.
	 */
	public final static String BROWSER_HOTELIDS_DIR = "hotel_detail_browser_hotelid_data";
	public final static String BROWSER_HOTELIDS_SEPARATOR = ",";
	public final static String BROWSER_HOTELIDS_DATE = "hotel_detail_browser_date";

	/**
	 * Marks the items whose hotel id appears in the browsed list of the first item's city, so the
	 * whole list is treated as one city. Flags are only ever set true here, never reset, and ids
	 * match by exact string equality after splitting.
	 */
	public static void setBrowserHotelFlagByHand(final Context mContext, List<HotelListItem> hotelList) {
		if (hotelList == null || hotelList.size() == 0) {
			return;
		}
		String bHotelIds = getBrowserHotelId(mContext, hotelList.get(0).getCityID());
		if (!HotelUtils.isEmptyString(bHotelIds)) {
			String[] bHotelIdTempData = bHotelIds.split(BROWSER_HOTELIDS_SEPARATOR);
			for (HotelListItem hotelInfo : hotelList) {
				if (hotelInfo == null) {
					continue;
				}
				for (String bHotelId : bHotelIdTempData) {
					if (bHotelId.equals(hotelInfo.getHotelId())) {
						hotelInfo.isHotelBrowser = true;
						break;
					}
				}
			}
		}
	}

	/**
	 * Adds a hotel id to the city's browsed list for today: the file is cleared when its saved
	 * date is not today, and the date is written when missing, so lists last one calendar day.
	 */
	public static void saveBrowserHotelId(Context mContext, String cityId, String bHotelId) {
		SharedPreferences sp = mContext.getSharedPreferences(BROWSER_HOTELIDS_DIR,
				Context.MODE_PRIVATE);
		Editor eggDayCountEditor = sp.edit();
		Calendar todayCal = CalendarUtils.getCalendarInstance();
		String currentDate = DateTimeUtils.formatCalendarToDateString(todayCal);
		// Clearing and committing before the reads below ensures they see an empty file after a
		// date change.
		if (isBrowserHotelIdDataExpire(mContext)) {
			eggDayCountEditor.clear();
			eggDayCountEditor.commit();
		}
		String savedDate = sp.getString(BROWSER_HOTELIDS_DATE, "");
		if (HotelUtils.isEmptyString(savedDate)) {
			savedDate = currentDate;
			// This date put is still pending and is persisted by whichever commit below runs.
			eggDayCountEditor.putString(BROWSER_HOTELIDS_DATE, savedDate);
		}
		String hotelIds = sp.getString(cityId, "");
		if (HotelUtils.isEmptyString(hotelIds)) {
			hotelIds = bHotelId;
			eggDayCountEditor.putString(cityId, hotelIds);
			eggDayCountEditor.commit();
		}
		// 已保存过的酒店id不再重复追加
		else if (!(BROWSER_HOTELIDS_SEPARATOR + hotelIds + BROWSER_HOTELIDS_SEPARATOR)
				.contains(BROWSER_HOTELIDS_SEPARATOR + bHotelId + BROWSER_HOTELIDS_SEPARATOR)) {
			hotelIds += BROWSER_HOTELIDS_SEPARATOR + bHotelId;
			eggDayCountEditor.putString(cityId, hotelIds);
			eggDayCountEditor.commit();
		}
	}

	/**
	 * Applies the same daily expiry as saveBrowserHotelId, so the first read on a new day wipes
	 * older ids; an unknown city gives "".
	 */
	public static String getBrowserHotelId(Context mContext, String cityId) {
		SharedPreferences sp = mContext.getSharedPreferences(BROWSER_HOTELIDS_DIR,
				Context.MODE_PRIVATE);
		Editor eggDayCountEditor = sp.edit();
		if (isBrowserHotelIdDataExpire(mContext)) {
			eggDayCountEditor.clear();
			eggDayCountEditor.commit();
		}
		String hotelIds = sp.getString(cityId, "");
		return hotelIds;
	}

	/**
	 * Expired only when a date was stored and differs from today's formatted date; with no stored
	 * date the data counts as fresh.
	 */
	private static boolean isBrowserHotelIdDataExpire(Context mContext) {
		boolean isCacheDateExpire = false;
		SharedPreferences sp = mContext.getSharedPreferences(BROWSER_HOTELIDS_DIR,
				Context.MODE_PRIVATE);
		Calendar todayCal = CalendarUtils.getCalendarInstance();
		String currentDate = DateTimeUtils.formatCalendarToDateString(todayCal);
		String savedDate = sp.getString(BROWSER_HOTELIDS_DATE, "");
		if (!HotelUtils.isEmptyString(savedDate) && !currentDate.equals(savedDate)) {
			isCacheDateExpire = true;
		}
		return isCacheDateExpire;
	}

	/**
	 * 无api推荐理由时的召回理由：
	 * 1、非定位模式下显示区域和商圈名称。
	 * 2、有距离时优先显示距离。
	 */
	public static String getNonApiRecallReason(HotelListItem hotelInfo, boolean isLocationMode, List<HotelFilterInfo> filterInfos,
			HotelKeyword mKeywordInfo, List<HotelSearchChildDataInfo> areaInfos, int... optionalFromWhere) {
		// In non-location mode the text starts as the hotel's district and business area; when
		// both are missing it falls back to the first business area (type id 5) among the search
		// filters. A non-empty distance label from getDistanceWithHotel then replaces whatever was
		// built, so distance always wins.
		String recallReason = "";
		if (!isLocationMode) {
			String areaAndBusiness = HotelSearchUtils.getHotelArea(hotelInfo);
			if (HotelUtils.isEmptyString(areaAndBusiness)) {
				if (HotelUtils.isEmptyString(hotelInfo.getDistrictName())) {
					areaAndBusiness = HotelSearchUtils.getSearchBusinessArea(filterInfos);
				} else {
					areaAndBusiness = hotelInfo.getDistrictName() + " " + HotelSearchUtils.getSearchBusinessArea(filterInfos);
				}
			}
			recallReason = areaAndBusiness;
		}
		// The varargs stand in for an optional fromWhere that defaults to 0; only the first value
		// is read.
		int fromWhere=0;
		if (optionalFromWhere!=null) {
			if (optionalFromWhere.length>=1) {
				fromWhere=optionalFromWhere[0];
			}
		}
		String distance = getDistanceWithHotel(fromWhere,hotelInfo, mKeywordInfo, areaInfos);
		if (HotelUtils.isNotEmpty(distance)) {
			recallReason = distance;
		}
		return recallReason;
	}

	/**
	 * 接口要求使用新推荐理由时用接口返回的推荐理由，否则用最基础的推荐理由数据。
	 */
	public static String getHotelAreaDistance(HotelListResponse mSearchResponse, HotelListItem hotelInfo, HotelSearchParam mSearchParam,
			HotelKeyword mKeywordInfo, List<HotelSearchChildDataInfo> areaInfos, int fromWhere) {
		// The API reason is used when the response flag fits the item kind: isUseNewRecallReason
		// for normal items and isUseNewRecallReason4Recom for recommended ones. In that case an
		// item without a reason yields "". Otherwise the text is built locally from the search
		// param's positioning flag and filters, so mSearchParam must be non-null on that path.
		String recallReason = "";
		if ((mSearchResponse != null && mSearchResponse.isUseNewRecallReason() && !hotelInfo.isRecommendHotel()) || (mSearchResponse != null
				&& mSearchResponse.isUseNewRecallReason4Recom() && hotelInfo.isRecommendHotel())) {
			NewRecallReason nrr = hotelInfo.getNewRecallReason();
			// api可能不返回推荐理由，所以此处加非空判断条件。
			if (nrr != null) {
				recallReason = nrr.content;
			}
		} else {
			recallReason = getNonApiRecallReason(hotelInfo, mSearchParam.isPositioning(), mSearchParam.getFilterInfos(), mKeywordInfo, areaInfos,
					fromWhere);
		}
		return recallReason;
	}

	/**
	 * 优先使用接口返回的推荐理由，没有时显示区域和商圈
	 * 
	 * @param hotelInfo
	 * @return
	 */
	public static String getHotelAreaDistance(HotelListItem hotelInfo) {
		String recallReason = "";
		NewRecallReason nrr = hotelInfo.getNewRecallReason();
		if (nrr != null && !TextUtils.isEmpty(nrr.content)) {
			recallReason = nrr.content;
		} else {
			recallReason = getHotelArea(hotelInfo);
		}
		return recallReason;
	}

	/**
	 * 拼装出 区域-商圈
	 * 
	 * @param hotelInfo
	 * @return
	 */
	public static String getHotelArea(HotelListItem hotelInfo) {
		// Example: district "A" and business area "B" give "A B"; only one present gives that one;
		// neither gives "".
		String areaAndBusiness = "";
		if (!TextUtils.isEmpty(hotelInfo.getBusinessAreaName()) || !TextUtils.isEmpty(hotelInfo.getDistrictName())) {
			if (TextUtils.isEmpty(hotelInfo.getBusinessAreaName())) {
				areaAndBusiness = hotelInfo.getDistrictName();
			} else if (TextUtils.isEmpty(hotelInfo.getDistrictName())) {
				areaAndBusiness = hotelInfo.getBusinessAreaName();
			} else {
				areaAndBusiness = hotelInfo.getDistrictName() + " " + hotelInfo.getBusinessAreaName();
			}
		}
		return areaAndBusiness;
	}

	/**
	 * 获取用户搜索里面的商圈
	 * 
	 * @param filterInfos
	 * @return
	 */
	public static String getSearchBusinessArea(List<HotelFilterInfo> filterInfos) {
		// Returns the nameCn of the first non-null filter with typeId 5, or "" for a null or empty
		// list or when nothing matches.
		String businessArea = "";
		if (filterInfos == null || filterInfos.size() < 1)
			return businessArea;
		for (int i = 0; i < filterInfos.size(); i++) {
			if (filterInfos.get(i) == null)
				continue;
			if (5 == filterInfos.get(i).typeId) {
				businessArea = filterInfos.get(i).nameCn;
				return businessArea;
			}
		}
		return businessArea;
	}

	public static String getDistanceWithHotel(int fromWhere, HotelListItem hotelInfo, HotelKeyword mKeyWordInfo,
			List<HotelSearchChildDataInfo> areaInfos) {
		// Builds "距离" plus a place plus a distance, or "" when the distance is not positive. The
		// place is chosen in order: a keyword whose filter info has type id 6, the first area tag
		// with type id 6, the hotel's distance name, otherwise none.
		String distance = "";
		double dis = hotelInfo.getDistance() / 1000.0;
		String mWhereStr = "";
		if (fromWhere == 1) {
			mWhereStr = "酒店";
		}
		if (dis > 0) {
			String mDistance = "";
			// Above 100 metres the distance is shown in kilometres to one decimal: 1234 becomes
			// round(12.34) = 12, divided by 10.0, giving "1.2公里"; 80 stays "80米".
			if (hotelInfo.getDistance() > 100) {
				mDistance = Math.round(hotelInfo.getDistance() / 100.0) / 10.0 + "公里";
			} else {
				mDistance = hotelInfo.getDistance() + "米";
			}
			if ((mKeyWordInfo != null) && (mKeyWordInfo.getHotelFilterInfo() != null) && 6 == mKeyWordInfo
					.getHotelFilterInfo().getTypeId()) {
				distance = "距离" + mKeyWordInfo.getName();
			}
			if (TextUtils.isEmpty(distance) && areaInfos != null && areaInfos.size() > 0) {
				for (HotelSearchChildDataInfo areaInfo : areaInfos) {
					if (areaInfo != null && areaInfo.getTag() != null) {
						int areaType = ((HotelFilterInfo) areaInfo.getTag()).getTypeId();
						if (6 == areaType) {
							distance = "距离" + ((HotelFilterInfo) areaInfo.getTag()).getNameCn();
							break;
						}
					}
				}
			}
			if (TextUtils.isEmpty(distance) && !TextUtils.isEmpty(hotelInfo.getDistanceName())) {
				distance = "距离" + hotelInfo.getDistanceName();
			}
			if (TextUtils.isEmpty(distance)) {
				distance = "距离";
			}
			// A label longer than 10 characters keeps its first 9, then "...", then the distance,
			// and mWhereStr is dropped; "距离" plus a 10-character name (12 characters) is cut this
			// way.
			if (distance.length() > 10) {
				distance = distance.substring(0, 9) + "..." + mDistance;
			} else {
				distance = distance + mWhereStr + mDistance;
			}
		}
		return distance;
	}

	public static HotelSearchParam getSearchParamDataBaseSpecialPage(Context mContext) {
		// Builds a search param from stored state. The city starts as the located city, and a
		// stored city name overrides it. In nearby mode with a successful location, the name still
		// follows the location, but the id comes from storage.
		HotelSearchParam mSearchParam = new HotelSearchParam();
		SharedPreferences sp = mContext.getSharedPreferences("hotel_search_city", Context.MODE_PRIVATE);
		boolean isDestinationFormNearBy = sp.getBoolean("selectCityNameIsNearBy", false);
		String tempCityName = "";
		String tempCityId = "";
		if (BDLocationManager.getInstance().isLocateSuccess()) {
			tempCityName = CityDataUtil.retriveCityName(mContext, BDLocationManager.getInstance().mCityName);
			tempCityId = CityDataUtil.retriveCityIdByCityName(mContext, tempCityName);
		}
		if (HotelUtils.isNotEmpty(sp.getString("hotelsearch_general_city", ""))) {
			if (isDestinationFormNearBy && BDLocationManager.getInstance().isLocateSuccess()) {
				tempCityName = CityDataUtil.retriveCityName(mContext, BDLocationManager.getInstance().mCityName);
			} else {
				tempCityName = sp.getString("hotelsearch_general_city", "");
			}
			tempCityId = sp.getString("hotelsearch_general_cityid", "");
		}
		mSearchParam.setCityName(tempCityName);
		mSearchParam.setCityID(tempCityId);
		String mCheckInString = sp.getString("hotelsearch_general_checkin_date", "");
		String mCheckOutString = sp.getString("hotelsearch_general_checkout_date", "");
		// Both dates are set only when a check-in date was stored; the check-out is parsed from
		// whatever was stored with it.
		if (HotelUtils.isNotEmpty(mCheckInString)) {
			mSearchParam.setCheckInDate(HotelUtils.parseDateString2Calendar(mCheckInString));
			mSearchParam.setCheckOutDate(HotelUtils.parseDateString2Calendar(mCheckOutString));
		}
		return mSearchParam;
	}
	/*
	 * 保存选择城市历史
	 * int cityType 0国内酒店，其他为海外酒店
	 */
	public static void saveSelectCity(Context mContext, int cityType, String result) {
		// Each city type has its own file with a JSON array of strings under a key equal to the
		// file name, newest first and at most 6 entries.
		String preferencesKey;
		if (cityType == 0) {
			preferencesKey = "city_history_hotel_json_search";
		} else {
			preferencesKey = "city_history_global_hotel";
		}
		if (!HotelUtils.isEmptyString(result)) {
			String citys = "";
			try {
				citys = mContext.getSharedPreferences(preferencesKey, mContext.MODE_PRIVATE).getString(preferencesKey, "");
				Editor editor = mContext.getSharedPreferences(preferencesKey, mContext.MODE_PRIVATE).edit();
				if (HotelUtils.isEmptyString(citys)) {
					JSONArray array = new JSONArray();
					array.add(result);
					editor.putString(preferencesKey, array.toString());
					editor.commit();
				} else {
					JSONArray array = JSONArray.parseArray(citys);
					LinkedList<String> list = new LinkedList<String>();
					for (int i = 0; i < array.size(); i++) {
						list.add(i, array.getString(i));
					}
					// Overseas entries are matched by exact string equality, and at most one is
					// removed.
					if(cityType!=0){
						for (int i = list.size()-1; i >= 0 ; i--) {
							if(list.contains(result)){
								list.remove(result);
								break;
							}
						}
					}else{
						// Domestic entries compare a reduced composedName: the text before the
						// first "市", then the part after each comma found past index 0, so "A,B市"
						// becomes "A,B" and then "B". The first old entry, scanning from the end,
						// whose composedName contains or is contained in it is removed.
						// JSONException is caught below, and then nothing is written.
						for (int i = list.size() - 1; i >= 0; i--) {
							String cityNameNew=JSONObject.parseObject(result).getString("composedName");
							// 截取出城市名，只按城市名比较
							if(!TextUtils.isEmpty(cityNameNew)&&cityNameNew.contains("市")){
								cityNameNew=cityNameNew.substring(0, cityNameNew.indexOf("市"));
							}
							if (!HotelUtils.isEmptyString(cityNameNew)) {
								int indexOfDenhao=cityNameNew.indexOf(",");
								while(indexOfDenhao>0){
									cityNameNew=cityNameNew.substring(indexOfDenhao+1);
									indexOfDenhao=cityNameNew.indexOf(",");
								}
								String cityNameOld=JSONObject.parseObject(list.get(i)).getString("composedName");
								if (!TextUtils.isEmpty(cityNameOld)&&(cityNameOld.contains(cityNameNew)||cityNameNew.contains(cityNameOld))) {
									list.remove(i);
									break;
								}
							}
						}
					}
					// Inserting first and dropping the last once the size exceeds 6 keeps the six
					// newest picks.
					list.addFirst(result);
					if (list.size() > 6) {
						list.removeLast();
					}
					JSONArray array2 = new JSONArray();
					for (int i = 0; i < list.size(); i++) {
						array2.add(i, list.get(i));
					}
					editor.putString(preferencesKey, array2.toString());
					editor.commit();
				}
			} catch (JSONException e) {
				LogWriter.logException(TAG, "", e);
			}
		}
	}

	/**
	 * Produces "为您找到 " followed by the region name joined with "-", then a suffix chosen by
	 * regionType. Types 0 and 1, 2 and 3, and 4 each have their own suffix, and other types get
	 * the nearby suffix only for POI regions. The bold style and color span cover only the region
	 * name, because start and end are taken around it.
	 */
	public static SpannableString getCorrectSearchSpan(RegionResult rrs) {
		StringBuilder stringBuilder = new StringBuilder("为您找到 ");
		int start = stringBuilder.length();
		stringBuilder.append(rrs.getRegionNameString("-").toString());
		int end = stringBuilder.length();

		if (0 == rrs.regionType || 1 == rrs.regionType) {
			stringBuilder.append(" 的酒店");
		} else if (3 == rrs.regionType || 2 == rrs.regionType) {
			stringBuilder.append(" 区域内的酒店");
		} else if (4 == rrs.regionType) {
			stringBuilder.append(" 相关的酒店");
		} else {
			if (rrs.isRegionPoiType()) {
				stringBuilder.append(" 附近的酒店");
			} else {
				stringBuilder.append("");
			}
		}

		SpannableString underlineSpan = new SpannableString(stringBuilder);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xff151515);
		underlineSpan.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		underlineSpan.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return underlineSpan;
	}

}
