/*
 * Shows a two-button dialog with an optional title and message, built from the
 * dialog_withdraw_error layout, that back presses and outside touches cannot close. The
 * constructor sets the content view, looks up the four text views and wires both buttons before
 * any setter can run. Both button clicks go to the single OnClickListener stored by
 * setClickListener. That field is read at click time, so the listener can be set or replaced after
 * construction. Title and message hide themselves when given empty text, while button text, colour
 * and visibility are set directly.
 */
package com.velralio.hotel.dialogutil;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.utils.StringUtils;

/**
 * A dialog with a text and a button which have two button (title and content
 * should be customized)
 */
public class FlashLivePayDialog extends Dialog
{
	private TextView bt_Right, contentMsg, bt_Left;

	/**
	 * Single callback for both buttons despite its name: the right button calls its rightClick and
	 * the left button its leftClick; while null, clicks do nothing.
	 */
	private OnClickListener leftClickListener;

	private TextView tv_title;

	public interface OnClickListener
	{
		public void rightClick();

		public void leftClick();
	}

	public FlashLivePayDialog(Context context)
	{
		super(context, R.style.dialog_withdraw);
		// The content view must be set before initView, because findViewById searches it; without
		// it every view field would come back null.
		setContentView(R.layout.dialog_withdraw_error);
		setCanceledOnTouchOutside(false);
		initView();
		initEvent();
		// Neither button dismisses the dialog here, so with back and outside touches disabled the
		// caller's callback has to close it.
		setCancelable(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	private void initEvent()
	{
		View.OnClickListener rightClick = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (leftClickListener != null)
				{
					leftClickListener.rightClick();
				}
			}
		};
		if (rightClick instanceof View.OnClickListener)
		{
			bt_Right.setOnClickListener(new OnClickListenerAgent(rightClick, "com.velralio.android.hotel"));
		}
		else
		{
			bt_Right.setOnClickListener(rightClick);
		}

		View.OnClickListener leftClick = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (leftClickListener != null)
				{
					leftClickListener.leftClick();
				}
			}
		};
		if (leftClick instanceof View.OnClickListener)
		{
			bt_Left.setOnClickListener(new OnClickListenerAgent(leftClick, "com.velralio.android.hotel"));
		}
		else
		{
			bt_Left.setOnClickListener(leftClick);
		}
	}

	private void initView()
	{
		contentMsg = (TextView) findViewById(R.id.tv_withdraw_error_msg);
		bt_Right = (TextView) findViewById(R.id.tv_withdraw_error_right);
		bt_Left = (TextView) findViewById(R.id.tv_withdraw_error_left);
		tv_title = (TextView) findViewById(R.id.tv_pay_title);
	}

	/**
	 * set the content message(not button)
	 * 
	 * @param content
	 */
	public void setContentMsg(final String content)
	{
		// Content that StringUtils.isEmpty rejects hides the message view with GONE, so it takes
		// no space instead of showing a blank line; e.g. "" hides it and "ok" shows it.
		if (contentMsg != null && !StringUtils.isEmpty(content))
		{
			contentMsg.setVisibility(View.VISIBLE);
			contentMsg.setText(content);
		}
		else
		{
			contentMsg.setVisibility(View.GONE);
		}
	}
	
	public void setTitleDesc(final String titleDesc)
	{
		// Same rule as setContentMsg, applied to the title view.
		if (tv_title != null && !StringUtils.isEmpty(titleDesc))
		{
			tv_title.setVisibility(View.VISIBLE);
			tv_title.setText(titleDesc);
		}
		else
		{
			tv_title.setVisibility(View.GONE);
		}
	}
	

	public void setLeftDesc(final String leftDesc)
	{
		if (bt_Left != null)
		{
			bt_Left.setText(leftDesc);
		}
	}
	
	public void setLeftDescColor(int colorRes)
	{
		if (bt_Left != null)
		{
			// colorRes is a colour resource id resolved through the dialog context's resources,
			// not a packed ARGB value.
			bt_Left.setTextColor(getContext().getResources().getColor(colorRes));
		}
	}
	
	public void setRightDesc(final String leftDesc)
	{
		if (bt_Right != null)
		{
			bt_Right.setText(leftDesc);
		}
	}
	
	public void setRightDescColor(int colorRes)
	{
		if (bt_Right != null)
		{
			bt_Right.setTextColor(getContext().getResources().getColor(colorRes));
		}
	}

	public void setLeftVisible(boolean visible)
	{
		if (bt_Left != null)
		{
			// GONE removes the button from the layout, unlike INVISIBLE, which would keep its
			// space.
			bt_Left.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * setOnclickListener,leftbutton and rightbutton has the same method
	 * 
	 * @param onClickListener
	 */
	public void setClickListener(OnClickListener onClickListener)
	{
		// Replaces any earlier listener; passing null turns both buttons into no-ops.
		leftClickListener = onClickListener;
	}
}
