/*
 * Slides a calendar panel up so the user can choose a check-in and check-out day, then hands the
 * choice back to the calling screen. onCreate______inner reads a HotelDatepickerParam from the
 * intent, fixes the first selectable day and fills the header through the setup methods. It then
 * configures DatePickerView and loads rest/work-day marks (from a three-day cache or the network)
 * and holiday names (from a cache file) in the background. DatePickerView calls back into
 * onDatePicked and onDateRangePicked, which update checkinDate/checkoutDate and rerun the same
 * setup methods. Confirming writes the dates back in the encoding they arrived in and slides the
 * panel out before finishing.
 */
package com.velralio.hotel.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.Utils;
import com.velralio.hotel.utils.HotelUtils;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.entity.GetStatutoryHoliday;
import com.velralio.hotel.entity.HolidayDatesAndNames;
import com.velralio.hotel.entity.HotelDatepickerParam;
import com.velralio.hotel.entity.ReqHoliday;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.hotel.ui.calendar.DatePickerView;
import com.velralio.hotel.ui.calendar.HolidayEntity;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelMVTTools;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * 酒店新版日历页面
 */
public class HotelDatePickerNewActivity extends BaseVolleyActivity<IResponse<?>> implements DatePickerView.OnDatePickerListener {

    private TextView mTvCheckinDate;
    private TextView mTvCheckoutDate;
    private TextView mTvCheckinWeekday;
    private TextView mTvCheckoutWeekday;
    private TextView mTvTotalNight;
    private TextView mTvCheckoutPickerHint;
    private DatePickerView mDatePickerView;
    private Button mBtnSure;
    private LinearLayout mLlCalendar;
    private View mProgressBar;
    private TextView mMorningTimeView;
    private ImageView mCheckinTag;
    private ImageView mCheckoutTag;

    /**
     * First selectable day. It is set once in onCreate______inner and cloned by initDatePickerView
     * and handleHolidayList, so both must run after it is assigned.
     */
    private Calendar startDate;
    /**
     * Current selection. A non-null checkinDate with a null checkoutDate means only the first tap
     * has been made, and the setup methods render that half-picked state.
     */
    private Calendar checkinDate;
    private Calendar checkoutDate;
    /**
     * When true, the picker is told the user entered by tapping the check-out field; the flag is
     * passed straight to setRangePickerParams.
     */
    private boolean pickerFromCheckout;//是否从离店点击进入

    /**
     * Preferences file that holds holidayDesSaveTime, the timestamp used by getHolidayDes to
     * decide whether the rest/work-day cache is fresh.
     */
    private final String SP_FILENAME = "homepage";
    private SharedPreferences preferences;
    /**
     * Months beyond the start month that stay selectable. The same span bounds the holiday-name
     * filter in handleHolidayList.
     */
    public static final int RANGE_MONTH = 5;//日历的范围

    public void onCreate______inner(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HotelDatepickerParam params = null;
        try {
            // The caller encodes the parameter in one of two ways. With extra_indexfrom it is a
            // JSON string decoded by Gson; otherwise it is a Serializable. onClick writes the
            // result back in the matching form, so these two branches must stay in step.
            if (getIntent().getBooleanExtra("extra_indexfrom", false)) {
                String stringExtra = getIntent().getStringExtra("HotelDatepickerParam");
                if (!TextUtils.isEmpty(stringExtra)) {
                    Gson gson = new Gson();
                    params = gson.fromJson(stringExtra, HotelDatepickerParam.class);
                }
            } else {
                params = (HotelDatepickerParam) getIntent().getSerializableExtra("HotelDatepickerParam");
            }
        } catch (Exception e) {
            // A parameter that cannot be read closes the screen through the slide-out animation
            // instead of showing an empty calendar.
            LogWriter.logException("WHB", 0, e);
            back();
            return;
        }
        if (params == null) {
            back();
            return;
        } else {
            if (params.checkInDate != null) {
                // Incoming dates are moved to the UTC+8 zone, so the day fields read by the header
                // and the range check are in that zone.
                params.checkInDate.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            }
            if (params.checkOutDate != null) {
                params.checkOutDate.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            }
        }
        // 是否为今天凌晨(0点~6点)
        if (isMorningTime()) {
            startDate = DateTimeUtils.getCurrentDateTimeForMorning();
        } else {
            startDate = DateTimeUtils.getCurrentDateTime();
        }

        checkinDate = params.checkInDate;
        checkoutDate = params.checkOutDate;
        pickerFromCheckout = params.pickerFromCheckout;
        // The header fill runs before initDatePickerView. The picker only gets its range, and
        // starts calling back, after the header already reflects the incoming dates.
        setupCheckinDate();
        setupCheckoutDate();
        setupTotalNight();
        setupButton();
        initDatePickerView();
        //初始化节假日描述
        getHolidayDes();
        handleHolidayList();
    }

    protected void onResume______impl() {
        super.onResume();
        HotelMVTTools.MVTCountlyShowEvent("calenderPage", "hotel");
    }

    private void initDatePickerView() {
        // 设置可以选择的起始结束日期
        Calendar availableStartCalendar = (Calendar) startDate.clone();

        Calendar availableEndCalendar = (Calendar) startDate.clone();
        availableEndCalendar.add(Calendar.MONTH, RANGE_MONTH);
        // Pushes the end to the last day of the month RANGE_MONTH months later. For a start of 15
        // March, adding 5 months gives 15 August, which becomes 31 August. For 31 January, add
        // clamps to 30 June and the day stays 30.
        availableEndCalendar.set(Calendar.DAY_OF_MONTH, CalendarUtils.getDaysInMonth(availableEndCalendar.get(Calendar.YEAR), availableEndCalendar.get(Calendar.MONTH)));

        // 入住日期清除标签
        String checkinTag = "入住";
        // 离店日期清除标签
        String checkoutTag = "离店";
        // 入住日期默认选中日期
        Calendar defaultCheckinDate = checkinDate == null ? null : (Calendar) checkinDate.clone();
        // 离店日期默认选中日期
        Calendar defaultCheckoutDate = checkoutDate == null ? null : (Calendar) checkoutDate.clone();

        // If either incoming date is missing or outside the selectable window, the default becomes
        // the first selectable day plus one night. A null date also fails the check, so a
        // half-filled parameter falls back as well.
        if (!(betweenStartEndDay(defaultCheckinDate, availableStartCalendar, availableEndCalendar) && betweenStartEndDay(defaultCheckoutDate, availableStartCalendar, availableEndCalendar))) {
            defaultCheckinDate = (Calendar) availableStartCalendar.clone();
            defaultCheckoutDate = (Calendar) availableStartCalendar.clone();
            defaultCheckoutDate.add(Calendar.DAY_OF_MONTH, 1);
        }

        // 设置日历范围
        mDatePickerView.setRangePickerParams(pickerFromCheckout, availableStartCalendar, availableEndCalendar, defaultCheckinDate, defaultCheckoutDate, checkinTag, checkoutTag, this);

        TimeZone defaultTz = TimeZone.getDefault();
        TimeZone cnTz = TimeZone.getTimeZone("Asia/Shanghai");

        // hasSameRules compares offsets and daylight rules, not zone IDs. A device set to another
        // UTC+8 zone with the same rules counts as matching and gets the early-morning tip instead
        // of the zone warning.
        if (!defaultTz.hasSameRules(cnTz)) {
            mMorningTimeView.setVisibility(View.VISIBLE);
            mMorningTimeView.setText("您现在不在东八时区，如需预订国内酒店请注意日期选择，或者去设置中调整所在时区至东八时区。");
        } else {
            // The early-morning tip is only shown between midnight and 6 o'clock, when an
            // overnight stay may start on the previous calendar day.
            if (CalendarUtils.isMorningTime()) {
                mMorningTimeView.setVisibility(View.VISIBLE);
            } else {
                mMorningTimeView.setVisibility(View.GONE);
            }
            mMorningTimeView.setText("今天凌晨6点前入住，入住日请选择“今天凌晨”");
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.hotel_new_date_picker);
        preferences = getSharedPreferences(SP_FILENAME, MODE_PRIVATE);
        findViews();
        // Entry animation: the panel slides from one full height below its place (Y offset 1
        // relative to itself) up to 0 over 300 ms.
        TranslateAnimation tAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        tAnimation.setDuration(300L);
        mLlCalendar.setAnimation(tAnimation);
    }

    private void findViews() {
        mTvCheckinDate = (TextView) findViewById(R.id.hotel_date_picker_checkin_date);
        mTvCheckoutDate = (TextView) findViewById(R.id.hotel_date_picker_checkout_date);
        mTvCheckinWeekday = (TextView) findViewById(R.id.hotel_date_picker_checkin_weekday);
        mTvCheckoutWeekday = (TextView) findViewById(R.id.hotel_date_picker_checkout_weekday);
        mTvTotalNight = (TextView) findViewById(R.id.hotel_date_picker_total_night);
        mTvCheckoutPickerHint = (TextView) findViewById(R.id.hotel_date_picker_checkout_picker_hint);
        mBtnSure = (Button) findViewById(R.id.hotel_date_picker_sure);
        mDatePickerView = (DatePickerView) findViewById(R.id.datepickerview);
        mLlCalendar = (LinearLayout) findViewById(R.id.hotel_date_picker_calendar);
        mProgressBar = findViewById(R.id.loading_wheel_layout);
        mMorningTimeView = (TextView) findViewById(R.id.daybreaktip);
        mCheckinTag = (ImageView) findViewById(R.id.hotel_date_picker_checkin_tag);
        mCheckoutTag = (ImageView) findViewById(R.id.hotel_date_picker_checkout_tag);
        // 点击事件经埋点代理转发
        if (this instanceof View.OnClickListener) {
            mBtnSure.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            mBtnSure.setOnClickListener(this);
        }
        View rootView = findViewById(R.id.hotel_date_picker_root);
        if (this instanceof View.OnClickListener) {
            rootView.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            rootView.setOnClickListener(this);
        }
        View hintView = findViewById(R.id.hotel_date_picker_checkout_picker_hint);
        if (this instanceof View.OnClickListener) {
            hintView.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            hintView.setOnClickListener(this);
        }
        View checkinLayout = findViewById(R.id.hotel_date_picker_checkin_layout);
        if (this instanceof View.OnClickListener) {
            checkinLayout.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            checkinLayout.setOnClickListener(this);
        }
        View checkoutLayout = findViewById(R.id.hotel_date_picker_checkout_layout);
        if (this instanceof View.OnClickListener) {
            checkoutLayout.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            checkoutLayout.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button and the root backdrop change state. The hint and the two header
        // layouts just record a tracking event.
        super.onClick(v);
        if (v.getId() == R.id.hotel_date_picker_sure) {
            HotelDatepickerParam params = new HotelDatepickerParam();
            params.checkInDate = checkinDate;
            params.checkOutDate = checkoutDate;
            // The result is encoded the same way the input arrived: as a Serializable in the
            // normal case, or as a Gson JSON string when extra_indexfrom is set.
            if (!getIntent().getBooleanExtra("extra_indexfrom", false)) {
                setResult(RESULT_OK, getIntent().putExtra("HotelDatepickerParam", params));
            } else {
                setResult(RESULT_OK, getIntent().putExtra("HotelDatepickerParam", new Gson().toJson(params)));
            }
            finishAnim();
            HotelMVTTools.MVTCountlyClickEvent("calenderPage", "confirm");
        } else if (v.getId() == R.id.hotel_date_picker_root) {
            // A tap on the backdrop outside the panel closes it without setting a result.
            finishAnim();
            HotelMVTTools.MVTCountlyClickEvent("calenderPage", "blankspace");
        } else if (v.getId() == R.id.hotel_date_picker_checkout_picker_hint) {
            HotelMVTTools.MVTCountlyClickEvent("calenderPage", "hint");
        } else if (v.getId() == R.id.hotel_date_picker_checkin_layout) {
            HotelMVTTools.MVTCountlyClickEvent("calenderPage", "head");
        } else if (v.getId() == R.id.hotel_date_picker_checkout_layout) {
            HotelMVTTools.MVTCountlyClickEvent("calenderPage", "tail");
        }
    }

    private void setupCheckinDate() {
        // The early-morning tag is hidden first and shown again only in the branch below, so a
        // stale tag from an earlier selection does not linger.
        mCheckinTag.setVisibility(View.GONE);
        if (checkinDate == null) {
            mTvCheckinDate.setText("");
            mTvCheckinWeekday.setText("");
        } else {
            String date = formatCalendar(checkinDate);
            mTvCheckinDate.setText(date);
            Calendar now = DateTimeUtils.getCurrentDateTime();
            // The label is chosen in priority order: early-morning stay, then today, then
            // tomorrow, then the weekday name. For a check-in one day after now, the first two
            // checks fail and the "tomorrow" check passes once now has been advanced by a day.
            if (CalendarUtils.isTodayMorning(now, checkinDate, checkoutDate)) {
                mTvCheckinWeekday.setText("今天凌晨");
                mCheckinTag.setVisibility(View.VISIBLE);
            } else if (equalsCalendar(now, checkinDate)) {
                mTvCheckinWeekday.setText("今天");
            } else {
                // now is a fresh instance from getCurrentDateTime, so advancing it in place only
                // affects this comparison.
                now.add(Calendar.DAY_OF_MONTH, 1);
                if (equalsCalendar(now, checkinDate)) {
                    mTvCheckinWeekday.setText("明天");
                } else {
                    String weekDay = DateTimeUtils.getWeekDayFromCalendar(checkinDate);
                    mTvCheckinWeekday.setText(weekDay);
                }
            }
        }
    }

    private void setupCheckoutDate() {
        mCheckoutTag.setVisibility(View.GONE);
        Calendar now = DateTimeUtils.getCurrentDateTime();
        // The check-out tag follows the same early-morning test as check-in and is checked even
        // when checkoutDate is still null.
        if (CalendarUtils.isTodayMorning(now, checkinDate, checkoutDate)) {
            mCheckoutTag.setVisibility(View.VISIBLE);
        }
        if (checkoutDate == null) {
            mTvCheckoutDate.setText("");
            mTvCheckoutWeekday.setText("");
        } else {
            String date = formatCalendar(checkoutDate);
            mTvCheckoutDate.setText(date);
            // An early-morning check-in with a single night ends at noon of the current day, which
            // gets its own label instead of "today" or "tomorrow".
            if (CalendarUtils.isTodayMorning(now, checkinDate, checkoutDate) && DateTimeUtils.getIntervalDays(checkinDate, checkoutDate) == 1) {
                mTvCheckoutWeekday.setText("今天中午");
            } else {
                if (equalsCalendar(now, checkoutDate)) {
                    mTvCheckoutWeekday.setText("今天");
                } else {
                    now.add(Calendar.DAY_OF_MONTH, 1);
                    if (equalsCalendar(now, checkoutDate)) {
                        mTvCheckoutWeekday.setText("明天");
                    } else {
                        String weekDay = DateTimeUtils.getWeekDayFromCalendar(checkoutDate);
                        mTvCheckoutWeekday.setText(weekDay);
                    }
                }
            }
        }
    }

    private void setupTotalNight() {
        if (checkinDate == null || checkoutDate == null) {
            mTvTotalNight.setText("");
        } else {
            // Night count comes from DateTimeUtils.getIntervalDays. The header shows, for example,
            // "(共3晚)" for check-in on the 5th and check-out on the 8th.
            int nights = DateTimeUtils.getIntervalDays(checkinDate, checkoutDate);
            mTvTotalNight.setText("(共" + nights + "晚)");
        }
    }

    /**
     * 显示连住提示展示5，6天
     */
    private void showToast() {//连住类型展示
        // With only a check-in picked, this clears the night count that setupTotalNight also
        // cleared, and shows no toast.
        if (checkinDate == null || checkoutDate == null) {
            mTvTotalNight.setText("");
        } else {
            int nights = DateTimeUtils.getIntervalDays(checkinDate, checkoutDate);
            if (nights == 5 || nights == 6)
                if (HotelConstants.calendar_show < 2) {
                    HotelConstants.calendar_show++;
                    DialogUtils.showToast(this, "连住7晚，享特惠酒店", true);
                }

        }
    }

    private void setupButton() {
        // When both dates are null, visibility is left unchanged. When only checkinDate is set,
        // the "pick check-out" hint replaces the confirm button. When both are set, the button
        // returns. A set checkoutDate with a null checkinDate also leaves visibility as it is.
        if (checkinDate == null || checkoutDate == null) {
            if (checkinDate != null && checkoutDate == null) {
                mTvCheckoutPickerHint.setVisibility(View.VISIBLE);
                mBtnSure.setVisibility(View.GONE);
            }
        } else {
            mTvCheckoutPickerHint.setVisibility(View.GONE);
            mBtnSure.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否是在凌晨0点到6点之间
     */
    private boolean isMorningTime() {
        // True for hours 0 through 5; at 6:00 this becomes false.
        return CalendarUtils.getCalendarInstance().get(Calendar.HOUR_OF_DAY) < 6;
    }

    private void getHolidayDes() {
        // The saved time doubles as the cache flag. Zero means the file was never written. Within
        // 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms (three days) of the last save, the file is read
        // and no request is made. The product fits in an int.
        if ((preferences.getLong("holidayDesSaveTime", 0) != 0) && (System.currentTimeMillis()
                - preferences.getLong("holidayDesSaveTime", 0) <= 3 * 24 * 60 * 60 * 1000)) {//三天内读取本地数据
            handleRestWorkDayList();
            return;
        }
        ReqHoliday req = new ReqHoliday();
        requestHttp(req, HotelAPI.GetStatutoryHoliday, StringResponse.class, false);
        // The spinner is cleared by onTaskPost, onTaskError or onTaskTimeoutMessage, whichever
        // ends the request.
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void handleHoliday(JSONObject jsonObject) {
        boolean dataRight = true;
        final GetStatutoryHoliday res = JSON.parseObject(jsonObject.toString(), GetStatutoryHoliday.class);
        if (!res.IsError && res.statutoryHoliday != null && res.statutoryHoliday.size() > 0) {
            for (GetStatutoryHoliday.StatutoryHoliday item : res.statutoryHoliday) {
                // One invalid entry rejects the whole list. An entry is invalid if its status is
                // not 1 or 2, or its description or date is empty. A rejected list is neither
                // cached nor shown, and the timestamp is not refreshed, so the next opening asks
                // the server again.
                if (!(item.status == 1 || item.status == 2) || TextUtils.isEmpty(item.statusDes) || TextUtils.isEmpty(item.holidayWorkdayDate))
                    dataRight = false;
            }
            if (dataRight) {
                // The file write runs on a separate thread. The timestamp commit and the picker
                // update do not wait for it.
                new Thread() {
                    @Override
                    public void run() {
                        Utils.saveStringData("/data/data/com.dp.android.elong/cache/datepickerholidaydes",
                                JSONArray.toJSONString(res.statutoryHoliday));
                    }
                }.start();
                preferences.edit().putLong("holidayDesSaveTime", System.currentTimeMillis()).commit();
                mDatePickerView.setRestWorkDayList(res.statutoryHoliday);
            }
        }
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> t) {
        // The spinner is hidden before any early return, so a null or unparsable response does not
        // leave it spinning.
        mProgressBar.setVisibility(View.GONE);
        super.onTaskPost(request, t);
        if (t == null) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = (JSONObject) JSONObject.parse(((StringResponse) t).getContent());
        } catch (JSONException e) {
            LogWriter.logException("PluginBaseActivity", "", e);
            return;
        }
        // A holiday response flagged IsError is dropped quietly here, so checkJSONResponse is
        // never reached for it.
        if (request.getRequestOption().getHusky() == HotelAPI.GetStatutoryHoliday
                && jsonObject.getBooleanValue("IsError")) {
            return;
        }
        if (checkJSONResponse(jsonObject)) {
            HotelAPI husky = (HotelAPI) request.getRequestOption().getHusky();
            // Only GetStatutoryHoliday is dispatched; other request types are ignored after the
            // response check.
            switch (husky) {
                case GetStatutoryHoliday:
                    handleHoliday(jsonObject);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onTaskError(ElongRequest request, NetFrameworkError ex) {
        // A failed or timed-out holiday request only hides the spinner. The calendar then shows no
        // rest/work-day marks, and nothing is cached, so the next opening retries.
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onTaskTimeoutMessage(ElongRequest request) {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void back() {
        finishAnim();
    }

    private void finishAnim() {
        // Exit animation: the panel slides from its place down one full height over 300 ms. It is
        // set to GONE straight away, and the listener below finishes the activity when the slide
        // ends.
        TranslateAnimation tAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        tAnimation.setDuration(300L);
        mLlCalendar.setAnimation(tAnimation);
        mLlCalendar.setVisibility(View.GONE);
        tAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                finish();
                // Passing 0 and 0 turns off the window transition, so the slide just played is the
                // only visible exit effect.
                overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * 格式化日历为：x月x日
     */
    private String formatCalendar(Calendar calendar) {
        // Calendar.MONTH starts at 0, hence the + 1. MONTH 2 with day 5 gives "3月5日".
        return (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
    }

    /**
     * 比较两个日期是否相等
     */
    private boolean equalsCalendar(Calendar calendar1, Calendar calendar2) {
        // Compares calendar day only: year, month and day of month. Times of day are ignored, and
        // a null on either side counts as unequal.
        boolean equals = true;
        if (calendar1 == null || calendar2 == null) {
            equals = false;
        } else {
            if (calendar1.get(Calendar.YEAR) != calendar2.get(Calendar.YEAR)
                    || calendar1.get(Calendar.MONTH) != calendar2.get(Calendar.MONTH)
                    || calendar1.get(Calendar.DAY_OF_MONTH) != calendar2.get(Calendar.DAY_OF_MONTH)) {
                equals = false;
            }
        }
        return equals;
    }

    @Override
    public void onDatePicked(Calendar calendar) {
        // A single tap starts a new selection, so any earlier check-out is dropped. The header
        // then shows the hint until a second tap completes the range.
        checkinDate = calendar;
        checkoutDate = null;
        setupCheckinDate();
        setupCheckoutDate();
        setupTotalNight();
        showToast();
        setupButton();
        HotelMVTTools.MVTCountlyClickEvent("calenderPage", "checkin");
    }

    @Override
    public boolean onDateRangePicked(Calendar checkinDate, Calendar checkoutDate) {
        boolean result = false;
        HotelMVTTools.MVTCountlyClickEvent("calenderPage", "checkout");
        int maxDay;

        // A positive AppConstants.calendarLimit overrides the default 20-night cap. With a limit
        // of 0, a 21-night range is rejected and 20 nights are accepted.
        if (AppConstants.calendarLimit > 0) {
            maxDay = AppConstants.calendarLimit;
        } else {
            maxDay = 20;
        }

        if (DateTimeUtils.getIntervalDays(checkinDate, checkoutDate) > maxDay) {
            // The date_warning_days string is used as a format pattern that receives maxDay.
            String tip = String.format(getString(R.string.date_warning_days), maxDay);
            DialogUtils.showInfo(this, "提示信息", tip, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            this.checkinDate = checkinDate;
            this.checkoutDate = checkoutDate;
            setupCheckinDate();
            setupCheckoutDate();
            setupTotalNight();
            showToast();
            setupButton();
            result = true;
        }
        return result;
    }

    private void handleRestWorkDayList() {
        new AsyncTask<Void, Void, List<GetStatutoryHoliday.StatutoryHoliday>>() {

            @Override
            protected List<GetStatutoryHoliday.StatutoryHoliday> doInBackground(Void... params) {
                // Reads the list cached by handleHoliday. Parsing runs off the main thread, and
                // onPostExecute passes whatever it yields to the picker.
                String s = HotelUtils.restoreStringData("/data/data/com.dp.android.elong/cache/datepickerholidaydes");
                List<GetStatutoryHoliday.StatutoryHoliday> parseArray = JSON.parseArray(s, GetStatutoryHoliday.StatutoryHoliday.class);
                return parseArray;
            }

            protected void onPostExecute(List<GetStatutoryHoliday.StatutoryHoliday> result) {
                mDatePickerView.setRestWorkDayList(result);
            }
        }.execute();
    }

    //节日处理
    private void handleHolidayList() {
        new AsyncTask<Void, Void, List<HolidayEntity>>() {

            @Override
            protected List<HolidayEntity> doInBackground(Void... params) {
                List<HolidayEntity> holidayList = null;
                String s = HotelUtils.restoreStringData("/data/data/com.dp.android.elong/cache/holidaydatenames");
                // With no cached file, a null list is passed to setHolidayList.
                if (TextUtils.isEmpty(s)) {
                    holidayList = null;
                } else {
                    HolidayDatesAndNames result = null;
                    try {
                        result = JSON.parseObject(s, HolidayDatesAndNames.class);
                    } catch (JSONException e) {
                        holidayList = null;
                        return holidayList;
                    }
                    List<String> datelist = result.holidayAndNames.date;
                    List<String> namelist = result.holidayAndNames.name;
                    // The window runs from the first day of the start month to the last day of the
                    // month RANGE_MONTH later. For a start in March, that is 1 March through 31
                    // August. Here rightdate is the lower bound and leftdate the upper one.
                    Calendar startCalendar = (Calendar) startDate.clone();
                    startCalendar.set(Calendar.DATE, 1);
                    String rightdate = DateTimeUtils
                            .formatCalendarToDateString(startCalendar);
                    startCalendar.add(Calendar.MONTH, RANGE_MONTH);
                    startCalendar.set(Calendar.DAY_OF_MONTH, CalendarUtils.getDaysInMonth(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH)));
                    String leftdate = "";
                    leftdate = DateTimeUtils
                            .formatCalendarToDateString(startCalendar);
                    holidayList = new ArrayList<HolidayEntity>();
                    for (int j = 0; j < datelist.size(); j++) {
                        String date = datelist.get(j);

                        // Dates are compared as strings. That only orders them correctly when the
                        // stored dates use the same fixed-width layout as
                        // formatCalendarToDateString. Both bounds are inclusive.
                        if (date.compareTo(rightdate) >= 0
                                && date.compareTo(leftdate) <= 0) {
                            // The date list and the name list are matched by index, so the name
                            // list must be at least as long as the date list.
                            HolidayEntity holidayentity = new HolidayEntity(date,
                                    namelist.get(j));
                            holidayList.add(holidayentity);
                        }
                    }
                }
                return holidayList;
            }

            protected void onPostExecute(List<HolidayEntity> result) {
                mDatePickerView.setHolidayList(result);
            }
        }.execute();
    }

    public static boolean betweenStartEndDay(Calendar day, Calendar startDay, Calendar endDay) {
        boolean result = false;
        if (day != null && startDay != null && endDay != null) {
            // All three arguments are changed in place: their time fields are set to midnight, so
            // the comparison works on whole days. Callers pass clones when the originals must keep
            // their times.
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);

            startDay.set(Calendar.HOUR_OF_DAY, 0);
            startDay.set(Calendar.MINUTE, 0);
            startDay.set(Calendar.SECOND, 0);
            startDay.set(Calendar.MILLISECOND, 0);

            endDay.set(Calendar.HOUR_OF_DAY, 0);
            endDay.set(Calendar.MINUTE, 0);
            endDay.set(Calendar.SECOND, 0);
            endDay.set(Calendar.MILLISECOND, 0);

            // Both ends are inclusive. For a window of 15 March to 31 August, both 15 March and 31
            // August pass, and 1 September fails.
            if (day.compareTo(startDay) >= 0 && day.compareTo(endDay) <= 0) {
                result = true;
            }
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The setup work runs first; the tracking agent is notified afterwards with the finished
        // activity.
        onCreate______inner(savedInstanceState);
        OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
    }

    @Override
    protected void onResume() {
        onResume______impl();
        OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
    }
}
