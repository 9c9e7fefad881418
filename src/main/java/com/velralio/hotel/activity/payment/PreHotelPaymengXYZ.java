/*
 * Hotel prepay cashier screen that fetches the order being paid and opens an order-detail screen
 * with it. setPaymentCallback calls requestOrderDetail, which picks the member or guest order
 * query by login state. The network layer then hands the reply to processTask, which drops null,
 * foreign-API and error replies before passing the JSON to showHotelOrderDetail. The
 * isShowHotelOrderDetail flag, read from the launching intent in initLocalData, is only returned
 * by showOrderDetailView.
 */
package com.velralio.hotel.activity.payment;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.activity.HotelPaymentOrderDetailActivity;
import com.velralio.hotel.activity.payment.creditcard.HotelCreditCardPayImpl;
import com.velralio.hotel.entity.GetHotelOrderResp;
import com.velralio.myelong.usermanager.User;
import com.velralio.payment.AbsPaymentCreditLiveActivity;
import com.velralio.payment.utils.PaymentUtil;

public class PreHotelPaymengXYZ extends AbsPaymentCreditLiveActivity {

	/**
	 * Defaults to true, so the order detail stays enabled unless the launching intent passes
	 * false.
	 */
	private boolean isShowHotelOrderDetail = true;

	@Override
	public void initLocalData(Bundle savedInstanceState) {
		super.initLocalData(savedInstanceState);
		isShowHotelOrderDetail = getIntent().getBooleanExtra(
				"isShowHotelOrderDetail", true);
	}

	@Override
	public void processTask(ElongRequest mElongRequest, IResponse<?> response) {
		super.processTask(mElongRequest, response);
		if (response == null) {
			return;
		}
		// Only replies to requests made through PaymentExtraApi or HotelAPI go on; the class is
		// compared exactly with equals.
		if (!(((mElongRequest.getRequestOption().getHusky()).getClass()
				.equals(PaymentExtraApi.class)
				|| (mElongRequest.getRequestOption().getHusky()).getClass()
						.equals(HotelAPI.class)))) {
			return;
		}

		// A reply that checkResponseIsError flags stops here, so no detail screen opens for it.
		if (checkResponseIsError(response.toString())) {
			return;
		}

		IHusky husky = mElongRequest.getRequestOption().getHusky();
		if (husky instanceof HotelAPI) {
			switch ((HotelAPI) husky) {
			case getHotelOrder:
				showHotelOrderDetail(response.toString());
				break;
			// The guest query is parsed the same way; falling through into default only breaks.
			case getNonMemberHotelOrder:
				showHotelOrderDetail(response.toString());
			default:
				break;
			}
		}
	}

	protected void setBizType() {
		bizType = 1034;
	}

	public Class<?> getCreditCardPayActivity() {
		return HotelCreditCardPayImpl.class;
	}

	@Override
	protected void setPaymentCallback() {
		super.setPaymentCallback();
		// Runs after the base setup, so setting the payment callback always triggers a fresh
		// order-detail request.
		requestOrderDetail();
	}

	public boolean showOrderDetailView() {
		return isShowHotelOrderDetail;
	}

	/**
	 * 获取订单详情请求
	 */
	private void requestOrderDetail() {
		RequestOption requestOption = new RequestOption();
		JSONObject obj = new JSONObject();
		// Logged-in users query by card number and order number under capitalised keys; guests use
		// getNonMemberHotelOrder with a lowercase orderNo key and isNoMobileQuery set to true.
		if (User.getInstance().isLogin()) {
			obj.put("CardNo", User.getInstance().getCardNo());
			obj.put("OrderNo", orderId);
			requestOption.setJsonParam(obj);
			requestHttp(requestOption, HotelAPI.getHotelOrder,
					StringResponse.class, true);
		} else {
			obj.put("orderNo", orderId);
			obj.put("isNoMobileQuery", true);
			requestOption.setJsonParam(obj);
			requestHttp(requestOption, HotelAPI.getNonMemberHotelOrder,
					StringResponse.class, true);
		}
	}

	/**
	 * 展示订单详情
	 */
	private void showHotelOrderDetail(String json) {
		try {
			JSONObject jsonObject = (JSONObject) JSONObject.parse(json);
			GetHotelOrderResp hotelOrderResp = JSONObject
					.toJavaObject(jsonObject, GetHotelOrderResp.class);
			// A null parse result and any exception thrown while parsing both end in the same
			// error message from PaymentUtil.showInfo instead of the detail screen.
			if (hotelOrderResp != null) {
				Intent intentMember = new Intent(PreHotelPaymengXYZ.this,
						HotelPaymentOrderDetailActivity.class);
				intentMember.putExtra("hotelOrderDetail", hotelOrderResp);
				startActivity(intentMember);
			} else {
				PaymentUtil.showInfo(PreHotelPaymengXYZ.this,
						getString(R.string.hotel_payment_order_detail_error));
			}
		} catch (Exception e) {
			LogWriter.logException(AbsPaymentCreditLiveActivity.class
					.getSimpleName(), "", e);
			PaymentUtil.showInfo(PreHotelPaymengXYZ.this,
					getString(R.string.hotel_payment_order_detail_error));
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
    }

    @Override
    protected void onResume() {
        super.onResume();
        OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
    }
}
