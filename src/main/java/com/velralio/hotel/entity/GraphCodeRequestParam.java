/*
 * Carries the three request parameters for fetching a graphic captcha: an operation code, a
 * client-generated key and the client IP. fastjson serializes them under the annotated key names.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class GraphCodeRequestParam  implements Serializable {

    
    /**
     * 获取图形验证码的请求参数
     */
    private static final long serialVersionUID = 1L;
    @JSONField(name="opCode")
    private String opCode;  //操作编码,生成图形验证码的业务标识符,exp:AddExtraJourneyInfo   "对应VerificationCodeOpCodeType可以枚举
    /**
     * Each field and its accessors carry the same JSONField name, so the JSON keys stay opCode,
     * captchaKey and clientIp whichever member fastjson reads.
     */
    @JSONField(name="captchaKey")
    private String captchaKey; // 本地生成32位GUID
    
    @JSONField(name="clientIp")
    private String clientIp;  // 客户端IP
    @JSONField(name="opCode")
    public String getOpCode() {
        return opCode;
    }
    @JSONField(name="opCode")
    public void setOpCode(String opCode) {
        this.opCode = opCode;
    }
    @JSONField(name="captchaKey")
    public String getCaptchaKey() {
        return captchaKey;
    }
    @JSONField(name="captchaKey")
    public void setCaptchaKey(String captchaKey) {
        this.captchaKey = captchaKey;
    }
    @JSONField(name="clientIp")
    public String getClientIp() {
        return clientIp;
    }
    @JSONField(name="clientIp")
    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    
    
}
