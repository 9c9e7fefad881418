/*
 * Static helpers for event reporting. sendPageBackEvent maps the current activity to a page name
 * and forwards a "back" spot event through sendPageSpotEvent. The other public senders take page,
 * channel, hotel, order or search details. Private builders turn a search parameter, an order
 * parameter or a JSON object into flat maps with fixed keys, normalizing star codes and formatting
 * dates as yyyy-MM-dd. The class has no fields; login state is read from User's shared instance.
 */
package com.velralio.hotel.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.alibaba.fastjson.JSONObject;
import com.velralio.activity.others.LoginActivity;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.activity.HotelListMapActivity;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.myelong.usermanager.User;
import com.velralio.payment.paymethod.creditcard.CreditCardPayDefaultActivity;

import java.util.HashMap;
import java.util.Map;

public class EventReportTools {


    public static final void sendPageOpenEvent(String page,String channel) {

    }
    public static final void sendPageHotelOrderOpenEvent(String page,String channel,String orderId) {

    }
    public static final void sendOffPricePageOpenEvent(String page,String channel,String city) {
    }
    public static final void sendPageSpotEvent(String pagename, String parameterName) {
        //页面点击事件
    }
    /**
     * Picks a page name from the activity's runtime type, and the first match wins. A null
     * activity or any unlisted type leaves pagename null, and TextUtils.isEmpty then suppresses
     * the event.
     */
    public static final void sendPageBackEvent(Activity activity) {

        String pagename = null;

        if (activity instanceof HotelListMapActivity) {
            pagename = "hotelMapPage";//酒店地图页面
        } else if (activity instanceof HotelDetailsActivity) {
            pagename = "hotelDetailPage";//酒店详情页面
        } else if (activity instanceof HotelOrderActivity) {
            pagename = "hotelFillinOrderPage";//酒店填写信息页面
        } else if (activity instanceof CreditCardPayDefaultActivity) {
            pagename = "creditPayPage";//信用卡支付页面
        } else if (((Object) activity) instanceof LoginActivity) {
            pagename = "loginPage";
        }

        // Only the five listed pages report a back event, always with the fixed action name
        // "back".
        if (!TextUtils.isEmpty(pagename)){
            //back 统计
            sendPageSpotEvent(pagename, "back");
        }
    }

    public static final void HotelLocationEvent(String hotelid,int hotelstar,double hotellati,double hotellongi,String frompage,String hotelname,int hotelindex)
    {


    }

    public static void sendHotelOrderFillInInfoEvent(HotelOrderSubmitParam param,String ch, String fromPage) {

    }
    public static final void sendLoginSuccessEvent()
    {

    }
    public static final void sendPageInfoEvent(String pagename, String action) {
    }
    public static final void sendHomeActivatorEvent() {

    }
    public static final void sendFlightOrderFillinEvent(int invoice) {

    }
    public static final void sendHomeBlockEvent(int blockId,String blockName) {

    }
    public static final void sendPageBlockEvent(int blockId,String blockName,String blockPage) {

    }
    public static final void sendHomeBannerEvent(String bannerId,String url) {

        //首页活动位事件

    }
    public static final void sendHotelSearchNearbyEvent(HotelSearchParam param) {

        //附近搜索

    }
    public static final void sendHotelSearchNomalEvent(HotelSearchParam param, String keytypestr) {

        //关键字搜索

    }

    /**
     * Returns null for a null parameter; otherwise it copies the search fields under fixed keys.
     * Prices and the apartment and positioning flags are stored as strings, while most other
     * fields are put in as they are.
     */
    private static final Map<String, Object> buildHotelSearchParam(HotelSearchParam param, String keytypestr) {


        if (param == null) {
            return null;
        }

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("keyword", param.IntelligentSearchText);
        // Both dates are formatted with the same yyyy-MM-dd pattern, so they compare as plain
        // strings.
        map.put("checkInDate", String.valueOf(DateFormat.format("yyyy-MM-dd", param.CheckInDate)));
        map.put("checkOutDate", String.valueOf(DateFormat.format("yyyy-MM-dd", param.CheckOutDate)));
        map.put("areaName", param.AreaName);
        map.put("city", param.CityName);
        map.put("highestPrice", String.valueOf(param.HighestPrice));
        map.put("lowestPrice", String.valueOf(param.LowestPrice));
        map.put("hotelBrandid", param.HotelBrandID);
        map.put("isApartment", String.valueOf(param.IsApartment));
        map.put("isPositioning", String.valueOf(param.IsPositioning));
        map.put("latitude", param.Latitude);
        map.put("longitude", param.Longitude);
        map.put("memberLevel", param.MemberLevel);
        map.put("mutilpleFilter", param.MutilpleFilter);
        map.put("orderBy", param.OrderBy);
        map.put("pageIndex", param.PageIndex);
        map.put("pageSize", param.PageSize);
        map.put("radius", param.Radius);
        map.put("searchType", param.SearchType);
        // The star code is normalized by getStarCode rather than passed through raw.
        map.put("starCode", getStarCode(param.StarCode));
        map.put("facilitiesFilter", param.FacilitiesFilter);
        map.put("themesFilter", param.ThemesFilter);
        map.put("filter", param.Filter);
        map.put("keywordtype", keytypestr);
        return map;
    }

    /**
     * Parses the star string with -1 as the fallback handed to HotelUtils.convertToInt, then maps
     * 0 to -1 and any other value below 3 to 12. For example, "4" stays 4, "2" becomes 12 and "0"
     * becomes -1. A parse result of -1 ends up as 12 because it is below 3.
     */
    private static final int getStarCode(String strStarCode) {
        int starCode = HotelUtils.convertToInt(strStarCode, -1);
        if (starCode == 0) {
            starCode = -1;
        } else if (starCode < 3) {
            starCode = 12;
        }
        return starCode;
    }

    public static final void sendHotelListFilterEvent(HotelSearchParam param) {

    }
    public static final void sendHotelMapFilterEvent(HotelSearchParam param) {
        //地图筛选

    }
    public static final void sendHotelListItemClickEvent(String hotelID,int star,int pos) {

        //列表点击
    }
    public static final void sendHotelListVisibleItemEvent(String hotelIdList, String poslist, String page, String ch) {

        //列表曝光
    }
    public static final void sendHotelDetailsRoomOrderEvent(String hotelID, String roomID, boolean isFull) {

        //详情页面下单事件
    }
    public static final void sendHotelOrderNextEvent(HotelOrderSubmitParam param) {
    }

    /**
     * Returns null for a null parameter. RoomInfo, its room group and its PriceInfo are
     * dereferenced without checks, so they must be set.
     */
    private static final Map<String, Object> buildHotelOrderParam(HotelOrderSubmitParam param) {

        if (param == null) {
            return null;
        }

        Map<String, Object> map = new HashMap<String, Object>();

        // Prepay takes priority, so a prepay order reports the prepay label even when VouchMoney
        // is positive. Otherwise, a positive VouchMoney gives the guaranteed label, and zero or
        // less gives the non-guaranteed one.
        map.put("vouchType", param.isPrepayRoom() ? "预付" : (param.VouchMoney > 0 ? "担保" : "非担保"));
        map.put("payType", String.valueOf(param.PayType));
        map.put("hotelName", param.HotelName);
        map.put("hotelId", param.HotelId);
        map.put("roomName", param.RoomInfo.getRoomGroupInfo().getName());
        map.put("roomId", param.RoomInfo.RoomId);
        map.put("bedType", param.RoomInfo.getRoomBedType());
        map.put("webFree", param.RoomInfo.getRoomGroupInfo().getNetworkInfo());
        map.put("breakfast", param.RoomInfo.getRoomGroupInfo().getBreakfastInfo());
        map.put("roomNum", param.RoomCount);
        map.put("roomPrice", String.valueOf(param.RoomInfo.PriceInfo.getAveragePrice()));
        // amount is the room's total price for RoomCount rooms, while roomPrice above is the
        // average price from PriceInfo.
        map.put("amount", String.valueOf(param.RoomInfo.getRoomTotalPrice(param.RoomCount)));
        map.put("checkIn", String.valueOf(DateFormat.format("yyyy-MM-dd", param.ArriveDate)));
        map.put("checkOut", String.valueOf(DateFormat.format("yyyy-MM-dd", param.LeaveDate)));
        // Both branches put the same four keys, so the map has the same shape either way. Status 1
        // means an invoice was requested and 2 means none was, with empty strings in place of its
        // details.
        if (param.IsNeedInvoice) {
            map.put("invoiceStatus", 1);
            map.put("title", param.CustomerInvoice.InvoiceTitle);
            map.put("invoiceType", param.CustomerInvoice.Type);
            map.put("invoiceAddress", param.CustomerInvoice.Address);
        } else {
            map.put("invoiceStatus", 2);
            map.put("title", "");
            map.put("invoiceType", "");
            map.put("invoiceAddress", "");
        }

        return map;
    }

    public static final void sendHotelOrderSuccessEvent(HotelOrderSubmitParam param, String orderid) {

    }
    /**
     * Copies every entry through String.valueOf, so a null value becomes the text "null" and
     * nested objects become their string form; a null input gives null.
     */
    private static final Map<String, String> jsonToHashMap(JSONObject param) {

        if (param == null) {
            return null;
        }

        Map<String, String> map = new HashMap<String, String>();

        for (Map.Entry<String, Object> entry : param.entrySet()) {
            map.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return map;
    }
    /**
     * Returns 1 for a logged-in user and 2 otherwise, matching the 1/2 convention used for
     * invoiceStatus.
     */
    private static final int getUserStatus() {
        return User.getInstance().isLogin()?1:2;
    }

}
