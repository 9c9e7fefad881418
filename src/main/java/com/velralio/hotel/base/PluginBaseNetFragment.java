/*
 * Base fragment that sends network requests with itself as the response callback and drives a
 * loading, timeout and error UI from each request's show-dialog flag. The requestHttp overloads
 * with id arguments first fill trace, from and activity ids into the request's JSON params. All of
 * them end in the four-argument overload, which sets the response class and husky, executes the
 * request and records it in runningList. Callbacks then show loading on ready, dismiss on post,
 * and build an error view or dialog on timeout or failure. initDialog must run before any dialog
 * method, and onDestroy cancels queued requests whose queue level is not zero.
 */
package com.velralio.hotel.base;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.IConfig;
import com.velralio.android.hotel.R;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.RequestExecutor;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.hotel.entity.BaseResponse;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.dialogutil.HttpErrorDialog;
import com.velralio.hotel.dialogutil.HttpLoadingDialog;
import com.velralio.hotel.dialogutil.HttpTimeoutDialog;
import com.velralio.hotel.dialogutil.IHttpErrorConfirmListener;
import com.velralio.hotel.entity.NetErrorEnum;
import com.velralio.hotel.entity.NetErrorHandler;
import com.velralio.hotel.utils.FileIOUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.utils.permissions.ElongPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Implements the response callback so every request started here reports back to the onTask
 * methods below, and the two listener interfaces so the dialogs and error view can call back into
 * it.
 */
public abstract class PluginBaseNetFragment<T extends IResponse<?>> extends BaseTransferFragment implements
        IResponseCallback, IHttpErrorConfirmListener, NetErrorHandler.OnNetErrorListener {

    /**
     * Both dialogs stay null until initDialog runs, so showLoading, showTimeout, dismissAllDialog
     * and bindDialogRequest throw NullPointerException if called earlier.
     */
    private HttpLoadingDialog loadingDialog;

    private HttpTimeoutDialog timeoutDialog;

    /**
     * Each request that the four-argument requestHttp executes without an exception is appended
     * here, and the shown code never removes one, so onDestroy sees every request started during
     * the fragment's life.
     */
    private List<ElongRequest> runningList = new ArrayList<ElongRequest>();

    /**
     * Read only by onDestroy, which cancels its entries like those of runningList.
     */
    private List<ElongRequest> waitingList = new ArrayList<ElongRequest>();

    /**
     * Price symbol paired with CURRENCY_HKD; RMB pairs with CURRENCY_RMB.
     */
    public static final String PRICESYMBOL_HKD = "HK$";

    public static final String RMB = "¥";

    public static final String CURRENCY_HKD = "HKD";

    public static final String CURRENCY_RMB = "RMB";

    public void initDialog(Context context) {
        loadingDialog = new HttpLoadingDialog(context);
        timeoutDialog = new HttpTimeoutDialog(context);
    }

    /**
     * Points both dialogs at one request and routes the timeout dialog's confirm and continue
     * actions back to onHttpErrorConfirm and onHttpContinue.
     */
    public void bindDialogRequest(ElongRequest request) {
        loadingDialog.bindRequest(request);
        timeoutDialog.bindRequest(request);
        timeoutDialog.bindHttpErrorConfirmListener(this);
    }

    /**
     * Dismissing first keeps at most one dialog visible, and the show is skipped when there is no
     * host activity or it is finishing.
     */
    public void showLoading() {
        if (!loadingDialog.isShowing()) {
            dismissAllDialog();
            if (getActivity() != null && !getActivity().isFinishing()) {
                loadingDialog.show();
            }
        }
    }

    /**
     * Unlike showLoading, this does not check whether the host activity is still alive.
     */
    public void showTimeout() {
        if (!timeoutDialog.isShowing()) {
            dismissAllDialog();
            timeoutDialog.show();
        }
    }

    public void showError(boolean isShow) {

    }

    public void dismissAllDialog() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (timeoutDialog.isShowing()) {
            timeoutDialog.dismiss();
        }
    }

    @Override
    public void onHttpErrorConfirm(ElongRequest httpRequest) {
    }

    /**
     * Continuing a timed-out request brings the loading dialog back while it keeps running.
     */
    @Override
    public void onHttpContinue(ElongRequest httpRequest) {
        showLoading();
    }

    /**
     * Expects res to be a StringResponse whose content is JSON; a dialog appears only when IsError
     * is true, and an empty ErrorMessage is replaced by a fixed fallback text.
     */
    public void showTaskError(IResponse res) {
        if (null != res) {
            JSONObject json = (JSONObject) JSONObject.parse(((StringResponse) res).getContent());
            if (null != json) {
                boolean isError = json.getBooleanValue("IsError");
                if (isError) {
                    String errMsg = json.getString("ErrorMessage");
                    if (TextUtils.isEmpty(errMsg)) {
                        errMsg = "网络错误，请稍后重试！";
                    }
                    DialogUtils.showInfo(getContextPlugin(), null, errMsg);
                }
            }
        }
    }

    /**
     * 发送http请求
     */
    public ElongRequest requestHttp(RequestOption op, IHusky clz, Class<? extends IResponse<?>> responseBeanClass) {
        // Defaults dialogFlag to false, so no loading dialog is shown for the request.
        return requestHttp(op, clz, responseBeanClass, false);
    }

    /**
     * 源头登录Id追踪
     *
     * @param op
     * @param clz
     * @param responseBeanClass
     * @param dialogFlag
     * @return
     */
    public ElongRequest requestHttp(RequestOption op, IHusky clz, Class<? extends IResponse<?>> responseBeanClass, boolean dialogFlag, String fromActivity) {

        // Without JSON params nothing is sent and null is returned, the same result a caller gets
        // when execution fails.
        JSONObject json = op.getJsonParam();
        if (json == null) {
            return null;
        }

        // 1、先判断json串里面是否有traceId
        String strTraceId = json.getString(AppConstants.SEARCH_TRACE_ID);
        String strfromId = json.getString(AppConstants.SEARCH_FROM_ID);
        String strhuodongId = json.getString(AppConstants.SEARCH_HUODONG_ID);

        //1、 如果isempty
        if (StringUtils.isEmpty(strTraceId)) {
            // 生成
            strTraceId = UUID.randomUUID().toString();
            // A fresh random UUID is generated only when the params carry no trace id, so a trace
            // id set by the caller is kept.
            json.put(AppConstants.SEARCH_TRACE_ID, strTraceId);
        }

        // 2、如果json中没有fromid,则需要生成
        if (StringUtils.isEmpty(strfromId)) {
            // Existing from and activity ids are left as they are; only missing ones are filled
            // from HotelSearchTraceIDConnected.getIdWithOtherLianJie.
            json.put(AppConstants.SEARCH_FROM_ID, HotelSearchTraceIDConnected.getIdWithOtherLianJie.getStrEntraceId());
        }

        // 3、如果json中没有activityid,则需要生成
        if (StringUtils.isEmpty(strhuodongId)) {
            json.put(AppConstants.SEARCH_HUODONG_ID, HotelSearchTraceIDConnected.getIdWithOtherLianJie.getStrActivityId());
        }

        //返回绑定 value
        op.setJsonParam(json);

        return requestHttp(op, clz, responseBeanClass, dialogFlag);
    }

    /**
     * 非源头登录Id追踪
     */
    public ElongRequest requestHttp(RequestOption op, IHusky clz, Class<? extends IResponse<?>> responseBeanClass, boolean dialogFlag, String SearchTraceID, String fromId, String huoDongId, String fromActivity) {

        // Returns null without sending when the params have no JSON object.
        JSONObject json = op.getJsonParam();
        if (json == null) {
            return null;
        }

        // 1、先获取TraceId  参数没有从新生成
        String strTraceId = json.getString(AppConstants.SEARCH_TRACE_ID);

        //弹窗展示
        if (IConfig.getDebugOn()) {
            // Debug builds with isShowFromIdToast set show an info dialog for an empty fromId, and
            // may append a record to a text file. A non-empty fromId is shown as a toast instead.
            if (HotelConstants.isShowFromIdToast) {
                if (StringUtils.isEmpty(fromId)) {
                    String title = "提示：有ID为空的了";
                    String msg = "";
                    msg += "调用类" + fromActivity +"\n";
                    msg += "接口" + clz.getName()+"\n";
                    if (StringUtils.isEmpty(fromId)) {
                        msg += "入口Id 有空，直接生成" + HotelSearchTraceIDConnected.getIdWithOtherLianJie.getStrEntraceId();
                    }

                    DialogUtils.showInfo(getActivity(), title, msg, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    // The record is written only with external storage write permission, and the
                    // true flag appends to app_chuan_id.txt at the storage root instead of
                    // overwriting it.
                    if (ElongPermissions.hasPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                        //写入文件
                        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";//sd卡路径
                        String fileNme = "app_chuan_id.txt";
                        String contents = "";
                        // strTraceId here is the value read from the JSON before any is generated,
                        // so it may be null.
                        contents += "哪个类调用" + fromActivity + ";接口==" + clz.getName() + ";traceId==" + strTraceId + ";fromId==" + fromId + ";huoDongId==" + huoDongId + "|||||||";
                        FileIOUtils.writeFileFromString(filePath + fileNme, contents, true);
                    }

                } else {
                    HotelUtils.showToast(getActivity().getBaseContext(), "入口id==" + fromId, true);
                }
            }
        }

        // 1、如果isempty,则需要生成
        if (StringUtils.isEmpty(strTraceId)) {
            // Trace id precedence is the JSON value, then the SearchTraceID argument, then a new
            // UUID; for example no JSON value and an argument of "abc" stores "abc".
            if (StringUtils.isEmpty(SearchTraceID)) {
                strTraceId = UUID.randomUUID().toString();
            } else {
                strTraceId = SearchTraceID;
            }

            json.put(AppConstants.SEARCH_TRACE_ID, strTraceId);
        }

        // 2、fromId为空，取默认值
        if (!StringUtils.isEmpty(fromId)) {
            // Unlike the overload that only fills gaps, a non-empty fromId argument overwrites any
            // from id already in the JSON; an empty one falls back to getStrEntraceId().
            json.put(AppConstants.SEARCH_FROM_ID, fromId);
        } else {
            json.put(AppConstants.SEARCH_FROM_ID, HotelSearchTraceIDConnected.getIdWithOtherLianJie.getStrEntraceId());
        }

        // 3、activityid为空，取默认值
        if (!StringUtils.isEmpty(huoDongId)) {
            // Same rule for huoDongId, with getStrActivityId() as the fallback.
            json.put(AppConstants.SEARCH_HUODONG_ID, huoDongId);
        } else {
            json.put(AppConstants.SEARCH_HUODONG_ID, HotelSearchTraceIDConnected.getIdWithOtherLianJie.getStrActivityId());
        }

        // 4、返回赋值
        op.setJsonParam(json);

        return requestHttp(op, clz, responseBeanClass, dialogFlag);
    }

    public ElongRequest requestHttp(RequestOption op, IHusky clz, Class<? extends IResponse<?>> responseBeanClass, boolean dialogFlag) {
        // A null response class falls back to BaseResponse, so a response is still parsed into a
        // bean.
        if (responseBeanClass != null) {
            op.setBeanClass(responseBeanClass);
        } else {
            op.setBeanClass(BaseResponse.class);
        }
        op.setHusky(clz);
        ElongRequest request = null;
        try {
            // Any exception while building or executing is printed and null is returned; the
            // request is then not added to runningList.
            request = RequestExecutor.executeRequest(op.process(), this);
            // The dialog flag is set after execution starts, and onTaskReady, onTaskPost,
            // onTaskTimeoutMessage and onTaskError all read it.
            request.setShowDialog(dialogFlag);
            runningList.add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Only requests flagged for dialogs bind the dialogs and show loading.
     */
    public void onTaskReady(ElongRequest req) {
        if (req.isShowDialog()) {
            bindDialogRequest(req);
            showLoading();
        }

    }

    public void onTaskDoing(ElongRequest req) {

    }

    /**
     * Only closes the dialogs; reading the response is left to subclasses that override this.
     */
    public void onTaskPost(ElongRequest req, IResponse<?> res) {
        if (req.isShowDialog()) {
            dismissAllDialog();
        }
    }

    public void onTaskCancel(ElongRequest req) {

    }

    /**
     * Requests flagged for dialogs always get the error view on timeout; others get it only when
     * isShowNetError returns true.
     */
    public void onTaskTimeoutMessage(ElongRequest req) {
        if (req.isShowDialog()) {
            netErrorContent();
        } else {
            if (isShowNetError()) {
                netErrorContent();
            }
        }
    }

    /**
     * True when any NetErrorEnum entry's clz has the same simple name as the direct superclass of
     * the runtime class, or when isErrorShow is overridden to return true. For a FooFragment
     * extending BarFragment, "BarFragment" is compared.
     */
    private boolean isShowNetError() {
        boolean isShow = false;
        if (NetErrorEnum.values().length > 0) {
            for (NetErrorEnum entry : NetErrorEnum.values()) {
                if (entry.clz.getSimpleName().equals(getClass().getSuperclass().getSimpleName())) {
                    isShow = true;
                }
            }
        }

        if (isErrorShow()) {
            isShow = true;
        }
        return isShow;
    }


    /**
     * 显示网络错误
     */
    protected void netErrorContent() {
        dismissAllDialog();

        NetErrorEnum errorEnum = null;
        // The loop does not break, so when several entries match, the last one wins.
        for (NetErrorEnum entry : NetErrorEnum.values()) {
            if (entry.clz.getSimpleName().equals(getClass().getSuperclass().getSimpleName())) {
                errorEnum = entry;
            }
        }

        NetErrorHandler.NetErrorConfig errorConfig = new NetErrorHandler.NetErrorConfig();
        // Nothing is shown unless the fragment's layout contains hotel_neterror_view.
        View errorLayout = findViewById(R.id.hotel_neterror_view);

        if (errorLayout != null) {

            // With no matching enum entry the config keeps its default values.
            if (null != errorEnum) {
                errorConfig.actionS = errorEnum.actionS;
                errorConfig.msgS = errorEnum.msgS;
                errorConfig.imageShow = errorEnum.imageShow;
                errorConfig.msgShow = errorEnum.msgShow;
                errorConfig.actionShow = errorEnum.actionShow;
            }

            // Registers this fragment as the handler's OnNetErrorListener, the interface whose
            // methods are overridden below.
            NetErrorHandler cNetError = new NetErrorHandler(getActivity(), errorLayout);
            cNetError.setNetErrorListener(this);
            cNetError.setConfig(errorConfig);
            cNetError.build();
        }
    }

    //网络统一提示错误文字
    @Override
    public boolean isErrorShow() {
        return false;
    }

    //网络统一提示错误文字执行事件
    @Override
    public void getErrorAction() {
    }

    @Override
    public boolean isErrorMsgShow() {
        return true;
    }

    @Override
    public boolean isErrorActionShow() {
        return true;
    }

    @Override
    public String getErrorMsgText() {
        return null;
    }

    @Override
    public String getErrorActionText() {
        return null;
    }

    @Override
    public boolean isErrorImageShow() {
        return true;
    }

    /**
     * A null request or one not flagged for dialogs is ignored, so a failure on a background
     * request shows nothing.
     */
    public void onTaskError(ElongRequest req, NetFrameworkError ex) {
        if (req != null && req.isShowDialog()) {
            dismissAllDialog();
            HttpErrorDialog.ShowConfirmWithDail(getContextPlugin(), req, "网络连接错误，请检查您的网络设置！", this);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Requests with queue level 0 are left running. Other running requests are cancelled only
     * while isProcess() is true, and waiting ones are cancelled unconditionally, all before
     * super.onDestroy().
     */
    @Override
    public void onDestroy() {
        for (ElongRequest request : runningList) {
            if (request.getRequestOption().getQueneLev() == 0) {
                continue;
            }
            if (request.isProcess()) {
                request.cancel();
            }
        }
        for (ElongRequest request : waitingList) {
            if (request.getRequestOption().getQueneLev() == 0) {
                continue;
            }
            request.cancel();
        }
        super.onDestroy();
    }

    /**
     * Returns true when the response was handled as an error: an IsError result, or a null request
     * or JSON. The null case goes to onTaskError, which shows nothing when the request itself is
     * null. A session-timeout error triggers login, and any other error goes to
     * handleServerIsError.
     */
    protected boolean handleIsError(ElongRequest request, JSONObject json) {
        if (null != request && json != null) {
            boolean isError = json.getBooleanValue("IsError");
            if (isError) {
                if (isLoginForSessionTimeout(json))// 身份验证失败时弹登陆
                    loginForSessionTimeout();
                else
                    handleServerIsError(json);
                return true;
            }
            return false;
        } else {
            onTaskError(request, new NetFrameworkError("返回数据为空", -1));
            return true;
        }
    }

    /**
     * 公共报错处理
     *
     * @param json
     */
    protected void handleServerIsError(JSONObject json) {
        // When IsError is true, a session-timeout error triggers login and then the ErrorMessage
        // dialog is still shown, with R.string.unknown_error as the text when the message is
        // empty.
        if (null != json) {

            boolean isSucc = true;

            boolean isError = json.getBooleanValue("IsError");
            if (!isError)
                isSucc = true;
            else
                isSucc = false;

            if (!isSucc) {
                // 身份验证失败时弹登陆
                if (isLoginForSessionTimeout(json))
                    loginForSessionTimeout();
                else if (isNoLoginForSessionTimeout(json)) {

                }
                String errMsg = json.getString("ErrorMessage");
                if (TextUtils.isEmpty(errMsg))
                    errMsg = getString(R.string.unknown_error);
                DialogUtils.showInfo(getContextPlugin(), null, errMsg);
            }
        }
    }


    /**
     * Empty hook for subclasses to override.
     */
    protected void onTabRestart() {

    }
}
