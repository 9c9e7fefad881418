/*
 * Serializable insurance record kept in public fields, with string constants for status code
 * values.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderInsurance implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Codes are strings, so they must be compared with equals, not ==.
     */
    public static final String CANCELINSURANCE_PREPAY = "1";
    public static final String CANCELINSURANCE_VOUCH = "21";

    public static final String CANCELINSURANCE_PREPAY_FREE = "31";
    public static final String CANCELINSURANCE_VOUCH_FREE = "32";

    public String insuranceId; // 保险ID

    public String insuranceDesc = "";

    public String status = ""; // 保险状态
    public String statusId;// 保险状态id

    /**
     * Starts at BigDecimal.ZERO, so arithmetic on an unset price gives zero instead of failing on
     * null.
     */
    public BigDecimal insurancePrice = BigDecimal.ZERO; // 保险价格

    public String claimPrompt;// 索赔提示

    /**
     * Int flag, zero until assigned.
     */
    public int isClaimed; // 是否已赔付

    public String policyNumber; // 保单号

    public String insuranceCompanyTel; // 保险公司电话

    public String insuranceCompanyName; // 保险公司名称

    public String insuranceOrderId; // 保险单单号

    public String policyHoldersName;// 被保险人名称

    public String policyHoldersMobile;// 被保险人电话

    public boolean isShowClaimButt; // 是否显示“索赔申请”按钮

    public String color;
    
}
