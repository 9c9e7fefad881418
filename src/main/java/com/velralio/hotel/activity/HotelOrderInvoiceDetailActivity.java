/*
 * Shows the details of one hotel invoice, picked from an invoice list that arrives as a JSON
 * intent extra, with a row of tabs for switching between invoices when there are several.
 * initContentView reads the extras, builds the views and tabs, wires the buttons, then initData
 * sets which buttons are visible and getInvoiceData fills the fields for the invoice at
 * invoiceInfoIndex; each tab click changes that index and runs initData again. The buttons open
 * the delivery-flow page, open the WeChat card-pack URL, open the edit page for a result, or start
 * an email dialog. The email address returned by that dialog is saved to preferences and sent with
 * the PDF link and order ids to the server, and onTaskPost turns the reply into a toast.
 */
package com.velralio.hotel.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.share.WeiXinShareUtil;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.activity.myelong.HotelOrderExpressFlowActivity;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.entity.DedicatedInvoiceItem;
import com.velralio.hotel.entity.HotelInvoiceInfoList;
import com.velralio.hotel.entity.InvoiceItem;
import com.velralio.hotel.entity.InvoiceRecord;
import com.velralio.hotel.entity.InvoiceRemark;
import com.velralio.hotel.entity.InvoiceType;
import com.velralio.hotel.entity.OrderInfo;
import com.velralio.hotel.entity.OrderInvoiceRemark;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.utils.MVTTools;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Network replies arrive in onTaskPost typed as IResponse; only the request sent by sendEM is
 * acted on there.
 */
public class HotelOrderInvoiceDetailActivity extends
		BaseVolleyActivity<IResponse<?>> {

	/* 传入的发票信息对象 */
	private HotelInvoiceInfoList invoiceInfoList;

	/**
	 * 修改发票
	 */
	private static final int REQUEST_INVOICE_UPDATE = 1;
	/*发票信息集合最大个数，用于遍历*/
	public static final int ATTR_INVOICECOUNT_MAX = 99;

	/* 页面传值Key */
	public final static String ATTR_INVOICEITEM = "InvoiceItem";

	/* 现金金额TextView */
	private TextView cashAmountText;

	/* 发票内容TextView */
	private TextView invoiceContentText;

	/* 发票抬头TextView */
	private TextView invoiceTitleText;

	/* 收件人TextView */
	private TextView recipientText;

	/* 联系电话TextView */
	private TextView phoneText;

	/* 收件人地址TextView */
	private TextView addressText;

	/* 备注信息TextView */
	private TextView remarkText;

	/* 提示Tips */
	private TextView tip;

	/* 入住日期TextView */
	private TextView inDateText;

	/* 离店日期TextView */
	private TextView outDateText;

	/* 房间数量TextView */
	private TextView roomNumText;
	/* 页面标题 */
	private TextView pageTitle;

	/* 流程跟踪按钮 */
	private TextView invoiceFlowBtn;

	/* 修改发票信息按钮 */
	private TextView editInvoiceBtn;

	/* 发票详情LinearLayout */
	private LinearLayout invoiceDetailsLayout;

	/* 收件人姓名LinearLayout */
	private LinearLayout recipientLayout;

	/* 收件人地址LinearLayout */
	private RelativeLayout addressLayout;

	/* 微信卡包LinearLayout */
	private LinearLayout weixinCardpackLayout;

	/* 收件人View */
	private View recipientSpit;

	/* 收件人地址View */
	private View addressSpit;

	/* 专票相关 */
	private View specialInvoiceLayout;
	/**
	 * The views from here to bankAccount belong to the category 2 block and are filled only when
	 * that block is shown.
	 */
	private TextView identificationNumberView;
	private TextView registeredAddressView;
	private TextView registeredPhoneView;
	private TextView bankNameView;
	private TextView bankAccount;

	/**
	 * Built fresh each time openEditInvoicePage runs and read again later inside the confirm
	 * dialog's callback, so it is kept as a field.
	 */
	private InvoiceRecord invoiceRecord;
	private TextView sendEMBtn;
	private TextView tipTV;
	private EditText address;

	private PopupWindow popupWindow;
	/**
	 * Set only from the "isCanUpdateInvoice" extra, default false; it controls the edit button and
	 * the margin view that sits next to the email button.
	 */
	private boolean isCanUpdateInvoice;
	/*发票状态*/
	private int processStatus;

	/*打印好的PDF文件链接*/
	private String urlForPDF;

	/**
	 * Kept as a field for the same reason as invoiceRecord: the dialog callback in
	 * openEditInvoicePage fills and starts it later.
	 */
	private Intent updateInvoiceIntent;// 更新发票的Intent

	/**
	 * The order matters: getIntentParams must run before initView because the tab count depends on
	 * invoiceInfoList, initEvent needs the views found by initView, and initData fills them last.
	 */
	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_order_detail_invoice_info);
		setHeader(getString(R.string.hotel_order_detail_invoice));
		getIntentParams();
		initView();
		initEvent();
		initData();
	}

	/**
	 * Maps each tab's list index, which is also its view id, to its TextView so the click listener
	 * can restyle the previously selected tab.
	 */
	private HashMap<Integer, TextView> tabViews = new HashMap<Integer, TextView>();
	/**
	 * Index into getInvoiceItems() of the invoice on screen; it starts at 0 and only tab clicks
	 * change it.
	 */
	private int invoiceInfoIndex = 0;

	/**
	 * 初始化
	 */
	private void initView() {
		pageTitle = (TextView) findViewById(R.id.hotel_order_invoice_detail_title);
		cashAmountText = (TextView) findViewById(R.id.hotel_order_invoice_detail_amount);
		invoiceContentText = (TextView) findViewById(R.id.hotel_order_invoice_detail_content);
		invoiceTitleText = (TextView) findViewById(R.id.hotel_order_invoice_detail_payer);
		recipientText = (TextView) findViewById(R.id.hotel_order_invoice_detail_person_name);
		phoneText = (TextView) findViewById(R.id.hotel_order_invoice_detail_person_phone);
		addressText = (TextView) findViewById(R.id.hotel_order_invoice_detail_person_address);
		remarkText = (TextView) findViewById(R.id.hotel_order_invoice_detail_remark);
		tip = (TextView) findViewById(R.id.hotel_order_invoice_detail_tip);
		inDateText = (TextView) findViewById(R.id.hotel_order_invoice_detail_inDate);
		outDateText = (TextView) findViewById(R.id.hotel_order_invoice_detail_outDate);
		roomNumText = (TextView) findViewById(R.id.hotel_order_invoice_detail_roomNum);
		invoiceFlowBtn = (TextView) findViewById(R.id.hotel_order_invoice_detail_invoiceflow);
		editInvoiceBtn = (TextView) findViewById(R.id.hotel_order_invoice_detail_change_button);
		invoiceDetailsLayout = (LinearLayout) findViewById(R.id.hotel_order_invoice_detail_remark_layout);
		recipientLayout = (LinearLayout) findViewById(R.id.hotel_order_invoice_detail_person_name_layout);
		addressLayout = (RelativeLayout) findViewById(R.id.hotel_order_invoice_detail_person_address_layout);
		weixinCardpackLayout = (LinearLayout) findViewById(R.id.hotel_order_invoice_detail_weixincardpack);
		recipientSpit = findViewById(R.id.hotel_order_invoice_detail_person_name_spit);
		addressSpit = findViewById(R.id.hotel_order_invoice_detail_person_address_spit);
		specialInvoiceLayout = findViewById(R.id.hotel_order_invoice_detail_special);
		identificationNumberView = (TextView) findViewById(R.id.invoice_detail_identification_number);
		registeredAddressView = (TextView) findViewById(R.id.invoice_detail_registered_address);
		registeredPhoneView = (TextView) findViewById(R.id.invoice_detail_registered_phone);
		bankNameView = (TextView) findViewById(R.id.invoice_detail_bank_name);
		bankAccount = (TextView) findViewById(R.id.invoice_detail_bank_account);
		sendEMBtn = (TextView) findViewById(R.id.hotel_order_invoice_detail_sendEMS);
		LinearLayout m_tab = (LinearLayout) findViewById(R.id.hotel_order_invoice_detail_tablayout);
		// Tabs appear only when there are at least two invoices; with one or none the row is
		// hidden and the index stays 0.
		if (invoiceInfoList != null && invoiceInfoList.getInvoiceItems()!=null&& invoiceInfoList.getInvoiceItems().size()>1) {
			m_tab.setVisibility(View.VISIBLE);
			int maxSize = invoiceInfoList.getInvoiceItems().size();
			// At most 99 tabs are built; with 120 invoices the tabs read 1 to 99, and invoices
			// past index 98 get no tab.
			if(maxSize>ATTR_INVOICECOUNT_MAX)
			{
				maxSize = ATTR_INVOICECOUNT_MAX;
			}
			for (int i = 0; i < maxSize; i++) {
				TextView item = new TextView(this);
				// The view id is the list index, so the click listener recovers which invoice a
				// tab stands for from v.getId().
				item.setId(i);
				item.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_invoice_tab_bg));
				item.setGravity(Gravity.CENTER);
				// The label is the resource string followed by a 1-based number, so the tab for
				// index 0 ends in "1".
				item.setText(getString(R.string.hotel_fillin_need_invoice_byhotel) + (i + 1));
				item.setTextColor(getResources().getColor(R.color.hotel_order_fillin_popup_hongbao_black));
				item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				int padding = HotelUtils.getDipSize(this, TypedValue.COMPLEX_UNIT_DIP, 12);
				item.setPadding(padding, padding, padding, padding);
				item.setOnClickListener(tabClickListener);
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				param.gravity = Gravity.CENTER;
				m_tab.addView(item, param);
				tabViews.put(i, item);
				// The first tab starts selected to match the initial invoiceInfoIndex of 0.
				if (i == 0) {
					item.setSelected(true);
					item.setTextColor(getResources().getColor(R.color.hotel_order_fillin_explain_text_color));
				}
			}
		} else {
			m_tab.setVisibility(View.GONE);
		}
	}

	View.OnClickListener tabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			// A click on the tab that is already selected does nothing; otherwise the old tab is
			// deselected, the index moves, and initData redraws the whole page for the new
			// invoice.
			if (invoiceInfoIndex != id) {
				tabViews.get(invoiceInfoIndex).setSelected(false);
				tabViews.get(invoiceInfoIndex).setTextColor(getResources().getColor(R.color.hotel_order_fillin_popup_hongbao_black));
				invoiceInfoIndex = id;
				v.setSelected(true);
				if (v instanceof TextView) {
					((TextView) v).setTextColor(getResources().getColor(R.color.hotel_order_fillin_explain_text_color));
				}
				initData();
			}
		}
	};

	/**
	 * All four buttons go to this activity's onClick, which dispatches on the view id.
	 */
	private void initEvent() {
		invoiceFlowBtn.setOnClickListener(this);
		editInvoiceBtn.setOnClickListener(this);
		weixinCardpackLayout.setOnClickListener(this);
		sendEMBtn.setOnClickListener(this);
	}

	/**
	 * Recomputes every visibility each time it runs, because switching tabs reuses the same views
	 * for a different invoice.
	 */
	private void initData() {
		if (isCanUpdateInvoice) {
			editInvoiceBtn.setVisibility(View.VISIBLE);
		} else {
			editInvoiceBtn.setVisibility(View.GONE);
		}
		boolean isHasInvoiceFlow = false;
		boolean isShowWeixinCardPack = false;
		if (invoiceInfoList != null && invoiceInfoList.getInvoiceItems()!=null&& invoiceInfoList.getInvoiceItems().size()>0) {
			InvoiceItem item = invoiceInfoList.getInvoiceItems().get(invoiceInfoIndex);
			// The delivery-flow button is offered only for a category 0 invoice that is marked
			// invoiced.
			if (item.getInvoiceCategory() == 0 && item.isInvoiced()) {
				isHasInvoiceFlow = true;
			}
			// The card-pack entry needs category 1, a card-pack URL, exactly one invoice, exactly
			// one order and WeChat installed; the global AppConstants flag is checked as well
			// below.
			if (item.getInvoiceCategory() == 1 && !HotelUtils.isEmptyString(item.getUrlForWeixinCardPack()) && invoiceInfoList.getInvoiceItems().size() == 1
					&& invoiceInfoList.getOrderList()!=null&& invoiceInfoList.getOrderList().size() == 1 && WeiXinShareUtil.isInstallWeiXinApp(this)) {
				isShowWeixinCardPack = true;
			}
		}
		if (isHasInvoiceFlow) {
			invoiceFlowBtn.setVisibility(View.VISIBLE);
		} else {
			invoiceFlowBtn.setVisibility(View.GONE);
		}
		if (AppConstants.isWeixinCardPack && isShowWeixinCardPack) {
			weixinCardpackLayout.setVisibility(View.VISIBLE);
		} else {
			weixinCardpackLayout.setVisibility(View.GONE);
		}
		getInvoiceData();
	}

	/**
	 * The list is parsed with fastjson from the ATTR_INVOICEITEM string; when that extra is
	 * missing or empty the list stays null, and the display code tests for null before use.
	 */
	private void getIntentParams() {
		String invoiceInfoString = getIntent().getStringExtra(ATTR_INVOICEITEM);
		if (!TextUtils.isEmpty(invoiceInfoString)) {
			invoiceInfoList = JSON.parseObject(invoiceInfoString, HotelInvoiceInfoList.class);
		}
		isCanUpdateInvoice = getIntent().getBooleanExtra("isCanUpdateInvoice", false);
	}

	/**
	 * 获取发票信息
	 */
	private void getInvoiceData() {
		// When there is nothing to show, the views keep their layout defaults.
		if (invoiceInfoList == null || invoiceInfoList.getInvoiceItems()==null ||invoiceInfoList.getInvoiceItems().size() <=0) {// 发票信息为空，返回
			return;
		}
		InvoiceItem invoiceInfo = invoiceInfoList.getInvoiceItems().get(invoiceInfoIndex);
		if (invoiceInfo == null) {// 对象为空，返回
			return;
		}
		// The amount is rounded half-up to two decimals before the yen sign is prepended, e.g.
		// 123.455 becomes "123.46" and 80 becomes "80.00".
		String amount = invoiceInfo.getAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toString();
		cashAmountText.setText("\u00a5" + amount);
		// Categories 1, 0 and 2 each pick their own page title string; any other value falls back
		// to the general invoice-info title.
		int type = invoiceInfo.getInvoiceCategory();
		if (type == 1) {
			pageTitle.setText(getString(R.string.invoice_detail_type_title_ele));
		} else if (type == 0) {
			pageTitle.setText(getString(R.string.invoice_detail_type_title_page));
		} else if (type == 2) {
			pageTitle.setText(getString(R.string.invoice_detail_type_title_special));
		} else {
			pageTitle.setText(getString(R.string.field_invoiceinfo));
		}
		String title = invoiceInfo.getTitle();
		// Null or empty values become "", so text left over from a previously shown invoice is
		// always overwritten.
		if (StringUtils.isEmpty(title)) {
			title = "";
		}
		invoiceTitleText.setText(title);
		String content = invoiceInfo.getInvoiceType();
		if (StringUtils.isEmpty(content)) {
			content = "";
		}
		invoiceContentText.setText(content);
		int invoiceType = invoiceInfo.getInvoiceCategory();
		// The recipient name and address rows show for every category except 1; the phone further
		// down is filled in all cases.
		if (invoiceType != 1) {
			recipientLayout.setVisibility(View.VISIBLE);
			recipientSpit.setVisibility(View.VISIBLE);
			String name = invoiceInfo.getRecevierName();
			if (StringUtils.isEmpty(name)) {
				name = "";
			}
			recipientText.setText(name);
			addressLayout.setVisibility(View.VISIBLE);
			addressSpit.setVisibility(View.VISIBLE);
			String address = invoiceInfo.getAddress();
			if (StringUtils.isEmpty(address)) {
				address = "";
			}
			addressText.setText(address);
		} else {
			recipientLayout.setVisibility(View.GONE);
			recipientSpit.setVisibility(View.GONE);
			addressLayout.setVisibility(View.GONE);
			addressSpit.setVisibility(View.GONE);
		}
		String phone = invoiceInfo.getRecevierPhone();
		if (StringUtils.isEmpty(phone)) {
			phone = "";
		}
		phoneText.setText(phone);
		// Only category 2 shows the block with taxpayer number, registered address and phone, and
		// bank details; with no dedicated info the block's fields are cleared.
		if (invoiceType == 2) {
			specialInvoiceLayout.setVisibility(View.VISIBLE);
			DedicatedInvoiceItem dedicatedInvoiceInfo = invoiceInfo.getDedicatedInvoiceInfo();
			if (dedicatedInvoiceInfo != null) {
				identificationNumberView.setText(dedicatedInvoiceInfo.taxPayerNum);
				registeredAddressView.setText(dedicatedInvoiceInfo.sHotelAddress);
				registeredPhoneView.setText(dedicatedInvoiceInfo.registerPhoneNum);
				bankNameView.setText(dedicatedInvoiceInfo.taxRegisterBank);
				bankAccount.setText(dedicatedInvoiceInfo.registerBankNum);
			} else {
				identificationNumberView.setText("");
				registeredAddressView.setText("");
				registeredPhoneView.setText("");
				bankNameView.setText("");
				bankAccount.setText("");
			}
		} else {
			specialInvoiceLayout.setVisibility(View.GONE);
		}
		//状态为未登账 ，展示备注信息
		if (invoiceInfo.getIsInvoiceHoldRemark() && null != invoiceInfo.getInvoiceRemark() && invoiceInfo.getInvoiceRemark().size() == 1) {
			List<OrderInvoiceRemark> invoiceRemark = invoiceInfo.getInvoiceRemark();
			invoiceDetailsLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < invoiceRemark.size(); i++) {
				OrderInvoiceRemark remark = invoiceRemark.get(i);
				if (remark == null) {
					continue;
				}
				remarkText.setText(remark.hotelName);
				String indate = remark.getCheckInDate();
				String outdate = remark.getCheckOutDate();
				// The dates are written only when both are present, formatted as month-day;
				// otherwise the date views keep their earlier text.
				if (!HotelUtils.isEmptyString(indate) && !HotelUtils.isEmptyString(outdate)) {
					String checkinDate = HotelUtils.formatJSONDate("MM-dd", remark.getCheckInDate());
					String checkoutDate = HotelUtils.formatJSONDate("MM-dd", remark.getCheckOutDate());
					inDateText.setText("入住时间：" + checkinDate);
					outDateText.setText("离店时间：" + checkoutDate);
				}
				// The room count is wrapped in fixed Chinese text, e.g. a count of 2 reads
				// "房间数量：2间".
				roomNumText.setText("房间数量：" + remark.getRoomNum() + "间");
				break;
			}
		} else {
			invoiceDetailsLayout.setVisibility(View.GONE);
		}
		processStatus = invoiceInfo.getProcessStatus();
		urlForPDF = invoiceInfo.getUrlForPDF();
		// The email button appears only for a category 1 invoice with status 2 and a PDF URL, and
		// the tip is hidden then; the margin view is switched on or off depending on edit
		// permission.
		if (!HotelUtils.isEmptyString(urlForPDF) && type == 1 && processStatus==2) {
			sendEMBtn.setVisibility(View.VISIBLE);
			tip.setVisibility(View.GONE);
			if (!isCanUpdateInvoice) {
				findViewById(R.id.hotel_order_invoice_detail_margin).setVisibility(View.VISIBLE);
			}
		} else {
			sendEMBtn.setVisibility(View.GONE);
			tip.setVisibility(View.VISIBLE);
			if (isCanUpdateInvoice) {
				findViewById(R.id.hotel_order_invoice_detail_margin).setVisibility(View.GONE);
			}
		}
		// Despite its name, this holds the invoice creation date, which becomes the yyyy-MM-dd
		// argument of the pending tips below.
		String checkOutDate = invoiceInfo.getInvoiceCreateDate();
		// The tips are tried in order: a done category 1 invoice, then an invoiced category 0 or
		// 2, then a dated pending tip; if none applies the tip keeps its previous text.
		if (!HotelUtils.isEmptyString(processStatus) && processStatus ==2 && type == 1) {
			tip.setText(getString(R.string.invoice_detail_tip_ele_success));
		} else if (invoiceInfo.isInvoiced() && (type == 0 || type == 2)) {
			tip.setText(getString(R.string.invoice_detail_tip_page_success));
		} else if (!HotelUtils.isEmptyString(checkOutDate)) {
			String checkOutDateFormat = HotelUtils.formatJSONDate("yyyy-MM-dd", checkOutDate);
			if (type == 1) {
				tip.setText(getString(R.string.invoice_detail_tip_ele, checkOutDateFormat));
			} else if (type == 0 || type == 2) {
				tip.setText(getString(R.string.invoice_detail_tip_page, checkOutDateFormat));
			}
		}
	}

	@Override
	public void onClick(View v) {
		// When the window is locked the click is dropped before the base class sees it; each
		// branch below logs its click event after acting.
		if (isWindowLocked()) {
			return;
		}
		super.onClick(v);
		switch (v.getId()) {
		case R.id.hotel_order_invoice_detail_invoiceflow:// 投递流程
			openInvoiceFlowPage();
			MVTTools.recordClickEvent("invoiceDetailPage", "invoicelogistical");
			break;
		case R.id.hotel_order_invoice_detail_weixincardpack:// 微信卡包
			// The card-pack branch checks the URL and the WeChat install again at tap time and
			// shows a different toast for each missing piece.
			if (invoiceInfoList != null && invoiceInfoList.getInvoiceItems()!=null && invoiceInfoList.getInvoiceItems().size()>0) {
				InvoiceItem item = invoiceInfoList.getInvoiceItems().get(invoiceInfoIndex);
				if (!HotelUtils.isEmptyString(item.getUrlForWeixinCardPack())) {
					if (WeiXinShareUtil.isInstallWeiXinApp(this)) {
						WeiXinShareUtil.openWeixinWebviewByUrl(this, item.getUrlForWeixinCardPack());
					} else {
						HotelUtils.showToast(this, R.string.invoice_detail_weixincardpack_app_tip, false);
					}
				} else {
					HotelUtils.showToast(this, R.string.invoice_detail_weixincardpack_url_tip, false);
				}
			}
			MVTTools.recordClickEvent("invoiceDetailPage", "AddtoWeixinCard");
			break;
		case R.id.hotel_order_invoice_detail_sendEMS:
			showDialogActivity();
			MVTTools.recordClickEvent("invoiceDetailPage", "emailtoguest");
			break;
		case R.id.hotel_order_invoice_detail_change_button:
			openEditInvoicePage();
			MVTTools.recordClickEvent("invoiceDetailPage", "modifyinvoice");
			break;
		default:
			break;
		}
	}

	/**
	 * Only the first order in the list is used, and its id is passed as a long under "OrderNo".
	 */
	private void openInvoiceFlowPage() {
		if (invoiceInfoList != null && invoiceInfoList.getOrderList()!=null&& invoiceInfoList.getOrderList().size()>0) {
			OrderInfo info = invoiceInfoList.getOrderList().get(0);
			if (info != null) {
				Intent i = new Intent(this, HotelOrderExpressFlowActivity.class);
				i.putExtra("OrderNo", Long.parseLong(info.getOrderId()));
				startActivity(i);
			}
		}
	}

	/**
	 * Copies the shown invoice into a new InvoiceRecord, then starts HotelOrderInvoiceActivity
	 * with it, under REQUEST_INVOICE_UPDATE so onActivityResult can react.
	 */
	private void openEditInvoicePage() {
		updateInvoiceIntent = new Intent(this, HotelOrderInvoiceActivity.class);
		invoiceRecord = new InvoiceRecord();
		if (invoiceInfoList != null && invoiceInfoList.getInvoiceItems()!=null && invoiceInfoList.getInvoiceItems().size()>0) {
			InvoiceItem invoiceInfo = invoiceInfoList.getInvoiceItems().get(invoiceInfoIndex);
			if (invoiceInfo != null) {
				invoiceRecord.setInvoiceTitle(invoiceInfo.getTitle());
				invoiceRecord.setInvoiceType(invoiceInfo.getInvoiceType());
				invoiceRecord.setDeliveryPhone(invoiceInfo.getRecevierPhone());
				invoiceRecord.setDeliveryAddr(invoiceInfo.getAddress());
				invoiceRecord.setInvoiceId(String.valueOf(invoiceInfo.getInvoiceId()));
				invoiceRecord.setDeliveryName(invoiceInfo.getRecevierName());
				invoiceRecord.setInvoiceMoney(invoiceInfo.getAmount().setScale(2, BigDecimal.ROUND_HALF_UP));
				// The invoice category is stored twice, as both class and mold, on the record.
				invoiceRecord.setInvoiceClass(invoiceInfo.getInvoiceCategory());
				invoiceRecord.setInvoiceMold(invoiceInfo.getInvoiceCategory());
				if (invoiceInfo.getIsInvoiceHoldRemark()) {
					invoiceRecord.setIsInvoiceHoldRemark(true);
				}
				invoiceRecord.setOrderList(invoiceInfoList.getOrderList());
				List<InvoiceRemark> remarks = new ArrayList<InvoiceRemark>();
				List<OrderInvoiceRemark> orderRemarks = invoiceInfo.getInvoiceRemark();
				// Per-invoice remarks are converted one to one, skipping nulls; when there are
				// none, one remark is built from the list's own dates, hotel name and room count,
				// and the hold-remark flag is set false.
				if (null != orderRemarks && orderRemarks.size() > 0) {
					for (int i = 0; i < orderRemarks.size(); i++) {
						OrderInvoiceRemark orderRemark = orderRemarks.get(i);
						if (orderRemark != null) {
							InvoiceRemark remark = new InvoiceRemark();
							remark.setCheckInDate(orderRemark.checkInDate);
							remark.setCheckOutDate(orderRemark.checkOutDate);
							remark.setHotelName(orderRemark.hotelName);
							remark.setRoomNum(orderRemark.roomNum);
							remarks.add(remark);
						}
					}
					invoiceRecord.setIsInvoiceHoldRemark(invoiceInfo.getIsInvoiceHoldRemark());
				} else {
					invoiceRecord.setIsInvoiceHoldRemark(false);
					InvoiceRemark remark = new InvoiceRemark();
					remark.setCheckInDate(invoiceInfoList.checkInDate);
					remark.setCheckOutDate(invoiceInfoList.checkOutDate);
					remark.setHotelName(invoiceInfoList.hotelName);
					remark.setRoomNum(invoiceInfoList.roomCount);
					remarks.add(remark);
				}
				invoiceRecord.setInvoiceRemark(remarks);
				// The allowed types are flattened into two parallel arrays at the same index, e.g.
				// types 0 and 1 give codes ["0","1"] next to their descriptions.
				List<InvoiceType> types = invoiceInfoList.getInvoiceTypeList();
				if (types == null) {
					types = new ArrayList<InvoiceType>();
				}
				int size = types.size();
				String[] availableInvoiceType = new String[size];
				String[] availableInvoiceTypeDes = new String[size];
				for (int i = 0; i < size; i++) {
					availableInvoiceType[i] = String.valueOf(types.get(i).getType());
					availableInvoiceTypeDes[i] = types.get(i).getDes();
				}
				invoiceRecord.setAvailableInvoiceType(availableInvoiceType);
				invoiceRecord.setAvailableInvoiceTypeDes(availableInvoiceTypeDes);

				if (invoiceInfo.getDedicatedInvoiceInfo() != null) {
					invoiceRecord.setDedicatedInvoiceInfo(invoiceInfo.getDedicatedInvoiceInfo());
				}
			}
		}
		// For a category 1 invoice whose only allowed type is 0, a confirm dialog comes first; its
		// positive button starts the edit page with "switchOff" true and its negative button does
		// nothing, while every other case starts the page directly without that extra.
		if (invoiceRecord.getInvoiceClass() == 1 && invoiceRecord.getAvailableInvoiceType().length == 1 && Integer.parseInt(invoiceRecord.getAvailableInvoiceType()[0]) == 0) {
			DialogUtils.showConfirmDialog(this, "", R.string.invoice_message, R.string.invoice_confirm, R.string.invoice_cancel, true, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int which) {
					switch (which) {
					case DialogInterface.BUTTON_NEGATIVE:
						break;
					case DialogInterface.BUTTON_POSITIVE:
						updateInvoiceIntent.putExtra("InvoiceRecord", invoiceRecord);
						updateInvoiceIntent.putExtra("isNeedInvoice", 1);
						updateInvoiceIntent.putExtra("FromLabel", 1);
						updateInvoiceIntent.putExtra("switchOff", true);
						startActivityForResult(updateInvoiceIntent, REQUEST_INVOICE_UPDATE);
						break;
					default:
						break;
					}
				}
			});
		} else {
			updateInvoiceIntent.putExtra("InvoiceRecord", invoiceRecord);
			updateInvoiceIntent.putExtra("isNeedInvoice", 1);
			updateInvoiceIntent.putExtra("FromLabel", 1);
			startActivityForResult(updateInvoiceIntent, REQUEST_INVOICE_UPDATE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When the edit page returns RESULT_OK, this page passes RESULT_OK to its own caller and
		// closes; a cancel just leaves the page as it is.
		if (requestCode == REQUEST_INVOICE_UPDATE) {
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				back();
			} else {
				return;
			}
		} else if (requestCode == START_HOTELINVOICEDIALOG) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					String email = data.getStringExtra("email");
					sendEM(email);
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MVTTools.recordShowEvent("invoiceDetailPage");
	}

	/**
	 * Request code 9 differs from REQUEST_INVOICE_UPDATE, which is 1, so onActivityResult can tell
	 * the two child screens apart.
	 */
	private final int START_HOTELINVOICEDIALOG = 9;
	/**
	 * Name of the private preferences file and key under which saveEMail stores the last address
	 * and getEMail reads it back.
	 */
	private final String PREFERENCENAME = "eleInvoiceEmail";
	private final String EMAIL = "email";
	private String pattern = "^.+\\@.+$";

	/**
	 * On any change to the address field it resets that field's background and hides tipTV.
	 */
	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			address.setBackgroundResource(R.drawable.hotel_invoice_btn_common_shape);
			tipTV.setVisibility(View.GONE);
		}
	};

	private void showDialogActivity() {
		Intent intent = new Intent(this, HotelInvoiceDialog.class);
		startActivityForResult(intent, START_HOTELINVOICEDIALOG);
	}

	/**
	 * The address is saved before anything is sent, so it is stored even when no request goes out.
	 */
	private void sendEM(String userEmail) {
		saveEMail(userEmail);
		String orderId = "";
		// Order ids are joined with a leading comma that is then cut off, e.g. orders 123 and 456
		// give ",123,456" and then "123,456".
		if (invoiceInfoList.getOrderList() != null) {
			for (OrderInfo order : invoiceInfoList.getOrderList()) {
				orderId += "," + order.getOrderId();
			}
		}
		if (orderId.length() > 2) {
			orderId = orderId.substring(1, orderId.length());
		}

		// urlForPDF was set by the last getInvoiceData run, so the request carries the PDF of the
		// invoice on screen, and nothing is sent without one.
		if (!HotelUtils.isEmptyString(urlForPDF)) {
			RequestOption req = new RequestOption();
			// The shared fields from buildPublicJSONV3 are extended with the link, address and
			// order ids; the request is tagged with HotelAPI.sendInvoiceToUserMail so onTaskPost
			// can route the reply.
			JSONObject postParam = JSONInterfaceManager.buildPublicJSONV3();
			postParam.put("downLoadUrl", urlForPDF);
			postParam.put("userEmail", userEmail);
			postParam.put("orderId", orderId);
			req.setJsonParam(postParam);
			requestHttp(req, HotelAPI.sendInvoiceToUserMail, StringResponse.class, true);
		}
	}

	/**
	 * 发送邮件请求回调
	 */
	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		// A null reply is ignored, a parse failure is logged and dropped, and a reply that fails
		// checkJSONResponse is dropped; only then is the HotelAPI tag read back from the request
		// to pick the handler.
		super.onTaskPost(request, t);
		if (t == null) {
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
		HotelAPI api = (HotelAPI) request.getRequestOption().getHusky();
		switch (api) {
		case sendInvoiceToUserMail:
			processResult(result);
			break;
		default:
			break;
		}
	}

	private void processResult(JSONObject result) {
		// fastjson's getBooleanValue yields false when "sendSuccess" is missing, so an incomplete
		// reply shows the retry toast; both toasts are long and centered on screen.
		boolean isSuccess = result.getBooleanValue("sendSuccess");
		Toast toast;
		if (isSuccess) {
			toast = Toast.makeText(this, "电子发票已发送至邮箱", Toast.LENGTH_LONG);
		} else {
			toast = Toast.makeText(this, "网络错误，请稍后重试", Toast.LENGTH_LONG);
		}
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Returns the address last stored by saveEMail, or "" when none has been stored.
	 */
	private String getEMail() {
		SharedPreferences preference = getSharedPreferences(PREFERENCENAME, Context.MODE_PRIVATE);
		return preference.getString(EMAIL, "");
	}

	/**
	 * commit writes the preference synchronously before sendEM goes on to build the request.
	 */
	private void saveEMail(String eMail) {
		SharedPreferences preference = getSharedPreferences(PREFERENCENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.putString(EMAIL, eMail);
		editor.commit();
	}
}
