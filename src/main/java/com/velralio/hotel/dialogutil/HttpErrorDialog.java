/*
 * Shows an HTTP error message tied to the request that failed, with a confirm button and an
 * optional second button. The constructor attaches this dialog as the click handler of both
 * buttons found in the base class's mainView, and onClick tells the buttons apart by view id.
 * Confirm passes the bound request to the IHttpErrorConfirmListener before closing. The static
 * helpers show the set-up order: listener, request, message, button text, then show.
 */
package com.velralio.hotel.dialogutil;

import android.content.Context;
import android.view.View;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.framework.netmid.ElongRequest;

/**
 * 错误弹出框，请在dialog.hide/dismiss时，记得清空listener
 */
public class HttpErrorDialog extends BaseHttpDialog implements View.OnClickListener {
    /**
     * Null until setErrConfirmListener runs; while null, confirm just closes the dialog.
     */
    private IHttpErrorConfirmListener errConfirmListener;

    public HttpErrorDialog(Context context) {
        super(context);
        View positiveButton = mainView.findViewById(R.id.dialog_positive_button);
        if (this instanceof View.OnClickListener) {
            positiveButton.setOnClickListener(new OnClickListenerAgent((View.OnClickListener) this,
                    "com.velralio.android.hotel"));
        } else {
            positiveButton.setOnClickListener(this);
        }

        View negativeButton = mainView.findViewById(R.id.dialog_negative_button);
        if (this instanceof View.OnClickListener) {
            negativeButton.setOnClickListener(new OnClickListenerAgent((View.OnClickListener) this,
                    "com.velralio.android.hotel"));
        } else {
            negativeButton.setOnClickListener(this);
        }
    }

    @Override
    public void setParentView() {
        // Same layout as HttpTimeoutDialog, which is why both look up dialog_positive_button and
        // dialog_negative_button.
        parentViewId = R.layout.dialog_normal;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_positive_button:
                if (errConfirmListener != null) {
                    // Hands over the request bound via bindRequest so the listener knows which
                    // call failed; the listener runs before dismiss.
                    errConfirmListener.onHttpErrorConfirm(request);
                }
                dismiss();
                break;
            case R.id.dialog_negative_button:
                // The negative button calls no listener; it only runs dail() and closes the
                // dialog.
                dail();
                dismiss();
                break;
        }
    }

    private void dail() {
    }

    public void setErrConfirmListener(IHttpErrorConfirmListener errConfirmListener) {
        this.errConfirmListener = errConfirmListener;
    }

    public static void ShowConfirm(Context mContext, ElongRequest mRequest, String ErrorMessage,
                                   IHttpErrorConfirmListener listener) {
        HttpErrorDialog dialog = new HttpErrorDialog(mContext);
        dialog.setErrConfirmListener(listener);
        dialog.bindRequest(mRequest);
        dialog.setMessage(ErrorMessage);
        // Only the positive text is set here; ShowConfirmWithDail differs only by also setting the
        // negative text.
        dialog.setPositiveText("确定");
        dialog.show();
    }

    public static void ShowConfirmWithDail(Context mContext, ElongRequest mRequest,
                                           String ErrorMessage, IHttpErrorConfirmListener listener) {
        HttpErrorDialog dialog = new HttpErrorDialog(mContext);
        dialog.setErrConfirmListener(listener);
        dialog.bindRequest(mRequest);
        dialog.setMessage(ErrorMessage);
        dialog.setPositiveText("确定");
        dialog.setNegativeText("电话预定");
        dialog.show();
    }
}
