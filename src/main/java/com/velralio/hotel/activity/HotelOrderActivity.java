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

/**
 * Order fill-in page. Most sections (submit, validation, guests, points, tickets, title, price,
 * upgrade) are handled by the Function objects built in initUtilsFunction; this class holds the
 * shared booking state in m_submitParams.
 */
public class HotelOrderActivity extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener {

	public static final String TAG = "HotelOrderActivity";

	public static final String ATTR_INVOICETITLE = "InvoiceTitle";
	public static final String ATTR_INVOICEADDRESS = "InvoiceAddress";
	public static final String ATTR_INVOICERECORD = "InvoiceRecord";
	public static final String ATTR_CUSTOMERINVOICE = "customerInvoice";
	public static final String ATTR_INVOICEPARAMS = "ReissueInvoicesParams";
	public static final String ATTR_FROMLABEL = "FromLabel";// 标志页面来源类型
	public static final String ATTR_ISNEEDINVOICE = "IsNeedInvoice";
	public static final String ATTR_BOOK_INVOICE = "NeedBookingInvoice";
	public static final String ATTR_CUSTOMER_BOOK_INVOICE = "BookedInvoiceDetail";

	public static final int LABEL_FROMLABEL_REFILLIN = 0;// 重新填写订单
	public static final int LABEL_FROMLABEL_CHANGE = 1;// 换房
	public static final int LABEL_FROMLABEL_FILLIN = 2;// 填写订单

	public static final int LABEL_INVOICE_PAGE = 0;// 普通发票页面
	public static final int LABEL_INVOICE_SPECIAL = 2;// 专用发票页面

	private static final int VALUE_SELECTOR_GETARRIVETIME = 0;
	private static final int VALUE_SELECTOR_SETROOMNUM = 1;
	private static final int VALUE_SELECTOR_SETBEDTYPE = 2;
	private static final int VALUE_SELECTOR_PAYMENT = 8;

	public static final int ACTIVITY_BOOK_INVOICE = 10;

	public static final int ACTIVITY_SELECTCUSTOMER = 0;
	public static final int ACTIVITY_PAYMENT = 4;
	public static final int ACTIVITY_RESULT_VERIFY_PHONENO = 5;
	public static final int ACTIVITY_HONGBAO_SELECT = 8;
	public static final int ACTIVITY_INVOICE = 9;
	public static final int ACTIVITY_SELECT_TICKET_CONTACT = 98;
	public static final int ACTIVITY_SELECT_TICKET_CUSTOMER = 99;
	public static final int ACTIVITY_FLASH_SET_PASSWORD = 11; // 闪住开通密码activity

	/**
	 * Upper bound checked against RoomInfo.MinCheckinRooms in initVariable; above it the page
	 * shows a call-phone dialog instead of setting a room count.
	 */
	public static final int ROOMCOUNT_MAX = 10;
	public int m_roomCount = 1;
	private int m_personCount = 1;

	/**
	 * 服务器接口
	 */
	public static final int JSONTASK_GETPROMOTIONINFO_INIT = 1;
	public static final int JSONTASK_GETPROMOTIONINFO_NORMAL = 2;
	public static final int JSONTASK_VERTIFY_BEFORE_CREATEORDER = 3;
	public static final int JSONTASK_VERTIFY_BOTAO121_IDCARD = 4;
	public static final int JSONTASK_GETFLASHLIVE = 5;
	public static final int JSONTASK_GETCONTENTRESOURCE = 8;

	public static final int CONTENTRESOURCE_BOTTOM_LABEL = 0;
	public static final int CONTENTRESOURCE_FLASHLIVE_LABEL = 2;
	public static final int CONTENTRESOURCE_XINYONG_LABEL = 3;
	public static final int JSONTASK_RECOMMEND_UPDATE_TIP = 13;
	public static final int JSONTASK_GETPACKAGEDES = 14;
	public static final int JSONTASK_GETHONGBAODES = 15;
	public static final int JSONTASK_GETMEMBERDES = 16;
	public static final int JSONTASK_GETCONTENTRESOURCE_HONGBAO = 17;
	public static final int JSONTASK_GETNAMETIP = 11;// 入住人姓名提示请求接口参数
	private String[] m_bedTypes;

	public int m_arriveTimeIndex = -1;

	int roomNight = 1;

	/**
	 * 订单提交-花费提示层
	 */
	private HotelCostWindow costWindow;

	private HotelFillinRoomWindow roomWindow;

	public SellingHongbao sellingHongbao;

	private GenerateHotelOrderResp hotelOrderResp;

	private VerifyProductBeforeCreateOrderResp initValidateResp;

	/**
	 * 房间数及床型的选择位置
	 */
	private int m_roomNumPos = 0;
	private int m_roomBedPos = 0;
	private int m_roomNumPosOld = 0;

	public HotelOrderSubmitParam m_submitParams; // 下单提交参数

	private List<HotelSelectPaymentInfo> paymentList;
	private int paymentSelectedPoi;

	private ArrayList<View> changeViews = new ArrayList<View>();
	private HashMap<Integer, Integer> parentViews = new HashMap<Integer, Integer>();

	private int isShowOnTimeConfirm = -1;

	private FlashLivePayDialog flashLivePayDialog;

	public List<DelieverTypeInfo> delieverTypeInfos;

	private PayPasswordDialog payPasswordDialog;

	/**************** 以下为拆分Function ******************/
	private HotelOrderFillinSubmitOrderFunction submitOrderFunction;// 下单提交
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
	private MyElongInvoiceTitleEntity titleEntity;
	private MyElongInvoiceAddressEntity addressEntity;
	private InvoiceDelieverTypeSelectWindow delieverTypeSelectWindow;

	public static final int FASTBOOK_IS = 0;
	public static final int FASTBOOK_OVER = 1;
	public static final int FASTBOOK_NOT = 2;

	private int fastbook_roomcount = 4;
	private String bedTypeSpecialKey = "一定";

	private boolean isSpecialArea = false;

	public boolean isSpecialFirst = false;

	private boolean isNeedInvoice = true;

	private boolean isNeedBookInvoice = true;// 是否需要开发票

	private BookedInvoiceDetail bookInvoiceDetail = null;
	private String paymentSelectedCode = "4222"; // 调用收银台支付方式
	private String lastPaymentSelectedCode = ""; // 上一次调用收银台支付方式
	private boolean isNotGotoUnifyPayment = false; // 是否不走收银台标志
	private BigDecimal remainingCAAmount = BigDecimal.ZERO;

	private HotelFlashLiveTip hotelFlashLiveTip;

	private int index = 1;
	private long pageStartTime = 0L;
	private int selectedIndex = -1;
	private boolean isAvailableAction = false;
	private boolean isEnableForSubmitButton = true;

	// 校验进度、提示及提交按钮状态的消息处理
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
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
				// The flag and the button's enabled state are set together so they stay in step.
				isEnableForSubmitButton = true;
				TextView submitButton = (TextView) findViewById(R.id.hotelorder_fillin_next);
				submitButton.setEnabled(true);
			}
		}
	};

	/**
	 * Left action logs the leave choice and closes the page; right action only logs that the user
	 * stays.
	 */
	private HotelOrderDetainWindow.OrderDetainListen orderDetainListen = new HotelOrderDetainWindow.OrderDetainListen() {
		@Override
		public void onActionLeftClick(int detainLevel) {
			mvtLeaveClick(detainLevel);
			backPage();
		}

		@Override
		public void onActionRightClick(int detainLevel) {
			mvtGoonClick(detainLevel);
		}
	};

	/**
	 * The submit params may arrive as the object itself or as a JSON string. Without them, or
	 * without RoomInfo, the page finishes before any init, because every later step reads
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
			// A missing or empty search trace ID is regenerated so later requests always carry
			// one.
			if (StringUtils.isEmpty(m_submitParams.getSearchTraceID())) {
				m_submitParams.refreshSearchTraceID();
			}
		} else {
			finish();
			return;
		}

		// Order matters: initVariable fixes room count and nights before the Functions are built
		// with m_submitParams, initUI needs those Functions, listeners need the views, and
		// requests go last.
		this.initVariable();
		this.initUtilsFunction(false);
		this.initUI(false);
		this.initListener(false);
		this.initWebRequest(false);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// customerInfoFunction is created in onCreate______inner; onStart assumes that already
		// ran.
		customerInfoFunction.reStartTimer();
	}

	// 初始化
	@Override
	protected void initContentView() {
		setContentView(R.layout.hotel_order_fillin);
		// The new header hides the standard title and uses a centred white title on a custom
		// background; both styles choose the title by login state.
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
		// Each page creation gets a fresh order trace ID and clears the force-repeat-order flag.
		m_submitParams.setTraceIdForOrder(HotelOrderFillinUtils
				.generateTraceId());
		m_submitParams.setIsNeedForceCreateRepeatOrder(false);
		m_submitParams.setPromotionCompositeInfo(m_submitParams.RoomInfo
				.getCloneCompositeInfo());

		// If the minimum exceeds ROOMCOUNT_MAX, nothing below runs: m_roomCount and roomNight keep
		// their default of 1.
		int min = m_submitParams.RoomInfo.MinCheckinRooms;
		if (min > ROOMCOUNT_MAX) {
			HotelOrderFillinUtils.getCallPhoneDialog(this,
					R.string.hotel_fillin_minCheckin_over, true);
		} else {
			// A minimum of 0 or less is treated as 1.
			if (min <= 0) {
				min = 1;
			}
			m_roomCount = min;

			// Continued and transferred stays keep the room count passed in; only a new booking
			// writes the minimum back into the params.
			if (isContinueLive()) {
				m_roomCount = m_submitParams.RoomCount;
			} else if (isTransferLive()) {
				m_roomCount = m_submitParams.RoomCount;
			} else {
				m_submitParams.RoomCount = m_roomCount;
			}
			// Nights between arrival and departure; a result of 0 (for example, both dates the
			// same day) is counted as 1 night.
			roomNight = DateTimeUtils.getIntervalDays(
					m_submitParams.LeaveDate, m_submitParams.ArriveDate);
			if (roomNight == 0) {
				roomNight = 1;
			}
			dealSpecialAreaPersons();
		}
	}

	/**
	 * On recreate every Function except upgradeRecommendFunction is rebuilt; the existing upgrade
	 * recommendation is kept.
	 */
	private void initUtilsFunction(boolean isReCreate) {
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
		// On recreate these sections are hidden and the bed text cleared before the Functions
		// redraw them.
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
		// Any exception during UI setup is sent to the crash log and swallowed, so the page stays
		// open with whatever UI was set up before the failure.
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

		// Clicks are routed through OnClickListenerAgent when this activity is a click listener.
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

		// The room count can only be changed for a new booking; continued or transferred stays
		// lock it, matching initVariable.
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
		// The initial validation request runs only on first creation and only for a logged-in
		// user; its result decides whether the promotion request shows a tip. Otherwise the tip is
		// shown.
		boolean isNeedTip = true;
		if (!isReCreate && User.getInstance().isLogin()) {
			isNeedTip = initValidateFunction.initValidateWebRequest();
		}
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

		// On-time confirmation content is requested only for prepay rooms.
		if (m_submitParams.RoomInfo.isPrepayRoom()) {
			requestOnTimeConfirmContent();
		}

		if (!isReCreate) {
			getContentResource(CONTENTRESOURCE_BOTTOM_LABEL, false);
		}
		requestPayment();

		// Bed types are requested only when a room group exists, its bed is selectable and
		// pageType is not 2.
		if (null != m_submitParams.RoomInfo.getRoomGroupInfo()
				&& m_submitParams.RoomInfo.getRoomGroupInfo()
						.isRoomBedSelectable()
				&& m_submitParams.pageType != 2) {
			requestBedTypes();
		}

		uploadDMPLog(m_submitParams);
		requestKanJiaStatus();
	}
}
