/*
 * Fills the order-form room card (hotel name, room name, dates, night count, breakfast,
 * cancel-type and on-time labels), the cancellation-rule block and a list of encouragement texts,
 * using the parent activity's submit parameters and the chosen Room. initUI picks one of two card
 * layouts based on HotelUtils.isFillInShowNewRoomInfo, binds the views into fields, hides the
 * other layout and attaches an adapter over orderEncourageList before filling the card. The parent
 * then calls public refreshers such as setEncourageAndCancelType, setBreakfastShowInfo and
 * setOnTimeConfirmFlag. The getChangeRule* helpers recompute their texts from the Room and pass
 * vouch decisions to HotelOrderFillinUtils.isNeedVouch. The view-updating methods rely on initUI
 * having run first, because the view fields and isMVTNewRoomInfo are set only there.
 */
package com.velralio.hotel.activity.fillin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.adapter.HotelFillinEncourageAdapter;
import com.velralio.hotel.adapter.HotelWindowRoundAdapter;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.entity.GetLotteryResponse;
import com.velralio.hotel.entity.HoldingTimeItem;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.ImportantInfo;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.VouchSet;
import com.velralio.hotel.ui.SpecialListView;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelTagHelper;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.utils.MVTTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 填写页房型卡片、取消政策及鼓励文案的展示
 */
public class HotelOrderFillinTitleFunction extends HotelOrderFillinFunctionModel implements View.OnClickListener {

    private TextView orderHotelName;//酒店名字

    private TextView orderRoomName;//房型名字

    private TextView orderCheckInDate;//入住时间

    private TextView orderCheckOutDate;//离店时间

    private TextView orderNightsCount;//日期天数

    private TextView orderBreakFast; //早餐(带文案)

    private TextView orderCancelType; //取消类型

    private TextView orderOnTimeConfirm;//准时确认

    private ImageView bookingTip;//直接订提示
    private LinearLayout bookingLayout; //直接订布局
    private View roomInfoContainer;//房型容器

    /**
     * Container of the full change-rule block on the activity; showChangeRule shows it, or hides
     * it when the rule text is empty.
     */
    private LinearLayout cancelTypeContainer;

    /**
     * Title and body of the change-rule block; the title shows the first line of a multi-line rule
     * and the body shows the rest.
     */
    private TextView cancelTypeTitle, cancelTypeText;

    /**
     * Set on each initUI call. It selects which card layout the shared view fields point to, and
     * many methods below branch on it.
     */
    private boolean isMVTNewRoomInfo;

    private HotelFillinEncourageAdapter encourageAdapter;

    /**
     * Backing list for encourageAdapter; setRoomEncourageData clears and refills it on every
     * refresh instead of replacing it.
     */
    private List<String> orderEncourageList = new ArrayList<>();

    private SpecialListView encourageView;

    /**
     * Lottery texts loaded once in the constructor; they are used only when at least two entries
     * exist, with entry 0 as a title and entry 1 as content.
     */
    private ArrayList<String> lotteryTipList;

    public HotelOrderFillinTitleFunction(HotelOrderActivity parent) {
        super(parent);
        // Read once at construction, so later initUI calls on re-creation reuse the same tip list
        // without parsing the cached JSON again.
        lotteryTipList = getLotteryTip();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initUI(boolean isReCreate) {
        // Both card containers live in the layout; one is shown and the other set to GONE. The
        // text views below are then looked up inside the chosen container, so the same fields
        // serve either variant.
        isMVTNewRoomInfo = HotelUtils.isFillInShowNewRoomInfo();
        if (isMVTNewRoomInfo) {
            roomInfoContainer = findViewById(R.id.hotel_fillin_title_container_new);
            roomInfoContainer.setVisibility(View.VISIBLE);
            findViewById(R.id.hotel_fillin_title_container).setVisibility(View.GONE);
            encourageView = (SpecialListView) findViewById(R.id.hotel_order_fillin_encourage_list);
        } else {
            roomInfoContainer = findViewById(R.id.hotel_fillin_title_container);
            roomInfoContainer.setVisibility(View.VISIBLE);
            findViewById(R.id.hotel_fillin_title_container_new).setVisibility(View.GONE);
            encourageView = (SpecialListView) findViewById(R.id.hotel_order_fillin_encourage_list_old);
        }
        orderHotelName = (TextView) roomInfoContainer.findViewById(R.id.hotel_fillin_title_hotel_name);
        orderRoomName = (TextView) roomInfoContainer.findViewById(R.id.hotel_fillin_title_room_name);
        orderCheckInDate = (TextView) roomInfoContainer.findViewById(R.id.hotel_fillin_title_checkin_date);
        orderCheckOutDate = (TextView) roomInfoContainer.findViewById(R.id.hotel_fillin_title_checkout_date);
        orderNightsCount = (TextView) roomInfoContainer.findViewById(R.id.hotel_fillin_title_checkin_checkout_date_sum);
        orderBreakFast = (TextView) roomInfoContainer.findViewById(R.id.hotel_fillin_title_breakfast);
        orderCancelType = (TextView) roomInfoContainer.findViewById(R.id.hotel_fillin_title_cancel_type);
        orderOnTimeConfirm = (TextView) roomInfoContainer.findViewById(R.id.hotel_fillin_title_fastbook_tip_label);
        // The booking tip and booking layout are looked up through this function rather than
        // inside the chosen container.
        bookingTip = (ImageView) findViewById(R.id.hotel_fillin_title_booking_tip);
        bookingLayout = (LinearLayout) findViewById(R.id.hotel_fillin_title_booking);
        // The change-rule views are looked up on the activity itself through parent.findViewById.
        cancelTypeContainer = (LinearLayout) parent.findViewById(R.id.hotel_order_fillin_prepay_change_rule);
        cancelTypeTitle = (TextView) parent.findViewById(R.id.hotel_order_fillin_prepay_change_rule_title);
        cancelTypeText = (TextView) parent.findViewById(R.id.hotel_order_fillin_prepay_change_rule_text);

        HotelOrderSubmitParam m_submitParams = parent.getHotelOrderSumitParam();
        // Clearing drops texts from an earlier run when initUI is called again; the list starts
        // empty until setEncourageAndCancelType fills it.
        if (orderEncourageList != null) {
            orderEncourageList.clear();
        } else {
            orderEncourageList = new ArrayList<>();
        }
        encourageAdapter = new HotelFillinEncourageAdapter(parent, orderEncourageList, isMVTNewRoomInfo);
        encourageView.setAdapter(encourageAdapter);
        setOrderRoomCardInfo(m_submitParams);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initWebRequest() {
    }

    /**
     * 初始化并显示房型信息
     *
     * @param m_submitParams
     */
    private void setOrderRoomCardInfo(HotelOrderSubmitParam m_submitParams) {
        // In the new card the lottery layout is hidden because the lottery content is added to the
        // encourage list instead. The old card shows it in its own block through setLotteryTip.
        if (isMVTNewRoomInfo) {
            setRoomInfoViewNew(m_submitParams);
            findViewById(R.id.hotel_fillin_lottery_tip_layout).setVisibility(View.GONE);
            View view = roomInfoContainer.findViewById(R.id.hotel_order_fillin_room_card_new_detail);
            if (this instanceof View.OnClickListener) {
                // Clicks go through OnClickListenerAgent, which is given this object and a package
                // name, and come back to onClick, where this detail view opens the room detail.
                view.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
            } else {
                view.setOnClickListener(this);
            }
        } else {
            // The old card also sets up the booking-product flag and the standalone lottery tip,
            // which the new card does not have.
            setRoomInfoView(m_submitParams);
            setBookingOrderFlag(m_submitParams);
            setLotteryTip();
        }
    }

    /**
     * 显示房型基本信息
     *
     * @param m_submitParams
     */
    private void setRoomInfoViewNew(HotelOrderSubmitParam m_submitParams) {
        orderHotelName.setText(m_submitParams.HotelName);
        // When a rate-plan name exists it is appended in full-width parentheses: a room name "A"
        // and a rate-plan name "B" give "A（B）".
        String roomTypeName = m_submitParams.RoomInfo.getRoomGroupInfo().getName();
        String rpName = m_submitParams.RoomInfo.getRateplanStructureNameCn();
        if (HotelUtils.isNotEmpty(rpName)) {
            orderRoomName.setText(roomTypeName + "（" + rpName + "）");
        } else {
            orderRoomName.setText(roomTypeName);
        }
        String checkInDate = HotelUtils.formatJSONDate("MM月dd日", m_submitParams.getArriveDate());
        String checkoutDate = HotelUtils.formatJSONDate("MM月dd日", m_submitParams.getLeaveDate());
        // The check-in label becomes "凌晨" when CalendarUtils.isTodayMorning reports an
        // early-morning stay. Otherwise it uses getShowDayNormal, and falls back to the weekday
        // from getWeek when that returns empty.
        boolean isTodayMorning = CalendarUtils.isTodayMorning(CalendarUtils.getCalendar(), m_submitParams.ArriveDate, m_submitParams.LeaveDate);
        String checkInWeek = DateTimeUtils.getShowDayNormal(m_submitParams.ArriveDate);
        if (isTodayMorning) {
            checkInWeek = "凌晨";
        } else if (HotelUtils.isEmptyString(checkInWeek)) {
            checkInWeek = HotelUtils.getWeek(m_submitParams.ArriveDate);
        }
        // Check-out has no early-morning override; it uses only the normal day label or the
        // weekday fallback.
        String checkOutWeek = DateTimeUtils.getShowDayNormal(m_submitParams.LeaveDate);
        if (HotelUtils.isEmptyString(checkOutWeek)) {
            checkOutWeek = HotelUtils.getWeek(m_submitParams.LeaveDate);
        }
        orderCheckInDate.setText(checkInDate + "（" + checkInWeek + "）");
        orderCheckOutDate.setText(checkoutDate + "（" + checkOutWeek + "）");
        // The night count is DateTimeUtils.getIntervalDays(leave, arrive), formatted into the
        // selected_days string resource.
        orderNightsCount.setText(getString(R.string.selected_days, DateTimeUtils.getIntervalDays(m_submitParams.LeaveDate, m_submitParams.ArriveDate)));

        // Passing false skips the old-layout width reset. The label row is then recomputed because
        // the breakfast label may have changed visibility, and the header height is fixed last,
        // once the texts are set.
        setBreakfastShowInfo(m_submitParams.RoomInfo.getBreakfastInfoToShow(), false);
        setNewRoomCardLabelVisibility();
        resetBlueViewHeight();
    }

    /**
     * 设置蓝色区域的Header的高度
     */
    private void resetBlueViewHeight() {
        // Grows the blue header so it fits the hotel name, room name and date row plus 16dp; it
        // never shrinks the header.
        LinearLayout blueView = (LinearLayout) findViewById(R.id.hotel_order_fillin_room_card_new_blue_view);
        LinearLayout dateLayout = (LinearLayout) findViewById(R.id.hotel_order_fillin_room_card_new_date_layout);
        // measure(0, 0) passes UNSPECIFIED specs, so each view reports its natural height no
        // matter what its parent allows.
        blueView.measure(0, 0);
        orderHotelName.measure(0, 0);
        orderRoomName.measure(0, 0);
        dateLayout.measure(0, 0);
        int height = orderHotelName.getMeasuredHeight() + orderRoomName.getMeasuredHeight() + dateLayout.getMeasuredHeight() + HotelUtils.dip2px(parent, 16);
        // Example: with heights 20, 40 and 30 px plus 16dp at density 3 (48 px), the sum is 138. A
        // header measured at 120 is raised to 138; one measured at 150 is left unchanged.
        if (height > 0 && height > blueView.getMeasuredHeight()) {
            ViewGroup.LayoutParams params;
            // Without LayoutParams a MATCH_PARENT-width LinearLayout params is created.
            // setLayoutParams is called in both cases so the new height triggers a relayout.
            if (blueView.getLayoutParams() == null) {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                params = blueView.getLayoutParams();
            }
            params.height = height;
            blueView.setLayoutParams(params);
        }
    }

    private ArrayList<String> getLotteryTip() {
        // Reads a cached JSON string from private shared preferences. An empty value, a parse
        // result of null or a response whose isQualify is false all give a new empty list.
        String lotteryStr = parent.getSharedPreferences("loccache", Context.MODE_PRIVATE).getString("hotel_adv_dandan", "");
        if (HotelUtils.isNotEmpty(lotteryStr)) {
            GetLotteryResponse resp = JSONObject.parseObject(lotteryStr, GetLotteryResponse.class);
            if (resp != null && resp.isQualify()) {
                // Returns the response documents selected by the type key "3"; the callers check
                // for null and size before use.
                return resp.getDocumentByType("3");
            }
        }
        return new ArrayList<>();
    }

    /**
     * 显示房型基本信息
     *
     * @param m_submitParams
     */
    @SuppressWarnings("deprecation")
    private void setRoomInfoView(HotelOrderSubmitParam m_submitParams) {
        // The old card's room-detail area gets the same agent-wrapped click routing as the new
        // card's detail view.
        View view = findViewById(R.id.hotel_fillin_title_roomdetail);
        if (this instanceof View.OnClickListener) {
            view.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            view.setOnClickListener(this);
        }
        orderHotelName.setText(m_submitParams.HotelName);
        // 入住、离店时间
        final String checkinDate = HotelUtils.formatJSONDate("MM月dd日", m_submitParams.getArriveDate());
        String checkoutDate = HotelUtils.formatJSONDate("MM月dd日", m_submitParams.getLeaveDate());
        orderCheckInDate.setText(checkinDate);
        orderCheckOutDate.setText(checkoutDate);
        orderNightsCount.setText(getString(R.string.selected_days, DateTimeUtils.getIntervalDays(m_submitParams.LeaveDate, m_submitParams.ArriveDate)));

        // 房型名称
        String roomTypeName = m_submitParams.RoomInfo.getRoomGroupInfo().getName();
        String productName = m_submitParams.RoomInfo.getProductName();
        // For upgrade rooms a non-empty product name replaces the room-group name.
        if (m_submitParams.RoomInfo.isIsUpgradeRoom() && !HotelUtils.isEmptyString(productName)) {
            roomTypeName = productName;
        }
        orderRoomName.setText(roomTypeName);

        // wifi
        TextView wifiInfo = (TextView) findViewById(R.id.hotel_fillin_title_room_wifi);
        String netWork = m_submitParams.RoomInfo.getNetworkInfo();
        // The Wi-Fi line is hidden when the network text is empty or equals "无", and shown with
        // that text otherwise.
        if (HotelUtils.isEmptyString(netWork) || "无".equals(netWork)) {
            wifiInfo.setVisibility(View.GONE);
        } else {
            wifiInfo.setVisibility(View.VISIBLE);
            wifiInfo.setText(netWork);
        }
        // 早餐

        setBreakfastShowInfo(m_submitParams.RoomInfo.getBreakfastInfoToShow(), false);

        // The label row is hidden first and shown again only by the supplier-tag branch below; the
        // gift or ticket label is toggled separately.
        LinearLayout titleLabelLayout = (LinearLayout) findViewById(R.id.hotel_fillin_title_label);
        titleLabelLayout.setVisibility(View.GONE);

        TextView supply = (TextView) findViewById(R.id.hotel_fillin_title_supplier_tip);
        LinearLayout specialLabel = (LinearLayout) findViewById(R.id.hotel_fillin_title_specail_label);
        View specialSpit = findViewById(R.id.hotel_fillin_title_specail_spit);
        TextView specialLabelTag = (TextView) findViewById(R.id.hotel_fillin_title_specail_label_tag);
        TextView specialLabelDes = (TextView) findViewById(R.id.hotel_fillin_title_specail_label_des);

        Room room = m_submitParams.RoomInfo;
        // 供应商信息
        if ((!room.isElongProduct() || room.isIsMaJiaProduct()) && !room.getIsResaleProduct()) {
            titleLabelLayout.setVisibility(View.VISIBLE);
            supply.setVisibility(View.VISIBLE);
            ProductTagInfo tagInfo = new ProductTagInfo();
            tagInfo.setName("代理");
            HotelTagHelper.packageView(parent, supply, tagInfo);
        } else {
            supply.setVisibility(View.GONE);
        }

        // 添加礼券、活动信息
        if (room.getNewGiftTag() != null) {
            specialLabel.setVisibility(View.VISIBLE);
            specialSpit.setVisibility(View.VISIBLE);
            ProductTagInfo tagInfo = room.getNewGiftTag();
            HotelTagHelper.packageView(parent, specialLabelTag, tagInfo);
            if (tagInfo != null) {
                specialLabelDes.setText(tagInfo.getDescription());
            }
        } else if (room.getHotelTicketTag() != null) {
            specialLabel.setVisibility(View.VISIBLE);
            specialSpit.setVisibility(View.VISIBLE);
            ProductTagInfo tagInfo = room.getHotelTicketTag();
            HotelTagHelper.packageView(parent, specialLabelTag, tagInfo);
            if (tagInfo != null) {
                specialLabelDes.setText(tagInfo.getDescription());
            }
        } else {
            specialSpit.setVisibility(View.GONE);
            specialLabel.setVisibility(View.GONE);
        }

        LinearLayout info = (LinearLayout) findViewById(R.id.hotel_fillin_title_room_info);
        // Re-fits the room name width inside the info row after its text and labels change; the
        // same call with 40 recurs wherever old-card content changes.
        HotelUtils.resetViewWidth(parent, orderRoomName, info, 40);
    }

    /**
     * Public so the parent can update the breakfast text after the room changes. A non-empty text
     * is shown; an empty or null one hides the label.
     */
    public void setBreakfastShowInfo(String breakfastShowInfo, boolean isRoomInfoChange) {
        if (HotelUtils.isNotEmpty(breakfastShowInfo)) {
            orderBreakFast.setText(breakfastShowInfo);
            orderBreakFast.setVisibility(View.VISIBLE);
        } else {
            orderBreakFast.setVisibility(View.GONE);
        }
        // In the old layout a room change also re-fits the room name width. The new layout does
        // not need it, and the label row there is recomputed by the callers.
        if (!isMVTNewRoomInfo && isRoomInfoChange) {
            LinearLayout info = (LinearLayout) findViewById(R.id.hotel_fillin_title_room_info);
            HotelUtils.resetViewWidth(parent, orderRoomName, info, 40);
        }
    }

    /**
     * 旧填写页抽奖文案
     */
    private void setLotteryTip() {
        LinearLayout lotteryTip = (LinearLayout) findViewById(R.id.hotel_fillin_lottery_tip_layout);
        TextView lotteryTipTitle = (TextView) findViewById(R.id.hotel_order_fillin_lottery_tip_title);
        TextView lotteryTipContent = (TextView) findViewById(R.id.hotel_order_fillin_lottery_tip_content);
        // Hidden first, so the block stays hidden unless at least two lottery entries exist;
        // entries after the second are ignored.
        lotteryTip.setVisibility(View.GONE);
        if (lotteryTipList != null && lotteryTipList.size() >= 2) {
            lotteryTip.setVisibility(View.VISIBLE);
            lotteryTipTitle.setText(lotteryTipList.get(0));
            lotteryTipContent.setText(lotteryTipList.get(1));
        }
    }

    /**
     * 显示快速订单标题
     *
     * @param m_submitParams
     */
    @SuppressWarnings("deprecation")
    private void setBookingOrderFlag(HotelOrderSubmitParam m_submitParams) {
        // The local variable shadows the field with the same view, typed as a plain View for
        // wiring the listener.
        View bookingTip = this.bookingTip;
        if (this instanceof View.OnClickListener) {
            bookingTip.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            bookingTip.setOnClickListener(this);
        }

        // For booking products the booking layout is shown, and a Message with what = 3 is passed
        // to the parent's handleMessage together with 1000. Other products hide the layout.
        if (m_submitParams.RoomInfo.isBookingProduct()) {
            bookingLayout.setVisibility(View.VISIBLE);
            Message msgWait = new Message();
            msgWait.what = 3;
            parent.handleMessage(msgWait, 1000);
        } else {
            bookingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 准时确认显示或隐藏
     */
    public void setOnTimeConfirmFlag(ProductTagInfo tag) {
        // Shown only for a non-null tag with a non-empty name. The new card sets the plain name
        // and recomputes the label row; the old card lets HotelTagHelper style the view from the
        // tag.
        if (tag != null && !HotelUtils.isEmptyString(tag.getName())) {
            if (isMVTNewRoomInfo) {
                orderOnTimeConfirm.setVisibility(View.VISIBLE);
                orderOnTimeConfirm.setText(tag.getName());
                setNewRoomCardLabelVisibility();
            } else {
                orderOnTimeConfirm.setVisibility(View.VISIBLE);
                HotelTagHelper.packageView(parent, orderOnTimeConfirm, tag);
            }
        } else {
            orderOnTimeConfirm.setVisibility(View.GONE);
            // In the old layout this call does nothing, because setNewRoomCardLabelVisibility acts
            // only for the new card.
            setNewRoomCardLabelVisibility();
        }
    }

    /**
     * 填写页新房型卡片标签, 有一个显示就显示
     */
    private void setNewRoomCardLabelVisibility() {
        if (isMVTNewRoomInfo) {
            // The row and divider hide only when none of the three labels is VISIBLE (INVISIBLE
            // counts as not visible). Any single visible label shows both.
            if (orderCancelType.getVisibility() != View.VISIBLE && orderBreakFast.getVisibility() != View.VISIBLE && orderOnTimeConfirm.getVisibility() != View.VISIBLE) {
                findViewById(R.id.hotel_order_fillin_room_card_new_label_layout).setVisibility(View.GONE);
                findViewById(R.id.hotel_order_fillin_room_card_new_divider).setVisibility(View.GONE);
            } else {
                findViewById(R.id.hotel_order_fillin_room_card_new_label_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.hotel_order_fillin_room_card_new_divider).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 刷新取消类型,房型鼓励文案
     *
     * @param roomInfo
     * @param arriveTimeIndex
     * @param roomIndex
     */
    public void setEncourageAndCancelType(Room roomInfo, int arriveTimeIndex, int roomCount, int roomIndex) {
        // The cancel-type label shows only when its description is non-empty and the cancel type
        // is not free cancel (type 0). A free-cancel room therefore shows no cancel-type label
        // even if a description exists.
        String cancelType = getChangeRuleTypeDes(roomInfo, arriveTimeIndex, roomCount, roomIndex);
        String msg = getEncourageCancelRuleDesc(roomInfo, arriveTimeIndex, roomCount, roomIndex);
        if (!HotelUtils.isEmptyString(cancelType) && !isFreeCancel(roomInfo, arriveTimeIndex, roomCount, roomIndex)) {
            orderCancelType.setText(cancelType);
            orderCancelType.setVisibility(View.VISIBLE);
        } else {
            orderCancelType.setVisibility(View.GONE);
        }
        if (!isMVTNewRoomInfo) {
            LinearLayout info = (LinearLayout) findViewById(R.id.hotel_fillin_title_room_info);
            HotelUtils.resetViewWidth(parent, orderRoomName, info, 40);
        }
        // This must run after orderCancelType's visibility is set, because it reads that
        // visibility to decide on the label row.
        setNewRoomCardLabelVisibility();
        setRoomEncourageData(roomInfo, msg);
        // The full rule block is refreshed with isCancelableDescription false, so in the old vouch
        // flow it follows the isNeedVouch decision.
        showChangeRule(false, roomInfo, arriveTimeIndex, roomCount, roomIndex);
    }

    /**
     * 设置房型鼓励数据
     */
    private void setRoomEncourageData(Room roomInfo, String cancelDesc) {
        // Builds the encourage texts in a fixed order: short cancel rule, recommend text, the
        // keep-one-night text, then the lottery content (new card only).
        if (orderEncourageList != null) {
            orderEncourageList.clear();
        } else {
            orderEncourageList = new ArrayList<>();
        }
        if (!HotelUtils.isEmptyString(cancelDesc)) {
            //可转让且已勾选取消险或附加免费项时不展示
            if ((cancelDesc.contains("可转让") && (parent.isCheckCancelInsurance() || parent.isCheckAdditionFree()))) {
                //do nothing
            } else {
                orderEncourageList.add(cancelDesc);  //取消政策
            }
        }
        if (!HotelUtils.isEmptyString(roomInfo.getRecommendText())) {
            orderEncourageList.add(roomInfo.getRecommendText());
        }
        // The keep-one-night text is added only when both arrival-time selectors are GONE; the
        // first is looked up on the activity and the second through this function.
        if (parent.findViewById(R.id.hotel_order_fillin_selecttime_imm).getVisibility() == View.GONE && findViewById(R.id.hotel_order_fillin_selecttimelink).getVisibility() == View.GONE) {
            orderEncourageList.add(parent.getString(R.string.hotel_fillin_encourage_keep_one_night));
        }
        if (isMVTNewRoomInfo && lotteryTipList != null && lotteryTipList.size() >= 2) {
            orderEncourageList.add(lotteryTipList.get(1));
        }
        // An empty list hides the view. Otherwise a new adapter is bound each time, so the view
        // shows the freshly filled list.
        if (orderEncourageList == null || orderEncourageList.isEmpty()) {
            encourageView.setVisibility(View.GONE);
        } else {
            encourageAdapter = new HotelFillinEncourageAdapter(parent, orderEncourageList, isMVTNewRoomInfo);
            encourageView.setAdapter(encourageAdapter);
            encourageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取房型变更描述
     *
     * @param isCancelableDescription
     * @param roomInfo
     * @param selectedArriveTimeIndex
     * @return
     */
    public String getChangeRule(boolean isCancelableDescription, Room roomInfo, int selectedArriveTimeIndex, int roomCount, int roomIndex) {
        // Returns "" for a prepay room with no rules. For a prepay room with rules, their
        // Descriptions are joined with "\n", so rules "A" and "B" give "A\nB".
        String msg = "";
        if (roomInfo.isPrepayRoom() && roomInfo.PrepayRules != null && !roomInfo.PrepayRules.isEmpty()) {
            int size = roomInfo.PrepayRules.size();
            for (int i = 0; i < size; i++) {
                msg += roomInfo.PrepayRules.get(i).Description;
                if (i != size - 1)
                    msg += "\n";
            }
        } else if (!roomInfo.isPrepayRoom()) {
            // When parent.isNewVouchDeal is true, the text comes from the vouch result. Otherwise
            // the older VouchSet fields are used, and the room's cancelable description is the
            // fallback when neither source exists.
            if (parent.isNewVouchDeal()) {
                if (roomInfo.getVouchResult() != null) {
                    List<HoldingTimeItem> holdingTimeItems = roomInfo.getHoldingTimeOptions();
                    // With holding times shown and the arrival index in range, the chosen item's
                    // cancel-rule index selects from getCancelRuleOptions. If that index is not
                    // below the option count, msg stays "".
                    if (roomInfo.isShowHoldingTime() && holdingTimeItems != null && holdingTimeItems.size() > 0 && (selectedArriveTimeIndex >= 0 && selectedArriveTimeIndex < holdingTimeItems.size())) {
                        HoldingTimeItem timeItem = holdingTimeItems.get(selectedArriveTimeIndex);
                        if (timeItem != null) {
                            int index = timeItem.getCancelRuleIndex();
                            List<String> cancelRules = roomInfo.getCancelRuleOptions();
                            if (cancelRules != null && cancelRules.size() > 0 && index < cancelRules.size()) {
                                msg = cancelRules.get(index);
                            }
                        }
                    } else {
                        // Used when holding times are hidden, missing or the arrival index is out
                        // of range.
                        msg = roomInfo.getVouchResult().getCancelRule();
                    }
                } else {
                    msg = roomInfo.getCancelableDescription();
                }
            } else {
                VouchSet vouchSet = roomInfo.vouchSet;
                if (vouchSet != null) {
                    // When a cancelable description is asked for, isNeedVouch is skipped.
                    // Otherwise a room needing a vouch shows the vouch Descrition and one that
                    // does not shows cancelableDescription.
                    if (!isCancelableDescription) {
                        boolean isNeedVouch = HotelOrderFillinUtils.isNeedVouch(roomInfo, selectedArriveTimeIndex, roomCount, roomIndex);
                        if (isNeedVouch) {
                            msg = vouchSet.Descrition;
                        } else {
                            msg = vouchSet.cancelableDescription;
                        }
                    } else {
                        msg = vouchSet.cancelableDescription;
                    }
                } else {
                    msg = roomInfo.getCancelableDescription();
                }
            }

        }
        return msg;
    }

    /**
     * 获取房型变更描述的一句话
     *
     * @param roomInfo
     * @param selectedArriveTimeIndex
     * @param roomCount
     * @param roomIndex
     * @return
     */
    private String getEncourageCancelRuleDesc(Room roomInfo, int selectedArriveTimeIndex, int roomCount, int roomIndex) {
        String msg = "";
        // Short form for the encourage list: a prepay room joins the ShortDescription of
        // PrepayRulesWithoutNonCancelable with "\n", and a prepay room without such rules gives
        // "".
        if (roomInfo.isPrepayRoom() && roomInfo.PrepayRulesWithoutNonCancelable != null && !roomInfo.PrepayRulesWithoutNonCancelable.isEmpty()) {
            int size = roomInfo.PrepayRulesWithoutNonCancelable.size();
            for (int i = 0; i < size; i++) {
                msg += roomInfo.PrepayRulesWithoutNonCancelable.get(i).ShortDescription;
                if (i != size - 1)
                    msg += "\n";
            }
        } else if (!roomInfo.isPrepayRoom()) {
            boolean isNeedVouch = HotelOrderFillinUtils.isNeedVouch(roomInfo, selectedArriveTimeIndex, roomCount, roomIndex);
            // A non-prepay room that needs a vouch contributes no short cancel text, so the
            // encourage list then has no cancel line.
            if (isNeedVouch) {
                msg = "";
            } else {
                msg = roomInfo.getShortCancelableDescription(); //取消政策的一句话
            }
        }
        return msg;
    }

    /**
     * 获取取消类型
     *
     * @param roomInfo
     * @param selectedArriveTimeIndex
     * @return
     */
    public int getChangeRuleType(Room roomInfo, int selectedArriveTimeIndex, int roomCount, int roomIndex) {
        // Returns -1 when the room is null or has no cancel types. A prepay room takes the first
        // entry. A non-prepay room takes the second entry when a vouch is needed and it exists,
        // else the first. Example: types [0, 2] give 2 with a vouch and 0 without.
        int type = -1;
        if (roomInfo != null) {
            List<Integer> typeList = roomInfo.getNewCancelType();
            if (typeList != null && !typeList.isEmpty()) {
                if (roomInfo.isPrepayRoom()) {
                    type = typeList.get(0);
                } else {
                    boolean isNeedVouch = HotelOrderFillinUtils.isNeedVouch(roomInfo, selectedArriveTimeIndex, roomCount, roomIndex);
                    if (isNeedVouch) {
                        if (typeList.size() >= 2) {
                            type = typeList.get(1);
                        } else {
                            type = typeList.get(0);
                        }
                    } else {
                        type = typeList.get(0);
                    }
                }
            }
        }
        return type;
    }

    public boolean isFreeCancel(Room roomInfo, int selectedArriveTimeIndex, int roomCount, int roomIndex) {
        boolean isFreeCancel = false;
        // Only type 0 counts as free; the -1 "no data" result is treated as not free.
        int cancelType = getChangeRuleType(roomInfo, selectedArriveTimeIndex, roomCount, roomIndex);
        if (cancelType == 0) {
            isFreeCancel = true;
        }
        return isFreeCancel;
    }

    /**
     * 获取取消描述
     *
     * @param roomInfo
     * @param selectedArriveTimeIndex
     * @return
     */
    public String getChangeRuleTypeDes(Room roomInfo, int selectedArriveTimeIndex, int roomCount, int roomIndex) {
        // Mirrors getChangeRuleType's index choice over getNewCancelDesc, so the description
        // matches the type; the fallback is "".
        String typeDes = "";
        if (roomInfo != null) {
            List<String> typeList = roomInfo.getNewCancelDesc();
            if (typeList != null && !typeList.isEmpty()) {
                if (roomInfo.isPrepayRoom()) {
                    typeDes = typeList.get(0);
                } else {
                    boolean isNeedVouch = HotelOrderFillinUtils.isNeedVouch(roomInfo, selectedArriveTimeIndex, roomCount, roomIndex);
                    if (isNeedVouch) {
                        if (typeList.size() >= 2) {
                            typeDes = typeList.get(1);
                        } else {
                            typeDes = typeList.get(0);
                        }
                    } else {
                        typeDes = typeList.get(0);
                    }
                }
            }
        }
        return typeDes;
    }


    /**
     * 显示房型变更
     *
     * @param isCancelableDescription
     * @param roomInfo
     * @param selectedArriveTimeIndex
     */
    public void showChangeRule(boolean isCancelableDescription, Room roomInfo, int selectedArriveTimeIndex, int roomCount, int roomIndex) {
        // A multi-line rule whose first line is non-empty is split into title and body:
        // "T\nL1\nL2" shows title "T" and body "L1\nL2". A single line hides the title and shows
        // the whole text as the body.
        String msg = getChangeRule(isCancelableDescription, roomInfo, selectedArriveTimeIndex, roomCount, roomIndex);
        if (!HotelUtils.isEmptyString(msg)) {
            cancelTypeContainer.setVisibility(View.VISIBLE);
            String[] strs = msg.split("\n");
            String showText = msg;
            if (strs.length > 1 && !StringUtils.isEmpty(strs[0])) {
                showText = msg.substring(strs[0].length() + 1);
                cancelTypeTitle.setVisibility(View.VISIBLE);
                cancelTypeTitle.setText(strs[0]);
            } else
                cancelTypeTitle.setVisibility(View.GONE);
            cancelTypeText.setText(showText);
        } else {
            cancelTypeContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while the parent reports its window as locked.
        if (parent.isWindowLocked()) {
            return;
        }
        switch (v.getId()) {
            case R.id.hotel_fillin_title_booking_tip: // 显示提示信息
                showBookingImportantTip();
                break;
            // Both card variants' detail views open the same room detail and record the same click
            // event.
            case R.id.hotel_order_fillin_room_card_new_detail:
            case R.id.hotel_fillin_title_roomdetail:
                parent.showRoomDetailView();
                MVTTools.recordClickEvent("hotelFillingOrderPage", "roomdetailnew");
                break;
            default:
                break;

        }

    }

    /**
     * 显示提示信息
     */
    public void showBookingImportantTip() {
        // Collects up to eight non-empty policy texts from the parent's ImportantInfo in a fixed
        // order. A null info object shows nothing.
        ImportantInfo info = parent.getImportantInfo();
        if (info != null) {
            ArrayList<String> content = new ArrayList<String>();
            if (HotelUtils.isNotEmpty(info.getElongPolicy())) {
                content.add(info.getElongPolicy());
            }
            if (HotelUtils.isNotEmpty(info.getPolicyExtracharges())) {
                content.add(info.getPolicyExtracharges());
            }
            if (HotelUtils.isNotEmpty(info.getPolicyParking())) {
                content.add(info.getPolicyParking());
            }
            if (HotelUtils.isNotEmpty(info.getOtherInformation())) {
                content.add(info.getOtherInformation());
            }
            if (HotelUtils.isNotEmpty(info.getPolicyInternet())) {
                content.add(info.getPolicyInternet());
            }
            if (HotelUtils.isNotEmpty(info.getPolicyChildren())) {
                content.add(info.getPolicyChildren());
            }
            if (HotelUtils.isNotEmpty(info.getPolicyHotelPets())) {
                content.add(info.getPolicyHotelPets());
            }
            if (HotelUtils.isNotEmpty(info.getPolicyPrepay())) {
                content.add(info.getPolicyPrepay());
            }
            int size = content.size();
            // No popup is shown when nothing was collected or the activity is finishing. The popup
            // uses 14sp content text and bolds whichever text was collected first.
            if (size > 0 && !parent.isFinishing()) {
                final HotelWindowRoundAdapter adapter = new HotelWindowRoundAdapter(
                        parent, content.toArray(new String[size]), true);
                adapter.setTextSizeSPContent(14);
                adapter.setBlodContentIndex(0);
                PopupWindowUtils.popupCenterWindow(parent, R.layout.hotel_window_center_roundcorner_noclose, getString(R.string.hotel_fillin_booking_importantinfo_title), adapter, R.id.hotel_popup_center_close);
            }
        }
    }
}
