/*
 * Holds one tip as a name and its content, which fastjson reads from the keys "TipName" and
 * "TipContent"; RoomGroupInfo keeps a list of these under "TipsList".
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RoomTips implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * The fields are lower-case while the JSON keys are capitalized; only the accessor annotations
     * link the two.
     */
    private String tipName;
    
    private String tipContent;
    
    @JSONField(name = "TipName")
    public String getTipName()
    {
        return tipName;
    }
    
    @JSONField(name = "TipName")
    public void setTipName(String tipName)
    {
        this.tipName = tipName;
    }
    
    @JSONField(name = "TipContent")
    public String getTipContent()
    {
        return tipContent;
    }
    
    @JSONField(name = "TipContent")
    public void setTipContent(String tipContent)
    {
        this.tipContent = tipContent;
    }
    
}
