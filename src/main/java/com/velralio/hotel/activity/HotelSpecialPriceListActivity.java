/*
 * Shows a city's special-price hotels in a list built in code, loaded in pages of PAGE_SIZE.
 * initContentView reads the search from the intent, builds the views and asks for the first page,
 * and onScroll asks for each later page when the last row comes into view. isLoading is set in
 * productRequest and cleared in onTaskPost or onTaskError, so a second page request cannot start
 * while one is open. Each reply's hotels are appended to mSearchResponse.HotelList, the object the
 * adapter was built with, and a tap hands the chosen hotel to HotelSpecialDetailActivity.
 */
package com.velralio.hotel.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelSpecialPriceListAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.ui.CheckableFlowLayout;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.myelong.usermanager.User;

import java.util.ArrayList;

/**
 * List of the special-price hotels of a city (opened from HotelSpecialPriceCitySelectActivity
 * with "HotelSearchParam" and "search_type"). Pages of 20 hotels are loaded from hotelListV4 as
 * the list is scrolled to its end; a tap opens HotelSpecialDetailActivity. Built in code.
 */
public class HotelSpecialPriceListActivity extends BaseVolleyActivity<IResponse<?>> {

	private static final String TAG = "HotelSpecialPriceListActivity";
	private static final int PAGE_SIZE = 20;

	private HotelSearchParam mSearchParam;
	private int mSearchType;
	private HotelListResponse mSearchResponse;
	private HotelSpecialPriceListAdapter mAdapter;
	private ListView mListView;
	private TextView mEmptyView;
	/**
	 * True from productRequest until the reply or the error arrives; hasMore returns false
	 * meanwhile.
	 */
	private boolean isLoading;

	@Override
	protected void initContentView() {
		// A missing extra falls back to an empty search so the screen still builds.
		mSearchParam = (HotelSearchParam) getIntent().getSerializableExtra("HotelSearchParam");
		if (mSearchParam == null) {
			mSearchParam = new HotelSearchParam();
		}
		mSearchType = getIntent().getIntExtra("search_type", 0);
		// Starts with an empty list; HotelCount is only filled in from replies.
		mSearchResponse = new HotelListResponse();
		mSearchResponse.HotelList = new ArrayList<HotelListItem>();

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setGravity(Gravity.CENTER);
		title.setTextSize(18);
		int padding = HotelUtils.dip2px(this, 12);
		title.setPadding(padding, padding, padding, padding);
		title.setText(HotelUtils.isEmptyString(mSearchParam.CityName) ? "" : mSearchParam.CityName);
		root.addView(title);
		mEmptyView = new TextView(this);
		mEmptyView.setGravity(Gravity.CENTER);
		mEmptyView.setPadding(padding, padding, padding, padding);
		mEmptyView.setText("暂无特价酒店");
		mEmptyView.setVisibility(View.GONE);
		root.addView(mEmptyView);
		mListView = new ListView(this);
		// Height 0 with weight 1 lets the list take all the space left under the title and the
		// empty text.
		root.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);

		mAdapter = new HotelSpecialPriceListAdapter(this, mSearchParam, mSearchResponse);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				navigate2Details(position);
			}
		});
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// totalItemCount > 0 keeps an empty list from requesting. Once the last visible
				// row reaches the end, the next page is requested, and hasMore stops this while a
				// page is loading or once all HotelCount hotels are in.
				if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && hasMore()) {
					productRequest();
				}
			}
		});
		// The first page is requested here, since onScroll needs rows before it asks for anything.
		productRequest();
	}

	private boolean hasMore() {
		return !isLoading && mSearchResponse.HotelList.size() < mSearchResponse.HotelCount;
	}

	/**
	 * Requests the next page of hotels.
	 */
	private void productRequest() {
		isLoading = true;
		// Session, GPS and, when logged in, member data are copied into the search again for every
		// page.
		mSearchParam.SessionId = HotelSearchUtils.SessionId;
		mSearchParam.GuestGPS = HotelSearchUtils.GuestGPS;
		// Positioning is on only when the caller passed search_type 1.
		mSearchParam.IsPositioning = mSearchType == 1;
		if (User.getInstance().isLogin()) {
			mSearchParam.CardNo = User.getInstance().getCardNo();
			mSearchParam.MemberLevel = User.getInstance().getUserLever();
		}
		mSearchParam.PageSize = PAGE_SIZE;
		// Rounds the loaded count up to whole pages: 0 hotels give page 0, 20 give 1 and 25 give
		// 2, so a short last page is not fetched again.
		mSearchParam.PageIndex = (mSearchResponse.HotelList.size() + PAGE_SIZE - 1) / PAGE_SIZE;
		// Every page request gets a new trace id, and the details page is given whichever one was
		// set last.
		mSearchParam.refreshSearchTraceID();
		JSONObject params = (JSONObject) JSON.toJSON(mSearchParam);
		params.put("isGetRequest", true);
		params.put("CurrencySupport", true);
		RequestOption req = new RequestOption();
		req.setJsonParam(params);
		// The last argument is true only for the first page.
		requestHttp(req, HotelAPI.hotelListV4, StringResponse.class, mSearchParam.PageIndex == 0);
	}

	@Override
	public void onTaskPost(ElongRequest task, IResponse<?> response) {
		super.onTaskPost(task, response);
		isLoading = false;
		if (response == null) {
			return;
		}
		JSONObject result;
		try {
			// An unparsable body is logged and dropped; isLoading is already cleared, so scrolling
			// can request the page again.
			result = (JSONObject) JSONObject.parse(((StringResponse) response).getContent());
		} catch (JSONException e) {
			LogWriter.logException(TAG, "", e);
			return;
		}
		if (!checkJSONResponse(result)) {
			return;
		}
		// HotelCount is replaced by each reply's count while hotels are appended, so hasMore
		// follows the latest total.
		HotelListResponse page = JSON.toJavaObject(result, HotelListResponse.class);
		if (page != null) {
			mSearchResponse.HotelCount = page.HotelCount;
			if (page.HotelList != null) {
				mSearchResponse.HotelList.addAll(page.HotelList);
			}
		}
		int count = mSearchResponse.HotelList.size();
		// The re-filter footer is shown under the last row of a list of 1 to 3 hotels.
		mAdapter.setListFewCount(count <= 3 ? count : 0);
		mAdapter.notifyDataSetChanged();
		// The empty text shows only when no hotel has been loaded at all.
		mEmptyView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onTaskError(ElongRequest task, com.velralio.framework.net.error.NetFrameworkError ex) {
		super.onTaskError(task, ex);
		// Cleared so the next scroll to the end requests the same page again, since the list and
		// its PageIndex are unchanged.
		isLoading = false;
	}

	/**
	 * Called by the adapter under a short list to show the filters that could be removed. This
	 * screen sets no filters of its own, so there is nothing to show.
	 */
	public void showSelectedFilterTag(CheckableFlowLayout tagLayout) {
		if (tagLayout != null) {
			tagLayout.setVisibility(View.GONE);
		}
	}

	private void navigate2Details(int position) {
		// Positions outside the loaded hotels are ignored.
		if (position < 0 || position >= mSearchResponse.HotelList.size()) {
			return;
		}
		HotelListItem hotel = mSearchResponse.HotelList.get(position);
		HotelInfoRequestParam param = new HotelInfoRequestParam();
		param.pageOpenEvent = AppConstants.NAVI_HOTEL_OFFPRICE_STATUS;
		param.CityID = mSearchParam.CityID;
		param.IsAroundSale = hotel.isIsAroundSale();
		param.CheckInDate = mSearchParam.CheckInDate;
		param.CheckOutDate = mSearchParam.CheckOutDate;
		param.HotelId = hotel.getHotelId();
		if (User.getInstance().isLogin()) {
			param.CardNo = User.getInstance().getCardNo();
		}
		param.SearchTraceID = mSearchParam.SearchTraceID;
		if (!HotelUtils.isEmptyString(hotel.getLoom())) {
			param.setLoom(hotel.getLoom());
		}
		param.IsUnsigned = hotel.isUnsigned();
		Intent intent = new Intent(this, HotelSpecialDetailActivity.class);
		intent.putExtra("city_name", mSearchParam.CityName);
		intent.putExtra("HotelInfoRequestParam", param);
		intent.putExtra("orderEntrance", mSearchParam.getRequestFrom() == 1 ? 1002 : 1004);
		startActivity(intent);
	}
}
