/*
 * Keeps hotel filter choices (a price index range, five star flags, six service flags and a score
 * choice) and stores them in SharedPreferences as one pipe-separated string. toString writes the
 * fourteen fields in a fixed order and setDataByStr reads them back by the same positions, so both
 * must change together. The static helpers save, load and clear that string under one preferences
 * file and key. loadLazyConfig returns a new object on every call and falls back to the field
 * defaults when nothing is stored.
 */
package com.velralio.hotel.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velralio.hotel.activity.HotelLazySettingActivity;
import com.velralio.hotel.utils.StringUtils;

public class LazyConfigure {

    /********************* 存放偏好设置的 SharedPreferences *****************************************/

    private static String SP_TITLE          = "LazyConfigure";
    private static String SP_TAG            = "LazyConfigureString";

    public static int     INDEX_CANCEL      = 0;
    public static int     INDEX_CONFIRM     = 1;
    public static int     INDEX_BREAKFAST   = 2;
    public static int     INDEX_BREAKFAST_NO = 3;
    public static int     INDEX_BED_BIG     = 4;
    public static int     INDEX_BED_TWO     = 5;

    /**
     * Price range held as indices; maxindex defaults to
     * HotelLazySettingActivity.LAZY_PRICE_INDEX_HIGH.
     */
    private int           minindex          = 0;
    private int           maxindex          = HotelLazySettingActivity.LAZY_PRICE_INDEX_HIGH;

    /**
     * By default only the first star flag is on, no services are on, and scoreState is -1, outside
     * the 0 to 3 range that setScoreState(TextView[]) writes.
     */
    private boolean[]     starState         = { true, false, false, false, false };
    private boolean[]     serviceState      = { false, false, false, false, false, false };
    private int           scoreState        = -1;

    /**
     * Parses the toString format by position: fields 0 and 1 are the indices, 2 to 6 the star
     * flags, 7 to 12 the service flags and 13 the score. Any failure, such as a non-numeric index
     * or fewer than 14 fields, returns false, but fields assigned before the failure keep their
     * new values. Boolean.valueOf yields true only for "true" in any letter case, so other text
     * reads as false.
     */
    public boolean setDataByStr(String info) {
        boolean result = true;
        try {
            // A null info throws here and is caught like any other parse error.
            String[] data = info.split("\\|");
            this.minindex = Integer.valueOf(data[0]);
            this.maxindex = Integer.valueOf(data[1]);

            for (int i = 0; i < starState.length; i++) {
                starState[i] = Boolean.valueOf(data[i + 2]);
            }

            for (int i = 0; i < serviceState.length; i++) {
                serviceState[i] = Boolean.valueOf(data[i + 7]);
            }
            this.scoreState = Integer.valueOf(data[13]);

        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }

        return result;
    }

    public int getMinindex() {
        return minindex;
    }

    public void setMinindex(int minindex) {
        this.minindex = minindex;
    }

    public int getMaxindex() {
        return maxindex;
    }

    public void setMaxindex(int maxindex) {
        this.maxindex = maxindex;
    }

    public boolean[] getStarState() {
        return starState;
    }

    /**
     * Stores the given array, not a copy; toString reads indexes 0 to 4, so the array needs at
     * least five entries.
     */
    public void setStarState(boolean[] starstate) {
        this.starState = starstate;
    }

    /**
     * Copies each view's selected state; the array must have at most five entries, and flags
     * beyond its length keep their old values.
     */
    public void setStarState(TextView[] starsinfo) {
        for (int i = 0; i < starsinfo.length; i++)
            this.starState[i] = starsinfo[i].isSelected();
    }

    public boolean[] getServiceState() {
        return serviceState;
    }

    /**
     * Stores the given array, not a copy; toString reads indexes 0 to 5, so the array needs at
     * least six entries.
     */
    public void setServiceState(boolean[] servicestate) {
        this.serviceState = servicestate;
    }

    public void setServiceState(CheckBox[] serviceinfo) {
        for (int i = 0; i < serviceinfo.length; i++)
            this.serviceState[i] = serviceinfo[i].isChecked();
    }

    public int getScoreState() {
        return scoreState;
    }

    public void setScoreState(int scorestate) {
        this.scoreState = scorestate;
    }

    /**
     * Takes the first selected view among the first four; if none is selected, scoreState stays
     * unchanged. For example, views 0 and 2 selected give 0.
     */
    public void setScoreState(TextView[] scoreState) {
        for (int i = 0; i < 4; i++) {
            if (scoreState[i].isSelected()) {
                this.scoreState = i;
                break;
            }

        }
    }

    @Override
    public String toString() {
        // With the defaults and maxindex m this gives
        // "0|m|true|false|false|false|false|false|false|false|false|false|false|-1", which is
        // fourteen fields.
        StringBuilder res = new StringBuilder();
        res.append(minindex).append("|").append(maxindex).append("|").append(starState[0])
                .append("|").append(starState[1]).append("|").append(starState[2]).append("|")
                .append(starState[3]).append("|").append(starState[4]).append("|")
                .append(serviceState[0]).append("|").append(serviceState[1]).append("|")
                .append(serviceState[2]).append("|").append(serviceState[3]).append("|")
                .append(serviceState[4]).append("|").append(serviceState[5]).append("|")
                .append(scoreState);

        return res.toString();
    }

    public static boolean saveLazyConfig(Context cxt, LazyConfigure lc) {
        // A null configuration is not saved and returns false.
        if (lc == null)
            return false;
        return saveLazyConfigString(cxt, lc.toString());
    }

    public static boolean saveLazyConfigString(Context context, String letyCon) {
        // Empty strings are refused, so an empty value is written only by clearLazyConfigString.
        // apply() writes to disk asynchronously, so true means the edit was queued, not that it is
        // on disk.
        if (!StringUtils.isEmpty(letyCon)) {
            SharedPreferences preferences = context.getSharedPreferences(SP_TITLE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(SP_TAG, letyCon);
            editor.apply();
            return true;
        } else
            return false;

    }

    /**
     * Stored text that fails to parse still yields an object, possibly partly filled, because the
     * parse result is ignored.
     */
    public static LazyConfigure loadLazyConfig(Context cxt) {
        String s = loadLazyConfigString(cxt);
        LazyConfigure lc = new LazyConfigure();
        if (StringUtils.isNotEmpty(s))
            lc.setDataByStr(s);
        return lc;
    }

    public static String loadLazyConfigString(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SP_TITLE, Context.MODE_PRIVATE);
        return preferences.getString(SP_TAG, "");
    }

    public static void clearLazyConfigString(Context cxt) {
        SharedPreferences spf = cxt.getSharedPreferences(SP_TITLE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        // Stores an empty string rather than removing the key; loadLazyConfig treats that the same
        // as nothing stored.
        editor.putString(SP_TAG, "");
        editor.apply();
    }

}
