/*
 * Fills a grid of ticket dates from a list of price calendar entries. getView recycles or creates
 * a TicketDateList cell, and onListItemPopulate parses the entry's yyyy-MM-dd date, shows it as
 * MM-dd with a weekday label, and appends check-in or check-out marks when that date equals
 * arriveDate or leaveDate. The row at the inherited selection index gets the blue background and
 * explain-text colour; every other row gets the grey background with black and grey text.
 * setSelection only stores the index, and rows repaint with it on their next getView call.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.GetTicketPriceCalendar;
import com.velralio.hotel.utils.HotelUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 门票日历
 */
public class HotelTicketDateGridAdapter extends BaseSelectionAdapter {

    private static final String TAG = "HotelArriveTimeAdapter";

    private BaseVolleyActivity mContext;

    /**
     * Backing list whose size is the cell count, with each position mapping to one entry, so it
     * must be non-null when the grid asks for its count.
     */
    private List<GetTicketPriceCalendar> getTicketPriceCalendar;

    /**
     * Compared with each parsed entry date through Calendar.compareTo, which matches only the
     * exact same instant. The parsed date sits at local midnight, so these calendars must also be
     * at midnight for a mark to appear.
     */
    private Calendar arriveDate;
    private Calendar leaveDate;

    public HotelTicketDateGridAdapter(BaseVolleyActivity context, List<GetTicketPriceCalendar> getTicketPriceCalendar,Calendar arriveDate,Calendar leaveDate) {
        this.mContext = context;
        this.getTicketPriceCalendar = getTicketPriceCalendar;
        this.arriveDate=arriveDate;
        this.leaveDate=leaveDate;
    }

    @Override
    public int getCount() {
        return getTicketPriceCalendar.size();
    }

    @Override
    public Object getItem(int position) {
        return getTicketPriceCalendar.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public void setSelection(int selection) {
        // Stores the index held by BaseSelectionAdapter, and onListItemPopulate compares each
        // position against it.
        this.selection = selection;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TicketDateList view;
        if (convertView == null) {
            view = new TicketDateList(mContext);
        } else {
            view = (TicketDateList) convertView;
        }
        view.setGravity(Gravity.CENTER);
        if (getTicketPriceCalendar != null && getTicketPriceCalendar.size() >= 1) {
            onListItemPopulate(view, position);
        }
        return view;
    }

    protected void onListItemPopulate(TicketDateList view, int position) {

        GetTicketPriceCalendar ticketPriceCalendar = getTicketPriceCalendar.get(position);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dateFormat=null;
        try {
            dateFormat=sdf.parse(ticketPriceCalendar.getDate());
        } catch (ParseException e) {
           e.printStackTrace();
        }

        Calendar calendar=Calendar.getInstance();
        calendar.setTime(dateFormat);
        // The same parsed Date is reformatted as month-day only, so the year is not shown.
        sdf=new SimpleDateFormat("MM-dd");
        String dateStr=sdf.format(dateFormat);
        view.ticket_date_day.setText(dateStr);

        String week = HotelUtils.getWeekOfCal(calendar);
        // Both checks run independently, so when arrival and departure fall on the same day the
        // label carries both marks, arrival first.
        if(arriveDate.compareTo(calendar)==0){
            week += "(入住)";
        }
        if(leaveDate.compareTo(calendar)==0){
            week += "(离店)";
        }
        view.ticket_date_week.setText(week);
        // 判断是否选中
        if (this.selection == position) {
            view.container
                    .setBackgroundResource(R.drawable.hotel_fillin_roomdetail_label_bluebg);
            view.ticket_date_day
                    .setTextColor(mContext.getResources().getColor(
                            R.color.hotel_order_fillin_explain_text_color));
            view.ticket_date_week
                    .setTextColor(mContext.getResources().getColor(
                            R.color.hotel_order_fillin_explain_text_color));
        } else {
            view.container
                    .setBackgroundResource(R.drawable.hotel_fillin_popup_bottom_graybg);
            view.ticket_date_day
                    .setTextColor(mContext.getResources().getColor(
                            R.color.hotel_order_fillin_popup_hongbao_black));
            view.ticket_date_week.setTextColor(mContext.getResources()
                    .getColor(R.color.hotel_list_text_gray));
        }

    }

    public class TicketDateList extends LinearLayout {

        public LinearLayout container;
        public TextView ticket_date_day;
        public TextView ticket_date_week;

        public TicketDateList(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(
                    R.layout.hotel_fillin_ticket_date_list, this);
            initView();

        }

        private void initView() {
            container = (LinearLayout) findViewById(R.id.container);
            ticket_date_day = (TextView)findViewById(R.id.ticket_date_day);
            ticket_date_week=(TextView)findViewById(R.id.ticket_date_week);

        }

    }
}
