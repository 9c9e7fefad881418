package com.velralio.hotel.activity;
import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.adapter.HotelFastFilterAdapter;
import com.velralio.hotel.adapter.HotelListHotFilterAdapter;
import com.velralio.hotel.adapter.HotelTeQuanListAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.fragment.HotelListAreaFragment;
import com.velralio.hotel.fragment.HotelListFilterFragment;
import com.velralio.hotel.fragment.HotelListSortFragment;
import com.velralio.hotel.fragment.HotelListStarLevelFragment;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.RequestGeoCoderListener;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.BDMapUtils;
import com.velralio.utils.MVTTools;
import com.velralio.utils.permissions.ElongPermissions;
import java.util.ArrayList;
import java.util.List;

public class NewHotelListActivity extends BaseVolleyActivity<IResponse<?>>
        implements
        HotelListStarLevelFragment.OnHotelStarLevelSelectedListener,
        HotelListSortFragment.OnHotelSortSelectedListener,
        HotelListAreaFragment.OnHotelAreaSelectedListener,
        HotelListFilterFragment.OnHotelBrandFilterSelectedListener,
        HotelFastFilterAdapter.OnHotelFastFilterItemClickListener,
        HotelListHotFilterAdapter.OnHotelListHotFilterItemClickListener,
        AdapterView.OnItemClickListener, BaiduMap.OnMarkerClickListener, BaiduMap.OnMapLongClickListener, ElongPermissions.PermissionCallbacks, HotelTeQuanListAdapter.HotelTeQuanCheckListener {

    private HotelSearchParam mSearchParam;//搜索地参数

    private TextView mHotelLocationTv;

    private ImageView mHotelLocationRdIv;

    private LinearLayout mMapNoResultV;

    private RelativeLayout mhotelLocationLayout;

    public BaiduMap mBaiduMap;
    private MapView mMapView;

    private GeoCoder mCitySearch;

    private List<HotelSearchChildDataInfo> mAreaInfos;

    /**
     * 酒店关键字参数
     **/
    private HotelKeyword mKeyWordInfo;

    /**
     * 酒店搜索结果
     */
    private HotelListResponse mSearchResponse;

    private View currentLocationView;
    private TextView tvCurrentLocation;
    private TextView tvCurrentLocationTitle;

    private String m_destinationAddress;

    private HotelListMapItemFragment mapItemFragment;

    private Marker lastSelectedMarker;// 上次选中的

    public boolean front;

    public List<Overlay> mHotelItemsOnMap;

    public Overlay mDestinationOverlay;// 目的地标识覆盖物
    public Overlay DTZ;//地图长按图标

    private LatLng mDestination;//目的地
    private boolean isNeedRefreshMap;//地图是否需要刷新
    private boolean isShow;//是否展示错误页面
    private EditText mHotelKeywordTv;
    private boolean isClickMePosition;

    public void updateMyLacationOverlay() {

        // The location dot is drawn only after a successful fix. The heading is a fixed 100.
        if (BDLocationManager.getInstance().isLocateSuccess()) {
            if (mBaiduMap != null) {
                BDLocation lastLocation = BDLocationManager.getInstance().mCurrentLocation;
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(lastLocation.getRadius()).direction(100)
                        .latitude(lastLocation.getLatitude())
                        .longitude(lastLocation.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);
            }
        }
    }

    @Override
    public void onMapLongClick(LatLng latLng) {

        // Long press is only accepted while the map is long-clickable. refreshMapView turns this
        // off when there are no local hotels.
        if (latLng != null && mMapView.isLongClickable()) {
            if (mDestinationOverlay != null) {// 每次重绘之前，先清除
                mDestinationOverlay.remove();
                mDestinationOverlay = null;
            }
            // A new point starts from the first page of results.
            mSearchParam.PageIndex = 0;// 查看地图查询时，重置页面
            HotelUtils.startVibrate(NewHotelListActivity.this, 200);
            hideMapItemCard();

            mDestination = latLng;//设置目的地地址
            // Reverse geocoding runs asynchronously. The destination overlay and address text are
            // drawn later, in the listener set up in initMapView, and only if an address comes
            // back.
            ReverseGeoCodeOption option = new ReverseGeoCodeOption().location(latLng);
            mCitySearch.reverseGeoCode(option);
            // SearchType 1 marks a location search. popupHotelMapItemCard passes this to the card
            // as a boolean.
            mSearchParam.SearchType = 1;

            if (mAreaInfos != null) {
                mAreaInfos.clear();
            }
            if (mSearchResponse != null) {
                mSearchResponse.setRecallRadius(0);
            }
            // A location search must not carry over an area or keyword filter. So the area fields,
            // the keyword object and the keyword box are all emptied, but only when the keyword
            // holds an area tag.
            if (mKeyWordInfo != null && mKeyWordInfo.hasAreaFilterTag()) {
                // 定位搜索时，删除地理位置坐标等标签
                mSearchParam.IntelligentSearchText = "";
                mSearchParam.AreaName = "";
                mSearchParam.AreaId = "";
                mSearchParam.AreaType = "";
                mKeyWordInfo.clear();
                mHotelKeywordTv.setText("");
            }

            searchHotelByLocation(latLng);

            //绘制代表图标
            drawPoiInfo(latLng);

            animateToPoint(mDestination);
            resetBottomAreaIcon();

            clearLocalHotelData();

            setPriceRangeRedpot(mSearchParam.getLowestPrice(), mSearchParam.getHighestPrice(), HotelSearchUtils.m_starStates);
            MVTTools.recordClickEvent("hotelListPage", "destination");
        }
    }

    @Override
    public boolean onMarkerClick(Marker selectedMarker) {

        // Only markers carrying an "OverlayType" extra are handled here. Returning false for the
        // rest, and for types 3 and 4, lets the map run its default marker handling. Only type 2
        // consumes the click.
        Bundle bundle = selectedMarker.getExtraInfo();
        if (bundle == null) {
            return false;
        } else {
            int type = bundle.getInt("OverlayType");

            switch (type) {
                case 2: {
                    // 查看地图结果时，选中覆盖物，清除之前的覆盖物

                    if (mDestinationOverlay != null) {
                        mDestinationOverlay.remove();
                        mDestinationOverlay = null;
                    }

                    popHotelItemInfo(selectedMarker.getZIndex());

                    return true;
                }
                case 3: {
                    popHotelDetailsInfo();
                }
                break;
                case 4:
                    popNormalInfo(selectedMarker.getTitle(),
                            selectedMarker.getPosition());
                    break;
            }
        }

        return false;
    }

    private void setCurrentMapMarkerState(Marker currentSelectMarker) {
        // 更新上次选中的样式
        if (lastSelectedMarker != null) {
            // Comparing z-indexes tells whether the same hotel was tapped again. In that case
            // nothing changes, and the marker keeps its selected icon.
            if (lastSelectedMarker.getZIndex() != currentSelectMarker.getZIndex()) {
                lastSelectedMarker
                        .setIcon(BitmapDescriptorFactory.fromView(createOverlayItemView(
                                lastSelectedMarker.getZIndex(), false)));
                // setToTop draws the selected marker above overlapping neighbours before its icon
                // is swapped to the selected style.
                currentSelectMarker.setToTop();
                currentSelectMarker.setIcon(BitmapDescriptorFactory.fromView(createOverlayItemView(
                        currentSelectMarker.getZIndex(), true)));
                lastSelectedMarker = currentSelectMarker;
            }
        } else {
            currentSelectMarker.setToTop();
            currentSelectMarker.setIcon(BitmapDescriptorFactory.fromView(createOverlayItemView(
                    currentSelectMarker.getZIndex(), true)));
            lastSelectedMarker = currentSelectMarker;
        }
    }

    public void popHotelItemInfo(int zIndex) {

        if (mSearchResponse != null && zIndex < mSearchResponse.getHotelList().size()
                && zIndex >= 0) {
            if (mHotelItemsOnMap != null && mHotelItemsOnMap.size() > zIndex) {
                setCurrentMapMarkerState((Marker) mHotelItemsOnMap.get(zIndex));
            }

            // When front is true the marker is still highlighted, but the map does not move and no
            // card opens.
            if (!front) {

                HotelListItem item = mSearchResponse.getHotelList().get(zIndex);
                LatLng center = new LatLng(item.getBaiduLatitude(),
                        item.getBaiduLongitude());

                animateToPoint(center);
                popupHotelMapItemCard(zIndex);
            }
        }
    }

    private void popupHotelMapItemCard(int index) {

        if (mhotelLocationLayout.getVisibility() == View.VISIBLE) {
            mhotelLocationLayout.setVisibility(View.GONE);
        }

        findViewById(R.id.hotel_list_map_item_card).setVisibility(View.VISIBLE);

        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        if (mapItemFragment != null) {
            mapItemFragment = null;
        }

        // A new card fragment replaces the old one on every selection. The location bar is hidden
        // while the card is shown.
        mapItemFragment = HotelListMapItemFragment.newInstance(mSearchResponse, index, Gravity.BOTTOM);
        mapItemFragment.setData(mSearchParam.SearchType == 1, mKeyWordInfo, mAreaInfos, mSearchParam.getFilterInfos());
        ft.replace(R.id.hotel_list_map_item_card,
                mapItemFragment);

        // commitAllowingStateLoss avoids the exception from committing after onSaveInstanceState,
        // at the cost of losing this transaction if the state is restored.
        ft.commitAllowingStateLoss();

        mapItemFragment.setMapItemListener(new HotelListMapItemFragment.OnItemClickListener() {

            @Override
            public void markSelectedHotel(int index) {

                // Card paging can report indexes beyond the drawn markers, for example after the
                // marker cap. Such indexes are ignored.
                if (mHotelItemsOnMap != null && index < mHotelItemsOnMap.size()) {
                    // 查看地图结果时，选中覆盖物，清除之前的覆盖物

                    if (mDestinationOverlay != null) {
                        mDestinationOverlay.remove();
                        mDestinationOverlay = null;
                    }
                    setCurrentMapMarkerState((Marker) mHotelItemsOnMap.get(index));

                    LatLng center = new LatLng(mSearchResponse.getHotelList()
                            .get(index).getBaiduLatitude(), mSearchResponse
                            .getHotelList().get(index).getBaiduLongitude());
                    animateToPoint(center);
                }
            }

            @Override
            public void gotoHotelDetails(int index) {
                MVTTools.recordClickEvent("hotelListPage", "hotelcard");
                // This guards against a stale index after the result list has changed.
                if (mSearchResponse != null
                        && (mSearchResponse.getHotelList() != null)
                        && index >= 0
                        && index < mSearchResponse.getHotelList().size()) {
                    navigate2Details(index, mSearchResponse.getHotelList()
                            .get(index));
                }
            }

            @Override
            public void closeItemCard() {
                MVTTools.recordClickEvent("hotelListPage", "closehotelcard");
                hideMapItemCard();
            }
        });

    }

    private void hideMapItemCard() {
        findViewById(R.id.hotel_list_map_item_card).setVisibility(View.GONE);

        mapItemFragment = null;
        if (mSearchResponse == null || mSearchResponse.getHotelList() == null
                || mSearchResponse.getHotelList().size() == 0) {
            // With no results there is no marker whose icon can be restored, so the selection is
            // just dropped.
            lastSelectedMarker = null;
        } else {
            // 更新上次选中的样式

            if (lastSelectedMarker != null) {
                // This redraws the old marker only if its index is still inside the current list.
                // createOverlayItemView reads the hotel at that position, and a newer, shorter
                // result list would otherwise throw.
                if (lastSelectedMarker.getZIndex() < mSearchResponse
                        .getHotelList().size()) {
                    lastSelectedMarker
                            .setIcon(BitmapDescriptorFactory.fromView(createOverlayItemView(
                                    lastSelectedMarker.getZIndex(), false)));

                }
            }
            lastSelectedMarker = null;
        }

    }

    // popup marker
    public void popNormalInfo(String msg, LatLng pos) {

    }

    // popup marker
    public void popHotelDetailsInfo() {

    }

    public void drawHotelItemOverlay(LatLng location, View view, int zIndex) {

        if (mHotelItemsOnMap == null) {
            mHotelItemsOnMap = new ArrayList<Overlay>();
        }

        if (mBaiduMap != null) {
            try {
                // If one marker fails it is logged and skipped, and drawing continues with the
                // rest.
                mHotelItemsOnMap.add(mBaiduMap.addOverlay(BDMapUtils.createHotelItemOverlay(location, view, zIndex)));
            } catch (Exception e) {
                Log.e("drawHotelItemOverlay", e.getMessage());
            }
        }
    }

    public void drawDestinationOverlay(LatLng location, View view) {

        // The destination view gets 130 px of bottom padding, except when the point came from the
        // my-position action.
        if (isClickMePosition){
            view.setPadding(0, 0, 0, 0);
        }else {
            view.setPadding(0, 0, 0, 130);
        }
        // Only one destination overlay exists at a time. The old one is removed even when the new
        // one cannot be drawn.
        if (mDestinationOverlay != null) {
            mDestinationOverlay.remove();
            mDestinationOverlay = null;
        }

        if (location == null || view == null || mBaiduMap == null) {
            mDestinationOverlay = null;
        } else {
            if (mBaiduMap == null) {
                mDestinationOverlay = null;
            } else {
                mDestinationOverlay = mBaiduMap.addOverlay(BDMapUtils
                        .createDestinationOverlay(location, view));
            }

        }
    }

    public void recycleHotelItemsMarker() {
        if (mHotelItemsOnMap != null && mHotelItemsOnMap.size() > 0) {
            for (Overlay overlay : mHotelItemsOnMap) {
                if (overlay != null) {
                    overlay.remove();
                }
            }
            mHotelItemsOnMap.clear();
            // The list is set to null so that drawHotelItemOverlay creates a new one.
            // recycleMarkers is only called when markers existed.
            mHotelItemsOnMap = null;

            BDMapUtils.recycleMarkers();
        }
    }

    private void initMapView() {
        if (mBaiduMap != null) {
            // 开启定位图层
            mBaiduMap.setMyLocationEnabled(ElongPermissions.hasPermissions(
                    this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}));

            initCurrentLocationView();

            updateMyLacationOverlay();

            // 初始化搜索模块，注册事件监听
            mCitySearch = GeoCoder.newInstance();
            mCitySearch.setOnGetGeoCodeResultListener(new RequestGeoCoderListener() {

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult res) {
                    // Failed or empty results are ignored, so the previous address and overlay
                    // stay on screen.
                    if (res == null
                            || res.error != SearchResult.ERRORNO.NO_ERROR
                            || TextUtils.isEmpty(res.getAddress())) {
                        return;
                    }

                    m_destinationAddress = res.getAddress();

                    showDestinationView();

                    mHotelLocationTv.setText("目的地：" + m_destinationAddress);
                    mHotelLocationRdIv.setVisibility(View.VISIBLE);
                    mHotelLocationRdIv.setImageResource(R.drawable.hotel_list_location_close);

                }
            });

            View imageButton = findViewById(R.id.hotel_list_map_mylocation);

            if (this instanceof View.OnClickListener) {
                imageButton.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
            } else {
                imageButton.setOnClickListener(this);
            }

            // The map starts at zoom level 12.
            zoomToLevel(12);

            if (mMapView != null) {
                mMapView.setLongClickable(true);
                mMapView.setClickable(true);
            }
        }

    }

    // 绘制所有酒店的覆盖物
    private void drawAllHotelOverlay() {
        if (hasLocalHotels()) {

            int listSize = mSearchResponse.getHotelList().size();

            // This caps the markers at four pages of results. For example, PageSize 20 with 95
            // hotels gives 80 markers. popHotelItemInfo(0) then selects the first hotel and opens
            // its card.
            int maxSize = mSearchParam.PageSize * 4;
            if (listSize >= maxSize) {
                listSize = maxSize;
            }

            for (int i = 0; i < listSize; i++) {
                createOverlayItemForHotel(i);
            }
            popHotelItemInfo(0);
        }
    }

    private void setMapHotelNumTip(int zIndex) {
        TextView mapHotelNumTip = (TextView) findViewById(R.id.hotel_list_map_hotel_num_tip);

        if (mSearchResponse == null) {
            mapHotelNumTip.setVisibility(View.GONE);
        } else {
            mapHotelNumTip.setVisibility(View.VISIBLE);
            mapHotelNumTip.setText(String.format(
                    getString(R.string.hotel_list_map_current_show_hotel),
                    mSearchResponse.HotelCount, zIndex));

            // Both fades start together. Fade-in runs 0–200 ms and fade-out 2600–2800 ms, so the
            // tip is fully visible for about 2.4 s and then hidden.
            AnimatorSet animatorSet = new AnimatorSet();

            ObjectAnimator fadeInAnim = ObjectAnimator.ofFloat(mapHotelNumTip,
                    "alpha", 0.0f, 1.0f);
            ObjectAnimator fadeOutAnim = ObjectAnimator.ofFloat(mapHotelNumTip,
                    "alpha", 1.0f, 0.0f);
            fadeInAnim.setDuration(200);
            fadeOutAnim.setDuration(200).setStartDelay(2600);

            animatorSet.play(fadeInAnim).with(fadeOutAnim);

            animatorSet.start();
        }
    }

    private void showDestinationView() {
        tvCurrentLocationTitle.setText(getString(R.string.hotel_map_destination));
        tvCurrentLocation.setText(m_destinationAddress);
        tvCurrentLocationTitle.setVisibility(View.VISIBLE);

        drawDestinationOverlay(mDestination, currentLocationView);
    }

    /**
     * 绘制点标识
     */
    private void drawPoiInfo(LatLng latLng) {

        if (latLng != null && mBaiduMap != null) {
            if (DTZ != null) {
                DTZ.remove();
            }

            ImageView poiInfoView = new ImageView(this);
            poiInfoView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            poiInfoView.setImageResource(R.drawable.map_long_click);
            DTZ = mBaiduMap.addOverlay(BDMapUtils.createDTZ(latLng,
                    poiInfoView));
        }
    }

    public void clearMap() {
        if (mBaiduMap != null) {
            mBaiduMap.clear();
        }
    }

    private void createOverlayItemForHotel(int position) {
        // 创建图标
        HotelListItem hotel = mSearchResponse.getHotelList().get(position);

        // Recommended hotels get no marker, but the loop still counts them against the cap.
        if (hotel.isRecommendHotel()) {
            return;
        }

        LatLng location = new LatLng(hotel.getBaiduLatitude(), hotel.getBaiduLongitude());

        // Outside pin mode the first hotel becomes the destination, so refreshMapView centres the
        // map on it. In pin mode the tapped point stays the destination.
        if (position == 0 && !mSearchParam.isPinMode) {
            mDestination = location;
        }
        View view = createOverlayItemView(position, false);
        drawHotelItemOverlay(location, view, position);
    }

    private View createOverlayItemView(int position, boolean bSelected) {
        HotelListItem hotel = mSearchResponse.getHotelList().get(position);
        View view = super.getLayoutInflater().inflate(R.layout.hotel_list_map_overlay_914, null);
        setShowPrice(hotel, view, bSelected);

        // 设置状态即边框
        if (bSelected) {
            // Unselected markers use the unsigned background for no price or an unsigned hotel.
            // Selected markers use it only when there is no price.
            if (hotel.getLowestPrice() <= 0) {
                view.setBackgroundResource(R.drawable.hotel_list_map_unsigned_bg);
            } else {
                view.setBackgroundResource(R.drawable.hotel_list_map_selected_bg);
            }
        } else {
            if (hotel.getLowestPrice() <= 0 || hotel.isUnsigned()) {
                view.setBackgroundResource(R.drawable.hotel_list_map_unsigned_bg);
            } else {
                view.setBackgroundResource(R.drawable.hotel_list_map_normal_bg);
            }
        }
        return view;
    }


    private void setShowPrice(HotelListItem hotel, View view, boolean bSelected) {
        // The marker z-index is the hotel's position in getHotelList(), and onMarkerClick and
        // hideMapItemCard read it back as a list index. Markers must keep being drawn with their
        // list position.
        double minprice = 0l;

        // When coupon prices are shown, the coupon price replaces the lowest price on every
        // marker.
        if (mSearchResponse.isShowSubCouponPrice())
            minprice = hotel.getLowestPriceSubCoupon();
        else
            minprice = hotel.getLowestPrice();

        TextView priceTv = (TextView) view.findViewById(R.id.hotel_list_map_hotel_price);
        TextView priceqi = (TextView) view.findViewById(R.id.hotel_list_map_hotel_price_qi);
        priceTv.setTextColor(Color.parseColor("#ffffff"));
        priceqi.setTextColor(Color.parseColor("#ffffff"));
        // Unsigned takes precedence over full-room. The shown price is truncated to an int, for
        // example 299.9 becomes 299.
        if (hotel.isUnsigned()) {
            priceTv.setText(getString(R.string.hotel_unsigned));
            priceqi.setVisibility(View.GONE);
        } else if (minprice <= 0) {
            priceTv.setText(getString(R.string.hotel_fullroom));
            priceqi.setVisibility(View.GONE);
        } else {
            String value = getPriceString((int) minprice, new Object[]{hotel.getCurrency()});
            priceTv.setText(getString(R.string.hotel_mappopup_price, value));
            priceqi.setVisibility(View.VISIBLE);
            if (bSelected) {
                priceqi.setTextColor(Color.parseColor("#b2b2b2"));
                priceTv.setTextColor(Color.parseColor("#ff5555"));
            }
        }
    }

    private void initCurrentLocationView() {

        if (currentLocationView == null) {

            currentLocationView = super.getLayoutInflater().inflate(R.layout.hotel_list_map_current_location_new, null);

            tvCurrentLocation = (TextView) currentLocationView
                    .findViewById(R.id.hotel_list_map_current_location);

            tvCurrentLocationTitle = (TextView) currentLocationView.findViewById(R.id.hotel_list_map_title);
        }
    }

    private void refreshMapView() {
        isNeedRefreshMap = false;
        hideMapItemCard();
        // clearMap removes every overlay, including the destination and long-press icons. In pin
        // mode both are drawn again below for that reason.
        clearMap();
        // Without local hotels the no-result view is shown and long press is disabled. The long
        // press is turned back on only once hotels are present again.
        if (!hasLocalHotels()) {
            if (mMapView != null) {
                mMapView.setLongClickable(false);
            }
            mMapNoResultV.setVisibility(View.VISIBLE);
        } else {
            if (mMapView != null) {
                mMapView.setLongClickable(true);
            }
            mMapNoResultV.setVisibility(View.GONE);

            recycleHotelItemsMarker();
            drawAllHotelOverlay();
            // The tip shows the number of markers actually drawn, which can be fewer than
            // HotelCount.
            int zIndex = 0;
            if (mHotelItemsOnMap != null) {
                zIndex = mHotelItemsOnMap.size();
            }
            setMapHotelNumTip(zIndex);
            if (mSearchParam.isPinMode) { // 定位搜索时，地图刷新
                drawPoiInfo(mDestination);
                drawDestinationOverlay(mDestination, currentLocationView);
            }

            animateToPoint(mDestination);


        }
    }

    @Override
    public void onTaskError(ElongRequest task, NetFrameworkError error) {
        // The flag is set before the base handling runs, so isErrorShow() already reports it at
        // that point.
        setIsShowErrorAction(task);

        super.onTaskError(task, error);
    }

    @Override
    public void onTaskTimeoutMessage(ElongRequest task) {
        setIsShowErrorAction(task);

        super.onTaskTimeoutMessage(task);
    }

    private void setIsShowErrorAction(ElongRequest task) {
        if (task == null || task.getRequestOption() == null) {
            return;
        }
        Object taskObj = task.getRequestOption().getTag();
        if (taskObj == null || !(taskObj instanceof Integer)) {
            return;
        }
        int taskId = (Integer) taskObj;
        // Only requests tagged with Integer 2 set the error flag. Other tags, and untagged
        // requests, leave it unchanged.
        switch (taskId) {
            case 2:
                //只有产品发起的请求需要加以控制
                isShow = true;
                break;
        }
    }

    /**
     * @return 是否有错误提示
     */
    @Override
    public boolean isErrorShow() {
        return isShow;
    }

    /**
     * 错误提示消失后重新请求产品列表
     */
    @Override
    public void getErrorAction() {
        // Retry first, then clear the flag.
        productRequest();
        isShow = false;
    }


}
