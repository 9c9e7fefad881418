package com.velralio.interfaces;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;

/**
 * A geocoder listener for screens that only look up the address of a point: the result of a
 * forward lookup (address to point) is not used.
 */
public abstract class RequestGeoCoderListener implements OnGetGeoCoderResultListener {

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
	}
}
