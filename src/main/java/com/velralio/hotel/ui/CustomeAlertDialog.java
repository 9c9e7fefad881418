/*
 * Wraps a platform Dialog in a chained builder with an optional title and up to three text
 * buttons: apply, positive and close. The constructor only records the default display. builder()
 * must run next, because it inflates the layout, hides the title and every button, and creates the
 * Dialog that all setters touch. Each setter fills in text or color and raises a show flag, and
 * show() turns those flags into visibility before displaying. Each button click runs the caller's
 * listener and then dismisses the dialog.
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

public class CustomeAlertDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_cancel_order_bg;
    private TextView dialog_title;
    private TextView dialog_apply_button;
    private TextView dialog_positive_button;
    private TextView dialog_close_button;
    private Display display;
    /**
     * The four show flags start false and are only ever set to true, so a part configured once
     * stays visible on every later show().
     */
    private boolean showTitle = false;
    private boolean showApply = false;
    private boolean showPositive = false;
    private boolean showClose = false;
    /**
     * Keeps the default display so builder() can size the background to its width. No views exist
     * until builder() is called, so calling a setter first throws NullPointerException.
     */
    public CustomeAlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }
    /**
     * Sizes the background to exactly the display's width, e.g. 1080 px on a 1080-pixel-wide
     * screen, with height wrapping the content. Calling builder() again inflates a fresh layout
     * and replaces the Dialog and view fields, but leaves the show flags as they were.
     */
    public CustomeAlertDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_cancel_order, null);
        // 获取自定义Dialog布局中的控件
        lLayout_cancel_order_bg = (LinearLayout) view.findViewById(R.id.lLayout_cancel_order_bg);

        dialog_title = (TextView) view.findViewById(R.id.dialog_title);
        // Title and buttons start hidden; only setLayout() reveals them, according to the flags.
        dialog_title.setVisibility(View.GONE);
        dialog_apply_button = (TextView) view.findViewById(R.id.dialog_apply_button);
        dialog_apply_button.setVisibility(View.GONE);
        dialog_positive_button = (TextView) view.findViewById(R.id.dialog_positive_button);
        dialog_positive_button.setVisibility(View.GONE);
        dialog_close_button = (TextView) view.findViewById(R.id.dialog_close_button);
        dialog_close_button.setVisibility(View.GONE);
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // Back press does not close the dialog by default; setCancelable(true) after builder()
        // overrides this.
        dialog.setCancelable(false);
        // 调整dialog背景大小
        lLayout_cancel_order_bg.setLayoutParams(new FrameLayout.LayoutParams(
                display.getWidth() * 1, FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * Marks the title to be shown even when the text is empty, so an empty title still takes up
     * its view.
     */
    public CustomeAlertDialog setTitle(String title) {
        showTitle = true;
        if ("".equals(title)) {
            dialog_title.setText("");
        } else {
            dialog_title.setText(title);
        }
        return this;
    }

    public CustomeAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public CustomeAlertDialog setApplyButton(String text,
                                             final View.OnClickListener listener) {
        showApply = true;
        if ("".equals(text)) {
            dialog_apply_button.setText("");
        } else {
            dialog_apply_button.setText(text);
        }
        // The caller's listener runs before dismiss(), so it still sees the dialog open. A null
        // listener makes the click throw NullPointerException.
        View.OnClickListener clickWrapper = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        };
        if (clickWrapper instanceof View.OnClickListener) {
            // The wrapper is handed to OnClickListenerAgent together with the app package name
            // instead of being set on the button directly.
            dialog_apply_button.setOnClickListener(new OnClickListenerAgent(clickWrapper, "com.velralio.android.hotel"));
        } else {
            dialog_apply_button.setOnClickListener(clickWrapper);
        }
        return this;
    }
    public CustomeAlertDialog setPositiveButton(String text,
                                                final View.OnClickListener listener) {
        showPositive = true;
        if ("".equals(text)) {
            dialog_positive_button.setText("");
        } else {
            dialog_positive_button.setText(text);
        }
        View.OnClickListener clickWrapper = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        };
        if (clickWrapper instanceof View.OnClickListener) {
            dialog_positive_button.setOnClickListener(new OnClickListenerAgent(clickWrapper, "com.velralio.android.hotel"));
        } else {
            dialog_positive_button.setOnClickListener(clickWrapper);
        }
        return this;
    }
    public CustomeAlertDialog setCloseButton(String text,
                                             final View.OnClickListener listener) {
        showClose = true;
        if ("".equals(text)) {
            dialog_close_button.setText("");
        } else {
            dialog_close_button.setText(text);
        }
        View.OnClickListener clickWrapper = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        };
        if (clickWrapper instanceof View.OnClickListener) {
            dialog_close_button.setOnClickListener(new OnClickListenerAgent(clickWrapper, "com.velralio.android.hotel"));
        } else {
            dialog_close_button.setOnClickListener(clickWrapper);
        }
        return this;
    }
    public CustomeAlertDialog setApplyButtonColor(String colorString) {
        // Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on anything it cannot parse, before any color is set.
        dialog_apply_button.setTextColor(Color.parseColor(colorString));
        return this;
    }
    public CustomeAlertDialog setPositiveButtonColor(String colorString) {
        dialog_positive_button.setTextColor(Color.parseColor(colorString));
        return this;
    }
    public CustomeAlertDialog setCloseButtonColor(String colorString) {
        dialog_close_button.setTextColor(Color.parseColor(colorString));
        return this;
    }

    // 根据设置显示标题和按钮
    private void setLayout() {
        // Runs just before showing: the title appears only if setTitle() was called, and each
        // button only if its own setter was.
        if (showTitle) {
            dialog_title.setVisibility(View.VISIBLE);
        }
        // When no button was configured, the positive button gets a fixed label and a handler that
        // only dismisses, so the dialog can still be closed when it is not cancelable.
        if (!showApply && !showPositive && !showClose) {
            dialog_positive_button.setText("确定");
            dialog_positive_button.setVisibility(View.VISIBLE);
            View.OnClickListener clickWrapper = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            };
            if (clickWrapper instanceof View.OnClickListener) {
                dialog_positive_button.setOnClickListener(new OnClickListenerAgent(clickWrapper, "com.velralio.android.hotel"));
            } else {
                dialog_positive_button.setOnClickListener(clickWrapper);
            }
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
     * setLayout() has to run first because builder() left everything hidden. show() may be called
     * again and reapplies the same flags.
     */
    public void show() {
        setLayout();
        dialog.show();
    }
}
