/*
 * Shows the cash-account rebate rules page. The layout is inflated in initContentView, and
 * onCreate sets the header title before it reports the creation to the tracking agent.
 */
package com.velralio.hotel.activity;

import android.os.Bundle;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.hotel.base.PluginBaseActivity;

/**
 * 现金账户返现规则
 * 
 */
public class ConponRulesActivity extends PluginBaseActivity {

	private final String TAG = "ConponRulesActivity";

	@Override
	protected void initContentView() {
		setContentView(R.layout.myelong_cash_account);
	}

	public void onCreate______inner(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHeader("返现规则");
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
