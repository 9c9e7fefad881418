/*
 * Saves and restores a snapshot of the hotel page the user was last on, in a private
 * SharedPreferences file with one key per field. saveLastPageAndData flattens a LastPageDataEntity
 * and its HotelInfoRequestParam into those keys, storing dates as epoch milliseconds.
 * getLastPageData rebuilds both objects from the same keys and may shift the stay dates against
 * the current time. removeLastPageAndData wipes the file. Saving and removing act only while User
 * reports a login; reading never checks login and falls back to defaults for absent keys.
 */
package com.velralio.hotel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.LastPageDataEntity;
import com.velralio.myelong.usermanager.User;

import java.util.Calendar;

/**
 * @name 上个页面以及数据的存取   PreferencesUtils
 */
public class HotelLastPagePreferencesUtils {

    public static final String TAG = "HotelLastPagePreferencesUtils";

    // 表名
    public static final String HOTEL_LASTPAGE_DATABASE_NAME = "saveLastPageAndData";


    /**
     * Keys inside the preference file; save and read must use the same constants, or restored
     * fields silently fall back to their defaults.
     */
    public static final String HOTEL_LASTPAGE_DATABASE_KEY_PAGENAME = "PageName";

    /**
     * Holds the card number of the user logged in at save time, stored as a long; a read returns
     * -1 when it is absent.
     */
    public static final String HOTEL_LASTPAGE_DATABASE_KEY_CARDNO = "CardNo";

    public static final String HOTEL_LASTPAGE_DATABASE_KEY_HOTELNAME = "HotelName";

    public static final String HOTEL_LASTPAGE_DATABASE_KEY_HOTELID = "HotelID";

    public static final String HOTEL_LASTPAGE_DATABASE_KEY_CITYID = "CityID";

    public static final String HOTEL_LASTPAGE_DATABASE_KEY_CITYNAME = "CityName";

    public static final String HOTEL_LASTPAGE_DATABASE_KEY_CHECKINDATE = "CheckInDate";

    public static final String HOTEL_LASTPAGE_DATABASE_KEY_CHECKOUTDATE = "CheckOutDate";

    public static final String HOTEL_LASTPAGE_DATABASE_KEY_COMMENTSCORE = "CommentScore";

    public static final String HOTEL_LASTPAGE_DATABASE_KEY_COMMENTDES = "CommentDes";

    public static final String HOTEL_LASTPAGE_DATABASE_KEY_PAGENAME_DETAIL = "HotelDetailsActivity";

    public static final String HOTEL_LASTPAGE_DATABASE_KEY_PAGENAME_BOOK = "HotelBookActivity";

    public static final String HOTEL_LASTPAGE_DATABASE_KEY_PAGENAME_FILLIN = "HotelOrderActivity";

    /**
     * Never returns null. Missing keys give empty strings, card number -1 and dates at epoch
     * millisecond 0, so a missing string cannot be told apart from a saved empty one.
     */
    public static LastPageDataEntity getLastPageData(Activity activity) {
        SharedPreferences preference = activity.getSharedPreferences(HOTEL_LASTPAGE_DATABASE_NAME,
                Context.MODE_PRIVATE);
        LastPageDataEntity dataEntity = new LastPageDataEntity();

        String pageName = preference.getString(HOTEL_LASTPAGE_DATABASE_KEY_PAGENAME, "");
        dataEntity.setPageName(pageName);
        long carNo = preference.getLong(HOTEL_LASTPAGE_DATABASE_KEY_CARDNO, -1);
        dataEntity.setCardNo(carNo);
        String hotelName = preference.getString(HOTEL_LASTPAGE_DATABASE_KEY_HOTELNAME, "");
        dataEntity.setHotelName(hotelName);
        String commentScore = preference.getString(HOTEL_LASTPAGE_DATABASE_KEY_COMMENTSCORE, "");
        dataEntity.setCommentScore(commentScore);
        String commentDes = preference.getString(HOTEL_LASTPAGE_DATABASE_KEY_COMMENTDES, "");
        dataEntity.setCommentDes(commentDes);

        // Hotel, city and dates go into a separate parameter object, matching how
        // saveLastPageAndData reads them through getRefreshParams.
        HotelInfoRequestParam refreshParams = new HotelInfoRequestParam();
        String hotelID = preference.getString(HOTEL_LASTPAGE_DATABASE_KEY_HOTELID, "");
        String cityID = preference.getString(HOTEL_LASTPAGE_DATABASE_KEY_CITYID, "");
        String cityName = preference.getString(HOTEL_LASTPAGE_DATABASE_KEY_CITYNAME, "");
        long checkInDateLong = preference.getLong(HOTEL_LASTPAGE_DATABASE_KEY_CHECKINDATE, 0);
        long checkOutDateLong = preference.getLong(HOTEL_LASTPAGE_DATABASE_KEY_CHECKOUTDATE, 0);
        refreshParams.HotelId = hotelID;
        refreshParams.CityID = cityID;
        refreshParams.CityName = cityName;
        Calendar now = DateTimeUtils.getCurrentDateTime();
        Calendar checkInDate = Calendar.getInstance();
        checkInDate.setTimeInMillis(checkInDateLong);
        Calendar checkOutDate = Calendar.getInstance();
        checkOutDate.setTimeInMillis(checkOutDateLong);
        // Only a result of 1 from compareCalendar(now, stored check-in) rewrites the dates; any
        // other result keeps both stored dates unchanged.
        int resultInDate = DateTimeUtils.compareCalendar(now, checkInDate);
        if (resultInDate == 1) {
            // Check-in becomes now. Check-out moves to one day after now when compareCalendar(now,
            // stored check-out) gives 0 or 1; otherwise the stored check-out stays. Example:
            // results of 1 for check-in and 0 for check-out give check-in = now and check-out =
            // getDateAdd(now, 1).
            int resultOutDate = DateTimeUtils.compareCalendar(now, checkOutDate);
            refreshParams.CheckInDate = now;
            if (resultOutDate == 0 || resultOutDate == 1) {
                Calendar outCalendar = DateTimeUtils.getDateAdd(now,1);
                refreshParams.CheckOutDate = outCalendar;
            } else {
                refreshParams.CheckOutDate = checkOutDate;
            }
        } else {
            refreshParams.CheckInDate = checkInDate;
            refreshParams.CheckOutDate = checkOutDate;
        }

        dataEntity.setRefreshParams(refreshParams);
        return dataEntity;
    }


    /**
     * Does nothing unless a user is logged in and both the entity and its refresh params are
     * non-null. The card number comes from the current User, not from the entity.
     */
    public static void saveLastPageAndData(Activity activity, LastPageDataEntity dataEntity) {
        if (!User.getInstance().isLogin() || dataEntity == null || dataEntity.getRefreshParams() == null) {
            return;
        }
        SharedPreferences preference = activity.getSharedPreferences(HOTEL_LASTPAGE_DATABASE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        HotelInfoRequestParam refreshParams = dataEntity.getRefreshParams();
        editor.putString(HOTEL_LASTPAGE_DATABASE_KEY_PAGENAME, dataEntity.getPageName());
        editor.putLong(HOTEL_LASTPAGE_DATABASE_KEY_CARDNO, User.getInstance().getCardNo());
        editor.putString(HOTEL_LASTPAGE_DATABASE_KEY_HOTELID, refreshParams.getHotelId());
        editor.putString(HOTEL_LASTPAGE_DATABASE_KEY_HOTELNAME, dataEntity.getHotelName());
        editor.putString(HOTEL_LASTPAGE_DATABASE_KEY_CITYID, refreshParams.CityID);
        editor.putString(HOTEL_LASTPAGE_DATABASE_KEY_CITYNAME, refreshParams.CityName);
        // A null check-in or check-out is saved as the current time, so both date keys are always
        // written by a save.
        long checkTime;
        if (refreshParams.CheckInDate != null) {
            checkTime = refreshParams.CheckInDate.getTimeInMillis();
        } else {
            checkTime = System.currentTimeMillis();
        }
        editor.putLong(HOTEL_LASTPAGE_DATABASE_KEY_CHECKINDATE, checkTime);
        long checkOutTime;
        if (refreshParams.CheckOutDate != null) {
            checkOutTime = refreshParams.CheckOutDate.getTimeInMillis();
        } else {
            checkOutTime = System.currentTimeMillis();
        }
        editor.putLong(HOTEL_LASTPAGE_DATABASE_KEY_CHECKOUTDATE, checkOutTime);
        editor.putString(HOTEL_LASTPAGE_DATABASE_KEY_COMMENTSCORE, dataEntity.getCommentScore());
        editor.putString(HOTEL_LASTPAGE_DATABASE_KEY_COMMENTDES, dataEntity.getCommentDes());
        // commit writes synchronously on the calling thread, so the values are stored when this
        // method returns.
        editor.commit();
    }


    /**
     * Clears every key in the file, not only those listed above. When no user is logged in, the
     * call does nothing and any saved snapshot stays.
     */
    public static void removeLastPageAndData(Activity activity) {
        if (User.getInstance().isLogin()) {
            SharedPreferences prefs = activity.getSharedPreferences(HOTEL_LASTPAGE_DATABASE_NAME,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.commit();
        }
    }
}
