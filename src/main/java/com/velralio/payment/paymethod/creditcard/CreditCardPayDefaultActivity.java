package com.velralio.payment.paymethod.creditcard;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velralio.hotel.base.PluginBaseActivity;
import com.velralio.hotel.entity.CreditCardType;
import com.velralio.payment.entity.CreditCardInfo;

/**
 * Credit card form of a payment counter. The card is typed in; {@link #next} sends the pay
 * request (CreditCardPayUtil.requestPay) and a paid order ends in {@link #processPayResullt()},
 * which answers RESULT_OK.
 * <p>
 * Extras read (set by the counter): orderId, totalPrice, tradeToken, notifyUrl, bizType, and the
 * cash-account part caAmount, caPayAmount, isOpenCA (none when absent).
 */
public class CreditCardPayDefaultActivity extends PluginBaseActivity {

	protected String orderId;
	protected double totalPrice;
	protected String tradeToken;
	protected String notifyUrl;
	protected int bizType;
	/** Cash-account balance that may be used. */
	protected double caAmount;
	/** Cash-account part of this payment. */
	protected double caPayAmount;
	/** The cash account is used for part of the amount. */
	protected boolean isOpenCA;

	private TextView priceTotalView;
	private Button payButton;
	private EditText cardNumberInput;
	private EditText holderInput;
	private EditText expireMonthInput;
	private EditText expireYearInput;
	private EditText verifyCodeInput;
	private EditText certificateInput;

	@Override
	protected void initLocalData(Bundle savedInstanceState) {
		super.initLocalData(savedInstanceState);
		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderId");
		totalPrice = intent.getDoubleExtra("totalPrice", 0);
		tradeToken = intent.getStringExtra("tradeToken");
		notifyUrl = intent.getStringExtra("notifyUrl");
		bizType = intent.getIntExtra("bizType", 0);
		caAmount = intent.getDoubleExtra("caAmount", 0);
		caPayAmount = intent.getDoubleExtra("caPayAmount", 0);
		isOpenCA = intent.getBooleanExtra("isOpenCA", false);
	}

	@Override
	protected void initContentView() {
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);
		TextView title = new TextView(this);
		title.setTextSize(20);
		title.setText("信用卡支付");
		root.addView(title);
		priceTotalView = new TextView(this);
		priceTotalView.setTextSize(18);
		root.addView(priceTotalView);
		cardNumberInput = input(root, "信用卡号", InputType.TYPE_CLASS_NUMBER);
		holderInput = input(root, "持卡人姓名", InputType.TYPE_CLASS_TEXT);
		expireMonthInput = input(root, "有效期月份(MM)", InputType.TYPE_CLASS_NUMBER);
		expireYearInput = input(root, "有效期年份(YYYY)", InputType.TYPE_CLASS_NUMBER);
		verifyCodeInput = input(root, "卡背面后三位", InputType.TYPE_CLASS_NUMBER);
		certificateInput = input(root, "持卡人身份证号", InputType.TYPE_CLASS_TEXT);
		payButton = new Button(this);
		payButton.setText("支付");
		payButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onPayClick();
			}
		});
		root.addView(payButton);
		setContentView(root);
	}

	private EditText input(LinearLayout root, String hint, int inputType) {
		EditText editText = new EditText(this);
		editText.setHint(hint);
		editText.setInputType(inputType);
		root.addView(editText);
		return editText;
	}

	private void onPayClick() {
		EditText[] required = { cardNumberInput, holderInput, expireMonthInput, expireYearInput, verifyCodeInput,
				certificateInput };
		for (EditText field : required) {
			if (TextUtils.isEmpty(field.getText().toString().trim())) {
				Toast.makeText(this, "请输入" + field.getHint(), Toast.LENGTH_SHORT).show();
				return;
			}
		}
		CreditCardInfo info = new CreditCardInfo();
		info.setCreditCardType(new CreditCardType());
		info.CreditCardNumber = cardNumberInput.getText().toString().trim();
		info.HolderName = holderInput.getText().toString().trim();
		info.ExpireMonth = expireMonthInput.getText().toString().trim();
		info.ExpireYear = expireYearInput.getText().toString().trim();
		info.VerifyCode = verifyCodeInput.getText().toString().trim();
		info.CertificateNumber = certificateInput.getText().toString().trim();
		next(info);
	}

	public Resources getPluginResources() {
		return getResources();
	}

	public void setPayButtonContent(String text) {
		payButton.setText(text);
	}

	public void setPayPriceTotalStr(String text) {
		priceTotalView.setText(text);
	}

	/** Payment product id of a card type id (0 when it has none). */
	protected int getProductId(String creditCardTypeId) {
		try {
			return Integer.parseInt(creditCardTypeId);
		} catch (Exception e) {
			return 0;
		}
	}

	/** Redraws the amount after the payment data changed. */
	public void processRefreshView() {
	}

	/** The order is paid. */
	public void processPayResullt() {
		setResult(RESULT_OK);
		finish();
	}

	/** Sends the pay request with the typed card. */
	public void next(CreditCardInfo creditCardInfo) {
		CreditCardPayUtil.requestPay(this, orderId, caAmount, notifyUrl, tradeToken, bizType, creditCardInfo,
				totalPrice, isOpenCA, caPayAmount, getProductId(creditCardInfo.getCreditCardType().getId()));
	}
}
