/*
 * Holds the order's fields, filled in one by one through the setters, and turns them into one JSON
 * row with createHotelOrderListFormatStr; VupManager.saveOneVupHotelStr keeps such rows and
 * matches them by their OrderNo. Dates are written only when set, and price and hotel facts are
 * copied out of the two JSON strings the booking screens store.
 */
package com.dp.android.elong.vup;

import com.alibaba.fastjson.JSONObject;
import com.velralio.hotel.utils.HotelUtils;

import java.math.BigDecimal;
import java.util.Calendar;

/**
 * The hotel order being booked without login: the booking screens fill it in, and once the
 * order is made it becomes a row of the logged-out order list (createHotelOrderListFormatStr).
 */
public class VupHotel {

	/**
	 * Written as "OrderNo"; VupManager compares order numbers by their string form, so 123 matches
	 * "123".
	 */
	private int orderno;
	private String state;
	private Calendar bookdate;
	private String cityName;
	private String guestnames;
	private String connectormobile;
	private int roomCount;
	private Calendar checkindate;
	private Calendar checkoutdate;
	private String arriveTimeLate;
	private int payType;
	private boolean newFlow;
	private double payAmount;
	/** {"Currency":..., "SumPrice":...} */
	private String priceInfoJson;
	private String roomTypeName;
	/** The hotel's details as JSON. */
	private String hotelDetail;
	private int roomIndex;
	private int roomGroupIndex;
	private int delieverFeeType;
	private BigDecimal delieverFeeAmount;

	/**
	 * The order as one JSON row of the order list; the same keys as the server's order
	 * (HotelOrderDetailNonMember), dates as "/Date(millis+0800)/".
	 */
	public String createHotelOrderListFormatStr() {
		// Fields left null are still put, and fastjson drops null values from toJSONString by
		// default, so such keys are absent from the row.
		JSONObject order = new JSONObject();
		order.put("OrderNo", orderno);
		order.put("StateCode", state);
		// CreateTime, ArriveDate and LeaveDate are left out, not converted, when their Calendar is
		// unset.
		if (bookdate != null) {
			order.put("CreateTime", HotelUtils.toJSONDate(bookdate));
		}
		order.put("CityName", cityName);
		order.put("GuestName", guestnames);
		order.put("connectormobile", connectormobile);
		order.put("RoomCount", roomCount);
		if (checkindate != null) {
			order.put("ArriveDate", HotelUtils.toJSONDate(checkindate));
		}
		if (checkoutdate != null) {
			order.put("LeaveDate", HotelUtils.toJSONDate(checkoutdate));
		}
		order.put("TimeLate", arriveTimeLate);
		order.put("PayType", payType);
		order.put("isNewFlow", newFlow);
		order.put("payAmount", payAmount);
		order.put("RoomTypeName", roomTypeName);
		order.put("delieverFeeType", delieverFeeType);
		order.put("delieverFeeAmount", delieverFeeAmount);
		// Only Currency and SumPrice are taken from the price JSON; text that fastjson cannot
		// parse throws out of this method, while a parse that gives null adds neither key.
		if (priceInfoJson != null) {
			JSONObject price = JSONObject.parseObject(priceInfoJson);
			if (price != null) {
				order.put("Currency", price.get("Currency"));
				order.put("SumPrice", price.get("SumPrice"));
			}
		}
		if (hotelDetail != null) {
			JSONObject detail = JSONObject.parseObject(hotelDetail);
			if (detail != null) {
				// The hotel JSON's "Address" is stored under "HotelAddress"; a key missing in both
				// casings gives null.
				order.put("HotelId", valueOf(detail, "HotelId"));
				order.put("HotelName", valueOf(detail, "HotelName"));
				order.put("HotelAddress", valueOf(detail, "Address"));
			}
		}
		return order.toJSONString();
	}

	/** A value by key, whether the JSON was written with "HotelId" or "hotelId". */
	private static Object valueOf(JSONObject json, String key) {
		if (json.containsKey(key)) {
			return json.get(key);
		}
		// Lower-cases only the first letter: "HotelName" is tried as is, then as "hotelName"; the
		// key must be non-empty, as each caller's is.
		return json.get(Character.toLowerCase(key.charAt(0)) + key.substring(1));
	}

	public void setOrderno(int orderno) {
		this.orderno = orderno;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setBookdate(Calendar bookdate) {
		this.bookdate = bookdate;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setGuestnames(String guestnames) {
		this.guestnames = guestnames;
	}

	public void setConnectormobile(String connectormobile) {
		this.connectormobile = connectormobile;
	}

	public void setRoomCount(int roomCount) {
		this.roomCount = roomCount;
	}

	public void setCheckindate(Calendar checkindate) {
		this.checkindate = checkindate;
	}

	public void setCheckoutdate(Calendar checkoutdate) {
		this.checkoutdate = checkoutdate;
	}

	public void setArriveTimeLate(String arriveTimeLate) {
		this.arriveTimeLate = arriveTimeLate;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public void setNewFlow(boolean newFlow) {
		this.newFlow = newFlow;
	}

	public void setPayAmount(double payAmount) {
		this.payAmount = payAmount;
	}

	/**
	 * Expected as a JSON object with Currency and SumPrice; it is parsed only when the row is
	 * built, so bad text surfaces there.
	 */
	public void setPriceInfoJson(String priceInfoJson) {
		this.priceInfoJson = priceInfoJson;
	}

	public void setRoomTypeName(String roomTypeName) {
		this.roomTypeName = roomTypeName;
	}

	public String getHotelDetail() {
		return hotelDetail;
	}

	/**
	 * Expected to be the hotel's JSON object text; it is parsed only when the row is built.
	 */
	public void setHotelDetail(String hotelDetail) {
		this.hotelDetail = hotelDetail;
	}

	public void setRoomIndex(int roomIndex) {
		this.roomIndex = roomIndex;
	}

	public void setRoomGroupIndex(int roomGroupIndex) {
		this.roomGroupIndex = roomGroupIndex;
	}

	public void setDelieverFeeType(int delieverFeeType) {
		this.delieverFeeType = delieverFeeType;
	}

	public void setDelieverFeeAmount(BigDecimal delieverFeeAmount) {
		this.delieverFeeAmount = delieverFeeAmount;
	}
}
