/*
 * Shows a paged hotel list for one ranking, with up to four ranking tabs across the header, and
 * opens hotel details when a row is tapped. onCreate reads the city, stay dates and starting
 * ranking from the intent into a shared HotelSearchParam and requests HotelAPI.hotelListV4.
 * onTaskPost parses the JSON and hands it to processHotelRenQiRank, which either replaces
 * hotelListResponse or appends a page to it, depending on the shared isRefresing flag. Scrolling
 * near the end sets isLastRow, the next scroll-state change posts a handler message, and that
 * message requests the following page. Tab clicks and the error retry reload page 0 for the chosen
 * ranking.
 */
package com.velralio.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnItemClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelListAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.CityHotelRanking;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelRankListInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.RankingListInfo;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.SharedPreferencesUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.hotel.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HotelRenQiRankingListActivity extends BaseVolleyActivity<IResponse<?>>
        implements AdapterView.OnItemClickListener {
    private static final int ACTIVITY_HOTLE_DETAILS = 1;

    /**
     * Tag attached to every list request; responses are routed by the request option's husky
     * value, not by this tag.
     */
    private static final int JSONTASK_HOTELLISTV4 = 2;
    private ListView renqiRankingList;
    // 空结果提示
    private View notResult_footer;
    // Loading
    private View loading_footer;
    /**
     * City, check-in and check-out values from the intent; they seed the search param and are
     * copied again into the detail request when a hotel is opened.
     */
    private String cityId;
    private String cityName;
    private Calendar checkInDate;
    private Calendar checkOutDate;
    /**
     * Single search param shared by all requests: each call to requestRankingList overwrites its
     * page, size, image mode and ranking fields. It is also passed on to the detail screen.
     */
    private HotelSearchParam mSearchParam = null;
    /**
     * Ranking currently shown; replaced by changeRankInfo on a tab click. When null, no ranking
     * fields are written into the request and the first tab is selected.
     */
    private RankingListInfo rankInfo;
    /**
     * Accumulated list response: replaced on a fresh load, extended by cloneSearchResponse on
     * paging. hasMoreItems, the page index and the tab labels all read it.
     */
    private HotelListResponse hotelListResponse;
    /**
     * Created once, on the first successful response; later responses update it instead.
     */
    private HotelListAdapter adapter;

    /**
     * Tab strip holding up to four tabs, each made of a clickable layout, a label and an underline
     * that marks the selected tab.
     */
    private LinearLayout layoutRenQiTypeBack = null;
    private RelativeLayout layoutRenQiNameBack1 = null;
    private TextView txtRenQiTypeName1 = null;
    private View lineRenQiType1 = null;
    private RelativeLayout layoutRenQiNameBack2 = null;
    private TextView txtRenQiTypeName2 = null;
    private View lineRenQiType2 = null;
    private RelativeLayout layoutRenQiNameBack3 = null;
    private TextView txtRenQiTypeName3 = null;
    private View lineRenQiType3 = null;
    private RelativeLayout layoutRenQiNameBack4 = null;
    private TextView txtRenQiTypeName4 = null;
    private View lineRenQiType4 = null;
    private TextView txtRankArea;
    private TextView txtRankName;

    // 人气榜标签是否已经初始化
    private boolean isFirst = false;

    /**
     * True while a next-page load is in flight. processHotelRenQiRank appends when it is true and
     * replaces when it is false. It is cleared after processing, on a parse error, on a tab switch
     * and on retry.
     */
    private boolean isRefresing = false;
    // 是否滚到最后一行
    boolean isLastRow = false;
    /**
     * Offset into the list end that triggers preloading. With -10, onScroll fires once the last
     * visible row is within ten rows of the end. Example: total 20, first visible 8, visible 3
     * gives 11 >= 10, so the trigger fires.
     */
    private int m_refreshStartPosition = -10;

    private RelativeLayout layoutRenqiTypeBack = null;

    /**
     * Runs on the looper of the thread that creates the activity. It re-checks hasMoreItems before
     * loading, so a page is only requested while the ranking still has unloaded hotels, and it
     * clears isLastRow so the same scroll does not trigger twice.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (hasMoreItems()) {
                isLastRow = false;
                // isRefresh true makes requestRankingList compute the next page index from the
                // hotels already loaded.
                requestRankingList(0, rankInfo, true);
            }
        }
    };

    /**
     * Called from onCreate before the creation agent is notified. It must finish building
     * mSearchParam and the views before the first request, because the response handler writes
     * into both.
     */
    public void onCreate______inner(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 上个界面传来的结果对象。
        Intent intent = getIntent();
        cityId = intent.getStringExtra("cityId");
        checkInDate = (Calendar) intent.getSerializableExtra("checkInDate");
        checkOutDate = (Calendar) intent.getSerializableExtra("checkOutDate");
        cityName = intent.getStringExtra("cityName");

        // The field starts null, so a new param is built here on first creation.
        if (mSearchParam == null) {
            mSearchParam = new HotelSearchParam();
        }
        String searchEntraceId = intent.getStringExtra(AppConstants.SEARCH_FROM_ID);
        String searchActivityId = intent.getStringExtra(AppConstants.SEARCH_HUODONG_ID);
        String searchTraceID = intent.getStringExtra(AppConstants.SEARCH_TRACE_ID);

        mSearchParam.setSearchEntranceId(searchEntraceId);
        mSearchParam.setSearchActivityId(searchActivityId);
        // Reuses the trace id handed over by the caller when one is present; otherwise a fresh one
        // is generated.
        if (StringUtils.isNotEmpty(searchTraceID)) {
            mSearchParam.setSearchTraceID(searchTraceID);
        } else {
            mSearchParam.refreshSearchTraceID();
        }
        mSearchParam.setCityID(cityId);
        // Dates and city name are filled only when the param does not already carry a value.
        if (StringUtils.isEmpty(mSearchParam.getCheckInDate())) {
            mSearchParam.setCheckInDate(checkInDate);
        }
        if (StringUtils.isEmpty(mSearchParam.getCheckOutDate())) {
            mSearchParam.setCheckOutDate(checkOutDate);
        }
        if (StringUtils.isEmpty(mSearchParam.getCityName())) {
            mSearchParam.setCityName(cityName);
        }
        mSearchParam.setHotelFilterFlag("");

        // May be null when the caller passes no ranking; the request is then sent without ranking
        // fields.
        rankInfo = (RankingListInfo) intent.getSerializableExtra("rankInfo");

        // Views and listeners are set up before the request so that the response handler has its
        // targets.
        initView();
        initViewListener();
        // 网络连接请求数据
        requestRankingList(0, rankInfo, false);
        // MVT点击
        MVTTools.recordShowEvent("hotelRankingsPage");
        // Records which ranking level the page opened with.
        mvtRankingType(rankInfo);
    }

    /**
     * Called from onResume before the resume agent is notified.
     */
    public void onResume______impl() {
        super.onResume();
        // MVT点击
        MVTTools.recordShowEvent("hotelCollectionPage");
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.hotel_renqi_ranking_list);
    }

    /**
     * Tabs are looked up inside the header layout. The ids given click listeners here are the same
     * ids that onClick switches on.
     */
    private void initView() {
        renqiRankingList = (ListView) findViewById(R.id.hotel_renqi_ranking_list);
        // Taps on rows end up in onItemClick through this agent.
        renqiRankingList.setOnItemClickListener(new OnItemClickListenerAgent(this, "com.velralio.android.hotel"));

        RelativeLayout header = (RelativeLayout) findViewById(R.id.hotel_renqi_rank_header_back);
        layoutRenQiTypeBack = (LinearLayout) header.findViewById(R.id.item_hotel_renqi_type_back);
        layoutRenQiNameBack1 = (RelativeLayout) header.findViewById(R.id.item_renqi_type_name_back1);
        layoutRenQiNameBack1.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        txtRenQiTypeName1 = (TextView) header.findViewById(R.id.item_renqi_type_name1);
        lineRenQiType1 = header.findViewById(R.id.item_renqi_type_line_1);
        layoutRenQiNameBack2 = (RelativeLayout) header.findViewById(R.id.item_renqi_type_name_back2);
        layoutRenQiNameBack2.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        txtRenQiTypeName2 = (TextView) header.findViewById(R.id.item_renqi_type_name2);
        lineRenQiType2 = header.findViewById(R.id.item_renqi_type_line_2);
        layoutRenQiNameBack3 = (RelativeLayout) header.findViewById(R.id.item_renqi_type_name_back3);
        layoutRenQiNameBack3.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        txtRenQiTypeName3 = (TextView) header.findViewById(R.id.item_renqi_type_name3);
        lineRenQiType3 = header.findViewById(R.id.item_renqi_type_line_3);
        layoutRenQiNameBack4 = (RelativeLayout) header.findViewById(R.id.item_renqi_type_name_back4);
        layoutRenQiNameBack4.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        txtRenQiTypeName4 = (TextView) header.findViewById(R.id.item_renqi_type_name4);
        lineRenQiType4 = header.findViewById(R.id.item_renqi_type_line_4);

        txtRankArea = (TextView) header.findViewById(R.id.hotel_detail_renqi_head_rank_area);
        txtRankName = (TextView) header.findViewById(R.id.hotel_detail_renqi_head_rank_name);
    }

    /**
     * Wires the back button and the two-phase paging trigger: onScroll only marks isLastRow, and
     * onScrollStateChanged starts the load.
     */
    public void initViewListener() {
        findViewById(R.id.common_head_back).setOnClickListener(
                new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        renqiRankingList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 如果滚到最后一行，加载下一页酒店列表
                if (isLastRow && !isRefresing) {
                    // Set before posting the message so that later scroll-state changes cannot
                    // queue a second load for the same page.
                    isRefresing = true;
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Requires more hotels on the server, a non-empty list, a list scrolled past its
                // first row, and the visible end within ten rows of the total, measured through
                // m_refreshStartPosition.
                if (hasMoreItems() && totalItemCount > 0 && firstVisibleItem > 0
                        && firstVisibleItem + visibleItemCount >= m_refreshStartPosition + totalItemCount) {
                    // 如果滚到最后一行
                    if (!isRefresing) {
                        // Not set while a load is running, so a load that finishes cannot be
                        // followed at once by a stale trigger.
                        isLastRow = true;
                    }
                }
            }
        });
    }

    /**
     * True while the ranking's hotel count exceeds the hotels loaded so far. Example: a count of
     * 45 with 40 loaded gives 5 > 0, so there are more; with 45 loaded the result is 0, so loading
     * stops. A missing response, a missing list or a count of 0 all give false.
     */
    protected boolean hasMoreItems() {
        return hotelListResponse != null && hotelListResponse.getHotelList() != null
                && hotelListResponse.getRankListHotelCount() > 0
                && hotelListResponse.getRankListHotelCount() - hotelListResponse.HotelList.size() > 0;
    }

    /**
     * The pageIndex argument is not read; the page comes from isRefresh instead. A fresh load
     * starts at page 0. A refresh derives the next 0-based page from the loaded count and the page
     * size of 20: 40 hotels gives (39)/20+1 = 2, 20 hotels gives 1, and none gives 0.
     */
    private void requestRankingList(int pageIndex, RankingListInfo rankInfo, boolean isRefresh) {
        if (!isRefresh) {
            mSearchParam.PageIndex = 0;
        } else {
            mSearchParam.PageIndex = hotelListResponse == null
                    || hotelListResponse.getHotelList() == null
                    || hotelListResponse.getHotelList().size() == 0 ? 0 : (hotelListResponse
                    .getHotelList().size() - 1) / 20 + 1;
        }
        // Must stay equal to the divisor of 20 above, or the page index computed on refresh
        // drifts.
        mSearchParam.PageSize = 20;

        // Member card and level are added only for a logged-in user.
        if (User.getInstance().isLogin()) {
            mSearchParam.CardNo = User.getInstance().getCardNo();
            mSearchParam.MemberLevel = User.getInstance().getUserLever();
        }

        // Requests reduced images (mode 1) only when the traffic-saving preference is on and the
        // device is on a mobile network; otherwise mode 0.
        boolean isFromNetwork = SharedPreferencesUtils.isSavetraffic(this);
        if (isFromNetwork && HotelUtils.isMobileFotNetworkType(this)) {
            mSearchParam.imageMode = 1;
        } else {
            mSearchParam.imageMode = 0;
        }
        mSearchParam.setRequestFrom(0);

        // The ranking id is sent twice: as a string on the param and inside a HotelRankListInfo
        // together with level and levelId.
        if (rankInfo != null) {
            mSearchParam.setRankListId("" + rankInfo.getId());
            HotelRankListInfo hotelRankListInfo = new HotelRankListInfo();
            hotelRankListInfo.setRankListId(rankInfo.getId());
            hotelRankListInfo.setLevel(rankInfo.getLevel());
            hotelRankListInfo.setLevelId(rankInfo.getLevelId());
            mSearchParam.setHotelRankListInfo(hotelRankListInfo);
        }

        // The param is serialized with fastjson, and the extra flags and key are added to the JSON
        // rather than to the param object.
        JSONObject params = (JSONObject) JSON.toJSON(mSearchParam);
        params.put("isNewJavaApi", true);
        params.put("isGetRequest", true);
        params.put("RespCompress", true);
        params.put("Key", AppConstants.NEW_API_SECRET_KEY);

        RequestOption req = new RequestOption();
        req.setJsonParam(params);
        req.setTag(JSONTASK_HOTELLISTV4);
        // The fourth argument is true only for a fresh load. The trace, entrance and activity ids
        // plus this class name go along with the request. The result comes back through
        // onTaskPost, onTaskError or onTaskTimeoutMessage.
        requestHttp(req, HotelAPI.hotelListV4, StringResponse.class, !isRefresh,
                mSearchParam.getSearchTraceID(),
                mSearchParam.getSearchEntranceId(),
                mSearchParam.getSearchActivityId(), "HotelRenQiRankingListActivity");
    }

    /**
     * The base handler runs first. The content is read as a StringResponse because
     * requestRankingList asks for StringResponse.class.
     */
    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> t) {
        super.onTaskPost(request, t);

        JSONObject result = null;

        if (t != null) {
            try {
                // On unparsable content, the error is logged, isRefresing is cleared and processing
                // stops. A null response skips processing entirely.
                result = (JSONObject) JSONObject.parse(((StringResponse) t).getContent());
            } catch (JSONException e) {
                LogWriter.logException("PluginBaseActivity", "", e);
                isRefresing = false;
                return;
            }
        }

        // Only responses that pass checkJSONResponse are processed, and among them only
        // hotelListV4 is handled.
        if (result != null && checkJSONResponse(result)) {
            switch ((HotelAPI) request.getRequestOption().getHusky()) {
                case hotelListV4:
                    processHotelRenQiRank(result);
                    break;
            }
        }
    }

    // 人气榜酒店列表接口处理
    private void processHotelRenQiRank(JSONObject result) {
        // Converts the JSON into HotelListResponse; a null conversion leaves the list and
        // isRefresing as they are.
        HotelListResponse newResult = JSONObject.toJavaObject(result, HotelListResponse.class);

        if (newResult == null)
            return;

        // A fresh load replaces the list. A page load appends, unless there is nothing to append
        // to yet.
        if (!isRefresing) {
            hotelListResponse = newResult;
        } else {
            if (hotelListResponse == null) {
                hotelListResponse = newResult;
            } else {
                cloneSearchResponse(newResult);
            }
        }

        if (adapter == null) {
            // The adapter is given a new, empty HotelSearchParam rather than mSearchParam, with
            // source 3.
            adapter = new HotelListAdapter(this, new HotelSearchParam(), hotelListResponse);
            adapter.setFromWhere(3);
            renqiRankingList.setAdapter(adapter);

            // 动态调整装推荐人气榜标签
            processRenqiTypeListData();
        } else {
            // After a fresh load such as a tab switch, the adapter gets the new response and the
            // list returns to the top after 500 ms. Appended pages only notify, so the scroll
            // position is kept.
            if (!isRefresing) {
                adapter.updata(hotelListResponse);
                renqiRankingList.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        renqiRankingList.setSelection(0);
                    }
                }, 500);
            }
            adapter.notifyDataSetChanged();
        }
        // Cleared last, so the next scroll near the end can request another page.
        isRefresing = false;
    }

    /**
     * Runs once, guarded by isFirst, and only from the first adapter creation, so tab labels
     * reflect the first response. The header title uses 17sp when the level name is longer than
     * six characters (seven characters gives 17sp) and 19sp otherwise, including when the name is
     * empty.
     */
    private void processRenqiTypeListData() {
        if (hotelListResponse == null || hotelListResponse.getCityHotelRankings() == null
                || isFirst) {
            return;
        }

        if (rankInfo != null) {
            String levelName = rankInfo.getLevelName();
            if (HotelUtils.isNotEmpty(levelName)) {
                txtRankArea.setText(levelName);
                if (levelName.length() > 6) {
                    txtRankArea.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    txtRankName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                } else {
                    txtRankArea.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                    txtRankName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                }
            } else {
                txtRankArea.setText("");
                txtRankArea.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                txtRankName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            }
        }

        if (hotelListResponse.getCityHotelRankings() != null) {
            // Tab count follows the number of city rankings: none hides the strip, one to three
            // hide the unused tabs, and four or more show all four, with rankings after the fourth
            // ignored.
            if (hotelListResponse.getCityHotelRankings().size() <= 0) {
                layoutRenQiTypeBack.setVisibility(View.GONE);
            } else if (hotelListResponse.getCityHotelRankings().size() <= 1) {
                layoutRenQiTypeBack.setVisibility(View.VISIBLE);
                layoutRenQiNameBack2.setVisibility(View.GONE);
                layoutRenQiNameBack3.setVisibility(View.GONE);
                layoutRenQiNameBack4.setVisibility(View.GONE);
                txtRenQiTypeName1.setText(hotelListResponse.getCityHotelRankings().get(0)
                        .getHotelRankingType());
            } else if (hotelListResponse.getCityHotelRankings().size() <= 2) {
                layoutRenQiTypeBack.setVisibility(View.VISIBLE);
                layoutRenQiNameBack3.setVisibility(View.GONE);
                layoutRenQiNameBack4.setVisibility(View.GONE);
                txtRenQiTypeName1.setText(hotelListResponse.getCityHotelRankings().get(0)
                        .getHotelRankingType());
                txtRenQiTypeName2.setText(hotelListResponse.getCityHotelRankings().get(1)
                        .getHotelRankingType());
            } else if (hotelListResponse.getCityHotelRankings().size() <= 3) {
                layoutRenQiTypeBack.setVisibility(View.VISIBLE);
                layoutRenQiNameBack4.setVisibility(View.GONE);
                txtRenQiTypeName1.setText(hotelListResponse.getCityHotelRankings().get(0)
                        .getHotelRankingType());
                txtRenQiTypeName2.setText(hotelListResponse.getCityHotelRankings().get(1)
                        .getHotelRankingType());
                txtRenQiTypeName3.setText(hotelListResponse.getCityHotelRankings().get(2)
                        .getHotelRankingType());
            } else {
                layoutRenQiTypeBack.setVisibility(View.VISIBLE);
                txtRenQiTypeName1.setText(hotelListResponse.getCityHotelRankings().get(0)
                        .getHotelRankingType());
                txtRenQiTypeName2.setText(hotelListResponse.getCityHotelRankings().get(1)
                        .getHotelRankingType());
                txtRenQiTypeName3.setText(hotelListResponse.getCityHotelRankings().get(2)
                        .getHotelRankingType());
                txtRenQiTypeName4.setText(hotelListResponse.getCityHotelRankings().get(3)
                        .getHotelRankingType());
            }
        } else {
            layoutRenQiTypeBack.setVisibility(View.GONE);
        }

        // Marks the label as done before selecting, so later responses never relabel the tabs.
        isFirst = true;
        // The selected tab is the ranking whose id matches rankInfo. It defaults to 0 when nothing
        // matches or rankInfo is null; a match past the fourth position selects no tab.
        int index = 0;
        for (int i = 0; i < hotelListResponse.getCityHotelRankings().size(); i++) {
            if (rankInfo != null
                    && rankInfo.getId() == hotelListResponse.getCityHotelRankings().get(i)
                    .getHotelRankingId()) {
                index = i;
                break;
            }
        }
        if (index == 0) {
            txtRenQiTypeName1.setSelected(true);
            lineRenQiType1.setVisibility(View.VISIBLE);
        } else if (index == 1) {
            txtRenQiTypeName2.setSelected(true);
            lineRenQiType2.setVisibility(View.VISIBLE);
        } else if (index == 2) {
            txtRenQiTypeName3.setSelected(true);
            lineRenQiType3.setVisibility(View.VISIBLE);
        } else if (index == 3) {
            txtRenQiTypeName4.setSelected(true);
            lineRenQiType4.setVisibility(View.VISIBLE);
        }
    }

    // 打开酒店详细页面
    private void navigate2Details(AdapterView<?> parent, int position) {
        Intent intent = new Intent();

        intent.setClass(this, HotelDetailsActivity.class);

        HotelInfoRequestParam param = new HotelInfoRequestParam();
        // The item is taken from the parent's adapter at the tapped position.
        HotelListItem data = (HotelListItem) parent.getAdapter().getItem(position);
        param.CityID = cityId;
        param.CityName = cityName;
        param.CheckInDate = checkInDate;
        param.CheckOutDate = checkOutDate;
        param.IsUnsigned = data.isUnsigned();

        param.HotelId = data.getHotelId();
        intent.putExtra("HotelInfoRequestParam", param);

        List<RankingListInfo> rankingList = data.getRankList();
        // Only the first non-null ranking of the hotel is passed on; the loop stops there.
        if (rankingList != null && rankingList.size() > 0) {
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

        intent.putExtra("HotelSearchParamToTalentRecommend", mSearchParam);
        intent.putExtra(AppConstants.SEARCH_FROM_ID,
                HotelSearchTraceIDConnected.getIdWithHotelCollectionList.getStrEntraceId());
        intent.putExtra(AppConstants.SEARCH_HUODONG_ID,
                HotelSearchTraceIDConnected.getIdWithHotelCollectionList.getStrActivityId());
        startActivity(intent);
    }

    /**
     * A tab click does nothing when that tab is already selected. Otherwise it moves the selection
     * and underline to that tab and, when a ranking exists at that position, switches rankInfo and
     * reloads page 0.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_head_back:
                back();
                break;
            case R.id.item_renqi_type_name_back1:
                if (!txtRenQiTypeName1.isSelected()) {
                    txtRenQiTypeName1.setSelected(true);
                    lineRenQiType1.setVisibility(View.VISIBLE);

                    txtRenQiTypeName2.setSelected(false);
                    lineRenQiType2.setVisibility(View.GONE);

                    txtRenQiTypeName3.setSelected(false);
                    lineRenQiType3.setVisibility(View.GONE);

                    txtRenQiTypeName4.setSelected(false);
                    lineRenQiType4.setVisibility(View.GONE);
                    if (hotelListResponse.getCityHotelRankings() != null
                            && hotelListResponse.getCityHotelRankings().size() >= 1) {
                        // Cleared so the reply replaces the current list instead of being
                        // appended, even if a page load was pending.
                        isRefresing = false;
                        rankInfo = changeRankInfo(
                                hotelListResponse.getCityHotelRankings().get(0));
                        requestRankingList(0, rankInfo, false);
                    }
                }
                break;
            case R.id.item_renqi_type_name_back2:
                if (!txtRenQiTypeName2.isSelected()) {
                    txtRenQiTypeName1.setSelected(false);
                    lineRenQiType1.setVisibility(View.GONE);

                    txtRenQiTypeName2.setSelected(true);
                    lineRenQiType2.setVisibility(View.VISIBLE);

                    txtRenQiTypeName3.setSelected(false);
                    lineRenQiType3.setVisibility(View.GONE);

                    txtRenQiTypeName4.setSelected(false);
                    lineRenQiType4.setVisibility(View.GONE);
                    if (hotelListResponse.getCityHotelRankings() != null
                            && hotelListResponse.getCityHotelRankings().size() >= 2) {
                        isRefresing = false;
                        rankInfo = changeRankInfo(
                                hotelListResponse.getCityHotelRankings().get(1));
                        requestRankingList(0, rankInfo, false);
                    }
                }
                break;
            case R.id.item_renqi_type_name_back3:
                if (!txtRenQiTypeName3.isSelected()) {
                    txtRenQiTypeName1.setSelected(false);
                    lineRenQiType1.setVisibility(View.GONE);

                    txtRenQiTypeName2.setSelected(false);
                    lineRenQiType2.setVisibility(View.GONE);

                    txtRenQiTypeName3.setSelected(true);
                    lineRenQiType3.setVisibility(View.VISIBLE);

                    txtRenQiTypeName4.setSelected(false);
                    lineRenQiType4.setVisibility(View.GONE);
                    if (hotelListResponse.getCityHotelRankings() != null
                            && hotelListResponse.getCityHotelRankings().size() >= 3) {
                        isRefresing = false;
                        rankInfo = changeRankInfo(
                                hotelListResponse.getCityHotelRankings().get(2));
                        requestRankingList(0, rankInfo, false);
                    }
                }
                break;
            case R.id.item_renqi_type_name_back4:
                if (!txtRenQiTypeName4.isSelected()) {
                    txtRenQiTypeName1.setSelected(false);
                    lineRenQiType1.setVisibility(View.GONE);

                    txtRenQiTypeName2.setSelected(false);
                    lineRenQiType2.setVisibility(View.GONE);

                    txtRenQiTypeName3.setSelected(false);
                    lineRenQiType3.setVisibility(View.GONE);

                    txtRenQiTypeName4.setSelected(true);
                    lineRenQiType4.setVisibility(View.VISIBLE);
                    if (hotelListResponse.getCityHotelRankings() != null
                            && hotelListResponse.getCityHotelRankings().size() >= 4) {
                        isRefresing = false;
                        rankInfo = changeRankInfo(
                                hotelListResponse.getCityHotelRankings().get(3));
                        requestRankingList(0, rankInfo, false);
                    }
                }
                break;

        }

    }

    /**
     * Copies id, name, level and level id from a city ranking; a null ranking gives null.
     */
    private RankingListInfo changeRankInfo(CityHotelRanking cityHotelRanking) {
        RankingListInfo rankingListInfo = null;
        if (cityHotelRanking != null) {
            rankingListInfo = new RankingListInfo();
            rankingListInfo.setId(cityHotelRanking.getHotelRankingId());
            rankingListInfo.setName(cityHotelRanking.getHotelRankingName());
            rankingListInfo.setLevel(cityHotelRanking.getRankingLevel());
            rankingListInfo.setLevelId(cityHotelRanking.getRankingLevelId());
        }

        return rankingListInfo;
    }

    /**
     * Opens the details screen first, then records the click.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        navigate2Details(parent, position);

        // MVT点击
        MVTTools.recordClickEvent("hotelCollectionPage", "houteliterm");
    }

    /**
     * Appends the new page's hotels to the existing list and overwrites the listed summary fields
     * with the latest page's values. The rank-list hotel count and city rankings are not copied,
     * so hasMoreItems keeps using the first response's count. Example: a count of 45, then 20 and
     * 20 loaded gives 40, and one more page is still allowed.
     */
    private void cloneSearchResponse(HotelListResponse newResult) {
        if (hotelListResponse.HotelList == null) {
            // Guards the addAll below when the first response had no list.
            hotelListResponse.HotelList = new ArrayList<>();
        }
        hotelListResponse.HotelCount = newResult.HotelCount;
        hotelListResponse.HotelHongbaoCnt = newResult.HotelHongbaoCnt;
        hotelListResponse.HasHongbao = newResult.HasHongbao;
        hotelListResponse.HotelLmCnt = newResult.HotelLmCnt;
        hotelListResponse.IsDataFromKPI = newResult.IsDataFromKPI;
        hotelListResponse.MinPrice = newResult.MinPrice;
        hotelListResponse.discountHotelCnt = newResult.discountHotelCnt;
        hotelListResponse.setIsShowSubCouponPrice(newResult.isShowSubCouponPrice());
        hotelListResponse.HotelList.addAll(newResult.HotelList);
        hotelListResponse.FastFilterIns = newResult.FastFilterIns;
        hotelListResponse.discountList = newResult.discountList;
        hotelListResponse.talentRecommends = newResult.talentRecommends;
        hotelListResponse.newFastFilterIns = newResult.newFastFilterIns;
        hotelListResponse.SessionId = newResult.SessionId;
        hotelListResponse.talentRecType = newResult.talentRecType;
        hotelListResponse.SurroundRecomHotels = newResult.SurroundRecomHotels;
        hotelListResponse.ShowMeCenter = newResult.ShowMeCenter;
        hotelListResponse.appNewMemberLoginBanner = newResult.appNewMemberLoginBanner;
        hotelListResponse.destinationCorrectInfo = newResult.destinationCorrectInfo;
        hotelListResponse.setHotelFilterInfos(newResult.getHotelFilterInfos());
        hotelListResponse.recallRadius = newResult.recallRadius;
        hotelListResponse.recallSearchType = newResult.recallSearchType;

    }

    /**
     * The retry flag is set before delegating, so isErrorShow already returns true if the base
     * handler consults it.
     */
    @Override
    public void onTaskError(ElongRequest request, NetFrameworkError ex) {
        setIsShowErrorAction(request);
        super.onTaskError(request, ex);
    }

    /**
     * Timeouts set the same retry flag as errors.
     */
    @Override
    public void onTaskTimeoutMessage(ElongRequest request) {
        setIsShowErrorAction(request);
        super.onTaskTimeoutMessage(request);
    }

    /**
     * Only failed hotelListV4 requests set the flag; a null request or option is ignored.
     */
    private void setIsShowErrorAction(ElongRequest request) {
        if (request == null || request.getRequestOption() == null) {
            return;
        }
        switch ((HotelAPI) request.getRequestOption().getHusky()) {
            case hotelListV4:
                isShow = true;
                break;
        }
    }

    /**
     * Read by the base class through isErrorShow, and reset once getErrorAction retries.
     */
    private boolean isShow = false;

    @Override
    public boolean isErrorShow() {

        return isShow;
    }

    /**
     * Retries as a fresh load of page 0 for the current ranking, then clears the flag.
     */
    @Override
    public void getErrorAction() {
        isRefresing = false;
        requestRankingList(0, rankInfo, false);
        isShow = false;
    }

    /**
     * The base back action runs before the click is recorded.
     */
    @Override
    public void back() {
        super.back();
        MVTTools.recordClickEvent("hotelCollectionPage", "back");
    }

    /**
     * Sends the ranking's level and level name as an "etinf" object on a rank info event; nothing
     * is sent for a null ranking.
     */
    private void mvtRankingType(RankingListInfo rankingListInfo){

        if(rankingListInfo != null){

            InfoEvent infoEvent = new InfoEvent();
            JSONObject etinfObject = new JSONObject();
            etinfObject.put("level",rankingListInfo.getLevel());
            etinfObject.put("rankName",rankingListInfo.getLevelName());
            infoEvent.put("etinf",etinfObject);

            MVTTools.recordInfoEvent("hotelRankingsPage","rank",infoEvent);
        }


    }

    /**
     * Runs the setup first, then notifies the creation agent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.onCreate______inner(savedInstanceState);
        OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
    }

    /**
     * Runs the resume logic first, then notifies the resume agent.
     */
    @Override
    protected void onResume() {
        this.onResume______impl();
        OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
    }
}
