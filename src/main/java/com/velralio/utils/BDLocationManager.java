package com.velralio.utils;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;

/**
 * The app's one source of the device location. It keeps the last fix and what was read off it
 * (city, address, street, whether it is abroad), which screens also overwrite with their own
 * normalised values. Screens ask for a fix with requestLocation and give it up with
 * stopLocationService; the fields are updated before any screen's listener hears of a fix.
 */
public class BDLocationManager {

	private static final String HOME_COUNTRY = "中国";

	private static BDLocationManager instance;

	/** The last fix; null until the first one. */
	public BDLocation mCurrentLocation;
	public String mCityName;
	public String mAddressName;
	public String streetName;
	public String streetNumber;
	/** True when the last fix lies outside China. */
	public boolean mIsOverSea;

	private LocationClient client;

	/** Keeps the fields above up to date; registered first, so it runs before the screens' listeners. */
	private final BDAbstractLocationListener recorder = new BDAbstractLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				return;
			}
			mCurrentLocation = location;
			mCityName = location.getCity();
			mAddressName = location.getAddrStr();
			streetName = location.getStreet();
			streetNumber = location.getStreetNumber();
			mIsOverSea = location.getCountry() != null && !HOME_COUNTRY.equals(location.getCountry());
		}
	};

	public static synchronized BDLocationManager getInstance() {
		if (instance == null) {
			instance = new BDLocationManager();
		}
		return instance;
	}

	/** Starts locating at app start, so that a fix is at hand when a screen needs one. */
	public void init(Context context) {
		if (client == null) {
			client = new LocationClient(context);
			client.registerLocationListener(recorder);
		}
		client.start();
	}

	/** Hands the next fix (and each later one, until stopLocationService) to the listener. */
	public void requestLocation(BDAbstractLocationListener listener) {
		if (client == null) {
			init(null);
		}
		client.registerLocationListener(listener);
		if (client.isStarted()) {
			client.requestLocation();
		} else {
			client.start();
		}
	}

	/** The listener hears of no more fixes. */
	public void stopLocationService(BDAbstractLocationListener listener) {
		if (client != null) {
			client.unRegisterLocationListener(listener);
		}
	}

	public boolean isLocateSuccess() {
		return mCurrentLocation != null;
	}

	/** The last fix as a map point; null before the first fix. */
	public LatLng getLocation() {
		return mCurrentLocation == null ? null : new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
	}

	public BDLocation getCurrentLocation() {
		return mCurrentLocation;
	}

	public String getCityName() {
		return mCityName;
	}

	/** The city as the hotel city lists name it: without the trailing 市 (北京市 gives 北京). */
	public String getElongCityName() {
		if (mCityName != null && mCityName.endsWith("市")) {
			return mCityName.substring(0, mCityName.length() - 1);
		}
		return mCityName;
	}

	public String getAddressName() {
		return mAddressName;
	}

	public String getProvinceName() {
		return mCurrentLocation == null ? null : mCurrentLocation.getProvince();
	}

	public String getCountryName() {
		return mCurrentLocation == null ? null : mCurrentLocation.getCountry();
	}
}
