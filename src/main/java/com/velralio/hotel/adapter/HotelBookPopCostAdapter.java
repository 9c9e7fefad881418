/*
 * Fills each row of a per-day cost list, one row per ProductDayPriceInfo, showing the date,
 * breakfast text, the rounded RMB price and, when promotions apply, a tag and a coupon line.
 * getView binds a row and then scans compositeInfo's day entries for those whose check-in date
 * equals the row's date. For each matching promotion it adds the true upper limit into one of two
 * totals by type, and it takes the tag from the promotion itself. The constructor stores
 * references to the list and the composite info, so the row count follows the list each time
 * getCount runs.
 */
package com.velralio.hotel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.DayPromotionRoomInfo;
import com.velralio.hotel.entity.ProductDayPriceInfo;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.PromotionCompositeInfo;
import com.velralio.hotel.entity.PromotionRoomInfo;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;

import java.util.List;

public class HotelBookPopCostAdapter extends BaseAdapter {

    /**
     * Caches the five TextViews of a row and is stored on the row view with setTag, so recycled
     * rows skip findViewById.
     */
    public static class ViewHolder {
        public TextView date;

        public TextView tag;

        public TextView breakfast;

        public TextView price;

        public TextView couponPrice;
    }

    private Context context;

    private List<ProductDayPriceInfo> dayPriceInfoList;

    private PromotionCompositeInfo compositeInfo;

    private static final int SINGLE_BREAKFAST = 1;

    private static final int DOUBLE_BREAKFAST = 2;

    /**
     * When false, the price view is hidden, but its text is still set on every bind.
     */
    private boolean isShowPrice;

    /**
     * Indexed by a tag's color index, so that index must be 0 to 8; both arrays have nine entries
     * and differ from the rest only at index 7.
     */
    private int[] newPromotionBG = new int[]{R.drawable.hotel_book_fit_bg, R.drawable.hotel_book_fit_bg,
            R.drawable.hotel_book_fit_bg, R.drawable.hotel_book_fit_bg, R.drawable.hotel_book_fit_bg,
            R.drawable.hotel_book_fit_bg, R.drawable.hotel_book_fit_bg, R.drawable.hotel_details_wuzhe_new_bg,
            R.drawable.hotel_book_fit_bg};

    /**
     * Parallels newPromotionBG index for index and is resolved through getResources().getColor
     * when a tag is shown.
     */
    private int[] colors = new int[]{R.color.hotel_list_text_blue, R.color.hotel_list_text_blue,
            R.color.hotel_list_text_blue, R.color.hotel_list_text_blue, R.color.hotel_list_text_blue,
            R.color.hotel_list_text_blue, R.color.hotel_list_text_blue, R.color.hotel_detail_header_red,
            R.color.hotel_list_text_blue};

    public HotelBookPopCostAdapter(Context context, List<ProductDayPriceInfo> dayPriceInfoList,
                                   PromotionCompositeInfo compositeInfo, boolean isShowPrice) {
        this.context = context;
        this.dayPriceInfoList = dayPriceInfoList;
        this.compositeInfo = compositeInfo;
        this.isShowPrice = isShowPrice;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows, so getView is never asked for a position in that
        // case.
        if (dayPriceInfoList == null || dayPriceInfoList.size() < 1) {
            return 0;
        }
        return dayPriceInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Parsed once per adapter and applied to four text views (not the tag) only when a row is
     * first inflated; recycled rows keep it.
     */
    private int color = Color.parseColor("#333333");

    @SuppressLint("NewApi")
    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hotel_room_detail_cost_item, null);
            holder = new ViewHolder();
            holder.date = (TextView) convertView.findViewById(R.id.hotel_room_detail_cost_item_date);
            holder.breakfast = (TextView) convertView.findViewById(R.id.hotel_room_detail_cost_item_breakfast);
            holder.tag = (TextView) convertView.findViewById(R.id.hotel_room_detail_cost_item_tag);
            holder.price = (TextView) convertView.findViewById(R.id.hotel_room_detail_cost_item_price);
            holder.couponPrice = (TextView) convertView.findViewById(R.id.hotel_room_detail_cost_item_coupon_price);
            setTextColor(holder.date, color);
            setTextColor(holder.breakfast, color);
            setTextColor(holder.price, color);
            setTextColor(holder.couponPrice, color);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // pos stays within the list because getCount returns its size.
        ProductDayPriceInfo dayPriceInfo = dayPriceInfoList.get(pos);
        holder.date.setText(dayPriceInfo.getDate());
        // This default text is used when the day has no breakfast; otherwise HotelUtils builds the
        // text from the breakfast count.
        String breakInfo = "无早";
        if (dayPriceInfo.isHasBreakFast()) {
            breakInfo = HotelUtils.getBreakFastDesc(dayPriceInfo.getBreakFastNumber());
        }
        if (isShowPrice) {
            holder.price.setVisibility(View.VISIBLE);
        } else {
            holder.price.setVisibility(View.GONE);
        }
        //价格不保留小数点
        holder.price.setText("¥ " + Math.round(dayPriceInfo.getRmbPrice()));
        holder.breakfast.setText(breakInfo);
        // Coupon line and tag are hidden on every bind because the row may be recycled from a day
        // that showed them; the early return below leaves them hidden.
        holder.couponPrice.setVisibility(View.GONE);
        holder.tag.setVisibility(View.GONE);
        if (compositeInfo == null || compositeInfo.getDayRoomInfos() == null) {
            return convertView;
        }
        List<DayPromotionRoomInfo> dayRoomInfos = compositeInfo.getDayRoomInfos();
        // Totals for the two promotion groups are summed as floats over every matching promotion
        // and rounded only for the checks and text below.
        float fanAmount = 0;
        float jianAmount = 0;
        for (int d = 0; d < dayRoomInfos.size(); d++) {
            DayPromotionRoomInfo dayPro = dayRoomInfos.get(d);
            if (dayPro == null) {
                continue;
            }
            List<PromotionRoomInfo> promList = dayPro.getPromotionRoomInfo();
            if (promList == null || promList.size() < 1) {
                continue;
            }
            // Dates match by String equality, so both must use the same format, and getCheckInDate
            // must not be null.
            boolean isSameDate = dayPro.getCheckInDate().equals(dayPriceInfo.getDate());
            if (!isSameDate) {
                continue;
            }
            for (int i = 0; i < promList.size(); i++) {
                int type = promList.get(i).getPromotionInfo().getType();
                // Types 18 and 1 add to fanAmount, and types 9, 17 and 20 add to jianAmount; any
                // other type adds nothing, and the two groups never overlap.
                if (18 == type || 1 == type) {
                    fanAmount = fanAmount + promList.get(i).getPromotionInfo().getTrueUpperlimit();
                }
                if (9 == type || 17 == type || 20 == type) {
                    jianAmount = jianAmount + promList.get(i).getPromotionInfo().getTrueUpperlimit();
                }
                ProductTagInfo tagInfo = promList.get(i).getPromotionTag();
                // Each promotion with a named tag overwrites the tag view, so the last one for the
                // date decides what shows; the background must be a GradientDrawable for the cast
                // that sets its corner radius to zero.
                if (tagInfo != null && !StringUtils.isEmpty(tagInfo.getName())) {
                    holder.tag.setBackgroundResource(newPromotionBG[tagInfo.getColorIndex()]);
                    holder.tag.setTextColor(context.getResources().getColor(colors[tagInfo.getColorIndex()]));
                    holder.tag.setText(tagInfo.getName());
                    ((GradientDrawable) holder.tag.getBackground()).setCornerRadius(0);
                    holder.tag.setVisibility(View.VISIBLE);
                }
            }
        }

        // Rounded totals decide what shows: fanAmount 12.6 and jianAmount 0.4 round to 13 and 0,
        // so only "返¥13" appears, while two totals above zero are joined by a full-width comma.
        if (Math.round(fanAmount) > 0 && Math.round(jianAmount) > 0) {
            holder.couponPrice.setVisibility(View.VISIBLE);
            holder.couponPrice.setText("返¥" + Math.round(fanAmount) + "，减¥" + Math.round(jianAmount));
        } else if (Math.round(fanAmount) > 0) {
            holder.couponPrice.setVisibility(View.VISIBLE);
            holder.couponPrice.setText("返¥" + Math.round(fanAmount));
        } else if (Math.round(jianAmount) > 0) {
            holder.couponPrice.setVisibility(View.VISIBLE);
            holder.couponPrice.setText("减¥" + Math.round(jianAmount));
        } else {
            holder.couponPrice.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Passes the value straight to TextView.setTextColor, which takes a color int, here the parsed
     * #333333.
     */
    private void setTextColor(TextView view, int colorId) {
        view.setTextColor(colorId);
    }
}
