package com.velralio.payment;

/**
 * Payment counter of credit-based ("credit live") orders; it works as the plain counter, its pay
 * request also carrying the credit channel ("channelId" extra).
 */
public abstract class AbsPaymentCreditLiveActivity extends AbsPaymentCounterActivity {
}
