/*
 * Request record with an option id, status id, order id and free-form custom text.
 */
package com.velralio.hotel.request;

import com.velralio.framework.netmid.request.RequestOption;

public class SaveOrderCancelInvestRecordReq extends RequestOption {
    public int optionId;
    public String statusId;
    public String orderId;
    public String customText;
}
