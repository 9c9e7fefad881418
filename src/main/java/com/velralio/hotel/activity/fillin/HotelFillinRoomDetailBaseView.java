/*
 * Shows the room summary on the order fill-in page: hotel name, star level, comment score, cancel
 * rule, room type and image, stay dates and nights, a facilities grid and a tag list. The
 * constructor only inflates the layout. setRoomDetailBaseData stores the order parameters, the
 * room cost JSON and the isShowUpdate mode, then looks up the views and fills them. It must
 * therefore run before the content is shown. isShowUpdate chooses whether the grid lists upgrade
 * reasons and which conditional tags appear, and tag clicks come back through
 * onItemClickShowHongBao to the price function.
 */
package com.velralio.hotel.activity.fillin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.hotel.adapter.HotelAdditionInfoAdapter;
import com.velralio.hotel.adapter.HotelFillinRoomTagAdapter;
import com.velralio.hotel.adapter.HotelUpdateRecommendAdditionInfoAdapter;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.RoomAdditionInfo;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.entity.RoomUpgradeReason;
import com.velralio.hotel.entity.SellingHongbao;
import com.velralio.hotel.ui.MaxHeightListView;
import com.velralio.hotel.ui.NoScrollGridView;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 订单填写页房间详情视图
 */
public class HotelFillinRoomDetailBaseView extends FrameLayout implements HotelFillinRoomTagAdapter.OnItemClickShowHaonBaoListener {

	// UI
	private TextView hotelName;
	private TextView hotelStarType;
	private TextView hotelCommentScore;
	private TextView hotelCancelRule;
	private TextView hotelRoomType;
	private TextView checkInTime;
	private TextView checkOutTime;
	private TextView checkInNights;
	private MaxHeightListView tagList;
	private ImageView roomImg;
	private LinearLayout cancelParentLayout;
	private LinearLayout hotelNameParentLayout;
	private HotelOrderFillinPriceFunction hotelOrderFillinPriceFunction;
	private NoScrollGridView facilitiesGrid;
	private RoomGroupInfo roomGroupInfo;

	// 数据
	protected HotelOrderSubmitParam submitParam;
	protected String roomCostData;
	protected String cancelRule;
	/**
	 * True when roomCostData has paymentFlowType 2; getTags uses it to decide whether tag id 32 is
	 * kept.
	 */
	private boolean isFlash;
	/**
	 * True when roomCostData has isShowOnTimeConfirm 0; getTags uses it to decide whether tag id 7
	 * is kept.
	 */
	private boolean isOnTimeConfirm;
	/** 是否显示升级房型描述信息：0、1、2 **/
	protected int isShowUpdate;
	protected View v;

	private Activity mContext;

	public HotelFillinRoomDetailBaseView(Context context) {
		this(context, null, 0);
	}

	public HotelFillinRoomDetailBaseView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HotelFillinRoomDetailBaseView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// The cast means this view can only be created with an Activity context.
		this.mContext = (Activity) context;
		v = LayoutInflater.from(context).inflate(R.layout.hotel_order_fillin_room, null);
		addView(v);
	}

	/**
	 * 设置基本信息
	 * 
	 * @param submitParam
	 * @param roomCostData
	 * @param isShowUpdate
	 * @param hotelOrderFillinPriceFunction
	 */
	public void setRoomDetailBaseData(HotelOrderSubmitParam submitParam, String roomCostData, int isShowUpdate,HotelOrderFillinPriceFunction hotelOrderFillinPriceFunction) {
		this.submitParam = submitParam;
		this.roomCostData = roomCostData;
		this.isShowUpdate = isShowUpdate;
		this.hotelOrderFillinPriceFunction = hotelOrderFillinPriceFunction;
		// Views are looked up again on every call before being filled, so calling again with new
		// data replaces what is shown.
		initRoomDetailBaseView(v);
		setViewData();
	}

	private void initRoomDetailBaseView(View v) {
		hotelName = (TextView) v.findViewById(R.id.hotel_order_fiilin_room_hotel_name);
		hotelStarType = (TextView) v.findViewById(R.id.hotel_order_fiilin_room_hotel_star);
		hotelCommentScore = (TextView) v.findViewById(R.id.hotel_order_fiilin_room_hotel_score);
		hotelCancelRule = (TextView) v.findViewById(R.id.hotel_order_fiilin_room_hotel_cancelrule);
		hotelRoomType = (TextView) v.findViewById(R.id.hotel_order_fiilin_room_hotel_hotelRoomType);
		checkInTime = (TextView) v.findViewById(R.id.hotel_order_fiilin_room_checkin_time);
		checkOutTime = (TextView) v.findViewById(R.id.hotel_order_fiilin_room_checkout_time);
		checkInNights = (TextView) v.findViewById(R.id.hotel_order_fiilin_room_nights);
		facilitiesGrid = (NoScrollGridView) v.findViewById(R.id.hotel_order_fiilin_room_facilities);

		tagList = (MaxHeightListView) v.findViewById(R.id.hotel_order_fiilin_room_tag);
		roomImg = (ImageView) v.findViewById(R.id.hotel_order_fiilin_room_img);
		hotelNameParentLayout = (LinearLayout) v.findViewById(R.id.hotel_order_fillin_room_toplayout);
		cancelParentLayout = (LinearLayout) v.findViewById(R.id.hotel_order_fiilin_room_bed_cancel_rule);
	}

	private void setViewData() {
		// cancelRule is set only here. With empty roomCostData it keeps its earlier value, null on
		// the first call, while both flags are reset to false.
		if (HotelUtils.isNotEmpty(roomCostData)) {
			JSONObject jsonObject = JSONObject.parseObject(roomCostData);
			cancelRule = jsonObject.getString("cancelRule");
			isFlash = jsonObject.getIntValue("paymentFlowType") == 2;
			// fastjson's getIntValue returns 0 for a missing key, so JSON without
			// isShowOnTimeConfirm still sets isOnTimeConfirm to true.
			isOnTimeConfirm = jsonObject.getIntValue("isShowOnTimeConfirm") == 0;
		}else {
			isFlash = false;
			isOnTimeConfirm = false;
		}
		// submitParam and its RoomInfo must be non-null from here on, since they are dereferenced
		// without checks.
		hotelName.setText(submitParam.HotelName);
		hotelStarType.setText(HotelUtils.getStarLevelByCode(false, submitParam.star));
		// The score is hidden when it is null or zero. Otherwise it is rounded half up to one
		// decimal, so 4.65 shows as "4.7分".
		if (submitParam.commentScore != null && submitParam.commentScore.compareTo(BigDecimal.ZERO) != 0) {
			hotelCommentScore.setText(submitParam.commentScore.setScale(1, BigDecimal.ROUND_HALF_UP) + "分");
			hotelCommentScore.setVisibility(View.VISIBLE);
		}else {
			hotelCommentScore.setVisibility(View.GONE);
		}
		hotelCancelRule.setText(cancelRule);
		// The name stays empty and the image untouched when there is no room group. The product
		// name replaces the group name only for an upgrade room with a non-empty product name.
		String roomTypeName = "";
		roomGroupInfo = submitParam.RoomInfo.getRoomGroupInfo();
		if (roomGroupInfo != null) {
			String imgUrl = roomGroupInfo.getCoverImageUrl();
			if (HotelUtils.isNotEmpty(imgUrl)) {
				ImageLoader.getInstance().displayImage(imgUrl, roomImg);
			}
			roomTypeName = roomGroupInfo.getName();
			String productName = submitParam.RoomInfo.getProductName();
			if (submitParam.RoomInfo.isIsUpgradeRoom()
					&& !HotelUtils.isEmptyString(productName)) {
				roomTypeName = productName;
			}
		}
		hotelRoomType.setText(roomTypeName);

		Calendar indate = submitParam.ArriveDate;
		Calendar outdate = submitParam.LeaveDate;
		String indateStr = HotelUtils.convertCalendarToString(indate,
				"MM月dd日");
		String outdateStr = HotelUtils.convertCalendarToString(outdate,
				"MM月dd日");
		checkInTime.setText(indateStr);
		checkOutTime.setText(outdateStr);
		checkInNights.setText(HotelUtils.getDaysBetween(indate, outdate) + "晚");

		// Upgrade reasons take the grid in modes 1 and 2 when the reason list is non-empty. Every
		// other case, including mode 0, falls back to the room group's addition info.
		if ((isShowUpdate == 1 || isShowUpdate == 2)
				&& submitParam != null
				&& submitParam.RoomInfo != null
				&& submitParam.RoomInfo.getRoomUpgradeRecInfo() != null
				&& submitParam.RoomInfo.getRoomUpgradeRecInfo().getRoomUpgradeReasonList() != null
				&& submitParam.RoomInfo.getRoomUpgradeRecInfo().getRoomUpgradeReasonList().size() > 0) {
			List<RoomUpgradeReason> reasons = submitParam.RoomInfo
					.getRoomUpgradeRecInfo().getRoomUpgradeReasonList();
			HotelUpdateRecommendAdditionInfoAdapter additionInfoAdapter = new HotelUpdateRecommendAdditionInfoAdapter(
					mContext, reasons);
			facilitiesGrid.setNumColumns(2);
			// Sets two columns, 24 dp row spacing and 8/20/8/4 dp padding (left, top, right,
			// bottom), each converted to pixels for the device.
			int verticalSpacing = HotelUtils.dip2px(mContext, 24);
			int padding = HotelUtils.dip2px(mContext, 8);
			int paddingTop = HotelUtils.dip2px(mContext, 20);
			int paddingBottom = HotelUtils.dip2px(mContext, 4);
			facilitiesGrid.setVerticalSpacing(verticalSpacing);
			facilitiesGrid.setPadding(padding, paddingTop, padding, paddingBottom);
			facilitiesGrid.setAdapter(additionInfoAdapter);
			// Requests a new layout so the changed column count, spacing and padding take effect.
			facilitiesGrid.requestLayout();
		} else {
			List<RoomAdditionInfo> roomAdditionInfos = HotelProductHelper
					.getAdditionInfoList(submitParam.RoomInfo.getRoomGroupInfo());
			// The adapter is set only when the list is non-empty; otherwise the grid keeps
			// whatever adapter it already has.
			if (!HotelUtils.isEmptyString(roomAdditionInfos)) {
				HotelAdditionInfoAdapter additionInfoAdapter = new HotelAdditionInfoAdapter(
						mContext, roomAdditionInfos);
				additionInfoAdapter.setTextColor("#333333");
				facilitiesGrid.setAdapter(additionInfoAdapter);
			}
		}

		// The adapter reports tag clicks back to this view's onItemClickShowHongBao.
		HotelFillinRoomTagAdapter tagAdapter = new HotelFillinRoomTagAdapter(getTags(), mContext);
		tagAdapter.setItemClickListener(this);
		tagList.setAdapter(tagAdapter);

		HotelUtils.resetViewWidth(mContext, hotelName, hotelNameParentLayout,24);
		HotelUtils.resetViewWidth(mContext, hotelRoomType, cancelParentLayout,140);
	}

	private List<ProductTagInfo> getTags() {
		// Builds a new list on each call, in the order of RoomInfo's tags, and skips null entries.
		// An absent tag list gives an empty result.
		List<ProductTagInfo> tags = new ArrayList<ProductTagInfo>();
		if (submitParam.RoomInfo.getTags() != null) {
			for (ProductTagInfo tagInfo : submitParam.RoomInfo.getTags()) {
				if (tagInfo != null) {
					
					// Tags with these ids are kept whatever the mode.
					if (24 == tagInfo.getId() 
							|| 20 == tagInfo.getId()
							|| 21 == tagInfo.getId() 
							|| 14 == tagInfo.getId()
							|| 28 == tagInfo.getId() 
							|| 15 == tagInfo.getId()
							|| 58 == tagInfo.getId()
							|| 59 == tagInfo.getId()) {
					
						tags.add(tagInfo);
					}

					// 展示限时购和准时达标签
					if ((isShowUpdate == 1 || isShowUpdate == 0)) {
						if (32 == tagInfo.getId()) {
							if (isFlash) {
								tags.add(tagInfo);
							}
						}
						if (7 == tagInfo.getId()) {
							if (isOnTimeConfirm) {
								tags.add(tagInfo);
							}
						}
					} else if (isShowUpdate == 2){
						if (32 == tagInfo.getId()) {
							tags.add(tagInfo);
						}
						if (7 == tagInfo.getId()) { 
							tags.add(tagInfo);
						}
					}
				}
			}
		}
		return tags;
	}

	@Override
	public void onItemClickShowHongBao(String positionId) {
		// Needs the price function passed to setRoomDetailBaseData and a non-empty position id;
		// without either, a click does nothing.
		if(hotelOrderFillinPriceFunction != null && !TextUtils.isEmpty(positionId) && submitParam != null
				   && submitParam.RoomInfo != null && submitParam.RoomInfo.getSellingHongbao() != null){
			List<SellingHongbao> listHongBao = submitParam.RoomInfo.getSellingHongbao(); 
			// The loop does not stop at the first match, so every SellingHongbao entry with this
			// position id is handled.
			for (int i = 0; i < listHongBao.size(); i++) {
			   SellingHongbao hongbao = listHongBao.get(i);
			   if(hongbao.getPositionId().equals(positionId)){
				   // When descriptions are already present, the popup shows them directly.
				   // Otherwise the price function is asked to load the content, with true passed
				   // as the flag.
				   if(hongbao.getListHongBaoDesc() != null && hongbao.getListHongBaoDesc().size() > 0){
					   hotelOrderFillinPriceFunction.showHongBaoPopWindow(hongbao.getListHongBaoDesc(), hongbao);	   
				   }else{
					   hotelOrderFillinPriceFunction.getContentHResourceHongBao(hongbao, true);
				   }
			   }
			}
		}
	}
}
