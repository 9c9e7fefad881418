package com.velralio.hotel.activity;

import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.adapter.HotelRecommendRpOldAdapter;
import com.velralio.hotel.adapter.HotelSpecialRoomGroupAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelMVTTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HotelDetailsActivityOld extends BaseVolleyActivity<IResponse<?>> implements
		IValueSelectorListener, ElongShare.ShareListener {
	List<RoomGroup> hotelSpecialRoomGroups;
	ArrayList<RoomGroupInfo> roomGroupInfos;
	
	private ListView hotel_recommend_rp_list;
	private View newCustomerHeaderView;
	private RoomGroup searchHourRoom;
	private View hotel_search_hour_room;
	private TextView hotel_detail_roomtype_price_tv;
	private boolean isSearchHourRoom;
	private View hotel_detail_search_hour_room_bottom;
	private View new_hotel_detail_room_date_view_bottom;

	private HotelInfoRequestParam m_requestParams;
	private HotelDetailsResponse m_hotelDetailsInfo;
	private HotelOrderSubmitParam m_submitParams;
	private ListView mHotelSpeicalRoomGroupList;
	private HotelSpecialRoomGroupAdapter mSpeicalRoomGroupAdapter;

	private HotelDetailsResponse m_hotelDetailsInfoWithoutRoomGroup;

	private void setHourOrNRoom(List<RoomGroup> roomGroupInfo) {
		// Reset so setSearchHourRoom hides the hour-room row when this pass finds none.
		searchHourRoom = null;
		// isSpecailRoomGroup runs first so the loop below starts at the refreshed position.
		if (m_hotelDetailsInfo.getRoomGroups() != null && isSpecailRoomGroup()) {
			if (hotelSpecialRoomGroups != null) {
				hotelSpecialRoomGroups.clear();
				// The adapter is bound to the cleared list, which the loop then fills before
				// notifyDataSetChanged.
				mSpeicalRoomGroupAdapter = new HotelSpecialRoomGroupAdapter(
						hotelSpecialRoomGroups, HotelDetailsActivityOld.this);
				mHotelSpeicalRoomGroupList.setAdapter(mSpeicalRoomGroupAdapter);
				for (int i = getSpecailRoomGroupStartPosition(); i < roomGroupInfo
						.size(); i++) {
					RoomGroup roomGroup = roomGroupInfo.get(i);
					// Hour rooms are dropped entirely for stays longer than one night.
					if (isMultiDaysHourRoom(roomGroup)) {
						continue;
					} else if (isHourRoom(roomGroup) && isSearchHourRoom
							&& roomGroup.getAvailable()) {
						// If several hour rooms qualify, the last one wins and none of them enters
						// the list.
						searchHourRoom = roomGroup;
					} else {
						hotelSpecialRoomGroups.add(roomGroup);
					}
				}
				if (hotelSpecialRoomGroups.size() > 0) {
					mHotelSpeicalRoomGroupList.setVisibility(View.VISIBLE);
					findViewById(R.id.hotel_special_roomgroup_list_line)
							.setVisibility(View.VISIBLE);
				} else {
					mHotelSpeicalRoomGroupList.setVisibility(View.GONE);
					findViewById(R.id.hotel_special_roomgroup_list_line)
							.setVisibility(View.GONE);
				}
				Log.v("HotelDetailsActivityOld",
						"notifyDataSetChanged ++++++++++++++++++");
				mSpeicalRoomGroupAdapter.notifyDataSetChanged();
				Log.v("HotelDetailsActivityOld",
						"notifyDataSetChanged ------------------");
			}
		} else {
			findViewById(R.id.hotel_special_roomgroup_list_line).setVisibility(
					View.GONE);
			mHotelSpeicalRoomGroupList.setVisibility(View.GONE);
		}
	}

	private boolean isMultiDaysHourRoom(RoomGroup roomGroup) {
		return DateTimeUtils.getIntervalDays(m_requestParams.CheckInDate,
				m_requestParams.CheckOutDate) > 1 && roomGroup.getRoomInfo().getRoomType() == 1;

	}

	private boolean isHourRoom(RoomGroup roomGroup) {
		return roomGroup.getRoomInfo().getRoomType() == 1;
	}

	private void setRecommendRp() {
		// Removed first so repeated calls do not stack the new-customer header.
		hotel_recommend_rp_list.removeHeaderView(newCustomerHeaderView);
		List<Room> rooms = m_hotelDetailsInfo.getRecProducts();
		if (rooms != null && rooms.size() > 0) {
			// Shown here; showNewcustomerUI may hide it again for a new customer when not
			// searching hour rooms.
			hotel_detail_search_hour_room_bottom.setVisibility(View.VISIBLE);
			// Runs before setAdapter because older ListView versions accept headers only before an
			// adapter is set.
			showNewcustomerUI(rooms);
			HotelMVTTools.recordShowEvent("bestrppage");
			hotel_recommend_rp_list.setAdapter(new HotelRecommendRpOldAdapter(
					HotelDetailsActivityOld.this, rooms, roomGroupInfos,
					m_hotelDetailsInfoWithoutRoomGroup, m_submitParams));
			hotel_recommend_rp_list.setVisibility(View.VISIBLE);
			findViewById(R.id.hotel_detail_gray_sp_view).setVisibility(View.GONE);
		} else {
			hotel_recommend_rp_list.setVisibility(View.GONE);
			findViewById(R.id.hotel_detail_gray_sp_view).setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Only the first recommended product decides; callers ensure the list is not empty.
	 */
	private boolean isNewcustomer(List<Room> rooms){
		Room room = rooms.get(0);
		if (room != null && room.getProductRecommendType() ==2) {
			return true;
		}
		return false;
	}

	private void showNewcustomerUI(List<Room> rooms) {
		if (HotelUtils.isEmptyString(rooms) || rooms.size() <=0) {
			return;
		}
		Room room = rooms.get(0);
		if (isNewcustomer(rooms)) {
			newCustomerHeaderView = getLayoutInflater().inflate(
					R.layout.hotel_newcustomer_exclusive, null);
			TextView returnCashTv = (TextView) newCustomerHeaderView
					.findViewById(R.id.hotel_newcustomer_exclusive_text);
			List<String> banndertexts = room.getBannerTexts();
			// The banner needs at least two texts; the second is the amount.
			if (!HotelUtils.isEmptyString(banndertexts) &&banndertexts.size() > 1) {
				String text1 = banndertexts.get(0);
				String text2 = banndertexts.get(1);
				// Adds the currency sign only when missing, so "50" shows as "¥50".
				if (!text2.contains("¥")) {
					text2 = '¥' + text2;
				}
				String str = getResources().getString(
						R.string.hotel_newcustomer_exclusive);
				returnCashTv.setText(Html.fromHtml(String.format(str, text1,
						text2)));
			}
			hotel_recommend_rp_list.addHeaderView(newCustomerHeaderView);
			if (!isSearchHourRoom) {
				hotel_detail_search_hour_room_bottom.setVisibility(View.GONE);
			}
		}

	}

	private void setSearchHourRoom() {
		if (searchHourRoom != null) {
			hotel_search_hour_room.setVisibility(View.VISIBLE);
			hotel_detail_search_hour_room_bottom.setVisibility(View.VISIBLE);
			new_hotel_detail_room_date_view_bottom.setVisibility(View.VISIBLE);
			// Rounded to a whole number, so 128.5 shows as 129.
			hotel_detail_roomtype_price_tv.setText(""
					+ Math.round(searchHourRoom.getMinAveragePriceSubTotal()));
		} else {
			hotel_search_hour_room.setVisibility(View.GONE);
			hotel_detail_search_hour_room_bottom.setVisibility(View.GONE);
		}
	}

	/**
	 * Recounts the special groups in the tail that starts at the current start position and stores
	 * the new count, which moves the start position; callers must call this before
	 * getSpecailRoomGroupStartPosition. Example: 10 groups with count 3 start at 7; if only two of
	 * groups 7 to 9 have roomType > 0, the count becomes 2 and the start moves to 8.
	 */
	private boolean isSpecailRoomGroup() {
		boolean result = false;
		if (m_hotelDetailsInfo.getRoomGroups().size() == 0) {
			result = false;
			return result;
		}

		// A stored count larger than the list would give a negative start index.
		if (m_hotelDetailsInfo.getRoomGroups().size()
				- m_hotelDetailsInfo.getSpecialRoomGroupCount() < 0) {
			result = false;
			return result;
		}

		int specialRoomGroupCount = 0;
		for (int i = getSpecailRoomGroupStartPosition(); i < m_hotelDetailsInfo
				.getRoomGroups().size(); i++) {
			int roomType = m_hotelDetailsInfo.getRoomGroups().get(i)
					.getRoomInfo().getRoomType();
			if (roomType > 0) {
				specialRoomGroupCount++;
			}
		}
		m_hotelDetailsInfo.setSpecialRoomGroupCount(specialRoomGroupCount);

		result = specialRoomGroupCount > 0;

		return result;
	}

	/**
	 * Special room groups occupy the tail of getRoomGroups.
	 */
	private int getSpecailRoomGroupStartPosition() {
		return m_hotelDetailsInfo.getRoomGroups().size()
				- m_hotelDetailsInfo.getSpecialRoomGroupCount();
	}

	private SimpleAdapter getUnsignedHotelRoomListAdapter() {

		// One empty map makes the list show exactly one placeholder row; with null from and to,
		// nothing is bound.
		ArrayList<HashMap<String, Object>> item_data = new ArrayList<HashMap<String, Object>>();
		item_data.add(new HashMap<String, Object>());

		return new SimpleAdapter(this, item_data,
				R.layout.hotel_detail_empty_roomitem, null, null) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					return LayoutInflater.from(HotelDetailsActivityOld.this)
							.inflate(R.layout.hotel_detail_empty_roomitem,
									parent, false);
				} else {
					return convertView;
				}
			}
		};
	}
}
