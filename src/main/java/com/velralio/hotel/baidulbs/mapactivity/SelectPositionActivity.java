/*
 * Lets the user pick a point on a Baidu map and hands it back to the calling activity as an
 * activity result. At startup the map centres on the "standard_latlng" extra. A long press stores
 * the point in selectLatLng, vibrates, redraws a single marker and starts a reverse-geocode
 * lookup. The lookup's callback fills address and shows an InfoWindow with that address and a
 * select button. Tapping that button or the header back button returns select_latlng and
 * select_addr with RESULT_OK and finishes; the map view's pause, resume and destroy follow the
 * activity lifecycle.
 */
package com.velralio.hotel.baidulbs.mapactivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.baidulbs.MapUtils;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.utils.BDMapUtils;
import com.velralio.utils.MVTTools;

public class SelectPositionActivity extends BaseVolleyActivity<IResponse<?>> {

	private BaiduMap baiduMap;
	private MapView map_view;
	private ImageView common_head_back;
	private LatLng standard_latlng; // 给定的经纬度中心点

	protected static final int INFOWINDOW_Y_OFFSET = -40; // InfoWindow的Y偏移值
	/**
	 * Null until the first long press, so leaving before any press returns a null select_latlng.
	 */
	private LatLng selectLatLng = null; // 选中的地址
	/**
	 * Written only in the reverse-geocode callback, so between a long press and its result it
	 * still holds the previous point's address.
	 */
	private String address; // 当前地址
	/**
	 * Handle of the long-press marker, kept so the next long press and onDestroy can remove it.
	 */
	private Overlay DTZ;
	private static final String PAGE = "siteSelectPage";  //统计标识

	@Override
	protected void initContentView() {
		super.initContentView();
		setContentView(R.layout.activity_select_position);
		// Order matters: initView finds map_view and the back button, initData takes baiduMap from
		// map_view, and initListener then uses both.
		initView();
		initData();
		initListener();
	}

	private void initListener() {
		// When the activity is a click listener it is wrapped in OnClickListenerAgent, so clicks
		// reach onClick through the agent; showAddrPopu makes the same choice for the popup
		// button.
		if (this instanceof View.OnClickListener) {
			common_head_back.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		} else {
			common_head_back.setOnClickListener(this);
		}
		baiduMap.setOnMapLongClickListener(new BaiduMap.OnMapLongClickListener() {
			
			@Override
			public void onMapLongClick(final LatLng latlng) {
					MVTTools.recordClickEvent(PAGE,"choosesite");
					// Presses are ignored while the map view is not long-clickable; otherwise the
					// point is stored and marked before the address lookup starts.
					if(latlng != null && map_view.isLongClickable()){
						selectLatLng = latlng;
						HotelUtils.startVibrate(SelectPositionActivity.this, 200L);
						drawPoiInfo(latlng);
						reverseLatlng(latlng);
                }
			}
		});
	}

	private void initData() {
		MVTTools.recordShowEvent("siteSelectPage");
		baiduMap = map_view.getMap();
		Intent intent = getIntent();
		// Null when the caller passed no such extra, in which case animateToPoint leaves the map
		// where it is.
		standard_latlng = intent.getParcelableExtra("standard_latlng");
		animateToPoint(standard_latlng);
	}

	private void initView() {
		common_head_back = (ImageView) findViewById(R.id.common_head_back);
		map_view = (MapView) findViewById(R.id.map_view);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both buttons end the screen the same way, returning whatever selection exists with
		// RESULT_OK, even if either value is still null.
		case R.id.common_head_back:
		case R.id.tv_select:
			Intent intent = new Intent();
			intent.putExtra("select_latlng", selectLatLng);
			intent.putExtra("select_addr", address);
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}
	
	/**
	 * 绘制长按点
	 */
	private void drawPoiInfo(final LatLng llPoiCenter) {
		if (llPoiCenter == null || baiduMap == null) {
			return;
		}
		if(DTZ != null){
			DTZ.remove();
		}
        ImageView iv = new ImageView(SelectPositionActivity.this);
        iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        iv.setImageResource(R.drawable.map_long_click);
        DTZ = baiduMap.addOverlay(BDMapUtils.createDTZ(llPoiCenter,iv));
	}

	/**
	 * 使用动画，将地图中心点移到某点
	 * 
	 * @param centerPoint
	 */
	public void animateToPoint(final LatLng centerPoint) {
		try {
			// A coordinate of exactly 0 on either axis counts as unset, so (31.2, 0.0) does not
			// move the map.
			if (centerPoint != null && centerPoint.latitude != 0 && centerPoint.longitude != 0) {
				if (baiduMap != null) {
					// Starts from the current status and changes only the target and the zoom,
					// which is fixed at 15.
					MapStatus ms = new MapStatus.Builder(baiduMap.getMapStatus()).target(centerPoint).zoom(15).build();
					MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(ms);
					baiduMap.animateMapStatus(u);
				}
			}
		} catch (Exception e) {
			Log.e("hotellist", e.getMessage());
		}
	}
	
	/**
	 * 显示地址栏popu
	 */
	public void showAddrPopu(LatLng point, String address) {

		View view = getLayoutInflater().inflate(R.layout.select_addr_popup, null);
		TextView tv_addr = (TextView) view.findViewById(R.id.tv_addr);
		TextView tv_select = (TextView) view.findViewById(R.id.tv_select);
		if (this instanceof View.OnClickListener) {
			tv_select.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		} else {
			tv_select.setOnClickListener(this);
		}
		tv_addr.setText(address);
		// INFOWINDOW_Y_OFFSET is in dp and is converted to pixels here, so the popup's offset from
		// the point scales with screen density.
		InfoWindow mInfoWindow = new InfoWindow(view, point, MapUtils.dp2px(this, INFOWINDOW_Y_OFFSET));
		if (baiduMap != null) {
			baiduMap.showInfoWindow(mInfoWindow);
			animateToPoint(point);
		}
	}
	
	/**
	 * 逆向地理编码
	 * 
	 * @param point
	 */
	private void reverseLatlng(final LatLng point) {
		// MapUtils.reverseGeoParse takes longitude before latitude; the answer is delivered to
		// onGetReverseGeoCodeResult below.
		MapUtils.reverseGeoParse(point.longitude, point.latitude, new OnGetGeoCoderResultListener() {

			@Override
			public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

			}

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				address = null;
				// address is overwritten before the check, so an empty lookup result clears the
				// previous address and shows no popup, and a later return sends that empty value.
				address = result.getAddress();
				if (point == null || TextUtils.isEmpty(address)) {
					return;
				}
				showAddrPopu(point, address);
			}
		});
	}

	
	 @Override
	    protected void onPause() {
	         super.onPause();
	        if (map_view != null) {
	            map_view.onPause();
	        }
	    }
	    @Override
	    protected void onResume() {
	         super.onResume();
	        if (map_view != null) {
	            map_view.onResume();
	        }
	        OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
	    }

	    @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        if (map_view != null) {
	            map_view.onDestroy();
	        }
            if(DTZ != null){
               DTZ.remove();
            }
	        // Nulling these makes the null checks in drawPoiInfo, animateToPoint and showAddrPopu
	        // skip map work after destruction.
	        map_view = null;
	        baiduMap = null;

	    }

	    @Override
	    protected void onCreate(Bundle bundle) {
	        super.onCreate(bundle);
	        OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
	    }

}
