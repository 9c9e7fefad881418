/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.search.core.VehicleInfo: the bus or subway line
 * of a transit step. The stand-in planner knows no lines, so it never makes one.
 */
package com.baidu.mapapi.search.core;

public class VehicleInfo {

    private String title;

    public String getTitle() {
        return title;
    }
}
