/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.search.route.RoutePlanSearch, whose server
 * cannot be had. It plans from its input alone: one route of one straight step from start to end,
 * its length the great-circle distance and its time that length at a fixed speed (walking 5 km/h,
 * driving 40 km/h, transit 20 km/h). A node given by name is looked up in the stand-in's place
 * table; when a node cannot be placed the result is RESULT_NOT_FOUND with no route. As with the
 * SDK, the answer reaches the listener later, on the main thread.
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {

    private static final double WALKING_KMH = 5;
    private static final double DRIVING_KMH = 40;
    private static final double TRANSIT_KMH = 20;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        final WalkingRouteResult result = new WalkingRouteResult();
        Leg leg = leg(option.from, option.to, WALKING_KMH);
        if (leg == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            WalkingRouteLine.WalkingStep step = new WalkingRouteLine.WalkingStep(leg.distance, leg.duration, leg.start, leg.end,
                    "步行" + formatDistance(leg.distance) + "到达" + name(leg.end));
            result.routeLines = Collections.singletonList(new WalkingRouteLine(leg.start, leg.end, list(step)));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetWalkingRouteResult(result);
                }
            }
        });
        // Always true here, even when the result is RESULT_NOT_FOUND; in the SDK the return value
        // reports whether the request could be sent.
        return true;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteResult result = new DrivingRouteResult();
        Leg leg = leg(option.from, option.to, DRIVING_KMH);
        if (leg == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            DrivingRouteLine.DrivingStep step = new DrivingRouteLine.DrivingStep(leg.distance, leg.duration, leg.start, leg.end,
                    "驾车行驶" + formatDistance(leg.distance) + "到达" + name(leg.end));
            result.routeLines = Collections.singletonList(new DrivingRouteLine(leg.start, leg.end, list(step)));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        final TransitRouteResult result = new TransitRouteResult();
        Leg leg = leg(option.from, option.to, TRANSIT_KMH);
        if (leg == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            // Every transit plan here is one BUSLINE step with no vehicle info, whereas SDK
            // transit routes mix walking, bus and subway steps.
            TransitRouteLine.TransitStep step = new TransitRouteLine.TransitStep(TransitRouteLine.TransitStep.TransitRouteStepType.BUSLINE,
                    leg.distance, leg.duration, leg.start, leg.end, "乘坐公共交通" + formatDistance(leg.distance) + "到达" + name(leg.end));
            result.routeLines = Collections.singletonList(new TransitRouteLine(leg.start, leg.end, list(step)));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetTransitRouteResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private static final class Leg {
        RouteNode start;
        RouteNode end;
        int distance;
        int duration;
    }

    /** Null when either end cannot be placed. */
    private static Leg leg(PlanNode from, PlanNode to, double kmh) {
        LatLng a = from == null ? null : from.resolve();
        LatLng b = to == null ? null : to.resolve();
        if (a == null || b == null) {
            return null;
        }
        Leg leg = new Leg();
        leg.start = new RouteNode(a, from.title());
        leg.end = new RouteNode(b, to.title());
        leg.distance = (int) Math.round(DistanceUtil.getDistance(a, b));
        // A 1000 m walk at 5 km/h (about 1.389 m/s) gives 720 s; the SDK takes times from its
        // server's plan instead.
        leg.duration = (int) Math.round(leg.distance / (kmh * 1000 / 3600));
        return leg;
    }

    private static <T> List<T> list(T step) {
        List<T> steps = new ArrayList<T>();
        steps.add(step);
        return steps;
    }

    private static String formatDistance(int metres) {
        // Instruction text is built here rather than coming from the server as in the SDK: 999
        // reads 999米, 1000 reads 1.0公里 and 2500 reads 2.5公里.
        return metres < 1000 ? metres + "米" : String.format(java.util.Locale.ROOT, "%.1f公里", metres / 1000.0);
    }

    private static String name(RouteNode node) {
        return node.getTitle() == null ? "终点" : node.getTitle();
    }
}
