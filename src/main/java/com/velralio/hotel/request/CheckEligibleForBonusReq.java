/*
 * Plain request holder with a String card number and an int flag, built on RequestOption.
 */
package com.velralio.hotel.request;

import com.velralio.framework.netmid.request.RequestOption;

public class CheckEligibleForBonusReq extends RequestOption {
    /**
     * 充值卡卡号
     */
    public String cardNo;
    /**
     * 0:使用当前会员号检查是否满足送红包资格
     */
    public int flag;
}
