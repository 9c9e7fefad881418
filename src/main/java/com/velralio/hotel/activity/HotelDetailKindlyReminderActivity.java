/*
 * Lists the hotel's policies from the HotelDetailsResponse passed as the "hotelDetailsInfo" extra,
 * under a fixed header. onCreate delegates to onCreate______inner, which runs the base onCreate,
 * reads the extra and binds the policies to a ListView through HotelDetailKindlyReminderAdapter
 * with one row layout per policy. The creation is then reported to the tracking agent.
 */
package com.velralio.hotel.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.adapter.HotelDetailKindlyReminderAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelPolicy;

import java.util.List;

/**
 * 温馨提示
 * 
 * 
 */
public class HotelDetailKindlyReminderActivity extends BaseVolleyActivity<IResponse<?>> {

	private HotelDetailsResponse hotelDetailsResponse;
	private List<HotelPolicy> policyList;
	private ListView hotel_detail_kindly_reminder_list;
	private HotelDetailKindlyReminderAdapter hotelDetailKindlyReminderAdapter;

	@Override
	protected void initContentView() {
		setContentView(R.layout.hotel_detail_kindly_reminder);
	}

	public void onCreate______inner(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeader("温馨提示");
		// A HotelDetailsResponse extra is required here, since its policies are read on the next
		// line.
		hotelDetailsResponse = (HotelDetailsResponse) getIntent().getSerializableExtra("hotelDetailsInfo");
		policyList = hotelDetailsResponse.getHotelPolicies();

		hotel_detail_kindly_reminder_list = (ListView) findViewById(R.id.hotel_detail_kindly_reminder_list);
		// The adapter receives the list exactly as getHotelPolicies returns it, with the item
		// layout used for every row.
		hotelDetailKindlyReminderAdapter = new HotelDetailKindlyReminderAdapter(	HotelDetailKindlyReminderActivity.this,
																				R.layout.hotel_detail_kindly_reminder_item,
																				policyList);
		hotel_detail_kindly_reminder_list.setAdapter(hotelDetailKindlyReminderAdapter);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		// The base onCreate and the list binding finish inside onCreate______inner before the
		// tracking agent hears of the creation.
		onCreate______inner(bundle);
		OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
	}

	@Override
	protected void onResume() {
		super.onResume();
		OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
	}

}
