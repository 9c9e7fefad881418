package com.velralio.hotel.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.adapter.HotelDetailsFastFilterAdapter;
import com.velralio.hotel.adapter.ShowAllListView;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.entity.FastFilterIns;
import com.velralio.hotel.entity.HotelCommentResponse;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelPolicy;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.utils.HotelMVTTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.utils.MVTTools;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * High-star hotel details screen: policies, room types parsed on a thread pool, kits or recommend
 * header, and the comment summary.
 */
public class HotelDetailsFragmentHighStar extends
		PluginBaseNetFragment<IResponse<?>> implements
		IValueSelectorListener, ElongShare.ShareListener,
		HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener, View.OnClickListener {

	private LinearLayout datein_out_trigger;

	private View new_hotel_detail_room_date_view_head;
	private View new_hotel_detail_room_date_view_bottom;
	private boolean isfullRoom;
	private boolean isHasJinNang;
	private boolean isHasRecommendReason;
	private View m_headerView;
	private ShowAllListView hotelinfo_policy_content;
	private LinearLayout hotel_details_hotsale_footer;
	private LinearLayout hotelinfo_policy_name;
	private LinearLayout hotelinfo_policy_more_name;
	private HotelPolicyAdapter policyAdapter;
	private List<HotelPolicy> policyList;
	private ProgressBar hotel_detail_room_loading;
	private ExecutorService executorService;
	private Button new_hotel_detail_nealy_hotel;

	private LinearLayout unsignedResult;
	private boolean isFirst;
	private List<FastFilterIns> selectedRoomtypeFilterlist;
	private RelativeLayout layoutFastFilterBack;
	private RelativeLayout filterNoResult;
	private TextView bottomFilter;
	private ImageView bottomFilterRedFlag;
	private TextView btnFilter;
	private ImageView btnFilterRedPoint;

	private HotelSearchChildDataInfo areaInfo;
	private ArrayList<HotelSearchChildDataInfo> leftInfos;
	private HotelKeyword mKeyWordInfo;
	private HotelSearchParam mSearchParam;
	private HotelDetailsResponse m_hotelDetailsInfo;
	private HotelInfoRequestParam m_requestParams;
	private int m_searchType;
	private HotelOrderSubmitParam m_submitParams;

	/**
	 * Leaves isHasJinNang unchanged when there are no details yet. Otherwise it is true only for a
	 * non-empty kits title list.
	 */
	private void isShowJinNang() {
		if (m_hotelDetailsInfo != null) {
			List<String> list = m_hotelDetailsInfo.getHotelKitsTitles();
			if (list != null && list.size() > 0) {
				isHasJinNang = true;
			} else {
				isHasJinNang = false;
			}
		}
	}

	/**
	 * 显示酒店政策，超过3条时显示全部政策按钮。
	 */
	private void setPolicyData(HotelDetailsResponse hotelDetailsInfo) {

		policyList = hotelDetailsInfo.getHotelPolicies();
		// The null check must come before the call, because getCountAfterFilter reads
		// policyList.size().
		if (policyList != null && getCountAfterFilter() > 0) {
			if (getCountAfterFilter() > 3) {// 超过3条数据，加载全部政策按钮
				hotelinfo_policy_more_name.setVisibility(View.VISIBLE);
			}

			hotelinfo_policy_name.setVisibility(View.VISIBLE);
			policyAdapter = new HotelPolicyAdapter(getActivity(), policyList);
			if (hotelinfo_policy_content != null) {
				hotelinfo_policy_content.setAdapter(policyAdapter);
			} else {
				hotelinfo_policy_name.setVisibility(View.GONE);
			}
		} else {
			hotelinfo_policy_name.setVisibility(View.GONE);
		}
	}

	/**
	 * Mutates policyList: it trims every value in place and drops entries that are blank after
	 * trimming. It needs a non-null policyList. Calling it again gives the same count, because
	 * nothing is left to remove.
	 */
	private int getCountAfterFilter() {

		// 过滤一些不能显示的项目
		if (policyList.size() > 0) {
			// Walks backwards so that remove(i) only shifts entries already visited. For example,
			// with 3 entries where index 1 is blank, index 2 is kept, then 1 is removed, then 0 is
			// checked.
			for (int i = policyList.size() - 1; i >= 0; i--) {
				String content = policyList.get(i).getValue();
				if (!HotelUtils.isEmptyString(content)) {
					policyList.get(i).setValue(content.trim());
				}
				if (HotelUtils.isEmptyString(policyList.get(i).getValue())) {
					policyList.remove(i);
				}
			}
		}

		return policyList.size();
	}

	private int m_lowindex;
	private int m_highindex;
	private int m_curSortType;

	private void setRoomGroups(JSONObject data,
			HotelDetailsResponse hotelDetailsInfo) {
		// A null payload only sets isfullRoom. The loading bar and views are left as they are.
		if (data == null) {
			isfullRoom = true;
		} else {
			JSONArray jRoomGroups = data.getJSONArray("RoomTypes");
			// With no room types, the loading bar is hidden and fillRoomList runs with isfullRoom
			// already true.
			if (jRoomGroups == null || jRoomGroups.size() == 0) {// 没有房型的情况下显示底部房型全满片段
				isfullRoom = true;
				// 隐藏加载房型的动画
				hotel_detail_room_loading.setVisibility(View.GONE);
				// Only for unsigned hotels after the first load: hides dates, filters and hot-sale
				// footer, and shows the unsigned result and the nearby-hotel button instead.
				if (m_requestParams != null && m_requestParams.IsUnsigned
						&& !isFirst) {
					datein_out_trigger.setVisibility(View.GONE);// 隐藏日期按钮栏
					new_hotel_detail_room_date_view_bottom
							.setVisibility(View.GONE);
					new_hotel_detail_room_date_view_head
							.setVisibility(View.GONE);
					filterNoResult.setVisibility(View.GONE);
					unsignedResult.setVisibility(View.VISIBLE);
					bottomFilter.setVisibility(View.GONE);
					bottomFilterRedFlag.setVisibility(View.GONE);
					hotel_details_hotsale_footer.setVisibility(View.GONE);
					new_hotel_detail_nealy_hotel
							.setVisibility(View.VISIBLE);
					btnFilter.setVisibility(View.GONE);
					btnFilterRedPoint.setVisibility(View.GONE);
					layoutFastFilterBack.setVisibility(View.GONE);

				}

				fillRoomList();
			} else {
				// The loading bar stays visible while the parsing tasks run.
				hotel_detail_room_loading.setVisibility(View.VISIBLE);
				isfullRoom = false;

				sendMVTRoomsInfoEvent(hotelDetailsInfo);
				// 启动多线程（线程数，系统自动计算）解析酒店数据
				executorService = Executors
						.newFixedThreadPool(getProcessors());
				RoomGroup[] roomGroups = new RoomGroup[jRoomGroups.size()];
				CountDownLatch cdl = new CountDownLatch(jRoomGroups.size());
				for (int i = 0; i < jRoomGroups.size(); i++) {
					TaskRoomInfo roomInfo = new TaskRoomInfo();
					roomInfo.index = i;
					// Each task gets its index plus the shared array and latch, so its result can
					// go into slot i and the list keeps server order whatever order the tasks
					// finish in. The latch starts at the number of room types.
					roomInfo.roomJson = jRoomGroups.getJSONObject(i);
					roomInfo.cdl = cdl;
					roomInfo.roomGroups = roomGroups;
					executorService.execute(roomInfo);
				}
			}
		}

	}

	/**
	 * Thread count for parsing room types. Below 4 cores gives 4 and above 10 gives 8; 4 to 10 is
	 * kept as is. For example, 2 gives 4, 6 gives 6, 12 gives 8.
	 */
	private int getProcessors() {
		int processors = Runtime.getRuntime().availableProcessors();
		if (processors < 4) {
			processors = 4;
		} else if (processors > 10) {
			processors = 8;
		}
		return processors;
	}

	/**
	 * Clears the list returned by getRoomGroups, then sets a new one-element list holding only
	 * roomgroup.
	 */
	private void setRoomGroupForTrans(RoomGroup roomgroup,
			HotelDetailsResponse hotelDetailsInfo) {

		List<RoomGroup> roomGroupList = hotelDetailsInfo.getRoomGroups();

		if (roomGroupList != null) {
			roomGroupList.clear();

		}

		List<RoomGroup> roomgrouplist = new ArrayList<RoomGroup>();

		roomgrouplist.add(roomgroup);

		hotelDetailsInfo.setGroupRooms(roomgrouplist);

	}

	/**
	 * 跳转到达人推荐酒店列表
	 */
	private void navigateToTalentRecommendList(int themeId, String themeName) {
		ArrayList<Integer> talentRecomendIds = new ArrayList<Integer>();
		talentRecomendIds.add(themeId);
		if (m_hotelDetailsInfo != null) {
			if (mSearchParam == null) {
				mSearchParam = new HotelSearchParam();
			}
			// Keeps a city already in the search params and only fills it from the hotel when
			// empty. If details are null, mSearchParam may still be null when put into the intent.
			if (TextUtils.isEmpty(mSearchParam.CityID)) {

				mSearchParam.CityID = m_hotelDetailsInfo.getCityId();
			}
		}
		Intent intent = new Intent(getActivity(),
				HotelListTalentRecommendActivity.class);
		intent.putExtra("HotelSearchParamToTalentRecommend", mSearchParam);
		intent.putExtra("themeName", themeName);
		intent.putExtra("themeId", themeId);
		intent.putExtra("hotelfilterinfo_area", areaInfo);
		intent.putExtra("keywordinfo", mKeyWordInfo);
		intent.putExtra("search_type", m_searchType);
		intent.putExtra("highindex", m_highindex);
		intent.putExtra("lowindex", m_lowindex);
		intent.putExtra("curSortType", m_curSortType);
		intent.putExtra("hotelfilterinfo_left", leftInfos);
		intent.putIntegerArrayListExtra("talentRecomendIds", talentRecomendIds);
		getActivity().startActivity(intent);
	}

	/**
	 * 显示精选推荐
	 */
	private void showJinNangViewAndXiaoYiTuiJianView() {
		// The kits block takes priority; the recommend-reason block shows only when there are no
		// kits.
		if (isHasJinNang) {
			
			HotelMVTTools
			.MVTCountlyShowEvent("hotelValuePage", "hotel");
			InfoEvent event = new InfoEvent();
			event.put("hid", m_hotelDetailsInfo.getHotelId());
			MVTTools.recordInfoEvent("hotelDetailPage", "hotelValuePage", event);
			m_headerView.findViewById(R.id.hotel_details_header_jinnang_back)
					.setVisibility(View.VISIBLE);

			m_headerView.findViewById(R.id.hotel_details_line_1).setVisibility(
					View.VISIBLE);
			// Not null-checked here, because isHasJinNang is only set to true for a non-null,
			// non-empty list.
			List<String> list = m_hotelDetailsInfo.getHotelKitsTitles();

			// 0 titles hides the block, 1 title shows one line and hides the second row, 2 or more
			// show the first two and ignore the rest.
			if (list.size() <= 0) {
				m_headerView.findViewById(R.id.hotel_details_header_jinnang_back)
						.setVisibility(View.GONE);
			} else if (list.size() <= 1) {
				((TextView) m_headerView
						.findViewById(R.id.hotel_details_jinnang_txt_1))
						.setVisibility(View.VISIBLE);
				((TextView) m_headerView
						.findViewById(R.id.hotel_details_jinnang_txt_1))
						.setText(list.get(0));
				m_headerView.findViewById(R.id.hotel_details_jinnang_txt2_back)
						.setVisibility(View.GONE);
			} else {
				((TextView) m_headerView
						.findViewById(R.id.hotel_details_jinnang_txt_1))
						.setVisibility(View.VISIBLE);
				((TextView) m_headerView
						.findViewById(R.id.hotel_details_jinnang_txt_2))
						.setVisibility(View.VISIBLE);
				((TextView) m_headerView
						.findViewById(R.id.hotel_details_jinnang_txt_1))
						.setText(list.get(0));
				((TextView) m_headerView
						.findViewById(R.id.hotel_details_jinnang_txt_2))
						.setText(list.get(1));
			}
			View view = m_headerView
					.findViewById(R.id.hotel_details_header_jinnang_back);
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					HotelMVTTools.MVTCountlyClickEvent(
							"hotelDetailPage",
							"hotelvalue");
					gotoJinNangDetails();
				}
			};
			if (listener instanceof View.OnClickListener) {
				view.setOnClickListener(new OnClickListenerAgent(listener,
						"com.velralio.android.hotel"));
			} else {
				view.setOnClickListener(listener);
			}
		} else if (isHasRecommendReason) {
			m_headerView.findViewById(
					R.id.hotel_details_header_xiaoyi_tuijian_back)
					.setVisibility(View.VISIBLE);
			m_headerView.findViewById(R.id.hotel_details_line_1).setVisibility(
					View.VISIBLE);
			// 如果酒店推荐理由有值，显示的到tuijian信息
			if (m_hotelDetailsInfo.getRecommendReason() != null) {
				((TextView) m_headerView
						.findViewById(R.id.hotel_details_xiaoyi_tuijian_content))
						.setText(m_hotelDetailsInfo.getRecommendReason()
								.getContent());
			} else {
				((TextView) m_headerView
						.findViewById(R.id.hotel_details_xiaoyi_tuijian_content))
						.setText("小艺推荐");
			}

			View view = m_headerView
					.findViewById(R.id.hotel_details_header_xiaoyi_tuijian_back);
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					HotelMVTTools.MVTCountlyClickEvent(
							"hotelDetailPage",
							"recommendtab", "hid",
							m_hotelDetailsInfo.getHotelId());
					gotoSheShiDetails();
				}
			};
			if (listener instanceof View.OnClickListener) {
				view.setOnClickListener(new OnClickListenerAgent(listener,
						"com.velralio.android.hotel"));
			} else {
				view.setOnClickListener(listener);
			}
		}
	}

	/**
	 * 显示酒店点评
	 */

	private void showRecommendView() {
		LinearLayout layout = (LinearLayout) m_headerView
				.findViewById(R.id.hotel_details_header_recommend_back);
		LinearLayout linearLayout_back = (LinearLayout) m_headerView
				.findViewById(R.id.hotel_detail_nocommend_to_commend_layout);
		RelativeLayout relativeLayout_back = (RelativeLayout) m_headerView
				.findViewById(R.id.hotel_details_recommend_back);

		TextView txt_recommend = (TextView) m_headerView
				.findViewById(R.id.hotel_detail_nocommend_to_commend_info);
		TextView txt_nogoodrecommend = (TextView) m_headerView
				.findViewById(R.id.hotel_detail_nogoodcommend_to_commend_info);

		// Without comment info, the no-comment prompt is shown and the score panel is hidden.
		if (m_hotelDetailsInfo.getHotelDetailCommentInfo() == null) {
			// 没有点评信息时显示无点评提示

			linearLayout_back.setVisibility(View.VISIBLE);
			relativeLayout_back.setVisibility(View.GONE);
			txt_recommend.setVisibility(View.VISIBLE);
			txt_nogoodrecommend.setVisibility(View.GONE);

		} else {

			HotelCommentResponse comment = m_hotelDetailsInfo
					.getHotelDetailCommentInfo();

			int count = comment.getTotalCount(); // 总条数
			int goodcount = comment.getGoodCommentCount(); // 好评数
			int badcount = comment.getBadCommentCount(); // 差评数

			TextView txtDianPingMark = (TextView) m_headerView
					.findViewById(R.id.hotel_details_recommend_score);
			TextView txtDianPingResult = (TextView) m_headerView
					.findViewById(R.id.hotel_details_recommend_score_des);
			TextView txtUserRecommendNum = (TextView) m_headerView
					.findViewById(R.id.hotel_details_recommend_count);

			TextView txtCommentContentEnd = (TextView) m_headerView
					.findViewById(R.id.hotel_details_recommend_good_content_end);
			// Closing quotation mark for the quoted comment text.
			txtCommentContentEnd.setText("\"");

			// No good and no bad comments is treated like no comment info.
			if (goodcount < 1 && badcount < 1) {
				relativeLayout_back.setVisibility(View.GONE);
				linearLayout_back.setVisibility(View.VISIBLE);
				txt_recommend.setVisibility(View.VISIBLE);
				txt_nogoodrecommend.setVisibility(View.GONE);

			} else if (goodcount >= 1) {
				relativeLayout_back.setVisibility(View.VISIBLE);
				linearLayout_back.setVisibility(View.GONE);
				txtUserRecommendNum.setText(count + "条点评");
				String scoreStr = comment.getCommentScore() + "";
				if (HotelUtils.isNotEmpty(scoreStr)) {
					txtDianPingMark.setText(scoreStr);
					txtDianPingResult.setText(comment.getCommentDes());
				} else {
					m_headerView.findViewById(
							R.id.hotel_details_recommend_score_back)
							.setVisibility(View.GONE);
				}

				showRecommendViewWithCommentData(comment);

			} else if (badcount >= 1) {
				relativeLayout_back.setVisibility(View.GONE);
				linearLayout_back.setVisibility(View.VISIBLE);
				txt_recommend.setVisibility(View.GONE);
				txt_nogoodrecommend.setVisibility(View.VISIBLE);

			}

			// The comment page is reachable only when at least one good or bad comment exists.
			if (goodcount >= 1 || badcount >= 1) {
				View.OnClickListener listener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Ignores taps while the window is locked.
						if (isWindowLocked()) {
							return;
						}
						Intent intent = new Intent();
						intent.setClass(getActivity(),
								HotelRecomandNewActivity.class);
						intent.putExtra("HotelId",
								m_hotelDetailsInfo.getHotelId());
						// The flag is sent only for hotels with fewer than 10 comments.
						if (m_hotelDetailsInfo.getTotalCommentCount() < 10) {
							intent.putExtra("isFromHotelDetails", true);
						}
						intent.putExtra("hotelName",
								m_hotelDetailsInfo.getHotelName());
						intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup",
								m_hotelDetailsInfo);
						// Room groups are passed as a JSON string.
						intent.putExtra("allRoomGroups",
								JSON.toJSONString(m_hotelDetailsInfo
										.getRoomGroups()));
						intent.putExtra("m_submitParams", m_submitParams);
						intent.putExtra("selectedRoomtypeFilterlist",
								(ArrayList<FastFilterIns>) selectedRoomtypeFilterlist);
						getActivity().startActivity(intent);
						HotelMVTTools.MVTCountlyClickEvent(
								"hotelDetailPage",
								"comment");
						InfoEvent event = new InfoEvent();
						// Reads m_requestParams without a null check; it must be set before this
						// click.
						event.put("hid", m_requestParams.HotelId);
						MVTTools.recordInfoEvent("hotelDetailPage",
								"comment", event);
					}
				};
				if (listener instanceof View.OnClickListener) {
					layout.setOnClickListener(new OnClickListenerAgent(
							listener, "com.velralio.android.hotel"));
				} else {
					layout.setOnClickListener(listener);
				}
			}

		}

	}

}
