/*
 * Shows a network-error dialog whose title, message, divider line and two buttons all start hidden
 * and are turned on piece by piece by the caller. Text setters change only text; each part is
 * shown or hidden by its own ...V setter, and the no-argument setErrorPositive and setErrorMsg
 * fill in defaults and show them. Button clicks go through this dialog's onClick, which calls the
 * listener stored by setErrorPositiveListener or setErrorNegativeListener and then dismisses. show
 * centres the window and stretches it to the display width each time.
 */
package com.velralio.hotel.dialogutil;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;

/**
 * 弹出连接超时，错误时
 * 
 */
public class NetErrorDialog extends BaseHttpDialog implements View.OnClickListener
{
	private TextView mNegativeTv;// 负向按钮
	private TextView mPositiveTv;// 正向按钮
	private TextView mTitle;// 标题
	private TextView mMsg;// 内容
	/**
	 * The stored listeners run from onClick; when one is null, its button still closes the dialog.
	 */
	private View.OnClickListener mPosListener;
	private View.OnClickListener mNegListener;
	private String msgDef = "网络不佳请稍后再试";
	private String posDef = "确定";
	private Context mContext;
	/**
	 * Divider view, shown together with the positive button by setErrorPositive().
	 */
	private TextView mLine;

	public NetErrorDialog(Context context)
	{
		super(context);
		mContext = context;
		mNegativeTv = (TextView) mainView.findViewById(R.id.dialog_ner_negative);
		mPositiveTv = (TextView) mainView.findViewById(R.id.dialog_ner_positive);
		mMsg = (TextView) mainView.findViewById(R.id.dialog_ner_message);
		mTitle = (TextView) mainView.findViewById(R.id.dialog_ner_title);
		mLine = (TextView) mainView.findViewById(R.id.dialog_ner_line);
		// Every part starts hidden, so text set without the matching visibility setter stays
		// invisible.
		reset();
	}

	/**
	 * Public, so it can also be called later to hide everything before reconfiguring the dialog.
	 */
	public void reset()
	{
		mNegativeTv.setVisibility(View.GONE);
		mPositiveTv.setVisibility(View.GONE);
		mMsg.setVisibility(View.GONE);
		mTitle.setVisibility(View.GONE);
		mLine.setVisibility(View.GONE);
	}

	public void setErrorLineV(int mVisibility)
	{
		mLine.setVisibility(mVisibility);
	}

	@Override
	public void setParentView()
	{
		parentViewId = R.layout.dialog_net_error;
	}

	public void setErrorPositive()
	{
		// Default text, shown together with the divider, plus a listener that only closes the
		// dialog.
		mPositiveTv.setText(posDef);
		setErrorPositiveV(View.VISIBLE);
		setErrorLineV(View.VISIBLE);
		setErrorPositiveListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
	}

	public void setErrorPositive(String txtS)
	{
		// Only the text changes; the button stays hidden until setErrorPositiveV or
		// setErrorPositive() makes it visible.
		mPositiveTv.setText(txtS);
	}
	
	public void setErrorPositive(int resId)
	{
		mPositiveTv.setText(mContext.getString(resId));
	}

	public void setErrorPositiveV(int mVisibility)
	{
		mPositiveTv.setVisibility(mVisibility);
	}

	public void setErrorPositiveListener(View.OnClickListener listener)
	{
		mPosListener = listener;
		View view = mPositiveTv;
		// The view gets this dialog as its handler, not the given listener, so onClick can close
		// the dialog after the listener runs.
		if (this instanceof View.OnClickListener) {
         		view.setOnClickListener(new OnClickListenerAgent((View.OnClickListener) this,"com.velralio.android.hotel"));
         	} else {
         		view.setOnClickListener(this);
         	}
	}

	public void setErrorNegative()
	{
	}

	public void setErrorNegative(int resId)
	{
		mNegativeTv.setText(mContext.getString(resId));
	}

	public void setErrorNegative(String txtS)
	{
		mNegativeTv.setText(txtS);
	}

	public void setErrorNegativeV(int mVisibility)
	{
		mNegativeTv.setVisibility(mVisibility);
	}

	public void setErrorNegativeListener(View.OnClickListener listener)
	{
		// Mirrors the positive side; until this is called, the negative view gets no click handler
		// from this class.
		mNegListener = listener;
		View view = mNegativeTv;
		if (this instanceof View.OnClickListener) {
			view.setOnClickListener(new OnClickListenerAgent((View.OnClickListener) this,"com.velralio.android.hotel"));
		} else {
			view.setOnClickListener(this);
		}
	}

	public void setErrorMsg()
	{
		// Sets the default message and makes it visible, unlike setErrorMsg(String), which only
		// sets text.
		setErrorMsg(msgDef);
		setErrorMsgV(View.VISIBLE);
	}

	public void setErrorMsg(String txtS)
	{
		mMsg.setText(txtS);
	}

	public void setErrorMsgV(int mVisibility)
	{
		mMsg.setVisibility(mVisibility);
	}

	public void setErrorMsg(int resId)
	{
		setErrorMsg(mContext.getString(resId));
	}

	public void setErrorTitle(String txtS)
	{
		mTitle.setText(txtS);
	}

	public void setErrorTitle(int resId)
	{
		setErrorTitle(mContext.getString(resId));
	}

	public void setErrorTitle()
	{
		setErrorTitle("");
	}

	public void setErrorTitleV(int mVisibility)
	{
		mTitle.setVisibility(mVisibility);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.dialog_ner_positive:
			// The listener runs first, and the dialog then closes whatever the listener did.
			if (mPosListener != null)
				mPosListener.onClick(v);
			dismiss();
			break;
		case R.id.dialog_ner_negative:
			if (mNegListener != null)
				mNegListener.onClick(v);
			dismiss();
			break;
		// Clicks from any other view are ignored.
		default:
			break;
		}
	}

	@Override
	public void show()
	{
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// Reapplied on every show before super.show, so the window is centred and as wide as the
		// display in pixels each time it appears.
		params.gravity = Gravity.CENTER;
		params.width = window.getWindowManager().getDefaultDisplay().getWidth();
		window.setAttributes(params);
		super.show();

	}
}
