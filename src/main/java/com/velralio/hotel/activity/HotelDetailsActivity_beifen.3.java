package com.velralio.hotel.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.IConfig;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnItemClickListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.adapter.HotelDetailsFastFilterAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.engine.HotelImageSimple;
import com.velralio.hotel.entity.FastFilterIns;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.ui.PullToZoomListView;
import com.velralio.hotel.utils.HotelLastPagePreferencesUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.utils.MVTTools;
import java.util.ArrayList;
import java.util.List;

/**
 * Hotel details screen. Wires up the click, scroll and image-header listeners,
 * and opens the room booking and photo pages.
 */
public class HotelDetailsActivity_beifen extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener,
		ElongShare.ShareListener, HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener
{

	private TextView btnFilter;

	private ImageView iconBack;

	private ImageView iconShare;

	private LinearLayout btnSave;

	private ImageView iconSave;

	private TextView mPageTitle;

	private TextView bottomFilter;

	private View mPageHeaderLayoutBG;

	private LinearLayout btnShare;

	private ListView mHotelSpeicalRoomGroupList;

	List<RoomGroup> hotelSpecialRoomGroups;

	ArrayList<RoomGroupInfo> roomGroupInfos;

	private PullToZoomListView m_roomsList;

	private boolean isNoScrolled;

	private TextView hotel_details_themename;

	public String searchEntranceId;

	private String searchActivityId;

	/**
	 * 时租房
	 */
	private View hotel_search_hour_room;

	private boolean isSearchHourRoom;

	private RoomGroup searchHourRoom;

	private boolean hasSave;

	private boolean isShowLightSaveIcon;

	private LinearLayout layoutCheckMoreRoomBack;

	private HotelInfoRequestParam m_requestParams;

	private HotelOrderSubmitParam m_submitParams;

	/** 大图标签 */
	private ImageView mHotelExtraEntranceIv;

	private HotelDetailsResponse m_hotelDetailsInfo;

	private HotelDetailsResponse m_hotelDetailsInfoWithoutRoomGroup;

	private List<FastFilterIns> selectedRoomtypeFilterlist;

	private int position;

	/**
	 * Attaches the click, scroll and image-header listeners. The views and flags this reads must
	 * be set before it is called.
	 */
	private void initViewListener() {
		// 分享点击
		btnShare.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		// 收藏点击
		btnSave.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		hotel_details_themename.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		// 查看更多房型
		layoutCheckMoreRoomBack.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		/** 点击轮播图 */
		m_roomsList.setImageHeaderClicklistener(new PullToZoomListView.HeaderClicklistener() {

			@Override
			public void click(HotelImageSimple url) {
				// Ignores header taps while the window is locked, so one tap cannot open the photo
				// page twice.
				if (isWindowLocked()) {
					return;
				}
				// The tap is tracked only when request parameters exist. The photo page opens
				// either way.
				if (m_requestParams != null) {
					MVTTools.recordClickEvent("hotelDetailPage", "image");
					InfoEvent event = new InfoEvent();
					event.put("hid", m_requestParams.HotelId);
					MVTTools.recordInfoEvent("hotelDetailPage", "image", event);
				}
				if (IConfig.getDebugOn()) {
					Toast.makeText(HotelDetailsActivity_beifen.this, "轮播点击触发的跳转", Toast.LENGTH_LONG).show();
				}
				gotoHotelPhotoManagerPage();
			}
		});
		/** 点击查看更多 */
		m_roomsList.setSeeMoreImagesListener(new PullToZoomListView.HeaderMoreImagesListener() {

			@Override
			public void onMoreImages() {
				if (IConfig.getDebugOn()) {
					Toast.makeText(HotelDetailsActivity_beifen.this, "查看更多触发跳转", Toast.LENGTH_LONG).show();
				}
				gotoHotelPhotoManagerPage();
			}
		});

		/** 下拉临界点 */
		m_roomsList.setCriticalListener(new PullToZoomListView.CriticalListener() {

			@Override
			public void exe(HotelImageSimple url) {
				MVTTools.recordClickEvent("hotelDetailPage", "pulldown");
				if (IConfig.getDebugOn()) {
					Toast.makeText(HotelDetailsActivity_beifen.this, "下拉临界点触发跳转", Toast.LENGTH_LONG).show();
				}
				gotoHotelPhotoManagerPage();
			}
		});

		m_roomsList.setActionBarListener(new PullToZoomListView.ActionBarListener() {
			public void change(float hasscrollY, float defaultHeight) {
				// Scrolling runs in three phases. With defaultHeight 600 and a 100 px header,
				// actionBarHeight is 500 and the midpoint is 250. At a scroll of 100 the header is
				// at 0.2 alpha and the icons at (250 - 100) / 250 = 0.6. At 250 the icons reach 0,
				// then fade back in until they reach 1 at 500.
				float actionBarHeight = defaultHeight - mPageHeaderLayoutBG.getHeight();
				if (isNoScrolled) {
					isNoScrolled = false;
				}
				// Every callback resets the header to plain white. Only the branch for a scroll at
				// or below zero swaps it back to the gradient drawable.
				mPageHeaderLayoutBG.setBackgroundResource(R.color.common_white);
				if ((0f < hasscrollY) && (hasscrollY < actionBarHeight / 2)) {
					mPageHeaderLayoutBG.setAlpha(hasscrollY / actionBarHeight);
					mPageTitle.setAlpha(hasscrollY / actionBarHeight);
					iconBack.setAlpha((actionBarHeight / 2 - hasscrollY) / (actionBarHeight / 2));
					iconShare.setAlpha((actionBarHeight / 2 - hasscrollY) / (actionBarHeight / 2));
					iconSave.setAlpha((actionBarHeight / 2 - hasscrollY) / (actionBarHeight / 2));
				}
				else if ((actionBarHeight / 2) <= hasscrollY) {
					mPageHeaderLayoutBG.setAlpha(hasscrollY / actionBarHeight);
					mPageTitle.setAlpha(hasscrollY / actionBarHeight);

					iconBack.setAlpha((hasscrollY - actionBarHeight / 2) / (actionBarHeight / 2));
					iconShare.setAlpha((hasscrollY - actionBarHeight / 2) / (actionBarHeight / 2));
					iconSave.setAlpha((hasscrollY - actionBarHeight / 2) / (actionBarHeight / 2));
				}
				else if (hasscrollY <= 0) {
					mPageHeaderLayoutBG.setBackgroundResource(R.drawable.bg_hotel_details_top_title);
					mPageHeaderLayoutBG.setAlpha(0);
					mPageTitle.setAlpha(0);

					iconBack.setAlpha(1f);
					iconShare.setAlpha(1f);
					iconSave.setAlpha(1f);
				}
				else {
					mPageHeaderLayoutBG.setAlpha(1f);
					mPageTitle.setAlpha(1f);

					iconBack.setAlpha(1f);
					iconShare.setAlpha(1f);
					iconSave.setAlpha(1f);
				}

				// Icon images change at the same midpoint where their alpha reaches 0, so the swap
				// from light to deep icons happens while they are invisible. Both checks must keep
				// the same threshold or the change will flash.
				if (hasscrollY < actionBarHeight / 2) {
					iconBack.setImageResource(R.drawable.hoteldetail_backarrow_light);
					iconShare.setImageResource(R.drawable.hoteldetail_share_light);
					// A saved hotel shows the same star in both icon sets. Only the unsaved icon
					// has a light and a deep version.
					if (hasSave) {
						iconSave.setBackgroundResource(R.drawable.ic_action_star);
					}
					else {
						iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_light);
					}

					// Records which icon set is on screen, so later code can repaint the save icon
					// to match.
					isShowLightSaveIcon = true;
				}
				else if ((actionBarHeight / 2) <= hasscrollY) {
					iconBack.setImageResource(R.drawable.hotel_list_arrow_button_normal);
					iconShare.setImageResource(R.drawable.hoteldetail_share_deep);
					if (hasSave) {
						iconSave.setBackgroundResource(R.drawable.ic_action_star);
					}
					else {
						iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_deep);
					}
					isShowLightSaveIcon = false;
				}

			}
		});

		mHotelSpeicalRoomGroupList.setOnItemClickListener(new OnItemClickListenerAgent(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				if (m_hotelDetailsInfoWithoutRoomGroup != null) {
					RoomGroup roomGroup = null;
					// Bounds check, so a stale position from an old list never indexes past the
					// end.
					if (hotelSpecialRoomGroups != null && hotelSpecialRoomGroups.size() > 0
							&& position < hotelSpecialRoomGroups.size()) {
						roomGroup = hotelSpecialRoomGroups.get(position);
					}
					if (roomGroup != null && roomGroup.getRoomInfo() != null) {
						Intent intent = new Intent(HotelDetailsActivity_beifen.this, HotelBookActivity.class);
						setRoomGroupForTrans(roomGroup, m_hotelDetailsInfoWithoutRoomGroup);
						// 返回详情页刷新时的请求参数
						if (m_refreshParams == null) {
							JSONObject params = (JSONObject) JSON.toJSON(m_requestParams);
							if (params == null) {
								return;
							}
							params.put("isNewJavaApi", true);
							params.put("isGetRequest", true);
							params.put("RespCompress", true);
							params.put("Key", AppConstants.NEW_API_SECRET_KEY);
							m_refreshParams = params;
						}
						intent.putExtra("m_refreshParams", JSON.toJSONString(m_refreshParams));
						intent.putExtra("Header", roomGroup.getRoomInfo().getRoomType());
						intent.putExtra("m_submitParams", m_submitParams);
						intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", m_hotelDetailsInfoWithoutRoomGroup);
						// Both the special-room list and the hour-room row pass fromTimeRoom as
						// true.
						intent.putExtra("fromTimeRoom", true);
						intent.putExtra("roomGroupInfos", roomGroupInfos);
						intent.putExtra("selectedRoomtypeFilterlist", (ArrayList<FastFilterIns>) selectedRoomtypeFilterlist);
						intent.putExtra(AppConstants.SEARCH_FROM_ID, searchEntranceId);
						intent.putExtra(AppConstants.SEARCH_HUODONG_ID, searchActivityId);
						Log.e("traceid", "酒店详情跳转酒店预订页：" + m_submitParams.SearchTraceID);
						startActivity(intent);
						// The saved last-page record is cleared only after the booking page has
						// been started.
						HotelLastPagePreferencesUtils.removeLastPageAndData(HotelDetailsActivity_beifen.this);
					}
				}
			}
		}, "com.velralio.android.hotel"));
		// This listener is attached only if isSearchHourRoom is already set when this method runs.
		// Setting the flag later will not make the hour-room row clickable.
		if (isSearchHourRoom && hotel_search_hour_room != null) {
			hotel_search_hour_room.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (m_hotelDetailsInfoWithoutRoomGroup != null && searchHourRoom != null
							&& searchHourRoom.getRoomInfo() != null) {
						Intent intent = new Intent(HotelDetailsActivity_beifen.this, HotelBookActivity.class);
						setRoomGroupForTrans(searchHourRoom, m_hotelDetailsInfoWithoutRoomGroup);
						// 返回详情页刷新时的请求参数
						if (m_refreshParams == null) {
							JSONObject params = (JSONObject) JSON.toJSON(m_requestParams);
							if (params == null) {
								return;
							}
							params.put("isNewJavaApi", true);
							params.put("isGetRequest", true);
							params.put("RespCompress", true);
							params.put("Key", AppConstants.NEW_API_SECRET_KEY);
							m_refreshParams = params;
						}
						intent.putExtra("m_refreshParams", JSON.toJSONString(m_refreshParams));
						intent.putExtra("Header", searchHourRoom.getRoomInfo().getRoomType());
						intent.putExtra("m_submitParams", m_submitParams);
						intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", m_hotelDetailsInfoWithoutRoomGroup);
						intent.putExtra("fromTimeRoom", true);
						intent.putExtra("roomGroupInfos", roomGroupInfos);
						intent.putExtra("selectedRoomtypeFilterlist", (ArrayList<FastFilterIns>) selectedRoomtypeFilterlist);
						intent.putExtra(AppConstants.SEARCH_FROM_ID, searchEntranceId);
						intent.putExtra(AppConstants.SEARCH_HUODONG_ID, searchActivityId);
						Log.e("traceid", "酒店详情跳转酒店预订页：" + m_submitParams.SearchTraceID);
						startActivity(intent);
						HotelLastPagePreferencesUtils.removeLastPageAndData(HotelDetailsActivity_beifen.this);
					}
				}
			}, "com.velralio.android.hotel"));
		}
		// 筛选菜单事件处理
		bottomFilter.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		btnFilter.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		m_roomsList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				// 当不滚动时
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// While idle, the badge sits 15dp past the right edge. A touch scroll pushes
					// it out to 40dp. A fling leaves it where it is.
					if (mHotelExtraEntranceIv.getVisibility() == View.VISIBLE) {
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHotelExtraEntranceIv
								.getLayoutParams();
						params.setMargins(0, 0, -HotelUtils.dip2px(HotelDetailsActivity_beifen.this, 15), HotelUtils.dip2px(
								HotelDetailsActivity_beifen.this, 210));
						mHotelExtraEntranceIv.requestLayout();
					}
					break;

				// 手指触摸滚动时
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					if (mHotelExtraEntranceIv.getVisibility() == View.VISIBLE) {
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHotelExtraEntranceIv
								.getLayoutParams();
						params.setMargins(0, 0, -HotelUtils.dip2px(HotelDetailsActivity_beifen.this, 40), HotelUtils.dip2px(
								HotelDetailsActivity_beifen.this, 210));
						mHotelExtraEntranceIv.requestLayout();
					}
					break;

				// 当惯性滚动时
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	/**
	 * Opens the photo page with the hotel details, room types and search state it needs to show
	 * photos and book from there.
	 */
	private void gotoHotelPhotoManagerPage() {
		// Does nothing until the hotel details have loaded.
		if (m_hotelDetailsInfo != null) {
			int fullOrUnsigned;
			// An unsigned hotel always sends 2 and skips the room-list fullness check.
			if (m_requestParams != null && m_requestParams.IsUnsigned) {
				fullOrUnsigned = 2;
			}
			else {
				fullOrUnsigned = getRoomListIsFull();
			}
			Intent intent = new Intent(HotelDetailsActivity_beifen.this, HotelPhotoManagementActivity.class);
			intent.putExtra("comefrom", 1);
			intent.putExtra("HotelId", m_hotelDetailsInfo.getHotelId());
			intent.putExtra("HotelName", m_hotelDetailsInfo.getHotelName());
			intent.putExtra("HotelRoomTypes", buildRoomTypeForUploadImage(m_hotelDetailsInfo.getRoomGroups()));
			intent.putExtra("hotelreservetip", m_hotelDetailsInfo.getBookingTip());
			intent.putExtra("hotelFullOrUnsign", fullOrUnsigned);
			intent.putExtra("hotelDetailsInfo", m_hotelDetailsInfo);
			intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", m_hotelDetailsInfoWithoutRoomGroup);
			intent.putExtra("m_submitParams", m_submitParams);
			intent.putExtra("selectedRoomtypeFilterlist", (ArrayList<FastFilterIns>) selectedRoomtypeFilterlist);
			// Request code 23 marks the result from the photo page. The zero transitions remove
			// the open animation.
			startActivityForResult(intent, 23);
			overridePendingTransition(0, 0);
		}
	}

}
