/*
 * Works like HttpLoadingDialog but uses the dialog_loading_progress layout and adds a progress bar
 * that callers update through setProgressNum. The close button cancels whichever request is bound
 * at click time, then dismisses. init sets a light 0.18 dim behind the window.
 */
package com.velralio.hotel.dialogutil;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;

/**
 * 带进度的加载对话框
 * 
 */
public class HttpLoadingWithProgressDialog extends BaseHttpDialog
{

	public HttpLoadingWithProgressDialog(Context context)
	{
		super(context);
		setCloseButtonOnClick();
	}

	public HttpLoadingWithProgressDialog(Context context, int theme)
	{
		super(context, theme);
		setCloseButtonOnClick();
	}

	@Override
	public void setParentView()
	{
		parentViewId = R.layout.dialog_loading_progress;
	}

	private void setCloseButtonOnClick()
	{
		View view = mainView.findViewById(R.id.dialog_close_button);
		View.OnClickListener click=new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Reads request when clicked, so the request bound most recently is the one
				// cancelled.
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
		lp.dimAmount = 0.18F;
		window.setAttributes(lp);
	}

	public void setProgressNum(int progress)
	{
		
		// Negative values are clamped to 0, e.g. -5 becomes 0; values above the bar's maximum are
		// clamped by ProgressBar itself.
		if (progress < 0)
			progress = 0;
		// Looked up on every call rather than cached; the view with this id must be a ProgressBar,
		// or the cast below throws.
		View ProgressView = mainView.findViewById(R.id.hotel__progress_loading_num);
		
		((ProgressBar) ProgressView).setProgress(progress);
		
	}
}
