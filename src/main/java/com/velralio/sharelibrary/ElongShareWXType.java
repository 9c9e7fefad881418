package com.velralio.sharelibrary;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

/**
 * Where a WeChat share goes: a chat (value 0) or the moments timeline (value 1).
 */
public enum ElongShareWXType {
	SHARE_2_SESSION(SendMessageToWX.Req.WXSceneSession),
	SHARE_2_CIRCLE_OF_FRIENDS(SendMessageToWX.Req.WXSceneTimeline);

	private final int value;

	ElongShareWXType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
