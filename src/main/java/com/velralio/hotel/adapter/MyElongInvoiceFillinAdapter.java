/*
 * Shows the invoices held in a DoReissueInvoicesReq as editable rows of a list and writes the
 * user's edits back into the same IssueInvoice objects. For each position, getView takes a
 * recycled or new InvoiceListItemView, detaches the text watchers it had bound, fills every field
 * from the invoice, and then attaches fresh watchers that copy typed text back into that invoice.
 * Taps on the five selectable rows are routed through view tags to HotelOrderClickListener, which
 * passes the invoice and position to the host's InvoiceFillinItemClickListener. The checkbox flips
 * the invoice's checked flag and redraws the whole list, so the row colours always follow the
 * model.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.DedicatedInvoiceItem;
import com.velralio.hotel.entity.DoReissueInvoicesReq;
import com.velralio.hotel.entity.InvoiceOpenType;
import com.velralio.hotel.entity.InvoiceRemark;
import com.velralio.hotel.entity.IssueInvoice;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.myelong.usermanager.User;

import java.util.List;

/**
 * Acts as the list adapter and also as the place where row edits reach the model, because every
 * watcher and click handler it creates closes over IssueInvoice objects taken from mData's invoice
 * list.
 */
public class MyElongInvoiceFillinAdapter extends BaseAdapter {
	/**
	 * Kept by reference, not copied. The adapter's rows are this request's invoice list, so edits
	 * made in the rows show up directly in the request the caller passed in.
	 */
	private DoReissueInvoicesReq mData;
	private Context mContext;
	/**
	 * These are resource ids, so they can serve as keys for View.setTag(int, Object), which
	 * accepts only resource-id keys. TAG_FLAG holds the action code and TAG_ORDER holds the
	 * invoice for a clickable row.
	 */
	private static final int TAG_FLAG = R.id.tag_flag;
	private static final int TAG_ORDER = R.id.tag_order;

	private boolean isMergeMode = false;
	private int position;

	private InvoiceFillinItemClickListener listener;

	/**
	 * Appends to the existing invoice list rather than replacing it. For example, two rows plus a
	 * list of three gives five rows.
	 */
	public void setData(List<IssueInvoice> data) {
		this.mData.getInvoiceList().addAll(data);
		notifyDataSetChanged();
	}

	public void setInvoiceFillinItemClickListener(
			InvoiceFillinItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * The two text colours are looked up once here and then used for every row in getView.
	 */
	public MyElongInvoiceFillinAdapter(Context context, DoReissueInvoicesReq data) {
		super();
		mContext = context;
		mData = data;
		COLOR_BLACK = mContext.getResources().getColor(R.color.black);
		COLOR_GRAY = mContext.getResources().getColor(R.color.railway_text_gray);
	}

	public List<IssueInvoice> getData() {
		return mData.getInvoiceList();
	}

	@Override
	public int getCount() {
		return mData.getInvoiceList().size();
	}

	@Override
	public Object getItem(int position) {
		return mData.getInvoiceList().get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InvoiceListItemView view;

		// Recycling relies on every row being an InvoiceListItemView, because the convertView is
		// cast without checking its type.
		if (convertView == null) {
			view = new InvoiceListItemView(mContext);
		} else {
			view = (InvoiceListItemView) convertView;
		}
		// The old watchers must be removed before any setText below. Otherwise, filling a recycled
		// row with this invoice's values would fire watchers still bound to the previous position
		// and overwrite that invoice's phone or dedicated-invoice fields.
		removeBoundWatchers(view);

		// Click listeners read their invoice from the tags at click time, so setting them before
		// showMayExeActions assigns the tags is harmless.
		addListener(view, position);
		final IssueInvoice issueInvoice = mData.getInvoiceList().get(position);

		if (issueInvoice.getInvoiceRemark() != null
				&& issueInvoice.getInvoiceRemark().size() > 0) {
			// In merge mode the remark at index 1 is also read and the second hotel block is
			// shown, so a merged invoice is expected to carry at least two remarks. Otherwise only
			// the first remark is shown and the second block is hidden.
			if (mData.isMergeFlag()) {
				InvoiceRemark invoiceRemark = issueInvoice
						.getInvoiceRemark().get(0);
				view.invoice_hotel__name_one.setText("酒店名称：" + invoiceRemark.getHotelName());
				view.invoice_hotel__checkin_one.setText("入住时间："
						+ HotelUtils.formatJSONDate(
								"MM-dd", invoiceRemark.getCheckInDate()));
				view.invoice_hotel__checkout_one
						.setText("离店时间："
								+ HotelUtils
										.formatJSONDate(
												"MM-dd",
												invoiceRemark.getCheckOutDate()));
				view.invoice_hotel__roomamount_one.setText("房间数量："
						+ invoiceRemark.getRoomNum() + "  间");

				InvoiceRemark invoiceRemarkSecond = issueInvoice
						.getInvoiceRemark().get(1);
				view.invoice_hotel_detail_layout_second.setVisibility(View.VISIBLE);
				view.invoice_hotel__name_second.setText("酒店名称：" + invoiceRemarkSecond.getHotelName());
				view.invoice_hotel__checkin_second.setText("入住时间："
						+ HotelUtils.formatJSONDate(
								"MM-dd", invoiceRemarkSecond.getCheckInDate()));
				view.invoice_hotel__checkout_second
						.setText("离店时间："
								+ HotelUtils
										.formatJSONDate(
												"MM-dd",
												invoiceRemarkSecond.getCheckOutDate()));
				view.invoice_hotel__roomamount_second.setText("房间数量："
						+ invoiceRemarkSecond.getRoomNum() + "  间");

			} else {
				InvoiceRemark invoiceRemark = issueInvoice
						.getInvoiceRemark().get(0);
				view.invoice_hotel_detail_layout_second.setVisibility(View.GONE);
				view.invoice_hotel__name_one.setText("酒店名称：" + invoiceRemark.getHotelName());
				view.invoice_hotel__checkin_one.setText("入住时间："
						+ HotelUtils.formatJSONDate(
								"MM-dd", invoiceRemark.getCheckInDate()));
				view.invoice_hotel__checkout_one
						.setText("离店时间："
								+ HotelUtils
										.formatJSONDate(
												"MM-dd",
												invoiceRemark.getCheckOutDate()));
				view.invoice_hotel__roomamount_one.setText("房间数量："
						+ invoiceRemark.getRoomNum() + "  间");
			}
			// The extra remark text appears only when there are more remarks than the two blocks
			// can show. For example, three remarks make it visible, while two make it gone.
			if (issueInvoice.getInvoiceRemark().size() > 2
					) {
				view.invoice_detail_remark_tv.setVisibility(View.VISIBLE);
			} else {
				view.invoice_detail_remark_tv.setVisibility(View.GONE);
			}
		}
		List<InvoiceOpenType> moldList = issueInvoice
				.getInvoiceClassList();
		// Looks for the entry whose invoiceType equals this invoice's invoiceClass and shows its
		// text. If several match, the last one wins.
		for (int i = 0; i < moldList.size(); i++) {
			InvoiceOpenType type = moldList.get(i);
			// 当前类型
			if (issueInvoice.getInvoiceClass() == type.getInvoiceType()) {
				view.invoice_mold_tv.setText(type.getTypeContent());
			}
		}

		// With a single invoice class there is nothing to choose, so the row stops taking clicks
		// and its last child, the arrow, is hidden. The else branch restores both states for
		// recycled rows.
		if (moldList != null && moldList.size() == 1) {
			view.invoice_mold_layout.setFocusable(false);// 当只有一种开票类型的时候，这条选择不能被点击
			view.invoice_mold_layout.setClickable(false);
			// 当只有一个开票类型的时候，隐藏向下的指示箭头
			int count = view.invoice_mold_layout.getChildCount();
			view.invoice_mold_layout.getChildAt(count - 1).setVisibility(
					View.GONE);
		} else {
			view.invoice_mold_layout.setClickable(true);
			int count = view.invoice_mold_layout.getChildCount();
			view.invoice_mold_layout.getChildAt(count - 1).setVisibility(
					View.VISIBLE);
		}

		// 总价
		view.invoice_value_tv.setText(mContext.getString(R.string.price_symbol)
				+ issueInvoice.getInvoiceMoney() + "");
		view.invoice_title_tv.setText(issueInvoice.getInvoiceTitle());// 抬头
		view.invoice_select_type_tv.setText(issueInvoice.getInvoiceType());// 类型
		// Class 1 shows only the editable contact phone. An empty delivery phone is prefilled from
		// the logged-in user's number. The text is set while no watcher is attached, so this
		// setText does not write back to the model.
		if (issueInvoice.getInvoiceClass() == 1) {
			if (!HotelUtils.isNotEmpty(issueInvoice.getDeliveryPhone())) {
				issueInvoice.setDeliveryPhone(User.getInstance().getPhoneNo());
			}
			view.invoice_contact_phone_tv.setText(issueInvoice.getDeliveryPhone());

			view.invoice_contact_phone_layout.setVisibility(View.VISIBLE);
			view.invoice_mailling_address_layout.setVisibility(View.GONE);
			view.special_invoice_layout.setVisibility(View.GONE);

		} else  if(issueInvoice.getInvoiceClass() == 0){
			issueInvoice.setDeliveryPhone(issueInvoice.getAddrPhone());
			view.invoice_contact_phone_layout.setVisibility(View.GONE);
			view.special_invoice_layout.setVisibility(View.GONE);
			view.invoice_mailling_address_layout.setVisibility(View.VISIBLE);
		} else if(issueInvoice.getInvoiceClass() == 2){
			issueInvoice.setDeliveryPhone(issueInvoice.getAddrPhone());
			view.invoice_contact_phone_layout.setVisibility(View.GONE);
			view.invoice_mailling_address_layout.setVisibility(View.VISIBLE);
			view.special_invoice_layout.setVisibility(View.VISIBLE);
			if (!HotelUtils.isEmptyString(issueInvoice.getDedicatedInvoiceInfo())) {
				DedicatedInvoiceItem info = issueInvoice.getDedicatedInvoiceInfo();
				view.identification_number.setText(info.taxPayerNum);
				view.registered_address.setText(info.sHotelAddress);
				view.registered_phone.setText(info.registerPhoneNum);
				view.bank_name.setText(info.taxRegisterBank);
				view.bank_account.setText(info.registerBankNum);
			}else{
				view.identification_number.setText(DedicatedInvoiceItem.loadInvoiceIDNumber(mContext));
				view.registered_address.setText(DedicatedInvoiceItem.loadInvoiceRegisteredAddress(mContext));
				view.registered_phone.setText(DedicatedInvoiceItem.loadInvoiceRegisteredPhone(mContext));
				view.bank_name.setText(DedicatedInvoiceItem.loadInvoiceBankName(mContext));
				view.bank_account.setText(DedicatedInvoiceItem.loadInvoiceBankAccount(mContext));
				// The watchers are not attached yet, so the prefilled values are stored here.
				DedicatedInvoiceItem info = new DedicatedInvoiceItem();
				// Reading the values back from the EditTexts puts exactly what was displayed into
				// the new DedicatedInvoiceItem.
				info.taxPayerNum = view.identification_number.getText().toString();
				info.sHotelAddress = view.registered_address.getText().toString();
				info.registerPhoneNum = view.registered_phone.getText().toString();
				info.taxRegisterBank = view.bank_name.getText().toString();
				info.registerBankNum = view.bank_account.getText().toString();
				issueInvoice.setDedicatedInvoiceInfo(info);
			}
		}
		// Clearing the fields in the else branches keeps a recycled row from showing another
		// invoice's recipient.
		if (HotelUtils.isNotEmpty(issueInvoice.getDeliveryName())) {
			view.invoice_name_tv.setText(issueInvoice.getDeliveryName());
		} else {
			view.invoice_name_tv.setText("");
		}

		// The recipient phone is shown only when both phone and name are present. For example, a
		// phone with an empty name shows an empty phone field.
		if (HotelUtils.isNotEmpty(issueInvoice.getDeliveryPhone())
				&& HotelUtils.isNotEmpty(issueInvoice.getDeliveryName())) {
			view.invoice_phone_tv.setText(issueInvoice.getDeliveryPhone());
		} else {
			view.invoice_phone_tv.setText("");
		}

		// Province, city and street are joined with no separator, and any part that is empty is
		// skipped.
		StringBuilder buf = new StringBuilder();
		if (HotelUtils.isNotEmpty(issueInvoice.getDeliveryProvince())) {
			buf.append(issueInvoice.getDeliveryProvince());
		}

		if (HotelUtils.isNotEmpty(issueInvoice.getDeliveryCity())) {
			buf.append(issueInvoice.getDeliveryCity());
		}

		if (HotelUtils.isNotEmpty(issueInvoice.getDeliveryAddr())) {
			buf.append(issueInvoice.getDeliveryAddr());
		}
		view.invoice_mailling_address_tv.setText(buf.toString());

		// An unchecked invoice greys out its hotel details, remark and title. A checked one shows
		// them in black. Both branches set every view, so recycled rows never keep stale colours.
		if (!issueInvoice.checkedInvoice) {
			view.invoice_hotel__name_one.setTextColor(COLOR_GRAY);
			view.invoice_hotel__checkin_one.setTextColor(COLOR_GRAY);
			view.invoice_hotel__checkout_one.setTextColor(COLOR_GRAY);
			view.invoice_hotel__roomamount_one.setTextColor(COLOR_GRAY);

			view.invoice_hotel__name_second.setTextColor(COLOR_GRAY);
			view.invoice_hotel__checkin_second.setTextColor(COLOR_GRAY);
			view.invoice_hotel__checkout_second.setTextColor(COLOR_GRAY);
			view.invoice_hotel__roomamount_second.setTextColor(COLOR_GRAY);
			view.invoice_detail_remark_tv.setTextColor(COLOR_GRAY);
			view.invoice_detail_titile_tv.setTextColor(COLOR_GRAY);

		} else {
			view.invoice_hotel__name_one.setTextColor(COLOR_BLACK);
			view.invoice_hotel__checkin_one.setTextColor(COLOR_BLACK);
			view.invoice_hotel__checkout_one.setTextColor(COLOR_BLACK);
			view.invoice_hotel__roomamount_one.setTextColor(COLOR_BLACK);

			view.invoice_hotel__name_second.setTextColor(COLOR_BLACK);
			view.invoice_hotel__checkin_second.setTextColor(COLOR_BLACK);
			view.invoice_hotel__checkout_second.setTextColor(COLOR_BLACK);
			view.invoice_hotel__roomamount_second.setTextColor(COLOR_BLACK);
			view.invoice_detail_remark_tv.setTextColor(COLOR_BLACK);
			view.invoice_detail_titile_tv.setTextColor(COLOR_BLACK);
		}

		// A click listener is used rather than a checked-change listener, so this setChecked on
		// bind does not toggle the model.
		view.invoice_detail_checkbox.setChecked(issueInvoice
				.isCheckedInvoice());
		// Only the model flag is flipped here. notifyDataSetChanged re-runs getView, which then
		// redraws the checkbox state and the text colours from that flag.
		view.invoice_detail_checkbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isChecked = issueInvoice.checkedInvoice;
				issueInvoice.checkedInvoice = !isChecked;
				MyElongInvoiceFillinAdapter.this.notifyDataSetChanged();// 注意 会导致重绘
			}
		});

		// 可能执行的点击事件
		showMayExeActions(view, issueInvoice);

		// A final alias so the local watcher and the clear-icon listener can refer to this row.
		final InvoiceListItemView itemView = view;

		// Writes the contact phone back to the invoice only while the phone EditText is visible,
		// that is, for class 1. It also shows the clear icon when there is text and hides it when
		// the field is empty or hidden.
		class MyTextWatcher implements TextWatcher {

			private InvoiceListItemView mView;

			public MyTextWatcher(InvoiceListItemView view) {
				mView = view;
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (null != s
						&& itemView.invoice_contact_phone_tv.getVisibility() == View.VISIBLE) {
					issueInvoice.setDeliveryPhone(s.toString());
					if (s.length() > 0) {
						itemView.invoice_contact_phone_clear_iv
								.setVisibility(View.VISIBLE);
					} else {
						itemView.invoice_contact_phone_clear_iv
								.setVisibility(View.GONE);
					}

				} else {
					itemView.invoice_contact_phone_clear_iv
							.setVisibility(View.GONE);
				}
			}

		}
		// Stored on the row so that removeBoundWatchers can detach it on the next bind.
		view.contactPhoneWatcher = new MyTextWatcher(view);
		view.invoice_contact_phone_tv.addTextChangedListener(view.contactPhoneWatcher);

		// Clears the model value and the field. The setText("") also reaches the new watcher,
		// which hides the clear icon.
		view.invoice_contact_phone_clear_iv
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						issueInvoice.setDeliveryPhone("");
						itemView.invoice_contact_phone_tv.setText("");
					}
				});
		// 专票 输入框监听
		view.specialWatchers = new TextWatcher[] {
				new InvoiceTextWatcher(view.identification_number,position),
				new InvoiceTextWatcher(view.registered_address,position),
				new InvoiceTextWatcher(view.registered_phone,position),
				new InvoiceTextWatcher(view.bank_name,position),
				new InvoiceTextWatcher(view.bank_account,position) };
		// The array order (tax number, address, phone, bank name, account) must match the indices
		// used in removeBoundWatchers.
		view.identification_number.addTextChangedListener(view.specialWatchers[0]);
		view.registered_address.addTextChangedListener(view.specialWatchers[1]);
		view.registered_phone.addTextChangedListener(view.specialWatchers[2]);
		view.bank_name.addTextChangedListener(view.specialWatchers[3]);
		view.bank_account.addTextChangedListener(view.specialWatchers[4]);

		return view;
	}

	/**
	 * Detaches exactly the watchers saved on the row by the previous getView. Both fields are null
	 * on a freshly created row, so nothing is removed the first time.
	 */
	private void removeBoundWatchers(InvoiceListItemView view) {
		if (view.contactPhoneWatcher != null) {
			view.invoice_contact_phone_tv.removeTextChangedListener(view.contactPhoneWatcher);
		}
		if (view.specialWatchers != null) {
			view.identification_number.removeTextChangedListener(view.specialWatchers[0]);
			view.registered_address.removeTextChangedListener(view.specialWatchers[1]);
			view.registered_phone.removeTextChangedListener(view.specialWatchers[2]);
			view.bank_name.removeTextChangedListener(view.specialWatchers[3]);
			view.bank_account.removeTextChangedListener(view.specialWatchers[4]);
		}
	}

	/**
	 * Copies one dedicated-invoice input into the invoice at a fixed position. It chooses the
	 * DedicatedInvoiceItem field by the EditText's resource id, so typing in the bank-account box
	 * sets registerBankNum.
	 */
	class InvoiceTextWatcher implements TextWatcher {
		private EditText view;
		private int position;
		private DedicatedInvoiceItem dedicatedInvoiceInfo;

		public InvoiceTextWatcher(EditText editText, int position) {
			view = editText;
			this.position = position;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The invoice is looked up again on each change through the position captured at bind
			// time. This stays correct because the watcher is removed before its row is rebound to
			// another position.
			IssueInvoice issueInvoice = mData.getInvoiceList().get(position);
			// Reuses the invoice's existing info object so the other four fields are kept. A new,
			// empty item is created only when the invoice has none yet.
			if (issueInvoice.getDedicatedInvoiceInfo() != null) {
				dedicatedInvoiceInfo = issueInvoice.getDedicatedInvoiceInfo();
			}else{
				dedicatedInvoiceInfo = new DedicatedInvoiceItem();
			}
			if(view.getId() == R.id.invoicefillin_identification_number){
				dedicatedInvoiceInfo.taxPayerNum = s.toString();
				issueInvoice.setDedicatedInvoiceInfo(dedicatedInvoiceInfo);
			}else if(view.getId() == R.id.invoicefillin_registered_address){
				dedicatedInvoiceInfo.sHotelAddress = s.toString();
				issueInvoice.setDedicatedInvoiceInfo(dedicatedInvoiceInfo);
			}else if(view.getId() == R.id.invoicefillin_registered_phone){
				dedicatedInvoiceInfo.registerPhoneNum = s.toString();
				issueInvoice.setDedicatedInvoiceInfo(dedicatedInvoiceInfo);
			}else if(view.getId() == R.id.invoicefillin_bank_name){
				dedicatedInvoiceInfo.taxRegisterBank = s.toString();
				issueInvoice.setDedicatedInvoiceInfo(dedicatedInvoiceInfo);
			}else if(view.getId() == R.id.invoicefillin_bank_account){
				dedicatedInvoiceInfo.registerBankNum = s.toString();
				issueInvoice.setDedicatedInvoiceInfo(dedicatedInvoiceInfo);
			}
		}
	}

	/**
	 * Stores on each clickable row its action code under TAG_FLAG and the invoice under TAG_ORDER.
	 * HotelOrderClickListener reads both back.
	 */
	private void showMayExeActions(InvoiceListItemView view,
			IssueInvoice issueInvoice) {
		// 可能执行的点击类型事件 初始化
		view.invoice_mold_layout.setTag(TAG_FLAG, -1);
		view.invoice_title_layout.setTag(TAG_FLAG, -1);
		view.invoice_type_layout.setTag(TAG_FLAG, -1);
		view.invoice_contact_phone_layout.setTag(TAG_FLAG, -1);
		view.invoice_mailling_address_layout.setTag(TAG_FLAG, -1);

		view.invoice_mold_layout.setTag(TAG_ORDER, null);
		view.invoice_title_layout.setTag(TAG_ORDER, null);
		view.invoice_type_layout.setTag(TAG_ORDER, null);
		view.invoice_contact_phone_layout.setTag(TAG_ORDER, null);
		view.invoice_mailling_address_layout.setTag(TAG_ORDER, null);

		// 可能执行的点击类型事件
		view.invoice_title_layout.setTag(TAG_FLAG, 0);
		view.invoice_type_layout.setTag(TAG_FLAG, 1);
		view.invoice_contact_phone_layout.setTag(TAG_FLAG, 2);
		view.invoice_mailling_address_layout.setTag(TAG_FLAG, 3);
		view.invoice_mold_layout.setTag(TAG_FLAG, 4);

		// 可能执行的 的数据
		view.invoice_title_layout.setTag(TAG_ORDER, issueInvoice);
		view.invoice_type_layout.setTag(TAG_ORDER, issueInvoice);
		view.invoice_contact_phone_layout.setTag(TAG_ORDER, issueInvoice);
		view.invoice_mailling_address_layout.setTag(TAG_ORDER, issueInvoice);
		view.invoice_mold_layout.setTag(TAG_ORDER, issueInvoice);
	}

	/**
	 * add点击监听器
	 * 
	 */
	private void addListener(InvoiceListItemView view, int position) {
		// Creates a new listener per row and per bind so each one carries the current position.
		// The invoice itself comes from the row's tag.
		view.invoice_title_layout.setOnClickListener(new HotelOrderClickListener(
				position));
		view.invoice_type_layout.setOnClickListener(new HotelOrderClickListener(
				position));
		view.invoice_contact_phone_layout
				.setOnClickListener(new HotelOrderClickListener(position));
		view.invoice_mailling_address_layout
				.setOnClickListener(new HotelOrderClickListener(position));
		view.invoice_mold_layout
				.setOnClickListener(new HotelOrderClickListener(position));
	}

	/**
	 * Serves as both the row view and its holder. It inflates the row layout into itself, keeps
	 * references to the child views, and remembers which watchers are currently bound to its
	 * inputs.
	 */
	class InvoiceListItemView extends RelativeLayout {

		/** 金额 */
		public TextView invoice_value_tv;

		/** 抬头布局 */
		public LinearLayout invoice_title_layout;
		/** 抬头名称 */
		public TextView invoice_title_tv;
		/** 类型 */
		public TextView invoice_select_type_tv;

		/** 类型 选择布局 */
		public LinearLayout invoice_type_layout;

		/** 收件人姓名 */
		public TextView invoice_name_tv;
		/** 收件人手机号 */
		public TextView invoice_phone_tv;
		/** 收件地址 */
		public TextView invoice_mailling_address_tv;

		/** 收件地址 布局*/
		public LinearLayout invoice_mailling_address_layout;
		
		/** 用户手机号 */
		public EditText invoice_contact_phone_tv;

		/** 用户手机号 布局*/
		public LinearLayout invoice_contact_phone_layout;

		/** 酒店开票信息1 */
		public TextView invoice_hotel__name_one;
		public TextView invoice_hotel__checkin_one;
		public TextView invoice_hotel__checkout_one;
		public TextView invoice_hotel__roomamount_one;

		/** 酒店开票信息2 */
		public RelativeLayout invoice_hotel_detail_layout_second;
		public TextView invoice_hotel__name_second;
		public TextView invoice_hotel__checkin_second;
		public TextView invoice_hotel__checkout_second;
		public TextView invoice_hotel__roomamount_second;

		public CheckBox invoice_detail_checkbox;

		public TextView invoice_detail_remark_tv;

		public TextView invoice_detail_titile_tv;

		/** 清除用户输入手机号 */
		public ImageView invoice_contact_phone_clear_iv;

		/*** 开票类型 布局 */
		public LinearLayout invoice_mold_layout;

		/*** 开票类型 文字描述 */
		public TextView invoice_mold_tv;

		// ============ 专票

		/** 专票布局 */
		public View special_invoice_layout;

		/** 纳税人识别号 */
		public EditText identification_number;


		/** 注册地址 */
		public EditText registered_address;


		/** 注册电话 */
		public EditText registered_phone;


		/** 银行名称 */
		public EditText bank_name;

		/** 银行账户 */
		public EditText bank_account;

		/** 当前绑定的输入监听 */
		TextWatcher contactPhoneWatcher;
		/**
		 * Kept in the same index order used when attaching and removing them in the adapter.
		 */
		TextWatcher[] specialWatchers;


		/**
		 * The layout is inflated before initView, because findViewById can only find children once
		 * they have been added to this view.
		 */
		public InvoiceListItemView(Context context) {
			super(context);
			LayoutInflater.from(context).inflate(
					R.layout.item_invoice_list_fillin, this);
			initView();
		}

		private void initView() {
			invoice_value_tv = (TextView) findViewById(R.id.invoice_value_tv);
			invoice_title_tv = (TextView) findViewById(R.id.invoice_title_tv);
			invoice_select_type_tv = (TextView) findViewById(R.id.invoice_select_type_tv);
			invoice_contact_phone_tv = (EditText) findViewById(R.id.invoice_contact_phone_tv);
			invoice_mailling_address_tv = (TextView) findViewById(R.id.invoice_mailling_address_tv);
			invoice_phone_tv = (TextView) findViewById(R.id.invoice_phone_tv);
			invoice_name_tv = (TextView) findViewById(R.id.invoice_name_tv);

			// 酒店详情,第一条
			invoice_hotel__name_one = (TextView) findViewById(R.id.invoice_hotel__name_one);
			invoice_hotel__checkin_one = (TextView) findViewById(R.id.invoice_hotel__checkin_one);
			invoice_hotel__checkout_one = (TextView) findViewById(R.id.invoice_hotel__checkout_one);
			invoice_hotel__roomamount_one = (TextView) findViewById(R.id.invoice_hotel__roomamount_one);

			// 酒店详情,第二条
			invoice_hotel__name_second = (TextView) findViewById(R.id.invoice_hotel__name_second);
			invoice_hotel__checkin_second = (TextView) findViewById(R.id.invoice_hotel__checkin_second);
			invoice_hotel__checkout_second = (TextView) findViewById(R.id.invoice_hotel__checkout_second);
			invoice_hotel__roomamount_second = (TextView) findViewById(R.id.invoice_hotel__roomamount_second);

			invoice_detail_checkbox = (CheckBox) findViewById(R.id.invoice_detail_checkbox);
			invoice_hotel_detail_layout_second = (RelativeLayout) findViewById(R.id.invoice_hotel_detail_layout_second);
			invoice_detail_remark_tv = (TextView) findViewById(R.id.invoice_detail_remark_tv);
			invoice_title_layout = (LinearLayout) findViewById(R.id.invoice_title_layout);
			invoice_type_layout = (LinearLayout) findViewById(R.id.invoice_type_layout);
			invoice_contact_phone_layout = (LinearLayout) findViewById(R.id.invoice_contact_phone_layout);
			invoice_mailling_address_layout = (LinearLayout) findViewById(R.id.invoice_mailling_address_layout);

			invoice_detail_titile_tv = (TextView) findViewById(R.id.invoice_detail_titile_tv);

			invoice_contact_phone_clear_iv = (ImageView) findViewById(R.id.invoice_contact_phone_clear_iv);
			invoice_mold_layout = (LinearLayout) findViewById(R.id.invoice_mold_layout);
			invoice_mold_tv = (TextView) findViewById(R.id.invoice_mold_tv);
			// 专票
			special_invoice_layout =  findViewById(R.id.special_invoice_layout);
			// These resource ids are also what InvoiceTextWatcher compares against to choose which
			// field to update.
			identification_number =  (EditText) findViewById(R.id.invoicefillin_identification_number);
			registered_address =  (EditText) findViewById(R.id.invoicefillin_registered_address);
			registered_phone =  (EditText) findViewById(R.id.invoicefillin_registered_phone);
			bank_name =  (EditText) findViewById(R.id.invoicefillin_bank_name);
			bank_account =  (EditText) findViewById(R.id.invoicefillin_bank_account);
		}

	}

	/**
	 * 要执行的点击事件放入 view的 tag中， 统一处理
	 */
	class HotelOrderClickListener implements View.OnClickListener {

		int position;

		public HotelOrderClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Unboxes the code that showMayExeActions stored. The host listener is used without a
			// null check, so it is expected to be registered before rows are clicked.
			int flag = (Integer) (v.getTag(TAG_FLAG));// 点击事件类型
			IssueInvoice issueInvoice = (IssueInvoice) (v.getTag(TAG_ORDER));// 获取数据

			// A row without an invoice tag does nothing. Any code other than 0 to 4 falls to the
			// default branch and is ignored.
			if (issueInvoice != null) {
				switch (flag) {
				case 0:
					listener.onClick_bt_getInvoiceTitile(issueInvoice,position);
					break;
				case 1:
					listener.onClick_bt_getInvoiceType(issueInvoice, position);
					break;
				case 2:
					listener.onClick_bt_getInvoiceContactPhone(issueInvoice,
							position);
					break;
				case 3:
					listener.onClick_bt_getInvoiceMailingAddress(issueInvoice,
							position);
					break;
				case 4:
					listener.onClick_bt_getInvoiceMold(issueInvoice,
							position);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * 抽象监听
	 */
	public interface InvoiceFillinItemClickListener {
        /**    抬头    **/
		void onClick_bt_getInvoiceTitile(IssueInvoice IssueInvoice, int position);
        /**    类型     **/
		void onClick_bt_getInvoiceType(IssueInvoice IssueInvoice, int position);
        /**    用户电话      **/
		void onClick_bt_getInvoiceContactPhone(IssueInvoice IssueInvoice, int position);
        /**   邮寄地址        **/
		void onClick_bt_getInvoiceMailingAddress(IssueInvoice IssueInvoice, int position);
        /**    开票类型         **/
		void onClick_bt_getInvoiceMold(IssueInvoice IssueInvoice, int position);

	}

	/**
	 * The same three invoice class codes appear as literals in getView's branches: 0 mailing
	 * address only, 1 contact phone, 2 address plus dedicated-invoice fields.
	 */
	private final int INVOICE_PAPER = 0;
	private final int INVOICE_ELECTRONIC = 1;
	private final int INVOICE_SPECIAL = 2;

	/**
	 * Resolved in the constructor, which is why they can be final without an initializer here.
	 */
	private final int COLOR_BLACK;
	private final int COLOR_GRAY;
}
