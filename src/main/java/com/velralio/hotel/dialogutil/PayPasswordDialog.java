/*
 * Shows a modal password prompt whose confirm button is styled by DialogType, and hands the
 * entered text to an OnConfirmListener. setDialogType must run before the dialog is used, because
 * it sets the layout, looks up the views and wires the listeners; until then the view fields are
 * null. A text watcher switches the confirm button between a shared disabled style and an enabled
 * style chosen by type. Confirming a non-empty password dismisses the dialog and then calls
 * passConfirm, and the close icon dismisses it and then calls closeClick. Every dismiss clears the
 * field.
 */
package com.velralio.hotel.dialogutil;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.ui.WithdrawClearEditText;

/**
 * 提现密码输入dialog
 */
public class PayPasswordDialog extends Dialog
{
	Context context;

	/** 标题 */
	private TextView cashPasswordTitle;
	/** 输入的密码 */
	private WithdrawClearEditText cashPassword;
	/** 确认 */
	private TextView cashPasswordConfirm;

	private ImageView password_close;
	
	private OnConfirmListener confirmListener;
	
	/**
	 * Read in clickableState to pick the enabled background; WITHDRAW_TYPE is used when
	 * setDialogType is never called with another type.
	 */
	private DialogType dialogType=DialogType.WITHDRAW_TYPE;

	public PayPasswordDialog(Context context)
	{
		super(context, R.style.dialog_withdraw);
		this.context = context;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The back key does not close the dialog, and setDialogType also blocks outside touches,
		// so the user leaves through the close icon or a confirm.
		setCancelable(false);
	}
	
	public void setDialogType(DialogType dialogType){
		this.dialogType=dialogType;
		// The layout is set here rather than in onCreate, so this call must come before show and
		// before any view field is read; calling it again re-inflates the layout and wires fresh
		// listeners.
		setContentView(R.layout.dialog_cash_password);
		setCanceledOnTouchOutside(false);
		initView();
		initEvent();
	}
	
	private void initEvent(){
		/**初始化确认按钮样式*/
		disableState();
		cashPassword.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String val=s.toString();
				// Empty text, for example after dismiss clears the field, disables the button
				// again, and the first typed character enables it.
				if(TextUtils.isEmpty(val)){
					disableState();
				}else{
					// clickableState only changes the background, so clickability is restored
					// here.
					cashPasswordConfirm.setClickable(true);
					clickableState();
				}
			}
		});
		View.OnClickListener closeListener = new View.OnClickListener()
		{
			public void onClick(View v) {
				dismiss();
				if (confirmListener != null)
					confirmListener.closeClick();

			}
		};
		if (closeListener instanceof View.OnClickListener) {
			password_close.setOnClickListener(new OnClickListenerAgent(
					closeListener, "com.velralio.android.hotel"));
		} else {
			password_close.setOnClickListener(closeListener);
		}
		View.OnClickListener confirmClickListener = new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Re-checked on click because the button's clickable flag is set only by the text
				// watcher.
				String pwd=cashPassword.getText().toString();
				if (!TextUtils.isEmpty(pwd))
				{
					// dismiss clears the field, so pwd is read before it and passed to the
					// listener afterwards.
					dismiss();
					if (confirmListener != null)
						confirmListener.passConfirm(pwd);
				}
			}
		};
		if (confirmClickListener instanceof View.OnClickListener) {
			cashPasswordConfirm.setOnClickListener(new OnClickListenerAgent(
					confirmClickListener, "com.velralio.android.hotel"));
		} else {
			cashPasswordConfirm.setOnClickListener(confirmClickListener);
		}
	}
	/**设置不可点击样式**/
	private void disableState(){
		// Both dialog types share this disabled background.
		cashPasswordConfirm.setClickable(false);
		cashPasswordConfirm.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_auth_rectangle_disable));
		switch (dialogType) {
		case WITHDRAW_TYPE:
			setTextViewRightDrawable();
			break;
		case AUTH_TYPE:
			setTextViewRightDrawable();
			break;

		default:
			break;
		}
	}
	/**设置可点击样式**/
	private void clickableState(){
		// Unlike disableState, this method does not touch clickability; its caller sets that.
		switch (dialogType) {
		case WITHDRAW_TYPE:
			cashPasswordConfirm.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_confrim_rectangle));
			setTextViewRightDrawable();
			break;
		case AUTH_TYPE:
			cashPasswordConfirm.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_auth_rectangle));
			setTextViewRightDrawable();
			break;

		default:
			break;
		}
	}
	/**设置左侧图标**/
	private void setTextViewLeftDrawable(){
		Drawable draw = getContext().getResources().getDrawable(R.drawable.icon_dialog_cash_close); 
		draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight()); 
		cashPasswordTitle.setCompoundDrawables(draw, null, null, null);
	}
	
	private void setTextViewRightDrawable(){
    }

	private void initView()
	{
		cashPasswordTitle = (TextView)findViewById(R.id.tv_cash_password_title);
		cashPassword = (WithdrawClearEditText)findViewById(R.id.cet_password);
		cashPasswordConfirm = (TextView)findViewById(R.id.tv_cash_password_confirm);
		password_close=(ImageView)findViewById(R.id.password_close);
	}

	public void setConfirmListener(OnConfirmListener confirmListener)
	{
		this.confirmListener = confirmListener;
	}

	@Override
	public void dismiss()
	{
		super.dismiss();
		// cashPassword stays null until setDialogType has run, so a dismiss before then skips the
		// clear.
		if(cashPassword != null)
			cashPassword.setText("");
	}

	public interface OnConfirmListener
	{
		void passConfirm(String password);
		void closeClick();
	}
	public enum DialogType{
		/**
		 * Each constant carries a number (1 and 2), returned by getValue.
		 */
		WITHDRAW_TYPE(1),

		AUTH_TYPE(2),
		;
		DialogType(int value){
			this.value=value;
		}
		private int value;
		public int getValue(){
			return value;
		}
	}

}
