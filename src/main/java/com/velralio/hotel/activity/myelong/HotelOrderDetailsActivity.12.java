package com.velralio.hotel.activity.myelong;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.dp.android.elong.wxapi.WXEntryActivity;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.ActivityConfig;
import com.velralio.hotel.adapter.HotelAdditionalProcuctAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.entity.ActivityConfigs;
import com.velralio.hotel.entity.Activitys;
import com.velralio.hotel.entity.GetHotelOrderResp;
import com.velralio.hotel.entity.HotelInvoiceInfoList;
import com.velralio.hotel.entity.InvoiceItem;
import com.velralio.hotel.entity.InvoicePayStatus;
import com.velralio.hotel.entity.OrderActivityItem;
import com.velralio.hotel.entity.ResellInfo;
import com.velralio.hotel.entity.SeasonCard;
import com.velralio.hotel.ui.ActivityConfigView;
import com.velralio.hotel.ui.HotelHongBaoDescPopupWindow;
import com.velralio.hotel.ui.PullDownScrollView;
import com.velralio.hotel.ui.SpecialListView;
import com.velralio.hotel.utils.HotelPayCountDownTimer;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.utils.permissions.ElongPermissions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * Order detail screen. It shows a first-order floating layer or a cash-back animation, additional
 * products, invoice state, and an entry that is hidden for resale orders.
 */
public class HotelOrderDetailsActivity extends BaseVolleyActivity<IResponse<?>> implements PullDownScrollView.RefreshListener, ElongShare.ShareListener, IValueSelectorListener, HotelPayCountDownTimer.PayCountDownListener, ElongPermissions.PermissionCallbacks, HotelAdditionalProcuctAdapter.OnClickHongBaoDesListener {

    private SharedPreferences s_prefrences;

    /**
     * 查询的订单号
     */
    private long orderNo;

    private SeasonCard seasonCard;

    public HotelHongBaoDescPopupWindow hongBaoPonWindow;

    private LinearLayout additionalProductLayout;

    private SpecialListView additionalProductListView;

    private List<Bitmap> returncashBitmapList;

    /**
     * Number of remote frames; index 0 of the URL list is not among them.
     */
    private int RETURNCASHIMGNUM;
    private int RETURNCASHIMGNUM_TMP;

    private ImageView imgChouJiang;
    private String strChouJiangUrl;// 抽奖URL
    private String strChouJiangName;// 抽奖标题名
    private ActivityConfigView layoutActivity;// 抽奖活动窗口

    /**
     * 跳转到H5所需参数
     */
    private String baseActivityUrl;
    private String activityText;

    private ImageView hotel_orderdetail_returncash;
    private ImageView hotel_orderdetail_ouyu;

    private TextView orderInvoiceState;
    private TextView orderInvoicePayBtn;

    private TranslateAnimation animation;

    private boolean isFirstTime;

    private GetHotelOrderResp hotelOrderResp;

    private String hotelCityName;

    private Handler handler;

    private void processReturnCash(JSONObject result) {

        ActivityConfigs activityConfigs = JSONObject.toJavaObject(result, ActivityConfigs.class);

        // 判断activityConfigs是否为空
        if (!HotelUtils.isEmptyString(activityConfigs)) {

            // The toast appears only when the message is not an empty string. IsError with an
            // empty message falls through to the normal handling.
            if (activityConfigs.IsError && !"".equals(activityConfigs.ErrorMessage)) {
                HotelUtils.showToast(this, activityConfigs.ErrorMessage, true);

            } else {
                if (activityConfigs.getActivityType() == 1) {
                    // 首单弹窗逻辑
                    OrderActivityItem item = activityConfigs.getFirstOrderActivity();
                    if (item != null) {
                        Message msg = handler.obtainMessage();
                        msg.what = 4097;
                        msg.obj = item;
                        // The link and name are stored before the message is sent, so the floating
                        // layer's click listener can read them.
                        strChouJiangUrl = item.getJumpLink();
                        strChouJiangName = item.getAdName();
                        handler.sendMessage(msg);
                    }
                } else {
                    // 返现活动，红包弹出处理
                    //如果不是首单则，即获取首单返现活动返回的结果不为空，则需要判断微信是否已安装
                    if (!HotelUtils.isInstallWeiXinApp(this)) {
                        return;
                    }
                    Map<String, Activitys> activies = activityConfigs.getActivies();
                    if (HotelUtils.isEmptyString(activies)) {
                        return;
                    }

                    // Only the activity stored under this key is considered; other entries are
                    // ignored.
                    Activitys activitys = activies.get("201602");
                    if (!HotelUtils.isEmptyString(activitys)) {
                        if (activitys.open) {
                            // A missing or non-numeric canCashBack ends processing silently.
                            String strCanCashBack = result.getString("canCashBack");
                            if (HotelUtils.isEmptyString(strCanCashBack)) {
                                return;
                            }
                            Double can_Cash_Back = 0d;
                            try {
                                can_Cash_Back = Double.valueOf(strCanCashBack);
                            } catch (NumberFormatException e) {
                                return;
                            }
                            // Cash-back below 0.1 shows nothing. At 0.1 or more, the link and text
                            // are kept for gotoH5.
                            if (can_Cash_Back < 0.1) {

                            } else {
                                baseActivityUrl = activitys.jumpLink;
                                activityText = activitys.text;

                                List<String> urlList = activityConfigs.getImgsUrl();
                                // Too few URLs falls back to the three bundled frames instead of a
                                // partial remote animation.
                                if (HotelUtils.isEmptyString(urlList) || urlList.size() < RETURNCASHIMGNUM + 1) {
                                    showAnim(true);
                                    return;
                                }
                                // Indices start at 1, so the URL at index 0 is never loaded here.
                                // With RETURNCASHIMGNUM = 3 the list must hold at least 4 entries,
                                // and indices 1, 2 and 3 are fetched.
                                for (int i = 1; i <= RETURNCASHIMGNUM; i++) {
                                    String url = urlList.get(i);
                                    ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {

                                        @Override
                                        public void onLoadingStarted(String arg0, View arg1) {
                                        }

                                        @Override
                                        public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                                            // Any single failed load shows the bundled frames, so
                                            // remote frames appear only when every load succeeds.
                                            showAnim(true);
                                        }

                                        @Override
                                        public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
                                            // Bitmaps are appended in completion order, not URL
                                            // order, so the frame order can differ from the list.
                                            returncashBitmapList.add(bitmap);
                                            // RETURNCASHIMGNUM_TMP must equal RETURNCASHIMGNUM
                                            // before the loads start. The remote animation is
                                            // built only when the last pending load succeeds.
                                            RETURNCASHIMGNUM_TMP--;

                                            if (RETURNCASHIMGNUM_TMP == 0) {
                                                showAnim(false);
                                            }
                                        }

                                        @Override
                                        public void onLoadingCancelled(String arg0, View arg1) {
                                        }
                                    });

                                }

                            }
                        }
                    }

                }

            }
        }
    }

    /**
     * Local frames last 200 ms each, giving a 600 ms loop. Remote frames last 500 ms each, so
     * three bitmaps give a 1.5 s loop. The animation repeats until the background is replaced.
     */
    private void showAnim(boolean isLocalImg) {
        // 逐帧动画
        AnimationDrawable frameAnim = new AnimationDrawable();
        if (isLocalImg) {
            frameAnim.addFrame(getResources().getDrawable(R.drawable.hotel_orderdetail_returncash_1), 200);
            frameAnim.addFrame(getResources().getDrawable(R.drawable.hotel_orderdetail_returncash_2), 200);
            frameAnim.addFrame(getResources().getDrawable(R.drawable.hotel_orderdetail_returncash_3), 200);
        } else {
            for (Bitmap bit : returncashBitmapList) {
                frameAnim.addFrame(new BitmapDrawable(getResources(), bit), 500);
            }
        }
        frameAnim.setOneShot(false);// 设置动画连续播放,即循环播放
        // 设置帧动画为View的背景
        hotel_orderdetail_returncash.setVisibility(View.VISIBLE);
        hotel_orderdetail_returncash.setBackgroundDrawable(frameAnim);
        frameAnim.start();
    }

    /**
     * Default preferences are created on first use and reused afterwards.
     */
    public SharedPreferences getPrefrences() {
        if (s_prefrences == null) {
            s_prefrences = PreferenceManager.getDefaultSharedPreferences(this);
        }
        return s_prefrences;
    }

    private void gotoH5() {

        // 1.判断标识符是否为empty
        if (HotelUtils.isEmptyString(baseActivityUrl) || HotelUtils.isEmptyString(orderNo) || !User.getInstance().isLogin()) {
            return;
        }
        String cardNo = "" + User.getInstance().getCardNo();

        // 2.做判断，获取是否可以跳转的标识符
        if (HotelUtils.isEmptyString(baseActivityUrl) || HotelUtils.isEmptyString(orderNo) || HotelUtils.isEmptyString(cardNo)) {
            return;
        }
        // 获取是否跳转到Weixin的H5html标识符
        String userInfo = getPrefrences().getString("weixin_userinfo", null);

        if (userInfo == null) {
            // 去微信登录获取unionid
            Intent intentwx = new Intent(HotelOrderDetailsActivity.this, WXEntryActivity.class);
            // 参数指定为要从微信登录并且获取userinfo
            intentwx.putExtra("userinfo", "userinfo");
            // Request code 12 marks the WeChat login result. With no stored user info, the page is
            // not opened in this call.
            startActivityForResult(intentwx, 12);
        } else {

            try {

                JSONObject json = JSON.parseObject(userInfo);

                String baseurl = this.baseActivityUrl;

                String sessiontoken = getPrefrences().getString("weixin_sessiontoken", null);
                if (sessiontoken != null) {
                    // Parameters are joined with "&", so baseActivityUrl is expected to carry a
                    // query string already. Without a stored session token, no page is opened at
                    // all.
                    baseurl = baseurl + "&sessiontoken=" + sessiontoken;

                    String nickname = json.getString("nickname");
                    // nickname需要双重utf-8编码
                    baseurl = baseurl + "&nickname=" + URLEncoder.encode(URLEncoder.encode(nickname, "utf-8"), "utf-8");
                    String headimg = json.getString("headimgurl");
                    // 需要utf-8编码
                    baseurl = baseurl + "&headimg=" + URLEncoder.encode(headimg, "utf-8");

                    String unionid = json.getString("unionid");
                    baseurl = baseurl + "&unionid=" + unionid;//未经过编码

                    baseurl = baseurl + "&orderid=" + orderNo;

                    baseurl = baseurl + "&cardno=" + cardNo;
                    HotelUtils.gotoH5WebView(this, baseurl, activityText);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    private void handleProcessChouJiangUI(Message msg) {
        OrderActivityItem item = (OrderActivityItem) msg.obj;
        ImageLoader.getInstance().displayImage(item.getPicUrl(), imgChouJiang, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String arg0, View arg1) {
            }

            @Override
            public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
            }

            @Override
            public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                // The layer becomes visible and message 4112 is sent only after the picture loads.
                // A failed or cancelled load leaves it hidden.
                imgChouJiang.setImageBitmap(arg2);
                layoutActivity.setVisibility(View.VISIBLE);

                Message msg = handler.obtainMessage();
                msg.what = 4112;
                handler.sendMessage(msg);

            }

            @Override
            public void onLoadingCancelled(String arg0, View arg1) {
            }
        });
    }

    private void handleProcessChouJiangShow() {

        // The layer is measured with UNSPECIFIED so it has its own size before initView places it
        // against the screen size.
        layoutActivity.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        layoutActivity.initView(dm.widthPixels, dm.heightPixels);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                MVTTools.recordClickEvent("orderDetailPage", "firstorderfloat");

                SharedPreferences pf = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                String unionIdStr = pf.getString("weixin_unionid", null);

                // Without a link, the click is only recorded. The union id is passed even when
                // null.
                if (!HotelUtils.isEmptyString(strChouJiangUrl)) {
                    Intent intent = new Intent(HotelOrderDetailsActivity.this, WebViewActivity.class);
                    intent.putExtra("title", strChouJiangName);
                    intent.putExtra("url", strChouJiangUrl);
                    intent.putExtra("unionId", unionIdStr);
                    startActivity(intent);
                }
            }
        };
        if (clickListener instanceof View.OnClickListener) {
            layoutActivity.setOnClickListener(new OnClickListenerAgent(clickListener, "com.velralio.android.hotel"));
        } else {
            layoutActivity.setOnClickListener(clickListener);
        }
    }

    /**
     * 去我是有要求页面
     */
    private void gotoRefund() {
        Intent intent = new Intent(HotelOrderDetailsActivity.this, HotelRefundDetailActivity.class);

        // orderId is sent as a string, and hotelOrderResp must already be loaded.
        intent.putExtra("orderId", String.valueOf(orderNo));
        intent.putExtra("payment", hotelOrderResp.Payment);
        intent.putExtra("vouchSetCode", hotelOrderResp.VouchSetCode);
        intent.putExtra("paymentFlowType", hotelOrderResp.paymentFlowType);
        startActivity(intent);
    }

    /**
     * 我是有要求列表页面
     */
    private void gotoFullRefundProgress() {
        Intent intent = null;
        try {
            intent = Mantis.getPluginIntent(HotelOrderDetailsActivity.this, ActivityConfig.CustomerServiceComplaintProgressDetailActivity.getPackageName(), ActivityConfig.CustomerServiceComplaintProgressDetailActivity.getAction());
            intent.putExtra("complaintId", 0);
            intent.putExtra("processDetailType", 1); // 我是有要求
            // Request code 5 marks this result. If the plugin is missing, the exception is logged
            // and nothing opens.
            startActivityForResult(intent, 5);
        } catch (PackageManager.NameNotFoundException e) {
            LogWriter.logException("PluginBaseActivity", "", e);
        }
    }

    private void setAdditionalProductInfo() {
        boolean hasSeasonCard = false;
        boolean hasSellingHongbao = false;
        if (hotelOrderResp.sellingHongbaoList != null && hotelOrderResp.sellingHongbaoList.size() > 0) {
            hasSellingHongbao = true;
            HotelAdditionalProcuctAdapter additionalProcuctAdapter = new HotelAdditionalProcuctAdapter(this, hotelOrderResp.sellingHongbaoList);
            additionalProcuctAdapter.setHongBaoDesClickListener(this);
            additionalProductListView.setAdapter(additionalProcuctAdapter);
            additionalProductListView.setVisibility(View.VISIBLE);
        } else {
            additionalProductListView.setVisibility(View.GONE);

        }

        RelativeLayout seasonCardLayout = (RelativeLayout) findViewById(R.id.hotel_order_detail_cost_seasoncard_layout);
        if (seasonCard != null) {
            hasSeasonCard = true;
            TextView seasonCardBtnView = (TextView) findViewById(R.id.hotel_order_detail_seasoncard_detail_btn);
            TextView seasonCardTitleView = (TextView) findViewById(R.id.hotel_order_detail_cost_seasoncard_text);
            seasonCardLayout.setVisibility(View.VISIBLE);

            // The status text is compared to literal strings, so getProductStatusDesc must not
            // return null here.
            if (seasonCard.getProductStatusDesc().equals("未生效")) {
                seasonCardBtnView.setVisibility(View.INVISIBLE);
                String text = getString(R.string.hotel_order_detail_seasoncard_unsure);
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                int gray = getResources().getColor(R.color.order_detail_gray);
                int start = text.indexOf("（");
                int end = text.indexOf("）") + 1;
                // Both full-width parentheses must be in the string. The span runs from "（"
                // through "）" inclusive because of the +1; if either is missing, indexOf gives -1
                // and the range is invalid.
                builder.setSpan(new ForegroundColorSpan(gray), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                seasonCardTitleView.setText(builder);

            } else if (seasonCard.getProductStatusDesc().equals("已过期") || seasonCard.getProductStatusDesc().equals("已取消")) {
                seasonCardBtnView.setVisibility(View.INVISIBLE);
                String text = getString(R.string.hotel_order_detail_seasoncard) + getString(R.string.hotel_order_detail_seasoncard_invalid);
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                int gray = getResources().getColor(R.color.order_detail_gray);
                int start = text.indexOf("（");
                int end = text.indexOf("）") + 1;
                builder.setSpan(new ForegroundColorSpan(gray), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                seasonCardTitleView.setText(builder);

            } else {
                seasonCardBtnView.setVisibility(View.VISIBLE);
                seasonCardTitleView.setText(getString(R.string.hotel_order_detail_seasoncard));
                if (this instanceof View.OnClickListener) {
                    seasonCardBtnView.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
                } else {
                    seasonCardBtnView.setOnClickListener(this);
                }

            }

        } else {
            seasonCardLayout.setVisibility(View.GONE);

        }

        // The whole section is hidden only when there is neither a red-packet list nor a season
        // card.
        if (!hasSeasonCard && !hasSellingHongbao) {

            additionalProductLayout.setVisibility(View.GONE);
        } else {
            additionalProductLayout.setVisibility(View.VISIBLE);
        }

    }

    private void showIsGotoSetPush() {
        View backView = LayoutInflater.from(this).inflate(R.layout.hotel_order_fillin_back_popup, null);

        PopupWindowUtils.popupCenterWindow(this, getString(R.string.hotel_push_tips_title), getString(R.string.hotel_push_tips_content_desc), backView, R.drawable.icon_show_push, getString(R.string.hotel_push_tips_goto_set), getString(R.string.hotel_push_tips_no_set), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.hotel_popup_center_position) {

                    MVTTools.recordClickEvent("orderDetailPage", "pushtoastgotoset");

                    // 去设置
                    Uri packageURI = Uri.parse("package:" + HotelUtils.getAppPackage());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    startActivity(intent);

                } else if (v.getId() == R.id.hotel_popup_center_cancel) {

                    MVTTools.recordClickEvent("orderDetailPage", "pushtoastnotneed");

                }
            }
        });
    }

    @Override
    public void back() {
        // Back first closes an open red-packet popup. The refresh calls run only when the page
        // actually leaves.
        if (hongBaoPonWindow != null && hongBaoPonWindow.isShowing()) {
            hongBaoPonWindow.dismiss();
        } else {
            super.back();
            HotelUtils.backBookReflush();
            HotelUtils.backHotelDetailReflush();
        }

    }

    private void setOuyuState() {
        //判断用户是否登录。
        if (!User.getInstance().isLogin()) {
            return;
        }
        //转单中的订单不显示该入口
        if (hotelOrderResp.ClientStatus.getStatusId() != 13 && !isResale()) {
            hotel_orderdetail_ouyu.setVisibility(View.VISIBLE);
            // The slide runs once per activity instance. The flag is cleared right after
            // scheduling, so later refreshes only toggle visibility.
            if (isFirstTime) {
                animation = new TranslateAnimation(0, HotelUtils.dip2px(this, 54), 0, 0);
                animation.setDuration(1000);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        hotel_orderdetail_ouyu.setImageResource(R.drawable.hotel_details_ouyu_hid);
                    }
                });
                // After a 10 s delay, the icon slides 54 dp to the right over 1 s and then swaps
                // to the hidden image.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hotel_orderdetail_ouyu.startAnimation(animation);
                        animation.start();
                    }
                }, 10000);
                isFirstTime = false;
            }

        } else {
            hotel_orderdetail_ouyu.setVisibility(View.GONE);
        }

    }

    //判断订单是否在转单中
    private boolean isResale() {
        boolean isResaling = false;
        ResellInfo resellInfo = hotelOrderResp.resellInfo;
        if (resellInfo != null) {
            BigDecimal resaleAmount = resellInfo.resaleAmount;
            int statusId = resellInfo.statusId;
            // compareTo returning 1 means the amount is strictly above zero. A zero amount is not
            // treated as resale, even with status 1.
            if (resaleAmount.compareTo(BigDecimal.ZERO) == 1 && statusId == 1) {
                isResaling = true;
            }
        }
        return isResaling;
    }

    private void gotoOuyuPage() {
        try {
            Intent intent = Mantis.getPluginMainIntent(this, ActivityConfig.FriendMateGuidActivity.getPackageName(), ActivityConfig.FriendMateGuidActivity.getAction());
            intent.putExtra("cityName", hotelCityName);
            startActivity(intent);
        } catch (PackageManager.NameNotFoundException e) {
            // If the plugin is missing, nothing opens.
            e.printStackTrace();
        }
    }

    //酒店开具电子发票
    private void invoiceEleState(HotelInvoiceInfoList invoiceinfoList) {
        List<InvoiceItem> invoiceItems = invoiceinfoList.getInvoiceItems();
        if (!HotelUtils.isEmptyString(invoiceItems)) {
            // Only the first invoice item is read. Status 2 shows issued, any other status shows
            // not issued, and an empty list leaves the text unchanged.
            int processStatus = invoiceItems.get(0).getProcessStatus();
            if (processStatus == 2) {
                orderInvoiceState.setText("已开具");
            } else {
                orderInvoiceState.setText("未开具");
            }
        }

    }

    //酒店开具纸质发票
    private void invoicePaperState(HotelInvoiceInfoList invoiceinfoList) {
        if (invoiceinfoList.isAbleContinueToPay()) {
            // The pay button is shown only while postage can still be paid; every other branch
            // hides it.
            orderInvoiceState.setText("待支付邮费" + getFormartPrice(invoiceinfoList.getPayAmount()));
            orderInvoicePayBtn.setVisibility(View.VISIBLE);
        } else {
            InvoicePayStatus invoicePayStatus = invoiceinfoList.getInvoicePayStatus();
            //发票退款来源
            if (invoicePayStatus.getDetailType() == 4) {
                if ((invoicePayStatus.getTransactionProcessType() == 0 || invoicePayStatus.getTransactionProcessType() == 7 || invoicePayStatus.getTransactionProcessType() == 9)
                        && (invoicePayStatus.getCanRefundAmount().intValue() > 0)) {
                    if (invoicePayStatus.getTransactionStatus() == 0 || invoicePayStatus.getTransactionStatus() == 1
                            || invoicePayStatus.getTransactionStatus() == 2 || invoicePayStatus.getTransactionStatus() == 4) {
                        orderInvoiceState.setText("处理中");
                    } else if (invoicePayStatus.getTransactionStatus() == 3) {
                        // Status 3 hands off to invoicePostState. Any other status outside 0, 1, 2
                        // and 4 leaves the text as it was.
                        invoicePostState(invoiceinfoList);
                    }
                } else {
                    orderInvoiceState.setText("");
                }
            } else {
                orderInvoiceState.setText("");
            }
            orderInvoicePayBtn.setVisibility(View.GONE);
        }

    }

}
