package com.velralio.payment.booking.activity;

import com.velralio.payment.AbsPaymentCounterActivity;

/**
 * Payment counter of booking (reserve first, pay later) products; it works as the plain counter.
 */
public abstract class AbsBookingPaymentCounterActivity extends AbsPaymentCounterActivity {
}
