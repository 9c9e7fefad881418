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
import com.velralio.hotel.ui.PullToZoomListViewNormal;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelMVTTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.utils.MVTTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Room list part of the high-star hotel detail page. Shows regular, special (hour and similar) and
 * recommended room groups from HotelDetailsResponse, or a single placeholder row for unsigned
 * hotels.
 */
public class HotelDetailsFragmentHighStar extends PluginBaseNetFragment<IResponse<?>> implements IValueSelectorListener,
        ElongShare.ShareListener, HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener,
        View.OnClickListener {

	 private DisplayImageOptions optionsDetailsAdapter;
	View rootView;
    private HotelInfoRequestParam m_requestParams;
    private HotelDetailsResponse m_hotelDetailsInfo;
    private HotelOrderSubmitParam m_submitParams;
    private HotelKanJiaVerifyInfo verifyInfo;
    private PullToZoomListViewNormal m_roomsList;
    private List<RoomGroup> hotelDetailsInfoRoomGroups;

    private HotelDetailsRpAdapter m_roomsRpAdapter;
    private HotelDetailAdapter m_roomsAdapter;
    private HotelDetailRoomGroupAddRpAdapter adapterRoomGroupAddRp;

    private TextView txtCheckMoreRoom;
    private View m_headerView;
    private View m_footerView;
    private ListView mHotelSpeicalRoomGroupList;
    private HotelSpecialRoomGroupAdapter mSpeicalRoomGroupAdapter;
    List<RoomGroup> hotelSpecialRoomGroups;
    private boolean isSearchHourRoom;
    private RoomGroup searchHourRoom;
    ArrayList<RoomGroupInfo> roomGroupInfos;

    private View hotel_search_hour_room, hotel_detail_search_hour_room_bottom;
    private TextView hotel_detail_roomtype_price_tv;
    private ListView hotel_recommend_rp_list;
    private boolean isShowRecommendRp;
    private LinearLayout layoutCheckMoreRoomBack;
    private RelativeLayout layoutFastFilterConditionBack;
    private boolean isRoomExpand;
    public boolean isShowSubCouponPrice;

    private View new_hotel_detail_room_date_view_bottom;

    /**
     * 填充房型列表数据
     */
    private void fillRoomList() {

        hotelDetailsInfoRoomGroups = this.m_hotelDetailsInfo.getRoomGroups();

        filterNoResult.setVisibility(View.GONE);
        // The no-result hint appears only for a signed hotel with no room groups while room-type
        // filters are selected.
        if (hotelDetailsInfoRoomGroups.size() == 0) {
            if (m_requestParams != null && m_requestParams.IsUnsigned) {
                filterNoResult.setVisibility(View.GONE);
            } else if (selectedRoomtypeFilterlist.size() > 0) {
                filterNoResult.setVisibility(View.VISIBLE);
                showSelectedFilterTag();
            } else {
                filterNoResult.setVisibility(View.GONE);
            }
            rootView.findViewById(R.id.hotel_special_roomgroup_list_line_top).setVisibility(
                    View.GONE);
        } else if (layoutFastFilterConditionBack.getVisibility() == View.GONE) {
            rootView.findViewById(R.id.hotel_special_roomgroup_list_line_top).setVisibility(
                    View.VISIBLE);
        }
        // Reset before the adapters are rebuilt from the new details.
        m_hotelDetailsInfo.hasCoupon = false;
        if (null != m_roomsList) {
            if (null != layoutCheckMoreRoomBack) {
                layoutCheckMoreRoomBack.setVisibility(View.GONE);
            }
            if (null != m_requestParams && m_requestParams.IsUnsigned) {
                rootView.findViewById(R.id.hotel_detail_unsigned_layout).setVisibility(View.GONE);
                Button hotel_unsigned_phone = (Button) m_footerView
                        .findViewById(R.id.hotel_unsigned_phone);
                //酒店不存在联系电话则隐藏订房电话按钮
                if (HotelUtils.isEmptyString(m_hotelDetailsInfo.getPhone())) {
                    hotel_unsigned_phone.setVisibility(View.GONE);
                } else {
                    hotel_unsigned_phone.setVisibility(View.VISIBLE);
                    // The class implements View.OnClickListener, so this branch always runs and
                    // the click goes through OnClickListenerAgent.
                    if (this instanceof View.OnClickListener) {
                        hotel_unsigned_phone.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
                    } else {
                        hotel_unsigned_phone.setOnClickListener(this);
                    }
                }
                m_roomsList.setAdapter(getUnsignedHotelRoomListAdapter());
            }
            else {
                List<RoomGroup> roomGroups = m_hotelDetailsInfo.getRoomGroups();
                if (m_hotelDetailsInfo.isExistPreProducts()) {
                    InfoEvent infoEvent = new InfoEvent();
                    JSONObject object = new JSONObject();
                    // Tags the page-show event with 2 for the pre-product layout and 1 for the
                    // regular room-group layout below.
                    object.put("transformers", 2);
                    infoEvent.put("etinf", object);
                    MVTTools.recordInfoEvent("hotelDetailPage", "hoteldetailpageshow", infoEvent);
                    List<Room> preProducts = m_hotelDetailsInfo.getPreProducts();
                    // Must run before the thread starts, because RoomGroudInfoToRpRoom receives
                    // roomGroupInfos and reads it while merging.
                    setRoomGroupInfos(roomGroups, m_hotelDetailsInfo.getEmptyRoomInfo());
                    if (null != preProducts && preProducts.size() > 0) {

                        //preProduct房间合并RP
                        m_roomsRpAdapter = new HotelDetailsRpAdapter((BaseVolleyActivity) getActivity(),
                                new ArrayList<Room>(), roomGroupInfos,
                                m_hotelDetailsInfo, m_submitParams, verifyInfo);
                        m_roomsList.setAdapter(m_roomsRpAdapter);

                        m_headerView.findViewById(R.id.hotel_details_rproom_loading).setVisibility(View.VISIBLE);
                        RoomGroudInfoToRpRoom rpRoom = new RoomGroudInfoToRpRoom(preProducts, roomGroupInfos);
                        new Thread(rpRoom).start();
                    } else {
                        if (null == adapterRoomGroupAddRp) {
                            adapterRoomGroupAddRp =
                                    new HotelDetailRoomGroupAddRpAdapter((BaseVolleyActivity) getActivity(),
                                            m_hotelDetailsInfo, m_submitParams, optionsDetailsAdapter);
                            m_roomsList.setAdapter(adapterRoomGroupAddRp);
                        } else {
                            adapterRoomGroupAddRp.updateRoomGroup(m_hotelDetailsInfo.getPreProductsGroupByRoom());
                            // Only reattaches when another adapter is current, since
                            // ListView.setAdapter resets the list's state.
                            if (m_roomsList.getAdapter() != adapterRoomGroupAddRp) {
                                m_roomsList.setAdapter(adapterRoomGroupAddRp);
                            }
                        }
                    }
                } else {
                    //标记为不展开状态，显示更多房间的按钮
                    if (m_hotelDetailsInfo.isIdentifySign()) {
                        isRoomExpand = false;
                        layoutCheckMoreRoomBack.setVisibility(View.VISIBLE);
                        int size = 0;

                        // Stays 0 when the special count covers all groups, so the loop below
                        // never indexes past the regular part.
                        if (m_hotelDetailsInfo.getRoomGroups() != null && m_hotelDetailsInfo.getRoomGroups().size() - m_hotelDetailsInfo.getSpecialRoomGroupCount() > 0) {
                            size = m_hotelDetailsInfo.getRoomGroups().size() - m_hotelDetailsInfo.getSpecialRoomGroupCount();
                        }
                        int count = 0;
                        for (int i = 0; i < size; i++) {
                            if (((RoomGroup) m_hotelDetailsInfo.getRoomGroups().get(i)).isRoomTypeVisible()) {
                                count++;

                            }
                        }
                        // Counts the regular groups that are hidden until the list is expanded.
                        // For example, 8 groups with 2 special and 4 visible among the first 6
                        // gives "展开剩余2个房型". At zero or below, the button is hidden and the list is
                        // treated as expanded.
                        int countRoom = m_hotelDetailsInfo.getRoomGroups().size() - m_hotelDetailsInfo.getSpecialRoomGroupCount() - count;
                        txtCheckMoreRoom.setText("展开剩余" + countRoom + "个房型");
                        if (countRoom <= 0) {
                            isRoomExpand = true;
                            layoutCheckMoreRoomBack.setVisibility(View.GONE);
                        }

                    } else {
                        isRoomExpand = true;
                        layoutCheckMoreRoomBack.setVisibility(View.GONE);
                    }
                    m_roomsAdapter = new HotelDetailAdapter((BaseVolleyActivity) getActivity(),
                            m_hotelDetailsInfo, m_submitParams, optionsDetailsAdapter);
                    //间夜房返显特惠折抵价格
                    m_roomsAdapter.setIsShowSubCouponPrice(isShowSubCouponPrice);
                    m_roomsAdapter.setIsRoomExpand(isRoomExpand);
                    m_roomsList.setAdapter(m_roomsAdapter);
                    setRoomGroupInfos(roomGroups, m_hotelDetailsInfo.getEmptyRoomInfo());

                    InfoEvent infoEvent = new InfoEvent();
                    JSONObject object = new JSONObject();
                    object.put("transformers", 1);
                    infoEvent.put("etinf", object);
                    MVTTools.recordInfoEvent("hotelDetailPage", "hoteldetailpageshow", infoEvent);
                }

                setHourOrNRoom(roomGroups);

                if (isSearchHourRoom)
                    setSearchHourRoom();

                // Runs after setSearchHourRoom because showing recommended products hides the
                // hour-room bottom view that setSearchHourRoom may have just made visible.
                setRecommendRp();
                if (m_roomsAdapter != null) {
                    m_roomsAdapter.notifyDataSetChanged();
                }
            }

            AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Repeated taps are dropped while the window is locked.
                    if (isWindowLocked()) return;
                    // ListView reports id -1 for header and footer rows, so those clicks are
                    // ignored.
                    if (id == -1)
                        return;
                    // In pre-product mode the click is not handled here. Otherwise the header
                    // count is removed so that position indexes the adapter's own rows.
                    if (!m_hotelDetailsInfo.isExistPreProducts()) {
                        int start = m_roomsList.getHeaderViewsCount();
                        if (start > 0) {
                            position = position - start;
                        }
                        gotoBookActivity(position);
                    }
                }
            };
            m_roomsList.setOnItemClickListener(new OnItemClickListenerAgent(itemClickListener, "com.velralio.android.hotel"));
            if (m_roomsList != null) {
                m_roomsList.setEnabled(true);
            }
        }
    }

    private void setRoomGroupInfos(List<RoomGroup> roomGroups, List<RoomGroupInfo> emptyRoomInfo) {
        // Refills in place only when the list already exists. Adapters built earlier with
        // roomGroupInfos keep the same instance.
        if (roomGroupInfos != null) {

            roomGroupInfos.clear();

            List<RoomGroupInfo> specialRoomInfo = new ArrayList<>();
            int specialCount = m_hotelDetailsInfo.getSpecialRoomGroupCount();
            if (roomGroups != null && roomGroups.size() > 0) {
                int size = roomGroups.size();
                for (int i = 0; i < size; i++) {
                    roomGroupInfos.add(roomGroups.get(i).getRoomInfo());
                    // Only room infos from the special tail are collected here. Empty-room entries
                    // are checked for duplicates against these alone, not against the regular
                    // groups.
                    if (i >= (size - specialCount)) {
                        specialRoomInfo.add(roomGroups.get(i).getRoomInfo());
                    }
                }
            }
            if (emptyRoomInfo != null && emptyRoomInfo.size() > 0) {
                for (int i = 0; i < emptyRoomInfo.size(); i++) {
                    RoomGroupInfo emptyRoom = emptyRoomInfo.get(i);
                    // Null entries in the empty-room list are skipped instead of added.
                    if (emptyRoom == null) {
                        continue;
                    }
                    boolean isNeed = true;
                    for (int j = 0; j < specialRoomInfo.size(); j++) {
                        if (emptyRoom.getMroomId().equals(specialRoomInfo.get(j).getMroomId())) {
                            isNeed = false;
                            break;
                        }
                    }
                    if (isNeed) {
                        roomGroupInfos.add(emptyRoom);
                    }
                }
            }
        }
    }

    private void setHourOrNRoom(List<RoomGroup> roomGroups) {
        // Cleared on every fill so an hour room from earlier data is not shown again.
        searchHourRoom = null;
        if (m_hotelDetailsInfo.getRoomGroups() != null && isSpecailRoomGroup()) {
            if (hotelSpecialRoomGroups != null) {
                hotelSpecialRoomGroups.clear();
                // A new adapter is built over the same list that was just cleared, and
                // notifyDataSetChanged below shows the refilled entries.
                mSpeicalRoomGroupAdapter = new HotelSpecialRoomGroupAdapter(
                        hotelSpecialRoomGroups, getActivity());
                mHotelSpeicalRoomGroupList.setAdapter(mSpeicalRoomGroupAdapter);
                RoomGroup roomGroup;
                for (int i = getSpecailRoomGroupStartPosition(); i < roomGroups.size(); i++) {
                    roomGroup = roomGroups.get(i);
                    // When the stay spans more than one day, hour rooms are dropped entirely.
                    if (isMultiDaysHourRoom(roomGroup)) {
                        continue;
                    }
                    // While searching hour rooms, an available hour room is taken out of the
                    // special list and shown separately. If several match, the last one wins.
                    if (isHourRoom(roomGroup) && isSearchHourRoom && roomGroup.getAvailable())
                        searchHourRoom = roomGroup;
                    else
                        hotelSpecialRoomGroups.add(roomGroup);
                }
                if (hotelSpecialRoomGroups.size() > 0) {
                    mHotelSpeicalRoomGroupList.setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.hotel_special_roomgroup_list_line).setVisibility(
                            View.VISIBLE);
                } else {
                    mHotelSpeicalRoomGroupList.setVisibility(View.GONE);
                    rootView.findViewById(R.id.hotel_special_roomgroup_list_line).setVisibility(
                            View.GONE);
                }
                mSpeicalRoomGroupAdapter.notifyDataSetChanged();
            }
        } else {
            rootView.findViewById(R.id.hotel_special_roomgroup_list_line).setVisibility(View.GONE);
            mHotelSpeicalRoomGroupList.setVisibility(View.GONE);
        }
    }

    private boolean isMultiDaysHourRoom(RoomGroup roomGroup) {
        // True only for stays longer than one day and room type 1.
        return DateTimeUtils.getIntervalDays(m_requestParams.CheckInDate,
                m_requestParams.CheckOutDate) > 1
                && roomGroup.getRoomInfo().getRoomType() == 1;
    }

    private boolean isHourRoom(RoomGroup roomGroup) {
        return roomGroup.getRoomInfo().getRoomType() == 1;
    }

    private RelativeLayout filterNoResult;

    private void setRecommendRp() {
        List<Room> recProducts = m_hotelDetailsInfo.getRecProducts();
        // Shown only when the flag is set and the response has at least one recommended product.
        if (recProducts != null && recProducts.size() > 0 && isShowRecommendRp) {
            hotel_detail_search_hour_room_bottom.setVisibility(View.GONE);
            HotelMVTTools.recordShowEvent("bestrppage");
            hotel_recommend_rp_list.setAdapter(new HotelRecommendRpAdapter((BaseVolleyActivity) getActivity(), recProducts,
                    roomGroupInfos, m_hotelDetailsInfo, m_submitParams, verifyInfo));
            hotel_recommend_rp_list.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.hotel_details_date_bottom_line1).setVisibility(View.GONE);
        } else {
            hotel_recommend_rp_list.setVisibility(View.GONE);
            rootView.findViewById(R.id.hotel_details_date_bottom_line1).setVisibility(View.VISIBLE);
        }
    }

    //是否是新用户
    private boolean isNewcustomer(List<Room> preProducts) {
        // Requires a non-empty list. Only the first product decides, and recommend type 2 counts
        // as a new customer.
        Room room = preProducts.get(0);
        if (room != null && room.getProductRecommendType() == 2) {
            return true;
        }
        return false;
    }

    /**
     * 包时段房显示
     */
    private void setSearchHourRoom() {
        if (searchHourRoom != null) {
            hotel_search_hour_room.setVisibility(View.VISIBLE);
            hotel_detail_search_hour_room_bottom.setVisibility(View.VISIBLE);
            new_hotel_detail_room_date_view_bottom.setVisibility(View.VISIBLE);
            // Rounded to the nearest whole amount, for example 128.5 becomes 129.
            hotel_detail_roomtype_price_tv.setText("" + Math.round(searchHourRoom.getMinAveragePriceSubTotal()));
        } else {
            hotel_search_hour_room.setVisibility(View.GONE);
            hotel_detail_search_hour_room_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * @return 是否存在特殊房型
     */
    private boolean isSpecailRoomGroup() {
        boolean hasSpecail = false;
        int count = 0;
        // The second test keeps the start index from going negative when the stored special count
        // exceeds the number of groups.
        if (m_hotelDetailsInfo.getRoomGroups().size() != 0 && m_hotelDetailsInfo.getRoomGroups().size() - m_hotelDetailsInfo.getSpecialRoomGroupCount() >= 0) {
            for (int i = getSpecailRoomGroupStartPosition(); i < m_hotelDetailsInfo.getRoomGroups().size(); i++) {
                int type = ((RoomGroup) m_hotelDetailsInfo.getRoomGroups().get(i)).getRoomInfo().getRoomType();
                if (type > 0) {
                    count++;
                }
            }
            // Recounts the special groups as the tail entries with room type above 0 and writes
            // that count back. Every later getSpecailRoomGroupStartPosition() call then uses the
            // new count. For example, 10 groups with a stored count of 3 but only 2 typed entries
            // in the tail gives 2, so the start moves from 7 to 8.
            m_hotelDetailsInfo.setSpecialRoomGroupCount(count);
            if (count > 0) {
                hasSpecail = true;
            }
        }
        return hasSpecail;
    }

    /**
     * 获取特殊房型的开始位置
     *
     * @return
     */
    private int getSpecailRoomGroupStartPosition() {
        // Special room groups sit at the end of getRoomGroups(), so they start at size minus the
        // special count. For example, 10 groups with 3 special gives indices 7 to 9.
        return m_hotelDetailsInfo.getRoomGroups().size()
                - m_hotelDetailsInfo.getSpecialRoomGroupCount();
    }

    /**
     * 获取房型列表空白占位列表的  适配器
     *
     * @return SimpleAdapter
     */
    private SimpleAdapter getUnsignedHotelRoomListAdapter() {
        // A single empty map yields exactly one placeholder row. With null from/to arrays nothing
        // is bound, and getView only inflates the empty layout.
        ArrayList<HashMap<String, Object>> roomsData = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> temp = new HashMap<String, Object>();
        roomsData.add(temp);
        return new SimpleAdapter((BaseVolleyActivity) getActivity(), roomsData,
                R.layout.hotel_detail_empty_roomitem, null, null) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView;
                if (v == null) {
                    LayoutInflater vi = LayoutInflater.from(getActivity());
                    v = vi.inflate(R.layout.hotel_detail_empty_roomitem, parent, false);
                }
                return v;
            }
        };
    }

    /**
     * 酒店的筛选条件
     */
    private List<FastFilterIns> selectedRoomtypeFilterlist;//要显示的筛选条件

    private int position;

}
