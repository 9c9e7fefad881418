package com.velralio.hotel.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.AdapterView;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.adapter.HotelFastFilterAdapter;
import com.velralio.hotel.adapter.HotelListHotFilterAdapter;
import com.velralio.hotel.adapter.HotelTeQuanListAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.engine.HotelFilterUtils;
import com.velralio.hotel.entity.CityAndPrices;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.entity.HotelFilterPreference;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.PriceRangeData;
import com.velralio.hotel.entity.PriceRangeInfoListResponse;
import com.velralio.hotel.entity.PriceStartObj;
import com.velralio.hotel.fragment.HotelListAreaFragment;
import com.velralio.hotel.fragment.HotelListFilterFragment;
import com.velralio.hotel.fragment.HotelListSortFragment;
import com.velralio.hotel.fragment.HotelListStarLevelFragment;
import com.velralio.hotel.utils.HotelPriceUtils;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.permissions.ElongPermissions;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class NewHotelListActivity extends BaseVolleyActivity<IResponse<?>> implements
		HotelListStarLevelFragment.OnHotelStarLevelSelectedListener,
		HotelListSortFragment.OnHotelSortSelectedListener,
		HotelListAreaFragment.OnHotelAreaSelectedListener,
		HotelListFilterFragment.OnHotelBrandFilterSelectedListener, HotelFastFilterAdapter.OnHotelFastFilterItemClickListener,
		HotelListHotFilterAdapter.OnHotelListHotFilterItemClickListener, AdapterView.OnItemClickListener, BaiduMap.OnMarkerClickListener,BaiduMap.OnMapLongClickListener,
		ElongPermissions.PermissionCallbacks, HotelTeQuanListAdapter.HotelTeQuanCheckListener
{

	private int m_highindex, m_lowindex;

	protected int m_curSortType;

	private HotelSearchParam mSearchParam;


	private boolean m_isHangKongOrMacao;

	/***  是否第一次搜索进入并选中历史偏好*/
	private boolean isFistInFastFilterPreferenceSelected;

	private PriceRangeData mPriceRangeData;
	private PriceRangeInfoListResponse priceRangeInfoListResponse;

	private String fromPageName;

	private boolean isShowCurrentCityChange;
	private HotelKeyword mKeyWordInfo;

	private PriceStartObj priceStartObj;



	private int preferenceType;

	private HotelFilterPreference filterPreference;
	private List<HotelFilterInfo> leftInfos;

	private Boolean bNeedShowLocation;

	private String cityNameLocation;
	private List<String> filterListKeyStr;
	private List<HotelFilterInfo> mFastFilterPromotionSelectedIns;

	@SuppressWarnings("unchecked")
	@Override
	protected void initLocalData(Bundle savedInstanceState) {
		super.initLocalData(savedInstanceState);
		priceRangeInfoListResponse = HotelPriceUtils.getPriceRangeData(this);
		// Entries from the index page pass the search as a Gson string. Other callers pass a
		// Serializable that is either a JSON string or the object itself. A parse failure leaves
		// mSearchParam null, and the default below is used.
		if(getIntent().getBooleanExtra("extra_indexfrom", false)){
			String hotelSearchParamString = getIntent().getStringExtra("HotelSearchParam");
			if(!TextUtils.isEmpty(hotelSearchParamString)){
				mSearchParam = new Gson().fromJson(hotelSearchParamString, HotelSearchParam.class);
			}
		}else {
			fromPageName = getIntent().getStringExtra("fromPageName");
			if (HotelUtils.isNotEmpty(fromPageName) && fromPageName.equals("MyElongRedPacketsActivity")) {
				isShowCurrentCityChange = true;
				mSearchParam = HotelSearchUtils.getSearchParamDataBaseSpecialPage(this);
				// This call does not return early, so the rest of the setup still runs on the
				// loaded parameters.
				if (HotelUtils.isEmptyString(mSearchParam.CityName)) {
					back2HomeAndChooseWhat(0);
				}
			} else if (getIntent().getSerializableExtra("HotelSearchParam") != null) {

				Object obj = getIntent().getSerializableExtra("HotelSearchParam");
				if (obj instanceof String) {
					try {
						String strParams = (String) obj;
						mSearchParam = JSONObject.parseObject(strParams, HotelSearchParam.class);
					} catch (JSONException e) {
					}
				} else if (obj instanceof HotelSearchParam) {
					mSearchParam = (HotelSearchParam) obj;
				}

			}
		}
		// From here on mSearchParam is never null.
		if (mSearchParam == null) {

			mSearchParam = new HotelSearchParam();
		}
		// Both dates are pinned to UTC+8 so that day boundaries do not follow the device's time
		// zone.
		if(mSearchParam.CheckInDate != null){
			mSearchParam.CheckInDate.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		}
		if(mSearchParam.CheckOutDate != null){
			mSearchParam.CheckOutDate.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		}
		mSearchParam.setImageFlag(22);
		mSearchParam.setTalentRecomendImageSize(23);
		// This assignment replaces any flags already in controlTag with only bit 6, which is 64.
		mSearchParam.controlTag = 1 << 6;
		mSearchParam.CurrencySupport = true;
		mSearchParam.HasHongbao = getIntent().getBooleanExtra("hasHongBao", false);
		mSearchParam.dataVersion = "2.0";
		// Without a city name the flag keeps its default of false.
		if (!TextUtils.isEmpty(mSearchParam.CityName))
			m_isHangKongOrMacao = mSearchParam.isGPSNeedFixed();

		if (getIntent().hasExtra("keywordinfo")) {
			//首页进入使用gson
			if(!getIntent().getBooleanExtra("extra_indexfrom", false)) {
				try {
					mKeyWordInfo = (HotelKeyword) getIntent().getSerializableExtra("keywordinfo");
				}catch (Exception e){
					Log.e("hotel_list_keyword",e.getMessage());
				}
			}else{
				String keyWorkInfoString = getIntent().getStringExtra("keywordinfo");
				if(!TextUtils.isEmpty(keyWorkInfoString)) {
					try {
						mKeyWordInfo = new Gson().fromJson(keyWorkInfoString, HotelKeyword.class);
					}catch (Exception e){
						Log.e("hotel_list_keyword",e.getMessage());
					}
				}
			}
			if (mKeyWordInfo == null)
				mKeyWordInfo = new HotelKeyword();


			// When Filter is 1, the keyword is kept for display but not written into the search.
			if (1 != mSearchParam.Filter) {
				mSearchParam.setKeywordPara(mKeyWordInfo);
			}
		} else {

			mKeyWordInfo = new HotelKeyword();
			if(mSearchParam != null && !HotelUtils.isEmptyString(mSearchParam.IntelligentSearchText)) {
				mKeyWordInfo.setName(mSearchParam.IntelligentSearchText);
			}
		}
		
		// Star states must be set before priceStartObj captures them below.
		setStarSelectedStatesByCode(mSearchParam.getStarCode());

		setIntentFilterData();

		// The intent's sort order always overrides any OrderBy carried in the search parameters.
		m_curSortType = getIntent().getIntExtra("curSortType", 0);
		mSearchParam.OrderBy = m_curSortType;

		mSearchParam.SearchType = getIntent().getIntExtra("search_type", 0);

		// 设置价格索引跟最低搜索价格
		initPriceIndex();

		cityNameLocation = BDLocationManager.getInstance().getCityName();


		// 关键字类型为99时固定使用searchtype 2
		if (mKeyWordInfo.getType() == 99)
			mSearchParam.SearchType = 2;
		// Captures the indices after initPriceIndex. Later preference changes update it through
		// its setters.
		priceStartObj = new PriceStartObj(m_lowindex, m_highindex, HotelSearchUtils.m_starStates);

		filterListKeyStr.add("leftInfos");
		filterListKeyStr.add("areaInfo");
		filterListKeyStr.add("priceStartObj");


		if(isShowCurrentCityChange) {

			bNeedShowLocation = false;
			int redPacketTypeId = getIntent().getIntExtra("redPacketTypeId", 0);
			// Type 0 adds the red-packet filter, 1 adds the coupon filter, and any other value
			// adds both.
			if(redPacketTypeId == 0){
				HotelFilterInfo infoHongbao = createPromotionHotelFilterInfo(1);
				mFastFilterPromotionSelectedIns.add(infoHongbao);
			}else if(redPacketTypeId == 1){
				HotelFilterInfo infoQuan = createPromotionHotelFilterInfo(2);
				mFastFilterPromotionSelectedIns.add(infoQuan);
			}else{
				HotelFilterInfo infoHongbao = createPromotionHotelFilterInfo(1);
				mFastFilterPromotionSelectedIns.add(infoHongbao);
				HotelFilterInfo infoQuan = createPromotionHotelFilterInfo(2);
				mFastFilterPromotionSelectedIns.add(infoQuan);
			}


			if(leftInfos == null){
				leftInfos = new ArrayList<HotelFilterInfo>();
			}

			leftInfos.addAll(mFastFilterPromotionSelectedIns);
			filterListKeyStr.add("fastFilterKeyWordsTemp");
		}


		preferenceType = getIntent().getIntExtra("TraveTypeId", 0);
		filterPreference = HotelFilterUtils.getPreferenceData(this, preferenceType);
		CityAndPrices curCityPrice = null;
		if (filterPreference != null) {
			curCityPrice = HotelFilterUtils.getPreferenceCurCityPrice(
					filterPreference.city, mSearchParam.getCityID());
			boolean isOtherDataExist = HotelFilterUtils
					.isOtherPreferenceExistExceptCityPrice(filterPreference);
			// A preference with neither a price for this city nor any other data is dropped and
			// never applied.
			if (curCityPrice == null && !isOtherDataExist) {
				filterPreference = null;
			}
		}
		if(filterPreference != null){

			boolean isStarConflict = HotelFilterUtils.isStarConflict(filterPreference.starcode, mSearchParam.getStarCode(), false);
			if(!isStarConflict && HotelUtils.isNotEmpty(filterPreference.starcode)){
				mSearchParam.setStarCode(filterPreference.starcode);
				setStarSelectedStatesByCode(mSearchParam.getStarCode());
				priceStartObj.setStarStates(HotelSearchUtils.m_starStates);
			}

			boolean isPriceConflict = HotelFilterUtils.isPriceConflict(filterPreference, mSearchParam, false);
			if(!isPriceConflict && curCityPrice != null){
				setPriceIndexAndSearchPrice(curCityPrice.min, curCityPrice.max);
				priceStartObj.setLowindex(m_lowindex);
				priceStartObj.setHighindex(m_highindex);
			}

			boolean isFilterConflict = HotelFilterUtils.isFilterConflict(filterPreference.hotelFilterInfo, leftInfos, false);
			// Saved after the preferred star and price have been applied, so the stored history
			// already reflects them.
			HotelSearchUtils.savePriceStarHistory(this, m_lowindex, m_highindex, mPriceRangeData);
			HotelFilterUtils.addUnConflictFilterToLefts(filterPreference.hotelFilterInfo, leftInfos);
			// The first-entry preference flag is set only when none of the star, price or filter
			// preferences conflicted with the incoming search.
			if(isStarConflict || isPriceConflict || isFilterConflict){
				isFistInFastFilterPreferenceSelected = false;
			}else{
				isFistInFastFilterPreferenceSelected = true;
			}
		}
	}

	/**
	 * 创建优惠信息
	 * @param type 1 红包，2 券
	 * @return HotelFilterInfo
     */
	private HotelFilterInfo createPromotionHotelFilterInfo(int type){

		HotelFilterInfo info = new HotelFilterInfo();
		info.setTypeId(1013);
		info.setParentTypeName("优惠促销");
		if(type == 1){
			info.setNameCn("可用红包");
			info.setId(100006);
		}else if(type == 2){
			info.setNameCn("可用券");
			info.setId(9);
		}

		return info;
	}

	/*** 初始化搜索价格*/
	private void initPriceIndex(){
		HotelPriceUtils.loadCityPricerange(mSearchParam.getCityID(), priceRangeInfoListResponse);
		m_highindex = getIntent().getIntExtra("highindex", HotelConstants.PRICE_INDEX_HIGH);
		m_lowindex = getIntent().getIntExtra("lowindex", 0);
		if (mSearchParam.getHighestPrice() > 0) {
			// A highest price at or above the top bucket counts as no upper limit and resets both
			// bounds. A lower price with no exact bucket match keeps the intent's "highindex".
			if (mSearchParam.getHighestPrice() < HotelConstants.FILTERPRICE_RANGE[HotelConstants.PRICE_INDEX_HIGH]) {
				for (int i = 0; i <= HotelConstants.PRICE_INDEX_HIGH; i++) {
					if (mSearchParam.getHighestPrice() == HotelConstants.FILTERPRICE_RANGE[i]) {
						m_highindex = i;
						break;
					}
				}
			} else {
				mSearchParam.HighestPrice = 0;
				mSearchParam.LowestPrice = 0;
				m_lowindex = 0;
				m_highindex = HotelConstants.PRICE_INDEX_HIGH;
			}
		} else {
			// 懒人订房进入且未设最高价时，重置最低搜索价格
			if (getIntent().getBooleanExtra(
							"is_from_lazy_hotel",
							false) && mSearchParam.getHighestPrice() == 0&& HotelConstants.FILTERPRICE_RANGE[HotelConstants.PRICE_INDEX_HIGH - 1] < 1000) {
				mSearchParam.LowestPrice = 0;
				m_lowindex = 0;
			}

			m_highindex = HotelConstants.PRICE_INDEX_HIGH;
		}

		// Only an exact bucket match moves m_lowindex; otherwise the intent's "lowindex" stays,
		// and LowestPrice is then snapped to that bucket's value. The loop stops before
		// PRICE_INDEX_HIGH, so a match never selects the top bucket as the lower bound.
		if (mSearchParam.getLowestPrice() >= 0) {
			for (int i = 0; i < HotelConstants.PRICE_INDEX_HIGH; i++) {

				if (mSearchParam.getLowestPrice() == HotelConstants.FILTERPRICE_RANGE[i]) {

					m_lowindex = i;
					break;
				}
			}
			// 设置一下最低搜索价格
			mSearchParam.LowestPrice = HotelConstants.FILTERPRICE_RANGE[m_lowindex];
		}
        // When no "pricerange" extra is present, this is null.
        mPriceRangeData = new Gson().fromJson(getIntent().getStringExtra("pricerange"),
                    PriceRangeData.class);
		checkPriceIsAvailable();
	}

	private void checkPriceIsAvailable(){
		// Any inverted or out-of-range index pair falls back to the full range, and the passed
		// price-range data is discarded with it, so the two never disagree.
		if (m_highindex <= m_lowindex || m_lowindex < 0 || m_highindex > HotelConstants.PRICE_INDEX_HIGH) {
			m_lowindex = 0;
			m_highindex = HotelConstants.PRICE_INDEX_HIGH;
			mPriceRangeData = null;
		}
	}

}
