package com.velralio.hotel.dialogutil;

import com.velralio.framework.netmid.ElongRequest;

/**
 * Http错误时，点击确认
 * 
 */
public interface IHttpErrorConfirmListener
{

	/**
	 * http错误 点击确认时
	 * 
	 * @param request
	 *            出错的request
	 */
	void onHttpErrorConfirm(final ElongRequest request);

	/**
	 * htpp超时错误 点击继续时
	 * 
	 * @param request
	 *            继续请求request
	 */
	void onHttpContinue(ElongRequest request);
}
