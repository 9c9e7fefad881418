/*
 * Screen where the user fills in title, content, open type, phone and mailing address for one or
 * more invoices. It either applies for new invoices from a ReissueInvoicesParams extra or reissues
 * an existing InvoiceRecord extra. onInitVariables turns that extra into doReissueInvoicesShow,
 * the model the list adapter draws: one IssueInvoice per invoice, plus a matching placeholder slot
 * in the title list and the address list. Server replies arrive in onTaskPost, while pop-up
 * selectors and the title and address screens report back through onValueSelected and
 * onActivityResult, each writing into the invoice at clickPosition. Submit validates every
 * invoice, copies the model into doReissueInvoicesReq with unkept remarks emptied, and posts it;
 * on success it finishes with RESULT_OK, adding the refreshed record in the reissue case.
 */
package com.velralio.hotel.activity.myelong;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.ElongValidator;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.ActivityConfig;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.MyElongInvoiceFillinAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.AreaCodeEntity;
import com.velralio.hotel.entity.AreaCodeListResponse;
import com.velralio.hotel.entity.DedicatedInvoiceItem;
import com.velralio.hotel.entity.DoReissueInvoicesReq;
import com.velralio.hotel.entity.InvoiceOpenType;
import com.velralio.hotel.entity.InvoiceRecord;
import com.velralio.hotel.entity.InvoiceRemark;
import com.velralio.hotel.entity.IssueInvoice;
import com.velralio.hotel.entity.MyElongInvoiceAddressEntity;
import com.velralio.hotel.entity.MyElongInvoiceTitleEntity;
import com.velralio.hotel.entity.OrderInfo;
import com.velralio.hotel.entity.ReissueInvoiceEntity;
import com.velralio.hotel.entity.ReissueInvoicesParams;
import com.velralio.hotel.ui.AutoTextView;
import com.velralio.hotel.utils.EVerifyString;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.hotel.utils.StringUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 可以根据传入的参数区分重开和申请 根据InvoiceAddressEntity或InvoiceTitleEntity 填充的某项是否为空来决定是否可以 点击进下个页面
 * 
 */
public class MyElongInVoiceFillinActivity extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener,
		AutoTextView.ChangeLayoutListener
{
	private ListView invoice_list;
	/**
	 * Built over the same doReissueInvoicesShow object, so every model change below becomes
	 * visible only after notifyDataSetChanged is called on it.
	 */
	private MyElongInvoiceFillinAdapter invoiceFillinAdapter;

	/** 选中的发票内容下标 */
	private int m_invoiceType = 0;
	/**
	 * Holds an invoice class value as stored on IssueInvoice (validation treats 0, 1 and 2
	 * differently), not a position in the pop-up list; the pop-up index is worked out separately
	 * in onClick_bt_getInvoiceMold.
	 */
	private int m_invoiceMold = 0;
	private ReissueInvoicesParams reissueInvoicesParams;
	/**
	 * doReissueInvoicesShow is the live model that is shown and edited; doReissueInvoicesReq is
	 * rebuilt from it on each submit and is the only one serialized to the server.
	 */
	private DoReissueInvoicesReq doReissueInvoicesShow, doReissueInvoicesReq;
	private InvoiceRecord invoiceRecord;

	private String headerTitle;

	private AutoTextView invoice_amountandprice_tips;
	/**
	 * orderAmount is the number of orders chosen. invoiceAmount is the number of invoices to
	 * issue: 1 when merged or reissued, otherwise one per order. invoiceAmount also sizes the
	 * placeholder title and address lists.
	 */
	private int orderAmount;
	private int invoiceAmount;
	private BigDecimal invoiceMoney;

	/**
	 * Slot i holds the saved title entity behind invoice i. The code indexes this list with
	 * invoice positions, so it has to keep the same length as the invoice list.
	 */
	private ArrayList<MyElongInvoiceTitleEntity> mInvoiceTitlesList;

	private ArrayList<MyElongInvoiceAddressEntity> mInvoiceAddressList;

	private AreaCodeListResponse areaCodeListResponse = null;
	
	/**
	 * Ids passed to popupValueSingleCheckList and handed back as the id argument of
	 * onValueSelected: 0 for the content pop-up, 1 for the open-type pop-up.
	 */
	private static final int VALUE_SELECTOR_INVOICE = 0;
	private static final int VALUE_SELECTOR_INVOICE_MOLD = 1;
	/**
	 * Request codes for startActivityForResult, checked in onActivityResult: 0 for title
	 * selection, 1 for address selection, and the public 4 and 3 below for the add screens. They
	 * are compared with requestCode only, so their overlap with the pop-up ids does no harm.
	 */
	private static final int ACTIVITY_INVOICETITLE = 0;
	private static final int ACTIVITY_INVOICEADDRESS = 1;
	private static final int LABEL_INVOICETITLE = 1;
	private static final int LABEL_INVOICEADDRESS = 1;
	private static final int ADD_INVOICE_ADDRESS_TYPE = 1;
	private static final int ADD_INVOICE_TITLE_TYPE = 1;
	/**
	 * Checked against every invoice's delivery phone before submit: one or more ASCII digits.
	 */
	private static final String REGEX_TELNUMBER = "[0-9]+";

    // 当前正在选择的发票抬头、地址项
    private int clickPosition;
    //发票提示内容，作为H5页标题
    private String invoiceContent;
    //跳转H5页
    private String jumpLink;

	/**
	 * Stays null until the content list reply arrives, and while it is null a tap on the content
	 * field does nothing.
	 */
	private ArrayAdapter invoiceAdapter;
	private ArrayAdapter invoiceMoldAdapter;
	private ArrayList<AreaCodeEntity> areaCodeEntities;
	/**
	 * These fields keep the default address from the getDefaultGuestHistory reply. They are only
	 * overwritten when a reply carries a non-empty default, so a later refetch without one leaves
	 * the earlier values in place.
	 */
	private String addressContent = "";
	private String mailPersonName = "";
	private String province = "";
	private String city = "";
	private String phoneNo = "";
	private String areaCode = "";
	private SharedPreferences preferences;
	private final String HOTEL_INVOICE = "hotel_invoice";
	private final String APP_VERSION = "app_version";
	private String titileValue = "";
	/**
	 * Display names of the open types offered for the invoice being edited. It is refilled on each
	 * open-type tap, and onValueSelected maps the chosen name back to a type.
	 */
	private List<String> invoiceMoldName = new ArrayList<String>(); 
	/**
	 * Content options from the getProperList reply, stored as strings; null until that reply is
	 * processed.
	 */
	private List<String> invoiceContentList;
	public static final int OPTION_SUBMIT = 0;
	public static final int OPTION_EDIT = 1;
	//新增发票抬头、发票地址页面的请求码
	public static final int ACTIVITY_ADDINVOICETITLE = 4;
	public static final int ACTIVITY_ADDINVOICEADDRESS = 3;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// onInitVariables must run before onInitViews: the adapter is built over
		// doReissueInvoicesShow, and the tip is formatted from orderAmount, invoiceAmount and
		// invoiceMoney. The content list is requested in both flows, while the area-code and
		// default chain runs only for new applications.
		super.onCreate(savedInstanceState);
		onInitVariables();
		onInitViews();
		onRequestData();
		requestInvoiceContent();
	}

	/**
	 * 初始化页面控件
	 */
	private void onInitViews() {
		// Routed to this activity's onClick, which starts submitInvoice.
		findViewById(R.id.invoice_fillin_submit).setOnClickListener(this);
		invoice_list = (ListView) findViewById(R.id.invoice_list);
		invoiceFillinAdapter = new MyElongInvoiceFillinAdapter(this, doReissueInvoicesShow);
		invoice_list.setAdapter(invoiceFillinAdapter);
		invoiceFillinAdapter.setInvoiceFillinItemClickListener(orderclicklistener);
		
		invoice_amountandprice_tips = (AutoTextView) findViewById(R.id.invoice_amountandprice_tips);
		// Registers this activity for the isChange and isOk callbacks of the tip view.
		invoice_amountandprice_tips.setChangeLayoutListener(this, invoice_amountandprice_tips);
		treateInvoiceAmountAndPriceTips();

		// When the caller passes a headerTitle extra, it replaces the header and the count/amount
		// tip is hidden; none of the launchers in this class put that extra.
		headerTitle = getIntent().getStringExtra("headerTitle");
		if(!StringUtils.isEmpty(headerTitle)){
			setHeader(headerTitle);
			invoice_amountandprice_tips.setVisibility(View.GONE);
		}
		
	}

	/**
	 * 设置页面上方提示
	 */
	private void treateInvoiceAmountAndPriceTips() {

		// orderAmount is concatenated directly, while %1$s and %2$s are filled by String.format
		// below and wrapped in font-color tags that Html.fromHtml renders. For example, 3 unmerged
		// orders give 3 orders and 3 invoices, and a merged pair gives 2 orders and 1 invoice.
		String invoiceAmountAndPriceTip = new StringBuilder("已勾选")
				.append(orderAmount).append("张订单，将对应开").append("<font color='#ff5555'>%1$s</font>张发票，总金额<font color='#ff5555'>%2$s</font>")
				.toString();

		String invoiceAmountAndPriceTipF = String
				.format(invoiceAmountAndPriceTip, invoiceAmount,
						new StringBuilder(getString(R.string.price_symbol))
								.append(invoiceMoney).toString());

		invoice_amountandprice_tips.setText(Html.fromHtml(invoiceAmountAndPriceTipF));
	}

	private void onRequestData() {
		//获取AreaCode和InvoiceTitle
		if (null == invoiceRecord) {
			getAreaCodeRequest();
		}
	}
	/**
	 * 请求获取默认的发票抬头和默认的发票地址
	 */

	private void getDefaultInvoiceTitileAndAddress(){
		JSONObject params = JSONInterfaceManager.buildPublicJSONGet();
		// With card number 0 no request is sent, so default titles and addresses are never filled
		// in.
		if (User.getInstance().getCardNo() != 0) {
			params.put("CardNo", User.getInstance().getCardNo());
			params.put("type", 0);
			RequestOption req = new RequestOption();
			req.setJsonParam(params);
			requestHttp(req, HotelAPI.getDefaultGuestHistory, StringResponse.class, false);
		}
	}
	
	private void onInitVariables() {
		// If both extras are present, InvoiceRecord wins and the screen works as a reissue.
		Intent intent = getIntent();
		// 对于申请发票的请求，会从Intent中获取ReissueInvoicesParams
		reissueInvoicesParams = (ReissueInvoicesParams) intent
				.getSerializableExtra("ReissueInvoicesParams");
		//对于重开的发票请求，会从Intent中获取InvoiceRecord
		invoiceRecord = (InvoiceRecord) intent
				.getSerializableExtra("InvoiceRecord");
		doReissueInvoicesShow = new DoReissueInvoicesReq();
		/** 这里根据是重开还是申请，分别做了处理 */
		if (null != invoiceRecord) {
			setReissueInvoiceParamsForEdit();
		} else if (null != reissueInvoicesParams) {
			setReissueInvoiceParams();
		}
		// Created after the set* calls, because those decide invoiceAmount, which
		// initTitleAndAddressData uses as the slot count.
		mInvoiceTitlesList = new ArrayList<MyElongInvoiceTitleEntity>();
		mInvoiceAddressList = new ArrayList<MyElongInvoiceAddressEntity>();
		initTitleAndAddressData();
	}

	/**
	 * 
	 * @Description: 初始化页面的抬头和地址数据
	 *               根据开票张数来为每张发票的抬头跟地址创建一个空的数据实体 这也是为后边正常访问这个实体类做保护
	 */
	private void initTitleAndAddressData() {

		// Example: 3 unmerged orders give invoiceAmount 3 and three empty title and address slots;
		// a merged application or a reissue gives one of each.
		for (int i = 0; i < invoiceAmount; i++) {
			MyElongInvoiceTitleEntity invoiceTitleEntity = new MyElongInvoiceTitleEntity();
			MyElongInvoiceAddressEntity invoiceAddressEntity = new MyElongInvoiceAddressEntity();
			mInvoiceTitlesList.add(invoiceTitleEntity);
			mInvoiceAddressList.add(invoiceAddressEntity);

		}
	}

	/**
	 * 
	 * @Description: 根据重开获取参数
	 */
	private void setReissueInvoiceParamsForEdit() {
		
		// A record with 2 or more orders is marked merged; a single-order record is not.
		boolean isMergeFlag = false;
		
		if(invoiceRecord.getOrderList().size() > 1)
			isMergeFlag = true;
		else
			isMergeFlag = false;

		doReissueInvoicesShow.setMergeFlag(isMergeFlag);
		doReissueInvoicesShow.setCardNo(new StringBuilder().append(
				User.getInstance().getCardNo()).toString());
		// Op type 1 marks a reissue; setReissueInvoiceParams uses 0 for a new application.
		doReissueInvoicesShow.setOpType(1);
		orderAmount = invoiceRecord.getOrderList().size();
		invoiceMoney = invoiceRecord.getInvoiceMoney();

		List<IssueInvoice> issueInvoiceList = new ArrayList<IssueInvoice>();
		// 创建一个IssueInvoice来保存orderList和InvoiceRemark
		invoiceAmount = 1;
		IssueInvoice issueInvoice = new IssueInvoice();
		issueInvoice.setInvoiceId(invoiceRecord.getInvoiceId());
		issueInvoice.setInvoiceTitle(invoiceRecord.getInvoiceTitle());
		issueInvoice.setDeliveryName(invoiceRecord.getDeliveryName());
		issueInvoice.setDeliveryAddr(invoiceRecord.getDeliveryAddr());
		issueInvoice.setDeliveryPhone(invoiceRecord.getDeliveryPhone());
		issueInvoice.setInvoiceMoney(invoiceRecord.getInvoiceMoney());
		issueInvoice.setInvoiceType(invoiceRecord.getInvoiceType());

		List<OrderInfo> orderInfos = invoiceRecord.getOrderList();
		List<InvoiceRemark> invoiceRemarks = invoiceRecord.getInvoiceRemark();

		// The record's keep-remark flag becomes checkedInvoice; at submit, invoices with it unset
		// are sent with an empty remark list.
		if(invoiceRecord.getIsInvoiceHoldRemark()){
		issueInvoice.setCheckedInvoice(true);
		}
		else
			issueInvoice.setCheckedInvoice(false);

		// Orders the remarks so the check-in closest to now comes first, as defined by
		// ComparatorInvoiceRemarks.
		Collections.sort(invoiceRemarks, new ComparatorInvoiceRemarks());

		issueInvoice.setOrderList(orderInfos);
		issueInvoice.setInvoiceRemark(invoiceRemarks);

		issueInvoiceList.add(issueInvoice);
		doReissueInvoicesShow.setInvoiceList(issueInvoiceList);

	}

	@Override
	public void isChange(View view, String text) {
		// Called by AutoTextView; the tip is replaced with the given plain text only when that
		// text is non-empty.
		if (null != text && text.length() > 0) {
			invoice_amountandprice_tips.setText(text);
		}
	}

	@Override
	public boolean isOk(View view) {
		return true;
	}

	/**
	 * 初始化发票类别数据
	 */
	private void initInvoiceTypeData() {
		if (null != invoiceContentList) {
			invoiceAdapter = new ArrayAdapter<String>(this,
					R.layout.checklist_item, R.id.checklist_item_text,
					invoiceContentList);
		}
	}

	/**
	 * Builds the model for a new application: op type 0, invoice money taken from the params, and
	 * one invoice per order unless merged.
	 */
	private void setReissueInvoiceParams() {
		doReissueInvoicesShow.setMergeFlag(reissueInvoicesParams.isMergeFlag());
		doReissueInvoicesShow.setCardNo(new StringBuilder().append(
				User.getInstance().getCardNo()).toString());
		doReissueInvoicesShow.setOpType(0);
		orderAmount = reissueInvoicesParams.getReissueInvoiceEntities().size();
		invoiceMoney = reissueInvoicesParams.getInvoiceMoney();

		List<IssueInvoice> issueInvoiceList = new ArrayList<IssueInvoice>();
		if (reissueInvoicesParams.isMergeFlag()) {
			invoiceAmount = 1;
			IssueInvoice issueInvoice = new IssueInvoice();
			issueInvoice.setInvoiceId("");
			issueInvoice.setDeliveryName("");
			issueInvoice.setDeliveryAddr("");
			issueInvoice.setDeliveryPhone("");
			issueInvoice.setInvoiceTitle("");
			issueInvoice.setInvoiceMoney(reissueInvoicesParams.getInvoiceMoney());
			// Class starts at 1 and is replaced only when an order offers exactly one open type.
			// The class list is set once per order, so the last order's list stays. Example:
			// orders offering [X] then [X, Y] leave the class list as [X, Y] and the class as X's
			// type, because the second order has two options and changes nothing.
			issueInvoice.setInvoiceClass(1);
			List<OrderInfo> orderInfos = new ArrayList<OrderInfo>();
			List<InvoiceRemark> invoiceRemarks = new ArrayList<InvoiceRemark>();
			for (int i = 0, len = reissueInvoicesParams.getReissueInvoiceEntities()
					.size(); i < len; i++) {
				OrderInfo orderInfo = new OrderInfo();
				InvoiceRemark invoiceRemark = new InvoiceRemark();
				ReissueInvoiceEntity reissueInvoiceEntity = reissueInvoicesParams
						.getReissueInvoiceEntities().get(i);
				invoiceRemark.setCheckInDate(reissueInvoiceEntity
						.getCheckInDate());
				invoiceRemark.setCheckOutDate(reissueInvoiceEntity
						.getCheckOutDate());
				invoiceRemark.setHotelName(reissueInvoiceEntity.getHotelName());
				invoiceRemark.setRoomNum(reissueInvoiceEntity.getRoomNum());
				orderInfo.setOrderId(reissueInvoiceEntity.getOrderNo());
				orderInfo.setOrderInvoiceMoney(reissueInvoiceEntity.getPayMoney());
				orderInfos.add(orderInfo);
				invoiceRemarks.add(invoiceRemark);
				issueInvoice
						.setInvoiceClassList(reissueInvoiceEntity.getInvoiceClass());
				if (null != reissueInvoiceEntity.getInvoiceClass() && reissueInvoiceEntity.getInvoiceClass().size() == 1) {
					issueInvoice.setInvoiceClass(reissueInvoiceEntity
							.getInvoiceClass().get(0).getInvoiceType());
				}
			}
			issueInvoice.setOrderList(orderInfos);
			Collections.sort(invoiceRemarks, new ComparatorInvoiceRemarks());
			issueInvoice.setInvoiceRemark(invoiceRemarks);
			issueInvoiceList.add(issueInvoice);
			doReissueInvoicesShow.setInvoiceList(issueInvoiceList);
		} else {
			// In the unmerged branch each order gets its own invoice carrying its own money, class
			// list and a single remark, so the invoice count equals the order count.
			invoiceAmount = reissueInvoicesParams.getReissueInvoiceEntities()
					.size();
			for (int i = 0, len = reissueInvoicesParams.getReissueInvoiceEntities()
					.size(); i < len; i++) {
				ReissueInvoiceEntity reissueInvoiceEntity = reissueInvoicesParams
						.getReissueInvoiceEntities().get(i);
				IssueInvoice issueInvoice = new IssueInvoice();
				issueInvoice.setDeliveryName("");
				issueInvoice.setDeliveryAddr("");
				issueInvoice.setDeliveryPhone("");
				issueInvoice.setInvoiceMoney(reissueInvoiceEntity
						.getInvoiceMoney());
				issueInvoice.setInvoiceClass(1);
				issueInvoice
						.setInvoiceClassList(reissueInvoiceEntity.getInvoiceClass());
				if (null != reissueInvoiceEntity.getInvoiceClass() && reissueInvoiceEntity.getInvoiceClass().size() == 1) {
					issueInvoice.setInvoiceClass(reissueInvoiceEntity
							.getInvoiceClass().get(0).getInvoiceType());
				}
				List<OrderInfo> orderInfos = new ArrayList<OrderInfo>();
				List<InvoiceRemark> invoiceRemarks = new ArrayList<InvoiceRemark>();
				OrderInfo orderInfo = new OrderInfo();
				InvoiceRemark invoiceRemark = new InvoiceRemark();
				invoiceRemark.setCheckInDate(reissueInvoiceEntity
						.getCheckInDate());
				invoiceRemark.setCheckOutDate(reissueInvoiceEntity
						.getCheckOutDate());
				invoiceRemark.setHotelName(reissueInvoiceEntity.getHotelName());
				invoiceRemark.setRoomNum(reissueInvoiceEntity.getRoomNum());
				orderInfo.setOrderId(reissueInvoiceEntity.getOrderNo());
				orderInfo.setOrderInvoiceMoney(reissueInvoiceEntity.getPayMoney());
				orderInfos.add(orderInfo);
				invoiceRemarks.add(invoiceRemark);
				issueInvoice.setOrderList(orderInfos);
				issueInvoice.setInvoiceRemark(invoiceRemarks);
				issueInvoiceList.add(issueInvoice);
			}
			doReissueInvoicesShow.setInvoiceList(issueInvoiceList);

		}
	}

	@Override
	protected void initContentView() {
		// Layout that holds the submit button, the list and the tip view looked up in onInitViews.
		setContentView(R.layout.activity_invoice_fillin);
		setHeader(R.string.invoice_fill_header);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 调用申请发票的方法
	 * 
	 * @param activity
	 * @param reissueInvoicesParams
	 */
	public static void startActivityMyElongInVoiceFillinActivity(
			Activity activity, ReissueInvoicesParams reissueInvoicesParams) {
		Intent intent = new Intent(activity,
				MyElongInVoiceFillinActivity.class);
		// The extra key must match the one read in onInitVariables.
		intent.putExtra("ReissueInvoicesParams", reissueInvoicesParams);
		activity.startActivity(intent);
	}

	/**
	 * 调用重开的方法
	 * 
	 * @param activity
	 * @param invoiceRecord
	 */
	public static void startActivityMyElongInVoiceFillinActivity(
			Activity activity, InvoiceRecord invoiceRecord) {
		Intent intent = new Intent(activity,
				MyElongInVoiceFillinActivity.class);
		intent.putExtra("InvoiceRecord", invoiceRecord);
		activity.startActivity(intent);
	}

	public static void startActivityForResult(Activity activity,
			ReissueInvoicesParams reissueInvoicesParams, int requestcode) {
		Intent intent = new Intent(activity,
				MyElongInVoiceFillinActivity.class);
		intent.putExtra("ReissueInvoicesParams", reissueInvoicesParams);
		// A caller started this way receives RESULT_OK after a successful submit; the reissue
		// variant below also gets the updated InvoiceRecord extra.
		activity.startActivityForResult(intent, requestcode);
	}

	public static void startActivityForResult(Activity activity,
			InvoiceRecord invoiceRecord, int requestcode) {
		Intent intent = new Intent(activity,
				MyElongInVoiceFillinActivity.class);
		intent.putExtra("InvoiceRecord", invoiceRecord);
		activity.startActivityForResult(intent, requestcode);
	}

	/**
	 * 
	 * @param issueInvoice
	 * @return 选中的发票内容下标，没有发票内容列表时为-1
	 * 
	 */
	private int getSelectedInvoiceType(IssueInvoice issueInvoice) {
		// Returns the position of the first content entry that contains the invoice's type string.
		// A null type stops at position 0, and no match also yields 0. Example: entries [A, AB]
		// with type B give 1. The result is also stored in m_invoiceType.
		if (null != invoiceContentList) {
			int len = invoiceContentList.size();
			int i = 0;
			while (i < len) {
				if (issueInvoice.getInvoiceType() == null || invoiceContentList.get(i).contains(issueInvoice.getInvoiceType())) {
					break;
				}
				i++;
			}
			if (i == len) {
				m_invoiceType = 0;
			} else {
				m_invoiceType = i;
			}
			return m_invoiceType;
		}
		return -1;
	}
	/**
	 * 发票类型数据--看看是不是需要改成动态
	 */
	private int selectedInvoiceType = 0;
	
	/**
	 * 
	 * @param issueInvoice
	 * @return 发票的开具类型
	 * 
	 */
	private int getSelectedInvoiceMold(IssueInvoice issueInvoice) {
		
		// Returns the stored class value itself, not its position among the offered open types.
		return issueInvoice.getInvoiceClass();
	}

	/**
	 * Each handler records clickPosition first, so the pop-up or screen result is written into the
	 * invoice that was tapped.
	 */
	private MyElongInvoiceFillinAdapter.InvoiceFillinItemClickListener orderclicklistener = new MyElongInvoiceFillinAdapter.InvoiceFillinItemClickListener() {
		
		@Override
		public void onClick_bt_getInvoiceType(IssueInvoice issueInvoice, int position) {
			if (null == invoiceAdapter) {
				return;
			}
			clickPosition = position;
			// 默认选择所保存的开票内容
			m_invoiceType = getSelectedInvoiceType(issueInvoice);
			// Pop-up id 0 routes the choice to the VALUE_SELECTOR_INVOICE case of onValueSelected,
			// with the saved content preselected.
			HotelUtils.popupValueSingleCheckList(MyElongInVoiceFillinActivity.this, 0,
					getString(R.string.invoice_content), invoiceAdapter, m_invoiceType, MyElongInVoiceFillinActivity.this);
		}

		@SuppressWarnings({ "rawtypes", "unchecked" })
		@Override
		public void onClick_bt_getInvoiceTitile(IssueInvoice request, int position) {
			clickPosition = position;
			// Slot 0 decides for all invoices: once a default or picked title with an id is in the
			// first slot, the select screen opens; otherwise the add screen opens.
			if(null != mInvoiceTitlesList && mInvoiceTitlesList.size() > 0 && !HotelUtils.isEmptyString(mInvoiceTitlesList.get(0).getId()))
			{
				// The tapped slot's current title value is passed so the select screen can mark
				// it.
				String selectStr = mInvoiceTitlesList.get(position).getValue(); 	
				try {
					Intent intent = new Intent(MyElongInVoiceFillinActivity.this,MyElongInvoiceSelectTitleActivity.class);
					intent.putExtra("titleLabel", LABEL_INVOICETITLE);
					intent.putExtra("SelectStr", selectStr);
					startActivityForResult(intent, ACTIVITY_INVOICETITLE);
				} catch (Exception e) {
					LogWriter.logException("PluginBaseActivity", "", e);
				}
			}else{
				try {
					// The add screen is opened with an empty title list. Its return, under
					// ACTIVITY_ADDINVOICETITLE, triggers a refetch of the default title and
					// address rather than reading the result.
					Intent intent = Mantis.getPluginIntent(MyElongInVoiceFillinActivity.this, 
							ActivityConfig.MyElongInvoiceTitleAddActivity.getPackageName(), 
							ActivityConfig.MyElongInvoiceTitleAddActivity.getAction());
					intent.putExtra("invoiceTitleMode", ADD_INVOICE_TITLE_TYPE);
					intent.putExtra("invoiceTitleList", JSON.toJSONString(new ArrayList<MyElongInvoiceTitleEntity>()));
					startActivityForResult(intent, ACTIVITY_ADDINVOICETITLE);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		/**
		 * 选择地址的界面
		 */

		@SuppressWarnings({ "rawtypes", "unchecked" })
		@Override
		public void onClick_bt_getInvoiceMailingAddress(IssueInvoice request, int position) {
			clickPosition = position;
			// The select screen opens only when slot 0 has both an id and address text; otherwise
			// the add screen opens.
			if(null != mInvoiceAddressList && mInvoiceAddressList.size() > 0 && !HotelUtils.isEmptyString(mInvoiceAddressList.get(0).getId()) 
					&& !HotelUtils.isEmptyString(mInvoiceAddressList.get(0).getAddressContent()))
			{
				Intent intent = new Intent(MyElongInVoiceFillinActivity.this,MyElongInvoiceSelectAddressActivity.class);
				intent.putExtra("Id", mInvoiceAddressList.get(position).getId());
				startActivityForResult(intent, ACTIVITY_INVOICEADDRESS);
			}
			else{
				try {
					Intent intent = Mantis.getPluginIntent(MyElongInVoiceFillinActivity.this, 
							ActivityConfig.MyElongInvoiceAddressAddActivity.getPackageName(), 
							ActivityConfig.MyElongInvoiceAddressAddActivity.getAction());
					intent.putExtra("invoiceAddressMode", ADD_INVOICE_ADDRESS_TYPE);
					intent.putExtra("addressList", JSONObject.toJSONString(new ArrayList<MyElongInvoiceAddressEntity>()));
					startActivityForResult(intent, ACTIVITY_ADDINVOICEADDRESS);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * 只记录当前点击的位置
		 */
		@Override
		public void onClick_bt_getInvoiceContactPhone(IssueInvoice request, int position) {
			clickPosition = position;
		}
        
		@Override
		public void onClick_bt_getInvoiceMold(IssueInvoice order, int position) {
			// The name list is rebuilt from the tapped invoice's own class list, so positions in
			// the pop-up match that list.
			if (null != invoiceMoldName) {
				invoiceMoldName.clear();
			}
			for (int i = 0; i < order.getInvoiceClassList().size(); i++){
				invoiceMoldName.add(order.getInvoiceClassList().get(i).getTypeContent());
			}
			invoiceMoldAdapter = new ArrayAdapter<String>(MyElongInVoiceFillinActivity.this,
					R.layout.checklist_item, R.id.checklist_item_text,
					invoiceMoldName);
			clickPosition = position;
			m_invoiceMold = getSelectedInvoiceMold(order);
			int mold_index = 0;
			List<InvoiceOpenType> moldList = order.getInvoiceClassList();
			// Keeps the last open type whose value equals the invoice's class; with no match the
			// pop-up opens at position 0.
			for (int i = 0; i < moldList.size(); i++) {
				InvoiceOpenType type = moldList.get(i);
				if (type.getInvoiceType() == (m_invoiceMold)) {
					mold_index = i;
				}
				}
			// Pop-up id 1 routes the choice to the VALUE_SELECTOR_INVOICE_MOLD case of
			// onValueSelected.
			HotelUtils.popupValueSingleCheckList(MyElongInVoiceFillinActivity.this, 1,
					getString(R.string.invoice_type), invoiceMoldAdapter, mold_index,
					MyElongInVoiceFillinActivity.this);
		}
		
	};
	
	private void getAreaCodeRequest() {
		JSONObject obj = JSONInterfaceManager.buildPublicJSONV3();
		try {
			obj.put("isGetRequest", true);
			obj.put("language", 1);
		} catch (JSONException e) {
			LogWriter.logException("PluginBaseActivity", "", e);
		}
		RequestOption req = new RequestOption();
		req.setJsonParam(obj);
		requestHttp(req, HotelAPI.getAreaCode, StringResponse.class, false);
	}
		
	/**
	 * treatInvoiceCheckedDataForReq must run first, because it creates the doReissueInvoicesReq
	 * object that is serialized next.
	 */
	private void getDoReissueInvoicesRequest() {
		
		// 1.未勾选保留备注的发票，提交时备注置为空列表
		treatInvoiceCheckedDataForReq();
		
		JSONObject params = (JSONObject) JSON.toJSON(doReissueInvoicesReq);
		try {
			params.put("isGetRequest", false);
			params.put("isNewJavaApi", true);
		} catch (JSONException e) {
			LogWriter.logException("PluginBaseActivity", "", e);
		}
		RequestOption req = new RequestOption();
		req.setJsonParam(params);
		requestHttp(req, HotelAPI.doReissueInvoices, StringResponse.class, true);
	}

	/**
	 * 构造提交到服务端的发票数据，未勾选保留备注的发票清空其备注
	 */
	private void treatInvoiceCheckedDataForReq() {
		
		// Only card number, merge flag, op type and the invoice list are carried into the request
		// object.
		doReissueInvoicesReq = new DoReissueInvoicesReq();				
		doReissueInvoicesReq.setCardNo(doReissueInvoicesShow.getCardNo());
		doReissueInvoicesReq.setMergeFlag(doReissueInvoicesShow.isMergeFlag());
		doReissueInvoicesReq.setOpType(doReissueInvoicesShow.getOpType());
		
		// This is a new list, and invoices whose remarks are dropped are replaced by copies, so
		// the invoices on screen keep their remarks.
		List<IssueInvoice> issueInvoicesReq = new ArrayList<IssueInvoice>(doReissueInvoicesShow.getInvoiceList());
		
		int size = doReissueInvoicesShow.getInvoiceList().size();
		for (int i = 0; i < size; i++) {
			boolean checkedInvoice = issueInvoicesReq.get(i).isCheckedInvoice();
			if (!checkedInvoice) {
				List<InvoiceRemark> invoiceRemark = new ArrayList<InvoiceRemark>();
				// The fastjson round trip through a string makes a separate IssueInvoice, so
				// emptying its remarks leaves the displayed one unchanged.
				issueInvoicesReq.set(i, JSON.parseObject(JSON.toJSONString(issueInvoicesReq.get(i)), IssueInvoice.class));
				issueInvoicesReq.get(i).setInvoiceRemark(invoiceRemark);
			}
		}
		
		doReissueInvoicesReq.setInvoiceList(issueInvoicesReq);
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		super.onTaskPost(request, t);
		// A null response, unparsable content or a failed checkJSONResponse ends handling without
		// any change.
		if (null == t) {
			return;
		}
		JSONObject result;
		try {
			result = (JSONObject) JSONObject.parse(((StringResponse) t).getContent());
		} catch (JSONException e) {
			LogWriter.logException("PluginBaseActivity", "", e);
			return;
		}
		if (!checkJSONResponse(result)) {
			return;
		}

		// Dispatches on the HotelAPI value that was passed to requestHttp when the request was
		// sent.
		switch ((HotelAPI)request.getRequestOption().getHusky()) {
		case getAreaCode: {
			areaCodeListResponse = JSON
					.toJavaObject(result, AreaCodeListResponse.class);
			
				if (areaCodeListResponse != null && 
						areaCodeListResponse.getAreaCodeEntities() != null) {
					areaCodeEntities = (ArrayList<AreaCodeEntity>) areaCodeListResponse.getAreaCodeEntities();
				}
				
				// 发票联系电话默认取用户个人信息中的电话，需符合中国大陆的号码规则
				String phoneNo = User.getInstance().getPhoneNo();
				if (!TextUtils.isEmpty(phoneNo) && areaCodeEntities != null) {
					int size = areaCodeEntities.size();
					for (int i = 0; i < size; i++) {					
						AreaCodeEntity areaCodeEntity = areaCodeEntities.get(i);
						// Only the first mainland area code whose rule matches the user's phone is
						// used. Its match sets the delivery phone on every invoice, and then the
						// search stops. With no match the phones stay empty.
						if (areaCodeEntity.getAcDsc().contains("中国大陆")
								&& ElongValidator.checkStringWithRegex(phoneNo, areaCodeEntity.getRegRule())) {
							
							int length = doReissueInvoicesShow.getInvoiceList().size();
							for (int j = 0; j < length; j++) {
								doReissueInvoicesShow.getInvoiceList().get(j).setDeliveryPhone(phoneNo);
							}
							break;	
						}
					}
				}
			invoiceFillinAdapter.notifyDataSetChanged();
			// Defaults are requested only after the area codes are handled, so the default reply
			// is applied after the phone prefill.
			getDefaultInvoiceTitileAndAddress();
			
			break;
		}
		case getDefaultGuestHistory: {
			 // A missing or empty default keeps the blank entities created here, and leaves the
			 // cached address and title fields unchanged.
			 JSONObject  defaultAddressJsonObject = (JSONObject) result.get("defaultAddress");
			 JSONObject  defaultInvoiceTitleJsonObject = (JSONObject) result.get("defaultInvoiceTitle");
				MyElongInvoiceAddressEntity elongInvoiceAddressEntity = new MyElongInvoiceAddressEntity();
				MyElongInvoiceTitleEntity elongInvoiceTitleEntity = new MyElongInvoiceTitleEntity();
				if (null != defaultAddressJsonObject && defaultAddressJsonObject.size() > 0) 
				{
					elongInvoiceAddressEntity = JSON.toJavaObject(defaultAddressJsonObject, MyElongInvoiceAddressEntity.class);
					addressContent = (String) defaultAddressJsonObject.get("AddressContent");
					mailPersonName = (String) defaultAddressJsonObject.get("Name");
					province = (String) defaultAddressJsonObject.get("province");
					city = (String) defaultAddressJsonObject.get("city");
					this.phoneNo = (String) defaultAddressJsonObject.get("PhoneNo");
					areaCode = (String) defaultAddressJsonObject.get("AreaCode");
				}
				if (null != defaultInvoiceTitleJsonObject && defaultInvoiceTitleJsonObject.size() > 0) 
				{
					elongInvoiceTitleEntity = JSON.toJavaObject(defaultInvoiceTitleJsonObject, MyElongInvoiceTitleEntity.class);
					titileValue = (String) defaultInvoiceTitleJsonObject.get("value");
				}
				
				// Every invoice and every title slot get the same default; set(i) relies on the
				// slot list being as long as the invoice list.
				if (StringUtils.isNotEmpty(titileValue)) {
					int len = doReissueInvoicesShow.getInvoiceList().size();
					for (int i = 0; i < len; i++) {
					doReissueInvoicesShow.getInvoiceList().get(i).setInvoiceTitle(titileValue);
					mInvoiceTitlesList.set(i, elongInvoiceTitleEntity);
					}
				}
				//地址全部设为默认地址
				if (StringUtils.isNotEmpty(addressContent) && StringUtils.isNotEmpty(province) && StringUtils.isNotEmpty(city) && StringUtils.isNotEmpty(mailPersonName)) {
					int len = doReissueInvoicesShow.getInvoiceList().size();
					for (int i = 0; i < len; i++) {
						doReissueInvoicesShow.getInvoiceList().get(i).setDeliveryAddr(addressContent);
						doReissueInvoicesShow.getInvoiceList().get(i).setDeliveryName(mailPersonName);
						doReissueInvoicesShow.getInvoiceList().get(i).setDeliveryProvince(province);
						doReissueInvoicesShow.getInvoiceList().get(i).setDeliveryCity(city);
						if (StringUtils.isNotEmpty(this.phoneNo)) {
							String addrPhone = this.phoneNo;
							// The area code is prefixed unless it is 86 or empty. Example: area
							// code 852 and phone 12345678 give 85212345678, while 86 leaves
							// 12345678.
							if(StringUtils.isNotEmpty(areaCode) && !areaCode.equals("86"))
							{
								addrPhone = new StringBuilder().append(areaCode).append(this.phoneNo).toString();
							}
							doReissueInvoicesShow.getInvoiceList().get(i).setAddrPhone(addrPhone);
						}
						mInvoiceAddressList.set(i, elongInvoiceAddressEntity);
					}
				}
            invoiceFillinAdapter.notifyDataSetChanged();			
			break;
		}
		case doReissueInvoices:
			HotelUtils.showToast(this, getString(R.string.myelong_invoice_fillin_success_hint), false);
			// For a reissue the record is refreshed from the submitted model and returned; a new
			// application returns only the result code.
			if (null != invoiceRecord) {
				resetInvoiceRecord();
				Intent intent = new Intent();
				intent.putExtra("InvoiceRecord", invoiceRecord);
				setResult(Activity.RESULT_OK, intent);
			} else {
				setResult(Activity.RESULT_OK);
			}
			back();
			break;
		case getProperList:
			prosseInvoiceContent(result);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 
	 * @Description: 重开发票发送成功后刷新InvoiceRecord的数据，用于返回到详情刷页面
	 */
	private void resetInvoiceRecord() {
		// A reissue model holds a single invoice, so only the first one is copied back.
		if (doReissueInvoicesShow.getInvoiceList() == null
				|| doReissueInvoicesShow.getInvoiceList().size() <= 0) {
			return;
		}
		IssueInvoice invoice = doReissueInvoicesShow.getInvoiceList().get(0);
		invoiceRecord.setInvoiceId(invoice.getInvoiceId());
		invoiceRecord.setInvoiceTitle(invoice.getInvoiceTitle());
		invoiceRecord.setDeliveryName(invoice.getDeliveryName());
		invoiceRecord.setDeliveryAddr(invoice.getDeliveryAddr());
		invoiceRecord.setDeliveryPhone(invoice.getDeliveryPhone());
		invoiceRecord.setInvoiceMoney(invoice.getInvoiceMoney());
		invoiceRecord.setInvoiceType(invoice.getInvoiceType());
		invoiceRecord.setInvoiceRemark(invoice.getInvoiceRemark());
		invoiceRecord.setOrderList(invoice.getOrderList());
	}

	/**
	 * 
	 * @Description: 判断手机号是否完全匹配给定的正则规则
	 * @param mobiles 手机号
	 * @param regRule 正则规则
	 * @return boolean
	 */	
	public static boolean isMobileNO(String mobiles, String regRule) {
		// Matches the whole string against the rule: with rule [0-9]{11}, a 12-digit number fails.
		// The rule is compiled on every call, and an invalid rule throws PatternSyntaxException.
		Pattern p = Pattern.compile(regRule);
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	@Override
	public void onValueSelected(int id, Object... values) {
		switch (id) {
		case VALUE_SELECTOR_INVOICE:
			// The chosen position falls back to 0 if it can't be converted, and is then used to
			// look up the content string stored on the tapped invoice.
			m_invoiceType = HotelUtils.convertToInt(values[0], 0);
			doReissueInvoicesShow.getInvoiceList().get(clickPosition).setInvoiceType(invoiceContentList.get(m_invoiceType));
			invoiceFillinAdapter.notifyDataSetChanged();
			break;	
		case VALUE_SELECTOR_INVOICE_MOLD:
			int index = HotelUtils.convertToInt(values[0], 0);
			// The chosen name is matched back to its type through the tapped invoice's class list;
			// if no name matches, m_invoiceMold keeps its earlier value.
			String content = invoiceMoldName.get(index);
			List<InvoiceOpenType> moldList = doReissueInvoicesShow.getInvoiceList().get(clickPosition).getInvoiceClassList();
			for (int i = 0; i < moldList.size(); i++) {
				InvoiceOpenType type = moldList.get(i);
				if (type.getTypeContent().equals(content)) {
					m_invoiceMold = type.getInvoiceType();
				}
				
			}
			doReissueInvoicesShow.getInvoiceList().get(clickPosition).setInvoiceClass(m_invoiceMold);
			invoiceFillinAdapter.notifyDataSetChanged();
			break;
		default:
			break;

		}
	}
	@Override
	public void onClick(View v) {
		// While the window is locked the tap is dropped entirely; otherwise super.onClick runs
		// after the submit handling.
		if (isWindowLocked())//只能操作一次
			return;		
		switch (v.getId()) {
		case R.id.invoice_fillin_submit:
			submitInvoice();
			break;
		default:
			break;
		}
		super.onClick(v);
	}
	/**
	 * 点击提交申请
	 */
	private void submitInvoice() {
			//验证申请用户必须每张选择发票抬头和开票内容
			if (validateInvoiceData()) {
				getDoReissueInvoicesRequest();
			}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only the request code and a non-null data Intent decide the branch.
		if (requestCode == ACTIVITY_INVOICEADDRESS) {
			if(null != data){
				Bundle bundle = data.getExtras();
				// The select screen returns the picked position, whether the previously chosen
				// entry was deleted, and the full current list as JSON.
				int position = bundle.getInt("position");
				boolean addressSelectedHadDel = bundle.getBoolean("addressSelectedHadDel");
				ArrayList<MyElongInvoiceAddressEntity> myElongInvoiceAddressEntities = (ArrayList<MyElongInvoiceAddressEntity>) JSONArray.parseArray(bundle.get("invoiceAddresses").toString(), MyElongInvoiceAddressEntity.class);

				if (myElongInvoiceAddressEntities != null && myElongInvoiceAddressEntities.size() > 0 && position >= 0)
				{
					// A normal pick: slots are reconciled with the returned list, then copied into
					// the invoices below.
					treatInvoiceAddressData(mInvoiceAddressList, myElongInvoiceAddressEntities, position);
				} 
				else {
					// The chosen address was deleted: a one-element list of an empty entity clears
					// only the first invoice's delivery fields, and the slots are left as they
					// are.
					if(null != myElongInvoiceAddressEntities && myElongInvoiceAddressEntities.size() > 0 && position < 0 && addressSelectedHadDel) 
					{
						ArrayList<MyElongInvoiceAddressEntity> addressEntity = new ArrayList<MyElongInvoiceAddressEntity>();
						MyElongInvoiceAddressEntity address = new MyElongInvoiceAddressEntity();
						addressEntity.add(address);
						updateInvoiceAddressData(addressEntity);
						invoiceFillinAdapter.notifyDataSetChanged();
						return;
					}
					// An empty returned list or a negative position resets every slot, so every
					// invoice's delivery fields are cleared below.
					for (int i = 0; i < invoiceAmount; i++) 
					{
						MyElongInvoiceAddressEntity elongInvoiceAddressEntity = new MyElongInvoiceAddressEntity();
						mInvoiceAddressList.set(i, elongInvoiceAddressEntity);
					}
				}
				updateInvoiceAddressData(mInvoiceAddressList);
				invoiceFillinAdapter.notifyDataSetChanged();
			}
		}else if(requestCode == ACTIVITY_INVOICETITLE){
			if(null != data){
				Bundle bundle = data.getExtras();
				boolean titleSelectedHadDel = bundle.getBoolean("titleSelectedHadDel");
				int position = bundle.getInt("position");
				ArrayList<MyElongInvoiceTitleEntity> myElongInvoiceTitleEntities = (ArrayList<MyElongInvoiceTitleEntity>) JSONArray.parseArray(bundle.get("invoiceTitles").toString(), MyElongInvoiceTitleEntity.class);

				if (myElongInvoiceTitleEntities != null && myElongInvoiceTitleEntities.size() > 0 && !titleSelectedHadDel) 
				{
					
					// A normal pick where the chosen title still exists.
					treatInvoiceTitleData(mInvoiceTitlesList, myElongInvoiceTitleEntities, position);
				} 
				else {
					//所选抬头已被删除时，抬头更新为空
					if (null != myElongInvoiceTitleEntities && myElongInvoiceTitleEntities.size() > 0 && titleSelectedHadDel) 
					{
						ArrayList<MyElongInvoiceTitleEntity> titleEntityList = new ArrayList<MyElongInvoiceTitleEntity>();
						titleEntityList.add(new MyElongInvoiceTitleEntity());
						updateInvoiceTitleData(titleEntityList);
						invoiceFillinAdapter.notifyDataSetChanged();
						return;
					}
					// An empty returned list resets every slot, and so every invoice's title is
					// cleared below.
					for (int i = 0; i < invoiceAmount; i++) {

						MyElongInvoiceTitleEntity elongInvoiceTitleEntity = new MyElongInvoiceTitleEntity();
						mInvoiceTitlesList.set(i, elongInvoiceTitleEntity);
					}
				}
				updateInvoiceTitleData(mInvoiceTitlesList);
				invoiceFillinAdapter.notifyDataSetChanged();
			}
		}else if(requestCode==ACTIVITY_ADDINVOICETITLE)
		{
			//新增发票抬头返回
			getDefaultInvoiceTitileAndAddress();
		}else if (requestCode==ACTIVITY_ADDINVOICEADDRESS)
		{
			//新增地址返回
			getDefaultInvoiceTitileAndAddress();
		}
	}
	
	private void updateInvoiceTitleData(
			ArrayList<MyElongInvoiceTitleEntity> mInvoiceTitleList) {
		
		// Entry i updates invoice i, so a shorter list updates only the leading invoices, which is
		// how the deleted-title case clears just the first one.
		for (int i = 0, len = mInvoiceTitleList.size(); i < len; i++) {
			MyElongInvoiceTitleEntity myElongInvoiceTitleEntity = mInvoiceTitleList.get(i);
			if (null != myElongInvoiceTitleEntity && StringUtils.isNotEmpty(myElongInvoiceTitleEntity.getValue())) {
				String title = myElongInvoiceTitleEntity.getValue();
				doReissueInvoicesShow.getInvoiceList().get(i).setInvoiceTitle(title);
			}
			else{
				doReissueInvoicesShow.getInvoiceList().get(i).setInvoiceTitle("");
			}
		}
	}
	
	private void updateInvoiceAddressData(
			ArrayList<MyElongInvoiceAddressEntity> mInvoiceAddressList) {
		
		int len = mInvoiceAddressList.size();
		for (int i = 0; i < len; i++) {
			MyElongInvoiceAddressEntity elongInvoiceAddressEntity = mInvoiceAddressList
					.get(i);
			if (null != elongInvoiceAddressEntity && StringUtils.isNotEmpty(elongInvoiceAddressEntity.getName()) && StringUtils.isNotEmpty(elongInvoiceAddressEntity.getAddressContent())) {
				
				doReissueInvoicesShow.getInvoiceList().get(i).setDeliveryAddr(elongInvoiceAddressEntity.getAddressContent());
				doReissueInvoicesShow.getInvoiceList().get(i).setDeliveryName(elongInvoiceAddressEntity.getName());
				
				// A phone of at least 8 characters that is not 0 goes to the address phone,
				// prefixed with the area code unless that code is 86; otherwise the delivery phone
				// falls back to the user's profile phone.
				if(!StringUtils.isEmpty(elongInvoiceAddressEntity.getPhoneNumber()) && elongInvoiceAddressEntity.getPhoneNumber().length() >= 8 && !elongInvoiceAddressEntity.getPhoneNumber().trim().equals("0"))
				{
					if(elongInvoiceAddressEntity.getAreaCode().equals("86"))
					{
						doReissueInvoicesShow.getInvoiceList().get(i).setAddrPhone(elongInvoiceAddressEntity.getPhoneNumber().trim());
					}
					else{
						doReissueInvoicesShow.getInvoiceList().get(i).setAddrPhone(new StringBuilder().append(elongInvoiceAddressEntity.getAreaCode().trim()).append(elongInvoiceAddressEntity.getPhoneNumber().trim()).toString());
					}
				}
				else{
					
					doReissueInvoicesShow.getInvoiceList().get(i).setDeliveryPhone(User.getInstance().getPhoneNo());
				}
				
				doReissueInvoicesShow.getInvoiceList().get(i).setDeliveryProvince(elongInvoiceAddressEntity.getProvince());
				doReissueInvoicesShow.getInvoiceList().get(i).setDeliveryCity(elongInvoiceAddressEntity.getCity());
			}
			else{
				// An entry without a name or address text clears all delivery fields of its
				// invoice.
				doReissueInvoicesShow.getInvoiceList().get(i).setDeliveryAddr("");
				doReissueInvoicesShow.getInvoiceList().get(i).setDeliveryName("");
				doReissueInvoicesShow.getInvoiceList().get(i).setDeliveryPhone("");
				doReissueInvoicesShow.getInvoiceList().get(i).setDeliveryProvince("");
				doReissueInvoicesShow.getInvoiceList().get(i).setDeliveryCity("");
			}
		}
	}

	
	private void treatInvoiceAddressData(
			ArrayList<MyElongInvoiceAddressEntity> mInvoiceAddressList,
			ArrayList<MyElongInvoiceAddressEntity> myElongInvoiceAddressEntities,
			int selectedPosition) {
			
			MyElongInvoiceAddressEntity elongSelectedInvoiceAddressEntity = myElongInvoiceAddressEntities
					.get(selectedPosition);
			
			// The picked entry goes into the tapped slot first, and then takes part in the
			// reconciliation like any other slot.
			mInvoiceAddressList.set(clickPosition, elongSelectedInvoiceAddressEntity);
			
			int size = mInvoiceAddressList.size();
			int i, len = myElongInvoiceAddressEntities.size();

			// Each slot is looked up in the returned list by comparing ids with ==, and replaced
			// by the returned entity it finds; a slot that finds none becomes an empty entity.
			for (i = 0; i < size; i++) {
				MyElongInvoiceAddressEntity elongInvoiceAddressEntity = mInvoiceAddressList
						.get(i);
				int j = 0;
				while (j < len) {
					MyElongInvoiceAddressEntity invoiceAddressEntity = myElongInvoiceAddressEntities
							.get(j);
					if (elongInvoiceAddressEntity == null) {
						break;
					}
					if (elongInvoiceAddressEntity.getId() == invoiceAddressEntity
							.getId()) {
						break;
					}
					j++;
				}
				if (j == len) {
					MyElongInvoiceAddressEntity myElongInvoiceAddressEntity = new MyElongInvoiceAddressEntity();
					mInvoiceAddressList.set(i, myElongInvoiceAddressEntity);
				} else {
					mInvoiceAddressList.set(i, myElongInvoiceAddressEntities.get(j));
				}
			}
	}

	private void treatInvoiceTitleData(
			ArrayList<MyElongInvoiceTitleEntity> mInvoiceTitlesList,
			ArrayList<MyElongInvoiceTitleEntity> myElongInvoiceTitleEntities, int selectedPosition) {		
			MyElongInvoiceTitleEntity elongSelectedInvoiceTitleEntity = myElongInvoiceTitleEntities.get(selectedPosition);
			// The picked title goes into the clicked slot. Every slot is then matched against the
			// returned list by equal id, and slots whose id is no longer present are reset
			// to empty entities.
			mInvoiceTitlesList.set(clickPosition, elongSelectedInvoiceTitleEntity);
			
			
			int size = mInvoiceTitlesList.size();
			int i, len = myElongInvoiceTitleEntities.size();
			for (i = 0; i < size; i++) {
				MyElongInvoiceTitleEntity elongInvoicetitleEntity = mInvoiceTitlesList
						.get(i);
				int j = 0;
				while (j < len) {
					MyElongInvoiceTitleEntity myElongInvoiceTitleEntity = myElongInvoiceTitleEntities
							.get(j);
					if (elongInvoicetitleEntity == null) {
						break;
					}
					if (elongInvoicetitleEntity.getId() == null) {
						break;
					}
					if (elongInvoicetitleEntity.getId().equals(myElongInvoiceTitleEntity.getId())) {
						break;
					}
					j++;
				}
				if (j == len) {
					MyElongInvoiceTitleEntity invoiceTitleEntity = new MyElongInvoiceTitleEntity();
					mInvoiceTitlesList.set(i, invoiceTitleEntity);
				} else {
					mInvoiceTitlesList.set(i, myElongInvoiceTitleEntities.get(j));
				}
			}
	}

	
	/**
	 * 
	 * @Description: 验证发票是否合理，返回boolean类型
	 * @return boolean
	 */

	private boolean validateInvoiceData() {
		// Invoices are checked in order, and the first failing rule shows its toast and stops
		// validation.
		List<IssueInvoice> issueInvoices = doReissueInvoicesShow.getInvoiceList();
		int size = issueInvoices.size();	
		
		for (int i = 0; i < size; i++) {
			IssueInvoice issueInvoice = issueInvoices.get(i);
			// 验证发票抬头
			String title = issueInvoice.getInvoiceTitle();
			if (StringUtils.isEmpty(title)) {
				HotelUtils.showToast(this, getString(R.string.hotel_fillin_need_invoicetitle), true);
				return false;
			} else {
				// Titles with the special characters listed in ElongValidator, or with any word
				// from the limitwords string resource, are rejected.
				if (ElongValidator.checkStringWithLimitCharacter(title,
						ElongValidator.CHARACTER_SpecialStr)) {
					HotelUtils.showToast(this, "发票抬头包含非法字符", true);
					return false;
				}
				if (ElongValidator.checkStringWithLimitWords(title, getString(R.string.limitwords))) {
					HotelUtils.showToast(this, "发票抬头包含敏感词", true);
					return false;
				}
			}
			//判定发票类别，是否被选中
			String type = issueInvoice.getInvoiceType();
			if (StringUtils.isEmpty(type)) {
				HotelUtils.showToast(this, getString(R.string.hotel_fillin_need_invoicetype), true);
				return false;
			}
			// Apart from this class-1 check, every invoice also needs a phone of digits only,
			// checked just below.
			if(issueInvoice.getInvoiceClass() == 1){
				String phone = issueInvoice.getDeliveryPhone();
				if(StringUtils.isEmpty(phone)){
					HotelUtils.showToast(this, getString(R.string.invoice_phone_toast), true);
					return false;
				}
			}
			String phone = issueInvoice.getDeliveryPhone();
			if(StringUtils.isEmpty(phone) || !ElongValidator.checkStringWithRegex(phone, REGEX_TELNUMBER)){
				HotelUtils.showToast(this, getString(R.string.invoice_phone_toast), true);
				return false;
			}
			//判定发票地址是否为空。	
			if (issueInvoice.getInvoiceClass() == 0) {
				
				String deliveryAddr = issueInvoice.getDeliveryAddr();
				if (StringUtils.isEmpty(deliveryAddr)) {
					HotelUtils.showToast(this, getString(R.string.hotel_fillin_need_invoiceaddr), true);
					return false;
				}
			}
			// For class 2 the dedicated details must pass validateSpecialInvoiceData, and valid
			// details are saved through DedicatedInvoiceItem.saveDedicatedInvoiceItem before the
			// next invoice is checked.
			if(issueInvoice.getInvoiceClass() == 2){
				DedicatedInvoiceItem dedicatedInvoiceInfo = issueInvoice.getDedicatedInvoiceInfo();
				boolean valid_result = validateSpecialInvoiceData(dedicatedInvoiceInfo);
				if(valid_result){
					DedicatedInvoiceItem.saveDedicatedInvoiceItem(this,dedicatedInvoiceInfo);
					continue;
				}else{
					return false;
				}
			}
		}
		return true;
	}
	
	private boolean validateSpecialInvoiceData(DedicatedInvoiceItem dedicatedInvoiceInfo){
		// Missing details fail without a toast. Otherwise the fields are checked in order: tax
		// number (digits or letters), address, phone (digits), bank name, account (digits).
		if(dedicatedInvoiceInfo != null){
			if(HotelUtils.isEmptyString(dedicatedInvoiceInfo.taxPayerNum)||!EVerifyString.isNumberEnglish(dedicatedInvoiceInfo.taxPayerNum)){
				HotelUtils.showToast(this,getString(R.string.invoice_identification_number_tip), true);
				return false;
			}else if(HotelUtils.isEmptyString(dedicatedInvoiceInfo.sHotelAddress)){
				HotelUtils.showToast(this, getString(R.string.invoice_registered_address_tip), true);
				return false;
			}else if(HotelUtils.isEmptyString(dedicatedInvoiceInfo.registerPhoneNum)||!EVerifyString.isNumber(dedicatedInvoiceInfo.registerPhoneNum)){
				HotelUtils.showToast(this, getString(R.string.invoice_registered_phone_tip), true);
				return false;
			}else if(HotelUtils.isEmptyString(dedicatedInvoiceInfo.taxRegisterBank)){
				HotelUtils.showToast(this, getString(R.string.invoice_bank_name_tip), true);
				return false;
			}else if(HotelUtils.isEmptyString(dedicatedInvoiceInfo.registerBankNum)||!EVerifyString.isNumber(dedicatedInvoiceInfo.registerBankNum)){
				HotelUtils.showToast(this, getString(R.string.invoice_bank_account_tip), true);
				return false;
			}
			return true;
		}else{
			return false;
		}
	}
	
	 /**
	  * Sorts remarks by how far their check-in date lies from a fixed now, nearest first, with
	  * missing or unparsable dates placed ahead of all others.
	  */
	 class ComparatorInvoiceRemarks implements Comparator<InvoiceRemark> {
		/**
		 * Captured once when the comparator is built, so every comparison within one sort uses the
		 * same reference time.
		 */
		private long currentTime = System.currentTimeMillis();
		SimpleDateFormat sdf;

		public ComparatorInvoiceRemarks() {
			sdf = new SimpleDateFormat("yyyy-MM-dd");
		}

		private Date getCheckinday(InvoiceRemark m) {
			Date date = null;
			if (m != null && m.getCheckInDate()!= null) {
				try {
					// A date that can't be parsed as yyyy-MM-dd leaves the result null, and it
					// then sorts like a missing date.
					date = sdf.parse(m.getCheckInDate());
				} catch (ParseException e) {

				}
			}
			
			return date;
		}
		@Override
		public int compare(InvoiceRemark o1, InvoiceRemark o2) {
			Date d1 = getCheckinday(o1);
			Date d2 = getCheckinday(o2);
			
			// Example: a check-in 2 days ahead and one 5 days back give distances of 2 and 5 days,
			// so the signum is -1 and the future one sorts first. Long.signum keeps the long
			// difference from being truncated into an int.
			return d1 == null && d2 == null ? 0 : d1 == null ? -1 : d2 == null ? 1 : Long.signum(Math.abs(currentTime - d1.getTime()) - Math.abs(currentTime - d2.getTime()));
		}
	}

	/**
	 * 发送请求，请求发票开票内容提示文字
	 */
	private void reqInvoiceNoticeContent(){
		RequestOption req = new RequestOption();
		JSONObject contentResourceParams = JSONInterfaceManager.buildPublicJSONV3();
		contentResourceParams.put("isGetRequest", true);
		contentResourceParams.put("productLine", "Android");
		contentResourceParams.put("channel", "MyElong");
		contentResourceParams.put("page","invoice");
		contentResourceParams.put("positionId","invoice");
		contentResourceParams.put("version","9.12.0");
		req.setJsonParam(contentResourceParams);
		requestHttp(req, HotelAPI.contentResource, StringResponse.class, false);
	}


    /**
     * 处理发票开票提示请求
     * @param result
     */
    private void processInvoiceNoticeReq(JSONObject result){
    	if(!HotelUtils.isEmptyString(result)){
    		JSONArray contentList = result.getJSONArray("contentList");
			if(null != contentList && contentList.size() > 0){
				JSONObject jsonObject = contentList.getJSONObject(0);
				if(!HotelUtils.isEmptyString(jsonObject)){
					String content = jsonObject.getString("content");
					String jumpLink = jsonObject.getString("jumpLink");
					if(!HotelUtils.isEmptyString(content) && !HotelUtils.isEmptyString(jumpLink)){
						invoice_notice_layout.setVisibility(View.VISIBLE);
						invoice_notice_text.setText(content);
						this.jumpLink = jumpLink;
						invoiceContent = content;
					}
				}
			}
    	}
    }
    private void gotoH5(){
		if(!HotelUtils.isEmptyString(jumpLink)){
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("sessionToken",User.getInstance().getSessionToken());
			intent.putExtra("url", jumpLink);
			intent.putExtra("title", invoiceContent);
			startActivity(intent);
		}
	}

	private View invoice_notice_layout;
	private TextView invoice_notice_text;
	
	/**
	 * 请求发票开票内容列表
	 */
	private void requestInvoiceContent() {
		// The content options come from the getProperList endpoint under the key InvoiceContent
		// and are handled in prosseInvoiceContent.
		RequestOption req = new RequestOption();
		JSONObject contentResourceParams = JSONInterfaceManager
				.buildPublicJSONV3();
		contentResourceParams.put("isGetRequest", true);
		contentResourceParams.put("key", "InvoiceContent");
		req.setJsonParam(contentResourceParams);
		requestHttp(req, HotelAPI.getProperList, StringResponse.class, false);
	}

	/**
	 * 处理发票开票内容列表请求
	 * @param result 服务器回来的Json串
	 */
	private void prosseInvoiceContent(JSONObject result) {
		if (null != result) {
			JSONArray contentList = result.getJSONArray("propretyList");
			if (null != contentList && contentList.size() > 0) {
				// Every invoice's content is then overwritten with the first option, in the
				// reissue flow too, and the adapter behind the content pop-up is built from the
				// same list.
				invoiceContentList = (List<String>) JSON.toJavaObject(contentList, List.class);
				
				// 默认选中内容的显示为第一个
				if (null != invoiceContentList) {
					List<IssueInvoice> issueInvoiceList = doReissueInvoicesShow.getInvoiceList();
					for (int i = 0; i < issueInvoiceList.size(); i++ ) {
						issueInvoiceList.get(i).setInvoiceType(invoiceContentList.get(0));
					}
					invoiceFillinAdapter.notifyDataSetChanged();
					invoiceAdapter = new ArrayAdapter<String>(this,R.layout.checklist_item, R.id.checklist_item_text,invoiceContentList);
				}
			}
		}
	}
	
	/**
	 * 刷新adapter数据
	 */
	private void refreshAdapterData() {
		//默认开发票都按照大类
		if (null == doReissueInvoicesShow || doReissueInvoicesShow.getInvoiceList().size() <= 0) {
			return;
		}
		for (int i = 0; i < doReissueInvoicesShow.getInvoiceList().size(); i++) {
			doReissueInvoicesShow.getInvoiceList().get(i).setInvoiceClass(selectedInvoiceType);
		}
		invoiceFillinAdapter.notifyDataSetChanged();
	}

	/**
	 * 判断是否关闭电子发票
	 * @return true：电子发票已关闭  false：电子发票未关闭
	 */
	private boolean isEInvoiceOff(){
		if(doReissueInvoicesShow != null && doReissueInvoicesShow.getInvoiceList() != null
			&& doReissueInvoicesShow.getInvoiceList().size() > 0){
			List<InvoiceOpenType> invoiceOpenType = doReissueInvoicesShow.getInvoiceList().get(0).getInvoiceClassList();
			if(invoiceOpenType.size() == 1 && invoiceOpenType.get(0).getInvoiceType() == 0){
				return true;
			}
		}
		return false;
	}
}
