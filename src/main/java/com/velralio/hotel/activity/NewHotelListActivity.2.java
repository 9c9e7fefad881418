package com.velralio.hotel.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.dp.android.elong.AppConstants;
import com.velralio.android.hotel.R;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.adapter.HotelFastFilterAdapter;
import com.velralio.hotel.adapter.HotelListHotFilterAdapter;
import com.velralio.hotel.adapter.HotelTeQuanListAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.engine.HotelFilterUtils;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.entity.HotelFilterPreference;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelPricePair;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.IHotelFastFilter;
import com.velralio.hotel.entity.PriceRangeData;
import com.velralio.hotel.entity.PriceStartObj;
import com.velralio.hotel.fragment.HotelListAreaFragment;
import com.velralio.hotel.fragment.HotelListFilterFragment;
import com.velralio.hotel.fragment.HotelListSortFragment;
import com.velralio.hotel.fragment.HotelListStarLevelFragment;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.MVTTools;
import com.velralio.utils.permissions.AppSettingsDialog;
import com.velralio.utils.permissions.ElongPermissions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NewHotelListActivity extends BaseVolleyActivity<IResponse<?>>
		implements HotelListStarLevelFragment.OnHotelStarLevelSelectedListener,
		HotelListSortFragment.OnHotelSortSelectedListener,
		HotelListAreaFragment.OnHotelAreaSelectedListener,
		HotelListFilterFragment.OnHotelBrandFilterSelectedListener,
		HotelFastFilterAdapter.OnHotelFastFilterItemClickListener,
		HotelListHotFilterAdapter.OnHotelListHotFilterItemClickListener,
		AdapterView.OnItemClickListener,
		BaiduMap.OnMarkerClickListener, BaiduMap.OnMapLongClickListener,ElongPermissions.PermissionCallbacks,HotelTeQuanListAdapter.HotelTeQuanCheckListener{
	private MapView mMapView;
	public BaiduMap mBaiduMap;
	public Overlay mDestinationOverlay;
	private String cityNameLocation;
	public String searchEntranceId;
	private boolean isShowCurrentCityChange;
	private List<String> filterListKeyStr;
	private boolean isCurrentRunningForeground;
	private int m_lowindex;
	private int m_highindex;
	private Boolean isShowLoading;
	private boolean isRedPoint;
	private boolean longLiveIsRedPoint;//常驻的红点
	private boolean isVipPoint;
	private int m_old_hotelListSelection;
	private HotelSearchParam mSearchParam;
	private String searchActivityId;
	private List<HotelFilterInfo> mFastFilterPromotionSelectedIns;
	private List<HotelSearchChildDataInfo> mAreaInfos;
	private List<HotelFilterInfo> leftInfos;
	private List<IHotelFastFilter> mHotelFastFilterToolData;
	private PriceStartObj priceStartObj;
	private PriceRangeData mPriceRangeData;
	private HotelFilterPreference filterPreference;
	private HotelListResponse mSearchResponse;
	private boolean isSearchByMyLocation;
	private boolean isHeaderHide;
    private String fromPageName;
    private boolean isCanShowTeQuanBanner;
    private boolean isCanShowNewCousTomer;
	private boolean isNeedRecordFastFilterShowInfoEvent;
	private DisplayImageOptions options;

	private Handler transJsonHandler;
	private Handler handler;

	private Handler nearbyViewHandler;

	public void onCreate______inner(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppConstants.NAVI_HOTEL_STATUS = "hotel";
		MVTTools.setHotelListLastIf(MVTTools.getIF());
		isRedPoint = getIsShowRedPoint();
		longLiveIsRedPoint = getIsShowRedPointLongLive();
		isVipPoint = getIsShowVipPoint();
		isSearchByMyLocation = getIntent().getBooleanExtra("isSearchByMyLocation",false);
		searchEntranceId = getIntent().getStringExtra(AppConstants.SEARCH_FROM_ID);
		searchActivityId = getIntent().getStringExtra(AppConstants.SEARCH_HUODONG_ID);
		// The id from the intent wins and is written into the search param; otherwise the id
		// already in the param is used.
		if(mSearchParam != null){
			if(com.velralio.utils.StringUtils.isNotEmpty(searchEntranceId)){
				mSearchParam.setSearchEntranceId(searchEntranceId);
			}else if(com.velralio.utils.StringUtils.isNotEmpty(mSearchParam.getSearchEntranceId())){
				searchEntranceId = mSearchParam.getSearchEntranceId();
			}

			if(com.velralio.utils.StringUtils.isNotEmpty(searchActivityId)){
				mSearchParam.setSearchActivityId(searchActivityId);
			}else if(com.velralio.utils.StringUtils.isNotEmpty(mSearchParam.getSearchActivityId())){
				searchActivityId = mSearchParam.getSearchActivityId();
			}
		}
		// 1: 特权banner
        if(isValidCloseTime(1)){
            isCanShowTeQuanBanner = false;
        }else{
            isCanShowTeQuanBanner = true;
            setCloseBtnClickTime(-1,1);
        }
		
		// 2: 新客banner
		if(isValidCloseTime(2)){
            isCanShowNewCousTomer = false;
        }else{
            isCanShowNewCousTomer = true;
            setCloseBtnClickTime(-1,2);
        }
		productRequest();

        if( HotelUtils.isNotEmpty(fromPageName) && fromPageName.equals("MyElongRedPacketsActivity")){
            isShowCurrentCityChange = true;
        }

		options = new DisplayImageOptions.Builder()
				// 图片地址为空时显示的默认图片
				.showImageForEmptyUri(R.drawable.hotel_list_banner_default)
				// 加载前重置ImageView
				.resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.drawable.hotel_list_banner_default)
				// 设置下载的图片是否缓存在内存中
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在SD卡中
				.cacheOnDisk(true)
				.build();
		registerReceiver();
		//请求弹弹说数据
        if(User.getInstance().isLogin() && isCanShowTeQuanBanner){
            getDandanJSONString();
        }
		requestKanJiaStatus();
		// Ads are loaded on a separate thread.
		Thread adThread = new Thread(new LoadAds());
		adThread.start();
	}

	class LoadAds implements Runnable{
		@Override
		public void run() {
			String cityName = mSearchParam.CityName;
			String cityID = mSearchParam.CityID;
			// Ads are requested if at least one of city name or city id is set.
			if(!TextUtils.isEmpty(cityName) || !TextUtils.isEmpty(cityID)){
				downLoadAdsFromOneCity(cityName,cityID);
			}
		}
	}

	public void onResume______impl() {
		super.onResume();
		// Reset on every resume so the fast filter show event is recorded again.
		isNeedRecordFastFilterShowInfoEvent = true;
		//  地图生命周期管理
		if(mMapView != null){
			mMapView.onResume();
		}
		// Restores the IF saved in onCreate so events on this page use it again; it is cleared in
		// onDestroy.
		MVTTools.setIF(MVTTools.getHotelListLastIf());
		MVTTools.recordShowEvent("hotelListPage");
		InfoEvent event = new InfoEvent();
		event.put("hcty",mSearchParam.CityID);
		MVTTools.recordInfoEvent("hotelListPage","hotelListPage",event);
	}

	@Override
	protected void onPause() {
		super.onPause();

		//  地图生命周期管理
		if(mMapView != null){
			mMapView.onPause();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Read in onRestart to tell a return from the background apart from a return from another
		// page in this app.
		isCurrentRunningForeground = HotelUtils.isRunningForeground(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (mSearchParam != null) {
			// A new card number means a different user: drop the cached list, go back to the top,
			// request again and hide the previous user's banners.
			if (mSearchParam.getCardNo() != User.getInstance().getCardNo()) {
				clearLocalHotelData();
				mSearchParam.setCardNo(User.getInstance().getCardNo());
				m_old_hotelListSelection = 0;
				requestKanJiaStatus();
				productRequest(isShowLoading);
				//用户切换原因，展位多做隐藏
			    hideNewCustomerHongbaoBanner();
                hideDanDanYouJiangBanner();
                xinyongzhuBanner();
                hideKanJiaWuZheBanner();
				hideTeQuanBanner();
			}


			// Location is checked again only after the app had gone to the background; request
			// code 1 leads to case 1 of the permission callbacks.
			if(!isCurrentRunningForeground && isNeedShowLocation()){

				boolean isLocationPermission = ElongPermissions.hasPermissions(
						this,
						Manifest.permission.ACCESS_FINE_LOCATION);
				if (isLocationPermission) {
					checkLocationIsChange();
				} else {
					ElongPermissions.requestPermissions(this, "请求获取地址权限",
							1, Manifest.permission.ACCESS_FINE_LOCATION);
				}
			}
		}
	}
	private void checkLocationIsChange(){
		BDLocationManager.getInstance().requestLocation(new BDAbstractLocationListener(){
			@Override
			public void onReceiveLocation(BDLocation bdLocation) {
				// Stop at the first fix so this listener runs only once.
				BDLocationManager.getInstance().stopLocationService(this);
				// Same city: refresh the nearby list and show the header again if it was hidden.
				// Other city: remember it, tell the user and switch.
				if(bdLocation.getCity().equals(cityNameLocation)){
					if(isHeaderHide){
						showHeader();
						showHeaderBanners();
					}
					requestNearbyHotelList();
				}else {
					cityNameLocation = bdLocation.getCity();
					String cityChange ="检测到您的位置发生变化，已为您切换到"+bdLocation.getCity();
					Toast.makeText(NewHotelListActivity.this,cityChange, Toast.LENGTH_LONG).show();
					cityLocationChange();
				}
			}
		});

	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		switch (requestCode)
		{
			// 1: 城市定位检查, 2: 显示我的位置
			case 1:
				checkLocationIsChange();
				mBaiduMap.setMyLocationEnabled(true);
				updateMyLacationOverlay();
				break;
			case 2:
				ShowMyLocation();
				mBaiduMap.setMyLocationEnabled(true);
				updateMyLacationOverlay();
				break;
		}
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		switch (requestCode)
		{
			case 1:
				// On refusal the my-location layer is turned off.
				mBaiduMap.setMyLocationEnabled(false);
				updateMyLacationOverlay();
				// 作判断，如果PermissionDenied里面包含了拒绝并且不再询问的权限，就弹出一个dialog
				if (ElongPermissions.somePermissionPermanentlyDenied(this, perms)) {
					new AppSettingsDialog.Builder(this)
							.setRationale("应用没有定位权限,可能无法正常运行,请打开设置页面进行授权!")
							.setTitle("应用需要授权")
							.setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
							.setNegativeButton(android.R.string.cancel).setPositiveButton(android.R.string.ok)
							.build()
							.show();
				}
				break;
			case 2:
				mBaiduMap.setMyLocationEnabled(false);
				updateMyLacationOverlay();
				// 作判断，如果PermissionDenied里面包含了拒绝并且不再询问的权限，就弹出一个dialog
				if (ElongPermissions.somePermissionPermanentlyDenied(this, perms)) {
					new AppSettingsDialog.Builder(this)
							.setRationale("应用没有定位权限,可能无法正常运行,请打开设置页面进行授权!")
							.setTitle("应用需要授权")
							.setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
							.setNegativeButton(android.R.string.cancel).setPositiveButton(android.R.string.ok)
							.build()
							.show();
				}
				break;
		}
	}


	@Override
	protected void onDestroy() {
		// Filter control and markers are released while the map references are still set; the
		// references are nulled afterwards.
		quitFilterControl();
		recycleHotelItemsMarker();

		if(mMapView != null){
			mMapView = null;
		}
		if(mBaiduMap != null){
			mBaiduMap = null;
		}


		if(mDestinationOverlay != null){
			mDestinationOverlay = null;
		}
		removeHandler();
		unRegisterReceiver();

		MVTTools.clearHotelListLastIf();
		super.onDestroy();
	}

	private void removeHandler() {
		if (transJsonHandler != null) {
			// A null token removes every pending callback and message, so nothing posted runs
			// after destroy.
			transJsonHandler.removeCallbacksAndMessages(null);
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		if (nearbyViewHandler != null) {
			nearbyViewHandler.removeCallbacksAndMessages(null);
		}
	}



	@Override
	public void onItemClick(View view, int hotListShowPosition,
							HotelFilterInfo data) {
		int typeId = data.getTypeId();
		// 1008: 星级
		if (typeId == 1008) {

			String starCode = data.getNameCn();
			// An empty name means no star choice and is stored as "-1", both in StarCode and in
			// the conflict check.
			if (starCode.equals("")) {
				starCode = "-1";
			}
			setStarSelectedStatesByCode(starCode);

			clearLocalHotelData();
			// Each new filter starts the list again from the top.
			m_old_hotelListSelection = 0;
			mSearchParam.StarCode = starCode;
			// A star pick that conflicts with the saved preference turns the preference off.
			if (filterPreference != null && HotelFilterUtils.isStarConflict(filterPreference.starcode, starCode, true)) {
				setFastFilterPreferenceSelected(false);
			}
			HotelSearchUtils.savePriceStarHistory(NewHotelListActivity.this, m_lowindex, m_highindex, mPriceRangeData);

			priceStartObj = new PriceStartObj(m_lowindex,m_highindex,HotelSearchUtils.m_starStates);

			// filterListKeyStr holds each key at most once, latest choice first; remove then
			// insert at 0 keeps that order.
			if (filterListKeyStr.contains("priceStartObj")) {
				filterListKeyStr.remove("priceStartObj");
			}
			filterListKeyStr.add(0, "priceStartObj");

			setPriceRangeRedpot(mSearchParam.getLowestPrice(),mSearchParam.getHighestPrice(),HotelSearchUtils.m_starStates);
			productRequest();
		} else if (typeId == 5) {
			// 5: 区域

			HotelSearchChildDataInfo hotelSearchChildDataInfo = new HotelSearchChildDataInfo();
			hotelSearchChildDataInfo.setName(data.getNameCn());
			hotelSearchChildDataInfo.setTag(data.getSelf());
			if (mAreaInfos == null) {
				mAreaInfos = new ArrayList<HotelSearchChildDataInfo>();
			} else {
				mAreaInfos.clear();
			}
			if(mSearchResponse != null) {
				// A new area pick resets the recall radius of the last response to 0.
				mSearchResponse.setRecallRadius(0);
			}
			mAreaInfos.add(hotelSearchChildDataInfo);
			if (filterListKeyStr.contains("areaInfo")) {
				filterListKeyStr.remove("areaInfo");
			}
			filterListKeyStr.add(0,"areaInfo");
			processAreaSelectedResult();

		} else if (typeId == 1015) {
			// 1015: 价格区间，价格按每档50元换算成档位
			HotelPricePair hotelPricePair = data.hotelPricePair;
			if (hotelPricePair == null) {
				hotelPricePair = new HotelPricePair();
			}
			// Only a max above 0 and below the top of FILTERPRICE_RANGE counts as a cap; anything
			// else means no upper limit, stored as highest price 0 with the top step.
			if (hotelPricePair.max < HotelConstants.FILTERPRICE_RANGE[HotelConstants.PRICE_INDEX_HIGH]
					&& hotelPricePair.max > 0) {
				// Integer division turns the cap into a step of 50, e.g. a max of 320 gives step
				// 6, the same as a max of 300; the exact max still goes into the search.
				m_highindex = (hotelPricePair.max) / 50;
				mSearchParam.setHighestPrice(hotelPricePair.max);
			} else {
				mSearchParam.setHighestPrice(0);
				m_highindex = HotelConstants.PRICE_INDEX_HIGH;
			}
			// A min at or above the top value is clamped to the step just below the top, so the
			// low step stays under the high step.
			if (hotelPricePair.min >= HotelConstants.FILTERPRICE_RANGE[HotelConstants.PRICE_INDEX_HIGH]) {
				mSearchParam.setLowestPrice(HotelConstants.FILTERPRICE_RANGE[HotelConstants.PRICE_INDEX_HIGH-1]);
				m_lowindex = HotelConstants.PRICE_INDEX_HIGH-1;
			} else if (hotelPricePair.min <= 0) {
				m_lowindex = 0;
				mSearchParam.setLowestPrice(HotelConstants.FILTERPRICE_RANGE[m_lowindex]);
			} else {
				// Same step rule as the max, e.g. a min of 150 gives step 3.
				m_lowindex = hotelPricePair.min / 50;
				mSearchParam.setLowestPrice(hotelPricePair.min);
			}
			// Cleared before the history is saved, so a price picked here is stored without the
			// earlier range data.
			mPriceRangeData = null;
			if(filterPreference != null && HotelFilterUtils.isPriceConflict(filterPreference,mSearchParam,true)){
				setFastFilterPreferenceSelected(false);
			}
			clearLocalHotelData();
			m_old_hotelListSelection = 0;
			priceStartObj= new PriceStartObj(m_lowindex,m_highindex,HotelSearchUtils.m_starStates);

			if (filterListKeyStr.contains("priceStartObj")) {
				filterListKeyStr.remove("priceStartObj");
			}
			filterListKeyStr.add(0, "priceStartObj");

			HotelSearchUtils.savePriceStarHistory(NewHotelListActivity.this, m_lowindex, m_highindex, mPriceRangeData);
			setPriceRangeRedpot(mSearchParam.getLowestPrice(),mSearchParam.getHighestPrice(),HotelSearchUtils.m_starStates);
			productRequest();
		} else {
			if (leftInfos == null) {
				leftInfos = new ArrayList<HotelFilterInfo>();
			}
			// A type in select mode keeps only one choice, so earlier picks of the same type are
			// dropped before the new copy is added.
			Iterator<HotelFilterInfo> iterator = leftInfos.iterator();
			while (iterator.hasNext()) {
				HotelFilterInfo temp = iterator.next();
				if(temp != null && temp.getTypeId() == data.getTypeId() && temp.isSelectMode()){
					iterator.remove();
				}
			}
			leftInfos.add(data.getSelf());
			// 1013: 快筛促销
			if (typeId == 1013) {
				if (mFastFilterPromotionSelectedIns == null) {
					mFastFilterPromotionSelectedIns = new ArrayList<HotelFilterInfo>();
				}
				mFastFilterPromotionSelectedIns.add(data.getSelf());
				setHotelFastFilterPromotion(HotelFastFilterAdapter.HotelFastFilterState.NORMAL);
				checkHotelFastFilterToolSelected(mHotelFastFilterToolData,leftInfos);
			}
			if(filterPreference != null && HotelFilterUtils.isFilterConflict(filterPreference.hotelFilterInfo,leftInfos,true)){
				setFastFilterPreferenceSelected(false);
			}
			processHotelFilterSelectedResult();
			resetBottomFilterIcon();
		}

		//热门帅选事件跟踪
		recordHotHotelFilterInfoEvent(hotListShowPosition, data);
	}

	/**
	 * Position, type id and name of the picked hot filter are sent under the keys isdowntown,
	 * isfilter and isoption.
	 */
	private void recordHotHotelFilterInfoEvent(int hotListShowPosition, HotelFilterInfo data){
		InfoEvent event = new InfoEvent();
		JSONObject etinf = new JSONObject();
		etinf.put("isdowntown",hotListShowPosition);
		etinf.put("isfilter",data.getTypeId());
		etinf.put("isoption",data.getNameCn());
		event.put("etinf",etinf);
		MVTTools.recordInfoEvent("hotelListPage","smartfilter",event);
	}


}
