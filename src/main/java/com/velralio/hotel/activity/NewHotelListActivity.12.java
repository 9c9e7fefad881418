package com.velralio.hotel.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.adapter.HotelFastFilterAdapter;
import com.velralio.hotel.adapter.HotelListAdapter;
import com.velralio.hotel.adapter.HotelListHotFilterAdapter;
import com.velralio.hotel.adapter.HotelTeQuanListAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.engine.HotelFilterUtils;
import com.velralio.hotel.entity.GPSPoint;
import com.velralio.hotel.entity.HotelDatepickerParam;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.entity.HotelFilterInfoEvent;
import com.velralio.hotel.entity.HotelFilterInfoEventItem;
import com.velralio.hotel.entity.HotelFilterPreference;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.IHotelFastFilter;
import com.velralio.hotel.entity.PriceRangeData;
import com.velralio.hotel.entity.PriceStartObj;
import com.velralio.hotel.entity.RegionResult;
import com.velralio.hotel.fragment.HotelListAreaFragment;
import com.velralio.hotel.fragment.HotelListFilterFragment;
import com.velralio.hotel.fragment.HotelListSortFragment;
import com.velralio.hotel.fragment.HotelListStarLevelFragment;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.MVTTools;
import com.velralio.utils.permissions.ElongPermissions;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class NewHotelListActivity extends
		BaseVolleyActivity<IResponse<?>> implements HotelListStarLevelFragment.OnHotelStarLevelSelectedListener
		, HotelListSortFragment.OnHotelSortSelectedListener
		, HotelListAreaFragment.OnHotelAreaSelectedListener
		, HotelListFilterFragment.OnHotelBrandFilterSelectedListener
		, HotelFastFilterAdapter.OnHotelFastFilterItemClickListener, HotelListHotFilterAdapter.OnHotelListHotFilterItemClickListener
		, AdapterView.OnItemClickListener, BaiduMap.OnMarkerClickListener, BaiduMap.OnMapLongClickListener, ElongPermissions.PermissionCallbacks, HotelTeQuanListAdapter.HotelTeQuanCheckListener {

	/**
	 * Index-aligned with the starStates array passed to onStarLevelSelected.
	 */
	private static final String[] STAT_CODE_VALUES = new String[] { "-1", "12",
			"3", "4", "5" };

	private PriceRangeData mPriceRangeData;

	private PriceStartObj priceStartObj;

	private int m_old_hotelListSelection;

	private RelativeLayout hotel_list_content;

	private View listHeaderView;

	private boolean m_isHangKongOrMacao;

	private RelativeLayout mhotelLocationLayout;
	private TextView mHotelLocationTv;
	private ImageView mHotelLocationRdIv;
	private EditText mHotelKeywordTv;

	private List<String> filterListKeyStr;

	private HotelKeyword mKeyWordInfo;
	private HotelSearchParam mSearchParam;
	private HotelListAdapter m_baseAdapter;

	private List<HotelFilterInfo> mFastFilterPromotionSelectedIns;
	private List<HotelFilterInfo> mFastFilterHotBrandSelectedIns;

	private Boolean bNeedShowLocation;
	private Boolean isShowLoading;

	private boolean isZhiwang;

	private List<HotelSearchChildDataInfo> mAreaInfos;

	private HotelListResponse mSearchResponse;

	private HotelFilterPreference filterPreference;

	private List<IHotelFastFilter> mHotelFastFilterToolData;

	private List<HotelFilterInfo> leftInfos;

	private int m_lowindex;

	private int m_highindex;

	private String fromPageName;

	protected int m_curSortType;

	@Override
	public void onStarLevelSelected(int btnLeft, int btnRight, boolean[] starStates, PriceRangeData priceRangeData) {
		mPriceRangeData = priceRangeData;
		// Slider positions become indexes in steps of 50, e.g. btnLeft 150 and btnRight 500 give
		// indexes 3 and 10; these indexes are what the price/star history stores.
		m_lowindex = btnLeft / 50;
		m_highindex = btnRight / 50;

		// Joins the selected codes with commas in STAT_CODE_VALUES order, e.g. states true at 1
		// and 3 give "12,4". starStates needs at least STAT_CODE_VALUES.length entries, and this
		// loop runs outside the try.
		String starCode = "";
		for (int p = 0; p < STAT_CODE_VALUES.length; p++) {
			if (starStates[p]) {
				if (starCode.equals("")) {
					starCode = starCode + STAT_CODE_VALUES[p];
				} else {
					starCode = starCode + "," + STAT_CODE_VALUES[p];
				}
			}
		}
		// With no star selected the code "-1" is sent.
		if (starCode.equals("")) {
			starCode = "-1";
		}
		// Failures while building and sending the request are logged, so the history, redpot and
		// panel updates below still run.
		try {
			m_old_hotelListSelection = 0;
			// 每次选择星级或价格筛选条件需重新清空本地保存的数据
			clearLocalHotelData();
			mSearchParam.StarCode = starCode;
			mSearchParam.LowestPrice = btnLeft;
			// A right handle at the top of FILTERPRICE_RANGE is sent as HighestPrice 0, and that 0
			// is also what the redpot update below receives.
			if (btnRight == HotelConstants.FILTERPRICE_RANGE[HotelConstants.PRICE_INDEX_HIGH]) {
				btnRight = 0;
			}
			mSearchParam.HighestPrice = btnRight;
			if (filterPreference != null) {
				boolean isStarConflict = HotelFilterUtils.isStarConflict(filterPreference.starcode, mSearchParam.getStarCode(), true);
				boolean isPriceConflict = HotelFilterUtils.isPriceConflict(filterPreference, mSearchParam, true);
				if (isStarConflict || isPriceConflict) {
					setFastFilterPreferenceSelected(false);
				}
			}
			productRequest();
		} catch (Exception e) {
			LogWriter.logException("NewHotelListActivity", 0, e);
		}
		HotelSearchUtils.m_starStates = starStates;
		priceStartObj = new PriceStartObj(m_lowindex, m_highindex, HotelSearchUtils.m_starStates);
		// Moves "priceStartObj" to the front of filterListKeyStr, so it is listed once and as the
		// most recent choice.
		if (filterListKeyStr.contains("priceStartObj")) {
			filterListKeyStr.remove("priceStartObj");
		}
		filterListKeyStr.add(0, "priceStartObj");
		HotelSearchUtils.savePriceStarHistory(this, m_lowindex, m_highindex, mPriceRangeData);
		setPriceRangeRedpot(btnLeft, btnRight, starStates);
		hideHotelFilterLayout();
	}

	@Override
	public void onHotelBrandSelected(boolean hasSelectedChange, List<HotelFilterInfo> selectHotelFilterInfos) {
		// With no change nothing is reset, but the filter panel is still hidden.
		if (hasSelectedChange) {
			mFastFilterPromotionSelectedIns.clear();
			mFastFilterHotBrandSelectedIns.clear();

			if (selectHotelFilterInfos != null) {
				for (HotelFilterInfo filterInfo : selectHotelFilterInfos) {
					if (filterInfo != null) {
						// Only type 3 items whose parent type name is "热门" go to the hot-brand
						// list, and type 1013 items go to the promotion list. All others are kept
						// only in leftInfos.
						if (3 == filterInfo.getTypeId()) {
							if ("热门".equals(filterInfo.getParentTypeName())) {
								mFastFilterHotBrandSelectedIns.add(filterInfo);
							}
						} else if (1013 == filterInfo.getTypeId()) {
							mFastFilterPromotionSelectedIns.add(filterInfo);
						}
					}
				}
			}

			// leftInfos holds the whole selection. It is used below for the preference conflict
			// check and the fast-filter tool state.
			if (leftInfos != null) {
				leftInfos.clear();
			} else {
				leftInfos = new ArrayList<HotelFilterInfo>();
			}
			leftInfos.addAll(selectHotelFilterInfos);

			processHotelFilterSelectedResult();

			// Both fast-filter chips go back to NORMAL before the preference conflict check and
			// the quick-delete rebuild.
			setHotelFastFilterHotBrand(HotelFastFilterAdapter.HotelFastFilterState.NORMAL);
			setHotelFastFilterPromotion(HotelFastFilterAdapter.HotelFastFilterState.NORMAL);
			if (filterPreference != null
					&& HotelFilterUtils.isFilterConflict(filterPreference.hotelFilterInfo, leftInfos, true)) {
				setFastFilterPreferenceSelected(false);
			}
			addFastFilterInsToquicklyDeletes();
			checkHotelFastFilterToolSelected(mHotelFastFilterToolData, leftInfos);
			//记录筛选埋点
			recordHotelBrandSelectedInfoEvent(selectHotelFilterInfos);
		}
		hideHotelFilterLayout();
	}

	/**
	 * 记录筛选项的具体信息
	 *
	 * @param selectHotelFilterInfos
	 */
	private void recordHotelBrandSelectedInfoEvent(List<HotelFilterInfo> selectHotelFilterInfos) {
		// Each non-null filter becomes a (type name, name) item. A null or empty list still
		// records the event with no items.
		HotelFilterInfoEvent filterEvent = new HotelFilterInfoEvent();
		if (selectHotelFilterInfos != null && selectHotelFilterInfos.size() > 0) {
			for (HotelFilterInfo hotelFilterInfo : selectHotelFilterInfos) {
				if (hotelFilterInfo != null) {
					HotelFilterInfoEventItem item = new HotelFilterInfoEventItem(hotelFilterInfo.typeNameCn, hotelFilterInfo.nameCn);
					filterEvent.commit.add(item);
				}
			}
		}
		InfoEvent infoEvent = new InfoEvent();
		infoEvent.put("etinf", filterEvent);
		MVTTools.recordInfoEvent("hotelListPage", "commit", infoEvent);
	}

	@Override
	public void onHotelAreaSelected(boolean hasChange, List<HotelSearchChildDataInfo> areaInfos) {
		if (hasChange) {
			if (mAreaInfos == null) {
				mAreaInfos = new ArrayList<HotelSearchChildDataInfo>();
			}
			// The area list is rebuilt in place. An empty selection leaves it empty.
			mAreaInfos.clear();
			if (areaInfos != null && areaInfos.size() > 0) {
				mAreaInfos.addAll(areaInfos);
			}
			processAreaSelectedResult();
			if (isSelectAreaDistanceTome()) {
				MVTTools.recordClickEvent("hotelListPage", "distance");
			}
			// "areaInfo" moves to the front of filterListKeyStr, and it is dropped when no area is
			// selected.
			if (filterListKeyStr.contains("areaInfo")) {
				filterListKeyStr.remove("areaInfo");
			}
			if (mAreaInfos != null && !mAreaInfos.isEmpty()) {
				filterListKeyStr.add(0, "areaInfo");
			}
		}
		hideHotelFilterLayout();
	}

	/**
	 * 根据经纬度搜索
	 */
	public void searchHotelByLocation(LatLng point) {
		try {
			// A null point means the current location. Either way the point is converted to GPS,
			// and if the conversion returns null the previous coordinates stay.
			if (point == null) {
				GPSPoint fixedLocation = HotelUtils.convertBaidu2GPS(
						BDLocationManager.getInstance().mCurrentLocation, m_isHangKongOrMacao);
				if (fixedLocation != null) {
					mSearchParam.Latitude = fixedLocation.getLatitude();
					mSearchParam.Longitude = fixedLocation.getLongitude();
				}
			} else {
				GPSPoint location = HotelUtils.convertBaidu2GPS(point, m_isHangKongOrMacao);
				if (location != null) {
					mSearchParam.Latitude = location.getLatitude();
					mSearchParam.Longitude = location.getLongitude();
				}
			}
			// Location search restarts at the first page of 20 in pin mode, with area and hotel
			// name cleared.
			mSearchParam.PageIndex = 0;
			mSearchParam.PageSize = 20;
			mSearchParam.AreaName = "";// 置空
			mSearchParam.HotelName = "";
			mSearchParam.isPinMode = true;
		} catch (Exception e) {
			LogWriter.logException("NewHotelListActivity", 1, e);
		}
		// Outside the try, so a request is sent even if setting the parameters failed.
		productRequest();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		// Codes 1 to 9 are handled only on RESULT_OK. Code 10 below runs whatever the result.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 1:
					bNeedShowLocation = false;
					mhotelLocationLayout.setVisibility(View.GONE);
					// The header is padded by the list content height once the location bar is
					// gone.
					int paddingTop = hotel_list_content.getHeight();
					listHeaderView.setPadding(0, paddingTop, 0, 0);
					String datas = data.getStringExtra("regionResponseData");
					Gson gson = new Gson();

					RegionResult regionResult = gson.fromJson(datas, RegionResult.class);
					onDestinationCorrectItemClick(regionResult);
					break;
				case 3:
					if (data != null) {
						onHotelKeywordSelected(data);
					} else {
						return;
					}
					break;
				case 4:
					if (data != null) {
						clearLocalHotelData();
						handCheckInOutData(((HotelDatepickerParam) data.getSerializableExtra("HotelDatepickerParam")));
						if (HotelUtils.isEmptyString(fromPageName) || !fromPageName.equals("MyElongRedPacketsActivity")) {
							HotelSearchUtils.saveCheckinCheckoutDate(this, mSearchParam.CheckInDate, mSearchParam.CheckOutDate);
						}
						m_old_hotelListSelection = 0;
						productRequest();
					}
					break;
				case 6:
					if (data != null) {
						HotelDatepickerParam ret = (HotelDatepickerParam) data.getSerializableExtra("HotelDatepickerParam");
						if (ret != null) {
							boolean isListWillRefresh = false;
							// The list reloads only when either date's day difference from the
							// current search is positive.
							if (CalendarUtils.getDaysBetween(mSearchParam.CheckInDate, ret.checkInDate) > 0
									|| CalendarUtils.getDaysBetween(mSearchParam.CheckOutDate, ret.checkOutDate) > 0) {
								clearLocalHotelData();
								handCheckInOutData(ret);
								m_old_hotelListSelection = 0;
								productRequest();
								hotel_list_content.setVisibility(View.VISIBLE);

								isListWillRefresh = true;
							}
							boolean isShowRecommendData = data.getBooleanExtra("isHasRecommendData", false);
							if (isShowRecommendData) {
								String highestExclusiveTips = data.getStringExtra("highestExclusiveTips");
								String exclusiveTips = data.getStringExtra("exclusiveTips");
								int size = data.getIntExtra("recommendSize", 0);
								int price = data.getIntExtra("youHuiPrice", 0);
								HotelListItem hotelItem = (HotelListItem) data.getSerializableExtra("recommendHotelData");
								MVTTools.recordShowEvent("hotelRecommend");
								boolean IsShowSubCouponPrice = data.getBooleanExtra("IsShowSubCouponPrice", false);
								showHotelRecommendPop(highestExclusiveTips, exclusiveTips, size, hotelItem, price + "", IsShowSubCouponPrice);
							}
							// Marking the browsed hotel is skipped when a reload was just started.
							// It stops at the first matching id.
							if (!isListWillRefresh && data.hasExtra("browserHotelId")
									&& mSearchResponse != null && mSearchResponse.getHotelList() != null) {
								String browserHotelId = data.getStringExtra("browserHotelId");
								for (HotelListItem item : mSearchResponse.getHotelList()) {
									if (item != null && item.getHotelId().equals(browserHotelId)) {
										item.isHotelBrowser = true;
										m_baseAdapter.notifyDataSetChanged();
										break;
									}
								}
							}
						} else {
							return;
						}
					}
					break;
				case 7:
					if (User.getInstance().isLogin()) {
						requestKanJiaStatus();
						// The loading flag is cleared before the packet request, which runs only
						// when isZhiwang is false.
						isShowLoading = false;
						if (!isZhiwang) {
							requestHongbaoResult();
						}
					}
					break;
				case 8:
					if (User.getInstance().isLogin()) {
						requestKanJiaStatus();
						requestBonusForEnhanceCouponActivity();
					}
					break;
				case 9:
					requestRealTimeCreditInfo();
					break;
				default:
					break;
			}
		}
		switch (requestCode) {
			case 10:
				requestRealTimeCreditInfo();
				break;
			default:
				break;
		}
	}

	/**
	 * Both dates are set to GMT+08:00, which changes the passed calendars. Check-in time is
	 * cleared only when its day difference from now is positive, while check-out time is always
	 * cleared.
	 */
	private void handCheckInOutData(HotelDatepickerParam ret) {
		if (ret != null) {
			if (ret.checkInDate != null) {
				ret.checkInDate.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
				Calendar now = CalendarUtils.getCalendarInstance();
				if (CalendarUtils.getDaysBetween(now, ret.checkInDate) > 0) {
					HotelUtils.clearTimeForCalendar(ret.checkInDate);
				}
				mSearchParam.setCheckInDate(ret.checkInDate);
			}
			if (ret.checkOutDate != null) {
				ret.checkOutDate.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
				HotelUtils.clearTimeForCalendar(ret.checkOutDate);
				mSearchParam.setCheckOutDate(ret.checkOutDate);
			}
			setCheckInOutData(mSearchParam);
		}
	}

	private void onHotelKeywordSelected(Intent data) {
		// A missing sugType counts as 100, a keyword suggestion. Values other than 100 and 101 are
		// ignored.
		int sugType = data.getIntExtra("sugType", 100);
		if (sugType == 100) {
			onKeywordSugSelected(data);
		} else if (sugType == 101) {
			onDestinationSugSelected(data);
		}
	}

	private void onDestinationSugSelected(Intent data) {
		String regionStr = data.getStringExtra("regionresult");
		if (!TextUtils.isEmpty(regionStr)) {
			Gson gson = new Gson();
			RegionResult regionSug = gson.fromJson(regionStr, RegionResult.class);
			if (regionSug != null) {
				onDestinationCorrectItemClick(regionSug);
				bNeedShowLocation = true;
				mhotelLocationLayout.setVisibility(View.VISIBLE);
				mHotelLocationTv.setText("当前查询城市：" + mSearchParam.CityName);
				mHotelLocationRdIv.setVisibility(View.GONE);

			}
		}
	}

	private void onKeywordSugSelected(Intent data) {
		// Cached results and text parameters are reset even when the intent has no
		// "keyword_object". In that case no request is sent.
		clearLocalHotelData();
		mSearchParam.PageSize = 20;// 默认每页20条
		mSearchParam.HotelName = "";
		mSearchParam.IntelligentSearchText = "";
		mSearchParam.AreaName = "";
		mSearchParam.isPinMode = false;
		if (data.hasExtra("keyword_object")) {
			mKeyWordInfo = (HotelKeyword) data
					.getSerializableExtra("keyword_object");
			// Bottom and fast filters are cleared first, so the keyword's own filter set below is
			// the only one left.
			clearAllBottomSelection();
			clearNewFastFilterParams();
			boolean keywordNotShowInSearch = false;

			if (mKeyWordInfo.isFilter() && mKeyWordInfo.getTag() != null) {
				HotelFilterInfo hotelFilterInfo = JSONObject.parseObject(mKeyWordInfo.getTag().toString(), HotelFilterInfo.class);
				hasHotelFilterOfKeyWordInfo(hotelFilterInfo);

				// Keywords of filter type 1013 or 1015 apply the filter but leave the search box
				// empty.
				if (hotelFilterInfo != null && (hotelFilterInfo.getTypeId() == 1013
				|| hotelFilterInfo.getTypeId() == 1015)) {
					keywordNotShowInSearch = true;
				}
			}
			setStartLevelPrice();
			mSearchParam.setKeywordPara(mKeyWordInfo);
			// Keyword types 99 and 812 force SearchType 2.
			if (mKeyWordInfo.getType() == 99
					|| mKeyWordInfo.getType() == 812) {
				mSearchParam.SearchType = 2;
			}
			// Type 19 empties both the box and the stored keyword name before it is saved to
			// history.
			if (mKeyWordInfo.getType() == 19) {//$region换关键字逻辑
				mHotelKeywordTv.setText("");
				mKeyWordInfo.setName("");
			} else if (keywordNotShowInSearch) {
				mHotelKeywordTv.setText("");
			} else {
				mHotelKeywordTv.setText(mKeyWordInfo.getName());
			}
			setSortUIByIsShowDistance();
			resetBottomAreaIcon();
			resetBottomFilterIcon();
			setHotelFastFilterPromotion(HotelFastFilterAdapter.HotelFastFilterState.NORMAL);//先把帅选置空。
			m_old_hotelListSelection = 0;

			// Dates carried by the same intent are applied before the request.
			handCheckInOutData((HotelDatepickerParam) data.getSerializableExtra("HotelDatepickerParam"));
			productRequest();
			HotelSearchUtils.saveKeyWordHistory(this, mKeyWordInfo,
					mSearchParam.CityName);
		}
	}

	private void hasHotelFilterOfKeyWordInfo(HotelFilterInfo hotelFilterInfo) {
		if (hotelFilterInfo != null) {
			// Show position 3 replaces the filter selection with this one item. Any other position
			// becomes the single area selection, resets the recall radius and sets SearchType 0.
			if (hotelFilterInfo.getShowPosition() == 3) {//过滤项
				if (leftInfos != null) {
					leftInfos.clear();
				} else {
					leftInfos = new ArrayList<HotelFilterInfo>();
				}
				leftInfos.add(hotelFilterInfo.getSelf());
				if (hotelFilterInfo.getTypeId() == 1013) {//只有促销才需要放进去
					if (mFastFilterPromotionSelectedIns != null) {
						mFastFilterPromotionSelectedIns = new ArrayList<HotelFilterInfo>();
					}
					mFastFilterPromotionSelectedIns.add(hotelFilterInfo.getSelf());

				}
			} else {

				HotelSearchChildDataInfo areaInfo = new HotelSearchChildDataInfo();
				areaInfo.setName(hotelFilterInfo.getNameCn());
				areaInfo.setParentName(hotelFilterInfo.getParentTypeName());
				areaInfo.setTag(hotelFilterInfo.getSelf());
				if (mAreaInfos != null) {
					mAreaInfos.clear();
				} else {
					mAreaInfos = new ArrayList<HotelSearchChildDataInfo>();
				}
				mAreaInfos.add(areaInfo);
				if (mSearchResponse != null) {
					mSearchResponse.setRecallRadius(0);
				}
				mSearchParam.SearchType = 0;
			}
		}
	}

	private void setSortUIByIsShowDistance() {
		// Sort type 2 falls back to 0 when it does not fit the current area or keyword. In the
		// older branch, 1234 also falls back to 0 when SearchType is 1 or distance-to-me is not
		// offered.
		if (HotelConstants.isDistanceEnabledIn937) {
			//重新判断 排序模板
			if (isAreaInfoContainDistrictOrBusiness(mAreaInfos)) {
				if (m_curSortType == 2) {
					m_curSortType = 0;
				}
			}

		} else {//老逻辑
			if (!HotelSearchUtils.isNeedShowDistanceNearToFar(mAreaInfos, this.mKeyWordInfo, mSearchParam.SearchType)) {
				if (m_curSortType == 2) {
					m_curSortType = 0;
				}
			} else if (m_curSortType == 1234) {
				m_curSortType = 0;
			}

			boolean isShowDistanceWithMe = HotelSearchUtils.isNeedShowDistanceWithMe(this.mSearchParam.CityName,
					this.mKeyWordInfo, mAreaInfos, this.mSearchParam.IntelligentSearchText);
			if (mSearchParam.SearchType == 1 || !isShowDistanceWithMe) {
				if (m_curSortType == 1234) {
					m_curSortType = 0;
				}
			}
		}
		// 排序类型1234按2下发
		mSearchParam.OrderBy = m_curSortType == 1234 ? 2 : m_curSortType;
		setSortIconRedpot();
	}

	/**
	 * Clears filters, areas, recall radius, sort and price/star together. The cached response is
	 * only changed, not dropped.
	 */
	private void clearAllBottomSelection() {
		if (leftInfos != null) {
			leftInfos.clear();
		}
		if (mAreaInfos != null) {
			mAreaInfos.clear();
		}
		if (mSearchResponse != null) {
			mSearchResponse.setRecallRadius(0);
		}
		clearHotelSortType();
		clearHotelPriceStarLevel();
	}

}
