/*
 * Binds a list of hotel orders to recycled list rows. getView fills each row with the hotel,
 * status, dates, payment type, total price and cashback. It colors the status text and lays out up
 * to four action buttons from the order's status-action list. Each button stores two tags, an
 * action id and its order. One click listener class reads these tags and dispatches by id to the
 * HotelOrderItemClickListener. onClick calls that listener directly, so
 * setHotelOrderItemClickListener must be called before any row button with an order is tapped.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.entity.HotelOrderEntity;
import com.velralio.hotel.entity.NewOrderStatusActionEntity;
import com.velralio.hotel.entity.NewOrderStatusActionsListEntity;
import com.velralio.hotel.utils.HotelUtils;

import java.util.List;

public class HotelOrderCustomAdapter extends BaseAdapter {
	public static final int INDEX_TAB_WORDS_CHECKIN = 1;
	public static final int INDEX_TAB_WORDS_CHECKOUT = 3;

	/**
	 * The constructor stores the caller's list itself, so setData's clear and addAll change that
	 * same list.
	 */
	private List<HotelOrderEntity> mData;
	/**
	 * Only getView reads this flag, and setModifyMode does not call notifyDataSetChanged, so rows
	 * already on screen keep their delete icon state until the next refresh.
	 */
	private boolean isMotifyMode = false;
	private HotelOrderItemClickListener listener;
	private Context mContext;

	public HotelOrderCustomAdapter(Context context,
			List<HotelOrderEntity> data) {
		this.mContext = context;
		mData = data;
	}

	public void setHotelOrderItemClickListener(
			HotelOrderItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * With isAddMode true the new orders are appended, for example 10 rows plus 5 gives 15. With
	 * false the list is cleared first, so it ends up holding only the 5. The caller's list must
	 * therefore accept clear and addAll.
	 */
	public void setData(List<HotelOrderEntity> data, boolean isAddMode) {
		if (!isAddMode) {
			mData.clear();
		}
		mData.addAll(data);
		notifyDataSetChanged();
	}

	public List<HotelOrderEntity> getData() {
		return mData;
	}

	public void setModifyMode(boolean is) {
		this.isMotifyMode = is;
	}

	public boolean getModifyMode() {
		return this.isMotifyMode;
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
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotelOrderListItemView view;
		// Listeners are attached only when a row is created. They read the button tags at click
		// time, so a recycled row keeps working once its tags are rebound below.
		if (convertView == null) {
			view = new HotelOrderListItemView(mContext);
			addListener(view);
		} else {
			view = (HotelOrderListItemView) convertView;
		}

		HotelOrderEntity order = mData.get(position);
		if (isMotifyMode) {
			view.hotelorder_delete.setVisibility(View.VISIBLE);
		} else {
			view.hotelorder_delete.setVisibility(View.GONE);
		}
		view.hotelname.setText(order.getHotelName());
		view.textStatus.setText(order.getClientStatusDesc());
		view.textStatus
				.setTextColor(getColorByDesc(order.getClientStatusDesc()));
		view.roomtype.setText(order.getRoomTypeName());
		String arriveDate = HotelUtils.formatJSONDate("yyyy-MM-dd",
				order.getArriveDate());
		String leaveDate = HotelUtils.formatJSONDate("yyyy-MM-dd",
				order.getLeaveDate());
		view.inoutdate.setText("入: " + arriveDate + "    离: " + leaveDate);
		int paytype = order.getPayment();
		String paytypestring = "";
		// Payment 0 and 1 map to labels for the two payment types. Any other value leaves the
		// label empty rather than keeping a recycled row's text.
		switch (paytype) {
		case 0:
			paytypestring = "前台现付";
			break;
		case 1:
			paytypestring = "预付";
			break;
		}
		view.paytype.setText(paytypestring);
		// 总价
		try {
			double m_sumprice = 0; // 总体

			Double m_sumPriceObj = order.getSumPrice();
			// A null sum price counts as 0. A non-null value is turned into a string and parsed
			// back into a double.
			if (m_sumPriceObj != null) {
				double m_doubleSumprice = Double.parseDouble(m_sumPriceObj
						+ "");
				m_sumprice = m_doubleSumprice;
			}

			int price = HotelUtils.doubleToInt(m_sumprice);
			String currency = order.getCurrency();
			view.paysum.setText(getPriceString(mContext, price, currency));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 返现
		int fannum = order.getCounponAmount();
		// Cashback is shown only when it is positive, for example 30 gives "返    ￥30". Zero or a
		// negative value clears the text and hides the view.
		if (fannum > 0) {
			view.fan.setText("返    ￥" + fannum);
			view.fan.setVisibility(View.VISIBLE);
		} else {
			view.fan.setText("");
			view.fan.setVisibility(View.GONE);
		}
		// bt
		NewOrderStatusActionsListEntity actionlist = order.getNewOrderStatus();
		// Without an action list, the buttons are reset and the tip is cleared, so nothing carries
		// over from the order this row showed before.
		if (actionlist != null) {
			// actions
			this.showMayExeActions(view, actionlist, order);
			// statetip
			view.hotelorder_statetip.setText(HotelUtils.isEmptyString(actionlist
					.getTip())
					? ""
					: actionlist.getTip());
		} else {
			resetActions(view);
			view.hotelorder_statetip.setText("");
		}
		return view;
	}

	/**
	 * Matches whole status strings exactly. The first group returns 0xFFFA331A and the second
	 * returns 0xFF188625. An empty, null or unlisted status keeps the default 0xFF757575.
	 */
	private int getColorByDesc(String orderstatedes) {
		int color = 0xFF757575;
		if (TextUtils.isEmpty(orderstatedes)) {
			// do nothing
		} else {
			if (orderstatedes.equals("等待确认") || orderstatedes.equals("等待支付")
					|| orderstatedes.equals("等待担保")
					|| orderstatedes.equals("担保失败")
					|| orderstatedes.equals("支付失败")
					|| orderstatedes.equals("酒店拒绝订单")) {
				color = 0xFFFA331A;
			} else if (orderstatedes.equals("已经确认")
					|| orderstatedes.equals("等待核实入住")
					|| orderstatedes.equals("已经入住") || orderstatedes.equals("已经离店")) {
				color = 0xFF188625;
			} else {
				color = 0xFF757575;
			}
		}
		return color;
	}

	/** Hides the four buttons and clears their tags, as a recycled row carries the previous order's. */
	private void resetActions(HotelOrderListItemView view) {
		view.bt0.setTag(TAG_FLAG, -1);
		view.bt1.setTag(TAG_FLAG, -1);
		view.bt2.setTag(TAG_FLAG, -1);
		view.bt3.setTag(TAG_FLAG, -1);
		view.bt0.setTag(TAG_ORDER, null);
		view.bt1.setTag(TAG_ORDER, null);
		view.bt2.setTag(TAG_ORDER, null);
		view.bt3.setTag(TAG_ORDER, null);
		// bt0 collapses, but bt1 to bt3 only turn INVISIBLE, so they still take up their space in
		// the layout.
		view.bt0.setVisibility(View.GONE);
		view.bt1.setVisibility(View.INVISIBLE);
		view.bt2.setVisibility(View.INVISIBLE);
		view.bt3.setVisibility(View.INVISIBLE);
	}

	private void showMayExeActions(HotelOrderListItemView view,
			NewOrderStatusActionsListEntity actionlist, HotelOrderEntity order) {
		// Resetting first makes sure any slot not named by an action stays hidden and holds no
		// order.
		resetActions(view);
		List<NewOrderStatusActionEntity> actions = actionlist.getActions();
		for (int i = 0; i < actions.size(); i++) {
			NewOrderStatusActionEntity actionEntity = actions.get(i);
			// The position picks the button slot from 0 to 3, and any other position is skipped.
			// If two actions share a position, the later one wins. For example, actions at
			// position 1 with id 3 and then id 2 leave bt1 with id 2.
			switch (actionEntity.getPosition()) {
			case 0:
				view.bt0.setTag(TAG_FLAG, actionEntity.getActionId());
				view.bt0.setTag(TAG_ORDER, order);
				view.bt0.setText(actionEntity.getActionName());
				view.bt0.setVisibility(View.VISIBLE);
				break;
			case 1:
				view.bt1.setTag(TAG_FLAG, actionEntity.getActionId());
				view.bt1.setTag(TAG_ORDER, order);
				view.bt1.setText(actionEntity.getActionName());
				view.bt1.setVisibility(View.VISIBLE);
				break;
			case 2:
				view.bt2.setTag(TAG_FLAG, actionEntity.getActionId());
				view.bt2.setTag(TAG_ORDER, order);
				view.bt2.setText(actionEntity.getActionName());
				view.bt2.setVisibility(View.VISIBLE);
				break;
			case 3:
				view.bt3.setTag(TAG_FLAG, actionEntity.getActionId());
				view.bt3.setTag(TAG_ORDER, order);
				view.bt3.setText(actionEntity.getActionName());
				view.bt3.setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	/**
	 * These tag keys are resource ids, as View.setTag(int, Object) requires, so the two tags on
	 * one button do not clash.
	 */
	private static final int TAG_FLAG = R.id.tag_flag;
	private static final int TAG_ORDER = R.id.tag_order;

	private void addListener(HotelOrderListItemView view) {
		// Each button gets its own HotelOrderClickListener, wrapped in an OnClickListenerAgent
		// with the package string. Which action runs depends only on the button's tags.
		view.bt0.setOnClickListener(new OnClickListenerAgent(new HotelOrderClickListener(), "com.velralio.android.hotel"));
		view.bt1.setOnClickListener(new OnClickListenerAgent(new HotelOrderClickListener(), "com.velralio.android.hotel"));
		view.bt2.setOnClickListener(new OnClickListenerAgent(new HotelOrderClickListener(), "com.velralio.android.hotel"));
		view.bt3.setOnClickListener(new OnClickListenerAgent(new HotelOrderClickListener(), "com.velralio.android.hotel"));
	}

	class HotelOrderClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// resetActions always sets this tag before a row is shown, so it is -1 or a real
			// action id. A reset button has a null order and returns right away.
			int flag = (Integer) v.getTag(TAG_FLAG);
			HotelOrderEntity order = (HotelOrderEntity) v.getTag(TAG_ORDER);
			if (order == null) {
				return;
			}
			// Maps each action id to one callback, for example id 3 calls onClick_bt_pay. Ids
			// outside 0 to 15, including -1, do nothing.
			switch (flag) {
			case 0:// 立即导航
				listener.onClick_bt_guideme(order);
				break;
			case 1:// 立即预订
				listener.onClick_bt_againorder(order);
				break;
			case 2:// 去催促
				listener.onClick_bt_urge(order);
				break;
			case 3:// 立即支付
				listener.onClick_bt_pay(order);
				break;
			case 4:// 立即担保
				listener.onClick_bt_assure(order);
				break;
			case 5:// 建议投诉
				listener.onClick_bt_feedback(order);
				break;
			case 6:// 酒店拒绝原因
				listener.onClick_bt_refusereason(order);
				break;
			case 7:// 继续预订
				listener.onClick_bt_continueorder(order);
				break;
			case 8:// 支付失败原因
				listener.onClick_bt_failreason(order);
				break;
			case 9:// 订单进展
				listener.onClick_bt_orderprogress(order);
				break;
			case 10:// 修改、取消
				listener.onClick_bt_ordereditandcancel(order);
				break;
			case 11:// 电话订单
				listener.onClick_bt_ordercall(order);
				break;
			case 12:// 填写点评
				listener.onClick_bt_ordercomment(order);
				break;
			case 13:// 修改订单
				listener.onClick_bt_orderedit(order);
				break;
			case 14:// 取消订单
				listener.onClick_bt_ordercancel(order);
				break;
			case 15:// 精品推荐
				listener.onClick_bt_recommend(order);
				break;
			}
		}
	}

	/**
	 * Inflates the row layout into itself and looks up the child views once, so getView can rebind
	 * fields without searching the layout again.
	 */
	class HotelOrderListItemView extends LinearLayout {
		public ImageView hotelorder_delete;
		public TextView hotelname;
		public TextView textStatus;
		public TextView roomtype;
		public TextView inoutdate;
		public TextView hotelorder_statetip;
		public TextView paytype;
		public TextView paysum;
		public TextView fan;
		public TextView bt0;
		public TextView bt1;
		public TextView bt2;
		public TextView bt3;

		public HotelOrderListItemView(Context context) {
			super(context);
			LayoutInflater.from(context).inflate(
					R.layout.ordermanager_hotellist_custom_item, this);
			initView();
		}

		private void initView() {
			hotelorder_delete = (ImageView) findViewById(R.id.hotelorder_delete);
			hotelname = (TextView) findViewById(R.id.hotelorder_hotelname);
			textStatus = (TextView) findViewById(R.id.hotelorder_state);
			roomtype = (TextView) findViewById(R.id.hotelorder_roomtype);
			inoutdate = (TextView) findViewById(R.id.hotelorder_checkin_checkout);
			hotelorder_statetip = (TextView) findViewById(R.id.hotelorder_statetip);
			paytype = (TextView) findViewById(R.id.hotelorder_paytype);
			paysum = (TextView) findViewById(R.id.hotelorder_paysum);
			fan = (TextView) findViewById(R.id.hotelorder_fan);
			bt0 = (TextView) findViewById(R.id.hotelorder_bt0);
			bt1 = (TextView) findViewById(R.id.hotelorder_bt1);
			bt2 = (TextView) findViewById(R.id.hotelorder_bt2);
			bt3 = (TextView) findViewById(R.id.hotelorder_bt3);
		}
	}

	/**
	 * One callback per action id handled in HotelOrderClickListener.onClick, each given the order
	 * that the tapped row was bound to.
	 */
	public interface HotelOrderItemClickListener {
		/** 去催促 */
		void onClick_bt_urge(HotelOrderEntity order);

		/** 立即支付 */
		void onClick_bt_pay(HotelOrderEntity order);

		/** 立即担保 */
		void onClick_bt_assure(HotelOrderEntity order);

		/** 建议投诉 */
		void onClick_bt_feedback(HotelOrderEntity order);

		/** 酒店拒绝原因 */
		void onClick_bt_refusereason(HotelOrderEntity order);

		/** 继续预订 */
		void onClick_bt_continueorder(HotelOrderEntity order);

		/** 支付失败原因 */
		void onClick_bt_failreason(HotelOrderEntity order);

		/** 订单进展 */
		void onClick_bt_orderprogress(HotelOrderEntity order);

		/** 修改、取消 */
		void onClick_bt_ordereditandcancel(HotelOrderEntity order);

		/** 电话订单 */
		void onClick_bt_ordercall(HotelOrderEntity order);

		/** 填写点评 */
		void onClick_bt_ordercomment(HotelOrderEntity order);

		/** 修改订单 */
		void onClick_bt_orderedit(HotelOrderEntity order);

		/** 取消订单 */
		void onClick_bt_ordercancel(HotelOrderEntity order);

		/** 立即预订 */
		void onClick_bt_againorder(HotelOrderEntity order);

		/** 精品推荐 */
		void onClick_bt_recommend(HotelOrderEntity order);

		/** 立即导航 */
		void onClick_bt_guideme(HotelOrderEntity order);
	}

	// ---------------------------------币种处理------------------------------------------------
	public static final String CURRENCY_RMB = "RMB";
	/**
	 * Compared against the order's currency as an exact, case-sensitive match in getPriceString.
	 */
	public static final String CURRENCY_HKD = "HKD";
	public static final String PRICESYMBOL_HKD = "HK$";

	/**
	 * Only the first extra argument is read, and it is cast to String. "HKD" gives "HK$ 500". Any
	 * other non-null code except RMB, checked ignoring case, is put before the price, so "USD"
	 * gives "USD 500" and "hkd" gives "hkd 500". A null currency, RMB in any case, or no extra
	 * argument uses the price_pattern string resource.
	 */
	private String getPriceString(Context c, int price, Object... obj) {
		if (obj.length > 0) {
			String currency = (String) obj[0];
			if (CURRENCY_HKD.equals(currency)) {
				return PRICESYMBOL_HKD + " " + price;
			} else if (currency != null && !CURRENCY_RMB.equals(currency.toUpperCase())) {
				return currency + " " + price;
			} else {
				return String.format(c.getString(R.string.price_pattern), price);
			}
		}
		return String.format(c.getString(R.string.price_pattern), price);
	}
}
