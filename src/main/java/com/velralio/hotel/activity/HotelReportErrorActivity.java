/*
 * Lets the user send corrected name, address and phone details for the hotel whose id arrives in
 * the "HotelId" extra, with optional contact name and phone. initContentView fills the fields from
 * intent extras and saves whitespace-free copies of the originals; onCreate then reads the id and
 * attaches the submit handler to the header's finish button. The handler requires the three hotel
 * fields, refuses a submission whose three fields match the originals once whitespace is removed,
 * and otherwise posts the request tagged JSONTASK_REPORTERROR. onTaskPost parses the string
 * response and, for that tag, shows a toast and closes the screen unless IsError is true.
 */
package com.velralio.hotel.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.ui.CustomRelativeLayout;
import com.velralio.hotel.utils.HotelUtils;

public class HotelReportErrorActivity extends BaseVolleyActivity<IResponse<?>>
{

	private CustomRelativeLayout mReporterror_hotelname_et, mReporterror_hoteladdress_et, mReporterror_hoteltel_et, mReporterror_tel_et,
			mReporterror_name_et;

	private TextView mCommon_head_finish;

	/**
	 * Tag attached to the request and matched again in onTaskPost to route the response.
	 */
	private static final int JSONTASK_REPORTERROR = 9476;

	/**
	 * Whitespace-free originals used for the no-change check; they stay empty when an extra is
	 * missing.
	 */
	private String mOldHotelName = "", mOldHotelAddress = "", mOldHotelTel = "", mHotelid = "";

	public void onCreate______inner(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mHotelid = this.getIntent().getStringExtra("HotelId");
		addListener();
	}

	@Override
	protected void initContentView() {
        setContentView(R.layout.hotel_reporterror);
        setHeader(R.string.reporthoteldetailerror);
        // One shared filter array caps every field at 200 characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(200)};
        mReporterror_hotelname_et = (CustomRelativeLayout) findViewById(R.id.reporterror_hotelname_et);
        mReporterror_hotelname_et.setHint("必填");
        if (this.getIntent().getStringExtra("hotelname") != null) {
            mReporterror_hotelname_et.setText(this.getIntent().getStringExtra("hotelname"));
            // "\\s*" removes all whitespace, so "Grand  Hotel " is stored as "GrandHotel".
            mOldHotelName = this.getIntent().getStringExtra("hotelname").replaceAll("\\s*", "");
        }
        mReporterror_hotelname_et.getEditText().setFilters(filters);
        mReporterror_hoteladdress_et = (CustomRelativeLayout) findViewById(R.id.reporterror_address_et);
        mReporterror_hoteladdress_et.setHint("必填");
        if (this.getIntent().getStringExtra("hoteladdress") != null) {
            mReporterror_hoteladdress_et.setText(this.getIntent().getStringExtra("hoteladdress"));
            mOldHotelAddress = this.getIntent().getStringExtra("hoteladdress").replaceAll("\\s*", "");
        }
        mReporterror_hoteladdress_et.getEditText().setFilters(filters);
        mReporterror_hoteltel_et = (CustomRelativeLayout) findViewById(R.id.reporterror_hoteltel_et);
        mReporterror_hoteltel_et.setHint("必填");
        if (this.getIntent().getStringExtra("hotelphone") != null) {
            mReporterror_hoteltel_et.setText(this.getIntent().getStringExtra("hotelphone"));

            mOldHotelTel = this.getIntent().getStringExtra("hotelphone").replaceAll("\\s*", "");
        }
        // Phone input type brings up the numeric phone keyboard for this field.
        mReporterror_hoteltel_et.getEditText().setInputType(EditorInfo.TYPE_CLASS_PHONE);
        mReporterror_hoteltel_et.getEditText().setFilters(filters);
        mReporterror_name_et = (CustomRelativeLayout) findViewById(R.id.reporterror_name_et);
        mReporterror_name_et.setHint("选填");
        mReporterror_name_et.getEditText().setFilters(filters);
        mReporterror_tel_et = (CustomRelativeLayout) findViewById(R.id.reporterror_tel_et);
        mReporterror_tel_et.setHint("选填");
        mReporterror_tel_et.getEditText().setInputType(EditorInfo.TYPE_CLASS_PHONE);
        mReporterror_tel_et.getEditText().setFilters(filters);
        mCommon_head_finish = (TextView) findViewById(R.id.common_head_finish);
        mCommon_head_finish.setVisibility(View.VISIBLE);
    }

	/**
	 * Must run after initContentView, since it attaches to mCommon_head_finish, which that method
	 * assigns.
	 */
	private void addListener()
	{
		View.OnClickListener listener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String hotelname = mReporterror_hotelname_et.getEditText().getText().toString().trim();
				String hoteladdress = mReporterror_hoteladdress_et.getEditText().getText().toString().trim();
				String hoteltel = mReporterror_hoteltel_et.getEditText().getText().toString().trim();
				String tel = mReporterror_tel_et.getEditText().getText().toString().trim();
				String name = mReporterror_name_et.getEditText().getText().toString().trim();
				// Only name, address and hotel phone are required; the contact name and phone may
				// be empty.
				if (HotelUtils.isEmptyString(hotelname) || HotelUtils.isEmptyString(hoteladdress) || HotelUtils.isEmptyString(hoteltel))
				{
					DialogUtils.showToast(HotelReportErrorActivity.this,
							HotelReportErrorActivity.this.getString(R.string.hotel_report_error_empty_tip), true);
				}
				else
				{
					// Comparison ignores all whitespace, so editing "Hotel A" to "HotelA" still
					// counts as unchanged and no request is sent.
					if (hotelname.replaceAll("\\s*", "").equals(mOldHotelName) && hoteladdress.replaceAll("\\s*", "").equals(mOldHotelAddress)
							&& hoteltel.replaceAll("\\s*", "").equals(mOldHotelTel))
						DialogUtils.showToast(HotelReportErrorActivity.this,
								HotelReportErrorActivity.this.getString(R.string.hotel_report_error_nochange_tip), true);
					else
					{
						// The trimmed values are sent, not the whitespace-stripped ones used for
						// comparison.
						refreshRequest(hotelname, hoteladdress, hoteltel, tel, name, mHotelid);
					}
				}
			}
		};
		mCommon_head_finish.setOnClickListener(new OnClickListenerAgent(listener, "com.velralio.android.hotel"));
	}

	/****
	 * 提交数据
	 */
	private void refreshRequest(String CorrectHotelName, String CorrectHotelAddress, String CorrectHotelPhone, String MobileNo,
			String UserName, String hotelID)
	{
		// Starts from the shared public parameters and adds the correction fields to them.
		JSONObject params = JSONInterfaceManager.buildPublicJSONV2();
		try
		{
			params.put("isPutRequest", true);
			params.put("CorrectHotelName", CorrectHotelName);
			params.put("CorrectHotelAddress", CorrectHotelAddress);
			params.put("CorrectHotelPhone", CorrectHotelPhone);
			params.put("MobileNo", MobileNo);
			params.put("UserName", UserName);
			params.put("HotelId", hotelID);
		}
		catch (JSONException e1)
		{
			LogWriter.sendCrashLogToServer(e1, 0);
		}
		RequestOption req=new RequestOption();
		req.setJsonParam(params);
		req.setTag(JSONTASK_REPORTERROR);
		requestHttp(req, HotelAPI.updateHotelInfo, StringResponse.class, true);

	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		// Base handling runs first; the rest only acts on a non-null response.
		super.onTaskPost(request,t);
		if(t!=null){
			JSONObject result = null;
			try {
				// Content that fastjson cannot parse is logged and the response is dropped.
				result = (JSONObject) com.alibaba.fastjson.JSONObject.parse(((StringResponse)t).getContent());
			} catch (com.alibaba.fastjson.JSONException e) {
                LogWriter.logException("PluginBaseActivity", "", e);
                return;
            }
			Object tag = request.getRequestOption().getTag();
			// Tag routing only runs for responses that checkJSONResponse accepts.
			if (checkJSONResponse(result))
			{
				if (tag instanceof Integer)
				{
					switch ((Integer)tag)
					{
					case JSONTASK_REPORTERROR:
						// When IsError is true the screen stays open; otherwise it finishes after
						// the toast.
						if (result.getBoolean("IsError"))
						{
							Toast.makeText(this, R.string.hotel_reporterror_success, Toast.LENGTH_SHORT).show();
						}
						else
						{
							Toast.makeText(this, R.string.hotel_reporterror_success, Toast.LENGTH_SHORT).show();
							this.finish();
						}
						break;
					}
				}
			}
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Field setup and listener wiring finish before the create agent is notified.
		onCreate______inner(savedInstanceState);
		OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
	}

	@Override
	protected void onResume() {
		super.onResume();
		OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
	}
}
