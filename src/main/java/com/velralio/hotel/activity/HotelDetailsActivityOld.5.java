package com.velralio.hotel.activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.android.share.QQShareUtil;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.adapter.ShowAllListView;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.engine.HotelImageSimple;
import com.velralio.hotel.entity.CommentsOfGuideBook;
import com.velralio.hotel.entity.FastFilterIns;
import com.velralio.hotel.entity.HotelDatepickerParam;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelPolicy;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.ui.CustomViewPager;
import com.velralio.hotel.ui.PullToZoomListView;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.StringUtils;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Hotel detail page: loads hotel and room data, builds the room list on a thread pool, and handles
 * date changes, login returns and sharing results.
 */
public class HotelDetailsActivityOld extends BaseVolleyActivity<IResponse<?>> implements
        IValueSelectorListener, ElongShare.ShareListener {

    /**
     * 列表基本控件
     */
    private RelativeLayout filterNoResult;
    private LinearLayout unsignedResult;

    /**
     * 底部筛选
     */
    private TextView bottomFilter;
    private ImageView bottomFilterRedFlag;
    /**
     * 历史浏览
     */
    private ImageView mHotelHistoryView;
    /**
     * 预定入参
     */
    private HotelOrderSubmitParam m_submitParams;
    /**
     * HotelDetailsResponse
     */
    private HotelDetailsResponse m_hotelDetailsInfo;
    private HotelDetailsResponse m_hotelDetailsInfoWithoutRoomGroup;
    /**
     * 酒店间的筛选
     */
    private List<FastFilterIns> fastFilterInsRoomtypeFilterList;
    private FastFilterIns fastFilterInsRoomtypeFilter;

    private List<FastFilterIns> selectedRoomtypeFilterlist;

    /**
     * 预定入参
     */
    private HotelInfoRequestParam m_requestParams;
    /**
     * 预订列表控件
     */
    private PullToZoomListView m_roomsList;
    /**
     * 正在加载的progress
     */
    private ProgressBar hotel_detail_room_loading;
    private ExecutorService executorService;
    /**
     * 是否满房
     */
    private boolean isfullRoom;
    /**
     * 加载第一次
     */
    private boolean isFirst;
    /**
     * 切换入离日期。。。。。。。。。。。
     */
    private LinearLayout datein_out_trigger;

    private boolean isZhiwang;
    /**
     * 附近酒店，如果满房则处理
     */
    private Button new_hotel_detail_nealy_hotel;

    private LinearLayout mPageHeaderLayout;

    private View new_hotel_detail_room_date_view_head;
    private View new_hotel_detail_room_date_view_bottom;
    // 满房上部简介
    private TextView hotel_details_recommend_text;
    private View hotel_details_recommend_label;
    private TextView hotel_details_psgreason_text;
    private View hotel_details_psgreason_label;
    private TextView hotel_details_jinnang_text;
    private View hotel_details_jinnang_label;
    private TextView hotel_details_hotelinfos_text;
    private View hotel_details_hotelinfos_label;
    // 所有的文字,所有的底部，和序号
    private TextView[] hotel_details_tvs;
    private View[] hotel_details_labels;
    private int hotel_details_layout_index;

    private CustomViewPager hotel_detail_customViewPager_new;

    // 政策集合显示
    private ShowAllListView hotelinfo_policy_content;
    private LinearLayout hotelinfo_policy_name;
    private LinearLayout hotelinfo_policy_more_name;
    /**
     * 截房时间提示
     */
    private RelativeLayout hotel_details_discount_tips_relativeLayout;
    private TextView hotel_details_discount_name_text;

    private boolean isShowZhuanShuYouHuiTipPop;

    private boolean isSHowMoreModel;

    private LinearLayout hotel_details_hotsale_footer;
    private HotelPolicyAdapter policyAdapter;
    private List<HotelPolicy> policyList;

    private CommentsOfGuideBook commentsOfGuideBook;
    private HotelDetailsResponse.RecommendReason recommendReason;
    private boolean isHasRecommendReason;
    private boolean isHasGuideBookReason;
    private boolean isHasJinNang;

    private int position;
    // 互动活动入口
    private ImageView mHotelExtraEntranceIv;
    private boolean isClick;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (User.getInstance().isLogin()) {
                addHotel2UserFavorite();
            }
        } else if (requestCode == 3) {
            if (data != null) {
                HotelDatepickerParam ret = (HotelDatepickerParam) data.getSerializableExtra("HotelDatepickerParam");
                if (ret != null) {
                    if (daysMoreCheck(ret)) {
                        // Uses the same limit as daysMoreCheck so that the toast shows the number
                        // that was actually enforced.
                        int maxDay = AppConstants.calendarLimit > 0 ? AppConstants.calendarLimit : 20;
                        DialogUtils.showToast(this,
                                String.format(getString(R.string.date_warning_days), maxDay), true);
                    } else if (CalendarUtils.getDaysBetween(m_requestParams.CheckInDate, ret.checkInDate) > 0
                            || CalendarUtils.getDaysBetween(m_requestParams.CheckOutDate, ret.checkOutDate) > 0) {
                        // Old room-type filter selections are dropped so the new request is not
                        // narrowed by them.
                        if (selectedRoomtypeFilterlist != null) {
                            selectedRoomtypeFilterlist.clear();
                        }
                        Calendar now = CalendarUtils.getCalendarInstance();
                        // The check-in time is cleared only when getDaysBetween from now is
                        // positive; otherwise the check-in keeps its time of day.
                        if (CalendarUtils.getDaysBetween(now, ret.checkInDate) > 0) {
                            HotelUtils.clearTimeForCalendar(ret.checkInDate);
                        }
                        HotelUtils.clearTimeForCalendar(ret.checkOutDate);
                        setCheckinCheckoutDate(ret);
                        HotelSearchUtils.saveCheckinCheckoutDate(this, m_requestParams.CheckInDate, m_requestParams.CheckOutDate);
                        // The request is rebuilt from the updated dates with the new-API flags and
                        // stored as m_refreshParams before productRequest runs.
                        JSONObject params = (JSONObject) JSON.toJSON(m_requestParams);
                        params.put("isNewJavaApi", true);
                        params.put("isGetRequest", true);
                        params.put("RespCompress", true);
                        params.put("Key", AppConstants.NEW_API_SECRET_KEY);
                        m_refreshParams = params;
                        productRequest();
                    }
                }
            }
        } else if (requestCode == 4) {
            isClick = false;
            if (User.getInstance().isLogin()) {
                isCanGotoWriteCommentFromServer();
            }
        } else if (requestCode == 0) {
            // Returning OK without having logged in continues as an unlogged booking, using the
            // parameters and the second parsed copy of the hotel details.
            if (!User.getInstance().isLogin() && resultCode == RESULT_OK) {
                Intent intent = new Intent(HotelDetailsActivityOld.this, HotelOrderFillinUnloginActivity.class);
                intent.putExtra("HotelOrderSubmitParam", m_submitParams);
                intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", m_hotelDetailsInfoWithoutRoomGroup);
                startActivity(intent);
            }
        } else if (requestCode == 5) {
            if (resultCode == RESULT_OK) {
                productRequest();
            }
        } else if (requestCode == 15) {
            if (data != null) {
                // Gets -1 when the result carries no position extra.
                int position = data.getIntExtra("position", -1);
                gotoBookActivity(position);
            }
        } else if (requestCode == 6) {
            if (User.getInstance().isLogin()) {
                productRequest();
                if (!isZhiwang) {
                    requestHongbaoResult();
                }
            }
        } else if (requestCode == 7) {
            isUserFavoriteHotel();
        } else if (requestCode == 8) {
            if (User.getInstance().isLogin()) {
                requestBonusForEnhanceCouponActivity();
            }
        } else {
            // Any request code not handled above is passed to the QQ share helper.
            QQShareUtil.createInstance(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 判断当前选中的日期是否超过最大入住天数（默认20夜）
     */
    private boolean daysMoreCheck(HotelDatepickerParam ret) {
        Calendar checkInDate = null;
        if (ret.checkInDate != null) {
            checkInDate = ret.checkInDate;
            HotelUtils.clearTimeForCalendar(checkInDate);
        }
        if (ret.checkOutDate != null) {
            Calendar checkOutDate = ret.checkOutDate;
            HotelUtils.clearTimeForCalendar(checkOutDate);
            int days = CalendarUtils.getDaysBetween(checkInDate, checkOutDate);
            // A non-positive calendarLimit falls back to 20 nights. A stay exactly at the limit is
            // allowed; for example, 21 nights against 20 is rejected.
            int maxDay = AppConstants.calendarLimit > 0 ? AppConstants.calendarLimit : 20;
            if (days > maxDay) {
                return true;
            }
        }
        return false;
    }

    private void setCheckinCheckoutDate(HotelDatepickerParam ret) {
        m_requestParams.CheckInDate = ret.checkInDate;
        m_requestParams.CheckOutDate = ret.checkOutDate;
        m_submitParams.ArriveDate = ret.checkInDate;
        m_submitParams.LeaveDate = ret.checkOutDate;
        setCheckInCheckOutView();
    }

    /**
     * Adds CurrencySupport to the outgoing JSON in place. A params object that is not a JSONObject
     * is only logged, and the method always returns false.
     */
    @Override
    protected boolean preRefresh(Object params) {
        try {
            JSONObject obj = (JSONObject) params;
            obj.put("CurrencySupport", true);
        } catch (Exception e) {
            LogWriter.logException("HotelDetailsActivityOld", "", e);
        }
        return false;
    }

    @Override
    public void onRefresh(Object response) {
        mPageHeaderLayout.setVisibility(View.VISIBLE);
        // A null response shows a no-results dialog, and confirming it leaves the page.
        if (response == null) {
            DialogUtils.showInfo(this, -1, R.string.hotelfaverite_no_results,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            back();
                        }
                    });
            return;
        }
        try {
            JSONObject data = (JSONObject) response;
            m_hotelDetailsInfo = (HotelDetailsResponse) JSON.toJavaObject(data,
                    HotelDetailsResponse.class);
            // These two calls must run before setRoomGroups, because its full-room branch chooses
            // the tab layout from isHasJinNang, isHasRecommendReason and isHasGuideBookReason.
            isHasRecommendReason();
            isShowJinNang();
            setRoomGroups(data, m_hotelDetailsInfo);
            // Parses the same JSON a second time to get a separate object from the one
            // setRoomGroups worked on. This copy is the one passed to the unlogged order fill-in
            // page.
            m_hotelDetailsInfoWithoutRoomGroup = (HotelDetailsResponse) JSON.toJavaObject(data,
                    HotelDetailsResponse.class);
            if (m_submitParams != null) {
                m_submitParams.IsNotCheckedCashDefault = !m_hotelDetailsInfo.isDefaultCashBack();
            }
            initMap();
        } catch (Exception e) {
            LogWriter.logException("HotelDetailsActivityOld", "", e);
            return;
        }
        if (m_hotelDetailsInfo == null) {
            DialogUtils.showInfo(this, -1, R.string.hotelsearch_no_results,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
        }
        if (StringUtils.isNotEmpty(m_hotelDetailsInfo.SessionId)) {
            HotelSearchUtils.SessionId = m_hotelDetailsInfo.SessionId;
        }
        fastFilterInsRoomtypeFilterList = m_hotelDetailsInfo.getFastFilterInfo();
        if (fastFilterInsRoomtypeFilterList != null && fastFilterInsRoomtypeFilterList.size() > 0) {
            for (FastFilterIns ins : fastFilterInsRoomtypeFilterList) {
                // If several entries carry type 1100, the last one in the list wins.
                if (1100 == ins.getTypeId()) {
                    fastFilterInsRoomtypeFilter = ins;
                }
            }
        }
        setFilterData();
        updateHistoryHotelIds(m_hotelDetailsInfo);
        if (isSHowMoreModel) {
        }

        if (!m_requestParams.IsUnsigned) {
            // The full-room dialog, which sends the user back, appears only for signed hotels with
            // no room-type filter selected.
            if (isfullRoom && selectedRoomtypeFilterlist.size() == 0) {
                DialogUtils.showInfo(this, -1, R.string.hotel_room_full,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                back();
                            }
                        });
            }
        }
        List<HotelImageSimple> urls = m_hotelDetailsInfo.getCarouselImages();
        if (urls != null && urls.size() > 0) {
            if (m_roomsList != null) {
                m_roomsList.setHeaderImageUrls((ArrayList) urls);
            }
        }
        // Copies hotel data into the booking parameters that later order pages receive.
        m_submitParams.HotelName = m_hotelDetailsInfo.getHotelName();
        m_submitParams.HotelAdress = m_hotelDetailsInfo.getAddress();
        m_submitParams.Longitude = m_hotelDetailsInfo.getBaiduLongitude();
        m_submitParams.Latitude = m_hotelDetailsInfo.getBaiduLatitude();
        m_submitParams.setIsFiveToOneHotel(m_hotelDetailsInfo.isIsFiveToOneHotel());
        m_hotelDetailsInfo.hasCoupon = false;
        m_submitParams.commentScore = m_hotelDetailsInfo.getCommentScore();
        m_submitParams.cityId = m_hotelDetailsInfo.getCityId();
        m_submitParams.CityName = m_hotelDetailsInfo.getCityName();

        // isFirst guards the one-time header setup, so later refreshes such as a date change skip
        // the name, address, prompt and favourite requests. setRoomGroups reads isFirst before it
        // is set here, so its tab switch happens only on the first load.
        if (!isFirst) {
            isFirst = true;
            showHotelNameStartPicNum();
            showHotelAddressAndDistance();
            getHotelPrompt();
            isUserFavoriteHotel();
        }
        showRecommendAndIntroduction();
        setPolicyData(m_hotelDetailsInfo);
        if (!TextUtils.isEmpty(m_hotelDetailsInfo.getExclusiveCountdownTips())) {
            isShowTimeTips();
            // The popup flag is saved and committed before the tip is fetched. The pop-up tip is
            // therefore shown at most once per install, while the countdown bar still shows on
            // every load that has tips.
            SharedPreferences mPref = getSharedPreferences("homepage", MODE_WORLD_WRITEABLE);
            SharedPreferences.Editor mEditor = mPref.edit();
            if (!mPref.getBoolean("isShowZhuShuYouHuiPopTip", false)) {
                mEditor.putBoolean("isShowZhuShuYouHuiPopTip", true);
                mEditor.commit();
                isShowZhuanShuYouHuiTipPop = true;
                getZhuanShuYouHuiTips();
            } else {
                isShowZhuanShuYouHuiTipPop = false;
            }
        } else {
            isShowZhuanShuYouHuiTipPop = false;
        }
        displayHistoryEntrance();
        refreshBannerView();
        facilitiesSale(m_hotelDetailsInfo);
        HotelSearchUtils.saveBrowserHotelId(this, m_hotelDetailsInfo.getCityId(), m_hotelDetailsInfo.getHotelId());
        showHotelExtradiscountEntrance();
    }

    private void showHotelExtradiscountEntrance() {
        if (m_hotelDetailsInfo != null && m_hotelDetailsInfo.getEnHanceCouponTipType() != 0) {
            mHotelExtraEntranceIv.setVisibility(View.VISIBLE);

            // Any non-zero tip type shows the entrance. Type 1 also opens it automatically when
            // HotelConstants.hasShowHotelExtraAuto is set.
            if (m_hotelDetailsInfo.getEnHanceCouponTipType() == 1 && HotelConstants.hasShowHotelExtraAuto) {
                mHotelExtraEntranceIv.performClick();
            }

        } else {
            mHotelExtraEntranceIv.setVisibility(View.GONE);
        }
    }

    private void displayHistoryEntrance() {
        mHotelHistoryView
                .setVisibility(m_hotelDetailsInfo.isDisplayBrowseHistoryEntrance() ? View.VISIBLE
                        : View.GONE);
    }

    private void isShowTimeTips() {
        hotel_details_discount_tips_relativeLayout.setVisibility(View.VISIBLE);
        hotel_details_discount_name_text.setText(m_hotelDetailsInfo
                .getExclusiveCountdownTips());
    }

    /**
     * 酒店简介
     */
    private void isHasRecommendReason() {
        if (m_hotelDetailsInfo != null) {
            recommendReason = m_hotelDetailsInfo.getRecommendReason();
            commentsOfGuideBook = m_hotelDetailsInfo.getCommentsOfGuidebook();
            if (recommendReason != null && StringUtils.isNotEmpty(recommendReason.getContent())) {
                isHasRecommendReason = true;
            } else {
                isHasRecommendReason = false;
            }
            if (commentsOfGuideBook != null && commentsOfGuideBook.getTotal() > 0) {
                isHasGuideBookReason = true;
            } else {
                isHasGuideBookReason = false;
            }
        }
    }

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

    private void setPolicyData(HotelDetailsResponse hotelDetailsInfo) {

        policyList = hotelDetailsInfo.getHotelPolicies();
        // The count is taken after blank policies are removed. Nothing left hides the section;
        // more than 3 left also shows the "more" row.
        if (policyList == null || getCountAfterFilter() <= 0) {
            hotelinfo_policy_name.setVisibility(View.GONE);
        } else {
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
        }
    }

    /**
     * Trims every policy value and drops the blank ones, then returns how many remain. policyList
     * must not be null.
     */
    private int getCountAfterFilter() {
        // 去除空和两边空格
        if (policyList.size() > 0) {
            // Walks backwards so that removing an entry never shifts an index that is still to be
            // visited. This mutates policyList in place, so a second call only recounts the
            // trimmed list.
            for (int i = policyList.size() - 1; i >= 0; i--) {
                String content = policyList.get(i).getValue();
                if (!HotelUtils.isEmptyString(content)) {
                    policyList.get(i).setValue(content.trim());
                }
                if (HotelUtils.isEmptyString(policyList.get(i).getValue()))
                    policyList.remove(i);
            }
        }
        return policyList.size();
    }

    private void setRoomGroups(JSONObject data, HotelDetailsResponse hotelDetailsInfo) {
        {
            // No data is treated the same as a response with no room types: the hotel counts as
            // full.
            if (data == null) {
                isfullRoom = true;
                return;
            }
            JSONArray jRoomGroups = data.getJSONArray("RoomTypes");
            if (jRoomGroups != null && jRoomGroups.size() != 0) {
                hotel_detail_room_loading.setVisibility(View.VISIBLE);
                isfullRoom = false;
                sendMVTRoomsInfoEvent(hotelDetailsInfo);
                // A fresh pool is built for each response that has room types. finish() shuts down
                // only the one held in this field.
                executorService = Executors.newFixedThreadPool(getProcessors());
                // Every task shares one array sized to the room-type count and gets its own slot
                // index, so parsed groups can be kept in server order whatever order the threads
                // finish in. The latch is created with the same count.
                RoomGroup[] roomGroups = new RoomGroup[jRoomGroups.size()];
                CountDownLatch cdl = new CountDownLatch(jRoomGroups.size());
                // 每个房型在线程池中单独解析
                for (int i = 0; i < jRoomGroups.size(); i++) {
                    TaskRoomInfo roomInfo = new TaskRoomInfo();
                    roomInfo.index = i;
                    roomInfo.roomJson = jRoomGroups.getJSONObject(i);
                    roomInfo.cdl = cdl;
                    roomInfo.roomGroups = roomGroups;
                    executorService.execute(roomInfo);
                }
            } else {
                isfullRoom = true;
                hotel_detail_room_loading.setVisibility(View.GONE);
                // 满房，如果是免登时，就切换tab
                if (m_requestParams != null && m_requestParams.IsUnsigned && !isFirst) {
                    if (isHasJinNang) {
                        hotel_details_tvs = new TextView[]{
                                hotel_details_jinnang_text,
                                hotel_details_recommend_text,
                                hotel_details_hotelinfos_text};
                        hotel_details_labels = new View[]{
                                hotel_details_jinnang_label,
                                hotel_details_recommend_label,
                                hotel_details_hotelinfos_label};
                        // Index 0 is the highlighted tab; the others are reset to the unselected
                        // colour with their underline hidden.
                        hotel_details_layout_index = 0;
                        hotel_details_tvs[0].setTextColor(Color.parseColor("#4499ff"));
                        hotel_details_labels[0].setVisibility(View.VISIBLE);
                        hotel_details_tvs[1].setTextColor(Color.parseColor("#333333"));
                        hotel_details_labels[1].setVisibility(View.GONE);
                        hotel_details_tvs[2].setTextColor(Color.parseColor("#333333"));
                        hotel_details_labels[2].setVisibility(View.GONE);
                        hotel_detail_customViewPager_new.setCurrentItem(0);
                    } else if (isHasRecommendReason || isHasGuideBookReason) {
                        hotel_details_tvs = new TextView[]{
                                hotel_details_psgreason_text,
                                hotel_details_recommend_text,
                                hotel_details_hotelinfos_text};
                        hotel_details_labels = new View[]{
                                hotel_details_psgreason_label,
                                hotel_details_recommend_label,
                                hotel_details_hotelinfos_label};
                        hotel_details_layout_index = 0;
                        hotel_details_tvs[0]
                                .setTextColor(Color.parseColor("#4499ff"));
                        hotel_details_labels[0].setVisibility(View.VISIBLE);
                        hotel_details_tvs[1]
                                .setTextColor(Color.parseColor("#333333"));
                        hotel_details_labels[1].setVisibility(View.GONE);
                        hotel_details_tvs[2]
                                .setTextColor(Color.parseColor("#333333"));
                        hotel_details_labels[2].setVisibility(View.GONE);
                        hotel_detail_customViewPager_new.setCurrentItem(0);
                    } else {
                        hotel_details_tvs = new TextView[]{
                                hotel_details_recommend_text,
                                hotel_details_hotelinfos_text};
                        hotel_details_labels = new View[]{
                                hotel_details_recommend_label, hotel_details_hotelinfos_label};

                        hotel_details_layout_index = 0;
                        hotel_details_tvs[0]
                                .setTextColor(Color.parseColor("#4499ff"));
                        hotel_details_labels[0].setVisibility(View.VISIBLE);
                        hotel_details_tvs[1]
                                .setTextColor(Color.parseColor("#333333"));
                        hotel_details_labels[1].setVisibility(View.GONE);
                        hotel_detail_customViewPager_new.setCurrentItem(0);
                    }
                    // Hides the date picker, filters and hot-sale footer, and shows the unsigned
                    // notice and the nearby-hotels button instead.
                    datein_out_trigger.setVisibility(View.GONE);
                    new_hotel_detail_room_date_view_bottom.setVisibility(View.GONE);
                    new_hotel_detail_room_date_view_head.setVisibility(View.GONE);
                    filterNoResult.setVisibility(View.GONE);
                    unsignedResult.setVisibility(View.VISIBLE);
                    bottomFilter.setVisibility(View.GONE);
                    bottomFilterRedFlag.setVisibility(View.GONE);
                    hotel_details_hotsale_footer.setVisibility(View.GONE);
                    new_hotel_detail_nealy_hotel.setVisibility(View.VISIBLE);
                }
                fillRoomList();
            }
        }
    }

    /**
     * Clamps the pool size: fewer than 4 cores gives 4, more than 10 gives 8, and 4 through 10
     * pass through unchanged. For example, 2 cores give 4, 6 give 6 and 12 give 8.
     */
    private int getProcessors() {
        int processors = java.lang.Runtime.getRuntime().availableProcessors();
        if (processors < 4) {
            processors = 4;
        } else if (processors > 10) {
            processors = 8;
        }
        return processors;
    }

    @Override
    public void finish() {
        // shutdown() lets tasks already queued finish, but accepts no new ones, so the pool
        // threads can end after the page closes.
        if (executorService != null) {
            executorService.shutdown();
        }
        super.finish();
    }

}
