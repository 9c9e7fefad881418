package com.velralio.hotel.activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnItemClickListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelDetailHongbaoSingleAdapterOld;
import com.velralio.hotel.adapter.HotelDetailOldAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.FastFilterIns;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelFacility;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.ui.PullToZoomListView;
import com.velralio.hotel.utils.HotelMVTTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.utils.MVTTools;
import com.velralio.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class HotelDetailsActivityOld extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener,
		ElongShare.ShareListener {

	private View introductionView;

	private PullToZoomListView m_roomsList;
	private HotelOrderSubmitParam m_submitParams;
	private HotelInfoRequestParam m_requestParams;

	private HotelDetailsResponse m_hotelDetailsInfo;

	private HotelDetailOldAdapter m_roomsAdapter;

	private View m_headerView;
	private View m_footerView;
	private String areaBusiness; // 商圈
	private String distanceArea; // 区域名称
	private RelativeLayout filterNoResult;

	private List<RoomGroup> hotelDetailsInfoRoomGroups;
	ArrayList<RoomGroupInfo> roomGroupInfos;
	public boolean isShowSubCouponPrice;

	/**
	 * 选中的房型筛选项
	 */
	private List<FastFilterIns> selectedRoomtypeFilterlist;
	private static final String[] hotelStar = { "经济型", "经济型", "经济型", "三星", "四星", "五星" };

	private RelativeLayout mHeaderCustomBottomView;

	private TextView hotel_details_hotel_distance;
	private TextView hotel_detail_address;
	private String trafficInfo;
	private boolean isSearchHourRoom;

	private HotelDetailHongbaoSingleAdapterOld adapter;
	private DisplayImageOptions optionsDetailsAdapter;
	SimpleDateFormat openDecorateDate;
	private int position;

	/**
	 * Builds the header block with open and decorate dates and the facility grid. Shows the empty
	 * view only when none of these exist. m_hotelDetailsInfo and openDecorateDate must be set
	 * first.
	 */
	private View getIntroductionView(LayoutInflater inflater) {
		introductionView = inflater.inflate(R.layout.hotel_details_header_new_introduction, null);
		View details_has_content_view = introductionView.findViewById(R.id.details_has_content_view);
		View details_nohas_content_view = introductionView.findViewById(R.id.details_nohas_content_view);

		View details_date_layout = introductionView.findViewById(R.id.details_date_layout);
		TextView details_open_date = (TextView) introductionView.findViewById(R.id.details_open_date);
		TextView details_dec_date = (TextView) introductionView.findViewById(R.id.details_dec_date);
		View details_date_w = introductionView.findViewById(R.id.details_date_w);
		GridView details_facs = (GridView) introductionView.findViewById(R.id.details_facs);
		details_has_content_view.setVisibility(View.GONE);
		details_nohas_content_view.setVisibility(View.GONE);

		Map<Integer, Integer> facilityHashMap = new HashMap<Integer, Integer>() {
			{
				put(5, R.drawable.hotel_detail_facility_park_old);
				put(21, R.drawable.hotel_detail_facility_bag_old);
				put(13, R.drawable.hotel_detail_facility_yulehuiyi_old);
				put(9, R.drawable.hotel_detail_facility_youyong_old);
				put(10, R.drawable.hotel_detail_facility_youyong_old);
				put(11, R.drawable.hotel_detail_facility_jianshen_old);
				put(7, R.drawable.hotel_detail_facility_jiesongji_old);
				put(23, R.drawable.hotel_detail_facility_spa_old);
				put(24, R.drawable.hotel_detail_facility_wenquan_old);
			}
		};

		/**
		 * 时间或者设施数量如果小于0，表示没有设施时间内容
		 */
		int numFlag = -1;

		long openDate = m_hotelDetailsInfo.getOpenDate();
		// Zero or negative means no date. Positive values are milliseconds for Date.
		if (openDate <= 0) {
			details_open_date.setVisibility(View.GONE);
		} else {
			String openDateStr = openDecorateDate.format(new Date(openDate));
			if (StringUtils.isNotEmpty(openDateStr)) {
				numFlag++;
				details_open_date.setText(openDateStr + "开业");
			} else {
				// A date that formats to empty text also hides the separator between the two
				// dates.
				details_date_w.setVisibility(View.GONE);
				details_open_date.setVisibility(View.GONE);
			}
		}

		long decorateDate = m_hotelDetailsInfo.getDecorateDate();
		if (decorateDate <= 0) {
			details_dec_date.setVisibility(View.GONE);
		} else {
			String decorateDateStr = openDecorateDate.format(new Date(decorateDate));
			if (StringUtils.isNotEmpty(decorateDateStr)) {
				numFlag++;
				details_dec_date.setText(decorateDateStr + "装修");
			} else {
				details_date_w.setVisibility(View.GONE);
				details_dec_date.setVisibility(View.GONE);
			}
		}

		// Checked before the facilities add to numFlag, so the date row depends only on the two
		// dates.
		if (numFlag < 0) {
			details_date_layout.setVisibility(View.GONE);
		} else {
			details_date_layout.setVisibility(View.VISIBLE);
		}

		/** 酒店设施 */
		int hotelFacilitiesCount = 0;
		List<HotelFacility> hotelFacilities = m_hotelDetailsInfo.getHotelNewFacilities();
		if (hotelFacilities != null && hotelFacilities.size() > 0) {
			hotelFacilitiesCount = hotelFacilities.size();
			numFlag++;
		}

		List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < hotelFacilitiesCount; i++) {
			HotelFacility hf = hotelFacilities.get(i);
			Map<String, Object> map = new HashMap<String, Object>();
			// A facility type missing from facilityHashMap gets a null icon. Types 9 and 10 share
			// one drawable.
			map.put("icon", facilityHashMap.get(hf.getType()));
			map.put("text", hf.getName());
			listMap.add(map);
		}

		if (numFlag < 0) {
			details_nohas_content_view.setVisibility(View.VISIBLE);
		} else {
			details_has_content_view.setVisibility(View.VISIBLE);

			if (hotelFacilitiesCount < 1) {
				details_facs.setVisibility(View.GONE);// 无数据时隐藏
			} else {
				details_facs.setVisibility(View.VISIBLE);
				int screenWidth = HotelUtils.getScreenWidth();
				// 设置显示列数，最多4列
				if (screenWidth <= 640) {
					details_facs.setNumColumns(Math.min(3, listMap.size()));
				} else {
					details_facs.setNumColumns(Math.min(4, listMap.size()));
				}

				// 动态计算gridView宽度
				int marginW = HotelUtils.dip2px(this, 24);// 左右margin24
				int spaceW = HotelUtils.dip2px(this, 19);// 间距19dp
				int gridItemW;
				if (screenWidth <= 640) {
					gridItemW = (screenWidth - marginW - spaceW * 2) / 3;
				} else {
					gridItemW = (screenWidth - marginW - spaceW * 3) / 4;
				}
				BaseAdapter adapter = new SimpleAdapter(this, listMap, R.layout.hotel_faclities_grid_item_old,
						new String[] { "icon", "text" }, new int[] {
								R.id.fac_grid_icon, R.id.fac_grid_text }) {
					@Override
					public int getCount() {
						// On narrow screens only the first 3 facilities are shown, whatever the
						// list size. Wider screens show all of them.
						return screenWidth <= 640 ? Math.min(3, super.getCount()) : super.getCount();
					}
				};
				details_facs.setAdapter(adapter);

				// Width is taken from the capped count. With a 1080 px screen at density 3,
				// marginW is 72 and spaceW is 57. gridItemW is (1080-72-171)/4 = 209, and 3 items
				// give 3*209 + 2*57 = 741 px.
				int count = adapter.getCount();
				int gridW = count * gridItemW + (count - 1) * spaceW;
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridW,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// No top gap when the date row is hidden, so the grid sits at the top of the
				// block.
				if (details_date_layout.getVisibility() == View.GONE) {
					params.topMargin = 0;
				} else {
					params.topMargin = HotelUtils.dip2px(this, 10);
				}
				details_facs.setLayoutParams(params);
			}
		}

		introductionView.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
			public void onClick(View v) {
				// Taps while the window is locked or before details arrive are ignored.
				if (isWindowLocked() || m_hotelDetailsInfo == null) {
					return;
				}
				HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "hoteldetail");
				InfoEvent event = new InfoEvent();
				event.put("hid", m_requestParams.HotelId);
				MVTTools.recordInfoEvent("hotelDetailPage", "hoteldetail", event);
				gotoSheShiDetails();
			}
		}, "com.velralio.android.hotel"));
		return introductionView;
	}

	/**
	 * 获取好评信息
	 */
	@SuppressWarnings("unchecked")
	private void getGoodComments() {
		try {
			// No request is sent without a hotel id.
			if (!TextUtils.isEmpty(m_requestParams.HotelId)) {
				JSONObject m_commentsGoodParam = getCommentsBaseParam();
				m_commentsGoodParam.put("commentType", 1);// 好评
				m_commentsGoodParam.put("isOnlyOneComment", true);
				m_commentsGoodParam.put("pageIndex", 1);
				m_commentsGoodParam.put("isNeedDetailPageTag", true);
				// The default "0" is used when the experiment has no value. Only "0" gives
				// rankType 1 without marrow; any other value gives rankType 0 with marrow.
				if (MVTTools.getMvtExpVarValue("42", "34", "0").equals("0")) {
					m_commentsGoodParam.put("rankType", 1);
					m_commentsGoodParam.put("isNeedMarrow", false);
				} else {
					m_commentsGoodParam.put("rankType", 0);
					m_commentsGoodParam.put("isNeedMarrow", true);
				}
				RequestOption req = new RequestOption();
				req.setJsonParam(m_commentsGoodParam);
				// Tag 9 goes with this request so its response can be told apart from others.
				req.setTag(9);
				requestHttp(req, HotelAPI.getHotelCommentsV2, StringResponse.class, false);
			}

		} catch (Exception e) {
			LogWriter.sendCrashLogToServer(e, 0);
		}

	}

	/**
	 * 点评内容的公用部分
	 * 
	 * @return
	 */
	private JSONObject getCommentsBaseParam() {
		JSONObject m_RequestParam = JSONInterfaceManager.buildPublicJSONV2();
		m_RequestParam.put("hotelId", m_requestParams.HotelId);
		m_RequestParam.put("pageSize", 20);
		// Hotel-level comments use room type "0000", not a real room.
		m_RequestParam.put("roomTypeId", "0000"); // 酒店接口，房型填0000
		m_RequestParam.put("isGetRequest", true);// 此标志为 处理订单过滤的评论列表 接口用

		return m_RequestParam;
	}

	/**
	 * 展示地址距离的公用方法
	 */
	private void showHotelAddressAndDistance() {
		String address = m_hotelDetailsInfo.getAddress();

		hotel_detail_address.setText(String.format(getString(R.string.hotel_address), address));

		// The first non-empty source wins: the passed trafficInfo, the response's traffic info,
		// nearest area, area name, then business area. If none is set, the line is hidden.
		if (StringUtils.isNotEmpty(trafficInfo)) {
			hotel_details_hotel_distance.setText(trafficInfo);
		} else if (StringUtils.isNotEmpty(m_hotelDetailsInfo.getTrafficInfo())) {
			hotel_details_hotel_distance.setText(m_hotelDetailsInfo.getTrafficInfo());
		} else if (StringUtils.isNotEmpty(m_hotelDetailsInfo.getNearestAreaPosition())) { // 添加最近已知地点信息
			hotel_details_hotel_distance.setText(m_hotelDetailsInfo.getNearestAreaPosition());
		} else if (StringUtils.isNotEmpty(distanceArea)) {
			hotel_details_hotel_distance.setText(distanceArea);
		} else if (StringUtils.isNotEmpty(areaBusiness)) {
			hotel_details_hotel_distance.setText(areaBusiness);
		} else {
			hotel_details_hotel_distance.setVisibility(View.GONE);
		}

	}

	/**
	 * 展示酒店名称星级和图片数量
	 */
	private void showHotelNameStartPicNum() {
		TextView hotelnametv = ((TextView) mHeaderCustomBottomView.findViewById(R.id.hotel_detail_name));
		hotelnametv.setText(m_hotelDetailsInfo.getHotelName());
		ImageView hotel_tag_out_icon = (ImageView) mHeaderCustomBottomView.findViewById(R.id.hotel_details_tag_out_icon);
		View viewSeperate = mHeaderCustomBottomView.findViewById(R.id.hotel_details_tag_out_icon_seperate);
		viewSeperate.setVisibility(View.GONE);
		// badge为5、6、7时显示对应标签
		if (m_hotelDetailsInfo.getHotelBadge() == 5) {
			hotel_tag_out_icon.setVisibility(View.VISIBLE);
			hotel_tag_out_icon.setImageResource(R.drawable.icon_hotel_tag_out_5);
		} else if (m_hotelDetailsInfo.getHotelBadge() == 6) {
			hotel_tag_out_icon.setVisibility(View.VISIBLE);
			hotel_tag_out_icon.setImageResource(R.drawable.icon_hotel_tag_out_6);
		} else if (m_hotelDetailsInfo.getHotelBadge() == 7) {
			hotel_tag_out_icon.setVisibility(View.VISIBLE);
			hotel_tag_out_icon.setImageResource(R.drawable.icon_hotel_tag_out_7);
		} else {
			viewSeperate.setVisibility(View.VISIBLE);
			hotel_tag_out_icon.setVisibility(View.GONE);
		}
		RatingBar hotel_details_hotel_new_ratingstar = (RatingBar) mHeaderCustomBottomView
				.findViewById(R.id.hotel_details_hotel_new_ratingstar);
		RatingBar hotel_details_hotel_new_ratingstar_elongstar = (RatingBar) mHeaderCustomBottomView
				.findViewById(R.id.hotel_details_hotel_new_ratingstar_elongstar);
		TextView hotel_details_hotel_new_starlabel = (TextView) mHeaderCustomBottomView
				.findViewById(R.id.hotel_details_hotel_new_starlabel);
		TextView hotel_details_new_photos_count = (TextView) mHeaderCustomBottomView
				.findViewById(R.id.hotel_details_new_photos_count);
		TextView hotel_detail_vr_icon = (TextView) mHeaderCustomBottomView.findViewById(R.id.hotel_detail_vr_icon);

		int starLevel = m_hotelDetailsInfo.getNewStarCode();

		// Stored before the range check, so out-of-range codes also reach the order parameters.
		m_submitParams.star = starLevel;
		// 0-2 show the hotelStar label and no bar, and 3-5 fill the normal bar. 6-50 are divided
		// by 10 for the other bar, so 45 gives 4.5. Any other value hides the normal bar and
		// leaves the label as it was.
		if (starLevel >= 0 && starLevel < 6) {
			hotel_details_hotel_new_starlabel.setVisibility(View.VISIBLE);
			if (starLevel < 3) { // newStarCode是0-5的数字（0-2表示经济型，不显示星级评分，显示 经济型三字）
				hotel_details_hotel_new_ratingstar.setVisibility(View.GONE);
				// Only indices 0-2 are read here, since the branch requires starLevel < 3.
				String star = hotelStar[starLevel];
				hotel_details_hotel_new_starlabel.setText(star);
			} else {
				hotel_details_hotel_new_ratingstar.setRating((float) starLevel);
				hotel_details_hotel_new_starlabel.setText(m_hotelDetailsInfo.getNewStarCodeDes());
			}
		} else if (starLevel >= 6 && starLevel <= 50) { // newStarCode是6-50的数字，除以10是5.0分的评分数值，显示 NewStarCodeDes
			hotel_details_hotel_new_starlabel.setVisibility(View.VISIBLE);
			hotel_details_hotel_new_starlabel.setText(m_hotelDetailsInfo.getNewStarCodeDes());
			float starElongLevel = starLevel / 10f;
			hotel_details_hotel_new_ratingstar.setVisibility(View.GONE);
			hotel_details_hotel_new_ratingstar_elongstar.setVisibility(View.VISIBLE);
			hotel_details_hotel_new_ratingstar_elongstar.setRating(starElongLevel);
		} else {
			hotel_details_hotel_new_ratingstar.setVisibility(View.GONE);
		}
		hotel_details_new_photos_count.setText("" + m_hotelDetailsInfo.getImagesCount());

		// 若有VR视频，隐藏VR标识
		if (Build.VERSION.SDK_INT >= 19) {
			if (null != m_hotelDetailsInfo && m_hotelDetailsInfo.isHasVRVideo()) {
				hotel_detail_vr_icon.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * 将酒店详情放入 房型列表
	 */
	private void fillRoomList() {
		// Fills the room list from the details. Unsigned hotels get their own adapter and phone
		// button. Others get HotelDetailOldAdapter plus room-info, hour-room and recommendation
		// setup.
		hotelDetailsInfoRoomGroups = m_hotelDetailsInfo.getRoomGroups();
		filterNoResult.setVisibility(View.GONE);
		// With no room groups, the no-result panel shows only for a signed hotel with room-type
		// filters selected.
		if (hotelDetailsInfoRoomGroups.size() == 0) {
			if (m_requestParams != null && m_requestParams.IsUnsigned) {
				filterNoResult.setVisibility(View.GONE);
			} else if (selectedRoomtypeFilterlist.size() > 0) {
				filterNoResult.setVisibility(View.VISIBLE);
				showSelectedFilterTag();
			} else {
				filterNoResult.setVisibility(View.GONE);
			}
			findViewById(R.id.hotel_special_roomgroup_list_line_top).setVisibility(View.GONE);
		} else {
			findViewById(R.id.hotel_special_roomgroup_list_line_top).setVisibility(View.VISIBLE);
		}

		/** 先把 房型列表中的有否原价房标识都置为 无 */
		m_hotelDetailsInfo.hasCoupon = false;

		if (m_roomsList != null) {

			/** 未签约酒店 */
			if (m_requestParams != null && m_requestParams.IsUnsigned) {

				findViewById(R.id.hotel_detail_unsigned_layout).setVisibility(View.GONE);
				final Button hotel_unsigned_phone = (Button) m_footerView.findViewById(R.id.hotel_unsigned_phone);
				// Without a phone number the call button is hidden. Otherwise the activity itself
				// handles its click.
				if (HotelUtils.isEmptyString(m_hotelDetailsInfo.getPhone())) {
					hotel_unsigned_phone.setVisibility(View.GONE);
				} else {
					hotel_unsigned_phone.setVisibility(View.VISIBLE);
					hotel_unsigned_phone.setOnClickListener(new OnClickListenerAgent(HotelDetailsActivityOld.this,
							"com.velralio.android.hotel"));
				}
				m_roomsList.setAdapter(getUnsignedHotelRoomListAdapter());
			}

			/** 正常逻辑房型列表展示 */
			else {

				List<RoomGroup> roomGroups = m_hotelDetailsInfo.getRoomGroups();
				m_roomsAdapter = new HotelDetailOldAdapter(HotelDetailsActivityOld.this, m_hotelDetailsInfo,
						m_submitParams, optionsDetailsAdapter);
				m_roomsAdapter.setIsShowSubCouponPrice(isShowSubCouponPrice);
				m_roomsList.setAdapter(m_roomsAdapter);

				setRoomGroupInfos(roomGroups, m_hotelDetailsInfo.getEmptyRoomInfo());

				setHourOrNRoom(roomGroups);
				if ( isSearchHourRoom )
					setSearchHourRoom();

				setRecommendRp();
				// Called after the hour-room and recommendation adjustments so the list redraws
				// with them.
				m_roomsAdapter.notifyDataSetChanged();

			}

			m_roomsList.setOnItemClickListener(new OnItemClickListenerAgent(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// A header or footer row reports id -1, and taps on it are ignored.
					if (isWindowLocked() || id == -1)
						return;
					int headerViewCount = ((PullToZoomListView) findViewById(R.id.hotel_detail_rooms))
							.getHeaderViewsCount();
					// 减去列表头部的数量
					int i = headerViewCount > 0 ? position - headerViewCount : position;
					gotoBookActivity(i);

					Log.e("traceid", "酒店详情跳转酒店预订页：" + m_submitParams.SearchTraceID);

				}
			}, "com.velralio.android.hotel"));

			if (m_hotelDetailsInfo.isIsFiveToOneHotel()) {
				m_headerView.findViewById(R.id.hotel_details_fivetoone_upline).setVisibility(View.VISIBLE);
				m_headerView.findViewById(R.id.hotel_details_fivetoone).setVisibility(View.VISIBLE);
			} else {
				m_headerView.findViewById(R.id.hotel_details_fivetoone_upline).setVisibility(View.GONE);
				m_headerView.findViewById(R.id.hotel_details_fivetoone).setVisibility(View.GONE);
			}

			if (m_roomsList != null) {
				m_roomsList.setEnabled(true);
			}

		}

	}

	/**
	 * Rebuilds roomGroupInfos in place: every group's info in order, then the empty-room infos.
	 * Does nothing when roomGroupInfos is null.
	 */
	private void setRoomGroupInfos(List<RoomGroup> roomGroups, List<RoomGroupInfo> emptyGroupInfos) {
		if (roomGroupInfos != null) {
			roomGroupInfos.clear();

			List<RoomGroupInfo> specialRoomInfo = new ArrayList<RoomGroupInfo>();
			int specialCount = m_hotelDetailsInfo.getSpecialRoomGroupCount();

			if (roomGroups != null && roomGroups.size() > 0) {
				int size = roomGroups.size();
				for (int i = 0; i < size; i++) {
					roomGroupInfos.add(roomGroups.get(i).getRoomInfo());

					// The last specialCount groups count as special. With 5 groups and
					// specialCount 2, indices 3 and 4 go into specialRoomInfo. A specialCount of 0
					// or less marks none, and one at or above the size marks all.
					if (i >= size - specialCount) {
						specialRoomInfo.add(roomGroups.get(i).getRoomInfo());
					}
				}

			}

			// 去重处理
			if (emptyGroupInfos != null && emptyGroupInfos.size() > 0) {
				for (int i = 0; i < emptyGroupInfos.size(); i++) {
					RoomGroupInfo info = emptyGroupInfos.get(i);

					if (info != null) {
						boolean isNeed = true;
						for (int j = 0; j < specialRoomInfo.size(); j++) {
							// Empty-room infos are only checked against the special groups'
							// MroomIds. A match with a non-special group is still appended, so it
							// can appear twice.
							if (info.getMroomId().equals(specialRoomInfo.get(j).getMroomId())) {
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
	}

}
