package com.velralio.framework.netmid.api;

/**
 * How a request is sent (see the driver): the JAVA_GET and JAVA_POST_URL types carry the
 * parameters as a single URL parameter req=<JSON>, the others send them as a JSON body.
 */
public enum ReqType {
	JAVA_GET, JAVA_POST_BODY, JAVA_POST_URL, JAVA_PUT, DOTNET_POST
}
