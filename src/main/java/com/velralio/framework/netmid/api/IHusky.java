package com.velralio.framework.netmid.api;

/**
 * One server endpoint. The request goes to getUrl() + getName().
 */
public interface IHusky {

	/** Method name sent to the server, appended to getUrl(). */
	String getName();

	/** Base address ending in a slash, without the method name. */
	String getUrl();

	ReqType getType();

	/** Queue level; 0 means lifecycle code never cancels the request. */
	int getQueneLev();
}
