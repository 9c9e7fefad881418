/*
 * Stand-in for the hotel API server, which can't be had here: the data and the endpoint logic
 * behind HotelApiServer. It reads the data set (cities, hotels with room types and rate plans,
 * reviews, content texts, holidays) from stubs/server/data (system property "hotel.server.data")
 * and answers each endpoint by searching, filtering, pricing and booking over that data. Orders,
 * favourites, saved guests, uploaded photos and data corrections live in memory for one server run.
 */
package com.velralio.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

public class HotelData {

	/** The app's clock zone (CalendarUtils.TIME_ZONE); dates of stays are days in this zone. */
	static final TimeZone ZONE = TimeZone.getTimeZone("GMT+08:00");
	static final long DAY = 24L * 3600 * 1000;
	/** Top of the app's default price scale (HotelConstants): sent as HighestPrice it means no upper limit. */
	static final int NO_PRICE_LIMIT = 750;
	static final int DEFAULT_RADIUS = 5000;
	/** Longest stay the app lets the user pick (AppConstants.calendarLimit falls back to 20). */
	static final int MAX_NIGHTS = 20;

	private final JSONArray cities;
	private final JSONArray brands;
	private final JSONArray skipGlobalCities;
	private final JSONArray areaCodes;
	private final JSONArray hotels;
	private final JSONArray contents;
	private final JSONArray holidays;
	private final JSONObject invoice;
	private final JSONArray redPacketOwners;
	/** The order lottery: its activity id, name and prizes (redpackets.json). */
	private final JSONObject lottery;
	/** Hotel groups whose member prices need the member bound to the group (groups.json). */
	private final JSONArray groups;
	/** Extra-coupon activities (redpackets.json): each gives a member one red packet on the lists and details of its cities. */
	private final JSONArray enhanceCoupons;
	/** Each city's usual weather by month (weather.json), by city id. */
	private final JSONObject weather;
	private final JSONArray cancelInvestOptions;
	private final Map<String, JSONObject> hotelById = new HashMap<>();
	private final Map<String, JSONObject> cityById = new HashMap<>();

	/** In-memory state of one server run. */
	private final Map<Long, JSONObject> orders = new LinkedHashMap<>();
	private final Map<String, Integer> booked = new HashMap<>();
	private final Map<Long, Map<String, Long>> favorites = new HashMap<>();
	private final Map<Long, List<JSONObject>> customers = new HashMap<>();
	/** Hotels each member opened (getHotelDetailWithoutProduct with CardNo): hotel id -> last time, latest last. */
	private final Map<Long, LinkedHashMap<String, Long>> browsed = new HashMap<>();
	private final List<JSONObject> dmpLogs = new ArrayList<>();
	/** Texting is not rebuilt: the check code last "sent" to each mobile, and the mobiles verified with one (-> time). */
	private final Map<String, String> sentCheckCodes = new HashMap<>();
	private final Map<String, Long> verifiedMobiles = new HashMap<>();
	/** Members bound to a hotel group's membership: "card/group id" -> the group's member (mobile, level). */
	private final Map<String, JSONObject> groupMembers = new HashMap<>();
	/** Red packets used on orders: "card/recordId" -> order number. */
	private final Map<String, Long> usedRedPackets = new HashMap<>();
	/** Red packets members received from activities (a hotel's hongbaoList, extra coupons): "card/activityId" -> the packet. */
	private final Map<String, JSONObject> receivedActivities = new HashMap<>();
	private final Map<Long, JSONObject> npsScores = new HashMap<>();
	/** Draws of the order lottery. */
	private final Random draws = new Random();
	/** Invoices asked for after stays, newest last; each names its orders. */
	private final List<JSONObject> invoices = new ArrayList<>();
	/** Members by the session token (Header.AccessToken) their invoice requests came with. */
	private final Map<String, Long> invoiceSessions = new HashMap<>();
	/** Photos uploaded by members (mtools/hotelImg), by hotel id. */
	private final Map<String, List<JSONObject>> uploads = new HashMap<>();
	/** Corrections of hotel data sent by users (updateHotelInfo), by hotel id. */
	private final Map<String, List<JSONObject>> reports = new HashMap<>();
	private long nextOrderNo = 60000001L;
	private long nextCustomerId = 1;
	private long nextIncomeId = 9101;

	private HotelData(File dir) throws IOException {
		JSONObject c = read(dir, "cities.json");
		cities = c.getJSONArray("cities");
		brands = c.getJSONArray("brands");
		skipGlobalCities = c.getJSONArray("skipGlobalHotelCityList");
		areaCodes = c.getJSONArray("areaCodes");
		hotels = read(dir, "hotels.json").getJSONArray("hotels");
		JSONObject content = read(dir, "content.json");
		contents = content.getJSONArray("contentList");
		cancelInvestOptions = content.getJSONArray("cancelInvestOptions");
		holidays = read(dir, "holidays.json").getJSONArray("statutoryHoliday");
		invoice = read(dir, "invoice.json");
		JSONObject packets = read(dir, "redpackets.json");
		redPacketOwners = packets.getJSONArray("members");
		lottery = packets.getJSONObject("lottery");
		groups = read(dir, "groups.json").getJSONArray("groups");
		enhanceCoupons = packets.getJSONArray("enhanceCouponActivities");
		weather = read(dir, "weather.json").getJSONObject("cities");
		for (int i = 0; i < cities.size(); i++) {
			cityById.put(cities.getJSONObject(i).getString("id"), cities.getJSONObject(i));
		}
		for (int i = 0; i < hotels.size(); i++) {
			hotelById.put(hotels.getJSONObject(i).getString("id"), hotels.getJSONObject(i));
		}
	}

	public static HotelData load() {
		File dir = new File(System.getProperty("hotel.server.data", "stubs/server/data"));
		try {
			return new HotelData(dir);
		} catch (IOException e) {
			throw new IllegalStateException("cannot read the hotel data in " + dir.getAbsolutePath(), e);
		}
	}

	private static JSONObject read(File dir, String name) throws IOException {
		return JSON.parseObject(new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8));
	}

	public static JSONObject error(String message) {
		return error(message, "");
	}

	static JSONObject error(String message, String code) {
		JSONObject o = new JSONObject();
		o.put("IsError", true);
		o.put("ErrorCode", code);
		o.put("ErrorMessage", message);
		return o;
	}

	static JSONObject ok() {
		JSONObject o = new JSONObject();
		o.put("IsError", false);
		o.put("ErrorCode", "");
		o.put("ErrorMessage", "");
		return o;
	}

	/** Answers one endpoint (the name the app sends, HotelAPI.getName()); null for a method it does not know. */
	public synchronized JSONObject answer(String method, JSONObject p) {
		expireUnpaid();
		switch (method) {
		case "contentResource": return contentResource(p);
		case "getSkipGlobalHotelCityList": return ok().fluentPut("skipGlobalHotelCityList", skipGlobalCities);
		case "hotelListV4": return hotelList(p);
		case "getHotelDestinationSug": return destinationSug(p);
		case "getHotelFilterInfo": return filterInfo(p);
		case "getHotelDetailFilterInfo": return detailFilterInfo(p);
		case "keyWordsSuggestV5": return keywordSuggest(p);
		case "getStatutoryHoliday": return ok().fluentPut("statutoryHoliday", holidays);
		case "advInfos": return ok().fluentPut("pages", new JSONArray()).fluentPut("searchEggs", new JSONArray());
		case "getLoginGiftList": return ok().fluentPut("code", 0).fluentPut("giftAmonus", 0).fluentPut("bonusList", new JSONArray());
		case "getBonusForEnhanceCouponActivity": return receiveEnhanceCoupon(p);
		case "batchCheckRedPacket": return receivedHotelRedPackets(p);
		case "getBonus": return receiveHotelRedPacket(p);
		case "bargainVerify": return ok().fluentPut("status", false).fluentPut("discountChance", 0).fluentPut("state", 0).fluentPut("used", 0);
		case "getHotelDetailWithoutProduct": return hotelDetail(p);
		case "hotelDetailNearbyHotelList": return nearbyHotels(p);
		case "getMemBrowseHistoryByCityId": return browseHistory(p);
		case "getHotelScanHistorys": return scanHistory(p);
		case "getCheapChannelHotelDetail": return hotelDetail(p);
		case "getHotelProductsByRoomType": return productsByRoomType(p);
		case "hotelPrompt": return hotelPrompt(p);
		case "getShareTemplates": return shareTemplates(p);
		case "hasHotelFavorite": return hasFavorite(p);
		case "addHotelFavorite": return addFavorite(p);
		case "deleteHotelFavorite": return deleteFavorite(p);
		case "getHotelFavorites": return favoriteList(p);
		case "getHotelFavoriteRank": return favoriteRank(p);
		case "getHotelCommentsV2": return comments(p);
		case "createHotelComment": return createComment(p);
		case "canCommentHotelInfos": return commentableOrders(p);
		case "isPermissionCommentNoOrder": return commentPermission(p);
		case "getCommentRoomTypeByHotelId": return commentRoomTypes(p);
		case "getHotelImagesV2": return images(p);
		case "getHotelImages": return imageList(p);
		case "hotelImg": return uploadImage(p);
		case "getHotelInfo": return hotelInfo(p);
		case "getHotelLocationTraffic": return locationTraffic(p);
		case "getHotelKitsInfo": return kitsInfo(p);
		case "updateHotelInfo": return reportError(p);
		case "verifyProductBeforeCreateOrder": return verifyProduct(p);
		case "getDynamicFormTemplate": return ticketForm(p);
		case "generateHotelOrderV2": return createOrder(p);
		case "dupOrderImprove": return dupOrderImprove(p);
		case "saveOrderPromotionInfo": return savePromotion(p);
		case "hotelOrderConfirmInfo": return orderConfirmInfo(p);
		case "getPayToken": return payToken(p);
		case "payNotify": return payNotify(p);
		// Cash account and credit stay are billing services: a member here has neither.
		case "verifyCashAccountPwd": return error("您尚未开通现金账户，无法验证支付密码");
		case "trustFreeze": return error("您尚未开通信用住，无法冻结担保金额");
		case "getRealTimeCreditInfo": return ok().fluentPut("creditData", new JSONObject().fluentPut("creditStatus", 0));
		case "getTrustApplyUrl": case "getTrustUrlByChannelState": return error("信用住暂不支持开通");
		case "getRepairInvoiceStatus": return repairInvoiceStatus(p);
		case "getGuessRequire": return ok().fluentPut("guessRequireList", new JSONArray()); // the data set sells nothing besides hotels
		case "getLotteryBonus": return lotteryBonus(p);
		case "getLotteryBox": return lotteryBox(p);
		case "applyLotteryGift": return drawLottery(p);
		case "UserRankInfo": return card(p) > 0 ? ok().fluentPut("cardNo", card(p)) : error("请先登录");
		case "getHotelOrderList": return orderList(p);
		case "getHotelOrder": return orderDetail(p);
		case "findOrderInfo": return ticketOrder(p);
		case "getNonLoginHotelOrderQueryByMobile": return guestOrderDetail(p, true);
		case "getNonMemberHotelOrder": return guestOrderDetail(p, !p.getBooleanValue("isNoMobileQuery"));
		case "sendInvoiceToUserMail": return sendInvoiceMail(p);
		case "getInvoiceDeliveryInfo": return invoiceDelivery(p);
		case "cancelHotelOrder": return cancelOrder(p);
		case "GetOrderStatusByIDs": return orderStatus(p);
		case "updateOrderHideStatus": return hideOrder(p);
		case "urgeConfirmOrder": return urgeOrder(p);
		case "applyCouponCash": return applyCashBack(p);
		case "getMojiForecastInfo": return forecast(p);
		case "nps": return ok().fluentPut("hasNps", card(p) > 0 && !npsScores.containsKey(card(p)) && hasOrders(card(p)));
		case "submitNps": return submitNps(p);
		case "getOrderFlowDetail": return orderFlow(p);
		case "fullHouseAgreeArrange": return agreeArrange(p);
		case "fullHouseFeedback": return fullHouseFeedback(p);
		case "getRefundOrder": return refundOrder(p);
		case "transInfoList": return tradeFlow(p);
		case "getPenaltyInfo": return penaltyInfo(p);
		case "applyForClaims": return applyForClaim(p);
		case "getOrderCancelInvestOption": return ok().fluentPut("investOptions", cancelInvestOptions.toJSONString());
		case "saveOrderCancelInvestRecord": return saveCancelReason(p);
		case "getResalePageInfo": return resalePageInfo(p);
		case "generateResellOrder": return resell(p, false);
		case "modifyResaleOrder": return resell(p, true);
		case "getResaleOrderList": return resaleList(p);
		case "cancelResellOrder": return cancelResale(p);
		case "reissueInvoiceList": return reissueInvoiceList(p);
		case "doReissueInvoices": return doReissueInvoices(p);
		case "issuedInvoiceList": return issuedInvoiceList(p);
		case "checkRoomConfirmType": return ok().fluentPut("confirmType", 0).fluentPut("tip", "");
		case "bedTips": return bedTips(p);
		case "isMobileNoVerified": return ok().fluentPut("isVerified", verifiedMobiles.containsKey(str(p, "mobile")));
		case "sendSMSCheckCode": return sendCheckCode(p);
		case "verifyMobileNo": return verifyMobile(p);
		case "getHotelGroupMembershipBindInfo": return groupBindInfo(p);
		case "getDynamicCode4BindPartner": return sendBindCode(p);
		case "bindPartnerAndCheck": return bindGroupMember(p);
		case "getRoomNightPromotionInfo": return roomNightPromotion(p);
		case "availableCouponList4Hotel": return redPackets(p);
		case "checkEligibleForBonus": return activeBonus(p);
		case "getAreaCode": return areaCodes(p);
		case "uploadDMPLog": dmpLogs.add(p); return ok();
		case "customerV2/get": return customerList(p);
		case "customerV2/add": return customerAdd(p);
		case "getProperList": return properList(p);
		case "getDefaultGuestHistory": return invoiceDefaults(p);
		case "getInvoiceTitles": return invoiceTitles(p);
		case "addressList": return invoiceAddresses(p);
		default: return null;
		}
	}

	// ---------------------------------------------------------------- parameters

	/** The value under key, whatever its case. */
	static Object get(JSONObject p, String key) {
		if (p == null) {
			return null;
		}
		Object v = p.get(key);
		if (v != null) {
			return v;
		}
		for (Map.Entry<String, Object> e : p.entrySet()) {
			if (e.getKey().equalsIgnoreCase(key)) {
				return e.getValue();
			}
		}
		return null;
	}

	static String str(JSONObject p, String key) {
		Object v = get(p, key);
		return v == null ? "" : v.toString().trim();
	}

	static long num(JSONObject p, String key, long def) {
		Object v = get(p, key);
		if (v instanceof Number) {
			return ((Number) v).longValue();
		}
		try {
			return v == null || v.toString().trim().isEmpty() ? def : (long) Double.parseDouble(v.toString().trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** The page a request asks for: sizeKey items (default defaultSize) of page indexKey, pages counted from firstPage. */
	static <T> List<T> page(List<T> all, JSONObject p, String sizeKey, int defaultSize, String indexKey, int firstPage) {
		int size = (int) Math.max(1, num(p, sizeKey, defaultSize));
		long from = (Math.max(firstPage, num(p, indexKey, firstPage)) - firstPage) * size;
		return all.subList((int) Math.min(from, all.size()), (int) Math.min(from + size, all.size()));
	}

	static double dbl(Object v) {
		if (v instanceof Number) {
			return ((Number) v).doubleValue();
		}
		try {
			return v == null ? 0 : Double.parseDouble(v.toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static boolean bool(JSONObject p, String key) {
		Object v = get(p, key);
		return v instanceof Boolean ? (Boolean) v : "true".equalsIgnoreCase(String.valueOf(v));
	}

	/**
	 * A date parameter as the day number (days since 1970-01-01 in the app's zone), or -1 when
	 * absent. Accepts "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss(.SSS)" (fastjson's form of a Calendar,
	 * written in this JVM's zone), epoch millis and "/Date(ms+0800)/".
	 */
	static long day(Object v) {
		if (v == null) {
			return -1;
		}
		if (v instanceof Number) {
			return dayOf(((Number) v).longValue());
		}
		if (v instanceof java.util.Date) {
			return dayOf(((java.util.Date) v).getTime());
		}
		String s = v.toString().trim();
		if (s.isEmpty()) {
			return -1;
		}
		if (s.contains("Date(")) {
			int start = s.indexOf('(') + 1;
			int end = start;
			while (end < s.length() && (Character.isDigit(s.charAt(end)) || (end == start && s.charAt(end) == '-'))) {
				end++;
			}
			return dayOf(Long.parseLong(s.substring(start, end)));
		}
		if (s.matches("-?\\d{9,}")) {
			return dayOf(Long.parseLong(s));
		}
		try {
			if (s.length() > 10) {
				SimpleDateFormat f = new SimpleDateFormat(s.contains(".") ? "yyyy-MM-dd HH:mm:ss.SSS" : "yyyy-MM-dd HH:mm:ss", Locale.US);
				return dayOf(f.parse(s.replace('T', ' ')).getTime());
			}
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			f.setTimeZone(ZONE);
			return dayOf(f.parse(s).getTime());
		} catch (ParseException e) {
			throw new IllegalArgumentException("unreadable date " + s);
		}
	}

	static long dayOf(long millis) {
		return Math.floorDiv(millis + ZONE.getOffset(millis), DAY);
	}

	static long today() {
		return dayOf(System.currentTimeMillis());
	}

	/** The day whose night is running: before 06:00 a check-in still belongs to the previous night, as the app's calendar offers it. */
	static long hotelDay() {
		return dayOf(System.currentTimeMillis() - 6 * 3600 * 1000L);
	}

	/** Midnight of the day in the app's zone, as epoch millis. */
	static long millis(long day) {
		return day * DAY - ZONE.getRawOffset();
	}

	static String isoDate(long day) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		f.setTimeZone(ZONE);
		return f.format(millis(day));
	}

	/** The "/Date(ms+0800)/" form the app parses (HotelUtils.parseJSONDate). */
	static String jsonDate(long millis) {
		return "/Date(" + millis + "+0800)/";
	}

	// ---------------------------------------------------------------- data helpers

	private JSONObject city(String id) {
		return id == null ? null : cityById.get(id);
	}

	private JSONObject cityByName(String name) {
		if (name == null || name.isEmpty()) {
			return null;
		}
		for (int i = 0; i < cities.size(); i++) {
			JSONObject c = cities.getJSONObject(i);
			if (name.startsWith(c.getString("name")) || c.getString("nameEn").equalsIgnoreCase(name)) {
				return c;
			}
		}
		return null;
	}

	private static JSONObject byId(JSONArray list, Object id) {
		if (list == null || id == null) {
			return null;
		}
		for (int i = 0; i < list.size(); i++) {
			if (String.valueOf(list.getJSONObject(i).get("id")).equals(String.valueOf(id))) {
				return list.getJSONObject(i);
			}
		}
		return null;
	}

	private String name(JSONArray list, Object id) {
		JSONObject o = byId(list, id);
		return o == null ? "" : o.getString("name");
	}

	private JSONObject room(JSONObject hotel, String roomId) {
		return byId(hotel.getJSONArray("rooms"), roomId);
	}

	/** The room type and rate plan of a product id, as {room, product}, or null. */
	private JSONObject[] product(JSONObject hotel, String productId) {
		JSONArray rooms = hotel.getJSONArray("rooms");
		for (int i = 0; i < rooms.size(); i++) {
			JSONObject prod = byId(rooms.getJSONObject(i).getJSONArray("products"), productId);
			if (prod != null) {
				return new JSONObject[] { rooms.getJSONObject(i), prod };
			}
		}
		return null;
	}

	private JSONObject[] ratePlan(JSONObject hotel, long ratePlanId) {
		JSONArray rooms = hotel.getJSONArray("rooms");
		for (int i = 0; i < rooms.size(); i++) {
			JSONArray prods = rooms.getJSONObject(i).getJSONArray("products");
			for (int j = 0; j < prods.size(); j++) {
				if (prods.getJSONObject(j).getLongValue("rpId") == ratePlanId) {
					return new JSONObject[] { rooms.getJSONObject(i), prods.getJSONObject(j) };
				}
			}
		}
		return null;
	}

	/** Rooms of a product still on sale for every night of the stay. */
	private int remaining(JSONObject prod, long in, long out) {
		int left = Integer.MAX_VALUE;
		for (long d = in; d < out; d++) {
			Integer used = booked.get(prod.getString("id") + "@" + d);
			left = Math.min(left, prod.getIntValue("stock") - (used == null ? 0 : used));
		}
		return Math.max(left, 0);
	}

	/** Lowest nightly price of the hotel's products that can be booked for the stay, 0 when full. */
	private double lowestPrice(JSONObject hotel, long in, long out) {
		double low = 0;
		JSONArray rooms = hotel.getJSONArray("rooms");
		for (int i = 0; i < rooms.size(); i++) {
			JSONArray prods = rooms.getJSONObject(i).getJSONArray("products");
			for (int j = 0; j < prods.size(); j++) {
				double price = prods.getJSONObject(j).getDoubleValue("price");
				if (remaining(prods.getJSONObject(j), in, out) > 0 && (low == 0 || price < low)) {
					low = price;
				}
			}
		}
		return low;
	}

	/** Buckets of the star filter: "12" economy (0-2 stars), "3", "4", "5"; levels 30/40/50 count as 3/4/5. */
	static int starBucket(int newStarCode) {
		return newStarCode >= 25 ? Math.round(newStarCode / 10f) : newStarCode;
	}

	/** NewStarCodeDes, the label of a star code: 0-5 stars by star, 25-50 by level; apartments (category 2, 3) have their own. */
	static String starDes(int newStarCode, int category) {
		String[] labels = category == 2 || category == 3 ? new String[] { "公寓", "公寓", "公寓", "舒适公寓", "高档公寓", "豪华公寓" }
				: newStarCode >= 25 ? new String[] { "", "", "", "舒适型", "高档型", "豪华型" } : new String[] { "经济型", "经济型", "经济型", "三星", "四星", "五星" };
		return labels[starBucket(newStarCode)];
	}

	private static double distance(double lat1, double lng1, double lat2, double lng2) {
		double r = Math.PI / 180;
		double a = Math.pow(Math.sin((lat2 - lat1) * r / 2), 2)
				+ Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin((lng2 - lng1) * r / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}

	private static double distance(JSONObject hotel, double[] point) {
		return distance(hotel.getDoubleValue("lat"), hotel.getDoubleValue("lng"), point[0], point[1]);
	}

	/** The name of the station, airport or business area at the point (within 300 m), or null. */
	private String placeAt(double[] point) {
		for (int i = 0; i < cities.size(); i++) {
			for (String kind : new String[] { "pois", "areas" }) {
				JSONArray places = cities.getJSONObject(i).getJSONArray(kind);
				for (int j = 0; places != null && j < places.size(); j++) {
					JSONObject place = places.getJSONObject(j);
					if (distance(place.getDoubleValue("lat"), place.getDoubleValue("lng"), point[0], point[1]) < 300) {
						return place.getString("name");
					}
				}
			}
		}
		return null;
	}

	/** Review summary of a hotel: [total, good (4-5), bad (1-2), average score]. */
	private static double[] reviewStats(JSONObject hotel) {
		JSONArray cs = hotel.getJSONArray("comments");
		double sum = 0;
		int good = 0;
		int bad = 0;
		for (int i = 0; i < cs.size(); i++) {
			int s = cs.getJSONObject(i).getIntValue("score");
			sum += s;
			good += s >= 4 ? 1 : 0;
			bad += s <= 2 ? 1 : 0;
		}
		return new double[] { cs.size(), good, bad, cs.isEmpty() ? 0 : Math.round(sum / cs.size() * 10) / 10.0 };
	}

	static String scoreDes(double score) {
		return score >= 4.5 ? "超棒" : score >= 4 ? "很好" : score >= 3 ? "不错" : score > 0 ? "一般" : "";
	}

	/** Nights of the stay from the params' check-in/check-out keys, as {in, out}; today+1 night when absent. */
	static long[] stay(JSONObject p, String inKey, String outKey) {
		long in = day(get(p, inKey));
		long out = day(get(p, outKey));
		if (in < 0) {
			in = today();
		}
		if (out < 0) {
			out = in + 1;
		}
		if (out <= in) {
			throw new IllegalArgumentException("离店日期须晚于入住日期");
		}
		if (out - in > MAX_NIGHTS) {
			throw new IllegalArgumentException("入住天数不能超过" + MAX_NIGHTS + "晚");
		}
		return new long[] { in, out };
	}

	// ---------------------------------------------------------------- J1-J5: search

	private JSONObject contentResource(JSONObject p) {
		String page = str(p, "page");
		String position = str(p, "positionId");
		JSONArray list = new JSONArray();
		for (int i = 0; i < contents.size(); i++) {
			JSONObject c = contents.getJSONObject(i);
			if (c.getString("page").equals(page) && (position.isEmpty() || c.getString("positionId").equals(position))) {
				list.add(c);
			}
		}
		return ok().fluentPut("contentList", list);
	}

	/** The help page h5/<name>.html: the content text of page h5 and that positionId, one rule a line; null for no such page. */
	public synchronized String helpPage(String name) {
		JSONArray found = contentResource(new JSONObject().fluentPut("page", "h5").fluentPut("positionId", name)).getJSONArray("contentList");
		if (name.isEmpty() || found.isEmpty()) {
			return null;
		}
		String title = found.getJSONObject(0).getString("title");
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>")
				.append(title).append("</title></head><body><h3>").append(title).append("</h3><ol>");
		for (String rule : found.getJSONObject(0).getString("content").split("\n")) {
			html.append("<li>").append(rule).append("</li>");
		}
		return html.append("</ol></body></html>").toString();
	}

	private JSONObject hotelList(JSONObject p) {
		int searchType = (int) num(p, "SearchType", 0);
		boolean positioning = bool(p, "IsPositioning");
		double[] point = { dbl(get(p, "Latitude")), dbl(get(p, "Longitude")) };
		boolean hasPoint = point[0] != 0 || point[1] != 0;
		boolean nearby = searchType == 1 || searchType == 2;
		String cityId = str(p, "CityID");
		JSONObject city = city(cityId);
		// A caller that sets only the city name leaves HotelSearchParam's default CityID 0101: the name names the city
		// then. A nearby search looks round its point, whatever city name it carries.
		JSONObject named = nearby ? null : cityByName(str(p, "CityName"));
		if (named != null && (cityId.isEmpty() || cityId.equals("0101"))) {
			city = named;
		}
		if (city == null && !nearby) {
			return error(cityId.isEmpty() && str(p, "CityName").isEmpty() ? "请选择城市" : "抱歉，暂无该城市信息");
		}
		if (nearby && !hasPoint) {
			return error("无法获取您的位置，请稍后重试");
		}
		long[] stay;
		try {
			stay = stay(p, "CheckInDate", "CheckOutDate");
		} catch (IllegalArgumentException e) {
			return error(e.getMessage());
		}
		// Distance is measured from the searched point, else (sort "distance from me") from the guest.
		JSONObject guest = get(p, "GuestGPS") instanceof JSONObject ? (JSONObject) get(p, "GuestGPS") : null;
		double[] me = guest == null ? null : new double[] { dbl(get(guest, "latitude")), dbl(get(guest, "longtitude")) };
		if (me != null && me[0] == 0 && me[1] == 0) {
			me = null;
		}
		int orderBy = (int) num(p, "OrderBy", 0);
		double[] ref = hasPoint ? point : orderBy == 1234 ? me : null;
		if (orderBy == 1234 && me != null) {
			ref = me;
		}
		long radius = num(p, "Radius", 0) > 0 ? num(p, "Radius", 0) : DEFAULT_RADIUS;
		boolean withinRadius = hasPoint && (nearby || positioning);

		String text = str(p, "IntelligentSearchText");
		String hotelName = str(p, "HotelName");
		String areaId = str(p, "AreaId");
		String brandId = str(p, "HotelBrandID");
		int low = (int) num(p, "LowestPrice", 0);
		int high = (int) num(p, "HighestPrice", 0);
		boolean priceFilter = low > 0 || (high > 0 && high != NO_PRICE_LIMIT);
		List<Integer> stars = new ArrayList<>();
		for (String code : str(p, "StarCode").split(",")) {
			code = code.trim();
			if (code.equals("12")) {
				stars.add(0);
				stars.add(1);
				stars.add(2);
			} else if (code.matches("[0-5]")) {
				stars.add(Integer.parseInt(code));
			}
		}
		// Filter picks: same type = any of them, different types = all of them.
		Map<Integer, List<JSONObject>> picks = new HashMap<>();
		Object fi = get(p, "HotelFilterInfos");
		if (fi instanceof JSONArray) {
			for (int i = 0; i < ((JSONArray) fi).size(); i++) {
				JSONObject f = ((JSONArray) fi).getJSONObject(i);
				if (f != null) {
					picks.computeIfAbsent(f.getIntValue("typeId"), k -> new ArrayList<>()).add(f);
				}
			}
		}
		// Rows filtered by a station/airport are measured from it.
		JSONObject station = picks.containsKey(6) && city != null ? byId(city.getJSONArray("pois"), picks.get(6).get(0).get("id")) : null;
		if (station != null) {
			ref = new double[] { station.getDoubleValue("lat"), station.getDoubleValue("lng") };
		}
		// DistanceName names what the rows are measured from: the station, the guest ("距离我896米"), or the place searched.
		String from = station != null ? station.getString("name") : ref == null ? null
				: searchType == 1 || (me != null && distance(ref[0], ref[1], me[0], me[1]) < 100) ? "我" : placeAt(ref);
		boolean aroundSale = bool(p, "IsAroundSale");
		// Red packets can be used at the hotels marked "hongbao"; the red-packet list asks for those by bit 4096 of MutilpleFilter.
		boolean hongbao = (num(p, "MutilpleFilter", 0) & 4096) != 0;
		Object themeIds = get(p, "talentRecomendIds");
		long cardNo = num(p, "CardNo", 0);

		List<JSONObject> found = new ArrayList<>();
		Map<JSONObject, Double> price = new HashMap<>();
		Map<JSONObject, Double> dist = new HashMap<>();
		for (int i = 0; i < hotels.size(); i++) {
			JSONObject h = hotels.getJSONObject(i);
			JSONObject hc = cityById.get(h.getString("cityId"));
			if (city != null && !city.getString("id").equals(h.getString("cityId"))) {
				continue;
			}
			if (hongbao && !h.getBooleanValue("hongbao")) {
				continue;
			}
			if (themeIds instanceof JSONArray && !((JSONArray) themeIds).isEmpty() && !hasTheme(h, (JSONArray) themeIds)) {
				continue;
			}
			if (ref != null) {
				dist.put(h, distance(h, ref));
			}
			if (withinRadius && distance(h, point) > radius) {
				continue;
			}
			if (!text.isEmpty() && !matches(h, hc, text)) {
				continue;
			}
			if (!hotelName.isEmpty() && !matches(h, hc, hotelName)) {
				continue;
			}
			if (!areaId.isEmpty() && !inArea(h, hc, areaId)) {
				continue;
			}
			if (!brandId.isEmpty() && !brandId.equals("0") && !brandId.equals(String.valueOf(h.get("brandId")))) {
				continue;
			}
			if (!stars.isEmpty() && !stars.contains(starBucket(h.getIntValue("star")))) {
				continue;
			}
			if (!passesFilters(h, hc, picks, me)) {
				continue;
			}
			double lp = lowestPrice(h, stay[0], stay[1]);
			if (priceFilter && (lp == 0 || lp < low || (high > 0 && high != NO_PRICE_LIMIT && lp > high))) {
				continue;
			}
			price.put(h, lp);
			found.add(h);
		}
		Comparator<JSONObject> full = Comparator.comparing(h -> price.get(h) == 0);
		switch (orderBy) {
		case 1:
			found.sort(full.thenComparing(h -> price.get(h)));
			break;
		case 101:
			found.sort(full.thenComparing(h -> -price.get(h)));
			break;
		case 105:
			found.sort(Comparator.comparing(h -> -reviewStats(h)[3]));
			break;
		case 2:
		case 1234:
			if (ref != null) {
				found.sort(Comparator.comparing(dist::get));
			}
			break;
		default:
			// Recommended order is the data order; a nearby search lists the closest first.
			if (nearby) {
				found.sort(Comparator.comparing(dist::get));
			}
			break;
		}
		// The praise ranking's list (RequestFrom 3) asks for ranking 2, best reviewed first.
		int rankingId = (int) num(p, "rankListId", num(p, "RequestFrom", 0) == 3 ? 2 : 0);
		if (city != null && rankingId > 0 && rankingId <= RANKINGS.length) {
			List<JSONObject> order = ranked(city.getString("id"), rankingId);
			found.sort(Comparator.comparing(order::indexOf));
		}
		int pageSize = (int) Math.max(1, num(p, "PageSize", 20));
		int pageIndex = (int) Math.max(0, num(p, "PageIndex", 0));
		JSONArray list = new JSONArray();
		double minPrice = 0;
		for (int i = 0; i < found.size(); i++) {
			JSONObject h = found.get(i);
			double lp = price.get(h);
			if (lp > 0 && (minPrice == 0 || lp < minPrice)) {
				minPrice = lp;
			}
			if (i >= pageIndex * pageSize && i < (pageIndex + 1) * pageSize) {
				list.add(listItem(h, lp, dist.get(h), cardNo).fluentPut("DistanceName", dist.get(h) == null ? null : from));
			}
		}
		JSONObject r = ok();
		r.put("HotelCount", found.size());
		r.put("HotelList", list);
		r.put("MinPrice", minPrice);
		r.put("IsShowSubCouponPrice", false);
		r.put("ShowMeCenter", nearby);
		if (city != null) {
			r.put("HotelFilterInfos", quickFilters(city));
		}
		r.put("AroundSaleHotelCnt", aroundSale ? found.size() : 0);
		r.put("HotelHongbaoCnt", found.stream().filter(h -> h.getBooleanValue("hongbao")).count());
		enhanceCoupon(r, city, cardNo);
		r.put("displayBrowseHistoryEntrance", browsed.containsKey(cardNo));
		JSONArray themes = new JSONArray();
		for (int t = 1; t <= THEMES.length; t++) {
			for (JSONObject h : found) {
				if (hasTheme(h, new JSONArray().fluentAdd(t))) {
					themes.add(new JSONObject().fluentPut("themeId", t).fluentPut("themeName", THEMES[t - 1][0]));
					break;
				}
			}
		}
		r.put("TalentRecType", themes.isEmpty() ? 0 : 2);
		r.put("talentRecommends", themes);
		if (rankingId > 0) {
			JSONArray tabs = new JSONArray();
			for (int i = 0; i < RANKINGS.length; i++) {
				tabs.add(new JSONObject().fluentPut("hotelRankingId", i + 1).fluentPut("hotelRankingName", RANKINGS[i]).fluentPut("hotelRankingType", RANKINGS[i]));
			}
			r.put("cityHotelRankings", tabs);
			r.put("rankListHotelCount", found.size());
		}
		r.put("SessionId", str(p, "SessionId"));
		return r;
	}

	/** The list's quick-filter offers (type 1013, under 促销) by id: name, what it gives. */
	static final Object[][] OFFERS = { { 100006, "可用红包", "可用红包抵扣房费" }, { 1, "返现", "离店后返还现金" }, { 10, "返红包", "离店后返还红包" },
			{ 18, "折扣返现", "离店后按折扣返还现金" }, { 101, "半价特惠", "验证手机号后半价预订" }, { 102, "闪住", "免押金入住，离店后付款" } };

	/** Whether the hotel holds the offer: red packets (the app's id 100006) at a "hongbao" hotel, else a rate plan's promotion (by its type), half price or flash stay. */
	private static boolean hasOffer(JSONObject h, int id) {
		if (id == 100006) {
			return h.getBooleanValue("hongbao");
		}
		for (Object room : h.getJSONArray("rooms")) {
			for (Object x : ((JSONObject) room).getJSONArray("products")) {
				JSONObject prod = (JSONObject) x;
				JSONArray promotions = prod.containsKey("promotions") ? prod.getJSONArray("promotions") : new JSONArray();
				if (id == 101 ? prod.getBooleanValue("halfPrice") : id == 102 ? prod.getBooleanValue("flashLive")
						: promotions.stream().anyMatch(pr -> ((JSONObject) pr).getIntValue("type") == id)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The list's quick filters (HotelFilterInfos, three levels): the city's brands under 热门 (fastFilterFlag 1: 热门品牌) and
	 * the offers its hotels hold (type 1013: 促销, also a group of the filter panel), each with its hotel count.
	 */
	private JSONArray quickFilters(JSONObject c) {
		JSONObject hot = filterGroup(c, 3, "品牌", brands, "brandId", 3).fluentPut("nameCn", "热门");
		hot.getJSONArray("subHotelFilterInfos").removeIf(b -> ((JSONObject) b).getIntValue("hotelNum") == 0);
		for (Object b : hot.getJSONArray("subHotelFilterInfos")) {
			((JSONObject) b).fluentPut("parentTypeName", "热门").put("fastFilterFlag", 1);
		}
		JSONArray offers = new JSONArray();
		for (Object[] offer : OFFERS) {
			int n = 0;
			for (int i = 0; i < hotels.size(); i++) {
				if (hotels.getJSONObject(i).getString("cityId").equals(c.getString("id")) && hasOffer(hotels.getJSONObject(i), (int) offer[0])) {
					n++;
				}
			}
			if (n > 0) {
				offers.add(new JSONObject().fluentPut("typeId", 1013).fluentPut("id", offer[0]).fluentPut("nameCn", offer[1]).fluentPut("introduce", offer[2])
						.fluentPut("typeNameCn", "优惠促销").fluentPut("parentTypeName", "优惠促销").fluentPut("hotelNum", n));
			}
		}
		JSONArray tree = new JSONArray();
		for (JSONObject group : new JSONObject[] { hot, new JSONObject().fluentPut("typeId", 1013).fluentPut("nameCn", "促销").fluentPut("subHotelFilterInfos", offers) }) {
			if (!group.getJSONArray("subHotelFilterInfos").isEmpty()) {
				int type = group.getIntValue("typeId");
				tree.add(new JSONObject().fluentPut("typeId", type).fluentPut("id", type).fluentPut("nameCn", type == 3 ? "品牌" : "优惠促销").fluentPut("hasSubNode", true)
						.fluentPut("subHotelFilterInfos", new JSONArray().fluentAdd(group.fluentPut("hasSubNode", true))));
			}
		}
		return tree;
	}

	/** Recommended themes by id (1..3): name and the facility a hotel needs to be in it. */
	static final String[][] THEMES = { { "商务之选", "会议室" }, { "泳池酒店", "室内游泳池" }, { "长住公寓", "厨房" } };

	private static boolean hasTheme(JSONObject h, JSONArray themeIds) {
		for (int i = 0; i < themeIds.size(); i++) {
			int t = themeIds.getIntValue(i);
			if (t >= 1 && t <= THEMES.length && h.getJSONArray("facilities").contains(THEMES[t - 1][1])) {
				return true;
			}
		}
		return false;
	}

	/** City rankings by id (1, 2): most reviewed first, best reviewed first. */
	static final String[] RANKINGS = { "人气榜", "口碑榜" };

	private List<JSONObject> ranked(String cityId, int rankingId) {
		List<JSONObject> list = new ArrayList<>();
		for (int i = 0; i < hotels.size(); i++) {
			if (hotels.getJSONObject(i).getString("cityId").equals(cityId)) {
				list.add(hotels.getJSONObject(i));
			}
		}
		int key = rankingId == 1 ? 0 : 3;
		list.sort(Comparator.comparing(h -> -reviewStats(h)[key]));
		return list;
	}

	/** AreaId names a district, a business area, or a station/airport (hotels within 5 km). */
	private static boolean inArea(JSONObject h, JSONObject city, String areaId) {
		JSONObject poi = byId(city.getJSONArray("pois"), areaId);
		return areaId.equals(String.valueOf(h.get("districtId"))) || areaId.equals(String.valueOf(h.get("areaId")))
				|| (poi != null && distance(h, new double[] { poi.getDoubleValue("lat"), poi.getDoubleValue("lng") }) <= DEFAULT_RADIUS);
	}

	private boolean matches(JSONObject h, JSONObject city, String text) {
		return h.getString("name").contains(text) || h.getString("address").contains(text)
				|| name(city.getJSONArray("districts"), h.get("districtId")).contains(text)
				|| name(city.getJSONArray("areas"), h.get("areaId")).contains(text)
				|| name(brands, h.get("brandId")).contains(text);
	}

	/** Filter types (getHotelFilterInfo's, the list's quick filters): 3 brand, 4 district, 5 business area, 6 station/airport (within 5 km), 1008 star, 1013 offer, 2001 distance from me. */
	private boolean passesFilters(JSONObject h, JSONObject city, Map<Integer, List<JSONObject>> picks, double[] me) {
		for (Map.Entry<Integer, List<JSONObject>> e : picks.entrySet()) {
			boolean any = false;
			for (JSONObject f : e.getValue()) {
				String id = String.valueOf(f.get("id"));
				switch (e.getKey()) {
				case 3: any |= id.equals(String.valueOf(h.get("brandId"))); break;
				case 4: any |= id.equals(String.valueOf(h.get("districtId"))); break;
				case 5: any |= id.equals(String.valueOf(h.get("areaId"))); break;
				case 6: {
					JSONObject poi = byId(city.getJSONArray("pois"), f.get("id"));
					JSONObject geo = f.getJSONObject("poiInfo");
					double[] at = poi != null ? new double[] { poi.getDoubleValue("lat"), poi.getDoubleValue("lng") }
							: geo != null ? new double[] { geo.getDoubleValue("lat"), geo.getDoubleValue("lng") } : null;
					any |= at != null && distance(h, at) <= DEFAULT_RADIUS;
					break;
				}
				case 1008: {
					String code = f.getString("nameCn");
					int b = starBucket(h.getIntValue("star"));
					any |= code == null || code.isEmpty() || code.equals("-1") || ("," + code + ",").contains("," + b + ",")
							|| (b <= 2 && ("," + code + ",").contains(",12,"));
					break;
				}
				case 1013: any |= hasOffer(h, f.getIntValue("id")); break;
				case 2001:
					any |= me == null || f.getIntValue("id") <= 0 || distance(h, me) <= f.getIntValue("id");
					break;
				default:
					any = true;
					break;
				}
			}
			if (!any) {
				return false;
			}
		}
		return true;
	}

	private JSONObject listItem(JSONObject h, double lowest, Double dist, long cardNo) {
		JSONObject city = cityById.get(h.getString("cityId"));
		double[] rs = reviewStats(h);
		JSONObject o = new JSONObject();
		o.put("HotelId", h.getString("id"));
		o.put("HotelName", h.getString("name"));
		o.put("StarCode", starBucket(h.getIntValue("star")));
		o.put("NewStarCode", h.getIntValue("star"));
		o.put("HotelCategory", h.getIntValue("category"));
		o.put("Address", h.getString("address"));
		o.put("hotelLocationInfo", location(h));
		o.put("PicUrl", h.getString("picUrl"));
		o.put("CityID", h.getString("cityId"));
		o.put("DistrictId", h.get("districtId") != null ? h.getString("districtId") : "");
		o.put("DistrictName", name(city.getJSONArray("districts"), h.get("districtId")));
		o.put("BusinessAreaId", h.get("areaId") != null ? h.getString("areaId") : "");
		o.put("BusinessAreaName", name(city.getJSONArray("areas"), h.get("areaId")));
		o.put("TotalCommentCount", (int) rs[0]);
		o.put("GoodCommentCount", (int) rs[1]);
		o.put("BadCommentCount", (int) rs[2]);
		o.put("CommentPoint", rs[0] == 0 ? -1 : rs[1] / rs[0]);
		o.put("commentScore", rs[3]);
		o.put("commentDes", scoreDes(rs[3]));
		o.put("LowestPrice", lowest);
		o.put("LowestPriceSubCoupon", lowest);
		o.put("Currency", "RMB");
		o.put("IsUnsigned", false);
		if (dist != null) {
			o.put("Distance", (int) Math.round(dist));
		}
		boolean fav = favorites.containsKey(cardNo) && favorites.get(cardNo).containsKey(h.getString("id"));
		o.put("IsFavorite", fav);
		o.put("hasFavorited", fav);
		return o;
	}

	private JSONObject destinationSug(JSONObject p) {
		String q = str(p, "search");
		if (q.isEmpty()) {
			q = str(p, "keyword");
		}
		JSONArray list = new JSONArray();
		if (!q.isEmpty()) {
			for (int i = 0; i < cities.size(); i++) {
				JSONObject c = cities.getJSONObject(i);
				if (c.getString("name").contains(q) || c.getString("nameEn").toLowerCase(Locale.US).startsWith(q.toLowerCase(Locale.US))) {
					list.add(region(0, c.getString("id"), c.getString("name"), null, c.getString("name") + "，中国", hotelsIn(c, -1, null), 0, 0));
				}
			}
			for (int i = 0; i < cities.size(); i++) {
				JSONObject c = cities.getJSONObject(i);
				addRegions(list, c, c.getJSONArray("districts"), q, 1, 4, "districtId");
				addRegions(list, c, c.getJSONArray("areas"), q, 3, 5, "areaId");
				addRegions(list, c, c.getJSONArray("pois"), q, 10, 6, null);
			}
			for (int i = 0; i < hotels.size(); i++) {
				JSONObject h = hotels.getJSONObject(i);
				if (h.getString("name").contains(q)) {
					JSONObject c = cityById.get(h.getString("cityId"));
					JSONObject r = region(4, h.getString("id"), h.getString("name"), c, h.getString("name") + "," + c.getString("name"), 1, 0, 0);
					r.put("address", h.getString("address"));
					list.add(r);
				}
			}
		}
		return ok().fluentPut("regionResponseData", list);
	}

	private void addRegions(JSONArray list, JSONObject c, JSONArray regions, String q, int type, int filterType, String key) {
		for (int i = 0; i < regions.size(); i++) {
			JSONObject r = regions.getJSONObject(i);
			if (r.getString("name").contains(q)) {
				list.add(region(type, r.getString("id"), r.getString("name"), c, r.getString("name") + "," + c.getString("name"),
						hotelsIn(c, r.getIntValue("id"), key == null ? r : key), filterType, r.getIntValue("id")));
			}
		}
	}

	private static JSONObject region(int type, String id, String name, JSONObject parent, String composed, int count, int filterType, int filterId) {
		JSONObject r = new JSONObject();
		// A station/airport (shown as type 10) is read by the app as type 2, a place whose hotels are searched round it.
		r.put("regionType", type == 10 ? 2 : type);
		r.put("regionShowType", type);
		r.put("regionId", id);
		r.put("regionNameCn", name);
		r.put("parentId", parent == null ? "" : parent.getString("id"));
		r.put("parentNameCn", parent == null ? "" : parent.getString("name"));
		r.put("composedName", composed);
		r.put("hotelNum", count);
		r.put("filterType", filterType);
		r.put("filterId", filterId);
		r.put("gatCity", 0);
		return r;
	}

	/** Hotels of a city: all (id -1), those with key == id, or (key a station/airport) those within 5 km of it. */
	private int hotelsIn(JSONObject c, int id, Object key) {
		int n = 0;
		for (int i = 0; i < hotels.size(); i++) {
			JSONObject h = hotels.getJSONObject(i);
			if (!h.getString("cityId").equals(c.getString("id"))) {
				continue;
			}
			if (id == -1 || (key instanceof String && h.getIntValue((String) key) == id)
					|| (key instanceof JSONObject && distance(h, new double[] { ((JSONObject) key).getDoubleValue("lat"),
							((JSONObject) key).getDoubleValue("lng") }) <= DEFAULT_RADIUS)) {
				n++;
			}
		}
		return n;
	}

	private JSONObject filterInfo(JSONObject p) {
		JSONObject c = city(str(p, "cityId"));
		if (c == null) {
			c = cityByName(str(p, "cityName"));
		}
		if (c == null) {
			return error("抱歉，暂无该城市信息");
		}
		JSONArray groups = new JSONArray();
		groups.add(filterGroup(c, 4, "行政区", c.getJSONArray("districts"), "districtId", 2));
		groups.add(filterGroup(c, 5, "商圈", c.getJSONArray("areas"), "areaId", 2));
		groups.add(filterGroup(c, 6, "机场/车站", c.getJSONArray("pois"), null, 2));
		// The filter and area pages (filterType 0, not the keyword page's 1) lead each place group with 不限: no place, the whole city.
		for (int i = 0; i < groups.size() && num(p, "filterType", 0) == 0; i++) {
			JSONObject g = groups.getJSONObject(i);
			if (g.getBooleanValue("hasSubNode")) {
				g.getJSONArray("subHotelFilterInfos").add(0, new JSONObject().fluentPut("typeId", g.get("typeId")).fluentPut("id", 0)
						.fluentPut("nameCn", "不限").fluentPut("typeNameCn", g.get("nameCn")).fluentPut("hasSubNode", false));
			}
		}
		JSONArray cityBrands = new JSONArray();
		for (int i = 0; i < brands.size(); i++) {
			if (hotelsIn(c, brands.getJSONObject(i).getIntValue("id"), "brandId") > 0) {
				cityBrands.add(brands.getJSONObject(i));
			}
		}
		JSONObject brandGroup = filterGroup(c, 3, "品牌", cityBrands, "brandId", 3);
		// The list's filter panel (hasHotBrand 1) picks brands one level down: "热门", most hotels first. So do the maps' brand
		// panels (filterType 0 without hasHotBrand, not the keyword page's 1), whose 热门 leads with 不限: no brand.
		boolean hotBrand = num(p, "hasHotBrand", 0) == 1;
		if (hotBrand || num(p, "filterType", 0) == 0) {
			JSONArray hot = brandGroup.getJSONArray("subHotelFilterInfos");
			hot.sort(Comparator.comparing(b -> -((JSONObject) b).getIntValue("hotelNum")));
			if (!hotBrand && !hot.isEmpty()) {
				hot.add(0, new JSONObject().fluentPut("typeId", 3).fluentPut("id", 0).fluentPut("nameCn", "不限").fluentPut("typeNameCn", "品牌")
						.fluentPut("hasSubNode", false));
			}
			for (int i = 0; i < hot.size(); i++) {
				hot.getJSONObject(i).put("parentTypeName", "热门");
			}
			JSONObject hotGroup = new JSONObject().fluentPut("typeId", 3).fluentPut("id", 0).fluentPut("nameCn", "热门")
					.fluentPut("typeNameCn", "品牌").fluentPut("showPosition", 3).fluentPut("hasSubNode", !hot.isEmpty())
					.fluentPut("subHotelFilterInfos", hot);
			brandGroup.put("subHotelFilterInfos", new JSONArray().fluentAdd(hotGroup));
		}
		groups.add(brandGroup);
		JSONObject r = ok();
		r.put("filterGroup", JSONArray.parseArray("[3,4,5,6]"));
		r.put("regionalLocationGroup", JSONArray.parseArray("[4,5,6]"));
		r.put("hotelFilterInfos", groups);
		return r;
	}

	private JSONObject filterGroup(JSONObject c, int typeId, String typeName, JSONArray items, String key, int showPosition) {
		JSONArray subs = new JSONArray();
		for (int i = 0; i < items.size(); i++) {
			JSONObject it = items.getJSONObject(i);
			JSONObject f = new JSONObject();
			f.put("typeId", typeId);
			f.put("id", it.getIntValue("id"));
			f.put("nameCn", it.getString("name"));
			f.put("typeNameCn", typeName);
			f.put("hotelNum", hotelsIn(c, it.getIntValue("id"), key == null ? it : key));
			f.put("showPosition", showPosition);
			f.put("hasSubNode", false);
			if (it.containsKey("lat")) {
				f.put("poiInfo", new JSONObject().fluentPut("lat", it.getDoubleValue("lat")).fluentPut("lng", it.getDoubleValue("lng")));
			}
			subs.add(f);
		}
		JSONObject g = new JSONObject();
		g.put("typeId", typeId);
		g.put("id", typeId);
		g.put("nameCn", typeName);
		g.put("typeNameCn", typeName);
		g.put("showPosition", showPosition);
		g.put("hasSubNode", !subs.isEmpty());
		g.put("subHotelFilterInfos", subs);
		return g;
	}

	/** The detailed filter tree of the data set's hotels: brands (type 3) and facilities, several of each may be picked. */
	private JSONObject detailFilterInfo(JSONObject p) {
		JSONArray brandOptions = new JSONArray();
		for (int i = 0; i < brands.size(); i++) {
			brandOptions.add(new JSONObject().fluentPut("Id", brands.getJSONObject(i).getIntValue("id")).fluentPut("Option", brands.getJSONObject(i).getString("name")));
		}
		List<String> facilities = new ArrayList<>();
		for (int i = 0; i < hotels.size(); i++) {
			for (String f : hotels.getJSONObject(i).getJSONArray("facilities").toJavaList(String.class)) {
				if (!facilities.contains(f)) {
					facilities.add(f);
				}
			}
		}
		JSONArray facilityOptions = new JSONArray();
		for (int i = 0; i < facilities.size(); i++) {
			facilityOptions.add(new JSONObject().fluentPut("Id", i + 1).fluentPut("Option", facilities.get(i)));
		}
		JSONArray groups = new JSONArray();
		groups.add(new JSONObject().fluentPut("id", 3).fluentPut("FilterName", "品牌").fluentPut("SelectType", 1).fluentPut("FilterOption", brandOptions));
		groups.add(new JSONObject().fluentPut("id", 7).fluentPut("FilterName", "设施").fluentPut("SelectType", 1).fluentPut("FilterOption", facilityOptions));
		return ok().fluentPut("filterGroups", groups);
	}

	/** Suggestion types the keyword page maps: 0 hotel, 3 brand, 4 district, 5 business area, 6 station/airport. */
	private JSONObject keywordSuggest(JSONObject p) {
		String q = str(p, "Q");
		JSONObject c = city(str(p, "CityId"));
		if (c == null) {
			return error("抱歉，暂无该城市信息");
		}
		int limit = (int) num(p, "limit", 10);
		JSONArray list = new JSONArray();
		if (!q.isEmpty()) {
			for (int i = 0; i < hotels.size(); i++) {
				JSONObject h = hotels.getJSONObject(i);
				if (h.getString("cityId").equals(c.getString("id")) && h.getString("name").contains(q)) {
					JSONObject s = suggestion(0, h.getString("name"), h.getString("id"), h.getDoubleValue("lat"), h.getDoubleValue("lng"), 0, 0);
					s.put("hotelid", h.getString("id"));
					s.put("address", h.getString("address"));
					s.put("mallName", name(c.getJSONArray("areas"), h.get("areaId")));
					s.put("score", String.valueOf(reviewStats(h)[3]));
					list.add(s);
				}
			}
			addSuggestions(list, c.getJSONArray("areas"), q, 5, 5);
			addSuggestions(list, c.getJSONArray("districts"), q, 4, 4);
			addSuggestions(list, brands, q, 3, 3);
			addSuggestions(list, c.getJSONArray("pois"), q, 6, 6);
		}
		while (list.size() > limit) {
			list.remove(list.size() - 1);
		}
		JSONArray otherCities = new JSONArray();
		if (!q.isEmpty() && bool(p, "isAcrossCity")) {
			for (int i = 0; i < cities.size(); i++) {
				JSONObject oc = cities.getJSONObject(i);
				if (oc != c && oc.getString("name").contains(q)) {
					otherCities.add(region(0, oc.getString("id"), oc.getString("name"), null, oc.getString("name") + "，中国", hotelsIn(oc, -1, null), 0, 0));
				}
			}
		}
		return ok().fluentPut("suggestList", list).fluentPut("regionSuggestList", otherCities);
	}

	private static void addSuggestions(JSONArray list, JSONArray items, String q, int type, int filterType) {
		for (int i = 0; i < items.size(); i++) {
			JSONObject it = items.getJSONObject(i);
			if (it.getString("name").contains(q)) {
				list.add(suggestion(type, it.getString("name"), it.getString("id"), it.getDoubleValue("lat"), it.getDoubleValue("lng"),
						filterType, it.getIntValue("id")));
			}
		}
	}

	private static JSONObject suggestion(int type, String name, String id, double lat, double lng, int filterType, int filterId) {
		JSONObject s = new JSONObject();
		s.put("Type", type);
		s.put("Name", name);
		s.put("ListName", name);
		s.put("SearchName", name);
		s.put("PropertiesId", id);
		s.put("Lat", lat == 0 ? "" : String.valueOf(lat));
		s.put("Lng", lng == 0 ? "" : String.valueOf(lng));
		s.put("filterType", filterType);
		s.put("filterId", filterId);
		s.put("Accept", true);
		return s;
	}

	// ---------------------------------------------------------------- J7/J8: details

	private JSONObject hotel(JSONObject p) {
		String id = str(p, "HotelId");
		JSONObject h = hotelById.get(id);
		if (h == null) {
			throw new IllegalArgumentException(id.isEmpty() ? "缺少酒店编号" : "酒店不存在");
		}
		return h;
	}

	/** The hotel's point (the data's lat/lng, GCJ-02) and its BD-09 form (the published formula), as CoordinatesInfo. */
	private static JSONObject location(JSONObject h) {
		double lat = h.getDoubleValue("lat");
		double lng = h.getDoubleValue("lng");
		double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * Math.PI * 3000 / 180);
		double t = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * Math.PI * 3000 / 180);
		return new JSONObject().fluentPut("latgcj02", lat).fluentPut("lnggcj02", lng)
				.fluentPut("latbd09", z * Math.sin(t) + 0.006).fluentPut("lngbd09", z * Math.cos(t) + 0.0065);
	}

	/** The city's airports and railway stations, nearest first, with their distance from the point (BD-09 Lat/Lng). */
	private JSONObject locationTraffic(JSONObject p) {
		JSONObject c = city(str(p, "CityID"));
		if (c == null) {
			return error("抱歉，暂无该城市信息");
		}
		double lat = dbl(get(p, "Lat")) - 0.006;
		double lng = dbl(get(p, "Lng")) - 0.0065;
		List<JSONObject> pois = new ArrayList<>();
		for (int i = 0; i < c.getJSONArray("pois").size(); i++) {
			pois.add(c.getJSONArray("pois").getJSONObject(i));
		}
		pois.sort(Comparator.comparing(poi -> distance(poi, new double[] { lat, lng })));
		JSONArray airport = new JSONArray();
		JSONArray railway = new JSONArray();
		for (JSONObject poi : pois) {
			JSONObject at = new JSONObject().fluentPut("positionName", poi.getString("name"))
					.fluentPut("distance", String.format(Locale.US, "%.1f", distance(poi, new double[] { lat, lng }) / 1000));
			if ("机场".equals(poi.getString("kind"))) {
				airport.add(at);
			} else if ("火车站".equals(poi.getString("kind"))) {
				railway.add(at);
			}
		}
		return ok().fluentPut("airport", airport).fluentPut("railway", railway).fluentPut("subway", new JSONArray());
	}

	private JSONObject hotelDetail(JSONObject p) {
		JSONObject h;
		long[] stay;
		try {
			h = hotel(p);
			stay = stay(p, "CheckInDate", "CheckOutDate");
		} catch (IllegalArgumentException e) {
			return error(e.getMessage());
		}
		JSONObject c = cityById.get(h.getString("cityId"));
		double[] rs = reviewStats(h);
		JSONObject r = ok();
		r.put("HotelId", h.getString("id"));
		r.put("HotelName", h.getString("name"));
		r.put("shortHotelName", h.getString("name"));
		r.put("Address", h.getString("address"));
		r.put("hotelLocationInfo", location(h));
		r.put("CityId", c.getString("id"));
		r.put("CityName", c.getString("name"));
		r.put("Latitude", h.getDoubleValue("lat"));
		r.put("Longitude", h.getDoubleValue("lng"));
		r.put("Star", starBucket(h.getIntValue("star")));
		r.put("NewStarCode", h.getIntValue("star"));
		r.put("NewStarCodeDes", starDes(h.getIntValue("star"), h.getIntValue("category")));
		r.put("HotelCategory", h.getIntValue("category"));
		r.put("Phone", h.getString("phone"));
		r.put("PicUrl", h.getString("picUrl"));
		JSONArray urls = new JSONArray();
		JSONArray carousel = new JSONArray();
		for (int i = 0; i < h.getJSONArray("images").size(); i++) {
			urls.add(h.getJSONArray("images").getJSONObject(i).getString("url"));
			carousel.add(new JSONObject().fluentPut("ImageUrl", urls.getString(i)).fluentPut("ImageId", String.valueOf(i + 1)));
		}
		r.put("ImagesUrlList", urls);
		r.put("CarouselImages", carousel);
		r.put("hotelDetailCommentInfo", comments(new JSONObject().fluentPut("HotelId", h.getString("id")).fluentPut("pageSize", 3)));
		JSONArray kitsTitles = new JSONArray();
		for (Object k : h.containsKey("kits") ? h.getJSONObject("kits").getJSONArray("items") : new JSONArray()) {
			kitsTitles.add(((JSONObject) k).getString("title"));
		}
		r.put("hotelKitsTitles", kitsTitles);
		r.put("ImagesCount", urls.size());
		r.put("OpenDate", yearMillis(h.getString("opened")));
		r.put("DecorateDate", yearMillis(h.getString("decorated")));
		r.put("FeatureInfo", h.getString("intro"));
		r.put("GeneralAmenities", String.join("、", h.getJSONArray("facilities").toJavaList(String.class)));
		r.put("TrafficAndAroundInformations", h.getString("traffic"));
		r.put("trafficInfo", h.getString("traffic"));
		r.put("HotelPolicies", h.getJSONArray("policies"));
		r.put("TotalCommentCount", (int) rs[0]);
		r.put("GoodCommentCount", (int) rs[1]);
		r.put("BadCommentCount", (int) rs[2]);
		r.put("CommentPoint", rs[0] == 0 ? 0 : rs[1] / rs[0]);
		r.put("commentScore", rs[3]);
		r.put("commentDes", scoreDes(rs[3]));
		r.put("nearbyHotelNum", String.valueOf(hotelsIn(c, -1, null) - 1));
		long card = num(p, "CardNo", 0);
		if (card != 0) {
			LinkedHashMap<String, Long> seen = browsed.computeIfAbsent(card, k -> new LinkedHashMap<>());
			seen.remove(h.getString("id"));
			seen.put(h.getString("id"), System.currentTimeMillis());
		}
		r.put("displayBrowseHistoryEntrance", card != 0);
		r.put("hotelHongbaoList", hotelRedPackets(h));
		enhanceCoupon(r, c, card);
		r.put("rankList", new JSONArray().fluentAdd(new JSONObject().fluentPut("id", 1).fluentPut("name", RANKINGS[0])
				.fluentPut("levelName", c.getString("name")).fluentPut("rank", ranked(c.getString("id"), 1).indexOf(h) + 1)));
		JSONArray groups = new JSONArray();
		JSONArray rooms = h.getJSONArray("rooms");
		for (int i = 0; i < rooms.size(); i++) {
			JSONObject g = roomGroup(h, rooms.getJSONObject(i), stay, p.getJSONArray("SelectUniqueIDArr"));
			if (!g.getJSONArray("Products").isEmpty()) {
				groups.add(g);
			}
		}
		r.put("FastFilterInfo", roomFilter(h));
		r.put("productsGroupByRoom", groups);
		r.put("RoomTypes", groups);
		r.put("useNewVouchCancelRule", false);
		// The form's 返现 starts ticked: an order carries its rate plan's cash back.
		r.put("isDefaultCashBack", true);
		r.put("SessionId", str(p, "SessionId"));
		return r;
	}

	/** Other hotels of the hotel's city, nearest first, at most NeedNearbyRecHotelNum of them. */
	private JSONObject nearbyHotels(JSONObject p) {
		JSONObject h;
		long[] stay;
		try {
			h = hotel(p);
			stay = stay(p, "CheckInDate", "CheckOutDate");
		} catch (IllegalArgumentException e) {
			return error(e.getMessage());
		}
		double[] at = { h.getDoubleValue("lat"), h.getDoubleValue("lng") };
		List<JSONObject> near = new ArrayList<>();
		for (int i = 0; i < hotels.size(); i++) {
			JSONObject o = hotels.getJSONObject(i);
			if (o != h && o.getString("cityId").equals(h.getString("cityId"))) {
				near.add(o);
			}
		}
		near.sort(Comparator.comparing(o -> distance(o, at)));
		int limit = (int) num(p, "NeedNearbyRecHotelNum", 0);
		JSONArray list = new JSONArray();
		// No DistanceName: the nearby list names what its rows are measured from itself ("距离酒店3.2公里").
		for (int i = 0; i < near.size() && (limit <= 0 || i < limit); i++) {
			list.add(listItem(near.get(i), lowestPrice(near.get(i), stay[0], stay[1]), distance(near.get(i), at), num(p, "CardNo", 0)));
		}
		JSONObject r = ok();
		r.put("HotelCount", list.size());
		r.put("HotelList", list);
		r.put("SurroundRecomHotelNum", near.size());
		return r;
	}

	/** The member's browsed hotels of the city, latest first, grouped by the day they were opened, priced for the stay. */
	private JSONObject browseHistory(JSONObject p) {
		long[] stay;
		try {
			stay = stay(p, "checkInDate", "checkOutDate");
		} catch (IllegalArgumentException e) {
			return error(e.getMessage());
		}
		long card = num(p, "cardNo", 0);
		String cityId = str(p, "cityId");
		List<Map.Entry<String, Long>> seen = new ArrayList<>(browsed.getOrDefault(card, new LinkedHashMap<>()).entrySet());
		Collections.reverse(seen);
		JSONArray groups = new JSONArray();
		JSONObject group = null;
		for (Map.Entry<String, Long> e : seen) {
			JSONObject h = hotelById.get(e.getKey());
			if (!h.getString("cityId").equals(cityId)) {
				continue;
			}
			String date = isoDate(dayOf(e.getValue()));
			if (group == null || !group.getString("date").equals(date)) {
				group = new JSONObject().fluentPut("date", date).fluentPut("hotels", new JSONArray());
				groups.add(group);
			}
			group.getJSONArray("hotels").add(listItem(h, lowestPrice(h, stay[0], stay[1]), null, card));
		}
		return ok().fluentPut("browseHistoryGroup", groups);
	}

	/** The hotels of HotelIdList (kept on the device as the user opened them), in that order, priced for the stay. */
	private JSONObject scanHistory(JSONObject p) {
		long[] stay;
		try {
			stay = stay(p, "CheckInDate", "CheckOutDate");
		} catch (IllegalArgumentException e) {
			return error(e.getMessage());
		}
		JSONArray list = new JSONArray();
		Object ids = get(p, "HotelIdList");
		if (ids instanceof JSONArray) {
			for (Object id : (JSONArray) ids) {
				JSONObject h = hotelById.get(String.valueOf(id));
				if (h != null) {
					JSONObject o = listItem(h, lowestPrice(h, stay[0], stay[1]), null, num(p, "CardNo", 0));
					o.put("CityId", h.getString("cityId"));
					o.put("CityName", cityById.get(h.getString("cityId")).getString("name"));
					list.add(o);
				}
			}
		}
		return ok().fluentPut("HotelScanHistorys", list).fluentPut("SessionId", str(p, "SessionId"));
	}

	/** Noon of 1 January in the server's zone, so that the year reads the same in any device zone. */
	static long yearMillis(String year) {
		Calendar cal = Calendar.getInstance(ZONE);
		cal.clear();
		cal.set(Integer.parseInt(year), Calendar.JANUARY, 1, 12, 0);
		return cal.getTimeInMillis();
	}

	/** The room with its rate plans for the stay, those that pass the room filter's picks (SelectUniqueIDArr, may be null). */
	private JSONObject roomGroup(JSONObject h, JSONObject room, long[] stay, JSONArray picks) {
		JSONObject g = new JSONObject();
		g.put("RoomInfo", roomInfo(room));
		JSONArray prods = new JSONArray();
		double min = 0;
		for (int j = 0; j < room.getJSONArray("products").size(); j++) {
			JSONObject prod = room.getJSONArray("products").getJSONObject(j);
			if (!passesRoomFilter(room, prod, picks)) {
				continue;
			}
			JSONObject pj = productJson(h, room, prod, stay);
			prods.add(pj);
			if (pj.getBooleanValue("IsAvailable") && (min == 0 || prod.getDoubleValue("price") < min)) {
				min = prod.getDoubleValue("price");
			}
		}
		g.put("Products", prods);
		g.put("MinAveragePrice", min);
		g.put("MinAveragePriceRmb", min);
		g.put("MinAveragePriceSubTotal", min);
		g.put("MinAveragePriceCurrency", "RMB");
		g.put("available", min > 0);
		g.put("roomTypeVisible", true);
		return g;
	}

	/** The details page's room filter (FastFilterInfo type 1100): its groups, each a name and its choices; several may be picked. */
	static final String[][] ROOM_FILTERS = { { "床型", "大床", "双床" }, { "早餐", "无早", "单早", "双早" }, { "取消政策", "免费取消" }, { "支付方式", "到店付", "在线付" } };

	/** Whether the rate plan matches the room filter's choice uniqueId (110000 + group * 10 + choice, choices from 1). */
	private static boolean roomFilterMatches(int uniqueId, JSONObject room, JSONObject prod) {
		int choice = uniqueId % 10;
		switch (uniqueId / 10 % 10) {
		case 0: return room.getString("bed").contains(ROOM_FILTERS[0][choice]);
		case 1: return prod.getIntValue("breakfast") == choice - 1;
		case 2: return prod.getIntValue("cancel") == 0;
		default: return prod.getIntValue("payType") == choice - 1;
		}
	}

	/** Picks of one group = any of them, picks of several groups = all of them. */
	private static boolean passesRoomFilter(JSONObject room, JSONObject prod, JSONArray picks) {
		for (int g = 0; g < ROOM_FILTERS.length; g++) {
			boolean picked = false;
			boolean any = false;
			for (int i = 0; picks != null && i < picks.size(); i++) {
				if (picks.getIntValue(i) / 10 % 10 == g) {
					picked = true;
					any |= roomFilterMatches(picks.getIntValue(i), room, prod);
				}
			}
			if (picked && !any) {
				return false;
			}
		}
		return true;
	}

	/** FastFilterInfo: the room filter over the hotel's rooms, each choice with the count of rate plans it matches. */
	private static JSONArray roomFilter(JSONObject h) {
		JSONArray groups = new JSONArray();
		for (int g = 0; g < ROOM_FILTERS.length; g++) {
			JSONArray choices = new JSONArray();
			for (int c = 1; c < ROOM_FILTERS[g].length; c++) {
				int id = 110000 + g * 10 + c;
				int n = 0;
				for (Object room : h.getJSONArray("rooms")) {
					for (Object prod : ((JSONObject) room).getJSONArray("products")) {
						n += roomFilterMatches(id, (JSONObject) room, (JSONObject) prod) ? 1 : 0;
					}
				}
				choices.add(new JSONObject().fluentPut("TypeId", 1100).fluentPut("Id", String.valueOf(id)).fluentPut("uniqueID", id)
						.fluentPut("KeyWord_cn", ROOM_FILTERS[g][c]).fluentPut("Count", n));
			}
			groups.add(new JSONObject().fluentPut("TypeId", 1100).fluentPut("KeyWord_cn", ROOM_FILTERS[g][0]).fluentPut("hasSubNode", true).fluentPut("subFastFilterIns", choices));
		}
		return new JSONArray().fluentAdd(new JSONObject().fluentPut("TypeId", 1100).fluentPut("KeyWord_cn", "房型筛选").fluentPut("hasSubNode", true)
				.fluentPut("subFastFilterIns", groups));
	}

	private static JSONObject roomInfo(JSONObject room) {
		JSONObject info = new JSONObject();
		info.put("RoomId", room.getString("id"));
		info.put("mRoomId", room.getString("id"));
		info.put("Name", room.getString("name"));
		info.put("roomType", 0);
		info.put("CoverImageUrl", room.getJSONArray("images").getString(0));
		info.put("ImageList", room.getJSONArray("images"));
		info.put("SmallImageList", room.getJSONArray("images"));
		JSONArray add = new JSONArray();
		String[][] keys = { { "area", "面积", "area" }, { "bed", "床型", "bed" }, { "floor", "楼层", "floor" }, { "window", "窗户", "window" } };
		for (String[] k : keys) {
			add.add(new JSONObject().fluentPut("Key", k[0]).fluentPut("Desp", k[1]).fluentPut("Content", room.getString(k[2])));
		}
		add.add(new JSONObject().fluentPut("Key", "personnum").fluentPut("Desp", "可住").fluentPut("Content", room.getIntValue("persons") + "人"));
		info.put("AdditionInfoList", add);
		return info;
	}

	/** The hours of the arrival day (past 24: the next morning) a guest may arrive by. */
	static final int[] ARRIVE_HOURS = { 14, 18, 20, 22, 26 };

	/**
	 * Whether a pay-at-hotel product asks its guarantee of an arrival by 'late' (epoch millis) on day 'arrive':
	 * always for a "vouch" product, after its "vouchAfter" hour of that day for one guaranteed by arrival time.
	 */
	static boolean vouchAt(JSONObject prod, long arrive, long late) {
		return prod.getIntValue("payType") == 0
				&& (prod.getBooleanValue("vouch") || prod.containsKey("vouchAfter") && late > millis(arrive) + prod.getIntValue("vouchAfter") * DAY / 24);
	}

	/** A rate plan priced for the stay (one room): price per night times nights. */
	private JSONObject productJson(JSONObject h, JSONObject room, JSONObject prod, long[] stay) {
		int nights = (int) (stay[1] - stay[0]);
		double price = prod.getDoubleValue("price");
		int left = remaining(prod, stay[0], stay[1]);
		int breakfast = prod.getIntValue("breakfast");
		String breakfastText = breakfast == 0 ? "无早" : breakfast == 1 ? "单早" : "双早";
		JSONObject o = new JSONObject();
		o.put("ProductId", prod.getString("id"));
		o.put("roomGroupInfo", roomInfo(room));
		o.put("productUniqueId", prod.getString("id"));
		o.put("RoomId", room.getString("id"));
		o.put("mRoomId", room.getString("id"));
		o.put("SHotelId", h.getString("id"));
		o.put("RpId", String.valueOf(prod.getIntValue("rpId")));
		o.put("RatePlanId", prod.getIntValue("rpId"));
		o.put("ProductName", room.getString("name") + "(" + prod.getString("name") + ")");
		o.put("RoomTypeName", room.getString("name"));
		o.put("RateplanStructureNameCn", prod.getString("name"));
		o.put("PayType", prod.getIntValue("payType"));
		o.put("payTypeDesc", prod.getIntValue("payType") == 1 ? "在线付" : "到店付");
		o.put("IsAvailable", left > 0);
		o.put("Visible", true);
		o.put("MinStocks", left);
		o.put("MinCheckInRooms", 1);
		o.put("MaxBookingNum", Math.min(left, 10));
		o.put("CancelType", prod.getIntValue("cancel"));
		o.put("cancelableDescription", prod.getString("cancelDesc"));
		o.put("shortCancelableDescription", prod.getIntValue("cancel") == 0 ? "免费取消" : "不可取消");
		o.put("BreakfastInfoToShow", breakfastText);
		// An online-paid product's prepay rule is its cancel rule; the booking forms read the first one.
		JSONArray prepayRules = new JSONArray();
		if (prod.getIntValue("payType") == 1) {
			prepayRules.add(new JSONObject().fluentPut("Description", prod.getString("cancelDesc")).fluentPut("ShortDescription",
					prod.getIntValue("cancel") == 0 ? "免费取消" : "不可取消"));
		}
		o.put("PrepayRules", prepayRules);
		o.put("InvoiceMode", 1);
		// The invoice kinds the booking can ask for: paper (0) and electronic (1).
		o.put("availableInvoiceType", new JSONArray().fluentAdd("0").fluentAdd("1"));
		o.put("availableInvoiceTypeDes", new JSONArray().fluentAdd("纸质发票").fluentAdd("电子发票"));
		o.put("isElongProduct", true);
		// A half-price product (the form then has the booking mobile verified) is sold at half its original price;
		// a discount room (type 18) returns its discount each night.
		o.put("IsDiscountRoom", prod.getBooleanValue("halfPrice") || cashBackANight(prod, 18) > 0);
		// A partner's (booking) product is paid at the partner's own counter.
		o.put("isBookingProduct", prod.getBooleanValue("bookingProduct"));
		o.put("NeedEnName", prod.getBooleanValue("needEnName"));
		// A hotel group's member price asks the member to bind the group's membership on the form.
		if (prod.containsKey("group")) {
			o.put("Group", new JSONObject().fluentPut("GroupID", prod.getIntValue("group")).fluentPut("IsBind", true));
		}
		o.put("isCanCancelInsurance", prod.containsKey("cancelInsurance"));
		// A package holds its scenic tickets, priced for each day of the stay (arrival to departure) the visit may take.
		JSONObject ticket = prod.getJSONObject("ticket");
		o.put("IsHotelTicketProduct", ticket != null);
		if (ticket != null) {
			JSONArray calendar = new JSONArray();
			for (long d = stay[0]; d <= stay[1]; d++) {
				calendar.add(new JSONObject().fluentPut("date", isoDate(d)).fluentPut("price", ticket.getDoubleValue("price"))
						.fluentPut("marketPrice", ticket.getDoubleValue("price")).fluentPut("costPrice", ticket.getDoubleValue("costPrice")).fluentPut("isBookable", true));
			}
			double tickets = ticket.getDoubleValue("price") * ticket.getIntValue("ticketNum");
			o.put("HotelTicketProduct", new JSONObject().fluentPut("sceneryName", ticket.getString("sceneryName")).fluentPut("ticketNum", ticket.getIntValue("ticketNum"))
					.fluentPut("status", 1).fluentPut("productSalePrice", price + tickets).fluentPut("minTicketSalePriceTotal", tickets)
					.fluentPut("ticketInfoes", new JSONArray().fluentAdd(new JSONObject().fluentPut("productId", ticket.getLongValue("productId"))
							.fluentPut("productName", ticket.getString("productName")).fluentPut("sceneryId", ticket.getString("sceneryId"))
							.fluentPut("sceneryName", ticket.getString("sceneryName")).fluentPut("ticketNum", ticket.getIntValue("ticketNum"))
							.fluentPut("status", 1).fluentPut("ticketPriceCalendar", calendar))));
		}
		// A product that asks a guarantee asks it for any rooms: the first night's price, at any arrival time, or (vouchAfter)
		// only of arrivals after that hour, the times marked NeedVouch below.
		if (prod.getBooleanValue("vouch") || prod.containsKey("vouchAfter")) {
			boolean byTime = prod.containsKey("vouchAfter");
			o.put("VouchSet", new JSONObject().fluentPut("IsRoomCountVouch", false).fluentPut("IsArriveTimeVouch", byTime).fluentPut("VouchMoneyType", 1)
					.fluentPut("Descrition", (byTime ? prod.getIntValue("vouchAfter") + ":00后到店" : "") + "须担保首晚房费")
					.fluentPut("cancelableDescription", prod.getString("cancelDesc")));
		}
		// The latest arrival times the forms offer, on the arrival day (18:00 by default); each runs from the one before.
		JSONArray times = new JSONArray();
		long early = millis(stay[0]) + 12 * DAY / 24;
		for (int hour : ARRIVE_HOURS) {
			long late = millis(stay[0]) + hour * DAY / 24;
			times.add(new JSONObject().fluentPut("ShowTime", (hour < 24 ? "" : "次日") + String.format("%02d:00", hour % 24))
					.fluentPut("ArriveTimeEarly", String.valueOf(early)).fluentPut("ArriveTimeLate", String.valueOf(late))
					.fluentPut("NeedVouch", vouchAt(prod, stay[0], late)).fluentPut("IsDefault", hour == 18));
			early = late;
		}
		o.put("IsShowHoldingTime", true);
		o.put("HoldingTimeOptions", times);
		// A credit-stay (its credit channel) or flash-stay product, which the form checks before booking (verifyProductBeforeCreateOrder).
		o.put("IsCreditLive", prod.containsKey("creditChannel"));
		o.put("IsFlashLive", prod.getBooleanValue("flashLive"));
		o.put("channelId", prod.getString("creditChannel"));
		o.put("isNeedVerifyProduct", prod.containsKey("creditChannel") || prod.getBooleanValue("flashLive"));
		// The product's promotions (cash back, red packet, discount), each worth its amount a night.
		JSONArray promotions = new JSONArray();
		JSONArray summaries = new JSONArray();
		for (Object x : prod.containsKey("promotions") ? prod.getJSONArray("promotions") : new JSONArray()) {
			JSONObject pr = (JSONObject) x;
			promotions.add(new JSONObject().fluentPut("Id", prod.getIntValue("rpId") * 10L + promotions.size()).fluentPut("Type", pr.getIntValue("type"))
					.fluentPut("DiscountRate", pr.getIntValue("discountRate")).fluentPut("Upperlimit", pr.getIntValue("amount") * nights)
					.fluentPut("TrueUpperlimit", pr.getIntValue("amount") * nights));
			summaries.add(new JSONObject().fluentPut("Description", pr.getString("des")).fluentPut("HighLight", true).fluentPut("PromotionDesType", 0));
		}
		o.put("Promotions", promotions);
		o.put("PromotionSummaryShow", summaries);
		o.put("PromotionSummaryShowTotal", summaries);
		o.put("Tags", new JSONArray()); // the data set's products have no tags
		JSONObject pi = new JSONObject();
		pi.put("AveragePrice", price);
		pi.put("AveragePriceRmb", price);
		pi.put("AveragePriceSubTotal", price);
		pi.put("AveragePriceSubCouponTotal", price);
		pi.put("OriginalPrice", prod.getBooleanValue("halfPrice") ? price * 2 : price);
		pi.put("OriginalPriceRmb", prod.getBooleanValue("halfPrice") ? price * 2 : price);
		pi.put("FirstDayPrice", price);
		pi.put("FirstDayPriceRmb", price);
		pi.put("TotalPrice", price * nights);
		pi.put("TotalPriceRmb", price * nights);
		pi.put("Currency", "RMB");
		pi.put("ExchangeRate", 1);
		o.put("PriceInfo", pi);
		JSONArray days = new JSONArray();
		for (long d = stay[0]; d < stay[1]; d++) {
			days.add(new JSONObject().fluentPut("Date", isoDate(d)).fluentPut("Price", price).fluentPut("RmbPrice", price).fluentPut("HasBreakFast", breakfast > 0)
					.fluentPut("BreakFastNumber", breakfast));
		}
		o.put("DayPrices", days);
		return o;
	}

	private JSONObject productsByRoomType(JSONObject p) {
		JSONObject h;
		long[] stay;
		try {
			h = hotel(p);
			stay = stay(p, "checkInDate", "checkOutDate");
		} catch (IllegalArgumentException e) {
			return error(e.getMessage());
		}
		String roomId = str(p, "mRoomId");
		JSONObject room = room(h, roomId);
		if (room == null && !str(p, "productId").isEmpty()) {
			JSONObject[] rp = product(h, str(p, "productId"));
			room = rp == null ? null : rp[0];
		}
		if (room == null) {
			return error("房型不存在");
		}
		JSONObject g = roomGroup(h, room, stay, p.getJSONArray("SelectUniqueIDArr"));
		return ok().fluentPut("RoomInfo", g.get("RoomInfo")).fluentPut("Products", g.get("Products")).fluentPut("useNewVouchCancelRule", false);
	}

	/** Bookings of the hotel made in the last two days (48 h). */
	private JSONObject hotelPrompt(JSONObject p) {
		String id = str(p, "HotelId");
		long since = System.currentTimeMillis() - 2 * DAY;
		int n = 0;
		for (JSONObject o : orders.values()) {
			if (o.getString("HotelId").equals(id) && o.getLongValue("createdAt") >= since) {
				n++;
			}
		}
		return ok().fluentPut("OrderPrompt", new JSONObject().fluentPut("Number", n));
	}

	/** Share texts by channel key: 1 chat, 2 moments, 3 QQ, 4 SMS, 6 copied text, 8 mini program. */
	private JSONObject shareTemplates(JSONObject p) {
		String hotelId = str(p, "hotelId");
		JSONObject h = hotelById.get(hotelId);
		String name = str(p, "hotelName").isEmpty() && h != null ? h.getString("name") : str(p, "hotelName");
		String address = str(p, "hotelAddress").isEmpty() && h != null ? h.getString("address") : str(p, "hotelAddress");
		if (name.isEmpty()) {
			return error("缺少酒店信息");
		}
		StringBuilder desc = new StringBuilder(name);
		if (!address.isEmpty()) {
			desc.append("，地址：").append(address);
		}
		if (!str(p, "checkInDate").isEmpty() && !str(p, "checkOutDate").isEmpty()) {
			desc.append("，").append(str(p, "checkInDate")).append("入住，").append(str(p, "checkOutDate")).append("离店");
		}
		if (!str(p, "roomTypeName").isEmpty()) {
			desc.append("，").append(str(p, "roomTypeName"));
			if (num(p, "roomNum", 0) > 0) {
				desc.append(num(p, "roomNum", 0)).append("间");
			}
		}
		if (!str(p, "minPriceSubCoupon").isEmpty()) {
			desc.append("，").append(str(p, "minPriceSubCoupon")).append("元起");
		}
		if (!str(p, "sumPrice").isEmpty()) {
			desc.append("，总价").append(str(p, "sumPrice")).append("元");
		}
		if (!str(p, "phone").isEmpty()) {
			desc.append("，酒店电话：").append(str(p, "phone"));
		}
		String link = "http://127.0.0.1/hotel/share?hotelId=" + hotelId;
		String cover = h == null ? "" : h.getString("picUrl");
		JSONObject map = new JSONObject();
		for (String key : new String[] { "1", "2", "3", "4", "6", "8" }) {
			JSONObject t = new JSONObject();
			t.put("title", name);
			t.put("desc", key.equals("4") || key.equals("6") ? desc + " " + link : desc.toString());
			t.put("linkUrl", link);
			t.put("path", "pages/hotel/detail?hotelId=" + hotelId);
			t.put("coverImage", cover);
			map.put(key, t);
		}
		return ok().fluentPut("HotelId", hotelId).fluentPut("shareTemplates", map);
	}

	private Map<String, Long> favoritesOf(JSONObject p) {
		long card = num(p, "CardNo", 0);
		if (card <= 0) {
			throw new IllegalArgumentException("请先登录");
		}
		return favorites.computeIfAbsent(card, k -> new LinkedHashMap<>());
	}

	private JSONObject hasFavorite(JSONObject p) {
		try {
			return ok().fluentPut("IsExist", favoritesOf(p).containsKey(str(p, "HotelId")));
		} catch (IllegalArgumentException e) {
			return error(e.getMessage());
		}
	}

	private JSONObject addFavorite(JSONObject p) {
		try {
			JSONObject h = hotel(p);
			Map<String, Long> fav = favoritesOf(p);
			fav.remove(h.getString("id"));
			fav.put(h.getString("id"), System.currentTimeMillis());
			return ok().fluentPut("IsSucceed", true);
		} catch (IllegalArgumentException e) {
			return error(e.getMessage());
		}
	}

	private JSONObject deleteFavorite(JSONObject p) {
		try {
			boolean had = favoritesOf(p).remove(str(p, "HotelId")) != null;
			return had ? ok().fluentPut("IsSucceed", true) : error("该酒店不在收藏中");
		} catch (IllegalArgumentException e) {
			return error(e.getMessage());
		}
	}

	/** Favourites, newest first, optionally of one city, paged by PageIndex (0-based) / PageSize. */
	private JSONObject favoriteList(JSONObject p) {
		Map<String, Long> fav;
		try {
			fav = favoritesOf(p);
		} catch (IllegalArgumentException e) {
			return error(e.getMessage());
		}
		String cityId = str(p, "CityId");
		List<String> ids = new ArrayList<>(fav.keySet());
		Collections.reverse(ids);
		JSONArray list = new JSONArray();
		for (String id : ids) {
			JSONObject h = hotelById.get(id);
			if (cityId.isEmpty() || h.getString("cityId").equals(cityId)) {
				JSONObject c = cityById.get(h.getString("cityId"));
				double[] rs = reviewStats(h);
				JSONObject f = new JSONObject();
				f.put("HotelId", id);
				f.put("HotelName", h.getString("name"));
				f.put("Star", starBucket(h.getIntValue("star")));
				f.put("NewStarCode", h.getIntValue("star"));
				f.put("CityId", c.getString("id"));
				f.put("CityName", c.getString("name"));
				f.put("Address", h.getString("address"));
				f.put("BusinessAreaName", name(c.getJSONArray("areas"), h.get("areaId")));
				f.put("DistrictAreaName", name(c.getJSONArray("districts"), h.get("districtId")));
				f.put("GoodComment", (int) rs[1]);
				f.put("BadComment", (int) rs[2]);
				f.put("TotalComment", (int) rs[0]);
				f.put("PicUrl", h.getString("picUrl"));
				f.put("Tel", h.getString("phone"));
				f.put("PhoneNumber", h.getString("phone"));
				f.put("Latitude", h.getDoubleValue("lat"));
				f.put("Longitude", h.getDoubleValue("lng"));
				f.put("HotelCategory", h.getIntValue("category"));
				list.add(f);
			}
		}
		return ok().fluentPut("HotelFavorites", new JSONArray(page(list, p, "PageSize", 10, "PageIndex", 0))).fluentPut("TotalCount", list.size()).fluentPut("SessionId", str(p, "SessionId"));
	}

	/** The city's hotels ranked by how many members saved them, most first, priced for the stay. */
	private JSONObject favoriteRank(JSONObject p) {
		long[] stay;
		try {
			stay = stay(p, "checkInDate", "checkOutDate");
		} catch (IllegalArgumentException e) {
			return error(e.getMessage());
		}
		Map<String, Integer> saves = new HashMap<>();
		for (Map<String, Long> fav : favorites.values()) {
			for (String id : fav.keySet()) {
				saves.merge(id, 1, Integer::sum);
			}
		}
		List<JSONObject> city = new ArrayList<>();
		for (int i = 0; i < hotels.size(); i++) {
			if (hotels.getJSONObject(i).getString("cityId").equals(str(p, "cityId"))) {
				city.add(hotels.getJSONObject(i));
			}
		}
		city.sort(Comparator.comparing(h -> -saves.getOrDefault(h.getString("id"), 0)));
		JSONArray list = new JSONArray();
		JSONArray ranks = new JSONArray();
		for (int i = 0; i < city.size(); i++) {
			JSONObject h = city.get(i);
			int n = saves.getOrDefault(h.getString("id"), 0);
			list.add(listItem(h, lowestPrice(h, stay[0], stay[1]), null, num(p, "cardNo", 0)));
			ranks.add(new JSONObject().fluentPut("hotelId", h.getString("id")).fluentPut("count", n).fluentPut("rank", i + 1)
					.fluentPut("favoriteTip", n > 0 ? n + "人收藏" : ""));
		}
		return ok().fluentPut("HotelList", list).fluentPut("HotelCount", list.size()).fluentPut("hotelFavoriteRankList", ranks);
	}

	/**
	 * Reviews of a hotel, optionally of one room type and one tag (mainId 1 good, 2 bad, 3 with
	 * photos), sorted by time (rankType 0) or usefulness (1), paged by pageIndex (1-based).
	 */
	private JSONObject comments(JSONObject p) {
		JSONObject h;
		try {
			h = hotel(p);
		} catch (IllegalArgumentException e) {
			return error(e.getMessage());
		}
		String roomId = str(p, "roomTypeId");
		int mainId = (int) num(p, "mainId", 0);
		List<JSONObject> cs = new ArrayList<>();
		JSONArray all = h.getJSONArray("comments");
		for (int i = 0; i < all.size(); i++) {
			JSONObject c = all.getJSONObject(i);
			if (!roomId.isEmpty() && !roomId.matches("0+") && !roomId.equals(c.getString("roomId"))) {
				continue;
			}
			if (mainId > 0 && tagsOf(c).stream().noneMatch(t -> t.getIntValue("mainId") == mainId)) {
				continue;
			}
			cs.add(c);
		}
		if (num(p, "rankType", 0) == 1) {
			cs.sort(Comparator.comparing((JSONObject c) -> -c.getIntValue("useful")).thenComparing(c -> c.getString("date"), Comparator.reverseOrder()));
		} else {
			cs.sort(Comparator.comparing((JSONObject c) -> c.getString("date")).reversed());
		}
		JSONArray list = new JSONArray();
		for (JSONObject c : page(cs, p, "pageSize", 20, "pageIndex", 1)) {
			list.add(commentJson(h, c));
		}
		double[] rs = reviewStats(h);
		Map<Integer, Integer> tagCounts = new LinkedHashMap<>();
		for (int i = 0; i < all.size(); i++) {
			for (JSONObject t : tagsOf(all.getJSONObject(i))) {
				tagCounts.merge(t.getIntValue("mainId"), 1, Integer::sum);
			}
		}
		JSONArray pageTags = new JSONArray();
		for (Map.Entry<Integer, Integer> e : tagCounts.entrySet()) {
			pageTags.add(new JSONObject().fluentPut("mainTagId", String.valueOf(e.getKey())).fluentPut("mainTagName", TAGS[e.getKey()])
					.fluentPut("type", e.getKey() == 2 ? 1 : 0).fluentPut("commentCount", e.getValue()));
		}
		JSONObject r = ok();
		r.put("comments", list);
		r.put("totalCount", cs.size());
		r.put("CommentScore", rs[3]);
		r.put("CommentDes", scoreDes(rs[3]));
		r.put("GoodCommentCount", (int) rs[1]);
		r.put("BadCommentCount", (int) rs[2]);
		r.put("hotelDetailPageTags", pageTags);
		return r;
	}

	static final String[] TRAVEL_TYPES = { "其他", "家庭亲子", "情侣出游", "朋友出游", "商务出差", "独自旅行" };

	/** Adds a member's comment to the hotel's reviews, dated today; recommend 1 = good (score 5), 2 = bad (score 2). */
	private JSONObject createComment(JSONObject p) {
		JSONObject h;
		try {
			h = hotel(p);
		} catch (IllegalArgumentException e) {
			return error(e.getMessage());
		}
		String content = str(p, "content");
		if (content.length() < 10 || content.length() > 200) {
			return error("点评内容须为10到200字");
		}
		int travel = (int) num(p, "travelType", 0);
		JSONObject c = new JSONObject();
		c.put("id", h.getString("id") + "-" + (h.getJSONArray("comments").size() + 1));
		c.put("user", str(p, "nickName"));
		c.put("date", isoDate(today()));
		c.put("score", num(p, "recommend", 1) == 2 ? 2 : 5);
		c.put("content", content);
		c.put("roomId", str(p, "roomTypeId"));
		c.put("travel", TRAVEL_TYPES[travel >= 0 && travel < TRAVEL_TYPES.length ? travel : 0]);
		c.put("useful", 0);
		c.put("images", new JSONArray());
		c.put("orderId", str(p, "orderId"));
		h.getJSONArray("comments").add(c);
		return ok();
	}

	/** The member's confirmed orders whose hotel has no comment from that order yet, newest first, PageIndex 0-based. */
	private JSONObject commentableOrders(JSONObject p) {
		long card = card(p);
		if (card <= 0) {
			return error("请先登录");
		}
		List<JSONObject> open = new ArrayList<>();
		for (JSONObject o : orders.values()) {
			String no = o.getString("OrderNo");
			if (o.getLongValue("CardNo") == card && o.getIntValue("status") == CONFIRMED && hotelById.get(o.getString("HotelId"))
					.getJSONArray("comments").stream().noneMatch(c -> no.equals(((JSONObject) c).getString("orderId")))) {
				open.add(0, o);
			}
		}
		JSONArray list = new JSONArray();
		for (JSONObject o : page(open, p, "PageSize", 25, "PageIndex", 0)) {
			list.add(new JSONObject().fluentPut("OrderID", o.getString("OrderNo")).fluentPut("HotelId", o.getString("HotelId"))
					.fluentPut("HotelName", o.getString("HotelName")));
		}
		return ok().fluentPut("Orders", list).fluentPut("TotalCount", open.size());
	}

	/** Whether the member may comment on the hotel without an order: any logged-in member may. */
	private JSONObject commentPermission(JSONObject p) {
		try {
			hotel(p);
		} catch (IllegalArgumentException e) {
			return error(e.getMessage());
		}
		boolean member = num(p, "cardNo", 0) > 0;
		return ok().fluentPut("permission", member).fluentPut("content", member ? "" : "请先登录后再点评");
	}

	static final String[] TAGS = { "全部", "好评", "差评", "有图" };

	private static List<JSONObject> tagsOf(JSONObject c) {
		List<JSONObject> tags = new ArrayList<>();
		int s = c.getIntValue("score");
		if (s >= 4) {
			tags.add(tag(1));
		} else if (s <= 2) {
			tags.add(tag(2));
		}
		if (!c.getJSONArray("images").isEmpty()) {
			tags.add(tag(3));
		}
		return tags;
	}

	private static JSONObject tag(int mainId) {
		return new JSONObject().fluentPut("mainId", mainId).fluentPut("subId", 0).fluentPut("name", TAGS[mainId]).fluentPut("polarity", mainId == 2 ? -1 : 1);
	}

	/**
	 * Room types that have reviews, each with its counts and tags (全部 first), after the "0000" entry
	 * for all rooms; and the hotel's score (the data set holds one score per review, which counts for
	 * each sub-score).
	 */
	private JSONObject commentRoomTypes(JSONObject p) {
		JSONObject h;
		try {
			h = hotel(p);
		} catch (IllegalArgumentException e) {
			return error(e.getMessage());
		}
		Map<String, List<JSONObject>> byRoom = new LinkedHashMap<>();
		byRoom.put("0000", new ArrayList<>());
		JSONArray all = h.getJSONArray("comments");
		for (int i = 0; i < all.size(); i++) {
			byRoom.get("0000").add(all.getJSONObject(i));
			byRoom.computeIfAbsent(all.getJSONObject(i).getString("roomId"), k -> new ArrayList<>()).add(all.getJSONObject(i));
		}
		JSONArray types = new JSONArray();
		for (Map.Entry<String, List<JSONObject>> e : byRoom.entrySet()) {
			JSONObject room = room(h, e.getKey());
			int good = 0;
			int bad = 0;
			Map<Integer, Integer> tagCounts = new LinkedHashMap<>();
			for (JSONObject c : e.getValue()) {
				good += c.getIntValue("score") >= 4 ? 1 : 0;
				bad += c.getIntValue("score") <= 2 ? 1 : 0;
				for (JSONObject t : tagsOf(c)) {
					tagCounts.merge(t.getIntValue("mainId"), 1, Integer::sum);
				}
			}
			JSONArray tags = new JSONArray().fluentAdd(tag(0).fluentPut("commentCount", e.getValue().size()));
			for (Map.Entry<Integer, Integer> t : tagCounts.entrySet()) {
				tags.add(tag(t.getKey()).fluentPut("commentCount", t.getValue()));
			}
			int n = e.getValue().size();
			types.add(new JSONObject().fluentPut("roomTypeId", e.getKey()).fluentPut("roomTypeName", room == null ? "全部" : room.getString("name"))
					.fluentPut("commentCount", n).fluentPut("goodCount", good).fluentPut("badCount", bad)
					.fluentPut("goodRate", n == 0 ? 0 : Math.round(good * 100.0 / n) / 100.0).fluentPut("commentTags", tags));
		}
		double[] rs = reviewStats(h);
		JSONObject score = new JSONObject().fluentPut("score", rs[3]).fluentPut("commentDes", scoreDes(rs[3]));
		for (String k : new String[] { "positionScore", "facilityScore", "serviceScore", "sanitationScore", "costScore" }) {
			score.put(k, rs[3]);
		}
		return ok().fluentPut("roomTypes", types).fluentPut("commentScore", score);
	}

	private JSONObject commentJson(JSONObject h, JSONObject c) {
		JSONObject room = room(h, c.getString("roomId"));
		JSONObject o = new JSONObject();
		o.put("UserName", c.getString("user"));
		o.put("UserRank", 0);
		o.put("Content", c.getString("content"));
		o.put("CommentDateTime", c.getString("date") + " 00:00:00");
		o.put("UsefulCount", c.getIntValue("useful"));
		o.put("SmallImagePath", c.getJSONArray("images"));
		o.put("LargeImagePath", c.getJSONArray("images"));
		o.put("commentScore", new JSONObject().fluentPut("score", c.getIntValue("score")).fluentPut("commentDes", scoreDes(c.getIntValue("score"))));
		o.put("commentTags", tagsOf(c));
		o.put("CommentExt", new JSONObject().fluentPut("RoomTypeId", c.getString("roomId"))
				.fluentPut("RoomTypeName", room == null ? "" : room.getString("name"))
				.fluentPut("travelType", Math.max(0, Arrays.asList(TRAVEL_TYPES).indexOf(c.getString("travel")))));
		return o;
	}

	/** Photos grouped by type (exterior, lobby, room, ...), each group with its images. */
	private JSONObject images(JSONObject p) {
		JSONObject h;
		try {
			h = hotel(p);
		} catch (IllegalArgumentException e) {
			return error(e.getMessage());
		}
		Map<String, JSONArray> byType = new LinkedHashMap<>();
		JSONArray imgs = h.getJSONArray("images");
		for (int i = 0; i < imgs.size(); i++) {
			JSONObject img = imgs.getJSONObject(i);
			JSONObject o = new JSONObject();
			o.put("ImageNameCn", img.getString("name"));
			o.put("ImagePath", img.getString("url"));
			o.put("ThumbImagePath", img.getString("url"));
			o.put("UploadImagePath", img.getString("url"));
			o.put("RoomId", img.getString("roomId") == null ? "" : img.getString("roomId"));
			byType.computeIfAbsent(img.getString("type"), k -> new JSONArray()).add(o);
		}
		JSONArray groups = new JSONArray();
		for (Map.Entry<String, JSONArray> e : byType.entrySet()) {
			groups.add(new JSONObject().fluentPut("typeName", e.getKey()).fluentPut("ImageList", e.getValue()).fluentPut("count", e.getValue().size()));
		}
		return ok().fluentPut("Images", groups);
	}

	/** Image types of the app's photo pages, by the data set's type names. */
	static final List<String> IMAGE_TYPES = Arrays.asList("", "餐厅", "休闲", "会议室", "", "外观", "大堂", "", "客房");

	/** Photos as one list, each with its type (ImageType: 1 restaurant, 5 exterior, 6 lobby, 8 room). */
	private JSONObject imageList(JSONObject p) {
		JSONObject h;
		try {
			h = hotel(p);
		} catch (IllegalArgumentException e) {
			return error(e.getMessage());
		}
		JSONArray list = new JSONArray();
		JSONArray imgs = h.getJSONArray("images");
		for (int i = 0; i < imgs.size(); i++) {
			JSONObject img = imgs.getJSONObject(i);
			list.add(new JSONObject().fluentPut("ImageId", h.getString("id") + "-" + (i + 1)).fluentPut("ImageNameCn", img.getString("name"))
					.fluentPut("ImageType", IMAGE_TYPES.indexOf(img.getString("type"))).fluentPut("ImageTypeInfo", img.getString("type"))
					.fluentPut("ImagePath", img.getString("url")).fluentPut("UploadImagePath", img.getString("url")));
		}
		return ok().fluentPut("images", list);
	}

	/** Keeps a member's photo of a hotel (its type, file name and size) for review. */
	private JSONObject uploadImage(JSONObject p) {
		JSONObject h;
		try {
			h = hotel(p);
		} catch (IllegalArgumentException e) {
			return error(e.getMessage());
		}
		if (num(p, "CardNo", 0) <= 0) {
			return error("请先登录");
		}
		if (num(p, "fileSize", 0) <= 0) {
			return error("图片为空").fluentPut("ReasonDes", "图片为空");
		}
		JSONObject u = new JSONObject().fluentPut("CardNo", num(p, "CardNo", 0)).fluentPut("TypeId", str(p, "TypeId"))
				.fluentPut("fileName", str(p, "fileName")).fluentPut("fileSize", num(p, "fileSize", 0));
		uploads.computeIfAbsent(h.getString("id"), k -> new ArrayList<>()).add(u);
		return ok();
	}

	/** The photos members uploaded for the hotel, oldest first. */
	public synchronized List<JSONObject> uploads(String hotelId) {
		return new ArrayList<>(uploads.getOrDefault(hotelId, Collections.emptyList()));
	}

	private JSONObject hotelInfo(JSONObject p) {
		JSONObject h;
		try {
			h = hotel(p);
		} catch (IllegalArgumentException e) {
			return error(e.getMessage());
		}
		JSONObject c = cityById.get(h.getString("cityId"));
		JSONObject r = ok();
		r.put("HotelId", h.getString("id"));
		r.put("HotelName", h.getString("name"));
		r.put("shortHotelName", h.getString("name"));
		r.put("CityId", c.getString("id"));
		r.put("CityName", c.getString("name"));
		r.put("Address", h.getString("address"));
		r.put("Phone", h.getString("phone"));
		r.put("Latitude", h.getDoubleValue("lat"));
		r.put("Longitude", h.getDoubleValue("lng"));
		r.put("OpenDate", yearMillis(h.getString("opened")));
		r.put("DecorateDate", yearMillis(h.getString("decorated")));
		r.put("FeatureInfo", h.getString("intro"));
		r.put("Star", starBucket(h.getIntValue("star")));
		r.put("HotelPolicies", h.getJSONArray("policies"));
		r.put("facilities", h.getJSONArray("facilities"));
		r.put("services", h.getJSONArray("services"));
		int rooms = 0;
		for (int i = 0; i < h.getJSONArray("rooms").size(); i++) {
			JSONArray prods = h.getJSONArray("rooms").getJSONObject(i).getJSONArray("products");
			rooms += prods.isEmpty() ? 0 : prods.getJSONObject(0).getIntValue("stock");
		}
		r.put("roomTotal", rooms);
		// Traffic groups by type: 1 airports, 2 railway stations.
		JSONArray airports = new JSONArray();
		JSONArray stations = new JSONArray();
		JSONArray pois = c.getJSONArray("pois");
		for (int i = 0; i < pois.size(); i++) {
			JSONObject poi = pois.getJSONObject(i);
			double d = distance(h, new double[] { poi.getDoubleValue("lat"), poi.getDoubleValue("lng") });
			(poi.getString("kind").equals("机场") ? airports : stations).add(new JSONObject().fluentPut("positionName", poi.getString("name"))
					.fluentPut("distance", String.format(Locale.US, "%.1f公里", d / 1000)));
		}
		JSONArray near = new JSONArray();
		near.add(new JSONObject().fluentPut("type", 1).fluentPut("data", airports));
		near.add(new JSONObject().fluentPut("type", 2).fluentPut("data", stations));
		r.put("nearByList", near);
		return r;
	}

	/** The hotel's travel tips (锦囊); a hotel without tips answers an error. */
	private JSONObject kitsInfo(JSONObject p) {
		JSONObject h;
		try {
			h = hotel(p);
		} catch (IllegalArgumentException e) {
			return error(e.getMessage());
		}
		JSONObject kits = h.getJSONObject("kits");
		if (kits == null) {
			return error("该酒店暂无锦囊");
		}
		JSONObject share = new JSONObject().fluentPut("title", h.getString("name")).fluentPut("description", kits.getString("subhead"))
				.fluentPut("link", "http://127.0.0.1/hotel/kits?hotelId=" + h.getString("id")).fluentPut("photo", h.getString("picUrl"));
		return ok().fluentPut("subhead", kits.getString("subhead")).fluentPut("headPhoto", h.getString("picUrl"))
				.fluentPut("hotelKitsItems", kits.getJSONArray("items")).fluentPut("hotelKitsShareInfo", share);
	}

	/** Stores a user's correction of the hotel's name, address and phone (all three required). */
	private JSONObject reportError(JSONObject p) {
		JSONObject h;
		try {
			h = hotel(p);
		} catch (IllegalArgumentException e) {
			return error(e.getMessage());
		}
		JSONObject r = new JSONObject();
		for (String k : new String[] { "CorrectHotelName", "CorrectHotelAddress", "CorrectHotelPhone", "MobileNo", "UserName" }) {
			r.put(k, str(p, k));
		}
		if (r.getString("CorrectHotelName").isEmpty() || r.getString("CorrectHotelAddress").isEmpty() || r.getString("CorrectHotelPhone").isEmpty()) {
			return error("酒店名称、地址、电话不能为空");
		}
		reports.computeIfAbsent(h.getString("id"), k -> new ArrayList<>()).add(r);
		return ok();
	}

	/** The corrections users sent for the hotel, oldest first. */
	public synchronized List<JSONObject> reports(String hotelId) {
		return new ArrayList<>(reports.getOrDefault(hotelId, Collections.emptyList()));
	}

	// ---------------------------------------------------------------- J14-J21: booking and orders

	static final int WAIT_VOUCH = 1;
	static final int WAIT_PAY = 2;
	static final int WAIT_CONFIRM = 3;
	static final int CANCELLED = 13;
	static final int CONFIRMED = 14;
	static final int PAY_MINUTES = 30;

	private JSONObject createOrder(JSONObject p) {
		JSONObject h;
		long[] stay;
		try {
			h = hotel(p);
			stay = stay(p, "ArriveDate", "LeaveDate");
		} catch (IllegalArgumentException e) {
			return error(e.getMessage());
		}
		if (stay[0] < hotelDay()) {
			return error("入住日期已过，请重新选择日期");
		}
		// The rate plan comes as productId, else as RatePlanID (RoomInfo itself is not serialised).
		JSONObject[] rp = product(h, str(p, "productId"));
		if (rp == null) {
			rp = ratePlan(h, num(p, "RatePlanID", -1));
		}
		String roomTypeId = str(p, "RoomTypeId");
		if (rp == null || (!roomTypeId.isEmpty() && !roomTypeId.equals(rp[0].getString("id")))) {
			return error("所选房型产品不存在，请重新选择", "2043");
		}
		int rooms = (int) num(p, "RoomCount", 1);
		if (rooms < 1 || rooms > 10) {
			return error("房间数须在1到10间之间");
		}
		if (remaining(rp[1], stay[0], stay[1]) < rooms) {
			return error("该房型所选日期房量不足，请选择其他房型或日期", "51019");
		}
		List<String> guests = new ArrayList<>();
		Object names = get(p, "GuestNames");
		if (names instanceof JSONArray) {
			for (Object n : (JSONArray) names) {
				if (n != null && !n.toString().trim().isEmpty()) {
					guests.add(n.toString().trim());
				}
			}
		}
		Object gutests = get(p, "Gutests");
		if (guests.isEmpty() && gutests instanceof JSONArray) {
			for (int i = 0; i < ((JSONArray) gutests).size(); i++) {
				String n = str(((JSONArray) gutests).getJSONObject(i), "Name");
				if (!n.isEmpty()) {
					guests.add(n);
				}
			}
		}
		if (guests.isEmpty()) {
			return error("请填写入住人姓名");
		}
		// Guests of a product that needs English names give them as on their papers, "Last/First" ("," between guests of a room).
		for (String g : guests) {
			for (String n : g.split(",")) {
				if (rp[1].getBooleanValue("needEnName") && !n.trim().matches("[A-Za-z ]+/[A-Za-z ]+")) {
					return error("请填写与证件一致的英文姓名");
				}
			}
		}
		String mobile = str(p, "ConnectorMobile");
		if (mobile.isEmpty()) {
			return error("请填写联系人手机号");
		}
		if (rp[1].getBooleanValue("halfPrice") && !verifiedMobiles.containsKey(mobile)) {
			return error("半价房须先验证联系人手机号");
		}
		if (rp[1].containsKey("group") && !groupMembers.containsKey(num(p, "CardNo", 0) + "/" + rp[1].getIntValue("group"))) {
			return error("会员价须先绑定酒店集团会员");
		}
		// A package's tickets come as the form's sceneryOrderInfo: a visit day of the stay, the travellers
		// (one a ticket for type A, else one) with the papers the ticket asks, and a contact.
		JSONObject ticket = rp[1].getJSONObject("ticket");
		JSONObject scenery = get(p, "sceneryOrderInfo") instanceof JSONObject ? (JSONObject) get(p, "sceneryOrderInfo") : null;
		double ticketAmount = 0;
		if (ticket != null) {
			JSONArray items = scenery == null ? null : scenery.getJSONArray("ticketInfoList");
			JSONObject item = items == null || items.isEmpty() ? new JSONObject() : items.getJSONObject(0);
			if (item.getLongValue("productId") != ticket.getLongValue("productId")) {
				return error("所选门票不存在，请重新选择");
			}
			if (day(item.get("useDate")) < stay[0] || day(item.get("useDate")) > stay[1]) {
				return error("请选择入住期间的游玩日期");
			}
			int count = ticket.getIntValue("ticketNum") * rooms;
			JSONArray travellers = item.containsKey("passengerInfoList") ? item.getJSONArray("passengerInfoList") : new JSONArray();
			if (travellers.size() < ("A".equals(ticket.getString("ticketType")) ? count : 1)) {
				return error("请选择出行人");
			}
			for (int i = 0; i < travellers.size(); i++) {
				if (str(travellers.getJSONObject(i), "cName").isEmpty() || !ticket.getJSONArray("idCardTypes").isEmpty() && str(travellers.getJSONObject(i), "idCard").isEmpty()) {
					return error("请填写出行人姓名及证件号码");
				}
			}
			if (str(scenery.getJSONObject("ticketContactInfo"), "name").isEmpty()) {
				return error("请选择联系人");
			}
			ticketAmount = count * ticket.getDoubleValue("price");
		}
		int nights = (int) (stay[1] - stay[0]);
		double price = rp[1].getDoubleValue("price");
		double total = nights * price * rooms + ticketAmount;
		boolean prepay = rp[1].getIntValue("payType") == 1;
		// A pay-at-hotel product that asks a guarantee (of the arrival time chosen) holds the first night of each room until it is guaranteed.
		double vouchMoney = vouchAt(rp[1], stay[0], num(p, "ArriveTimeLate", 0)) ? price * rooms : 0;
		// A red packet picked on the form must be one availableCouponList4Hotel offers as usable; it comes off the amount,
		// unless the plan returns it (type 10), as the order's cash back.
		JSONObject packet = null;
		int packetBack = 0;
		Object picked = get(p, "SelectedHongbaos");
		if (picked instanceof JSONArray && !((JSONArray) picked).isEmpty()) {
			long record = num(((JSONArray) picked).getJSONObject(0), "RecordID", -1);
			for (Object r : redPacketRecords(num(p, "CardNo", 0), total, packetMost(rp[1], nights * rooms), String.valueOf(rp[1].getIntValue("payType")))) {
				if (((JSONObject) r).getLongValue("recordId") == record && ((JSONObject) r).getBooleanValue("CanUse")) {
					packet = (JSONObject) r;
				}
			}
			if (packet == null) {
				return error("所选红包不可用，请重新选择");
			}
			if (cashBackANight(rp[1], 10) > 0) {
				packetBack = packet.getIntValue("TrueUseAmount");
			} else {
				total -= packet.getDoubleValue("TrueUseAmount");
			}
		}
		// Cancel insurance bought on the form must be the one the product sells, at its premium for these rooms and nights;
		// it insures the first guest unless the form names another holder.
		JSONObject insurance = null;
		Object bought = get(p, "OrderInsuranceInfo");
		if (bought instanceof JSONArray && !((JSONArray) bought).isEmpty()) {
			JSONObject sold = rp[1].getJSONObject("cancelInsurance");
			JSONObject b = ((JSONArray) bought).getJSONObject(0);
			if (sold == null || !sold.getString("insuranceId").equals(str(b, "insuranceId"))
					|| Math.abs(dbl(get(b, "insurancePrice")) - sold.getDoubleValue("premium") * rooms * nights) > 0.005) {
				return error("该房型暂不能购买取消险，您可以不投保继续预订", "2201");
			}
			insurance = ((JSONObject) sold.clone()).fluentPut("price", dbl(get(b, "insurancePrice")))
					.fluentPut("policyHoldersName", str(b, "policyHoldersName").isEmpty() ? guests.get(0) : str(b, "policyHoldersName"));
			total += insurance.getDoubleValue("price");
		}
		// A live order of the member (or the mobile) for the same hotel, room and stay makes this one a repeat, unless the user goes on anyway.
		for (JSONObject old : orders.values()) {
			if (!bool(p, "IsNeedForceCreateRepeatOrder") && old.getIntValue("status") != CANCELLED && old.getString("HotelId").equals(h.getString("id"))
					&& old.getString("RoomTypeId").equals(rp[0].getString("id")) && old.getLongValue("arrive") == stay[0] && old.getLongValue("leave") == stay[1]
					&& (num(p, "CardNo", 0) > 0 && old.getLongValue("CardNo") == num(p, "CardNo", 0) || old.getString("ConnectorMobile").equals(mobile))) {
				// A guest (not signed in) can only go on: the guest form neither opens nor cancels the original.
				JSONArray choices = new JSONArray();
				if (num(p, "CardNo", 0) > 0) {
					choices.add(new JSONObject().fluentPut("des", "查看原订单").fluentPut("type", 0));
					if (cancelable(old)) {
						choices.add(new JSONObject().fluentPut("des", "取消原订单，重新预订").fluentPut("type", 4));
					}
				}
				choices.add(new JSONObject().fluentPut("des", "继续预订").fluentPut("type", 3));
				return error("重复订单", "51016").fluentPut("dupOrderOp", new JSONObject().fluentPut("duplicateOrderId", old.getString("OrderNo"))
						.fluentPut("des", "您已预订" + old.getString("HotelName") + old.getString("RoomTypeName") + "同一日期入住的房间（订单号" + old.getString("OrderNo")
								+ "，" + statusName(old.getIntValue("status")) + "），确定还要再预订吗？").fluentPut("actions", choices));
			}
		}
		for (long d = stay[0]; d < stay[1]; d++) {
			booked.merge(rp[1].getString("id") + "@" + d, rooms, Integer::sum);
		}
		long no = nextOrderNo++;
		if (packet != null) {
			usedRedPackets.put(num(p, "CardNo", 0) + "/" + packet.getLongValue("recordId"), no);
		}
		JSONObject c = cityById.get(h.getString("cityId"));
		JSONObject o = new JSONObject();
		o.put("OrderNo", no);
		o.put("CardNo", num(p, "CardNo", 0));
		o.put("createdAt", System.currentTimeMillis());
		o.put("HotelId", h.getString("id"));
		o.put("HotelName", h.getString("name"));
		o.put("HotelAddress", h.getString("address"));
		o.put("HotelPhone", h.getString("phone"));
		o.put("CityName", c.getString("name"));
		o.put("PicUrl", h.getString("picUrl"));
		o.put("RoomTypeId", rp[0].getString("id"));
		o.put("RoomTypeName", rp[0].getString("name"));
		o.put("ProductId", rp[1].getString("id"));
		o.put("RatePlanId", rp[1].getIntValue("rpId"));
		o.put("RatePlanName", rp[1].getString("name"));
		o.put("Bed", rp[0].getString("bed"));
		o.put("arrive", stay[0]);
		o.put("leave", stay[1]);
		o.put("RoomCount", rooms);
		o.put("price", price);
		o.put("SumPrice", total);
		o.put("packetBack", packetBack);
		o.put("VouchMoney", vouchMoney);
		// Booked as credit stay (1) or flash stay (2), where the product is sold so.
		int flowType = (int) num(p, "paymentFlowType", 0);
		o.put("paymentFlowType", flowType == 1 && rp[1].containsKey("creditChannel") || flowType == 2 && rp[1].getBooleanValue("flashLive") ? flowType : 0);
		o.put("creditChannelId", o.getIntValue("paymentFlowType") == 1 ? rp[1].getString("creditChannel") : "");
		o.put("Payment", rp[1].getIntValue("payType"));
		o.put("freeCancel", rp[1].getIntValue("cancel") == 0);
		o.put("cancelDesc", rp[1].getString("cancelDesc"));
		o.put("breakfast", rp[1].getIntValue("breakfast"));
		o.put("guests", guests);
		o.put("ConnectorName", str(p, "ConnectorName"));
		o.put("ConnectorMobile", mobile);
		o.put("TimeEarly", str(p, "ArriveTimeEarly"));
		o.put("TimeLate", str(p, "ArriveTimeLate"));
		o.put("NotesToHotel", str(p, "NotesToHotel"));
		if (ticket != null) {
			o.put("scenery", scenery);
			o.put("ticketAmount", ticketAmount);
		}
		if (Boolean.TRUE.equals(get(p, "IsNeedInvoice")) && get(p, "CustomerInvoice") instanceof JSONObject) {
			o.put("invoice", get(p, "CustomerInvoice"));
		}
		if (insurance != null) {
			o.put("insurance", insurance.fluentPut("policyNumber", "CI" + no));
		}
		int status = prepay ? WAIT_PAY : vouchMoney > 0 ? WAIT_VOUCH : rp[1].getBooleanValue("confirmLater") ? WAIT_CONFIRM : CONFIRMED;
		o.put("status", status);
		o.put("flow", new JSONArray());
		logFlow(o, prepay ? "订单已提交，等待支付" : status == WAIT_VOUCH ? "订单已提交，等待担保" : status == WAIT_CONFIRM ? "订单已提交，等待酒店确认" : "订单已提交，酒店已确认");
		// A member who booked before gets one draw of the order lottery with the new order.
		if (o.getLongValue("CardNo") > 0 && hasOrders(o.getLongValue("CardNo"))) {
			o.put("lottery", new JSONObject());
		}
		orders.put(no, o);

		JSONObject r = ok();
		r.put("IsSucceed", true);
		r.put("OrderNo", no);
		r.put("IsPrePay", prepay);
		r.put("IsVouch", status == WAIT_VOUCH);
		r.put("IsInstant", status == CONFIRMED);
		r.put("payAmount", prepay ? total : vouchMoney);
		r.put("tradeNo", prepay || vouchMoney > 0 ? "T" + no : "");
		r.put("notifyUrl", prepay || vouchMoney > 0 ? payNotifyUrl(no) : "");
		r.put("countDown", prepay || vouchMoney > 0 ? PAY_MINUTES * 60 * 1000L : 0);
		r.put("CustomerServicePhone", h.getString("phone"));
		r.put("rateplanStructureNameCn", rp[1].getString("name"));
		return r;
	}

	/**
	 * The user's choice on a repeat order (type 4): the original order is cancelled and the new one placed;
	 * answers the new order's number. An original that can no longer be cancelled is refused (2243).
	 */
	private JSONObject dupOrderImprove(JSONObject p) {
		JSONObject req = get(p, "generateHotelOrderReq") instanceof JSONObject ? (JSONObject) get(p, "generateHotelOrderReq") : new JSONObject();
		JSONObject old;
		try {
			old = order(new JSONObject().fluentPut("OrderNo", get(p, "oldOrderId")).fluentPut("CardNo", get(req, "CardNo")));
		} catch (IllegalArgumentException e) {
			return error(e.getMessage());
		}
		if (num(p, "type", -1) != 4) {
			return error("不支持的操作");
		}
		if (!cancelable(old)) {
			return error("原订单已不能取消，请查看原订单", "2243").fluentPut("orderId", old.getString("OrderNo"));
		}
		JSONObject made = createOrder(new JSONObject(req).fluentPut("IsNeedForceCreateRepeatOrder", true));
		if (made.getBooleanValue("IsError")) {
			return made;
		}
		cancelOrder(new JSONObject().fluentPut("OrderNo", old.getLongValue("OrderNo")).fluentPut("CardNo", old.getLongValue("CardNo")));
		return ok().fluentPut("orderId", made.getString("OrderNo"));
	}

	/**
	 * The form a package's tickets ask (getDynamicFormTemplate), in the order of ticketIdList: each
	 * ticket's type and the papers its travellers give; the contact gives the same papers.
	 */
	private JSONObject ticketForm(JSONObject p) {
		JSONArray forms = new JSONArray();
		JSONArray papers = new JSONArray();
		Object ids = get(p, "ticketIdList");
		for (Object id : ids instanceof JSONArray ? (JSONArray) ids : new JSONArray()) {
			JSONObject ticket = null;
			for (int i = 0; i < hotels.size(); i++) {
				for (Object room : hotels.getJSONObject(i).getJSONArray("rooms")) {
					for (Object prod : ((JSONObject) room).getJSONArray("products")) {
						JSONObject t = ((JSONObject) prod).getJSONObject("ticket");
						ticket = t != null && t.getString("productId").equals(String.valueOf(id)) ? t : ticket;
					}
				}
			}
			if (ticket == null) {
				return error("所选门票不存在，请重新选择");
			}
			papers = ticket.getJSONArray("idCardTypes");
			forms.add(new JSONObject().fluentPut("ticketType", ticket.getString("ticketType"))
					.fluentPut("passengerTemplate", new JSONObject().fluentPut("itemList", new JSONArray()).fluentPut("idCardTypeList", papers)));
		}
		return ok().fluentPut("resourceFillInInfos", forms).fluentPut("needExtraContact", !papers.isEmpty())
				.fluentPut("contactTemplate", new JSONObject().fluentPut("itemList", new JSONArray()).fluentPut("idCardTypeList", papers));
	}

	/**
	 * The form's check of a product before booking: whether it is still sold as credit stay or flash
	 * stay, and the deposit a flash stay at the hotel holds (its guarantee). The member has no credit (creditStatus 0).
	 */
	private JSONObject verifyProduct(JSONObject p) {
		JSONObject h;
		try {
			h = hotel(p);
		} catch (IllegalArgumentException e) {
			return error(e.getMessage());
		}
		JSONObject info = get(p, "productInfo") instanceof JSONObject ? (JSONObject) get(p, "productInfo") : new JSONObject();
		JSONObject[] rp = product(h, str(info, "ProductId"));
		if (rp == null) {
			return error("所选房型产品不存在，请重新选择", "2043");
		}
		boolean credit = rp[1].containsKey("creditChannel");
		boolean flash = rp[1].getBooleanValue("flashLive");
		boolean vouch = rp[1].getIntValue("payType") == 0 && rp[1].getBooleanValue("vouch");
		return ok().fluentPut("isCreditLiveProduct", credit).fluentPut("isFlashLiveProduct", flash).fluentPut("channelId", rp[1].getString("creditChannel"))
				.fluentPut("isVouch", vouch).fluentPut("DepositMoney", vouch ? rp[1].getDoubleValue("price") * Math.max(1, num(p, "roomNum", 1)) : 0)
				.fluentPut("creditStatus", 0).fluentPut("creditFlashLiveDesc", Collections.singletonList(credit ? "信用住：入住前无需支付，离店后自动扣款"
						: "闪住：离店无需排队结账，房费离店后自动结算"));
	}

	/** Where the payment provider tells this server that the order is paid: payNotify on this server. */
	private static String payNotifyUrl(long orderNo) {
		return System.getProperty("hotel.server.url", "http://127.0.0.1:8765/") + "hotel/payNotify?orderNo=" + orderNo;
	}

	/** The pay token (trade number) and notify URL of an order waiting for payment. */
	private JSONObject payToken(JSONObject p) {
		JSONObject o = orders.get(num(p, "OrderId", -1));
		if (o == null || !toPay(o)) {
			return error(o == null ? "订单不存在" : "该订单无需支付");
		}
		return ok().fluentPut("tradeNo", "T" + o.getLongValue("OrderNo")).fluentPut("notifyUrl", payNotifyUrl(o.getLongValue("OrderNo")));
	}

	/** An order waiting for its payment or its guarantee. */
	private static boolean toPay(JSONObject o) {
		return o.getIntValue("status") == WAIT_PAY || o.getIntValue("status") == WAIT_VOUCH;
	}

	/** What the waiting order asks: the whole amount, or the guarantee. */
	private static double amountToPay(JSONObject o) {
		return o.getIntValue("status") == WAIT_PAY ? o.getDoubleValue("SumPrice") : o.getIntValue("status") == WAIT_VOUCH ? o.getDoubleValue("VouchMoney") : 0;
	}

	/**
	 * The payment provider's notice that it took the money for an order (sent to the order's
	 * notifyUrl): the trade and the amount must be the waiting order's; the order is then paid
	 * (or guaranteed) and confirmed.
	 */
	private JSONObject payNotify(JSONObject p) {
		JSONObject o = orders.get(num(p, "orderNo", -1));
		if (o == null || !toPay(o) || !("T" + o.getLongValue("OrderNo")).equals(str(p, "tradeToken"))) {
			return error("没有待支付的该笔交易");
		}
		if (Math.abs(dbl(get(p, "amount")) + dbl(get(p, "caAmount")) - amountToPay(o)) > 0.005) {
			return error("支付金额与订单金额不符");
		}
		boolean vouch = o.getIntValue("status") == WAIT_VOUCH;
		o.put("status", CONFIRMED);
		o.put(vouch ? "vouchedAt" : "paidAt", System.currentTimeMillis());
		logFlow(o, vouch ? "订单已担保，酒店已确认" : "订单已支付，酒店已确认");
		return ok();
	}

	/** Records the entrance and promotion a new order was booked through, with the order. */
	private JSONObject savePromotion(JSONObject p) {
		JSONObject o = orders.get(num(p, "OrderId", -1));
		if (o == null) {
			return error("订单不存在");
		}
		o.put("promotion", new JSONObject().fluentPut("OrderEntrance", get(p, "OrderEntrance")).fluentPut("PromotionType", get(p, "PromotionType")));
		return ok();
	}

	/** What the confirmation and the payment counter tell about a new order: its rooms and where it stands. */
	private JSONObject orderConfirmInfo(JSONObject p) {
		JSONObject o = orders.get(num(p, "OrderId", -1));
		if (o == null) {
			return error("订单不存在");
		}
		String rooms = o.getString("RoomTypeName") + "，" + o.getIntValue("RoomCount") + "间" + (o.getLongValue("leave") - o.getLongValue("arrive")) + "晚";
		return ok().fluentPut("Title", statusName(o.getIntValue("status")))
				.fluentPut("RoomDescList", new JSONObject().fluentPut("Position", 0).fluentPut("Infos", Collections.singletonList(rooms)))
				.fluentPut("ProcessTimeDescList", new JSONObject().fluentPut("Position", 1).fluentPut("Infos", Collections.singletonList(statusDes(o))));
	}

	/** An invoice can be asked for afterwards once a confirmed stay has ended. */
	private JSONObject repairInvoiceStatus(JSONObject p) {
		JSONObject o = orders.get(num(p, "orderNo", -1));
		if (o == null) {
			return error("订单不存在");
		}
		boolean can = o.getIntValue("status") == CONFIRMED && today() >= o.getLongValue("leave");
		return ok().fluentPut("isCanRepairInvoice", can).fluentPut("repairInvoiceAmount", can ? o.getDoubleValue("SumPrice") : 0)
				.fluentPut("invoiceTypeList", new JSONArray());
	}

	/** The member's order of a lottery request that holds a draw of the lottery its activityId names, or null. */
	private JSONObject lotteryOrder(JSONObject p) {
		JSONObject o = orders.get(num(p, "orderNo", -1));
		return o == null || !o.containsKey("lottery") || o.getLongValue("CardNo") != num(p, "cardNo", 0)
				|| !lottery.getString("activityId").equals(str(p, "activityId")) ? null : o;
	}

	/** The order's draw (getLotteryBonus): its bonusId while it is not drawn. */
	private JSONObject lotteryBonus(JSONObject p) {
		JSONObject o = lotteryOrder(p);
		return ok().fluentPut("bonusId", o == null || o.getJSONObject("lottery").containsKey("amount") ? "" : "L" + o.getLongValue("OrderNo"));
	}

	/** The order's lottery box: shown for an order with a draw, with the chance still open or the amount won. */
	private JSONObject lotteryBox(JSONObject p) {
		JSONObject o = lotteryOrder(p);
		JSONObject draw = o == null ? new JSONObject() : o.getJSONObject("lottery");
		return ok().fluentPut("isPopUp", o != null).fluentPut("hasChance", o != null && !draw.containsKey("amount"))
				.fluentPut("amount", draw.getIntValue("amount"));
	}

	/** Opens the order's box (applyLotteryGift): draws one of the prizes, kept with the order and given to the member as a red packet. */
	private JSONObject drawLottery(JSONObject p) {
		JSONObject o = lotteryOrder(p);
		if (o == null || o.getJSONObject("lottery").containsKey("amount")) {
			return error(o == null ? "该订单没有抽奖机会" : "该订单已抽过奖");
		}
		JSONArray prizes = lottery.getJSONArray("prizes");
		int amount = prizes.getIntValue(draws.nextInt(prizes.size()));
		o.getJSONObject("lottery").put("amount", amount);
		giveRedPacket(o.getLongValue("CardNo"), lottery.getString("activityName"), amount, 0);
		return ok().fluentPut("amount", amount);
	}

	private static String statusName(int status) {
		return status == WAIT_PAY ? "待支付" : status == WAIT_VOUCH ? "待担保" : status == WAIT_CONFIRM ? "待确认" : status == CANCELLED ? "已取消" : "已确认";
	}

	private static String statusDes(JSONObject o) {
		int s = o.getIntValue("status");
		return s == WAIT_PAY || s == WAIT_VOUCH ? "请在" + PAY_MINUTES + "分钟内完成" + (s == WAIT_PAY ? "支付" : "担保") + "，超时订单将自动取消" : s == CANCELLED ? "订单已取消"
				: s == WAIT_CONFIRM ? "已通知酒店，酒店确认后将为您保留房间" : (o.containsKey("paidAt") ? "房费已支付，" : "") + "酒店已确认为您保留房间，请按时入住";
	}

	/** An order can be cancelled while not cancelled, before the arrival day, and unpaid (unguaranteed) or free to cancel. */
	private static boolean cancelable(JSONObject o) {
		int s = o.getIntValue("status");
		return s != CANCELLED && hotelDay() <= o.getLongValue("arrive") && (toPay(o) || o.getBooleanValue("freeCancel"));
	}

	/** A paid order that cancel insurance covers can be cancelled with a claim until the arrival day. */
	private static boolean claimable(JSONObject o) {
		return o.containsKey("insurance") && !cancelable(o) && resellable(o);
	}

	/**
	 * Actions of the order. The two pages number them differently: the details page (capital
	 * keys) 1 guarantee, 2 cancel, 4 pay, 5 book again, 6 urge, 10 delete, 13 resell, 14 my resales, 15 stop reselling;
	 * the list row 14 cancel, 3 pay, 4 guarantee, 1 book again, 2 urge, 16 trade details (paid orders), 18 delete, 24 resell.
	 */
	private static JSONArray actions(JSONObject o, boolean capitalKeys) {
		JSONArray a = new JSONArray();
		JSONObject resale = o.getJSONObject("resale");
		boolean onSale = resale != null && resale.getIntValue("status") == 1;
		if (o.getIntValue("status") == WAIT_PAY) {
			a.add(action(capitalKeys ? 4 : 3, "去支付", capitalKeys));
		}
		if (o.getIntValue("status") == WAIT_VOUCH) {
			a.add(action(capitalKeys ? 1 : 4, "去担保", capitalKeys));
		}
		if (o.getIntValue("status") == WAIT_CONFIRM) {
			a.add(action(capitalKeys ? 6 : 2, "催单", capitalKeys));
		}
		if ((cancelable(o) || capitalKeys && claimable(o)) && !onSale) {
			a.add(action(capitalKeys ? 2 : 14, "取消订单", capitalKeys));
		}
		if (resellable(o) && !onSale) {
			a.add(action(capitalKeys ? 13 : 24, "转让", capitalKeys));
		}
		if (capitalKeys && onSale) {
			a.add(action(15, "取消转让", true));
		}
		if (capitalKeys && resale != null) {
			a.add(action(14, "我的转让", true));
		}
		if (o.getIntValue("status") == CANCELLED) {
			a.add(action(capitalKeys ? 10 : 18, "删除订单", capitalKeys));
		}
		if (!capitalKeys && o.containsKey("paidAt")) {
			a.add(action(16, "交易明细", false));
		}
		a.add(action(capitalKeys ? 5 : 1, "再次预订", capitalKeys));
		return a;
	}

	private static JSONObject action(int id, String name, boolean capitalKeys) {
		return new JSONObject().fluentPut(capitalKeys ? "ActionId" : "actionId", id).fluentPut(capitalKeys ? "ActionName" : "actionName", name);
	}

	private static JSONObject status(JSONObject o) {
		int s = o.getIntValue("status");
		return new JSONObject().fluentPut("StatusId", s).fluentPut("Status", statusName(s)).fluentPut("StatusDes", statusDes(o))
				.fluentPut("OrderPayDes", o.containsKey("paidAt") ? "已支付" : o.getIntValue("Payment") == 1 ? "在线付" : "到店付")
				.fluentPut("ColorHex", s == CANCELLED ? "#999999" : toPay(o) || s == WAIT_CONFIRM ? "#ff724c" : "#4499ff");
	}

	/** Fields shared by the order list row and the order details. */
	private static JSONObject orderFields(JSONObject o) {
		JSONObject r = new JSONObject();
		for (String k : new String[] { "OrderNo", "HotelId", "HotelName", "HotelAddress", "HotelPhone", "CityName", "RoomTypeId",
				"RoomTypeName", "RatePlanId", "RatePlanName", "RoomCount", "SumPrice", "Payment", "TimeEarly", "TimeLate", "PicUrl" }) {
			r.put(k, o.get(k));
		}
		int s = o.getIntValue("status");
		r.put("ArriveDate", jsonDate(millis(o.getLongValue("arrive"))));
		r.put("LeaveDate", jsonDate(millis(o.getLongValue("leave"))));
		r.put("CreateTime", jsonDate(o.getLongValue("createdAt")));
		r.put("GuestName", String.join(",", o.getJSONArray("guests").toJavaList(String.class)));
		r.put("GuestCount", o.getJSONArray("guests").size());
		r.put("Currency", "RMB");
		r.put("Cost", o.getDoubleValue("SumPrice"));
		r.put("Cancelable", cancelable(o));
		r.put("StateCode", String.valueOf(s));
		r.put("StateName", statusName(s));
		r.put("IsConfirmed", s == CONFIRMED);
		r.put("CardNumber", String.valueOf(o.getLongValue("CardNo")));
		r.put("payAmount", amountToPay(o));
		return r;
	}

	private long card(JSONObject p) {
		return num(p, "CardNo", 0);
	}

	/** The order by OrderNo, visible to its card holder (orders made logged out have card 0). */
	private JSONObject order(JSONObject p) {
		JSONObject o = orders.get(num(p, "OrderNo", -1));
		if (o == null || (o.getLongValue("CardNo") != 0 && o.getLongValue("CardNo") != card(p))) {
			throw new IllegalArgumentException("订单不存在");
		}
		return o;
	}

	/**
	 * The order of a user who is not logged in, by its number ("orderNo") and the contact's mobile;
	 * without a mobile (isNoMobileQuery) only an order made logged out. Answered as getHotelOrder.
	 */
	private JSONObject guestOrderDetail(JSONObject p, boolean byMobile) {
		JSONObject o = orders.get(num(p, "orderNo", -1));
		if (o == null || (byMobile ? !o.getString("ConnectorMobile").equals(str(p, "mobile")) : o.getLongValue("CardNo") != 0)) {
			return error("订单号与手机号不匹配");
		}
		return orderDetail(new JSONObject().fluentPut("OrderNo", o.getLongValue("OrderNo")).fluentPut("CardNo", o.getLongValue("CardNo")));
	}

	/** Orders of the card made since StartTime, newest first, PageIndex 0-based. */
	private JSONObject orderList(JSONObject p) {
		long card = card(p);
		if (card <= 0) {
			return error("请先登录");
		}
		long start = day(get(p, "StartTime"));
		long end = day(get(p, "EndTime"));
		List<JSONObject> mine = new ArrayList<>();
		for (JSONObject o : orders.values()) {
			long made = dayOf(o.getLongValue("createdAt"));
			if (o.getLongValue("CardNo") == card && !o.getBooleanValue("hidden") && (start < 0 || made >= start) && (end < 0 || made <= end)) {
				mine.add(0, o);
			}
		}
		int size = (int) Math.max(1, num(p, "PageSize", 20));
		int index = (int) Math.max(0, num(p, "PageIndex", 0));
		JSONArray list = new JSONArray();
		for (int i = index * size; i < mine.size() && i < (index + 1) * size; i++) {
			JSONObject o = mine.get(i);
			JSONObject r = orderFields(o);
			r.put("OrderAndPayStatus", status(o));
			r.put("NewOrderStatus", new JSONObject().fluentPut("Actions", actions(o, false)).fluentPut("Tip", ""));
			r.put("isNewFlow", true);
			list.add(r);
		}
		return ok().fluentPut("Orders", list).fluentPut("TotalCount", mine.size()).fluentPut("useETOrderList", true)
				.fluentPut("hasNext", (index + 1) * size < mine.size());
	}

	private JSONObject orderDetail(JSONObject p) {
		JSONObject o;
		try {
			o = order(p);
		} catch (IllegalArgumentException e) {
			return error(e.getMessage());
		}
		JSONObject r = ok();
		r.putAll(orderFields(o));
		JSONObject st = status(o);
		st.put("Actions", actions(o, true));
		r.put("ClientStatus", st);
		r.put("MRoomTypeId", o.getString("RoomTypeId"));
		r.put("MRoomTypeName", o.getString("RoomTypeName"));
		r.put("BedTypeNotes", o.getString("Bed"));
		r.put("cancelTypeDes", o.getString("cancelDesc"));
		r.put("PrepayRule", o.getIntValue("Payment") == 1 ? o.getString("cancelDesc") : "");
		JSONArray guests = new JSONArray();
		for (String n : o.getJSONArray("guests").toJavaList(String.class)) {
			guests.add(new JSONObject().fluentPut("Name", n));
		}
		r.put("Gutests", guests);
		r.put("Contactor", new JSONObject().fluentPut("Name", o.getString("ConnectorName")).fluentPut("MobilePhone", o.getString("ConnectorMobile")));
		JSONArray days = new JSONArray();
		JSONArray breakfast = new JSONArray();
		for (long d = o.getLongValue("arrive"); d < o.getLongValue("leave"); d++) {
			days.add(new JSONObject().fluentPut("date", isoDate(d)).fluentPut("price", o.getDoubleValue("price")));
			breakfast.add(o.getIntValue("breakfast") == 0 ? "无早" : o.getIntValue("breakfast") == 1 ? "单早" : "双早");
		}
		r.put("DayPrice", days);
		r.put("Breakfast", breakfast);
		r.put("ExchangeRate", 1);
		r.put("ExchangedSumPrice", o.getDoubleValue("SumPrice"));
		r.put("ExchangedDisplayPrice", o.getDoubleValue("SumPrice"));
		r.put("VouchMoney", o.getDoubleValue("VouchMoney"));
		r.put("paymentFlowType", o.getIntValue("paymentFlowType"));
		r.put("creditChannelId", o.getString("creditChannelId"));
		if (o.containsKey("scenery")) {
			// The package's tickets, an order of their own under the same number (findOrderInfo).
			r.put("ticketOrderId", o.getString("OrderNo"));
			r.put("ticketTotalPrice", o.getDoubleValue("ticketAmount"));
			r.put("ticketDesc", o.getJSONObject("scenery").getString("ticketsRemark"));
		}
		r.put("resellInfo", resellInfo(o));
		if (o.containsKey("refund")) {
			// Tip type 1 opens the refund's progress (getRefundOrder).
			r.put("otherShowText", new JSONArray().fluentAdd(new JSONObject().fluentPut("type", 1)
					.fluentPut("text", "订单已取消，已付房费将退回原支付账户，##查看退款进度##")));
		}
		if (o.containsKey("invoice")) {
			r.put("InvoiceInfoList", invoiceInfo(o));
		}
		if (cashBack(o) > 0) {
			r.put("BackOrDiscount", new JSONObject().fluentPut("BackMoney", cashBack(o)));
			r.put("cashBackInfo", cashBackInfo(o));
		}
		if (o.containsKey("insurance")) {
			JSONObject ins = o.getJSONObject("insurance");
			boolean claimed = ins.containsKey("claim");
			r.put("insuranceList", new JSONArray().fluentAdd(new JSONObject().fluentPut("insuranceId", ins.getString("insuranceId"))
					.fluentPut("insuranceDesc", ins.getString("insuranceName")).fluentPut("insurancePrice", ins.getDoubleValue("price"))
					.fluentPut("status", claimed ? "理赔审核中" : toPay(o) ? "待生效" : "已生效").fluentPut("statusId", claimed ? "3" : toPay(o) ? "0" : "1")
					.fluentPut("policyNumber", ins.getString("policyNumber")).fluentPut("policyHoldersName", ins.getString("policyHoldersName"))
					.fluentPut("insuranceCompanyName", ins.getString("company")).fluentPut("insuranceCompanyTel", ins.getString("companyTel"))));
		}
		r.put("tradeNo", toPay(o) ? "T" + o.getLongValue("OrderNo") : "");
		r.put("notifyUrl", toPay(o) ? payNotifyUrl(o.getLongValue("OrderNo")) : "");
		return r;
	}

	/** The tickets of a package order (findOrderInfo, by the ticketOrderId its details give): the scenery, each ticket with its travellers, the contact. */
	private JSONObject ticketOrder(JSONObject p) {
		JSONObject o = orders.get(num(p, "orderId", -1));
		if (o == null || !o.containsKey("scenery")) {
			return error("门票订单不存在");
		}
		JSONObject scenery = o.getJSONObject("scenery");
		JSONObject ticket = product(hotelById.get(o.getString("HotelId")), o.getString("ProductId"))[1].getJSONObject("ticket");
		JSONArray items = new JSONArray();
		for (Object x : scenery.getJSONArray("ticketInfoList")) {
			JSONObject t = (JSONObject) x;
			JSONArray travellers = new JSONArray();
			for (Object y : t.getJSONArray("passengerInfoList")) {
				travellers.add(new JSONObject().fluentPut("cname", str((JSONObject) y, "cName")).fluentPut("idCardNo", str((JSONObject) y, "idCard"))
						.fluentPut("idCardType", num((JSONObject) y, "cardType", 0)));
			}
			items.add(new JSONObject().fluentPut("productName", t.getString("productName")).fluentPut("buyCount", t.getIntValue("ticketCount"))
					.fluentPut("useDate", t.getString("useDate")).fluentPut("unitPrice", ticket.getLongValue("price")).fluentPut("itemPayAmount", ticket.getLongValue("price") * t.getIntValue("ticketCount"))
					.fluentPut("passengerInfoList", travellers));
		}
		JSONObject contact = scenery.getJSONObject("ticketContactInfo");
		return ok().fluentPut("orderId", o.getString("OrderNo")).fluentPut("itemList", items).fluentPut("ticketCounts", scenery.getIntValue("totalTickets"))
				.fluentPut("totalPrice", String.valueOf(o.getDoubleValue("ticketAmount"))).fluentPut("playDate", items.getJSONObject(0).getString("useDate"))
				.fluentPut("sceneryInfo", new JSONObject().fluentPut("sceneryId", ticket.getString("sceneryId")).fluentPut("sceneryName", ticket.getString("sceneryName")))
				.fluentPut("contactInfo", new JSONObject().fluentPut("name", str(contact, "name")).fluentPut("mobile", str(contact, "phone")));
	}

	/**
	 * The invoice booked with the order: asked for at booking, issued once the order is confirmed
	 * (electronic ones as a PDF); the page counts a paper one invoiced once it is posted, after the stay.
	 */
	private static JSONObject invoiceInfo(JSONObject o) {
		JSONObject inv = o.getJSONObject("invoice");
		int category = inv.getIntValue("invoiceType");
		boolean issued = o.getIntValue("status") == CONFIRMED && (category == 1 || o.getLongValue("leave") <= today());
		JSONObject item = new JSONObject().fluentPut("invoiceCategory", category).fluentPut("Amount", o.getDoubleValue("SumPrice"))
				.fluentPut("Title", inv.getString("InvoiceTitle")).fluentPut("InvoiceType", inv.getString("Type"))
				.fluentPut("RecevierName", inv.getString("Receiver")).fluentPut("Address", inv.getString("Address"))
				.fluentPut("RecevierPhone", o.getString("ConnectorMobile")).fluentPut("IsInvoiced", issued).fluentPut("IsInvoiceHoldRemark", false)
				.fluentPut("processStatus", issued ? 2 : 1).fluentPut("InvoiceCreateDate", jsonDate(millis(o.getLongValue("leave"))))
				.fluentPut("userEmail", o.getString("invoiceMail"))
				.fluentPut("urlForPDF", issued && category == 1 ? "http://127.0.0.1/hotel/invoicePdf?orderNo=" + o.getLongValue("OrderNo") : "");
		return new JSONObject().fluentPut("Source", 1).fluentPut("InvoiceOpType", 0).fluentPut("InvoiceMoney", o.getDoubleValue("SumPrice"))
				.fluentPut("InvoiceItems", new JSONArray().fluentAdd(item))
				.fluentPut("orderList", new JSONArray().fluentAdd(new JSONObject().fluentPut("orderId", String.valueOf(o.getLongValue("OrderNo")))));
	}

	/** Records the mail address an issued electronic invoice was sent to, for each order named in orderId ("11,22"). */
	private JSONObject sendInvoiceMail(JSONObject p) {
		String mail = str(p, "userEmail");
		if (!mail.matches("^.+@.+$")) {
			return error("请填写正确的邮箱地址");
		}
		List<JSONObject> sent = new ArrayList<>();
		for (String id : str(p, "orderId").split(",")) {
			JSONObject o = id.trim().matches("\\d+") ? orders.get(Long.parseLong(id.trim())) : null;
			if (o == null || !o.containsKey("invoice") || invoiceInfo(o).getJSONArray("InvoiceItems").getJSONObject(0).getString("urlForPDF").isEmpty()) {
				return error("订单" + id.trim() + "没有可发送的电子发票");
			}
			sent.add(o);
		}
		for (JSONObject o : sent) {
			o.put("invoiceMail", mail);
		}
		return ok().fluentPut("sendSuccess", true);
	}

	/** Delivery steps of the order's paper invoice: asked for at booking, issued on confirmation, posted after the stay. */
	private JSONObject invoiceDelivery(JSONObject p) {
		JSONObject o;
		try {
			o = orderOf(p);
		} catch (IllegalArgumentException e) {
			return error(e.getMessage());
		}
		JSONObject inv = o.getJSONObject("invoice");
		if (inv == null || inv.getIntValue("invoiceType") == 1) {
			return error("该订单没有纸质发票");
		}
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
		f.setTimeZone(ZONE);
		JSONArray flow = o.getJSONArray("flow");
		String last = f.format(Long.parseLong(flow.getJSONObject(flow.size() - 1).getString("OpTime").replaceAll("\\D*(\\d+).*", "$1")));
		JSONArray steps = new JSONArray();
		steps.add(new JSONObject().fluentPut("DealTime", f.format(o.getLongValue("createdAt"))).fluentPut("Desc", "发票已申请"));
		int status = o.getIntValue("status");
		boolean posted = status == CONFIRMED && o.getLongValue("leave") <= today();
		if (status == CANCELLED) {
			steps.add(new JSONObject().fluentPut("DealTime", last).fluentPut("Desc", "订单已取消，发票不再开具"));
		} else if (status == CONFIRMED) {
			steps.add(new JSONObject().fluentPut("DealTime", last).fluentPut("Desc", "发票已开具，离店后寄出"));
		}
		if (posted) {
			steps.add(new JSONObject().fluentPut("DealTime", f.format(millis(o.getLongValue("leave")))).fluentPut("Desc", "发票已寄出，寄往" + inv.getString("Address")));
		}
		return ok().fluentPut("deliveryList", steps).fluentPut("DeliveryCompany", posted ? "EMS" : "").fluentPut("DeliveryId", posted ? "E" + o.getLongValue("OrderNo") : "");
	}

	/** Prepaid orders left unpaid (or unguaranteed) for 30 minutes are cancelled and their rooms put back on sale. */
	private void expireUnpaid() {
		long limit = System.currentTimeMillis() - PAY_MINUTES * 60 * 1000L;
		for (JSONObject o : orders.values()) {
			if (toPay(o) && o.getLongValue("createdAt") < limit) {
				release(o);
			}
		}
	}

	private void release(JSONObject o) {
		for (long d = o.getLongValue("arrive"); d < o.getLongValue("leave"); d++) {
			booked.merge(o.getString("ProductId") + "@" + d, -o.getIntValue("RoomCount"), Integer::sum);
		}
		o.put("status", CANCELLED);
		logFlow(o, "订单已取消");
	}

	private JSONObject cancelOrder(JSONObject p) {
		JSONObject o;
		try {
			o = order(p);
		} catch (IllegalArgumentException e) {
			return error(e.getMessage());
		}
		if (!cancelable(o)) {
			return error(o.getIntValue("status") == CANCELLED ? "订单已取消" : "该订单不可取消");
		}
		boolean paid = o.getIntValue("Payment") == 1 && o.getIntValue("status") == CONFIRMED;
		release(o);
		if (paid) {
			o.put("refund", new JSONObject().fluentPut("amount", o.getDoubleValue("SumPrice")).fluentPut("time", System.currentTimeMillis()));
		}
		return ok().fluentPut("IsSucceed", true).fluentPut("OrderNo", o.getLongValue("OrderNo"));
	}

	/** States of orders by id (the logged-out order list keeps only the ids). */
	private JSONObject orderStatus(JSONObject p) {
		Object ids = get(p, "OrderIDs");
		JSONArray list = new JSONArray();
		if (ids instanceof JSONArray) {
			for (Object id : (JSONArray) ids) {
				JSONObject o = orders.get((long) dbl(id));
				if (o != null) {
					int s = o.getIntValue("status");
					// The logged-out list groups the legacy letter codes (A confirmed, B1 waiting, E cancelled) and knows their names.
					list.add(new JSONObject().fluentPut("OrderId", o.getLongValue("OrderNo")).fluentPut("OrderNo", o.getLongValue("OrderNo"))
							.fluentPut("StateCode", toPay(o) || s == WAIT_CONFIRM ? "B1" : s == CANCELLED ? "E" : "A")
							.fluentPut("StateName", s == WAIT_PAY ? "等待支付" : s == WAIT_VOUCH ? "等待担保" : s == WAIT_CONFIRM ? "等待确认" : s == CANCELLED ? "已经取消" : "已经确认").fluentPut("ClientStatus", status(o))
							.fluentPut("Cancelable", cancelable(o)));
				}
			}
		}
		return ok().fluentPut("OrderStatusInfos", list);
	}

	private static void logFlow(JSONObject o, String desc) {
		o.getJSONArray("flow").add(new JSONObject().fluentPut("OpTime", jsonDate(System.currentTimeMillis())).fluentPut("OpDesc", desc));
	}

	/**
	 * The order by OrderNo (or orderId / OrderId), visible to its card holder; requests that
	 * carry no CardNo (penalty, flow, refund, survey) name the order by number alone.
	 */
	private JSONObject orderOf(JSONObject p) {
		JSONObject q = new JSONObject(p);
		if (get(p, "OrderNo") == null) {
			q.put("OrderNo", get(p, "OrderId"));
		}
		if (get(p, "CardNo") == null) {
			JSONObject o = orders.get(num(q, "OrderNo", -1));
			q.put("CardNo", o == null ? 0 : o.getLongValue("CardNo"));
		}
		return order(q);
	}

	/** Deleting an order from the list hides it; only orders that are over (cancelled or left) may go. */
	private JSONObject hideOrder(JSONObject p) {
		JSONObject o;
		try {
			o = orderOf(p);
		} catch (IllegalArgumentException e) {
			return error(e.getMessage());
		}
		if (o.getIntValue("status") != CANCELLED && o.getLongValue("leave") > today()) {
			return error("未完成的订单不能删除");
		}
		o.put("hidden", true);
		return ok();
	}

	private JSONObject urgeOrder(JSONObject p) {
		JSONObject o;
		try {
			o = orderOf(p);
		} catch (IllegalArgumentException e) {
			return error(e.getMessage());
		}
		int s = o.getIntValue("status");
		logFlow(o, "已催促酒店确认");
		return ok().fluentPut("message", s == CONFIRMED ? "酒店已确认您的订单" : s == CANCELLED ? "订单已取消" : "已通知酒店尽快处理");
	}

	/** The cash back the order's product gives (type 1, and a discount room's type 18), for each night and room, and the red packet it returns. */
	private int cashBack(JSONObject o) {
		JSONObject prod = product(hotelById.get(o.getString("HotelId")), o.getString("ProductId"))[1];
		return (cashBackANight(prod, 1) + cashBackANight(prod, 18)) * o.getIntValue("RoomCount") * (int) (o.getLongValue("leave") - o.getLongValue("arrive"))
				+ o.getIntValue("packetBack");
	}

	/** The cash back a product gives (its promotions of the type) for one room and night. */
	private static int cashBackANight(JSONObject prod, int type) {
		int back = 0;
		for (Object x : prod.containsKey("promotions") ? prod.getJSONArray("promotions") : new JSONArray()) {
			back += ((JSONObject) x).getIntValue("type") == type ? ((JSONObject) x).getIntValue("amount") : 0;
		}
		return back;
	}

	/** The most a red packet gives on the product for these room nights: a plan that returns it (type 10) returns up to its amount a night. */
	private static double packetMost(JSONObject prod, long roomNights) {
		return cashBackANight(prod, 10) > 0 ? cashBackANight(prod, 10) * roomNights : Double.MAX_VALUE;
	}

	/**
	 * Where the order's cash back stands: 0 none, once cancelled (applied for or not); 4 applied for;
	 * 2 a confirmed stay from its arrival day on, whose member may apply (action 2); 1 not yet.
	 */
	private JSONObject cashBackInfo(JSONObject o) {
		int s = o.getIntValue("status");
		boolean due = s == CONFIRMED && hotelDay() >= o.getLongValue("arrive");
		int id = s == CANCELLED ? 0 : o.containsKey("cashBackAppliedAt") ? 4 : due ? 2 : 1;
		String money = "返现¥" + cashBack(o);
		JSONObject r = new JSONObject().fluentPut("statusId", id)
				.fluentPut("statusDesc", id == 4 ? money + "已申请，审核后返至您的账户" : id == 2 ? money + "，可申请领取" : money + "，入住当天起可申请");
		if (id == 2) {
			r.put("action", new JSONObject().fluentPut("actionId", 2).fluentPut("actionName", "申请返现"));
		}
		return r;
	}

	/** The member applies for the order's cash back (applyCouponCash), once, when it is due; the application is kept with the order. */
	private JSONObject applyCashBack(JSONObject p) {
		JSONObject o;
		try {
			o = orderOf(p);
		} catch (IllegalArgumentException e) {
			return error(e.getMessage());
		}
		int id = cashBack(o) > 0 ? cashBackInfo(o).getIntValue("statusId") : 0;
		if (id != 2) {
			return ok().fluentPut("ResponseCode", 1).fluentPut("ResponseMsg", id == 4 ? "返现已申请，请勿重复提交" : id == 1 ? "入住当天起可申请返现" : "该订单没有返现");
		}
		o.put("cashBackAppliedAt", System.currentTimeMillis());
		logFlow(o, "已申请返现¥" + cashBack(o));
		return ok().fluentPut("ResponseCode", 0);
	}

	/** Days the weather service forecasts, from the day asked (the order assistant sends the arrival day). */
	static final int FORECAST_DAYS = 3;

	/** The weather service (outside the hotel server): each day from the date on, the city's usual weather of that month. */
	private JSONObject forecast(JSONObject p) {
		JSONObject c = cityByName(str(p, "cityName"));
		long from = day(get(p, "date"));
		if (c == null || from < 0) {
			return error("暂无该城市的天气预报");
		}
		SimpleDateFormat f = new SimpleDateFormat("MM月dd日", Locale.US);
		f.setTimeZone(ZONE);
		Calendar cal = Calendar.getInstance(ZONE);
		JSONArray days = new JSONArray();
		for (long d = from; d < from + FORECAST_DAYS; d++) {
			cal.setTimeInMillis(millis(d));
			JSONObject m = weather.getJSONArray(c.getString("id")).getJSONObject(cal.get(Calendar.MONTH));
			days.add(new JSONObject().fluentPut("date", f.format(millis(d))).fluentPut("iconNum", m.getString("icon"))
					.fluentPut("conditionDesc", m.getString("condition")).fluentPut("tempDesc", m.getIntValue("low") + "℃~" + m.getIntValue("high") + "℃")
					.fluentPut("pollutionLevel", m.getString("air")).fluentPut("pollutionColor", m.getString("airColor")));
		}
		return ok().fluentPut("forecastList", days);
	}

	private boolean hasOrders(long card) {
		for (JSONObject o : orders.values()) {
			if (o.getLongValue("CardNo") == card) {
				return true;
			}
		}
		return false;
	}

	/** A member's score (0-10) of the service, once per server run. */
	private JSONObject submitNps(JSONObject p) {
		long card = card(p);
		long score = num(p, "score", -1);
		if (card <= 0) {
			return error("请先登录");
		}
		if (score < 0 || score > 10) {
			return error("请选择0到10分");
		}
		npsScores.put(card, new JSONObject().fluentPut("score", score).fluentPut("reason", str(p, "reason")).fluentPut("orderNo", str(p, "orderNo")));
		return ok();
	}

	/** The order's status history. */
	private JSONObject orderFlow(JSONObject p) {
		JSONObject o;
		try {
			o = orderOf(p);
		} catch (IllegalArgumentException e) {
			return error(e.getMessage());
		}
		return ok().fluentPut("OrderFlowDetails", o.getJSONArray("flow")).fluentPut("subOrderStatusCode", fullHouse(o));
	}

	/**
	 * Where the order stands on a full house: 0 none (or already answered), 1 the hotel offers
	 * another room, 2 it has none and asks the guest's feedback. A hotel that confirms its bookings
	 * later holds "count" rooms of the type: it is full for an order when the live orders of the
	 * type up to this one hold more on a night of the stay. It then offers another room type of its
	 * own with a rate plan of the same payment that still has the rooms, at no higher a price.
	 */
	private int fullHouse(JSONObject o) {
		JSONObject h = hotelById.get(o.getString("HotelId"));
		JSONObject room = room(h, o.getString("RoomTypeId"));
		long in = o.getLongValue("arrive");
		long out = o.getLongValue("leave");
		if (o.getIntValue("status") == WAIT_CONFIRM && !o.containsKey("fullHouse") && room.containsKey("count")) {
			boolean full = false;
			for (long d = in; d < out; d++) {
				int held = 0;
				for (JSONObject x : orders.values()) {
					if (x.getIntValue("status") != CANCELLED && x.getString("RoomTypeId").equals(room.getString("id")) && x.getLongValue("OrderNo") <= o.getLongValue("OrderNo")
							&& x.getLongValue("arrive") <= d && d < x.getLongValue("leave")) {
						held += x.getIntValue("RoomCount");
					}
				}
				full |= held > room.getIntValue("count");
			}
			if (full) {
				JSONObject[] offer = null;
				for (Object r : h.getJSONArray("rooms")) {
					for (Object x : ((JSONObject) r).getJSONArray("products")) {
						if (offer == null && r != room && ((JSONObject) x).getIntValue("payType") == o.getIntValue("Payment") && remaining((JSONObject) x, in, out) >= o.getIntValue("RoomCount")) {
							offer = new JSONObject[] { (JSONObject) r, (JSONObject) x };
						}
					}
				}
				o.put("fullHouse", offer == null ? "" : offer[1].getString("id"));
				logFlow(o, offer == null ? "酒店客满，暂无其他房型可为您安排，请反馈您的意见" : "酒店客满，可为您安排" + offer[0].getString("name") + "（" + offer[1].getString("name")
						+ "），每晚¥" + String.format(Locale.US, "%.0f", Math.min(o.getDoubleValue("price"), offer[1].getDoubleValue("price"))) + "，请确认是否同意安排");
			}
		}
		return o.getIntValue("status") != WAIT_CONFIRM || o.getString("fullHouse") == null || o.containsKey("feedback") ? 0 : o.getString("fullHouse").isEmpty() ? 2 : 1;
	}

	/** The guest agrees to the room the full hotel offers: the order moves to it (price no higher) and is confirmed. */
	private JSONObject agreeArrange(JSONObject p) {
		JSONObject o;
		try {
			o = order(p);
		} catch (IllegalArgumentException e) {
			return error(e.getMessage());
		}
		if (fullHouse(o) != 1) {
			return error("该订单没有待您同意的酒店安排");
		}
		JSONObject[] rp = product(hotelById.get(o.getString("HotelId")), o.getString("fullHouse"));
		int rooms = o.getIntValue("RoomCount");
		if (remaining(rp[1], o.getLongValue("arrive"), o.getLongValue("leave")) < rooms) {
			return error("酒店安排的房型已订完，请联系酒店");
		}
		for (long d = o.getLongValue("arrive"); d < o.getLongValue("leave"); d++) {
			booked.merge(o.getString("ProductId") + "@" + d, -rooms, Integer::sum);
			booked.merge(rp[1].getString("id") + "@" + d, rooms, Integer::sum);
		}
		double price = Math.min(o.getDoubleValue("price"), rp[1].getDoubleValue("price"));
		o.put("SumPrice", o.getDoubleValue("SumPrice") - (o.getDoubleValue("price") - price) * rooms * (o.getLongValue("leave") - o.getLongValue("arrive")));
		o.fluentPut("RoomTypeId", rp[0].getString("id")).fluentPut("RoomTypeName", rp[0].getString("name")).fluentPut("Bed", rp[0].getString("bed"))
				.fluentPut("ProductId", rp[1].getString("id")).fluentPut("RatePlanId", rp[1].getIntValue("rpId")).fluentPut("RatePlanName", rp[1].getString("name"))
				.fluentPut("breakfast", rp[1].getIntValue("breakfast")).fluentPut("price", price).fluentPut("status", CONFIRMED);
		logFlow(o, "您已同意酒店的安排，改住" + rp[0].getString("name") + "，酒店已确认");
		return ok();
	}

	/** The guest's wishes on a full house that the hotel cannot arrange (the page sends them signed and timed); kept in the order's flow. */
	private JSONObject fullHouseFeedback(JSONObject p) {
		JSONObject o;
		try {
			o = order(p);
		} catch (IllegalArgumentException e) {
			return error(e.getMessage());
		}
		if (fullHouse(o) != 2) {
			return error("该订单无需反馈");
		}
		o.put("feedback", str(p, "Feedback"));
		logFlow(o, str(p, "Feedback"));
		return ok();
	}

	/** Refund steps of a paid order that was cancelled. */
	private JSONObject refundOrder(JSONObject p) {
		JSONObject o;
		try {
			o = orderOf(p);
		} catch (IllegalArgumentException e) {
			return error(e.getMessage());
		}
		JSONObject refund = o.getJSONObject("refund");
		if (refund == null) {
			return error("该订单没有退款记录");
		}
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
		f.setTimeZone(ZONE);
		String amount = String.format(Locale.US, "%.0f", refund.getDoubleValue("amount"));
		JSONArray steps = new JSONArray();
		steps.add(new JSONObject().fluentPut("OperationTime", f.format(refund.getLongValue("time"))).fluentPut("OperationType", 1)
				.fluentPut("ResultStatusCn", "退款申请已受理").fluentPut("OperationResultDescCn", "退款¥" + amount + "将退回原支付账户"));
		JSONObject trace = new JSONObject().fluentPut("IsVouch", false).fluentPut("RefundStatusDesc", "退款处理中").fluentPut("AmountTips", "¥" + amount)
				.fluentPut("RefundOperationTraceGroupList", new JSONArray(Collections.singletonList(
						new JSONObject().fluentPut("OperationType", 1).fluentPut("RefundOperationTraceList", steps))));
		return ok().fluentPut("orderInfo", new JSONObject().fluentPut("RefundOrderOperationTraceInfo", trace));
	}

	/** Money moved for the order: the payment of a prepaid order, and its refund. */
	private JSONObject tradeFlow(JSONObject p) {
		JSONObject o;
		try {
			o = orderOf(p);
		} catch (IllegalArgumentException e) {
			return error(e.getMessage());
		}
		// The trade flow page shows each row's OperTime, OperCN and StatusCN only, so OperCN carries the amount.
		JSONArray rows = new JSONArray();
		JSONObject refund = o.getJSONObject("refund");
		if (o.getIntValue("Payment") == 1 && (o.getIntValue("status") == CONFIRMED || refund != null)) {
			rows.add(new JSONObject().fluentPut("Amount", o.getDoubleValue("SumPrice"))
					.fluentPut("OperCN", "支付房费¥" + String.format(Locale.US, "%.0f", o.getDoubleValue("SumPrice"))).fluentPut("TransType", 1)
					.fluentPut("TransTypeDesc", "支付").fluentPut("StatusCN", "成功").fluentPut("OperTime", jsonDate(o.getLongValue("paidAt"))));
		}
		if (refund != null) {
			rows.add(new JSONObject().fluentPut("Amount", refund.getDoubleValue("amount"))
					.fluentPut("OperCN", "取消订单退款¥" + String.format(Locale.US, "%.0f", refund.getDoubleValue("amount"))).fluentPut("TransType", 2)
					.fluentPut("TransTypeDesc", "退款").fluentPut("StatusCN", "处理中").fluentPut("OperTime", jsonDate(refund.getLongValue("time"))));
		}
		return ok().fluentPut("OrderOperationInfos", rows);
	}

	/** What cancelling costs under the order's cancel rule, and the choices: 1 cancel, 7 claim under its cancel insurance, 6 resell the room, 5 keep it. */
	private JSONObject penaltyInfo(JSONObject p) {
		JSONObject o;
		try {
			o = orderOf(p);
		} catch (IllegalArgumentException e) {
			return error(e.getMessage());
		}
		if (o.getIntValue("status") == CANCELLED) {
			return error("订单已取消");
		}
		JSONArray buttons = new JSONArray();
		String message;
		double penalty = 0;
		if (cancelable(o)) {
			message = o.getIntValue("status") == WAIT_PAY ? "订单尚未支付，取消后不收取任何费用，确定取消订单吗？" : "该订单可免费取消，确定取消订单吗？";
			buttons.add(new JSONObject().fluentPut("code", 1).fluentPut("text", "确定取消"));
		} else {
			penalty = o.getDoubleValue("SumPrice");
			message = o.getString("cancelDesc") + (claimable(o) ? "；您已购买取消险，可申请理赔：订单取消，房费¥" + String.format(Locale.US, "%.0f",
					penalty - o.getJSONObject("insurance").getDoubleValue("price")) + "由保险公司赔付" : "，取消将扣除全部房费¥" + String.format(Locale.US, "%.0f", penalty) + "；您可以转让房间");
			if (claimable(o)) {
				buttons.add(new JSONObject().fluentPut("code", 7).fluentPut("text", "申请理赔"));
			}
			if (resellable(o)) {
				buttons.add(new JSONObject().fluentPut("code", 6).fluentPut("text", "转让房间"));
			}
		}
		buttons.add(new JSONObject().fluentPut("code", 5).fluentPut("text", "暂不取消"));
		JSONObject r = ok();
		r.put("orderID", o.getLongValue("OrderNo"));
		r.put("message", message);
		r.put("btnList", buttons);
		r.put("exchangeSumPrice", String.format(Locale.US, "%.0f", o.getDoubleValue("SumPrice")));
		r.put("penaltyToCustomerForCancel", String.format(Locale.US, "%.0f", penalty));
		r.put("cancelOrderType", cancelable(o) ? 1 : 0);
		r.put("paymentStatus", toPay(o) ? 0 : 1);
		return r;
	}

	/** A claim under the order's cancel insurance: the order is cancelled, and the insurer pays back what its rooms cost. */
	private JSONObject applyForClaim(JSONObject p) {
		JSONObject o;
		try {
			o = orderOf(p);
		} catch (IllegalArgumentException e) {
			return error(e.getMessage());
		}
		if (!claimable(o)) {
			return error("该订单不能申请理赔");
		}
		JSONObject ins = o.getJSONObject("insurance");
		ins.put("claim", o.getDoubleValue("SumPrice") - ins.getDoubleValue("price"));
		release(o);
		logFlow(o, "已申请取消险理赔");
		return ok().fluentPut("msg", "理赔申请已提交，订单已取消。" + ins.getString("company") + "审核后将赔付房费¥"
				+ String.format(Locale.US, "%.0f", ins.getDoubleValue("claim")) + "至您的原支付账户");
	}

	private JSONObject saveCancelReason(JSONObject p) {
		JSONObject o;
		try {
			o = orderOf(p);
		} catch (IllegalArgumentException e) {
			return error(e.getMessage());
		}
		JSONObject option = null;
		for (int i = 0; i < cancelInvestOptions.size(); i++) {
			if (cancelInvestOptions.getJSONObject(i).getIntValue("optId") == num(p, "optionId", 0)) {
				option = cancelInvestOptions.getJSONObject(i);
			}
		}
		if (option == null && num(p, "optionId", 0) != 0) {
			return error("没有该取消原因");
		}
		o.put("cancelReason", new JSONObject().fluentPut("optionId", num(p, "optionId", 0)).fluentPut("customText", str(p, "customText"))
				.fluentPut("statusId", str(p, "statusId")));
		return ok();
	}

	// ---------------------------------------------------------------- J22: resell a booked room

	/** The seller may ask up to 90% of the order's amount, no less than 30% of it; the platform keeps 10%. */
	static final double RESALE_RATE = 0.9;
	static final double RESALE_MIN_RATE = 0.3;
	static final double COMMISSION_RATE = 0.1;

	/** A confirmed room can be passed on until the arrival day. */
	private static boolean resellable(JSONObject o) {
		return o.getIntValue("status") == CONFIRMED && hotelDay() <= o.getLongValue("arrive");
	}

	private static JSONObject resellInfo(JSONObject o) {
		JSONObject resale = o.getJSONObject("resale");
		boolean onSale = resale != null && resale.getIntValue("status") == 1;
		return new JSONObject().fluentPut("canBeResaled", resellable(o) && !onSale).fluentPut("existResaleOrder", resale != null)
				.fluentPut("resaleAmount", onSale ? resale.getIntValue("amount") : 0).fluentPut("resaleBasePrice", o.getDoubleValue("SumPrice"))
				.fluentPut("statusId", resale == null ? 0 : resale.getIntValue("status")).fluentPut("status", onSale ? "转让中" : resale != null ? "已取消转让" : "")
				.fluentPut("resaleRate", RESALE_RATE).fluentPut("commisionRate", COMMISSION_RATE);
	}

	private static int backMoney(JSONObject o) {
		return (int) Math.ceil(o.getDoubleValue("SumPrice") * RESALE_MIN_RATE);
	}

	private JSONObject resalePageInfo(JSONObject p) {
		JSONObject o;
		try {
			o = orderOf(p);
		} catch (IllegalArgumentException e) {
			return error(e.getMessage());
		}
		if (!resellable(o)) {
			return error("该订单不能转让", "2248");
		}
		JSONObject r = ok();
		r.put("orderNo", o.getLongValue("OrderNo"));
		r.put("hotelId", o.getString("HotelId"));
		r.put("hotelName", o.getString("HotelName"));
		r.put("mRoomTypeName", o.getString("RoomTypeName"));
		r.put("arriveDate", jsonDate(millis(o.getLongValue("arrive"))));
		r.put("leaveDate", jsonDate(millis(o.getLongValue("leave"))));
		r.put("nightsCount", o.getLongValue("leave") - o.getLongValue("arrive"));
		r.put("roomCount", o.getIntValue("RoomCount"));
		r.put("backMoney", backMoney(o));
		r.put("resellInfo", resellInfo(o));
		JSONArray refs = new JSONArray();
		for (double rate : new double[] { 0.8, 0.7, 0.5 }) {
			refs.add(new JSONObject().fluentPut("promptAmount", (int) (o.getDoubleValue("SumPrice") * rate)).fluentPut("tips", (int) (rate * 10) + "折"));
		}
		r.put("referencePriceInfos", refs);
		return r;
	}

	/** Puts the room on sale (or changes the price of the sale) at ResaleAmount, which must lie in backMoney..90% of the amount. */
	private JSONObject resell(JSONObject p, boolean modify) {
		JSONObject o;
		try {
			o = orderOf(p);
		} catch (IllegalArgumentException e) {
			return error(e.getMessage());
		}
		JSONObject resale = o.getJSONObject("resale");
		boolean onSale = resale != null && resale.getIntValue("status") == 1;
		if (!resellable(o) || onSale != modify) {
			return error(modify ? "该订单没有转让中的房间" : "该订单不能转让", "2248");
		}
		long amount = num(p, "ResaleAmount", 0);
		int max = (int) (o.getDoubleValue("SumPrice") * RESALE_RATE);
		if (amount < backMoney(o) || amount > max) {
			return error("转让价须在¥" + backMoney(o) + "到¥" + max + "之间");
		}
		if (!modify) {
			resale = new JSONObject().fluentPut("createdAt", System.currentTimeMillis());
			o.put("resale", resale);
		}
		resale.put("amount", amount);
		resale.put("status", 1);
		logFlow(o, "房间转让中，转让价¥" + amount);
		return ok().fluentPut("orderId", o.getLongValue("OrderNo"));
	}

	/** The card's resales, newest first, pageIndex 1-based. */
	private JSONObject resaleList(JSONObject p) {
		long card = card(p);
		if (card <= 0) {
			return error("请先登录");
		}
		List<JSONObject> mine = new ArrayList<>();
		for (JSONObject o : orders.values()) {
			if (o.getLongValue("CardNo") == card && o.getJSONObject("resale") != null) {
				mine.add(0, o);
			}
		}
		int size = (int) Math.max(1, num(p, "pageSize", 20));
		int index = (int) Math.max(1, num(p, "pageIndex", 1)) - 1;
		JSONArray list = new JSONArray();
		for (int i = index * size; i < mine.size() && i < (index + 1) * size; i++) {
			JSONObject o = mine.get(i);
			JSONObject resale = o.getJSONObject("resale");
			double amount = resale.getDoubleValue("amount");
			boolean onSale = resale.getIntValue("status") == 1;
			JSONObject r = new JSONObject();
			r.put("OrderId", String.valueOf(o.getLongValue("OrderNo")));
			r.put("MHotelID", o.getString("HotelId"));
			r.put("MHotelName", o.getString("HotelName"));
			r.put("RoomTypeID", o.getString("RoomTypeId"));
			r.put("RoomTypeName", o.getString("RoomTypeName"));
			r.put("RatePlanID", o.getIntValue("RatePlanId"));
			r.put("RatePlanName", o.getString("RatePlanName"));
			r.put("ArriveDate", isoDate(o.getLongValue("arrive")));
			r.put("LeaveDate", isoDate(o.getLongValue("leave")));
			r.put("CloseResaleDate", isoDate(o.getLongValue("arrive")));
			r.put("ResaleCreateTime", resale.getLongValue("createdAt"));
			r.put("RoomNum", o.getIntValue("RoomCount"));
			r.put("NightNum", o.getLongValue("leave") - o.getLongValue("arrive"));
			r.put("SumPrice", o.getDoubleValue("SumPrice"));
			r.put("PayAmount", o.getDoubleValue("SumPrice"));
			r.put("ResaleRate", RESALE_RATE);
			r.put("ResaleAmount", amount);
			r.put("CommisionRate", COMMISSION_RATE);
			r.put("commision", amount * COMMISSION_RATE);
			r.put("Income", amount * (1 - COMMISSION_RATE));
			r.put("ResaleStatus", resale.getIntValue("status"));
			r.put("resaleStatusDesc", onSale ? "转让中" : "已取消转让");
			r.put("resaleStatusColorHex", onSale ? "#ff724c" : "#999999");
			r.put("SettleStatus", 0);
			r.put("settleStatusDesc", "");
			JSONArray acts = new JSONArray();
			if (onSale) {
				// Action ids of the resale list: 15 cancel, 16 share, 17 change the price.
				acts.add(action(15, "取消转让", true));
				acts.add(action(16, "分享", true));
				acts.add(action(17, "修改价格", true));
			}
			r.put("Actions", acts);
			list.add(r);
		}
		return ok().fluentPut("ResaleOrderList", list).fluentPut("hasNextPage", (index + 1) * size < mine.size());
	}

	private JSONObject cancelResale(JSONObject p) {
		JSONObject o = orders.get(num(p, "OrderId", -1));
		JSONObject resale = o == null ? null : o.getJSONObject("resale");
		if (resale == null || resale.getIntValue("status") != 1) {
			return error("该订单没有转让中的房间");
		}
		resale.put("status", 2);
		logFlow(o, "已取消转让");
		return ok();
	}

	// ---------------------------------------------------------------- invoices after the stay

	/** Whether the order is the member's, confirmed, and on no invoice yet. */
	private boolean invoiceable(JSONObject o, long card) {
		return o.getLongValue("CardNo") == card && o.getIntValue("status") == CONFIRMED && !o.containsKey("invoiceId");
	}

	/** The member of an invoice request: its CardNo, else the member its session token came with before. */
	private long invoiceMember(JSONObject p) {
		String token = get(p, "Header") instanceof JSONObject ? str((JSONObject) get(p, "Header"), "AccessToken") : "";
		long card = num(p, "CardNo", 0);
		if (card != 0 && !token.isEmpty()) {
			invoiceSessions.put(token, card);
		}
		return card != 0 ? card : invoiceSessions.getOrDefault(token, 0L);
	}

	/** The member's confirmed orders that have no invoice yet, a page at a time (pageIndex from 1). */
	private JSONObject reissueInvoiceList(JSONObject p) {
		long card = invoiceMember(p);
		if (card == 0) {
			return error("请先登录");
		}
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject o : orders.values()) {
			if (invoiceable(o, card)) {
				found.add(o);
			}
		}
		int size = (int) Math.max(1, num(p, "pageSize", 10));
		int from = (int) (Math.max(1, num(p, "pageIndex", 1)) - 1) * size;
		JSONArray list = new JSONArray();
		double total = 0;
		for (int i = from; i < found.size() && i < from + size; i++) {
			JSONObject o = found.get(i);
			total += o.getDoubleValue("SumPrice");
			list.add(new JSONObject().fluentPut("orderNo", o.getString("OrderNo")).fluentPut("hotelName", o.getString("HotelName"))
					.fluentPut("payMoney", o.getDoubleValue("SumPrice")).fluentPut("invoiceMoney", o.getDoubleValue("SumPrice"))
					.fluentPut("checkInDate", isoDate(o.getLongValue("arrive"))).fluentPut("checkOutDate", isoDate(o.getLongValue("leave")))
					.fluentPut("roomNum", o.getIntValue("RoomCount")).fluentPut("invoiceClass", new JSONArray()
							.fluentAdd(new JSONObject().fluentPut("invoiceType", 1).fluentPut("typeContent", "电子发票"))
							.fluentAdd(new JSONObject().fluentPut("invoiceType", 0).fluentPut("typeContent", "纸质发票"))));
		}
		return ok().fluentPut("reissueInvoiceList", list).fluentPut("totalValidMoney", total).fluentPut("isEndPage", from + size >= found.size());
	}

	/** Records the invoices asked for (opType 0) or changes one already asked for (opType 1, by invoiceId). */
	private JSONObject doReissueInvoices(JSONObject p) {
		long card = invoiceMember(p);
		JSONArray asked = get(p, "invoiceList") instanceof JSONArray ? (JSONArray) get(p, "invoiceList") : new JSONArray();
		if (card == 0 || asked.isEmpty()) {
			return error(card == 0 ? "请先登录" : "请选择需要开发票的订单");
		}
		for (int i = 0; i < asked.size(); i++) {
			JSONObject inv = asked.getJSONObject(i);
			if (str(inv, "invoiceTitle").isEmpty() || str(inv, "invoiceType").isEmpty()) {
				return error("请填写发票抬头和发票内容");
			}
			JSONArray ordersOf = inv.getJSONArray("orderList");
			for (int k = 0; ordersOf != null && k < ordersOf.size(); k++) {
				JSONObject o = orders.get(num(ordersOf.getJSONObject(k), "orderId", -1));
				boolean again = num(p, "opType", 0) == 1 && o != null && str(inv, "invoiceId").equals(o.getString("invoiceId"));
				if (o == null || !(invoiceable(o, card) || again)) {
					return error("订单" + str(ordersOf.getJSONObject(k), "orderId") + "不能开发票");
				}
			}
		}
		for (int i = 0; i < asked.size(); i++) {
			JSONObject inv = asked.getJSONObject(i);
			String id = str(inv, "invoiceId");
			if (id.isEmpty()) {
				id = "INV" + (invoices.size() + 1);
			} else {
				final String old = id;
				invoices.removeIf(x -> old.equals(x.getString("invoiceId")));
			}
			JSONObject rec = new JSONObject(inv).fluentPut("invoiceId", id).fluentPut("CardNo", card).fluentPut("invoiceStatusDesc", "待开票")
					.fluentPut("invoiceMold", num(inv, "invoiceClass", 0))
					.fluentPut("deliveryStatus", "").fluentPut("invoiceModifyFlag", true);
			invoices.add(rec);
			JSONArray ordersOf = inv.getJSONArray("orderList");
			for (int k = 0; ordersOf != null && k < ordersOf.size(); k++) {
				orders.get(num(ordersOf.getJSONObject(k), "orderId", -1)).put("invoiceId", id);
			}
		}
		return ok();
	}

	/** The member's invoices, newest first, a page at a time (pageIndex from 0). */
	private JSONObject issuedInvoiceList(JSONObject p) {
		long card = invoiceMember(p);
		if (card == 0) {
			return error("请先登录");
		}
		List<JSONObject> mine = new ArrayList<>();
		for (int i = invoices.size() - 1; i >= 0; i--) {
			if (invoices.get(i).getLongValue("CardNo") == card) {
				mine.add(invoices.get(i));
			}
		}
		int size = (int) Math.max(1, num(p, "pageSize", 10));
		int from = (int) Math.max(0, num(p, "pageIndex", 0)) * size;
		return ok().fluentPut("invoiceList", new JSONArray(new ArrayList<Object>(mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size())))))
				.fluentPut("isEndPage", from + size >= mine.size());
	}

	/**
	 * "Sends" a check code to the mobile: texting is a service that is not rebuilt, so the code is
	 * kept and written to the log as the phone would show it.
	 */
	private JSONObject sendCheckCode(JSONObject p) {
		String mobile = str(p, "mobileNo");
		if (!mobile.matches("1\\d{10}")) {
			return error("请输入正确的手机号码");
		}
		textCheckCode(mobile, "验证预订手机号");
		return ok();
	}

	/** "Texts" a new check code to the mobile: kept as the one last sent to it, and logged as its phone would show it. */
	private void textCheckCode(String mobile, String purpose) {
		String code = String.format(Locale.US, "%06d", java.util.concurrent.ThreadLocalRandom.current().nextInt(1000000));
		sentCheckCodes.put(mobile, code);
		System.out.println("[短信 " + mobile + "] 您的验证码是" + code + "，用于" + purpose + "，请勿告诉他人。");
	}

	/** The check code last sent to the mobile (what its phone shows), or null. */
	public synchronized String sentCheckCode(String mobile) {
		return sentCheckCodes.get(mobile);
	}

	/** Only the code last sent to the mobile verifies it. */
	private JSONObject verifyMobile(JSONObject p) {
		String mobile = str(p, "mobileNo");
		String sent = sentCheckCodes.get(mobile);
		if (sent == null) {
			return error("请先获取验证码");
		}
		if (!sent.equals(str(p, "checkCode"))) {
			return error("验证码错误，请重新输入");
		}
		sentCheckCodes.remove(mobile);
		verifiedMobiles.put(mobile, System.currentTimeMillis());
		return ok();
	}

	private JSONObject group(long id) {
		return byId(groups, String.valueOf(id));
	}

	/** The member's binding to the hotel group: a bound member's level, else the form (title, mobile, texted code). */
	private JSONObject groupBindInfo(JSONObject p) {
		JSONObject g = group(num(p, "HotelGroupId", 0));
		if (card(p) <= 0 || g == null) {
			return error(card(p) <= 0 ? "请先登录" : "该酒店集团暂不支持会员绑定");
		}
		JSONObject m = groupMembers.get(card(p) + "/" + g.getString("id"));
		if (m != null) {
			return ok().fluentPut("BindStatus", 1).fluentPut("MembershipInfo", membership(g, m));
		}
		JSONArray items = new JSONArray();
		items.add(new JSONObject().fluentPut("ItemName", "绑定" + g.getString("name") + "会员，享会员价").fluentPut("ItemType", 0));
		items.add(new JSONObject().fluentPut("ItemName", "手机号").fluentPut("ItemType", 1).fluentPut("PlaceHolder", g.getString("name") + "会员手机号"));
		items.add(new JSONObject().fluentPut("ItemName", "验证码").fluentPut("ItemType", 2).fluentPut("PlaceHolder", "短信验证码"));
		return ok().fluentPut("BindStatus", 0)
				.fluentPut("MembershipBindTemplate", new JSONObject().fluentPut("BindTips", g.getString("bindTips")).fluentPut("BindInfoItems", items));
	}

	/** Texts a check code to the mobile to be bound (textCheckCode); no picture code is asked. */
	private JSONObject sendBindCode(JSONObject p) {
		JSONObject g = group(num(p, "partnerId", 0));
		String mobile = str(p, "mobile");
		if (card(p) <= 0 || g == null) {
			return error("会员绑定失败");
		}
		if (!str(p, "prefix").isEmpty() || !mobile.matches("1\\d{10}")) {
			return error("请输入正确的手机号码");
		}
		textCheckCode(mobile, "绑定" + g.getString("name") + "会员");
		return ok().fluentPut("isNeedGraphCode", false);
	}

	/** Binds the member to the group with the code texted to the mobile: the group's member of that mobile, or a new one at the first level. */
	private JSONObject bindGroupMember(JSONObject p) {
		JSONObject g = group(num(p, "partnerId", 0));
		String mobile = str(p, "mobile");
		if (card(p) <= 0 || g == null) {
			return error("会员绑定失败");
		}
		String sent = sentCheckCodes.get(mobile);
		if (sent == null) {
			return error("请先获取验证码");
		}
		if (!sent.equals(str(p, "dvc"))) {
			return error("验证码错误，请重新输入");
		}
		sentCheckCodes.remove(mobile);
		JSONObject m = new JSONObject().fluentPut("mobile", mobile).fluentPut("level", 0);
		for (Object x : g.getJSONArray("members")) {
			m = mobile.equals(((JSONObject) x).getString("mobile")) ? (JSONObject) x : m;
		}
		groupMembers.put(card(p) + "/" + g.getString("id"), m);
		// The data set's prices do not differ by member level, so binding never moves the price grade.
		return ok().fluentPut("isSuccess", true).fluentPut("isGradeUpper", false).fluentPut("MembershipInfo", membership(g, m));
	}

	private static JSONObject membership(JSONObject g, JSONObject m) {
		String level = g.getJSONArray("levels").getString(m.getIntValue("level"));
		String mobile = m.getString("mobile");
		return new JSONObject().fluentPut("HotelGroupName", g.getString("name")).fluentPut("HotelGroupLevelName", level)
				.fluentPut("MembershipDesc", "已绑定" + g.getString("name") + level + "（" + mobile.substring(0, 3) + "****" + mobile.substring(7) + "），入住积分计入会员账户");
	}

	/** Bed configuration of the room (the fill-in page offers it as the bed request). */
	private JSONObject bedTips(JSONObject p) {
		JSONObject h;
		try {
			h = hotel(p);
		} catch (IllegalArgumentException e) {
			return error(e.getMessage());
		}
		JSONObject room = room(h, str(p, "RoomId"));
		JSONArray tips = new JSONArray();
		if (room != null) {
			tips.add(room.getString("bed"));
		}
		return ok().fluentPut("tips", tips);
	}

	/**
	 * Promotions of the chosen rooms and nights: the rate plan's cash back (type 1) and a discount room's (type 18) each
	 * night, and a red-packet reduction (type 11), or return (type 10) where the plan returns it, when the member holds
	 * packets usable for this booking, with the best one recommended and the selected one's amount.
	 */
	private JSONObject roomNightPromotion(JSONObject p) {
		long rooms = num(p, "RoomNum", 1);
		if (rooms < 1) {
			return error("房间数须在1到10间之间");
		}
		JSONObject reply = ok().fluentPut("hongBaoCanUseNum", 0).fluentPut("insurances", new JSONArray()).fluentPut("additionProducts", new JSONArray());
		long card = num(p, "cardNo", 0);
		if (card <= 0) {
			return reply;
		}
		Object info = get(p, "additionInfo");
		JSONObject add = info instanceof JSONObject ? (JSONObject) info : new JSONObject();
		JSONObject hotel = hotelById.get(str(add, "sHotelId"));
		JSONObject[] rp = hotel == null ? null : ratePlan(hotel, num(add, "rateplanId", -1));
		if (rp == null) {
			return error("所选房型产品不存在，请重新选择");
		}
		Object days = get(p, "dayPrices");
		int nights = days instanceof JSONArray && !((JSONArray) days).isEmpty() ? ((JSONArray) days).size() : 1;
		// The cancel insurance the product sells, for the form that asks it: its premium for these rooms and nights.
		JSONObject sold = rp[1].getJSONObject("cancelInsurance");
		if (sold != null && bool(p, "isNeedInsurance")) {
			double premium = sold.getDoubleValue("premium") * rooms * nights;
			reply.put("insurances", new JSONArray().fluentAdd(new JSONObject().fluentPut("insuranceId", sold.getString("insuranceId"))
					.fluentPut("insuranceName", sold.getString("insuranceName")).fluentPut("insurancePrice", premium).fluentPut("insurancePriceC", premium)));
		}
		Object sel = get(p, "SelectedRecord");
		long selected = sel instanceof JSONObject ? ((JSONObject) sel).getLongValue("incomeId") : 0;
		JSONObject best = null;
		int usable = 0;
		for (Object o : redPacketRecords(card, rp[1].getDoubleValue("price") * nights * rooms, packetMost(rp[1], nights * rooms), String.valueOf(rp[1].getIntValue("payType")))) {
			JSONObject r = (JSONObject) o;
			if (!r.getBooleanValue("CanUse")) {
				continue;
			}
			usable++;
			if (best == null || r.getDoubleValue("TrueUseAmount") > best.getDoubleValue("TrueUseAmount")) {
				best = r;
			}
			if (r.getLongValue("incomeId") == selected) {
				reply.put("selectedHongBaoUseAmount", r.getDoubleValue("TrueUseAmount"));
			}
		}
		// Each night: the rate plan's cash back (type 1, a discount room's 18) for every room booked (OwnerRoom, a bit a room);
		// the first night also the best red packet (type 11, or 10 returned) for the whole booking.
		if (best == null && cashBackANight(rp[1], 1) + cashBackANight(rp[1], 18) == 0) {
			return reply;
		}
		JSONArray dayRoomInfos = new JSONArray();
		for (int i = 0; i < nights; i++) {
			JSONArray promotions = new JSONArray();
			for (int type : new int[] { 1, 18 }) {
				if (cashBackANight(rp[1], type) > 0) {
					promotions.add(new JSONObject().fluentPut("OwnerRoom", (1 << rooms) - 1)
							.fluentPut("PromotionInfo", new JSONObject().fluentPut("Type", type).fluentPut("TrueUpperlimit", cashBackANight(rp[1], type))));
				}
			}
			if (best != null && i == 0) {
				promotions.add(new JSONObject().fluentPut("OwnerRoom", 1).fluentPut("PromotionInfo", new JSONObject()
						.fluentPut("Type", cashBackANight(rp[1], 10) > 0 ? 10 : 11).fluentPut("TrueUpperlimit", best.getDoubleValue("TrueUseAmount"))));
			}
			String date = days instanceof JSONArray && i < ((JSONArray) days).size() ? str(((JSONArray) days).getJSONObject(i), "Date") : str(add, "checkInDate");
			dayRoomInfos.add(new JSONObject().fluentPut("CheckInDate", date).fluentPut("PromotionRoomInfo", promotions));
		}
		return reply.fluentPut("hongBaoCanUseNum", usable).fluentPut("RecommendHongBao", best)
				.fluentPut("PromotionCompositeInfo", new JSONObject().fluentPut("DayRoomInfos", dayRoomInfos));
	}

	/** Phone area codes in the requested language (1 Chinese). */
	private JSONObject areaCodes(JSONObject p) {
		long language = num(p, "language", 1);
		JSONArray list = new JSONArray();
		for (int i = 0; i < areaCodes.size(); i++) {
			if (areaCodes.getJSONObject(i).getIntValue("language") == language) {
				list.add(areaCodes.getJSONObject(i));
			}
		}
		return ok().fluentPut("areaCodeEntities", list);
	}

	private JSONObject customerList(JSONObject p) {
		long card = card(p);
		if (card <= 0) {
			return error("请先登录");
		}
		List<JSONObject> all = customers.getOrDefault(card, Collections.emptyList());
		return ok().fluentPut("customers", new JSONArray(new ArrayList<Object>(page(all, p, "pageSize", 20, "pageIndex", 0)))).fluentPut("totalCount", all.size());
	}

	private JSONObject customerAdd(JSONObject p) {
		long card = card(p);
		if (card <= 0) {
			return error("请先登录");
		}
		String full = str(p, "fullName");
		String first = str(p, "firstName");
		String last = str(p, "lastName");
		if (full.isEmpty() && (first.isEmpty() || last.isEmpty())) {
			return error("请填写姓名");
		}
		List<JSONObject> mine = customers.computeIfAbsent(card, k -> new ArrayList<>());
		for (JSONObject c : mine) {
			if (c.getString("fullName").equals(full) && c.getString("firstName").equals(first) && c.getString("lastName").equals(last)) {
				return error("该常用旅客已存在");
			}
		}
		JSONObject c = new JSONObject();
		c.put("customerId", nextCustomerId++);
		c.put("cardNo", card);
		c.put("fullName", full);
		c.put("firstName", first);
		c.put("lastName", last);
		c.put("phoneNo", str(p, "phoneNo"));
		c.put("areaCode", str(p, "areaCode"));
		c.put("email", str(p, "email"));
		c.put("sex", (int) num(p, "sex", 0));
		c.put("guestType", (int) num(p, "guestType", 0));
		Object certs = get(p, "certificates");
		c.put("certificates", certs instanceof JSONArray ? certs : new JSONArray());
		mine.add(c);
		return ok().fluentPut("customerId", c.getLongValue("customerId"));
	}

	/** Choices the app lists by key; the invoice contents a hotel invoice can name. */
	private JSONObject properList(JSONObject p) {
		if (!"InvoiceContent".equals(str(p, "key"))) {
			return error("不支持的列表");
		}
		return ok().fluentPut("propretyList", invoice.getJSONArray("invoiceContents"));
	}

	/** The member's saved invoice data ("invoiceTitles" or "addresses"); an empty list for a member with none. */
	private JSONArray memberInvoiceData(long card, String key) {
		JSONArray members = invoice.getJSONArray("members");
		for (int i = 0; i < members.size(); i++) {
			if (members.getJSONObject(i).getLongValue("cardNo") == card) {
				return members.getJSONObject(i).getJSONArray(key);
			}
		}
		return new JSONArray();
	}

	/** The member's default invoice title and address (the one marked default, else the first). */
	private JSONObject invoiceDefaults(JSONObject p) {
		long card = num(p, "CardNo", 0);
		if (card <= 0) {
			return error("请先登录");
		}
		JSONObject r = ok();
		String[][] keys = { { "invoiceTitles", "defTitle", "defaultInvoiceTitle" }, { "addresses", "IsDefault", "defaultAddress" } };
		for (String[] k : keys) {
			JSONArray list = memberInvoiceData(card, k[0]);
			JSONObject chosen = list.isEmpty() ? null : list.getJSONObject(0);
			for (int i = 0; i < list.size(); i++) {
				if (list.getJSONObject(i).getBooleanValue(k[1])) {
					chosen = list.getJSONObject(i);
					break;
				}
			}
			r.put(k[2], chosen == null ? new JSONObject() : chosen);
		}
		return r;
	}

	private JSONObject invoiceTitles(JSONObject p) {
		long card = num(p, "CardNo", 0);
		if (card <= 0) {
			return error("请先登录");
		}
		return ok().fluentPut("invoiceTitles", memberInvoiceData(card, "invoiceTitles"));
	}

	/** The member's invoice addresses, PageIndex 0-based. */
	private JSONObject invoiceAddresses(JSONObject p) {
		long card = num(p, "CardNo", 0);
		if (card <= 0) {
			return error("请先登录");
		}
		JSONArray all = memberInvoiceData(card, "addresses");
		return ok().fluentPut("addresses", new JSONArray(page(all, p, "PageSize", 10, "PageIndex", 0))).fluentPut("totalCount", all.size());
	}

	/**
	 * The member's red packets still valid today, each marked usable when the booking reaches its
	 * minimum amount and is paid in a way the packet accepts; the amount it takes off is at most the
	 * booking's amount.
	 */
	private JSONObject redPackets(JSONObject p) {
		long card = num(p, "cardNo", 0);
		if (card <= 0) {
			return error("请先登录");
		}
		Object info = get(p, "hotelProductInfo");
		JSONObject room = info instanceof JSONObject ? (JSONObject) info : new JSONObject();
		JSONObject hotel = hotelById.get(str(room, "SHotelId"));
		JSONObject[] rp = hotel == null ? null : product(hotel, str(room, "ProductId"));
		if (rp == null) {
			return error("所选房型产品不存在，请重新选择");
		}
		Object days = get(room, "DayPrices");
		int nights = days instanceof JSONArray && !((JSONArray) days).isEmpty() ? ((JSONArray) days).size() : 1;
		JSONArray list = redPacketRecords(card, rp[1].getDoubleValue("price") * nights * Math.max(1, num(p, "RoomNum", 1)),
				packetMost(rp[1], nights * Math.max(1, num(p, "RoomNum", 1))), String.valueOf(rp[1].getIntValue("payType")));
		return ok().fluentPut("recordList", list).fluentPut("total", list.size());
	}

	/** The member's red packets valid today, each with CanUse and TrueUseAmount (at most 'most') for a booking of this amount and pay type. */
	private JSONArray redPacketRecords(long card, double amount, double most, String payType) {
		String today = isoDate(today());
		JSONArray list = new JSONArray();
		JSONArray mine = redPacketsOf(card);
		for (int j = 0; j < mine.size(); j++) {
			JSONObject h = mine.getJSONObject(j);
			if (h.getString("validDate").compareTo(today) < 0 || usedRedPackets.containsKey(card + "/" + h.getLongValue("recordId"))) {
				continue;
			}
			boolean usable = amount >= h.getDoubleValue("minAmount") && h.getJSONArray("payTypes").contains(payType);
			JSONObject r = new JSONObject();
			for (String k : new String[] { "incomeId", "recordId", "faceValue", "activityName", "validDate" }) {
				r.put(k, h.get(k));
			}
			r.put("hongbaoDescription", h.getDoubleValue("minAmount") > 0 ? "满" + h.getIntValue("minAmount") + "元可用" : "无门槛");
			r.put("PayTypes", h.getJSONArray("payTypes"));
			r.put("CanUse", usable);
			r.put("TrueUseAmount", usable ? Math.min(Math.min(h.getDoubleValue("faceValue"), amount), most) : 0);
			list.add(r);
		}
		return list;
	}

	/** Red packets ending within this many days count as soon to expire on the search home. */
	static final int SOON_EXPIRE_DAYS = 7;

	/**
	 * The member's red packets valid today and not used, as one record of hotel packets (rechargeType 103094) with
	 * their sum and the sum of those ending within SOON_EXPIRE_DAYS. All of them are activated (flag 1 asks for
	 * packets not yet activated: none).
	 */
	private JSONObject activeBonus(JSONObject p) {
		long card = num(p, "cardNo", 0);
		if (card <= 0) {
			return error("请先登录");
		}
		JSONArray mine = redPacketRecords(card, 0, 0, "");
		String soon = isoDate(today() + SOON_EXPIRE_DAYS);
		double amount = 0;
		double soonAmount = 0;
		for (int i = 0; i < mine.size(); i++) {
			amount += mine.getJSONObject(i).getDoubleValue("faceValue");
			if (mine.getJSONObject(i).getString("validDate").compareTo(soon) <= 0) {
				soonAmount += mine.getJSONObject(i).getDoubleValue("faceValue");
			}
		}
		JSONArray active = new JSONArray();
		if (!mine.isEmpty() && num(p, "flag", 0) != 1) {
			active.add(new JSONObject().fluentPut("rechargeType", "103094").fluentPut("rechargeTypeName", "酒店专享")
					.fluentPut("num", mine.size()).fluentPut("amountFee", amount).fluentPut("soonExpireAmountFee", soonAmount));
		}
		return ok().fluentPut("activeBonusRecords", active).fluentPut("unactiveBonusRecords", new JSONArray());
	}

	/** A hotel's own red packets (its hongbaoList), highest first (the details' banner reads the first), each valid for 30 days from the day it is received (giveRedPacket). */
	private JSONArray hotelRedPackets(JSONObject h) {
		JSONArray list = new JSONArray();
		for (Object o : h.containsKey("hongbaoList") ? h.getJSONArray("hongbaoList") : new JSONArray()) {
			JSONObject r = new JSONObject().fluentPut("validDate", isoDate(today() + 30));
			for (String k : new String[] { "activityId", "activityName", "faceValue", "introduction" }) {
				r.put(k, ((JSONObject) o).get(k));
			}
			list.add(r);
		}
		list.sort(Comparator.comparing(r -> -((JSONObject) r).getIntValue("faceValue")));
		return list;
	}

	/** The activity ids of actList whose red packet the member has received. */
	private JSONObject receivedHotelRedPackets(JSONObject p) {
		long card = num(p, "cardNo", 0);
		JSONArray received = new JSONArray();
		Object ids = get(p, "actList");
		for (Object id : ids instanceof JSONArray ? (JSONArray) ids : new JSONArray()) {
			if (receivedActivities.containsKey(card + "/" + id)) {
				received.add(id);
			}
		}
		return ok().fluentPut("list", received);
	}

	/** Gives the member the hotel red packet of activityId, once. */
	private JSONObject receiveHotelRedPacket(JSONObject p) {
		long card = num(p, "cardNo", 0);
		if (card <= 0) {
			return error("请先登录");
		}
		for (int i = 0; i < hotels.size(); i++) {
			JSONArray offered = hotels.getJSONObject(i).getJSONArray("hongbaoList");
			for (int j = 0; offered != null && j < offered.size(); j++) {
				JSONObject a = offered.getJSONObject(j);
				if (!a.getString("activityId").equals(str(p, "activityId"))) {
					continue;
				}
				String key = card + "/" + a.getString("activityId");
				if (receivedActivities.containsKey(key)) {
					return error("您已领取过该红包");
				}
				receivedActivities.put(key, giveRedPacket(card, a.getString("activityName"), a.getIntValue("faceValue"), a.getIntValue("minAmount")));
				return ok();
			}
		}
		return error("该红包活动已结束");
	}

	/** The extra-coupon activity of the city, or null. */
	private JSONObject enhanceCouponOf(JSONObject city) {
		for (int i = 0; city != null && i < enhanceCoupons.size(); i++) {
			if (enhanceCoupons.getJSONObject(i).getJSONArray("cityIds").contains(city.getString("id"))) {
				return enhanceCoupons.getJSONObject(i);
			}
		}
		return null;
	}

	/** What the member gets from the activity: "¥30红包，订房满200元可用". */
	private static String enhanceCouponGift(JSONObject a) {
		return "¥" + a.getIntValue("faceValue") + "红包，订房" + (a.getIntValue("minAmount") > 0 ? "满" + a.getIntValue("minAmount") + "元可用" : "无门槛");
	}

	/** A list's or details' offer of the city's extra coupon: type 1 (with the button to receive it) until the member has it, then 3. */
	private void enhanceCoupon(JSONObject r, JSONObject city, long card) {
		JSONObject a = enhanceCouponOf(city);
		if (a == null) {
			return;
		}
		boolean received = receivedActivities.containsKey(card + "/" + a.getString("activityId"));
		r.put("enHanceCouponTipType", received ? 3 : 1);
		r.put("enhanceCouponBannerDes", new JSONArray().fluentAdd(received ? "已领取额外优惠" : "领取额外优惠")
				.fluentAdd(received ? enhanceCouponGift(a) + "，已放入您的账户" : "领取" + enhanceCouponGift(a)));
	}

	/** Gives the member the extra coupon's red packet, once; a second time answers 领取失败, as the popup reads it. */
	private JSONObject receiveEnhanceCoupon(JSONObject p) {
		long card = num(p, "cardNo", 0);
		if (card <= 0) {
			return error("请先登录");
		}
		JSONObject a = null;
		for (int i = 0; i < enhanceCoupons.size(); i++) {
			if (enhanceCoupons.getJSONObject(i).getString("activityId").equals(str(p, "activityId"))) {
				a = enhanceCoupons.getJSONObject(i);
			}
		}
		if (a == null) {
			return error("该活动已结束");
		}
		String key = card + "/" + a.getString("activityId");
		if (receivedActivities.containsKey(key)) {
			return ok().fluentPut("recieveSuccessDes", new JSONArray().fluentAdd("已领取额外优惠").fluentAdd("领取失败，每位会员限领一次"));
		}
		JSONObject h = giveRedPacket(card, a.getString("activityName"), a.getIntValue("faceValue"), a.getIntValue("minAmount"));
		receivedActivities.put(key, h);
		return ok().fluentPut("bonusId", h.getString("incomeId"))
				.fluentPut("recieveSuccessDes", new JSONArray().fluentAdd("领取成功").fluentAdd(enhanceCouponGift(a) + "，已放入您的账户"));
	}

	/** The member's red packets: those of redpackets.json, then those received in this run (an empty list at first). */
	private JSONArray redPacketsOf(long card) {
		for (int i = 0; i < redPacketOwners.size(); i++) {
			if (redPacketOwners.getJSONObject(i).getLongValue("cardNo") == card) {
				return redPacketOwners.getJSONObject(i).getJSONArray("redPackets");
			}
		}
		JSONArray mine = new JSONArray();
		redPacketOwners.add(new JSONObject().fluentPut("cardNo", card).fluentPut("redPackets", mine));
		return mine;
	}

	/** Gives the member a new red packet (any pay type, valid for 30 days from today) and returns it as kept. */
	private JSONObject giveRedPacket(long card, String activityName, int faceValue, int minAmount) {
		JSONArray mine = redPacketsOf(card);
		JSONObject h = new JSONObject().fluentPut("incomeId", nextIncomeId++).fluentPut("recordId", mine.size() + 1)
				.fluentPut("faceValue", faceValue).fluentPut("activityName", activityName).fluentPut("validDate", isoDate(today() + 30))
				.fluentPut("minAmount", minAmount).fluentPut("payTypes", new JSONArray().fluentAdd("0").fluentAdd("1"));
		mine.add(h);
		return h;
	}
}
