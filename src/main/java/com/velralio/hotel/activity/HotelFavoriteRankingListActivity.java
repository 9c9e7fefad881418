/*
 * Shows hotels ranked by how many users saved them, for a city and stay dates passed in the
 * intent, and opens a hotel's details when a row is tapped. Creation requests the ranking, and
 * onTaskPost sends valid responses for that API to processHotelFavoriteRank. That method builds a
 * new HotelListAdapter together with a map from hotel ID to favourite tip. A network error or
 * timeout on that request sets isShow, and the retry action sends the request again and clears the
 * flag.
 */
package com.velralio.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnItemClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelListAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.HotelFavoriteRank;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 收藏统计排行榜
 */
public class HotelFavoriteRankingListActivity extends BaseVolleyActivity<IResponse<?>> implements
		AdapterView.OnItemClickListener {

	private ListView favoriteRankingList;
	private Calendar checkInDate, checkOutDate;
	private String cityName, cityId;

	private HotelListResponse hotelListResponse;

	/**
	 * Not read by any code in this class.
	 */
	private static final int ACTIVITY_HOTLE_DETAILS = 1;
	private HotelListAdapter adapter;

	public void onCreate______inner(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		cityId = intent.getStringExtra("cityId");
		// Both dates must be present as Calendar extras, since the request and the detail intent
		// use them directly.
		checkInDate = (Calendar) intent.getSerializableExtra("checkInDate");
		checkOutDate = (Calendar) intent.getSerializableExtra("checkOutDate");
		cityName = intent.getStringExtra("cityName");

		requestRankingList();
		initView();
	}

	public void onResume______impl() {
		super.onResume();
		MVTTools.recordShowEvent("hotelCollectionPage");
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.hotel_detail_favorite_ranking);
	}

	private void initView() {
		favoriteRankingList = (ListView) findViewById(R.id.hotel_recommend_ranking_list);
		
		AdapterView.OnItemClickListener l;
		// When the activity is an AdapterView.OnItemClickListener, row clicks reach it through
		// OnItemClickListenerAgent.
		if (this instanceof AdapterView.OnItemClickListener) {
			l = new OnItemClickListenerAgent(this,"com.velralio.android.hotel");
		}else{
			l = this;
		}
		favoriteRankingList.setOnItemClickListener(l);
		
		/*
		 * 添加列表头部
		 */
		View view = getLayoutInflater().inflate(R.layout.hotel_favorite_ranking_list_headerview,
				null);
		// The header is added as not selectable, so tapping it produces no item click. Row
		// positions still count the header.
		favoriteRankingList.addHeaderView(view, null, false);

	}

	/**
	 * 请求榜单列表
	 */
	private void requestRankingList() {
		JSONObject jsonObj = new JSONObject();
		// The card number is always sent, whether or not the user is logged in.
		jsonObj.put("cardNo", User.getInstance().getCardNo());
		jsonObj.put("cityId", cityId);
		// The dates are sent as Date objects from Calendar.getTime(), and fastjson serialises
		// them.
		jsonObj.put("checkInDate", checkInDate.getTime());
		jsonObj.put("checkOutDate", checkOutDate.getTime());
		jsonObj.put("imageFlag", 22);
		RequestOption req = new RequestOption();
		req.setJsonParam(jsonObj);
		// No tag is set, so onTaskPost tells responses apart by the request's husky value.
		requestHttp(req, 
				HotelAPI.getHotelFavoriteRank, 
				StringResponse.class, 
				true, 
				"", 
				HotelSearchTraceIDConnected.getIdWithMyCollectionToHotelDetails.getStrEntraceId(), 
				HotelSearchTraceIDConnected.getIdWithMyCollectionToHotelDetails.getStrActivityId(), 
				"HotelFavoriteRankingListActivity");
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		super.onTaskPost(request, t);
		// 处理json解析问题
		JSONObject jsonObject = null;
		if (t != null) {
			try {
				// On a parse failure the method returns at once, so a bad body never reaches the
				// response check.
				jsonObject = (JSONObject)JSONObject.parse(((StringResponse) t).getContent());
			} catch (JSONException e) {
				LogWriter.logException("PluginBaseActivity", "", e);
				return;
			}
		}
		// Only a body that passes checkJSONResponse is handled, and only for the
		// getHotelFavoriteRank API. Other APIs fall through without effect.
		if (jsonObject != null && checkJSONResponse(jsonObject)) {
			switch ((HotelAPI) request.getRequestOption().getHusky()) {
			case getHotelFavoriteRank:
				processHotelFavoriteRank(jsonObject);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 收藏统计排行榜处理
	 * 
	 * @param jsonObject
	 */
	private void processHotelFavoriteRank(JSONObject jsonObject) {

		// Maps hotel ID to favourite tip. If a hotel ID repeats, the later tip overwrites the
		// earlier one.
		Map<String, String> rankingMap = new HashMap<String, String>();

		hotelListResponse=JSONObject.toJavaObject(jsonObject, HotelListResponse.class);

		// Clears any top word-of-mouth hotel from the response before it is handed to the list
		// adapter.
		hotelListResponse.setPraiseHotelTop1(null);
		
		if (hotelListResponse != null && hotelListResponse.hotelFavoriteRankList != null) {
			for (HotelFavoriteRank rank : hotelListResponse.hotelFavoriteRankList) {
				rankingMap.put(rank.hotelId, rank.favoriteTip);
			}
		}
		
		// A new adapter is created on every successful response and replaces the old one. It gets
		// an empty search parameter, source mode 2 and the tip map.
		adapter = new HotelListAdapter(this, new HotelSearchParam(), hotelListResponse);
		adapter.setFromWhere(2);
		adapter.setFavoriteRankMap(rankingMap);
		favoriteRankingList.setAdapter(adapter);

	}

	/**
	 * 跳转至酒店详情
	 * 
	 * @param parent
	 * @param position
	 */
	private void navigate2Details(AdapterView<?> parent, int position) {
		Intent intent = new Intent();
		intent.setClass(this, HotelDetailsActivity.class);
		HotelInfoRequestParam params = new HotelInfoRequestParam();
		// parent.getAdapter() includes the header, so getItem resolves the same position the click
		// reported.
		HotelListItem data = (HotelListItem) parent.getAdapter().getItem(position);

		// 详情页需要的字段
		params.CityID = cityId;
		params.CityName = cityName;
		params.CheckInDate = checkInDate;
		params.CheckOutDate = checkOutDate;
		params.IsUnsigned= data.isUnsigned();
		params.HotelId = data.getHotelId();
		intent.putExtra("HotelInfoRequestParam", params);

		intent.putExtra(AppConstants.SEARCH_FROM_ID, 
				HotelSearchTraceIDConnected.getIdWithHotelCollectionList.getStrEntraceId());
		intent.putExtra(AppConstants.SEARCH_HUODONG_ID, 
				HotelSearchTraceIDConnected.getIdWithHotelCollectionList.getStrActivityId());
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		navigate2Details(parent, position);
		MVTTools.recordClickEvent("hotelCollectionPage", "houteliterm");
	}
	
	/**
	 * 网络异常
	 */
	@Override
	public void onTaskError(ElongRequest request, NetFrameworkError ex) {
		setIsShowErrorAction(request);
		super.onTaskError(request, ex);
	}

	/**
	 * 超时访问
	 */
	@Override
	public void onTaskTimeoutMessage(ElongRequest request) {
		setIsShowErrorAction(request);
		super.onTaskTimeoutMessage(request);
	}

	/**
	 * 设置是否显示异常
	 * 
	 * @param request
	 */
	private void setIsShowErrorAction(ElongRequest request) {
		if (request == null || request.getRequestOption() == null) {
			return;
		}
		switch ((HotelAPI) request.getRequestOption().getHusky()) {
		case getHotelFavoriteRank:
			// Only a failed ranking request turns on the retry display, and the flag is set before
			// the superclass's error handling runs.
			isShow=true;
			break;

		default:
			break;
		}
	}

	private boolean isShow=false;
	/**
     * 是否显示重试结果
     * @return
     */
	@Override
	public boolean isErrorShow() {
		// Reports whether the last ranking request failed and should offer a retry.
		return isShow;
	}
	
	/**
	 * 重试行为
	 */
	@Override
	public void getErrorAction() {
		// Sends the ranking request again with the same city, dates and card number, then clears
		// the flag.
		requestRankingList();
		isShow=false;
	}
	
	@Override
	public void back() {
		super.back();
		MVTTools.recordClickEvent("hotelCollectionPage", "back");
	}

	@Override
	protected void onCreate(Bundle bundle) {
		onCreate______inner(bundle);
		OnCreateListenerAgent.onCreate(this,"com.velralio.android.hotel");
	}
	
	@Override
	protected void onResume() {
		// Each resume records a show event for this page and then notifies the resume agent.
		onResume______impl();
		OnResumeListenerAgent.onResume(this,"com.velralio.android.hotel");
	}
}
