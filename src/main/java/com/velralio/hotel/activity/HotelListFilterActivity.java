/*
 * Shows a city's hotel filter options as a tree and lets the user pick up to MAX_FILTER_COUNT leaf
 * options, then returns the picks to the caller. initContentView reads the intent extras, wires
 * the views and posts MESSAGE_INITDATA. The handler then calls initHotelFilterData, which builds
 * the tree from JSON cached under the city name, or calls requestFilterInfo; that response arrives
 * in onTaskPost, which builds the tree and caches the JSON. selectChildDataInfos is shared by the
 * tree listener, the horizontal strip's adapter and click listener, and the reset and submit
 * handlers, so each change to it is followed by refreshing both views.
 */
package com.velralio.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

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
import com.velralio.hotel.ui.HorizontalListView;
import com.velralio.hotel.ui.HotelFilterView;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.infrastructure.entity.Group;
import com.velralio.myelong.usermanager.User;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 酒店列表过滤器
 * 
 * @Title: HotelListFilterActivity.java
 * @ClassName: HotelListFilterActivity
 * 
 */
public class HotelListFilterActivity extends
		BaseVolleyActivity<IResponse<?>> implements AdapterView.OnItemClickListener {
	/** 初始化数据 */
	protected static final int MESSAGE_INITDATA = 1;
	/** 请求查询过滤信息 */
	public static final int JSONTASK_GETHOTEFILTERINFO = 0;
	/** 当前城市名称 */
	protected String m_currentCity;
	/** 搜索附加参数星级选择 */
	protected int m_starLevel = 0;
	/** 搜索附加参数:是平价 */
	protected boolean m_isflat = false;
	protected int m_starCheckedPostion = 0;
	/** 地理区域类型选择 */
	protected int m_areaType = -1;
	/** 酒店品牌选择 */
	protected int m_brandPosition = 0;
	/** 酒店品牌ID */
	protected int m_brandId = 0;
	/** 用于存储点选项状态 */
	protected int m_mutiFilter = 1460;
	/** 酒店纬度信息 */
	protected double m_lan = 0;
	/** 酒店经度信息 */
	protected double m_lng = 0;
	/** 品牌名字 */
	protected String m_brandName = null;
	/** 地理区域名称 */
	protected String m_areaName = null;
	/** 搜索酒店主页面选择的城市名称 */
	private String m_cityName;
	/** 城市ID */
	private String m_cityId;
	/** 当前类名 */
	protected final String TAG = "HotelListFilterActivity";
	/** 数据处理 */
	private Handler m_handler;

	/** 筛选树数据 */
	private Group<HotelSearchChildDataInfo> hotelSearchDataInfos = new Group<HotelSearchChildDataInfo>();
	/** 已选中的筛选项 */
	private Group<HotelSearchChildDataInfo> selectChildDataInfos = new Group<HotelSearchChildDataInfo>();

	/**
	 * 最多可选筛选项数
	 */
	private static final int MAX_FILTER_COUNT = 10;

	/** 来源0默认,1酒店列表 */
	private int fromType;

	/**
	 * Filled in parseFilterInfoAndInitTree, which also attaches the leaf listener that edits
	 * selectChildDataInfos.
	 */
	private HotelFilterView hotelFilterView;
	/**
	 * Strip above the tree showing the current selections; tapping an entry deselects it.
	 */
	private HorizontalListView hlv_hotel_filter_optimize;

	/**
	 * Reads selectChildDataInfos directly, so it must be notified after every change to that list,
	 * which refreshTopListView does.
	 */
	private HorizontalListViewAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sent on every creation; initData sends a second open event with status "hotel" when
		// from_hotellist is true.
		EventReportTools.sendPageOpenEvent("hotelFilterChoicePage",
				AppConstants.NAVI_HOTEL_GENERAL_STATUS);
	}

	/**
	 * 初始化消息处理
	 */
	private void initMessageHandler() {
		// Loading goes through this handler, so the tree is built after initContentView returns;
		// returning false lets Handler.handleMessage run as well, and it does nothing by default.
		m_handler = new Handler(new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_INITDATA:
					// The tree is filled before the strip is refreshed so items preselected during
					// parsing appear in the strip.
					initHotelFilterData();
					refreshTopListView();
					break;
				default:
					break;
				}
				return false;
			}
		});
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.hotel_filter_optimize);
		setHeader(R.string.filter);// 设置标题

		// m_currentCity and m_cityName both come from "city_name"; only m_cityName is used for the
		// cache and the request.
		m_currentCity = getIntent().getStringExtra("city_name");
		// The default matches the field initializer when the extra is absent.
		m_mutiFilter = getIntent().getIntExtra("mutilple_filter", 1460);

		// Defaults to 0; onClick's analytics branches test this value.
		fromType = getIntent().getIntExtra("from", 0);

		findViewById(R.id.hotel_list_filter_submit).setOnClickListener(this);
		hotelFilterView = (HotelFilterView) findViewById(R.id.hotel_filter_optimize_treeview);
		TextView reset = (TextView) findViewById(R.id.reset_select);
		reset.setVisibility(View.VISIBLE);
		reset.setText("清空选择");
		reset.setTextColor(getResources().getColor(
				R.color.hotel_commen_color_blue));
		reset.setOnClickListener(this);

		m_cityName = getIntent().getStringExtra("city_name");
		m_cityId = getIntent().getStringExtra("city_id");

		hlv_hotel_filter_optimize = (HorizontalListView) findViewById(R.id.hlv_hotel_filter_optimize);
		adapter = new HorizontalListViewAdapter();
		hlv_hotel_filter_optimize.setAdapter(adapter);
		// Mirrors the deselect branch of the tree listener: removes the tapped item from the
		// selection, and if its group has nothing selected left and the group's first child is
		// named "不限", that child is reselected so the group shows no restriction.
		hlv_hotel_filter_optimize.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
						int count = parent.getAdapter().getCount();
						if(count >= 0 ){
							HotelSearchChildDataInfo hotelSearchChildDataInfo = (HotelSearchChildDataInfo)parent.getAdapter().getItem(position);
							hotelSearchChildDataInfo.setSelect(false);
							selectChildDataInfos.remove(hotelSearchChildDataInfo);
							if(!hotelSearchChildDataInfo.getParent().hasChildSelected() && "不限".equals(hotelSearchChildDataInfo.getParent().getChildDataInfos().get(0).getName())){
								hotelSearchChildDataInfo.getParent().getChildDataInfos().get(0).setSelect(true);
							}
							// Both views render the same item objects, so both are refreshed.
							refreshTopListView();
							hotelFilterView.refreshView();
						}
					}
				});
		initMessageHandler();
		initData();
	}

	/**
	 * 初始化填充数据
	 */
	private void initData() {
		// Starts from an empty tree container before the queued message fills it.
		hotelSearchDataInfos = new Group<HotelSearchChildDataInfo>();
		// The message is only queued, so the from_hotellist event below is sent before the data
		// load runs.
		Message msg = Message.obtain(m_handler, MESSAGE_INITDATA);
		msg.sendToTarget();

		// 来自列表页时上报页面打开事件
		boolean fromHotelList = getIntent().getBooleanExtra(
				"from_hotellist", false);
		if (fromHotelList) {
			EventReportTools.sendPageOpenEvent("hotelFilterChoicePage",
					"hotel");
		}

	}

	private void refreshTopListView() {
		adapter.notifyDataSetChanged();
		// Scrolls to the last entry, where taps in the tree append new selections.
		hlv_hotel_filter_optimize.setSelection(selectChildDataInfos.size()-1);
		if(selectChildDataInfos.size() > 0){
			hlv_hotel_filter_optimize.setVisibility(View.VISIBLE);
		} else {
			hlv_hotel_filter_optimize.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Taps are ignored while the window is locked.
		if (isWindowLocked()) {
			return;
		}
		switch (v.getId()) {
		// Only records analytics here; super.onClick runs after the switch for every id.
		case R.id.common_head_back: {// back
			if (fromType == 0) {
				EventReportTools.sendPageSpotEvent("hotelFilterChoicePage",
						"cancel");
			}
			MobclickAgent.onEvent(this,
					"Railway_TrainSearchListVC_filterback");
			break;
		}
		case R.id.reset_select: {// 重置选择
			
			// Together with the fromType == 0 check below, "clear" is reported exactly once,
			// before the reset for non-zero fromType and after it for 0.
			if (fromType != 0) {
				EventReportTools.sendPageSpotEvent("hotelFilterChoicePage", "clear");
			}
			MobclickAgent.onEvent(this, "Railway_TrainSearchListVC_filterReset");
			
			// Each selected leaf and its parent flag are cleared before the list is emptied; a
			// group's "不限" child is not reselected here.
			for (HotelSearchChildDataInfo selectInfo : selectChildDataInfos) {
				selectInfo.setSelect(false);
				selectInfo.getParent().setSelect(false);
			}
			selectChildDataInfos.clear();
			hotelFilterView.refreshView();
			refreshTopListView();

			if (fromType == 0) {
				EventReportTools.sendPageSpotEvent("hotelFilterChoicePage",
						"clear");
			}
			break;
		}
			// 提交筛选条件
		case R.id.hotel_list_filter_submit:
			boolean fromHotelList = getIntent().getBooleanExtra(
					"from_hotellist", false);
			if (fromHotelList) {
				EventReportTools.sendPageSpotEvent("hotelFilterChoicePage",
						"confirm");
			}
			// Each chosen leaf's tag is cast to HotelFilterInfo and marked showPosition = 1 before
			// the list is sent back.
			Intent resultIntent = new Intent();
			// 标记为已选中显示
			for (HotelSearchChildDataInfo data : selectChildDataInfos) {
				((HotelFilterInfo) data.getTag()).showPosition = 1;
			}
			// Same key that parseFilterInfoAndInitTree reads from the incoming intent to restore
			// the previous selection.
			resultIntent.putExtra("hotelfilterinfo_left",
					selectChildDataInfos);
			setResult(RESULT_OK, resultIntent);
			back();
			break;
		}
		super.onClick(v);
	}

	/**
	 * Left empty, so results from activities started here are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	/**
	 * 首次加载过滤器数据
	 */
	private void requestFilterInfo() {
		JSONObject cityAreaParam = JSONInterfaceManager.buildPublicJSONGet();
		// Without a city id, it is looked up from the city name; if that also yields nothing, a
		// dialog is shown, no request is made and the tree stays empty.
		if (HotelUtils.isEmptyString(m_cityId)) {
			m_cityId = HotelUtils
					.retriveCityIdByCityName(this, m_cityName);
		}
		if (HotelUtils.isEmptyString(m_cityId)) {
			DialogUtils.showInfo(this, "", "抱歉，暂无该城市信息");
		} else {
			cityAreaParam.put("cityId", m_cityId);
			cityAreaParam.put("filterType", 0);
			cityAreaParam.put("hasHotBrand", 1);
			RequestOption req = new RequestOption();
			req.setJsonParam(cityAreaParam);
			// The tag lets onTaskPost route this response to the filter parsing case.
			req.setTag(JSONTASK_GETHOTEFILTERINFO);
			requestHttp(req, HotelAPI.getHotelFilterInfo, StringResponse.class,
					true);
		}

	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		super.onTaskPost(request, t);
		// A null response is ignored; content that fails to parse is logged and dropped.
		if (t != null) {
			JSONObject result;
			try {
				result = (JSONObject) JSONObject
						.parse(((StringResponse) t).getContent());
			} catch (JSONException e) {
				LogWriter.logException(TAG, "", e);
				return;
			}
			Object tag = request.getRequestOption().getTag();
			// Handled only when checkJSONResponse accepts the result, the tag is an Integer and
			// IsError is false.
			if (checkJSONResponse(result) && tag instanceof Integer) {
				switch ((Integer) tag) {
				case JSONTASK_GETHOTEFILTERINFO: {
					if (!result.getBoolean("IsError")) {
						// The raw JSON is cached under m_cityName, so the next opening for that
						// city is built by initHotelFilterData without a request.
						parseFilterInfoAndInitTree(result);
						// 保存城市下的过滤条件筛选数据
						saveCityFilterInfo(result);
					}
				}
					break;
				}
			}

		}
	}

	private void saveCityFilterInfo(final Object result) {
		// Writes on a separate thread so storage I/O stays off the UI thread; result is captured
		// by the closure.
		new Thread() {
			@Override
			public void run() {
				HotelFilterUtils.saveFilterInfos(getApplicationContext(),
						m_cityName, result);
			}
		}.start();
	}

	/**
	 * Left empty; the strip uses its own listener set in initContentView.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * 从缓存的json中解析筛选数据并初始化界面，无缓存时请求网络
	 * 
	 * @Title: HotelListFilterActivity.java
	 * @return: void
	 */
	protected void initHotelFilterData() {
		JSONObject result;
		try {
			// Cached text for m_cityName is cast to String and parsed; when
			// HotelUtils.isEmptyString judges the result empty the network path runs, and any
			// exception is printed and leaves the tree unfilled.
			result = JSONObject.parseObject((String) HotelFilterUtils
					.getFilterInfos(this, m_cityName));
			if (!HotelUtils.isEmptyString(result)) {
				parseFilterInfoAndInitTree(result);
			} else {
				requestFilterInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void parseFilterInfoAndInitTree(JSONObject result) {
		HotelFilterInfoResp resp = HotelFilterUtils.parseHotelFilterInfoResp(result) ;
		
		@SuppressWarnings("unchecked")
		ArrayList<HotelSearchChildDataInfo> lastInfos = (ArrayList<HotelSearchChildDataInfo>) getIntent().getSerializableExtra("hotelfilterinfo_left");
		
		// Given the parsed response, the tree container, the previous selection, the payment
		// preselection flags and the selection list.
		HotelFilterUtils.parseResp2TreeData(resp, hotelSearchDataInfos,lastInfos , getCheckData(), selectChildDataInfos);
		
		hotelFilterView.initData(hotelSearchDataInfos, null);
		hotelFilterView
				.setOnSelectLeafListener(new HotelFilterView.OnHotelFilterViewListener() {
					@Override
					public void exeSelectLeaf(HotelSearchChildDataInfo data) {
						// 如果是不限 把不限的勾选状态取反
						if ("不限".equals(data.getName())) {
							HotelSearchChildDataInfo parent = data.getParent();
							if (data.isSelect()) {
								data.setSelect(false);
							} else {
								data.setSelect(true);

							}
							// 选中不限将其他选择置为false
							for (HotelSearchChildDataInfo info : parent
									.getChildDataInfos()) {
								if (info.isSelect() && !"不限".equals(info.getName())) {
									info.setSelect(false);
									selectChildDataInfos.remove(info);
								}
							}
						} else {
							// This also clears data itself when it is already selected, so tapping
							// a chosen payment option falls to the select branch below and re-adds
							// it, keeping it chosen.
							clearPaymentSelection(data);
							if (data.isSelect()) {
								data.setSelect(false);
								selectChildDataInfos.remove(data);
								// When the last choice in a group is removed, a first child named
								// "不限" is reselected.
								if (!data.getParent().hasChildSelected()
										&& "不限".equals(data.getParent()
												.getChildDataInfos().get(0)
												.getName())) {
									data.getParent().getChildDataInfos()
											.get(0).setSelect(true);
								}
							} else {
								// A leaf is added only while fewer than MAX_FILTER_COUNT are
								// selected; with 10 selected, the next tap shows a dialog and
								// changes nothing.
								if (selectChildDataInfos != null
										&& selectChildDataInfos.size() < MAX_FILTER_COUNT) {
									// 选中其他项时取消不限
									if ("不限".equals(data.getParent()
											.getChildDataInfos().get(0)
											.getName())) {
										data.getParent().getChildDataInfos()
												.get(0).setSelect(false);
									}

									data.setSelect(true);

									selectChildDataInfos.add(data);
								} else {
									DialogUtils.showInfo(
											HotelListFilterActivity.this, "",
											"亲，您最多只能选择"
													+ MAX_FILTER_COUNT + "项");
								}
							}
						}
						hotelFilterView.refreshView();
						refreshTopListView();
					}

					@Override
					public void exeNoAreaData() {
						// Without area data the whole tree is hidden.
						hotelFilterView.setVisibility(View.GONE);
					}
				});

	}

	private void clearPaymentSelection(HotelSearchChildDataInfo data) {
		// The group is matched by its parent name "支付方式" (payment method); only that group is
		// single-choice.
		if ("支付方式".equals(data.getParentName())) {
			// 支付方式为单选，选中前先清空之前的选中项
			HotelSearchChildDataInfo parent = data.getParent();
			for (HotelSearchChildDataInfo info : parent.getChildDataInfos()) {
				if (info.isSelect()) {
					info.setSelect(false);
					selectChildDataInfos.remove(info);
				}
			}
		}
	}

	/**
	 * 获取支付方式相关的预选状态：[0] 会员，[1] 红包
	 * 
	 * @Title: HotelListFilterActivity.java
	 * @return
	 * @return: boolean[]
	 */
	private boolean[] getCheckData() {
		// 来源，若不是来自酒店列表，则不需要选中"支付方式"的检查
		boolean fromHotelList = getIntent().getBooleanExtra(
				"from_hotellist", false);
		// 是否来自红包
		boolean fromHongbao = getIntent().getBooleanExtra(
				"fromHongBao", false);
		// 是否有红包
		boolean isHasHongbao = getIntent().getBooleanExtra(
				"isHasHongbao", false);

		// Index 0 is member, 1 is red packet; both stay false unless the user is logged in.
		// Example: a logged-in VIP coming from the hotel list with a red packet, not from the
		// red-packet entry, gets {true, true}.
		boolean[] payType = new boolean[2];
		if (User.getInstance().isLogin()) {
			if (HotelUtils.isVIPMember() && fromHotelList) {
				payType[0] = true;
			}

			if (!fromHongbao && isHasHongbao) {
				payType[1] = true;
			}
		}

		return payType;
	}
	
	/**
	 * Reads the live selectChildDataInfos, so its count and items change whenever that list does.
	 */
	class HorizontalListViewAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return selectChildDataInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return selectChildDataInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		public class ViewHolder {
			public TextView tv_item_select_hotel_serch;
			public View view_item_top_serch;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates once per recycled view and keeps the lookups in a ViewHolder stored as the
			// view's tag.
			if(convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(HotelListFilterActivity.this,
						R.layout.item_hotel_filterinfo_select, null);
				holder.tv_item_select_hotel_serch = (TextView) convertView.findViewById(R.id.tv_item_select_hotel_serch);
				holder.view_item_top_serch = convertView.findViewById(R.id.view_item_top_serch);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			HotelSearchChildDataInfo hotelSearchChildDataInfo = selectChildDataInfos.get(position);
			holder.tv_item_select_hotel_serch.setText(hotelSearchChildDataInfo.getName());
			// view_item_top_serch is hidden only on the last item and shown on all others.
			if(selectChildDataInfos.size() -1 ==  position) {
				holder.view_item_top_serch.setVisibility(View.GONE);
			} else {
				holder.view_item_top_serch.setVisibility(View.VISIBLE);
			}
			
			return convertView;
		}
	}
}
