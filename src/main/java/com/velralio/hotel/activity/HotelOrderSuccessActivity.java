/*
 * Shows the confirmation screen after a hotel order. onCreate reads the submitted order from the
 * launching Intent and finishes if it lacks room info. It then fills the price, date and
 * cancel-rule views in a set order, because later steps read fields that earlier ones set. Every
 * server reply arrives in onTaskPost, which picks a branch from the HotelAPI value stored on the
 * request. The promotion requests run as a chain (confirm info, bargain check, lottery bonus,
 * cash-back entry), and each next step is posted through the main-thread handler only while
 * isAskMapiAsync is true. Flags such as isShowKanJia and isPushPopViewShow decide which popup
 * wins.
 */
package com.velralio.hotel.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.OnlineSourceCode;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.dp.android.elong.wxapi.WXEntryActivity;
import com.velralio.hotel.activity.myelong.OrderManagerHotelListActivity;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnItemClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.ActivityConfig;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.activity.myelong.HotelOrderDetailsActivity;
import com.velralio.hotel.activity.myelong.WeixinShareReceiver;
import com.velralio.hotel.activity.payment.bean.GetHotelOrderConfirmInfoReq;
import com.velralio.hotel.adapter.HotelOrderSuccessInterestAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.entity.ActivityConfigs;
import com.velralio.hotel.entity.AdditionProduct;
import com.velralio.hotel.entity.ContentResourceResult;
import com.velralio.hotel.entity.CtripPromotionSummaryEntity;
import com.velralio.hotel.entity.GenerateHotelOrderResp;
import com.velralio.hotel.entity.GetLotteryBoxResp;
import com.velralio.hotel.entity.GetRepairInvoiceStatusResp;
import com.velralio.hotel.entity.GuessRequireItem;
import com.velralio.hotel.entity.GuessRequireResp;
import com.velralio.hotel.entity.HongbaoRecord;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelFastCheckParam;
import com.velralio.hotel.entity.HotelKanJiaVerifyInfo;
import com.velralio.hotel.entity.HotelOrderConfirmInfo;
import com.velralio.hotel.entity.HotelOrderConfirmInfoResp;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelRequestShareParam;
import com.velralio.hotel.entity.HotelResponseShareInfo;
import com.velralio.hotel.entity.InvoiceOpenType;
import com.velralio.hotel.entity.InvoiceType;
import com.velralio.hotel.entity.OrderActivityItem;
import com.velralio.hotel.entity.OrderInsuranceInfo;
import com.velralio.hotel.entity.ProductPromotionInfo;
import com.velralio.hotel.entity.ReissueInvoiceEntity;
import com.velralio.hotel.entity.ReissueInvoicesParams;
import com.velralio.hotel.entity.ResourceContent;
import com.velralio.hotel.entity.ShareUrlText;
import com.velralio.hotel.ui.ActivityConfigView;
import com.velralio.hotel.ui.HotelTeQuanKanJiaWuZheJoinActivityDialog;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelShareUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.NotificationUtilOfPush;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.CityDataUtil;
import com.velralio.utils.MVTTools;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 生成订单Activity
 */
public class HotelOrderSuccessActivity extends BaseVolleyActivity<IResponse<?>> implements ElongShare.ShareListener,
		IValueSelectorListener
{
	/**
	 * Passed as FromLabel to the invoice fill-in screen that repairInvoice opens.
	 */
	public static final int LABEL_FROMLABEL_REFILLIN = 0;

	/**
	 * Request codes for startActivityForResult. onActivityResult matches on them to decide what to
	 * refresh after the order detail, customer service, lottery or invoice screen returns.
	 */
	public static final int ACTIVITY_GOTO_ORDER_DETAIL = 1;

	public static final int ACTIVITY_GOTO_CUSTOMER_SERVICES = 2;

	public static final int ACTIVITY_GTOTO_LOTTERY_POP = 3;

	public static final int ACTIVITY_GTOTO_INVOICE = 4;

	/**
	 * Tag set on the confirm-info request. onTaskPost only ever reads the tag of contentResource
	 * replies, comparing it with JSONTASK_GET_FRIENDCIRCLE_CONTNET.
	 */
	private static final int JSONTASK_HOTELORDERCONFIRMINFO = 3;

	private static final int JSONTASK_GET_FRIENDCIRCLE_CONTNET = 6;

	/**
	 * Request code for the Weixin login screen started from the btn_zhuli click. When that screen
	 * returns, onActivityResult repeats the same link-building steps.
	 */
	public static final int WEI_XIN = 1987;

	/**
	 * Share texts fetched by reqShareFriendCircleContent. For share type 1, getShareContent picks
	 * one at random when no share templates arrived. The field stays null until a reply with at
	 * least one entry comes in.
	 */
	private List<ResourceContent> contentList;

	/**
	 * Both flags are set by setupPriceInfo and only sent in the price-detail JSON when the price
	 * detail row is clicked. They never change the total.
	 */
	private boolean m_isUseCoupon = false;

	private boolean isUseHongbao = false;

	private TextView mTvSuccessTitle;
	
	private TextView mTvHotelName;

	private TextView mTvRoomTypeName;

	private TextView mTvRoomCount;

	private TextView mTvPayType;

	private TextView mTvTicketInfo;

	private TextView mTvArriveDate;

	private TextView mTvLeaveDate;

	private TextView mTvNightCount;

	private HotelOrderSubmitParam m_submitParams;

	private String orderId;

	private LinearLayout mLlDescContainer;

	private GridView interestGridView;

	private HotelOrderSuccessInterestAdapter adapter;

	private SharedPreferences s_prefrences;

	/**
	 * All three totals are computed once in setupPriceInfo. totalPriceDoubleStr carries a currency
	 * prefix and goes to the price-detail page. totalPriceStr is the text shown in the total view.
	 * totalPriceShare is the raw number sent with the share-template request.
	 */
	String totalPriceDoubleStr;
	String totalPriceStr;

	double totalPriceShare;
	/**
	 * Copied from m_submitParams.pageType. The value 1 makes back() broadcast a finish action
	 * before leaving.
	 */
	private int mPageType = 0;

	/**
	 * Price of the first matching cancel-insurance entry found in setupPriceInfo. It is added to
	 * prepaid totals; for other orders it is shown as its own row and subtracted from vouchMoney.
	 */
	double cancleInsuranceAmount = 0.0;

	/**
	 * Amount of the first free addition product. setupPriceInfo treats it the same way as
	 * cancleInsuranceAmount.
	 */
	private double additionPrice = 0.0;

	/**
	 * Both values come from the cash-back activity reply in processReturnCashResult. While either
	 * is null, the btn_zhuli click and the WEI_XIN result do nothing.
	 */
	private String activityText;

	private String baseActivityUrl;

	/**
	 * Real body of onCreate, and the call order matters. hotelFastCheckParam must exist before
	 * setupPriceInfo adds its deposit. setupPriceInfo must run before
	 * setupHotelNameAndArriveLeaveDate reads vouchMoney. reqShareContent comes last because it
	 * sends totalPriceShare.
	 */
	public void onCreate______inner(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();

		orderId = intent.getStringExtra("OrderNo");
		m_submitParams = (HotelOrderSubmitParam) intent.getSerializableExtra("HotelOrderSubmitParam");
		hotelOrderResp = (GenerateHotelOrderResp) intent.getSerializableExtra("GenerateHotelOrderResp");
		hotelDetailInfo = (HotelDetailsResponse) intent.getSerializableExtra("m_hotelDetailsInfoWithoutRoomGroup");

		// Every later step dereferences m_submitParams.RoomInfo, so without it the screen closes
		// and nothing below runs.
		if (m_submitParams == null || m_submitParams.RoomInfo == null)
		{
			finish();
			return;
		}

		mPageType = m_submitParams.pageType;

		mIsDiscountRoom = m_submitParams.RoomInfo.isIsDiscountRoom();

		hotelFastCheckParam = genenalHotelFastCheckParam();

		findViewsAndSetListener();
		setupPriceInfo();
		setupHotelNameAndArriveLeaveDate();

		boolean isPaySuccess = intent.getBooleanExtra("isPaySuccess", false);
		// isPaySuccess becomes PayStatus 1 or 0 on the confirm-info request, and that reply starts
		// the promotion request chain.
		getHotelOrderConfirmInfo(isPaySuccess);
		elongShare = new ElongShare(this);
		elongShare.setShareListner(this);
		// The proxy cached on User is reused. It is requested from the server only for a logged-in
		// user who has none yet, and processUserRankInfo stores the answer back on User.
		proxy = User.getInstance().getProxyMsg();
		if(User.getInstance().isLogin() && proxy == null)
		{
			getUserRankInfo();
		}
		requestGuess();
		requestInvoice();
		// context is read later by shareToOther, handGoOtherBiz, processReturnCashResult and the
		// lottery launch.
		context = this;
		reqShareContent(false);
	}

	@Override
	protected void initContentView()
	{
		setContentView(R.layout.hotel_order_success);
	}

	/**
	 * Optional hotel details passed by the caller. When present, its address, phone and name
	 * replace the submitted values in the share text and in the share-template request.
	 */
	private HotelDetailsResponse hotelDetailInfo;

	/**
	 * 补开发票状态
	 */
	private GetRepairInvoiceStatusResp getRepairInvoiceStatusResp;

	/**
	 * 抽奖预控件
	 */
	private ActivityConfigView lotteryFloatLayout;
	/**
	 * 是否为打折房
	 */
	private boolean mIsDiscountRoom;

	/**
	 * Looks up the views and binds clicks. It must run before setupPriceInfo and
	 * setupHotelNameAndArriveLeaveDate, because they write to the TextView fields assigned here.
	 * The local dialog variable is reused for each clickable view.
	 */
	private void findViewsAndSetListener()
	{
		mLlDescContainer = (LinearLayout) findViewById(R.id.hotel_order_success_desc_container);
		View dialog = null;

		// When the activity is a View.OnClickListener, the click is routed through an
		// OnClickListenerAgent wrapping it before it reaches onClick. The same pattern repeats for
		// every clickable view below.
		dialog = (findViewById(R.id.hotel_order_success_finish));
		if (this instanceof View.OnClickListener)
			dialog.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		else
			dialog.setOnClickListener(this);

		dialog = (findViewById(R.id.hotel_order_success_back));
		if (this instanceof View.OnClickListener)
			dialog.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		else
			dialog.setOnClickListener(this);

		dialog = (findViewById(R.id.hotel_order_success_order_home));
		if (this instanceof View.OnClickListener)
			dialog.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		else
			dialog.setOnClickListener(this);

		dialog = (findViewById(R.id.hotel_order_success_order_service));
		if (this instanceof View.OnClickListener)
			dialog.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		else
			dialog.setOnClickListener(this);

		dialog = (findViewById(R.id.hotel_order_success_order_detail));// 查看订单
		if (this instanceof View.OnClickListener)
			dialog.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		else
			dialog.setOnClickListener(this);

		mTvHotelName = (TextView) findViewById(R.id.hotel_order_success_hotel_name);
		mTvRoomTypeName = (TextView) findViewById(R.id.hotel_order_success_roomtypename);
		mTvRoomCount = (TextView) findViewById(R.id.hotel_order_success_roomcount);
		mTvPayType = (TextView) findViewById(R.id.hotel_order_success_paytype);
		mTvTicketInfo = (TextView) findViewById(R.id.hotel_order_success_ticket_info);
		mTvArriveDate = (TextView) findViewById(R.id.hotel_order_success_arrive_date);
		mTvLeaveDate = (TextView) findViewById(R.id.hotel_order_success_leave_date);
		mTvNightCount = (TextView) findViewById(R.id.hotel_order_success_night_count);

		btn_zhuli = (ImageView) findViewById(R.id.btn_zhuli);
		if (this instanceof View.OnClickListener)
			btn_zhuli.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		else
			btn_zhuli.setOnClickListener(this);

		btn_zhulicancel = (ImageView) findViewById(R.id.btn_cancel);
		if (this instanceof View.OnClickListener)
			btn_zhulicancel.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		else
			btn_zhulicancel.setOnClickListener(this);

		layout_zhuli = (RelativeLayout) findViewById(R.id.layout_zhuli);
		if (this instanceof View.OnClickListener)
			layout_zhuli.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		else
			layout_zhuli.setOnClickListener(this);
		// The cash-back box stays hidden until processReturnCashResult finds an amount of at least
		// 0.1.
		layout_zhuli.setVisibility(View.GONE);

		txt_activity_msg = (TextView) findViewById(R.id.txt_activity_msg);

		dialog = findViewById(R.id.hotel_order_success_cancelrule_tip);
		if (this instanceof View.OnClickListener)
			dialog.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		else
			dialog.setOnClickListener(this);
		// 抽奖预控件
		lotteryFloatLayout = (ActivityConfigView) findViewById(R.id.hotel_order_success_lottery_layout);

		if (this instanceof View.OnClickListener)
			lotteryFloatLayout.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		else
			lotteryFloatLayout.setOnClickListener(this);

		// 价格明细
		TextView tvPriceDetail = (TextView) findViewById(R.id.hotel_order_success_price_detail);
		// The price detail link is hidden when the submitted order asks for that. Otherwise a
		// click opens HotelOrderFillinCostDetailActivity from onClick.
		if (m_submitParams.isNotShowPriceDetail())
		{
			tvPriceDetail.setVisibility(View.GONE);
		}
		else
		{
			if (this instanceof View.OnClickListener)
				tvPriceDetail.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
			else
				tvPriceDetail.setOnClickListener(this);
			tvPriceDetail.setVisibility(View.VISIBLE);
		}

		// 底部入口
		interestGridView = (GridView) findViewById(R.id.hotel_order_success_interest_grad);
		// The grid starts with only the share entry, so it is never empty.
		// processGuessRequireResult later replaces the list with the server items plus this same
		// entry.
		List<GuessRequireItem> requireItemList = new ArrayList<GuessRequireItem>();
		addDefaultGuessRequireItem(requireItemList);

		adapter = new HotelOrderSuccessInterestAdapter(this, requireItemList, m_submitParams.CityName);
		interestGridView.setAdapter(adapter);
		// onItemClickListener is a field initialized at construction, so it is already set when it
		// is wired here.
		if (onItemClickListener instanceof AdapterView.OnItemClickListener)
			interestGridView.setOnItemClickListener(new OnItemClickListenerAgent(onItemClickListener , "com.velralio.android.hotel"));
		else
			interestGridView.setOnItemClickListener(onItemClickListener);

		// A present scenery ticket order changes the title. The same check later hides the
		// promotion text and adds the ticket price to the prepaid total.
		if (!HotelUtils.isEmptyString(m_submitParams.sceneryOrderInfo))
		{
			mTvSuccessTitle = (TextView) findViewById(R.id.hotel_order_success_title);
			mTvSuccessTitle.setText("订单已支付成功");
		}
		
		imgChouJiang = (ImageView) findViewById(R.id.hotelorder_success_shoudan_choujiang_img);
		
		layoutBottom = (LinearLayout) findViewById(R.id.hotel_order_success_bottom);
		
		viewChouJiangBack = findViewById(R.id.hotel_order_success_choujiang_back);
		//降价送  banner
		layoutKanJiaBanner = (LinearLayout) findViewById(R.id.hotel_order_success_kanjia_banner_back);
		// The banner stays hidden until processRequestBarginInfo confirms the bargain activity.
		layoutKanJiaBanner.setVisibility(View.GONE);
		if (this instanceof View.OnClickListener)
			layoutKanJiaBanner.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		else
			layoutKanJiaBanner.setOnClickListener(this);
	}

	/**
	 * Routes taps in the interest grid by GuessRequireItem type, and each branch also records a
	 * click event. A null item or an unknown type does nothing.
	 */
	private final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3)
		{
			GuessRequireItem requireItem = (GuessRequireItem) adapter.getItem(position);
			if (requireItem != null)
			{
				int type = requireItem.getType();
				if (ENTRY_SHARE == type)
				{
					shareToOther();
					MVTTools.recordClickEvent("orderConfirmedPage", "shareOrder");
				}
				else if (ENTRY_TOURISM == type)
				{
					// Tourism entries open a web view on the redirect URL with the params appended
					// directly. The page title is the city name plus a fixed suffix string.
					HotelUtils.gotoH5WebView(HotelOrderSuccessActivity.this, requireItem.getRedirectURL()
							+ requireItem.getParams(), m_submitParams.CityName
							+ getString(R.string.hotel_order_success_travel), -1, false);
					MVTTools.recordClickEvent("orderConfirmedPage", "tourism");
				}
				else if (ENTRY_TICKETS == type)
				{
					// Ticket and flight entries open another plugin through handGoOtherBiz, which
					// passes the item's JSON params as string extras.
					handGoOtherBiz(requireItem, "com.velralio.android.tickets");
					MVTTools.recordClickEvent("orderConfirmedPage", "entranceticket");
				}
				else if (ENTRY_FLIGHT == type)
				{
					handGoOtherBiz(requireItem, "com.velralio.android.flight");
					MVTTools.recordClickEvent("orderConfirmedPage", "passengerticket");
				}
				else if (ENTRY_SHIP == type)
				{
					HotelUtils.gotoH5WebView(HotelOrderSuccessActivity.this, requireItem.getRedirectURL(),
							getString(R.string.hotel_order_success_boat));
					MVTTools.recordClickEvent("orderConfirmedPage", "shipticket");
				}
			}

		}
	};

	/**
	 * The order-generation reply from the Intent. getHotelOrderConfirmInfo and repairInvoice read
	 * it without a null check, so it must be present whenever orderId is.
	 */
	private GenerateHotelOrderResp hotelOrderResp;
	private HotelFastCheckParam hotelFastCheckParam;

	// 支付流程类型 1：信用住，2：闪住
	private HotelFastCheckParam genenalHotelFastCheckParam(){
		// Only payment flow types 1 and 2 produce a parameter, carrying the room deposit and a
		// label. Any other type returns null, and callers treat null as an ordinary order.
		HotelFastCheckParam tHotelFastCheckParam = null;
		int type = m_submitParams.getPaymentFlowType();
		if(type == 1
				|| type == 2){
			tHotelFastCheckParam = new HotelFastCheckParam();
			tHotelFastCheckParam.depositMoney = m_submitParams.RoomInfo.getDepositMoney();
			if(type == 1){
				tHotelFastCheckParam.fastCheckDes = "信用住";
			}
			else if(type == 2){
				tHotelFastCheckParam.fastCheckDes = "闪住";
			}
		}
		return tHotelFastCheckParam;
	}
	
	/**
	 * Computes the displayed total and the strings reused later. Discounts come from a promotion
	 * map keyed by promotion-type code. Each needed key is read and unboxed, so the map must
	 * contain it. Coupon amounts count only when a coupon value was used. For the hongbao keys, a
	 * positive entry means the amount used is the first selected hongbao's value, not the map
	 * entry.
	 */
	private void setupPriceInfo()
	{
		// 获取所有优惠信息
		HashMap<Integer, Double> lAmount = m_submitParams.getPromotionAmount(m_submitParams.getRoomCount());
		double payPriceRmb = m_submitParams.getTotalPriceRmb();// 支付金额

		double manjianAmount = lAmount.get(17); // 满减的钱

		double zhekouJianAmount = lAmount.get(20); // 恵减的钱
		double couponJianAmount = 0.0;
		if (m_submitParams.getUsedCouponValue() > 0)
		{
			couponJianAmount = lAmount.get(9);
		}
		double hongbaoJianAmount = 0.0;
		// The exclusive discount is subtracted for every order, alongside the promotion-map
		// amounts.
		double isDiscountJianAmount = m_submitParams.RoomInfo.getExclusiveDiscount().doubleValue();
		if (lAmount.get(11) > 0)
		{
			hongbaoJianAmount = getHongBaoValue();
		}
		double couponFanAmount = 0.0;
		if (m_submitParams.getUsedCouponValue() > 0)
		{
			couponFanAmount = lAmount.get(1);
		}
		double zhekouFanAmount = lAmount.get(18);
		double hongbaoFanAmount = 0.0;
		double debtAmount = 0.0;
		if(lAmount.get(27)>0)
		{
			debtAmount = lAmount.get(27);
		}
		if (lAmount.get(10) > 0)
		{
			hongbaoFanAmount = getHongBaoValue();
		}
		// These flags only record which discounts were used; the total is computed separately
		// below.
		if (couponFanAmount > 0 || couponJianAmount > 0)
		{
			m_isUseCoupon = true;
		}
		if (hongbaoFanAmount > 0 || hongbaoJianAmount > 0)
		{
			isUseHongbao = true;
		}

		// 携程优惠计算
		List<CtripPromotionSummaryEntity> ctripSummaryList = m_submitParams.getCtripPromotionSummary(m_submitParams.getRoomCount());
		// Adds up the sale-cost discount of each non-null entry that getCtripPromotionSummary
		// returns for the room count.
		double ctripjianAmount = 0;
		for (int i = 0; i < ctripSummaryList.size(); i++)
		{
			CtripPromotionSummaryEntity ctripSummary = ctripSummaryList.get(i);
			if (ctripSummary != null)
			{
				ctripjianAmount += ctripSummary.getSaleCostDiscountTotal();
			}
		}

		// 减钱的金额汇总
		double totalJianPrice = manjianAmount + zhekouJianAmount + couponJianAmount + hongbaoJianAmount
				+ isDiscountJianAmount + ctripjianAmount;
		// 加钱
		if(hotelFastCheckParam != null && hotelFastCheckParam.depositMoney > 0){
			// The deposit of a fast-check order is added to the base price before any discount is
			// subtracted.
			payPriceRmb += hotelFastCheckParam.depositMoney;
		}
		// Runs only for rooms that allow cancel insurance. It picks the first priced entry whose
		// id is one of the four listed ids. The loop stops at that match, so any later match is
		// ignored.
		if (m_submitParams.RoomInfo.isCanCancelInsurance()
				&& m_submitParams.getOrderInsuranceInfo() != null
				&& m_submitParams.getOrderInsuranceInfo().size() > 0)
		{
			for (int i = 0; i < m_submitParams.getOrderInsuranceInfo().size(); i++)
			{
				OrderInsuranceInfo cInsurance = m_submitParams.getOrderInsuranceInfo().get(i);
				if (cInsurance != null
						&& cInsurance.getInsurancePrice() != null
						&& (cInsurance.getInsuranceId().equals("1")
								|| cInsurance.getInsuranceId().equals("21")
								|| cInsurance.getInsuranceId().equals("31")|| cInsurance.getInsuranceId().equals("32")))
				{
					cancleInsuranceAmount = cInsurance.getInsurancePrice().doubleValue();
					cancelInsuranceID = cInsurance.getInsuranceId();
					break;
				}
			}
		}
		// Only the first free addition product with an amount is counted.
		if (m_submitParams.getAdditionProducts() != null
				&& m_submitParams.getAdditionProducts().size() > 0)
		{
			for (int i = 0; i < m_submitParams.getAdditionProducts().size(); i++)
			{
				AdditionProduct mAdditionProduct = m_submitParams.getAdditionProducts().get(i);
				if (mAdditionProduct != null
						&& mAdditionProduct.getAmount() != null
						&& mAdditionProduct.isAdditionFree())
				{
					additionPrice = mAdditionProduct.getAmount().doubleValue();
					break;
				}
			}
		}
		// 总金额
		TextView txt_title = (TextView) findViewById(R.id.hotel_order_success_totalprice_title);
		TextView txt_value = (TextView) findViewById(R.id.hotel_order_success_totalprice);
		// Prepaid total = base + deposit + shown tied bonuses + delivery fee - all discounts +
		// insurance + addition (+ ticket amount). Example: base 500, manjian 30, coupon 20,
		// insurance 15 and nothing else gives 500 - 50 + 15 = 465.
		if (m_submitParams.isPrepayRoom())
		{
			if (m_submitParams.orderTiedSaleBonus != null
					&& m_submitParams.orderTiedSaleBonus.size() > 0)
			{
				int hongbaoPrice = 0;
				for (int i = 0; i < m_submitParams.orderTiedSaleBonus.size(); i++)
				{
					if (m_submitParams.orderTiedSaleBonus.get(i).getShowSellingPrice())
					{
						// Each tied bonus amount is truncated to int before it is added, so 9.9
						// adds 9.
						hongbaoPrice += m_submitParams.orderTiedSaleBonus.get(i).getTiedAmount().intValue();
					}
				}
				payPriceRmb += hongbaoPrice;
			}
			// The delivery fee counts only when delieverFeeType is 1 and an amount is given.
			if (m_submitParams.CustomerInvoice != null
					&& m_submitParams.CustomerInvoice.delieverFeeType == 1
					&& m_submitParams.CustomerInvoice.delieverFeeAmount != null)
			{
				payPriceRmb += m_submitParams.CustomerInvoice.delieverFeeAmount.doubleValue();
			}
			// 门票订单信息
			if (!HotelUtils.isEmptyString(m_submitParams.sceneryOrderInfo)
					&& !HotelUtils.isEmptyString(m_submitParams.sceneryOrderInfo.totalPayAmount))
			{
				double actualPrice = m_submitParams.sceneryOrderInfo.totalPayAmount.doubleValue();
				totalPriceDoubleStr = getPriceString(payPriceRmb - totalJianPrice + cancleInsuranceAmount+additionPrice+actualPrice, "\u00a5");
				totalPriceStr = getFormartPrice(payPriceRmb - totalJianPrice + cancleInsuranceAmount+additionPrice+actualPrice);
				totalPriceShare = payPriceRmb - totalJianPrice + cancleInsuranceAmount +additionPrice+actualPrice;
			}
			else
			{
				totalPriceDoubleStr = getPriceString(payPriceRmb - totalJianPrice + cancleInsuranceAmount+additionPrice, "\u00a5");
				totalPriceStr = getFormartPrice(payPriceRmb - totalJianPrice + cancleInsuranceAmount+additionPrice);
				totalPriceShare = payPriceRmb - totalJianPrice + cancleInsuranceAmount+additionPrice;
			}
			txt_title.setText(R.string.hotel_order_price_detail_prepay_price_title);
			txt_value.setText(totalPriceStr);
		}
		else
		{
			txt_title.setText(R.string.hotel_order_price_detail_pay_price_title);
			// Non-prepaid orders in a currency other than RMB or ¥ show the submitted total in
			// that currency with no discounts. RMB orders show base minus discounts. Insurance and
			// addition are left out of that total and get their own rows below.
			if (!"RMB".equals(m_submitParams.RoomInfo.PriceInfo.getCurrency())
					&& !"\u00a5".equals(m_submitParams.RoomInfo.PriceInfo.getCurrency()))
			{
				String currency = m_submitParams.RoomInfo.PriceInfo.getCurrency();
				totalPriceDoubleStr = getPriceString(m_submitParams.getTotalPrice(), currency);
				totalPriceShare = m_submitParams.getTotalPrice();
				totalPriceStr = getFormartPrice(m_submitParams.getTotalPrice(), currency);
				txt_value.setText(totalPriceStr);
			}
			else
			{
				totalPriceDoubleStr = getPriceString(payPriceRmb - totalJianPrice, "\u00a5");
				totalPriceStr = getFormartPrice(payPriceRmb - totalJianPrice);
				totalPriceShare = payPriceRmb - totalJianPrice;
				txt_value.setText(totalPriceStr);
			}
			if (cancleInsuranceAmount > 0)
			{
				View cancelinsurnace = findViewById(R.id.hotel_order_success_cancelinsurance_container);
				TextView cancelinsurnaceView = (TextView) findViewById(R.id.hotel_order_success_cancelinsurance_price);
				TextView cancelinsurnaceTitle = (TextView) findViewById(R.id.hotel_order_success_cancelinsurance_title);
				cancelinsurnace.setVisibility(View.VISIBLE);
				cancelinsurnaceView.setText(getFormartPrice(cancleInsuranceAmount, "\u00a5"));
				if (cancelInsuranceID.equals("1") || cancelInsuranceID.equals("21"))
				{
					cancelinsurnaceTitle.setText(getString(R.string.hotel_order_success_cancelinsurance));
				}
				else if (cancelInsuranceID.equals("31") || cancelInsuranceID.equals("32"))
				{
					cancelinsurnaceTitle.setText(getString(R.string.hotel_order_success_cancelinsurance_free));
				}
			}
			if (additionPrice > 0)
			{
				View additionPriceView = findViewById(R.id.hotel_order_success_additionfree_container);
				TextView additionPriceTv = (TextView) findViewById(R.id.hotel_order_success_additionfree_price);
				additionPriceView.setVisibility(View.VISIBLE);
				additionPriceTv.setText(getFormartPrice(additionPrice, "\u00a5"));
			}

			// The vouch amount shown leaves out the insurance and addition already listed above.
			// For example, vouch 300 with insurance 20 and addition 10 shows 270.
			vouchMoney = m_submitParams.getVouchMoney();
			if (vouchMoney > 0)
			{
				if (cancleInsuranceAmount > 0)
				{
					vouchMoney = vouchMoney - cancleInsuranceAmount;
				}
				if (additionPrice > 0)
				{
					vouchMoney = vouchMoney - additionPrice;
				}
				View txt_totalpricevouch_container = findViewById(R.id.hotel_order_success_vouchprice_container);
				TextView txt_totalpricevouch = (TextView) findViewById(R.id.hotel_order_success_vouchprice);

				txt_totalpricevouch_container.setVisibility(View.VISIBLE);

				txt_totalpricevouch.setText(getFormartPrice(vouchMoney));
			}
		}
		// Fast-check orders overwrite the title, whichever branch set it above.
		if(hotelFastCheckParam != null && !TextUtils.isEmpty(hotelFastCheckParam.fastCheckDes)){
			txt_title.setText("订单总额");
		}

		// 返现总额计算
		TextView tvReturnCashTip = (TextView) findViewById(R.id.hotel_order_success_totalprice_remark);
		// The cash-back total adds up the return-type amounts. For example, hongbao 20 plus coupon
		// return 10 gives 30, which is shown in the remark and passed to setupReturnCashTips.
		double fanxianTotalAmount = hongbaoFanAmount + zhekouFanAmount + couponFanAmount + debtAmount;
		if (fanxianTotalAmount > 0)
		{
			String fanxianPriceStr = getFormartPrice(fanxianTotalAmount);
			tvReturnCashTip.setText(getString(R.string.hotel_order_success_totalprice_remark, fanxianPriceStr));
		}

		setupReturnCashTips(fanxianTotalAmount);
	}

	/**
	 * 获取红包抵现金额
	 * 
	 * @return
	 */
	private double getHongBaoValue()
	{
		// Only the first selected hongbao counts; with none selected the value is 0.
		double value = 0.0;
		if (m_submitParams.SelectedHongbaos != null
				&& m_submitParams.SelectedHongbaos.size() > 0)
		{
			value = m_submitParams.SelectedHongbaos.get(0).hongbaoValue;
		}
		return value;
	}

	private void setupReturnCashTips(double fanxianTotalAmount)
	{
		LinearLayout llReturnCashTips = (LinearLayout) findViewById(R.id.hotel_order_success_return_cash_tips);
		// The tips appear only for a logged-in user with positive cash back. The half-return
		// sub-tip also needs a discount room that has either a half-return promotion, or fanxian
		// with a rate plan id above 10000000.
		if (fanxianTotalAmount > 0 && User.getInstance().isLogin())
		{
			llReturnCashTips.setVisibility(View.VISIBLE);
			LinearLayout mLlReturnCashTips = (LinearLayout) findViewById(R.id.hotel_order_success_return_cash_half_tips);
			if (mIsDiscountRoom)
			{
				if (m_submitParams.RoomInfo
						.getProductPromotionInfoHalfReturnCash() != null
						|| (m_submitParams.RoomInfo
								.getProductPromotionInfoHalfReturnCash() == null
								&& m_submitParams.RoomInfo.isFanxian() && m_submitParams.RoomInfo
								.getRatePlanId() > 10000000))
				{
					mLlReturnCashTips.setVisibility(View.VISIBLE);
				}
				else
				{
					mLlReturnCashTips.setVisibility(View.GONE);
				}
			}
			else
			{
				mLlReturnCashTips.setVisibility(View.GONE);
			}
		}
		else
		{
			llReturnCashTips.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills the names, pay type, dates, night count and cancel rule. It reads vouchMoney and
	 * hotelFastCheckParam, so it must run after setupPriceInfo.
	 */
	private void setupHotelNameAndArriveLeaveDate()
	{
		String arriveDateStr = formatCalendar(HotelUtils
				.parseJSONDate(m_submitParams.getArriveDate()));
		String leaveDateStr = formatCalendar(HotelUtils
				.parseJSONDate(m_submitParams.getLeaveDate()));
		// The night count is the day difference between the leave and arrive dates. For example,
		// arriving on the 1st and leaving on the 4th gives 3.
		String nightCountStr = getString(R.string.hotel_order_selectdays,
				DateTimeUtils.getIntervalDays(m_submitParams.LeaveDate,
						m_submitParams.ArriveDate));

		mTvHotelName.setText(m_submitParams.HotelName);
		mTvRoomTypeName.setText(m_submitParams.RoomInfo.getRoomGroupInfo()
				.getName());
		mTvRoomCount.setText(m_submitParams.RoomCount + "间");
		// Prepay takes priority, then vouch when vouchMoney is positive, otherwise the
		// no-guarantee text. A fast-check label then replaces any of these.
		if (m_submitParams.isPrepayRoom())
		{
			mTvPayType.setText(R.string.hotel_order_success_paytype_pre);
		}
		else if (vouchMoney > 0)
		{
			mTvPayType.setText(R.string.hotel_order_success_paytype_vouch);
		}
		else
		{
			mTvPayType.setText(R.string.hotel_order_success_paytype_no);
		}
		if(hotelFastCheckParam != null){
			if(!TextUtils.isEmpty(hotelFastCheckParam.fastCheckDes)){
				mTvPayType.setText("("+hotelFastCheckParam.fastCheckDes+")");
			}
			// The deposit row is shown only for a positive deposit; every other path hides it.
			if(hotelFastCheckParam.depositMoney>0){
				findViewById(R.id.hotel_order_success_fastcheck_layout).setVisibility(View.VISIBLE);
				TextView txt_title = (TextView) findViewById(R.id.hotel_order_success_fastcheck_price);
				String totalPriceStr = getFormartPrice(hotelFastCheckParam.depositMoney);
				txt_title.setText(totalPriceStr);
			}else{
				findViewById(R.id.hotel_order_success_fastcheck_layout).setVisibility(View.GONE);
			}
		}else{
			findViewById(R.id.hotel_order_success_fastcheck_layout).setVisibility(View.GONE);
		}
		if (!HotelUtils.isEmptyString(m_submitParams.sceneryOrderInfo)
				&& !HotelUtils.isEmptyString(m_submitParams.sceneryOrderInfo.ticketsRemark))
		{
			mTvTicketInfo.setText("（" + m_submitParams.sceneryOrderInfo.ticketsRemark+"）");
		}

		mTvArriveDate.setText(arriveDateStr);
		mTvLeaveDate.setText("-" + leaveDateStr);
		mTvNightCount.setText(nightCountStr);

        if (!StringUtils.isEmpty(m_submitParams.CancelDescription)) {
            View cancelRuledivider = findViewById(R.id.hotel_order_success_cancelrule_divider);
            View cancelRuleContainer = findViewById(R.id.hotel_order_success_cancelrule_container);
            cancelRuledivider.setVisibility(View.VISIBLE);
            cancelRuleContainer.setVisibility(View.VISIBLE);
            TextView cancelRuleDetail = (TextView) findViewById(R.id.hotel_order_success_cancelrule_des);
            String msg = m_submitParams.CancelDescription;
            // When the rule has more than one line and the first line is not empty, that line is
            // cut off together with its newline. For example, "Title\nRule text" becomes "Rule
            // text". The rest is highlighted with the room's bright description.
            String[] strs = msg.split("\n");
            SpannableString mspBright;
            String specialMsg = m_submitParams.RoomInfo.getBrightDesc();
            if (strs.length > 1 && !StringUtils.isEmpty(strs[0])) {
                // 去掉第一行
                String hint = msg.substring(strs[0].length() + 1);
                mspBright = StringUtils.getBrightText(hint, specialMsg);

            } else {
                mspBright = StringUtils.getBrightText(msg, specialMsg);
            }
            cancelRuleDetail.setText(mspBright);
        }
	}

	private String formatCalendar(Calendar calendar)
	{
		// Calendar months are zero based, hence the +1. For example, month 0 day 5 yields "1月5日".
		return (calendar.get(Calendar.MONTH) + 1) + "月"
				+ calendar.get(Calendar.DAY_OF_MONTH) + "日";
	}

	/**
	 * btn_zhuli and layout_zhuli form the cash-back box. processReturnCashResult shows it, and the
	 * click builds the activity link.
	 */
	private ImageView btn_zhuli;

	private ImageView btn_zhulicancel;

	private RelativeLayout layout_zhuli;

	private TextView txt_activity_msg;

	/**
	 * 设置发票
	 * 
	 * @param label
	 */
	private void setInvoice(int label)
	{
		RelativeLayout invoiceLayout = (RelativeLayout) findViewById(R.id.hotel_order_success_invoice);
		TextView invoiceTitle = (TextView) findViewById(R.id.hotel_order_success_invoice_title);
		ImageView invoiceImg = (ImageView) findViewById(R.id.hotel_order_success_invoice_image);
		// Label 1 shows a clickable reissue entry that opens repairInvoice. Label 2 shows a plain
		// text line with its click removed. Any other value hides the row. Label 2 is also set
		// after the invoice page returns OK.
		if (label == 1)
		{
			invoiceLayout.setVisibility(View.VISIBLE);
			invoiceTitle.setText(getString(R.string.invoice_supplement_title));
			invoiceImg.setVisibility(View.VISIBLE);
			if (this instanceof View.OnClickListener)
				invoiceLayout.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
			else
				invoiceLayout.setOnClickListener(this);
		}
		else if (label == 2)
		{
			invoiceLayout.setVisibility(View.VISIBLE);
			invoiceTitle.setText(getString(R.string.invoice_supplement_des));
			invoiceImg.setVisibility(View.GONE);
			// null is never an instance of anything, so this always takes the else branch and
			// clears the listener.
			if (null instanceof View.OnClickListener)
				invoiceLayout.setOnClickListener(new OnClickListenerAgent(null, "com.velralio.android.hotel"));
			else
				invoiceLayout.setOnClickListener(null);
		}
		else
			invoiceLayout.setVisibility(View.GONE);
	}

	// 公共分享内容
	private String getCommShareContent()
	{
		// Builds the plain share text from the hotel name, the optional address and phone from
		// hotelDetailInfo, the dates, guests, room name and count, the nights and the total price.
		// It ends with a detail link that carries the hotel id.
		long intervalTime = CalendarUtils.getDaysBetween(m_submitParams.ArriveDate, m_submitParams.LeaveDate);
		String hotelArriveDate = HotelUtils.formatJSONDate("yyyy-MM-dd", m_submitParams.getArriveDate());
		String hotelLeaveDate = HotelUtils.formatJSONDate("yyyy-MM-dd", m_submitParams.getLeaveDate());
		String ccPersonName = "";

		// Joins the guests with "/", then turns ASCII and full-width commas inside names into "/"
		// as well. For example, ["A","B,C"] becomes "A/B/C".
		for (int ii = 0; ii < m_submitParams.GuestNames.size(); ii++)
		{
			if (ii == m_submitParams.GuestNames.size() - 1)
				ccPersonName = ccPersonName + m_submitParams.GuestNames.get(ii);
			else
				ccPersonName = ccPersonName + m_submitParams.GuestNames.get(ii) + "/";
		}

		if (ccPersonName.contains(","))
			ccPersonName = ccPersonName.replace(",", "/");
		if (ccPersonName.contains("，"))
			ccPersonName = ccPersonName.replace("，", "/");
		
		String roomName = m_submitParams.roomTypeName;
		// Upgrade rooms share the product name instead of the room type name.
		if (m_submitParams.RoomInfo.isIsUpgradeRoom())
		{
			roomName = m_submitParams.RoomInfo.getProductName();
		}
		// The shared price is the submitted RMB total plus any ticket amount; it does not use the
		// discounted totalPriceShare.
		double totalPrice = m_submitParams.getTotalPriceRmb();
		if(m_submitParams.sceneryOrderInfo != null && m_submitParams.sceneryOrderInfo.totalPayAmount != null){
			totalPrice = totalPrice + m_submitParams.sceneryOrderInfo.totalPayAmount.doubleValue();
		}
		String totalPriceForShare = getFormartPrice(totalPrice);
		String content = null;
		if (hotelDetailInfo != null)
		{
			content = "我用星途出行App成功预订一家酒店，【"
					+ m_submitParams.HotelName + "】，地址：" + hotelDetailInfo.getAddress() + "，日期："
					+ hotelArriveDate + "至" + hotelLeaveDate + "，入住人："
					+ ccPersonName + "，" + roomName + "共"
					+ m_submitParams.RoomCount + "间，" + intervalTime + "天共"
					+ totalPriceForShare + "，酒店电话：" + hotelDetailInfo.getPhone()
					+ "，酒店详情：http://m.hotel-travel.example/hotel/detail?hotelid=" + m_submitParams.HotelId + "&ref=zfwc";
		}
		else
		{
			content = "我用星途出行App成功预订一家酒店，【"
					+ m_submitParams.HotelName + "】，日期："
					+ hotelArriveDate + "至" + hotelLeaveDate + "，入住人："
					+ ccPersonName + "，" + roomName + "共"
					+ m_submitParams.RoomCount + "间，" + intervalTime + "天共"
					+ totalPriceForShare
					+ "，酒店详情：http://m.hotel-travel.example/hotel/detail?hotelid=" + m_submitParams.HotelId + "&ref=zfwc";
		}
		return content;
	}

	/**
	 * Share templates from getShareTemplates. The field stays null until that reply parses, and
	 * getShareContent uses built-in texts while it is null.
	 */
	HotelResponseShareInfo shareInfo;

	private ElongShare elongShare;

	private HotelOrderSuccessActivity context;

	// 分享生成订单
	private void shareToOther()
	{
		// Needs a hotel name. It shares a bitmap of the whole scroll view together with the text
		// from getCommShareContent.
		if (m_submitParams == null || !StringUtils.isNotEmpty(m_submitParams.HotelName))
		{
			return;
		}
		String shareText = getCommShareContent();
		elongShare.setNeedShareDiffContent(true);
		// NewFriendSession is enabled only once share templates are available.
		if(shareInfo == null){
			elongShare.setNewFriendSession(false);
		}else{
			elongShare.setNewFriendSession(true);
		}
		elongShare.setShareWithMapi(true);
		elongShare.share(context,HotelUtils.scrollView2Bitmap((ScrollView) findViewById(R.id.hotel_order_success_scrollView)),shareText);
		// For logged-in users, a receiver for the share action is registered. Any earlier one is
		// unregistered first, so repeated shares do not stack registrations. onDestroy unregisters
		// the last one.
		if(User.getInstance().isLogin())
		{
			if(receiver != null){
				context.unregisterReceiver(receiver);
			}
			receiver = WeixinShareReceiver.getInstance(context,orderId,proxy);
			registerReceiver(receiver,new IntentFilter("weixin_share_addexp_action"));
		}
	}

	/**
	 * Opens another plugin's main Intent and copies each key of the params JSON into a string
	 * extra. For example, {"cityId":1} becomes extra cityId="1", and a null value becomes the
	 * string "null". Any failure, including bad JSON, is only logged.
	 */
	private void handGoOtherBiz(GuessRequireItem reueireItem, String biz)
	{
		if (reueireItem != null)
		{
			try
			{
				Intent intentFlight = Mantis.getPluginMainIntent(context, biz, reueireItem.getRedirectURL());
				if (intentFlight != null)
				{
					String params = reueireItem.getParams();

					JSONObject paramsJson = JSONObject.parseObject(params);

					if (paramsJson != null)
					{
						Set<String> set = paramsJson.keySet();
						if (set != null)
						{
							Iterator<String> iterator = set.iterator();
							while (iterator.hasNext())
							{
								String key = iterator.next();
								intentFlight.putExtra(key, paramsJson.get(key) + "");
							}
						}
					}
					startActivity(intentFlight);
				}
			}
			catch (Exception e)
			{
				LogWriter.logException("PluginBaseActivity", 0, e);
			}

		}
	}

	// 请求朋友圈内文案
	private void reqShareFriendCircleContent()
	{
		// Asks the content resource service for share texts. The tag lets onTaskPost tell this
		// reply apart from other contentResource replies.
		JSONObject contentResourceParams = JSONInterfaceManager.buildPublicJSONV2();
		contentResourceParams.put("isGetRequest", true);
		contentResourceParams.put("productLine", "Android");
		contentResourceParams.put("channel", "Hotel");
		contentResourceParams.put("page", "share");
		contentResourceParams.put("positionId", "top");
		contentResourceParams.put("version", "");
		RequestOption req = new RequestOption();
		req.setJsonParam(contentResourceParams);
		req.setTag(JSONTASK_GET_FRIENDCIRCLE_CONTNET);
		requestHttp(req, HotelAPI.contentResource, StringResponse.class, true);
	}

	/**
	 * 获取代理人
	 */
	private void getUserRankInfo()
	{
		// The reply is handled by processUserRankInfo.
		JSONObject userRankInfoParams = JSONInterfaceManager.buildPublicJSONV2();
		userRankInfoParams.put("isGetRequest", true);
		userRankInfoParams.put("cardNo", User.getInstance().getCardNo());
		RequestOption req = new RequestOption();
		req.setJsonParam(userRankInfoParams);
		requestHttp(req, HotelAPI.UserRankInfo, StringResponse.class, true);
	}

	/**
	 * 请求拆红包和首单返现活动
	 */
	private void requestReturnCash(boolean isShowProgrees)
	{
		// Last link of the chain. A logged-out user gets no request, only the popup step. A call
		// without progress clears isAskMapiAsync, so afterwards the goto*Handle methods post
		// nothing.
		if(!User.getInstance().isLogin()){
			gotoShowPopOfHandler();
			return;
		}
		if(!isShowProgrees){
			isAskMapiAsync = false;
		}
		JSONObject json = JSONInterfaceManager.buildPublicJSONV2();
		json.put("isGetRequest", true);
		json.put("cardNo", User.getInstance().getCardNo());
		json.put("orderId", orderId);
		json.put("hotelId", m_submitParams.HotelId);
		json.put("clientType", Build.MODEL);// 设备型号
		// 屏幕宽*屏幕长
		json.put("dimension", getDisplay_2());// 分辨率
		// orderAmount is the raw TotalPrice field, not the displayed total.
		json.put("orderAmount", m_submitParams.TotalPrice);
		json.put("orderType", getOrderType());
		json.put("successPage", true);
		json.put("activityPage", 0);
		RequestOption req = new RequestOption();
		req.setJsonParam(json);
		requestHttp(req, HotelAPI.activityEntrance, StringResponse.class, isShowProgrees);
	}

	/**
	 * 获取订单类型
	 * 
	 * 订单类型：1:预付房2:担保房3:就付房
	 * 
	 * @return
	 */
	private int getOrderType()
	{
		// Returns 1 for prepaid, 2 when a vouch type is set, 3 otherwise, and -1 if reading the
		// order throws.
		int returnVlaue = 3;
		try
		{
			if (m_submitParams.isPrepayRoom())
			{
				returnVlaue = 1;
			}
			else if (m_submitParams.getVouchMoneyType() > 0)
			{
				returnVlaue = 2;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			returnVlaue = -1;
		}
		return returnVlaue;
	}

	/**
	 * 分辨率宽度*高度
	 * 
	 * @return
	 */
	private String getDisplay_2()
	{
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// For example, a 1080 by 1920 screen gives "1080*1920".
		return width + "*" + height;
	}

	/**
	 * 请求订单成功优惠信息
	 */
	private void getHotelOrderConfirmInfo(boolean isThirdPaySuccess)
	{
		// Without an order id, the confirm-info step is skipped and the chain starts directly at
		// the bargain request.
		if(HotelUtils.isEmptyString(orderId)){
			reqKanJiaInfo(true);
		}else
		{
		GetHotelOrderConfirmInfoReq request = new GetHotelOrderConfirmInfoReq();
		// orderId must parse as an int here, and hotelOrderResp must be non-null.
		request.OrderId = Integer.valueOf(orderId);
		request.PayStatus = isThirdPaySuccess ? 1 : 0;
		request.IsVouch = hotelOrderResp.isIsVouch();// 担保信息
		request.IsInstant = hotelOrderResp.isIsInstant();
		request.IsPrePay = hotelOrderResp.isIsPrePay();
		request.AuthorizeType = hotelOrderResp.getAuthorizeType();
		request.setTag(JSONTASK_HOTELORDERCONFIRMINFO);
		requestHttp(request, HotelAPI.hotelOrderConfirmInfo, StringResponse.class, true);
		}
	}

	/**
	 * 查询猜你喜欢
	 */
	private void requestGuess()
	{
		// Requests the guess-you-like entries. The city id falls back to a lookup by city name.
		// The local city is added only when location gives a city name. A JSONException skips the
		// request.
		JSONObject obj = JSONInterfaceManager.buildPublicJSONV3();
		try
		{
			obj.put("isGetRequest", true);
			obj.put("CheckInDate", m_submitParams.getArriveDate());
			obj.put("CityName", m_submitParams.CityName);
			String cityID = m_submitParams.cityId;
			if (HotelUtils.isEmptyString(cityID) && !HotelUtils.isEmptyString(m_submitParams.CityName)) {
				cityID = CityDataUtil.retriveCityIdByCityName(this, m_submitParams.CityName);
			}
			obj.put("CityID", cityID);
			String currentcityName = BDLocationManager.getInstance().getElongCityName();
			if(!TextUtils.isEmpty(currentcityName)){
				obj.put("LocalCityName", currentcityName);
				obj.put("LocalCityID", CityDataUtil.retriveCityIdByCityName(this, currentcityName));
			}
		}
		catch (JSONException e)
		{
			return;
		}
		RequestOption req = new RequestOption();
		req.setJsonParam(obj);
		requestHttp(req, HotelAPI.getGuessRequire, StringResponse.class, false);
	}
	
	/**
	 * 获得抽奖活动
	 */
	private void reqLotteryBonus(boolean isShowProgrees){
		// Third link of the chain. A logged-out user ends at the popup step. With no order id, or
		// with the lottery switched off, the chain moves on to cash back.
		if(!User.getInstance().isLogin()){
			gotoShowPopOfHandler();
			return;
		}
		if(StringUtils.isEmpty(orderId)){
			gotoAskChengDanFanXianHandle();
			return;
		}
		if(HotelUtils.isShowLottery()){
			if(!isShowProgrees){
				isAskMapiAsync = false;
			}
			JSONObject json = new JSONObject();
			json.put("activityId", "1111");
			json.put("cardNo", String.valueOf(User.getInstance().getCardNo()));
			json.put("orderNo", orderId);// 订单号
			RequestOption req = new RequestOption();
			req.setJsonParam(json);
			requestHttp(req, HotelAPI.getLotteryBonus, StringResponse.class, isShowProgrees);
		}else
		{
			gotoAskChengDanFanXianHandle();
		}
	}
	/**
	 * 降价送
	 */
	private void reqKanJiaInfo(boolean isShowProgrees){
		// Second link of the chain. The bargain request is sent only for a logged-in user with an
		// order id and a positive app bargain price; otherwise the chain moves on to the lottery
		// step.
		if(!User.getInstance().isLogin()){
			gotoShowPopOfHandler();
			return;
		}
		
		if(StringUtils.isEmpty(orderId) || m_submitParams == null){
			gotoAskDanDanYouJiangHandle();
			return;
		}
		BigDecimal barginPrice = m_submitParams.getAppBargainPrice();
		if(barginPrice == null || barginPrice.compareTo(BigDecimal.ZERO) <= 0){//大于0才请求
			gotoAskDanDanYouJiangHandle();
			return;
		}
		if(m_submitParams != null){
			if(!isShowProgrees){
				isAskMapiAsync = false;
			}
			JSONObject json = new JSONObject();
			json.put("cardNo", String.valueOf(User.getInstance().getCardNo()));
			json.put("orderId", orderId);
			json.put("sceneStatus", m_submitParams.RoomInfo==null?false:m_submitParams.RoomInfo.getIsHotelTicketProduct());
			json.put("hotelId", m_submitParams.getHotelId());
			json.put("hotelName", m_submitParams.HotelName);
			json.put("orderMoney", m_submitParams.getTotalPriceRmb());
			json.put("maxDiscountMoney", m_submitParams.getAppBargainPrice());
			json.put("nickName", User.getInstance().getNickName());
			RequestOption req = new RequestOption();
			req.setJsonParam(json);
			requestHttp(req, HotelAPI.bargainVerifyRegisterLook, StringResponse.class, isShowProgrees);
		}
	}
	
	/**
	 * 查询抽奖信息
	 */
	private void reqLotteryBox(){
		// Checks whether the lottery float should show, and is called each time the order detail
		// page returns. orderId must parse as a long.
		if(!User.getInstance().isLogin() || !HotelUtils.isShowLottery()){
			return;
		}
		JSONObject json = new JSONObject();
		json.put("activityid", "1111");
		json.put("cardNo", User.getInstance().getCardNo());
		json.put("orderNo", Long.parseLong(orderId));// 订单号
		json.put("isAcquireBonus", false);
		RequestOption reqOption = new RequestOption();
		reqOption.setJsonParam(json);
		requestHttp(reqOption, HotelAPI.getLotteryBox, StringResponse.class, false);
	}

	/**
	 * Only a logged-in user with an order id asks for the reissue-invoice status; the reply sets
	 * the invoice row through setInvoice.
	 */
	private void requestInvoice(){
		if(User.getInstance().isLogin() && HotelUtils.isNotEmpty(orderId)){
			JSONObject json = new JSONObject();
			json.put("orderNo", Long.parseLong(orderId));
			RequestOption reqOption = new RequestOption();
			reqOption.setJsonParam(json);
			requestHttp(reqOption, HotelAPI.getRepairInvoiceStatus, StringResponse.class, false);
		}
	}
	
	/**
	 * Single entry point for every reply. The content is parsed as JSON, and a null response, an
	 * empty parse or a parse error drops the reply. The HotelAPI stored on the request option
	 * picks the branch.
	 */
	@Override
	public void onTaskPost(ElongRequest elongRequest, IResponse<?> t)
	{
		super.onTaskPost(elongRequest, t);

		JSONObject result = null;
		if (t == null)
		{
			return;
		}
		try
		{
			result = (JSONObject) JSONObject.parse(((StringResponse) t).getContent());
			if (result == null)
			{
				return;
			}
		}
		catch (JSONException e)
		{
			LogWriter.logException("PluginBaseActivity", "", e);
			return;
		}

		HotelAPI hotelApi = (HotelAPI) elongRequest.getRequestOption().getHusky();
		// Error replies from the share, lottery-box and entrance APIs are dropped. Error replies
		// from chain steps move on to the next request, so one failure does not stop the chain.
		// All other error replies fall through to checkJSONResponse.
		if (result != null && result.getBoolean("IsError"))
		{
			switch (hotelApi)
			{
			
			case activityEntrance:
			case getLotteryBox:
			case getShareTemplates:
				return;
			case hotelOrderConfirmInfo:
				gotoAskKanJiaHandle();//降价送
				return;
			case bargainVerifyRegisterLook:
				gotoAskDanDanYouJiangHandle();//请求降价送失败
				return;
			case getLotteryBonus:
				gotoAskChengDanFanXianHandle();//蛋蛋有奖
				return;
			default:
				break;
			}
		}
		if (checkJSONResponse(result))
		{
			switch (hotelApi)
			{
			case activityEntrance:

				// 未登录时移除微信登入按钮事件
				if (!User.getInstance().isLogin())
				{
					// Logged-out users lose the btn_zhuli click, and the box is hidden.
					if (null instanceof View.OnClickListener)
						btn_zhuli.setOnClickListener(new OnClickListenerAgent(null, "com.velralio.android.hotel"));
					else
						btn_zhuli.setOnClickListener(null);
					layout_zhuli.setVisibility(View.GONE);
					gotoShowPopOfHandler();//显示提醒框
					return;
				}

				ActivityConfigs activityData = JSON.toJavaObject(result, ActivityConfigs.class);
				// With activity type 1, the cash-back box gives way to the first-order activity
				// image, which is loaded and animated through the handler. Other types go to
				// processReturnCashResult.
				if (activityData != null && activityData.getActivityType() == 1)
				{
					layout_zhuli.setVisibility(View.GONE);// 不显示微信帮抽
					OrderActivityItem item = activityData.getFirstOrderActivity();
					if (item != null)
					{
						strChouJiangUrl = item.getJumpLink();
						strChouJiangName = item.getAdName();
						Message msg = handler.obtainMessage();
						msg.what = STATE_SHOW_CHOUJIANG;
						msg.obj = item;
						handler.sendMessage(msg);
					}

					gotoShowPopOfHandler();//显示提醒框
				}
				else
				{
					processReturnCashResult(result);
				}

				break;
			case hotelOrderConfirmInfo:
				processHotelOrderConfirmInfo(result);

				// The push prompt is only flagged here; STATE_SHOW_POP later decides whether it
				// appears.
				if(NotificationUtilOfPush.isShowPushSetWindow(context))
				{
					isShowPushWindow = true;
				}
				
				gotoAskKanJiaHandle();//降价送
				break;
				//降价送活动信息接口
			case bargainVerifyRegisterLook:
				processRequestBarginInfo(result);
				break;
				//蛋蛋有奖活动信息接口
			case getLotteryBonus:
				// A reply with a bonusId opens the lottery; otherwise the chain moves on to cash
				// back.
				if(HotelUtils.isNotEmpty(result.getString("bonusId"))){
					popHotelLotteryWindow();//抽奖大活动提示框
				}
				else
				{
					gotoAskChengDanFanXianHandle();
				}
				break;
			case getLotteryBox:
				processLotteryBoxResult(result);
				break;
			// 生成分享文案
			case getShareTemplates:
				processRequestShareContent(result);
				break;
			// 获二次分享文案
			case contentResource:
				// contentResource replies are handled only when tagged
				// JSONTASK_GET_FRIENDCIRCLE_CONTNET.
				Integer tag = (Integer) elongRequest.getRequestOption().getTag();
				if (tag.intValue() == JSONTASK_GET_FRIENDCIRCLE_CONTNET)
				{
					getAnRandomFriendCircleContent(result);
				}
				break;
			case UserRankInfo:
				processUserRankInfo(result);
				break;
			case getGuessRequire:
				processGuessRequireResult(result);
				break;
				case getRepairInvoiceStatus:
					try{
						getRepairInvoiceStatusResp = JSON.toJavaObject(result, GetRepairInvoiceStatusResp.class);
						// Label 1 when a reissue is possible, 2 when the order already has an
						// invoice, and 0 hides the row.
						int label = 0;
						if (getRepairInvoiceStatusResp != null
								&& getRepairInvoiceStatusResp.isCanRepairInvoice())
						{
							label = 1;
						}
						else if (m_submitParams.getCustomerInvoice() != null)
						{
							label = 2;
						}
	
						setInvoice(label);
					}catch(Exception e){
						e.printStackTrace();
					}
					break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 请求降价送活动信息接口
	 * @param result
	 */
	private void processRequestBarginInfo(JSONObject result){
		// A successful reply marks the bargain as shown, records an info event once per screen,
		// and shows the dialog and banner. It then posts STATE_SHOW_POP, which asks for cash back
		// and the lottery in parallel, without progress. A missing or unsuccessful reply moves on
		// to the lottery step.
		try {
			kanJiaVerifyInfo = JSON.toJavaObject(result, HotelKanJiaVerifyInfo.class);
			if(kanJiaVerifyInfo == null){
				gotoAskDanDanYouJiangHandle();//Json有误
				return;
			}
			if(!kanJiaVerifyInfo.status){
				gotoAskDanDanYouJiangHandle();//参与不成功
				return;
			}
			isShowKanJia = true;
			if(!isShowKanJiaInfo){
				isShowKanJiaInfo = true;
				InfoEvent e = new InfoEvent();
				MVTTools.recordInfoEvent("orderConfirmedPage","bargain",e);
			}
			showKanJiaDialog();
			showKanJiaBanner();
			gotoShowPopOfHandler();
		} catch (Exception e) {
			LogWriter.sendCrashLogToServer(e, 0);
			// An unexpected failure still moves the chain on to the lottery step.
			gotoAskDanDanYouJiangHandle();
		}
	}
	
	private void showKanJiaDialog(){
		try
		{
			if (kanJiaVerifyInfo != null)
			{
				// The reply's max discount is preferred. When it is absent or not positive, the
				// submitted bargain price is used; with neither, the dialog is skipped.
				BigDecimal barginMoney = kanJiaVerifyInfo.maxDiscountMoney;
				if (barginMoney == null|| barginMoney.compareTo(BigDecimal.ZERO) <= 0) {
					barginMoney = m_submitParams.getAppBargainPrice();
					if (barginMoney == null || barginMoney.compareTo(BigDecimal.ZERO) <= 0) {
						return;
					}
				}
				String bigMoney = barginMoney.toString();
				// The remaining time is multiplied by 1000 before initData. For example, 3600
				// becomes 3600000.
				long oTime = kanJiaVerifyInfo.getRemainTime()*1000;
				HotelTeQuanKanJiaWuZheJoinActivityDialog barginDialog = new HotelTeQuanKanJiaWuZheJoinActivityDialog(
						this,bigMoney);
				barginDialog.initData(oTime,kanJiaVerifyInfo.getMiniProgramUrl());
				barginDialog.setCanceledOnTouchOutside(true);
				barginDialog.setCancelable(true);
				// The dialog window is stretched to full screen with no padding.
				WindowManager.LayoutParams p = barginDialog.getWindow().getAttributes();
				p.width = ViewGroup.LayoutParams.MATCH_PARENT;
				p.height = ViewGroup.LayoutParams.MATCH_PARENT;
				barginDialog.getWindow().setAttributes(p);
				barginDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
				barginDialog.show();
			}
		} catch (Exception e) {
			LogWriter.sendCrashLogToServer(e.toString(), "HotelOrderSuccessActivity", 1);
		}
	}
	
	
	private void showKanJiaBanner(){
		if(isShowKanJia){
			layoutKanJiaBanner.setVisibility(View.VISIBLE);
		}else
		{
			layoutKanJiaBanner.setVisibility(View.GONE);
		}				
	}
	
	/**
	 * The three goto*Handle methods post the next chain step only while isAskMapiAsync is true.
	 * Posting instead of calling runs the step after the current reply handler returns.
	 */
	private void gotoAskKanJiaHandle(){
		if(isAskMapiAsync){
			Message msg = handler.obtainMessage();
			msg.what = STATE_GO_ASK_KANJIA;
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * 请求蛋蛋有奖的活动
	 */
	public void gotoAskDanDanYouJiangHandle(){
		if(isAskMapiAsync){
			Message msg = handler.obtainMessage();
			msg.what = STATE_GO_ASK_DANDANYOUJIANG;
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * 请求成单返现活动
	 */
	public void gotoAskChengDanFanXianHandle(){
		if(isAskMapiAsync){
			Message msg = handler.obtainMessage();
			msg.what = STATE_GO_ASK_CHENGDANFANXIAN;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onClick(View v)
	{
		// Clicks are ignored while the window is locked.
		if(isWindowLocked()){
			return;
		}
		super.onClick(v);
		switch (v.getId())
		{
		case R.id.hotel_order_success_order_home:// 返回首页
			MVTTools.recordClickEvent("orderConfirmedPage", "backHome");
			back2HomeActivity();
			break;
		case R.id.hotel_order_success_order_service:
			contactCustomer();
			MVTTools.recordClickEvent("orderConfirmedPage", "onlineservice");

			break;
		case R.id.hotel_order_success_order_detail:// 查看订单
			// Logged-in users with an order id open the detail page for a result; with no id,
			// nothing opens. Logged-out users get the order list instead.
			if (User.getInstance().isLogin())
			{
				if (HotelUtils.isEmptyString(orderId))
				{
					break;
				}
				else
				{
					Intent intent = new Intent(this, HotelOrderDetailsActivity.class);
					intent.putExtra("OrderNo", Long.parseLong(orderId));
					intent.putExtra("from", "HotelOrderSuccessActivity");
					startActivityForResult(intent, ACTIVITY_GOTO_ORDER_DETAIL);
				}
			}
			else
			{
				Intent intent = new Intent(this, OrderManagerHotelListActivity.class);
				startActivity(intent);
			}
			MVTTools.recordClickEvent("orderConfirmedPage", "checkOrder");
			break;
		case R.id.btn_zhuli:
			if (!User.getInstance().isLogin())
			{
				break;
			}
			// The card number is concatenated with "", so cardno is never null. The link also
			// needs baseActivityUrl, orderId and activityText.
			String cardno = User.getInstance().getCardNo() + "";
			if (baseActivityUrl == null || orderId == null || cardno == null || activityText == null)
			{
				break;
			}
			// Without saved Weixin user info, the login screen opens. Its result comes back as
			// WEI_XIN and repeats this link building.
			String userinfo = getPrefrences().getString("weixin_userinfo", null);
			if (userinfo == null)
			{
				Intent intent = new Intent(this, WXEntryActivity.class);
				intent.putExtra("userinfo", "userinfo");
				this.startActivityForResult(intent, WEI_XIN);
			}
			else
			{
				try
				{
					JSONObject json = JSON.parseObject(userinfo);
					String baseurl = baseActivityUrl;
					String sessiontoken = getPrefrences().getString("weixin_sessiontoken", null);
					if (sessiontoken == null)
					{
						break;
					}
					// Appends the session token, nickname, head image, unionid, order id and card
					// number as query parameters. The nickname is URL-encoded twice: "a b" becomes
					// "a+b", then "a%2Bb". A missing session token stops the click.
					baseurl = baseurl + "&sessiontoken=" + sessiontoken;

					String nickname = json.getString("nickname");
					String mnickname = URLEncoder.encode(URLEncoder.encode(nickname, "utf-8"), "utf-8");
					baseurl = baseurl + "&nickname=" + mnickname;

					String headimg = json.getString("headimgurl");
					headimg = URLEncoder.encode(headimg, "utf-8");
					baseurl = baseurl + "&headimg=" + headimg;

					String unionid = json.getString("unionid");
					baseurl = baseurl + "&unionid=" + unionid;

					baseurl = baseurl + "&orderid=" + orderId;
					baseurl = baseurl + "&cardno=" + cardno;

					HotelUtils.gotoH5WebView(this, baseurl, activityText);
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
			break;
		case R.id.btn_cancel:
			layout_zhuli.setVisibility(View.GONE);
			break;
		case R.id.hotel_order_success_lottery_layout:// 进入蛋蛋有奖抽奖页面
			clickProcessOfDanDanYouJiang();
			MVTTools.recordClickEvent("orderConfirmedPage","visitoldprizefloat3click");
			break;
		case R.id.hotel_order_success_back:
			back();
			break;

		case R.id.hotel_order_success_finish:
			MVTTools.recordClickEvent("orderConfirmedPage", "finish");
			back2HomeActivity();
			break;

		case R.id.hotel_order_success_cancelrule_tip:// 取消规则tips
			// Toggles the cancel-rule text and swaps the tip between its two strings.
			View cancelRuleDetail = findViewById(R.id.hotel_order_success_cancelrule_des);
			TextView mTvTips = (TextView) findViewById(R.id.hotel_order_success_cancelrule_tip);
			if (cancelRuleDetail.getVisibility() == View.VISIBLE)
			{
				cancelRuleDetail.setVisibility(View.GONE);
				mTvTips.setText(R.string.hotel_order_success_cancelrule_detail_tip);
			}
			else
			{
				cancelRuleDetail.setVisibility(View.VISIBLE);
				mTvTips.setText(R.string.hotel_order_success_cancelrule_detail_back_tip);
			}
			MVTTools.recordClickEvent("orderConfirmedPage", "canceldetail");
			break;
		case R.id.hotel_order_success_price_detail:

			double hongbao = getHongBaoValue();
			String fullReturnDes = "";
			HongbaoRecord selectHongbaoRecord = m_submitParams.selectHongbao;

			// A full-return description is sent only when a hongbao is used, has a positive value
			// and has flag 1000. It uses the rule description or, without one, the hongbao rounded
			// to a whole number as an RMB price string.
			if (isUseHongbao && hongbao > 0.0 && selectHongbaoRecord != null)
			{
				if (selectHongbaoRecord.getFlag() == 1000)
				{
					if (selectHongbaoRecord.getFullReturnRule() != null)
					{
						fullReturnDes = selectHongbaoRecord.getFullReturnRule().getDescription();
					}
					else
					{
						fullReturnDes = getPriceString(HotelUtils.convertToDoubleAndThenToInteger(Long.valueOf(Math.round(hongbao))), "RMB");
					}
				}
			}

			// Packs the values from setupPriceInfo into JSON for the cost detail page, which also
			// receives the submitted order.
			JSONObject json = new JSONObject();
			json.put("roomCount", m_submitParams.RoomCount);
			json.put("paymentFlowType", m_submitParams.paymentFlowType);
			json.put("isUseCoupon", m_isUseCoupon);
			json.put("isUseHongbao", isUseHongbao);
			json.put("realUseHongbaoValue", hongbao);
			json.put("totalPriceStr", totalPriceDoubleStr);
			json.put("vouchMoney", vouchMoney);
			json.put("fullReturnDes", fullReturnDes);
			json.put("liveType", m_submitParams.getPaymentFlowType());
			json.put("cancelInsuranceCash", cancleInsuranceAmount);// 取消保险
			json.put("cancelInsuranceID", cancelInsuranceID);// 取消保险的ID
			json.put("additionPrice", additionPrice);// 附加产品
			json.put("additionTitle", getString(R.string.hotel_order_success_additionfree));// 附加产品标题

			json.put("fromPageTag", "HotelOrderSuccessActivity");
			Intent mIntent = new Intent(this, HotelOrderFillinCostDetailActivity.class);
			mIntent.putExtra("HotelOrderSubmitParam", m_submitParams);
			mIntent.putExtra("roomCostData", json.toJSONString());
			startActivitySlidUpIn(mIntent);

			MVTTools.recordClickEvent("orderConfirmedPage", "expensedetail");
			break;
		case R.id.hotel_order_success_invoice:
			repairInvoice();
			MVTTools.recordClickEvent("orderConfirmedPage", "receipt");
			break;
		case R.id.hotel_order_success_kanjia_banner_back:
			clickeProcessKanJiaBanner();
			MVTTools.recordClickEvent("orderConfirmedPage","bargainad");
			break;
		default:
			break;
		}
	}
	/**
	 * 点击进入降价送小程序
	 */
	private void clickeProcessKanJiaBanner(){
		// Opens the mini program only when the bargain reply gave a URL.
		if(kanJiaVerifyInfo != null && StringUtils.isNotEmpty(kanJiaVerifyInfo.getMiniProgramUrl())){
			HotelUtils.gotoWxMiniprogram(this, kanJiaVerifyInfo.getMiniProgramUrl());
		}
	}
	
	/**
	 * Builds one reissue entry from the order and, when the status reply arrived, its amount and
	 * invoice types. It then opens the invoice fill-in plugin for a result. A missing plugin only
	 * prints the error.
	 */
	private void repairInvoice()
	{
		ReissueInvoicesParams params = new ReissueInvoicesParams();
		ReissueInvoiceEntity entity = new ReissueInvoiceEntity();
		entity.setCheckInDate(HotelUtils.formatJSONDate("yyyy-MM-dd", m_submitParams.getArriveDate()));
		entity.setCheckOutDate(HotelUtils.formatJSONDate("yyyy-MM-dd", m_submitParams.getLeaveDate()));
		entity.setHotelName(m_submitParams.HotelName);
		entity.setRoomNum(m_submitParams.RoomCount);
		entity.setOrderNo(orderId + "");
		entity.setCreditChannelId(m_submitParams.creditChannelId);
		entity.setPaymentFlowType(m_submitParams.paymentFlowType);
		entity.setPayMoney(BigDecimal.valueOf(hotelOrderResp.getPayAmount()));

		// 设置需要开发票的金额和发票类型列表
		if (getRepairInvoiceStatusResp != null)
		{
			if (getRepairInvoiceStatusResp.getRepairInvoiceAmount() != null)
			{
				// The amount is rounded half up to 2 places. For example, 123.455 becomes 123.46.
				entity.setInvoiceMoney(getRepairInvoiceStatusResp.getRepairInvoiceAmount().setScale(2, BigDecimal.ROUND_HALF_UP));
				params.setInvoiceMoney(getRepairInvoiceStatusResp.getRepairInvoiceAmount().setScale(2, BigDecimal.ROUND_HALF_UP));
			}
			if (getRepairInvoiceStatusResp.getInvoiceTypeList() != null)
			{
				List<InvoiceOpenType> openTypeList = new ArrayList<InvoiceOpenType>();
				for (InvoiceType invoiceType : getRepairInvoiceStatusResp.getInvoiceTypeList())
				{
					InvoiceOpenType openType = new InvoiceOpenType();
					openType.setInvoiceType(invoiceType.getType());
					openType.setTypeContent(invoiceType.getDes());
					openTypeList.add(openType);
				}
				entity.setInvoiceClass(openTypeList);
			}
		}

		params.addReissueInvoice(entity);
		Intent mIntent;
		try
		{
			mIntent = Mantis.getPluginMainIntent(this, ActivityConfig.InvoiceFillinActivity.getPackageName(), ActivityConfig.InvoiceFillinActivity.getAction());
			mIntent.putExtra("isNeedInvoice", 1);
			mIntent.putExtra("ReissueInvoicesParams", JSONObject.toJSONString(params));
			mIntent.putExtra("FromLabel", LABEL_FROMLABEL_REFILLIN);
			startActivityForResult(mIntent, HotelOrderSuccessActivity.ACTIVITY_GTOTO_INVOICE);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Default shared preferences, looked up once and then cached.
	 */
	public SharedPreferences getPrefrences()
	{
		if (s_prefrences == null)
		{
			s_prefrences = PreferenceManager.getDefaultSharedPreferences(this);
		}
		return s_prefrences;
	}

	@Override
	public String getShareContent(int shareType)
	{
		// Type 1 uses the share templates when available, with a built-in fallback. Without
		// templates it uses a random fetched text or the default string. Every path returns the
		// JSON of a ShareUrlText with the hotel detail link.
		if (1 == shareType)
		{
			ShareUrlText shareUrlText = new ShareUrlText();
			if(shareInfo != null && shareInfo.getShareTemplates() != null){
				shareUrlText = HotelShareUtils.getShareContent(shareInfo, shareType, null, false);
				if(shareUrlText == null){
					shareUrlText = new ShareUrlText();
					shareUrlText.drawbaleId = R.drawable.shared_icon;
					shareUrlText.link = "http://m.hotel-travel.example/hotel/detail?hotelid=" + m_submitParams.HotelId + "&ref=zfwc";
					shareUrlText.title = getString(R.string.friend_circle_share_default_content);
				}
			}
			else
			{
				shareUrlText.drawbaleId = R.drawable.shared_icon;
				String friendCircleContent = "";
				if (contentList != null && contentList.size() > 0)
				{
					// Math.random() is below 1, so the index covers 0 to size-1. For example, size
					// 3 and 0.7 give index 2.
					int position = (int) (Math.random() * contentList.size());
					friendCircleContent = contentList.get(position).getContent();
				}
				
				if (StringUtils.isEmpty(friendCircleContent)){
					friendCircleContent = getString(R.string.friend_circle_share_default_content);
				}
				shareUrlText.link = "http://m.hotel-travel.example/hotel/detail?hotelid=" + m_submitParams.HotelId + "&ref=zfwc";
				shareUrlText.title = friendCircleContent;
			}
			return JSON.toJSONString(shareUrlText);
		}
		else if (shareType == 0)
		{
			// Type 0 works like type 1, but passes true to HotelShareUtils and adds the plain
			// share text as desc on the fallback.
			ShareUrlText shareUrlText = new ShareUrlText();
					
			if(shareInfo != null && shareInfo.getShareTemplates() != null){
				shareUrlText = HotelShareUtils.getShareContent(shareInfo, shareType, null, true);
				if(shareUrlText == null){
					shareUrlText = new ShareUrlText();
					shareUrlText.drawbaleId = R.drawable.shared_icon;
					shareUrlText.title = getString(R.string.friend_circle_share_default_content);
					shareUrlText.link = "http://m.hotel-travel.example/hotel/detail?hotelid=" + m_submitParams.HotelId + "&ref=zfwc";
					shareUrlText.desc = getCommShareContent();
				}
				return JSON.toJSONString(shareUrlText);
			}
			else
			{
				shareUrlText.drawbaleId = R.drawable.shared_icon;
				shareUrlText.title = getString(R.string.friend_circle_share_default_content);
				shareUrlText.link = "http://m.hotel-travel.example/hotel/detail?hotelid=" + m_submitParams.HotelId + "&ref=zfwc";
				shareUrlText.desc = getCommShareContent();
				return JSON.toJSONString(shareUrlText);
			}
		}
		else if (2 == shareType)
		{
			return HotelShareUtils.getShareContent(shareInfo, shareType);
		}
		else if (4 == shareType)
		{
			return HotelShareUtils.getShareContent(shareInfo, shareType);
		}
		else
		{
			// Any other share type gets the plain text.
			return getCommShareContent();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// finish() does not return from this method, so reqLotteryBox still runs on every return
		// from the order detail page.
		if (requestCode == ACTIVITY_GOTO_ORDER_DETAIL && resultCode == RESULT_OK)
		{
			finish();
		}
		
		if (requestCode == ACTIVITY_GOTO_ORDER_DETAIL)
		{
			reqLotteryBox();
		}
		else if (requestCode == ACTIVITY_GTOTO_LOTTERY_POP  && RESULT_OK == resultCode)
		{
			processLotteryBackResult(data);
		}
		else if (requestCode == ACTIVITY_GTOTO_INVOICE  && RESULT_OK == resultCode)
		{
			setInvoice(2);
		}
		else if (requestCode == WEI_XIN)
		{
			// 登录成功
			if (User.getInstance().isLogin())
			{
				// After the Weixin login, repeats the btn_zhuli link building with the same
				// checks, returning early where the click breaks.
				String cardno = User.getInstance().getCardNo() + "";
				if (baseActivityUrl == null || orderId == null || cardno == null || activityText == null)
				{
					return;
				}
				String userinfo = getPrefrences().getString("weixin_userinfo", null);
				if (userinfo == null)
				{
					return;
				}
				else
				{
					try
					{
						JSONObject json = JSON.parseObject(userinfo);
						String baseurl = baseActivityUrl;
						String sessiontoken = getPrefrences().getString("weixin_sessiontoken", null);
						if (sessiontoken == null)
						{
							return;
						}
						baseurl = baseurl + "&sessiontoken=" + sessiontoken;

						String nickname = json.getString("nickname");
						String mnickname = URLEncoder.encode(URLEncoder.encode(nickname, "utf-8"), "utf-8");
						baseurl = baseurl + "&nickname=" + mnickname;

						String headimg = json.getString("headimgurl");
						headimg = URLEncoder.encode(headimg, "utf-8");
						baseurl = baseurl + "&headimg=" + headimg;

						String unionid = json.getString("unionid");
						baseurl = baseurl + "&unionid=" + unionid;

						baseurl = baseurl + "&orderid=" + orderId;
						baseurl = baseurl + "&cardno=" + cardno;

						HotelUtils.gotoH5WebView(this, baseurl, activityText);
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
					}
				}

			}
		}
	}
	
	/**
	 * 处理抽奖页返回结果
	 * @param data
	 */
	private void processLotteryBackResult(Intent data){
		
		// Missing data keeps the previous state and amount; the float view is shown either way.
		if(data != null)
		{
			lotteryState = data.getIntExtra("lotteryState", 1);
			lotteryAmount = data.getDoubleExtra("lotteryAmount", 0.0);
		}
		showLotteryFloatView();
	}
	
	/**
	 * Real body of onResume. It records the page show and an info event with the hotel id, pay
	 * type (1 prepay, 2 vouch, 3 other, read from RoomInfo), product id, promotion ids, order
	 * number and city.
	 */
	protected void onResume______impl()
	{
		super.onResume();
		MVTTools.recordShowEvent("orderConfirmedPage");
		InfoEvent infoEvent = new InfoEvent();
		infoEvent.put("hid", m_submitParams.HotelId);
		if (m_submitParams.RoomInfo.isPrepayRoom())
		{
			infoEvent.put("rvt", 1);
		}
		else if (m_submitParams.RoomInfo.isVouch())
		{
			infoEvent.put("rvt", 2);
		}
		else
		{
			infoEvent.put("rvt", 3);
		}

		infoEvent.put("rpid", m_submitParams.RoomInfo.ProductId);
		JSONObject promotoin = new JSONObject();
		JSONArray pArray = new JSONArray();
		List<ProductPromotionInfo> prs = m_submitParams.RoomInfo.Promotions;
		if (prs != null && prs.size() > 0)
		{
			// Each promotion becomes {"i": id}; the list is wrapped as {"nextstep": [...]} and
			// sent as a string.
			for (int i = 0; i < prs.size(); i++)
			{
				JSONObject object = new JSONObject();
				object.put("i", prs.get(i).getId() + "");
				pArray.add(object);
			}
		}
		promotoin.put("nextstep", pArray);
		infoEvent.put("prmt", promotoin.toJSONString());
		infoEvent.put("oid", m_submitParams.OrderNo);
		infoEvent.put("hcty", m_submitParams.CityName);
		
		  MVTTools.recordInfoEvent(  "orderConfirmedPage",  "orderConfirmedPage", infoEvent);

	}

	@Override
	public void back()
	{
		MVTTools.recordClickEvent("orderConfirmedPage", "back");
		// Page type 1 sends a local broadcast before going back.
		if (mPageType == 1) {
			Intent mIntent = new Intent("com.velralio.android.home.hotel.FINISH_HOTEL_ORDER_SUCCESS_ACTIVITY");
			LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
			mLocalBroadcastManager.sendBroadcast(mIntent);
		}
		super.back();
		HotelUtils.backBookReflush();
		HotelUtils.backHotelDetailReflush();
	}

	@Override
	public void onDestroy()
	{
		// Releases the share receiver and the share bitmap.
		super.onDestroy();
		if(receiver != null){
			unregisterReceiver(receiver);
		}
		if (elongShare != null)
		{
			elongShare.clearBitMap();
			elongShare = null;
		}
	}

	/**
	 * 处理订单确认信息
	 * @param result 
	 */
	private void processHotelOrderConfirmInfo(JSONObject result)
	{
		// Turns each section of the confirm-info reply into a sentence. Empty entries are skipped,
		// the rest are joined with "，", and the last comma becomes "。". For example, ["A","","B"]
		// gives "A，B。". Room descriptions are concatenated with no separator and are always added
		// first.
		HotelOrderConfirmInfoResp hotelOrderConfirmInfoResp = JSONObject.parseObject(result.toString(), HotelOrderConfirmInfoResp.class);
		if (hotelOrderConfirmInfoResp != null)
		{
			StringBuffer roomDesc = new StringBuffer();
			HotelOrderConfirmInfo infoRoom = hotelOrderConfirmInfoResp.RoomDescList;
			if (infoRoom != null && infoRoom.Infos != null)
			{
				List<String> roomInfos = infoRoom.Infos;
				for (String string : roomInfos)
				{
					roomDesc.append(string);
				}
				createConfirmInfoView(roomDesc.toString());
			}
			
			boolean showProcessTimeAtFirst = false;
			StringBuffer processTimeDesc = new StringBuffer();
			HotelOrderConfirmInfo infoProcessTime = hotelOrderConfirmInfoResp.ProcessTimeDescList;
			if (infoProcessTime != null && infoProcessTime.Infos != null)
			{
				List<String> processInfos = infoProcessTime.Infos;
				for (String string : processInfos)
				{
					if (!TextUtils.isEmpty(string))
					{
						processTimeDesc.append(string).append("，");
					}
				}
				if (processTimeDesc.length() > 0)
				{
					processTimeDesc.delete(processTimeDesc.length() - 1, processTimeDesc.length()).append("。");
				}
				
				// Position 0 on the process-time list puts it before the authorize text, as a
				// separate line.
				if (processInfos.size() > 0 && processTimeDesc.length() > 0 && infoProcessTime.Position == 0)
				{
					showProcessTimeAtFirst = true;
				}
			}
			
			StringBuffer authorizeType = new StringBuffer();
			HotelOrderConfirmInfo infoAuthorize = hotelOrderConfirmInfoResp.AuthorizeTypeList;
			if (infoAuthorize != null && infoAuthorize.Infos != null)
			{
				List<String> authorizeInfos = infoAuthorize.Infos;
				for (String string : authorizeInfos)
				{
					if (!TextUtils.isEmpty(string))
					{
						authorizeType.append(string).append("，");
					}
				}
				if (authorizeType.length() > 0)
				{
					authorizeType.delete(authorizeType.length() - 1, authorizeType.length()).append("。");
				}
			}

			StringBuffer riskDesc = new StringBuffer();
			HotelOrderConfirmInfo infoRisk = hotelOrderConfirmInfoResp.RiskDescList;
			if (infoRisk != null && infoRisk.Infos != null)
			{
				List<String> riskInfos = infoRisk.Infos;
				for (String string : riskInfos)
				{
					if (!TextUtils.isEmpty(string))
					{
						riskDesc.append(string).append("，");
					}
				}
				if (riskDesc.length() > 0)
				{
					riskDesc.delete(riskDesc.length() - 1, riskDesc.length()).append("。");
				}
			}
			
			// The container shows only when some text exists and there is no ticket order.
			if (roomDesc.length() > 0 || processTimeDesc.length() > 0 || authorizeType.length() > 0 || riskDesc.length() > 0)
			{
				// 门票时不展示优惠说明
				if (!HotelUtils.isEmptyString(m_submitParams.sceneryOrderInfo))
				{
					mLlDescContainer.setVisibility(View.GONE);
				}
				else
				{
					mLlDescContainer.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				mLlDescContainer.setVisibility(View.GONE);
			}
			
			if (showProcessTimeAtFirst)
			{
				if (processTimeDesc.length() > 0)
				{
					createConfirmInfoView(processTimeDesc.toString());
				}
				
				if (authorizeType.length() > 0)
				{
					createConfirmInfoView(authorizeType.toString());
				}
				
				if (riskDesc.length() > 0)
				{
					createConfirmInfoView(riskDesc.toString());
				}
			}
			else
			{
				if (authorizeType.length() > 0 && processTimeDesc.length() > 0)
				{
					// Otherwise the authorize and process-time texts share one line, with the
					// authorize "。" turned into "，". For example, "X。" and "Y。" give "X，Y。". The
					// risk text always comes last.
					createConfirmInfoView(authorizeType.delete(authorizeType.length() - 1, authorizeType.length()).append("，").append(processTimeDesc).toString());
				}
				else if (authorizeType.length() <= 0 && processTimeDesc.length() > 0)
				{
					createConfirmInfoView(processTimeDesc.toString());
				}
				else if (authorizeType.length() > 0 && processTimeDesc.length() <= 0)
				{
					createConfirmInfoView(authorizeType.toString());
				}
				
				if (riskDesc.length() > 0)
				{
					createConfirmInfoView(riskDesc.toString());
				}
			}
		}
	}

	/**
	 * Inflates one text row into the description container per call. Rows are appended and never
	 * cleared.
	 */
	private void createConfirmInfoView(String desc)
	{
		LinearLayout tempView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.hotel_order_success_confirm_info_item, mLlDescContainer, false);
		TextView tvDesc = (TextView) tempView.findViewById(R.id.hotel_order_success_confirm_info);
		tvDesc.setText(desc);
		mLlDescContainer.addView(tempView);
	}

	/**
	 * Keeps the list only when it has at least one entry, so an empty reply leaves any earlier
	 * list in place.
	 */
	private void getAnRandomFriendCircleContent(JSONObject result)
	{
		ContentResourceResult content = JSON.toJavaObject(result, ContentResourceResult.class);
		if (content != null && content.getContentList() != null && content.getContentList().size() >= 1)
		{
			contentList = content.getContentList();
		}
	}

	/**
	 * Set in onCreate and by processUserRankInfo, and passed to the share receiver.
	 */
	private String proxy;

	private WeixinShareReceiver receiver;
	/**
	 * Id of the matched cancel insurance. It picks the row title and is sent to the price detail
	 * page; it stays empty when nothing matched.
	 */
	private String cancelInsuranceID = "";
	private ImageView imgChouJiang;
	private LinearLayout layoutBottom;
	/**
	 * Set in setupPriceInfo for non-prepaid orders, and used for the pay-type text and the price
	 * detail.
	 */
	double vouchMoney = 0.0;

	private void processUserRankInfo(JSONObject result)
	{
		proxy = result.getString("proxy");
		if (proxy != null)
		{
			User.getInstance().setProxyMsg(proxy);
		}
	}

	/**
	 * Both callers pass a non-null list; the share entry is appended at its end.
	 */
	private void addDefaultGuessRequireItem(List<GuessRequireItem> itemList)
	{
		if (itemList == null)
		{
			itemList = new ArrayList<GuessRequireItem>();
		}

		GuessRequireItem shareItem = new GuessRequireItem();
		shareItem.setType(ENTRY_SHARE);
		itemList.add(shareItem);
	}

	/**
	 * ENTRY_SHARE marks the local share item. The other values match item types in the
	 * guess-you-like reply.
	 */
	private final static int ENTRY_SHARE = 10001;

	private final static int ENTRY_TOURISM = 1;

	private final static int ENTRY_TICKETS = 2;

	private final static int ENTRY_FLIGHT = 3;

	private final static int ENTRY_SHIP = 4;

	private void processGuessRequireResult(JSONObject result)
	{
		try
		{
			// Server items replace the grid only when the list is non-empty, with the share entry
			// appended. Otherwise the default share-only list stays. Errors are only logged.
			GuessRequireResp resp = JSON.toJavaObject(result, GuessRequireResp.class);
			if (resp != null)
			{
				List<GuessRequireItem> itemList = resp.getGuessRequireList();
				if (itemList != null && !itemList.isEmpty())
				{
					addDefaultGuessRequireItem(itemList);
					adapter.setData(itemList);
					adapter.notifyDataSetChanged();
				}
			}
		}
		catch (Exception e)
		{
			LogWriter.logException("PluginBaseActivity", "", e);
			return;
		}
	}

	/**
	 * Set when the lottery page opens directly; processReturnCashResult then skips the cash-back
	 * box.
	 */
	private boolean isShowDanDanYouJiang = false;// 是否已经显示
	private boolean isShowChengDanFanXian = false;//是否显示成单返现
	/**
	 *  处理成单返现活动结果
	 * @param result
	 */
	private void processReturnCashResult(JSONObject result)
	{
		// Cash back is skipped when the bargain or the lottery already took the screen.
		if(isShowKanJia || isShowDanDanYouJiang)//如果已经返回降价送,已经显示过抽奖
		{
			return;
		}
		
		imgChouJiang.setVisibility(View.GONE);
		JSONObject jo_activies = result.getJSONObject("activies");
		if (jo_activies == null)
		{
			gotoShowPopOfHandler();//显示提醒框
			return;
		}
		// Needs the activities object, its "201602" entry and a canCashBack value. Any missing
		// piece only triggers the popup step.
		JSONObject o_activity = jo_activies.getJSONObject("201602");
		if (o_activity == null)
		{
			gotoShowPopOfHandler();//显示提醒框
			return;
		}
		String strCanCashBack = result.getString("canCashBack");
		if (strCanCashBack == null)
		{
			gotoShowPopOfHandler();//显示提醒框
			return;
		}

		Double db = 0d;
		try
		{
			// The finally block posts the popup step whether parsing fails or succeeds, so every
			// path past this point shows it once.
			db = Double.valueOf(strCanCashBack);
		}
		catch (NumberFormatException ex)
		{
			if (null instanceof View.OnClickListener)
				btn_zhuli.setOnClickListener(new OnClickListenerAgent(null, "com.velralio.android.hotel"));
			else
				btn_zhuli.setOnClickListener(null);
			layout_zhuli.setVisibility(View.GONE);
			return;
		}
		finally{
			gotoShowPopOfHandler();//显示提醒框
		}

		// Amounts below 0.1, such as "0.05", hide the box; "5" shows "5元".
		if (db < 0.1)
		{
			if (null instanceof View.OnClickListener)
				btn_zhuli.setOnClickListener(new OnClickListenerAgent(null, "com.velralio.android.hotel"));
			else
				btn_zhuli.setOnClickListener(null);
			layout_zhuli.setVisibility(View.GONE);
			return;
		}
		String msg = strCanCashBack + "元";

		if (msg == null || msg.equals(""))
		{
			return;
		}
		txt_activity_msg.setText(msg);

		baseActivityUrl = o_activity.getString("jumpLink");
		activityText = o_activity.getString("text");
		
		isShowChengDanFanXian = true;
		layout_zhuli.setVisibility(View.VISIBLE);//显示  返现活动
		// The box is shown first, then hidden again when Weixin is not installed.
		if (!HotelUtils.isInstallWeiXinApp(context))
		{
			if (null instanceof View.OnClickListener)
				btn_zhuli.setOnClickListener(new OnClickListenerAgent(null, "com.velralio.android.hotel"));
			else
				btn_zhuli.setOnClickListener(null);
			layout_zhuli.setVisibility(View.GONE);
			return;
		}
		return;
	}

	/**
	 * 发送handler请求显示
	 */
	private void gotoShowPopOfHandler(){
		// Popup step: STATE_SHOW_POP chooses between the bargain follow-ups and the push prompt.
		Message msg = handler.obtainMessage();
		msg.what = STATE_SHOW_POP;
		handler.sendMessage(msg);
	}
	
	/**
	 * 各种活动在这里弹出
	 */
	private void popHotelLotteryWindow(){
		// When the push prompt or the bargain is already up, the lottery appears only as the float
		// view; otherwise the lottery page opens at once. Both paths ask for cash back without
		// progress, which ends the chain.
		if(isPushPopViewShow || isShowKanJia){//防止降价送和系统推送窗口同时出现
			showLotteryFloatView();
			requestReturnCash(false);
		}
		else//显示蛋蛋有奖
		{
			requestReturnCash(false);
			isShowDanDanYouJiang = true;
			clickProcessOfDanDanYouJiang();
		}
	}
	
	
	/**
	 * 点击进行蛋蛋有奖活动
	 */
	private void clickProcessOfDanDanYouJiang(){
		// Opens the lottery page with the order number, state and amount; orderId must parse as a
		// long. The float view is hidden while the page is open and returns through
		// processLotteryBackResult.
		Intent intent = new Intent(context,HotelLotteryPopActivity.class);
		JSONObject json = new JSONObject();
		json.put("orderNo", Long.parseLong(orderId));// 订单号
		json.put("lotteryState", lotteryState);// 1 表示可以抽奖，3表示已经中奖
		json.put("lotteryAmount", lotteryAmount);
		intent.putExtra("lotteryParam", json.toString());
		startActivityForResult(intent, ACTIVITY_GTOTO_LOTTERY_POP);
		overridePendingTransition(0, 0);
		hideLotteryFloatView();
	}
	
	private void showLotteryFloatView(){
		// Only a hidden float view is set up, so repeated calls do not reinitialize it. Measuring
		// with UNSPECIFIED gives it a size before initView receives the screen size.
		if(lotteryFloatLayout.getVisibility()==View.GONE){
			lotteryFloatLayout.setVisibility(View.VISIBLE);
			lotteryFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			lotteryFloatLayout.initView(dm.widthPixels, dm.heightPixels);
		}
	}
	
	private void hideLotteryFloatView() {
		if (lotteryFloatLayout.getVisibility() == View.VISIBLE) {
			lotteryFloatLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Updated by processLotteryBoxResult and processLotteryBackResult, and sent to the lottery
	 * page.
	 */
	private int lotteryState = 1;// 1 表示可以抽奖，3表示已经中奖
	private double lotteryAmount = 0;
	
	/**
	 * 检查是否有抽奖
	 */
	private void processLotteryBoxResult(JSONObject result)
	{
		// A popup with a chance sets state 1. Without a chance but with a positive amount, it sets
		// state 3 and that amount. All other replies hide the view.
		GetLotteryBoxResp resp = JSON.toJavaObject(result, GetLotteryBoxResp.class);
		if (resp != null && resp.isPopUp)
		{
			if (resp.hasChance)
			{
				lotteryState = 1;
				showLotteryFloatView();
			}
			else
			{
				if(resp.amount>0){
					lotteryState = 3;
					lotteryAmount = resp.amount;
					showLotteryFloatView();
				}else
				{
					hideLotteryFloatView();
				}
			}
		}
		else
		{
			hideLotteryFloatView();
		}
	}

	/**
	 * Link and title of the first-order activity, opened in a web view when its image is tapped.
	 */
	private String strChouJiangUrl = "";// 抽奖活动
	private String strChouJiangName = "";
	private View viewChouJiangBack = null;// 抽奖后面的背景
	private boolean isShowKanJia = false;//是否降价送
	private boolean isShowKanJiaInfo = false;//是否显示降价送
	private boolean isShowPushWindow = false;//是否显示系统推送窗口
	private LinearLayout layoutKanJiaBanner;

	/**
	 * True while the request chain may continue. Each request sent without progress sets it to
	 * false, and STATE_SHOW_POP clears it once the bargain is shown.
	 */
	private boolean isAskMapiAsync = true;//页面中是否异步请求内容
	
	private final int STATE_SHOW_CHOUJIANG = 0x1001;
	private final int STATE_SHOW_ANIM = 0x1010;
	private final int STATE_SHOW_NONMEMBER_PUSH_POP = 0x1012;
	private final int STATE_SHOW_POP = 0x1013;//显示各种弹框提示
	private final int STATE_GO_ASK_KANJIA = 0x1014;//请求降价送
	private final int STATE_GO_ASK_DANDANYOUJIANG = 0x1015;//请求蛋蛋有奖
	private final int STATE_GO_ASK_CHENGDANFANXIAN = 0x1016;//请求成单返现
	private HotelKanJiaVerifyInfo kanJiaVerifyInfo = null;

	/**
	 * Created at construction with the no-argument constructor, so it uses the creating thread's
	 * Looper, which is the main thread for an activity. Image-loading callbacks post here before
	 * touching views.
	 */
	private Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case STATE_SHOW_CHOUJIANG:
				handleProcessChouJiangUI(msg);
				break;
			case STATE_SHOW_ANIM:
				imgChouJiang.setVisibility(View.VISIBLE);
				handleProcessChouJiangShow();
				break;
			case STATE_SHOW_NONMEMBER_PUSH_POP:
				showIsGotoSetPush();
				NotificationUtilOfPush.setShowPushSetTrue(getApplicationContext());
				break;
			case STATE_SHOW_POP://显示提醒框
				// With a bargain shown, the chain stops and cash back and the lottery are
				// requested in parallel without progress, with the push prompt suppressed. Without
				// a bargain, the push prompt appears if it was flagged.
				if(isShowKanJia){
					isAskMapiAsync = false;
					isShowPushWindow = false;
					requestReturnCash(false);
					reqLotteryBonus(false);
				}
				else if(isShowPushWindow){//没有降价送时显示推送设置提醒
					showIsGotoSetPush();
					NotificationUtilOfPush.setShowPushSetTrue(getApplicationContext());
				}
				break;
			case STATE_GO_ASK_KANJIA:
				reqKanJiaInfo(true);//请求降价送
				break;
			case STATE_GO_ASK_DANDANYOUJIANG:
				reqLotteryBonus(true);//请求蛋蛋有奖
				break;
			case STATE_GO_ASK_CHENGDANFANXIAN:
				requestReturnCash(true);//请求成单返现
				break;
			default:
				break;
			}
		}

	};

	/**
	 * 抽奖动画
	 */
	private void handleProcessChouJiangShow(){
		// Slides the activity image up from below the bottom bar. The start offset is the bar
		// height plus the image height: 150 + 300 starts it 450 px lower, ending in place after
		// 800 ms.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int height = layoutBottom.getMeasuredHeight();
		int mTranslateY = 0;
		imgChouJiang.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int dlgHeight = imgChouJiang.getMeasuredHeight();
		mTranslateY = height + dlgHeight;

		viewChouJiangBack.setVisibility(View.VISIBLE);
		TranslateAnimation animation = new TranslateAnimation(0, 0, mTranslateY, 0);
		animation.setDuration(800);
		animation.setInterpolator(new AccelerateInterpolator());
		animation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation arg0)
			{
				imgChouJiang.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0){}

			@Override
			public void onAnimationEnd(Animation arg0){}
		});

		imgChouJiang.startAnimation(animation);

		View.OnClickListener clickListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				MVTTools.recordClickEvent("orderConfirmedPage", "toactivity");
				SharedPreferences localSP = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				// The saved unionid is passed along with the link. An empty link makes the tap do
				// nothing.
				String unionId = localSP.getString("weixin_unionid", null);
				if (!HotelUtils.isEmptyString(strChouJiangUrl))
				{
					Intent intent = new Intent(HotelOrderSuccessActivity.this, WebViewActivity.class);
					intent.putExtra("title", strChouJiangName);// 抽奖活动
					intent.putExtra("url", strChouJiangUrl);
					intent.putExtra("unionId", unionId);
					HotelOrderSuccessActivity.this.startActivity(intent);
				}
			}
		};
		if (clickListener instanceof View.OnClickListener)
			imgChouJiang.setOnClickListener(new OnClickListenerAgent(clickListener,"com.velralio.android.hotel"));
		else
			imgChouJiang.setOnClickListener(clickListener);
	}

	/**
	 * 加载抽奖图片，完成后显示动画
	 * @param msg
	 */
	private void handleProcessChouJiangUI(Message msg){
		// The animation starts only after the image loads; a failed or cancelled load leaves
		// nothing shown.
		OrderActivityItem ativityItem = (OrderActivityItem) msg.obj;
		ImageLoader.getInstance().displayImage(ativityItem.getPicUrl(), imgChouJiang, new ImageLoadingListener()
		{
			@Override
			public void onLoadingStarted(String imageUri, View view){}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason){}
			
			@Override
			public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage)
			{
				imgChouJiang.setImageBitmap(loadedImage);

				Message msg = handler.obtainMessage();
				msg.what = STATE_SHOW_ANIM;
				handler.sendMessage(msg);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view){}
		});
	}
	
	private boolean isPushPopViewShow = false;//是否在显示提醒框
	/**
	 * 显示是否去系统设置
	 */
	private void showIsGotoSetPush()
	{
		// isPushPopViewShow stays true until a popup button or any key is pressed, and
		// popHotelLotteryWindow reads it.
		isPushPopViewShow = true;
		
		View backView = LayoutInflater.from(this).inflate(R.layout.hotel_order_fillin_back_popup, null);
		PopupWindowUtils.popupCenterWindow(this, getString(R.string.hotel_push_tips_title), getString(R.string.hotel_push_tips_content_desc), backView, R.drawable.icon_show_push,
				getString(R.string.hotel_push_tips_goto_set), getString(R.string.hotel_push_tips_no_set), new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						if (view.getId() == R.id.hotel_popup_center_position)
						{
							MVTTools.recordClickEvent("orderDetailPage", "pushtoastgotoset");
							// The go-to-settings button opens the system app-details settings for
							// this app's package.
							Uri packageURI = Uri.parse("package:" + HotelUtils.getAppPackage());
							Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", packageURI);
							startActivity(intent);
						}
						else if (view.getId() == R.id.hotel_popup_center_cancel)
						{
							MVTTools.recordClickEvent("orderDetailPage", "pushtoastnotneed");
						}
						isPushPopViewShow = false;
					}
				});
	}

	@Override
	public void onValueSelected(int id, Object... values)
	{
		// values[0] must be the phone number string.
		String phone = (String) values[0];
		HotelUtils.callServerPhone(this, phone);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Any key, including back, clears the popup flag.
		isPushPopViewShow = false;// 退出提醒框
		
		return super.onKeyDown(keyCode, event);
	}
	
	private void contactCustomer()
	{
		try
		{

			// Opens the online chat plugin with the order number and a fixed query string. The
			// displayed total is added when its text is not empty. Failures are only logged.
			Intent mIntent = Mantis.getPluginMainIntent(this,
					RouteConfig.OnlineChatingActivity.getPackageName(), RouteConfig.OnlineChatingActivity.getAction());
			mIntent.putExtra("initQuery", "\u9638\u6ad9\u8741");
			mIntent.putExtra("busLine", 1);
			mIntent.putExtra("orderNo", orderId);
			TextView txt_totalprice = (TextView) findViewById(R.id.hotel_order_success_totalprice);
			if (!HotelUtils.isEmptyString(txt_totalprice.getText()))
			{
				mIntent.putExtra("orderPrice", txt_totalprice.getText().toString());
			}
			mIntent.putExtra("sourceCode", OnlineSourceCode.HOTEL_ORDER_DETAIL.getnCode());
			mIntent.putExtra("sourceCodeEnum", OnlineSourceCode.HOTEL_ORDER_DETAIL);
			startActivityForResult(mIntent, ACTIVITY_GOTO_CUSTOMER_SERVICES);
		}
		catch (Exception e)
		{
			LogWriter.logException("PluginBaseActivity", "", e);
		}
	}
	
	/**
	 * Sends the order data for share templates, and is skipped without dates. It reads
	 * totalPriceShare, so it must run after setupPriceInfo. processRequestShareContent parses the
	 * reply.
	 */
	private void reqShareContent(boolean isShowProgrees )
	{
		if (m_submitParams == null || HotelUtils.isEmptyString(m_submitParams.getArriveDate()) || HotelUtils.isEmptyString(m_submitParams.getLeaveDate()))
		{
			return;
		}
		HotelRequestShareParam refreshParam = new HotelRequestShareParam();
		refreshParam.setPageSource(0);// 默认0
		refreshParam.setHotelId(m_submitParams.getHotelId());
		refreshParam.setAppName("星途出行app");
		refreshParam.setHotelName(hotelDetailInfo == null ? m_submitParams.HotelName : hotelDetailInfo.getHotelName());
		refreshParam.setHotelAddress(hotelDetailInfo == null ? m_submitParams.HotelAdress : hotelDetailInfo.getAddress());

		refreshParam.setCheckInDate(HotelUtils.formatJSONDate("yyyy-MM-dd", m_submitParams.getArriveDate()));
		refreshParam.setCheckOutDate(HotelUtils.formatJSONDate("yyyy-MM-dd", m_submitParams.getLeaveDate()));
		String ccPersonName = "";
		for (int i = 0; i < m_submitParams.GuestNames.size(); i++)
		{
			if (i == m_submitParams.GuestNames.size() - 1)
				ccPersonName = ccPersonName + m_submitParams.GuestNames.get(i);
			else
				ccPersonName = ccPersonName + m_submitParams.GuestNames.get(i) + "/";
		}

		if (ccPersonName.contains(","))
			ccPersonName = ccPersonName.replace(",", "/");
		if (ccPersonName.contains("，"))
			ccPersonName = ccPersonName.replace("，", "/");

		// Guest names are joined as in getCommShareContent and split back on "/", so a name
		// containing a comma becomes two entries.
		String[] arruser = ccPersonName.split("/");
		List<String> guestNames = new ArrayList<String>();
		if (arruser != null && arruser.length > 0)
		{
			for (int i = 0; i < arruser.length; i++)
			{
				guestNames.add(arruser[i]);
			}
		}
		refreshParam.setGuestsName(guestNames); 
		refreshParam.setRoomTypeName(m_submitParams.roomTypeName);

		refreshParam.setSumPrice(totalPriceShare + "");
		refreshParam.setPhone(hotelDetailInfo == null ? m_submitParams.getPhone() : hotelDetailInfo.getPhone());
		refreshParam.setRoomNum(m_submitParams.getRoomCount());
		String currency = "";
		// Prepaid orders report RMB; others report the submitted currency.
		if (m_submitParams.isPrepayRoom())
		{
			currency = "RMB";
		}
		else
		{
			currency = m_submitParams.getCurrency();
		}
		refreshParam.setCurrency(currency);
		refreshParam.setExchangedSumPrice(new BigDecimal(totalPriceShare));
		// The pay amount comes from the order reply when present, otherwise from the computed
		// share total.
		refreshParam.setPayAmount(hotelOrderResp==null?totalPriceShare:hotelOrderResp.getPayAmount());

		Object refreshParamTemp = JSON.toJSON(refreshParam);
		RequestOption requestOption = new RequestOption();
		requestOption.setJsonParam((JSONObject) refreshParamTemp);
		requestHttp(requestOption, HotelAPI.getShareTemplates, StringResponse.class, isShowProgrees);
	}

	/**
	 * 请求下单生成文案
	 * 
	 * @param result
	 */
	private void processRequestShareContent(JSONObject result)
	{
		// A parse failure keeps shareInfo null and is logged.
		try
		{
			shareInfo = JSON.toJavaObject(result, HotelResponseShareInfo.class);
		}
		catch (Exception e)
		{
			LogWriter.sendCrashLogToServer(e, 0);
		}
	}

	/**
	 * Runs the real body first, then notifies OnCreateListenerAgent; onResume below follows the
	 * same pattern.
	 */
	@Override
	protected void onCreate(Bundle bundle) {
		onCreate______inner(bundle);
		OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
	}

	@Override
	protected void onResume() {
		onResume______impl();
		OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
	}
}
