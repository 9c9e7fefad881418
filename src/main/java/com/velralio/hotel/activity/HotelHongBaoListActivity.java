/*
 * Shows a paged list of hotels for a search that carries the HasHongbao flag, starting from a
 * HotelSearchParam passed in the launching Intent. initLocalData normalizes that parameter and
 * onCreate sends the first request through productRequest. Each later change of sort, price/star,
 * filter, area, keyword or location edits mSearchParam, empties the loaded list and calls
 * productRequest again. Responses come back through onTaskPost to onRefresh, which appends each
 * page to mSearchResponse and redraws the list, and scrolling near the end requests the next page
 * with the same parameter object. Filter, area and keyword choices are made in other activities
 * and return through onActivityResult.
 */
package com.velralio.hotel.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.activity.others.LoginActivity;
import com.velralio.android.hotel.R;
import com.velralio.hotel.utils.EventReportTools;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.activity.myelong.HotelFavoritesActivity;
import com.velralio.hotel.adapter.HotelListAdapter;
import com.velralio.hotel.adapter.HotelListSortAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.entity.GPSPoint;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.interfaces.IChangePriceStar;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.NetUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

/**
 * 红包酒店列表
 */
public class HotelHongBaoListActivity extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener,
		AdapterView.OnItemClickListener {

	/**
	 * Request codes for startActivityForResult. onActivityResult dispatches on them, and onClick
	 * also uses ACTIVITY_LOGIN and ACTIVITY_FAVORITES.
	 */
	public static final int ACTIVITY_LOGIN = 0;
	public static final int ACTIVITY_FAVORITES = 1;
	public static final int ACTIVITY_FILTER = 2;
	public static final int ACTIVITY_KEYWORD_SELECT = 3;
	public static final int ACTIVITY_SELECT_CITY = 4;
	public static final int ACTIVITY_AREA_SELECT = 5;

	/**
	 * Tag set on every hotel list RequestOption. onTaskPost, onTaskCancel and onTaskError act only
	 * on requests carrying this tag.
	 */
	private static final int JSONTASK_HOTELLISTV4 = 2;

	// 排序选项下标对应的排序类型
	public static final int[] SORTTYPE_ARRAY = new int[] { 0, 1, 101, 3, 103, 105 };

	/**
	 * Used by the VALUE_SELECTOR_NATIVE_SORTTYPE selector. It is SORTTYPE_ARRAY with sort type 2
	 * inserted at index 1, so the same index picks different sort types in the two arrays: index 2
	 * gives 101 in SORTTYPE_ARRAY but 1 here.
	 */
	public static final int[] SORTTYPE_ARRAY_NATIVE = new int[] { 0, 2, 1, 101, 3, 103, 105 };

	private final String TAG = HotelHongBaoListActivity.class.getSimpleName();

	private TextView hotel_specialoffer_checkin, hotel_specialoffer_checkout;

	/**
	 * With -10, the next page is flagged once the last visible row is within ten rows of the end.
	 * For 40 loaded rows, a first visible row of 25 and 6 visible rows give 31 >= 30, so onScroll
	 * sets isLastRow.
	 */
	private int m_refreshStartPosition = -10; // 每次拉动到接近底部某个位置自动刷新

	public static final String overlayTag = "myoverlay";
	/**
	 * Page size. preRefresh sends it as PageSize and divides the loaded count by it to get the
	 * next PageIndex.
	 */
	public int m_itemsDisplayedLimit = 20;
	private ListView m_baseListView;

	/**
	 * Set by onTaskCancel when a cancelled request ran with a sort type other than the current
	 * one.
	 */
	protected boolean m_ignoreFilter;
	private HotelSearchParam mSearchParam; // 酒店搜索条件

	/**
	 * Holds every page loaded so far. onRefresh appends to its HotelList, and clearLocalHotelData
	 * empties it while keeping the same object. The adapter from createMyAdapter is built on it.
	 */
	private HotelListResponse mSearchResponse; // 酒店搜索结果
	private boolean m_isHangKongOrMacao = false; // 是否为香港或澳门，用于坐标转换
	/**
	 * The "more hotels" footer. refreshListView attaches it only while hasMoreItems is true.
	 */
	private View m_footerView;
	private BaseAdapter m_baseAdapter;
	private HotelKeyword mKeyWordInfo; // 关键字查询信息
	/**
	 * Scroll position saved before a next-page request and restored by refreshListView after
	 * setAdapter. New searches reset both to 0, so a new result starts at the top.
	 */
	private int m_old_hotelListSelection = 0;
	private int m_old_hotelListTop = 0;
	private final int VALUE_SELECTOR_SORTTYPE = 0;
	private final int VALUE_SELECTOR_NATIVE_SORTTYPE = 1;
	/**
	 * Index of the chosen entry in the sort popup, where -1 means none. onValueSelected ignores a
	 * selection equal to it.
	 */
	private int m_currentSortTypeIndex = -1;
	/**
	 * This class sets it to 0, 1 or 2. It is 1 for searches around a position, 2 for the nearby
	 * search from a hotel or a keyword of type 99, and 0 after an area change or the area
	 * recommendation. It is forwarded to the filter, map and list activities.
	 */
	private int m_searchType;

	/**
	 * Tag put on recommendation footers so onItemClick can tell them apart from the paging footer.
	 */
	private final String FOOTER_TYPE_SR = "SmartRecommend";

	/**
	 * Recommendation footers currently attached. They are removed before a rebuild and after any
	 * one of them is clicked.
	 */
	private ArrayList<View> footerViews;
	private Dialog mLoadingDialog = null; // 正在加载的进度框
	/**
	 * onScroll sets isLastRow and onScrollStateChanged consumes it. isRefresing blocks further
	 * page requests until onRefresh clears it. isAlreadyShowNoResultTips limits the end-of-list
	 * toast to once per handled page.
	 */
	boolean isLastRow = false;
	boolean isRefresing = false;
	boolean isAlreadyShowNoResultTips = false;

	/**
	 * True until the first response is handled. An empty first answer then leads to the tip page
	 * instead of an empty list.
	 */
	private boolean isNewFirstSearch=false;
	/**
	 * Copied from the hasHongBao extra into mSearchParam.HasHongbao in initLocalData.
	 */
	private boolean hasHongBao;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set first so the response to the first request is handled as the first search.
		// mSearchParam is read right after super.onCreate, so it must exist by then; initLocalData
		// is where this class builds it.
		isNewFirstSearch=true;
		super.onCreate(savedInstanceState);
		m_refreshCompressData = true;
		// mSearchResponse is still null here, so preRefresh computes PageIndex 0 for this request.
		productRequest();
		EventReportTools.sendPageOpenEvent("offpriceListPage", mSearchParam.pageOpenEvent);

	}
	
	/**
	 * Returns the list from the layout. initListView and showRecommendFooter cast it to ListView.
	 */
	protected AdapterView getListView() {
		return (ListView) findViewById(R.id.hotel_list_results);
	}

	protected void initListView() {
		m_baseListView = (ListView) getListView();
		m_baseListView.setOnItemClickListener(this);
		// Paging is split across the two callbacks. onScroll only marks that the end is near, and
		// the next scroll-state change sends the request, so a request is not fired on every
		// onScroll callback.
		m_baseListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				// 接近底部且还有更多数据时，标记需要翻页
				if (hasMoreItems() && totalItemCount > 0 && firstVisibleItem > 0
						&& firstVisibleItem + visibleItemCount >= m_refreshStartPosition + totalItemCount && !isRefresing) {
					isLastRow = true;
				}
				// 最后一行，显示没有更多数据
				if (totalItemCount > 0 && firstVisibleItem > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount)
						&& !isRefresing && !isAlreadyShowNoResultTips && !hasMoreItems()) {
					Toast.makeText(HotelHongBaoListActivity.this, R.string.no_more_hotels, Toast.LENGTH_LONG).show();
					isAlreadyShowNoResultTips = true;
				}

			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 已标记翻页时，请求下一页
				if (isLastRow) {
					// Saves the first visible position and its pixel offset. refreshListView uses
					// them to put the user back on the same row after it sets the adapter again.
					m_old_hotelListSelection = view.getFirstVisiblePosition();
					View v = view.getChildAt(0);
					m_old_hotelListTop = (v == null) ? 0 : v.getTop();

					// The dialog flag is raised only while this request is issued and lowered
					// right after it.
					m_refreshDialogFlags = 1;
					// Builds the same request as productRequest, but without cancelRunningTasks or
					// setHotelFilterSearchParam. The filters already written into mSearchParam are
					// reused as they are.
					m_refreshParams = JSON.toJSON(mSearchParam);
					((JSONObject) m_refreshParams).put("isNewJavaApi", true);
					((JSONObject) m_refreshParams).put("isGetRequest", true);
					((JSONObject) m_refreshParams).put("RespCompress", true);
					((JSONObject) m_refreshParams).put("Key", "YOUR_API_KEY");
					// preRefresh fills PageSize and PageIndex from the number of hotels already
					// loaded.
					preRefresh((JSONObject) m_refreshParams);
					RequestOption req = new RequestOption();
					req.setJsonParam((JSONObject) m_refreshParams);
					req.setTag(JSONTASK_HOTELLISTV4);
					HotelHongBaoListActivity.this.requestHttp(req, HotelAPI.hotelListV4, StringResponse.class, true);
					m_refreshDialogFlags = 0;
					// Consumes isLastRow and raises isRefresing, so no further page is requested
					// until onRefresh lowers it.
					isLastRow = false;
					isRefresing = true;
				}
			}

		});
		// The footer must exist before setFooterViewText, which looks up its text view.
		m_footerView = getListFooter();
		setFooterViewText(R.string.more_hotels);
	}

	@Override
	protected void initContentView() {
		// The two date views are looked up here and filled in initViewByLocalData from the search
		// dates.
		setContentView(R.layout.hotel_hongbao_list);
		hotel_specialoffer_checkin = (TextView) findViewById(R.id.hotel_specialoffer_checkin);
		hotel_specialoffer_checkout = (TextView) findViewById(R.id.hotel_specialoffer_checkout);
	}

	@Override
	protected void initLocalData(Bundle savedInstanceState) {

		super.initLocalData(savedInstanceState);

		// 酒店搜索条件
		if (getIntent().getSerializableExtra("HotelSearchParam") != null) {
			Object obj = getIntent().getSerializableExtra("HotelSearchParam");
			if (obj instanceof String) {
				String jstring = (String) obj;
				mSearchParam = JSONObject.parseObject(jstring, HotelSearchParam.class);

			} else if (obj instanceof HotelSearchParam) {
				mSearchParam = (HotelSearchParam) obj;
			}

		}
		hasHongBao=getIntent().getBooleanExtra("hasHongBao", false);
		if (mSearchParam == null) {
			mSearchParam = new HotelSearchParam();
		}
		// The city name "当前位置" marks a search around the device position. The name is replaced
		// with the city from the location manager, falling back to its mCityName. The parameter
		// then becomes a 5000-radius positioning search from the converted current coordinates.
		if ("当前位置".equals(mSearchParam.CityName)) {
		    String cityname = BDLocationManager.getInstance().getElongCityName();
		    if (!HotelUtils.isEmptyString(cityname)) {
		        mSearchParam.setCityName(cityname);
		    } else {
                mSearchParam.setCityName(BDLocationManager.getInstance().mCityName);
            }
			// Computed before convertBaidu2GPS because that call takes it. Hong Kong and Macau are
			// detected by substring.
			m_isHangKongOrMacao = false;
			if (mSearchParam.CityName != null) {
				if (mSearchParam.CityName.contains("香港") || mSearchParam.CityName.contains("澳门")) {
					m_isHangKongOrMacao = true;
				}
			}
			GPSPoint fixedLocation = HotelUtils.convertBaidu2GPS(
					BDLocationManager.getInstance().mCurrentLocation, m_isHangKongOrMacao);
			mSearchParam.Latitude = (fixedLocation.getLatitude());
			mSearchParam.Longitude = (fixedLocation.getLongitude());
			mSearchParam.Radius = 5000;
			mSearchParam.setIsPositioning(true);
			m_searchType = 1;
		}
		// This line runs on every launch, so a missing extra sets HasHongbao to false.
		mSearchParam.HasHongbao=hasHongBao;

		// Recomputed for any non-empty city name. Later conversions in
		// resetParamsForSearchHotelNearby, sortHotelList and searchHotelByLocation therefore use
		// the final city.
		if (!TextUtils.isEmpty(mSearchParam.CityName)) {
			m_isHangKongOrMacao = ((mSearchParam.CityName.contains("香港") || mSearchParam.CityName.contains("澳门")));
		}
		// Without the extra an empty HotelKeyword is used, so later code calls mKeyWordInfo
		// methods without null checks.
		if (getIntent().hasExtra("keywordinfo")) {
			mKeyWordInfo = (HotelKeyword) getIntent().getSerializableExtra("keywordinfo");
		} else {
			mKeyWordInfo = new HotelKeyword();
		}

		// The defaults 0 and 4 must be valid indexes into HotelConstants.FILTERPRICE_RANGE, which is
		// indexed with them in initViewByLocalData.
		m_currentSortTypeIndex = getIntent().getIntExtra("currentSortTypeIndex", -1);
		m_highindex = getIntent().getIntExtra("highindex", 4);
		m_lowindex = getIntent().getIntExtra("lowindex", 0);

		m_curSortType = getIntent().getIntExtra("curSortType", 0);
		m_searchType = getIntent().getIntExtra("search_type", 0);
		// A keyword of type 99 is what addSmartRecommendByHotel leaves behind, and it maps to
		// search type 2 here just as it does there.
		if (mKeyWordInfo.getType() == 99) {
			m_searchType = 2;
		}
		// Sort type 2, which setSortIconRedpot labels as distance, turns the search into a nearby
		// search around the current position.
		if (m_curSortType == 2) {
			m_searchType = 1;
			resetParamsForSearchHotelNearby();
		}

		// Adds 4096 only when bit 0x1000 is clear, so repeating this never carries into higher
		// bits: 0 becomes 4096, and 4096 stays 4096. onActivityResult repeats the same guard.
		if ((mSearchParam.MutilpleFilter & 0x1000) == 0) {
			mSearchParam.MutilpleFilter += 4096;
		}

		// These params are handed to the inherited setRefreshData. The requests this class sends
		// are rebuilt in productRequest.
		JSONObject params = (JSONObject) JSON.toJSON(mSearchParam);
		params.put("isNewJavaApi", true);
		params.put("isGetRequest", true);
		params.put("RespCompress", true);
		params.put("Key", "YOUR_API_KEY");
		setRefreshData("hotelListV4", AppConstants.SERVER_URL_NEWHOTEL, params);

		try {
			m_itemsDisplayedLimit = 20;
		} catch (Exception e) {
			LogWriter.logException(TAG, -2, e);
		}

	}

	@Override
	protected void initViewByLocalData() {
		super.initViewByLocalData();
		// Each of these views sends clicks to onClick, which dispatches on the view id.
		findViewById(R.id.hotel_list_headbar_elongrecomandlayout).setOnClickListener(this);
		findViewById(R.id.hotel_list_headbar_elongrecomand).setSelected(true);
		findViewById(R.id.hotel_district_filter).setOnClickListener(this);
		findViewById(R.id.hotel_list_sort).setOnClickListener(this);
		findViewById(R.id.common_head_favlist).setOnClickListener(this);

		findViewById(R.id.common_head_map).setOnClickListener(this);
		findViewById(R.id.common_head_map).setVisibility(View.VISIBLE);
		findViewById(R.id.hotel_list_area).setOnClickListener(this);

		// getFormatedTime needs non-null CheckInDate and CheckOutDate. Both are shown as
		// month/day.
		hotel_specialoffer_checkin.setText(getFormatedTime(mSearchParam.CheckInDate));
		hotel_specialoffer_checkin.setVisibility(View.VISIBLE);
		hotel_specialoffer_checkout.setText(getFormatedTime(mSearchParam.CheckOutDate));
		hotel_specialoffer_checkout.setVisibility(View.VISIBLE);
		// initListView must run before any response reaches refreshListView, which uses
		// m_baseListView and m_footerView.
		initListView();
		initKeyWordSearchForList();
		setFiltIconRedpot();
		setSortIconRedpot();
		setPriceRangeRedpot(HotelConstants.FILTERPRICE_RANGE[m_lowindex], HotelConstants.FILTERPRICE_RANGE[m_highindex]); 
		((TextView)findViewById(R.id.common_head_title)).setText(R.string.hongbao_performance);
		initBottomFilterInfo();
	}

	/**
	 * 初始化底部筛选数据
	 */
	private void initBottomFilterInfo() {
		// The filter and area selections come from the launching Intent and are passed on to the
		// filter, area, map and list pages. A missing extra leaves them null, which the icon
		// resets show as no selection.
		leftInfos = (ArrayList<HotelSearchChildDataInfo>) getIntent().getSerializableExtra("hotelfilterinfo_left");
		areaInfo = (HotelSearchChildDataInfo) getIntent().getSerializableExtra("hotelfilterinfo_area");
		// 底部筛选
		resetBottomFilterIcon();
		// 底部区域
		resetBottomAreaIcon();
	}

	@Override
	protected boolean preRefresh(Object param) {
		// Computes the next page index from the loaded count. 0 hotels gives 0. 20 loaded with
		// page size 20 gives (20 - 1) / 20 + 1 = 1, and 25 loaded gives 2. Every new search in
		// this class empties the list first, so it starts at page 0.
		mSearchParam.PageIndex = mSearchResponse != null && mSearchResponse.getHotelList() != null ? (mSearchResponse
				.getHotelList().size() == 0 ? 0 : (mSearchResponse.getHotelList().size() - 1) / m_itemsDisplayedLimit
				+ 1) : 0;

		// A failure while writing these keys is logged, and the request goes out with whatever was
		// already put.
		try {
			((JSONObject) param).put("PageSize", m_itemsDisplayedLimit);
			((JSONObject) param).put("PageIndex", mSearchParam.PageIndex);
			((JSONObject) param).put("CurrencySupport", true);
		} catch (Exception e) {
			LogWriter.logException(TAG, 0, e);
		}

		// Returns false in every case, and the callers here ignore the value.
		return false;
	}

	private HotelSearchChildDataInfo areaInfo;
	private ArrayList<HotelSearchChildDataInfo> leftInfos;

	
	/**
	 * Built once, from the mSearchResponse object that exists at that time. mSearchResponse is
	 * replaced only while it is null, so refreshListView keeps reusing this adapter and calls
	 * notifyDataSetChanged.
	 */
	protected BaseAdapter createMyAdapter() {
		return new HotelListAdapter(this, mSearchParam, mSearchResponse);
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		super.onTaskPost(request, t);
		if (t == null) {
			return;
		}
		// A body that fastjson cannot parse is logged and dropped, leaving the page unchanged.
		JSONObject result = null;
		try {
			result = (JSONObject) JSONObject.parse(((StringResponse) t).getContent());
		} catch (JSONException e) {
			LogWriter.logException(TAG, "", e);
			return;
		}
		Object tag = request.getRequestOption().getTag();
		// Stops on responses that fail checkJSONResponse and on requests without an Integer tag.
		if (!checkJSONResponse(result) || !(tag instanceof Integer)) {
			return;
		}

		switch ((Integer) tag) {
		case JSONTASK_HOTELLISTV4:
			onRefresh(result);
			break;
		}
	}

	@Override
	public void onRefresh(Object result) {
		// A non-null result is one page. An unparsable page or a missing list becomes an empty
		// list, so the merge below always has a list to append.
		if (result != null) {
			JSONObject obj = (JSONObject) result;

			HotelListResponse newResult = JSON.toJavaObject(obj, HotelListResponse.class);
			if (newResult == null) {
				newResult = new HotelListResponse();
			}
			if (newResult.HotelList == null) {
				newResult.HotelList = new ArrayList<HotelListItem>();
			}

			// Later pages keep the existing object and list: only the totals are replaced and the
			// new hotels appended. For example, 20 loaded plus a 20-hotel page gives 40, and
			// hasMoreItems then compares 40 with the new HotelCount. When mSearchResponse is null,
			// the page becomes it directly.
			if (mSearchResponse != null) {
				if (mSearchResponse.HotelList == null) {
					mSearchResponse.HotelList = new ArrayList<HotelListItem>();
				}
				mSearchResponse.HotelCount = newResult.HotelCount;
				mSearchResponse.HotelLmCnt = newResult.HotelLmCnt;
				mSearchResponse.IsDataFromKPI = newResult.IsDataFromKPI;
				mSearchResponse.MinPrice = newResult.MinPrice;
				mSearchResponse.setIsShowSubCouponPrice(newResult.isShowSubCouponPrice());
				mSearchResponse.HotelList.addAll(newResult.HotelList);
			} else {
				mSearchResponse = newResult;
			}
			refreshListView();

		} else {
			// With a null result, a toast appears if nothing is loaded. On the first search, the
			// page is replaced by the tip page and the method returns before the flags below are
			// reset.
			checkEmptyResults();
			if (isNewFirstSearch) {
				isNewFirstSearch = false;
				gotoNoSpecialOfferHotelTipPage();
				return;
			}
		}
		// These resets follow every handled page. They let onScroll flag the next page and let the
		// end-of-list toast show again.
		isNewFirstSearch = false;
		dismissLoadingDialog();
		isRefresing = false;
		isAlreadyShowNoResultTips = false;
	}

	/**
	 * Empties the hotel data but keeps the mSearchResponse object. onRefresh then appends the next
	 * result to the emptied list rather than replacing the object the adapter was built on.
	 */
	private void clearLocalHotelData() {
		if (mSearchResponse != null) {
			mSearchResponse.clearHotelData();
		}
		if (m_baseAdapter != null) {
			m_baseAdapter.notifyDataSetChanged();
		}
	}

	private boolean hasNoLocalHotels() {
		return (mSearchResponse == null || mSearchResponse.getHotelList() == null || mSearchResponse.getHotelList()
				.size() == 0);
	}

	private void refreshListView() {
		ViewSwitcher switcher = (ViewSwitcher) findViewById(R.id.hotel_list_listswitcher);
		// Child 1 of the switcher is the no-hotels view; child 0 holds the list.
		if (hasNoLocalHotels()) {
			switcher.setDisplayedChild(1);
		} else {
			switcher.setDisplayedChild(0);
			if (m_baseAdapter == null) {
				m_baseAdapter = createMyAdapter();
			}

			// The footer is always removed first, so it is never attached twice. It is added back
			// only while more hotels remain on the server.
			m_baseListView.removeFooterView(m_footerView);
			if (hasMoreItems()) {
				m_baseListView.addFooterView(m_footerView);
			} else {
				m_baseListView.removeFooterView(m_footerView);
			}

			// setAdapter resets the scroll position. setSelectionFromTop then restores the
			// position saved before a page request, or the top for a new search.
			m_baseListView.setAdapter(m_baseAdapter);
			m_baseAdapter.notifyDataSetChanged();
			m_baseListView.setSelectionFromTop(m_old_hotelListSelection, m_old_hotelListTop);

		}
	}

	@Override
	public void onTaskCancel(ElongRequest request) {
		super.onTaskCancel(request);

		// Only cancellation of the hotel list request is handled.
		Object obj = request.getRequestOption().getTag();
		if (!(obj instanceof Integer)) {
			return;
		}
		switch ((Integer) obj) {
		case JSONTASK_HOTELLISTV4:
			// Nothing has been shown yet, so the page is left.
			if (!m_refreshFinished) { // 首次请求尚未完成
				back();
				return;
			}

			if (m_lastSortType != m_curSortType) {// 排序类型已变化时忽略过滤
				m_ignoreFilter = true;
				return;
			}

			// Otherwise the paging footer is removed so the list does not suggest more data is
			// coming.
			if (m_footerView != null) {
				m_baseListView.removeFooterView(m_footerView);
			}
			break;
		}
	}

	@Override
	public void onTaskError(ElongRequest request, NetFrameworkError ex) {
		super.onTaskError(request, ex);

		// Any error on the hotel list request, whether first page or later, leaves the page
		// through back().
		Object obj = request.getRequestOption().getTag();
		if (!(obj instanceof Integer)) {
			return;
		}
		switch ((Integer) obj) {
		case JSONTASK_HOTELLISTV4:
			back();
			break;
		}
	}

	/**
	 * Each call inflates a new view with no parent. initListView keeps the one it gets as
	 * m_footerView.
	 */
	protected View getListFooter() {
		return LayoutInflater.from(this).inflate(R.layout.list_footer, null);
	}

	protected View getListHeader() {
		return LayoutInflater.from(this).inflate(R.layout.list_header, null);
	}

	/**
	 * Each recommendation footer is a fresh inflation of this layout. Callers set its text and
	 * click handling.
	 */
	protected View getSmartRecommendFooter() {
		return LayoutInflater.from(this).inflate(R.layout.hotel_list_item_recommend, null);
	}

	/**
	 * True only when the server count exceeds the loaded count. HotelCount 45 with 40 loaded gives
	 * true; 40 with 40 loaded, or a count of 0, gives false.
	 */
	protected boolean hasMoreItems() {
		return (mSearchResponse != null && mSearchResponse.getHotelList() != null && mSearchResponse.getHotelCount() > 0 && mSearchResponse
				.getHotelCount() - mSearchResponse.HotelList.size() > 0);
	}

	/**
	 * A new sort resets the scroll, empties the list, copies the chosen sort type into OrderBy and
	 * requests again from page 0.
	 */
	private void sortHotelList() {
		m_old_hotelListSelection = 0;
		m_old_hotelListTop = 0;
		try {
			clearLocalHotelData();
			mSearchParam.OrderBy = m_curSortType;
			// Sort type 2 turns the search into a 5000-radius search around the converted current
			// position. It clears the hotel name, area, keyword text and search box, and stores 0
			// as the current sort index.
			if (m_curSortType == 2) {
				m_searchType = 1;
				mSearchParam.HotelName = "";
				mSearchParam.AreaName = "";
				mSearchParam.IntelligentSearchText = "";
				mSearchParam.IsPositioning = true;
				mSearchParam.Radius = 5000;
				GPSPoint fixedLocation = HotelUtils.convertBaidu2GPS(
						BDLocationManager.getInstance().mCurrentLocation, m_isHangKongOrMacao);
				mSearchParam.Latitude = (fixedLocation.getLatitude());
				mSearchParam.Longitude = (fixedLocation.getLongitude());
				mSearchParam.IsAroundSale = true;
				removeLocationFilterParas();
				((EditText) findViewById(R.id.hotel_list_searchet)).setText("");
				m_currentSortTypeIndex = 0;
			}
			productRequest();

		} catch (Exception e) {
			// A failure before productRequest is logged and no request is sent.
			LogWriter.logException(TAG, 0, e);
		}

	}

	/**
	 * The same nearby reset as in sortHotelList, without IsAroundSale and with SearchType set to
	 * 1. initLocalData calls it for an incoming sort type 2, after m_isHangKongOrMacao has been
	 * computed, because the conversion uses that flag.
	 */
	private void resetParamsForSearchHotelNearby() {
		mSearchParam.HotelName = "";
		mSearchParam.AreaName = "";
		mSearchParam.IntelligentSearchText = "";
		mSearchParam.IsPositioning = true;
		mSearchParam.Radius = 5000;
		mSearchParam.SearchType = 1;
		GPSPoint fixedLocation = HotelUtils.convertBaidu2GPS(BDLocationManager.getInstance().mCurrentLocation,
				m_isHangKongOrMacao);
		mSearchParam.Latitude = (fixedLocation.getLatitude());
		mSearchParam.Longitude = (fixedLocation.getLongitude());
		removeLocationFilterParas();
	}

	/**
	 * The position from onItemClick is used directly as an index into the loaded hotels. This
	 * class adds no header views, so row positions and list indexes match.
	 */
	private void navigate2Details(final int position) {
		Intent intent = new Intent(HotelHongBaoListActivity.this, HotelDetailsActivity.class);
		HotelInfoRequestParam param = new HotelInfoRequestParam();
		param.CityName = mSearchParam.CityName;
		param.CityID = mSearchParam.CityID;
		param.CheckInDate = mSearchParam.CheckInDate;
		param.CheckOutDate = mSearchParam.CheckOutDate;
		HotelListItem data = mSearchResponse.getHotelList().get(position);
		param.IsUnsigned = data.isUnsigned();
		param.HotelId = data.getHotelId();
		param.IsAroundSale = data.isIsAroundSale();
		// The card number is sent only for a logged-in user.
		if (User.getInstance().isLogin()) {
			param.CardNo = User.getInstance().getCardNo();
		}
		intent.putExtra("HotelInfoRequestParam", param);
		intent.putExtra("hotelindex", position);
		// Filter becomes 1 after a recommendation footer is clicked, and in the list opened by
		// startLMHotelListActivity. Those cases send a different orderEntrance.
		if (mSearchParam.Filter == 1) {
			intent.putExtra("orderEntrance", 1001);
		} else {
			intent.putExtra("orderEntrance", 1003);
		}
		intent.putExtra("isSHowMoreModel", true);
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Footers added with addFooterView report id -1. A recommendation footer is recognised by
		// its tag and its own click listener is run. The paging footer has no tag, so tapping it
		// does nothing here.
		if (id == -1) {
			if (view.getTag() != null && view.getTag().equals(FOOTER_TYPE_SR)) {
				view.performClick();
			}
		} else {

			// Only taps on hotel rows open the details page.
			if (parent == m_baseListView) {
				navigate2Details(position);
				EventReportTools.sendPageSpotEvent("offpriceListPage", "hotelItem");
			}

		}

	}

	@Override
	public void onClick(View v) {
		// While the window is locked, clicks are ignored entirely, super.onClick included.
		if (isWindowLocked()) {
			return;
		}
		Intent intent = null;
		switch (v.getId()) {
		// 收藏列表
		case R.id.common_head_favlist:
			// Favourites need a login. Without one the login page opens, and onActivityResult
			// moves on to favourites when it returns RESULT_OK with a logged-in user.
			if (!User.getInstance().isLogin()) {
				intent = new Intent(HotelHongBaoListActivity.this, LoginActivity.class);
				HotelHongBaoListActivity.this.startActivityForResult(intent, ACTIVITY_LOGIN);
				EventReportTools.sendPageSpotEvent("offpriceListPage", "mycollection");
			} else {
				intent = new Intent(HotelHongBaoListActivity.this, HotelFavoritesActivity.class);
				intent.putExtra("from_hotelsearch", true);
				intent.putExtra("CityId", mSearchParam.CityID);
				HotelHongBaoListActivity.this.startActivityForResult(intent, ACTIVITY_FAVORITES);
			}
			break;
		case R.id.hotel_district_filter:
			popHotelListFilterMenu();
			EventReportTools.sendPageSpotEvent("offpriceListPage", "filter");
			break;
		case R.id.hotel_list_area:
			// Without a network the dialog is shown and the method returns before super.onClick.
			if (!NetUtils.isNetworkReady(this)) {
				DialogUtils.showNetworkUnavailableDialog(HotelHongBaoListActivity.this);
				return;
			}
			Intent hotelarea = new Intent(HotelHongBaoListActivity.this, HotelFilterAreaSelectActivity.class);
			hotelarea.putExtra("city_name", mSearchParam.CityName);
			hotelarea.putExtra("city_id", mSearchParam.CityID);
			hotelarea.putExtra("hotelfilterinfo_left", leftInfos);
			hotelarea.putExtra("hotelfilterinfo_area", areaInfo);
			startActivityForResult(hotelarea, ACTIVITY_AREA_SELECT);
			break;
		// The search box is not focusable, so tapping it opens the keyword page. The chosen
		// keyword comes back under ACTIVITY_KEYWORD_SELECT.
		case R.id.hotel_list_searchet:
			intent = new Intent(HotelHongBaoListActivity.this, HotelSearchKeyWordSelectActivity.class);
			intent.putExtra("city_name", mSearchParam.CityName);
			intent.putExtra("city_id", mSearchParam.CityID);
			intent.putExtra("mutilple_filter", mSearchParam.MutilpleFilter);
			intent.putExtra("isfadeout", true);
			intent.putExtra("dismisskeywordsv", true);
			intent.putExtra("isShowTrigger", false);
			intent.putExtra("keyword_object", mKeyWordInfo);
			intent.putExtra("HotelSearchParam", mSearchParam);
			startActivityForResult(intent, ACTIVITY_KEYWORD_SELECT);
			EventReportTools.sendPageSpotEvent("offpriceListPage", "searchbar");
			break;
		case R.id.hotel_list_sort:
			popHotelListSortMenu();
			EventReportTools.sendPageSpotEvent("offpriceListPage", "priceandstar");
			break;

		case R.id.hotel_list_headbar_elongrecomandlayout:
			popupSortWindow();
			EventReportTools.sendPageSpotEvent("offpriceListPage", "sort");
			break;

		case R.id.common_head_map:
		    // The map page receives the current search state, the sort and price indexes, the
		    // filter selections and the hotels loaded so far.
		    final Intent mapIntent = new Intent(HotelHongBaoListActivity.this,
					HotelHongBaoListMapActivity.class);
			mapIntent.putExtra("search_type", m_searchType);
			mapIntent.putExtra("highindex", m_highindex);
			mapIntent.putExtra("currentSortTypeIndex", m_currentSortTypeIndex);
			mapIntent.putExtra("lowindex", m_lowindex);
			mapIntent.putExtra("HotelSearchParam", mSearchParam);
			mapIntent.putExtra("HotelListResponse", mSearchResponse);
			mapIntent.putExtra("keywordinfo", mKeyWordInfo);
			mapIntent.putExtra("headervalue", getHeader());
			mapIntent.putExtra("curSortType", m_curSortType);
			// 筛选信息
			mapIntent.putExtra("hotelfilterinfo_left", leftInfos);
			mapIntent.putExtra("hotelfilterinfo_area", areaInfo);
			startActivity(mapIntent);
			EventReportTools.sendPageSpotEvent("hongbaoListPage", "map");
			break;
		// Opens another instance of this activity with different filter settings; see
		// startLMHotelListActivity.
		case R.id.hotel_list_generaltoday_hotel:
			startLMHotelListActivity();
			EventReportTools.sendPageSpotEvent("offpriceListPage", "spectial");
			break;
		default:
			break;
		}
		// The base class also gets every click that reaches this line.
		super.onClick(v);
	}

	private void popHotelListSortMenu() {
		// StarCode must be non-null because it is split here. Slots follow starCodeValues ("-1",
		// "12", "3", "4", "5"), so "3,4" marks slots 2 and 3. Codes outside that set mark nothing.
		boolean[] starStateInput = new boolean[5];
		String[] stars = mSearchParam.getStarCode().split(",");
		String value;
		for (int m = 0; m < stars.length; m++) {
			value = stars[m];
			if (value.equals("-1")) {
				starStateInput[0] = true;
			}
			if (value.equals("12")) {
				starStateInput[1] = true;
			}
			if (value.equals("3")) {
				starStateInput[2] = true;
			}
			if (value.equals("4")) {
				starStateInput[3] = true;
			}
			if (value.equals("5")) {
				starStateInput[4] = true;
			}
		}
		PopupWindowUtils.popupStarPriceRangeSeekBar(this, m_lowindex, m_highindex, starStateInput,
				new IChangePriceStar() {
					@Override
					public void callback(int price, int price2, boolean[] starStates) {
						// The popup reports prices in steps of 50: price / 50 is the index into
						// FILTERPRICE_RANGE, and the top price 750 means no upper limit (0).
						int minindex = price / 50;
						// maxindex is taken before price2 is changed. The top price 750 therefore
						// keeps its own index, while HighestPrice is sent as 0.
						int maxindex = price2 / 50;
						if (price2 == 750) {
							price2 = 0;
						}
						m_lowindex = minindex;
						m_highindex = maxindex;
						// Joins the ticked slots with commas in slot order: slots 2 and 4 give
						// "3,5", and no ticked slot gives "-1".
						String starcode = "";
						for (int p = 0; p < 5; p++) {
							if (starStates[p]) {
								if (starcode.equals("")) {
									starcode += starCodeValues[p];
								} else {
									starcode += "," + starCodeValues[p];
								}
							}
						}
						if (starcode.equals("")) {
							starcode = "-1";
						}

						// Starts a new search from page 0 with the chosen star code and price
						// bounds. The header label is updated before the request.
						try {
							clearLocalHotelData();
							m_old_hotelListSelection = 0;
							m_old_hotelListTop = 0;
							mSearchParam.StarCode = starcode;
							mSearchParam.LowestPrice = price;
							mSearchParam.HighestPrice = price2;
							setPriceRangeRedpot(HotelConstants.FILTERPRICE_RANGE[m_lowindex],
									HotelConstants.FILTERPRICE_RANGE[m_highindex]);
							productRequest();
						} catch (Exception e) {
							LogWriter.logException(TAG, 0, e);
						}

					}

					@Override
					public void close() {
					}
				});

	}

	/**
	 * 筛选
	 */
	private void popHotelListFilterMenu() {
		// Without a network only the dialog is shown.
		if (!NetUtils.isNetworkReady(this)) {
			DialogUtils.showNetworkUnavailableDialog(HotelHongBaoListActivity.this);
		} else {
			Intent intent = new Intent(HotelHongBaoListActivity.this, HotelListFilterActivity.class);
			intent.putExtra("fromHongBao", true);
			intent.putExtra("city_name", mSearchParam.CityName);
			intent.putExtra("city_id", mSearchParam.CityID);
			intent.putExtra("mutilple_filter", mSearchParam.MutilpleFilter);
			intent.putExtra("from_hotellist", true);
			intent.putExtra("search_type", m_searchType);

			// 筛选信息
			intent.putExtra("hotelfilterinfo_left", leftInfos);
			intent.putExtra("hotelfilterinfo_area", areaInfo);

			HotelHongBaoListActivity.this.startActivityForResult(intent, ACTIVITY_FILTER);

			// The sort header loses its selected state when the filter page opens.
			findViewById(R.id.hotel_list_headbar_elongrecomand).setSelected(false);
		}
	}


	private void startLMHotelListActivity() {
		MobclickAgent.onEvent(HotelHongBaoListActivity.this, "Event_LM_Enter");
		// The new page is this same class, so it reads these extras in initLocalData like any
		// other launch. No hasHongBao extra is passed, so it sends HasHongbao as false.
		Intent lastminuteintent = new Intent(HotelHongBaoListActivity.this, HotelHongBaoListActivity.class);
		lastminuteintent.putExtra("search_type", m_searchType);

		// IsAroundSale is cleared on this page's own parameter before cloning, so both pages hold
		// false. Only the clone gets MutilpleFilter 1460 and Filter 1.
		mSearchParam.IsAroundSale=false;
		HotelSearchParam param=mSearchParam.clone();
		param.MutilpleFilter=1460;
		param.Filter=1;
		lastminuteintent.putExtra("HotelSearchParam",param);

		lastminuteintent.putExtra("keywordinfo", mKeyWordInfo);
		lastminuteintent.putExtra("currentSortTypeIndex", m_currentSortTypeIndex);
		lastminuteintent.putExtra("curSortType", m_curSortType);
		lastminuteintent.putExtra("highindex", m_highindex);
		lastminuteintent.putExtra("lowindex", m_lowindex);
		startActivity(lastminuteintent);

	}

	/**
	 * @说明 弹出排序消息
	 */
	private void popupSortWindow() {
		// The current index is preselected. A choice comes back to onValueSelected with id
		// VALUE_SELECTOR_SORTTYPE.
		PopupWindowUtils.popupBottomValueSingleCheckListAutoSelect(this, VALUE_SELECTOR_SORTTYPE,
				getString(R.string.sort), new HotelListSortAdapter(), m_currentSortTypeIndex, this);
	}

	/**
	 * 无数据时弹出提示
	 */
	public void checkEmptyResults() {
		// Shows a toast only, and only when no hotels are loaded.
		if (hasNoLocalHotels()) {
			DialogUtils.showToast(this, getString(R.string.hotelsearch_no_results), true);
		}
	}

	protected View getListFooterSplit() {
		return LayoutInflater.from(this).inflate(R.layout.list_footer_split, null);
	}

	/**
	 * 显示更多酒店推荐 add and remove footer
	 */
	protected void showRecommendFooter() {

		ListView listview = (ListView) getListView();

		// remove
		if (footerViews != null && footerViews.size() > 0) {
			// Old recommendation footers are detached first, so a rebuild never stacks them.
			for (int m = 0; m < footerViews.size(); m++) {
				listview.removeFooterView(footerViews.get(m));
			}
			footerViews.clear();
		}
		if (isShowRecommendFooter()) {
			addSmartRecommendFooter();

		}

	}

	/**
	 * With 0 to 3 loaded hotels recommendations are shown; with 4 or more they are not. A missing
	 * list gives false.
	 */
	protected boolean isShowRecommendFooter() {
		return (mSearchResponse != null && mSearchResponse.getHotelList() != null && mSearchResponse.getHotelList()
				.size() <= 3);
	}

	private void addSmartRecommendFooter() {

		// add
		if (footerViews == null) {
			footerViews = new ArrayList<View>();
		}
		// Footers are collected in a fixed order. First comes the no-result tip, or one nearby
		// entry per loaded hotel (skipped on the first search). Then come the price, star, brand
		// and area entries, each added only when that limit is set.
		footerViews.clear();

		if (hasNoLocalHotels()) {
			showTipsForNoResult();
		} else if (!isNewFirstSearch) {
			addSmartRecommendByHotel();
		}
		addSmartRecommendByPrice();// 按价格推荐
		addSmartRecommendByStar();// 按星级推荐
		addSmartRecommendByBrand();// 按品牌
		addSmartRecommendByArea();// 按位置或商圈

		// 去除多余的无数据SR提示
		int srNum = footerViews.size();
		if (hasNoLocalHotels() && srNum <= 0) {
			((ViewSwitcher) findViewById(R.id.hotel_list_listswitcher)).setDisplayedChild(1);
		} else {
			// Footers are attached in the order they were collected.
			for (int j = 0; j < srNum; j++) {
				m_baseListView.addFooterView(footerViews.get(j));
			}
		}

	}

	/**
	 * The tip reuses the recommendation layout with a transparent background, a hidden arrow and
	 * grey text. It has no tag or listener, so tapping it does nothing.
	 */
	private void showTipsForNoResult() {
		View footerview = getSmartRecommendFooter();
		footerview.setBackgroundColor(getResources().getColor(R.color.transparent));
		footerview.findViewById(R.id.hotel_detail_recommend_arrow).setVisibility(View.INVISIBLE);
		TextView srtip = (TextView) footerview.findViewById(R.id.hotel_detail_recommend_tv);
		srtip.setText("未找到符合条件的酒店");
		srtip.setTextColor(getResources().getColor(R.color.common_gray));
		footerViews.add(footerview);
	}

	private void addSmartRecommendByPrice() {
		try {
			// 按价格推荐
			String lowpriceLimit = mSearchParam.getLowestPrice() + "", highpriceLimit = mSearchParam.getHighestPrice()
					+ "";
			// The check compares the string forms of the two bounds. The entry is skipped only
			// when both are 0 or -1: 0 and -1 skip, but 0 and 300 show it.
			if (lowpriceLimit.equals("0") || lowpriceLimit.equals("-1")) {
				if (highpriceLimit.equals("0") || highpriceLimit.equals("-1")) {
					return;
				}
			}
			final View footerview = getSmartRecommendFooter();
			((TextView) footerview.findViewById(R.id.hotel_detail_recommend_tv)).setText("所有价格的酒店");
			footerview.setTag(FOOTER_TYPE_SR);
			footerview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A click empties the list, clears both price bounds with -1, sets Filter to
					// 1, resets the slider indexes to 0 and 4, and searches again. The footer is
					// disabled for one second so a quick second tap cannot start another search.
					clearLocalHotelData();
					try {
						mSearchParam.setLowestPrice(-1);
						mSearchParam.setHighestPrice(-1);
					} catch (JSONException e) {
						LogWriter.logException(TAG, -2, e);
					}
					mSearchParam.Filter = 1;
					footerview.setEnabled(false); // 防两次Click
					footerview.postDelayed(new Runnable() {
						@Override
						public void run() {
							footerview.setEnabled(true); // 防两次Click
						}
					}, 1000);
					m_lowindex=0;
					m_highindex=4;
					setPriceRangeRedpot(HotelConstants.FILTERPRICE_RANGE[m_lowindex], HotelConstants.FILTERPRICE_RANGE[m_highindex]);
					productRequest();
					// All recommendation footers are then removed, since they describe the
					// previous result.
					for (int m = 0; m < footerViews.size(); m++) {
						m_baseListView.removeFooterView(footerViews.get(m));
					}
					footerViews.clear();
				}
			});

			footerViews.add(footerview);

		} catch (JSONException e) {
			LogWriter.logException(TAG, -2, e);
		}

	}

	private void addSmartRecommendByStar() {
		try {
			// 按星级推荐
			String starLimit = mSearchParam.getStarCode();
			// A StarCode of "0" or "-1" means no star limit. A null StarCode throws here, the
			// catch below logs it, and no entry is added.
			if (starLimit.equals("0") || starLimit.equals("-1")) {
				return;
			}
			final View footerview = getSmartRecommendFooter();
			((TextView) footerview.findViewById(R.id.hotel_detail_recommend_tv)).setText("所有星级的酒店");
			footerview.setTag(FOOTER_TYPE_SR);
			footerview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Follows the price entry's pattern but resets only the star code. The price
					// label is refreshed because it also depends on the star code.
					clearLocalHotelData();
					try {
						mSearchParam.setStarCode("-1");
					} catch (JSONException e) {
						LogWriter.logException(TAG, -2, e);
					}
					mSearchParam.Filter = 1;
					footerview.setEnabled(false); // 防两次Click
					footerview.postDelayed(new Runnable() {
						@Override
						public void run() {
							footerview.setEnabled(true); // 防两次Click
						}
					}, 1000);
					setPriceRangeRedpot(HotelConstants.FILTERPRICE_RANGE[m_lowindex], HotelConstants.FILTERPRICE_RANGE[m_highindex]);
					productRequest();
					for (int m = 0; m < footerViews.size(); m++) {
						m_baseListView.removeFooterView(footerViews.get(m));
					}
					footerViews.clear();
				}
			});

			footerViews.add(footerview);

		} catch (Exception e) {
			LogWriter.logException(TAG, -2, e);
		}
	}

	private void addSmartRecommendByArea() {
		// Each getter's JSONException is swallowed, leaving that value as an empty string.
		String hotelnameLimit = "";
		try {
			hotelnameLimit = mSearchParam.getHotelName();
		} catch (JSONException e1) {

		}
		String areaLimit = "";
		try {
			areaLimit = mSearchParam.getAreaName();
		} catch (JSONException e1) {

		}
		String intelligenttextLimit = "";
		try {
			intelligenttextLimit = mSearchParam.getIntelligentSearchText();
		} catch (JSONException e1) {

		}
		// Shown only when at least one of hotel name, area name or keyword text is set.
		if (HotelUtils.isEmptyString(hotelnameLimit) && HotelUtils.isEmptyString(areaLimit)
				&& HotelUtils.isEmptyString(intelligenttextLimit)) {
			return;
		}
		final View footerview = getSmartRecommendFooter();
		((TextView) footerview.findViewById(R.id.hotel_detail_recommend_tv)).setText("所有区域的酒店");
		footerview.setTag(FOOTER_TYPE_SR);
		footerview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearLocalHotelData();
				mSearchParam.setHotelName("");
				mSearchParam.setAreaName("");
				mSearchParam.setIntelligentSearchText("");
				mSearchParam.Filter = 1;
				footerview.setEnabled(false); // 防两次Click
				footerview.postDelayed(new Runnable() {
					@Override
					public void run() {
						footerview.setEnabled(true); // 防两次Click
					}
				}, 1000);
				// Drops the area selection, and a keyword tagged as an area, before refreshing the
				// icons. The keyword's name is then put back into the search box.
				clearAreaFilterInfo();
				setFiltIconRedpot();
				m_searchType = 0;
				((EditText) findViewById(R.id.hotel_list_searchet)).setText(mKeyWordInfo.getName());
				m_searchType = 0;
				productRequest();
				for (int m = 0; m < footerViews.size(); m++) {
					m_baseListView.removeFooterView(footerViews.get(m));
				}
				footerViews.clear();
			}
		});

		footerViews.add(footerview);
	}

	private void addSmartRecommendByBrand() {
		try {
			String brandLimit = mSearchParam.getHotelBrandID();
			// Brand IDs "0" and "-1" mean no brand. equals is called on the literals, so a null ID
			// does not throw.
			if ("0".equals(brandLimit) || "-1".equals(brandLimit)) {
				return;
			}
			final View footerview = getSmartRecommendFooter();
			((TextView) footerview.findViewById(R.id.hotel_detail_recommend_tv)).setText("所有品牌的酒店");
			footerview.setTag(FOOTER_TYPE_SR);
			footerview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clearLocalHotelData();
					// Resets the brand to "0" and removes brand entries (type id 3) from the left
					// filters, then refreshes the icons and searches again.
					mSearchParam.setHotelBrandID("0");
					mSearchParam.Filter = 1;
					footerview.setEnabled(false); // 防两次Click
					footerview.postDelayed(new Runnable() {
						@Override
						public void run() {
							footerview.setEnabled(true); // 防两次Click
						}
					}, 1000);
					clearBrandFilterInfo();
					setFiltIconRedpot();
					((EditText) findViewById(R.id.hotel_list_searchet)).setText(mKeyWordInfo.getName());
					productRequest();
					for (int m = 0; m < footerViews.size(); m++) {
						m_baseListView.removeFooterView(footerViews.get(m));
					}
					footerViews.clear();
				}
			});

			footerViews.add(footerview);

		} catch (Exception e) {
			LogWriter.logException(TAG, -2, e);
		}
	}

	private void addSmartRecommendByHotel() {

		ListView listview = (ListView) getListView();
		// 按酒店位置推广
		List<HotelListItem> listData = mSearchResponse.HotelList;

		// One entry per loaded hotel. These footers appear only with at most three hotels, so this
		// makes at most three entries.
		int j = listData.size();

		for (int i = 0; i < j; i++) {

			final HotelListItem item = listData.get(i);
			final View footerview = getSmartRecommendFooter();
			TextView srtip = (TextView) footerview.findViewById(R.id.hotel_detail_recommend_tv);
			srtip.setText("\"" + item.getHotelName() + "\"周边酒店");
			footerview.setTag(FOOTER_TYPE_SR);

			footerview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Recentres the search on that hotel's coordinates with radius 3000 and clears
					// name, area, keyword text and all left and area filters. The keyword becomes
					// type 99 with search type 2, the same pairing initLocalData applies.
					clearLocalHotelData();
					mSearchParam.HotelName = ("");
					mSearchParam.AreaName = ("");
					mSearchParam.IntelligentSearchText = ("");
					mSearchParam.Latitude = item.getLatitude();
					mSearchParam.Longitude = item.getLongitude();
					mSearchParam.IsPositioning = true;
					mSearchParam.Radius = 3000;
					mSearchParam.MutilpleFilter = 1460;
					mSearchParam.Filter = 1;
					footerview.setEnabled(false); // 防两次Click
					footerview.postDelayed(new Runnable() {
						@Override
						public void run() {
							footerview.setEnabled(true); // 防两次Click
						}
					}, 1000);

					mKeyWordInfo.setName("");
					mKeyWordInfo.setType(99);
					m_searchType = 2;

					((EditText) findViewById(R.id.hotel_list_searchet)).setText("");
					leftInfos = null;
					areaInfo = null;
					mSearchParam.getFilterInfos().clear();
					setFiltIconRedpot();
					productRequest();
					for (int m = 0; m < footerViews.size(); m++) {
						listview.removeFooterView(footerViews.get(m));
					}
					footerViews.clear();

				}
			});

			footerViews.add(footerview);
		}
	}

	/**
	 * The keyword is sent as IntelligentSearchText and kept in mKeyWordInfo with type -1 for the
	 * box. Star, price, area, brand and hotel-name limits are reset.
	 */
	public void searchHotelByIntelligentText(String keyword) {
		((EditText) findViewById(R.id.hotel_list_searchet)).setText(keyword);
		mKeyWordInfo.setName(keyword);
		mKeyWordInfo.setType(-1);
		mSearchParam.PageIndex = 0;
		// The sort goes back to its defaults before OrderBy is copied from m_curSortType, so the
		// keyword search runs with sort type 0.
		resetElongRecomandIndicator();
		clearLocalHotelData();
		try {

			mSearchParam.IsPositioning = false;
			mSearchParam.MutilpleFilter = mSearchParam.MutilpleFilter;
			mSearchParam.OrderBy = m_curSortType;
			mSearchParam.StarCode = "-1";
			mSearchParam.LowestPrice = 0;
			mSearchParam.HighestPrice = -1;
			mSearchParam.AreaName = "";
			mSearchParam.HotelBrandID = "0";
			mSearchParam.HotelName = "";
			mSearchParam.IntelligentSearchText = keyword;

		} catch (Exception e) {
			// Any failure while writing the parameter is logged and the application is restarted.
			LogWriter.logException(TAG, 1, e);
			Utils.restartApplication(this);
		}
		m_old_hotelListSelection = 0;
		m_old_hotelListTop = 0;
		productRequest();
	}

	/**
	 * 重置推荐指数样式
	 */
	private void resetElongRecomandIndicator() {
		// Clears the sort choice and returns the sort label and indicators to their default look.
		m_currentSortTypeIndex = -1;
		m_curSortType = 0;
		findViewById(R.id.hotel_list_headbar_elongrecomand).setSelected(true);
		findViewById(R.id.hotel_list_headerbar_price_indicator_rp).setVisibility(View.GONE);
		TextView sortTv = (TextView) findViewById(R.id.hotel_list_headbar_elongrecomand);
		ImageView view = (ImageView) findViewById(R.id.hotel_list_headbar_sorttypeimage);
		sortTv.setText(getResources().getString(R.string.sort_default));
		sortTv.setTextColor(getResources().getColor(R.color.hotel_search_listblack));
		findViewById(R.id.hotel_list_headbar_sorttypeimage_rp).setVisibility(View.GONE);
	}

	public void searchHotelByLocation(LatLng point) {
		try {
			// A null point means the current device position. Either point is converted with the
			// Hong Kong/Macau flag.
			if (point == null) {
				GPSPoint fixedLocation = HotelUtils.convertBaidu2GPS(BDLocationManager
						.getInstance().mCurrentLocation, m_isHangKongOrMacao);
				mSearchParam.Latitude = (fixedLocation.getLatitude());
				mSearchParam.Longitude = (fixedLocation.getLongitude());
			} else {
				GPSPoint location = HotelUtils.convertBaidu2GPS(point, m_isHangKongOrMacao);
				mSearchParam.Latitude = (location.getLatitude());
				mSearchParam.Longitude = (location.getLongitude());
			}
			mSearchParam.PageSize = 20;
			mSearchParam.IsPositioning = true;
			mSearchParam.SearchType = 1;
			mSearchParam.StarCode = "-1";
			mSearchParam.LowestPrice = 0;
			mSearchParam.HighestPrice = -1;
			mSearchParam.AreaName = "";
			mSearchParam.HotelBrandID = null;
			mSearchParam.HotelName = "";
			mSearchParam.Radius = 5000;

		} catch (Exception e) {
			LogWriter.logException(TAG, 1, e);
			Utils.restartApplication(this);
		}
		clearLocalHotelData();
		// onRefresh dismisses this dialog once a page is handled.
		showProgressDialog();
		productRequest();
	}

	private void showProgressDialog() {
		// Each call creates a new dialog and overwrites mLoadingDialog. The back key can cancel
		// it.
		mLoadingDialog = new Dialog(HotelHongBaoListActivity.this, R.style.dialog);
		mLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mLoadingDialog.setContentView(R.layout.progressbar);
		mLoadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mLoadingDialog.setCancelable(true);
		mLoadingDialog.show();
	}

	private void dismissLoadingDialog() {
		if (mLoadingDialog != null)
			mLoadingDialog.dismiss();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK is ignored, login included.
		if (resultCode != RESULT_OK) {
			return;
		}
		Intent intent = null;
		switch (requestCode) {

		case ACTIVITY_LOGIN:
			// If the login page returns OK without a logged-in user, it opens again; otherwise
			// favourites open.
			if (!User.getInstance().isLogin()) {
				intent = new Intent(HotelHongBaoListActivity.this, LoginActivity.class);
				HotelHongBaoListActivity.this.startActivityForResult(intent, ACTIVITY_LOGIN);
			} else {
				intent = new Intent(HotelHongBaoListActivity.this, HotelFavoritesActivity.class);
				intent.putExtra("from_hotelsearch", true);
				intent.putExtra("CityId", mSearchParam.CityID);
				HotelHongBaoListActivity.this.startActivityForResult(intent, ACTIVITY_FAVORITES);
			}
			break;
		case ACTIVITY_FILTER: // 从筛选页返回
			if (data != null) {
				clearLocalHotelData();
				if (data.hasExtra("hotelfilterinfo_left")) {
					leftInfos = (ArrayList<HotelSearchChildDataInfo>) data.getSerializableExtra("hotelfilterinfo_left");
					// A returned brand filter (type id 3) drops a keyword that carries a brand
					// tag, so the two never apply together.
					if (mKeyWordInfo.hasBrandFilterTag()) {
						if (leftInfos != null && leftInfos.size() > 0) {
							for (int i = 0; i < leftInfos.size(); i++) {
								if (((HotelFilterInfo) leftInfos.get(i).getTag()).getTypeId() == 3) {
									mKeyWordInfo.clear();
									break;

								}
							}
						}
					}
				}
				if ((mSearchParam.MutilpleFilter & 0x1000) == 0) {
					mSearchParam.MutilpleFilter += 4096;
				}
				// The returned "filter" flag becomes IsApartment. Keyword text, hotel name, brand,
				// facility and theme filters are cleared before the new search.
				mSearchParam.IsApartment = data.getBooleanExtra("filter", false);
				mSearchParam.PageSize = m_itemsDisplayedLimit;
				mSearchParam.IntelligentSearchText = "";
				mSearchParam.HotelName = "";
				mSearchParam.HotelBrandID = "";
				mSearchParam.FacilitiesFilter = "";
				mSearchParam.ThemesFilter = "";
				m_old_hotelListSelection = 0;
				m_old_hotelListTop = 0;
				resetBottomFilterIcon();
				productRequest(); // 重新搜索
			}
			break;
		case ACTIVITY_FAVORITES:
			break;
		case ACTIVITY_KEYWORD_SELECT:
			if (data != null && data.hasExtra("keyword_object")) {
				// The returned keyword's name runs as a keyword search, which also resets price,
				// star, area and sort.
				searchHotelByIntelligentText(((HotelKeyword) data.getSerializableExtra("keyword_object")).getName());
			}
			break;
		case ACTIVITY_AREA_SELECT:
			if (data != null) {
				clearLocalHotelData();
				mSearchParam.PageSize = m_itemsDisplayedLimit;
				mSearchParam.HotelName = "";
				mSearchParam.IntelligentSearchText = "";
				mSearchParam.AreaName = "";
				mSearchParam.IsAroundSale = false;
				mSearchParam.IsPositioning = false;
				m_searchType = 0;
				if ((mSearchParam.MutilpleFilter & 0x1000) == 0) {
					mSearchParam.MutilpleFilter += 4096;
				}
				if (data.hasExtra("hotelfilterinfo_area")) {
					// A null area, or one named "不限", clears the area selection. A keyword tagged
					// as an area is dropped whenever a new area arrives.
					areaInfo = (HotelSearchChildDataInfo) data.getSerializableExtra("hotelfilterinfo_area");
					if (areaInfo == null || "不限".equals(areaInfo.getName())) {
						areaInfo = null;
					}
					if (mKeyWordInfo.hasAreaFilterTag()) {
						mKeyWordInfo.clear();
					}
				}
				((EditText) findViewById(R.id.hotel_list_searchet)).setText(mKeyWordInfo.getName());
				m_old_hotelListSelection = 0;
				m_old_hotelListTop = 0;
				resetBottomAreaIcon();
				resetBottomFilterIcon();
				productRequest(); // 重新搜索
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 请求数据通过参数
	 */
	private void productRequest() {
		// 删除全部正在执行异步网络请求
		cancelRunningTasks();
		// Running requests are cancelled first. The filter lists and keyword are then written into
		// mSearchParam before conversion, so the request reflects the latest selections.
		mSearchParam.setHotelFilterSearchParam(leftInfos, areaInfo, mKeyWordInfo);
		m_refreshParams = JSON.toJSON(mSearchParam);
		((JSONObject) m_refreshParams).put("isNewJavaApi", true);
		((JSONObject) m_refreshParams).put("isGetRequest", true);
		((JSONObject) m_refreshParams).put("RespCompress", true);
		((JSONObject) m_refreshParams).put("Key", "YOUR_API_KEY");
		// PageIndex comes from the loaded count, so callers empty the list first to get page 0.
		preRefresh((JSONObject) m_refreshParams);
		RequestOption req = new RequestOption();
		req.setJsonParam((JSONObject) m_refreshParams);
		// The tag routes the response through onTaskPost to onRefresh.
		req.setTag(JSONTASK_HOTELLISTV4);
		HotelHongBaoListActivity.this.requestHttp(req, HotelAPI.hotelListV4, StringResponse.class, true);
	}

	private void removeLocationFilterParas() {
	}

	/**
	 * Resets both the area and filter icons from the current areaInfo and leftInfos.
	 */
	private void setFiltIconRedpot() {
		// 重置region icon
		resetBottomAreaIcon();
		// 重置filter icon
		resetBottomFilterIcon();

	}

	/**
	 * @注释 重置底部条件过滤按钮样式
	 */
	private void resetBottomFilterIcon() {
		// 底部条件过滤按钮样式
		if (leftInfos != null && leftInfos.size() > 0) {
			findViewById(R.id.hotel_list_headerbar_filter_indicator).setBackgroundResource(
					R.drawable.hotel_list_filter);
			((TextView) findViewById(R.id.hotel_list_headbar_filter)).setTextColor(getResources().getColor(
					R.color.hotel_search_common_red));

		} else {
			findViewById(R.id.hotel_list_headerbar_filter_indicator).setBackgroundResource(
					R.drawable.hotel_list_filter_normal);
			((TextView) findViewById(R.id.hotel_list_headbar_filter)).setTextColor(getResources().getColor(
					R.color.hotel_search_listblack));
		}

	}

	/**
	 * @注释 重置底部区域过滤按钮样式
	 */
	private void resetBottomAreaIcon() {
		// 底部区域过滤
		if (areaInfo != null) {
			// With an area chosen, its name is shown in red; otherwise the default label is shown.
			findViewById(R.id.hotel_list_area_indicator).setBackgroundResource(R.drawable.hotel_list_area);
			((TextView) findViewById(R.id.hotel_list_area_tip)).setTextColor(getResources().getColor(
					R.color.hotel_search_common_red));
			((TextView) findViewById(R.id.hotel_list_area_tip)).setText(areaInfo.getName());
		} else {
			findViewById(R.id.hotel_list_area_indicator).setBackgroundResource(R.drawable.hotel_list_area_normal);
			((TextView) findViewById(R.id.hotel_list_area_tip)).setTextColor(getResources().getColor(
					R.color.hotel_search_listblack));
			((TextView) findViewById(R.id.hotel_list_area_tip)).setText("区域位置");
		}
	}

	private void setSortIconRedpot() {
		String showSortText = "";
		// Each listed sort type has its own label. Any other value, 0 included, falls back to
		// "排序", which setSortIconRedpotView shows in the unselected style.
		if (m_curSortType == 1) { // price asc
			showSortText = getResources().getString(R.string.sort_price);
		} else if (m_curSortType == 101) { // price desc
			showSortText = getResources().getString(R.string.sort_price_desc);
		} else if (m_curSortType == 3) { // star asc
			showSortText = getResources().getString(R.string.sort_star);
		} else if (m_curSortType == 103) { // star desc
			showSortText = getResources().getString(R.string.sort_star_desc);
		} else if (m_curSortType == 2) { // distance
			showSortText = getResources().getString(R.string.sort_distance_undesc);
		} else if (m_curSortType == 105) {
			showSortText = getResources().getString(R.string.sort_comment);
		} else {
			showSortText = "排序";
		}
		setSortIconRedpotView(showSortText);
	}

	private void setSortIconRedpotView(String string) {
		TextView sortTv = (TextView) findViewById(R.id.hotel_list_headbar_elongrecomand);
		ImageView hotel_list_headbar_sorttypeimage = (ImageView) findViewById(R.id.hotel_list_headbar_sorttypeimage);
		// The text "排序" acts as the marker for the unsorted style.
		if ("排序".equals(string)) {
			sortTv.setText(getResources().getString(R.string.sort));
			sortTv.setTextColor(getResources().getColor(R.color.hotel_search_listblack));	
			hotel_list_headbar_sorttypeimage.setBackgroundResource(R.drawable.hotel_list_sort_normal);
		} else {
			sortTv.setText(string);
			sortTv.setTextColor(getResources().getColor(R.color.hotel_search_common_red));
			hotel_list_headbar_sorttypeimage.setBackgroundResource(R.drawable.hotel_list_sort);
		}

	}

	private void setPriceRangeRedpot(int price, int price2) {
		TextView tip = (TextView) findViewById(R.id.hotel_list_headbar_price);
		ImageView hotel_list_headerbar_price_indicator = (ImageView) findViewById(R.id.hotel_list_headerbar_price_indicator);
		// The default label shows only when both bounds are 0 and there is no star limit. (100, 0)
		// shows "100-" followed by the no-limit text, and (0, 0) with stars set shows the
		// price/star label in red.
		if (price == 0 && price2 == 0 && mSearchParam.getStarCode().equals("-1")) {
			tip.setText(getResources().getString(R.string.priceStar));
			tip.setTextColor(getResources().getColor(R.color.hotel_search_listblack));
			hotel_list_headerbar_price_indicator.setBackgroundResource(R.drawable.hotel_list_price_star_normal);
		} else {
			String priceSpan;
			if (price == 0 && price2 == 0) {
				priceSpan = getResources().getString(R.string.priceStar);
			} else {
				priceSpan = price + "-" + (price2 == 0 ? getResources().getString(R.string.train_limitless) : price2);
			}
			tip.setText(priceSpan);
			tip.setTextColor(getResources().getColor(R.color.hotel_search_common_red));
			hotel_list_headerbar_price_indicator.setBackgroundResource(R.drawable.hotel_list_price_star);
		}
	}

	@Override
	public void back() {
		// The current keyword is returned to the caller with RESULT_OK before leaving.
		if (mKeyWordInfo != null) {
			Intent intent = new Intent();
			intent.putExtra("keyword_object", mKeyWordInfo);
			setResult(RESULT_OK, intent);
		}
		super.back();
	}

	@Override
	protected void onDestroy() {
		if (mLoadingDialog != null) { // 防止该页面销毁时，contextimpl leaked
			mLoadingDialog.cancel();
			mLoadingDialog = null;
		}
		super.onDestroy();
	}

	private void initKeyWordSearchForList() {
		EditText hotel_list_searchet = (EditText) findViewById(R.id.hotel_list_searchet);
		hotel_list_searchet.setVisibility(View.VISIBLE);
		// Not focusable, so a tap goes to onClick and opens the keyword page instead of starting
		// text input.
		hotel_list_searchet.setFocusable(false);
		hotel_list_searchet.setOnClickListener(this);
		if (mKeyWordInfo != null && !TextUtils.isEmpty(mKeyWordInfo.getName())) {
			hotel_list_searchet.setText(mKeyWordInfo.getName());
		}
	}


	@Override
	public void onValueSelected(int id, Object... values) {
		switch (id) {
		case VALUE_SELECTOR_SORTTYPE:
			// values[0] is read as an int with 0 as the default. Choosing the same index again
			// returns before the icon refresh. Index 3 in SORTTYPE_ARRAY gives sort type 3,
			// labelled as star ascending.
			int sortIndex = HotelUtils.convertToInt(values[0], 0);
			if (sortIndex != m_currentSortTypeIndex) {
				m_currentSortTypeIndex = sortIndex;
				m_curSortType = SORTTYPE_ARRAY[sortIndex];
				sortHotelList();
			} else {
				return;
			}
			break;
		case VALUE_SELECTOR_NATIVE_SORTTYPE:
			int _sortIndex = HotelUtils.convertToInt(values[0], 0);
			if (_sortIndex != m_currentSortTypeIndex) {
				m_currentSortTypeIndex = _sortIndex;
				m_curSortType = SORTTYPE_ARRAY_NATIVE[_sortIndex];
				sortHotelList();
			} else {
				return;
			}
			break;
		}
		setSortIconRedpot();
	}

	protected void setFooterViewText(int resId) {
		((TextView) m_footerView.findViewById(R.id.list_footer)).setText(resId);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (outState == null) {
			outState = new Bundle();
		}
		// The search parameter and keyword are saved here and read back in onRestoreInstanceState
		// under the same keys.
		outState.putSerializable("HotelSearchParam", mSearchParam);
		outState.putSerializable("KeyWordSuggest", mKeyWordInfo);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			mSearchParam = (HotelSearchParam) savedInstanceState.getSerializable("HotelSearchParam");
			mKeyWordInfo = (HotelKeyword) savedInstanceState.getSerializable("KeyWordSuggest");
		}
	}

	private void gotoNoSpecialOfferHotelTipPage() {
		String cityname="";
		if (!HotelUtils.isEmptyString(mSearchParam.getCityName())) {
			cityname = mSearchParam.getCityName();
		}
		Intent intent = new Intent(HotelHongBaoListActivity.this,
				HotelSpecialOfferTipActivity.class);
		intent.putExtra("gotoflag", 1);
		intent.putExtra("cityname", getHeader());
		startActivity(intent);
		// Finishing removes this page, so going back does not return to the empty list.
		finish();
	}

	private String getFormatedTime(Calendar c) {
		// Month and day, two digits each, separated by a slash.
		SimpleDateFormat df = new SimpleDateFormat("MM/dd");
		return df.format(c.getTime());
	}
	private void clearBrandFilterInfo() {
		if (mKeyWordInfo.hasBrandFilterTag()) {
			mKeyWordInfo.clear();
		}
		int size = leftInfos == null ? 0 : leftInfos.size();
		if (leftInfos != null && size > 0) {
			// Iterates backwards so that removing an entry does not shift the entries still to be
			// checked.
			for (int i = size - 1; i >= 0; i--) {
				if (((HotelFilterInfo) leftInfos.get(i).getTag()).getTypeId() == 3) {
					leftInfos.remove(i);
				}
			}
		}
	}

	private void clearAreaFilterInfo() {
		if (mKeyWordInfo.hasAreaFilterTag()) {
			mKeyWordInfo.clear();
		}
		if (areaInfo != null) {
			areaInfo = null;
		}
	}
	/**
	 * Orders hotels by lowest price: type 1 ascending, type 101 descending, and any other type
	 * treats all hotels as equal. The difference is cast to int, so gaps smaller than 1 compare as
	 * 0.
	 */
	public class HotelComparator implements Comparator<HotelListItem> {
		private int m_type;

		public HotelComparator(int type) {
			m_type = type;
		}

		@Override
		public int compare(HotelListItem object1, HotelListItem object2) {
			int i = 0;
			switch (m_type) {
			case 1:
				i = (int) (object1.getLowestPrice() - object2.getLowestPrice());
				break;
			case 101:
				i = (int) (object2.getLowestPrice() - object1.getLowestPrice());
				break;
			}
			return i;
		}
	}

	// 星级代码
	private String[] starCodeValues = new String[] {"-1", "12", "3", "4", "5" };
	protected int m_curSortType=0;
	/**
	 * Compared with m_curSortType in onTaskCancel to decide whether a cancellation only sets
	 * m_ignoreFilter.
	 */
	protected int m_lastSortType;
	/**
	 * Indexes into HotelConstants.FILTERPRICE_RANGE. The price recommendation footer restores the
	 * defaults 0 and 4.
	 */
	private int m_lowindex = 0;
	private int m_highindex = 4;
}
