/*
 * Shows a hotel's introduction page from a HotelDetailsResponse carried in the launching Intent:
 * name, star level, opening and decoration months, a facility grid, feature text with pay cards,
 * policies and, when opened from hotel detail, a pager of recommend reasons. onCreate______inner
 * reads the extras, starts a location-traffic request and fills the static sections through
 * fillinData, which writes into the views that initContentView binds. The traffic reply arrives in
 * onTaskPost, which parses it with fastjson and uses HotelTrafficAdapterV2 for the nearByList
 * format or HotelTrafficAdapter for the older subway, airport and railway lists; timeouts and
 * errors show an empty view instead. onClick toggles the expanded states held in isHitDesMore,
 * isHitMore and the facility description's visibility, and opens the map,
 * HotelUtils.callServerPhone or the error report.
 */
package com.velralio.hotel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnPageChangeListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.ShowAllListView;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelFacility;
import com.velralio.hotel.entity.HotelLocationTraffic;
import com.velralio.hotel.entity.HotelPolicy;
import com.velralio.hotel.entity.NearByList;
import com.velralio.hotel.entity.PositionInfo;
import com.velralio.hotel.interfaces.RecommendReasonInfo;
import com.velralio.hotel.ui.IndexDotsView;
import com.velralio.hotel.ui.SpecialGridView;
import com.velralio.hotel.ui.SpecialListView;
import com.velralio.hotel.ui.XRTextView;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.utils.rnbizconfig.RNBusinessConfigUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 酒店介绍页
 *
 */
public class HotelIntroductionActivity extends BaseVolleyActivity<IResponse<?>> {

	/**
	 * View references looked up in initContentView from hotel_new_introduction; fillinData and the
	 * network callbacks write into them, so they must be bound before either runs.
	 */
	private TextView hotelinfo_name;
	private TextView hotelinfo_type;
	private TextView hotelinfo_tel;
	private LinearLayout hotelinfo_openlayout;
	private TextView hotelinfo_open_time;
	private LinearLayout hotelinfo_decorationlayout;
	private TextView hotelinfo_decoration_time;
	private SpecialGridView hotelinfo_facilities;
	private TextView hotelinfo_facilities_more;
	private TextView hotelinfo_facilities_showmore;
	private TextView hotelinfo_tab_traffic;
	private LinearLayout hotelinfo_trafficlayout;
	private SpecialListView hotelinfo_traffic;
	private TextView hotelinfo_traffic_emptyview;
	private TextView hotelinfo_des;
	private TextView hotelinfo_des_more;
	private LinearLayout hotelinfo_card_name;
	private TextView hotelinfo_card_content;
	private LinearLayout hotelinfo_policy_more_name;
	private TextView hotelinfo_policy_more_text;
	private ImageView hotelinfo_policy_more_image;
	private ShowAllListView hotelinfo_policy_content;
	private LinearLayout hotelinfo_policy_name;
	private IndexDotsView hotelinfo_recommend_indexDots;
	private LinearLayout hotelinfo_recommend_fl;
	private ViewPager hotelinfo_recommend;

	private TextView hotelinfo_tab_des;
	/**
	 * Hotel read from the Intent extra in onCreate_____inner; onClick reads it for the phone, map,
	 * pay cards and error report, and getHotelDetailResponse returns it.
	 */
	private HotelDetailsResponse m_hotelDetailsInfo;

	private FacilityAdapter facilityAdapter;

	private HotelTrafficAdapter hotelTrafficAdapter;

	private HotelTrafficAdapterV2 hotelTrafficAdapterV2;

	/**
	 * getCountAfterFilter trims and removes entries from this list in place, and
	 * HotelPolicyAdapter is handed this same list, so the adapter sees the cleaned entries.
	 */
	private List<HotelPolicy> policyList;

	/**
	 * While false, HotelPolicyAdapter.getCount caps the policy rows at two; onHitReminderMore
	 * flips it and refreshes the adapter.
	 */
	private boolean isHitMore = false;

	/**
	 * Whether the feature description is expanded; onClick toggles it from both the description
	 * text and its "more" button.
	 */
	private boolean isHitDesMore = false;

	/**
	 * Recommend reasons; fillinData replaces this list, and RecommendPagerAdapter reads it for
	 * both its page views and its page count.
	 */
	private List<RecommendReasonInfo> infos = new ArrayList<RecommendReasonInfo>();

	/**
	 * Read from the extra of the same name; the recommend-reason pager is shown only when this is
	 * true.
	 */
	private boolean isFromHotelDetail = false;

	private HotelPolicyAdapter policyAdapter;

	/**
	 * Called from onCreate before OnCreateListenerAgent.onCreate. With no extras, or no serialized
	 * hotel under m_hotelDetailsInfoWithoutRoomGroup, the activity finishes instead of showing an
	 * empty page.
	 */
	public void onCreate______inner(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			isFromHotelDetail = bundle.getBoolean("isFromHotelDetail", false);
			m_hotelDetailsInfo = (HotelDetailsResponse) bundle.getSerializable("m_hotelDetailsInfoWithoutRoomGroup");

			if (m_hotelDetailsInfo != null) {
				// The traffic request starts before the static data is filled; its result comes
				// back later through onTaskPost, onTaskError or onTaskTimeoutMessage.
				getHotelTrafficInfo(m_hotelDetailsInfo);
				fillinData(m_hotelDetailsInfo);
			} else {
				finish();
			}
		} else {
			finish();
		}
	}

	@Override
	protected void initContentView() {
		// Because the else branches pass this to setOnClickListener, the activity is a
		// View.OnClickListener, so each instanceof check below is true and every clickable view
		// gets an OnClickListenerAgent built on this; onClick then switches on these view ids.
		setContentView(R.layout.hotel_new_introduction);
		setHeader(R.string.facility_detail);
		// The report-error entry is forced visible; onClick sends the hotel's id, name, address
		// and phone from it.
		findViewById(R.id.reporterror).setVisibility(View.VISIBLE);
		View reportError = findViewById(R.id.reporterror);
		if (this instanceof View.OnClickListener) {
			reportError.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		} else {
			reportError.setOnClickListener(this);
		}
		hotelinfo_name = (TextView) findViewById(R.id.hotelinfo_name);
		hotelinfo_type = (TextView) findViewById(R.id.hotelinfo_type);
		hotelinfo_tel = (TextView) findViewById(R.id.hotelinfo_tel);
		hotelinfo_openlayout = (LinearLayout) findViewById(R.id.hotelinfo_openlayout);
		hotelinfo_open_time = (TextView) findViewById(R.id.hotelinfo_open_time);
		hotelinfo_decorationlayout = (LinearLayout) findViewById(R.id.hotelinfo_decorationlayout);
		hotelinfo_decoration_time = (TextView) findViewById(R.id.hotelinfo_decoration_time);
		hotelinfo_facilities = (SpecialGridView) findViewById(R.id.hotelinfo_facilities);
		hotelinfo_facilities_more = (TextView) findViewById(R.id.hotelinfo_facilities_more);
		hotelinfo_facilities_showmore = (TextView) findViewById(R.id.hotelinfo_facilities_showmore);

		hotelinfo_tab_traffic = (TextView) findViewById(R.id.hotelinfo_tab_traffic);

		hotelinfo_trafficlayout = (LinearLayout) findViewById(R.id.hotelinfo_trafficlayout);
		hotelinfo_traffic_emptyview = (TextView) findViewById(R.id.hotelinfo_traffic_emptyview);
		hotelinfo_traffic = (SpecialListView) findViewById(R.id.hotelinfo_traffic);

		hotelinfo_des = (TextView) findViewById(R.id.hotelinfo_des);
		hotelinfo_des_more = (TextView) findViewById(R.id.hotelinfo_des_more);

		if (this instanceof View.OnClickListener) {
			hotelinfo_des_more.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		} else {
			hotelinfo_des_more.setOnClickListener(this);
		}
		if (this instanceof View.OnClickListener) {
			hotelinfo_facilities_showmore.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		} else {
			hotelinfo_facilities_showmore.setOnClickListener(this);
		}

		if (this instanceof View.OnClickListener) {
			hotelinfo_des.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		} else {
			hotelinfo_des.setOnClickListener(this);
		}
		if (this instanceof View.OnClickListener) {
			hotelinfo_tel.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		} else {
			hotelinfo_tel.setOnClickListener(this);
		}
		View trafficMap = findViewById(R.id.hotelinfo_traffic_map);
		if (this instanceof View.OnClickListener) {
			trafficMap.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		} else {
			trafficMap.setOnClickListener(this);
		}

		// card
		hotelinfo_card_name = (LinearLayout) findViewById(R.id.hotelinfo_card_name);
		hotelinfo_card_content = (TextView) findViewById(R.id.hotelinfo_card_content);
		// reminder
		hotelinfo_policy_more_name = (LinearLayout) findViewById(R.id.hotelinfo_policy_more_name);
		hotelinfo_policy_more_text = (TextView) findViewById(R.id.hotelinfo_policy_more_text);
		hotelinfo_policy_more_image = (ImageView) findViewById(R.id.hotelinfo_policy_more_image);
		hotelinfo_policy_content = (ShowAllListView) findViewById(R.id.hotelinfo_policy_content);
		hotelinfo_policy_name = (LinearLayout) findViewById(R.id.hotelinfo_policy_name);

		// 推荐指数
		hotelinfo_recommend_indexDots = (IndexDotsView) findViewById(R.id.hotelinfo_recommend_indexDots);
		hotelinfo_recommend_fl = (LinearLayout) findViewById(R.id.hotelinfo_recommend_fl);
		hotelinfo_recommend = (ViewPager) findViewById(R.id.hotelinfo_recommend);

		if (this instanceof View.OnClickListener) {
			hotelinfo_policy_more_name.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		} else {
			hotelinfo_policy_more_name.setOnClickListener(this);
		}
	}

	/**
	 * The list is cleaned by getCountAfterFilter first, so counts cover only non-empty values. The
	 * "more" toggle appears only when more than two remain, matching the two-row cap in
	 * HotelPolicyAdapter.getCount; the second call repeats the filter on an already cleaned list
	 * and returns the same count.
	 */
	private void setPolicyData(HotelDetailsResponse hotel) {
		policyList = hotel.getHotelPolicies();
		if (policyList != null && getCountAfterFilter() > 0) {
			if (getCountAfterFilter() > 2) {
				hotelinfo_policy_more_name.setVisibility(View.VISIBLE);
			}
			hotelinfo_policy_name.setVisibility(View.GONE);
			policyAdapter = new HotelPolicyAdapter(this, policyList);
			hotelinfo_policy_content.setAdapter(policyAdapter);
		} else {
			hotelinfo_policy_name.setVisibility(View.GONE);
		}
	}

	/**
	 * Walks from the end so that remove(i) only shifts entries already visited. Each value
	 * HotelUtils.isEmptyString does not call empty is trimmed, then any entry whose value it calls
	 * empty is removed; for example " a " is stored back as "a". Returns the size after removal.
	 */
	private int getCountAfterFilter() {
		if (policyList.size() > 0) {
			for (int i = policyList.size() - 1; i >= 0; i--) {
				String content = policyList.get(i).getValue();
				if (!HotelUtils.isEmptyString(content)) {
					policyList.get(i).setValue(content.trim());
				}

				if (HotelUtils.isEmptyString(policyList.get(i).getValue())) {
					policyList.remove(i);
				}
			}
		}
		return policyList.size();
	}

	/**
	 * Builds the request from JSONInterfaceManager's public JSON plus CityID and the Baidu
	 * coordinates. Without a city id the empty view is shown and no request is sent. A
	 * JSONException from put is only logged, and the request still goes out with whatever fields
	 * were set.
	 */
	private void getHotelTrafficInfo(HotelDetailsResponse mInfo) {
		JSONObject postParam = JSONInterfaceManager.buildPublicJSONGet();
		try {
			String cityId = mInfo.getCityId();
			if (HotelUtils.isEmptyString(cityId)) {
				hotelinfo_traffic_emptyview.setVisibility(View.VISIBLE);
				hotelinfo_traffic.setVisibility(View.GONE);
				return;
			}
			postParam.put("CityID", cityId);
			// Concatenating with an empty string sends the coordinates as text rather than as
			// numbers.
			postParam.put("Lng", "" + mInfo.getBaiduLongitude());
			postParam.put("Lat", "" + mInfo.getBaiduLatitude());
		} catch (JSONException e) {
			LogWriter.logException("PluginBaseActivity", "", e);
		}
		RequestOption req = new RequestOption();
		req.setJsonParam(postParam);
		requestHttp(req, HotelAPI.getHotelLocationTraffic,
				StringResponse.class,
				false);
	}

	/**
	 * Runs after the base class for every finished request. A null response, a fastjson parse
	 * error, a null parse result or a failed checkJSONResponse ends handling with the traffic
	 * views left as they were. The request's husky, cast to HotelAPI, picks the branch, and only
	 * getHotelLocationTraffic is handled.
	 */
	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		super.onTaskPost(request, t);
		JSONObject res = null;
		if (t != null) {
			try {
				res = (JSONObject) JSONObject.parse(((StringResponse) t).getContent());
			} catch (JSONException e) {
				LogWriter.logException("PluginBaseActivity", "", e);
				return;
			}
		} else {
			return;
		}
		if (res == null) {
			return;
		}

		if (!checkJSONResponse(res)) {
			return;
		}

		HotelAPI husky = (HotelAPI) request.getRequestOption().getHusky();

		switch (husky) {

		case getHotelLocationTraffic:
			HotelLocationTraffic hotelLocationTraffic = JSON.toJavaObject(
					res, HotelLocationTraffic.class);
			if (null == hotelLocationTraffic) {
				return;
			}

			List<NearByList> nearByList = hotelLocationTraffic.getNearByList();

			// The nearByList format takes priority; the subway, airport and railway fields are
			// read only when nearByList is null or empty.
			if ((nearByList != null && nearByList.size() > 0)) {
				ArrayList<PositionInfo> PositionInfoDatas = new ArrayList<PositionInfo>();
				NearByList[] nearByListSort;
				// Seven display slots filled by type code: 4 to slot 0, 2 to 1, 1 to 2, 3 to 3, 5
				// to 4, 7 to 5 and 6 to 6, which in getPositionTypeV2 terms gives subway, railway,
				// airport, bus, scenery, hospital, college. Codes outside 1 to 7 are dropped, and
				// a later group with the same code replaces an earlier one.
				nearByListSort = new NearByList[7];
				// 按类型排列显示顺序
				for (NearByList nearByListData : nearByList) {
					switch (nearByListData.getType()) {
					case 1:
						nearByListSort[2] = nearByListData;
						break;
					case 2:
						nearByListSort[1] = nearByListData;
						break;
					case 3:
						nearByListSort[3] = nearByListData;
						break;
					case 4:
						nearByListSort[0] = nearByListData;
						break;
					case 5:
						nearByListSort[4] = nearByListData;
						break;
					case 6:
						nearByListSort[6] = nearByListData;
						break;
					case 7:
						nearByListSort[5] = nearByListData;
						break;
					default:
						break;
					}
				}
				// Only the first entry of each non-empty group is given a PositionTypeV2, so
				// HotelTrafficAdapterV2 draws the icon and line on the group's first row; the
				// other rows are not given a type here.
				for (NearByList nearByListData : nearByListSort) {
					if((nearByListData!=null)&&
							(nearByListData.getData()!=null)&&
							(nearByListData.getData().size()>0)){
						nearByListData.getData().get(0).setPositionTypeV2(getPositionTypeV2(nearByListData.getType()));
						PositionInfoDatas.addAll(nearByListData.getData());
					}
				}
				// If every group was null or empty the list is hidden and the empty view shown.
				if(PositionInfoDatas.size()>0){
					hotelTrafficAdapterV2 = new HotelTrafficAdapterV2(
							PositionInfoDatas);
					hotelinfo_traffic.setAdapter(hotelTrafficAdapterV2);
					hotelinfo_traffic.setVisibility(View.VISIBLE);
					hotelinfo_traffic_emptyview.setVisibility(View.GONE);
				}else{
					hotelinfo_traffic_emptyview.setVisibility(View.VISIBLE);
					hotelinfo_traffic.setVisibility(View.GONE);
				}
			}else{
				// Older format: subway, airport and railway lists are appended in that order,
				// which differs from the slot order above, and each non-null first entry gets its
				// PositionType so HotelTrafficAdapter marks the group's start.
				ArrayList<PositionInfo> data = new ArrayList<PositionInfo>();
				if (hotelLocationTraffic.getSubway() != null && 
						hotelLocationTraffic.getSubway().size() > 0
						&& hotelLocationTraffic.getSubway().get(0) != null) {
					hotelLocationTraffic.getSubway().get(0).setPositionType(PositionInfo.PositionType.SUBWAY);
					data.addAll(hotelLocationTraffic.getSubway());
				}
				if (hotelLocationTraffic.getAirport() != null && 
						hotelLocationTraffic.getAirport().size() > 0 
						&& hotelLocationTraffic.getAirport().get(0) != null) {
					hotelLocationTraffic.getAirport().get(0).setPositionType(PositionInfo.PositionType.AIRPORT);
					data.addAll(hotelLocationTraffic.getAirport());
				}
				if (hotelLocationTraffic.getRailway() != null && 
						hotelLocationTraffic.getRailway().size() > 0
						&& hotelLocationTraffic.getRailway().get(0) != null) {
					hotelLocationTraffic.getRailway().get(0).setPositionType(PositionInfo.PositionType.RAILWAY);
					data.addAll(hotelLocationTraffic.getRailway());
				}
				if(data.size() > 0){
					hotelTrafficAdapter = new HotelTrafficAdapter(data);
					hotelinfo_traffic.setAdapter(hotelTrafficAdapter);
					hotelinfo_traffic.setVisibility(View.VISIBLE);
					hotelinfo_traffic_emptyview.setVisibility(View.GONE);
				}else{
					hotelinfo_traffic_emptyview.setVisibility(View.VISIBLE);
					hotelinfo_traffic.setVisibility(View.GONE);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Maps a nearByList type code to the icon type used by HotelTrafficAdapterV2; any code outside
	 * 1 to 7 gives NONE, which draws no icon.
	 */
	private PositionInfo.PositionTypeV2 getPositionTypeV2(int type){
		PositionInfo.PositionTypeV2 positionTypeV2 = PositionInfo.PositionTypeV2.NONE;
		switch (type) {
		case 1:
			positionTypeV2 = PositionInfo.PositionTypeV2.AIRPORT;
			break;
		case 2:
			positionTypeV2 = PositionInfo.PositionTypeV2.RAILWAY;
			break;
		case 3:
			positionTypeV2 = PositionInfo.PositionTypeV2.BUS;
			break;
		case 4:
			positionTypeV2 = PositionInfo.PositionTypeV2.SUBWAY;
			break;
		case 5:
			positionTypeV2 = PositionInfo.PositionTypeV2.SCENERY;
			break;
		case 6:
			positionTypeV2 = PositionInfo.PositionTypeV2.COLLEGE;
			break;		
		case 7:
			positionTypeV2 = PositionInfo.PositionTypeV2.HOSPITAL;
			break;
		default:
			break;
		}
		return positionTypeV2;
	}

	/**
	 * A timed-out traffic request shows the empty view in place of the list; other requests are
	 * left to the base class.
	 */
	@Override
	public void onTaskTimeoutMessage(ElongRequest request) {
		super.onTaskTimeoutMessage(request);
		HotelAPI husky = (HotelAPI) request.getRequestOption().getHusky();
		switch (husky) {
		case getHotelLocationTraffic:
			hotelinfo_traffic_emptyview.setVisibility(View.VISIBLE);
			hotelinfo_traffic.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Same fallback as onTaskTimeoutMessage, for a request that failed.
	 */
	@Override
	public void onTaskError(ElongRequest request, NetFrameworkError ex) {
		super.onTaskError(request, ex);
		HotelAPI husky = (HotelAPI) request.getRequestOption().getHusky();
		switch (husky) {
		case getHotelLocationTraffic:
			hotelinfo_traffic_emptyview.setVisibility(View.VISIBLE);
			hotelinfo_traffic.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Fills the sections that need no network. Rows without data are hidden: the star level when
	 * HotelUtils returns null, each date row when its timestamp is zero or negative, and the whole
	 * time block when both are.
	 */
	private void fillinData(HotelDetailsResponse mInfo) {
		// 酒店初始化
		hotelinfo_name.setText(mInfo.getHotelName());
		String sstar = HotelUtils.getStarLevelByCode(mInfo.isApartment(), mInfo.getNewStarCode());
		if (sstar != null) {
			hotelinfo_type.setText(sstar);
			hotelinfo_type.setVisibility(View.VISIBLE);
		} else {
			hotelinfo_type.setVisibility(View.GONE);
		}
		long openTime = mInfo.getOpenDate();
		if (openTime <= 0) {
			hotelinfo_openlayout.setVisibility(View.GONE);
		} else {
			// new Date reads the value as epoch milliseconds; it is formatted with the pattern
			// yyyy年MM月 in the default time zone and locale.
			SimpleDateFormat opensdf = new SimpleDateFormat("yyyy年MM月");
			String opendate = opensdf.format(new Date(openTime));
			hotelinfo_open_time.setText(opendate);
		}
		long decorationTime = mInfo.getDecorateDate();
		if (decorationTime <= 0) {
			hotelinfo_decorationlayout.setVisibility(View.GONE);
		} else {
			SimpleDateFormat decoratesdf = new SimpleDateFormat("yyyy年MM月");
			String decoratedate = decoratesdf.format(new Date(decorationTime));
			hotelinfo_decoration_time.setText(decoratedate);
		}
		if (openTime <= 0 && decorationTime <= 0) {
			findViewById(R.id.hotelinfo_timelayout).setVisibility(View.GONE);
		}
		// 设施
		setHotelFacility(mInfo);

		String facilityDescription = mInfo.getFacilityDescription();

		// The facilities "show more" button exists only when there is a description; the
		// description view's own visibility is toggled in onClick.
		if (HotelUtils.isEmptyString(facilityDescription)) {
			hotelinfo_facilities_showmore.setVisibility(View.GONE);
		} else {
			hotelinfo_facilities_showmore.setVisibility(View.VISIBLE);
			hotelinfo_facilities_more.setText(facilityDescription);
		}

		// 特色介绍
		hotelinfo_des.setText(mInfo.getFeatureInfo());

		// 酒店政策
		setPolicyData(mInfo);

		// The reasons come from m_hotelDetailsInfo, the same object as mInfo when called from
		// onCreate______inner. The pager shows only with at least one reason and isFromHotelDetail
		// set; the index dots appear only with two or more pages.
		infos = HotelUtils.getHotelRecommendReason(m_hotelDetailsInfo);
		if (infos != null && infos.size() > 0 && isFromHotelDetail) {
			hotelinfo_recommend.setAdapter(new RecommendPagerAdapter());
			if (infos.size() > 1) {
				hotelinfo_recommend_indexDots.setVisibility(View.VISIBLE);
				hotelinfo_recommend_indexDots.setPosId(
						R.drawable.model_dot_selected,
						R.drawable.model_dot_normal);
				// Builds one dot per page with the first page marked current.
				hotelinfo_recommend_indexDots.initViews(infos.size(), 0);
			} else {
				hotelinfo_recommend_indexDots.setVisibility(View.GONE);
			}

			hotelinfo_recommend_fl.setVisibility(View.VISIBLE);
			// Only onPageSelected does work, moving the current dot to the selected page.
			ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int arg0) {
					hotelinfo_recommend_indexDots.setCurrent(arg0);
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			};
			// pageChangeListener was just assigned a non-null instance of that interface, so this
			// check is true and the agent wrapper is installed.
			if (pageChangeListener instanceof ViewPager.OnPageChangeListener) {
				hotelinfo_recommend.setOnPageChangeListener(new OnPageChangeListenerAgent(pageChangeListener, "com.velralio.android.hotel", hotelinfo_recommend));
			} else {
				hotelinfo_recommend.setOnPageChangeListener(pageChangeListener);
			}
		} else {
			hotelinfo_recommend_fl.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the pay cards with each comma replaced by two spaces, so "A,B" shows as "A  B"; the
	 * row is hidden when HotelUtils.isEmptyString calls the string empty.
	 */
	private void setPayCards(HotelDetailsResponse mInfo) {
		String paycards = mInfo.getHotelPayCard();
		if (!HotelUtils.isEmptyString(paycards)) {
			hotelinfo_card_name.setVisibility(View.VISIBLE);
			hotelinfo_card_content.setText(paycards.replace(",", "  "));
		} else {
			hotelinfo_card_name.setVisibility(View.GONE);
		}
	}

	/**
	 * Inflates one page per reason in the constructor and keeps them; instantiateItem adds the
	 * stored view and destroyItem removes it, so paging never inflates again. getCount reads infos
	 * directly, so infos must keep the size it had when this adapter was built.
	 */
	class RecommendPagerAdapter extends PagerAdapter {

		private LayoutInflater inflater;
		private List<View> reasonViews = new ArrayList<View>();

		public RecommendPagerAdapter() {
			inflater = LayoutInflater
					.from(HotelIntroductionActivity.this);
			reasonViews.clear();
			for (int i = 0; i < infos.size(); i++) {
				View view = getView(infos.get(i));
				reasonViews.add(view);
			}
		}

		/**
		 * Inflates one reason item without a parent and sets its icon from resId and its text from
		 * content.
		 */
		public View getView(RecommendReasonInfo info) {
			View reasonView = inflater.inflate(R.layout.recommend_reason_item,
					null);
			ImageView reasonImage = (ImageView) reasonView
					.findViewById(R.id.recommend_reason_image);
			TextView reasonText = (TextView) reasonView
					.findViewById(R.id.recommend_reason_content);
			reasonImage.setImageResource(info.resId);
			reasonText.setText(info.content);
			return reasonView;
		}

		@Override
		public int getCount() {
			return infos.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(reasonViews.get(position));
			return reasonViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object obj) {
			container.removeView(reasonViews.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// Matches because instantiateItem returns the page view itself as the key.
			return view == (View) obj;
		}

	}

	/**
	 * grayIndex counts provided facilities across the whole list, including ones with a null name
	 * or a type checkHotelFacility adds no row for. FacilityAdapter colours rows by position
	 * against that count, not by each item's own flag: for wifi provided, type 5 provided and gym
	 * not provided, grayIndex is 2, rows 0 and 1 are blue and row 2 is grey.
	 */
	private void setHotelFacility(HotelDetailsResponse hotelGroup) {
		ArrayList<FacilityItem> data = new ArrayList<FacilityItem>();
		int grayIndex = 0;
		long facilityCode = hotelGroup.getHotelFacilityCode();
		List<HotelFacility> mhotelFacilityList = hotelGroup
				.getHotelFacilityList();
		if (mhotelFacilityList != null && mhotelFacilityList.size() > 0) {
			for (int i = 0; i < mhotelFacilityList.size(); i++) {
				HotelFacility mHotelFacility = mhotelFacilityList.get(i);
				if (mHotelFacility.getIsProvide()) {
					grayIndex++;
				}

				if (mHotelFacility.getName() != null) {
					checkHotelFacility(mHotelFacility, data);
				}
			}
		}
		facilityAdapter = new FacilityAdapter(data, grayIndex);
		hotelinfo_facilities.setAdapter(facilityAdapter);
	}

	/**
	 * Turns a type code into a row with a normal or "_no" icon depending on getIsProvide. Codes 9
	 * and 10 share the hotel_detail_swim_pool icons and 5 and 20 share hotel_detail_park; any
	 * other code adds no row.
	 */
	private void checkHotelFacility(HotelFacility mHotelFacility,
			ArrayList<FacilityItem> data) {
		switch (mHotelFacility.getType()) {
		case 1:
			if (mHotelFacility.getIsProvide()) {
				data.add(new FacilityItem(R.drawable.hotel_detail_wifi,
						mHotelFacility.getName()));
			} else {
				data.add(new FacilityItem(R.drawable.hotel_detail_wifi_no,
						mHotelFacility.getName()));
			}
			break;
		case 5:
			if (mHotelFacility.getIsProvide()) {
				data.add(new FacilityItem(R.drawable.hotel_detail_park,
						mHotelFacility.getName()));
			} else {
				data.add(new FacilityItem(R.drawable.hotel_detail_park_no,
						mHotelFacility.getName()));
			}
			break;
		case 7:
			if (mHotelFacility.getIsProvide()) {
				data.add(new FacilityItem(
						R.drawable.hotel_detail_pickup_service,
						mHotelFacility.getName()));
			} else {
				data.add(new FacilityItem(
						R.drawable.hotel_detail_pickup_service_no,
						mHotelFacility.getName()));
			}
			break;
		case 9:
			if (mHotelFacility.getIsProvide()) {
				data.add(new FacilityItem(R.drawable.hotel_detail_swim_pool,
						mHotelFacility.getName()));
			} else {
				data.add(new FacilityItem(R.drawable.hotel_detail_swim_pool_no,
						mHotelFacility.getName()));
			}
			break;
		case 10:
			if (mHotelFacility.getIsProvide()) {
				data.add(new FacilityItem(R.drawable.hotel_detail_swim_pool,
						mHotelFacility.getName()));
			} else {
				data.add(new FacilityItem(R.drawable.hotel_detail_swim_pool_no,
						mHotelFacility.getName()));
			}
			break;
		case 11:
			if (mHotelFacility.getIsProvide()) {
				data.add(new FacilityItem(R.drawable.hotel_detail_gym,
						mHotelFacility.getName()));
			} else {
				data.add(new FacilityItem(R.drawable.hotel_detail_gym_no,
						mHotelFacility.getName()));
			}
			break;
		case 19:
			if (mHotelFacility.getIsProvide()) {
				data.add(new FacilityItem(
						R.drawable.hotel_detail_ads_online, mHotelFacility
								.getName()));
			} else {
				data.add(new FacilityItem(
						R.drawable.hotel_detail_ads_online_no, mHotelFacility
								.getName()));
			}
			break;
		case 20:
			if (mHotelFacility.getIsProvide()) {
				data.add(new FacilityItem(R.drawable.hotel_detail_park,
						mHotelFacility.getName()));
			} else {
				data.add(new FacilityItem(R.drawable.hotel_detail_park_no,
						mHotelFacility.getName()));
			}
			break;
		case 21:
			if (mHotelFacility.getIsProvide()) {
				data.add(new FacilityItem(
						R.drawable.hotel_detail_bussiness_center,
						mHotelFacility.getName()));
			} else {
				data.add(new FacilityItem(
						R.drawable.hotel_detail_bussiness_center_no,
						mHotelFacility.getName()));
			}
			break;
		}
	}

	/**
	 * Facility grid rows, inflated fresh on every getView call; convertView is not reused.
	 */
	class FacilityAdapter extends BaseAdapter {
		private int grayIndex = 0;
		private ArrayList<FacilityItem> mData;

		public FacilityAdapter(ArrayList<FacilityItem> data, int grayIndex) {
			mData = data;
			this.grayIndex = grayIndex;
		}

		@Override
		public int getCount() {
			return mData == null ? 0 : mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(parent.getContext(),
					R.layout.hotelintroduction_facility_layout, null);
			FacilityItem data = mData.get(position);
			TextView hotelinfo_itemtext = (TextView) view
					.findViewById(R.id.hotelinfo_itemtext);
			hotelinfo_itemtext.setText(data.text);
			// Rows at positions below grayIndex use hotel_list_text_blue and the rest
			// room_services_name_color; with grayIndex 0 every row uses the latter.
			if (grayIndex <= position) {
				hotelinfo_itemtext.setTextColor(getResources().getColor(
						R.color.room_services_name_color));
			} else {
				hotelinfo_itemtext.setTextColor(getResources().getColor(
						R.color.hotel_list_text_blue));
			}
			// setCompoundDrawables draws only inside the bounds already set, unlike the
			// WithIntrinsicBounds variant, so the bounds are set to the drawable's minimum size
			// first.
			Drawable drawable = getResources().getDrawable(data.imageID);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			hotelinfo_itemtext.setCompoundDrawables(drawable, null, null, null);
			return view;
		}
	}

	/**
	 * Icon resource id and label for one facility row.
	 */
	class FacilityItem {
		public FacilityItem(int id, String t) {
			imageID = id;
			text = t;
		}

		public int imageID;
		public String text;
	}

	class HotelPolicyAdapter extends BaseAdapter {

		private Context mContext;
		private List<HotelPolicy> mlist;

		public HotelPolicyAdapter(Context context, List<HotelPolicy> list) {
			mContext = context;
			mlist = list;
		}

		/**
		 * Five policies give two rows until isHitMore is true, then five; with one or two policies
		 * the count is the same either way.
		 */
		@Override
		public int getCount() {
			if (!isHitMore) {
				return mlist.size() > 2 ? 2 : mlist.size();
			}
			return mlist.size();
		}

		@Override
		public Object getItem(int position) {
			return mlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates and stores a ViewHolder only for a new row; a recycled row reuses its tag,
			// so findViewById runs once per row view.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.hotel_new_introduction_reminder_item, null);
				holder = new ViewHolder();
				holder.policy_content = (XRTextView) convertView
						.findViewById(R.id.reminder_content);
				holder.policy_name = (TextView) convertView
						.findViewById(R.id.reminder_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			HotelPolicy info = mlist.get(position);
			setPolicyInfo(holder, info);
			return convertView;
		}

		/**
		 * Each of the four listed names produces the same text as the general branch, the name
		 * followed by a full-width colon.
		 */
		private void setPolicyInfo(ViewHolder holder, HotelPolicy info) {
			String name = info.getName();
			if ("预定须知".equals(name)) {
				holder.policy_name.setText("预定须知：");
			} else if ("入离通知".equals(name)) {
				holder.policy_name.setText("入离通知：");
			} else if ("临时通知".equals(name)) {
				holder.policy_name.setText("临时通知：");
			} else if ("酒店税费".equals(name)) {
				holder.policy_name.setText("酒店税费：");
			} else {
				holder.policy_name.setText(name + "：");
			}

			// Every ASCII space is removed from the value, including spaces inside the text.
			holder.policy_content.setText(info.getValue().replace(" ", ""));
		}

	}

	/**
	 * Holds a policy row's two text views, stored as the row's tag.
	 */
	static class ViewHolder {
		public XRTextView policy_content;
		public TextView policy_name;
	}

	/**
	 * Flips isHitMore, swaps the label and arrow, and notifies the adapter so getCount applies or
	 * lifts the two-row cap. setPolicyData makes this toggle visible only in the branch that
	 * creates policyAdapter.
	 */
	private void onHitReminderMore() {
		if (!isHitMore) {
			isHitMore = true;
			hotelinfo_policy_more_text.setText("收起");
			hotelinfo_policy_more_image
					.setBackgroundResource(R.drawable.customer_service_hint_arrow_up);
		} else {
			isHitMore = false;
			hotelinfo_policy_more_text.setText("查看更多");
			hotelinfo_policy_more_image
					.setBackgroundResource(R.drawable.customer_service_hint_arrow);
		}
		policyAdapter.notifyDataSetChanged();
	}

	/**
	 * Rows for the nearByList format. A row may be recycled from a group's first row, so the
	 * divider line is reset to invisible before the type switch; typed rows show their icon and
	 * line, while NONE keeps the icon slot but hides it.
	 */
	class HotelTrafficAdapterV2 extends BaseAdapter {
		private ArrayList<PositionInfo> mData;

		public HotelTrafficAdapterV2(ArrayList<PositionInfo> data) {
			mData = data;
		}

		@Override
		public int getCount() {
			return mData == null ? 0 : mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(parent.getContext(),
						R.layout.hoteltraffic_adapter_layout, null);
			}
			PositionInfo data = mData.get(position);
			ImageView hoteltraffic_positionicon = (ImageView) convertView
					.findViewById(R.id.hoteltraffic_positionicon);
			TextView hoteltraffic_positionname = (TextView) convertView
					.findViewById(R.id.hoteltraffic_positionname);
			TextView hoteltraffic_positiondistance = (TextView) convertView
					.findViewById(R.id.hoteltraffic_positiondistance);
			TextView hoteltraffic_line = (TextView) convertView
					.findViewById(R.id.hoteltraffic_line);

			hoteltraffic_line.setVisibility(View.INVISIBLE);

			switch (data.getPositionTypeV2()) {
			case SUBWAY:
				hoteltraffic_positionicon
						.setImageResource(R.drawable.hotelinfo_traffic_subway);
				hoteltraffic_positionicon.setVisibility(View.VISIBLE);
				hoteltraffic_line.setVisibility(View.VISIBLE);
				break;
			case RAILWAY:
				hoteltraffic_positionicon
						.setImageResource(R.drawable.hotelinfo_traffic_railway);
				hoteltraffic_positionicon.setVisibility(View.VISIBLE);
				hoteltraffic_line.setVisibility(View.VISIBLE);
				break;
			case AIRPORT:
				hoteltraffic_positionicon
						.setImageResource(R.drawable.hotelinfo_traffic_airport);
				hoteltraffic_positionicon.setVisibility(View.VISIBLE);
				hoteltraffic_line.setVisibility(View.VISIBLE);
				break;
			case SCENERY:
				hoteltraffic_positionicon
						.setImageResource(R.drawable.hotelinfo_traffic_scenery);
				hoteltraffic_positionicon.setVisibility(View.VISIBLE);
				hoteltraffic_line.setVisibility(View.VISIBLE);
				break;
			case BUS:
				hoteltraffic_positionicon
						.setImageResource(R.drawable.hotelinfo_traffic_bus);
				hoteltraffic_positionicon.setVisibility(View.VISIBLE);
				hoteltraffic_line.setVisibility(View.VISIBLE);
				break;
			case HOSPITAL:
				hoteltraffic_positionicon
						.setImageResource(R.drawable.hotelinfo_traffic_hospital);
				hoteltraffic_positionicon.setVisibility(View.VISIBLE);
				hoteltraffic_line.setVisibility(View.VISIBLE);
				break;
			case COLLEGE:
				hoteltraffic_positionicon
						.setImageResource(R.drawable.hotelinfo_traffic_college);
				hoteltraffic_positionicon.setVisibility(View.VISIBLE);
				hoteltraffic_line.setVisibility(View.VISIBLE);
				break;
			case NONE:
				hoteltraffic_positionicon
						.setImageResource(R.drawable.hotelinfo_traffic_subway);
				hoteltraffic_positionicon.setVisibility(View.INVISIBLE);
				break;
			}
			hoteltraffic_positionname.setText(data.getPositionName());
			// The distance string is shown as sent, after the 直线距离 prefix, with no unit
			// conversion.
			hoteltraffic_positiondistance.setText("直线距离" + data.getDistance());
			return convertView;
		}
	}

	/**
	 * Rows for the older subway, airport and railway format; the icon and line follow PositionType
	 * the same way HotelTrafficAdapterV2 follows PositionTypeV2.
	 */
	class HotelTrafficAdapter extends BaseAdapter {
		private ArrayList<PositionInfo> mData;

		public HotelTrafficAdapter(ArrayList<PositionInfo> data) {
			mData = data;
		}

		@Override
		public int getCount() {
			return mData == null ? 0 : mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(parent.getContext(),
						R.layout.hoteltraffic_adapter_layout, null);
			}
			PositionInfo data = mData.get(position);
			ImageView hoteltraffic_positionicon = (ImageView) convertView
					.findViewById(R.id.hoteltraffic_positionicon);
			TextView hoteltraffic_positionname = (TextView) convertView
					.findViewById(R.id.hoteltraffic_positionname);
			TextView hoteltraffic_positiondistance = (TextView) convertView
					.findViewById(R.id.hoteltraffic_positiondistance);
			TextView hoteltraffic_line = (TextView) convertView
					.findViewById(R.id.hoteltraffic_line);

			hoteltraffic_line.setVisibility(View.INVISIBLE);

			switch (data.getPositionType()) {
			case SUBWAY:
				hoteltraffic_positionicon
						.setImageResource(R.drawable.hotelinfo_traffic_subway);
				hoteltraffic_positionicon.setVisibility(View.VISIBLE);
				hoteltraffic_line.setVisibility(View.VISIBLE);
				break;
			case RAILWAY:
				hoteltraffic_positionicon
						.setImageResource(R.drawable.hotelinfo_traffic_railway);
				hoteltraffic_positionicon.setVisibility(View.VISIBLE);
				hoteltraffic_line.setVisibility(View.VISIBLE);
				break;
			case AIRPORT:
				hoteltraffic_positionicon
						.setImageResource(R.drawable.hotelinfo_traffic_airport);
				hoteltraffic_positionicon.setVisibility(View.VISIBLE);
				hoteltraffic_line.setVisibility(View.VISIBLE);
				break;
			case NONE:
				hoteltraffic_positionicon
						.setImageResource(R.drawable.hotelinfo_traffic_subway);
				hoteltraffic_positionicon.setVisibility(View.INVISIBLE);
				break;
			}
			hoteltraffic_positionname.setText(data.getPositionName());

			// The distance string is read as kilometres: up to 0.1 it is shown in metres, so "0.1"
			// gives 0.1 * 1000.0 = 100.0 and shows "100.0米"; "1.5" shows "1.5公里" from the raw
			// string.
			if (Double.parseDouble(data.getDistance()) <= 0.1) {
				hoteltraffic_positiondistance.setText(Double.parseDouble(data.getDistance()) * 1000.0 + "米");
			} else {
				hoteltraffic_positiondistance.setText(data.getDistance() + "公里");
			}
			return convertView;
		}
	}

	/**
	 * Passes the hotel under the same key this activity reads in onCreate______inner.
	 */
	private void openHotelMapView(HotelDetailsResponse mInfo) {
		Intent intent = new Intent(this, HotelDetailsMapActivity.class);
		intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", mInfo);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// While the window is locked the click is dropped, including the call to super.onClick at
		// the end.
		if (this.isWindowLocked()) {
			return;
		}
		int viewid = v.getId();
		switch (viewid) {
		case R.id.hotelinfo_des_more:
		case R.id.hotelinfo_des:
			// Expanding lifts the line limit, shows the card row, then setPayCards may hide it
			// again if there are no cards. Collapsing sets three lines and hides the card row
			// after setPayCards, so it always ends hidden.
			if (!isHitDesMore) {
				isHitDesMore = true;
				hotelinfo_des_more.setText("收起");
				Drawable drawable = getResources().getDrawable(
						R.drawable.hotelinfo_uparrow);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				hotelinfo_des_more.setCompoundDrawables(null, null, drawable,
						null);
				hotelinfo_des.setMaxLines(Integer.MAX_VALUE);
				hotelinfo_card_name.setVisibility(View.VISIBLE);
				setPayCards(m_hotelDetailsInfo);
			} else {
				isHitDesMore = false;
				hotelinfo_des_more.setText("查看更多");
				Drawable drawable = getResources().getDrawable(
						R.drawable.hotelinfo_downarrow);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				hotelinfo_des_more.setCompoundDrawables(null, null, drawable,
						null);
				hotelinfo_des.setMaxLines(3);
				setPayCards(m_hotelDetailsInfo);
				hotelinfo_card_name.setVisibility(View.GONE);
			}
			break;
		case R.id.hotelinfo_facilities_showmore:
			// The description view's visibility serves as the state, so no separate flag is kept
			// for this toggle.
			if (hotelinfo_facilities_more.getVisibility() == View.GONE) {
				hotelinfo_facilities_more.setVisibility(View.VISIBLE);
				hotelinfo_facilities_showmore.setText("收起");
				Drawable drawable = getResources().getDrawable(
						R.drawable.hotelinfo_uparrow);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				hotelinfo_facilities_showmore.setCompoundDrawables(null, null,
						drawable, null);

			} else {
				hotelinfo_facilities_more.setVisibility(View.GONE);
				hotelinfo_facilities_showmore.setText("查看更多");
				Drawable drawable = getResources().getDrawable(
						R.drawable.hotelinfo_downarrow);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				hotelinfo_facilities_showmore.setCompoundDrawables(null, null,
						drawable, null);
			}
			break;
		case R.id.hotelinfo_tab_traffic:
			hotelinfo_tab_traffic.setBackgroundResource(R.drawable.hotel_switch_selected);
			hotelinfo_tab_traffic.setTextColor(getResources().getColor(R.color.home_hotel_def));
			hotelinfo_tab_des.setBackgroundResource(R.drawable.hotel_switch_normal);
			hotelinfo_tab_des.setTextColor(getResources().getColor(R.color.common_light_black));
			
			hotelinfo_trafficlayout.setVisibility(View.VISIBLE);
			hotelinfo_des.setVisibility(View.GONE);
			break;
		case R.id.hotelinfo_tel:
			// Calls only when the hotel has a phone string that HotelUtils.isEmptyString does not
			// call empty.
			if (!HotelUtils.isEmptyString(m_hotelDetailsInfo.getPhone())) {
				HotelUtils.callServerPhone(this, m_hotelDetailsInfo.getPhone());
			}
			break;
		case R.id.hotelinfo_traffic_map:
			openHotelMapView(m_hotelDetailsInfo);
			break;
		case R.id.reporterror:
			// With no hotel this returns before super.onClick, the only case other than the locked
			// window that skips it.
			if(m_hotelDetailsInfo==null){
				return;
			}
			// Without a hotel id a toast is shown in place of the report; otherwise id, name,
			// address and phone go to RNBusinessConfigUtils.toRN under "hotel" and "correctident".
			if (TextUtils.isEmpty(m_hotelDetailsInfo.getHotelId())) {
				DialogUtils.showToast(HotelIntroductionActivity.this,
						getString(R.string.reporthoteldetailerrornohotelid), true);
				break;
			}
			Map<String,String> params = new HashMap<String, String>();
			params.put("hotelId", m_hotelDetailsInfo.getHotelId());
			params.put("hotelName", m_hotelDetailsInfo.getHotelName());
			params.put("hotelAddress", m_hotelDetailsInfo.getAddress());
			params.put("hotelPhone", m_hotelDetailsInfo.getPhone());
			RNBusinessConfigUtils.toRN(
					HotelIntroductionActivity.this, "hotel", "correctident",
					params);
			break;
		case R.id.hotelinfo_policy_more_name: {
			onHitReminderMore();
			break;
		}
		default:
			break;
		}
		super.onClick(v);
	}

	@Override
	public boolean isScreenshot() {
		return true;
	}

	@Override
	public HotelDetailsResponse getHotelDetailResponse() {
		return m_hotelDetailsInfo;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		onCreate______inner(savedInstanceState);
		OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
	}

	@Override
	protected void onResume() {
		super.onResume();
		OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
	}
}
