/*
 * Holds invoice request details in public fields and turns them into a fastjson JSONObject whose
 * keys, such as InvoiceTitle and Postcode, differ from the field names.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;

import java.io.Serializable;

public class Invoice implements Serializable {
	public static final String TAG = "Invoice";

	private static final long serialVersionUID = 1L;

	public String m_title, m_type;
	public String m_receiver, m_address, m_postcode = "100000", m_phone;

	/**
	 * Any exception while filling the object is logged under TAG and yields null, so callers must
	 * check the result.
	 */
	public JSONObject toJSONObject() {
		JSONObject result = null;
		try {
			result = new JSONObject();
			result.put("InvoiceTitle", m_title);
			result.put("Type", m_type);

			result.put("Receiver", m_receiver);
			result.put("Address", m_address);
			result.put("Postcode", m_postcode);

			result.put("Phone", m_phone);

		} catch (Exception ex) {
			LogWriter.logException(TAG, "", ex);
			result = null;
		}

		return result;
	}
}
