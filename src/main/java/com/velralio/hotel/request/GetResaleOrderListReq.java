/*
 * Request for one page of the user's resale orders: a card number plus a page index and a page
 * size, each sent by fastjson under its field name. It builds on RequestOption from the network
 * framework. The page fields are 0 until the caller sets them.
 */
package com.velralio.hotel.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.framework.netmid.request.RequestOption;

/**
 * 描述：获取我的转让订单列表（分页）.
 */
public class GetResaleOrderListReq extends RequestOption {

    private static final long serialVersionUID = 1L;
    private long cardNo;
    private int pageIndex;
    private int pageSize;

    @JSONField(name = "cardNo")
    public long getCardNo() {
        return cardNo;
    }

    @JSONField(name = "cardNo")
    public void setCardNo(long cardNo) {
        this.cardNo = cardNo;
    }

    @JSONField(name = "pageIndex")
    public int getPageIndex() {
        return pageIndex;
    }

    @JSONField(name = "pageIndex")
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @JSONField(name = "pageSize")
    public int getPageSize() {
        return pageSize;
    }

    @JSONField(name = "pageSize")
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
