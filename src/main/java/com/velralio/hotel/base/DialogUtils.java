/*
 * Static helpers that build and show the app's modal dialogs and toasts. Most dialog entry points
 * first return early, with null or nothing, when the context is an Activity that is finishing.
 * They then configure a CustomDialogBuilder or NetErrorDialog with a title, a message, buttons and
 * a cancelable flag, call show(), and in some overloads hand the builder back to the caller.
 * Convenience overloads resolve string resource ids or fill in defaults, then delegate to a fuller
 * overload, so the finishing check and the button setup are written once for each dialog shape.
 * The password check maps validation codes to error messages shown in an info dialog.
 */
package com.velralio.hotel.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.dialogutil.NetErrorDialog;
import com.velralio.hotel.ui.CustomDialogBuilder;
import com.velralio.hotel.utils.HotelUtils;

public class DialogUtils {

    // 通用网络错误
    public static void showNetErrorUnavailableDialog(Context context){
        // Delegates to the default network-error dialog and drops the returned instance, so the
        // caller cannot dismiss it later.
        showNetErrorConfirmDialog(context);
    }

    /**
     * Shows the network-error dialog with its default message and positive button, and lets the
     * user cancel it. It returns null without showing anything when the Activity is finishing, so
     * no window is attached to an Activity that is going away.
     */
    public final static NetErrorDialog showNetErrorConfirmDialog(Context context) {
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return null;
        }

        NetErrorDialog builder = new NetErrorDialog(context);
        builder.setErrorMsg();
        builder.setErrorPositive();
        builder.setCancelable(true);
        builder.show();

        return builder;
    }

    /**
     * This variant makes the separator line and an explicit "确定" positive button visible and
     * routes that button to the caller's listener. Unlike the default variant, it passes false to
     * setCancelable.
     */
    public final static NetErrorDialog showNetErrorConfirmDialog(Context context, View.OnClickListener listener) {
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return null;
        }

        NetErrorDialog builder = new NetErrorDialog(context);
        builder.setErrorMsg();
        builder.setErrorLineV(View.VISIBLE);
        builder.setErrorPositive("确定");
        builder.setErrorPositiveV(View.VISIBLE);
        builder.setErrorPositiveListener(listener);
        builder.setCancelable(false);
        builder.show();

        return builder;
    }

    /**
     * Same as the full overload below, with cancelable fixed to false.
     */
    public final static CustomDialogBuilder showConfirmDialog(Context context, String title, String msg, int okId, int cancelId, DialogInterface.OnClickListener listener) {
        return showConfirmDialog(context, title, msg, okId, cancelId, false, listener);
    }

    /**
     * The message resource id is resolved through the context before delegating. An invalid id
     * makes getString throw before any dialog is built.
     */
    public final static CustomDialogBuilder showConfirmDialog(Context context, String title, int msgId, int okId, int cancelId, boolean cancelable, DialogInterface.OnClickListener listener) {
        return showConfirmDialog(context, title, context.getString(msgId), okId, cancelId, cancelable, listener);
    }

    /**
     * A null title leaves the builder's title untouched. An okId or cancelId of 0 omits that
     * button, so okId=R.string.confirm with cancelId=0 gives a one-button dialog. Both buttons
     * share one listener, which tells them apart by its which argument. Returns null when the
     * Activity is finishing.
     */
    public final static CustomDialogBuilder showConfirmDialog(Context context, String title, String msg, int okId, int cancelId, boolean cancelable, DialogInterface.OnClickListener listener) {
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return null;
        }
        CustomDialogBuilder builder = new CustomDialogBuilder(context, CustomDialogBuilder.DIALOG_IDS, 1);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(msg);

        if (okId != 0) {
            builder.setPositiveButton(okId, listener);
        }
        if (cancelId != 0) {
            builder.setNegativeButton(cancelId, listener);
        }

        builder.setCancelable(cancelable);
        builder.show();
        return builder;
    }

    /**
     * One-button message box whose confirm button runs the listener. It is cancelable only when
     * listener is null, so once a caller supplies a callback, cancelling is turned off.
     */
    public static void showInfo(Context context, String title, String info, DialogInterface.OnClickListener listener) {
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return;
        }
        CustomDialogBuilder builder = new CustomDialogBuilder(context, CustomDialogBuilder.DIALOG_IDS, 1);
        builder.setTitle(title);
        builder.setMessage(info);
        builder.setPositiveButton(R.string.confirm, listener);
        builder.setCancelable(listener == null);
        builder.show();
    }

    /**
     * Call confirmation with a fixed title. The confirm button runs the caller's listener, and the
     * cancel button only dismisses the dialog. Cancelable only when listener is null.
     */
    public static void showCallDialog(Context context, String info, DialogInterface.OnClickListener listener) {
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return;
        }
        // Declared final so the anonymous cancel listener can capture the builder and dismiss it.
        final CustomDialogBuilder builder = new CustomDialogBuilder(context, CustomDialogBuilder.DIALOG_IDS, 1);
        builder.setTitle("拨打电话");
        builder.setMessage(info);
        builder.setPositiveButton(R.string.confirm, listener);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.dismiss();
            }
        });
        builder.setCancelable(listener == null);
        builder.show();
    }

    // 带自定义内容视图的提示框，确认按钮为“继续填写”
    public static void showInfo(Context context, String title, String info, int resid, View.OnClickListener listener) {
        // Inflates resid with no parent and attaches the click listener to the whole inflated
        // layout, not to a button; the positive button gets a null listener. A non-null listener
        // is wrapped in OnClickListenerAgent, while null takes the else branch and sets a null
        // listener on the layout. Cancelable only when listener is null.
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(resid, null);
        if (listener instanceof View.OnClickListener) {
            layout.setOnClickListener(new OnClickListenerAgent(listener, "com.velralio.android.hotel"));
        } else {
            layout.setOnClickListener(listener);
        }
        CustomDialogBuilder builder = new CustomDialogBuilder(context, CustomDialogBuilder.DIALOG_IDS, 1);
        builder.setTitle(title);
        builder.setMessage(info);
        builder.setContentView(layout);
        builder.setPositiveButton(R.string.goon_fillin, null);
        builder.setCancelable(listener == null);
        builder.show();
    }

    /**
     * Like showInfo with a listener, but never cancelable, whether or not listener is null.
     */
    public static void showNoCancelInfo(Context context, String title, String info, DialogInterface.OnClickListener listener) {
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return;
        }
        CustomDialogBuilder builder = new CustomDialogBuilder(context, CustomDialogBuilder.DIALOG_IDS, 1);
        builder.setTitle(title);
        builder.setMessage(info);
        builder.setPositiveButton(R.string.confirm, listener);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * showInfo
     *
     * @param context
     * @param titleid -1时表示不显示标题
     * @param infoid
     * @param listener
     */
    public static void showInfo(Context context, int titleid, int infoid, DialogInterface.OnClickListener listener) {
        // A titleid of -1 passes a null title on. showInfo(String...) hands that null straight to
        // setTitle, unlike showConfirmDialog, which skips setTitle for a null title.
        if (titleid != -1) {
            showInfo(context, context.getString(titleid), context.getString(infoid), listener);
        } else {
            showInfo(context, null, context.getString(infoid), listener);
        }

    }

    /**
     * showInfo
     *
     * @param context
     * @param titleid -1时表示不显示标题
     * @param infoid
     */
    public static void showInfo(Context context, int titleid, int infoid) {
        // Goes through the three-argument showInfo, so the dialog has no listener and stays
        // cancelable.
        if (titleid != -1) {
            showInfo(context, context.getString(titleid), context.getString(infoid));
        } else {
            showInfo(context, null, context.getString(infoid));
        }
    }


    /**
     * showInfo
     *
     * @param context
     * @param title   可为空
     * @param msg
     */
    public static void showInfo(Context context, String title, String msg) {
        // With a null listener, the confirm button is added without a callback and the dialog is
        // cancelable.
        showInfo(context, title, msg, null);
    }

    /**
     * The first optional parameter picks the button labels after HotelUtils.convertToInt, with
     * fallback 0: 1 gives yes/no, 2 gives go_on/dial, and anything else, or no parameter, keeps
     * confirm/cancel. For example, passing 2 makes the positive button go_on and the negative
     * dial, both routed to the same listener. Further parameters are ignored, and the dialog is
     * never cancelable.
     */
    public final static CustomDialogBuilder showConfirmDialog(Context context, String title, String msg, DialogInterface.OnClickListener listener, Object... params) {
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return null;
        }
        CustomDialogBuilder builder = new CustomDialogBuilder(context, CustomDialogBuilder.DIALOG_IDS, 1);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(msg);

        int posid = R.string.confirm;
        int negid = R.string.cancel;
        if (params.length > 0) {
            int index = HotelUtils.convertToInt(params[0], 0);
            if (index == 1) {
                posid = R.string.yes;
                negid = R.string.no;
            }
            if (index == 2) {
                posid = R.string.go_on;
                negid = R.string.dial;
            }
        }
        builder.setPositiveButton(posid, listener);
        builder.setNegativeButton(negid, listener);

        builder.setCancelable(false);
        builder.show();
        return builder;
    }

    /**
     * Binds through the six-argument showConfirmDialog, so the dialog is not cancelable. Only the
     * positive button acts. Above API 10 (GINGERBREAD_MR1) it opens the main settings screen; on
     * older versions it opens the wireless settings screen. This listener ignores the cancel
     * button.
     */
    public static void showNetworkUnavailableDialog(final Activity activity) {
        showConfirmDialog(activity, activity.getString(R.string.network_unavailable),
                activity.getString(R.string.network_unavailable_prompt), R.string.network_setting, R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            Intent i;
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                                i = new Intent(Settings.ACTION_SETTINGS);
                            } else {
                                i = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                            }
                            activity.startActivity(i);
                        }
                    }
                });
    }

    /**
     * Returns true when HotelUtils.validatePwd yields any code other than -1 to -5. Each of those
     * five codes maps to its own password error string. That string is shown in an untitled,
     * cancelable info dialog and the method returns false. For example, a code of -2 shows the
     * length error and returns false.
     */
    public static boolean validatePwdSuccess(Activity activity, String phoneNo, String email, String pwd) {
        String errMsg = null;

        int ret = HotelUtils.validatePwd(phoneNo, email, pwd);

        switch (ret) {
            case -5:
                errMsg = activity.getString(R.string.password_error_character);
                break;
            case -4:
                errMsg = activity.getString(R.string.password_error_email);
                break;
            case -3:
                errMsg = activity.getString(R.string.password_error_phone);
                break;
            case -2:
                errMsg = activity.getString(R.string.password_error_length);
                break;
            case -1:
                errMsg = activity.getString(R.string.password_error_null);
                break;
            default:
                break;
        }

        if (errMsg != null) {
            showInfo(activity, null, errMsg);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Long-duration toast from a string resource. With isCenter it is centred with zero offsets;
     * otherwise the platform's default position is used. No finishing check is made here.
     */
    public static void showToast(Context context, int tipID, boolean isCenter) {
        Toast toast = Toast.makeText(context, tipID, Toast.LENGTH_LONG);
        if (isCenter) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    /**
     * String version of the toast above, with the same centring rule.
     */
    public static void showToast(Context context, String tip, boolean isCenter) {
        Toast toast = Toast.makeText(context, tip, Toast.LENGTH_LONG);
        if (isCenter) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    /**
     * Note the argument order: noId comes before yesId, and yesId becomes the positive button.
     * Unlike the full showConfirmDialog, neither id is checked for 0, so both buttons are always
     * set. layoutId is inflated without a parent and set as the dialog's content view.
     */
    public final static CustomDialogBuilder showConfirmDialog(Context context, String title, String msg,
                                                              int noId, int yesId, int layoutId, boolean cancelable, DialogInterface.OnClickListener listener) {
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return null;
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(layoutId, null);
        CustomDialogBuilder builder = new CustomDialogBuilder(context, CustomDialogBuilder.DIALOG_IDS, 1);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(msg);
        builder.setContentView(layout);
        builder.setPositiveButton(yesId, listener);
        builder.setNegativeButton(noId, listener);

        builder.setCancelable(cancelable);
        builder.show();
        return builder;
    }
}
