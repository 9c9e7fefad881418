/*
 * Base activity for hotel screens that wires the shared header buttons, keeps a per-screen
 * parameter Bundle across recreation, sends one optional refresh request, checks JSON replies with
 * error dialogs, and applies slide or fade transitions to navigation. onCreate runs initLocalData,
 * then the subclass's initContentView, then initViewByLocalData, and onPostCreate then calls
 * refresh with whatever setRefreshData stored. m_isFinishing is set by finish and the home button,
 * and it is read by the refresh callback and by isAlive. isSessionTimeoutFirstTime makes only the
 * first session-timeout reply open the login screen, and later ones are ignored.
 */
package com.velralio.hotel.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.ElongValidator;
import com.dp.android.elong.IConfig;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.ActivityCrashHandler;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.activity.others.LoginActivity;
import com.velralio.activity.others.TabHomeActivity;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.countly.MVTUtils;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.RequestExecutor;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.activity.HotelBookActivity;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.ui.CustomDialogBuilder;
import com.velralio.hotel.utils.HotelLastPagePreferencesUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.MathUtils;
import com.velralio.infrastructure.concurrent.AsyncExecutable;
import com.velralio.mobile.plugin.hr.ActivityStackManager;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.permissions.ElongPermissions;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

/**
 * Subclasses must supply initContentView. The activity is the click listener for its header views
 * and implements the AsyncExecutable and CustomDialogBuilder.Observer callbacks itself.
 */
public abstract class PluginBaseActivity extends Activity implements
        OnClickListener, AsyncExecutable, CustomDialogBuilder.Observer {
    public static final String TAG = "PluginBaseActivity";
    public static final int EXCEPTION_TYPE_NORMAL = 0;
    /**
     * Values read from KEY_JSONHELPER_ERRORCODE. checkNetworkResponse and checkJSONResponse map
     * them to different message strings.
     */
    public final static int EVENT_NETWORK_ERROR = 0;
    public final static int EVENT_SERVER_ERROR = 1;
    public final static int EVENT_JSON_ERROR = 2;
    /**
     * When this boolean key is true, the check methods treat the reply as failed and read
     * KEY_JSONHELPER_ERRORCODE. They do not look at IsError in that case.
     */
    public static final String KEY_JSONHELPER_ERROR = "jsonHelperError";
    public static final String KEY_JSONHELPER_ERRORCODE = "jsonHelperErrorCode";
    /**
     * An ErrorCode with this value makes checkJSONResponse return false without a dialog.
     */
    public static final String ERROR_CODE_NEED_VERIFYCODE = "turtle_1000";
    /**
     * The first reply with this ErrorCode opens login, and later ones are passed over silently.
     */
    public static final String ERROR_CODE_SESSION_TIMEOUT = "session_1001";
    /**
     * Codes and symbols matched by the getPriceString overloads. HKD gets the HK$ prefix, and RMB
     * falls through to the string-resource pattern.
     */
    public static final String RMB = "¥";
    public static final String CURRENCY_RMB = "RMB";
    public static final String CURRENCY_HKD = "HKD";
    public static final String PRICESYMBOL_HKD = "HK$";
    /**
     * Request code used for the LoginActivity that loginForSessionTimeout starts.
     */
    public static final int ACTIVITY_REFRESH_SESSION = 1000;
    /**
     * Starts true, and loginForSessionTimeout sets it false. Nothing in this class sets it back to
     * true, so only one login is started per activity instance.
     */
    private boolean isSessionTimeoutFirstTime = true;
    /**
     * Time of the last accepted click, in SystemClock.elapsedRealtime milliseconds, used by
     * isWindowLocked.
     */
    protected long mLastOnClickTime = 0l;
    /**
     * Created lazily by getLoadingDialog and then reused.
     */
    private CustomDialogBuilder loadingDialogBuilder;

    /**
     * Excludes the decor view and every descendant from autofill. This API exists only from
     * Android O, so onCreate guards the call.
     */
    private void disableAutoFill() {
        getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Disable autofill
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            disableAutoFill();
        }
        super.onCreate(savedInstanceState);
        // Must run before initContentView, because it calls requestWindowFeature, which has to
        // come before any content view is set.
        initLocalData(savedInstanceState);
        // 由子类指定view
        initContentView();

        // Runs after initContentView so that findViewById can find the header views in the
        // subclass layout.
        initViewByLocalData();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Subclasses call setRefreshData after super.onCreate, so the first refresh starts here.
        refresh();
    }

    /**
     * Each header view present in the layout gets an OnClickListenerAgent wrapping this activity.
     * Views that are missing are skipped, so layouts without a header still work.
     */
    protected void initViewByLocalData() {
        View back = findViewById(R.id.common_head_back);
        if (back != null){
            if (this instanceof OnClickListener){
                back.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
            }else {
                back.setOnClickListener(this);
            }
        }
        View home = findViewById(R.id.common_head_home);
        if (home != null){
            if (this instanceof OnClickListener){
                home.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
            }else {
                home.setOnClickListener(this);
            }
        }
        View tel = findViewById(R.id.common_head_call);
        if (tel != null){
            if (this instanceof OnClickListener){
                tel.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
            }else {
                tel.setOnClickListener(this);
            }
        }
    }

    /**
     * 初始化本地对象, 包括Bundle对象 保存在本Activity堆栈中，main 的onCreate调用
     */
    protected void initLocalData(Bundle savedInstanceState) {
        // A fresh start uses the intent extras, and a recreation uses the bundle saved under
        // "myBundle"; an empty Bundle stands in when neither exists, so myBundle is non-null after this.
        myBundle = (savedInstanceState == null) ? getIntent().getExtras()
                : savedInstanceState.getBundle("myBundle");
        if (myBundle == null){
            myBundle = new Bundle();
        }
        m_isFinishing = false;

        m_refreshFinished = false;
        // finish calls Utils.popActivity, so each screen pushes itself once here and pops once
        // there. Utils.getTopActivity reads the same stack.
        Utils.pushActivity(this);
        m_isFinishing = false;

        ElongValidator.setSpecialCharacters(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActivityCrashHandler.getInstance().init(this);// 为防止程序崩溃，捕获异常初始化
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Sends the back key through back() so the slide-out animation plays. Returning true stops
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // MVTUtils.onStart here is paired with MVTUtils.onStop in onStop.
        MVTUtils.onStart();
    }

    @Override
    protected void onStop() {
        MVTUtils.onStop();
        super.onStop();
    }

    /**
     * 显示只有确定按钮的提示框
     */
    public void showAlertDialog(String title, String msg) {
        DialogUtils.showInfo(this, title, msg);
    }

    /**
     * overridePendingTransition has to follow finish to replace the exit animation. The enter
     * value 0 leaves the screen underneath unanimated.
     */
    public void back() {
        finish();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
            overridePendingTransition(0, R.anim.push_right_out);
        }
    }

    public void backFadeOut() {
        finish();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
            overridePendingTransition(0, R.anim.fadeout);
        }
    }

    public void backSlideDown() {
        finish();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
            overridePendingTransition(R.anim.fadein, R.anim.slide_down_out);
        }
    }


    /**
     * Reads the top of the Utils stack before popActivity changes it. If that top was the details,
     * book or order screen, the stored last-page data is removed after this screen has finished.
     */
    @Override
    public void finish() {
        boolean isNeedRemoveRecord = false;
        Activity top = Utils.getTopActivity();
        if (top instanceof HotelDetailsActivity ||
                top instanceof HotelBookActivity || top instanceof HotelOrderActivity) {
            isNeedRemoveRecord = true;
        }

        // The name reported is that of this class's superclass, not of the runtime class itself.
        String actName = this.getClass().getSuperclass().getName();
        String pkgName = "com.velralio.android.hotel";
        ActivityStackManager.getInstance().onActivityFinish(pkgName, actName, 9527);

        // preFinish clears the refresh parameters. Setting m_isFinishing makes any refresh reply
        // still in flight be dropped instead of reaching onRefresh.
        preFinish();
        m_isFinishing = true;
        cancelRunningTasks(null);
        super.finish();
        Utils.popActivity();

        if (isNeedRemoveRecord) {
            HotelLastPagePreferencesUtils.removeLastPageAndData(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard is hidden on resume and again in onPause, so a screen never comes back with
        // a soft keyboard left open.
        HotelUtils.hidenputKeyboard(this, getWindow().getDecorView());
        // The Umeng session resumes here and is paused in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 界面返回前处理
     */
    protected void preFinish() {
        // Subclasses that override preFinish should call super so the parameters are still
        // cleared.
        m_refreshParams = null;
    }

    /**
     * Empty in this class. finish and the home button call it with null, and subclasses override
     * it to stop their own requests.
     */
    protected void cancelRunningTasks(HotelAPI httpCachedTask) {

    }

    /**
     * Cancels all of this screen's requests, as cancelRunningTasks(null).
     */
    protected void cancelRunningTasks() {
        cancelRunningTasks(null);
    }

    /**
     * Must be called before onPostCreate, for example in initContentView, for the first automatic
     * refresh to use it. A later refresh() call sends whatever was last stored.
     */
    protected void setRefreshData(String action, String url, Object params) {
        m_refreshAction = action;
        m_refreshUrl = url;
        m_refreshParams = params;
    }

    /**
     * Sends m_refreshAction to m_refreshUrl with m_refreshParams when setRefreshData has been
     * called and preRefresh, having added to the parameters, returns true. The reply's JSON goes
     * to onRefresh on the main thread.
     */
    protected void refresh() {
        // A null URL means no refresh was configured. A false result from preRefresh cancels this
        // send.
        if (m_refreshUrl == null || !preRefresh(m_refreshParams)) {
            return;
        }
        // Copied into finals so the anonymous IHusky reports the action and URL as they were at
        // send time.
        final String action = m_refreshAction;
        final String url = m_refreshUrl;
        RequestOption option = new RequestOption();
        // m_refreshParams must be a fastjson JSONObject or null. Any other type throws
        // ClassCastException here, before the try block.
        option.setJsonParam((JSONObject) m_refreshParams);
        option.setBeanClass(StringResponse.class);
        option.setHusky(new IHusky() {
            public String getName() { return action; }
            public String getUrl() { return url; }
            public ReqType getType() { return ReqType.JAVA_GET; }
            public int getQueneLev() { return 2; }
        });
        try {
            RequestExecutor.executeRequest(option.process(), new IResponseCallback() {
                public void onTaskPost(ElongRequest request, IResponse<?> response) {
                    // Drops the reply once the screen is finishing or has gone home, so onRefresh
                    // never runs on a closing screen.
                    if (m_isFinishing || response == null) {
                        return;
                    }
                    JSONObject result = (JSONObject) JSONObject.parse(((StringResponse) response).getContent());
                    // checkJSONResponse shows any error dialog itself. Only successful replies set
                    // m_refreshFinished and reach onRefresh.
                    if (checkJSONResponse(result)) {
                        m_refreshFinished = true;
                        onRefresh(result);
                    }
                }
                public void onTaskReady(ElongRequest request) {}
                public void onTaskDoing(ElongRequest request) {}
                public void onTaskCancel(ElongRequest request) {}
                public void onTaskTimeoutMessage(ElongRequest request) {}
                // Errors, timeouts and cancels are ignored here. No dialog appears, and
                // m_refreshFinished stays false.
                public void onTaskError(ElongRequest request, NetFrameworkError error) {}
            });
        } catch (Exception e) {
            // Failures while building or queuing the request are logged and not rethrown.
            LogWriter.logException(TAG, "", e);
        }
    }

    /**
     * Hook for the refresh parameters before they are sent; subclasses add to them in place.
     */
    protected boolean preRefresh(Object params) {
        // Returning false makes refresh skip the request.
        return true;
    }

    /**
     * Hook that receives the reply of a refresh; subclasses show it.
     */
    protected void onRefresh(Object response) {
    }

    /**
     * 初始化界面并给控件赋值、给控件加监听
     */
    protected abstract void initContentView();

    /**
     * The screen's parameters: the intent extras, or the saved copy after recreation.
     * onSaveInstanceState writes it back.
     */
    protected Bundle myBundle;
    /**
     * Set true by finish and the home button, and read by the refresh callback. isAlive returns
     * its inverse.
     */
    protected boolean m_isFinishing;
    protected boolean m_refreshFinished;
    protected boolean m_refreshCompressData;
    protected int m_refreshDialogFlags;
    protected String m_refreshAction;
    protected String m_refreshUrl;
    protected Object m_refreshParams;

    /**
     * Passing -1 clears the title by handing null to setHeader(String).
     */
    public void setHeader(int resID) {
        if (resID == -1) {
            setHeader(null);
        } else {
            setHeader(getString(resID));
        }
    }

    /**
     * 标题栏右侧按钮(common_head_ok)：-1隐藏；否则显示该文字，点击交给onClick
     */
    protected void setConfirmButton(int resID) {
        TextView ok = (TextView) findViewById(R.id.common_head_ok);
        if (ok == null) {
            return;
        }
        // Passing -1 hides the button, and any other value is used as a string resource ID.
        if (resID == -1) {
            ok.setVisibility(View.GONE);
        } else {
            ok.setText(resID);
            ok.setVisibility(View.VISIBLE);
            ok.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        }
    }

    /**
     * 页面自己的加载提示框，首次调用时创建；由调用方show/dismiss
     */
    protected CustomDialogBuilder getLoadingDialog() {
        if (loadingDialogBuilder == null) {
            loadingDialogBuilder = new CustomDialogBuilder(this, CustomDialogBuilder.LOADING_DIALOG_IDS, 0);
        }
        return loadingDialogBuilder;
    }

    /**
     * Unlike setConfirmButton, this has no null check, so the layout must contain
     * common_head_title. The same holds for getHeader.
     */
    protected void setHeader(String header) {
        TextView title = (TextView) findViewById(R.id.common_head_title);
        title.setText(header);
    }

    protected String getHeader() {
        TextView title = (TextView) findViewById(R.id.common_head_title);
        return title.getText().toString().trim();
    }

    /**
     * Handles the three header buttons by view ID. Subclasses that override onClick should call
     * super for these IDs.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.common_head_back) {
            back();
        } else if (id == R.id.common_head_home) {
            // back2HomeActivity does not call finish, so the flag is set and tasks are cancelled
            // here before leaving. This keeps late replies away from this screen.
            m_isFinishing = true;
            cancelRunningTasks(null);
            back2HomeActivity();
        } else if (id == R.id.common_head_call) {
            // The phone call is skipped while auto-test mode is on. Any exception from it is
            // logged and not rethrown.
            if (!IConfig.getAutoTestOn()) {
                try {
                    HotelUtils.callServerPhone(this, "4000000000");
                } catch (Exception exception) {
                    LogWriter.logException(TAG, -2,
                            exception);
                }
            }
        }
    }

    /**
     * Debounces clicks. A call more than 500 ms after the last accepted one returns false and
     * records the time, otherwise it returns true. Calls at 1000, 1300 and 1600 ms give false,
     * true and false, because the rejected call at 1300 does not move the timestamp.
     */
    public boolean isWindowLocked() {
        long current = SystemClock.elapsedRealtime();
        if (current - mLastOnClickTime > 500) {
            mLastOnClickTime = current;
            return false;
        }
        return true;
    }

    /**
     * 跳回主页,指定TabHome需要启动哪个tab
     */
    public void back2HomeAndChooseWhat(int what) {
        // Only tab indices 0 to 3 are passed on, and anything else becomes 0. For example, 5 or -1
        // selects tab 0.
        if (what < 0 || what > 3) {
            what = 0;
        }
        Intent intent = new Intent(this, TabHomeActivity.class);
        intent.putExtra("BACK_TO_HOME_AND_CHOOSE_WHAT_KEY", what);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//保证跳跃过程中最终就剩下Home,
        startActivity(intent);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
            overridePendingTransition(0, R.anim.push_right_out);
        }
    }

    /**
     * Uses the same last-page cleanup as finish. The top activity is captured before
     * TabHomeActivity is started.
     */
    public void back2HomeActivity() {
        boolean isNeedRemoveRecord = false;
        Activity top = Utils.getTopActivity();
        if (top instanceof HotelDetailsActivity ||
                top instanceof HotelBookActivity || top instanceof HotelOrderActivity) {
            isNeedRemoveRecord = true;
        }
        Intent intent = new Intent(this, TabHomeActivity.class);

        // CLEAR_TOP removes the activities above an existing TabHomeActivity, leaving home on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
            overridePendingTransition(0, R.anim.push_right_out);
        }

        if (isNeedRemoveRecord) {
            HotelLastPagePreferencesUtils.removeLastPageAndData(this);
        }
    }

    /**
     * 此方法用于判断网络请求返回的数据(\b JSONObject)是否符合要求，根据具体情况进行修改
     *
     * @param result     返回的数据
     * @param notifyInfo 其它信息，用于进一步判断
     * @return 返回\b true标示成功，返回\b false表示失败
     */
    public boolean checkNetworkResponse(Object result, Object... notifyInfo) {
        boolean ret = false;
        JSONObject json = (JSONObject) result;
        if (json != null) {
            boolean isJsonHelperError = json.getBooleanValue(KEY_JSONHELPER_ERROR);
            if (isJsonHelperError) {
                int errorCode = json.getIntValue(KEY_JSONHELPER_ERRORCODE);
                // Default used for helper error codes other than 0, 1 and 2.
                int errorMsg = R.string.network_error;
                switch (errorCode) {
                    case EVENT_NETWORK_ERROR:
                        errorMsg = R.string.network_error;
                        break;
                    case EVENT_SERVER_ERROR:
                        errorMsg = R.string.server_error;
                        break;
                    case EVENT_JSON_ERROR:
                        errorMsg = R.string.unknown_error;
                        break;
                }
                DialogUtils.showInfo(this, -1, errorMsg);
            } else {
                // getBooleanValue reads a missing IsError as false, so a reply without that key
                // counts as success.
                ret = !json.getBooleanValue("IsError");
                if (!ret) {
                    if (isLoginForSessionTimeout(json)) {
                        loginForSessionTimeout();
                    } else if (!isNoLoginForSessionTimeout(json)) {
                        String errorMsg = json.getString("ErrorMessage");

                        if (HotelUtils.isEmptyString(errorMsg)) {
                            errorMsg = getString(R.string.unknown_error);
                        }
                        DialogUtils.showInfo(this, null, errorMsg);
                    }
                }
            }
        } else {
            DialogUtils.showInfo(this, -1, R.string.network_error);
        }
        return ret;
    }

    /**
     * session失效,跳转登录
     */
    protected void loginForSessionTimeout() {
        // Cleared before opening login, so later timeout replies take the silent branch and do not
        // start login again.
        isSessionTimeoutFirstTime = false;
        User.getInstance().logout();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("redirect", false);
        startActivityForResult(intent, ACTIVITY_REFRESH_SESSION);
    }

    /**
     * session失效,跳转登录
     */
    protected boolean isLoginForSessionTimeout(JSONObject json) {
        // True only for the session-timeout code and only before the first login has been started.
        if (json != null && ERROR_CODE_SESSION_TIMEOUT.equals(json.getString("ErrorCode")) && isSessionTimeoutFirstTime) {
            return true;
        }
        return false;
    }

    /**
     * session失效,不跳转登录
     */
    protected boolean isNoLoginForSessionTimeout(JSONObject json) {
        // Matches either the timeout code or that exact message text, but only after the first
        // login has been started.
        if (json != null && (ERROR_CODE_SESSION_TIMEOUT.equals(json.getString("ErrorCode")) || "登陆已经过期，请您重新登陆!".equals(json.getString("ErrorMessage"))) && !isSessionTimeoutFirstTime) {
            return true;
        }
        return false;
    }

    /**
     * 执行本地代码，无网络操作
     */
    public Object asyncExecute(Object... args) {
        // Returns null here, and subclasses override it for their own work.
        return null;
    }


    /**
     * 此方法用于判断网络请求返回的数据(\b JSONObject)是否符合要求，根据具体情况进行修改
     *
     * @param result     返回的数据
     * @param notifyInfo 其它信息，用于进一步判断
     * @return 返回\b true标示成功，返回\b false表示失败
     */

    public boolean checkJSONResponse(Object result, Object... notifyInfo) {
        boolean ret = false;
        JSONObject json = (JSONObject) result;
        if (json != null) {
            boolean isJsonHelperError = json.getBooleanValue(KEY_JSONHELPER_ERROR);
            if (isJsonHelperError) {
                int errorCode = json.getIntValue(KEY_JSONHELPER_ERRORCODE);
                switch (errorCode) {
                    case EVENT_NETWORK_ERROR:
                        DialogUtils.showInfo(this, -1, R.string.server_error);
                        break;
                    case EVENT_SERVER_ERROR:
                        DialogUtils.showInfo(this, -1, R.string.server_error);
                        break;
                    case EVENT_JSON_ERROR:
                        DialogUtils.showInfo(this, -1, R.string.unknown_error);
                        break;
                }
            } else {
                ret = !json.getBooleanValue("IsError");
                if (!ret) {
                    if (isLoginForSessionTimeout(json)) {
                        loginForSessionTimeout();
                    } else if (!isNoLoginForSessionTimeout(json) && !isNeedVerifyCode(json)) {
                        String errorMsg = json.getString("ErrorMessage");
                        if (HotelUtils.isEmptyString(errorMsg)) {
                            errorMsg = getString(R.string.unknown_error);
                        }
                        DialogUtils.showInfo(this, null, errorMsg);
                    }
                }
            }
        } else {
            DialogUtils.showInfo(this, -1, R.string.server_error);
        }
        return ret;
    }

    /**
     * Never shows a dialog. It still opens login on the first session-timeout reply and returns
     * the same true or false result as checkJSONResponse.
     */
    public boolean checkJSONResponseNoDialog(Object result, Object... notifyInfo) {
        boolean ret = false;
        JSONObject json = (JSONObject) result;
        if (json != null) {
            boolean isJsonHelperError = json.getBooleanValue(KEY_JSONHELPER_ERROR);
            if (!isJsonHelperError) {
                ret = !json.getBooleanValue("IsError");
                if (!ret) {
                    if (isLoginForSessionTimeout(json)) {
                        loginForSessionTimeout();
                    } else if (isNoLoginForSessionTimeout(json)) {
                    }
                }
            }
        }
        return ret;
    }

    /**
     * 验证码
     */
    protected boolean isNeedVerifyCode(JSONObject json) {
        // True when ErrorCode equals ERROR_CODE_NEED_VERIFYCODE, so callers can ask for a
        // verification code instead of showing an error.
        if (json != null && ERROR_CODE_NEED_VERIFYCODE.equals(json.getString("ErrorCode"))) {
            return true;
        }
        return false;
    }

    /**
     * 此方法用于判断网络请求返回的数据(\b JSONObject)是否符合要求，根据具体情况进行修改(不提示错误信息)
     *
     * @param result     返回的数据
     * @param notifyInfo 其它信息，用于进一步判断
     * @return 返回\b true标示成功，返回\b false表示失败
     */
    public boolean checkNoHintJSONResponse(Object result, Object... notifyInfo) {
        // Reports only success or failure, with no dialogs and no session-timeout handling. Null
        // replies and helper errors give false.
        boolean ret = false;
        JSONObject json = (JSONObject) result;
        if (json != null) {
            boolean isJsonHelperError = json
                    .getBooleanValue(KEY_JSONHELPER_ERROR);
            if (isJsonHelperError) {
            } else {
                ret = !json.getBooleanValue("IsError");
            }
        }
        return ret;
    }

    /**
     * True until finish or the home button sets m_isFinishing.
     */
    @Override
    public boolean isAlive() {
        return !m_isFinishing;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            // 保存变量myBundle值
            if (myBundle != null) {
                // Stored under "myBundle", the key that initLocalData and onRestoreInstanceState
                // read back.
                outState.putBundle("myBundle", myBundle);
            }
            super.onSaveInstanceState(outState);
        } catch (Exception ex) {
            // Exceptions are printed and swallowed, so a failure while saving state does not crash
            // the screen.
            ex.printStackTrace();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // getBundle returns null when the key is absent, and unlike initLocalData no empty
            // Bundle is put in its place here.
            myBundle = savedInstanceState.getBundle("myBundle");
        }
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (ClassCastException e) {
            back();
        }
    }

    /**
     * startActivityForResult below already applies the push-left animation, and this call sets the
     * same pair again.
     */
    public void myStartActivityForResult(Class<? extends Activity> cls,
                                         Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setClass(this, cls);
        startActivityForResult(intent, requestCode);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        }
    }

    /**
     * @param requestCode
     * @param cls         :目标Activity
     * @param bundle      :跳转所带的Bundle参数
     */
    public void myStartActivityNoAnimForResult(Class<? extends Activity> cls,
                                               Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setClass(this, cls);
        startActivityForResult(intent, requestCode);
        // Passing 0 for both animations shows the new screen with no transition.
        overridePendingTransition(0, 0);
    }

    /**
     * @param cls    :目标Activity
     * @param bundle :跳转所带的Bundle参数
     */
    public void startActivity(Class<? extends Activity> cls,
                              Bundle bundle) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setClass(this, cls);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
        startActivity(intent);
    }

    /**
     * Every startActivity(Intent) from this class or a subclass gets the push-left animation. The
     * fade and slide variants call super.startActivity so that this pair does not override theirs.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    public void startActivityFadeIn(Intent intent) {
        super.startActivity(intent);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
            overridePendingTransition(R.anim.fadein
                    , R.anim.fadeout);

        }
    }

    /**
     * Same push-left pair for every startActivityForResult, including the one made by
     * loginForSessionTimeout.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
            overridePendingTransition(R.anim.push_left_in
                    , R.anim.push_left_out);

        }
    }

    public void startActivitySlidUpIn(Intent intent) {
        super.startActivity(intent);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
            overridePendingTransition(R.anim.slide_up_in
                    , R.anim.fadeout);

        }
    }


    public void startActivityForResultSlidUpIn(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
            overridePendingTransition(R.anim.slide_up_in
                    , R.anim.fadeout);

        }
    }

    /**
     * priceSymble[0], when given, must be a String. "HKD" gives "HK$ 120", another code such as
     * "USD" gives "USD 120", and "rmb" or no symbol uses price_pattern. The HKD check is
     * case-sensitive, so "hkd" gives "hkd 120".
     */
    public String getPriceString(int price, Object... priceSymble) {
        if (!HotelUtils.isEmptyString(priceSymble) && priceSymble.length > 0) {
            String priceSymbleString = (String) priceSymble[0];
            if (CURRENCY_HKD.equals(priceSymbleString)) {
                return PRICESYMBOL_HKD + " " + price;
            } else if (!CURRENCY_RMB.equals(priceSymbleString.toUpperCase())) {
                return priceSymbleString + " " + price;
            }
        }
        return String.format(getString(R.string.price_pattern), price);
    }

    /**
     * The number is formatted by MathUtils.doubleKeep2Non0 and then passed to the String overload
     * for the symbol handling.
     */
    public String getFormartPrice(double price, Object... priceSymble) {
        String modifyFormat = MathUtils.doubleKeep2Non0(price);
        return getPriceString(modifyFormat, priceSymble);
    }

    /**
     * Same symbol rules as the int overload, but the default uses the price_pattern_s resource
     * with a string argument.
     */
    public String getPriceString(String price, Object... priceSymble) {
        if (!HotelUtils.isEmptyString(priceSymble) && priceSymble.length > 0) {
            String priceSymbleString = (String) priceSymble[0];
            if (CURRENCY_HKD.equals(priceSymbleString)) {
                return PRICESYMBOL_HKD + " " + price;
            } else if (!CURRENCY_RMB.equals(priceSymbleString.toUpperCase())) {
                return priceSymbleString + " " + price;
            }
        }
        return String.format(getString(R.string.price_pattern_s), price);
    }

    /**
     * "0.00" always gives two decimals and no grouping, so 1234.5 becomes "1234.50" before the
     * same symbol rules are applied.
     */
    public String getPriceString(double price, Object... priceSymble) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String formatValue = decimalFormat.format(price);
        if (!HotelUtils.isEmptyString(priceSymble) && priceSymble.length > 0) {
            String priceSymbleString = (String) priceSymble[0];
            if (CURRENCY_HKD.equals(priceSymbleString)) {
                return PRICESYMBOL_HKD + " " + formatValue;
            } else if (!CURRENCY_RMB.equals(priceSymbleString.toUpperCase())) {
                return priceSymbleString + " " + formatValue;
            }
        }
        return String.format(getString(R.string.price_pattern_s), formatValue);
    }

    /**
     * The comparison ignores case, so "rmb" returns true. priceSymble must not be null, because
     * toUpperCase is called on it.
     */
    public boolean isRMBPrice(String priceSymble) {
        return CURRENCY_RMB.equals(priceSymble.toUpperCase());
    }


    /**
     * 子类自己重写了的话取消父类的调用
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // After the framework callback, the result is also passed to ElongPermissions together
        // with this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ElongPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
