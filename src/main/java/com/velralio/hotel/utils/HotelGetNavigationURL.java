/*
 * Builds navigation links from a start and a destination for four map targets: a Baidu intent URI,
 * Tencent and Gaode app schemes, and a Tencent web page. Each builder returns an empty string
 * unless both LatLng values are non-null, and appends the place names and region exactly as given.
 * The Baidu link uses the incoming coordinates directly, while the other three pass them through
 * HotelNavigationUtils first.
 */
package com.velralio.hotel.utils;

import com.baidu.mapapi.model.LatLng;

/**
 * 获取酒店导航URL工具类
 *
 */
public class HotelGetNavigationURL {

	/**
	 * 获取百度地图导航路径，起点或终点为空时返回空串
	 */
	public static String getBaiduNavigationURL(LatLng StartPosition,String StartPositionName,LatLng DestinationPosition,String DestinationName,String region) {
		// Stays empty when either position is null, so callers can test the result with isEmpty()
		// before launching it.
		StringBuilder stringBuilder = new StringBuilder();
		if (StartPosition != null && DestinationPosition != null) {
			// The text after # follows the Android intent URI form, naming the bdapp scheme and
			// the Baidu Maps package so the link targets that app when parsed as an intent. Each
			// latlng pair is written latitude first, then longitude.
			stringBuilder.append("intent://map/direction?origin=latlng:")
//					出发地坐标
					.append(StartPosition.latitude).append(",")// 纬度
					.append(StartPosition.longitude).append("|name:")// 经度
//					出发地名字
					.append(StartPositionName).append("&destination=latlng:")
//					目的地坐标
					.append(DestinationPosition.latitude).append(",")// 纬度
					.append(DestinationPosition.longitude).append("|name:")// 经度
//					目的地名字
					.append(DestinationName)
//					驾车模式
					.append("&mode=driving&region=")
					.append(region)
					.append("&src=示例旅行")
					.append("|示例旅行")
					.append("#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
		}
		return stringBuilder.toString();
	}

	/**
	 * 获取腾讯地图导航路径，起点或终点为空时返回空串
	 */
	public static String getTencentNavigationURL(LatLng StartPosition,String StartPositionName,LatLng DestinationPosition,String DestinationName,String region) {
		StringBuilder stringBuilder = new StringBuilder();
		// The latitude and longitude of each point come from two separate calls on the same
		// original pair, so each call needs both inputs. fromcoord and tocoord are written
		// latitude first.
		if (StartPosition != null && DestinationPosition != null) {
			// Both the start and destination coordinates pass through the
			// HotelNavigationUtils conversion.
			stringBuilder.append("qqmap://map/routeplan?type=drive")
//					起点名称
					.append("&from=")
					.append(StartPositionName)
//					起点坐标
					.append("&fromcoord=")
					.append(HotelNavigationUtils.map_bd2tx_lat(StartPosition.latitude,StartPosition.longitude)).append(",")// 纬度
					.append(HotelNavigationUtils.map_bd2tx_lon(StartPosition.latitude,StartPosition.longitude))// 经度
//					终点
					.append("&to=")
					.append(DestinationName)
//					终点坐标，由百度坐标转换
					.append("&tocoord=")
					.append(HotelNavigationUtils.map_bd2tx_lat(DestinationPosition.latitude,DestinationPosition.longitude)).append(",")// 纬度
					.append(HotelNavigationUtils.map_bd2tx_lon(DestinationPosition.latitude,DestinationPosition.longitude))// 经度
//					规划策略
					.append("&policy=0")
//					来源标识
					.append("&referer=示例旅行");

		}
		return stringBuilder.toString();
	}

	/**
	 * 获取腾讯地图H5导航路径，起点或终点为空时返回空串
	 * start:起点的经纬度（纬度,经度）
	 * dest:终点的经纬度
	 * sword:起点名
	 * eword:终点名
	 */
	public static String getTencentH5NavigationURL(LatLng StartPosition,String StartPositionName,LatLng DestinationPosition,String DestinationName,String region) {
		StringBuilder stringBuilder = new StringBuilder();
		// Each point is written by a single map_bd2tx call instead of separate latitude and
		// longitude calls, so whatever that call returns becomes the whole start or dest value.
		if (StartPosition != null && DestinationPosition != null) {
			// As in the Tencent and Gaode app URLs, both ends are converted here, but this is an http
			// URL rather than an app scheme.
			stringBuilder.append("http://map.qq.com/nav/drive#routes/page")
//					起点
					.append("?start=")
					.append(HotelNavigationUtils.map_bd2tx(StartPosition.latitude,StartPosition.longitude))
//					终点
					.append("&dest=")
					.append(HotelNavigationUtils.map_bd2tx(DestinationPosition.latitude,DestinationPosition.longitude))
//					起点名
					.append("&sword=").append(StartPositionName)
//					终点名
					.append("&eword=").append(DestinationName)
//					来源标识
					.append("&referer=demo_app")
//					设备平台
					.append("&ref=android");
		}
		return stringBuilder.toString();
	}

	/**
	 * 获取高德地图导航路径，起点或终点为空时返回空串
	 */
	public static String getGaodeNavigationURL(LatLng StartPosition,String StartPositionName,LatLng DestinationPosition,String DestinationName,String region) {
		StringBuilder stringBuilder = new StringBuilder();
		// Here the converted values go into separate slat/slon and dlat/dlon parameters, each
		// latitude from map_bd2tx_lat and each longitude from map_bd2tx_lon.
		if (StartPosition != null && DestinationPosition != null) {
			// As in the Tencent app URL, both start and destination coordinates are converted.
			stringBuilder.append("androidamap://route?sourceApplication=示例旅行&")
//					起点
					.append("slat=")
					.append(HotelNavigationUtils.map_bd2tx_lat(StartPosition.latitude,StartPosition.longitude))
					.append("&slon=")
					.append(HotelNavigationUtils.map_bd2tx_lon(StartPosition.latitude,StartPosition.longitude))
					.append("&sname=")
					.append(StartPositionName)
					
//					终点
					.append("&dlat=")
					.append(HotelNavigationUtils.map_bd2tx_lat(DestinationPosition.latitude,DestinationPosition.longitude))
					.append("&dlon=")
					.append(HotelNavigationUtils.map_bd2tx_lon(DestinationPosition.latitude,DestinationPosition.longitude))
					.append("&dname=")
					.append(DestinationName)
					.append("&dev=0");
					// Still inside the null check, so these fixed parameters are appended only
					// when the rest of the link was built.
					stringBuilder.append("&m=0&t=2");
		}
		return stringBuilder.toString();
	}
}
