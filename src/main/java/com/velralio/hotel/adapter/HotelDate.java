/*
 * Builds the data for a month-by-month hotel date picker as one flat list of rows. Each month is a
 * title row of seven blank cells followed by week rows of seven cells starting on Sunday. A static
 * block loads two cached JSON holiday lists once per class load into a shared map that addMonth
 * reads to mark holidays, workdays and labels. init rebuilds the rows from the start date through
 * the month holding start plus 180 days, marks days outside that range unselectable and flags
 * today, tomorrow and the day after. setCheckIn and setCheckInAndLeave both call init first, so
 * each selection starts from a fresh grid before in, out and between marks are applied.
 */
package com.velralio.hotel.adapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.velralio.hotel.adapter.HotelDateItem.Day;
import com.velralio.hotel.entity.GetStatutoryHoliday.StatutoryHoliday;
import com.velralio.hotel.entity.HolidayDatesAndNames;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelDate {
    /**
     * 日期范围
     */
    private int dateRange = 180;

    /**
     * 从缓存读取的节假日数据
     */
    private static Map<Integer, Holiday> _holiday = new HashMap<Integer, HotelDate.Holiday>();
    
    // 用于存放节假日等日期配置
    private static List<StatutoryHoliday> statutoryHolidayList = null;
    /**
     * Runs once when the class loads, and the map is filled only here, so every picker sees the
     * holiday data that was cached at that moment.
     */
    static
    {
        try {
            // A parse failure leaves the list null and skips the status entries. Each date string
            // must be numeric year-month-day, because parseInt throws on anything else.
            statutoryHolidayList = JSONArray.parseArray(HotelUtils.restoreStringData("/data/data/com.dp.android.elong/cache/datepickerholidaydes"), StatutoryHoliday.class);
		} catch (JSONException e1) {
			statutoryHolidayList = null;
		}
       
        if(statutoryHolidayList != null){
        	
        	for (StatutoryHoliday statutoryHoliday : statutoryHolidayList)
            {
                String[] datesplit = statutoryHoliday.holidayWorkdayDate.split("-");
                // Status 1 marks a day off and status 2 a working day; any other status adds
                // nothing. The status description is kept in xiuOrban for the cell's description
                // text.
                if (statutoryHoliday.status == 1)
                {
                	// 放假
                    Holiday holiday = new Holiday(true, statutoryHoliday.status, statutoryHoliday.statusDes);
                    Day day = new Day(Integer.parseInt(datesplit[0]), Integer.parseInt(datesplit[1]), Integer.parseInt(datesplit[2]));
                    // Under the status key, month 5 day 1 of year y is stored at y*100000 + 5001.
                    _holiday.put(day.getKeyHolidayDes(), holiday);
                }
                else if(statutoryHoliday.status == 2)
                {
                	// 上班
                    Holiday holiday = new Holiday(false, statutoryHoliday.status, statutoryHoliday.statusDes);
                    Day day = new Day(Integer.parseInt(datesplit[0]), Integer.parseInt(datesplit[1]), Integer.parseInt(datesplit[2]));
                    _holiday.put(day.getKeyHolidayDes(), holiday);
                }
            }
        }
        
        //假日
        HolidayDatesAndNames holidayDatesAndNames = null;
        try {
            holidayDatesAndNames = JSON.parseObject(HotelUtils.restoreStringData("/data/data/com.dp.android.elong/cache/holidaydatenames"), HolidayDatesAndNames.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Names are paired with dates by index, so this list is used only when both lists are
        // non-empty and the same length.
        if (holidayDatesAndNames != null && holidayDatesAndNames.holidayAndNames != null)
        {
            if (holidayDatesAndNames.holidayAndNames.date.size() > 0 && holidayDatesAndNames.holidayAndNames.date.size() == holidayDatesAndNames.holidayAndNames.name.size())
            {
                for (int i = 0; i < holidayDatesAndNames.holidayAndNames.date.size(); i++)
                {
                    String datestr = holidayDatesAndNames.holidayAndNames.date.get(i);
                    String holidayName = holidayDatesAndNames.holidayAndNames.name.get(i);

                    String[] datesplit = datestr.split("-");
                    // Each named day is first stored as a non-holiday carrying its name, under the
                    // plain key, for example y*10000 + 501 for month 5 day 1.
                    Holiday holiday = new Holiday(false, holidayName);
                    Day day = new Day(Integer.parseInt(datesplit[0]), Integer.parseInt(datesplit[1]), Integer.parseInt(datesplit[2]));
                    _holiday.put(day.getKey(), holiday);
                    
                    // A named day is replaced by a holiday entry with the same name in two cases.
                    // One is a Sunday (1) or Saturday (7). The other is a weekday that also
                    // appears in the status list, with any status.
                    if (getDayOfWeek(Integer.parseInt(datesplit[0]), Integer.parseInt(datesplit[1]), Integer.parseInt(datesplit[2])) == 1 || getDayOfWeek(Integer.parseInt(datesplit[0]), Integer.parseInt(datesplit[1]), Integer.parseInt(datesplit[2])) == 7)
                    {
                        day = new Day(Integer.parseInt(datesplit[0]), Integer.parseInt(datesplit[1]), Integer.parseInt(datesplit[2]));
                        _holiday.put(day.getKey(), new Holiday(true, holidayName));
                    }
                    else
                    {
                        if (statutoryHolidayList != null)
                        {
                            for (StatutoryHoliday statutoryHoliday : statutoryHolidayList)
                            {
                                // The raw strings are compared, so both lists must write a date in
                                // the same form, for example with the same zero padding.
                                if (datestr.equals(statutoryHoliday.holidayWorkdayDate))
                                {
                                    day = new Day(Integer.parseInt(datesplit[0]), Integer.parseInt(datesplit[1]), Integer.parseInt(datesplit[2]));
                                    _holiday.put(day.getKey(), new Holiday(true, holidayName));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 用来显示日期的行列表
     */
    private List<HotelDateLine> list = new ArrayList<HotelDateLine>();

    /**
     * 开始日期
     */
    private Calendar startDate;

    /**
     * 是否已选择入住和离店日期
     */
    private boolean _isShowBingGun = false;

    /**
     * Nights between check-in and check-out from the last setCheckInAndLeave call. It is 0 before
     * any such call and is left unchanged when both dates are null.
     */
    private int _dayCount;

    /**
     * The start calendar is stored without copying, but init only clones it before adding days, so
     * this class never moves the caller's calendar.
     */
    public HotelDate(Calendar startDate) {
        this.startDate = startDate;
    }

    /**
     * Rebuilds the grid, then marks the in cell, the out cell and the days between, and records
     * the night count. Last, it sets isPop on the cell in the same column of the row just above
     * the check-out cell.
     */
    public void setCheckInAndLeave(Calendar checkIn, Calendar checkout) {
        init();
        // When both dates are null, only the fresh grid is built; the flag and the day count keep
        // their earlier values.
        if (checkIn == null && checkout == null)
            return;
        // Calendar months are 0-based, so 1 is added to get the 1-based months that Day, compare
        // and the holiday keys use.
        this.setInAndOut(new Day(checkIn.get(Calendar.YEAR), (checkIn.get(Calendar.MONTH) + 1),
                checkIn.get(Calendar.DAY_OF_MONTH)),
                new Day(checkout.get(Calendar.YEAR), (checkout.get(Calendar.MONTH) + 1),
                        checkout.get(Calendar.DAY_OF_MONTH)));
        _isShowBingGun = true;
        _dayCount = getDayCount(checkIn, checkout);
        // Only the first out cell found is handled; the return ends the method there.
        for (int i = 0; i < list.size(); i++) {
            HotelDateLine line = list.get(i);
            for (int j = 0; j < 7; j++) {
                HotelDateItem item = line.getLine().get(j);
                if (item.getStatus().equals(HotelDateItem.Status.out)) {
                    HotelDateItem popItem = list.get(i -
                            1).getLine().get(j);
                    popItem.setIsPop(true);
                    return;
                }
            }
        }
    }

    public int getDayCount()
    {
    	return _dayCount;
    }
    
    /**
     * Only the date fields are copied, so both calendars share the current time of day. The
     * difference is then whole days, give or take a daylight-saving hour, and rounding to the
     * nearest day absorbs that hour.
     * Check-in day 5 and check-out day 8 give 259200000 ms, which is 3.
     */
    private int getDayCount(Calendar checkIn, Calendar checkout)
    {
        Calendar nowtime = Calendar.getInstance();
        nowtime.set(Calendar.YEAR, checkIn.get(Calendar.YEAR));
        nowtime.set(Calendar.MONTH, checkIn.get(Calendar.MONTH));
        nowtime.set(Calendar.DAY_OF_MONTH, checkIn.get(Calendar.DAY_OF_MONTH));

        Calendar checkOut = (Calendar) nowtime.clone();
        checkOut.set(Calendar.YEAR, checkout.get(Calendar.YEAR));
        checkOut.set(Calendar.MONTH, checkout.get(Calendar.MONTH));
        checkOut.set(Calendar.DAY_OF_MONTH, checkout.get(Calendar.DAY_OF_MONTH));

        int dayCount = (int) Math.round((checkOut.getTimeInMillis() - nowtime.getTimeInMillis()) / (1000.0 * 3600 * 24));
        return dayCount;
    }

    /**
     * Clears and rebuilds every row, so any earlier in, out, between or pop marks are gone
     * afterwards.
     */
    public void init() {
        Calendar nowtime = Calendar.getInstance();
        Calendar starttime = this.startDate;
        Calendar endcal = (Calendar) starttime.clone();
        // The end is start plus 180 days; it limits both the months built and the last selectable
        // day.
        endcal.add(Calendar.DAY_OF_YEAR, dateRange);
        list.clear();
        Calendar mid = (Calendar) starttime.clone();
        // Year and month alone are compared, so the month holding the end date is built too. A
        // start on day 15 of month 11 ends in month 5 of the next year when February has 28 days,
        // so seven months are built: 11, 12 and 1 through 5.
        while (isANotLargeThanB(mid, endcal)) {
            addMonth(mid.get(Calendar.YEAR), (mid.get(Calendar.MONTH) + 1));
            // mid keeps the start's day of month, and add clamps it in short months; that cannot
            // change the result because only its year and month are read.
            mid.add(Calendar.MONTH, 1);
        }
        // Days before the start or after the end become cannotChoose. Today and the next two days
        // are flagged afterwards and still get their flags when unselectable, because those
        // searches skip only blank, in and out cells.
        setStartAndEndData(new Day(starttime.get(Calendar.YEAR), (starttime.get(Calendar.MONTH) + 1),
                starttime.get(Calendar.DAY_OF_MONTH)),
                new Day(endcal.get(Calendar.YEAR), (endcal.get(Calendar.MONTH) + 1),
                        endcal.get(Calendar.DAY_OF_MONTH)));
        setToday(new Day(nowtime.get(Calendar.YEAR), (nowtime.get(Calendar.MONTH) + 1),
                nowtime.get(Calendar.DAY_OF_MONTH)));
        // mintcal 明天
        Calendar mintcal = (Calendar) nowtime.clone();
        mintcal.add(Calendar.DAY_OF_YEAR, 1);
        setTom(new Day(mintcal.get(Calendar.YEAR), (mintcal.get(Calendar.MONTH) + 1),
                mintcal.get(Calendar.DAY_OF_MONTH)));
        // mintcal 后天
        mintcal = (Calendar) nowtime.clone();
        mintcal.add(Calendar.DAY_OF_YEAR, 2);
        setTomTom(new Day(mintcal.get(Calendar.YEAR), (mintcal.get(Calendar.MONTH) + 1),
                mintcal.get(Calendar.DAY_OF_MONTH)));
    }

    /**
     * Rebuilds the grid, clears the both-dates flag and marks only the check-in cell. A date
     * outside the built months marks nothing, and getChooseInIndex then returns 0.
     */
    public void setCheckIn(Calendar checkIn) {
        init();
        this._isShowBingGun = false;
        Day day = new Day(checkIn.get(Calendar.YEAR),
                (checkIn.get(Calendar.MONTH) + 1), checkIn.get(Calendar.DAY_OF_MONTH));
        // The labelled break stops both loops at the first match, since each date has one cell.
        outer: for (HotelDateLine lineitem : list) {
            for (HotelDateItem item : lineitem.getLine()) {
                if (item.getStatus().equals(HotelDateItem.Status.nothing))
                    continue;
                if (item.compare(day) == 0) {
                    item.setStatus(HotelDateItem.Status.in);
                    break outer;
                }
            }
        }
    }

    /**
     * Appends one month: a title row labelled year 年 month 月 with seven blank cells, then its week
     * rows. Weeks start on Sunday, DAY_OF_WEEK 1, so a month whose first day is a Wednesday, 4,
     * gets three leading blanks, and the last row is padded to seven cells.
     */
    public void addMonth(int year, int month) {
        int dayOfMonth = getTotalDayOfMonth(year, month);
        HotelDateLine titleline = new HotelDateLine(HotelBaseDateLine.LineStatus.title);
        titleline.setMonthStr(
                (year + "") + "年" + month + "月");
        for (int i = 0; i < 7; i++) {
            HotelDateItem item = new HotelDateItem();
            item.setStatus(HotelDateItem.Status.nothing);
            titleline.addItem(item);
        }
        list.add(titleline);

        HotelDateLine line = new HotelDateLine(HotelBaseDateLine.LineStatus.line);
        int dayOfWeek = getDayOfWeek(year, month, 1);
        for (int day = 1; day < dayOfWeek; day++) {
            HotelDateItem emptyItem = new HotelDateItem();
            emptyItem.setStatus(HotelDateItem.Status.nothing);
            line.addItem(emptyItem);
        }

        for (int day = 1; day <= dayOfMonth; day++) {
            // A new row starts on each Sunday, but only once the current row is full, so a month
            // that begins on a Sunday does not add an empty first row.
            if (getDayOfWeek(year, month, day) == 1) {
                if (line.getSize() == 7) {
                    list.add(line);
                    line = new HotelDateLine(HotelBaseDateLine.LineStatus.line);
                }
            }
            
            HotelDateItem item = new HotelDateItem(year, month, day);
            // Weekends default to holiday. The named entry overrides this, and then the
            // status entry, so the status list decides last.
            if(getDayOfWeek(year, month, day) == 1 || getDayOfWeek(year, month, day) == 7)
                item.setStatus(HotelDateItem.Status.holiday);
            else
                item.setStatus(HotelDateItem.Status.normal);
            
            // A named entry also sets the cell's label when its name is non-empty, while a status
            // entry fills the separate description text; a single day can carry both.
            Holiday nameEntry = _holiday.get(item.getDay().getKey());
            if (nameEntry != null)
            {
                if (nameEntry.isHoliday)
                    item.setStatus(HotelDateItem.Status.holiday);
                else
                    item.setStatus(HotelDateItem.Status.normal);
                if (nameEntry.name != null && nameEntry.name.length() > 0)
                    item.setHoliday(nameEntry.name);
            }
            Holiday statusEntry = _holiday.get(item.getDay().getKeyHolidayDes());
            if(statusEntry != null)
            {
                if(statusEntry.isHoliday)
                    item.setStatus(HotelDateItem.Status.holiday);
                else
                    item.setStatus(HotelDateItem.Status.normal);
                if (StringUtils.isNotEmpty(statusEntry.xiuOrban))
                    item.setHolidayDes(statusEntry.xiuOrban);
            }
            line.addItem(item);
        }
        for (int i = line.getSize(); i < 7; i++) {
            HotelDateItem emptyItem = new HotelDateItem();
            emptyItem.setStatus(HotelDateItem.Status.nothing);
            line.addItem(emptyItem);
        }
        list.add(line);
    }

    /**
     * Both bounds are inclusive. Only days before the start or after the end become cannotChoose,
     * and that replaces a holiday or normal status.
     */
    public void setStartAndEndData(Day dstartData, Day dendData) {
        for (HotelDateLine lineitem : list) {
            for (HotelDateItem item : lineitem.getLine()) {
                if (item.getStatus().equals(HotelDateItem.Status.nothing))
                    continue;
                if (item.compare(dstartData) == -1 ||
                        item.compare(dendData) == 1) {
                    item.setStatus(HotelDateItem.Status.cannotChoose);
                }
            }
        }
    }

    /**
     * Flags only the first non-blank cell equal to the given day. When init calls this, no in or
     * out cells exist yet, so those two skips match nothing.
     */
    public void setToday(Day day) {
        outer:
        for (
                HotelDateLine lineitem : list)
        {
            for (HotelDateItem item : lineitem.getLine()) {
                if (item.getStatus().equals(HotelDateItem.Status.nothing))
                    continue;

                if (item.getStatus().equals(HotelDateItem.Status.in))
                    continue;
                if (item.getStatus().equals(HotelDateItem.Status.out))
                    continue;
                if (item.compare(day) == 0) {
					item.setIsToday(true);
					break outer;
				}
            }
        }
    }

    /**
     * Returns the index in the row list, title rows included, of the row holding the in cell. With
     * no in cell it returns 0, which is the first title row.
     */
    public int getChooseInIndex() {
        for (int i = 0; i < list.size(); i++) {
            HotelDateLine lineitem = list.get(i);
            for (HotelDateItem item : lineitem.getLine()) {
                if (item.getStatus().equals(HotelDateItem.Status.in))
                    return i;
            }
        }
        return 0;
    }

    /**
     * Same search as setToday, setting the tomorrow flag instead.
     */
    public void setTom(Day day) {
        outer:
        for (
                HotelDateLine lineitem : list)
        {
            for (HotelDateItem item : lineitem.getLine()) {
                if (item.getStatus().equals(HotelDateItem.Status.nothing))
                    continue;
                if (item.getStatus().equals(HotelDateItem.Status.in))
                    continue;
                if (item.getStatus().equals(HotelDateItem.Status.out))
                    continue;
                if (item.compare(day) == 0) {
					item.setIsTom(true);
					break outer;
				}
            }
        }
    }

    /**
     * Same search as setToday, setting the flag for the day after tomorrow.
     */
    public void setTomTom(Day day) {
        outer:
        for (
                HotelDateLine lineitem : list)
        {
            for (HotelDateItem item : lineitem.getLine()) {
                if (item.getStatus().equals(HotelDateItem.Status.nothing))
                    continue;
                if (item.getStatus().equals(HotelDateItem.Status.in))
                    continue;
                if (item.getStatus().equals(HotelDateItem.Status.out))
                    continue;
                if (item.compare(day) == 0) {
					item.setIsTomTom(true);
					break outer;
				}
            }
        }
    }

    /**
     * In and out replace whatever status the cell had, cannotChoose included. Days strictly
     * between keep their status and only get the between flag, so check-in on day 5 and check-out
     * on day 8 flag days 6 and 7.
     */
    public void setInAndOut(Day checkin, Day checkout) {
        for (HotelDateLine lineitem : list) {
            for (HotelDateItem item : lineitem.getLine()) {
                if (item.getStatus().equals(HotelDateItem.Status.nothing))
                    continue;
                if (item.compare(checkin) == 0) {
                    item.setStatus(HotelDateItem.Status.in);
                    continue;
                }
                if (item.compare(checkout) == 0) {
                    item.setStatus(HotelDateItem.Status.out);
                    continue;
                }
                if (item.compare(checkin) == 1 && item.compare(checkout) == -1) {
                    item.setIsBetweenInOut(true);
                }
            }
        }
    }

    private void testPrint(List<HotelDateLine> list) {
        for (HotelDateLine line : list) {
            switch (line.getLineStatus()) {
                case title:
                    System.out.println((line.getMonthStr()));
                    break;
                case line:
                    line.testPrint();
                    break;
            }
        }
    }

    /**
     * Returns Calendar.DAY_OF_WEEK, 1 for Sunday through 7 for Saturday. The time of day stays at
     * the current moment, which does not affect the weekday.
     */
    private static int getDayOfWeek(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    private int getTotalDayOfMonth(int year, int month) {
        int day = 0;
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        // The day is set to 1 so the fields cannot resolve into the next month. With today's day
        // 31 and a 30-day target month, the date would roll into the following month and report
        // that month's length instead.
        calendar.set(Calendar.DATE, 1);
        day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        return day;
    }

    /**
     * Compares year and month only and ignores the day; months are Calendar's 0-based values,
     * which order the same way as 1-based ones.
     */
    public boolean isANotLargeThanB(Calendar a, Calendar b) {
        if (a.get(Calendar.YEAR) < b.get(Calendar.YEAR))
            return true;
        if (a.get(Calendar.YEAR) == b.get(Calendar.YEAR) &&
                a.get(Calendar.MONTH) <= b.get(Calendar.MONTH))
            return true;
        return false;
    }

    /**
     * Row count for the list view, title rows included. The list field is never reassigned in this
     * class, so before init it is empty rather than null.
     */
    public int getCount() {
        if (list == null)
            return 0;
        return list.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
     */
    public HotelDateLine getItem(int position) {
        if (list == null)
            return null;
        return list.get(position);
    }

    public boolean isShowBingGun() {
        return _isShowBingGun;
    }

    /**
     * One value in the holiday map. Status entries are built with the type and xiuOrban
     * constructor and named entries with the name constructor, which leaves type at 0.
     */
    public static class Holiday {

        public boolean isHoliday;
        public String name;
        public String xiuOrban;
        public int type = 0;

        public Holiday(boolean isHoliday) {
            super();
            this.isHoliday = isHoliday;
        }

        public Holiday(boolean isHoliday, int type, String xiuOrban) {
            super();
            this.isHoliday = isHoliday;
            this.type = type;
            this.xiuOrban = xiuOrban;
        }

        public Holiday(boolean isHoliday, String name) {
            super();
            this.isHoliday = isHoliday;
            this.name = name;
        }
    }
}
