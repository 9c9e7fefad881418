/*
 * Request options for an activity call, built on RequestOption, with public order fields and a
 * nested Header of client details.
 */
package com.velralio.hotel.entity;

import com.velralio.framework.netmid.request.RequestOption;

public class ActivityParam extends RequestOption {

    private static final long serialVersionUID = 3972631171234758658L;
    public String orderId;
    public String version;
    public String dimension;
    public double orderAmount;
    public String orderResUlt;
    public double bonus;
    public String advResult;// 搜狗畅请或广告，没有就传空或者不传
    public double orderType; // 1:国际机票 2：国内机票 3：国际酒店 4：国内酒店 5：国际火车票 6：国内火车票
    public String clientType;
    public String cardNo;
    public String hotelId;
    /**
     * A primitive boolean, so it starts false; callers must set true explicitly for the usual case
     * described here.
     */
    public boolean successPage; // 此字段用于标记订单是否成功，默认传true,
                                // 下单时判断酒店是否处于为周一至周五且是国际或台湾酒店且预离日期为当前日期起十五天内则传false，其余情况均传true

    public Header header;

    /**
     * Neither enum is referenced by the outer class's own fields; only Header uses them.
     */
    public enum DeviceType {
        Wap, Iphone, Android, IPad, WindowsPhone, AndroidPad, WindowsPad, PC, Robot, Unknown
    }

    public enum ClientType {
        Wap, Iphone, J2me, Android, Ipad, AndroidPad, WindowsPhone, Html5Wap, WindowsPcPad, Unknown
    }

    /**
     * A non-static inner class, so each Header needs an enclosing ActivityParam, as in param.new
     * Header().
     */
    public class Header {
        public String version;
        public ClientType clientType;
        public DeviceType deviceType;
        public String channelId;
        public String deviceId;
        public String clientIP;
        public String osVersion;
    }

}
