/*
 * Shows one hotel order and runs the actions a user can take on it: paying, cancelling, invoices,
 * cash back, insurance claims, sharing and several promotion entries. onCreate reads the order
 * number and caller extras, binds views and listeners, then getOrderDetails chooses one of three
 * sources: a member request, a mobile-and-token query, or order JSON passed in the intent for
 * non-members. Every network reply arrives in onTaskPost, which switches on the HotelAPI tag, and
 * on the RequestOption tag for shared endpoints, and hands the result to a process or handle
 * method. processOrderDetail stores the reply in hotelOrderResp and copies fields such as hotelId,
 * dates, payType and prices into shared fields that click handlers, share texts and payment
 * intents read later, so those paths expect a processed reply. Screens that return results report
 * through onActivityResult, which mostly reloads the order; timers, handlers and receivers are
 * released in onDestroy.
 */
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
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.interfaces.PullDownElasticImp;
import com.velralio.utils.NetUtils;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.PopupWindow;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.adapter.HotelWindowRoundAdapter;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.entity.DayPrice;
import com.velralio.hotel.entity.ResellInfo;
import com.velralio.hotel.ui.HotelOrderDetailSeasonCardWindow;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.utils.CityDataUtil;
import java.math.BigDecimal;
import android.net.Uri;
import com.alibaba.fastjson.JSONArray;
import com.dp.android.elong.OnlineSourceCode;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.hotel.ActivityConfig;
import com.velralio.hotel.adapter.HotelOrderBookInfoAdapter;
import com.velralio.hotel.entity.HotelInvoiceInfoList;
import com.velralio.hotel.entity.InvoiceOpenType;
import com.velralio.hotel.entity.InvoiceType;
import com.velralio.hotel.entity.ReissueInvoiceEntity;
import com.velralio.hotel.entity.ReissueInvoicesParams;
import com.velralio.hotel.ui.HotelOrderDetailCostWindow;
import com.velralio.hotel.utils.DESUtils;
import com.alibaba.fastjson.JSONException;
import com.dp.android.elong.JSONInterfaceManager;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.hotel.dialogutil.HttpResultDialog;
import com.velralio.hotel.entity.ApplyForClaimReq;
import com.velralio.hotel.entity.Coordinates;
import com.velralio.hotel.entity.GetPenaltyInfoResponse;
import com.velralio.hotel.entity.GetSimpleOrderInfoResp;
import com.velralio.hotel.entity.UrgeConfirmOrderEntity;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.utils.BDLocationManager;
import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.hotel.activity.HotelOrderCancelResearchActivity;
import com.velralio.hotel.activity.HotelOrderInvoiceDetailActivity;
import com.velralio.hotel.entity.ClientStatus;
import com.velralio.hotel.request.SaveOrderCancelInvestRecordReq;
import com.velralio.hotel.ui.RoundCornerImageView;
import android.widget.Toast;
import com.velralio.hotel.adapter.FAQTagAdapter;
import com.velralio.hotel.adapter.HotelOrderDetailOtherTipAdapter;
import com.velralio.hotel.entity.BackOrDiscount;
import com.velralio.hotel.entity.CashBackAction;
import com.velralio.hotel.entity.CashBackStatus;
import com.velralio.hotel.ui.CheckableFlowLayout;
import com.velralio.hotel.ui.FlowLayout;
import com.velralio.utils.permissions.AppSettingsDialog;
import com.velralio.hotel.activity.HotelKanJiaShareActivity;
import com.velralio.hotel.activity.HotelMyTransferentialOrderActivity;
import com.velralio.hotel.activity.fillin.HotelOrderFillinUtils;
import com.velralio.hotel.entity.HotelRequestShareParam;
import com.velralio.hotel.utils.MathUtils;
import java.util.Iterator;
import com.dp.android.elong.wxapi.WXSharedPreferencesTools;
import com.velralio.activity.others.LoginActivity;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.activity.HotelTransferRoomFillinActivity;
import com.velralio.hotel.activity.HotelUploadImageActivity;
import com.velralio.hotel.entity.GetHotelProductsByRoomTypeResp;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelUploadImageEntity;
import com.velralio.hotel.entity.HotelUploadImageTypeEntity;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.imageselectors.MultiImageSelectorActivity;
import com.velralio.utils.rnbizconfig.RNBusinessConfigUtils;
import java.util.HashMap;
import com.velralio.hotel.entity.ShareUrlText;
import com.velralio.hotel.request.OrderCancelInvestOptionReq;
import com.velralio.hotel.utils.HotelShareUtils;
import android.util.DisplayMetrics;
import com.dp.android.elong.AppConstants;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.activity.HotelDetailsMapActivity;
import com.velralio.hotel.adapter.HotelOrderDetailTicketAdapter;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.TicketAddress;
import com.velralio.hotel.entity.TicketOrderInfoResp;
import com.velralio.hotel.ui.HotelOrderDetailTicketInfoWindow;
import java.net.URLEncoder;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.animation.Animation;
import com.dp.android.elong.wxapi.WXEntryActivity;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.hotel.entity.ActivityConfigs;
import com.velralio.hotel.entity.Activitys;
import com.velralio.hotel.entity.InvoicePayStatus;
import com.velralio.hotel.entity.OrderActivityItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.Gravity;
import com.velralio.hotel.activity.HotelLotteryPopActivity;
import com.velralio.hotel.activity.TongChengHotelOrderDetailFragment;
import com.velralio.hotel.entity.AgentInfo;
import com.velralio.hotel.entity.GetLotteryBoxResp;
import com.velralio.hotel.entity.HotelHongBaoShowEntity;
import com.velralio.hotel.entity.SellingHongbao;
import com.velralio.hotel.entity.TrustFreezeAgentInfo;
import com.velralio.hotel.entity.TrustPayRequest;
import com.velralio.hotel.entity.VerifyCashAccountPwdReq;
import com.velralio.hotel.fragment.HotelOrderDetailNpsFragment;
import com.velralio.hotel.ui.HotelDetailFlashLiveTip;
import com.velralio.hotel.utils.MacAddressUtil;
import com.velralio.payment.utils.PaymentUtil;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.hotel.entity.AdditionProductGather;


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
        /**
         * Registered in initData for the local FINISH_HOTEL_ORDER_SUCCESS_ACTIVITY broadcast and
         * unregistered in onDestroy. On receipt it re-runs getOrderNo, so an orderNo of 0 shows
         * the invalid-order dialog again and any other value reloads the order through the same
         * member or non-member branch used at start-up.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            getOrderNo();
        }
    }

    /**
     * Ids of the order action buttons. actionOperate, removeActionFromList and
     * setNonMemberActionData compare against the literal numbers (1, 4, 7, 24 and so on) rather
     * than these constants, so a change to an id has to be made in those switches as well.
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

    /**
     * Tag values for content and share requests. The request methods set the same numbers through
     * RequestOption.setTag (1, 2, 3, 6 to 9, 28 and 29), and the contentResource branch of
     * onTaskPost switches on those literals to route each reply.
     */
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
     * Request codes passed to startActivityForResult. onActivityResult matches some of them by
     * name and others by value: case 2, 3 and 13 correspond to REQUEST_CODE_FEEDBACK,
     * REQUEST_CODE_MODIFY and REQUEST_CODE_RETURN_PROGRESS; case 15 to
     * REQUEST_CODE_PAYMENT_INVOICE; and case 18 to REQUEST_BOOK_INVOICE_MODIFY. A code with no
     * matching case has its result ignored.
     */
    private static final int REQUEST_CODE_PAYMENT = 0;
    private static final int REQUEST_CODE_MODIFY = 3;
    private static final int REQUEST_CODE_FEEDBACK = 2;
    private static final int REQUEST_CODE_RETURN_PROGRESS = 13;
    private static final int REQUEST_CODE_FULL_REFUND_PROCESS = 5;//退款进度
    private static final int REQUEST_CODE_FULL_REFUND_FILL = 6;//退款填单
    /**
     * Public request code for the cash-account password screen, opened from both flash-pay
     * password dialogs; a RESULT_OK return reloads the order through requestOrderDetail.
     */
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
    /**
     * Order number from the OrderNo extra. The default of 0 means the extra is missing, and
     * getOrderNo turns that into an error dialog instead of a request. The same value goes into
     * every order request, share link and event built here.
     */
    private long orderNo;
    /**
     * Controller for the floating resale-share view. It is created in initView but only
     * initialised the first time setResaleShareState needs to show it.
     */
    private HotelOrderDetailsActivity.ResaleShare resaleShare;
    /**
     * Value of the from extra. USERCENTER sends a non-member to the mobile-and-token query; the
     * HotelOrderSuccessActivity value makes reqLotteryBox send isAcquireBonus false.
     */
    private String fromTag;
    private final String USERCENTER = "usercenter";
    private final String ORDERSUCESSPAGE = "HotelOrderSuccessActivity";
    private PullDownScrollView pullDownScrollView;
    private SpecialScrollViewOfScrollMonitor specialScrollView;
    /**
     * Last parsed order reply. It is null until a getHotelOrder or
     * getNonLoginHotelOrderQueryByMobile reply is parsed, and it stays null on the intent-JSON
     * non-member path, where nonMemberData is used instead. Many handlers dereference it directly.
     */
    private GetHotelOrderResp hotelOrderResp = null;// 获取到的订单详情数据
    private HotelDetailsResponse hotelDetailsInfo;
    /**
     * Non-member order parsed from the orderinfo extra; it is the only order data on that path.
     */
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
    /**
     * Price of the cancel-insurance item chosen by getCancelInsurance. It is only ever assigned,
     * never reset, so a positive value from an earlier reply remains after a reload. A positive
     * value adds an insurance line to the cost window and a price remark to the payment intent.
     */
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
    /**
     * First free addition product and its amount, both chosen by getAddition. They feed the vouch
     * description, the cost window, the payment remark and the additionOrderStatus sent with
     * cancel requests.
     */
    private AdditionProductDetail additionProduct = null;
    private double additionAmount=0;
    /**
     * Integer part of resellInfo.resaleAmount, for example 199 for 199.90; it appears in both
     * resale share texts.
     */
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
    /**
     * Cancelable flag of the order, copied from the reply and passed to the order-flow page.
     */
    private boolean isCancelAble = false;
    /**
     * Actions with ids 7 and 24, taken out of the server's action list by removeActionFromList and
     * shown as actionOut1 and actionOut2 in list order. onClick reads index 0 or 1 back when those
     * buttons are tapped.
     */
    private List<OrderStatusAction> needTakeOutActions = new ArrayList<OrderStatusAction>();//底部展示的按钮
    private ActivityConfigView hotelOrderDetailResellShare;//订单详情转让分享有礼

    /**
     * Chosen cancel-insurance item. getCancelInsuranceInfo and requestApplyClaims dereference it,
     * so they run only from views shown once it is set.
     */
    private OrderInsurance orderCancelInsurance;
    private List<TicketItem> itemList;
    // 门票相关
    private View ticket_layout, ticket_detail;
    private TextView ticket_name, ticket_address, ticket_exchange;
    private String ticketOrderId;
    private SceneryInfo sceneryInfo;
    private SeasonCard seasonCard = null;
    private boolean isHasComment = false;
    private boolean isHasConfirmCheckin = false;
    private boolean isHasCancelOrderAction = false;
    private TextView orderInvoiceState;// 申请发票状态
    private TextView orderInvoicePayBtn;// 预付按钮
    private RelativeLayout orderInvoiceLayout;// 申请发票布局
    private TextView orderPriceDetailBtn;
    /**
     * True between onSaveInstanceState or onDestroy and the next onResume. onTaskPost drops every
     * reply while it is set, so no view or dialog is touched after state has been saved.
     */
    private boolean isDestroy;// 是否已经销毁
    private InvoiceItem invoice;//申请发票信息
    private ImageView hotel_orderdetail_returncash;  // 返现=》申请返现
    private ImageView hotel_orderdetail_ouyu;
    /**
     * Filled by checkWeiXinLogin and substituted into the feedback and modify URLs. When empty
     * they become empty strings instead of staying null.
     */
    private String accessToken = "";
    private String refreshToken = "";
    /**
     * Client type substituted for {5}, and in the modify URL also for {10}.
     */
    private String clientType = String.valueOf(3);
    private String version = "";
    private String channelId = "";
    private String proxy;
    private String notifyUrl;
    private SharedPreferences s_prefrences;
    /**
     * Selects what orderInvoiceBt does in openHotelOrderInvoice: 0 invoice titles, 1 invoice
     * details, 2 reissue fill-in, 3 reissue info page, 4 reissue result page, 5 PDF preview, 6
     * logistics. It is written by setOrderInvoice, selectInvoiceOpType and invoiceDetailBtnChange,
     * in that order, so the last writer wins.
     */
    private int invoiceBtnState = 0; //发票按钮状态
    /**
     * 1 when getIsShowInvoiceHistory allows the invoice-title button; the title page opens only
     * when it is 1.
     */
    private int isShowInvoiceHistory = 0; // 是否显示发票历史记录
    /**
     * Link and title of the cash-back activity, saved by processReturnCash. gotoH5 and
     * processWeiXinBackResult build their URL from them and return when they are absent.
     */
    private String activityText;
    private String baseActivityUrl;
    private String friendCircleContent = "";
    private List<ResourceContent> contentList;
    private ContentResourceResult halfFullResult;
    private ContentResourceResult hongbaoUseResult;
    /**
     * Cache of hongbao description entries keyed by positionId. A cache hit in
     * OnClickHongBaoDesListener shows the popup without a request. It is dropped in onDestroy.
     */
    private Map<String, Object> sellingHongbaoDescMap;
    HotelResponseShareInfo shareInfo;
    private LinearLayout bookingRoomFlagLayout;
    /**
     * Key of the cash-back activity; processReturnCash looks up the same value as a literal.
     */
    private final String RETURNCASH = "201602";
    /**
     * Frames for the cash-back animation. processReturnCash loads RETURNCASHIMGNUM images, and
     * RETURNCASHIMGNUM_TMP counts down once per loaded bitmap; reaching 0 starts showAnim(false)
     * with these bitmaps.
     */
    private List<Bitmap> returncashBitmapList = new ArrayList<Bitmap>();
    private int RETURNCASHIMGNUM = 3;
    private int RETURNCASHIMGNUM_TMP = 3;

    /*--------抽奖 开始-----------*/
    private ActivityConfigView lotteryFloatLayout = null;
    private ImageView imgChouJiang = null;
    /**
     * Message ids for the activity handler: show the ChouJiang picture, lay out the ChouJiang
     * entry, or show the push-settings popup.
     */
    private final int STATE_SHOW_CHOUJIANG = 0x1001;//切换到抽奖页面
    private final int STATE_SHOW_ANIM = 0x1010;//显示抽奖入口
    private final int STATE_SHOW_NONMEMBER_PUSH_POP=0x1012;//显示Push开启弹窗
    private String strChouJiangUrl = "";
    private TranslateAnimation animation;
    private ActivityConfigView layoutActivity = null;
    private String strChouJiangName = "";
    /**
     * Base of the resale share link. Both resale text builders append the check-in date, the
     * check-out date and the hotelId to it, separated by commas.
     */
    private String resaleShareLink="https://d.example/a/JZRFX?b=true&r=0101,";
    /**
     * Lets setOuyuState schedule its slide-in animation only once per activity instance, even
     * though every reload calls it.
     */
    private boolean isFirstTime=true;
    /**
     * State handed to the lottery screen: 1 when the box reports a chance to draw, 3 when it
     * reports a won amount. The screen's result can overwrite it.
     */
    private int lotteryState = 1;//活动状态
    /**
     * Pay countdown and its remaining milliseconds. onTick keeps the value current, and
     * gotoPayment forwards it so the payment screen continues the countdown from the same point.
     */
    private HotelPayCountDownTimer payCountDownTimer;
    private long payCountDownLeftTime;
    //闪住 Start
    private PayPasswordDialog payPasswordDialog;
    private FlashLivePayDialog flashLivePayDialog;
    /**
     * Which flash-live text to fetch: 1 uses positionId xinyongzhu (tag 6), 2 shanzhu (tag 7), 3
     * shanzhuyajin (tag 8). It is chosen from paymentFlowType and feeAmount when the tip button is
     * pressed.
     */
    private int flashLiveType;
    /**
     * Payment mode of the order. 1 means prepay; 0 means pay at the hotel or vouch. It decides
     * price formatting, payFrom, the cancel rule text and the non-member actions.
     */
    private int payType;
    private String tradeNo;
    private double lotteryAmount;
    private TextView actionOut1;
    private TextView actionOut2;
    //闪住 End
    public HotelHongBaoDescPopupWindow hongBaoPonWindow;

    /**
     * Drives the NPS block: 3 shows the NPS fragment and any other value hides it. The initial
     * value comes from HotelUtils.getNPSDataType, reqNps is sent only when it is 1, an nps reply
     * sets 2 when hasNps is true and 3 when it is false, and submitNps sets 2.
     */
    private int npsDataType=3;
    /**
     * Accumulator used by countStr, which returns this field rather than a local count. onClick
     * resets it to 0 after each call so the next count starts fresh.
     */
    private int counter=0;

    /**
     * Amount to pay, taken from the order or non-member data, and sent to the payment screen as
     * totalPrice.
     */
    private double payAmount;
    /**
     * Set once a share-template reply has been parsed for a logged-in user. processOrderDetail and
     * processMobileLoginOrderDetail skip reqShareContent while it is true.
     */
    public boolean isAskedShareContent=false;

    //砍价 Start
    private  ProgressBar hotel_order_kanjian_progressbar;
    private RelativeLayout hotel_order_kanjian_progressbar_relativeLayout,hotel_order_kanjian_price_relativeLayout;
    private TextView hotel_detail_yikan_price,hotel_detail_haicha_price;
    /**
     * KanJia countdown, created only for entrance status 2 with a non-negative remainTime. It is
     * cancelled before each reload and in onDestroy.
     */
    private HotelPayCountDownTimer kanJiaCountDownTimer;
    private long kanJiaCountDownLeftTime;
    private LinearLayout layoutKanJiaBanner = null;
    private boolean  isShowKanJiaBanner=false;
    private LinearLayout layoutKanJiaStatusBack = null;
    private TextView txtKanJiaContent = null;
    private TextView txtKanJiaBtn = null;
    /**
     * KanJia entrance from the last order reply. The banner click handler, the progress bar and
     * the countdown text all read it.
     */
    HotelKanJiaEntrance kanJiaEntrance = null;
    //砍价 End

    private int cashReturnType=1;  //1:正常返现，2：砍价返现
    private final int CASH_RETURN_TYPE_NORMAL=1;
    private final int CASH_RETURN_TYPE_KANJIA=2;
    /**
     * Number dialled after the CALL_PHONE permission is granted. An extension is appended after a
     * comma, which dialers treat as a pause.
     */
    private String phoneNumber="";
    /**
     * KanJia rule text from content resource 29. isClickAskKanJiaDes records that the user asked
     * for the rule popup before the text had arrived, so processContentResourceKanJia opens it on
     * arrival.
     */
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
                // Shows the push-settings popup, then reports it as shown through
                // setShowPushSetTrue so that isShowPushSetWindow can stop offering it.
                case STATE_SHOW_NONMEMBER_PUSH_POP:
                    showIsGotoSetPush();
                    NotificationUtilOfPush.setShowPushSetTrue(getApplicationContext());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Which share is in progress: 1 for the order share, 2 for the resale share, -1 before any
     * share. getShareContent routes every share-type callback through it, so it must be set before
     * elongShare.share is called.
     */
    private int shareViewTag = -1;
    /**
     * Phone number cut out of the insurance claimPrompt by requestApplyClaims; the confirm button
     * dials it.
     */
    String strPhone = "";
    /**
     * Request codes for ElongPermissions, matched in onPermissionsGranted and onPermissionsDenied.
     */
    private final int RP_LOCATION = 1;
    private final int CALL_PHONE_PERMISSION = 16;

    /**
     * Body of onCreate, which calls it before the tracking agent. The order is needed: initData
     * reads the intent extras (orderNo, fromTag, sourceFrom, npsDataType) that getOrderNo and the
     * checks below use, and initView must run before initEvent, which attaches listeners to the
     * views it found. The hongbao, lottery and NPS requests go out only when sourceFrom is 0; the
     * first two also need a login, and NPS also needs npsDataType 1.
     */
    public void onCreate______inner(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        initEvent();
        getOrderNo();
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
        // Sets the layout whose ids initView looks up, and records a page-show event;
        // onResume______impl records the same event again.
        super.initContentView();
        setContentView(R.layout.hotel_order_details);
        MVTTools.recordShowEvent("orderDetailPage");
    }


    /**
     * Value of bundle_key_4_order_from, 0 when absent. It is sent as sourceFrom in the order
     * request and gates the extra start-up requests in onCreate______inner.
     */
    private int sourceFrom;//bundle_key_4_order_from
    /**
     * 初始化数据
     */
    private void initData() {
        // The share helper is created here because initEvent registers this activity as its
        // listener and every share method uses it.
        elongShare = new ElongShare(this);
        try {
            // Channel and version are substituted into the feedback and modify URLs. A
            // NameNotFoundException leaves version empty and is only printed.
            channelId = PackerNg.getChannel();
            version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        //动态注册广播
        mBroadcastReceiver = new CloseReceiver();
        IntentFilter intentFilter = new IntentFilter("com.velralio.android.home.hotel.FINISH_HOTEL_ORDER_SUCCESS_ACTIVITY");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);

        npsDataType=HotelUtils.getNPSDataType(this);
        // A missing OrderNo extra yields 0, which getOrderNo treats as an invalid order.
        orderNo = getIntent().getLongExtra("OrderNo", 0);
        fromTag = getIntent().getStringExtra("from");
        sourceFrom=getIntent().getIntExtra("bundle_key_4_order_from",0);

    }

    /**
     * Stops on an orderNo of 0 with a dialog whose button calls back(); otherwise it loads the
     * order through getOrderDetails. CloseReceiver calls it as well.
     */
    private void getOrderNo() {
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
        // Chooses the data source. A logged-in user gets requestOrderDetail. Otherwise the from
        // extra decides: USERCENTER queries by the mobile and token extras, and anything else
        // parses the orderinfo extra locally, with no network call for the order itself.
        if (User.getInstance().isLogin()) {
            requestOrderDetail();
        } else {// 非会员
            if (!HotelUtils.isEmptyString(fromTag)
                    && fromTag.equals(USERCENTER)) {// 用手机号码查询
                String mobile = getIntent().getStringExtra("mobile");
                String token = getIntent().getStringExtra("token");
                // The long orderNo is narrowed to int for this query, keeping only its low 32
                // bits.
                getMobileLoginHotelOrderDetails((int) orderNo, mobile, token);
            } else {
                String orderInfo = getIntent().getStringExtra("orderinfo");
                if (StringUtils.isNotEmpty(orderInfo)) {
                    nonMemberData = JSON.parseObject(orderInfo,
                            HotelOrderDetailNonMember.class);
                    processNonMemberOrderDetail();
                }
                // reqShareContent returns at once unless arriveDate and leaveDate have been set,
                // which only processNonMemberOrderDetail does on this path.
                reqShareContent(false);
            }
        }

    }


    /**
     * 请求酒店订单详情接口
     */
    private void requestOrderDetail() {
        // Member order request with CardNo, OrderNo, faqSwitch (1 when the MAPIQA app switch is
        // on, else 0) and sourceFrom. The reply is handled under getHotelOrder in onTaskPost. The
        // final true is the show-dialog flag that showHongBaoPonWindow later reads back through
        // request.isShowDialog().
        RequestOption requestOption = new RequestOption();
        JSONObject obj = new JSONObject();
        obj.put("CardNo", User.getInstance().getCardNo());
        obj.put("OrderNo", orderNo);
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
     * Asks whether this card should see NPS. onTaskPost ignores error replies for nps, and a
     * success sets npsDataType and calls setNpsData.
     */
    private void reqNps() {
        RequestOption requestOption = new RequestOption();
        JSONObject obj = new JSONObject();
        obj.put("CardNo", User.getInstance().getCardNo());
        requestOption.setJsonParam(obj);
        requestHttp(requestOption, HotelAPI.nps, StringResponse.class, false);
    }


	/**
	 * Binds every view this activity uses. The pull-down root and the share icon start hidden, and
	 * only processOrderDetail, processMobileLoginOrderDetail or processNonMemberOrderDetail make
	 * them visible once order data exists.
	 */
	private void initView() {
		pullDownScrollView = (PullDownScrollView) findViewById(R.id.refresh_root);
		pullDownScrollView.setVisibility(View.GONE);
		specialScrollView = (SpecialScrollViewOfScrollMonitor) findViewById(R.id.hotel_order_detail_special_scroll);

		orderShare = (ImageView) findViewById(R.id.iv_share);
		orderShare.setVisibility(View.GONE);

		orderStateLayout = (RelativeLayout) findViewById(R.id.hotel_order_detail_state_layout);
		orderDetailsState = (TextView) findViewById(R.id.hotel_order_detail_state);
		orderLog = (ImageView) findViewById(R.id.hotel_order_detail_log_right_arrow);
		orderStateDesc = (TextView) findViewById(R.id.hotel_order_detail_pay_hint);
		actionView = (HotelOrderActionView) findViewById(R.id.hotel_order_detail_action);

		orderPayPrice = (TextView) findViewById(R.id.hotel_order_detail_price);
		orderPayPriceDes = (TextView) findViewById(R.id.hotel_order_detail_price_des);
		orderPayVouch = (TextView) findViewById(R.id.hotel_order_detail_vouch);
		orderPriceDetailBtn = (TextView) findViewById(R.id.hotel_order_detail_dayprice_detail);
		orderAmountOtherTip = (SpecialListView) findViewById(R.id.hotel_order_detail_amount_other_tip);

		orderCancelType = (TextView) findViewById(R.id.hotel_order_detail_cancel_rule_type);
		orderCancelRuleLayout = (LinearLayout) findViewById(R.id.hotel_order_detail_cancel_rule);

		bookingRoomFlagLayout = (LinearLayout) findViewById(R.id.hotel_order_detail_booking_flag);

		orderHotelName = (TextView) findViewById(R.id.hotel_order_detail_hotel_name);
		orderHotelRoom = (TextView) findViewById(R.id.hotel_order_detail_room_type_name);
		orderRoomNum = (TextView) findViewById(R.id.hotel_order_detail_room_num);

		orderArriveDate = (TextView) findViewById(R.id.hotel_order_detail_hotel_arrivedate);
		orderNightsCount = (TextView) findViewById(R.id.hotel_order_detail_hotel_date_sum);
		orderLeaveDate = (TextView) findViewById(R.id.hotel_order_detail_hotel_leavedate);

		orderHotelLocation = (TextView) findViewById(R.id.hotel_order_detail_hotel_location);
		orderLatestArrive = (TextView) findViewById(R.id.hotel_order_detail_latest_arrive);

		actionOut1 = (TextView) findViewById(R.id.hotel_order_detail_action_out_1);
		actionOut2 = (TextView) findViewById(R.id.hotel_order_detail_action_out_2);

		orderReturnMoney = (TextView) findViewById(R.id.hotel_order_detail_return_money);
		orderReturnLayout = (RelativeLayout) findViewById(R.id.hotel_order_detail_return);
		cancelInsuranceLayout = (RelativeLayout) findViewById(R.id.hotel_order_detail_cancelinsurance);
		policyInfoLayout = (RelativeLayout) findViewById(R.id.hotel_order_detail_policy_info_layout);
		policyInfoID = (TextView) findViewById(R.id.hotel_order_detail_policy_info_id);
		cancelInsuranceApplyClaims = (TextView) findViewById(R.id.hotel_order_detail_apply_cancelinsurance_claims);
		cancelInsuranceState = (TextView) findViewById(R.id.hotel_order_detail_cancelinsurance_state);
		cancelInsuranceTitle = (TextView) findViewById(R.id.hotel_order_detail_cancelinsurance_desc);
		orderInvoiceLayout = (RelativeLayout) findViewById(R.id.hotel_order_detail_other_invoice);
		applyReturn = (Button) findViewById(R.id.hotel_order_detail_apply_return);
		orderInvoiceState = (TextView) findViewById(R.id.hotel_order_detail_other_invoice_state);
		orderInvoiceBt = (TextView) findViewById(R.id.hotel_order_detail_open_invoice);
		orderInvoicePayBtn = (TextView) findViewById(R.id.hotel_order_detail_pay_invoice);

		ticket_layout = findViewById(R.id.hotel_order_detail_ticketinfo);
		ticket_detail = findViewById(R.id.hotel_order_detail_ticket_detail);
		ticket_name = (TextView) findViewById(R.id.hotel_order_detail_ticket_name);
		ticket_address = (TextView) findViewById(R.id.hotel_order_detail_ticket_address);
		ticket_exchange = (TextView) findViewById(R.id.hotel_order_detail_ticket_exchange);

		additionalProductListView = (SpecialListView) findViewById(R.id.hotel_order_detail_additional_product_list);
		additionalProductLayout = (LinearLayout) findViewById(R.id.hotel_order_detail_additional_product);
		hotel_orderdetail_returncash = (ImageView) findViewById(R.id.hotel_orderdetail_returncash);

		layoutActivity = (ActivityConfigView) findViewById(R.id.hotel_orderdetail_activity);
		imgChouJiang = (ImageView) findViewById(R.id.hotel_orderdetail_activity_img);

		hotelOrderDetailResellShare = (ActivityConfigView) findViewById(R.id.hotel_orderdetail_resell_share);
		// ResaleShare only stores the view here; its measuring and click wiring are deferred to
		// init().
		resaleShare = new ResaleShare(hotelOrderDetailResellShare);
		hotel_orderdetail_ouyu = (ImageView) findViewById(R.id.hotel_orderdetail_ouyu);

		lotteryFloatLayout = (ActivityConfigView)findViewById(R.id.hotel_order_detail_lottery_layout);
		additionLayout = (RelativeLayout) findViewById(R.id.hotel_order_detail_addition);
		additionBtnView = (TextView) findViewById(R.id.hotel_order_detail_addition_btn);
		additionStateView = (TextView) findViewById(R.id.hotel_order_detail_addition_state);
		additionTitleView = (TextView) findViewById(R.id.hotel_order_detail_addition_desc);

		layoutKanJiaBanner = (LinearLayout)findViewById(R.id.hotel_order_detail_kanjia_banner_back);
		layoutKanJiaStatusBack = (LinearLayout)findViewById(R.id.order_details_kanjia_banner_status_tips_back);
		txtKanJiaContent = (TextView)findViewById(R.id.order_details_kanjia_banner_status_tips);
		txtKanJiaBtn = (TextView)findViewById(R.id.order_detail_kanjia_banner_btn);
		orderKanJiaReturnLayout = (RelativeLayout)findViewById(R.id.hotel_order_detail_kanjia_return);
		applyKanJiaReturn = (Button)findViewById(R.id.hotel_order_detail_kanjia_apply_return);
		orderKaJiaReturnMoney = (TextView)findViewById(R.id.hotel_order_detail_kanjia_return_money);
		hotel_order_kanjian_progressbar_relativeLayout = (RelativeLayout)findViewById(R.id.hotel_order_kanjian_progressbar_relativeLayout);
		hotel_order_kanjian_price_relativeLayout = (RelativeLayout)findViewById(R.id.hotel_order_kanjian_price_relativeLayout);
		hotel_order_kanjian_progressbar = (ProgressBar)findViewById(R.id.hotel_order_kanjian_progressbar);
		hotel_detail_haicha_price = (TextView) findViewById(R.id.hotel_detail_haicha_price);
		hotel_detail_yikan_price = (TextView) findViewById(R.id.hotel_detail_yikan_price);
	}

	/**
	 * Wires the listeners. Most clicks are wrapped in OnClickListenerAgent around this activity,
	 * so they arrive in onClick. The pull-down view calls onRefresh, and elongShare calls back
	 * getShareContent.
	 */
	private void initEvent() {

		pullDownScrollView.setRefreshListener(this);
		pullDownScrollView.setPullDownElastic(new PullDownElasticImp(this));

		// click listeners are wrapped by the tracking agent
		orderShare.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		orderStateLayout.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		orderPriceDetailBtn.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		orderCancelType.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		findViewById(R.id.hotel_order_detail_more_questions)
			.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

		findViewById(R.id.hotel_order_detail_credit_flash_tip_bt)
				.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		findViewById(R.id.hotel_order_detail_search_hotel).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		findViewById(R.id.hotel_order_detail_hotel_address).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		findViewById(R.id.hotel_order_detail_connect_hotel).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		actionOut1.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		actionOut2.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		ticket_detail.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		ticket_exchange.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		additionBtnView.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		cancelInsuranceApplyClaims.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		cancelInsuranceState.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		policyInfoID.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		orderInvoiceBt.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		orderInvoicePayBtn.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		findViewById(R.id.hotel_order_detail_other_invoice_state_layout).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

		elongShare.setShareListner(this);
		hotel_orderdetail_returncash.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		hotel_orderdetail_ouyu.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		lotteryFloatLayout.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		findViewById(R.id.hotel_order_detail_online_customer).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

		// The header title fades with the scroll position; the listener captures it as a final
		// local.
		final TextView title = (TextView) findViewById(R.id.common_head_title);

		// fade the header title in and out with the scroll position
		specialScrollView.setOnMonitorScrollStateListener(new SpecialScrollViewOfScrollMonitor.OnMonitorScrollStateListener() {

			@Override
			public void change() {
				// headheight is 40dp converted by dip2px, and option is scrollY over headheight.
				// If dip2px gives 120, scrollY 0 hides the title, 60 gives alpha 0.5, and 120 or
				// more shows it fully.
				int headheight = HotelUtils.dip2px(
						HotelOrderDetailsActivity.this, 40);

				int scrollY = specialScrollView.getScrollY();
				float option = (float) scrollY / (float) headheight;

				// Negative scrollY, when the content is pulled down past the top, never hides the
				// title. Between -headheight and 0 the alpha is 1, and below that option is under
				// -1, so 1 - option is greater than 1.
				if (scrollY < 0) {
					if (scrollY < -headheight) {
						title.setAlpha(option < 1 ? (1 - option) : 0);
					} else {
						title.setAlpha(1f);
					}
				} else if (scrollY == 0) {
					title.setAlpha(0f);
				} else if (scrollY < headheight) {
					title.setAlpha(option > 1 ? 1 : option);
				} else {
					title.setAlpha(1f);
				}
			}
		});

		// The KanJia banner button is wired here; its icon gets its listener later in
		// setKanJiaBannerView.
		txtKanJiaBtn.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
	}

	/**
	 * Non-member query by order number, mobile and token. The guard returns only when all three
	 * are empty. When the network is not ready a warning dialog is shown, but the request is still
	 * sent; the reply goes to processMobileLoginOrderDetail.
	 */
	private void getMobileLoginHotelOrderDetails(int orderNo, String mobile, String token) {

		if (HotelUtils.isEmptyString(orderNo)
				&& HotelUtils.isEmptyString(mobile)
				&& HotelUtils.isEmptyString(token))
			return;


		if (!NetUtils.isNetworkReady(this))
			DialogUtils.showConfirmDialog(this, null,
					this.getString(R.string.go_on_dial_message),
					R.string.confirm, 0, true, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});


		RequestOption requestOption = new RequestOption();

		JSONObject submitOrderInfo = new JSONObject();
		submitOrderInfo.put("orderNo", orderNo);//订单号
		submitOrderInfo.put("mobile", mobile);
		submitOrderInfo.put("token", token);
		requestOption.setJsonParam(submitOrderInfo);


		requestHttp(requestOption,
				HotelAPI.getNonLoginHotelOrderQueryByMobile,
				StringResponse.class, true);

	}


    @Override
    public void onClick(View view) {
        // Clicks are ignored while isWindowLocked() is true. Otherwise the base onClick runs first
        // and the view id picks the handler. Several branches read hotelOrderResp or order-derived
        // fields and are reached only from views that become visible after an order has loaded.
        if (!isWindowLocked()) {
            super.onClick(view);
            OrderStatusAction status;
            switch (view.getId()) {
                case R.id.common_head_back:
                    back();
                    break;
                case R.id.hotel_order_detail_search_hotel:
					gotoHotelDetail(HotelSearchTraceIDConnected.getIdWithToHotelByOrderDetails
									.getStrEntraceId(),
							HotelSearchTraceIDConnected.getIdWithToHotelByOrderDetails
									.getStrActivityId());
                    break;
                case R.id.hotel_order_detail_hotel_address:
					requestHotelDetailInfo(hotelId);
                    MVTTools.recordClickEvent("orderDetailPage", "hotelgps");
                    break;
                case R.id.hotel_order_detail_connect_hotel:
                    // Takes the first of several hotel numbers. Full-width commas become ASCII
                    // commas, the string is split on ",", and a number with exactly two dashes is
                    // treated as area-number-extension. For example
                    // "0571-1234567-801，0571-7654321" dials "0571-1234567" with extension "801",
                    // while "0571-1234567" is dialled whole.
                    String tempPhone = hotelPhone;
                    if(tempPhone.contains("，")){
                        tempPhone = tempPhone.replaceAll("，", ",");
                    }
                    if (tempPhone.split(",").length > 0) {
                        String phone = tempPhone.split(",")[0];
                        if (countStr(phone, "-") == 2){
                            // countStr accumulates into counter, so it is zeroed right after the
                            // count to keep the next tap's count from starting at the old total.
                            counter = 0;
                            int index = phone.lastIndexOf("-");
                            String extension_phone = phone.substring(index + 1,phone.length());
                            String telePhone = phone.substring(0,index);
                            connectToHotel(telePhone, extension_phone);
                        }else {
                            counter = 0;
                            connectToHotel(phone, "");
                        }
                    }
                    MVTTools.recordClickEvent("orderDetailPage", "hotelphone");
                    break;

                case R.id.hotel_order_detail_action_out_1:
                    // needTakeOutActions holds the actions removed from the action bar; id 24
                    // opens the photo picker and 7 opens the comment page. actionOut2 reads index
                    // 1 and is visible only when setHotelCheckInInfo found at least two entries.
                    status = needTakeOutActions.get(0);
                    if (24 == status.getActionId()) {
                        gotoSelectPhotoPage();
                    } else if (7 == status.getActionId()) {
                        gotoCommentHotel();
                    }
                    break;
                case R.id.hotel_order_detail_action_out_2:
                    status = needTakeOutActions.get(1);
                    if (24 == status.getActionId()) {
                        gotoSelectPhotoPage();
                    } else if (7 == status.getActionId()) {
                        gotoCommentHotel();
                    }

                    break;

                case R.id.hotel_order_detail_credit_flash_tip_bt:
                    // Chooses the flash-live text: paymentFlowType 1 gives type 1; type 2 with a
                    // feeAmount of exactly 0 gives 2, and any other fee gives 3. Any other
                    // paymentFlowType keeps the previous flashLiveType. The reply comes back under
                    // tag 6, 7 or 8 and opens showFlashLivePopWindow.
                    if (hotelOrderResp.paymentFlowType == 1) {
                        flashLiveType = 1;
                    } else if (hotelOrderResp.paymentFlowType == 2) {
                        if (hotelOrderResp.feeAmount.doubleValue() == 0) {
                            flashLiveType = 2;
                        } else {
                            flashLiveType = 3;
                        }
                    }
                    MVTTools.recordClickEvent("orderDetailPage", "shanzhu");
                    getContentResource(flashLiveType, true);
                    break;
                case R.id.order_detail_kanjia_banner_icon:
                case R.id.order_detail_kanjia_banner_btn:
                    // Ignored when there is no entrance or when the button is hidden, which
                    // setKanJiaBannerView does for status 4. Status 5 or 6 shows the rule popup,
                    // fetching its text first if it is not cached; status 3 opens the share page;
                    // any other status opens the entrance URL through
                    // HotelUtils.gotoWxMiniprogram.
                    if(null == kanJiaEntrance || View.VISIBLE != txtKanJiaBtn.getVisibility()){
                        return;
                    }
                    if(5 == kanJiaEntrance.getStatusId() || 6 == kanJiaEntrance.getStatusId()){
                        if(com.velralio.hotel.utils.StringUtils.isEmpty(strKanJiaWuZheContent)){
                            requestContentResourceOfKanJia(true);
                        }else{
                            showKanjiaRulePopup();
                        }
                    }else if(3 == kanJiaEntrance.getStatusId()){
                        // 分享
                        gotoKanjiaShare();
                    }else{
                        HotelUtils.gotoWxMiniprogram(this, kanJiaEntrance.getUrl());
                    }
                    break;
                case R.id.hotel_order_detail_state_layout:
                    openHotelOrderFlow();
                    MVTTools.recordClickEvent("orderDetailPage", "orderlog");
                    break;
                case R.id.hotel_order_detail_other_invoice_state_layout:
                    // This layout is enabled only when invoiceDetailBtnChange turns its arrow on.
                    // State 4 opens the reissue result page and every other state opens the
                    // invoice details page.
                    if(4 == invoiceBtnState){
                        openBookInvoiceDetailPage();
                    }else{
                        openInvoiceDetailsPage();
                    }
                    break;
                case R.id.hotel_order_detail_open_invoice:
                    openHotelOrderInvoice();
                    break;
                case R.id.hotel_order_detail_pay_invoice:
                    invoicePay();
                    break;
                case R.id.hotel_order_detail_addition_btn:
                    dealAdditionApplyAndProgress();
                    break;

                case R.id.hotel_order_detail_cancelinsurance_state://取消险
                    if (orderCancelInsurance != null) {
                        // Ids "1" and "21" open the standard cancel-insurance description and "31"
                        // and "32" the free-cancel one; any other id does nothing. These are the
                        // four ids getCancelInsurance accepts.
                        if("1".equals(orderCancelInsurance.insuranceId) || "21".equals(orderCancelInsurance.insuranceId)){
                            HotelUtils.gotoH5WebView(this,
                                    HotelConstants.URL_HOTEL_CANCELINSURANCE,
                                    getString(R.string.hotel_fillin_cancelinsurance_des_detail));
                            MVTTools.recordClickEvent("orderDetailPage", "cancelinsurance");
                        }else if("31".equals(orderCancelInsurance.insuranceId) || "32".equals(orderCancelInsurance.insuranceId)){
                            HotelUtils.gotoH5WebView(this,
                                    HotelConstants.URL_HOTEL_CANCELINSURANCE_FREE,
                                    getString(R.string.hotel_fillin_cancelinsurance_des_detail));
                            MVTTools.recordClickEvent("orderDetailPage", "cancelinsurance");
                        }
                    }
                    break;
                case R.id.hotel_order_detail_apply_cancelinsurance_claims:
                	requestApplyClaims();
                	break;
                case R.id.hotel_order_detail_policy_info_id:// 保单信息
                    // getCancelInsuranceInfo returns four lines, which are paired by position with
                    // the four title lines of the resource string, so their order must match.
                    String contents = getCancelInsuranceInfo();
                    HotelWindowRoundAdapter adapter_info = new HotelWindowRoundAdapter(
                            this, contents.split("\n"),
                            getString(R.string.hotel_order_detail_cancel_insurance_info_titles).split("\n"));
                    PopupWindowUtils
                            .popupCenterWindow(
                                    this,
                                    R.layout.hotel_window_center_roundcorner,
                                    getResources()
                                            .getString(
                                                    R.string.hotel_order_detail_cancel_insurance_info_title),
                                    adapter_info, R.id.hotel_popup_center_close);
                    break;
                case R.id.hotel_order_detail_dayprice_detail://酒店费用
                    openPriceDetailWindow();
                    MVTTools.recordClickEvent("orderDetailPage", "expensedetail");
                    break;
                case R.id.hotel_order_detail_un_pay_invoice:
                    // Scrolls to the bottom, where the invoice block is. setOrderRelatedAmountDesc
                    // attaches this listener only when postage is still unpaid.
                    specialScrollView.fullScroll(View.FOCUS_DOWN);
                    break;
                case R.id.hotel_order_detail_more_questions:
                    contactCustomer("");
                    MVTTools.recordClickEvent("orderDetailPage", "morequestion");
                    //更多问题（在线客服) 订单详情页-客服热线入口点击量
                    InfoEvent event = new InfoEvent();
                    event.put("oid", orderNo);
                    event.put("ecrd", User.getInstance().getCardNo());
                    if (hotelOrderResp.ClientStatus != null) {
                        event.put("sthm", hotelOrderResp.ClientStatus.getStatusId());
                    }
                    MVTTools.recordInfoEvent("orderDetailPage", "morequestion", event);
                    break;
                case R.id.hotel_order_detail_seasoncard_detail_btn:
                    openSeasonCardDetailWindow();
                    break;
                case R.id.hotel_order_detail_ticket_detail:
                    gotoTicketDetail();
                    break;
                case R.id.hotel_order_detail_ticket_exchange:
                    gotoTicketExchange();
                    break;
                case R.id.hotel_order_detail_cancel_rule_type:
                    showCancelRule();    //订单详情页 取消规则详情
                    MVTTools.recordClickEvent("orderDetailPage", "canceldetail");
                    break;
                case R.id.iv_share:
                    shareOrder();    //订单详情分享页-分享按钮点击量
                    MVTTools.recordClickEvent("orderDetailPage", "shareOrder");
                    break;
                case R.id.hotel_order_detail_online_customer:
                    contactCustomer("");    //在线联系客服按钮  酒店订单详情页-在线客服按钮点击量
                    MVTTools.recordClickEvent("orderDetailPage", "orderolservice");
                    break;
                case R.id.hotel_orderdetail_returncash:
                    gotoH5();
                    break;
                case R.id.hotel_orderdetail_ouyu:
                    gotoOuyuPage();
                    break;
                case R.id.hotel_order_detail_lottery_layout:
                	popHotelLotteryWindow();
                	MVTTools.recordClickEvent("orderDetailPage", 
        					"visitoldprizefloat1click");
                	break;
                default:
                    break;
            }
        }
    }

    /**
     * 非会员订单状态
     */
    private void setNonMemberOrderState() {
        // Status block for non-members: no status description or flow arrow, and the block is not
        // clickable. The shown price is SumPrice plus the delivery fee when delieverFeeType is 1,
        // for example 300 + 10 = 310. It reads payType, so setNonMemberSomeGlobalData must run
        // first.
        orderDetailsState.setText(nonMemberData.StateName);
        orderStateDesc.setVisibility(View.GONE);
        orderLog.setVisibility(View.GONE);
        orderStateLayout.setClickable(false);

        double tPrice = nonMemberData.SumPrice.doubleValue();
        if (nonMemberData.delieverFeeType == 1 && nonMemberData.delieverFeeAmount != null) {
            tPrice = tPrice + nonMemberData.delieverFeeAmount.doubleValue();
        }
        orderPayPrice.setText(getFormartPrice(tPrice, nonMemberData.Currency));
        orderPayPriceDes.setText("需" + (payType == 0 ? getString(R.string.hotel_order_detail_pay_arrive) : getString(R.string.hotel_order_detail_pay_online)));

    }

    /**
     * Copies the non-member data into the shared fields that setHotelCheckInInfo, sharing and
     * payment read. tradeNo and notifyUrl are cleared because this data has no trade number, and
     * the city id is looked up from the city name.
     */
    private void setNonMemberSomeGlobalData() {
        this.hotelId = nonMemberData.HotelId;
        this.hotelAddress = nonMemberData.HotelAddress;

        hotelCityName = nonMemberData.CityName;
        hotelCityID = CityDataUtil.retriveCityIdByCityName(HotelOrderDetailsActivity.this, hotelCityName);
        this.hotelName = nonMemberData.HotelName;
        this.hotelPhone = nonMemberData.Phone;
        this.roomTypeName = nonMemberData.RoomTypeName;
        this.roomCount = nonMemberData.RoomCount;

        this.checkInMan = nonMemberData.GuestName;

        orderDisplayPrice = getFormartPrice(nonMemberData.SumPrice.doubleValue(), nonMemberData.Currency);
        orderShareUsePrice = orderDisplayPrice;

        this.payType = nonMemberData.PayType;

        payAmount = nonMemberData.payAmount;

        tradeNo = "";
        notifyUrl = "";

        this.leaveDate = nonMemberData.LeaveDate;// 离店时间
        this.arriveDate = nonMemberData.ArriveDate;// 入住时间
        this.isCancelAble = nonMemberData.Cancelable;

        startCalendar = HotelUtils.parseDateString2Calendar(nonMemberData.ArriveDate);
        endCalendar = HotelUtils.parseDateString2Calendar(nonMemberData.LeaveDate);
        // Nights between the arrival and leave calendars; for example, arrival on day 5 and leave
        // on day 7 give 2.
        nightsCount = DateTimeUtils.getIntervalDays(startCalendar, endCalendar);
    }

    /**
     * 非会员订单详情
     */
    private void processNonMemberOrderDetail() {
        // The refresh listener is removed because this data came from the intent and a pull-down
        // would have nothing to reload. The calls below must stay in order: the global data sets
        // payType and the dates, the state and action methods read payType, and
        // setHotelCheckInInfo reads the dates.
        pullDownScrollView.setRefreshListener(null);

        if (nonMemberData != null) {

            pullDownScrollView.setVisibility(View.VISIBLE);
            orderShare.setVisibility(View.VISIBLE);
            // Non-members have no day-price data, which hides the cost-detail button;
            // openPriceDetailWindow reads hotelOrderResp and so cannot be reached on this path.
            orderPriceDetailBtn.setVisibility(View.GONE);

            findViewById(R.id.hotel_order_detail_other_order_info).setVisibility(View.GONE);

            setNonMemberSomeGlobalData();
            setNonMemberOrderState();

            setNonMemberActionData();
            setHotelCheckInInfo();
            setUserBookInfo();

            if (NotificationUtilOfPush.isShowPushSetWindow(this.getApplicationContext())) {
                Message msg = handler.obtainMessage();
                msg.what = STATE_SHOW_NONMEMBER_PUSH_POP;
                // Posted 200 ms later through the handler, where STATE_SHOW_NONMEMBER_PUSH_POP
                // shows the popup and records that it was shown.
                handler.sendMessageDelayed(msg, 200);
            }
        }
    }

    /**
     * Builds the four popup lines in the order policy number, holder name, company name, company
     * phone. An empty field becomes an empty line, so the rows stay aligned with the title lines.
     * The local variable names do not match what they hold.
     */
    private String getCancelInsuranceInfo() {
        String accountName = "";
        if (StringUtils.isNotEmpty(orderCancelInsurance.policyNumber)) {
            accountName = orderCancelInsurance.policyNumber;
        }
        String cardNo = "";
        if (StringUtils.isNotEmpty(orderCancelInsurance.policyHoldersName)) {
            cardNo = orderCancelInsurance.policyHoldersName;
        }
        String bankName = "";
        if (StringUtils.isNotEmpty(orderCancelInsurance.insuranceCompanyName)) {
            bankName = orderCancelInsurance.insuranceCompanyName;
        }
        String bankTel = "";
        if (StringUtils.isNotEmpty(orderCancelInsurance.insuranceCompanyTel)) {
            bankTel = orderCancelInsurance.insuranceCompanyTel;
        }
        String contents = accountName + "\n" + cardNo + "\n" + bankName + "\n" + bankTel;
        return contents;
    }

    /**
     * 设置转售分享状态
     */
    private void setResaleShareState() {
        // The share bubble is shown only while the order is up for resale: resaleAmount above zero
        // (compareTo returns 1) and statusId 1. isResale uses the same test. A 199.90 amount is
        // stored in resalePrice as 199.
        ResellInfo resellInfo = hotelOrderResp.resellInfo;
        if (resellInfo != null) {
            BigDecimal resaleAmount = resellInfo.resaleAmount;
            if (resaleAmount.compareTo(BigDecimal.ZERO) == 1
                    && resellInfo.statusId == 1) {
                resalePrice = resaleAmount.intValue();
                if (!resaleShare.isInited()) {
                    resaleShare.init();
                }
                resaleShare.show();
            } else {
                resaleShare.hide();
            }
        } else {
            resaleShare.hide();
        }
    }

    /**
     * 转赠好友
     */
    private void openResaleShare() {
        // Sets shareViewTag to 2 before sharing, so the share-type callbacks return the resale
        // texts. Unlike shareOrder it shares without the API templates and registers no WeChat
        // receiver.
        shareViewTag = 2;
        elongShare.setNeedShareDiffContent(true);
        elongShare.setNewFriendSession(true);
        elongShare.setNeedShowQQShare(true);
        elongShare.setNeedCopyShare(true);
        elongShare.setShareWithMapi(false);
        elongShare.share(HotelOrderDetailsActivity.this, null,
                getCommShareContent(shareViewTag));
    }

    /**
     * The cost-detail button is shown only when the reply has a DayPrice list.
     */
    private void showPriceDetail() {
        List<DayPrice> dayPrices = hotelOrderResp.DayPrice;
        if (dayPrices != null) {
            orderPriceDetailBtn.setVisibility(View.VISIBLE);
        } else {
            orderPriceDetailBtn.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog shows "number-extension", but the number stored for dialling joins them with a
     * comma, the dialer pause, so "0571-1234567" and "801" are dialled as "0571-1234567,801".
     */
    private void connectToHotel(final String phone, final String extension_phone) {
        if (TextUtils.isEmpty(extension_phone)) {
            DialogUtils.showCallDialog(this, phone, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    HotelOrderDetailsActivity.this.phoneNumber = phone;
                    checkCallPermission();
                }
            });
        } else {
            DialogUtils.showCallDialog(this, phone + "-" + extension_phone, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    HotelOrderDetailsActivity.this.phoneNumber = (phone + "," + extension_phone);
                    checkCallPermission();
                }
            });
        }
    }

    /**
     * On Android 6.0 and later without CALL_PHONE, permission is requested under
     * CALL_PHONE_PERMISSION, and onPermissionsGranted dials the stored phoneNumber. Otherwise the
     * call is placed at once.
     */
    private void checkCallPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !ElongPermissions.hasPermissions(this, new String[]{"android.permission.CALL_PHONE"})) { // 没有打电话权限
            ElongPermissions.requestPermissions(this, "请求获取电话权限",
                    CALL_PHONE_PERMISSION, new String[]{"android.permission.CALL_PHONE"});
        } else {
            HotelUtils.callServerPhone(this, phoneNumber);
            MVTTools.recordClickEvent("orderDetailPage", "dialphone");
        }
    }

    private void showKanjiaRulePopup() {
        View popView = LayoutInflater.from(this).inflate(R.layout.popup_kanjia_rule_popup, null);
        String strTitle = this.getString(R.string.hotel_tequan_pop_title);
        TextView txtKanJiaDesc = (TextView) popView.findViewById(R.id.hotel_details_tequan_kanjian_content_desc);
        TextView kanjiaNum = (TextView) popView.findViewById(R.id.dialog_tequan_kanjia_num);
        if (com.velralio.hotel.utils.StringUtils.isNotEmpty(strKanJiaWuZheContent)) {
            // Server text may hold a literal backslash-n pair; it is turned into real newlines,
            // and the field keeps the converted text.
            if (strKanJiaWuZheContent.contains("\\n")) {
                strKanJiaWuZheContent = strKanJiaWuZheContent.replace("\\n", "\n");
            }
            txtKanJiaDesc.setText(strKanJiaWuZheContent);
        } else {
            txtKanJiaDesc.setText(getResources().getString(R.string.hotel_tequan_kanjian_des));
        }
        if (hotelOrderResp.bargainBook != null && !StringUtils.isEmpty(hotelOrderResp.bargainBook.getPrompt())) {
            kanjiaNum.setVisibility(View.VISIBLE);
            // Remaining chances are discountChance minus used, floored at 0; for example 3 - 1
            // shows 2 and 3 - 5 shows 0. The number replaces %s in the prompt as bold coloured
            // HTML.
            int num = hotelOrderResp.bargainBook.getDiscountChance() - hotelOrderResp.bargainBook.getUsed();
            num = num > 0 ? num : 0;
            String text = "<font color='#ff664b' style='font-weight:bold'>" + num + "</font>";
            kanjiaNum.setText(Html.fromHtml(hotelOrderResp.bargainBook.getPrompt().replace("%s", text)));
        } else {
            kanjiaNum.setVisibility(View.GONE);
        }
        PopupWindowUtils.popupBottomListView(this, popView,
                strTitle, new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                    }
                });
    }

    /**
     * Does nothing while finishing or when getAddition found no season card.
     */
    private void openSeasonCardDetailWindow() {
        if (!isFinishing() && seasonCard != null) {
            HotelOrderDetailSeasonCardWindow seasonCardWindowWindow = new HotelOrderDetailSeasonCardWindow(this, seasonCard);
            seasonCardWindowWindow.showData();
        }
    }

	/**
	 * Clears isDestroy, which onSaveInstanceState set, so onTaskPost processes replies again after
	 * the activity returns to the foreground.
	 */
	protected void onResume______impl()
	{
		super.onResume();
		isDestroy = false;
		MVTTools.recordShowEvent("orderDetailPage");
	}

	@Override
	public boolean isErrorShow()
	{
		return true;
	}

	/**
	 * 查看费用明细
	 */
	private void openPriceDetailWindow()
	{
		// Fills the cost window from the loaded order. The insurance line needs a positive amount
		// and an item, and the addition line needs a product and a positive amount. Prepay orders
		// (Payment 1) show the amount as prepaid; other orders show it as a vouch only when
		// orderIsVouch() holds.
		if (!isFinishing())
		{
			final HotelOrderDetailCostWindow costWindow = new HotelOrderDetailCostWindow(this, hotelOrderResp.PromotionCompositeInfo, hotelOrderResp.DayPrice);
			costWindow.setContetResource(halfFullResult, hongbaoUseResult);
			costWindow.setRoomCount(roomCount);
			costWindow.setBreakfast(hotelOrderResp.Breakfast);
			// 积分体验说明
			costWindow.setScoreAndExperience(hotelOrderResp.describe);
			costWindow.setHongbaoDesc(hotelOrderResp.sellingHongbaoList);
			// 保险
			if (cancelInsuranceAmount > 0 && null != orderCancelInsurance)
			{
				costWindow.setCancelInsurance(orderCancelInsurance.insuranceId, cancelInsuranceAmount);
			}
			// 附加产品价格
			if (null != additionProduct && additionAmount > 0)
			{
				costWindow.setAddition(additionProduct.getProductName(), additionAmount);
			}
			costWindow.setOrderActualCostWithSymbol(orderDisplayPrice);
			costWindow.setIsShowFastCheck(hotelOrderResp.feeAmount.doubleValue(), hotelOrderResp.paymentFlowType);

			if (hotelOrderResp.Payment == 1)
			{
				costWindow.setVouchOrPrePay(false, true, hotelOrderResp.VouchMoney.doubleValue());
			} else
			{
				if (orderIsVouch())
				{
					costWindow.setVouchOrPrePay(true, false, hotelOrderResp.VouchMoney.doubleValue());
				}
			}

			costWindow.setCashBackRuleText(hotelOrderResp.cashBackRuleText);
			costWindow.setTicketInfo(ticketOrderId);

			if (null != hotelOrderResp.InvoiceInfoList)
			{
				costWindow.setdelieverFee(hotelOrderResp.InvoiceInfoList.delieverFeeType, hotelOrderResp.InvoiceInfoList.delieverFeeAmount);
			}
			if (null != seasonCard)
			{
				costWindow.setSeasonCard(seasonCard);
			}
			costWindow.showCtrippromotion_list(hotelOrderResp.ctripDiscountInfoList);
			costWindow.showData();
		}
	}

	/**
	 * Picks the first insurance item whose id is 1, 21, 31 or 32. A missing or empty list returns
	 * without changing the previously stored item or amount.
	 */
	private void getCancelInsurance()
	{
		List<OrderInsurance> items = hotelOrderResp.insuranceList;
		if (items == null || items.size() == 0)
		{
			return;
		}
		for (OrderInsurance item : items)
		{
			// 取消险的保险id
			if ("1".equals(item.insuranceId) || "21".equals(item.insuranceId) ||
					"31".equals(item.insuranceId) || "32".equals(item.insuranceId))
			{
				cancelInsuranceAmount = item.insurancePrice.doubleValue();
				orderCancelInsurance = item;
				break;
			}
		}
	}

	// 跳转到流程页面
	private void openHotelOrderFlow()
	{
		// Opens the order-flow page with the order number and the cancelable flag.
		Intent intent = new Intent(this, HotelOrderFlowActivity.class);
		intent.putExtra("OrderNo", orderNo);
		intent.putExtra("isCancelAble", isCancelAble);
		startActivity(intent);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Marks the page as unable to take UI updates from this point; onResume______impl clears
		// the flag.
		isDestroy = true;
	}

	/**
	 * 分享
	 */
	private void shareOrder()
	{
		// Sets shareViewTag to 1 so callbacks build the order share. A new friend session is
		// enabled only once share templates have arrived in shareInfo. After sharing, a logged-in
		// user gets a receiver for the WeChat share broadcast.
		shareViewTag = 1;
		elongShare.setNeedShareDiffContent(true);
		if (shareInfo == null)
		{
			elongShare.setNewFriendSession(false);
		} else
		{
			elongShare.setNewFriendSession(true);
		}
		elongShare.setNeedShowQQShare(true);
		elongShare.setNeedCopyShare(true);
		elongShare.setShareWithMapi(true);
		elongShare.share(this, null, getCommShareContent(shareViewTag));
		registerShareReceiver(Long.toString(orderNo));

	}

	/**
	 * The member reply wins over non-member data. With neither available the list keeps whatever
	 * adapter it had.
	 */
	private void setUserBookInfo()
	{
		SpecialListView view = (SpecialListView) findViewById(R.id.hotel_order_detail_book_info_list);
		HotelOrderBookInfoAdapter adapter = null;
		if (hotelOrderResp != null)
		{
			adapter = new HotelOrderBookInfoAdapter(this, hotelOrderResp.GuestName, hotelOrderResp.Contactor.getMobilePhone(), hotelOrderResp.CreateTime, orderNo, hotelOrderResp.BedTypeNotes);
		} else if (nonMemberData != null)
		{
			adapter = new HotelOrderBookInfoAdapter(this, nonMemberData.GuestName, nonMemberData.connectormobile, nonMemberData.CreateTime, orderNo, "");
		}
		if (adapter != null)
		{
			view.setAdapter(adapter);
		}

	}

	/**
	 * 申请赔偿
	 */
	private void requestApplyClaims()
	{
		// A prompt holding "##" marks a phone number between its first two "##" pairs. For example
		// "Call ##12345## now" stores strPhone "12345" and shows "Call 12345 now". The confirm
		// button, reported as -2 (BUTTON_NEGATIVE), dials it when it has at least 3 characters. A
		// prompt without "##" shows a single-button dialog.
		int indexEnd = -1;
		String strClaimPrompt = orderCancelInsurance.claimPrompt;
		if (!TextUtils.isEmpty(strClaimPrompt))
		{
			if (strClaimPrompt.contains("##"))
			{
				// 两个“##”之间的内容为电话号码
				int index = strClaimPrompt.indexOf("##");
				indexEnd = strClaimPrompt.indexOf("##", index + 2);
				if (indexEnd > index)
				{
					strPhone = strClaimPrompt.substring(index + 2, indexEnd);
				}

				strClaimPrompt = strClaimPrompt.replace("##", "");
				DialogUtils.showConfirmDialog(this, null, strClaimPrompt, R.string.cancel_popup, R.string.confirm_bottom_popup, false, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						if (-2 == which && !TextUtils.isEmpty(strPhone) && strPhone.length() >= 3)
						{
							HotelUtils.callServerPhone(HotelOrderDetailsActivity.this, strPhone);
						}
					}
				});

			} else
			{
				DialogUtils.showConfirmDialog(this, null, strClaimPrompt, 0, R.string.confirm_bottom_popup, false, null);
			}
		}
	}

	/**
	 * 处理查看发票事件，打开
	 */
	private void openHotelOrderInvoice()
	{
		// Dispatches on invoiceBtnState as it stands after setOrderInvoice and
		// invoiceDetailBtnChange. State 0 acts only when isShowInvoiceHistory is 1, in which case
		// it opens the invoice-title list.
		switch (invoiceBtnState)
		{
			case 0: // 查看发票抬头
				if (isShowInvoiceHistory == 1)
				{
					try
					{
						Intent intent = com.dp.android.elong.mantis.Mantis.getPluginIntent(this, ActivityConfig.MyElongGeneralInfoActivity.getPackageName(), ActivityConfig.MyElongGeneralInfoActivity
								.getAction());
						intent.putExtra("PageType", 1);
						intent.putExtra("SelectPage", false);
						startActivity(intent);
					} catch (Exception e)
					{
						LogWriter.logException("PluginBaseActivity", -2, e);
					}
					MVTTools.recordClickEvent("orderDetailPage", "invoicetitles");
				}

				break;
			case 1: // 查看发票;跳转到发票详情页

				openInvoiceDetailsPage();

				break;
			case 2: // 补开发票
				repairInvoice();
				break;
			case 3: // 查看补开发票详情
				openBookInvoiceFillPage();
				break;
			case 4: // 查看补开发票结果
				openBookInvoiceDetailPage();
				break;
			case 5: // 查看已完成发票
				openInvoicePreviewPage(invoice);
				MVTTools.recordClickEvent("orderDetailPage", "previewinvoice");
				break;
			case 6: // 查看物流
				openMyElongInvoiceLogisticPage();
				MVTTools.recordClickEvent("orderDetailPage", "checklogistics");
				break;
			default:
				break;
		}
	}

	/**
	 * 跳转到发票详情页
	 */
	private void openInvoiceDetailsPage()
	{
		// Passes the order number as a string and the whole InvoiceInfoList as JSON.
		// REQUEST_INVOICE_DETAILS has no case in onActivityResult, so nothing reloads on return.
		try
		{
			Intent intent = Mantis.getPluginMainIntent(this, ActivityConfig.HotelOrderInvoiceDetailActivity.getPackageName(), ActivityConfig.HotelOrderInvoiceDetailActivity.getAction());
			intent.putExtra("OrderNo", String.valueOf(orderNo));
			intent.putExtra(HotelOrderInvoiceDetailActivity.ATTR_INVOICEITEM, JSON.toJSONString(hotelOrderResp.InvoiceInfoList));
			startActivityForResult(intent, REQUEST_INVOICE_DETAILS);
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * 跳转到补开发票查看信息页面
	 */
	private void openBookInvoiceFillPage()
	{
		// Returns under REQUEST_BOOK_INVOICE, which reloads the order.
		try
		{
			Intent intent = Mantis.getPluginMainIntent(this, ActivityConfig.ReserveInvoiceFillInActivity.getPackageName(), ActivityConfig.ReserveInvoiceFillInActivity.getAction());
			intent.putExtra("OrderId", orderNo);
			startActivityForResult(intent, REQUEST_BOOK_INVOICE);
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 跳转到补开发票结果页面
	 */
	private void openBookInvoiceDetailPage()
	{
		// The literal 18 is REQUEST_BOOK_INVOICE_MODIFY's value; onActivityResult reloads the
		// order for it.
		try
		{
			Intent intent = Mantis.getPluginMainIntent(this, ActivityConfig.ReserveInvoiceDetailActivity.getPackageName(), ActivityConfig.ReserveInvoiceDetailActivity.getAction());
			intent.putExtra("OrderId", orderNo);
			startActivityForResult(intent, 18);
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 补开发票跳转到补开发票信息补填页面
	 */
	private void repairInvoice()
	{
		// Builds one reissue entry from the loaded order. The invoice money is rounded half-up to
		// two places, so 123.455 becomes 123.46, and every InvoiceType becomes an InvoiceOpenType
		// with the same type and description. FromLabel 0 equals LABEL_FROMLABEL_REFILLIN.
		ReissueInvoicesParams reissueInvoicesParams = new ReissueInvoicesParams();
		ReissueInvoiceEntity reissueInvoiceEntity = new ReissueInvoiceEntity();
		reissueInvoiceEntity.setCheckInDate(HotelUtils.formatJSONDate("yyyy-MM-dd", hotelOrderResp.ArriveDate));
		reissueInvoiceEntity.setCheckOutDate(HotelUtils.formatJSONDate("yyyy-MM-dd", hotelOrderResp.LeaveDate));
		reissueInvoiceEntity.setHotelName(hotelOrderResp.HotelName);
		reissueInvoiceEntity.setRoomNum(hotelOrderResp.RoomCount);
		reissueInvoiceEntity.setOrderNo(orderNo + "");
		reissueInvoiceEntity.setCreditChannelId(hotelOrderResp.creditChannelId);
		reissueInvoiceEntity.setPaymentFlowType(hotelOrderResp.paymentFlowType);
		reissueInvoiceEntity.setPayMoney(hotelOrderResp.SumPrice);
		if (null != hotelOrderResp.InvoiceInfoList)
		{
			reissueInvoiceEntity.setInvoiceMoney(hotelOrderResp.InvoiceInfoList.getInvoiceMoney().setScale(2, BigDecimal.ROUND_HALF_UP));
			reissueInvoicesParams.setInvoiceMoney(hotelOrderResp.InvoiceInfoList.getInvoiceMoney().setScale(2, BigDecimal.ROUND_HALF_UP));
		}

		HotelInvoiceInfoList infoList = hotelOrderResp.InvoiceInfoList;
		List<InvoiceOpenType> invoiceClass = new ArrayList<InvoiceOpenType>();
		if (null != infoList && null != infoList.getInvoiceTypeList())
		{
			for (InvoiceType invoiceType : infoList.getInvoiceTypeList())
			{
				InvoiceOpenType openType = new InvoiceOpenType();
				openType.setInvoiceType(invoiceType.getType());
				openType.setTypeContent(invoiceType.getDes());
				invoiceClass.add(openType);
			}
		}
		reissueInvoiceEntity.setInvoiceClass(invoiceClass);

		reissueInvoicesParams.addReissueInvoice(reissueInvoiceEntity);

		try
		{
			Intent repairInvoiceIntent = Mantis.getPluginMainIntent(this, ActivityConfig.InvoiceFillinActivity.getPackageName(), ActivityConfig.InvoiceFillinActivity.getAction());
			repairInvoiceIntent.putExtra("isNeedInvoice", 1);
			repairInvoiceIntent.putExtra("ReissueInvoicesParams", JSONObject.toJSONString(reissueInvoicesParams));
			repairInvoiceIntent.putExtra("FromLabel", 0);
			startActivityForResult(repairInvoiceIntent, REQUEST_INVOICE_REPAIR);
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * 联系在线客服
	 */
	private void contactCustomer(String faqQuestion)
	{
        // Opens customer service by one of two routes chosen by HotelUtils.mvtTCService(): a built
        // web chat URL, or the plugin chat activity. Any exception on either route is caught and
        // logged, so a failure leaves the user on this page.
        if(HotelUtils.mvtTCService()) {
			try{
				String realQuestion = "";
				String questionId = "";
				// 格式：问题##...&&问题id
				if(HotelUtils.isNotEmpty(faqQuestion))
				{
					String [] splits = faqQuestion.split("##");
					if(splits.length > 1)
					{
						realQuestion = splits[0];
						String [] idSplits = splits[1].split("&&");
						if(idSplits.length > 0)
							questionId = idSplits[idSplits.length - 1];
					}
				}
				int productId = 47;
				int sourceType = 1;
				int pageId = 47004;
				StringBuilder sb = new StringBuilder("https://livechat.example/out/chat?");
				sb.append("ProductId=").append(productId);
				sb.append("&SourceType=").append(sourceType);
				sb.append("&PageId=").append(pageId);
				sb.append("&FPage=").append(Uri.encode("travel.example"));
				sb.append("&OrderId=").append(orderNo);
				sb.append("&OrderType=").append(2);

				if(hotelOrderResp != null && HotelUtils.isNotEmpty(hotelOrderResp.StateCode))
					sb.append("&OrderState=").append(Uri.encode(hotelOrderResp.StateCode));
				if(HotelUtils.isNotEmpty(realQuestion))
				{
					sb.append("&RobotContent=").append(Uri.encode(realQuestion));
					sb.append("&RequestId=").append(questionId);
				}
				// The card number is encrypted with DESUtils before going into the URL.
				sb.append("&ElCardNo=").append(DESUtils.encrtpy("" + User.getInstance().getCardNo()));
				HotelUtils.gotoH5WebView(this, sb.toString(), getString(R.string.hotel_order_detail_online_customer));
			}catch (Exception e)
			{
				LogWriter.logException("LogWriter", -2, e);
			}
		}else {
			try {
				Intent intent = Mantis.getPluginMainIntent(this, RouteConfig.OnlineChatingActivity.getPackageName(), RouteConfig.OnlineChatingActivity.getAction());
				if (hotelOrderResp.isBooking) {
					intent.putExtra("initQuery", "booking首推问题");
					intent.putExtra("busLine", 38);
				} else {
					intent.putExtra("initQuery", "\u9638\u6ad9\u8741");
					intent.putExtra("busLine", 1);

				}
				intent.putExtra("orderNo", orderNo);
				intent.putExtra("orderPrice", orderDisplayPrice);
				if (!HotelUtils.isEmptyString(faqQuestion)) {
					intent.putExtra("faqQuestion", faqQuestion);
				}
				if (hotelOrderResp != null) {
					// knowledgeFilterList is a JSON array string, and only its first object is
					// forwarded.
					JSONArray jsonArray = JSONObject.parseArray(hotelOrderResp.knowledgeFilterList);
					if (jsonArray != null && jsonArray.size() > 0) {
						intent.putExtra("HotelKnowledgeFilter", jsonArray.getJSONObject(0).toJSONString());
					}
				}
				intent.putExtra("vouchSet", hotelOrderResp.VouchSet);
				intent.putExtra("payment", hotelOrderResp.Payment);
				intent.putExtra("sourceCode", OnlineSourceCode.HOTEL_ORDER_DETAIL.getnCode());
				intent.putExtra("sourceCodeEnum", OnlineSourceCode.HOTEL_ORDER_DETAIL);
				startActivity(intent);
			} catch (Exception e) {
				LogWriter.logException("PluginBaseActivity", "", e);
			}
		}
	}

	/**
	 * Releases in turn the WeChat share receiver, the resale and activity handler messages, the
	 * local close receiver, both countdown timers, the share bitmaps and the hongbao cache. The
	 * trustFreeze branch of onTaskPost posts to a separate local Handler that is not cleared here.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		isDestroy = true;
		if (null != receiver)
		{
			unregisterReceiver(receiver);
		}

		if (resaleShare != null && resaleShare.getHandle() != null)
		{
			resaleShare.getHandle().removeCallbacksAndMessages(null);
		}
		if (null != handler)
		{
			handler.removeCallbacksAndMessages(null);
		}

		if (null != mBroadcastReceiver)
		{
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
		}

		cancelPayCountDownTimer();

		cancelKanJiaCountDownTimer();

		if (null != elongShare)
		{
			elongShare.clearBitMap();
			elongShare = null;
		}

		if (null != sellingHongbaoDescMap)
		{
			sellingHongbaoDescMap = null;
		}
	}

	/**
	 * Single entry point for every request's reply. Replies are dropped after state is saved or
	 * for a null response. The content is parsed as JSON, error replies get per-endpoint handling,
	 * and the rest are dispatched by HotelAPI tag.
	 */
	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		super.onTaskPost(request, t);

		if (isDestroy || t == null) {
			return;
		}
		JSONObject result;

		try {
			// Every request here asks for StringResponse, so the cast goes through Object to get
			// from IResponse<?> to StringResponse. Unparseable content is logged and dropped.
			result = (JSONObject) JSONObject.parse(((StringResponse) (Object) t).getContent());
		} catch (JSONException e) {
			LogWriter.logException("PluginBaseActivity", "", e);
			return;
		}

		IHusky tag = request.getRequestOption().getHusky();

		if (tag == null || result == null) {
			return;
		}

		/** 接口返回错误时的处理 */
		if (result != null && result.getBoolean("IsError")) {
			switch ((HotelAPI)tag) {
			case getHotelProductsByRoomType:
				DialogUtils.showInfo(this, null, result.getString("ErrorMessage"),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								back();
							}
						});
				return;
			case getNonLoginHotelOrderQueryByMobile:
				if ("session_1001".equals(result.getString("ErrorCode"))) {
					DialogUtils.showConfirmDialog(this, null, "验证已过期，请重新验证",
							R.string.confirm, 0, true, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
					return;
				}

				break;
			case getHotelDetailWithoutProduct:
			case activityEntrance:
			case getLotteryBox:
			case contentResource:
			case getOrderCancelInvestOption:
			case saveOrderCancelInvestRecord:
			case nps:
			case getShareTemplates:
				return;
			case verifyCashAccountPwd:
				getPasswordErrorDialog( result.getString("ErrorMessage"));
				return;

			default:
				break;
			}

		}

		if (!checkJSONResponse(result)) {
			return;
		}

		switch ((HotelAPI)tag) {
		case verifyCashAccountPwd:
			// Second step of flash pay: a verified password fetches the simple order info, whose
			// reply builds the trust-freeze request, and a freeze success reloads the order.
			getSimpleOrderInfo(hotelOrderResp.OrderNo);
			break;
		case insuranceClaim:// 保险理赔
			// Marks a just-finished claim so that setCancelInsurance, after this reload, can show
			// the insurance claimPrompt.
			applyClaimedSuccess = true;
			getOrderDetails();
			break;
		case cancelResellOrder:
			getOrderDetails();
			setResult(RESULT_OK);
			break;
		case nps:// 查询NPS
			if (result.getBooleanValue("hasNps")) {// 是否需要显示NPS
				HotelUtils.saveNPSData(this, true);
				npsDataType = 2;
			} else {
				HotelUtils.saveNPSData(this, false);
				npsDataType = 3;
			}
			setNpsData();
			break;
		case submitNps:// 提交NPS评分
			HotelUtils.saveNPSData(this, true);
			npsDataType = 2;
			setNpsData();
			break;
		case applyForClaims:// 申请理赔
			getOrderDetails();
			String applyClaimMsg = result.getString("msg");
			if (HotelUtils.isNotEmpty(applyClaimMsg)) {
				DialogUtils.showConfirmDialog(this, null, applyClaimMsg,
						R.string.hotel_order_detail_iknow, 0, false,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
			}
			break;

		case getHotelOrder:
			try {
				hotelOrderResp = JSON.toJavaObject(result,
						GetHotelOrderResp.class);
				// An order with sourceFrom 1 is shown by the TongCheng fragment instead of this
				// page's own views. Otherwise both countdown timers are cancelled before
				// processOrderDetail creates new ones, so timers from an earlier reply stop
				// rewriting the status and banner texts.
				if (hotelOrderResp != null && 1 == hotelOrderResp.sourceFrom) {
					showTongChengOrderDetail();
				} else {
					findViewById(R.id.hotel_order_detail_tong_cheng_fragment)
							.setVisibility(View.GONE);
					cancelPayCountDownTimer();
					cancelKanJiaCountDownTimer();
					// Ends the pull-down spinner with a local timestamp, which onTaskError also
					// does on failure.
					pullDownScrollView
					.finishRefresh("上次更新于:"
							+ HotelUtils
							.convertCalendarToString(
									CalendarUtils.getCalendar(),
									"yyyy年MM月dd日  HH:mm"));
					processOrderDetail();
					contentBackTop();
				}
			} catch (Exception e) {
				LogWriter.logException("PluginBaseActivity", "", e);

			}

			break;

		case getNonLoginHotelOrderQueryByMobile:
			// The mobile query uses the same reply shape as the member request, but
			// processMobileLoginOrderDetail shows only part of the page.
			cancelPayCountDownTimer();
			cancelKanJiaCountDownTimer();
			pullDownScrollView
					.finishRefresh("上次更新于:"
							+ HotelUtils
									.convertCalendarToString(
											CalendarUtils.getCalendar(),
											"yyyy年MM月dd日  HH:mm"));
			hotelOrderResp = JSON.toJavaObject(result, GetHotelOrderResp.class);
			processMobileLoginOrderDetail();
			contentBackTop();
			break;

		case cancelHotelOrder:// 取消预订
			handleConfirmCancelResult();
			break;

		case findOrderInfo:

			processTicketInfo(result);
			break;

		case getPenaltyInfo:

			handlePenaltyInfoResult(result);
			break;

		case applyCouponCash:
			handleCashBackResult(result);
			break;

		case activityEntrance:
			processReturnCash(result);
			break;

		case getLotteryBox:
			// 处理宝箱数据
			processLotteryBoxResult(result);
			break;

		case updateOrderHideStatus:
			handleDeleteSuccessResult();
			break;

		case urgeConfirmOrder:
			handleUrgeConfirmResult(result);
			break;

		case getAppConfig:
			// getAppConfig serves two flows. Tag 4 is the check-in feedback link and tag 5 the
			// modify link, set by getFeedBackLinkInfo and getModifyLinkInfo.
			switch ((Integer) request.getRequestOption().getTag()) {
			case 4:
				gotoH5FeedBackPage(result);
				break;
			case 5:
				gotoModifyPage(result);
				break;
			default:
				break;
			}
			break;

		case getSimpleOrderInfo:
			GetSimpleOrderInfoResp getSimpleOrderInfoResp = JSON
					.toJavaObject(result, GetSimpleOrderInfoResp.class);
			trustPayRequest(getSimpleOrderInfoResp);
			break;
		case trustFreeze:
			// Reloads the order one second after the freeze succeeds. This local Handler is
			// separate from the field of the same name, so onDestroy does not clear it.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					requestOrderDetail();
				}
			}, 1000);

			break;

		case getHotelDetailWithoutProduct:

			hotelDetailsInfo = JSON.toJavaObject(result,
					HotelDetailsResponse.class);

			if (hotelDetailsInfo != null) {
				// Stores the hotel's vouch-rule flag in a static field before opening the map with
				// actionType 2.
				HotelConstants.isNewVouchDeal = hotelDetailsInfo
						.isUseNewVouchCancelRule();
				gotoHotelDetailMap(false, 2);
			}

			break;

		case contentResource:// 内容资源配置

			// Routes content-resource replies by the tag their request set: 1 share texts, 2
			// half-full-cut text, 3 hongbao use text, 6 to 8 flash-live tips, 9 hongbao
			// descriptions, 29 KanJia rules.
			switch ((Integer) request.getRequestOption().getTag()) {
			case 1: // 朋友圈
				getFriendCircleContentList(result);
				break;
			case 2: // 半全价补扣
				getHalfFullCutContent(result);
				break;
			case 3: // 红包使用
				getHongbaoUseContent(result);
				break;
			case 6:
			case 7:
			case 8:
				showFlashLivePopWindow(result, flashLiveType);
				break;
			case 9:
				showHongBaoPonWindow(result, request);
				break;
			case 29:// 砍价订单
				processContentResourceKanJia(result);
				break;
			default:
				break;
			}
			break;

		case getOrderCancelInvestOption:
			// Kept for handleConfirmCancelResult: when set, cancelling opens the cancel-reason
			// survey.
			cancelInvestOption = result.getString("investOptions");
			break;

		case getHotelProductsByRoomType:
			gotoOrderActivity(result);
			break;

		case getShareTemplates:// 加载分享内容
			processRequestShareContent(result);
			break;

		default:
			break;
		}
	}

	/** 处理获取分享的内容 */
	private void processRequestShareContent(JSONObject result) {
		// Parses the share templates. isAskedShareContent is set only for a logged-in user, so
		// flows without a login request the templates again each time an order is processed.
		try {
			shareInfo = JSON.toJavaObject(result, HotelResponseShareInfo.class);
			if (User.getInstance().isLogin()) {
				isAskedShareContent = true;
			}
		} catch (Exception e) {
			LogWriter.sendCrashLogToServer(e,0);
		}

	}

	// 内容回到顶部
	private void contentBackTop() {
		// Gives the scroll child focus and scrolls back to the top, so a reloaded order is shown
		// from its beginning.
		findViewById(R.id.scroll_only_child).setFocusable(true);
		findViewById(R.id.scroll_only_child).setFocusableInTouchMode(true);
		findViewById(R.id.scroll_only_child).requestFocus();
		specialScrollView.smoothScrollTo(0, 0);
	}

	// 请求返还现金
	public void requestCashBack(int type) {
		// Sends the cash-back claim. Type 2 (KanJia) adds the promotion type of the WeChat-wallet
		// bargain. Type 1 with IsNeedCoordinatesInfo requires a location: with none, a dialog
		// offers customer service and no request is sent; otherwise hotel and user coordinates and
		// the distance are added.
		try {
			JSONObject jsonObject = JSONInterfaceManager.buildPublicJSONV3();
			jsonObject.put("CardNo", User.getInstance().getCardNo());
			jsonObject.put("OrderId", orderNo);
			jsonObject.put("ApplyType", 1);
			if (type == 2 && hotelOrderResp != null &&
					hotelOrderResp.getWxqbBargain() != null) {
				jsonObject.put("PromotionType", hotelOrderResp.getWxqbBargain().getPromotionType());
			}
			if (hotelOrderResp.IsNeedCoordinatesInfo && type == 1) {
				if (BDLocationManager.getInstance().getLocation() == null) {
					DialogUtils.showConfirmDialog(this, getString(R.string.hotel_order_detail_location_fail_title),
							getString(R.string.hotel_order_detail_location_fail_tip),
							R.string.hotel_order_detail_location_fail_cancel, R.string.hotel_order_detail_location_fail_contact_customer,
							false,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									if (DialogInterface.BUTTON_NEGATIVE == which) {
										contactCustomer("");
									}
								}
							});
				} else {
					double userLatitude = BDLocationManager.getInstance().getLocation().latitude;
					double userLongitude = BDLocationManager.getInstance().getLocation().longitude;
					int distance = -1;
					double hotelLatitude = 0;
					double hotelLongitude = 0;
					List<BigDecimal> baidutudeInfo = hotelOrderResp.baidutudeInfo;
					// baidutudeInfo holds longitude at index 0 and latitude at index 1. With fewer
					// than two entries the hotel coordinates stay 0 and Distance is sent as -1.
					if (baidutudeInfo != null && baidutudeInfo.size() >= 2) {
						hotelLatitude = baidutudeInfo.get(1).doubleValue();
						hotelLongitude = baidutudeInfo.get(0).doubleValue();
						// The distance is scaled to metres before the cast: a return of 2.6
						// sends 2600 and 0.4 sends 400.
						distance = (int) (HotelUtils.GetDistance(hotelLatitude, hotelLongitude,
								userLatitude, userLongitude) * 1000);
					}
					jsonObject.put("CoordinateSystem", 1);
					jsonObject.put("Distance", distance);
					jsonObject.put("IsCheckDistance", true);
					jsonObject.put("HotelCoordinates",
							new Coordinates(hotelLongitude, hotelLatitude));
					jsonObject.put("UserCoordinates",
							new Coordinates(userLongitude, userLatitude));
					RequestOption option = new RequestOption();
					option.setJsonParam(jsonObject);
					requestHttp(option, HotelAPI.applyCouponCash,
							StringResponse.class, true);
				}
			} else {
				RequestOption option = new RequestOption();
				option.setJsonParam(jsonObject);
				requestHttp(option, HotelAPI.applyCouponCash,
						StringResponse.class, true);
			}
		} catch (Exception e) {
			LogWriter.sendCrashLogToServer(e,0);
		}
	}

	// 处理返现结果
	private void handleCashBackResult(JSONObject result) {
		// ResponseCode 0 means the claim succeeded, and the order is reloaded to show the new
		// cash-back state. When the order also had a confirm-check-in action, the success popup
		// offers the check-in feedback page; otherwise it is informational. A failure toasts the
		// server message or a fixed fallback.
		int cashBackState = result.getIntValue("ResponseCode");
		if (cashBackState == 0) { // 领取现金成功
			getOrderDetails();

			if (isHasConfirmCheckin) {
				PopupWindowUtils.popupCenterWindow(this,
						getString(R.string.hotel_order_detail_apply_return_finish),
						getString(R.string.hotel_order_detail_apply_return_cash_tip),
						getString(R.string.hotel_order_detail_is_check_in),
						getString(R.string.hotel_order_detail_cancel),
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (isWindowLocked()) {
									return;
								}
								if (v.getId() == R.id.hotel_popup_center_position) {
									getFeedBackLinkInfo();
									MVTTools.recordClickEvent("orderDetailPage", "checkconfirm");
								}
							}
						});
			} else {// 弹出领取成功提示，“确定”则什么都不做。
				PopupWindowUtils.popupCenterWindow(this, getString(R.string.hotel_order_detail_apply_return_success),
						getString(R.string.hotel_order_detail_apply_return_success_tip), getString(R.string.confirm),
						"", new View.OnClickListener() {

							@Override
							public void onClick(View v) {

							}
						});
			}

		} else {
			String msg = result.getString("ResponseMsg");
			if (!StringUtils.isEmpty(msg)) {
				DialogUtils.showToast(this, msg, true);
			} else {
				DialogUtils.showToast(this, "暂不可领取，请联系在线客服", true);
			}
		}
	}

	// 处理退改政策
	private void handlePenaltyInfoResult(JSONObject result) {
		// Shows the cancel-policy dialog with at most three of the server's buttons; 5 buttons
		// show 3, and 2 buttons show 2. An empty list shows nothing. Each button passes its code
		// to processCancelOrderAction; poi is a final copy of the index for the listener.
		final GetPenaltyInfoResponse getPenaltyInfoResponse = JSONObject
				.toJavaObject(result, GetPenaltyInfoResponse.class);
		if (getPenaltyInfoResponse != null) {
			final List<GetPenaltyInfoResponse.Btn> cancelBtnList = getPenaltyInfoResponse.btnList;

			if (cancelBtnList == null || cancelBtnList.isEmpty()) {
				return;
			}
			int btnSize = 3;
			if (cancelBtnList.size() <= 3) {
				btnSize = cancelBtnList.size();
			}

			HttpResultDialog dialog = new HttpResultDialog(this);
			dialog.setTitle(getPenaltyInfoResponse.message);
			dialog.setButtonVisibilty(btnSize);
			for (int i = 0; i < btnSize; i++) {
				final int poi = i;
				dialog.setButtonText(cancelBtnList.get(poi).text, i);
				dialog.setButtonListener(i, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						processCancelOrderAction(cancelBtnList.get(poi).code,
								getPenaltyInfoResponse);
					}
				});
			}
			dialog.show();
		}
	}

	// 根据code分开
	private void processCancelOrderAction(int code,
			GetPenaltyInfoResponse getPenaltyInfoResponse) {
		// Maps a cancel-dialog button code. 1 and 2 cancel the order, 3 opens the refund form, 4
		// opens it as an unfreeze request, 6 opens transfer, and 7 applies for a claim. Any other
		// code does nothing.
		switch (code) {
		case 1:
		case 2:
			requestCancelOrder(getPenaltyInfoResponse.orderID);
			MVTTools.recordClickEvent("orderDetailPage", "sureordercancel");
			break;
		case 3:// 去退款页面
			gotoApplyRefundPage(0, getPenaltyInfoResponse);
			MVTTools.recordClickEvent("orderDetailPage", "applyordercancel");
			break;
		case 4: // 申请解冻，去退款页面
			gotoApplyRefundPage(1, getPenaltyInfoResponse);
			MVTTools.recordClickEvent("orderDetailPage", "applyordercancel");
			break;
		case 6: // 转房
			gotoHotelTransferRoomFillin();
			break;
		case 7:
			requestApplyForClaims(getPenaltyInfoResponse.orderID);
			break;
		default:
			break;
		}
	}

	// 申请理赔
	private void requestApplyForClaims(int orderId) {
		// The request is built from ApplyForClaimReq and flagged as a GET to the new API. A
		// success reloads the order and shows the server's msg.
		try {
			ApplyForClaimReq accountInfoReq = new ApplyForClaimReq();
			accountInfoReq.setOrderId(orderId);
			accountInfoReq.setCardNo(User.getInstance().getCardNo());
			JSONObject jsonObject = (JSONObject) JSON
					.toJSON(accountInfoReq);
			jsonObject.put("isGetRequest", true);
			jsonObject.put("isNewJavaApi", true);
			RequestOption option = new RequestOption();
			option.setJsonParam(jsonObject);
			requestHttp(option, HotelAPI.applyForClaims, StringResponse.class,
					true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 催促商家接单
	private void handleUrgeConfirmResult(JSONObject result) {
		// Shows the server's message and reloads the order so the new state appears.
		UrgeConfirmOrderEntity urgeEntity = JSON.parseObject(
				result.toString(), UrgeConfirmOrderEntity.class);
		DialogUtils.showToast(this, urgeEntity.getMessage(), true);
		requestOrderDetail();
	}

	// 请求取消预订
	private void requestCancelOrder(int orderId) {
		// The order id is sent as a string; a success goes to handleConfirmCancelResult.
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("CardNo", User.getInstance().getCardNo());
			jsonObject.put("OrderNo", String.valueOf(orderId));
			RequestOption option = new RequestOption();
			option.setJsonParam(jsonObject);
			requestHttp(option, HotelAPI.cancelHotelOrder,
					StringResponse.class, true);
		} catch (Exception e) {
			LogWriter.sendCrashLogToServer(e,0);
		}
	}

	// 去申请退款页面
	private void gotoApplyRefundPage(int backAllOrUnfreeze,
			GetPenaltyInfoResponse getPenaltyInfoResponse) {
		// backAllOrUnfreeze is 0 for a refund and 1 for an unfreeze. REQUEST_CODE_FULL_REFUND_FILL
		// has no case in onActivityResult.
		try {
			Intent intent = Mantis
					.getPluginIntent(
							this,
							ActivityConfig.MyElongApplyFullRefundFillInActivity
									.getPackageName(),
							ActivityConfig.MyElongApplyFullRefundFillInActivity
									.getAction());
			intent.putExtra("orderId", getPenaltyInfoResponse.orderID);
			intent.putExtra("productCategory", 1);
			intent.putExtra("complaintDescription",
					getPenaltyInfoResponse.complaintTip);
			intent.putExtra("cancelOrderType",
					getPenaltyInfoResponse.cancelOrderType);
			intent.putExtra("backAllorUnfreeze", backAllOrUnfreeze);
			startActivityForResult(intent, REQUEST_CODE_FULL_REFUND_FILL);
		} catch (PackageManager.NameNotFoundException e) {
			LogWriter.logException("PluginBaseActivity", "", e);
		}
	}


	// 通过投诉填写页申请退款
	private void gotoSpecialApplyFullRefund() {
		// Opens the complaint form preset to the category and sub-category codes below, with the
		// order number.
		try {
			JSONObject subJsonObject = new JSONObject();
			subJsonObject.put("contentCode", "3009");
			subJsonObject.put("contentName", "订单取消扣款问题");
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("categoryCode", "2005");
			jsonObject.put("categoryName", "解冻/退款");
			Intent intent = Mantis
					.getPluginIntent(
							this,
							ActivityConfig.CustomerServiceComplaintFillinActivity
									.getPackageName(),
							ActivityConfig.CustomerServiceComplaintFillinActivity
									.getAction());
			intent.putExtra("orderNo", String.valueOf(orderNo));
			intent.putExtra("sub_complaintdict",
					subJsonObject.toJSONString());
			intent.putExtra("complaintdict", jsonObject.toJSONString());
			startActivityForResult(intent, REQUEST_CODE_FULL_REFUND_FILL);
		} catch (PackageManager.NameNotFoundException e) {
			LogWriter.logException("PluginBaseActivity", "", e);
		}
	}

	/**
	 * The cancel broadcast goes to the home screen at once, without waiting for the dialog. On OK:
	 * if no survey options arrived, statuses 5, 6 and 7 post a cancel record, and the page closes
	 * with RESULT_OK and refresh true; otherwise the survey opens, and its return closes this
	 * page.
	 */
	private void handleConfirmCancelResult() {
		DialogUtils.showInfo(HotelOrderDetailsActivity.this, DialogInterface.BUTTON_POSITIVE, R.string.cancel_order_succeed, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
				if (HotelUtils.isEmptyString(cancelInvestOption)) {
					int statusId = 0;
					if (hotelOrderResp.ClientStatus != null) {
						statusId = hotelOrderResp.ClientStatus.getStatusId();
					}
					if (5 == statusId || 6 == statusId || 7 == statusId) {
						reqCommitCancelReason(statusId);
					}
					Intent intent = new Intent();
					intent.putExtra("refresh", true);
					setResult(Activity.RESULT_OK, intent);
					back();
				} else {
					gotoCancelOrderReasonResearchPage();
				}
			}
		});

		// 发送广播
		HotelUtils.sendCancelOrderBroadcastToHome();
	}

	/**
	 * Posts the cancel-reason record without a dialog; onTaskPost ignores its errors.
	 */
	private void reqCommitCancelReason(int orderStatusId) {
		SaveOrderCancelInvestRecordReq req = new SaveOrderCancelInvestRecordReq();
		req.orderId = Long.toString(orderNo);
		req.statusId = Long.toString(orderStatusId);
		requestHttp(req, HotelAPI.saveOrderCancelInvestRecord, StringResponse.class, false);
	}

	// 点解确认按钮进入取消原因调研页
	private void gotoCancelOrderReasonResearchPage() {
		// Sends the order id, status id and the survey options from getOrderCancelInvestOption as
		// JSON.
		Intent cancalOrderReason = new Intent(HotelOrderDetailsActivity.this,
				HotelOrderCancelResearchActivity.class);
		JSONObject cancelReasonDataJson = new JSONObject();
		cancelReasonDataJson.put("orderId", orderNo);
		if (hotelOrderResp.ClientStatus != null) {
			cancelReasonDataJson.put("statusId", hotelOrderResp.ClientStatus.getStatusId());
		}
		cancelReasonDataJson.put("investOption", cancelInvestOption);
		cancalOrderReason.putExtra("cancelReasonParam", cancelReasonDataJson.toJSONString());
		startActivityForResultSlidUpIn(cancalOrderReason, REQUEST_CODE_CANCEL_REASON_RESEARCH);
	}

	/**
	 * After hiding the order, the dialog's OK returns RESULT_OK so the caller can refresh its
	 * list.
	 */
	private void handleDeleteSuccessResult() {
		DialogUtils.showInfo(HotelOrderDetailsActivity.this, DialogInterface.BUTTON_POSITIVE,
				R.string.hotel_order_delete_success, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
						setResult(Activity.RESULT_OK);
						back();
					}
				});
	}

	/**
	 * Any failed request ends a running pull-down refresh, so the spinner does not stay.
	 */
	@Override
	public void onTaskError(ElongRequest request, NetFrameworkError error) {
		super.onTaskError(request, error);
		pullDownScrollView
				.finishRefresh("上次更新于:"
						+ HotelUtils.convertCalendarToString(CalendarUtils.getCalendar(),
								"yyyy年MM月dd日  HH:mm"));
	}

	/**
	 * Renders the full member page. The order matters: setSomeGlobalData fills the shared fields
	 * first; getAddition and getCancelInsurance run before the amount text that uses them;
	 * setOrderActionData fills needTakeOutActions and isHasCancelOrderAction before
	 * setHotelCheckInInfo and getOrderCancelReasonOption read them; and the blocks whose
	 * visibility setOtherBookInfoModuleVisibility checks are set before it.
	 */
	private void processOrderDetail() {
		if (hotelOrderResp != null) {
            // 获取火车票信息
            getTicketInfo(hotelOrderResp.ticketOrderId);
			pullDownScrollView.setVisibility(View.VISIBLE);
			orderShare.setVisibility(View.VISIBLE);
            findViewById(R.id.hotel_order_detail_online_customer).setVisibility(View.VISIBLE);
			setSomeGlobalData();
			getAddition();
			getCancelInsurance();
			setAboutOrderStateAndAmount();
			showPriceDetail();
			setCancelRuleTypeBookingFlag();
			setOrderActionData();
			setOrderFAQData();
			showFlashLiveLayout();
			setHotelCheckInInfo();
			setUserBookInfo();
			showReturnInfo();
			setOrderInvoice();
			setAdditionFree();
			setCancelInsurance();
			transferOrderHideInfo();
			setOtherBookInfoModuleVisibility();
			setNpsData();
			setResaleShareState();
			setOuyuState();
			getHalfFullcutContent();
			requestReturnCash();
			if (NotificationUtilOfPush
					.isShowPushSetWindow(HotelOrderDetailsActivity.this.getApplicationContext())) {
				showIsGotoSetPush();
				NotificationUtilOfPush
						.setShowPushSetTrue(HotelOrderDetailsActivity.this.getApplicationContext());
			}
			if (isHasCancelOrderAction) {
				getOrderCancelReasonOption();
			}
			if (!isAskedShareContent) {
				reqShareContent(false);
			}
			setAdditionalProductInfo();
			setKanJiaBannerView();
            setKanJiaReturnInfo();
		}
	}

	/**
	 * The banner is filled only for a logged-in user whose entrance has isShowBarginEntrance. The
	 * progress rows are hidden first and re-shown by setKanjianProgressbar for statuses 2, 3 and
	 * 4. Status 4 hides the button, which the banner click handler checks.
	 */
	private void setKanJiaBannerView() {
		if(User.getInstance().isLogin()) {
			kanJiaEntrance = hotelOrderResp.getAppBarginEntrance();
			if(kanJiaEntrance != null && kanJiaEntrance.isShowBarginEntrance()) {
				isShowKanJiaBanner = true;
				layoutKanJiaBanner.setVisibility(View.VISIBLE);

				RoundCornerImageView kanJiaIcon = (RoundCornerImageView)findViewById(R.id.order_detail_kanjia_banner_icon);
				kanJiaIcon.setLeftTopCornerDP(3, 3);
				kanJiaIcon.setRightTopCornerDP(3, 3);

				if (this instanceof View.OnClickListener) {
					kanJiaIcon.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
				} else {
					kanJiaIcon.setOnClickListener(this);
				}

				txtKanJiaBtn.setText(kanJiaEntrance.getContentRight());
				hotel_order_kanjian_progressbar_relativeLayout.setVisibility(View.GONE);
				hotel_order_kanjian_price_relativeLayout.setVisibility(View.GONE);
				layoutKanJiaStatusBack.setVisibility(View.VISIBLE);
				txtKanJiaBtn.setVisibility(View.VISIBLE);
				switch (kanJiaEntrance.getStatusId()) {
					case 2: {
						if(kanJiaEntrance.getRemainTime() < 0) {
							txtKanJiaContent.setText(kanJiaEntrance.getContentLeft());
						} else {

							// remainTime is in seconds and the timer takes milliseconds: 3600
							// becomes 3 600 000, ticking each second into the %s of contentLeft.
							long endTime = kanJiaEntrance.getRemainTime() * 1000;
							kanJiaCountDownTimer = new HotelPayCountDownTimer(endTime, 1000, new HotelPayCountDownTimer.PayCountDownListener() {
								@Override
								public void onTick(long millisUntilFinished) {
									kanJiaCountDownLeftTime = millisUntilFinished;
									setCountDownTipDescOfKanJia(kanJiaCountDownLeftTime);
								}

								@Override
								public void onFinish() {
									kanJiaCountDownLeftTime = 0;
									cancelKanJiaCountDownTimer();
									setCountDownTipDescOfKanJia(kanJiaCountDownLeftTime);
								}
							});
							kanJiaCountDownTimer.start();
						}
						setKanjianProgressbar(2);
						txtKanJiaBtn.setBackgroundResource(R.drawable.bg_888888_border_ffffff_solid);
						txtKanJiaBtn.setTextColor(Color.parseColor("#333333"));
						break;
					}
					case 3:{
						// Status 3 puts the discount into contentLeft's %s, as bold coloured text
						// followed by 元; a missing or zero amount shows contentLeft unchanged.
						// Status 1 below does the same with the maximum discount.
						BigDecimal bigDecimal = kanJiaEntrance.getDiscountMoney();
						if(bigDecimal != null && bigDecimal.compareTo(BigDecimal.ZERO) > 0){
							String kanJiaMoney = bigDecimal.toString();
							kanJiaMoney = HotelUtils.deleteMoneyOfZero(kanJiaMoney);
							kanJiaMoney += "元";
							kanJiaMoney = "<font color='#ff664b' style='font-weight:bold'>"+ kanJiaMoney +"</font>";
							txtKanJiaContent.setText(Html.fromHtml(kanJiaEntrance.getContentLeft().replace("%s", kanJiaMoney)));
						} else {
							txtKanJiaContent.setText(kanJiaEntrance.getContentLeft());
						}
						setKanjianProgressbar(3);
						txtKanJiaBtn.setBackgroundResource(R.drawable.bg_ff5a33_6px);
						txtKanJiaBtn.setTextColor(Color.parseColor("#ff5a33"));
						break;
					}
					case 4:{
						txtKanJiaContent.setText(kanJiaEntrance.getContentLeft());
						setKanjianProgressbar(4);
						txtKanJiaBtn.setVisibility(View.GONE);
						break;
					}
					case 5:
					case 6:{
						txtKanJiaContent.setText(kanJiaEntrance.getContentLeft());
						txtKanJiaBtn.setBackgroundResource(R.drawable.bg_888888_border_ffffff_solid);
						txtKanJiaBtn.setTextColor(Color.parseColor("#333333"));
						break;
					}
					case 1:{
						BigDecimal bigDecimal = kanJiaEntrance.getMaxDiscountMoney();
						if(bigDecimal != null && bigDecimal.compareTo(BigDecimal.ZERO) > 0){
							String kanJiaMoney = bigDecimal.toString();
							kanJiaMoney = HotelUtils.deleteMoneyOfZero(kanJiaMoney);
							kanJiaMoney += "元";
							kanJiaMoney = "<font color='#ff664b' style='font-weight:bold'>"+ kanJiaMoney +"</font>";
							txtKanJiaContent.setText(Html.fromHtml(kanJiaEntrance.getContentLeft().replace("%s", kanJiaMoney)));
						} else {
							txtKanJiaContent.setText(kanJiaEntrance.getContentLeft());
						}

                        txtKanJiaBtn.setBackgroundResource(R.drawable.bg_ff5a33_6px);
                        txtKanJiaBtn.setTextColor(Color.parseColor("#ff5a33"));
                        break;
                    }
                    default:
                        break;
                }
            }
        } else {
			layoutKanJiaBanner.setVisibility(View.GONE);
			isShowKanJiaBanner = false;
		}
    }

	/**
	 * The bar's width is scaled instead of its progress, which stays at 100. With a screen width
	 * of 1080 and 48dp equal to 144 px, the usable width is 936, and 30 cut of a 50 maximum gives
	 * 0.6, a 561 px bar. The remaining 20 is shown only while positive, except status 4, which
	 * always shows it grey.
	 */
	private void setKanjianProgressbar(int status ){
		hotel_order_kanjian_progressbar_relativeLayout.setVisibility(View.VISIBLE);
		hotel_order_kanjian_price_relativeLayout.setVisibility(View.VISIBLE);
		hotel_order_kanjian_progressbar.setProgress(100);
		int w = getWindowManager().getDefaultDisplay().getWidth() - (int) getResources().getDimension( R.dimen.dimens_48_dp );
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) hotel_order_kanjian_progressbar.getLayoutParams();
		double process = kanJiaEntrance.getDiscountMoney().doubleValue() / kanJiaEntrance.getMaxDiscountMoney().doubleValue();
		params.width = (int) (w * process);
		hotel_order_kanjian_progressbar.setLayoutParams(params);
		hotel_detail_yikan_price.setText("已砍: ￥"+getFormartPriceUnSymbol(kanJiaEntrance.getDiscountMoney().doubleValue()));
		String price = getFormartPriceUnSymbol(kanJiaEntrance.getMaxDiscountMoney().doubleValue() - kanJiaEntrance.getDiscountMoney().doubleValue());
		String str = "还差:<font color='#FF664B'> ￥"+ price + "</font>";
		if((kanJiaEntrance.getMaxDiscountMoney().doubleValue()- kanJiaEntrance.getDiscountMoney().doubleValue()) > 0){
			hotel_detail_haicha_price.setText(Html.fromHtml(str));
		}else {
			hotel_detail_haicha_price.setText("");
		}
		if(status == 4){
			hotel_detail_yikan_price.setTextColor(Color.parseColor("#888888"));
			hotel_detail_haicha_price.setTextColor(Color.parseColor("#888888"));
			hotel_detail_haicha_price.setText("还差: ￥"+price);
			hotel_order_kanjian_progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.hotel_order_kanjian_progressbar_gary));
		}
		else {
			hotel_order_kanjian_progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.hotel_order_kanjian_progressbar));
			hotel_detail_yikan_price.setTextColor(Color.parseColor("#333333"));
		}

	}
	/**
	 * Replaces %s in contentLeft with the formatted remaining time.
	 */
	private void setCountDownTipDescOfKanJia(long millisUntilFinished) {
		String formatTime = HotelUtils.changeMillisecondToDateTime(millisUntilFinished);
		formatTime = "<font color='#ff664b' style='font-weight:bold'>"+ formatTime +"</font>";
		txtKanJiaContent.setText(Html.fromHtml(kanJiaEntrance.getContentLeft().replace("%s", formatTime)));
	}

	/**
	 * Mobile-query view: invoice, cash-back and flow blocks are hidden, and actions, FAQ, NPS,
	 * lottery and KanJia are not filled. The push popup is sent through the handler immediately
	 * rather than after 200 ms.
	 */
	private void processMobileLoginOrderDetail() {
		if (hotelOrderResp != null) {
			pullDownScrollView.setVisibility(View.VISIBLE);
			orderShare.setVisibility(View.VISIBLE);
			orderInvoiceLayout.setVisibility(View.GONE);
			orderReturnLayout.setVisibility(View.GONE);
            orderKanJiaReturnLayout.setVisibility(View.GONE);
			orderLog.setVisibility(View.GONE);
			setSomeGlobalData();
			getAddition();
			getCancelInsurance();
			setAboutOrderStateAndAmount();
			showPriceDetail();
			setCancelRuleTypeBookingFlag();
			setHotelCheckInInfo();
			setUserBookInfo();
			setAdditionFree();
			setCancelInsurance();
			transferOrderHideInfo();
			setOtherBookInfoModuleVisibility();
			setAdditionalProductInfo();
			getHalfFullcutContent();
			if (NotificationUtilOfPush
					.isShowPushSetWindow(HotelOrderDetailsActivity.this.getApplicationContext())) {
				Message msg = handler.obtainMessage();
				msg.what = STATE_SHOW_NONMEMBER_PUSH_POP;
				handler.sendMessage(msg);
			}
			if (!isAskedShareContent) {
				reqShareContent(false);
			}
		}
	}

	/***
	 * 设置酒店的一些全局数据
	 */
	private void setSomeGlobalData() {
		// Copies the reply into the shared fields. Prepay orders (Payment 1) format
		// ExchangedDisplayPrice without a currency and the others with Currency. The share price
		// comes from getPriceWithSymbol, which subtracts the discount.
		hotelId = hotelOrderResp.HotelId;
		roomTypeName = hotelOrderResp.MRoomTypeName;
		hotelAddress = hotelOrderResp.HotelAddress;
		hotelCityName = hotelOrderResp.CityName;
		hotelCityID = CityDataUtil.retriveCityIdByCityName(this, hotelCityName);
		hotelName = hotelOrderResp.HotelName;
		hotelPhone = hotelOrderResp.HotelPhone;
		roomCount = hotelOrderResp.RoomCount;
		checkInMan = hotelOrderResp.GuestName;
		orderShareUsePrice = getPriceWithSymbol();
		payType = hotelOrderResp.Payment;
		payAmount = hotelOrderResp.payAmount;
		tradeNo = hotelOrderResp.tradeNo;
		notifyUrl = hotelOrderResp.notifyUrl;
		leaveDate = hotelOrderResp.LeaveDate;
		arriveDate = hotelOrderResp.ArriveDate;
		isCancelAble = hotelOrderResp.Cancelable;
		if (1 == payType) {
			orderDisplayPrice = getFormartPrice(hotelOrderResp.ExchangedDisplayPrice.doubleValue());
		} else {
			orderDisplayPrice = getFormartPrice(hotelOrderResp.ExchangedDisplayPrice.doubleValue(),
					hotelOrderResp.Currency);
		}
		startCalendar = HotelUtils.parseDateString2Calendar(hotelOrderResp.ArriveDate);
		endCalendar = HotelUtils.parseDateString2Calendar(hotelOrderResp.LeaveDate);
		nightsCount = DateTimeUtils.getIntervalDays(startCalendar, endCalendar);
	}

	/***
	 * 设置订单状态、实际标价数据
	 */
	private void setAboutOrderStateAndAmount() {
		// Expects a non-null ClientStatus, which the three calls dereference.
		ClientStatus clientStatus = hotelOrderResp.ClientStatus;
		// 设置订单状态
		setOrderState(clientStatus);
		// 设置订单状态描述
		setOrderStateDetailedDesc(clientStatus);
		setOrderRelatedAmountDesc(clientStatus);
	}

	/**
	 * A non-empty resell status text replaces the client status text.
	 */
	private void setOrderState(ClientStatus clientStatus) {
		orderStateLayout.setClickable(true);
		orderDetailsState.setText(clientStatus.getStatus());
		orderLog.setVisibility(View.VISIBLE);

		if(hotelOrderResp.resellInfo != null && !TextUtils.isEmpty(hotelOrderResp.resellInfo.status)) {
			orderDetailsState.setText(hotelOrderResp.resellInfo.status);
		}
	}

	/***
	 * 设置订单状态详细描述
	 * 
	 * @param clientStatus
	 */
	private void setOrderStateDetailedDesc(ClientStatus clientStatus) {
		// Without countdown tips the static status description is shown. With them a pay countdown
		// starts, and this activity receives onTick and onFinish. countDown is passed to the timer
		// unscaled, unlike the KanJia remainTime, which is multiplied by 1000.
		if (HotelUtils.isEmptyString(hotelOrderResp.countDownTips)) {
			if (!StringUtils.isEmpty(clientStatus.getStatusDes())) {
				orderStateDesc.setText(clientStatus.getStatusDes().trim());
				orderStateDesc.setVisibility(View.VISIBLE);
			} else {
				orderStateDesc.setVisibility(View.GONE);
			}
		} else {
			payCountDownTimer = new HotelPayCountDownTimer(hotelOrderResp.countDown, 1000, this);
			payCountDownTimer.start();
			orderStateDesc.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 取消支付倒计时
	 */
	private void cancelPayCountDownTimer() {
		// Cancels and nulls the timer, so it is safe to call repeatedly, as the reload paths and
		// onDestroy do.
		if (payCountDownTimer != null) {
			payCountDownTimer.cancel();
			payCountDownTimer = null;
		}
	}

	/**
	 * 取消砍价倒计时
	 */
	private void cancelKanJiaCountDownTimer() {
		if (kanJiaCountDownTimer != null) {
			kanJiaCountDownTimer.cancel();
			kanJiaCountDownTimer = null;
		}
	}

	/**
	 * Keeps the remaining milliseconds for gotoPayment and redraws the tip.
	 */
	@Override
	public void onTick(long millisUntilFinished) {
		payCountDownLeftTime = millisUntilFinished;
		setCountDownTipDesc(millisUntilFinished);
	}

	@Override
	public void onFinish() {
		// At the end, the remaining time is set to 0 and the tip is redrawn with zero time.
		payCountDownLeftTime = 0;
		cancelPayCountDownTimer();
		setCountDownTipDesc(0);
	}

	private void setCountDownTipDesc(long millisUntilFinished) {
		// With the pattern mm分ss秒, 125 000 ms gives 02分05秒, which replaces %s in countDownTips in
		// colour.
		String formatTime = HotelUtils.formatMillisecond("mm分ss秒", millisUntilFinished);
		formatTime = "<font color='#ff724c'>" + formatTime + "</font>";
		String countDownTip = hotelOrderResp.countDownTips;
		orderStateDesc.setText(Html.fromHtml(countDownTip.replace("%s", formatTime)));
	}

	/**
	 * A vouch order shows the at-hotel title and a line that combines the vouch amount with any
	 * insurance and addition text, joined by full-width commas. Unpaid invoice postage appears
	 * only when payment can continue and the amount is positive. Other-tip type 1 opens the refund
	 * page and type 2 opens transfer.
	 */
	private void setOrderRelatedAmountDesc(ClientStatus status) {
		orderPayPrice.setText(orderDisplayPrice);
		orderPayPriceDes.setText(status.getOrderPayDes());
		orderPayVouch.setVisibility(View.GONE);
		if (orderIsVouch()) {
			orderPayPriceDes
					.setText(getString(R.string.hotel_order_detail_arrive_pay_title));
			orderPayPrice.setText(orderDisplayPrice);
			String vouchMoney = getFormartPrice(hotelOrderResp.VouchMoney
					.doubleValue());
			String payDesc = String.format(
					getString(R.string.hotel_order_detail_pay_vouch_price_desc),
					status.getOrderPayDes(), vouchMoney);

			String cancelInsuranceDesc = getCancelInsuranceDesc();
			if (HotelUtils.isNotEmpty(cancelInsuranceDesc)) {
				payDesc += "，" + cancelInsuranceDesc;
			}
			String additionDes = getAdditionDesc();
			if (HotelUtils.isNotEmpty(additionDes)) {
				payDesc += "，" + additionDes;
			}

			orderPayVouch.setText(payDesc);
			orderPayVouch.setVisibility(View.VISIBLE);
		}
		TextView invoiceAmount = (TextView) findViewById(R.id.hotel_order_detail_un_pay_invoice);
		invoiceAmount.setVisibility(View.GONE);
		if (hotelOrderResp.InvoiceInfoList != null
				&& hotelOrderResp.InvoiceInfoList.isAbleContinueToPay()
				&& hotelOrderResp.InvoiceInfoList.getPayAmount() > 0) {
			invoiceAmount
					.setText(String.format(
							getString(R.string.hotel_order_detail_un_pay_invoice),
							getFormartPrice(hotelOrderResp.InvoiceInfoList
									.getPayAmount())));
			invoiceAmount.setVisibility(View.VISIBLE);
			invoiceAmount.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		}

		if (hotelOrderResp.otherShowText != null
				&& !hotelOrderResp.otherShowText.isEmpty()) {
			orderAmountOtherTip.setVisibility(View.VISIBLE);
		} else {
			orderAmountOtherTip.setVisibility(View.GONE);
		}
		HotelOrderDetailOtherTipAdapter adapter = new HotelOrderDetailOtherTipAdapter(
				this, hotelOrderResp.otherShowText,
				new HotelOrderDetailOtherTipAdapter.OrderTipTypeListener() {
					@Override
					public void onTypeClick(int type) {
						if (1 == type) {
							gotoRefund();
							MVTTools.recordClickEvent("orderDetailPage", "statusdescription");
						} else if (2 == type) {
							gotoHotelTransferRoomFillin();
							MVTTools.recordClickEvent("orderDetailPage", "transferurl");
						}

					}
				});
		orderAmountOtherTip.setAdapter(adapter);
	}

	/**
	 * 组装意外理赔描述
	 * 
	 * @return
	 */
	private String getCancelInsuranceDesc() {
		// Only insurance ids 21 and 32 add text to the vouch line; ids 1 and 31, or an amount of
		// zero, return an empty string.
		if (orderCancelInsurance != null && cancelInsuranceAmount > 0) {
			if ("21".equals(orderCancelInsurance.insuranceId)) {
				return String.format(
						getString(R.string.hotel_order_detail_cancel_insurance_amount),
						getFormartPrice(cancelInsuranceAmount));
			} else if ("32".equals(orderCancelInsurance.insuranceId)) {
				return String
						.format(getString(R.string.hotel_order_detail_cancel_insurance_free_amount),
								getFormartPrice(cancelInsuranceAmount));
			}
		}
		return "";
	}

	/**
	 * 已转让的订单隐藏部分信息
	 */
	private void transferOrderHideInfo() {
		// A resold order (statusId 2) hides the flow arrow and the booker information and makes
		// the status block unclickable.
		if (hotelOrderResp.resellInfo != null
				&& hotelOrderResp.resellInfo.statusId == 2) {
			orderStateLayout.setClickable(false);
			orderLog.setVisibility(View.GONE);
			findViewById(R.id.hotel_order_detail_user_book_info)
					.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the other-information container when any of its five child blocks is visible, so it
	 * must run after the methods that set them.
	 */
	private void setOtherBookInfoModuleVisibility() {
		if (orderReturnLayout.getVisibility() == View.VISIBLE
				|| orderInvoiceLayout.getVisibility() == View.VISIBLE
				|| cancelInsuranceLayout.getVisibility() == View.VISIBLE
				|| policyInfoLayout.getVisibility() == View.VISIBLE
				|| additionLayout.getVisibility() == View.VISIBLE) {
			findViewById(R.id.hotel_order_detail_other_order_info)
					.setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.hotel_order_detail_other_order_info)
					.setVisibility(View.GONE);
		}
	}

	/** 是否是担保单，无实际支付模式 */
	private boolean orderIsVouch() {
		// A vouch order is one with Payment 0 and a positive VouchMoney. Payment 0 with 200 is a
		// vouch; Payment 1 is not.
		return hotelOrderResp.Payment == 0 && hotelOrderResp.VouchMoney != null
				&& hotelOrderResp.VouchMoney.doubleValue() > 0;
	}

	private void setCancelInsurance() {
		// The row is hidden first, so an order without the insurance leaves nothing visible. The
		// title depends on the id, and the status, claim button and policy row each appear only
		// when their data exists.
		cancelInsuranceLayout.setVisibility(View.GONE);
		if (orderCancelInsurance != null) {
			cancelInsuranceLayout.setVisibility(View.VISIBLE);
			if ("1".equals(orderCancelInsurance.insuranceId)
					|| "21".equals(orderCancelInsurance.insuranceId)) {
				cancelInsuranceTitle
						.setText(getString(R.string.hotel_order_detail_other_cancel_insurance));
			} else if ("31".equals(orderCancelInsurance.insuranceId)
					|| "32".equals(orderCancelInsurance.insuranceId)) {
				cancelInsuranceTitle
						.setText(getString(R.string.hotel_order_detail_other_worry_free_cancel_insurance));
			}
			if (HotelUtils.isNotEmpty(orderCancelInsurance.status)) {
				cancelInsuranceState.setText(orderCancelInsurance.status);
				cancelInsuranceState.setVisibility(View.VISIBLE);
			} else {
				cancelInsuranceState.setVisibility(View.GONE);
			}
			if (orderCancelInsurance.isShowClaimButt) {
				// 显示理赔按钮
				cancelInsuranceApplyClaims.setVisibility(View.VISIBLE);
			} else {
				cancelInsuranceApplyClaims.setVisibility(View.GONE);
			}

			// 已经理赔成功弹窗提示
			if (applyClaimedSuccess && 1 == orderCancelInsurance.isClaimed) {
				DialogUtils
						.showConfirmDialog(this, null,
								orderCancelInsurance.claimPrompt, 0,
								R.string.confirm_bottom_popup, false, null);
				applyClaimedSuccess = false;
			}

			if (StringUtils.isNotEmpty(orderCancelInsurance.policyNumber)) {
				policyInfoLayout.setVisibility(View.VISIBLE);
				policyInfoID.setText(orderCancelInsurance.policyNumber);
			} else {
				policyInfoLayout.setVisibility(View.GONE);
			}

		}
	}

	private void showCancelRule() {
		// With at least two lines and a non-empty first line, the first line is treated as a title
		// and dropped along with its newline. "Free cancel\nCancel before 18:00" shows only
		// "Cancel before 18:00"; a single line is shown as is.
		String cancelRule = getCancelDescription();
		if (HotelUtils.isNotEmpty(cancelRule)) {
			String[] rules = cancelRule.split("\n");
			if (rules.length > 1 && !StringUtils.isEmpty(rules[0])) {
				String cancelTypeTitle = rules[0];
				cancelRule = cancelRule.substring(cancelTypeTitle.length() + 1);
			}
			DialogUtils.showConfirmDialog(this, null, cancelRule,
					R.string.confirm, 0, true, null);
		}
	}

	/** 取消政策 与 预约单标识 */
	private void setCancelRuleTypeBookingFlag() {
		// The rule row appears when cancelTypeDes is set, and the booking flag when isBooking is
		// true. When either is shown the price block switches to a background for joined cards and
		// the tip row becomes visible.
		orderCancelRuleLayout.setVisibility(View.GONE);

		if (HotelUtils.isNotEmpty(hotelOrderResp.cancelTypeDes)) {
			orderCancelType.setText(hotelOrderResp.cancelTypeDes);
			orderCancelRuleLayout.setVisibility(View.VISIBLE);
		}

		if (hotelOrderResp.isBooking) {
			bookingRoomFlagLayout.setVisibility(View.VISIBLE);
		} else {
			bookingRoomFlagLayout.setVisibility(View.GONE);
		}

		if (orderCancelRuleLayout.getVisibility() == View.VISIBLE
				|| bookingRoomFlagLayout.getVisibility() == View.VISIBLE) {
			findViewById(R.id.hotel_order_detail_price_layout)
					.setBackgroundResource(R.drawable.bg_white_2_rounder);
			findViewById(R.id.hotel_order_detail_tip).setVisibility(
					View.VISIBLE);
		} else {
			findViewById(R.id.hotel_order_detail_price_layout)
					.setBackgroundResource(R.drawable.bg_ffffff_6px);
			findViewById(R.id.hotel_order_detail_tip).setVisibility(View.GONE);
		}
	}

	private void setOrderFAQData() {
		// 预约单不展示
		LinearLayout orderFaqRoot = (LinearLayout) findViewById(R.id.hotel_order_detail_quick_questions);
		// Hidden by default and for booking orders. Tapping a tag opens customer service with that
		// entry, whose text before "##" is also logged as sbrnd.
		orderFaqRoot.setVisibility(View.GONE);
		if (!hotelOrderResp.isBooking) {
			final List<String> orderFAQs = hotelOrderResp.OrderFAQs;
			if (orderFAQs != null && !orderFAQs.isEmpty()) {
				orderFaqRoot.setVisibility(View.VISIBLE);
				CheckableFlowLayout orderFAQFlow = (CheckableFlowLayout) findViewById(R.id.hotel_order_detail_faq_flow);
				FAQTagAdapter adapter = new FAQTagAdapter(orderFAQs, this);
				orderFAQFlow.setAdapter(adapter);
				orderFAQFlow
						.setOnTagClickListener(new CheckableFlowLayout.OnTagClickListener() {

							@Override
							public boolean onTagClick(View view, int position,
													  FlowLayout parent) {
								String faqQuestion = orderFAQs.get(position);
								contactCustomer(faqQuestion);
								MVTTools.recordClickEvent("orderDetailPage", "question");
								InfoEvent event = new InfoEvent();
								event.put(
										"clicktime",
										HotelUtils.convertCalendarToString(
												CalendarUtils.getCalendar(),
												"yyyy-MM-dd HH:mm:ss"));
								event.put("oid", orderNo);
								event.put("ecrd",
										User.getInstance().getCardNo());
								if (hotelOrderResp.ClientStatus != null)
									event.put("sthm", hotelOrderResp.ClientStatus
											.getStatusId());
								event.put("sbrnd", faqQuestion.split("##")[0]);
								MVTTools.recordInfoEvent("orderDetailPage", "question", event);
								return false;
							}
						});
			}
		}
	}

	/**
	 * 显示酒店返现信息
	 */
	private void showReturnInfo() {

		// Cash back is shown only when BackOrDiscount has a non-zero backMoney and cashBackInfo
		// has a statusId other than 0 or 3. The action button appears when an action name exists
		// and handles the action as type 1.
		orderReturnLayout.setVisibility(View.GONE);
		applyReturn.setVisibility(View.GONE);
		orderReturnMoney.setVisibility(View.GONE);
		BackOrDiscount backOrDiscount = hotelOrderResp.BackOrDiscount;
		if (backOrDiscount != null && backOrDiscount.getBackMoney() != 0) {

			final CashBackStatus cashBackStatus = hotelOrderResp.cashBackInfo;
			if (cashBackStatus == null || cashBackStatus.statusId == 0
					|| cashBackStatus.statusId == 3) {
				return;
			}

			orderReturnLayout.setVisibility(View.VISIBLE);
			if (!StringUtils.isEmpty(cashBackStatus.statusDesc)) {
				orderReturnMoney.setVisibility(View.VISIBLE);
				orderReturnMoney.setText(cashBackStatus.statusDesc);
			}

			final CashBackAction backAction = cashBackStatus.action;

			if (backAction != null && !StringUtils.isEmpty(backAction.actionName)) {
				applyReturn.setVisibility(View.VISIBLE);
				applyReturn.setText(backAction.actionName);
				applyReturn.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (backAction != null) {
							processReturnAction(backAction.actionId,
									cashBackStatus,1);
						}
					}
				}, "com.velralio.android.hotel"));
			}
		}
	}

	/**
	 * 显示砍价返现信息
	 */
	private void setKanJiaReturnInfo() {
		// Same pattern as showReturnInfo for the KanJia cash-back info, handled as type 2, without
		// the backMoney requirement.
		orderKanJiaReturnLayout.setVisibility(View.GONE);
		applyKanJiaReturn.setVisibility(View.GONE);
		orderKaJiaReturnMoney.setVisibility(View.GONE);
		final CashBackStatus kanJiaCashBackStatus = hotelOrderResp.getAppBargainCashBackInfo();
		if (kanJiaCashBackStatus != null && kanJiaCashBackStatus.statusId != 0
				&& kanJiaCashBackStatus.statusId != 3) {
			orderKanJiaReturnLayout.setVisibility(View.VISIBLE);
			if (!StringUtils.isEmpty(kanJiaCashBackStatus.statusDesc)) {
				orderKaJiaReturnMoney.setVisibility(View.VISIBLE);
				orderKaJiaReturnMoney.setText(kanJiaCashBackStatus.statusDesc);
			}

			final CashBackAction backAction = kanJiaCashBackStatus.action;

			if (backAction != null && !StringUtils.isEmpty(backAction.actionName)) {
				applyKanJiaReturn.setVisibility(View.VISIBLE);
				applyKanJiaReturn.setText(backAction.actionName);
				applyKanJiaReturn.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (backAction != null) {
							processReturnAction(backAction.actionId,
									kanJiaCashBackStatus,2);
						}
					}
				}, "com.velralio.android.hotel"));
			}
		}
	}

	/**
	 * Location granted resumes the withdrawal that was waiting for it; phone granted dials the
	 * stored number.
	 */
	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		switch (requestCode) {
		case RP_LOCATION:
			// 请求定位权限成功
			requestCashBack(1);
			break;
		case CALL_PHONE_PERMISSION:
			// 请求拨打电话,授权成功执行拨打电话
			HotelUtils.callServerPhone(HotelOrderDetailsActivity.this, phoneNumber);
			MVTTools.recordClickEvent("orderDetailPage", "dialphone");
			break;
		default:
			break;
		}
	}

	/**
	 * A phone denial toasts. A location denial opens the settings dialog only when some permission
	 * is permanently denied; otherwise nothing happens.
	 */
	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		switch (requestCode) {
		case CALL_PHONE_PERMISSION:
			Toast.makeText(HotelOrderDetailsActivity.this, "应用没有电话权限,无法拨打电话", Toast.LENGTH_SHORT).show();
			break;
		case RP_LOCATION:
			if (ElongPermissions.somePermissionPermanentlyDenied(HotelOrderDetailsActivity.this, perms)) {
				new AppSettingsDialog.Builder(HotelOrderDetailsActivity.this)
						.setRationale("应用没有定位权限,可能无法正常运行,请打开设置页面进行授权!")
						.setTitle("应用需要授权")
						.setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
						.setNegativeButton(android.R.string.cancel)
						.setPositiveButton(android.R.string.ok)
						.build()
						.show();
			}
			break;
		default:
			break;
		}
	}

	/***
	 * 根据点击的按钮类型，处理返现信息
	 * 
	 * @param returnActionId 按钮动作 1-申请返现，2-提现，3-查看返现进度
	 * @param cashBackStatus 返现状态
	 * @param type 返现类型 1-酒店返现，2-砍价返现
	 */
	private void processReturnAction(int returnActionId,
			final CashBackStatus cashBackStatus, int type) {
		// Records the cash-back type for this tap. For type 1 a withdrawal needs the network and
		// then location permission; when permission is requested, the break skips the click
		// record, and onPermissionsGranted sends the request later. Type 2 first shows
		// applyConditionDesc, if any, and requests from its button.
		cashReturnType = type;
		switch (returnActionId) {
		case 1:
			// 申请返现
			popupApplyCondition(cashBackStatus);
			break;
		case 2:
			// 手动提现
			if (type == 1) {
				if (!NetUtils.isNetworkReady(this)) {
					HotelUtils.showToast(this, "网络不给力，请稍后再试~", true);
				} else {
				// 检测是否有定位权限，无定位权限则触发授权
				if (!ElongPermissions.hasPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"})) {
					ElongPermissions.requestPermissions(this, "请求获取地址权限",
							RP_LOCATION,
							new String[]{"android.permission.ACCESS_FINE_LOCATION"});
					// 发起授权时不记录点击
					break;
				} else {
					requestCashBack(1);
				}
				}
				MVTTools.recordClickEvent("orderDetailPage", "getcash");
			} else {
				if (cashBackStatus != null
						&& StringUtils
								.isNotEmpty(cashBackStatus.applyConditionDesc)) {
					DialogUtils.showConfirmDialog(this, null,
							cashBackStatus.applyConditionDesc, 0,
							R.string.confirm_bottom_popup, false,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									requestCashBack(2);
								}
							});
				} else {
					requestCashBack(2);
				}
			}
			break;
		case 3:
			// 跳转返现进度
			if (type == 1) {
				gotoCashbackProgress(1);
			} else {
				gotoCashbackProgress(2);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 进入返现/砍价进度页
	 *
	 * @param type 1: 返现，2：砍价
	 */
	private void gotoCashbackProgress(int type) {
		// Sends order details and the chosen cash-back amount and state as JSON. The literal 13 is
		// REQUEST_CODE_RETURN_PROGRESS, and its result reloads the order.
		try {
			JSONObject params = new JSONObject();
			params.put("hotelName", hotelName);
			params.put("checkInDate", hotelOrderResp.ArriveDate);
			params.put("checkOutDate", hotelOrderResp.LeaveDate);
			params.put("roomCount", roomCount);
			params.put("nightCount", nightsCount);
			if (orderDetailsState.getText() != null) {
				params.put("orderStatus", orderDetailsState.getText().toString());
			}

			if (type == 1) {
				if (hotelOrderResp.BackOrDiscount != null) {
					params.put("cashBackAmount", hotelOrderResp.BackOrDiscount.getBackMoney());
				}
				if (hotelOrderResp.cashBackInfo != null) {
					params.put("cashBackState", hotelOrderResp.cashBackInfo.statusId);
				}
			} else {
				if (hotelOrderResp.getWxqbBargain() != null && hotelOrderResp.getWxqbBargain().getAmount() != null) {
					params.put("cashBackAmount", hotelOrderResp.getWxqbBargain().getAmount().doubleValue());
				}
				if (hotelOrderResp.getAppBargainCashBackInfo() != null) {
					params.put("cashBackState", hotelOrderResp.getAppBargainCashBackInfo().statusId);
				}
			}
			Intent intent = Mantis.getPluginIntent(
					HotelOrderDetailsActivity.this,
					ActivityConfig.MyElongCashbackProcessDetailActivity
							.getPackageName(),
					ActivityConfig.MyElongCashbackProcessDetailActivity
							.getAction());
			intent.putExtra("cashBackProcessData", params.toJSONString());
			startActivityForResult(intent, 13);
		} catch (Exception e) {
			LogWriter.logException("PluginBaseActivity", -2, e);
		}
	}

	/**
	 * Each line of applyConditionDesc becomes a popup row, with markStr highlighted in blue. An
	 * empty description shows nothing.
	 */
	private void popupApplyCondition(CashBackStatus cashBackStatus) {
		if (!StringUtils.isEmpty(cashBackStatus.applyConditionDesc)) {
			HotelWindowRoundAdapter adapter = new HotelWindowRoundAdapter(this,
					cashBackStatus.applyConditionDesc.split("\n"));
			if (StringUtils.isNotEmpty(cashBackStatus.markStr)) {
				adapter.setNeedMarkStr(cashBackStatus.markStr, getResources()
						.getColor(R.color.hotel_commen_color_blue));
			}
			PopupWindowUtils.popupCenterWindow(this,
					getString(R.string.hotel_order_detail_return_tip_title),
					adapter);
		}
	}


	// fill in the Non Member Data
	private void setNonMemberActionData() {
		// Builds actions from the state name text. Pending or failed payment or vouch states add
		// id 1 (vouch) when payType is 0, or 4 (pay) otherwise, and rebook (5) is added in every
		// state. With no order reply, actionOperate sends 1 and 4 to gotoPayment(0).
		final String orderState = nonMemberData.StateName;
		List<OrderStatusAction> actionList = new ArrayList<OrderStatusAction>();
		if (orderState.contains("等待支付") || orderState.contains("等待担保")
				|| orderState.contains("支付失败") || orderState.contains("担保失败")) {
			final OrderStatusAction actionPay = new OrderStatusAction();
			if (payType == 0) {
				actionPay.setActionId(1);
				actionPay
						.setActionName(getString(R.string.hotel_order_detail_non_member_go_vouch));
			} else {
				actionPay.setActionId(4);
				actionPay
						.setActionName(getString(R.string.hotel_order_detail_non_member_go_pay));
			}
			actionList.add(actionPay);
		}

		OrderStatusAction actionRebook = new OrderStatusAction();
		actionRebook.setActionId(5);
		actionRebook
				.setActionName(getString(R.string.hotel_order_detail_non_member_re_book));
		actionList.add(actionRebook);

		setOrderActionView(actionList);
	}

	/**
	 * The bar is hidden first, and an empty action list leaves it hidden. The three flags are
	 * reset, the server's list is trimmed in place by removeActionFromList, and the rest is
	 * displayed. Then ids 9 (confirm check-in) and 2 (cancel) are looked for.
	 */
	private void setOrderActionData() {
		actionView.setVisibility(View.GONE);
		if (hotelOrderResp.ClientStatus != null) {
			List<OrderStatusAction> list = hotelOrderResp.ClientStatus
					.getActions();

			if (list == null || list.isEmpty()) {
				return;
			}
			isHasComment = false;
			isHasConfirmCheckin = false;
			isHasCancelOrderAction = false;
			removeActionFromList(list);

			setOrderActionView(list);
			for (int i = 0; i < list.size(); i++) {
				OrderStatusAction statusAction = list.get(i);
				if (9 == statusAction.getActionId()) {
					isHasConfirmCheckin = true;
				}
				// 取消订单
				if (2 == statusAction.getActionId()) {
					isHasCancelOrderAction = true;
				}
			}

			remindComment(isHasComment);

		}

	}

	/**
	 * 从列表中移除不在操作栏显示的action，7和24另存到needTakeOutActions
	 * 
	 * @param list
	 */
	private void removeActionFromList(List<OrderStatusAction> list) {
		// Drops ids 8 and 11, and moves 7 and 24 as copies into needTakeOutActions, marking 7 as a
		// pending comment. For example [2, 7, 8, 24] leaves [2] in the bar and [7, 24] for the out
		// buttons.
		Iterator<OrderStatusAction> iterator = list.iterator();
		if (needTakeOutActions == null) {
			needTakeOutActions = new ArrayList<OrderStatusAction>();
		} else {
			needTakeOutActions.clear();
		}
		while (iterator.hasNext()) {
			OrderStatusAction item = iterator.next();
			if (8 == item.getActionId() || 11 == item.getActionId()) {
				iterator.remove();
			}
			if (24 == item.getActionId() || 7 == item.getActionId()) {
				// 7表示有待评论
				if (7 == item.getActionId()) {
					isHasComment = true;
				}
				OrderStatusAction tempItem = new OrderStatusAction();
				tempItem.setActionId(item.getActionId());
				tempItem.setActionName(item.getActionName());
				tempItem.setAppendDes(item.getAppendDes());
				needTakeOutActions.add(tempItem);
				iterator.remove();
			}
		}
	}

	/**
	 * 订单操作链
	 * 
	 * @param list
	 */
	private void setOrderActionView(List<OrderStatusAction> list) {
		// An empty list leaves the bar as it was. Taps run the action and then log it.
		if (!list.isEmpty()) {
			actionView.setVisibility(View.VISIBLE);
			actionView.addActionChildView(list);
			actionView.setActionListen(new HotelOrderActionView.OrderActionListen() {

				@Override
				public void onActionClick(OrderStatusAction action) {
					actionOperate(action.getActionId());
					setOrderActionInfoEvent(action.getActionId());
				}
			});
		}
	}

	/**
	 * 是否需要提醒主人 还有评论没有完成
	 * 
	 * @param isHasComment
	 *            是否有未完成的评论
	 */
	private void remindComment(boolean isHasComment) {
		// Prompts for a missing comment once per order. Either button saves the order number, so
		// the prompt is not shown again, and only the second button (BUTTON_NEGATIVE) opens the
		// comment page.
		if (isHasComment) {
			boolean isAlreadyRemind = HotelUtils.isAlreadyRemindComments(this,
					Long.toString(orderNo));
			if (isAlreadyRemind != true) {
				DialogUtils
						.showConfirmDialog(
								this,
								null,
								"该订单您忘了点评哦！",
								R.string.cancel_popup,
								R.string.go_to_comment,
								false,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										HotelUtils
												.saveRemindCommentsOrderNo(
														HotelOrderDetailsActivity.this,
														Long.toString(orderNo));
										switch (which) {
										case DialogInterface.BUTTON_NEGATIVE:
											gotoCommentHotel();

											break;
										}

									}
								});
			}
		}
	}

	/**
	 * Passes the first guest's name when there is one, the flaunt URL and the discount amount.
	 */
	private void gotoKanjiaShare() {
		Intent intent = new Intent(this, HotelKanJiaShareActivity.class);

		if (hotelOrderResp.Gutests != null && hotelOrderResp.Gutests.size() > 0) {
			intent.putExtra("userName", hotelOrderResp.Gutests.get(0)
					.getName());
		}
		intent.putExtra("appUrl", kanJiaEntrance.getFlauntUrl());
		intent.putExtra("kanjiaPrice", "" + kanJiaEntrance.getDiscountMoney());
		startActivity(intent);

	}

	/**
	 * Opens the comment form without a draft, passing the hotel and room details as JSON.
	 */
	private void gotoCommentHotel() {
		try {
			Intent intent = Mantis.getPluginIntent(this,
					ActivityConfig.MyElongHotelCommentFillinActivity
							.getPackageName(),
					ActivityConfig.MyElongHotelCommentFillinActivity
							.getAction());
			JSONObject obj = new JSONObject();
			obj.put("HotelId", hotelId);
			obj.put("HotelName", hotelName);
			obj.put("OrderID", orderNo);
			obj.put("roomTypeName", roomTypeName);
			intent.putExtra("isHasDraft", false);
			intent.putExtra("commentData", obj.toJSONString());
			startActivity(intent);
		} catch (PackageManager.NameNotFoundException e) {
			LogWriter.logException("PluginBaseActivity", "", e);
		}
	}

	/**
	 * A success toasts the server message and reloads the order.
	 */
	private void requestUrgeOrder() {
		JSONObject params = new JSONObject();
		try {
			params.put("OrderNo", orderNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestOption req = new RequestOption();
		req.setJsonParam(params);
		requestHttp(req, HotelAPI.urgeConfirmOrder, StringResponse.class, true);
	}

	/**
	 * 订单操作行为event
	 * 
	 * @param actionId
	 */
	private void actionOperate(int actionId) {
		// Ignored while isWindowLocked() is true. Actions 1, 18 and 19 pay with flow type 0, and
		// 4, 25 and 26 use the order's paymentFlowType. For 22 and 23, when the experiment value
		// is "0" (also the fallback) and paymentFlowType is 1, the cash-account password path is
		// used, through the password dialog or a prompt to set one.
		if(!isWindowLocked()) {
			switch (actionId) {
			case 1: // 去担保
				gotoPayment(0);
				MVTTools.recordClickEvent("orderDetailPage", "toguarantee");
				break;
			case 2: // 取消订单
				MVTTools.recordClickEvent("orderDetailPage", "ordercancle");
				requestCancelOrderInfo();
				break;
			case 3: // 修改订单
				MVTTools.recordClickEvent("orderDetailPage", "orderrevise");
				handleModify();
				break;
			case 4: // 支付
				if (hotelOrderResp == null) {
					gotoPayment(0);
					break;
				}
				gotoPayment(hotelOrderResp.paymentFlowType);
				MVTTools.recordClickEvent("orderDetailPage", "topay");
				break;
			case 5: // 重新预定
				MVTTools.recordClickEvent("orderDetailPage", "reorder");
				String strEntraceId = HotelSearchTraceIDConnected.getIdWithOrderDetailToHotelDetails
						.getStrEntraceId();

				String activityid = HotelSearchTraceIDConnected.getIdWithOrderDetailToHotelDetails
						.getStrActivityId();

				gotoHotelDetail(strEntraceId, activityid);
				break;
			case 6: // 催单
				requestUrgeOrder();
				MVTTools.recordClickEvent("orderDetailPage", "orderurged");
				break;
			case 9: // 反馈
				handleFeedBack();
				MVTTools.recordClickEvent("orderDetailPage", "feedback");
				break;
			case 10: // 删除订单
				handleDeleteOrder();
				MVTTools.recordClickEvent("orderDetailPage", "orderdelete");
				break;
			case 12:// 快捷预订
				requestRoomProduct();
				MVTTools.recordClickEvent("orderDetailPage", "quickbook");
				break;
			case 13:// 转让预订
				gotoHotelTransferRoomFillin();
				MVTTools.recordClickEvent("orderDetailPage", "transfer");
				break;
			case 14: {// 转让订单首页
				MVTTools.recordClickEvent("orderDetailPage", "transferskip");
				Intent intent = new Intent(this,
						HotelMyTransferentialOrderActivity.class);
				startActivityForResult(intent, REQUEST_TRANSFER_ROOM_PROCESS);
				break;
			}
			case 15:// 取消转让订单
				requestCancelResellOrder();
				MVTTools.recordClickEvent("orderDetailPage", "transfercancele");
				break;
			case 18:// 重新支付
				MVTTools.recordClickEvent("orderDetailPage", "repay");
				gotoPayment(0);
				break;
			case 19: // 再次担保
				MVTTools.recordClickEvent("orderDetailPage", "reguarantee");
				gotoPayment(0);
				break;
			case 22: // 去支付
			case 23: {
				String flashPayHotelVouch = MVTTools.getMvtExpVarValue("408",
						"399", "0");
				boolean isAction = flashPayHotelVouch.equals("0");
				if (isAction && hotelOrderResp.paymentFlowType == 1) {
					// 信用住轻担保，去支付
					MVTTools.recordClickEvent("orderDetailPage",
							"xinyongzhutopay");
					if (User.getInstance().isHasSetPwdForCashAccount()) {
						MVTTools.recordClickEvent("orderDetailPage",
								"havepassword");
						inPutPayPassword();
					} else {
						MVTTools.recordClickEvent("orderDetailPage",
								"nopassword");
						getFlashPayPasswordDialog();
					}
				} else {
					// 没有命中实验，原有逻辑
					gotoPayment(hotelOrderResp.paymentFlowType);
				}
				break;
			}
			case 25:
			case 26:
				gotoPayment(hotelOrderResp.paymentFlowType);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 订单状态行为
	 * 
	 * @param actionId
	 */
	private void setOrderActionInfoEvent(int actionId) {
		// rvt is 1 for prepay, 2 for a vouch order and 3 otherwise; skey is the action id. Nothing
		// is logged before an order reply exists.
		if (hotelOrderResp != null) {
			InfoEvent event = new InfoEvent();
			event.put("oid", "" + orderNo);
			event.put("ecrd", "" + User.getInstance().getCardNo());

			// rvt:1预付 2担保 3其他
			if (1 == payType) {
				event.put("rvt", "1");
			} else {
				if (orderIsVouch()) {
					event.put("rvt", "2");
				} else {
					event.put("rvt", "3");
				}
			}

			// 订单状态码
			if (hotelOrderResp.ClientStatus != null) {
				event.put("sthm", hotelOrderResp.ClientStatus.getStatusId());
			}
			// 操作键值
			event.put("skey", actionId);
			if (StringUtils.isNotEmpty(cancelRule)) {
				event.put("ssvc", cancelRule);
			}
			MVTTools.recordInfoEvent("orderDetailPage", "orderbutton", event);
		}
	}

	/**
	 * Content-resource request under tag 1, whose reply fills contentList for the share texts.
	 */
	private void reqShareFriendCircleContent() {

		JSONObject contentResourceParams = new JSONObject();
		contentResourceParams.put("productLine", "Android");
		contentResourceParams.put("channel", "Hotel");
		contentResourceParams.put("page", "share");
		contentResourceParams.put("positionId", "top");
		contentResourceParams.put("version", "");

		RequestOption req = new RequestOption();
		req.setJsonParam(contentResourceParams);
		// 当前请求tag
		req.setTag(1);
		requestHttp(req, HotelAPI.contentResource, StringResponse.class, false);
	}

	/**
	 * Both overrides only delegate to the base implementations.
	 */
	@Override
	public String getPriceString(int price, Object... args) {
		return super.getPriceString(price, args);

	}

	@Override
	public String getFormartPrice(double price, Object... args) {
		return super.getFormartPrice(price, args);

	}

	/**
	 * Asks the server for share templates with tag 28. It needs both dates, so it returns before
	 * they are set. Guest names are split on "/", for example "A/B" becomes [A, B]. Amounts come
	 * from the order reply when one exists and from nonMemberData otherwise. The boolean is passed
	 * as the show-dialog flag.
	 */
	private void reqShareContent(boolean isVisitFirend) {
		if (HotelUtils.isEmptyString(arriveDate)
				|| HotelUtils.isEmptyString(leaveDate)) {
			return;
		}
		HotelRequestShareParam shareRequest = new HotelRequestShareParam();
		shareRequest.setHotelId(hotelId);
		shareRequest.setPageSource(0);
		shareRequest.setAppName("艺龙旅行app");
		shareRequest.setHotelName(hotelName);
		shareRequest.setHotelAddress(hotelAddress);
		// 入住时间
		shareRequest.setCheckInDate(HotelUtils.formatJSONDate("yyyy-MM-dd",
				arriveDate));
		// 离店时间
		shareRequest.setCheckOutDate(HotelUtils.formatJSONDate("yyyy-MM-dd",
				leaveDate));
		// 入住人
		String[] arr = checkInMan.split("/");
		List<String> listGuest = new ArrayList<String>();
		if (arr != null) {
			int length = arr.length;
			for (int i = 0; i < length; i++) {
				listGuest.add(arr[i]);
			}
		}
		shareRequest.setGuestsName(listGuest);
		// 房型
		shareRequest.setRoomTypeName(roomTypeName);
		// 金额
		shareRequest
				.setSumPrice(hotelOrderResp == null ? ""
						+ nonMemberData.SumPrice.doubleValue()
						: getPriceWithUnSymbol());
		// 电话
		shareRequest.setPhone(hotelPhone);
		shareRequest.setRoomNum(roomCount);

		if (User.getInstance().isLogin()) {
			shareRequest
					.setCurrency(hotelOrderResp.Currency == null ? ""
							: hotelOrderResp.Currency);
			shareRequest.setExchangeRate(hotelOrderResp.ExchangeRate);
			shareRequest.setExchangedSumPrice(hotelOrderResp.ExchangedSumPrice);
			shareRequest.setPayAmount(hotelOrderResp.payAmount);
			if (hotelOrderResp.BackOrDiscount != null) {
				shareRequest.setBackOrDiscount(hotelOrderResp.BackOrDiscount);
			}
			shareRequest.setPayMent(hotelOrderResp.Payment);

		} else {
			if (hotelOrderResp != null) {
				shareRequest
						.setCurrency(hotelOrderResp.Currency == null ? ""
								: hotelOrderResp.Currency);
				shareRequest.setExchangeRate(hotelOrderResp.ExchangeRate);
				shareRequest
						.setExchangedSumPrice(hotelOrderResp.ExchangedSumPrice);
				shareRequest.setPayAmount(hotelOrderResp.payAmount);
				if (hotelOrderResp.BackOrDiscount != null) {
					shareRequest
							.setBackOrDiscount(hotelOrderResp.BackOrDiscount);
				}
				shareRequest.setPayMent(hotelOrderResp.Payment);
			} else {
				shareRequest.setCurrency(nonMemberData.Currency);
				shareRequest.setExchangedSumPrice(nonMemberData.SumPrice);
				shareRequest.setPayAmount(nonMemberData.SumPrice.doubleValue());
				shareRequest.setPayMent(nonMemberData.PayType);
			}
		}
		Object refreshParamTemp = JSON.toJSON(shareRequest);
		RequestOption req = new RequestOption();
		req.setJsonParam((JSONObject) refreshParamTemp);
		req.setTag(28);
		requestHttp(req, HotelAPI.getShareTemplates, StringResponse.class,
				isVisitFirend);
	}

	/**
	 * 支付
	 * 
	 * @param paymentFlowType
	 *            paymentFlowType默认传0
	 */
	private void gotoPayment(int paymentFlowType) {

		// Builds the payment intent from the shared fields, so they must already hold this order.
		// payFrom is 0 for prepay and 5 otherwise. descSubhead reads like "Deluxe\t（2间）", and the
		// remaining countdown is forwarded. A NoClassDefFoundError while building is logged
		// instead of crashing.
		boolean isPrepay = payType == 1 ? true : false;

		try {
			Intent intent = null;
			if (hotelOrderResp != null) {
				intent = HotelOrderFillinUtils.getPaymentIntent(this,
						paymentFlowType, isPrepay, hotelOrderResp.isBooking,
						hotelOrderResp.creditChannelId);
			} else {
				intent = HotelOrderFillinUtils.getPaymentIntent(this,
						paymentFlowType, isPrepay, false, "");
			}
			intent.putExtra("orderId", String.valueOf(orderNo));
			intent.putExtra("hotelName", hotelName);
			intent.putExtra("totalPrice", payAmount);
			intent.putExtra("weiXinProductName", "艺龙酒店（酒店订单ID："
					+ String.valueOf(orderNo) + ")");
			intent.putExtra("tradeToken", tradeNo);
			intent.putExtra("notifyUrl", notifyUrl);
			intent.putExtra("isCanback", true);
			intent.putExtra("payFrom", (payType == 1) ? 0 : 5);
			// descTitle是订单的酒店名字
			intent.putExtra("descTitle", hotelName);
			// descSubhead是房型名字和所定房间
			intent.putExtra("descSubhead", roomTypeName + "\t（" + roomCount
					+ "间）");
			// 入住、离店日期
			String checkinDate = HotelUtils.formatJSONDate("MM月dd日",
					arriveDate);
			String checkoutDate = HotelUtils.formatJSONDate("MM月dd日",
					leaveDate);
			String checkinoutInfo = getString(R.string.customer_state2,
					checkinDate, checkoutDate);
			String nightInfo = "共" + nightsCount + "晚";
			intent.putExtra("descInfo", checkinoutInfo + "\t" + nightInfo);

			// 取消险费用说明字段
			if (cancelInsuranceAmount > 0) {
				intent.putExtra(
						"Payment_PriceRemark",
						getString(R.string.hotel_fillin_cancelinsurance_des_contain_pay,
								"¥" + MathUtils.doubleFormat(cancelInsuranceAmount)));
			}

			// 附加产品费用说明字段
			if (additionAmount > 0) {
				intent.putExtra(
						"Payment_PriceRemark",
						getString(R.string.hotel_fillin_addition_des_contain_pay,
								"¥" + MathUtils.doubleFormat(additionAmount)));
			}

			if (hotelOrderResp != null) {
				String footInfo = getCancelDescription();

				intent.putExtra("footInfo1", footInfo);
				// productId 使用第一个支付方式ID
				if (hotelOrderResp.payTypes != null
						&& hotelOrderResp.payTypes.size() > 0) {
					intent.putExtra("productId", hotelOrderResp.payTypes.get(0));
				}
				if (hotelOrderResp.isVouchInsurance) {
					intent.putExtra(
							"bundle_key_4_canceling_coverage",
							1);
				}
			}

			intent.putExtra(
					"bundle_key_4_countdown_time",
					payCountDownLeftTime);
			startActivityForResult(intent, REQUEST_CODE_PAYMENT);

		} catch (NoClassDefFoundError error) {
			LogWriter.sendCrashLogToServer("HotelOrderDetail_gotopayment",
					error.getMessage(), 0);
		}
	}

	/**
	 * 获取取消政策
	 */
	private String getCancelDescription() {

		// Prepay orders use PrepayRule when set; otherwise VouchRule is used, and an empty string
		// when neither exists.
		String cancelDescription = "";
		if (payType == 1 && !StringUtils.isEmpty(hotelOrderResp.PrepayRule)) {
			cancelDescription = hotelOrderResp.PrepayRule;
		} else if (!StringUtils.isEmpty(hotelOrderResp.VouchRule)) {
			cancelDescription = hotelOrderResp.VouchRule;
		}

		return cancelDescription;
	}

	

	/**
	 * Gathers what the penalty service needs to offer cancel buttons; the reply goes to
	 * handlePenaltyInfoResult. seasonAbleRefund is 0 without a season card, 1 when the card cannot
	 * be refunded and 2 when it can.
	 */
	private void requestCancelOrderInfo() {
		JSONObject param = new JSONObject();

		try {
			param.put("orderId", "" + orderNo);
			param.put("cancelTime", "");
			param.put("payment", payType);
			// hotelOrderResp must be non-null, and canBeResaled is sent only when resellInfo is
			// present. A NullPointerException is not caught by the JSONException handler below.
			param.put("vouchSetCode", ""+ hotelOrderResp.VouchSetCode);
			param.put("stateCode", "" + hotelOrderResp.StateCode);
			if (hotelOrderResp.resellInfo != null) {
				param.put("canBeResaled", hotelOrderResp.resellInfo.canBeResaled);
			}
			param.put("isBooking", hotelOrderResp.isBooking);
			// 附加产品状态
			if (additionProduct != null) {
				param.put("additionOrderStatus",additionProduct.getAdditionOrderStatus());
				param.put("canClaimAmount",additionProduct.getCanClaimAmount());
			}
			if (seasonCard != null) {
				if (seasonCard.isAbleRefund()) {
					param.put("seasonAbleRefund", 2);
				} else {
					param.put("seasonAbleRefund", 1);
				}
			} else {
				param.put("seasonAbleRefund", 0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestOption req = new RequestOption();
		req.setJsonParam(param);
		requestHttp(req, HotelAPI.getPenaltyInfo, StringResponse.class, true);
	}

	/**
	 * Only the confirm button, reported as BUTTON_NEGATIVE, hides the order.
	 */
	private void handleDeleteOrder() {
		DialogUtils.showConfirmDialog(this, null, getString(R.string.hotel_order_delete_tip), R.string.cancel_popup,
				R.string.confirm_bottom_popup, false, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (DialogInterface.BUTTON_NEGATIVE == which) {
							requestDeleteOrder();
							MVTTools
									.recordClickEvent("orderDetailPage",
											"sureorderdelete");
						}

					}
				});

	}

	/**
	 * Hides the order for this card; a success goes to handleDeleteSuccessResult.
	 */
	private void requestDeleteOrder() {
		JSONObject jsonParam = new JSONObject();
		jsonParam.put("CardNo", User.getInstance().getCardNo());
		jsonParam.put("OrderNo", orderNo);

		RequestOption req = new RequestOption();
		req.setJsonParam(jsonParam);
		requestHttp(req, HotelAPI.updateOrderHideStatus,
				StringResponse.class, true);
	}
	/**
	 * With stored WeChat tokens the modify link is fetched directly. Otherwise a session token is
	 * needed, and without one the login page opens; REQUEST_CODE_LOGIN has no case in
	 * onActivityResult.
	 */
	private void handleModify() {
		if (checkWeiXinLogin()) {
			getModifyLinkInfo();
		}else{
			try {
				if (!HotelUtils.isEmptyString(User.getInstance().getSessionToken())) {
					getModifyLinkInfo();
				}else {
					upDateSessionToken();
				}
			} catch (Exception e) {
				LogWriter.logException("PluginBaseActivity", "", e);
			}
		}
	}
	/**
	 * Same gating as handleModify, for the check-in feedback link.
	 */
	private void handleFeedBack() {
		if (checkWeiXinLogin()) {
			getFeedBackLinkInfo();
		}else{
			try {
				if (!HotelUtils.isEmptyString(User.getInstance().getSessionToken())) {
					getFeedBackLinkInfo();
				}else {
					upDateSessionToken();
				}
			} catch (Exception e) {
				LogWriter.logException("PluginBaseActivity", "", e);
			}
		}
	}

	/**
	 * 获取出行反馈配置信息
	 * 
	 * @return void
	 */
	private void getFeedBackLinkInfo() {
		// getAppConfig request with tag 4; the reply opens gotoH5FeedBackPage.
		try {
			JSONObject param = JSONInterfaceManager.buildPublicJSONGet();
			param.put("AppKey", getString(R.string.android_checkinfeedbackurl));
			RequestOption req = new RequestOption();
			req.setJsonParam(param);
			req.setTag(4);
			requestHttp(req, HotelAPI.getAppConfig,
					StringResponse.class, true);
		} catch (JSONException e) {
			LogWriter.sendCrashLogToServer(e, 0);
		}
	}
	
	private void upDateSessionToken() {
		Intent loginIntent = new Intent(this, LoginActivity.class);
		loginIntent.putExtra("comefrom", 6);
		startActivityForResult(loginIntent, REQUEST_CODE_LOGIN);
	}
	
	/**
	 * 获取修改订单配置信息
	 * 
	 * @return void
	 */
	private void getModifyLinkInfo() {
		// getAppConfig request with tag 5; the reply goes through gotoModifyPage to the RN page.
		try {
			JSONObject param = JSONInterfaceManager.buildPublicJSONGet();
			param.put("AppKey", getString(R.string.android_editorderurl_new));
			RequestOption req = new RequestOption();
			req.setJsonParam(param);
			req.setTag(5);
			requestHttp(req, HotelAPI.getAppConfig,
					StringResponse.class, true);
		} catch (JSONException e) {
			LogWriter.sendCrashLogToServer(e, 0);
		}
	}

	/**
	 * Copies both WeChat tokens into fields for the URL builders, and returns false if either one
	 * is missing.
	 */
	private boolean checkWeiXinLogin() {
		String token = WXSharedPreferencesTools.getInstance().getToken(this);
		String refreshToken = WXSharedPreferencesTools.getInstance().getRefreshToken(this);
		if (token != null && refreshToken!=null) {
			this.accessToken = token;
			this.refreshToken = refreshToken;
			return true;
		} else {
			return false;
		}
	}
	/**
	 * 获取Hotel H5 反馈页面
	 * 
	 * @param result
	 */
	private void gotoH5FeedBackPage(JSONObject result) {
		// Opens the configured feedback URL after filling placeholders {0} to {8}. An empty
		// session token sends the user to login instead, and missing WeChat tokens become empty
		// strings.
		String editUrl = result.getString("AppValue");
		if (!HotelUtils.isEmptyString(editUrl)) {
			String sessionToken = User.getInstance().getSessionToken();
			if (StringUtils.isEmpty(sessionToken)) {
				upDateSessionToken();
				return;
			}
			
			if (StringUtils.isEmpty(accessToken)) {
				accessToken="";
			}
			if (StringUtils.isEmpty(refreshToken)) {
				refreshToken="";
			}
			//{0}为参数OrderId，{1}为参数accessToken，{2}为参数refreshToken，{3}为参数cardId，{4}为参数channelId，{5}为参数clientType，{6}为参数version，{7}固定为1，{8}为参数sessionToken
			String editUrlFormat = editUrl.replace("{0}", ""+orderNo)
										   .replace("{1}", accessToken)
										   .replace("{2}", refreshToken)
										   .replace("{3}", ""+User.getInstance().getCardNo())
										   .replace("{4}", channelId)
										   .replace("{5}", clientType)
										    .replace("{6}", version)
										   .replace("{7}", "1")
										   .replace("{8}", sessionToken);
			if (!HotelUtils.isEmptyString(editUrlFormat)) {
				HotelUtils.gotoH5WebView(this, editUrlFormat,getString(R.string.hotel_order_confirm_check_in), 2);
			}
		}
	}
	/**
	 * 获取Hotel H5 修改页面
	 * 
	 * @param result
	 */
	private void gotoH5ModifyPage(JSONObject result) {
		// Same as the feedback page, with {9} filled with the version and {10} with the client
		// type.
		String editUrl = result.getString("AppValue");
		if (!HotelUtils.isEmptyString(editUrl)) {
			String sessionToken = User.getInstance().getSessionToken();
			if (StringUtils.isEmpty(sessionToken)) {
				upDateSessionToken();
				return;
			}
			if (StringUtils.isEmpty(accessToken)) {
				accessToken="";
			}
			if (StringUtils.isEmpty(refreshToken)) {
				refreshToken="";
			}
			String editUrlFormat = editUrl.replace("{0}", ""+orderNo)
										  .replace("{9}", version)
										  .replace("{10}", clientType)
										   .replace("{1}", accessToken)
										   .replace("{2}", refreshToken)
										   .replace("{3}", ""+User.getInstance().getCardNo())
										   .replace("{4}", channelId)
										   .replace("{5}", clientType)
										   .replace("{6}", version)
										   .replace("{7}", "1")
										    .replace("{8}", sessionToken);
			if (!HotelUtils.isEmptyString(editUrlFormat)) {
				HotelUtils.gotoH5WebView(this, editUrlFormat,getString(R.string.field_orderchange), 3);
			}
		}
	}
	/**
	 * 获取Hotel RN修改页面
	 * 
	 * @param result
	 */
	private void gotoRNModifyPage(JSONObject result) {
		// The config reply is not used; the RN edit page is opened with the order and card
		// numbers. On return the RN_ORDERS_REFRESH cache value "1" triggers a reload.
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderNo", String.valueOf(orderNo));
		params.put("cardNo", String.valueOf(User.getInstance().getCardNo()));
		RNBusinessConfigUtils.toRNForResult(this, "hotel","editorder", params, REQUEST_CODE_RNMODIFY);
	}
	/**
	 * 进入Hotel RN修改页面
	 * 
	 */
	private void gotoModifyPage(JSONObject result){
		gotoRNModifyPage(result);
	}
	
	/**
	 * 酒店上拍需要的进入多选图片页面
	 * 
	 */
	private void gotoSelectPhotoPage(){
		// Camera allowed and up to 9 images; the result returns under REQUEST_CODE_IMAGE.
		Intent intent =new Intent(this,MultiImageSelectorActivity.class);
		intent.putExtra("show_camera", true);
		intent.putExtra("max_select_count", 9);
		intent.putExtra("select_count_mode", 1);
		intent.putExtra("isfrom", 1);
		startActivityForResult(intent, REQUEST_CODE_IMAGE);
	}
	
	/**
	 * 进入Upload Photo Page
	 * 
	 */
	private void gotoUploadPhotoPage(Intent data){
		if (null!=data) {
			ArrayList<String> imagePaths =data.getStringArrayListExtra("select_result");
			if(imagePaths!=null &&imagePaths.size()>0){
				ArrayList<HotelUploadImageEntity> datas=new ArrayList<HotelUploadImageEntity>();
				for(int i=0;i<imagePaths.size();i++){
					HotelUploadImageEntity huie=new HotelUploadImageEntity();
					huie.setUrl("file://"+imagePaths.get(i));
					datas.add(huie);
				}
				HashMap<String, HotelUploadImageTypeEntity> imageTypes=HotelUploadImageTypeEntity.buildImageTypes(buildRoomTypeForUploadImage());
				Intent intent=new Intent(this,HotelUploadImageActivity.class);
				intent.putExtra("images",datas);
				intent.putExtra("imagetypes", imageTypes);
				intent.putExtra("HotelId", hotelId);
				intent.putExtra("HotelName", hotelName);
				startActivityFadeIn(intent);
			}
		}
	}
	
	/**
	 * Upload categories: the order's room type, when known, with its MRoomTypeId, followed by one
	 * fixed entry with id "-1"; both use type "8".
	 */
	private List<HotelUploadImageTypeEntity> buildRoomTypeForUploadImage(){
		List<HotelUploadImageTypeEntity> roomTypeList=new ArrayList<HotelUploadImageTypeEntity>();
		//酒店房型
		if(hotelOrderResp!=null&&StringUtils.isNotEmpty(hotelOrderResp.MRoomTypeName)){
			HotelUploadImageTypeEntity roomTypeEntity=new HotelUploadImageTypeEntity(hotelOrderResp.MRoomTypeName, new ArrayList<HotelUploadImageTypeEntity>(), "8", hotelOrderResp.MRoomTypeId);
			roomTypeList.add(roomTypeEntity);
		}
		//其它
		roomTypeList.add(new HotelUploadImageTypeEntity("\u5176\u4ed6",new ArrayList<HotelUploadImageTypeEntity>(),"8","-1"));
		return roomTypeList;
	}

	/**
	 * Quick rebooking for the following night: the new stay starts on the order's leave day and
	 * ends one day later. productId is hotelId_roomTypeId_ratePlanId. The GPS block is added only
	 * after a successful location fix.
	 */
	private void requestRoomProduct() {
		RequestOption requestOption = new RequestOption();
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("hotelId", hotelOrderResp.HotelId);
		jsonObj.put("isContinueCheck", true);
		jsonObj.put("mRoomId", hotelOrderResp.MRoomTypeId);
		String productId= hotelOrderResp.HotelId+"_"+hotelOrderResp.RoomTypeId+"_"+ hotelOrderResp.RatePlanId;
		jsonObj.put("productId",productId);
		jsonObj.put("checkInDate",HotelUtils.parseDateString2Calendar(hotelOrderResp.LeaveDate));
		Calendar leaveDate = HotelUtils.parseJSONDate(hotelOrderResp.LeaveDate);
		leaveDate.add(Calendar.DATE, 1);
		jsonObj.put("checkOutDate",HotelUtils.parseDateString2Calendar(HotelUtils.toJSONDate(leaveDate)));
		if (User.getInstance().isLogin()) {
			jsonObj.put("CardNo", User.getInstance().getCardNo());
			jsonObj.put("memberLevel", User.getInstance().getUserLever());
		}
		jsonObj.put("SessionId", HotelSearchUtils.SessionId);

		if (BDLocationManager.getInstance().isLocateSuccess()) {
			JSONObject gpsObj = new JSONObject();
			gpsObj.put("Latitude", BDLocationManager.getInstance().getLocation().latitude);
			gpsObj.put("Longtitude",BDLocationManager.getInstance().getLocation().longitude);
			gpsObj.put("LocationType", 2);
			jsonObj.put("GuestGPS", gpsObj);
		}
		jsonObj.put("HasOneByOneProduct", false);
		jsonObj.put("SearchMVT", MVTTools.getMvtValue("searchMVT"));
		jsonObj.put("ehActivityId", "1110");
		jsonObj.put("controlTag", 32768);
		requestOption.setJsonParam(jsonObj);
		requestOption.setTag(HotelAPI.getHotelProductsByRoomType);
		
		requestHttp(requestOption, HotelAPI.getHotelProductsByRoomType,
				StringResponse.class, true,"",HotelSearchTraceIDConnected.getIdWithHotelDataByOrderDetails.getStrEntraceId(),HotelSearchTraceIDConnected.getIdWithHotelDataByOrderDetails.getStrActivityId(),HotelOrderDetailsActivity.class.getSimpleName());
	}

	/**
	 * 来到转让房间页面
	 * 
	 */
	private void gotoHotelTransferRoomFillin() {
		// Returns under REQUEST_TRANSFER_ROOM_FILL_IN, which reloads the order and sets RESULT_OK.
		Intent intent = new Intent(this, HotelTransferRoomFillinActivity.class);
		intent.putExtra("OrderNo", orderNo);
		intent.putExtra("type",1);
		startActivityForResult(intent, REQUEST_TRANSFER_ROOM_FILL_IN);

	}

	/**
	 * A success reloads the order and returns RESULT_OK to the caller.
	 */
	private void requestCancelResellOrder() {
		RequestOption requestOption = new RequestOption();
		JSONObject obj = new JSONObject();
		obj.put("OrderId", orderNo);
		requestOption.setJsonParam(obj);

		requestHttp(requestOption, HotelAPI.cancelResellOrder,StringResponse.class, true);
	}

	/**
	 * 跳转到重新预订页面(下单页面)
	 * 
	 * @param result
	 */
	private void gotoOrderActivity(JSONObject result) {

		// Uses the first product of the rebooking reply. An unavailable first product, or a reply
		// without products or room info, shows a notice and closes this page. Otherwise the
		// booking form gets the next-night dates, the contact, the guests and baseOrderId set to
		// this order.
		Intent intent = new Intent(this, HotelOrderActivity.class);
		HotelOrderSubmitParam mSubmitParams = new HotelOrderSubmitParam();
		GetHotelProductsByRoomTypeResp productsResp = JSON
				.parseObject(result.toJSONString(), GetHotelProductsByRoomTypeResp.class);

		if (null != productsResp) {
			HotelConstants.isNewVouchDeal = productsResp.isUseNewVouchCancelRule();
			if (null != productsResp.getProducts() && productsResp.getProducts().size() != 0 && productsResp.getRoomInfo() != null) {

				// 房间不可用时给出提示并关闭页面
				if (!productsResp.getProducts().get(0).IsAvailable) {

					final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					};

					DialogUtils.showInfo(this, null, getString(R.string.hotel_order_details_room_tip), listener);
				} else {

					mSubmitParams.RoomInfo = productsResp.getProducts().get(0);

					mSubmitParams.ArriveDate = HotelUtils.parseDateString2Calendar(hotelOrderResp.LeaveDate);

					Calendar leaveDate = HotelUtils.parseJSONDate(hotelOrderResp.LeaveDate);
					leaveDate.add(Calendar.DATE, 1);
					String nextDate = HotelUtils.toJSONDate(leaveDate);

					mSubmitParams.LeaveDate = HotelUtils.parseDateString2Calendar(nextDate);
					mSubmitParams.HotelId = hotelOrderResp.HotelId;
					mSubmitParams.HotelName = hotelOrderResp.HotelName;
					mSubmitParams.HotelAdress = hotelOrderResp.HotelAddress;
					mSubmitParams.CityName = hotelCityName;
					mSubmitParams.cityId = hotelCityID;
					mSubmitParams.IsNotCheckedCashDefault = !productsResp.isIsDefaultCashBack();
					mSubmitParams.setIsAllowMorePsn(false);
					if (hotelOrderResp.IsBookingFromApartmentChannel) {
						mSubmitParams.IsBookingFromApartmentChannel = 1;
					} else {
						mSubmitParams.IsBookingFromApartmentChannel = 0;
					}
					mSubmitParams.IsNeedInvoice = false;
					mSubmitParams.PayType = mSubmitParams.RoomInfo.PayType;
					mSubmitParams.RatePlanID = hotelOrderResp.RatePlanId;
					mSubmitParams.RoomCount = hotelOrderResp.RoomCount;
					mSubmitParams.RoomTypeId = hotelOrderResp.MRoomTypeId;
					String productId= hotelOrderResp.HotelId+"_"+hotelOrderResp.RoomTypeId+"_"+ hotelOrderResp.RatePlanId;
					mSubmitParams.productId = productId;
					//底价担保金
					mSubmitParams.VouchMoney = hotelOrderResp.VouchMoney.doubleValue();
					mSubmitParams.RoomGroupInfo = productsResp.getRoomInfo();
					mSubmitParams.RoomInfo.setRoomGroupInfo(productsResp.getRoomInfo());
					mSubmitParams.pageType=1;
					
					//修改日期的基础订单号
					mSubmitParams.getCanBeExtendedInfo().setBaseOrderId(orderNo);
					mSubmitParams.ConnectorMobile=hotelOrderResp.Contactor.getMobilePhone();
					mSubmitParams.ConnectorName=hotelOrderResp.Contactor.getName();
					
					mSubmitParams.setSearchEntranceId(HotelSearchTraceIDConnected.getIdWithHotelDataByOrderDetails.getStrEntraceId());
					mSubmitParams.setSearchActivityId(HotelSearchTraceIDConnected.getIdWithHotelDataByOrderDetails.getStrActivityId());
					mSubmitParams.refreshSearchTraceID();
					
					if (hotelOrderResp.Gutests!=null) {
						mSubmitParams.Gutests =hotelOrderResp.Gutests;
					}
					
					//添加由订单详情进入下单页面标记
					mSubmitParams.star = -1;
					
					intent.putExtra("HotelOrderSubmitParam", mSubmitParams);
					this.startActivity(intent);
				}
			} else {
				DialogUtils.showInfo(this, null, getString(R.string.hotel_order_details_room_tip),new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();

					}
				});
			}
		}
	}

	/**
	 * Sets the invoice block from Source: 0 not issued, 1 issued through the platform, 2 issued by
	 * the hotel, with a different text for one supplierId; any other value hides the block. A
	 * pre-invoice action then overrides the text and state, and invoiceDetailBtnChange makes the
	 * final adjustments.
	 */
	private void setOrderInvoice() {
		HotelInvoiceInfoList invoiceinfoList = hotelOrderResp.InvoiceInfoList;
		orderInvoiceLayout.setVisibility(View.VISIBLE);
		orderInvoiceBt.setVisibility(View.GONE);
		orderInvoicePayBtn.setVisibility(View.GONE);
		if (invoiceinfoList != null) {
			int invoicetype = invoiceinfoList.getSource();
			int invoiceOpType = invoiceinfoList.getInvoiceOpType();
			switch (invoicetype) {
			case 0:
				orderInvoiceState.setText("未开具");
				invoiceBtnState = 0;
				selectInvoiceOpType(invoiceOpType, invoiceinfoList);
				break;
			case 1:
				invoiceBtnState = 1;
				selectInvoiceOpType(invoiceOpType, invoiceinfoList);
				break;
			case 2:
				invoiceBtnState = 0;
				if (307759 == hotelOrderResp.supplierId) {
					orderInvoiceState
							.setText(getString(R.string.hotel_order_detail_invoice_by_customer));
				} else {
					orderInvoiceState
							.setText(getString(R.string.hotel_order_detail_invoice_by_hotel));
					// 显示发票抬头
					isShowInvoiceHistory = getIsShowInvoiceHistory();
					if (isShowInvoiceHistory == 1) {
						orderInvoiceBt.setText("发票抬头");
						orderInvoiceBt.setVisibility(View.VISIBLE);
					}
				}

				break;
			default:
				invoiceBtnState = 0;
				orderInvoiceState.setText("");
				orderInvoiceLayout.setVisibility(View.GONE);
				break;
			}
			if (invoiceBtnState == 1) {
				orderInvoiceBt.setText("发票详情");
				orderInvoiceBt.setVisibility(View.VISIBLE);
			}
			if (invoiceBtnState == 2) {
				orderInvoiceBt.setText("补开发票");
				orderInvoiceBt.setVisibility(View.VISIBLE);
			}
			// 预开发票
			if (hotelOrderResp.preInvoiceInfo != null && hotelOrderResp.preInvoiceInfo.isShowPreInvoiceModule && hotelOrderResp.preInvoiceInfo.preInvoiceAction != null) {
					orderInvoiceBt.setText(hotelOrderResp.preInvoiceInfo.preInvoiceAction.actionName);
					orderInvoiceState.setText(hotelOrderResp.preInvoiceInfo.preInvoiceAction.actionDesc);
					
					switch (hotelOrderResp.preInvoiceInfo.preInvoiceAction.actionStatus) {
					case 1:
						orderInvoiceBt.setVisibility(View.VISIBLE);
						invoiceBtnState = 3;
						break;
					case 2:
						orderInvoiceBt.setVisibility(View.VISIBLE);
						invoiceBtnState = 4;
						break;
					case 3:
						orderInvoiceBt.setVisibility(View.GONE);
						invoiceBtnState = 0;
						break;
					case 4:
						orderInvoiceBt.setVisibility(View.VISIBLE);
						invoiceBtnState = 4;
						break;
					default:
						break;
					}
			}
			invoiceDetailBtnChange(invoiceinfoList);
		}
	}

	/**
	 * Returns 1 only for a logged-in user whose status id is 14, 12, 16 or 17 and whose leave date
	 * has not passed. A leave date in a later year or month qualifies, and in the same month
	 * today's day must not exceed the leave day. Every other case returns -1.
	 */
	private int getIsShowInvoiceHistory() {
		int showHistory = -1;
		if (!User.getInstance().isLogin()) {
			return showHistory;
		}
		if (hotelOrderResp != null && hotelOrderResp.ClientStatus != null
				&& (hotelOrderResp.ClientStatus.getStatusId() == 14
						|| hotelOrderResp.ClientStatus.getStatusId() == 12 
						|| hotelOrderResp.ClientStatus.getStatusId() == 16 
						|| hotelOrderResp.ClientStatus.getStatusId() == 17 ) ) {
			showHistory = 1;
		}else {
			return showHistory;
		}
		//2、日期邏輯符合當前日期小於或等於離店日期
		String strLeaveDate = HotelUtils.formatJSONDate("yyyy-MM-dd", hotelOrderResp.LeaveDate);
		if(com.velralio.hotel.utils.StringUtils.isNotEmpty(strLeaveDate)){
			String [] leaveDataArr = strLeaveDate.split("-");
			if(leaveDataArr != null && leaveDataArr.length == 3){
				Calendar mCalendar = Calendar.getInstance();
				mCalendar.setTimeInMillis(System.currentTimeMillis());
				int curNear = mCalendar.get(Calendar.YEAR);
				int orderNear = Integer.parseInt(leaveDataArr[0]);
				if(orderNear > curNear){
					return showHistory;
				}else if(orderNear == curNear){
					int curMonth = mCalendar.get(Calendar.MONTH) + 1;//需要加1，从零开始
					int orderMonth = Integer.parseInt(leaveDataArr[1]);
					if(orderMonth > curMonth){
						return showHistory;
					}else if(orderMonth == curMonth){
						int curDay = mCalendar.get(Calendar.DAY_OF_MONTH);
						int orderDay = Integer.parseInt(leaveDataArr[2]);
						if(curDay <= orderDay){
							return showHistory;
						}
					}
				}
			}
		}
		return -1;
	}

	/**
	 * Hides the button behind an arrow when it would show invoice details or when the state is 4.
	 * The first invoice item can then override it: paper (category 0 or 2) with delivery details
	 * becomes logistics (6), and electronic (1) with a PDF and processStatus 2 becomes preview
	 * (5).
	 */
	private void invoiceDetailBtnChange(HotelInvoiceInfoList invoiceinfoList) {
		if (orderInvoiceBt.getText().toString().equals("发票详情") || 4 == invoiceBtnState) {
			orderInvoiceBt.setVisibility(View.GONE);
			findViewById(R.id.hotel_order_detail_invoice_state_arrow)
					.setVisibility(View.VISIBLE);
			findViewById(R.id.hotel_order_detail_other_invoice_state_layout)
					.setEnabled(true);
		} else {
			findViewById(R.id.hotel_order_detail_invoice_state_arrow)
					.setVisibility(View.GONE);
			findViewById(R.id.hotel_order_detail_other_invoice_state_layout)
					.setEnabled(false);
		}

		// 根据开具状态变化特定按钮
		List<InvoiceItem> invoiceItems = invoiceinfoList.getInvoiceItems();
		if (!HotelUtils.isEmptyString(invoiceItems)) {
			int invoiceCategory = invoiceItems.get(0).getInvoiceCategory();
			int processState = invoiceItems.get(0).getProcessStatus();
			String pdfUrl = invoiceItems.get(0).getUrlForPDF();
			boolean deliveryDetailFlag = invoiceItems.get(0)
					.getDeliveryDetailFlag();
			switch (invoiceCategory) {
			case 0:
			case 2:
				if (deliveryDetailFlag) {
					invoice = null;
					orderInvoiceBt.setVisibility(View.VISIBLE);
					orderInvoiceBt.setText("查看物流");
					invoiceBtnState = 6;
					invoice = invoiceItems.get(0);
				}
				break;
			case 1:// 电子
				if (!StringUtils.isEmpty(pdfUrl) && processState == 2) {
					invoice = null;
					orderInvoiceBt.setVisibility(View.VISIBLE);
					orderInvoiceBt.setText("预览发票");
					invoiceBtnState = 5;
					invoice = invoiceItems.get(0);
				}
				break;
			default:
				break;
			}
		}
	}


	/**
	 * Passes the PDF link, invoice id, order number and the email stored on the invoice item.
	 */
	private void openInvoicePreviewPage(InvoiceItem invoiceItem) {
		try {
			Intent intentDetail = Mantis
					.getPluginMainIntent(
							this,
							ActivityConfig.InvoicePreviewActivity
									.getPackageName(),
							ActivityConfig.InvoicePreviewActivity.getAction());
			intentDetail.putExtra("PdfUrl", invoiceItem.getUrlForPDF());
			intentDetail.putExtra("InvoiceId", "" + invoiceItem.getInvoiceId());
			intentDetail.putExtra("OrderId", orderNo);
			intentDetail.putExtra("EmailAddr", invoiceItem.getUserEmail());
			startActivity(intentDetail);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void openMyElongInvoiceLogisticPage() {
		try {
			Intent intentDetail = Mantis
					.getPluginMainIntent(
							this,
							ActivityConfig.MyElongInvoiceLogisticActivity
									.getPackageName(),
							ActivityConfig.MyElongInvoiceLogisticActivity
									.getAction());
			intentDetail.putExtra("OrderNo", "" + orderNo);
			startActivity(intentDetail);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}


	/**
	 * invoiceOpType -1 means not issued (state 0), 0 and 2 mean issued (state 1), and 1 allows a
	 * reissue (state 2). For issued invoices the first item's category picks the text: electronic,
	 * or paper with postage due (fee type 1), or paper without.
	 */
	private void selectInvoiceOpType(int invoiceOpType,
			HotelInvoiceInfoList invoiceinfoList) {
		int invoiceCategory = -1;
		List<InvoiceItem> invoiceItems = invoiceinfoList.getInvoiceItems();
		if (!HotelUtils.isEmptyString(invoiceItems)) {
			invoiceCategory = invoiceItems.get(0).getInvoiceCategory();
		}
		switch (invoiceOpType) {
		case -1:
			invoiceBtnState = 0;
			orderInvoiceState.setText("未开具");
			break;
		case 0:
			invoiceBtnState = 1;
			if (invoiceCategory == 1) {
				invoiceEleState(invoiceinfoList);
			} else if (invoiceCategory == 0 || invoiceCategory == 2) {
				if (null != invoiceinfoList.delieverFeeAmount && invoiceinfoList.delieverFeeType == 1) {
					invoicePaperState(invoiceinfoList);
				} else {
					invoicePostState(invoiceinfoList);
				}
			}
			break;
		case 1:
			invoiceBtnState = 2;
			orderInvoiceState.setText("未开具");
			break;
		case 2:
			invoiceBtnState = 1;
			if (invoiceCategory == 1) {
				invoiceEleState(invoiceinfoList);
			} else if (invoiceCategory == 0 || invoiceCategory == 2) {
				if (null != invoiceinfoList.delieverFeeAmount && invoiceinfoList.delieverFeeType == 1) {
					invoicePaperState(invoiceinfoList);
				} else {
					invoicePostState(invoiceinfoList);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Content request under tag 3; its reply is kept as hongbaoUseResult for the cost window.
	 */
	private void getHongbaoUseContent() {

		JSONObject obj = new JSONObject();
		try {
			obj.put("productLine", "Android");
			obj.put("channel", "Hotel");
			obj.put("page", "HotelOrderDetail");
			obj.put("positionId", "OrderDetailHongbao");
		} catch (JSONException e) {
			return;
		}
		RequestOption req = new RequestOption();
		req.setJsonParam(obj);
		req.setTag(3);
		requestHttp(req, HotelAPI.contentResource, StringResponse.class, false);
	}

	private void getHalfFullcutContent() {
		// Requested once; a stored halfFullResult skips it. productType 2 or 6, 3, 4, 5, 7 and 8
		// each map to a positionId, and any other type, or missing promotion info, sends nothing.
		// The reply returns under tag 2.
		if (halfFullResult == null) {
			JSONObject obj = new JSONObject();
			String positionId = "";
			try {
				obj.put("productLine", "Android");
				obj.put("channel", "Hotel");
				obj.put("page", "HotelOrderDetail");
				if (hotelOrderResp.PromotionCompositeInfo == null) {
					return;
				}
				int productType = hotelOrderResp.PromotionCompositeInfo
						.getProductType();
				switch (productType) {
				case 2:
				case 6:
					positionId = "OrderDetailZheKou";
					break;
				case 3:
					positionId = "OrderDetailZheKouDaBao";
					break;
				case 4:
					positionId = "OrderDetailManJian";
					break;
				case 5:
					positionId = "OrderDetailManJianDaBao";
					break;
				case 7:
					positionId = "OrderDetailZheKouLJ";
					break;
				case 8:
					positionId = "OrderDetailZheKouDaBaoLJ";
					break;
				default:
					break;
				}

			} catch (JSONException e) {
				return;
			}
			if (!StringUtils.isEmpty(positionId)) {
				obj.put("positionId", positionId);
				RequestOption req = new RequestOption();
				req.setJsonParam(obj);
				req.setTag(2);
				requestHttp(req, HotelAPI.contentResource, StringResponse.class,
						false);
			}
		}
	}

	/**
	 * Sends the current status id; the reply is stored in cancelInvestOption, and onTaskPost
	 * ignores errors.
	 */
	private void getOrderCancelReasonOption() {
		OrderCancelInvestOptionReq req = new OrderCancelInvestOptionReq();
		if (hotelOrderResp.ClientStatus != null)
			req.orderStatusId = String.valueOf(hotelOrderResp.ClientStatus
					.getStatusId());
		requestHttp(req, HotelAPI.getOrderCancelInvestOption,
				StringResponse.class, false);
	}

	/**
	 * Keeps the list only when it has at least one entry, so an empty reply keeps any earlier
	 * texts.
	 */
	private void getFriendCircleContentList(JSONObject result) {
		ContentResourceResult resource = JSON.toJavaObject(result,
				ContentResourceResult.class);
		if (resource == null || resource.getContentList() == null
				|| resource.getContentList().size() < 1) {
			return;
		}
		contentList = resource.getContentList();
	}

	private void getHalfFullCutContent(JSONObject result) {
		halfFullResult = JSON.toJavaObject(result, ContentResourceResult.class);
	}

	private void getHongbaoUseContent(JSONObject result) {
		hongbaoUseResult = JSON.toJavaObject(result, ContentResourceResult.class);
	}

	/**
	 * Selector callback; values[0] is taken as the number to dial through the permission check.
	 */
	@Override
	public void onValueSelected(int id, Object... values) {
		phoneNumber = (String) values[0];
		checkCallPermission();
	}

	/**
	 * Share callback; the share type is routed by the shareViewTag set when the share started.
	 */
	@Override
	public String getShareContent(int type) {
		return getShareContentByTag(shareViewTag, type);
	}

	/**
	 * 订单相关页面分享内容
	 */
	private String getShareContentOrder(int type) {
		// Type 1, and types 0 and 3, build a ShareUrlText from the templates when present and
		// otherwise from a random share text, falling back to a default. Types 2 and 4 come
		// straight from the templates, and any other type returns an empty string.
		String shareContent = "";
		if (1 == type) {
			ShareUrlText urlText = new ShareUrlText();
			if (shareInfo != null && shareInfo.getShareTemplates() != null) {
				urlText = HotelShareUtils.getShareContent(shareInfo, type, null,
						false);
				if (urlText == null) {
					urlText = new ShareUrlText();
					urlText.drawbaleId = R.drawable.shared_icon;
					urlText.title = getString(R.string.friend_circle_share_default_content);
					urlText.link = "http://m.hotel-share.example/hotel/detail?hotelid="
							+ hotelId + "&ref=ddxq";
				}
			} else {
				urlText.drawbaleId = R.drawable.shared_icon;
				if (contentList != null && contentList.size() > 0) {
					// Picks a random entry: with 4 entries, Math.random() * 4 cast to int gives an
					// index from 0 to 3.
					friendCircleContent = contentList.get(
							(int) (Math.random() * contentList.size()))
							.getContent();
				}
				if (HotelUtils.isEmptyString(friendCircleContent)) {
					friendCircleContent = getString(R.string.friend_circle_share_default_content);
				}
				urlText.link = "http://m.hotel-share.example/hotel/detail?hotelid=" + hotelId
						+ "&ref=ddxq";
				urlText.title = friendCircleContent;
			}
			shareContent = JSON.toJSONString(urlText);

		} else if (0 == type || 3 == type) {
			ShareUrlText urlText = new ShareUrlText();
			if (shareInfo != null && shareInfo.getShareTemplates() != null) {
				urlText = HotelShareUtils.getShareContent(shareInfo, type, null,
						true);
				if (urlText == null) {
					urlText = new ShareUrlText();
					urlText.drawbaleId = R.drawable.shared_icon;
					urlText.title = getString(R.string.friend_circle_share_default_content);
					urlText.link = "http://m.hotel-share.example/hotel/detail?hotelid="
							+ hotelId + "&ref=ddxq";
				}
				shareContent = JSON.toJSONString(urlText);
			} else {
				urlText.drawbaleId = R.drawable.shared_icon;
				if (contentList != null && contentList.size() > 0) {
					friendCircleContent = contentList.get(
							(int) (Math.random() * contentList.size()))
							.getContent();
				}
				if (HotelUtils.isEmptyString(friendCircleContent)) {
					friendCircleContent = getString(R.string.friend_circle_share_default_content);
				}
				urlText.link = "http://m.hotel-share.example/hotel/detail?hotelid=" + hotelId
						+ "&ref=ddxq";
				urlText.title = friendCircleContent;
				shareContent = JSON.toJSONString(urlText);
			}
		} else if (2 == type) {
			shareContent = HotelShareUtils.getShareContent(shareInfo, type);
		} else if (4 == type) {
			shareContent = HotelShareUtils.getShareContent(shareInfo, type);
		}
		return shareContent;
	}

	/**
	 * 特惠易转让相关页面
	 */
	private String getShareContentResale(int type) {
		// For types 0, 1 and 3 the text is hotel name, room type and ¥resalePrice. The link is the
		// resale base, the check-in date, the check-out date and the hotelId, comma separated,
		// plus "&ref=ddxq". Other types return an empty string.
		String shareContent = "";
		if (1 == type || 0 == type || 3 == type) {
			ShareUrlText urlText = new ShareUrlText();
			StringBuilder sbLink = new StringBuilder();
			StringBuilder sbCtent = new StringBuilder();
			String checkInDate = HotelUtils.formatJSONDate("yyyy-MM-dd",
					arriveDate);
			String checkoutDate = HotelUtils.formatJSONDate("yyyy-MM-dd",
					leaveDate);
			sbCtent.append(hotelName).append(",");
			sbCtent.append(roomTypeName).append("¥").append(resalePrice)
					.append("转让,低价不容错过,戳一戳捡漏。");
			sbLink.append(resaleShareLink);
			sbLink.append(checkInDate).append(",");
			sbLink.append(checkoutDate).append(",");
			sbLink.append(hotelId);
			urlText.drawbaleId = R.drawable.shared_icon;
			urlText.link = sbLink.toString() + "&ref=ddxq";
			urlText.title = "发现一个低价转的酒店！";
			urlText.desc = sbCtent.toString();
			shareContent = JSON.toJSONString(urlText);
		}

		return shareContent;
	}


	/**
	 * Tag 1 builds the order share and tag 2 the resale share; any other tag, including -1,
	 * returns an empty string.
	 */
	private String getShareContentByTag(int tag, int type) {
		if (tag == 1) {
			return getShareContentOrder(type);
		} else if (tag == 2) {
			return getShareContentResale(type);
		} else {
			return "";
		}
	}

	/**
	 * 下拉加载
	 */
	@Override
	public void onRefresh(PullDownScrollView view) {
		// A pull-down reloads the order, and the lottery box too when logged in.
		getOrderDetails();
		if (User.getInstance().isLogin()) {
			reqLotteryBox();
		}
	}

	/**
	 * Loads hotel details for a stay from today to tomorrow only to open the map; the reply is
	 * handled under getHotelDetailWithoutProduct.
	 */
	private void requestHotelDetailInfo(String hotelId) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("HotelId", hotelId);

			Calendar indata = CalendarUtils.getCalendarInstance();
			Calendar outdata = (Calendar) indata.clone();
			outdata.add(Calendar.DATE, 1);
			obj.put("CheckInDate", HotelUtils.toJSONDate(indata));
			obj.put("CheckOutDate", HotelUtils.toJSONDate(outdata));
			obj.put("controlTag", 0x8000);
			if (User.getInstance().isLogin()) {
				obj.put("CardNo", User.getInstance().getCardNo());
			}

			RequestOption req = new RequestOption();
			req.setJsonParam(obj);
			requestHttp(req, HotelAPI.getHotelDetailWithoutProduct,
					StringResponse.class, true, "",
					HotelSearchTraceIDConnected.getIdWithOrderDetailCheckHotelDetails.getStrEntraceId(),
					HotelSearchTraceIDConnected.getIdWithOrderDetailCheckHotelDetails.getStrActivityId(),
					"HotelOrderDetailsActivity");
		} catch (Exception e) {
			LogWriter.sendCrashLogToServer(e, 0);
		}
	}

    /**
     * Screen size in pixels as width*height, for example "1080*1920", sent as dimension in
     * requestReturnCash.
     */
    private String getDisplay_2() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        return width + "*" + height;
    }

    private void setHotelCheckInInfo() {
        // Resets the divider and background that showTicketInfo changes when a ticket exists.
        // Reads TimeLate from the order reply or, without one, from nonMemberData. actionOut1 and
        // actionOut2 show the first two entries of needTakeOutActions.
        findViewById(R.id.hotel_order_detail_book_top_divider).setVisibility(View.VISIBLE);
        findViewById(R.id.hotel_order_detail_checkin_hotel_info).setBackgroundResource(R.drawable.bg_ffffff_6px);
        orderHotelName.setText(hotelName);
        orderHotelLocation.setText(hotelAddress);
        orderHotelRoom.setText(roomTypeName);
        HotelUtils.resetViewWidth(this, orderHotelRoom, (LinearLayout) findViewById(R.id.hotel_order_detail_room_type_layout), 68);
        orderRoomNum.setText(String.format(getString(R.string.hotel_order_detail_room_count), roomCount));
        orderArriveDate.setText(HotelUtils.formatJSONDate("MM月dd日", arriveDate));
        orderLeaveDate.setText(HotelUtils.formatJSONDate("MM月dd日", leaveDate));
        orderNightsCount.setText(String.format(getString(R.string.hotel_order_detail_nights_count), nightsCount));
        String arriveTime;
        if (hotelOrderResp != null) {
            arriveTime = hotelOrderResp.TimeLate;
        } else {
            arriveTime = nonMemberData.TimeLate;
        }
        if (HotelUtils.isNotEmpty(arriveTime)) {
            orderLatestArrive.setText(String.format(getString(R.string.hotel_order_detail_latest_arrive),
                    HotelUtils.formatJSONDate("M月d日 HH:mm", arriveTime)));
            orderLatestArrive.setVisibility(View.VISIBLE);
        } else {
            orderLatestArrive.setVisibility(View.GONE);
        }
        if (needTakeOutActions == null) {
            needTakeOutActions = new ArrayList<OrderStatusAction>();
        }
        actionOut1.setVisibility(View.GONE);
        actionOut2.setVisibility(View.GONE);
        if (needTakeOutActions.size() > 0) {
            actionOut1.setVisibility(View.VISIBLE);
            actionOut1.setText(needTakeOutActions.get(0).getActionName());
            actionOut1.setTag(needTakeOutActions.get(0).getActionId());
        }
        if (needTakeOutActions.size() >= 2) {
            actionOut2.setVisibility(View.VISIBLE);
            actionOut2.setText(needTakeOutActions.get(1).getActionName());
            actionOut2.setTag(needTakeOutActions.get(1).getActionId());
        }
    }

    /**
     * 进入酒店地图页面
     *
     * @param isSearchRoute
     * @param actionType
     */
    private void gotoHotelDetailMap(boolean isSearchRoute, int actionType) {
        // Opens the map with the details loaded by requestHotelDetailInfo; actionType 2 is what
        // the address click passes.
        Intent intent = new Intent(this, HotelDetailsMapActivity.class);
        intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", hotelDetailsInfo);
        intent.putExtra("isSearchByMyLocation", false);
        intent.putExtra("from_hotelorder", isSearchRoute);
        intent.putExtra("actiontype_hotelorder", actionType);
        startActivity(intent);
    }

    /**
     * 进入酒店详情页面
     *
     * @param searchfrom
     * @param searaActiveId
     */
    private void gotoHotelDetail(String searchfrom, String searaActiveId) {
        // Opens the hotel page with the order's hotel and city and the given search trace ids.
        Intent intent = new Intent(this, HotelDetailsActivity.class);
        HotelInfoRequestParam refreshParams = new HotelInfoRequestParam();
        refreshParams.HotelId = hotelId;
        refreshParams.CityID = hotelCityID;
        refreshParams.CityName = hotelCityName;
        intent.putExtra("HotelInfoRequestParam", refreshParams);
        intent.putExtra("orderEntrance", 1008);
        intent.putExtra(AppConstants.SEARCH_FROM_ID, searchfrom);
        intent.putExtra(AppConstants.SEARCH_HUODONG_ID, searaActiveId);
        startActivity(intent);
    }


    /**
     * Non-members handle only the payment result. For members, returns from payment (on success),
     * feedback, modify, invoice repair, transfer, return progress and reissue reload the order,
     * and some of them also set RESULT_OK. Image, lottery, password and survey results have their
     * own handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!User.getInstance().isLogin()) {
            processNonMemberActivityResult(requestCode, resultCode);
        } else {
            switch (requestCode) {
                case REQUEST_CODE_PAYMENT:
                    if (resultCode == RESULT_OK) {
                        requestOrderDetail();
                    }
                    break;
                case 2:
                case 3:
                case REQUEST_INVOICE_REPAIR:
                case REQUEST_TRANSFER_ROOM_FILL_IN:
                case REQUEST_TRANSFER_ROOM_PROCESS:
                case 13:
                    requestOrderDetail();
                    setResult(RESULT_OK);
                    break;
                case REQUEST_CODE_RNMODIFY:
                    String isNeedFresh = HotelUtils.getRNCache(this, "RN_ORDERS_REFRESH");
                    if (HotelUtils.isNotEmpty(isNeedFresh)) {
                        if (isNeedFresh.equals("1")) {
                            requestOrderDetail();
                        }
                    }
                    break;
                case REQUEST_CODE_FULL_REFUND_PROCESS:
                case REQUEST_BOOK_INVOICE:
                case 18:
                    requestOrderDetail();
                    break;
                case REQUEST_CODE_WEI_XIN:// 微信授权后返回
                    processWeiXinBackResult();
                    break;
                case REQUEST_CODE_IMAGE:
                    if (resultCode == RESULT_OK) {
                        gotoUploadPhotoPage(data);
                    }
                    break;
                case 15:
                    openInvoiceDetailsPage();
                    break;
                case REQUEST_CODE_LOTTERY:
                    if (resultCode == RESULT_OK) {
                        processLotteryBackResult(data);
                    }
                    break;
                case REQUEST_CODE_CANCEL_REASON_RESEARCH:
                    setResult(RESULT_OK);
                    backFadeOut();
                    break;
                case ACTIVITY_FLASH_SET_PASSWORD:
                    if (resultCode == RESULT_OK) {
                        requestOrderDetail();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A successful non-member payment closes the page with refreshList true for the caller.
     */
    private void processNonMemberActivityResult(int requestCode, int resultCode) {
        if (requestCode == REQUEST_CODE_PAYMENT && resultCode ==
                RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("refreshList", true);
            setResult(RESULT_OK, intent);
            back();
        }
    }

    /**
     * Rebuilds the cash-back activity URL after WeChat login, using the stored user info and
     * session token. Any missing input returns silently. The nickname is URL-encoded twice, so a
     * space becomes "+" and then "%2B"; the head image URL is encoded once, and unionid is
     * appended as is.
     */
    private void processWeiXinBackResult() {
        if (User.getInstance().isLogin()) {
            String cardNo = "" + User.getInstance().getCardNo();
            if (baseActivityUrl == null || HotelUtils.isEmptyString(orderNo)
                    || cardNo == null || activityText == null) {
                return;
            }
            String userInfo = getPrefrences().getString("weixin_userinfo", null);
            if (userInfo == null) {
                return;
            }
            JSONObject json;
            try {
                json = JSON.parseObject(userInfo);
                String baseurl = baseActivityUrl;
                String sessiontoken = getPrefrences().getString("weixin_sessiontoken", null);
                if (sessiontoken == null) {
                    return;
                }
                baseurl += "&sessiontoken=" + sessiontoken;
                String nickname = json.getString("nickname");
                baseurl += "&nickname=" + URLEncoder.encode(URLEncoder.encode(nickname, "utf-8"), "utf-8");
                String headimg = json.getString("headimgurl");
                baseurl += "&headimg=" + URLEncoder.encode(headimg, "utf-8");
                String unionid = json.getString("unionid");
                baseurl += "&unionid=" + unionid;

                baseurl += "&orderid=" + orderNo;
                baseurl += "&cardno=" + cardNo;
                HotelUtils.gotoH5WebView(HotelOrderDetailsActivity.this, baseurl, activityText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 微信分享
     */
    private void registerShareReceiver(String orderNo) {
        // Logged-in users only. An earlier receiver is unregistered first, so one registration
        // exists at a time; onDestroy unregisters the last one.
        if (User.getInstance().isLogin()) {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }

            receiver = WeixinShareReceiver.getInstance(this, orderNo, proxy);
            IntentFilter filter = new IntentFilter("weixin_share_addexp_action");
            registerReceiver(receiver, filter);
        }
    }

    /**
     * 获取门票信息
     *
     * @param ticketOrderId
     */
    private void getTicketInfo(String ticketOrderId) {
        // Stores the ticket order id and requests ticket details only when one exists; the reply
        // goes to processTicketInfo.
        this.ticketOrderId = ticketOrderId;
        if (!HotelUtils.isEmptyString(ticketOrderId)) {
            RequestOption requestOption = new RequestOption();
            JSONObject obj = new JSONObject();
            obj.put("orderId", ticketOrderId);
            requestOption.setJsonParam(obj);
            requestHttp(requestOption, HotelAPI.findOrderInfo, StringResponse.class, true);
        }
    }

    /**
     * 处理门票信息
     */
    private void processTicketInfo(JSONObject result) {
        // Ticket views are filled only when the order id, traveller list and scenery info are all
        // present.
        TicketOrderInfoResp ticketOrderInfoResp = JSON.toJavaObject(result, TicketOrderInfoResp.class);
        if (ticketOrderInfoResp != null) {
            ticketOrderId = ticketOrderInfoResp.orderId;
            /***
             * 出行人信息
             * **/
            itemList = ticketOrderInfoResp.itemList;
            sceneryInfo = ticketOrderInfoResp.sceneryInfo;

            if (!HotelUtils.isEmptyString(ticketOrderId) && !HotelUtils.isEmptyString(itemList) && !HotelUtils.isEmptyString(sceneryInfo)) {
                showTicketInfo();
                showTicketTravelInfo();
            }
        }

    }

    /**
     * 门票信息显示
     */
    private void showTicketInfo() {
        // Shows the ticket row when there is a name or an address, and reshapes the hotel card so
        // it joins the ticket row.
        String name = sceneryInfo.sceneryName;
        String address = "";
        TicketAddress tAddress = sceneryInfo.address;
        if (!HotelUtils.isEmptyString(tAddress)) {
            address = tAddress.addressDesc;
        }
        if (!HotelUtils.isEmptyString(name) || !HotelUtils.isEmptyString(address)) {
            ticket_name.setText(name + "  ");
            ticket_address.setText(address);
            ticket_layout.setVisibility(View.VISIBLE);
            findViewById(R.id.hotel_order_detail_book_top_divider).setVisibility(View.GONE);
            findViewById(R.id.hotel_order_detail_checkin_hotel_info).setBackgroundResource(R.drawable.hotel_order_detail_book_top);
        }

    }

    /**
     * 门票出行信息
     */
    private void showTicketTravelInfo() {
        // Only the first traveller is listed.
        SpecialListView ticketList = (SpecialListView) findViewById(R.id.hotel_order_detail_book_ticket_list);
        if (itemList == null || itemList.isEmpty()) {
            ticketList.setVisibility(View.GONE);
            findViewById(R.id.hotel_order_detail_ticket_separator).setVisibility(View.GONE);
        } else {
            ticketList.setVisibility(View.VISIBLE);
            findViewById(R.id.hotel_order_detail_ticket_separator).setVisibility(View.VISIBLE);
            List<TicketItem> ticketTravelList = new ArrayList<TicketItem>();
            ticketTravelList.add(itemList.get(0));
            HotelOrderDetailTicketAdapter ticketAdapter = new HotelOrderDetailTicketAdapter(this, ticketTravelList);
            ticketList.setAdapter(ticketAdapter);
        }
    }

    /**
     * 跳门票详情
     */
    private void gotoTicketDetail() {
        // Opens the ticket page when sceneryId is present; a missing plugin is logged.
        try {
            String sceneryId = sceneryInfo.sceneryId;
            if (!HotelUtils.isEmptyString(sceneryId)) {
                Intent intent = Mantis.getPluginMainIntent(this, RouteConfig.TicketDetailActivity.getPackageName(), RouteConfig.TicketDetailActivity.getAction());
                intent.putExtra("sceneryId", sceneryId);
                intent.putExtra("ticketId", ticketOrderId);
                startActivity(intent);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogWriter.logException("PluginBaseActivity", "", e);
            e.printStackTrace();
        }
    }

    /**
     * 获取分享内容
     *
     * @param shareTag 分享标记，1=分享订单，2=分享我要变卖
     * @return
     */
    private String getCommShareContent(int shareTag) {
        // Tag 2 builds resale text with its link and ends with "&ref=zfwc". Tag 1 builds the plain
        // order text after turning every ";", "；", "," and "，" between guest names into "/", so
        // "A;B，C" becomes "A/B/C". It returns an empty string when either date is missing.
        String content = "";
        if (shareTag == 2) {

            StringBuilder sbCtent = new StringBuilder();
            StringBuilder sbLink = new StringBuilder();

            sbCtent.append(hotelName).append(",");
            sbCtent.append(roomTypeName).append("¥").append(resalePrice).append("转让,低价不容错过,戳一戳捡漏。");

            String checkInDate = HotelUtils.formatJSONDate("yyyy-MM-dd", arriveDate);
            String checkoutDate = HotelUtils.formatJSONDate("yyyy-MM-dd", leaveDate);

            sbLink.append(resaleShareLink);
            sbLink.append(checkInDate).append(",");
            sbLink.append(checkoutDate).append(",");
            sbLink.append(hotelId);

            sbCtent.append("酒店详情：");
            sbCtent.append(sbLink);

            // 取得分享的内容
            content = sbCtent.toString();

            // 添加分享URL要调用的参数
            content += "&ref=zfwc";
        } else if (shareTag == 1) {
            // 多用户预订 入住人
            String hotelCheckinMan = checkInMan;
            if (hotelCheckinMan.contains(";")) {
                hotelCheckinMan = hotelCheckinMan.replace(";", "/");
            }
            if (hotelCheckinMan.contains("；")) {
                hotelCheckinMan = hotelCheckinMan.replace("；", "/");
            }
            if (hotelCheckinMan.contains(",")) {
                hotelCheckinMan = hotelCheckinMan.replace(",", "/");
            }
            if (hotelCheckinMan.contains("，")) {
                hotelCheckinMan = hotelCheckinMan.replace("，", "/");
            }

            if (HotelUtils.isEmptyString(arriveDate) || HotelUtils.isEmptyString(leaveDate)) {
                return "";
            }
            String checkInDate = HotelUtils.formatJSONDate("yyyy-MM-dd", arriveDate);
            String checkoutDate = HotelUtils.formatJSONDate("yyyy-MM-dd", leaveDate);

            // 分享内容组装
            content = "我用艺龙旅行App成功预订一家酒店，" + "【" + hotelName + "】，" + "地址：" + hotelAddress + "，" + "日期：" + checkInDate
                    + "至" + checkoutDate + "，" + "入住人：" + hotelCheckinMan + "，" + roomTypeName + "共" + roomCount
                    + "间，" + nightsCount + "天共" + orderShareUsePrice + "，" + "酒店电话：" + hotelPhone + "，"
                    + "酒店详情：http://m.velralio.com/hotel/detail?hotelid=" + hotelId + "&ref=ddxq";

        }

        return content;
    }

    /**
     * 获取带符号的支付总金额
     *
     * @return
     */
    private String getPriceWithSymbol() {
        // Subtracts the discount, clamped at 0, from ExchangedSumPrice. Prepay or RMB orders
        // format that directly. Other currencies divide by ExchangeRate, with a rate of 0 or less
        // treated as 1: a sum of 500 with discount 50 and rate 5 shows 90 in the order currency.
        int payType = hotelOrderResp.Payment;
        String currency = hotelOrderResp.Currency;
        double sumPrice = hotelOrderResp.ExchangedSumPrice.doubleValue();
        double discountMoney = 0;
        if (hotelOrderResp.BackOrDiscount != null) {
            discountMoney = hotelOrderResp.BackOrDiscount.getDiscountMoney();
        }
        if (discountMoney < 0) {
            discountMoney = 0;
        }
        String formartPrice;
        if (1 == payType) {
            formartPrice = getFormartPrice(sumPrice - discountMoney);
        } else {
            if (isRMBPrice(currency)) {// 幣別為人民幣時：顯示人民幣總金額
                formartPrice = getFormartPrice(sumPrice - discountMoney);
            } else {
                // 幣別為非人民幣時，按匯率換算為外幣價格
                double rate = hotelOrderResp.ExchangeRate.doubleValue();
                if (rate <= 0) {
                    rate = 1;
                }
                double currencyPrice = (sumPrice - discountMoney) / rate;
                formartPrice = getFormartPrice(currencyPrice, currency);
            }
        }
        return formartPrice;
    }

    /**
     * 获取不带 "符号" 的支付总金额
     *
     * @return
     */
    private String getPriceWithUnSymbol() {
        // Same calculation as getPriceWithSymbol, formatted without a symbol for the share
        // request.
        int payType = hotelOrderResp.Payment;
        String currency = hotelOrderResp.Currency;
        double sumPrice = hotelOrderResp.ExchangedSumPrice.doubleValue();
        double discountMoney = 0;
        if (hotelOrderResp.BackOrDiscount != null) {
            discountMoney = hotelOrderResp.BackOrDiscount.getDiscountMoney();
        }
        if (discountMoney < 0) {
            discountMoney = 0;
        }
        String formartPriceUnSymbol;
        if (1 == payType) {
            formartPriceUnSymbol = getFormartPriceUnSymbol(sumPrice - discountMoney);
        } else {
            if (isRMBPrice(currency)) {// 幣別為人民幣時：顯示人民幣總金額
                formartPriceUnSymbol = getFormartPriceUnSymbol(sumPrice - discountMoney);
            } else {
                // 幣別為非人民幣時，按匯率換算為外幣價格
                double rate = hotelOrderResp.ExchangeRate.doubleValue();
                if (rate <= 0) {
                    rate = 1;
                }
                double currencyPrice = (sumPrice - discountMoney) / rate;
                formartPriceUnSymbol = getFormartPriceUnSymbol(currencyPrice, currency);
            }
        }

        return formartPriceUnSymbol;
    }

    /*
     * 不带 "符号"的
     */
    public String getFormartPriceUnSymbol(double price, Object... args) {
        // Formats through MathUtils.doubleKeep2Non0; the extra arguments are not used.
        return MathUtils.doubleKeep2Non0(price);
    }


    /**
     * The window takes this activity as its value selector, so a chosen number comes back through
     * onValueSelected.
     */
    private void gotoTicketExchange() {
        new HotelOrderDetailTicketInfoWindow(this, this, itemList);
    }

    /**
     * 请求返现活动入口
     */
    private void requestReturnCash() {
        // Asks for activity entrances for this order, sending the device model and screen size.
        // Errors are ignored, and a reply goes to processReturnCash.
        JSONObject params = new JSONObject();
        params.put("cardNo", User.getInstance().getCardNo());
        params.put("orderId", orderNo);
        params.put("hotelId", hotelId);
        params.put("clientType", android.os.Build.MODEL);
        params.put("dimension", getDisplay_2());
        params.put("successPage", false);
        params.put("activityPage", 1);
        RequestOption req = new RequestOption();
        req.setJsonParam(params);
        requestHttp(req, HotelAPI.activityEntrance, StringResponse.class, false);
    }

    /**
     * activityType 1 posts the first-order ChouJiang picture to the handler. Otherwise the
     * cash-back entry needs the WeChat app installed, activity 201602 open and canCashBack at
     * least 0.1, so "0.05" shows nothing. It then loads images 1 to 3 of imgsUrl; with fewer than
     * 4 URLs, local frames are used.
     */
    private void processReturnCash(JSONObject result) {

        ActivityConfigs activityConfigs = JSONObject.toJavaObject(result, ActivityConfigs.class);

        // 判断activityConfigs是否为空
        if (!HotelUtils.isEmptyString(activityConfigs)) {

            if (activityConfigs.IsError && !"".equals(activityConfigs.ErrorMessage)) {
                HotelUtils.showToast(this, activityConfigs.ErrorMessage, true);

            } else {
                if (activityConfigs.getActivityType() == 1) {
                    // 首单弹窗逻辑
                    OrderActivityItem item = activityConfigs.getFirstOrderActivity();
                    if (item != null) {
                        Message msg = handler.obtainMessage();
                        msg.what = STATE_SHOW_CHOUJIANG;
                        msg.obj = item;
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

                    Activitys activitys = activies.get("201602");
                    if (!HotelUtils.isEmptyString(activitys)) {
                        if (activitys.open) {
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
                            if (can_Cash_Back < 0.1) {

                            } else {
                                baseActivityUrl = activitys.jumpLink;
                                activityText = activitys.text;

                                List<String> urlList = activityConfigs.getImgsUrl();
                                if (HotelUtils.isEmptyString(urlList) || urlList.size() < RETURNCASHIMGNUM + 1) {
                                    showAnim(true);
                                    return;
                                }
                                returncashBitmapList.clear();
                                RETURNCASHIMGNUM_TMP = RETURNCASHIMGNUM;
                                for (int i = 1; i <= RETURNCASHIMGNUM; i++) {
                                    String url = urlList.get(i);
                                    ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {

                                        @Override
                                        public void onLoadingStarted(String arg0, View arg1) {
                                        }

                                        @Override
                                        public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                                            // A failed image switches to the local frames. The
                                            // counter then cannot reach zero, so the remote frames
                                            // are not used afterwards.
                                            showAnim(true);
                                        }

                                        @Override
                                        public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
                                            returncashBitmapList.add(bitmap);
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
     * Builds a looping frame animation, either from three local drawables at 200 ms each or from
     * the loaded bitmaps at 500 ms each, and uses it as the button background.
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
     * Default shared preferences, fetched on first use; they hold the WeChat user info and session
     * token.
     */
    public SharedPreferences getPrefrences() {
        if (s_prefrences == null) {
            s_prefrences = PreferenceManager.getDefaultSharedPreferences(this);
        }
        return s_prefrences;
    }

    /**
     * Needs the activity link, an order number and a login. Without stored WeChat user info,
     * WeChat login opens under REQUEST_CODE_WEI_XIN, and processWeiXinBackResult finishes the job.
     * With it, the same URL is built here, and only when a session token is stored.
     */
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
            startActivityForResult(intentwx, REQUEST_CODE_WEI_XIN);
        } else {

            try {

                JSONObject json = JSON.parseObject(userInfo);

                String baseurl = this.baseActivityUrl;

                String sessiontoken = getPrefrences().getString("weixin_sessiontoken", null);
                if (sessiontoken != null) {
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

    /**
     * Shows the ChouJiang layout only after its picture has loaded, then posts STATE_SHOW_ANIM to
     * lay it out.
     */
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
                imgChouJiang.setImageBitmap(arg2);
                layoutActivity.setVisibility(View.VISIBLE);

                Message msg = handler.obtainMessage();
                msg.what = STATE_SHOW_ANIM;
                handler.sendMessage(msg);

            }

            @Override
            public void onLoadingCancelled(String arg0, View arg1) {
            }
        });
    }

    /**
     * Measures the view without limits and passes the screen size to initView. A tap opens the
     * stored link and name in a web view together with any stored unionId.
     */
    private void handleProcessChouJiangShow() {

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
        // Passes the payment mode, vouch set code and payment flow type the refund page needs.
        Intent intent = new Intent(HotelOrderDetailsActivity.this, HotelRefundDetailActivity.class);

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
        // Opens complaint progress with complaintId 0 and processDetailType 1; the return reloads
        // the order.
        Intent intent = null;
        try {
            intent = Mantis.getPluginIntent(HotelOrderDetailsActivity.this, ActivityConfig.CustomerServiceComplaintProgressDetailActivity.getPackageName(), ActivityConfig.CustomerServiceComplaintProgressDetailActivity.getAction());
            intent.putExtra("complaintId", 0);
            intent.putExtra("processDetailType", 1); // 我是有要求
            startActivityForResult(intent, REQUEST_CODE_FULL_REFUND_PROCESS);
        } catch (PackageManager.NameNotFoundException e) {
            LogWriter.logException("PluginBaseActivity", "", e);
        }
    }

    /**
     * Lists the hongbaos sold with the order, and the season card found by getAddition. A
     * not-yet-active, expired or cancelled card hides its detail button and greys the full-width
     * bracketed part of its title. The block is hidden when there is neither.
     */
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

            if (seasonCard.getProductStatusDesc().equals("未生效")) {
                seasonCardBtnView.setVisibility(View.INVISIBLE);
                String text = getString(R.string.hotel_order_detail_seasoncard_unsure);
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                int gray = getResources().getColor(R.color.order_detail_gray);
                // The grey span runs from "（" through "）" inclusive; in "Card（pending）" it covers
                // "（pending）".
                int start = text.indexOf("（");
                int end = text.indexOf("）") + 1;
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

        if (!hasSeasonCard && !hasSellingHongbao) {

            additionalProductLayout.setVisibility(View.GONE);
        } else {
            additionalProductLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The go-to-settings button opens this app's system details page, where notifications can be
     * enabled.
     */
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

    /**
     * Back first closes an open hongbao popup; otherwise it leaves and asks the booking and hotel
     * pages to refresh.
     */
    @Override
    public void back() {
        if (hongBaoPonWindow != null && hongBaoPonWindow.isShowing()) {
            hongBaoPonWindow.dismiss();
        } else {
            super.back();
            HotelUtils.backBookReflush();
            HotelUtils.backHotelDetailReflush();
        }

    }

    /**
     * Logged-in users only. The entry is hidden for status 13 and for orders up for resale. The
     * first time it is shown, it slides 54dp to the right after 10 seconds and then switches to
     * its half-hidden image.
     */
    private void setOuyuState() {
        //判断用户是否登录。
        if (!User.getInstance().isLogin()) {
            return;
        }
        //转单中的订单不显示该入口
        if (hotelOrderResp.ClientStatus.getStatusId() != 13 && !isResale()) {
            hotel_orderdetail_ouyu.setVisibility(View.VISIBLE);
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
        // Same test as setResaleShareState: a positive resaleAmount and statusId 1.
        boolean isResaling = false;
        ResellInfo resellInfo = hotelOrderResp.resellInfo;
        if (resellInfo != null) {
            BigDecimal resaleAmount = resellInfo.resaleAmount;
            int statusId = resellInfo.statusId;
            if (resaleAmount.compareTo(BigDecimal.ZERO) == 1 && statusId == 1) {
                isResaling = true;
            }
        }
        return isResaling;
    }

    /**
     * Opens the friend-matching page for the order's city.
     */
    private void gotoOuyuPage() {
        try {
            Intent intent = Mantis.getPluginMainIntent(this, ActivityConfig.FriendMateGuidActivity.getPackageName(), ActivityConfig.FriendMateGuidActivity.getAction());
            intent.putExtra("cityName", hotelCityName);
            startActivity(intent);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    //酒店开具电子发票
    private void invoiceEleState(HotelInvoiceInfoList invoiceinfoList) {
        List<InvoiceItem> invoiceItems = invoiceinfoList.getInvoiceItems();
        if (!HotelUtils.isEmptyString(invoiceItems)) {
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

    /**
     * 酒店发票开的发票状态情况 第一个是开了没
     *
     * @param invoiceinfoList
     */
    private void invoicePostState(HotelInvoiceInfoList invoiceinfoList) {

        // The first item's isInvoiced flag chooses the posted or awaiting-post text.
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
        // Pays postage with the first item's address details; the result comes back under request
        // code 15, which opens the invoice details.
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
        // Only when HotelUtils.isShowLottery() allows. isAcquireBonus is false when the page came
        // from the order-success page and true otherwise.
        if (HotelUtils.isShowLottery()) {
            JSONObject json = new JSONObject();
            json.put("activityid", "1111");
            json.put("cardNo", User.getInstance().getCardNo());
            json.put("orderNo", orderNo);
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
        // No reply or no popup hides the float. A remaining chance shows it in state 1, a won
        // amount above 0 in state 3 with that amount, and anything else hides it.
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
        // Opens the lottery without a transition and hides the float; a successful return restores
        // it with the state and amount the lottery sends back.
        Intent intent = new Intent(this, HotelLotteryPopActivity.class);
        JSONObject json = new JSONObject();
        json.put("orderNo", orderNo);
        json.put("lotteryState", lotteryState);
        json.put("lotteryAmount", lotteryAmount);
        intent.putExtra("lotteryParam", json.toString());
        startActivityForResult(intent, REQUEST_CODE_LOTTERY);
        overridePendingTransition(0, 0);
        hideLotteryFloatView();
    }

    /**
     * 显示摇奖悬浮窗
     */
    private void showLotteryFloatView() {
        // Initialises the float only when it is hidden, so repeated calls neither re-measure it
        // nor restart it.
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
        if (lotteryFloatLayout.getVisibility() == View.VISIBLE) {
            lotteryFloatLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 处理摇奖后返回结果
     */
    private void processLotteryBackResult(Intent data) {
        if (data != null) {
            lotteryState = data.getIntExtra("lotteryState", 1);
            lotteryAmount = data.getDoubleExtra("lotteryAmount", 0);
        }
        showLotteryFloatView();
    }

    /**
     * 闪住  状态显示
     */
    private void showFlashLiveLayout() {
        // Shows the flash-live tip row when the order has a description.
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

        // Content request whose positionId and tag come from code 1, 2 or 3. Any other code sends
        // no positionId, and the reply tag is unset.
        RequestOption req = new RequestOption();
        JSONObject object = JSONInterfaceManager.buildPublicJSONV3();
        try {
            object.put("isGetRequest", true);
            object.put("productLine", "Android");
            object.put("channel", "Hotel");
            object.put("page", "HotelOrderDetail");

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

        // Uses the first content entry, split on "&" into the tip's parts; "a&b&c" gives three.
        // Empty content shows nothing.
        String desc = "";

        JSONArray array = result.getJSONArray("contentList");
        if (array != null && array.size() > 0) {
            JSONObject object = array.getJSONObject(0);
            if (!HotelUtils.isEmptyString(object)) {
                desc = object.getString("content");
            }
        }

        if (!HotelUtils.isEmptyString(desc)) {
            String[] arrays = desc.split("&");
            HotelDetailFlashLiveTip flashLiveTip = new HotelDetailFlashLiveTip(this, arrays, from);
            flashLiveTip.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    // 嵌套同程经营订单详情
    private void showTongChengOrderDetail() {
        // Replaces the container with the TongCheng fragment. commitAllowingStateLoss avoids the
        // IllegalStateException that commit() throws after onSaveInstanceState.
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

    /**
     * The fragment is created and attached only when npsDataType is 3; any other value hides its
     * frame.
     */
    private void setNpsData() {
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
        // The entered password goes to the verify request, whose success continues the
        // trust-freeze chain in onTaskPost.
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
        // The forgot button opens the password-setting page, and retry re-shows the same password
        // dialog created by inPutPayPassword.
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
                    HotelOrderDetailsActivity.this.startActivityForResult(intent, ACTIVITY_FLASH_SET_PASSWORD);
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
        // Shown when no cash-account password exists; the set button opens the password page under
        // ACTIVITY_FLASH_SET_PASSWORD.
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
                    HotelOrderDetailsActivity.this.startActivityForResult(intent, ACTIVITY_FLASH_SET_PASSWORD);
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
        // Logged-in users only. The password is encrypted with PaymentUtil and sent with the card
        // number and session token.
        if (!User.getInstance().isLogin()) {
            return;
        }
        try {
            VerifyCashAccountPwdReq verifyCashAccountPwd = new VerifyCashAccountPwdReq();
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
        // Fetches the order data the freeze request needs; the reply is handled under
        // getSimpleOrderInfo.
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
        // Any exception while building or sending the freeze request is logged, and no request
        // goes out.
        try {
            requestHttp(getTrustPayRequest(getSimpleOrderInfoResp), HotelAPI.trustFreeze, StringResponse.class, true);
        } catch (Exception e) {
            LogWriter.logException("PluginBaseActivity", "trustPayRequest", e);
        }

    }

    /**
     * Combines the simple order info with the loaded order. The tradeNo string is parsed with
     * Long.valueOf, which throws NumberFormatException for a non-numeric value, caught in
     * trustPayRequest. Every agent entry is copied into agentInfo.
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
        mTrustPayRequest.receiverName = mInfoResp.getContactName();
        mTrustPayRequest.receiverPhone = mInfoResp.getContactMobile();
        mTrustPayRequest.hotelCountry = mInfoResp.getCountryName();
        mTrustPayRequest.agentInfo = new ArrayList<TrustFreezeAgentInfo>();
        if (mInfoResp.getAgentInfos() != null && mInfoResp.getAgentInfos().size() > 0) {
            int len = mInfoResp.getAgentInfos().size();
            for (int i = 0; i < len; i++) {
                AgentInfo mAgentInfo = mInfoResp.getAgentInfos().get(i);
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
        return orderNo+"";
    }

    public String getHotelId() {
        return hotelId;
    }



    /**
     * Shows cached descriptions for the hongbao's positionId; otherwise it requests them under tag
     * 9 with a loading dialog.
     */
    @Override
    public void OnClickHongBaoDesListener(SellingHongbao hongbao) {
        if (hongbao != null ) {
            if (sellingHongbaoDescMap != null && sellingHongbaoDescMap.get(hongbao.getPositionId()) != null) {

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
        // A missing or empty list shows nothing. The popup is kept in a field so that back() can
        // close it first.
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
        // Requests hongbao descriptions from the HotelDetail page resources under tag 9; an empty
        // positionId sends nothing.
        if(!HotelUtils.isEmptyString(positionId)){
            JSONObject object = new JSONObject();
            object.put("productLine", "Android");
            object.put("channel", "Hotel");
            object.put("page", "HotelDetail");

            object.put("positionId", positionId);

            RequestOption req = new RequestOption();
            req.setJsonParam(object);
            req.setTag(9);//卖红包弹层
            requestHttp(req, HotelAPI.contentResource, StringResponse.class, isShowDialog);
        }
    }

	/**
	 * 显示优惠券红包弹窗
	 * 
	 * @param result
	 */
	public void showHongBaoPonWindow(JSONObject result, ElongRequest request) {
		// Closes the loading dialog when the request showed one. The first content entry's key and
		// value pairs are parsed and cached under its positionId, and the popup is shown for the
		// hongbao whose row the adapter reports as last clicked, when that index is valid.
		if (request.isShowDialog()) {
			dismissAllDialog();
		}
		JSONArray listHongBaoJson = result.getJSONArray("contentList");
		if (listHongBaoJson == null || listHongBaoJson.size() < 1) {
			return;
		}
		JSONObject hongBaoJsonStr = listHongBaoJson.getJSONObject(0);
		if (hongBaoJsonStr == null) {
			return;
		}
		String positionIdHongBao = hongBaoJsonStr.getString("positionId");
		JSONArray listDesc = hongBaoJsonStr.getJSONArray("content");
		List<HotelHongBaoShowEntity> listHongBaoEntity = new ArrayList<HotelHongBaoShowEntity>();
		if (listDesc == null || listDesc.size() <= 0) {
			return;
		}
		for (int i = 0; i < listDesc.size(); i++) {
			HotelHongBaoShowEntity entity = new HotelHongBaoShowEntity();
			entity.setKey(listDesc.getJSONObject(i).getString("key"));
			entity.setValue(listDesc.getJSONObject(i).getString("value"));
			listHongBaoEntity.add(entity);
		}
		if (sellingHongbaoDescMap == null) {
			sellingHongbaoDescMap = new HashMap<String, Object>();
		}
		sellingHongbaoDescMap.put(positionIdHongBao, listHongBaoEntity);
		if (hotelOrderResp != null && hotelOrderResp.sellingHongbaoList != null
				&& hotelOrderResp.sellingHongbaoList.size() > 0) {
			List<SellingHongbao> listHongBao = hotelOrderResp.sellingHongbaoList;
			if (additionalProductListView.getAdapter() != null) {
				int index = ((HotelAdditionalProcuctAdapter) additionalProductListView
						.getAdapter()).getCurrentClickedIndex();
				if (index >= 0 && index < listHongBao.size()) {
					showHongBaoPopWindow(listHongBaoEntity, listHongBao.get(index));
				}
			}
		}
	}

	/**
	 * Picks the first addition product that is free and has an amount, and the first non-null
	 * season card. Neither is reset when nothing matches.
	 */
	private void getAddition() {
		List<AdditionProductDetail> additionProductDetailList = hotelOrderResp.addtionProductDetailList;
		if (additionProductDetailList != null
				&& additionProductDetailList.size() > 0) {
			for (int i = 0; i < additionProductDetailList.size(); i++) {
				AdditionProductDetail additionProductDetail = additionProductDetailList
						.get(i);
				if (additionProductDetail != null
						&& additionProductDetail.getProductAmount() != null
						&& additionProductDetail.isAdditionFree()) {
					additionAmount = additionProductDetail.getProductAmount().doubleValue();
					additionProduct = additionProductDetail;
					break;
				}
			}
		}

		AdditionProductGather additionProductGather = hotelOrderResp.additionProductGather;
		if (additionProductGather != null
				&& additionProductGather.getSeasonCardList() != null
				&& additionProductGather.getSeasonCardList().size() > 0) {
			List<SeasonCard> seasonCardList = additionProductGather
					.getSeasonCardList();
			for (SeasonCard season : seasonCardList) {
				if (season != null) {
					seasonCard = season;
					break;
				}
			}
		}
	}

	/**
	 * Returns name plus formatted amount, or an empty string without a product or a positive
	 * amount.
	 */
	private String getAdditionDesc() {

		String des = "";

		// 如果购买半自助金额为0，则不显示
		if (additionProduct == null || !(additionAmount > 0)) {
			return des;
		}

		String additionName = "";
		if (HotelUtils.isNotEmpty(additionProduct.getProductName())) {
			additionName = additionProduct.getProductName();
		}

		des = additionName + getFormartPrice(additionAmount);

		return des;
	}

	/**
	 * Statuses 0, 1 and 10 show no button, 5 shows apply-for-claims, and any other status shows
	 * the progress button.
	 */
	private void setAdditionFree() {
		if (additionProduct != null) {
			additionLayout.setVisibility(View.VISIBLE);
			String additionName = additionProduct.getProductName();
			if (HotelUtils.isNotEmpty(additionName)) {
				additionTitleView.setText(additionName + "：");
			} else {
				additionTitleView.setText("");
			}
			if (HotelUtils.isNotEmpty(additionProduct
					.getAdditionOrderStatusDesc())) {
				additionStateView.setText(additionProduct
						.getAdditionOrderStatusDesc());
			} else {
				additionStateView.setText("");
			}

			int status = additionProduct.getAdditionOrderStatus();
			if (status == 0
					|| status == 1
					|| status == 10) {
				additionBtnView.setVisibility(View.GONE);
			} else if (status == 5) {
				additionBtnView
						.setText(getString(R.string.hotel_order_detail_addition_apply_claims));
				additionBtnView.setVisibility(View.VISIBLE);
			} else {
				additionBtnView
						.setText(getString(R.string.hotel_order_detail_addition_apply_progress));
				additionBtnView.setVisibility(View.VISIBLE);
			}

		} else {
			additionLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * No action for statuses 0, 1 and 10. Status 5 with a claim allowed offers to call claimPhone
	 * (when it has at least 3 characters); status 5 without one explains why. Any other status
	 * shows the progress popup.
	 */
	private void dealAdditionApplyAndProgress() {
		if (additionProduct != null) {
			int orderStatus = additionProduct.getAdditionOrderStatus();// 订单状态
			if (orderStatus != 0
					&& orderStatus != 1
					&& orderStatus != 10) {
				// 已完成
				if (orderStatus == 5
						&& additionProduct.isAbleClaim()) { // 浮层[申请理赔]
					final String phoneNo = hotelOrderResp.claimPhone;// 客服电话
					String titleBar = "";
					String message = "";
					if (HotelUtils.isNotEmpty(additionProduct.getTitleBar())) {
						titleBar = additionProduct.getTitleBar();
					}
					if (HotelUtils.isNotEmpty(additionProduct
							.getFinishedMessage())) {
						message = additionProduct.getFinishedMessage();
					}

					if (HotelUtils.isNotEmpty(titleBar)
							|| HotelUtils.isNotEmpty(message)) {
						DialogUtils.showConfirmDialog(this, titleBar, message,
								R.string.cancel_popup,
								R.string.confirm_bottom_popup, false,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										if (DialogInterface.BUTTON_NEGATIVE == which) {
											if (HotelUtils
													.isNotEmpty(phoneNo)
													&& phoneNo.length() >= 3) {
												HotelUtils
														.callServerPhone(
																HotelOrderDetailsActivity.this,
																phoneNo);
											}
										}
									}
								});
					}
					MVTTools.recordClickEvent("orderDetailPage",
							"applicationservice");
				} else if (orderStatus == 5
						&& !additionProduct.isAbleClaim()) {// 超时情况下浮层提示文案
					String message = "";
					if (HotelUtils.isNotEmpty(additionProduct
							.getClaimReasonDesc())) {
						message = additionProduct.getClaimReasonDesc();
					}

					if (HotelUtils.isNotEmpty(message)) {
						DialogUtils.showConfirmDialog(this, "", message, 0,
								R.string.confirm_bottom_popup, false,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								});
					}
					MVTTools.recordClickEvent("orderDetailPage",
							"applicationservice");

				} else { // 进度条悬浮层
					String status = additionProduct.getAdditionOrderStatusDesc();
					String time = additionProduct.getClaimTime();
					String des = additionProduct.getClaimText();
					PopupWindowUtils.popupAdditionProgress(this, status, time,
							des);
					MVTTools.recordClickEvent("orderDetailPage",
							"serviceprogress");
				}
			}
		}
	}

	/**
	 * 计算匹配字符串出现的次数
	 * 
	 * @param beforStr
	 *            匹配前的字符串
	 * @param str
	 *            需要匹配的字符串
	 * @return 出现的次数
	 */
	public int countStr(String beforStr, String str) {
		// Counts occurrences recursively by incrementing the counter field once per match and
		// searching the rest of the string. "a-b-c" counted for "-" gives 2 when counter starts at
		// 0, so callers must reset counter between counts.
		if (beforStr.indexOf(str) == -1 || beforStr.indexOf(str) == -1) {
			return 0;
		} else {
			counter++;
			countStr(
					beforStr.substring(beforStr.indexOf(str) + str.length()),
					str);
			return counter;
		}
	}

	// 砍价规则弹窗，接口请求
	private void requestContentResourceOfKanJia(boolean isShowDialong) {
		JSONObject contentResourceParams = JSONInterfaceManager
				.buildPublicJSONV2();
		contentResourceParams.put("isGetRequest", true);
		contentResourceParams.put("productLine", "Android");
		contentResourceParams.put("channel", "Hotel");
		contentResourceParams.put("page", "hotelListPage");
		contentResourceParams.put("positionId", "bargaindescribe");
		if (isShowDialong) {
			isClickAskKanJiaDes = true;
		}
		RequestOption req = new RequestOption();
		req.setJsonParam(contentResourceParams);
		req.setTag(29);
		requestHttp(req, HotelAPI.contentResource, StringResponse.class,
				isShowDialong);
	}

	/**
	 * Stores the rule text when the first entry's positionId is bargaindescribe, and opens the
	 * popup if the user had asked for it.
	 */
	private void processContentResourceKanJia(JSONObject result) {
		try {
			boolean isSuccess = (result != null && !result
					.getBooleanValue("IsError"));
			if (isSuccess) {
				final ContentResourceResult resourceResult = JSON
						.toJavaObject(result, ContentResourceResult.class);
				if (resourceResult != null) {
					List<ResourceContent> contentList = resourceResult
							.getContentList();
					if (contentList != null
							&& contentList.size() > 0
							&& contentList.get(0).getPositionId()
									.equals("bargaindescribe")) {
						strKanJiaWuZheContent = contentList.get(0).getContent();
						if (isClickAskKanJiaDes) {
							showKanjiaRulePopup();
							isClickAskKanJiaDes = false;
						}

					}
				}

			}
		} catch (Exception e) {
			LogWriter.logException("PluginBaseActivity", "", e);
		}
	}

	/**
	 * Runs the real creation first, then notifies the tracking agent.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		onCreate______inner(savedInstanceState);
		OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
	}

	/**
	 * Runs the real resume first, then notifies the tracking agent.
	 */
	@Override
	protected void onResume() {
		onResume______impl();
		OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
	}

	/**
	 * Floating resale-share bubble. The view's tag records whether it is fully shown
	 * (VIEW_DISPLAY_GLOBAL) or tucked aside (VIEW_DISPLAY_LOCAL), and the HIDE message on H
	 * toggles between the two through startAnimation, ten seconds after each show or click.
	 */
	class ResaleShare implements View.OnClickListener {
		private static final int HIDE = 1;

		private boolean isShow = false;

		public boolean isShow() {
			return isShow;
		}

		private boolean initialized = false;
		private ActivityConfigView v;

		public ResaleShare(ActivityConfigView v) {
			this.v = v;
		}

		public void disableTouch(boolean b) {
			v.setDisableTouch(b);
		}

		public boolean isInited() {
			return initialized;
		}

		/**
		 * Measures the view without limits so startAnimation can read a measured width,
		 * initialises it with the screen size, routes its clicks to handleClick, and sets
		 * disableTouch(true).
		 */
		public void init() {
			this.initialized = true;
			DisplayMetrics dm = getResources().getDisplayMetrics();
			// With MeasureSpec.UNSPECIFIED the view gets a natural measured width before
			// startAnimation reads getMeasuredWidth().
			this.v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

			this.v.initView(dm.widthPixels, dm.heightPixels);
			this.v.setVisibility(View.VISIBLE);

			View v = this.v;
			if (this instanceof View.OnClickListener) {
				v.setOnClickListener(new OnClickListenerAgent(this,
						"com.velralio.android.hotel"));
			} else {
				v.setOnClickListener(this);
			}
			disableTouch(true);
		}

		/**
		 * The first show tags the view as fully shown and schedules a tuck after 10 seconds; later
		 * calls only make it visible again.
		 */
		public void show() {
			if (!isShow()) {
				isShow = true;
				this.v.setTag(ShareState.VIEW_DISPLAY_GLOBAL);
				H.sendEmptyMessageDelayed(HIDE, 10000);
			}
			this.v.setVisibility(View.VISIBLE);
		}

		/**
		 * Cancels a pending tuck and hides the view. A tucked view gets HIDE at once so
		 * startAnimation restores its position and tag, without scheduling another tuck because
		 * isShow is now false.
		 */
		public void hide() {
			this.isShow = false;
			H.removeMessages(HIDE);
			this.v.setVisibility(View.GONE);
			if (this.v.getTag() == ShareState.VIEW_DISPLAY_LOCAL) {
				H.sendEmptyMessage(HIDE);
			}
		}

		/**
		 * True while the view is tagged as fully shown.
		 */
		public boolean isDisplay() {
			return this.v.getTag() == ShareState.VIEW_DISPLAY_GLOBAL;
		}

		/**
		 * A tap on the fully shown bubble restarts the 10-second tuck timer and opens the resale
		 * share; a tap on the tucked bubble sends HIDE so it slides back.
		 */
		public void handleClick(View v) {
			if (v.getTag() == ShareState.VIEW_DISPLAY_GLOBAL) {
				H.removeMessages(HIDE);
				H.sendEmptyMessageDelayed(HIDE, 10000);
				openResaleShare();
			} else {
				H.sendEmptyMessage(HIDE);
			}

		}

		public void startAnimation() {
			// hw is 70% of the measured width; 200 px gives 140. Tucking slides right by hw and
			// then rotates to -45 degrees, and restoring rotates back first and then slides in,
			// rescheduling a tuck while the bubble should be shown.
			float hw = 0.7f * v.getMeasuredWidth();

			if (v.getTag() == ShareState.VIEW_DISPLAY_GLOBAL) {
				v.setTag(ShareState.VIEW_DISPLAY_LOCAL);

				AnimatorSet set = new AnimatorSet();
				Animator tX = ObjectAnimator.ofFloat(v, "translationX", 0, hw);
				Animator r = ObjectAnimator.ofFloat(v, "rotation", 0, -45);

				tX.setDuration(300);
				r.setDuration(300);

				set.play(r).after(tX);

				set.start();
			} else {
				v.setTag(ShareState.VIEW_DISPLAY_GLOBAL);

				AnimatorSet set = new AnimatorSet();
				ObjectAnimator tX = ObjectAnimator.ofFloat(v, "translationX",
						hw, 0);

				Animator r = ObjectAnimator.ofFloat(v, "rotation", -45, 0);

				if (isShow) {
					tX.setDuration(300);
					r.setDuration(300);
				}

				set.play(tX).after(r);
				set.start();
				if (isShow) {
					H.sendEmptyMessageDelayed(HIDE, 10000);
				}
			}
		}

		@Override
		public void onClick(View v) {
			handleClick(v);

		}

		public Handler getHandle() {
			return H;
		}

		/**
		 * Every HIDE toggles the bubble through startAnimation; isDisplay does not change that.
		 */
		Handler H = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case HIDE:
					if (isDisplay()) {
					}
					startAnimation();
					break;
				}
			}
		};

	}

	/**
	 * ORDER_SHARE and RESALE_SHARE match the values of shareViewTag. The two Objects are unique
	 * sentinels compared by identity as view tags.
	 */
	public interface ShareState {
		int ORDER_SHARE = 1;
		int RESALE_SHARE = 2;

		Object VIEW_DISPLAY_LOCAL = new Object();
		Object VIEW_DISPLAY_GLOBAL = new Object();
	}
}
