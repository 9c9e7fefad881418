package com.velralio.infrastructure.concurrent;

import android.os.AsyncTask;

/**
 * A background task with the id of its request and of its response, so that the screen that
 * gets the result can tell its tasks apart.
 */
public abstract class BaseAsyncTask extends AsyncTask<Object, Object, Object> {

	private final int requestId;
	private final int responseId;

	public BaseAsyncTask(int requestId, int responseId) {
		this.requestId = requestId;
		this.responseId = responseId;
	}

	/** The request id. */
	public int getId() {
		return requestId;
	}

	public int getResponseId() {
		return responseId;
	}
}
