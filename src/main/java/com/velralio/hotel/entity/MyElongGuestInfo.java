/*
 * Stores a frequent-guest record as seven strings: id, name, ID type and its display name, ID
 * number, sex and phone number. An instance comes either from explicit values or from a key/value
 * map, and getPropertiesHashMap turns it back into a map with the same seven keys.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.HashMap;

public class MyElongGuestInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    
    private String Id;// 常用人Id String
    private String Name;// 姓名 String
    private String IdType;// 证件类型 String
    private String IdTypeName; // 证件类型名称 String (EXT)
    private String IdNumber;// 证件号码 String
    /**
     * 性别\ 0 男， 1女 \ String
     */
    private String Sex;
    /**
     * 手机号 String \
     */
    private String PhoneNo;
    
    public MyElongGuestInfo(String Id, String Name, String IdType, String IdTypeName, String IdNumber, String Sex, String PhoneNo) {
        this.Id = Id;
        this.Name = Name;
        this.IdType = IdType;
        this.IdTypeName = IdTypeName;
        this.IdNumber = IdNumber;
        this.Sex = Sex;
        this.PhoneNo = PhoneNo;
    }
    
    /**
     * Copies only the keys present in the map and leaves the rest null. Each value is turned into
     * text by "" + value, so the number 1 becomes "1", and a key mapped to null becomes the
     * four-letter string "null". For example, a map from getPropertiesHashMap with Sex unset,
     * passed back in, yields Sex equal to "null".
     */
    public MyElongGuestInfo(HashMap<String, Object> properties) {
        if (properties.containsKey("Id")) {
            this.Id = "" + properties.get("Id");
        }
        if (properties.containsKey("Name")) {
            this.Name = "" + properties.get("Name");
        }
        if (properties.containsKey("IdType")) {
            this.IdType = "" + properties.get("IdType");
        }
        if (properties.containsKey("IdTypeName")) {
            this.IdTypeName = "" + properties.get("IdTypeName");
        }
        if (properties.containsKey("IdNumber")) {
            this.IdNumber = "" + properties.get("IdNumber");
        }
        if (properties.containsKey("Sex")) {
            this.Sex = "" + properties.get("Sex");
        }
        if (properties.containsKey("PhoneNo")) {
            this.PhoneNo = "" + properties.get("PhoneNo");
        }
    }
    
    /**
     * Puts all seven keys on every call, including those whose value is null, and builds a new map
     * each time.
     */
    public HashMap<String, Object> getPropertiesHashMap() {
        HashMap<String, Object> properties = new HashMap<String, Object>();
        properties.put("Id", Id);
        properties.put("Name", Name);
        properties.put("IdType", IdType);
        properties.put("IdTypeName", IdTypeName);
        properties.put("IdNumber", IdNumber);
        properties.put("Sex", Sex);
        properties.put("PhoneNo", PhoneNo);
        return properties;
    }
}
