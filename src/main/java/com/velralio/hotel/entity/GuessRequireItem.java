/*
 * Describes one recommended item: a numeric product type, a redirect URL and an extension-data
 * string, plus int constants for the type codes. fastjson maps the fields to keys that start with
 * a capital letter.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class GuessRequireItem implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 产品类型，值为 1为旅游，2为门票，3为机票，4为游轮
     */
    private int Type;
    private String RedirectURL;
    /**
     * 扩展数据，json格式(如果是国内酒店则传的是酒店扩展数据Hex编码)
     */
    private String Params;

    /**
     * Type is 0 when the key is absent, which matches none of the constants below.
     */
    @JSONField(name = "Type")
    public int getType() {
        return Type;
    }

    @JSONField(name = "Type")
    public void setType(int type) {
        Type = type;
    }

    @JSONField(name = "RedirectURL")
    public String getRedirectURL() {
        return RedirectURL;
    }

    @JSONField(name = "RedirectURL")
    public void setRedirectURL(String redirectURL) {
        RedirectURL = redirectURL;
    }

    @JSONField(name = "Params")
    public String getParams() {
        return Params;
    }

    @JSONField(name = "Params")
    public void setParams(String params) {
        Params = params;
    }
    
    //1为旅游，2为门票，3为机票，4为游轮，10001 为自由JS文件
    public static final int TYPE_TRAVEL = 1;
    public static final int TYPE_TICKET = 2;
    public static final int TYPE_FLIGHT = 3;
    public static final int TYPE_BOAT = 4;
    public static final int TYPE_SHARE = 10001;

}
