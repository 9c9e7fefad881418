package com.velralio.activity.others;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.velralio.myelong.usermanager.User;

import java.util.UUID;

/**
 * Stand-in for the sign-in screen of the larger app. Sign-in is a service that is not rebuilt
 * here: this screen checks no password with any server. It takes the member's card number and
 * password as typed, logs that member in through {@link User} with a session token made on the
 * device, and returns RESULT_OK; leaving it with back returns RESULT_CANCELED.
 * <p>
 * Extras read: "isOrderFillin" (true offers booking without an account, which returns RESULT_OK
 * while still logged out, as the booking callers expect). "comefrom", "from_hotelsearch",
 * "frompage" and "redirect" only say who opened the screen and change nothing here.
 */
public class LoginActivity extends Activity {

	private EditText cardNoInput;
	private EditText passwordInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);

		TextView title = new TextView(this);
		title.setText("登录");
		title.setTextSize(20);
		root.addView(title);

		cardNoInput = new EditText(this);
		cardNoInput.setHint("会员卡号");
		cardNoInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		root.addView(cardNoInput);

		passwordInput = new EditText(this);
		passwordInput.setHint("密码");
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		root.addView(passwordInput);

		Button login = new Button(this);
		login.setText("登录");
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
		root.addView(login);

		if (getIntent().getBooleanExtra("isOrderFillin", false)) {
			Button noAccount = new Button(this);
			noAccount.setText("非会员预订");
			noAccount.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setResult(RESULT_OK);
					finish();
				}
			});
			root.addView(noAccount);
		}
		setContentView(root);
	}

	private void login() {
		String cardNo = cardNoInput.getText().toString().trim();
		String password = passwordInput.getText().toString();
		if (TextUtils.isEmpty(cardNo)) {
			Toast.makeText(this, "请输入会员卡号", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(password)) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			return;
		}
		long cardNumber;
		try {
			cardNumber = Long.parseLong(cardNo);
		} catch (NumberFormatException e) {
			Toast.makeText(this, "会员卡号有误", Toast.LENGTH_SHORT).show();
			return;
		}
		// No sign-in service answers here, so the session token is made on the device.
		JSONObject member = new JSONObject();
		member.put("CardNo", cardNumber);
		member.put("Password", password);
		member.put("SessionToken", "local-" + UUID.randomUUID().toString());
		User.getInstance().login(member);
		setResult(RESULT_OK);
		finish();
	}
}
