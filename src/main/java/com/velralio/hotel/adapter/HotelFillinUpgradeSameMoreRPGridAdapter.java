/*
 * Grid adapter for a room's rate-plan options. Each cell shows a breakfast label and, when a
 * currency is set, the price increase in that currency. The cell whose position equals the
 * selection field inherited from BaseSelectionAdapter is highlighted. getView reuses convertView
 * when one is given and then always repopulates it through onListItemPopulate, which rewrites
 * every styled property so recycled cells carry nothing over.
 */
package com.velralio.hotel.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.ProductDayPriceInfo;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.utils.HotelUtils;

import java.util.List;

public class HotelFillinUpgradeSameMoreRPGridAdapter extends BaseSelectionAdapter{
    private final static String TAG = "HotelFillinUpgradeSameMoreRPGridAdapter";

    private List<Room> rpList;
    private BaseVolleyActivity mContext;

    public HotelFillinUpgradeSameMoreRPGridAdapter(BaseVolleyActivity context, List<Room> list){
        mContext = context;
        rpList = list;
    }

    @Override
    public int getCount() {
        int count = 0;
        if(rpList != null){
            count = rpList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end of the list, or a null list, gives null instead of
        // throwing.
        return (rpList != null && rpList.size() > position) ? rpList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public void setSelection(int selection){
        // Only stores the index. Cells repaint to match it only when getView runs for them again.
        this.selection = selection;
    }

    public int getSelection(){
        return selection;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout rpItemView;
        if (convertView == null) {
            rpItemView = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.hotel_fillin_upgrade_samemore_rp_item, null);
        } else {
            rpItemView = (LinearLayout) convertView;
        }
        rpItemView.setGravity(Gravity.CENTER);
        // Empty or null lists skip population, so the inflated cell keeps its layout defaults.
        if (rpList != null && rpList.size() >= 1) {
            onListItemPopulate(rpItemView, position);
        }
        return rpItemView;
    }

    protected void onListItemPopulate(LinearLayout v, int position) {
        RelativeLayout container = (RelativeLayout)v.findViewById(R.id.container);
        TextView text = (TextView)v.findViewById(R.id.text);
        TextView tip = (TextView)v.findViewById(R.id.tip);
        ImageView image = (ImageView)v.findViewById(R.id.image);
        Room rpItem = rpList.get(position);
        text.setText(getBreakfastDescByNum(rpItem));
        String moneyOfChaJian = "";
        // The price tip is filled only when the room has a currency; otherwise it is cleared to
        // "".
        if(!HotelUtils.isEmptyString(rpItem.getIncreaseAmountCurrency())) {
            double price = getUpgradeRecommendIncreasePrice(rpItem);
            moneyOfChaJian = mContext.getPriceString(price, new Object[]{rpItem.getIncreaseAmountCurrency()});
        }
        tip.setText(moneyOfChaJian);
        // Both branches set the background, text color and check image, so a recycled cell loses
        // any previous highlight.
        if (selection == position) {
            container.setBackgroundResource(R.drawable.hotel_fillin_upgrade_samemore_rp_bluebg);
            text.setTextColor(mContext.getResources().getColor(R.color.hotel_order_fillin_explain_text_color));
            image.setVisibility(View.VISIBLE);
        } else {
            container.setBackgroundResource(R.drawable.hotel_fillin_upgrade_samemore_rp_graybg);
            text.setTextColor(mContext.getResources().getColor(R.color.hotel_order_fillin_popup_hongbao_black));
            image.setVisibility(View.GONE);
        }
    }

    private double getUpgradeRecommendIncreasePrice(Room room) {
        double increasePrice = 0;
        // Returns 0 unless both the room group info and the amount are present. For example, an
        // amount of 30 with group info gives 30.0, but the same amount without group info gives 0,
        // which is then formatted in the currency.
        if(room != null && room.getRoomGroupInfo() != null && room.getIncreaseAmountString() != null) {
            increasePrice = room.getIncreaseAmountString().doubleValue();
        }
        return increasePrice;
    }

    private String getBreakfastDescByNum(Room roomInfo) {

        String breakFast = "";
        // The label is taken from the first day's price only. Without breakfast, or with no day
        // prices, it is "". A count below 1 gives "不含早"; 1, 2 and 3 get their own upgrade labels;
        // 4 or more gives "升级多早".
        if (roomInfo.DayPrices != null && roomInfo.DayPrices.size() > 0) {
            ProductDayPriceInfo dayPrice = roomInfo.DayPrices.get(0);
            if (dayPrice != null && dayPrice.isHasBreakFast()) {
                if (dayPrice.getBreakFastNumber() < 1) {
                    breakFast = "不含早";
                } else if (dayPrice.getBreakFastNumber() == 1) {
                    breakFast = "升级单早";
                } else if (dayPrice.getBreakFastNumber() == 2) {
                    breakFast = "升级双早";
                } else if (dayPrice.getBreakFastNumber() == 3) {
                    breakFast = "升级三早";
                } else if (dayPrice.getBreakFastNumber() > 3) {
                    breakFast = "升级多早";
                }
            }
        }

        return breakFast;
    }
}
