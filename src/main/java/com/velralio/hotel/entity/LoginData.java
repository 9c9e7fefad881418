package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * <pre>
 * 自助申请发票，用于登录数据实体类
 * </pre>
 */
public class LoginData implements Serializable {
    /**
     * The JSONField names fix the wire keys as session_token and cardno. Renaming an accessor does
     * not change the JSON, while changing an annotation does.
     */
    private static final long serialVersionUID = 1L;
    /**
     * <pre>
     * token, 根据用户设置自动登录和自动登录令牌控制
     * </pre>
     */
    private String session_token;
    /**
     * <pre>
     * 会员卡号
     * </pre>
     */
    private String cardno;

    /**
     * token, 根据用户设置自动登录和自动登录令牌控制
     * 
     * @return
     */
    @JSONField(name = "session_token")
    public String getSession_token() {
        return session_token;
    }

    /**
     * token, 根据用户设置自动登录和自动登录令牌控制
     * 
     * @param sessionToken
     */
    @JSONField(name = "session_token")
    public void setSession_token(String sessionToken) {
        session_token = sessionToken;
    }

    /**
     * 获取会员卡号
     * 
     * @return
     */
    @JSONField(name = "cardno")
    public String getCardno() {
        return cardno;
    }

    /**
     * 设置会员卡号
     * 
     * @param cardno
     */
    @JSONField(name = "cardno")
    public void setCardno(String cardno) {
        this.cardno = cardno;
    }
}
