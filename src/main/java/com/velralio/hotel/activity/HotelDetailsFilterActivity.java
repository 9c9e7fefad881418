/*
 * Shows a two-level hotel filter picker and returns the options the user chose. initContentView
 * wires the views and posts a message to its own handler; handling it sends the filter-info
 * request. onTaskPost parses the response into group nodes with leaf options, and pre-selects
 * options matching the list the caller passed in. selectChildDataInfos is the shared selection:
 * the tree listener, the top strip, the strip's click handler and the reset button all change it.
 * Submit returns it to the caller under the key it was read from.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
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
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.entity.HotelDetailFilterInfo;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.ui.HorizontalListView;
import com.velralio.hotel.ui.HotelFilterView;
import com.velralio.infrastructure.entity.Group;

import java.util.ArrayList;

public class HotelDetailsFilterActivity extends
		BaseVolleyActivity<IResponse<?>> implements AdapterView.OnItemClickListener {
	private HotelFilterView hotelFilterView;
	/**
	 * Strip of chips for the chosen options; it stays hidden while nothing is selected.
	 */
	private HorizontalListView hlv_hotel_filter_optimize;
	private HorizontalListViewAdapter adapter;
	/**
	 * Request tag; onTaskPost switches on it to decide how to parse a response.
	 */
	public static final int JSONTASK_GETHOTELDETAILSFILTERINFO = 0;
	// InitMsg标识，初始化菜单列表
	protected static final int MESSAGE_INITDATA = 1;
	protected String m_currentCity;
	protected int m_starLevel = 0;
	protected boolean m_isflat = false;
	protected int m_starCheckedPostion = 0;
	protected int m_areaType = -1;
	protected int m_brandPosition = 0;
	protected int m_brandId = 0;
	/**
	 * Replaced in initContentView by the intent extra, which falls back to this same value.
	 */
	protected int m_mutiFilter = 0x5B4;
	protected double m_lan = 0;
	protected double m_lng = 0;
	protected String m_brandName = null;
	protected String m_areaName = null;
	/**
	 * Created in initMessageHandler, which must run before initData posts to it.
	 */
	private Handler m_handler;
	/**
	 * Cap on selected options counted across all groups together.
	 */
	private static final int MAX_FILTER_COUNT = 10;

	protected final String TAG = "HotelDetailsFilterActivity";

	/**
	 * Top-level group nodes; initData resets it, parseFilterInfoAndInitTree fills it, and
	 * hotelFilterView displays it.
	 */
	private Group<HotelSearchChildDataInfo> hotelSearchDataInfos = new Group<HotelSearchChildDataInfo>();
	// 右边已选可筛选项
	private Group<HotelSearchChildDataInfo> selectChildDataInfos = new Group<HotelSearchChildDataInfo>();

	/**
	 * Only calls super.onCreate; onCreate calls it before OnCreateListenerAgent.
	 */
	public void onCreate______inner(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void initMessageHandler() {
		m_handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				// The list is still empty on this first pass, so refreshTopListView hides the
				// strip until the response arrives.
				case MESSAGE_INITDATA:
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
		setHeader(R.string.filter);
		// City name and multi-filter value come from the launching intent.
		m_currentCity = getIntent().getStringExtra("city_name");
		m_mutiFilter = getIntent().getIntExtra("mutilple_filter", 0x5B4);

		View view = findViewById(R.id.hotel_list_filter_submit);
		// Registers the activity as the click listener, wrapped in OnClickListenerAgent when it
		// implements View.OnClickListener.
		if (HotelDetailsFilterActivity.this instanceof View.OnClickListener) {
			view.setOnClickListener(new OnClickListenerAgent(
					(View.OnClickListener) HotelDetailsFilterActivity.this,
					"com.velralio.android.hotel"));
		} else {
			view.setOnClickListener(HotelDetailsFilterActivity.this);
		}

		// 得到树的两级控件
		hotelFilterView = (HotelFilterView) findViewById(R.id.hotel_filter_optimize_treeview);

		TextView reset = (TextView) findViewById(R.id.reset_select);
		reset.setVisibility(View.VISIBLE);
		reset.setText("清空选择");
		if (HotelDetailsFilterActivity.this instanceof View.OnClickListener) {
			reset.setOnClickListener(new OnClickListenerAgent(
					(View.OnClickListener) HotelDetailsFilterActivity.this,
					"com.velralio.android.hotel"));
		} else {
			reset.setOnClickListener(HotelDetailsFilterActivity.this);
		}
		// 初始化 已选可筛选项 View
		hlv_hotel_filter_optimize = (HorizontalListView) findViewById(R.id.hlv_hotel_filter_optimize);
		adapter = new HorizontalListViewAdapter();
		hlv_hotel_filter_optimize.setAdapter(adapter);
		// Tapping a chip deselects that option and removes it from the shared list, then redraws
		// both views.
		AdapterView.OnItemClickListener ittt = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (parent.getAdapter().getCount() >= 0) {
					HotelSearchChildDataInfo hotelSearchChildDataInfo = (HotelSearchChildDataInfo) parent
							.getAdapter().getItem(position);
					hotelSearchChildDataInfo.setSelect(false);
					selectChildDataInfos.remove(hotelSearchChildDataInfo);
					// 查找当前分组的所有子项，如果里面没有被选中的，则选中“不限”
					if (!hotelSearchChildDataInfo.getParent()
							.hasChildSelected()
							&& "不限"
									.equals(hotelSearchChildDataInfo.getParent()
											.getChildDataInfos().get(0)
											.getName())) {
						hotelSearchChildDataInfo.getParent().getChildDataInfos()
								.get(0).setSelect(true);
					}

					refreshTopListView();
					hotelFilterView.refreshView();
				}
			}
		};
		if (ittt instanceof AdapterView.OnItemClickListener) {
			hlv_hotel_filter_optimize
					.setOnItemClickListener(new OnItemClickListenerAgent(ittt,
							"com.velralio.android.hotel"));
		} else {
			hlv_hotel_filter_optimize.setOnItemClickListener(ittt);
		}
		// The handler must exist before initData, which posts to it.
		initMessageHandler();
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Starts with a fresh group list so nodes from an earlier load are not kept.
		hotelSearchDataInfos = new Group<HotelSearchChildDataInfo>();
		// The request is not sent here; it waits until the handler processes this message.
		Message msg = Message.obtain(m_handler, MESSAGE_INITDATA);
		msg.sendToTarget();
	}

	private void refreshTopListView() {
		adapter.notifyDataSetChanged();
		// Scrolls the strip to the newest chip, which is the last one added.
		hlv_hotel_filter_optimize.setSelection(selectChildDataInfos.size() - 1);
		if (selectChildDataInfos.size() > 0) {
			hlv_hotel_filter_optimize.setVisibility(View.VISIBLE);
		} else {
			hlv_hotel_filter_optimize.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (isWindowLocked())
			return;
		switch (v.getId()) {
		case R.id.reset_select:
			// Clears each selected option and its group's flag; 不限 entries are left unchanged.
			for (HotelSearchChildDataInfo hotelSearchChild : selectChildDataInfos) {
				hotelSearchChild.setSelect(false);
				hotelSearchChild.getParent().setSelect(false);
			}
			selectChildDataInfos.clear();
			hotelFilterView.refreshView();
			refreshTopListView();
			break;
		case R.id.hotel_list_filter_submit:// 完成
			Intent data2 = new Intent();
			// Uses the key parseFilterInfoAndInitTree reads, so the caller can pass this list back
			// next time to restore the choices.
			data2.putExtra("hotelfilterinfo_left", selectChildDataInfos);
			setResult(RESULT_OK, data2);
			back();
			break;
		default:
			break;
		}
		// Runs for every click, after the cases above.
		super.onClick(v);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * 请求筛选信息
	 */
	private void requestFilterInfo() {
		RequestOption hotelListRequest = new RequestOption();
		hotelListRequest.setTag(JSONTASK_GETHOTELDETAILSFILTERINFO);
		requestHttp(hotelListRequest, HotelAPI.getHotelDetailFilterInfo,
				StringResponse.class, true);
	}

	/**
	 * Returns early on a null response or unparsable JSON; a parse failure is logged first.
	 */
	@Override
	public void onTaskPost(ElongRequest httpTask,
			IResponse<?> res) {
		super.onTaskPost(httpTask, res);
		if (res == null) {
			return;
		}
		JSONObject json = null;
		try {
			json = (JSONObject) JSONObject
					.parse(((StringResponse) res).getContent());
		} catch (JSONException e) {
			LogWriter.logException("HotelDetailsFilterActivity", "", e);
			return;
		}
		Object tag = httpTask.getRequestOption().getTag();
		// Also stops when checkJSONResponse rejects the JSON or the tag is not an Integer.
		if (!checkJSONResponse(json) || !(tag instanceof Integer))
			return;
		switch ((int) tag) {
		case JSONTASK_GETHOTELDETAILSFILTERINFO:
			// 解析并初始化筛选树形结构列表
			if (!json.getBoolean("IsError")) {
				parseFilterInfoAndInitTree(json);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	/**
	 * 初始化筛选
	 */
	protected void initHotelFilterData() {
		try {
			requestFilterInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 解析并初始化筛选树形结构列表
	 */
	private void parseFilterInfoAndInitTree(JSONObject json) {
		if (json != null) {

			// Options the caller had selected before, used below to restore the choices.
			@SuppressWarnings("unchecked")
			ArrayList<HotelSearchChildDataInfo> hotelSearchChildDataInfoLeft = (ArrayList<HotelSearchChildDataInfo>) getIntent()
					.getSerializableExtra("hotelfilterinfo_left");
			HotelDetailFilterInfo hotelDetailFilterInfo = JSON
					.parseObject(json.toJSONString(),
							HotelDetailFilterInfo.class);
			if (hotelDetailFilterInfo.filterGroups != null
					&& hotelDetailFilterInfo.filterGroups.size() > 0) {

				// Each filter group becomes a group node with name, id and select type; each
				// option becomes a leaf that points back to its group.
				for (HotelDetailFilterInfo.FilterGroup filterGroup : hotelDetailFilterInfo.filterGroups) {
					HotelSearchChildDataInfo group = new HotelSearchChildDataInfo();
					group.setName(filterGroup.FilterName);
					group.setId(String.valueOf(filterGroup.id));
					group.setSelectType(filterGroup.SelectType);
					hotelSearchDataInfos.add(group);
					if (filterGroup.FilterOption != null
							&& filterGroup.FilterOption.size() > 0) {
						Group<HotelSearchChildDataInfo> childGroup = new Group<HotelSearchChildDataInfo>();
						group.setChildDataInfos(childGroup);
						for (HotelDetailFilterInfo.OptionPair optionPair : filterGroup.FilterOption) {
							HotelSearchChildDataInfo child = new HotelSearchChildDataInfo();
							child.setId("" + optionPair.Id);
							child.setName(optionPair.Option);
							child.setParent(group);
							child.setSelectType(filterGroup.SelectType);
							child.setParentName(group.getName());
							child.setLeaf(true);
							if (hotelSearchChildDataInfoLeft != null
									&& hotelSearchChildDataInfoLeft.size() > 0) {
								// Matches on group name plus option name, not on id. If the caller
								// passes in the option 'X' from the group 'Brand', then option X
								// in Brand starts selected. Each matching entry adds the child to
								// the shared list once more.
								for (HotelSearchChildDataInfo left : hotelSearchChildDataInfoLeft) {
									if (child.getParentName().equals(
											left.getParentName())
											&& child.getName().equals(
													left.getName())) {
										child.setSelect(true);
										selectChildDataInfos.add(child);
									}
								}
							}
							childGroup.add(child);
						}
					}
				}
			}
			// Shows the chips for the restored choices.
			refreshTopListView();
		}
		hotelFilterView.initData(hotelSearchDataInfos, null);
		hotelFilterView
				.setOnSelectLeafListener(new HotelFilterView.OnHotelFilterViewListener() {
					@Override
					public void exeSelectLeaf(
							HotelSearchChildDataInfo selectedData) {
						// 如果点击“不限”
						if ("不限"
								.equals(selectedData.getName())) {
							HotelSearchChildDataInfo parent = selectedData
									.getParent();
							if (selectedData.isSelect()) {
								selectedData.setSelect(false);
							} else {
								selectedData.setSelect(true);
							}
							// 取消左边已选择的选项
							for (HotelSearchChildDataInfo child : parent
									.getChildDataInfos()) {
								if (child.isSelect()
										&& !"不限"
												.equals(child.getName())) {
									child.setSelect(false);
									selectChildDataInfos.remove(child);
								}
							}
						} else {
							// Deselects an option that was already chosen and falls back to 不限 in
							// the same way as the strip's click handler.
							if (selectedData.isSelect()) {// 点击已经选择项。
								selectedData.setSelect(false);
								selectChildDataInfos.remove(selectedData);
								// 查找当前分组的所有子项，如果都不选中，则选中“不限”
								if (!selectedData.getParent()
										.hasChildSelected()
										&& "不限"
												.equals(selectedData
														.getParent()
														.getChildDataInfos()
														.get(0).getName())) {
									selectedData.getParent().getChildDataInfos()
											.get(0).setSelect(true);
								}
							} else {
								// The cap is checked before the single-select swap below. A swap in
								// a single-select group that already has a selection is allowed at
								// the cap, since the total does not grow.
								if (selectChildDataInfos == null
										|| (selectChildDataInfos.size() >= MAX_FILTER_COUNT
												&& !(selectedData.getParent().getSelectType() == 0
														&& hasSelectedInGroup(selectedData.getParent())))) {
									DialogUtils
											.showInfo(
													HotelDetailsFilterActivity.this,
													"", "亲，您最多只能选择"
															+ MAX_FILTER_COUNT
															+ "项");
								} else {
									// 取消当前分组的“不限”选择
									if ("不限"
											.equals(selectedData.getParent()
													.getChildDataInfos().get(0)
													.getName())) {
										selectedData.getParent()
												.getChildDataInfos().get(0)
												.setSelect(false);
									}
									// 单选
									if (selectedData.getParent()
											.getSelectType() == 0) {
										for (HotelSearchChildDataInfo child : selectedData
												.getParent()
												.getChildDataInfos()) {
											if (child.isSelect()
													&& !"不限"
															.equals(child
																	.getName())) {
												child.setSelect(false);
												selectChildDataInfos
														.remove(child);
											}
										}
										selectedData.setSelect(true);
										selectChildDataInfos
												.add(selectedData);
									} else if (selectedData.getParent()
											.getSelectType() == 1) {
										selectedData.setSelect(true);
										selectChildDataInfos
												.add(selectedData);
									}
								}
							}
						}
						// Both views read the same objects, so they are redrawn after every
						// change.
						hotelFilterView.refreshView();
						refreshTopListView();
					}

					@Override
					public void exeNoAreaData() {
						// The callback reports there is no data, so the tree is hidden.
						hotelFilterView.setVisibility(View.GONE);
					}
				});
	}

	/**
	 * Scans the shared list and compares each item's parent by reference. It is true only when
	 * this exact group node already has a chosen option.
	 */
	private boolean hasSelectedInGroup(HotelSearchChildDataInfo parent) {
		for (HotelSearchChildDataInfo child : selectChildDataInfos) {
			if (child.getParent() == parent) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Reads selectChildDataInfos live; refreshTopListView calls notifyDataSetChanged after each
	 * change.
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates a new row only when there is no recycled view; otherwise it reuses the
			// holder stored in the view's tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(HotelDetailsFilterActivity.this,
						R.layout.item_hotel_filterinfo_select, null);
				holder.tv_item_select_hotel_serch = (TextView) convertView
						.findViewById(R.id.tv_item_select_hotel_serch);
				holder.view_item_top_serch = convertView
						.findViewById(R.id.view_item_top_serch);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			HotelSearchChildDataInfo hotelSearchChildDataInfo = selectChildDataInfos
					.get(position);
			holder.tv_item_select_hotel_serch
					.setText(hotelSearchChildDataInfo.getName());
			// view_item_top_serch is hidden on the last chip and shown on all the others.
			if (selectChildDataInfos.size() - 1 == position) {
				holder.view_item_top_serch.setVisibility(View.GONE);
			} else {
				holder.view_item_top_serch.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		public class ViewHolder {
			public TextView tv_item_select_hotel_serch;
			public View view_item_top_serch;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs super.onCreate through the inner method before notifying OnCreateListenerAgent.
		onCreate______inner(savedInstanceState);
		OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
	}
}
