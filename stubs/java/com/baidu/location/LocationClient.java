/*
 * Stand-in for the Baidu location SDK's com.baidu.location.LocationClient. This machine has no
 * location hardware: the position comes from the system property "hotel.location" ("lat,lng",
 * default 39.9087,116.3975, Tiananmen in Beijing), in the one coordinate system the stand-in map
 * uses. Its address is that of the nearest place of the stand-in's place table (none when no place
 * lies within 50 km). While started, the client hands one fix to every registered listener on the
 * main thread, after start() and after each requestLocation().
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceTable;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {

    public static final String LOCATION_PROPERTY = "hotel.location";
    private static final String DEFAULT_LOCATION = "39.9087,116.3975";
    /** Accuracy reported with every fix, in metres. */
    private static final float RADIUS = 30;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<BDAbstractLocationListener>();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isStarted() {
        return started;
    }

    /** 0 when a fix will be delivered, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = locate();
                for (BDAbstractLocationListener l : new ArrayList<BDAbstractLocationListener>(listeners)) {
                    if (listeners.contains(l)) {
                        l.onReceiveLocation(location);
                    }
                }
            }
        });
        return 0;
    }

    /** The fix for the configured position. */
    static BDLocation locate() {
        String[] parts = System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION).split(",");
        BDLocation location = new BDLocation();
        location.latitude = Double.parseDouble(parts[0].trim());
        location.longitude = Double.parseDouble(parts[1].trim());
        location.radius = RADIUS;
        PlaceTable.Place place = PlaceTable.nearest(new LatLng(location.latitude, location.longitude));
        if (place != null) {
            location.country = PlaceTable.COUNTRY;
            location.province = place.province;
            location.city = place.city;
            location.street = place.street;
            location.streetNumber = "";
            location.addrStr = PlaceTable.COUNTRY + place.address();
        }
        return location;
    }
}
