package com.velralio.hotel.dialogutil;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.ElongRequest;

/**
 * Base of the request dialogs: a title-less dialog whose content is the layout named by
 * setParentView(), bound to the request it concerns. setMessage, setPositiveText and
 * setNegativeText write to dialog_message, dialog_positive_button and dialog_negative_button.
 */
public abstract class BaseHttpDialog extends Dialog {

	/** The request this dialog concerns; buttons act on it. */
	protected ElongRequest request;

	/** Layout of the dialog, set by setParentView(). */
	protected int parentViewId;

	/** The inflated layout. */
	protected View mainView;

	public BaseHttpDialog(Context context) {
		super(context);
		init(context);
	}

	public BaseHttpDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	/** Sets parentViewId. */
	public abstract void setParentView();

	protected void init(Context context) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setParentView();
		mainView = LayoutInflater.from(context).inflate(parentViewId, null);
		setContentView(mainView);
	}

	public void bindRequest(ElongRequest request) {
		this.request = request;
	}

	public void setMessage(String message) {
		((TextView) mainView.findViewById(R.id.dialog_message)).setText(message);
	}

	public void setPositiveText(String text) {
		((TextView) mainView.findViewById(R.id.dialog_positive_button)).setText(text);
	}

	public void setNegativeText(String text) {
		((TextView) mainView.findViewById(R.id.dialog_negative_button)).setText(text);
	}

	/** The window has no title bar, so the title goes to dialog_title when the layout has one. */
	@Override
	public void setTitle(CharSequence title) {
		View titleView = mainView == null ? null : mainView.findViewById(R.id.dialog_title);
		if (titleView instanceof TextView) {
			((TextView) titleView).setText(title);
			titleView.setVisibility(View.VISIBLE);
		} else {
			super.setTitle(title);
		}
	}
}
