package com.velralio.payment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.payment.utils.PaymentLogWriter;
import com.velralio.payment.utils.PaymentUtil;

/**
 * Payment counter ("cashier"): shows what is paid for and the amount, and sends the pay request to
 * the payment provider, directly or through the credit card form of
 * {@link #getCreditCardPayActivity()}. A paid order closes the counter with RESULT_OK (after the
 * order detail, when {@link #showOrderDetailView()}); leaving it unpaid gives RESULT_CANCELED.
 * <p>
 * Extras read: orderId, totalPrice, tradeToken, notifyUrl, hotelName, descTitle, descSubhead,
 * descInfo, footInfo1, productId, channelId.
 */
public abstract class AbsPaymentCounterActivity extends BaseVolleyActivity<IResponse<?>> {

	public static final int REQUEST_CREDIT_CARD_PAY = 9001;

	protected String orderId;
	protected double totalPrice;
	protected String tradeToken;
	protected String notifyUrl;
	protected int bizType;
	protected String productId;

	protected TextView payment_order_totalprice;
	protected TextView payment_order_totalprice_tag;
	protected TextView foot1;
	protected TextView foot2;
	protected View emergencyContaniner;
	protected TextView emergencyView;
	protected ImageView emergencySwitch;

	private boolean isPaid = false;

	/** Sets {@link #bizType}, the payment business type of this counter. */
	protected abstract void setBizType();

	/** The credit card form this counter opens. */
	public abstract Class<?> getCreditCardPayActivity();

	@Override
	public void initLocalData(Bundle savedInstanceState) {
		super.initLocalData(savedInstanceState);
		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderId");
		totalPrice = intent.getDoubleExtra("totalPrice", 0);
		tradeToken = intent.getStringExtra("tradeToken");
		notifyUrl = intent.getStringExtra("notifyUrl");
		productId = intent.getStringExtra("productId");
		setBizType();
	}

	@Override
	protected void initContentView() {
		Intent intent = getIntent();
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);

		root.addView(text("收银台", 20));
		for (String key : new String[] { "descTitle", "descSubhead", "descInfo" }) {
			String value = intent.getStringExtra(key);
			if (!TextUtils.isEmpty(value)) {
				root.addView(text(value, 14));
			}
		}

		LinearLayout priceRow = new LinearLayout(this);
		payment_order_totalprice_tag = text("订单金额", 14);
		payment_order_totalprice = text("", 18);
		payment_order_totalprice.setTextColor(Color.parseColor("#ffff5555"));
		priceRow.addView(payment_order_totalprice_tag);
		priceRow.addView(payment_order_totalprice);
		root.addView(priceRow);

		LinearLayout emergency = new LinearLayout(this);
		emergency.setVisibility(View.GONE);
		emergencyView = text("", 12);
		emergencyView.setVisibility(View.GONE);
		emergencySwitch = new ImageView(this);
		emergencySwitch.setVisibility(View.GONE);
		emergency.addView(emergencyView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		emergency.addView(emergencySwitch);
		emergencyContaniner = emergency;
		root.addView(emergency);

		foot1 = text(intent.getStringExtra("footInfo1"), 12);
		foot1.setVisibility(View.GONE);
		root.addView(foot1);
		foot2 = text("", 12);
		foot2.setVisibility(View.GONE);
		root.addView(foot2);

		Button pay = new Button(this);
		pay.setText("确认支付");
		pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay();
			}
		});
		root.addView(pay);
		if (getCreditCardPayActivity() != null) {
			Button card = new Button(this);
			card.setText("信用卡支付");
			card.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openCreditCardPay();
				}
			});
			root.addView(card);
		}
		setContentView(root);
	}

	private TextView text(String value, int sizeSp) {
		TextView view = new TextView(this);
		view.setTextSize(sizeSp);
		view.setText(value);
		return view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCustomStyle();
		setFootViewStyle();
	}

	/** Fills the amount; subclasses restyle it and call this last. */
	protected void setCustomStyle() {
		if (payment_order_totalprice.getText().length() == 0) {
			payment_order_totalprice.setText("¥ " + PaymentUtil.doubleFormat(totalPrice));
		}
	}

	/** Shows the first footer text when there is one; subclasses restyle it. */
	protected void setFootViewStyle() {
		if (foot1 != null && foot1.getText().length() > 0) {
			foot1.setVisibility(View.VISIBLE);
		}
	}

	/** Loads what the counter needs from the server: the pay token when none was given. */
	public void requestServerData() {
		if (TextUtils.isEmpty(tradeToken)) {
			tryRequestBefundToken();
		}
	}

	/** Requests the order's pay token; the reply goes to {@link #resolveGetTokenData}. */
	public void tryRequestBefundToken() {
	}

	/** Takes the pay token (tradeNo) and notify URL from a pay-token reply. */
	protected void resolveGetTokenData(JSONObject data) {
		if (data == null) {
			return;
		}
		if (!TextUtils.isEmpty(data.getString("tradeNo"))) {
			tradeToken = data.getString("tradeNo");
		}
		if (!TextUtils.isEmpty(data.getString("notifyUrl"))) {
			notifyUrl = data.getString("notifyUrl");
		}
	}

	/**
	 * True (and the error shown) when the reply is an error or not JSON.
	 */
	public boolean checkResponseIsError(String response) {
		try {
			JSONObject json = JSON.parseObject(response);
			if (json == null) {
				return true;
			}
			if (json.getBooleanValue("IsError")) {
				String message = json.getString("ErrorMessage");
				PaymentUtil.showInfo(this, TextUtils.isEmpty(message) ? "请求失败，请稍后再试" : message);
				return true;
			}
			return false;
		} catch (Exception e) {
			PaymentLogWriter.logException(AbsPaymentCounterActivity.class.getSimpleName(), "", e);
			PaymentUtil.showInfo(this, "请求失败，请稍后再试");
			return true;
		}
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> response) {
		super.onTaskPost(request, response);
		processTask(request, response);
	}

	/** Handles a server reply; subclasses pick theirs by the request's husky. */
	public void processTask(ElongRequest request, IResponse<?> response) {
	}

	/** Cash-account (CA) payment is allowed for this counter. */
	protected boolean isSupportCA() {
		return true;
	}

	/** Whether the order detail is shown once the order is paid. */
	public boolean showOrderDetailView() {
		return true;
	}

	/** Called once the order is paid and the order detail is to be shown. */
	protected void setPaymentCallback() {
	}

	/** Sends the pay request for the whole amount to the payment provider. */
	protected void pay() {
		JSONObject request = new JSONObject();
		request.put("orderId", orderId);
		request.put("tradeToken", tradeToken);
		request.put("notifyUrl", notifyUrl);
		request.put("bizType", bizType);
		request.put("amount", totalPrice);
		request.put("productId", productId);
		request.put("channelId", getIntent().getStringExtra("channelId"));
		request.put("paymentChannel", PaymentConfig.getPaymentChannel());
		if (PaymentProvider.pay(request)) {
			onPaid();
		} else {
			PaymentUtil.showInfo(this, "支付未成功，订单尚未支付");
		}
	}

	private void openCreditCardPay() {
		Intent intent = new Intent(this, getCreditCardPayActivity());
		intent.putExtra("orderId", orderId);
		intent.putExtra("totalPrice", totalPrice);
		intent.putExtra("tradeToken", tradeToken);
		intent.putExtra("notifyUrl", notifyUrl);
		intent.putExtra("bizType", bizType);
		startActivityForResult(intent, REQUEST_CREDIT_CARD_PAY);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CREDIT_CARD_PAY && resultCode == RESULT_OK) {
			onPaid();
		}
	}

	private void onPaid() {
		isPaid = true;
		setResult(RESULT_OK);
		if (showOrderDetailView()) {
			setPaymentCallback();
		} else {
			finish();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// back from the order detail of a paid order
		if (isPaid) {
			finish();
		}
	}
}
