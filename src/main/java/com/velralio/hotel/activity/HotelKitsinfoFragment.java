/*
 * Shows a hotel's kits info page: the hotel id from the launching intent is posted to
 * HotelAPI.getHotelKitsInfo, and the JSON reply is bound to a KitsinfoResult. A header view with
 * the owner notice, cover image and share, save and reserve buttons is filled from that result,
 * and its item list is shown through the inner adapter. The network callbacks either render the
 * data or switch to the error panel. The isFirst flag and the cached result let a recreated view
 * reuse data instead of requesting again. Reserve and save cast getActivity() to
 * HotelFacilitiesAndKitsinfoActivity, so the fragment relies on that host.
 */
package com.velralio.hotel.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.entity.KitsShareInfo;
import com.velralio.hotel.entity.KitsinfoItem;
import com.velralio.hotel.entity.KitsinfoResult;
import com.velralio.hotel.entity.ShareUrlText;
import com.velralio.hotel.ui.RoundedImageView;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.utils.MVTTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class HotelKitsinfoFragment extends PluginBaseNetFragment<IResponse<?>>
		implements ElongShare.ShareListener {
	private TextView txtReserveTip, neterror_msg;
	private Button btnReserve, btnShare, btnSave;
	private ElongShare eShare;
	private RelativeLayout vReserve;
	private ListView lstKitsinfos;
	private View vBlank, vNoticeBoard, vListHeader, vNetError;
	private TextView txtHotelName, txtHotelSubName;
	private ImageView imgCover;
	private RoundedImageView imgHostHeader;
	private TextView txtHostName, txtHostTitle, txtHostSummary;
	private MyAdapter myAdapter;
	/**
	 * Stays true until the first response, timeout or error arrives; setViewData reads it to
	 * choose between fetching and reusing mKitsinfoResult.
	 */
	private boolean isFirst = true;
	/**
	 * Backing list for MyAdapter; it is null until data is bound, so the adapter reports zero
	 * rows.
	 */
	public List<KitsinfoItem> mHotelKitsItems;
	/**
	 * Read by shareHotelToOthers, which does nothing while it is null, and by getShareContent,
	 * which dereferences it without a check.
	 */
	private KitsShareInfo mKitsShareInfo;
	private KitsinfoResult mKitsinfoResult;
	private String mHotelID;
	/**
	 * Page name reused for the show, info and click events and handed to ElongShare for its own
	 * tracking.
	 */
	private String strEnevtInfo = "valueDetailPage";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The info event carries the intent's hotelId under "hid" alongside the page show event.
		MVTTools.recordShowEvent(strEnevtInfo);
		InfoEvent infoEvent = new InfoEvent();
		infoEvent.put("hid", getActivity().getIntent().getStringExtra("hotelId"));
		MVTTools.recordInfoEvent(strEnevtInfo, strEnevtInfo, infoEvent);

		View v = inflater.inflate(R.layout.hotel_kitsinfo_fragment, null);
		initView(inflater, v);
		setViewData();
		return v;
	}

	private void initView(LayoutInflater inflater, View v) {
		lstKitsinfos = (ListView) v.findViewById(R.id.hotel_kitsinfo_list);

		// The list is passed only for layout parameters and the header is not attached here; it is
		// added as a list header once data arrives.
		vListHeader = inflater.inflate(R.layout.hotel_kitsinfo_list_header,
				lstKitsinfos, false);

		myAdapter = new MyAdapter(inflater);
		btnReserve = (Button) v.findViewById(R.id.hotel_details_reserve_btn);

		vBlank = vListHeader.findViewById(R.id.hotel_kitsinfo_blank_view);
		vNoticeBoard = vListHeader.findViewById(R.id.hotel_kitsinfo_notice_board);

		txtHotelName = (TextView) vListHeader.findViewById(R.id.hotel_kitsinfo_title_txt);
		txtHotelSubName = (TextView) vListHeader.findViewById(R.id.hotel_kitsinfo_title_sub_txt);

		btnShare = (Button) vListHeader.findViewById(R.id.hotel_kitsinfo_share_btn);
		btnSave = (Button) vListHeader.findViewById(R.id.hotel_kitsinfo_save_btn);

		imgCover = (ImageView) vListHeader.findViewById(R.id.hotel_kitsinfo_cover_img);
		imgHostHeader = (RoundedImageView) vListHeader.findViewById(R.id.hotel_kitsinfo_header_img);

		txtHostName = (TextView) vListHeader.findViewById(R.id.hotel_kitsinfo_host_name_txt);
		txtHostTitle = (TextView) vListHeader.findViewById(R.id.hotel_kitsinfo_host_title_txt);
		txtHostSummary = (TextView) vListHeader.findViewById(R.id.hotel_kitsinfo_host_summary_txt);
		vNetError = v.findViewById(R.id.hotel_neterror_view);
		vReserve = (RelativeLayout) v.findViewById(R.id.hotel_kitsinfo_reserve_view);
		txtReserveTip = (TextView) v.findViewById(R.id.hotel_details_reserve_tips);
		neterror_msg = (TextView) v.findViewById(R.id.neterror_msg);
	}

	@SuppressWarnings({ "rawtypes" })
	private void setViewData() {
		mHotelID = getActivity().getIntent().getStringExtra("hotelId");

		initDialog(getActivity());

		// Only the first creation sends the request; later creations rebuild the view from the
		// cached result, or stay empty if none was stored.
		if (isFirst) {
			try {
				RequestOption req = new RequestOption();
				JSONObject requestParams = new JSONObject();
				requestParams.put("hotelId", mHotelID);
				req.setJsonParam(requestParams);
				requestHttp(req, HotelAPI.getHotelKitsInfo,
						StringResponse.class, false);
				// The loading dialog appears only when the intent's "type" extra is absent or 0;
				// dismissAllDialog in the callbacks closes it.
				if (getActivity().getIntent().getIntExtra("type", 0) == 0) {
					showLoading();
				}
			} catch (Exception e) {
			}
		} else if (mKitsinfoResult != null) {
			setKitsinfoData2View(mKitsinfoResult);
		}
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public void onTaskPost(ElongRequest mUiRequest, IResponse<?> mIResponse) {
		super.onTaskPost(mUiRequest, mIResponse);
		dismissAllDialog();
		// Cleared on every response, so a recreated view will not request again even if this
		// response fails.
		isFirst = false;

		JSONObject tripResult = null;
		if (mIResponse != null) {
			try {
				// The cast to StringResponse matches the StringResponse.class passed to
				// requestHttp in setViewData.
				tripResult = (JSONObject) JSON
						.parse(((StringResponse) mIResponse).getContent());
			} catch (JSONException e) {
				LogWriter.logException("BaseFragment", "", e);
				showNetError(mUiRequest);
				return;
			}
		}

		// When the check fails the error panel is shown; otherwise the object is serialized again
		// and bound to the KitsinfoResult type.
		if (!checkJSONResponseNoDialog(tripResult, new Object[0])) {
			showNetError(mUiRequest);
		} else {
			KitsinfoResult kitsinfoResult = JSONObject.parseObject(
					tripResult.toJSONString(), KitsinfoResult.class);

			// A missing or empty item list counts as failure, so mKitsinfoResult is cached only
			// when it holds at least one item.
			if (kitsinfoResult == null
					|| kitsinfoResult.getHotelKitsItems() == null
					|| kitsinfoResult.getHotelKitsItems().size() == 0) {
				showNetError(mUiRequest);
			} else {
				mKitsinfoResult = kitsinfoResult;
				setKitsinfoData2View(kitsinfoResult);
			}
		}
	}

	@Override
	public void onTaskTimeoutMessage(ElongRequest tag) {
		// A timeout shows the net_error text, while onTaskError shows net_unavailable; both then
		// use the same error panel.
		neterror_msg.setText(R.string.net_error);
		showNetError(tag);
	}

	@Override
	public void onTaskError(ElongRequest tag, NetFrameworkError error) {
		neterror_msg.setText(R.string.net_unavailable);
		showNetError(tag);
	}

	/**
	 * Dismisses dialogs and marks the first load done. The reserve bar is hidden and the error
	 * panel shown only when the request carries a RequestOption, and the panel's retry action
	 * stays hidden.
	 */
	private void showNetError(ElongRequest tag) {
		dismissAllDialog();
		isFirst = false;

		if (tag != null && tag.getRequestOption() != null) {
			vReserve.setVisibility(View.GONE);
			vNetError.setVisibility(View.VISIBLE);
			vNetError.findViewById(R.id.neterror_action).setVisibility(View.GONE);
		}
	}

	private void setKitsinfoData2View(KitsinfoResult kitsinfoResult) {
		vReserve.setVisibility(View.VISIBLE);
		lstKitsinfos.setVisibility(View.VISIBLE);
		// With no boss name, the blank spacer takes the notice board's place, so avatar, duty and
		// letter are not set.
		if (StringUtils.isEmpty(kitsinfoResult.getBossName())) {
			vBlank.setVisibility(View.VISIBLE);
			vNoticeBoard.setVisibility(View.GONE);
		} else {
			vBlank.setVisibility(View.GONE);
			vNoticeBoard.setVisibility(View.VISIBLE);
			setImage(kitsinfoResult.getBossAvatar(), imgHostHeader,
					R.drawable.hotel_order_fillin_customer);
			txtHostName.setText(kitsinfoResult.getBossName());
			txtHostTitle.setText(kitsinfoResult.getBossDuty());
			txtHostSummary.setText(kitsinfoResult.getLetter());
		}
		setImage(kitsinfoResult.getHeadPhoto(), imgCover,
				R.drawable.img_top_hotel_details);
		txtHotelName.setText(getActivity().getIntent().getStringExtra("hotelName"));
		txtHotelSubName.setText(kitsinfoResult.getSubhead());

		btnShare.setOnClickListener(this);

		// The save icon starts from the host activity's bHasSave flag; setSaveState updates it
		// later.
		btnSave.setBackgroundResource(((HotelFacilitiesAndKitsinfoActivity) getActivity()).bHasSave ? 
				R.drawable.hotel_kitsinfo_save_done : R.drawable.hotel_kitsinfo_save_no);
		btnSave.setOnClickListener(this);

		if (getActivity() != null) {
			// The layout's default tip text is kept unless the intent supplies a non-empty
			// "hotelreservetip".
			if(!StringUtils.isEmpty(getActivity().getIntent().getStringExtra("hotelreservetip"))){
				txtReserveTip.setText(getActivity().getIntent().getStringExtra("hotelreservetip"));
			}
			// An absent or 0 "hotelFullOrUnsign" extra enables booking. Any other value shows the
			// disabled background and a fixed label and attaches no click listener, so onClick
			// never sees the reserve id.
			if (getActivity().getIntent().getIntExtra("hotelFullOrUnsign", 0) == 0) {
				btnReserve.setBackgroundResource(R.drawable.shape_kitsinfo_reserve_button);
				btnReserve.setOnClickListener(this);
			}else {
				btnReserve.setBackgroundResource(R.drawable.shape_kitsinfo_reserve_button_disabble);
				btnReserve.setText("满房");
			}
		}else{
			vReserve.setVisibility(View.GONE);
		}

		mHotelKitsItems = kitsinfoResult.getHotelKitsItems();
		mKitsShareInfo = kitsinfoResult.getHotelKitsShareInfo();
		// The header is added before setAdapter. Each onCreateView inflates a fresh list and
		// header, so each list receives the header once.
		lstKitsinfos.addHeaderView(vListHeader);
		lstKitsinfos.setAdapter(myAdapter);
	}

	/**
	 * An empty URL shows the default image through the options, and a failed load sets it again in
	 * the listener. Loaded bitmaps are kept in memory cache.
	 */
	private void setImage(String strURL, final ImageView imageView,
			final int defaultImgID) {
		DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(defaultImgID).cacheInMemory(true).build();
		ImageLoader.getInstance().displayImage(strURL, imageView, mOptions,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						imageView.setImageResource(defaultImgID);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id, and super.onClick still runs for every click,
		// including unmatched ids.
		switch (v.getId()) {
		case R.id.hotel_details_reserve_btn:
			MVTTools.recordClickEvent(strEnevtInfo, "booking");
			((HotelFacilitiesAndKitsinfoActivity) getActivity()).gotoYuDing();
			break;
		case R.id.hotel_kitsinfo_share_btn:
			MVTTools.recordClickEvent(strEnevtInfo, "share");
			shareHotelToOthers();
			break;
		// Saving is delegated to the host activity, which owns the saved state shown by
		// setSaveState.
		case R.id.hotel_kitsinfo_save_btn:
			((HotelFacilitiesAndKitsinfoActivity) getActivity()).saveHotel();
			MVTTools.recordClickEvent(strEnevtInfo, "favorite");
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	/**
	 * The shared text is the description, two spaces, then the link. The ElongShare instance is
	 * built once and reused, so its title stays the one from the first share.
	 */
	private void shareHotelToOthers() {
		if (mKitsShareInfo != null) {
			String strContent = mKitsShareInfo.getDescription() + "  "
					+ mKitsShareInfo.getLink();
			try {
				if (eShare == null) {
					eShare = new ElongShare(getActivity());
					eShare.setNeedShareDiffContent(true);
					eShare.setNewFriendSession(true);
					eShare.setNeedShowQQShare(true);
					eShare.setNeedCopyShare(true);
					eShare.setMVTCountlyPage(strEnevtInfo);
					eShare.setShareListner(this);
					eShare.setShareTitle(mKitsShareInfo.getTitle());
				}

				eShare.share(getActivity(), null, strContent);
			} catch (Exception e1) {
				LogWriter.logException("BaseFragment", "", e1);
			}
		}
	}

	/**
	 * Switches the save icon between the done and not-saved drawables; bFlag true gives the done
	 * icon.
	 */
	public void setSaveState(boolean bFlag) {
		btnSave.setBackgroundResource( bFlag ? R.drawable.hotel_kitsinfo_save_done
						: R.drawable.hotel_kitsinfo_save_no);
	}

	/**
	 * Caches one row's child views in the row's tag, so reused rows skip findViewById.
	 */
	public final class ViewHolder {
		public ImageView itemCover;
		public TextView itemTitle;
		public TextView itemContent;
	}

	private class MyAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public MyAdapter(LayoutInflater inflater) {
			this.mInflater = inflater;
		}

		@Override
		public int getCount() {
			return mHotelKitsItems != null ? mHotelKitsItems.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mHotelKitsItems != null ? mHotelKitsItems.get(position)
					: null;
		}

		@Override
		public long getItemId(int position) {
			// The row id is simply the position within the item list.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Log.v("BaseAdapterTest", "getView " + position + " " + convertView);

			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.hotel_kitsinfo_list_item, null);

				holder = new ViewHolder();

				holder.itemContent = (TextView) convertView.findViewById(R.id.hotel_kitsinfo_item_content);
				holder.itemTitle = (TextView) convertView.findViewById(R.id.hotel_kitsinfo_item_title);
				holder.itemCover = (ImageView) convertView.findViewById(R.id.hotel_kitsinfo_item_cover);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			KitsinfoItem kitsinfoItem = mHotelKitsItems.get(position);
			// A null item leaves a reused row showing the previous item's title, text and image.
			if (kitsinfoItem != null) {
				holder.itemTitle.setText(kitsinfoItem.getTitle());
				holder.itemContent.setText(kitsinfoItem.getDescription());
				setImage(kitsinfoItem.getImage(), holder.itemCover,
						R.drawable.img_top_hotel_details);
			}
			return convertView;
		}
	}

	protected void initContentView() {
	}

	@Override
	protected void onTabRestart() {
	}

	@Override
	public String getShareContent(int shareType) {

		String content = "";
		if (1 == shareType || 0 == shareType || 3 == shareType) {
			ShareUrlText shareUrlText = new ShareUrlText();
			shareUrlText.drawbaleId = R.drawable.shared_icon;
			shareUrlText.link = mKitsShareInfo.getLink();
			shareUrlText.imgUrl = "http:" + mKitsShareInfo.getPhoto();
			shareUrlText.desc = mKitsShareInfo.getDescription();
			shareUrlText.title = mKitsShareInfo.getTitle();
			content = JSON.toJSONString(shareUrlText);
		} else {
			content = mKitsShareInfo.getPhoto();
		}
		return content;
	}
}
