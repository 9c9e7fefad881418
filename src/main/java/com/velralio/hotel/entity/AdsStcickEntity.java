/*
 * Builds an advertisement result from a fastjson object in the constructor rather than by
 * reflection: it copies the error code and message, then wraps each element of the "arounds" array
 * in a Stick. A JSONException is caught and logged, so a partly read object can still be returned.
 * The setters let callers replace the values afterwards.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;

import java.util.ArrayList;
import java.util.List;

public class AdsStcickEntity {

	public static final String TAG = "AdsStcickEntity";
	private String ErrorCode;
	private String ErrorMessage;
	private List<Stick> arounds;

	public AdsStcickEntity(JSONObject object) {
		try {
			this.ErrorCode = object.getString("ErrorCode");
			this.ErrorMessage = object.getString("ErrorMessage");
			// getJSONArray returns null when the key is absent, and the check below keeps arounds
			// null for both a missing and an empty array, so callers of getArounds must handle
			// null.
			final JSONArray aroundsJsonArray = object.getJSONArray("arounds");

			if (aroundsJsonArray != null && aroundsJsonArray.size() > 0) {
				final int length = aroundsJsonArray.size();
				this.arounds = new ArrayList<Stick>();
				for (int i = 0; i < length; i++) {
					Stick around = new Stick(aroundsJsonArray.getJSONObject(i));
					arounds.add(around);
				}
			}
		} catch (JSONException e) {
			// Fields assigned before the failure keep their values; the rest stay null.
			LogWriter.logException(TAG, "", e);
		}
	}

	public String getErrorCode() {
		return ErrorCode;
	}

	public void setErrorCode(String ErrorCode) {
		this.ErrorCode = ErrorCode;
	}

	public String getErrorMessage() {
		return ErrorMessage;
	}

	public void setErrorMessage(String ErrorMessage) {
		this.ErrorMessage = ErrorMessage;
	}

	public List<Stick> getArounds() {
		return arounds;
	}

	public void setArounds(List<Stick> arounds) {
		this.arounds = arounds;
	}

}
