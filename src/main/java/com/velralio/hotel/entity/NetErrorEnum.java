/*
 * Lists activities tied to a network-error view setup. Each constant holds the activity class, a
 * message string, an action string, and three flags for showing the image, the message and the
 * bottom action.
 */
package com.velralio.hotel.entity;

import com.velralio.hotel.activity.HotelBookActivity;
import com.velralio.hotel.activity.HotelPhotoManagementActivity;
import com.velralio.hotel.activity.fillin.HotelOrderHongbaoSelectActivity;

/**
 * 网络错误返回页面
 */
public enum NetErrorEnum {
    /**
     * Constant names match the imported activity names, yet X.class still names the class because
     * a class literal needs a type. Every constant passes null texts and sets all three flags to
     * true.
     */
    HotelBookActivity(HotelBookActivity.class,null,null,true,true,true),
    HotelPhotoManagementActivity(HotelPhotoManagementActivity.class,null,null,true,true,true),
    HotelOrderHongbaoSelectActivity(HotelOrderHongbaoSelectActivity.class,null,null,true,true,true), ;
    public Class<?> clz ;
    public String msgS;
    public String actionS;
    /**
     * 是否显示错误图片
     */
    public boolean imageShow;
    /**
     * 是否显示错误信息
     */
    public boolean msgShow;
    /**
     * 是否显示底部操作动作
     */
    public boolean actionShow;
    
    public Class<?> getClazz(){
        return clz;
    }
    
    NetErrorEnum(Class<?> cl, String msg, String action,boolean img,boolean msgs,boolean act){
        clz = cl;
        msgS = msg;
        actionS = action;
        imageShow = img;
        msgShow = msgs;
        actionShow = act;
    }
}
