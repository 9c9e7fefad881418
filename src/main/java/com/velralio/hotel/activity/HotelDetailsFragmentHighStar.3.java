package com.velralio.hotel.activity;
import android.content.Context;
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
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnItemClickListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.adapter.HotelDetailsFastFilterAdapter;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.entity.FastFilterIns;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.ui.PullToZoomListViewNormal;
import com.velralio.hotel.ui.banner.Banner;
import com.velralio.hotel.ui.banner.BannerImageLoader;
import com.velralio.hotel.ui.banner.OnBannerListener;
import com.velralio.hotel.utils.HotelLastPagePreferencesUtils;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.utils.MVTTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * High-star hotel details page. It owns the banner, the fading title bar, the special room group
 * list and the hour-room entry, and each of these opens the booking or photo page.
 */
public class HotelDetailsFragmentHighStar extends PluginBaseNetFragment<IResponse<?>> implements
		IValueSelectorListener,ElongShare.ShareListener, 
		HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener,View.OnClickListener {
	private Banner mImageBanner;
	private TextView mPageTitle;
	private View mPageHeaderLayoutBG;
	private PullToZoomListViewNormal m_roomsList;
	public String searchEntranceId;
	private String searchActivityId;
	private boolean isSearchHourRoom;
	private ImageView mHotelExtraEntranceIv;

	private HotelInfoRequestParam m_requestParams;
	/**
	 * Cached request JSON passed to the booking page. It stays null until the first jump to that
	 * page.
	 */
	protected Object m_refreshParams;
	private HotelOrderSubmitParam m_submitParams;
	private HotelDetailsResponse m_hotelDetailsInfoWithoutRoomGroup;// 数据源，不包含房间组数据的获得
	List<RoomGroup> hotelSpecialRoomGroups;
	ArrayList<RoomGroupInfo> roomGroupInfos;

	private LinearLayout btnShare;
	private LinearLayout btnSave;
	private TextView hotel_details_themename;
	
	private LinearLayout layoutCheckMoreRoomBack;
	private ImageView iconBack;
	private ImageView iconShare;
	private ImageView iconSave;

	private ImageLoader imageLoader ;
	private boolean isNoScrolled;
	private boolean hasSave;
	private boolean isShowLightSaveIcon;
	/**
	 * 筛选数据源。
	 */
	private List<FastFilterIns> selectedRoomtypeFilterlist;
	
	/**
	 * 时租房-容器
	 */
	private View hotel_search_hour_room;
	private TextView bottomFilter, btnFilter;
	private int position;
	
	private ListView mHotelSpeicalRoomGroupList;

	private RoomGroup searchHourRoom;
	
	
	private String getWeekDayName(Calendar a_InitTime)
	{
		// DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so subtracting 1 gives an index from 0 to
		// 6, with Sunday first. For example, Wednesday is 4 and gives index 3.
		int dayInWeekNumberForSunStart = a_InitTime.get(Calendar.DAY_OF_WEEK) - 1;

		String[] dayInWeek = { "星期日", "星期一", "星期二",
				"星期三", "星期四", "星期五", "星期六" };

		return dayInWeek[dayInWeekNumberForSunStart];
	}
	
	protected void initContentView() {
	}
	/**
	 * All views used here must already be bound, since each one is dereferenced without a null
	 * check.
	 */
	private void initViewListener() {
		btnShare.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		btnSave.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		iconBack.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		hotel_details_themename.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		layoutCheckMoreRoomBack.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

		final DisplayImageOptions options = HotelProductHelper.getImageOptionsCustom(R.drawable.img_top_hotel_details);

		final List<String> list = new ArrayList<String>();
	
		mImageBanner.setOnBannerListener(new OnBannerListener() {
			@Override
			public void OnBannerClick(int position) {
				// Clicks are ignored while the window is locked. The click is recorded only when
				// request params exist, but the photo page opens either way.
				if (isWindowLocked()) return;

				if (m_requestParams != null) {
					MVTTools.recordClickEvent("hotelDetailPage","image");

					InfoEvent mEvent = new InfoEvent();
					mEvent.put("hid",m_requestParams.HotelId);
					MVTTools.recordInfoEvent("hotelDetailPage","image",mEvent);
				}
				
				gotoHotelPhotoManagerPage();
			}

			@Override
			public void OnBannerMore() {
				gotoHotelPhotoManagerPage();
			}
		})
		.setImageLoader( new BannerImageLoader() {
			private static final long serialVersionUID = 1L;

			@Override
			public void displayImage(Context context, Object path, ImageView imageView) {
				imageLoader.displayImage(path.toString(), imageView, options);
			}
		})
		.isAutoPlay(false)
		.setImages(list).start();
		
		m_roomsList.setActionBarListener(new PullToZoomListViewNormal.ActionBarListener() {
			@Override
			public void change(float hasscrollY, float defaultHeight) {
				// scrollRange is the distance over which the bar fades. With scrollRange 400: at
				// 100 the header alpha is 0.25 and the icons 0.5; at 200 the icons reach 0; at 300
				// the header is 0.75 and the icons are back to 0.5.
				float scrollRange = defaultHeight - mPageHeaderLayoutBG.getHeight();
				float a = 0.0f;
				if (isNoScrolled) {
					isNoScrolled=false;
				}
				// White is set on every call so that each branch fades a solid bar. The branch for
				// hasscrollY <= 0 puts the gradient drawable back at alpha 0.
				mPageHeaderLayoutBG.setBackgroundResource(R.color.common_white);
				/**详情页图片滑动时顶部标题栏渐变逻辑*/
				if (0.0f < hasscrollY && hasscrollY < scrollRange/2) {
					mPageHeaderLayoutBG.setAlpha(hasscrollY/scrollRange);
					mPageTitle.setAlpha(hasscrollY/scrollRange);
					iconBack.setAlpha((scrollRange/2 - hasscrollY) / (scrollRange / 2));
					iconShare.setAlpha((scrollRange/2 - hasscrollY) / (scrollRange / 2));
					iconSave.setAlpha((scrollRange/2 - hasscrollY) / (scrollRange / 2));
				} else if (scrollRange/2 <= hasscrollY) {
					mPageHeaderLayoutBG.setAlpha(hasscrollY/scrollRange);
					mPageTitle.setAlpha(hasscrollY/scrollRange);
					iconBack.setAlpha((hasscrollY - scrollRange/2) / (scrollRange / 2));
					iconShare.setAlpha((hasscrollY - scrollRange/2) / (scrollRange / 2));
					iconSave.setAlpha((hasscrollY - scrollRange/2) / (scrollRange / 2));
				} else if (hasscrollY <= 0.0f) {
					mPageHeaderLayoutBG.setBackgroundResource(R.drawable.bg_hotel_details_top_title);
					mPageHeaderLayoutBG.setAlpha(a);
					mPageTitle.setAlpha(a);
					iconBack.setAlpha(1.0f);
					iconShare.setAlpha(1.0f);
					iconSave.setAlpha(1.0f);
				} else  {
					mPageHeaderLayoutBG.setAlpha(1);
					mPageTitle.setAlpha(1);
					iconBack.setAlpha(1.0f);
					iconShare.setAlpha(1.0f);
					iconSave.setAlpha(1.0f);
				}
				
				// The light and deep icon sets swap at scrollRange/2, where the icon alpha above
				// has reached 0, so the swap is not seen. isShowLightSaveIcon records which set is
				// showing.
				if (hasscrollY < scrollRange/2) {
					iconBack.setImageResource(R.drawable.hoteldetail_backarrow_light);
					iconShare.setImageResource(R.drawable.hoteldetail_share_light);
					if (hasSave) {
						iconSave.setBackgroundResource(R.drawable.icon_hotel_details_save_action);
					}else {
						iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_light);
					}
					isShowLightSaveIcon = true;
				}else if (scrollRange/2 <= hasscrollY) {
					iconBack.setImageResource(R.drawable.icon_back_hoteldetails_deep_highstar);
					iconShare.setImageResource(R.drawable.hoteldetail_share_deep_highstar);
					if (hasSave) {
						iconSave.setBackgroundResource(R.drawable.icon_hotel_details_save_action);
					}else {
						iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_deep_highstar);
					}
					isShowLightSaveIcon = false;
				}
			}
		});
		mHotelSpeicalRoomGroupList.setOnItemClickListener(new OnItemClickListenerAgent(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (m_hotelDetailsInfoWithoutRoomGroup != null) {
					RoomGroup m_roomgroup = null;

					// The position is checked against the list size so that a position with no
					// matching group opens nothing.
					if (hotelSpecialRoomGroups != null && hotelSpecialRoomGroups.size() > 0 && position < hotelSpecialRoomGroups.size()) {
						m_roomgroup = hotelSpecialRoomGroups.get(position);
					}
					if (m_roomgroup != null && m_roomgroup.getRoomInfo()!=null) {
						Intent intent = new Intent(getActivity(), HotelBookActivity.class);
						setRoomGroupForTrans(m_roomgroup, 
								m_hotelDetailsInfoWithoutRoomGroup);
						// The refresh params are built from m_requestParams once and then cached.
						// The hour-room click reuses the same cache. If m_requestParams serializes
						// to null, the click returns without opening the booking page.
						if (m_refreshParams == null) {
							JSONObject jsonObject= (JSONObject) JSON.toJSON(m_requestParams);
							if (jsonObject==null) {
								return;
							}
							jsonObject.put("isNewJavaApi",true);
							jsonObject.put("isGetRequest",true);
							jsonObject.put("RespCompress", true);
							jsonObject.put("Key", AppConstants.NEW_API_SECRET_KEY);
							m_refreshParams = jsonObject;
						}
						intent.putExtra("m_refreshParams", JSON.toJSONString(m_refreshParams));
						intent.putExtra("Header", m_roomgroup.getRoomInfo().getRoomType());
						intent.putExtra("m_submitParams", m_submitParams);
						intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", m_hotelDetailsInfoWithoutRoomGroup);
						// Both booking jumps pass fromTimeRoom as true.
						intent.putExtra("fromTimeRoom", true);
						intent.putExtra("roomGroupInfos", roomGroupInfos);
						// selectedRoomtypeFilterlist must be an ArrayList or null, otherwise this
						// cast throws.
						intent.putExtra("selectedRoomtypeFilterlist",
								(ArrayList<FastFilterIns>) selectedRoomtypeFilterlist);
                        intent.putExtra(AppConstants.SEARCH_FROM_ID, searchEntranceId);
                        intent.putExtra(AppConstants.SEARCH_HUODONG_ID, searchActivityId);
						Log.e("traceid","酒店详情跳转酒店预订页："+m_submitParams.SearchTraceID);
						getActivity().startActivity(intent);
						// The saved last-page data is cleared only after the booking page has been
						// started.
						HotelLastPagePreferencesUtils.removeLastPageAndData(getActivity());//清除Last的信息
					}
				}
			}
		}, "com.velralio.android.hotel"));
		//跳转时租房
		if (isSearchHourRoom && hotel_search_hour_room!=null) {
			hotel_search_hour_room.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
						if (m_hotelDetailsInfoWithoutRoomGroup != null && searchHourRoom!=null && searchHourRoom.getRoomInfo()!=null) {
							Intent intent = new Intent(getActivity(), HotelBookActivity.class);
							setRoomGroupForTrans(searchHourRoom, 
									m_hotelDetailsInfoWithoutRoomGroup);
							if (m_refreshParams == null) {
								JSONObject jsonObject= (JSONObject) JSON.toJSON(m_requestParams);
								if (jsonObject==null) {
									return;
								}
								jsonObject.put("isNewJavaApi",true);
								jsonObject.put("isGetRequest",true);
								jsonObject.put("RespCompress", true);
								jsonObject.put("Key", AppConstants.NEW_API_SECRET_KEY);
								m_refreshParams = jsonObject;
							}
							intent.putExtra("m_refreshParams", JSON.toJSONString(m_refreshParams));
							intent.putExtra("Header", searchHourRoom.getRoomInfo().getRoomType());
							intent.putExtra("m_submitParams", m_submitParams);
							intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", m_hotelDetailsInfoWithoutRoomGroup);
							intent.putExtra("fromTimeRoom", true);
							intent.putExtra("roomGroupInfos", roomGroupInfos);
							intent.putExtra("selectedRoomtypeFilterlist",
									(ArrayList<FastFilterIns>) selectedRoomtypeFilterlist);
	                        intent.putExtra(AppConstants.SEARCH_FROM_ID, searchEntranceId);
	                        intent.putExtra(AppConstants.SEARCH_HUODONG_ID, searchActivityId);
							getActivity().startActivity(intent);
							HotelLastPagePreferencesUtils.removeLastPageAndData(getActivity());//清除Last的信息
						}
				}
			}, "com.velralio.android.hotel"));
		}
		//弹出底部筛选按钮
		bottomFilter.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		btnFilter.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		
		m_roomsList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 列表停止与开始滚动时调整扩展入口图标的右边距
				switch (scrollState) {
				// State 0 is idle and state 1 is touch scrolling. Dragging pulls the entrance icon
				// 40dp off the right edge, and idle brings it back to 15dp. A fling leaves the
				// margin unchanged.
				case 0:
					if (mHotelExtraEntranceIv.getVisibility() == View.VISIBLE) {
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHotelExtraEntranceIv.getLayoutParams();
						layoutParams.setMargins(0, 0, -HotelUtils.dip2px(getActivity(), 15), HotelUtils.dip2px(getActivity(), 210));
						mHotelExtraEntranceIv.requestLayout();
					}
					break;

				case 1:
					if (mHotelExtraEntranceIv.getVisibility() == View.VISIBLE) {
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHotelExtraEntranceIv.getLayoutParams();
						layoutParams.setMargins(0, 0, -HotelUtils.dip2px(getActivity(), 40), HotelUtils.dip2px(getActivity(), 210));
						mHotelExtraEntranceIv.requestLayout();
					}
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
