/*
 * Shows one hotel order's details. A factory packs the order response into the fragment arguments,
 * and onCreate reads it back. onCreateView then inflates the layout and, only when an order is
 * present, binds the widgets and fills three sections: status and price, stay dates, and booking
 * contact. The fill methods all read the shared hotelOrderResp field and write into TextView
 * fields that initView assigns, so they must run after initView. With no order, the content scroll
 * view is hidden and no widget field is assigned.
 */
package com.velralio.hotel.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.entity.GetHotelOrderResp;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelUtils;

import java.util.Calendar;

public class TongChengHotelOrderDetailFragment extends PluginBaseNetFragment {
	private View tongChengView;
	private GetHotelOrderResp hotelOrderResp;
	private TextView orderState;
	private TextView orderStateDesc;
	private TextView orderPrice;
	private TextView orderPayDesc;
	private TextView orderHotelName;
	private TextView orderHotelRoom;
	private TextView orderRoomNum;
	private TextView orderArriveDate;
	private TextView orderNightsCount;
	private TextView orderLeaveDate;
	private TextView orderCheckInMan;
	private TextView orderGuestConnect;
	private TextView orderBookTime;
	private TextView orderNo;
	
	/**
	 * Stores the response as a Serializable under "hotelOrderResp". onCreate reads the same key,
	 * so the two strings must stay equal or the fragment shows nothing.
	 */
	public static TongChengHotelOrderDetailFragment getInstance(GetHotelOrderResp resp) {
		TongChengHotelOrderDetailFragment detailFragment = new TongChengHotelOrderDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("hotelOrderResp",resp);
		detailFragment.setArguments(bundle);
		return detailFragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = this.getArguments();
		// Arguments are absent when the fragment is created without getInstance, which leaves
		// hotelOrderResp null and the content hidden.
		if(arguments != null){
			hotelOrderResp = (GetHotelOrderResp) arguments.getSerializable("hotelOrderResp");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		tongChengView = inflater.inflate(R.layout.hotel_order_detail_tong_cheng, container, false);
		// A null order skips initView, so every TextView field stays null; no other method in this
		// class touches them in that case.
		if(hotelOrderResp == null){
			tongChengView.findViewById(R.id.content_scrollview).setVisibility(View.GONE);
		}
		else{
			tongChengView.findViewById(R.id.content_scrollview).setVisibility(View.VISIBLE);
			// initView must come first because the three fill methods below dereference the
			// TextView fields it assigns.
			initView();
			setOrderStateAmount();
			showHotelCheckInInfo();
			setUserBookInfo();
		}
		return tongChengView;
	}
	
	private void initView(){
		orderState = (TextView) tongChengView.findViewById(R.id.hotel_order_detail_state);
		orderStateDesc = (TextView) tongChengView.findViewById(R.id.hotel_order_detail_pay_hint);
		orderPrice = (TextView) tongChengView.findViewById(R.id.hotel_order_detail_price);
		orderPayDesc = (TextView) tongChengView.findViewById(R.id.hotel_order_detail_price_des);
		orderHotelName = (TextView) tongChengView.findViewById(R.id.hotel_order_detail_hotel_name);
		orderHotelRoom = (TextView) tongChengView.findViewById(R.id.hotel_order_detail_room_type_name);
		orderRoomNum = (TextView) tongChengView.findViewById(R.id.hotel_order_detail_room_num);
		orderArriveDate = (TextView) tongChengView.findViewById(R.id.hotel_order_detail_hotel_arrivedate);
		orderNightsCount = (TextView) tongChengView.findViewById(R.id.hotel_order_detail_hotel_date_sum);
		orderLeaveDate = (TextView) tongChengView.findViewById(R.id.hotel_order_detail_hotel_leavedate);
		orderCheckInMan = (TextView) tongChengView.findViewById(R.id.hotel_order_detail_book_guest);
		orderGuestConnect = (TextView) tongChengView.findViewById(R.id.hotel_order_detail_guest_connect);
		orderBookTime = (TextView) tongChengView.findViewById(R.id.hotel_order_detail_book_time);
		orderNo = (TextView) tongChengView.findViewById(R.id.hotel_order_detail_book_order_no);
	}
	
	/**
	 * 设置订单状态和价格
	 */
	private void setOrderStateAmount(){
		if(hotelOrderResp.ClientStatus != null){
			orderPayDesc.setText(hotelOrderResp.ClientStatus.getOrderPayDes());
			orderState.setText(hotelOrderResp.ClientStatus.getStatus());
			orderStateDesc.setText(hotelOrderResp.ClientStatus.getStatusDes());
			// The status description is tinted orange only when a client status exists.
			orderStateDesc.setTextColor(HotelUtils.parseColor2Int("#ff9c4c"));
		}
		else{
			orderPayDesc.setText("");
			orderState.setText("");
		}
		
		if(hotelOrderResp.ExchangedDisplayPrice != null){
			// The cast requires the host activity to be a BaseVolleyActivity, otherwise it throws
			// ClassCastException; the price is passed as a double together with the order's
			// Currency for formatting.
			orderPrice.setText(((BaseVolleyActivity) getActivity()).getFormartPrice(hotelOrderResp.ExchangedDisplayPrice.doubleValue(), hotelOrderResp.Currency));
		}
		else{
			orderPrice.setText("");
		}
	}
	
	/**
	 * 设置入住信息
	 */
	private void showHotelCheckInInfo(){
		orderHotelName.setText(hotelOrderResp.HotelName);
		orderHotelRoom.setText(hotelOrderResp.MRoomTypeName);
		// RoomCount is substituted into the hotel_order_detail_room_count format string, so that
		// resource needs one placeholder matching its type.
		orderRoomNum.setText(String.format(getString(R.string.hotel_order_detail_room_count), hotelOrderResp.RoomCount));
		String arriveDate = hotelOrderResp.ArriveDate;
		String leaveDate = hotelOrderResp.LeaveDate;
		// Both dates are required because the night count is derived from the pair; if either is
		// empty, all three date fields are cleared rather than showing half a range.
		if(HotelUtils.isNotEmpty(arriveDate) && HotelUtils.isNotEmpty(leaveDate)){
			orderArriveDate.setText(HotelUtils.formatJSONDate("MM月dd日", arriveDate));
			
			orderLeaveDate.setText(HotelUtils.formatJSONDate("MM月dd日", leaveDate));
			//入住时间，离店时间 之间有几日
			Calendar startCalendar = HotelUtils.parseDateString2Calendar(arriveDate);
			Calendar endCalendar = HotelUtils.parseDateString2Calendar(leaveDate);
			// The night count is whatever DateTimeUtils computes between the two parsed calendars,
			// and it is formatted into the hotel_order_detail_nights_count resource.
			int nightsCount = DateTimeUtils.getIntervalDays(startCalendar, endCalendar);
			orderNightsCount.setText(String.format(getString(R.string.hotel_order_detail_nights_count), nightsCount));
		}
		else{
			orderArriveDate.setText("");
			orderLeaveDate.setText("");
			orderNightsCount.setText("");
		}
	}
	
	/**
	 * 订单预订信息
	 */
	private void setUserBookInfo(){
		if(HotelUtils.isNotEmpty(hotelOrderResp.GuestName)){
			orderCheckInMan.setText(hotelOrderResp.GuestName);
		}
		else{
			orderCheckInMan.setText("");
		}
		if(hotelOrderResp.Contactor != null){
			orderGuestConnect.setText(hotelOrderResp.Contactor.getMobilePhone());
		}
		else{
			orderGuestConnect.setText("");
		}
		if(HotelUtils.isNotEmpty(hotelOrderResp.CreateTime)){
			// The pattern gives unpadded month and day and a 24-hour clock.
			orderBookTime.setText(HotelUtils.formatJSONDate("yyyy年M月d日 HH:mm", hotelOrderResp.CreateTime));
		}
		else{
			orderBookTime.setText("");
		}
		// String.valueOf turns any OrderNo value into text, so this field is always set, unlike
		// the guarded fields above.
		orderNo.setText(String.valueOf(hotelOrderResp.OrderNo));
	}

	/**
	 * Left empty; this fragment builds its view in onCreateView instead.
	 */
	protected void initContentView() {
		
	}

	/**
	 * Nothing is reloaded when the tab restarts, so the view keeps showing the order it was
	 * created with.
	 */
	@Override
	protected void onTabRestart() {
		
	}

}
