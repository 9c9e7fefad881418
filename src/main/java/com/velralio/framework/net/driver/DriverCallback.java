package com.velralio.framework.net.driver;

import com.velralio.framework.net.error.NetFrameworkError;

/**
 * How a DriverRequest reports back. onStart runs on the caller's thread inside execute() and
 * returns a run number; the other methods run on a worker thread and carry that number, so the
 * receiver can drop reports of a run that was cancelled or replaced.
 */
public interface DriverCallback {

	int onStart();

	void onTransfer(int run);

	void onReply(int run, String body);

	void onFailure(int run, NetFrameworkError error);

	void onTimeout(int run);
}
