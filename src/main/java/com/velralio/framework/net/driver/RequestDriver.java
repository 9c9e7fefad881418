package com.velralio.framework.net.driver;

import com.velralio.framework.netmid.request.RequestOption;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Makes DriverRequests and owns the worker threads they run on.
 */
public class RequestDriver {

	private final ExecutorService executor = Executors
			.newCachedThreadPool(new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "net-request");
					t.setDaemon(true);
					return t;
				}
			});

	/**
	 * Takes a snapshot of the option (address, method, parameters, headers) now, so later changes
	 * to the option do not reach the request.
	 */
	public DriverRequest getRequest(RequestOption option, DriverCallback callback) {
		return new DriverRequest(executor, option, callback);
	}
}
