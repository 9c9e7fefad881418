/*
 * Shows a Baidu POI search result on a BaiduMap through the SDK's PoiOverlay. Each override only
 * calls the superclass, so this class behaves exactly like PoiOverlay.
 */
package com.velralio.hotel.engine;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.poi.PoiResult;

public class HotelDetailItemOverlay  extends PoiOverlay {

	public HotelDetailItemOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	@Override
	public void setData(PoiResult result) {
		super.setData(result);
	}

	@Override
	public PoiResult getPoiResult() {
		return super.getPoiResult();
	}
	
	@Override
	public boolean onPoiClick(int index) {
		// Returns whatever PoiOverlay decides for a tap on the point at this index.
		return super.onPoiClick(index);
	}
}
