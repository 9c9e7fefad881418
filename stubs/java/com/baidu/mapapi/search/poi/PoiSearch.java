/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.search.poi.PoiSearch, whose server cannot be
 * had. A nearby search answers with the places of the stand-in's place table (PlaceTable) within
 * the radius whose category or name holds the keyword, nearest first, at most pageCapacity of
 * them; RESULT_NOT_FOUND when there are none. The answer reaches the listener later, on the main
 * thread.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        for (PlaceTable.Place place : PlaceTable.within(option.location, option.radius, option.keyword)) {
            if (found.size() >= option.pageCapacity) {
                break;
            }
            PoiInfo info = new PoiInfo();
            info.name = place.name;
            info.location = place.location;
            info.address = place.address();
            info.city = place.city;
            found.add(info);
        }
        final PoiResult result = new PoiResult();
        if (found.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.allPoi = found;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
