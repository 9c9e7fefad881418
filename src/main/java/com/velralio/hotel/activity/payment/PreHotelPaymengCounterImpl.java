/*
 * Concrete hotel cashier: it sets bizType to 1005, labels the total 预付金额 and sends credit-card
 * payment to HotelCreditCardPayImpl. All order-confirmation and order-detail handling is inherited
 * from HotelPaymentCounterImpl.
 */
package com.velralio.hotel.activity.payment;

import android.os.Bundle;

import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.hotel.activity.payment.creditcard.HotelCreditCardPayImpl;

/**
 * 酒店收银台
 */

public class PreHotelPaymengCounterImpl extends HotelPaymentCounterImpl {

	/**
	 * 业务类型
	 */
	protected void setBizType() {
		bizType = 1005;
	}

	@Override
	protected String getTotalPriceTag() {
		return "预付金额"; 
	}

    public Class<?> getCreditCardPayActivity(){
    	return HotelCreditCardPayImpl.class;
    }

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Runs after HotelPaymentCounterImpl.onCreate, which also reports to the same agent.
		OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
	}

	@Override
	protected void onResume() {
		super.onResume();
		OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
	}

}
