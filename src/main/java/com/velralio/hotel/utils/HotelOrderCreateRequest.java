/*
 * Sends an ElongRequest through the network driver under a ChannelId header chosen by the caller.
 * requestHttp sets the response bean class and parser on the RequestOption and processes it. It
 * swaps the ChannelId header to channelID, builds and executes this request, then puts the
 * previous ChannelId back and queues the request. executeRequest gets the driver request for the
 * option, starts it and schedules a delayed message on the inherited handler.
 */
package com.velralio.hotel.utils;

import com.velralio.framework.net.driver.NetFrameworkManager;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.hotel.entity.BaseResponse;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;

import java.util.List;

public class HotelOrderCreateRequest extends ElongRequest {

	public HotelOrderCreateRequest(RequestOption op, IResponseCallback act) {
		super(op, act);
	}

	@Override
	public ElongRequest executeRequest() {
		// A missing option fails here, before any driver request is created.
		if (requestOption == null) {
			throw new IllegalArgumentException(
					"requestOption can not be null.");
		}
		request = NetFrameworkManager.getInstance().getRequestDriver()
				.getRequest(requestOption, this);
		request.execute();
		// Posts empty message 0 to requestHandler 15 seconds (15 * 1000 ms) after the request
		// starts.
		requestHandler.sendEmptyMessageDelayed(0, 15 * 1000);
		return this;
	}
	
    public static ElongRequest requestHttp(RequestOption requestOption, IHusky parser,
            Class<? extends IResponse<?>> responseBody, boolean isShowProgressDialog, IResponseCallback responseCallback,
            List<ElongRequest> requestQueue,String channelID) {
        ElongRequest response = null;
        // Without a response class, BaseResponse is used as the bean.
        if (responseBody != null)
            requestOption.setBeanClass(responseBody);
        else
            requestOption.setBeanClass(BaseResponse.class);
        requestOption.setHusky(parser);
        try {
            RequestOption op=requestOption.process();
            // The old header value is put back only after executeRequest, so the request is
            // started while op carries channelID.
            String oldchannelid = op.getHttpHeader().get("ChannelId");
            op.getHttpHeader().put("ChannelId", channelID);
            response = new HotelOrderCreateRequest(op, responseCallback);
            response.executeRequest();
            op.getHttpHeader().put("ChannelId",oldchannelid);
            response.setShowDialog(isShowProgressDialog);
            requestQueue.add(response);
        } catch (Exception e) {
            // Any exception in processing, sending or queueing is printed and null is returned,
            // even if the request had already started.
            e.printStackTrace();
            response = null;
        }
        return response;
    }
}
