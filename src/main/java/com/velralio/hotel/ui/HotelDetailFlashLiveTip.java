package com.velralio.hotel.ui;

import android.app.Activity;

/**
 * 订单详情的闪住浮层：the flash-live tip of HotelFlashLiveTip, picked by the order's type: 1 is credit
 * live (paymentFlowType 1), 2 and 3 are flash live (paymentFlowType 2, without or with a fee).
 */
public class HotelDetailFlashLiveTip extends HotelFlashLiveTip {

	public HotelDetailFlashLiveTip(Activity context, String[] flashTextList, int from) {
		super(context, flashTextList, from == 1 ? "xinyongzhu" : "shanzhu");
	}
}
