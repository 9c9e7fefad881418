/*
 * Guarantee variant of the hotel cashier that inherits HotelPaymentCounterImpl's flow and changes
 * only a few settings. It uses business type 1001, reports isSupportCA as false, labels the total
 * with its own price tag and routes card entry to HotelCreditCardPayImpl. Its onCreate and
 * onResume also notify the lifecycle agents.
 */
package com.velralio.hotel.activity.payment;

import android.os.Bundle;

import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.hotel.activity.payment.creditcard.HotelCreditCardPayImpl;

/**
 * 酒店担保收银台
 */
public class VouchHotelPaymengCounterImpl extends HotelPaymentCounterImpl {
	@Override
	protected void setBizType() {
		bizType = 1001;
	}

	@Override
	protected boolean isSupportCA() {
		return false;
	}

	@Override
	protected String getTotalPriceTag() {
		return "担保金额";
	}

	public Class<?> getCreditCardPayActivity() {
		return HotelCreditCardPayImpl.class;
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
