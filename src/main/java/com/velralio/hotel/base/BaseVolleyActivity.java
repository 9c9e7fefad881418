/*
 * Runs a base activity that sends network requests through RequestExecutor and registers itself as
 * the callback, so the onTask methods receive each request's ready, post, error and timeout
 * events. Requests made by requestHttp are tracked in runningList. onPause cancels eligible
 * requests and moves them to waitingList, and onResume retries them and moves them back. The
 * loading, timeout and verify-code dialogs are built in onCreate before requestServerData runs,
 * and each show method first dismisses all three. Network failures toggle an inline error view,
 * and when isScreenshot returns true a screenshot observer is registered between onResume and
 * onPause.
 */
package com.velralio.hotel.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.IConfig;
import com.dp.android.elong.crash.LogWriter;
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
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.activity.HotelBookPopActivity;
import com.velralio.hotel.dialogutil.HttpLoadingDialog;
import com.velralio.hotel.dialogutil.HttpTimeoutDialog;
import com.velralio.hotel.dialogutil.HttpVerifyCodeDialog;
import com.velralio.hotel.dialogutil.IHttpErrorConfirmListener;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelResponseShareInfo;
import com.velralio.hotel.entity.NetErrorEnum;
import com.velralio.hotel.entity.NetErrorHandler;
import com.velralio.hotel.ui.ScreenshotObserver;
import com.velralio.hotel.ui.ScreenshotPopupWindow;
import com.velralio.hotel.utils.FileIOUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.utils.permissions.ElongPermissions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * 父类基础Activity，所有Activity尽量实现此父类
 * <p/>
 * 尽量统一实现具体数据形态（网络、数据库）的通知，通过回调的方式回调
 * <p/>
 * 实现IResponseCallback接口，可以有回调方法的依托。
 */
public abstract class BaseVolleyActivity<T extends IResponse<?>> extends
		PluginBaseActivity implements IResponseCallback,
		IHttpErrorConfirmListener, NetErrorHandler.OnNetErrorListener,
		ScreenshotPopupWindow.OnScreenshotActionListener,
		ScreenshotObserver.OnScreenshotCallback {

	/**
	 * All three dialogs are created in initDialog during onCreate; showLoading, showTimeout and
	 * bindDialogRequest use them without a null check, so they need onCreate to have run, while
	 * dismissAllDialog checks for null.
	 */
	private HttpLoadingDialog loadingDialog;// 请求对话框

	private HttpTimeoutDialog timeoutDialog;// 超时对话框

	private HttpVerifyCodeDialog verifyCodeDialog;// 验证码对话框

	/**
	 * 在runningList和waitingList中出现的请求对象，一定是从已发送请求对象或已取消的网络请求对象中取得
	 */
	protected List<ElongRequest> runningList = new ArrayList<ElongRequest>();

	/**
	 * 同上
	 */
	private List<ElongRequest> waitingList = new ArrayList<ElongRequest>();

	/**
	 * Created in onCreate when isScreenshot is true, recreated in onResume if it is null, and set
	 * to null in onDestroy.
	 */
	private ScreenshotObserver screenShotObserver; // 截屏监听观察者

	/**
	 * Also created on demand by onShareLink and onShareScreenshot; isInterceptScreenshot reports
	 * true only while it is showing.
	 */
	private HotelBookPopActivity.ScreenshotActionHandler screenshotHandler;

	private Handler handler;

	public BaseVolleyActivity() {
		super();
		// The no-argument Handler binds to the looper of the thread that constructs the activity;
		// it is passed to every ScreenshotObserver created here.
		handler = new Handler();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Dialogs must exist before requestServerData, because request callbacks such as
		// onTaskReady bind and show them.
		initDialog();
		// 截屏分享
		if (isScreenshot()) {
			screenShotObserver = new ScreenshotObserver(handler, this, this,
					this);
			screenshotHandler = new HotelBookPopActivity.ScreenshotActionHandler(this);
		}
		requestServerData();
	}

	/**
	 * 请求页面数据，onCreate最后调用（界面和对话框已初始化）；子类按需覆盖
	 */
	protected void requestServerData() {
	}

	/**
	 * 1.初始化Activity内使用的Dialog
	 */
	private void initDialog() {
		loadingDialog = new HttpLoadingDialog(this,
				R.style.MyLoadingDialogStyle);
		timeoutDialog = new HttpTimeoutDialog(this);
		verifyCodeDialog = new HttpVerifyCodeDialog(this);
	}

	/**
	 * 绑定对话框的请求对象，防止对话框在请求完毕后任然弹出
	 *
	 * @param request
	 */
	public void bindDialogRequest(ElongRequest request) {
		// Each dialog keeps the request; the timeout dialog also gets this activity as its
		// IHttpErrorConfirmListener, so its callbacks come back to onHttpErrorConfirm and
		// onHttpContinue.
		loadingDialog.bindRequest(request);
		timeoutDialog.bindRequest(request);
		verifyCodeDialog.bindRequest(request);
		timeoutDialog.bindHttpErrorConfirmListener(this);
	}

	public void showLoading(ElongRequest request) {
		// If the loading dialog is already showing nothing changes; otherwise the other dialogs
		// are dismissed and it is shown only while isAlive returns true.
		if (!loadingDialog.isShowing()) {
			dismissAllDialog();
			if (isAlive()) {
				loadingDialog.show();
			}
		}
	}

	public void showTimeout() {
		if (!timeoutDialog.isShowing()) {
			dismissAllDialog();
			if (!isAlive()) {
				return;
			}
			// Exceptions from show are swallowed; since dismissAllDialog already ran, a failed
			// show leaves no dialog visible.
			try {
				timeoutDialog.show();
			} catch (Exception e) {
			}
		}

	}

	/**
	 * 显示带验证码的对话框
	 *
	 * @param url
	 *            验证码图片地址
	 */
	public void showVerifyCodeInputDialog(String url) {
		if (!verifyCodeDialog.isShowing()) {
			dismissAllDialog();
			if (!isAlive()) {
				return;
			}
			try {
				verifyCodeDialog.setVerifyCodeUrl(url);
				verifyCodeDialog.show();
			} catch (Exception e) {
			}
		}

	}

	public void showError(boolean flag) {
	}

	/**
	 * 1.关闭所有对话框
	 */
	public void dismissAllDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (timeoutDialog != null && timeoutDialog.isShowing()) {
			timeoutDialog.dismiss();
		}
		if (verifyCodeDialog != null && verifyCodeDialog.isShowing()) {
			verifyCodeDialog.dismiss();
		}
	}

	/**
	 * 对话框点击后的蓝色按钮点击后的回调，一般用于重试操作
	 *
	 * @param request
	 */
	@Override
	public void onHttpErrorConfirm(ElongRequest request) {
	}

	/**
	 * 对话框点击后的橙色按钮点击后的回调,一般用于放弃重试
	 *
	 * @param request
	 */
	@Override
	public void onHttpContinue(ElongRequest request) {
		// Continuing only shows the loading dialog again; no request is resent here.
		showLoading(request);
	}

	/**
	 * 向外提供请求任务执行长时间错误弹出提示框的方式 把属性信息统一
	 *
	 * @param taskResponse
	 */
	public void showTaskError(IResponse taskResponse) {
		if (taskResponse == null)
			return;
		// The cast requires a StringResponse, and parse errors are not caught here, unlike in
		// checkVerifyCodeNeeded. For content {"IsError":true,"ErrorMessage":""} the default
		// message is shown; a missing IsError reads as false, so nothing is shown.
		StringResponse response = (StringResponse) taskResponse;
		JSONObject json = (JSONObject) JSONObject.parse(response.getContent());
		if (json == null)
			return;
		boolean isError = json.getBooleanValue("IsError");
		if (isError) {
			String errorMessage = json.getString("ErrorMessage");
			if (HotelUtils.isEmptyString(errorMessage)) {
				errorMessage = "网络错误，请稍后重试！";
			}
			DialogUtils.showInfo(this, null, errorMessage);
		}
		return;
	}

	/**
	 * 外部请求方法，可以进行初步的逻辑判断
	 *
	 * @param option
	 *            //提供请求的键值对等信息
	 * @param husky
	 *            //提供IP、域名、接口名称等信息
	 * @param responseClz
	 *            //提供body的泛型实体类，用于校验状态，主要与notify配对
	 * @return
	 */
	public ElongRequest requestHttp(RequestOption option, IHusky husky,
			Class<? extends IResponse<?>> responseClz) {
		return requestHttp(option, husky, responseClz, false);
	}

	/**
	 * Fills trace fields into the JSON params, then delegates to the four-argument overload.
	 * SEARCH_FROM_ID and SEARCH_HUODONG_ID are always overwritten: with fromId or huoDongId when
	 * non-empty, otherwise with values from HotelSearchTraceIDConnected.
	 */
	public ElongRequest requestHttp(RequestOption option, IHusky husky,
			Class<? extends IResponse<?>> responseClz, boolean withDialog,
			String SearchTraceID, String fromId, String huoDongId,
			String fromActivity) {
		// A null param object is replaced by a new one, and it is set back on option at the end,
		// so the request always carries these fields.
		JSONObject obj = option.getJsonParam();
		if (obj == null) {
			obj = new JSONObject();
		}
		// This is read before any ID is generated, so the debug record below logs the trace ID
		// present on entry.
		String strSearchTraceID = obj
				.getString(AppConstants.SEARCH_TRACE_ID);
		// These diagnostics run only in debug builds with the flag set. An empty fromId shows a
		// dialog naming the caller and API, and appends a record to a text file in external
		// storage when write permission is granted; a non-empty fromId shows a toast instead.
		if (IConfig.getDebugOn()) {
			if (HotelConstants.isShowFromIdToast) {
				if (StringUtils.isEmpty(fromId)) {
					String strTitle = "提示：有ID为空的了";
					String strContent = "调用类"
							+ fromActivity
							+ "\n"
							+ "接口"
							+ husky.getName()
							+ "\n"
							+ (StringUtils.isEmpty(fromId) ? "入口Id 有空，直接生成"
									+ HotelSearchTraceIDConnected
											.getIdWithOtherLianJie
											.getStrEntraceId() : "");
					DialogUtils.showInfo(
							this,
							strTitle,
							strContent,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
					// 写入文件
					boolean has = ElongPermissions.hasPermissions(this,
							new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" });
					if (has) {
						String filePath = Environment
								.getExternalStorageDirectory()
								.getAbsolutePath() + "/";
						String fileName = "app_chuan_id.txt";
						String msg = "哪个类调用" + fromActivity + ";接口=="
								+ husky.getName() + ";traceId==" + strSearchTraceID
								+ ";fromId==" + fromId + ";huoDongId==" + huoDongId
								+ "|||||||";
						// Append mode adds one record per call, each ending with the separator
						// string.
						FileIOUtils.writeFileFromString(filePath + fileName,
								msg, true);
					}
				} else {
					HotelUtils.showToast(getBaseContext(),
							"入口id==" + fromId, true);
				}
			}
		}

		// An existing trace ID in the params wins. For example, params without one and a null
		// SearchTraceID get a new random UUID string, while params that already hold one keep it
		// and SearchTraceID is ignored.
		if (StringUtils.isEmpty(strSearchTraceID)) {
			String traceID = "";
			if (StringUtils.isEmpty(SearchTraceID)) {
				traceID = UUID.randomUUID().toString();

			} else {
				traceID = SearchTraceID;
			}
			obj.put(AppConstants.SEARCH_TRACE_ID, traceID);
		}
		if (!StringUtils.isEmpty(fromId)) {
			obj.put(AppConstants.SEARCH_FROM_ID, fromId);
		} else {
			obj.put(AppConstants.SEARCH_FROM_ID,
					HotelSearchTraceIDConnected.getIdWithOtherLianJie
							.getStrEntraceId());
		}
		// 添加活动id
		if (!StringUtils.isEmpty(huoDongId)) {
			obj.put(AppConstants.SEARCH_HUODONG_ID, huoDongId);
		} else {
			obj.put(AppConstants.SEARCH_HUODONG_ID,
					HotelSearchTraceIDConnected.getIdWithOtherLianJie
							.getStrActivityId());
		}
		option.setJsonParam(obj);

		return requestHttp(option, husky, responseClz, withDialog);
	}

	/**
	 * 外部请求方法，可以进行初步的逻辑判断
	 *
	 * @param option
	 *            //提供请求的键值对等信息
	 * @param husky
	 *            //提供IP、域名、接口名称等信息
	 * @param responseClz
	 *            //提供body的泛型实体类，用于校验状态，主要与notify配对
	 * @param withDialog
	 *            //是否显示加载对话框
	 * @return
	 */
	public ElongRequest requestHttp(RequestOption option, IHusky husky,
									Class<? extends IResponse<?>> responseClz, boolean withDialog) {
		// Returns null if processing or executing the option throws, because the exception is only
		// printed, so callers must handle null. When responseClz is null, the bean class defaults
		// to BaseResponse.
		ElongRequest request = null;
		if (responseClz != null)
			option.setBeanClass(responseClz);
		else
			option.setBeanClass(BaseResponse.class);
		option.setHusky(husky);
		try {
			request = RequestExecutor.executeRequest(option.process(), this);
			// The flag set here is read by onTaskReady, onTaskPost, onTaskError and
			// onTaskTimeoutMessage to decide dialog and error-view handling.
			request.setShowDialog(withDialog);
			// Tracking the request lets onPause, onResume and cancelRunningTasks act on it.
			runningList.add(request);
			if (IConfig.getDebugOn()) {
				Log.e("elong request:head", option.getHttpHeader().toString());
				Log.e("elong request:api", husky.toString());
				Log.e("elong request:data", JSON.toJSONString(option));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * 传递请求刚发出的回调通知
	 */
	public void onTaskReady(ElongRequest request) {
		// Only dialog requests bind and show the loading dialog, but every started request hides
		// the inline network error view.
		if (request.isShowDialog()) {
			bindDialogRequest(request);
			showLoading(request);
		}
		// show net error gone
		netErrorGone();
	}

	public void onTaskDoing(ElongRequest request) {
	}

	/**
	 * 传递请求返回的回调通知
	 * <p/>
	 * response is StringResponse 在这里进行风控
	 */
	public void onTaskPost(ElongRequest request, IResponse<?> response) {
		// Dialogs are dismissed before the verify-code check, so a verify-code dialog opened by
		// that check stays visible.
		if (request.isShowDialog()) {
			dismissAllDialog();
		}
		if (IConfig.getDebugOn()) {
			Log.e("elong network", request.getRequestOption().getHusky()
					.toString());
			Log.e("elong network", request.getRequestOption().build());
			Log.e("elong network", JSON.toJSONString(response));
		}

		// 风控逻辑直接写在这里
		checkVerifyCodeNeeded(response);
	}

	/**
	 * 风控处理：需要验证码时弹出验证码输入框
	 */
	private void checkVerifyCodeNeeded(final IResponse<?> response) {
		// A parse failure is logged and ignored, but a response that is not a StringResponse still
		// throws ClassCastException, which this catch does not cover.
		if (response == null)
			return;

		JSONObject abstractResponse;

		try {
			abstractResponse = (JSONObject) JSONObject
					.parse(((StringResponse) response).getContent());
		} catch (JSONException pe) {
			LogWriter.logException("PluginBaseActivity", "", pe);
			return;
		}
		if (abstractResponse == null)
			return;

		boolean isError = abstractResponse.getBooleanValue("IsError");
		final String errorCode = abstractResponse.getString("ErrorCode");
		// The verify-code dialog opens only when IsError is true and ErrorCode equals this exact
		// literal; checkUrl is passed on even if it is null.
		if (!isError || !"turtle_1000".equals(errorCode))
			return;
		final String verifyCodeURL = abstractResponse.getString("checkUrl");
		showVerifyCodeInputDialog(verifyCodeURL);
	}

	/**
	 * 传递请求取消的回调通知
	 */
	public void onTaskCancel(ElongRequest request) {
	}

	/**
	 * Dialog requests always get the inline error content, while other requests get it only when
	 * isShowNetError allows; netErrorContent also dismisses every dialog.
	 */
	public void onTaskTimeoutMessage(ElongRequest request) {
		// 与task error, 配合进行页面效果的消失
		if (request.isShowDialog()) {
			// 显示网络错误
			netErrorContent();
		} else {
			if (isShowNetError()) {
				netErrorContent();
			}
		}
	}

	/**
	 * 判断是否需要进入自添加网络错误机制
	 * <p/>
	 * 修改为 只有注册的具有网络错误状态的ID才会显示
	 *
	 * @return
	 */
	private boolean isShowNetError() {
		// Entries are matched by simple name against the superclass of the runtime class, not the
		// runtime class itself. For Foo extends Bar, an entry whose clz is named Bar enables the
		// error view. If isErrorShow returns true, the result is true regardless.
		boolean isNet = false;
		if (NetErrorEnum.values().length > 0) {
			for (NetErrorEnum config : NetErrorEnum.values()) {

				if (config.clz.getSimpleName()
						.equals(getClass().getSuperclass().getSimpleName())) {
					isNet = true;
				}
			}
		}
		if (isErrorShow()) {// 如果强制使用
			isNet = true;
		}
		return isNet;
	}

	/**
	 * 网络错误页面消失
	 */
	protected void netErrorGone() {
		View errorView = findViewById(R.id.hotel_neterror_view);
		if (errorView != null) {
			errorView.setVisibility(View.GONE);
		}
	}

	/**
	 * 网络错误页面提示
	 * <p/>
	 * (内部函数） 不倾向外部类进行调用
	 */
	protected void netErrorContent() {
		dismissAllDialog();
		NetErrorEnum config = null;
		// When several entries match, the last one wins; with no match the default NetErrorConfig
		// is used.
		for (NetErrorEnum net : NetErrorEnum.values()) {
			if (net.clz.getSimpleName()
					.equals(getClass().getSuperclass().getSimpleName())) {
				config = net;
			}
		}

		NetErrorHandler.NetErrorConfig newConfig = new NetErrorHandler.NetErrorConfig();
		View netErrorParent = findViewById(R.id.hotel_neterror_view);
		// Nothing is built if the current layout has no hotel_neterror_view.
		if (netErrorParent != null) {
			if (config != null) {
				newConfig.actionS = config.actionS;
				newConfig.msgS = config.msgS;
				newConfig.imageShow = config.imageShow;
				newConfig.msgShow = config.msgShow;
				newConfig.actionShow = config.actionShow;
			}

			// Registers this activity as the OnNetErrorListener, whose methods are implemented
			// below.
			NetErrorHandler netError = new NetErrorHandler(this, netErrorParent);
			netError.setNetErrorListener(this);
			netError.setConfig(newConfig);
			netError.build();
		}
	}

	/**
	 * override this method , OnNetErrorListener
	 */
	@Override
	public boolean isErrorShow() {
		// Overriding this to return true makes isShowNetError true for every request, whatever
		// NetErrorEnum holds.
		return false;
	}

	@Override
	public boolean isErrorImageShow() {
		return true;
	}

	@Override
	public boolean isErrorActionShow() {
		return true;
	}

	@Override
	public boolean isErrorMsgShow() {
		return true;
	}

	@Override
	public String getErrorMsgText() {
		return null;
	}

	@Override
	public void getErrorAction() {

	}

	@Override
	public String getErrorActionText() {
		return null;
	}

	@Override
	protected void initContentView() {

	}

	/**
	 * 传递请求失败的回调通知
	 */
	public void onTaskError(ElongRequest request, NetFrameworkError ex) {
		// Nothing happens while the activity is finishing, by the inherited m_isFinishing flag or
		// isFinishing. Dialog requests dismiss their dialogs when no error view applies; other
		// requests leave dialogs untouched.
		if (request.isShowDialog()) {
			if (!m_isFinishing && !isFinishing()) {
				if (isShowNetError()) {
					netErrorContent();
				} else {
					dismissAllDialog();
				}
			}
		} else {
			if (!m_isFinishing && !isFinishing()) {
				if (isShowNetError()) {
					netErrorContent();
				}
			}
		}
	}

	@Override
	protected void onResume() {
		// Each parked request is retried and returned to runningList; clearing afterwards keeps it
		// from being retried again on the next resume.
		for (ElongRequest request : waitingList) {
			if (request != null) {
				request.retry();
				runningList.add(request);
			}
		}
		waitingList.clear();
		if (isScreenshot()) {
			if (screenShotObserver == null) {
				screenShotObserver = new ScreenshotObserver(handler, this, this, this);
			}
			// Registered on every resume and unregistered in onPause, so screenshots are observed
			// only while the activity is in the foreground.
			screenShotObserver.registerContentObserver();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		Iterator<ElongRequest> iterator = runningList.iterator();
		ElongRequest request;
		while (iterator.hasNext()) {
			request = iterator.next();
			// A request is parked only if it is non-null, has no option or a QueneLev other than
			// 0, reports isProcess, and is not in network processing. For example, a processing
			// QueneLev 1 request not yet in the network moves to waitingList, while a QueneLev 0
			// request stays in runningList.
			if (!(request == null
					|| (request.getRequestOption() != null && request
					.getRequestOption().getQueneLev() == 0)
					|| !request.isProcess() || request.isInNetworkProcess())) {
				request.cancel();
				// Removing through the iterator avoids a ConcurrentModificationException while the
				// list is being walked.
				iterator.remove();
				waitingList.add(request);
			}
		}
		if (isScreenshot() && null != screenShotObserver) {
			screenShotObserver.unregisterContentObserver();
		}
		super.onPause();
	}

	/**
	 * Cancels without removing from either list. With a null api, every eligible request is
	 * cancelled; otherwise only those whose option's husky is the same object as api. Entries in
	 * waitingList skip the isProcess check.
	 */
	@Override
	public void cancelRunningTasks(HotelAPI api) {
		if (api == null) {
			for (ElongRequest request : runningList) {
				if (request == null
						|| (request.getRequestOption() != null && request
						.getRequestOption().getQueneLev() == 0)
						|| !request.isProcess()) {
				} else {
					request.cancel();
				}
			}
			for (ElongRequest request : waitingList) {
				if (request == null
						|| (request.getRequestOption() != null && request
						.getRequestOption().getQueneLev() == 0)) {
				} else {
					request.cancel();
				}
			}
		} else {
			for (ElongRequest request : runningList) {
				if (request == null
						|| (request.getRequestOption() != null && request
						.getRequestOption().getQueneLev() == 0)
						|| !request.isProcess()) {
				} else if (request.getRequestOption().getHusky() == api) {
					request.cancel();
				}
			}
			for (ElongRequest request : waitingList) {
				if (request == null
						|| (request.getRequestOption() != null && request
						.getRequestOption().getQueneLev() == 0)) {
				} else if (request.getRequestOption().getHusky() == api) {
					request.cancel();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Pending requests are cancelled before dialogs and screenshot objects are released.
		cancelRunningTasks(null);
		dismissAllDialog();
		if (isScreenshot()) {
			if (screenShotObserver != null) {
				screenShotObserver.unregisterContentObserver();
				screenShotObserver.dismiss();
			}
			if (screenshotHandler != null && screenshotHandler.isShowing()) {
				screenshotHandler.dismiss();
			}
			screenshotHandler = null;
			screenShotObserver = null;
		}
		super.onDestroy();
	}

	public void callbackWithPopWindow(int screenShotAction) {
	}

	@Override
	public boolean isScreenshot() {
		// The default false skips all observer and handler setup in onCreate, onResume, onPause
		// and onDestroy.
		return false;
	}

	@Override
	public HotelDetailsResponse getHotelDetailResponse() {
		return null;
	}

	/**
	 * 截屏开始
	 */
	@Override
	public void onPreScreenshot() {

	}

	/**
	 * 截屏结束
	 */
	@Override
	public void onScreenshot(String path) {
		Log.e("ScreenShotPopupWindow", "onScreenShot      " + path);
	}

	@Override
	public boolean isInterceptScreenshot() {
		// True only while the screenshot handler exists and is showing.
		return screenshotHandler != null && screenshotHandler.isShowing();
	}

	@Override
	public void onShareLink(String path) {
		// Does nothing while getHotelDetailResponse returns null, as the default here does, so
		// sharing needs a subclass override. Data is updated before the share info is set, the
		// reverse of onShareScreenshot.
		HotelDetailsResponse detailsResponse = getHotelDetailResponse();
		if (null != detailsResponse) {
			if (null == screenshotHandler) {
				screenshotHandler = new HotelBookPopActivity.ScreenshotActionHandler(this);
			}
			screenshotHandler.updateData(detailsResponse);
			HotelResponseShareInfo hotelShareInfo = getHotelShareInfo();
			if (null != hotelShareInfo) {
				screenshotHandler.setHotelShareInfo(hotelShareInfo);
			}
			screenshotHandler.shareLink(path);
		}
	}

	@Override
	public void onEnterFeedback(String path) {
		// Works only if the handler already exists, created in onCreate or by an earlier share
		// call.
		if (null != screenshotHandler) {
			screenshotHandler.enterFeedback(path);
		}
	}

	@Override
	public void onShareScreenshot(String path) {
		HotelDetailsResponse detailsResponse = getHotelDetailResponse();
		if (null != detailsResponse) {
			if (null == screenshotHandler) {
				screenshotHandler = new HotelBookPopActivity.ScreenshotActionHandler(this);
			}
			HotelResponseShareInfo shareInfo = getHotelShareInfo();
			if (null != shareInfo) {
				screenshotHandler.setHotelShareInfo(shareInfo);
			}
			screenshotHandler.updateData(detailsResponse);
			screenshotHandler.shareScreenshot(path);
		}
	}

	public HotelResponseShareInfo getHotelShareInfo() {
		// The default null means setHotelShareInfo is skipped in both share methods.
		return null;
	}
}
