/*
 * Thin static wrappers that forward hotel analytics calls to the shared MVTTools recorder. Click,
 * show and info calls pass their arguments straight through. The Map-based info variant first
 * copies each map entry into a new InfoEvent and then records it.
 */
package com.velralio.hotel.utils;

import com.velralio.countly.bean.InfoEvent;
import com.velralio.utils.MVTTools;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class HotelMVTTools  {

    private static boolean isAll = true;


    public static void setAll(boolean isAll) {
        HotelMVTTools.isAll = isAll;
    }

    public static void recordClickEvent(String page, String cspot){
        MVTTools.recordClickEvent(page,cspot);
    }

    public static void recordShowEvent(String str){
        MVTTools.recordShowEvent(str);
    }

    public static void recordInfoEvent(String page, String tri, InfoEvent infoEvent) {
        MVTTools.recordInfoEvent(page,tri,infoEvent);
    }

    /**
     * 这个和公用库里面的方法功能相同
     * @param c 页面
     * @param s 控件id
     */
    public static void MVTCountlyClickEvent(String c,String s){
        MVTTools.recordClickEvent(c,s);
    }


    /**
     * 这个和公用库里面的方法功能相同
     * @param c 页面
     * @param s 控件ID
     * @param k1 key
     * @param k2 value
     */
    public static void MVTCountlyClickEvent(String c,String s,String k1,String k2){
        MVTTools.recordClickEvent(c,s,k1,k2);
    }

    public static void MVTCountlyShowEvent(String str,String channel){
        MVTTools.recordShowEvent(str);
    }

    /**
     * 这个和公用库里面的方法功能相同
     * @param str 页面
     * @param segmentation 数据
     */
    public static void MVTCountlyInfoEvent(String str,String channel,Map<String, Object> segmentation){
        // segmentation must be non-null, because keySet is called on it directly. Each entry is
        // copied with its value unchanged, and str and channel become the page and tri arguments
        // of recordInfoEvent.
        InfoEvent infoEvent = new InfoEvent();
        Set<String> keySets = segmentation.keySet();
        Iterator<String> iterator =  keySets.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next().toString();
            infoEvent.put(key, segmentation.get(key));
        }
        MVTTools.recordInfoEvent(str,channel,infoEvent);
    }

}
