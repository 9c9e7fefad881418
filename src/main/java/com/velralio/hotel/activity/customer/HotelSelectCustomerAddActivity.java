/*
 * Lets the user enter a frequent guest's name and returns it to the calling activity as a result.
 * The caller's "needEnName" extra picks one of two forms: a single Chinese name field, or separate
 * last and first English name fields. Each name field's clear icon empties only its own text. The
 * add button runs checkInPut, which validates the visible form and, on success, sets RESULT_OK
 * with "addName" or "lastName"/"firstName" extras before going back. onCreate delegates to
 * onCreate______inner and then notifies OnCreateListenerAgent, and click listeners are wrapped in
 * OnClickListenerAgent.
 */
package com.velralio.hotel.activity.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.activity.fillin.HotelCustomerRelativeLayout;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.EVerifyString;

/**
 * 添加常用联系人
 */

public class HotelSelectCustomerAddActivity extends
		BaseVolleyActivity<IResponse<?>> implements OnClickListener {

	private HotelCustomerRelativeLayout add_customer_username_new;

	private HotelCustomerRelativeLayout lastNameLayout;

    private HotelCustomerRelativeLayout firstNameLayout;
    
    /**
     * Read once from the launching intent, it decides both which form is visible and which branch
     * checkInPut validates, so the two must stay in step.
     */
    private boolean needEnName;

	public void onCreate______inner(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setHeader(R.string.hotel_select_customer_add_title);
		Intent intent=getIntent();
		// Defaults to false, so a caller that sends no extra gets the Chinese name form.
		needEnName=intent.getBooleanExtra("needEnName", false);
		
		if(!needEnName){
			// These lookups need the content view to be in place once super.onCreate returns;
			// otherwise they return null and setVisibility throws.
			findViewById(R.id.chinese_name).setVisibility(View.VISIBLE);
			findViewById(R.id.english_name).setVisibility(View.GONE);
		}else{
			findViewById(R.id.chinese_name).setVisibility(View.GONE);
			findViewById(R.id.english_name).setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.select_hotel_customer_add);

		View hotel_select_customer_add_btn = findViewById(R.id.add_customer_button_hotel_tv);
	        if(this instanceof android.view.View.OnClickListener) {
	            // The add button's clicks reach this activity's onClick, passed through
	            // OnClickListenerAgent with the package name.
	            hotel_select_customer_add_btn.setOnClickListener(new OnClickListenerAgent((android.view.View.OnClickListener)this, "com.velralio.android.hotel"));
	        } else {
	            hotel_select_customer_add_btn.setOnClickListener(this);
	        }	

		add_customer_username_new = (HotelCustomerRelativeLayout) findViewById(R.id.add_customer_username_new);
		add_customer_username_new.setHint(getString(R.string.hotel_select_customer_name_hint_text));
		View hotel_customer_imageview = add_customer_username_new.getImageView();

		OnClickListener onClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				add_customer_username_new.getEditText().setText("");

			}
		};
	        	        if(onClickListener instanceof android.view.View.OnClickListener) {
	            hotel_customer_imageview.setOnClickListener(new OnClickListenerAgent(onClickListener, "com.velralio.android.hotel"));
	        } else {
	            hotel_customer_imageview.setOnClickListener(onClickListener);
	        }	
		
		lastNameLayout=(HotelCustomerRelativeLayout)findViewById(R.id.add_customer_english_last_username);
		lastNameLayout.setHint("Last name");
		// The icon and listener locals are reused for each field, so each setOnClickListener call
		// must come after the icon is reassigned, or the listener would land on the previous
		// field's icon.
		hotel_customer_imageview=lastNameLayout.getImageView();
		onClickListener=new OnClickListener() {

			@Override
			public void onClick(View v) {
				lastNameLayout.getEditText().setText("");

			}
		};
                if(onClickListener instanceof android.view.View.OnClickListener) {
            hotel_customer_imageview.setOnClickListener(new OnClickListenerAgent(onClickListener, "com.velralio.android.hotel"));
        } else {
            hotel_customer_imageview.setOnClickListener(onClickListener);
        }	    
		
		firstNameLayout=(HotelCustomerRelativeLayout)findViewById(R.id.add_customer_english_first_username);
		firstNameLayout.setHint("First name");
		hotel_customer_imageview=firstNameLayout.getImageView();
		onClickListener=new OnClickListener() {

			@Override
			public void onClick(View v) {
				firstNameLayout.getEditText().setText("");

			}
		};
		        if(onClickListener instanceof android.view.View.OnClickListener) {
            hotel_customer_imageview.setOnClickListener(new OnClickListenerAgent(onClickListener, "com.velralio.android.hotel"));
        } else {
            hotel_customer_imageview.setOnClickListener(onClickListener);
        }	    
	}

	/**
	 * 检查客人姓名正确性
	 */
	private boolean checkCustomerNameVilidate(String customerNameTrim) {
		// Returns true only for text containing a non-whitespace character: null, "" and "   "
		// fail, while " Li " passes.
		if (customerNameTrim != null) {
			if (!TextUtils.isEmpty(customerNameTrim.trim())) {
				return true;
			}

		}
		return false;
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored while isWindowLocked reports true.
		if(isWindowLocked()){
			return;
		}
		switch (v.getId()) {
		case R.id.common_head_back:
			back();
			break;
		case R.id.add_customer_button_hotel_tv:
			checkInPut();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getCurrentFocus() != null) {
			InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// With a focused view, a touch only hides the keyboard and returns
			// hideSoftInputFromWindow's result, instead of passing the event to the superclass.
			return mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), 0);
		} else {
			return super.onTouchEvent(event);
		}
	}
	
	private void checkInPut(){
		if(!needEnName){
			String name=add_customer_username_new.getEditText().getText().toString();
			if (checkCustomerNameVilidate(name)) {
				Intent intent = new Intent();
				// The name is returned untrimmed, exactly as typed, even though validation looked
				// at its trimmed form.
				intent.putExtra("addName",name);
				setResult(RESULT_OK, intent);
				back();
			}
			else{
				HotelUtils.showToast(this, getString(R.string.hotel_select_customer_add_input_text), true);
			}
		}
		else{
			String lastName=lastNameLayout.getEditText().getText().toString();
			String firstName=firstNameLayout.getEditText().getText().toString();
			// Emptiness is checked before the English-letter rule, so an empty or blank field gets
			// the "fill in guest" toast rather than the format warning.
			if(!checkCustomerNameVilidate(lastName)||!checkCustomerNameVilidate(firstName)){
				HotelUtils.showToast(this, "请补充入住人信息", true);
			}
			else if(!EVerifyString.isNameByEn(firstName)||!EVerifyString.isNameByEn(lastName)){
				HotelUtils.showToast(this, getString(R.string.hotelfillin_warn_hkandmacao), true);
			}
			else{
				Intent intent = new Intent();
				intent.putExtra("lastName",lastName);
				intent.putExtra("firstName",firstName);
				setResult(RESULT_OK, intent);
				back();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle bundle) {
		// The inner method runs first, so the activity is created and its form chosen before
		// OnCreateListenerAgent is notified.
		onCreate______inner(bundle);
		OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// OnResumeListenerAgent is called after super.onResume, with the same package name used by
		// the other agents.
		OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
	}
}
