package com.velralio.hotel.activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.adapter.HotelFastFilterAdapter;
import com.velralio.hotel.adapter.HotelListHotFilterAdapter;
import com.velralio.hotel.adapter.HotelTeQuanListAdapter;
import com.velralio.hotel.adapter.ShowAllListView;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.engine.HotelFilterUtils;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.entity.HotelHotBrandControl;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelPromotionControl;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.HotelTeQuanEntity;
import com.velralio.hotel.fragment.HotelListAreaFragment;
import com.velralio.hotel.fragment.HotelListFilterFragment;
import com.velralio.hotel.fragment.HotelListSortFragment;
import com.velralio.hotel.fragment.HotelListStarLevelFragment;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.MVTTools;
import com.velralio.utils.permissions.ElongPermissions;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 酒店列表页
 */
@SuppressWarnings("deprecation")
public class NewHotelListActivity extends BaseVolleyActivity<IResponse<?>> implements
		HotelListStarLevelFragment.OnHotelStarLevelSelectedListener,
		HotelListSortFragment.OnHotelSortSelectedListener,
		HotelListAreaFragment.OnHotelAreaSelectedListener,
		HotelListFilterFragment.OnHotelBrandFilterSelectedListener,
		HotelFastFilterAdapter.OnHotelFastFilterItemClickListener,
		HotelListHotFilterAdapter.OnHotelListHotFilterItemClickListener,
		AdapterView.OnItemClickListener,
		BaiduMap.OnMarkerClickListener, BaiduMap.OnMapLongClickListener,
		ElongPermissions.PermissionCallbacks,
		HotelTeQuanListAdapter.HotelTeQuanCheckListener {
	
	private int textNormalColor, textSelectedColor;
	
	private ImageView containerArrowThree;
	private TextView containerTextThree;

	private FrameLayout mHotelFilterLayout;

	// 加载一个酒店筛选栏一个viewstub
	private ViewStub mHotelFilterViewStub;
	// 快速筛选列表
	private RecyclerView mFastFilterRecyclerView;
	// 酒店筛选列表适配器
	private HotelFastFilterAdapter mHotelFastFilterAdapter;
	// 酒店促销列表Popup
	private HotelPromotionControl mHotelPromotionControl;
	// 酒店热门品牌
	private HotelHotBrandControl hotelHotBrandControl;
	// 酒店列表返回搜索数据
	private HotelListResponse mSearchResponse;
	// 酒店搜索条件
	private HotelSearchParam mSearchParam;
	// 酒店快速筛选 促销 选中
	private List<HotelFilterInfo> mFastFilterPromotionSelectedIns;
	// 酒店快速筛选 热门品牌 选中
	private List<HotelFilterInfo> mFastFilterHotBrandSelectedIns;
	private boolean isRedPoint;

	private boolean longLiveIsRedPoint;
	private boolean isVipPoint;
	private boolean isShowDanDanYouJiang, isShowKanJiaWuZhe;
	// 判断是否展开特权酒店
	private boolean isTequanExpand;
	// 是否可以显示特权banner
	private boolean isCanShowTeQuanBanner;
	private RelativeLayout layoutDanDanYouJiang, layoutKanJiaWuZhe;
	// 排序
	protected int m_curSortType;
	// 排序 fragment
	private HotelListSortFragment mSortFragment;
	// 星级and价格 fragment
	private HotelListStarLevelFragment mStarlevelFragment;
	// 区域 fragment
	private HotelListAreaFragment mHotelAreaFragment;
	// 品牌 fragment
	private HotelListFilterFragment mHotelbrandFragment;
	// 表示当前加载了酒店筛选的哪一个View
	private int currentHotelFilterShowIndex;
	// 源搜索关键字
	private HotelKeyword mKeyWordInfo;
	// 筛选无结果的区域名称
	public static List<HotelFilterInfo> unMatchedAreaInfo = new ArrayList<HotelFilterInfo>();
	
	// 构建 快速搜索 过滤树
	private List<HotelFilterInfo> leftInfos;
	// 新显示区域剧组地标的集合
	private List<HotelSearchChildDataInfo> mAreaInfos;
	// 特权布局
	private RelativeLayout layoutTeQuan;
	// 特权列表
	private List<HotelTeQuanEntity> listTeQuanEntity;
	// 是否点击了我的位置
	private boolean isClickMePosition;

	private boolean isShowTeQuan; // 是否显示特权列表
	// 当前位置标题
	private TextView tvCurrentLocationTitle;
	private TextView tvCurrentLocation;
	private ShowAllListView listViewTeQuanExpand;
	// 是否显示 兴用住标签
	private boolean isShowXinYongZhu;
	// 百度地图
	public BaiduMap mBaiduMap;
	// 当前位置覆盖物的View
	private View currentLocationView;

	/**
	 * Closes the privilege banner and turns off every related banner flag, so none of them
	 * reappears until the flags are set again. The three views after the null-checked layout are
	 * used without checks, so they must already be bound when this runs.
	 */
	private void clickProcessOfTeQuanCloseBtn() {
		 isShowTeQuan = false;
		 isCanShowTeQuanBanner = false;
		 isTequanExpand = false;
		 if (layoutTeQuan != null)
			 layoutTeQuan.setVisibility(View.GONE);
		 if (listTeQuanEntity != null) {
			 listTeQuanEntity.clear();
		 }
		 isShowDanDanYouJiang = false;
		 isShowKanJiaWuZhe = false;
		 isShowXinYongZhu = false;
		 layoutDanDanYouJiang.setVisibility(View.GONE);
		 layoutKanJiaWuZhe.setVisibility(View.GONE);
		 listViewTeQuanExpand.setVisibility(View.GONE);
		 // The close time is recorded with type 1, the same value the bargain banner's close
		 // button uses.
		 setCloseBtnClickTime(System.currentTimeMillis(), 1);
	}

	/**
	 * Closing the bargain banner resets the same flags as the privilege close button.
	 */
	private void clickProcessOfKanJiaCloseBtn() {
		if (layoutKanJiaWuZhe != null)
			layoutKanJiaWuZhe.setVisibility(View.GONE);
		 isShowTeQuan = false;
		 isTequanExpand = false;
		 isCanShowTeQuanBanner = false;
		 isShowDanDanYouJiang = false;
		 isShowKanJiaWuZhe = false;
		 isShowXinYongZhu = false;
		 setCloseBtnClickTime(System.currentTimeMillis(), 1);
	}

	/**
	 * 展示用户自己位置
	 */
	private void ShowMyLocation() {
		if (mBaiduMap != null) {
			isClickMePosition = true;
			initCurrentLocationView();
			// A map fix counts only when both latitude and longitude are strictly positive.
			// Otherwise the position from BDLocationManager is used, and only if its locate
			// succeeded. With neither, no label or overlay is drawn.
			if (mBaiduMap.getLocationData() != null
					&& mBaiduMap.getLocationData().latitude > 0
					&& mBaiduMap.getLocationData().longitude > 0) {
				LatLng point = new LatLng(
						mBaiduMap.getLocationData().latitude,
						mBaiduMap.getLocationData().longitude);
				tvCurrentLocationTitle.setText("当前位置");
				tvCurrentLocation
						.setText(BDLocationManager.getInstance().mAddressName);
				tvCurrentLocationTitle.setVisibility(View.VISIBLE);
				drawDestinationOverlay(point, currentLocationView);
				animateToPoint(point);
			} else if (BDLocationManager.getInstance().isLocateSuccess()) {
				updateMyLacationOverlay();
				LatLng point = new LatLng(
						BDLocationManager.getInstance().mCurrentLocation
								.getLatitude(),
						BDLocationManager.getInstance().mCurrentLocation
								.getLongitude());
				tvCurrentLocationTitle.setText("当前位置");
				tvCurrentLocation
						.setText(BDLocationManager.getInstance().mAddressName);
				tvCurrentLocationTitle.setVisibility(View.VISIBLE);
				drawDestinationOverlay(point, currentLocationView);
				animateToPoint(point);
			}
		}
	}

	/**
	 * 显示促销布局
	 */
	private void showHotelFastFilterPromotionLayout() {
		if (mSearchResponse != null) {
			if (mHotelPromotionControl == null){
				initHotelPromotionControl();
			}
			// mSearchParam is used without a null check; only mSearchResponse is guarded.
			mHotelPromotionControl.setCheckInAndOutDate(
					mSearchParam.CheckInDate, mSearchParam.CheckOutDate);
			mHotelPromotionControl.setIsRedPoint(isRedPoint);
			mHotelPromotionControl.setIsRedPointLongLive(longLiveIsRedPoint);
			mHotelPromotionControl.setIsVipPoint(isVipPoint);
			mHotelPromotionControl.setHotelFastFilterIns(mSearchResponse
					.getHotelFilterInfos());
			mHotelPromotionControl
					.setSelectedFilterInfoList(mFastFilterPromotionSelectedIns);
			mHotelPromotionControl.showHotelFastFilterLayout();
			setHotelFastFilterPromotion(HotelFastFilterAdapter.HotelFastFilterState.SHOWING);
			MVTTools.recordShowEvent("hotelListsalePage");
			// The report walks three levels of filters and only looks at children whose
			// middle-level parent has type id 1013. Each child with at least one hotel adds "1,"
			// under a top-level type id 14 and "0," under 15. For example, two such children under
			// 14 and one under 15 give "1,1,0,", which becomes "1,1,0" after the trailing comma is
			// dropped.
			List<HotelFilterInfo> fastFilterIns = mSearchResponse.getHotelFilterInfos();
			if (fastFilterIns != null && !fastFilterIns.isEmpty()) {
				StringBuilder saleinfoitem = new StringBuilder();
				for (HotelFilterInfo info : fastFilterIns) {
					if(info != null && !info.isSubFilterInfosEmpty()){
						for (HotelFilterInfo info1 : info.subHotelFilterInfos) {
							if(info1 != null && !info1.isSubFilterInfosEmpty()){
								if(1013 == info1.getTypeId()){
									for (HotelFilterInfo info2 : info1.subHotelFilterInfos) {
										if(info2 != null && info2.getHotelNum() > 0){
											if(info.getTypeId() == 14){
												saleinfoitem.append("1,");
											}
											if(info.getTypeId() == 15){
												saleinfoitem.append("0,");
											}
										}
									}
								}
							}
						}
					}
				}
				// When nothing matched, the builder stays empty and "item" is sent as an empty
				// string.
				if(saleinfoitem.length() > 0)
				saleinfoitem.deleteCharAt(saleinfoitem.length()-1);
				InfoEvent infoEvent= new InfoEvent();
				JSONObject etinfObject = new JSONObject();
				etinfObject.put("item", saleinfoitem.toString());
				infoEvent.put("etinf", etinfObject);
				MVTTools.recordInfoEvent("hotelListsalePage", "sale", infoEvent);
			}
		}
	}

	/**
	 * 设置促销筛选项的选中项和显示状态
	 */
	private void setHotelFastFilterPromotion(HotelFastFilterAdapter.HotelFastFilterState state) {
		// The adapter gets the current selection along with the new state, so the chip reflects
		// what is checked whenever it redraws.
		mHotelFastFilterAdapter.setSelectedPromotionIns(mFastFilterPromotionSelectedIns);
		mHotelFastFilterAdapter.setPromotionViewState(state);
	}

	/**
	 * 设置热门品牌筛选项的选中项和显示状态
	 */
	private void setHotelFastFilterHotBrand(HotelFastFilterAdapter.HotelFastFilterState state) {
		mHotelFastFilterAdapter
				.setSelectedHotBrandIns(mFastFilterHotBrandSelectedIns);
		mHotelFastFilterAdapter.setmHotBrandState(state);
	}

	private void showHotelFastFilterHotBrandLayout() {
		if (mSearchResponse != null) {
			if (hotelHotBrandControl == null)
			initHotelHotBrandControl();
			hotelHotBrandControl.setHotelFastFilterIns(mSearchResponse
					.getHotelFilterInfos());
			hotelHotBrandControl
					.setSelectedFilterInfoList(mFastFilterHotBrandSelectedIns);
			hotelHotBrandControl.showHotelFastFilterLayout();
			// Called after showHotelFastFilterLayout, so the check marks are applied to the popup
			// that is now displayed.
			hotelHotBrandControl.checkedSelectedOnHotBrand();
			setHotelFastFilterHotBrand(HotelFastFilterAdapter.HotelFastFilterState.SHOWING);
		}
	}

	/**
	 * 酒店促销的popup
	 */
	private void initHotelPromotionControl() {
		mHotelPromotionControl = new HotelPromotionControl(this);
		mHotelPromotionControl
				.setOnSureClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The confirmed selection is saved first, then merged into the filter tree
						// leftInfos, and only then is the search run. onFastFilterSureClick
						// therefore sees both the saved selection and the updated tree.
						mFastFilterPromotionSelectedIns = mHotelPromotionControl.getSelectedFilterInfoList();
						HotelFilterUtils.updateFastSelectedHotBrandToFilter(leftInfos,mHotelPromotionControl.getSelectedFilterInfoList(),mHotelPromotionControl.getUnSelected());
						onFastFilterSureClick();
						recordPromotionInfoEvent();
					}
				});
		mHotelPromotionControl
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						// Each badge is cleared only while its flag is still false and the
						// matching filter is present. The adapter is told to stop marking that
						// filter before the redraw.
						if (!isRedPoint && hasDiJiaZhuanInFastFilterIns()) {
							setShowRedPoint();
							mHotelFastFilterAdapter
									.hasDiJiaZhuanInFastFilterIns(false);
						}
						if (!longLiveIsRedPoint && hasChangZhuShengFilterIns()) {
							setShowRedPointLongLive();
							mHotelFastFilterAdapter
									.hasChangZhuShengFastFilterIns(false);
						}
						if (!isVipPoint && hasVipFilterIns()) {
							setShowVipPoint();
							mHotelFastFilterAdapter
									.hasVipFastFilterIns(false);

						}
						mHotelFastFilterAdapter.notifyDataSetChanged();
						setHotelFastFilterPromotion(HotelFastFilterAdapter.HotelFastFilterState.NORMAL);
					}
				});
		mHotelPromotionControl.setTargetView(mFastFilterRecyclerView);
	}

	private void initHotelHotBrandControl() {
		hotelHotBrandControl = new HotelHotBrandControl(this);
		hotelHotBrandControl.setTargetView(mFastFilterRecyclerView);
		hotelHotBrandControl.setOnSureClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mFastFilterHotBrandSelectedIns=hotelHotBrandControl.getSelectedFilterInfoList();
				HotelFilterUtils.updateFastSelectedHotBrandToFilter(leftInfos,hotelHotBrandControl.getSelectedFilterInfoList(),hotelHotBrandControl.getUnSelected());
				onFastFilterSureClick();
			}
		});
		hotelHotBrandControl.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mHotelFastFilterAdapter.notifyDataSetChanged();
				setHotelFastFilterHotBrand(HotelFastFilterAdapter.HotelFastFilterState.NORMAL);
			}
		});
	}

	private void showHotelSortFilter() {
		// Panel codes: 1 sort, 2 price/star, 3 area, 4 brand. hideHotelFilterLayout resets the
		// matching tab, and -1 means no panel is open.
		currentHotelFilterShowIndex = 1;
		// The fragment is created once. Later opens refresh the existing instance, so it is not
		// added to the container a second time.
		if (mSortFragment == null) {
			mSortFragment = new HotelListSortFragment();
		} else {
			mSortFragment.refrshView(this);
		}
		showHotelFilter(mSortFragment);
	}

	private void showStarLevel() {
		currentHotelFilterShowIndex = 2;
		if (mStarlevelFragment == null) {
			mStarlevelFragment = new HotelListStarLevelFragment();
		} else {
			mStarlevelFragment.refreshView(this);
		}
		showHotelFilter(mStarlevelFragment);
	}

	private void showHotelAreaFilter() {
		currentHotelFilterShowIndex = 3;
		if (mHotelAreaFragment == null) {
			mHotelAreaFragment = new HotelListAreaFragment();
		} else {
			mHotelAreaFragment.refreshView(this);
		}
		showHotelFilter(mHotelAreaFragment);
	}

	private void showHotelBrandFilter() {
		currentHotelFilterShowIndex = 4;
		if (mHotelbrandFragment == null) {
			mHotelbrandFragment = new HotelListFilterFragment();
		} else {
			mHotelbrandFragment.refreshView(this);
		}
		showHotelFilter(mHotelbrandFragment);
	}

	private void initHotelFilterLayout() {
		// A ViewStub can be inflated only once, so this runs only while mHotelFilterLayout is
		// still null.
		mHotelFilterLayout = (FrameLayout) mHotelFilterViewStub.inflate();
		mHotelFilterLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch on the dimmed area outside the panel closes it and may degrade the
				// keyword. Returning true consumes every event, so the list underneath gets no
				// touches while the panel is open.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					hideHotelFilterLayout();
					degradeKeyword();
				}
				return true;
			}
		});
	}

	/**
	 * 筛选不到结果时 自动退化成品牌、商圈、地标到位置附近
	 */
	private void degradeKeyword() {
		// The keyword tag is parsed as a HotelFilterInfo in JSON form. Any failure there, or later
		// in this block, is logged, and the unmatched list is then cleared.
		if (mKeyWordInfo != null && mKeyWordInfo.isFilter()) {
			try {
				String needRemoveName = "";
				HotelFilterInfo hotelFilterInfo= (HotelFilterInfo) JSONObject.parseObject(mKeyWordInfo.getTag().toString(), HotelFilterInfo.class);
				// 先排除 筛选框选中的 退化对象 防止位置附近分组中 出现品牌筛选的地区 而过滤
				for(HotelFilterInfo unMatchInfo:unMatchedAreaInfo){
					if(unMatchInfo.getNameCn().equals(hotelFilterInfo.getNameCn())){
						needRemoveName = unMatchInfo.getNameCn();
						break;
					}
				}
				if (mAreaInfos != null && !HotelUtils.isEmptyString(needRemoveName)) {
					// 从区域集合中移除退化对象
					for (Iterator<HotelSearchChildDataInfo> iterator = mAreaInfos
							.iterator(); iterator.hasNext();) {
						HotelSearchChildDataInfo temp = iterator.next();
						// Only the first area with that name is removed. The loop stops right
						// after the removal, so the iterator is never advanced over the changed
						// list.
						if (temp.getName().equals(needRemoveName)) {
							mAreaInfos.remove(temp);
							break;
						}
					}
					// The keyword is replaced by a plain one that keeps only the old name and
					// drops the filter tag. That plain keyword is then saved to both histories.
					String oldName = mKeyWordInfo.getName();
					mKeyWordInfo = null;
					mKeyWordInfo = new HotelKeyword();
					mKeyWordInfo.setName(oldName);
					resetBottomAreaIcon();
					if (mSearchParam != null) {
						mSearchParam.setKeywordPara(mKeyWordInfo);
						HotelSearchUtils.saveSearchHistory(this,
								mSearchParam.getCityID(), mKeyWordInfo);
						HotelSearchUtils.saveKeyWordHistory(this,
								mKeyWordInfo, mSearchParam.getCityName());
					}
				} else {
					// 无可退化对象时保留未匹配区域
					return;
				}
			} catch (Exception e) {
				LogWriter.logException("NewHotelListActivity", "", e);
			}
            // The field is public and static and could have been set to null elsewhere.
            if(unMatchedAreaInfo != null){
                unMatchedAreaInfo.clear();
            }else {
                unMatchedAreaInfo = new ArrayList<>();
            }
		}
	}

	private void showHotelFilter(Fragment fragment) {
		if (mHotelFilterLayout == null) {
			initHotelFilterLayout();
		}
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// The fragment is added only on first use. In the same transaction, every other added
		// panel is hidden, so at most one is visible.
		if (!fragment.isAdded()) {
			ft.add(R.id.hotel_list_filter_fragment_container, fragment);
		}
		ft.show(fragment);
		if (!(fragment instanceof HotelListSortFragment)
				&& mSortFragment != null && mSortFragment.isAdded()) {
			ft.hide(mSortFragment);
		}
		if (!(fragment instanceof HotelListStarLevelFragment)
				&& mStarlevelFragment != null && mStarlevelFragment.isAdded()) {
			ft.hide(mStarlevelFragment);
		}
		if (!(fragment instanceof HotelListAreaFragment)
				&& mHotelAreaFragment != null && mHotelAreaFragment.isAdded()) {
			ft.hide(mHotelAreaFragment);
		}
		if (!(fragment instanceof HotelListFilterFragment)
				&& mHotelbrandFragment != null && mHotelbrandFragment.isAdded()) {
			ft.hide(mHotelbrandFragment);
		}
		// commitAllowingStateLoss lets the panel open even after the activity state has been
		// saved. The transaction is not kept if the activity is restored.
		ft.commitAllowingStateLoss();
		mHotelFilterLayout.setVisibility(View.VISIBLE);
	}

	private void hideHotelFilterLayout() {
		if (currentHotelFilterShowIndex == 1) {
			setSortIconRedpot();
		}
		if (currentHotelFilterShowIndex == 2) {
			// The tab goes back to the normal color only when it still shows its default label and
			// the star code is "-1". Any other combination keeps the selected color.
			if ("价格星级".equals(containerTextThree.getText().toString())
					&& mSearchParam.getStarCode().equals("-1")) {
				containerTextThree.setTextColor(textNormalColor);
				containerArrowThree
						.setBackgroundResource(R.drawable.hotel_filter_arrow_down_1);
			} else {
				containerArrowThree
						.setBackgroundResource(R.drawable.hotel_filter_blue_arrow_down_1);
				containerTextThree.setTextColor(textSelectedColor);
			}

		}
		if (currentHotelFilterShowIndex == 3) {
			resetBottomAreaIcon();
		}
		if (currentHotelFilterShowIndex == 4) {
			resetBottomFilterIcon();
		}
		// The layout is hidden and the index reset only while some panel index is set.
		if (currentHotelFilterShowIndex != -1) {
			currentHotelFilterShowIndex = -1;
			mHotelFilterLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onHotelSortSelected(int sortType) {
		// The list is re-sorted only when the sort type actually changes, but the panel closes
		// either way.
		if (m_curSortType != sortType) {
			m_curSortType = sortType;
			sortHotelList();
		}
		hideHotelFilterLayout();
	}
}
