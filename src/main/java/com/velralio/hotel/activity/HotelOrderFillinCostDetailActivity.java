/*
 * Shows the price breakdown for an order being filled in. It reads a HotelOrderSubmitParam and a
 * room cost string from the intent and hands both to the cost view in its layout. Closing runs the
 * base back handling and then the slide-down transition.
 */
package com.velralio.hotel.activity;

import android.os.Bundle;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.activity.fillin.HotelFillinCostBaseView;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.HotelOrderSubmitParam;

/**
 * 预定界面明细
 */
@SuppressWarnings("rawtypes")
public class HotelOrderFillinCostDetailActivity extends BaseVolleyActivity<IResponse<?>> {

	private String costData;
	private HotelFillinCostBaseView costBaseView;
	private HotelOrderSubmitParam  submitParam;

	/**
	 * 初始化布局
	 */
	@Override
	protected void initContentView() {
		super.initContentView();
		setContentView(R.layout.hotel_order_fillin_cost_detail);
	}

	/**
	 * 初始化数据
	 */
	public void onCreate______inner(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate, because Android needs the theme set before
		// any views are inflated.
		setTheme(R.style.PoOldCostDetailTheme) ;
		super.onCreate(savedInstanceState);

		// Both extras are passed to setCostViewData unchanged, and each is null if the caller left
		// it out.
		submitParam=(HotelOrderSubmitParam)getIntent().getSerializableExtra("HotelOrderSubmitParam");
		costData=getIntent().getStringExtra("roomCostData");

		costBaseView=(HotelFillinCostBaseView)findViewById(R.id.hotel_order_success_cost_detail_view);
		// The cost view does all the rendering; this activity only forwards the data.
		costBaseView.setCostViewData(submitParam, costData);

	}

	@Override
	public void back() {
		super.back();
		 backSlideDown();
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
