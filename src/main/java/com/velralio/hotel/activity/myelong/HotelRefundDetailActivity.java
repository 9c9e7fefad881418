/*
 * Shows the refund progress of a hotel order in two lists. When the content view is set up, the
 * activity binds both lists, reads the order parameters from the launching intent and posts them
 * as a JSON body to the getRefundOrder endpoint. The network layer then passes the raw string
 * response to onTaskPost. That method parses the text, checks it, and hands it to
 * processRefundOrder, which maps orderInfo.RefundOrderOperationTraceInfo into the
 * refundOrderOpTrace field. refreshView then fills the first list from trace group 0 and the
 * second from trace group 1.
 */
package com.velralio.hotel.activity.myelong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelCommonFlowAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.MyElongCommonFlowDetail;
import com.velralio.hotel.entity.RefundOperationTrace;
import com.velralio.hotel.entity.RefundOperationTraceGroup;
import com.velralio.hotel.entity.RefundOrderOperationTraceInfo;
import com.velralio.hotel.ui.MaxHeightListView;
import com.velralio.hotel.utils.HotelUtils;

import java.util.ArrayList;
import java.util.List;

/***
 * 酒店详情退款进度界面
 */
public class HotelRefundDetailActivity extends
		BaseVolleyActivity<IResponse<?>> implements
		android.view.View.OnClickListener {
	TextView statusText;
	/**
	 * 退款说明
	 */
	TextView descText;

	/** ccListView ,caListView **/
	MaxHeightListView ccRefundListView, caRefundListView;

	TextView timeText;

	/** 左边的线 */
	View leftLine;

	ImageView leftImage;

	/**
	 * Holds the parsed refund trace. refreshView hides both lists while it is null.
	 */
	RefundOrderOperationTraceInfo refundOrderOpTrace;

	/**
	 * 订单号码
	 */
	private String orderId;

	private int payment;

	private int vouchSetCode;

	private int paymentFlowType;

	@Override
	protected void initContentView() {
		// 设置内容视图
		setContentView(R.layout.activity_hotel_refund_detail);
		// 设置标题
		setHeader("退款进度");
		initView();
		initData();
		// Runs last because the request body is built from the fields that initData fills, and the
		// response handler writes into the lists that initView binds.
		requestRefundOrder();
	}

	private void initData() {
		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderId");
		// Missing extras fall back to -1 for payment and vouchSetCode and to 0 for
		// paymentFlowType, and those fallback values are sent to the server as they are.
		payment = intent.getIntExtra("payment", -1);
		vouchSetCode = intent.getIntExtra("vouchSetCode", -1);
		paymentFlowType = intent.getIntExtra("paymentFlowType", 0);
	}

	private void requestRefundOrder() {
		RequestOption requestOption = new RequestOption();
		JSONObject obj = new JSONObject();
		obj.put("orderId", orderId);
		obj.put("payment", payment);
		obj.put("vouchSetCode", vouchSetCode);
		obj.put("paymentFlowType", paymentFlowType);
		requestOption.setJsonParam(obj);
		// Tagging the request with HotelAPI.getRefundOrder lets onTaskPost recognise the response
		// and route it to processRefundOrder.
		requestHttp(requestOption, HotelAPI.getRefundOrder,
				StringResponse.class, true);
	}

	private void initView() {
		ccRefundListView = (MaxHeightListView) findViewById(R.id.lv_cc_refund_info);
		caRefundListView = (MaxHeightListView) findViewById(R.id.lv_ca_refund_info);
	}

	/** 将退款操作流水转换为通用流程明细 */
	private List<MyElongCommonFlowDetail> handlerCommonFlowDetail(
			List<RefundOperationTrace> trace) {
		MyElongCommonFlowDetail detail = null;
		List<MyElongCommonFlowDetail> detailList = new ArrayList<MyElongCommonFlowDetail>();
		// A null or empty trace list gives an empty, non-null list, so the adapter always receives
		// a list.
		if (trace != null && trace.size() > 0) {
			for (RefundOperationTrace tra : trace) {
				// Each trace entry becomes one row, with its time, Chinese status text and Chinese
				// result description copied across in the same order.
				detail = new MyElongCommonFlowDetail();
				detail.setOperateTime(tra.getOperationTime());
				detail.setOperateState(tra.getResultStatusCn());
				detail.setOperateDesc(tra.getOperationResultDescCn());
				detailList.add(detail);
			}
		}
		return detailList;
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		super.onTaskPost(request, t);
		if (t != null) {
			JSONObject result = null;
			try {
				// A body that is not valid JSON is logged and dropped, and the screen is left
				// unchanged.
				result = (JSONObject) JSONObject.parse(((StringResponse) t)
						.getContent());
			} catch (JSONException e) {
				LogWriter.logException("PluginBaseActivity", "", e);
				return;
			}
			// The request's tag says which API the response belongs to, and responses with no tag
			// are ignored.
			IHusky tag = request.getRequestOption().getHusky();
			if (tag == null) {
				return;
			}
			// Stops here when the base class's check rejects the response.
			if (!checkJSONResponse(result)) {
				return;
			}
			switch ((HotelAPI) tag) {
			case getRefundOrder:
				processRefundOrder(result);
				break;
			default:
				break;
			}
		}
	}

	private void processRefundOrder(JSONObject result) {
		// Each step of the path result, orderInfo, RefundOrderOperationTraceInfo is checked, and
		// if any step is empty the method returns. The earlier refundOrderOpTrace and the views
		// then stay as they were.
		if (HotelUtils.isEmptyString(result))
			return;
		JSONObject orderInfoStr = result.getJSONObject("orderInfo");
		if (HotelUtils.isEmptyString(orderInfoStr))
			return;
		JSONObject refundOrderOpTraceStr = orderInfoStr
				.getJSONObject("RefundOrderOperationTraceInfo");
		if (HotelUtils.isEmptyString(refundOrderOpTraceStr))
			return;
		refundOrderOpTrace = JSONObject.toJavaObject(refundOrderOpTraceStr,
				RefundOrderOperationTraceInfo.class);
		refreshView();
	}

	private void refreshView() {
		if (refundOrderOpTrace == null) {
			// 没有退款操作流水时隐藏列表
			ccRefundListView.setVisibility(View.GONE);
			caRefundListView.setVisibility(View.GONE);
		} else {
			// CC-------------------------------------------------------------------------------//
			// cc退款操作流水不为空时刷新界面，反之则隐藏cc
			List<RefundOperationTraceGroup> refundOpTraceGroup = refundOrderOpTrace
					.getRefundOperationTraceGroupList();
			// The group at index 0 feeds the first list. For example, a response with exactly one
			// group shows the first list and hides the second.
			if (refundOpTraceGroup != null && refundOpTraceGroup.size() > 0
					&& refundOpTraceGroup.get(0) != null) {
				ccRefundListView.setVisibility(View.VISIBLE);
				RefundOperationTraceGroup ccTraceGroup = refundOpTraceGroup
						.get(0);
				List<RefundOperationTrace> ccFlowDetails = ccTraceGroup
						.getRefundOperationTraceList();

				HotelCommonFlowAdapter ccAdapter = new HotelCommonFlowAdapter(
						this, handlerCommonFlowDetail(ccFlowDetails), 1);
				ccRefundListView.setAdapter(ccAdapter);
			} else {
				ccRefundListView.setVisibility(View.GONE);
			}
			// CA------------------------------------------------------------------------------------//
			// ca退款操作流水不为空时刷新界面，反之则隐藏ca
			if (refundOpTraceGroup != null && refundOpTraceGroup.size() >= 2
					&& refundOpTraceGroup.get(1) != null) {
				caRefundListView.setVisibility(View.VISIBLE);
				RefundOperationTraceGroup ccTraceGroup = refundOpTraceGroup
						.get(1);
				List<RefundOperationTrace> caFlowDetails = ccTraceGroup
						.getRefundOperationTraceList();

				HotelCommonFlowAdapter caAdapter = new HotelCommonFlowAdapter(
						this, handlerCommonFlowDetail(caFlowDetails), 2);
				// Only the second list overrides the adapter's colour for the current step, using
				// the green colour resource.
				caAdapter.setNowColor(getResources().getColor(
						R.color.hotel_flow_now_green_color));
				caRefundListView.setAdapter(caAdapter);
			} else {
				caRefundListView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		// Page tracking runs after the base class's creation work and is tagged with the hotel
		// package name.
		super.onCreate(bundle);
		// 页面追踪OnCreate统计
		OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
	}

	@Override
	protected void onResume() {
		// The resume event is reported to the tracking agent under the same package name.
		super.onResume();
		// 页面追踪OnResume统计
		OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
	}
}
