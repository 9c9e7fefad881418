/*
 * Shows the invoice delivery log for one order. initLocalData reads the order number from the
 * intent, and initViewByLocalData binds an empty list to the adapter and shows the number.
 * requestServerData calls getFlowData, which sends a GET request for the delivery info. onTaskPost
 * parses the reply into HotelOrderExpressLogEntity, appends a summary row with the courier and
 * waybill when both are present, and shows either the list or the empty view.
 */
package com.velralio.hotel.activity.myelong;

import android.content.Context;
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
import com.velralio.hotel.adapter.HotelOrderExpressFlowAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.DeliveryDetailInfo;
import com.velralio.hotel.entity.HotelOrderExpressLogEntity;
import com.velralio.hotel.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看物流信息
 * 
 */
public class HotelOrderExpressFlowActivity extends
        BaseVolleyActivity<IResponse<?>> {

    private Context context;
    // 通讯流水ID
    public static final int JSONTASK_GETORDEREXPRESSFLOW = 0x0F81;// 酒店访问服务器标识
    private Long orderNum;
    private TextView hotelorder_log_ordernum, emptyView;
    private ListView hotelorder_log_listview;

    private HotelOrderExpressFlowAdapter adapter;

    private List<DeliveryDetailInfo> flowdata;

    // 快递公司
    private String deliveryCompany;
    // 运单号
    private String deliveryId;

    /**
     * onCreate routes through this method so that the superclass creation runs before the tracking
     * agent is notified.
     */
    public void onCreate______inner(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.hotelorder_express_log);
        setHeader(R.string.hotel_order_express_log);
    }

    @Override
    protected void initLocalData(Bundle savedInstanceState) {
        super.initLocalData(savedInstanceState);
        context = this;
        // The order number defaults to -1 when the intent has no "OrderNo" extra, and that -1 is
        // then displayed and sent as is.
        orderNum = getIntent().getLongExtra("OrderNo", -1l);
    }

    @Override
    protected void initViewByLocalData() {
        super.initViewByLocalData();
        hotelorder_log_ordernum = (TextView) findViewById(R.id.hotelorder_log_ordernum);
        hotelorder_log_listview = (ListView) findViewById(R.id.hotelorder_log_listview);
        flowdata = new ArrayList<DeliveryDetailInfo>();
        adapter = new HotelOrderExpressFlowAdapter(context, flowdata);
        hotelorder_log_listview.setAdapter(adapter);
        emptyView = (TextView) findViewById(R.id.hotelorder_log_emptyview);
        // Concatenating with "" turns the number into display text, for example 12345 becomes
        // "12345".
        hotelorder_log_ordernum.setText("" + orderNum);
    }

	protected void requestServerData() {
		getFlowData(orderNum);
	}
	
    private void getFlowData(long ordernum) {
        JSONObject params = JSONInterfaceManager.buildPublicJSONV2();
        params.put("isGetRequest", true);
        // The request carries only the order number on top of the public parameters built by
        // JSONInterfaceManager.
        params.put("OrderNo", ordernum);
        RequestOption requestOption = new RequestOption();
        requestOption.setJsonParam(params);
     	requestHttp(requestOption, HotelAPI.getInvoiceDeliveryInfo, StringResponse.class, true);
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> t) {
        super.onTaskPost(request, t);
        if (t != null) {
            com.alibaba.fastjson.JSONObject json = null;
            try {
                json = (com.alibaba.fastjson.JSONObject) JSONObject
                        .parse(((StringResponse) t)
                                .getContent());
            } catch (com.alibaba.fastjson.JSONException e) {
                // A reply whose content is not valid JSON is logged and dropped, leaving the list
                // as it was.
                LogWriter.logException("PluginBaseActivity", "", e);
                return;
            }
            if (checkJSONResponse(json)) {
                // Replies are routed by the HotelAPI value stored on the request option, not by a
                // numeric tag.
                switch (((HotelAPI) request.getRequestOption().getHusky())) {
                    case getInvoiceDeliveryInfo:
                        // The delivery list comes from the entity mapping, while the courier name
                        // and waybill number are read separately from top-level keys of the same
                        // JSON.
                        final HotelOrderExpressLogEntity entity = JSON.parseObject(json.toString(),
                                HotelOrderExpressLogEntity.class);
                        deliveryCompany = json.getString("DeliveryCompany");
                        deliveryId = json.getString("DeliveryId");

                        if (entity != null) {
                            flowdata = entity.getDeliveryList();
                            // A null entity, a null list or an empty list all show the empty view
                            // and hide the list.
                            if (flowdata != null && flowdata.size() > 0) {
                                if (!StringUtils.isEmpty(deliveryCompany)
                                        && !StringUtils.isEmpty(deliveryId)) {
                                    DeliveryDetailInfo flowInfoNum = invoiceFlowNumber();
                                    // The summary row is appended after the server entries, so it
                                    // is always the last item. It is added only when both the
                                    // courier and the waybill number are non-empty.
                                    flowdata.add(flowInfoNum);
                                }
                                emptyView.setVisibility(View.GONE);
                                hotelorder_log_listview.setVisibility(View.VISIBLE);
                                // flowdata now points to the server's list, so the initial empty
                                // list given to the adapter is replaced through setData.
                                adapter.setData(flowdata, false);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                                hotelorder_log_listview.setVisibility(View.GONE);
                            }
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
    }
    
    public DeliveryDetailInfo invoiceFlowNumber() {
        DeliveryDetailInfo flowNumber = new DeliveryDetailInfo();
        // For courier "X" and waybill "123", the row reads "您的发票交付 X快递" with the description
        // "运单号为：123".
        flowNumber.setDealTime("您的发票交付 " + deliveryCompany + "快递" );
        flowNumber.setDesc("运单号为：" + deliveryId);
        return flowNumber;

    }

    @Override
    protected void onCreate(Bundle bundle) {
        onCreate______inner(bundle);
        OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
    }

    @Override
    protected void onResume() {
        super.onResume();
        OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
    }
}
