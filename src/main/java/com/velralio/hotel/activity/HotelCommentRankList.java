/*
 * Shows a city's word-of-mouth hotel ranking and lets the user open a hotel's details or switch to
 * a map of the same results. Creation reads the HotelSearchParam extra, sends one hotel-list
 * request built from it, and then prepares an empty RecyclerView adapter. The response arrives in
 * onTaskPost, which stores it in mSearchResponse, fills the adapter and adds the hotel count to
 * the header. The map button and item clicks then reuse mSearchParam and mSearchResponse to build
 * the intents for the map and detail screens.
 */
package com.velralio.hotel.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelCommentRankListAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.SharedPreferencesUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;

public class HotelCommentRankList extends BaseVolleyActivity<IResponse<?>> implements HotelCommentRankListAdapter.OnItemClickListener {

    private RecyclerView mHotelCommentRankList;
    private HotelCommentRankListAdapter mHotelCommentRankListAdapter;
    private HotelListResponse mSearchResponse;
    /**
     * Page name passed to every MVTTools event from this screen: show, back, map and hotelitem.
     */
    private final String TAG = "bestHotelPage";

    public HotelCommentRankList() {
    }

    /**
     * Tag set on the list request's RequestOption.
     */
    private final int JSONTASK_HOTELLISTV4 = 1;

    private HotelSearchParam mSearchParam = null;

    /**
     * The request is sent before the RecyclerView is set up, so onTaskPost checks the adapter for
     * null. initRecyclerView needs mHotelCommentRankList, which initContentView assigns.
     */
    public void onCreate______inner(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSearchParams();
        productRequest();
        initRecyclerView();
        MVTTools.recordShowEvent(TAG);
    }

    @Override
    public void back() {
        super.back();
        MVTTools.recordClickEvent(TAG, "back");
    }

    private void initSearchParams() {
        // The caller must pass a HotelSearchParam under this key, because every later method reads
        // mSearchParam.
        mSearchParam = (HotelSearchParam) getIntent().getSerializableExtra("HotelSearchParam");
        setHeader(mSearchParam.getCityName() + "口碑酒店榜单");
    }

    /**
     * Changes the shared mSearchParam in place, so the map and detail intents later carry these
     * same paging, member and trace values.
     */
    private void productRequest() {
        // Asks for the first page only, with up to 20 hotels. There is no paging beyond this.
        mSearchParam.PageIndex = 0;
        mSearchParam.PageSize = 20;
        mSearchParam.setImageFlag(23);
        mSearchParam.setTalentRecomendImageSize(23);
        // Card number and member level are sent only for a logged-in user. Otherwise any values
        // already in the passed parameter stay as they are.
        if (User.getInstance().isLogin()) {
            mSearchParam.CardNo = User.getInstance().getCardNo();
            mSearchParam.MemberLevel = User.getInstance().getUserLever();
        }
        mSearchParam.refreshSearchTraceID();

        // Uses the lighter image mode 1 only when the traffic-saving preference is on and the
        // device is on a mobile network. Every other case uses 0.
        if (SharedPreferencesUtils.isSavetraffic(this)
                && HotelUtils.isMobileFotNetworkType(this)) {
            mSearchParam.imageMode = 1;
        } else {
            mSearchParam.imageMode = 0;
        }
        mSearchParam.setRequestFrom(3);
        // fastjson serialises the whole parameter object, so every field set above goes into the
        // request body.
        JSONObject params = (JSONObject) JSON.toJSON(mSearchParam);
        RequestOption req = new RequestOption();
        req.setJsonParam(params);
        req.setTag(JSONTASK_HOTELLISTV4);
        
        requestHttp(req, 
                HotelAPI.hotelListV4, 
                StringResponse.class, 
                true, 
                "", 
                HotelSearchTraceIDConnected.getIdWithPraiseRankList.getStrEntraceId(), 
                HotelSearchTraceIDConnected.getIdWithPraiseRankList.getStrActivityId(), 
                "HotelCommendRandList");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_head_map:
                // The map button does nothing until a list response has been parsed, because the
                // map screen is handed that response.
                if (mSearchResponse != null) {
                    Intent it = new Intent(this, HotelListMapActivity.class);
                    it.putExtra("isShadowTopAndBar", true);
                    it.putExtra("HotelSearchParam", mSearchParam);
                    it.putExtra("HotelListResponse", mSearchResponse);
                    it.putExtra(
                            AppConstants.SEARCH_FROM_ID,
                            HotelSearchTraceIDConnected.getIdWithPraiseRankMapList
                                    .getStrEntraceId());
                    it.putExtra(
                            AppConstants.SEARCH_HUODONG_ID,
                            HotelSearchTraceIDConnected.getIdWithPraiseRankMapList
                                    .getStrActivityId());
                    startActivity(it);
                    MVTTools.recordClickEvent(TAG, "map");
                }
                break;

            default:
                break;
        }
    }

    private void initRecyclerView() {
        mHotelCommentRankList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mHotelCommentRankList.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                    RecyclerView.State state) {
                // Each row gets a 12dp inset on the left, top and right and none at the bottom.
                // The gap between two rows is therefore the next row's 12dp top offset.
                outRect.set(HotelUtils.dip2px(HotelCommentRankList.this, 12), HotelUtils.dip2px(HotelCommentRankList.this, 12), HotelUtils.dip2px(HotelCommentRankList.this, 12), 0);
            }
        });
        // Starts with a null list. The rows arrive later through setHotelCommentList in
        // onTaskPost.
        mHotelCommentRankListAdapter = new HotelCommentRankListAdapter(this, null);
        mHotelCommentRankListAdapter.setOnItemClickListener(this);
        mHotelCommentRankList.setAdapter(mHotelCommentRankListAdapter);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.layout_hotel_comment_ranklist);
        mHotelCommentRankList = (RecyclerView) findViewById(R.id.hotel_comment_rank_list);
        findViewById(R.id.common_head_map).setVisibility(View.VISIBLE);
        
        final View targetView = findViewById(R.id.common_head_map);
        // When the activity acts as a View.OnClickListener, clicks reach it through
        // OnClickListenerAgent, which wraps it with the package name.
        if (this instanceof android.view.View.OnClickListener) {                
            targetView.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));                
        }else{                
            targetView.setOnClickListener(this);                
        }     
        
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> t) {
        super.onTaskPost(request, t);
        if (t != null) {
            try {
                // mSearchResponse is replaced even when the parsed result has no hotel list. In
                // that case the map button will pass that response on.
                mSearchResponse = JSONObject.parseObject(((StringResponse) t).getContent(), HotelListResponse.class);
                if (mSearchResponse != null && mSearchResponse.getHotelList() != null) {
                    if (mHotelCommentRankListAdapter != null) {
                        mHotelCommentRankListAdapter.setHotelCommentList(mSearchResponse.getHotelList());
                        // Example: a city with 20 returned hotels gets a header ending in "(20家)".
                        setHeader(mSearchParam.getCityName() + "口碑酒店榜单("
                                + mSearchResponse.getHotelList().size() + "家)");
                    }
                }
            } catch (JSONException e) {
                // A malformed body is logged. The list and header keep their previous state.
                LogWriter
                        .logException(TAG, "", e);
            }
        }
    }

    @Override
    public void onItemClick(View v, int position, HotelListItem data) {
        Intent it = new Intent(this, HotelDetailsActivity.class);
        HotelInfoRequestParam mInfoParams = new HotelInfoRequestParam();
        mInfoParams.CityName = mSearchParam.CityName;
        mInfoParams.CityID = mSearchParam.CityID;
        mInfoParams.CheckInDate = mSearchParam.CheckInDate;
        mInfoParams.CheckOutDate = mSearchParam.CheckOutDate;
        mInfoParams.IsUnsigned = data.isUnsigned();
        mInfoParams.HotelId = data.getHotelId();
        mInfoParams.IsAroundSale = data.isIsAroundSale();
        if (User.getInstance().isLogin()) {
            mInfoParams.CardNo = User.getInstance().getCardNo();
        }
        mInfoParams.SearchTraceID = mSearchParam.SearchTraceID;
        // loom is copied only when the item carries a non-empty value.
        if (!HotelUtils.isEmptyString(data.getLoom())) {
            mInfoParams.setLoom(data.getLoom());
        }
        it.putExtra("HotelInfoRequestParam", mInfoParams);
        it.putExtra("hasHongbao", mSearchResponse.isHasHongbao());
        it.putExtra(AppConstants.SEARCH_FROM_ID,
                HotelSearchTraceIDConnected.getIdWithPraiseRankList.getStrEntraceId());
        it.putExtra(AppConstants.SEARCH_HUODONG_ID,
                HotelSearchTraceIDConnected.getIdWithPraiseRankList.getStrActivityId());
        startActivity(it);
        MVTTools.recordClickEvent(TAG, "hotelitem");
    }

	@Override
	protected void onCreate(Bundle bundle) {
		// Runs the real creation logic first, then reports creation to the agent.
		onCreate______inner(bundle);
		OnCreateListenerAgent.onCreate(this,"com.velralio.android.hotel");
	}

	@Override
	protected void onResume() {
		super.onResume();
		OnResumeListenerAgent.onResume(this,"com.velralio.android.hotel");
	}


}
