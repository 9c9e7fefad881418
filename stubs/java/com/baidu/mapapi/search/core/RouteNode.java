/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.search.core.RouteNode: a point of a route.
 */
package com.baidu.mapapi.search.core;

import android.os.Parcel;

import com.baidu.mapapi.model.LatLng;

public class RouteNode {

    private final LatLng location;
    private final String title;

    public RouteNode(LatLng location, String title) {
        this.location = location;
        this.title = title;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The SDK's RouteNode is Parcelable itself; here lines and steps parcel their nodes through
     * these helpers instead.
     */
    static void write(RouteNode node, Parcel dest) {
        dest.writeDouble(node.location.latitude);
        dest.writeDouble(node.location.longitude);
        dest.writeString(node.title);
    }

    static RouteNode read(Parcel in) {
        LatLng location = new LatLng(in.readDouble(), in.readDouble());
        return new RouteNode(location, in.readString());
    }
}
