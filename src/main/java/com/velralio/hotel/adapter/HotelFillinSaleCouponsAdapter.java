/*
 * Shows sellable coupons as cards about one third of the screen wide, and tracks which ones the
 * user checks. Checking a card adds its selling price to a running total and appends an
 * OrderTiedSaleBonus built from it. Unchecking subtracts the price and removes every bonus with
 * that card's index. The bonus list is the single record of selection: onBindViewHolder reads it
 * to restore each checkbox. A host listener hears about each selection change and each
 * instruction-icon tap. Before an instruction tap is forwarded, the tapped position and its
 * checked state are saved in fields the host can read back and set again.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnCheckedChangeListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.base.PluginBaseActivity;
import com.velralio.hotel.entity.OrderTiedSaleBonus;
import com.velralio.hotel.entity.SellingHongbao;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.utils.MVTTools;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class HotelFillinSaleCouponsAdapter extends RecyclerView.Adapter<HotelFillinSaleCouponsAdapter.CouponsViewHolder> {
    
    private Context context;
    private List<SellingHongbao> sellingHongbaoList;
    private SaleCouponsListener saleCouponsListener;
    /**
     * -1 means no position is remembered. It is set on an instruction tap or through the setter,
     * and onBindViewHolder compares it with each bound position.
     */
    private int currentCheckPosition = -1;
    private boolean currentIsChecked = false;
    /**
     * A running sum changed only by the check listener, never recomputed from the bonus list. It
     * stays correct only while each real check/uncheck transition fires the listener exactly once.
     */
    private double selectedCouponsTotalSalePrice;
    /**
     * One-shot flag: the next check logs a "clickselecttype" event and clears the flag; any other
     * check logs "clickselltype".
     */
    private boolean isSelectClick = false;
    /**
     * Each entry carries the index of the card it came from, and that index is the only key
     * isHongbaoSelected and deleteHongbao use. getSelectedHongbaos returns this same list object,
     * not a copy.
     */
    private ArrayList<OrderTiedSaleBonus> orderTiedSaleBonusList = new ArrayList<>();

    public HotelFillinSaleCouponsAdapter(Context context, List<SellingHongbao> sellingHongbaoList) {
        this.context = context;
        this.sellingHongbaoList = sellingHongbaoList;
    }

    /**
     * Callback to the host: onInstructionClick receives the tapped coupon, and
     * onSelectedCouponsChanged fires after every check or uncheck, once the total and bonus list
     * are updated.
     */
    public interface SaleCouponsListener {
        void onInstructionClick(SellingHongbao sellingHongbao);
        void onSelectedCouponsChanged();
    }

    public void setSaleCouponsListener(SaleCouponsListener saleCouponsListener) {
        this.saleCouponsListener = saleCouponsListener;
    }

    public void setCurrentIsChecked(boolean currentIsChecked) {
        this.currentIsChecked = currentIsChecked;
    }

    public void setSelectClick(boolean selectClick) {
        isSelectClick = selectClick;
    }

    public void setCurrentCheckPosition(int currentCheckPosition) {
        this.currentCheckPosition = currentCheckPosition;
    }

    public class CouponsViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout couponRoot;
        private TextView couponTitle;
        private TextView couponDesc;
        private TextView couponSalePrice;
        private CheckBox couponChecked;
        private ImageView couponInstruction;

        public CouponsViewHolder(View view) {
            super(view);
            couponRoot = (RelativeLayout) view.findViewById(R.id.hotel_fillin_sale_coupons_item_root);
            couponTitle = (TextView) view.findViewById(R.id.hotel_fillin_sale_coupons_item_title);
            couponDesc = (TextView) view.findViewById(R.id.hotel_fillin_sale_coupons_item_coupon_desc);
            couponSalePrice = (TextView) view.findViewById(R.id.hotel_fillin_sale_coupons_item_sale_price);
            couponChecked = (CheckBox) view.findViewById(R.id.hotel_fillin_sale_coupons_item_checked);
            couponInstruction = (ImageView) view.findViewById(R.id.hotel_fillin_sale_coupons_item_instruction);

        }
    }

    @Override
    public void onBindViewHolder(final CouponsViewHolder couponsViewHolder, int position) {
        // Can be null because onCreateViewHolder inflates without a parent; fresh params are then
        // created here.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) couponsViewHolder.couponRoot.getLayoutParams();
        if(lp == null) {
            lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,RecyclerView.LayoutParams.MATCH_PARENT);
        }
        int w;
        // Worked example, 1080 px screen at density 3: with more than 3 items, w = 1080 − 117 =
        // 963 and each card is 321 px; with 3 or fewer, w = 1080 − 108 = 972 and each card is 324
        // px.
        if(getItemCount() > 3) {
            w = HotelUtils.getScreenWidth() - HotelUtils.dip2px(context,39);
        } else {
            w = HotelUtils.getScreenWidth() - HotelUtils.dip2px(context,36);
        }
        // First card gets 12dp left and 6dp right, middle cards 6dp right, the last card 12dp
        // right. With three cards the margins total 12+6+6+12 = 36dp, the same as the amount
        // subtracted, so the three cards span the screen exactly. A single item takes the first
        // branch.
        if(position == 0) {
            lp.leftMargin = HotelUtils.dip2px(context,12);
            lp.rightMargin = HotelUtils.dip2px(context,6);
        } else if(position == getItemCount() - 1) {
            lp.leftMargin = 0;
            lp.rightMargin = HotelUtils.dip2px(context,12);
        } else {
            lp.leftMargin = 0;
            lp.rightMargin = HotelUtils.dip2px(context,6);
        }
        // Width and params are applied only when w/3 is positive; otherwise the view keeps
        // whatever params it had.
        if(w / 3 > 0) {
            lp.width = w / 3;
            couponsViewHolder.couponRoot.setLayoutParams(lp);
        }
        final SellingHongbao sellingItem = sellingHongbaoList.get(position);
        // Stamping the index on each bind links the card to its bonus entry: selectedHongbao
        // copies it and the lookups compare it.
        sellingItem.setIndex(position);
        // The old listener is detached before restoring the checked state, so the restore does not
        // re-add the price, duplicate a bonus entry or log an analytics event.
        couponsViewHolder.couponChecked.setOnCheckedChangeListener(null);
        couponsViewHolder.couponChecked.setChecked(isHongbaoSelected(position));
        couponsViewHolder.couponRoot.setSelected(couponsViewHolder.couponChecked.isChecked());
        setItemData(couponsViewHolder,sellingItem);

        View.OnClickListener couponInstructionLis = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (saleCouponsListener != null) {
                    // Saved before the callback so the host can read the position and state back
                    // through the getters.
                    currentCheckPosition = couponsViewHolder.getPosition();
                    currentIsChecked = couponsViewHolder.couponChecked.isChecked();
                    saleCouponsListener.onInstructionClick(sellingItem);
                }
            }
        };
        if (couponInstructionLis instanceof View.OnClickListener) {
            couponsViewHolder.couponInstruction.setOnClickListener(new OnClickListenerAgent(couponInstructionLis,"com.velralio.android.hotel"));
        } else {
            couponsViewHolder.couponInstruction.setOnClickListener(couponInstructionLis);
        }

        CompoundButton.OnCheckedChangeListener couponCheckedLis = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    couponsViewHolder.couponRoot.setSelected(true);
                    // Each checked transition adds the price once and each unchecked transition
                    // subtracts it. Example: checking 10.0 and 5.0 gives 15.0; unchecking the 10.0
                    // card leaves 5.0.
                    selectedCouponsTotalSalePrice += sellingItem.getSellingPrice();
                    selectedHongbao(sellingItem);
                    if(isSelectClick) {
                        InfoEvent infoEvent = new InfoEvent();
                        JSONObject extjsonObject = new JSONObject();
                        extjsonObject.put("selecttype", sellingItem.getSellCategory());
                        infoEvent.put("etinf", extjsonObject);
                        MVTTools.recordInfoEvent("hotelFillingOrderPage", "clickselecttype", infoEvent);
                        isSelectClick = false;
                    } else {
                        InfoEvent infoEvent = new InfoEvent();
                        JSONObject extjsonObject = new JSONObject();
                        extjsonObject.put("selltype", sellingItem.getSellCategory());
                        infoEvent.put("etinf", extjsonObject);
                        MVTTools.recordInfoEvent("hotelFillingOrderPage", "clickselltype", infoEvent);
                    }
                } else {
                    couponsViewHolder.couponRoot.setSelected(false);
                    selectedCouponsTotalSalePrice -= sellingItem.getSellingPrice();
                    deleteHongbao(sellingItem);
                }
                if(saleCouponsListener != null) {
                    saleCouponsListener.onSelectedCouponsChanged();
                }
            }
        };
        if (couponCheckedLis instanceof CompoundButton.OnCheckedChangeListener) {
            couponsViewHolder.couponChecked.setOnCheckedChangeListener(new OnCheckedChangeListenerAgent(couponCheckedLis,"com.velralio.android.hotel"));
        } else {
            couponsViewHolder.couponChecked.setOnCheckedChangeListener(couponCheckedLis);
        }
        // This runs after the listener is attached, so if the remembered card is not already
        // checked, setChecked fires the listener. That adds the price and a bonus entry just like
        // a user check. If the card is already checked, the state does not change and nothing
        // fires.
        if(currentCheckPosition == position && currentIsChecked) {
            couponsViewHolder.couponChecked.setChecked(currentIsChecked);
        }
    }

    public int getCurrentCheckPosition() {
        return currentCheckPosition;
    }

    public boolean isCurrentIsChecked() {
        return currentIsChecked;
    }

    public double getSelectedCouponsTotalSalePrice() {
        return selectedCouponsTotalSalePrice;
    }

    public ArrayList<OrderTiedSaleBonus> getSelectedHongbaos() {
        return orderTiedSaleBonusList;
    }

    /**
     * Builds the order entry from a checked coupon. getFullReturnRule may be null and context
     * must be a PluginBaseActivity. Amounts are converted through their decimal string form, so
     * 0.1 stays 0.1.
     */
    private void selectedHongbao(SellingHongbao sellingHongbao) {
        OrderTiedSaleBonus orderTiedSaleBonus = new OrderTiedSaleBonus();
        orderTiedSaleBonus.setActivityID(sellingHongbao.getActivityId());
        orderTiedSaleBonus.setTiedSaleType(sellingHongbao.getSellType());
        orderTiedSaleBonus.setTiedAmount(new BigDecimal(String.valueOf(sellingHongbao.getSellingPrice())));
        orderTiedSaleBonus.setBonusAmount(new BigDecimal(String.valueOf(sellingHongbao.getFaceValue())));
        if (sellingHongbao.getFullReturnRule() != null) {
            orderTiedSaleBonus.setFullLimitAmount(new BigDecimal(String.valueOf(sellingHongbao.getFullReturnRule().getLeftValue())));
            orderTiedSaleBonus.setFullLimitBenefitAmount(new BigDecimal(String.valueOf(sellingHongbao.getFullReturnRule().getRightValue())));
        }
        orderTiedSaleBonus.setSellCategory(sellingHongbao.getSellCategory());
        orderTiedSaleBonus.setValidDayCount(sellingHongbao.getRelativeEffectiveDays());
        orderTiedSaleBonus.setIndex(sellingHongbao.getIndex());
        // With a return rule, the key is the tag description followed by the rule description in
        // parentheses; without a rule, it is the tag description alone.
        orderTiedSaleBonus.setKey(sellingHongbao.getFullReturnRule() != null
                ? sellingHongbao.getSellTagDesc() + "(" + sellingHongbao.getFullReturnRule().getDescription() + ")"
                : sellingHongbao.getSellTagDesc());
        // The value is the selling price formatted by the host activity, the same string the card
        // shows.
        orderTiedSaleBonus.setValue(((PluginBaseActivity) context).getFormartPrice(sellingHongbao.getSellingPrice()));
        // Entries are appended in the order the cards were checked.
        orderTiedSaleBonusList.add(orderTiedSaleBonus);
    }

    /**
     * Linear scan; returns true if any bonus entry carries this card's index.
     */
    private boolean isHongbaoSelected(int position) {
        for (OrderTiedSaleBonus bonus : orderTiedSaleBonusList) {
            if (bonus.getIndex() == position) {
                return true;
            }
        }
        return false;
    }

    private void deleteHongbao(SellingHongbao sellingHongbao) {
        // Compares indexes only, so an entry is removed whatever its other fields hold.
        for (int i = 0; i < orderTiedSaleBonusList.size(); i++) {
            if (sellingHongbao.getIndex() == orderTiedSaleBonusList.get(i).getIndex()) {
                orderTiedSaleBonusList.remove(i);
            }
        }
    }

    private void setItemData(CouponsViewHolder viewHolder, SellingHongbao sellingHongbao) {
        // An empty title or a missing rule is written as "", so a recycled holder never shows the
        // previous card's text.
        if(HotelUtils.isNotEmpty(sellingHongbao.getSellTagDesc())) {
            viewHolder.couponTitle.setText(sellingHongbao.getSellTagDesc());
        } else {
            viewHolder.couponTitle.setText("");
        }
        if(sellingHongbao.getFullReturnRule() != null) {
            viewHolder.couponDesc.setText(sellingHongbao.getFullReturnRule().getDescription());
        } else {
            viewHolder.couponDesc.setText("");
        }
        // Casts context to PluginBaseActivity; any other context type throws ClassCastException
        // here.
        viewHolder.couponSalePrice.setText(((PluginBaseActivity) context).getFormartPrice(sellingHongbao.getSellingPrice()));

    }

    @Override
    public CouponsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the root may have no layout params yet; onBindViewHolder
        // handles that null case.
        View view = LayoutInflater.from(context).inflate(R.layout.hotel_fillin_sale_coupons_item, null);
        return new CouponsViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null coupon list yields zero cards.
        return sellingHongbaoList == null ? 0 : sellingHongbaoList.size();
    }

}
