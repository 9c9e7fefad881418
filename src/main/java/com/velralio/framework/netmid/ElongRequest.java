package com.velralio.framework.netmid;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velralio.framework.net.driver.DriverCallback;
import com.velralio.framework.net.driver.DriverRequest;
import com.velralio.framework.net.driver.NetFrameworkManager;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponseCallback;
import com.velralio.framework.netmid.response.StringResponse;

/**
 * One request and its callback. The driver reports from its worker thread; every callback is
 * posted to requestHandler on the main thread, so none runs before executeRequest() returns.
 * Message 0 on requestHandler is the slow-request notice (onTaskTimeoutMessage) and does not end
 * the request.
 */
public class ElongRequest implements DriverCallback {

	private static final int MSG_TIMEOUT_NOTICE = 0;
	private static final int MSG_READY = 1;
	private static final int MSG_DOING = 2;
	private static final int MSG_POST = 3;
	private static final int MSG_ERROR = 4;
	private static final int MSG_TIMEOUT = 5;
	private static final int MSG_CANCEL = 6;

	protected RequestOption requestOption;

	protected DriverRequest request;

	protected Handler requestHandler;

	private final IResponseCallback callback;

	private boolean showDialog;

	/** Started and not yet ended (reply, error, timeout or cancel delivered). */
	private volatile boolean process;

	/** The worker is exchanging data with the server. */
	private volatile boolean inNetworkProcess;

	/** Number of the current run; reports of other runs are dropped. */
	private volatile int run;

	public ElongRequest(RequestOption op, IResponseCallback cb) {
		requestOption = op;
		callback = cb;
		requestHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				deliver(msg);
			}
		};
	}

	public static ElongRequest create(RequestOption op, IResponseCallback cb) {
		return new ElongRequest(op, cb);
	}

	public ElongRequest executeRequest() {
		if (requestOption == null) {
			throw new IllegalArgumentException("requestOption can not be null.");
		}
		request = NetFrameworkManager.getInstance().getRequestDriver()
				.getRequest(requestOption, this);
		request.execute();
		return this;
	}

	public RequestOption getRequestOption() {
		return requestOption;
	}

	public boolean isShowDialog() {
		return showDialog;
	}

	public void setShowDialog(boolean showDialog) {
		this.showDialog = showDialog;
	}

	public boolean isProcess() {
		return process;
	}

	public boolean isInNetworkProcess() {
		return inNetworkProcess;
	}

	/** Stops a started request; its callback gets onTaskCancel and no other result. */
	public void cancel() {
		if (!process) {
			return;
		}
		process = false;
		inNetworkProcess = false;
		run++;
		requestHandler.removeCallbacksAndMessages(null);
		if (request != null) {
			request.cancel();
		}
		requestHandler.sendEmptyMessage(MSG_CANCEL);
	}

	/** Runs the same request again with the same callback. */
	public void retry() {
		if (request == null) {
			executeRequest();
		} else {
			request.execute();
		}
	}

	@Override
	public int onStart() {
		process = true;
		inNetworkProcess = false;
		int current = ++run;
		requestHandler.sendMessage(requestHandler.obtainMessage(MSG_READY, current, 0));
		return current;
	}

	@Override
	public void onTransfer(int run) {
		if (run != this.run) {
			return;
		}
		inNetworkProcess = true;
		requestHandler.sendMessage(requestHandler.obtainMessage(MSG_DOING, run, 0));
	}

	@Override
	public void onReply(int run, String body) {
		report(MSG_POST, run, new StringResponse(body));
	}

	@Override
	public void onFailure(int run, NetFrameworkError error) {
		report(MSG_ERROR, run, error);
	}

	@Override
	public void onTimeout(int run) {
		report(MSG_TIMEOUT, run, null);
	}

	private void report(int what, int run, Object obj) {
		if (run != this.run) {
			return;
		}
		inNetworkProcess = false;
		requestHandler.sendMessage(requestHandler.obtainMessage(what, run, 0, obj));
	}

	private void deliver(Message msg) {
		if (msg.what == MSG_CANCEL) {
			callback.onTaskCancel(this);
			return;
		}
		if (!process) {
			return;
		}
		if (msg.what == MSG_TIMEOUT_NOTICE) {
			callback.onTaskTimeoutMessage(this);
			return;
		}
		if (msg.arg1 != run) {
			return;
		}
		switch (msg.what) {
		case MSG_READY:
			callback.onTaskReady(this);
			break;
		case MSG_DOING:
			callback.onTaskDoing(this);
			break;
		case MSG_POST:
			end();
			callback.onTaskPost(this, (StringResponse) msg.obj);
			break;
		case MSG_ERROR:
			end();
			callback.onTaskError(this, (NetFrameworkError) msg.obj);
			break;
		case MSG_TIMEOUT:
			end();
			callback.onTaskTimeoutMessage(this);
			break;
		}
	}

	private void end() {
		process = false;
		requestHandler.removeMessages(MSG_TIMEOUT_NOTICE);
	}
}
