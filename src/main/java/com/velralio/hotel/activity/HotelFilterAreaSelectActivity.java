/*
 * Shows a city's hotel area filter tree and returns the area the user picks to the calling screen.
 * onCreate reads the city name and id from the intent, then initHotelAreaData uses cached filter
 * data for that city name or falls back to requestFilterInfo. onTaskPost parses the reply, builds
 * the tree and caches the raw result on a background thread. parseFilterInfoAndInitTree drops a
 * typeId 2001 entry, pre-marks the area passed in by the caller, and installs a listener that puts
 * the tapped leaf in the result and finishes.
 */
package com.velralio.hotel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.hotel.utils.EventReportTools;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.engine.HotelFilterUtils;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.entity.HotelFilterInfoResp;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.SelectSerchChildInfo;
import com.velralio.hotel.ui.HotelFilterAreaView;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.infrastructure.entity.Group;

import java.util.Iterator;

public class HotelFilterAreaSelectActivity extends BaseVolleyActivity<IResponse<?>> {
	/**
	 * Request tag; onTaskPost dispatches on it, so a reply with any other tag is ignored.
	 */
	private static final int JSONTASK_GETHOTELAREA = 0;
	/**
	 * Comes from the intent, or is looked up from cityName in requestFilterInfo when missing.
	 */
	private String cityId;
	private HotelFilterAreaView hotelAreaView;
	/**
	 * Also serves as the cache key, both when reading cached filter data and when saving it.
	 */
	private String cityName = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		cityName = intent.getStringExtra("city_name");
		cityId = intent.getStringExtra("city_id");
		initHotelAreaData(cityName);
		EventReportTools.sendPageOpenEvent("area_page",AppConstants.NAVI_HOTEL_GENERAL_STATUS);
	}
	
	@Override
	protected void initContentView() {
		setContentView(R.layout.hotel_filter_area_activity);
		setHeader(R.string.areapos);
		hotelAreaView = (HotelFilterAreaView) findViewById(R.id.treeView);
	}

	// 优先使用本地缓存的筛选信息，没有则请求服务器
	protected void initHotelAreaData(String cityName) {
		try {
			JSONObject filterInfo = (JSONObject) JSONObject.parse((String) HotelFilterUtils.getFilterInfos(
			        this, cityName));
			// An empty cache entry for this city name starts a network request. Any exception
			// during parsing is logged, and a network request follows.
			if (HotelUtils.isEmptyString(filterInfo)) {
				requestFilterInfo();
			} else {
				parseFilterInfoAndInitTree(filterInfo);
			}

		} catch (Exception e) {
			LogWriter.logException("PluginBaseActivity", "", e);
			requestFilterInfo();
		}
	}
	
	private void requestFilterInfo() {
		JSONObject cityAreaParam = JSONInterfaceManager.buildPublicJSONGet();
		// A missing id is resolved from the city name; if that lookup also yields nothing, a
		// dialog is shown, no request is sent and the tree stays empty.
		if(HotelUtils.isEmptyString(cityId)){
		    cityId = HotelUtils.retriveCityIdByCityName(this, cityName);
		}
		
		if(HotelUtils.isEmptyString(cityId)){
			DialogUtils.showInfo(this,"","抱歉，暂无该城市信息");
			return;
		}
		
		cityAreaParam.put("cityId", cityId);
		cityAreaParam.put("filterType", 0);
		
		RequestOption req = new RequestOption();
		req.setJsonParam(cityAreaParam);
		req.setTag(JSONTASK_GETHOTELAREA);
		
		requestHttp(req, HotelAPI.getHotelFilterInfo, StringResponse.class, true);
	}
	
	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		super.onTaskPost(request, t);
		// A null response is ignored, leaving the tree as it was.
		if(t == null){
			return;
		}
		
		JSONObject result = null;
		try {
			 // The request asked for StringResponse.class, so the cast matches; a JSONException is
			 // logged and the reply dropped, while other exceptions are not caught here.
			 result = (JSONObject) JSONObject.parse(((StringResponse)t).getContent());
		} catch (JSONException e) {
		    LogWriter.logException("PluginBaseActivity", "", e);
			return;
		}
		
		Object tag = request.getRequestOption().getTag();
		// checkJSONResponse comes from the base activity; only Integer tags are dispatched.
		if (checkJSONResponse(result) && tag instanceof Integer) {
			switch ((Integer) tag) {
			case JSONTASK_GETHOTELAREA:
				parseFilterInfoAndInitTree(result);
				// The tree is built first on the calling thread, and the cache write then runs on
				// a new thread with the application context.
				saveCityFilterInfo(result);
				break;
			default:
				break;
			}
		}
	}
	
	private void saveCityFilterInfo(final Object result){
		new Thread(){
			public void run() {
				HotelFilterUtils.saveFilterInfos(getApplicationContext(), cityName, result);
			};
		}.start();
	}
	// 过滤掉typeId为2001的筛选项
	private void filterFilterInfoByTyId(HotelFilterInfoResp filterInfo, int typeid) {

		// Removal goes through the iterator so the list can change during the walk; the break
		// means only the first entry with typeId 2001 is removed.
		Iterator<HotelFilterInfo>  iterator = filterInfo.hotelFilterInfos.iterator();
		while (iterator.hasNext()) {
			HotelFilterInfo info = iterator.next();
			if(info.typeId == 2001){
				iterator.remove();
				break;
			}
		}

	}
	private void parseFilterInfoAndInitTree(Object result) {
		Group<HotelSearchChildDataInfo> hotelSearchDataInfos = new Group<HotelSearchChildDataInfo>();
		HotelFilterInfoResp resp = HotelFilterUtils.parseHotelFilterInfoResp(result);

		filterFilterInfoByTyId(resp, 2001);
		// The area chosen on an earlier visit comes back under the same extra key this screen
		// returns, and seeds the current selection.
		HotelSearchChildDataInfo lastInfo = (HotelSearchChildDataInfo)getIntent().getSerializableExtra("hotelfilterinfo_area");
		final Group<HotelSearchChildDataInfo> childDataInfos = new Group<HotelSearchChildDataInfo>();
		if (lastInfo != null) {
			childDataInfos.add(lastInfo);
		}
		// Holds at most one selected leaf: each branch below clears the list before anything is
		// added.
		final SelectSerchChildInfo selectinfos = new SelectSerchChildInfo(childDataInfos);
		HotelFilterUtils.parseResp2AreaTreeData(resp, hotelSearchDataInfos, selectinfos);
		hotelAreaView.initData(hotelSearchDataInfos,null,false);
		hotelAreaView.setOnSelectLeafListener(new HotelFilterAreaView.OnHotelAreaViewListener() {

			@Override
			public void exeSelectLeaf(HotelSearchChildDataInfo data) {
				// Choosing the "不限" entry marks it selected and clears any previous selection
				// without adding itself to the list.
				if ("不限".equals(data.getName())) {
					HotelSearchChildDataInfo parent = data.getParent();
					data.setSelect(true);
					if (selectinfos.getChildDataInfos() != null && selectinfos.getChildDataInfos().size() > 0) {
						selectinfos.getChildDataInfos().get(0).setSelect(false);
						selectinfos.getChildDataInfos().clear();
					}
				} else {
					// For a normal leaf, an earlier selection is unmarked and cleared; with none,
					// the parent's first child is unmarked if it is the "不限" entry.
					if (selectinfos.getChildDataInfos().size() > 0) {
						selectinfos.getChildDataInfos().get(0).setSelect(false);
						selectinfos.getChildDataInfos().clear();
					} else {
						Group<HotelSearchChildDataInfo> parentInfos = data.getParent().getChildDataInfos();
						if (parentInfos.size() > 0 && parentInfos.get(0) != null
								&& "不限".equals(parentInfos.get(0).getName())) {
							parentInfos.get(0).setSelect(false);
						}
					}
		            selectinfos.getChildDataInfos().add(data);
					data.setSelect(true);
				}
				hotelAreaView.refreshView();
				Intent intent = new Intent();
				((HotelFilterInfo)data.getTag()).showPosition = 2;
				// The tapped leaf is returned with RESULT_OK, and finish closes the screen right
				// after each selection.
				intent.putExtra("hotelfilterinfo_area", data);
				setResult(Activity.RESULT_OK, intent);
        		finish();
			}

			@Override
			public void exeEmptyFooterClick() {
				
			}

			@Override
			public void exeNoAreaData() {
				// With no area data the tree is hidden rather than shown empty.
				hotelAreaView.setVisibility(View.GONE);
			}
		});
		
	}

	@Override
	public void back() {
		// The back event is reported before the base class handles navigation.
		EventReportTools.sendPageSpotEvent("area_page", "area_back");
		super.back();
	}
}
