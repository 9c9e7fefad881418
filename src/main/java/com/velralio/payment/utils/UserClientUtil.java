package com.velralio.payment.utils;

/**
 * The signed-in member as the host app knows it.
 */
public class UserClientUtil {

	public interface UserClient {
		boolean isLogin();

		long getCardNo();

		String getSessionToken();

		String getPassword();

		boolean isHasSetPwdForCashAccount();

		void setHasSetPwdForCashAccount(boolean hasPwdForCashAccount);
	}
}
