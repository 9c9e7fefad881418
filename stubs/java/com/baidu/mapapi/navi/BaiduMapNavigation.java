/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.navi.BaiduMapNavigation. Navigation is done by
 * the map app, another program. When it is not installed (as on this machine),
 * openBaiduMapNavi throws BaiduMapAppNotSupportNaviException so that the caller's own fallback
 * runs; when it is, the app is started with the start and end. openWebBaiduMapNavi opens the
 * navigation web page in the browser.
 */
package com.baidu.mapapi.navi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

public class BaiduMapNavigation {

    private static final String MAP_APP_PACKAGE = "com.baidu.BaiduMap";

    public static boolean openBaiduMapNavi(NaviParaOption para, Context context) {
        check(para);
        try {
            context.getPackageManager().getPackageInfo(MAP_APP_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new BaiduMapAppNotSupportNaviException("the map app is not installed");
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?origin="
                + place(para.startPoint, para.startName) + "&destination=" + place(para.endPoint, para.endName)
                + "&mode=driving"));
        intent.setPackage(MAP_APP_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    public static void openWebBaiduMapNavi(NaviParaOption para, Context context) {
        check(para);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://api.map.baidu.com/direction?origin="
                + place(para.startPoint, para.startName) + "&destination=" + place(para.endPoint, para.endName)
                + "&mode=driving&output=html"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void check(NaviParaOption para) {
        if (para == null || para.startPoint == null || para.endPoint == null) {
            throw new IllegalNaviArgumentException("start or end point missing");
        }
    }

    private static String place(LatLng point, String name) {
        return Uri.encode("latlng:" + point.latitude + "," + point.longitude + "|name:" + (name == null ? "" : name));
    }
}
