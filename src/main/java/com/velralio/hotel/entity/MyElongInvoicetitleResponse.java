/*
 * Response with an error flag, code and message alongside a list of invoice titles, serializable
 * with a fixed version id.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class MyElongInvoicetitleResponse implements Serializable{

	private static final long serialVersionUID = 1L;

	public String ErrorCode;
	public String ErrorMessage;

	public boolean IsError;

	//发票抬头
	public List<MyElongInvoiceTitleEntity> invoiceTitles;
	
	
}
