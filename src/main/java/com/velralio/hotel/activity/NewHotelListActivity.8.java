package com.velralio.hotel.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.BaiduMap;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.adapter.HotelFastFilterAdapter;
import com.velralio.hotel.adapter.HotelListFilterTagAdapter;
import com.velralio.hotel.adapter.HotelListHotFilterAdapter;
import com.velralio.hotel.adapter.HotelTeQuanListAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.engine.HotelFilterUtils;
import com.velralio.hotel.entity.FilterTagType;
import com.velralio.hotel.entity.GPSPoint;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.entity.HotelFilterPreference;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.IHotelFastFilter;
import com.velralio.hotel.entity.PriceRangeData;
import com.velralio.hotel.entity.PriceRangeInfoListResponse;
import com.velralio.hotel.entity.PriceStartObj;
import com.velralio.hotel.entity.RegionResult;
import com.velralio.hotel.entity.TalentRecommend;
import com.velralio.hotel.fragment.HotelListAreaFragment;
import com.velralio.hotel.fragment.HotelListFilterFragment;
import com.velralio.hotel.fragment.HotelListSortFragment;
import com.velralio.hotel.fragment.HotelListStarLevelFragment;
import com.velralio.hotel.ui.CheckableFlowLayout;
import com.velralio.hotel.ui.FlowLayout;
import com.velralio.hotel.ui.MaxHeightListView;
import com.velralio.hotel.utils.HotelPriceUtils;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.CityDataUtil;
import com.velralio.utils.MVTTools;
import com.velralio.utils.permissions.ElongPermissions;
import java.util.ArrayList;
import java.util.List;

public class NewHotelListActivity extends
		BaseVolleyActivity<IResponse<?>> implements
		HotelListStarLevelFragment.OnHotelStarLevelSelectedListener,
		HotelListSortFragment.OnHotelSortSelectedListener,
		HotelListAreaFragment.OnHotelAreaSelectedListener,
		HotelListFilterFragment.OnHotelBrandFilterSelectedListener,
		HotelFastFilterAdapter.OnHotelFastFilterItemClickListener,
		HotelListHotFilterAdapter.OnHotelListHotFilterItemClickListener,
		AdapterView.OnItemClickListener,
		BaiduMap.OnMarkerClickListener,
		BaiduMap.OnMapLongClickListener,
		ElongPermissions.PermissionCallbacks,HotelTeQuanListAdapter.HotelTeQuanCheckListener {

	/**
	 * 是否港澳地区（定位坐标需修正）
	 */
	private boolean m_isHangKongOrMacao;

	private int m_old_hotelListSelection;

	/** The m search response. */
	private HotelListResponse mSearchResponse;

	/**
	 * 缓存keywordInfo
	 */
	private HotelKeyword mKeyWordInfo;
	/**
	 * The m area infos.
	 */
	private List<HotelSearchChildDataInfo> mAreaInfos;

	private TalentRecommend talentRecommendSimple;


	/**
	 * HotelSearchParam
	 */
	private HotelSearchParam mSearchParam;

	/**
	 * PriceRangeInfoListResponse
	 */
	private PriceRangeInfoListResponse priceRangeInfoListResponse;

	/**
	 * PriceRangeData
	 */
	private PriceRangeData mPriceRangeData;

	/**
	 * 目的地纠错
	 */
	private View desCorrectView;
	/**
	 * 目的地纠错-目的地文字信息
	 */
	private TextView desCorrectCityView;

	/**
	 * 目的地纠错-提示，推荐_(当前_匹配目的地)最近的23酒店
	 */
	private TextView desCorrectCityNearbyTip;
	/**
	 * 目的地纠错-头部view
	 */
	private LinearLayout mDestinationErrorHeaderLayout;

	/**
	 * 目的地纠错-目的地纠错提示文字
	 */
	private TextView mDestinationErrorTipV;
	/**
	 * 目的地纠错-联想推荐目的地列表
	 */
	private MaxHeightListView mDestinationCorrectListV;

	/** 当前排序类型 */
	protected int m_curSortType;

	/**
	 * 星级和价格条件
	 */
	private int m_highindex;
	private int m_lowindex;
	private PriceStartObj priceStartObj;

	/**
	 * Position p here must line up with HotelSearchUtils.m_starStates[p], since star codes are
	 * built by index.
	 */
	private static final String[] STAT_CODE_VALUES = { "-1", "12", "3", "4",
			"5" };

	/**
	 * 快速过滤是否选择的列表
	 */
	private List<HotelFilterInfo> mFastFilterPromotionSelectedIns;
	private List<HotelFilterInfo> mFastFilterHotBrandSelectedIns;

	private List<String> filterListKeyStr;
	private List<Object> objFilterList;

	private EditText mHotelKeywordTv;

	private List<HotelFilterInfo> leftInfos;

	private HotelFilterPreference filterPreference;

	private List<IHotelFastFilter> mHotelFastFilterToolData;

	/**
	 * 重设价格星级筛选项
	 */
	private void clearHotelPriceStarLevel() {
		m_lowindex = 0;
		m_highindex = HotelConstants.PRICE_INDEX_HIGH;
		mPriceRangeData = null;
		// Price bounds come from FILTERPRICE_RANGE at index 0 and PRICE_INDEX_HIGH, and
		// priceStartObj is set to the same indexes below.
		mSearchParam.LowestPrice = HotelConstants.FILTERPRICE_RANGE[m_lowindex];
		mSearchParam.HighestPrice = HotelConstants.FILTERPRICE_RANGE[m_highindex];
		mSearchParam.StarCode = "-1";
		setStarSelectedStatesByCode(mSearchParam.StarCode);
						
		priceStartObj.setLowindex(m_lowindex);
		priceStartObj.setHighindex(m_highindex);
		priceStartObj.setStarStates(HotelSearchUtils.m_starStates);
		// Dropping this key stops price and star from being listed as a selected filter.
		if (filterListKeyStr.contains("priceStartObj")) {
			filterListKeyStr.remove("priceStartObj");
		}
	}
	/**
	 *
	 * @param regionResult
	 *            查询目的地的结果信息
	 */
	private void onDestinationCorrectItemClick(RegionResult regionResult) {
		// 重设目的地纠错
		clearCommonSearchParams();
		// These clears run before handRegionResult because that call refills mKeyWordInfo,
		// mAreaInfos and leftInfos; clearing afterwards would wipe the new destination.
		clearKeyWordInfo();
		clearNewFastFilterParams();
		clearHotelSortType();
		clearHotelBrand();
		clearHotelAreaInfo();
		handRegionResult(regionResult);

		//根据地点重置搜索框
		initKeyWordSearchForList();
		// 纠错之后，重新加载价格范围
		HotelPriceUtils.loadCityPricerange(mSearchParam.getCityID(),
				priceRangeInfoListResponse);
		clearHotelPriceStarLevel();
		setStartLevelPrice();

		setSortUIByIsShowDistance();

		resetBottomAreaIcon();
		resetBottomFilterIcon();

		// 清除旧的酒店列表
		if (null != mSearchResponse && null != mSearchResponse.HotelList) {
			// Old results are cleared before the new request so the previous destination's hotels
			// are not shown.
			mSearchResponse.HotelList.clear();
		}
		productRequest();
		HotelSearchUtils.saveSelectCity(this, 0, JSON.toJSONString(regionResult));
		downLoadAdsFromOneCity(mSearchParam.CityName, mSearchParam.CityID);
	}

	/**
	 * 处理查询目的地回执
	 *
	 * @param regionResult
	 */
	private void handRegionResult(RegionResult regionResult) {

		if (regionResult != null) {
			int regionType = regionResult.regionType;
			switch (regionType) {
				//当前位置
				case -99999:
					String cityName = BDLocationManager.getInstance().mCityName;
					if (TextUtils.isEmpty(cityName)) {
						cityName = CityDataUtil.retriveCityName(this,
								BDLocationManager.getInstance().getAddressName());
					}
					String cityId = CityDataUtil.retriveCityIdByCityName(this,
							cityName);
					mSearchParam.CityName = cityName;
					mSearchParam.CityID = cityId;

					if(!TextUtils.isEmpty(mSearchParam.CityName)){
						// When the city name is empty the Hong Kong or Macao flag keeps its old
						// value, and the coordinate conversion below uses that old value.
						m_isHangKongOrMacao = mSearchParam.isGPSNeedFixed();
					}

					GPSPoint convertBaidu2GPS=HotelUtils.convertBaidu2GPS(BDLocationManager.getInstance().mCurrentLocation,m_isHangKongOrMacao);
					// If the conversion returns null, the previous Latitude and Longitude stay in
					// the search parameters.
					if(convertBaidu2GPS!=null){
						mSearchParam.Latitude=convertBaidu2GPS.getLatitude();
						mSearchParam.Longitude=convertBaidu2GPS.getLongitude();
					}

					// A location search starts again from page 0 with 20 hotels per page and
					// leaves pin mode.
					mSearchParam.SearchType = 1;
					mSearchParam.PageIndex = 0;
					mSearchParam.PageSize = 20;
					mSearchParam.isPinMode=false;

					break;
				//当前定位城市
				case 0:
					mSearchParam.CityName = regionResult.regionNameCn;
					mSearchParam.CityID = regionResult.regionId;
					break;
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 12:
				case 13:
					// Type 11 and any unlisted type fall to default and leave the city and keyword
					// unchanged.
					handRegionResultOfDestinationCorrect(regionResult, regionType);
					break;
				default:
					break;
			}
			// 当前城市id偶然为空
			if (TextUtils.isEmpty(mSearchParam.CityID)) {
				mSearchParam.CityID = CityDataUtil.retriveCityIdByCityName(this,
						mSearchParam.CityName);
			}
			handleHeadPic();
		}

	}

	/**
	 * 目的地纠错-处理查询目的地回执
	 *
	 * @param regionResult
	 * @param regionType
	 */
	private void handRegionResultOfDestinationCorrect(RegionResult regionResult, int regionType) {
		mSearchParam.CityName = regionResult.parentNameCn;
		mSearchParam.CityID = regionResult.parentId;
		// With an empty region name no keyword is built, and mKeyWordInfo stays as the earlier
		// clear left it.
		if (!(TextUtils.isEmpty(regionResult.regionNameCn))) {
			buildKeywordInfoFromRegionResult(regionResult, regionType);
		}
	}

	/**
	 * 创建关键字信息
	 *
	 * @param regionResult
	 */
	private void buildKeywordInfoFromRegionResult(RegionResult regionResult, int regionType) {
		// mKeyWordInfo is used without a null check, so it must exist before any destination
		// correction.
		mKeyWordInfo.setName(regionResult.regionNameCn);
		mKeyWordInfo.setId(regionResult.regionId);
		mKeyWordInfo.setAreaType(regionType + "");
		// Types 1 and 3 become keyword type 10 plus a filter only when filterType is positive;
		// types 12 and 13 always build the filter. No other type reaches here.
		switch (regionType) {
			case 1:
				mKeyWordInfo.setKeywordtype("行政区");
				if (regionResult.filterType > 0) {
					mKeyWordInfo.setType(10);
					buildHotelFilterInfoFromRegionResult(regionResult);
				} else {
					mKeyWordInfo.setType(6);
				}
				break;
			case 2:
				mKeyWordInfo.setType(4);
				break;
			case 3:
				if (regionResult.filterType > 0) {
					mKeyWordInfo.setType(10);
					buildHotelFilterInfoFromRegionResult(regionResult);
				} else {
					mKeyWordInfo.setType(3);
				}
				break;
			case 4:
				mKeyWordInfo.setType(9);
				break;
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				mKeyWordInfo.setType(999);
				break;
			case 12:
				mKeyWordInfo.setType(5);
				buildHotelFilterInfoFromRegionResult(regionResult);
				break;
			case 13:
				mKeyWordInfo.setType(13);

				buildHotelFilterInfoFromRegionResult(regionResult);
				break;
		}
		mSearchParam.setKeywordPara(mKeyWordInfo);
	}


	/**
	 * 根据查询目的地回执信息，创建快速筛选信息
	 */
	private void buildHotelFilterInfoFromRegionResult(RegionResult regionResult){
		try{
			HotelFilterInfo hotelFilterInfo = new HotelFilterInfo();
			hotelFilterInfo.nameCn = regionResult.regionNameCn;
			// Type 13 stores its region type as the filter type id, while every other type stores
			// filterType.
			if(regionResult.regionType == 13){
				hotelFilterInfo.typeId = regionResult.regionType;
			}else{
				hotelFilterInfo.typeId = regionResult.filterType;
			}

			hotelFilterInfo.id = regionResult.filterId;
			// When filterType is not positive, the filter only rides on the keyword tag and is
			// never added to leftInfos or mAreaInfos.
			if (regionResult.filterType > 0) {
				if(regionResult.regionType == 12 || regionResult.regionType == 13){

					//右上角标题
					hotelFilterInfo.showPosition = 3;

					if (leftInfos == null) {
						leftInfos = new ArrayList<HotelFilterInfo>();
					}
					leftInfos.add(hotelFilterInfo.getSelf());


				}else {
					//酒店标签
					hotelFilterInfo.showPosition = 4;


					HotelSearchChildDataInfo info = new HotelSearchChildDataInfo();
					info.setName(hotelFilterInfo.getNameCn());
					info.setParentName(hotelFilterInfo.getParentTypeName());

					info.setTag(hotelFilterInfo.getSelf());

					if (mAreaInfos == null) {
						mAreaInfos = new ArrayList<HotelSearchChildDataInfo>();
					}

					// Only one area filter is kept, the new one replacing all earlier ones, and
					// the recall radius goes back to 0.
					mAreaInfos.clear();

					if(mSearchResponse != null){
						mSearchResponse.setRecallRadius(0);
					}

					mAreaInfos.add(info);
				}

			}
			mKeyWordInfo.setTag(hotelFilterInfo);
			mKeyWordInfo.setFilter(regionResult.filterType > 0);
		}catch (Exception ex){
			ex.printStackTrace();
		}

	}

	/**
	 * 是否展示目的地纠错信息
	 * @return
	 */
	private boolean isDestinationCorrect() {
		// This is true only when the response holds at least one correction item.
		if (mSearchResponse != null
				&& mSearchResponse.destinationCorrectInfo != null
				&& mSearchResponse.destinationCorrectInfo.correctItems != null
				&& mSearchResponse.destinationCorrectInfo.correctItems.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 初始化目的地纠错view
	 * 目的地纠错列表之上的view
	 */
	private void initDestinationCorrectView() {
		// The view is inflated with no parent, so the root layout parameters from XML are not
		// applied until a parent adds it.
		mDestinationErrorHeaderLayout = (LinearLayout)LayoutInflater
				.from(this)
				.inflate(
						R.layout.hotel_list_destination_error_header, null);
		mDestinationErrorTipV = (TextView)mDestinationErrorHeaderLayout.findViewById(R.id.hotel_list_des_error_tip);
		mDestinationCorrectListV = (MaxHeightListView)mDestinationErrorHeaderLayout.findViewById(R.id.hotel_list_des_correct_list);
	}

	/**
	 * 初始化目的地纠错提示view
	 * 无匹配酒店纠错列表
	 */
	private void initDestinationCorrectTip(){
		desCorrectView = (LinearLayout)LayoutInflater
				.from(this)
				.inflate(
						R.layout.hotel_list_des_correct_1_location_tip, null);
		desCorrectCityView = (TextView)desCorrectView.findViewById(R.id.hotel_list_original_city_search_tip);
		desCorrectCityNearbyTip = (TextView)desCorrectView.findViewById(R.id.hotel_list_des_correct_city_search_tip);
	}

	/*
	无匹配酒店的时候，显示已选的筛选标签，点击标签可删除
	 */
	public void showSelectedFilterTag(CheckableFlowLayout hotel_list_no_result_tag_folow) {
		int screenWidth = HotelUtils.getScreenWidth();
		// Each side gets 10% of the screen width; on a 1080 px screen that is 108 px each side,
		// leaving 864 px for the tags. Margins are in pixels.
		int margin = (int) (0.1 * screenWidth);
		RelativeLayout.LayoutParams flowParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		flowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		flowParams.addRule(RelativeLayout.BELOW, R.id
				.hotel_list_noresult_text);
		flowParams.leftMargin = margin;
		flowParams.rightMargin = margin;
		flowParams.topMargin = 40;
		flowParams.bottomMargin = 16;
		hotel_list_no_result_tag_folow.setLayoutParams(flowParams);
		HotelListFilterTagAdapter hotelListFilterTagAdapter = new HotelListFilterTagAdapter(
				objFilterList, this);
		hotel_list_no_result_tag_folow
				.setAdapter(hotelListFilterTagAdapter);
		hotel_list_no_result_tag_folow
				.setOnTagClickListener(new CheckableFlowLayout
						.OnTagClickListener() {
					@Override
					public boolean onTagClick(View view, int position,
											  FlowLayout parent) {
						MVTTools.recordClickEvent("hotelListPage", "filterdelete");
						// The bounds check keeps getItem from going past the tag list when the
						// list has changed since layout.
						if (objFilterList != null && position >= 0 && objFilterList
								.size() > position) {
							Object obj = hotelListFilterTagAdapter.getItem(position);
							deleteFilterTagAndRefresh(obj, hotelListFilterTagAdapter);
						}
						return false;
					}
				});
	}

	/*
		删除标签，并刷新数据
	 */
	public void deleteFilterTagAndRefresh(Object obj,
										  HotelListFilterTagAdapter hotelListFilterTagAdapter) {
		if (obj != null) {
			// The tag is removed from the shared objFilterList first, so the adapter shows the
			// shorter list when notified.
			objFilterList.remove(obj);
			hotelListFilterTagAdapter.notifyDataChanged();
			if (obj instanceof FilterTagType) {
				FilterTagType filterTagType = (FilterTagType) obj;
				// Type 0 is a left filter, 1 an area and 3 a promotion; any other type is only
				// removed from the tag list.
				switch (filterTagType.getType()) {
					case 0:
						// leftInfos is used without a null check on this path.
						leftInfos.remove(filterTagType.getObj());
						//清除关键字品牌
						if (mKeyWordInfo != null && mKeyWordInfo.hasBrandFilterTag()) {
							mSearchParam.setHotelBrandID("");
							mKeyWordInfo.clear();
							mHotelKeywordTv.setText("");
						}
						if (null != mFastFilterHotBrandSelectedIns) {
							if (mFastFilterHotBrandSelectedIns.remove(filterTagType.getObj())) {
								setHotelFastFilterHotBrand(HotelFastFilterAdapter.HotelFastFilterState.NORMAL);
							}
						}

						if (null != mFastFilterPromotionSelectedIns) {
							HotelFilterInfo delInfo = (HotelFilterInfo) filterTagType.getObj();
							// Removing from the list inside the for-each is only allowed because
							// the loop breaks right after it; without the break the next iteration
							// throws ConcurrentModificationException. Only the first match on
							// typeId, id and nameCn is removed.
							for (HotelFilterInfo filterInfo : mFastFilterPromotionSelectedIns) {
								// 如果当前的是快速过滤里面选择的，则设置下快速过滤的样式
								if (delInfo.getTypeId() == filterInfo.getTypeId() && delInfo.
										getId() == filterInfo.getId() && delInfo.getNameCn().equals(filterInfo.getNameCn())) {
									mFastFilterPromotionSelectedIns.remove(filterInfo);
									setHotelFastFilterHotBrand(HotelFastFilterAdapter.HotelFastFilterState.NORMAL);
									break;
								}
							}
						}
						if(filterPreference != null && HotelFilterUtils
								.isFilterConflict(filterPreference.hotelFilterInfo, leftInfos, true)){
							// 更新筛选项的偏好
							setFastFilterPreferenceSelected(false);
						}
						//重置状态
						resetBottomAreaIcon();
						resetBottomFilterIcon();
						checkHotelFastFilterToolSelected(mHotelFastFilterToolData, leftInfos);
						break;
					case 1:
						HotelSearchChildDataInfo areaInfo =
								(HotelSearchChildDataInfo)
										filterTagType.getObj();
						// A tag with id 2001 keeps pin mode and the keyword; any other area tag
						// ends pin mode and clears a matching area keyword.
						if (areaInfo.getTag() != null && ((HotelFilterInfo) areaInfo
								.getTag()).getId() != 2001) {
							mSearchParam.isPinMode=false;
							//清除关键字
							if (mKeyWordInfo != null && mKeyWordInfo.hasAreaFilterTag()) {
								mKeyWordInfo.clear();
								mHotelKeywordTv.setText("");
							}
						}
						mAreaInfos.remove(areaInfo);
						if (mSearchResponse != null) {
							mSearchResponse.setRecallRadius(0);
						}
						//重置状态
						resetBottomAreaIcon();
						resetBottomFilterIcon();
						break;
					case 3:
						if (null != mFastFilterPromotionSelectedIns) {
							if (mFastFilterPromotionSelectedIns.remove(filterTagType.getObj())) {
								setHotelFastFilterPromotion(HotelFastFilterAdapter.HotelFastFilterState.NORMAL);
							}
						}
						resetBottomFilterIcon();
						break;
				}
			} else if (obj instanceof String) {
				m_lowindex = 0;
				m_highindex = HotelConstants.PRICE_INDEX_HIGH;
				mPriceRangeData = null;
				mSearchParam.LowestPrice = 0;
				mSearchParam.HighestPrice = 0;
				priceStartObj.setLowindex(m_lowindex);
				priceStartObj.setHighindex(m_highindex);
				if(filterPreference != null && HotelFilterUtils.isPriceConflict(filterPreference, mSearchParam, true)){
					setFastFilterPreferenceSelected(false);
				}
			} else if (obj instanceof Integer) {
				// The Integer tag is an index into m_starStates, and it must be in 0..4 to match
				// STAT_CODE_VALUES.
				HotelSearchUtils.m_starStates[(Integer) obj] = false;
				String starCode = "";
				// The star code is rebuilt from the first five star states in STAT_CODE_VALUES
				// order, joined by commas; for example, states false,true,false,true,false give
				// "12,4", and no state set gives "-1".
				for (int p = 0; p < 5; p++) {
					if (HotelSearchUtils.m_starStates[p]) {
						if (starCode.equals("")) {
							starCode += STAT_CODE_VALUES[p];
						} else {
							starCode += "," + STAT_CODE_VALUES[p];
						}
					}
				}
				if (starCode.equals("")) {
					starCode = "-1";
				}
				if(filterPreference != null && HotelFilterUtils.isStarConflict(filterPreference.starcode, starCode, true)){
					setFastFilterPreferenceSelected(false);
				}
				mSearchParam.StarCode = starCode;
				priceStartObj.setStarStates(HotelSearchUtils.m_starStates);
			} else if (obj instanceof HotelKeyword) {
				clearHotelKeyword();
			}
			//保存价格星级记录
			HotelSearchUtils.savePriceStarHistory(this, m_lowindex,
					m_highindex, mPriceRangeData);
			//刷新价格星级状态
			setPriceRangeRedpot(mSearchParam.LowestPrice,
					mSearchParam.HighestPrice, HotelSearchUtils.m_starStates);
		}

		//清除本地酒店数据
		clearLocalHotelData();
		// The list starts from the top again because the old hotel data was dropped.
		m_old_hotelListSelection = 0;
		//刷新数据
		productRequest();
	}
	/*
	如果有达人推荐，则显示简版达人推荐
	 */
	private void showSimpleRecommend(){
		View linearlayout_hotel_list_header_recommend = this.findViewById(R.id.linearlayout_hotel_list_header_recommend);
		// mSearchResponse must be non-null here, and only talent type 2 with at least one
		// recommendation shows the header, using the first one.
		if(mSearchResponse.talentRecType == 2 && mSearchResponse
				.talentRecommends != null && mSearchResponse.talentRecommends.size() > 0){
			linearlayout_hotel_list_header_recommend.setVisibility(View.VISIBLE);
			talentRecommendSimple = mSearchResponse.talentRecommends.get(0);
			TextView tv_listheader_recommend_name = (TextView)this.findViewById(R.id.tv_listheader_recommend_name);
			tv_listheader_recommend_name.setText(talentRecommendSimple.getThemeName());
			View tv_listheader_recommend_searchlist = (View)this.findViewById(R.id
					.tv_listheader_recommend_searchlist);
			if(this instanceof View.OnClickListener){
				tv_listheader_recommend_searchlist.setOnClickListener(new OnClickListenerAgent
						(this,"com.velralio.android.hotel"));
			}else {
				tv_listheader_recommend_searchlist.setOnClickListener(this);
			}
		}else{
			linearlayout_hotel_list_header_recommend.setVisibility(View.GONE);
		}
	}
	/*
	跳转到达人推荐列表
	 */
	private void navigateToTalentRecommendList(int themeId,String themeName){
		List<Integer> talentRecomendIds = new
				ArrayList<Integer>();
		talentRecomendIds.add(themeId);

		Intent dataIntent = new Intent(NewHotelListActivity.this,
				HotelListTalentRecommendActivity.class);
		dataIntent.putExtra("HotelSearchParamToTalentRecommend",
				mSearchParam);
		dataIntent.putExtra("themeName", themeName);
		dataIntent.putExtra("themeId",
				themeId);
		// Only the most recently added area filter is passed on.
		if (null != mAreaInfos && mAreaInfos.size() > 0) {
			dataIntent.putExtra("hotelfilterinfo_area",
					mAreaInfos.get(mAreaInfos.size() - 1));
		}
		dataIntent.putExtra("keywordinfo",
				mKeyWordInfo);
		dataIntent.putExtra("search_type",
				mSearchParam.SearchType);
		dataIntent.putExtra("highindex", m_highindex);
		dataIntent.putExtra("lowindex", m_lowindex);
		dataIntent.putExtra("curSortType", m_curSortType);
		dataIntent.putExtra("hotelfilterinfo_left", HotelFilterUtils
				.hotelFilterToGroup(leftInfos));
		dataIntent.putExtra(AppConstants.SEARCH_FROM_ID,
				HotelSearchTraceIDConnected.getIdWithTalentRecommemdList.getStrEntraceId());
		dataIntent.putExtra(AppConstants.SEARCH_HUODONG_ID,
				HotelSearchTraceIDConnected.getIdWithTalentRecommemdList.getStrActivityId());
		dataIntent.putIntegerArrayListExtra("talentRecomendIds", (ArrayList) talentRecomendIds);
		startActivity(dataIntent);

	}

}
