/*
 * Picks one retention prompt to show when the user leaves the order fill-in page, judged from the
 * order's room data. It shows the prompt in a centered popup and records an analytics event.
 * showOrderDetain walks a fixed priority chain of builders. Each builder returns a fresh
 * OrderDetain whose isAvailable says whether its condition holds, and the first available one
 * wins. The default prompt is used only when isAvailableAction is set. showNonLoginBestPriceDetain
 * considers only the best-price prompt. The chosen level goes back to the listener on either
 * button.
 */
package com.velralio.hotel.activity.fillin;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.entity.CtripPromotionSummaryEntity;
import com.velralio.hotel.entity.HongbaoRecord;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.PersonalizedDetainType;
import com.velralio.hotel.entity.ProductPromotionInfo;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.utils.MathUtils;
import com.velralio.utils.MVTTools;

import java.util.HashMap;
import java.util.List;

public class HotelOrderDetainWindow {
    /**
     * The level values are handed to the listener and logged as "priority". They do not set the
     * order of choice; the else-if chain in getMatchAvailableOrderDetain does.
     */
    private static int DETAIN_LEVEL_FREECANCEL= 6;
    public static int DETAIN_LEVEL_DEFAULT= 9;
    private static int DETAIN_LEVEL_INDUCE= 4;
    private static int DETAIN_LEVEL_NEWCUSTOMER= 1;
    private static int DETAIN_LEVEL_NEWGIFT= 7;
    private static int DETAIN_LEVEL_PRICE_BEST_HOTEL= 2;
    private static int DETAIN_LEVEL_PRICE_BEST_ROOM= 3;
    private static int DETAIN_LEVEL_PRICE_INSTRUCTION= 5;
    private static int DETAIN_LEVEL_TRANSFERLIVE= 8;
    private Context context;
    private boolean isAvailableAction;
    private boolean isFreeCancel;
    private HotelOrderSubmitParam submitParam;

    /**
     * Inner class, so its constructor reads the outer context. Every builder therefore needs a
     * non-null context. A fresh instance is unavailable, with level 0, picId 0 and an empty desc.
     */
    public class OrderDetain {
        public String actionLeftStr;
        public String actionRightStr;
        public String desc = "";
        public boolean isAvailable = false;
        public int level = 0;
        public int picId = 0;

        public OrderDetain() {
            this.actionLeftStr = HotelOrderDetainWindow.this.context.getString(R.string.hotel_fillin_leave_leave);
            this.actionRightStr = HotelOrderDetainWindow.this.context.getString(R.string.hotel_fillin_leave_search_detail);
        }
    }



    public  interface OrderDetainListen {
        void onActionLeftClick(int level);

        void onActionRightClick(int level);
    }

    public HotelOrderDetainWindow(Context mContext, HotelOrderSubmitParam submitParam, boolean isFreeCancel, boolean isAvailableAction) {
        this.context = mContext;
        this.submitParam = submitParam;
        this.isFreeCancel = isFreeCancel;
        this.isAvailableAction = isAvailableAction;
    }

    /**
     * Returns true only when a popup was shown. picId 0 means no image was set, and the normal
     * image is used instead.
     */
    public boolean showOrderDetain(final OrderDetainListen detainListen) {
        if (this.context == null) {
            return false;
        }
        OrderDetain orderDetain = getMatchAvailableOrderDetain();
        if (orderDetain != null) {
            if (orderDetain.picId == 0) {
                orderDetain.picId = R.drawable.hotel_fillin_back_normal;
            }
            popUpDetainWindow(orderDetain, detainListen);
            mvtShowPage(orderDetain.level);
            return true;
        }
        // Level 0 is logged when no prompt matched, so the analytics event records a miss too.
        mvtShowPage(0);
        return false;
    }

    /**
     * Logs a separate show event instead of mvtShowPage. Every available best-price prompt sets
     * its own image, so no picId fallback is applied here.
     */
    public boolean showNonLoginBestPriceDetain(final OrderDetainListen detainListen) {
        if (this.context == null) {
            return false;
        }
        OrderDetain orderDetain = getPriceLowestDetain();
        if (orderDetain.isAvailable) {
            popUpDetainWindow(orderDetain, detainListen);
            MVTTools.recordShowEvent("jiagewanliuPage");
            return true;
        }
        return false;
    }

    /**
     * Each builder may run twice, once to test and once to keep its result. Builders only read
     * state, so both calls agree. Example: no new-customer promotion, no best-price type and
     * minStocks 2 with isFreeCancel true. The room-count prompt (level 4) wins over free cancel.
     * Returns null when nothing matches and isAvailableAction is false.
     */
    private OrderDetain getMatchAvailableOrderDetain() {
        OrderDetain orderDetain = null;
        if (getNewCustomerDetain().isAvailable) {
            orderDetain = getNewCustomerDetain();
        } else if (getPriceLowestDetain().isAvailable) {
            orderDetain = getPriceLowestDetain();
        } else if (getRoomNumInduceDetain().isAvailable) {
            orderDetain = getRoomNumInduceDetain();
        } else if (getPriceInstructionDetain().isAvailable) {
            orderDetain = getPriceInstructionDetain();
        } else if (getFreeCancelDetain().isAvailable) {
            orderDetain = getFreeCancelDetain();
        } else if (getNewGiftDetain().isAvailable) {
            orderDetain = getNewGiftDetain();
        } else if (getCanBeReSoldDetain().isAvailable) {
            orderDetain = getCanBeReSoldDetain();
        } else if (this.isAvailableAction) {
            orderDetain = getDefaultDetain();
        }
        return orderDetain;
    }

    /**
     * One listener serves both buttons by view id. The center_position button carries
     * actionRightStr and reports onActionRightClick, and the cancel button reports
     * onActionLeftClick. The context must be an Activity.
     */
    private void popUpDetainWindow(final OrderDetain orderDetain, final OrderDetainListen detainListen) {
        View backView = LayoutInflater.from(this.context).inflate(R.layout.hotel_order_fillin_back_popup_new, null);
        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
                if (v.getId() == R.id.hotel_popup_center_position) {
                    detainListen.onActionRightClick(orderDetain.level);
                } else if (v.getId() == R.id.hotel_popup_center_cancel) {
                    detainListen.onActionLeftClick(orderDetain.level);
                }
            }
        };
        PopupWindowUtils.popupCenterWindow((Activity) this.context, "", orderDetain.desc, backView, orderDetain.picId,
                orderDetain.actionRightStr, orderDetain.actionLeftStr, listener);
    }

    /**
     * Like every builder below, this assumes submitParam and its RoomInfo are non-null. The minus
     * promotion's upper limit takes precedence over the return one. It is rounded for display, so
     * 19.5 shows as 20.
     */
    private OrderDetain getNewCustomerDetain() {
        OrderDetain orderDetain = new OrderDetain();
        ProductPromotionInfo minusInfo = this.submitParam.RoomInfo.getDiscountProductPromotionInfoForMinus();
        ProductPromotionInfo returnInfo = this.submitParam.RoomInfo.getDiscountProductPromotionInfoForReturn();
        orderDetain.level = DETAIN_LEVEL_NEWCUSTOMER;
        if (minusInfo != null || returnInfo != null) {
            orderDetain.isAvailable = true;
            orderDetain.picId = R.drawable.hotel_fillin_back_minus_return;
            float price = 0.0f;
            if (minusInfo != null) {
                price = minusInfo.getTrueUpperlimit();
            } else if (returnInfo != null) {
                price = returnInfo.getTrueUpperlimit();
            }
            orderDetain.desc = String.format(this.context.getString(R.string.hotel_fillin_leave_newcustomer_tip), new Object[]{Integer.valueOf(Math.round(price))});
        }
        return orderDetain;
    }

    /**
     * Only detain types 2 and 3 qualify, giving levels 2 and 3 respectively. Any other type, or no
     * type, stays unavailable at level 0. The desc is the type's own text, not a resource string.
     */
    private OrderDetain getPriceLowestDetain() {
        PersonalizedDetainType detainType = this.submitParam.RoomInfo.getPersonalizedDetainType();
        OrderDetain orderDetain = new OrderDetain();
        if (detainType == null) {
            return orderDetain;
        }
        if (detainType.getDetainType() == 2 || detainType.getDetainType() == 3) {
            orderDetain.isAvailable = true;
            orderDetain.level = DETAIN_LEVEL_PRICE_BEST_HOTEL;
            if (detainType.getDetainType() == 2) {
                orderDetain.level = DETAIN_LEVEL_PRICE_BEST_HOTEL;
            } else if (detainType.getDetainType() == 3) {
                orderDetain.level = DETAIN_LEVEL_PRICE_BEST_ROOM;
            }
            orderDetain.picId = R.drawable.hotel_fillin_back_bestprice;
            orderDetain.desc = detainType.getDesc();
        }
        return orderDetain;
    }

    /**
     * Available only for 1 to 3 rooms in stock. For example, 3 shows the tip with 3, while 0,
     * negative values or 4 and above leave it unavailable.
     */
    private OrderDetain getRoomNumInduceDetain() {
        OrderDetain orderDetain = new OrderDetain();
        orderDetain.level = DETAIN_LEVEL_INDUCE;
        orderDetain.picId = R.drawable.hotel_fillin_back_other;
        int minStocks = this.submitParam.RoomInfo.getMinStocks();
        if (minStocks > 0 && minStocks <= 3) {
            orderDetain.isAvailable = true;
            orderDetain.desc = String.format(this.context.getString(R.string.hotel_fillin_leave_room_tip), new Object[]{Integer.valueOf(minStocks)});
        }
        return orderDetain;
    }

    /**
     * getPromotionAmount must return an entry for every key read here, because each value is
     * unboxed directly. Keys 9, 17 and 20 add to totalMinus, and keys 1, 18 and 27 add to
     * totalReturn.
     */
    private OrderDetain getPriceInstructionDetain() {
        HashMap<Integer, Double> amountMap = this.submitParam.getPromotionAmount(this.submitParam.getRoomCount());
        List<CtripPromotionSummaryEntity> ctripSummaryList = this.submitParam.getCtripPromotionSummary(this.submitParam.getRoomCount());
        HongbaoRecord hongbaoRecord = this.submitParam.RoomInfo.getRecommendHongBao();
        boolean hasAvailableRedPacket = false;
        OrderDetain orderDetain = new OrderDetain();
        orderDetain.level = DETAIN_LEVEL_PRICE_INSTRUCTION;
        orderDetain.picId = R.drawable.hotel_fillin_back_minus_return;
        // The red packet counts only when its usable amount is positive. It is added to minus when
        // key 11 is positive and to return when key 10 is positive, so it can be added to both.
        if (hongbaoRecord != null && hongbaoRecord.getTrueUseAmount() > 0.0f) {
            hasAvailableRedPacket = true;
        }
        double totalMinus = (amountMap.get(Integer.valueOf(9)).doubleValue() + amountMap.get(Integer.valueOf(17)).doubleValue()) + amountMap.get(Integer.valueOf(20)).doubleValue();
        double totalReturn = (amountMap.get(Integer.valueOf(1)).doubleValue() + amountMap.get(Integer.valueOf(18)).doubleValue()) + amountMap.get(Integer.valueOf(27)).doubleValue();
        if (this.submitParam.RoomInfo.getisExclusiveProduct() && this.submitParam.RoomInfo.getExclusiveDiscount().doubleValue() > 0.0d) {
            totalMinus += this.submitParam.RoomInfo.getExclusiveDiscount().doubleValue();
        }
        if (hasAvailableRedPacket && amountMap.get(Integer.valueOf(11)).doubleValue() > 0.0d) {
            totalMinus += (double) hongbaoRecord.getTrueUseAmount();
        }
        if (hasAvailableRedPacket && amountMap.get(Integer.valueOf(10)).doubleValue() > 0.0d) {
            totalReturn += (double) hongbaoRecord.getTrueUseAmount();
        }
        // The summary list itself must be non-null; null entries in it are skipped.
        for (int i = 0; i < ctripSummaryList.size(); i++) {
            CtripPromotionSummaryEntity ctripSummary = ctripSummaryList.get(i);
            if (ctripSummary != null) {
                totalMinus += ctripSummary.getSaleCostDiscountTotal();
            }
        }
        // Each total is rounded before the test, so amounts under 0.5 do not count. For example,
        // totalMinus 0.4 with totalReturn 0 rounds to 0 and stays unavailable. The tip shows the
        // unrounded sum, so 30 plus 15.5 is formatted from 45.5.
        if (Math.round(totalReturn) > 0 || Math.round(totalMinus) > 0) {
            orderDetain.isAvailable = true;
            String priceStr = MathUtils.doubleFormat(totalReturn + totalMinus);
            orderDetain.desc = String.format(this.context.getString(R.string.hotel_fillin_leave_new_pay_tip), new Object[]{priceStr});
        }
        return orderDetain;
    }

    /**
     * Driven only by the isFreeCancel flag given to the constructor.
     */
    private OrderDetain getFreeCancelDetain() {
        OrderDetain orderDetain = new OrderDetain();
        orderDetain.level = DETAIN_LEVEL_FREECANCEL;
        if (this.isFreeCancel) {
            orderDetain.isAvailable = true;
            orderDetain.picId = R.drawable.hotel_fillin_back_freecancel;
            orderDetain.desc = this.context.getString(R.string.hotel_fillin_leave_freecancel_tip);
        }
        return orderDetain;
    }

    private OrderDetain getNewGiftDetain() {
        OrderDetain orderDetain = new OrderDetain();
        orderDetain.level = DETAIN_LEVEL_NEWGIFT;
        ProductTagInfo tagInfo = this.submitParam.RoomInfo.getNewGiftTag();
        if (tagInfo != null) {
            orderDetain.isAvailable = true;
            orderDetain.picId = R.drawable.hotel_fillin_back_newgift;
            orderDetain.desc = this.context.getString(R.string.hotel_fillin_leave_newgift_tip);
        }
        return orderDetain;
    }

    /**
     * Uses the transfer-live level and tip when the room can be resold.
     */
    private OrderDetain getCanBeReSoldDetain() {
        OrderDetain orderDetain = new OrderDetain();
        orderDetain.level = DETAIN_LEVEL_TRANSFERLIVE;
        boolean isCanBeResold = this.submitParam.RoomInfo.isCanBeResold();
        if (isCanBeResold) {
            orderDetain.isAvailable = true;
            orderDetain.picId = R.drawable.hotel_fillin_back_transferlive;
            orderDetain.desc = this.context.getString(R.string.hotel_fillin_leave_transferlive_tip);
        }
        return orderDetain;
    }

    /**
     * Always available, so the chain reaches it only when isAvailableAction lets it.
     */
    private OrderDetain getDefaultDetain() {
        OrderDetain orderDetain = new OrderDetain();
        orderDetain.isAvailable = true;
        orderDetain.level = DETAIN_LEVEL_DEFAULT;
        orderDetain.picId = R.drawable.hotel_fillin_back_normal;
        orderDetain.desc = this.context.getString(R.string.hotel_fillin_leave_new_defalut_tip);
        return orderDetain;
    }

    /**
     * The level is sent under "priority" inside "etinf". For example, a free-cancel prompt logs 6
     * and no prompt logs 0.
     */
    private void mvtShowPage(int showType) {
        InfoEvent infoEvent = new InfoEvent();
        JSONObject object = new JSONObject();
        object.put("priority", Integer.valueOf(showType));
        infoEvent.put("etinf", object);
        MVTTools.recordInfoEvent("yonghuwanliuPage", "yonghuwanliuPage", infoEvent);
    }
}
