/*
 * Runs the hotel invoice form for three entry paths: first fill-in during booking, requesting an
 * invoice later, and changing an issued one. It reads the launch extras and picks the invoice
 * kind: codes 0, 1 and 2 are marked in the code as paper, electronic and special. It then prefills
 * the title, address, phone, special fields and remark box from the passed record, the passed
 * customer invoice or the server's default history. Every server call goes through requestHttp and
 * comes back in onTaskPost, which branches on the API enum and, for tip texts, on the request tag.
 * The title and address screens answer through onActivityResult, and the kind and content pickers
 * through onValueSelected. On finish, the fill-in path validates and returns a CustomerInvoice as
 * JSON text; the other two paths build a DoReissueInvoicesReq, submit it and close only after the
 * server accepts it.
 */
package com.velralio.hotel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import com.velralio.hotel.activity.myelong.MyElongInvoiceSelectAddressActivity;
import com.velralio.hotel.activity.myelong.MyElongInvoiceSelectTitleActivity;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.entity.CustomerInvoice;
import com.velralio.hotel.entity.DedicatedInvoiceItem;
import com.velralio.hotel.entity.DoReissueInvoicesReq;
import com.velralio.hotel.entity.GetProperListResp;
import com.velralio.hotel.entity.InvoiceRecord;
import com.velralio.hotel.entity.InvoiceRemark;
import com.velralio.hotel.entity.IssueInvoice;
import com.velralio.hotel.entity.MyElongInvoiceAddressEntity;
import com.velralio.hotel.entity.MyElongInvoiceTitleEntity;
import com.velralio.hotel.entity.OrderInfo;
import com.velralio.hotel.entity.OrderInvoiceRemark;
import com.velralio.hotel.entity.ReissueInvoiceEntity;
import com.velralio.hotel.entity.ReissueInvoicesParams;
import com.velralio.hotel.ui.CustomRelativeLayout;
import com.velralio.hotel.ui.SwitchButton;
import com.velralio.hotel.utils.EVerifyString;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * 预订填写中发票填写，根据当前页面状态，需支持以下场景：<br>
 * （1）初次填写发票；<br>
 * （2）补填补录发票；<br>
 * （3）重新修改用户填写的发票；<br>
 * <br>
 * 
 * @Description: 酒店订单填写页面的发票填写界面
 * 
 */
public class HotelOrderInvoiceActivity extends BaseVolleyActivity<IResponse<?>>
		implements IValueSelectorListener
{
	/**
	 * Intent extra key for the booking's CustomerInvoice; read in onCreate only as an object, but
	 * written back as JSON text when the fill-in path finishes.
	 */
	public static final String ATTR_CUSTOMERINVOICE = "customerInvoice";

	/**
	 * Intent extra key for an existing InvoiceRecord being changed; it is accepted as the object
	 * or as its JSON text, and returned in the result after a successful submit.
	 */
	public static final String ATTR_INVOICERECORD = "InvoiceRecord";

	/**
	 * Intent extra key for the need-invoice state, read as an int: 2 turns the switch off, and any
	 * other value, including the default 0, turns it on.
	 */
	public static final String ATTR_ISNEEDINVOICE = "isNeedInvoice";

	/**
	 * Intent extra key choosing the entry path; it holds one of the LABEL_FROMLABEL_* values, and
	 * -1 is used when the extra is absent.
	 */
	public static final String ATTR_FROMLABEL = "FromLabel";

	/**
	 * Intent extra key for the ReissueInvoicesParams of the orders to invoice, accepted as the
	 * object or as JSON text.
	 */
	public static final String ATTR_INVOICEPARAMS = "ReissueInvoicesParams";

	/**
	 * Intent extra keys for the last used title entity and, below, the last used address entity;
	 * both are read as objects and written back as JSON text on finish.
	 */
	public static final String ATTR_INVOICETITLE = "InvoiceTitle";

	public static final String ATTR_INVOICEADDRESS = "InvoiceAddress";

	/**
	 * Tag
	 */
	public static final String TAG = HotelOrderInvoiceActivity.class
			.getSimpleName();

	/**
	 * Filled from the SWITCH_OFF extra and read in one branch of initInvoiceUI, where an
	 * electronic invoice record is reopened.
	 */
	private boolean isSwitchOff = false;

	public static final String SWITCH_OFF = "switchOff";

	private SharedPreferences preferences;

	/**
	 * fromLabel表示 0:表示由补开发票入口进入;1:表示由发票修改进入;2:表示预订填写中首次填写
	 */
	public static final int LABEL_FROMLABEL_REFILLIN = 0;

	public static final int LABEL_FROMLABEL_CHANGE = 1;

	public static final int LABEL_FROMLABEL_FILLIN = 2;

	/**
	 * activity_request code
	 */
	private static final int ACTIVITY_INVOICETITLE = 1;

	private static final int ACTIVITY_INVOICEADDRESS = 2;

	/**
	 * Codes for the add screens, opened when no history exists; whatever result code they return,
	 * their result only triggers a fresh history request.
	 */
	public static final int ACTIVITY_ADDINVOICEADDRESS = 3;

	public static final int ACTIVITY_ADDINVOICETITLE = 4;

	/**
	 * Content choices from the getProperList response; null until that response arrives, which is
	 * why the content picker's click listener is attached only then.
	 */
	private String[] invoiceContents;

	/**
	 * Allowed invoice kind codes as strings, parsed to int wherever they are used; invoiceTypeDes
	 * holds their display labels at the same indexes.
	 */
	private String[] invoiceTypes;

	/**
	 * Display labels parallel to invoiceTypes; invoiceTypeIndex indexes both arrays.
	 */
	private String[] invoiceTypeDes;

	/**
	 * Address history as last supplied by the server or by the address selector; m_addressPosition
	 * picks the entry used for display and submit.
	 */
	private ArrayList<MyElongInvoiceAddressEntity> m_adressEntityArray;

	/**
	 * Title history as last supplied by the server or by the title selector; m_titlePosition picks
	 * the entry used for display and submit.
	 */
	private ArrayList<MyElongInvoiceTitleEntity> m_titleEntityArray;

	// 默认填写的发票addess或者title的位置
	private int m_titlePosition = -1;

	/**
	 * Both positions stay -1 until an entry is added or a selection screen returns one.
	 */
	private int m_addressPosition = -1;

	/**
	 * Index into invoiceContents of the chosen content; it is moved to a matching saved value when
	 * the list arrives, or set by the picker.
	 */
	private int invoiceContentIndex = 0;

	/**
	 * Index of the chosen kind; it starts at 0, and onCreate moves it to the electronic entry when
	 * the allowed codes contain one.
	 */
	private int invoiceTypeIndex = 0;

	private final int JSONTASK_INVOICE_NON = 0;

	private final int JSONTASK_INVOICE_PAPER = 1;

	private final int JSONTASK_INVOICE_ELE = 2;

	/**
	 * Tag set on the notice-content request built in reqInvoiceNoticeContent.
	 */
	private final int JSONTASK_INVOICE_NOTICE_CONTENT = 11;

	/**
	 * Invoice from an earlier fill-in of this booking; its numeric type and its Type content text
	 * preselect the kind and the content.
	 */
	public CustomerInvoice customerInvoice;

	/**
	 * Orders being invoiced, with hotel, dates, rooms, money and allowed kinds; they drive the
	 * header details and, for new requests, the order and remark lists that are sent.
	 */
	public ReissueInvoicesParams invoicesParams;

	/**
	 * Last used title; seeded from the extras or built from invoiceRecord, replaced by a selector
	 * choice, and cleared before the add screen opens. The history handler checks it for null to
	 * decide whether the server default becomes the selection.
	 */
	public MyElongInvoiceTitleEntity lastInvoiceTitle;

	/**
	 * Last used address, kept under the same rules as lastInvoiceTitle: extras or record first,
	 * selector choice next, cleared before the add screen opens.
	 */
	public MyElongInvoiceAddressEntity lastInvoicecAddress;

	/**
	 * Existing invoice when changing one; when it is present it wins over invoicesParams and
	 * customerInvoice everywhere, makes the submit a modification (opType 1), and is rewritten by
	 * resetInvoiceRecord.
	 */
	private InvoiceRecord invoiceRecord;

	/**
	 * Views tinted as invalid by the last validation; changeViewsParents holds their row views at
	 * the same indexes, and the next validation resets and clears both lists.
	 */
	private ArrayList<View> changeViews = new ArrayList<View>();

	private ArrayList<View> changeViewsParents = new ArrayList<View>();

	/**
	 * 1 means an invoice is wanted and 2 means not; the starting 0 comes from the extra and is
	 * treated as wanted when the switch is first set.
	 */
	private int isNeedInvoice = 0;

	private int fromLabel = -1;// 请求入口： 0：由申请补开发票入口；1：由历史订单-已开发票 修改发票；2：预订填写中首次填写发票

	/**
	 * Which cached tip (a LABEL_CONTENTRESOURCE_* value) the tip view should show; a tip response
	 * writes to the view only when its tag equals this, so a late reply for another kind cannot
	 * replace the visible tip.
	 */
	private int invoiceShowResouceLable = 0;

	/**
	 * Tip texts per kind, cached from the content-resource replies; each stays empty until its
	 * reply arrives.
	 */
	private String invoiceResouce_Non = "";

	private String invoiceResouce_Paper = "";

	private String invoiceResouce_Ele = "";

	/**
	 * Pattern passed to the validator for the phone of a paper invoice.
	 */
	private static final String REGEX_TELNUMBER = "[0-9]+";

	private final String HOTEL_INVOICE = "hotel_invoice";

	private final String APP_VERSION = "app_version";

	private static final int ADD_INVOICE_TITLE_TYPE = 1;

	private static final int ADD_INVOICE_ADDRESS_TYPE = ADD_INVOICE_TITLE_TYPE;

	/**
	 * Tags of the three tip requests; they are also the values stored in invoiceShowResouceLable.
	 */
	private static final int LABEL_CONTENTRESOURCE_NON = 0;
	private static final int LABEL_CONTENTRESOURCE_PAPER = 1;
	private static final int LABEL_CONTENTRESOURCE_ELE = 2;

	/**
	 * Notice banner state filled by processInvoiceNoticeReq; gotoH5 opens jumpLink and uses the
	 * notice text as the page title.
	 */
	private View invoice_notice_layout;
	private TextView invoice_notice_text;
	private String jumpLink;

	/**
	 * Special-invoice input fields, bound in initSpecialInvoiceView; they must be bound before
	 * showUIByType, validation or the submit builders touch them.
	 */
	private EditText identificationNumber;
	private EditText registeredAddress;
	private EditText registeredPhone;
	private EditText bankName;
	private EditText bankAccount;

	/**
	 * Rows and separators of the special fields, which setSpecialView shows or hides together.
	 */
	private RelativeLayout identificationNumberLayout;
	private RelativeLayout registeredAddressLayout;
	private RelativeLayout registeredPhoneLayout;
	private RelativeLayout bankNameLayout;
	private RelativeLayout bankAccountLayout;

	private View identificationNumberSplite;
	private View registeredAddressSplite;
	private View registeredPhoneSplite;
	private View bankNameSplite;
	private View bankAccountSplite;

	/**
	 * Selector ids handed to the bottom check-list popup and passed back as the id in
	 * onValueSelected.
	 */
	private static final int VALUE_SELECTOR_INVOICETYPE = 0;

	private static final int VALUE_SELECTOR_INVOICECONTENT = 1;

	private String invoiceContent;

	/**
	 * Passed to getDefaultInvoiceTitileAndAddress to fetch without a progress dialog, since any
	 * other value shows one; also sent to the title selector as titleLabel.
	 */
	private static final int LABEL_INVOICETITLE = 0x00000001;

	/**
	 * Read by refreshInvoidTypeUI as the index to restore.
	 */
	private int selectedInvoiceType = 0;

	/**
	 * Copied from a selector's result when the chosen title or address was deleted there; the next
	 * history reply then blanks the shown entry instead of selecting a default.
	 */
	boolean titleSelectedHadDel = false;

	boolean addressSelectedHadDel = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Each of these two complex extras may arrive as the Serializable object or as its JSON
		// text; any other type leaves the field null.
		Object obj = intent.getSerializableExtra(ATTR_INVOICEPARAMS);
		if (obj instanceof ReissueInvoicesParams)
		{
			invoicesParams = (ReissueInvoicesParams) obj;
		}
		else if (obj instanceof String)
		{
			invoicesParams = JSONObject.parseObject((String) obj,
					ReissueInvoicesParams.class);
		}

		obj = intent.getSerializableExtra(ATTR_INVOICERECORD);
		if (obj instanceof InvoiceRecord)
		{
			invoiceRecord = (InvoiceRecord) obj;
		}
		else if (obj instanceof String)
		{
			invoiceRecord = JSONObject.parseObject((String) obj,
					InvoiceRecord.class);
		}

		// The invoice, title and address extras are accepted only as objects, not as JSON text.
		obj = intent.getSerializableExtra(ATTR_CUSTOMERINVOICE);
		if (obj != null && obj instanceof CustomerInvoice)
		{
			customerInvoice = (CustomerInvoice) obj;
		}

		obj = intent.getSerializableExtra(ATTR_INVOICETITLE);
		if (obj != null && obj instanceof MyElongInvoiceTitleEntity)
		{
			lastInvoiceTitle = (MyElongInvoiceTitleEntity) obj;
		}

		obj = intent.getSerializableExtra(ATTR_INVOICEADDRESS);
		if (obj != null && obj instanceof MyElongInvoiceAddressEntity)
		{
			lastInvoicecAddress = (MyElongInvoiceAddressEntity) obj;
		}

		isNeedInvoice = intent.getIntExtra(ATTR_ISNEEDINVOICE, 0);
		// Allowed kinds come from the record when changing, otherwise from the request params;
		// with neither, both arrays stay null and the kind label is never set.
		if (invoiceRecord != null)
		{
			invoiceTypes = invoiceRecord.getAvailableInvoiceType();
			invoiceTypeDes = invoiceRecord.getAvailableInvoiceTypeDes();
		}
		else if (invoicesParams != null)
		{
			invoiceTypes = invoicesParams.getAvailableInvoiceType();
			invoiceTypeDes = invoicesParams.getAvailableInvoiceTypeDes();
		}

		// Header title by entry path; an absent or unknown label gets the generic need-invoice
		// header.
		fromLabel = intent.getIntExtra(ATTR_FROMLABEL, -1);
		if (fromLabel == LABEL_FROMLABEL_FILLIN)
		{
			setHeader(getString(R.string.invoice_fillin));
		}
		else if (fromLabel == LABEL_FROMLABEL_REFILLIN)
		{
			setHeader(getString(R.string.repairinvoice));
		}
		else if (fromLabel == LABEL_FROMLABEL_CHANGE)
		{
			setHeader(getString(R.string.updateinvoice));
		}
		else
		{
			setHeader(R.string.hotel_fillin_need_invoice_byhotel);
		}

		// Chooses the first tip: the no-invoice tip when invoice is off, the electronic tip for a
		// brand-new invoice, otherwise one matching the kind of the record or customer invoice.
		// For example a record with class 2 maps to the paper tip, and a class outside 0 to 2 maps
		// to the no-invoice tip.
		if (isNeedInvoice == 2)
		{
			invoiceShowResouceLable = 0;
		}
		else
		{
			if (customerInvoice == null && invoiceRecord == null)
			{
				invoiceShowResouceLable = LABEL_CONTENTRESOURCE_ELE;
			}
			else
			{
				int type = 1;
				if (invoiceRecord != null)
				{
					type = invoiceRecord.getInvoiceClass();
				}
				else if (customerInvoice != null)
				{
					type = customerInvoice.getInvoiceType();
				}

				if (type == 0 || type == 2)
				{
					invoiceShowResouceLable = LABEL_CONTENTRESOURCE_PAPER;
				}
				else if (type == 1)
				{
					invoiceShowResouceLable = LABEL_CONTENTRESOURCE_ELE;
				}
				else
				{
					invoiceShowResouceLable = LABEL_CONTENTRESOURCE_NON;
				}
			}
		}
		// Selects the last entry whose code is 1. For codes {"0","1","2"} invoiceTypeIndex becomes
		// 1; with no 1 it stays 0. A non-numeric code ends the scan inside the try, and the error
		// is logged.
		try
		{
			if (invoiceTypes != null && invoiceTypes.length > 0)
			{
				for (int i = 0; i < invoiceTypes.length; i++)
				{
					if (Integer.parseInt(invoiceTypes[i]) == 1)
					{
						invoiceTypeIndex = i;
					}
				}
			}
		}
		catch (Exception e)
		{
			LogWriter.sendCrashLogToServer(e, 0);
		}

		isSwitchOff = intent.getBooleanExtra(SWITCH_OFF, false);

		// Header finish button; onClick handles it according to the entry path.
		TextView common_head_finish = (TextView) findViewById(R.id.common_head_finish);
		common_head_finish.setVisibility(View.VISIBLE);
		common_head_finish.setTextColor(getResources().getColor(
				R.color.hotel_order_fillin_popup_text_gray));
		common_head_finish.setTextSize(14);
		common_head_finish.setText(getString(R.string.hotel_fillin_invocie_finish));
		common_head_finish.setOnClickListener(this);

		// Both lists must exist before initInvoiceUI, which may add the last title and address to
		// them.
		m_titleEntityArray = new ArrayList<MyElongInvoiceTitleEntity>();
		m_adressEntityArray = new ArrayList<MyElongInvoiceAddressEntity>();
		initInvoiceUI();

		// The three tip requests and the content-list request run side by side, and their replies
		// reach onTaskPost in any order.
		getContentResource(false, LABEL_CONTENTRESOURCE_NON);
		getContentResource(false, LABEL_CONTENTRESOURCE_PAPER);
		getContentResource(false, LABEL_CONTENTRESOURCE_ELE);

		getInvoiceContent(true);

		SwitchButton needInvoice = (SwitchButton) findViewById(R.id.hotel_order_needinvoice);
		needInvoice
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				{

					// Switching rewrites isNeedInvoice, shows or hides the form, and picks the tip
					// of the kind now selected, or the no-invoice tip when switched off.
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked)
					{
						isNeedInvoice = isChecked ? 1 : 2;
						findViewById(R.id.hotel_order_fillin_invoicelayout)
								.setVisibility(isChecked ? View.VISIBLE : View.GONE);
						findViewById(R.id.hotel_order_fillin_invoicelayout_spit)
								.setVisibility(isChecked ? View.VISIBLE : View.GONE);
						TextView invoiceTip = (TextView) findViewById(R.id.hotel_order_fillin_invoice_tips);
						if (isChecked)
						{
							// The parsed kind falls back to 1 (electronic) when the codes are
							// missing, the index is out of range or parsing fails.
							int invoiceType = 1;
							try
							{
								if (invoiceTypes != null
										&& invoiceTypes.length > 0
										&& invoiceTypeIndex < invoiceTypes.length)
								{
									invoiceType = Integer
											.parseInt(invoiceTypes[invoiceTypeIndex]);
								}
							}
							catch (Exception e)
							{
								LogWriter.sendCrashLogToServer(e, 0);
							}
							if (invoiceType == 1)
							{
								invoiceShowResouceLable = LABEL_CONTENTRESOURCE_ELE;
								invoiceTip.setText(invoiceResouce_Ele);
							}
							else if (invoiceType == 0 || invoiceType == 2)
							{
								invoiceShowResouceLable = LABEL_CONTENTRESOURCE_PAPER;
								invoiceTip.setText(invoiceResouce_Paper);
							}
							else
							{
								invoiceShowResouceLable = LABEL_CONTENTRESOURCE_NON;
								invoiceTip.setText(invoiceResouce_Non);
							}
						}
						else
						{
							invoiceShowResouceLable = LABEL_CONTENTRESOURCE_NON;
							invoiceTip.setText(invoiceResouce_Non);
						}

						if (isChecked)
						{
							// MVT统计
							MVTTools.recordClickEvent(
									"hotelFillingOrderPage",
									"invoice");
						}
					}
				});
		// A stored 2 turns the switch off; 0 or 1 turns it on.
		if (isNeedInvoice == 2)
		{
			needInvoice.setChecked(false);
		}
		else
		{
			needInvoice.setChecked(true);
		}

		// On the change path the need-invoice row and its separator are hidden, so the invoice
		// cannot be turned off there.
		if (fromLabel == LABEL_FROMLABEL_CHANGE)
		{
			findViewById(R.id.hotel_order_needinvoice_trigger).setVisibility(
					View.GONE);
			findViewById(R.id.hotel_order_needinvoice_trigger_spit)
					.setVisibility(View.GONE);
		}
		else
		{
			findViewById(R.id.hotel_order_needinvoice_trigger).setVisibility(
					View.VISIBLE);
			findViewById(R.id.hotel_order_needinvoice_trigger_spit)
					.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initContentView()
	{
		setContentView(R.layout.hotel_order_fillin_invoice);
	}

	/**
	 * Fills the order summary, wires the pickers, prefills title, address, phone and remark box
	 * from earlier data, and lays out the fields for the selected kind. It relies on invoiceTypes,
	 * invoiceTypeDes, invoiceTypeIndex and both lists, which onCreate sets first.
	 */
	private void initInvoiceUI()
	{
		// Shows hotel, dates and room count from the first non-null remark of the record, or else
		// from the first non-null request entry. The two sources use different month-day patterns.
		if (invoiceRecord != null && invoiceRecord.getInvoiceRemark() != null
				&& invoiceRecord.getInvoiceRemark().size() > 0)
		{
			int remarksSize = invoiceRecord.getInvoiceRemark().size();
			for (int i = 0; i < remarksSize; i++)
			{
				InvoiceRemark remark = invoiceRecord.getInvoiceRemark().get(i);
				if (remark != null)
				{
					if (!HotelUtils.isEmptyString(remark.getHotelName()))
					{
						((TextView) findViewById(R.id.hotel_invoice_hotelname))
								.setText(remark.getHotelName());
					}
					if (!HotelUtils.isEmptyString(remark.getCheckInDate())
							&& !HotelUtils.isEmptyString(remark
									.getCheckOutDate()))
					{
						String checkinDate = HotelUtils.formatJSONDate(
								"MM-dd", remark.getCheckInDate());
						String checkoutDate = HotelUtils.formatJSONDate(
								"MM-dd", remark.getCheckOutDate());
						String checkDate = String.format(
								getString(R.string.myelong_invoice_check_date),
								checkinDate, checkoutDate);
						((TextView) findViewById(R.id.hotel_invoice_checkindate))
								.setText(checkDate);
					}
					((TextView) findViewById(R.id.hotel_invoice_roomcount))
							.setText(getString(
									R.string.field_invoicedetail_roomcount_content,
									remark.getRoomNum()));
					break;
				}
			}
		}
		else if (invoicesParams != null
				&& invoicesParams.getReissueInvoiceEntities() != null
				&& invoicesParams.getReissueInvoiceEntities().size() > 0)
		{
			int remarksSize = invoicesParams.getReissueInvoiceEntities().size();
			for (int i = 0; i < remarksSize; i++)
			{
				ReissueInvoiceEntity reissueInvoiceEntity = invoicesParams
						.getReissueInvoiceEntities().get(i);
				if (reissueInvoiceEntity != null)
				{
					if (!HotelUtils
							.isEmptyString(reissueInvoiceEntity.getHotelName()))
					{
						((TextView) findViewById(R.id.hotel_invoice_hotelname))
								.setText(reissueInvoiceEntity.getHotelName());
					}
					if (!HotelUtils.isEmptyString(reissueInvoiceEntity
							.getCheckInDate())
							&& !HotelUtils
									.isEmptyString(reissueInvoiceEntity
											.getCheckOutDate()))
					{
						String checkinDate = HotelUtils.formatJSONDate(
								"MM月dd日",
								reissueInvoiceEntity.getCheckInDate());
						String checkoutDate = HotelUtils.formatJSONDate(
								"MM月dd日",
								reissueInvoiceEntity.getCheckOutDate());
						String checkDate = String.format(
								getString(R.string.myelong_invoice_check_date),
								checkinDate, checkoutDate);
						((TextView) findViewById(R.id.hotel_invoice_checkindate))
								.setText(checkDate);
					}
					((TextView) findViewById(R.id.hotel_invoice_roomcount))
							.setText(getString(
									R.string.field_invoicedetail_roomcount_content,
									reissueInvoiceEntity.getRoomNum()));
					break;
				}
			}
		}
		findViewById(R.id.hotel_order_needinvoice_trigger).setVisibility(
				View.VISIBLE);
		findViewById(R.id.hotel_order_needinvoice_trigger_spit).setVisibility(
				View.VISIBLE);

		findViewById(R.id.hotel_order_needinvoice_trigger)
				.setOnClickListener(this);
		findViewById(R.id.hotel_order_needinvoice).setVisibility(View.VISIBLE);

		// With several kinds the kind row opens the picker; with exactly one, its arrow is hidden
		// and no listener is attached.
		if (invoiceTypeDes != null && invoiceTypeDes.length > 0)
		{
			if (invoiceTypeDes.length > 1)
			{
				findViewById(R.id.invoice_type_select).setOnClickListener(this);
			}
			else
			{
				findViewById(R.id.hotelorder_invoice_type_flag).setVisibility(
						View.GONE);
			}
			((TextView) findViewById(R.id.invoice_type))
					.setText(invoiceTypeDes[invoiceTypeIndex]);
		}

		findViewById(R.id.hotelorder_invoicehead_layout)
				.setOnClickListener(this);
		findViewById(R.id.invoice_addresslayout).setOnClickListener(this);

		// The remark box only recolours the order-detail texts here; its checked state is read at
		// submit time to decide whether remarks are sent.
		CheckBox isNeedInvoicce = (CheckBox) findViewById(R.id.invoice_detail_check);
		isNeedInvoicce
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				{

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked)
					{
						int color = getResources()
								.getColor(
										R.color.hotel_prepay_halfreturn_text_color);
						if (!isChecked)
						{
							color = getResources()
									.getColor(
											R.color.hotel_order_fillin_popup_text_gray);
						}
						((TextView) findViewById(R.id.hotel_invoice_detail_title))
								.setTextColor(color);
						((TextView) findViewById(R.id.hotel_invoice_hotelname_title))
								.setTextColor(color);
						((TextView) findViewById(R.id.hotel_invoice_hotelname))
								.setTextColor(color);
						((TextView) findViewById(R.id.hotel_invoice_checkindate))
								.setTextColor(color);
						((TextView) findViewById(R.id.hotel_invoice_roomcount_title))
								.setTextColor(color);
						((TextView) findViewById(R.id.hotel_invoice_roomcount))
								.setTextColor(color);
					}
				});

		// Prefill and history fetching happen only for a logged-in user.
		if (User.getInstance().isLogin())
		{
			// First time means no record and no customer invoice that came with a last title or
			// address; the defaults then come from the server history.
			if (isFirstSaveInvoice())
			{
				// 首次填写，填充默认的发票抬头和地址
				getDefaultInvoiceTitileAndAddress(LABEL_INVOICETITLE);
			}
			else
			{
				// 非首次填写，使用上次填写的发票信息
				int invoiceType = 1;
				if (invoiceRecord != null)
				{
					invoiceType = invoiceRecord.getInvoiceClass();
				}
				else if (customerInvoice != null)
				{
					invoiceType = customerInvoice.getInvoiceType();
				}
				// Selects the kind whose code equals the record's class or the customer invoice
				// type; if none matches, invoiceTypeIndex keeps the value onCreate chose.
				if (invoiceTypes != null && invoiceTypes.length > 0)
				{
					for (int i = 0; i < invoiceTypes.length; i++)
					{
						if (!HotelUtils.isEmptyString(invoiceTypes[i])
								&& String.valueOf(invoiceType).equals(
										invoiceTypes[i]))
						{
							invoiceTypeIndex = i;
							break;
						}
					}
					if (invoiceTypeDes != null
							&& invoiceTypeIndex < invoiceTypeDes.length)
					{
						((TextView) findViewById(R.id.invoice_type))
								.setText(invoiceTypeDes[invoiceTypeIndex]);
					}
				}

				// 电子发票和其他发票处理方法不一样
				if (invoiceType == 1)
				{
					// 电子联单
					if (invoiceRecord != null)
					{
						((CustomRelativeLayout) findViewById(R.id.hotelorder_invoice_phone))
								.setText(invoiceRecord.getDeliveryPhone());
					}
					else if (customerInvoice != null)
					{
						((CustomRelativeLayout) findViewById(R.id.hotelorder_invoice_phone))
								.setText(customerInvoice.getPhone());
					}
				}

				// The last title becomes a list entry and the selection; a record without a title
				// entity gets one built from its title text, with no id.
				if (lastInvoiceTitle != null)
				{
					m_titleEntityArray.add(lastInvoiceTitle);
					m_titlePosition = m_titleEntityArray.size() - 1;
					setInvoiceTitleView(lastInvoiceTitle);
				}
				else if (invoiceRecord != null)
				{
					lastInvoiceTitle = new MyElongInvoiceTitleEntity();
					lastInvoiceTitle.setValue(invoiceRecord.getInvoiceTitle());
					m_titleEntityArray.add(lastInvoiceTitle);
					m_titlePosition = m_titleEntityArray.size() - 1;
					setInvoiceTitleView(lastInvoiceTitle);
				}

				// An address is restored only for non-electronic invoices: from the passed entity
				// when the customer invoice is not electronic, otherwise rebuilt from the record's
				// delivery fields.
				if (lastInvoicecAddress != null && customerInvoice != null
						&& customerInvoice.getInvoiceType() != 1)
				{
					m_adressEntityArray.add(lastInvoicecAddress);
					m_addressPosition = m_adressEntityArray.size() - 1;
					setInvoiceAddressView(lastInvoicecAddress);
				}
				else if (invoiceRecord != null && invoiceType != 1)
				{
					lastInvoicecAddress = new MyElongInvoiceAddressEntity();
					lastInvoicecAddress.setAddressContent(invoiceRecord
							.getDeliveryAddr());
					lastInvoicecAddress.setName(invoiceRecord
							.getDeliveryName());
					lastInvoicecAddress.setPhoneNumber(invoiceRecord
							.getDeliveryPhone());
					m_adressEntityArray.add(lastInvoicecAddress);
					m_addressPosition = m_adressEntityArray.size() - 1;
					setInvoiceAddressView(lastInvoicecAddress);
				}
				else if (invoiceRecord != null && invoiceType == 1)
				{
					if (isSwitchOff)
						getDefaultInvoiceTitileAndAddress(LABEL_INVOICETITLE);
				}

				// The remark box is checked when the record kept remarks (flag set and list
				// non-empty) or when the customer invoice carries remarks.
				if (invoiceRecord != null)
				{
					if (invoiceRecord.getIsInvoiceHoldRemark()
							&& invoiceRecord.getInvoiceRemark() != null
							&& invoiceRecord.getInvoiceRemark().size() > 0)
					{
						((CheckBox) findViewById(R.id.invoice_detail_check))
								.setChecked(true);
					}
				}
				else if (customerInvoice != null
						&& customerInvoice.invoiceRemark != null
						&& customerInvoice.invoiceRemark.size() > 0)
				{
					((CheckBox) findViewById(R.id.invoice_detail_check))
							.setChecked(true);
				}
			}
			// History is requested for every logged-in user, also after prefill; the reply handler
			// keeps a last title or address already set as the selection and only appends the
			// default.
			getDefaultInvoiceTitileAndAddress(LABEL_INVOICETITLE);
		}
		// Layout follows the kind at invoiceTypeIndex and defaults to electronic (1) when the
		// codes are absent or unparsable.
		int invoiceType = 1;
		try
		{
			if (invoiceTypes != null && invoiceTypes.length > 0
					&& invoiceTypeIndex < invoiceTypes.length)
			{
				invoiceType = Integer.parseInt(invoiceTypes[invoiceTypeIndex]);
			}
		}
		catch (Exception e)
		{
			LogWriter.sendCrashLogToServer(e, 0);
		}

		// The special fields are bound here, before showUIByType changes their visibility.
		initSpecialInvoiceView(invoiceRecord);
		showUIByType(invoiceType);
	}

	private void initSpecialInvoiceView(InvoiceRecord invoiceRecord)
	{
		identificationNumber = (EditText) findViewById(R.id.hotelorder_invoice_identification_number);
		registeredAddress = (EditText) findViewById(R.id.hotelorder_invoice_registered_address);
		registeredPhone = (EditText) findViewById(R.id.hotelorder_invoice_registered_phone);
		bankName = (EditText) findViewById(R.id.hotelorder_invoice_bank_name);
		bankAccount = (EditText) findViewById(R.id.hotelorder_invoice_bank_account);
		identificationNumberSplite = findViewById(R.id.invoice_identification_number_splite);
		identificationNumberLayout = (RelativeLayout) findViewById(R.id.invoice_identification_number);
		registeredAddressSplite = findViewById(R.id.invoice_registered_address_splite);
		registeredAddressLayout = (RelativeLayout) findViewById(R.id.invoice_registered_address);
		registeredPhoneSplite = findViewById(R.id.invoice_registered_phone_splite);
		registeredPhoneLayout = (RelativeLayout) findViewById(R.id.invoice_registered_phone);
		bankNameSplite = findViewById(R.id.invoice_bank_name_splite);
		bankNameLayout = (RelativeLayout) findViewById(R.id.invoice_bank_name);
		bankAccountSplite = findViewById(R.id.invoice_bank_account_splite);
		bankAccountLayout = (RelativeLayout) findViewById(R.id.invoice_bank_account);
		// The record's dedicated info wins; otherwise the fields show values DedicatedInvoiceItem
		// saved on earlier submits.
		if (!HotelUtils.isEmptyString(invoiceRecord)
				&& !HotelUtils
						.isEmptyString(invoiceRecord.getDedicatedInvoiceInfo()))
		{
			// 使用上次填写的内容
			DedicatedInvoiceItem dedicatedInvoiceInfo = invoiceRecord
					.getDedicatedInvoiceInfo();
			identificationNumber.setText(dedicatedInvoiceInfo.taxPayerNum);
			registeredAddress.setText(dedicatedInvoiceInfo.sHotelAddress);
			registeredPhone.setText(dedicatedInvoiceInfo.registerPhoneNum);
			bankName.setText(dedicatedInvoiceInfo.taxRegisterBank);
			bankAccount.setText(dedicatedInvoiceInfo.registerBankNum);
		}
		else
		{
			// 使用保存的内容
			identificationNumber
					.setText(DedicatedInvoiceItem.loadInvoiceIDNumber(this));
			registeredAddress
					.setText(DedicatedInvoiceItem
							.loadInvoiceRegisteredAddress(this));
			registeredPhone
					.setText(DedicatedInvoiceItem
							.loadInvoiceRegisteredPhone(this));
			bankName.setText(DedicatedInvoiceItem.loadInvoiceBankName(this));
			bankAccount
					.setText(DedicatedInvoiceItem.loadInvoiceBankAccount(this));
		}
	}

	private void showUIByType(int type)
	{
		View phoneSpit = findViewById(R.id.invoice_phone_splite);
		RelativeLayout phone = (RelativeLayout) findViewById(R.id.invoice_phonelayout);
		View addressSpit = findViewById(R.id.invoice_addresstitle_splite);
		RelativeLayout address = (RelativeLayout) findViewById(R.id.invoice_addresslayout);
		// Paper (0) and special (2) show the mailing address row and hide the electronic phone
		// row; any other code counts as electronic and does the reverse. Only code 2 shows the
		// special fields.
		if (type == 0)
		{
			// 纸质
			phoneSpit.setVisibility(View.GONE);
			phone.setVisibility(View.GONE);
			addressSpit.setVisibility(View.VISIBLE);
			address.setVisibility(View.VISIBLE);
			setSpecialView(false);
		}
		else if (type == 2)
		{
			// 专票
			phoneSpit.setVisibility(View.GONE);
			phone.setVisibility(View.GONE);
			addressSpit.setVisibility(View.VISIBLE);
			address.setVisibility(View.VISIBLE);
			setSpecialView(true);
		}
		else
		{
			// 电子
			if ((invoiceRecord == null || invoiceRecord.getInvoiceClass() != 1)
					&& (customerInvoice == null || customerInvoice
							.getInvoiceType() != 1) && User.getInstance().isLogin()
					&& !HotelUtils.isEmptyString(User.getInstance().getPhoneNo()))
			{
				// 上次填写的不是电子发票时，默认填入登录用户的手机号
				CustomRelativeLayout phoneView = (CustomRelativeLayout) findViewById(R.id.hotelorder_invoice_phone);
				// This prefill runs only when neither the record nor the customer invoice was
				// electronic, so a phone that initInvoiceUI restored from an electronic invoice is
				// kept. The caret is put at the end of the number.
				String userPhone = User.getInstance().getPhoneNo();
				phoneView.setText(userPhone);
				phoneView.getEditText().setSelection(userPhone.length());
			}
			phoneSpit.setVisibility(View.VISIBLE);
			phone.setVisibility(View.VISIBLE);
			addressSpit.setVisibility(View.GONE);
			address.setVisibility(View.GONE);
			setSpecialView(false);
		}
	}

	/**
	 * Shows or hides all five special rows and their separators at once.
	 */
	private void setSpecialView(boolean isShow)
	{
		if (isShow)
		{
			identificationNumberSplite.setVisibility(View.VISIBLE);
			identificationNumberLayout.setVisibility(View.VISIBLE);
			registeredAddressSplite.setVisibility(View.VISIBLE);
			registeredAddressLayout.setVisibility(View.VISIBLE);
			registeredPhoneSplite.setVisibility(View.VISIBLE);
			registeredPhoneLayout.setVisibility(View.VISIBLE);
			bankNameSplite.setVisibility(View.VISIBLE);
			bankNameLayout.setVisibility(View.VISIBLE);
			bankAccountSplite.setVisibility(View.VISIBLE);
			bankAccountLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			identificationNumberSplite.setVisibility(View.GONE);
			identificationNumberLayout.setVisibility(View.GONE);
			registeredAddressSplite.setVisibility(View.GONE);
			registeredAddressLayout.setVisibility(View.GONE);
			registeredPhoneSplite.setVisibility(View.GONE);
			registeredPhoneLayout.setVisibility(View.GONE);
			bankNameSplite.setVisibility(View.GONE);
			bankNameLayout.setVisibility(View.GONE);
			bankAccountSplite.setVisibility(View.GONE);
			bankAccountLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * isFirstSaveInvoice:(判断用户是否是第一次填写)<br>
	 * 
	 * @return
	 */
	private boolean isFirstSaveInvoice()
	{
		// True when there is no record and either no customer invoice or one without last title
		// and address. Example: a customer invoice passed with only a last title gives false.
		return (customerInvoice == null || (lastInvoiceTitle == null && lastInvoicecAddress == null))
				&& invoiceRecord == null;
	}

	/**
	 * 
	 * 获取默认的发票头部和地址的历史选择
	 */
	private void getDefaultInvoiceTitileAndAddress(int fromLabel)
	{
		// Sends nothing when the user's card number is 0. The argument only chooses the progress
		// dialog: LABEL_INVOICETITLE runs silently, and any other value, such as the 0 used by
		// onActivityResult, shows one. The reply is handled in the getDefaultGuestHistory branch
		// of onTaskPost.
		JSONObject params = JSONInterfaceManager.buildPublicJSONGet();
		if (User.getInstance().getCardNo() != 0)
		{
			params.put("CardNo", User.getInstance().getCardNo());
			params.put("type", 0);

			RequestOption req = new RequestOption();
			req.setJsonParam(params);
			if (fromLabel == LABEL_INVOICETITLE)
			{
				requestHttp(req, HotelAPI.getDefaultGuestHistory,
						StringResponse.class, false);
			}
			else
			{
				requestHttp(req, HotelAPI.getDefaultGuestHistory,
						StringResponse.class, true);
			}
		}
	}

	public void getContentResource(boolean isshowdialog, int label)
	{
		// Requests one tip text. The label chooses the positionId and also becomes the request
		// tag, which onTaskPost uses to store the text in the matching cache; an unknown label
		// sends the request with neither.
		RequestOption req = new RequestOption();
		JSONObject contentResourceParams = JSONInterfaceManager
				.buildPublicJSONV3();
		contentResourceParams.put("isGetRequest", true);
		contentResourceParams.put("productLine", "Android");
		contentResourceParams.put("channel", "Hotel");
		contentResourceParams.put("page", "HotelOrderFillin");
		if (label == LABEL_CONTENTRESOURCE_NON)
		{
			contentResourceParams.put("positionId", "InvoiceWarm1");
			req.setTag(LABEL_CONTENTRESOURCE_NON);
		}
		else if (label == LABEL_CONTENTRESOURCE_PAPER)
		{
			contentResourceParams.put("positionId", "InvoiceWarm");
			req.setTag(LABEL_CONTENTRESOURCE_PAPER);
		}
		else if (label == LABEL_CONTENTRESOURCE_ELE)
		{
			contentResourceParams.put("positionId", "InvoiceWarm2");
			req.setTag(LABEL_CONTENTRESOURCE_ELE);
		}
		req.setJsonParam(contentResourceParams);
		requestHttp(req, HotelAPI.contentResource, StringResponse.class,
				isshowdialog);
	}

	/**
	 * getInvoiceContent:(从服务端获取发票内容选择)<br>
	 */
	private void getInvoiceContent(boolean isshowdialog)
	{
		// Asks for the InvoiceContent property list; the getProperList branch of onTaskPost fills
		// invoiceContents and wires the content picker.
		JSONObject params = JSONInterfaceManager.buildPublicJSONGet();
		params.put("key", "InvoiceContent");
		RequestOption req = new RequestOption();
		req.setJsonParam(params);
		requestHttp(req, HotelAPI.getProperList, StringResponse.class,
				isshowdialog);
	}

	/**
	 * getDoReissueInvoicesRequest:(网络提交发票-填写发票)<br>
	 * 
	 * @param doReissueInvoicesReq
	 */
	private void getDoReissueInvoicesRequest(
			DoReissueInvoicesReq doReissueInvoicesReq)
	{
		// Turns the request bean into JSON with its own field names and adds the two flags; the
		// reply closes the screen in the doReissueInvoices branch of onTaskPost.
		JSONObject params = (JSONObject) JSON.toJSON(doReissueInvoicesReq);
		try
		{
			params.put("isGetRequest", false);
			//请求新接口
			params.put("isNewJavaApi", true);
		}
		catch (JSONException e)
		{
			LogWriter.logException(TAG, "", e);
		}

		RequestOption req = new RequestOption();
		req.setJsonParam(params);
		requestHttp(req, HotelAPI.doReissueInvoices, StringResponse.class, true);
	}

	/**
	 * 处理发票数据
	 */
	private DoReissueInvoicesReq treatInvoiceDataForReq()
	{
		// Builds a request holding exactly one invoice from the form. The kind here falls back to
		// 0 when it cannot be parsed.
		DoReissueInvoicesReq doReissueInvoicesReq = new DoReissueInvoicesReq();
		doReissueInvoicesReq.setCardNo(User.getInstance().getCardNo() + "");

		// 多个订单时合并开票
		boolean isMergeFlag = false;
		// Merge is set only when a changed record spans more than one order; a new request always
		// sends false.
		if (invoiceRecord != null)
		{
			if (invoiceRecord.getOrderList() != null
					&& invoiceRecord.getOrderList().size() > 1)
			{
				isMergeFlag = true;
			}
		}
		doReissueInvoicesReq.setMergeFlag(isMergeFlag);

		List<IssueInvoice> issueInvoicesReq = new ArrayList<IssueInvoice>();
		IssueInvoice issueInvoice = new IssueInvoice();
		int invoiceType = 0;
		try
		{
			if (invoiceTypes != null && invoiceTypes.length > 0
					&& invoiceTypeIndex < invoiceTypes.length)
			{
				invoiceType = Integer.parseInt(invoiceTypes[invoiceTypeIndex]);
			}
		}
		catch (Exception e)
		{
			LogWriter.sendCrashLogToServer(e, 0);
		}
		// The numeric kind is sent as the invoice class; the electronic branch below takes its
		// phone from the electronic phone box.
		issueInvoice.setInvoiceClass(invoiceType);
		// 电子发票和其他发票处理方法不一样
		if (invoiceType == 1)
		{
			// 电子联单
			issueInvoice.setDeliveryPhone(((CustomRelativeLayout) findViewById(R.id.hotelorder_invoice_phone))
					.getText().toString());
		}
		else
		{

			try
			{
				// The selected address entity gives name and location, while the phone is read
				// from the displayed text, which setInvoiceAddressView may have filled with the
				// login phone. With an empty list the last address is used as stored. A position
				// of -1 throws here, which leaves the delivery fields empty and skips the special
				// block that shares this try.
				if (m_adressEntityArray != null
						&& m_adressEntityArray.size() > 0)
				{
					MyElongInvoiceAddressEntity obj = m_adressEntityArray
							.get(m_addressPosition);
					issueInvoice.setDeliveryName(obj.getName());
					issueInvoice.setDeliveryProvince(obj.getProvince());
					issueInvoice.setDeliveryCity(obj.getCity());
					issueInvoice.setDeliveryAddr(obj.getAddressContent());
					issueInvoice
							.setDeliveryPhone(((TextView) findViewById(R.id.invoice_phone))
									.getText().toString());
				}
				else if (!HotelUtils.isEmptyString(lastInvoicecAddress))
				{
					issueInvoice.setDeliveryName(lastInvoicecAddress.getName());
					issueInvoice.setDeliveryProvince(lastInvoicecAddress
							.getProvince());
					issueInvoice.setDeliveryCity(lastInvoicecAddress.getCity());
					issueInvoice.setDeliveryAddr(lastInvoicecAddress
							.getAddressContent());
					issueInvoice.setDeliveryPhone(lastInvoicecAddress
							.getPhoneNumber());
				}

				// The special kind also saves the typed values, so initSpecialInvoiceView can
				// prefill them next time.
				if (invoiceType == 2)
				{
					// 专票
					DedicatedInvoiceItem dedicatedInvoiceInfo = new DedicatedInvoiceItem();
					dedicatedInvoiceInfo.taxPayerNum = identificationNumber
							.getText().toString();
					dedicatedInvoiceInfo.sHotelAddress = registeredAddress
							.getText().toString();
					dedicatedInvoiceInfo.registerPhoneNum = registeredPhone
							.getText().toString();
					dedicatedInvoiceInfo.taxRegisterBank = bankName.getText()
							.toString();
					dedicatedInvoiceInfo.registerBankNum = bankAccount
							.getText().toString();
					issueInvoice
							.setDedicatedInvoiceInfo(dedicatedInvoiceInfo);
					// 保存当前填写的内容
					DedicatedInvoiceItem
							.saveDedicatedInvoiceItem(this,
									dedicatedInvoiceInfo);
				}

			}
			catch (Exception e)
			{
				LogWriter.sendCrashLogToServer(e, 0);
			}
		}

		try
		{
			// Title from the selected list entry, otherwise from the last title; a bad position is
			// logged and leaves the title unset.
			if (m_titleEntityArray != null && m_titleEntityArray.size() > 0)
			{
				MyElongInvoiceTitleEntity titleObj = m_titleEntityArray
						.get(m_titlePosition);
				issueInvoice.setInvoiceTitle(titleObj.getValue());
			}
			else if (!HotelUtils.isEmptyString(lastInvoiceTitle))
			{
				issueInvoice.setInvoiceTitle(lastInvoiceTitle.getValue());
			}
		}
		catch (Exception e)
		{
			LogWriter.sendCrashLogToServer(e, 0);
		}

		// The content label's text goes into the invoice type field; the numeric kind was already
		// set as the invoice class.
		issueInvoice.setInvoiceType(((TextView) findViewById(R.id.invoice_content))
				.getText().toString());

		List<OrderInfo> orderInfos = new ArrayList<OrderInfo>();
		boolean isCheck = ((CheckBox) findViewById(R.id.invoice_detail_check))
				.isChecked();// 是否要填写备注
		List<InvoiceRemark> remarks = new ArrayList<InvoiceRemark>();
		// Change path: opType 1, the record's id, money and order list are kept, and its stored
		// remarks are sent only when the box is checked and the list is non-empty.
		if (invoiceRecord != null)
		{
			// 重新修改发票内容
			doReissueInvoicesReq.setOpType(1);
			issueInvoice.setInvoiceId(invoiceRecord.getInvoiceId());
			issueInvoice.setInvoiceMoney(invoiceRecord.getInvoiceMoney());
			List<InvoiceRemark> invoiceRemarks = invoiceRecord
					.getInvoiceRemark();
			if (isCheck && invoiceRemarks != null && invoiceRemarks.size() > 0)
			{
				issueInvoice.setCheckedInvoice(true);
				remarks = invoiceRemarks;
			}
			else
			{
				issueInvoice.setCheckedInvoice(false);
			}
			orderInfos = invoiceRecord.getOrderList();
		}
		else
		{
			// 补填补录发票
			doReissueInvoicesReq.setOpType(0);// 0:申请，1：修改
			issueInvoice.setInvoiceId("");
			// New request: empty id, money from the params, one order per non-null entity, and
			// with the box checked one remark per entity. Dates are reformatted as yyyy-MM-dd, the
			// pattern ComparatorInvoiceRemarks parses.
			if (invoicesParams != null
					&& invoicesParams.getReissueInvoiceEntities() != null
					&& invoicesParams.getReissueInvoiceEntities().size() > 0)
			{
				issueInvoice.setInvoiceMoney(invoicesParams.getInvoiceMoney());
				issueInvoice.setCheckedInvoice(false);
				int remarksSize = invoicesParams.getReissueInvoiceEntities()
						.size();
				for (int i = 0; i < remarksSize; i++)
				{
					ReissueInvoiceEntity reissueInvoiceEntity = invoicesParams
							.getReissueInvoiceEntities().get(i);
					if (reissueInvoiceEntity != null)
					{
						if (isCheck)
						{
							issueInvoice.setCheckedInvoice(true);
							InvoiceRemark remark = new InvoiceRemark();
							if (!HotelUtils
									.isEmptyString(reissueInvoiceEntity
											.getCheckInDate())
									&& !HotelUtils
											.isEmptyString(reissueInvoiceEntity
													.getCheckOutDate()))
							{
								String checkinDate = HotelUtils.formatJSONDate(
										"yyyy-MM-dd",
										reissueInvoiceEntity.getCheckInDate());
								String checkoutDate = HotelUtils
										.formatJSONDate(
												"yyyy-MM-dd",
												reissueInvoiceEntity
														.getCheckOutDate());
								remark.setCheckInDate(checkinDate);
								remark.setCheckOutDate(checkoutDate);
							}
							remark.setHotelName(reissueInvoiceEntity
									.getHotelName());
							remark.setRoomNum(reissueInvoiceEntity.getRoomNum());
							remarks.add(remark);
						}

						OrderInfo orderInfo = new OrderInfo();
						orderInfo.setOrderId(reissueInvoiceEntity.getOrderNo());
						orderInfo.setOrderInvoiceMoney(reissueInvoiceEntity
								.getPayMoney());
						orderInfos.add(orderInfo);
					}
				}
			}
		}
		// Remarks are ordered nearest check-in first; remarks without a date come first.
		Collections.sort(remarks, new ComparatorInvoiceRemarks());
		issueInvoice.setInvoiceRemark(remarks);
		issueInvoice.setOrderList(orderInfos);
		issueInvoicesReq.add(issueInvoice);

		doReissueInvoicesReq.setInvoiceList(issueInvoicesReq);

		// The record is rewritten before the server answers, so the object returned after success
		// holds the submitted values.
		if (invoiceRecord != null)
		{
			// 重新修改，更新界面需要的InvoiceRecord
			resetInvoiceRecord(issueInvoice);
		}
		return doReissueInvoicesReq;
	}

	/**
	 * Copies the submitted values into invoiceRecord, which the doReissueInvoices branch of
	 * onTaskPost returns as the activity result.
	 */
	private void resetInvoiceRecord(IssueInvoice invoice)
	{
		if (invoice != null)
		{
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
	}

	/*
	 * 重写基类onclick方法
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v)
	{
		// Clicks are ignored while the window is locked; the base class then sees every click
		// before the ids handled here.
		if (isWindowLocked())
			return;

		super.onClick(v);
		switch (v.getId())
		{
		case R.id.common_head_back:
			// Back returns RESULT_CANCELED with an empty intent.
			setResult(RESULT_CANCELED, new Intent());
			back();
			break;
		case R.id.common_head_finish:
			// The fill-in path makes no network call. A validation failure returns early, so the
			// screen stays open with the bad fields tinted.
			if (fromLabel == LABEL_FROMLABEL_FILLIN)
			{
				Intent intent = new Intent();
				if (isNeedInvoice == 1)
				{
					ArrayList<Integer> viewIds = validateInvoiceData(true);
					if (viewIds != null && viewIds.size() > 0)
						return;
					// The fill-in form (HotelOrderActivity) reads a boolean "IsNeedInvoice" and
					// the invoice, title and address as JSON text.
					intent.putExtra(HotelOrderActivity.ATTR_ISNEEDINVOICE, true);
					CustomerInvoice invoice = getHotelInvoiceParam();
					intent.putExtra(ATTR_CUSTOMERINVOICE, JSON.toJSONString(invoice));
					// The selected title is included when the list has entries; the address only
					// for paper and special kinds.
					if (m_titleEntityArray != null
							&& m_titleEntityArray.size() > 0)
					{
						intent.putExtra(ATTR_INVOICETITLE,
								JSON.toJSONString(m_titleEntityArray.get(m_titlePosition)));
					}
					int invoiceType = invoice.getInvoiceType();
					if (invoiceType == 0 || invoiceType == 2)
					{
						if (m_adressEntityArray != null
								&& m_adressEntityArray.size() > 0)
							intent.putExtra(ATTR_INVOICEADDRESS,
									JSON.toJSONString(m_adressEntityArray.get(m_addressPosition)));
					}
				}
				else
				{
					intent.putExtra(HotelOrderActivity.ATTR_ISNEEDINVOICE, false);
				}
				setResult(RESULT_OK, intent);
				back();
			}
			else if (fromLabel == LABEL_FROMLABEL_REFILLIN)
			{
				// Requesting an invoice later submits only when an invoice is wanted; otherwise
				// the screen closes with RESULT_OK and no data.
				if (isNeedInvoice == 1)
				{
					ArrayList<Integer> viewIds = validateInvoiceData(true);
					if (viewIds != null && viewIds.size() > 0)
						return;
					DoReissueInvoicesReq doReissueInvoicesReq = treatInvoiceDataForReq();
					getDoReissueInvoicesRequest(doReissueInvoicesReq);
				}
				else
				{
					setResult(RESULT_OK, new Intent());
					back();
				}
			}
			else if (fromLabel == LABEL_FROMLABEL_CHANGE)
			{

				// The change path always validates and submits, because its need-invoice switch is
				// hidden.
				ArrayList<Integer> viewIds = validateInvoiceData(true);
				if (viewIds != null && viewIds.size() > 0)
					return;
				DoReissueInvoicesReq doReissueInvoicesReq = treatInvoiceDataForReq();
				getDoReissueInvoicesRequest(doReissueInvoicesReq);
			}
			break;
		case R.id.hotel_order_needinvoice_trigger:
			// The row flips the switch; its listener also updates isNeedInvoice, and the
			// assignment here keeps the same value.
			SwitchButton needInvoice = (SwitchButton) findViewById(R.id.hotel_order_needinvoice);
			needInvoice.setChecked(!needInvoice.isChecked());
			isNeedInvoice = needInvoice.isChecked() ? 1 : 2;
			break;
		case R.id.invoice_type_select:
			// The picked position comes back through onValueSelected under
			// VALUE_SELECTOR_INVOICETYPE.
			ArrayAdapter<String> invoiceTypeAdapter = new ArrayAdapter<String>(
					this, R.layout.checklist_item, R.id.checklist_item_text,
					invoiceTypeDes);
			PopupWindowUtils.popupBottomValueSingleCheckList(this,
					VALUE_SELECTOR_INVOICETYPE,
					getString(R.string.invoice_type), invoiceTypeAdapter,
					invoiceTypeIndex, this, "", null);
			break;
		case R.id.hotelorder_invoicehead_layout:
			try
			{
				// An empty history, or a single entry without an id (one built from the record's
				// title text), opens the add screen instead of the selector; the result of that
				// screen triggers a history refresh.
				if (m_titleEntityArray == null
						|| m_titleEntityArray.size() <= 0
						|| (m_titleEntityArray.size() == 1 &&  HotelUtils.isEmptyString(m_titleEntityArray.get(0).getId())))
				{
					// 没有抬头历史记录
					lastInvoiceTitle = null;
					Intent addInvoiceTitleIntent = Mantis.getPluginIntent(this,
							ActivityConfig.MyElongInvoiceTitleAddActivity
									.getPackageName(),
							ActivityConfig.MyElongInvoiceTitleAddActivity
									.getAction());
					addInvoiceTitleIntent.putExtra("invoiceTitleMode", 1);
					addInvoiceTitleIntent.putExtra("invoiceTitleList",
							JSON.toJSONString(new ArrayList<MyElongInvoiceTitleEntity>()));
					startActivityForResult(addInvoiceTitleIntent,
							ACTIVITY_ADDINVOICETITLE);
				}
				else
				{
					try
					{
						Intent intent = new Intent(this,
								MyElongInvoiceSelectTitleActivity.class);
						// The current title text is passed so the selector can mark it.
						intent.putExtra("titleLabel", LABEL_INVOICETITLE);
						if (m_titlePosition < m_titleEntityArray.size()
								&& m_titlePosition >= 0)
						{
							String selectStr = m_titleEntityArray.get(
									m_titlePosition).getValue();
							intent.putExtra("SelectStr", selectStr);
						}
						startActivityForResult(intent, ACTIVITY_INVOICETITLE);
					}
					catch (Exception e)
					{
						LogWriter.logException(TAG, "", e);
					}
				}
			}
			catch (PackageManager.NameNotFoundException e)
			{
				LogWriter.logException(TAG, "", e);
			}

			break;
		case R.id.invoice_content_select:
			ArrayAdapter<String> invoiceContentAdapter = new ArrayAdapter<String>(
					this, R.layout.checklist_item, R.id.checklist_item_text,
					invoiceContents);
			PopupWindowUtils.popupBottomValueSingleCheckList(this,
					VALUE_SELECTOR_INVOICECONTENT,
					getString(R.string.invoice_content), invoiceContentAdapter,
					invoiceContentIndex, this, "", null);
			break;
		case R.id.invoice_addresslayout:
			try
			{
				// Addresses have no id check: any non-empty list opens the selector, which gets
				// the selected entry's id.
				if (m_adressEntityArray == null
						|| m_adressEntityArray.size() <= 0)
				{
					// 没有地址历史记录
					lastInvoicecAddress = null;
					Intent addInvoiceAddressIntent = Mantis
							.getPluginIntent(
									this,
									ActivityConfig.MyElongInvoiceAddressAddActivity
											.getPackageName(),
									ActivityConfig.MyElongInvoiceAddressAddActivity
											.getAction());
					addInvoiceAddressIntent.putExtra("invoiceAddressMode", 1);
					addInvoiceAddressIntent.putExtra("addressList",
							JSONObject.toJSONString(new ArrayList<MyElongInvoiceAddressEntity>()));
					startActivityForResult(addInvoiceAddressIntent,
							ACTIVITY_ADDINVOICEADDRESS);
				}
				else
				{
					Intent intentAddr = new Intent(this,
							MyElongInvoiceSelectAddressActivity.class);

					if (m_addressPosition < m_adressEntityArray.size()
							&& m_addressPosition >= 0)
					{
						long Id = m_adressEntityArray.get(m_addressPosition)
								.getId();
						intentAddr.putExtra("Id", Id);
					}
					startActivityForResult(intentAddr, ACTIVITY_INVOICEADDRESS);
				}
			}
			catch (PackageManager.NameNotFoundException e)
			{
				LogWriter.logException(TAG, "", e);
			}

			break;
		}
	}

	@Override
	public void onValueSelected(int id, Object... values)
	{
		switch (id)
		{
		case VALUE_SELECTOR_INVOICETYPE:
			try
			{
				// Kind picked: the label, tip and layout follow the new code. Example: an entry
				// with code 0 shows the paper tip and the address row. Any exception is logged.
				invoiceTypeIndex = HotelUtils.convertToInt(values[0], 0);
				int type = Integer.parseInt(invoiceTypes[invoiceTypeIndex]);
				((TextView) findViewById(R.id.invoice_type))
						.setText(invoiceTypeDes[invoiceTypeIndex]);
				TextView invoiceTip = (TextView) findViewById(R.id.hotel_order_fillin_invoice_tips);
				if (type == 0 || type == 2)
				{
					invoiceShowResouceLable = LABEL_CONTENTRESOURCE_PAPER;
					invoiceTip.setText(invoiceResouce_Paper);
				}
				else if (type == 1)
				{
					invoiceShowResouceLable = LABEL_CONTENTRESOURCE_ELE;
					invoiceTip.setText(invoiceResouce_Ele);
				}
				else
				{
					invoiceShowResouceLable = LABEL_CONTENTRESOURCE_NON;
					invoiceTip.setText(invoiceResouce_Non);
				}
				
				//发票类型为纸质时，默认加载一次地址、抬头
				if(type == 0 && (lastInvoicecAddress == null || lastInvoiceTitle == null)){
					// For paper, a missing last title or address triggers a silent history
					// refetch.
					getDefaultInvoiceTitileAndAddress(LABEL_INVOICETITLE);
				}
				
				showUIByType(type);
			}
			catch (Exception e)
			{
				LogWriter.logException(TAG, "", e);
			}
			break;
		case VALUE_SELECTOR_INVOICECONTENT:
			// Content picked: only the label changes, and the submit builders read that label
			// text.
			invoiceContentIndex = HotelUtils.convertToInt(values[0], 0);
			((TextView) findViewById(R.id.invoice_content))
					.setText(invoiceContents[invoiceContentIndex]);
			break;
		}
	}

	/**
	 * Orders remarks by the distance of their yyyy-MM-dd check-in from the moment this comparator
	 * was created, past or future alike, nearest first; currentTime stays fixed for the whole
	 * sort.
	 */
	class ComparatorInvoiceRemarks implements Comparator<InvoiceRemark>
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		private long currentTime = System.currentTimeMillis();

		private Date getCheckinday(InvoiceRemark m)
		{
			Date date = null;
			// A missing or unparsable date gives null.
			if (m != null && m.getCheckInDate() != null)
			{
				try
				{
					date = sdf.parse(m.getCheckInDate());
				}
				catch (ParseException e)
				{
				}
			}
			return date;
		}

		/**
		 * 按入住日期距当前时间的远近递增排序，无入住日期的排在前面
		 */
		@Override
		public int compare(InvoiceRemark o1, InvoiceRemark o2)
		{
			Date d1 = getCheckinday(o1);
			Date d2 = getCheckinday(o2);
			// Remarks without a date sort before dated ones; two undated remarks compare equal.
			if (d1 == null && d2 == null)
			{
				return 0;
			}
			else if (d1 == null)
			{
				return -1;
			}
			else if (d2 == null)
			{
				return 1;
			}
			else
			{
				// Example: check-ins 10 days and 3 days away give a diff of about +7 days, so the
				// 10-day remark sorts after the 3-day one. Only the sign of the long difference is
				// returned, so it is never narrowed to int.
				long diff = Math.abs(currentTime - d1.getTime()) - Math
						.abs(currentTime - d2.getTime());
				return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
			}
		}

	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t)
	{
		// The body is parsed once, and a malformed body is logged and dropped. Replies are
		// dispatched by the API enum in their request option, and only when checkJSONResponse
		// accepts them.
		super.onTaskPost(request, t);
		JSONObject result = null;
		if (t != null)
			try
			{
				result = (JSONObject) JSONObject.parse(((StringResponse) t).getContent());
			}
			catch (JSONException e)
			{
				LogWriter.logException(TAG, "", e);
				return;
			}

		if (result != null)
		{
			if (checkJSONResponse(result))
			{
				switch ((HotelAPI) request.getRequestOption().getHusky())
				{
				case contentResource:
				{
					// Only the first content item is used; its text is cached under the request
					// tag and shown at once if that kind's tip is the current one.
					JSONArray jsonArray = result.getJSONArray("contentList");
					Object tag = request.getRequestOption().getTag();
					if (tag instanceof Integer && jsonArray != null
							&& jsonArray.size() > 0)
					{
						JSONObject jsonObject = jsonArray.getJSONObject(0);
						if (!HotelUtils.isEmptyString(jsonObject))
						{
							String content = jsonObject.getString("content");
							if (StringUtils.isNotEmpty(content))
							{
								TextView invoiceTip = (TextView) findViewById(R.id.hotel_order_fillin_invoice_tips);
								switch ((Integer) tag)
								{
								case LABEL_CONTENTRESOURCE_NON:
									invoiceResouce_Non = content;
									if (invoiceShowResouceLable == LABEL_CONTENTRESOURCE_NON)
									{
										invoiceTip.setText(content);
									}
									break;
								case LABEL_CONTENTRESOURCE_PAPER:
									invoiceResouce_Paper = content;
									if (invoiceShowResouceLable == LABEL_CONTENTRESOURCE_PAPER)
									{
										invoiceTip.setText(content);
									}
									break;
								case LABEL_CONTENTRESOURCE_ELE:
									invoiceResouce_Ele = content;
									if (invoiceShowResouceLable == LABEL_CONTENTRESOURCE_ELE)
									{
										invoiceTip.setText(content);
									}
									break;
								default:
									break;
								}
							}
						}
					}
					break;
				}
				// Submit succeeded: toast, then the updated record is returned on the change path,
				// or a bare RESULT_OK otherwise.
				case doReissueInvoices:
					HotelUtils.showToast(this,
							getString(R.string.myelong_invoice_fillin_success_hint),
							false);
					if (invoiceRecord != null)
					{
						Intent intent = new Intent();
						intent.putExtra(ATTR_INVOICERECORD, invoiceRecord);
						setResult(RESULT_OK, intent);
					}
					else
					{
						setResult(RESULT_OK);
					}
					back();
					break;
				case getProperList:
					GetProperListResp properList = JSON.parseObject(
							result.toString(), GetProperListResp.class);
					// A server error shows its message and leaves the content picker unwired.
					if (properList.isIsError())
					{
						HotelUtils.showToast(this,
								properList.getErrorMessage(), false);
						break;
					}

					List<String> propers = properList.getPropretyList();

					if (propers != null && propers.size() > 0)
					{
						// Preselects the content whose text equals the saved one from the record
						// or customer invoice; with no match the current index stays.
						invoiceContents = propers.toArray(new String[0]);
						String content = "";
						if (invoiceRecord != null)
						{
							content = invoiceRecord.getInvoiceType();
						}
						else if (customerInvoice != null)
						{
							content = customerInvoice.Type;
						}
						if (StringUtils.isNotEmpty(content)
								&& invoiceContents != null
								&& invoiceContents.length > 0)
						{
							for (int i = 0; i < invoiceContents.length; i++)
							{
								if (content.equals(invoiceContents[i]))
								{
									invoiceContentIndex = i;
									break;
								}
							}
						}
						if (invoiceContents != null
								&& invoiceContents.length > 0)
						{
							findViewById(R.id.invoice_content_select)
									.setOnClickListener(this);
							((TextView) findViewById(R.id.invoice_content))
									.setText(invoiceContents[invoiceContentIndex]);
						}
					}
					break;
				case getDefaultGuestHistory:
					// Merges the default address into the list. With no last address and no
					// deletion it becomes selected and shown; with a last address it is only
					// appended, so the selection stays; after a deletion it is appended and the
					// fields are blanked. A null or empty default clears the list, and after a
					// deletion blanks the fields too.
					JSONObject defaultAddressJsonObject = (JSONObject) result
							.get("defaultAddress");
					JSONObject defaultInvoiceTitleJsonObject = (JSONObject) result
							.get("defaultInvoiceTitle");
					if (defaultAddressJsonObject != null
							&& defaultAddressJsonObject.size() > 0
							&& lastInvoicecAddress == null
							&& !addressSelectedHadDel)
					{
						MyElongInvoiceAddressEntity entity = JSON.toJavaObject(
								defaultAddressJsonObject,
								MyElongInvoiceAddressEntity.class);
						m_adressEntityArray.add(entity);
						m_addressPosition = m_adressEntityArray.size() - 1;
						setInvoiceAddressView(entity);
					}
					else if (defaultAddressJsonObject != null
							&& defaultAddressJsonObject.size() > 0
							&& lastInvoicecAddress != null
							&& !addressSelectedHadDel)
					{
						MyElongInvoiceAddressEntity entity = JSON.toJavaObject(
								defaultAddressJsonObject,
								MyElongInvoiceAddressEntity.class);
						m_adressEntityArray.add(entity);
					}
					else if (defaultAddressJsonObject != null
							&& defaultAddressJsonObject.size() > 0
							&& addressSelectedHadDel)
					{
						MyElongInvoiceAddressEntity entity = JSON.toJavaObject(
								defaultAddressJsonObject,
								MyElongInvoiceAddressEntity.class);
						m_adressEntityArray.add(entity);
						resetInvoiceAddressView();
					}
					else if (!(defaultAddressJsonObject != null && defaultAddressJsonObject
							.size() >= 0)
							&& lastInvoicecAddress != null
							&& !addressSelectedHadDel)
					{
						m_adressEntityArray.clear();
					}
					else
					{
						m_adressEntityArray.clear();
						if (addressSelectedHadDel)
						{
							resetInvoiceAddressView();
						}
					}
					
					// Titles follow the same four cases as addresses; after a deletion the title
					// text is cleared back to its hint.
					if (defaultInvoiceTitleJsonObject != null
							&& defaultInvoiceTitleJsonObject.size() > 0
							&& lastInvoiceTitle == null && !titleSelectedHadDel)
					{
						MyElongInvoiceTitleEntity entity = JSON.toJavaObject(
								defaultInvoiceTitleJsonObject,
								MyElongInvoiceTitleEntity.class);
						m_titleEntityArray.add(entity);
						m_titlePosition = m_titleEntityArray.size() - 1;
						setInvoiceTitleView(entity);
					} else if (defaultInvoiceTitleJsonObject != null
							&& defaultInvoiceTitleJsonObject.size() > 0
							&& lastInvoiceTitle != null && !titleSelectedHadDel)
					{
						MyElongInvoiceTitleEntity entity = JSON.toJavaObject(
								defaultInvoiceTitleJsonObject,
								MyElongInvoiceTitleEntity.class);
						m_titleEntityArray.add(entity);
					}
					else if (defaultInvoiceTitleJsonObject != null
							&& defaultInvoiceTitleJsonObject.size() > 0
							&& titleSelectedHadDel)
					{
						MyElongInvoiceTitleEntity entity = JSON.toJavaObject(
								defaultInvoiceTitleJsonObject,
								MyElongInvoiceTitleEntity.class);
						m_titleEntityArray.add(entity);
						((TextView) findViewById(R.id.hotelorder_invoicehead))
								.setText("");
						((TextView) findViewById(R.id.hotelorder_invoicehead))
								.setHint(R.string.invoice_head_hint);
					}
					else
					{
						m_titleEntityArray.clear();
						if (titleSelectedHadDel)
						{
							((TextView) findViewById(R.id.hotelorder_invoicehead))
									.setText("");
							((TextView) findViewById(R.id.hotelorder_invoicehead))
									.setHint(R.string.invoice_head_hint);
						}
					}
					break;
				}

			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
		// Add screens: any result refetches the history with a dialog. The last selection was
		// cleared before they opened, so the new default becomes selected.
		case ACTIVITY_ADDINVOICEADDRESS:
		case ACTIVITY_ADDINVOICETITLE:
			getDefaultInvoiceTitileAndAddress(0);
			break;
		case ACTIVITY_INVOICEADDRESS:
			// On RESULT_OK the selector's JSON array replaces the whole list and its position
			// becomes the selection; missing data or an out-of-range position falls back to a
			// history refetch. A cancel changes nothing.
			if (resultCode == RESULT_OK)
			{
				if (data != null)
				{
					Bundle bundle = data.getExtras();
					m_addressPosition = bundle.getInt("position");
					addressSelectedHadDel = bundle
							.getBoolean("addressSelectedHadDel");
					m_adressEntityArray = ((ArrayList<MyElongInvoiceAddressEntity>) JSONArray
							.parseArray(bundle.get("invoiceAddresses").toString(),
									MyElongInvoiceAddressEntity.class));
					if (m_adressEntityArray != null)
					{
						int arraySize = m_adressEntityArray.size();
						if (arraySize > 0 && m_addressPosition < arraySize
								&& m_addressPosition >= 0)
						{
							MyElongInvoiceAddressEntity entity = m_adressEntityArray
									.get(m_addressPosition);
							if (entity != null)
							{
								lastInvoicecAddress = entity;
								setInvoiceAddressView(entity);
								return;
							}
						}
					}
				}
				getDefaultInvoiceTitileAndAddress(0);
			}
			break;
		case ACTIVITY_INVOICETITLE:
			// Same handling as the address selector, for titles.
			if (resultCode == RESULT_OK)
			{
				if (data != null)
				{
					Bundle bundle = data.getExtras();
					m_titlePosition = bundle.getInt("position");
					titleSelectedHadDel = bundle
							.getBoolean("titleSelectedHadDel");
					m_titleEntityArray = ((ArrayList<MyElongInvoiceTitleEntity>) JSONArray
							.parseArray(bundle.get("invoiceTitles").toString(),
									MyElongInvoiceTitleEntity.class));
					if (m_titleEntityArray != null)
					{
						int arraySize = m_titleEntityArray.size();
						if (arraySize > 0 && m_titlePosition < arraySize
								&& m_titlePosition >= 0)
						{
							MyElongInvoiceTitleEntity entity = m_titleEntityArray
									.get(m_titlePosition);
							if (entity != null)
							{
								lastInvoiceTitle = entity;
								setInvoiceTitleView(entity);
								return;
							}
						}
					}
				}
				getDefaultInvoiceTitileAndAddress(0);
			}
			break;
		}
	}

	private void setInvoiceAddressView(MyElongInvoiceAddressEntity entity)
	{
		// Shows receiver name, phone and province, city and address joined with no separator; an
		// empty name leaves the previous text.
		if (entity != null)
		{
			String mailPersonName = entity.getName();
			String phone = entity.getPhoneNumber();
			String areaCode = entity.getAreaCode();
			String province = entity.getProvince();
			String city = entity.getCity();
			String addressContent = entity.getAddressContent();

			if (!StringUtils.isEmpty(mailPersonName))
			{
				((TextView) findViewById(R.id.invoice_name))
						.setText(mailPersonName);
			}
			// A phone that is empty, shorter than 8 characters or "0" is replaced by the login
			// user's phone.
			if (StringUtils.isEmpty(phone) || phone.length() < 8
					|| phone.equals("0"))
			{
				((TextView) findViewById(R.id.invoice_phone)).setText(User
						.getInstance().getPhoneNo());
			}
			else
			{
				// Area code 86 is dropped and any other code is prefixed; for example code 852
				// with phone 12345678 shows 85212345678.
				if (areaCode.equals("86"))
				{
					((TextView) findViewById(R.id.invoice_phone)).setText(phone
							.trim());
				}
				else
				{
					((TextView) findViewById(R.id.invoice_phone))
							.setText(areaCode + phone.trim());
				}
			}
			StringBuilder buf = new StringBuilder();
			if (StringUtils.isNotEmpty(province))
			{
				buf.append(province);
			}
			if (StringUtils.isNotEmpty(city))
			{
				buf.append(city);
			}
			if (StringUtils.isNotEmpty(addressContent))
			{
				buf.append(addressContent);
			}
			((TextView) findViewById(R.id.invoice_address)).setText(buf
					.toString());
		}
	}

	private void resetInvoiceAddressView()
	{
		// Blanks the three address texts back to their hints; used when the selected address was
		// deleted in the selector.
		TextView name = (TextView) findViewById(R.id.invoice_name);
		name.setText("");
		name.setHint("收件人");
		TextView phone = (TextView) findViewById(R.id.invoice_phone);
		phone.setText("");
		phone.setHint("收件人电话");
		TextView address = (TextView) findViewById(R.id.invoice_address);
		address.setText("");
		address.setHint(R.string.invoice_address_hint);
	}

	private void setInvoiceTitleView(MyElongInvoiceTitleEntity entity)
	{
		// An empty title value leaves the previous text unchanged.
		if (entity != null)
		{
			String title = entity.getValue();
			if (StringUtils.isNotEmpty(title))
			{
				((TextView) findViewById(R.id.hotelorder_invoicehead))
						.setText(title);
			}
		}
	}

	private ArrayList<Integer> validateInvoiceData(boolean isShowToast)
	{
		// Clears the previous tints, then collects the id of every invalid field and maps it to
		// its row id. isShowing limits the toast to the first failure in check order, and callers
		// treat a non-empty result as failure. The kind falls back to 0, so paper rules apply when
		// the codes are missing.
		canelChangeViewBackgroundColor();
		boolean isShowing = false;
		ArrayList<Integer> viewIds = new ArrayList<Integer>();
		HashMap<Integer, Integer> parentViews = new HashMap<Integer, Integer>();
		TextView titileView = (TextView) findViewById(R.id.hotelorder_invoicehead);
		String title = titileView.getText().toString();
		// The title must be non-empty, free of the validator's special characters and free of the
		// limited words resource; a title failing several checks is listed once per failure.
		if (StringUtils.isEmpty(title))
		{
			if (isShowToast && !isShowing)
			{
				isShowing = true;
				HotelUtils.showToast(
						this,
						getString(R.string.hotel_fillin_need_invoicetitle),
						true);
			}
			viewIds.add(R.id.hotelorder_invoicehead);
			parentViews.put(R.id.hotelorder_invoicehead,
					R.id.hotelorder_invoicehead_layout);
		}
		if (ElongValidator
				.checkStringWithLimitCharacter(title,
						ElongValidator.CHARACTER_SpecialStr))
		{
			if (isShowToast && !isShowing)
			{
				isShowing = true;
				HotelUtils.showToast(this,
						getString(R.string.hotel_order_invoice_limitword),
						true);
			}
			viewIds.add(R.id.hotelorder_invoicehead);
			parentViews.put(R.id.hotelorder_invoicehead,
					R.id.hotelorder_invoicehead_layout);
		}

		if (ElongValidator.checkStringWithLimitWords(title,
				getString(R.string.limitwords)))
		{
			if (isShowToast && !isShowing)
			{
				isShowing = true;
				HotelUtils.showToast(this,
						getString(R.string.hotel_order_invoice_limitword),
						true);
			}
			viewIds.add(R.id.hotelorder_invoicehead);
			parentViews.put(R.id.hotelorder_invoicehead,
					R.id.hotelorder_invoicehead_layout);
		}

		TextView contentView = (TextView) findViewById(R.id.invoice_content);
		String content = contentView.getText().toString();
		if (StringUtils.isEmpty(content))
		{
			if (isShowToast && !isShowing)
			{
				isShowing = true;
				HotelUtils.showToast(this,
						getString(R.string.hotel_fillin_need_invoicecontent),
						true);
			}
			viewIds.add(R.id.invoice_content);
			parentViews.put(R.id.invoice_content, R.id.invoice_content_select);
		}

		TextView typeView = (TextView) findViewById(R.id.invoice_type);
		String type = typeView.getText().toString();
		if (StringUtils.isEmpty(type))
		{
			if (isShowToast && !isShowing)
			{
				isShowing = true;
				HotelUtils
						.showToast(this,
								getString(R.string.hotel_fillin_need_invoicetype),
								true);
			}
			viewIds.add(R.id.invoice_type);
			parentViews.put(R.id.invoice_type, R.id.invoice_type_select);
		}

		int typeIndex = 0;
		try
		{
			if (invoiceTypes != null && invoiceTypes.length > 0
					&& invoiceTypeIndex < invoiceTypes.length)
			{
				typeIndex = Integer.parseInt(invoiceTypes[invoiceTypeIndex]);
			}
		}
		catch (Exception e)
		{
			LogWriter.sendCrashLogToServer(e, 0);
		}
		// Paper checks read the texts shown by setInvoiceAddressView, so with no address selected
		// the phone, address and name checks all fail.
		if (typeIndex == 0)
		{
			// 纸质
			TextView phoneView = (TextView) findViewById(R.id.invoice_phone);
			String phone = phoneView.getText().toString();
			if (StringUtils.isEmpty(phone))
			{
				if (isShowToast && !isShowing)
				{
					isShowing = true;
					HotelUtils.showToast(this,
							getString(R.string.invoice_phone_toast), true);
				}
				viewIds.add(R.id.invoice_phone);
				parentViews.put(R.id.invoice_phone, R.id.invoice_addresslayout);
			}
			if (!ElongValidator.checkStringWithRegex(phone, REGEX_TELNUMBER))
			{
				if (isShowToast && !isShowing)
				{
					isShowing = true;
					HotelUtils.showToast(this,
							getString(R.string.invoice_phone_toast), true);
				}
				viewIds.add(R.id.invoice_phone);
				parentViews.put(R.id.invoice_phone, R.id.invoice_addresslayout);
			}
			TextView addressView = (TextView) findViewById(R.id.invoice_address);
			String address = addressView.getText().toString();
			if (StringUtils.isEmpty(address))
			{
				if (isShowToast && !isShowing)
				{
					isShowing = true;
					HotelUtils.showToast(this,
							getString(R.string.hotel_fillin_need_invoiceaddr),
							true);
				}
				viewIds.add(R.id.invoice_address);
				parentViews
						.put(R.id.invoice_address, R.id.invoice_addresslayout);
			}

			TextView nameView = (TextView) findViewById(R.id.invoice_name);
			String name = nameView.getText().toString();
			if (StringUtils.isEmpty(name))
			{
				if (isShowToast && !isShowing)
				{
					HotelUtils.showToast(this,
							getString(R.string.hotel_fillin_need_invoiceperson),
							true);
				}
				viewIds.add(R.id.invoice_name);
				parentViews.put(R.id.invoice_name, R.id.invoice_addresslayout);
			}

		}
		else if (typeIndex == 1)
		{
			// 电子
			CustomRelativeLayout phoneView = (CustomRelativeLayout) findViewById(R.id.hotelorder_invoice_phone);
			// Electronic requires a phone made only of digits.
			String phone = phoneView.getText().toString();
			if (StringUtils.isEmpty(phone))
			{
				if (isShowToast && !isShowing)
				{
					isShowing = true;
					HotelUtils.showToast(this,
							getString(R.string.invoice_phone_toast_ele), true);
				}
				viewIds.add(R.id.hotelorder_invoice_phone);
				parentViews.put(R.id.hotelorder_invoice_phone,
						R.id.invoice_phonelayout);
			}
			if (!ElongValidator.checkStringWithRegex(phone, "^[0-9]+$"))
			{
				if (isShowToast && !isShowing)
				{
					HotelUtils.showToast(this,
							getString(R.string.invoice_phone_toast_ele), true);
				}
				viewIds.add(R.id.hotelorder_invoice_phone);
				parentViews.put(R.id.hotelorder_invoice_phone,
						R.id.invoice_phonelayout);
			}
		}
		else if (typeIndex == 2)
		{
			// 专票
			String idNum = identificationNumber.getText().toString();
			// The special kind checks only the five special fields: taxpayer number of digits and
			// letters, phone and account of digits, address and bank name non-empty.
			if (HotelUtils.isEmptyString(idNum)
					|| !EVerifyString.isNumberEnglish(idNum))
			{
				if (isShowToast && !isShowing)
				{
					isShowing = true;
					HotelUtils.showToast(this,
							getString(R.string.invoice_identification_number_tip),
							true);
				}
				viewIds.add(R.id.hotelorder_invoice_identification_number);
				parentViews.put(R.id.hotelorder_invoice_identification_number,
						R.id.invoice_identification_number);
			}
			String regAddress = registeredAddress.getText().toString();
			if (HotelUtils.isEmptyString(regAddress))
			{
				if (isShowToast && !isShowing)
				{
					isShowing = true;
					HotelUtils.showToast(this,
							getString(R.string.invoice_registered_address_tip),
							true);
				}
				viewIds.add(R.id.hotelorder_invoice_registered_address);
				parentViews.put(R.id.hotelorder_invoice_registered_address,
						R.id.invoice_registered_address);
			}
			String regPhone = registeredPhone.getText().toString();
			if (HotelUtils.isEmptyString(regPhone)
					|| !EVerifyString.isNumber(regPhone))
			{
				if (isShowToast && !isShowing)
				{
					isShowing = true;
					HotelUtils.showToast(this,
							getString(R.string.invoice_registered_phone_tip),
							true);
				}
				viewIds.add(R.id.hotelorder_invoice_registered_phone);
				parentViews.put(R.id.hotelorder_invoice_registered_phone,
						R.id.invoice_registered_phone);
			}
			String bankname = bankName.getText().toString();
			if (HotelUtils.isEmptyString(bankname))
			{
				if (isShowToast && !isShowing)
				{
					isShowing = true;
					HotelUtils.showToast(this,
							getString(R.string.invoice_bank_name_tip), true);
				}
				viewIds.add(R.id.hotelorder_invoice_bank_name);
				parentViews.put(R.id.hotelorder_invoice_bank_name,
						R.id.invoice_bank_name);
			}
			String bankaccount = bankAccount.getText().toString();
			if (HotelUtils.isEmptyString(bankaccount)
					|| !EVerifyString.isNumber(bankaccount))
			{
				if (isShowToast && !isShowing)
				{
					HotelUtils.showToast(this,
							getString(R.string.invoice_bank_account_tip), true);
				}
				viewIds.add(R.id.hotelorder_invoice_bank_account);
				parentViews.put(R.id.hotelorder_invoice_bank_account,
						R.id.invoice_bank_account);
			}
		}

		// 定位到出错区域
		if (isShowToast)
			showSoftInput(viewIds, parentViews);

		parentViews.clear();
		return viewIds;
	}

	/**
	 * showSoftInput:(焦点定位到出错区域，并显示软键盘)<br>
	 * 
	 * @param viewIds
	 */
	private void showSoftInput(ArrayList<Integer> viewIds,
			HashMap<Integer, Integer> parentViews)
	{
		// Tints each failing field and its row, records them so the next validation can reset
		// them, and focuses the first failing EditText with the keyboard open. A
		// CustomRelativeLayout is tinted through its inner EditText. Every id in viewIds must have
		// a row in parentViews.
		View firstView = null;
		for (int viewId : viewIds)
		{
			View childView = findViewById(viewId);
			if (childView instanceof CustomRelativeLayout)
			{
				CustomRelativeLayout changeView = (CustomRelativeLayout) childView;
				childView = changeView.getEditText();
			}
			View parentView = findViewById(parentViews.get(viewId));
			int importColor = getResources().getColor(
					R.color.hotel_order_fillin_import);
			childView.setBackgroundColor(importColor);
			parentView.setBackgroundColor(importColor);
			changeViews.add(childView);
			changeViewsParents.add(parentView);
			if (firstView == null && childView instanceof EditText)
			{
				firstView = childView;
			}
		}
		if (firstView != null)
		{
			((EditText) firstView).setFocusable(true);
			((EditText) firstView).setFocusableInTouchMode(true);
			((EditText) firstView).requestFocus();
			InputMethodManager inputManager = (InputMethodManager) ((EditText) firstView)
					.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput((EditText) firstView, 0);
		}
	}

	private void canelChangeViewBackgroundColor()
	{
		// Called during click handling on the UI thread, where runOnUiThread runs the action at
		// once, so the tints are reset before both lists are cleared below.
		if (changeViews != null && changeViews.size() > 0)
		{
			runOnUiThread(new Runnable()
			{

				@Override
				public void run()
				{
					int whiteColor = getResources().getColor(
							R.color.common_half_transparent);
					for (int i = 0; i < changeViews.size(); i++)
					{
						changeViews.get(i).setBackgroundColor(whiteColor);
						changeViewsParents.get(i).setBackgroundColor(whiteColor);
					}
				}
			});
		}
		changeViews.clear();
		changeViewsParents.clear();
	}

	private CustomerInvoice getHotelInvoiceParam()
	{
		// Builds the CustomerInvoice returned to the fill-in caller. Each part is read on its own,
		// so a failed title or address lookup is logged and leaves those fields unset.
		CustomerInvoice invoice = new CustomerInvoice();
		try
		{
			MyElongInvoiceTitleEntity titleObj = m_titleEntityArray
					.get(m_titlePosition);
			invoice.InvoiceTitle = titleObj.getValue();
		}
		catch (Exception e)
		{
			LogWriter.sendCrashLogToServer(e, 0);
		}

		invoice.Type = ((TextView) findViewById(R.id.invoice_content))
				.getText().toString();
		// The kind falls back to 0 here; 0 and 2 carry the selected address with the displayed
		// phone, and 1 carries the electronic phone.
		int invoiceType = 0;
		try
		{
			if (invoiceTypes != null && invoiceTypes.length > 0
					&& invoiceTypeIndex < invoiceTypes.length)
			{
				invoiceType = Integer.parseInt(invoiceTypes[invoiceTypeIndex]);
			}
		}
		catch (Exception e)
		{
			LogWriter.sendCrashLogToServer(e, 0);
		}
		invoice.setInvoiceType(invoiceType);

		if (invoiceType == 0 || invoiceType == 2)
		{
			try
			{
				MyElongInvoiceAddressEntity obj = m_adressEntityArray
						.get(m_addressPosition);
				invoice.Receiver = obj.getName();
				invoice.Province = obj.getProvince();
				invoice.City = obj.getCity();
				invoice.Address = obj.getAddressContent();
				invoice.phone = ((TextView) findViewById(R.id.invoice_phone))
						.getText().toString();
			}
			catch (Exception e)
			{
				LogWriter.sendCrashLogToServer(e, 0);
			}
		}
		else if (invoiceType == 1)
		{
			invoice.phone = ((CustomRelativeLayout) findViewById(R.id.hotelorder_invoice_phone))
					.getText().toString();
		}
		// 备注
		boolean isCheck = ((CheckBox) findViewById(R.id.invoice_detail_check))
				.isChecked();// 是否要填写备注
		// With the box checked, only the first non-null request entry becomes a remark.
		if (isCheck && invoicesParams != null
				&& invoicesParams.getReissueInvoiceEntities() != null
				&& invoicesParams.getReissueInvoiceEntities().size() > 0)
		{
			int remarksSize = invoicesParams.getReissueInvoiceEntities().size();
			for (int i = 0; i < remarksSize; i++)
			{
				ReissueInvoiceEntity reissueInvoiceEntity = invoicesParams
						.getReissueInvoiceEntities().get(i);
				if (reissueInvoiceEntity != null)
				{
					List<OrderInvoiceRemark> remarks = new ArrayList<OrderInvoiceRemark>();
					OrderInvoiceRemark remark = new OrderInvoiceRemark();
					if (!HotelUtils.isEmptyString(reissueInvoiceEntity
							.getCheckInDate())
							&& !HotelUtils.isEmptyString(reissueInvoiceEntity
									.getCheckOutDate()))
					{
						String checkinDate = HotelUtils.formatJSONDate(
								"yyyy-MM-dd",
								reissueInvoiceEntity.getCheckInDate());
						String checkoutDate = HotelUtils.formatJSONDate(
								"yyyy-MM-dd",
								reissueInvoiceEntity.getCheckOutDate());
						remark.setCheckInDate(checkinDate);
						remark.setCheckOutDate(checkoutDate);
					}
					remark.setHotelName(reissueInvoiceEntity.getHotelName());
					remark.setRoomNum(reissueInvoiceEntity.getRoomNum());
					remarks.add(remark);
					invoice.invoiceRemark = remarks;
					break;
				}
			}
		}

		// The special values are copied and saved for every kind, so the next opening prefills
		// whatever was typed.
		DedicatedInvoiceItem dedicatedInvoiceInfo = new DedicatedInvoiceItem();
		dedicatedInvoiceInfo.taxPayerNum = identificationNumber.getText()
				.toString();
		dedicatedInvoiceInfo.sHotelAddress = registeredAddress.getText()
				.toString();
		dedicatedInvoiceInfo.registerPhoneNum = registeredPhone.getText()
				.toString();
		dedicatedInvoiceInfo.taxRegisterBank = bankName.getText().toString();
		dedicatedInvoiceInfo.registerBankNum = bankAccount.getText().toString();
		DedicatedInvoiceItem.saveDedicatedInvoiceItem(this,
				dedicatedInvoiceInfo);
		invoice.setDedicatedInvoiceInfo(dedicatedInvoiceInfo);
		return invoice;
	}

	private void reqInvoiceNoticeContent()
	{
		// Requests the notice text tagged JSONTASK_INVOICE_NOTICE_CONTENT, without a progress
		// dialog.
		RequestOption req = new RequestOption();
		JSONObject contentResourceParams = JSONInterfaceManager
				.buildPublicJSONV3();
		contentResourceParams.put("isGetRequest", true);
		contentResourceParams.put("productLine", "Android");
		contentResourceParams.put("channel", "MyElong");
		contentResourceParams.put("page", "invoice");
		contentResourceParams.put("positionId", "invoice");
		contentResourceParams.put("version", "9.12.0");
		req.setTag(JSONTASK_INVOICE_NOTICE_CONTENT);
		req.setJsonParam(contentResourceParams);
		requestHttp(req, HotelAPI.contentResource, StringResponse.class, false);
	}

	private void processInvoiceNoticeReq(JSONArray contentList)
	{
		// The banner appears only when the first item has both content and a link; both values are
		// kept for gotoH5.
		if (contentList != null && contentList.size() > 0)
		{
			JSONObject jsonObject = contentList.getJSONObject(0);
			if (!HotelUtils.isEmptyString(jsonObject))
			{
				String content = jsonObject.getString("content");
				String jumpLink = jsonObject.getString("jumpLink");
				if (!HotelUtils.isEmptyString(content)
						&& !HotelUtils.isEmptyString(jumpLink))
				{
					invoice_notice_layout.setVisibility(View.VISIBLE);
					invoice_notice_text.setText(content);
					this.jumpLink = jumpLink;
					this.invoiceContent = content;
				}
			}
		}
	}

	private void gotoH5()
	{
		// Opens the notice link in the in-app web view with the session token and the notice text
		// as title; without a link it does nothing.
		if(!HotelUtils.isEmptyString(jumpLink)){
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("sessionToken", User.getInstance().getSessionToken());
			intent.putExtra("url", jumpLink);
			intent.putExtra("title", invoiceContent);
			startActivity(intent);
		}
	}

	private void refreshInvoidTypeUI()
	{
		// With several kinds, selectedInvoiceType becomes the index and the picker stays wired;
		// with a single kind the arrow is hidden.
		if (invoiceTypeDes != null && invoiceTypeDes.length > 0)
		{
			if (invoiceTypeDes.length > 1)
			{
				findViewById(R.id.invoice_type_select).setOnClickListener(this);
				invoiceTypeIndex = selectedInvoiceType;
			}
			else
			{
				findViewById(R.id.hotelorder_invoice_type_flag).setVisibility(
						View.GONE);
			}
			((TextView) findViewById(R.id.invoice_type))
					.setText(invoiceTypeDes[invoiceTypeIndex]);
			showUIByType(invoiceTypeIndex);
		}
	}

	private void refreshTips(int type)
	{
		// While neither the paper nor the electronic tip has arrived, only the label is set, so
		// the later reply shows the right text; once either is cached, the text is written
		// directly. Codes other than 0, 1 and 2 change nothing.
		if (invoiceResouce_Ele.equals("") && invoiceResouce_Paper.equals(""))
		{
			if (type == 0 || type == 2)
			{
				invoiceShowResouceLable = LABEL_CONTENTRESOURCE_PAPER;
			}
			else if (type == 1)
			{
				invoiceShowResouceLable = LABEL_CONTENTRESOURCE_ELE;
			}
		}
		else
		{
			TextView invoiceTip = (TextView) findViewById(R.id.hotel_order_fillin_invoice_tips);
			if (type == 0 || type == 2)
			{
				invoiceTip.setText(invoiceResouce_Paper);
				invoiceShowResouceLable = LABEL_CONTENTRESOURCE_PAPER;
			}
			else if (type == 1)
			{
				invoiceTip.setText(invoiceResouce_Ele);
				invoiceShowResouceLable = LABEL_CONTENTRESOURCE_ELE;
			}
		}
	}
}
