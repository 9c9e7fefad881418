/*
 * Runs the hotel order fill-in screen around one shared HotelOrderSubmitParam, m_submitParams,
 * which is read from the intent and filled in as the user edits. Work is split across helper
 * Function objects for submit, initial validation, customers, points, tickets, title, price and
 * upgrade recommendation. onCreate calls initVariable, initUtilsFunction, initUI, initListener and
 * initWebRequest in that order, and reCreate repeats the chain with isReCreate true. Server
 * replies come back through onTaskPost, which filters errors before dispatching on the HotelAPI
 * key. User choices mostly end in changeWithCustomerAction, and submission runs validate, then the
 * EVerify callback, then next.
 */
package com.velralio.hotel.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.activity.fillin.HotelCostWindow;
import com.velralio.hotel.activity.fillin.HotelFillinRoomWindow;
import com.velralio.hotel.activity.fillin.HotelOrderDetainWindow;
import com.velralio.hotel.activity.fillin.HotelOrderFillinCustomerInfoFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinInitValidateFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinIntegralFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinPriceFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinSubmitOrderFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinTicketFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinTitleFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinUpgradeRecommendFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinUtils;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.dialogutil.FlashLivePayDialog;
import com.velralio.hotel.dialogutil.PayPasswordDialog;
import com.velralio.hotel.entity.BookedInvoiceDetail;
import com.velralio.hotel.entity.CustomerInvoice;
import com.velralio.hotel.entity.DelieverTypeInfo;
import com.velralio.hotel.entity.GenerateHotelOrderResp;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelSelectPaymentInfo;
import com.velralio.hotel.entity.MyElongInvoiceAddressEntity;
import com.velralio.hotel.entity.MyElongInvoiceTitleEntity;
import com.velralio.hotel.entity.SellingHongbao;
import com.velralio.hotel.entity.VerifyProductBeforeCreateOrderResp;
import com.velralio.hotel.ui.HotelFlashLiveTip;
import com.velralio.hotel.ui.InvoiceDelieverTypeSelectWindow;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import android.content.Intent;
import android.graphics.Rect;
import android.view.Gravity;
import android.widget.RelativeLayout;
import com.dp.android.elong.IConfig;
import com.velralio.hotel.activity.fillin.HotelOrderPhoneVerifyActivity;
import com.velralio.hotel.entity.RoomAdditionInfo;
import com.velralio.hotel.entity.RoomGroupInfo;
import java.util.Calendar;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import com.alibaba.fastjson.JSONArray;
import com.velralio.hotel.adapter.HotelArriveTimeGridAdapter;
import com.velralio.hotel.adapter.HotelArriveTimeNewGridAdapter;
import com.velralio.hotel.adapter.HotelRoomCountGridAdapter;
import com.velralio.hotel.adapter.PopupBottomSingleTextAdapter;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.entity.HoldingTimeItem;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomOption;
import com.velralio.hotel.ui.HotelOrderFillinRoomDetailPopUpWindow;
import com.velralio.utils.MVTTools;
import java.util.Iterator;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.tracelessdot.newagent.OnCheckedChangeListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.adapter.InvoiceDelieverTypeSelectAdapter;
import com.velralio.hotel.entity.HotelFacility;
import com.velralio.hotel.ui.SuperFlowLayout;
import android.content.pm.PackageManager;
import android.util.Log;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.ActivityConfig;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.entity.AdditionInfo;
import com.velralio.hotel.entity.AgentInfo;
import com.velralio.hotel.entity.GetProductPromotionInRoomNightReq;
import com.velralio.hotel.entity.GetSimpleOrderInfoResp;
import com.velralio.hotel.entity.TrustFreezeAgentInfo;
import com.velralio.hotel.entity.TrustPayRequest;
import com.velralio.hotel.entity.VerifyCashAccountPwdReq;
import com.velralio.hotel.utils.MacAddressUtil;
import com.velralio.payment.utils.PaymentUtil;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.velralio.hotel.entity.DMPLog;
import com.velralio.hotel.entity.PriceInfo;
import com.velralio.hotel.request.GetVouchPrepayRuleReq;
import com.velralio.hotel.ui.CustomRelativeLayout;
import com.velralio.hotel.utils.EVerify;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.permissions.ElongPermissions;
import com.velralio.hotel.entity.GPSPoint;
import com.velralio.hotel.entity.HotelOrderContinueInfo;
import com.velralio.hotel.entity.LatAndLonInfo;
import com.velralio.hotel.entity.OrderInvoiceRemark;
import com.velralio.hotel.entity.ProductPromotionInfo;
import com.velralio.hotel.entity.VouchResult;
import com.velralio.hotel.request.ExtraCouponItem;
import java.util.Date;
import android.content.DialogInterface;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.entity.AreaCodeListResponse;
import com.velralio.hotel.entity.BindPartnerAndCheckResp;
import com.velralio.hotel.entity.GetHotelProductsByRoomTypeResp;
import com.velralio.hotel.entity.HotelGroupMembershipBindInfoResp;
import com.velralio.hotel.entity.ProductPromotionInRoomNightResp;
import com.velralio.hotel.entity.ProductVouchPrepayRuleResp;
import android.widget.Toast;
import com.velralio.hotel.adapter.HotelSelectPayMethodAdapter;
import com.velralio.hotel.entity.DayPromotionRoomInfo;
import com.velralio.hotel.entity.PromotionCompositeInfo;
import com.velralio.hotel.entity.PromotionRoomInfo;
import com.velralio.hotel.entity.ReissueInvoiceEntity;
import com.velralio.hotel.entity.ReissueInvoicesParams;
import com.velralio.hotel.activity.fillin.HotelCustomerRoomUIEntity;
import com.velralio.hotel.entity.AreaCodeEntity;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.LastPageDataEntity;
import com.velralio.hotel.utils.HotelLastPagePreferencesUtils;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.hotel.entity.BindGroup;
import com.velralio.hotel.entity.ImportantInfo;
import com.velralio.hotel.utils.HotelOrderCreateRequest;


/**
 * The activity is the click listener for most rows. It is also the IValueSelectorListener for the
 * bottom popups, which are opened with one of the VALUE_SELECTOR ids, and onValueSelected switches
 * on that id. Replies to requestHttp arrive in onTaskPost, onTaskError, onTaskCancel and
 * onTaskTimeoutMessage, which all switch on the HotelAPI key stored in the request option.
 */
public class HotelOrderActivity extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener {

	public static final String TAG = "HotelOrderActivity";

	/**
	 * Intent extra keys for the invoice pages. onClick and onActivityResult write and read the
	 * same keys as string literals, for example "customerInvoice" and "InvoiceTitle", so changing
	 * a value here alone does not change what is sent or read.
	 */
	public static final String ATTR_INVOICETITLE = "InvoiceTitle";
	public static final String ATTR_INVOICEADDRESS = "InvoiceAddress";
	public static final String ATTR_INVOICERECORD = "InvoiceRecord";
	public static final String ATTR_CUSTOMERINVOICE = "customerInvoice";
	public static final String ATTR_INVOICEPARAMS = "ReissueInvoicesParams";
	public static final String ATTR_FROMLABEL = "FromLabel";// 标志页面来源类型
	public static final String ATTR_ISNEEDINVOICE = "IsNeedInvoice";
	public static final String ATTR_BOOK_INVOICE = "NeedBookingInvoice";
	public static final String ATTR_CUSTOMER_BOOK_INVOICE = "BookedInvoiceDetail";

	/**
	 * Page source values for the FromLabel extra. The invoice trigger in onClick passes the
	 * literal 2, which is the same value as LABEL_FROMLABEL_FILLIN.
	 */
	public static final int LABEL_FROMLABEL_REFILLIN = 0;// 重新填写订单
	public static final int LABEL_FROMLABEL_CHANGE = 1;// 换房
	public static final int LABEL_FROMLABEL_FILLIN = 2;// 填写订单

	public static final int LABEL_INVOICE_PAGE = 0;// 普通发票页面
	public static final int LABEL_INVOICE_SPECIAL = 2;// 专用发票页面

	/**
	 * Popup ids that come back as the first argument of onValueSelected. setLatestArriveTime also
	 * calls onValueSelected with VALUE_SELECTOR_GETARRIVETIME directly to apply a default arrival
	 * time.
	 */
	private static final int VALUE_SELECTOR_GETARRIVETIME = 0;
	private static final int VALUE_SELECTOR_SETROOMNUM = 1;
	private static final int VALUE_SELECTOR_SETBEDTYPE = 2;
	private static final int VALUE_SELECTOR_PAYMENT = 8;

	/**
	 * Request code for the pre-invoice page opened from the book-invoice trigger. On return,
	 * onActivityResult copies its BookedInvoiceDetail into CustomerInvoice.
	 */
	public static final int ACTIVITY_BOOK_INVOICE = 10;

	/**
	 * Request codes for startActivityForResult, each matched in onActivityResult. Most branches
	 * also require RESULT_OK. ACTIVITY_FLASH_SET_PASSWORD does not: any result opens the order
	 * details once an order exists.
	 */
	public static final int ACTIVITY_SELECTCUSTOMER = 0;
	public static final int ACTIVITY_PAYMENT = 4;
	public static final int ACTIVITY_RESULT_VERIFY_PHONENO = 5;
	public static final int ACTIVITY_HONGBAO_SELECT = 8;
	public static final int ACTIVITY_INVOICE = 9;
	public static final int ACTIVITY_SELECT_TICKET_CONTACT = 98;
	public static final int ACTIVITY_SELECT_TICKET_CUSTOMER = 99;
	public static final int ACTIVITY_FLASH_SET_PASSWORD = 11; // 闪住开通密码activity

	/**
	 * Upper room limit used by initVariable: a product whose MinCheckinRooms exceeds it gets only
	 * the call-phone dialog. popRoomNumList and setKeepParam apply the same bound as the literal
	 * 10.
	 */
	public static final int ROOMCOUNT_MAX = 10;
	/**
	 * Selected number of rooms. initVariable seeds it from MinCheckinRooms or from the incoming
	 * RoomCount. onRoomNumChanged, onRoomPositionChanged and setKeepParam keep
	 * m_submitParams.RoomCount equal to it, because different helpers read one or the other.
	 */
	public int m_roomCount = 1;
	/**
	 * Guests per room for special areas, read from the "psnnum" room addition in
	 * dealSpecialAreaPersons. Elsewhere it stays 1.
	 */
	private int m_personCount = 1;

	/**
	 * 服务器接口
	 */
	public static final int JSONTASK_GETPROMOTIONINFO_INIT = 1;
	/**
	 * Tags are set on a RequestOption and read back in onTaskPost, onTaskError and
	 * isSpecialWebError. They tell apart calls that share one HotelAPI key, such as the two
	 * verifyProductBeforeCreateOrder uses and the many contentResource positions.
	 */
	public static final int JSONTASK_GETPROMOTIONINFO_NORMAL = 2;
	public static final int JSONTASK_VERTIFY_BEFORE_CREATEORDER = 3;
	public static final int JSONTASK_VERTIFY_BOTAO121_IDCARD = 4;
	public static final int JSONTASK_GETFLASHLIVE = 5;
	public static final int JSONTASK_GETCONTENTRESOURCE = 8;

	/**
	 * Label values for getContentResource, which turns each into a positionId string and a reply
	 * tag. Label 0 gives tag JSONTASK_GETCONTENTRESOURCE, while 2 and 3 both give
	 * JSONTASK_GETFLASHLIVE.
	 */
	public static final int CONTENTRESOURCE_BOTTOM_LABEL = 0;
	public static final int CONTENTRESOURCE_FLASHLIVE_LABEL = 2;
	public static final int CONTENTRESOURCE_XINYONG_LABEL = 3;
	public static final int JSONTASK_RECOMMEND_UPDATE_TIP = 13;
	public static final int JSONTASK_GETPACKAGEDES = 14;
	public static final int JSONTASK_GETHONGBAODES = 15;
	public static final int JSONTASK_GETMEMBERDES = 16;
	public static final int JSONTASK_GETCONTENTRESOURCE_HONGBAO = 17;
	public static final int JSONTASK_GETNAMETIP = 11;// 入住人姓名提示请求接口参数
	/**
	 * Bed choices shown in the bed popup. setBedTypesData puts an empty entry at index 0, so
	 * m_roomBedPos 0 means no bed request, and next() writes NotesToHotel only for a later index.
	 */
	private String[] m_bedTypes;

	/**
	 * Index into RoomInfo.HoldingTimeOptions of the chosen arrival time, or -1 when none is
	 * chosen. The vouch checks, the cancel rule text and the order arrival fields all take it as
	 * input.
	 */
	public int m_arriveTimeIndex = -1;

	/**
	 * Nights between arrival and leave date, never below 1. It is recomputed in next() because the
	 * continue-live day stepper can move LeaveDate after initVariable.
	 */
	int roomNight = 1;

	/**
	 * 订单提交-花费提示层
	 */
	private HotelCostWindow costWindow;

	private HotelFillinRoomWindow roomWindow;

	public SellingHongbao sellingHongbao;

	/**
	 * Reply of the last generateHotelOrderV2 call. The password dialogs, the trust freeze request,
	 * the payment return and the set-password result all read it. Error paths open the order
	 * details only when it is set.
	 */
	private GenerateHotelOrderResp hotelOrderResp;

	/**
	 * Reply of the initial verifyProductBeforeCreateOrder call, stored in isSpecialWebError.
	 * fastCheakInit does nothing while it is null. Its deposit money feeds both OrderFillfeeAmount
	 * and, for credit or flash orders, feeAmount.
	 */
	private VerifyProductBeforeCreateOrderResp initValidateResp;

	/**
	 * 房间数及床型的选择位置
	 */
	private int m_roomNumPos = 0;
	private int m_roomBedPos = 0;
	/**
	 * Room option position before the latest change. dealVouchStatus divides the old vouch amount
	 * by that option's room number to get a per-room amount, then scales it to the new count.
	 */
	private int m_roomNumPosOld = 0;

	/**
	 * The single order state object shared with every helper Function. It is also what
	 * onSaveInstanceState stores and onRestoreInstanceState reads back.
	 */
	public HotelOrderSubmitParam m_submitParams; // 下单提交参数

	/**
	 * Payment methods from the getProperList reply. It stays null until that reply arrives, and
	 * setSelectPaymentInfo checks that it is non-empty before showing the picker.
	 */
	private List<HotelSelectPaymentInfo> paymentList;
	/**
	 * Position of paymentSelectedCode inside paymentList, used as the checked row when the payment
	 * popup opens.
	 */
	private int paymentSelectedPoi = 0;

	/**
	 * Views given the highlight colour by showSoftInput. canelChangeViewBackgroundColor restores
	 * exactly these on the next validation or room count tap.
	 */
	private ArrayList<View> changeViews = new ArrayList<View>();
	/**
	 * Maps an input view id to the id of its container, filled through setCheckViewID.
	 * showSoftInput highlights the mapped container too, and both validation callbacks clear the
	 * map after each run.
	 */
	private HashMap<Integer, Integer> parentViews = new HashMap<Integer, Integer>();

	/**
	 * On-time confirm state. It is -1 before the first judgeOnTimeConfirm, then 0 when offered, 1
	 * when not offered (with a toast) and 2 when the product does not support it.
	 * showOnTimeConfirm redraws only when the state changes, so -1 makes the first call draw.
	 */
	private int isShowOnTimeConfirm = -1;

	private FlashLivePayDialog flashLivePayDialog;

	/**
	 * Delivery options of the current invoice. They are refreshed from
	 * invoice.getDelieverTypeInfos() when the invoice page returns and again before the delivery
	 * window opens.
	 */
	public List<DelieverTypeInfo> delieverTypeInfos;

	private PayPasswordDialog payPasswordDialog;

	/**************** 以下为拆分Function ******************/
	private HotelOrderFillinSubmitOrderFunction submitOrderFunction;// 下单提交
	/**
	 * Each helper Function owns one part of the page. initUtilsFunction builds them all, but on
	 * reCreate it keeps the existing upgradeRecommendFunction so its getLastRP values survive the
	 * rebuild.
	 */
	private HotelOrderFillinInitValidateFunction initValidateFunction;// 初始化的校验接口
	private HotelOrderFillinCustomerInfoFunction customerInfoFunction;// 入住人信息
	private HotelOrderFillinIntegralFunction integralFunction;
	private HotelOrderFillinTicketFunction ticketFunction;
	private HotelOrderFillinTitleFunction titleFunction;
	private HotelOrderFillinPriceFunction priceFunction;
	private HotelOrderFillinUpgradeRecommendFunction upgradeRecommendFunction;

	/**
	 * 发票信息
	 */
	private CustomerInvoice invoice;
	/**
	 * Last invoice title and address returned by the invoice page. They are sent back to it as
	 * extras on the next open and cleared when no invoice is wanted or on reCreate.
	 */
	private MyElongInvoiceTitleEntity titleEntity;
	private MyElongInvoiceAddressEntity addressEntity;
	/**
	 * Created on first use in showDelieverTypeSelectWindow and reused afterwards, so its select
	 * listener is attached once. back() ignores presses while it shows.
	 */
	private InvoiceDelieverTypeSelectWindow delieverTypeSelectWindow;

	public static final int FASTBOOK_IS = 0;
	public static final int FASTBOOK_OVER = 1;
	public static final int FASTBOOK_NOT = 2;

	/**
	 * Room count above which on-time confirm is refused for non-prepaid rooms outside special
	 * areas. It applies when the product's own limit does not already refuse it.
	 */
	private int fastbook_roomcount = 4;
	/**
	 * judgeOnTimeConfirm refuses on-time confirm when the chosen bed text contains this key.
	 */
	private String bedTypeSpecialKey = "一定";

	private boolean isSpecialArea = false;

	/**
	 * Set once the room-count price-change toast has been shown, so the toast appears only on the
	 * first change away from one room. resetParam clears it.
	 */
	public boolean isSpecialFirst = false;

	/**
	 * Last IsNeedInvoice flag returned by the invoice page, passed back to that page on the next
	 * open.
	 */
	private boolean isNeedInvoice = true;

	private boolean isNeedBookInvoice = true;// 是否需要开发票

	/**
	 * Pre-invoice detail from the last return of the pre-invoice page, sent back to it as
	 * bookedInvoiceDetail.
	 */
	private BookedInvoiceDetail bookInvoiceDetail = null;
	/**
	 * Payment code used when the in-page picker is active. It starts at 4222 and resetParam sets
	 * it back to that value.
	 */
	private String paymentSelectedCode = "4222"; // 调用收银台支付方式
	/**
	 * productCode from getPayHistoryProductCode. setSelectPaymentInfo shows the picker only when
	 * it equals 4222.
	 */
	private String lastPaymentSelectedCode = ""; // 上一次调用收银台支付方式
	/**
	 * True when the page handles the payment method itself. requestPayment sets it from an MVT
	 * experiment. setSelectPaymentInfo and showSelectPaymentInfo then narrow it to whether the
	 * picker is actually shown.
	 */
	private boolean isNotGotoUnifyPayment = false; // 是否不走收银台标志
	/**
	 * Remaining cash account amount from the cashAmountByBizType reply. The picker is shown only
	 * while it is zero.
	 */
	private BigDecimal remainingCAAmount = BigDecimal.ZERO;

	private HotelFlashLiveTip hotelFlashLiveTip;

	/**
	 * Stay length shown by the continue-live stepper, kept between 1 and 20 by addDay and
	 * minusDay.
	 */
	private int dayCount = 1;
	/**
	 * Creation time. countLastTime sets it back to 0 after reporting, so the duration is recorded
	 * once.
	 */
	private long pageStartTime = 0L;
	/**
	 * Delivery option last picked in the delivery window, passed back to it as the checked row.
	 */
	private int selectedIndex = -1;
	/**
	 * Set when the user touches the arrival time, room count, invoice or flash checkbox. back()
	 * passes it to the detain window.
	 */
	private boolean isAvailableAction = false;
	/**
	 * Mirrors the submit button's enabled state. setSubmitButtonEnable clears it at once, and the
	 * handler's message 6 sets it again a second later.
	 */
	private boolean isEnableForSubmitButton = true;

	// 校验进度、提示及提交按钮状态的消息处理
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message codes: 0, 1 and 2 drive the initial validation progress, 3 shows the booking
			// tip, 5 ticks the upgrade recommendation and 6 re-enables the submit button. Other
			// codes are ignored. The Handler binds to the looper of the thread that creates the
			// activity, so these run on the UI thread. onDestroy removes pending messages.
			if (msg.what == 0) {
				initValidateFunction.setProgressPercent(msg);
			} else if (msg.what == 1) {
				initValidateFunction.endProgressPercent();
			} else if (msg.what == 2) {
				initValidateFunction.maxProgressPercent();
			} else if (msg.what == 3) {
				titleFunction.showBookingImportantTip();
			} else if (msg.what == 5) {
				upgradeRecommendFunction.setCheckedRecommend();
			} else if (msg.what == 6) {
				isEnableForSubmitButton = true;
				TextView submitButton = (TextView) findViewById(R.id.hotelorder_fillin_next);
				submitButton.setEnabled(true);
			}
		}
	};

	private HotelOrderDetainWindow.OrderDetainListen orderDetainListen = new HotelOrderDetainWindow.OrderDetainListen() {
		@Override
		public void onActionLeftClick(int detainLevel) {
			// Leaving records the detain level and then goes back through backPage, which saves
			// the typed guest info.
			mvtLeaveClick(detainLevel);
			backPage();
		}

		@Override
		public void onActionRightClick(int detainLevel) {
			// Continuing only records the click, and the page stays as it is.
			mvtGoonClick(detainLevel);
		}
	};

	/**
	 * Called from onCreate. The param arrives either as a Serializable HotelOrderSubmitParam or as
	 * its JSON string, which fastjson parses. Without the param, or without its RoomInfo, the
	 * activity finishes before any init step, because each step dereferences
	 * m_submitParams.RoomInfo.
	 */
	public void onCreate______inner(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageStartTime = System.currentTimeMillis();
		Serializable obj = this.getIntent().getSerializableExtra(
				"HotelOrderSubmitParam");
		if (obj instanceof HotelOrderSubmitParam) {
			m_submitParams = (HotelOrderSubmitParam) obj;
		} else if (obj instanceof String) {
			String json = (String) obj;
			m_submitParams = JSONObject.parseObject(json,
					HotelOrderSubmitParam.class);
		}

		if (m_submitParams != null && m_submitParams.RoomInfo != null) {
			// A missing search trace id is regenerated so that later requests passing
			// getSearchTraceID carry one.
			if (StringUtils.isEmpty(m_submitParams.getSearchTraceID())) {
				m_submitParams.refreshSearchTraceID();
			}
		} else {
			finish();
			return;
		}

		// Order matters. initVariable sets the room count the Functions read. The Functions must
		// exist before initUI and initListener call into them. initWebRequest comes last so that
		// replies find the views ready.
		this.initVariable();
		this.initUtilsFunction(false);
		this.initUI(false);
		this.initListener(false);
		this.initWebRequest(false);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every return to the foreground, so the customer timer resumes after the page was
		// hidden.
		customerInfoFunction.reStartTimer();
	}

	// 初始化
	@Override
	protected void initContentView() {
		// The header text depends on login. The new style also hides the standard title, uses a
		// light back arrow and puts a background on the title layout.
		setContentView(R.layout.hotel_order_fillin);
		if (HotelUtils.isFillInShowNewRoomInfo()) {
			setNewHeadStyle();
		} else {
			if (this.isLogin()) {
				setHeader(R.string.order_fillin);
			} else {
				setHeader(R.string.vupbook_header);
			}
		}
	}

	private void setNewHeadStyle() {
		findViewById(R.id.common_head_title).setVisibility(View.GONE);
		findViewById(R.id.common_head_title_bottom_separator).setVisibility(
				View.GONE);
		((ImageView) findViewById(R.id.common_head_back))
				.setImageResource(R.drawable.hoteldetail_backarrow_light);
		findViewById(R.id.hotel_order_fillin_title_layout).setBackgroundResource(
				R.drawable.bg_hotel_fill_title);
		TextView titleCenter = (TextView) findViewById(R.id.common_head_title_center);
		titleCenter.setVisibility(View.VISIBLE);
		titleCenter.setTextColor(getResources().getColor(R.color.common_white));
		if (this.isLogin()) {
			titleCenter.setText(R.string.order_fillin);
		} else {
			titleCenter.setText(R.string.vupbook_header);
		}
	}

	private void initVariable() {
		// Each page visit gets a fresh trace id and a cleared force-repeat flag. The promotion
		// info is reset from RoomInfo.getCloneCompositeInfo(), the same source that
		// dealRoomNightPromotionInfoWebError rebuilds from.
		m_submitParams.setTraceIdForOrder(HotelOrderFillinUtils
				.generateTraceId());
		m_submitParams.setIsNeedForceCreateRepeatOrder(false);
		m_submitParams.setPromotionCompositeInfo(m_submitParams.RoomInfo
				.getCloneCompositeInfo());

		// If MinCheckinRooms exceeds ROOMCOUNT_MAX, only the call-phone dialog is shown and
		// m_roomCount and roomNight keep their default of 1. Otherwise a minimum of 0 or less
		// counts as 1, so MinCheckinRooms 0 gives 1 room and 3 gives 3 rooms.
		int min = m_submitParams.RoomInfo.MinCheckinRooms;
		if (min > ROOMCOUNT_MAX) {
			HotelOrderFillinUtils.getCallPhoneDialog(this,
					R.string.hotel_fillin_minCheckin_over, true);
		} else {
			if (min <= 0) {
				min = 1;
			}
			m_roomCount = min;

			// Continue-live and transfer-live pages keep the room count they were given. A normal
			// fill-in writes the minimum back into the param so both values agree.
			if (isContinueLive()) {
				m_roomCount = m_submitParams.RoomCount;
			} else if (isTransferLive()) {
				m_roomCount = m_submitParams.RoomCount;
			} else {
				m_submitParams.RoomCount = m_roomCount;
			}
			// A zero interval is raised to 1, so roomNight is always at least one night.
			roomNight = DateTimeUtils.getIntervalDays(
					m_submitParams.LeaveDate, m_submitParams.ArriveDate);
			if (roomNight == 0) {
				roomNight = 1;
			}
			dealSpecialAreaPersons();
		}
	}

	private void initUtilsFunction(boolean isReCreate) {
		// On reCreate every Function except upgradeRecommendFunction is replaced by a fresh
		// instance. reCreate reads the kept one's getLastRP values afterwards.
		submitOrderFunction = new HotelOrderFillinSubmitOrderFunction(this);
		initValidateFunction = new HotelOrderFillinInitValidateFunction(this,
				m_submitParams);
		customerInfoFunction = new HotelOrderFillinCustomerInfoFunction(this);
		integralFunction = new HotelOrderFillinIntegralFunction(this);
		ticketFunction = new HotelOrderFillinTicketFunction(this,
				m_submitParams.RoomInfo.getIsHotelTicketProduct(),
				m_submitParams.RoomInfo.getHotelTicketProduct(), m_submitParams);
		titleFunction = new HotelOrderFillinTitleFunction(this);
		priceFunction = new HotelOrderFillinPriceFunction(this, m_submitParams);
		if (!isReCreate) {
			upgradeRecommendFunction = new HotelOrderFillinUpgradeRecommendFunction(
					this);
		}
	}

	private void initUI(boolean isReCreate) {
		// On reCreate, the sections that later replies or selections turn on are hidden first and
		// the bed text is cleared, so nothing from the previous product stays visible.
		if (isReCreate) {
			findViewById(R.id.ll_noconfirm).setVisibility(View.GONE);
			findViewById(R.id.hotel_order_fillin_emergency_tips).setVisibility(
					View.GONE);
			findViewById(R.id.hotel_order_needinvoice_layout).setVisibility(
					View.GONE);
			findViewById(R.id.hotel_order_fillin_selectbed_split)
					.setVisibility(View.GONE);
			findViewById(R.id.hotel_order_fillin_select_pay).setVisibility(
					View.GONE);
			((TextView) findViewById(R.id.hotel_order_fillin_selectedbed))
					.setText(getString(R.string.empty));
		}
		// Any exception goes to the crash log and skips the remaining steps of this call. The
		// activity keeps running with whatever was already set up.
		try {
			submitOrderFunction.initUI(isReCreate);
			initValidateFunction.initUI(isReCreate);
			customerInfoFunction.initUI(isReCreate);
			integralFunction.initUI(isReCreate);
			ticketFunction.initUI(isReCreate);
			titleFunction.initUI(isReCreate);
			priceFunction.initUI(isReCreate);
			if (!isReCreate) {
				upgradeRecommendFunction.initUI(isReCreate);
			}
			// changeWithCustomerAction runs last with init true, so setLatestArriveTime applies
			// the default arrival time after every Function has drawn.
			initInvoiceUI(isReCreate);
			this.setTips();
			initOtherUI(isReCreate);
			initHotelFacilitiesSale();
			changeWithCustomerAction(true, false);
		} catch (Exception e) {
			LogWriter.sendCrashLogToServer(e, 0);
		}
	}

	private void initListener(boolean isReCreate) {

		submitOrderFunction.initListener();
		initValidateFunction.initListener();
		customerInfoFunction.initListener();
		integralFunction.initListener();
		ticketFunction.initListener();
		titleFunction.initListener();
		priceFunction.initListener();
		if (!isReCreate) {
			upgradeRecommendFunction.initListener();
		}

		// When the listener is a View.OnClickListener, each click registration wraps it in
		// OnClickListenerAgent with the package name; otherwise the listener is set directly.
		// onClick then switches on the view id.
		View view = findViewById(R.id.hotelorder_fillin_next);
		if (this instanceof View.OnClickListener) {
			view.setOnClickListener(new OnClickListenerAgent(
					(View.OnClickListener) this, "com.velralio.android.hotel"));
		} else {
			view.setOnClickListener(this);
		}

		view = findViewById(R.id.hotel_order_detail_des);
		if (this instanceof View.OnClickListener) {
			view.setOnClickListener(new OnClickListenerAgent(
					(View.OnClickListener) this, "com.velralio.android.hotel"));
		} else {
			view.setOnClickListener(this);
		}

		view = findViewById(R.id.hotel_order_fillin_minus);
		if (this instanceof View.OnClickListener) {
			view.setOnClickListener(new OnClickListenerAgent(
					(View.OnClickListener) this, "com.velralio.android.hotel"));
		} else {
			view.setOnClickListener(this);
		}

		view = findViewById(R.id.hotel_order_fillin_add);
		if (this instanceof View.OnClickListener) {
			view.setOnClickListener(new OnClickListenerAgent(
					(View.OnClickListener) this, "com.velralio.android.hotel"));
		} else {
			view.setOnClickListener(this);
		}

		view = findViewById(R.id.hotel_order_fillin_payment_method_change);
		if (this instanceof View.OnClickListener) {
			view.setOnClickListener(new OnClickListenerAgent(
					(View.OnClickListener) this,
					"com.velralio.android.hotel"));
		} else {
			view.setOnClickListener(this);
		}

		// Continue-live and transfer-live pages cannot change the room count, so the arrow is
		// hidden and the trigger is made unclickable.
		if (!isContinueLive() && !isTransferLive()) {
			findViewById(R.id.hotel_order_fillin_roomcount_arrow)
					.setVisibility(View.VISIBLE);
			view = findViewById(R.id.hotel_order_room_num_trigger);
			if (this instanceof View.OnClickListener) {
				view.setOnClickListener(new OnClickListenerAgent(
						(View.OnClickListener) this, "com.velralio.android.hotel"));
			} else {
				view.setOnClickListener(this);
			}
		} else {
			findViewById(R.id.hotel_order_fillin_roomcount_arrow)
					.setVisibility(View.GONE);
			findViewById(R.id.hotel_order_room_num_trigger).setClickable(false);
		}
	}

	private void initWebRequest(boolean isReCreate) {
		boolean isNeedTip = true;
		// For a logged-in user on first creation, initValidateWebRequest decides whether the
		// promotion request shows a loading dialog; in all other cases it shows one. On reCreate
		// the initial validation request is not repeated here.
		if (!isReCreate && User.getInstance().isLogin()) {
			isNeedTip = initValidateFunction.initValidateWebRequest();
		}
		// The init tag 1 makes the reply update price and points without closing the validation
		// loading. Only tag 2 closes it.
		this.getRoomNightPromotionInfo(isNeedTip,
				JSONTASK_GETPROMOTIONINFO_INIT);

		submitOrderFunction.initWebRequest();
		initValidateFunction.initWebRequest();
		customerInfoFunction.initWebRequest(isReCreate);
		integralFunction.initWebRequest();
		ticketFunction.initWebRequest();
		titleFunction.initWebRequest();
		priceFunction.initWebRequest();
		if (!isReCreate) {
			upgradeRecommendFunction.initWebRequest();
		}

		// Only prepaid rooms ask whether on-time confirm applies. The reply shows or hides
		// ll_noconfirm.
		if (m_submitParams.RoomInfo.isPrepayRoom()) {
			requestOnTimeConfirmContent();
		}

		// The bottom content banner is fetched only on first creation. After reCreate it stays
		// hidden, because initUI(true) hid it.
		if (!isReCreate) {
			getContentResource(CONTENTRESOURCE_BOTTOM_LABEL, false);
		}
		// requestPayment decides whether the in-page payment picker is used and, if it is, starts
		// the picker's three requests.
		requestPayment();

		// Bed types are fetched only when the room group allows a bed choice and the page is not
		// transfer-live (pageType 2).
		if (null != m_submitParams.RoomInfo.getRoomGroupInfo()
				&& m_submitParams.RoomInfo.getRoomGroupInfo()
						.isRoomBedSelectable()
				&& m_submitParams.pageType != 2) {
			requestBedTypes();
		}

		// Every creation, including reCreate, uploads a DMP log and checks the KanJia status.
		uploadDMPLog(m_submitParams);
		requestKanJiaStatus();
	}

	/**
	 * Picks one of three invoice modes. Pre-invoice applies when the room has non-empty invoice
	 * content and type lists. An in-app invoice applies to prepaid rooms with InvoiceMode 1.
	 * Otherwise the invoice is issued by the hotel.
	 */
	private void initInvoiceUI(boolean isReCreate)
	{
		findViewById(R.id.hotel_order_needinvoice_layout).setVisibility(View.VISIBLE);
		if (m_submitParams.RoomInfo.getInvoiceContentList() != null
				&& m_submitParams.RoomInfo.getInvoiceTypeList() != null
				&& m_submitParams.RoomInfo.getInvoiceContentList().size() > 0
				&& m_submitParams.RoomInfo.getInvoiceTypeList().size() > 0)
		{
			// Pre-invoice mode wires only the book-invoice trigger, whose result returns under
			// ACTIVITY_BOOK_INVOICE.
			findViewById(R.id.hotel_order_bookinvoice_trigger).setVisibility(View.VISIBLE);
			View view = findViewById(R.id.hotel_order_bookinvoice_trigger);
			if (this instanceof View.OnClickListener)
			{
				view.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
			}
			else
			{
				view.setOnClickListener(this);
			}
		}
		else if (m_submitParams.RoomInfo.isPrepayRoom()
				&& m_submitParams.RoomInfo.InvoiceMode == 1)
		{
			// In-app invoice mode: the trigger opens the invoice page, and the supplement text
			// opens its description page.
			findViewById(R.id.hotel_order_needinvoice_trigger).setVisibility(View.VISIBLE);
			View view = findViewById(R.id.hotel_order_needinvoice_trigger);
			if (this instanceof View.OnClickListener)
			{
				view.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
			}
			else
			{
				view.setOnClickListener(this);
			}
			View view1 = findViewById(R.id.hotel_order_needinvoice_supplement_des);
			if (this instanceof View.OnClickListener)
			{
				view1.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
			}
			else
			{
				view1.setOnClickListener(this);
			}

			findViewById(R.id.hotel_order_fillin_invoice_byhotel).setVisibility(View.GONE);
			// 切换周日期时，以前的发票信息重置
			if (isReCreate)
			{
				// On reCreate the row goes back to its default text, because resetParam already
				// cleared the previous product's invoice.
				resetDefaultInvoice();
			}
		}
		else
		{
			// Hotel-issued invoice mode: the trigger is hidden, its click listener cleared and the
			// by-hotel note shown instead.
			findViewById(R.id.hotel_order_needinvoice_trigger).setVisibility(View.GONE);
			View view = findViewById(R.id.hotel_order_needinvoice_trigger);
			if (null instanceof View.OnClickListener)
			{
				view.setOnClickListener(new OnClickListenerAgent(null, "com.velralio.android.hotel"));
			}
			else
			{
				view.setOnClickListener(null);
			}
			findViewById(R.id.hotel_order_fillin_invoice_byhotel).setVisibility(View.VISIBLE);
		}
	}

	// 重置为默认发票信息
	public void resetDefaultInvoice()
	{
		// Also used when the invoice page returns without an invoice, so the row looks as it did
		// before any choice.
		TextView invoiceTitle = (TextView) findViewById(R.id.hotel_order_needinvoice_invoicetitle);
		TextView invoiceSupplementDes = (TextView) findViewById(R.id.hotel_order_needinvoice_supplement_des);
		TextView invoiceTip = (TextView) findViewById(R.id.hotel_order_needinvoice_tip);
		TextView invoicePostage = (TextView) findViewById(R.id.hotel_order_needinvoice_postage);
		invoiceTitle.setText(getString(R.string.invoice_unuse)); // 发票清空
		invoiceTip.setText(getString(R.string.invoice_supplement_tip_des));
		invoiceSupplementDes.setVisibility(View.VISIBLE);
		invoicePostage.setVisibility(View.GONE);
	}

	// 订单填写页提示
	private void setTips()
	{
		// The tips container starts hidden, and each tip below that has content turns it visible.
		// It therefore shows when at least one of the ID-card, applicable-people or goto-where
		// tips applies.
		findViewById(R.id.hotel_order_fillin_product_tips).setVisibility(View.GONE);
		TextView botaoIDCardTip = (TextView) findViewById(R.id.hotel_fillin_botao121_room_checkin_tip);
		// A Botao121 product with its own description takes precedence over the new-member ID
		// text. Without either, the ID tip is hidden.
		if (customerInfoFunction.isBotao121Product(m_submitParams.RoomInfo)
				&& HotelUtils.isNotEmpty(m_submitParams.RoomInfo.getBoTao121Product().boTao121OrderDescription))
		{
			botaoIDCardTip.setVisibility(View.VISIBLE);
			botaoIDCardTip
					.setText(m_submitParams.RoomInfo.getBoTao121Product().boTao121OrderDescription);
			findViewById(R.id.hotel_order_fillin_product_tips).setVisibility(View.VISIBLE);
		}
		else if (m_submitParams.RoomInfo.getBoTaoNewMemberProduct())
		{
			botaoIDCardTip.setVisibility(View.VISIBLE);
			botaoIDCardTip.setText(getString(R.string.hotel_order_fillin_id_number_des));
			findViewById(R.id.hotel_order_fillin_product_tips).setVisibility(View.VISIBLE);
		}
		else
		{
			botaoIDCardTip.setVisibility(View.GONE);
		}

		// The applicable-people and goto-where tips each show their own row only when the room
		// provides text.
		String guestType = m_submitParams.RoomInfo.getApplicablePeopleTips();
		if (HotelUtils.isNotEmpty(guestType))
		{
			findViewById(R.id.hotel_order_fillin_product_tips).setVisibility(View.VISIBLE);
			findViewById(R.id.hotel_order_fillin_onlyformainland_rule)
					.setVisibility(View.VISIBLE);
			TextView guestTypeView = (TextView) findViewById(R.id.hotel_order_fillin_onlyformainland);
			guestTypeView.setText(guestType);
		}
		else
		{
			findViewById(R.id.hotel_order_fillin_onlyformainland_rule).setVisibility(View.GONE);
		}

		String gotoWhereTip = m_submitParams.RoomInfo.getQunarProductTip();
		if (!HotelUtils.isEmptyString(gotoWhereTip))
		{
			findViewById(R.id.hotel_order_fillin_product_tips).setVisibility(View.VISIBLE);
			findViewById(R.id.hotel_order_fillin_gotowhere_tip_rule)
					.setVisibility(View.VISIBLE);
			TextView tipView = (TextView) findViewById(R.id.hotel_order_fillin_gotowhere_tip);
			tipView.setText(gotoWhereTip);
		}
		else
		{
			findViewById(R.id.hotel_order_fillin_gotowhere_tip_rule).setVisibility(View.GONE);
		}

		// The new-member rule block uses share-specific texts. When neither share flag is set, the
		// block is shown with whatever text the layout already holds.
		if (m_submitParams.RoomInfo.isHuaZhuBoTaoNewMember())
		{
			findViewById(R.id.hotel_order_fillin_botao_newmember_rule).setVisibility(View.VISIBLE);
			TextView botaoreturn = (TextView) findViewById(R.id.hotel_order_fillin_botao_newmember_rule_text);
			TextView botaoreturnTitle = (TextView) findViewById(R.id.hotel_order_fillin_botao_newmember_rule_title);
			if (m_submitParams.RoomInfo.isBoTaoShare())
			{
				botaoreturn.setText(R.string.hotel_fillin_botao_newmember_tip);
				botaoreturnTitle
						.setText(R.string.hotel_order_fillin_newmember_botao_title);
			}
			else if (m_submitParams.RoomInfo.isHuaZhuShare())
			{
				botaoreturn.setText(R.string.hotel_fillin_huazhu_newmember_tip);
				botaoreturnTitle
						.setText(R.string.hotel_order_fillin_newmember_huazhu_title);
			}
		}
		else
		{
			findViewById(R.id.hotel_order_fillin_botao_newmember_rule).setVisibility(View.GONE);
		}

		TextView checkInNoticeTitle = (TextView) findViewById(R.id.hotel_order_fillin_check_in_notice_title);
		TextView checkInNoticeContent = (TextView) findViewById(R.id.hotel_order_fillin_check_in_notice_text);
		// checkInNoticePolicy is a static string left by HotelDetailsActivity and split on
		// newlines into hotel id, title and content. For "123\nParking\nFree on site" on hotel
		// 123, the title becomes "Parking：" and the content "Free on site".
		String checkInNoticePolicy = HotelDetailsActivity.checkInNoticePolicy;

		if (HotelUtils.isNotEmpty(checkInNoticePolicy))
		{
			String[] array = checkInNoticePolicy.split("\n");
			// With fewer than three parts or another hotel's id, the notice keeps whatever the
			// layout already shows.
			if (array != null && array.length >= 3 && array[0].equals(m_submitParams.getHotelId()))
			{
				checkInNoticeTitle.setText(array[1] + "：");
				checkInNoticeContent.setText(array[2]);
			}
		}
		else
		{
			// The defaults are used only when no policy string is stored at all.
			checkInNoticeTitle.setText(getString(R.string.hotel_fillin_check_in_notice_default_title));
			checkInNoticeContent.setText(getString(R.string.hotel_fillin_check_in_notice_default_content));
		}
	}

	/**
	 * Continue-live pages show the night stepper and grey out the check-in date, since only the
	 * leave date can move there.
	 */
	private void initOtherUI(boolean isReCreate)
	{
		if (isContinueLive())
		{
			findViewById(R.id.hotel_order_fillin_continue_layout).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.hotel_fillin_title_checkin_date)).setTextColor(getResources().getColor(R.color.hotel_order_fillin_roominfo_gray));// 入住时间置灰
			// On re-creation the day stepper is redrawn from the current dayCount, with the minus
			// button in its _down look.
			if (isReCreate)
			{
				findViewById(R.id.hotel_order_fillin_add)
						.setBackgroundResource(R.drawable.hotel_fillin_add_button);
				findViewById(R.id.hotel_order_fillin_minus)
						.setBackgroundResource(R.drawable.hotel_order_fillin_minus_down);
				((TextView) findViewById(R.id.hotel_order_fillin_day)).setText(String.valueOf(dayCount));
			}
		}
		else
		{
			findViewById(R.id.hotel_order_fillin_continue_layout).setVisibility(View.GONE);
		}
	}

	/**
	 * 处理特殊地区的入住人数，取房型附加信息中的人数，并允许多人入住
	 */
	private void dealSpecialAreaPersons()
	{
		// Special areas take the guest count from the room's "psnnum" addition and allow more
		// guests per room.
		isSpecialArea = HotelOrderFillinUtils.isSpecialArea(m_submitParams.CityName);
		if (isSpecialArea)
		{
			RoomGroupInfo info = m_submitParams.RoomInfo.getRoomGroupInfo();
			if (info != null && info.getAdditionInfoList() != null)
			{
				List<RoomAdditionInfo> additions = info.getAdditionInfoList();
				for (int i = 0; i < additions.size(); i++)
				{
					// The first "psnnum" entry wins. Its Content is parsed as an integer, and text
					// that is not a number, 0 or a negative value gives 1. For example "3" gives 3
					// and "abc" gives 1.
					if (additions.get(i).Key.equals("psnnum"))
					{
						int personCount = 1;
						try
						{
							personCount = Integer.valueOf(additions.get(i).Content);
						}
						catch (NumberFormatException e)
						{
							if (IConfig.getDebugOn())
							{
								e.printStackTrace();
							}
						}
						if (personCount <= 0)
						{
							personCount = 1;
						}
						m_personCount = personCount;
						break;
					}
				}
			}
			// Set for every special area, including one without a psnnum entry.
			m_submitParams.setIsAllowMorePsn(true);
		}
	}

	/**
	 * 客人信息修改后刷新房间数、到店时间、按钮文案及价格
	 * 
	 * @param init
	 * @param isNeedRefreshFlash
	 */
	public void changeWithCustomerAction(boolean init, boolean isNeedRefreshFlash)
	{
		// Order matters. judgeOnTimeConfirm sets isShowOnTimeConfirm, which setLatestArriveTime
		// reads for its rule type. On init, setLatestArriveTime may set m_arriveTimeIndex, which
		// the encourage data and button text then read. The price is reset last so that it sees
		// all of these.
		setRoomCountView();
		judgeOnTimeConfirm();
		setLatestArriveTime(init);
		changeEncourageData();
		setNextButtonText();
		if (isNeedRefreshFlash)
		{
			// fastCheakInit runs only when requested, because it rewires the checkbox and resets
			// its checked state.
			fastCheakInit();
		}
		priceFunction.resetPrice(true);
	}

	/**
	 * 根据闪住类型及房型设置提交按钮文案
	 */
	private void setNextButtonText()
	{
		// The first match wins: credit-live ticked, flash-live ticked, prepaid, vouch needed, then
		// the plain submit text. A prepaid flash-live product with the box ticked therefore shows
		// the booking text, not the pay text.
		TextView submitButton = (TextView) findViewById(R.id.hotelorder_fillin_next);
		int creditFlashType = getCreditFlashLiveType();
		if (creditFlashType == 1)
		{
			submitButton.setText(R.string.hotel_order_fillin_gotosubmit_nopay);
		}
		else if (creditFlashType == 2)
		{
			submitButton.setText(R.string.hotel_order_fillin_gotobook);
		}
		else if (m_submitParams.RoomInfo.isPrepayRoom())
		{
			submitButton.setText(R.string.goto_pay);
		}
		else if (HotelOrderFillinUtils.isNeedVouch(m_submitParams.RoomInfo,
				m_arriveTimeIndex,
				m_roomCount,
				m_roomNumPos))
		{
			submitButton.setText(R.string.goto_vouch);
		}
		else
		{
			submitButton.setText(R.string.vup_commit);
		}
	}

	/**
	 * 订单填写页牵扯到到第三方支付时处理逻辑
	 */
	private void setSelectPaymentInfo()
	{

		// compareTo ignores scale, so a remaining amount held as 0.00 also counts as zero here.
		if (paymentList != null && paymentList.size() > 0
				&& remainingCAAmount.compareTo(BigDecimal.ZERO) == 0)
		{
		  //判断用户最后一次选中支付方式、微信支付环境
			if (HotelUtils.isInstallWeiXinApp(this) && "4222".equals(lastPaymentSelectedCode))
			{
				showSelectPaymentInfo("4222");
			}
			else
			{
				// Any other combination hides the picker and clears isNotGotoUnifyPayment.
				// isGotoUnifyPayment then returns true, and payment takes the unified path.
				findViewById(R.id.hotel_order_fillin_select_pay).setVisibility(View.GONE);
				isNotGotoUnifyPayment = false;
			}
		}
		else
		{
			findViewById(R.id.hotel_order_fillin_select_pay).setVisibility(View.GONE);
			isNotGotoUnifyPayment = false;
		}
		// Called after each of the getProperList, cashAmountByBizType and getPayHistoryProductCode
		// replies, in whatever order they come. The decision is remade with whatever has arrived
		// so far, and the price is redrawn each time.
		resetPrice(false);
	}

	/**
	 * 特定支付方式详情
	 * 
	 * @param selectedPayCode
	 */
	private void showSelectPaymentInfo(String selectedPayCode)
	{
		// Marks the in-page picker as in use and looks up selectedPayCode in paymentList, keeping
		// its index for the payment popup. A code missing from the list falls back to element 0,
		// so paymentList must not be empty here.
		RelativeLayout payLayout = (RelativeLayout) findViewById(R.id.hotel_order_fillin_select_pay);
		payLayout.setVisibility(View.VISIBLE);
		isNotGotoUnifyPayment = true;// 如果显示支付方式时为true，不显示时为false
		TextView paymentMethod = (TextView) findViewById(R.id.hotel_order_fillin_payment_way);
		ImageView paymentIcon = (ImageView) findViewById(R.id.hotel_order_fillin_payment_icon);
		findViewById(R.id.hotel_order_fillin_payment_method_change).setEnabled(true);
		boolean isSelect = false;
		for (int i = 0; i < paymentList.size(); i++)
		{
			HotelSelectPaymentInfo info = paymentList.get(i);
			if (selectedPayCode.equals(info.paymentTypeCode))
			{
				paymentMethod.setText(info.payMethodName);
				paymentIcon.setImageResource(info.paymentIconId);
				paymentSelectedCode = selectedPayCode;
				paymentSelectedPoi = i;
				isSelect = true;
				break;
			}
		}
		// 如果默认设置的支付方式没有在获取到的列表中，默认显示列表第一位
		if (!isSelect)
		{
			HotelSelectPaymentInfo info = paymentList.get(0);
			paymentMethod.setText(info.payMethodName);
			paymentIcon.setImageResource(info.paymentIconId);
			paymentSelectedCode = info.paymentTypeCode;
			paymentSelectedPoi = 0;
		}
	}

	private void addDay()
	{
		// dayCount is kept within 1..20 nights. For example, from 19 one tap gives 20 and switches
		// the add button to its _down background. Further taps only redraw the count.
		if (dayCount >= 20)
		{
			dayCount = 20;
			findViewById(R.id.hotel_order_fillin_add)
					.setBackgroundResource(R.drawable.hotel_order_fillin_add_down);
			((TextView) findViewById(R.id.hotel_order_fillin_day)).setText(String.valueOf(dayCount));
		}
		else
		{
			findViewById(R.id.hotel_order_fillin_add)
					.setBackgroundResource(R.drawable.hotel_fillin_add_button);
			// The leave date moves before initUI and requestRoomProduct run, so both see the new
			// stay length. dayCount changes only afterwards, so those calls still see the old count.
			m_submitParams.LeaveDate.add(Calendar.DAY_OF_MONTH, 1);
			initUI(false);
			requestRoomProduct();
			dayCount += 1;
			// The minus button returns to its active look after any increase, since dayCount is
			// now above 1.
			findViewById(R.id.hotel_order_fillin_minus)
					.setBackgroundResource(R.drawable.hotel_fillin_miuus_button);
			((TextView) findViewById(R.id.hotel_order_fillin_day)).setText(String.valueOf(dayCount));
			if (dayCount >= 20)
			{
				findViewById(R.id.hotel_order_fillin_add)
						.setBackgroundResource(R.drawable.hotel_order_fillin_add_down);
			}
		}

	}

	private void minusDay()
	{
		// This is the lower bound, mirroring addDay. At 1 the leave date is not moved and no
		// new product request is made.
		if (dayCount <= 1)
		{
			dayCount = 1;
			findViewById(R.id.hotel_order_fillin_minus)
					.setBackgroundResource(R.drawable.hotel_order_fillin_minus_down);
			((TextView) findViewById(R.id.hotel_order_fillin_day)).setText(String.valueOf(dayCount));
		}
		else
		{
			findViewById(R.id.hotel_order_fillin_minus)
					.setBackgroundResource(R.drawable.hotel_fillin_miuus_button);
			m_submitParams.LeaveDate.add(Calendar.DAY_OF_MONTH, -1);
			initUI(false);
			requestRoomProduct();
			dayCount -= 1;
			// The add button likewise returns to its active look after any decrease from 20.
			findViewById(R.id.hotel_order_fillin_add)
					.setBackgroundResource(R.drawable.hotel_fillin_add_button);
			((TextView) findViewById(R.id.hotel_order_fillin_day)).setText(String.valueOf(dayCount));
			if (dayCount <= 1)
			{
				findViewById(R.id.hotel_order_fillin_minus)
						.setBackgroundResource(R.drawable.hotel_order_fillin_minus_down);
			}
		}
	}

	/**
	 * A RESULT_OK return under ACTIVITY_RESULT_VERIFY_PHONENO continues the submit with next().
	 */
	private void gotoVerifyPhoneNo(String mobileNo)
	{
		Intent intent = new Intent();
		intent.setClass(this, HotelOrderPhoneVerifyActivity.class);
		intent.putExtra("mobileNo", mobileNo);
		startActivityForResult(intent, ACTIVITY_RESULT_VERIFY_PHONENO);
	}

	/**
	 * Works as a toggle. Any open hongbao or room window is closed first. Then an open cost window
	 * is closed; if none is open, a new cost window is built and shown.
	 */
	private void showCostDetailView()
	{
		if (m_submitParams == null || m_submitParams.RoomInfo == null)
		{
			return;
		}

		try
		{
			if(!isFinishing() && priceFunction.hongBaoPonWindow!=null&&priceFunction.hongBaoPonWindow.isShowing())
			{
				priceFunction.hongBaoPonWindow.dismissWithAnimation();
			}
			if(!isFinishing() && roomWindow!=null && roomWindow.isShowing())
			{
				roomWindow.dismissWindow();
			}
			if (!isFinishing() && costWindow != null && costWindow.isShowing())
			{
				costWindow.dismissWindow();
			}
			else
			{
				// The cost data and the cancel rule use the page's current arrival index and room
				// selection.
				JSONObject json = priceFunction.setCostIntentJsonData(m_submitParams);
				json.put("cancelRule",
						titleFunction.getChangeRuleTypeDes(m_submitParams.RoomInfo,
								m_arriveTimeIndex,
								m_roomCount,
								m_roomNumPos));
				View bottomView = findViewById(R.id.ll_bottom);
				int bottomTop = bottomView.getTop();
				costWindow = new HotelCostWindow(HotelOrderActivity.this, bottomTop);

				// orderTiedSaleBonus is refreshed here as in next(), so the data passed to
				// setCostData carries the current hongbao choice.
				if (priceFunction.getSelectedHongbaos() != null
						&& priceFunction.getSelectedHongbaos().size() > 0)
				{
					m_submitParams.orderTiedSaleBonus = priceFunction.getSelectedHongbaos();
				}
				else
				{
					m_submitParams.orderTiedSaleBonus = null;
				}

				costWindow.setCostData(m_submitParams, json.toJSONString());
				View decorView = HotelOrderActivity.this.getWindow().getDecorView();
				int showViewTop = decorView.getTop(); 

				// When the decor view reports top 0, the window is placed at the top of the
				// visible display frame; otherwise it is placed at offset 0.
				if (showViewTop == 0)
				{
					Rect rectangle = new Rect();
					decorView.getWindowVisibleDisplayFrame(rectangle);
					costWindow.showCostWindow(decorView, Gravity.TOP, 0, rectangle.top);
				}
				else
				{
					costWindow.showCostWindow(decorView, Gravity.TOP, 0, 0);
				}
			}
		}
		catch (Exception e)
		{
			LogWriter.logException("HotelOrderActivity", "", e);
		}
	}

	/**
	 * Builds a new room window on each call and keeps it in roomWindow, so dismissCosRoomPop and
	 * the cost toggle can close it.
	 */
	public void showRoomDetailView()
	{
		if (m_submitParams == null || m_submitParams.RoomInfo == null)
		{
			return;
		}

		try
		{
			JSONObject json = priceFunction.setCostIntentJsonData(m_submitParams);
			json.put("cancelRule",
					titleFunction.getChangeRuleTypeDes(m_submitParams.RoomInfo,
							m_arriveTimeIndex,
							m_roomCount,
							m_roomNumPos));
			// The room window also receives the current on-time confirm state.
			json.put("isShowOnTimeConfirm", isShowOnTimeConfirm);
			View bottomView = findViewById(R.id.ll_bottom);
			int bottomTop = bottomView.getTop(); 
			roomWindow = new HotelFillinRoomWindow(this, bottomTop, priceFunction);
			roomWindow.setRoomWindowData(m_submitParams, json.toJSONString(), 0);
			View decorView = HotelOrderActivity.this.getWindow().getDecorView();
			int showViewTop = decorView.getTop(); 

			if (showViewTop == 0)
			{
				Rect rectangle = new Rect();
				decorView.getWindowVisibleDisplayFrame(rectangle);
				roomWindow.showRoomWindow(decorView, Gravity.TOP, 0, rectangle.top);
			}
			else
			{
				roomWindow.showRoomWindow(decorView, Gravity.TOP, 0, 0);
			}
		}
		catch (Exception e)
		{
			LogWriter.logException("HotelOrderActivity", "", e);
		}
	}

	/**
	 * Closes at most one popup, checking the hongbao, room and cost windows in that order, and
	 * reports whether it closed one. back() returns early when this reports true, so one back
	 * press only closes a popup.
	 */
	private boolean dismissCosRoomPop()
	{
		if(!isFinishing() && priceFunction != null && priceFunction.hongBaoPonWindow!=null&&priceFunction.hongBaoPonWindow.isShowing())
		{
			priceFunction.hongBaoPonWindow.dismiss();
			return true;
		}
		else if (!isFinishing() && roomWindow != null && roomWindow.isShowing())
		{
			roomWindow.dismissWindow();
			return true;
		}
		else if (!isFinishing() && costWindow != null && costWindow.isShowing())
		{
			costWindow.dismissWindow();
			return true;
		}
		else
		{
			return false;
		}
	}

	// Shows the room detail popup for the given room
	public void gotoFillinRoomPopActivity(int currentItemIndex, Room roomInfo, String hotleName, int star,
			BigDecimal commentScore, int isShowUpdate)
	{
		// A separate param holding the given room and the page's dates feeds the popup, so
		// m_submitParams is left untouched. The cancel rule still uses the page's arrival index
		// and room selection.
		HotelOrderSubmitParam tempOrderSubmit = new HotelOrderSubmitParam();
		tempOrderSubmit.RoomInfo = roomInfo;
		tempOrderSubmit.HotelName = hotleName;
		tempOrderSubmit.commentScore = commentScore;
		tempOrderSubmit.star = star;
		tempOrderSubmit.ArriveDate = m_submitParams.ArriveDate;
		tempOrderSubmit.LeaveDate = m_submitParams.LeaveDate;

		JSONObject costJsonObject = priceFunction.setCostIntentJsonData(tempOrderSubmit);
		costJsonObject.put("cancelRule", titleFunction.getChangeRuleTypeDes(tempOrderSubmit.RoomInfo, m_arriveTimeIndex,
				m_roomCount, m_roomNumPos));
		costJsonObject.put("currentItemIndex", currentItemIndex);
		costJsonObject.put("isShowOnTimeConfirm", isShowOnTimeConfirm);
		// This local window shadows the roomWindow field, so dismissCosRoomPop does not close it.
		HotelOrderFillinRoomDetailPopUpWindow roomWindow = new HotelOrderFillinRoomDetailPopUpWindow(this, -1, isShowUpdate);
		roomWindow.setRoomWindowData(tempOrderSubmit, costJsonObject.toJSONString(), 0,priceFunction);
		roomWindow.setWantUpdateListener(new HotelOrderFillinRoomDetailPopUpWindow.SelectUpdateListener()
		{
			@Override
			public void onClickSelectUpdate()
			{
				// Tapping the update button posts message 5, which ticks the upgrade
				// recommendation 500 ms later.
				if (upgradeRecommendFunction != null)
				{
					Message msg = new Message();
					msg.what = 5;
					handler.sendMessageDelayed(msg, 500);
				}
			}

		});
		roomWindow.showRoomWindow(getWindow().getDecorView(), Gravity.TOP, 0, 0);
	}

	/**
	 * Applies the payment method that is exclusive to the weixin hongbao.
	 */
	public void setWeixinHongbaoExclusivePayInfo()
	{
		// Acts only while the in-page picker is used and the selected hongbao asks for code 4222.
		// When HotelUtils.isInstallWeiXinApp is true, the picker shows 4222 and its change button
		// is disabled. Otherwise the code is still set to 4222 but the picker is hidden, so
		// payment takes the unified path.
		if (isNotGotoUnifyPayment && priceFunction.getSelectHongbaoPayType().equals("4222"))
		{
			findViewById(R.id.hotel_order_fillin_payment_method_change).setEnabled(true);
			if (HotelUtils.isInstallWeiXinApp(HotelOrderActivity.this))
			{
				showSelectPaymentInfo("4222");
				findViewById(R.id.hotel_order_fillin_payment_method_change).setEnabled(false);
			} else
			{
				paymentSelectedCode = "4222";
				isNotGotoUnifyPayment = false;
				findViewById(R.id.hotel_order_fillin_select_pay).setVisibility(View.GONE);
			}
			resetPrice(false);
		}
	}

	/**
	 * Sets up the latest arrival time views.
	 */
	private void setLatestArriveTime(boolean isInit)
	{
		// Rule type 0 offers the room's holding time options and rule 1 shows a fixed time from
		// DefaultOptionsForToday. Any other value shows neither row, which is why both rows are
		// hidden first.
		int ruleType = HotelOrderFillinUtils.getLatestArriveTimeRuleType(m_submitParams, isShowOnTimeConfirm == 0,
				m_roomCount, m_roomNumPos);
		LinearLayout timeSelect = (LinearLayout) findViewById(R.id.hotel_order_fillin_selecttimelink);
		timeSelect.setVisibility(View.GONE);
		RelativeLayout immTimeSelect = (RelativeLayout) findViewById(R.id.hotel_order_fillin_selecttime_imm);
		immTimeSelect.setVisibility(View.GONE);
		switch (ruleType)
		{
		case 0:
			// Holding time options are used only when HotelOrderFillinUtils.isShowHoldingTime
			// allows them.
			if (HotelOrderFillinUtils.isShowHoldingTime(m_submitParams.RoomInfo))
			{
				final List<HoldingTimeItem> showTimes = m_submitParams.RoomInfo.HoldingTimeOptions;
				// Only an "arrive right now" option: show a checkbox instead of a list
				if (showTimes.size() == 1 && showTimes.get(0) != null && showTimes.get(0).isOnlyRightNowArray())
				{
					immTimeSelect.setVisibility(View.VISIBLE);
					TextView immSelectTitle = (TextView) findViewById(R.id.hotel_order_fillin_selecttime_imm_title);
					immSelectTitle.setText(showTimes.get(0).ShowTime);
					CheckedTextView immSelectCheckBox = (CheckedTextView) findViewById(R.id.hotel_order_fillin_selecttime_imm_checkbox);
					OnClickListener o = new OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							// Ticking sets index 0 and unticking sets -1. The vouch need is
							// compared for both indexes, and only a change triggers a new
							// promotion request, because that request carries the vouch type and
							// amount.
							if (view instanceof CheckedTextView)
							{
								CheckedTextView checkedTextView = (CheckedTextView) view;
								checkedTextView.toggle();
								setAvailableAction(true);
								boolean isVouch_before, isVouch_after;
								if (checkedTextView.isChecked())
								{
									m_arriveTimeIndex = 0;
									isVouch_before = HotelOrderFillinUtils.isNeedVouch(m_submitParams.RoomInfo, -1,
											m_roomCount, m_roomNumPos);
									isVouch_after = HotelOrderFillinUtils.isNeedVouch(m_submitParams.RoomInfo, 0, m_roomCount,
											m_roomNumPos);
								} else
								{
									m_arriveTimeIndex = -1;
									isVouch_before = HotelOrderFillinUtils.isNeedVouch(m_submitParams.RoomInfo, 0, m_roomCount,
											m_roomNumPos);
									isVouch_after = HotelOrderFillinUtils.isNeedVouch(m_submitParams.RoomInfo, -1, m_roomCount,
											m_roomNumPos);
								}
								// Reload promotions when the vouch requirement changed
								if (isVouch_before != isVouch_after)
									getRoomNightPromotionInfo(false, 1);
								changeWithCustomerAction(false, false);
								MVTTools.recordClickEvent("hotelFillingOrderPage", "immediately");
							}
						}
					};
					if (o instanceof OnClickListener)
					{
						immSelectCheckBox.setOnClickListener(new OnClickListenerAgent(o, "com.velralio.android.hotel"));
					} else
					{
						immSelectCheckBox.setOnClickListener(o);
					}
					// On init the checkbox follows the option's IsDefault flag; after that it
					// keeps the user's choice.
					if (isInit)
					{
						boolean isCheck = showTimes.get(0).IsDefault;
						immSelectCheckBox.setChecked(isCheck);
						if (isCheck)
						{
							m_arriveTimeIndex = 0;
						} else
						{
							m_arriveTimeIndex = -1;
						}
					}
				} else
				{
					timeSelect.setVisibility(View.VISIBLE);
					// The activity is the listener here, so a tap reaches onClick and opens
					// popArriveTimeList.
					OnClickListener o = this;
					if (o instanceof OnClickListener)
					{
						timeSelect.setOnClickListener(new OnClickListenerAgent(o, "com.velralio.android.hotel"));
					} else
					{
						timeSelect.setOnClickListener(o);
					}
					// On init, the first option marked IsDefault is applied through
					// onValueSelected as if the user had picked it. With none marked,
					// m_arriveTimeIndex stays as it is.
					if (isInit)
					{
						// Select the default arrival time
						int j = showTimes.size();
						for (int i = 0; i < j; i++)
						{
							if (showTimes.get(i).IsDefault)
							{
								onValueSelected(VALUE_SELECTOR_GETARRIVETIME, i);
								break;
							}
						}
					} else
					{
						// Outside init only the text of the current choice is redrawn. A vouched
						// time shows the vouch amount in red.
						if (m_arriveTimeIndex >= 0)
						{
							HoldingTimeItem showTime = showTimes.get(m_arriveTimeIndex);
							TextView showView = (TextView) findViewById(R.id.hotel_order_fillin_selectedtime);
							if (HotelOrderFillinUtils.isTimeVouch(m_submitParams.RoomInfo, m_arriveTimeIndex))
							{
								// Show the vouch amount in red
								double vouchMoney = m_submitParams.RoomInfo.getVouchMoneyRmbByArriveTime(m_arriveTimeIndex,
										m_roomCount);
								// The red span starts at the first currency sign in the formatted
								// text and covers the length of showStr.
								String showStr = getPriceString(vouchMoney, "\u00a5");
								String show = getString(R.string.hotel_fillin_latetime_vouch, showTime.ShowTime, showStr);
								int index = show.indexOf("\u00a5");
								showView.setText(StringUtils.getRedText(show, index, index + showStr.length()));
							} else
							{
								if (showTime.isIsrightNowArray())
								{
									showView.setText(showTime.ShowTime + getString(R.string.hotel_fillin_time_imm_tip));
								} else
								{
									showView.setText(showTime.ShowTime);
								}
							}
						}
					}
				}
			}
			break;
		// Rule 1 shows a fixed time and clears the row's click listener, so the row cannot be
		// tapped.
		case 1:
			((TextView) findViewById(R.id.hotel_order_fillin_selectedtime)).setText(HotelOrderFillinUtils
					.getArriveTimeAB(m_submitParams.RoomInfo.DefaultOptionsForToday).ShowTime);
			OnClickListener o = null;
			if (o instanceof OnClickListener)
			{
				timeSelect.setOnClickListener(new OnClickListenerAgent(o, "com.velralio.android.hotel"));
			} else
			{
				timeSelect.setOnClickListener(o);
			}
			timeSelect.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Decides whether on-time confirmation can be offered for the current selection.
	 */
	private void judgeOnTimeConfirm()
	{
		// Prepaid rooms check only the product limit. Other rooms also check the bed text and,
		// outside special areas, fastbook_roomcount. A non-prepaid room with limit 3 and 4 rooms
		// gets state 1. With limit -1 and 5 rooms outside a special area it also gets 1, from the
		// fastbook_roomcount check.
		int selectRoomCount = m_roomCount;
		int amount = m_submitParams.RoomInfo.getOnTimeConfirmAmount();
		// An amount of 0, or a product without on-time confirm, gives state 2. A negative amount
		// sets no limit from the product.
		if (m_submitParams.RoomInfo.isIsOnTimeConfirm() && amount != 0)
		{
			if (m_submitParams.RoomInfo.isPrepayRoom())
			{
				if (selectRoomCount > amount && amount > 0)
				{
					showOnTimeConfirm(1, getString(R.string.fastbook_roomcount_tip));
				} else
				{
					showOnTimeConfirm(0, getString(R.string.fastbook_tip));
				}
			} else if (m_bedTypes != null && m_bedTypes[m_roomBedPos].contains(bedTypeSpecialKey))
			{
				// m_bedTypes is null until the bed tips arrive, so the bed check is skipped before
				// then.
				showOnTimeConfirm(1, getString(R.string.fastbook_special_tip));
			} else if (selectRoomCount > amount && amount > 0)
			{
				showOnTimeConfirm(1, getString(R.string.fastbook_roomcount_tip));
			} else if (!isSpecialArea && selectRoomCount > fastbook_roomcount)
			{
				showOnTimeConfirm(1, getString(R.string.fastbook_roomcount_tip));
			} else
			{
				showOnTimeConfirm(0, getString(R.string.fastbook_tip));
			}
		} else
		{
			showOnTimeConfirm(2, "");
		}
	}

	/**
	 * Updates the on-time confirmation state and its title label.
	 */
	private void showOnTimeConfirm(int id, String des)
	{
		// Redraws only when the state changes, except on continue-live pages, which redraw every
		// time.
		if (isContinueLive() || id != isShowOnTimeConfirm)
		{
			boolean isShowLabelLayout = false;
			Room room = m_submitParams.RoomInfo;
			LinearLayout titleLabelLayout = (LinearLayout) findViewById(R.id.hotel_fillin_title_label);
			// && binds tighter than ||. The label row therefore shows for state 0 on any product.
			// For other states it shows only when the bracketed product test holds and the product
			// is not a resale product.
			if (id == 0 || (!room.isElongProduct() || room.isIsMaJiaProduct()) && !room.getIsResaleProduct())
			{
				isShowLabelLayout = true;
			}
			if (titleLabelLayout != null)
			{
				if (isShowLabelLayout)
				{
					titleLabelLayout.setVisibility(View.VISIBLE);
				} else
				{
					titleLabelLayout.setVisibility(View.GONE);
				}
			}
			switch (id)
			{
			case 0:
				// Only the first available tag with id 7 and a name is passed to the title. If
				// none matches, the title flag is left as it was.
				isShowOnTimeConfirm = 0;
				List<ProductTagInfo> tags = room.getTags();
				// Tag id 7 is the on-time confirmation tag
				for(ProductTagInfo tag : tags)
					if(tag.isAvailable() && tag.getId() == 7 && !StringUtils.isEmpty(tag.getName()))
					{
						titleFunction.setOnTimeConfirmFlag(tag);
						break;
					}
				break;
			// State 1 clears the flag and shows des as a toast. State 2 clears it without a
			// message.
			case 1:
				isShowOnTimeConfirm = 1;
				titleFunction.setOnTimeConfirmFlag(null);
				HotelUtils.showToast(HotelOrderActivity.this, des, true);
				break;
			case 2:
				isShowOnTimeConfirm = 2;
				titleFunction.setOnTimeConfirmFlag(null);
			default:
				break;
			}
		}
	}

	/**
	 * Fills the bed type options.
	 */
	private void setBedTypesData(JSONArray bedTips)
	{
		// With tips the bed row is shown, except on transfer-live pages, where only the invoice
		// and split rows appear. Without tips the bed row stays hidden and m_bedTypes keeps its
		// previous value.
		if (bedTips != null && bedTips.size() > 0)
		{
			if (m_submitParams.pageType != 2)
			{
				findViewById(R.id.hotel_order_fillin_selectbedlink).setVisibility(View.VISIBLE);
			}
			findViewById(R.id.hotel_order_needinvoice_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.hotel_order_fillin_selectbed_split).setVisibility(View.VISIBLE);
			View view = findViewById(R.id.hotel_order_fillin_selectbedlink);
			if (this instanceof OnClickListener)
			{
				view.setOnClickListener(new OnClickListenerAgent((OnClickListener) this, "com.velralio.android.hotel"));
			} else
			{
				view.setOnClickListener(this);
			}
			// Index 0 is the empty choice, so tip i of the reply sits at index i + 1.
			List<String> tips = new ArrayList<String>();
			// add empty option
			tips.add(getString(R.string.empty));
			for (int i = 0; i < bedTips.size(); i++)
			{
				String item = bedTips.getString(i);
				tips.add(item);
			}
			m_bedTypes = new String[tips.size()];
			tips.toArray(m_bedTypes);
		} else
		{
			findViewById(R.id.hotel_order_fillin_selectbed_split).setVisibility(View.GONE);
			findViewById(R.id.hotel_order_fillin_selectbedlink).setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the bed type selection popup.
	 */
	private void popBedTypeList()
	{
		// The popup checks the row at m_roomBedPos and reports the pick as
		// VALUE_SELECTOR_SETBEDTYPE.
		HotelUtils.hideSoftKeyboard(this);
		if (m_bedTypes != null && m_bedTypes.length > 0)
		{
			ArrayAdapter<String> m_setRoomBedAdapter = new ArrayAdapter<String>(this, R.layout.list_checked_item,
					R.id.checklist_item_text, m_bedTypes);
			PopupWindowUtils.popupBottomValueSingleCheckList(this, VALUE_SELECTOR_SETBEDTYPE, getString(R.string.bed_type_require),
					m_setRoomBedAdapter, m_roomBedPos, this, getString(R.string.select_bedtype_tips), null);
		}
	}

	/**
	 * Shows the arrival time selection popup.
	 */
	private void popArriveTimeList()
	{
		HotelUtils.hideSoftKeyboard(this);
		// The new vouch rule uses an adapter built from HoldingTimeOptions; the old rule uses an
		// adapter that reads the whole room.
		if (isNewVouchDeal())
		{
			HotelArriveTimeNewGridAdapter arriveTimeAdapter = new HotelArriveTimeNewGridAdapter(this,
					m_submitParams.RoomInfo.HoldingTimeOptions);
			PopupWindowUtils.popupBottomSingleCheckGrid(this, VALUE_SELECTOR_GETARRIVETIME, R.layout.popup_arrivetime_singlecheck_grid,
					getString(R.string.hotel_fillin_time_popwindow_title), arriveTimeAdapter, m_arriveTimeIndex, this,
					getString(R.string.hotel_order_fillin_arrivetime_tip), null);
		} else
		{
			HotelArriveTimeGridAdapter arriveTimeAdapter = new HotelArriveTimeGridAdapter(this, m_submitParams.RoomInfo);
			PopupWindowUtils.popupBottomSingleCheckGrid(this, VALUE_SELECTOR_GETARRIVETIME, R.layout.popup_arrivetime_singlecheck_grid,
					getString(R.string.hotel_fillin_time_popwindow_title), arriveTimeAdapter, m_arriveTimeIndex, this,
					getString(R.string.hotel_order_fillin_arrivetime_tip), null);
		}
	}

	/**
	 * Shows the room count selection popup.
	 */
	private void popRoomNumList(int minRoomCount, int maxRoomCount)
	{
		HotelUtils.hideSoftKeyboard(this);
		// A minimum of 0 or less is treated as 1, as in initVariable.
		if (minRoomCount <= 0)
		{
			minRoomCount = 1;
		}
		// The over-limit tip is dropped when the product sets a maximum from 1 to 10, since the
		// list then ends at that maximum.
		String tip = getString(R.string.hotel_fillin_select_roomnum_over);
		if (m_submitParams.RoomInfo.getMaxBookingNum() > 0 && m_submitParams.RoomInfo.getMaxBookingNum() <= 10)
		{
			tip = "";
		}
		List<RoomOption> roomOptions = m_submitParams.RoomInfo.getRoomOptions();
		// With the new vouch rule and room options present, the grid lists the options themselves.
		// The pick is then an option position, which onRoomPositionChanged handles.
		if (isNewVouchDeal() && roomOptions != null && roomOptions.size() > 0)
		{
			HotelRoomCountGridAdapter roomCountGridAdapter = new HotelRoomCountGridAdapter(this, roomOptions);
			PopupWindowUtils.popupBottomSingleCheckGrid(this, VALUE_SELECTOR_SETROOMNUM, R.layout.popup_roomcount_singlecheck_grid,
					getString(R.string.select_roomnum), roomCountGridAdapter, m_roomNumPos, this, tip, this);
		} else
		{
			// Otherwise the list runs upward from minRoomCount. A max of 0, or a max below min,
			// gives one item. A max of 1 to 10 gives max - min + 1 items. A negative max, or one
			// over 10, gives 10 - min + 1. For min 2, max 5 gives 4 items and max -1 gives 9.
			// New-member products get one item.
			int itemCount = 1;
			if (!m_submitParams.RoomInfo.isHuaZhuBoTaoNewMember())
			{
				if (maxRoomCount == 0 || (maxRoomCount > 0 && maxRoomCount < minRoomCount))
				{
					itemCount = 1;
				} else if (maxRoomCount > 0 && maxRoomCount <= 10)
				{
					itemCount = maxRoomCount - minRoomCount + 1;
				} else if (maxRoomCount < 0 || maxRoomCount > 10)
				{
					itemCount = 10 - minRoomCount + 1;
				}
			}
			String[] allRoomNums = getResources().getStringArray(R.array.hotel_room_num);
			ArrayList<String> arrayNums = new ArrayList<String>();
			for (int i = 0; i < itemCount; i++)
			{
				// Item i shows entry i + minRoomCount - 1 of hotel_room_num, so with min 2 the
				// first item is entry 1. onValueSelected adds the minimum back to the picked
				// position.
				arrayNums.add(allRoomNums[i + minRoomCount - 1].trim());
			}
			PopupBottomSingleTextAdapter m_setRoomNumAdapter = new PopupBottomSingleTextAdapter(HotelOrderActivity.this,
					arrayNums, m_submitParams.RoomInfo.vouchSet, minRoomCount);
			PopupWindowUtils.popupBottomSingleCheckGrid(HotelOrderActivity.this, VALUE_SELECTOR_SETROOMNUM, R.layout.popup_roomcount_singlecheck_grid,
					getString(R.string.select_roomnum), m_setRoomNumAdapter, m_roomNumPos, this, tip, this);
		}
	}

	/**
	 * Called when the selected room count changes.
	 */
	public void onRoomNumChanged(int newValue)
	{
		// Tell the user once that special products may change price with the room count
		if (newValue != 1 && !isSpecialFirst
				&& (m_submitParams.isSpecialProduct() || priceFunction.isHongbaoProduct())
				&& m_submitParams.pageType != 1)
		{
			HotelUtils.showToast(this, R.string.hotel_fillin_change_roomnum_tips, true);
			isSpecialFirst = true;
		}
		// Both counts are kept in step. The promotion reply then refreshes price and points for
		// the new count.
		m_roomCount = newValue;
		m_submitParams.RoomCount = newValue;
		getRoomNightPromotionInfo(false, 1);
		changeWithCustomerAction(false, false);
		// Guest rows and ticket details are rebuilt for the new room count.
		customerInfoFunction.createCustomerTextView();
		ticketFunction.ticketDetails();
	}

	/**
	 * Used with the new vouch rule, where the popup position picks a RoomOption. The room count
	 * becomes that option's room number, or 1 when there are no options or the position is out of
	 * range.
	 */
	public void onRoomPositionChanged(int newPos) {
		m_roomNumPosOld = m_roomNumPos;
		m_roomNumPos = newPos;
		int number = 1;
		List<RoomOption> roomOptions = m_submitParams.RoomInfo
				.getRoomOptions();
		if (roomOptions != null && roomOptions.size() > 0
				&& m_roomNumPos < roomOptions.size()) {
			number = roomOptions.get(m_roomNumPos).getRoomNumber();
		}

		m_roomCount = number;
		m_submitParams.RoomCount = number;
		// The price-change toast appears once, on the first change to a count other than 1, and
		// never on continue-live pages.
		if (number != 1) {
			if (!isSpecialFirst) {
				if ((m_submitParams.isSpecialProduct() || priceFunction
						.isHongbaoProduct())
						&& m_submitParams.pageType != 1) {
					HotelUtils.showToast(this,
							R.string.hotel_fillin_change_roomnum_tips, true);
					isSpecialFirst = true;
				}
			}
		}
		// Unlike onRoomNumChanged, this asks for new vouch and prepay rules. That reply refreshes
		// the page and then requests promotions itself.
		requestVouchPrepayRule();
		changeWithCustomerAction(false, false);
		customerInfoFunction.createCustomerTextView();
		ticketFunction.ticketDetails();
		// 设置早餐数据
		titleFunction.setBreakfastShowInfo(
				m_submitParams.RoomInfo.getBreakfastInfoToShow(), true);
	}

	/**
	 * Empty or null text hides the tip row.
	 */
	private void showRoomCountTip(String des) {
		LinearLayout tipLayout = (LinearLayout) findViewById(R.id.hotel_order_fillin_roomcount_tip_layout);
		if (HotelUtils.isNotEmpty(des)) {
			tipLayout.setVisibility(View.VISIBLE);
			TextView tipText = (TextView) findViewById(R.id.hotel_order_fillin_roomcount_tip);
			tipText.setText(des);
		} else {
			tipLayout.setVisibility(View.GONE);
		}
	}

	public void setRoomCountView() {
		// When the room count itself requires a vouch, the text uses the roomnum format with an
		// empty third argument. Ticket products append the ticket total for the current count in
		// brackets.
		boolean isRoomCountVouch = HotelOrderFillinUtils.isRoomCountVouch(
				m_submitParams.RoomInfo, m_roomCount, m_roomNumPos);
		int ticketNum = ticketFunction.getTicketTotalNum(m_roomCount);
		String ticketStr = "";
		if (m_submitParams.RoomInfo.getIsHotelTicketProduct() && ticketNum > 0) {
			ticketStr = "(含" + ticketNum + "张门票)";
		}
		TextView roomCountView = (TextView) findViewById(R.id.hotel_order_fillin_roomcount);
		String roomCount = getString(R.string.hotel_order_room_count,
				m_roomCount);
		if (isRoomCountVouch) {
			roomCount = getString(R.string.roomnum, m_roomCount, "");
		}
		roomCountView.setText(roomCount + ticketStr);

	}

	/**
	 * 酒店售卖设施
	 */
	private void initHotelFacilitiesSale() {
		// The facilities row is wired on every call but shown only when hotelFacilityListForSale
		// has entries. The tag layout is emptied first, so repeated calls do not duplicate icons.
		View facilities_sale = findViewById(R.id.hotel_oder_facilities_sale);
		if (this instanceof View.OnClickListener) {
			facilities_sale.setOnClickListener(new OnClickListenerAgent(this,
					"com.velralio.android.hotel"));
		} else {
			facilities_sale.setOnClickListener(this);
		}
		SuperFlowLayout facilities_sale_tag = (SuperFlowLayout) findViewById(R.id.hotel_facilities_sale_tag);
		facilities_sale_tag.removeAllViews();
		List<HotelFacility> hotelFacilityListForSale = m_submitParams.hotelFacilityListForSale;
		if (!HotelUtils.isEmptyString(hotelFacilityListForSale)
				&& hotelFacilityListForSale.size() > 0) {
			facilities_sale.setVisibility(View.VISIBLE);
			// tag与左右和上下的间距都是0，LinearLayout.LayoutParams中传参是以像素为单位。
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 0, 0, 0);

			for (HotelFacility hotelFacility : hotelFacilityListForSale) {
				ImageView img = new ImageView(this);
				img.setLayoutParams(lp);

				// Types other than 9, 11, 14, 23 and 24 still add an ImageView, just without an
				// image.
				switch (hotelFacility.getType()) {
				// 游泳池
				case 9:
					img.setImageResource(R.drawable.hotel_facilities_swimmingpool);
					break;
				// 健身房
				case 11:
					img.setImageResource(R.drawable.hotel_facilities_gym);
					break;
				// 自助餐
				case 14:
					img.setImageResource(R.drawable.hotel_facilities_buffet);
					break;
				// 水疗
				case 23:
					img.setImageResource(R.drawable.hotel_facilities_spa);
					break;
				// 温泉
				case 24:
					img.setImageResource(R.drawable.hotel_facilities_hotspring);
					break;
				}
				facilities_sale_tag.addView(img);
			}

			// The show event is recorded each time the row is drawn with facilities.
			MVTTools.recordShowEvent("facilitiessale2Page");

		} else {
			facilities_sale.setVisibility(View.GONE);
		}
	}

	// 初始化闪住/信用住区域
	private void fastCheakInit() {
		// Needs the initial validation reply. Before that reply arrives the call does nothing, and
		// the flash row keeps its layout state.
		if (initValidateResp == null) {
			return;
		}
		// The row appears only for credit-live or flash-live products on pages that are not
		// continue-live. Otherwise it is hidden and the checkbox unticked, so
		// getCreditFlashLiveType returns 0.
		if (!isContinueLive() && (m_submitParams.RoomInfo
				.getIsCreditLive() || m_submitParams.RoomInfo
				.getIsFlashLive())) {
			InfoEvent infoEvent = new InfoEvent();
			JSONObject json = new JSONObject();
			json.put("verifiedProductType", m_submitParams.RoomInfo
					.getIsCreditLive() ? "信用住" : "闪住");
			infoEvent.put("etinf", json);
			MVTTools.recordInfoEvent("hotelFillingOrderPage",
					"hotelFillingOrderPage", infoEvent);

			View viewLayout = findViewById(R.id.hotel_order_fillin_fastcheck_layout);
			viewLayout.setVisibility(View.VISIBLE);
			// 解释

			final TextView fastcheck_text = (TextView) findViewById(R.id.hotel_order_fillin_fastcheck_title);
			final TextView hotel_order_fillin_fastcheck_url = (TextView) findViewById(R.id.hotel_order_fillin_fastcheck_url);
			SpannableStringBuilder builder = new SpannableStringBuilder(
					hotel_order_fillin_fastcheck_url.getText().toString());
			ForegroundColorSpan graySpan = new ForegroundColorSpan(
					getResources().getColor(R.color.common_gray));
			ForegroundColorSpan blueSpan = new ForegroundColorSpan(
					getResources().getColor(R.color.orderlist_blue));
			// The first five characters of the link text are grey and the rest blue. setSpan with
			// end 5 needs a link text of at least five characters.
			builder.setSpan(graySpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(blueSpan, 5, hotel_order_fillin_fastcheck_url
					.getText().toString().length(),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			hotel_order_fillin_fastcheck_url.setText(builder);
			if (this instanceof View.OnClickListener) {
				hotel_order_fillin_fastcheck_url.setOnClickListener(new OnClickListenerAgent(this,
						"com.velralio.android.hotel"));
			} else {
				hotel_order_fillin_fastcheck_url.setOnClickListener(this);
			}

			ImageView flashlive_button = (ImageView) findViewById(R.id.flashlive_button);
			ImageView flashlive_question_button = (ImageView) findViewById(R.id.flashlive_question_button);
			if (this instanceof View.OnClickListener) {
				flashlive_button.setOnClickListener(new OnClickListenerAgent(this,
						"com.velralio.android.hotel"));
			} else {
				flashlive_button.setOnClickListener(this);
			}
			if (this instanceof View.OnClickListener) {
				flashlive_question_button.setOnClickListener(new OnClickListenerAgent(this,
						"com.velralio.android.hotel"));
			} else {
				flashlive_question_button.setOnClickListener(this);
			}

			TextView hotel_order_fillin_readtime_url = (TextView) findViewById(R.id.hotel_order_fillin_readtime_url);
			if (this instanceof View.OnClickListener) {
				hotel_order_fillin_readtime_url.setOnClickListener(new OnClickListenerAgent(this,
						"com.velralio.android.hotel"));
			} else {
				hotel_order_fillin_readtime_url.setOnClickListener(this);
			}
			// The contract link shows only for a credit-live product whose channel id is one of
			// the two isXinYongZhu channels.
			if (initValidateResp.getIsCreditLiveProduct()
					&& !TextUtils.isEmpty(initValidateResp.getChannelId())
					&& isXinYongZhu(initValidateResp.getChannelId())) {
				hotel_order_fillin_readtime_url.setText(initValidateResp
						.getContractName());
				hotel_order_fillin_readtime_url.setVisibility(View.VISIBLE);
			} else {
				hotel_order_fillin_readtime_url.setVisibility(View.GONE);
			}

			// 开关必须在设置listener之前
			final CheckBox fastCheckBox = (CheckBox) findViewById(R.id.hotel_order_fillin_fastcheck_CheckBox);
			// 先根据闪住、信用住分支，后分子类别
			if (initValidateResp.getIsCreditLiveProduct()) {
				// Credit-live products start ticked. For the two isXinYongZhu channels, a credit
				// status of 0 unticks the box.
				fastCheckBox.setChecked(true);
				if (!TextUtils.isEmpty(initValidateResp.getChannelId())
						&& isXinYongZhu(initValidateResp.getChannelId())) {
					if (initValidateResp.getCreditStatus() == 0) {
						fastCheckBox.setChecked(false);
					} else {
						fastCheckBox.setChecked(true);
					}
				}

			} else {
				// Flash-live products use the stored choice: 0 (never saved) and 2 tick the box, 1
				// unticks it.
				int isCheck = loadFastcheckState();
				// 状态为0或2时默认选中，为1时不选中
				if (isCheck == 0 || isCheck == 2) {
					fastCheckBox.setChecked(true);
				} else if (isCheck == 1) {
					fastCheckBox.setChecked(false);
				}

				// The box is ticked anyway when the deposit does not exceed the total price times
				// the flash ratio. For a total of 500 and ratio 0.2 the limit is 100, so a deposit
				// of 80 ticks it and a deposit of 120 leaves the stored choice.
				double flashLiveRatio = getTotalPrice()
						* initValidateResp.getCreditFlashLiveRatio()
								.doubleValue();
				if (initValidateResp.getDepositMoney() <= flashLiveRatio) {
					fastCheckBox.setChecked(true);
				}
			}

			CompoundButton.OnCheckedChangeListener fastCheckChangeListener = new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					priceFunction.setMutexStatusWithFast(isChecked);
					// 根据闪住开关切换解释语
					fastcheck_text.setText(initValidateFunction
							.getCreditFlashLiveDesc(isChecked));

					// Ticking forces a single room, through onRoomPositionChanged(0) or
					// onRoomNumChanged(1), and warns if more rooms were chosen. Both paths redraw
					// the button and the price.
					if (isChecked) {
						if (m_roomCount != 1) {
							HotelUtils.showToast(HotelOrderActivity.this,R.string.hotel_fillin_room_tip, true);
						}
						if (isNewVouchDeal()) {
							onRoomPositionChanged(0);
						} else {
							m_roomNumPos = 0;
							onRoomNumChanged(1);
						}

						// When the box is ticked, isShowInvoiceTypeList runs only with credit
						// status 1. Unticking always runs it, which re-offers the delivery window
						// when an invoice is wanted.
						if (initValidateResp.getCreditStatus() == 1) {
							isShowInvoiceTypeList(isChecked);
						}

					} else {
						// Unticking only redraws the price and the button; the room count stays at
						// one.
						priceFunction.resetPrice(false);
						setNextButtonText();
						isShowInvoiceTypeList(isChecked);
					}

					// 保存闪住状态
					if (!initValidateResp.getIsCreditLiveProduct()
							&& initValidateResp.getIsFlashLiveProduct()) {
						// Only pure flash-live products store the choice. Credit-live products
						// decide from the server status each time.
						saveFastcheckState(isChecked);
					}
				}
			};
			if (fastCheckChangeListener instanceof CompoundButton.OnCheckedChangeListener) {
				fastCheckBox
						.setOnCheckedChangeListener(new OnCheckedChangeListenerAgent(
								fastCheckChangeListener,
								"com.velralio.android.hotel"));
			} else {
				fastCheckBox.setOnCheckedChangeListener(fastCheckChangeListener);
			}
			// A plain tap also marks the page as touched for the detain window.
			View.OnClickListener fastCheckClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setAvailableAction(true);
				}
			};
			if (fastCheckClickListener instanceof View.OnClickListener) {
				fastCheckBox
						.setOnClickListener(new OnClickListenerAgent(
								fastCheckClickListener,
								"com.velralio.android.hotel"));
			} else {
				fastCheckBox.setOnClickListener(fastCheckClickListener);
			}
			// 设置刚进页面的时候文案为默认是否支持闪住时交易的值
			fastcheck_text.setText(initValidateFunction
					.getCreditFlashLiveDesc(fastCheckBox.isChecked()));
		} else {
			// Hidden and unticked, so getCreditFlashLiveType reports 0 for these pages.
			View viewLayout = findViewById(R.id.hotel_order_fillin_fastcheck_layout);
			viewLayout.setVisibility(View.GONE);
			final CheckBox fastCheckBox = (CheckBox) findViewById(R.id.hotel_order_fillin_fastcheck_CheckBox);
			fastCheckBox.setChecked(false);
		}
	}

	/**
	 * 是否是信用住渠道
	 */
	private boolean isXinYongZhu(String channelId) {
		// Exact match on two channel ids. Both callers check the id for emptiness first.
		return channelId.equals("dumiao_dumiaopay")
				|| channelId.equals("ious_iouspay");
	}

	// 读取闪住状态
	private int loadFastcheckState() {
		// Returns 0 when nothing has been saved yet. saveFastcheckState writes 1 or 2.
		SharedPreferences share = getSharedPreferences("fastcheckState",
				Context.MODE_PRIVATE);
		return share.getInt("fastcheck", 0);
	}

	private void gotoReadTimeWebView(String url) {
		Intent intent_readtime_url = new Intent(this, WebViewActivity.class);
		intent_readtime_url.putExtra("title", "合同名称");
		intent_readtime_url.putExtra("url", url);
		startActivity(intent_readtime_url);
	}

	/**
	 * Acts only for credit-live products whose invoice type is 0 or 2. Ticked makes the delivery
	 * free; unticked opens the delivery window when an invoice is wanted.
	 */
	private void isShowInvoiceTypeList(boolean isChecked) {
		if (initValidateResp != null && invoice != null
				&& (invoice.getInvoiceType() == 0|| 2== invoice.getInvoiceType())
				&& initValidateResp.getIsCreditLiveProduct()) {
			if (isChecked) {

				invoiceFree();
			} else {
				if (m_submitParams.IsNeedInvoice) {
					showDelieverTypeSelectWindow();
				}
			}
		}
	}

	/**
	 * Sets delivery fee type 3 with amount 0, labels the delivery as free and redraws the price.
	 * Nothing happens without a CustomerInvoice.
	 */
	private void invoiceFree() {
		if (m_submitParams.CustomerInvoice != null) {
			m_submitParams.CustomerInvoice.delieverFeeAmount = new BigDecimal(0);
			m_submitParams.CustomerInvoice.delieverFeeType = 3;
			m_submitParams.CustomerInvoice.delieverTypeFullName = "免邮费";
			TextView invoicePostage = (TextView) findViewById(R.id.hotel_order_needinvoice_postage);
			String deliverTypeFormat = getResources().getString(
					R.string.hotel_invoice_deliever_type);
			String invoiceTypeText = "";
			int invoiceType = m_submitParams.CustomerInvoice.getInvoiceType();
			if (invoiceType == 0) {
				invoiceTypeText = "纸质发票";
			} else if (invoiceType == 2) {
				invoiceTypeText = "专用发票";
			}
			invoicePostage.setText(Html.fromHtml(String.format(deliverTypeFormat,
					invoiceTypeText,
					m_submitParams.CustomerInvoice.delieverTypeFullName)));
			invoicePostage.setVisibility(View.VISIBLE);
			priceFunction.resetPrice(false);
		}
	}

	/**
	 * The window and its listener are created once. Each call refreshes the window's data from the
	 * current invoice and shows it. It returns without showing when there is no invoice or no
	 * delivery options.
	 */
	private void showDelieverTypeSelectWindow() {
		if (delieverTypeSelectWindow == null) {
			delieverTypeSelectWindow = new InvoiceDelieverTypeSelectWindow(this);
			delieverTypeSelectWindow.initEvent();
			delieverTypeSelectWindow
					.setOnSelectListener(new InvoiceDelieverTypeSelectAdapter.OnSelectListener() {

						@Override
						public void onSelected(DelieverTypeInfo selectedEntity,
								int position) {
							// Disabled options are ignored and leave the window open.
							if (selectedEntity.enabled) {
								selectedIndex = position;
								if (invoice != null) {
									// 设置快递费
									if (invoice.getDelieverTypeInfos() != null
											&& invoice.getDelieverTypeInfos()
													.size() >= position) {
										DelieverTypeInfo delieverTypeInfo = invoice
												.getDelieverTypeInfos().get(
														position);
										m_submitParams.CustomerInvoice.delieverFeeAmount = delieverTypeInfo.fee;
										m_submitParams.CustomerInvoice.delieverFeeType = delieverTypeInfo.delieverType;
										m_submitParams.CustomerInvoice.delieverTypeFullName = delieverTypeInfo.feeDesc;
									}
									// 费用说明
									TextView invoicePostage = (TextView) findViewById(R.id.hotel_order_needinvoice_postage);
									invoicePostage.setVisibility(View.GONE);
									// 设置发票说明
									int type = invoice.getInvoiceType();
									String[] invoiceTypes = m_submitParams.RoomInfo
											.getAvailableInvoiceType();
									String[] invoiceTypeDes = m_submitParams.RoomInfo
											.getAvailableInvoiceTypeDes();
									// Finds the position of the invoice type code in
									// getAvailableInvoiceType and shows the matching description.
									// With types {"0","2"} and type 2 the index is 1. Without a
									// match, index 0 is used.
									int invoiceTypeIndex = 0;
									if (invoiceTypes != null
											&& invoiceTypes.length > 0) {
										for (int i = 0; i < invoiceTypes.length; i++) {
											if (!HotelUtils
													.isEmptyString(invoiceTypes[i])
													&& String.valueOf(type)
															.equals(invoiceTypes[i])) {
												invoiceTypeIndex = i;
												break;
											}
										}
										if (invoiceTypeDes != null
												&& invoiceTypeIndex < invoiceTypeDes.length) {
											invoicePostage
													.setVisibility(View.VISIBLE);
											// Types 0 and 2 with a delivery name show the
											// description together with the delivery. Other types
											// show only the description.
											if (!HotelUtils
													.isEmptyString(invoice.delieverTypeFullName)
													&& (type == 0 || type == 2)) {
												String deliverTypeFormat = getResources()
														.getString(
																R.string.hotel_invoice_deliever_type);
												invoicePostage
														.setText(Html
																.fromHtml(String
																		.format(deliverTypeFormat,
																				invoiceTypeDes[invoiceTypeIndex],
																				invoice.delieverTypeFullName)));

											} else {
												invoicePostage
														.setText(invoiceTypeDes[invoiceTypeIndex]);
											}
										}
									}
								}

								// The price is redrawn and the window closed for any enabled pick.
								priceFunction.resetPrice(false);

								if (delieverTypeSelectWindow != null) {
									delieverTypeSelectWindow.dismiss();
								}
							}
						}
					});
		}
		if (invoice == null || invoice.getDelieverTypeInfos() == null) {
			return;
		}
		// delieverTypeInfos is updated to the options being shown.
		delieverTypeInfos = invoice.getDelieverTypeInfos();
		delieverTypeSelectWindow.setData(delieverTypeInfos, selectedIndex);
		delieverTypeSelectWindow.showAtLocation(getWindow().getDecorView(),
				Gravity.CENTER, 0, 0);
	}

	/**
	 * Stores 2 for true and 1 for false, so a reader that defaults to another value can tell
	 * "never saved" from either choice. commit() writes synchronously on the calling thread.
	 */
	private void saveFastcheckState(boolean fastcheck) {
		SharedPreferences sp = HotelOrderActivity.this.getSharedPreferences(
				"fastcheckState", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		if (fastcheck) {
			editor.putInt("fastcheck", 2);
		} else {
			editor.putInt("fastcheck", 1);
		}
		editor.commit();
	}

	/**
	 * Shown after a flow type 1 order when no cash account password is set. The left button opens
	 * the order details and the right one opens the password page. The password page's result then
	 * opens the order details in onActivityResult.
	 */
	private void getFlashPayPasswordDialog() {
		flashLivePayDialog = new FlashLivePayDialog(this);
		flashLivePayDialog.setContentMsg(getResources().getString(
				R.string.hotel_pay_number_set));
		flashLivePayDialog.setLeftVisible(true);
		flashLivePayDialog.setRightDesc("去设置");
		flashLivePayDialog.setLeftDesc("查看订单");
		flashLivePayDialog.setTitleDesc("设置支付密码");
		flashLivePayDialog.show();
		flashLivePayDialog.setClickListener(new FlashLivePayDialog.OnClickListener() {
			@Override
			public void leftClick() {
				if (hotelOrderResp != null) {
					submitOrderFunction.gotoHotelOrderDetailsPage(hotelOrderResp
							.getOrderNo());
				}
				flashLivePayDialog.dismiss();
			}

			@Override
			public void rightClick() {
				try {
					Intent intent = Mantis.getPluginMainIntent(
							HotelOrderActivity.this,
							ActivityConfig.CashSetPwdActivity.getPackageName(),
							ActivityConfig.CashSetPwdActivity.getAction());
					startActivityForResult(intent, ACTIVITY_FLASH_SET_PASSWORD);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Confirming sends the password to verifyCashAccountPwd. Closing offers a retry through
	 * getPayCloseDialog.
	 */
	private void inPutPayPassword() {
		payPasswordDialog = new PayPasswordDialog(this);
		payPasswordDialog.setDialogType(PayPasswordDialog.DialogType.WITHDRAW_TYPE);
		if (payPasswordDialog != null)
			payPasswordDialog.show();
		payPasswordDialog
				.setConfirmListener(new PayPasswordDialog.OnConfirmListener() {

					@Override
					public void passConfirm(String pass) {
						getVerifyCashAccountPwdReq(pass);
						MVTTools.recordClickEvent(
								"hotelFillingOrderPage",
								"confirmcapassword");
					}

					@Override
					public void closeClick() {
						getPayCloseDialog();
					}
				});
	}

	/**
	 * Retry shows the same password dialog again; the left button opens the order details.
	 */
	private void getPayCloseDialog() {
		flashLivePayDialog = new FlashLivePayDialog(this);
		flashLivePayDialog.setLeftDesc("查看订单");
		flashLivePayDialog.setRightDesc("重试");
		flashLivePayDialog.setTitleDesc("您未验证支付密码,请重试");
		flashLivePayDialog.setLeftVisible(true);
		flashLivePayDialog.setContentMsg("");
		flashLivePayDialog.show();
		flashLivePayDialog.setClickListener(new FlashLivePayDialog.OnClickListener() {
			@Override
			public void leftClick() {
				if (hotelOrderResp != null) {
					submitOrderFunction.gotoHotelOrderDetailsPage(hotelOrderResp
							.getOrderNo());
				}
				flashLivePayDialog.dismiss();
			}

			@Override
			public void rightClick() {
				if (payPasswordDialog != null)
					payPasswordDialog.show();
				flashLivePayDialog.dismiss();
			}
		});
	}

	/**
	 * Shown with the server's message when verifyCashAccountPwd replies with an error. The left
	 * button opens the password page, and the right one shows the password dialog again.
	 */
	private void getPasswordErrorDialog(String msg) {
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
				try {
					Intent intent = Mantis.getPluginMainIntent(
							HotelOrderActivity.this,
							ActivityConfig.CashSetPwdActivity.getPackageName(),
							ActivityConfig.CashSetPwdActivity.getAction());
					startActivityForResult(intent, ACTIVITY_FLASH_SET_PASSWORD);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void rightClick() {
				if (payPasswordDialog != null)
					payPasswordDialog.show();
				flashLivePayDialog.dismiss();
			}
		});
	}
		
	/**
	 * 请求合同地址
	 */
	private void requestReadTime() {
		// The getContractUrl reply opens its redirectUrl in a web view when that URL is not empty.
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("cardNo", User.getInstance().getCardNo());
		jsonObj.put("channelId", m_submitParams.RoomInfo.getChannelId());
		RequestOption req = new RequestOption();
		req.setJsonParam(jsonObj);
		requestHttp(req, HotelAPI.getContractUrl, StringResponse.class, true);
	}

	/**
	 * 闪住密码验证
	 */
	private void getVerifyCashAccountPwdReq(String pass) {
		// First step of the password payment chain. A successful verify reply requests
		// getSimpleOrderInfo, whose reply sends trustFreeze, whose reply opens the success page.
		// An error reply at the two later steps opens the order details instead, when an order
		// reply exists. Nothing is sent while logged out.
		if (User.getInstance().isLogin()) {
			try {
				VerifyCashAccountPwdReq verifyCashAccountPwd = new VerifyCashAccountPwdReq();
				// The password is sent only after PaymentUtil.encryptAndEncoding.
				verifyCashAccountPwd
						.setPwd(PaymentUtil.encryptAndEncoding(pass));
				verifyCashAccountPwd.setCardNo(User.getInstance().getCardNo());
				verifyCashAccountPwd.setAccessToken(User.getInstance()
						.getSessionToken());
				requestHttp(verifyCashAccountPwd,
						HotelAPI.verifyCashAccountPwd, StringResponse.class,
						true);
			} catch (Exception e) {
				Log.e("闪住密码验证", e.toString());
			}
		}
	}

	/**
	 * 获取订单信息
	 */
	private void getSimpleOrderInfo(long orderId) {
		try {
			RequestOption requestOption = new RequestOption();
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("orderId", orderId);
			requestOption.setJsonParam(jsonObj);
			requestHttp(requestOption, HotelAPI.getSimpleOrderInfo,
					StringResponse.class, true);

		} catch (Exception e) {
			Log.e("获取冻结接口参数", e.toString());
		}
	}

	/**
	 * 冻结接口
	 */

	private void trustPayRequest(GetSimpleOrderInfoResp getSimpleOrderInfoResp) {
		// Exceptions while building the request, such as a missing hotelOrderResp, are only
		// logged, so the chain stops there.
		try {
			requestHttp(getTrustPayRequest(getSimpleOrderInfoResp),
					HotelAPI.trustFreeze, StringResponse.class, true);
		} catch (Exception e) {
			Log.e("闪住密码验证", e.toString());
		}
	}

	/**
	 * Combines the created order from hotelOrderResp (amount, trade number, order number and
	 * notify URL) with the contact, stay and hotel data from the order info reply. Long.valueOf
	 * needs a numeric trade number.
	 */
	private TrustPayRequest getTrustPayRequest(
			GetSimpleOrderInfoResp getSimpleOrderInfoResp) {
		TrustPayRequest payRequest = new TrustPayRequest();
		GetSimpleOrderInfoResp orderInfoResp = getSimpleOrderInfoResp;
		payRequest.businessType = 1034;
		payRequest.cardNo = String.valueOf(User.getInstance().getCardNo());// 会员卡号
		payRequest.amt = PaymentUtil.doubleFormat(hotelOrderResp
				.getPayAmount());// 支付金额
		payRequest.channelId = orderInfoResp.getChannelId();
		payRequest.checkInTime = orderInfoResp.getCheckInDate();
		payRequest.checkOutTime = orderInfoResp.getCheckOutDate();
		payRequest.consumeTime = orderInfoResp.getCreateTime();// 消费时间
		payRequest.contratMobile = orderInfoResp.getContactMobile();// 手机号
		payRequest.isDefaultDevice = 1;
		payRequest.hotel = orderInfoResp.getHotelName();// 酒店名称
		payRequest.city = orderInfoResp.getCityName();
		payRequest.contractName = orderInfoResp.getContactName();// 联系人
		payRequest.tradeNo = Long.valueOf(hotelOrderResp.getTradeNo());// 流水号
		payRequest.term = 0;
		payRequest.orderId = "" + hotelOrderResp.getOrderNo();// 订单编号
		payRequest.notifyUrl = hotelOrderResp.getNotifyUrl();// 通知地址
		payRequest.orderDesc = "国内订单";// 订单描述信息
		payRequest.holderList = orderInfoResp.getHolderList();
		payRequest.province = orderInfoResp.getProvinceName();
		payRequest.orderBusiType = orderInfoResp.getOrderBizType();
		payRequest.orderAmount = "" + PaymentUtil.doubleFormat(Double.valueOf(orderInfoResp.getSumPrice()));// 订单金额
		payRequest.orderType = orderInfoResp.getOrderType();// 订单类型
		payRequest.receiverName = orderInfoResp.getContactName();// 收货人 使用联系人
		payRequest.receiverPhone = orderInfoResp.getContactMobile();// 收货人手机号
		payRequest.hotelCountry = orderInfoResp.getCountryName();
		payRequest.agentInfo = new ArrayList<TrustFreezeAgentInfo>();

		// Agent infos are copied one by one into the freeze request's own type. An empty list is
		// sent when there are none.
		if (orderInfoResp.getAgentInfos() != null
				&& orderInfoResp.getAgentInfos().size() > 0) {
			int len = orderInfoResp.getAgentInfos().size();
			for (int i = 0; i < len; i++) {
				AgentInfo agentInfo = orderInfoResp.getAgentInfos()
						.get(i);

				TrustFreezeAgentInfo trustFreezeAgentInfo = new TrustFreezeAgentInfo();
				trustFreezeAgentInfo.agent_id = agentInfo.getAgent_id();
				trustFreezeAgentInfo.agent_name = agentInfo.getAgent_name();
				payRequest.agentInfo.add(trustFreezeAgentInfo);
			}
		}
		payRequest.clientMac = MacAddressUtil.getAdresseMAC(this);
		return payRequest;
	}

	/**
	 * 获取广告接口
	 * 
	 * @param label
	 *            获取位置 0,底部广告 2,闪住广告 3,信用住广告
	 */

	public void getContentResource(int label, boolean isshowdialog) {
		// The label picks the positionId and the reply tag. An unknown label adds no positionId
		// and sets no tag; the flash help buttons pass -1 when the room is neither credit-live nor
		// flash-live.
		RequestOption req = new RequestOption();
		JSONObject contentResourceParams = JSONInterfaceManager
				.buildPublicJSONV3();
		try {
			contentResourceParams.put("isGetRequest", true);
			contentResourceParams.put("productLine", "Android");
			contentResourceParams.put("channel", "Hotel");
			contentResourceParams.put("page", "HotelOrderFillin");
			if (label == CONTENTRESOURCE_BOTTOM_LABEL) {
				contentResourceParams.put("positionId", "bottom");
				req.setTag(JSONTASK_GETCONTENTRESOURCE);
			} else if (label == CONTENTRESOURCE_FLASHLIVE_LABEL) {
				contentResourceParams.put("positionId", "shanzhu");
				req.setTag(JSONTASK_GETFLASHLIVE);
			} else if (label == CONTENTRESOURCE_XINYONG_LABEL) {
				contentResourceParams.put("positionId", "xinyongzhu");
				req.setTag(JSONTASK_GETFLASHLIVE);
			}
		} catch (JSONException e) {
			LogWriter.logException(HotelOrderActivity.class.getSimpleName(),
					"", e);
		}
		// A JSONException from the puts is only logged, and the request goes out with whatever was
		// set.
		req.setJsonParam(contentResourceParams);
		requestHttp(req, HotelAPI.contentResource, StringResponse.class,
				isshowdialog);
	}

	/**
	 * 查询床型
	 */
	private void requestBedTypes() {
		// The reply's tips go to setBedTypesData. Trace, entrance and activity ids are passed for
		// search tracing.
		JSONObject params = JSONInterfaceManager.buildPublicJSONV2();
		params.put("isGetRequest", true);
		params.put("hotelId", m_submitParams.HotelId);
		params.put("sHotelId", m_submitParams.RoomInfo.SHotelID);
		params.put("RoomId", m_submitParams.RoomInfo.RoomId);
		params.put("CheckInDate", DateTimeUtils.formatCalendarToDateString(m_submitParams.ArriveDate));
		params.put("CheckOutDate", DateTimeUtils.formatCalendarToDateString(m_submitParams.LeaveDate));

		RequestOption req = new RequestOption();
		req.setJsonParam(params);
		requestHttp(req, HotelAPI.bedTips, StringResponse.class, false,
				m_submitParams.getSearchTraceID(), m_submitParams.getSearchEntranceId(),
				m_submitParams.getSearchActivityId(), "HotelOrderActivity");
	}

	/**
	 * Asks whether on-time confirm applies for this rate plan and room count. A confirmType of 1
	 * in the reply shows the tip row.
	 */
	private void requestOnTimeConfirmContent() {
		JSONObject params = JSONInterfaceManager.buildPublicJSONV3();
		try {
			params.put("isGetRequest", true);
			params.put("payType", m_submitParams.RoomInfo.getPayType());
			params.put("ratePlanId", m_submitParams.RoomInfo.RatePlanId);
			params.put("sRoomTypeId", m_submitParams.RoomInfo.getRoomId());

			params.put("checkOutDate", m_submitParams.LeaveDate.getTime());
			params.put("checkInDate", m_submitParams.ArriveDate.getTime());
			params.put("roomCount", m_submitParams.RoomCount);
		} catch (JSONException e) {
			LogWriter.logException(HotelOrderActivity.class.getSimpleName(), "", e);
		}
		RequestOption req = new RequestOption();
		req.setJsonParam(params);
		requestHttp(req, HotelAPI.checkRoomConfirmType, StringResponse.class, false);
	}

	/**
	 * 向服务器请求促销信息
	 * 
	 * @param isLoading
	 * @param tag
	 */

	public void getRoomNightPromotionInfo(boolean isLoading, int tag) {
		// 创建网络请求主体
		GetProductPromotionInRoomNightReq promotionReq = new GetProductPromotionInRoomNightReq();
		// 设置房间数
		promotionReq.setRoomNum(m_roomCount);
		// 设置组合产品
		if (m_submitParams.RoomInfo.getCompositeInfo() != null) {
            // Sent on the first load and after changes to the room count, the arrival vouch state
            // or the hongbao. The reply updates the point rule and priceFunction's promotion data.
            promotionReq.setProductType(m_submitParams.RoomInfo.getCompositeInfo().getProductType());
        }
		// 设置关联产品
		promotionReq.setProductSelectRelationInfo(m_submitParams.RoomInfo
				.getSelectRelationInfo());
		// 设置选择的红包
		promotionReq.setSelectedRecord(priceFunction.getSelectHongbao());
		// Cancel insurance is requested only when the room offers it and the order is prepaid or
		// currently needs a vouch.
		boolean isNeedInsurancce = false;
		if (m_submitParams.RoomInfo.isCanCancelInsurance()
				&& (m_submitParams.RoomInfo.isPrepayRoom() || isVouch())) {
            isNeedInsurancce = true;
        }
		promotionReq.setNeedInsurance(isNeedInsurancce);
		// 设置日期价格
		promotionReq.setDayPrices(m_submitParams.RoomInfo.getDayPrices());
		// 设置专属产品参数
		if (m_submitParams.RoomInfo.getisExclusiveProduct()) {
            promotionReq.setExclusiveDiscount(m_submitParams.RoomInfo
                    .getExclusiveDiscount());
        }
		promotionReq.setNewCancelType(m_submitParams.RoomInfo
				.getNewCancelType());
		// 设置会员卡号
		promotionReq.setCardNo(User.getInstance().getCardNo());
		// 设置积分参数
		boolean isNeedPointConfig = integralFunction.isNeedPointRule();
		promotionReq.setNeedPointConfig(isNeedPointConfig);
		// Point config fields are added only when integralFunction asks for them. Credit or flash
		// live is flagged from the checkbox state.
		if (isNeedPointConfig) {
			int creditFlashLiveType = getCreditFlashLiveType();
			if (creditFlashLiveType == 1 || creditFlashLiveType == 2) {
                promotionReq.setCreditLive(true);
            } else {
                promotionReq.setCreditLive(false);
            }

			promotionReq.setChannelType(HotelUtils.getChannelType());
			promotionReq.setLanguage(7801);
		}
		// 设置担保类型
		int vouchMoneyType = HotelOrderFillinUtils.getVouchMoneyType(
				m_submitParams.RoomInfo, m_arriveTimeIndex);
		promotionReq.setVouchMoneyType(vouchMoneyType);
		// The vouch amount in RMB for the current arrival index and room count is sent only when
		// it is positive.
		double dVouchMoney = getVouchMoney(true);
		if (dVouchMoney > 0) {
            promotionReq.setVouchMoneyRMB(new BigDecimal(dVouchMoney));
        }
		// 设置产品信息
		AdditionInfo additionInfo = getAdditionInfo();
		promotionReq.setAdditionInfo(additionInfo);
		// 设置携程优惠
		promotionReq.setCtripPromotions(m_submitParams.RoomInfo
				.getCtripPromotions());
		promotionReq.setExpandForRoomNight(m_submitParams.RoomInfo.expandForRoomNight);

		JSONObject param = (JSONObject) JSON.toJSON(promotionReq);
		RequestOption req = new RequestOption();
		req.setJsonParam(param);
		// The tag comes back in onTaskPost and onTaskError. Tag 2 closes the initial validation
		// loading, and a failure under any tag rebuilds default promotions in
		// dealRoomNightPromotionInfoWebError.
		req.setTag(tag);
		requestHttp(req, HotelAPI.getRoomNightPromotionInfo, StringResponse.class, isLoading);
	}

	/**
	 * Product identifiers and stay dates, formatted as yyyy-MM-dd, for the promotion request.
	 */
	private AdditionInfo getAdditionInfo() {
		AdditionInfo additionInfo = new AdditionInfo();
		additionInfo.setmHotelId(m_submitParams.getHotelId());

		additionInfo.setsHotelId(m_submitParams.RoomInfo.getSHotelID());
		additionInfo.setmRoomId(m_submitParams.RoomInfo.getMroomId());
		additionInfo.setsRoomTypeId(m_submitParams.RoomInfo.getRoomId());
		additionInfo.setRateplanId(String
				.valueOf(m_submitParams.RoomInfo.getRatePlanId()));
		String checkinDate = HotelUtils.formatJSONDate("yyyy-MM-dd", m_submitParams.getArriveDate());
		String checkoutDate = HotelUtils.formatJSONDate("yyyy-MM-dd", m_submitParams.getLeaveDate());
		additionInfo.setCheckInDate(checkinDate);
		additionInfo.setCheckOutDate(checkoutDate);
		additionInfo.setSupplierId(m_submitParams.RoomInfo.SupplierId);
		return additionInfo;
	}

    /**
     * 请求担保/预付规则
     */
    private void requestVouchPrepayRule() {
        // Sent after a room option change. The arrival bounds follow the same rule type as
        // setLatestArriveTime. The reply stores vouch, cancel and holding time data on RoomInfo,
        // and a failure is handled locally by dealVouchStatus.
        GetVouchPrepayRuleReq ruleReq = new GetVouchPrepayRuleReq();
        ruleReq.checkInDate = m_submitParams.ArriveDate;
        ruleReq.checkOutDate = m_submitParams.LeaveDate;
        int ruleType = HotelOrderFillinUtils.getLatestArriveTimeRuleType(m_submitParams, isShowOnTimeConfirm == 0, m_roomCount,m_roomNumPos);
        if (ruleType == 0) {
            List<HoldingTimeItem> showTimes = m_submitParams.RoomInfo.HoldingTimeOptions;
            if (HotelOrderFillinUtils.isShowHoldingTime(m_submitParams.RoomInfo)) {
                // A single right-now option supplies the bounds whether or not its checkbox is
                // ticked.
                if (showTimes.size() == 1 && showTimes.get(0) != null && showTimes.get(0).isOnlyRightNowArray()) {
                    HoldingTimeItem showTime = showTimes.get(0);
                    ruleReq.arriveEarlyTime = HotelUtils.convertMillisString2Date(getArriveTimeEarly(showTime));
                    ruleReq.arriveLaterTime = HotelUtils.convertMillisString2Date(showTime.ArriveTimeLate);
                }else if(m_arriveTimeIndex >= 0 && showTimes != null && showTimes.size() > m_arriveTimeIndex){
                    // Otherwise the chosen option supplies them; with no choice, no bounds are
                    // sent.
                    HoldingTimeItem showTime = showTimes.get(m_arriveTimeIndex);
                    ruleReq.arriveEarlyTime = HotelUtils.convertMillisString2Date(getArriveTimeEarly(showTime));
                    ruleReq.arriveLaterTime = HotelUtils.convertMillisString2Date(showTime.ArriveTimeLate);
                }
            }
        } else if (ruleType == 1) {
            // Rule 1 takes both bounds from DefaultOptionsForToday.
            ruleReq.arriveEarlyTime = HotelUtils.convertMillisString2Date(
                    HotelOrderFillinUtils.getArriveTimeAB(m_submitParams.RoomInfo.DefaultOptionsForToday).ArriveTimeEarly);
            ruleReq.arriveLaterTime = HotelUtils.convertMillisString2Date(
                    HotelOrderFillinUtils.getArriveTimeAB(m_submitParams.RoomInfo.DefaultOptionsForToday).ArriveTimeLate);
        }
        ruleReq.DayPrices = m_submitParams.RoomInfo.DayPrices;
        ruleReq.roomCount = m_roomCount;
        ruleReq.shotelId = m_submitParams.RoomInfo.SHotelID;
        ruleReq.roomId = m_submitParams.RoomInfo.RoomId;
        ruleReq.ratePlanId = m_submitParams.RoomInfo.RatePlanId;
        ruleReq.supplierId = m_submitParams.RoomInfo.SupplierId;
        ruleReq.productId = m_submitParams.RoomInfo.ProductId;
        ruleReq.payType = m_submitParams.RoomInfo.PayType;
        ruleReq.verifyVersion = 1;
        ruleReq.HoldingTimeOptions = m_submitParams.RoomInfo.getHoldingTimeOptions();
        ruleReq.isBookingProduct = m_submitParams.RoomInfo.isBookingProduct();
        ruleReq.vouchUnifyInfo = m_submitParams.RoomInfo.getVouchUnifyInfo();
        ruleReq.maJiaID = m_submitParams.RoomInfo.getMaJiaID();
        ruleReq.mHotelId = m_submitParams.HotelId;
        ruleReq.ctripPromotionList = m_submitParams.RoomInfo.getCtripPromotions();
        ruleReq.SearchTraceID = m_submitParams.getSearchTraceID();
        requestHttp(ruleReq, HotelAPI.getRoomNightVouchPrepayRuleInfo, StringResponse.class, true);
    }

    /**
     * 请求当前房型下的产品
     */
    private void requestRoomProduct() {
        // Re-reads the current product after addDay or minusDay has moved LeaveDate. The reply
        // replaces RoomInfo with the first returned product and reapplies the room count.
        RequestOption requestOption = new RequestOption();
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("hotelId", m_submitParams.HotelId);
        jsonObj.put("mRoomId", m_submitParams.RoomTypeId);
        jsonObj.put("productId", m_submitParams.productId);
        ArrayList<String> uniqueIDs = new ArrayList<String>();
        uniqueIDs.add(m_submitParams.RoomInfo.getProductUniqueId());
        jsonObj.put("productUniqueIds", uniqueIDs);
        jsonObj.put("roomType", m_submitParams.RoomInfo.getRoomGroupInfo().getRoomType());
        jsonObj.put("checkInDate", m_submitParams.getArriveDate());
        jsonObj.put("checkOutDate", m_submitParams.getLeaveDate());
        // Card number and member level are sent only for a logged-in user, and GPS only when a
        // location is known.
        if (User.getInstance().isLogin()) {
            jsonObj.put("CardNo", User.getInstance().getCardNo());
            jsonObj.put("memberLevel", User.getInstance().getUserLever());
        }
        jsonObj.put("SessionId", HotelSearchUtils.SessionId);
        if (BDLocationManager.getInstance().getLocation() != null) {
            JSONObject gpsObj = new JSONObject();
            gpsObj.put("Latitude", BDLocationManager.getInstance().getLocation().latitude);
            gpsObj.put("Longtitude", BDLocationManager.getInstance().getLocation().longitude);
            gpsObj.put("LocationType", 2);
            jsonObj.put("GuestGPS", gpsObj);
        }
        jsonObj.put("HasOneByOneProduct", false);
        jsonObj.put("SearchTraceID", m_submitParams.SearchTraceID);
        jsonObj.put("SearchMVT", MVTTools.getMvtValue("searchMVT"));
        jsonObj.put("IsShieldSupplementProduct", HotelUtils.isEnterOldHotelBookPage());
        jsonObj.put("isAroundSale", m_submitParams.IsAroundSale);
        jsonObj.put("ehActivityId", "1110");
        jsonObj.put("controlTag", 32768);

        requestOption.setJsonParam(jsonObj);
        requestOption.setTag(HotelAPI.getHotelProductsByRoomType);
        requestHttp(requestOption,HotelAPI.getHotelProductsByRoomType, StringResponse.class, true,
                m_submitParams.getSearchTraceID(), HotelSearchTraceIDConnected.getIdWithHotelDataByOrderFillin.getStrEntraceId(),
                HotelSearchTraceIDConnected.getIdWithHotelDataByOrderFillin.getStrActivityId(),"HotelOrderActivity");
    }

    /**
     * 预付或担保房型（非门票、非信用住）且不走统一支付时，请求支付相关数据
     */
    private void requestPayment() {
        // Only prepaid or vouch rooms that are neither ticket nor credit-live products can use the
        // in-page picker.
        if ((m_submitParams.RoomInfo.isPrepayRoom() || m_submitParams.RoomInfo.isNeedVouch())
                && !m_submitParams.RoomInfo.getIsHotelTicketProduct() && !m_submitParams.RoomInfo.getIsCreditLive()) {
            // The MVT experiment value decides. "0" turns the picker on and starts its three
            // requests, and each of their replies calls setSelectPaymentInfo.
            isNotGotoUnifyPayment = MVTTools.getMvtExpVarValue("111", "98", "1").equals("0");
            if (isNotGotoUnifyPayment) {
                requestPaymentWayList();
                requestCA();
                requestLastPayHistory();
            }
        }
    }

    /**
     * 请求支付方式列表
     */
    private void requestPaymentWayList() {
        RequestOption req = new RequestOption();
        JSONObject json = new JSONObject();
        json.put("key", "frontpay");

        req.setJsonParam(json);
        requestHttp(req, HotelAPI.getProperList, StringResponse.class, false);
    }

    private void requestCA() {
        RequestOption req = new RequestOption();
        JSONObject json = new JSONObject();
        json.put("MemberCardNo", User.getInstance().getCardNo());
        // The BizType follows the room type and the current vouch need. With neither prepaid nor
        // vouch, no BizType is sent.
        if (m_submitParams.RoomInfo.isPrepayRoom()) {
            json.put("BizType", "1005");
        } else if (HotelOrderFillinUtils.isNeedVouch(m_submitParams.RoomInfo, m_arriveTimeIndex, m_roomCount,m_roomNumPos)) {
            json.put("BizType", "1001");// 酒店(担保)
        }
        req.setJsonParam(json);
        requestHttp(req, HotelAPI.cashAmountByBizType, StringResponse.class, false);
    }

    /**
     * 请求上次支付方式记忆功能
     */
    private void requestLastPayHistory() {
        // Uses the same business type choice as requestCA. The reply's productCode becomes
        // lastPaymentSelectedCode.
        RequestOption req = new RequestOption();
        JSONObject json = new JSONObject();
        json.put("language", 7801);
        json.put("cardNo", User.getInstance().getCardNo());
        json.put("channelType", HotelUtils.getChannelType());
        if (m_submitParams.RoomInfo.isPrepayRoom()) {
            json.put("businessType", 1005);
        } else if (HotelOrderFillinUtils.isNeedVouch(m_submitParams.RoomInfo, m_arriveTimeIndex, m_roomCount,m_roomNumPos)) {
            json.put("businessType", 1001);
        }
        req.setJsonParam(json);
        requestHttp(req, HotelAPI.getPayHistoryProductCode, StringResponse.class, false);
    }

    /**
     * Reports the viewed hotel, dates, user city and total price for the current room count,
     * without a loading dialog.
     */
    private void uploadDMPLog(HotelOrderSubmitParam param) {
        final DMPLog dmp = new DMPLog();
        dmp.setBrandId("");
        dmp.setCityId(param.cityId);
        dmp.setCityName(param.CityName);
        dmp.setHotelId(param.HotelId);
        dmp.setHotelName(param.HotelName);
        dmp.setType(0);

        final HashMap<String, Object> params = new HashMap<String, Object>();
        String checkinDate = HotelUtils.formatJSONDate("yyyy-MM-dd", param.getArriveDate());
        String checkoutDate = HotelUtils.formatJSONDate("yyyy-MM-dd", param.getLeaveDate());
        String currentCityName = BDLocationManager.getInstance().getElongCityName();
        params.put("HotelId", param.HotelId);
        params.put("HotelName", param.HotelName);
        params.put("StarLevel", param.star);
        params.put("HotelCityId", param.cityId);
        params.put("HotelCityName", param.CityName);
        params.put("CheckIn", checkinDate);
        params.put("CheckOut", checkoutDate);
        params.put("UserCityName", currentCityName);
        params.put("Price", param.RoomInfo.getRoomTotalPriceRmb(getRoomCount()));
        String userID = null;
        // The IMEI is read only when READ_PHONE_STATE is granted. Otherwise, or when it is empty,
        // the literal "0x00" is sent as the user id.
        if (ElongPermissions.hasPermissions(this, new String[]{"android.permission.READ_PHONE_STATE"})) {
            userID = HotelUtils.getIMEI(this);
        }
        if (HotelUtils.isEmptyString(userID)) {
            userID = "0x00";
        }
        dmp.setUserId(userID);

        dmp.setUserAction(6);
        dmp.setParams(params);

        final com.alibaba.fastjson.JSONObject param1 = (com.alibaba.fastjson.JSONObject) JSON.toJSON(dmp);
        param1.put("isGetRequest", true);
        param1.put("isNewJavaApi", true);
        RequestOption req = new RequestOption();
        req.setJsonParam(param1);
        requestHttp(req, HotelAPI.uploadDMPLog, StringResponse.class, false);
    }

    /**
     * 请求是否有砍价
     */
    public void requestKanJiaStatus() {
        // Runs only for a logged-in user with a non-zero card number, when KanJia display is on
        // and the price is not on the black list. The reply goes to priceFunction, and error
        // replies are dropped in isSpecialWebError.
        if (User.getInstance().isLogin() && User.getInstance().getCardNo() != 0) {
            PriceInfo priceInfo = m_submitParams.RoomInfo.getPriceInfo();
            boolean isBlackListPriceCutdown = false;
            if (priceInfo != null) {
                isBlackListPriceCutdown = priceInfo.isBlackListPriceCutdown();
            }
            if (HotelUtils.isShowKanJia() && !isBlackListPriceCutdown) {
                JSONObject params = JSONInterfaceManager.buildPublicJSONV3();
                try {
                    params.put("cardNo", User.getInstance().getCardNo());
                    params.put("sceneStatus", m_submitParams.RoomInfo.getIsHotelTicketProduct());
                }catch (JSONException e) {
                    LogWriter.logException("HotelOrderActivity","",e);
                }
                RequestOption req = new RequestOption();
                req.setJsonParam(params);
                requestHttp(req, HotelAPI.bargainVerify, StringResponse.class, false);
            }
        }
    }

    /**
     * 填写页提交前的校验
     */
    private void validate() {
        //先取消 各个显示错误的view高亮效果
        canelChangeViewBackgroundColor();

        //1.门票产品校验取票信息
        if (m_submitParams.RoomInfo.getIsHotelTicketProduct()) {
            // Checks run in order and stop at the first failing stage: ticket info, then empty
            // required fields, then format rules collected into EVerify. EVerify's callback
            // continues the submit.
            if (!ticketFunction.checkTicketInfo()) {
                return;
            }
        }


        //2.必填项非空校验
        ArrayList<Object> failtureRoomIndexs = customerInfoFunction.checkCustomerInputForNull();

        // A non-null list means some required fields are empty. They are highlighted and the
        // submit stops.
        if (failtureRoomIndexs != null) {
            //高亮未填写项
            if (!m_submitParams.RoomInfo.NeedEnName) {
                // 需要英文名时不主动弹出键盘
                showSoftInput(failtureRoomIndexs);
            }
            return;
        }
        //3.已填写内容的格式校验

        EVerify.get().init(this, getVerifyOrderCallback());

        //3.1 入住人信息
        customerInfoFunction.checkCustomerInputForOther(m_submitParams.RoomInfo.NeedEnName);

        //3.2 手机号和邮箱
        boolean m_boTaoClubMember = m_submitParams.RoomInfo.getBoTaoNewMemberProduct()
                || m_submitParams.RoomInfo.isHuaZhuBoTaoNewMember();

        boolean isBookingProduct = isBookingProduct();

        // Phone and email rules depend on whether the product is a club member product and whether
        // it is a booking product.
        customerInfoFunction.checkPhoneAndEmailInput(m_boTaoClubMember, isBookingProduct);

        // 针对121产品的证件号校验
        customerInfoFunction.checkBotao121ProductIDCard(true, customerInfoFunction.isBotao121Product(m_submitParams.RoomInfo));

        //3.3 投保人姓名
        customerInfoFunction.checkPolicyHoldeInputName(priceFunction.isCheckCancelInsurance());

        //4.设置各校验规则失败时的提示
        EVerify.get().setFailedSecondTip(21, getString(R.string.hotelfillin_warn_hkandmacao));
        // Failure tips are keyed by rule id. The failure callback passes the failing rule id to
        // popFailedToast.
        EVerify.get().setFailedSecondTip(2, getString(R.string.name_warning));
        EVerify.get().setFailedSecondTip(3, getString(R.string.name_warning));
        EVerify.get().setFailedSecondTip(4, getString(R.string.hotelguest_illelgal));
        EVerify.get().setFailedSecondTip(22, getString(R.string.hotelfillin_nosamename));
        EVerify.get().setFailedSecondTip(100, getString(R.string.nonempty_one_warning));
        EVerify.get().setFailedSecondTip(102, getString(R.string.input_contactphone));
        EVerify.get().setFailedSecondTip(103, getString(R.string.orderfillin_customer_identificationnonempty_warning));
        EVerify.get().setFailedSecondTip(6, getString(R.string.orderfillin_customer_identification_warning));
        EVerify.get().setFailedSecondTip(101, getString(R.string.hotel_order_email_error_warning));
        EVerify.get().setFailedSecondTip(104, getString(R.string.hotel_fillin_booking_nonemail_tip));

        // Runs the collected rules; the outcome arrives in the callback built by
        // getVerifyOrderCallback.
        EVerify.get().validate();
    }

    /**
     * 验证回调
     *
     * @return 校验成功时继续提交、失败时高亮出错视图的回调
     */
    private EVerify.IValidateCallback getVerifyOrderCallback() {
        return new EVerify.IValidateCallback() {
            @Override
            public void onValidateSuccess() {
                // When requestBindingMember returns true, the member binding flow runs first, and
                // the bindPartnerAndCheck reply continues the same way. Otherwise the submit goes
                // on to the phone check or to next().
                if (!customerInfoFunction.requestBindingMember()) {
                    if (priceFunction.isNeedVaVerifiedMobile()) {
                        String mobileNo = customerInfoFunction.getPhoneNum();
                        submitOrderFunction.requestIsMobileVerified(mobileNo);
                    } else {
                        next();
                    }
                }
                // parentViews is cleared after every run, on success or failure, so old container
                // mappings do not highlight later errors.
                parentViews.clear();
            }

            @Override
            public void onValidateFailed(int rule, int... viewIds) {
                // The failing view ids are boxed as Integers so that showSoftInput looks up their
                // containers in parentViews.
                ArrayList<Object> errViewList = new ArrayList<>();
                for (int i = 0; i < viewIds.length; i++) {
                    errViewList.add(viewIds[i]);
                }
                EVerify.get().popFailedToast(rule, viewIds);
                HotelOrderActivity.this.showSoftInput(errViewList);
                parentViews.clear();
            }
        };
    }

    /**
     * 显示键盘 view 获得焦点
     */
    private void showSoftInput(ArrayList<Object> views) {
        // Accepts Views or Integer view ids; any other element ends the method. Each target is
        // highlighted and recorded in changeViews, and the first EditText gets focus and the
        // keyboard.
        EditText firstView = null;
        for (int i = 0; i < views.size(); i++) {
            View parentView = null;
            View view;
            if (views.get(i) instanceof View) {
                view = (View) views.get(i);
            } else if (views.get(i) instanceof Integer) {
                // An Integer id also fetches the container recorded through setCheckViewID.
                int viewId = (int) views.get(i);
                view = findViewById(viewId);
                parentView = findViewById(parentViews.get(viewId));
            } else {
                return;
            }
            if (view != null) {
                // A CustomRelativeLayout is replaced by its EditText and becomes the highlighted
                // container unless one was already recorded.
                if (view instanceof CustomRelativeLayout) {
                    CustomRelativeLayout changeView = (CustomRelativeLayout) view;
                    view = changeView.getEditText();
                    if (parentView == null) {
                        parentView = (View) changeView;
                    }
                } else if (view instanceof LinearLayout || view instanceof RelativeLayout) {
                    // A plain layout is searched for its first CustomRelativeLayout or EditText
                    // child, which becomes the target.
                    ViewGroup changeView = (ViewGroup) view;
                    int childCount = changeView.getChildCount();
                    for (int k = 0; k < childCount; k++) {
                        View child = changeView.getChildAt(k);
                        if (child instanceof CustomRelativeLayout) {
                            view = ((CustomRelativeLayout) child).getEditText();
                            if (parentView == null) {
                                parentView = (View) changeView;
                            }
                            break;
                        }
                        if (child instanceof EditText) {
                            view = child;
                            if (parentView == null) {
                                parentView = (View) changeView;
                            }
                            break;
                        }
                    }
                }
                int importColor = getResources().getColor(R.color.hotel_order_fillin_import);
                if (view != null) {
                    view.setBackgroundColor(importColor);
                    changeViews.add(view);
                    if (firstView == null && view instanceof EditText) {
                        firstView = (EditText) view;
                    }
                }
                if (parentView != null) {
                    parentView.setBackgroundColor(importColor);
                    changeViews.add(parentView);
                }
            }
        }
        // The focusable flags are set before requestFocus so the field can take focus even if the
        // layout made it unfocusable.
        if (firstView != null) {
            firstView.setFocusable(true);
            firstView.setFocusableInTouchMode(true);
            firstView.requestFocus();
            ((InputMethodManager) firstView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(firstView, 0);
        }
    }

    /**
     * 恢复高亮视图的背景色，并清空记录
     */
    private void canelChangeViewBackgroundColor() {
        if (changeViews != null && changeViews.size() > 0) {
            // runOnUiThread runs the Runnable at once when called on the UI thread, so the colours
            // are restored before the list is cleared below.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int whiteColor = getResources().getColor(R.color.common_half_transparent);
                    for (int i = 0; i < changeViews.size(); i++) {
                        changeViews.get(i).setBackgroundColor(whiteColor);
                    }
                }
            });
            changeViews.clear();
        }
    }

    /**
     * 提交订单
     */
    private void next() {
        // Action type 0 marks a normal submit. setSucessPageSubmitParam clears the promotion info
        // only for action type 1.
        HotelOrderContinueInfo hotelOrderContinueInfo = new HotelOrderContinueInfo();
        hotelOrderContinueInfo.setActionType(0);
        m_submitParams.setContinueInfo(hotelOrderContinueInfo);

        m_submitParams.SessionId = HotelSearchUtils.SessionId;
        m_submitParams.CardNo = User.getInstance().getCardNo();
        m_submitParams.GuestType = "" + m_submitParams.RoomInfo.PriceInfo.getGuestType();
        m_submitParams.PayType = m_submitParams.RoomInfo.PayType;
        m_submitParams.RoomTypeId = m_submitParams.RoomInfo.RoomId;
        m_submitParams.roomTypeName = m_submitParams.RoomInfo.getRoomGroupInfo().getName();
        m_submitParams.RatePlanID = m_submitParams.RoomInfo.RatePlanId;
        m_submitParams.RoomCount = m_roomCount;
        // roomNight is recomputed because the day stepper may have moved LeaveDate since
        // initVariable.
        roomNight = DateTimeUtils.getIntervalDays(
                m_submitParams.LeaveDate, m_submitParams.ArriveDate);
        if (roomNight == 0) {
            roomNight = 1;
        }
        m_submitParams.RoomNight = roomNight;
        m_submitParams.NotesToElong = "";
        // A bed note is sent only when a bed choice is allowed and a non-empty entry was picked.
        if (m_submitParams.RoomInfo.getRoomGroupInfo().isRoomBedSelectable()
                && m_roomBedPos != 0) {
            m_submitParams.NotesToHotel = m_bedTypes[m_roomBedPos];
        } else {
            m_submitParams.NotesToHotel = "";
        }

        //增加取消规则
        m_submitParams.CancelDescription = titleFunction.getChangeRule( false, m_submitParams.RoomInfo, m_arriveTimeIndex, m_roomCount, m_roomNumPos);

        // 到店时间的AB选项内容
        generateOrderArriveTimeParam(m_submitParams,
                isShowOnTimeConfirm==0, m_roomCount);

        // The Functions write their own parts of the order into the same param before submit.
        customerInfoFunction.setSubmitOrderParam(m_submitParams);

        priceFunction.setSubmitOrderParam(m_submitParams);

        // 马甲政策 ID
        m_submitParams.IsMaJiaProduct = m_submitParams.RoomInfo.isIsMaJiaProduct();
        m_submitParams.MaJiaPolicyID = m_submitParams.RoomInfo.getMaJiaID();
        // 衍生品字段
        m_submitParams.setDerivativeType(m_submitParams.RoomInfo.getDerivativeType());

        // 提交订单时用户所在城市及距离酒店距离
        String currentcityName = BDLocationManager
                .getInstance().getElongCityName();
        // The user's city, the distance to the hotel and both sets of coordinates are recorded at
        // submit time.
        GPSPoint currentLocation = HotelOrderFillinUtils.getCustomerLoncationPoint(currentcityName);
        String dis = HotelOrderFillinUtils.getDistance4CustomerAndHotel(currentLocation,currentcityName,
                m_submitParams.CityName,m_submitParams.Longitude,m_submitParams.Latitude);
        m_submitParams.setCityWhenBooking(currentcityName);
        m_submitParams.setDistanceFromHotelWhenBooking(dis);

        // 位置经纬度信息
        LatAndLonInfo info = HotelOrderFillinUtils.getCustomerLocation(currentLocation);
        m_submitParams.setLatAndLonInfo(info);
        LatAndLonInfo hotelLatAndLong = HotelOrderFillinUtils.getHotelLocation(m_submitParams.Longitude,m_submitParams.Latitude);
        m_submitParams.setHotelLatAndLong(hotelLatAndLong);


        /*
         * ActivityType 1-博涛分享房或博涛新会员房,
         * 2-华住分享,
         * 3-博涛121新会员房,
         * 0-普通房间
         */
        if (m_submitParams.RoomInfo.isBoTaoShare()||m_submitParams.RoomInfo.getBoTaoNewMemberProduct()) {
            m_submitParams.setActivityType(1);
        } else if (m_submitParams.RoomInfo.isHuaZhuShare()) {
            m_submitParams.setActivityType(2);
        } else if (customerInfoFunction.isBotao121Product(m_submitParams.RoomInfo)) {
            m_submitParams.setActivityType(3);
        } else {
            m_submitParams.setActivityType(0);
        }
        //此处设置身份证号
        if (m_submitParams.RoomInfo.isHuaZhuBoTaoNewMember()||m_submitParams.RoomInfo.getBoTaoNewMemberProduct()) {
            // New-member products read the ID number from the contact ID field. Botao121 products
            // take the one kept by customerInfoFunction.
            String connectorIDCard = ((CustomRelativeLayout) findViewById(R.id.add_order_fillin_user_id_number)).getText().toString().trim();
            m_submitParams.setConnectorIdCard(connectorIDCard);
        } else if (customerInfoFunction.isBotao121Product(m_submitParams.RoomInfo)) {
            m_submitParams.setConnectorIdCard(customerInfoFunction.getBotao121IDCard());
        } else {
            m_submitParams.setConnectorIdCard("");
        }

        // Delivery fee types 0 and 4 are sent as 3, and the first invoice remark gets the final
        // room count.
        if (m_submitParams.IsNeedInvoice) {
            CustomerInvoice invoice = m_submitParams.CustomerInvoice;
            // 快递费类型为0或4时，改为3
            if (0 == m_submitParams.CustomerInvoice.delieverFeeType || 4 == m_submitParams.CustomerInvoice.delieverFeeType) {
                m_submitParams.CustomerInvoice.delieverFeeType = 3;
            }

            if (invoice != null && invoice.invoiceRemark != null && invoice.invoiceRemark.size() > 0) {
                OrderInvoiceRemark remarks = invoice.invoiceRemark.get(0);
                remarks.setRoomNum(m_roomCount);
            }
        }

        ticketFunction.setSubmitOrderParam(m_submitParams);

        // 信用住或闪住
        int creditFlashLiveType = getCreditFlashLiveType();
        // Credit or flash orders carry the channel id, the deposit from the initial validation and
        // the flow type 1 or 2. The generateHotelOrderV2 reply checks the flow type for the
        // password step.
        if (creditFlashLiveType == 1 || creditFlashLiveType == 2) {
            m_submitParams.creditChannelId = m_submitParams.RoomInfo.getChannelId();
            if (initValidateResp != null)
                m_submitParams.feeAmount = new BigDecimal(initValidateResp.getDepositMoney());
            m_submitParams.paymentFlowType = creditFlashLiveType;

            // 统计用
            if (creditFlashLiveType == 1)
                MVTTools.recordClickEvent(
                        "hotelFillingOrderPage",
                        "nextstepxinyongzhu");
            else if (creditFlashLiveType == 2)
                MVTTools.recordClickEvent(
                        "hotelFillingOrderPage",
                        "nextstepshanzhu");
        }

        // A positive promotion amount of type 27 adds the extra coupon item.
        HashMap<Integer, Double> promotionAmountHashMap = m_submitParams
                .getPromotionAmount(m_roomCount);
        // 额外平台促销优惠券
        if (promotionAmountHashMap.get(27) > 0) {
            getAdditType(promotionAmountHashMap);
        }

        // 关联销售红包
        if (priceFunction.getSelectedHongbaos() != null
                && priceFunction.getSelectedHongbaos().size() > 0) {
            m_submitParams.orderTiedSaleBonus = priceFunction
                    .getSelectedHongbaos();
        } else {
            m_submitParams.orderTiedSaleBonus = null;
        }

        m_submitParams.extraCouponMemberType = m_submitParams.RoomInfo.extraCouponMemberType;

        //判断是不是新的担保类型
        m_submitParams.setUseNewProductRule(isNewVouchDeal());

        // VouchSetType is derived last because it depends on the VouchMoney and PayType now in the
        // param.
        setVouchSetType();
        // Submission. Its reply and errors come back under generateHotelOrderV2.
        submitOrderFunction.submitHotelOrder(m_submitParams);
    }

    /**
     * 额外优惠券
     *
     * @param promotionAmountHashMap
     */
    private void getAdditType(HashMap<Integer, Double> promotionAmountHashMap) {
        // Activity id 1110 matches the ehActivityId sent with the product request.
        m_submitParams.setEhCouponActivityId("1110");

        m_submitParams.setBonusId(m_submitParams.RoomInfo.getBonusId());
        ExtraCouponItem extraCouponItem = new ExtraCouponItem();
        List<ProductPromotionInfo> tempPromos = m_submitParams.RoomInfo.getPromotions();
        if (tempPromos != null && tempPromos.size() > 0) {
            for (int i = 0; i < tempPromos.size(); i++) {
                if (tempPromos.get(i).getType() == 27) {
                    extraCouponItem.promotionId = tempPromos.get(i).getId();
                    extraCouponItem.promotionType = tempPromos.get(i).getType();
                    break;
                }
            }
        }
        // The upper limit is the type 27 amount rounded to the nearest whole number, so 12.6 gives
        // 13. The promotion id comes from the first type 27 promotion, or stays unset when there
        // is none.
        extraCouponItem.upperLimit = HotelUtils.convertToDoubleAndThenToInteger(Math.round(promotionAmountHashMap.get(27)));
        ArrayList<ExtraCouponItem> extraCouponItemList = new ArrayList<>();
        extraCouponItemList.add(extraCouponItem);
        m_submitParams.setExtraCouponItems(extraCouponItemList);
    }

    private void setVouchSetType() {
        // A positive vouch amount with PayType 0 gives set type 8, for example VouchMoney 200 with
        // PayType 0. Any other case gives 0.
        if (m_submitParams.VouchMoney > 0 && m_submitParams.PayType == 0) {
            m_submitParams.VouchSetType = 8;
        } else {
            m_submitParams.VouchSetType = 0;
        }
    }

    /**
     * 生成订单Arrive time param ab测
     *
     * @param m_submitParams
     */
    public void generateOrderArriveTimeParam(
            HotelOrderSubmitParam m_submitParams,
            boolean isNowConfirm,
            int roomCount) {

        //是否在最早最晚于几点几分之间，以及显示什么样的AB变量数据
        int latestArriveTimeRuleType = HotelOrderFillinUtils.getLatestArriveTimeRuleType(m_submitParams, isNowConfirm,
                roomCount, m_roomNumPos);
        // Uses the same rule type as setLatestArriveTime. Rule 0 copies the chosen holding time,
        // and rule 1 sends the default early and late times as a two-date list. Other rules leave
        // the arrival fields untouched.
        HoldingTimeItem showTime = null;
        switch (latestArriveTimeRuleType) {
            case 0:
                // 显示到店时间选项，数据有选项的话
                if (HotelOrderFillinUtils.isShowHoldingTime(m_submitParams.RoomInfo)
                        && m_arriveTimeIndex >= 0) {
                    // Nothing is copied when no arrival time is chosen.
                    List<HoldingTimeItem> showTimes = m_submitParams.RoomInfo.HoldingTimeOptions;

                    if (showTimes.size() == 1 && showTimes.get(0) != null && showTimes.get(0).isOnlyRightNowArray()) {

                        //只有即时开房选项时，勾选了即时开房才设置到店时间
                        CheckedTextView immSelectCheckBox = (CheckedTextView) this.findViewById(R.id.hotel_order_fillin_selecttime_imm_checkbox);
                        // With only a right-now option, the times are sent only while its checkbox
                        // is ticked.
                        if (immSelectCheckBox.isChecked()) {
                            showTime = showTimes.get(m_arriveTimeIndex);
                            m_submitParams.ArriveTimeEarly = getArriveTimeEarly(showTime);
                            m_submitParams.ArriveTimeLate = showTime.ArriveTimeLate;
                            m_submitParams.ArriveTimeLateShow = showTime.ShowTime;
                            m_submitParams.setIsrightNowArray(showTime.isIsrightNowArray());
                        }


                    } else {
                        showTime = showTimes.get(m_arriveTimeIndex);
                        m_submitParams.ArriveTimeEarly = getArriveTimeEarly(showTime);
                        m_submitParams.ArriveTimeLate = showTime.ArriveTimeLate;
                        m_submitParams.ArriveTimeLateShow = showTime.ShowTime;
                        m_submitParams.setIsrightNowArray(showTime.isIsrightNowArray());
                    }


                }

                break;
            case 1:
                // 若数据中有AB
                List<Date> arriveTimes = new ArrayList<Date>();
                arriveTimes
                        .add(
                                HotelUtils.convertMillisString2Date(
                                        HotelOrderFillinUtils.getArriveTimeAB(
                                                m_submitParams.RoomInfo.DefaultOptionsForToday).ArriveTimeEarly));
                arriveTimes
                        .add(
                                HotelUtils.convertMillisString2Date(
                                        HotelOrderFillinUtils.getArriveTimeAB(
                                                m_submitParams.RoomInfo.DefaultOptionsForToday).ArriveTimeLate));
                m_submitParams.qunarArriveTime = arriveTimes;

                break;
            default:
                break;
        }
    }

    /**
     * 最早到店时间为空时，取最晚到店时间前6小时1分钟
     */
    private String getArriveTimeEarly(HoldingTimeItem showTime) {
        // An option without an early time gets the late time minus 6 hours and 1 minute, so a late
        // time of 20:00 gives 13:59. When both are empty, the empty early time is returned
        // unchanged.
        String ArriveTimeEarly = showTime.ArriveTimeEarly;
        if (TextUtils.isEmpty(showTime.ArriveTimeEarly) && !TextUtils.isEmpty(showTime.ArriveTimeLate)) {
            Calendar arriveLate = HotelUtils.parseJSONDate(showTime.ArriveTimeLate);
            arriveLate.add(Calendar.HOUR_OF_DAY, -6);
            arriveLate.add(Calendar.MINUTE, -1);
            ArriveTimeEarly = HotelUtils.toJSONDate(arriveLate);
        }
        return ArriveTimeEarly;
    }

    /**
     * 根据担保规则，处理担保状态，变化的担保状态包括：
     * 1. 担保金额
     * 2. 取消规则
     */
    private void dealVouchStatus()

    {
        // Local fallback when the vouch rule request fails. The vouch need is recomputed from
        // unconditional, room-count and time vouch, and the amounts are scaled to the new room
        // count.
        int nAddRoomCount = 1;
        boolean isRoomCountVouch = HotelOrderFillinUtils.isRoomCountVouch(m_submitParams.RoomInfo, m_roomCount, m_roomNumPos);
        List<RoomOption> roomOptions = m_submitParams.RoomInfo.getRoomOptions();
        // nAddRoomCount is the room number of the previous option, defaulting to 1.
        if (roomOptions != null && roomOptions.size() > 0 && m_roomNumPosOld >= 0 && m_roomNumPosOld < roomOptions.size()) {
            RoomOption lastItem = roomOptions.get(m_roomNumPosOld);
            if (lastItem != null)
                nAddRoomCount = lastItem.getRoomNumber();
        }
        boolean isTimeVouch = HotelOrderFillinUtils.isTimeVouch(m_submitParams.RoomInfo, m_arriveTimeIndex);

        BigDecimal vouchMoneyOld = null;
        BigDecimal vouchMoneyRMBOld = null;

        // Without vouch amounts, the first-day price for the current count is used.
        double priceRMB =
                m_submitParams.RoomInfo.getRoomFirstDayPriceRmb(m_roomCount);
        double price =

                m_submitParams.RoomInfo.getRoomFirstDayPrice(m_roomCount);

        if (HotelOrderFillinUtils.isShowHoldingTime(m_submitParams.RoomInfo)) {

            // 查找已担保的到店时间项，按房间数换算担保金额
            List<HoldingTimeItem> holdingTimeItems = m_submitParams.RoomInfo.getHoldingTimeOptions();
            for (int i = 0; i < holdingTimeItems.size(); i++) {
                HoldingTimeItem timeItem = holdingTimeItems.get(i);
                if (timeItem != null && timeItem.isVouchState()) {

                    if (timeItem.getVouchMoney() != null && (timeItem.getVouchMoney().doubleValue() > 0)) {
                        vouchMoneyOld = timeItem.getVouchMoney();

                        // Amounts are treated as totals for the old room number and rescaled: 400
                        // for 2 rooms becomes 400 / 2 * 3 = 600 for 3 rooms. Only the first
                        // vouched option is read.
                        price =

                                vouchMoneyOld.doubleValue() / nAddRoomCount * m_roomCount;
                    }
                    if (timeItem.getVouchMoneyRMB() != null && (timeItem.getVouchMoneyRMB().doubleValue() > 0)) {
                        vouchMoneyRMBOld = timeItem.getVouchMoneyRMB();

                        priceRMB =

                                vouchMoneyRMBOld.doubleValue() / nAddRoomCount * m_roomCount;
                    }
                    break;// only one vouch one
                }
            }
        }

        // 无条件担保
        boolean isNoConditionVouch = false;
        VouchResult vouchResult = m_submitParams.RoomInfo.getVouchResult();
        if (null != vouchResult) {
            isNoConditionVouch = vouchResult.getVouchTypeBit(4) == 1;
            boolean isOrderVouchOld = vouchResult.isNeedVouch();
            // The order needs a vouch if the vouch is unconditional, required by the room count,
            // or required by the chosen time.
            boolean isOrderVouch = isNoConditionVouch ||
                    isRoomCountVouch ||
                    isTimeVouch;

            vouchResult.setNeedVouch(isOrderVouch);

            // 到店时间项未提供担保金额时，按订单担保金额换算

            if (vouchMoneyOld == null && (null != vouchResult.getVouchMoney()) && (vouchResult.getVouchMoney().doubleValue() > 0)) {
                // Without an option amount, the order-level amount is rescaled the same way.
                price = vouchResult.getVouchMoney().doubleValue() / nAddRoomCount * m_roomCount;
            }
            if (vouchMoneyRMBOld == null && (null != vouchResult.getVouchMoneyRMB()) && (vouchResult.getVouchMoneyRMB().doubleValue() > 0)) {
                priceRMB =

                        vouchResult.getVouchMoneyRMB().doubleValue() / nAddRoomCount * m_roomCount;
            }

            if (isOrderVouch) {
                // 担保 设置担保金额
                BigDecimal dPrice = new BigDecimal(price);
                BigDecimal dPriceRMB =

                        new BigDecimal(priceRMB);
                vouchResult.setVouchMoney(dPrice);
                vouchResult.setVouchMoneyRMB(dPriceRMB);

                // 以前不需要担保，需要更新取消规则
                if (!isOrderVouchOld) {
                    // The cancel rule text changes only when the vouch need flips: index 1 when a
                    // vouch becomes needed, index 0 when it no longer is.
                    vouchResult.setCancelRule(getCancelRuleDes(1));
                }

            } else {
                // 不担保
                vouchResult.setVouchMoney(null);
                vouchResult.setVouchMoneyRMB(null);

                if (isOrderVouchOld) {
                    // 以前担保，需要更新取消规则
                    vouchResult.setCancelRule(getCancelRuleDes(0));
                }
            }
            m_submitParams.RoomInfo.setVouchResult(vouchResult);
        }

        if (HotelOrderFillinUtils.isShowHoldingTime(m_submitParams.RoomInfo)) {

            // 更新各到店时间项的担保状态
            List<HoldingTimeItem> holdingTimeItems = m_submitParams.RoomInfo.getHoldingTimeOptions();
            for (int i = 0; i < holdingTimeItems.size(); i++) {
                HoldingTimeItem timeItem = holdingTimeItems.get(i);
                if (timeItem != null) {
                    // Each option's state uses its own NeedVouch flag instead of the chosen time,
                    // with the same amounts and the same cancel index switch.
                    boolean isOrderVouchForTimeOld = timeItem.isVouchState();
                    Boolean isOrderVouchForTime = isNoConditionVouch ||
                            isRoomCountVouch ||
                            timeItem.NeedVouch;
                    timeItem.setVouchState(isOrderVouchForTime);
                    if (isOrderVouchForTime) {
                        // 担保 设置担保金额
                        BigDecimal dPrice = new BigDecimal(price);
                        BigDecimal dPriceRMB =

                                new BigDecimal(priceRMB);
                        timeItem.setVouchMoney(dPrice);
                        timeItem.setVouchMoneyRMB(dPriceRMB);

                        // 以前不需要担保，需要更新取消规则
                        if (!isOrderVouchForTimeOld) {
                            timeItem.setCancelRuleIndex(1);
                        }

                    } else {
                        // 不担保
                        timeItem.setVouchMoney(null);
                        timeItem.setVouchMoneyRMB(null);

                        if (isOrderVouchForTimeOld) {
                            // 以前担保，需要更新取消规则
                            timeItem.setCancelRuleIndex(0);
                        }
                    }
                }
            }
        }

        //  显示房间数提示
        showRoomCountTip("");
        // 更新上面信息
        changeWithCustomerAction(false, false);

        // 更新连住促销信息
        getRoomNightPromotionInfo(false, 1);
    }

    /**
     * Returns "" when the index is outside the cancel rule options.
     */
    private String getCancelRuleDes(int index) {
        String des = "";
        List<String> cancelRuleOptions = m_submitParams.RoomInfo.getCancelRuleOptions();
        if (cancelRuleOptions != null && cancelRuleOptions.size() > 0 && index < cancelRuleOptions.size()) {
            des = cancelRuleOptions.get(index);
        }
        return des;
    }


	/**
	 * The submit button is re-enabled first, so the early returns below cannot leave it disabled.
	 */
	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		switch ((HotelAPI) request.getRequestOption().getHusky()) {
		case generateHotelOrderV2:// 提交订单
			setSubmitButtonEnable(true);// 提交订单按钮可以点击
			break;
		default:
			break;
		}
		super.onTaskPost(request, t);

		// A null reply or unparsable content ends handling; a JSONException is logged.
		JSONObject result = null;
		if (t != null) {
			try {
				result = (JSONObject) JSONObject.parse(((StringResponse) t).getContent());
			} catch (JSONException e) {
				LogWriter.logException("HotelOrderActivity", "", e);
				return;
			}
		}
		if (result == null) {
			return;
		}
		if (IConfig.getDebugOn()) {
			Log.v("zjf", ((JSONObject) JSON.toJSON(result)).toString());
		}
		// isSpecialWebError returning true ends handling. Otherwise checkJSONResponse decides, and
		// a false result ends handling before the dispatch.
		if (isSpecialWebError(request, result)) {
			return;
		}
		// 处理通用接口异常
		if (!checkJSONResponse(result)) {
			return;
		}
		switch ((HotelAPI) request.getRequestOption().getHusky()) {
		case getRoomNightPromotionInfo:
			Object promotionTag = request.getRequestOption().getTag();
			// Tag 2 also closes the initial validation loading. Every tag updates points and
			// price.
			switch ((Integer)promotionTag) {
			case 2:
				initValidateFunction.closeInitValidateLoading();
				break;
	
			default:
				break;
			}
			ProductPromotionInRoomNightResp resp = JSON.toJavaObject(result, ProductPromotionInRoomNightResp.class);
			integralFunction.setPointRule(resp.getPointConfig());
			priceFunction.setProductPromotionInRoomNightResp(resp);
			break;
		case getRoomNightVouchPrepayRuleInfo:
			ProductVouchPrepayRuleResp vouchPrepayRuleResp = JSON.parseObject(result.toJSONString(),
					ProductVouchPrepayRuleResp.class);
			// Each non-null part replaces RoomInfo's data, while the promotions list is replaced
			// even when null. A promotion request follows in both branches.
			if (vouchPrepayRuleResp != null) {
				if (vouchPrepayRuleResp.getVouchResult() != null) {
					m_submitParams.RoomInfo.setVouchResult(vouchPrepayRuleResp.getVouchResult());
				}
				if (vouchPrepayRuleResp.getCancelRuleOptions() != null) {
					m_submitParams.RoomInfo.setCancelRuleOptions(vouchPrepayRuleResp.getCancelRuleOptions());
				}
				if (vouchPrepayRuleResp.getHoldingTimeOptions() != null) {
					m_submitParams.RoomInfo.setHoldingTimeOptions(vouchPrepayRuleResp.getHoldingTimeOptions());
				}
				m_submitParams.RoomInfo.setCtripPromotions(vouchPrepayRuleResp.getCtripPromotions());

				// 设置携程推广语
				showRoomCountTip(vouchPrepayRuleResp.getCtripChangeDesc());

				// 刷新房间可以现付相关调用
				changeWithCustomerAction(false, false);
			}else{
				// 设置携程推广语
				showRoomCountTip("");
			}
			getRoomNightPromotionInfo(false, 1);
			break;
		case getHotelProductsByRoomType:
			GetHotelProductsByRoomTypeResp g = JSON.parseObject(result.toString(), GetHotelProductsByRoomTypeResp.class);
			if (g != null) {
				// The new vouch flag is global in HotelConstants, so isNewVouchDeal sees the
				// latest reply.
				HotelConstants.isNewVouchDeal = g.isUseNewVouchCancelRule(); // 是否使用新担保规则
				// No products, no room info or an unavailable first product shows a dialog that
				// finishes the page.
				if (g.getProducts() == null || g.getProducts().size() == 0 || g.getRoomInfo() == null) {
					DialogUtils.showInfo(this, null,
							getString(R.string.hotel_order_details_room_tip), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									finish();
								}
							});
				} else {
					if (!g.getProducts().get(0).IsAvailable) {
						DialogUtils.showInfo(this, null,
								getString(R.string.hotel_order_details_room_tip), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										finish();
									}
								});
						return;
					}
					m_submitParams.RoomInfo = g.getProducts().get(0);
					m_submitParams.RoomGroupInfo = g.getRoomInfo();
					m_submitParams.RoomInfo.setRoomGroupInfo(g.getRoomInfo());
					if (isNewVouchDeal()) {
						// Picks the last option whose room number equals RoomCount, or position 0
						// when none matches.
						int pos = 0;
						List<RoomOption> roomOptions = m_submitParams.RoomInfo.getRoomOptions();
						if (roomOptions != null && roomOptions.size() > 0) {
							for (int i = 0; i < roomOptions.size(); i++) {
								RoomOption option = roomOptions.get(i);
								if (option != null && option.getRoomNumber() == m_submitParams.RoomCount) {
									pos = i;
								}
							}
						}
						onRoomPositionChanged(pos);
					} else {
						onRoomNumChanged(m_submitParams.RoomCount);
					}
				}
			}
			break;
		// Each of these three payment replies stores its part and then recomputes the picker.
		case getProperList:
			paymentList = HotelUtils.getPaymentSelectData(
					this,
					JSONObject.parseArray(result.getString("propretyList"),
							String.class));
			// 设置支付方式
			setSelectPaymentInfo();
			break;
		case cashAmountByBizType:
			remainingCAAmount = result.getBigDecimal("Remainingamount");
			// 设置支付方式
			setSelectPaymentInfo();
			break;
		case getPayHistoryProductCode:
			lastPaymentSelectedCode = result.getString("productCode");
			// 设置支付方式
			setSelectPaymentInfo();
			break;
		case verifyCashAccountPwd:
			getSimpleOrderInfo(hotelOrderResp.getOrderNo());
			break;
		// The order info feeds the trust freeze request, and the freeze reply opens the success
		// page.
		case getSimpleOrderInfo:
			GetSimpleOrderInfoResp getSimpleOrderInfoResp = JSON.toJavaObject(result, GetSimpleOrderInfoResp.class);
			trustPayRequest(getSimpleOrderInfoResp);
			break;
		case trustFreeze:
			submitOrderFunction.gotoSuccessPage(true, hotelOrderResp);
			break;
		// Only the Botao121 ID card check uses this reply here. The initial validation reply was
		// already handled in isSpecialWebError.
		case verifyProductBeforeCreateOrder:
			Integer vertifyTag = (Integer)request.getRequestOption().getTag();
			if(vertifyTag == JSONTASK_VERTIFY_BOTAO121_IDCARD){
				customerInfoFunction.validateBotao121IDCardSuccess();
			}
			break;
		case generateHotelOrderV2:// 提交订单
			try {
				hotelOrderResp = JSON.toJavaObject(result, GenerateHotelOrderResp.class);

				// Flow type 1 orders under MVT experiment value "0" go through the cash account
				// password step instead of the normal success handling.
				boolean isAction = MVTTools.getMvtExpVarValue("408", "399", "0").equals("0");
				if (isAction && m_submitParams.paymentFlowType == 1) {
					if (User.getInstance().isHasSetPwdForCashAccount())
					{
						inPutPayPassword();
						//mvt
						MVTTools.recordClickEvent("hotelFillingOrderPage", "havepassword");
					}
					else
					{
						getFlashPayPasswordDialog();
						//mvt 
						MVTTools.recordClickEvent("hotelFillingOrderPage", "nopassword");
					}
				} else {
					// 常规支付
					submitOrderFunction.onSubmitOrderSuccess(hotelOrderResp, m_submitParams);
				}
			} catch (JSONException e) {
				LogWriter.sendCrashLogToServer(e, 0);
			}

			break;
		case contentResource: {
			Object o = request.getRequestOption().getTag();
			
			// Only the first content entry is used; an empty list or an empty entry ends handling.
			JSONArray jsonArray = result.getJSONArray("contentList");
			if (jsonArray == null || jsonArray.size() <= 0) {
				break;
			}
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			if (HotelUtils.isEmptyString(jsonObject)) {
				break;
			}
			String content = jsonObject.getString("content");
			switch ((Integer) o) {
			// The content is split on "&" and shown in a tip typed by the room's credit or flash
			// live flag.
			case JSONTASK_GETFLASHLIVE:
				if (!HotelUtils.isEmptyString(content)) {
					String[] flashTextList = content.split("&");
					
					String type = "";
					if (m_submitParams.RoomInfo.getIsCreditLive()) {
						type = "xinyongzhu";
					}else if (m_submitParams.RoomInfo.getIsFlashLive()) {
						type = "shanzhu";
					}
					hotelFlashLiveTip = new HotelFlashLiveTip(this, flashTextList,type);
					hotelFlashLiveTip.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
				}
				break;
			// Description replies for the cost window are applied only while that window is open.
			case JSONTASK_GETPACKAGEDES:
				if (!isFinishing() && costWindow != null && costWindow.isShowing()) {
					costWindow.setNoteTip(14, result);
				}
				break;
		case JSONTASK_GETHONGBAODES:
				if (!isFinishing() && costWindow != null && costWindow.isShowing()) {
					costWindow.setNoteTip(15, result);
				}
				break;
			case JSONTASK_GETMEMBERDES:
				if (!isFinishing() && costWindow != null && costWindow.isShowing()) {
					costWindow.setNoteTip(16, result);
				}
				break;
			case 	JSONTASK_RECOMMEND_UPDATE_TIP:
				upgradeRecommendFunction.setContent(content);    
				break;
			case 	JSONTASK_GETCONTENTRESOURCE_HONGBAO:
				priceFunction.showHongBaoPonWindow(result, request);
				break;
			case	JSONTASK_GETNAMETIP:
				customerInfoFunction.showCnNameTip(content);
				break;
			// The bottom banner shows non-empty content and is hidden otherwise.
			case JSONTASK_GETCONTENTRESOURCE:
				LinearLayout hotel_order_fillin_emergency_tips = (LinearLayout)findViewById(R.id.hotel_order_fillin_emergency_tips);
				TextView hotel_order_fillin_emergency_tips_tv = (TextView) findViewById(R.id.hotel_order_fillin_emergency_tips_tv);
				if (StringUtils.isNotEmpty(content)) {
					hotel_order_fillin_emergency_tips.setVisibility(View.VISIBLE);
					hotel_order_fillin_emergency_tips_tv.setText(content);
				}
				else {
					hotel_order_fillin_emergency_tips.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
			}break;
		case getAreaCode:
			AreaCodeListResponse areaCodeListResponse = JSON.toJavaObject(result, AreaCodeListResponse.class);
			customerInfoFunction.dealAreaCodeResponse(areaCodeListResponse,m_submitParams);	
			break;
		case getDynamicCode4BindPartner:
			boolean isNeed = result.getBooleanValue("isNeedGraphCode");
			String imageURL = result.getString("imageUrl");
			String clientIp = result.getString("clientIp");
			customerInfoFunction.showDymainCodeView( isNeed, imageURL,  clientIp);
			break;
		case getHotelGroupMembershipBindInfo:
			HotelGroupMembershipBindInfoResp membershipBindInfo = JSON.toJavaObject(result, HotelGroupMembershipBindInfoResp.class);
			customerInfoFunction.showMemberBindingView(membershipBindInfo);
			break;
		// A successful binding updates the guest info. If the grade changed, the user confirms
		// first, and then the submit continues as in the validation callback. A failed binding
		// refreshes the verify code.
		case bindPartnerAndCheck:
			BindPartnerAndCheckResp bindMemberResp = JSON.toJavaObject(result, BindPartnerAndCheckResp.class);
			if (bindMemberResp != null && bindMemberResp.isSuccess()) {
				customerInfoFunction.afterBindingDeal(bindMemberResp.getMembershipInfo());
				boolean isGradeUpper = bindMemberResp.isGradeUpper();
				if (isGradeUpper) {// 绑定后等级有升降判断入口
					String gradeUpperMeg = bindMemberResp.getGradeUpperMeg();
					DialogUtils.showConfirmDialog(this, "", gradeUpperMeg,
							R.string.hotel_fillin_no_back,R.string.hotel_fillin_yes_goon, false, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// -2 is DialogInterface.BUTTON_NEGATIVE. dialogBaseAction then leaves
							// the page only for BUTTON_POSITIVE (-1), and it dismisses the dialog
							// in both cases.
							if (which == -2) {
								//判段联系人邮箱手机号码是否有首次验证信息入口
								if(priceFunction.isNeedVaVerifiedMobile()){
									String mobileNo = customerInfoFunction.getPhoneNum();
									submitOrderFunction.requestIsMobileVerified(mobileNo);
								}else{
									next();
								}
							}
							dialogBaseAction(dialog, which);
						}
					});
				} else {
					//判段联系人邮箱手机号码是否有首次验证信息入口
					if(priceFunction.isNeedVaVerifiedMobile()){
						String mobileNo = customerInfoFunction.getPhoneNum();
						submitOrderFunction.requestIsMobileVerified(mobileNo);
					}else{
						next();
					}
				}
			} else {
				customerInfoFunction.refreshVerifyCode(false);
			}
			break;
		// A verified phone submits at once. Otherwise the phone verify page opens, and its
		// RESULT_OK return submits.
		case isMobileNoVerified:
			boolean isVerified = result.getBooleanValue("isVerified");
			if(isVerified){
				next();
			}else{
				String mobileNo = customerInfoFunction.getPhoneNum();
				gotoVerifyPhoneNo(mobileNo);
			}
			
			break;
		case checkRoomConfirmType:
			JSONObject onTimeConfirmJson = result;
			if (onTimeConfirmJson.getIntValue("confirmType") == 1) {
				String tip = onTimeConfirmJson.getString("tip");
				findViewById(R.id.ll_noconfirm).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.hotel_order_fillin_noconfirm)).setText(tip);
			}else{
				findViewById(R.id.ll_noconfirm).setVisibility(View.GONE);
			}
			break;
		case bedTips:
			JSONObject tipsJ = result;
			JSONArray tipsJArr = tipsJ.getJSONArray("tips");
			setBedTypesData(tipsJArr);
			break;
		// Ticket form templates change the price, so the price is redrawn.
		case getDynamicFormTemplate:
			ticketFunction.getTicketModel(result);
			priceFunction.resetPrice(false);
			break;
		case  getContractUrl:
			String readTimeUrl = result.getString("redirectUrl");
			if(!TextUtils.isEmpty(readTimeUrl)){
				gotoReadTimeWebView(readTimeUrl);
			}
			break;
		case getHotelDetailWithoutProduct:
			upgradeRecommendFunction.dealRPRecommendResponse(m_submitParams, result);
			break;
		// A repeat order reply opens that order's details, using 0 when orderId cannot be read.
		case dupOrderImprove:
			submitOrderFunction.gotoHotelOrderDetailsPage(HotelUtils.convertToLong(result.getString("orderId"), 0L));
			break;
		case bargainVerify:
			priceFunction.processOfRequestKanJiaStatusResult(result);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Submit errors re-enable the button, and promotion errors rebuild the default promotions.
	 * Depending on the tag, the initial validation loading or the ID card countdown stops. Vouch
	 * rule errors fall back to dealVouchStatus. The base class handles the error afterwards.
	 */
	@Override
	public void onTaskError(ElongRequest request, NetFrameworkError ex) {
		switch ((HotelAPI) request.getRequestOption().getHusky()) {
		case generateHotelOrderV2:// 提交订单
			setSubmitButtonEnable(true);// 提交订单按钮可以点击
			break;
		case getRoomNightPromotionInfo:
			dealRoomNightPromotionInfoWebError(request);
			break;
		case verifyProductBeforeCreateOrder:
			// 校验失败：关闭loading或取消身份证验证倒计时
			Integer tag = (Integer)request.getRequestOption().getTag();
			if(tag == JSONTASK_VERTIFY_BEFORE_CREATEORDER){
				initValidateFunction.closeInitValidateLoading();
			}else if(tag == JSONTASK_VERTIFY_BOTAO121_IDCARD){
				customerInfoFunction.cancelIDCardCountDown();
			}
			break;
		case getRoomNightVouchPrepayRuleInfo: 
			dealVouchStatus(); // 获取担保规则异常
			break;
		default:
			break;
		}
		super.onTaskError(request, ex);
	}
	
	@Override
	public void onTaskCancel(ElongRequest request) {
		// Cancel and timeout only re-enable the submit button before the base handling.
		switch ((HotelAPI) request.getRequestOption().getHusky()) {
		case generateHotelOrderV2:// 提交订单
			setSubmitButtonEnable(true);// 提交订单按钮可以点击
			break;
		default:
			break;
		}
		super.onTaskCancel(request);
	}

	@Override
	public void onTaskTimeoutMessage(ElongRequest request) {
		switch ((HotelAPI) request.getRequestOption().getHusky()) {
		case generateHotelOrderV2:// 提交订单
			setSubmitButtonEnable(true);// 提交订单按钮可以点击
			break;
		default:
			break;
		}
		super.onTaskTimeoutMessage(request);
	}


    /**
     * 间夜促销信息请求失败时，按当前房间数重置促销信息并刷新价格
     *
     * @param request
     */
    private void dealRoomNightPromotionInfoWebError(ElongRequest request) {
        // Tag 2 also closes the initial validation loading.
        int tag = (Integer) request.getRequestOption().getTag();
        switch (tag) {
            case 2:// 走初始化逻辑
                initValidateFunction.closeInitValidateLoading();
                break;
            default:
                break;
        }

        // Default promotions are rebuilt from the cloned composite info, with every promotion
        // assigned to all rooms. Without composite info, the param's promotion info is cleared.
        PromotionCompositeInfo info = m_submitParams.RoomInfo
                .getCloneCompositeInfo();
        if (info != null) {
            List<DayPromotionRoomInfo> dayRoomInfo = info.getDayRoomInfos();
            if (dayRoomInfo != null && dayRoomInfo.size() > 0) {
                for (int i = 0; i < dayRoomInfo.size(); i++) {
                    DayPromotionRoomInfo roomInfo = dayRoomInfo.get(i);
                    List<PromotionRoomInfo> promotions = roomInfo
                            .getPromotionRoomInfo();
                    if (promotions != null && promotions.size() > 0) {
                        for (int j = 0; j < promotions.size(); j++) {

                            PromotionRoomInfo promotion = promotions.get(j);
                            // The owner value has the low m_roomCount bits set: 3 rooms give 2^3 -
                            // 1 = 7, binary 111.
                            int own = HotelUtils
                                    .convertToDoubleAndThenToInteger(Math.pow(2,
                                            m_roomCount)) - 1;
                            promotion.setOwnerRoom(own);

                            promotions.set(j, promotion);
                        }

                        roomInfo.setPromotionRoomInfo(promotions);

                    }
                    dayRoomInfo.set(i, roomInfo);
                }
                info.setDayRoomInfos(dayRoomInfo);
            }

            m_submitParams.setPromotionCompositeInfo(info);
        } else {
            m_submitParams.setPromotionCompositeInfo(null);

        }
        // resetPrice(true) recalculates with promotions after the rebuild.
        priceFunction.resetPrice(true);
    }


    /**
     * 特殊的错误处理，比如没有房 不需要共用错误处理的接口
     *
     * @param request
     * @param obj
     * @return
     */
    private boolean isSpecialWebError(ElongRequest request, JSONObject obj) {
        // Returns true when the reply is fully handled and onTaskPost should stop.
        String errorCode = obj.getString("ErrorCode");
        String errorMessage = obj.getString("ErrorMessage");
        boolean isError = obj.getBoolean("IsError");
        HotelAPI husky = (HotelAPI) request.getRequestOption().getHusky();
        switch (husky) {
            // submitOrderFunction judges every order creation reply, whether it succeeded or
            // failed.
            case generateHotelOrderV2: // 生单不需要走错误统一处理
                GenerateHotelOrderResp hotelOrderResp = JSON.toJavaObject(obj,
                        GenerateHotelOrderResp.class);
                return submitOrderFunction.isSubmitOrderWebError(errorCode, errorMessage, hotelOrderResp, m_submitParams);
            case dupOrderImprove:
                return submitOrderFunction.isRepeatOrderReSubmitError(errorCode, errorMessage, obj.getString("orderId"), m_submitParams);
            case verifyProductBeforeCreateOrder:
                int tag = (Integer) request.getRequestOption().getTag();
                // Tag 3 stores the initial validation reply and its deposit before judging it.
                // Other tags fall through to the default handling.
                if (tag == JSONTASK_VERTIFY_BEFORE_CREATEORDER) {// 走初始化逻辑
                    initValidateResp = JSON.parseObject(obj.toString(), VerifyProductBeforeCreateOrderResp.class);
                    m_submitParams.OrderFillfeeAmount = new BigDecimal(initValidateResp.getDepositMoney());
                    return initValidateFunction.isInitValidateWeb(errorCode, errorMessage, initValidateResp);
                }
            default:
                // The listed APIs are handled here when IsError is true, and most return true to
                // skip the shared error handling.
                if (isError) {
                    switch ((HotelAPI) request.getRequestOption().getHusky()) {
                        case verifyCashAccountPwd:
                            getPasswordErrorDialog(errorMessage);
                            return true;
                        case getSimpleOrderInfo:
                            if (this.hotelOrderResp != null) {
                                submitOrderFunction.gotoHotelOrderDetailsPage(this.hotelOrderResp.getOrderNo());
                            }
                            return true;
                        case trustFreeze:
                            if (this.hotelOrderResp != null) {
                                submitOrderFunction.gotoHotelOrderDetailsPage(this.hotelOrderResp.getOrderNo());
                            }
                            return true;
                        case getRoomNightVouchPrepayRuleInfo:
                            dealVouchStatus();
                            return true;
                        case getPayHistoryProductCode:
                            return true;

                        case getProperList:// 获取支付方式列表
                            setSelectPaymentInfo();
                            return true;
                        case contentResource:
                            return true;
                        case checkRoomConfirmType:
                            return true;
                        case bargainVerify:
                            return true;
                        // These three run their clean-up and then return false, so the shared
                        // error handling still runs.
                        case getDynamicCode4BindPartner:
                            customerInfoFunction.cancelTimer();
                            break;
                        case bindPartnerAndCheck:
                            customerInfoFunction.refreshVerifyCode(false);
                            break;
                        case getRoomNightPromotionInfo:
                            dealRoomNightPromotionInfoWebError(request);
                            break;
                        case getHotelDetailWithoutProduct:// 获取酒店详情
                            return true;
                        case cashAmountByBizType: // 用户现金余额
                            return true;
                        // When the product has no room, the server message is shown and the page
                        // finishes.
                        case getHotelProductsByRoomType: // 提交订单查询是否有房接口
                            DialogUtils.showInfo(this, null, errorMessage,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            finish();
                                        }
                                    });
                            return true;
                    }
                }
                return false;

        }
    }

    /**
     * 页面事件操作
     *
     * @param dialog
     * @param which
     */
    public void dialogBaseAction(DialogInterface dialog, int which) {
        // -1 is DialogInterface.BUTTON_POSITIVE. The page goes back and asks the booking and
        // detail pages to refresh.
        if (which == -1) {

            backPage();
            HotelUtils.backBookReflush();
            HotelUtils.backHotelDetailReflush();
        }
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while the window is locked.
        if (!isWindowLocked()) {
            super.onClick(v);
            switch (v.getId()) {
                case R.id.hotel_oder_facilities_sale:
                    Toast toast = Toast.makeText(this, "功能暂未开通，敬请期待", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    MVTTools.recordClickEvent("hotelFillingOrderPage", "facilitiessale");
                    break;
                case R.id.hotel_order_detail_des:
                    showCostDetailView();
                    MVTTools.recordClickEvent("hotelFillingOrderPage", "detailaccounts");
                    break;
                case R.id.hotelorder_fillin_next:
                    // Open popups are closed first. Without a network only the network dialog
                    // shows. With auto test on, validation is skipped but the click is still
                    // recorded.
                    dismissCosRoomPop();

                    if (!HotelUtils.isNetworkReady(this)) {
                        DialogUtils.showNetworkUnavailableDialog(this);
                        break;
                    }
                    if (!IConfig.getAutoTestOn())
                        validate();
                    MVTTools.recordClickEvent("hotelFillingOrderPage", "nextstep");
                    break;
                case R.id.hotel_order_fillin_minus:
                    minusDay();
                    break;
                case R.id.hotel_order_fillin_add:
                    addDay();
                    break;

                case R.id.flashlive_button:// 闪住说明
                case R.id.flashlive_question_button:// 闪住说明
                    // Credit-live rooms ask for label 3, flash-live rooms for 2, and others pass
                    // -1.
                    int label = -1;
                    if (m_submitParams.RoomInfo.getIsCreditLive()) {
                        label = 3;
                    } else if (m_submitParams.RoomInfo.getIsFlashLive()) {
                        label = 2;
                    }
                    getContentResource(label, false);
                    break;
                // Opens the flash service protocol page with sharing enabled.
                case R.id.hotel_order_fillin_fastcheck_url:// 协议
                    Intent intent_flash_url = new Intent(this, WebViewActivity.class);
                    intent_flash_url.putExtra("title", "闪住服务相关协议");
                    intent_flash_url.putExtra("url", "https://promotion.example/app/2016/11/flashRrotocolH5/index.html");
                    intent_flash_url.putExtra("isShare", true);

                    startActivity(intent_flash_url);
                    break;
                case R.id.hotel_order_fillin_readtime_url:// 确认到店时间
                    requestReadTime();
                    break;
                case R.id.hotel_order_room_num_trigger:// 房间数量
                    setAvailableAction(true);
                    // 闪住的房间数量不能选择
                    int type = getCreditFlashLiveType();
                    // The room count is fixed while credit or flash live is ticked. Otherwise the
                    // list opens and old error highlights are cleared.
                    if (type != 1 && type != 2) {
                        popRoomNumList(m_submitParams.RoomInfo.MinCheckinRooms,
                                m_submitParams.RoomInfo.getMaxBookingNum());
                        canelChangeViewBackgroundColor();
                        MVTTools.recordClickEvent("hotelFillingOrderPage", "roomnumber");
                    } else {
                        Toast.makeText(this, "您已选择【闪住】，房间数量不可变更", Toast.LENGTH_LONG).show();
                    }
                    break;
                case R.id.hotel_order_fillin_selecttimelink:// 到店时间
                    setAvailableAction(true);
                    popArriveTimeList();
                    MVTTools.recordClickEvent("hotelFillingOrderPage", "timereserve");

                    break;
                case R.id.hotel_order_fillin_selectbedlink:// 特殊要求
                    popBedTypeList();
                    MVTTools.recordClickEvent("hotelFillingOrderPage", "specialneeds");

                    break;
                /**
                 * 需要发票
                 */
                case R.id.hotel_order_needinvoice_trigger:
                    setAvailableAction(true);

                    try {
                        Intent i = Mantis.getPluginMainIntent(
                                this,
                                ActivityConfig.HotelOrderInvoiceActivity
                                        .getPackageName(),
                                ActivityConfig.HotelOrderInvoiceActivity
                                        .getAction());
                        ReissueInvoicesParams reissueInvoicesParams = new ReissueInvoicesParams();
                        ReissueInvoiceEntity reissueInvoiceEntity = new ReissueInvoiceEntity();
                        reissueInvoiceEntity.setCheckInDate(m_submitParams
                                .getArriveDate());
                        reissueInvoiceEntity.setCheckOutDate(m_submitParams
                                .getLeaveDate());
                        reissueInvoiceEntity
                                .setHotelName(m_submitParams.HotelName);
                        reissueInvoiceEntity.setRoomNum(m_submitParams.RoomCount);
                        int creditFlashLiveType = getCreditFlashLiveType();

                        // The credit channel id is set only for a ticked credit-live product with
                        // a non-empty channel id, and is left unset when that id is empty. All
                        // other cases pass an empty id.
                        if (creditFlashLiveType == 1) {
                            CheckBox flashCheckBox = (CheckBox) findViewById(R.id.hotel_order_fillin_fastcheck_CheckBox);
                            boolean isflashCheck = flashCheckBox.isChecked();
                            if (isflashCheck && initValidateResp != null && !TextUtils.isEmpty(initValidateResp.getChannelId())) {
                                if (initValidateResp.getIsCreditLiveProduct()) {
                                    reissueInvoiceEntity.setCreditChannelId(initValidateResp.getChannelId());
                                } else {
                                    reissueInvoiceEntity.setCreditChannelId("");
                                }
                            }
                        } else {
                            reissueInvoiceEntity.setCreditChannelId("");
                        }
                        reissueInvoicesParams
                                .addReissueInvoice(reissueInvoiceEntity);
                        reissueInvoicesParams
                                .setAvailableInvoiceType(m_submitParams.RoomInfo
                                        .getAvailableInvoiceType());
                        reissueInvoicesParams
                                .setAvailableInvoiceTypeDes(m_submitParams.RoomInfo
                                        .getAvailableInvoiceTypeDes());
                        i.putExtra("ReissueInvoicesParams",
                                JSONObject.toJSONString(reissueInvoicesParams));
                        i.putExtra("IsNeedInvoice", isNeedInvoice);
                        if (m_submitParams.CustomerInvoice != null) {
                            i.putExtra("customerInvoice",
                                    JSONObject.toJSONString(m_submitParams.CustomerInvoice));
                        }
                        if (titleEntity != null) {
                            i.putExtra("InvoiceTitle",
                                    JSONObject.toJSONString(titleEntity));
                        }
                        if (addressEntity != null) {
                            i.putExtra("InvoiceAddress",
                                    JSONObject.toJSONString(addressEntity));
                        }

                        // FromLabel 2 has the same value as LABEL_FROMLABEL_FILLIN.
                        i.putExtra("FromLabel", 2);
                        this.startActivityForResult(i, ACTIVITY_INVOICE);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    break;
                case R.id.hotel_order_needinvoice_supplement_des:
                    Intent intent_supplement = new Intent(this, WebViewActivity.class);
                    intent_supplement.putExtra("title", getString(R.string.invoice_supplement_tip_title));
                    intent_supplement.putExtra("url", HotelConstants.URL_HOTEL_INVOICE_SUPPLEMENT_DES);
                    startActivity(intent_supplement);
                    break;
                // Opens the pre-invoice page with the room's content and type lists and the last
                // details. The result returns under ACTIVITY_BOOK_INVOICE.
                case R.id.hotel_order_bookinvoice_trigger:
                    MVTTools.recordClickEvent("hotelFillingOrderPage", "preinvoice");
                    try {
                        Intent i = Mantis.getPluginMainIntent(
                                this,
                                ActivityConfig.ReserveInvoiceFillInActivity
                                        .getPackageName(),
                                ActivityConfig.ReserveInvoiceFillInActivity
                                        .getAction());
                        JSONObject params = new JSONObject();
                        params.put("needTakeInfoBack", true);
                        params.put("needBookingInvoice", isNeedBookInvoice);
                        params.put("invoiceContentList", m_submitParams.RoomInfo.getInvoiceContentList());
                        params.put("invoiceTypeList", m_submitParams.RoomInfo.getInvoiceTypeList());
                        params.put("bookedInvoiceDetail", bookInvoiceDetail);
                        i.putExtra("BookingInvoiceParams", params.toJSONString());
                        this.startActivityForResult(i, ACTIVITY_BOOK_INVOICE);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                // The payment popup checks the row at paymentSelectedPoi, and its pick returns as
                // VALUE_SELECTOR_PAYMENT.
                case R.id.hotel_order_fillin_payment_method_change:
                    // 更换支付方式
                    PopupWindowUtils.popupBottomValueSingleCheckList(this, VALUE_SELECTOR_PAYMENT,
                            getString(R.string.hotel_popup_paymethod_title),
                            new HotelSelectPayMethodAdapter(this, paymentList),
                            paymentSelectedPoi, this, "", null);
                    break;
                // The room popup's tip opens the call-phone dialog.
                case R.id.popup_bottom_singlecheck_tip:
                    HotelOrderFillinUtils.getCallPhoneDialog(this, R.string.hotel_fillin_select_roomnum_over, false);
                    break;
            }
        }
    }


    @Override
    public void onValueSelected(int id, Object... values) {
        switch (id) {
            case VALUE_SELECTOR_GETARRIVETIME:// 到店时间
                // Values are converted with a default of 0. A change in vouch state triggers a
                // promotion request before the redraw, as the right-now checkbox does.
                int idx = HotelUtils.convertToInt(values[0], 0);
                boolean isVouch_before = HotelOrderFillinUtils.isTimeVouch(m_submitParams.RoomInfo, m_arriveTimeIndex);
                boolean isVouch_after = HotelOrderFillinUtils.isTimeVouch(m_submitParams.RoomInfo, idx);
                m_arriveTimeIndex = idx;
                // 有担保无担保切换 重新查询促销信息
                if (isVouch_before != isVouch_after) {
                    getRoomNightPromotionInfo(false, 1);
                }
                // 刷新价格
                changeWithCustomerAction(false, false);
                break;
            case VALUE_SELECTOR_SETROOMNUM:// 房数
                if (isNewVouchDeal()) {
                    int pos = HotelUtils.convertToInt(values[0], 0);
                    onRoomPositionChanged(pos);
                } else {
                    m_roomNumPos = HotelUtils.convertToInt(values[0], 0);
                    // The list starts at MinCheckinRooms (at least 1), so the position is an
                    // offset. For example, MinCheckinRooms 2 with position 1 gives 3 rooms.
                    int selectRoomNum = m_roomNumPos + Math.max(1, m_submitParams.RoomInfo.MinCheckinRooms);
                    onRoomNumChanged(selectRoomNum);
                }
                break;
            case VALUE_SELECTOR_SETBEDTYPE:// 床型
                m_roomBedPos = HotelUtils.convertToInt(values[0], 0);
                // An index of 0 picks the empty entry, so the bed text is cleared.
                String selectBedType = m_bedTypes[m_roomBedPos];
                ((TextView) findViewById(R.id.hotel_order_fillin_selectedbed))
                        .setText(selectBedType);
                judgeOnTimeConfirm();
                setLatestArriveTime(false);
                break;
            case VALUE_SELECTOR_PAYMENT:// 选择支付方式
                paymentSelectedPoi = HotelUtils.convertToInt(values[0], 0);
                // The picked row's code is applied through showSelectPaymentInfo, which sets
                // paymentSelectedPoi again.
                paymentSelectedCode = paymentList.get(paymentSelectedPoi).paymentTypeCode;
                showSelectPaymentInfo(paymentSelectedCode);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Most results act only on RESULT_OK; the conditions differ per branch.
        if (requestCode == ACTIVITY_SELECTCUSTOMER && resultCode == RESULT_OK) {
            customerInfoFunction.onCustomerActivityResult(data, m_roomCount);
        } else if (requestCode == ACTIVITY_REFRESH_SESSION) {
            if (resultCode == RESULT_OK) {
                m_submitParams.getHeader().refreshAccessToken();
            }
        } else if (requestCode == ACTIVITY_PAYMENT) {
            // Payment returns are passed on with any result code.
            submitOrderFunction.handleBackFromPayment(resultCode, data, hotelOrderResp);
        } else if (requestCode == ACTIVITY_RESULT_VERIFY_PHONENO && resultCode == RESULT_OK) {
            next();
        } else if (requestCode == ACTIVITY_HONGBAO_SELECT && resultCode == RESULT_OK) {
            priceFunction.onHongbaoActivityResult(data, m_roomCount);
        }// 从发票信息返回
        else if (requestCode == ACTIVITY_INVOICE && resultCode == RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // With a bundle that lacks the flag, IsNeedInvoice becomes false. Without a
                    // bundle, the previous value stays.
                    isNeedInvoice = bundle.getBoolean("IsNeedInvoice");
                }
                m_submitParams.IsNeedInvoice = isNeedInvoice;
                if (m_submitParams.IsNeedInvoice) {
                    TextView invoiceTitle = (TextView) findViewById(R.id.hotel_order_needinvoice_invoicetitle);
                    TextView invoiceSupplementDes = (TextView) findViewById(R.id.hotel_order_needinvoice_supplement_des);
                    TextView invoiceTip = (TextView) findViewById(R.id.hotel_order_needinvoice_tip);
                    TextView invoicePostage = (TextView) findViewById(R.id.hotel_order_needinvoice_postage);

                    String invoiceString = data.getStringExtra("customerInvoice");
                    // The invoice is parsed from its JSON extra. Without one, all invoice rows are
                    // cleared.
                    invoice = null;
                    if (!HotelUtils.isEmptyString(invoiceString)) {
                        invoice = JSONObject.toJavaObject(JSONObject.parseObject(invoiceString), CustomerInvoice.class);
                    }
                    if (invoice != null) {
                        // Delivery options come from the new invoice, and a later credit-live
                        // toggle uses them.
                        if (invoice.getDelieverTypeInfos() != null) {
                            delieverTypeInfos = invoice.getDelieverTypeInfos();
                        } else {
                            delieverTypeInfos = null;
                        }
                        m_submitParams.CustomerInvoice = invoice;
                        String title = invoice.getInvoiceTitle();

                        if (HotelUtils.isNotEmpty(title)) {
                            invoiceTitle.setText(title);
                        } else {
                            invoiceTitle.setText("");
                        }
                        String itin = invoice.ITIN;
                        if (HotelUtils.isNotEmpty(itin)) {
                            invoiceTip.setText(itin);
                            invoiceTip.setVisibility(View.VISIBLE);
                        } else {
                            invoiceTip.setText("");
                            invoiceTip.setVisibility(View.GONE);
                        }

                        // 发票类型
                        int type = invoice.getInvoiceType();
                        // 显示发票类型
                        invoicePostage.setVisibility(View.GONE);

                        // The type description is found as in the delivery window, falling back to
                        // index 0.
                        String[] invoiceTypes = m_submitParams.RoomInfo.getAvailableInvoiceType();
                        String[] invoiceTypeDes = m_submitParams.RoomInfo.getAvailableInvoiceTypeDes();
                        if (invoiceTypes != null && invoiceTypes.length > 0) {
                            int invoiceTypeIndex = 0;
                            for (int i = 0; i < invoiceTypes.length; i++) {
                                if (!HotelUtils.isEmptyString(invoiceTypes[i])
                                        && String.valueOf(type).equals(invoiceTypes[i])) {
                                    invoiceTypeIndex = i;
                                    break;
                                }
                            }
                            if (invoiceTypeDes != null && invoiceTypeIndex < invoiceTypeDes.length) {
                                invoicePostage.setVisibility(View.VISIBLE);
                                if (!HotelUtils.isEmptyString(invoice.delieverTypeFullName) && (type == 0 || type == 2)) {
                                    String str = getResources().getString(R.string.hotel_invoice_deliever_type);
                                    invoicePostage.setText(Html.fromHtml(String.format(str, invoiceTypeDes[invoiceTypeIndex], invoice.delieverTypeFullName)));
                                } else {
                                    invoicePostage.setText(invoiceTypeDes[invoiceTypeIndex]);
                                }
                            }
                        }
                        // The supplement text is hidden once an invoice is set.
                        invoiceSupplementDes.setVisibility(View.GONE);
                    } else {
                        invoiceTitle.setText("");
                        invoiceTip.setText("");
                        invoiceTip.setVisibility(View.GONE);
                        invoiceSupplementDes.setVisibility(View.GONE);
                        invoicePostage.setVisibility(View.GONE);
                    }

                    // Title and address are kept so they can be sent back on the next open.
                    String titleString = data.getStringExtra("InvoiceTitle");// 发票抬头
                    if (!HotelUtils.isEmptyString(titleString)) {
                        titleEntity = JSONObject.toJavaObject(JSONObject.parseObject(titleString),
                                MyElongInvoiceTitleEntity.class);
                    } else {
                        titleEntity = null;
                    }

                    String addressString = data.getStringExtra("InvoiceAddress");// 发票寄送地址
                    if (!HotelUtils.isEmptyString(addressString)) {
                        addressEntity = JSONObject.toJavaObject(JSONObject.parseObject(addressString),
                                MyElongInvoiceAddressEntity.class);
                    } else {
                        addressEntity = null;
                    }
                } else {
                    // No invoice wanted: the param invoice, title and address are cleared and the
                    // row is reset.
                    m_submitParams.CustomerInvoice = null;
                    titleEntity = null;
                    addressEntity = null;
                    resetDefaultInvoice();
                }
                // The price is redrawn in both cases, since the invoice can carry a delivery fee.
                priceFunction.resetPrice(false);
            }
        }
        // 从预开发票信息返回
        else if (requestCode == ACTIVITY_BOOK_INVOICE && resultCode == RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    isNeedBookInvoice = bundle.getBoolean("NeedBookingInvoice");
                }
                TextView invoiceBookTitle = (TextView) findViewById(R.id.hotel_order_bookinvoice_invoicetitle);
                TextView invoiceBookTip = (TextView) findViewById(R.id.hotel_order_bookinvoice_tip);
                // isNeedPreInvoice follows the returned flag. With a bundle that lacks the flag,
                // it becomes false.
                m_submitParams.isNeedPreInvoice = isNeedBookInvoice;
                if (m_submitParams.isNeedPreInvoice) {
                    String bookInvoiceString = data.getStringExtra("BookedInvoiceDetail");// 预开发票信息
                    bookInvoiceDetail = null;
                    if (!HotelUtils.isEmptyString(bookInvoiceString)) {
                        bookInvoiceDetail = JSONObject.toJavaObject(JSONObject.parseObject(bookInvoiceString),
                                BookedInvoiceDetail.class);
                    }
                    // A missing detail returns without touching the rows or the param.
                    if (bookInvoiceDetail == null) {
                        return;
                    }

                    int type = bookInvoiceDetail.invoiceType;
                    for (int i = 0; i < m_submitParams.RoomInfo.getInvoiceTypeList().size(); i++) {
                        if (type == m_submitParams.RoomInfo.getInvoiceTypeList().get(i).getInvoiceType()) {
                            m_submitParams.RoomInfo.getInvoiceTypeList().get(i).getTypeContent();
                        }
                    }

                    if (HotelUtils.isNotEmpty(bookInvoiceDetail.invoiceTitle)) {
                        invoiceBookTitle.setText(bookInvoiceDetail.invoiceTitle);
                    } else {
                        invoiceBookTitle.setText("");
                    }

                    if (HotelUtils.isNotEmpty(bookInvoiceDetail.taxPayerNum)) {
                        invoiceBookTip.setVisibility(View.VISIBLE);
                        invoiceBookTip.setText(bookInvoiceDetail.taxPayerNum);
                    } else {
                        invoiceBookTip.setVisibility(View.GONE);
                        invoiceBookTip.setText("");
                    }
                    // The pre-invoice detail is copied into CustomerInvoice, which is created if
                    // absent.
                    if(m_submitParams.CustomerInvoice == null){
                        m_submitParams.CustomerInvoice = new CustomerInvoice();
                    }
                    m_submitParams.CustomerInvoice.InvoiceTitle = bookInvoiceDetail.invoiceTitle;
                    m_submitParams.CustomerInvoice.Type =  bookInvoiceDetail.invoiceContent;
                    m_submitParams.CustomerInvoice.setInvoiceType(bookInvoiceDetail.invoiceType);
                    m_submitParams.CustomerInvoice.ITIN =  bookInvoiceDetail.taxPayerNum;
                    m_submitParams.CustomerInvoice.userType =  bookInvoiceDetail.userType;
                    m_submitParams.CustomerInvoice.setDedicatedInvoiceInfo(bookInvoiceDetail.dedicatedInvoiceInfo);
                } else {
                    // Declining clears CustomerInvoice as a whole and resets the pre-invoice row.
                    m_submitParams.CustomerInvoice = null;
                    invoiceBookTitle.setText(getString(R.string.invoice_book));
                    invoiceBookTip.setVisibility(View.GONE);
                    invoiceBookTip.setText("");
                }
            }
        }

        else if (requestCode == ACTIVITY_SELECT_TICKET_CUSTOMER && resultCode == RESULT_OK) {

            ticketFunction.selectTicketTravellerResult(data);
        } else if (requestCode == ACTIVITY_SELECT_TICKET_CONTACT && resultCode == RESULT_OK) {

            ticketFunction.selectTicketContactResult(data);
        } else if (requestCode == ACTIVITY_FLASH_SET_PASSWORD && hotelOrderResp != null) {
            submitOrderFunction.gotoHotelOrderDetailsPage(hotelOrderResp.getOrderNo());

        }
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        MVTTools.recordClickEvent("hotelFillingOrderPage", "backhome");
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            outState = new Bundle();
        }
        // The param is saved under the same key the intent uses.
        outState.putSerializable("HotelOrderSubmitParam", m_submitParams);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The restored param replaces the current one, and the submit button is re-enabled after
        // the usual one-second delay.
        if (savedInstanceState != null) {
            m_submitParams = (HotelOrderSubmitParam) savedInstanceState.getSerializable("HotelOrderSubmitParam");
        }
        setSubmitButtonEnable(true);
    }

    public void onResume______impl() {
        super.onResume();
        MVTTools.recordShowEvent("hotelFillingOrderPage");
        // On every resume, stores this page and its hotel search parameters as the last visited
        // page.
        HotelInfoRequestParam refreshParams = new HotelInfoRequestParam();
        refreshParams.HotelId = m_submitParams.HotelId;
        refreshParams.CityID = m_submitParams.cityId;
        refreshParams.CityName = m_submitParams.CityName;
        refreshParams.CheckInDate = m_submitParams.ArriveDate;
        refreshParams.CheckOutDate = m_submitParams.LeaveDate;

        LastPageDataEntity dataEntity = new LastPageDataEntity();
        dataEntity.setPageName("HotelOrderActivity");
        dataEntity.setHotelName(m_submitParams.HotelName);
        if (m_submitParams.commentScore != null) {
            dataEntity.setCommentScore(String.valueOf(m_submitParams.commentScore.doubleValue()));
        }
        dataEntity.setCommentDes(m_submitParams.commentDes);
        dataEntity.setRefreshParams(refreshParams);

        HotelLastPagePreferencesUtils.saveLastPageAndData(this, dataEntity);
    }

    @Override
    public void back() {
        // A back press while the delivery window shows is ignored, and an open popup is closed
        // instead of leaving.
        if (delieverTypeSelectWindow != null && delieverTypeSelectWindow.isShowing()) {
            return;
        }
        if (dismissCosRoomPop()) {
            return;
        }
        // isSecondFillin also records the product, so the detain window appears only on the first
        // back from a product while HotelConstants.bookingRPID holds its id.
        boolean isSecond = isSecondFillin(m_submitParams.RoomInfo.getProductUniqueId());
        // Repeat visits and continue-live pages leave directly after recording a show event.
        if (isSecond || isContinueLive()) {
            mvtShowPage(0);
            backPage();
        } else {
            // 其他总是出弹窗
            boolean isFreeCancel = titleFunction.isFreeCancel(m_submitParams.RoomInfo, m_arriveTimeIndex,
                    m_roomCount, m_roomNumPos);
            HotelOrderDetainWindow orderDetainWindow = new HotelOrderDetainWindow(this, m_submitParams, isFreeCancel,
                    isAvailableAction());
            // If the detain window does not show, the page leaves directly.
            boolean isShowSuccess = orderDetainWindow.showOrderDetain(orderDetainListen);
            if (!isShowSuccess) {
                backPage();
            }
        }
    }

    public void backPage() {
        MVTTools.recordClickEvent("hotelFillingOrderPage", "back");
        // The typed guest info is saved before the base back handling.
        customerInfoFunction.saveInputUserInfo();
        super.back();
    }

    @Override
    public void finish() {
        // The page duration is recorded on any finish, including the early finish in onCreate.
        countLastTime();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the validation progress and drops pending handler messages, such as the delayed 5
        // and 6, before destruction.
        if (initValidateFunction != null) {
            initValidateFunction.endProgressPercent();
        }
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void countLastTime() {
        long pageEndTime = System.currentTimeMillis();
        // A start time of 0 means the duration was already reported.
        if (pageStartTime > 0) {
            long time = pageEndTime - pageStartTime;
            pageStartTime = 0;
            InfoEvent infoEvent = new InfoEvent();
            infoEvent.put("kt", time);
            MVTTools.recordInfoEvent("hotelFillingOrderPage", "duration", infoEvent);
        }
    }

    // 记录已填写过的产品，最多保留最近 30 个；已存在则视为再次填写
    private boolean isSecondFillin(String rpID) {
        boolean isSecond = false;
        if (HotelConstants.bookingRPID == null) {
            HotelConstants.bookingRPID = new ArrayList<>();
        }
        if (HotelUtils.isNotEmpty(rpID)) {
            if (!HotelConstants.bookingRPID.contains(rpID)) {
                // At 30 or more entries the list becomes subList(1, 30), dropping the first id,
                // and the new id is added through that list.
                if (HotelConstants.bookingRPID.size() >= 30) {
                    HotelConstants.bookingRPID = HotelConstants.bookingRPID.subList(1, 30);
                    HotelConstants.bookingRPID.add(rpID);
                } else {
                    HotelConstants.bookingRPID.add(rpID);
                }
            } else {
                isSecond = true;
            }
        }
        return isSecond;
    }

    /**
     * The three MVT helpers differ only in the event name; type is the detain level, or 0 for a
     * direct leave.
     */
    private void mvtShowPage(int type) {
        InfoEvent infoEvent = new InfoEvent();
        JSONObject etinfObject = new JSONObject();
        etinfObject.put("priority", type);
        infoEvent.put("etinf", etinfObject);
        MVTTools.recordInfoEvent("yonghuwanliuPage", "yonghuwanliuPage", infoEvent);
    }

    private void mvtLeaveClick(int type) {
        InfoEvent infoEvent = new InfoEvent();
        JSONObject etinfObject = new JSONObject();
        etinfObject.put("priority", type);
        infoEvent.put("etinf", etinfObject);
        MVTTools.recordInfoEvent("yonghuwanliuPage", "hxlk", infoEvent);
    }

    private void mvtGoonClick(int type) {
        InfoEvent infoEvent = new InfoEvent();
        JSONObject etinfObject = new JSONObject();
        etinfObject.put("priority", type);
        infoEvent.put("etinf", etinfObject);
        MVTTools.recordInfoEvent("yonghuwanliuPage", "jxyd", infoEvent);
    }

    // 重新创建界面，保留已填写的入住人和联系方式
    public void reCreate() {
        // Guest entries, phone, area code and email are captured before the reset and put back at
        // the end, after the web requests.
        List<HotelCustomerRoomUIEntity> customerEntitys = new ArrayList<>();
        customerEntitys.addAll(customerInfoFunction.getCustomerEntity());

        String phoneNo = customerInfoFunction.getPhoneNumber();
        int areaCodeIndex = customerInfoFunction.getAreaCodeIndex();
        String email = customerInfoFunction.getEmailText();
        ArrayList<AreaCodeEntity> areaCodeEntities = customerInfoFunction.getAreaCodeEntity();

        // resetParam clears the old selection and setKeepParam fits the room count to the new
        // product. The same init steps then run with isReCreate true.
        resetParam();
        setKeepParam();
        dealSpecialAreaPersons();

        initUtilsFunction(true);
        initUI(true);
        initListener(true);

        // The upgrade Function, kept across reCreate, passes the previous product's cash, hongbao,
        // cancel insurance and addition-free choices to the new price Function.
        int cashType = upgradeRecommendFunction.getLastRPCashType();
        priceFunction.resetCashType(cashType);

        int hongbaoType = upgradeRecommendFunction.getLastRPHongbaoType();
        priceFunction.resetHongbaoType(hongbaoType);

        int cancelInsuranceType = upgradeRecommendFunction.getLastRPCancelInsuranceType();
        // A cancel insurance type of 0x01 or 0x02 marks the page as not opened for the first time
        // before the type is applied.
        if (cancelInsuranceType == 0x01 || cancelInsuranceType == 0x02) {
            priceFunction.setFirstInFillPage(false);
        }
        priceFunction.resetCancelInsuranceType(cancelInsuranceType);

        int additionFreeType = upgradeRecommendFunction.getLastRPAdditionFreeType();
        priceFunction.resetAdditionFreeType(additionFreeType);

        initWebRequest(true);
        customerInfoFunction.resetCustomerEntity(customerEntitys);
        customerInfoFunction.setPhone(phoneNo, areaCodeEntities, areaCodeIndex, email);
    }

	//酒店在售红包

    /**
     * 重置填写页状态及订单参数
     */
    private void resetParam()
    {
        // Clears the previous product's reply data and selections and resets the order fields to
        // empty values. RoomInfo, dates, hotel, m_roomCount and m_roomNumPos are kept.
        hotelOrderResp = null;
        initValidateResp = null;
        m_bedTypes = null;
        m_arriveTimeIndex = -1;
        m_roomBedPos = 0;
        changeViews = new ArrayList<>();
        parentViews = new HashMap<Integer, Integer>();
        isShowOnTimeConfirm = -1;
        isSpecialFirst = false;
        isNeedInvoice = true;
        titleEntity = null;
        addressEntity = null;
        paymentSelectedPoi = 0;
        paymentSelectedCode = "4222";
        lastPaymentSelectedCode = "";
        isNotGotoUnifyPayment = false;
        remainingCAAmount = BigDecimal.ZERO;
        paymentList = null;
        dayCount = 1;
        //重置订单参数
        m_submitParams.ArriveTimeEarly = "";
        m_submitParams.ArriveTimeLate = "";
        m_submitParams.ArriveTimeLateShow = "";
        m_submitParams.setActivityType(0);
        m_submitParams.setBonusId("");
        m_submitParams.CancelDescription = "";
        m_submitParams.CashAmount = 0.0;
        m_submitParams.commonDirectDiscounts = null;
        m_submitParams.ConnectorEmail = "";
        m_submitParams.couponUsable = 0.0;
        m_submitParams.creditChannelId = "";
        m_submitParams.Currency = "";
        m_submitParams.CustomerInvoice = null;
        m_submitParams.setCityWhenBooking("");
        m_submitParams.setConnectorIdCard("");
        m_submitParams.derivativeType = 0;
        m_submitParams.DiscountPromotionInfo = null;
        m_submitParams.DistanceFromHotelWhenBooking = "";
        m_submitParams.setEhCouponActivityId("");
        m_submitParams.setExtraCouponItems(null);
        m_submitParams.feeAmount = null;
        m_submitParams.GuestType = "";
        m_submitParams.hongbaoUsable = 0.0;
        m_submitParams.setHotelLatAndLong(null);
        m_submitParams.isCheckCoupon = false;
        m_submitParams.isCheckHongbao = false;
        m_submitParams.IsMaJiaProduct = false;
        m_submitParams.IsNeedInvoice = false;
        m_submitParams.IsPrimeRoom = false;
        m_submitParams.setIsNeedForceCreateRepeatOrder(false);
        m_submitParams.setIsrightNowArray(false);
        m_submitParams.setLatAndLonInfo(null);
        m_submitParams.MaJiaPolicyID = "";
        m_submitParams.NotesToElong = "";
        m_submitParams.NotesToHotel = "";
        m_submitParams.setOrderInsuranceInfo(null);
        m_submitParams.paymentFlowType = 0;
        m_submitParams.PayType = 0;
        m_submitParams.qunarArriveTime = null;
        m_submitParams.RatePlanID = 0;
        m_submitParams.RoomNight = 0;
        m_submitParams.RoomTypeId = "";
        m_submitParams.roomTypeName = "";
        m_submitParams.sceneryOrderInfo = null;
        m_submitParams.SelectedCoupons = null;
        m_submitParams.SelectedHongbaos = null;
        m_submitParams.selectHongbao = null;
        m_submitParams.star = -1;
        m_submitParams.TotalPrice = 0.0;
        m_submitParams.TotalPriceRmb = 0.0;
        m_submitParams.VouchMoney = 0.0;
        m_submitParams.VouchSetType = 0;
        m_submitParams.setVouchMoneyType(0);
    }

    /**
     * 保持信息，最后再处理
     */
    private void setKeepParam()
    {
        // The room count is kept when the product allows it. For example, min 2 and max 5 with 6
        // rooms chosen gives 2 rooms at position 0. A max of 0 or a minimum over 10 gives 1 room,
        // and a negative max keeps the count.
        if (m_submitParams.RoomInfo.MinCheckinRooms <= 10 && m_submitParams.RoomInfo.getMaxBookingNum() != 0
                && (m_submitParams.RoomInfo.getMaxBookingNum() <= 0 || m_submitParams.RoomInfo
                        .getMaxBookingNum() >= m_submitParams.RoomInfo.MinCheckinRooms))
        {
            if (m_submitParams.RoomInfo.getMaxBookingNum() > 0
                    && m_submitParams.RoomInfo.getMaxBookingNum() < m_roomCount)
            {
                int min = m_submitParams.RoomInfo.MinCheckinRooms;
                if (m_submitParams.RoomInfo.MinCheckinRooms <= 0)
                {
                    min = 1;
                }
                m_roomCount = min;
                m_roomNumPos = 0;
            }
        }
        else
        {
            m_roomCount = 1;
            m_roomNumPos = 0;
        }
        m_submitParams.RoomCount = m_roomCount;


        // Guest names are cleared; reCreate restores the guest entries through
        // customerInfoFunction.
        m_submitParams.GuestNames = null;
    }

    /**
     * 统一发送msg
     *
     * @param msg
     * @param delayMillis long 型，小于0时按0处理
     */
    public void handleMessage(Message msg, long delayMillis)
    {
        // Lets the Functions post to the same handler, so onDestroy also removes their pending
        // messages.
        if (delayMillis < 0)
        {
            delayMillis = 0;
        }
        handler.sendMessageDelayed(msg, delayMillis);
    }

    public void requestForHotelOrder(RequestOption req, HotelAPI api, boolean isShowLoading)
    {
        // Order creation goes through HotelOrderCreateRequest with this activity's runningList and
        // channel id.
        HotelOrderCreateRequest.requestHttp(req, api, StringResponse.class, isShowLoading, HotelOrderActivity.this, runningList, HotelUtils.getChannelID());
    }

    public boolean isLogin()
    {
        return User.getInstance().isLogin();
    }
    
    /**
     * 是否需要担保
     * @return
     */
    public boolean isVouch() {
       return HotelOrderFillinUtils.isNeedVouch(m_submitParams.RoomInfo, m_arriveTimeIndex ,m_roomCount, m_roomNumPos);
    }


    public boolean isCouponFanxian()
    {
        return priceFunction.isCouponFanxian();
    }

    public boolean isHongbaoFanxian()
    {
        return priceFunction.isHongbaoFanxian();
    }

    /**
     * True only when the chosen holding time has a ShowTime and is a right-now option.
     */
    public boolean isShowHoldingTime()
    {
        if (HotelOrderFillinUtils.isShowHoldingTime(m_submitParams.RoomInfo) && m_arriveTimeIndex >= 0
            && m_arriveTimeIndex < m_submitParams.RoomInfo.HoldingTimeOptions.size()) {
            HoldingTimeItem showTime = m_submitParams.RoomInfo.HoldingTimeOptions.get(m_arriveTimeIndex);
            if (StringUtils.isNotEmpty(showTime.ShowTime) && showTime.isIsrightNowArray())
                return true;
        }
        return false;
    }

    public boolean isSpecialArea()
    {
        return this.isSpecialArea;
    }

    public boolean isGotoUnifyPayment()
    {
        return !isNotGotoUnifyPayment;
    }

    /**
     * Vouch amount for the current arrival index and room count, either in RMB or as the plain
     * amount.
     */
    public double getVouchMoney(boolean isRMB)
    {
        return isRMB ? m_submitParams.RoomInfo.getVouchMoneyRmbByArriveTime(m_arriveTimeIndex, m_roomCount)
            : m_submitParams.RoomInfo.getVouchMoneyByArriveTime(m_arriveTimeIndex, m_roomCount);
    }

    /**
     * VouchMoney for the success page comes from the first case that applies. These are a positive
     * amount paid for the order, then the RMB vouch amount for vouch set type 8 with PayType 0,
     * then the total price for PayType 1.
     */
    public void setSucessPageSubmitParam(HotelOrderSubmitParam m_submitParams)
    {
        if (hotelOrderResp != null && hotelOrderResp.getPayAmount() > 0)
        {
            m_submitParams.VouchMoney = hotelOrderResp.getPayAmount();
        }
        else if (m_submitParams.VouchMoney > 0
                && 0 == m_submitParams.PayType
                && m_submitParams.VouchSetType == 8)
        {
            m_submitParams.VouchMoney = m_submitParams.RoomInfo.getVouchMoneyRmbByArriveTime(m_arriveTimeIndex,
                    m_roomCount);
        }
        else if (m_submitParams.VouchMoney > 0 && m_submitParams.PayType == 1)
        {
            m_submitParams.VouchMoney = getTotalPrice();
        }
        // Action type 1 drops the promotion info.
        if (m_submitParams.getContinueInfo() != null
                && m_submitParams.getContinueInfo().getActionType() == 1)
        {
            m_submitParams.setPromotionCompositeInfo(null);
        }
    }

    /**
     * 返回闪住类型：0未开启，1信用住，2闪住
     * 
     * @return
     */
    public int getCreditFlashLiveType()
    {
        // Reads the checkbox even when its row is hidden. fastCheakInit unticks it when hiding the
        // row, so such pages report 0.
        int type = 0;
        CheckBox flashCheckBox = (CheckBox) findViewById(R.id.hotel_order_fillin_fastcheck_CheckBox);
        boolean isflashCheck = flashCheckBox.isChecked();
        if (m_submitParams.RoomInfo.getIsCreditLive() && isflashCheck)
        {
            type = 1;
        }
        else if (m_submitParams.RoomInfo.getIsFlashLive() && isflashCheck)
        {
            type = 2;
        }
        return type;
    }

    /**
     * 得到当前选择的支付方式code
     * 
     * @return
     */
    public String getPaymentSelectedCode()
    {
        return this.paymentSelectedCode;

    }

    /**
     * Registers the container to highlight along with an input. showSoftInput reads it, and each
     * validation clears it.
     */
    public void setCheckViewID(int key, int value)
    {
        parentViews.put(key, value);
    }
    
    public int getRoomCount()
    {
        return this.m_roomCount;
    }
    
    public int getSelectedArriveTimeIndex() {
        return m_arriveTimeIndex;
    }
    
    public int getPersonCount() {
        return m_personCount;
    }
    public SellingHongbao getSellingHongbao()
    {
        return sellingHongbao;
    }

    /**
     * 是否是华住铂涛新会员
     *
     * @return
     */
    public boolean isHuaZhuBoTaoNewMember()
    {
        return m_submitParams.RoomInfo.isHuaZhuBoTaoNewMember();
    }
    
    /**
     * 是否需要绑定合住人
    */
    public boolean isNeedBinding() {
        // Binding is needed only for a positive group id whose group is marked for binding.
        boolean isNeedBanding = false;
        if (m_submitParams.RoomInfo.getGroup() != null) {
            BindGroup bindGroup = m_submitParams.RoomInfo.getGroup();
            int groupID = bindGroup.getGroupID();
            if (groupID > 0 && bindGroup.isIsBind()) {
                isNeedBanding = true;
            }
        }
        return isNeedBanding;
    }
    
    /**
     * 返回绑定合住人groupID
     */
    public int getGroupID() {
        int groupID = 0;
        if (m_submitParams.RoomInfo.getGroup() != null) {
            BindGroup bindGroup = m_submitParams.RoomInfo.getGroup();
            groupID = bindGroup.getGroupID();
        }
        return groupID;
    }


    /**
     * 入住人是否需要填写英文名
     * @return
     */
    public boolean isNeedEnName() {
        return m_submitParams.RoomInfo.NeedEnName;
    }

    public double getTotalPrice()
    {
        return priceFunction.getTotalPrice();
    }

    public double getDiscountPrice()
    {
        return priceFunction.getDiscountPrice(m_submitParams);
    }

    public boolean isShowRPRecommend()
    {
        return m_submitParams.RoomInfo.isCanRecommendProduct();
    }

    public double getTicketPrice()
    {
        return ticketFunction.getTicketPrice(m_roomCount);
    }

    public HotelOrderSubmitParam getHotelOrderSumitParam()
    {
        return m_submitParams;
    }

    public void showIntegralView()
    {
        integralFunction.showIntegralView(m_submitParams);
    }

    public void resetPrice(boolean isNeedGetPromotion)
    {
        priceFunction.resetPrice(isNeedGetPromotion);
    }

    /**
     * pageType 1 marks continue-live and 2 marks transfer-live; other values are a normal fill-in.
     */
    public boolean isContinueLive()
    {
        return m_submitParams.pageType == 1;
    }

    public boolean isTransferLive()
    {
        return m_submitParams.pageType == 2;
    }

    public int mvtForUpgradeRecommend()
    {
        return upgradeRecommendFunction.mvtForUpgradeRecommend();
    }

    public int getUpgradeRoomType()
    {
        return upgradeRecommendFunction.getUpgradeRoomType();
    }
    
    public int getUpgradeRoomCount()
    {
        return upgradeRecommendFunction.getUpgradeRoomCount();
    }

    public Room getUpgradeSourceRoom()
    {
        return upgradeRecommendFunction.getUpgradeSourceRoom();
    }

    public Room getUpgradeRecommendRoom()
    {
        return upgradeRecommendFunction.getUpgradeRecommendRoom();
    }

    public double getUpgradeRecommendIncreasePrice()
    {
        return upgradeRecommendFunction.getSelectedUpgradeRecommendIncreasePrice();
    }

    public boolean isBookingProduct()
    {
        return m_submitParams.RoomInfo.isBookingProduct();
    }
    
    public boolean isShowCancelInsurance()
    {
        return priceFunction.isShowCancelInsurance();
    }

    public boolean isCheckCancelInsurance()
    {
        return priceFunction.isCheckCancelInsurance();
    }

    public boolean isShowAdditionFree()
    {
        return priceFunction.isShowAdditionFree();
    }

    public boolean isCheckAdditionFree()
    {
        return priceFunction.isCheckAdditionFree();
    }

    public boolean isShowCashUI()
    {
        return priceFunction.isShowCashUI();
    }

    public boolean isCheckCash()
    {
        return priceFunction.isCheckCash();
    }

    public boolean isShowHongbaoUI()
    {
        return priceFunction.isShowHongbaoUI();
    }
    
    public boolean isCheckHongbao()
    {
        return priceFunction.isCheckHongbao();
    }

    public ImportantInfo getImportantInfo()
    {
        // Important info is exposed only for booking products.
        return isBookingProduct() ? m_submitParams.importantInfo : null;
    }
    
    public int getDeductRoomChargeAmount()
    {
        return integralFunction.getDeductRoomChargeAmount();
    }

    public boolean isDeductRoomChargeChecked()
    {
        return integralFunction.isDeductRoomChargeChecked();
    }

    public boolean isNewVouchDeal()
    {
        // Global flag set by the getHotelProductsByRoomType reply.
        return HotelConstants.isNewVouchDeal;
    }

    public boolean isAvailableAction() {
        return isAvailableAction;
    }

    public void setAvailableAction(boolean availableAction) {
        isAvailableAction = availableAction;
    }

    /**
     * 返回第一位入住人的名字
     */

    public String getFirstCustomerName() {
        return customerInfoFunction.getFirstCustomerName();
    }

    /**
     *  返回当前输入框的人数
     */
    public int getCustomerNumForInput() {
        return customerInfoFunction.getCustomerNumForInput();
    }

    /**
     * 督单的数据由房数和时间改变而改变，所以在这里做一次刷新。
     * 注意啊，如果涉及到点击房数加减号后有其它影响此数据的接口时要放到接口后面再调用。
     */
    public void changeEncourageData() {
		titleFunction.setEncourageAndCancelType(m_submitParams.RoomInfo, m_arriveTimeIndex, m_roomCount, m_roomNumPos);
    }

    /**
     * Disabling is immediate. Enabling is posted as message 6 one second later, so a quick second
     * tap after a reply still finds the button off.
     */
    public void setSubmitButtonEnable( boolean enable ) {
        if ( !enable ) {
            this.isEnableForSubmitButton = enable;
            TextView submitButton = (TextView) findViewById( R.id.hotelorder_fillin_next );
            submitButton.setEnabled( enable );
        } else {
            // 延迟1秒后由handler恢复提交按钮
            Message msg = new Message() ;
            msg.what = 6;
            handler.sendMessageDelayed( msg , 1000L );
        }
    }

    public boolean getSubmitButtonEnable() {
        return  this.isEnableForSubmitButton;
    }
    public void setKanJiaPrice(HotelOrderSubmitParam submitParams){
        priceFunction.setKanJiaPrice(submitParams);
    }


    @Override
    protected  void onCreate(Bundle bundle){
        // onCreate and onResume run the page logic first and then notify the tracking agents.
        onCreate______inner(bundle);
        OnCreateListenerAgent.onCreate(this,"com.velralio.android.hotel");
    }


    @Override
    protected void onResume(){
        onResume______impl();
        OnResumeListenerAgent.onResume(this,"com.velralio.android.hotel");
    }
}
