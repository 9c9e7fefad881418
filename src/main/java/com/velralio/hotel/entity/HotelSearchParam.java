/*
 * Holds the parameters of a hotel list search and turns them into a JSON request body through
 * fastjson. Fields keep the search state: city, dates, price range, location, paging, keyword and
 * filter choices. Annotated getters name each JSON key and convert values on the way out, such as
 * dates to strings and the filter list to a JSON array, and several of them replace a null field
 * with a default as it is read. setKeywordPara and the two setHotelFilterSearchParam overloads
 * turn a chosen keyword and selected filter items into these fields, and setSugactInfo picks one
 * sugActInfo from the same kind of inputs.
 */
package com.velralio.hotel.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.Utils;
import com.velralio.entity.RequestHeader;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.hotel.engine.HotelFilterUtils;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.hotel.utils.HotelUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public class HotelSearchParam extends RequestOption implements Cloneable {
	/**
	 * Compared for equality with Filter in isLMHotelSearch.
	 */
	public static final int FILTER_LM = 1;
	
	public static final int SEARCH_TYPE_GENERAL = 0;
	public static final int SEARCH_TYPE_NEARBY = 1;
	@Deprecated
	public static final int SEARCH_TYPE_NEARBY_POI = 2;
	
	/**
	 * Built when the object is created; getHeader builds a new one if this field has been set to
	 * null.
	 */
	public RequestHeader Header = Utils.buildRequestHeader();
	public int imageMode;
	
	public String AreaId="";
	public String AreaType;
	public String CityName = "\u5317\u4eac";
	public String HotelName = "";
	public int HighestPrice = 0;
	public int LowestPrice = 0;
	public String AreaName;
	/**
	 * The setters store the Calendar they are given by reference, so later changes to that
	 * Calendar show up here. The getters send the date as a string made by HotelUtils.toJSONDate,
	 * not as a Calendar.
	 */
	public Calendar CheckInDate = CalendarUtils.getCalendarInstance();
	public Calendar CheckOutDate = CalendarUtils.getCalendarInstance();
	public String StarCode = "-1";
	public int OrderBy = 0;
	public boolean IsPositioning = false;
	public int SearchType = SEARCH_TYPE_GENERAL;
	public double Longitude = 0.0d;
	public double Latitude = 0.0d;
	/**
	 * Search radius in metres around Latitude/Longitude.
	 */
	public int Radius;
	public int PageSize = 20;
	public int PageIndex = 0;
	public int Filter = 0;
	/**
	 * Bits 2, 4, 5, 7, 8 and 10 are set by default: 4 + 16 + 32 + 128 + 256 + 1024 = 1460.
	 */
	public int MutilpleFilter = 1 << 2 | 1 << 4 | 1 << 5
			| 1<<7 | 1<<8 | 1<< 10 ;
	public boolean IsSearchAgain;
	public String HotelBrandID;
	
	public String CityID ="0101";

	public long CardNo = 0;
	public int MemberLevel = 0;

	public boolean isAtCurrentCity;

	public List<Integer> talentRecomendIds;
	public String SessionId;
	public boolean IsNewVersion;
	public String IntelligentSearchText = "";
	public String MobileSort;
	/**
	 * Created on the first get or set and then kept; the setter refills this same list in place,
	 * so a reference handed out earlier by the getter sees the new keywords.
	 */
	private List<String> FastFilterKeyWords;
	
	public int controlTag;
	public String FacilitiesFilter;
	public String ThemesFilter;
	public String Currency = "RMB";

	public boolean IsApartment;
	public List<FastFilterIns> newFastFilterInfo;
	
	private int ImageFlag = 22;
	
	public int hotelNum = 1;
	
	public int NumbersOfRoom = 0;
	public String pageOpenEvent;
	public boolean IsAroundSale;
	public LatAndLonInfo GuestGPS;
	@Deprecated
	private boolean IsShowPsgHotel;
	public static final int SORTTYPE_ELONG_RECOMMEND = 0;
	public static final int SORTTYPE_PRICE = 1;
	public static final int SORTTYPE_PRICE_DESC = 101;
	public static final int SORTTYPE_COMMENT = 105;
	public static final int SORTTYPE_DISTANCE = 2;
	public static final int SORTTYPE_DISTANCE_WITHME = 1234;
	
	public static final String TAG = "HotelSearchParam";
	
	/**
	 * isGPSNeedFixed matches these entries as substrings of CityName, so a longer city name that
	 * contains an entry also counts.
	 */
	public static final String[] CITYS_NEED_FIXED_GPS = {"\u9999\u6e2f", "\u6fb3\u95e8",
		"\u53f0\u5317", "\u9ad8\u96c4", "\u53f0\u4e2d", "\u5c4f\u4e1c", "\u57fa\u9686", "\u6843\u56ed" ,"\u65b0\u7af9", "\u82d7\u6817", "\u5f70\u5316", "\u5357\u6295"};
	
	private String hotelFilterFlag;
	private int hotFilterHighPrice;
	private String searchActivityId;
	
	public String ehActivityId = "1110";
	
	private HotelRankListInfo hotelRankListInfo;
	public boolean isPinMode;
	
	public String rankListId="";
	
	public boolean CurrencySupport = true;
	
	public String searchEntranceId;

	public String dataVersion = "2.0";
	
	public HotelSearchParam() {
		// check-out defaults to the day after check-in
		CheckOutDate.add(Calendar.DAY_OF_MONTH, 1);
	}

	/**
	 * A shallow copy: lists, dates and the header are shared with this object.
	 */
	@Override
	public HotelSearchParam clone() {
		try {
			// The catch turns the checked exception into an error, so callers of clone need not
			// handle it.
			return (HotelSearchParam) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
	
	@JSONField(name = "hotelRankListInfo")
	public HotelRankListInfo getHotelRankListInfo() {
		return hotelRankListInfo;
	}

	@JSONField(name = "hotelRankListInfo")
	public void setHotelRankListInfo(HotelRankListInfo hotelRankListInfo) {
		this.hotelRankListInfo = hotelRankListInfo;
	}
	
	@JSONField(name = "rankListId")
	public String getRankListId(){
		return rankListId;
	}

	@JSONField(name = "rankListId")
	public void setRankListId(String id){
		this.rankListId = id;
	}

	@JSONField(name = "hotelFilterFlag")
	public void setHotelFilterFlag(String hotelFilterFlag) {
		this.hotelFilterFlag = hotelFilterFlag;
	}

	@JSONField(name = "hotelFilterFlag")
	public String getHotelFilterFlag() {
		return hotelFilterFlag;
	}

	public List<FastFilterIns> getNewFastFilterInfo() {
		return newFastFilterInfo;
	}

	private String sugActInfo;

	@JSONField(name = "sugActInfo")
	public String getSugActInfo() {
		return sugActInfo;
	}

	@JSONField(name = "sugActInfo")
	public void setSugActInfo(String sugActInfo) {
		this.sugActInfo = sugActInfo;
	}

	public void setNewFastFilterInfo(List<FastFilterIns> newFastFilterInfo) {
		this.newFastFilterInfo = newFastFilterInfo;
	}

	@JSONField(name = "FastFilterKeyWords")
	public List<String> getFastFilterKeyWords() {
		// Creates the list on first read, so callers can add to the returned list directly and the
		// result is never null.
		if (FastFilterKeyWords == null) {
			FastFilterKeyWords = new ArrayList<String>();
		}
		return FastFilterKeyWords;
	}

	@JSONField(name = "FastFilterKeyWords")
	public void setFastFilterKeyWords(List<String> fastFilterKeyWords) {
		if (FastFilterKeyWords == null) {
			FastFilterKeyWords = new ArrayList<String>();
		}
		// Copies the argument before clearing, because the caller may pass the list this getter
		// returned; clearing first would then empty the source as well. The argument must not be
		// null.
		List<String> keywords = new ArrayList<String>(fastFilterKeyWords);
		FastFilterKeyWords.clear();
		for (String keyword : keywords) {
			FastFilterKeyWords.add(keyword);
		}
	}
	
	// Serialized as a JSON array, or null when there are no filters
	@JSONField(name = "HotelFilterInfos")
	public Object getHotelFilterInfos() {
		// Each non-null filter becomes a JSONObject through HotelFilterUtils.getJsonString; null
		// entries are skipped. A list that holds only nulls therefore gives an empty array, not
		// null.
		JSONArray arr = new JSONArray();
		if (HotelFilterInfos != null && HotelFilterInfos.size() > 0) {
			for (HotelFilterInfo pi : HotelFilterInfos) {
				if (pi != null) {
					JSONObject object = HotelFilterUtils.getJsonString(pi);
					arr.add(object);
				}
			}
		} else {
			arr = null;
		}
		return arr;
	}

	@JSONField(serialize = false)
	public List<HotelFilterInfo> getFilterInfos() {
		// Not serialized, so HotelFilterInfos is written once, through getHotelFilterInfos.
		// Returns the live list: changes made by callers go into the next request.
		if (HotelFilterInfos == null) {
			HotelFilterInfos = new ArrayList<HotelFilterInfo>();
		}
		return HotelFilterInfos;
	}
	
	/**
	 * Removes the selected filters shown at positions 2 and 4 (area filters).
	 */
	public void clearAreaFilterInfo() {
		if (HotelFilterInfos == null) {
			HotelFilterInfos = new ArrayList<HotelFilterInfo>();
		} else {
			HotelFilterInfo selectedInfo;
			int size = HotelFilterInfos.size();
			// Walks from the end so that removing an entry does not shift the entries not yet
			// visited. For example, with positions [2, 1, 4], index 2 is removed first and then
			// index 0, leaving [1].
			for (int j = size - 1; j > -1; j--) {
				selectedInfo = HotelFilterInfos.get(j);
				if (selectedInfo != null && (selectedInfo.showPosition == 2 || selectedInfo.showPosition == 4)) {
					HotelFilterInfos.remove(selectedInfo);
				}
			}
		}
	}

	public void setHotelFilterInfos(List<HotelFilterInfo> hotelFilterInfos) {
		HotelFilterInfos = hotelFilterInfos;
	}

	/**
	 * Null until one of the lazy getters or setHotelFilterSearchParam creates it;
	 * setHotelFilterInfos stores the caller's list as it is.
	 */
	private List<HotelFilterInfo> HotelFilterInfos;

	@JSONField(name = "searchEntranceId")
	public String getSearchEntranceId() {
		return searchEntranceId;
	}

	@JSONField(name = "searchEntranceId")
	public void setSearchEntranceId(String searchEntranceId) {
		this.searchEntranceId = searchEntranceId;
	}
	
	@JSONField(name = "searchActivityId")
	public String getSearchActivityId() {
		return searchActivityId;
	}

	@JSONField(name = "searchActivityId")
	public void setSearchActivityId(String searchActivityId) {
		this.searchActivityId = searchActivityId;
	}
	
	public boolean HasHongbao = false;

	@JSONField(name = "HasHongbao")
	public boolean isHasHongbao() {
		return HasHongbao;
	}

	@JSONField(name = "AreaType")
	public String getAreaType() {
		return AreaType;
	}

	@JSONField(name = "AreaType")
	public void setAreaType(String areaType) {
		AreaType = areaType;
	}
	
	@JSONField(name = "AreaId")
	public String getAreaId() {
		return AreaId;
	}

	public void setAreaId(String areaId) {
		AreaId = areaId;
	}

	public void setHasHongbao(boolean hasHongbao) {
		HasHongbao = hasHongbao;
	}

	@JSONField(name = "Header")
	public RequestHeader getHeader() {
		// Lets the serialized request carry a header even after setHeader(null).
		if (Header == null) {
			Header = Utils.buildRequestHeader();
		}
		return Header;
	}

	@JSONField(name = "CityName")
	public String getCityName() {
		return CityName;
	}

	@JSONField(name = "HotelName")
	public String getHotelName() {
		return HotelName;
	}

	@JSONField(name = "HighestPrice")
	public int getHighestPrice() {
		return HighestPrice;
	}

	@JSONField(name = "LowestPrice")
	public int getLowestPrice() {
		return LowestPrice;
	}

	@JSONField(name = "AreaName")
	public String getAreaName() {
		return AreaName;
	}

	@JSONField(name = "CheckInDate")
	public String getCheckInDate() {
		// A null check-in is replaced with a fresh calendar, and the field keeps it afterwards.
		if (CheckInDate == null) {
			CheckInDate = CalendarUtils.getCalendarInstance();
		}
		return HotelUtils.toJSONDate(CheckInDate);
	}

	@JSONField(name = "CheckOutDate")
	public String getCheckOutDate() {
		// A null check-out becomes the day after the current calendar, like the constructor's
		// default, and does not take CheckInDate into account.
		if (CheckOutDate == null) {
			CheckOutDate = CalendarUtils.getCalendarInstance();
			CheckOutDate.add(Calendar.DAY_OF_MONTH, 1);
		}
		return HotelUtils.toJSONDate(CheckOutDate);
	}

	@JSONField(name = "StarCode")
	public String getStarCode() {
		return StarCode;
	}

	@JSONField(name = "OrderBy")
	public int getOrderBy() {
		return OrderBy;
	}

	@JSONField(name = "IsPositioning")
	public boolean isPositioning() {
		return IsPositioning;
	}

	@JSONField(name = "SearchType")
	public int getSearchType() {
		return SearchType;
	}

	@JSONField(name = "Longitude")
	public double getLongitude() {
		return Longitude;
	}

	@JSONField(name = "Latitude")
	public double getLatitude() {
		return Latitude;
	}

	@JSONField(name = "PageSize")
	public int getPageSize() {
		return PageSize;
	}

	@JSONField(name = "PageIndex")
	public int getPageIndex() {
		return PageIndex;
	}

	@JSONField(name = "Filter")
	public int getFilter() {
		return Filter;
	}

	@JSONField(name = "HotelBrandID")
	public String getHotelBrandID() {
		return HotelBrandID;
	}

	@JSONField(name = "IsSearchAgain")
	public boolean isSearchAgain() {
		return IsSearchAgain;
	}

	@JSONField(name = "MutilpleFilter")
	public int getMutilpleFilter() {
		return MutilpleFilter;
	}

	@JSONField(name = "CityID")
	public String getCityID() {
		return CityID;
	}

	@JSONField(name = "CardNo")
	public long getCardNo() {
		return CardNo;
	}

	@JSONField(name = "MemberLevel")
	public int getMemberLevel() {
		return MemberLevel;
	}

	@JSONField(name = "IsNewVersion")
	public boolean isNewVersion() {
		return IsNewVersion;
	}

	@JSONField(name = "IntelligentSearchText")
	public String getIntelligentSearchText() {
		return IntelligentSearchText;
	}

	@JSONField(name = "MobileSort")
	public String getMobileSort() {
		return MobileSort;
	}

	@JSONField(name = "FacilitiesFilter")
	public String getFacilitiesFilter() {
		return FacilitiesFilter;
	}

	@JSONField(name = "ThemesFilter")
	public String getThemesFilter() {
		return ThemesFilter;
	}

	@JSONField(name = "Currency")
	public String getCurrency() {
		return Currency;
	}

	@JSONField(name = "IsApartment")
	public boolean isIsApartment() {
		return IsApartment;
	}

	@JSONField(name = "IsAroundSale")
	public boolean isIsAroundSale() {
		return IsAroundSale;
	}

	@JSONField(name = "NumbersOfRoom")
	public int getNumbersOfRoom() {
		return NumbersOfRoom;
	}

	@JSONField(name = "Header")
	public void setHeader(RequestHeader Header) {
		this.Header = Header;
	}

	@JSONField(name = "CityName")
	public void setCityName(String CityName) {
		this.CityName = CityName;
	}

	@JSONField(name = "HotelName")
	public void setHotelName(String HotelName) {
		this.HotelName = HotelName;
	}

	@JSONField(name = "HighestPrice")
	public void setHighestPrice(int HighestPrice) {
		this.HighestPrice = HighestPrice;
	}

	@JSONField(name = "LowestPrice")
	public void setLowestPrice(int LowestPrice) {
		this.LowestPrice = LowestPrice;
	}

	@JSONField(name = "AreaName")
	public void setAreaName(String AreaName) {
		this.AreaName = AreaName;
	}

	@JSONField(name = "CheckInDate")
	public void setCheckInDate(Calendar CheckInDate) {
		this.CheckInDate = CheckInDate;
	}

	@JSONField(name = "CheckOutDate")
	public void setCheckOutDate(Calendar CheckOutDate) {
		this.CheckOutDate = CheckOutDate;
	}

	@JSONField(name = "StarCode")
	public void setStarCode(String StarCode) {
		this.StarCode = StarCode;
	}

	@JSONField(name = "OrderBy")
	public void setOrderBy(int OrderBy) {
		this.OrderBy = OrderBy;
	}

	@JSONField(name = "IsPositioning")
	public void setIsPositioning(boolean IsPositioning) {
		this.IsPositioning = IsPositioning;
	}

	@JSONField(name = "SearchType")
	public void setSearchType(int SearchType) {
		this.SearchType = SearchType;
	}

	@JSONField(name = "Longitude")
	public void setLongitude(double Longitude) {
		this.Longitude = Longitude;
	}

	@JSONField(name = "Latitude")
	public void setLatitude(double Latitude) {
		this.Latitude = Latitude;
	}

	@JSONField(name = "PageSize")
	public void setPageSize(int PageSize) {
		this.PageSize = PageSize;
	}

	@JSONField(name = "PageIndex")
	public void setPageIndex(int PageIndex) {
		this.PageIndex = PageIndex;
	}

	@JSONField(name = "Filter")
	public void setFilter(int Filter) {
		this.Filter = Filter;
	}

	@JSONField(name = "HotelBrandID")
	public void setHotelBrandID(String HotelBrandID) {
		this.HotelBrandID = HotelBrandID;
	}

	@JSONField(name = "IsSearchAgain")
	public void setIsSearchAgain(boolean IsSearchAgain) {
		this.IsSearchAgain = IsSearchAgain;
	}

	@JSONField(name = "MutilpleFilter")
	public void setMutilpleFilter(int MutilpleFilter) {
		this.MutilpleFilter = MutilpleFilter;
	}

	@JSONField(name = "CityID")
	public void setCityID(String CityID) {
		this.CityID = CityID;
	}

	@JSONField(name = "CardNo")
	public void setCardNo(long CardNo) {
		this.CardNo = CardNo;
	}

	@JSONField(name = "MemberLevel")
	public void setMemberLevel(int MemberLevel) {
		this.MemberLevel = MemberLevel;
	}

	@JSONField(name = "IsNewVersion")
	public void setIsNewVersion(boolean IsNewVersion) {
		this.IsNewVersion = IsNewVersion;
	}

	@JSONField(name = "IntelligentSearchText")
	public void setIntelligentSearchText(String IntelligentSearchText) {
		this.IntelligentSearchText = IntelligentSearchText;
	}

	@JSONField(name = "MobileSort")
	public void setMobileSort(String MobileSort) {
		this.MobileSort = MobileSort;
	}

	@JSONField(name = "FacilitiesFilter")
	public void setFacilitiesFilter(String FacilitiesFilter) {
		this.FacilitiesFilter = FacilitiesFilter;
	}

	@JSONField(name = "ThemesFilter")
	public void setThemesFilter(String ThemesFilter) {
		this.ThemesFilter = ThemesFilter;
	}

	@JSONField(name = "Currency")
	public void setCurrency(String Currency) {
		this.Currency = Currency;
	}

	@JSONField(name = "IsApartment")
	public void setIsApartment(boolean IsApartment) {
		this.IsApartment = IsApartment;
	}

	@JSONField(name = "IsAroundSale")
	public void setIsAroundSale(boolean IsAroundSale) {
		this.IsAroundSale = IsAroundSale;
	}

	@JSONField(name = "NumbersOfRoom")
	public void setNumbersOfRoom(int NumbersOfRoom) {
		this.NumbersOfRoom = NumbersOfRoom;
	}

	@Override
	public String toString() {
		// Serializes through the annotated getters, so calling toString can itself fill in a null
		// header, date or list.
		return JSON.toJSONString(this);
	}

	private static final long serialVersionUID = 1L;

	@JSONField(serialize = false)
	public boolean isLMHotelSearch() {
		// Not serialized; true only when Filter equals FILTER_LM exactly, not when it merely
		// includes that bit.
		return Filter == FILTER_LM;
	}

	/**
	 * Clears what setKeywordPara applies from a keyword (search text, hotel name, area, brand), so a
	 * new keyword does not add to the previous one.
	 */
	@JSONField(serialize = false)
	public void clearKeywordPara() {
		IntelligentSearchText = "";
		HotelName = "";
		AreaName = "";
		AreaId = "";
		AreaType = "";
		// Resets the brand to "0" rather than empty, the same value setKeywordPara uses when it
		// drops a brand.
		HotelBrandID = "0";
	}

	// Applies the search keyword to the parameters according to its type code
	@JSONField(serialize = false)
	public void setKeywordPara(HotelKeyword m_keyWordData) {
		// The keyword must not be null. Each case overwrites only the fields it names, and unknown
		// types fall to default and change nothing. That is why clearKeywordPara matters before a
		// brand or hotel-name keyword, which leave earlier values in place.
		switch (m_keyWordData.getType()) {
		// Free text goes to IntelligentSearchText; HotelName, positioning and search type keep
		// their previous values.
		case HotelKeyword.TYPE_UNKNOWN:
			IntelligentSearchText = m_keyWordData.getName();
			AreaName = "";
			AreaId = "";
			AreaType = "";
			HotelBrandID = "0";
			break;
		// A place keyword switches to coordinate search: area and text are cleared, IsPositioning
		// is set, and the keyword's latitude and longitude replace the current ones.
		case HotelKeyword.TYPE_TRAFFIC:
		case HotelKeyword.TYPE_SUBWAY_INFO:
		case HotelKeyword.TYPE_POI:
			AreaName = "";
			AreaId = "";
			AreaType = "";
			IntelligentSearchText = "";
			HotelName = "";
			IsPositioning = true;
			Latitude = m_keyWordData.getLat();
			Longitude = m_keyWordData.getLng();
			SearchType = SEARCH_TYPE_GENERAL;
			break;
		// Area keywords of type commercial, scenic and district store the keyword's name and id
		// with a fixed area type, and turn positioning off.
		case HotelKeyword.TYPE_COMMERCIAL:
			AreaName = m_keyWordData.getName();
			AreaId = m_keyWordData.getId();
			AreaType = AppConstants.AREA_TYPE_TRADE;
			IntelligentSearchText = "";
			HotelName = "";
			IsPositioning = false;
			SearchType = SEARCH_TYPE_GENERAL;
			break;
		case HotelKeyword.TYPE_SCENIC:
			AreaName = m_keyWordData.getName();
			AreaId = m_keyWordData.getId();
			AreaType = AppConstants.AREA_TYPE_SCENIC;
			IntelligentSearchText = "";
			HotelName = "";
			IsPositioning = false;
			SearchType = SEARCH_TYPE_GENERAL;
			break;
		// Only the brand id changes; area, text and location stay as they were.
		case HotelKeyword.TYPE_BRAND:
			HotelBrandID = m_keyWordData.getId();
			break;
		case HotelKeyword.TYPE_DISTRICT:
			AreaName = m_keyWordData.getName();
			AreaId = m_keyWordData.getId();
			AreaType = AppConstants.AREA_TYPE_DISTRICT;
			IntelligentSearchText = "";
			HotelName = "";
			IsPositioning = false;
			SearchType = SEARCH_TYPE_GENERAL;
			break;
		// The hotel name is sent as IntelligentSearchText, not HotelName, and the brand id is
		// kept.
		case HotelKeyword.TYPE_HOTELNAME:
			IntelligentSearchText = m_keyWordData.getName();
			AreaName = "";
			AreaId = "";
			AreaType = "";
			break;
		// These filter-like keywords only clear text, area and brand here; the filter item itself
		// is added to the list by setHotelFilterSearchParam.
		case HotelKeyword.TYPE_FILTERINFO:
		case HotelKeyword.TYPE_INT_GROUP:
		case HotelKeyword.TYPE_INT_SCENIC_AREA:
		case HotelKeyword.TYPE_INT_FACILITY_SERVICES:
		case HotelKeyword.TYPE_INT_BED_TYPE:
		case HotelKeyword.TYPE_INT_THEME:
		case HotelKeyword.TYPE_INT_STAR:
			AreaName = "";
			AreaId = "";
			AreaType = "";
			IntelligentSearchText = "";
			HotelName = "";
			HotelBrandID = "0";
			break;
		// Unlike the commercial, scenic and district cases, which set a fixed area type, these
		// two take the area type from the keyword itself.
		case HotelKeyword.TYPE_POI_8To12:
			AreaName = m_keyWordData.getName();
			AreaId = m_keyWordData.getId();
			AreaType = m_keyWordData.getAreaType();
			IntelligentSearchText = "";
			HotelName = "";
			IsPositioning = false;
			SearchType = SEARCH_TYPE_GENERAL;
			break;
		case HotelKeyword.TYPE_BACK_FROM_DESTINATION:
			AreaName = m_keyWordData.getName();
			AreaId = m_keyWordData.getId();
			AreaType = m_keyWordData.getAreaType();
			IntelligentSearchText = "";
			HotelName = "";
			IsPositioning = false;
			SearchType = SEARCH_TYPE_GENERAL;
			break;
		default:
			break;
		}
	}

	@JSONField(serialize = false)
	public boolean isGPSNeedFixed() {
		// A null or empty CityName gives false; otherwise the first entry found inside the name
		// returns true.
		if (!TextUtils.isEmpty(CityName)) {
			for (String cityName : CITYS_NEED_FIXED_GPS) {
				if (CityName.contains(cityName)) {
					return true;
				}
			}
		}
		return false;
	}
	
	public void setSugactInfo(List<HotelFilterInfo> infos, List<HotelSearchChildDataInfo> areaInfos, HotelKeyword keyword) {
		// Priority order: the keyword's value first, then the first area item whose tag gives a
		// non-empty value, and only after that the filter list.
		sugActInfo = "";
		if (null != keyword) {
			sugActInfo = keyword.getSugActInfo();
		}

		if (null != areaInfos && areaInfos.size() > 0) {
			for (HotelSearchChildDataInfo info : areaInfos) {
				// Once sugActInfo is non-empty, later area items are only checked and do not
				// change it. If a tag gives an empty value, the search goes on to the next item.
				if (TextUtils.isEmpty(sugActInfo) && null != info) {
					Object obj = info.getTag();
					if (null != obj && obj instanceof HotelFilterInfo) {
						sugActInfo = ((HotelFilterInfo) obj).getSugActInfo();
					}
				}
			}
		}

		// This loop assigns for every non-null filter, so the last non-null filter in the list
		// decides the result, even when its value is empty.
		if (TextUtils.isEmpty(sugActInfo) && null != infos && infos.size() > 0) {
			for (HotelFilterInfo info : infos) {
				if (null != info) {
					sugActInfo = info.getSugActInfo();
				}
			}
		}
		
	}

	public void setHotelFilterSearchParam(
			ArrayList<HotelSearchChildDataInfo> infos,
			HotelSearchChildDataInfo areaInfo, HotelKeyword keyword) {
		// Rebuilds the filter list from scratch. Selected items contribute only when their tag is
		// a HotelFilterInfo.
		if (HotelFilterInfos == null) {
			HotelFilterInfos = new ArrayList<HotelFilterInfo>();
		}
		HotelFilterInfos.clear();
		if (null != infos) {
			for (HotelSearchChildDataInfo info : infos) {
				// Each element of infos must be non-null, because getTag is called without a
				// check.
				Object obj = info.getTag();
				if (null != obj && obj instanceof HotelFilterInfo) {
					HotelFilterInfos.add((HotelFilterInfo) obj);
				}
			}
		}

		if (null != areaInfo) {
			Object obj = areaInfo.getTag();
			if (null != obj && obj instanceof HotelFilterInfo) {
				HotelFilterInfos.add((HotelFilterInfo) obj);
			}
		}
		
		// This overload adds the keyword's own filter for four types and does not consult
		// keyword.isFilter.
		if (null != keyword){
			if ((keyword.getType() == HotelKeyword.TYPE_FILTERINFO)
					|| (keyword.getType() == HotelKeyword.TYPE_POI)
					|| (keyword.getType() == HotelKeyword.TYPE_INT_GROUP)
					|| (keyword.getType() == HotelKeyword.TYPE_INT_SCENIC_AREA)) {
				HotelFilterInfos.add(keyword.getHotelFilterInfo());
			}
		}
	}
	
	/**
	 * Unlike the ArrayList overload, this one copies ready filter objects, accepts several area
	 * items with null entries skipped, and handles a wider set of keyword types.
	 */
	public void setHotelFilterSearchParam(List<HotelFilterInfo> infos,
			List<HotelSearchChildDataInfo> areaInfos, HotelKeyword keyword) {
		if (HotelFilterInfos == null) {
			HotelFilterInfos = new ArrayList<HotelFilterInfo>();
		}
		HotelFilterInfos.clear();
		// infos must not be null; its elements are added as given, nulls included.
		HotelFilterInfos.addAll(infos);
		if (null != areaInfos && areaInfos.size() > 0) {
			for (HotelSearchChildDataInfo info : areaInfos) {
				if (null != info) {
					Object obj = info.getTag();
					if (null != obj && obj instanceof HotelFilterInfo) {
						HotelFilterInfos.add((HotelFilterInfo) obj);
					}
				}
			}
		}
		// A keyword flagged by isFilter is not added here, even when its type is in the list
		// below.
		if (null != keyword && !keyword.isFilter()) {
			int type = keyword.getType();
			if ((type == HotelKeyword.TYPE_POI)
					|| (type == HotelKeyword.TYPE_INT_GROUP)
					|| (type == HotelKeyword.TYPE_INT_SCENIC_AREA)
					|| (type == HotelKeyword.TYPE_INT_FACILITY_SERVICES)
					|| (type == HotelKeyword.TYPE_INT_BED_TYPE)
					|| (type == HotelKeyword.TYPE_INT_THEME)
					|| (type == HotelKeyword.TYPE_FILTERINFO)) {
				HotelFilterInfos.add(keyword.getHotelFilterInfo());
			}
		}
	}

	private int RequestFrom = 0;

	@JSONField(name = "RequestFrom")
	public int getRequestFrom() {
		return RequestFrom;
	}

	@JSONField(name = "RequestFrom")
	public void setRequestFrom(int requestFrom) {
		RequestFrom = requestFrom;
	}

	public String SearchTraceID;

	@JSONField(name = "SearchTraceID")
	public String getSearchTraceID() {
		return SearchTraceID;
	}

	@JSONField(name = "SearchTraceID")
	public void setSearchTraceID(String traceID) {
		SearchTraceID = traceID;
	}

	@JSONField(serialize = false)
	public void refreshSearchTraceID() {
		// A fresh random UUID on every call, so each refresh yields a new trace id in the
		// serialized request.
		SearchTraceID = UUID.randomUUID().toString();
	}

	@JSONField(serialize = false)
	public void clearSearchTraceID() {
		// Empties the trace id with an empty string rather than null.
		SearchTraceID = "";
	}

	@JSONField(name = "ImageFlag")
	public int getImageFlag() {
		return ImageFlag;
	}

	@JSONField(name = "ImageFlag")
	public void setImageFlag(int ImageFlag) {
		this.ImageFlag = ImageFlag;
	}

	private int TalentRecomendImageSize = 24;
	
	@JSONField(name = "TalentRecomendImageSize")
	public int getTalentRecomendImageSize() {
		return TalentRecomendImageSize;
	}

	@JSONField(name = "TalentRecomendImageSize")
	public void setTalentRecomendImageSize(int talentRecomendImageSize) {
		TalentRecomendImageSize = talentRecomendImageSize;
	}
	
	@JSONField(name = "hotFilterHighPrice")
	public int getHotFilterHighPrice() {
		return hotFilterHighPrice;
	}

	@JSONField(name = "hotFilterHighPrice")
	public void setHotFilterHighPrice(int HotFilterHighPrice) {
		this.hotFilterHighPrice = HotFilterHighPrice;
	}
}
