/*
 * Drives an error panel made of an optional image, a message and an action button, found by fixed
 * ids inside one root view. A constructor or setContentView supplies the root, which init binds,
 * makes visible and then clears by hiding all three children. build shows pieces from the listener
 * first and then from the config, so when both are set the config's text is written last. Views
 * shown earlier stay visible until reset is called. An empty message falls back to
 * network-dependent resource text, and a listener-driven button sends clicks to the listener's
 * getErrorAction.
 */
package com.velralio.hotel.entity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.utils.HotelUtils;

public class NetErrorHandler {

    /**
     * 错误视图配置
     */
    public static class NetErrorConfig {
        /**
         * Read by build; a true flag shows that piece, while a false flag leaves the view as it
         * already was.
         */
        public boolean imageShow;
        public boolean msgShow;
        public boolean actionShow;

        /**
         * Empty or null msgS makes setEMsg choose resource text; empty or null actionS makes
         * setEAction use the default label.
         */
        public String msgS;
        public String actionS;
    }

    /**
     * Applied after the listener in build; null skips that branch.
     */
    private NetErrorConfig eConfig;

    public NetErrorConfig getConfig() {
        return eConfig;
    }

    public void setConfig(NetErrorConfig config) {
        eConfig = config;
    }

    /**
     * 视图Context
     */
    private Context eContext;
    /**
     * 根视图
     */
    private View eError;

    /**
     * 错误信息
     */
    private TextView eMsg;
    /**
     * 错误动作
     */
    private TextView eAction;
    /**
     * 默认按钮显示文本
     */
    private String eActionDef = "点击刷新";

    /**
     * Set only from the config in build and read by setEMsg to pick the refresh wording; it starts
     * false.
     */
    private boolean isActionShow;
    /**
     * 图片
     */
    private ImageView eImage;

    /**
     * 回调类
     */
    public interface OnNetErrorListener {
        public boolean isErrorShow();

        public boolean isErrorImageShow();

        public String getErrorMsgText();

        public boolean isErrorMsgShow();

        public boolean isErrorActionShow();

        public String getErrorActionText();

        /**
         * Invoked at click time on whichever listener the field holds then.
         */
        public void getErrorAction();
    }

    /**
     * Leaves the context null, yet setContentView(int), setEMsg(int) and the empty-text path of
     * setEMsg all read it.
     */
    public NetErrorHandler() {};

    /**
     * All three view fields stay null until setContentView is called, so reset and build change no
     * views before then.
     */
    public NetErrorHandler(Context eContext) {
        this.eContext = eContext;
    }

    public NetErrorHandler(Context eContext, View eError) {
        this.eContext = eContext;
        setContentView(eError);
    }

    public NetErrorHandler(Context eContext, int eErrorId) {
        this.eContext = eContext;
        setContentView(eErrorId);
    }

    /**
     * 回调类
     */
    private OnNetErrorListener netErrorListener;

    public OnNetErrorListener getNetErrorListener() {
        return netErrorListener;
    }

    public void setNetErrorListener(OnNetErrorListener netErrorListener) {
        this.netErrorListener = netErrorListener;
    }

    public void setContentView(View eError) {
        this.eError = eError;
        init(eError);
    }

    public void setContentView(int eErrorId) {
        // Inflated without a parent, so this method does not attach the root to any hierarchy.
        this.eError = LayoutInflater.from(eContext).inflate(eErrorId, null);
        init(this.eError);
    }

    private void init(View view) {
        // Lookups go through the eError field rather than the parameter, which is why both
        // setContentView overloads assign the field before calling init. An id missing from the
        // layout leaves its field null, and every later method skips a null view.
        this.eMsg = (TextView) this.eError.findViewById(R.id.neterror_msg);
        this.eImage = (ImageView) this.eError.findViewById(R.id.neterror_image);
        this.eAction = (TextView) this.eError.findViewById(R.id.neterror_action);

        // The root is shown and reset then hides the children, so a fresh panel starts with only
        // the container visible.
        view.setVisibility(View.VISIBLE);
        reset();
    }

    /**
     * 清空
     */
    public void reset() {
        if (isNotNull(eMsg)) {
            eMsg.setVisibility(View.GONE);
        }
        if (isNotNull(eImage)) {
            eImage.setVisibility(View.GONE);
        }
        if (isNotNull(eAction)) {
            eAction.setVisibility(View.GONE);
        }
    }

    public void build() {

        // Each show flag is queried and only a true flag changes a view; the texts are fetched
        // even when they go unused.
        if (getNetErrorListener() != null) {
            boolean iIsErrorImageShow = getNetErrorListener().isErrorImageShow();
            if (iIsErrorImageShow) {
                setEImage();
            }
            String msgS = getNetErrorListener().getErrorMsgText();
            boolean isErrorMsgShow = getNetErrorListener().isErrorMsgShow();
            if (isErrorMsgShow) {
                setEMsg(msgS);
            }
            String aS = getNetErrorListener().getErrorActionText();
            boolean isErrorActionShow = getNetErrorListener().isErrorActionShow();
            if (isErrorActionShow) {
                // The handler reads netErrorListener when clicked, so replacing the listener later
                // changes which getErrorAction runs.
                setEAction(aS, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 回调
                        netErrorListener.getErrorAction();
                    }
                });
            }
        }

        // Runs after the listener branch, so when both flags are on, its message and action text
        // overwrite those set above.
        if (getConfig() != null) {
            boolean imageShow = eConfig.imageShow;
            if (imageShow) {
                setEImage();
            }
            String msgS = eConfig.msgS;
            boolean msgShow = eConfig.msgShow;
            String actionS = eConfig.actionS;
            // Stored before setEMsg runs, so an empty msgS picks the refresh wording when the
            // action is shown.
            isActionShow = eConfig.actionShow;
            if (msgShow) {
                setEMsg(msgS);
            }
            // Only the label is set here and no click listener is attached, so any earlier
            // listener on the button stays.
            if (isActionShow) {
                setEAction(actionS);
            }
        }
    }

    /**
     * 设置文本
     */
    public void setEMsg(String txtS) {
        if (isNotNull(eMsg)) {
            // Null and empty text both take the fallback path.
            if (!TextUtils.isEmpty(txtS)) {
                eMsg.setText(txtS);
            } else {
                // The fallback picks one of four resources: with isActionShow true and no network
                // it uses net_unavailable_refresh; with it false and the network ready it uses
                // net_error.
                if (isActionShow) {
                    // 显示处理文本
                    if (!HotelUtils.isNetworkReady(eContext)) {
                        eMsg.setText(R.string.net_unavailable_refresh);
                    } else {
                        eMsg.setText(R.string.net_error_refresh);
                    }

                } else {
                    // 不显示处理文本
                    if (!HotelUtils.isNetworkReady(eContext)) {
                        eMsg.setText(R.string.net_unavailable);
                    } else {
                        eMsg.setText(R.string.net_error);
                    }
                }
            }
            // Shown in every branch that sets the text.
            showEMsg();
        }
    }

    /**
     * 设置文本
     */
    public void setEMsg(int txtI) {
        // Resolved through the context and then sent through the String overload, so a resource
        // that resolves to an empty string also gets fallback text.
        String txtS = eContext.getResources().getString(txtI);
        setEMsg(txtS);
    }

    /**
     * 设置图片
     */
    public void setEImage(int imgI) {
        if (isNotNull(eImage)) {
            // Zero keeps the current drawable and only shows the view; setEImage() relies on this.
            if (imgI != 0) {
                eImage.setImageResource(imgI);
            }
            eImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置图片
     */
    public void setEImage() {
        setEImage(0);
    }

    /**
     * 显示文本
     */
    public void showEMsg() {
        if (isNotNull(eMsg)) {
            eMsg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示按钮
     */
    public void showEAction() {
        if (isNotNull(eAction)) {
            eAction.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置按钮
     */
    public void setEAction(String actionNameS, View.OnClickListener onClickListener) {
        if (isNotNull(eAction)) {
            // The button is made visible before its text is set.
            showEAction();
            if (!TextUtils.isEmpty(actionNameS)) {
                eAction.setText(actionNameS);
            } else {
                // 添加默认
                eAction.setText(eActionDef);
            }
            View vAction = eAction;
            // instanceof is false only for null, so every non-null listener is wrapped in
            // OnClickListenerAgent and null goes straight to setOnClickListener.
            if (onClickListener instanceof View.OnClickListener) {
                // 打点对象
                vAction.setOnClickListener(new OnClickListenerAgent(onClickListener, "com.velralio.android.hotel"));
            } else {
                vAction.setOnClickListener(onClickListener);
            }
        }
    }

    /**
     * 设置按钮
     */
    public void setEAction(String actionNameS) {
        if (isNotNull(eAction)) {
            showEAction();
            if (!TextUtils.isEmpty(actionNameS)) {
                eAction.setText(actionNameS);
            } else {
                // 添加默认
                eAction.setText(eActionDef);
            }
        }
    }

    /**
     * 设置按钮
     * 
     * @param onClickListener
     */
    public void setEAction(View.OnClickListener onClickListener) {
        // Passes null text, so the button shows eActionDef.
        setEAction(null, onClickListener);
    }

    /**
     * Every view method shares this check, so a layout lacking an id still works.
     */
    private boolean isNotNull(View view) {
        if (view != null) {
            return true;
        }
        return false;
    }
}
