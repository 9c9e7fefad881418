/*
 * Builds and drives one Dialog from an int array: index 0 is the layout to inflate, and indexes 1
 * to 7 are view ids for the title container, title, message, content area, and the positive,
 * negative and close buttons. The constructor inflates the layout, looks up each view and hides
 * the optional parts, and each setter makes its part visible as it fills it. Clicks on the three
 * buttons go to onClick, which asks the optional Validator, runs the matching listener and then
 * dismisses. An optional Observer gates both show and dismiss, so neither does anything while it
 * reports not alive.
 */
package com.velralio.hotel.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dp.android.elong.IConfig;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.infrastructure.concurrent.ICustomDialog;

public class CustomDialogBuilder implements ICustomDialog, View.OnClickListener
{
    private static final String TAG = "CustomDialogBuilder";
    // the main layout
    private View m_mainView;
    // the title container of Dialog
    private View m_titleContainer;
    // the title of Dialog
    private TextView m_title;
    // the message of Dialog
    private TextView m_message;
    // the contentView of Dialog
    private ViewGroup m_contentView;
    // the positiveButton of Dialog
    private View m_positiveButton;
    // the negativeButton of Dialog
    private View m_negativeButton;
    // the close Button of Dialog
    private View m_closeButton;
    // the listener of positiveButton
    private DialogInterface.OnClickListener m_positiveButtonListener;
    // the listener of negativeButton
    private DialogInterface.OnClickListener m_negativeButtonListener;
    // the listener of close Button
    private DialogInterface.OnClickListener m_closeButtonListener;
    // context of Dialog
    private Context m_context;
    // the Dialog
    private Dialog m_dialog;
    // the validator -- pre process clicking button
    private Validator m_validator;
    // Whether the Dialog can be shown
    private Observer m_observer;
    // how the width of the Dialog is set when shown
    private int m_widthType;
    /**
     * This class's own button numbering, used by getButton and passed to Validator.validate; it is
     * separate from the DialogInterface button constants.
     */
    public static final int BUTTON_POSITIVE = 0;
    public static final int BUTTON_NEGATIVE = 1;
    public static final int BUTTON_CLOSE = 2;
    /**
     * Values for setWidthType, which show reads. The field starts at 0, so a builder that never
     * calls setWidthType gets WIDTH_FIXED.
     */
    public static final int WIDTH_FIXED = 0;
    public static final int WIDTH_FILLPARENT = 1;
    public static final int WIDTH_WRAPCONTENT = 2;
    /**
     * Positions inside the id arrays below, which init uses to pick the layout and each view id.
     */
    public static final int ID_MAINVIEW = 0;
    public static final int ID_TITLE_CONTAINER = 1;
    public static final int ID_TITLE = 2;
    public static final int ID_MESSAGE = 3;
    public static final int ID_CONTENTVIEW = 4;
    public static final int ID_POSITIVEBUTTON = 5;
    public static final int ID_NEGATIVEBUTTON = 6;
    public static final int ID_COLSE_BUTTON = 7;
    public static final int ID_ELONGLOGOANIM = 7;

    public static final int[] LOADINGDYNAMICTIPS = { R.string.loadingDynamicTips10, R.string.loadingDynamicTips10,
            R.string.loadingDynamicTips10, R.string.loadingDynamicTips10, R.string.loadingDynamicTips10,
            R.string.loadingDynamicTips10, R.string.loadingDynamicTips10, R.string.loadingDynamicTips10,
            R.string.loadingDynamicTips10, R.string.loadingDynamicTips10 };
    /**
     * Id sets for the constructor, each ordered by the ID_ constants. The layouts differ but the
     * seven view ids are shared, so one code path serves every layout.
     */
    public static final int[] LOADING_DIALOG_IDS = { R.layout.loading_dialog, R.id.dialog_title_container, R.id.dialog_title,
            R.id.dialog_message, R.id.dialog_contentview, R.id.dialog_positive_button, R.id.dialog_negative_button,
            R.id.dialog_close_button };
    public static final int[] DIALOG_IDS = { R.layout.dialog, R.id.dialog_title_container, R.id.dialog_title,
            R.id.dialog_message, R.id.dialog_contentview, R.id.dialog_positive_button, R.id.dialog_negative_button,
            R.id.dialog_close_button };
    public static final int[] DIALOG_IDS_NEW = { R.layout.dialog_normal, R.id.dialog_title_container, R.id.dialog_title,
            R.id.dialog_message, R.id.dialog_contentview, R.id.dialog_positive_button, R.id.dialog_negative_button,
            R.id.dialog_close_button };

    /**
     * Inflates and wires the views, then hides the optional parts so that only what the caller
     * sets becomes visible.
     */
    public CustomDialogBuilder(Context context, int[] dialogId, int icon) {
        init(context, dialogId, icon);
        reset();
    }

    /**
     * findViewById returns null for ids the layout lacks. The button wiring checks for that, and
     * the title, message and content views are stored as found.
     */
    private void init(Context context, int[] dialogIds, int type) {
        this.m_context = context;
        Log.v(TAG, "CustomDialogBuilder==init");
        m_dialog = new Dialog(m_context);
        // requestWindowFeature must come before setContentView, or the Window API throws.
        m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // dialog去掉标题

        Window window = m_dialog.getWindow();
        // A transparent window background lets the inflated layout's own background and shape be
        // what shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater fac = LayoutInflater.from(this.m_context);
        this.m_mainView = fac.inflate(dialogIds[ID_MAINVIEW], null);
        m_dialog.setContentView(m_mainView);

        this.m_titleContainer = this.m_mainView.findViewById(dialogIds[ID_TITLE_CONTAINER]);
        this.m_title = (TextView) this.m_mainView.findViewById(dialogIds[ID_TITLE]);
        this.m_message = (TextView) this.m_mainView.findViewById(dialogIds[ID_MESSAGE]);
        this.m_contentView = (ViewGroup) this.m_mainView.findViewById(dialogIds[ID_CONTENTVIEW]);

        m_positiveButton = this.m_mainView.findViewById(dialogIds[ID_POSITIVEBUTTON]);
        if (m_positiveButton != null) {
            // The class implements View.OnClickListener, so this branch is the one taken, and the
            // button gets an OnClickListenerAgent built around this builder.
            if (this instanceof View.OnClickListener) {
                m_positiveButton.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
            } else {
                m_positiveButton.setOnClickListener(this);
            }

        }

        m_negativeButton = this.m_mainView.findViewById(dialogIds[ID_NEGATIVEBUTTON]);
        if (m_negativeButton != null) {
            if (this instanceof View.OnClickListener) {
                m_negativeButton.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
            } else {
                m_negativeButton.setOnClickListener(this);
            }
        }

        m_closeButton = this.m_mainView.findViewById(dialogIds[ID_COLSE_BUTTON]);
        if (m_closeButton != null) {
            if (this instanceof View.OnClickListener) {
                m_closeButton.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
            } else {
                m_closeButton.setOnClickListener(this);
            }
        }
        // Returning true consumes the search key. Every other key returns false and keeps its
        // normal handling, including back.
        m_dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // swallow the search key
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Hides the title container, title, message, content area and the two main buttons, and clears
     * those two buttons' listeners. The close button and its listener are left as they are. Called
     * once, from the constructor.
     */
    private void reset() {
        if (this.m_titleContainer != null) {
            this.m_titleContainer.setVisibility(View.GONE);
        }

        if (this.m_title != null) {
            this.m_title.setVisibility(View.GONE);
            this.m_title.setText(null);
        }

        if (m_message != null) {
            m_message.setVisibility(View.GONE);
            m_message.setText(null);
        }

        if (this.m_contentView != null) {
            this.m_contentView.setVisibility(View.GONE);
        }

        if (this.m_positiveButton != null) {
            this.m_positiveButton.setVisibility(View.GONE);
        }

        if (this.m_negativeButton != null) {
            this.m_negativeButton.setVisibility(View.GONE);
        }

        this.m_positiveButtonListener = null;
        this.m_negativeButtonListener = null;
    }

    public Context getContext() {
        return m_context;
    }

    /**
     * A null title leaves the dialog unchanged. The container is shown along with the text because
     * reset hid both.
     */
    public void setTitle(String title) {
        if (title != null) {
            m_titleContainer.setVisibility(View.VISIBLE);
            m_title.setVisibility(View.VISIBLE);
            m_title.setText(title);
        }
    }

    /**
     * Resolves the resource and hands the text to the String version.
     */
    public void setTitle(int stringId) {
        setTitle(this.m_context.getString(stringId));
    }

    /**
     * Nothing changes unless both the text and the view are non-null. When the debug flag from
     * IConfig is on, the message view gets a scrolling movement method, so long text scrolls
     * inside its bounds.
     */
    public void setMessage(String message) {
        if (message != null && m_message != null) {
            m_message.setVisibility(View.VISIBLE);
            if (IConfig.getDebugOn()) {
                m_message.setMovementMethod(ScrollingMovementMethod.getInstance());
            }
            m_message.setText(message);
        }
    }

    /**
     * Same as the String overload, but it takes any CharSequence, so styled text keeps its spans.
     */
    public void setMessage(CharSequence message) {
        if (message != null && m_message != null) {
            m_message.setVisibility(View.VISIBLE);
            if (IConfig.getDebugOn()) {
                m_message.setMovementMethod(ScrollingMovementMethod.getInstance());
            }
            m_message.setText(message);
        }
    }

    public void setMessage(int stringId) {
        setMessage(this.m_context.getString(stringId));
    }

    /**
     * Replaces any earlier custom view, so the container holds only the view added last. A null
     * view is ignored and leaves the container as it was.
     */
    public void setContentView(View view) {
        if (view != null) {
            m_contentView.setVisibility(View.VISIBLE);
            m_contentView.removeAllViews();
            m_contentView.addView(view);
        }
    }

    /**
     * Gives callers the container so they can add views themselves. It is null if the layout lacks
     * the content view id.
     */
    public ViewGroup getContentContainer() {
        return m_contentView;
    }

    /**
     * The listener is stored even when the layout has no positive button, and then it is never
     * called. The cast requires the button view to be a TextView or a subclass such as Button.
     */
    public void setPositiveButton(String name, DialogInterface.OnClickListener listener) {
        if (m_positiveButton != null) {
            m_positiveButton.setVisibility(View.VISIBLE);
            ((TextView) m_positiveButton).setText(name);
        }
        this.m_positiveButtonListener = listener;
    }

    public void setPositiveButton(int stringId, DialogInterface.OnClickListener listener) {
        setPositiveButton(this.m_context.getString(stringId), listener);
    }

    /**
     * Same pattern as setPositiveButton, for the negative button.
     */
    public void setNegativeButton(String name, DialogInterface.OnClickListener listener) {
        if (m_negativeButton != null) {
            m_negativeButton.setVisibility(View.VISIBLE);
            ((TextView) m_negativeButton).setText(name);
        }
        this.m_negativeButtonListener = listener;
    }

    /**
     * Shows the close button and stores its listener. onClick reports this button to the listener
     * as DialogInterface.BUTTON_NEGATIVE.
     */
    public void setCloseButton(DialogInterface.OnClickListener listener) {
        m_closeButton.setVisibility(View.VISIBLE);
        this.m_closeButtonListener = listener;
    }

    public void setNegativeButton(int stringId, DialogInterface.OnClickListener listener) {
        setNegativeButton(this.m_context.getString(stringId), listener);
    }

    /**
     * With an observer set, show and dismiss act only while isAlive returns true.
     */
    public void setObserver(Observer observer) {
        m_observer = observer;
    }

    public Dialog getDialog() {
        return m_dialog;
    }

    /**
     * Takes WIDTH_FIXED, WIDTH_FILLPARENT or WIDTH_WRAPCONTENT. The width is applied on the next
     * show.
     */
    public void setWidthType(int type) {
        m_widthType = type;
    }

    /**
     * Maps BUTTON_POSITIVE and BUTTON_NEGATIVE to their views. Any other index, BUTTON_CLOSE
     * included, yields null.
     */
    public View getButton(int index) {
        if (index == BUTTON_POSITIVE) {
            return m_positiveButton;
        } else if (index == BUTTON_NEGATIVE) {
            return m_negativeButton;
        }

        return null;
    }

    public void setGravity(int gravity) {
        m_dialog.getWindow().setGravity(gravity);
    }

    /**
     * Does nothing when the observer reports not alive or when the dialog is already showing.
     */
    public void show() {
        if ((m_observer == null || m_observer.isAlive())) {
            if (!m_dialog.isShowing()) {
                Window window = m_dialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                // Fixed and fill-parent share one path: the width is the display width in pixels,
                // less 40 for WIDTH_FIXED. On a 1080-pixel display that gives 1040 or 1080.
                // WIDTH_WRAPCONTENT and any other value leave the window width untouched.
                switch (m_widthType) {
                case WIDTH_FIXED:
                case WIDTH_FILLPARENT:
                    window = m_dialog.getWindow();
                    params = window.getAttributes();
                    params.width = window.getWindowManager().getDefaultDisplay().getWidth()
                            - (m_widthType == WIDTH_FIXED ? 40 : 0);
                    window.setAttributes(params);
                }
                // Any exception from showing is logged under TAG and swallowed, so callers never
                // see it.
                try {
                    m_dialog.show();
                } catch (Exception err) {
                    LogWriter.logException(TAG, 0, err);
                }
            }
        }
    }

    /**
     * Skips the call when the dialog is not showing or its Activity context is finishing.
     * Exceptions from the window are logged rather than thrown, so a late dismiss does not crash
     * the caller.
     */
    public void dismiss() {
        if (m_observer == null || m_observer.isAlive()) {
            if (m_dialog.isShowing() && !(m_context instanceof Activity && ((Activity) m_context).isFinishing())) {
                try {
                    m_dialog.dismiss();
                } catch (Exception err) {
                    LogWriter.logException(TAG, -1, err);
                }
            }
        }
    }

    /**
     * When the validator returns false, the click stops there: no listener runs and the dialog
     * stays open. Otherwise the matching listener runs, if set, and the dialog is dismissed. A
     * click from any other view goes straight to dismiss.
     */
    @Override
    public void onClick(View v) {
        if (v == m_positiveButton) {
            if (m_validator != null && !m_validator.validate(BUTTON_POSITIVE)) {
                return;
            }
            if (m_positiveButtonListener != null) {
                m_positiveButtonListener.onClick(m_dialog, DialogInterface.BUTTON_POSITIVE);
            }

        } else if (v == m_negativeButton) {
            if (m_validator != null && !m_validator.validate(BUTTON_NEGATIVE)) {
                return;
            }
            if (m_negativeButtonListener != null) {
                m_negativeButtonListener.onClick(m_dialog, DialogInterface.BUTTON_NEGATIVE);
            }
        } else if (v == m_closeButton) {
            if (m_validator != null && !m_validator.validate(BUTTON_CLOSE)) {
                return;
            }
            if (this.m_closeButtonListener != null) {
                // The close button reports BUTTON_NEGATIVE, so the which argument alone cannot
                // tell it apart from the negative button.
                this.m_closeButtonListener.onClick(m_dialog, DialogInterface.BUTTON_NEGATIVE);
            }
        }

        // Dismissal comes after the listener, so the listener runs while the dialog is still
        // showing.
        dismiss();
    }

    /**
     * Receives BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_CLOSE. Returning false cancels both the
     * listener and the dismiss.
     */
    public static interface Validator {
        public abstract boolean validate(int index);
    }

    /**
     * Queried by show and dismiss; while it returns false, both do nothing.
     */
    public static interface Observer {
        public abstract boolean isAlive();
    }

    public void setValidator(Validator validator) {
        this.m_validator = validator;
    }

    /**
     * Passed straight to the Dialog. When false, the back key no longer cancels it.
     */
    public void setCancelable(boolean isCancelable) {
        if (m_dialog != null) {
            m_dialog.setCancelable(isCancelable);
        }
    }

    public boolean isShowing() {
        return m_dialog.isShowing();
    }
}
