package com.dp.android.elong;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.entity.RequestHeader;

/**
 * Builds the common part of request parameters. Each call returns a new JSONObject holding a
 * "Header" object (ChannelId, Version, AccessToken); callers add their own keys.
 */
public class JSONInterfaceManager {

	public static JSONObject buildPublicJSON() {
		JSONObject json = new JSONObject();
		json.put("Header", JSON.toJSON(new RequestHeader()));
		return json;
	}

	public static JSONObject buildPublicJSONV2() {
		return buildPublicJSON();
	}

	public static JSONObject buildPublicJSONV3() {
		return buildPublicJSON();
	}

	public static JSONObject buildPublicJSONGet() {
		return buildPublicJSON();
	}
}
