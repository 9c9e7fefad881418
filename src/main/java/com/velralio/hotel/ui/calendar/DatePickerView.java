/*
 * Lays out a fixed weekday header above a ListView whose MonthAdapter yields one MonthView per
 * month of the selectable range. Every MonthView reads the picker's shared state when it draws:
 * the range keys, the check-in and check-out days, the tags, and the holiday and rest/work maps.
 * Days are compared as yyyyMMdd integers from key(), so ordering and range tests are plain integer
 * comparisons. setRangePickerParams must run before anything shows, because the adapter reports
 * zero months while mStart is null. A lift on a MonthView is mapped to a day and passed to
 * onDayClick, which updates the selection, tells the listener and redraws the visible months.
 */
package com.velralio.hotel.ui.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velralio.hotel.entity.GetStatutoryHoliday;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 入住离店日期选择：a row of weekday names over a list of months, from the month of the first
 * selectable day to the month of the last. Days outside the selectable range are grey and cannot
 * be picked. A tap picks the check-in day (onDatePicked); the next tap on a later day picks the
 * check-out day (onDateRangePicked), which is kept only when the listener returns true. A tap on a
 * day not after the check-in day picks a new check-in day. With pickerFromCheckout the first tap
 * picks the check-out day for the given check-in day. The check-in and check-out days carry their
 * tags; holidays show their names, and statutory rest days and work days are marked "休" and "班".
 */
public class DatePickerView extends LinearLayout {

	public interface OnDatePickerListener {
		/** A check-in day was picked; the check-out day is cleared. */
		void onDatePicked(Calendar calendar);

		/** A range was picked; returns whether it is accepted. */
		boolean onDateRangePicked(Calendar checkinDate, Calendar checkoutDate);
	}

	private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
	private static final int COLOR_SELECTED = Color.parseColor("#4499ff");
	private static final int COLOR_RANGE = Color.parseColor("#dcebff");
	private static final int COLOR_TEXT = Color.parseColor("#333333");
	private static final int COLOR_DISABLED = Color.parseColor("#cccccc");
	private static final int COLOR_HOLIDAY = Color.parseColor("#ff5555");

	private ListView mListView;
	private MonthAdapter mAdapter = new MonthAdapter();
	private OnDatePickerListener mListener;
	/**
	 * Copy of the first selectable day; list positions count months from its month.
	 */
	private Calendar mStart;
	/**
	 * Inclusive bounds of the selectable range, as keys from key().
	 */
	private int mStartKey;
	private int mEndKey;
	private Calendar mCheckin;
	private Calendar mCheckout;
	/**
	 * While true, the next in-range tap on a day after the check-in day is read as the check-out
	 * day.
	 */
	private boolean mWaitingForCheckout;
	private String mCheckinTag = "";
	private String mCheckoutTag = "";
	/**
	 * Number of months from the start month to the end month, both included.
	 */
	private int mMonthCount;
	/** Day key (yyyyMMdd) to holiday name, and to statutory status (1 rest day, 2 work day). */
	private Map<Integer, String> mHolidays = new HashMap<Integer, String>();
	private Map<Integer, Integer> mRestWorkDays = new HashMap<Integer, Integer>();

	public DatePickerView(Context context) {
		super(context);
		init(context);
	}

	public DatePickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		LinearLayout week = new LinearLayout(context);
		int pad = dp(8);
		week.setPadding(0, pad, 0, pad);
		for (int i = 0; i < WEEK.length; i++) {
			TextView tv = new TextView(context);
			tv.setText(WEEK[i]);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(i == 0 || i == 6 ? COLOR_SELECTED : COLOR_TEXT);
			week.addView(tv, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		addView(week, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mListView = new ListView(context);
		mListView.setDivider(null);
		mListView.setAdapter(mAdapter);
		addView(mListView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
	}

	public void setRangePickerParams(boolean pickerFromCheckout, Calendar availableStart, Calendar availableEnd,
			Calendar checkinDate, Calendar checkoutDate, String checkinTag, String checkoutTag,
			OnDatePickerListener listener) {
		// Cloned so that later changes to the caller's calendar cannot shift the month list; the
		// end day is kept only as its key.
		mStart = (Calendar) availableStart.clone();
		mStartKey = key(availableStart);
		mEndKey = key(availableEnd);
		// Counts months inclusively across years, with 0-based months: from November (10) to the
		// next February (1) gives 1 * 12 + 1 - 10 + 1 = 4.
		mMonthCount = (availableEnd.get(Calendar.YEAR) - availableStart.get(Calendar.YEAR)) * 12
				+ availableEnd.get(Calendar.MONTH) - availableStart.get(Calendar.MONTH) + 1;
		mCheckin = checkinDate;
		mCheckout = checkoutDate;
		mCheckinTag = checkinTag == null ? "" : checkinTag;
		mCheckoutTag = checkoutTag == null ? "" : checkoutTag;
		mListener = listener;
		// Waiting for a check-out is set only when a check-in day exists; without one, the first
		// tap picks a check-in day.
		mWaitingForCheckout = pickerFromCheckout && mCheckin != null;
		mAdapter.notifyDataSetChanged();
		if (mCheckin != null) {
			// Scrolls so the check-in month is at the top; monthIndexOf clamps the position into
			// the list.
			mListView.setSelection(monthIndexOf(mCheckin));
		}
	}

	public void setRestWorkDayList(List<GetStatutoryHoliday.StatutoryHoliday> list) {
		mRestWorkDays.clear();
		if (list != null) {
			for (GetStatutoryHoliday.StatutoryHoliday day : list) {
				// Entries whose date is null, shorter than 10 characters or not numeric are
				// skipped; a later entry for the same day overwrites an earlier one.
				Integer k = parseKey(day == null ? null : day.holidayWorkdayDate);
				if (k != null) {
					// The status is stored as given; onDraw marks only 1 and 2.
					mRestWorkDays.put(k, day.status);
				}
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	public void setHolidayList(List<HolidayEntity> list) {
		mHolidays.clear();
		if (list != null) {
			for (HolidayEntity holiday : list) {
				Integer k = parseKey(holiday == null ? null : holiday.getDate());
				if (k != null) {
					// As with rest and work days, a repeated date keeps the last name seen.
					mHolidays.put(k, holiday.getName());
				}
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	public Calendar getCheckinDate() {
		return mCheckin;
	}

	public Calendar getCheckoutDate() {
		return mCheckout;
	}

	/** Handles a tap on the day with the given key; days outside the range are ignored. */
	void onDayClick(Calendar day) {
		int k = key(day);
		// Such keys come from grey days in a month that is only partly selectable.
		if (k < mStartKey || k > mEndKey) {
			return;
		}
		// A tap counts as a check-out only if it is strictly later than the check-in. A tap on the
		// check-in day or earlier takes the else branch and restarts the selection from that day.
		if (mWaitingForCheckout && mCheckin != null && k > key(mCheckin)) {
			// The listener gets a copy of the check-in day and may refuse the range. On false
			// nothing changes and the picker keeps waiting for a check-out.
			if (mListener == null || mListener.onDateRangePicked((Calendar) mCheckin.clone(), day)) {
				mCheckout = day;
				mWaitingForCheckout = false;
			}
		} else {
			mCheckin = day;
			// A new check-in always drops the old check-out, so the drawn range disappears until a
			// later day is picked.
			mCheckout = null;
			mWaitingForCheckout = true;
			if (mListener != null) {
				mListener.onDatePicked(day);
			}
		}
		// Redraws every visible month, because the highlighted range may span several of them.
		mAdapter.notifyDataSetChanged();
	}

	private int monthIndexOf(Calendar c) {
		int index = (c.get(Calendar.YEAR) - mStart.get(Calendar.YEAR)) * 12 + c.get(Calendar.MONTH)
				- mStart.get(Calendar.MONTH);
		// Clamped to the list: a day before the start month gives 0, and one after the end month
		// gives the last position.
		return Math.max(0, Math.min(index, mMonthCount - 1));
	}

	/** First day of the month at position. */
	private Calendar monthAt(int position) {
		Calendar c = (Calendar) mStart.clone();
		// Day 1 matters because MonthView takes the month's first column from this calendar's
		// weekday.
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.MONTH, position);
		return c;
	}

	private static int key(Calendar c) {
		// Calendar months are 0-based, hence the +1: month index 2, day 5 ends in 0305.
		return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
	}

	/** yyyy-MM-dd to yyyyMMdd, or null. */
	private static Integer parseKey(String date) {
		if (date == null || date.length() < 10) {
			return null;
		}
		try {
			// Only the digit positions are read. The characters at indexes 4 and 7 are never
			// checked, and anything after index 9 is ignored.
			return Integer.valueOf(date.substring(0, 4) + date.substring(5, 7) + date.substring(8, 10));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private int dp(float v) {
		// Adding 0.5 before truncating rounds to the nearest pixel for positive values.
		return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
	}

	private class MonthAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Zero months until setRangePickerParams has set the start day.
			return mStart == null ? 0 : mMonthCount;
		}

		@Override
		public Object getItem(int position) {
			return monthAt(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the MonthView the ListView offers, or builds a new one when none is
			// available.
			MonthView view = convertView instanceof MonthView ? (MonthView) convertView : new MonthView(getContext());
			// setMonth also requests layout, because the row count, and so the height, changes
			// from month to month.
			view.setMonth(monthAt(position));
			return view;
		}
	}

	/** One month: its title and a 7-column grid of its days. */
	private class MonthView extends View {

		private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private Calendar mMonth;
		private int mTitleHeight = dp(40);
		private int mCellHeight = dp(52);

		MonthView(Context context) {
			super(context);
			mPaint.setTextAlign(Paint.Align.CENTER);
		}

		void setMonth(Calendar month) {
			mMonth = month;
			requestLayout();
			invalidate();
		}

		private int firstColumn() {
			// Sunday is column 0, matching WEEK: a month starting on a Wednesday gives 4 - 1 = 3.
			return mMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		}

		private int rows() {
			int days = mMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
			// Ceiling of (leading blank cells + days) / 7: 31 days starting in column 5 need (5 +
			// 31 + 6) / 7 = 6 rows.
			return (firstColumn() + days + 6) / 7;
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// The height follows the row count so each month is exactly as tall as its grid; the
			// width takes whatever the list offers.
			int height = mMonth == null ? 0 : mTitleHeight + rows() * mCellHeight;
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (mMonth == null) {
				return;
			}
			float cellWidth = getWidth() / 7f;
			// scaledDensity makes the drawn text follow the user's font-size setting.
			float density = getResources().getDisplayMetrics().scaledDensity;
			mPaint.setColor(COLOR_TEXT);
			mPaint.setTextSize(16 * density);
			canvas.drawText(mMonth.get(Calendar.YEAR) + "年" + (mMonth.get(Calendar.MONTH) + 1) + "月",
					getWidth() / 2f, mTitleHeight * 0.65f, mPaint);
			int days = mMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
			// -1 never equals a real key and fails the > 0 test below, so a missing end day means
			// no range is drawn.
			int checkinKey = mCheckin == null ? -1 : key(mCheckin);
			int checkoutKey = mCheckout == null ? -1 : key(mCheckout);
			Calendar day = (Calendar) mMonth.clone();
			for (int d = 1; d <= days; d++) {
				day.set(Calendar.DAY_OF_MONTH, d);
				int k = key(day);
				// The cell counts grid slots from the first one; its remainder by 7 is the column
				// and its quotient is the row. With first column 3, day 5 is cell 7: row 1, column
				// 0.
				int cell = firstColumn() + d - 1;
				float left = (cell % 7) * cellWidth;
				float top = mTitleHeight + (cell / 7) * mCellHeight;
				float cx = left + cellWidth / 2;
				// The two endpoints get a solid fill; days strictly between them get the light
				// fill, but only when both endpoints are set.
				boolean endpoint = k == checkinKey || k == checkoutKey;
				if (endpoint) {
					mPaint.setColor(COLOR_SELECTED);
					canvas.drawRect(left, top, left + cellWidth, top + mCellHeight, mPaint);
				} else if (checkinKey > 0 && checkoutKey > 0 && k > checkinKey && k < checkoutKey) {
					mPaint.setColor(COLOR_RANGE);
					canvas.drawRect(left, top, left + cellWidth, top + mCellHeight, mPaint);
				}
				boolean enabled = k >= mStartKey && k <= mEndKey;
				String holiday = mHolidays.get(k);
				// Colour priority: white for an endpoint, then grey for out of range, then red for
				// a named holiday, otherwise normal text. A holiday outside the range therefore
				// stays grey.
				int color = endpoint ? Color.WHITE : !enabled ? COLOR_DISABLED : holiday != null ? COLOR_HOLIDAY : COLOR_TEXT;
				mPaint.setColor(color);
				mPaint.setTextSize((holiday != null ? 12 : 15) * density);
				// A holiday's name replaces the day number, in smaller type.
				canvas.drawText(holiday != null ? holiday : String.valueOf(d), cx, top + mCellHeight * 0.45f, mPaint);
				mPaint.setTextSize(10 * density);
				// Tags go under the endpoints; if check-in and check-out share a key, only the
				// check-in tag shows.
				if (k == checkinKey) {
					canvas.drawText(mCheckinTag, cx, top + mCellHeight * 0.85f, mPaint);
				} else if (k == checkoutKey) {
					canvas.drawText(mCheckoutTag, cx, top + mCellHeight * 0.85f, mPaint);
				}
				Integer status = mRestWorkDays.get(k);
				// Any other status value is ignored.
				if (status != null && (status == 1 || status == 2)) {
					mPaint.setColor(endpoint ? Color.WHITE : status == 1 ? COLOR_HOLIDAY : COLOR_TEXT);
					// The mark sits in the upper right corner of the cell.
					canvas.drawText(status == 1 ? "休" : "班", left + cellWidth - 8 * density, top + 12 * density, mPaint);
				}
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (mMonth == null) {
				return false;
			}
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// Claiming the down event is what lets this view receive the matching up event.
				return true;
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// Taps on the month title are consumed without picking anything.
				if (event.getY() < mTitleHeight) {
					return true;
				}
				int column = (int) (event.getX() / (getWidth() / 7f));
				int row = (int) ((event.getY() - mTitleHeight) / mCellHeight);
				// Reverses the drawing layout: with first column 3, a lift in row 1, column 2
				// gives d = 7 + 2 - 3 + 1 = 7. Blank cells before day 1 or after the last day give
				// a d outside the month and are ignored.
				int d = row * 7 + column - firstColumn() + 1;
				if (d >= 1 && d <= mMonth.getActualMaximum(Calendar.DAY_OF_MONTH)) {
					// The tapped day is a new clone, so the picker can keep it as check-in or
					// check-out without it changing when this view is reused for another month.
					Calendar day = (Calendar) mMonth.clone();
					day.set(Calendar.DAY_OF_MONTH, d);
					onDayClick(day);
				}
				return true;
			}
			// Other actions, such as moves, go to the default handling.
			return super.onTouchEvent(event);
		}
	}
}
