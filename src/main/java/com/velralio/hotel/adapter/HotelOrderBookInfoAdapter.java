/*
 * Shows an order's booking details as label/value rows. The constructor stores the values and has
 * assumeData turn them into BookInfo rows once, and getView renders each row as a title and a
 * description.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.utils.HotelUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情预定信息适配器
 * 
 */
public class HotelOrderBookInfoAdapter extends BaseAdapter {

	private List<BookInfo> list;

	private Context context;

	private String checkInMan;

	private String mobilePhone;

	private String bookTime;

	private String specialRequire;

	private long orderNo;

	public HotelOrderBookInfoAdapter(Context context, String checkInMan, String mobilePhone, String bookTime,
			long orderNo, String specialRequire) {
		super();
		this.context = context;
		this.checkInMan = checkInMan;
		this.mobilePhone = mobilePhone;
		this.bookTime = bookTime;
		this.orderNo = orderNo;
		this.specialRequire = specialRequire;
		list = new ArrayList<BookInfo>();
		assumeData();
	}

	/**
	 * Only the first separator kind found is replaced with a full-width comma: "A;B/C" becomes
	 * "A，B/C", and a name with both commas and semicolons keeps its semicolons. checkInMan must
	 * not be null. Rows follow in a fixed order: guest, phone, formatted booking time, order
	 * number, and special requirements only when that text is not empty.
	 */
	private void assumeData() {
		if (checkInMan.contains(",")) {
			checkInMan = checkInMan.replace(",", "，");
		} else if (checkInMan.contains(";")) {
			checkInMan = checkInMan.replace(";", "，");
		} else if (checkInMan.contains("/")) {
			checkInMan = checkInMan.replace("/", "，");
		}
		list.add(new BookInfo(context.getString(R.string.hotel_order_detail_guest), checkInMan));
		list.add(new BookInfo(context.getString(R.string.hotel_order_detail_user_phone), mobilePhone));
		list.add(new BookInfo(context.getString(R.string.hotel_order_detail_book_time), HotelUtils.formatJSONDate(
				"yyyy年M月d日 HH:mm", bookTime)));
		list.add(new BookInfo(context.getString(R.string.hotel_order_detail_book_order_no), String.valueOf(orderNo)));
		if (!HotelUtils.isEmptyString(specialRequire)) {
			list.add(new BookInfo(context.getString(R.string.hotel_order_detail_book_special_require), specialRequire));
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; getView reads rows from list directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// 每次都重新创建条目视图，不复用convertView
		if (true) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.hotel_order_detail_book_item, null);
			holder.bookInfoTitle = (TextView) convertView.findViewById(R.id.hotel_order_detail_book_item_title);
			holder.bookInfoDesc = (TextView) convertView.findViewById(R.id.hotel_order_detail_book_item_desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.bookInfoDesc.setText(list.get(position).desc);
		holder.bookInfoTitle.setText(list.get(position).title);

		return convertView;
	}

	class ViewHolder {

		private TextView bookInfoTitle;

		private TextView bookInfoDesc;
	}

	/**
	 * One row: a localized label as title and the value shown beside it as desc.
	 */
	class BookInfo {

		public BookInfo(String title, String desc) {
			super();
			this.title = title;
			this.desc = desc;
		}

		private String title;

		private String desc;
	}
}
