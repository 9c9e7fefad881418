/*
 * Hotel card-entry screen built on CreditCardPayDefaultActivity. It sets the pay button text and
 * the shown total, sends the entered card to CreditCardPayUtil.requestPay, and on a pay result
 * returns RESULT_OK and closes. onCreate runs onCreate______inner, which calls the base onCreate
 * before initView, and then notifies the create agent.
 */
package com.velralio.hotel.activity.payment.creditcard;

import android.content.res.Resources;
import android.os.Bundle;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.mobile.plugin.hr.ActivityStackManager;
import com.velralio.payment.entity.CreditCardInfo;
import com.velralio.payment.paymethod.creditcard.CreditCardPayDefaultActivity;
import com.velralio.payment.paymethod.creditcard.CreditCardPayUtil;
import com.velralio.payment.utils.PaymentUtil;

/**
 * 酒店填写信用卡信息界面
 * 
 */
public class HotelCreditCardPayImpl extends CreditCardPayDefaultActivity {
	public void onCreate______inner(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	@Override
	public Resources getResources() {
		return getApplicationContext().getResources();
	}

	protected void initView() {
		setPayButtonContent(getPluginResources().getString(R.string.confirm_pay));
		// Without CA the shown amount is totalPrice minus caPayAmount; for example, 500 and 120
		// give 380 before PaymentUtil.doubleFormat formats it.
		String price = PaymentUtil.doubleFormat(totalPrice - caPayAmount);
		String showTotalStr = getPriceString(price, "RMB");
		// With CA open, the smaller of caAmount and caPayAmount is subtracted.
		if (isOpenCA) {
			// For totalPrice 500, caAmount 80 and caPayAmount 120, this shows 420 instead of 380.
			price = PaymentUtil.doubleFormat(totalPrice - Math.min(caAmount, caPayAmount));
			showTotalStr = getPriceString(price, "RMB");
		}
		setPayPriceTotalStr(showTotalStr);
	}

	public void processRefreshView() {
		initView();
	}

	public void processPayResullt() {
		setResult(RESULT_OK);
		finish();
	}

	public void next(CreditCardInfo creditCardInfo) {
		// The inherited getProductId maps the card type's id to a product id, which is sent as the
		// category.
		int categoryId = getProductId(creditCardInfo.getCreditCardType()
				.getId());
		CreditCardPayUtil.requestPay(this, orderId, caAmount, notifyUrl,
				tradeToken, bizType, creditCardInfo, totalPrice, isOpenCA,
				caPayAmount, categoryId);
	}

	@Override
	public void finish() {
		// The stack manager gets the superclass name, not this class, under the hotel package
		// before the base finish runs.
		String actName = getClass().getSuperclass().getName();
		String pkgName = "com.velralio.android.hotel";
		ActivityStackManager.getInstance().onActivityFinish(pkgName, actName,
				9527);
		super.finish();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onCreate______inner(savedInstanceState);
        OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
    }

    @Override
    protected void onResume() {
        super.onResume();
        OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
    }
}
