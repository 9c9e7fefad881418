/*
 * Holds one address record that fastjson maps through the annotated accessors, mostly to
 * capitalised keys, plus an isChecked selection flag. Field names and JSON keys do not always
 * match, so any JSON change must follow the annotation values rather than the field names.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MyElongInvoiceAddressEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    // 地址ID
    private long              id;

    // 地址详细内容
    private String            addressContent;

    /**
     * Bound to the key "DefAddress". It is a separate field from isDefault, which is bound to
     * "IsDefault", and nothing here keeps the two in step.
     */
    private boolean           defAddress;

    // 邮政编码
    private String            postCode;

    // 联系人姓名
    private String            name;

    // 手机号码
    private String            phoneNumber;

    // 手机区号
    private String            areaCode       = "86";

    // 是否是默认地址
    private boolean           isDefault;

    // 省
    private String            province;

    // 市
    private String            city;

    /**
     * Its accessors carry no JSONField annotation, unlike every other field here.
     */
    private boolean           isChecked;          // 是否被选中
    @JSONField(name = "Id")
    public long getId() {
        return id;
    }

    @JSONField(name = "Id")
    public void setId(long id) {
        this.id = id;
    }

    @JSONField(name = "AddressContent")
    public String getAddressContent() {
        return addressContent;
    }

    @JSONField(name = "AddressContent")
    public void setAddressContent(String addressContent) {
        this.addressContent = addressContent;
    }

    @JSONField(name = "DefAddress")
    public boolean isDefAddress() {
        return defAddress;
    }

    @JSONField(name = "DefAddress")
    public void setDefAddress(boolean defAddress) {
        this.defAddress = defAddress;
    }

    @JSONField(name = "PostCode")
    public String getPostCode() {
        return postCode;
    }

    @JSONField(name = "PostCode")
    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    @JSONField(name = "Name")
    public String getName() {
        return name;
    }

    @JSONField(name = "Name")
    public void setName(String name) {
        this.name = name;
    }

    /**
     * The JSON key is "PhoneNo", not the field name.
     */
    @JSONField(name = "PhoneNo")
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @JSONField(name = "PhoneNo")
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }


    /**
     * The annotation is needed because isDefault and setDefault alone give the bean name
     * "default".
     */
    @JSONField(name = "IsDefault")
    public boolean isDefault() {
        return isDefault;
    }

    @JSONField(name = "IsDefault")
    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    @JSONField(name = "province")
    public String getProvince() {
        return province;
    }

    @JSONField(name = "province")
    public void setProvince(String province) {
        this.province = province;
    }

    @JSONField(name = "city")
    public String getCity() {
        return city;
    }

    @JSONField(name = "city")
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * The field starts as "86", so that value remains when the JSON has no AreaCode key or the
     * setter is never called.
     */
    @JSONField(name = "AreaCode")
    public String getAreaCode() {
        return areaCode;
    }

    @JSONField(name = "AreaCode")
    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }


    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

}
