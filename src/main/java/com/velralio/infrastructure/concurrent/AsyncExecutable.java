package com.velralio.infrastructure.concurrent;

/**
 * Something that runs local work (no network) off the main thread.
 */
public interface AsyncExecutable {

	Object asyncExecute(Object... args);
}
