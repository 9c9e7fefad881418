package com.velralio.utils;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the map markers of the hotel screens from their views. The "OverlayType" extra tells
 * BaseMapActivity.onMarkerClick what was tapped: 1 destination, 2 hotel item (its z-index is the
 * hotel's index), 3 hotel details, 4 normal place (its title is the place name).
 */
public class BDMapUtils {

	/** Icons of the hotel item markers (and of the place markers some screens add); recycleMarkers frees them. */
	public static List<BitmapDescriptor> BITMAP_LIST = new ArrayList<BitmapDescriptor>();

	public static OverlayOptions createHotelItemOverlay(LatLng coord, View v, int index) {
		BitmapDescriptor icon = BitmapDescriptorFactory.fromView(v);
		BITMAP_LIST.add(icon);
		return new MarkerOptions().position(coord).icon(icon).zIndex(index).extraInfo(type(2));
	}

	public static OverlayOptions createHotelDetailsOverlay(LatLng coord, View v) {
		return new MarkerOptions().position(coord).icon(BitmapDescriptorFactory.fromView(v)).extraInfo(type(3));
	}

	public static OverlayOptions createCustumizeOverlay(String title, LatLng pos, View v) {
		return new MarkerOptions().position(pos).title(title).icon(BitmapDescriptorFactory.fromView(v)).extraInfo(type(4));
	}

	public static OverlayOptions createDestinationOverlay(LatLng coord, View v) {
		return new MarkerOptions().position(coord).icon(BitmapDescriptorFactory.fromView(v)).extraInfo(type(1));
	}

	/**
	 * The mark of a long-pressed point. It carries no type, so tapping it does nothing.
	 */
	public static OverlayOptions createDTZ(LatLng coord, View v) {
		return new MarkerOptions().position(coord).icon(BitmapDescriptorFactory.fromView(v));
	}

	/**
	 * Frees the icons in BITMAP_LIST and empties it. Call it only after their markers left the map.
	 */
	public static void recycleMarkers() {
		for (BitmapDescriptor icon : BITMAP_LIST) {
			if (icon != null) {
				icon.recycle();
			}
		}
		BITMAP_LIST.clear();
	}

	private static Bundle type(int overlayType) {
		Bundle b = new Bundle();
		b.putInt("OverlayType", overlayType);
		return b;
	}
}
