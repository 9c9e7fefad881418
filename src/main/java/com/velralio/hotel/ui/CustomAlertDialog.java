/*
 * Builds and shows a modal dialog from the dialog_cancel_order layout, with an optional title and
 * up to three text buttons. builder() must run first, because it inflates the views, hides every
 * part and creates the Dialog that all other methods use. The setters only fill in text, colors
 * and click handlers and record flags. show() then calls setLayout to reveal the flagged parts
 * before showing. Each button's handler runs the caller's listener and then dismisses the dialog.
 */
package com.velralio.hotel.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;

public class CustomAlertDialog {

    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_cancel_order_bg;
    private TextView dialog_title, dialog_apply_button, dialog_positive_button, dialog_close_button;
    private Display display;
    /**
     * The setters set these flags and only setLayout reads them, so visibility does not change
     * until show().
     */
    private boolean showTitle = false, showApply = false, showPositive = false, showClose = false;

    public CustomAlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The display is captured here so that builder() can size the dialog to the screen width.
        display = windowManager.getDefaultDisplay();
    }

    public CustomAlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_cancel_order, null);

        lLayout_cancel_order_bg = (LinearLayout) view.findViewById(R.id.lLayout_cancel_order_bg);
        dialog_title = (TextView) view.findViewById(R.id.dialog_title);
        // Every part starts hidden, and setLayout reveals only those whose setter was called.
        dialog_title.setVisibility(View.GONE);
        dialog_apply_button = (TextView) view.findViewById(R.id.dialog_apply_button);
        dialog_apply_button.setVisibility(View.GONE);
        dialog_positive_button = (TextView) view.findViewById(R.id.dialog_positive_button);
        dialog_positive_button.setVisibility(View.GONE);
        dialog_close_button = (TextView) view.findViewById(R.id.dialog_close_button);
        dialog_close_button.setVisibility(View.GONE);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // The dialog cannot be cancelled by default, so the back key does not close it unless
        // setCancelable(true) is called afterward.
        dialog.setCancelable(false);
        // The dialog takes the full display width, and its height wraps the content.
        lLayout_cancel_order_bg.setLayoutParams(new FrameLayout.LayoutParams(
                display.getWidth() * 1, FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public CustomAlertDialog setTitle(String title) {
        showTitle = true;
        // An empty title still sets showTitle, so the title view is shown blank.
        if ("".equals(title)) {
            dialog_title.setText("");
        } else {
            dialog_title.setText(title);
        }
        return this;
    }

    public CustomAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public CustomAlertDialog setApplyButton(String text, final View.OnClickListener listener) {
        showApply = true;
        if ("".equals(text)) {
            dialog_apply_button.setText("");
        } else {
            dialog_apply_button.setText(text);
        }
        // The caller's listener runs before dismiss, so the dialog is still showing while it
        // executes. The handler is wrapped in OnClickListenerAgent.
        dialog_apply_button.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        }, "com.velralio.android.hotel"));
        return this;
    }

    public CustomAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        showPositive = true;
        if ("".equals(text)) {
            dialog_positive_button.setText("");
        } else {
            dialog_positive_button.setText(text);
        }
        // This follows the same pattern as setApplyButton. Setting any button also suppresses the
        // default 确定 button in setLayout.
        dialog_positive_button.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        }, "com.velralio.android.hotel"));
        return this;
    }

    public CustomAlertDialog setCloseButton(String text, final View.OnClickListener listener) {
        showClose = true;
        if ("".equals(text)) {
            dialog_close_button.setText("");
        } else {
            dialog_close_button.setText(text);
        }
        dialog_close_button.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        }, "com.velralio.android.hotel"));
        return this;
    }

    public CustomAlertDialog setApplyButtonColor(String colorStr) {
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for an unrecognized string.
        dialog_apply_button.setTextColor(Color.parseColor(colorStr));
        return this;
    }

    public CustomAlertDialog setPositiveButtonColor(String colorStr) {
        dialog_positive_button.setTextColor(Color.parseColor(colorStr));
        return this;
    }

    public CustomAlertDialog setCloseButtonColor(String colorStr) {
        dialog_close_button.setTextColor(Color.parseColor(colorStr));
        return this;
    }

    private void setLayout() {
        if (showTitle) {
            dialog_title.setVisibility(View.VISIBLE);
        }
        // With no button configured, a positive button labeled 确定 is shown that only dismisses, so
        // the dialog always has a way to close.
        if (!showApply && !showPositive && !showClose) {
            dialog_positive_button.setText("确定");
            dialog_positive_button.setVisibility(View.VISIBLE);
            dialog_positive_button.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }, "com.velralio.android.hotel"));
        }
        if (showApply) {
            dialog_apply_button.setVisibility(View.VISIBLE);
        }
        if (showPositive) {
            dialog_positive_button.setVisibility(View.VISIBLE);
        }
        if (showClose) {
            dialog_close_button.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The flags persist, so calling show() again applies the same layout.
     */
    public void show() {
        setLayout();
        dialog.show();
    }
}
