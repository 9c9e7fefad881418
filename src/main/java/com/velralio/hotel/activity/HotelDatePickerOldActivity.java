/*
 * Lets the user pick a hotel check-in and check-out date on a scrolling calendar, then returns the
 * choice as the activity result. onCreate reads the HotelDatepickerParam extra, adjusts its start
 * date for the city type, fills the header tab and the night count, then createCalendar builds
 * month blocks of week rows. Each dated cell carries its date in millis as its tag, an id from 1
 * up to cellNum in date order, and a base state under TAG_STATE. onClick runs a two-step
 * selection: isFirstClick decides whether a tapped cell becomes check-in or check-out, and whether
 * each cancel button is a child of flCalendar records which dates are chosen. setState restyles
 * cells and remembers the today, check-in and check-out cells; onBackPressed fills a missing
 * check-out, validates, and sets the result.
 */
package com.velralio.hotel.activity;

import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dp.android.elong.AppConstants;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.hotel.base.PluginBaseActivity;
import com.velralio.hotel.entity.HotelDatepickerParam;
import com.velralio.hotel.ui.DatepickTabView;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.hotel.utils.DateTimeUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HotelDatePickerOldActivity extends PluginBaseActivity implements
		View.OnClickListener {
	private ScrollView scrollView = null;

	/**
	 * Key for a cell's base state, which is restored when a check-in or check-out mark is cleared.
	 * Only NORMAL, TODAY, DISABLED, VOID, HOLIDAY and WEEKEND_HOLIDAY are ever stored under it.
	 */
	private static final int TAG_STATE = R.id.tag_state;
	/**
	 * Marks the first day as late-night only. It is kept apart from TAG_STATE so that restoring
	 * the base state can re-apply the late-night label afterwards.
	 */
	private static final int TAG_LATENIGHT = R.id.tag_latenight;
	private static final int STATE_NORMAL = 1;
	private static final int STATE_TODAY = 2;
	private static final int STATE_DISABLED = 3;
	private static final int STATE_VOID = 4;
	/**
	 * CHECKIN and CHECKOUT are overlay styles passed to setState. They are never written under
	 * TAG_STATE, so the cell's underlying state survives them.
	 */
	private static final int STATE_CHECKIN = 5;
	private static final int STATE_CHECKOUT = 6;
	private static final int STATE_HOLIDAY = 7;
	private static final int STATE_WEEKEND_HOLIDAY = 8;
	private static final int STATE_LATENIGHT = 9;

	private HotelDatepickerParam datepickerParam = null;
	/**
	 * Every cell built by generateOneWeek, blank cells included, in creation order. The check-out
	 * branch of onClick scans it for the cell labelled as check-out. onDestroy clears it.
	 */
	private ArrayList<LinearLayout> cellList = new ArrayList<LinearLayout>();
	/**
	 * Dated cells have ids 1..cellNum, and the onClick loops look each one up with
	 * findViewById(i). createCalendar enlarges the count at its end so the final month is
	 * complete.
	 */
	private int cellNum;
	/**
	 * True: the next tapped date becomes check-in. False: it becomes check-out. The tab halves,
	 * the cancel helpers and each selection branch switch it.
	 */
	private boolean isFirstClick = true;
	/**
	 * These three cells are recorded by setState when it is given TODAY, CHECKIN or CHECKOUT.
	 * Later taps repaint them from these fields.
	 */
	private LinearLayout cellToday;
	private LinearLayout cellLastCheckin;
	private LinearLayout cellLastCheckout;

	private TextView txtHeaderOk = null;
	private View imgHeaderBack = null;
	private DatepickTabView viewTab = null;
	private TextView txtInterval = null;
	private FrameLayout flCalendar = null;

	/**
	 * Both buttons are created once and then added to or removed from flCalendar.
	 * hasView(flCalendar, button) is therefore the real "date chosen" flag, and onClick tells the
	 * buttons apart from other views by identity.
	 */
	private Button btnCheckInCancel = null;
	private Button btnCheckOutCancel = null;

	/**
	 * Keyed by Calendar but always matched with compareCalendar in a loop, so lookups go by year,
	 * month and day.
	 */
	private HashMap<Calendar, String> holidays;
	/**
	 * Read by generateHolidayLine with a "year-MM" key whose month is zero-padded.
	 */
	private HashMap<String, List<String>> holidaysOfMonth;
	private List<DateTimeUtils.WeekendHolidayBean> weekendHoliday;

	/**
	 * Cleared on the first date tap. onBackPressed runs its range and completeness checks only
	 * after that.
	 */
	private boolean isFirstOpen = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.hotel_date_pick);

		// 初始化控件
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		// txtInterval shows either the night count or a prompt to pick the next date.
		txtHeaderOk = (TextView) findViewById(R.id.txtHeaderOk);
		txtInterval = (TextView) findViewById(R.id.txtInterval);
		imgHeaderBack = findViewById(R.id.llBack);
		viewTab = (DatepickTabView) findViewById(R.id.viewTab);
		flCalendar = (FrameLayout) findViewById(R.id.flCalendar);

		// 日历右上角确定按钮，不显示
		txtHeaderOk.setVisibility(View.GONE);

		// 设置监听
		txtHeaderOk.setOnClickListener(this);
		// All header and tab clicks, like every day cell, go to this activity's onClick.
		imgHeaderBack.setOnClickListener(this);
		viewTab.llFstDay.setOnClickListener(this);
		viewTab.llSndDay.setOnClickListener(this);

		// 收起点选日期框
		viewTab.setVisibility(View.GONE);

		// 初始化取消按钮
		btnCheckInCancel = new Button(this);
		// The cancel buttons have no default tag. In onClick they therefore skip the day-cell
		// branch and reach their own branches.
		btnCheckInCancel.setBackgroundResource(R.drawable.date_widget_cancel);
		btnCheckInCancel.setOnClickListener(this);
		btnCheckOutCancel = new Button(this);
		btnCheckOutCancel.setBackgroundResource(R.drawable.date_widget_cancel);
		btnCheckOutCancel.setOnClickListener(this);

		// 得到参数汇总，并反序列化
		try {
			// The parameter must arrive as a HotelDatepickerParam under this key. Any other value,
			// or an exception, is logged and the screen finishes before any view that needs the
			// parameter is filled.
			Serializable obj = getIntent().getSerializableExtra("HotelDatepickerParam");
			if (obj instanceof HotelDatepickerParam) {
				datepickerParam = (HotelDatepickerParam) obj;
			} else {
				LogWriter.logException("HotelDatePickerActivity", "0",
						new Exception("反序列失败：" + obj.toString()));
				// 反序列失败，需要关闭界面
				finish();
				return;
			}
		} catch (Exception e) {
			LogWriter.logException("HotelDatePickerActivity", "0", e);
			// 反序列失败，需要关闭界面
			finish();
			return;
		}

		// 酒店当前城市为0:国内 4:国际 处理
		if (datepickerParam.currentCityType == 0) {
			// 如果当前是在凌晨6点之前,则默认入住日期为上一天
			if (isMorningTime()) {
				// Domestic city (type 0) before 06:00: startDate comes from
				// DateTimeUtils.getCurrentDateTimeForMorning(), and a banner explains which day to
				// choose. For type 4, startDate is replaced by the helper's local time.
				datepickerParam.startDate = DateTimeUtils
						.getCurrentDateTimeForMorning();
				tipsMorningView();
			}
		} else if (datepickerParam.currentCityType == 4) {
			// 国际酒店 默认时间为当地时间
			datepickerParam.startDate = DateTimeUtils.getCurrentDateTimeForGloal();
		}

		// 根据参数设置入住
		setGeneralCheckInDate(datepickerParam.checkInDate);

		// 设置离店
		setGeneralCheckOutDate(datepickerParam.checkOutDate);

		// 设置入住时间间隔
		int interval = DateTimeUtils.getIntervalDays(datepickerParam.checkInDate,
				datepickerParam.checkOutDate);
		// DateTimeUtils.getIntervalDays gives the number of nights shown between the two header
		// dates.
		txtInterval.setText("住" + interval + "晚");

		// 获取年的假期
		holidays = DateTimeUtils.genHolidays();

		// 获取周末调休日
		weekendHoliday = DateTimeUtils.genWeekendHolidays();

		// 绘制日历
		createCalendar();

	}

	/**
	 * True from 00:00 to 05:59 on the CalendarUtils clock.
	 */
	private boolean isMorningTime() {
		return CalendarUtils.getCalendarInstance().get(Calendar.HOUR_OF_DAY) < 6;
	}

	/**
	 * Names today's day of month and the day six hours earlier. It is called only before 06:00, so
	 * the subtraction always crosses midnight: at 03:00 on the 15th it yields 21:00 on the 14th,
	 * and the text names 15 and 14.
	 */
	private void tipsMorningView() {
		TextView mormingInfo = (TextView) findViewById(R.id.morning_info);
		Calendar trueDate = CalendarUtils.getCalendarInstance();
		Calendar temp = (Calendar) trueDate.clone();
		temp.add(Calendar.HOUR_OF_DAY, -6);
		mormingInfo.setVisibility(View.VISIBLE);
		mormingInfo.setText(String.valueOf(trueDate.get(Calendar.DATE))
				+ "日0:00-6:00入住，入住日期请选"
				+ String.valueOf(temp.get(Calendar.DATE)) + "日");
	}

	/**
	 * Builds "M月 dd日 weekday": the day is zero-padded and the month is not. For 5 March this gives
	 * "3月 05日" plus the weekday. DAY_OF_WEEK − 1 maps Sunday to index 0 of WEEK_DAYS.
	 */
	private void setGeneralCheckOutDate(Calendar date) {
		String day;
		if (date.get(Calendar.DATE) < 10) {
			day = "0" + date.get(Calendar.DATE);
		} else {
			day = String.valueOf(date.get(Calendar.DATE));
		}
		day = day.concat("日");
		String month = String.valueOf(date.get(Calendar.MONTH) + 1)
				.concat("月");
		String week = AppConstants.WEEK_DAYS[date.get(Calendar.DAY_OF_WEEK) - 1];
		viewTab.setDateSnd(month + " " + day + " " + week);
	}

	/**
	 * Same formatting as the check-out label, written to the first tab.
	 */
	private void setGeneralCheckInDate(Calendar date) {
		String day;
		if (date.get(Calendar.DATE) < 10) {
			day = "0" + date.get(Calendar.DATE);
		} else {
			day = String.valueOf(date.get(Calendar.DATE));
		}
		day = day.concat("日");
		String month = String.valueOf(date.get(Calendar.MONTH) + 1)
				.concat("月");
		String week = AppConstants.WEEK_DAYS[date.get(Calendar.DAY_OF_WEEK) - 1];
		viewTab.setDateFst(month + " " + day + " " + week);
	}

	/**
	 * 绘制日历
	 */
	@SuppressWarnings("unchecked")
	private void createCalendar() {
		// This vertical container sits inside flCalendar. The cancel buttons are later layered in
		// that same FrameLayout, above the cells.
		LinearLayout llCalendar = new LinearLayout(this);
		LinearLayout.LayoutParams lpllCalendar = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		llCalendar.setLayoutParams(lpllCalendar);
		llCalendar.setOrientation(LinearLayout.VERTICAL);
		flCalendar.addView(llCalendar);
		llCalendar.setBackgroundColor(0xFFF7F7F7);
		llCalendar.setPadding(0, 0, 0, px(10));

		// Drawing starts on the 1st of startDate's month. numberOfdisabledDays is startDate's day
		// of month, so the cells before startDate are drawn too and later disabled.
		Calendar cursor = (Calendar)datepickerParam.startDate.clone();
		
		int numberOfdisabledDays = cursor.get(Calendar.DATE);
		cursor.set(Calendar.DATE, 1);

		// Cells after this day (startDate + dateRange) are disabled.
		Calendar farthestDay = (Calendar)datepickerParam.startDate.clone();
		farthestDay.add(Calendar.DATE, datepickerParam.dateRange);

		LinearLayout pendingWeekLine, curWeekLine = null;
		LinearLayout llSectionTab = null;
		LinearLayout pendingSectionTab;
		int maxNumberOfDaysCurrentMonth = 0;
		
		// With startDate on the 10th and dateRange 90, cellNum is 100. Loop index 9 is startDate
		// and index 99 is startDate + 90, which is exactly farthestDay.
		cellNum = datepickerParam.dateRange + numberOfdisabledDays;
		
		for (int i = 0; i < cellNum; i++) {

			// On the 1st of a month, the previous month's last row is flushed before the new month
			// header is added. This keeps rows and headers in date order.
			if (cursor.get(Calendar.DATE) == 1) {
				pendingWeekLine = curWeekLine;
				if (pendingWeekLine != null) {
					llCalendar.addView(pendingWeekLine);
				}
				pendingSectionTab = llSectionTab;
				
				if ((pendingSectionTab != null) && (i != 0)) {
					llCalendar.addView(pendingSectionTab);					
				}
				
				curWeekLine = generateOneWeek();
				
				// Used below to spot the month's last day.
				maxNumberOfDaysCurrentMonth = cursor.getActualMaximum(Calendar.DAY_OF_MONTH);

				// 每月的年月表头
				LinearLayout calendarHead = (LinearLayout) View.inflate(this, R.layout.calendar_head, null);
				llCalendar.addView(calendarHead, LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				setCalendarHead(calendarHead, cursor);

				// 月初第一天之前的空白单元
				int voidSpaceNum = cursor.get(Calendar.DAY_OF_WEEK) - 1;
				for (int k = 0; k < voidSpaceNum; k++) {
					LinearLayout dayBox = (LinearLayout) curWeekLine.getChildAt(k);
					setState(dayBox, STATE_VOID, "");
					dayBox.setTag(R.id.tag_state, STATE_VOID);
				}
			} else if (cursor.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
				pendingWeekLine = curWeekLine;
				if (pendingWeekLine != null) {
					llCalendar.addView(pendingWeekLine);
				}
				curWeekLine = generateOneWeek();
			}

			// Pads the row after the last day. A Thursday (5) gives SATURDAY(7) − 5 = 2 blank
			// cells, at indexes 5 and 6.
			if (cursor.get(Calendar.DATE) == maxNumberOfDaysCurrentMonth) {
				
				int voidSpaceNum = Calendar.SATURDAY - cursor.get(Calendar.DAY_OF_WEEK);
				for (int k = 0; k < voidSpaceNum; k++) {
					LinearLayout dayBox = (LinearLayout) curWeekLine
							.getChildAt(cursor.get(Calendar.DAY_OF_WEEK) + k);
					setState(dayBox, STATE_VOID, "");
					dayBox.setTag(R.id.tag_state, STATE_VOID);

				}
			}

			// Cells are found by column, DAY_OF_WEEK − 1. The millis tag and the id i + 1 are what
			// every later lookup relies on.
			LinearLayout dayBox = (LinearLayout) curWeekLine
					.getChildAt(cursor.get(Calendar.DAY_OF_WEEK) - 1);
			TextView date = (TextView) dayBox.getChildAt(0);
			
			date.setText(String.valueOf(cursor.get(Calendar.DATE)));
			dayBox.setTag(cursor.getTimeInMillis());
			dayBox.setId(i + 1);
			// Styles are layered: normal, holiday, weekend, adjustment days, range or disabled,
			// late-night, today, then check-in and check-out. Each setState overrides the one
			// before it, so this order decides the final look.
			setState(dayBox, STATE_NORMAL, "");
			dayBox.setTag(R.id.tag_state, STATE_NORMAL);

			// A holiday replaces the day number with its name. The holiday state is written under
			// TAG_STATE so it can be restored later.
			Iterator iter = holidays.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				Calendar key = (Calendar) entry.getKey();
				String holidayName = (String) entry.getValue();
				if (compareCalendar(cursor, key) == 0) {
					setState(dayBox, STATE_HOLIDAY, holidayName);
					dayBox.setTag(R.id.tag_state, STATE_HOLIDAY);
				}
			}

			int dayOfWeek = cursor.get(Calendar.DAY_OF_WEEK);
			if (dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY) {
				setState(dayBox, STATE_WEEKEND_HOLIDAY, "");
				dayBox.setTag(R.id.tag_state, STATE_WEEKEND_HOLIDAY);
			}

			// An adjustment entry marked as holiday gives the weekend style and stops the loop. A
			// workday entry resets the cell to normal, which undoes the weekend colour applied
			// just above.
			for (int o = 0; o < weekendHoliday.size(); o++) {
				DateTimeUtils.WeekendHolidayBean whday = weekendHoliday.get(o);
				Calendar whcalendar = whday.getKey();
				if (compareCalendar(cursor, whcalendar) == 0) {
					if (whday.isHoliday()) {
						// 节假日
						setState(dayBox, STATE_WEEKEND_HOLIDAY, "");
						dayBox.setTag(R.id.tag_state, STATE_WEEKEND_HOLIDAY);
						break;
					} else {
						// 工作日
						setState(dayBox, STATE_NORMAL, "");
						dayBox.setTag(R.id.tag_state, STATE_NORMAL);
					}
				}
			}

			// Days before startDate are disabled. Days from check-in to check-out inclusive are
			// selected but keep their stored TAG_STATE. Other days are disabled only if they lie
			// past farthestDay.
			if (compareCalendar(cursor, datepickerParam.startDate) == -1) {
				// 限制：在当前日期之前的日期，全部无法选择
				setState(dayBox, STATE_DISABLED, "");
				dayBox.setTag(R.id.tag_state, STATE_DISABLED);
			} else if (!(compareCalendar(cursor, datepickerParam.checkInDate) == -1
					|| compareCalendar(cursor, datepickerParam.checkOutDate) == 1)) {
				setState(dayBox, STATE_NORMAL, "");
				dayBox.setSelected(true);
			} else {
				if (compareCalendar(cursor, farthestDay) == 1) {
					setState(dayBox, STATE_DISABLED, "");
					dayBox.setTag(R.id.tag_state, STATE_DISABLED);
				}
			}

			// Applies only to a domestic city whose startDate is the day before today, that is
			// after the morning shift. Only TAG_LATENIGHT is tagged, so the cell keeps its base
			// state.
			Calendar c = (Calendar)datepickerParam.startDate.clone();
			c.add(Calendar.DATE, 1);
			if (datepickerParam.currentCityType == 0
					&& compareCalendar(cursor, datepickerParam.startDate) == 0
					&& compareCalendar(c, DateTimeUtils.getCurrentDateTime()) == 0) {
				// 第一天可选,但是仅深夜时间可选
				setState(dayBox, STATE_LATENIGHT, "");
				dayBox.setTag(TAG_LATENIGHT, STATE_LATENIGHT);
			}

			// Today is styled after every other state, so its label survives unless today is also
			// the check-in or check-out day.
			if (compareCalendar(cursor, DateTimeUtils.getCurrentDateTime()) == 0) {
				// 特殊处理：今天所在的日期单元
				setState(dayBox, STATE_TODAY, "");
				dayBox.setTag(R.id.tag_state, STATE_TODAY);
			}
			// 特殊处理：当前选中的入住日期和离店日期单元，次序不可调换
			if (compareCalendar(cursor, datepickerParam.checkInDate) == 0) {// 入住
				setState(dayBox, STATE_CHECKIN, "");
			}
			if (compareCalendar(cursor, datepickerParam.checkOutDate) == 0) {// 离店
			
				setState(dayBox, STATE_CHECKOUT, "");
				
				// If check-in is on or after startDate + dateRange, the check-out cell cannot be
				// clicked.
				Calendar lastDay = (Calendar)datepickerParam.startDate.clone();
				lastDay.add(Calendar.DATE, datepickerParam.dateRange);

				if (compareCalendar(datepickerParam.checkInDate, lastDay) != -1) {
					dayBox.setClickable(false);
				}
			}
			
			// The loop re-reads cellNum, so this extends it to the end of the current month. For
			// example, ending on the 18th of a 30-day month adds 12 cells, which lie past
			// farthestDay and get disabled. At the new end the difference is 0.
			if(i == cellNum - 1) {
				cellNum += (maxNumberOfDaysCurrentMonth - cursor.get(Calendar.DAY_OF_MONTH)) ;
			}
			cursor.add(Calendar.DATE, 1);
		}

		// The last row is never followed by a 1st or a Sunday, so it is added here.
		pendingWeekLine = curWeekLine;
		if (pendingWeekLine != null) {
			llCalendar.addView(pendingWeekLine);
		}
	}

	/**
	 * Every call first resets the background to the white/blue selector; each case then changes
	 * only what it needs. LATENIGHT changes just the label, so the colours from the previous call
	 * stay. No case calls setEnabled(true), so a cell disabled here stays disabled.
	 */
	private void setState(LinearLayout llDate, int state, String text) {
		TextView date = (TextView) llDate.getChildAt(0);
		TextView holiday = (TextView) llDate.getChildAt(1);
		llDate.setBackgroundDrawable(createBGSelector(0xFFFFFFFF, 0xFF33B5E5));
		switch (state) {
		case STATE_NORMAL:
			// 正常状态

			date.setTextColor(createTextSelector(0xFF333333, 0xFFFFFFFF));
			holiday.setTextColor(createTextSelector(0xFF333333, 0xFFFFFFFF));
			holiday.setVisibility(View.GONE);
			break;
		// Recording cellToday lets the selection code repaint the today mark after a check-in
		// restyle covers it.
		case STATE_TODAY:
			// 今天状态

			date.setTextColor(createTextSelector(0xFFFF6600, 0xFFFFFFFF));
			holiday.setTextColor(createTextSelector(0xFFFF6600, 0xFFFFFFFF));
			holiday.setVisibility(View.VISIBLE);
			holiday.setText("今天");
			cellToday = llDate;
			break;
		case STATE_VOID:
			// 空白状态

			llDate.setBackgroundColor(0xFFffffff);
			date.setVisibility(View.GONE);
			holiday.setVisibility(View.GONE);
			llDate.setEnabled(false);
			break;
		case STATE_DISABLED:
			// 灰色禁用状态

			llDate.setBackgroundColor(0xFFffffff);
			date.setTextColor(0xFFBCBCBC);
			holiday.setVisibility(View.GONE);
			llDate.setEnabled(false);
			break;
		// Records cellLastCheckin, which later taps use to restore the previous check-in cell.
		case STATE_CHECKIN:
			// 入住状态

			date.setTextColor(createTextSelector(0xFF333333, 0xFFFFFFFF));
			holiday.setTextColor(createTextSelector(0xFF333333, 0xFFFFFFFF));
			holiday.setVisibility(View.VISIBLE);
			holiday.setText("入住");
			cellLastCheckin = llDate;
			break;
		// Records cellLastCheckout. Its TAG_STATE is also used when stale check-out labels are
		// cleared.
		case STATE_CHECKOUT:
			// 离店状态

			date.setTextColor(createTextSelector(0xFF333333, 0xFFFFFFFF));
			holiday.setTextColor(createTextSelector(0xFF333333, 0xFFFFFFFF));
			holiday.setVisibility(View.VISIBLE);
			holiday.setText("离店");
			cellLastCheckout = llDate;
			break;
		// The holiday name replaces the day number at 12dip. Other cases never reset the text or
		// size, so the name stays through later restyles.
		case STATE_HOLIDAY:
			// 节日

			date.setTextColor(createTextSelector(0xFF333333, 0xFFFFFFFF));
			date.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			date.setText(text);
			holiday.setVisibility(View.GONE);
			break;
		case STATE_WEEKEND_HOLIDAY:
			// 周末节日调休日

			date.setTextColor(0xFF339900);
			holiday.setVisibility(View.GONE);
			break;
		case STATE_LATENIGHT:
			// 选择入住日期当天，选择半天深夜入住

			holiday.setText("深夜");
			holiday.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Dispatch goes by identity and order: back, OK, either tab half, any view with a default tag
	 * (only day cells carry the millis tag), and then the two cancel buttons.
	 */
	@Override
	public void onClick(final View v) {
		if (v.equals(imgHeaderBack)) {
			// 左上角返回按钮

			this.back();
		} else if (v.equals(txtHeaderOk)) {
			// 确定按钮

			onBackPressed();
		} else if (v.equals(viewTab.llFstDay)
				|| v.equals(viewTab.llSndDay)) {
			// 点选时间范围区域，选择入住或离店时间

			if (v.equals(viewTab.llFstDay)) {
				// The tab halves only switch mode and highlight; they change no dates.
				isFirstClick = true;					// 设置为点击入住时间模式
				viewTab.setFrsDateSelect();				// 调样式设置选中入住时间

			} else {
				isFirstClick = false;					// 设置为点击离店时间模式
				viewTab.setSndDateSelect();				// 调样式设置选中离店时间
			}
		} else if (v.getTag() != null) {
			// 一般情况点击日历下的日期，选择入住或离店时间
			
			if (isFirstOpen) {
				// 首次打开状态

				isFirstOpen = false;
			}

			// The tapped date is rebuilt from the cell's millis tag.
			Calendar clicked = CalendarUtils.getCalendarInstance();
			clicked.setTimeInMillis((Long) v.getTag());
			final LinearLayout clickedCell = (LinearLayout) v;
			
			// 如果已经创建了入住取消按钮和离店取消按钮，那么在这种情况下，已经选择了入住时间和离店时间
			if (hasView(flCalendar, btnCheckInCancel) && hasView(flCalendar, btnCheckOutCancel)) {
				// When both buttons exist the range is complete. Only taps on the current check-in
				// or check-out cell continue past this check.
				Calendar cellDate = CalendarUtils.getCalendarInstance();
				cellDate.setTimeInMillis((Long)clickedCell.getTag());
				if(compareCalendar(cellDate, datepickerParam.checkOutDate) != 0 && compareCalendar(cellDate, datepickerParam.checkInDate) != 0) {
					// 只响应入住日期或离店日期的点击
					if (compareCalendar(cellDate, datepickerParam.checkInDate) == -1 && compareCalendar(cellDate, datepickerParam.checkOutDate) == 1) {
						clickedCell.setSelected(false);
					}
					return;
				}
			}
			
			// Check-in mode: tapping the current check-in or check-out cancels it; any other tap
			// sets or moves the check-in.
			if (isFirstClick) {
				// 点击了入住日期进入的状态，默认 		点击日期 选择入住
				
				if (hasView(flCalendar, btnCheckInCancel)	&& compareCalendar(clicked, datepickerParam.checkInDate) == 0) {
					// 点击了已选择的入住日期，执行取消
					
					performCheckInCancel(clickedCell);
				} else if (hasView(flCalendar, btnCheckOutCancel)
						&& compareCalendar(clicked, datepickerParam.checkOutDate) == 0) {
					// 点击了离店日期，执行取消离店
					
					performCheckOutCancel(clickedCell);
				} else {
					if (!hasView(flCalendar, btnCheckInCancel)) {
						// 当前没有入住取消按钮，进入
						
						Calendar lastDay = (Calendar)datepickerParam.startDate.clone();
						lastDay.add(Calendar.DATE, datepickerParam.dateRange);
						
						if (compareCalendar(clicked, lastDay) != -1) {
							// 点选日期不早于可选范围的最后一天，入住一晚后直接返回
							
							datepickerParam.checkInDate = clicked;
							Calendar beyondLastDay = (Calendar)clicked.clone();
							beyondLastDay.add(Calendar.DATE, 1);
							datepickerParam.checkOutDate = beyondLastDay;
							onBackPressed();
						} else if (compareCalendar(clicked, lastDay) == -1) {
						
						// 设置入住日期，同时清除可能存在的离店日期
						datepickerParam.checkInDate = clicked;
						SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
						formater.format(datepickerParam.checkInDate.getTime());
						setGeneralCheckInDate(datepickerParam.checkInDate);
						txtInterval.setText(R.string.hotel_select_checkout);
						isFirstClick = false;
						if (cellLastCheckin != null) {
							Object state = cellLastCheckin.getTag(TAG_STATE);
							setState(cellLastCheckin, (state == null ? STATE_NORMAL : (Integer)state), "");
							if (cellLastCheckin.getTag(TAG_LATENIGHT) != null
									&& (Integer) cellLastCheckin.getTag(TAG_LATENIGHT) == STATE_LATENIGHT) {
								setState(cellLastCheckin, STATE_LATENIGHT, "");
							}
						}
						if (cellLastCheckout != null) {
							Object state = cellLastCheckout.getTag(TAG_STATE);
							setState(cellLastCheckout, (state == null ? STATE_NORMAL : (Integer)state), "");
						}
						if (cellToday != null) {
							setState(cellToday, STATE_TODAY, "");// 今天的标记要一直存在
						}
						setState(clickedCell, STATE_CHECKIN, "");
						// 加层，创建一个入住取消按钮
						final FrameLayout.LayoutParams btnLayoutParams = new FrameLayout.LayoutParams(clickedCell.getHeight() / 2, clickedCell.getHeight() / 2, Gravity.LEFT | Gravity.TOP);
						btnLayoutParams.setMargins(clickedCell.getRight() - clickedCell.getWidth() / 4, ((View) clickedCell.getParent()).getTop() - clickedCell.getHeight() / 4, 0, 0);
						btnCheckInCancel.setLayoutParams(btnLayoutParams);
						flCalendar.addView(btnCheckInCancel, btnLayoutParams);
						
						// 遍历所有日期，处理状态
						if (hasView(flCalendar, btnCheckOutCancel)) {
							if (compareCalendar(clicked,
									datepickerParam.checkOutDate) != 1) {
								// 入住时间<=离店时间

								for (int i = 1; i <= cellNum; i++) {
									final LinearLayout dayBox = (LinearLayout) flCalendar
											.findViewById(i);
									Calendar dayCursor = CalendarUtils.getCalendarInstance();
									dayCursor.setTimeInMillis((Long) dayBox
											.getTag());
									// 点中的日期与入住日期和离店日期之间的日期，会被选中
									if ((null != datepickerParam.checkOutDate)
											&& (compareCalendar(dayCursor,
													datepickerParam.checkInDate) != -1)
											&& (compareCalendar(dayCursor,
													datepickerParam.checkOutDate) != 1)
											|| v.getId() == dayBox.getId()) {
										dayBox.setSelected(true);
										
										if (compareCalendar(dayCursor,
												datepickerParam.checkOutDate) == 0) {
											// 如果是离店时间，则做对应操作
											
											setState(dayBox, STATE_CHECKOUT, "");
										}
									} else {
										dayBox.setSelected(false);
									}
								}
								int interval = DateTimeUtils.getIntervalDays(
										datepickerParam.checkInDate,
										datepickerParam.checkOutDate);
								txtInterval.setText("住" + interval + "晚");
							} else {
								// 如果点选的日期在离店日期后面
								
								for (int i = 1; i <= cellNum; i++) {
									final LinearLayout dayBox = (LinearLayout) flCalendar
											.findViewById(i);
									Calendar cdate = CalendarUtils.getCalendarInstance();
									cdate.setTimeInMillis((Long) dayBox.getTag());
									if (datepickerParam.checkOutDate != null
											&& compareCalendar(cdate,
													datepickerParam.checkOutDate) == 0) {
										// 取消离店日期
										
										performCheckOutCancel(dayBox);
										isFirstClick = false;
										datepickerParam.checkOutDate = null;
										dayBox.setSelected(false);
									}
									if (datepickerParam.checkInDate != null
											&& compareCalendar(cdate,
													datepickerParam.checkInDate) == 0) {
										dayBox.setSelected(true);
									}
								}
							}
						} else {
							// 设置入住状态

							clickedCell.setSelected(true);
							for (int i = 1; i <= cellNum; i++) {
								final LinearLayout dayBox = (LinearLayout) flCalendar
										.findViewById(i);
								Calendar dayCursor = CalendarUtils.getCalendarInstance();
								dayCursor.setTimeInMillis((Long) dayBox.getTag());
								if (compareCalendar(dayCursor, datepickerParam.checkInDate) != 0) {
									dayBox.setSelected(false);
									Object state = dayBox.getTag(TAG_STATE);
									setState(
											dayBox,
											(state == null ? STATE_NORMAL
													: (Integer) state), "");
									if (dayBox.getTag(TAG_LATENIGHT) != null
											&& (Integer) dayBox
													.getTag(TAG_LATENIGHT) == STATE_LATENIGHT) {
										setState(dayBox, STATE_LATENIGHT,
												"");
									}
								}
								//特殊处理：之前由于离店被设置的节假日，全部恢复
								Iterator iter = holidays.entrySet().iterator();
								while (iter.hasNext()) {
									Map.Entry entry = (Map.Entry) iter.next();
									Calendar key = (Calendar) entry.getKey();
									String holidayName = (String) entry.getValue();
									// Every dated cell got TAG_STATE in createCalendar, so this
									// unboxing has a value.
									int state = (Integer) dayBox.getTag(R.id.tag_state);
									if (compareCalendar(dayCursor, key) == 0 && state != STATE_VOID && state != STATE_DISABLED) {
										setState(dayBox, STATE_HOLIDAY, holidayName);
										dayBox.setTag(R.id.tag_state, STATE_HOLIDAY);
									}
								}
							}
						}
						}
					} else {
						// 已有入住取消按钮，将其移到新点选的入住日期

						final FrameLayout.LayoutParams btnLayoutParams = new FrameLayout.LayoutParams(clickedCell.getHeight() / 2, clickedCell.getHeight() / 2, Gravity.LEFT | Gravity.TOP);
						btnLayoutParams.setMargins(clickedCell.getRight() - clickedCell.getWidth() / 4, ((View) clickedCell.getParent()).getTop() - clickedCell.getHeight() / 4, 0, 0);
						btnCheckInCancel.setLayoutParams(btnLayoutParams);
						flCalendar.removeView(btnCheckInCancel);
						flCalendar.addView(btnCheckInCancel, btnLayoutParams);
						datepickerParam.checkInDate = clicked;
						setGeneralCheckInDate(datepickerParam.checkInDate);
						if (hasView(flCalendar, btnCheckOutCancel)) {
							int interval = DateTimeUtils.getIntervalDays(
									datepickerParam.checkInDate,
									datepickerParam.checkOutDate);
							txtInterval.setText("住" + interval + "晚");
						} else {
							txtInterval.setText(R.string.hotel_select_checkout);
						}
						isFirstClick = false;
						if (cellLastCheckin != null) {
							Object state = cellLastCheckin.getTag(TAG_STATE);
							setState(cellLastCheckin, (state == null ? STATE_NORMAL : (Integer)state), "");
							if (cellLastCheckin.getTag(TAG_LATENIGHT) != null
									&& (Integer) cellLastCheckin.getTag(TAG_LATENIGHT) == STATE_LATENIGHT) {
								setState(cellLastCheckin, STATE_LATENIGHT, "");
							}
						}
						if (cellLastCheckout != null) {
							Object state = cellLastCheckout.getTag(TAG_STATE);
							setState(cellLastCheckout, (state == null ? STATE_NORMAL : (Integer)state), "");
						}
						if (cellToday != null) {
							setState(cellToday, STATE_TODAY, "");
						}
						setState(clickedCell, STATE_CHECKIN, "");
						for (int i = 1; i <= cellNum; i++) {
							final LinearLayout dayBox = (LinearLayout) flCalendar
									.findViewById(i);
							Calendar dayCursor = CalendarUtils.getCalendarInstance();
							dayCursor.setTimeInMillis((Long) dayBox.getTag());
							if (compareCalendar(dayCursor, datepickerParam.checkInDate) == 0) {
								dayBox.setSelected(true);
							} else {
								dayBox.setSelected(false);
							}
						}
					}
				}
			} else {
				// 点击了离店日期 之后进入的 状态
									
				if ((exceed20Days(datepickerParam.checkInDate, clicked))) {
					// 离店日期超过入住日期20天
					
					showTopToast(getString(R.string.tip_exceed_20));
					// The toast is followed by cancelling the tapped cell's style and re-drawing
					// holidays. The stored checkOutDate is not changed.
					performCheckOutCancel(clickedCell);
					redrawHolidays();
				} else if (hasView(flCalendar, btnCheckOutCancel)
						&& compareCalendar(clicked, datepickerParam.checkOutDate) == 0) {
					// 点击了当前离店日期，取消选择
										
					performCheckOutCancel(clickedCell);
				} else if (hasView(flCalendar, btnCheckInCancel)
						&& compareCalendar(clicked, datepickerParam.checkInDate) == 0) {
					// 点击了当前入住日期，取消选择
										
					performCheckInCancel(clickedCell);
				} else {
					// A date not earlier than check-in becomes the check-out. Any older check-out
					// label is first restored, using the stored state of cellLastCheckout.
					if (compareCalendar(clicked, datepickerParam.checkInDate) != -1) {
						// 设置离店日期
						
						for (int m = 1; m < cellList.size(); m++) {
							LinearLayout dayBox = cellList.get(m);
							TextView tv = (TextView) dayBox.getChildAt(1);
							if (tv.getText().toString().equals("离店")) {
								Object state = cellLastCheckout
										.getTag(TAG_STATE);
								setState(dayBox, (state == null ? STATE_NORMAL
										: (Integer) state), "");
							}
						}
						
						setState(clickedCell, STATE_CHECKOUT, "");
						datepickerParam.checkOutDate = clicked;
						setGeneralCheckOutDate(datepickerParam.checkOutDate);
						int interval = DateTimeUtils.getIntervalDays(
								datepickerParam.checkInDate,
								datepickerParam.checkOutDate);
						txtInterval.setText("住" + interval + "晚");
						// The mode returns to check-in so that the next tap starts a new range.
						isFirstClick = true;
						
						// 加层，创建一个离店取消按钮
						final FrameLayout.LayoutParams btnLayoutParams = new FrameLayout.LayoutParams(clickedCell.getHeight() / 2, clickedCell.getHeight() / 2, Gravity.LEFT | Gravity.TOP);
						// The left margin is the cell's right edge, so this button sits just past
						// the cell rather than overlapping a quarter of it as the check-in button
						// does.
						btnLayoutParams.setMargins(
								(clickedCell.getRight()),
								((View) clickedCell.getParent()).getTop() - clickedCell.getHeight() / 4,
								0,
								0);
						btnCheckOutCancel.setLayoutParams(btnLayoutParams);
						flCalendar.addView(btnCheckOutCancel, btnLayoutParams);

						for (int i = 1; i <= cellNum; i++) {
							final LinearLayout dayBox = (LinearLayout) flCalendar
									.findViewById(i);
							Calendar dayCursor = CalendarUtils.getCalendarInstance();
							dayCursor.setTimeInMillis((Long) dayBox.getTag());
							if ((datepickerParam.checkOutDate != null)
									&& (compareCalendar(dayCursor,
											datepickerParam.checkInDate) != -1)
									&& (compareCalendar(dayCursor,
											datepickerParam.checkOutDate) != 1)
									|| v.getId() == dayBox.getId()) {
								dayBox.setSelected(true);
							} else {
								dayBox.setSelected(false);
							}
						}
						// A complete selection closes the screen at once; onBackPressed validates
						// it and returns it.
						onBackPressed();
					} else {
						// 如果点选日期小于入住日期，将其作为入住日期进行设置
						
						if (cellLastCheckin != null) {
							Object state = cellLastCheckin.getTag(TAG_STATE);
							setState(cellLastCheckin, (state == null ? STATE_NORMAL : (Integer)state), "");
							if (cellLastCheckin.getTag(TAG_LATENIGHT) != null
									&& ((Integer)cellLastCheckin.getTag(TAG_LATENIGHT) == STATE_LATENIGHT)) {
								setState(cellLastCheckin, STATE_LATENIGHT, "");
							}
						}
						
						// 取消之前的入住日期
						
						performCheckInCancel(cellLastCheckin);
						isFirstClick = false;
						txtInterval.setText(R.string.hotel_select_checkout);
						setState(clickedCell, STATE_CHECKIN, "");
						datepickerParam.checkInDate = clicked;
						clickedCell.setSelected(true);
						
						// 加层，重新创建一个入住取消按钮
						final FrameLayout.LayoutParams btnLayoutParams = new FrameLayout.LayoutParams(
								clickedCell.getHeight() / 2,
								clickedCell.getHeight() / 2,Gravity.LEFT | Gravity.TOP);
						btnLayoutParams.setMargins(
								clickedCell.getRight()
										- clickedCell.getWidth() / 4,
								((View) clickedCell.getParent()).getTop()
										- clickedCell.getHeight() / 4, 0, 0);
						btnCheckInCancel.setLayoutParams(btnLayoutParams);
						flCalendar.addView(btnCheckInCancel, btnLayoutParams);
					}

					// Restoring cells can overwrite holiday names, so every holiday is re-applied
					// after a check-out-mode change.
					redrawHolidays();
				}
			}
		} else if (v.equals(btnCheckInCancel)) {
			// 取消了入住按钮

			for (int i = 1; i <= cellNum; i++) {
				final LinearLayout dayBox = (LinearLayout) flCalendar
						.findViewById(i);
				Calendar dayCursor = CalendarUtils.getCalendarInstance();
				dayCursor.setTimeInMillis((Long) dayBox.getTag());
				if ((datepickerParam.checkInDate != null)
						&& compareCalendar(dayCursor, datepickerParam.checkInDate) == 0) {
					performCheckInCancel(dayBox);
				}
			}
		} else if (v.equals(btnCheckOutCancel)) {
			// 取消了离店按钮

			for (int i = 1; i <= cellNum; i++) {
				final LinearLayout dayBox = (LinearLayout) flCalendar
						.findViewById(i);
				Calendar dayCursor = CalendarUtils.getCalendarInstance();
				dayCursor.setTimeInMillis((Long) dayBox.getTag());
				if ((datepickerParam.checkOutDate != null)
						&& compareCalendar(dayCursor,
								datepickerParam.checkOutDate) == 0) {
					performCheckOutCancel(dayBox);
				}
			}
		}
	}

	/**
	 * 重新绘制节假日
	 */
	private void redrawHolidays() {
		// A cell is restyled as a holiday only if its date matches a holiday and its stored state
		// is neither VOID nor DISABLED. Its TAG_STATE is then set to HOLIDAY.
		for (int i = 1; i <= cellNum; i++) {
			final LinearLayout dayBox = (LinearLayout) flCalendar
					.findViewById(i);
			Calendar cdate = CalendarUtils.getCalendarInstance();
			cdate.setTimeInMillis((Long) dayBox.getTag());
			Iterator iter = holidays.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				Calendar key = (Calendar) entry.getKey();
				String holidayName = (String) entry.getValue();
				int state = (Integer) dayBox.getTag(R.id.tag_state);
				if (compareCalendar(cdate, key) == 0 && state != STATE_VOID
						&& state != STATE_DISABLED) {
					setState(dayBox, STATE_HOLIDAY, holidayName);
					dayBox.setTag(R.id.tag_state, STATE_HOLIDAY);
				}
			}
		}
	}

	/**
	 * 检查是否超过入住日 20天
	 */
	private boolean exceed20Days(Calendar checkinDate, Calendar checkoutDate) {
		// 检查停留时间是否大于20天
		Calendar checkOutCompareDate = (Calendar) checkinDate.clone();
		// True only when check-out is strictly after check-in + 20 days, compared as full instants
		// with after(). For check-in on 1 May the limit is 21 May: 21 May at the same time of day
		// passes, 22 May exceeds.
		checkOutCompareDate.add(Calendar.DATE, 20);
		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
		formater.format(checkOutCompareDate.getTime());
		formater.format(checkoutDate.getTime());
		if (checkoutDate.after(checkOutCompareDate)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 设置取消入住日期
	 */
	private void performCheckInCancel(final LinearLayout clickedCell) {
		// A null cell does nothing. Otherwise the cell returns to its stored state with its
		// holiday name, late-night is re-applied, and the button is removed. If a check-out
		// exists, only that cell stays selected.
		if (clickedCell != null) {
			isFirstClick = true;
			Object state = clickedCell.getTag(R.id.tag_state);
			setState(clickedCell, (state == null ? STATE_NORMAL : (Integer)state), holidayText(clickedCell));
			if (clickedCell.getTag(TAG_LATENIGHT) != null
					&& (Integer) clickedCell.getTag(TAG_LATENIGHT) == STATE_LATENIGHT) {
				setState(clickedCell, STATE_LATENIGHT, "");
			}
			flCalendar.removeView(btnCheckInCancel);
			clickedCell.setSelected(false);
			if (hasView(flCalendar, btnCheckOutCancel)) {
				for (int i = 1; i <= cellNum; i++) {
					final LinearLayout dayBox = (LinearLayout) flCalendar
							.findViewById(i);
					Calendar dayCursor = CalendarUtils.getCalendarInstance();
					dayCursor.setTimeInMillis((Long) dayBox.getTag());
					if ((datepickerParam.checkOutDate != null)
							&& (compareCalendar(dayCursor, datepickerParam.checkOutDate) == 0)) {
						dayBox.setSelected(true);
					} else {
						dayBox.setSelected(false);
					}
				}
			}
			txtInterval.setText(R.string.hotel_select_checkin);
		}
	}

	/**
	 * Returns the holiday name matching the cell's date, or "" when none matches.
	 */
	private String holidayText(LinearLayout cell) {
		Calendar cellDate = CalendarUtils.getCalendarInstance();
		cellDate.setTimeInMillis((Long) cell.getTag());
		for (Map.Entry<Calendar, String> entry : holidays.entrySet()) {
			if (compareCalendar(cellDate, entry.getKey()) == 0) {
				return entry.getValue();
			}
		}
		return "";
	}
	/**
	 * 设置取消离店日期
	 */
	private void performCheckOutCancel(final LinearLayout clickedCell) {
		// The next mode depends on whether a check-in is still chosen: check-out mode if so,
		// check-in mode if not. checkOutDate is left for callers to clear.
		if (hasView(flCalendar, btnCheckInCancel)) {
			isFirstClick = false;
			txtInterval.setText(R.string.hotel_select_checkout);
		} else {
			isFirstClick = true;
			txtInterval.setText(R.string.hotel_select_checkin);
		}

		Object state = clickedCell.getTag(R.id.tag_state);
		setState(clickedCell, (state == null ? STATE_NORMAL
				: (Integer) state), "");
		flCalendar.removeView(btnCheckOutCancel);
		clickedCell.setSelected(false);
		if (hasView(flCalendar, btnCheckInCancel)) {
			for (int i = 1; i <= cellNum; i++) {
				final LinearLayout dayBox = (LinearLayout) flCalendar
						.findViewById(i);
				Calendar dayCursor = CalendarUtils.getCalendarInstance();
				dayCursor.setTimeInMillis((Long) dayBox.getTag());
				if ((datepickerParam.checkInDate != null)
						&& (compareCalendar(dayCursor,
								datepickerParam.checkInDate) == 0)) {
					dayBox.setSelected(true);
				} else {
					dayBox.setSelected(false);
				}
			}
		}
	}

	/**
	 * 查看Widget 是否有某个特定子view
	 */
	private boolean hasView(ViewGroup parent, View child) {
		boolean result;
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (parent.getChildAt(i).equals(child)) {
				result = true;
				return result;
			}
		}

		result = false;
		return result;
	}

	@Override
	public void onBackPressed() {
		// A missing check-out becomes check-in plus one day and is returned without further
		// checks.
		if (datepickerParam.checkOutDate == null) { //离店日期为空
			Calendar outDay = (Calendar)datepickerParam.checkInDate.clone();
			outDay.add(Calendar.DATE, 1);
			datepickerParam.checkOutDate = outDay;
		} else {
			if (!isFirstOpen) {
				// After a tap: a check-in on lastDay gets a one-night stay and the screen
				// finishes. A check-in past lastDay shows a dialog and the screen stays open.
				// Otherwise both cancel buttons must be present, or a dialog asks for the missing
				// date.
				Calendar lastDay = (Calendar)datepickerParam.startDate.clone();
				lastDay.add(Calendar.DATE, datepickerParam.dateRange);
				if (compareCalendar(datepickerParam.checkInDate, lastDay) == 0) {
					Calendar lastMinusOne = (Calendar)datepickerParam.checkInDate.clone();
					lastMinusOne.add(Calendar.DATE, 1);
					datepickerParam.checkOutDate = lastMinusOne;
					// The updated param replaces the extra on the launching intent.
					setResult(RESULT_OK,getIntent().putExtra("HotelDatepickerParam",datepickerParam));
					this.finish();
					return;
				}else if(compareCalendar(datepickerParam.checkInDate, lastDay) == 1) {
					showAlertDialog("温馨提示",getResources().getString(R.string.if_selected_last_hotel_date));
					return;
				}
				if (!hasView(flCalendar, btnCheckInCancel)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("温馨提示");
					builder.setMessage("您还没有选择入住日期，请选择入住日期之后确认");
					builder.setNegativeButton("确定",null);
					builder.create().show();
					return;
				} else if (!hasView(flCalendar, btnCheckOutCancel)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("温馨提示");
					builder.setMessage("您还没有选择离店日期，请选择离店日期之后确认");
					builder.setNegativeButton("确定",null);
					builder.create().show();
					return;
				}
			}
		}
		// Before any tap, the parameter goes back as received, with only the onCreate adjustments.
		setResult(RESULT_OK, getIntent().putExtra("HotelDatepickerParam", datepickerParam));	
		super.back();
	}

	/**
	 * 产生一行，存放需要的7天
	 */
	private LinearLayout generateOneWeek() {
		// The grey row background shows through each cell's 1px top margin as a grid line.
		LinearLayout lineContent = new LinearLayout(this);
		LinearLayout.LayoutParams lpLine = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lineContent.setLayoutParams(lpLine);
		lineContent.setBackgroundColor(0xFFCCCCCC);
		lineContent.setPadding(0, 0, 0, 0);
		// Seven equal-weight cells, each holding two views: child 0 is the day number and child 1
		// is the label. setState and onClick depend on these indexes.
		for (int i = 0; i < 7; i++) {
			LinearLayout llCell = new LinearLayout(this);
			LinearLayout.LayoutParams lpCell = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					px(40), 1f);
			lpCell.setMargins(0, 1, 0, 0);
			llCell.setOrientation(LinearLayout.VERTICAL);
			llCell.setLayoutParams(lpCell);
			llCell.addStatesFromChildren();
			llCell.setGravity(Gravity.CENTER_HORIZONTAL);
			llCell.setOnClickListener(this);

			TextView dateText = new TextView(this);
			LinearLayout.LayoutParams lpText = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1f);
			dateText.setLayoutParams(lpText);
			dateText.getPaint().setFakeBoldText(true);
			dateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			dateText.setGravity(Gravity.CENTER);
			llCell.addView(dateText, 0);

			TextView labelText = new TextView(this);
			labelText.setLayoutParams(lpText);
			labelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			labelText.setGravity(Gravity.TOP);
			llCell.addView(labelText, 1);

			lineContent.addView(llCell, i);
			cellList.add(llCell);
		}
		return lineContent;
	}

	private void showTopToast(String text) {
		Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		// The offset is a quarter of the screen height: a 1920px screen gives 480px from the top.
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
				getResources().getDisplayMetrics().heightPixels / 4);
		toast.show();
	}

	private LinearLayout generateHolidayLine(Calendar c) {
		// Holidays for a month are looked up by year and zero-padded month: month index 2 gives
		// "03".
		String monthStr;
		if (c.get(Calendar.MONTH) < 9)
			monthStr = "0"
					+ String.valueOf((c.get(Calendar.MONTH) + 1));
		else
			monthStr = String.valueOf((c.get(Calendar.MONTH) + 1));
		List<String> holidays = null;
		if (holidaysOfMonth != null) {
			holidays = holidaysOfMonth
					.get(String.valueOf(c.get(Calendar.YEAR)) + "-" + monthStr);
		}
		LinearLayout contentHoliday = new LinearLayout(this);
		LinearLayout.LayoutParams lpContent = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		contentHoliday.setLayoutParams(lpContent);
		contentHoliday.setOrientation(LinearLayout.VERTICAL);
		contentHoliday.setBackgroundColor(0xFFF5F5F5);
		LinearLayout subContent = null;
		if (holidays != null) {
			for (int i = 0; i < holidays.size(); i++) {
				// Names are laid out two per row. An odd count leaves the last row with one name
				// that fills the full width.
				if (i % 2 == 0) {
					if (subContent != null) {
						contentHoliday.addView(subContent);
					}
					subContent = new LinearLayout(this);
					LinearLayout.LayoutParams lpSub = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					subContent.setLayoutParams(lpSub);
					subContent.setOrientation(LinearLayout.HORIZONTAL);
					subContent.setBackgroundColor(0xFFF5F5F5);
				}
				TextView tv = new TextView(this);
				LinearLayout.LayoutParams lpCell = new LinearLayout.LayoutParams(
						0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
				tv.setLayoutParams(lpCell);
				tv.setPadding(px(8), 0, 0, 0);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				tv.setGravity(Gravity.LEFT);
				tv.setTextColor(0xFF333333);
				tv.setText(holidays.get(i));
				subContent.addView(tv);
			}
		}
		// With names the block gets 4/6dp vertical padding; without them, only a 14dp bottom gap.
		if (subContent != null) {
			contentHoliday.addView(subContent);
			contentHoliday.setPadding(0, px(4), 0, px(6));
		} else {
			contentHoliday.setPadding(0, 0, 0, px(14));
		}
		return contentHoliday;
	}

	/**
	 * 设置当前文本的颜色
	 */
	private ColorStateList createTextSelector(int colorNormal,
			int colorPressed) {
		ColorStateList colorStateList;
		// The first matching row wins. Pressed or selected, while enabled, gives the highlight
		// colour; plain enabled gives the normal colour.
		int[][] states = new int[][] { new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled },
				new int[] { android.R.attr.state_selected,
						android.R.attr.state_enabled },
				new int[] { android.R.attr.state_enabled }, };
		int[] colors = new int[] { colorPressed, colorPressed, colorNormal };
		colorStateList = new ColorStateList(states, colors);
		return colorStateList;
	}

	/**
	 * 生成表单格的背景色
	 */
	private StateListDrawable createBGSelector(int colorNormal,
			int colorPressed) {

		// Uses the same state order as the text selector, so the background and the text change
		// together.
		StateListDrawable bg = new StateListDrawable();
		ColorDrawable normal = new ColorDrawable(colorNormal);
		ColorDrawable pressed = new ColorDrawable(colorPressed);
		bg.addState(new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled }, pressed);
		bg.addState(new int[] { android.R.attr.state_selected,
				android.R.attr.state_enabled }, pressed);
		bg.addState(new int[] { android.R.attr.state_enabled }, normal);
		return bg;
	}

	/**
	 * Dp转px
	 */
	private int px(float dp) {
		// applyDimension scales by display density and the cast truncates. At density 2.625,
		// px(10) is 26.25, which becomes 26.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				this.getResources().getDisplayMetrics());
	}

	private void setCalendarHead(LinearLayout calendarHead, Calendar c) {
		TextView txYear = (TextView) calendarHead.findViewById(R.id.tvYear);
		TextView txMonth = (TextView) calendarHead.findViewById(R.id.tvMonth);

		// Calendar months are 0-based, so 1 is added for display.
		txYear.setText(Integer.toString(c.get(Calendar.YEAR)));
		txMonth.setText(Integer.toString(c.get(Calendar.MONTH) + 1));
	}

	/**
	 * 按年、月、日比较两个日期
	 * 
	 * @return 1表示前者大于后者， 0 表示相等， -1 前者小于后者
	 */
	private int compareCalendar(Calendar c1, Calendar c2) {
		// Compares year, then month, then day of month and ignores time of day. 08:00 and 23:00 on
		// the same day give 0, where compareTo would not.
		int result;

		if (c1.get(Calendar.YEAR) > c2.get(Calendar.YEAR)) {
			result = 1;
		} else if (c1.get(Calendar.YEAR) < c2.get(Calendar.YEAR)) {
			result = -1;
		} else {
			if (c1.get(Calendar.MONTH) > c2.get(Calendar.MONTH)) {
				result = 1;
			} else if (c1.get(Calendar.MONTH) < c2.get(Calendar.MONTH)) {
				result = -1;
			} else {
				if (c1.get(Calendar.DATE) > c2.get(Calendar.DATE)) {
					result = 1;
				} else if (c1.get(Calendar.DATE) < c2.get(Calendar.DATE)) {
					result = -1;
				} else {
					result = 0;
				}
			}
		}

		return result;
	}

	@Override
	protected void onDestroy() {
		// The cell list is emptied and the scroll content detached before the base class tears
		// down.
		cellList.clear();
		cellList = null;
		scrollView.removeAllViews();
		super.onDestroy();
	}

	@Override
	protected void initContentView() {
	}
}
