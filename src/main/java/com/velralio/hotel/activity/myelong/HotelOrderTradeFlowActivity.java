/*
 * Displays the transaction operation log for one order, taken from the "OrderNo" and
 * "BusinessType" extras. onCreate reads the extras, binds the order-number label and an adapter
 * over an empty list, then requests HotelAPI.transInfoList. onTaskPost parses the StringResponse
 * reply and either hands the operation list to the adapter or shows the empty view. The screen
 * offers no actions; it only shows the log.
 */
package com.velralio.hotel.activity.myelong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelOrderTradeFlowAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.HotelOrderTradeFlowEntity;
import com.velralio.hotel.entity.OrderTradeFlowDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 酒店订单处理日志
 * 
 */
public class HotelOrderTradeFlowActivity extends
		BaseVolleyActivity<IResponse<?>> {
	/** 取参常量 BusinessType */
	public static final int BIZTYPE_HOTEL = 1001;
	public static final int BIZTYPE_HOTEL_PREPAY = 1005;
	public static final int JSONTASK_GETORDERTRADEFLOW = 001 + 3128;
	private TextView hotelorder_log_ordernum, emptyView;

	private ListView hotelorder_log_listview;

	private List<OrderTradeFlowDetail> flowdata;
	private HotelOrderTradeFlowAdapter adapter;

	private Long orderNum;
	/**
	 * Holds -1 when the caller passes no BusinessType; the request sends it unchanged.
	 */
	private int businessType;
	private Context context;

	/**
	 * initData has to run first because both initView and requestData use orderNum.
	 */
	public void onCreate______inner(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
		requestData();
	}

	protected void initContentView() {
		setContentView(R.layout.hotelorder_trade_log);
		setHeader(R.string.groupon_order_deal_log);
	}
	private void initData() {
		context = HotelOrderTradeFlowActivity.this;
		Intent intent = getIntent();
		orderNum = intent.getLongExtra("OrderNo", -1L);
		businessType = intent.getIntExtra("BusinessType", -1);
	}

	private void initView() {
		hotelorder_log_ordernum = (TextView) this
				.findViewById(R.id.hotelorder_tradelog_ordernum);

		hotelorder_log_listview = (ListView) this
				.findViewById(R.id.hotelorder_tradelog_listview);
				
		// The adapter starts empty; only a non-empty reply list is passed to it through setData.
		flowdata = new ArrayList<OrderTradeFlowDetail>();
		adapter = new HotelOrderTradeFlowAdapter(context, flowdata);
		hotelorder_log_listview.setAdapter(adapter);

		emptyView = (TextView) findViewById(R.id.hotelorder_tradelog_emptyview);
		hotelorder_log_ordernum.setText(orderNum + "");
	}


	private void requestData() {
		getFlowData(orderNum,businessType);
	}
	/**
	 * 获取流程详情列表
	 */
	private void getFlowData(long ordernum,int businessType) {
		// Here the order number goes under OrderId together with BusinessType, unlike the OrderNo
		// used by the order flow screen; the reply arrives under transInfoList.
		JSONObject params = JSONInterfaceManager.buildPublicJSONV2();
		try {
			params.put("isGetRequest", true);
			params.put("BusinessType", businessType);
			params.put("OrderId", ordernum);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestOption req = new RequestOption();
		req.setJsonParam(params);
		this.requestHttp(req, HotelAPI.transInfoList,
				StringResponse.class, true);
	}

	/**
	 * 获取当前系统时间
	 * 
	 * @return
	 */
	public String getCurrentDateTime() {
		// Same pattern as the order flow screen: date with Chinese unit characters, two spaces,
		// then 24-hour time.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
		return formatter.format(new Date());
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		super.onTaskPost(request, t);
		if (t == null) {
			return;
		}
		JSONObject result;
		try {
			// Content that fails to parse is logged and the reply is dropped.
			result = (JSONObject) JSONObject
					.parse(((StringResponse) t).getContent());
		} catch (JSONException e) {
			LogWriter.logException("PluginBaseActivity", "", e);
			return;
		}
		if (checkJSONResponse(result)) {
			switch ((HotelAPI) request.getRequestOption().getHusky()) {
			case transInfoList:
				HotelOrderTradeFlowEntity entity = JSON.parseObject(
						result.toString(), HotelOrderTradeFlowEntity.class);
				flowdata = entity.getOrderOperationInfos();
				// A null or empty list shows the empty view and hides the list without calling
				// setData, so the adapter keeps whatever it held before.
				if (flowdata != null && flowdata.size() > 0) {
					emptyView.setVisibility(View.GONE);
					hotelorder_log_listview.setVisibility(View.VISIBLE);
					adapter.setData(flowdata, false);
				} else {
					emptyView.setVisibility(View.VISIBLE);
					hotelorder_log_listview.setVisibility(View.GONE);
				}
				break;

			default:
				break;
			}
		}
	}
	@Override
	protected void onCreate(Bundle bundle) {
		onCreate______inner(bundle);
		OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
	}

	@Override
	protected void onResume() {
		// Calls super.onResume directly, then reports the resume to OnResumeListenerAgent.
		super.onResume();
		OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
	}

}
