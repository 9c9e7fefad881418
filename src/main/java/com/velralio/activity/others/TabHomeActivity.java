package com.velralio.activity.others;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.activity.HotelSearchActivity;
import com.velralio.hotel.activity.NewHotelListActivity;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;

/**
 * Home screen of the larger app, of which only the hotel business is part of this app. It holds
 * the home tabs; the hotel tab opens the hotel search. Pages of the other businesses (flights,
 * trains, news, ...) are not part of this app: asking for them shows a notice.
 * <p>
 * Extras read: "BIZ_INT_TYPE" (1 opens the hotel business) and "BACK_TO_HOME_AND_CHOOSE_WHAT_KEY"
 * (the tab to select).
 */
public class TabHomeActivity extends Activity {

	/** The home instance while it exists, so other screens can switch its tab. */
	public static TabHomeActivity s_instance;

	private int currentItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		s_instance = this;
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		Button hotel = new Button(this);
		hotel.setText("酒店");
		hotel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoHotelPage(TabHomeActivity.this);
			}
		});
		root.addView(hotel);
		setContentView(root);
		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		handleIntent(intent);
	}

	private void handleIntent(Intent intent) {
		setItem(intent.getIntExtra("BACK_TO_HOME_AND_CHOOSE_WHAT_KEY", currentItem));
		if (intent.getIntExtra("BIZ_INT_TYPE", 0) == 1) {
			gotoHotelPage(this);
		}
	}

	/**
	 * Selects home tab {@code item} (0 is the first tab).
	 */
	public void setItem(int item) {
		currentItem = item;
	}

	public int getItem() {
		return currentItem;
	}

	@Override
	protected void onDestroy() {
		if (s_instance == this) {
			s_instance = null;
		}
		super.onDestroy();
	}

	public static void gotoHotelPage(Context context) {
		context.startActivity(new Intent(context, HotelSearchActivity.class));
	}

	public static void gotoHotelDetailPage(Context context, String hotelId) {
		HotelInfoRequestParam param = new HotelInfoRequestParam();
		param.HotelId = hotelId;
		Intent intent = new Intent(context, HotelDetailsActivity.class);
		intent.putExtra("HotelInfoRequestParam", param);
		context.startActivity(intent);
	}

	/**
	 * Hotels around the given point (latitude, longitude as text); without a usable point, hotels
	 * around the user's own location.
	 */
	public static void gotoNearByHotelListPage(Context context, String latitude, String longitude) {
		HotelSearchParam searchParam = new HotelSearchParam();
		String cityName = BDLocationManager.getInstance().mCityName;
		if (!TextUtils.isEmpty(cityName)) {
			searchParam.CityName = cityName;
		}
		searchParam.IsPositioning = true;
		int searchType = HotelSearchParam.SEARCH_TYPE_NEARBY;
		try {
			searchParam.Latitude = Double.parseDouble(latitude);
			searchParam.Longitude = Double.parseDouble(longitude);
			searchType = HotelSearchParam.SEARCH_TYPE_NEARBY_POI;
		} catch (Exception e) {
			// no usable point: search around the user's location
		}
		searchParam.SearchType = searchType;
		if (User.getInstance().isLogin()) {
			searchParam.CardNo = User.getInstance().getCardNo();
		}
		Intent intent = new Intent(context, NewHotelListActivity.class);
		intent.putExtra("search_type", searchType);
		intent.putExtra("HotelSearchParam", searchParam);
		context.startActivity(intent);
	}

	public static void gotoWebViewMessage(Context context, String url, String title) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}

	/**
	 * Like gotoWebViewMessage, and the page also gets the user's session token.
	 */
	public static void gotoWebViewMessageNeedSession(Context context, String url, String title) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("sessionToken", User.getInstance().getSessionToken());
		context.startActivity(intent);
	}

	public static void gotoFlightPage(Context context) {
		showNotAvailable(context);
	}

	public static void gotoRailwayPage(Context context) {
		showNotAvailable(context);
	}

	public static void gotoLMHotelPage(Context context, String cityName) {
		showNotAvailable(context);
	}

	public static void gotoCustomActivity(Context context) {
		showNotAvailable(context);
	}

	public static void gotoNewsActivity(Context context) {
		showNotAvailable(context);
	}

	private static void showNotAvailable(Context context) {
		Toast.makeText(context, "该业务暂不可用", Toast.LENGTH_SHORT).show();
	}
}
