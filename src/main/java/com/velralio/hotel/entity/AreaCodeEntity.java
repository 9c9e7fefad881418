/*
 * Describes one phone area code: the code, a region description, a language number, a validation
 * regex and a rule length. Only the setters carry @JSONField names; the getters keep default bean
 * names, which match here.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AreaCodeEntity implements Serializable{

    /**
     * Fixed serialization id, since this class implements Serializable.
     */
    private static final long serialVersionUID = 1L;

    private String acCode; //区号

    private String acDsc; // 区域名（如CN (中国)）

    private int language;

    /**
     * Kept as a plain string; nothing in this class compiles or applies the pattern.
     */
    private String regRule; // 校验规则正则表达式区号

    /**
     * Stored independently of regRule; nothing here derives one from the other or checks they
     * agree.
     */
    private int length; // 规则长度

    @JSONField(name = "acCode")
    public void setAcCode(String acCode) {
        this.acCode = acCode;
    }
    public String getAcCode(){
        return acCode;
    }

    @JSONField(name = "acDsc")
    public void setAcDsc(String acDsc) {
        this.acDsc = acDsc;
    }
    public String getAcDsc(){
        return acDsc;
    }

    @JSONField(name = "language")
    public void setLanguage(int language) {
        this.language = language;
    }
    public int getLanguage(){
        return language;
    }

    @JSONField(name = "regRule")
    public void setRegRule(String regRule) {
        this.regRule = regRule;
    }
    public String getRegRule(){
        return regRule;
    }
    
    @JSONField(name = "length")
    public void setLength(int length) {
        this.length = length;
    }
    public int getLength(){
        return length;
    }
}
