/*
 * Shows the hotels recommended under one theme as a list, with a header naming the theme and the
 * hotel count. onCreate reads the recommended hotel ids, theme and filter state from the intent,
 * fills mSearchParam and sends one list request. onTaskPost parses the string response and hands
 * it to onSetListDatas, which stores mSearchResponse and sets a new adapter. Row taps and the map
 * button then build intents from mSearchParam, mSearchResponse and the stored filter fields, so
 * both rely on a response having arrived first.
 */
package com.velralio.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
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
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelListTalentRecommendAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelRankListInfo;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.RankingListInfo;
import com.velralio.hotel.entity.RecommendReason;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.SharedPreferencesUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.hotel.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 达人推荐的酒店列表页activity
 */
public class HotelListTalentRecommendActivity extends BaseVolleyActivity<IResponse<?>> implements AdapterView.OnItemClickListener {
    /**
     * Tag set on the list request and matched in onTaskPost to route its response; 001 is an octal
     * literal equal to 1.
     */
    private static final int JSONTASK_HOTELLISTV4 = 001;
    /**
     * The one header view is added in initContentView, so adapter positions here are offset by the
     * header count.
     */
    private ListView hotel_list_talent_recommend_results;
    /**
     * Never null after onCreate; fields are overwritten by productRequest and the object is
     * forwarded to the map and details pages.
     */
    private HotelSearchParam mSearchParam = null;
    /**
     * 列表View的头部，展示主题名和酒店总数。
     */
    private View listheader;
    private TextView listheadertv;
    /**
     * Null until onSetListDatas runs; the map button forwards it as is, and navigate2Details
     * indexes into its hotel list.
     */
    private HotelListResponse mSearchResponse;
    /**
     * 推荐酒店的id列表
     */
    private List<Integer> talentRecomendIds;
    private int hotelNum;
    private String themeName;
    private HotelSearchChildDataInfo areaInfo;// 需要传递给map
    private HotelKeyword mKeyWordInfo;
    // 从list跳转到map的搜索类型
    private int m_searchType;
    /**
     * Defaults are 4 and 0 when the extras are absent; both indexes are only passed through to the
     * map and details pages.
     */
    private int m_highindex;
    private int m_lowindex;
    private int m_curSortType;
    private ArrayList<HotelSearchChildDataInfo> leftInfos;
    /**
     * Only the length, 25, is used, as the upper bound for positions that send the tracking event
     * in navigate2Details.
     */
    private String[] nums = {"one", "two", "three", "four", "five", "six",
            "seven", "eight", "nine", "ten", "eleven", "twelve", "thirteen",
            "fourteen", "fifteen", "sixteen", "seveteen", "eighteen",
            "nineteen", "twenty", "twenty-one", "twenty-two", "twenty-three",
            "twenty-four", "twenty-five"};

    /**
     * Defaults to -1; passed to the adapter and used to pick the matching recommend reason for a
     * tapped hotel.
     */
    private int themeId;

    @Override
    protected void initContentView() {
        setContentView(R.layout.hotel_list_talent_recommend);
        // The activity itself is given as the listener inside each agent wrapper; both buttons are
        // handled in onClick.
        findViewById(R.id.common_head_back).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        findViewById(R.id.common_head_map).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        findViewById(R.id.common_head_map).setVisibility(View.VISIBLE);
        hotel_list_talent_recommend_results = (ListView) findViewById(R.id.hotel_list_talent_recommend_results);
        hotel_list_talent_recommend_results.setOnItemClickListener(new OnItemClickListenerAgent(this, "com.velralio.android.hotel"));
        listheader = LayoutInflater.from(this).inflate(R.layout.hotellist_talent_header, null);
        listheadertv = (TextView) listheader.findViewById(R.id.hotel_list_talent_title);
        hotel_list_talent_recommend_results.addHeaderView(listheader);
    }

    /**
     * Intent extras are read before the request is sent, because productRequest copies
     * talentRecomendIds into mSearchParam.
     */
    public void onCreate______inner(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        talentRecomendIds = getIntent().getIntegerArrayListExtra("talentRecomendIds");
        hotelNum = getIntent().getIntExtra("hotelNum", 0);
        themeName = getIntent().getStringExtra("themeName");
        themeId = getIntent().getIntExtra("themeId", -1);
        areaInfo = (HotelSearchChildDataInfo) getIntent().getSerializableExtra("hotelfilterinfo_area");
        mKeyWordInfo = (HotelKeyword) getIntent().getSerializableExtra("keywordinfo");
        m_searchType = getIntent().getIntExtra("search_type", 0);
        m_highindex = getIntent().getIntExtra("highindex", 4);
        m_lowindex = getIntent().getIntExtra("lowindex", 0);
        m_curSortType = getIntent().getIntExtra("curSortType", 0);
        leftInfos = (ArrayList<HotelSearchChildDataInfo>) getIntent().getSerializableExtra("hotelfilterinfo_left");
        // The search param may come as a JSON string, parsed with fastjson, or as a serialized
        // HotelSearchParam; any other type leaves it null.
        if (getIntent().getSerializableExtra("HotelSearchParamToTalentRecommend") != null) {
            Serializable temp = getIntent().getSerializableExtra("HotelSearchParamToTalentRecommend");
            if (temp instanceof String) {
                temp = (String) temp;
                mSearchParam = JSONObject.parseObject((String)temp, HotelSearchParam.class);
            } else if (temp instanceof HotelSearchParam) {
                mSearchParam = (HotelSearchParam) temp;
            }
        }
        // The fallback keeps mSearchParam non-null for productRequest and every later read.
        if (mSearchParam == null) {
            mSearchParam = new HotelSearchParam();
        }
        productRequest();
    }

    private void productRequest() {
        cancelRunningTasks(null);
        // Each call resets paging to the first page of 10 results; no further pages are requested
        // in this class.
        mSearchParam.talentRecomendIds = talentRecomendIds;
        mSearchParam.PageIndex = 0;
        mSearchParam.PageSize = 10;

        mSearchParam.setImageFlag(23);
        mSearchParam.setTalentRecomendImageSize(23);

        // Card number and member level are set only for a logged-in user; otherwise whatever came
        // with the intent stays.
        if (User.getInstance().isLogin()) {
            mSearchParam.CardNo = User.getInstance().getCardNo();
            mSearchParam.MemberLevel = User.getInstance().getUserLever();
        }

        mSearchParam.refreshSearchTraceID();
        // Image mode 1 only when the traffic-saving preference is on and the network type check
        // passes; any other case gives 0.
        if (SharedPreferencesUtils.isSavetraffic(this) && HotelUtils.isMobileFotNetworkType(this)) {
            mSearchParam.imageMode = 1;
        } else {
            mSearchParam.imageMode = 0;
        }
        // The whole param is serialized, so every field set above becomes part of the request
        // body.
        JSONObject params = (JSONObject) JSON.toJSON(mSearchParam);
        RequestOption req = new RequestOption();
        req.setJsonParam(params);
        req.setTag(JSONTASK_HOTELLISTV4);
        // Results come back as a StringResponse, which onTaskPost casts before parsing its
        // content.
        requestHttp(req, HotelAPI.hotelListV4, StringResponse.class, true, "", HotelSearchTraceIDConnected.getIdWithTalentRecommemdList.getStrEntraceId(), HotelSearchTraceIDConnected.getIdWithTalentRecommemdList.getStrActivityId(), "HotelListTalentRecommendActivity");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_head_back: {
                MVTTools.recordClickEvent("hotelRecommendedPage", "back");
                super.back();
                break;
            }
            case R.id.common_head_map: {
                MVTTools.recordClickEvent("hotelRecommendedPage", "map");
                // The map intent carries the same filter state as the details intent; before the
                // first response, the HotelListResponse extra is null.
                Intent intent = new Intent(this, HotelListMapActivity.class);
                intent.putExtra("isShadowTopAndBar", true);
                intent.putExtra("themeName", themeName);
                intent.putExtra("headervalue", getHeader());
                intent.putExtra("search_type", m_searchType);
                intent.putExtra("highindex", m_highindex);
                intent.putExtra("lowindex", m_lowindex);

                intent.putExtra("HotelSearchParam", mSearchParam);

                intent.putExtra("keywordinfo", mKeyWordInfo);
                intent.putExtra("HotelListResponse", mSearchResponse);
                intent.putExtra("curSortType", m_curSortType);
                intent.putExtra("hotelfilterinfo_left", leftInfos);
                intent.putExtra("hotelfilterinfo_area", areaInfo);
                intent.putExtra(AppConstants.SEARCH_FROM_ID, HotelSearchTraceIDConnected.getIdWithTalentRecommemdList.getStrEntraceId());
                intent.putExtra(AppConstants.SEARCH_HUODONG_ID, HotelSearchTraceIDConnected.getIdWithTalentRecommemdList.getStrActivityId());
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows report id -1 through the list's header adapter, so taps on the header are
        // ignored.
        if (id != -1) {
            // 点击去除头部
            int headnums = hotel_list_talent_recommend_results.getHeaderViewsCount();
            // With one header, a tap on the first hotel row has position 1, which becomes index 0
            // in the hotel list.
            position = headnums > 0 ? position - headnums : position;
            navigate2Details(position);
        }
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> result) {
        super.onTaskPost(request, result);
        if (result != null) {
            JSONObject json = null;
            try {
                // Malformed content is logged and the method returns, so the list stays as it was.
                json = (JSONObject) JSONObject.parse(((StringResponse)result).getContent());
            } catch (JSONException e) {
                LogWriter.logException("PluginBaseActivity", "", e);
                return;
            }
            Object jsonTask = request.getRequestOption().getTag();
            // Data is shown only when checkJSONResponse accepts the JSON and the tag is the
            // Integer set in productRequest.
            if (checkJSONResponse(json) && jsonTask instanceof Integer) {
                switch ((Integer) jsonTask) {
                    case JSONTASK_HOTELLISTV4:
                        onSetListDatas(json);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 填充酒店列表数据
     */
    public void onSetListDatas(Object result) {
        if (result != null) {
            JSONObject json = (JSONObject) result;
            // The count in the header comes from the returned hotel list size, not from the
            // hotelNum extra.
            mSearchResponse = JSON.toJavaObject(json, HotelListResponse.class);
            setHeader("推荐列表");
            // For example, theme "Spa" and 7 hotels gives "Spa" followed by the total_hotels
            // string formatted with 7.
            listheadertv.setText(themeName + String.format(getString(R.string.total_hotels), mSearchResponse.getHotelList().size()));
            // A new adapter is built for each response, replacing any earlier one.
            HotelListTalentRecommendAdapter mListAdapter = new HotelListTalentRecommendAdapter(HotelListTalentRecommendActivity.this, mSearchParam, mSearchResponse, themeId);
            hotel_list_talent_recommend_results.setAdapter(mListAdapter);
        }
    }

    private void navigate2Details(int position) {
        // The tracking event is sent only for indexes 0 to 24; the intent below is built for every
        // index.
        if (position >= 0 && position < nums.length) {
            MVTTools.recordClickEvent("hotelRecommendedPage", "recommendedhotel");
            InfoEvent event = new InfoEvent();
            // 打点信息
            String ocit = HotelUtils.formatJSONDate("yyyy/MM/dd", HotelUtils.toJSONDate(mSearchParam.CheckInDate));
            event.put("ocit", ocit);
            String ocot = HotelUtils.formatJSONDate("yyyy/MM/dd", HotelUtils.toJSONDate(mSearchParam.CheckOutDate));
            event.put("ocot", ocot);
            event.put("hid", mSearchResponse.getHotelList().get(position).getHotelId());
            event.put("sthm", themeName);
            event.put("hcty", mSearchParam.CityName);
            // hsn is the zero-based index after the header is removed.
            event.put("hsn", position);
            MVTTools.recordInfoEvent("hotelRecommendedPage", "recommendedhotel", event);
        }


        Intent intent = new Intent();
        intent.setClass(HotelListTalentRecommendActivity.this, HotelDetailsActivity.class);
        HotelInfoRequestParam param = new HotelInfoRequestParam();
        HotelListItem data = mSearchResponse.getHotelList().get(position);
        intent.putExtra("recommendThemeName", themeName);
        // The loop keeps the last reason whose theme id equals themeId; for reasons with theme ids
        // 3, 5, 3 and themeId 3, the third one wins.
        if(data.getRecommendReasons() != null && data.getRecommendReasons().size() > 0) {
            RecommendReason recommendReasonTemp = null;
            for(RecommendReason recommendReason : data.getRecommendReasons()) {
                if(themeId == recommendReason.getThemeId()) {
                    recommendReasonTemp = recommendReason;
                }
            }
            if(recommendReasonTemp != null && StringUtils.isNotEmpty(recommendReasonTemp.getReason())) {
                intent.putExtra("PSGRecommendReasonNew", recommendReasonTemp.getReason());
            }
        }
        // City and dates come from the list search, the hotel fields from the tapped item.
        param.CityName = mSearchParam.CityName;
        param.CityID = mSearchParam.CityID;
        param.CheckInDate = mSearchParam.CheckInDate;
        param.CheckOutDate = mSearchParam.CheckOutDate;
        param.IsUnsigned = data.isUnsigned();
        param.HotelId = data.getHotelId();
        param.IsAroundSale = data.isIsAroundSale();
        if (User.getInstance().isLogin()) {
            param.CardNo = User.getInstance().getCardNo();
        }
        param.SearchTraceID = mSearchParam.SearchTraceID;
        if (!HotelUtils.isEmptyString(data.getLoom())) {
            param.setLoom(data.getLoom());
        }
        // Only the first non-null ranking entry is copied; null entries are skipped and the loop
        // stops after one copy.
        List<RankingListInfo> rankingList = data.getRankList();
        if (rankingList != null && rankingList.size() > 0) {
            for (int i = 0; i < rankingList.size(); i++) {
                RankingListInfo info = rankingList.get(i);
                if (info != null) {
                    HotelRankListInfo rListInfo = new HotelRankListInfo();
                    rListInfo.setRankListId(info.getId());
                    rListInfo.setLevel(info.getLevel());
                    rListInfo.setLevelId(info.getLevelId());
                    intent.putExtra("HotelRankListInfo", rListInfo);
                    break;
                }
            }
        }
        // The search param is passed under the same key onCreate reads it from.
        intent.putExtra("HotelSearchParamToTalentRecommend", mSearchParam);
        intent.putExtra("hotelfilterinfo_area", areaInfo);
        intent.putExtra("keywordinfo", mKeyWordInfo);
        intent.putExtra("search_type", m_searchType);
        intent.putExtra("highindex", m_highindex);
        intent.putExtra("lowindex", m_lowindex);
        intent.putExtra("curSortType", m_curSortType);
        intent.putExtra("hotelfilterinfo_left", leftInfos);
        // The older reason text is always passed, while the theme-matched reason is added only
        // when one was found and non-empty.
        intent.putExtra("PSGRecommendReason", data.getRecomandReason());
        intent.putExtra("HotelInfoRequestParam", param);
        intent.putExtra("hotelindex", position);
        intent.putExtra("hasHongbao", mSearchResponse.isHasHongbao());

        // 订单填写页的入口标识
        intent.putExtra("orderEntrance", 1003);

        // The H5 channel is forwarded only when this activity received a non-empty one.
        String h5channel = getIntent().getStringExtra("orderH5channel");
        if (!HotelUtils.isEmptyString(h5channel)) {
            intent.putExtra("orderH5channel", h5channel);
        }

        intent.putExtra(AppConstants.SEARCH_FROM_ID, HotelSearchTraceIDConnected.getIdWithTalentRecommemdList.getStrEntraceId());
        intent.putExtra(AppConstants.SEARCH_HUODONG_ID, HotelSearchTraceIDConnected.getIdWithTalentRecommemdList.getStrActivityId());
        startActivity(intent);
    }



    public void onResume______impl() {
        // The show event is recorded on every resume, including the first one after onCreate.
        super.onResume();
        MVTTools.recordShowEvent("hotelRecommendedPage");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The inner setup runs before the agent is notified, so the request has already been sent
        // by then.
        onCreate______inner(savedInstanceState);
        OnCreateListenerAgent.onCreate(this,"com.velralio.android.hotel");
    }

    @Override
    protected void onResume() {
        // The activity's own resume work and show event come before the agent is notified.
        onResume______impl();
        OnResumeListenerAgent.onResume(this,"com.velralio.android.hotel");
    }
}
