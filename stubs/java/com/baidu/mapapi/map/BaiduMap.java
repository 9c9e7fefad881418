/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.BaiduMap. No tiles are drawn (the MapView
 * shows a plain colour); the map keeps the overlays, the info window, the my-location data and the
 * map status that the app sets, and hands taps on its MapView to the app's listeners: a tap on a
 * marker's icon to OnMarkerClickListener, on the my-location point to OnMyLocationClickListener,
 * elsewhere to OnMapClickListener, a long press to OnMapLongClickListener. Status changes are
 * reported to OnMapStatusChangeListener on the main thread after the change, as the SDK does.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMyLocationClickListener {
        boolean onMyLocationClick();
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    /** Where a new map looks: the stand-in location's default point, at zoom 12. */
    private static final LatLng DEFAULT_TARGET = new LatLng(39.9087, 116.3975);
    /** Half the size, in pixels, of the my-location point when no custom icon is set. */
    private static final int MY_LOCATION_RADIUS = 24;

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private MapStatus status = new MapStatus.Builder().target(DEFAULT_TARGET).zoom(12).build();
    private InfoWindow infoWindow;
    private View infoWindowView;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private boolean myLocationEnabled;
    private MyLocationData locationData;
    private MyLocationConfiguration locationConfiguration;
    private boolean loaded;

    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private OnMapStatusChangeListener mapStatusChangeListener;
    private OnMyLocationClickListener myLocationClickListener;
    private OnMapTouchListener mapTouchListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    // ---- overlays

    public final Overlay addOverlay(OverlayOptions options) {
        if (options == null) {
            return null;
        }
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    void bringToTop(Overlay overlay) {
        if (overlays.remove(overlay)) {
            overlays.add(overlay);
        }
    }

    /** The markers on the map whose position lies in the box. */
    public final List<Marker> getMarkersInBounds(LatLngBounds bounds) {
        List<Marker> result = new ArrayList<Marker>();
        for (Overlay o : overlays) {
            if (o instanceof Marker) {
                LatLng p = ((Marker) o).position;
                if (p != null && bounds != null && p.latitude <= bounds.northeast.latitude && p.latitude >= bounds.southwest.latitude
                        && p.longitude <= bounds.northeast.longitude && p.longitude >= bounds.southwest.longitude) {
                    result.add((Marker) o);
                }
            }
        }
        return result;
    }

    /** Removes every overlay and the info window. */
    public final void clear() {
        for (Overlay o : overlays) {
            o.map = null;
        }
        overlays.clear();
        hideInfoWindow();
    }

    // ---- info window

    /** Shows the window (replacing any other) as a child of the MapView, above its point. */
    public final void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        if (window == null) {
            return;
        }
        infoWindow = window;
        if (window.view != null) {
            infoWindowView = window.view;
        } else {
            ImageView image = new ImageView(mapView.getContext());
            if (window.bitmap != null) {
                image.setImageBitmap(window.bitmap.getBitmap());
            }
            final InfoWindow.OnInfoWindowClickListener listener = window.listener;
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onInfoWindowClick();
                    }
                }
            });
            infoWindowView = image;
        }
        if (infoWindowView.getParent() == null) {
            mapView.addView(infoWindowView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public final void hideInfoWindow() {
        if (infoWindowView != null) {
            mapView.removeView(infoWindowView);
        }
        infoWindow = null;
        infoWindowView = null;
    }

    /** Called by MapView after it laid out its children: puts the info window above its point. */
    void placeInfoWindow() {
        if (infoWindow == null || infoWindowView == null || infoWindow.position == null) {
            return;
        }
        Point p = getProjection().toScreenLocation(infoWindow.position);
        int w = infoWindowView.getMeasuredWidth();
        int h = infoWindowView.getMeasuredHeight();
        int left = p.x - w / 2;
        int top = p.y + infoWindow.yOffset - h;
        infoWindowView.layout(left, top, left + w, top + h);
    }

    // ---- status

    public final MapStatus getMapStatus() {
        return status;
    }

    public final void setMapStatus(MapStatusUpdate update) {
        animateMapStatus(update);
    }

    /** Applies the update at once (there is no animation to run) and reports the change. */
    public final void animateMapStatus(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        MapStatus next = update.applyTo(status, mapView.getWidth() - paddingLeft - paddingRight,
                mapView.getHeight() - paddingTop - paddingBottom);
        if (next.target == null) {
            next = new MapStatus.Builder(next).target(status.target).build();
        }
        status = next;
        mapView.requestLayout();
        final MapStatus reported = next;
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener l = mapStatusChangeListener;
                if (l != null) {
                    l.onMapStatusChangeStart(reported);
                    l.onMapStatusChange(reported);
                    l.onMapStatusChangeFinish(reported);
                }
            }
        });
    }

    public final void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public final Projection getProjection() {
        return new Projection(this);
    }

    /** Screen x of the map's target: the middle of the map less its padding. */
    double centerX() {
        return paddingLeft + (mapView.getWidth() - paddingLeft - paddingRight) / 2.0;
    }

    double centerY() {
        return paddingTop + (mapView.getHeight() - paddingTop - paddingBottom) / 2.0;
    }

    // ---- my location

    public final void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public final void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    /** Null until setMyLocationData was called. */
    public final MyLocationData getLocationData() {
        return locationData;
    }

    public final void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        locationConfiguration = configuration;
    }

    // ---- listeners

    public final void setOnMarkerClickListener(OnMarkerClickListener l) {
        markerClickListener = l;
    }

    public final void setOnMapClickListener(OnMapClickListener l) {
        mapClickListener = l;
    }

    public final void setOnMapLongClickListener(OnMapLongClickListener l) {
        mapLongClickListener = l;
    }

    public final void setOnMapLoadedCallback(OnMapLoadedCallback l) {
        mapLoadedCallback = l;
    }

    public final void setOnMapStatusChangeListener(OnMapStatusChangeListener l) {
        mapStatusChangeListener = l;
    }

    public final void setOnMyLocationClickListener(OnMyLocationClickListener l) {
        myLocationClickListener = l;
    }

    public final void setOnMapTouchListener(OnMapTouchListener l) {
        mapTouchListener = l;
    }

    // ---- events from the MapView

    /** Called by MapView after its first layout with a size. */
    void onLaidOut() {
        if (loaded) {
            return;
        }
        loaded = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mapLoadedCallback != null) {
                    mapLoadedCallback.onMapLoaded();
                }
            }
        });
    }

    void onTouch(MotionEvent event) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
    }

    void onTap(int x, int y) {
        Projection projection = getProjection();
        Marker hit = null;
        for (Overlay o : overlays) {
            if (!(o instanceof Marker)) {
                continue;
            }
            Marker m = (Marker) o;
            if (m.position == null || m.icon == null || m.icon.getBitmap() == null) {
                continue;
            }
            Point p = projection.toScreenLocation(m.position);
            int w = m.icon.getBitmap().getWidth();
            int h = m.icon.getBitmap().getHeight();
            // The icon's bottom centre sits on the marker's point.
            if (x >= p.x - w / 2 && x <= p.x + w / 2 && y >= p.y - h && y <= p.y && (hit == null || m.zIndex >= hit.zIndex)) {
                hit = m;
            }
        }
        if (hit != null) {
            if (markerClickListener != null) {
                markerClickListener.onMarkerClick(hit);
            }
            return;
        }
        if (myLocationEnabled && locationData != null && myLocationClickListener != null) {
            Point p = projection.toScreenLocation(new LatLng(locationData.latitude, locationData.longitude));
            int half = MY_LOCATION_RADIUS;
            if (locationConfiguration != null && locationConfiguration.customMarker != null
                    && locationConfiguration.customMarker.getBitmap() != null) {
                half = Math.max(locationConfiguration.customMarker.getBitmap().getWidth(),
                        locationConfiguration.customMarker.getBitmap().getHeight()) / 2;
            }
            if (Math.abs(x - p.x) <= half && Math.abs(y - p.y) <= half) {
                myLocationClickListener.onMyLocationClick();
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
        }
    }

    void onLongPress(int x, int y) {
        if (mapLongClickListener != null) {
            mapLongClickListener.onMapLongClick(getProjection().fromScreenLocation(new Point(x, y)));
        }
    }

    void destroy() {
        clear();
        handler.removeCallbacksAndMessages(null);
    }
}
