/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.search.route.PlanNode: a start or end of a
 * route, given as a point or as a place name in a city.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceTable;

public class PlanNode {

    private final LatLng location;
    private final String city;
    private final String name;

    private PlanNode(LatLng location, String city, String name) {
        this.location = location;
        this.city = city;
        this.name = name;
    }

    /** Null for a null point. */
    public static PlanNode withLocation(LatLng location) {
        return location == null ? null : new PlanNode(location, null, null);
    }

    public static PlanNode withCityNameAndPlaceName(String city, String placeName) {
        return new PlanNode(null, city, placeName);
    }

    /** The node's point; a named node is looked up in the place table (null when not there). */
    LatLng resolve() {
        if (location != null) {
            return location;
        }
        PlaceTable.Place place = PlaceTable.find(city, name);
        return place == null ? null : place.location;
    }

    String title() {
        return name;
    }
}
