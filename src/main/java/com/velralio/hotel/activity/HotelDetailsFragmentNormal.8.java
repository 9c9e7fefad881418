package com.velralio.hotel.activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnItemClickListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.adapter.HotelDetailAdapter;
import com.velralio.hotel.adapter.HotelDetailRoomGroupAddRpAdapter;
import com.velralio.hotel.adapter.HotelDetailsFastFilterAdapter;
import com.velralio.hotel.adapter.HotelDetailsRpAdapter;
import com.velralio.hotel.adapter.HotelRecommendRpAdapter;
import com.velralio.hotel.adapter.HotelSpecialRoomGroupAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.entity.FastFilterIns;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelKanJiaVerifyInfo;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.ui.PullToZoomListView;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelMVTTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.utils.MVTTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HotelDetailsFragmentNormal extends
		PluginBaseNetFragment<IResponse<?>> implements IValueSelectorListener, ElongShare.ShareListener,
		HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener, View.OnClickListener {

	private PullToZoomListView m_roomsList;
	private View m_headerView;
	private View m_footerView;

	private TextView txtCheckMoreRoom;

	View rootView;

	private HotelDetailAdapter m_roomsAdapter;

	private HotelDetailsRpAdapter m_roomsRpAdapter;
	private HotelDetailRoomGroupAddRpAdapter adapterRoomGroupAddRp;

	private HotelDetailsResponse m_hotelDetailsInfo;

	private HotelInfoRequestParam m_requestParams;
	private HotelOrderSubmitParam m_submitParams;
	private HotelKanJiaVerifyInfo verifyInfo;
	private List<RoomGroup> hotelDetailsInfoRoomGroups;
	List<RoomGroup> hotelSpecialRoomGroups;
	ArrayList<RoomGroupInfo> roomGroupInfos;
	private RoomGroup searchHourRoom;
	private ListView mHotelSpeicalRoomGroupList;
	private HotelSpecialRoomGroupAdapter mSpeicalRoomGroupAdapter;
	private boolean isSearchHourRoom;
	private ListView hotel_recommend_rp_list;
	private View hotel_detail_search_hour_room_bottom;
	private View new_hotel_detail_room_date_view_bottom;
	private TextView hotel_detail_roomtype_price_tv;
	private View hotel_search_hour_room;
	public boolean isShowSubCouponPrice;
	private List<FastFilterIns> selectedRoomtypeFilterlist;
	private RelativeLayout filterNoResult;
	private RelativeLayout layoutFastFilterConditionBack;
	private LinearLayout layoutCheckMoreRoomBack;
	private DisplayImageOptions optionsDetailsAdapter;
	private int position;
	private boolean isRoomExpand;

	private void fillRoomList() {
		hotelDetailsInfoRoomGroups = m_hotelDetailsInfo.getRoomGroups();

		filterNoResult.setVisibility(View.GONE);// 暂无结果提示语的显示与隐藏。
		if (hotelDetailsInfoRoomGroups.size() == 0) {

			// Unsigned hotels never show the no-result hint; otherwise it appears only when
			// room-type filters are selected.
			if (m_requestParams != null && m_requestParams.IsUnsigned) {
				filterNoResult.setVisibility(View.GONE);
			} else {
				if (selectedRoomtypeFilterlist.size() > 0) {
					filterNoResult.setVisibility(View.VISIBLE);
					showSelectedFilterTag();
				} else {
					filterNoResult.setVisibility(View.GONE);// 暂无结果提示语的显示与隐藏。
				}
			}
			rootView.findViewById(R.id.hotel_special_roomgroup_list_line_top)
					.setVisibility(View.GONE);
		}
		else if (layoutFastFilterConditionBack.getVisibility() == View.GONE) {
			rootView.findViewById(R.id.hotel_special_roomgroup_list_line_top)
					.setVisibility(View.VISIBLE);
		}

		// Cleared here before the adapters for this load are created.
		m_hotelDetailsInfo.hasCoupon = false;

		if (null != m_roomsList) {

			if (null != layoutCheckMoreRoomBack) {
				layoutCheckMoreRoomBack.setVisibility(View.GONE);
			}

			if (null != m_requestParams && m_requestParams.IsUnsigned)
			{
				rootView.findViewById(R.id.hotel_detail_unsigned_layout)
						.setVisibility(View.GONE);
				Button hotel_unsigned_phone = (Button) m_footerView
						.findViewById(R.id.hotel_unsigned_phone);
				if (HotelUtils.isEmptyString(m_hotelDetailsInfo.getPhone()))
					hotel_unsigned_phone.setVisibility(View.GONE);
				else {
					hotel_unsigned_phone.setVisibility(View.VISIBLE);
					// This class implements View.OnClickListener, so the wrapped listener branch
					// is the one taken.
					if (this instanceof View.OnClickListener) {
						hotel_unsigned_phone
								.setOnClickListener(new OnClickListenerAgent(
										(View.OnClickListener) this,
										"com.velralio.android.hotel"));
					} else {
						hotel_unsigned_phone.setOnClickListener(this);
					}
				}
				m_roomsList.setAdapter(getUnsignedHotelRoomListAdapter());
			} else {

				List<RoomGroup> roomGroups = m_hotelDetailsInfo.getRoomGroups();

				if (m_hotelDetailsInfo.isExistPreProducts()) {
					// 记录埋点事件,区分快单流程
					InfoEvent infoEvent = new InfoEvent();
					JSONObject obj = new JSONObject();
					// 2 marks the quick-order flow; the normal flow below records 1.
					obj.put("transformers", 2);
					infoEvent.put("etinf", obj);
					MVTTools.recordInfoEvent("hotelDetailPage",
							"hoteldetailpageshow", infoEvent);

					// 快单RP流程
					List<Room> preProducts = m_hotelDetailsInfo
							.getPreProducts();

					// roomGroupInfos must be filled before the adapter and the background task
					// below take it.
					setRoomGroupInfos(roomGroups,
							m_hotelDetailsInfo.getEmptyRoomInfo());

					if (null != preProducts && preProducts.size() > 0) {
						// The adapter starts with an empty room list and the loading view is shown
						// while RoomGroudInfoToRpRoom runs on its own thread with preProducts and
						// roomGroupInfos.
						m_roomsRpAdapter = new HotelDetailsRpAdapter(
								(BaseVolleyActivity) getActivity(),
								new ArrayList<Room>(), roomGroupInfos,
								m_hotelDetailsInfo, m_submitParams, verifyInfo);

						m_roomsList.setAdapter(m_roomsRpAdapter);
						m_headerView.findViewById(
								R.id.hotel_details_rproom_loading)
								.setVisibility(View.VISIBLE);
						Runnable rpRoom = new RoomGroudInfoToRpRoom(
								preProducts, roomGroupInfos);
						new Thread(rpRoom).start();
					}

					// 快单RoomGroup流程
					else if (adapterRoomGroupAddRp == null) {

						adapterRoomGroupAddRp = new HotelDetailRoomGroupAddRpAdapter(
								(BaseVolleyActivity) getActivity(),
								m_hotelDetailsInfo, m_submitParams,
								optionsDetailsAdapter);

						m_roomsList.setAdapter(adapterRoomGroupAddRp);
					} else {
						adapterRoomGroupAddRp
								.updateRoomGroup(m_hotelDetailsInfo
										.getPreProductsGroupByRoom());
						if (m_roomsList.getAdapter() != adapterRoomGroupAddRp) {
							m_roomsList.setAdapter(adapterRoomGroupAddRp);
						}
					}
				}

				else {

					if (m_hotelDetailsInfo.isIdentifySign()) {
						isRoomExpand = false;
						layoutCheckMoreRoomBack.setVisibility(View.VISIBLE);

						int size = 0;

						// Size stays 0 when the special count is at least the group count, so the
						// loop never reads past the non-special part.
						if (m_hotelDetailsInfo.getRoomGroups() != null
								&& m_hotelDetailsInfo.getRoomGroups().size()
										- m_hotelDetailsInfo
												.getSpecialRoomGroupCount() > 0) {
							size = m_hotelDetailsInfo.getRoomGroups().size()
									- m_hotelDetailsInfo
											.getSpecialRoomGroupCount();
						}
						int typeCount = 0;

						for (int i = 0; i < size; i++) {
							if (m_hotelDetailsInfo.getRoomGroups().get(i)
									.isRoomTypeVisible()) {
								typeCount++;
							}
						}

						// typeCount becomes the number of hidden non-special groups; for example 8
						// groups, 2 special and 4 visible gives "展开剩余2个房型".
						typeCount = m_hotelDetailsInfo.getRoomGroups().size()
								- m_hotelDetailsInfo.getSpecialRoomGroupCount()
								- typeCount;

						txtCheckMoreRoom.setText("展开剩余" + typeCount + "个房型");
						// With nothing hidden, the list starts expanded and the expand button
						// stays hidden.
						if (typeCount <= 0) {
							isRoomExpand = true;
							layoutCheckMoreRoomBack.setVisibility(View.GONE);
						}
					} else
					{
						isRoomExpand = true;
						layoutCheckMoreRoomBack.setVisibility(View.GONE);
					}
					m_roomsAdapter = new HotelDetailAdapter(
							(BaseVolleyActivity) getActivity(),
							m_hotelDetailsInfo, m_submitParams,
							optionsDetailsAdapter);
					m_roomsAdapter
							.setIsShowSubCouponPrice(this.isShowSubCouponPrice);
					m_roomsAdapter.setIsRoomExpand(isRoomExpand);
					m_roomsList.setAdapter(m_roomsAdapter);

					// 保存房型信息
					setRoomGroupInfos(roomGroups,
							m_hotelDetailsInfo.getEmptyRoomInfo());

					// 记录埋点事件
					InfoEvent infoEvent = new InfoEvent();
					JSONObject obj = new JSONObject();
					obj.put("transformers", 1);
					infoEvent.put("etinf", obj);
					MVTTools.recordInfoEvent("hotelDetailPage",
							"hoteldetailpageshow", infoEvent);

				}

				// 设置钟点房或多日包房信息
				this.setHourOrNRoom(roomGroups);

				// 设置按时房信息
				if (isSearchHourRoom) {
					// Must run after setHourOrNRoom, which decides searchHourRoom.
					setSearchHourRoom();
				}

				// Runs after setSearchHourRoom, so when recommendations show they hide the
				// hour-room bottom view set just before.
				setRecommendRp();

				if (m_roomsAdapter != null) {
					m_roomsAdapter.notifyDataSetChanged();
				}
			}
			AdapterView.OnItemClickListener o = new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Clicks with id -1 are skipped, and no click is handled while pre-products
					// exist, since those flows use their own adapters.
					if (!isWindowLocked() && id != -1 && !m_hotelDetailsInfo.isExistPreProducts())
					{
						int headerViewsCount = ((PullToZoomListView) rootView
								.findViewById(R.id.hotel_detail_rooms))
								.getHeaderViewsCount();
						int realPostion;
						// ListView positions include header views, so they are subtracted to get
						// the index passed to gotoBookActivity.
						if (headerViewsCount > 0) {
							realPostion = position - headerViewsCount;
						} else {
							realPostion = position;
						}

						gotoBookActivity(realPostion);
					}
				}

			};
			// The check always holds, so the list always gets the wrapped listener.
			if (o instanceof AdapterView.OnItemClickListener) {
				m_roomsList
						.setOnItemClickListener(new OnItemClickListenerAgent(o,
								"com.velralio.android.hotel"));
			} else {
				m_roomsList.setOnItemClickListener(o);
			}
			if (null != m_roomsList) {
				m_roomsList.setEnabled(true); // 显示房型列表的时候才设置
			}
		}
	}

	/**
	 * 填充房型信息,添加到 roomGroupInfos
	 */
	private void setRoomGroupInfos(List<RoomGroup> roomGroups,
			List<RoomGroupInfo> emptyGroupInfos) {
		// Nothing is filled when roomGroupInfos is null; the list is cleared on each call so
		// repeated loads do not pile up entries.
		if (roomGroupInfos != null) {
			roomGroupInfos.clear();

			List<RoomGroupInfo> specialRoomInfo = new ArrayList<RoomGroupInfo>();
			int specialCount = m_hotelDetailsInfo.getSpecialRoomGroupCount();

			if (roomGroups != null && roomGroups.size() > 0) {
				int size = roomGroups.size();
				for (int i = 0; i < size; i++) {
					roomGroupInfos.add(roomGroups.get(i).getRoomInfo());
					// The last specialCount groups are also collected as special, so empty-room
					// entries sharing their MroomId are not added twice.
					if (i >= size - specialCount) {
						specialRoomInfo.add(roomGroups.get(i).getRoomInfo());
					}
				}
			}

			// 填充非满房房型
			if (emptyGroupInfos != null && emptyGroupInfos.size() > 0) {
				for (int i = 0; i < emptyGroupInfos.size(); i++) {
					boolean isNeed = true;
					RoomGroupInfo info = emptyGroupInfos.get(i);
					if (info == null) {
						continue;
					}
					for (int j = 0; j < specialRoomInfo.size(); j++) {
						if (info.getMroomId().equals(
								specialRoomInfo.get(j).getMroomId())) {
							isNeed = false;
							break;
						}
					}
					if (isNeed) {
						roomGroupInfos.add(info);
					}
				}
			}
		}
	}

	private void setHourOrNRoom(List<RoomGroup> roomGroups) {
		searchHourRoom = null;// 先清空定时房，以便刷新。
		// isSpecailRoomGroup runs first and rewrites the special count, so the loop below starts
		// from the updated position; swapping the two checks would use a stale count.
		if (m_hotelDetailsInfo.getRoomGroups() != null && isSpecailRoomGroup()) {
			// 从原始房间列表中筛选出独立房间类型（例如多日包房、钟点房等特殊房间）

			if (hotelSpecialRoomGroups != null) {
				hotelSpecialRoomGroups.clear();
				// 清理原有数据
				mSpeicalRoomGroupAdapter = new HotelSpecialRoomGroupAdapter(hotelSpecialRoomGroups, getActivity());
				mHotelSpeicalRoomGroupList.setAdapter(mSpeicalRoomGroupAdapter);

				for (int i = getSpecailRoomGroupStartPosition(); i < roomGroups.size(); i++) {
					RoomGroup roomGroup = roomGroups.get(i);
					// Multi-day hour rooms are left out of both the special list and
					// searchHourRoom.
					if (!isMultiDaysHourRoom(roomGroup)) {
						// While searching hour rooms, an available hour room is taken out of the
						// special list; if several match, the last one is kept.
						if (isHourRoom(roomGroup) && isSearchHourRoom && roomGroup.getAvailable()) {
							searchHourRoom = roomGroup;
						} else {
							hotelSpecialRoomGroups.add(roomGroup);
						}
					}
				}
				if (hotelSpecialRoomGroups.size() > 0) {
					mHotelSpeicalRoomGroupList.setVisibility(View.VISIBLE);
					// 独立房间分隔线
					rootView.findViewById(R.id.hotel_special_roomgroup_list_line)
							.setVisibility(View.VISIBLE);
				}
				else {
					mHotelSpeicalRoomGroupList.setVisibility(View.GONE);
					// 独立房间分隔线
					rootView.findViewById(R.id.hotel_special_roomgroup_list_line)
							.setVisibility(View.GONE);
				}

				mSpeicalRoomGroupAdapter.notifyDataSetChanged();
			}
		}
		else {
			// 独立房间分隔线
			rootView.findViewById(R.id.hotel_special_roomgroup_list_line)
					.setVisibility(View.GONE);
			mHotelSpeicalRoomGroupList.setVisibility(View.GONE);
		}
	}

	/**
	 * 多日钟点房
	 * */
	private boolean isMultiDaysHourRoom(RoomGroup roomGroup) {
		// Counts as multi-day only when the stay spans more than one day and the room type is 1,
		// so a one-night hour room never matches here.
		return DateTimeUtils.getIntervalDays(m_requestParams.CheckInDate, m_requestParams.CheckOutDate) > 1 && roomGroup.getRoomInfo().getRoomType() == 1;
	}

	private boolean isHourRoom(RoomGroup roomGroup) {
		return roomGroup.getRoomInfo().getRoomType() == 1;
	}

	/**
	 * 设置推荐房型，如果isShowRecommendRp 为true 则显示推荐房型列表，false则不显示。
	 * 
	 * */

	private boolean isShowRecommendRp;

	private void setRecommendRp() {
		List<Room> recProducts = m_hotelDetailsInfo.getRecProducts();
		if (recProducts != null && recProducts.size() > 0 && isShowRecommendRp) {
			// Showing recommended rates hides the hour-room bottom view and the date bottom line.
			hotel_detail_search_hour_room_bottom.setVisibility(View.GONE);

			HotelMVTTools.recordShowEvent("bestrppage");

			hotel_recommend_rp_list.setAdapter(new HotelRecommendRpAdapter((BaseVolleyActivity) getActivity(),
							recProducts, roomGroupInfos,m_hotelDetailsInfo, m_submitParams, verifyInfo));
			hotel_recommend_rp_list.setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.hotel_details_date_bottom_line1).setVisibility(View.GONE);
		}
		else {
			hotel_recommend_rp_list.setVisibility(View.GONE);
			rootView.findViewById(R.id.hotel_details_date_bottom_line1).setVisibility(View.VISIBLE);

		}
	}

	/**
	 * 首个房型是否为新用户特价房型
	 * @param rooms
	 * @return
	 */
	private boolean isNewcustomer(List<Room> rooms) {
		// Expects a non-empty list; only the first room is checked, and type 2 counts as the
		// new-customer offer.
		Room room = rooms.get(0);
		if(room != null && room.getProductRecommendType() == 2){
			return true;
		}
		return false;
	}

	private void setSearchHourRoom() {
		if (searchHourRoom != null) {
			hotel_search_hour_room.setVisibility(View.VISIBLE);
			hotel_detail_search_hour_room_bottom.setVisibility(View.VISIBLE);
			new_hotel_detail_room_date_view_bottom.setVisibility(View.VISIBLE);

			// The price is rounded to a whole number before display.
			hotel_detail_roomtype_price_tv.setText(""
					+ Math.round(searchHourRoom.getMinAveragePriceSubTotal()));

		} else {
			hotel_search_hour_room.setVisibility(View.GONE);
			hotel_detail_search_hour_room_bottom.setVisibility(View.GONE);

		}
	}

	/**
	 * 是否存在钟点房或多日包房
	 */
	private boolean isSpecailRoomGroup() {
		int tmpCount = 0;
		if (m_hotelDetailsInfo.getRoomGroups().size() != 0
				&& m_hotelDetailsInfo.getRoomGroups().size()
						- m_hotelDetailsInfo.getSpecialRoomGroupCount() >= 0) {
			// The start position still uses the old special count, so only groups in the current
			// tail are recounted, and the new count is written back for later callers.
			for (int i = getSpecailRoomGroupStartPosition(); i < m_hotelDetailsInfo
					.getRoomGroups().size(); i++) {
				int roomtype = m_hotelDetailsInfo.getRoomGroups().get(i)
						.getRoomInfo().getRoomType();
				// 多日包房或钟点房
				if (roomtype > 0) {
					tmpCount++;
				}
			}
			m_hotelDetailsInfo.setSpecialRoomGroupCount(tmpCount);
			if (tmpCount > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 计算特殊房型在房间列表中的起始位置，特殊房型位于列表末尾。
	 */
	private int getSpecailRoomGroupStartPosition() {
		// Special groups sit at the end of the list; for example 10 groups with 3 special gives a
		// start position of 7.
		return m_hotelDetailsInfo.getRoomGroups().size()
				- m_hotelDetailsInfo.getSpecialRoomGroupCount();
	}

	/**
	 * 获得 酒店没有房间 的列表适配器
	 */
	private android.widget.SimpleAdapter getUnsignedHotelRoomListAdapter() {
		ArrayList<HashMap<String, Object>> roomsData;
		roomsData = new ArrayList<HashMap<String, Object>>();

		// A single empty map gives exactly one row.
		HashMap<String, Object> tmp = new HashMap<String, Object>();
		roomsData.add(tmp);

		return new android.widget.SimpleAdapter(
				(BaseVolleyActivity) getActivity(), roomsData,
				R.layout.hotel_detail_empty_roomitem, null, null) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// From and to mappings are null, so getView inflates the empty-room layout itself
				// and reuses convertView when given.
				if (null == convertView) {
					convertView = LayoutInflater.from(getActivity()).inflate(
							R.layout.hotel_detail_empty_roomitem, parent,
							false);
				}

				return convertView;
			}

		};
	}

}
