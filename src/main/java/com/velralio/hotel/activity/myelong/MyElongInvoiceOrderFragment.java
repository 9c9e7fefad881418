/*
 * Shows the orders that can get a reissued invoice, loaded page by page from the
 * reissueInvoiceList API into a pull-to-refresh list, and lets the user tick rows before going on
 * to a fill-in screen. onCreateView binds the views, sets up data and fires the first request,
 * then attaches the listeners. Each reply goes through onTaskPost, which fills the adapter, shows
 * either the list or the empty view, and advances pageIndex only while the server reports more
 * pages. The ticked entities and their summed amount live in invoicesParams, which
 * pull-to-refresh, a successful fill-in result and refreshData all reset. isDestroy makes replies
 * that arrive after the state is saved get dropped.
 */
package com.velralio.hotel.activity.myelong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.hotel.R;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.ReissueInvoiceAdapter;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.dialogutil.HttpErrorDialog;
import com.velralio.hotel.entity.ReissueInvoiceEntity;
import com.velralio.hotel.entity.ReissueInvoiceListResponse;
import com.velralio.hotel.entity.ReissueInvoicesParams;
import com.velralio.hotel.ui.SuperListView;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MyElongInvoiceOrderFragment extends PluginBaseNetFragment<IResponse<?>> {
	public static final String TAG = "MyElongInvoiceOrderActivity";

	private final static int PAGE_SIZE = 10;
	/**
	 * Checked only when merging is off: more separate invoices than this blocks the move to the
	 * fill-in screen.
	 */
	private final static int MAX_INVOICE_SINGLE_FILLIN = 10;

	/**
	 * One-based index of the next page to request; setPageIndexState raises it after each
	 * non-final page, and every reset puts it back to 1.
	 */
	private int pageIndex = 1;

	private List<ReissueInvoiceEntity> reissueInvoiceEntities;
	private ReissueInvoiceAdapter reissueInvoiceAdapter;
	private ReissueInvoiceListResponse reissueInvoiceListResponse;
	private ReissueInvoicesParams invoicesParams;
	private LinearLayout hasInvoiceOrderView;
	private LinearLayout notHasInvoiceOrderView;

	private SuperListView invoiceOrderListView;
	private CheckedTextView isNotMergeInvoiceView;
	private TextView availableInvoiceMoneyView;
	private TextView totalInvoiceMoneyView;
	/**
	 * Sum of getTotalValidMoney over every page loaded since the last page-1 reply.
	 */
	private BigDecimal totalInvoiceMoney;// 可开发票总金额
	// 联网是否销毁了当前页
	private boolean isDestroy;
	private View layout;

	private View invoice_notice_layout;
	private TextView invoice_notice_text;
	private View notorder_invoice_notice_layout;
	private TextView notorder_invoice_notice_text;
	/**
	 * jumpLink and invoiceContent are set together by processInvoiceNoticeReq, and only when both
	 * are non-empty; gotoH5 reads them.
	 */
	private String jumpLink;
	private String invoiceContent;
	private View dotted_line;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		layout = inflater.inflate(R.layout.new_myelong_invoice_order, null);
		// onInitView must run first, because onInitData writes to the views it looks up.
		onInitView();
		onInitData();
		onInitEvent();
		return layout;
	}

	private void onInitView() {
		hasInvoiceOrderView = (LinearLayout) layout.findViewById(R.id.ll_invoice_has_order);
		notHasInvoiceOrderView = (LinearLayout) layout.findViewById(R.id.ll_invoice_not_has_order);
		invoiceOrderListView = (SuperListView) layout.findViewById(R.id.myelong_invoice_order_list);
		isNotMergeInvoiceView = (CheckedTextView) layout.findViewById(R.id.ctv_not_merge_invoice);
		availableInvoiceMoneyView = (TextView) layout.findViewById(R.id.tv_invoice_money);
		totalInvoiceMoneyView = (TextView) layout.findViewById(R.id.tv_total_invoice_money);

	}

	private void onInitData() {
		((TextView) layout.findViewById(R.id.tv_top_hint)).setText(Html
				.fromHtml(getResources().getString(R.string.myelong_invoice_hint).toString()));
		reissueInvoiceEntities = new ArrayList<ReissueInvoiceEntity>();
		reissueInvoiceListResponse = new ReissueInvoiceListResponse();
		reissueInvoiceAdapter = new ReissueInvoiceAdapter(getActivity());
		invoicesParams = new ReissueInvoicesParams();
		invoicesParams.setInvoiceMoney(BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_HALF_UP));
		// Merge on and the "not merge" box unchecked start out consistent; onClick keeps them in
		// step.
		invoicesParams.setMergeFlag(true);
		totalInvoiceMoney = BigDecimal.ZERO;
		isNotMergeInvoiceView.setChecked(false);
		setDisplayAmount();
		invoiceOrderListView.setAdapter(reissueInvoiceAdapter);
		invoiceOrderListView.setFooterStyle(R.string.myelong_invoice_load_more_hint, false, true);
        invoiceOrderListView.setBottomTip(true, getResources().getString(R.string.listlastpagetip));
		// The first page is fetched with a progress dialog, so a failure on it takes the
		// error-dialog path in onTaskError.
		getReissueInvoiceRequest(pageIndex, true);


	}

	private void onInitEvent() {
		layout.findViewById(R.id.tv_invoice_submit).setOnClickListener(this);
		isNotMergeInvoiceView.setOnClickListener(this);
		invoiceOrderListView.setOnRefreshListener(new SuperListView.OnPullDownRefreshListener() {
			@Override
			public void onRefresh() {
				pageIndex = 1;
				invoicesParams.setInvoiceMoney(BigDecimal.ZERO);
				// Entities are unticked before the list is cleared, so rows that are still shown
				// lose their tick; clearing first would lose those references.
				for (ReissueInvoiceEntity entity : invoicesParams.getReissueInvoiceEntities()) {
					entity.setChecked(false);
				}
				invoicesParams.getReissueInvoiceEntities().clear();
				reissueInvoiceAdapter.notifyDataSetChanged();
				setDisplayAmount();
				getReissueInvoiceRequest(pageIndex, false);
			}
		});

		invoiceOrderListView.setOnLoadMoreListener(new SuperListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// pageIndex was already raised by the last successful reply, so this asks for the
				// page after the ones shown.
				getReissueInvoiceRequest(pageIndex, false);

			}
		});

		invoiceOrderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {

				CheckedTextView ctv_invoice_selected = (CheckedTextView) view
						.findViewById(R.id.ctv_invoice_selected);
				boolean isChecked = !ctv_invoice_selected.isChecked();
				ctv_invoice_selected.setChecked(isChecked);
				// 设置当前选中项的状态
				ReissueInvoiceEntity currentInvoice = (ReissueInvoiceEntity) (reissueInvoiceAdapter
						.getItem(position - 1));
				// The row view and the entity are flipped to the same state, and then the running
				// amount follows that new state.
				currentInvoice.setChecked(isChecked);
				setSelectedInvoice(currentInvoice, isChecked);
				setDisplayAmount();
			}
		});
	}

	/**
	 * Fills the string resource with the page total and the selected amount; a null selected
	 * amount shows as "0.00". Example: total 350.00 and selected 120.50 give both numbers in that
	 * template, and the second view shows the total after a currency sign.
	 */
	private void setDisplayAmount() {
		String displayInvoiceMoneyStr = invoicesParams.getInvoiceMoney() != null ? String
				.format(getString(R.string.myelong_invoice_available_value), totalInvoiceMoney
						.toString(), invoicesParams.getInvoiceMoney().toString()) : String.format(
				getString(R.string.myelong_invoice_available_value), totalInvoiceMoney.toString(),
				"0.00");
		availableInvoiceMoneyView.setText(displayInvoiceMoneyStr);
		totalInvoiceMoneyView.setText("\uffe5" + totalInvoiceMoney.toString());

	}

	/**
	 * Keeps the running amount in step with the list: adding a 30.50 entity to 100.00 gives
	 * 130.50, and removing it gives 100.00 again. Each tick or untick must call this exactly once,
	 * or the sum drifts.
	 */
	protected void setSelectedInvoice(ReissueInvoiceEntity currentInvoice, boolean add) {
		BigDecimal currentMoney = invoicesParams.getInvoiceMoney();
		if (add) {
			invoicesParams.addReissueInvoice(currentInvoice);
			currentMoney = currentMoney.add(currentInvoice.getInvoiceMoney());
		} else {
			invoicesParams.removeReissueInvoice(currentInvoice);
			currentMoney = currentMoney.add(currentInvoice.getInvoiceMoney().negate());
		}
		invoicesParams.setInvoiceMoney(currentMoney);
	}

	@Override
	public void onClick(View v) {
		// While the window is locked, clicks do nothing, including the base handler.
		if (isWindowLocked())
			return;
		switch (v.getId()) {
			case R.id.tv_invoice_submit:
				nextToFillinInvoice();
				MVTTools.recordClickEvent("userInvoicePage","next");
				break;
			case R.id.ctv_not_merge_invoice:
				// The flag takes the old checked state: an unchecked box becomes checked and
				// merging turns off.
				boolean isChecked = isNotMergeInvoiceView.isChecked();
				isNotMergeInvoiceView.setChecked(!isChecked);
				invoicesParams.setMergeFlag(isChecked);

				MVTTools.recordClickEvent("userInvoicePage","eachinvoice");
				break;
		}
		// Every click, whatever its id, also reaches the base fragment's handler.
		super.onClick(v);
	}

	private void nextToFillinInvoice() {
		// At least one order must be selected; otherwise the zero-selection hint is shown.
		if (invoicesParams != null && invoicesParams.getReissueInvoiceEntities().size() > 0) {
			// A single invoice always goes with mergeFlag false; for more, the box decides.
			// Example: 12 selected with the box ticked means no merge, and 12 > 10 shows the limit
			// hint; with the box unticked they merge and the screen opens.
			boolean invoicesSize = invoicesParams.getReissueInvoiceEntities().size() == 1;
			// 发票大于1张，根据列表界面单选控件是否勾选，设置这个值，勾选以后，则mergeFlag=false
			invoicesParams.setMergeFlag(invoicesSize ? false : !isNotMergeInvoiceView.isChecked());
			// 在不允许多张合并的情况下，可开票超过10张，则提示说明订单超过可开票张数
			if (!invoicesParams.isMergeFlag()
					&& invoicesParams.getReissueInvoiceEntities().size() > MAX_INVOICE_SINGLE_FILLIN) {
				DialogUtils
						.showInfo(getActivity(), null,
								getString(R.string.myelong_invoice_max_single_select_hint));
			} else {
				// The request code comes back in onActivityResult, where RESULT_OK reloads the
				// list.
				MyElongInVoiceFillinActivity.startActivityForResult(getActivity(),invoicesParams,ACTIVITY_INVOICEFILLIN);

			}
		} else {
			// 提示未选择可开发票的订单
			DialogUtils.showInfo(getActivity(), null,
					getString(R.string.myelong_invoice_zero_select_hint));
		}
	}

	@Override
	public void onTaskPost(ElongRequest mElongRequest, IResponse<?> response) {
		super.onTaskPost(mElongRequest, response);
		if (isDestroy || response == null)
			return;

		JSONObject job = null;
		try {
			// Requests here always ask for StringResponse, so the cast matches; a parse failure is
			// logged and the reply is dropped.
			job = (JSONObject) JSONObject.parse(((StringResponse) response).getContent());
		} catch (JSONException e) {
			LogWriter.logException(TAG, "", e);
			return;
		}
		if (!checkJSONResponse(job))
			return;

		// Only the list API is handled; any other API, such as contentResource, falls to default.
		switch ((HotelAPI) mElongRequest.getRequestOption().getHusky()) {
			case reissueInvoiceList:
				// The field holds only this page's entities; the adapter builds up earlier pages
				// when load-more is passed as true.
				reissueInvoiceListResponse = JSON.toJavaObject(job, ReissueInvoiceListResponse.class);
				if (reissueInvoiceListResponse != null) {
					reissueInvoiceEntities = reissueInvoiceListResponse.getReissueInvoiceEntities();
				}
				// The visibility and append checks read pageIndex before setPageIndexState raises
				// it, so they describe the page just received.
				setVisibleView();
				setListAdapter(pageIndex > 1 ? true : false);
				setPageIndexState();
				setDisplayAmount();

				break;
			default:
				break;
		}
	}

	/**
	 * Example: page 1 reports 200 and is not the end, so the total becomes 200 and pageIndex
	 * becomes 2; page 2 reports 150 and is the end, so the total becomes 350 and the footer shows
	 * the last-page tip.
	 */
	private void setPageIndexState() {
		if (pageIndex == 1) {
			invoiceOrderListView.onRefreshComplete();
			totalInvoiceMoney = BigDecimal.ZERO;
		} else {
			invoiceOrderListView.onLoadMoreComplete();
		}
		if (reissueInvoiceListResponse != null) {
			totalInvoiceMoney = totalInvoiceMoney.add(reissueInvoiceListResponse
					.getTotalValidMoney());
		}
		if (reissueInvoiceListResponse != null && !reissueInvoiceListResponse.isEndPage()) {
			pageIndex++;
			invoiceOrderListView.cancelLastPage();

		} else {
			invoiceOrderListView.setLastPage();

		}
	}

	private void setListAdapter(boolean isLoadMore) {
		// A null or empty page leaves the adapter untouched.
		if (reissueInvoiceEntities != null && reissueInvoiceEntities.size() > 0) {
			if (reissueInvoiceAdapter == null) {
				reissueInvoiceAdapter = new ReissueInvoiceAdapter(getActivity());
			}
			reissueInvoiceAdapter.setData(reissueInvoiceEntities, isLoadMore);

		}
	}

	// 分页请求可补开发票的订单列表
	private void getReissueInvoiceRequest(int pageIndex, boolean showDialog) {
		// Public request fields plus paging; a JSONException while filling them is only logged,
		// and the request is still sent.
		JSONObject obj = JSONInterfaceManager.buildPublicJSONV3();

		try {
			obj.put("isGetRequest", true);
			obj.put("CardNo", User.getInstance().getCardNo() + "");
			obj.put("pageSize", PAGE_SIZE);
			obj.put("pageIndex", pageIndex);
		} catch (JSONException e) {
			LogWriter.logException(TAG, "", e);
		}

		RequestOption req = new RequestOption();
		req.setJsonParam(obj);
		initDialog(getActivity());
		requestHttp(req, HotelAPI.reissueInvoiceList, StringResponse.class, showDialog);

	}

	/**
	 * An empty page after the first leaves visibility as it is; only an empty first page shows the
	 * no-order view.
	 */
	private void setVisibleView() {
		if (reissueInvoiceEntities != null && reissueInvoiceEntities.size() > 0) {
			hasInvoiceOrderView.setVisibility(View.VISIBLE);
			notHasInvoiceOrderView.setVisibility(View.GONE);
		} else if (pageIndex == 1) {
			hasInvoiceOrderView.setVisibility(View.GONE);
			notHasInvoiceOrderView.setVisibility(View.VISIBLE);
		}

	}

	private static final int ACTIVITY_INVOICEFILLIN = 0;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 表示结束前一个页面过来时返回的是Result_OK
		if(requestCode==ACTIVITY_INVOICEFILLIN&&resultCode==Activity.RESULT_OK){
			pageIndex = 1;
			invoicesParams.setInvoiceMoney(BigDecimal.ZERO);
			invoicesParams.getReissueInvoiceEntities().clear();
			getReissueInvoiceRequest(pageIndex, true);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resuming re-enables reply handling that onSaveInstanceState turned off.
		isDestroy = false;
	}

	protected void initContentView() {

	}

	protected void onTabRestart() {

	}

	// 在onSaveInstanceState和onResume之间的时刻，系统有可能调用finish等函数，
	// 导致界面销毁，等到调用onResume的时候，之前界面已经销毁了
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		isDestroy = true;
	}

	@Override
	public void onDestroy() {
		isDestroy = true;
		super.onDestroy();
	}

	/**
	 * Starts the activity that hosts this fragment.
	 */
	public static void startActivity(Activity fromActivity) {
		Intent intent = new Intent(fromActivity, MyElongInvoiceOrderActivity.class);
		fromActivity.startActivity(intent);
	}

	/**
	 * Builds a content-resource request with no dialog; its error path therefore goes to the
	 * silent branch of onTaskError.
	 */
	private void reqInvoiceNoticeContent() {
		RequestOption req = new RequestOption();
		JSONObject contentResourceParams = JSONInterfaceManager.buildPublicJSONV3();
		contentResourceParams.put("isGetRequest", true);
		contentResourceParams.put("productLine", "Android");
		contentResourceParams.put("channel", "MyElong");
		contentResourceParams.put("page", "invoice");
		contentResourceParams.put("positionId", "invoice");
		contentResourceParams.put("version", "9.12.0");
		req.setJsonParam(contentResourceParams);
		initDialog(getActivity());
		requestHttp(req, HotelAPI.contentResource, StringResponse.class, false);
	}

	/**
	 * Uses only the first entry of contentList; if content or jumpLink is empty, both notice texts
	 * and stored fields stay unchanged.
	 */
	private void processInvoiceNoticeReq(JSONObject jobjRoot){
		if(!HotelUtils.isEmptyString(jobjRoot)){
			JSONArray contentList = jobjRoot.getJSONArray("contentList");
			if(contentList != null && contentList.size() > 0)
			{
				JSONObject contentJson = contentList.getJSONObject(0);
				if (!HotelUtils.isEmptyString(contentJson))
				{
					String content = contentJson.getString("content");
					String jumpLink = contentJson.getString("jumpLink");
					if (HotelUtils.isEmptyString(content) || HotelUtils.isEmptyString(jumpLink))
					{
						return;
					}
					this.jumpLink = jumpLink;
					invoiceContent = content;
					invoice_notice_text.setText(content);
					notorder_invoice_notice_text.setText(content);
				}
			}
		}
	}

	/**
	 * Opens the web view with the session token, the stored link and the notice text as title;
	 * does nothing without a link.
	 */
	private void gotoH5(){
		if(!HotelUtils.isEmptyString(jumpLink))
		{
			Intent intent = new Intent(getActivity(), WebViewActivity.class);
			intent.putExtra("sessionToken", User.getInstance().getSessionToken());
			intent.putExtra("url", jumpLink);
			intent.putExtra("title",invoiceContent);
			startActivity(intent);
		}
	}

	@Override
	public void onTaskError(ElongRequest request, NetFrameworkError ex) {
		// Requests made with a dialog get an error dialog that has this fragment as its handler;
		// silent list requests only stop the refresh or load-more indicator, chosen by pageIndex.
		if (request.isShowDialog()) {
			dismissAllDialog();
			HttpErrorDialog.ShowConfirmWithDail(
					getActivity(),
					request,
					"\u7f51\u7edc\u8fde\u63a5\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e\uff01",
					this);
		} else if (request.getRequestOption().getHusky() == HotelAPI.reissueInvoiceList) {
			if (pageIndex == 1) {
				invoiceOrderListView.onRefreshComplete();
			} else {
				invoiceOrderListView.onLoadMoreComplete();
			}
		}
	}
	/**
	 * Public reset that also turns merging back on and unticks the box; unlike pull-to-refresh, it
	 * does not untick the entities, and it creates params if there are none.
	 */
	public void refreshData() {
		pageIndex = 1;
		if(invoicesParams == null){
			invoicesParams= new ReissueInvoicesParams();
		}
		invoicesParams.setInvoiceMoney(BigDecimal.ZERO);
		invoicesParams.getReissueInvoiceEntities().clear();
		invoicesParams.setMergeFlag(true);
		getReissueInvoiceRequest(pageIndex, true);
		isNotMergeInvoiceView.setChecked(false);
	}

}
