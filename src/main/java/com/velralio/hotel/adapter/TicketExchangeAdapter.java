/*
 * Lists ticket exchange entries, each with a product name, a description and three optional parts:
 * a QR image, an admission auxiliary code and an admission certificate code. getView reuses
 * convert views through ViewHolder. Each optional part is shown or hidden on every bind according
 * to whether its string is empty, so a recycled row never keeps the previous item's code. QR
 * images load through the shared ImageLoader, using options built on first use and kept for later
 * rows.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.TicketItem;
import com.velralio.hotel.utils.HotelUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TicketExchangeAdapter extends BaseAdapter {

	private Context mContext;
	private List<TicketItem> itemList;

	private Bitmap mBitmap;
	private DisplayImageOptions options;

	public TicketExchangeAdapter(Context context, List<TicketItem> itemList) {
		this.mContext = context;
		this.itemList = itemList;
	}

	@Override
	public int getCount() {
		// A null or empty list gives a count of 0, so no rows are shown.
		return (itemList != null && itemList.size() > 0) ? itemList.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return (itemList != null && itemList.size() > 0) ? itemList.get(i) : null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;

		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.hotel_ticket_exchange_item, null);
			viewHolder.exchangeName = (TextView) view.findViewById(R.id.hotel_ticket_exchange_name);
			viewHolder.exchangeDesc = (TextView) view.findViewById(R.id.hotel_ticket_exchange_desc);
			viewHolder.exchangeQRCode = (ImageView) view.findViewById(R.id.hotel_ticket_exchange_qrcode);
			viewHolder.exchangeQRNumber = (TextView) view.findViewById(R.id.hotel_ticket_exchange_qrnumber);
			viewHolder.exchangeDigitalcode = (TextView) view.findViewById(R.id.hotel_ticket_exchange_digitalcode);
			viewHolder.qrCodeLayout = view.findViewById(R.id.hotel_ticket_exchange_qrcode_layout);
			viewHolder.digitalCodeLayout = view.findViewById(R.id.hotel_ticket_exchange_digitalcode_layout);
			viewHolder.separator = view.findViewById(R.id.hotel_ticket_exchange_separator);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// The separator appears only on inner rows: with 4 items, positions 1 and 2 show it and
		// positions 0 and 3 hide it. With 1 or 2 items no row shows it.
		if (itemList.size() > 1 && i > 0 && i < itemList.size() - 1){
			viewHolder.separator.setVisibility(View.VISIBLE);
		}else{
			viewHolder.separator.setVisibility(View.GONE);
		}

		TicketItem item = itemList.get(i);
		//title
		viewHolder.exchangeName.setText(item.productName);
		//desc
		viewHolder.exchangeDesc.setText(item.exchangeDesc);
		//二维码
		if(!HotelUtils.isEmptyString(item.qrCodeUrl)){
			// Built once and kept for later rows. An empty URI shows the no-verify-code drawable,
			// and resetViewBeforeLoading clears a recycled row's old image while the new one
			// loads.
			if(options == null){
				options = new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.no_verify_code)
						.resetViewBeforeLoading()
						.build();
			}
			ImageLoader.getInstance().displayImage(item.qrCodeUrl, viewHolder.exchangeQRCode, options);
			viewHolder.exchangeQRCode.setVisibility(View.VISIBLE);
		}else{
			viewHolder.exchangeQRCode.setVisibility(View.GONE);
		}
		//入园辅助码
		if(!HotelUtils.isEmptyString(item.qrCode)){
			// Prefixed with the label for the admission auxiliary code.
			viewHolder.exchangeQRNumber.setText("入园辅助码："+item.qrCode);
			viewHolder.exchangeQRNumber.setVisibility(View.VISIBLE);
		}else{
			viewHolder.exchangeQRNumber.setVisibility(View.GONE);
		}
		//入园凭证码
		if(!HotelUtils.isEmptyString(item.admissionCertificate)){
			viewHolder.exchangeDigitalcode.setText(item.admissionCertificate);
			// Visibility is set on the enclosing layout, so the whole block hides, not just the
			// text.
			viewHolder.digitalCodeLayout.setVisibility(View.VISIBLE);
		}else{
			viewHolder.digitalCodeLayout.setVisibility(View.GONE);
		}

		return view;
	}

	class ViewHolder {
		public View qrCodeLayout;
		public View digitalCodeLayout;
		public View separator;
		public TextView exchangeName;
		public TextView exchangeDesc;
		public ImageView exchangeQRCode;
		public TextView exchangeQRNumber;
		public TextView exchangeDigitalcode;
	}

}
