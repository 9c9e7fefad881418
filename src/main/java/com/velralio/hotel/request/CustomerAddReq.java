/*
 * Mutable request describing one customer to add, with identity, name parts, contact details,
 * birthday and a list of Certificate entries, all set directly by callers. The primitive fields
 * default to 0 when left unset, so an unset customerId, guestType or sex cannot be told apart from
 * an explicit 0. cardNo is a long here, while CheckEligibleForBonusReq holds it as a String.
 */
package com.velralio.hotel.request;

import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.hotel.entity.Certificate;

import java.util.Date;
import java.util.List;

public class CustomerAddReq extends RequestOption {

    /**
     * 客户Id(如果不传递,服务端自行生成)
     */
    public long customerId;
    /**
     * 会员号
     */
    public long cardNo;
    /**
     * 0成人1儿童
     */
    public int guestType;
    /**
     * 中文名字(如果为中文: First = ‘’,Last=XX)
     */
    public String fullName;
    /**
     * 名字
     */
    public String firstName;
    /**
     * 姓
     */
    public String lastName;
    /**
     * 国籍(客人国籍)
     */
    public String country;
    /**
     * 客户手机号
     */
    public String phoneNo;
    /**
     * 0男1女
     */
    public int sex;
    /**
     * 区号
     */
    public String areaCode;
    /**
     * 出生日期？
     */
    public Date birthday;
    /**
     * 邮件
     */
    public String email;
    /**
     * 所在城市
     */
    public String city;
    /**
     * 证件
     */
    public List<Certificate> certificates;
}
