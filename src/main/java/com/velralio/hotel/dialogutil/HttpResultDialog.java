/*
 * Shows a result dialog with up to three buttons whose text, visibility and action the caller sets
 * by index 0 to 2. The constructor collects the three button views from mainView into buttonView
 * in order, and every setter indexes that array. init widens the window to nearly the full display
 * width.
 */
package com.velralio.hotel.dialogutil;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;

/**
 * 结果对话框，使用setButtonText setButtonListener设置对应按钮的文本和方法
 * 
 */
public class HttpResultDialog extends BaseHttpDialog
{

	/**
	 * Always three entries, button0 to button2, so an index names the same button in every setter.
	 */
	private TextView[] buttonView;

	public HttpResultDialog(Context context)
	{
		super(context);
		TextView button0 = (TextView) mainView.findViewById(R.id.dialog_button0);
		TextView button1 = (TextView) mainView.findViewById(R.id.dialog_button1);
		TextView button2 = (TextView) mainView.findViewById(R.id.dialog_button2);
		buttonView = new TextView[] { button0, button1, button2 };

	}

	@Override
	public void setParentView()
	{
		parentViewId = R.layout.dialog_http_result;
	}

	public void setButtonVisibilty(int buttonSize)
	{
		// E.g. buttonSize 2 shows buttons 0 and 1 and hides 2; 0 or less hides all three, and 3 or
		// more shows all three.
		for (int i = 0; i < buttonView.length; i++)
		{
			if (i < buttonSize)
				buttonView[i].setVisibility(View.VISIBLE);
			else
				buttonView[i].setVisibility(View.GONE);
		}
	}

	public void setButtonListener(final int buttonIndex, final View.OnClickListener listener)
	{
		// Indices of 3 or more are ignored instead of throwing.
		if (buttonIndex < buttonView.length && buttonView[buttonIndex] != null)
		{
			View view = buttonView[buttonIndex];
			View.OnClickListener click=new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// The caller's listener runs first and then the dialog closes, so any button
					// given a listener closes the dialog; the listener is called without a null
					// check, so it must not be null.
					listener.onClick(v);
					dismiss();
				}
			};
			if(click instanceof View.OnClickListener){
				view.setOnClickListener(new OnClickListenerAgent(click,"com.velralio.android.hotel"));
			}else{
				view.setOnClickListener(click);
			}
		}
	}

	public void setButtonText(String buttonText, int buttonIndex)
	{
		if (buttonIndex < buttonView.length && buttonView[buttonIndex] != null)
		{
			buttonView[buttonIndex].setText(buttonText);
		}
	}

	@Override
	protected void init(Context context)
	{
		super.init(context);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// Width in pixels is the display width minus 40, e.g. 1080 becomes 1040.
		params.width = window.getWindowManager().getDefaultDisplay().getWidth() - 40;
		window.setAttributes(params);

	}

}
