package com.velralio.framework.netmid.response;

/**
 * The raw reply body. toString() returns the body as well, because some callers parse it.
 */
public class StringResponse implements IResponse<String> {

	private String content;

	public StringResponse(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	@Override
	public String toString() {
		return content;
	}
}
