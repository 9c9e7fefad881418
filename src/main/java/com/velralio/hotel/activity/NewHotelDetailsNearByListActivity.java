/*
 * Shows a list of similar hotels near the one being viewed and opens the details screen for a
 * tapped hotel. onCreate reads the request parameters from the intent, which may arrive as an
 * object or as JSON text, and then either shows the empty layout or sends one request tagged
 * JSONTASK_HOTELDETAILS_NEARBYLIST. onTaskPost parses the string response and, for that tag,
 * builds the adapter from a HotelListResponse that it keeps in a field. Item taps use that stored
 * response to build a fresh HotelInfoRequestParam and the extras for HotelDetailsActivity, and the
 * error action re-sends the same request.
 */
package com.velralio.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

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
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelListAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelRankListInfo;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.RankingListInfo;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.hotel.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class NewHotelDetailsNearByListActivity extends
        BaseVolleyActivity<IResponse<?>> implements AdapterView.OnItemClickListener {

    /**
     * Read back from the request option in onTaskPost to route the response.
     */
    private static final int JSONTASK_HOTELDETAILS_NEARBYLIST = 1;// 请求周边相似酒店
    /**
     * Set when a response arrives; navigate2Details indexes its hotel list by the tapped row
     * position.
     */
    private HotelListResponse hotelListResponse;
    private HotelInfoRequestParam m_requestParams;
    private ListView new_hotel_details_nearby_list;
    private LinearLayout new_hotel_details_nearby_noresult_layout;
    /**
     * Passed in by the caller and forwarded unchanged to the details screen when present.
     */
    private HotelSearchChildDataInfo areaInfo;// 区域信息

    @Override
    protected void initContentView() {
        setContentView(R.layout.new_hotel_details_nearby_list);
        findViewById(R.id.common_head_back).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        new_hotel_details_nearby_noresult_layout = (LinearLayout) findViewById(R.id.new_hotel_details_nearby_noresult_layout);
        new_hotel_details_nearby_list = (ListView) findViewById(R.id.new_hotel_details_nearby_list);
        new_hotel_details_nearby_list.setOnItemClickListener(new OnItemClickListenerAgent(this, "com.velralio.android.hotel"));
    }

    public void onCreate______inner(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Serializable tmp = intent.getSerializableExtra("HotelDetailsNearByParam");
        // Accepts either the parameter object itself or its JSON text, which fastjson maps onto
        // HotelInfoRequestParam. Any other type, or a missing extra, leaves the field null and
        // shows the empty layout.
        if (tmp instanceof HotelInfoRequestParam) {
            m_requestParams = (HotelInfoRequestParam) tmp;

        } else if (tmp instanceof String) {
            m_requestParams = JSONObject.parseObject((String) tmp, HotelInfoRequestParam.class);
        }

        if (m_requestParams == null) {
            new_hotel_details_nearby_list.setVisibility(View.GONE);
            new_hotel_details_nearby_noresult_layout.setVisibility(View.VISIBLE);
        } else {
            areaInfo = (HotelSearchChildDataInfo) getIntent().getSerializableExtra(
                    "hotelfilterinfo_area");
            m_requestParams.isNewRoomSeq = false;
            setHeader("相似酒店推荐");
            // Only the presence of nearbyHotelNum is checked, and its value is never used. Without
            // it no request is sent.
            String hotelNum = intent.getStringExtra("nearbyHotelNum");
            if (hotelNum == null) {
                new_hotel_details_nearby_list.setVisibility(View.GONE);
                new_hotel_details_nearby_noresult_layout.setVisibility(View.VISIBLE);
            } else {
                productListRequest();
            }
            // The page-show event is recorded whenever parameters were present, even when no
            // request was sent.
            MVTTools.recordShowEvent("recommandedhotellistPage");//埋点
        }
    }

    private void productListRequest() {
        // A trace ID is generated only when missing, so a retry through getErrorAction reuses the
        // same ID.
        if (StringUtils.isEmpty(m_requestParams.getSearchTraceID())) {
            m_requestParams.refreshSearchTraceID();
        }
        m_requestParams.setNeedNearbyRecHotelNum(50);
        // Converting to a JSONObject lets the extra flags below sit beside the parameter fields.
        // If the conversion yields null, nothing is sent.
        JSONObject reqParam = (JSONObject) JSON.toJSON(m_requestParams);
        if (reqParam != null) {
            reqParam.put("isNewJavaApi", true);
            reqParam.put("isGetRequest", true);
            reqParam.put("RespCompress", true);
            reqParam.put("Key", AppConstants.NEW_API_SECRET_KEY);
            // The inherited m_refreshParams field holds the same object as reqParam, so the
            // searchMVT and currency entries added through it are part of what is sent.
            m_refreshParams = reqParam;
            ((JSONObject) m_refreshParams).put("searchMVT", MVTTools.getMvtValue("searchMVT"));
            ((JSONObject) m_refreshParams).put("CurrencySupport", true);// 走多币种接口
            RequestOption option = new RequestOption();
            option.setJsonParam((JSONObject) m_refreshParams);
            // The integer tag lets onTaskPost hand the response to initNearByHotelList.
            option.setTag(JSONTASK_HOTELDETAILS_NEARBYLIST);
            // The entrance and activity IDs come from getIdWithRecommendListByNear and go out with
            // the search trace ID and this screen's name.
            requestHttp(option, HotelAPI.hotelDetailNearbyHotelList, StringResponse.class, true,
                    m_requestParams.getSearchTraceID(),
                    HotelSearchTraceIDConnected.getIdWithRecommendListByNear.getStrEntraceId(),
                    HotelSearchTraceIDConnected.getIdWithRecommendListByNear.getStrActivityId(),
                    "NewHotelDetailsNearByListActivity");
        }
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> t) {
        // A null response is dropped without calling super.onTaskPost; a body that fails to parse
        // is logged and also skips super.
        if (t == null) {
            return;
        }
        JSONObject jsonResonse;
        try {
            jsonResonse = (JSONObject) JSONObject.parse((((StringResponse) t).getContent()));

        } catch (JSONException e) {
            LogWriter.logException("PluginBaseActivity", "", e);
            return;
        }

        RequestOption option = request.getRequestOption();
        Object object = option.getTag();

        // The list is built only when checkJSONResponse accepts the body and the tag is the
        // nearby-request Integer. Otherwise only the base handling below runs.
        if (checkJSONResponse(jsonResonse) && object instanceof Integer) {
            switch ((Integer) object) {
                case JSONTASK_HOTELDETAILS_NEARBYLIST:
                    // 请求周边相似酒店
                    initNearByHotelList(jsonResonse);
                    break;
                default:
                    break;
            }
        }

        super.onTaskPost(request, t);
    }

    /**
     * 初始化周边相似酒店列表
     */
    private void initNearByHotelList(JSONObject object) {
        if (object != null) {
            // At least one hotel is needed to show the list. A failed conversion, a null list or
            // an empty list shows the no-result layout instead.
            hotelListResponse = JSON.toJavaObject(object, HotelListResponse.class);
            if (hotelListResponse != null && hotelListResponse.getHotelList() != null
                    && hotelListResponse.getHotelList().size() >= 1) {

                HotelSearchParam hotelSearchParam = new HotelSearchParam();
                HotelListAdapter hotelListAdapter = new HotelListAdapter(this, hotelSearchParam,
                        hotelListResponse);
                hotelListAdapter.setFromWhere(1);
                new_hotel_details_nearby_list.setAdapter(hotelListAdapter);
                // The header carries the hotel count; for example, 12 hotels give "相似酒店推荐(12家)".
                setHeader("相似酒店推荐(" + hotelListResponse.getHotelList().size() + "家)");
            } else {
                new_hotel_details_nearby_list.setVisibility(View.GONE);
                new_hotel_details_nearby_noresult_layout.setVisibility(View.VISIBLE);
            }
        } else {
            new_hotel_details_nearby_list.setVisibility(View.GONE);
            new_hotel_details_nearby_noresult_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is sent as a string label with the click event before navigating.
        MVTTools.recordClickEvent("recommandedhotellistPage", "recommendhotel", "hsn", "" + position);
        navigate2Details(position);
    }

    /**
     * 跳转详情
     */
    private void navigate2Details(int position) {
        // City, dates and trace ID come from this screen's parameters. The hotel ID and the
        // unsigned and around-sale flags come from the tapped item.
        Intent intent = new Intent();
        intent.setClass(this, HotelDetailsActivity.class);
        HotelInfoRequestParam requestParams = new HotelInfoRequestParam();
        HotelListItem hotelItem = hotelListResponse.getHotelList().get(position);
        requestParams.CityName = m_requestParams.CityName;
        requestParams.CityID = m_requestParams.CityID;
        requestParams.CheckInDate = m_requestParams.CheckInDate;
        requestParams.CheckOutDate = m_requestParams.CheckOutDate;
        requestParams.IsUnsigned = hotelItem.isUnsigned();
        requestParams.HotelId = hotelItem.getHotelId();
        requestParams.IsAroundSale = hotelItem.isIsAroundSale();
        requestParams.SearchTraceID = m_requestParams.SearchTraceID;
        // Optional values are added only when present: loom when non-empty, the card number when
        // the user is logged in, and the area info and H5 order channel when this screen received
        // them.
        if (!HotelUtils.isEmptyString(hotelItem.getLoom())) {
            requestParams.setLoom(hotelItem.getLoom());
        }
        if (User.getInstance().isLogin()) {
            requestParams.CardNo = User.getInstance().getCardNo();
        }
        intent.putExtra("PSGRecommendReason", hotelItem.getRecomandReason());
        intent.putExtra("HotelInfoRequestParam", requestParams);
        intent.putExtra("hotelindex", position);
        intent.putExtra("hasHongbao", hotelListResponse.isHasHongbao());
        // The orderEntrance value and the IDs from getIdWithRecommendByXiangSiHotel are the same
        // for every hotel opened from this list.
        intent.putExtra("orderEntrance", 1003);//详情埋点
        intent.putExtra(AppConstants.SEARCH_FROM_ID,
                HotelSearchTraceIDConnected.getIdWithRecommendByXiangSiHotel.getStrEntraceId());
        intent.putExtra(AppConstants.SEARCH_HUODONG_ID,
                HotelSearchTraceIDConnected.getIdWithRecommendByXiangSiHotel.getStrActivityId());
        if (areaInfo != null) {
            intent.putExtra("hotelfilterinfo_area", areaInfo);//上送筛选的区域信息
        }

        String orderh5channe = getIntent().getStringExtra("orderH5channel");
        if (!HotelUtils.isEmptyString(orderh5channe)) {
            intent.putExtra("orderH5channel", orderh5channe);
        }

        // Only the first non-null ranking entry becomes a HotelRankListInfo extra; null entries
        // are skipped. With a null or empty list, no ranking extra is added.
        List<RankingListInfo> rankingListInfos = hotelItem.getRankList();

        if (rankingListInfos != null && rankingListInfos.size() > 0) {
            for (int i = 0; i < rankingListInfos.size(); i++) {
                RankingListInfo rankingListInfo = rankingListInfos.get(i);
                if (rankingListInfo != null) {

                    HotelRankListInfo hotelRankListInfo = new HotelRankListInfo();
                    hotelRankListInfo.setRankListId(rankingListInfo.getId());
                    hotelRankListInfo.setLevel(rankingListInfo.getLevel());
                    hotelRankListInfo.setLevelId(rankingListInfo.getLevelId());

                    intent.putExtra("HotelRankListInfo", hotelRankListInfo);
                    break;// 只取第一个有效榜单
                }
            }
        }

        Log.e("traceid", "周边列表跳转酒店详情：" + requestParams.SearchTraceID);
        startActivity(intent);
    }

    @Override
    public boolean isErrorShow() {
        return true;
    }

    @Override
    public void getErrorAction() {
        // Re-sends the request built from the same parameters and, once one is set, the same trace
        // ID.
        productListRequest();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The inner method does the whole setup, and the tracking agent is notified only after it
        // returns.
        this.onCreate______inner(savedInstanceState);
        OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
    }

    @Override
    protected void onResume() {
        super.onResume();
        OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
    }

}
