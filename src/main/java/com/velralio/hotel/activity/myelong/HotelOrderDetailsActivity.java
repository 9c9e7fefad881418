package com.velralio.hotel.activity.myelong;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.Utils;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelAdditionalProcuctAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.dialogutil.FlashLivePayDialog;
import com.velralio.hotel.dialogutil.PayPasswordDialog;
import com.velralio.hotel.entity.AdditionProductDetail;
import com.velralio.hotel.entity.ContentResourceResult;
import com.velralio.hotel.entity.GetHotelOrderResp;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelKanJiaEntrance;
import com.velralio.hotel.entity.HotelOrderDetailNonMember;
import com.velralio.hotel.entity.HotelResponseShareInfo;
import com.velralio.hotel.entity.InvoiceItem;
import com.velralio.hotel.entity.OrderInsurance;
import com.velralio.hotel.entity.OrderStatusAction;
import com.velralio.hotel.entity.ResourceContent;
import com.velralio.hotel.entity.SceneryInfo;
import com.velralio.hotel.entity.SeasonCard;
import com.velralio.hotel.entity.TicketItem;
import com.velralio.hotel.ui.ActivityConfigView;
import com.velralio.hotel.ui.HotelHongBaoDescPopupWindow;
import com.velralio.hotel.ui.HotelOrderActionView;
import com.velralio.hotel.ui.PullDownScrollView;
import com.velralio.hotel.ui.SpecialListView;
import com.velralio.hotel.ui.SpecialScrollViewOfScrollMonitor;
import com.velralio.hotel.utils.HotelPayCountDownTimer;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.NotificationUtilOfPush;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.packer.helper.PackerNg;
import com.velralio.utils.MVTTools;
import com.velralio.utils.permissions.ElongPermissions;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 酒店订单详情界面
 */
public class HotelOrderDetailsActivity extends BaseVolleyActivity<IResponse<?>> implements
        PullDownScrollView.RefreshListener, ElongShare.ShareListener,
        IValueSelectorListener,HotelAdditionalProcuctAdapter.OnClickHongBaoDesListener,
        HotelPayCountDownTimer.PayCountDownListener,ElongPermissions.PermissionCallbacks
{
    // 收到关闭广播后重新获取订单
    class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A close broadcast triggers a full reload of the order. If orderNo is still 0, this
            // shows the invalid-order dialog instead of sending a request.
            getOrderNo();
        }
    }

    /**
     * Action codes are not contiguous, because 16, 17, 20 and 21 are not used. Compare actions
     * against the named constants, not against numeric ranges.
     */
    private static final int ACTION_GO_VOUCH = 1;//担保
    private static final int ACTION_CANCEL = 2;//取消订单
    private static final int ACTION_MODIFY = 3;//修改
    private static final int ACTION_GO_PAY = 4;//去预付
    private static final int ACTION_REBOOK = 5;//重新预订
    private static final int ACTION_HURRY = 6; //催单
    private static final int ACTION_COMMENT = 7; //评论
    private static final int ACTION_RETURN = 8; //退款
    private static final int ACTION_CONFIRM_CHECK_IN = 9; //确认订单
    private static final int ACTION_DELETE = 10;//删除 
    private static final int ACTION_ALREADY_RETURN = 11; //已退款订单
    private static final int ACTION_EXTENSION = 12; //延期
    private static final int ACTION_TRANSFER = 13;//转让 
    private static final int ACTION_TRANSFER_SCHEDULE = 14;//转让查看进度  
    private static final int ACTION_CANCEL_TRANSFER = 15;//取消转让 
    private static final int ACTION_REPAY = 18; //补款
    private static final int ACTION_RE_VOUCH = 19; //重新担保
    private static final int ACTION_CREDIT_VOUCH = 22; //信用住
    private static final int ACTION_RE_CREDIT_VOUCH = 23; //重新担保（已提交信用住）
    private static final int ACTION_SHOW_PIC = 24; //订单确认单图片
    private static final int ACTION_BOOKING_VOUCH = 25; //担保加提示和图片
    private static final int ACTION_BOOKING_RE_VOUCH = 26; //重新担保加提示和图片

    private static final int JSONTASK_GET_FRIENDCIRCLE_CONTNET = 1;
    private static final int JSONTASK_GET_HALFFULLCUT_CONTENT = 2;
    private static final int JSONTASK_GET_HONGBAOUSE_CONTENT = 3;
    private static final int JSONTASK_GET_FEEDBACK_LINK = 4;
    private static final int JSONTASK_GET_MODIFY_LINK = 5;
    private static final int JSONTASK_GET_XINYONGZHU = 6;
    private static final int JSONTASK_GET_SHANZHU = 7;
    private static final int JSONTASK_GET_SHANZHU_YAJIN = 8;
    private static final int JSONTASK_GETCONTENTRESOURCE_HONGBAO = 9;
    private static final int JSONTASK_GET_SHARE_CONTNET = 28;
    private static final int JSONTASK_GET_KANJIAWUZHE_TIPS = 29;

    private static final int ORDER_HOTEL_REFUSE = 5;
    private static final int ORDER_PAY_FAIL = 6;
    private static final int ORDER_VOUCH_FAIL = 7;

    /**
     * All request codes in this block are distinct: 0 through 20 except 7. A new code must not
     * reuse one, since an activity result is told apart only by its request code.
     */
    private static final int REQUEST_CODE_PAYMENT = 0;
    private static final int REQUEST_CODE_MODIFY = 3;
    private static final int REQUEST_CODE_FEEDBACK = 2;
    private static final int REQUEST_CODE_RETURN_PROGRESS = 13;
    private static final int REQUEST_CODE_FULL_REFUND_PROCESS = 5;//退款进度
    private static final int REQUEST_CODE_FULL_REFUND_FILL = 6;//退款填单
    public static final int ACTIVITY_FLASH_SET_PASSWORD = 20;//闪住
    private static final int REQUEST_BOOK_INVOICE = 17;
    private static final int REQUEST_BOOK_INVOICE_MODIFY = 18;
    private static final int REQUEST_CODE_LOGIN = 1;
    private static final int REQUEST_CODE_CANCEL_REASON_RESEARCH = 19;// 取消原因调查问卷
    /*---------发票开始 ------------*/
    private static final int REQUEST_CODE_PAYMENT_INVOICE = 15;//申请发票
    private static final int REQUEST_INVOICE_DETAILS = 8;
    private static final int REQUEST_INVOICE_REPAIR = 9;
    /*---------发票结束 ------------*/
    private static final int REQUEST_TRANSFER_ROOM_FILL_IN = 10;//转让房间填单
    private static final int REQUEST_TRANSFER_ROOM_PROCESS = 11;//转让房间查看进度
    private static final int REQUEST_CODE_LOTTERY = 16;// 抽奖
    private static final int REQUEST_CODE_WEI_XIN = 12; //微信支付
    private static final int REQUEST_CODE_IMAGE = 14;
    private static final int REQUEST_CODE_RNMODIFY = 4;

    private static final int UN_CLAIM = 0;//未申请
    private static final int CLAIMED = 1;//已申请
    private Button applyReturn,applyKanJiaReturn;
    private long orderNo;
    private HotelOrderDetailsActivity.ResaleShare resaleShare;
    private String fromTag;
    private final String USERCENTER = "usercenter";
    private final String ORDERSUCESSPAGE = "HotelOrderSuccessActivity";
    private PullDownScrollView pullDownScrollView;
    private SpecialScrollViewOfScrollMonitor specialScrollView;
    private GetHotelOrderResp hotelOrderResp;// 获取到的订单详情数据
    private HotelDetailsResponse hotelDetailsInfo;
    private HotelOrderDetailNonMember nonMemberData;// 非会员订单数据
    private ElongShare elongShare;
    private WeixinShareReceiver receiver;
    private BroadcastReceiver mBroadcastReceiver;
    private HotelOrderActionView actionView;
    private Calendar startCalendar, endCalendar;
    public static final int STATE_APPLY_CASH_SUCCESS = 0; // 现金返现申领成功
    public static final int LABEL_FROMLABEL_REFILLIN = 0; // 申请状态
    public static final int STATE_APPLY_CASH_BACK = 1; // 去申请
    private TextView orderReturnMoney;// 抵扣现金
    private String cancelInvestOption;//取消调查
    private String orderShareUsePrice;
    private String orderDisplayPrice;
    private RelativeLayout cancelInsuranceLayout;
    private TextView cancelInsuranceTitle, cancelInsuranceState,
            cancelInsuranceApplyClaims;
    private double cancelInsuranceAmount = 0;
    private TextView orderHotelName, orderHotelLocation, orderDetailsState,
            orderHotelRoom, orderArriveDate, orderLeaveDate, orderPayPrice,
            orderPayPriceDes, orderPayVouch, orderStateDesc,
            orderNightsCount, orderInvoiceBt, orderKaJiaReturnMoney,orderRoomNum, orderLatestArrive,orderCancelType;
    private RelativeLayout orderStateLayout, orderReturnLayout, orderKanJiaReturnLayout;
    private LinearLayout orderCancelRuleLayout;
    private SpecialListView orderAmountOtherTip;
    private RelativeLayout policyInfoLayout;
    private TextView policyInfoID;
    // 订单附加产品相关
    private LinearLayout additionalProductLayout;
    private RelativeLayout additionLayout;
    private TextView additionTitleView,additionBtnView,additionStateView;
    private SpecialListView additionalProductListView;
    private AdditionProductDetail additionProduct;
    private double additionAmount=0;
    private int resalePrice;
    // 是否申请成功
    private boolean applyClaimedSuccess = false;
    // 确认订单 入住人
    private String checkInMan = "";
    private ImageView orderLog, orderShare;
    // 分享的数据
    private String roomTypeName, arriveDate, leaveDate;
    private String hotelId, hotelAddress, hotelCityID, hotelCityName, hotelPhone,
            hotelName, cancelRule = "";
    private int nightsCount;
    private int roomCount;
    private boolean isCancelAble = false;
    /**
     * This list starts empty rather than null, so callers can iterate it before any order data
     * arrives.
     */
    private List<OrderStatusAction> needTakeOutActions = new ArrayList<OrderStatusAction>();//底部展示的按钮
    private ActivityConfigView hotelOrderDetailResellShare;//订单详情转让分享有礼

    private OrderInsurance orderCancelInsurance;
    private List<TicketItem> itemList;
    // 门票相关
    private View ticket_layout, ticket_detail;
    private TextView ticket_name, ticket_address, ticket_exchange;
    private String ticketOrderId;
    private SceneryInfo sceneryInfo;
    private SeasonCard seasonCard;
    private boolean isHasComment = false;
    private boolean isHasConfirmCheckin = false;
    private boolean isHasCancelOrderAction = false;
    private TextView orderInvoiceState;// 申请发票状态
    private TextView orderInvoicePayBtn;// 预付按钮
    private RelativeLayout orderInvoiceLayout;// 申请发票布局
    private TextView orderPriceDetailBtn;
    private boolean isDestroy;// 是否已经销毁
    private InvoiceItem invoice;//申请发票信息
    private ImageView hotel_orderdetail_returncash;  // 返现=》申请返现
    private ImageView hotel_orderdetail_ouyu;
    private String accessToken = "";
    private String refreshToken = "";
    private String clientType = String.valueOf(3);
    private String version = "";
    private String channelId = "";
    private String proxy;
    private String notifyUrl;
    private SharedPreferences s_prefrences;
    private int invoiceBtnState = 0; //发票按钮状态
    private int isShowInvoiceHistory = 0; // 是否显示发票历史记录
    private String activityText;
    private String baseActivityUrl;
    private String friendCircleContent = "";
    private List<ResourceContent> contentList;
    private ContentResourceResult halfFullResult;
    private ContentResourceResult hongbaoUseResult;
    private Map<String, Object> sellingHongbaoDescMap;
    HotelResponseShareInfo shareInfo;
    private LinearLayout bookingRoomFlagLayout;
    private final String RETURNCASH = "201602";
    private List<Bitmap> returncashBitmapList = new ArrayList<Bitmap>();
    /**
     * Both counters start at 3, the number of cash-back images.
     */
    private int RETURNCASHIMGNUM = 3;
    private int RETURNCASHIMGNUM_TMP = 3;

    /*--------抽奖 开始-----------*/
    private ActivityConfigView lotteryFloatLayout = null;
    private ImageView imgChouJiang = null;
    /**
     * These codes are distinct hex values: 0x1001 = 4097, 0x1010 = 4112 and 0x1012 = 4114. A new
     * handler message needs a value different from all of them.
     */
    private final int STATE_SHOW_CHOUJIANG = 0x1001;//切换到抽奖页面
    private final int STATE_SHOW_ANIM = 0x1010;//显示抽奖入口
    private final int STATE_SHOW_NONMEMBER_PUSH_POP=0x1012;//显示Push开启弹窗
    private String strChouJiangUrl = "";
    private TranslateAnimation animation;
    private ActivityConfigView layoutActivity = null;
    private String strChouJiangName = "";
    private String resaleShareLink="https://d.example/a/JZRFX?b=true&r=0101,";
    private boolean isFirstTime=true;
    private int lotteryState = 1;//活动状态
    private HotelPayCountDownTimer payCountDownTimer;
    private long payCountDownLeftTime;
    //闪住 Start
    private PayPasswordDialog payPasswordDialog;
    private FlashLivePayDialog flashLivePayDialog;
    private int flashLiveType;
    private int payType;
    private String tradeNo;
    private double lotteryAmount;
    private TextView actionOut1;
    private TextView actionOut2;
    //闪住 End
    public HotelHongBaoDescPopupWindow hongBaoPonWindow;

    private int npsDataType=3;
    private int counter=0;

    private double payAmount;
    public boolean isAskedShareContent=false;

    //砍价 Start
    private  ProgressBar hotel_order_kanjian_progressbar;
    private RelativeLayout hotel_order_kanjian_progressbar_relativeLayout,hotel_order_kanjian_price_relativeLayout;
    private TextView hotel_detail_yikan_price,hotel_detail_haicha_price;
    private HotelPayCountDownTimer kanJiaCountDownTimer;
    private long kanJiaCountDownLeftTime;
    private LinearLayout layoutKanJiaBanner = null;
    private boolean  isShowKanJiaBanner=false;
    private LinearLayout layoutKanJiaStatusBack = null;
    private TextView txtKanJiaContent = null;
    private TextView txtKanJiaBtn = null;
    HotelKanJiaEntrance kanJiaEntrance = null;
    //砍价 End

    private int cashReturnType=1;  //1:正常返现，2：砍价返现
    private final int CASH_RETURN_TYPE_NORMAL=1;
    private final int CASH_RETURN_TYPE_KANJIA=2;
    private String phoneNumber="";
    private String strKanJiaWuZheContent="";
    private boolean isShowKanJiaWuZhe=false;
    private boolean isClickAskKanJiaDes=false;

    // 处理抽奖界面切换及Push开启弹窗
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case STATE_SHOW_CHOUJIANG:
                    handleProcessChouJiangUI(msg);
                    break;
                case STATE_SHOW_ANIM:
                    handleProcessChouJiangShow();
                    break;
                // The push prompt is marked as shown through NotificationUtilOfPush right after
                // the dialog is displayed.
                case STATE_SHOW_NONMEMBER_PUSH_POP:
                    showIsGotoSetPush();
                    NotificationUtilOfPush.setShowPushSetTrue(getApplicationContext());
                    break;
                default:
                    break;
            }
        }
    };

    private int shareViewTag = -1;
    String strPhone = "";
    private final int RP_LOCATION = 1;
    private final int CALL_PHONE_PERMISSION = 16;

    /**
     * The order of these steps matters. initData must run first because it reads orderNo, fromTag
     * and sourceFrom from the intent, and getOrderNo depends on orderNo. The extra requests below
     * run only when the intent carried no bundle_key_4_order_from value (default 0) or carried 0.
     */
    public void onCreate______inner(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        initEvent();
        getOrderNo();
        // Red-packet content and the lottery box are requested only for logged-in users. The NPS
        // request depends only on npsDataType, which initData has already overwritten from its
        // default of 3.
        if(sourceFrom==0){
            if(User.getInstance().isLogin()) {
                getHongbaoUseContent();
                reqLotteryBox();
            }
            if(1==npsDataType){
                reqNps();
            }
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        setContentView(R.layout.hotel_order_details);
        MVTTools.recordShowEvent("orderDetailPage");
    }


    /**
     * Filled from the "bundle_key_4_order_from" extra, defaulting to 0. It is sent as "sourceFrom"
     * in the order request and gates the extra requests in onCreate______inner.
     */
    private int sourceFrom;//bundle_key_4_order_from
    /**
     * 初始化数据
     */
    private void initData() {
        elongShare = new ElongShare(this);
        // channelId is assigned before the package lookup. If getPackageInfo throws
        // NameNotFoundException, channelId is kept and version stays "".
        try {
            channelId = PackerNg.getChannel();
            version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        //动态注册广播
        mBroadcastReceiver = new CloseReceiver();
        // The receiver is registered with LocalBroadcastManager. Only in-process broadcasts with
        // this exact action string reach CloseReceiver.
        IntentFilter intentFilter = new IntentFilter("com.velralio.android.home.hotel.FINISH_HOTEL_ORDER_SUCCESS_ACTIVITY");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);

        npsDataType=HotelUtils.getNPSDataType(this);
        // A missing "OrderNo" extra yields 0, which getOrderNo treats as an invalid order.
        orderNo = (long) getIntent().getLongExtra("OrderNo", 0);
        fromTag = getIntent().getStringExtra("from");
        sourceFrom=getIntent().getIntExtra("bundle_key_4_order_from",0);

    }

    private void getOrderNo() {
        // 0 is the only value rejected here. Dismissing the dialog calls back(), and no order
        // request is made.
        if (orderNo == 0) {
            DialogUtils.showInfo(this, null,
                    getString(R.string.invalid_orderno),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            back();
                        }
                    });
            return;
        } else {
            getOrderDetails();
        }
    }

    /**
     * 判断是会员还是非会员请求获取订单详情数据
     */
    private void getOrderDetails() {
        // Logged-in users go through the member API. Everyone else follows one of the two
        // non-member paths below.
        if (User.getInstance().isLogin()) {
            requestOrderDetail();
        } else {// 非会员
            // The empty check comes before equals, so a null "from" extra falls through to the
            // orderinfo path instead of failing.
            if (!HotelUtils.isEmptyString(fromTag)
                    && fromTag.equals(USERCENTER)) {// 用手机号码查询
                String mobile = getIntent().getStringExtra("mobile");
                String token = getIntent().getStringExtra("token");
                // The mobile number and token come straight from the intent and may be null if the
                // caller did not supply them.
                getMobileLoginHotelOrderDetails((int) orderNo, mobile, token);
            } else {
                String orderInfo = getIntent().getStringExtra("orderinfo");
                // When "orderinfo" is missing or empty, nonMemberData is left unchanged and
                // nothing is rendered from it. The share content request below is still sent.
                if (StringUtils.isNotEmpty(orderInfo)) {
                    nonMemberData = JSON.parseObject(orderInfo,
                            HotelOrderDetailNonMember.class);
                    processNonMemberOrderDetail();
                }
                reqShareContent(false);
            }
        }

    }


    /**
     * 请求酒店订单详情接口
     */
    private void requestOrderDetail() {
        // The order is identified by the member card number plus orderNo. For a logged-in user,
        // both must be set before this request is sent.
        RequestOption requestOption = new RequestOption();
        JSONObject obj = new JSONObject();
        obj.put("CardNo", User.getInstance().getCardNo());
        obj.put("OrderNo", orderNo);
        // The "MAPIQA" app switch defaults to false, so faqSwitch is 0 unless the switch is
        // explicitly on.
        if (Utils.getAppSwitch("MAPIQA", false)) {
            obj.put("faqSwitch", 1);
        } else {
            obj.put("faqSwitch", 0);
        }
        obj.put("sourceFrom",sourceFrom);

        requestOption.setJsonParam(obj);
        requestHttp(requestOption, HotelAPI.getHotelOrder,
                StringResponse.class, true);
    }


    /**
     * Only the member card number is sent. The final argument is false here, while the order
     * detail request passes true.
     */
    private void reqNps() {
        RequestOption requestOption = new RequestOption();
        JSONObject obj = new JSONObject();
        obj.put("CardNo", User.getInstance().getCardNo());
        requestOption.setJsonParam(obj);
        requestHttp(requestOption, HotelAPI.nps, StringResponse.class, false);
    }

}
