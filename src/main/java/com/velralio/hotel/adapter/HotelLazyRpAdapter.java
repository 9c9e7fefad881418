/*
 * Fills the rows of a hotel detail room list: each row shows one recommended Room with its cover
 * image, tag labels, name, bed, area, window, low-stock notice, cancel rule, price and book
 * button. getView reuses rows through a ViewHolder kept in the row's tag, and setRPData first
 * attaches the RoomGroupInfo matching the room id to the Room, since the image, name, photo click
 * and booking steps all read it back from there. Clicks on the image or book area are ignored
 * while the activity reports its window locked. Otherwise they store a click spot, exposed through
 * IRecommendRpView, before calling the presenter. A book click also fills the shared
 * HotelOrderSubmitParam and records the booked room.
 */
package com.velralio.hotel.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.vup.VupManager;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.ProductSubtitleInfo;
import com.velralio.hotel.entity.QuickOrderTagInfo;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.interfaces.IRecommendRpView;
import com.velralio.hotel.interfaces.RecommendRpPresenter;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.MathUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HotelLazyRpAdapter extends BaseAdapter implements
		IRecommendRpView {

	/**
	 * The activity is both the inflation context and the owner whose isWindowLocked state gates
	 * every click.
	 */
	private BaseVolleyActivity<?> mContext;
	private List<Room> mProducts;
	private List<RoomGroupInfo> mRoomGroupInfos;
	private HotelDetailsResponse mDetailWithoutRoom;
	/**
	 * One submit-param object shared by all rows; each book click overwrites its discount, comment
	 * and around-sale fields before handing it on.
	 */
	private HotelOrderSubmitParam mSubmitParams;
	private DisplayImageOptions mOptions;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	/**
	 * Stays null until the first book click, then holds the last room whose book area was tapped.
	 */
	private Room bookedRoom;
	/**
	 * Built with this adapter as its view, so it can read getClickSpot and getClickPage.
	 */
	private RecommendRpPresenter mRecommendRpPresenter = new RecommendRpPresenter(
			this);
	/**
	 * Empty until the first image or book click.
	 */
	private String mClickSpot = "";

	public HotelLazyRpAdapter(BaseVolleyActivity<?> context,
			List<Room> products, List<RoomGroupInfo> roomGroupInfos,
			HotelDetailsResponse detailWithoutRoom,
			HotelOrderSubmitParam submitParam) {
		mContext = context;
		mProducts = products;
		mRoomGroupInfos = roomGroupInfos;
		mDetailWithoutRoom = detailWithoutRoom;
		mSubmitParams = submitParam;
		mOptions = HotelProductHelper.getImageOptionsDefault();
	}

	public void updateRecProducts(List<Room> products) {
		mProducts = products;
		notifyDataSetChanged();
	}

	/**
	 * Does not notify the list; the new groups are used the next time rows are bound.
	 */
	public void updateRoomGroupInfo(List<RoomGroupInfo> roomGroupInfos) {
		mRoomGroupInfos = roomGroupInfos;
	}

	@Override
	public int getCount() {
		return mProducts.size();
	}

	@Override
	public Object getItem(int position) {
		return mProducts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they are not stable across updateRecProducts.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.hotel_lazy_details_rp_item, null);
			holder = new ViewHolder();
			bindHolderView(convertView, holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Rebinds every field on both fresh and recycled rows, so each setter must reset any view
		// it might have shown for an earlier room.
		Room room = mProducts.get(position);

		setRPData(holder, room, position);
		return convertView;
	}

	private void setRPData(ViewHolder holder, Room room, int position) {
		// Writing the looked-up group onto the Room means later setters and the click listeners
		// read it from the room; a null result leaves the image URL and name empty and makes
		// booking a no-op.
		RoomGroupInfo roomGroupInfo = HotelProductHelper.lookupRoomGroupInfo(
				mRoomGroupInfos, HotelProductHelper.getRoomId(room));
		room.setRoomGroupInfo(roomGroupInfo);

		setRecommendEvent(holder, room, position);
		setRecommendImg(holder, room);
		setTopLabel(holder, room);
		setRPName(holder, room);
		setBedType(holder, room);
		setArea(holder, room);
		setWindow(holder, room);
		setRoomCount(holder, room);
		setCancelRule(holder, room);
		setRecommendPrice(holder, room);
	}

	private void setRecommendEvent(ViewHolder holder, final Room room,
			final int position) {
		View.OnClickListener photoListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mContext.isWindowLocked()) {
					return;
				}
				// Set before sendMvtClick so getClickSpot names this click while the presenter
				// handles it.
				mClickSpot = "rppic";
				mRecommendRpPresenter.sendMvtClick();
				HotelProductHelper.book2Photo(mContext, mDetailWithoutRoom,
						room.getRoomGroupInfo(), 1);
			}

		};
		holder.roomType_img.setOnClickListener(new OnClickListenerAgent(
				photoListener, "com.velralio.android.hotel"));

		View.OnClickListener bookListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mContext.isWindowLocked()) {
					return;
				}
				mClickSpot = "book";
				mRecommendRpPresenter.sendMvtClick();
				// Stores the detail as JSON in VupManager before the order step starts.
				VupManager.s_vupHotel.setHotelDetail(JSON
						.toJSONString(mDetailWithoutRoom));
				onBookButtonClick(room, position);
			}
		};
		holder.bookLayout.setOnClickListener(new OnClickListenerAgent(
				bookListener, "com.velralio.android.hotel"));
	}

	private void setRecommendImg(ViewHolder holder, Room room) {
		RoomGroupInfo roomGroupInfo = room.getRoomGroupInfo();
		String imageUrl = "";
		if (roomGroupInfo != null) {
			imageUrl = roomGroupInfo.getCoverImageUrl();
		}

		// An empty URL is passed when the room has no group, so the recycled image is still
		// replaced according to the loader options.
		mImageLoader.displayImage(imageUrl, holder.roomType_img, mOptions);
	}

	private void setTopLabel(ViewHolder holder, Room room) {
		// Hidden first so a recycled row never keeps the label of a previous room; any one
		// non-empty text shows it again.
		holder.labelLayout.setVisibility(View.GONE);
		holder.labelSpit.setVisibility(View.GONE);
		if (room == null || room.getQuickOrderTagInfo() == null) {
			return;
		}
		QuickOrderTagInfo tagInfo = room.getQuickOrderTagInfo();
		String name = tagInfo.getName();
		String des = tagInfo.getDescription();
		String couponDes = tagInfo.getCouponDescription();// 房券
		boolean isShowLabelDes = false;
		if (HotelUtils.isNotEmpty(name)) {
			holder.labelLayout.setVisibility(View.VISIBLE);
			holder.labelSpit.setVisibility(View.VISIBLE);
			holder.label_name.setVisibility(View.VISIBLE);
			holder.label_name.setText(name
					+ mContext
							.getString(R.string.hotel_lazy_hoteldetail_middle_point));
		} else {
			holder.label_name.setVisibility(View.GONE);
		}
		if (HotelUtils.isNotEmpty(des)) {
			holder.labelLayout.setVisibility(View.VISIBLE);
			holder.labelSpit.setVisibility(View.VISIBLE);
			holder.label_des.setVisibility(View.VISIBLE);
			holder.label_des.setText(des);
			isShowLabelDes = true;
		} else {
			holder.label_des.setVisibility(View.GONE);
		}
		if (HotelUtils.isNotEmpty(couponDes)) {
			holder.labelLayout.setVisibility(View.VISIBLE);
			holder.labelSpit.setVisibility(View.VISIBLE);
			holder.label_coupon.setVisibility(View.VISIBLE);
			// The coupon text gets a leading full-width comma only when a description precedes it;
			// with name "A", no description and coupon "B", the row shows A plus the middle-point
			// string, then B.
			if (isShowLabelDes) {
				holder.label_coupon.setText("，" + couponDes);
			} else {
				holder.label_coupon.setText(couponDes);
			}
		} else {
			holder.label_coupon.setVisibility(View.GONE);
		}
	}

	private void setRPName(ViewHolder holder, Room room) {
		RoomGroupInfo roomGroupInfo = room.getRoomGroupInfo();
		if (roomGroupInfo != null) {
			String roomName = getRoomName(room, roomGroupInfo);
			holder.rp_name.setText(roomName);
		} else {
			holder.rp_name.setText("");
		}
	}

	/**
	 * 获取房型名(早餐信息)
	 */
	private String getRoomName(Room room, RoomGroupInfo roomGroupInfo) {
		String breakfastInfo = room.getRateplanStructureNameCn();
		ProductSubtitleInfo subTitle = room.getSubtitle();
		String groupName = roomGroupInfo.getName();
		String roomName = groupName;
		if (!HotelUtils.isEmptyString(breakfastInfo)) {
			roomName += "(" + breakfastInfo;
			if (subTitle != null
					&& !HotelUtils.isEmptyString(subTitle.getName())) {
				roomName += ("-" + subTitle.getName());
			}
			roomName += ")";
		}
		return roomName;
	}

	private void setBedType(ViewHolder holder, Room room) {
		String bed = room.getRoomBedType();
		if (!HotelUtils.isEmptyString(bed)) {
			holder.bedtype.setVisibility(View.VISIBLE);
			holder.bedtype.setText(bed);
		} else {
			holder.bedtype.setVisibility(View.GONE);
		}
	}

	private void setArea(ViewHolder holder, Room room) {
		String area = room.getRoomArea();
		if (!HotelUtils.isEmptyString(area)) {
			holder.area.setVisibility(View.VISIBLE);
			holder.area.setText(area);
		} else {
			holder.area.setVisibility(View.GONE);
		}
	}

	private void setWindow(ViewHolder holder, Room room) {
		String window = room.getWindow();
		// The literal 有窗 value is hidden just like an empty one, so only other window values
		// appear.
		if (!HotelUtils.isEmptyString(window) && !window.equals("有窗")) {
			holder.window.setVisibility(View.VISIBLE);
			holder.window.setText(window);
		} else {
			holder.window.setVisibility(View.GONE);
		}
	}

	private void setRoomCount(ViewHolder holder, Room room) {
		final int leastNumVal = 5;// 小于等于5时显示
		int minStocks = room.getMinStocks();
		// -1 is excluded explicitly; a stock of 3 shows the formatted notice with 3, while 6 or -1
		// hides it.
		if (minStocks != -1 && minStocks <= leastNumVal) {
			String text = String.format(mContext.getResources().getString(
					R.string.hotel_min_room_num), minStocks);
			holder.roomcount.setText(text);
			holder.roomcount.setVisibility(View.VISIBLE);
		} else {
			holder.roomcount.setVisibility(View.GONE);
		}
	}

	private void setCancelRule(ViewHolder holder, Room room) {
		List<Integer> cancelType = room.getNewCancelType();
		List<String> cancelDesc = room.getNewCancelDesc();
		if (cancelType == null || cancelType.size() <= 0 || cancelDesc == null
				|| cancelDesc.size() <= 0) {
			holder.cancel.setVisibility(View.GONE);
		} else {
			// With at least two entries in both lists, a room needing vouch uses the second rule
			// and others the first; if either list has only one entry, the first is used
			// regardless of vouch.
			if (cancelType.size() > 1 && cancelDesc.size() > 1) {
				if (room.isNeedVouch()) {
					setCancelRuleTextViewColor(cancelType.get(1), holder.cancel);
					holder.cancel.setText(cancelDesc.get(1));
				} else {
					setCancelRuleTextViewColor(cancelType.get(0), holder.cancel);
					holder.cancel.setText(cancelDesc.get(0));
				}
			} else {
				setCancelRuleTextViewColor(cancelType.get(0), holder.cancel);
				holder.cancel.setText(cancelDesc.get(0));
			}
			holder.cancel.setVisibility(View.VISIBLE);
		}
	}

	private void setCancelRuleTextViewColor(Integer cancelType, TextView view) {
		// The null check comes first because comparing a null Integer with 0 would throw on
		// unboxing.
		if (cancelType != null && cancelType == 0) {
			view.setTextColor(Color.parseColor("#34B1B5"));
		} else {
			view.setTextColor(Color.parseColor("#888888"));
		}
	}

	private void setRecommendPrice(ViewHolder holder, Room room) {
		String roomPrice = MathUtils
				.doubleKeep2Non0(HotelProductHelper.getRoomPrice(room, true));
		holder.price.setText(roomPrice);
		// Only the part from the dot onward is resized, to 11; for "299.5" the ".5" is smaller
		// than "299".
		if (roomPrice.contains(".")) {
			HotelUtils.setSpecialPartSize(holder.price,
					roomPrice.indexOf("."), roomPrice.length(), 11);
		}

		// The extra price label appears only for stays with more than one day price.
		if (room.getDayPrices() != null && room.getDayPrices().size() > 1) {
			holder.priceText.setVisibility(View.VISIBLE);
		} else {
			holder.priceText.setVisibility(View.GONE);
		}

		// Reset each bind; it is shown only for pay-at-arrival rooms that need vouch, never for
		// prepaid ones.
		holder.vouchTip.setVisibility(View.GONE);
		if (room.isPrepayRoom()) { // 预付
			holder.bookButton.setText(mContext
					.getString(R.string.hotel_book_bt_pay_online));
		} else { // 前台支付
			holder.bookButton.setText(mContext
					.getString(R.string.hotel_book_bt_pay_arrive));
			if (room.isNeedVouch()) { // 担保
				holder.vouchTip.setVisibility(View.VISIBLE);
			}
		}
	}

	private void bindHolderView(View convertView, ViewHolder holder) {
		holder.roomType_img = (ImageView) convertView
				.findViewById(R.id.hotel_lazy_detail_roomtype_img);
		holder.labelLayout = (LinearLayout) convertView
				.findViewById(R.id.hotel_lazy_detail_top);
		holder.labelSpit = convertView
				.findViewById(R.id.hotel_lazy_detail_top__spit);
		holder.label_name = (TextView) convertView
				.findViewById(R.id.hotel_lazy_detail_top_label);
		holder.label_des = (TextView) convertView
				.findViewById(R.id.hotel_lazy_detail_top_label_des);
		holder.label_coupon = (TextView) convertView
				.findViewById(R.id.hotel_lazy_detail_top_coupondes);
		holder.rp_name = (TextView) convertView
				.findViewById(R.id.hotel_lazy_detail_rpname);
		holder.bedtype = (TextView) convertView
				.findViewById(R.id.hotel_lazy_detail_bedtype);
		holder.area = (TextView) convertView
				.findViewById(R.id.hotel_lazy_detail_area);
		holder.window = (TextView) convertView
				.findViewById(R.id.hotel_lazy_detail_window);
		holder.roomcount = (TextView) convertView
				.findViewById(R.id.hotel_lazy_detail_roomcount);
		holder.cancel = (TextView) convertView
				.findViewById(R.id.hotel_lazy_detail_cancel);
		holder.bookLayout = (LinearLayout) convertView
				.findViewById(R.id.hotel_lazy_detail_book_layout);
		holder.priceText = (TextView) convertView
				.findViewById(R.id.hotel_lazy_detail_dayprice_text);
		holder.price = (TextView) convertView
				.findViewById(R.id.hotel_lazy_detail_dayprice_price);
		holder.bookButton = (TextView) convertView
				.findViewById(R.id.hotel_lazy_detail_book);
		holder.vouchTip = (TextView) convertView
				.findViewById(R.id.hotel_lazy_detail_book_vouchtip);
		// getView's reuse branch casts this tag back, so the holder must be attached here.
		convertView.setTag(holder);
	}

	private void onBookButtonClick(final Room room, int position) {
		// Recorded before the group check, so getBookedRoom returns the tapped room even when
		// booking stops there.
		bookedRoom = room;
		if (room.getRoomGroupInfo() == null) {
			return;
		}
		mSubmitParams.commentPoint = mDetailWithoutRoom.getCommentPoint();
		if (room.getRoomGroupInfo().getHighestDiscount() != null) {
			mSubmitParams.highestDiscountId = room.getRoomGroupInfo()
					.getHighestDiscount().getId();
		} else {
			// 0 is written when the group has no highest discount, clearing any id left by an
			// earlier booking.
			mSubmitParams.highestDiscountId = 0;
		}
		mSubmitParams.IsAroundSale = room.isIsAroundSale();

		HotelProductHelper.book2Order(mContext, room, mSubmitParams, position,
				9);
	}

	public Room getBookedRoom() {
		return bookedRoom;
	}

	/**
	 * ViewHolder.单个item所包含View
	 */
	class ViewHolder {
		public ImageView roomType_img;
		public LinearLayout labelLayout;
		public View labelSpit;
		public TextView label_name;
		public TextView label_des;
		public TextView label_coupon;
		public TextView rp_name;
		public TextView bedtype;
		public TextView area;
		public TextView window;
		public TextView roomcount;
		public TextView cancel;
		public LinearLayout bookLayout;
		public TextView priceText;
		public TextView price;
		public TextView bookButton;
		public TextView vouchTip;
	}

	@Override
	public String getClickSpot() {
		return mClickSpot;
	}

	@Override
	public String getClickPage() {
		return "hotelDetailPage";
	}
}
