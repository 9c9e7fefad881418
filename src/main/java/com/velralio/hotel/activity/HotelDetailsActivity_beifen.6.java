package com.velralio.hotel.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.adapter.HotelDetailsFastFilterAdapter;
import com.velralio.hotel.adapter.ShowAllListView;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.CommentsOfGuideBook;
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
import com.velralio.utils.StringUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 酒店详情的页面
 */
public class HotelDetailsActivity_beifen extends BaseVolleyActivity<IResponse<?>>
		implements IValueSelectorListener, ElongShare.ShareListener,
		HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener {

	private List<HotelPolicy> policyList;

	private ProgressBar hotel_detail_room_loading;
	private ShowAllListView hotelinfo_policy_content;

	private LinearLayout hotelinfo_policy_more_name;

	private LinearLayout hotelinfo_policy_name;

	private View m_headerView;

	private LinearLayout datein_out_trigger;

	private View new_hotel_detail_room_date_view_bottom;

	private View new_hotel_detail_room_date_view_head;

	private RelativeLayout filterNoResult;

	private LinearLayout unsignedResult;

	private Button new_hotel_detail_nealy_hotel;

	private TextView bottomFilter;

	private ImageView bottomFilterRedFlag; // 筛选右上角信号
	private ImageView mHotelExtraEntranceIv;
	private ImageView mHotelHistoryView;
	private LinearLayout hotel_details_hotsale_footer;

	private boolean isfullRoom;
	private boolean isFirst;

	private ArrayList<HotelSearchChildDataInfo> leftInfos;
	private HotelSearchChildDataInfo areaInfo;
	private HotelKeyword mKeyWordInfo;
	private HotelSearchParam mSearchParam;
	private int m_curSortType;
	private int m_searchType;

	private HotelDetailsResponse m_hotelDetailsInfo;
	private HotelInfoRequestParam m_requestParams;
	private HotelOrderSubmitParam m_submitParams;

	// fast filter views
	private RelativeLayout layoutFastFilterBack;
	private TextView btnFilter;
	private ImageView btnFilterRedPoint;

	/**
	 * 线程池对象
	 */
	private ExecutorService executorService;
	/**
	 * 会员专属倒计时提示
	 */
	private RelativeLayout hotel_details_discount_tips_relativeLayout;
	private TextView hotel_details_discount_name_text;

	private View hotel_details_themename_layout;
	private TextView hotel_details_themename;
	private View hotel_details_themename_click;

	private List<FastFilterIns> selectedRoomtypeFilterlist;


	private void showRecommendViewOfTheme() {
		if (m_hotelDetailsInfo != null
				&& m_hotelDetailsInfo.getRecommendReason() != null
				&& HotelUtils.isNotEmpty(m_hotelDetailsInfo.getRecommendReason().getThemeName())) {
			hotel_details_themename.setText(m_hotelDetailsInfo.getRecommendReason().getThemeName());
			hotel_details_themename_layout.setVisibility(View.VISIBLE);
			// The click reads m_hotelDetailsInfo when it fires, not when the listener is attached.
			hotel_details_themename_click.setOnClickListener(new OnClickListenerAgent(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "torecommendedlist", "hid", m_hotelDetailsInfo.getHotelId());
							InfoEvent mvtEvent = new InfoEvent();
							mvtEvent.put("hid", m_requestParams.HotelId);
							MVTTools.recordInfoEvent("hotelDetailPage", "torecommendedlist",
									mvtEvent);
							navigateToTalentRecommendList(m_hotelDetailsInfo.getRecommendReason().getThemeId(),m_hotelDetailsInfo.getRecommendReason().getThemeName());
						}
					}, "com.velralio.android.hotel"));
		}
	}

	private void showHotelExtradiscountEntrance() {
		// A null response, or tip type 0 or 2, hides the entrance. Any other type shows it.
		if (m_hotelDetailsInfo == null
				|| (m_hotelDetailsInfo.getEnHanceCouponTipType() == 0
						|| m_hotelDetailsInfo.getEnHanceCouponTipType() == 2)) {
			mHotelExtraEntranceIv.setVisibility(View.GONE);
			return;
		} else {
			mHotelExtraEntranceIv.setVisibility(View.VISIBLE);
		}
		// Type 1 with the global flag set clicks the entrance programmatically, which runs
		// whatever click listener it has.
		if (m_hotelDetailsInfo.getEnHanceCouponTipType() == 1
				&& HotelConstants.hasShowHotelExtraAuto) {
			mHotelExtraEntranceIv.performClick();
		}
	}

	private void displayHistoryEntrance() {
		// Requires m_hotelDetailsInfo to be non-null.
		mHotelHistoryView
				.setVisibility(m_hotelDetailsInfo.isDisplayBrowseHistoryEntrance() ? View.VISIBLE
						: View.GONE);
	}

	/**
	 * 显示酒店详情页面的会员专属倒计时提示
	 */

	private void isShowTimeTips() {
		// Always shows the tip once called; the caller decides whether it applies.
		// m_hotelDetailsInfo must be non-null.
		hotel_details_discount_tips_relativeLayout.setVisibility(View.VISIBLE);
		hotel_details_discount_name_text
				.setText(m_hotelDetailsInfo.getExclusiveCountdownTips());

	}

	private HotelDetailsResponse.RecommendReason recommendReason;
	private CommentsOfGuideBook commentsOfGuideBook;
	private boolean isHasRecommendReason;
	private boolean isHasJinNang;

	// 是否有小艺推荐
	private void isHasRecommendReason() {
		// With no response, the flag keeps its previous value.
		if (m_hotelDetailsInfo == null)
			return;
		recommendReason = m_hotelDetailsInfo.getRecommendReason();
		commentsOfGuideBook = m_hotelDetailsInfo.getCommentsOfGuidebook();
		// The flag is set only when the recommendation has non-empty content.
		if (recommendReason != null
				&& StringUtils.isNotEmpty(recommendReason.getContent())) {
			isHasRecommendReason = true;
		} else {
			isHasRecommendReason = false;
		}
	}

	private void isShowJinNang() {
		// With no response, isHasJinNang keeps its previous value.
		if (m_hotelDetailsInfo == null)
			return;
		List<String> list = m_hotelDetailsInfo.getHotelKitsTitles();
		if (list != null && list.size() > 0) {
			isHasJinNang = true;
		} else {
			isHasJinNang = false;
		}
	}

	private void setPolicyData(HotelDetailsResponse s) {
		policyList = s.getHotelPolicies();

		// getCountAfterFilter prunes policyList before the adapter is built, so the adapter only
		// sees entries with content.
		if (policyList != null && getCountAfterFilter() > 0) {
			// The "more" entry appears only when more than 3 policies remain after filtering, e.g.
			// 4 or more.
			if (getCountAfterFilter() > 3) {
				hotelinfo_policy_more_name.setVisibility(View.VISIBLE);
			}
			hotelinfo_policy_name.setVisibility(View.VISIBLE);

			policyAdapter = new HotelPolicyAdapter(this, policyList);
			if (hotelinfo_policy_content != null) {
				hotelinfo_policy_content.setAdapter(policyAdapter);
			} else {
				hotelinfo_policy_name.setVisibility(View.GONE);
			}
		} else {
			hotelinfo_policy_name.setVisibility(View.GONE);

		}
	}

	private HotelPolicyAdapter policyAdapter;

	private int getCountAfterFilter() {

		// Requires policyList to be non-null; setPolicyData checks this before calling.
		if (policyList.size() > 0) {
			// Walks backwards so that removing index i never shifts entries not yet visited.
			// Values are trimmed in place, and entries that HotelUtils.isEmptyString reports empty
			// after trimming are removed from policyList itself. A second call finds nothing left
			// to change and returns the same count.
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

	private int m_highindex;

	private int m_lowindex;

	/**
	 * 解析房型数据，用线程池并行转换各房型
	 */
	private void setRoomGroups(JSONObject data,
			HotelDetailsResponse hotelDetailsInfo) {
		// Null data counts as full, but the loading indicator is left as it is.
		if (data == null) {
			isfullRoom = true;
			return;
		}
		JSONArray jRoomGroups = data.getJSONArray("RoomTypes");
		// An empty room list also counts as full. The indicator is hidden, and fillRoomList still
		// runs so the list reflects the empty state.
		if (jRoomGroups == null || jRoomGroups.size() == 0) {
			isfullRoom = true;
			hotel_detail_room_loading.setVisibility(View.GONE);
			// Only for unsigned hotels, and not on the first load, are the date, filter and
			// hot-sale views swapped for the unsigned result and the nearby-hotel button.
			if (m_requestParams != null && m_requestParams.IsUnsigned
					&& !isFirst) {
				datein_out_trigger.setVisibility(View.GONE);
				new_hotel_detail_room_date_view_bottom
						.setVisibility(View.GONE);
				new_hotel_detail_room_date_view_head.setVisibility(View.GONE);
				filterNoResult.setVisibility(View.GONE);
				unsignedResult.setVisibility(View.VISIBLE);
				bottomFilter.setVisibility(View.GONE);
				bottomFilterRedFlag.setVisibility(View.GONE);
				hotel_details_hotsale_footer.setVisibility(View.GONE);
				new_hotel_detail_nealy_hotel.setVisibility(View.VISIBLE);
				btnFilter.setVisibility(View.GONE);
				btnFilterRedPoint.setVisibility(View.GONE);
				layoutFastFilterBack.setVisibility(View.GONE);
			}
			fillRoomList();
			return;
		}
		hotel_detail_room_loading.setVisibility(View.VISIBLE);
		isfullRoom = false;

		sendMVTRoomsInfoEvent(hotelDetailsInfo);
		// 创建一个可重用固定线程数的线程池
		executorService = Executors.newFixedThreadPool(getProcessors());
		// The result array and the latch are both sized to the number of room groups and shared by
		// every task. Each task carries its own index into that array.
		RoomGroup[] roomGroups = new RoomGroup[jRoomGroups.size()];
		CountDownLatch cdl = new CountDownLatch(jRoomGroups.size());
		for (int i = 0; i < jRoomGroups.size(); i++) {
			// 创建线程
			TaskRoomInfo roomInfo = new TaskRoomInfo();
			roomInfo.index = i;
			roomInfo.roomJson = jRoomGroups.getJSONObject(i);
			roomInfo.cdl = cdl;
			roomInfo.roomGroups = roomGroups;
			executorService.execute(roomInfo);
		}

	}

	/**
	 * 根据CPU的核数确定线程数
	 * 
	 * @return 线程数
	 */
	private int getProcessors() {
		// Clamps the pool size to 4..10 threads. Fewer than 4 cores gives 4, 4 to 10 cores keep
		// their count, and more than 10 gives 8 (2 cores → 4, 6 → 6, 12 → 8).
		int i = Runtime.getRuntime().availableProcessors();
		if (i < 4) {
			i = 4;
		} else if (i > 10) {
			i = 8;
		}
		return i;
	}

	/**
	 * 页面退出的时候，shutDown线程池
	 */
	@Override
	public void finish() {
		if (executorService != null) {
			// shutdown stops new tasks being accepted but lets tasks already submitted run to
			// completion.
			executorService.shutdown();
		}
		super.finish();
	}

	private void setRoomGroupForTrans(RoomGroup roomgroup,
			HotelDetailsResponse r) {
		// Empties the response's existing room-group list in place, then installs a new list
		// holding just this one group.
		List<RoomGroup> t = r.getRoomGroups();
		if (t != null) {
			t.clear();
		}

		List<RoomGroup> roomgrouplist = new ArrayList<RoomGroup>();
		roomgrouplist.add(roomgroup);
		r.setGroupRooms(roomgrouplist);
	}

	private void navigateToTalentRecommendList(int themeId, String themeName) {
		List<Integer> talentRecomendIds = new ArrayList<Integer>();
		talentRecomendIds.add(themeId);

		if (m_hotelDetailsInfo != null) {
			// A search parameter is created if none exists, and CityID is filled from the hotel
			// only when it is empty.
			if (mSearchParam == null) {
				mSearchParam = new HotelSearchParam();
			}
			if (TextUtils.isEmpty(mSearchParam.CityID)) {
				mSearchParam.CityID = m_hotelDetailsInfo.getCityId();
			}
		}

		Intent intent = new Intent(this, HotelListTalentRecommendActivity.class);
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
		// The cast holds because talentRecomendIds is built as an ArrayList just above.
		intent.putIntegerArrayListExtra("talentRecomendIds",
				(ArrayList<Integer>) talentRecomendIds);
		startActivity(intent);

	}

	// 有锦囊时显示锦囊，否则显示小艺推荐
	private void showJinNangViewAndXiaoYiTuiJianView() {
		// Kits take priority over the recommendation, and at most one of the two blocks is shown.
		// Both flags must be computed first by isShowJinNang and isHasRecommendReason.
		if (isHasJinNang) {
			HotelMVTTools.MVTCountlyShowEvent("hotelValuePage", "hotel");
			InfoEvent mvtEvent = new InfoEvent();
			mvtEvent.put("hid", m_hotelDetailsInfo.getHotelId());
			MVTTools.recordInfoEvent("hotelDetailPage", "hotelValuePage", mvtEvent);
			m_headerView.findViewById(R.id.hotel_details_header_jinnang_back)
					.setVisibility(View.VISIBLE);
			m_headerView.findViewById(R.id.hotel_details_line_1).setVisibility(
					View.VISIBLE);
			List<String> list = m_hotelDetailsInfo.getHotelKitsTitles();
			// With 0 titles the block is hidden. With 1 title the second row is hidden. With 2 or
			// more titles only the first two are shown.
			if (list.size() <= 0) {
				m_headerView.findViewById(R.id.hotel_details_header_jinnang_back).setVisibility(View.GONE);
			} else if (list.size() <= 1) {
				((TextView) m_headerView.findViewById(R.id.hotel_details_jinnang_txt_1)).setVisibility(View.VISIBLE);
				((TextView) m_headerView.findViewById(R.id.hotel_details_jinnang_txt_1)).setText(list.get(0));
				m_headerView.findViewById(R.id.hotel_details_jinnang_txt2_back).setVisibility(View.GONE);
			} else {
				((TextView) m_headerView.findViewById(R.id.hotel_details_jinnang_txt_1)).setVisibility(View.VISIBLE);
				((TextView) m_headerView.findViewById(R.id.hotel_details_jinnang_txt_2)).setVisibility(View.VISIBLE);
				((TextView) m_headerView.findViewById(R.id.hotel_details_jinnang_txt_1)).setText(list.get(0));
				((TextView) m_headerView.findViewById(R.id.hotel_details_jinnang_txt_2)).setText(list.get(1));
			}			
			m_headerView.findViewById(R.id.hotel_details_header_jinnang_back).setOnClickListener(new OnClickListenerAgent(new OnClickListener() {

						@Override
						public void onClick(View v) {
							HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "hotelvalue");
							gotoJinNangDetails();
						}
					}, "com.velralio.android.hotel"));

		} else if (isHasRecommendReason) {
			m_headerView.findViewById(R.id.hotel_details_header_xiaoyi_tuijian_back).setVisibility(View.VISIBLE);
			m_headerView.findViewById(R.id.hotel_details_line_1).setVisibility(
					View.VISIBLE);
			// Falls back to fixed text when the recommendation object is missing.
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

			m_headerView.findViewById(R.id.hotel_details_header_xiaoyi_tuijian_back)
			.setOnClickListener(new OnClickListenerAgent(new OnClickListener() {

				@Override
				public void onClick(View v) {
					HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "recommendtab",
							"hid", m_hotelDetailsInfo.getHotelId());
					gotoSheShiDetails();
				}
			}, "com.velralio.android.hotel"));


		}
	}

	private void showRecommendView() {
		LinearLayout layoutCommentBack = ((LinearLayout) m_headerView
				.findViewById(R.id.hotel_details_header_recommend_back));
		LinearLayout layoutNoGoodCommentBack = ((LinearLayout) m_headerView
				.findViewById(R.id.hotel_detail_nocommend_to_commend_layout));
		RelativeLayout layoutGoodCommentBack = ((RelativeLayout) m_headerView
				.findViewById(R.id.hotel_details_recommend_back));
		TextView txtNoRecomment = ((TextView) m_headerView
				.findViewById(R.id.hotel_detail_nocommend_to_commend_info));
		TextView txtNoGoodRecomment = ((TextView) m_headerView
				.findViewById(R.id.hotel_detail_nogoodcommend_to_commend_info));
		// Three outcomes follow. With no comment info, or zero good and zero bad comments, the
		// no-comment prompt shows. With at least one good comment, the score panel shows. With
		// only bad comments, the no-good-comment prompt shows.
		if (m_hotelDetailsInfo.getHotelDetailCommentInfo() == null) {
			layoutNoGoodCommentBack.setVisibility(View.VISIBLE);
			layoutGoodCommentBack.setVisibility(View.GONE);
			txtNoRecomment.setVisibility(View.VISIBLE);
			txtNoGoodRecomment.setVisibility(View.GONE);
		} else {
			HotelCommentResponse commentInfo = m_hotelDetailsInfo
					.getHotelDetailCommentInfo();
			int totalCommentCount = commentInfo.getTotalCount();

			int goodCommenCount = commentInfo.getGoodCommentCount();
			int badCommenCount = commentInfo.getBadCommentCount();

			TextView txtGoodScore = (TextView) m_headerView
					.findViewById(R.id.hotel_details_recommend_score);
			TextView txtGoodScoreDes = (TextView) m_headerView
					.findViewById(R.id.hotel_details_recommend_score_des);
			TextView txtCommentCount = (TextView) m_headerView
					.findViewById(R.id.hotel_details_recommend_count);
			TextView txtCommentContentEnd = (TextView) m_headerView
					.findViewById(R.id.hotel_details_recommend_good_content_end);
			// Sets the closing quotation mark for the quoted comment content.
			txtCommentContentEnd.setText("\"");
			if (goodCommenCount < 1 && badCommenCount < 1) {
				layoutGoodCommentBack.setVisibility(View.GONE);
				layoutNoGoodCommentBack.setVisibility(View.VISIBLE);
				txtNoRecomment.setVisibility(View.VISIBLE);
				txtNoGoodRecomment.setVisibility(View.GONE);
			} else if (goodCommenCount >= 1) {
				layoutGoodCommentBack.setVisibility(View.VISIBLE);
				layoutNoGoodCommentBack.setVisibility(View.GONE);
				txtCommentCount.setText(totalCommentCount + "条点评");
				String score = "" + commentInfo.getCommentScore();
				if (HotelUtils.isNotEmpty(score)) {
					txtGoodScore.setText(score);
					txtGoodScoreDes.setText(commentInfo.getCommentDes());
				} else {
					m_headerView.findViewById(
							R.id.hotel_details_recommend_score_back)
							.setVisibility(View.GONE);
				}
				showRecommendViewWithCommentData(commentInfo);
			} else if (badCommenCount >= 1) {
				layoutGoodCommentBack.setVisibility(View.GONE);
				layoutNoGoodCommentBack.setVisibility(View.VISIBLE);
				txtNoRecomment.setVisibility(View.GONE);
				txtNoGoodRecomment.setVisibility(View.VISIBLE);
			}
			// A click target is set only when at least one good or bad comment exists.
			if (goodCommenCount >= 1 || badCommenCount >= 1) {
				layoutCommentBack.setOnClickListener(new OnClickListenerAgent(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Ignores clicks while the window is locked.
								if (isWindowLocked()) {
									return; // 如果此界面被锁就不执行点击方法了
								}
								Intent intent = new Intent();
								intent.setClass(HotelDetailsActivity_beifen.this,
										HotelRecomandNewActivity.class);
								intent.putExtra("HotelId", m_hotelDetailsInfo.getHotelId());
								// The isFromHotelDetails extra is sent only when the hotel has
								// fewer than 10 comments in total.
								if (m_hotelDetailsInfo.getTotalCommentCount() < 10) {
									intent.putExtra(
											"isFromHotelDetails",
											true);
								}
								intent.putExtra("hotelName", m_hotelDetailsInfo.getHotelName());
								intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", m_hotelDetailsInfo);
								// Room groups are passed as a JSON string rather than as a
								// serialized extra.
								intent.putExtra("allRoomGroups", JSON.toJSONString(m_hotelDetailsInfo.getRoomGroups()));
								intent.putExtra("m_submitParams", m_submitParams);
								intent.putExtra("selectedRoomtypeFilterlist", (ArrayList<FastFilterIns>)selectedRoomtypeFilterlist);
								startActivity(intent);
								HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "comment");
								InfoEvent mvtEvent = new InfoEvent();
								mvtEvent.put("hid", m_requestParams.HotelId);
								MVTTools.recordInfoEvent("hotelDetailPage", "comment", mvtEvent);
							}
						}, "com.velralio.android.hotel"));
			}

		}
	}

}
