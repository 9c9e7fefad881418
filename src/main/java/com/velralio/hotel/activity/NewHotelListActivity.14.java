package com.velralio.hotel.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.cloud.ElongCloudManager;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.adapter.HotelFastFilterAdapter;
import com.velralio.hotel.adapter.HotelListHotFilterAdapter;
import com.velralio.hotel.adapter.HotelTeQuanListAdapter;
import com.velralio.hotel.adapter.ShowAllListView;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.HotelDatepickerParam;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.entity.HotelHotBrandControl;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelPromotionControl;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.HotelTeQuanEntity;
import com.velralio.hotel.entity.PriceRangeData;
import com.velralio.hotel.fragment.HotelListAreaFragment;
import com.velralio.hotel.fragment.HotelListFilterFragment;
import com.velralio.hotel.fragment.HotelListSortFragment;
import com.velralio.hotel.fragment.HotelListStarLevelFragment;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.mobile.plugin.platform.EPluginLoadPlatform;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.utils.permissions.ElongPermissions;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;

public class NewHotelListActivity extends BaseVolleyActivity<IResponse<?>> implements
		HotelListStarLevelFragment.OnHotelStarLevelSelectedListener, HotelListSortFragment.OnHotelSortSelectedListener,
		HotelListAreaFragment.OnHotelAreaSelectedListener, HotelListFilterFragment.OnHotelBrandFilterSelectedListener,
		HotelFastFilterAdapter.OnHotelFastFilterItemClickListener,
		HotelListHotFilterAdapter.OnHotelListHotFilterItemClickListener, AdapterView.OnItemClickListener,
		BaiduMap.OnMarkerClickListener, BaiduMap.OnMapLongClickListener, ElongPermissions.PermissionCallbacks,
		HotelTeQuanListAdapter.HotelTeQuanCheckListener {

    private RelativeLayout hotel_list_content;

	private EditText mHotelKeywordTv;

	private TextView tv_city_select;

	private RelativeLayout currentCityChangeLayout;

	private RelativeLayout mhotelLocationLayout;

	private RelativeLayout layoutDanDanYouJiang;

	private RelativeLayout layoutKanJiaWuZhe;

	private RelativeLayout layoutTeQuan;

	private RelativeLayout hotel_list_xinyongzhu_banner;

	private RelativeLayout new_customer_hongbao;

	private LinearLayout containerFour;

	private RelativeLayout mHotelsV;

	private FrameLayout mMapV;

	private HotelHotBrandControl hotelHotBrandControl;

	private HotelPromotionControl mHotelPromotionControl;

	private PriceRangeData mPriceRangeData;

	private HotelListResponse mSearchResponse;

	ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

	private String searchActivityId;

	public String searchEntranceId;

	private int m_old_hotelListSelection;

	private ShowAllListView listViewTeQuanExpand;

	private List<String> filterListKeyStr;

	private HotelKeyword mKeyWordInfo;

	private HotelSearchParam mSearchParam;

	private List<HotelSearchChildDataInfo> mAreaInfos;

	private List<HotelTeQuanEntity> listTeQuanEntity;

	private Boolean bNeedShowLocation;

	private Boolean isShowNewCustomerHongbao;

	private boolean isShowCurrentCityChange;

	private boolean isShowDanDanYouJiang;

	private boolean isShowKanJiaWuZhe;

	private boolean isShowTeQuan;

	private boolean isShowXinYongZhu;

	private boolean isHeaderHide;

	private boolean isCanShowTeQuanBanner;

	private boolean isCanShowNewCousTomer;

	private int currentHotelFilterShowIndex;

	private boolean isTequanExpand;

	public boolean front;

	private boolean isNeedRefreshMap;

	public BaiduMap mBaiduMap;

	public List<Overlay> mHotelItemsOnMap;

	@SuppressLint("NewApi")
	@Override
	public void back() {
		// Back is handled in three stages: an open filter submenu closes first, then the map view
		// flips back to the list, and only then does the page finish with its results.
		if (currentHotelFilterShowIndex != -1 && mHotelFilterLayout != null) {// 筛选下级菜单
			hideHotelFilterLayout();
		} else if (!front) {
			hotelsToMapAnimation();
		} else {
			boolean isFromIndex = getIntent().getBooleanExtra("extra_indexfrom", false);// 区别首页过来的参数

			MVTTools.recordClickEvent("hotelListPage", "back");
			Intent intent = new Intent();
			if (mSearchParam != null) {
				intent.putExtra("city_id", mSearchParam.CityID);
				intent.putExtra("city_name", mSearchParam.CityName);
			}

			if (mKeyWordInfo != null) {
				// Callers coming from the index page get the keyword as a Gson JSON string. Other
				// callers get the object itself. The date param below follows the same rule.
				if (!isFromIndex) {
					intent.putExtra("keyword_object", mKeyWordInfo);
				} else {
					intent.putExtra("keyword_object", new Gson().toJson(mKeyWordInfo));
				}
				EPluginLoadPlatform.EPluginPlatformWorker worker = EPluginLoadPlatform.getInstance()
						.getWorker("com.velralio.android.home");
				// && binds tighter than ||, so the price indexes are reset to 0 and 21 when the
				// loaded home plugin's version code is below 94000101, or when the cloud-reported
				// code is below it, even if no worker is loaded.
				if (worker != null && worker.getPluginItem().getPackageInfo().versionCode < 94000101
						|| ElongCloudManager.getInstance(NewHotelListActivity.this).getPluginCode("com.velralio.android.home") < 94000101) {
					m_lowindex = 0;
					m_highindex = 21;

				}
				intent.putExtra("price_lowindex", m_lowindex);
				intent.putExtra("price_highindex", m_highindex);
				intent.putExtra("HighestPrice", mSearchParam.HighestPrice);
				intent.putExtra("LowestPrice", mSearchParam.LowestPrice);
				intent.putExtra("pricerange", new Gson().toJson(mPriceRangeData));

				boolean[] starStateInput = { false, false, false, false, false };

				// Star codes map to flag positions in order: "-1"→0, "12"→1, "3"→2, "4"→3, "5"→4.
				// Any other code sets no flag.
				String[] stars = mSearchParam.getStarCode().split(",");
				for (int m = 0; m < stars.length; m++) {
					String value = stars[m];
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
				intent.putExtra("star_state", starStateInput);
			}
			HotelDatepickerParam valueToSearch = new HotelDatepickerParam();
			valueToSearch.checkInDate = mSearchParam.CheckInDate;
			valueToSearch.checkOutDate = mSearchParam.CheckOutDate;
			valueToSearch.startDate = DateTimeUtils.getCurrentDateTime();
			valueToSearch.dateRange = 90;

			valueToSearch.currentCityType = 0;
			if (!isFromIndex) {
				intent.putExtra("HotelDatepickerParam", valueToSearch);
			} else {
				intent.putExtra("HotelDatepickerParam", new Gson().toJson(valueToSearch));
			}
			setResult(Activity.RESULT_OK, intent);
			recycleHotelItemsMarker();
			if (onGlobalLayoutListener != null) {
				// removeOnGlobalLayoutListener exists only from API 16. Older devices need the
				// deprecated name.
				if (Build.VERSION.SDK_INT >= 16) {
					hotel_list_content.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
				} else {
					hotel_list_content.getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListener);

				}
			}
			super.back();
		}
	}

	private void quitFilterControl() {
		// Fields are nulled after quit(), so a second call does nothing.
		if (mHotelPromotionControl != null) {
			mHotelPromotionControl.quit();
			mHotelPromotionControl = null;
		}
		if (hotelHotBrandControl != null) {
			hotelHotBrandControl.quit();
			hotelHotBrandControl = null;
		}
	}

	private void initKeyWordSearchForList() {
		// LM hotel searches show no title bar, so no keyword click handler is set.
		if (mSearchParam.isLMHotelSearch()) {
			findViewById(R.id.hotellist_titlelayout).setVisibility(View.GONE);
		} else {
			findViewById(R.id.hotellist_titlelayout).setVisibility(View.VISIBLE);
			// When this activity is itself a click listener, the listener is wrapped in
			// OnClickListenerAgent under the hotel package name.
			if (this instanceof View.OnClickListener) {
				mHotelKeywordTv.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
			} else {
				mHotelKeywordTv.setOnClickListener(this);
			}
		}

		tv_city_select.setText(mSearchParam.CityName);

		if (mKeyWordInfo != null) {
			mHotelKeywordTv.setText(mKeyWordInfo.getName());// 填充到关键字控件中
			// A filter keyword whose tag parses to type 1013 or 1015 leaves the keyword field
			// empty.
			if (mKeyWordInfo.isFilter() && mKeyWordInfo.getTag() != null) {
				HotelFilterInfo hotelFilterInfo = JSONObject.parseObject(mKeyWordInfo.getTag().toString(),
						HotelFilterInfo.class);
				if (hotelFilterInfo != null
						&& (hotelFilterInfo.getTypeId() == 1013 || hotelFilterInfo.getTypeId() == 1015)) {
					mHotelKeywordTv.setText("");

				}
			}

		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (outState == null) {
			outState = new Bundle();
		}
		// These keys must match the ones read in onRestoreInstanceState.
		outState.putSerializable("HotelSearchParam", mSearchParam);
		outState.putSerializable("KeyWordSuggest", mKeyWordInfo);
		outState.putSerializable("lastif", MVTTools.getHotelListLastIf());
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			if (savedInstanceState.getSerializable("HotelSearchParam") != null) {
				// The saved search param may arrive either as a JSON String or as a serialized
				// object. Both forms are accepted here.
				if (savedInstanceState.getSerializable("HotelSearchParam") instanceof String) {
					mSearchParam = JSONObject.parseObject(
							(String) savedInstanceState.getSerializable("HotelSearchParam"),
							HotelSearchParam.class);
				} else {
					mSearchParam = (HotelSearchParam) savedInstanceState
							.getSerializable("HotelSearchParam");
				}
			}
			mKeyWordInfo = (HotelKeyword) savedInstanceState.getSerializable("KeyWordSuggest");
			MVTTools.setHotelListLastIf(savedInstanceState.getString("lastif"));
		}
	}

	private int m_lowindex;
	private int m_highindex;

	private void processHotelFilterSelectedResult() {
		clearLocalHotelData();
		// 选择了筛选项
		if (filterListKeyStr.contains("leftInfos")) {
			filterListKeyStr.remove("leftInfos");
		}
		filterListKeyStr.add(0, "leftInfos");
		// 先清空 keyword
		if (mKeyWordInfo != null) {
			// Only a keyword that carries a brand filter tag is cleared. Any other keyword stays
			// in the field.
			if (mKeyWordInfo.hasBrandFilterTag()) {
				mKeyWordInfo.clear();
			}
			mHotelKeywordTv.setText(mKeyWordInfo.getName());// 填充到关键字控件中
		}
		// A new filter starts a fresh search: first page size, no name or facility/theme text, and
		// the list scrolled to the top.
		mSearchParam.PageSize = 20;
		mSearchParam.HotelName = "";
		mSearchParam.FacilitiesFilter = "";
		mSearchParam.ThemesFilter = "";

		m_old_hotelListSelection = 0;
		productRequest();
	}

	private void processAreaSelectedResult() {
		clearLocalHotelData();
        mSearchParam.PageSize = 20;
		mSearchParam.HotelName = "";
		mSearchParam.AreaName = "";
		mSearchParam.AreaId = "";
		mSearchParam.AreaType = "";
        mSearchParam.IsAroundSale = false;
        mSearchParam.IsPositioning = false;

		if (HotelConstants.isDistanceEnabledIn937) {
            if (mAreaInfos != null && mAreaInfos.size() > 0) {
                // SearchType is kept only when the selection is a single distance entry. Any other
                // non-empty selection resets it to 0.
                if (mAreaInfos.size() != 1 || !isAreaInfoContainDistance(mAreaInfos)) {
                    mSearchParam.SearchType = 0;
                }
            }
            // Pin mode ends when the keyword is itself a filter or when a non-distance area is
            // chosen.
            if ((mKeyWordInfo != null && mKeyWordInfo.isFilter()) || isAreaInfoContainExceptDistance(mAreaInfos)) {
                mSearchParam.isPinMode = false;
				if (mKeyWordInfo != null) {
					if (mKeyWordInfo.hasAreaFilterTag()) {
						mKeyWordInfo.clear();
					}
					mHotelKeywordTv.setText(mKeyWordInfo.getName());// 填充到关键字控件中
				}
            }
			mSearchParam.setKeywordPara(mKeyWordInfo);
		} else {
			mSearchParam.SearchType = 0;
            mSearchParam.isPinMode = false;
			if (mKeyWordInfo != null) {
				if (mKeyWordInfo.hasAreaFilterTag()) {
					mKeyWordInfo.clear();
				}
				mHotelKeywordTv.setText(mKeyWordInfo.getName());
			}
		}

		// 去掉选中区域中的“不限”项
		if (mAreaInfos != null && mAreaInfos.size() > 0) {
			// "不限" entries and null entries are dropped, and the list is refilled in place so
			// other holders of mAreaInfos see the change.
			List<HotelSearchChildDataInfo> temp = new ArrayList<HotelSearchChildDataInfo>();
			for (HotelSearchChildDataInfo areaInfo : mAreaInfos) {
				if (areaInfo != null && !"不限".equals(areaInfo.getName())) {
					temp.add(areaInfo);
				}
			}
			mAreaInfos.clear();
			mAreaInfos.addAll(temp);
		}
        m_old_hotelListSelection = 0;
		setSortUIByIsShowDistance();
        resetBottomAreaIcon();
        resetBottomFilterIcon();
		productRequest();
	}

	private void addRecommendList() {
		// Surrounding recommendations are flagged and then appended after the regular results.
		if (mSearchResponse.SurroundRecomHotels != null && !mSearchResponse.SurroundRecomHotels.isEmpty()) {
			for (HotelListItem item : mSearchResponse.SurroundRecomHotels) {
				item.setRecommendHotel(true);
			}

			mSearchResponse.HotelList.addAll(mSearchResponse.SurroundRecomHotels);
			MVTTools.recordShowEvent("recommendhotel");
		}
	}

	private FrameLayout mHotelFilterLayout;

	public void hotelsToMapAnimation() {
		setCameraDistance(mHotelsV, mMapV);
		// front is true while the hotel list is showing. This branch switches to the map.
		if (front) {
			front = false;
			Animator hotelOut = initHotelOut();
			Animator mapIn = initMapIn();
			AnimatorSet set = new AnimatorSet();
			// The list turns to edge-on (90°), then the map turns in from -90° to face the viewer.
			// The two 300 ms steps run one after the other, 600 ms in all, so the swap happens
			// while both views are edge-on.
			set.playSequentially(hotelOut, mapIn);
			set.start();
			((ImageView) findViewById(R.id.common_head_map)).setImageResource(R.drawable.hotel_list_map_to_list);
			MVTTools.recordClickEvent("hotelListPage", "map");
			// Banners and the expanded privilege list are hidden while the map is shown. The else
			// branch brings them back under their own conditions.
			mhotelLocationLayout.setVisibility(View.GONE);
			currentCityChangeLayout.setVisibility(View.GONE);
			new_customer_hongbao.setVisibility(View.GONE);
			layoutDanDanYouJiang.setVisibility(View.GONE);
			hotel_list_xinyongzhu_banner.setVisibility(View.GONE);
			layoutTeQuan.setVisibility(View.GONE);
			layoutKanJiaWuZhe.setVisibility(View.GONE);
            listViewTeQuanExpand.setVisibility(View.GONE);
            if (isNeedRefreshMap) {
                refreshMapView();
            } else {
                // With no pending refresh, the existing markers are reused. A null marker list
                // counts as 0.
                setMapHotelNumTip(mHotelItemsOnMap == null ? 0 : mHotelItemsOnMap.size());
                popHotelItemInfo(0);
            }
			// Searches started from the map carry the map-to-list trace ids.
			searchEntranceId = HotelSearchTraceIDConnected.getIdWithHotelMapToHotelList.getStrEntraceId();
			searchActivityId = HotelSearchTraceIDConnected.getIdWithHotelMapToHotelList.getStrActivityId();
		} else {
			front = true;
			Animator hotelIn = initHotelIn();
			Animator mapOut = initMapOut();
			AnimatorSet set = new AnimatorSet();
			// The reverse flip follows the same order: the map turns out to -90° first, then the
			// list turns back from 90°.
			set.playSequentially(mapOut, hotelIn);
			set.start();
			((ImageView) findViewById(R.id.common_head_map)).setImageResource(R.drawable.hotel_listic_action_map);
			MVTTools.recordClickEvent("hotelListPage", "list");

            if (bNeedShowLocation || mSearchParam.isPinMode) {
                mhotelLocationLayout.setVisibility(View.VISIBLE);
            }
            if (isShowCurrentCityChange) {
                currentCityChangeLayout.setVisibility(View.VISIBLE);
            }
            // The new-customer red packet is shown only to logged-out users, and never together
            // with the privilege banner.
            if (isShowNewCustomerHongbao && isCanShowNewCousTomer && !isShowTeQuan && !User.getInstance().isLogin()) {
                new_customer_hongbao.setVisibility(View.VISIBLE);
            }
            if (isShowDanDanYouJiang && !isHeaderHide && !isShowTeQuan && isCanShowTeQuanBanner) {
                layoutDanDanYouJiang.setVisibility(View.VISIBLE);
            }
            if (isShowKanJiaWuZhe && isCanShowTeQuanBanner && !isHeaderHide && !isShowTeQuan) {
                layoutKanJiaWuZhe.setVisibility(View.VISIBLE);
            }
            if (isShowTeQuan && isCanShowTeQuanBanner && !isHeaderHide) {
                layoutTeQuan.setVisibility(View.VISIBLE);
            }
            if (isShowXinYongZhu && !isShowTeQuan && !isHeaderHide) {
                hotel_list_xinyongzhu_banner.setVisibility(View.VISIBLE);
            }
			// The expanded privilege list comes back only when there is more than one entry.
			// Otherwise the expanded flag is cleared.
			if (isTequanExpand && listTeQuanEntity.size() > 1) {
				showTeQuanExpandView();
			} else {
				isTequanExpand = false;
			}

            hideMapItemCard();
		}

		showHotelExtradiscountEntrance();
	}

	private Animator initMapOut() {
		ObjectAnimator mapOut = ObjectAnimator.ofFloat(mMapV, "rotationY", 0, -90f);
		mapOut.setDuration(300);
		mapOut.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// The map is hidden only after it has turned fully to -90°.
				mMapV.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		return mapOut;
	}

	private Animator initHotelIn() {
		ObjectAnimator hotelIn = ObjectAnimator.ofFloat(mHotelsV, "rotationY", 90f, 0f);
		hotelIn.setDuration(300);
		hotelIn.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// containerFour is shown once the list faces the viewer again.
				containerFour.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		return hotelIn;
	}

	private Animator initMapIn() {
		ObjectAnimator mapIn = ObjectAnimator.ofFloat(mMapV, "rotationY", -90f, 0f);
		mapIn.setDuration(300);
		mapIn.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				// The map must be visible before its rotation starts. containerFour is hidden only
				// once the map faces the viewer.
				mMapV.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				containerFour.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		return mapIn;
	}

	private Animator initHotelOut() {
		ObjectAnimator hotelOut = ObjectAnimator.ofFloat(mHotelsV, "rotationY", 0, 90f);
		hotelOut.setDuration(300);
		return hotelOut;
	}

	private void setCameraDistance(View v1, View v2) {
		// The camera distance scales with screen density, e.g. density 3 gives 60000. A distance
		// this large keeps the rotationY flip from looking stretched toward the viewer.
		int distance = 20000;
		float scale = getResources().getDisplayMetrics().density * distance;
		v1.setCameraDistance(scale);
		v2.setCameraDistance(scale);
	}

	public void initBaiduMap(MapView mapView) {
		if (mapView != null) {
			mBaiduMap = mapView.getMap();

			mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {

				@Override
				public void onTouch(MotionEvent motionEvent) {

				}
			});

			mBaiduMap.setOnMarkerClickListener(this);
			mBaiduMap.setOnMapLongClickListener(this);

			// The my-location layer is enabled only if fine location permission is already
			// granted.
			mBaiduMap.setMyLocationEnabled(ElongPermissions.hasPermissions(NewHotelListActivity.this,
					new String[] { Manifest.permission.ACCESS_FINE_LOCATION }));

			// remove Zoom
			mapView.showZoomControls(false);
			// Each map init starts with an empty marker list.
			mHotelItemsOnMap = new ArrayList<Overlay>();
		}
	}

	public void animateToPoint(LatLng centerPoint) {
		try {
			// A zero latitude or longitude is treated as having no point, and the call does
			// nothing. It also does nothing before the map exists.
			if (centerPoint != null && centerPoint.latitude != 0 && centerPoint.longitude != 0 && mBaiduMap != null) {
				MapStatus ms = new MapStatus.Builder(mBaiduMap.getMapStatus()).target(centerPoint).build();
				MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(ms);
				mBaiduMap.animateMapStatus(u);
			}
		} catch (Exception e) {
			Log.e("hotellist", e.getMessage());
		}
	}

	protected void zoomToLevel(float level) {
        if (mBaiduMap != null) {
            // Only the zoom changes; the current centre and other map state are kept.
            MapStatus ms = new MapStatus.Builder(mBaiduMap.getMapStatus()).zoom(level).build();
            MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(ms);
            mBaiduMap.animateMapStatus(u);
        }
	}

}
