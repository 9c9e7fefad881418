package com.velralio.framework.netmid.response;

/**
 * A reply handed to IResponseCallback.onTaskPost.
 */
public interface IResponse<T> {
}
