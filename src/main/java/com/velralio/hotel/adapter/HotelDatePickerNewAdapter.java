/*
 * Drives a hotel stay calendar in a list, where each row is either a month title or a week of
 * seven day cells, and the row data comes from a shared HotelDate model. getView binds recycled
 * rows through ViewHolderLine, which picks the title or week layout from the row's line status and
 * sets each cell's look from its day status. Taps on selectable cells run a small selection state
 * machine held in _in and _out: the first tap sets check-in, and a later tap within the night
 * limit sets check-out. Every change goes into the model, followed by notifyDataSetChanged so all
 * visible rows redraw. When a full range is picked, the adapter calls the abstract onChoose and
 * then sets a lock that makes further taps do nothing.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dp.android.elong.AppConstants;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.StringUtils;

import java.util.Calendar;

/**
 * Subclasses supply onChoose, which receives the finished check-in and check-out range. Everything
 * else, from row data to cell binding and tap handling, lives here.
 */
public abstract class HotelDatePickerNewAdapter extends BaseAdapter {

    /**
     * Single model behind getCount, getItem and every row binding; taps write the new selection
     * into it, so it must exist before the list first asks for rows.
     */
    private HotelDate _globalHotelDate;
    /**
     * Used for reading string resources, showing the night-limit dialog and resolving ids by name
     * in getResource.
     */
    private Context _context;
    /**
     * Set only after a full check-in/check-out range has been chosen; while true, every cell click
     * handler returns at once.
     */
    private boolean _isLock = false;

    /**
     * Lets callers see whether the picker has stopped taking taps because a complete range was
     * already picked.
     */
    public boolean isLock() {
        return _isLock;
    }

    /**
     * Builds the model from the latest bookable date and initializes it before any row is
     * requested, so getCount and getItem work from the first layout pass.
     */
    public HotelDatePickerNewAdapter(Context context, Calendar maxBookDate) {

        _globalHotelDate = new HotelDate(maxBookDate);
        _globalHotelDate.init();
        _context = context;
    }

    /**
     * Pushes an outside check-in/check-out pair into the model only; _in and _out stay as they
     * are, so the tap state machine does not start from this range.
     */
    public void setData(Calendar checkIn, Calendar checkOut) {
        _globalHotelDate.setCheckInAndLeave(checkIn, checkOut);
    }

    /**
     * Called from a click handler, after notifyDataSetChanged and before the lock is set.
     */
    public abstract void onChoose(Calendar checkIn, Calendar checkOut);

    /**
     * 获取直接滚到可以选择的日期
     */
    public int getInitIndex() {
        // Backs up three rows from the check-in row so some context shows above it. For example, a
        // check-in at row 10 gives 7, while row 2 gives 0, because a negative start is clamped.
        int index = _globalHotelDate.getChooseInIndex();
        // The else branch runs only when index - 3 is at least 0. If index - 3 is larger than
        // getCount(), neither branch changes the value and the raw index is returned.
        if (index - 3 < 0) {
            index = 0;
        } else if (index - 3 >= 0
                && index - 3 <= _globalHotelDate.getCount()) {
            index = index - 3;
        }
        return index;
    }

    @Override
    public int getCount() {
        // One adapter item per model line, so title rows and week rows both count.
        return _globalHotelDate.getCount();
    }

    @Override
    public Object getItem(int i) {
        return _globalHotelDate.getItem(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so the list cannot tell rows apart by id.
        return 0;
    }

    /**
     * Tap-selected check-in and check-out days; both null means nothing is picked yet, _in alone
     * means a check-in is waiting for its check-out.
     */
    private HotelDateItem.Day _in, _out;

    /**
     * Counts nights by building two Calendars from one clone of the current time, so they share a
     * time of day. It then sets each one's year, month and day and divides the millisecond gap by
     * a day's length. For example, day 5 to day 8 of the same month is 3 × 86,400,000 ms, which
     * gives 3.
     */
    private int getDayCount(HotelDateItem.Day _inDay, HotelDateItem.Day _outDay) {
        // Cloning keeps hours and minutes identical in both Calendars, so only the date fields
        // drive the difference.
        Calendar date1 = DateTimeUtils.getCurrentDateTime();
        Calendar date2 = (Calendar) date1.clone();

        date1.set(Calendar.YEAR, _inDay.year);
        // Day.month is treated as 1-based, while Calendar.MONTH counts from 0, hence the minus
        // one.
        date1.set(Calendar.MONTH, _inDay.month - 1);
        date1.set(Calendar.DATE, _inDay.day);

        date2.set(Calendar.YEAR, _outDay.year);
        date2.set(Calendar.MONTH, _outDay.month - 1);
        date2.set(Calendar.DATE, _outDay.day);

        // Integer division truncates toward zero, so a gap short of a full day counts as fewer
        // nights. A check-out before check-in yields a negative count.
        return (int) ((date2.getTimeInMillis() - date1.getTimeInMillis()) / 1000 / 3600 / 24);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row view is inflated with its holder stored as the tag; a recycled view reuses its
        // tag's holder and is rebound to the new position.
        if (convertView == null) {

            // Inflated with no parent, so the layout's root params are not resolved against the
            // list.
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.hotel_date_picker_new_item2, null);
            ViewHolderLine viewHolder = new ViewHolderLine(convertView);
            // Binding is skipped when the model has no line at this position, so the view keeps
            // whatever it last showed.
            if (_globalHotelDate != null
                    && _globalHotelDate.getItem(position) != null)
                viewHolder.setData(position, _globalHotelDate.getItem(position)
                        .getLineStatus());
            convertView.setTag(viewHolder);
        } else {
            // The tag is always a ViewHolderLine here, because only this method sets tags on these
            // rows.
            ViewHolderLine viewHolder = (ViewHolderLine) convertView.getTag();
            if (_globalHotelDate != null
                    && _globalHotelDate.getItem(position) != null)
                viewHolder.setData(position, _globalHotelDate.getItem(position)
                        .getLineStatus());
        }
        return convertView;
    }

    /**
     * Holds the views of one row: a month title, and a week line whose cells are parallel arrays
     * where index j is column j (0 to 6). Every array must have exactly seven entries to match the
     * line's items.
     */
    class ViewHolderLine {
        /**
         * Night-count labels, shown only on the cell the model marks as the pop cell.
         */
        public TextView[] night = new TextView[7];
        public RelativeLayout[] d = new RelativeLayout[7];
        public RelativeLayout[] bgl = new RelativeLayout[7];
        public RelativeLayout[] bgr = new RelativeLayout[7];
        public ImageView[] circle = new ImageView[7];
        public TextView[] ruzhuday = new TextView[7];
        public TextView[] ruzhu = new TextView[7];
        public TextView[] day = new TextView[7];
        public TextView[] hname = new TextView[7];
        public ImageView[] redDot = new ImageView[7];
        public TextView[] xiuban = new TextView[7];

        /**
         * Title text, shown only when the row is a month header.
         */
        public TextView month;
        /**
         * Container of the seven day cells.
         */
        public LinearLayout line;

        /**
         * Looks up all seven cells of each kind by fixed ids; the layout must define every one of
         * them, or the later calls on these arrays fail on a null view.
         */
        public ViewHolderLine(View convertView) {

            d[0] = (RelativeLayout) convertView.findViewById(R.id.d1);
            d[1] = (RelativeLayout) convertView.findViewById(R.id.d2);
            d[2] = (RelativeLayout) convertView.findViewById(R.id.d3);
            d[3] = (RelativeLayout) convertView.findViewById(R.id.d4);
            d[4] = (RelativeLayout) convertView.findViewById(R.id.d5);
            d[5] = (RelativeLayout) convertView.findViewById(R.id.d6);
            d[6] = (RelativeLayout) convertView.findViewById(R.id.d7);

            bgl[0] = (RelativeLayout) convertView.findViewById(R.id.bgl1);
            bgl[1] = (RelativeLayout) convertView.findViewById(R.id.bgl2);
            bgl[2] = (RelativeLayout) convertView.findViewById(R.id.bgl3);
            bgl[3] = (RelativeLayout) convertView.findViewById(R.id.bgl4);
            bgl[4] = (RelativeLayout) convertView.findViewById(R.id.bgl5);
            bgl[5] = (RelativeLayout) convertView.findViewById(R.id.bgl6);
            bgl[6] = (RelativeLayout) convertView.findViewById(R.id.bgl7);

            bgr[0] = (RelativeLayout) convertView.findViewById(R.id.bgr1);
            bgr[1] = (RelativeLayout) convertView.findViewById(R.id.bgr2);
            bgr[2] = (RelativeLayout) convertView.findViewById(R.id.bgr3);
            bgr[3] = (RelativeLayout) convertView.findViewById(R.id.bgr4);
            bgr[4] = (RelativeLayout) convertView.findViewById(R.id.bgr5);
            bgr[5] = (RelativeLayout) convertView.findViewById(R.id.bgr6);
            bgr[6] = (RelativeLayout) convertView.findViewById(R.id.bgr7);

            circle[0] = (ImageView) convertView.findViewById(R.id.circle1);
            circle[1] = (ImageView) convertView.findViewById(R.id.circle2);
            circle[2] = (ImageView) convertView.findViewById(R.id.circle3);
            circle[3] = (ImageView) convertView.findViewById(R.id.circle4);
            circle[4] = (ImageView) convertView.findViewById(R.id.circle5);
            circle[5] = (ImageView) convertView.findViewById(R.id.circle6);
            circle[6] = (ImageView) convertView.findViewById(R.id.circle7);

            ruzhuday[0] = (TextView) convertView.findViewById(R.id.ruzhuday1);
            ruzhuday[1] = (TextView) convertView.findViewById(R.id.ruzhuday2);
            ruzhuday[2] = (TextView) convertView.findViewById(R.id.ruzhuday3);
            ruzhuday[3] = (TextView) convertView.findViewById(R.id.ruzhuday4);
            ruzhuday[4] = (TextView) convertView.findViewById(R.id.ruzhuday5);
            ruzhuday[5] = (TextView) convertView.findViewById(R.id.ruzhuday6);
            ruzhuday[6] = (TextView) convertView.findViewById(R.id.ruzhuday7);

            ruzhu[0] = (TextView) convertView.findViewById(R.id.ruzhu1);
            ruzhu[1] = (TextView) convertView.findViewById(R.id.ruzhu2);
            ruzhu[2] = (TextView) convertView.findViewById(R.id.ruzhu3);
            ruzhu[3] = (TextView) convertView.findViewById(R.id.ruzhu4);
            ruzhu[4] = (TextView) convertView.findViewById(R.id.ruzhu5);
            ruzhu[5] = (TextView) convertView.findViewById(R.id.ruzhu6);
            ruzhu[6] = (TextView) convertView.findViewById(R.id.ruzhu7);

            day[0] = (TextView) convertView.findViewById(R.id.day1);
            day[1] = (TextView) convertView.findViewById(R.id.day2);
            day[2] = (TextView) convertView.findViewById(R.id.day3);
            day[3] = (TextView) convertView.findViewById(R.id.day4);
            day[4] = (TextView) convertView.findViewById(R.id.day5);
            day[5] = (TextView) convertView.findViewById(R.id.day6);
            day[6] = (TextView) convertView.findViewById(R.id.day7);

            hname[0] = (TextView) convertView.findViewById(R.id.hname1);
            hname[1] = (TextView) convertView.findViewById(R.id.hname2);
            hname[2] = (TextView) convertView.findViewById(R.id.hname3);
            hname[3] = (TextView) convertView.findViewById(R.id.hname4);
            hname[4] = (TextView) convertView.findViewById(R.id.hname5);
            hname[5] = (TextView) convertView.findViewById(R.id.hname6);
            hname[6] = (TextView) convertView.findViewById(R.id.hname7);

            redDot[0] = (ImageView) convertView.findViewById(R.id.redDot1);
            redDot[1] = (ImageView) convertView.findViewById(R.id.redDot2);
            redDot[2] = (ImageView) convertView.findViewById(R.id.redDot3);
            redDot[3] = (ImageView) convertView.findViewById(R.id.redDot4);
            redDot[4] = (ImageView) convertView.findViewById(R.id.redDot5);
            redDot[5] = (ImageView) convertView.findViewById(R.id.redDot6);
            redDot[6] = (ImageView) convertView.findViewById(R.id.redDot7);

            xiuban[0] = (TextView) convertView.findViewById(R.id.xiuban1);
            xiuban[1] = (TextView) convertView.findViewById(R.id.xiuban2);
            xiuban[2] = (TextView) convertView.findViewById(R.id.xiuban3);
            xiuban[3] = (TextView) convertView.findViewById(R.id.xiuban4);
            xiuban[4] = (TextView) convertView.findViewById(R.id.xiuban5);
            xiuban[5] = (TextView) convertView.findViewById(R.id.xiuban6);
            xiuban[6] = (TextView) convertView.findViewById(R.id.xiuban7);

            night[0] = (TextView) convertView
                    .findViewById(R.id.night1);
            night[1] = (TextView) convertView
                    .findViewById(R.id.night2);
            night[2] = (TextView) convertView
                    .findViewById(R.id.night3);
            night[3] = (TextView) convertView
                    .findViewById(R.id.night4);
            night[4] = (TextView) convertView
                    .findViewById(R.id.night5);
            night[5] = (TextView) convertView
                    .findViewById(R.id.night6);
            night[6] = (TextView) convertView
                    .findViewById(R.id.night7);
            // Night labels start hidden and are turned on only by the pop-cell branches during
            // binding.
            night[0].setVisibility(View.GONE);
            night[1].setVisibility(View.GONE);
            night[2].setVisibility(View.GONE);
            night[3].setVisibility(View.GONE);
            night[4].setVisibility(View.GONE);
            night[5].setVisibility(View.GONE);
            night[6].setVisibility(View.GONE);


            month = (TextView) convertView.findViewById(R.id.month);

            line = (LinearLayout) convertView.findViewById(R.id.line);
        }

        /**
         * Binds a month header row. The week line normally stays hidden, but if any item of this
         * line is the pop cell, the line is shown with every cell hidden except that one's night
         * count.
         */
        public void setDataWithMonth(int position) {
            month.setVisibility(View.VISIBLE);
            line.setVisibility(View.GONE);

            if (_globalHotelDate != null
                    && _globalHotelDate.getItem(position) != null)
                month.setText(_globalHotelDate.getItem(position).getMonthStr());

            // Read without a null check, so this relies on the line existing at this position.
            HotelDateLine dateLine = _globalHotelDate.getItem(position);

            // Each pop item first blanks all seven columns and then lights only its own column; if
            // several items were pop, only the last one's night label would remain.
            for (int j = 0; j < dateLine.getLine().size(); j++) {
                final HotelDateItem item = dateLine.getLine().get(j);
                if (item.isPop()) {
                    // The week line must be visible for the pop cell's night label to appear under
                    // the title.
                    line.setVisibility(View.VISIBLE);

                    // Clearing listeners keeps blank cells in a title row from reacting to taps
                    // left over from a recycled week row.
                    for (int i = 0; i < 7; i++) {
                        bgl[i].setVisibility(View.INVISIBLE);
                        bgr[i].setVisibility(View.INVISIBLE);
                        circle[i].setVisibility(View.INVISIBLE);
                        ruzhuday[i].setVisibility(View.INVISIBLE);
                        ruzhu[i].setVisibility(View.INVISIBLE);
                        day[i].setVisibility(View.INVISIBLE);
                        hname[i].setVisibility(View.INVISIBLE);
                        night[i].setVisibility(View.INVISIBLE);
                        redDot[i].setVisibility(View.INVISIBLE);
                        xiuban[i].setVisibility(View.INVISIBLE);

                        d[i].setOnClickListener(null);
                    }
                    bgl[j].setVisibility(View.INVISIBLE);
                    bgr[j].setVisibility(View.INVISIBLE);
                    circle[j].setVisibility(View.INVISIBLE);
                    ruzhuday[j].setVisibility(View.INVISIBLE);
                    ruzhu[j].setVisibility(View.INVISIBLE);
                    day[j].setVisibility(View.INVISIBLE);
                    hname[j].setVisibility(View.INVISIBLE);
                    redDot[j].setVisibility(View.INVISIBLE);
                    xiuban[j].setVisibility(View.INVISIBLE);
                    // Only the night label is visible for this column; it shows the model's night
                    // count followed by the night suffix.
                    night[j].setVisibility(View.VISIBLE);
                    night[j].setText(_globalHotelDate.getDayCount() + "晚");
                }
            }
        }

        /**
         * Binds a week row cell by cell from each item's status, then overlays the pop night label
         * and attaches a click handler to selectable cells.
         */
        public void setDataWithLine(int position) {
            month.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
            HotelDateLine dateLine = _globalHotelDate.getItem(position);

            for (int j = 0; j < dateLine.getLine().size(); j++) {
                final HotelDateItem item = dateLine.getLine().get(j);
                // Each case sets the visibility of all ten cell views, because recycled rows would
                // otherwise keep views from whatever status the cell had before.
                switch (item.getStatus()) {
                    // A blank slot, such as padding before the first or after the last day of a
                    // month, shows nothing and gets no click handler below.
                    case nothing:
                        bgl[j].setVisibility(View.INVISIBLE);
                        bgr[j].setVisibility(View.INVISIBLE);
                        circle[j].setVisibility(View.INVISIBLE);
                        ruzhuday[j].setVisibility(View.INVISIBLE);
                        ruzhu[j].setVisibility(View.INVISIBLE);
                        day[j].setVisibility(View.INVISIBLE);
                        hname[j].setVisibility(View.INVISIBLE);
                        night[j].setVisibility(View.INVISIBLE);
                        redDot[j].setVisibility(View.INVISIBLE);
                        xiuban[j].setVisibility(View.INVISIBLE);
                        break;
                    // A selectable plain day. The order of these checks matters: "today" replaces
                    // the number, then a non-empty holiday name replaces "today".
                    case normal:
                        bgl[j].setVisibility(View.INVISIBLE);
                        bgr[j].setVisibility(View.INVISIBLE);
                        circle[j].setVisibility(View.INVISIBLE);
                        ruzhuday[j].setVisibility(View.INVISIBLE);
                        ruzhu[j].setVisibility(View.INVISIBLE);
                        day[j].setVisibility(View.VISIBLE);
                        hname[j].setVisibility(View.INVISIBLE);
                        night[j].setVisibility(View.INVISIBLE);
                        redDot[j].setVisibility(View.INVISIBLE);
                        xiuban[j].setVisibility(View.INVISIBLE);
                        day[j].setText(item.getDayStr());
                        day[j].setTextColor(Color.parseColor("#555555"));
                        if (item.isToday()) {
                            day[j].setText("今天");
                        }
                        // Holiday description appears in the small label under the day when the
                        // model gives one.
                        if (StringUtils.isNotEmpty(item.getHolidayDes())) {
                            xiuban[j].setVisibility(View.VISIBLE);
                            xiuban[j].setText(item.getHolidayDes());
                            xiuban[j].setTextColor(Color.parseColor("#555555"));
                        }
                        // 特殊假期
                        if (!item.getHoliday().equals("")) {
                            // getHoliday() must not return null here, since equals is called on it
                            // directly.
                            day[j].setVisibility(View.VISIBLE);
                            day[j].setText(item.getHoliday());
                        }
                        // 中间的红点
                        if (item.IsBetweenInOut()) {
                            // Days strictly inside the chosen range are marked with the red dot.
                            redDot[j].setVisibility(View.VISIBLE);
                        }
                        break;
                    // Shows the day number in its own color and attaches no click handler, so
                    // these days cannot start or end a stay.
                    case cannotChoose:
                        bgl[j].setVisibility(View.INVISIBLE);
                        bgr[j].setVisibility(View.INVISIBLE);
                        circle[j].setVisibility(View.INVISIBLE);
                        ruzhuday[j].setVisibility(View.INVISIBLE);
                        ruzhu[j].setVisibility(View.INVISIBLE);
                        day[j].setVisibility(View.VISIBLE);
                        hname[j].setVisibility(View.INVISIBLE);
                        night[j].setVisibility(View.INVISIBLE);
                        redDot[j].setVisibility(View.INVISIBLE);
                        xiuban[j].setVisibility(View.INVISIBLE);
                        day[j].setText(item.getDayStr());
                        day[j].setTextColor(Color.parseColor("#aaaaaa"));
                        break;
                    // Check-in cell: the circle is drawn, the day (or "today") goes into the
                    // circled text, and the label under it reads "check-in".
                    case in:
                        bgl[j].setVisibility(View.INVISIBLE);
                        bgr[j].setVisibility(View.INVISIBLE);
                        circle[j].setVisibility(View.VISIBLE);
                        ruzhuday[j].setVisibility(View.VISIBLE);
                        ruzhu[j].setVisibility(View.VISIBLE);
                        day[j].setVisibility(View.INVISIBLE);
                        hname[j].setVisibility(View.INVISIBLE);
                        night[j].setVisibility(View.INVISIBLE);
                        redDot[j].setVisibility(View.INVISIBLE);
                        xiuban[j].setVisibility(View.INVISIBLE);
                        ruzhuday[j].setText(item.getDayStr());
                        // Literal label meaning check-in.
                        ruzhu[j].setText("入住");

                        if (item.isToday()) {
                            ruzhuday[j].setText("今天");
                        }
                        break;
                    // Check-out cell, drawn like the check-in cell but labelled "check-out".
                    case out:
                        bgl[j].setVisibility(View.INVISIBLE);
                        bgr[j].setVisibility(View.INVISIBLE);
                        circle[j].setVisibility(View.VISIBLE);
                        ruzhuday[j].setVisibility(View.VISIBLE);
                        ruzhu[j].setVisibility(View.VISIBLE);
                        day[j].setVisibility(View.INVISIBLE);
                        hname[j].setVisibility(View.INVISIBLE);
                        night[j].setVisibility(View.INVISIBLE);
                        redDot[j].setVisibility(View.INVISIBLE);
                        xiuban[j].setVisibility(View.INVISIBLE);
                        ruzhuday[j].setText(item.getDayStr());
                        ruzhu[j].setText("离店");
                        if (item.isToday()) {
                            ruzhuday[j].setText("今天");
                        }
                        break;
                    // Holiday-colored day. Unlike the normal case, the "today" check runs last, so
                    // "today" wins over a holiday name here.
                    case holiday:
                        bgl[j].setVisibility(View.INVISIBLE);
                        bgr[j].setVisibility(View.INVISIBLE);
                        circle[j].setVisibility(View.INVISIBLE);
                        ruzhuday[j].setVisibility(View.INVISIBLE);
                        ruzhu[j].setVisibility(View.INVISIBLE);
                        day[j].setVisibility(View.VISIBLE);
                        hname[j].setVisibility(View.INVISIBLE);
                        night[j].setVisibility(View.INVISIBLE);
                        redDot[j].setVisibility(View.INVISIBLE);
                        xiuban[j].setVisibility(View.INVISIBLE);
                        day[j].setText(item.getDayStr());
                        day[j].setTextColor(Color.parseColor("#ff5555"));

                        // 假期
                        if (StringUtils.isNotEmpty(item.getHolidayDes())) {
                            xiuban[j].setVisibility(View.VISIBLE);
                            xiuban[j].setText(item.getHolidayDes());
                            xiuban[j].setTextColor(Color.parseColor("#ff5555"));
                        }
                        if (!item.getHoliday().equals("")) {
                            day[j].setVisibility(View.VISIBLE);
                            day[j].setText(item.getHoliday());
                        }
                        // 中间的红点
                        if (item.IsBetweenInOut()) {
                            redDot[j].setVisibility(View.VISIBLE);
                        }
                        // Placed after the holiday name so "today" overrides it for a holiday that
                        // falls on the current day.
                        if (item.isToday()) {
                            day[j].setText("今天");
                        }
                        break;
                }
                // Pop overlay runs after the status switch and replaces the red dot and holiday
                // label with the night count, whatever the status was.
                if (item.isPop()) {
                    redDot[j].setVisibility(View.INVISIBLE);
                    xiuban[j].setVisibility(View.INVISIBLE);
                    night[j].setVisibility(View.VISIBLE);
                    night[j].setText(_globalHotelDate.getDayCount() + "晚");
                }
                // Cleared first because a recycled cell may still hold a handler from its previous
                // day.
                d[j].setOnClickListener(null);
                // Only blank and unselectable cells stay without a handler; every other status can
                // be tapped.
                if (!item.getStatus().equals(HotelDateItem.Status.nothing)
                        && !item.getStatus().equals(
                        HotelDateItem.Status.cannotChoose)) {
                    // The handler is wrapped in OnClickListenerAgent. The item is final and
                    // captured, so the tap acts on the day bound here.
                    d[j].setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Once a complete range is chosen, taps are ignored until the lock is
                            // cleared.
                            if (_isLock)
                                return;

                            // First tap: the tapped day becomes check-in, rebuilt as a Calendar
                            // from the current time with year, month (shifted to 0-based) and day
                            // set.
                            if (_in == null && _out == null) {
                                _in = item.getDay();
                                Calendar checkIn = DateTimeUtils.getCurrentDateTime();
                                checkIn.set(Calendar.YEAR, _in.year);
                                checkIn.set(Calendar.MONTH, _in.month - 1);
                                checkIn.set(Calendar.DAY_OF_MONTH, _in.day);
                                _globalHotelDate.setCheckIn(checkIn);
                                HotelDatePickerNewAdapter.this.notifyDataSetChanged();
                            } else if (_in != null && _out == null) {
                                // Tapping the check-in day again clears the selection by
                                // re-initializing the model and forgetting _in.
                                if (item.compare(_in) == 0) {
                                    _globalHotelDate.init();
                                    _in = null;
                                    HotelDatePickerNewAdapter.this.notifyDataSetChanged();
                                } else if (item.compare(_in) == -1) {
                                    // A compare result of -1 replaces the pending check-in with
                                    // the tapped day rather than making a range.
                                    _in = item.getDay();
                                    Calendar checkIn = DateTimeUtils
                                            .getCurrentDateTime();
                                    checkIn.set(Calendar.YEAR, _in.year);
                                    checkIn.set(Calendar.MONTH,
                                            _in.month - 1);
                                    checkIn.set(Calendar.DAY_OF_MONTH,
                                            _in.day);
                                    _globalHotelDate.setCheckIn(checkIn);
                                    HotelDatePickerNewAdapter.this.notifyDataSetChanged();
                                } else {
                                    //入住天数的限制
                                    int dayLimit = 20;
                                    // A positive calendarLimit overrides the default of 20 nights;
                                    // zero or a negative value keeps the default.
                                    if (AppConstants.calendarLimit > 0) {
                                        dayLimit = AppConstants.calendarLimit;
                                    }
                                    // A stay longer than the limit only shows a dialog and leaves
                                    // _out null, so the user can tap another check-out. A stay of
                                    // exactly the limit is accepted.
                                    if (getDayCount(_in, item.getDay()) > dayLimit) {
                                        // The warning text is a string resource formatted with the
                                        // limit, so the resource must hold one integer
                                        // placeholder.
                                        String text = String.format(_context.getString(R.string.date_warning_days), dayLimit);
                                        DialogUtils.showInfo(_context, "提示信息", text,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        dialogInterface.dismiss();
                                                    }
                                                });
                                    } else {
                                        // Any other compare result is handled as a check-out after
                                        // check-in. Both Calendars are rebuilt from the stored
                                        // days, each with the current time of day.
                                        _out = item.getDay();
                                        Calendar checkIn = DateTimeUtils
                                                .getCurrentDateTime();
                                        checkIn.set(Calendar.YEAR, _in.year);
                                        checkIn.set(Calendar.MONTH,
                                                _in.month - 1);
                                        checkIn.set(Calendar.DAY_OF_MONTH,
                                                _in.day);
                                        Calendar checkOut = DateTimeUtils
                                                .getCurrentDateTime();
                                        checkOut.set(Calendar.YEAR, _out.year);
                                        checkOut.set(Calendar.MONTH,
                                                _out.month - 1);
                                        checkOut.set(Calendar.DAY_OF_MONTH,
                                                _out.day);
                                        // The model takes both ends together so it can re-mark the
                                        // in, out and between days for the next redraw.
                                        _globalHotelDate.setCheckInAndLeave(
                                                checkIn, checkOut);

                                        // Redraw happens before onChoose, so the chosen range is
                                        // already in the model when the subclass is called.
                                        HotelDatePickerNewAdapter.this.notifyDataSetChanged();
                                        // Receives the same Calendar objects that were passed to
                                        // the model.
                                        onChoose(checkIn, checkOut);
                                        // Locking after the callback stops any further tap from
                                        // changing the range that was just reported.
                                        _isLock = true;
                                    }
                                }
                            } else if (_in != null && _out != null) {
                                // With both ends set, a tap starts a new stay: the tapped day
                                // becomes check-in and check-out is cleared.
                                _in = item.getDay();
                                _out = null;

                                Calendar checkIn = DateTimeUtils.getCurrentDateTime();
                                checkIn.set(Calendar.YEAR, _in.year);
                                checkIn.set(Calendar.MONTH, _in.month - 1);
                                checkIn.set(Calendar.DAY_OF_MONTH, _in.day);
                                _globalHotelDate.setCheckIn(checkIn);
                                HotelDatePickerNewAdapter.this.notifyDataSetChanged();
                            }
                        }

                    }, "com.velralio.android.hotel"));
                }
            }
        }

        /**
         * Dispatches on the row kind: title rows go to the month binding, and week rows to the
         * cell binding.
         */
        public void setData(int position, HotelBaseDateLine.LineStatus lineStatus) {
            switch (lineStatus) {
                case title:
                    setDataWithMonth(position);
                    break;
                case line:
                    setDataWithLine(position);
                    break;
                // Any other line status leaves the recycled view exactly as it was last bound.
                default:
                    break;
            }
        }

        /**
         * Resolves a view id by its name in this app's package; Resources.getIdentifier returns 0
         * when no id has that name.
         */
        private int getResource(String key) {
            return _context.getResources().getIdentifier(key, "id",
                    _context.getPackageName());
        }
    }
}
