package com.velralio.hotel;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;

import java.util.List;

/**
 * Constants and shared state of the hotel part. Some fields are plain static state that several
 * screens set and read (the list/details/booking pages run in one process).
 */
public class HotelConstants {

	/** Default price scale of the price filter: steps of 50, the last one (750) means no upper limit. */
	public static final int[] HOTEL_FILTERPRICE_RANGE_DEFAULT = { 0, 50, 100, 150, 200, 250, 300,
			350, 400, 450, 500, 550, 600, 650, 700, 750 };

	/** Current price scale; HotelPriceUtils.loadCityPricerange replaces it per city. */
	public static int[] FILTERPRICE_RANGE = HOTEL_FILTERPRICE_RANGE_DEFAULT;

	/** Index of the top step of FILTERPRICE_RANGE (always its last index). */
	public static int PRICE_INDEX_HIGH = HOTEL_FILTERPRICE_RANGE_DEFAULT.length - 1;

	/** Whether the last product response asked for the new guarantee/cancel rules. */
	public static boolean isNewVouchDeal = false;

	/** Distance sort and distance display on the hotel list are enabled. */
	public static boolean isDistanceEnabledIn937 = true;

	/** The extra (coupon) popup may still open by itself once; set to false after it was shown. */
	public static boolean hasShowHotelExtraAuto = true;

	/** Cities whose coordinates are not in the mainland system (Hong Kong, Macau, Taiwan). */
	public static final String[] specialCityNames = { "香港", "澳门", "台湾" };

	/** Rate-plan ids the user has already opened the fill-in page for (newest 30). */
	public static List<String> bookingRPID;

	/** The booking page changed the price, so the details page has to reload. */
	public static boolean isChangePriceInHotelBookPage = false;

	/** Time left (ms) of the SMS code countdown on the fill-in page, 0 when none runs. */
	public static long TIMES_REMAIN = 0;

	/** Search parameters of the last hotel details request. */
	public static JSONObject hoteldetail_search_param;

	/** How many times the long-stay tip has been shown on the calendar. */
	public static int calendar_show = 0;

	/** Debug: show a toast with the trace id of each request. */
	public static boolean isShowFromIdToast = false;

	/** The details page was opened from the list map. */
	public static boolean isClickMapToHotelDetail = false;

	/** Background of a promotion tag, indexed by the tag's colorIndex. */
	public static final int[] promotionBG = { R.drawable.hotel_details_cheap_recent_bg,
			R.drawable.hotel_special_new_bg, R.drawable.hotel_details_timelimit_new_bg,
			R.drawable.hotel_special_phone_new_bg, R.drawable.hotel_details_longcui_new_bg,
			R.drawable.hotel_details_gift_new_bg, R.drawable.hotel_details_fastbook_new_bg,
			R.drawable.hotel_details_cheap_wuzhe_bg, R.drawable.hotel_details_fullcut_new_bg,
			R.drawable.hotel_details_cheap_tonight_bg, R.drawable.hotel_special_confirm_gray };

	/** Certificate name, indexed by the certificate type code. */
	public static final String[] certificateTypeNames = { "", "身份证", "护照", "学生证", "军人证", "",
			"驾驶证", "回乡证", "台胞证", "", "港澳通行证", "国际海员证", "", "", "", "", "", "", "", "",
			"外国人永久居留证", "", "台湾通行证" };

	/** Breakfast text, indexed by the number of breakfasts (0 to 10). */
	public static final String[] BREAKFAST_DESC = { "无早", "单早", "双早", "三早", "四早", "五早", "六早",
			"七早", "八早", "九早", "十早" };

	/** Description pages opened in the web view. */
	public static final String URL_HOTEL_ADDITIONFREE = "http://promotion.hotelapp.example/app/hotel/additionfree/index.html";
	public static final String URL_HOTEL_CANCELINSURANCE = "http://promotion.hotelapp.example/app/hotel/cancelinsurance/index.html";
	public static final String URL_HOTEL_CANCELINSURANCE_FREE = "http://promotion.hotelapp.example/app/hotel/cancelinsurancefree/index.html";
	public static final String URL_HOTEL_INVOICE_SUPPLEMENT_DES = "http://promotion.hotelapp.example/app/hotel/invoicesupplement/index.html";
}
