/*
 * Callbacks an order-assistant view raises for user actions: entering an order's detail by item id
 * and order type, calling hotel or other numbers, commenting, sharing, closing the popup and
 * requesting forecasts. onReqForecast takes an order number and hotel id, while onMoreForecast
 * takes a URL.
 */
package com.velralio.hotel.interfaces;

import com.alibaba.fastjson.JSONObject;
import com.velralio.hotel.entity.CommentHotelInfo;

public interface OrderAssistantCallBack {

    public void onEnterOrderDetail(String itmId, int orderType);

    public void onCallHotelTel(String[] tels);

    public void onSetOffRightNow(String data);

    public void onCommentNow(CommentHotelInfo data);

    public void onClosePopupWindow();

    public void onCallElongTel(String elongTel);

    public void onReqForecast(String orderNumber, String hotelId);

    public void onMoreForecast(String url);

    public void onShareOrderDetail(JSONObject json, String shareContent);

    public void onShareWeiXinOrFriendCircleSuccess();
}
