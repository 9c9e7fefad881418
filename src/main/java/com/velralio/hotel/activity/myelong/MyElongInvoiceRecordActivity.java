/*
 * Shows a paged list of issued invoice records, requesting pages of ten from the issuedInvoiceList
 * endpoint and drawing each record through an inner adapter that works directly on the activity's
 * record list. onCreate builds the views, attaches the adapter and sends the first request;
 * pull-down refresh resets the page counter to 1, and load-more requests the current counter. Each
 * response reaches onTaskPost, which parses it and passes invoice lists to refreshList, where
 * mPageIndex decides whether the list is replaced or extended and is advanced while more pages
 * remain. The update button opens an edit screen for a result, and onActivityResult writes the
 * edited record back at the remembered position.
 */
package com.velralio.hotel.activity.myelong;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.InvoiceRecord;
import com.velralio.hotel.entity.InvoiceRemark;
import com.velralio.hotel.ui.SuperListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 开发票记录列表
 */
public class MyElongInvoiceRecordActivity extends
		BaseVolleyActivity<IResponse<?>> implements OnClickListener {
	/********************** Constants ***********************/

	private static final String IS_END_PAGE = "isEndPage";
	/**
	 * Page size sent as pageSize with every list request.
	 */
	private static final int INVOICE_RECORD_ONETIME = 10;
	/**
	 * Request code that onActivityResult checks to recognise results from the invoice edit screen.
	 */
	private static final int UPDATE_INVOICE_REQUEST_CODE = 1;

	/********************** Fields ***********************/

	private Context mContext;
	/**
	 * Both mContext and mActivity point at this activity once onInitData runs; the adapter
	 * inflates rows with mContext and starts other screens from mActivity.
	 */
	private Activity mActivity;

	private TextView mNoRecordsTipsView;
	private SuperListView mInvoiceRecordView;
	private InvoiceRecordAdapter mAdapter;

	/**
	 * Next page to request: starts at 1, is reset to 1 on pull-down refresh and is incremented in
	 * refreshList after each page not marked as last. refreshList also reads it to tell a first
	 * page from a later one.
	 */
	private int mPageIndex = 1;

	/**
	 * Request body built by getInvoiceRecordList and replaced on every call.
	 */
	public JSONObject mPostParam;

	/**
	 * Remark lists saved by list position when an update starts, so onActivityResult can put them
	 * back if the edited record returns without remarks.
	 */
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, List<InvoiceRemark>> mInvoiceRemarks = new HashMap<Integer, List<InvoiceRemark>>();
	/**
	 * Backing list for the adapter; the adapter reads and writes this field directly rather than
	 * the list passed to its constructor.
	 */
	private List<InvoiceRecord> mInvoiceRecords = new ArrayList<InvoiceRecord>();
	/**
	 * Position of the record being edited, set when the update button is tapped and read when the
	 * edit result arrives.
	 */
	private int mUpdateRecordPosition;

	/**
	 * 记录适配器视图缓冲类
	 */
	static class ViewHolder {
		private TextView hintView;
		private TextView invoiceTitleView;
		private TextView invoiceTypeView;
		private TextView invoiceMoneyView;
		private TextView deliveryNameView;
		private TextView deliveryPhoneView;
		private TextView deliveryAddrView;
		/**
		 * Views ending in 1 and 2 show the first and second remark of a record;
		 * isShowInvoiceDetail fills them.
		 */
		private TextView checkInDateView1;
		private TextView checkOutDateView1;
		private TextView hotelNameView1;
		private TextView roomNumView1;
		private TextView checkInDateView2;
		private TextView checkOutDateView2;
		private TextView hotelNameView2;
		private TextView roomNumView2;
		private TextView updateInvoiceView;
		private TextView checkDeliveryInfoView;
		private TextView deliveryStatusView;
		private LinearLayout bottomDividerLayout;
		private TextView noMoneyHintView;
		LinearLayout invoiceRecordDetailLayout1;
		LinearLayout invoiceRecordDetailLayout2;
		TextView invoiceRecordDetailView;
	}

	/**
	 * 记录适配器
	 */
	public class InvoiceRecordAdapter extends BaseAdapter implements
			OnClickListener {

		/**
		 * Holder of the row most recently bound in getView; isShowInvoiceDetail reads this field,
		 * so it must run only after getView has set it for the same row.
		 */
		ViewHolder holder;

		public InvoiceRecordAdapter(Context context,
				List<InvoiceRecord> invoiceRecords) {
		}

		/**
		 * With nextpage true the content is appended, otherwise it replaces the list. refreshList
		 * clears the list itself before a first page, so both paths end with the same rows.
		 */
		public void setData(List<InvoiceRecord> content, boolean nextpage) {
			if (nextpage)
				mInvoiceRecords.addAll(content);
			else {
				mInvoiceRecords.clear();
				mInvoiceRecords.addAll(content);
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mInvoiceRecords.size();
		}

		@Override
		public InvoiceRecord getItem(int pos) {
			return mInvoiceRecords.get(pos);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup paramViewGroup) {
			// A new holder is created on every call, but for a recycled row it is replaced by the
			// one stored in the view's tag.
			holder = new ViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.myelong_invoice_record_item, paramViewGroup,
						false);

				// The hint text is set once per inflated row; its visibility is switched per
				// position further down.
				holder.hintView = (TextView) convertView
						.findViewById(R.id.myelong_invoice_record_tv3);
				holder.hintView
						.setText(Html
								.fromHtml("提示：只显示当前<font color='#FF0000'>6</font>个月内开具发票的记录"));

				holder.deliveryStatusView = (TextView) convertView
						.findViewById(R.id.tv_myelong_invoice_record_item_status);
				holder.invoiceMoneyView = (TextView) convertView
						.findViewById(R.id.tv_myelong_invoice_record_item_amount);
				holder.invoiceTitleView = (TextView) convertView
						.findViewById(R.id.tv_myelong_invoice_record_item_title);
				holder.invoiceTypeView = (TextView) convertView
						.findViewById(R.id.tv_myelong_invoice_record_item_type);
				holder.deliveryNameView = (TextView) convertView
						.findViewById(R.id.tv_myelong_invoice_record_item_name);
				holder.deliveryPhoneView = (TextView) convertView
						.findViewById(R.id.tv_myelong_invoice_record_item_phone);
				holder.deliveryAddrView = (TextView) convertView
						.findViewById(R.id.tv_myelong_invoice_record_item_address);
				holder.hotelNameView1 = (TextView) convertView
						.findViewById(R.id.tv_myelong_invoice_record_item_hotelName1);
				holder.checkInDateView1 = (TextView) convertView
						.findViewById(R.id.tv_myelong_invoice_record_item_checkInDate1);
				holder.checkOutDateView1 = (TextView) convertView
						.findViewById(R.id.tv_myelong_invoice_record_item_checkOutDate1);
				holder.roomNumView1 = (TextView) convertView
						.findViewById(R.id.tv_myelong_invoice_record_item_roomNum1);
				holder.hotelNameView2 = (TextView) convertView
						.findViewById(R.id.tv_myelong_invoice_record_item_hotelName2);
				holder.checkInDateView2 = (TextView) convertView
						.findViewById(R.id.tv_myelong_invoice_record_item_checkInDate2);
				holder.checkOutDateView2 = (TextView) convertView
						.findViewById(R.id.tv_myelong_invoice_record_item_checkOutDate2);
				holder.roomNumView2 = (TextView) convertView
						.findViewById(R.id.tv_myelong_invoice_record_item_roomNum2);
				holder.updateInvoiceView = (TextView) convertView
						.findViewById(R.id.tv_myelong_invoice_record_update);
				holder.checkDeliveryInfoView = (TextView) convertView
						.findViewById(R.id.tv_myelong_delivery_info_check);
				holder.invoiceRecordDetailView = (TextView) convertView
						.findViewById(R.id.tv_myelong_invoice_record_detail);
				holder.invoiceRecordDetailLayout1 = (LinearLayout) convertView
						.findViewById(R.id.myelong_invoice_record_lyt1);
				holder.invoiceRecordDetailLayout2 = (LinearLayout) convertView
						.findViewById(R.id.myelong_invoice_record_lyt2);
				holder.bottomDividerLayout = (LinearLayout) convertView
						.findViewById(R.id.myelong_invoice_record_linearLayout10);
				holder.noMoneyHintView = (TextView) convertView
						.findViewById(R.id.tv_myelong_invoice_record_hint_noMoney);
				// Both buttons share the adapter's onClick, which tells them apart by id and finds
				// the record through the position tag set below.
				holder.updateInvoiceView.setOnClickListener(this);
				holder.checkDeliveryInfoView.setOnClickListener(this);
				// Storing the holder in the tag lets recycled rows skip the findViewById lookups.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// recycled rows must point at the record now shown
			holder.updateInvoiceView.setTag(position);
			holder.checkDeliveryInfoView.setTag(position);

			// Only the row at position 0 shows the hint, so it appears once at the top of the
			// list.
			if (position != 0)
				holder.hintView.setVisibility(View.GONE);
			else
				holder.hintView.setVisibility(View.VISIBLE);

			InvoiceRecord invoiceRecord = mInvoiceRecords.get(position);
			holder.deliveryStatusView.setText(invoiceRecord.getDeliveryStatus());
			// The amount is shown behind a currency sign using BigDecimal's string form.
			holder.invoiceMoneyView.setText("￥"
					+ invoiceRecord.getInvoiceMoney());
			holder.invoiceTitleView.setText(invoiceRecord.getInvoiceTitle());
			holder.invoiceTypeView.setText(invoiceRecord.getInvoiceType());
			holder.deliveryNameView.setText(invoiceRecord.getDeliveryName());
			holder.deliveryPhoneView.setText(invoiceRecord.getDeliveryPhone());
			holder.deliveryAddrView.setText(invoiceRecord.getDeliveryAddr());
			// Fills or hides the remark section through the holder bound above.
			isShowInvoiceDetail(invoiceRecord);
			

			if (invoiceRecord.getDeliveryDetailFlag()) {
				holder.checkDeliveryInfoView.setVisibility(View.VISIBLE);
			} else
				holder.checkDeliveryInfoView.setVisibility(View.GONE);

			if (invoiceRecord.getInvoiceModifyFlag())
				holder.updateInvoiceView.setVisibility(View.VISIBLE);
			else
				holder.updateInvoiceView.setVisibility(View.GONE);

			// compareTo is used because BigDecimal.equals also compares scale; with compareTo both
			// 0 and 0.00 count as no money.
			boolean noInvoiceMoney = invoiceRecord.getInvoiceMoney().compareTo(
					BigDecimal.ZERO) == 0;
			if (noInvoiceMoney) {
				holder.noMoneyHintView.setVisibility(View.VISIBLE);
			} else
				holder.noMoneyHintView.setVisibility(View.GONE);

			// The divider is hidden only when the delivery button, the update button and the
			// no-money hint are all hidden; any one of them being shown keeps it visible.
			if (!invoiceRecord.getDeliveryDetailFlag()
					&& !invoiceRecord.getInvoiceModifyFlag() && !noInvoiceMoney)
				holder.bottomDividerLayout.setVisibility(View.GONE);
			else
				holder.bottomDividerLayout.setVisibility(View.VISIBLE);

			return convertView;
		}

		/**
		 * When the record holds remarks, the first remark is always shown, so its list must have
		 * at least one entry; the second layout is filled from index 1 unless the list has exactly
		 * one entry, and any entries past the second are not shown.
		 */
		public void isShowInvoiceDetail(InvoiceRecord invoiceRecord) {
			// to control the visibility of the invoice
			if (invoiceRecord.getIsInvoiceHoldRemark() == true) {
				holder.invoiceRecordDetailView.setVisibility(View.VISIBLE);
				holder.invoiceRecordDetailLayout1.setVisibility(View.VISIBLE);
				List<InvoiceRemark> invoiceRemarkList = invoiceRecord
						.getInvoiceRemark();
				holder.roomNumView1.setText(invoiceRemarkList.get(0).getRoomNum()+"间");
				holder.checkInDateView1.setText(invoiceRemarkList.get(0)
						.getCheckInDate());
				holder.checkOutDateView1.setText(invoiceRemarkList.get(0)
						.getCheckOutDate());
				holder.hotelNameView1.setText(invoiceRemarkList.get(0)
						.getHotelName());
				// A size of exactly 1 hides the second layout; any other size reads index 1.
				if (invoiceRecord.getInvoiceRemark().size() == 1) {
					holder.invoiceRecordDetailLayout2.setVisibility(View.GONE);
				} else {
					holder.invoiceRecordDetailLayout2
							.setVisibility(View.VISIBLE);
					holder.roomNumView2.setText(invoiceRemarkList.get(1)
							.getRoomNum()+"间");
					holder.checkInDateView2.setText(invoiceRemarkList.get(1)
							.getCheckInDate());
					holder.checkOutDateView2.setText(invoiceRemarkList.get(1)
							.getCheckOutDate());
					holder.hotelNameView2.setText(invoiceRemarkList.get(1)
							.getHotelName());
				}

			} else {
				holder.invoiceRecordDetailView.setVisibility(View.GONE);
				holder.invoiceRecordDetailLayout1.setVisibility(View.GONE);
				holder.invoiceRecordDetailLayout2.setVisibility(View.GONE);
			}
		}

		@Override
		public void onClick(View view) {
			// The position tag is rewritten each time getView binds the row, so it names the
			// record currently shown.
			int position = (Integer) view.getTag();
			InvoiceRecord entity = mInvoiceRecords.get(position);
			// switch the buttons
			switch (view.getId()) {
			case R.id.tv_myelong_invoice_record_update:
				// Position and original remarks are saved before launching so onActivityResult can
				// find the row and restore the remarks.
				mUpdateRecordPosition = position;
				mInvoiceRemarks.put(position, entity.getInvoiceRemark());
				MyElongInVoiceFillinActivity.startActivityForResult(
						mActivity, entity, UPDATE_INVOICE_REQUEST_CODE);
				break;
			case R.id.tv_myelong_delivery_info_check:
				Intent intent = new Intent(mActivity,
						HotelOrderExpressFlowActivity.class);
				if (entity.getOrderList() != null
						&& entity.getOrderList().size() > 0) {
					// Only the first order's id is used, parsed to a long for the OrderNo extra;
					// with a null or empty order list no screen is opened.
					long orderNo = Long.parseLong(entity.getOrderList().get(0)
							.getOrderId());
					intent.putExtra("OrderNo", orderNo);
					startActivity(intent);

				}
				break;
			default:
				break;
			}

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must exist before onInitData attaches the adapter and sends the first request; the
		// listeners are attached afterwards.
		onInitView();
		onInitData();
		onInitEvent();
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.myelong_invoice_record);
		setHeader("开票记录");
	}

	private void onInitView() {
		mInvoiceRecordView = (SuperListView) findViewById(R.id.myelong_invoice_record_list);
		mNoRecordsTipsView = (TextView) findViewById(R.id.myelong_invoice_record_no_result_tip);

		mInvoiceRecordView.setFooterStyle(R.string.loadmore_invoice_record,
				false, true);
		mInvoiceRecordView
				.setBottomTip(true, getResources().getString(
						R.string.listlastpagetip));
	}

	private void onInitData() {
		mContext = this;
		mActivity = this;
		mAdapter = new InvoiceRecordAdapter(this, mInvoiceRecords);
		mInvoiceRecordView.setAdapter(mAdapter);
		// The first request sends pageIndex 0 while mPageIndex stays 1, so refreshList treats the
		// response as a first page.
		getInvoiceRecordList(0);
	}

	private void onInitEvent() {
		mInvoiceRecordView
				.setOnRefreshListener(new SuperListView.OnPullDownRefreshListener() {

					@Override
					public void onRefresh() {
						// Resetting before the request makes refreshList clear the list so the
						// response replaces it.
						mPageIndex = 1;
						getInvoiceRecordList(mPageIndex);
					}
				});

		mInvoiceRecordView.setOnLoadMoreListener(new SuperListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Requests the current counter, which refreshList has already advanced past the
				// last page loaded.
				getInvoiceRecordList(mPageIndex);
			}
		});

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		if(requestCode == UPDATE_INVOICE_REQUEST_CODE
				&& resultCode == Activity.RESULT_OK) {
			InvoiceRecord invoiceRecord = (InvoiceRecord) data
					.getSerializableExtra("InvoiceRecord");
			// An empty remark list from the edit screen brings back the remarks saved at launch
			// and marks the record as not holding remarks, so the row hides its detail; otherwise
			// the record is marked as holding them and the detail is shown.
			if(invoiceRecord.getInvoiceRemark().size() == 0) {
				invoiceRecord.setIsInvoiceHoldRemark(false);
				invoiceRecord.setInvoiceRemark(mInvoiceRemarks.get(mUpdateRecordPosition));		
			} else {
				invoiceRecord.setIsInvoiceHoldRemark(true);
			}

			
			// The edited record replaces the one at the remembered position before the list is
			// redrawn.
			mInvoiceRecords.set(mUpdateRecordPosition, invoiceRecord);
			mAdapter.notifyDataSetChanged();
		}
	}
	
	private void getInvoiceRecordList(int pageIndex) {
		try {
			// Public parameters come first, then the paging fields; a JSONException is printed and
			// the request is still sent with mPostParam as it stands.
			mPostParam = JSONInterfaceManager.buildPublicJSONV2();
			mPostParam.put("isGetRequest", true);
			mPostParam.put("pageSize", INVOICE_RECORD_ONETIME);
			mPostParam.put("pageIndex", pageIndex);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestOption req = new RequestOption();
		req.setJsonParam(mPostParam);
		requestHttp(req, HotelAPI.issuedInvoiceList, StringResponse.class,
				true);
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		super.onTaskPost(request, t);
		JSONObject returnData = null;
		if (null != t) {
			try {
				// The response content is parsed as a JSON object; on a parse failure the
				// exception is logged and the response dropped, leaving the list unchanged.
				returnData = (JSONObject) JSONObject
						.parse(((StringResponse) t).getContent());
			} catch (JSONException e) {
				LogWriter.logException("PluginBaseActivity", "", e);
				return;
			}

			// Only responses that pass checkJSONResponse go further; the request's husky value
			// names the API, and only issuedInvoiceList is handled.
			if (checkJSONResponse(returnData)) {
				HotelAPI husky = (HotelAPI) request.getRequestOption()
						.getHusky();
				switch (husky) {
				case issuedInvoiceList:
					refreshList(returnData);
					break;
				default:
					break;
				}
			}
		}
	}

	private void refreshList(JSONObject json) {
		JSONArray hotelInvoiceRecordItemJSONArray = json
				.getJSONArray("invoiceList");
		// The invoiceList array is serialised again and parsed into InvoiceRecord objects; a null
		// result becomes an empty list so the size check below still works.
		List<InvoiceRecord> invoiceRecords = JSON
				.parseObject(
						hotelInvoiceRecordItemJSONArray.toString(),
						new TypeReference<List<InvoiceRecord>>() {
						});
		if (invoiceRecords == null) {
			invoiceRecords = new ArrayList<InvoiceRecord>();
		}
		// A first page stops the refresh indicator and clears the list; a later page stops the
		// load-more indicator instead.
		if (mPageIndex == 1) {
			mInvoiceRecordView.onRefreshComplete();
			mInvoiceRecords.clear();

		} else {
			mInvoiceRecordView.onLoadMoreComplete();
		}

		// Example: a first response of 10 records with isEndPage false clears the list, appends 10
		// and moves mPageIndex from 1 to 2; load-more then requests page 2, appends its records
		// and moves the counter to 3.
		mAdapter.setData(invoiceRecords, mPageIndex != 0);

		// On the last page the counter is not advanced; an empty first page hides the list and
		// shows the no-result text, and anything else keeps the list visible.
		if (json.getBoolean(IS_END_PAGE)) {
			mInvoiceRecordView.setLastPage();
			if (mPageIndex == 1 && invoiceRecords.size() == 0) {
				mInvoiceRecordView.setVisibility(View.GONE);
				showNoResultView(true);
			} else {
				mInvoiceRecordView.setVisibility(View.VISIBLE);
				showNoResultView(false);
				mAdapter.notifyDataSetChanged();
			}
		} else {
			mPageIndex++;
			mInvoiceRecordView.cancelLastPage();
		}

	}

	private void showNoResultView(boolean isNoResult) {
		try {
			// The header's ok button is hidden whatever the result; any exception here is logged
			// instead of thrown.
			findViewById(R.id.common_head_ok).setVisibility(View.GONE);
			mNoRecordsTipsView.setVisibility(isNoResult ? View.VISIBLE
					: View.GONE);
			mNoRecordsTipsView.setText("您没有已开发票订单");
		} catch (Exception e) {
			LogWriter.logException("PluginBaseActivity", "", e);
		}
	}

	/********************** Public Static Methods ***********************/

	public static void startActivityMyelongInvoiceRecordActivity(
			Activity context) {
		// Starts this screen from the given activity with no extras.
		Intent intent = new Intent(context, MyElongInvoiceRecordActivity.class);
		context.startActivity(intent);
	}
}
