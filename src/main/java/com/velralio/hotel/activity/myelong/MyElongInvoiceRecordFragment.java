/*
 * Shows the user's issued invoice records as a paged list that supports pull-down refresh and
 * load-more. onCreateView sets up the views and listeners, then requests page 0. Each request
 * posts a page size of 20 and a page index to HotelAPI.issuedInvoiceList. onTaskPost parses the
 * string reply and hands it to refreshList. The field mPageIndex is shared by the listeners,
 * refreshList and onTaskError: it picks which page is requested and whether a reply finishes a
 * refresh or a load-more.
 */
package com.velralio.hotel.activity.myelong;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelInvoiceRecordAdapter;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.dialogutil.HttpErrorDialog;
import com.velralio.hotel.entity.InvoiceRecord;
import com.velralio.hotel.ui.SuperListView;

import java.util.ArrayList;
import java.util.List;

public class MyElongInvoiceRecordFragment extends PluginBaseNetFragment<IResponse<?>> {

	private String TAG = "MyElongInvoiceRecordFragment";
	/**
	 * 发票记录列表
	 */
	private SuperListView recordListView;

	private static boolean isClearAdapter = false;
	/**
	 * 一次显示的发票访问记录数
	 */
	private final int INVOICE_RECORD_ONETIME = 20;
	/**
	 * 用于分页加载的页码
	 */
	private int mPageIndex = 0;
	
	/**
	 * 发票开具记录
	 */
	private List<InvoiceRecord> mInvoiceRecords = new ArrayList<InvoiceRecord>();

	/**
	 * 无记录提示
	 */
	private TextView mNoRecordsTipsView;

	/**
	 * Key of the response boolean that marks the returned page as the last one; while it is false,
	 * refreshList advances the page index.
	 */
	private static final String IS_END_PAGE = "isEndPage";
	/**
	 * 适配器
	 */
	private HotelInvoiceRecordAdapter recordAdapter;

	/**
	 * Shown whenever the no-records tip is hidden and hidden whenever it is shown, as set by
	 * showNoResultView.
	 */
	private View tip_layout;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.new_myelong_invoice_record, null);
		// 初始化无记录View&Controller
		mNoRecordsTipsView = (TextView) view
				.findViewById(R.id.myelong_invoice_record_no_result_tip);
		tip_layout = view.findViewById(R.id.myelong_invoice_record_tip_layout);
		recordListView = (SuperListView) view
				.findViewById(R.id.myelong_invoice_record_listview);
		recordListView.setFooterStyle(R.string.loadmore_invoice_record,
				false, true);
		recordListView.setBottomTip(true, getResources().getString(
				R.string.listlastpagetip));
		recordAdapter = new HotelInvoiceRecordAdapter(getActivity());
		recordListView.setAdapter(recordAdapter);
		onInitEvent();
		// Reset before the first request so that refreshList treats the reply as page 0, clearing
		// old records and ending a refresh rather than a load-more.
		mPageIndex = 0;
		requestInvoiceRecord(0);
		return view;
	}

	@Override
	protected void initContentView() {

	}

	/**
	 * 初始化事件
	 * */
	private void onInitEvent() {
		recordListView.setOnRefreshListener(new SuperListView.OnPullDownRefreshListener() {

			@Override
			public void onRefresh() {
				// A pull-down always restarts from the first page, so the reply replaces the list
				// instead of extending it.
				mPageIndex = 0;
				requestInvoiceRecord(mPageIndex);
			}
		});
		recordListView.setOnLoadMoreListener(new SuperListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// mPageIndex already points at the next unloaded page, because refreshList
				// increments it after every non-final page; for example, after page 0 arrives with
				// isEndPage false it becomes 1, and this call asks for page 1.
				requestInvoiceRecord(mPageIndex);
			}
		});
	}
	

	/**
	 * 请求开发票记录
	 * 
	 * @param mInvoicePageIndex
	 */
	private void requestInvoiceRecord(int mInvoicePageIndex) {
		JSONObject mPostParam = null;
		try {
			mPostParam = JSONInterfaceManager.buildPublicJSONV2();
			mPostParam.put("isGetRequest", true);
			mPostParam.put("pageSize", INVOICE_RECORD_ONETIME);
			mPostParam.put("pageIndex", mInvoicePageIndex);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestOption req = new RequestOption();
		req.setJsonParam(mPostParam);
		initDialog(getActivity());
		requestHttp(req, HotelAPI.issuedInvoiceList, StringResponse.class, false);
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		super.onTaskPost(request, t);
		if (t != null) {
			JSONObject result = null;
			try {
				// A reply that cannot be parsed is logged and ignored.
				result =  (JSONObject) JSONObject.parse(((StringResponse)t).getContent());
			} catch (JSONException e) {
				LogWriter.logException(TAG, "", e);
				return;
			}
			if (checkJSONResponse(result)) {
				// The request's husky tag tells which API answered; only the invoice list is
				// handled here.
				switch ((HotelAPI) request.getRequestOption().getHusky()) {
				case issuedInvoiceList:
					refreshList(result);
					break;
				}
			}
		}
	}
	
	private void refreshList(JSONObject json) {
		JSONArray invoiceJsonArray = json.getJSONArray("invoiceList");
		List<InvoiceRecord> responseList = JSON.parseObject(invoiceJsonArray.toString(), new TypeReference<List<InvoiceRecord>>() {
		}, new Feature[0]);
		if (responseList == null) {
			responseList = new ArrayList<InvoiceRecord>();
		}
		// Page 0 means a first load or pull-down, so stored records are cleared and the refresh
		// indicator is stopped; any later page stops the load-more footer instead.
		if (mPageIndex == 0) {
			mInvoiceRecords.clear();
			recordListView.onRefreshComplete();
		} else {
			recordListView.onLoadMoreComplete();
		}
		// The flag passed to the adapter is true for every page after the first.
		recordAdapter.setData(responseList,mPageIndex != 0);
		if (json.getBoolean(IS_END_PAGE)) {// 显示底部“以到最后一页”
			recordListView.setLastPage();
			// 无订单
			if (mPageIndex == 0 && responseList.size() == 0) {
				recordListView.setVisibility(View.GONE);
				// 没有数据显示View
				showNoResultView(true);
			} else {
				recordListView.setVisibility(View.VISIBLE);
				// 设置数据
				showNoResultView(false);
				recordAdapter.notifyDataSetChanged();
			}
		} else {
			recordListView.setVisibility(View.VISIBLE);
			showNoResultView(false);
			// The index advances only while more pages remain, so the next load-more requests the
			// following page.
			mPageIndex++;
			recordListView.cancelLastPage();
		}
	}

	@Override
	public void onTaskError(ElongRequest request, NetFrameworkError ex) {
		// Uses the same page-0 test as refreshList to pick which list indicator to stop.
		if (mPageIndex == 0) {
			recordListView.onRefreshComplete();
		} else {
			recordListView.onLoadMoreComplete();
		}
		// The error dialog is shown only for requests that displayed a loading dialog.
		if (request.isShowDialog()) {
			dismissAllDialog();
			HttpErrorDialog.ShowConfirmWithDail(getActivity(), request,
					"网络连接错误，请检查您的网络设置！", this);
		}

	}

	/**
	 * 显示无数据View
	 * 
	 * @param isShow
	 *            true显示，false隐藏
	 */
	private void showNoResultView(boolean isShow) {
		try {
			// Also hides the header's OK button on every call.
			findViewById(R.id.common_head_ok).setVisibility(View.GONE);

			mNoRecordsTipsView.setVisibility(isShow ? View.VISIBLE
					: View.GONE);
			mNoRecordsTipsView.setText("您没有已开发票订单");

			tip_layout.setVisibility(isShow ? View.GONE : View.VISIBLE);
		} catch (Exception e) {
			LogWriter.logException(TAG, "", e);
		}
	}

	@Override
	protected void onTabRestart() {
	}
	
	
	/**
	 * Reloads from scratch by scrolling to the top, stopping any load-more footer, resetting to
	 * page 0 and requesting again; it does nothing until onCreateView has created the list.
	 */
	public void refreshData(){
		if (recordListView != null){
			recordListView.setSelection(0);
			recordListView.onLoadMoreComplete();
			mPageIndex = 0;
			requestInvoiceRecord(0);
		}
	}
	
	
}
