/*
 * Hotel booking payment counter that sets the business type to 1040, names the hotel credit-card
 * activity, and reports creation and resume to the tracking agents under the hotel package name
 * after the base class has run.
 */
package com.velralio.hotel.activity.payment;

import android.os.Bundle;

import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.hotel.activity.payment.creditcard.HotelCreditCardPayImpl;

public class BookingHotelPaymentCounter extends BookingHotelPaymentCounterImpl {
	
	protected void setBizType() {
		bizType = 1040;
	}

	public Class<?> getCreditCardPayActivity() {
		// The hotel credit-card form, as in the other payment counters.
		return HotelCreditCardPayImpl.class;
	}

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        OnCreateListenerAgent.onCreate(this,"com.velralio.android.hotel");
    }

    @Override
    protected void onResume() {
        super.onResume();
        OnResumeListenerAgent.onResume(this,"com.velralio.android.hotel");
    }
}
