/*
 * Binds a list of order records, each a string-keyed map, into rows of an order list. getView
 * inflates a new row for every position and fills status, hotel, room type, price and stay dates
 * from fixed map keys. The status text is shown only for codes that getHotelOrderState places in a
 * group, and getBackgroundByDesc picks its label colour. setSpecialTextColor restyles the date
 * texts after they are set. An optional FilterTypeListen, set after construction, decides whether
 * the last row shows the customer-service phone area.
 */
package com.velralio.hotel.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.utils.CollectionUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.utils.MVTTools;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 酒店订单列表adapter
 * 
 */
public class HotelOrderListUnLoginAdapter extends BaseAdapter {

	/**
	 * Serves as the inflater context, formats prices through getFormartPrice and is passed to the
	 * phone-call helper.
	 */
	private BaseVolleyActivity context;
	/**
	 * Held by reference, not copied; each row position indexes this list directly.
	 */
	private ArrayList<HashMap<String, Object>> listData;
	/**
	 * May stay null, in which case getView never changes the phone area's visibility.
	 */
	private FilterTypeListen filterTypeListen;

	public HotelOrderListUnLoginAdapter(BaseVolleyActivity c,
			ArrayList<HashMap<String, Object>> listData) {
		context = c;
		this.listData = listData;
	}

	public void setFilterTypeListen(FilterTypeListen filterTypeListen) {
		this.filterTypeListen = filterTypeListen;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is not asked to read from it.
		return listData != null ? listData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder holder;
		// 每次都重新创建视图，不复用 convertView
		if (true) {
			holder = new ViewHolder();
			v = LayoutInflater.from(context).inflate(
					R.layout.ordermanager_hotellist_item, null);

			holder.orderState = (TextView) v
					.findViewById(R.id.ordermanager_hotellist_order_status);
			holder.orderPrice = (TextView) v
					.findViewById(R.id.ordermanager_hotellist_price);
			holder.hotelName = (TextView) v
					.findViewById(R.id.ordermanager_hotelname);
			holder.hotelRoomType = (TextView) v
					.findViewById(R.id.ordermanager_hotellist_roomtype);
			holder.arriveDate = (TextView) v
					.findViewById(R.id.ordermanager_hotellist_arrive);
			holder.leaveDate = (TextView) v
					.findViewById(R.id.ordermanager_hotellist_leave);
			holder.layoutKeFuPhoneBack = (LinearLayout) v
					.findViewById(R.id.hotelorder_manager_item_kefu_back_unlogin);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		// A null or empty map leaves the newly inflated row with the layout's default texts.
		HashMap<String, Object> map = listData.get(position);
		if (map != null && !map.isEmpty()) {
			// 确认状态值
			String state = (String) map.get("StateCode");
			// Returns a group index from 1 to 4, or -1 for a null or unknown code; for example
			// "B1" gives 2 and "X" gives -1.
			int stateId = getHotelOrderState(state);

			// 确认状态文字
			if (stateId > 0) {
				String stateName = (String) map.get("StateName");
				if (!HotelUtils.isEmptyString(stateName)) {
					holder.orderState.setText(stateName);
					holder.orderState
							.setBackgroundResource(getBackgroundByDesc(stateName));
				}

			}

			// 酒店名或国际酒店中文名
			holder.hotelName.setText((String) map.get("HotelName"));

			// 房型名或国际房型名称
			holder.hotelRoomType.setText((String) map.get("RoomTypeName"));

			// 价格(SumPrice+delieverFeeAmount）
			double sumPrice = 0;
			// The casts and conversions are inside the try; any exception is sent through
			// LogWriter and the price view keeps its layout text.
			try {
				Object m_sumPriceObj = map.get("SumPrice");
				if (m_sumPriceObj != null)
					sumPrice = HotelUtils.convertToDouble(m_sumPriceObj, 0);

				Object deliverType = map.get("delieverFeeType");
				Object deliverAmount = map.get("delieverFeeAmount");
				// The delivery fee is added only when its type converts to 1; for example SumPrice
				// 300, type 1 and amount 20 give 320, which is then formatted with Currency.
				if (deliverType != null && deliverAmount != null
						&& (HotelUtils.convertToInt(deliverType, 0) == 1)) {
					sumPrice += HotelUtils.convertToDouble(deliverAmount, 0);
				}
				String currency = (String) map.get("Currency");
				holder.orderPrice.setText(context.getFormartPrice(sumPrice,
						currency));
			} catch (Exception e) {
				LogWriter.sendCrashLogToServer(e, 0);
			}

			// 入店时间
			String arriveDate = (String) map.get("ArriveDate");
			// 离店时间
			String leaveDate = (String) map.get("LeaveDate");
			// Produces "入:MM-dd (weekday)"; the " (" before the weekday is the marker
			// setSpecialTextColor searches for.
			holder.arriveDate.setText("入:"
					+ HotelUtils.formatJSONDate("MM-dd", arriveDate) + " ("
					+ HotelUtils.getWeek(HotelUtils.parseDateString2Calendar(arriveDate)) + ")");
			holder.leaveDate.setText("离:"
					+ HotelUtils.formatJSONDate("MM-dd", leaveDate) + " ("
					+ HotelUtils.getWeek(HotelUtils.parseDateString2Calendar(leaveDate)) + ")");

			// Must run after setText, because it reads the view's current text to build the spans.
			setSpecialTextColor(holder.arriveDate);
			setSpecialTextColor(holder.leaveDate);

			// With filter type 0 only the final position shows the phone area and all other rows
			// hide it; with any other filter value the layout's visibility stands.
			if (filterTypeListen != null
					&& filterTypeListen.getFilterType() == 0) {
				if (position == listData.size() - 1) {
					holder.layoutKeFuPhoneBack.setVisibility(View.VISIBLE);
				} else {
					holder.layoutKeFuPhoneBack.setVisibility(View.GONE);
				}
			}
			// A new listener is built for every row; it records the click event first and then
			// starts the call to the fixed service number.
			View.OnClickListener listener = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MVTTools.recordClickEvent("homeHotelOrderListPage", "phone");
						HotelUtils.callServerPhone(context, "4000000000");
					}

			};
			// The listener is wrapped in OnClickListenerAgent together with the package name, not
			// set directly.
			holder.layoutKeFuPhoneBack.setOnClickListener(new OnClickListenerAgent(
					listener, "com.velralio.android.hotel"));

		}

		return v;
	}

	public interface FilterTypeListen {
		public int getFilterType();
	}

	/**
	 * 订单状态码分组，getHotelOrderState 返回状态码所在分组的序号（从1开始）
	 * 
	 */
	private static final String[][] HOTEL_STATES = {
			new String[] { "C", "F" },
			new String[] { "B1", "B2", "B3", "G", "H", "I", "M", "N", "O", "P",
					"R", "T", "U", "V", "S", "W" },
			new String[] { "A", "J" }, new String[] { "D", "E", "Z", "B" } };

	/**
	 * Scans the groups in order and returns the 1-based index of the first group containing the
	 * code; for example "A" gives 3 and "Z" gives 4.
	 */
	public int getHotelOrderState(String state) {
		int rtn = -1;
		for (int i = 0; i < HOTEL_STATES.length; i++) {
			int index = CollectionUtils.indexOf(HOTEL_STATES[i], state);
			if ((index != -1)) {
				rtn = i + 1;
				break;
			}
		}
		return rtn;
	}

	/**
	 * Filled in getView and stored as the row's tag.
	 */
	public class ViewHolder {
		private TextView orderState; // 订单状态
		private TextView orderPrice; // 订单价格
		private TextView hotelName; // 酒店名
		private TextView hotelRoomType; // 房型
		private TextView arriveDate;
		private TextView leaveDate;
		private LinearLayout layoutKeFuPhoneBack;
	}
	
	/**
	 * 获得订单显示背景颜色
	 * 
	 * @param orderState
	 *            订单状态
	 */
	private int getBackgroundByDesc(String orderState) {
		// Gray is the default, so an empty state or any text outside the lists below keeps it.
		int background = R.drawable.hotel_label_gra;

		if (!TextUtils.isEmpty(orderState)) {
			// Matching is exact string equality on the displayed state name, so any other wording
			// falls through to gray.
			if ("担保失败".equals(orderState) || "未入住".equals(orderState)
					|| "支付失败".equals(orderState) || "酒店拒绝订单".equals(orderState)) {
				background = R.drawable.hotel_label_red;
			} else if ("已经确认".equals(orderState) || "已经入住".equals(orderState)
					|| "已经离店".equals(orderState)) {
				background = R.drawable.hotel_label_gre;
			} else if ("等待确认".equals(orderState) || "等待支付".equals(orderState)
					|| "等待核实入住".equals(orderState) || "等待担保".equals(orderState)) {
				background = R.drawable.hotel_label_yell;
			} else if ("已经取消".equals(orderState)) {
				background = R.drawable.hotel_label_gra;
			}
		}
		return background;
	}
	
	private void setSpecialTextColor(TextView tv) {
		// Colours the text from the first "(" to the end gray (#999999) and sets it to 12 dip;
		// text without "(" is left unchanged.
		String source = tv.getText().toString();
		SpannableString ss = new SpannableString(source);

		int start = source.indexOf("(");

		if (start != -1) {
			int end = source.length();

			ss.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), start,
					end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new AbsoluteSizeSpan(12, true), start,end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv.setText(ss);
		}
	}
}
