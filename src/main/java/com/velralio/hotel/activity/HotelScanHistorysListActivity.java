/*
 * Shows a paged list of recently viewed hotels whose ids are kept as one comma-joined string under
 * "HistoryHotelIds" in the "ScanHistory" preferences. onCreate loads those entries into
 * hotelIdList and requests details for up to 10 ids. onTaskPost appends each returned page to
 * hotelHistorys and advances reqPosition, and scrolling to the last row asks for the next page.
 * The header button toggles between NORMAL and DELETE; in DELETE, checked rows are removed from
 * the list and from the stored ids, and the select_all button clears everything after a
 * confirmation. isLoading stops scrolling from starting another page request while one is pending.
 */
package com.velralio.hotel.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelScanHistorysAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelScanHistory;
import com.velralio.hotel.entity.HotelScanHistoryResp;
import com.velralio.hotel.request.HotelScanHistorysReq;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.myelong.usermanager.User;
import java.util.Arrays;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class HotelScanHistorysListActivity extends
		BaseVolleyActivity<IResponse<?>> implements AbsListView.OnScrollListener {

	// 页面状态[NONE:无浏览历史;NORMAL:正常列表;DELETE:删除状态]
	public enum PageState {
		NONE, NORMAL, DELETE
	}

	/**
	 * Stays NONE until a non-empty page arrives and onTaskPost switches it to NORMAL.
	 */
	private PageState state = PageState.NONE;
	private HotelScanHistorysReq request;
	private HotelScanHistoryResp resp;
	/**
	 * Null until the first non-empty page arrives, which is why most readers check it for null
	 * first; the adapter is also created with this null list.
	 */
	private ArrayList<HotelScanHistory> hotelHistorys;
	// toString joins the entries with commas for storage in the preferences
	private ArrayList<String> hotelIdList = new ArrayList<String>() {

		private static final long serialVersionUID = 1L;

		@Override
		public String toString() {
			// Example: entries "12/a" and "34" give "12/a,34", and an empty list gives "", which
			// initData skips when reading back.
			Iterator<String> it = iterator();
			if (it.hasNext()) {
				StringBuilder b = new StringBuilder();
				for (;;) {
					b.append(it.next());
					if (!it.hasNext())
						return b.toString();
					b.append(',');
				}
			}
			return "";
		}
	};
	private ListView historyListView;
	private LinearLayout loadMore;
	private RelativeLayout deleteBar;
	private LinearLayout selectButton;
	private TextView deleteButton;
	private TextView defaultPage;
	private HotelScanHistorysAdapter adapter;
	/**
	 * Number of ids requested so far, and the index in hotelIdList where the next page request
	 * starts.
	 */
	private int reqPosition;
	/**
	 * Taken from the intent extras; if either is missing, each request falls back to today and
	 * tomorrow.
	 */
	private Calendar checkInDate, checkOutDate;
	private boolean isLoading = false;

	private SharedPreferences sharedPreferences;

	@Override
	protected void initContentView() {
		setContentView(R.layout.hotel_history_list);
		setHeader(getResources().getString(R.string.history_title));
		historyListView = (ListView) findViewById(R.id.history_list);
		deleteBar = (RelativeLayout) findViewById(R.id.history_bottom);
		selectButton = (LinearLayout) findViewById(R.id.select_all);
		deleteButton = (TextView) findViewById(R.id.history_delete);
		defaultPage = (TextView) findViewById(R.id.history_default);
		loadMore = (LinearLayout) findViewById(R.id.history_foot);
		initViewByState(state);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharedPreferences = getSharedPreferences("ScanHistory",
				Context.MODE_PRIVATE);
		initData(getIntent());
		initListenerAndAdapter();
		getHotelScanHistorys();
	}

	private void initListenerAndAdapter() {
		findViewById(R.id.common_head_ok).setOnClickListener(this);
		selectButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		if (adapter == null) {
			adapter = new HotelScanHistorysAdapter(this, PageState.NONE,
					hotelHistorys, new HotelScanHistorysAdapter.OnItemClickListener() {

						@Override
						public void onItemClick(int position) {
							hotelHistoryItemClick(position);
						}

						@Override
						public void onCountChange() {
							refreshCheckedCount();
						}
					});
		}

		historyListView.setAdapter(adapter);
		historyListView.setOnScrollListener(this);
	}

	@SuppressLint("NewApi")
	private void refreshCheckedCount() {
		int checkedCount = 0;
		// getCheckedItemCount exists only from API 11, so older systems count checked rows one by
		// one.
		if (Build.VERSION.SDK_INT >= 11) {
			checkedCount = historyListView.getCheckedItemCount();
		} else {
			for (int i = historyListView.getCount() - 1; i >= 0; i--) {
				if (historyListView.isItemChecked(i)) {
					checkedCount++;
				}
			}
		}

		// The delete button turns red when at least one row is checked and grey when none are.
		if (checkedCount > 0) {
			deleteButton.setTextColor(0xFFFF5555);
		} else {
			deleteButton.setTextColor(0xFFCCCCCC);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (state != PageState.DELETE) {
			// Fires only when the last loaded row is visible. For example, with 10 hotels loaded,
			// the last visible position must be 9.
			if (hotelHistorys != null && view.getLastVisiblePosition() + 1 == hotelHistorys.size()) {
				if (hotelIdList.size() > reqPosition && !isLoading) {
					isLoading = true;
					adapter.setPageState(PageState.NORMAL);
					getHotelScanHistorys();
					// The footer shows while more ids remain and is hidden again in onTaskPost.
					if (hotelIdList.size() > reqPosition) {
						loadMore.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (state != PageState.DELETE) {
			// Tells the adapter how far down the user has scrolled.
			adapter.setLastPosition(firstVisibleItem + visibleItemCount);
		}
	}

	/**
	 * The dates come from the latest page request, so the detail page uses the same stay the list
	 * was priced for. hasHongbao comes from the latest response.
	 */
	private void hotelHistoryItemClick(int position) {
		Intent intent = new Intent(this, HotelDetailsActivity.class);
		HotelScanHistory hotelItem = hotelHistorys.get(position);
		HotelInfoRequestParam param = new HotelInfoRequestParam();
		param.pageOpenEvent = "";
		param.CityName = hotelItem.CityName;
		param.CityID = hotelItem.CityId;
		param.CheckInDate = Calendar.getInstance();
		param.CheckInDate.setTime(request.CheckInDate);
		param.CheckOutDate = Calendar.getInstance();
		param.CheckOutDate.setTime(request.CheckOutDate);
		param.IsUnsigned = false;
		param.HotelId = hotelItem.HotelId;
		param.IsAroundSale = false;
		if (User.getInstance().isLogin()) {
			param.CardNo=User.getInstance().getCardNo();
		}
		intent.putExtra("HotelInfoRequestParam", param);
		intent.putExtra("hotelindex", position);
		intent.putExtra("hasHongbao", resp.HasHongbao);
		intent.putExtra("orderEntrance", 1003);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.common_head_ok:
			// From NONE or DELETE this goes to NORMAL, and from NORMAL to DELETE. All checks are
			// cleared so each edit session starts with nothing selected.
			state = (state == PageState.NORMAL ? PageState.DELETE
					: PageState.NORMAL);
			for (int i = 0; i < historyListView.getCount(); i++) {
				historyListView.setItemChecked(i, false);
			}
			refreshCheckedCount();
			initViewByState(state);
			break;
		case R.id.select_all:
			DialogUtils.showConfirmDialog(HotelScanHistorysListActivity.this,
					null,
					R.string.confirm_delete_hotel_scanhistory,
					R.string.confirm, R.string.cancel_button, false,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == DialogInterface.BUTTON_NEGATIVE)
								dialog.dismiss();
							if (which == DialogInterface.BUTTON_POSITIVE) {
								// Empties the shown list and the stored id string, then drops to
								// NONE so the edit button is hidden.
								hotelHistorys.clear();
								sharedPreferences.edit().putString("HistoryHotelIds", "").commit();
								adapter.setData(hotelHistorys);
								defaultPage.setVisibility(View.VISIBLE);
								state = PageState.NONE;
								initViewByState(state);
							}
						}
					});
			break;
		case R.id.history_delete:
			ArrayList<String> deleteList = new ArrayList<String>();
			SparseBooleanArray selectionArray = historyListView
					.getCheckedItemPositions();
			for (int i = 0; i < selectionArray.size(); i++) {
				if (selectionArray.valueAt(i)) {
					// keyAt gives the list position of a checked row. Every stored entry whose id
					// part, before any '/', matches that hotel is collected once. For example,
					// "12/x" and "12/y" are both removed for hotel 12.
					String hotelId = hotelHistorys.get(selectionArray.keyAt(i)).HotelId;
					for (String entry : hotelIdList) {
						if (entry.split("/")[0].trim().equals(hotelId) && !deleteList.contains(entry))
							deleteList.add(entry);
					}
				}
			}
			// Check marks are kept by position, so they are cleared before rows are removed and
			// the positions shift.
			for (int i = 0; i < historyListView.getCount(); i++) {
				historyListView.setItemChecked(i, false);
			}
			hotelIdList.removeAll(deleteList);
			sharedPreferences.edit().putString("HistoryHotelIds", hotelIdList.toString()).commit();
			// Pulls reqPosition back by the number of entries removed. For example, 20 requested
			// and 3 removed gives 17, so the next page starts at the first id not yet requested.
			reqPosition -= deleteList.size();
			ArrayList<String> delhotelids=new ArrayList<String>();
			for (int i = 0; i < deleteList.size(); i++) {
				String[] t=deleteList.get(i).split("/");
				delhotelids.add(t[0].trim());
			}
			// Removes every loaded hotel whose id matched a deleted entry, including any
			// duplicates.
			Iterator<HotelScanHistory> iterator=hotelHistorys.iterator();
			while (iterator.hasNext()) {
				HotelScanHistory hsh = iterator.next();
				if(delhotelids.contains(hsh.HotelId)){
					iterator.remove();
				}
			}
			state = PageState.NORMAL;
			// When nothing is left, the default page shows and the state becomes NONE instead of
			// NORMAL.
			if (hotelHistorys.size() <= 0) {
				defaultPage.setVisibility(View.VISIBLE);
				initViewByState(PageState.NONE);
				state = PageState.NONE;
			}
			adapter.setData(hotelHistorys);
			initViewByState(state);
			break;
		}
	}

	private void initData(Intent intent) {
		// With no stored value, the default "" adds nothing, and getHotelScanHistorys then shows
		// the default page without a request.
		String hotelIds=sharedPreferences.getString("HistoryHotelIds", "");
		if(!TextUtils.isEmpty(hotelIds)){
			ArrayList<String> hotelids=new ArrayList<String>(Arrays.asList(hotelIds.split(",")));
			hotelIdList.addAll(hotelids);
		}
		checkInDate = (Calendar) intent
				.getSerializableExtra("CheckInDate");
		checkOutDate = (Calendar) intent
				.getSerializableExtra("CheckOutDate");
	}

	private void getHotelScanHistorys() {
		// With no ids at all, no request is made and only the default page is shown.
		if (hotelIdList.size() > 0) {
			if (hotelIdList.size() > reqPosition) {
				request = new HotelScanHistorysReq();
				request.SessionId = HotelSearchUtils.SessionId;
				request.GuestGPS = HotelSearchUtils.GuestGPS;
				request.CardNo = User.getInstance().getCardNo();
				request.MemberLevel = User.getInstance().getUserLever();

				if (checkInDate != null && checkOutDate != null) {
					request.CheckInDate = checkInDate.getTime();
					request.CheckOutDate = checkOutDate.getTime();
				} else {
					// Without dates from the intent, the stay is one night from now.
					Calendar c = Calendar.getInstance();
					request.CheckInDate = c.getTime();
					c.add(Calendar.DAY_OF_YEAR, 1);
					request.CheckOutDate = c.getTime();
				}

				// request the next page of at most 10 hotels
				int start = reqPosition;
				int end;
				// The window is [reqPosition, min(reqPosition+10, size)). For example, 25 ids with
				// reqPosition 20 request indices 20 to 24, and reqPosition 0 requests 0 to 9.
				if (hotelIdList.size() > reqPosition + 10) {
					end = reqPosition + 10;
				} else {
					end = hotelIdList.size();
				}
				List<String> temp = hotelIdList.subList(start, end);
				ArrayList<String> hotelids=new ArrayList<String>();
				for (int i = 0; i < temp.size(); i++) {
					// Only the part before any '/' in an entry, trimmed, is sent as the hotel id.
					String[] t=temp.get(i).split("/");
					hotelids.add(t[0].trim());
				}
				request.HotelIdList = hotelids;
				// The result arrives in onTaskPost. this.request keeps this page's id list so
				// reqPosition can be advanced by its size.
				requestHttp(request, HotelAPI.getHotelScanHistorys,
						StringResponse.class, true);
			}
		} else {
			defaultPage.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> response) {
		super.onTaskPost(request, response);
		// The footer is hidden for every outcome, including failures.
		loadMore.setVisibility(View.GONE);
		// With no response, the default page shows only if nothing is loaded yet. isLoading is
		// cleared so a later scroll can try again.
		if (response == null) {
			if (hotelHistorys == null || hotelHistorys.size() <= 0) {
				defaultPage.setVisibility(View.VISIBLE);
			}
			isLoading = false;
		} else {
			JSONObject result;
			try {
				result = (JSONObject) JSONObject
						.parse(((StringResponse) response).getContent());
			} catch (JSONException e) {
				// On unparseable content, the failure is logged and the list, reqPosition and
				// footer state stay unchanged apart from clearing isLoading.
				isLoading = false;
				LogWriter.logException("PluginBaseActivity", "", e);
				return;
			}

			// The API tag on the request's options tells which call this response answers; only
			// the history call is handled.
			HotelAPI api = (HotelAPI) request.getRequestOption().getHusky();
			switch (api) {
			case getHotelScanHistorys:
				// A response that fails checkJSONResponse is ignored, apart from showing the
				// default page when the list is still empty.
				if (checkJSONResponse(result)) {
					resp = JSON.toJavaObject(result,
							HotelScanHistoryResp.class);
					adapter.setHasHongBao(resp.HasHongbao,
							resp.IsShowSubCouponPrice);
					// An empty page leaves reqPosition where it was.
					if (resp.HotelScanHistorys == null || resp.HotelScanHistorys.size()<=0) {
						if (hotelHistorys == null || hotelHistorys.size() <= 0) {
							defaultPage.setVisibility(View.VISIBLE);
						}
					} else {
						if (StringUtils.isNotEmpty(resp.SessionId)) {
							// The server's session id is stored globally so later requests send
							// it.
							HotelSearchUtils.SessionId = resp.SessionId;
						}
						if (hotelHistorys == null) {
							hotelHistorys = new ArrayList<HotelScanHistory>();
						}
						int size = hotelHistorys.size();
						// New hotels are appended after those already loaded, keeping the order of
						// the requested pages.
						hotelHistorys.addAll(size, resp.HotelScanHistorys);
						adapter.setData(hotelHistorys);
						// Advances by the number of ids requested, not the number of hotels
						// returned, so a short page is followed by a request for the ids after
						// it.
						reqPosition += this.request.HotelIdList.size();
						defaultPage.setVisibility(View.GONE);
						initViewByState(PageState.NORMAL);
					}
				} else {
					if (hotelHistorys == null || hotelHistorys.size() <= 0) {
						defaultPage.setVisibility(View.VISIBLE);
					}
				}
				isLoading = false;
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Also writes this.state, so every caller keeps the field in step with the views. NONE hides
	 * both the delete bar and the header button, NORMAL shows the edit label, and DELETE shows the
	 * delete bar with a cancel label.
	 */
	private void initViewByState(PageState state) {
		this.state = state;
		if (state == PageState.NONE) {
			deleteBar.setVisibility(View.GONE);
			setConfirmButton(-1);
		} else if (state == PageState.NORMAL) {
			deleteBar.setVisibility(View.GONE);
			setConfirmButton(R.string.history_edit);
		} else if (state == PageState.DELETE) {
			deleteBar.setVisibility(View.VISIBLE);
			setConfirmButton(R.string.history_cancel);
		}
		// The adapter is still null while the content view is first set up, before
		// initListenerAndAdapter runs.
		if (adapter != null) {
			adapter.setPageState(state);
		}
	}

}
