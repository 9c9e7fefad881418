/*
 * Binds a list of invoice records to rows that show status, amount, title, an invoice-kind label
 * and the type, with buttons to view details, modify the invoice and track delivery. The row
 * buttons call gotoInvoiceDetails and gotoInvoiceUpdate, which build an Intent from the record at
 * that row and start an activity for result on the Activity passed in, tagged with request code
 * 102 or 101. gotoInvoiceUpdate keeps its Intent and record copy in fields, because a confirmation
 * dialog may read them later. setData replaces or appends records and redraws the list.
 */
package com.velralio.hotel.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.HotelOrderInvoiceActivity;
import com.velralio.hotel.activity.HotelOrderInvoiceDetailActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.entity.HotelInvoiceInfoList;
import com.velralio.hotel.entity.InvoiceItem;
import com.velralio.hotel.entity.InvoiceOpenType;
import com.velralio.hotel.entity.InvoiceRecord;
import com.velralio.hotel.entity.InvoiceRemark;
import com.velralio.hotel.entity.InvoiceType;
import com.velralio.hotel.entity.OrderInvoiceRemark;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.utils.MVTTools;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class HotelInvoiceRecordAdapter extends BaseAdapter {
	/**
	 * Request codes for startActivityForResult, so results that come back to the Activity given as
	 * context can be told apart: 101 for update, 102 for details.
	 */
	private static final int REQUEST_INVOICE_UPDATE = 101;
	private static final int REQUEST_INVOICE_DETAILS = 102;
	private Activity context;
	/**
	 * The two-argument constructor swaps this for the caller's own list without copying it, so
	 * setData and clearData then change that caller's list.
	 */
	private List<InvoiceRecord> mInvoiceRecords = new ArrayList<InvoiceRecord>();
	/**
	 * Both fields are set by the latest gotoInvoiceUpdate call and read by the dialog's
	 * positive-button callback when the user confirms; another update tap before confirming
	 * replaces them.
	 */
	private Intent updateInvoiceIntent;
	private InvoiceRecord invoiceRecord;

	public HotelInvoiceRecordAdapter(Activity context) {
		super();
		this.context = context;
	}

	public HotelInvoiceRecordAdapter(Activity context, List<InvoiceRecord> list) {
		super();
		this.context = context;
		mInvoiceRecords = list;
	}

	/**
	 * When isAddMode is true, records are appended; when false, the list is emptied first. Either
	 * way the list view is told to redraw.
	 */
	public void setData(List<InvoiceRecord> data, boolean isAddMode) {
		if (!isAddMode) {
			mInvoiceRecords.clear();
		}
		mInvoiceRecords.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * Unlike setData, this does not call notifyDataSetChanged, so the rows on screen change only
	 * at the next notify.
	 */
	public void clearData() {
		mInvoiceRecords.clear();
	}

	@Override
	public int getCount() {
		return mInvoiceRecords != null ? mInvoiceRecords.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// An empty list yields null instead of an index lookup.
		return ((mInvoiceRecords != null) && (mInvoiceRecords.size() > 0)) ? mInvoiceRecords
				.get(position) : null;
	}

	@Override
	public long getItemId(int id) {
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The click listeners look up the record by this index when clicked, so they see the list
		// as it is at click time.
		final int mPosition = position;
		ViewHolder holder = new ViewHolder();
		// Views are inflated and looked up only for a new row; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			convertView = context.getLayoutInflater().inflate(
					R.layout.hotel_myelong_invoice_record_item, null);
			holder.invoiceStatus = (TextView) convertView
					.findViewById(R.id.myelong_invoice_record_item_status);
			// The layout's original status colors are saved so that a recycled row can get them
			// back when its record has no color of its own.
			holder.invoiceStatusColor = holder.invoiceStatus.getTextColors();
			holder.invoiceCash = (TextView) convertView
					.findViewById(R.id.myelong_invoice_record_item_cash);
			holder.invoiceTitle = (TextView) convertView
					.findViewById(R.id.myelong_invoice_record_item_title);
			holder.invoiceMold = (TextView) convertView
					.findViewById(R.id.myelong_invoice_record_item_mold);
			holder.invoiceTyle = (TextView) convertView
					.findViewById(R.id.myelong_invoice_record_item_type);

			holder.invoiceViewbtn = (Button) convertView
					.findViewById(R.id.myelong_invoice_record_item_viewbtn);
			holder.invoiceUpdatebtn = (Button) convertView
					.findViewById(R.id.myelong_invoice_record_item_updatebtn);
			holder.invoiceLogisticsbtn = (Button) convertView
					.findViewById(R.id.myelong_invoice_record_item_logisticsbtn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final InvoiceRecord entity = mInvoiceRecords.get(position);
		holder.invoiceStatus.setText(entity.getInvoiceStatusDesc());
		// A non-empty color string overrides the status color. Otherwise the saved colors are
		// restored, since a recycled row may still carry the previous record's color.
		if (!HotelUtils.isEmptyString(entity.getInvoiceStatusDescColor())) {
			holder.invoiceStatus.setTextColor(Color.parseColor(entity
					.getInvoiceStatusDescColor()));
		} else {
			holder.invoiceStatus.setTextColor(holder.invoiceStatusColor);
		}
		// The amount is shown as the BigDecimal's string form after a yen sign.
		holder.invoiceCash.setText("¥" + entity.getInvoiceMoney());
		holder.invoiceTitle.setText(entity.getInvoiceTitle());

		List<InvoiceOpenType> invoiceTypes = entity.getCanChangeType();
		// Cleared first so that a recycled row never keeps an old label when no branch below sets
		// one.
		holder.invoiceMold.setText("");
		if (invoiceTypes != null && invoiceTypes.size() > 1) { // 如果有可以修改的类型，通过获取InvoiceOpenType的类型找到对应的票种
			// For example, changeable types with codes 0 and 1 plus mold 1 give type 1's content
			// as the label. If no code matches the mold, the label stays empty.
			for (int i = 0; i < invoiceTypes.size(); i++) {
				InvoiceOpenType type = invoiceTypes.get(i);
				if (type.getInvoiceType() == entity.getInvoiceMold()) {
					holder.invoiceMold.setText(type.getTypeContent());
				}
			}
		}  else if (invoiceTypes != null && invoiceTypes.size() == 1 && invoiceTypes.get(0).getInvoiceType() == 0 
		           && entity.getInvoiceMold() == 1) {
			   // With a single changeable type of code 0 and mold 1, the fixed electronic label is
			   // shown, not that one type's content.
			   holder.invoiceMold.setText("电子发票");
		} else {
			// Fixed labels apply when no changeable types are given: 0 paper, 1 electronic, 2
			// special invoice. Any other mold leaves the text empty.
			if (entity.getInvoiceMold() == 0) {
				holder.invoiceMold.setText("纸质发票");
			} else if (entity.getInvoiceMold() == 1) {
				holder.invoiceMold.setText("电子发票");
			} else if (entity.getInvoiceMold() == 2) {
				holder.invoiceMold.setText("专用发票");
			}
		}

		holder.invoiceTyle.setText(entity.getInvoiceType());

		// Logistics is shown only for molds other than 1.
		if (entity.getInvoiceMold() != 1) { // 不是电子票
			holder.invoiceLogisticsbtn.setVisibility(View.VISIBLE);
		} else { // 电子票
			holder.invoiceLogisticsbtn.setVisibility(View.GONE);
		}
		// This check has to come after the mold check. A modifiable record shows the update button
		// and hides logistics whatever its mold.
		if (entity.getInvoiceModifyFlag()) {
			holder.invoiceUpdatebtn.setVisibility(View.VISIBLE);
			holder.invoiceLogisticsbtn.setVisibility(View.GONE);
		} else {
			holder.invoiceUpdatebtn.setVisibility(View.GONE);
		}
		// Listeners are set again on every bind, so a recycled row's buttons act on its current
		// position.
		holder.invoiceViewbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				gotoInvoiceDetails(mPosition);
				MVTTools.recordClickEvent("userInvoicePage","invoicedetail");
			}
		});
		holder.invoiceUpdatebtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				gotoInvoiceUpdate(mPosition);
				MVTTools.recordClickEvent("userInvoicePage","modifyinvoice");
			}
		});
		holder.invoiceLogisticsbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The Intent comes from Mantis.getPluginIntent using the route's package and
				// action, and gets the first order's id as "OrderNo". A record with no orders does
				// nothing on click, and any exception is logged instead of being thrown from the
				// click.
				try {
					Intent intent = Mantis.getPluginIntent(context,
							RouteConfig.MyElongInvoiceLogisticActivity.getPackageName(),
							RouteConfig.MyElongInvoiceLogisticActivity.getAction());
					if (mInvoiceRecords.get(mPosition).getOrderList() != null&&mInvoiceRecords.get(mPosition).getOrderList().size()>0) {
						String orderId=mInvoiceRecords.get(mPosition).getOrderList().get(0).getOrderId();
						intent.putExtra("OrderNo", orderId);
						context.startActivity(intent);
						MVTTools.recordClickEvent("userInvoicePage","invoicelogistical");
					}
				} catch (Exception e) {
					LogWriter.logException("HotelInvoiceRecordAdapter", -2, e);
				}
			}
			
		});
		return convertView;
	}

	/**
	 * Copies the row's record field by field into a new InvoiceRecord and adds the changeable
	 * types as two parallel string arrays. It then either starts the update screen at once or
	 * first asks for confirmation, as decided below.
	 */
	private void gotoInvoiceUpdate(int position) {
		updateInvoiceIntent = new Intent(context,
				HotelOrderInvoiceActivity.class);
		invoiceRecord = new InvoiceRecord();
		InvoiceRecord entity = mInvoiceRecords.get(position);
		if (entity != null) {
			invoiceRecord.setInvoiceTitle(entity.getInvoiceTitle());
			invoiceRecord.setInvoiceType(entity.getInvoiceType());
			invoiceRecord.setDeliveryPhone(entity.getDeliveryPhone());
			invoiceRecord.setDeliveryAddr(entity.getDeliveryAddr());
			invoiceRecord.setInvoiceId(entity.getInvoiceId());
			invoiceRecord.setDeliveryName(entity.getDeliveryName());
			// The amount is rounded to two decimals, half up: 99.995 becomes 100.00, and 100
			// becomes 100.00.
			invoiceRecord.setInvoiceMoney(entity.getInvoiceMoney().setScale(2,
					BigDecimal.ROUND_HALF_UP));
			// Both class and mold take the record's mold. The class is what the confirmation check
			// below reads.
			invoiceRecord.setInvoiceClass(entity.getInvoiceMold());
			invoiceRecord.setInvoiceMold(entity.getInvoiceMold());
			invoiceRecord.setDedicatedInvoiceInfo(entity
					.getDedicatedInvoiceInfo());
			if (entity.getIsInvoiceHoldRemark()) {
				invoiceRecord.setIsInvoiceHoldRemark(true);
			}
			invoiceRecord.setOrderList(entity.getOrderList());
			invoiceRecord.setInvoiceRemark(entity.getInvoiceRemark());
			List<InvoiceOpenType> types = entity.getCanChangeType();

			// The arrays run in parallel: types with codes 0 and 1 become codes {"0","1"} and
			// their descriptions in the same order.
			String[] availableInvoiceType = new String[types.size()];
			String[] availableInvoiceTypeDes = new String[types.size()];
			for (int i = 0; i < availableInvoiceType.length; i++) {
				availableInvoiceType[i] = String.valueOf(types.get(i)
						.getInvoiceType());
				availableInvoiceTypeDes[i] = types.get(i).getTypeContent();
			}
			invoiceRecord.setAvailableInvoiceType(availableInvoiceType);
			invoiceRecord.setAvailableInvoiceTypeDes(availableInvoiceTypeDes);
		}
		// A confirmation dialog is shown first only when the class is 1 and the single available
		// type code parses to 0. For example, class 1 with codes {"0"} shows the dialog, while
		// class 1 with {"0","1"} goes straight to the screen.
		if (invoiceRecord.getInvoiceClass() == 1
				&& invoiceRecord.getAvailableInvoiceType().length == 1
				&& Integer
						.parseInt(invoiceRecord.getAvailableInvoiceType()[0]) == 0) {
			DialogUtils.showConfirmDialog(context,
					"", R.string.invoice_message,
					R.string.invoice_confirm, R.string.invoice_cancel, true,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int which) {
							// Only the positive button starts the screen; any other button leaves
							// things as they are. The extras are added at confirm time from the
							// shared fields.
							if (which == DialogInterface.BUTTON_POSITIVE) {
								updateInvoiceIntent.putExtra("InvoiceRecord",
										invoiceRecord);
								updateInvoiceIntent
										.putExtra("isNeedInvoice", 1);
								updateInvoiceIntent.putExtra("FromLabel", 1);
								// "switchOff" is added only on this confirmed path. The direct
								// path below leaves it out.
								updateInvoiceIntent.putExtra("switchOff", true);
								context.startActivityForResult(
										updateInvoiceIntent,
										REQUEST_INVOICE_UPDATE);
							}
						}
					});
		} else {
			updateInvoiceIntent.putExtra("InvoiceRecord", invoiceRecord);
			updateInvoiceIntent.putExtra("isNeedInvoice", 1);
			updateInvoiceIntent.putExtra("FromLabel", 1);
			context.startActivityForResult(updateInvoiceIntent,
					REQUEST_INVOICE_UPDATE);
		}
	}

	/**
	 * Turns the record into a HotelInvoiceInfoList holding a single InvoiceItem, serializes it
	 * with fastjson and passes it as one JSON string extra, along with whether the invoice can be
	 * updated.
	 */
	private void gotoInvoiceDetails(int position) {
		InvoiceRecord entity = mInvoiceRecords.get(position);
		if (entity != null) {
			Intent intent = new Intent(context,
					HotelOrderInvoiceDetailActivity.class);
			HotelInvoiceInfoList invoiceInfoList = new HotelInvoiceInfoList();
			// The first remark supplies the summary check-in date, check-out date and room count.
			// With no remarks these stay unset.
			if (entity.getInvoiceRemark() != null
					&& entity.getInvoiceRemark().size() > 0) {
				invoiceInfoList.checkInDate = entity.getInvoiceRemark().get(0)
						.getCheckInDate();
				invoiceInfoList.checkOutDate = entity.getInvoiceRemark().get(0)
						.getCheckOutDate();
				invoiceInfoList.roomCount = entity.getInvoiceRemark().get(0)
						.getRoomNum();
			}
			invoiceInfoList.hotelName = entity.getDeliveryName();
			List<InvoiceType> invoiceTypeList = new ArrayList<InvoiceType>();
			List<InvoiceOpenType> invoiceOpenTypeList = entity
					.getCanChangeType();
			// Each changeable type becomes an InvoiceType with the same code and description, in
			// the same order. A null list gives an empty list.
			if (invoiceOpenTypeList != null) {
				for (int i = 0; i < invoiceOpenTypeList.size(); i++) {
					InvoiceType type = new InvoiceType();
					type.setType(invoiceOpenTypeList.get(i).getInvoiceType());
					type.setDes(invoiceOpenTypeList.get(i).getTypeContent());
					invoiceTypeList.add(type);
				}
			}
			invoiceInfoList.setInvoiceTypeList(invoiceTypeList);
			invoiceInfoList.setInvoiceMoney(entity.getInvoiceMoney());
			List<InvoiceItem> invoiceItems = new ArrayList<InvoiceItem>();
			InvoiceItem invoiceItem = new InvoiceItem();
			invoiceItem.setAddress(entity.getDeliveryAddr());
			invoiceItem.setAmount(entity.getInvoiceMoney());
			invoiceItem.setInvoiceCategory(entity.getInvoiceMold());
			// The string id has to be numeric: Integer.parseInt throws NumberFormatException
			// otherwise.
			invoiceItem.setInvoiceId(Integer.parseInt(entity.getInvoiceId()));
			List<OrderInvoiceRemark> invoiceRemark = new ArrayList<OrderInvoiceRemark>();
			List<InvoiceRemark> invoiceRemarks = entity.getInvoiceRemark();
			// Every remark is copied into an OrderInvoiceRemark, keeping dates, hotel name and
			// room number. A null list gives an empty list.
			if (invoiceRemarks != null) {
				for (int i = 0; i < invoiceRemarks.size(); i++) {
					OrderInvoiceRemark remark = new OrderInvoiceRemark();
					remark.checkInDate = invoiceRemarks.get(i).getCheckInDate();
					remark.checkOutDate = invoiceRemarks.get(i)
							.getCheckOutDate();
					remark.hotelName = invoiceRemarks.get(i).getHotelName();
					remark.roomNum = invoiceRemarks.get(i).getRoomNum();
					invoiceRemark.add(remark);
				}
			}
			invoiceItem.setInvoiceRemark(invoiceRemark);
			// An invoice counts as merged when it covers more than one order: 2 orders give true,
			// 1 gives false.
			invoiceItem
					.setIsMergeInvoice(entity.getOrderList().size() > 1 ? true
							: false);
			invoiceItem.setInvoiceType(entity.getInvoiceType());
			invoiceItem.setIsInvoiceHoldRemark(entity
					.getIsInvoiceHoldRemark());
			invoiceItem.setRecevierName(entity.getDeliveryName());
			invoiceItem.setRecevierPhone(entity.getDeliveryPhone());
			invoiceItem.setTitle(entity.getInvoiceTitle());
			invoiceItem.setInvoiced(entity.getDeliveryDetailFlag());
			invoiceItem.setInvoiceCreateDate(entity.getExpectedInvoiceDate());
			invoiceItem.setDedicatedInvoiceInfo(entity
					.getDedicatedInvoiceInfo());
			invoiceItems.add(invoiceItem);
			invoiceInfoList.setInvoiceItems(invoiceItems);
			invoiceInfoList.setOrderList(entity.getOrderList());
			intent.putExtra("InvoiceItem",
					JSONObject.toJSONString(invoiceInfoList));
			intent.putExtra("isCanUpdateInvoice",
					entity.getInvoiceModifyFlag());
			context.startActivityForResult(intent, REQUEST_INVOICE_DETAILS);
		}
	}

	/**
	 * Caches a row's views, plus its original status colors, in the row's tag so they are looked
	 * up only once per inflated row.
	 */
	static class ViewHolder {
		private TextView invoiceStatus;
		private ColorStateList invoiceStatusColor;
		private TextView invoiceCash;
		private TextView invoiceTitle;
		private TextView invoiceMold;
		private TextView invoiceTyle;

		private Button invoiceViewbtn;
		private Button invoiceUpdatebtn;
		private Button invoiceLogisticsbtn;

	}
}
