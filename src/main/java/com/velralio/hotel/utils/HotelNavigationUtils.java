/*
 * Shows a full-screen popup for choosing a map app to navigate with, then starts that app, or a
 * web map page, with a route URI built by HotelGetNavigationURL. showPopupWindow inflates the
 * chooser, hides entries that isAvilible and isNetworkConnected rule out, and gives each entry a
 * click listener. Each listener builds its route from BDLocationManager's current location and
 * city name. The static navigatioonChooseWindow is the only shared state: it holds the open popup,
 * blocks a second popup while one is showing, and is reset to null on dismiss. The map_bd2tx
 * helpers run one coordinate formula and return the pair or a single component as text.
 */
package com.velralio.hotel.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.baidu.mapapi.model.LatLng;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.MVTTools;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * 提供前往地图导航的方法 使用百度，高德，腾讯地图
 */
public class HotelNavigationUtils
{

	/**
	 * The chooser currently built, or null; it is static so every caller and every listener below
	 * sees and dismisses the same window.
	 */
	public static PopupWindow navigatioonChooseWindow;

	/**
	 * 通过PopupWindow选择前往地图导航方式
	 * 高德地图,腾讯地图,百度地图
	 */
	public static void showPopupWindow(final Context context, View parent,
			final LatLng hotelPoint, final String hotelName)
	{
		// Passing no point of interest makes every entry route from the user's current location to
		// the hotel.
		showPopupWindow(context, parent, hotelPoint, hotelName, null, null);
	}

	/**
	 * When both poiPoint and a non-empty poiName are given, the Baidu, Tencent-app and Gaode
	 * entries route from the hotel to that point instead; the Tencent web page always routes from
	 * the current location to the hotel.
	 */
	public static void showPopupWindow(final Context context, View parent,
			final LatLng hotelPoint, final String hotelName, final LatLng poiPoint, final String poiName)
	{
		// Does nothing while a chooser is on screen, so repeated taps cannot stack popups; a
		// window that was built but never shown is simply replaced.
		if (navigatioonChooseWindow == null || !navigatioonChooseWindow.isShowing())
		{
			View navigatioon_choose_view = LayoutInflater.from(context).inflate(
					R.layout.hotel_navigation_choose_popupwindow, null);
			// The Baidu and Gaode entries appear only when their apps are installed.
			if (isAvilible(context, "com.baidu.BaiduMap"))
			{
				navigatioon_choose_view.findViewById(R.id.baidu_map).setVisibility(View.VISIBLE);
			}
			else
			{
				navigatioon_choose_view.findViewById(R.id.baidu_map).setVisibility(View.GONE);
			}
			if (isAvilible(context, "com.autonavi.minimap"))
			{
				navigatioon_choose_view.findViewById(R.id.gaode_map).setVisibility(View.VISIBLE);
			}
			else
			{
				navigatioon_choose_view.findViewById(R.id.gaode_map).setVisibility(View.GONE);
			}
			// Tencent stays listed when its app is installed or the network is up, because without
			// the app its entry falls back to a web page.
			if (!isNetworkConnected(context) && !isAvilible(context, "com.tencent.map"))
				navigatioon_choose_view.findViewById(R.id.tencent_map).setVisibility(View.GONE);
			navigatioonChooseWindow = new PopupWindow(navigatioon_choose_view);
			// Clearing the field on dismiss lets the next call build a fresh chooser.
			navigatioonChooseWindow.setOnDismissListener(new OnDismissListener()
			{
				@Override
				public void onDismiss()
				{
					navigatioonChooseWindow = null;
				}
			});
			// The popup covers the whole screen.
			navigatioonChooseWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			navigatioonChooseWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			if (!navigatioonChooseWindow.isShowing())
			{
				// When no entry is left visible, for example offline with none of the three apps
				// installed, a network-unavailable dialog appears instead, and the cast requires
				// context to be an Activity. The unshown window stays in the field, so the next
				// call rebuilds it.
				if (navigatioon_choose_view.findViewById(R.id.tencent_map).getVisibility() == View.GONE
						&& navigatioon_choose_view.findViewById(R.id.baidu_map).getVisibility() == View.GONE
						&& navigatioon_choose_view.findViewById(R.id.gaode_map).getVisibility() == View.GONE)
				{
					DialogUtils.showNetworkUnavailableDialog((Activity) context);
				}
				else
				{
					navigatioonChooseWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
				}
			}
			View view = navigatioon_choose_view.findViewById(R.id.hotel_map_close);
			OnClickListener o = new OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					if (navigatioonChooseWindow != null && navigatioonChooseWindow.isShowing())
						navigatioonChooseWindow.dismiss();
				}
			};
			// Each entry's listener is installed wrapped in OnClickListenerAgent together with the
			// app package name.
			if (o instanceof OnClickListener)
			{
				view.setOnClickListener(new OnClickListenerAgent(o,"com.velralio.android.hotel"));
			}
			else
			{
				view.setOnClickListener(o);
			}
			view = navigatioon_choose_view.findViewById(R.id.baidu_map);
			o = new OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					// Installation is checked again at click time; if the app has since been
					// removed, the tap only closes the chooser.
					if (HotelNavigationUtils.isAvilible(context, "com.baidu.BaiduMap"))
					{

						try
						{
							String uri;
							// Both poiName and poiPoint must be present to route from the hotel to
							// the point; otherwise the route starts at the current location under
							// a fixed label.
							if (!StringUtils.isEmpty(poiName) && poiPoint != null)
								uri = HotelGetNavigationURL.getBaiduNavigationURL(hotelPoint,
										hotelName, poiPoint, poiName, BDLocationManager.getInstance().mCityName);
							else
								uri = HotelGetNavigationURL.getBaiduNavigationURL(BDLocationManager
										.getInstance().getLocation(), "我的位置", hotelPoint, hotelName,
										BDLocationManager.getInstance().mCityName);

							// A null or empty URI, or a URISyntaxException from Intent.getIntent,
							// starts nothing and leaves the chooser open; the click is recorded
							// and the window closed only after startActivity returns.
							if (uri != null && uri.length() != 0)
							{
								Intent intent = Intent.getIntent(uri);
								context.startActivity(intent);
								MVTTools.recordClickEvent("hotelPositionPage", "baidumap");
								if (navigatioonChooseWindow != null && navigatioonChooseWindow.isShowing())
									navigatioonChooseWindow.dismiss();
							}
						}
						catch (URISyntaxException e)
						{
							e.printStackTrace();
						}

					}
					else
					{
						if (navigatioonChooseWindow != null && navigatioonChooseWindow.isShowing())
							navigatioonChooseWindow.dismiss();
					}
				}
			};
			if (o instanceof OnClickListener)
			{
				view.setOnClickListener(new OnClickListenerAgent(o,"com.velralio.android.hotel"));
			}
			else
			{
				view.setOnClickListener(o);
			}
			view = navigatioon_choose_view.findViewById(R.id.tencent_map);
			o = new OnClickListener()
			{

				@Override
				public void onClick(View arg0)
				{
					// One Intent object serves both branches: it is replaced by the parsed app
					// URI, or it is filled in as an explicit WebViewActivity launch.
					Intent intent = new Intent();
					if (HotelNavigationUtils.isAvilible(context, "com.tencent.map"))
					{
						String uri;
						try
						{
                            if (!StringUtils.isEmpty(poiName) && poiPoint != null)
                                uri = HotelGetNavigationURL.getTencentNavigationURL(hotelPoint,
                                        hotelName, poiPoint, poiName, BDLocationManager.getInstance().mCityName);
                            else
								uri = HotelGetNavigationURL.getTencentNavigationURL(BDLocationManager
										.getInstance().getLocation(), "我的位置", hotelPoint, hotelName,
										BDLocationManager.getInstance().mCityName);

							if (uri != null && uri.length() != 0)
							{
								intent = Intent.getIntent(uri);
								context.startActivity(intent);
								MVTTools.recordClickEvent("hotelPositionPage", "tencentmapapp");
								if (navigatioonChooseWindow != null && navigatioonChooseWindow.isShowing())
									navigatioonChooseWindow.dismiss();
							}
						}
						catch (URISyntaxException e)
						{
							e.printStackTrace();
						}
					}
					else
					{
						// Without the Tencent app, the H5 route URL and a page title go to
						// WebViewActivity as the "url" and "title" extras; this path ignores any
						// point of interest.
						intent.setClass(context, WebViewActivity.class);
						intent.putExtra(
								"url",
								HotelGetNavigationURL.getTencentH5NavigationURL(
										BDLocationManager.getInstance().getLocation(), 
										"我的位置", 
										hotelPoint, 
										hotelName,
										BDLocationManager.getInstance().mCityName));
						intent.putExtra("title", "腾讯地图");
						context.startActivity(intent);
						MVTTools.recordClickEvent("hotelPositionPage", "tencentmaph5");
						if (navigatioonChooseWindow != null && navigatioonChooseWindow.isShowing())
							navigatioonChooseWindow.dismiss();
					}
				}
			};
			if (o instanceof OnClickListener)
				view.setOnClickListener(new OnClickListenerAgent(o,"com.velralio.android.hotel"));
			else
				view.setOnClickListener(o);
			view = navigatioon_choose_view.findViewById(R.id.gaode_map);
			o = new OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					if (isAvilible(context, "com.autonavi.minimap"))
					{
						try
						{
							// Gaode gets a plain ACTION_VIEW intent pinned to its package by
							// setPackage, so only that app can handle it; if it has no matching
							// activity, ActivityNotFoundException is caught and the chooser stays
							// open.
							Intent intent = null;
							if (!StringUtils.isEmpty(poiName) && poiPoint != null)
								intent = new Intent(
										Intent.ACTION_VIEW,
										android.net.Uri.parse(HotelGetNavigationURL.getGaodeNavigationURL(hotelPoint, hotelName, poiPoint, poiName, BDLocationManager.getInstance().mCityName)));
							else
								intent = new Intent(
										Intent.ACTION_VIEW,
										android.net.Uri.parse(HotelGetNavigationURL.getGaodeNavigationURL(BDLocationManager.getInstance().getLocation(), "我的位置", hotelPoint, hotelName, BDLocationManager.getInstance().mCityName)));
							intent.setPackage("com.autonavi.minimap");
							context.startActivity(intent);
							MVTTools.recordClickEvent("hotelPositionPage", "baidumap");
							if (navigatioonChooseWindow != null && navigatioonChooseWindow.isShowing())
								navigatioonChooseWindow.dismiss();
						}
						catch (ActivityNotFoundException e)
						{
							e.printStackTrace();
						}

					}
					else
					{
						if (navigatioonChooseWindow != null && navigatioonChooseWindow.isShowing())
							navigatioonChooseWindow.dismiss();
					}
				}
			};
			if (o instanceof OnClickListener)
				view.setOnClickListener(new OnClickListenerAgent(o,"com.velralio.android.hotel"));
			else
				view.setOnClickListener(o);
		}
	}

	/**
	 * Returns true only when packageName exactly matches an installed package. It fetches and
	 * copies the whole installed-package list on every call, and a null list counts as not
	 * installed.
	 */
	public static boolean isAvilible(Context context, String packageName)
	{
		final PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
		List<String> packageNames = new ArrayList<String>();
		if (packageInfos != null)
		{
			for (int i = 0; i < packageInfos.size(); i++)
			{
				String packName = packageInfos.get(i).packageName;
				packageNames.add(packName);
			}
		}
		return packageNames.contains(packageName);
	}

	/* 百度坐标系转腾讯坐标系 */
	public static String map_bd2tx(double lat, double lon)
	{
		double tx_lon;
		double tx_lat;
		// Shifts the input by fixed offsets, turns it into a polar radius and angle, nudges each
		// by a small sine or cosine term, and converts back. The arguments come as lat then lon,
		// but the result is "lon,lat". For example, lat 0.006 and lon 0.0065 shift to the origin,
		// so z is 0 and the result is "0.0,-0.0", the sign coming from the slightly negative
		// theta.
		double x_pi = 3.141592653589793 * 3000.0 / 180.0;
		double x = lon - 0.0065;
		double y = lat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
		tx_lon = z * Math.cos(theta);
		tx_lat = z * Math.sin(theta);
		return (tx_lon + "," + tx_lat);
	}

	/* 百度坐标系转腾讯坐标系经度 */
	public static String map_bd2tx_lon(double lat, double lon)
	{
		double tx_lon;
		double tx_lat;
		// Same computation as map_bd2tx, returning only the longitude in Double's default text
		// form.
		double x_pi = 3.141592653589793 * 3000.0 / 180.0;
		double x = lon - 0.0065;
		double y = lat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
		tx_lon = z * Math.cos(theta);
		tx_lat = z * Math.sin(theta);
		return ("" + tx_lon);
	}

	/* 百度坐标系转腾讯坐标系纬度 */
	public static String map_bd2tx_lat(double lat, double lon)
	{
		double tx_lon;
		double tx_lat;
		// Same computation as map_bd2tx, returning only the latitude.
		double x_pi = 3.141592653589793 * 3000.0 / 180.0;
		double x = lon - 0.0065;
		double y = lat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
		tx_lon = z * Math.cos(theta);
		tx_lat = z * Math.sin(theta);
		return ("" + tx_lat);
	}

	/**
	 * 网络是否可用
	 */
	public static boolean isNetworkConnected(Context context)
	{
		// Returns false for a null context or when there is no active network; otherwise reports
		// whether the active network is available.
		if (context != null)
		{
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null)
			{
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

}
