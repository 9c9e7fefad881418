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
import java.util.Calendar;
import java.util.List;

/**
 * This file is an excerpt of the hotel details screen class. It covers the
 * view listener wiring, the photo gallery launch and the room booking launches.
 * Members used here but declared in other parts of the class:
 *
 *   private void setRoomGroupForTrans(RoomGroup roomgroup, HotelDetailsResponse r)
 *   private int getRoomListIsFull()
 *   private HotelUploadImageTypeEntity buildRoomTypeForUploadImage(List<RoomGroup> datas)
 */
public class HotelDetailsFragmentNormal extends PluginBaseNetFragment<IResponse<?>>
        implements IValueSelectorListener,
        ElongShare.ShareListener, HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener,
        View.OnClickListener {

    private TextView bottomFilter;

    private LinearLayout btnSave;

    private LinearLayout btnShare;

    private TextView hotel_details_themename;

    private View hotel_search_hour_room;

    private ImageView iconBack;

    private ImageView iconSave;

    private ImageView iconShare;

    private ImageView mHotelExtraEntranceIv;

    private ListView mHotelSpeicalRoomGroupList;

    private View mPageHeaderLayoutBG; // 详情页标题栏背景

    private TextView mPageTitle;

    private HotelDetailsResponse m_hotelDetailsInfo;

    private HotelDetailsResponse m_hotelDetailsInfoWithoutRoomGroup;

    protected Object m_refreshParams;

    private HotelInfoRequestParam m_requestParams;

    private PullToZoomListView m_roomsList;

    private HotelOrderSubmitParam m_submitParams;

    private String searchActivityId;

    public String searchEntranceId;

    List<RoomGroup> hotelSpecialRoomGroups;

    ArrayList<RoomGroupInfo> roomGroupInfos;

    private boolean isNoScrolled;

    private boolean isSearchHourRoom;

    private RoomGroup searchHourRoom;

    private boolean hasSave;

    private boolean isShowLightSaveIcon;

    private List<FastFilterIns> selectedRoomtypeFilterlist;

    private int position;

    private LinearLayout layoutCheckMoreRoomBack;

    private TextView btnFilter;

    /**
     * Calendar.DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so subtracting 1 gives an index 0..6
     * into dayStr; e.g. Monday = 2 gives index 1.
     */
    private String getWeekDayName(Calendar calendar) {
        int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        String[] dayStr = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        return dayStr[day];
    }

    protected void initContentView() {
    }

    private void initViewListener() {
        // All these views route clicks to this fragment's onClick through OnClickListenerAgent, so
        // dispatch is by view id there, not here.
        btnShare.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        btnSave.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        iconBack.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        hotel_details_themename.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        layoutCheckMoreRoomBack.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        m_roomsList.setImageHeaderClicklistener(new PullToZoomListView.HeaderClicklistener() {

            @Override
            public void click(final HotelImageSimple url) {
                // A locked window drops the tap entirely, so neither the statistics nor the photo
                // page launch happen.
                if (isWindowLocked()) {
                    return;
                }
                // The statistics need the hotel id from the request; without request params only
                // the tracking is skipped and the photo page still opens.
                if (m_requestParams != null) {
                    // 统计
                    MVTTools.recordClickEvent("hotelDetailPage", "image");
                    InfoEvent info = new InfoEvent();
                    info.put("hid", m_requestParams.HotelId);
                    MVTTools.recordInfoEvent("hotelDetailPage", "image", info);
                }
                gotoHotelPhotoManagerPage();
            }

        });
        // The header tap, the "more images" link and a pull-down past the critical point all lead
        // to the same photo page.
        m_roomsList.setSeeMoreImagesListener(new PullToZoomListView.HeaderMoreImagesListener() {

            @Override
            public void onMoreImages() {
                // 查看更多图片
                gotoHotelPhotoManagerPage();
            }
        });
        m_roomsList.setCriticalListener(new PullToZoomListView.CriticalListener() {

            @Override
            public void exe(HotelImageSimple url) {
                MVTTools.recordClickEvent("hotelDetailPage", "pulldown");
                gotoHotelPhotoManagerPage();
            }
        });
        m_roomsList.setActionBarListener(new PullToZoomListView.ActionBarListener() {
            @Override
            @SuppressWarnings("deprecation")
            public void change(float hasscrollY, float defaultHeight) {
                // 可滚动距离（去掉标题栏高度）
                final float scrollRange = defaultHeight - mPageHeaderLayoutBG.getHeight();
                // Cleared on the first scroll callback and never set back here.
                if (isNoScrolled) {
                    isNoScrolled = false;
                }

                // White is set on every call first; the branch for the top position then replaces
                // it with the gradient drawable, so this order must stay.
                mPageHeaderLayoutBG.setBackgroundResource(R.color.common_white);
                // Background and title fade in linearly over scrollRange, while the icons fade out
                // over the first half and back in over the second. E.g. defaultHeight 600 and
                // header 100 give scrollRange 500 and half 250; at 125 the background is 0.25 and
                // the icons 0.5, at 375 the background is 0.75 and the icons 0.5 again.
                if (0 < hasscrollY && hasscrollY < scrollRange / 2) {
                    mPageHeaderLayoutBG.setAlpha(hasscrollY / scrollRange);
                    mPageTitle.setAlpha(hasscrollY / scrollRange);
                    iconBack.setAlpha((scrollRange / 2 - hasscrollY) / (scrollRange / 2));
                    iconShare.setAlpha((scrollRange / 2 - hasscrollY) / (scrollRange / 2));
                    iconSave.setAlpha((scrollRange / 2 - hasscrollY) / (scrollRange / 2));
                } else if (scrollRange / 2 <= hasscrollY) {
                    mPageHeaderLayoutBG.setAlpha(hasscrollY / scrollRange);
                    mPageTitle.setAlpha(hasscrollY / scrollRange);
                    iconBack.setAlpha((hasscrollY - scrollRange / 2) / (scrollRange / 2));
                    iconShare.setAlpha((hasscrollY - scrollRange / 2) / (scrollRange / 2));
                    iconSave.setAlpha((hasscrollY - scrollRange / 2) / (scrollRange / 2));
                } else if (hasscrollY <= 0) {
                    mPageHeaderLayoutBG.setBackgroundResource(R.drawable.bg_hotel_details_top_title);
                    mPageHeaderLayoutBG.setAlpha(0f);
                    mPageTitle.setAlpha(0f);
                    iconBack.setAlpha(1f);
                    iconShare.setAlpha(1f);
                    iconSave.setAlpha(1f);
                } else {
                    mPageHeaderLayoutBG.setAlpha(1f);
                    mPageTitle.setAlpha(1f);
                    iconBack.setAlpha(1f);
                    iconShare.setAlpha(1f);
                    iconSave.setAlpha(1f);
                }
                // The icon set flips at half of scrollRange, where the icon alpha is 0, so the
                // swap is not visible. Light icons are used below half, including at hasscrollY <=
                // 0, and deep icons from half on.
                if (hasscrollY < scrollRange / 2) {
                    iconBack.setImageResource(R.drawable.hoteldetail_backarrow_light);
                    iconShare.setImageResource(R.drawable.hoteldetail_share_light);
                    // A saved hotel keeps the star in both icon sets; only the unsaved icon has
                    // light and deep variants.
                    if (hasSave) {
                        iconSave.setBackgroundResource(R.drawable.ic_action_star);
                    } else {
                        iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_light);
                    }
                    // Records which icon set is shown so other code can pick the matching save
                    // icon.
                    isShowLightSaveIcon = true;
                } else if (scrollRange / 2 <= hasscrollY) {
                    iconBack.setImageResource(R.drawable.hotel_list_arrow_button_normal);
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
        mHotelSpeicalRoomGroupList
                .setOnItemClickListener(new OnItemClickListenerAgent(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The booking page is fed from the detail data without room groups, so
                        // nothing launches until it is loaded.
                        if (m_hotelDetailsInfoWithoutRoomGroup == null) {
                            return;
                        }

                        RoomGroup roomgroup = null;
                        // The position is bounds-checked because the list may be shorter than the
                        // adapter or empty; an out-of-range tap is ignored.
                        if (hotelSpecialRoomGroups != null
                                && hotelSpecialRoomGroups.size() > 0
                                && position < hotelSpecialRoomGroups.size()) {
                            roomgroup = hotelSpecialRoomGroups.get(position);
                        }
                        if (roomgroup == null) {
                            return;
                        }
                        if (roomgroup.getRoomInfo() == null) {
                            return;
                        }

                        Intent intent = new Intent(getActivity(),
                                HotelBookActivity.class);

                        setRoomGroupForTrans(roomgroup,
                                m_hotelDetailsInfoWithoutRoomGroup);

                        // Built once from m_requestParams with the extra flags and cached in the
                        // field; later taps on either booking entry reuse the same object. A null
                        // conversion aborts the launch.
                        if (m_refreshParams == null) {
                            JSONObject json = (JSONObject) JSON
                                    .toJSON(m_requestParams);
                            if (json == null) {
                                return;
                            }

                            json.put("isNewJavaApi", true);
                            json.put("isGetRequest", true);
                            json.put("RespCompress", true);
                            json.put("Key", AppConstants.NEW_API_SECRET_KEY);
                            m_refreshParams = json;
                        }

                        intent.putExtra("m_refreshParams",
                                JSON.toJSONString(m_refreshParams));

                        // 房型名
                        intent.putExtra("Header",
                                roomgroup.getRoomInfo().getRoomType());

                        // 入住时间信息
                        intent.putExtra(
                                "m_submitParams",
                                m_submitParams
                        );
                        // 当前酒店详情(无房型)
                        intent.putExtra(
                                "m_hotelDetailsInfoWithoutRoomGroup",
                                m_hotelDetailsInfoWithoutRoomGroup
                        );

                        // 星享限时房进预订页参数
                        intent.putExtra("fromTimeRoom", true);
                        intent.putExtra("roomGroupInfos", roomGroupInfos);
                        // The cast requires selectedRoomtypeFilterlist to be an ArrayList or null;
                        // any other List type throws ClassCastException here.
                        intent.putExtra("selectedRoomtypeFilterlist", (ArrayList<FastFilterIns>) selectedRoomtypeFilterlist);
                        intent.putExtra(AppConstants.SEARCH_FROM_ID,
                                searchEntranceId);
                        intent.putExtra(AppConstants.SEARCH_HUODONG_ID,
                                searchActivityId);
                        // This dereferences m_submitParams, so it must be non-null before a
                        // special room can be booked.
                        Log.e("traceid", "酒店详情跳转酒店预订页：" + m_submitParams.SearchTraceID);

                        getActivity().startActivity(
                                intent);
                        // The saved last-page data is cleared only after the booking page has been
                        // started.
                        HotelLastPagePreferencesUtils
                                .removeLastPageAndData(getActivity());
                    }
                }, "com.velralio.android.hotel"));

        // The hour-room listener is attached only if these conditions hold when initViewListener
        // runs; setting isSearchHourRoom later does not attach it.
        if (isSearchHourRoom && hotel_search_hour_room != null) {
            hotel_search_hour_room.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (m_hotelDetailsInfoWithoutRoomGroup == null) {
                        return;
                    }
                    if (searchHourRoom == null) {
                        return;
                    }
                    if (searchHourRoom.getRoomInfo() == null) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(),
                            HotelBookActivity.class);
                    setRoomGroupForTrans(searchHourRoom,
                            m_hotelDetailsInfoWithoutRoomGroup);

                    if (m_refreshParams == null) {
                        JSONObject json = (JSONObject) JSON
                                .toJSON(m_requestParams);
                        if (json == null) {
                            return;
                        }

                        json.put("isNewJavaApi", true);
                        json.put("isGetRequest", true);
                        json.put("RespCompress", true);
                        json.put("Key", AppConstants.NEW_API_SECRET_KEY);
                        m_refreshParams = json;
                    }

                    intent.putExtra("m_refreshParams",
                            JSON.toJSONString(m_refreshParams));
                    // 房型名
                    intent.putExtra("Header",
                            searchHourRoom.getRoomInfo().getRoomType());

                    // 入住时间信息
                    intent.putExtra("m_submitParams", m_submitParams);

                    // 当前酒店详情(无房型)
                    intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup",
                            m_hotelDetailsInfoWithoutRoomGroup);
                    // 星享限时房进预订页参数
                    intent.putExtra("fromTimeRoom", true);
                    intent.putExtra("roomGroupInfos", roomGroupInfos);
                    intent.putExtra("selectedRoomtypeFilterlist", (ArrayList<FastFilterIns>) selectedRoomtypeFilterlist);
                    intent.putExtra(AppConstants.SEARCH_FROM_ID,
                            searchEntranceId);
                    intent.putExtra(AppConstants.SEARCH_HUODONG_ID,
                            searchActivityId);
                    getActivity().startActivity(
                            intent);
                    HotelLastPagePreferencesUtils
                            .removeLastPageAndData(getActivity());
                }
            }, "com.velralio.android.hotel"));
        }

        bottomFilter.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        btnFilter.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

        m_roomsList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // When scrolling stops, the entrance image shows more of itself: 15dp of it
                    // sits past the right edge, 210dp above the bottom.
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:// 滑动停止
                        if (mHotelExtraEntranceIv.getVisibility() == View.VISIBLE) {
                            // The cast assumes the image's parent is a RelativeLayout.
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                                    mHotelExtraEntranceIv.getLayoutParams();
                            lp.setMargins(
                                    0,
                                    0,
                                    -HotelUtils.dip2px(getActivity(), 15.0F),
                                    HotelUtils.dip2px(getActivity(), 210.0F));
                            mHotelExtraEntranceIv.requestLayout();
                        }
                        break;
                    // While a finger drags the list, the image is pushed 40dp past the right edge
                    // so it covers less content. Fling falls into default, so the dragged position
                    // stays until the list goes idle.
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 滚动开始
                        if (mHotelExtraEntranceIv.getVisibility() == View.VISIBLE) {
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                                    mHotelExtraEntranceIv.getLayoutParams();
                            lp.setMargins(0, 0, -HotelUtils.dip2px(
                                    getActivity(), 40.0F), HotelUtils.dip2px(
                                    getActivity(), 210.0F));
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

    /**
     * 跳转到图片管理页
     */
    private void gotoHotelPhotoManagerPage() {
        // Without loaded hotel details the call does nothing, so early taps on the header are
        // silently ignored.
        if (m_hotelDetailsInfo != null) {
            int roomFull;
            // Unsigned hotels always pass 2 as hotelFullOrUnsign; otherwise the value comes from
            // getRoomListIsFull().
            if ((m_requestParams != null) && m_requestParams.IsUnsigned) {
                roomFull = 2;
            } else {
                roomFull = getRoomListIsFull();
            }

            // 酒店图片管理
            Intent intent = new Intent(getActivity(), HotelPhotoManagementActivity.class);
            intent.putExtra("comefrom", 1);
            intent.putExtra("HotelId", m_hotelDetailsInfo.getHotelId());
            intent.putExtra("HotelName", m_hotelDetailsInfo.getHotelName());

            // 房型图片参数
            intent.putExtra("HotelRoomTypes", buildRoomTypeForUploadImage(m_hotelDetailsInfo.getRoomGroups()));
            intent.putExtra("hotelreservetip",
                    m_hotelDetailsInfo.getBookingTip());// 酒店预订说明
            intent.putExtra("hotelFullOrUnsign", roomFull);
            intent.putExtra("hotelDetailsInfo",
                    m_hotelDetailsInfo);
            intent.putExtra(
                    "m_hotelDetailsInfoWithoutRoomGroup",
                    m_hotelDetailsInfoWithoutRoomGroup);
            intent.putExtra("m_submitParams", m_submitParams);
            intent.putExtra("selectedRoomtypeFilterlist", (ArrayList<FastFilterIns>) selectedRoomtypeFilterlist);

            // Started from the activity, so the result with request code 23 arrives in the
            // activity's onActivityResult, not this fragment's, unless the activity forwards it.
            getActivity().startActivityForResult(intent, 23);
            // Must follow the start call to suppress the transition animation for this launch.
            getActivity().overridePendingTransition(0, 0);
        }
    }
}
