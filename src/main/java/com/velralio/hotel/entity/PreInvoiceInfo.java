package com.velralio.hotel.entity;

import java.io.Serializable;

/**
 * 预开发票信息
 * 
 * 
 */
public class PreInvoiceInfo implements Serializable {

	/**
	 * 预开发票功能是否显示
	 */
	public Boolean isShowPreInvoiceModule;

	/**
	 * 用户前往申请发票路径或输入抬头的提示信息
	 */
	public PreInvoiceAction preInvoiceAction = new PreInvoiceAction();

}
