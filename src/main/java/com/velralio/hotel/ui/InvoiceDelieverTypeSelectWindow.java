/*
 * Shows a full-screen, transparent popup listing invoice delivery types in a MaxHeightListView.
 * The constructor inflates the view and creates the adapter once, before any data is given.
 * setData then pushes the list and the selected index into the adapter, and setOnSelectListener
 * passes selection callbacks straight to it. Tapping the container dismisses the popup only after
 * the caller has run initEvent.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.adapter.InvoiceDelieverTypeSelectAdapter;
import com.velralio.hotel.entity.DelieverTypeInfo;

import java.util.List;

public class InvoiceDelieverTypeSelectWindow extends PopupWindow {

	private Context mContext;
	private View parentContainer;
	private MaxHeightListView selectListView;
	private InvoiceDelieverTypeSelectAdapter adapter;

	private List<DelieverTypeInfo> delieverTypeInfos;

	private InvoiceDelieverTypeSelectAdapter.OnSelectListener listener;
	
	/**
	 * FILL_PARENT is the deprecated name for MATCH_PARENT, and the annotation silences that
	 * warning.
	 */
	@SuppressWarnings("deprecation")
	public InvoiceDelieverTypeSelectWindow(Context context) {
		super(context);
		mContext = context;
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		initView();
		initData();
	}
	
	/**
	 * The adapter already exists by this point because the constructor runs initData.
	 */
	public void setOnSelectListener(InvoiceDelieverTypeSelectAdapter.OnSelectListener listener) {
		this.listener = listener;
		adapter.setOnSelectListener(listener);
	}
	
	public void setData(List<DelieverTypeInfo> dataList, int selectedPosition) {
		this.delieverTypeInfos = dataList;
		// The adapter is given the new list and the selected index in that order.
		if (adapter != null) {
			adapter.setData(delieverTypeInfos);
			adapter.setSelectedIndex(selectedPosition);
		}
	}

	private void initView() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_invoice_deliever_type_select_popupwindow, null);
		selectListView = (MaxHeightListView) view
			.findViewById(R.id.lv_deliever_type_select);
		parentContainer = view.findViewById(R.id.ll_container);
		setContentView(view);
		view.setFocusable(true);
		setOutsideTouchable(true);
		// A colour value of 0 is fully transparent, so nothing behind the list is dimmed.
		setBackgroundDrawable(new ColorDrawable(0));
	}
	
	private void initData() {
		// The guard creates the adapter and attaches it to the list only once; at that time
		// delieverTypeInfos has not been set yet.
		if (adapter == null) {
			adapter = new InvoiceDelieverTypeSelectAdapter(mContext);
			adapter.setData(delieverTypeInfos);
			selectListView.setAdapter(adapter);
		}
	}

	/**
	 * The constructor does not call this, so the container dismisses the popup only after a caller
	 * invokes initEvent.
	 */
	public void initEvent() {
		parentContainer.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		}, "com.velralio.android.hotel"));
	}
}
