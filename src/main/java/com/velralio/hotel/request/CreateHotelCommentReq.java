/*
 * Request option for posting a hotel comment, filled field by field. Fields whose comments carry
 * an asterisk are marked as required. The rest add the title, nickname, order, check-in date,
 * source and room details.
 */
package com.velralio.hotel.request;

import com.velralio.framework.netmid.request.RequestOption;

import java.util.Calendar;

public class CreateHotelCommentReq extends RequestOption {
    public String hotelId; //*酒店ID、
    public String content;// *评论内容、
    public int recommend; // *推荐程度
    public String ip;	//*用户点评IP
    public String cardNo;
    public String sessionId;
    public String deviceId;
    public String Title;// 点评标题
    public String nickName;// 昵称
    public String orderId;
    /**
     * Check-in date held as a Calendar object, unlike the string identifiers around it.
     */
    public Calendar checkinDate;
    public int source;// 点评来源
    public String roomTypeId;// 房型id
    public String roomTypeName;
    public String roomNum;
}
