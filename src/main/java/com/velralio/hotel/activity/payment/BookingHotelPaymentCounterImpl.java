/*
 * Hotel-specific behaviour for the booking payment counter, which issues two kinds of requests and
 * routes their replies in onTaskPost. The refund token request goes through PaymentExtraApi, and
 * its JSON reply goes to resolveGetTokenData. Once the payment callback is set, the order detail
 * is requested through HotelAPI, and its reply opens HotelPaymentOrderDetailActivity. Resources
 * come from the application context, and finish reports the activity to ActivityStackManager
 * before super.finish().
 */
package com.velralio.hotel.activity.payment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.activity.HotelPaymentOrderDetailActivity;
import com.velralio.hotel.activity.payment.bean.GetBefundTokenReq;
import com.velralio.hotel.entity.GetHotelOrderResp;
import com.velralio.mobile.plugin.hr.ActivityStackManager;
import com.velralio.myelong.usermanager.User;
import com.velralio.payment.booking.activity.AbsBookingPaymentCounterActivity;
import com.velralio.payment.utils.PaymentUtil;

public abstract class BookingHotelPaymentCounterImpl extends
		AbsBookingPaymentCounterActivity {

	@Override
	public void initLocalData(Bundle savedInstanceState) {
		super.initLocalData(savedInstanceState);
	}
	
	public void tryRequestBefundToken() {
        GetBefundTokenReq req = new GetBefundTokenReq ();
        // orderId is inherited; the reply is parsed in the hotel_getPayToken case of onTaskPost.
        req.OrderId = this.orderId;
        requestHttp(req, PaymentExtraApi.hotel_getPayToken, StringResponse.class);
    }

    /**
     * 获取返回数据
     */
    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> t) {
        super.onTaskPost(request, t);
        // Null replies and replies for other APIs are left to the base class; matching compares
        // the exact class of the request's husky.
        if(t != null &&(request.getRequestOption().getHusky().getClass().equals(PaymentExtraApi.class) || request.getRequestOption().getHusky().getClass().equals(HotelAPI.class))){
            // An error reply stops here, before any parsing.
            if (checkResponseIsError(t.toString())) {
                return;
            }
            IHusky husky = request.getRequestOption().getHusky();
            if(husky instanceof HotelAPI){
                 switch ((HotelAPI)husky) {
                     case getHotelOrder:
                         showHotelOrderDetail(t.toString());
                         break;
                     case getNonMemberHotelOrder:
                         showHotelOrderDetail(t.toString());
                         break;
                     default:
                         break;
                 }
            }else{
                // Reaching this branch means the husky's class is PaymentExtraApi, so the cast
                // matches.
                switch ((PaymentExtraApi)husky) {
                    case hotel_getPayToken:
                        JSONObject jobj;
                        try {
                            // A reply that is not valid JSON shows the payback error instead of
                            // reaching resolveGetTokenData.
                            jobj = JSON.parseObject(t.toString());
                            resolveGetTokenData(jobj);
                        } catch (JSONException e) {
                            PaymentUtil.showInfo(BookingHotelPaymentCounterImpl.this, getString(R.string.hotel_order_payback_error));
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public Resources getResources() {
        // Resource lookups through this activity, such as the getString calls for error texts, use
        // the application context's resources.
        return getApplicationContext().getResources();
    }

    @Override
    public void finish() {
        // The superclass name is reported, not this class's: for BookingHotelPaymentCounter it is
        // com.velralio.hotel.activity.payment.BookingHotelPaymentCounterImpl.
        String actName = getClass().getSuperclass().getName();
        String pkgName = "com.velralio.android.hotel";
        ActivityStackManager.getInstance().onActivityFinish(pkgName, actName, 9527);
        super.finish();
    }

    @Override
    protected void setPaymentCallback(){
        super.setPaymentCallback();
        // The order detail is fetched each time the payment callback is set, after the base class
        // has set it.
        requestOrderDetail();
    }

    private void requestOrderDetail(){
        RequestOption requestOption = new RequestOption();
        JSONObject obj = new JSONObject();
        // Members query by CardNo and OrderNo; guests query by lower-case orderNo with
        // isNoMobileQuery true. Both replies reach showHotelOrderDetail through onTaskPost.
        if(User.getInstance().isLogin()){
            obj.put("CardNo", User.getInstance().getCardNo());
            obj.put("OrderNo", orderId);
            requestOption.setJsonParam(obj);
            requestHttp(requestOption, HotelAPI.getHotelOrder, StringResponse.class,true);
        }else{
            obj.put("orderNo", orderId);
            obj.put("isNoMobileQuery", true);
            requestOption.setJsonParam(obj);
            requestHttp(requestOption, HotelAPI.getNonMemberHotelOrder, StringResponse.class,true);
        }
    }

    private  void showHotelOrderDetail(String t){
        try{
            // A reply that fails to parse, or parses to something other than a JSON object, throws
            // here and is caught below, showing the same error as a null result.
            JSONObject result = (JSONObject) JSONObject.parse(t);
            GetHotelOrderResp hotelOrderResp = JSONObject.toJavaObject(result, GetHotelOrderResp.class);
            if(hotelOrderResp != null){
                Intent intentMember = new Intent(this, HotelPaymentOrderDetailActivity.class);
                intentMember.putExtra("hotelOrderDetail", hotelOrderResp);
                startActivity(intentMember);
            }else{
                PaymentUtil.showInfo(BookingHotelPaymentCounterImpl.this, getString(R.string.hotel_payment_order_detail_error));
            }
        }catch (Exception e){
            LogWriter.logException("BaseActivity", "", e);
            PaymentUtil.showInfo(BookingHotelPaymentCounterImpl.this, getString(R.string.hotel_payment_order_detail_error));
        }
    }
}
