/*
 * Shows a loading dialog whose close button cancels the bound request and closes the dialog. Both
 * constructors wire the close button after the base constructor, since mainView comes from it.
 * init lightens the dimming behind the window.
 */
package com.velralio.hotel.dialogutil;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;

/**
 * 加载对话框
 * 
 */
public class HttpLoadingDialog extends BaseHttpDialog
{

	public HttpLoadingDialog(Context context)
	{
		super(context);
		setCloseButtonOnClick();
	}

	public HttpLoadingDialog(Context context, int theme)
	{
		super(context, theme);
		setCloseButtonOnClick();
	}

	@Override
	public void setParentView()
	{
		parentViewId = R.layout.dialog_loading;
	}

	private void setCloseButtonOnClick()
	{
		View view = mainView.findViewById(R.id.dialog_close_button);
		View.OnClickListener click=new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// request is read at click time, so a request bound after construction is the one
				// that gets cancelled.
				request.cancel();
				dismiss();
			}
		};
		if(click instanceof View.OnClickListener){
			view.setOnClickListener(new OnClickListenerAgent(click,"com.velralio.android.hotel"));
		}else{
			view.setOnClickListener(click);
		}
	}

	@Override
	protected void init(Context context)
	{
		super.init(context);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// dimAmount runs from 0, no dimming, to 1, fully dark; 0.18 only slightly darkens the
		// screen behind the loader.
		lp.dimAmount = 0.18F;
		window.setAttributes(lp);
	}

}
