/*
 * Shows the member's hotel browse history for the city and stay dates passed in the Intent.
 * initLocalData reads the extras, initContentView builds the list and the no-result view, and
 * creation then sends the history request. onTaskPost flattens the date-grouped reply into one
 * list for the adapter and shows either the list or the no-result layout. Tapping a row opens
 * HotelDetailsActivity with the hotel id, the same stay dates and the first available ranking
 * entry.
 */
package com.velralio.hotel.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelHistoryListAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.BrowseHistoryGroupByDate;
import com.velralio.hotel.entity.GetMemBrowseHistoryByCityIdResp;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelRankListInfo;
import com.velralio.hotel.entity.RankingListInfo;
import com.velralio.hotel.request.GetMemBrowseHistoryByCityIdReq;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.myelong.usermanager.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HotelHistoryListActivity extends BaseVolleyActivity<IResponse<?>> implements
        HotelHistoryListAdapter.OnItemClickListener {
    /**
     * Set as the request tag and matched in the onTaskPost switch.
     */
    private final int JSONTASK_GETMEMBROWSEHISTORYBYCITYID = 0;

    /**
     * Null until a successful reply arrives; afterwards it is cleared and refilled rather than
     * replaced.
     */
    private List<HotelListItem> mBrowseHistoryHistorys;

    private HotelHistoryListAdapter mAdapter;

    private RecyclerView mHotelHistoryRecyclerView;

    private LinearLayout mNoresultLayout;

    private String mCityId;
    private Date mCheckInDate;
    private Date mCheckOutDate;
    /**
     * Starts empty and is replaced by the Intent extra, which may be null if absent.
     */
    private String SearchTraceID = "";


    public void onCreate______inner(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestMemHistorys();
    }

    @Override
    protected void initLocalData(Bundle bundle) {
        super.initLocalData(bundle);
        // An extra of the wrong type throws ClassCastException, and the screen closes instead of
        // requesting with bad data.
        try {
            mCityId = getIntent().getStringExtra("cityid");
            mCheckInDate = (Date) getIntent().getSerializableExtra("checkindate");
            mCheckOutDate = (Date) getIntent().getSerializableExtra("checkoutdate");

            SearchTraceID = getIntent().getStringExtra(AppConstants.SEARCH_TRACE_ID);
        } catch (ClassCastException e) {
            back(); // 参数有误，不继续后面的操作
        }
    }

    /**
     * 获取浏览历史
     */
    private void requestMemHistorys() {
        GetMemBrowseHistoryByCityIdReq req = new GetMemBrowseHistoryByCityIdReq();
        req.setCardNo(User.getInstance().getCardNo());
        req.setCityId(mCityId);
        req.setCheckInDate(mCheckInDate);
        req.setCheckOutDate(mCheckOutDate);
        req.setTag(JSONTASK_GETMEMBROWSEHISTORYBYCITYID);
        requestHttp(req, HotelAPI.getMemBrowseHistoryByCityId, StringResponse.class, true,
                SearchTraceID, HotelSearchTraceIDConnected.getIdWithHotelHistoryList
                        .getStrEntraceId(), HotelSearchTraceIDConnected.getIdWithHotelHistoryList
                        .getStrActivityId(), "HotelHistoryListActivity");
    }

    @Override
    public boolean isErrorShow() {
        return true;
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> t) {
        // A null response leaves the views as they were and still passes through to super.
        if (t != null) {
            mHotelHistoryRecyclerView.setVisibility(View.VISIBLE);
            switch ((Integer) request.getRequestOption().getTag()) {
                case JSONTASK_GETMEMBROWSEHISTORYBYCITYID:
                    GetMemBrowseHistoryByCityIdResp resp = JSON.parseObject(t.toString(),
                            GetMemBrowseHistoryByCityIdResp.class);
                    // An error reply skips the update, but the empty check below still runs on the
                    // previous list.
                    if (!resp.isIsError()) {
                        handBrowseHistorys(resp);
                    }
                    if (mBrowseHistoryHistorys == null || mBrowseHistoryHistorys.isEmpty()) {
                        mHotelHistoryRecyclerView.setVisibility(View.GONE);
                        mNoresultLayout.setVisibility(View.VISIBLE);
                    } else {
                        mHotelHistoryRecyclerView.setVisibility(View.VISIBLE);
                        mNoresultLayout.setVisibility(View.GONE);
                    }
                    break;

                default:
                    break;
            }
        }
        super.onTaskPost(request, t);
    }

    /**
     * Example: groups [{A,[h1,h2]},{B,[h3]}] become [h1,h2,h3], with h1 given date A and h3 given
     * date B. Only the first hotel of each date carries its browse date. Groups with no hotels are
     * skipped, and a null group list leaves the old data but still pushes it to the adapter.
     */
    private void handBrowseHistorys(GetMemBrowseHistoryByCityIdResp resp) {
        List<BrowseHistoryGroupByDate> historyGroup = resp.getBrowseHistoryGroup();
        if (historyGroup != null) {
            if (mBrowseHistoryHistorys == null) {
                mBrowseHistoryHistorys = new ArrayList<>();
            }
            // Clearing first keeps a repeated reply from duplicating rows.
            mBrowseHistoryHistorys.clear();
            for (BrowseHistoryGroupByDate browseHistoryGroupByDate : historyGroup) {
                List<HotelListItem> hotels = browseHistoryGroupByDate.getHotels();
                if (hotels != null && hotels.size() > 0) {
                    HotelListItem item = hotels.get(0);
                    if (item != null) {
                        item.setBrowseDateStr(browseHistoryGroupByDate.getDate()); // 用于显示浏览时间
                    }
                    mBrowseHistoryHistorys.addAll(hotels);
                }
            }
        }
        mAdapter.setData(mBrowseHistoryHistorys);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_hotel_history_list);
        setHeader("浏览历史");
        mHotelHistoryRecyclerView = (RecyclerView) findViewById(R.id.hotel_history_list);
        mHotelHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        mHotelHistoryRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 2-pixel gap below every row as a separator.
                outRect.set(0, 0, 0, 2);
            }
        });
        // The list is still null here because the request has not been answered; setData fills it
        // later.
        mAdapter = new HotelHistoryListAdapter(this, mBrowseHistoryHistorys);
        mAdapter.setOnItemClickListener(this);
        mHotelHistoryRecyclerView.setAdapter(mAdapter);

        mNoresultLayout = (LinearLayout) findViewById(R.id.hotel_history_list_noresult);
    }

    @Override
    public void onItemClick(View v, int position, HotelListItem hotelItem) {
        Intent intent = new Intent();
        intent.setClass(HotelHistoryListActivity.this, HotelDetailsActivity.class);
        HotelInfoRequestParam refreshParams = new HotelInfoRequestParam();
        refreshParams.HotelId = hotelItem.getHotelId();
        // A new Calendar is built for each date; reusing one instance would make both fields refer
        // to the check-out date.
        Calendar c = CalendarUtils.getCalendarInstance();
        c.setTime(mCheckInDate);
        refreshParams.CheckInDate = c;
        c = CalendarUtils.getCalendarInstance();
        c.setTime(mCheckOutDate);
        refreshParams.CheckOutDate = c;
        intent.putExtra("HotelInfoRequestParam", JSON.toJSONString(refreshParams));

        List<RankingListInfo> rankingList = hotelItem.getRankList();
        if (rankingList != null && rankingList.size() > 0) {
            // Null entries are skipped, and only the first non-null ranking is sent.
            for (int i = 0; i < rankingList.size(); i++) {
                RankingListInfo info = rankingList.get(i);
                if (info != null) {
                    HotelRankListInfo hotelRankListInfo = new HotelRankListInfo();
                    hotelRankListInfo.setRankListId(info.getId());
                    hotelRankListInfo.setLevel(info.getLevel());
                    hotelRankListInfo.setLevelId(info.getLevelId());
                    intent.putExtra("HotelRankListInfo", hotelRankListInfo);
                    break;
                }
            }
        }

        // Source and activity ids come from the history-list trace constants, so the details
        // screen can attribute the visit.
        intent.putExtra(AppConstants.SEARCH_FROM_ID, HotelSearchTraceIDConnected.getIdWithHotelHistoryList
                .getStrEntraceId());

        intent.putExtra(AppConstants.SEARCH_HUODONG_ID, HotelSearchTraceIDConnected.getIdWithHotelHistoryList
                .getStrActivityId());
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        onCreate______inner(bundle);
        OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
    }

    @Override
    protected void onResume() {
        super.onResume();
        OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
    }
}
