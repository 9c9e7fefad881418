package com.velralio.framework.netmid;

import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponseCallback;

/**
 * Sends a processed option with the given callback.
 */
public class RequestExecutor {

	public static ElongRequest executeRequest(RequestOption option,
			IResponseCallback callback) {
		return ElongRequest.create(option, callback).executeRequest();
	}
}
