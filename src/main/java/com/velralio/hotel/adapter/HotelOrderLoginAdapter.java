/*
 * Binds a list of hotel orders into recycled row views, filling each row with a status badge, the
 * price with rebate and discount, stay dates with the weekday, the payment type, up to three
 * action buttons and a live payment countdown. getView creates or reuses a HotelOrderListItemView
 * and then runs the set* helpers in a fixed order. Channel orders (sourceFrom not 0) skip the
 * payment, label and button sections. Each button carries its action id and its order as view
 * tags, which HotelOrderClickListener reads to choose a HotelOrderItemClickListener callback and
 * log an event. Countdown timers are stored per row in a map, so a reused row cancels its old
 * timer, and cancelAndClearCountDownTimer stops all of them.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.base.PluginBaseActivity;
import com.velralio.hotel.entity.HotelOrderEntity;
import com.velralio.hotel.entity.NewOrderStatusActionEntity;
import com.velralio.hotel.entity.NewOrderStatusActionsListEntity;
import com.velralio.hotel.entity.OrderAndPayStatus;
import com.velralio.hotel.entity.ResellInfo;
import com.velralio.hotel.utils.HotelPayCountDownTimer;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.utils.MVTTools;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 酒店订单登录状态列表Adapter
 */
public class HotelOrderLoginAdapter extends BaseAdapter {

	public static final String TAG = "HotelOrderLoginAdapter";
	/**
	 * Resource ids used as keys for View.setTag(int, Object), so one button can carry both its
	 * action id (TAG_FLAG) and its order (TAG_ORDER) at once.
	 */
	private static final int TAG_FLAG = R.id.tag_flag;
	private static final int TAG_ORDER = R.id.tag_order;

	private Context mContext;
	private List<HotelOrderEntity> mData;
	private HotelOrderItemClickListener listener;
	/**
	 * Keyed by a row's hotelorder_state_tip view rather than by position, so each recycled row
	 * holds at most one live timer, whichever order it currently shows.
	 */
	private HashMap<View, HotelPayCountDownTimer> payCountDownTimerMap;

	/**
	 * Leaves isAdapterAll false, so the customer-service footer row never appears for this
	 * adapter.
	 */
	public HotelOrderLoginAdapter(Context context, List<HotelOrderEntity> data) {
		this(context, data, false);
	}

	/**
	 * The list is stored by reference, so setData, clearDataBeforeRefresh and the page pruning all
	 * change the caller's list as well.
	 */
	public HotelOrderLoginAdapter(Context context, List<HotelOrderEntity> data,
			boolean isAdapterAll) {
		mContext = context;
		mData = data;
		this.isAdapterAll = isAdapterAll;
		payCountDownTimerMap = new HashMap<View, HotelPayCountDownTimer>();
	}

	public void setHotelOrderItemClickListener(HotelOrderItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * isAddMode false empties the list first, and true appends to it. Before adding, any page
	 * pruning set through setNeedClearSomeOldData runs, so a page that is requested again replaces
	 * its older copy instead of appearing twice.
	 */
	public void setData(List<HotelOrderEntity> data, boolean isAddMode) {
		if (!isAddMode) {
			mData.clear();
		}
		// A page index of 0 turns pruning off even when the flag is true.
		if (needRefreshPageIndex != 0) {
			clearGreaterThanOldSamePageData();
		}
		mData.addAll(data);
		notifyDataSetChanged();
	}

	private boolean isNeedClearSomeOldData = false;
	private int needRefreshPageIndex;

	/**
	 * Both values stay in force until the next call and apply to every later setData, so reset
	 * them once the refreshed page has arrived.
	 */
	public void setNeedClearSomeOldData(boolean bool, int needRefreshPageIndex) {
		isNeedClearSomeOldData = bool;
		this.needRefreshPageIndex = needRefreshPageIndex;
	}

	private void clearGreaterThanOldSamePageData() {
		if (!isNeedClearSomeOldData) {
			return;
		}
		Iterator<HotelOrderEntity> iterator = mData.iterator();
		if (iterator == null) {
			return;
		}
		while (iterator.hasNext()) {
			HotelOrderEntity itemData = iterator.next();
			if (itemData == null) {
				continue;
			}
			// Example: with needRefreshPageIndex 2 and entries from pages 1, 2 and 3, the entries
			// from pages 2 and 3 are removed and page 1 is kept. Null entries are never removed.
			if (itemData.pageIndex >= needRefreshPageIndex) {
				iterator.remove();
			}
		}
	}

	public List<HotelOrderEntity> getData() {
		return mData;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HotelOrderListItemView v;
		// Listeners are attached only to newly inflated rows. A reused row keeps them, and the
		// data for each bind reaches them through the tags that showMayExeActions sets.
		if (convertView == null) {
			v = new HotelOrderListItemView(mContext);
			this.addListener(v);
		} else {
			v = (HotelOrderListItemView) convertView;
		}

		HotelOrderEntity order = mData.get(position);
		// 处理下订单状态
		setOrderState(order, v);
		// 价格+返相关视图的处理
		setAboutOrderAmount(order, v);
		v.hotelname.setText(order.getHotelName());
		v.roomtype.setText(order.getRoomTypeName());
		String checkInText = HotelUtils.formatJSONDate("MM-dd", order.getArriveDate());
		// Gives text of the form "入: MM-dd (weekday)". The parenthesised weekday is what
		// setSpecialTextColor looks for. When the date string is empty, getWeek returns "" and the
		// parentheses stay empty.
		checkInText = "入: " + checkInText + " (" + getWeek(order.getArriveDate()) + ")";
		v.checkinDate.setText(checkInText);

		String leavetext = HotelUtils.formatJSONDate("MM-dd", order.getLeaveDate());
		leavetext = "离: " + leavetext + " (" + getWeek(order.getLeaveDate()) + ")";
		v.checkoutDate.setText(leavetext);

		// 设置入住离店时间星期文字的颜色
		setSpecialTextColor(v.checkinDate);
		setSpecialTextColor(v.checkoutDate);

		// 绑定数据
		// 非渠道单显示完整信息
		if (order.sourceFrom == 0) {
			setShowOrderAssistant(order, v);
			setPayTypeDesc(order.paymentFlowType, order.getPayment(), v);
			setClockAgentLabelTicketDesc(order, v);
			showMayExeActions(v, order.getNewOrderStatus(), order);
		} else {
			// 渠道单隐藏其他一些内容
			v.assistant_enter_btn.setVisibility(View.GONE);
			// 支付类型
			v.paytype.setVisibility(View.GONE);
			// 钟点房，代理商
			v.clockRoom.setVisibility(View.GONE);
			v.hotelorder_agent.setVisibility(View.GONE);
			v.ticketInfo.setVisibility(View.GONE);
			v.hotelorder_btn_state.setVisibility(View.GONE);
		}
		// Runs for every order kind, so the previous order's countdown on a recycled row is always
		// cancelled before the tip is redrawn.
		setOrderDetailedDesc(order, v);
		// The footer shows only on the final row, and only when the adapter was built as the
		// all-orders list and setLastPage(true) has been called.
		if (position == mData.size() - 1 && isAdapterAll && isLastPage) {
			v.layoutKeFuPhoneBack.setVisibility(View.VISIBLE);
		} else {
			v.layoutKeFuPhoneBack.setVisibility(View.GONE);
		}
		return v;
	}

	private void setOrderState(HotelOrderEntity order, HotelOrderListItemView v) {
		// 添加订单状态，订单状态来自订单状态呀
		OrderAndPayStatus orderAndPayStatus = order.OrderAndPayStatus;
		// The badge area needs a non-empty Status. Without one, the divider, badge area and
		// assistant button are hidden. For non-channel orders, setShowOrderAssistant runs
		// afterwards and decides the assistant button again.
		if (orderAndPayStatus != null && !StringUtils.isEmpty(orderAndPayStatus.Status)) {
			v.orderTopDevider.setVisibility(View.VISIBLE);
			v.hotelorder_state.setVisibility(View.VISIBLE);
			// 拉手订单状态
			ResellInfo resellInfo = order.resellInfo;
			// A resell status with text replaces the normal status text and colour. Color strings
			// are passed to Color.parseColor, which throws IllegalArgumentException unless they
			// have a form such as "#RRGGBB".
			if (resellInfo == null || HotelUtils.isEmptyString(resellInfo.status)) {
				v.textStatus.setText(orderAndPayStatus.Status);
				if (StringUtils.isNotEmpty(orderAndPayStatus.ColorHex)) {
					// When a background colour is given, the text is drawn white on it. Otherwise
					// it is black on a transparent background.
					v.textStatus.setTextColor(mContext.getResources().getColor(R.color.common_white));
					v.textStatus.setBackgroundColor(Color.parseColor(orderAndPayStatus.ColorHex));
				} else {
					v.textStatus.setTextColor(mContext.getResources().getColor(R.color.common_black));
					v.textStatus.setBackgroundColor(mContext.getResources().getColor(
							R.color.transparent));
				}
			} else {
				v.textStatus.setText(resellInfo.status);
				if (StringUtils.isNotEmpty(resellInfo.color)) {
					v.textStatus.setBackgroundColor(Color.parseColor(resellInfo.color));
				} else {
					v.textStatus.setTextColor(mContext.getResources().getColor(R.color.common_black));
					v.textStatus.setBackgroundColor(mContext.getResources().getColor(
							R.color.transparent));
				}
			}
		} else {
			v.orderTopDevider.setVisibility(View.GONE);
			v.hotelorder_state.setVisibility(View.GONE);
			v.assistant_enter_btn.setVisibility(View.GONE);
		}
	}

	private void setClockAgentLabelTicketDesc(HotelOrderEntity order, HotelOrderListItemView v) {
		// 钟点房
		if (order.isIsHourRoomOrder()) {
			v.clockRoom.setVisibility(View.VISIBLE);
		} else {
			v.clockRoom.setVisibility(View.GONE);
		}

		// 代理商显示销售名称
		if (!StringUtils.isEmpty(order.getOTAProductSourceName()) && !order.isIsHourRoomOrder() && !order.isResellOrder()) {
			v.hotelorder_agent.setVisibility(View.VISIBLE);
			v.hotelorder_agent.setText(order.getOTAProductSourceName());
		} else {
			v.hotelorder_agent.setVisibility(View.GONE);
		}
		
		// Shown only for ticket orders whose ticketDesc has text, wrapped in full-width
		// parentheses.
		if(order.isHotelTicketOrder&&!HotelUtils.isEmptyString(order.ticketDesc)){
			v.ticketInfo.setText("（"+order.ticketDesc+"）");
			v.ticketInfo.setVisibility(View.VISIBLE);
		}else{
			v.ticketInfo.setVisibility(View.GONE);
		}
	}

	/**
	 * 处理是否显示订单对话聊天助手相关
	 * @param order
	 * @param v
	 */
	private void setShowOrderAssistant(HotelOrderEntity order,
			HotelOrderListItemView v) {
		// 添加是否显示订单助手相关信息
		if (!order.isBooking && null != order.OrderAndPayStatus
				&& (ORDER_WAIT_CONFIRM== order.OrderAndPayStatus.StatusId || ORDER_ALREADY_CONFIRM == order.OrderAndPayStatus.StatusId)) {
			// Shown only for non-booking orders whose StatusId is ORDER_WAIT_CONFIRM (3) or
			// ORDER_ALREADY_CONFIRM (14).
			v.assistant_enter_btn.setVisibility(View.VISIBLE);
		} else {
			v.assistant_enter_btn.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示订单支付状态文字描述
	 * @param order
	 * @param v
	 */
	private void setOrderDetailedDesc(HotelOrderEntity order, HotelOrderListItemView v) {
		// 之前创建的倒计时timer可以先取消下
		if (payCountDownTimerMap != null) {
			// Stops the recycled row's timer from the previous order before deciding what the tip
			// shows. When this row now takes the static branch, the cancelled timer stays in the
			// map until it is replaced or cleared.
			if (payCountDownTimerMap.get(v.hotelorder_state_tip) != null) {
				payCountDownTimerMap.get(v.hotelorder_state_tip).cancel();
			}
		}
		// A non-empty countdown tip takes precedence over StatusDes. With neither present, the tip
		// is emptied and hidden.
		if (StringUtils.isNotEmpty(order.getCountDownTips())) {// 支付或者确认中countdown时间
			setOrderPayCountDownDesc(order, v);
		} else {// 有文字描述显示出来结束
			OrderAndPayStatus status = order.OrderAndPayStatus;
			if (status != null && StringUtils.isNotEmpty(status.StatusDes)) {
				v.hotelorder_state_tip.setVisibility(View.VISIBLE);
				v.hotelorder_state_tip.setText(status.StatusDes);
			} else {
				v.hotelorder_state_tip.setText("");
				v.hotelorder_state_tip.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 显示订单支付倒计时提示语
	 * @param order
	 * @param v
	 */
	private void setOrderPayCountDownDesc(final HotelOrderEntity order, final HotelOrderListItemView v) {
		// The tip is a template: every "%s" is replaced with the remaining time in mm分ss秒 form,
		// coloured through an HTML font tag.
		final String countDownTip = order.getCountDownTips();// 待支付的提示语
		v.hotelorder_state_tip.setVisibility(View.VISIBLE);
		// The remaining time is the server's countdown minus the time elapsed since the order was
		// parsed, both on the elapsedRealtime clock, so changes to the wall clock do not shift it.
		// Example: countdown 900000 ms, parsed 120000 ms ago, so the timer starts with 780000 ms
		// left.
		long diff = order.getCountDown() - (SystemClock.elapsedRealtime() - order.orderParseTime);
		// Cancelling again here covers callers that reach this method without going through
		// setOrderDetailedDesc.
		HotelPayCountDownTimer payCountDownTimer = payCountDownTimerMap.get(v.hotelorder_state_tip);
		if (payCountDownTimer != null) { // 之前创建的倒计时timer先取消下
			payCountDownTimer.cancel();
		}
		// Ticks every 1000 ms. Each tick rebuilds the whole tip from the template, so the text
		// never accumulates earlier replacements.
		payCountDownTimer = new HotelPayCountDownTimer(diff, 1000, new HotelPayCountDownTimer.PayCountDownListener() {

			@Override
			public void onTick(long millisUntilFinished) {
				String time = HotelUtils.formatMillisecond("mm分ss秒", millisUntilFinished);
				time = "<font color='#ff724c'>" + time + "</font>";
				v.hotelorder_state_tip.setText(Html.fromHtml(countDownTip.replace("%s", time)));
			}

			@Override
			public void onFinish() {
				// On finish the tip is fixed at 00分00秒 in the same colour, whatever the last tick
				// displayed.
				String time = "<font color='#ff724c'>00分00秒</font>";
				v.hotelorder_state_tip.setText(Html.fromHtml(countDownTip.replace("%s", time)));
			}
		});
		payCountDownTimer.start();
		// Stored under the tip view so the row's next bind, or cancelAndClearCountDownTimer, can
		// stop this timer.
		payCountDownTimerMap.put(v.hotelorder_state_tip, payCountDownTimer);
	}

	/**
	 * 设置支付方式的描述文字
	 * @param paymentFlowType
	 * @param payType
	 * @param v
	 */
	private void setPayTypeDesc(int paymentFlowType, int payType, HotelOrderListItemView v) {
		// 支付类型
		v.paytype.setVisibility(View.VISIBLE);
		String text = "";
		// payType 0 selects pay-at-arrival text and 1 selects online-pay text. Any other value
		// leaves the text empty.
		switch (payType) {
		case 0:
			text = mContext.getString(R.string.hotel_order_list_type_pay_arrive);
			break;
		case 1:
			text = mContext.getString(R.string.hotel_order_list_type_pay_online);
			break;
		default:
			break;
		}

		// paymentFlowType decides which text wins: 0 uses the payType text, 1 the credit text and
		// 2 the flash text. Any other value leaves the text from the row's previous bind in place.
		if (paymentFlowType == 0) {// 正常支付方式
			v.paytype.setText(text);
		} else if (1 == paymentFlowType) {
			v.paytype.setText(mContext.getString(R.string.hotel_order_list_type_credit));
		} else if (2 == paymentFlowType) {
			v.paytype.setText(mContext.getString(R.string.hotel_order_list_type_flash));
		}
	}

	/**
	 * 设置订单金额相关的视图
	 * @param order
	 */
	private void setAboutOrderAmount(HotelOrderEntity order, HotelOrderListItemView v) {
		// 返和减
		double money = 0;
		// Only the discount goes into money. The rebate is displayed but never subtracted from the
		// sum.
		if (order.getBackOrDiscount() != null) {
			if (order.getBackOrDiscount().getBackMoney() > 0) {
				v.fan.setVisibility(View.VISIBLE);
				String fan = "(返"
						+ ((PluginBaseActivity) mContext).getFormartPrice(order
								.getBackOrDiscount().getBackMoney()) + ")";
				v.fan.setText(fan);
			} else {
				v.fan.setVisibility(View.GONE);
			}
			if (order.getBackOrDiscount().getDiscountMoney() > 0) {
				money = order.getBackOrDiscount().getDiscountMoney();
				v.hotelorder_jian.setVisibility(View.VISIBLE);
				String jian = "(已减 "
						+ ((PluginBaseActivity) mContext).getFormartPrice(money) + ")";
				v.hotelorder_jian.setText(jian);
			} else {
				v.hotelorder_jian.setVisibility(View.GONE);
			}
		} else {
			v.fan.setVisibility(View.GONE);
			v.hotelorder_jian.setVisibility(View.GONE);
		}

		// 支付金额
		try {
			// Example: sum price 500, discount 30, rebate 20 gives "(返20)", "(已减 30)" and a
			// displayed sum of 470, formatted by the activity. mContext must be a
			// PluginBaseActivity for these casts to work.
			double sum = order.getSumPrice() - money;
			// 返钱，减
			String currency = order.getCurrency();
			// Without a currency the activity's default price format is used.
			if (null == currency) {
				v.paysum.setText(((PluginBaseActivity) mContext).getFormartPrice(sum));
			} else {
				v.paysum.setText(((PluginBaseActivity) mContext).getFormartPrice(sum,
						currency));
			}
		} catch (Exception e) {
			// Any exception from pricing or formatting is printed, and the pay sum keeps its
			// previous text.
			e.printStackTrace();
		}
	}

	/**
	 * 每次请求之前清除下当前适配器的数据，因为数据会重新请求，重要的是，要取消和清除当前分页的倒计时任务
	 */
	public void clearDataBeforeRefresh() {
		// Also stops every countdown, so timers from the old pages cannot keep writing into rows
		// that are about to show new orders.
		if (mData != null) {
			mData.clear();
		}
		cancelAndClearCountDownTimer();
		notifyDataSetChanged();
	}
	
	/**
	 * 取消并清除倒计时任务
	 */
	public void cancelAndClearCountDownTimer() {
		if (payCountDownTimerMap != null) {
			Set<Map.Entry<View, HotelPayCountDownTimer>> set = payCountDownTimerMap.entrySet();
			if (set != null) {
				// Cancels every stored timer and then empties the map, so later binds start with
				// none.
				for (Iterator<Map.Entry<View, HotelPayCountDownTimer>> it = set.iterator(); it.hasNext();) {
					HotelPayCountDownTimer payCountDownTimer = it.next().getValue();
					payCountDownTimer.cancel();
				}
				payCountDownTimerMap.clear();
			}
		}
	}

	/**
	 * Row view that inflates the item layout into itself and caches its child views once, so
	 * rebinding avoids repeated lookups. getView casts convertView to this type, so the list must
	 * recycle only views made here.
	 */
	private class HotelOrderListItemView extends LinearLayout {

		private View orderTopDevider;
		private RelativeLayout hotelorder_state;
		private LinearLayout hotelorder_btn_state;
		private TextView hotelname;
		private TextView textStatus;
		private TextView checkinDate;
		private TextView checkoutDate;
		private TextView roomtype;
		private TextView ticketInfo;
		private TextView paysum;
		private TextView paytype;
		private TextView fan;
		private TextView hotelorder_jian;
		private TextView bt0;
		private TextView bt1;
		private TextView bt2;
		private TextView hotelorder_state_tip;
		private TextView clockRoom;
		private TextView hotelorder_agent;
		private ImageView assistant_enter_btn;
		private LinearLayout layoutKeFuPhoneBack;// 最后一项显示客服热线
		public HotelOrderListItemView(Context context) {
			super(context);
			LayoutInflater.from(context).inflate(R.layout.ordermanager_hotellist_login_item,
					this);
			initView();
		}

		private void initView() {
			orderTopDevider = findViewById(R.id.hotelorder_top_divider);
			hotelorder_state = (RelativeLayout) findViewById(R.id.hotelorder_state_layout);
			hotelorder_btn_state = (LinearLayout) findViewById(R.id.hotelorder_btn_layout);
			hotelname = (TextView) findViewById(R.id.hotelorder_hotelname);
			textStatus = (TextView) findViewById(R.id.hotelorder_state);
			roomtype = (TextView) findViewById(R.id.hotelorder_roomtype);
			ticketInfo= (TextView) findViewById(R.id.hotelorder_ticket_info);
			checkinDate = (TextView) findViewById(R.id.hotelorder_checkin);
			checkoutDate = (TextView) findViewById(R.id.hotelorder_checkout);
			paytype = (TextView) findViewById(R.id.hotelorder_paytype);
			paysum = (TextView) findViewById(R.id.hotelorder_paysum);
			fan = (TextView) findViewById(R.id.hotelorder_fan);
			hotelorder_jian = (TextView) findViewById(R.id.hotelorder_jian);
			bt0 = (TextView) findViewById(R.id.hotelorder_bt0);
			bt1 = (TextView) findViewById(R.id.hotelorder_bt1);
			bt2 = (TextView) findViewById(R.id.hotelorder_bt2);
			hotelorder_state_tip = (TextView) findViewById(R.id.hotelorder_state_tip);
			clockRoom = (TextView) findViewById(R.id.hotelorder_clockroom);
			hotelorder_agent = (TextView) findViewById(R.id.hotelorder_supplier_tip);
			assistant_enter_btn = (ImageView) findViewById(R.id.assistant_enter_btn);
			layoutKeFuPhoneBack = (LinearLayout) findViewById(R.id.hotelorder_manager_item_kefu_back);
		}
	}

	/**
	 * One shared handler type for the three action buttons and the assistant button. It works out
	 * the action from the clicked view's tags, not from which button was pressed.
	 */
	class HotelOrderClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Hidden buttons carry -1 and a null order, set by showMayExeActions, so their clicks
			// return at the null-order check.
			int flag = (Integer) v.getTag(TAG_FLAG);
			final HotelOrderEntity order = (HotelOrderEntity) v.getTag(TAG_ORDER);
			// Clicks are also ignored while the activity reports its window as locked.
			if (null == order || ((PluginBaseActivity) mContext).isWindowLocked()) {
				return;
			}
			// Each action id maps to one callback, and 123 is the assistant button.
			// setHotelOrderItemClickListener must have been called, since listener is used without
			// a check. Ids with no case call nothing but still log the event below.
			switch (flag) {
			case 0: {// 去哪儿，导航
				listener.onClick_bt_guideme(order);
			}
				break;
			case 1: {// 再次预订
				listener.onClick_bt_againorder(order);
			}
				break;
			case 2: {
				listener.onClick_bt_urge(order);
			}
				break;
			case 3: {
				listener.onClick_bt_pay(order);
			}
				break;
			case 4: {
				listener.onClick_bt_assure(order);
			}
				break;
			case 5: {// 反馈
				listener.onClick_bt_feedback(order);
			}
				break;
			case 6: {
				listener.onClick_bt_refusereason(order);
			}
				break;
			case 7: {
				listener.onClick_bt_continueorder(order);
			}
				break;
			case 8: {
				listener.onClick_bt_failreason(order);
			}
				break;
			case 9: {// 订单进度
				listener.onClick_bt_orderprogress(order);
			}
				break;
			case 10: {// 修改取消
				listener.onClick_bt_ordereditandcancel(order);
			}
				break;
			case 11: {// 联系酒店
				listener.onClick_bt_ordercall(order);
			}
				break;
			case 12: {// 入住评论
				listener.onClick_bt_ordercomment(order);
			}
				break;
			case 13: {// 修改预订
				listener.onClick_bt_orderedit(order);
			}
				break;
			case 14: {// 取消订单
				listener.onClick_bt_ordercancel(order);
			}
				break;
			case 15: {// 推荐酒店
				listener.onClick_bt_recommend(order);
			}
				break;
			case 16: {// 交易明细
				listener.onClick_bt_tradedetail(order);
			}
				break;
			case 17: {// 去申请返现
				listener.onClick_bt_applycashback(order, v);
			}
				break;
			case 18: {// 删除取消订单
				listener.onClick_bt_deleteorder(order);
			}
			
				break;
			case 20: {// 立即支付
				listener.onClick_bt_repay(order);
			}
				break;
			case 21: {// 重担保
				listener.onClick_bt_revouch(order);
			}
				break;
			case 22: {// 去担保
				listener.onClick_bt_creditVouch(order);
			}
				break;
			case 23: {// 再次担保
				listener.onClick_bt_recreditVouch(order);
			}
				break;
			case 24: {// 转单免除修改费申请
				listener.onClick_bt_gotoTransferSale(order);
			}
				break;
			case 25: {//临时房首次担保
				listener.onClick_bt_booking_vouch(order);
			}
				break;
			case 26: {//临时房重新修改预订
			    listener.onClick_bt_booking_reVouch(order);
			}
			    break;
			case 123:
				listener.onClick_bt_assistant_enter(order);
				break;
			}
			// 订单按钮点击
			InfoEvent infoEvent = new InfoEvent();
			// When the order has a normal status, the later put writes the same "orderstatus" key
			// with that status, so it replaces the resell status.
			if (order.resellInfo != null && !HotelUtils.isEmptyString(order.resellInfo.status)) {
				infoEvent.put("orderstatus", order.resellInfo.status);
			}
			if (order.OrderAndPayStatus != null) {
				infoEvent.put("statusID", order.OrderAndPayStatus.StatusId);
				infoEvent.put("orderstatus", order.OrderAndPayStatus.Status);
			}
			MVTTools.recordInfoEvent("homeHotelOrderListPage", "listbutton", infoEvent);
		}
	}

	private String getWeek(String dateTime) {
		String week = "";
		// Returns "" for an empty date, without parsing it.
		if (HotelUtils.isEmptyString(dateTime)) {
			return week;
		}
		Calendar cal = HotelUtils.parseDateString2Calendar(dateTime);
		week = HotelUtils.getWeekOfCal(cal);
		return week;
	}

	/**
	 * 改变特定的文字颜色
	 * 
	 * @param tv
	 */
	private void setSpecialTextColor(TextView tv) {
		String source = tv.getText().toString();
		SpannableString ss = new SpannableString(source);
		// Only text from the first "(" to the end is restyled, grey #999999 at 12 dp. Text without
		// "(" is left as plain text.
		int startIndex = source.indexOf("(");
		if (startIndex != -1) {
			int endIndex = source.length();
			ss.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), startIndex,
					endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new AbsoluteSizeSpan(12, true), startIndex, endIndex,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv.setText(ss);
		}
	}

	/**
	 * One callback per action id handled in HotelOrderClickListener. Only the cash-back callback
	 * also receives the clicked view.
	 */
	public interface HotelOrderItemClickListener {

		void onClick_bt_guideme(final HotelOrderEntity order);

		void onClick_bt_againorder(final HotelOrderEntity order);

		void onClick_bt_urge(final HotelOrderEntity order);

		void onClick_bt_pay(final HotelOrderEntity order);

		void onClick_bt_assure(final HotelOrderEntity order);

		void onClick_bt_feedback(final HotelOrderEntity order);

		void onClick_bt_refusereason(final HotelOrderEntity order);

		void onClick_bt_continueorder(final HotelOrderEntity order);

		void onClick_bt_failreason(final HotelOrderEntity order);

		void onClick_bt_orderprogress(final HotelOrderEntity order);

		void onClick_bt_ordereditandcancel(final HotelOrderEntity order);

		void onClick_bt_ordercall(final HotelOrderEntity order);

		void onClick_bt_ordercomment(final HotelOrderEntity order);

		void onClick_bt_orderedit(final HotelOrderEntity order);

		void onClick_bt_ordercancel(final HotelOrderEntity order);

		void onClick_bt_recommend(final HotelOrderEntity order);

		void onClick_bt_tradedetail(final HotelOrderEntity order);

		void onClick_bt_applycashback(final HotelOrderEntity order, View view);

		void onClick_bt_deleteorder(final HotelOrderEntity order);

		void onClick_bt_repay(final HotelOrderEntity order);

		void onClick_bt_revouch(final HotelOrderEntity order);

		void onClick_bt_creditVouch(final HotelOrderEntity order);

		void onClick_bt_recreditVouch(final HotelOrderEntity order);

		void onClick_bt_gotoTransferSale(final HotelOrderEntity order);
		
		void onClick_bt_booking_vouch(final HotelOrderEntity order);
		
		void onClick_bt_booking_reVouch(final HotelOrderEntity order);
		
		// 进入订单助手
        void onClick_bt_assistant_enter(final HotelOrderEntity order);
	}

	// 是否为全部订单列表，全部列表最后一页的最后一项显示客服电话
	private boolean isAdapterAll = false;
	// 是否是最后一页
	private boolean isLastPage = false;

	/**
	 * Read only by getView for the footer row, so call notifyDataSetChanged or setData after
	 * changing it.
	 */
	public void setLastPage(boolean isLastPage) {
		this.isLastPage = isLastPage;
	}

	/*********************************自动分配按钮的位置*********************************/

	private static final int ORDER_WAIT_CONFIRM = 3;//待确认
	private static final int ORDER_ALREADY_CONFIRM = 14;//已确认
	/**
	 * Must match the assistant case 123 in HotelOrderClickListener.
	 */
	private static final int TAG_ORDER_ASSISTANT = 123;

	/**
	 * Fills up to three action buttons from the order's action list and decides whether the button
	 * bar is visible. statusActionsList must be non-null.
	 */
	private void showMayExeActions(final HotelOrderListItemView view,
			NewOrderStatusActionsListEntity statusActionsList, HotelOrderEntity order) {

		// Every button is reset first because rows are recycled. Without this, stale ids, orders,
		// visibility or a disabled state from another order would remain.
		view.bt0.setTag(TAG_FLAG, -1);
		view.bt1.setTag(TAG_FLAG, -1);
		view.bt2.setTag(TAG_FLAG, -1);
		view.bt0.setTag(TAG_ORDER, null);
		view.bt1.setTag(TAG_ORDER, null);
		view.bt2.setTag(TAG_ORDER, null);
		view.bt0.setVisibility(View.GONE);
		view.bt1.setVisibility(View.GONE);
		view.bt2.setVisibility(View.GONE);
		view.bt0.setEnabled(true);
		view.bt1.setEnabled(true);
		view.bt2.setEnabled(true);
		// 订单助手按钮显示
		view.assistant_enter_btn.setTag(TAG_FLAG, TAG_ORDER_ASSISTANT);
		// The assistant tags are set even when the button is hidden, so they always point at the
		// order currently bound to the row.
		view.assistant_enter_btn.setTag(TAG_ORDER, order);
		List<NewOrderStatusActionEntity> list = statusActionsList.getActions();
		if (list == null || list.size() == 0) {
			// 清除本行视图
			view.hotelorder_btn_state.setVisibility(View.GONE);
			return;
		}

		NewOrderStatusActionEntity tempActionEntity = null;
		boolean hasExtension = false;
		boolean hasEditTime = false;
		int maxShowActionCount = 3;
		/*
		 * 过滤掉列表中不显示的按钮（action 19 和钟点房的修改时间），其余按钮按位置依次补齐
		 */
		TextView[] actionView = { view.bt0, view.bt1, view.bt2 };
		int pos = 0;
		// Action 13 on hour-room orders and action 19 are only flagged. Other actions fill bt0,
		// bt1 and bt2 in list order, and the loop stops once three are placed. Example: [19, 3,
		// 13, 5, 10] on an hour-room order gives 3, 5 and 10.
		for (int index = 0; index < list.size(); index++) {
			tempActionEntity = list.get(index);
			// 钟点房的修改时间不在订单列表显示
			if (tempActionEntity.getActionId() == 13 && order.isIsHourRoomOrder()) {
				hasEditTime = true;
			}else if (19 == tempActionEntity.getActionId()) {
				hasExtension = true;
			}else {
				// 多余三个按钮去掉
				if (pos >= maxShowActionCount) {
					break;
				}
				setOrderActionData(actionView[pos], tempActionEntity, order);
				pos++;
			}
		}
		// 按钮全部被过滤掉时不显示按钮条
		if (list.size() == 1 && (hasExtension || hasEditTime)) {
			// 清除本行视图
			view.hotelorder_btn_state.setVisibility(View.GONE);
			return;
		}
		// Together with the check above, hides the bar when every listed action was filtered out:
		// a single action 19 or hour-room 13, or exactly one of each. Example: [19] hides the bar,
		// while [19, 3] shows it with one button.
		if (list.size() == 2 && hasExtension && hasEditTime) {
			view.hotelorder_btn_state.setVisibility(View.GONE);
			return;
		}

		// 显示按钮条
		view.hotelorder_btn_state.setVisibility(View.VISIBLE);
	}

	private void setOrderActionData(TextView btView, NewOrderStatusActionEntity entity,
			HotelOrderEntity order) {
		// These tags are the only link between the button and HotelOrderClickListener.
		btView.setTag(TAG_FLAG, entity.getActionId());
		btView.setTag(TAG_ORDER, order);

		btView.setText(entity.getActionName());

		// Padding is set in raw pixels, not dp.
		btView.setPadding(8, 8, 10, 8);
		btView.setVisibility(View.VISIBLE);

		// 旧流程订单不可支付、担保
		if (!order.getIsNewFlow()
				&& (3 == entity.getActionId() || 4 == entity.getActionId())) {
			// Old-flow orders show actions 3 (pay) and 4 (assure) but disabled. showMayExeActions
			// enables them again on the row's next bind.
			btView.setEnabled(false);
		}
	}

	private void addListener(HotelOrderListItemView v) {
		// Each button gets its own handler instance wrapped in OnClickListenerAgent, which
		// receives the package string as its second argument.
		v.bt0.setOnClickListener(new OnClickListenerAgent(new HotelOrderClickListener(), "com.velralio.android.hotel"));
		v.bt1.setOnClickListener(new OnClickListenerAgent(new HotelOrderClickListener(), "com.velralio.android.hotel"));
		v.bt2.setOnClickListener(new OnClickListenerAgent(new HotelOrderClickListener(), "com.velralio.android.hotel"));
		v.assistant_enter_btn.setOnClickListener(new OnClickListenerAgent(new HotelOrderClickListener(), "com.velralio.android.hotel"));
		// The footer row logs a phone click event and then asks HotelUtils to place the service
		// call.
		v.layoutKeFuPhoneBack.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MVTTools.recordClickEvent("homeHotelOrderListPage","phone");
				HotelUtils.callServerPhone(mContext, "4000000000");
			}
		}, "com.velralio.android.hotel"));
	}
}
