package com.velralio.hotel.request;

import com.velralio.framework.netmid.request.RequestOption;

import java.util.Calendar;

/**
 * <p>
 * Title: 酒店列表查询的请求参数
 * </p>
 */
public class GetHotelListReq extends RequestOption {
    /**
     * 城市id
     */
    public String CityID;

    /**
     * 城市名
     */
    public String CityName;

    /**
     * 区域id
     */
    public String AreaId;

    /**
     * 区域名
     */
    public String AreaName;

    /**
     * 区域类型
     */
    public int AreaType;

    /**
     * 酒店品牌id
     */
    public String HotelBrandID;

    /**
     * 入住时间
     */
    public Calendar CheckInDate;

    /**
     * 离开时间
     */
    public Calendar CheckOutDate;

    /**
     * 酒店名称
     */
    public String HotelName;

    /**
     * !!! <br>
     * select * from dbo.Hotel where star is not null group by star <br>
     * star : 0,1,2,3,4,5 for AA,A,B,C,D,F <br>
     * star : 2,3,4,5 for B,C,D,F <br>
     * star : 2,3,4 for B,C,D <br>
     * star : 2,3 for B,C <br>
     * 星级码字串
     */
    public String StarCode;

    /**
     * 最底价
     */
    public int LowestPrice;

    /**
     * 最高价
     */
    public int HighestPrice;


    /**
     * 设备ID
     */
    public String DeviceId;
    /**
     * 酒店检索方式，默认0，1为网络定位，2关键字搜索，20为带关键字搜索。
     */
    /**
     * 20：普通关键字搜索引导词搜索 22:商圈名称和关键字的搜索 21:酒店名称关键字搜索
     * <p>
     * 3:当前城市，(如果有关键字必填关键字)
     * <p>
     * 8:地理位置定位
     */
    public int SearchType;

    /**
     * Radius is a primitive int, so an unset value stays 0 and is never null.
     */
    public int Radius;

    /**
     * Latitude and Longitude default to 0.0, so an unset position reads as the point 0,0 rather
     * than as missing.
     */
    public double Latitude;

    public double Longitude;

    public boolean Debug;

    /**
     * <p>
     * Title: 房间数量
     * </p>
     */
    public short NumbersOfRoom;

    /**
     * 优惠方式过滤器
     */
    public int Filter;

    /**
     * 优惠方式,主题过滤器集合
     */
    public String ThemesFilter;

    /**
     * 设施过滤器
     */
    public String FacilitiesFilter;

    /**
     * 需多选的过滤器如，0x01 | 0x02来组合过滤
     */
    public int MutilpleFilter;

    /**
     * 排序0:默认1.价格最低排在最前2.价格最高排在最前3.星级最高排在最前4.星级最低排在最前5.好评酒店优先
     *
     * @注：排序维度可以有多个，不会每个维度同时排序，后台而是按照上面顺序的排，如果前面点定了再排后面的
     */
    public int OrderBy;

    /**
     * 当前页码
     */
    public int PageIndex;
    /**
     * 每页显示的条数
     */
    public int PageSize;

    /**
     * 客户端类型
     */
    public String ClientType;

    /**
     * 主频道号码
     */
    public String ChannelId;

    /**
     * 是否是新版本
     */
    public boolean IsNewVersion;

    /**
     * true：是; false：否
     */
    public boolean IsApartment;

    /**
     * HasHongbao, like every primitive flag here, is false unless a caller sets it.
     */
    public boolean HasHongbao;


    /**
     * 是否周边搜索
     */
    public boolean IsAroundSale;

    /**
     * 图片模式，0返回小图，1 返回大图
     */
    public int ImageFlag;

    /**
     * 货币码
     */
    public String Currency;

    /**
     * MobileSort is a String and can stay null. OrderBy is a primitive int whose unset value 0
     * means the default order.
     */
    public String MobileSort;

    /**
     * 是否是再一次查询
     */
    public boolean IsSearchAgain;// 记录当前查询是否是再一次查询
    /**
     * IsPositioning defaults to false. Primitive fields cannot signal that a value was not sent.
     */
    public boolean IsPositioning;
    /**
     * 渴望级别(用户类型) 和userType 的枚举值对应 0 普通级别 1 银卡会员 2 金卡会员 3 白金会员 4
     * 钻石会员 MemberLevel 比第三期会员接口返回数据多一个0 只有 1 2 3 4 在使用
     */
    public int MemberLevel;

    /**
     * 卡号(用户id) 有此卡号显示个性化首页
     */
    public long CardNo;

    /**
     * s 智能填词 新增智能填词传参 用于第四版智能填词功能
     */
    public String IntelligentSearchText;
}
