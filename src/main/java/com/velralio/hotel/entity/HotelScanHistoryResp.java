/*
 * Wraps a search-history reply in public fields: an error flag, code and message, debug text, a
 * session id, the list of HotelScanHistory entries, and two display flags that default to false.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class HotelScanHistoryResp implements Serializable{
    private static final long serialVersionUID = 1L;

    /**
     * 是否错误数据
     */
    public boolean IsError;
    
    /**
     * 错误代码
     */
    public String ErrorCode;
    
    /**
     * 错误消息
     */
    public String ErrorMessage;
    
    /**
     * 调试信息
     */
    public String DebugInfo;
    
    /**
     * 会话Id
     */
    public String SessionId;
    
    /**
     * 扫码历史
     */
    public List<HotelScanHistory> HotelScanHistorys;
    
    /**
     *  是否展示红包价
     */
    public boolean IsShowSubCouponPrice;
    /**
     * 是否有红包
     * */
    public boolean HasHongbao;

}
