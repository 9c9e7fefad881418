/*
 * Tells the user a request timed out and offers to continue or cancel it. The constructor wires
 * both buttons to this dialog's onClick and fills in default texts and a message. Continue hands
 * the bound request to the listener from bindHttpErrorConfirmListener, cancel stops the request,
 * and both close the dialog.
 */
package com.velralio.hotel.dialogutil;

import android.content.Context;
import android.view.View;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;

/**
 * 超时提示
 * 
 */
public class HttpTimeoutDialog extends BaseHttpDialog implements
		View.OnClickListener {

	private IHttpErrorConfirmListener confirmlistener;

	public HttpTimeoutDialog(Context context) {
		super(context);
		View positiveButton = mainView.findViewById(R.id.dialog_positive_button);
		if (this instanceof View.OnClickListener) {
			positiveButton.setOnClickListener(new OnClickListenerAgent((View.OnClickListener) this,"com.velralio.android.hotel"));
		} else {
			positiveButton.setOnClickListener(this);
		}
		View negativeButton = mainView.findViewById(R.id.dialog_negative_button);
		if (this instanceof View.OnClickListener) {
			negativeButton.setOnClickListener(new OnClickListenerAgent((View.OnClickListener) this,"com.velralio.android.hotel"));
		} else {
			negativeButton.setOnClickListener(this);
		}
		setPositiveText("继续");
		setNegativeText("取消");
		setMessage("网络不给力");
	}

	@Override
	public void setParentView() {
		parentViewId = R.layout.dialog_normal;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_positive_button:
			if (confirmlistener != null) {
				// Only onHttpContinue is used here; onHttpErrorConfirm is the callback
				// HttpErrorDialog uses.
				confirmlistener.onHttpContinue(request);
			}
			dismiss();
			break;
		case R.id.dialog_negative_button:
			// Cancel needs no listener, and the null check lets the dialog close even when no
			// request was bound.
			if (request != null)
				request.cancel();
			dismiss();
			break;
		}
	}

	public HttpTimeoutDialog bindHttpErrorConfirmListener(
			IHttpErrorConfirmListener listener) {
		confirmlistener = listener;
		// Returns this so the call can be chained, e.g. new
		// HttpTimeoutDialog(ctx).bindHttpErrorConfirmListener(l).show().
		return this;
	}
}
