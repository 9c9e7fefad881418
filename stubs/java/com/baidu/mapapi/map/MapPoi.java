/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapPoi: a labelled place of the base map
 * that was tapped. The stand-in map draws no base-map places, so none is ever reported.
 */
package com.baidu.mapapi.map;

public final class MapPoi {
}
