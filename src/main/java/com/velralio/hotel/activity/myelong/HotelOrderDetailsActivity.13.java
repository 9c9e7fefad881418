package com.velralio.hotel.activity.myelong;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.ActivityConfig;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.activity.HotelLotteryPopActivity;
import com.velralio.hotel.activity.TongChengHotelOrderDetailFragment;
import com.velralio.hotel.activity.fillin.HotelOrderFillinUtils;
import com.velralio.hotel.adapter.HotelAdditionalProcuctAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.dialogutil.FlashLivePayDialog;
import com.velralio.hotel.dialogutil.PayPasswordDialog;
import com.velralio.hotel.entity.AgentInfo;
import com.velralio.hotel.entity.GetHotelOrderResp;
import com.velralio.hotel.entity.GetLotteryBoxResp;
import com.velralio.hotel.entity.GetSimpleOrderInfoResp;
import com.velralio.hotel.entity.HotelHongBaoShowEntity;
import com.velralio.hotel.entity.HotelInvoiceInfoList;
import com.velralio.hotel.entity.InvoiceItem;
import com.velralio.hotel.entity.SellingHongbao;
import com.velralio.hotel.entity.TrustFreezeAgentInfo;
import com.velralio.hotel.entity.TrustPayRequest;
import com.velralio.hotel.entity.VerifyCashAccountPwdReq;
import com.velralio.hotel.fragment.HotelOrderDetailNpsFragment;
import com.velralio.hotel.ui.ActivityConfigView;
import com.velralio.hotel.ui.HotelDetailFlashLiveTip;
import com.velralio.hotel.ui.HotelHongBaoDescPopupWindow;
import com.velralio.hotel.ui.PullDownScrollView;
import com.velralio.hotel.utils.HotelPayCountDownTimer;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.MacAddressUtil;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.payment.utils.PaymentUtil;
import com.velralio.utils.MVTTools;
import com.velralio.utils.permissions.ElongPermissions;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class HotelOrderDetailsActivity extends BaseVolleyActivity<IResponse<?>> implements PullDownScrollView.RefreshListener, ElongShare.ShareListener, IValueSelectorListener, HotelPayCountDownTimer.PayCountDownListener, ElongPermissions.PermissionCallbacks, HotelAdditionalProcuctAdapter.OnClickHongBaoDesListener {
    private GetHotelOrderResp hotelOrderResp = null;//酒店订单返回实体类
    private TextView orderInvoiceState;//发票标签④
    private long orderNo;//酒店订单号
    private String hotelId;//酒店Id
    private String fromTag; // 跳转订单详情页面的标识

    private PayPasswordDialog payPasswordDialog; //输入账户密码对话框
    private FlashLivePayDialog flashLivePayDialog;
    private double lotteryAmount;     //摇奖金额
    public HotelHongBaoDescPopupWindow hongBaoPonWindow;
    private Map<String, Object> sellingHongbaoDescMap;
    private int lotteryState;    //摇奖箱状态

    private ActivityConfigView lotteryFloatLayout;
    private int npsDataType;

    /**
     * 酒店发票开的发票状态情况 第一个是开了没
     *
     * @param invoiceinfoList
     */
    private void invoicePostState(HotelInvoiceInfoList invoiceinfoList) {

        // Only the first invoice item decides the label. An empty list leaves the text unchanged.
        // invoiceinfoList itself must not be null.
        List<InvoiceItem> invoiceItems = invoiceinfoList.getInvoiceItems();
        if (!HotelUtils.isEmptyString(invoiceItems)) {
            if (invoiceItems.get(0).isInvoiced()) {
                orderInvoiceState.setText("已邮寄");
            } else {
                orderInvoiceState.setText("待邮寄");
            }
        }
    }

    /**
     * 酒店发票支付
     */
    private void invoicePay() {
        // Nothing happens without invoice info or items. The first item's receiver name, phone and
        // address go to the payment, and the result returns under request code 15.
        HotelInvoiceInfoList invoiceinfoList = hotelOrderResp.InvoiceInfoList;
        if (invoiceinfoList != null) {
            List<InvoiceItem> invoiceItems = invoiceinfoList.getInvoiceItems();
            if (invoiceItems != null && invoiceItems.size() > 0) {
                InvoiceItem item = invoiceItems.get(0);
                HotelOrderFillinUtils.startPayment(this, invoiceinfoList.getPayAmount(), invoiceinfoList.getTradeNo(), invoiceinfoList.getNotifyUrl(), invoiceinfoList.getBusinessType(), orderNo, item.getRecevierName(), item.getRecevierPhone(), item.getAddress(), false, "查看订单", 15);
            }
        }
    }


    /**
     * 酒店摇奖箱
     */
    private void reqLotteryBox() {
        if (HotelUtils.isShowLottery()) {
            JSONObject json = new JSONObject();
            json.put("activityid", "1111");
            json.put("cardNo", User.getInstance().getCardNo());
            json.put("orderNo", orderNo);
            // Arriving from the order success page sends isAcquireBonus false; every other entry,
            // a null fromTag included, sends true.
            if (HotelUtils.isNotEmpty(fromTag) && fromTag.equals("HotelOrderSuccessActivity")) { // 判断是否来自下单成功页面
                json.put("isAcquireBonus", false);
            } else {
                json.put("isAcquireBonus", true);
            }
            RequestOption reqOption = new RequestOption();
            reqOption.setJsonParam(json);
            requestHttp(reqOption, HotelAPI.getLotteryBox, StringResponse.class, false);
        }
    }

    /**
     * 处理酒店摇奖箱返回数据
     *
     * @param result
     */
    private void processLotteryBoxResult(JSONObject result) {
        // A null reply or isPopUp false hides the float view. With a chance left the state is 1.
        // With no chance but a won amount above 0 the state is 3 and the amount is kept. Otherwise
        // it is hidden.
        GetLotteryBoxResp boxResp = JSON.toJavaObject(result, GetLotteryBoxResp.class);
        if (boxResp == null || !boxResp.isPopUp) {
            hideLotteryFloatView();
        } else {
            if (boxResp.hasChance) {
                lotteryState = 1;
                showLotteryFloatView();
            } else {
                if (boxResp.amount > 0) {
                    lotteryState = 3;
                    lotteryAmount = boxResp.amount;
                    showLotteryFloatView();
                } else {
                    hideLotteryFloatView();
                }
            }
        }
    }

    /**
     * 弹摇奖Activity
     */
    private void popHotelLotteryWindow() {
        Intent intent = new Intent(this, HotelLotteryPopActivity.class);
        JSONObject json = new JSONObject();
        json.put("orderNo", orderNo);
        json.put("lotteryState", lotteryState);
        json.put("lotteryAmount", lotteryAmount);
        intent.putExtra("lotteryParam", json.toString());
        // The result comes back under request code 16. Both transitions are 0 so the pop-up opens
        // with no animation, and the float view is hidden while it is open.
        startActivityForResult(intent, 16);
        overridePendingTransition(0, 0);
        hideLotteryFloatView();
    }

    /**
     * 显示摇奖悬浮窗
     */
    private void showLotteryFloatView() {
        // Only acts when GONE, so repeat calls do not measure or init again. The view is measured
        // unconstrained before initView so it has a measured size to place against the screen
        // width and height.
        if (lotteryFloatLayout.getVisibility() == View.GONE) {
            lotteryFloatLayout.setVisibility(View.VISIBLE);
            lotteryFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            lotteryFloatLayout.initView(dm.widthPixels, dm.heightPixels);
        }
    }

    /**
     * 隐藏摇奖悬浮窗
     */
    private void hideLotteryFloatView() {
        // Only a VISIBLE view is hidden; any other state is left as it is.
        if (lotteryFloatLayout.getVisibility() == View.VISIBLE) {
            lotteryFloatLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 处理摇奖后返回结果
     */
    private void processLotteryBackResult(Intent data) {
        if (data != null) {
            // Missing extras fall back to state 1 and amount 0. A null Intent keeps the previous
            // state, and the float view is shown again either way.
            lotteryState = data.getIntExtra("lotteryState", 1);
            lotteryAmount = data.getDoubleExtra("lotteryAmount", 0);
        }
        showLotteryFloatView();
    }

    /**
     * 闪住  状态显示
     */
    private void showFlashLiveLayout() {
        // The layout is only ever shown here, never hidden. A null order or an empty description
        // leaves it as it was.
        if ((hotelOrderResp != null) && !TextUtils.isEmpty(hotelOrderResp.creditFlashLiveDes))  {
            findViewById(R.id.hotel_order_detail_credit_flash_layout).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.hotel_order_detail_credit_flash_tip_desc)).setText(hotelOrderResp.creditFlashLiveDes);
        }
    }

    /**
     * 闪住 内容请求
     *
     * @param code
     * @param isshiowdialog
     */
    public void getContentResource(int code, boolean isshiowdialog) {

        RequestOption req = new RequestOption();
        JSONObject object = JSONInterfaceManager.buildPublicJSONV3();
        try {
            object.put("isGetRequest", true);
            object.put("productLine", "Android");
            object.put("channel", "Hotel");
            object.put("page", "HotelOrderDetail");

            // Codes 1, 2 and 3 each get their own positionId and a tag of 6, 7 or 8. Any other
            // code sends no positionId and leaves the tag unset.
            if (code == 1) {
                object.put("positionId", "xinyongzhu");
                req.setTag(6);
            } else if (code == 2) {
                object.put("positionId", "shanzhu");
                req.setTag(7);
            } else if (code == 3) {
                object.put("positionId", "shanzhuyajin");
                req.setTag(8);
            }

        } catch (JSONException e) {
            LogWriter.logException("PluginBaseActivity", "", e);
        }
        req.setJsonParam(object);
        requestHttp(req, HotelAPI.contentResource, StringResponse.class, isshiowdialog);
    }

    /**
     * 闪住弹窗 闪住浮层更新
     *
     * @param result
     */
    private void showFlashLivePopWindow(JSONObject result, int from) {

        String desc = "";

        // Only the first contentList entry is read. A missing or empty list, or an empty content,
        // shows no tip.
        JSONArray array = result.getJSONArray("contentList");
        if (array != null && array.size() > 0) {
            JSONObject object = array.getJSONObject(0);
            if (!HotelUtils.isEmptyString(object)) {
                desc = object.getString("content");
            }
        }

        if (!HotelUtils.isEmptyString(desc)) {
            // The content is split on '&' and the parts are handed to the tip in order, e.g. "a&b"
            // gives two parts.
            String[] arrays = desc.split("&");
            HotelDetailFlashLiveTip flashLiveTip = new HotelDetailFlashLiveTip(this, arrays, from);
            flashLiveTip.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    // 嵌套同程经营订单详情
    private void showTongChengOrderDetail() {
        // The container is shown before the commit and stays visible if building the fragment
        // fails. commitAllowingStateLoss lets the replace go through even after the state has been
        // saved.
        findViewById(R.id.hotel_order_detail_tong_cheng_fragment).setVisibility(View.VISIBLE);
        try {
            TongChengHotelOrderDetailFragment fragment = TongChengHotelOrderDetailFragment.getInstance(hotelOrderResp);

            FragmentManager manager = getFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.hotel_order_detail_tong_cheng_fragment, fragment);
            ft.commitAllowingStateLoss();
        } catch (Exception exception) {
            LogWriter.logException("PluginBaseActivity", "T_orderdetail", exception);
        }
    }

    private void setNpsData() {
        // The NPS frame is shown and filled only when npsDataType is 3; any other value hides it.
        if (npsDataType != 3) {
            findViewById(R.id.hotel_order_detail_nps_frame).setVisibility(View.GONE);
        } else {
            findViewById(R.id.hotel_order_detail_nps_frame).setVisibility(View.VISIBLE);
            try {
                HotelOrderDetailNpsFragment fragment = HotelOrderDetailNpsFragment.newInstance();

                FragmentManager manager = getFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                ft.replace(R.id.hotel_order_detail_nps_frame, fragment);
                ft.commitAllowingStateLoss();
            } catch (java.lang.Exception e) {
                LogWriter.logException("PluginBaseActivity", "hotel_order_detail_nps", e);
            }
        }
    }

    /**
     * 点击小闪住之后进行账户密码验证
     */
    private void inPutPayPassword() {
        // Kept in a field so the retry button of the password error dialog can show the same
        // dialog again.
        payPasswordDialog = new PayPasswordDialog(this);
        payPasswordDialog.setDialogType(PayPasswordDialog.DialogType.WITHDRAW_TYPE);
        if (payPasswordDialog != null) {
            payPasswordDialog.show();
        }
        payPasswordDialog.setConfirmListener(new PayPasswordDialog.OnConfirmListener() {

            @Override
            public void passConfirm(String passWord) {
                MVTTools.recordClickEvent("orderDetailPage", "confirmcapassword"); //小闪住输入账户密码
                getVerifyCashAccountPwdReq(passWord);
            }

            @Override
            public void closeClick() {

            }
        });

    }

    /**
     * 弹窗密码错误对话框
     */
    private void getPasswordErrorDialog(String msg) {
        // "忘记密码" opens the set-password screen under request code 20. "重试" shows the earlier
        // password dialog again.
        flashLivePayDialog = new FlashLivePayDialog(this);
        flashLivePayDialog.setTitleDesc("密码错误");
        flashLivePayDialog.setLeftDesc("忘记密码");
        flashLivePayDialog.setRightDesc("重试");
        flashLivePayDialog.setLeftVisible(true);
        flashLivePayDialog.setContentMsg(msg);
        flashLivePayDialog.show();
        flashLivePayDialog.setClickListener(new FlashLivePayDialog.OnClickListener() {
            @Override
            public void leftClick() {
                flashLivePayDialog.dismiss();
                try {
                    Intent intent = Mantis.getPluginMainIntent(HotelOrderDetailsActivity.this, ActivityConfig.CashSetPwdActivity.getPackageName(), ActivityConfig.CashSetPwdActivity.getAction());
                    HotelOrderDetailsActivity.this.startActivityForResult(intent, 20);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void rightClick() {
                if (payPasswordDialog != null) {
                    payPasswordDialog.show();
                }
                flashLivePayDialog.dismiss();
            }
        });
    }

    /**
     * 账户密码
     */
    private void getFlashPayPasswordDialog() {
        flashLivePayDialog = new FlashLivePayDialog(this);
        flashLivePayDialog.setContentMsg(getResources().getString(R.string.hotel_pay_number_set));
        flashLivePayDialog.setLeftVisible(true);
        flashLivePayDialog.setRightDesc("去设置");
        flashLivePayDialog.setLeftDesc("取消");
        flashLivePayDialog.setTitleDesc("设置支付密码");
        flashLivePayDialog.show();
        flashLivePayDialog.setClickListener(new FlashLivePayDialog.OnClickListener() {
            @Override
            public void leftClick() {
                flashLivePayDialog.dismiss();

            }

            @Override
            public void rightClick() {
                flashLivePayDialog.dismiss();
                try {
                    Intent intent = Mantis.getPluginMainIntent(HotelOrderDetailsActivity.this, ActivityConfig.CashSetPwdActivity.getPackageName(), ActivityConfig.CashSetPwdActivity.getAction());
                    HotelOrderDetailsActivity.this.startActivityForResult(intent, 20);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 闪住密码校验
     *
     * @param password
     */
    private void getVerifyCashAccountPwdReq(String password) {
        // When the user is not logged in, the check returns without any request or feedback.
        if (!User.getInstance().isLogin()) {
            return;
        }
        try {
            VerifyCashAccountPwdReq verifyCashAccountPwd = new VerifyCashAccountPwdReq();
            // Only the encrypted and encoded password is put in the request.
            verifyCashAccountPwd.setPwd(PaymentUtil.encryptAndEncoding(password));
            verifyCashAccountPwd.setCardNo(User.getInstance().getCardNo());
            verifyCashAccountPwd.setAccessToken(User.getInstance().getSessionToken());
            requestHttp(verifyCashAccountPwd, HotelAPI.verifyCashAccountPwd, StringResponse.class, true);
        } catch (Exception e) {
            LogWriter.logException("PluginBaseActivity", "getVerifyCashAccountPwdReq", e);
        }

    }

    /**
     * 获取冻结接口参数
     *
     * @param orderId
     */
    private void getSimpleOrderInfo(long orderId) {
        // Its reply supplies the fields getTrustPayRequest needs for the freeze call.
        try {
            RequestOption requestOption = new RequestOption();
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("orderId", orderId);
            requestOption.setJsonParam(jsonObj);
            requestHttp(requestOption, HotelAPI.getSimpleOrderInfo, StringResponse.class, true);
        } catch (Exception e) {
            LogWriter.logException("PluginBaseActivity", "获取冻结接口参数", e);
        }

    }

    /**
     * 闪住 冻结接口
     *
     * @param getSimpleOrderInfoResp
     */
    private void trustPayRequest(GetSimpleOrderInfoResp getSimpleOrderInfoResp) {
        try {
            requestHttp(getTrustPayRequest(getSimpleOrderInfoResp), HotelAPI.trustFreeze, StringResponse.class, true);
        } catch (Exception e) {
            LogWriter.logException("PluginBaseActivity", "trustPayRequest", e);
        }

    }

    /**
     * Built from both the loaded order (payAmount, tradeNo, OrderNo, notifyUrl) and the
     * simple-order reply, so hotelOrderResp must already be set. Anything thrown while building, a
     * null hotelOrderResp or a value Long.valueOf or Double.valueOf cannot parse included, is
     * caught and logged by trustPayRequest, and no freeze request is sent.
     */
    private TrustPayRequest getTrustPayRequest(GetSimpleOrderInfoResp getSimpleOrderInfoResp) {
        TrustPayRequest mTrustPayRequest = new TrustPayRequest();
        GetSimpleOrderInfoResp mInfoResp = getSimpleOrderInfoResp;
        mTrustPayRequest.businessType = 1034;
        mTrustPayRequest.cardNo = String.valueOf(User.getInstance().getCardNo());
        mTrustPayRequest.amt = PaymentUtil.doubleFormat(hotelOrderResp.payAmount);
        mTrustPayRequest.channelId = mInfoResp.getChannelId();
        mTrustPayRequest.checkInTime = mInfoResp.getCheckInDate();
        mTrustPayRequest.checkOutTime = mInfoResp.getCheckOutDate();
        mTrustPayRequest.consumeTime = mInfoResp.getCreateTime();
        mTrustPayRequest.contratMobile = mInfoResp.getContactMobile();
        mTrustPayRequest.isDefaultDevice = 1;
        mTrustPayRequest.hotel = mInfoResp.getHotelName();
        mTrustPayRequest.city = mInfoResp.getCityName();
        mTrustPayRequest.contractName = mInfoResp.getContactName();
        mTrustPayRequest.tradeNo = Long.valueOf(hotelOrderResp.tradeNo);
        mTrustPayRequest.term = 0;
        mTrustPayRequest.orderId = "" + hotelOrderResp.OrderNo;
        mTrustPayRequest.notifyUrl = hotelOrderResp.notifyUrl;
        mTrustPayRequest.orderDesc = "国内订单";
        mTrustPayRequest.holderList = mInfoResp.getHolderList();
        mTrustPayRequest.province = mInfoResp.getProvinceName();
        mTrustPayRequest.orderBusiType = mInfoResp.getOrderBizType();
        mTrustPayRequest.orderAmount = "" + PaymentUtil.doubleFormat(Double.valueOf(mInfoResp.getSumPrice()));
        mTrustPayRequest.orderType = mInfoResp.getOrderType();
        // Receiver name and phone are the contact's name and mobile.
        mTrustPayRequest.receiverName = mInfoResp.getContactName();
        mTrustPayRequest.receiverPhone = mInfoResp.getContactMobile();
        mTrustPayRequest.hotelCountry = mInfoResp.getCountryName();
        // Always a non-null list, left empty when the reply carries no agents.
        mTrustPayRequest.agentInfo = new ArrayList<TrustFreezeAgentInfo>();
        if (mInfoResp.getAgentInfos() != null && mInfoResp.getAgentInfos().size() > 0) {
            int len = mInfoResp.getAgentInfos().size();
            for (int i = 0; i < len; i++) {
                AgentInfo mAgentInfo = (AgentInfo) mInfoResp.getAgentInfos().get(i);
                TrustFreezeAgentInfo mTrustFreezeAgentInfo = new TrustFreezeAgentInfo();
                mTrustFreezeAgentInfo.agent_id = mAgentInfo.getAgent_id();
                mTrustFreezeAgentInfo.agent_name = mAgentInfo.getAgent_name();
                mTrustPayRequest.agentInfo.add(mTrustFreezeAgentInfo);

            }

        }
        mTrustPayRequest.clientMac = MacAddressUtil.getAdresseMAC(this);
        return mTrustPayRequest;
    }

    public String getOrderNumber() {
        // The order number as a string, e.g. 12345 gives "12345".
        return orderNo+"";
    }

    public String getHotelId() {
        return hotelId;
    }



    @Override
    public void OnClickHongBaoDesListener(SellingHongbao hongbao) {
        if (hongbao != null ) {
            // A positionId that already has descriptions cached is shown right away. On a miss, or
            // when the map is null, the content is requested instead.
            if (sellingHongbaoDescMap != null && sellingHongbaoDescMap.get(hongbao.getPositionId()) != null) {

                // The cast is unchecked; the class-level @SuppressWarnings covers it.
                showHongBaoPopWindow((List<HotelHongBaoShowEntity>) sellingHongbaoDescMap.get(hongbao.getPositionId()), hongbao);
            }else {
                getContentHResourceHongBao(hongbao.getPositionId(), true);
            }
        }
    }

    /**
     * 展示描述弹框
     * @param listEntity
     * @param hongbao
     */
    public void showHongBaoPopWindow(List<HotelHongBaoShowEntity > listEntity,SellingHongbao hongbao){
        // A null or empty list shows nothing.
        if(listEntity ==null || listEntity.size()<1)return;

        hongBaoPonWindow = new HotelHongBaoDescPopupWindow(HotelOrderDetailsActivity.this,ViewGroup.LayoutParams.MATCH_PARENT,true,listEntity,hongbao);
        hongBaoPonWindow.setTitle("红包说明");
        hongBaoPonWindow.showPopupWindow(getWindow().getDecorView());
    }
    /**
     * 主请卖红包的弹层
     * @param positionId
     * @param isShowDialog
     */
    public void getContentHResourceHongBao(String positionId, boolean isShowDialog) {
        // An empty positionId sends no request.
        if(!HotelUtils.isEmptyString(positionId)){
            JSONObject object = new JSONObject();
            object.put("productLine", "Android");
            object.put("channel", "Hotel");
            object.put("page", "HotelDetail");

            object.put("positionId", positionId);

            RequestOption req = new RequestOption();
            req.setJsonParam(object);
            // Tag 9 marks this reply as the selling hongbao layer, apart from tags 6 to 8 used by
            // getContentResource.
            req.setTag(9);//卖红包弹层
            requestHttp(req, HotelAPI.contentResource, StringResponse.class, isShowDialog);
        }
    }

}
