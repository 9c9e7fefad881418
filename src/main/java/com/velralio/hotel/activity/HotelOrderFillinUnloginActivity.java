/*
 * Runs the hotel order fill-in page for a guest who is not logged in: it reads the order
 * parameters and hotel details from the launching intent, builds one or more guest-name inputs per
 * room, and collects a contact phone with area code, arrival time, bed preference and invoice
 * choice. initVariable and initUI set the room and person counts and the matching input views.
 * Each later change of room count, bed or arrival time goes back through onRoomNumChanged,
 * onValueSelected and the price, vouch and fast-book display methods. Submitting runs EVerify
 * validation, then next() copies the form into m_submitParams and submitHotelOrder posts it. All
 * server replies come back through onTaskPost, which switches on the HotelAPI key of the request,
 * and a created order leads either to the payment page or to the success page.
 */
package com.velralio.hotel.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.IConfig;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.dp.android.elong.vup.VupManager;
import com.velralio.activity.others.LoginActivity;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnCheckedChangeListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.ActivityConfig;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.activity.fillin.HotelOrderDetainWindow;
import com.velralio.hotel.activity.fillin.HotelOrderFillinSubmitOrderFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinUtils;
import com.velralio.hotel.activity.myelong.OrderManagerHotelListActivity;
import com.velralio.hotel.adapter.AreaCodeListAdapter;
import com.velralio.hotel.adapter.HotelArriveTimeAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.dialogutil.HttpLoadingDialog;
import com.velralio.hotel.entity.AreaCodeEntity;
import com.velralio.hotel.entity.AreaCodeListResponse;
import com.velralio.hotel.entity.CustomerInvoice;
import com.velralio.hotel.entity.DMPLog;
import com.velralio.hotel.entity.DayPromotionRoomInfo;
import com.velralio.hotel.entity.GPSPoint;
import com.velralio.hotel.entity.GenerateHotelOrderResp;
import com.velralio.hotel.entity.GetHotelProductsByRoomTypeResp;
import com.velralio.hotel.entity.HoldingTimeItem;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelFacility;
import com.velralio.hotel.entity.HotelOrderCheckResultInfo;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.LatAndLonInfo;
import com.velralio.hotel.entity.PriceInfo;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.PromotionCompositeInfo;
import com.velralio.hotel.entity.PromotionRoomInfo;
import com.velralio.hotel.entity.ReissueInvoiceEntity;
import com.velralio.hotel.entity.ReissueInvoicesParams;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomAdditionInfo;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.entity.VouchSet;
import com.velralio.hotel.interfaces.RepeatOrderListener;
import com.velralio.hotel.ui.CustomRelativeLayout;
import com.velralio.hotel.ui.SuperFlowLayout;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.EVerify;
import com.velralio.hotel.utils.EVerifyString;
import com.velralio.hotel.utils.HotelOrderCreateRequest;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.MVTTools;
import com.velralio.utils.permissions.ElongPermissions;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 酒店填写订单界面填写
 * 
 * 用于未登录下的填写流程
 */
public class HotelOrderFillinUnloginActivity extends
		BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener {

	/**
	 * Log tag passed to LogWriter.logException wherever a JSON build or parse fails in this class.
	 */
	public static final String TAG = "HotelOrderFillinUnloginActivity";

	/**
	 * 页面中下拉列表标记
	 * 
	 * <pre>
	 * VALUE_SELECTOR_GETARRIVETIME        :获取到店时间
	 * VALUE_SELECTOR_SETROOMNUM           :设置间数
	 * VALUE_SELECTOR_SETBEDTYPE           :设置床型
	 * VALUE_SELECTOR_AREACODE               :国内国外区号
	 * </pre>
	 */
	public static final int VALUE_SELECTOR_GETARRIVETIME = 0;
	public static final int VALUE_SELECTOR_SETROOMNUM = 1;
	public static final int VALUE_SELECTOR_SETBEDTYPE = 2;
	/**
	 * These ids only have to differ from each other: each popup gets one of them and hands it back
	 * to onValueSelected, which switches on it.
	 */
	public static final int VALUE_SELECTOR_AREACODE = 4;

	/**
	 * 存储结果标记
	 * <p>
	 * ACTIVITY_LOGIN：存储登陆Activity标记
	 * <p>
	 * ACTIVITY_PAYMENT： 支付结果标记
	 * <p>
	 * ACTIVITY_INVOICE： 发票页面返回
	 * <p>
	 */
	public static final int ACTIVITY_LOGIN = 1;
	/**
	 * Request codes given to startActivityForResult and matched in onActivityResult: login leads
	 * to a product refetch, payment to the success or order-list page, and ACTIVITY_INVOICE_FILLIN
	 * to processResultFromFillinInvoice.
	 */
	public static final int ACTIVITY_PAYMENT = 2;
	public static final int ACTIVITY_INVOICE_FILLIN = 3;

	/**
	 * json task type
	 */
	public static final int JSONTASK_GETCONTENTRESOURCE = 8;
	/**
	 * Both content requests go to the same HotelAPI.contentResource endpoint. This value, and
	 * JSONTASK_GETCONTENTRESOURCE, are stored as the request tag so that onTaskPost can tell the
	 * name-tip reply from the bottom-notice reply.
	 */
	private static final int JSONTASK_GETNAMETIP = 31;// 获取中文姓名提示的接口
	/**
	 * showOnTimeConfirm(0) compares product tag ids with this value and shows the first available
	 * tag that matches and has a name.
	 */
	public static final int PRODUCTTAG_FASTBOOK = 7; // 快速预订标签

	/**
	 * Index into RoomInfo.HoldingTimeOptions. It is -1 when the single "right now" checkbox is
	 * unchecked, and every reader checks for a negative value before indexing. preFinish resets it
	 * to 0.
	 */
	public int m_arriveTimeIndex = 0;// 默认选取到店时间
	/**
	 * After initVariable this is at least 1. It is the offset between a room-picker position and a
	 * room count: rooms = m_roomNumPos + m_minCheckinRooms.
	 */
	private int m_minCheckinRooms = 1;// 最少居住间数
	/**
	 * Position chosen in m_setRoomNumAdapter; 0 means the minimum room count.
	 */
	private int m_roomNumPos = 0;
	/**
	 * Index into m_bedTypes. Position 0 is the extra leading entry added in setBedTypesData, and
	 * next() sends no bed note to the hotel for it.
	 */
	private int m_roomBedPos = 0;

	/**
	 * The order being built. Almost every method reads it. next() and the error-dialog handlers
	 * change it, submitHotelOrder serializes it, and onSaveInstanceState stores it.
	 */
	private HotelOrderSubmitParam m_submitParams;// 提交数据类
	/**
	 * Set only when the order-creation reply reports IsSucceed, and passed on to the success page.
	 */
	private GenerateHotelOrderResp hotelOrderResp;
	private HotelDetailsResponse m_hotelDetailsInfo;// 酒店基本信息
	private TextView m_roomBedView;// 选中床型
	private TextView m_roomCountView;// 选中房间数量
	private ArrayAdapter m_setRoomNumAdapter;
	private ArrayAdapter m_setRoomBedAdapter;
	/**
	 * Null until the bed-tips reply arrives, so every lookup by m_roomBedPos first checks for
	 * null.
	 */
	private String[] m_bedTypes;
	/**
	 * When the selected bed label contains this text, onValueSelected switches the fast-book
	 * banner to its non-instant state.
	 */
	private String bedTypeSpecialKey = "一定";
	private TextView hotel_order_fillin_fastbook_tip;
	private TextView hotel_order_fillin_coupon_tips_desc;
	private LinearLayout hotel_order_fillin_unlogin_emergency_tips;
	private TextView hotel_order_fillin_unlogin_emergency_tips_tv;
	// 成人输入框
	private List<CustomRelativeLayout> m_customerName;
	// 紧急提示
	private String emergencyUrl = "";

	/**
	 * Rebuilt by getCustomerNames: rooms are joined with ";" and names within a room with ",". For
	 * example, rooms [A, B] and [C] give "A,B;C". The order record written in onSubmitOrderSuccess
	 * stores this string.
	 */
	private String m_guestNames = "";
	/**
	 * Set from the city name in dealSpecialAreaPersons. It allows more than one name per room and
	 * changes the fast-book room-count rule in onValueSelected.
	 */
	private boolean isSpecialArea = false;// 是否是需要填写多人入住的地区
	/**
	 * Current room count. It is changed only through initVariable and onRoomNumChanged, and it
	 * drives the name inputs, prices, vouch money and coupon amounts.
	 */
	public int m_roomCount = 1;// 预定间数
	/**
	 * Nights between arrival and departure, raised to 1 when both dates fall on the same day.
	 */
	int roomNight = 1;// 住宿晚数
	/**
	 * Name inputs per room. m_customerName holds them room by room, so the input for room i,
	 * person j is at m_personCount * i + j; with 2 per room, room 1's first name is index 2.
	 */
	private int m_personCount = 1;// 入住人数

	/**
	 * View id given to the next name input created in createCustomerTextView. It only grows, so
	 * ids stay unique even after rooms are removed and added again. EVerify rules and parentViews
	 * find fields by these ids.
	 */
	private int m_customerNameID = 3000;// customername自动增加ID
	// 成人id组
	private int[] m_validateCustomerIndex = {
			R.id.hotelorder_fillin_unlogin_customername_index0,
			R.id.hotelorder_fillin_unlogin_customername_index1,
			R.id.hotelorder_fillin_unlogin_customername_index2,
			R.id.hotelorder_fillin_unlogin_customername_index3,
			R.id.hotelorder_fillin_unlogin_customername_index4,
			R.id.hotelorder_fillin_unlogin_customername_index5,
			R.id.hotelorder_fillin_unlogin_customername_index6,
			R.id.hotelorder_fillin_unlogin_customername_index7,
			R.id.hotelorder_fillin_unlogin_customername_index8,
			R.id.hotelorder_fillin_unlogin_customername_index9 };
	/**
	 * Dividers between room containers: divider i-1 sits above container i, so container 0 never
	 * has its divider toggled.
	 */
	private int[] m_validateCustomerSplit = {
			R.id.hotelorder_fillin_unlogin_split0,
			R.id.hotelorder_fillin_unlogin_split1,
			R.id.hotelorder_fillin_unlogin_split2,
			R.id.hotelorder_fillin_unlogin_split3,
			R.id.hotelorder_fillin_unlogin_split4,
			R.id.hotelorder_fillin_unlogin_split5,
			R.id.hotelorder_fillin_unlogin_split6,
			R.id.hotelorder_fillin_unlogin_split7,
			R.id.hotelorder_fillin_unlogin_split8,
			R.id.hotelorder_fillin_unlogin_split9 };

	/**
	 * Written on the background thread in onSubmitOrderSuccess from the reply's OrderNo, then
	 * passed to the payment and success pages.
	 */
	private String m_orderNo = "";
	/**
	 * Room count above which a fast-book product shows the non-instant state, whatever the
	 * product's own on-time-confirm amount is.
	 */
	private int fastbook_roomcount = 4; // 快速预订房间数限制
	/**
	 * Set only by showOnTimeConfirm. HotelOrderFillinUtils.getLatestArriveTimeRuleType receives
	 * `isShowOnTimeConfirm == 0`, so this state decides how the arrival time is shown and
	 * submitted.
	 */
	private int isShowOnTimeConfirm = -1; // 显示即时确认 0:即时确认 1:非即时确认 2:不显示
	/**
	 * Copied from the incoming params in initVariable, which then clears the flag on
	 * m_submitParams. getSubmitParam sets it again on the params handed to the logged-in page. It
	 * also drives setFiveToOneRoomTip.
	 */
	private boolean isFiveToOneHotel = false; // 是否通兑酒店
	/**
	 * Phone pattern given to EVerify.setValidateTelParams. initVariable sets a default, and
	 * setSelectAreaCodeView replaces it with the selected area entry's RegRule.
	 */
	private String validatorConditions = "";// 动态确认规则
	/**
	 * Prefix put in front of the contact number in next(). A non-empty value shows the email field
	 * and adds an email validation rule.
	 */
	private String areaCode = "";
	private ArrayList<AreaCodeEntity> areaCodeEntities;
	private AreaCodeListResponse areaCodeListResponse;
	/**
	 * Index into areaCodeEntities. It is used both as the popup's preselected row and as the entry
	 * applied by setSelectAreaCodeView.
	 */
	private int currentSelectAreaCodeIndex = 0;
	private AreaCodeListAdapter areaCodeAdapter;
	private LinearLayout areaCodeView;
	/**
	 * True while an area-code request started by a tap is pending. The reply then opens the picker
	 * instead of applying the current entry. The flag is reset once the reply is handled.
	 */
	private boolean isFromClickRequest = false;
	/**
	 * Parallel lists filled by showSoftInput: entry i of changeViews and of changeViewsParents
	 * belong to the same failed field, and canelChangeViewBackgroundColor resets both by index.
	 */
	private ArrayList<View> changeViews = new ArrayList<View>();
	// 获取对应EdittText的父亲TextView
	private ArrayList<View> changeViewsParents = new ArrayList<View>();
	/**
	 * Maps a validated field id to the id of the view highlighted with it. showSoftInput looks up
	 * each failed id here, so every field given to EVerify must be entered before validation. It
	 * is cleared after every pass.
	 */
	private HashMap<Integer, Integer> parentViews = new HashMap<Integer, Integer>();

	private boolean isNeedInvoice = true;
	private CustomerInvoice customerInvoice = null;
	/**
	 * Invoice delivery fee from the invoice page. setTotalPrice adds it to the room total, and it
	 * is reset to zero when no invoice is chosen.
	 */
	private BigDecimal deliverFeeAmount = new BigDecimal(0);

	/**
	 * Read from checkRoomConfirmType replies (and from content replies, which fall through into
	 * that case). Only value 1 shows a tip.
	 */
	private int confirmType;
	private String tip;

	/**
	 * Guards submitHotelOrder against double submission. setSubmitButtonEnable(false) clears it,
	 * and the handler's message 6 sets it again one second after setSubmitButtonEnable(true).
	 */
	private boolean isEnableForSubmitButton = true;// 防止重复点击生成订单
	/**
	 * Created along with the activity on the main thread, so it handles messages there and can
	 * touch the submit button directly.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 6 is the only one posted, by setSubmitButtonEnable(true). It unlocks both
			// the guard flag and the button.
			if (msg.what == 6) {
				isEnableForSubmitButton = true;
				TextView submitButton = (TextView) findViewById(R.id.hotelorder_fillin_next);
				submitButton.setEnabled(true);
			}
		};
	};

	/**
	 * Passed to HotelOrderFillinSubmitOrderFunction.handleRepeatOrderResult when a reply carries
	 * code 51016 and a dupOrderOp. Only the forced-creation callback does anything here.
	 */
	public RepeatOrderListener repeatListener = new RepeatOrderListener() {
		// 强制创建重复订单
		@Override
		public void onForeCreateRepeatOrder(HotelOrderSubmitParam param) {
			// The flag is set only around this call. submitHotelOrder serializes m_submitParams
			// before returning, so clearing the flag afterwards does not change the sent request
			// but keeps later submissions from being forced.
			m_submitParams.setIsNeedForceCreateRepeatOrder(true);
			submitHotelOrder();
			m_submitParams.setIsNeedForceCreateRepeatOrder(false);
		}

		// 跳转重复订单详情
		@Override
		public void onHotelOrderDetailsPage(long oldOrderNo) {
		}

		// 去修改提交参数后再生成重复订单
		@Override
		public void onDupOrderImprove(long oldOrderNo, int type,
				HotelOrderSubmitParam param) {
		}
	};

	/**
	 * onCreate delegates here. Each extra may arrive as a Serializable object or as a JSON string,
	 * and both forms are turned into the same types.
	 */
	public void onCreate______inner(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		Serializable obj = intent.getSerializableExtra("HotelOrderSubmitParam");
		// 兼容以字符串形式传递的参数
		if (obj instanceof String) {
			m_submitParams = new Gson().fromJson((String) obj,
					HotelOrderSubmitParam.class);
		} else {
			// A missing extra leaves obj null, so m_submitParams becomes null and the check below
			// closes the page.
			m_submitParams = (HotelOrderSubmitParam) obj;
		}

		Serializable detail = intent
				.getSerializableExtra("m_hotelDetailsInfoWithoutRoomGroup");
		if (detail instanceof String) {
			m_hotelDetailsInfo = new Gson().fromJson((String) detail,
					HotelDetailsResponse.class);
		} else {
			m_hotelDetailsInfo = (HotelDetailsResponse) detail;
		}

		// The page cannot work without RoomInfo. The init order matters: initVariable sets the
		// room and person counts that initUI uses to build name inputs, initUI assigns
		// areaCodeView before initListener attaches to it, and requests go out last.
		if (m_submitParams == null || m_submitParams.RoomInfo == null) {
			finish();
		} else {
			initVariable();
			initUI();
			initListener();
			initWebRequest();

			MVTTools.recordShowEvent("hotelFillingOrderPage");
		}
	}

	@Override
	protected void initContentView() {
		// Sets the layout that every findViewById in this class refers to, including the ones
		// initVariable calls.
		setContentView(R.layout.hotel_order_fillin_unlogin);
		setHeader(R.string.vupbook_header);
	}

	/**
	 * 初始化变量
	 */
	private void initVariable() {
		// Global flag reset on entry; it is only set again from a getHotelProductsByRoomType
		// reply.
		HotelConstants.isNewVouchDeal = false;

		// Default phone rule used until the area-code list arrives: a "1", any digit, then nine
		// more digits, 11 digits in all.
		validatorConditions = "^(1[0-9])\\d{9}";

		// 如果生成SearchTraceID如果为空，则重新生成
		if (StringUtils.isEmpty(m_submitParams.getSearchTraceID())) {
			m_submitParams.refreshSearchTraceID();
		}

		// Seeds the promotion info from RoomInfo. onRoomNumChanged replaces it whenever the room
		// count changes, and next() clears it before submitting.
		m_submitParams.setPromotionCompositeInfo(m_submitParams.RoomInfo
				.getCloneCompositeInfo());
		// 通兑酒店标志位外部传递 初始化时候赋值
		isFiveToOneHotel = m_submitParams.IsFiveToOneHotel();
		m_submitParams.setIsFiveToOneHotel(false);

		// 最少居住间数
		m_minCheckinRooms = m_submitParams.RoomInfo.MinCheckinRooms;
		// The page has only ten room containers (m_validateCustomerIndex), so a product needing
		// more than ten rooms shows a dialog instead of the form. The room-count setup in the else
		// branch is then skipped.
		if (m_minCheckinRooms > 10) {
			String errorMessage = getString(R.string.hotel_fillin_minCheckin_over);
			DialogUtils.showConfirmDialog(this, null, errorMessage,
					R.string.cancel_button, R.string.tel, false,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// -2 is DialogInterface.BUTTON_NEGATIVE: that button dials the service
							// number. Either button then leaves the page through backPage.
							if (which == -2) {
								HotelUtils.callServerPhone(
										HotelOrderFillinUnloginActivity.this,
										getString(R.string.tel));
							}
							backPage();
							dialog.dismiss();
						}
					});
		} else {
			if (m_minCheckinRooms > 1) {
				TextView tips = (TextView) findViewById(R.id.min_checkin_roomnum_tips);
				String text = getString(R.string.hotel_min_roomnum_tips,
						m_minCheckinRooms);
				tips.setText(text);
				tips.setVisibility(View.VISIBLE);
			}

			// A minimum of zero or less is treated as one room; for example MinCheckinRooms 0
			// gives m_roomCount 1. The minimum is normalized too, so room-picker offsets start at
			// 1.
			m_roomCount = (m_minCheckinRooms > 0 ? m_minCheckinRooms : 1);
			m_minCheckinRooms = m_roomCount;
			m_submitParams.RoomCount = m_roomCount;
			// getIntervalDays is called as (leave, arrive); arrival and departure on the same day
			// count as one night.
			roomNight = DateTimeUtils.getIntervalDays(
					m_submitParams.LeaveDate, m_submitParams.ArriveDate);
			if (roomNight == 0) {
				roomNight = 1;
			}

			dealSpecialAreaPersons();
		}
	}

	/**
	 * 处理特殊地区的入住人数
	 */
	private void dealSpecialAreaPersons() {
		// 是否是需要填写多人入住的地区
		isSpecialArea = HotelOrderFillinUtils
				.isSpecialArea(m_submitParams.CityName);
		// Only cities the helper flags get more than one name input per room. The person count
		// comes from the room's "psnnum" addition entry: "3" gives three inputs per room, while a
		// non-numeric value, zero or a negative value falls back to 1.
		if (isSpecialArea) {
			RoomGroupInfo info = m_submitParams.RoomInfo.getRoomGroupInfo();
			if (info != null && info.getAdditionInfoList() != null) {
				List<RoomAdditionInfo> additions = info.getAdditionInfoList();
				for (int i = 0; i < additions.size(); i++) {
					if (additions.get(i).Key.equals("psnnum")) {
						int personCount = 1;
						try {
							personCount = Integer
									.valueOf(additions.get(i).Content);
						} catch (NumberFormatException e) {
							if (IConfig.getDebugOn()) {
								e.printStackTrace();
							}
						}
						if (personCount <= 0) {
							personCount = 1;
						}
						m_personCount = personCount;
						break;
					}
				}
			}
			// Set for every special-area room, whether or not a psnnum entry was found.
			m_submitParams.setIsAllowMorePsn(true);
		}

	}

	/**
	 * 初始化UI
	 */
	private void initUI() {
		m_roomBedView = (TextView) findViewById(R.id.hotel_order_fillin_selectedbed);
		m_roomCountView = (TextView) findViewById(R.id.hotel_order_fillin_unlogin_roomcount);
		hotel_order_fillin_fastbook_tip = (TextView) findViewById(R.id.hotel_order_fillin_fastbook_tip);
		hotel_order_fillin_coupon_tips_desc = (TextView) findViewById(R.id.hotel_order_fillin_coupon_tips_desc);
		hotel_order_fillin_unlogin_emergency_tips = (LinearLayout) findViewById(R.id.hotel_order_fillin_unlogin_emergency_tips);
		hotel_order_fillin_unlogin_emergency_tips_tv = (TextView) findViewById(R.id.hotel_order_fillin_unlogin_emergency_tips_tv);
		areaCodeView = (LinearLayout) findViewById(R.id.login_areacode);

		// Date formatting can throw JSONException. It is logged and the rest of the page is still
		// built, leaving the date line unset.
		try {
			((TextView) findViewById(R.id.hotel_order_fillin_hotelname))
					.setText(m_submitParams.HotelName); // 显示酒店名称
			String checkinDate = HotelUtils.formatJSONDate("MM月dd日",
					m_submitParams.getArriveDate());
			String checkoutDate = HotelUtils.formatJSONDate("MM月dd日",
					m_submitParams.getLeaveDate());
			String checkinWeek = DateTimeUtils
					.getShowDayNormal(m_submitParams.ArriveDate);
			// Uses getShowDayNormal's label when it is non-empty, otherwise the calendar weekday;
			// either one is wrapped in parentheses after the date.
			checkinWeek = com.velralio.hotel.utils.StringUtils.isEmpty(checkinWeek) ? ("("
					+ DateTimeUtils.getWeekDayFromCalendar(m_submitParams.ArriveDate) + ")")
					: ("(" + checkinWeek + ")");
			String checkoutWeek = DateTimeUtils
					.getShowDayNormal(m_submitParams.LeaveDate);
			checkoutWeek = com.velralio.hotel.utils.StringUtils.isEmpty(checkoutWeek) ? ("("
					+ DateTimeUtils.getWeekDayFromCalendar(m_submitParams.LeaveDate) + ")")
					: ("(" + checkoutWeek + ")");
			((TextView) findViewById(R.id.checkin_checkout_date))
					.setText(getString(
							R.string.customer_state,
							checkinDate + checkinWeek,
							checkoutDate + checkoutWeek)
							+ "  共"
							+ DateTimeUtils.getIntervalDays(
									m_submitParams.LeaveDate,
									m_submitParams.ArriveDate) + "晚");
		} catch (JSONException e1) {
			// Crash log only; setup continues.
			LogWriter.sendCrashLogToServer(e1, 0);
		}
		// 显示房型
		((TextView) findViewById(R.id.hotel_order_room_title)).setText(m_submitParams.RoomInfo.getRoomGroupInfo()
				.getName());
		// 显示间数
		m_roomCountView.setText(getString(R.string.hotel_order_room_count,
				m_submitParams.RoomInfo.MinCheckinRooms));
		// New-member rooms show the identification field and a rule text chosen by the share
		// flags. If neither flag is set, the rule text keeps its layout default.
		if (m_submitParams.RoomInfo.isHuaZhuBoTaoNewMember()) {
			findViewById(R.id.ll_hotel_order_fillin_identification_split)
					.setVisibility(View.VISIBLE);
			findViewById(R.id.ll_hotel_order_fillin_identification)
					.setVisibility(View.VISIBLE);
			findViewById(R.id.hotel_order_fillin_botao_newmember_rule)
					.setVisibility(View.VISIBLE);
			TextView botaoreturn = (TextView) findViewById(R.id.hotel_order_fillin_botao_newmember_rule_text);
			if (m_submitParams.RoomInfo.isBoTaoShare())
				botaoreturn.setText(R.string.hotel_fillin_botao_newmember_tip);
			else if (m_submitParams.RoomInfo.isHuaZhuShare())
				botaoreturn.setText(R.string.hotel_fillin_huazhu_newmember_tip);
		}

		// 显示居住人
		setCustomerNum();
		// setCustomerNum shows or hides room containers 1 to 9 for m_roomCount, and
		// createCustomerTextView then fills the visible containers with name inputs.
		createCustomerTextView();

		// Sets the first fast-book state. It must come before setLatestArriveTime, because that
		// method reads isShowOnTimeConfirm.
		if (m_submitParams.RoomInfo.isIsOnTimeConfirm()) {
			// 即时确认
			showOnTimeConfirm(0, getString(R.string.fastbook_tip));
		} else {
			// 房型问题，不显示即时确认
			showOnTimeConfirm(2, "");
		}

		setLatestArriveTime(); // 马甲房也走这里面

		// 显示发票信息
		initInvoiceUI();
		// 显示提示信息
		setTips();
		// 显示总价
		setTotalPrice();
		// 显示优惠信息
		setUseableCouponValue(m_roomCount);
		// After this, the calls build the room picker, restore a saved contact name (which needs
		// m_customerName to exist), and run onRoomNumChanged once so promotions, vouch state and
		// price match the starting count.
		setBottomUnloginCouponTip(m_roomCount);
		// 创建用户选择的间数
		createUserSelectRoomNumAdapter(m_minCheckinRooms,
				m_submitParams.RoomInfo.getMaxBookingNum());
		// 设置默认联系人信息
		setUserNameByLastInputUserName();
		// 间数改变
		onRoomNumChanged(m_roomCount);
		// 设置提交按钮文字
		setNextButtomText();

		hotelFacilitesSale();
	}

	/**
	 * An invoice can be chosen only for prepaid rooms with InvoiceMode 1. Otherwise the row shows
	 * fixed text, its type label and arrow are hidden, and no click listener is attached.
	 */
	private void initInvoiceUI() {
		if (m_submitParams.RoomInfo.isPrepayRoom()
				&& m_submitParams.RoomInfo.InvoiceMode == 1) {
			View view = findViewById(R.id.hotel_order_fill_unlogin_invoice_layout);
			// Clicks go through an OnClickListenerAgent that receives this activity and the
			// package name. Every listener set in this class follows the same pattern.
			if (this instanceof View.OnClickListener) {
				view.setOnClickListener(new OnClickListenerAgent(this,
						"com.velralio.android.hotel"));
			} else {
				view.setOnClickListener(this);
			}
		} else {
			((TextView) findViewById(R.id.hotel_order_fillin_unlogin_invoice_desc))
					.setText(R.string.invoice_byhotel);
			((TextView) findViewById(R.id.hotel_order_fillin_unlogin_invoice_desc))
					.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			findViewById(R.id.hotel_order_fillin_unlogin_invoice_select_type)
					.setVisibility(View.GONE);
			findViewById(R.id.hotel_order_fillin_unlogin_invoice_arrow)
					.setVisibility(View.GONE);
		}
	}

	/**
	 * The middle tip container is shown when either tip has text; this method never hides it.
	 */
	private void setTips() {
		LinearLayout middleTip = (LinearLayout) findViewById(R.id.hotel_order_fillin_unlogin_middle_tip);

		TextView mainlandTv = (TextView) findViewById(R.id.hotel_order_fillin_unlogin_onlyformainland);
		String guestType = m_submitParams.RoomInfo.getApplicablePeopleTips();

		if (HotelUtils.isNotEmpty(guestType)) {
			middleTip.setVisibility(View.VISIBLE);
			mainlandTv.setVisibility(View.VISIBLE);
			mainlandTv.setText(guestType);
		} else {
			mainlandTv.setVisibility(View.GONE);
		}

		TextView tipView = (TextView) findViewById(R.id.hotel_order_fillin_unlogin_gotowhere_tip);
		String gotoWhereTip = m_submitParams.RoomInfo.getQunarProductTip();
		if (!HotelUtils.isEmptyString(gotoWhereTip)) {
			middleTip.setVisibility(View.VISIBLE);
			tipView.setVisibility(View.VISIBLE);
			tipView.setText(gotoWhereTip);
		} else {
			tipView.setVisibility(View.GONE);
		}

		// When English names are required the name block is shown at once. Otherwise it is hidden
		// and the name-tip content is requested, and showCHNameTip may show the block again with
		// the server's text.
		if (m_submitParams.RoomInfo.NeedEnName) {
			findViewById(R.id.hotel_order_fillin_english_name).setVisibility(
					View.VISIBLE);
			findViewById(R.id.hotel_order_fillin_english_name_spilt)
					.setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.hotel_order_fillin_english_name).setVisibility(
					View.GONE);
			findViewById(R.id.hotel_order_fillin_english_name_spilt)
					.setVisibility(View.GONE);

			getContentResource(false, JSONTASK_GETNAMETIP);
		}

	}

	/**
	 * 添加监听
	 */
	private void initListener() {
		View view = findViewById(R.id.hotel_order_roomnum_triger);
		if (this instanceof View.OnClickListener) {
			view.setOnClickListener(new OnClickListenerAgent(this,
					"com.velralio.android.hotel"));
		} else {
			view.setOnClickListener(this);
		}

		view = findViewById(R.id.hotelorder_fillin_next);
		if (this instanceof View.OnClickListener) {
			view.setOnClickListener(new OnClickListenerAgent(this,
					"com.velralio.android.hotel"));
		} else {
			view.setOnClickListener(this);
		}
		view = findViewById(R.id.hotel_order_fillin_coupon_container);
		if (this instanceof View.OnClickListener) {
			view.setOnClickListener(new OnClickListenerAgent(this,
					"com.velralio.android.hotel"));
		} else {
			view.setOnClickListener(this);
		}

		// areaCodeView is assigned in initUI, which is why initListener runs after it.
		if (this instanceof View.OnClickListener) {
			areaCodeView.setOnClickListener(new OnClickListenerAgent(this,
					"com.velralio.android.hotel"));
		} else {
			areaCodeView.setOnClickListener(this);
		}

		view = findViewById(R.id.hotel_order_fillin_unlogin_gotologin_button);
		if (this instanceof View.OnClickListener) {
			view.setOnClickListener(new OnClickListenerAgent(this,
					"com.velralio.android.hotel"));
		} else {
			view.setOnClickListener(this);
		}
	}

	/**
	 * 初始化请求
	 */
	private void initWebRequest() {
		// 快速预订请求
		if (m_submitParams.RoomInfo.isPrepayRoom()) {
			// Fires independent requests. Replies can arrive in any order, and onTaskPost handles
			// each one on its own.
			requestOnTimeConfirmContent();
		}

		getContentResource(false, JSONTASK_GETCONTENTRESOURCE);

		// 支持床型选择的房型
		if (m_submitParams.RoomInfo.getRoomGroupInfo().isRoomBedSelectable()) {
			requestBedTypes();
		}
		getAreaCodeRequest();
		uploadDMPLog();
	}

	/**
	 * 向服务器请求快速预订相关内容
	 */
	private void requestOnTimeConfirmContent() {
		// Sent again from onRoomNumChanged for prepaid rooms, because roomCount is part of the
		// body. The dates are sent as epoch milliseconds.
		JSONObject params = JSONInterfaceManager.buildPublicJSONV3();

		try {
			params.put("isGetRequest", true);

			params.put("payType", m_submitParams.RoomInfo.getPayType());
			params.put("ratePlanId", m_submitParams.RoomInfo.RatePlanId);
			params.put("sRoomTypeId", m_submitParams.RoomInfo.getRoomId());
			params.put("checkOutDate", m_submitParams.LeaveDate.getTime());
			params.put("checkInDate", m_submitParams.ArriveDate.getTime());
			params.put("roomCount", m_roomCount);
		} catch (JSONException e) {
			// A failed put is only logged; the request still goes out with whatever was added.
			LogWriter.logException(TAG, "", e);
		}

		RequestOption req = new RequestOption();
		req.setJsonParam(params);

		requestHttp(req, HotelAPI.checkRoomConfirmType, StringResponse.class,
				false);
	}

	/**
	 * 请求床型信息
	 */
	private void requestBedTypes() {
		// Asked only for rooms whose group allows bed selection. The tips reply fills m_bedTypes
		// and shows the bed row.
		JSONObject params = JSONInterfaceManager.buildPublicJSONV2();

		params.put("isGetRequest", true);
		params.put("hotelId", m_submitParams.HotelId);
		params.put("sHotelId", m_submitParams.RoomInfo.SHotelID);
		params.put("RoomId", m_submitParams.RoomInfo.RoomId);
		params.put("CheckInDate", DateTimeUtils
				.formatCalendarToDateString(m_submitParams.ArriveDate));
		params.put("CheckOutDate", DateTimeUtils
				.formatCalendarToDateString(m_submitParams.LeaveDate));

		RequestOption req = new RequestOption();
		req.setJsonParam(params);
		// This requestHttp variant also carries the search trace, entrance and activity ids and
		// this page's name.
		requestHttp(req, HotelAPI.bedTips, StringResponse.class, false,
				m_submitParams.getSearchTraceID(),
				m_submitParams.getSearchEntranceId(),
				m_submitParams.getSearchActivityId(),
				"HotelOrderFillinUnloginActivity");
	}

	/**
	 * Both content positions use one endpoint: the tag picks the positionId, and onTaskPost reads
	 * the same tag back. A tag matching neither constant sends no positionId and no tag.
	 */
	private void getContentResource(boolean isshowdialog, int tag) {
		RequestOption req = new RequestOption();
		JSONObject contentResourceParams = JSONInterfaceManager
				.buildPublicJSONV3();
		contentResourceParams.put("isGetRequest", true);
		contentResourceParams.put("productLine", "Android");
		contentResourceParams.put("channel", "Hotel");
		contentResourceParams.put("page", "HotelOrderFillin");

		if (tag == JSONTASK_GETCONTENTRESOURCE) {
			contentResourceParams.put("positionId", "bottom");
			req.setTag(JSONTASK_GETCONTENTRESOURCE);
		} else if (tag == JSONTASK_GETNAMETIP) {
			contentResourceParams.put("positionId", "NativeFillTip");
			req.setTag(JSONTASK_GETNAMETIP);
		}
		req.setJsonParam(contentResourceParams);
		requestHttp(req, HotelAPI.contentResource, StringResponse.class,
				isshowdialog);
	}

	/**
	 * 获取国内国外区号列表
	 */
	private void getAreaCodeRequest() {
		// The reply fills areaCodeEntities in onTaskPost. A tap on the area-code button sends this
		// again if the list is still empty.
		JSONObject obj = JSONInterfaceManager.buildPublicJSONV3();
		try {
			obj.put("isGetRequest", true);
			obj.put("language", 1);
		} catch (JSONException e) {
			LogWriter.logException(TAG, "", e);
		}

		RequestOption req = new RequestOption();
		req.setJsonParam(obj);
		requestHttp(req, HotelAPI.getAreaCode, StringResponse.class, false);
	}

	/**
	 * Sent once an order id exists, on both the pay and no-pay paths. CreateTime is the moment of
	 * sending, and the PayType code depends only on whether the room is prepaid.
	 */
	private void submitHotelPromotion(String orderId) {
		JSONObject hotelPromotion = JSONInterfaceManager.buildPublicJSONV3();

		hotelPromotion.put("OrderId", orderId);
		hotelPromotion.put("HotelId", m_submitParams.HotelId);
		hotelPromotion.put("HotelName", m_submitParams.HotelName);
		hotelPromotion.put(
				"RoomType",
				m_submitParams.RoomInfo.RoomId + "_"
						+ m_submitParams.RoomInfo.getRoomGroupInfo().getName());
		hotelPromotion.put("CheckInDate",
				HotelUtils.toJSONDate(m_submitParams.ArriveDate));
		hotelPromotion.put("CheckOutDate",
				HotelUtils.toJSONDate(m_submitParams.LeaveDate));
		hotelPromotion.put("CreateTime",
				HotelUtils.toJSONDate(CalendarUtils.getCalendarInstance()));
		hotelPromotion.put("CityName", m_submitParams.CityName);
		hotelPromotion.put("Star", m_submitParams.star);
		hotelPromotion.put("PayType",
				m_submitParams.RoomInfo.isPrepayRoom() ? 3001 : 3002);
		hotelPromotion.put("OrderEntrance", m_submitParams.orderEntrance);
		hotelPromotion.put("PromotionType", m_submitParams.promotionType);

		RequestOption req = new RequestOption();
		req.setJsonParam(hotelPromotion);
		requestHttp(req, HotelAPI.saveOrderPromotionInfo, StringResponse.class,
				false);
	}

	/**
	 * Used after login to fetch the same product again for the now logged-in user. The reply opens
	 * HotelOrderActivity with fresh params. Member fields are added only when logged in, and GPS
	 * only when a location is known.
	 */
	private void requestProductList() {
		RequestOption requestOption = new RequestOption();

		JSONObject jsonObj = new JSONObject();
		jsonObj.put("hotelId", m_submitParams.HotelId);
		jsonObj.put("mRoomId", m_submitParams.RoomInfo.getMroomId());
		jsonObj.put("productId", m_submitParams.productId);

		ArrayList<String> uniqueIDs = new ArrayList<String>();
		uniqueIDs.add(m_submitParams.RoomInfo.getProductUniqueId());
		jsonObj.put("productUniqueIds", uniqueIDs);

		jsonObj.put("roomType", m_submitParams.RoomInfo.getRoomGroupInfo()
				.getRoomType());
		jsonObj.put("checkInDate", m_submitParams.getArriveDate());
		jsonObj.put("checkOutDate", m_submitParams.getLeaveDate());

		if (User.getInstance().isLogin()) {
			jsonObj.put("CardNo", User.getInstance().getCardNo());
			jsonObj.put("memberLevel", User.getInstance().getUserLever());
		}
		jsonObj.put("SessionId", HotelSearchUtils.SessionId);

		if (BDLocationManager.getInstance().getLocation() != null) {
			JSONObject gpsObj = new JSONObject();
			gpsObj.put("Latitude", BDLocationManager.getInstance()
					.getLocation().latitude);
			gpsObj.put("Longtitude",
					BDLocationManager.getInstance().getLocation().longitude);
			gpsObj.put("LocationType", 2);
			jsonObj.put("GuestGPS", gpsObj);
		}

		jsonObj.put("HasyOneOneBProduct", false);
		jsonObj.put("SearchTraceID", m_submitParams.SearchTraceID);
		jsonObj.put("SearchMVT", MVTTools.getMvtValue("searchMVT"));
		jsonObj.put("IsShieldSupplementProduct",
				HotelUtils.isEnterOldHotelBookPage());

		//酒店速订标识（是否周边）
		jsonObj.put("isAroundSale", m_submitParams.IsAroundSale);
		jsonObj.put("ehActivityId", "1110");
		jsonObj.put("controlTag", 0x08000);

		requestOption.setJsonParam(jsonObj);

		// Missing entrance and activity ids are filled in before the request, so that both the
		// request and later submissions carry them.
		if (StringUtils.isEmpty(m_submitParams.getSearchEntranceId())) {
			m_submitParams
					.setSearchEntranceId(HotelSearchTraceIDConnected.getIdWithOtherLianJie
							.getStrEntraceId());
			m_submitParams
					.setSearchActivityId(HotelSearchTraceIDConnected.getIdWithOtherLianJie
							.getStrActivityId());
		}

		requestHttp(requestOption, HotelAPI.getHotelProductsByRoomType,
				StringResponse.class, true, m_submitParams.getSearchTraceID(),
				m_submitParams.getSearchEntranceId(),
				m_submitParams.getSearchActivityId(),
				"HotelOrderFillinUnloginActivity");
	}

	/**
	 * 上传DMP日志
	 */
	private void uploadDMPLog() {
		// Logs the fill-in view. The user id is the device IMEI only when READ_PHONE_STATE is
		// granted and the value is non-empty, otherwise "0x00". Price is the RMB total for the
		// room count at that moment.
		DMPLog dmp = new DMPLog();
		dmp.setBrandId("");
		dmp.setCityId(m_submitParams.cityId);
		dmp.setCityName(m_submitParams.CityName);
		dmp.setHotelId(m_submitParams.HotelId);
		dmp.setHotelName(m_submitParams.HotelName);
		dmp.setType(0);// 0 为用户动作

		HashMap<String, Object> params = new HashMap<String, Object>();
		String checkinDate = HotelUtils.formatJSONDate("yyyy-MM-dd",
				m_submitParams.getArriveDate());
		String checkoutDate = HotelUtils.formatJSONDate("yyyy-MM-dd",
				m_submitParams.getLeaveDate());
		String currentCityName = BDLocationManager.getInstance()
				.getElongCityName();
		params.put("HotelId", m_submitParams.HotelId);
		params.put("HotelName", m_submitParams.HotelName);
		params.put("StarLevel", m_submitParams.star);
		params.put("HotelCityId", m_submitParams.cityId);
		params.put("HotelCityName", m_submitParams.CityName);
		params.put("CheckIn", checkinDate);
		params.put("CheckOut", checkoutDate);
		params.put("UserCityName", currentCityName);
		params.put("Price",
				m_submitParams.RoomInfo.getRoomTotalPriceRmb(m_roomCount));

		String userID = null;
		// 有读取手机状态权限时才获取设备号
		if (ElongPermissions.hasPermissions(this,
				new String[] { "android.permission.READ_PHONE_STATE" })) {
			userID = HotelUtils.getIMEI(this);
		}

		if (HotelUtils.isEmptyString(userID))
			userID = "0x00";
		dmp.setUserId(userID);
		dmp.setUserAction(6);
		dmp.setParams(params);
		JSONObject param = (JSONObject) JSON.toJSON(dmp);
		param.put("isGetRequest", true);
		param.put("isNewJavaApi", true);

		RequestOption req = new RequestOption();
		req.setJsonParam(param);
		requestHttp(req, HotelAPI.uploadDMPLog, StringResponse.class, false);
	}

	/**
	 * Splits a phone number whose trimmed length is over 3 into a leading three-character area
	 * code and the rest. If entry 2's code is "852", then "85212345678" selects index 2, the field
	 * shows "12345678" and the email row appears.
	 */
	private void setphoneTextView(String phoneNo) {
		if (!com.velralio.hotel.utils.StringUtils.isEmpty(phoneNo)) {
			boolean isfind = false;
			if (phoneNo.trim().length() > 3) {
				String currAreaCode = phoneNo.trim().substring(0, 3);
				CustomRelativeLayout fillinPhone = (CustomRelativeLayout) findViewById(R.id.hotelorder_fillin_unlogin_phone);
				if (areaCodeEntities != null && areaCodeEntities.size() > 0) {
					for (int i = 0; i < areaCodeEntities.size(); i++) {
						if (currAreaCode.equalsIgnoreCase(areaCodeEntities
								.get(i).getAcCode())) {
							// In the new-member case a match beyond the first entry clears the
							// number and resets the selection to index 0.
							if (i != 0
									&& m_submitParams.RoomInfo
											.isHuaZhuBoTaoNewMember()) {
								currentSelectAreaCodeIndex = 0;
								currAreaCode = "";
								fillinPhone.setText("");
								fillinPhone.getEditText().setSelection(0);
							} else {
								currentSelectAreaCodeIndex = i;
								String currPhoneNo = phoneNo.trim().substring(3);
								if (!TextUtils.isEmpty(currAreaCode)) {
									fillinPhone.setText(currPhoneNo);
									fillinPhone.getEditText().setSelection(
											currPhoneNo.length());
								}
							}
							isfind = true;
							break;
						}
					}
				}
				// With no matching code the full number stays in the field, the selection returns
				// to index 0 and the email row is hidden. New-member rooms instead clear numbers
				// starting with 852, 853 or 886.
				if (!isfind) {
					if (m_submitParams.RoomInfo.isHuaZhuBoTaoNewMember()
							&& (currAreaCode.equals("852")
									|| currAreaCode.equals("853") || currAreaCode
										.equals("886"))) {
						fillinPhone.setText("");
						fillinPhone.getEditText().setSelection(0);
					} else {
						fillinPhone.setText(phoneNo);
						fillinPhone.getEditText()
								.setSelection(phoneNo.length());
					}
					currentSelectAreaCodeIndex = 0;
					currAreaCode = "";
				}
				setEmailTextView(currAreaCode);
			}
		}
	}

	/**
	 * An empty code hides the email row and also clears its text, because next() reads that field
	 * even when it is hidden.
	 */
	private void setEmailTextView(String currAreaCode) {
		if (TextUtils.isEmpty(currAreaCode)) {
			findViewById(R.id.ll_hotel_order_fillin_email_split).setVisibility(
					View.GONE);
			findViewById(R.id.ll_hotel_order_fillin_email).setVisibility(
					View.GONE);
			((CustomRelativeLayout) findViewById(R.id.hotelorder_fillin_email))
					.setText("");
		} else {
			findViewById(R.id.ll_hotel_order_fillin_email_split)
					.setVisibility(View.VISIBLE);
			findViewById(R.id.ll_hotel_order_fillin_email).setVisibility(
					View.VISIBLE);
		}
	}

	/**
	 * 如果保存时间在当天内，且联系人符合姓名要求，初始化联系人信息
	 */
	private void setUserNameByLastInputUserName() {
		// Fills only the first name input, and only when the saved name is non-empty, was saved on
		// the same calendar day, and passes isNameByEn whenever English names are required.
		SharedPreferences userNamePreferences = this.getSharedPreferences(
				"savedUserNameUnLogin", MODE_PRIVATE);
		String userName = userNamePreferences.getString("userName", "");
		Long time = userNamePreferences.getLong("userNameSaveTime", 0L);

		if (time > 0
				&& !TextUtils.isEmpty(userName)
				&& HotelUtils.isTheSameDay(new Date(time), new Date(System
						.currentTimeMillis()))
				&& (!m_submitParams.RoomInfo.NeedEnName || EVerifyString
						.isNameByEn(userName))) {
			m_customerName.get(0).setText(userName);
			m_customerName.get(0).getEditText()
					.setSelection(userName.length());
		}
	}

	/**
	 * 存储用户最后一次输入的联系人。 有效期为一天时间
	 */
	private void saveInputUserName() {
		// Saves only the first room's first input, and an empty name leaves the earlier value in
		// place. It is called after successful validation and from backPage.
		if (m_customerName != null && !m_customerName.isEmpty()) {
			String userName = m_customerName.get(0).getText().toString();
			if (!com.velralio.hotel.utils.StringUtils.isEmpty(userName)) {
				SharedPreferences userNamePreferences = getSharedPreferences(
						"savedUserNameUnLogin", MODE_PRIVATE);
				SharedPreferences.Editor editor = userNamePreferences.edit();
				editor.putString("userName", userName);
				editor.putLong("userNameSaveTime", System.currentTimeMillis());
				editor.commit();
			}
		}
	}

	/**
	 * 生成区号PopWindow
	 */
	private void showAreaCodeSelectWindow() {
		// The adapter is built from areaCodeEntities on the first open and kept for later opens.
		if (areaCodeAdapter == null) {
			areaCodeAdapter = new AreaCodeListAdapter();
			areaCodeAdapter.setData(areaCodeEntities);
		}

		PopupWindowUtils.popupValueSingleCheckListAutoSelect(this,
				VALUE_SELECTOR_AREACODE, getString(R.string.area_from_title),
				areaCodeAdapter, currentSelectAreaCodeIndex, this);
	}

	/**
	 * Applies the selected entry: its label, its RegRule as the phone pattern, and its code as
	 * areaCode. A null code becomes "", which hides the email row.
	 */
	private void setSelectAreaCodeView() {
		if (areaCodeEntities != null && areaCodeEntities.size() > 0) {
			String areaCodeDesc = areaCodeEntities
					.get(currentSelectAreaCodeIndex).getAcDsc();

			if (!com.velralio.hotel.utils.StringUtils.isEmpty(areaCodeDesc)) {
				((TextView) findViewById(R.id.tv_areacode))
						.setText(areaCodeDesc);
			}

			validatorConditions = areaCodeEntities
					.get(currentSelectAreaCodeIndex).getRegRule();
			areaCode = areaCodeEntities.get(currentSelectAreaCodeIndex)
					.getAcCode();
			// 有区号时显示邮箱
			if (areaCode == null) {
				areaCode = "";
			}
			setEmailTextView(areaCode);
		}
	}

	/**
	 * Does nothing for an empty or null tip list, so the bed row stays hidden. The list is
	 * prefixed with the R.string.empty entry: tips ["A","B"] give m_bedTypes of [that entry, "A",
	 * "B"], and positions 1 and 2 map to the tips.
	 */
	private void setBedTypesData(JSONArray bedTips) {
		if (bedTips != null && bedTips.size() > 0) {
			findViewById(R.id.hotel_order_fillin_selectbedlink).setVisibility(
					View.VISIBLE);
			findViewById(R.id.hotel_order_fillin_selectbed_split)
					.setVisibility(View.VISIBLE);
			View view = findViewById(R.id.hotel_order_fillin_selectbedlink);
			if (this instanceof View.OnClickListener) {
				view.setOnClickListener(new OnClickListenerAgent(this,
						"com.velralio.android.hotel"));
			} else {
				view.setOnClickListener(this);
			}
			List<String> tips = new ArrayList<String>();
			tips.add(getString(R.string.empty));// 第一个选项设置为空或不确定床型

			String item;
			for (int i = 0; i < bedTips.size(); i++) {
				item = bedTips.getString(i);
				tips.add(item);
			}

			m_bedTypes = new String[tips.size()];
			tips.toArray(m_bedTypes);
			m_setRoomBedAdapter = new ArrayAdapter<String>(this,
					R.layout.checklist_item, R.id.checklist_item_text,
					m_bedTypes);

		}
	}

	/**
	 * 生成房间数
	 * 
	 * @param minRoomCount
	 * @param maxRoomCount
	 */
	private void createUserSelectRoomNumAdapter(int minRoomCount,
			int maxRoomCount) {
		// Builds the room-count choices from the hotel_room_num labels. New-member rooms, and a
		// max of 0 or above 10, give one item. A max from 1 to 10 gives max - min + 1 items, and a
		// negative max gives 10 - min + 1. For example, min 2 and max 5 give four labels, entries
		// 1 to 4.
		String[] arrayNums;
		String[] allRoomNums = getResources().getStringArray(
				R.array.hotel_room_num);
		int itemCount = 1;
		
		if (!m_submitParams.RoomInfo.isHuaZhuBoTaoNewMember()) {
			if (maxRoomCount > 0 && maxRoomCount <= 10) {
				itemCount = maxRoomCount - minRoomCount + 1;
			} else if (maxRoomCount < 0) {
				itemCount = 10 - minRoomCount + 1;
			}
		}
		arrayNums = new String[itemCount];
		int i;
		String t;

		for (i = 0; i < itemCount; i++) {
			// Position i reads entry i + min - 1, so a picker position p always means p + min
			// rooms, which onValueSelected relies on.
			t = allRoomNums[i + minRoomCount - 1].trim();
			arrayNums[i] = t;
		}

		m_setRoomNumAdapter = new ArrayAdapter<String>(this,
				R.layout.checklist_item, R.id.checklist_item_text, arrayNums);
	}

	/**
	 * 设置间数
	 * 
	 * @param newValue
	 */
	public void onRoomNumChanged(int newValue) {
		// Every room-count change comes through here: inputs, confirm type, promotion masks, vouch
		// banner, price and coupon are all recomputed in that order.
		m_roomCount = newValue;
		setCustomerNum();
		createCustomerTextView();
		// The confirm type depends on the room count, so prepaid rooms ask for it again.
		if (m_submitParams.RoomInfo.isPrepayRoom()) {
			requestOnTimeConfirmContent();
		}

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
							// Owner mask covering all booked rooms: 2^n - 1. For example, 3 rooms
							// give 8 - 1 = 7 (binary 111). Every promotion on every day gets the
							// same mask.
							int own = HotelUtils
									.convertToDoubleAndThenToInteger(Math.pow(
											2, m_roomCount)) - 1;
							promotion.setOwnerRoom(own);
							promotions.set(j, promotion);
						}
						roomInfo.setPromotionRoomInfo(promotions);
					}
					dayRoomInfo.set(i, roomInfo);
				}
				info.setDayRoomInfos(dayRoomInfo);

			}
			// Stored on the params so that getPromotionAmount, used by the coupon methods below,
			// sees the new masks.
			m_submitParams.setPromotionCompositeInfo(info);
		}

		checkRoomCountVouch();
		setTotalPrice();
		setUseableCouponValue(m_roomCount);
		setBottomUnloginCouponTip(m_roomCount);
	}

	/**
	 * Checks run in a fixed order: prepaid, unconditional vouch, room-count vouch, then
	 * arrival-time vouch. Only the first matching case sets the banner text.
	 */
	private void checkRoomCountVouch() {
		if (m_submitParams.RoomInfo.isPrepayRoom()) {
			findViewById(R.id.hotel_order_fillin_unlogin_needvouch)
					.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.hotel_order_fillin_unlogin_vouchtips))
					.setText(getString(R.string.prepay_total_money));
		} else if (m_submitParams.RoomInfo.isNoContidionVouch()) {
			findViewById(R.id.hotel_order_fillin_unlogin_needvouch)
					.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.hotel_order_fillin_unlogin_vouchtips))
					.setText(getString(R.string.arrive_time_vouch_formate));
		} else if (m_submitParams.RoomInfo.isRoomCountVouch(m_roomCount)) {
			findViewById(R.id.hotel_order_fillin_unlogin_needvouch)
					.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.hotel_order_fillin_unlogin_vouchtips))
					.setText(getString(R.string.room_count_vouch_formate,
							String.valueOf(m_submitParams.RoomInfo.vouchSet.RoomCount)));
			setNextButtomText();
		} else {
			boolean isSelectTimeNeedVouch = HotelOrderFillinUtils.isTimeVouch(
					m_submitParams.RoomInfo, m_arriveTimeIndex);
			boolean needVouch = m_submitParams.RoomInfo
					.getVouchMoneyRmbByArriveTime(m_arriveTimeIndex, m_roomCount) > 0.0
					&& isSelectTimeNeedVouch;
			View needVouchView = findViewById(R.id.hotel_order_fillin_unlogin_needvouch);
			// In the arrival-time case the banner is shown only when money is due, the selected
			// time needs vouch, and there is exactly one holding-time option. For example, with
			// two options it is hidden and the arrival-time label is refreshed.
			if (!needVouch
					|| m_submitParams.RoomInfo.HoldingTimeOptions == null
					|| (m_submitParams.RoomInfo.HoldingTimeOptions.size() != 1)) {
				if (needVouchView.getVisibility() == View.VISIBLE) {
					needVouchView.setVisibility(View.GONE);
				}
				((TextView) findViewById(R.id.hotel_order_fillin_unlogin_vouchtips))
						.setText(getString(R.string.arrive_time_vouch_formate));
				setNextButtomText();
				setLatestArriveTimeDesc();
			} else {
				needVouchView.setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.hotel_order_fillin_unlogin_vouchtips))
						.setText(getString(R.string.arrive_time_vouch_formate));
				setNextButtomText();
			}
		}
	}

	private void popArriveTimeList() {
		HotelArriveTimeAdapter arriveTimeAdapter = new HotelArriveTimeAdapter(
				this, m_submitParams.RoomInfo);
		PopupWindowUtils.popupValueSingleCheckListAutoSelect(this,
				VALUE_SELECTOR_GETARRIVETIME,
				getText(R.string.arrive_time2), arriveTimeAdapter,
				m_arriveTimeIndex, this);
	}

	/**
	 * A single "right now only" option becomes a checkbox: checked means index 0, unchecked means
	 * -1. Otherwise the clickable time row is shown and the first option marked IsDefault is
	 * preselected through onValueSelected.
	 */
	private void initArriveTime() {
		if (HotelOrderFillinUtils.isShowHoldingTime(m_submitParams.RoomInfo)) {
			List<HoldingTimeItem> showTimes = m_submitParams.RoomInfo.HoldingTimeOptions;
			if (showTimes.size() == 1 && showTimes.get(0) != null
					&& showTimes.get(0).isOnlyRightNowArray()) { // 马甲现住特殊显示
				RelativeLayout immTimeSelect = (RelativeLayout) findViewById(R.id.hotel_order_fillin_unlogin_selecttime_imm);
				immTimeSelect.setVisibility(View.VISIBLE);
				CheckBox immSelectCheckBox = (CheckBox) findViewById(R.id.hotel_order_fillin_unlogin_selecttime_imm_checkbox);
				CompoundButton.OnCheckedChangeListener o = new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							m_arriveTimeIndex = 0;
						} else {
							m_arriveTimeIndex = -1;
						}
						setNextButtomText();
						setLatestArriveTimeDesc();
					}
				};
				if (o instanceof CompoundButton.OnCheckedChangeListener) {
					immSelectCheckBox
							.setOnCheckedChangeListener(new OnCheckedChangeListenerAgent(
									o, "com.velralio.android.hotel"));
				} else {
					immSelectCheckBox.setOnCheckedChangeListener(o);
				}
				boolean isCheck = showTimes.get(0).IsDefault;
				// CompoundButton calls its listener only when the state actually changes. If the
				// box already has this state nothing fires, so the unchecked case sets -1 directly
				// below.
				immSelectCheckBox.setChecked(isCheck);
				if(!isCheck){
					m_arriveTimeIndex = -1;
				}
			} else {
				findViewById(R.id.hotel_order_fillin_selecttime_split)
						.setVisibility(View.VISIBLE);
				LinearLayout timeSelect = (LinearLayout) findViewById(R.id.hotel_order_fillin_unlogin_selecttimelink);
				timeSelect.setVisibility(View.VISIBLE);
				if (this instanceof View.OnClickListener) {
					timeSelect.setOnClickListener(new OnClickListenerAgent(
							this, "com.velralio.android.hotel"));
				} else {
					timeSelect.setOnClickListener(this);
				}
				// If no option is IsDefault, m_arriveTimeIndex keeps its current value.
				int j = m_submitParams.RoomInfo.HoldingTimeOptions.size();
				HoldingTimeItem holdingTime;
				for (int i = 0; i < j; i++) {
					holdingTime = m_submitParams.RoomInfo.HoldingTimeOptions
							.get(i);
					if (holdingTime.IsDefault) {
						onValueSelected(VALUE_SELECTOR_GETARRIVETIME, i);
						break;
					}
				}
			}
		}

		// After the choice above, the banner is set from the vouch money for that choice. The
		// submit label is refreshed here only when no money is due.
		double totalMoney = m_submitParams.RoomInfo
				.getVouchMoneyRmbByArriveTime(m_arriveTimeIndex, m_roomCount);
		if (m_submitParams.RoomInfo.isPrepayRoom()) { // 预付
			findViewById(R.id.hotel_order_fillin_unlogin_needvouch)
					.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.hotel_order_fillin_unlogin_vouchtips))
					.setText(getString(R.string.prepay_total_money));
		} else if (totalMoney > 0.0) { // 担保
			findViewById(R.id.hotel_order_fillin_unlogin_needvouch)
					.setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.hotel_order_fillin_unlogin_needvouch)
					.setVisibility(View.GONE);
			setNextButtomText();
		}
	}

	/**
	 * Hides both time widgets, then shows the one the rule type asks for. Rule 0 runs
	 * initArriveTime. Rule 1 shows fixed text from DefaultOptionsForToday with no click handler.
	 * Any other rule leaves both hidden.
	 */
	private void setLatestArriveTime() {
		int ruleType = HotelOrderFillinUtils.getLatestArriveTimeRuleType(
				m_submitParams, isShowOnTimeConfirm == 0, m_roomCount,
				m_roomNumPos);
		LinearLayout timeSelect = (LinearLayout) findViewById(R.id.hotel_order_fillin_unlogin_selecttimelink);
		timeSelect.setVisibility(View.GONE);
		findViewById(R.id.hotel_order_fillin_selecttime_split).setVisibility(
				View.GONE);
		RelativeLayout immTimeSelect = (RelativeLayout) findViewById(R.id.hotel_order_fillin_unlogin_selecttime_imm);
		immTimeSelect.setVisibility(View.GONE);
		switch (ruleType) {
		case 0:
			initArriveTime();
			break;
		case 1:
			((TextView) findViewById(R.id.hotel_order_fillin_unlogin_selectedtime))
					.setText(HotelOrderFillinUtils
							.getArriveTimeAB(m_submitParams.RoomInfo.DefaultOptionsForToday).ShowTime);
			timeSelect.setOnClickListener(null);
			timeSelect.setVisibility(View.VISIBLE);
			findViewById(R.id.hotel_order_fillin_selecttime_split)
					.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * 设置到店时间文案
	 */
	private void setLatestArriveTimeDesc() {
		int ruleType = HotelOrderFillinUtils.getLatestArriveTimeRuleType(
				m_submitParams, isShowOnTimeConfirm == 0, m_roomCount,
				m_roomNumPos);
		// Refreshes only the label. Rule 0 with a negative index or a single right-now option
		// leaves the text unchanged.
		switch (ruleType) {
		case 0:
			if (HotelOrderFillinUtils
					.isShowHoldingTime(m_submitParams.RoomInfo)) {
				List<HoldingTimeItem> showTimes = m_submitParams.RoomInfo.HoldingTimeOptions;
				if (showTimes.size() == 1 && showTimes.get(0) != null
						&& showTimes.get(0).isOnlyRightNowArray()) { // 马甲现住特殊显示
				} else {
					if (m_arriveTimeIndex < 0)
						break;
					HoldingTimeItem showTime = m_submitParams.RoomInfo.HoldingTimeOptions
							.get(m_arriveTimeIndex);
					String showTimeStr = showTime.ShowTime;
					boolean needVouch = m_submitParams.RoomInfo
							.getVouchMoneyRmbByArriveTime(m_arriveTimeIndex,
									m_roomCount) > 0.0
							&& HotelOrderFillinUtils.isTimeVouch(
									m_submitParams.RoomInfo, m_arriveTimeIndex);
					// A time that needs vouch money uses the vouch format string with an empty
					// second argument; otherwise the plain time is shown.
					if (needVouch) {
						((TextView) findViewById(R.id.hotel_order_fillin_unlogin_selectedtime))
								.setText(getString(
										R.string.hotel_fillin_latetime_vouch,
										showTimeStr, ""));
					} else {
						((TextView) findViewById(R.id.hotel_order_fillin_unlogin_selectedtime))
								.setText(showTimeStr);
					}
				}
			}
			break;
		case 1:
			((TextView) findViewById(R.id.hotel_order_fillin_unlogin_selectedtime))
					.setText(HotelOrderFillinUtils
							.getArriveTimeAB(m_submitParams.RoomInfo.DefaultOptionsForToday).ShowTime);
			break;
		default:
			break;
		}
	}

	private void showOnTimeConfirmContent(final String tip) {
		findViewById(R.id.ll_noconfirm).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.hotel_order_fillin_noconfirm))
				.setText(tip);
	}

	/**
	 * 返现设置
	 * 
	 * @param roomNo
	 */
	private void setBottomUnloginCouponTip(int roomNo) {
		TextView hotel_order_room_ret_banner_tmp = (TextView) findViewById(R.id.hotel_order_room_ret_banner_tmp);
		HashMap<Integer, Double> amount = m_submitParams
				.getPromotionAmount(m_roomCount);
		// The promotion amount under key 9 takes priority over key 1. Which banner text is shown
		// and whether it is visible both follow the same amounts as getUseableCouponValue.
		if (amount.get(9) > 0.0) {
			hotel_order_room_ret_banner_tmp
					.setText(R.string.coupon_tips_unlogin_bottom);
		} else if (amount.get(1) > 0.0) {
			hotel_order_room_ret_banner_tmp.setText(R.string.coupon_tips_bottom);
		}
		int couponValue = getUseableCouponValue(roomNo);
		if (couponValue > 0) {
			hotel_order_room_ret_banner_tmp.setVisibility(View.VISIBLE);
		} else {
			hotel_order_room_ret_banner_tmp.setVisibility(View.GONE);
		}
	}

	private void setUseableCouponValue(int roomNo) {
		HashMap<Integer, Double> amount = m_submitParams
				.getPromotionAmount(m_roomCount);
		if (amount.get(9) > 0.0) {
			hotel_order_fillin_coupon_tips_desc
					.setText(R.string.coupon_tips_unlogin);
		} else if (amount.get(1) > 0.0) {
			hotel_order_fillin_coupon_tips_desc.setText(R.string.coupon_tips);
		}

		int couponValue = getUseableCouponValue(roomNo);
		TextView couponTextView = (TextView) findViewById(R.id.hotel_order_fillin_coupon_tips);
		// A zero value hides the whole coupon container, not just the amount text.
		if (couponValue > 0) {
			couponTextView.setVisibility(View.VISIBLE);
			couponTextView.setText(getString(R.string.price_pattern, couponValue));
		} else {
			findViewById(R.id.hotel_order_fillin_coupon_container).setVisibility(
					View.GONE);
		}
	}

	/**
	 * Rounds the chosen promotion amount to the nearest whole number: key 9 when it is positive,
	 * otherwise key 1, otherwise 0. For example, 12.5 gives 13.
	 */
	private int getUseableCouponValue(int roomCount) {
		int _couponValue = 0;

		HashMap<Integer, Double> amount = m_submitParams.getPromotionAmount(m_roomCount);
		if (amount.get(9) > 0.0) {
			_couponValue = HotelUtils.convertToDoubleAndThenToInteger(Math.round(amount.get(9)));
		} else if (amount.get(1) > 0.0) {
			_couponValue = HotelUtils.convertToDoubleAndThenToInteger(Math.round(amount.get(1)));
		}
		return _couponValue;
	}

	/**
	 * Total = RMB room total for m_roomCount plus the invoice delivery fee, rounded. For example,
	 * 598.4 + 10 = 608.4 gives 608, formatted with "¥".
	 */
	private void setTotalPrice() {
		double totalPrice = (m_submitParams.RoomInfo.getRoomTotalPriceRmb(m_roomCount) + deliverFeeAmount
				.doubleValue());
		String price = getPriceString(HotelUtils.convertToDoubleAndThenToInteger(Long.valueOf(Math
				.round(totalPrice))), "¥");
		TextView totalPriceBanner = (TextView) findViewById(R.id.hotel_order_room_price_banner);
		totalPriceBanner.setText(price);

		// The vouch amount depends on both the arrival option and the room count, so it is
		// refreshed together with the total.
		double vouchPriceDouble = m_submitParams.RoomInfo.getVouchMoneyRmbByArriveTime(m_arriveTimeIndex, m_roomCount);
		String vouchPrice = getPriceString(HotelUtils.convertToDoubleAndThenToInteger(Long.valueOf(Math.round(vouchPriceDouble))), "¥");
		((TextView)findViewById(R.id.hotel_order_fillin_unlogin_vouch_price)).setText(vouchPrice);

		setNeedExchangeTip();
		setPrimeRoomTip();
		setFiveToOneRoomTip();
	}

	private void setNeedExchangeTip() {
		// Only pay-at-hotel rooms priced in a currency other than "RMB" or "¥" show the
		// local-currency total next to the RMB banner.
		if (!m_submitParams.RoomInfo.isPrepayRoom()
				&& !"RMB".equals(m_submitParams.RoomInfo.PriceInfo
						.getCurrency())
				&& !"¥".equals(m_submitParams.RoomInfo.PriceInfo.getCurrency())) {
			TextView fillin_hkdtip = (TextView) findViewById(R.id.fillin_hkd_tip);
			double totalPrice = (m_submitParams.RoomInfo.getRoomTotalPrice(m_roomCount) );
			fillin_hkdtip.setText(getString(
					R.string.fillin_hkdtip,
					getPriceString(HotelUtils.convertToDoubleAndThenToInteger(Long.valueOf(Math.round(totalPrice))),
							m_submitParams.RoomInfo.PriceInfo.getCurrency())));
			fillin_hkdtip.setVisibility(View.VISIBLE);
		}
	}

	private void setPrimeRoomTip() {
		if (m_submitParams.IsPrimeRoom) {
			TextView tip = (TextView) findViewById(R.id.hotel_order_fillin_primeroomtip);
			tip.setVisibility(View.VISIBLE);
			String str = getResources().getString(
					R.string.hotel_order_fillin_primeroomtip);
			SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
					str);
			// Colors characters 11 to 13 of the resource text, so that text must be at least 14
			// characters long, or setSpan throws.
			spannableStringBuilder
					.setSpan(new ForegroundColorSpan(getResources().getColor(
							R.color.orange)), 11, 14,
							Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			tip.setText(spannableStringBuilder);
		}
	}

	private void setFiveToOneRoomTip() {
		if (isFiveToOneHotel) {
			TextView tip = (TextView) findViewById(R.id.hotel_order_fillin_fivetoone_roomtip);
			tip.setVisibility(View.VISIBLE);
			String str = getResources().getString(
					R.string.hotel_order_fillin_fivetoone_roomtip);
			SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
					str);
			// Colors characters 8 to 13; the same length rule applies with 14 characters.
			spannableStringBuilder
					.setSpan(new ForegroundColorSpan(getResources().getColor(
							R.color.red)), 8, 14,
							Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			tip.setText(spannableStringBuilder);
		}
	}

	private void setNextButtomText() {
		TextView submitButton = (TextView) findViewById(R.id.hotelorder_fillin_next);
		// Label priority: prepaid gives pay; room-level vouch, the selected time option's
		// NeedVouch, or room-count vouch give vouch; anything else gives submit. The index check
		// avoids get(-1) when no time is selected.
		if (m_submitParams.RoomInfo.isPrepayRoom()) {// 去支付
			submitButton.setText(R.string.goto_pay);
		} else if (m_submitParams.RoomInfo.isNeedVouch()
				|| (m_submitParams.RoomInfo.HoldingTimeOptions != null
						&& m_submitParams.RoomInfo.HoldingTimeOptions.size() > 0
						&& m_arriveTimeIndex >= 0 && m_submitParams.RoomInfo.HoldingTimeOptions
						.get(m_arriveTimeIndex).NeedVouch)
				|| (m_submitParams.RoomInfo.isRoomCountVouch(m_roomCount))) {// 去担保
			submitButton.setText(R.string.goto_vouch);
		} else {
			submitButton.setText(R.string.submit_order);
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// Ignored while the window is locked, before any handling.
		if (isWindowLocked()) {
			return;
		}
		super.onClick(v);
		switch (v.getId()) {
		case R.id.hotelorder_fillin_next:
			// In auto-test mode the submit tap does nothing.
			if (IConfig.getAutoTestOn()) {
				return;
			}

			if (!HotelUtils.isNetworkReady(this)) {
				DialogUtils.showNetworkUnavailableDialog(this);
				return;
			}

			validate();
			break;
		// 选择区号
		case R.id.login_areacode:
			// If the list has not loaded yet, it is requested again and the button is disabled;
			// the getAreaCode reply enables it and opens the picker.
			if (areaCodeEntities != null && areaCodeEntities.size() > 0) {
				showAreaCodeSelectWindow();
			} else {
				getAreaCodeRequest();
				isFromClickRequest = true;
				findViewById(R.id.login_areacode).setEnabled(false);
			}
			break;
		case R.id.hotel_order_fillin_selectbedlink:
			PopupWindowUtils.popupValueSingleCheckListAutoSelectWithTips(this,
					VALUE_SELECTOR_SETBEDTYPE,
					getString(R.string.bed_type_require), m_setRoomBedAdapter,
					m_roomBedPos, this);
			break;
		case R.id.hotel_order_roomnum_triger:
			PopupWindowUtils.popupValueSingleCheckListAutoSelect(this,
					VALUE_SELECTOR_SETROOMNUM, getString(R.string.select_roomnum),
					m_setRoomNumAdapter, m_roomNumPos, this);
			// Highlighted fields may belong to rooms that the new count removes, so the highlights
			// are cleared when the picker opens.
			canelChangeViewBackgroundColor();
			break;
		case R.id.hotel_order_fillin_unlogin_selecttimelink:
			HotelUtils.hideSoftKeyboard(this);
			popArriveTimeList();
			break;
		case R.id.hotel_order_fillin_unlogin_gotologin_button:
			// A guest goes to LoginActivity for a result, and onActivityResult refetches the
			// product after login. An already logged-in user refetches at once.
			if (!User.getInstance().isLogin()) {
				MobclickAgent.onEvent(this, "Event_Hotel_Login");
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("comefrom", 1);
				// 已经在酒店下单流程了，所以设置为false
				intent.putExtra("isOrderFillin", false);
				startActivityForResult(intent, ACTIVITY_LOGIN);
			} else {
				AppConstants.isShouldRefresh = true;
				requestProductList();
			}
			break;
		case R.id.hotel_order_fill_unlogin_invoice_layout:
			gotoInvoiceFillinPage();
			break;
		case R.id.hotel_unlogin_order_facilities_sale:
			Toast toast = Toast.makeText(this, "功能暂未开通，敬请期待", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			MVTTools.recordClickEvent("hotelFillingOrderPage",
					"facilitiessale");
			break;
		case R.id.hotel_order_fillin_unlogin_emergency_tips:
			Intent intentEmergency = new Intent(this, WebViewActivity.class);
			intentEmergency.putExtra("url", emergencyUrl);
			intentEmergency.putExtra("title", "紧急提示");
			startActivity(intentEmergency);
			break;
		default:
			break;
		}
	}

	/**
	 * Runs in two passes. First, every room needs at least one non-empty name; if a room has none,
	 * its container id goes to showSoftInput and EVerify is not reached. Second, EVerify rules are
	 * set up per field, and its callback either submits or highlights.
	 */
	private void validate() {
		canelChangeViewBackgroundColor();
		ArrayList<Integer> failtureRoomIndexs = new ArrayList<Integer>();
		// 预定间数
		int i = 0;
		// 入住人数
		int j = 0;
		// 非空判断
		for (i = 0; i < m_roomCount; i++) {
			// 每间至少一个入住人非空
			boolean hasName = false;
			for (j = 0; j < m_personCount; j++) {
				// Same room-by-room layout as createCustomerTextView: 2 per room, room 1, person 1
				// gives index 3.
				int index = m_personCount * i + j;
				String name = m_customerName.get(index).getEditText().getText().toString();
				if (!com.velralio.hotel.utils.StringUtils.isEmpty(name)) {
					hasName = true;
				}
			}
			if (!hasName) {
				parentViews.put(m_validateCustomerIndex[i],
						m_validateCustomerIndex[i]);
				failtureRoomIndexs.add(m_validateCustomerIndex[i]);
			}
		}
		// Stops before the EVerify pass. parentViews is cleared here because the second pass fills
		// it again from scratch.
		if (failtureRoomIndexs.size() > 0) {
			HotelUtils.showToast(this, getString(R.string.nonempty_more_warning), true);
			showSoftInput(failtureRoomIndexs);
			parentViews.clear();
			return;
		}

		// 输入非空/合法校验
		EVerify.get().init(this, getVerifyOrderCallback());

		// Rules are added only for non-empty names, so the extra inputs of a multi-person room may
		// stay blank. The first rule depends on whether English names are required.
		for (i = 0; i < m_roomCount; i++) {
			for (j = 0; j < m_personCount; j++) {
				int index = m_personCount * i + j;
				String name = m_customerName.get(index).getEditText().getText().toString();
				if (!com.velralio.hotel.utils.StringUtils.isEmpty(name)) {
					parentViews.put(m_customerName.get(index).getId(),
							m_customerName.get(index).getId());
					if (m_submitParams.RoomInfo.NeedEnName) {
						EVerify.get().addRule(21,
								m_customerName.get(index).getId());
					} else {
						EVerify.get().addRule(2,
								m_customerName.get(index).getId());
					}
					EVerify.get().addRule(5,
							m_customerName.get(index).getId());
					EVerify.get().addRule(4,
							m_customerName.get(index).getId());
					EVerify.get()
							.addRule(22,
									m_customerName.get(index).getId());
				}

			}
		}

		EVerify.get().addRule(102,
				R.id.hotelorder_fillin_unlogin_phone);
		// The phone rules use the current areaCode and pattern, so the selected area entry decides
		// what a valid number is.
		EVerify.get().setValidateTelParams(areaCode, validatorConditions);
		EVerify.get().addRule(1,
				R.id.hotelorder_fillin_unlogin_phone);
		// A phone failure highlights the whole phone container together with the field.
		this.parentViews.put(R.id.hotelorder_fillin_unlogin_phone,
				R.id.unlogin_phone_container);
		// Email is checked only when an area code is set, the same condition under which the email
		// row is visible.
		if (!TextUtils.isEmpty(areaCode)) {
			EVerify.get().addRule(101,
					R.id.hotelorder_fillin_email);
			this.parentViews.put(R.id.hotelorder_fillin_email,
					R.id.ll_hotel_order_fillin_email);
		}

		if (m_submitParams.RoomInfo.isHuaZhuBoTaoNewMember()) {
			EVerify.get().addRule(103,
					R.id.hotelorder_fillin_identification);
			EVerify.get().addRule(6,
					R.id.hotelorder_fillin_identification);
			this.parentViews.put(R.id.hotelorder_fillin_identification,
					R.id.ll_hotel_order_fillin_identification);
		}

		// Each rule number gets its second-line failure message here; popFailedToast in the
		// callback shows it.
		EVerify.get().setFailedSecondTip(21,
				getString(R.string.hotelfillin_warn_hkandmacao));
		EVerify.get().setFailedSecondTip(2,
				getString(R.string.name_warning));
		EVerify.get().setFailedSecondTip(3,
				getString(R.string.name_warning));
		EVerify.get().setFailedSecondTip(4,
				getString(R.string.hotelguest_illelgal));
		EVerify.get().setFailedSecondTip(22,
				getString(R.string.hotelfillin_nosamename));
		EVerify.get().setFailedSecondTip(100,
				getString(R.string.nonempty_one_warning));
		EVerify.get().setFailedSecondTip(102,
				getString(R.string.input_contactphone));
		EVerify.get().setFailedSecondTip(
				103,
				getString(R.string.orderfillin_customer_identificationnonempty_warning));
		EVerify.get().setFailedSecondTip(
				6,
				getString(R.string.orderfillin_customer_identification_warning));
		if (!TextUtils.isEmpty(areaCode)) {
			EVerify.get().setFailedSecondTip(101,
					getString(R.string.hotel_order_email_error_warning));
		}
		// Runs the rules and reports to the callback passed to init above.
		EVerify.get().validate();
	}

	/**
	 * 表单检测回调
	 * 
	 * @return
	 */
	private EVerify.IValidateCallback getVerifyOrderCallback() {
		// Success submits through next(), then saves the first name for same-day reuse. Failure
		// shows the rule's toast and highlights the failed fields. Both clear parentViews.
		return new EVerify.IValidateCallback() {

			@Override
			public void onValidateSuccess() {
				next();
				saveInputUserName();
				parentViews.clear();
			}

			@Override
			public void onValidateFailed(int rule, int... viewIds) {

				ArrayList<Integer> errViewList = new ArrayList<Integer>();

				// 收集校验失败的view
				for (int i = 0; i < viewIds.length; i++) {
					errViewList.add(viewIds[i]);
				}

				EVerify.get().popFailedToast(rule, viewIds);
				showSoftInput(errViewList);
				parentViews.clear();
			}
		};
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		// The submit button is unlocked for order replies before anything else, so it recovers
		// even if parsing fails below.
		switch ((HotelAPI) request.getRequestOption().getHusky()) {
		case generateHotelOrderV2:
			setSubmitButtonEnable(true);
			break;
		default:
			break;
		}

		super.onTaskPost(request, t);

		// Null replies, and content that cannot be parsed as JSON, end handling here after the
		// base class has run.
		if (t == null) {
			return;
		}

		JSONObject result;
		try {
			result = (JSONObject) JSONObject.parse(((StringResponse) t).getContent());
		} catch (JSONException e) {
			LogWriter.logException(TAG, "", e);
			return;
		}

		// Only a failed product refetch is handled here: it shows a dialog and leaves. Other
		// errors go on to the checks below.
		boolean isError = result.getBoolean("IsError");
		if (isError) {
			switch ((HotelAPI) request.getRequestOption().getHusky()) {
			case getHotelProductsByRoomType:// 获取最新产品的请求错误
				DialogUtils.showInfo(this, getString(R.string.notice_fillin),
						getString(R.string.hotel_fillin_unlogin_getproduct_error),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								backPage();
							}
						});
				return;
			default:
				break;
			}
		}

		// Known order error codes are handled by dialogs there, and a true result ends handling of
		// this reply.
		if (isShowwingOrderReturnDialog(result)) {
			return;
		}

		// get BusinessLogicErrorMessage
		if (!checkJSONResponse(result)) {
			return;
		}
		// Only replies that passed isShowwingOrderReturnDialog and checkJSONResponse reach this
		// per-endpoint dispatch.
		switch ((HotelAPI) request.getRequestOption().getHusky()) {
		case bedTips:
			JSONArray tipsJArr = result.getJSONArray("tips");
			setBedTypesData(tipsJArr);
			break;
		case contentResource:
			Object o = request.getRequestOption().getTag();
			// The tag set in getContentResource tells the bottom notice from the name tip.
			switch ((Integer) o) {
			case JSONTASK_GETCONTENTRESOURCE:
				JSONArray jsonArray = result.getJSONArray("contentList");
				if (jsonArray != null && jsonArray.size() > 0) {
					JSONObject jsonObject = jsonArray.getJSONObject(0);

					if(!HotelUtils.isEmptyString(jsonObject)){
						// The first content entry supplies both the notice text and its link; with
						// empty text the notice row is hidden.
						String emergencyTip = jsonObject.getString("content");
						emergencyUrl = jsonObject.getString("jumpLink");
						if(com.velralio.hotel.utils.StringUtils.isNotEmpty(emergencyTip)){

							hotel_order_fillin_unlogin_emergency_tips.setVisibility(View.VISIBLE);
							String tip = "<font color='#000000'>紧急提示：</font>"
									+ emergencyTip;
							hotel_order_fillin_unlogin_emergency_tips_tv
									.setText(Html.fromHtml(tip));
							// The notice row is clickable only when a link exists; onClick opens
							// it in WebViewActivity.
							if(!TextUtils.isEmpty(emergencyUrl)){
								if (this instanceof View.OnClickListener) {
									hotel_order_fillin_unlogin_emergency_tips.setOnClickListener(new OnClickListenerAgent(this,
											"com.velralio.android.hotel"));
								} else {
									hotel_order_fillin_unlogin_emergency_tips.setOnClickListener(this);
								}
							}
						}else{
							hotel_order_fillin_unlogin_emergency_tips.setVisibility(View.GONE);
						}
					}
				}

				break;
			case JSONTASK_GETNAMETIP:
				showCHNameTip(result);
				break;

			default:
				break;
			}
			// falls through: the confirm type is read from this response as well
		case checkRoomConfirmType:
			// Only confirmType 1 changes the page: the reply's tip is shown under ll_noconfirm.
			confirmType = result.getIntValue("confirmType");

			if (confirmType == 1) {
				tip = result.getString("tip");
				showOnTimeConfirmContent(tip);
			}
			break;
		case generateHotelOrderV2:
			// VouchMoney was set in next() or by an error dialog, so a positive amount sends the
			// guest to payment.
			double totalVouchMoney = m_submitParams.VouchMoney;
			onSubmitOrderSuccess(result, totalVouchMoney > 0);
			break;
		case getHotelProductsByRoomType:
			GetHotelProductsByRoomTypeResp g = JSON
					.parseObject(result.toString(),
							GetHotelProductsByRoomTypeResp.class);
			if (g != null) {
				// Stores the product's vouch-cancel rule globally for the next page. An empty
				// product list, missing room info, or an unavailable first product sends the guest
				// back; otherwise HotelOrderActivity opens with fresh params and this page
				// finishes.
				HotelConstants.isNewVouchDeal = g.isUseNewVouchCancelRule();
				if (g.getProducts() == null || g.getProducts().size() == 0
						|| g.getRoomInfo() == null
						|| !g.getProducts().get(0).IsAvailable) {
					DialogUtils.showInfo(
							this,
							getString(R.string.notice_fillin),
							getString(R.string.hotel_fillin_unlogin_getproduct_error),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									AppConstants.isShouldRefresh = true;
									dialog.dismiss();
									backPage();
								}
							});
				} else {
					HotelOrderSubmitParam param = getSubmitParam(g);
					Intent intent = new Intent(this, HotelOrderActivity.class);
					intent.putExtra("HotelOrderSubmitParam", param);
					startActivity(intent);
					finish();
				}
			}
			break;
		case getAreaCode:
			areaCodeListResponse = JSON.toJavaObject(result,
					AreaCodeListResponse.class);
			if (areaCodeListResponse != null
					&& areaCodeListResponse.getAreaCodeEntities() != null
					&& areaCodeListResponse.getAreaCodeEntities().size() > 0) {
				// 华住铂涛新会员只保留第一个区号
				if (m_submitParams.RoomInfo.isHuaZhuBoTaoNewMember()) {
					// New-member rooms keep only the first area code, which also limits what
					// setphoneTextView can match.
					areaCodeEntities = new ArrayList<AreaCodeEntity>();
					areaCodeEntities.add(areaCodeListResponse
							.getAreaCodeEntities().get(0));
				} else {
					areaCodeEntities = (ArrayList<AreaCodeEntity>) areaCodeListResponse
							.getAreaCodeEntities();
				}

				if (isFromClickRequest) {
					showAreaCodeSelectWindow();
				}
			}
			// A number already typed is split against the new list first. For loads not started by
			// a tap, the entry that setphoneTextView may have selected is then applied, so these
			// two calls must keep this order.
			String phoneNo = ((CustomRelativeLayout) findViewById(R.id.hotelorder_fillin_unlogin_phone))
					.getText().toString();
			if (!TextUtils.isEmpty(phoneNo)) {
				setphoneTextView(phoneNo);
			}
			if (!isFromClickRequest) {
				setSelectAreaCodeView();
			}

			isFromClickRequest = false;
			// Enables the button that a tap-triggered load disabled.
			findViewById(R.id.login_areacode).setEnabled(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onTaskError(ElongRequest request, NetFrameworkError ex) {
		// Failed order requests unlock the submit button as well.
		switch ((HotelAPI) request.getRequestOption().getHusky()) {
		case generateHotelOrderV2:
			setSubmitButtonEnable(true);
			break;
		default:
			break;
		}

		super.onTaskError(request, ex);
	}

	@Override
	public void onTaskCancel(ElongRequest request) {
		// Cancelled order requests unlock the submit button too.
		switch ((HotelAPI) request.getRequestOption().getHusky()) {
		case generateHotelOrderV2:
			setSubmitButtonEnable(true);
			break;
		default:
			break;
		}
		super.onTaskCancel(request);
	}

	@Override
	public void onTaskTimeoutMessage(ElongRequest request) {
		// Timed-out order requests unlock the submit button too, so every outcome of a submission
		// lets the guest retry.
		switch ((HotelAPI) request.getRequestOption().getHusky()) {
		case generateHotelOrderV2:
			setSubmitButtonEnable(true);
			break;
		default:
			break;
		}
		super.onTaskTimeoutMessage(request);
	}

	/**
	 * 显示中文姓名提示
	 * 
	 * @param result
	 */
	private void showCHNameTip(JSONObject result) {
		if (!HotelUtils.isEmptyString(result)) {
			JSONArray contentList = result.getJSONArray("contentList");
			if (contentList != null && contentList.size() > 0) {
				JSONObject jsonObject = contentList.getJSONObject(0);
				if (!HotelUtils.isEmptyString(jsonObject)) {
					String content = jsonObject.getString("content");
					if (!HotelUtils.isEmptyString(content)) {
						// The regex "\\\\n" matches a literal backslash followed by n, so an
						// escaped line break in server text becomes a real newline.
						content = content.replaceAll("\\\\n", "\n");
						((TextView) findViewById(R.id.hotel_order_fillin_english_name_tip))
								.setText(content);
						findViewById(R.id.hotel_order_fillin_english_name_title)
								.setVisibility(View.GONE);
						findViewById(R.id.hotel_order_fillin_english_name)
								.setVisibility(View.VISIBLE);
						findViewById(R.id.hotel_order_fillin_english_name_spilt)
								.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	private HotelOrderSubmitParam getSubmitParam(
			GetHotelProductsByRoomTypeResp g) {
		// Builds params for the logged-in page from the first returned product. Only hotel, date,
		// search and display fields are copied from this page; names, phone and invoice are not.
		HotelOrderSubmitParam param = new HotelOrderSubmitParam();
		Room room = g.getProducts().get(0);
		param.RoomInfo = room;
		param.RoomGroupInfo = g.getRoomInfo();
		param.RoomInfo.setRoomGroupInfo(g.getRoomInfo());
		// A resale product opens as page type 2 with its minimum stock as the room count and its
		// source order id; other products use page type 0.
		if (room.getIsResaleProduct()) {
			param.pageType = 2;
			param.RoomCount = room.getMinStocks();
			param.ResaleSrcOrderId = room.getResaleSrcOrderId();
		} else {
			param.pageType = 0;
		}
		param.Header = m_submitParams.Header;
		param.SearchTraceID = m_submitParams.SearchTraceID;
		param.pageOpenEvent = m_submitParams.pageOpenEvent;
		param.orderEntrance = m_submitParams.orderEntrance;
		param.cityId = m_submitParams.cityId;
		param.CityName = m_submitParams.CityName;
		param.HotelId = m_submitParams.HotelId;
		param.HotelName = m_submitParams.HotelName;
		param.HotelAdress = m_submitParams.HotelAdress;
		param.Latitude = m_submitParams.Latitude;
		param.Longitude = m_submitParams.Longitude;
		param.ArriveDate = m_submitParams.ArriveDate;
		param.LeaveDate = m_submitParams.LeaveDate;
		param.star = m_submitParams.star;
		param.promotionType = m_submitParams.promotionType;
		param.RoomTypeId = m_submitParams.RoomTypeId;
		param.roomTypeName = m_submitParams.roomTypeName;
		param.commentPoint = m_submitParams.commentPoint;
		param.commentScore = m_submitParams.commentScore;
		param.commentDes = m_submitParams.commentDes;
		param.IsAroundSale = m_submitParams.IsAroundSale;
		// 是否默认现金返
		param.IsNotCheckedCashDefault = g.isIsDefaultCashBack();
		// Restores the flag that initVariable cleared on the incoming params.
		param.setIsFiveToOneHotel(isFiveToOneHotel);
		// 提示信息
		param.importantInfo = m_submitParams.importantInfo;
		param.setSearchEntranceId(m_submitParams.getSearchEntranceId());
		param.setSearchActivityId(m_submitParams.getSearchActivityId());
		return param;
	}

	private void next() {
		// Builds the submission from the validated form. Totals use m_roomCount, so they match
		// what the page showed.
		String contacterMobile = ((CustomRelativeLayout) findViewById(R.id.hotelorder_fillin_unlogin_phone))
				.getText().toString().trim();
		String connectorEmail = ((CustomRelativeLayout) findViewById(R.id.hotelorder_fillin_email))
				.getText().toString().trim();
		try {
			// 产品ID
			m_submitParams.RatePlanID = m_submitParams.RoomInfo.RatePlanId;

			m_submitParams.GuestType = ""
					+ m_submitParams.RoomInfo.PriceInfo.getGuestType();
			m_submitParams.RoomTypeId = m_submitParams.RoomInfo.RoomId;
			m_submitParams.roomTypeName = m_submitParams.RoomInfo.getRoomGroupInfo().getName();
			// 订单总金额（当地货币）
			m_submitParams.TotalPrice = m_submitParams.RoomInfo
					.getRoomTotalPrice(m_roomCount);
			// 订单总金额（人民币）
			m_submitParams.TotalPriceRmb = m_submitParams.RoomInfo
					.getRoomTotalPriceRmb(m_roomCount);

			// Fills the arrival-time fields, or qunarArriveTime, according to the rule type.
			generateOrderArriveTimeParam();

			m_submitParams.RoomCount = m_roomCount;
			// The area code is put directly in front of the number. With no area code the number
			// is sent as typed.
			m_submitParams.ConnectorMobile = areaCode + contacterMobile;
			m_submitParams.ConnectorEmail = connectorEmail;
			// One entry per room, names within a room joined with ","; this also rebuilds
			// m_guestNames.
			m_submitParams.GuestNames = getCustomerNames();
			// Taken from User even though this is the guest flow.
			m_submitParams.CardNo = User.getInstance().getCardNo();
			m_submitParams.NotesToElong = null;
			// The bed label is sent as the hotel note only when bed selection is supported and a
			// real bed type (position above 0) was picked.
			if (m_submitParams.RoomInfo.getRoomGroupInfo()
					.isRoomBedSelectable()// 房型支持房型选择
					&& m_roomBedPos != 0) { // 第一个选项是不确定
				m_submitParams.NotesToHotel = m_roomBedView.getText().toString();
			} else {
				m_submitParams.NotesToHotel = null;
			}
			// 房间币种
			m_submitParams.Currency = m_submitParams.RoomInfo.PriceInfo
					.getCurrency();

			// 房间支付类型
			m_submitParams.PayType = m_submitParams.RoomInfo.PayType;
		} catch (JSONException e1) {
			// Logged only; submission continues with whatever was filled before the exception.
			LogWriter.sendCrashLogToServer(e1, 0);
		}

		int vouchMoneyType = HotelOrderFillinUtils.getVouchMoneyType(
				m_submitParams.RoomInfo, m_arriveTimeIndex);
		m_submitParams.setVouchMoneyType(vouchMoneyType);
		double totalVouchMoney = m_submitParams.RoomInfo
				.getVouchMoneyByArriveTime(m_arriveTimeIndex, m_roomCount);
		// VouchSetType 8 only when money is due and PayType is 0; otherwise 0. setVouchData
		// applies the same rule after error dialogs.
		if (totalVouchMoney > 0) {
			m_submitParams.VouchMoney = totalVouchMoney;
			if (m_submitParams.PayType == 0) {
				m_submitParams.VouchSetType = 8;
			} else {
				m_submitParams.VouchSetType = 0;
			}
		} else {
			m_submitParams.VouchSetType = 0;
			m_submitParams.VouchMoney = 0;
		}
		// 马甲积分类型
		m_submitParams.IsMaJiaProduct = m_submitParams.RoomInfo
				.isIsMaJiaProduct();
		// 马甲ID
		m_submitParams.MaJiaPolicyID = m_submitParams.RoomInfo.getMaJiaID();

		// 保存下单当前城市、交通距离到exts字段
		String currentcityName = BDLocationManager.getInstance()
				.getElongCityName();
		// The booking city, the distance to the hotel, and the guest's location are stored on the
		// params.
		GPSPoint currentLocation = HotelOrderFillinUtils
				.getCustomerLoncationPoint(currentcityName);
		String dis = HotelOrderFillinUtils.getDistance4CustomerAndHotel(
				currentLocation, currentcityName, m_submitParams.CityName,
				m_submitParams.Longitude, m_submitParams.Latitude);
		m_submitParams.setCityWhenBooking(currentcityName);
		m_submitParams.setDistanceFromHotelWhenBooking(dis);
		LatAndLonInfo locationInfo = HotelOrderFillinUtils
				.getCustomerLocation(currentLocation);
		m_submitParams.setLatAndLonInfo(locationInfo);

		// 华住/铂涛新会员活动参数
		if (m_submitParams.RoomInfo.isHuaZhuBoTaoNewMember()) {
			// New members get activity type 1 or 2 from the share flags and send the
			// identification number; all others send type 0.
			if (m_submitParams.RoomInfo.isBoTaoShare()) {
				m_submitParams.setActivityType(1);
			} else if (m_submitParams.RoomInfo.isHuaZhuShare()) {
				m_submitParams.setActivityType(2);
			}
			String connectorIDCard = ((CustomRelativeLayout) findViewById(R.id.hotelorder_fillin_identification))
					.getText().toString().trim();
			m_submitParams.setConnectorIdCard(connectorIDCard);
		} else {
			m_submitParams.setActivityType(0);
		}
	
		// The promotion info is cleared before the params are serialized for submission.
		m_submitParams.setPromotionCompositeInfo(null);

		// Goes through the double-submit guard.
		submitHotelOrder();
	}

	public void setSubmitButtonEnable(boolean isEnable) {
		// 防止重复点击，超过一秒后恢复可点击状态
		if (!isEnable) {
			// Disabling takes effect at once. Enabling is delayed: a reply at time t makes the
			// button clickable again at t + 1 s.
			isEnableForSubmitButton = isEnable;
			TextView submitButton = (TextView) findViewById(R.id.hotelorder_fillin_next);
			submitButton.setEnabled(isEnable);
		} else {// 1秒后恢复按钮可点击状态
			Message msg = new Message();
			msg.what = 6;
			handler.sendMessageDelayed(msg, 1000);
		}
	}

	/**
	 * Rule 0 copies the selected holding-time option into ArriveTimeEarly, ArriveTimeLate and the
	 * display time, but only when options are shown and an index is chosen. Rule 1 sends a
	 * two-element [early, late] list from DefaultOptionsForToday. Any other rule sets nothing.
	 */
	private void generateOrderArriveTimeParam() {
		int ruleType = HotelOrderFillinUtils.getLatestArriveTimeRuleType(
				m_submitParams, isShowOnTimeConfirm == 0, m_roomCount,
				m_roomNumPos);
		switch (ruleType) {
		case 0:
			if (HotelOrderFillinUtils
					.isShowHoldingTime(m_submitParams.RoomInfo)) {
				if (m_arriveTimeIndex >= 0) {
					List<HoldingTimeItem> showTimes = m_submitParams.RoomInfo.HoldingTimeOptions;
					if (showTimes.size() == 1 && showTimes.get(0) != null
							&& showTimes.get(0).isOnlyRightNowArray()) { // 马甲现住特殊显示
						CheckBox immSelectCheckBox = (CheckBox) findViewById(R.id.hotel_order_fillin_unlogin_selecttime_imm_checkbox);
						// For the single right-now option the time is sent only when the box is
						// checked.
						if (immSelectCheckBox.isChecked()) {
							HoldingTimeItem showTime = showTimes
									.get(m_arriveTimeIndex);
							m_submitParams.ArriveTimeEarly = getArriveTimeEarly(showTime);
							m_submitParams.ArriveTimeLate = showTime.ArriveTimeLate;
							m_submitParams.ArriveTimeLateShow = showTime.ShowTime;
							m_submitParams.setIsrightNowArray(showTime
									.isIsrightNowArray());
						}
					} else {
						HoldingTimeItem showTime = showTimes
								.get(m_arriveTimeIndex);
						m_submitParams.ArriveTimeEarly = getArriveTimeEarly(showTime);
						m_submitParams.ArriveTimeLate = showTime.ArriveTimeLate;
						m_submitParams.ArriveTimeLateShow = showTime.ShowTime;
						m_submitParams.setIsrightNowArray(showTime
								.isIsrightNowArray());
					}
				}
			}
			break;
		case 1:
			List<Date> date = new ArrayList<Date>();
			date.add(HotelUtils
					.convertMillisString2Date(HotelOrderFillinUtils
							.getArriveTimeAB(m_submitParams.RoomInfo.DefaultOptionsForToday).ArriveTimeEarly));
			date.add(HotelUtils
					.convertMillisString2Date(HotelOrderFillinUtils
							.getArriveTimeAB(m_submitParams.RoomInfo.DefaultOptionsForToday).ArriveTimeLate));
			m_submitParams.qunarArriveTime = date;
			break;
		default:
			break;
		}
	}

	/**
	 * When only the late time is known, the early time is six hours and one minute before it; for
	 * example, late 20:00 gives early 13:59. Otherwise ArriveTimeEarly is returned as stored.
	 */
	private String getArriveTimeEarly(HoldingTimeItem showTime) {
		String s;
		if (TextUtils.isEmpty(showTime.ArriveTimeEarly)
				&& !HotelUtils.isEmptyString(showTime.ArriveTimeLate)) {
			Calendar arriveLate = HotelUtils
					.parseJSONDate(showTime.ArriveTimeLate);
			arriveLate.add(Calendar.HOUR_OF_DAY, -6);
			arriveLate.add(Calendar.MINUTE, -1);
			s = HotelUtils.toJSONDate(arriveLate);
		} else
			s = showTime.ArriveTimeEarly;
		return s;
	}

	@Override
	public void onValueSelected(int id, Object... values) {
		switch (id) {
		case VALUE_SELECTOR_GETARRIVETIME:
			// A value that cannot be converted becomes 0, the first option.
			int idx = HotelUtils.convertToInt(values[0], 0);
			m_arriveTimeIndex = idx;
			setNextButtomText();
			setLatestArriveTimeDesc();
			break;
		case VALUE_SELECTOR_SETROOMNUM:
			m_roomNumPos = HotelUtils.convertToInt(values[0], 0);
			// Picker position plus the minimum; for example, min 2 and position 1 give 3 rooms.
			int selectRoomNum = m_roomNumPos + m_minCheckinRooms;
			if (m_submitParams.RoomInfo.isIsOnTimeConfirm()) { // 房型支持即时确认检测开始
				int amount = m_submitParams.RoomInfo
						.getOnTimeConfirmAmount();
				// Prepaid rooms go non-instant when the count exceeds a positive product amount or
				// fast-book's 4-room limit, otherwise when the selected bed contains the special
				// text; otherwise they are instant. For example, amount 3 and 4 rooms give
				// non-instant.
				if (m_submitParams.RoomInfo.isPrepayRoom()) {
					if ((selectRoomNum > amount && amount > 0)
							|| selectRoomNum > fastbook_roomcount) {
						showOnTimeConfirm(1,
								getString(R.string.fastbook_roomcount_tip));
					} else {
						// Uses the bed chosen earlier; m_bedTypes is null when the room has no bed
						// choices.
						if (m_bedTypes != null && m_bedTypes[m_roomBedPos].contains(bedTypeSpecialKey)) {
							showOnTimeConfirm(1,
									getString(R.string.fastbook_special_tip));
						} else {
							showOnTimeConfirm(0,
									getString(R.string.fastbook_tip));
						}
					}
				} else {
					// Special-area pay-at-hotel rooms check only the product amount, not the
					// 4-room limit or the bed.
					if(isSpecialArea){
						if (selectRoomNum > amount && amount > 0) {
							showOnTimeConfirm(1,
									getString(R.string.fastbook_roomcount_tip));
						} else {
							showOnTimeConfirm(0,
									getString(R.string.fastbook_tip));
						}
					}else{
						// Other pay-at-hotel rooms check the room limits first, then the bed.
						if (selectRoomNum > amount && amount > 0
								|| selectRoomNum > fastbook_roomcount) {
							showOnTimeConfirm(1,
									getString(R.string.fastbook_roomcount_tip));
						} else if (!m_submitParams.RoomInfo.isPrepayRoom()
								&& m_bedTypes != null
								&& m_bedTypes[m_roomBedPos]
										.contains(bedTypeSpecialKey)) {
							showOnTimeConfirm(1,
									getString(R.string.fastbook_special_tip));
						} else {
							showOnTimeConfirm(0,
									getString(R.string.fastbook_tip));
						}
					}
					
				}
			}
			// The label updates before onRoomNumChanged. setLatestArriveTime runs last because its
			// rule type depends on the new count and the fast-book state just set.
			m_roomCountView.setText(getString(R.string.hotel_order_room_count,
					selectRoomNum));
			onRoomNumChanged(selectRoomNum);
			// 快速预订标签的切换
			setLatestArriveTime();
			break;
		case VALUE_SELECTOR_SETBEDTYPE:
			m_roomBedPos = HotelUtils.convertToInt(values[0], 0);
			// The new bed is checked together with the current room count, kept as picker position
			// plus minimum.
			String selectBedType = m_bedTypes[m_roomBedPos];
			int selectRoomCount = m_roomNumPos
					+ m_minCheckinRooms;
			if (m_submitParams.RoomInfo.isIsOnTimeConfirm()) { // 房型支持即时确认检测开始
				int amount = m_submitParams.RoomInfo
						.getOnTimeConfirmAmount();

				// Prepaid rooms check the bed first, then the count; special-area pay-at-hotel
				// rooms check only the count, and others check the bed first.
				if (m_submitParams.RoomInfo.isPrepayRoom()) {
					// 如果是预付，先判断床型，再判断房间数
					if (selectBedType.contains(bedTypeSpecialKey)) {
						showOnTimeConfirm(1,
								getString(R.string.fastbook_special_tip));

					} else {
						if ((selectRoomCount > amount && amount > 0)
								|| selectRoomCount > fastbook_roomcount) {
							showOnTimeConfirm(1,
									getString(R.string.fastbook_roomcount_tip));
						} else {
							showOnTimeConfirm(0,
									getString(R.string.fastbook_tip));
						}
					}
				} else {
					if(isSpecialArea){
						if (selectRoomCount > amount && amount > 0) {
							showOnTimeConfirm(1,
									getString(R.string.fastbook_roomcount_tip));
						} else {
							showOnTimeConfirm(0,
									getString(R.string.fastbook_tip));
						}
					}else{
						if (selectBedType.contains(bedTypeSpecialKey)) {
							showOnTimeConfirm(1,
									getString(R.string.fastbook_special_tip));

						} else {
							if ((selectRoomCount > amount && amount > 0)
									|| selectRoomCount > fastbook_roomcount) {
								showOnTimeConfirm(1,
										getString(R.string.fastbook_roomcount_tip));
							} else {
								showOnTimeConfirm(0,
										getString(R.string.fastbook_tip));
							}
						}
					}
				}
			}

			m_roomBedView.setText(m_bedTypes[m_roomBedPos]);
			// 快速预订标签的切换
			setLatestArriveTime();
			break;
		case VALUE_SELECTOR_AREACODE:
			int index = HotelUtils.convertToInt(values[0], 0);
			// Choosing the same entry again changes nothing. A different entry applies its rules
			// and clears the phone, which was typed for the old code.
			if (currentSelectAreaCodeIndex != index) {
				currentSelectAreaCodeIndex = index;
				setSelectAreaCodeView();
				// 重置手机号
				((CustomRelativeLayout) findViewById(R.id.hotelorder_fillin_unlogin_phone))
						.setText("");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Login refetches the product only if the user really logged in; otherwise the page stays
		// as it is.
		if (requestCode == ACTIVITY_LOGIN) {
			if (User.getInstance().isLogin()) {
				AppConstants.isShouldRefresh = true;
				requestProductList();
			}
		} else if (requestCode == ACTIVITY_INVOICE_FILLIN) {
			processResultFromFillinInvoice(data);
		} else if (requestCode == ACTIVITY_PAYMENT) {
			// Payment: a cancel opens the order list and closes this page, and success opens the
			// success page and closes it. Other result codes do nothing.
			if (resultCode == RESULT_CANCELED) {
				// 支付失败到订单列表页
				gotoHotelOrderPage();
			} else if (resultCode == RESULT_OK) {
				// 支付成功到酒店成功页
				gotoOrderDetailOrSuccessPage(true, VupManager.s_hotel_orderStr);
				// super.back() closes the page without the detain prompt that this class's back()
				// adds.
				super.back();
			}

		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (outState == null) {
			outState = new Bundle();
		}
		// Only the params are saved; counts, names and selections are rebuilt by the normal setup.
		outState.putSerializable("HotelOrderSubmitParam", m_submitParams);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			m_submitParams = (HotelOrderSubmitParam) savedInstanceState
					.getSerializable("HotelOrderSubmitParam");
		}
		// Unlocks the submit button one second after the state is restored.
		setSubmitButtonEnable(true);
	}

	@Override
	public void back() {
		HotelOrderDetainWindow orderDetain = new HotelOrderDetainWindow(
				this, m_submitParams, false, true);

		// The detain window is tried first. Only when it does not show is the plain
		// leave-confirmation dialog used.
		if (!orderDetain.showNonLoginBestPriceDetain(orderDetainListen)) {
			DialogUtils.showConfirmDialog(this,
					getString(R.string.notice_fillin),
					getString(R.string.confirm_fillin_order_back),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							// -1 is DialogInterface.BUTTON_POSITIVE, the only button that leaves.
							if (which == -1) {
								MVTTools.recordClickEvent(
										"hotelFillingOrderPage",
										"stillgoback");
								backPage();
							}

						}
					}, 3);
		}
	}

	/**
	 * 酒店滞留页监听器
	 */
	private HotelOrderDetainWindow.OrderDetainListen orderDetainListen = new HotelOrderDetainWindow.OrderDetainListen() {

		@Override
		public void onActionLeftClick(int detainLevel) {
			// The left action leaves after recording a click; the right action only records and
			// stays.
			MVTTools.recordClickEvent("hotelFillingOrderPage", "bback");
			backPage();
		}

		@Override
		public void onActionRightClick(int detainLevel) {
			MVTTools.recordClickEvent("hotelFillingOrderPage", "stay");
		}
	};

	private void backPage(){
		// Every exit through backPage saves the first guest name for same-day reuse.
		saveInputUserName();
		super.back();
	}
	/**
	 * 当前Activity销毁的前一刻掉用该方法
	 */
	@Override
	protected void preFinish() {
		// Resets the arrival index before the base class finishes the page.
		m_arriveTimeIndex = 0;
		super.preFinish();
	}

	private void processResultFromFillinInvoice(Intent data) {
		// Null data, as when the invoice page returns without a result, changes nothing.
		if (data != null) {
			isNeedInvoice = data.getBooleanExtra("IsNeedInvoice", true);
			m_submitParams.IsNeedInvoice = isNeedInvoice;
			TextView selectInvoiceType = (TextView) findViewById(R.id.hotel_order_fillin_unlogin_invoice_select_type);
			String invoiceStr = data.getStringExtra("CustomerInvoice");
			if (HotelUtils.isNotEmpty(invoiceStr)) {
				customerInvoice = JSON.parseObject(invoiceStr,
						CustomerInvoice.class);
				m_submitParams.CustomerInvoice = customerInvoice;
				int type = m_submitParams.CustomerInvoice.getInvoiceType();
				String[] invoiceTypes = m_submitParams.RoomInfo
						.getAvailableInvoiceType();
				String[] invoiceTypeDes = m_submitParams.RoomInfo
						.getAvailableInvoiceTypeDes();
				String invoiceTypeDesc = "";
				if (invoiceTypes != null && invoiceTypes.length > 0) {
					int invoiceTypeIndex = 0;
					// Finds the position of the chosen type code among the available types to pick
					// its description; with no match, position 0 is used. For example, types
					// ["1","3"] with type 3 give description 1.
					for (int i = 0; i < invoiceTypes.length; i++) {
						if (!HotelUtils.isEmptyString(invoiceTypes[i])
								&& String.valueOf(type).equals(invoiceTypes[i])) {
							invoiceTypeIndex = i;
							break;
						}
					}
					if (invoiceTypeDes != null
							&& invoiceTypeIndex < invoiceTypeDes.length) {
						invoiceTypeDesc = invoiceTypeDes[invoiceTypeIndex];
					}
				}
				deliverFeeAmount = m_submitParams.CustomerInvoice.delieverFeeAmount;
				if (deliverFeeAmount == null) {
					deliverFeeAmount = new BigDecimal(0);
				}
				// A positive delivery fee is appended as a colored note after the description.
				if (deliverFeeAmount.intValue() > 0) {
					invoiceTypeDesc += "<font color='#FE4B20'>（"
							+ deliverFeeAmount.intValue() + "元邮费）</font>";
				}
				selectInvoiceType.setText(Html.fromHtml(invoiceTypeDesc));
			} else {
				// No invoice text clears the invoice and its fee, so the total falls back to rooms
				// only.
				selectInvoiceType.setText(getString(R.string.invoice_unuse));
				customerInvoice = null;
				m_submitParams.CustomerInvoice = null;
				deliverFeeAmount = new BigDecimal(0);
			}
			// The total is refreshed in both branches because the delivery fee may have changed.
			setTotalPrice();
		}

	}

	private void gotoInvoiceFillinPage() {
		Intent invoiceIntent;
		try {
			// The invoice page is opened through Mantis by package name and action. If the package
			// is not found, the error is printed and nothing opens.
			invoiceIntent = Mantis.getPluginMainIntent(
					this,
					ActivityConfig.InvoiceFillinNotloginActivity
							.getPackageName(),
					ActivityConfig.InvoiceFillinNotloginActivity.getAction());
			ReissueInvoicesParams reissueInvoicesParams = new ReissueInvoicesParams();
			ReissueInvoiceEntity reissueInvoiceEntity = new ReissueInvoiceEntity();
			reissueInvoiceEntity.setCheckInDate(m_submitParams.getArriveDate());
			reissueInvoiceEntity
					.setCheckOutDate(m_submitParams.getLeaveDate());
			reissueInvoiceEntity.setHotelName(m_submitParams.HotelName);
			reissueInvoiceEntity.setRoomNum(m_roomCount);
			reissueInvoiceEntity.setCreditChannelId("");

			reissueInvoicesParams.addReissueInvoice(reissueInvoiceEntity);
			reissueInvoicesParams
					.setAvailableInvoiceType(m_submitParams.RoomInfo
							.getAvailableInvoiceType());
			reissueInvoicesParams
					.setAvailableInvoiceTypeDes(m_submitParams.RoomInfo
							.getAvailableInvoiceTypeDes());

			// The current invoice and need flag are passed in so that the page can show the
			// earlier choice.
			invoiceIntent.putExtra("ReissueInvoicesParams",
					JSONObject.toJSONString(reissueInvoicesParams));
			invoiceIntent.putExtra("CustomerInvoice",
					JSONObject.toJSONString(customerInvoice));
			invoiceIntent.putExtra("IsNeedInvoice", isNeedInvoice);
			startActivityForResult(invoiceIntent, ACTIVITY_INVOICE_FILLIN);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 跳转到订单列表页面
	 */
	private void gotoHotelOrderPage() {
		Intent intent = new Intent(this, OrderManagerHotelListActivity.class);
		startActivity(intent);
		// Closes this page after opening the order list.
		super.back();
	}

	/**
	 * 跳转到酒店订单成功页面
	 */
	private void gotoOrderDetailOrSuccessPage(boolean isSuccessOrderPage,
			String orderInfo) {
		// Hands on the submitted params, the creation reply, the hotel details and the order
		// number; isPaySuccess tells the page whether payment succeeded.
		Intent intent = new Intent(this, HotelOrderSuccessActivity.class);
		intent.putExtra("HotelOrderSubmitParam", m_submitParams);
		intent.putExtra("GenerateHotelOrderResp", hotelOrderResp);
		intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", m_hotelDetailsInfo);
		intent.putExtra("OrderNo", m_orderNo);
		intent.putExtra("isPaySuccess", isSuccessOrderPage);
		startActivity(intent);
	}

	private void submitHotelOrder() {
		// While the flag is false, further calls (double taps, repeat-order retries) send nothing.
		if (isEnableForSubmitButton) {
			setSubmitButtonEnable(false);

			if (m_submitParams.RoomInfo != null) {
				m_submitParams
						.setDerivativeType(m_submitParams.RoomInfo
								.getDerivativeType());
			}

			// The whole params object is serialized as the request body.
			JSONObject param = (JSONObject) JSON.toJSON(m_submitParams);
			param.put("isGetRequest", false);
			param.put("isNewJavaApi", true);
			// A missing search trace id is replaced with a random UUID in the body only;
			// m_submitParams keeps its empty value.
			if (com.velralio.hotel.utils.StringUtils.isEmpty(param
					.getString(AppConstants.SEARCH_TRACE_ID))) {
				param.put(AppConstants.SEARCH_TRACE_ID, UUID.randomUUID()
						.toString());
			}

			RequestOption req = new RequestOption();
			req.setJsonParam(param);
			// Runs with this activity and runningList, so the reply comes back through onTaskPost,
			// onTaskError, onTaskCancel or onTaskTimeoutMessage.
			HotelOrderCreateRequest.requestHttp(req,
					HotelAPI.generateHotelOrderV2, StringResponse.class, true,
					this, runningList, HotelUtils.getChannelID());
		}

	}

	private void onSubmitOrderSuccess(final JSONObject obj, final boolean isNeedPay) {
		// The loading dialog stays up until the background thread finishes, or is dismissed at
		// once if the order failed.
		final HttpLoadingDialog dialog = new HttpLoadingDialog(this,
				R.style.MyLoadingDialogStyle);
		dialog.show();
		boolean isSucceed = false;
		try {
			isSucceed = obj.getBoolean("IsSucceed");
		} catch (JSONException e) {
			LogWriter.logException(TAG, "error isSucceed>>", e);
		}
		// On success, the tracking event is recorded on the calling thread, then the thread writes
		// the order record and opens the next page. On failure only the reply's ErrorMessage is
		// shown.
		if (isSucceed) {
			hotelOrderResp = JSON.toJavaObject(obj,
					GenerateHotelOrderResp.class);
			Thread th = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						// The order number is read on the background thread and is also used by
						// the payment extras and submitHotelPromotion below.
						m_orderNo = obj.getString("OrderNo");

						// The order record is filled only when VupManager holds a current hotel
						// entry; its formatted string is then saved below.
						if (VupManager.s_vupHotel != null) {
							VupManager.s_vupHotel.setOrderno(Integer
									.parseInt(m_orderNo));
							VupManager.s_vupHotel.setState("D");
							VupManager.s_vupHotel.setBookdate(CalendarUtils
									.getCalendarInstance());
							VupManager.s_vupHotel
									.setCityName(m_submitParams.CityName);
							VupManager.s_vupHotel.setGuestnames(m_guestNames);
							VupManager.s_vupHotel
									.setConnectormobile(m_submitParams.ConnectorMobile);
							VupManager.s_vupHotel.setRoomCount(m_roomCount);
							VupManager.s_vupHotel
									.setCheckindate(m_submitParams.ArriveDate);
							VupManager.s_vupHotel
									.setCheckoutdate(m_submitParams.LeaveDate);
							VupManager.s_vupHotel
									.setArriveTimeLate(m_submitParams.ArriveTimeLate);
							VupManager.s_vupHotel
									.setPayType(m_submitParams.PayType);
							VupManager.s_vupHotel.setNewFlow(true);
							VupManager.s_vupHotel.setPayAmount(obj
									.getDouble("payAmount"));
							// set price info
							JSONObject priceJson = new JSONObject();
							// Prepaid rooms record the RMB total; pay-at-hotel rooms record the
							// local total and currency.
							if (m_submitParams.RoomInfo.isPrepayRoom()) {
								priceJson.put("Currency", "¥");
								priceJson.put("SumPrice",
										m_submitParams.TotalPriceRmb);
							} else {
								priceJson.put("Currency", m_submitParams.Currency);
								priceJson.put("SumPrice",
										m_submitParams.TotalPrice);
							}
							VupManager.s_vupHotel.setPriceInfoJson(priceJson
									.toJSONString());
							VupManager.s_vupHotel
									.setRoomTypeName(m_submitParams.RoomInfo
											.getRoomGroupInfo().getName());

							// 详情为空时，添加到vupmanager里面
							if (VupManager.s_vupHotel.getHotelDetail() == null) {
								// Adds the hotel details only if the record has none yet.
								VupManager.s_vupHotel
										.setHotelDetail(JSON
												.toJSONString(m_hotelDetailsInfo));
							}

							// Without an invoice the record gets delivery-fee type 0 and no
							// amount.
							if (m_submitParams.CustomerInvoice != null) {
								VupManager.s_vupHotel
										.setDelieverFeeType(m_submitParams.CustomerInvoice.delieverFeeType);
								VupManager.s_vupHotel
										.setDelieverFeeAmount(m_submitParams.CustomerInvoice.delieverFeeAmount);
							} else {
								VupManager.s_vupHotel.setDelieverFeeType(0);
								VupManager.s_vupHotel.setDelieverFeeAmount(null);
							}

							VupManager.s_hotel_orderStr = VupManager.s_vupHotel
									.createHotelOrderListFormatStr();
						}

						// Saved only when a formatted record string exists.
						if (VupManager.s_hotel_orderStr != null) {
							final VupManager m_vupMng = VupManager
									.getInstance(getApplicationContext());
							m_vupMng.saveOneVupHotelStr(
									getApplicationContext(),
									VupManager.s_hotel_orderStr);
						}
						MobclickAgent.onEvent(
								HotelOrderFillinUnloginActivity.this,
								"Event_Hotel_Order_Success");
						// LM下单成功埋点
						if (m_submitParams.RoomInfo.isIsLastMinutesRoom()) {
							// An extra event for last-minute rooms.
							MobclickAgent.onEvent(
									HotelOrderFillinUnloginActivity.this,
									"Event_LM_Order_Success");
						}

						// 得到支付金额
						if(obj.getDouble("payAmount") > 0){
							// The server's payAmount wins when positive; otherwise the amount is
							// computed from the arrival choice and room count.
							m_submitParams.VouchMoney = obj.getDouble("payAmount");
						}else{
							m_submitParams.VouchMoney = m_submitParams.RoomInfo
								.getVouchMoneyRmbByArriveTime(
										m_arriveTimeIndex, m_roomCount);
						}
						
						// 跳转
						if (isNeedPay) {// 立即支付
							// Building the payment intent also sets roomTypeName and
							// CancelDescription on the params, because they feed the intent's text
							// extras.
							try {
								Intent payIntent = HotelOrderFillinUtils
										.getPaymentIntent(
												HotelOrderFillinUnloginActivity.this,
												0,
												m_submitParams.RoomInfo
														.isPrepayRoom(),
												m_submitParams.RoomInfo
														.isBookingProduct(),
												"");
								payIntent.putExtra("orderId", m_orderNo);
								payIntent.putExtra("totalPrice",obj.getDouble("payAmount"));
								payIntent.putExtra("hotelName",
										m_submitParams.HotelName);
								payIntent
										.putExtra(
												"weiXinProductName",
												"艺龙酒店（酒店订单ID："
														+ m_orderNo + ")");
								payIntent
										.putExtra("notifyUrl",
												obj.getString("notifyUrl"));
								payIntent.putExtra("tradeToken",
										obj.getString("tradeNo"));
								payIntent.putExtra("isCanback", false);
								payIntent.putExtra("isFromGenerateOrder", true);
								m_submitParams.roomTypeName = m_submitParams.RoomInfo
										.getRoomGroupInfo().getName();
								// Prepaid rooms take the first prepay rule's description;
								// pay-at-hotel rooms with a vouch set take its description.
								if (m_submitParams.RoomInfo.isPrepayRoom()
										&& m_submitParams.RoomInfo.PrepayRules
												.size() > 0) {
									m_submitParams.CancelDescription = m_submitParams.RoomInfo.PrepayRules
											.get(0).Description;
								} else if (!m_submitParams.RoomInfo
										.isPrepayRoom()
										&& m_submitParams.RoomInfo.vouchSet != null) {
									m_submitParams.CancelDescription = m_submitParams.RoomInfo.vouchSet.Descrition;
								}

								payIntent
										.putExtra(
												"payFrom",
												m_submitParams.RoomInfo
														.isPrepayRoom() ? 0
														: 5);
								payIntent.putExtra("descTitle",
										m_submitParams.HotelName);
								payIntent.putExtra("descSubhead",
										m_submitParams.roomTypeName + "\t"
												+ "（"
												+ m_submitParams.RoomCount
												+ "间）");
								String checkinDate = HotelUtils
										.formatJSONDate("MM月dd日",
												m_submitParams.getArriveDate());
								String checkoutDate = HotelUtils
										.formatJSONDate("MM月dd日",
												m_submitParams.getLeaveDate());

								String checkinoutInfo = getString(
										R.string.customer_state2, checkinDate,
										checkoutDate);
								String nightInfo = "共"
										+ DateTimeUtils
												.getIntervalDays(
														m_submitParams.LeaveDate,
														m_submitParams.ArriveDate)
										+ "晚";
								payIntent.putExtra("descInfo", checkinoutInfo
										+ "\t" + nightInfo);
								payIntent
										.putExtra("footInfo1",
												m_submitParams.CancelDescription);

								payIntent.putExtra("IsVouch",
										obj.getBooleanValue("IsVouch"));
								payIntent.putExtra("IsInstant",
										obj.getBooleanValue("IsInstant"));
								payIntent.putExtra("AuthorizeType",
										obj.getIntValue("AuthorizeType"));

								// The payment result returns through onActivityResult under
								// ACTIVITY_PAYMENT.
								startActivityForResult(payIntent,
										ACTIVITY_PAYMENT);
							} catch (NoClassDefFoundError e) {
								// 防止支付jar包缺失崩溃的情况
								LogWriter.sendCrashLogToServer(
										"HotelOrderfillUnlogin_gotopayment",
										e.getMessage(), 0);
							}
							// The promotion record is sent whether or not the payment page could
							// be started.
							submitHotelPromotion(m_orderNo);

						} else {
							gotoOrderDetailOrSuccessPage(false,
									VupManager.s_hotel_orderStr);

							submitHotelPromotion(m_orderNo);

							// Without payment the success page opens and this page closes.
							backPage();
						}

					} catch (JSONException e) {
						LogWriter.logException(TAG, "error isSucceed>>", e);
					} finally {
						// Runs on every outcome of the thread, so the dialog never stays up after
						// a JSON failure.
						if (dialog.isShowing()) {
							dialog.dismiss();
						}

					}
				}
			});

			MVTTools.recordShowEvent("orderCreatedPage");
			// Tracking event with hotel id, room vouch category, product id, promotion type and
			// order number, recorded before the thread starts.
			InfoEvent event = new InfoEvent();
			event.put("hid", m_submitParams.HotelId);
			// 房型担保类型:1预付，2担保，3其他
			if (m_submitParams.RoomInfo.isPrepayRoom()) {
				event.put("rvt", 1);
			} else if (m_submitParams.RoomInfo.isVouch()) {
				event.put("rvt", 2);
			} else {
				event.put("rvt", 3);
			}
			// room product id
			event.put("rpid", m_submitParams.RoomInfo.ProductId);
			// 是否特惠0，1
			event.put("prmt", m_submitParams.promotionType);
			// 订单号
			event.put("oid", obj.getString("OrderNo"));
			MVTTools.recordInfoEvent("orderCreatedPage", "orderCreatedPage",
					event);
			th.start();

		} else {
			// Only the reply's ErrorMessage is shown; the submit button was already unlocked in
			// onTaskPost.
			dialog.dismiss();
			DialogUtils.showToast(HotelOrderFillinUnloginActivity.this,
					obj.getString("ErrorMessage"), true);
		}
	}

	private void setCustomerNum() {
		// 客人数量
		int j = m_validateCustomerIndex.length;
		// Container 0 is left as the layout sets it. Containers 1 to 9 show when their index is
		// below m_roomCount; for example, 3 rooms show containers 1 and 2 and dividers 0 and 1,
		// and hide the rest.
		int i = 1;
		// 客户名TextView
		for (; i < j; i++) {
			// 显示多余的可填的
			if (i < m_roomCount) {
				findViewById(m_validateCustomerIndex[i]).setVisibility(
						View.VISIBLE);
				findViewById(m_validateCustomerSplit[i - 1]).setVisibility(
						View.VISIBLE);
			} else {
				findViewById(m_validateCustomerIndex[i]).setVisibility(
						View.GONE);
				findViewById(m_validateCustomerSplit[i - 1]).setVisibility(
						View.GONE);
			}
		}
	}

	/**
	 * 获取提交的姓名
	 * 
	 * @return
	 */
	private List<String> getCustomerNames() {
		// A room whose inputs are all empty still adds an entry, as an empty string.
		m_guestNames = "";
		List<String> guestNames = new ArrayList<String>();
		// 预定间数
		for (int i = 0; i < m_roomCount; i++) {
			String customerName = "";
			// 入住人数
			for (int j = 0; j < m_personCount; j++) {

				// Names are trimmed, and empty inputs are skipped inside a room.
				String text = m_customerName.get(m_personCount * i + j)
						.getText().toString().trim();
				if (!com.velralio.hotel.utils.StringUtils.isEmpty(text)) {
					if (com.velralio.hotel.utils.StringUtils.isEmpty(customerName)) {
						customerName = text;
					} else {
						customerName += "," + text;
					}
				}
			}

			guestNames.add(customerName);
			if (com.velralio.hotel.utils.StringUtils.isEmpty(m_guestNames)) {
				m_guestNames = customerName;
			} else {
				m_guestNames += ";" + customerName;
			}
		}
		return guestNames;
	}

	private void createCustomerTextView() {
		// Counts above 10 change nothing, matching the ten containers.
		if (m_roomCount <= 10) {
			if (m_customerName == null) {
				m_customerName = new ArrayList<CustomRelativeLayout>();
			}
			// Target number of inputs; growing appends m_personCount new inputs for each added
			// room into that room's container.
			int roomcount = m_roomCount * m_personCount;
			int textSize = m_customerName.size();
			if (roomcount > textSize) {
				// Existing inputs fill whole rooms, so the count divided by persons per room gives
				// the first room that needs inputs.
				int oldRoomCount = textSize / m_personCount;
				// 间数增加
				for (int i = oldRoomCount; i < m_roomCount; i++) {

					// 每一间的入住人数
					for (int j = 0; j < m_personCount; j++) {
						CustomRelativeLayout name = new CustomRelativeLayout(
								HotelOrderFillinUnloginActivity.this);
						// Each input gets the next unused id, which EVerify rules and parentViews
						// use.
						name.setId(m_customerNameID);
						m_customerNameID++;
						name.setBackgroundColor(getResources().getColor(
								R.color.common_half_transparent));
						name.getEditText().setBackgroundColor(
								getResources().getColor(
										R.color.common_half_transparent));
						name.setHint(getString(R.string.hotel_customer_name));
						name.getEditText().setSingleLine(true);
						name.getEditText().setImeOptions(
								EditorInfo.IME_ACTION_NEXT);
						name.setTextSize(15);
						name.setTextColor(getResources().getColor(R.color.black));
						name.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
						LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						param.setMargins(0, 3, 0, 3);
						param.gravity = Gravity.CENTER_VERTICAL;
						((LinearLayout) findViewById(m_validateCustomerIndex[i]))
								.addView(name, param);
						m_customerName.add(name);
					}

				}
				// 已在setCustomerNum()显示
			} else if (roomcount < textSize) {
				// 间数减少
				List<CustomRelativeLayout> subList = m_customerName.subList(0,
						roomcount);
				// Copies the kept inputs into a new list, because subList is only a view backed by
				// the old list.
				m_customerName = new ArrayList<CustomRelativeLayout>();
				m_customerName.addAll(subList);

				// Removes every child after the first from the containers of dropped rooms. For
				// example, going from 3 rooms to 1 clears containers 1 and 2 from index 1 on.
				int lastRoomCount = textSize / m_personCount;
				for (int i = m_roomCount; i < lastRoomCount; i++) {
					int childCount = ((LinearLayout) findViewById(m_validateCustomerIndex[i]))
							.getChildCount();
					if (childCount > 1) {
						// 单独增加的子View
						((LinearLayout) findViewById(m_validateCustomerIndex[i]))
								.removeViews(1, childCount - 1);
					}
				}
			}
		}

	}

	/**
	 * 改变快速预定显示状态
	 */
	private void showOnTimeConfirm(int id, String des) {
		// Also records the state in isShowOnTimeConfirm. 0 shows the banner and the first
		// available fast-book tag. 1 shows the banner with its warning icon, hides the tag and
		// shows a toast with the reason. 2 hides everything.
		switch (id) {
		case 0:// 即时确认
			isShowOnTimeConfirm = 0;
			findViewById(R.id.hotel_order_fillin_fastbook).setVisibility(
					View.VISIBLE);
			hotel_order_fillin_fastbook_tip.setText(des);
			hotel_order_fillin_fastbook_tip.setVisibility(View.VISIBLE);
			findViewById(R.id.hotel_order_fillin_fastbook_tip_icon)
					.setVisibility(View.GONE);

			List<ProductTagInfo> tags = m_submitParams.RoomInfo.getTags();

			for (ProductTagInfo tag : tags) {
				// Only the first available fast-book tag with a name is shown; its background
				// comes from HotelConstants.promotionBG at the tag's color index.
				if (tag.isAvailable() && tag.getId() == PRODUCTTAG_FASTBOOK
						&& !com.velralio.hotel.utils.StringUtils.isEmpty(tag.getName())) {
					// 显示优惠标签界面
					TextView promotionTv = (TextView) findViewById(R.id.hotel_order_fillin_fastbook_tip_label);
					promotionTv.setText(tag.getName());
					promotionTv.setTextColor(Color.WHITE);
					promotionTv.setTextSize(12);
					promotionTv.setBackgroundResource(HotelConstants.promotionBG[tag
							.getColorIndex()]);
					promotionTv.setVisibility(View.VISIBLE);
					break;
				}
			}
			break;
		case 1:// 非即时确认
			isShowOnTimeConfirm = 1;
			findViewById(R.id.hotel_order_fillin_fastbook).setVisibility(
					View.VISIBLE);
			hotel_order_fillin_fastbook_tip.setText(des);
			hotel_order_fillin_fastbook_tip.setVisibility(View.VISIBLE);
			findViewById(R.id.hotel_order_fillin_fastbook_tip_icon)
					.setVisibility(View.VISIBLE);
			findViewById(R.id.hotel_order_fillin_fastbook_tip_label)
					.setVisibility(View.GONE);

			// The same reason text is also shown as a toast, so the switch to non-instant is
			// noticed.
			HotelUtils.showToast(this, des, true);
			break;
		case 2:// 不显示
			isShowOnTimeConfirm = 2;
			findViewById(R.id.hotel_order_fillin_fastbook)
					.setVisibility(View.GONE);
			hotel_order_fillin_fastbook_tip.setVisibility(View.GONE);
			findViewById(R.id.hotel_order_fillin_fastbook_tip_icon)
					.setVisibility(View.GONE);
			findViewById(R.id.hotel_order_fillin_fastbook_tip_label)
					.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * 做表单校验错误时弹出的软键盘（界面上的校验，如是否为空，电话号码的校验等等）。
	 * 
	 * @param viewIds
	 *            表单中的错误校验项集合。
	 */
	private void showSoftInput(ArrayList<Integer> viewIds) {
		// Only ids that resolve to a CustomRelativeLayout are highlighted. Every such id needs an
		// entry in parentViews, because its value is unboxed as the parent view id.
		EditText firstView = null;
		// 背景变色
		for (int viewId : viewIds) {
			View view = findViewById(viewId);
			if (view instanceof CustomRelativeLayout) {
				EditText editText = ((CustomRelativeLayout) view).getEditText();
				View parentView = findViewById(parentViews.get(viewId));
				int importColor = getResources().getColor(
						R.color.hotel_order_fillin_import);
				editText.setBackgroundColor(importColor);
				parentView.setBackgroundColor(importColor);
				changeViews.add(editText);
				changeViewsParents.add(parentView);
				// The first highlighted field gets focus and the soft keyboard.
				if (firstView == null) {
					firstView = editText;
				}
			}
		}

		// 定位光标
		if (firstView != null) {
			firstView.setFocusable(true);
			firstView.setFocusableInTouchMode(true);
			firstView.requestFocus();

			InputMethodManager imm = (InputMethodManager) firstView
					.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(firstView, 0);
		}
	}

	/**
	 * 取消背景变色
	 */
	private void canelChangeViewBackgroundColor() {
		// Resets the background of every highlighted field and its parent on the UI thread. The
		// lists are then emptied so the next failure starts fresh.
		if (changeViews != null && changeViews.size() > 0) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					int whiteColor = getResources().getColor(
							R.color.common_half_transparent);
					for (int i = 0; i < changeViews.size(); i++) {
						changeViews.get(i).setBackgroundColor(whiteColor);
						changeViewsParents.get(i).setBackgroundColor(
								whiteColor);
					}

				}
			});
		}

		changeViews.clear();
		changeViewsParents.clear();
	}

	/**
	 * 显示订单返回信息弹窗
	 * 
	 * @param obj
	 * @return
	 */
	private boolean isShowwingOrderReturnDialog(JSONObject obj) {
		// Returns true when the reply was handled with a dialog, which ends onTaskPost. 51016 with
		// dupOrderOp goes to the repeat-order handler. 51020, 2035, 51019, 2038 and 2039 show
		// their own dialogs. A parsed CheckResultInfo adds price-change (51021) and vouch-change
		// (2031, 2033, 2032) prompts.
		String errorCode = obj.getString("ErrorCode");
		String errorMessage = obj.getString("ErrorMessage");
		String checkResultInfoStr = obj.getString("CheckResultInfo");
		obj.getString("dupOrderOp");
		HotelOrderCheckResultInfo checkResultInfo = null;
		try {
			// A CheckResultInfo that fails to parse is ignored, so the price and vouch prompts
			// below are skipped for that reply.
			if (!HotelUtils.isEmptyString(checkResultInfoStr)) {
				checkResultInfo = JSON.parseObject(checkResultInfoStr,
						HotelOrderCheckResultInfo.class);
			}
		} catch (JSONException e1) {
		}

		if (!HotelUtils.isEmptyString(errorCode)
				&& "51016".equals(errorCode.trim())) {
			GenerateHotelOrderResp hotelOrderResp = JSON.toJavaObject(obj,
					GenerateHotelOrderResp.class);
			if (hotelOrderResp != null && hotelOrderResp.getDupOrderOp() != null) {
				HotelOrderFillinSubmitOrderFunction function = new HotelOrderFillinSubmitOrderFunction();
				function.handleRepeatOrderResult(this, hotelOrderResp,
						m_submitParams, repeatListener);
				return true;
			}
		} else if (!HotelUtils.isEmptyString(errorCode)
				&& "51020".equals(errorCode.trim())) {
			// Falls back to a generic message. The call button uses the reply's service phone when
			// present, otherwise the default number.
			if (HotelUtils.isEmptyString(errorMessage)) {
				errorMessage = getString(R.string.unknown_error);
			}
			String telNumber = obj.getString("CustomerServicePhone");
			if (!HotelUtils.isEmptyString(telNumber)) {
				// 有客服电话
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View contentView = inflater
						.inflate(R.layout.phone_call, null);
				TextView callPhone = (TextView) contentView
						.findViewById(R.id.dialog_call_button);
				callPhone.setText(telNumber);
				DialogUtils.showInfo(this, null, errorMessage,
						R.layout.phone_call, getCallListener(telNumber));
			} else {
				// 显示默认客服电话
				DialogUtils.showInfo(this, null, errorMessage,
						R.layout.phone_call,
						getCallListener(getString(R.string.tel)));
			}
			return true;
		} else if (!HotelUtils.isEmptyString(errorCode)
				&& "2035".equals(errorCode.trim())) {
			DialogUtils.showConfirmDialog(this, "", errorMessage,
					0, R.string.hotel_fillin_rebook, false, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// -2 is BUTTON_NEGATIVE: it marks the previous page for refresh and
							// leaves. Either button closes the dialog.
							if (which == -2) {
								AppConstants.isShouldRefresh = true;
								backPage();
							}
							dialog.dismiss();
						}
					});
			return true;
		} else if (!HotelUtils.isEmptyString(errorCode)
				&& "51019".equals(errorCode.trim())) {
			DialogUtils.showConfirmDialog(this, getString(R.string.hotel_fillin_no_room),
					errorMessage, 0, R.string.hotel_fillin_goback,
					false, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Same handling as above: the negative button marks the previous page
							// for refresh and leaves.
							if (which == -2) {
								// 点击返回逻辑
								AppConstants.isShouldRefresh = true;
								backPage();
							}
							dialog.dismiss();
						}
					});
			return true;
		} else if (!HotelUtils.isEmptyString(errorCode)
				&& ("2038".equals(errorCode
						.trim()) || "2039"
							.equals(errorCode.trim()))) {
			DialogUtils.showConfirmDialog(this, getString(R.string.notice_fillin),
					errorMessage, R.string.hotel_fillin_goon_verity,
					R.string.hotel_fillin_goback, false, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The negative button goes back with a refresh. The positive button
							// (-1) puts focus on the phone field so the guest can correct it.
							if (which == -2) {
								AppConstants.isShouldRefresh = true;
								backPage();
							} else if (which == -1) {
								CustomRelativeLayout fillinPhone = (CustomRelativeLayout) findViewById(R.id.hotelorder_fillin_unlogin_phone);
								fillinPhone.setFocusable(true);
								fillinPhone.requestFocus();
							}
							dialog.dismiss();
						}
					});
			return true;
		} else if (!HotelUtils.isEmptyString(errorCode) && null != checkResultInfo) {
			final String des = checkResultInfo.getDescription();
			// The price-change prompt appears only when the description is non-empty.
			if ("51021".equals(errorCode.trim())
					&& !HotelUtils.isEmptyString(des)) {
				final double originalTotalPrice = checkResultInfo.getOriginalTotalPrice();
				final double totalPriceRmb = checkResultInfo.getTotalPriceRmb();
				final double payAmount = checkResultInfo.getPayAmount();
				final String currency = checkResultInfo.getCurrency();
				DialogUtils.showConfirmDialog(this, getString(R.string.hotel_fillin_price_change),
						des, R.string.hotel_fillin_no_back,
						R.string.hotel_fillin_yes_goon, false, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Accepting takes the server's new totals and splits them evenly
								// across rooms for the per-room price; for example, 900 over 3
								// rooms gives 300. It then recomputes the vouch type and
								// resubmits.
								if (which == -2) {
									// 专门处理价格变化
									m_submitParams.TotalPrice = originalTotalPrice;
									m_submitParams.TotalPriceRmb = totalPriceRmb;
									m_submitParams.Currency = currency;
									m_submitParams.VouchMoney = payAmount;
									m_submitParams
											.setIsNotShowPriceDetail(true);

									PriceInfo info = m_submitParams.RoomInfo.PriceInfo;
									info.setTotalPrice(originalTotalPrice
											/ m_roomCount);
									info.setTotalPriceRmb(totalPriceRmb
											/ m_roomCount);
									info.setCurrency(currency);
									m_submitParams.RoomInfo.PriceInfo = info;
									VupManager.s_vupHotel
											.setHotelDetail(JSON
													.toJSONString(m_hotelDetailsInfo));
									// Recomputes VouchSetType from the new VouchMoney before
									// resubmitting.
									setVouchData(); 
									submitHotelOrder();
								} else if (which == -1) {
									AppConstants.isShouldRefresh = true;
									backPage();
								}
								dialog.dismiss();
							}
						});
				return true;
			} else if ("2031".equals(errorCode
					.trim()) || "2033".equals(errorCode
							.trim())) {
				// Vouch changes need a description; the confirmation body is the new vouch set's
				// own description.
				if (!HotelUtils.isEmptyString(des)) {
					final double payAmount = checkResultInfo.getPayAmount();
					final VouchSet vouchSet = checkResultInfo.getVouchSet();
					String vouchDes = "";
					if (vouchSet != null) {
						vouchDes = vouchSet.Descrition;
					}
					DialogUtils.showConfirmDialog(this, des, vouchDes,
							R.string.hotel_fillin_no_back,
							R.string.hotel_fillin_yes_pay, false, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Accepting takes the new vouch set and amount and recomputes
									// the money type from the current arrival choice, then
									// resubmits.
									if (which == -2) {
										// 专门处理担保方式改变
										m_submitParams.VouchMoney = payAmount;
										m_submitParams.RoomInfo
												.setVouchSet(vouchSet);
										int vouchMoneyType = HotelOrderFillinUtils
												.getVouchMoneyType(
														m_submitParams.RoomInfo,
														m_arriveTimeIndex);
										m_submitParams
												.setVouchMoneyType(vouchMoneyType);
										setVouchData();
										submitHotelOrder();
									} else if (which == -1) {
										AppConstants.isShouldRefresh = true;
										backPage();
									}
									dialog.dismiss();
								}
							});
					return true;
				}
			} else if ("2032".equals(errorCode
					.trim())) {
				if (!HotelUtils.isEmptyString(des)) {
					final double payAmount = checkResultInfo.getPayAmount();
					final VouchSet vouchSet = checkResultInfo.getVouchSet();
					DialogUtils.showConfirmDialog(this, "", des,
							0, R.string.hotel_fillin_ok_goon,
							false, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Here only the negative button acts; any other button just
									// closes the dialog.
									if (which == -2) {
										// 专门处理担保方式改变
										m_submitParams.VouchMoney = payAmount;
										m_submitParams.RoomInfo
												.setVouchSet(vouchSet);
										int vouchMoneyType = HotelOrderFillinUtils
												.getVouchMoneyType(
														m_submitParams.RoomInfo,
														m_arriveTimeIndex);
										m_submitParams
												.setVouchMoneyType(vouchMoneyType);
										setVouchData();
										submitHotelOrder();
									}
									dialog.dismiss();
								}
							});
					return true;
				}
			}
		}
		// Replies that match none of the handled cases continue in onTaskPost.
		return false;
	}

	/**
	 * Dials the given number with HotelUtils.callServerPhone when the dialog's call button is
	 * tapped.
	 */
	private View.OnClickListener getCallListener(final String telNumber) {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HotelUtils.callServerPhone(HotelOrderFillinUnloginActivity.this,
						telNumber);
			}
		};
	}

	private void setVouchData() {
		// Zero or negative money gives VouchSetType 0 and money 0. Positive money gives 8 when
		// PayType is 0, otherwise 0. For example, 200 with PayType 0 gives 8.
		if (m_submitParams.VouchMoney <= 0) {
			m_submitParams.VouchSetType = 0;
			m_submitParams.VouchMoney = 0;
		} else {
			if (m_submitParams.PayType == 0) {
				m_submitParams.VouchSetType = 8;
			} else {
				m_submitParams.VouchSetType = 0;
			}
		}
	}

	private void hotelFacilitesSale() {
		// 酒店设施联动
		View facilities_sale = findViewById(R.id.hotel_unlogin_order_facilities_sale);
		if (this instanceof View.OnClickListener) {
			facilities_sale.setOnClickListener(new OnClickListenerAgent(this,
					"com.velralio.android.hotel"));
		} else {
			facilities_sale.setOnClickListener(this);
		}

		View spacing = findViewById(R.id.hotel_unlogin_order_facilities_sale_spacing);
		SuperFlowLayout facilities_sale_tag = (SuperFlowLayout) findViewById(R.id.hotel_facilities_sale_tag);
		List<HotelFacility> hotelFacilityListForSale = m_submitParams.hotelFacilityListForSale;
		// The row and its spacing appear only when the params list the hotel facilities for sale;
		// tapping the row shows a toast.
		if (!HotelUtils.isEmptyString(hotelFacilityListForSale)
				&& hotelFacilityListForSale.size() > 0) {
			facilities_sale.setVisibility(View.VISIBLE);
			spacing.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 0, 0, 0);
			for (HotelFacility hotelFacility : hotelFacilityListForSale) {
				ImageView img = new ImageView(this);
				img.setLayoutParams(lp);
				// Types 9, 11, 14, 23 and 24 get their drawables. Other types still add an
				// ImageView, just with no image.
				int type = hotelFacility.getType();
				switch (type) {
				case 9:
					img.setImageResource(R.drawable.hotel_facilities_swimmingpool);
					break;
				case 11:
					img.setImageResource(R.drawable.hotel_facilities_gym);
					break;
				case 14:
					img.setImageResource(R.drawable.hotel_facilities_buffet);
					break;
				case 23:
					img.setImageResource(R.drawable.hotel_facilities_spa);
					break;
				case 24:
					img.setImageResource(R.drawable.hotel_facilities_hotspring);
					break;
				default:
					break;
				}
				facilities_sale_tag.addView(img);

			}
			MVTTools.recordShowEvent("facilitiessale2Page");
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		// Runs all setup, then notifies OnCreateListenerAgent with the package name.
		onCreate______inner(bundle);
		OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Notifies OnResumeListenerAgent after the base resume.
		OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
	}
}
