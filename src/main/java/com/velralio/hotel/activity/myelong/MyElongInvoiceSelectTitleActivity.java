/*
 * Shows the logged-in user's invoice titles fetched from the server, marks the one matching the
 * incoming "SelectStr" extra, and returns the list with a chosen position to the caller. onCreate
 * and onRestart both call requestInvoiceTitle, whose reply comes back through onTaskPost and is
 * routed to processInvoiceTitle. That method fills titles and selectedID, which the adapter
 * displays. A row tap or back() then serializes titles and a position into the result intent. The
 * header button opens a title-management screen, and coming back from it triggers onRestart, so
 * the list is fetched again.
 */
package com.velralio.hotel.activity.myelong;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.ActivityConfig;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.MyElongInvoiceSelectTitleAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.MyElongInvoiceTitleEntity;
import com.velralio.hotel.entity.MyElongInvoicetitleResponse;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.myelong.usermanager.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店发票抬头
 */

public class MyElongInvoiceSelectTitleActivity extends
		BaseVolleyActivity<IResponse<?>> implements AdapterView.OnItemClickListener {
	/**
	 * Request code used when starting the management screen from the header button.
	 */
	private static final int ACTIVITY_INVOICETITLE = 0;
	private static final int LABEL_INVOICETITLE = 1;
	public static final int ACTIVITY_ADDINVOICETITLE = 4;
	private ListView listView;
	private TextView common_head_ok;
	private MyElongInvoiceSelectTitleAdapter adapter;
	private String SelectedStr;
	/**
	 * Id of the title matched against SelectedStr; it outlives refetches, so back() can tell
	 * whether that title still exists.
	 */
	private String selectedID;

	private List<MyElongInvoiceTitleEntity> titles;
    private static final int ADD_INVOICE_TITLE_TYPE = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeader("选择发票抬头");
		initView();
		requestInvoiceTitle();
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
		// Refetches after returning from another screen, such as the management screen, so edits
		// or deletions made there show up here.
		requestInvoiceTitle();
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.myelong_invoice_select_title);
	}

	@Override
	protected void initLocalData(Bundle savedInstanceState) {
		super.initLocalData(savedInstanceState);
		SelectedStr = getIntent().getStringExtra("SelectStr");

	}

	@Override
	protected void initViewByLocalData() {
		super.initViewByLocalData();
	}

	private void initView() {
		common_head_ok = (TextView) findViewById(R.id.common_head_ok);
		common_head_ok.setText("管理");
		common_head_ok.setVisibility(View.VISIBLE);
		common_head_ok.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.myelong_invoice_selecttitle_list);
		listView.setOnItemClickListener(this);

		adapter = new MyElongInvoiceSelectTitleAdapter(this);
		listView.setAdapter(adapter);
	}

	/**
	 * Does nothing when the card number is 0, leaving the list as it was; otherwise posts CardNo
	 * with the public parameters to getInvoiceTitles.
	 */
	private void requestInvoiceTitle() {
		JSONObject params = JSONInterfaceManager.buildPublicJSONGet();
		if (User.getInstance().getCardNo() == 0) {
			// 说明没有登录，不用进入此流程
			return;
		}
		params.put("CardNo", User.getInstance().getCardNo());
		RequestOption req = new RequestOption();
		req.setJsonParam(params);
		requestHttp(req,HotelAPI.getInvoiceTitles, com.velralio.framework.netmid.response.StringResponse.class, true);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.common_head_ok: //管理
			Intent labelIntent = null;
			try {
				labelIntent = Mantis.getPluginIntent(this, ActivityConfig.MyElongInvoiceTitleListActivity.getPackageName(), ActivityConfig.MyElongInvoiceTitleListActivity.getAction());
				startActivityForResult(labelIntent, ACTIVITY_INVOICETITLE);
			} catch (PackageManager.NameNotFoundException e) {
				LogWriter.logException("PluginBaseActivity", "", e);
			}
			break;
		}
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		super.onTaskPost(request, t);
		if (t == null) {
			return;
		}
		JSONObject resJson;
		try {
			// Requests are made with StringResponse, so the body is read as text and parsed into a
			// JSON object; parse failures are logged and dropped.
			String content = ((StringResponse) (Object) t).getContent();
			resJson = (JSONObject) JSONObject.parse(content);
		} catch (JSONException e) {
			LogWriter.logException("PluginBaseActivity", "", e);
			return;
		}

		if (checkJSONResponse(resJson)) {
			// The request's husky tag names the API that was called; only getInvoiceTitles is
			// handled here.
			switch ((HotelAPI) request.getRequestOption().getHusky()) {
			case getInvoiceTitles:
				processInvoiceTitle(resJson);
				break;
			}
		}
	}

	private void processInvoiceTitle(JSONObject result) {
		if (result != null) {
			MyElongInvoicetitleResponse titleResponse = null;
			try {
				// If mapping fails, the exception is logged and titleResponse stays null, so the
				// list and adapter keep their previous state.
				titleResponse = JSONObject.toJavaObject(result,
						MyElongInvoicetitleResponse.class);
			} catch (Exception e) {
				Log.w("e", e);
			}
			if (titleResponse != null) {
				if (titleResponse.invoiceTitles != null&& titleResponse.invoiceTitles.size() > 0) {
					titles = titleResponse.invoiceTitles;
					if (!HotelUtils.isEmptyString(SelectedStr)) {
						// Stops at the first title whose value equals SelectedStr and records its
						// id; titles met earlier whose id equals a selectedID from an earlier
						// fetch are also checked.
						for (MyElongInvoiceTitleEntity title : titles) {
							if (title.getValue().equals(SelectedStr)) {
								title.setChecked(true);
								selectedID=title.getId();
								break;
							}else if (title.getId().equals(selectedID)) {
								title.setChecked(true);
							}
						}
					} 
					adapter.setData(titles);
					adapter.notifyDataSetChanged();
				} else {
					//没有发票抬头数据
					titles=null;
					adapter.setData(new ArrayList<>());
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adaper, View v, int position, long id) {
		// position is the tapped row's index, which is also its index in titles because the
		// adapter was given that same list; titleSelectedHadDel is not set on this path.
		Intent intent = new Intent();
		intent.putExtra("invoiceTitles", JSON.toJSONString(titles));
		intent.putExtra("position", position);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void back() {
		// Example: with three titles and selectedID equal to the id at index 2, the result is
		// position 2 with titleSelectedHadDel false. If no id matches, including when selectedID
		// was never set, the result is position -1 with true.
		if (titles != null && titles.size() > 0) {
			for (int i = 0; i < titles.size(); i++) {
				MyElongInvoiceTitleEntity title = titles.get(i);
				if (title.getId().equals(selectedID)) { //原来选择的没有被删除
					setTitleResult(i,false);
					MyElongInvoiceSelectTitleActivity.super.back();
					return;
				}
			}

			// 原先选择的被删除了
			setTitleResult(-1,true);
			MyElongInvoiceSelectTitleActivity.super.back();
		}else { //没有发票抬头数据
			Intent intent = new Intent();
			intent.putExtra("invoiceTitles", JSON.toJSONString(new ArrayList<>()));
			intent.putExtra("position", -1);
			intent.putExtra("titleSelectedHadDel", true);
			setResult(RESULT_OK,intent);
			MyElongInvoiceSelectTitleActivity.super.back();
		}
	}

	/**
	 * Builds the result intent that back() returns, with the full serialized list, the chosen
	 * index (or -1) and whether the earlier selection was removed.
	 */
	private void setTitleResult(int posistion,boolean titleSelectedHadDel) {
		Intent intent = new Intent();
		intent.putExtra("invoiceTitles", JSON.toJSONString(titles));
		intent.putExtra("position", posistion);
		intent.putExtra("titleSelectedHadDel", titleSelectedHadDel);
		setResult(RESULT_OK, intent);
	}

}
