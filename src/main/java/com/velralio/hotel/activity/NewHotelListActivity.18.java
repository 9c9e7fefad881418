package com.velralio.hotel.activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ListView;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.velralio.activity.others.HotelWebViewActivity;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.adapter.HotelFastFilterAdapter;
import com.velralio.hotel.adapter.HotelListHotFilterAdapter;
import com.velralio.hotel.adapter.HotelTeQuanListAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.engine.HotelFilterUtils;
import com.velralio.hotel.entity.CityAndPrices;
import com.velralio.hotel.entity.GetBonusForEnhanceCouponResp;
import com.velralio.hotel.entity.GetLotteryResponse;
import com.velralio.hotel.entity.HotelFastFilterItemClickInfoEvent;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.entity.HotelFilterPreference;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.HotelTeQuanEntity;
import com.velralio.hotel.entity.IHotelFastFilter;
import com.velralio.hotel.entity.PriceRangeData;
import com.velralio.hotel.entity.PriceStartObj;
import com.velralio.hotel.fragment.HotelListAreaFragment;
import com.velralio.hotel.fragment.HotelListFilterFragment;
import com.velralio.hotel.fragment.HotelListSortFragment;
import com.velralio.hotel.fragment.HotelListStarLevelFragment;
import com.velralio.hotel.ui.VipPopupWindow;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.utils.permissions.ElongPermissions;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 酒店列表
 * 
 */
public class NewHotelListActivity extends BaseVolleyActivity<IResponse<?>>
		implements HotelListStarLevelFragment.OnHotelStarLevelSelectedListener,
		HotelListSortFragment.OnHotelSortSelectedListener, HotelListAreaFragment.OnHotelAreaSelectedListener,
		HotelListFilterFragment.OnHotelBrandFilterSelectedListener,
		HotelFastFilterAdapter.OnHotelFastFilterItemClickListener,
		HotelListHotFilterAdapter.OnHotelListHotFilterItemClickListener,
		AdapterView.OnItemClickListener, BaiduMap.OnMarkerClickListener, BaiduMap.OnMapLongClickListener,
		ElongPermissions.PermissionCallbacks, HotelTeQuanListAdapter.HotelTeQuanCheckListener {

	/**
	 * The first value "-1" matches the first star state slot, which setStarSelectedStatesByCode
	 * selects alone when there is no star code.
	 */
	private static final String[] STAT_CODE_VALUES = { "-1", "12", "3", "4", "5" };
	private PriceRangeData mPriceRangeData;

	private HotelSearchParam mSearchParam;
	private PriceStartObj priceStartObj;
	private HotelFilterPreference filterPreference;
	private HotelKeyword mKeyWordInfo;
	private HotelListResponse mSearchResponse;
	private HotelListResponse newResult;
	private List<HotelFilterInfo> leftInfos;
	private List<HotelSearchChildDataInfo> mAreaInfos;

	private HotelFastFilterAdapter mHotelFastFilterAdapter;
	private View loading_footer;
	private List<IHotelFastFilter> mHotelFastFilterToolData;

	private EditText mHotelKeywordTv;
	private ListView mListView;
	private VipPopupWindow vipPopupWindow;

	private int m_lowindex;
	private int m_highindex;
	protected int m_curSortType;
	private List<String> filterListKeyStr;
	private int m_old_hotelListSelection;

	private boolean isFistInFastFilterPreferenceSelected;
	private boolean isCanShowTeQuanBanner;
	private BroadcastReceiver forDandanData;

	/*
	 * 快速筛选至行操作
	 */
	private void processFastFilterPreferenceSelected(HotelFilterPreference filterPreference, boolean isChecked) {
		if (filterPreference != null) {
			boolean isNeedSavePriceStar = false;
			if (leftInfos == null) {
				leftInfos = new ArrayList<>();
			}
			if (filterPreference.hotelFilterInfo == null) {
				filterPreference.hotelFilterInfo = new ArrayList<>();
			}
			// Null when the preference holds no price for the current city; the price filter is
			// then left untouched in both branches.
			CityAndPrices cityAndPrice = HotelFilterUtils.getPreferenceCurCityPrice(
					filterPreference.city, mSearchParam.getCityID());
			if (isChecked) {
				if (HotelUtils.isNotEmpty(filterPreference.starcode)) {
					mSearchParam.setStarCode(filterPreference.starcode);
					setStarSelectedStatesByCode(filterPreference.starcode);
					isNeedSavePriceStar = true;
				}
				if (cityAndPrice != null) {
					setPriceIndexAndSearchPrice(cityAndPrice.min, cityAndPrice.max);
					isNeedSavePriceStar = true;
				}
				for (HotelFilterInfo conflict : filterPreference.hotelFilterInfo) {
					Iterator<HotelFilterInfo> iterator = leftInfos.iterator();
					while (iterator.hasNext()) {
						HotelFilterInfo item = iterator.next();
						if (item != null) {
							// Items without a parent type name conflict on type id alone;
							// otherwise the parent name must match too. Every match is removed, so
							// the preference replaces earlier choices of the same kind.
							if (HotelUtils.isEmptyString(item.getParentTypeName())) {
								if (item.getTypeId() == conflict.getTypeId()) {
									iterator.remove();
								}
							} else {
								if (item.getTypeId() == conflict.getTypeId()
										&& item.getParentTypeName().equals(
												conflict.getParentTypeName())) {
									iterator.remove();
								}
							}
						}
					}
				}
				if (!filterPreference.hotelFilterInfo.isEmpty()) {
					leftInfos.addAll(filterPreference.hotelFilterInfo);
				}
			} else {
				if (HotelUtils.isNotEmpty(filterPreference.starcode)) {
					isNeedSavePriceStar = true;
					// "-1" clears the star filter, and setStarSelectedStatesByCode then marks only
					// the first slot.
					mSearchParam.setStarCode("-1");
					setStarSelectedStatesByCode(mSearchParam.getStarCode());
				}
				if (cityAndPrice != null) {
					mPriceRangeData = null;
					m_lowindex = 0;
					// Unchecking a preference with a price restores the full range, not the range
					// in use before it was checked.
					m_highindex = HotelConstants.PRICE_INDEX_HIGH;
					mSearchParam.setLowestPrice(HotelConstants.FILTERPRICE_RANGE[m_lowindex]);
					mSearchParam.setHighestPrice(HotelConstants.FILTERPRICE_RANGE[m_highindex]);
					isNeedSavePriceStar = true;
				}
				for (HotelFilterInfo hotelFilterInfo : filterPreference.hotelFilterInfo) {
					Iterator<HotelFilterInfo> iterator = leftInfos.iterator();
					while (iterator.hasNext()) {
						HotelFilterInfo item = iterator.next();
						// Unchecking removes at most one entry per preference item, and only one
						// equal in type id, id and Chinese name.
						if (item != null && item.getTypeId() == hotelFilterInfo.getTypeId()
								&& item.getId() == hotelFilterInfo.getId()
								&& item.getNameCn().equals(hotelFilterInfo.getNameCn())) {
							iterator.remove();
							break;
						}
					}
				}
			}
			// Price and star history is saved only when the preference actually touched them.
			if (isNeedSavePriceStar) {
				setPriceRangeRedpot(mSearchParam.getLowestPrice(), mSearchParam.getHighestPrice(), HotelSearchUtils.m_starStates);
				HotelSearchUtils.savePriceStarHistory(this, m_lowindex, m_highindex, mPriceRangeData);
				priceStartObj = new PriceStartObj(m_lowindex, m_highindex, HotelSearchUtils.m_starStates);
				// The key is removed first so it is never listed twice; when checked it goes to
				// the front of the list.
				if (filterListKeyStr.contains("priceStartObj")) {
					filterListKeyStr.remove("priceStartObj");
				}
				if (isChecked) {
					filterListKeyStr.add(0, "priceStartObj");
				}
			}
			resetBottomFilterIcon();
		}
	}

	/*
	 * 重置快速酒店级别选中状态
	 */
	private void setStarSelectedStatesByCode(String starCode) {
		// An empty code or "-1" selects only the first slot and clears all others.
		if (HotelUtils.isEmptyString(starCode) || "-1".equals(starCode)) {
			for (int i = 0; i < HotelSearchUtils.m_starStates.length; i++) {
				if (i == 0) {
					HotelSearchUtils.m_starStates[i] = true;
				} else {
					HotelSearchUtils.m_starStates[i] = false;
				}
			}
		} else {
			HotelSearchUtils.setStarStatusData(starCode, STAT_CODE_VALUES);
		}
	}

	/*
	 * 设置专享价综合筛选数据
	 */
	private void setPriceIndexAndSearchPrice(int minPriceValue, int maxPriceValue) {
		mPriceRangeData = null;
		// A max of 0 stands for the open upper end and is replaced by the top of the range.
		int max = maxPriceValue == 0 ? HotelConstants.FILTERPRICE_RANGE[HotelConstants.PRICE_INDEX_HIGH] : maxPriceValue;
		// Prices map to table slots in steps of 50, e.g. min 120 and max 460 give indices 2 and 9.
		// Large prices can give indices past the table, so checkPriceIsAvailable runs before they
		// index FILTERPRICE_RANGE.
		m_lowindex = minPriceValue / 50;
		m_highindex = max / 50;
		checkPriceIsAvailable();
		mSearchParam.setLowestPrice(HotelConstants.FILTERPRICE_RANGE[m_lowindex]);
		// At or above the top of the range the highest price is sent as 0, the same open-ended
		// value accepted on input.
		if (HotelConstants.FILTERPRICE_RANGE[m_highindex] >= HotelConstants.FILTERPRICE_RANGE[HotelConstants.PRICE_INDEX_HIGH]) {
			mSearchParam.setHighestPrice(0);
		} else {
			mSearchParam.setHighestPrice(HotelConstants.FILTERPRICE_RANGE[m_highindex]);
		}
	}

	private void onHotelFastFilterItemClick(Checkable view, IHotelFastFilter iHotelFastFilter,
			HotelFilterInfo hotelFilterInfo) {
		if (leftInfos == null) {
			leftInfos = new ArrayList<>();
		}
		if (view.isChecked()) {
			// In select mode the siblings under the same parent exclude each other, so any one
			// already chosen is removed before the new one is added.
			if (hotelFilterInfo.isSelectMode()) {
				HotelFilterInfo parent = (HotelFilterInfo) iHotelFastFilter.getParent();
				if (parent != null) {
					List<HotelFilterInfo> conflicts = parent.subHotelFilterInfos;
					for (HotelFilterInfo conflict : conflicts) {
						Iterator<HotelFilterInfo> iterator = leftInfos.iterator();
						while (iterator.hasNext()) {
							HotelFilterInfo item = iterator.next();
							if (item.getTypeId() == conflict.getTypeId()
									&& item.getNameCn().equals(conflict.getNameCn())) {
								iterator.remove();
							}
						}
					}
				}
			}
			leftInfos.add(hotelFilterInfo.getSelf());
		} else {
			Iterator<HotelFilterInfo> iterator = leftInfos.iterator();
			while (iterator.hasNext()) {
				HotelFilterInfo item = iterator.next();
				if (item.getTypeId() == hotelFilterInfo.getTypeId()
						&& item.getNameCn().equals(hotelFilterInfo.getNameCn())) {
					iterator.remove();
				}
			}
		}
		// The click is recorded for both checking and unchecking.
		recordFastFilterItemClickEvent(hotelFilterInfo);
	}

	/* 记录快速筛选的点击事件 */
	private void recordFastFilterItemClickEvent(HotelFilterInfo hotelFilterInfo) {
		HotelFastFilterItemClickInfoEvent fastFilterItemClick = new HotelFastFilterItemClickInfoEvent();
		fastFilterItemClick.setIstoday(HotelUtils.isTheSameDay(mSearchParam.CheckInDate, CalendarUtils.getCalendar()) ?
				"1" : "0");
		fastFilterItemClick.setIslocal(HotelSearchUtils.isSelectedCitySameToLocation(mSearchParam.CityName) ? "1" : "0");
		fastFilterItemClick.setCspot(hotelFilterInfo.getTypeId() + "-" + hotelFilterInfo.getNameCn());
		InfoEvent infoEvent = new InfoEvent();
		infoEvent.put("etinf", fastFilterItemClick);
		MVTTools.recordInfoEvent("hotelListPage", "fastfilterItem", infoEvent);
	}

	// 检查快速过滤工具选中状态
	private void checkHotelFastFilterToolSelected(List<IHotelFastFilter> hotelFastFilterToolData,
			List<HotelFilterInfo> selectHotelFilterInfos) {
		// Read the preference state before clearChecked, since it comes from the adapter's check
		// marks and clearing first would always give false.
		boolean lastPreferenceSelected = getLastFastFilterPreferenceSelected();
		mHotelFastFilterAdapter.clearChecked();
		// If either list is null or empty every item stays unchecked, including the type 5 item.
		if (hotelFastFilterToolData != null && hotelFastFilterToolData.size() > 0 &&
				selectHotelFilterInfos != null && selectHotelFilterInfos.size() > 0) {
			int size = hotelFastFilterToolData.size();
			for (int i = 0; i < size; i++) {
				IHotelFastFilter iIHotelFastFilter = hotelFastFilterToolData.get(i);
				if (iIHotelFastFilter != null) {
					if (3 == iIHotelFastFilter.getType()) {
						HotelFilterInfo hotelFilterInfo = (HotelFilterInfo) iIHotelFastFilter.getOriginal();
						if (hotelFilterInfo != null) {
							for (HotelFilterInfo item : selectHotelFilterInfos) {
								if (item.getTypeId() == hotelFilterInfo.getTypeId() &&
										item.getNameCn().equals(hotelFilterInfo.getNameCn())){
									mHotelFastFilterAdapter.setChecked(i, true);
								}
							}
						}
					} else if (5 == iIHotelFastFilter.getType()) {
						mHotelFastFilterAdapter.setChecked(i, lastPreferenceSelected);
					}
				}
			}
		}
		mHotelFastFilterAdapter.notifyDataSetChanged();
	}

	/**
	 * Only the first type 5 item is updated, and the loop stops there.
	 */
	private void setFastFilterPreferenceSelected(boolean isSelected) {
		if (mHotelFastFilterToolData != null) {
			for (int i = 0; i < mHotelFastFilterToolData.size(); i++) {
				IHotelFastFilter iHotelFastFilter = mHotelFastFilterToolData.get(i);
				if (iHotelFastFilter != null && 5 == iHotelFastFilter.getType() &&
						mHotelFastFilterAdapter != null) {
					mHotelFastFilterAdapter.setChecked(i, isSelected);
					mHotelFastFilterAdapter.notifyDataSetChanged();
					return;
				}
			}
		}
	}

	// 返回上次快速过滤项勾选状态
	private boolean getLastFastFilterPreferenceSelected() {
		// Before the tool data and adapter exist, the stored first-entry flag is returned; with
		// both present but no type 5 item, the result is false.
		if (mHotelFastFilterToolData != null && mHotelFastFilterAdapter != null) {
			for (int i = 0; i < mHotelFastFilterToolData.size(); i++) {
				IHotelFastFilter iHotelFastFilter = mHotelFastFilterToolData.get(i);
				if (iHotelFastFilter != null && 5 == iHotelFastFilter.getType()) {
					return mHotelFastFilterAdapter.getIsChecked(i);
				}
			}
			return false;
		}
		return isFistInFastFilterPreferenceSelected;
	}

	// 移除loading提示信息视图
	private void removeLoadingFooter() {
		if (loading_footer != null) {
			mListView.removeFooterView(loading_footer);
		}
	}

	/** 请求得到优惠券 */
	private void requestBonusForEnhanceCouponActivity() {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("cardNo", User.getInstance().getCardNo());
		jsonObj.put("activityId", "1110");
		RequestOption req = new RequestOption();
		req.setJsonParam(jsonObj);
		// Each request here carries its own tag: 11, 14 or 15.
		req.setTag(11);
		requestHttp(req, HotelAPI.getBonusForEnhanceCouponActivity, StringResponse.class, true);
	}

	/**
	 * 获取优惠券结果によるUI显示
	 */
	private void bonusForEnhanceCouponResult(JSONObject result) {
		GetBonusForEnhanceCouponResp resp = JSONObject.parseObject(result.toString(),
				GetBonusForEnhanceCouponResp.class);
		// Two description lines are shown, so at least two entries are required.
		if (resp != null && resp.getRecieveSuccessDes() != null && resp.getRecieveSuccessDes().size() > 1) {
			vipPopupWindow.setIsNeedRefreshHotelList(true).refreshHotelExtraDesWithAnimation(
					resp.getRecieveSuccessDes().get(0), resp.getRecieveSuccessDes().get(1), false);
		}
	}


	// 点击清除关键字
	private void clearHotelKeyword() {
		clearLocalHotelData();
		mSearchParam.PageSize = 20;
		mSearchParam.HotelName = "";
		mSearchParam.setHotelBrandID("");
		mSearchParam.IntelligentSearchText = "";
		mSearchParam.AreaName = "";
		mSearchParam.AreaId = "";
		mSearchParam.AreaType = "";
		mSearchParam.isPinMode = false;
		if (mKeyWordInfo == null) {
			mKeyWordInfo = new HotelKeyword();
		}
		// A brand keyword clears all left filters, not only brand ones.
		if (mKeyWordInfo.hasBrandFilterTag() && leftInfos != null) {
			leftInfos.clear();
			if (filterListKeyStr.contains("leftInfos")) {
				filterListKeyStr.remove("leftInfos");
			}
		} else if (mKeyWordInfo.hasAreaFilterTag()) {
			if (mAreaInfos != null) {
				mAreaInfos.clear();
			}
			if (mSearchResponse != null) {
				mSearchResponse.setRecallRadius(0);
			}
			mSearchParam.SearchType = 0;
			// Sort type 2 is dropped back to 0 together with the area.
			if (m_curSortType == 2) {
				m_curSortType = 0;
			}
			if (filterListKeyStr.contains("areaInfo")) {
				filterListKeyStr.remove("areaInfo");
			}
		}

		if (mKeyWordInfo.isIsKeywordFilter() && mKeyWordInfo.getBrandHotelFilter() != null) {
			if(leftInfos!=null){
				leftInfos.clear();
				if (filterListKeyStr.contains("leftInfos")) {
					filterListKeyStr.remove("leftInfos");
				}
			}
		}
		if (filterListKeyStr.contains("mKeyWordInfo")) {
			filterListKeyStr.remove("mKeyWordInfo");
		}
		if (mKeyWordInfo.getPriceInfo() != null || mKeyWordInfo.getStarInfo() != 0) {
			clearHotelPriceStarLevel();
			setPriceRangeRedpot(HotelConstants.FILTERPRICE_RANGE[m_lowindex], HotelConstants.FILTERPRICE_RANGE[m_highindex], HotelSearchUtils.m_starStates);
			HotelSearchUtils.savePriceStarHistory(this, m_lowindex, m_highindex, mPriceRangeData);
		}
		if (filterPreference != null) {
			// The preference check mark is cleared when the preference now conflicts with the
			// remaining filters.
			if (HotelFilterUtils.isFilterConflict(filterPreference.hotelFilterInfo, leftInfos, true)) {
				setFastFilterPreferenceSelected(false);
			}
		}
		// The keyword is cleared only after every check above has read its tags and price and star
		// info.
		mKeyWordInfo.clear();
		mHotelKeywordTv.setText("");
		setSortUIByIsShowDistance();
		resetBottomAreaIcon();
		resetBottomFilterIcon();
		// The list starts again from the top for the new request.
		m_old_hotelListSelection = 0;
		productRequest();
	}

	private void verifyLotteryResult(String result) {
		GetLotteryResponse resp = JSONObject.parseObject(result, GetLotteryResponse.class);
		if (resp != null && resp.isQualify()) {
			MVTTools.recordShowEvent("listoldprizeshow");
			ArrayList<String> tags = resp.getDocumentByType("1");
			HotelTeQuanEntity hotelTeQuanEntity = new HotelTeQuanEntity();
			// The lottery document is expected to hold at least three entries: label, description
			// and button text.
			hotelTeQuanEntity.setLableName(tags.get(0));
			hotelTeQuanEntity.setLableDesc(tags.get(1));
			hotelTeQuanEntity.setBtnName(tags.get(2));
			hotelTeQuanEntity.setExtData(resp.getDeadLineString());
			hotelTeQuanEntity.setIdTeQuan("1");
			hotelTeQuanEntity.setContent(StringUtils.getDanDanPopContent(hotelTeQuanEntity, this));
			showDanDanYouJiangBannerView(hotelTeQuanEntity);
		}
	}

	private void saveIntegraliState(String key) {
		SharedPreferences sp = getSharedPreferences(key, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// The key is stored as its own value in a preferences file of the same name;
		// loadIntegraliState counts the state as set only when that value matches.
		editor.putString(key, key).commit();
	}

	private boolean loadIntegraliState(String key) {
		boolean show = false;
		SharedPreferences sp = getSharedPreferences(key, Context.MODE_PRIVATE);
		if (sp.getString(key, "").equals(key)) {
			show = true;
		}
		return show;
	}

	private void getDandanJSONString() {
		if (isCanShowTeQuanBanner) {
			// The cached banner data uses the same name as the broadcast action registered below.
			SharedPreferences sp = getSharedPreferences("loccache", Context.MODE_PRIVATE);
			String dandanJSONString = sp.getString("hotel_adv_dandan", "");
			if (!com.velralio.utils.StringUtils.isEmpty(dandanJSONString)) {
				verifyLotteryResult(dandanJSONString);
			}
		}
	}

	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("hotel_adv_dandan");
		registerReceiver(forDandanData, filter);
	}

	private void unRegisterReceiver() {
		if (forDandanData != null) {
			// unregisterReceiver throws if the receiver is not registered, so a repeated or early
			// call is ignored.
			try {
				unregisterReceiver(forDandanData);
			} catch (Exception e) {
				// do nothing.
			}
		}
	}

	private void requestTrustApplyUrl(){
		JSONObject jsonObj = new JSONObject();
		// newResult and its credit info must be non-null here.
		jsonObj.put("channelId", newResult.getCreditFlashLiveIns().getChannelId());
		jsonObj.put("cardNo", User.getInstance().getCardNo());
		RequestOption req = new RequestOption();
		req.setJsonParam(jsonObj);
		req.setTag(14);
		requestHttp(req, HotelAPI.getTrustApplyUrl, StringResponse.class, true);
	}

	private void gotoRealTimeCreditWebView(String url){
		Intent intent_readtime_url = new Intent(this, HotelWebViewActivity.class);
		intent_readtime_url.putExtra("url", url);
		// Request code 9 identifies this page's result when it returns.
		startActivityForResult(intent_readtime_url, 9);
	}

	/**更新用户授信信息*/
	private void requestRealTimeCreditInfo(){
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("cardNo", User.getInstance().getCardNo());
		// Uses the same channel id as requestTrustApplyUrl.
		jsonObj.put("channelId", newResult.getCreditFlashLiveIns().getChannelId());
		RequestOption req = new RequestOption();
		req.setJsonParam(jsonObj);
		req.setTag(15);
		requestHttp(req, HotelAPI.getRealTimeCreditInfo, StringResponse.class, true);
	}

}
