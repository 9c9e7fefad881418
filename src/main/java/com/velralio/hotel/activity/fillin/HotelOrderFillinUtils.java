/*
 * Static helpers behind the hotel order fill-in screen: deciding from a Room whether a guarantee
 * is needed and which guarantee money type applies, picking the latest-arrival rule, choosing and
 * starting payment screens, and preparing location and distance values. Guarantee checks branch on
 * the global HotelConstants.isNewVouchDeal flag. When it is set they read the room's
 * HoldingTimeOptions, RoomOptions and VouchResult; otherwise they read its VouchSet. isNeedVouch
 * combines isTimeVouch and isRoomCountVouch, and getLatestArriveTimeRuleType reuses
 * isRoomCountVouch. The customer-location helper formats coordinates with getLocationString and
 * parses the text back into doubles; nothing is kept between calls.
 */
package com.velralio.hotel.activity.fillin;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.android.hotel.R;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.activity.payment.BookingHotelPaymentCounter;
import com.velralio.hotel.activity.payment.PreHotelPaymengCounterImpl;
import com.velralio.hotel.activity.payment.PreHotelPaymengFlashLive;
import com.velralio.hotel.activity.payment.PreHotelPaymengFlashLiveGuarantee;
import com.velralio.hotel.activity.payment.PreHotelPaymengXYZ;
import com.velralio.hotel.activity.payment.VouchHotelPaymengCounterImpl;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.entity.GPSPoint;
import com.velralio.hotel.entity.HoldingTimeItem;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.LatAndLonInfo;
import com.velralio.hotel.entity.ProductDayPriceInfo;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomOption;
import com.velralio.hotel.entity.VouchResult;
import com.velralio.hotel.entity.VouchSet;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.utils.BDLocationManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class HotelOrderFillinUtils {

    /**
     * Returns the decimal text of the absolute value of one random long, drawn from a Random
     * created on each call.
     */
    public static String generateTraceId() {

        long now = System.currentTimeMillis();
        Random r = new Random();
        long random = Math.abs(r.nextLong());
        return Long.toString(random);
    }

    public static View.OnClickListener getCallListener(
            final HotelOrderActivity parent, final String telNumber) {
        // The listener captures the activity and number, so every click dials that same number
        // through HotelUtils.callServerPhone.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HotelUtils.callServerPhone(parent, telNumber);
            }
        };
    }

    // 获取拨打电话提示信息
    public static void getCallPhoneDialog(final HotelOrderActivity parent, int messageID,
            final boolean isClosePage) {
        String errorMessage = parent.getString(messageID);
        DialogUtils.showConfirmDialog(parent, null, errorMessage, R.string.cancel_button,
                R.string.tel, false, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only a BUTTON_NEGATIVE result dials the number held in the R.string.tel
                        // resource; any other button goes straight to the shared closing steps
                        // below.
                        switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                // 拨打电话
                                HotelUtils.callServerPhone(parent, parent.getString(R.string.tel));
                                break;

                            default:
                                break;
                        }
                        // Leaving the page happens whichever button was pressed, and it runs
                        // before the dialog is dismissed.
                        if (isClosePage) {
                            parent.backPage();
                        }
                        dialog.dismiss();
                    }
                });
    }

    public static boolean isSpecialArea(String cityName) {
        boolean isSpecialArea = false;
        // Matching is by substring, so a longer name containing a listed city still counts; a null
        // or empty cityName never matches and gives false.
        for (int k = 0; k < HotelConstants.specialCityNames.length; k++) {
            if (!HotelUtils.isEmptyString(cityName)
                    && cityName.contains(HotelConstants.specialCityNames[k])) {
                isSpecialArea = true;
                break;
            }
        }
        return isSpecialArea;
    }

    public static void setDividerHeight(ViewGroup namesLayout, View dividerLayout, Context context) {
        if (namesLayout != null && dividerLayout != null) {
            // Passing 0 for both specs measures with UNSPECIFIED, giving the unconstrained size
            // even before the layout has been laid out.
            namesLayout.measure(0, 0);
            // The divider is made 16dp shorter than the names block; e.g. a 120px block at density
            // 2 gives 120 - 32 = 88px. A zero or negative result leaves the existing params
            // untouched.
            int rightDividerHeight = namesLayout.getMeasuredHeight()
                    - HotelUtils.dip2px(context, 16);
            ViewGroup.LayoutParams rightDividerParams = dividerLayout.getLayoutParams();
            if (rightDividerParams != null) {
                if (rightDividerHeight > 0) {
                    rightDividerParams.height = rightDividerHeight;
                    rightDividerParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    dividerLayout.setLayoutParams(rightDividerParams);
                }
            }
        }
    }

    // 根据所传房间下标和选择的日期下标（只针对入住时间担保）
    public static boolean isTimeVouch(Room roomInfo, int selectedArriveTimeIndex) {
        // Prepaid rooms and rooms not showing holding times never count as time-guaranteed; the
        // result also stays false for any out-of-range index.
        boolean isTimeVouch = false;
        if (roomInfo != null && !roomInfo.isPrepayRoom() && roomInfo.isShowHoldingTime()) {
            if (HotelConstants.isNewVouchDeal) {
                List<HoldingTimeItem> showTimes = roomInfo.HoldingTimeOptions;
                if (isShowHoldingTime(roomInfo)) {
                    // 针对一个可订时间有必须担保
                    if (showTimes.size() == 1 && showTimes.get(0) != null
                            && showTimes.get(0).isOnlyRightNowArray()) {
                        HoldingTimeItem showTime = showTimes.get(0);
                        if (showTime != null) {
                            isTimeVouch = showTime.NeedVouch;
                        }
                    } else {
                        // Otherwise the index must lie in 0..size-1; outside that range the answer
                        // is false rather than an exception.
                        if (selectedArriveTimeIndex >= 0
                                && selectedArriveTimeIndex <= showTimes.size() - 1) {
                            HoldingTimeItem showTime = showTimes.get(selectedArriveTimeIndex);
                            if (showTime != null) {
                                isTimeVouch = showTime.NeedVouch;
                            }
                        }
                    }
                }
            } else {
                VouchSet vouchSet = roomInfo.vouchSet;
                // In the VouchSet mode the per-time flags are consulted only when the room
                // declares arrival-time guarantees.
                if (vouchSet != null && vouchSet.IsArriveTimeVouch) {
                    List<HoldingTimeItem> showTimes = roomInfo.HoldingTimeOptions;
                    if (showTimes != null && showTimes.size() > 0 && selectedArriveTimeIndex >= 0
                            && selectedArriveTimeIndex <= showTimes.size() - 1) {

                        HoldingTimeItem showTime = showTimes.get(selectedArriveTimeIndex);
                        if (showTime != null) {
                            isTimeVouch = showTime.NeedVouch;
                        }
                    }
                }
            }
        }
        return isTimeVouch;
    }

    // 根据房间数和房间的索引获取是否需要担保
    public static boolean isRoomCountVouch(Room roomInfo, int roomCount, int roomIndex) {
        // roomCount is used only in the VouchSet mode and roomIndex only in the new mode.
        boolean isRoomCoutnVouch = false;
        // roomIndex(所选房间的下标); int roomCount(房间数)
        if (roomInfo != null && !roomInfo.isPrepayRoom()) {
            if (HotelConstants.isNewVouchDeal) {
                // Bit 3 of the vouch type must be set before the per-option flag at roomIndex is
                // read; a missing VouchResult or out-of-range index gives false.
                if (roomInfo.getVouchResult() != null
                        && (roomInfo.getVouchResult().getVouchTypeBit(3) == 1)) {
                    List<RoomOption> roomOptions = roomInfo.getRoomOptions();
                    if (roomOptions != null && roomOptions.size() > 0 && roomIndex >= 0
                            && roomIndex < roomOptions.size()) {
                        RoomOption option = roomInfo.getRoomOptions().get(roomIndex);
                        if (option != null) {
                            isRoomCoutnVouch = option.isNeedVouch();
                        }
                    }
                }
            } else {
                VouchSet vouchSet = roomInfo.vouchSet;
                if (vouchSet != null && vouchSet.IsRoomCountVouch) {
                    // Threshold check: with vouchSet.RoomCount 3, booking 3 or more rooms gives
                    // true and 2 gives false.
                    if (roomCount >= 0 && roomCount >= vouchSet.RoomCount) {
                        isRoomCoutnVouch = true;
                    }
                }
            }
        }
        return isRoomCoutnVouch;
    }

    /**
     * 是否需要担保
     *
     * @param roomInfo                  房间信息
     * @param selectedArriveTimeIndex   所传房间下标和选择的日期下标
     * @param roomCount                 房间count
     * @param roomIndex                 roomIndex(所选房间的下标)
     */
    public static boolean isNeedVouch(Room roomInfo, int selectedArriveTimeIndex, int roomCount,
            int roomIndex) {
        // In the new mode roomInfo must not be null, and prepaid rooms are not filtered out there,
        // unlike the VouchSet mode.
        boolean isNeed = false;
        if (HotelConstants.isNewVouchDeal) {
            List<HoldingTimeItem> showTimes = roomInfo.HoldingTimeOptions;
            // The selected holding time's vouch state wins when times are shown and the index is
            // valid; otherwise the room-level VouchResult decides, and with neither the result is
            // false.
            if (roomInfo.isShowHoldingTime() && showTimes != null && showTimes.size() > 0
                    && selectedArriveTimeIndex >= 0
                    && selectedArriveTimeIndex <= showTimes.size() - 1) {
                HoldingTimeItem showTime = showTimes.get(selectedArriveTimeIndex);
                if (showTime != null) {
                    isNeed = showTime.isVouchState();
                }
            } else if (roomInfo.getVouchResult() != null) {
                isNeed = roomInfo.getVouchResult().isNeedVouch();
            }
        } else {
            if (roomInfo != null && !roomInfo.isPrepayRoom()) {
                VouchSet vouchSet = roomInfo.vouchSet;
                if (vouchSet != null) {
                    boolean isTimeVouch = isTimeVouch(roomInfo, selectedArriveTimeIndex);
                    boolean isRoomCountVouch = isRoomCountVouch(roomInfo, roomCount, roomIndex);

                    // In the VouchSet mode any one of unconditional, room-count or arrival-time
                    // guarantee is enough; a room without a VouchSet is never guaranteed.
                    if (roomInfo.isNoContidionVouch() || isRoomCountVouch || isTimeVouch) {
                        isNeed = true;
                    }
                }
            }
        }
        return isNeed;
    }

    public static boolean isShowHoldingTime(Room roomInfo) {

        // roomInfo must be non-null; true only when the flag is set and at least one option
        // exists.
        return (roomInfo.isShowHoldingTime() && roomInfo.HoldingTimeOptions != null && !roomInfo.HoldingTimeOptions
                .isEmpty());
    }

    public static HoldingTimeItem getArriveTimeAB(List<HoldingTimeItem> todayHoldingTime) {

        // A fresh blank item is the fallback, so callers never get null: the first option with
        // IsDefault set wins, and a null, empty or default-less list yields the blank item.
        HoldingTimeItem tiemItem = new HoldingTimeItem();
        if (!timeOptionsIsEmpty(todayHoldingTime)) {
            for (int i = 0; i < todayHoldingTime.size(); i++) {
                HoldingTimeItem tempItem = todayHoldingTime.get(i);
                if (tempItem != null && tempItem.IsDefault) {
                    tiemItem = tempItem;
                    break;
                }
            }
        }
        return tiemItem;
    }

    public static boolean timeOptionsIsEmpty(List<HoldingTimeItem> timeOptions) {
        return (timeOptions == null || timeOptions.size() == 0);
    }

    // 获取最晚到店时间规则
    public static int getLatestArriveTimeRuleType(HotelOrderSubmitParam param, boolean isNowConfirm, int roomCount, int roomIndex) {
        // Returns 0 when no rule applies, 1 for a same-day, immediately confirmed, guaranteed or
        // prepaid booking whose room has a time limit, and 2 for the same case without one.
        boolean timeOfToday = false;
        //到店时间
        if (HotelUtils.compareDate(param.ArriveDate, CalendarUtils.getCalendarInstance()) == 0) {//今天
            timeOfToday = true;
        }
        boolean isNoConditionVouch = false;
        boolean isRoomCountVouch = false;
        if (HotelConstants.isNewVouchDeal) {
            // When a new-mode room has no VouchResult both guarantee flags stay false, leaving
            // only the prepaid check to satisfy the product condition.
            VouchResult vouchResult = param.RoomInfo.getVouchResult();
            if (vouchResult != null) {
                isNoConditionVouch = (vouchResult.getVouchTypeBit(4) == 1 ? true : false);
                isRoomCountVouch = isRoomCountVouch(param.RoomInfo, roomCount, roomIndex);
            }
        } else {
            isNoConditionVouch = param.RoomInfo.isNoContidionVouch();
            isRoomCountVouch = isRoomCountVouch(param.RoomInfo, roomCount, roomIndex);
        }
        boolean procuctTypeSatisfy; //客人满足担保，就视为是满足到店担保的商品类型
        if (param.RoomInfo.isPrepayRoom() || isNoConditionVouch || isRoomCountVouch) {
            procuctTypeSatisfy = true;
        } else {
            procuctTypeSatisfy = false;
        }
        int type = 0;
        // All four conditions must hold; e.g. a guaranteed room arriving tomorrow gets 0 even with
        // immediate confirmation.
        if (param.RoomInfo.TimeOptionsSwitchForBookToday && timeOfToday && procuctTypeSatisfy && isNowConfirm) {
            if (!StringUtils.isEmpty(param.RoomInfo.getTimeLimit())) {//当天，即时确认，且有最晚到店时间
                type = 1;
            } else {
                type = 2;//当天，即时确认，且没有最晚到店时间
            }
        }
        return type;
    }

    public static int getVouchMoneyType(Room roomInfo, int selectedArriveTimeIndex) {
        // Zero is returned for a null room or when no source supplies a value.
        int vouchMoneyType = 0;
        if (roomInfo != null) {
            if (HotelConstants.isNewVouchDeal) {
                List<HoldingTimeItem> HoldingTimeOptions = roomInfo.HoldingTimeOptions;
                // Same precedence as isNeedVouch: the selected holding time first, then the
                // room-level VouchResult; the old mode reads VouchSet.VouchMoneyType directly.
                if (roomInfo.isShowHoldingTime() && HoldingTimeOptions != null
                        && HoldingTimeOptions.size() > 0 && selectedArriveTimeIndex >= 0
                        && selectedArriveTimeIndex < HoldingTimeOptions.size()) {
                    HoldingTimeItem timeItem = HoldingTimeOptions.get(selectedArriveTimeIndex);
                    if (timeItem != null) {
                        vouchMoneyType = timeItem.getVouchMoneyType();
                    }
                } else {
                    if (roomInfo.getVouchResult() != null) {
                        vouchMoneyType = roomInfo.getVouchResult().getVouchMoneyType();
                    }
                }
            } else {
                if (roomInfo.vouchSet != null) {
                    vouchMoneyType = roomInfo.vouchSet.VouchMoneyType;
                }
            }
        }

        return vouchMoneyType;
    }

    public static Intent getPaymentIntent(Activity parent, int type, boolean isPrepay,
            boolean isBookingProduct, String payType) {
        Intent intent;
        // Types 1 and 2 are checked first and override isBookingProduct; type 1 sends the payType
        // argument as the channelId extra while the payType extra is fixed to 3.
        if (type == 1) {
            intent = new Intent(parent, PreHotelPaymengXYZ.class);
            intent.putExtra("payType", 3);
            intent.putExtra("channelId", payType);
        } else if (type == 2) {
            // e.g. type 2 with isPrepay false opens PreHotelPaymengFlashLiveGuarantee.
            if (isPrepay) {
                intent = new Intent(parent, PreHotelPaymengFlashLive.class);
            } else {
                intent = new Intent(parent, PreHotelPaymengFlashLiveGuarantee.class);
            }
        } else {
            // Any other type opens the booking counter for booking products, else the prepay or
            // guarantee counter chosen by isPrepay.
            if (isBookingProduct) {
                intent = new Intent(parent, BookingHotelPaymentCounter.class);
            } else {
                intent = new Intent(parent,
                        isPrepay ? PreHotelPaymengCounterImpl.class : VouchHotelPaymengCounterImpl.class);
            }
        }
        return intent;
    }

    public static String getBreakfastDescByNum(Room roomInfo) {
        // Only the first day price is read, giving labels for no breakfast, single, double, or
        // three and more. A missing list, a null first entry or no breakfast flag keeps the
        // no-breakfast label, as does a flagged count of 0 or less.
        String breakFast = "不含早";
        if (roomInfo.DayPrices != null && roomInfo.DayPrices.size() > 0) {
            ProductDayPriceInfo dayPrice = roomInfo.DayPrices.get(0);
            if (dayPrice != null) {
                if (dayPrice.isHasBreakFast()) {
                    if (dayPrice.getBreakFastNumber() <= 0) {
                        breakFast = "不含早";
                    } else if (dayPrice.getBreakFastNumber() == 1) {
                        breakFast = "含单早";
                    } else if (dayPrice.getBreakFastNumber() == 2) {
                        breakFast = "含双早";
                    } else if (dayPrice.getBreakFastNumber() >= 3) {
                        breakFast = "含三早及以上";
                    }
                }
            }

        }
        return breakFast;
    }


    public static GPSPoint getCustomerLoncationPoint(String currentcityName) {
        boolean m_isHangKongOrMacao = false;
        if (!TextUtils.isEmpty(currentcityName)) {

            // Same substring test as isSpecialArea; the resulting flag is passed into the
            // Baidu-to-GPS conversion of BDLocationManager's current location.
            for (String city : HotelConstants.specialCityNames) {
                if (currentcityName.contains(city)) {
                    m_isHangKongOrMacao = true;
                    break;
                }
            }

        }
        GPSPoint currentLocation = HotelUtils.convertBaidu2GPS(BDLocationManager.getInstance().getCurrentLocation(), m_isHangKongOrMacao);
        return currentLocation;
    }

    public static String getDistance4CustomerAndHotel(GPSPoint currentLocation, String currentcityName, String hotelCityName, double hotelLon, double hotelLat) {
        String dis = "";
        // A distance is produced only when both city names are non-empty and equal; otherwise, or
        // without a location, the result is the empty string.
        if (!HotelUtils.isEmptyString(currentcityName) && !HotelUtils.isEmptyString(hotelCityName)
                && currentcityName.equals(hotelCityName)) {
            if (currentLocation != null) {
                // The calcDistance result is multiplied by 1000 and rounded to a whole number;
                // e.g. 1.2346 becomes 1234.6 and then "1235".
                double distance = HotelUtils.calcDistance(hotelLon, hotelLat,
                        currentLocation.getLongitude(),
                        currentLocation.getLatitude()) * 1000;
                dis = String.valueOf(Math.round(distance));
            }
        }
        return dis;
    }

    public static LatAndLonInfo getCustomerLocation(GPSPoint currentLocation) {
        LatAndLonInfo locationInfo = new LatAndLonInfo();
        // Location type 2 is set even when no location is given, in which case latitude and
        // longitude keep whatever defaults LatAndLonInfo has.
        locationInfo.setLocationType(2);

        if (currentLocation != null) {

            double lat_Location = currentLocation.getLatitude();

            // Latitudes at or beyond ±100 are replaced with 0 before formatting, as are longitudes
            // at or beyond ±1000 further down.
            if (lat_Location <= -100 || lat_Location >= 100) {
                lat_Location = 0;
            }

            // Round-tripping through getLocationString keeps six decimals; e.g. 31.23456789
            // becomes "31.234568" and is parsed back as 31.234568. A parse failure only prints the
            // stack trace and leaves that coordinate unset.
            String latStr = getLocationString(lat_Location);
            try {
                double lat = Double.valueOf(latStr);
                locationInfo.setLatitude(lat);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            double lon_Location = currentLocation.getLongitude();

            if (lon_Location <= -1000 || lon_Location >= 1000) {
                lon_Location = 0;
            }
            String lonStr = getLocationString(lon_Location);
            try {
                double lon = Double.valueOf(lonStr);
                locationInfo.setLongtitude(lon);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        return locationInfo;


    }

    public static LatAndLonInfo getHotelLocation(double hotelLon, double hotelLat) {
        LatAndLonInfo hotelLocationInfo = new LatAndLonInfo();
        // Coordinates are stored as given, without the range checks or rounding applied to the
        // customer location.
        hotelLocationInfo.setLocationType(2);
        hotelLocationInfo.setLatitude(hotelLat);
        hotelLocationInfo.setLongtitude(hotelLon);

        return hotelLocationInfo;
    }

    public static void startPayment(Activity context, double totalPrice, String tradeToken, String notifyUrl, int businessType, long orderno, String name, String phoneNum, String address, boolean isCanBack, String backConfirmContent, int requestCode) {

        try {
            Intent intent = null;

            // The business type selects the plugin route: 1005, 1001, 1034, 1035 and 1036 each map
            // to one RouteConfig entry. Any other value leaves intent null, so the first putExtra
            // throws, the catch logs it under the gotopay tag and no screen opens.
            if (businessType == 1005) {
                intent = Mantis.getPluginIntent(context, RouteConfig.PreHotelPaymengCounterImpl.getPackageName(), RouteConfig.PreHotelPaymengCounterImpl.getAction());
            } else if (businessType == 1001) {
                intent = Mantis.getPluginIntent(context, RouteConfig.VouchHotelPaymengCounterImpl.getPackageName(), RouteConfig.VouchHotelPaymengCounterImpl.getAction());
            } else if (businessType == 1034) {
                intent = Mantis.getPluginIntent(context, RouteConfig.PreHotelPaymengXYZ.getPackageName(), RouteConfig.PreHotelPaymengXYZ.getAction());
            } else if (businessType == 1035) {
                intent = Mantis.getPluginIntent(context, RouteConfig.PreHotelPaymengFlashLive.getPackageName(), RouteConfig.PreHotelPaymengFlashLive.getAction());
            } else if (businessType == 1036) {
                intent = Mantis.getPluginIntent(context, RouteConfig.PreHotelPaymengFlashLiveGuarantee.getPackageName(), RouteConfig.PreHotelPaymengFlashLiveGuarantee.getAction());
            }
            // The order number is passed as text and also embedded in the product name; the desc
            // extras describe the paper-invoice mailing fee with the recipient's name, phone and
            // address.
            intent.putExtra("orderId", String.valueOf(orderno));
            intent.putExtra("totalPrice", totalPrice);
            intent.putExtra("weiXinProductName", "示例酒店（酒店订单ID：" + String.valueOf(orderno) + ")");
            intent.putExtra("tradeToken", tradeToken);
            intent.putExtra("notifyUrl", notifyUrl);
            intent.putExtra("backConfirmContent", backConfirmContent);
            intent.putExtra("isCanback", isCanBack);
            intent.putExtra("descTitle", "纸质发票邮寄费");
            intent.putExtra("descSubhead", "收件人：" + name + " " + phoneNum);
            intent.putExtra("descInfo", "收件人地址：" + address);
            intent.putExtra("isShowHotelOrderDetail", false);

            // The outcome comes back to the calling activity's onActivityResult under requestCode.
            context.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            LogWriter.logException("--gotopay--", null, e);
        }

    }

    /**
     * 把从定位获取到的经纬度小数格式化
     */
    public static String getLocationString(double num) {
        // Locale.US symbols keep the decimal point as '.', which the Double.valueOf parse in
        // getCustomerLocation relies on; grouping off keeps separators out of large values. The
        // pattern prints exactly six decimals and at least one integer digit, rounding half-even
        // by default.
        DecimalFormat df = new DecimalFormat("#0.000000", new DecimalFormatSymbols(Locale.US));
        df.setGroupingUsed(false);
        String result = df.format(num);

        // Whole numbers are shortened, e.g. 0 formats as "0.000000" and returns "0.0", while 12.5
        // stays "12.500000".
        if (result.endsWith(".000000")) {
            result = result.replace(".000000", ".0");
        }
        return result;
    }
}
