package com.velralio.framework.netmid.response;

import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;

/**
 * Request callbacks, all delivered on the main thread after executeRequest has returned:
 * onTaskReady, onTaskDoing, then one of onTaskPost, onTaskError, onTaskTimeoutMessage or
 * onTaskCancel. onTaskTimeoutMessage is also sent as a slow-request notice, after which the
 * request may still end in onTaskPost.
 */
public interface IResponseCallback {

	void onTaskReady(ElongRequest request);

	void onTaskDoing(ElongRequest request);

	void onTaskPost(ElongRequest request, IResponse<?> response);

	void onTaskCancel(ElongRequest request);

	void onTaskTimeoutMessage(ElongRequest request);

	void onTaskError(ElongRequest request, NetFrameworkError error);
}
