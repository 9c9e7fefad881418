/*
 * Holds one extra coupon entry for upload: a promotion type, a promotion id and a float upper
 * limit, each starting at zero.
 */
package com.velralio.hotel.request;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * 额外的需要上传的一些券的信息
 */
public class ExtraCouponItem extends RequestOption {

    private static final long serialVersionUID = 1L;

    public int promotionType = 0;        // 1  添加房券   0 来电免单

    public long promotionId = 0;        // 用来记录promotionID

    public float upperLimit = 0;         // 使用酒店的上限
}
