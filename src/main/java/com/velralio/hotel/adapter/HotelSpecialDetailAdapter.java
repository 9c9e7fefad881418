/*
 * Turns a list of room groups into list rows, one row per group that has products, each showing
 * that group's first product with its tags, cancel rule, prices, coupons and a book button.
 * setRoomsGroupInfo builds the rows into mRoomList, and groupIndexForRow maps a clicked row back
 * to its group in mRoomGroups. Before a click opens the room detail pop-up or the booking flow, it
 * stores that single group, serialized as JSON, in VupManager.s_vupHotel. The shared
 * HotelOrderSubmitParam is changed on each click and handed to the next screen, so its fields
 * reflect the row clicked most recently.
 */
package com.velralio.hotel.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.vup.VupManager;
import com.velralio.activity.others.LoginActivity;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.activity.HotelSpecialDetailPopActivity;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.PromotionSummaryShow;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.utils.HotelMVTTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.myelong.usermanager.User;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelSpecialDetailAdapter extends BaseAdapter {

	public static final int FIRSTNIGHT_DISCOUNT = 14;
	public static final int FIRSTNIGHT_DISCOUNT_TYPE2 = 15;
	public static final int FULL_CUT = 17;
	public static final int HALF_RETURN_CASH = 18;

	/**
	 * Bound for the outer loop in setRoomBigTagInfo, which indexes mBigtagSorted with it, so it
	 * must not exceed that array's length of three.
	 */
	private static final int maxPromotions = 3;
	// 推广标签最大数量

	private BaseVolleyActivity mContext;
	/**
	 * Shared by every row and changed by both click handlers (RoomInfo, IsPrimeRoom,
	 * promotionType, pageType and, for resale products, RoomCount and ResaleSrcOrderId) before it
	 * goes into the next screen's intent; values left by an earlier click stay until overwritten.
	 */
	private HotelOrderSubmitParam mSubmitParams;
	/**
	 * One entry per row: the first product of each group that has products, in group order;
	 * getCount and getView read it, and setRoomsGroupInfo refills it in place.
	 */
	private List<Room> mRoomList = new ArrayList<Room>();
	/**
	 * Kept in step with mRoomList so groupIndexForRow can map a row back to the group it came
	 * from.
	 */
	private List<RoomGroup> mRoomGroups = new ArrayList<RoomGroup>();
	/**
	 * Also used as a scratch object: isSetVupHotelSucceed replaces its group list with the clicked
	 * row's single group before serializing it and passing it on.
	 */
	private HotelDetailsResponse mDetailWithoutRoom;
	// 结束特价房间的下标
	private static final int END_SPECIAL_ROOM_POS = 1;

	/**
	 * Indexed by a tag's colorIndex in setRoomBigTagInfo and addNewTagView, so with eleven entries
	 * a colorIndex must lie in 0..10; entry 6 is also the background for small tags whose
	 * colorIndex is 0.
	 */
	private int[] mPromotionBGs = { R.drawable.hotel_details_cheap_recent_bg, // 超值惊喜
			R.drawable.hotel_special_new_bg, // 抢购
			R.drawable.hotel_details_timelimit_new_bg, // 限时
			R.drawable.hotel_special_phone_new_bg, // 电话
			R.drawable.hotel_details_longcui_new_bg, // 龙萃
			R.drawable.hotel_details_gift_new_bg, // 赠送
			R.drawable.hotel_details_fastbook_new_bg, // 快速预订
			R.drawable.hotel_details_cheap_wuzhe_bg, // 五折
			R.drawable.hotel_details_fullcut_new_bg, // 满减
			R.drawable.hotel_details_cheap_tonight_bg, // 今晚
			R.drawable.hotel_special_confirm_gray };// 置灰

	/**
	 * Text colours parallel to mPromotionBGs, indexed by the same colorIndex with the same 0..10
	 * range.
	 */
	private int[] mColors = { R.color.hotel_list_text_blue,
			R.color.hotel_list_text_blue, R.color.hotel_list_text_blue,
			R.color.hotel_list_text_blue, R.color.hotel_list_text_blue,
			R.color.hotel_list_text_blue, R.color.hotel_list_text_blue,
			R.color.hotel_detail_header_red, R.color.hotel_list_text_blue,
			R.color.hotel_sprice_tonight_bg_color,
			R.color.hotel_list_text_gray };

	/**
	 * Big-tag ids in priority order: a tag with id 2 wins over id 1, which wins over id 0.
	 */
	private int[] mBigtagSorted = { 2, 1, 0 };

	/**
	 * Resolved once in the constructor and reused for every row, so binding a row does no lookups
	 * for these colours.
	 */
	private int mColorBlack, mColorBlue, mColorRed, mColorGray;
	private Resources mResources;

	/**
	 * Second switch for the coupon-subtracted price in getShowRoomPrice; it is never reassigned in
	 * this class, so the detail response's own flag decides.
	 */
	private boolean isShowSubCouponPrice = true;

	/**
	 * Gray drawables used in place of the coloured tag backgrounds when a room is not available.
	 */
	private int mDrawBgGray = R.drawable.hotel_book_all_gray;
	private int mDrawBigtagGray = R.drawable.hotel_cheap_bigtag_bg_gray;

	/**
	 * The group list is stored by reference, not copied, and the rows are built before the colour
	 * resources are resolved; a null or empty list leaves the adapter with zero rows.
	 */
	public HotelSpecialDetailAdapter(BaseVolleyActivity context,
			HotelOrderSubmitParam submitParams,
			List<RoomGroup> mRoomGroupsParam,
			HotelDetailsResponse detailWithoutRoom) {
		mContext = context;
		mSubmitParams = submitParams;
		mRoomGroups = mRoomGroupsParam;
		mDetailWithoutRoom = detailWithoutRoom;
		setRoomsGroupInfo(mRoomGroupsParam, mRoomList);

		mResources = mContext.getResources();
		mColorBlue = mResources.getColor(R.color.hotel_list_text_blue);
		mColorGray = mResources.getColor(R.color.hotel_book_rijun_color);
		mColorRed = mResources.getColor(R.color.hotel_detail_header_red);
		mColorBlack = mResources.getColor(R.color.hotel_detail_header_black);
	}

	/**
	 * This rebuilds the rows from the new groups. A non-empty group list also replaces
	 * mRoomGroups, which isSetVupHotelSucceed reads.
	 */
	public void updateRoomsGroupInfo(List<RoomGroup> roomGroupsParam) {
		if (roomGroupsParam != null && roomGroupsParam.size() > 0) {
			mRoomGroups = roomGroupsParam;
		}
		// setRoomsGroupInfo also ignores a null or empty list, so such a call keeps both the
		// previous rows and the previous groups, and they stay aligned.
		setRoomsGroupInfo(roomGroupsParam, mRoomList);
	}

	/**
	 * Clears and refills the target list from the groups; on null or empty groups, or a null
	 * target, it returns before clearing, so the old rows survive. Example: groups A (2 products),
	 * B (none), C (1 product) give two rows, A's first product then C's, each given its group's
	 * room info.
	 */
	private void setRoomsGroupInfo(List<RoomGroup> mRoomGroupsParam,
			List<Room> mRoomListParam) {
		List<Room> productList = null;

		if (mRoomGroupsParam != null && mRoomGroupsParam.size() > 0
				&& mRoomListParam != null) {
			mRoomListParam.clear();
		} else {
			return;
		}
		for (RoomGroup roomGroup : mRoomGroupsParam) {
			productList = roomGroup.getProducts();
			if (productList != null && productList.size() > 0) {
				for (int i = 0; i < END_SPECIAL_ROOM_POS; i++) {
					Room room = productList.get(i);
					// setRoomViewData reads the room name from this group info, so every row must
					// pass through here before it is shown.
					room.setRoomGroupInfo(roomGroup.getRoomInfo());
					mRoomListParam.add(room);
				}
			}
		}
	}

	/**
	 * Returns the group at the index, or null when the list is null, empty or too short; the
	 * no-match result of groupIndexForRow equals the list size and so ends here as null.
	 */
	private RoomGroup lookupRoomGroup(List<RoomGroup> mRoomGroupsParam,
			int targetPosition) {
		RoomGroup rgDes = null;
		if (mRoomGroupsParam != null && mRoomGroupsParam.size() > 0
				&& mRoomGroupsParam.size() > targetPosition) {
			rgDes = mRoomGroupsParam.get(targetPosition);
		}

		return rgDes;
	}

	/**
	 * Reverses the row building of setRoomsGroupInfo by counting only groups with products until
	 * the count reaches the row. Example with groups A (products), B (empty), C (products) and row
	 * 1: i=0 makes row 0, B is skipped, i=2 makes row 1 and returns 2. A null group list hands
	 * back the row unchanged, which lookupRoomGroup then turns into null.
	 */
	private int groupIndexForRow(int position) {
		if (mRoomGroups == null) {
			return position;
		}
		int row = -1;
		for (int i = 0; i < mRoomGroups.size(); i++) {
			List<Room> products = mRoomGroups.get(i).getProducts();
			// The size checks come before ++row, so by short-circuit evaluation empty groups never
			// advance the counter; putting the increment first would shift every later row onto
			// the wrong group.
			if (products != null && products.size() > 0 && ++row == position) {
				return i;
			}
		}
		return mRoomGroups.size();
	}

	@Override
	public int getCount() {
		return mRoomList.size();
	}

	@Override
	public Object getItem(int position) {
		return mRoomList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Cached child views for one row, filled by bindViewHolder and stored as the row view's tag so
	 * recycled rows skip the view lookups.
	 */
	private class ViewHolder {
		/** 推广标签 **/
		public LinearLayout hotel_detail_promotion_layout;
		/** LinearLayout点击区域 **/
		public LinearLayout hotel_detail_room_pop, hotel_detail_room_book,
				hotel_detail_bigtag, hotel_detail_promotion_and_cancel;
		/** 大标签基本信息 **/
		public TextView hotel_detail_bigtag_name, hotel_detail_bigtag_content;
		/** 房名 **/
		public TextView hotel_detail_room_name;
		/** 供应商信息 **/
		public TextView hotel_detail_supplyname;
		/** 取消政策 **/
		public TextView hotel_detail_cancel_rule;
		/** 房间套数(天数与套数等) **/
		public LinearLayout hotel_detail_room_number_name;
		/**
		 * Discount badge, shown or hidden by setRoomNDiscount.
		 */
		public TextView hotel_detail_room_price_discount;
		/** 划线原价 **/
		public TextView hotel_detail_room_huajia;
		/** 货币标志与房间实时价格 **/
		public TextView hotel_detail_room_price,
				hotel_detail_room_price_currency;
		/** 返现 **/
		public TextView hotel_detail_room_returncash;
		/** 立减 **/
		public TextView hotel_detail_room_lijiancash;
		/** 红包返现 **/
		public TextView hotel_detail_room_hongbaocash;
		/** 预订状态与支付方式 **/
		public TextView hotel_detail_ding_or_man, hotel_detail_yufu_or_danbao,
				hotel_detail_danbao, hotel_detail_room_rijun;
	}

	/**
	 * Builds the booking analytics event from mSubmitParams and the clicked room and sends it
	 * through HotelMVTTools; hsn is the adapter row, not the group index. rvt checks prepay before
	 * the guarantee, so a room that is both reports 1.
	 */
	private void countlyInfo(int positionInfo, Room roomInfo) {
		Map<String, Object> datapaInfo = new HashMap<String, Object>();
		// 酒店ID
		datapaInfo.put("hid", mSubmitParams.HotelId);
		// 房型顺序
		datapaInfo.put("hsn", positionInfo);
		// 酒店星级
		datapaInfo.put("hstr", mSubmitParams.star);
		// 套餐类型
		// 2000为普通套餐，2001为限时套餐，2002为最后一间，2004为电话，0为龙萃
		datapaInfo.put("prmt", mSubmitParams.promotionType);
		// rvt:1为预付,2为担保,3为到店付
		if (roomInfo.isPrepayRoom())
			datapaInfo.put("rvt", 1);
		else if (roomInfo.isVouch())
			datapaInfo.put("rvt", 2);
		else
			datapaInfo.put("rvt", 3);
		// 入住日期
		datapaInfo.put("ocit", mSubmitParams.ArriveDate);
		// 离店日期
		datapaInfo.put("ocot", mSubmitParams.LeaveDate);
		// 产品ID
		datapaInfo.put("rpid", roomInfo.getProductId());
		// 产品名称
		datapaInfo.put("rpnm", roomInfo.getProductName());
		// 房型ID
		datapaInfo.put("rid", roomInfo.getRoomId());
		// 房型名称
		datapaInfo.put("rnm", mSubmitParams.getRoomTypeName());
		// 房间订数
		datapaInfo.put("rnum", mSubmitParams.getRoomCount());
		HotelMVTTools.MVTCountlyInfoEvent(
				"offpricehotelDetailPage",
				"book", datapaInfo);
	}

	/**
	 * Puts the clicked row's group, alone, into mDetailWithoutRoom and stores its JSON in
	 * VupManager.s_vupHotel; it returns false and changes nothing when no group matches the row.
	 */
	private boolean isSetVupHotelSucceed(int position) {
		boolean isSetRG = false;
		List<RoomGroup> roomgrouplist = new ArrayList<RoomGroup>();
		// The adapter position is mapped to its group in mRoomGroups, skipping groups that add no
		// row. If no group matches, this returns null and the caller's click does nothing.
		RoomGroup roomGroup = lookupRoomGroup(mRoomGroups, groupIndexForRow(position));

		if (null != roomGroup) {
			roomgrouplist.add(roomGroup);
			mDetailWithoutRoom.setGroupRooms(roomgrouplist);
			// Serialization comes after setGroupRooms, so the JSON holds only this one group.
			VupManager.s_vupHotel.setHotelDetail(JSON
					.toJSONString(mDetailWithoutRoom));
			// Both indices are 0 because the stored detail has a single group and the row shows
			// that group's first product.
			VupManager.s_vupHotel.setRoomIndex(0);
			VupManager.s_vupHotel.setRoomGroupIndex(0);

			isSetRG = true;
		}

		return isSetRG;
	}

	/**
	 * Rows reuse convertView through ViewHolder; the listeners are set again on every call, so a
	 * recycled view always acts on its current position.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final int positionInfo = position;
		final ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.hotel_special_detail_item, null);
			bindViewHolder(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Data is bound before the listeners; setRoomViewData disables the book area for
		// unavailable rooms, and a disabled view does not deliver clicks, so the book listener
		// only runs for available ones.
		Room room = mRoomList.get(position);
		setRoomViewData(holder, room);

		// Opens the room detail pop-up; nothing happens while mContext.isWindowLocked() returns
		// true.
		holder.hotel_detail_room_pop
				.setOnClickListener(new OnClickListenerAgent(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (!mContext.isWindowLocked()) {
									HotelMVTTools
											.MVTCountlyClickEvent(
													"offpricehotelDetailPage",
													"roomdetail");
									Room roomPop = mRoomList.get(position);
									// RoomInfo is set before the group lookup, so it changes even
									// when the lookup fails and the pop-up does not open.
									mSubmitParams.RoomInfo = roomPop;
									Intent intent = new Intent(mContext,
											HotelSpecialDetailPopActivity.class);
									if (isSetVupHotelSucceed(position)) {
										intent.putExtra(
												"HotelOrderSubmitParam",
												mSubmitParams);
										intent.putExtra(
												"RoomGroup",
												roomPop.getRoomGroupInfo());
										intent.putExtra(
												"m_hotelDetailsInfoWithoutRoomGroup",
												mDetailWithoutRoom);
										mContext.startActivity(intent);
										// Called right after startActivity so the transition
										// applies to this launch.
										slideUpIn();
									}
								}
							}
						}, "com.velralio.android.hotel"));

		holder.hotel_detail_room_book
				.setOnClickListener(new OnClickListenerAgent(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (!mContext.isWindowLocked()) {
									HotelMVTTools
											.MVTCountlyClickEvent(
													"offpricehotelDetailPage",
													"book");
									// Only the first row counts as the prime room.
									mSubmitParams.IsPrimeRoom = position == 0 ? true
											: false;
									final Room room = mRoomList.get(position);
									// The promotion type is computed for this room first, so the
									// log reports the current room's value.
									savePromotionType(room);
									countlyInfo(positionInfo, room);
									// Banned rooms only get a notice dialog with one confirm
									// button; otherwise booking goes on only if the row's group is
									// found, and onBookButtonClick then sets the promotion type
									// and RoomInfo again itself.
									if (room.isOrderBanned()) {
										DialogUtils
												.showConfirmDialog(
														mContext,
														mContext.getString(R.string.notice_fillin),
														R.string.hotel_book_arrivetime_over_tip,
														R.string.hotel_fillin_iknow,
														0,
														false,
														new DialogInterface.OnClickListener() {
															@Override
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																dialog.dismiss();
															}
														});
									} else if (isSetVupHotelSucceed(position)) {
										onBookButtonClick(room);
									}
								}
							}
						}, "com.velralio.android.hotel"));

		return convertView;
	}

	/**
	 * Replaces the pending activity transition with slide-up and slow fade-out animations, applied
	 * only when SDK_INT is above 4; HotelUtils receives each R id together with its resource name
	 * and returns the id to use.
	 */
	private void slideUpIn() {
		int curVersion = Integer.valueOf(Build.VERSION.SDK_INT);
		if (curVersion > 4) {
			int slide_up_in = HotelUtils.getReflectionAnimIDByName(
					R.anim.slide_up_in, "slide_up_in");
			int slow_fade_out = HotelUtils.getReflectionAnimIDByName(
					R.anim.slow_fade_out, "slow_fade_out");
			mContext.overridePendingTransition(slide_up_in, slow_fade_out);
		}
	}

	/**
	 * Copies hotel-level data from the detail response into mSubmitParams, then routes by login
	 * state. Logged out: opens LoginActivity through startActivityForResult with request code 4,
	 * so the result returns to mContext. Logged in: opens HotelOrderActivity with the updated
	 * params.
	 */
	private void onBookButtonClick(Room room) {
		mSubmitParams.commentPoint = mDetailWithoutRoom.getCommentPoint();
		mSubmitParams.importantInfo = mDetailWithoutRoom.getImportantInfo();
		savePromotionType(room); // 计算套餐类型

		mSubmitParams.RoomInfo = room;

		if (!User.getInstance().isLogin()) {
			MobclickAgent.onEvent(mContext, "Event_Hotel_Login");
			Intent intent = new Intent(mContext, LoginActivity.class);
			intent.putExtra("comefrom", 1);
			// isOrderFillin is only added for non-resale products.
			if (!room.getIsResaleProduct())
				intent.putExtra("isOrderFillin",
						HotelUtils.isShowVupBook(mSubmitParams));

			mContext.startActivityForResult(intent, 4);
		} else {
			Intent orderIntent = new Intent(mContext, HotelOrderActivity.class);

			// Resale products book their minimum stock as the room count and carry the source
			// order id with pageType 2; other products get pageType 0 and keep the RoomCount
			// already in mSubmitParams.
			if (room.getIsResaleProduct()) {
				mSubmitParams.pageType = 2;
				mSubmitParams.RoomCount = room.getMinStocks();
				mSubmitParams.ResaleSrcOrderId = room.getResaleSrcOrderId();
			} else {
				mSubmitParams.pageType = 0;
			}

			orderIntent.putExtra("HotelOrderSubmitParam", mSubmitParams);
			mContext.startActivity(orderIntent);
		}
	}

	/**
	 * Sets mSubmitParams.promotionType with a fixed priority: phone-only, then the member price,
	 * then last-minute, then time-limited, else the default. Example: a phone-only room that is
	 * also last-minute gets 2004; a time-limited room at member level 4, for a logged-in user
	 * whose isDragonVIP() is true, gets 0.
	 */
	private void savePromotionType(Room room) {
		boolean isLongCuiPrice = false;
		if (room.getMemberLevel() == 4 && User.getInstance().isLogin()
				&& User.getInstance().isDragonVIP()) {
			// 会员等级4且已登录的龙萃会员，按龙萃价处理
			isLongCuiPrice = true;
		}
		if (room.isIsPhoneOnly()) {
			mSubmitParams.promotionType = 2004;
		} else if (isLongCuiPrice) {
			mSubmitParams.promotionType = 0;
		} else {
			if (room.isIsLastMinutesRoom()) {
				mSubmitParams.promotionType = 2002;
			} else if (room.isIsTimeLimit()) {
				mSubmitParams.promotionType = 2001;
			} else {
				mSubmitParams.promotionType = 2000;
			}
		}
	}

	/**
	 * Fills one row from the room; each setter resets the views it touches, because recycled rows
	 * still show the previous room's state. Availability picks between the normal styling and the
	 * gray sold-out styling.
	 */
	public void setRoomViewData(ViewHolder holder, Room room) {

		// 房名
		holder.hotel_detail_room_name.setText(room.getRoomGroupInfo().getName());

		// Tag views are added, not reused, so the old ones must be removed first or tags would
		// pile up on recycled rows.
		holder.hotel_detail_promotion_layout.removeAllViews();

		if (!room.isRoomAvailable()) {
			addProductTagInfo(holder, room, true);
		} else {
			addProductTagInfo(holder, room, false);
		}

		setRoomBigTagInfo(holder, room);

		if (AppConstants.IsShowHotelDetailSupplierName
				&& !HotelUtils.isEmptyString(room.getSupplierName())) {
			holder.hotel_detail_supplyname.setText(room.getSupplierName());
			holder.hotel_detail_supplyname.setVisibility(View.VISIBLE);
		} else {
			holder.hotel_detail_supplyname.setVisibility(View.GONE);
		}

		// Must run after addProductTagInfo: that call hides the shared tag-and-cancel container
		// when there are no tags, and setRoomCancelRule shows it again when a cancel rule exists.
		setRoomCancelRule(holder, room);

		// Hidden up front and shown again only for rooms that need a guarantee, in either the
		// available branch or the sold-out branch.
		holder.hotel_detail_danbao.setVisibility(View.GONE);

		// Available rooms enable the book area and pick the payment label; prepay is checked
		// before the guarantee case.
		if (room.isRoomAvailable()) {
			holder.hotel_detail_room_book.setEnabled(true);
			holder.hotel_detail_ding_or_man
					.setBackgroundResource(R.drawable.hotel_book_ding_bg);
			holder.hotel_detail_yufu_or_danbao.setVisibility(View.VISIBLE);
			holder.hotel_detail_room_number_name.setVisibility(View.VISIBLE);

			holder.hotel_detail_ding_or_man.setText("订");

			if (room.isPrepayRoom()) {
				holder.hotel_detail_yufu_or_danbao.setText("预付");
				holder.hotel_detail_yufu_or_danbao.setTextColor(mColorBlue);
				holder.hotel_detail_yufu_or_danbao
						.setBackgroundResource(R.drawable.hotel_book_notmanfang_yufu_bg);
				holder.hotel_detail_ding_or_man.setTextSize(18);
			} else if (room.isNeedVouch()) {
				holder.hotel_detail_ding_or_man.setTextSize(18);
				holder.hotel_detail_yufu_or_danbao.setText("到店付");
				holder.hotel_detail_yufu_or_danbao.setTextColor(mColorRed);
				holder.hotel_detail_yufu_or_danbao
						.setBackgroundResource(R.drawable.hotel_book_notmanfang_daodianfu_bg);
				holder.hotel_detail_danbao.setVisibility(View.VISIBLE);
				holder.hotel_detail_danbao.setTextColor(mResources
						.getColor(R.color.hotel_list_text_blue));
			} else {
				holder.hotel_detail_ding_or_man.setTextSize(18);
				holder.hotel_detail_yufu_or_danbao.setText("到店付");
				holder.hotel_detail_yufu_or_danbao.setTextColor(mColorRed);
				holder.hotel_detail_yufu_or_danbao
						.setBackgroundResource(R.drawable.hotel_book_notmanfang_daodianfu_bg);
			}

			holder.hotel_detail_room_name.setTextColor(mColorBlack);
			holder.hotel_detail_room_price.setTextColor(mColorRed);
			holder.hotel_detail_supplyname.setTextColor(mColorGray);
			holder.hotel_detail_room_lijiancash.setTextColor(mColorGray);
			holder.hotel_detail_room_price_currency.setTextColor(mColorRed);
		} else {
			// Sold-out rooms show only the sold-out background on the book label, then
			// setManfangCommon grays and disables the rest.
			holder.hotel_detail_ding_or_man.setText("");
			holder.hotel_detail_ding_or_man.setTextSize(22);
			holder.hotel_detail_ding_or_man
					.setBackgroundResource(R.drawable.hotel_details_sell_out);
			setManfangCommon(holder, room);
		}

		// 划价
		setRoomHuajia(holder, room);

		// 折扣
		setRoomNDiscount(holder, room);

		// 房间价格
		setRoomPrice(holder, room);

		// 写入返现，立减和红包
		setRoomCoupon(holder, room);

	}

	/**
	 * Maps the first three promotion summaries by position onto the cash-back, instant-discount
	 * and red-packet lines. All three are hidden first; a null entry leaves its line hidden, and
	 * an entry with an empty description shows an empty line. Example: two summaries show only the
	 * first two lines.
	 */
	private void setRoomCoupon(ViewHolder holder, Room room) {
		holder.hotel_detail_room_lijiancash.setVisibility(View.GONE);
		holder.hotel_detail_room_returncash.setVisibility(View.GONE);
		holder.hotel_detail_room_hongbaocash.setVisibility(View.GONE);

		if (room.getPromotionSummaryShow() != null
				&& room.getPromotionSummaryShow().size() > 0) {
			int size = room.getPromotionSummaryShow().size();
			int loopNum = 3;
			if (size < loopNum) {
				loopNum = size;
			}
			for (int i = 0; i < loopNum; i++) {
				PromotionSummaryShow summaryShow = room
						.getPromotionSummaryShow().get(i);
				if (summaryShow == null)
					continue;
				String showStr = "";
				if (StringUtils.isNotEmpty(summaryShow.getDescription()))
					showStr = showStr + summaryShow.getDescription();
				if (i == 0) {
					holder.hotel_detail_room_returncash.setVisibility(View.VISIBLE);
					holder.hotel_detail_room_returncash.setText(showStr);
					// The colour set here replaces the gray that setManfangCommon gave sold-out
					// rooms on these lines, since this runs later.
					setTextViewColor(summaryShow.isHighLight(),
							holder.hotel_detail_room_returncash);
				} else if (i == 1) {
					holder.hotel_detail_room_lijiancash.setVisibility(View.VISIBLE);
					holder.hotel_detail_room_lijiancash.setText(showStr);
					setTextViewColor(summaryShow.isHighLight(),
							holder.hotel_detail_room_lijiancash);
				} else if (i == 2) {
					holder.hotel_detail_room_hongbaocash.setVisibility(View.VISIBLE);
					holder.hotel_detail_room_hongbaocash.setText(showStr);
					setTextViewColor(summaryShow.isHighLight(),
							holder.hotel_detail_room_hongbaocash);
				}
			}
		}
	}

	/**
	 * 高亮，置灰
	 */
	private void setTextViewColor(boolean isHighLight, TextView textView) {
		// Only the highlight flag decides the colour; availability is not considered.
		if (isHighLight) {
			textView.setTextColor(Color.parseColor("#FF9A33"));
		} else {
			textView.setTextColor(Color.parseColor("#c2c2c2"));
		}
	}

	/**
	 * Shows one cancel description, coloured by its matching cancel type. When both lists have at
	 * least two entries, guaranteed rooms take index 1 and others index 0; otherwise index 0 is
	 * used. If either list is null or empty the rule is hidden.
	 */
	private void setRoomCancelRule(ViewHolder holder, Room room) {
		List<Integer> cancelType = room.getNewCancelType();
		List<String> cancelDesc = room.getNewCancelDesc();
		if (cancelType != null && cancelType.size() > 0 && cancelDesc != null
				&& cancelDesc.size() > 0) {
			if (cancelType.size() > 1 && cancelDesc.size() > 1) {
				if (room.isVouch()) {
					setCancelRuleTextViewColor(cancelType.get(1),
							holder.hotel_detail_cancel_rule);
					holder.hotel_detail_cancel_rule.setText(cancelDesc.get(1));
				} else {
					setCancelRuleTextViewColor(cancelType.get(0),
							holder.hotel_detail_cancel_rule);
					holder.hotel_detail_cancel_rule.setText(cancelDesc.get(0));
				}
			} else {
				setCancelRuleTextViewColor(cancelType.get(0),
						holder.hotel_detail_cancel_rule);
				holder.hotel_detail_cancel_rule.setText(cancelDesc.get(0));
			}
			holder.hotel_detail_cancel_rule.setVisibility(View.VISIBLE);
			// The container may have been hidden by addProductTagInfo when the room has no tags,
			// so it is shown again here.
			holder.hotel_detail_promotion_and_cancel.setVisibility(View.VISIBLE);
			if (holder.hotel_detail_promotion_and_cancel.getVisibility() == View.VISIBLE)
				holder.hotel_detail_promotion_and_cancel
						.setVisibility(View.VISIBLE);

		} else {
			holder.hotel_detail_cancel_rule.setVisibility(View.GONE);
		}
	}

	/**
	 * Type 0 gets the explain text colour; any other value, or null, stays gray.
	 */
	private void setCancelRuleTextViewColor(Integer cancelType, TextView view) {
		int color = (mContext.getResources().getColor(R.color.gray_low_light));
		if (cancelType != null && cancelType == 0) {
			color = mContext.getResources().getColor(
					R.color.hotel_order_fillin_explain_text_color);
		}
		view.setTextColor(color);
	}

	/**
	 * Gray styling for a sold-out row: the book area is disabled and the payment label and
	 * room-count area are hidden.
	 */
	private void setManfangCommon(ViewHolder holder, Room room) {
		holder.hotel_detail_room_book.setEnabled(false);
		holder.hotel_detail_room_name.setTextColor(mColorGray);
		holder.hotel_detail_supplyname.setTextColor(mColorGray);
		holder.hotel_detail_room_price.setTextColor(mColorGray);
		holder.hotel_detail_yufu_or_danbao.setVisibility(View.GONE);
		holder.hotel_detail_room_returncash.setTextColor(mColorGray);
		holder.hotel_detail_room_lijiancash.setTextColor(mColorGray);
		holder.hotel_detail_room_number_name.setVisibility(View.GONE);
		holder.hotel_detail_room_price_currency.setTextColor(mColorGray);
		// The guarantee label was hidden in setRoomViewData and reappears here in gray only when
		// the room needs one.
		if (room.isNeedVouch()) {
			holder.hotel_detail_danbao.setTextColor(mColorGray);
			holder.hotel_detail_danbao.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The price is drawn as a whole number from getShowRoomPrice. getDayPrices() is dereferenced,
	 * so it must not be null.
	 */
	private void setRoomPrice(ViewHolder holder, Room room) {
		// 房间价格
		int roomPrice = getShowRoomPrice(room);
		holder.hotel_detail_room_price.setText(roomPrice + "");
		// 日均
		if (room.getDayPrices().size() > 1) {
			holder.hotel_detail_room_rijun.setVisibility(View.GONE);
		} else {
			holder.hotel_detail_room_rijun.setVisibility(View.GONE);
		}
	}

	private void setRoomHuajia(ViewHolder holder, Room room) {
		// The currency is fixed to RMB, so the unit is always the yuan sign returned by
		// getPriceUnit.
		String currency = "RMB";
		holder.hotel_detail_room_price_currency.setText(getPriceUnit(currency));
		if (room.isDrawPrice() && room.getPriceInfo() != null) {
			// setFlags replaces the paint flags with exactly anti-alias and strike-through.
			// Example: an original price of 299.5 rounds to 300 and shows as ￥ 300.
			holder.hotel_detail_room_huajia.getPaint().setFlags(
					Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
			holder.hotel_detail_room_huajia.setText(getPriceUnit(currency)
					+ " "
					+ (Math.round(room.getPriceInfo().getOriginalPriceRmb())));
			holder.hotel_detail_room_huajia.setVisibility(View.VISIBLE);

		} else {
			holder.hotel_detail_room_huajia.setText("");
			holder.hotel_detail_room_huajia.setVisibility(View.GONE);
		}
	}

	/**
	 * 房型折扣
	 */
	private void setRoomNDiscount(ViewHolder holder, Room room) {
		// Shown only when a discount rate exists and the room has no discount room tag; the text
		// is the rate plus 折, so 8.5 gives 8.5折. Available and sold-out rooms differ only in the
		// badge background.
		if (!HotelUtils.isEmptyString(room.getnDiscountRate())
				&& null == room.getDiscountRoomTag()) {
			if (room.isRoomAvailable()) {
				holder.hotel_detail_room_price_discount.setTextColor(mResources
						.getColor(R.color.common_white));
				holder.hotel_detail_room_price_discount
						.setBackgroundResource(R.drawable.new_hotel_zhe_light_bg);
			} else {
				holder.hotel_detail_room_price_discount.setTextColor(mResources
						.getColor(R.color.common_white));
				holder.hotel_detail_room_price_discount
						.setBackgroundResource(R.drawable.new_hotel_zhe_gray_bg);
			}
			holder.hotel_detail_room_price_discount.setText(room
					.getnDiscountRate() + "折");
			holder.hotel_detail_room_price_discount.setVisibility(View.VISIBLE);
		} else {
			holder.hotel_detail_room_price_discount.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows at most one big tag: for each id in mBigtagSorted, in priority order, the room's tags
	 * are scanned and the first match fills the tag and returns. Example: tags with ids 0 and 2
	 * show the id 2 tag. With no tags or no match the area stays hidden.
	 */
	private void setRoomBigTagInfo(ViewHolder holder, Room room) {
		holder.hotel_detail_bigtag.setVisibility(View.GONE);

		List<ProductTagInfo> bigTagInfos = room.getProductBigTag();
		if (bigTagInfos == null || bigTagInfos.size() <= 0) {
			return;
		}

		// 按 mBigtagSorted 的优先级显示第一个匹配的大标签
		for (int index = 0; index < maxPromotions; index++) {
			for (ProductTagInfo tagInfo : bigTagInfos) {
				if (tagInfo.getId() == mBigtagSorted[index]) {

					holder.hotel_detail_bigtag.setVisibility(View.VISIBLE);

					// Sold-out rooms use the gray background instead of the one chosen by
					// colorIndex.
					if (room.isRoomAvailable()) {
						holder.hotel_detail_bigtag_name
								.setBackgroundResource(mPromotionBGs[tagInfo
										.getColorIndex()]);
					} else {
						holder.hotel_detail_bigtag_name
								.setBackgroundResource(mDrawBigtagGray);
					}

					holder.hotel_detail_bigtag_name.setText(tagInfo.getName());
					holder.hotel_detail_bigtag_content.setText(tagInfo
							.getDescription());
					return;
				}
			}
		}
	}

	/**
	 * Adds up to three promotion tag views; isALLGray selects gray styling. With no tags the
	 * tag-and-cancel container is hidden, which setRoomCancelRule may undo.
	 */
	private void addProductTagInfo(ViewHolder holder, Room room, boolean isALLGray) {
		List<ProductTagInfo> list = room.getPromotionTags();
		if (list != null && list.size() > 0) {
			holder.hotel_detail_promotion_and_cancel.setVisibility(View.VISIBLE);
			int loopNum = 3;
			if (list.size() <= loopNum) {
				loopNum = list.size();
			}

			int i = 0;
			for (i = 0; i < loopNum; i++) {
				ProductTagInfo tagInfo = list.get(i);
				// getName() is called here before addNewTagView's own checks, so each of the first
				// three tags and its name must be non-null. A name containing both 满 and 减 is
				// shown as the short label 满减.
				if (tagInfo.getName().contains("满")
						&& tagInfo.getName().contains("减")) {
					addNewTagView(tagInfo, holder, "满减", isALLGray);
				} else {
					// 其他优惠标签
					addNewTagView(tagInfo, holder, "", isALLGray);
				}
			}

		} else {
			holder.hotel_detail_promotion_and_cancel.setVisibility(View.GONE);
		}
	}

	/**
	 * Creates one tag label; a non-empty extra replaces the tag name as text, and a tag with a
	 * null or empty name is skipped.
	 */
	private void addNewTagView(ProductTagInfo tag, ViewHolder holder,
			String extra, boolean isAllGray) {
		if (tag == null || StringUtils.isEmpty(tag.getName())) {
			return;
		}
		TextView promotionTv = new TextView(mContext);
		if (!"".equals(extra)) {
			promotionTv.setText(extra);
		} else {
			promotionTv.setText(tag.getName());
		}
		promotionTv.setTextSize(10);
		if (isAllGray) {
			promotionTv.setTextColor(mColorGray);
			promotionTv.setBackgroundResource(mDrawBgGray);
		} else {
			promotionTv.setTextColor(mContext.getResources().getColor(
					mColors[tag.getColorIndex()]));
			// colorIndex 0 takes background 6 instead of entry 0, while the text colour still
			// comes from mColors[0].
			if (tag.getColorIndex() == 0) {
				promotionTv.setBackgroundResource(mPromotionBGs[6]);
			} else {
				promotionTv.setBackgroundResource(mPromotionBGs[tag
						.getColorIndex()]);
			}
		}

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// A 5 px right margin separates adjacent tags; setMargins takes pixels, not dp.
		layoutParams.setMargins(0, 0, 5, 0);
		holder.hotel_detail_promotion_layout.addView(promotionTv,
				layoutParams);
	}

	public static final String PRICESYMBOL_HKD = "HK$";
	public static final String RMB = "￥";

	public static final String CURRENCY_RMB = "RMB";
	public static final String CURRENCY_HKD = "HKD";

	/**
	 * Returns the display unit for the first argument: HKD (exact match) gives the string
	 * resource, RMB in any case gives ￥, any other string comes back unchanged, and no argument
	 * gives ￥. The first argument must be a non-null String, since it is cast and upper-cased.
	 */
	private String getPriceUnit(Object... params) {
		if (params.length > 0) {
			String currency = (String) params[0];
			if (CURRENCY_HKD.equals(currency)) {
				return mContext.getResources().getString(
						R.string.price_symbol_hkd);
			} else if (CURRENCY_RMB.equals(currency.toUpperCase())) {
				return RMB;
			} else {
				return currency;
			}
		}
		return RMB;
	}

	/**
	 * Some fields bind to ids with other names, such as the room name to hotel_room_breakfast and
	 * the book area to hotel_detail_yuding; match the ids, not the field names, when changing the
	 * layout.
	 */
	public void bindViewHolder(ViewHolder viewHolder, View view) {
		viewHolder.hotel_detail_promotion_and_cancel = (LinearLayout) view
				.findViewById(R.id.hotel_detail_promotion_and_cancel);
		viewHolder.hotel_detail_room_pop = (LinearLayout) view
				.findViewById(R.id.hotel_detail_room_pop);
		viewHolder.hotel_detail_bigtag = (LinearLayout) view
				.findViewById(R.id.hotel_cheap_bigtag);
		viewHolder.hotel_detail_room_rijun = (TextView) view
				.findViewById(R.id.hotel_detail_room_rijun);
		viewHolder.hotel_detail_room_name = (TextView) view
				.findViewById(R.id.hotel_room_breakfast);
		viewHolder.hotel_detail_supplyname = (TextView) view
				.findViewById(R.id.hotel_detail_supplyname);
		viewHolder.hotel_detail_cancel_rule = (TextView) view
				.findViewById(R.id.hotel_detail_cancel_rule);
		viewHolder.hotel_detail_room_number_name = (LinearLayout) view
				.findViewById(R.id.hotel_detail_room_number_name);
		viewHolder.hotel_detail_room_price_discount = (TextView) view
				.findViewById(R.id.hotel_detail_room_price_discount);
		viewHolder.hotel_detail_promotion_layout = (LinearLayout) view
				.findViewById(R.id.hotel_detail_promotion_layout);
		viewHolder.hotel_detail_room_price_currency = (TextView) view
				.findViewById(R.id.hotel_detail_room_price_currency);
		viewHolder.hotel_detail_room_huajia = (TextView) view
				.findViewById(R.id.hotel_detail_room_huajia);
		viewHolder.hotel_detail_room_returncash = (TextView) view
				.findViewById(R.id.hotel_detail_room_returncash);
		viewHolder.hotel_detail_room_lijiancash = (TextView) view
				.findViewById(R.id.hotel_detail_room_lijiancash);
		viewHolder.hotel_detail_room_hongbaocash = (TextView) view
				.findViewById(R.id.hotel_detail_room_hongbaocash);
		viewHolder.hotel_detail_room_book = (LinearLayout) view
				.findViewById(R.id.hotel_detail_yuding);
		viewHolder.hotel_detail_ding_or_man = (TextView) view
				.findViewById(R.id.hotel_detail_ding_or_man);
		viewHolder.hotel_detail_yufu_or_danbao = (TextView) view
				.findViewById(R.id.hotel_detail_yufu_or_danbao);
		viewHolder.hotel_detail_danbao = (TextView) view
				.findViewById(R.id.hotel_detail_danbao);
		viewHolder.hotel_detail_room_price = (TextView) view
				.findViewById(R.id.hotel_detail_room_price);

		viewHolder.hotel_detail_bigtag_name = (TextView) view
				.findViewById(R.id.hotel_detail_bigtag_name);
		viewHolder.hotel_detail_bigtag_content = (TextView) view
				.findViewById(R.id.hotel_detail_bigtag_content);
	}

	/**
	 * Uses the coupon-subtracted average price when the detail response allows it, otherwise the
	 * plain RMB average, rounded to the nearest integer. Example: 328.6 becomes 329. The room's
	 * price info must be non-null.
	 */
	private int getShowRoomPrice(Room room) {
		int roomPrice;
		if (mDetailWithoutRoom.isShowSubCouponPrice() && isShowSubCouponPrice) {
			roomPrice = (int) Math.round(room.getPriceInfo()
					.getAveragePriceSubTotal());
		} else {
			roomPrice = (int) Math.round(room.PriceInfo.getAveragePriceRmb());
		}
		return roomPrice;
	}
}
