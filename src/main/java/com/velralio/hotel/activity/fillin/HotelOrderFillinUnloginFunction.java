/*
 * Fill-in module variant for users who are not logged in, whose setup hooks all do nothing.
 */
package com.velralio.hotel.activity.fillin;

import com.velralio.hotel.activity.HotelOrderActivity;

/**
 * 未登录填写页逻辑
 */
public class HotelOrderFillinUnloginFunction extends
		HotelOrderFillinFunctionModel {

	/**
	 * Builds the module with no parent activity.
	 */
	public HotelOrderFillinUnloginFunction() {
		this(null);
	}

	public HotelOrderFillinUnloginFunction(HotelOrderActivity parent) {
		super(parent);
	}

	@Override
	public void initUI(boolean isReCreate) {
	}

	@Override
	public void initListener() {
	}

	@Override
	public void initWebRequest() {
	}
}
