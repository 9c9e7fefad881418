/*
 * Shows a user's resale (transferred) hotel orders as list rows and wires each row's cancel, share
 * and change-price buttons. getView binds a ResaleOrderDetailResp to a recycled row and shows only
 * the buttons whose action ids the order carries. Sharing runs in steps. A share click stores the
 * order's hotel id, dates and description in fields and asks the ShareInfoListener for share info
 * by row position. The host then calls updataShareInfo, which opens an ElongShare panel that calls
 * back getShareContent for the chosen platform. The Context given to the constructors is cast to
 * HotelMyTransferentialOrderActivity for sharing and for starting the edit screen, so it must be
 * that activity.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.activity.HotelMyTransferentialOrderActivity;
import com.velralio.hotel.activity.HotelTransferRoomFillinActivity;
import com.velralio.hotel.entity.HotelResaleOrderListResponse.ResaleOrderDetailResp;
import com.velralio.hotel.entity.HotelResponseShareInfo;
import com.velralio.hotel.entity.ShareUrlText;
import com.velralio.hotel.utils.HotelShareUtils;
import com.velralio.utils.MVTTools;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 转让订单列表适配器
 * 
 */
public class HotelMyTransferentialOrderAdapter extends BaseAdapter implements
		ElongShare.ShareListener {

	/**
	 * Tag under which share failures are logged.
	 */
	public static final String TAG = "HotelMyTransferentialOrder";

	private Context mContext;

	private LayoutInflater inflater;

	/**
	 * Backing rows; starts empty, but the second constructor replaces it with the caller's own
	 * list, so setData then clears and extends that same list object.
	 */
	List<ResaleOrderDetailResp> resaleOrderList = new ArrayList<ResaleOrderDetailResp>();

	/**
	 * Default share title, used whenever the share content is not built from fetched share info.
	 */
	private String title = "发现一个低价转让的酒店！";

	/**
	 * Base share link; the arrival date, leave date and hotel id are appended to it, separated by
	 * commas, to form the full link.
	 */
	private String shareUrl = "https://share.example/a/LBZRFX?b=true&r=0101,";

	/**
	 * Share description built by the latest share click; empty until a share button is pressed.
	 */
	private String desc = "";

	ShareInfoListener shareInfoListener;


	/**
	 * arriveDate, leaveDate and hotelId are set by the latest share click, the dates as yyyy-MM-dd
	 * strings; shareHotelToOthers and getShareContent read them, so they always describe the last
	 * order whose share button was pressed.
	 */
	private String arriveDate;

	private String leaveDate;

	private String hotelId;

	/** 微信wap分享需要更新shareInfo */
	HotelResponseShareInfo shareInfo;

	/** 是否已经请求分享内容了 */
	public boolean isAskedShareContent = false;

	/**
	 * Share panel of the latest share, created anew on each updataShareInfo call.
	 */
	public ElongShare eShare = null;


	/**
	 * Receives the order id when a row's cancel button is tapped.
	 */
	public OnCancelClickListener cancelListener;

	public HotelMyTransferentialOrderAdapter(Context applicationContext,OnCancelClickListener cancelListener) {
		this.inflater = LayoutInflater.from(applicationContext);
		this.mContext = applicationContext;
		this.cancelListener = cancelListener;
	}
	
	public HotelMyTransferentialOrderAdapter(Context applicationContext, List<ResaleOrderDetailResp> allResaleOrderList,
			OnCancelClickListener cancelListener) {
		this.inflater = LayoutInflater.from(applicationContext);
		this.mContext = applicationContext;
		this.resaleOrderList = allResaleOrderList;
		this.cancelListener = cancelListener;
	}

	public void setShareInfoListener(ShareInfoListener listener) {
		shareInfoListener = listener;
	}

	/**
	 * Replaces the rows when isAddMore is false, otherwise appends the page. Null data counts as
	 * an empty page, so setData(null, false) empties the list and still refreshes the view.
	 */
	public void setData(List<ResaleOrderDetailResp> data, boolean isAddMore) {
		if (!isAddMore) {
			this.resaleOrderList.clear();
		}
		if (data == null) {
			data = new ArrayList<ResaleOrderDetailResp>();
		}
		this.resaleOrderList.addAll(data);
		notifyDataSetChanged();
	}
	
	/**
	 * Second step of sharing, called once share info for the clicked row is available. The hotel
	 * id stamped onto shareInfo here is what getShareContent compares with hotelId to decide
	 * whether the fetched info belongs to the order being shared. A null shareInfo still opens the
	 * panel, with the default content.
	 */
	public void updataShareInfo(HotelResponseShareInfo shareInfo){
		this.shareInfo = shareInfo;
		if(this.shareInfo != null){
			this.shareInfo.setHotelId(hotelId);
		}
		shareHotelToOthers(title);
	}

	@Override
	public int getCount() {
		return resaleOrderList == null ? 0 : resaleOrderList.size();
	}

	@Override
	public Object getItem(int position) {
		return resaleOrderList == null ? null : resaleOrderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids can't tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DecimalFormat myformat1 = new DecimalFormat("0.00");
		DecimalFormat myformat2 = new DecimalFormat("0");
		// Rows are recycled: a fresh row is inflated and its views cached in a ViewHolder on the
		// tag, while a reused row takes its holder back from the tag.
		final ViewHolder viewHolder;
		final ResaleOrderDetailResp resaleOrderDetail = (ResaleOrderDetailResp) getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.hotel_mytransferentia_order_item, null);
			viewHolder = new ViewHolder();
			viewHolder.resaleStatue = (TextView) convertView
					.findViewById(R.id.hotel_mytrans_order_state_tv);
			viewHolder.hotelName = (TextView) convertView
					.findViewById(R.id.hotel_mytrans_hotelname_tv);
			viewHolder.roomTypeName = (TextView) convertView
					.findViewById(R.id.hotel_mytrans_roomTypeName_tv);
			viewHolder.arriveDate = (TextView) convertView
					.findViewById(R.id.hotel_mytrans_ArriveDate_tv);
			viewHolder.arriveWeek = (TextView) convertView
					.findViewById(R.id.hotel_mytrans_ArriveWeek_tv);
			viewHolder.leaveDate = (TextView) convertView
					.findViewById(R.id.hotel_mytrans_LeaveDate_tv);
			viewHolder.leaveWeek = (TextView) convertView
					.findViewById(R.id.hotel_mytrans_LeaveWeek_tv);
			viewHolder.roomNumAndNightNum = (TextView) convertView
					.findViewById(R.id.hotel_mytrans_RoomNum_NightNum_tv);
			viewHolder.resaleAmount = (TextView) convertView
					.findViewById(R.id.hotel_mytrans_ResaleAmount);
			viewHolder.commisionAmount = (TextView) convertView
					.findViewById(R.id.hotel_mytrans_CommisionAmount);
			viewHolder.income = (TextView) convertView
					.findViewById(R.id.hotel_mytrans_Income_tv);
			viewHolder.share = (Button) convertView
					.findViewById(R.id.hotel_mytrans_share);
			viewHolder.changePrice = (Button) convertView
					.findViewById(R.id.hotel_mytrans_change_price);
			viewHolder.cancel = (Button) convertView
					.findViewById(R.id.hotel_mytrans_cancel);
			viewHolder.closeTime = (TextView)convertView.findViewById(R.id.hotel_mytrans_close_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The three buttons are hidden first because a recycled row may still show buttons from
		// the order it displayed before; only actions present on this order make them visible
		// again.
		if(resaleOrderDetail != null){
			viewHolder.cancel.setVisibility(View.GONE);
			viewHolder.share.setVisibility(View.GONE);
			viewHolder.changePrice.setVisibility(View.GONE);
		}
		// Each action id turns on one button and gives it the action's name: 15 cancel, 16 share,
		// 17 change price. For example, actions with ids 15 and 17 show cancel and change price
		// while share stays hidden; other ids are ignored.
		if(resaleOrderDetail != null && resaleOrderDetail.getActions() != null){
			for (int i = 0; i < resaleOrderDetail.getActions().size(); i++) {
				if(resaleOrderDetail.getActions().get(i).getActionId() == 15) {
                    viewHolder.cancel.setVisibility(View.VISIBLE);
                    viewHolder.cancel.setText(resaleOrderDetail.getActions().get(i).getActionName());
                }
                if(resaleOrderDetail.getActions().get(i).getActionId() == 16) {
                    viewHolder.share.setVisibility(View.VISIBLE);
                    viewHolder.share.setText(resaleOrderDetail.getActions().get(i).getActionName());
                }
                if(resaleOrderDetail.getActions().get(i).getActionId() == 17) {
                    viewHolder.changePrice.setVisibility(View.VISIBLE);
                    viewHolder.changePrice.setText(resaleOrderDetail.getActions().get(i).getActionName());
                }
			}
		}
		if (resaleOrderDetail != null) {
			viewHolder.resaleStatue.setText(resaleOrderDetail
					.getResaleStatusDesc());
			// Color.parseColor throws on a string it cannot parse, so the status color must be a
			// valid color string such as "#RRGGBB".
			viewHolder.resaleStatue.setTextColor(Color
					.parseColor(resaleOrderDetail.getResaleStatusColorHex()));
			viewHolder.hotelName.setText(resaleOrderDetail.getMHotelName());
			viewHolder.roomTypeName.setText(resaleOrderDetail.getRoomTypeName());
			viewHolder.arriveDate.setText("入住 "
					+ getDatAndMonth(resaleOrderDetail.getArriveDate()));
			viewHolder.arriveWeek.setText("("
					+ getWeekOfDate(resaleOrderDetail.getArriveDate()) + ")");
			viewHolder.leaveDate.setText("离店 "
					+ getDatAndMonth(resaleOrderDetail.getLeaveDate()));
			viewHolder.leaveWeek.setText("("
					+ getWeekOfDate(resaleOrderDetail.getLeaveDate()) + ")");
			// Nights come before rooms, e.g. 2 nights and 1 room read "2晚1间".
			viewHolder.roomNumAndNightNum.setText(resaleOrderDetail
					.getNightNum()
					+ "晚"
					+ resaleOrderDetail.getRoomNum() + "间");
			// The resale price is rounded to a whole number (120.4 shows as ¥120), while
			// commission and income keep two decimals (5 shows as 5.00).
			viewHolder.resaleAmount.setText("转让价: ¥"
					+ myformat2.format(resaleOrderDetail.getResaleAmount()));
			viewHolder.commisionAmount.setText("佣金: -¥"
					+ myformat1.format(resaleOrderDetail.getCommision()));
			viewHolder.income.setText(" ¥"
					+ myformat1.format(resaleOrderDetail.getIncome()));
			
			viewHolder.closeTime.setText(resaleOrderDetail.getCloseResaleDateTip());
			

			// First step of sharing: records the order's hotel id and dates, builds the
			// description from the hotel name and whole-number price, then asks the host for share
			// info for this position. Nothing is shown until the host answers through
			// updataShareInfo.
			viewHolder.share.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							MVTTools.recordClickEvent("transFerlistPage", "share");
							hotelId = resaleOrderDetail.getMHotelID();
							DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
							arriveDate = df.format(resaleOrderDetail.getArriveDate());
							leaveDate = df.format(resaleOrderDetail.getLeaveDate());
							
							desc = resaleOrderDetail.getMHotelName()
									+ "，¥"
									+ myformat2.format(resaleOrderDetail.getResaleAmount())
									+ "转让，低价不容错过，戳一戳捡漏";
							if(shareInfoListener != null){
								shareInfoListener.getShareInfoFromMapi(position);
							}
						}
					}, "com.velralio.android.hotel"));
			
			viewHolder.changePrice.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					MVTTools.recordClickEvent("transFerlistPage", "changeprice");
					gotoHotelTransferRoomFillinActivity(resaleOrderDetail);
				}
			},"com.velralio.android.hotel"));
			// Cancelling is left to the host through cancelListener, which gets the order id; the
			// adapter itself changes no rows.
			viewHolder.cancel.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					MVTTools.recordClickEvent("transFerlistPage", "transfercancele");
					if(cancelListener != null){
						cancelListener.onCancelClick(resaleOrderDetail.getOrderId());
					}
					
				}
			},"com.velralio.android.hotel"));
		}
		return convertView;
	}

	/**
	 * Opens the price-edit screen for one order. It passes the price truncated to an int (199.9
	 * becomes 199), commission and income as Serializable extras, the order id parsed to a long,
	 * and type 2. Long.valueOf throws if the order id isn't numeric. The result returns to the
	 * host activity with request code 1.
	 */
	private void gotoHotelTransferRoomFillinActivity(ResaleOrderDetailResp resaleOrderDetail) {
		Intent intent = new Intent();
		intent.setClass(mContext, HotelTransferRoomFillinActivity.class);
		intent.putExtra("input_price_text", resaleOrderDetail.getResaleAmount().intValue());
		Bundle bundle = new Bundle();
		bundle.putSerializable("elong_price_text", resaleOrderDetail.getCommision());
		bundle.putSerializable("actual_price_text", resaleOrderDetail.getIncome());
		intent.putExtras(bundle);
		intent.putExtra("OrderNo", Long.valueOf(resaleOrderDetail.getOrderId()));
		intent.putExtra("type", 2);
		((HotelMyTransferentialOrderActivity)mContext).startActivityForResult(intent, 1);
	}

	/**
	 * Caches a row's views so a recycled row skips findViewById.
	 */
	class ViewHolder {
		public TextView resaleStatue;
		public TextView hotelName;
		public TextView roomTypeName;
		public TextView arriveDate;
		public TextView arriveWeek;
		public TextView leaveDate;
		public TextView leaveWeek;
		public TextView roomNumAndNightNum;
		public TextView resaleAmount;
		public TextView commisionAmount;
		public TextView income;
		public Button changePrice;
		public Button share;
		public Button cancel;
		public TextView closeTime;
	}

	// 分享到第三方平台
	/***
	 * 分享宾馆给其他人
	 * 
	 * @param title
	 */
	private void shareHotelToOthers(String title) {
		// Full text handed to the panel: the description followed directly by the link built from
		// the base url, dates and hotel id.
		String shareCompleteUrl = desc + shareUrl + arriveDate + "," + leaveDate + "," + hotelId;
		// Any exception while building or showing the panel, including a failing activity cast, is
		// logged and the share is dropped.
		try{
			eShare = new ElongShare(mContext);
			eShare.setNeedShareDiffContent(true);
			eShare.setNewFriendSession(true);
			eShare.setShareListner(this);
			eShare.setNeedShowQQShare(true);
			eShare.setNeedCopyShare(true);
			// Marks the share as using fetched share info only when updataShareInfo supplied some.
			if (shareInfo != null) {
				eShare.setShareWithMapi(true);
			}
			eShare.share((HotelMyTransferentialOrderActivity)mContext, null,shareCompleteUrl);
		}
		catch(Exception e){
			LogWriter.logException(TAG, "", e);
		}

	}
	
	
	
	
	/**
	 * 根据分享类型返回分享内容
	 * 
	 * @see com.velralio.android.share.ElongShare.ShareListener#getShareContent(int)
	 */
	@Override
	public String getShareContent(int platform) {
		// Platforms not handled below get an empty string.
		String jsonResult = "";
		// For platforms 0, 1 and 3 the content is a ShareUrlText serialized to JSON. The default
		// link, icon, description and title are used when no share info was fetched or when it was
		// fetched for a different hotel than the last one clicked. Otherwise HotelShareUtils
		// builds the content, with the same defaults if it returns null.
		if(1 == platform
				|| 0 == platform
				|| 3 == platform){
			ShareUrlText shareUrlText = new ShareUrlText();
			if (shareInfo == null || shareInfo.getHotelId() == null
					|| !shareInfo.getHotelId().equals(hotelId)) {
				shareUrlText.link = shareUrl + arriveDate + "," + leaveDate + "," + hotelId;
				shareUrlText.drawbaleId = R.drawable.shared_icon;
				shareUrlText.desc = desc;
				shareUrlText.title = title;
			}
			else {
				shareUrlText = HotelShareUtils.getShareContent(shareInfo, platform, null, false);
				if (shareUrlText == null) {
					shareUrlText = new ShareUrlText();
					shareUrlText.link = shareUrl + arriveDate + "," + leaveDate + "," + hotelId;
					shareUrlText.drawbaleId = R.drawable.shared_icon;
					shareUrlText.desc = desc;
					shareUrlText.title = title;
				}
			}
			jsonResult = JSON.toJSONString(shareUrlText);
		}
		else if (2 == platform) {
			jsonResult = HotelShareUtils.getShareContent(shareInfo, platform);
		}
		else if (4 == platform) {
			jsonResult = HotelShareUtils.getShareContent(shareInfo, platform);
		}
		return jsonResult;
	}
	
	
	/**
	 * Weekday label for a date; a null date yields today's weekday. DAY_OF_WEEK runs from 1
	 * (Sunday) to 7 (Saturday), so subtracting 1 indexes the array, e.g. Wednesday (4) gives index
	 * 3, "周三". The guard keeps the index at 0 or above.
	 */
	public static String getWeekOfDate(Date date) {
		String[] weekOfDays = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
		Calendar calendar = Calendar.getInstance();
		if (date != null) {
			calendar.setTime(date);
		}
		int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0){
			w = 0;
		}
		return weekOfDays[w];
	}

	/**
	 * Month and day as MM-dd, e.g. 3 July gives "07-03"; the date must not be null.
	 */
	public static String getDatAndMonth(Date date) {
		DateFormat df1 = new SimpleDateFormat("MM-dd");
		return df1.format(date);
	}
	

	public List<ResaleOrderDetailResp> getList() {
		return resaleOrderList == null ? null : resaleOrderList;
	}
	
	/**
	 * Implemented by the host to cancel the order whose id is passed.
	 */
	public interface OnCancelClickListener {
		public void onCancelClick(String orderNo);
	}

	/**
	 * Implemented by the host to fetch share info for the row at the given position and then call
	 * updataShareInfo.
	 */
	public interface ShareInfoListener {
		public void getShareInfoFromMapi(int position);
	}
}
