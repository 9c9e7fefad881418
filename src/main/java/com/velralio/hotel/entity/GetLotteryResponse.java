/*
 * Lottery eligibility response carrying error status, a qualify flag, a deadline in epoch
 * milliseconds and an activity document held as JSON text. Besides plain accessors,
 * getDeadLineString turns the deadline into a month-and-day label. getDocumentByType pulls one
 * list of strings out of the document by its key.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class GetLotteryResponse implements Serializable {

	private boolean isError;
	private String ErrorMessage;
	/**
	 * Starts as an empty string, while ErrorMessage starts as null.
	 */
	private String ErrorCode = "";

	public boolean isError() {
		return isError;
	}

	public void setError(boolean error) {
		isError = error;
	}

	public String getErrorMessage() {
		return ErrorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}

	public String getErrorCode() {
		return ErrorCode;
	}

	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

	private boolean isQualify;
	private long deadLine;
	private String activityDocument;

	public boolean isQualify() {
		return isQualify;
	}

	public void setQualify(boolean qualify) {
		isQualify = qualify;
	}

	public long getDeadLine() {
		return deadLine;
	}

	public void setDeadLine(long deadLine) {
		this.deadLine = deadLine;
	}

	public String getActivityDocument() {
		return activityDocument;
	}

	public void setActivityDocument(String activityDocument) {
		this.activityDocument = activityDocument;
	}

	/**
	 * Formats in the JVM default time zone and builds a new SimpleDateFormat on each call, so no
	 * formatter is shared between threads. Example: deadLine 0 in a UTC+8 zone is 08:00 on 1
	 * January 1970 and formats as 01月01日.
	 */
	public String getDeadLineString() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(deadLine);
		SimpleDateFormat sdf2 = new SimpleDateFormat("MM月dd日");
		Date date = calendar.getTime();
		return sdf2.format(date);
	}

	/**
	 * Requires activityDocument to parse as a JSON object whose value under type is a JSON array.
	 * That array is serialized again and re-parsed with String elements; for example,
	 * {"tips":["a","b"]} with type "tips" gives [a, b].
	 */
	public ArrayList<String> getDocumentByType(String type) {
		Map strings = (Map) JSON.parse(activityDocument);
		JSONArray array = (JSONArray) strings.get(type);
		String tags = array.toJSONString();
		return (ArrayList<String>) JSONArray.parseArray(
				tags, String.class);
	}

}
