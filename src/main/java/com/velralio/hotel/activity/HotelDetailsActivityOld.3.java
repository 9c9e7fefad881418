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

import com.alibaba.fastjson.JSON;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnItemClickListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.engine.HotelImageSimple;
import com.velralio.hotel.entity.FastFilterIns;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.ui.PullToZoomListView;
import com.velralio.hotel.utils.HotelMVTTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.utils.MVTTools;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 详情页的activity
 */
public class HotelDetailsActivityOld extends
		BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener,
		ElongShare.ShareListener {

	private TextView bottomFilter;
	private LinearLayout btnSave;
	private LinearLayout btnShare;
	private TextView hotel_details_themename;
	private ImageView iconBack;
	private ImageView iconSave;
	private ImageView iconShare;
	private HotelDetailsResponse m_hotelDetailsInfo;
	private HotelDetailsResponse m_hotelDetailsInfoWithoutRoomGroup;
	private HotelInfoRequestParam m_requestParams;
	private HotelOrderSubmitParam m_submitParams;
	private boolean isNoScrolled;
	private boolean isSearchHourRoom;
	private RoomGroup searchHourRoom;
	private boolean hasSave;
	private int position;

	private boolean isShowLightSaveIcon;

	private List<FastFilterIns> selectedRoomtypeFilterlist;

	/**
	 * 整个页面的header layout,此layout的背景会发生透明度的变化
	 */
	private View mPageHeaderLayoutBG;

	/**
	 * 可下拉放大头图的房型列表
	 */
	private PullToZoomListView m_roomsList;
	List<RoomGroup> hotelSpecialRoomGroups;
	private ListView mHotelSpeicalRoomGroupList;
	// 整个页面的标题，会有一个渐变的过程
	private TextView mPageTitle;

	private View hotel_search_hour_room;

	ArrayList<RoomGroupInfo> roomGroupInfos;
	private ImageView mHotelExtraEntranceIv;


	/**
	 * Wires every listener on the page, so all views used here must already be found;
	 * hotel_search_hour_room may be null and is only wired when present.
	 */
	private void initViewListener() {
		// Share, save, theme name, the fivetoone view and the bottom filter all route to this
		// activity's own click handler, wrapped by OnClickListenerAgent with the package name.
		btnShare.setOnClickListener(new OnClickListenerAgent(HotelDetailsActivityOld.this, "com.velralio.android.hotel"));
		btnSave.setOnClickListener(new OnClickListenerAgent(HotelDetailsActivityOld.this, "com.velralio.android.hotel"));
		hotel_details_themename.setOnClickListener(new OnClickListenerAgent(HotelDetailsActivityOld.this, "com.velralio.android.hotel"));
		findViewById(R.id.hotel_details_fivetoone).setOnClickListener(new OnClickListenerAgent(HotelDetailsActivityOld.this, "com.velralio.android.hotel"));

		m_roomsList.setImageHeaderClicklistener(new PullToZoomListView.HeaderClicklistener() {
			@Override
			public void click(HotelImageSimple url) {
				// Header image clicks are ignored while the window is locked; the pull-down path
				// below opens the same screen without this check.
				if (!isWindowLocked()) {
					HotelMVTTools.MVTCountlyClickEvent(
							"hotelDetailPage",
							"image");
					InfoEvent event = new InfoEvent();
					// The tracking event takes the id from the request params, while the intent
					// below takes it from the loaded details.
					event.put("hid", m_requestParams.HotelId);
					MVTTools.recordInfoEvent("hotelDetailPage",
							"image", event);
					
					Intent showImageIntent = new Intent(
							HotelDetailsActivityOld.this,
							HotelPhotoManagementActivity.class);
					showImageIntent.putExtra("comefrom",
							1);
					showImageIntent.putExtra("HotelId",
							m_hotelDetailsInfo.getHotelId());
					showImageIntent.putExtra("HotelName",
							m_hotelDetailsInfo.getHotelName());
					showImageIntent.putExtra("HotelRoomTypes",
							buildRoomTypeForUploadImage(m_hotelDetailsInfo
									.getRoomGroups()));
					showImageIntent.putExtra("photoUrlFromDetails", url);
					startActivityFadeIn(showImageIntent);
				}
			}
		});
		m_roomsList.setCriticalListener(new PullToZoomListView.CriticalListener() {
			@Override
			public void exe(HotelImageSimple url) {
				HotelMVTTools.MVTCountlyClickEvent(
						"hotelDetailPage", "pulldown");
				
				Intent showImageIntent = new Intent(
						HotelDetailsActivityOld.this,
						HotelPhotoManagementActivity.class);
				showImageIntent.putExtra("comefrom",
						1);
				showImageIntent.putExtra("HotelId",
						m_hotelDetailsInfo.getHotelId());
				showImageIntent.putExtra("HotelName",
						m_hotelDetailsInfo.getHotelName());
				showImageIntent
						.putExtra("HotelRoomTypes",
								buildRoomTypeForUploadImage(m_hotelDetailsInfo
										.getRoomGroups()));
				showImageIntent.putExtra("photoUrlFromDetails", url);
				startActivityFadeIn(showImageIntent);
			}
		});
		m_roomsList.setActionBarListener(new PullToZoomListView.ActionBarListener() {
			@Override
			public void change(float hasscrollY, float defaultHeight) {
				// This is the scroll span over which the header fades. For example, defaultHeight
				// 600 and a header 100 high give 500, so the midpoint is 250.
				float mHelfHeaderHeight = defaultHeight
						- mPageHeaderLayoutBG.getHeight();
				// This flag is cleared on the first scroll callback and never set again here.
				if (isNoScrolled) {
					isNoScrolled = false;
				}
				// In the first half the background and title fade in while the icons fade out.
				// With the numbers above, at 125 the background is 0.25 and the icons are
				// (250-125)/250 = 0.5.
				if (0 < hasscrollY && hasscrollY < mHelfHeaderHeight / 2) {
					mPageHeaderLayoutBG
							.setAlpha(hasscrollY / mHelfHeaderHeight);
					mPageTitle.setAlpha(hasscrollY / mHelfHeaderHeight);

					iconBack.setAlpha((mHelfHeaderHeight / 2 - hasscrollY)
							/ (mHelfHeaderHeight / 2));
					iconShare.setAlpha((mHelfHeaderHeight / 2 - hasscrollY)
							/ (mHelfHeaderHeight / 2));
					iconSave.setAlpha((mHelfHeaderHeight / 2 - hasscrollY)
							/ (mHelfHeaderHeight / 2));
				} else if (mHelfHeaderHeight / 2 <= hasscrollY) {
					mPageHeaderLayoutBG
							.setAlpha(hasscrollY / mHelfHeaderHeight);
					mPageTitle.setAlpha(hasscrollY / mHelfHeaderHeight);

					iconBack.setAlpha((hasscrollY - mHelfHeaderHeight / 2)
							/ (mHelfHeaderHeight / 2));
					iconShare.setAlpha((hasscrollY - mHelfHeaderHeight / 2)
							/ (mHelfHeaderHeight / 2));
					iconSave.setAlpha((hasscrollY - mHelfHeaderHeight / 2)
							/ (mHelfHeaderHeight / 2));
				} else if (hasscrollY <= 0){
					mPageHeaderLayoutBG.setAlpha(0);
					mPageTitle.setAlpha(0);

					iconBack.setAlpha(1f);
					iconShare.setAlpha(1f);
					iconSave.setAlpha(1f);
				}else{
					mPageHeaderLayoutBG.setAlpha(1);
					mPageTitle.setAlpha(1);

					iconBack.setAlpha(1f);
					iconShare.setAlpha(1f);
					iconSave.setAlpha(1f);
				}

				// The drawables switch between light and deep at the same midpoint where the icons
				// reach alpha 0, so the swap is not visible. A saved hotel shows ic_action_star in
				// both styles.
				if (hasscrollY < mHelfHeaderHeight / 2) {
					iconBack.setImageResource(R.drawable.hoteldetail_backarrow_light);
					iconShare.setImageResource(R.drawable.hoteldetail_share_light);
					if (hasSave) {
						iconSave.setBackgroundResource(R.drawable.ic_action_star);
					} else {
						iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_light);
					}
					// This records which save icon style is showing, for code outside this
					// listener.
					isShowLightSaveIcon = true;
				} else if (mHelfHeaderHeight / 2 <= hasscrollY) {
					iconBack.setImageResource(R.drawable.hoteldetail_backarrow_deep);
					iconShare.setImageResource(R.drawable.hoteldetail_share_deep);
					if (hasSave) {
						iconSave.setBackgroundResource(R.drawable.ic_action_star);
					} else {
						iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_deep);
					}
					isShowLightSaveIcon = false;
				}

			}
		});

		mHotelSpeicalRoomGroupList.setOnItemClickListener(new OnItemClickListenerAgent(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				RoomGroup tempRoomGroup = null;
				// Clicks past the end of the list, or on a group without room info, do nothing.
				if (hotelSpecialRoomGroups != null
						&& hotelSpecialRoomGroups.size() > 0 && position < hotelSpecialRoomGroups.size()) {
					tempRoomGroup = hotelSpecialRoomGroups.get(position);
				}
				if (tempRoomGroup == null || tempRoomGroup.getRoomInfo() == null) {
					return;
				}
				Intent intent = new Intent(HotelDetailsActivityOld.this,
						HotelBookActivity.class);
				setRoomGroupForTrans(tempRoomGroup, m_hotelDetailsInfoWithoutRoomGroup);
				// m_refreshParams travels as a JSON string, unlike the other extras, which are
				// passed as objects.
				intent.putExtra("m_refreshParams", JSON.toJSONString(m_refreshParams));
				intent.putExtra("Header", tempRoomGroup.getRoomInfo().getRoomType());
				intent.putExtra("m_submitParams", m_submitParams);
				intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", m_hotelDetailsInfoWithoutRoomGroup);
				intent.putExtra("fromTimeRoom", true);

				//进入预订填写页前需要把房型列表出现的相关关键字给到下个页面
				intent.putExtra("roomGroupInfos", roomGroupInfos);
				//进入预订填写页前需要把筛选的房型列表条件给到下个页面
				intent.putExtra("selectedRoomtypeFilterlist", (ArrayList) selectedRoomtypeFilterlist);
				// m_submitParams must be non-null here, or this log line throws before the page
				// opens.
				Log.e("traceid", "酒店详情跳转酒店预订页：" + m_submitParams.SearchTraceID);
				startActivity(intent);
			}
		}, "com.velralio.android.hotel"));
		// The hour-room shortcut gets a listener only in hour-room search mode and only if its
		// view exists.
		if (isSearchHourRoom && hotel_search_hour_room != null) {
			hotel_search_hour_room.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (searchHourRoom == null
							|| searchHourRoom.getRoomInfo() == null) {
						return;
					}
					Intent intent = new Intent(HotelDetailsActivityOld.this,
							HotelBookActivity.class);
					setRoomGroupForTrans(searchHourRoom, m_hotelDetailsInfoWithoutRoomGroup);
					intent.putExtra("m_refreshParams", JSON.toJSONString(m_refreshParams));
					intent.putExtra("Header", searchHourRoom.getRoomInfo().getRoomType());
					intent.putExtra("m_submitParams", m_submitParams);
					intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", m_hotelDetailsInfoWithoutRoomGroup);
					// Both booking paths mark the target page with fromTimeRoom set to true.
					intent.putExtra("fromTimeRoom", true);

					//进入预订填写页前需要把房型列表出现的相关关键字给到下个页面
					intent.putExtra("roomGroupInfos", roomGroupInfos);
					//进入预订填写页前需要把筛选的房型列表条件给到下个页面
					intent.putExtra("selectedRoomtypeFilterlist", (ArrayList) selectedRoomtypeFilterlist);
					Log.e("traceid", "酒店详情跳转酒店预订页：" + m_submitParams.SearchTraceID);
					startActivity(intent);
				}
			}, "com.velralio.android.hotel"));
		}
		bottomFilter.setOnClickListener(new OnClickListenerAgent(HotelDetailsActivityOld.this, "com.velralio.android.hotel"));

		m_roomsList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: // 滑动停止时
					// While idle, the entrance icon sticks out 15dp past the right edge. While
					// dragging, it is pulled to 40dp so it hides further. The bottom margin stays
					// at 210dp, and the cast requires a RelativeLayout parent.
					if (mHotelExtraEntranceIv.getVisibility() == View.VISIBLE) {
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHotelExtraEntranceIv
								.getLayoutParams();
						layoutParams.setMargins(0, 0, -HotelUtils.dip2px(
								HotelDetailsActivityOld.this, 15), HotelUtils.dip2px(
								HotelDetailsActivityOld.this, 210));
						// The params are changed in place, so a new layout pass must be requested
						// for the margins to apply.
						mHotelExtraEntranceIv.requestLayout();
					}
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: // 滚动时
					if (mHotelExtraEntranceIv.getVisibility() == View.VISIBLE) {
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHotelExtraEntranceIv
								.getLayoutParams();
						layoutParams.setMargins(0, 0, -HotelUtils.dip2px(
								HotelDetailsActivityOld.this, 40), HotelUtils.dip2px(
								HotelDetailsActivityOld.this, 210));
						mHotelExtraEntranceIv.requestLayout();
					}
					break;
				// A fling leaves the margin as it was during the drag until the list goes idle.
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING: // 惯性滑动时
					break;
				default:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {

			}
		});
	}
}
