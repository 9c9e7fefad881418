/*
 * Holds the five extra fields of a dedicated tax invoice and remembers the last values on the
 * device. saveDedicatedInvoiceItem writes all of them to one private SharedPreferences file, and
 * each load method reads one key back, so loads reflect the most recent save.
 */
package com.velralio.hotel.entity;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 专用发票信息
 */
public class DedicatedInvoiceItem implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	@JSONField(name = "sHotelAddress")
	public String sHotelAddress;
	
	@JSONField(name = "registerPhoneNum")
	public String registerPhoneNum;
	
	@JSONField(name = "taxRegisterBank")
	public String taxRegisterBank;
	
	@JSONField(name = "registerBankNum")
	public String registerBankNum;
	
	@JSONField(name = "taxPayerNum")
	public String taxPayerNum;

	/** The last filled-in values are kept in one SharedPreferences file, one key per field. */
	private static final String SP_NAME = "DedicatedInvoiceItem";

	/**
	 * item must be non-null. A null field is stored as a removal of its key, so the matching load
	 * then returns an empty string; apply() updates memory at once and writes to disk later.
	 */
	public static void saveDedicatedInvoiceItem(Context context, DedicatedInvoiceItem item) {
		SharedPreferences.Editor editor = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
		editor.putString("taxPayerNum", item.taxPayerNum);
		editor.putString("sHotelAddress", item.sHotelAddress);
		editor.putString("registerPhoneNum", item.registerPhoneNum);
		editor.putString("taxRegisterBank", item.taxRegisterBank);
		editor.putString("registerBankNum", item.registerBankNum);
		editor.apply();
	}

	/**
	 * Falls back to an empty string when the key was never saved.
	 */
	private static String load(Context context, String key) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, "");
	}

	/**
	 * The ID number is read from the taxPayerNum key.
	 */
	public static String loadInvoiceIDNumber(Context context) {
		return load(context, "taxPayerNum");
	}

	public static String loadInvoiceRegisteredAddress(Context context) {
		return load(context, "sHotelAddress");
	}

	public static String loadInvoiceRegisteredPhone(Context context) {
		return load(context, "registerPhoneNum");
	}

	public static String loadInvoiceBankName(Context context) {
		return load(context, "taxRegisterBank");
	}

	public static String loadInvoiceBankAccount(Context context) {
		return load(context, "registerBankNum");
	}

}
