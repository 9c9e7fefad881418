/*
 * Wraps Android's CountDownTimer so that a pay-countdown listener receives each tick and the
 * finish. A null listener makes both callbacks do nothing, and the timer runs only after start()
 * is called.
 */
package com.velralio.hotel.utils;

import android.os.CountDownTimer;

public class HotelPayCountDownTimer extends CountDownTimer {

	private PayCountDownListener payCountDownListener;

	public interface PayCountDownListener {

		public void onTick(long millisUntilFinished);

		public void onFinish();
	}

	public HotelPayCountDownTimer(long millisInFuture, long countDownInterval,
			PayCountDownListener payCountDownListener) {
		super(millisInFuture, countDownInterval);
		this.payCountDownListener = payCountDownListener;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (payCountDownListener != null)
			payCountDownListener.onTick(millisUntilFinished);
	}

	@Override
	public void onFinish() {

		if (payCountDownListener != null)
			payCountDownListener.onFinish();

	}

}
