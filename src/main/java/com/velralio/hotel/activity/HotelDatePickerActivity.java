/*
 * Check-in and check-out calendar page. On create it checks whether the saved statutory holiday
 * data is missing or older than 72 hours. If so, it requests fresh data and builds the calendar
 * only when the request succeeds, fails, is cancelled or times out; otherwise it builds the
 * calendar at once. The chosen dates go back to the caller in the same format they came in: a
 * Serializable object, or a Gson JSON string when extra_indexfrom is true. The page then closes
 * one second later through _handle.
 */
package com.velralio.hotel.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelDatePickerNewAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.GetStatutoryHoliday;
import com.velralio.hotel.entity.HotelDatepickerParam;
import com.velralio.hotel.entity.ReqHoliday;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.hotel.utils.DateTimeUtils;
import com.google.gson.Gson;

import java.util.Calendar;

/**
 * 日历选择
 * 
 * 
 */
public class HotelDatePickerActivity extends BaseVolleyActivity<IResponse<?>> {

	private ListView listView;
	private Calendar startDate;
	/**
	 * Preferences file holding holidayDesSaveTime, the epoch milliseconds of the last valid
	 * holiday save.
	 */
	private final String SP_FILENAME = "homepage";
	private SharedPreferences preferences;

	@Override
	protected void initContentView() {
		setContentView(R.layout.hotel_date_picker_new);
		// getHolidayDes reads preferences, so this field must be set before that call.
		preferences = getSharedPreferences(SP_FILENAME, MODE_PRIVATE);
	}

	public void onCreate______inner(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeader("选择入住离店日期");
		getHolidayDes();
	}

	private void initViewByData() {
		HotelDatepickerParam param = null;
		try {
			// When extra_indexfrom is true, the parameter arrives as a JSON string parsed with
			// Gson; otherwise it is a Serializable extra. A failed cast or parse logs the error
			// and closes the page.
			if (getIntent().getBooleanExtra("extra_indexfrom", false)) {
				String extra_obj = getIntent().getStringExtra("HotelDatepickerParam");
				if (!TextUtils.isEmpty(extra_obj)) {
					Gson gson = new Gson();
					param = gson.fromJson(extra_obj, HotelDatepickerParam.class);
				}
			} else
				param = (HotelDatepickerParam) getIntent().getSerializableExtra("HotelDatepickerParam");
		} catch (Exception e) {
			LogWriter.logException("WHB", 0, e);
			back();
			return;
		}

		listView = (ListView) findViewById(R.id.listView);
		// 凌晨6点前仍按前一天开始
		if (isMorningTime())
			startDate = DateTimeUtils.getCurrentDateTimeForMorning();
		else
			startDate = DateTimeUtils.getCurrentDateTime();
		// Each date pair the user completes is written back into the launching intent and set as
		// the result before the delayed close.
		HotelDatePickerNewAdapter = new HotelDatePickerNewAdapter(this, startDate) {

			@Override
			public void onChoose(Calendar in, Calendar out) {
				HotelDatepickerParam param = new HotelDatepickerParam();
				param.checkInDate = in;
				param.checkOutDate = out;
				if (!getIntent().getBooleanExtra("extra_indexfrom", false))
					HotelDatePickerActivity.this.setResult(RESULT_OK, getIntent().putExtra("HotelDatepickerParam",
							param));
				else
					HotelDatePickerActivity.this.setResult(RESULT_OK,
							getIntent().putExtra("HotelDatepickerParam", new Gson().toJson(param)));
				// The close is delayed by sleeping 1000 ms on a worker thread. Message 0 is then
				// posted to _handle, so finish runs on the handler's thread rather than the
				// worker.
				new Thread() {
					public void run() {
						try {
							Thread.sleep(1000);
							Message msg = new Message();
							msg.what = 0;
							_handle.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
							LogWriter.logException("PluginBaseActivity", "", e);
						}
					}
				}.start();
			}
		};
		// Preselects the incoming dates only when both are present; otherwise the adapter starts
		// without a range.
		if (param != null && param.checkInDate != null && param.checkOutDate != null)
			HotelDatePickerNewAdapter.setData(param.checkInDate, param.checkOutDate);
		listView.setAdapter(HotelDatePickerNewAdapter);
		listView.setSelection(HotelDatePickerNewAdapter.getInitIndex());
	}

	private boolean isMorningTime() {
		return CalendarUtils.getCalendarInstance().get(Calendar.HOUR_OF_DAY) < 6;
	}

	private void getHolidayDes() {
		// A saved time of 0 means the data was never saved. 60 * 60 * 1000L * 72 is 259,200,000
		// ms, so data saved 73 hours ago is fetched again while data saved 71 hours ago is reused.
		if (preferences.getLong("holidayDesSaveTime", 0) == 0
				|| System.currentTimeMillis() - preferences.getLong("holidayDesSaveTime", 0) > 60 * 60 * 1000L * 72) {
			ReqHoliday param = new ReqHoliday();
			this.requestHttp(param, HotelAPI.GetStatutoryHoliday, StringResponse.class);
		} else {
			initViewByData();
		}
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> response) {
		super.onTaskPost(request, response);

		// A null response or unparsable content still builds the calendar, without fresh holiday data.
		if (response == null) {
			initViewByData();
			return;
		}
		JSONObject jsonObject;

		try {
			jsonObject = (JSONObject) JSONObject.parse(((StringResponse) response).getContent());
		} catch (JSONException e) {
			LogWriter.logException("PluginBaseActivity", "", e);
			initViewByData();
			return;
		}
		// Each outcome ends in initViewByData, except a checked response for an API other than
		// GetStatutoryHoliday, which builds nothing.
		if (checkJSONResponse(jsonObject)) {
			HotelAPI mHusky = (HotelAPI) request.getRequestOption().getHusky();
			switch (mHusky) {
			case GetStatutoryHoliday:
				handleHoliday(jsonObject);
				initViewByData();
				break;
			default:
				break;
			}
		} else {
			initViewByData();
		}
	}

	private void handleHoliday(JSONObject jsonObject) {
		boolean isDataRight = true;
		GetStatutoryHoliday response = JSON.parseObject(jsonObject.toString(), GetStatutoryHoliday.class);
		// An error response keeps the old cache file and timestamp.
		if (response.IsError)
			return;
		if (response.statutoryHoliday != null && response.statutoryHoliday.size() > 0) {
			for (GetStatutoryHoliday.StatutoryHoliday item : response.statutoryHoliday) {
				// One item with a status other than 1 or 2, or with a blank description or date,
				// rejects the whole list. Nothing is then saved, and the next visit requests the
				// data again.
				if ((item.status != 1 && item.status != 2) || TextUtils.isEmpty(item.statusDes)
						|| TextUtils.isEmpty(item.holidayWorkdayDate))
					isDataRight = false;
			}
			if (isDataRight) {
				Utils.saveStringData("/data/data/com.dp.android.elong/cache/datepickerholidaydes",
						JSONArray.toJSONString(response.statutoryHoliday));
				// The timestamp is updated only after the file write, and only for a non-empty
				// valid list, which restarts the 72-hour window.
				preferences.edit().putLong("holidayDesSaveTime", System.currentTimeMillis()).commit();
			}
		}
	}

	@Override
	public void onTaskError(ElongRequest request, NetFrameworkError netFrameworkError) {
		// A network failure, cancel or timeout still builds the calendar, just without fresh
		// holiday data.
		super.onTaskError(request, netFrameworkError);
		initViewByData();
	}

	@Override
	public void onTaskCancel(ElongRequest request) {
		super.onTaskCancel(request);
		initViewByData();
	}

	@Override
	public void onTaskTimeoutMessage(ElongRequest request) {
		super.onTaskTimeoutMessage(request);
		initViewByData();
	}

	private HotelDatePickerNewAdapter HotelDatePickerNewAdapter;

	/**
	 * Created during field initialization, so this Handler is bound to the creating thread's
	 * looper. Message 0 finishes the page with a slide-down exit.
	 */
	private Handler _handle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				finish();
				overridePendingTransition(0, R.anim.slide_down_out);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void back() {
		// Pages opened with extra_indexfrom close with the same slide-down animation used after a
		// selection.
		if (getIntent().getBooleanExtra("extra_indexfrom", false)) {
			finish();
			overridePendingTransition(0, R.anim.slide_down_out);
		} else
			super.back();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		// onCreate______inner calls super.onCreate and starts the holiday check before the agent
		// is notified.
		onCreate______inner(bundle);
		OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
	}

	@Override
	protected void onResume() {
		super.onResume();
		OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
	}

}
