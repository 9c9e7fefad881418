/*
 * Shows a small window that asks for an email address and hands it back to the caller that started
 * it. On creation it hides the title bar and keeps the soft keyboard open. It pre-fills the field
 * from a private preference store, or from the logged-in user's email when nothing is stored.
 * Submitting checks the text against `pattern`. A mismatch turns the field red and shows the tip
 * view, and any later edit clears that state through `watcher`. A valid address with the network
 * ready is returned as `RESULT_OK` with an extra keyed "email", while the close icon returns
 * `RESULT_CANCELED`.
 */
package com.velralio.hotel.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velralio.android.hotel.R;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.NetUtils;

public class HotelInvoiceDialog extends Activity implements View.OnClickListener{
	
	private ImageView close;
	private EditText emAddress;
	private Button submit;
	private View tipTV;
	
	private String pattern = "^[^\\s]+\\@[^\\s]+$";
	
	private final String PREFERENCENAME = "eleInvoiceEmail";
	/**
	 * One key serves both as the preference entry and as the result extra, so the caller reads the
	 * address under "email".
	 */
	private final String EMAIL = "email";
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes ahead of
        // `setContentView`.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Keeps the keyboard showing when the window opens and resizes the layout so the field and
        // button stay visible above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE|
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.hotel_invoice_send_ems_popup);
        initView();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		//参数是0表示没有动画  
        this.overridePendingTransition(0, 0);  
	}

	private void initView(){
		close = (ImageView) findViewById(R.id.hotel_invoice_detail_email_close);
		emAddress = (EditText) findViewById(R.id.hotel_invoice_detail_email_address);
		submit = (Button) findViewById(R.id.hotel_invoice_detail_sendEM);
		tipTV = (TextView) findViewById(R.id.hotel_invoice_detail_email_address_tip);
		close.setOnClickListener(this);
		submit.setOnClickListener(this);
		emAddress.addTextChangedListener(watcher);
		String email = getEMail();
		// `getEMail` returns an empty string when nothing is stored, which routes to the account
		// email.
		if(HotelUtils.isEmptyString(email)) {
			email = User.getInstance().getEmail();	//默认展示登录邮箱
		}
		emAddress.setText(email);
		// Places the cursor after the pre-filled text so typing appends instead of inserting at
		// the start.
		emAddress.setSelection(emAddress.getText().length());
	}
	
	/**
	 * Undoes the error look set by `verifyEMAddress` as soon as the text changes, so the red
	 * border only reflects the last submit.
	 */
	private TextWatcher watcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			emAddress.setBackgroundResource(R.drawable.hotel_invoice_btn_common_shape);
			tipTV.setVisibility(View.GONE);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hotel_invoice_detail_email_close:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.hotel_invoice_detail_sendEM:
			verifyEMAddress();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Reads the field and either returns it to the caller or marks it invalid, keeping the window
	 * open in the invalid and offline cases.
	 */
	private void verifyEMAddress() {
		String address = emAddress.getText().toString();
		if(address != null) {
			if(address.matches(pattern)) {
				// Hides the keyboard once the format is accepted, before the network check can
				// show its toast.
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				
				// When offline, a centred toast is shown and the window stays open with the
				// address intact, so the user can retry.
				if (!NetUtils.isNetworkReady(this)) {
					Toast toast = Toast.makeText(this, "没有网络，请稍后再试~", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}else{
					Intent intent = new Intent();
					intent.putExtra(EMAIL, address);
				    setResult(RESULT_OK, intent);
					finish();
				}
			}else {
				emAddress.setBackgroundResource(R.drawable.hotel_invoice_btn_red_shape);
				tipTV.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Uses `MODE_PRIVATE` and the default "" for a missing entry.
	 */
	private String getEMail(){
		SharedPreferences preference = getSharedPreferences(PREFERENCENAME, MODE_PRIVATE);
		return preference.getString(EMAIL, "");
	}
	
	/**
	 * 保存电子邮箱到本地
	 */
	private void saveEMail(String eMail){
		SharedPreferences preference = getSharedPreferences(PREFERENCENAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.putString(EMAIL, eMail);
		editor.commit();
	}
}
