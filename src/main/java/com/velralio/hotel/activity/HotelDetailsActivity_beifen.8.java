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
import com.velralio.hotel.entity.FastFilterIns;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelInfoRequestParam;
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

public class HotelDetailsActivity_beifen extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener,
      ElongShare.ShareListener, HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener {

   /**
    * 请求参数
    */
   private HotelInfoRequestParam m_requestParams;

   private DisplayImageOptions optionsDetailsAdapter;

   /**
    * 订单参数
    */
   private HotelOrderSubmitParam m_submitParams;

   /**
    * 内容区域
    */
   private PullToZoomListView m_roomsList;

   private View m_headerView;

   private View m_footerView;

   private HotelDetailsResponse m_hotelDetailsInfo;

   private HotelDetailAdapter m_roomsAdapter;

   private HotelDetailsRpAdapter m_roomsRpAdapter;

   private HotelDetailRoomGroupAddRpAdapter adapterRoomGroupAddRp;

   /**
    * 特殊房型列表
    */
   List<RoomGroup> hotelSpecialRoomGroups;

   private List<RoomGroup> hotelDetailsInfoRoomGroups;

   ArrayList<RoomGroupInfo> roomGroupInfos;

   /**
    * 特殊房型列表适配器
    */
   private HotelSpecialRoomGroupAdapter mSpeicalRoomGroupAdapter;

   /**
    * 特殊房型列表
    */
   private ListView mHotelSpeicalRoomGroupList;

   /**
    * 是否是查钟点房
    */
   private boolean isSearchHourRoom;

   /**
    * 查询到的钟点房
    */
   private RoomGroup searchHourRoom;

   /**
    * 是否展示分销价
    */
   public boolean isShowSubCouponPrice;

   // 已选的房型筛选条件
   private List<FastFilterIns> selectedRoomtypeFilterlist;

   private RelativeLayout filterNoResult;
   private RelativeLayout layoutFastFilterConditionBack;

   private int position;

   /**
    * 展开更多房型
    */
   private TextView txtCheckMoreRoom;
   private LinearLayout layoutCheckMoreRoomBack;
   private boolean isRoomExpand;//是否展开，默认展开，有展开控制层的情况下为false

   /**
    * 智能推荐房型列表
    */
   private ListView hotel_recommend_rp_list;
   private boolean isShowRecommendRp;

   private TextView hotel_detail_roomtype_price_tv;

   private View hotel_detail_search_hour_room_bottom;

   private View hotel_search_hour_room;

   private View new_hotel_detail_room_date_view_bottom;

   private void fillRoomList() {

      hotelDetailsInfoRoomGroups = m_hotelDetailsInfo.getRoomGroups();

      filterNoResult.setVisibility(View.GONE);
      // getRoomGroups must not return null here, because size is called without a check.
      if (hotelDetailsInfoRoomGroups.size() == 0) {
         // Unsigned hotels never show the filter no-result layout, even with filters selected.
         if (m_requestParams != null && m_requestParams.IsUnsigned) {
            filterNoResult.setVisibility(View.GONE);
         } else if (selectedRoomtypeFilterlist.size() > 0) {
            filterNoResult.setVisibility(View.VISIBLE);
            // 更新筛选内容
            showSelectedFilterTag();
         } else {
            filterNoResult.setVisibility(View.GONE);
         }

         findViewById(R.id.hotel_special_roomgroup_list_line_top).setVisibility(8);

      } else {

         // The top divider is shown only while the fast-filter condition bar is hidden.
         if (layoutFastFilterConditionBack.getVisibility() == View.GONE) {
            findViewById(R.id.hotel_special_roomgroup_list_line_top).setVisibility(View.VISIBLE);
         }
      }

      m_hotelDetailsInfo.hasCoupon = false;

      if (m_roomsList != null) {

         if (layoutCheckMoreRoomBack != null) {
            //默认不显示
            layoutCheckMoreRoomBack.setVisibility(View.GONE);
         }
         if (null != m_requestParams && m_requestParams.IsUnsigned) {
            findViewById(R.id.hotel_detail_unsigned_layout).setVisibility(View.GONE);

            Button hotel_unsigned_phone = (Button) m_footerView.findViewById(R.id.hotel_unsigned_phone);
            // The phone button appears only when the hotel has a phone number.
            if (HotelUtils.isEmptyString(m_hotelDetailsInfo.getPhone())) {
               hotel_unsigned_phone.setVisibility(View.GONE);
            } else {
               hotel_unsigned_phone.setVisibility(View.VISIBLE);
               // When the activity itself is a click listener, the button gets it wrapped in
               // OnClickListenerAgent.
               if (this instanceof View.OnClickListener) {
                  hotel_unsigned_phone.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
               } else {
                  hotel_unsigned_phone.setOnClickListener(this);
               }
            }
            m_roomsList.setAdapter(getUnsignedHotelRoomListAdapter());
         } else {
            // 房型列表
            List<RoomGroup> roomGroups = m_hotelDetailsInfo.getRoomGroups();
            if (m_hotelDetailsInfo.isExistPreProducts()) {
               // Recommended products are never shown while pre-products exist.
               isShowRecommendRp = false;
               //MVT页面加载数据事件
               InfoEvent infoEvent = new InfoEvent();
               JSONObject obj = new JSONObject();
               obj.put("transformers", 2);
               infoEvent.put("etinf", obj);
               MVTTools.recordInfoEvent("hotelDetailPage", "hoteldetailpageshow", infoEvent);

               List<Room> preProducts = m_hotelDetailsInfo.getPreProducts();
               if (preProducts != null && preProducts.size() > 0) {
                  // 将房型列表转换为rp房型列表
                  setRoomGroupInfos(roomGroups, m_hotelDetailsInfo.getEmptyRoomInfo());
                  // The rp adapter starts with an empty room list and the loading view is shown.
                  // Conversion of preProducts then runs on a separate thread.
                  m_roomsRpAdapter = new HotelDetailsRpAdapter(this, new ArrayList<Room>(), roomGroupInfos, m_hotelDetailsInfo, m_submitParams, null);
                  m_roomsList.setAdapter(m_roomsRpAdapter);
                  m_headerView.findViewById(R.id.hotel_details_rproom_loading).setVisibility(View.VISIBLE);

                  RoomGroudInfoToRpRoom rpRoom = new RoomGroudInfoToRpRoom(preProducts, roomGroupInfos);
                  new Thread(rpRoom).start();
               } else {
                  if (adapterRoomGroupAddRp == null) {
                     adapterRoomGroupAddRp = new HotelDetailRoomGroupAddRpAdapter(this, m_hotelDetailsInfo, m_submitParams, optionsDetailsAdapter);
                     m_roomsList.setAdapter(adapterRoomGroupAddRp);
                  } else {
                     adapterRoomGroupAddRp.updateRoomGroup(m_hotelDetailsInfo.getPreProductsGroupByRoom());
                     // The reused adapter is set again only when another adapter has taken its
                     // place, so an unchanged list is not reset.
                     if (m_roomsList.getAdapter() != adapterRoomGroupAddRp) {
                        m_roomsList.setAdapter(adapterRoomGroupAddRp);
                     }
                  }
               }

            } else {
               if (m_hotelDetailsInfo.isIdentifySign()) {
                  //默认折叠，只展示可见房型
                  isRoomExpand = false;
                  layoutCheckMoreRoomBack.setVisibility(View.VISIBLE);
                  int roomGroupCount = 0;
                  // roomGroupCount stays 0 when special groups make up the whole list, so the
                  // visibility loop never indexes past the non-special part.
                  if (m_hotelDetailsInfo.getRoomGroups() != null && m_hotelDetailsInfo.getRoomGroups().size() - m_hotelDetailsInfo.getSpecialRoomGroupCount() > 0) {
                     roomGroupCount = m_hotelDetailsInfo.getRoomGroups().size() - m_hotelDetailsInfo.getSpecialRoomGroupCount();
                  }
                  int visibleCount = 0;
                  for (int i = 0; i < roomGroupCount; i++) {
                     if (m_hotelDetailsInfo.getRoomGroups().get(i).isRoomTypeVisible()) {
                        visibleCount += 1;
                     }
                  }
                  // Hidden rooms are the non-special groups minus the visible ones. With 10
                  // groups, 3 special and 4 visible among the first 7, remaining is 3 and the text
                  // reads "展开剩余3个房型". A special count above the size makes this negative, which
                  // expands the list like zero does.
                  int remaining = m_hotelDetailsInfo.getRoomGroups().size() - m_hotelDetailsInfo.getSpecialRoomGroupCount() - visibleCount;
                  txtCheckMoreRoom.setText("展开剩余" + remaining + "个房型");
                  // 没有剩余房型时直接展开，并隐藏展开控件
                  if (remaining <= 0) {
                     isRoomExpand = true;
                     layoutCheckMoreRoomBack.setVisibility(View.GONE);
                  }

               } else {
                  isRoomExpand = true;
                  layoutCheckMoreRoomBack.setVisibility(View.GONE);
               }
               m_roomsAdapter = new HotelDetailAdapter(this, m_hotelDetailsInfo, m_submitParams, optionsDetailsAdapter);
               m_roomsAdapter.setIsShowSubCouponPrice(isShowSubCouponPrice);
               m_roomsAdapter.setIsRoomExpand(isRoomExpand);
               m_roomsList.setAdapter(m_roomsAdapter);
               // 将房型列表转换为rp房型列表
               setRoomGroupInfos(roomGroups, m_hotelDetailsInfo.getEmptyRoomInfo());
               // 房型展示事件
               InfoEvent infoEvent = new InfoEvent();
               JSONObject obj = new JSONObject();
               obj.put("transformers", 1);
               infoEvent.put("etinf", obj);
               MVTTools.recordInfoEvent("hotelDetailPage", "hoteldetailpageshow", infoEvent);

            }

            setHourOrNRoom(roomGroups);

            if (isSearchHourRoom) {
               setSearchHourRoom();
            }
            setRecommendRp();

            // This field may hold an adapter created in an earlier call, since the pre-product
            // branch does not replace it.
            if (m_roomsAdapter != null) {
               m_roomsAdapter.notifyDataSetChanged();
            }
         }

         AdapterView.OnItemClickListener o = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // A ListView reports id -1 for header and footer rows, and clicks are ignored while
               // the window is locked.
               if (isWindowLocked() || (id == -1)) {
                  return;
               }

               // With pre-products, rows are not routed to booking from this listener.
               if (m_hotelDetailsInfo.isExistPreProducts()) {
                  return;
               }

               int headerCount = ((PullToZoomListView) (findViewById(R.id.hotel_detail_rooms))).getHeaderViewsCount();
               if (headerCount > 0) {
                  // Subtracting the header count makes position an index into the adapter's own
                  // rows before booking.
                  position -= headerCount;
               }

               gotoBookActivity(position);
            }
         };
         if (o instanceof AdapterView.OnItemClickListener) {
            // The item listener is always set wrapped in OnItemClickListenerAgent.
            m_roomsList.setOnItemClickListener(new OnItemClickListenerAgent(o, "com.velralio.android.hotel"));
         } else {
            m_roomsList.setOnItemClickListener(o);
         }
         // 显示内容区域
         if (m_roomsList != null) {
            m_roomsList.setEnabled(true);
         }

      }
   }

   // 将房型信息进行整合
   private void setRoomGroupInfos(List<RoomGroup> roomGroups, List<RoomGroupInfo> emptyRoomInfo) {
      // If roomGroupInfos was never created, nothing is built, and the rp and recommend adapters
      // receive null.
      if (roomGroupInfos == null) {
         return;
      }
      roomGroupInfos.clear();

      //特殊房
      List<RoomGroupInfo> specialRoomGroupInfos = new ArrayList<RoomGroupInfo>();
      //特殊房型数目
      int specialRoomGroupCount = m_hotelDetailsInfo.getSpecialRoomGroupCount();

      if (roomGroups != null && roomGroups.size() > 0) {
         int count = roomGroups.size();
         boolean isSpecialRoomGroup = false;
         for (int i = 0; i < count; i++) {
            roomGroupInfos.add(roomGroups.get(i).getRoomInfo());
            // 特殊房型位于列表末尾
            isSpecialRoomGroup = i >= (count - specialRoomGroupCount);
            if (isSpecialRoomGroup) {
               specialRoomGroupInfos.add(roomGroups.get(i).getRoomInfo());
            }
         }
      }

      //跳过与特殊房型mroomId相同的空房信息
      if (null != emptyRoomInfo && emptyRoomInfo.size() > 0) {
         RoomGroupInfo emptyRoomGroupInfo = null;
         for (int i = 0; i < emptyRoomInfo.size(); i++) {
            emptyRoomGroupInfo = emptyRoomInfo.get(i);
            if (null == emptyRoomGroupInfo)
               continue;
            // true means no special group shares this mroomId, so the empty-room entry is appended
            // after all group infos.
            boolean isHas = true;
            for (int j = 0; j < specialRoomGroupInfos.size(); j++) {
               if (emptyRoomGroupInfo.getMroomId().equals(specialRoomGroupInfos.get(j).getMroomId())) {
                  isHas = false;
                  break;
               }
            }
            if (isHas) {
               roomGroupInfos.add(emptyRoomGroupInfo);
            }
         }

      }

   }

   // 设置小时房或特殊房
   private void setHourOrNRoom(List<RoomGroup> roomGroups) {
      searchHourRoom = null;
      // 小时房或特殊房型
      if (m_hotelDetailsInfo.getRoomGroups() != null && isSpecailRoomGroup()) {
         // If the special list was never created, nothing is cleared and the list and divider keep
         // their previous visibility.
         if (hotelSpecialRoomGroups != null) {
            hotelSpecialRoomGroups.clear();
            // The adapter is bound to the cleared list and then filled, so notifyDataSetChanged
            // below is required for the new rows to show.
            mSpeicalRoomGroupAdapter = new HotelSpecialRoomGroupAdapter(hotelSpecialRoomGroups, this);
            mHotelSpeicalRoomGroupList.setAdapter(mSpeicalRoomGroupAdapter);


            for (int i = getSpecailRoomGroupStartPosition(); i < roomGroups.size(); i++) {
               RoomGroup roomGroup = roomGroups.get(i);

               // 入住多天时不展示钟点房
               if (isMultiDaysHourRoom(roomGroup)) {
                  continue;
               }
               // 小时房列表
               if (isHourRoom(roomGroup)) {
                  // 是否是查钟点房
                  if (isSearchHourRoom && roomGroup.getAvailable()) {
                     searchHourRoom = roomGroup;
                  } else {
                     hotelSpecialRoomGroups.add(roomGroup);
                  }
               } else {
                  hotelSpecialRoomGroups.add(roomGroup);
               }

            }

            if (hotelSpecialRoomGroups.size() > 0) {
               mHotelSpeicalRoomGroupList.setVisibility(View.VISIBLE);
               findViewById(R.id.hotel_special_roomgroup_list_line).setVisibility(View.VISIBLE);
            } else {
               mHotelSpeicalRoomGroupList.setVisibility(View.GONE);
               findViewById(R.id.hotel_special_roomgroup_list_line).setVisibility(View.GONE);
            }
            mSpeicalRoomGroupAdapter.notifyDataSetChanged();

         }
      } else {
         findViewById(R.id.hotel_special_roomgroup_list_line).setVisibility(View.GONE);
         mHotelSpeicalRoomGroupList.setVisibility(View.GONE);
      }
   }

   /**
    * 入住超过一天时的钟点房
    *
    * @param roomGroup
    * @return
    */
   private boolean isMultiDaysHourRoom(RoomGroup roomGroup) {
      // Only an interval above 1 counts, so a one-night stay keeps its hour rooms.
      return (DateTimeUtils.getIntervalDays(m_requestParams.CheckInDate, m_requestParams.CheckOutDate) > 1)
         && roomGroup.getRoomInfo().getRoomType() == 1;
   }

   private boolean isHourRoom(RoomGroup roomGroup) {
      return roomGroup.getRoomInfo().getRoomType() == 1;
   }

   /**
    * 设置智能推荐房型
    */
   private void setRecommendRp() {
      List<Room> recProducts = m_hotelDetailsInfo.getRecProducts();
      // Showing recommendations hides the hour-room bottom area and the date bottom line.
      if (recProducts != null && recProducts.size() > 0 && isShowRecommendRp) {

         hotel_detail_search_hour_room_bottom.setVisibility(View.GONE);
         HotelMVTTools.recordShowEvent("bestrppage");

         hotel_recommend_rp_list.setAdapter(new HotelRecommendRpAdapter(this, recProducts, roomGroupInfos, m_hotelDetailsInfo, m_submitParams, null));
         hotel_recommend_rp_list.setVisibility(View.VISIBLE);
         findViewById(R.id.hotel_details_date_bottom_line1).setVisibility(View.GONE);
      } else {
         hotel_recommend_rp_list.setVisibility(View.GONE);
         findViewById(R.id.hotel_details_date_bottom_line1).setVisibility(View.VISIBLE);
      }
   }

   /**
    * 判断首个推荐产品是否为新客专享
    *
    * @return
    */
   private boolean isNewcustomer(List<Room> recProducts) {
      // Requires a non-empty list, since the first element is read without a size check.
      Room room = recProducts.get(0);
      return room != null && room.getProductRecommendType() == 2;
   }

   /**
    * 显示查询到的钟点房
    */
   private void setSearchHourRoom() {
      if (searchHourRoom != null) {
         hotel_search_hour_room.setVisibility(View.VISIBLE);

         hotel_detail_search_hour_room_bottom.setVisibility(View.VISIBLE);

         new_hotel_detail_room_date_view_bottom.setVisibility(View.VISIBLE);
         // The price is rounded to a whole number, so 199.5 displays as "200".
         hotel_detail_roomtype_price_tv.setText("" + Math.round(searchHourRoom.getMinAveragePriceSubTotal()));

      } else {
         hotel_search_hour_room.setVisibility(View.GONE);
         hotel_detail_search_hour_room_bottom.setVisibility(View.GONE);
      }
   }

   // 是否含有特殊房型
   private boolean isSpecailRoomGroup() {
      boolean isSpecialRoomGroup = false;
      int roomGroupCount = 0;
      // The size minus count check keeps the start index from going negative. An empty list
      // returns false without touching the stored count.
      if (m_hotelDetailsInfo.getRoomGroups().size() != 0 && m_hotelDetailsInfo.getRoomGroups().size() - m_hotelDetailsInfo.getSpecialRoomGroupCount() >= 0) {
         for (int i = getSpecailRoomGroupStartPosition(); i < m_hotelDetailsInfo.getRoomGroups().size(); i++) {
            int roomType = m_hotelDetailsInfo.getRoomGroups().get(i).getRoomInfo().getRoomType();
            if (roomType > 0) {
               roomGroupCount += 1;
            }
         }
         // This writes back a recounted special-room number, counting only groups with room type
         // above zero from the old start position. Later calls to getSpecailRoomGroupStartPosition
         // then use the new count. For example, 8 groups with count 3 and types 0, 1, 2 in the
         // last three give a new count of 2 and a start of 6.
         m_hotelDetailsInfo.setSpecialRoomGroupCount(roomGroupCount);
         isSpecialRoomGroup = roomGroupCount > 0;
      }
      return isSpecialRoomGroup;
   }

   private int getSpecailRoomGroupStartPosition() {
      return m_hotelDetailsInfo.getRoomGroups().size() - m_hotelDetailsInfo.getSpecialRoomGroupCount();
   }

   private SimpleAdapter getUnsignedHotelRoomListAdapter() {
      ArrayList<HashMap<String, Object>> roomsData = new ArrayList<HashMap<String, Object>>();
      // The single empty map gives exactly one row. With null from and to arrays, nothing is bound
      // into it.
      HashMap<String, Object> map2 = new HashMap<String, Object>();
      roomsData.add(map2);
      SimpleAdapter adapter = new SimpleAdapter(this, roomsData, R.layout.hotel_detail_empty_roomitem, null, null) {
         @Override
         public View getView(int position, View convertView, ViewGroup parent) {
            View v = null;
            // The empty-room layout is inflated once and reused through convertView.
            if (convertView == null) {
               v = LayoutInflater.from(HotelDetailsActivity_beifen.this).inflate(R.layout.hotel_detail_empty_roomitem, parent, false);
            } else {
               v = convertView;
            }
            return v;
         }
      };

      return adapter;
   }

}
