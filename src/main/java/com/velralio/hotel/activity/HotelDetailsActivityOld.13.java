package com.velralio.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelDetailOldAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.engine.HotelFilterUtils;
import com.velralio.hotel.entity.FastFilterIns;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.HotelUploadImageTypeEntity;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.ui.PullToZoomListView;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.hotel.utils.HotelMVTTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HotelDetailsActivityOld extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener,
		ElongShare.ShareListener {

	// the top title header
	private LinearLayout mPageHeaderLayout;
	private TextView mPageTitle;
	private ImageView iconSave;
	private ImageView iconBack, iconShare;
	private View mPageHeaderLayoutBG, m_headerView, m_footerView;
	private LinearLayout hotel_details_hotsale_footer;

	// hotel list
	private int m_lowindex;
	private int m_highindex;
	private int m_curSortType;

	// request parameters
	private HotelOrderSubmitParam m_submitParams;
	private HotelInfoRequestParam m_requestParams;
	private HotelDetailsResponse m_hotelDetailsInfo; // 房型列表数据
	private HotelDetailsResponse m_hotelDetailsInfoWithoutRoomGroup;// 酒店信息 + hotsales +
	// 房间列表
	// hotel room list
	private HotelDetailOldAdapter m_roomsAdapter;
	private PullToZoomListView m_roomsList;

	private View recommendView;

	private boolean isNoScrolled;// for scroll header view
	private boolean isClick;// for header view

	private HotelSearchParam mSearchParam;
	private HotelKeyword mKeyWordInfo;
	private HotelSearchChildDataInfo areaInfo;
	private ArrayList<HotelSearchChildDataInfo> leftInfos;
	private int m_searchType;

	private boolean hasSave;

	private String hoteldetailsfirstif;// 记录首次进入房型列表的IF事件ID

	private List<FastFilterIns> selectedRoomtypeFilterlist;
	private boolean isSearchByMyLocation;
	private boolean isShow;

	/**
	 * Rebuilds and returns the same list instance each call, so a list returned earlier changes on
	 * the next call. selectedRoomtypeFilterlist must be non-null here.
	 */
	public List<Integer> getSelectedFilterUniqueID() {
		if (selectedFilterUniqueID == null) {
			selectedFilterUniqueID = new ArrayList<Integer>();
		}

		selectedFilterUniqueID.clear();
		for (FastFilterIns filterIns : selectedRoomtypeFilterlist) {
			selectedFilterUniqueID.add(filterIns.getUniqueID());
		}
		return selectedFilterUniqueID;
	}

	private List<Integer> selectedFilterUniqueID;

	public void onResume______impl() {
		super.onResume();

		// Restores the first-entry IF event id before the page show event is reported.
		MVTTools.setIF(hoteldetailsfirstif);
		HotelMVTTools.MVTCountlyShowEvent("hotelDetailPage", "hotel");
	}

	@Override
	public void onPause() {
		super.onPause();

		// The auto-roll is stopped on both pause and stop. The null check covers the list after
		// onDestroy.
		if (m_roomsList != null) {
			m_roomsList.stopAutoRoll();
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		if (m_roomsList != null) {
			m_roomsList.stopAutoRoll();
		}
	}

	@Override
	protected void onDestroy() {
		// Nulls the list first, so the lifecycle guards that call stopAutoRoll are skipped
		// afterwards.
		m_roomsList = null;
		m_roomsAdapter = null;
		// ImageLoader is a shared instance, so this clears disk and memory caches for every screen
		// using it.
		if (ImageLoader.getInstance() != null) {
			ImageLoader.getInstance().clearDiskCache(); // 清除所有缓存文件
			ImageLoader.getInstance().clearMemoryCache(); // 释放内存引用
		}
		super.onDestroy();
	}

	// get header inflater
	private View getListHeader() {
		// Inflated once and reused, so repeated calls return the same view.
		if (m_headerView == null) {
			m_headerView = LayoutInflater.from(this).inflate(R.layout.hotel_details_room_list_header_old, null);
		}
		return m_headerView;
	}

	// get footer inflater
	private View getListFooter() {
		// Inflated once and reused, like the header.
		if (m_footerView == null) {
			m_footerView = LayoutInflater.from(this).inflate(R.layout.hotel_details_room_list_footer_old, null);
		}
		return m_footerView;
	}

	/**
	 * 根据传入的日期Calendar 返回字符串 例如：12月17日(周六)
	 *
	 * @param c
	 * @param isin
	 * @param isshowweekday
	 * @return
	 */
	private String getShowDateStr(Calendar c, boolean isin, boolean isshowweekday) {

		String checkString = getMonth(c) + "月" + getDate(c) + "日";
		checkString = checkString + (isshowweekday ? getWeekDay(c) : "");

		// today, tomorrow and the day after leave the text unchanged
		Calendar todayCalendar = CalendarUtils.getCalendarInstance();

		if (todayCalendar.get(Calendar.YEAR) == c.get(Calendar.YEAR)
				&& todayCalendar.get(Calendar.MONTH) == c.get(Calendar.MONTH)
				&& todayCalendar.get(Calendar.DAY_OF_MONTH) == c.get(Calendar.DAY_OF_MONTH)) {
		}

		todayCalendar.add(Calendar.DAY_OF_MONTH, 1);
		if (todayCalendar.get(Calendar.YEAR) == c.get(Calendar.YEAR)
				&& todayCalendar.get(Calendar.MONTH) == c.get(Calendar.MONTH)
				&& todayCalendar.get(Calendar.DAY_OF_MONTH) == c.get(Calendar.DAY_OF_MONTH)) {
		}

		todayCalendar.add(Calendar.DAY_OF_MONTH, 1);
		if (todayCalendar.get(Calendar.YEAR) == c.get(Calendar.YEAR)
				&& todayCalendar.get(Calendar.MONTH) == c.get(Calendar.MONTH)
				&& todayCalendar.get(Calendar.DAY_OF_MONTH) == c.get(Calendar.DAY_OF_MONTH)) {
		}
		return checkString;
	}

	private String getMonth(Calendar c) { // set the month, add 1 because
		// it's 0 based
		int m = c.get(Calendar.MONTH) + 1;
		if (m > 12)
			m = 1;
		// Pads to two digits, so March gives "03". getDate pads the same way, so 3 January reads
		// "01月03日".
		return (m < 10 ? "0" + m : m + "");
	}

	private String getDate(Calendar c) { // set the date
		int d = c.get(Calendar.DAY_OF_MONTH);
		return d < 10 ? "0" + d : d + "";
	}

	private String getWeekDay(Calendar date) {
		// DAY_OF_WEEK is 1 for Sunday through 7 for Saturday, so subtracting 1 indexes weekArray
		// 0..6.
		int w = date.get(Calendar.DAY_OF_WEEK) - 1;// 星期天是第一天

		String[] weekArray = { "(周日)", "(周一)", "(周二)", "(周三)", "(周四)", "(周五)", "(周六)" };
		return weekArray[w];
	}

	private void isUserFavoriteHotel() {
		if (User.getInstance().isLogin()) {
			JSONObject jsonReq = JSONInterfaceManager.buildPublicJSONGet();
			try {
				// Only logged-in users have a card number to query favourites with.
				jsonReq.put("CardNo", User.getInstance().getCardNo());
				jsonReq.put("HotelId", m_requestParams.getHotelId());
			} catch (JSONException e) {
				LogWriter.logException("HotelDetailsActivityOld", "", e);
			}
			RequestOption option = new RequestOption();
			option.setJsonParam(jsonReq);
			// Tag 3 marks the favourite-status response. If building the body fails, the request
			// is still sent with whatever was put.
			option.setTag(3);
			requestHttp(option, com.velralio.hotel.HotelAPI.hasHotelFavorite, StringResponse.class, false);

		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Guards against a null bundle so the puts below cannot fail.
		if (null == outState) {
			outState = new Bundle();
		}

		outState.putSerializable("HotelInfoRequestParam", m_requestParams);
		outState.putSerializable("HotelOrderSubmitParam", m_submitParams);
		outState.putSerializable("HotelDetailsResponse", m_hotelDetailsInfo);
		outState.putSerializable("HotelDetailsResponseWithoutRoomGroup", m_hotelDetailsInfoWithoutRoomGroup);
		outState.putSerializable("hoteldetailsfirstif", hoteldetailsfirstif);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			// Each value may come back as the object or as its JSON string. Both forms are
			// accepted.
			Serializable request = savedInstanceState.getSerializable("HotelInfoRequestParam");
			if (request instanceof HotelInfoRequestParam) {
				m_requestParams = (HotelInfoRequestParam) request;
			} else if (request instanceof String) {
				request = (String) request;
				m_requestParams = JSONObject.parseObject((String) request, HotelInfoRequestParam.class);
			}
			Serializable submit = savedInstanceState.getSerializable("HotelOrderSubmitParam");
			if (submit instanceof HotelOrderSubmitParam) {
				m_submitParams = (HotelOrderSubmitParam) submit;
			} else if (submit instanceof String) {
				submit = (String) submit;
				m_submitParams = JSONObject.parseObject((String) submit, HotelOrderSubmitParam.class);
			}
			Serializable detail = savedInstanceState.getSerializable("HotelDetailsResponse");
			if (detail instanceof HotelDetailsResponse) {
				m_hotelDetailsInfo = (HotelDetailsResponse) detail;
			} else if (detail instanceof String) {
				m_hotelDetailsInfo = JSONObject.parseObject((String) detail, HotelDetailsResponse.class);
			}
			Serializable detailwithoutroomgroup = savedInstanceState.getSerializable("HotelDetailsResponseWithoutRoomGroup");
			// This one is restored only in object form.
			if (detailwithoutroomgroup instanceof HotelDetailsResponse) {
				m_hotelDetailsInfoWithoutRoomGroup = (HotelDetailsResponse) detailwithoutroomgroup;
			}

			// Saved with putSerializable but read as a String, which works because the value is a
			// String.
			hoteldetailsfirstif = savedInstanceState.getString("hoteldetailsfirstif");
		}
	}

	private void getShareLink(boolean isshowdialog) {
		JSONObject jsonReq = JSONInterfaceManager.buildPublicJSONV2();
		jsonReq.put("isGetRequest", true);
		jsonReq.put("productLine", "Android");
		jsonReq.put("channel", "Hotel");
		jsonReq.put("page", "share");
		jsonReq.put("positionId", "top");
		jsonReq.put("version", "");

		RequestOption option = new RequestOption();
		option.setJsonParam(jsonReq);
		// Tag 5 marks the share-content response.
		option.setTag(5);
		requestHttp(option, HotelAPI.contentResource, StringResponse.class, isshowdialog);
	}

	private void getZhuanShuYouHuiTips() {
		JSONObject jsonReq = JSONInterfaceManager.buildPublicJSONV2();
		jsonReq.put("isGetRequest", true);
		jsonReq.put("productLine", "Android");
		jsonReq.put("channel", "Hotel");
		jsonReq.put("page", "HotelDetail");
		jsonReq.put("positionId", "ZhuanShuHotel");

		RequestOption option = new RequestOption();
		option.setJsonParam(jsonReq);
		// Tag 13 marks the exclusive-offer tips response.
		option.setTag(13);
		requestHttp(option, HotelAPI.contentResource, StringResponse.class, false);
	}

	@Override
	public void onTaskTimeoutMessage(ElongRequest request) {
		// Timeouts and errors make the header fully opaque so the title and icons stay visible.
		// The base handler runs only when the request and its option are non-null.
		isClick = false;
		setHeaderAlpha1();

		if (request != null && request.getRequestOption() != null) {
			Object obj = request.getRequestOption().getTag();
			if (obj != null && obj instanceof Integer) {
				switch ((Integer) obj) {
					// Tag 0 failing sets isShow so isErrorShow reports the error page.
					// getErrorAction retries through productRequest and clears it.
					case 0:
						isShow = true;
						break;
					// Tag 9 is the recommendation block: hide content and loading, show the error
					// layout.
					case 9:
						if (recommendView != null) {
							((View) recommendView.findViewById(R.id.hotel_details_recomand)).setVisibility(View.GONE);
							((View) recommendView.findViewById(R.id.hotel_details_recomand_loading))
									.setVisibility(View.GONE);
							((View) recommendView.findViewById(R.id.hotel_details_loading_error_layout))
									.setVisibility(View.VISIBLE);
						}

						break;
				}
			}

			super.onTaskTimeoutMessage(request);
		}
	}

	@Override
	public void onTaskReady(ElongRequest request) {
		if (request != null && request.getRequestOption() != null) {
			Object obj = request.getRequestOption().getTag();
			if (obj != null && obj instanceof Integer) {
				switch ((Integer) obj) {
					// Tag 9 starting shows only the loading view of the recommendation block.
					case 9:
						if (recommendView != null) {
							((View) recommendView.findViewById(R.id.hotel_details_recomand)).setVisibility(View.GONE);
							((View) recommendView.findViewById(R.id.hotel_details_recomand_loading))
									.setVisibility(View.VISIBLE);
							((View) recommendView.findViewById(R.id.hotel_details_loading_error_layout))
									.setVisibility(View.GONE);
						}

						break;
				}
			}

			super.onTaskReady(request);
		}
	}

	@Override
	public void onTaskError(ElongRequest request, NetFrameworkError ex) {
		isClick = false;
		setHeaderAlpha1();

		if (request != null && request.getRequestOption() != null) {
			Object obj = request.getRequestOption().getTag();
			if (obj != null && obj instanceof Integer) {
				switch ((Integer) obj) {
					case 0:
						isShow = true;
						break;
					case 9:
						if (recommendView != null) {
							((View) recommendView.findViewById(R.id.hotel_details_recomand)).setVisibility(View.GONE);
							((View) recommendView.findViewById(R.id.hotel_details_loading_error_layout))
									.setVisibility(View.VISIBLE);
							((View) recommendView.findViewById(R.id.hotel_details_recomand_loading))
									.setVisibility(View.GONE);
						}

						break;
				}
			}

			super.onTaskError(request, ex);
		}
	}

	private void setHeaderAlpha0() {
		// Transparent header with light icons applies only while the list is unscrolled.
		if (isNoScrolled) {
			mPageHeaderLayoutBG.setAlpha(0);
			mPageTitle.setAlpha(0);
			iconBack.setAlpha(1);
			iconShare.setAlpha(1);
			iconSave.setAlpha(1);
			iconBack.setImageResource(R.drawable.hoteldetail_backarrow_light);
			iconShare.setImageResource(R.drawable.hoteldetail_share_light);
			// When saved, the star is used for both the light and the deep header.
			if (hasSave) {
				iconSave.setBackgroundResource(R.drawable.ic_action_star);
			} else {
				iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_light);
			}
		}
	}

	private void setHeaderAlpha1() {
		mPageHeaderLayoutBG.setAlpha(1);
		mPageTitle.setAlpha(1);
		iconBack.setAlpha(1);
		iconShare.setAlpha(1);
		iconSave.setAlpha(1);
		iconBack.setImageResource(R.drawable.hoteldetail_backarrow_deep);
		iconShare.setImageResource(R.drawable.hoteldetail_share_deep);
		if (hasSave) {
			iconSave.setBackgroundResource(R.drawable.ic_action_star);
		} else {
			iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_deep);
		}
		mPageHeaderLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * build type bean list
	 */

	private HotelUploadImageTypeEntity buildRoomTypeForUploadImage(List<RoomGroup> datas) {
		// Only room groups with RoomType 0 are listed, each under type "8" with its room id. Every
		// group must have non-null RoomInfo. "其他" with id "-1" is always appended last, so null
		// input yields just that entry.
		HotelUploadImageTypeEntity kefang = new HotelUploadImageTypeEntity("客房",
				new ArrayList<HotelUploadImageTypeEntity>(), "8", "0");
		if (datas != null) {
			for (int i = 0; i < datas.size(); i++) {
				if (datas.get(i).getRoomInfo().getRoomType() == 0) {
					String name = datas.get(i).getRoomInfo().getName();
					String roomid = datas.get(i).getRoomInfo().getRoomId();
					kefang.getTypes().add(
							new HotelUploadImageTypeEntity(name, new ArrayList<HotelUploadImageTypeEntity>(), "8",
									roomid));
				}
			}
		}
		kefang.getTypes().add(
				new HotelUploadImageTypeEntity("其他", new ArrayList<HotelUploadImageTypeEntity>(), "8", "-1"));

		return kefang;
	}

	@Override
	public boolean isErrorShow() {
		return isShow;
	}

	@Override
	public void getErrorAction() {
		productRequest();
		isShow = false;
	}

	private void requestHotSaleHotels() {
		// The footer stays hidden until the nearby-hotels response arrives. Each request gets a
		// fresh search trace id and asks for 4 hotels.
		hotel_details_hotsale_footer.setVisibility(View.GONE);
		m_requestParams.refreshSearchTraceID();
		m_requestParams.setNeedNearbyRecHotelNum(4);
		m_requestParams.isNewRoomSeq = false;
		JSONObject jsonRequest = (JSONObject) JSON.toJSON(m_requestParams);
		// If the params do not convert to JSON, no request is sent and the footer stays hidden.
		if (null != jsonRequest) {
			jsonRequest.put("isNewJavaApi", true);
			jsonRequest.put("isGetRequest", true);
			jsonRequest.put("RespCompress", true);
			jsonRequest.put("Key", AppConstants.NEW_API_SECRET_KEY);
			// m_refreshParams holds this request body, and the next two keys are added to it.
			m_refreshParams = jsonRequest;
			((JSONObject) m_refreshParams).put("searchMVT", MVTTools.getMvtValue("searchMVT"));
			((JSONObject) m_refreshParams).put("CurrencySupport", true);
			RequestOption option = new RequestOption();
			option.setJsonParam((JSONObject) m_refreshParams);
			// Tag 12 marks the nearby-hotels response.
			option.setTag(12);
			requestHttp(option, HotelAPI.hotelDetailNearbyHotelList, StringResponse.class, false);

			Log.e("traceid", "酒店详情请求周边酒店接口：" + m_requestParams.SearchTraceID);
		}

	}

	// 距离文字处理。如在附近，则显示XX千米,或者XX米
	private String getDistanceText(int distance) {
		String distanceText = "";
		if (distance > 0) {
			if (distance > 100) {
				// Same rounding as in gotoDetails: 1250 m becomes "距离酒店1.3公里". A distance of 0 or
				// less returns an empty string.
				distanceText = Math.round(distance / 100.0) / 10.0 + "公里";
			} else {
				distanceText = distance + "米";
			}
			distanceText = "距离酒店" + distanceText;
		}

		return distanceText;
	}

	private void gotoDetails(HotelListItem data) {
		Intent detailIntent = new Intent(HotelDetailsActivityOld.this, HotelDetailsActivityOld.class);
		HotelInfoRequestParam param = new HotelInfoRequestParam();
		// Filter 1 opens the next page as an off-price visit, otherwise as a general one. This
		// also changes this screen's mSearchParam.
		if (mSearchParam.Filter == 1) {
			mSearchParam.pageOpenEvent = AppConstants.NAVI_HOTEL_OFFPRICE_STATUS;
		} else {
			mSearchParam.pageOpenEvent = AppConstants.NAVI_HOTEL_GENERAL_STATUS;
		}
		param.pageOpenEvent = mSearchParam.pageOpenEvent;
		param.CityName = mSearchParam.CityName;
		param.CityID = mSearchParam.CityID;
		param.CheckInDate = m_requestParams.CheckInDate;
		param.CheckOutDate = m_requestParams.CheckOutDate;
		param.IsUnsigned = data.isUnsigned();
		param.HotelId = data.getHotelId();
		param.IsAroundSale = data.isIsAroundSale();
		if (User.getInstance().isLogin()) {
			param.CardNo = User.getInstance().getCardNo();
		}
		param.SearchTraceID = m_requestParams.SearchTraceID;
		if (!HotelUtils.isEmptyString(data.getLoom())) {
			param.setLoom(data.getLoom());
		}
		String areaBusiness = null;
		HotelListItem item = data;
		// Prefers "district/business". If only one is set, that one is used. If both are empty, no
		// extra is added.
		if (TextUtils.isEmpty(item.getBusinessAreaName())) {
			areaBusiness = item.getDistrictName();
		} else if (TextUtils.isEmpty(item.getDistrictName())) {
			areaBusiness = item.getBusinessAreaName();
		} else {
			areaBusiness = item.getDistrictName() + "/" + item.getBusinessAreaName();
		}
		if (StringUtils.isNotEmpty(areaBusiness)) {
			detailIntent.putExtra("areaBusiness", areaBusiness);
		}
		int distance = item.getDistance();
		if (distance > 0) {
			String distanceText;
			if (distance > 100) {
				// Above 100 m the distance is shown in km with one decimal, e.g. 1250 m becomes
				// round(12.5) / 10.0 = 1.3公里. At 100 m or less it is shown in metres.
				distanceText = Math.round(distance / 100.0) / 10.0 + "公里";
			} else {
				distanceText = distance + "米";
			}
			// Walking minutes at 60 m per minute, after rounding to the nearest 100 m. For
			// example, 1250 m rounds to 1300, and 1300 / 6 * 0.1 ≈ 21.7, shown as 22.
			double m = (Math.round(distance / 100.0) * 100.0) / 6.0 * 0.1;

			String areaOrKeyword = null;
			if (mKeyWordInfo != null) {
				areaOrKeyword = mKeyWordInfo.getName();
			}
			if (StringUtils.isEmpty(areaOrKeyword)) {
				// A location-relative or km-radius area would repeat the distance, so the text
				// drops it and reads "距1.3公里,…".
				if (areaInfo == null || areaInfo.getParentName().contains("距离我") || areaInfo.getName().contains("km")
						|| areaInfo.getName().contains("KM")) {
					areaOrKeyword = "";
				} else {
					areaOrKeyword = areaInfo.getName();
				}
			}

			if (distance > 2000) {
				// distance / 1000 is integer division, so partial kilometres are dropped before
				// scaling at 40 km/h. For example, 2900 m gives 2 * 60 / 40 = 3 minutes.
				distanceText = "距" + areaOrKeyword + distanceText + ",驾车至此约" + Math.round(distance / 1000 * 60 / 40)
						+ "分钟";
			} else {
				distanceText = "距" + areaOrKeyword + distanceText + ",步行至此约" + Math.round(m) + "分钟";
			}
			detailIntent.putExtra("distanceArea", distanceText);
		} else {
			// With no usable distance, the area name replaces any areaBusiness extra put above.
			if (areaInfo != null) {
				detailIntent.putExtra("areaBusiness", areaInfo.getName());
			}
		}
		detailIntent.putExtra("HotelSearchParamToTalentRecommend", mSearchParam);
		detailIntent.putExtra("hotelfilterinfo_area", areaInfo);
		detailIntent.putExtra("keywordinfo", mKeyWordInfo);
		detailIntent.putExtra("search_type", m_searchType);
		detailIntent.putExtra("highindex", m_highindex);
		detailIntent.putExtra("lowindex", m_lowindex);
		detailIntent.putExtra("curSortType", m_curSortType);
		detailIntent.putExtra("hotelfilterinfo_left", leftInfos);

		detailIntent.putExtra("isFromSuround", true);
		detailIntent.putExtra("HotelInfoRequestParam", param);
		// The opened page is given index 0.
		detailIntent.putExtra("hotelindex", 0);
		detailIntent.putExtra("isSearchHourRoom", item.isShowHourPrice());
		detailIntent.putExtra("isSearchByMyLocation", isSearchByMyLocation);
		// Same split as pageOpenEvent: 1001 for Filter 1, 1003 otherwise.
		detailIntent.putExtra("orderEntrance", mSearchParam.Filter == 1 ? 1001 : 1003);
		String channel_Hour = detailIntent.getStringExtra("orderH5channel");
		if (!HotelUtils.isEmptyString(channel_Hour)) {
			detailIntent.putExtra("orderH5channel", channel_Hour);
		}
		// Room-type filters are passed on only when some are selected.
		if (!(HotelFilterUtils.getSelectedRoomTypeFilterList(leftInfos)).isEmpty()) {
			detailIntent.putExtra("selectedRoomtypeFilterlist", (ArrayList<FastFilterIns>) HotelFilterUtils
					.getSelectedRoomTypeFilterList(leftInfos));
		}

		startActivity(detailIntent);
	}

}
