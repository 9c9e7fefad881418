/*
 * Shows a tip screen whose header title is the city name from the launching intent and, when
 * tapped, opens the city selector. A city picked there is passed straight back to this screen's
 * caller. The launch flag read in onCreate decides which request code the selector gets. Both
 * request codes end in the same forwarding of the result, so the flag only changes which code
 * comes back.
 */
package com.velralio.hotel.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.base.PluginBaseActivity;
import com.velralio.hotel.utils.HotelUtils;

public class HotelSpecialOfferTipActivity extends PluginBaseActivity {

	public static final int ACTIVITY_SELECT_CITY_LIST = 1;
	public static final int ACTIVITY_SELECT_CITY_MAP = 2;
	// 用不同的参数来控制转入不同的城市选择界面
	public static final int FLAG_NEWCITYLIST = 0;
	public static final int FLAG_OLDCITYLIST = 1;
	public static final int FLAG_OLDCITYLISTMAP = 2;
	/**
	 * Comes from the "gotoflag" extra. A missing extra gives 0, which is FLAG_NEWCITYLIST and
	 * matches neither case in onClick, so tapping the title then opens nothing here.
	 */
	private int mGotoFlag; // 用于跳转到城市选择界面

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assigned ahead of super.onCreate, so the flag is already set while the base class's
		// creation code runs.
		mGotoFlag = getIntent().getIntExtra("gotoflag", 0);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.hotel_lastminutetip);
		String cityname = getIntent().getStringExtra("cityname");
		if (HotelUtils.isEmptyString(cityname)) {
			// The fallback title is used when the intent carries no city name.
			cityname = "城市选择";
		}
		setHeader(cityname);
		TextView txtView = (TextView) findViewById(R.id.common_head_title);
		txtView.setBackgroundResource(R.drawable.groupon_general_cityselector);
		Drawable img = getResources().getDrawable(
				R.drawable.group_city_down_arrow);
		// setCompoundDrawables draws nothing unless the drawable has bounds, so they are first set
		// to its minimum size.
		img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
		txtView.setCompoundDrawablePadding(5);
		txtView.setCompoundDrawables(null, null, img, null);
		txtView.setOnClickListener(this); // 点击标题进入城市选择
	}

	@Override
	public void onClick(View view) {
		// Taps are ignored while the window is locked, and in that case the base onClick is
		// skipped as well.
		if (isWindowLocked())
			return;
		switch (view.getId()) {
		case R.id.common_head_title:
			// Both old-list flags start the same selector with the same extras and differ only in
			// request code.
			switch (mGotoFlag) {
			case FLAG_OLDCITYLIST: {
				Intent intent = new Intent(this, HotelCitySelectActivity.class);
				intent.putExtra("city_type", 0);
				intent.putExtra("title", R.string.checkin_city);
				startActivityForResult(intent, ACTIVITY_SELECT_CITY_LIST);
				break;
			}
			case FLAG_OLDCITYLISTMAP: {
				Intent intent = new Intent(this, HotelCitySelectActivity.class);
				intent.putExtra("city_type", 0);
				intent.putExtra("title", R.string.checkin_city);
				startActivityForResult(intent, ACTIVITY_SELECT_CITY_MAP);
				break;
			}
			}

		}
		// Runs for every view, including the title, so the base class still handles its own ids.
		super.onClick(view);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case ACTIVITY_SELECT_CITY_LIST:
			// 从城市选择页面返回的结果
			if (resultCode == Activity.RESULT_OK && data != null) {
				// The selector's result intent is handed on unchanged and this screen closes. A
				// cancelled or null result leaves it open.
				setResult(Activity.RESULT_OK, data);
				finish();
			}
			break;
		case ACTIVITY_SELECT_CITY_MAP:
			// 从城市选择页面返回的结果
			if (resultCode == Activity.RESULT_OK && data != null) {
				setResult(Activity.RESULT_OK, data);
				finish();
			}
			break;
		}
	}
	
     @Override
     public void back(){
    	 // Back goes to the home activity rather than the previous screen.
    	 super.back2HomeActivity();
     }
}
