/*
 * Lists the tickets of a hotel order, one row per TicketItem, showing product name with count, use
 * date, and passengers with their ID details. getView binds each item from itemList and calls
 * getTypeName to turn a numeric ID type into its label.
 */
package com.velralio.hotel.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.PassengerInfo;
import com.velralio.hotel.entity.TicketItem;
import com.velralio.hotel.utils.HotelUtils;

import java.util.List;

public class HotelOrderDetailTicketAdapter extends BaseAdapter {

	private List<TicketItem> itemList;
	
	private Activity mContext;
	public HotelOrderDetailTicketAdapter(Activity mContext,List<TicketItem> itemList){
		this.mContext = mContext;
		this.itemList = itemList;
	}
	@Override
	public int getCount() {
		// Null and empty lists both give zero rows, so getView is only asked for positions inside
		// a non-empty list.
		return itemList!=null&&!itemList.isEmpty()?itemList.size():0;
	}

	@Override
	public Object getItem(int index) {
		return itemList!=null&&!itemList.isEmpty()?itemList.get(index):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView = mContext.getLayoutInflater().inflate(R.layout.hotel_order_detail_ticket_item, null);
			holder = new ViewHolder();
			holder.ticketName = (TextView)convertView.findViewById(R.id.hotel_order_detail_ticket_name);
			holder.useDate = (TextView) convertView.findViewById(R.id.hotel_order_detail_ticket_usedate);
			holder.travelUser = (TextView) convertView.findViewById(R.id.hotel_order_detail_ticket_travel_user);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		TicketItem item = itemList.get(position);
		// All three fields are cleared rather than skipped because the row view may be recycled
		// from another item.
		if(HotelUtils.isEmptyString(item)){
			holder.ticketName.setText("");
			holder.useDate.setText("");
			holder.travelUser.setText("");
		}else{
			holder.ticketName.setText(String.format(mContext.getString(R.string.hotel_order_detail_ticket_name), item.productName,item.buyCount));
			// Keeps only the text before the first "(" and formats it as yyyy.MM.dd; for "abc(def"
			// the part passed on is "abc". The length check covers a string made only of "("
			// characters, which split turns into an empty array.
			if(HotelUtils.isNotEmpty(item.useDate)&&item.useDate.contains("(")&&item.useDate.split("\\(").length>0){
				holder.useDate.setText(HotelUtils.formatJSONDate("yyyy.MM.dd", item.useDate.split("\\(")[0]));
			}else{
				holder.useDate.setText("");
			}
			
			StringBuilder travelUser=new StringBuilder();
			if(item.passengerInfoList!=null&&!item.passengerInfoList.isEmpty()){
				// Builds one line of passengers separated by single spaces, with none after the
				// last. Each name is followed by its formatted ID type and number only when
				// idCardNo is not empty.
				for(int index=0;index<item.passengerInfoList.size();index++){
					PassengerInfo info = item.passengerInfoList.get(index);
					travelUser.append(info.cname);
					if(HotelUtils.isNotEmpty(info.idCardNo)){
						String idCardNo = String.format(mContext.getString(R.string.hotel_order_detail_ticket_passenger_names),getTypeName(info.idCardType),info.idCardNo);
						travelUser.append(idCardNo);						
					}
					if(index!=item.passengerInfoList.size()-1){
						travelUser.append(" ");
					}
				}
			}
			holder.travelUser.setText(travelUser.toString());
		}
		return convertView;
	}
	
	
	/**
	 * 根据证件号类型号获取证件号类型
	 */
	private String getTypeName(int i) {
		// Codes 1 to 4, 6 to 8, 10, 11, 20, 22 and 99 have labels. Any other code leaves this
		// empty string as the result, so the ID text then shows no type.
		String temp = "";
		switch (i) {
		case 1:
			temp = "身份证";
			break;
		case 2:
			temp = "护照";
			break;
		case 3:
			temp = "学生证";
			break;
		case 4:
			temp = "军人证";
			break;
		case 6:
			temp = "驾驶证";
			break;
		case 7:
			temp = "回乡证";
			break;
		case 8:
			temp = "台胞证";
			break;
		case 10:
			temp = "港澳通行证";
			break;
		case 11:
			temp = "国际海员证";
			break;
		case 20:
			temp = "外国人永久居留证";
			break;
		case 22:
			temp = "台湾通行证";
			break;
		case 99:
			temp = "其他";
			break;
		}
		return temp;
	}
	
	
	 class ViewHolder{
		private TextView ticketName;
		private TextView useDate;
		private TextView travelUser;
	}

}
