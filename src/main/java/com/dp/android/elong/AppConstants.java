package com.dp.android.elong;

/**
 * App-wide constants and switches. All server addresses come from one setting, the system
 * property hotel.server.url (default http://127.0.0.1:8765/), and are read at run time, so they
 * are not compile-time constants.
 */
public class AppConstants {

	/** Root of the API server, ending in a slash; HotelAPI reads it on every request. */
	public static String SERVER_URL = System.getProperty("hotel.server.url",
			"http://127.0.0.1:8765/");

	/** Bases built from SERVER_URL when the class loads; whoever points SERVER_URL elsewhere sets them too. */
	public static String SERVER_URL_NEWHOTEL = SERVER_URL + "hotel/";

	public static String SERVER_URL_NEWMYELONG = SERVER_URL + "myelong/";

	public static String SERVER_URL_NEWGROUPON = SERVER_URL + "groupon/";

	/** Sends generateHotelOrderV2 to the https host instead of SERVER_URL (see HotelAPI.getUrl). */
	public static boolean isHttpsOpen = false;

	/** Sent as the request parameter "Key". */
	public static final String NEW_API_SECRET_KEY = "YOUR_NEW_API_SECRET_KEY";

	/** Request parameter and Intent extra keys of the search trace. */
	public static final String SEARCH_TRACE_ID = "SearchTraceID";
	public static final String SEARCH_FROM_ID = "searchEntranceId";
	public static final String SEARCH_HUODONG_ID = "searchActivityId";

	/** pageOpenEvent values. */
	public static String NAVI_HOTEL_STATUS = "hotel";
	public static final String NAVI_HOTEL_GENERAL_STATUS = "hotel_general";
	public static final String NAVI_HOTEL_OFFPRICE_STATUS = "hotel_offprice";
	public static final String NAVI_HOTEL_HOTELNEARBY_STATUS = "hotel_nearby";

	/** HotelSearchParam.AreaType values: the keyword type codes of HotelKeyword (3, 4, 6). */
	public static final String AREA_TYPE_CITY = "0";
	public static final String AREA_TYPE_TRADE = "3";
	public static final String AREA_TYPE_SCENIC = "4";
	public static final String AREA_TYPE_DISTRICT = "6";

	/** Most nights that can be picked; 0 or less means 20. */
	public static int calendarLimit = 20;

	public static final String[] WEEK_DAYS = { "周日", "周一", "周二", "周三",
			"周四", "周五", "周六" };

	/** Remaining wait of the SMS code countdowns, in milliseconds. */
	public static long HOTEL_ORDER_VERIFY_MOBILENO_TIMES_REMAIN = 0;
	public static long HONGBAO_TIMES_REMAIN = 0;

	/** Broadcast action sent after an order is created. */
	public static final String refreshOrderStateLabel = "com.velralio.hotel.refreshOrderStateLabel";

	/** Web pages opened with the "url" extra. */
	public static final String URL_HONGBAO_INSTRUCTION = SERVER_URL + "h5/hongbaoInstruction.html";
	public static final String URL_RETURN_PRESENT = SERVER_URL + "h5/returnPresent.html";
	public static final String URL_PREPAY_REDUCE = SERVER_URL + "h5/prepayReduce.html";
	public static final String URL_HALF_RETURN = SERVER_URL + "h5/halfReturn.html";

	/** Switches. */
	public static boolean isShouldRefresh = false;
	public static boolean isShareWenAn = false;
	public static boolean IsShowHotelDetailSupplierName = false;
	public static boolean isVirtualLocation = false;
	public static boolean isGoHotelSheShiJinRN = false;
	public static boolean isWeixinCardPack = false;
	public static boolean isSendHttpsExceptionOpen = false;
	public static boolean isMonitor = false;
	public static boolean isClearStarPrice = false;
}
