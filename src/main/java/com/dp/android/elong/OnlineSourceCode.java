package com.dp.android.elong;

/**
 * Where an online customer service chat was opened from; the code goes to the chat page.
 */
public enum OnlineSourceCode {
	HOTEL_ORDER_DETAIL(1);

	private final int nCode;

	OnlineSourceCode(int nCode) {
		this.nCode = nCode;
	}

	public int getnCode() {
		return nCode;
	}
}
