/*
 * Shows two swipeable pages in a view pager, one backed by an invoice-order fragment and one by an
 * invoice-record fragment, under two tappable tab headers. Tab clicks and page swipes both go
 * through changeView, which colours the selected header's text and shows only its underline view.
 * The views found in initContentView and the fragments built in initViewByLocalData must both
 * exist before a click, swipe or returned result uses them. Results from screens opened for
 * request codes 0, 101 and 102 refresh one of the two fragments.
 */
package com.velralio.hotel.activity.myelong;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.adapter.HotelMyElongInvoiceAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.ui.CommonViewPager;
import com.velralio.utils.MVTTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票信息
 *
 */
public class MyElongInvoiceOrderActivity extends BaseVolleyActivity<IResponse<?>> {
	private CommonViewPager viewpager;
	private View invoices_layout, invoices_record_layout;
	private View invoices_label, invoices_record_label;
	private TextView invoices_text, invoices_record_text;
	/**
	 * Index 0 holds the invoices tab's underline and index 1 the record tab's, matching the page
	 * order in the pager.
	 */
	private View[] view_array;
	/**
	 * Tab header texts, indexed the same way as view_array and the pager pages.
	 */
	private TextView[] textView_array;
	private List<PluginBaseNetFragment> fragmentList;
	private HotelMyElongInvoiceAdapter fragmentAdapter;
	private MyElongInvoiceOrderFragment invoiceOrderFragment;
	private MyElongInvoiceRecordFragment invoiceRecordFragment;
	/**
	 * Request code whose RESULT_OK reply refreshes the invoice-order list.
	 */
	private final static int ACTIVITY_INVOICEFILLIN = 0;
	private static final int REQUEST_INVOICE_UPDATE = 101;
	private static final int REQUEST_INVOICE_DETAILS = 102;

	@Override
	protected void initLocalData(Bundle savedInstanceState) {
		super.initLocalData(savedInstanceState);
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.new_activity_myelong_invoice);
		setHeader("我的发票");
		viewpager = (CommonViewPager) findViewById(R.id.myelong_invoice_viewpager);

		invoices_layout = findViewById(R.id.myelong_invoices_layout);
		invoices_layout.setOnClickListener(this);
		invoices_text = (TextView) findViewById(R.id.myelong_invoices_text);
		invoices_label = findViewById(R.id.myelong_invoices_label);

		invoices_record_layout = findViewById(R.id.myelong_invoices_record_layout);
		invoices_record_layout.setOnClickListener(this);
		invoices_record_text = (TextView) findViewById(R.id.myelong_invoices_record_text);
		invoices_record_label = findViewById(R.id.myelong_invoices_record_label);

		textView_array = new TextView[] { invoices_text, invoices_record_text };
		view_array = new View[] { invoices_label, invoices_record_label };
	}

	@Override
	protected void initViewByLocalData() {
		super.initViewByLocalData();
		fragmentList = new ArrayList<PluginBaseNetFragment>();
		invoiceOrderFragment = new MyElongInvoiceOrderFragment();
		invoiceRecordFragment = new MyElongInvoiceRecordFragment();
		fragmentList.add(invoiceOrderFragment);
		fragmentList.add(invoiceRecordFragment);
		// The adapter gets fragmentList in insertion order, so page 0 is the order fragment and
		// page 1 the record fragment, which is the order that changeView and the click handler
		// assume.
		fragmentAdapter = new HotelMyElongInvoiceAdapter(getFragmentManager(), fragmentList);
		viewpager.setAdapter(fragmentAdapter);
		viewpager.setOnPageChangeListener(new ViewPagerChangeListener());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.myelong_invoices_layout:
			// Moves the pager and restyles the headers in the same step, so the tab highlight
			// follows the tapped tab at once.
			viewpager.setCurrentItem(0);
			changeView(0);
			break;
		case R.id.myelong_invoices_record_layout:
			viewpager.setCurrentItem(1);
			changeView(1);
			MVTTools.recordClickEvent("userInvoicePage", "billingrecords");
			break;
		}
	}

	public void changeView(int position) {
		// Math.abs(position - 1) gives the other tab's index only for positions 0 and 1: position
		// 0 gives 1 and position 1 gives 0. Any other position would index outside the two-element
		// arrays.
		textView_array[position].setTextColor(Color.parseColor("#4499ff"));
		view_array[position].setVisibility(View.VISIBLE);
		textView_array[Math.abs(position - 1)].setTextColor(Color.parseColor("#333333"));
		view_array[Math.abs(position - 1)].setVisibility(View.GONE);
		if (position == 1) {
			MVTTools.recordClickEvent("userInvoicePage", "billingrecords");
		}
	}

	class ViewPagerChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int position) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Keeps the header highlight in step with pages changed by swiping rather than by
			// tapping a tab.
			changeView(position);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code decides which fragment reloads: 101 with RESULT_OK asks the user first,
		// 102 reloads the record list whatever the result code, and 0 with RESULT_OK reloads the
		// order list.
		super.onActivityResult(requestCode, resultCode, data);
		// 请求修改发票的回调
		if (requestCode == REQUEST_INVOICE_UPDATE) {
			// 如果返回成功就代表要刷新，弹出弹框
			if (resultCode == RESULT_OK && invoiceRecordFragment != null) {
				// A confirm dialog is shown before reloading. Only the positive button calls
				// refreshData on the record fragment, and the negative or any other button closes
				// the dialog without reloading.
				DialogUtils.showConfirmDialog(this, "", R.string.invoice_refresh_info, R.string.invoice_confirm, 0,
						false, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
								case DialogInterface.BUTTON_POSITIVE:
									invoiceRecordFragment.refreshData();
									break;
								case DialogInterface.BUTTON_NEGATIVE:
									break;
								default:
									break;
								}
							}
						});
			}
		} else if (requestCode == REQUEST_INVOICE_DETAILS) {
			// 如果是返回详情，直接刷新数据即可
			invoiceRecordFragment.refreshData();
		} else if (requestCode == ACTIVITY_INVOICEFILLIN && resultCode == RESULT_OK) {
			// 填写后成功后返回的发票列表刷新按钮
			invoiceOrderFragment.refreshData();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Logs a page-show event on every resume, so returning from another screen counts as a new
		// show.
		MVTTools.recordShowEvent("userInvoicePage");
	}
}
