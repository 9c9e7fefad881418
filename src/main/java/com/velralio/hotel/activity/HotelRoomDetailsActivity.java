/*
 * Shows one hotel room product, handed in through the Intent as a HotelOrderSubmitParam, and lets
 * the user start booking it. initContentView first finds the views, then wires the click
 * listeners, then calls initData, which fills each section from submitParams.RoomInfo: photos,
 * facilities, cancel policy, guest restriction, price and booking state, promotion tags, discount
 * amounts, service tips and description. Two content-resource requests are sent with different
 * Integer tags, and onTaskPost uses the tag to patch or extend roomDetailsPromotionEntities, the
 * list shown by promotionAdapter. A Timer posts to mHandler to advance the photo gallery between
 * onResume and onPause, and touches pause it. Booking records an analytics event, then opens the
 * order page directly or goes through the login page and onActivityResult.
 */
package com.velralio.hotel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.activity.others.LoginActivity;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.adapter.HotelRoomDetailsImageAdapter;
import com.velralio.hotel.adapter.HotelRoomDetailsPromotionAdapter;
import com.velralio.hotel.adapter.ShowAllListView;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.ContentResourceResult;
import com.velralio.hotel.entity.DiscountPromotion;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelRoomDetailsPromotionEntity;
import com.velralio.hotel.entity.ProductPromotionInfo;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.ResourceContent;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomAdditionDetails;
import com.velralio.hotel.entity.RoomTips;
import com.velralio.hotel.ui.AndroidLWavesTextView;
import com.velralio.hotel.ui.HotelRoomDetailCostDetailWindow;
import com.velralio.hotel.ui.IndexDotsView;
import com.velralio.hotel.ui.PagedGallery;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 房间详情页
 * 
 */
public class HotelRoomDetailsActivity extends BaseVolleyActivity<IResponse<?>>
		implements AdapterView.OnItemSelectedListener, View.OnTouchListener {
	/** 通用文案资源 **/
	private static final int JSONTASK_GETCONTENTRESOURCE = 0;
	/** 折扣/满减活动文案 **/
	private static final int JSONTASK_GETCONTENTRESOURCE_HALFFULLCUT = 1;
	
	/** 保存参数 **/
	private HotelOrderSubmitParam submitParams;
	/**
	 * Read from the Intent in initData and only forwarded to the non-member order page in
	 * onActivityResult; it is not shown on this page.
	 */
	private HotelDetailsResponse m_hotelDetailsInfoWithoutRoomGroup;
	/** 房间图片 **/
	private FrameLayout roomImageGalleryView;
	/**
	 * Used only when the room has more than one image; imageDotView marks which of those images is
	 * selected.
	 */
	private PagedGallery imageContainerView;
	private IndexDotsView imageDotView;
	/**
	 * Single-image view, used when the image list is empty (cover image) or holds exactly one
	 * entry.
	 */
	private ImageView roomImageView;
	/** 房间信息 **/
	private TextView roomNameView;
	/**
	 * Despite its name, this view shows the product name of the room.
	 */
	private TextView withMorningView;
	private TextView hasWifiView;
	private TextView hasBreakFastView;
	private TextView hasFloorView;
	private TextView hasSizeView;
	private TextView hasBedTypeView;
	private TextView cancelableView;
	private TextView cancelHintView;
	private TextView canAddBedHintView;
	private TextView othersHintView;
	// 优惠列表
	private ShowAllListView promotionTagListView;
	/**
	 * Shows the average price rounded to whole yuan, set in treatRoomIsAvailbaleResult.
	 */
	private TextView roomPriceView;
	/** 房间描述 **/
	private TextView danbaoHintView;
	private ImageView costDetailImg;
	// 费用明细
	private LinearLayout costDeatil;
	/** 房间服务设施介绍 **/
	private ShowAllListView roomServicesContent;
	private LinearLayout roomServicesShow;
	private LinearLayout roomServicesHide;
	/** 立减返现/红包 **/
	private TextView cutAmountView;
	/** 新加的优惠标签是否插到列表最前 **/
	private boolean isNeedYouhuiTag;
	/** 预定 **/
	private AndroidLWavesTextView bookingView;

	/**
	 * Filled from the reply to the JSONTASK_GETCONTENTRESOURCE_HALFFULLCUT request and passed to
	 * HotelUtils.getDiscoutFullcutTagInfo to build an extra tag.
	 */
	private List<ResourceContent> halfFullcutContentList;

	// 图片列表ImageLoader参数
	private DisplayImageOptions options;

	/**
	 * Tips from RoomInfo; getCountAfterFilter trims and prunes this same list in place before the
	 * adapter shows it.
	 */
	private List<RoomTips> roomTipsList;
	private List<String> roomImageList;
	/**
	 * Backing list for promotionAdapter; entries are added by addTagInfoToList and their
	 * descriptions may be overwritten later by onTaskPost.
	 */
	private List<HotelRoomDetailsPromotionEntity> roomDetailsPromotionEntities;
	/**
	 * References to entries already inside roomDetailsPromotionEntities for tag ids 8 and 9, so a
	 * later content reply can change their description in place; each stays null if no such tag
	 * was added.
	 */
	private HotelRoomDetailsPromotionEntity halfDetailsPromotionEntity,
			fullcutDetailsPromotionEntity;

	public float botaolijianAmount;
	public float botaofanAmount;
	/**
	 * Whole-yuan totals computed in treatFanLijianHongbao: totalFan is cash back, totalJian is
	 * instant reduction.
	 */
	private int totalFan;
	private int totalJian;

	/**
	 * A non-null mTimer means auto-scroll is running; startAutorefreshAds checks it so repeated
	 * calls never start a second timer.
	 */
	private Timer mTimer;
	private TimerTask refshPhotosTask;
	/**
	 * The message code for mHandler, and the first delay and repeat period of the auto-scroll
	 * timer, both 3000 ms.
	 */
	public static final int MSG_REFRESH_PHOTOS = 0;
	public static final int TIME_INTEVAL_REFRESH_PHOTOS = 3 * 1000;
	public static final int TIME_REFRESH_PHOTOS_DELAY = 3 * 1000;

	private HotelRoomDetailsPromotionAdapter promotionAdapter;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Map key under which convertArray2List stores array elements that are not JSON objects.
	 */
	public static final String DEFAULT_KEY = "default_key";
	private HotelRoomDetailCostDetailWindow costWindow;

	/** 从登陆页返回后会走这个 **/
	private static final int REQUEST_ACTIVITY_LOGIN = 3005;

	/**
	 * Created in a field initializer, so it is bound to the looper of the thread that builds the
	 * activity; the timer thread posts here instead of touching the gallery itself. The position
	 * is only ever increased by one and never wrapped here; onItemSelected reduces it modulo the
	 * image count for the dots.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_REFRESH_PHOTOS:
				int index = imageContainerView.getSelectedItemPosition();
				int newPos = index + 1;
				imageContainerView.setSelection(newPos);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Order matters: views must be bound before initEvent attaches listeners to them and before
	 * initData writes values into them.
	 */
	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_hotel_room_details);
		setHeader(R.string.hotel_room_detail_title);
		initView();
		initEvent();
		initData();
	}

	private void initView() {
		// 房间图片
		roomImageGalleryView = (FrameLayout) this
				.findViewById(R.id.fl_img_gallery);
		imageContainerView = (PagedGallery) findViewById(R.id.gallery_container);
		imageDotView = (IndexDotsView) this.findViewById(R.id.dot_position);
		roomImageView = (ImageView) this.findViewById(R.id.iv_room_image);

		// 房间信息
		roomNameView = (TextView) this.findViewById(R.id.tv_room_name);
		withMorningView = (TextView) this.findViewById(R.id.tv_with_morning_hint);
		// The breakfast text goes into the view with id tv_has_window.
		hasBreakFastView = (TextView) this.findViewById(R.id.tv_has_window);
        hasWifiView = (TextView)this.findViewById(R.id.tv_has_wifi);
        hasFloorView = (TextView)this.findViewById(R.id.tv_has_floor);
        hasSizeView = (TextView)this.findViewById(R.id.tv_has_size);
		hasBedTypeView = (TextView) this.findViewById(R.id.tv_has_bed_type);
		cancelableView = (TextView)this.findViewById(R.id.tv_cancelable);
		cancelHintView = (TextView)this.findViewById(R.id.tv_cancelable_hint);
		canAddBedHintView = (TextView) this.findViewById(R.id.tv_can_add_bed_hint);
		othersHintView = (TextView)this.findViewById(R.id.tv_others_hint);
		// 优惠列表
		promotionTagListView = (ShowAllListView) this
				.findViewById(R.id.tag_details_list_youhui_content);
		// 预付价
		roomPriceView = (TextView) this.findViewById(R.id.tv_room_price_detail);
		// 立减/返 红包金额
		cutAmountView = (TextView) this.findViewById(R.id.tv_han_cutdown_detail);
		// 预订按钮
		bookingView = (AndroidLWavesTextView) this
				.findViewById(R.id.tv_room_booking);
		/*** 房间描述 ***/
		danbaoHintView = (TextView) this.findViewById(R.id.tv_danbao_hint);
		/*** 房间服务设施介绍 ***/
		roomServicesShow = (LinearLayout) this
				.findViewById(R.id.room_services_show);
		roomServicesHide = (LinearLayout) this
				.findViewById(R.id.room_services_hide);
		roomServicesContent = (ShowAllListView) findViewById(R.id.room_services_content);
		// 费用明细
		costDeatil = (LinearLayout) findViewById(R.id.hotel_room_detail_costdetail_container);
		costDetailImg = (ImageView) findViewById(R.id.hotel_room_detail_costdetail_img);
	}

	/**
	 * Each listener is built from this activity, whose onClick dispatches on the clicked view's
	 * id.
	 */
	private void initEvent() {
		bookingView.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		roomServicesHide.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		roomServicesShow.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		costDeatil.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
	}

	private void initData() {
		Intent intent = getIntent();
		submitParams = (HotelOrderSubmitParam) intent
				.getSerializableExtra("HotelOrderSubmitParam");
		m_hotelDetailsInfoWithoutRoomGroup = (HotelDetailsResponse) intent
				.getSerializableExtra("m_hotelDetailsInfoWithoutRoomGroup");
		// 图片列表ImagerLoader参数
		options = HotelProductHelper.getImageOptionsCustom(
				R.drawable.img_top_hotel_details);
		// The list and adapter are created before any request is sent or tag added, because
		// treatRoomIsAvailbaleResult and the response handlers all call promotionAdapter.setData.
		roomDetailsPromotionEntities = new ArrayList<HotelRoomDetailsPromotionEntity>();
		promotionAdapter = new HotelRoomDetailsPromotionAdapter(this);
		promotionTagListView.setAdapter(promotionAdapter);
		// With missing parameters only a toast appears; every treat method below dereferences
		// RoomInfo, so all of them are skipped and the page stays unfilled.
		if (submitParams == null || submitParams.RoomInfo == null) {
			Toast.makeText(this, "获取参数错误", Toast.LENGTH_SHORT).show();
		} else {
			// Sent before treatRoomIsAvailbaleResult builds the tag entities; its reply only
			// patches a description if the matching id 8 or id 9 entity exists by the time it is
			// handled.
			getContentResource(false);

			treatRoomImage();

			treatRoomFecility();

			treatCancelable();

			treatOnlyForMainland();

			treatRoomIsAvailbaleResult();

			treatCrashAndPrepayResult();

			treatRoomServiceContent();

			treatDanbaoContent();
			
			// Sends the second request; its reply may add one more tag at the front of the
			// promotion list.
			getHalfFullcutDesc();
		}
	}

	/**
	 * CancelType 2, 1 and 0 each show the cancel row with their own title and hint; any other
	 * value hides the row. The shared divider above the middle block is made visible by every
	 * section that shows a row there, and is never hidden in this file.
	 */
	private void treatCancelable() {
		if(submitParams.RoomInfo.CancelType == 2){
			findViewById(R.id.v_middle_content_top_line).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_cancelable).setVisibility(View.VISIBLE);
			cancelableView.setText(R.string.room_details_not_cancelable_title);
			cancelHintView.setText(R.string.room_details_not_cancelable);
		}else if(submitParams.RoomInfo.CancelType == 1){
			findViewById(R.id.v_middle_content_top_line).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_cancelable).setVisibility(View.VISIBLE);
			cancelableView.setText(R.string.room_details_cancelable_in_time_title);
			cancelHintView.setText(R.string.room_details_cancelable_in_time);
		}else if(submitParams.RoomInfo.CancelType == 0){
			findViewById(R.id.v_middle_content_top_line).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_cancelable).setVisibility(View.VISIBLE);
			cancelableView.setText(R.string.room_details_cancelable_title);
			cancelHintView.setText(R.string.room_details_cancelable);
		}else{
			findViewById(R.id.ll_cancelable).setVisibility(View.GONE);
		}
	}

	/**
	 * 处理房间描述
	 * */
	private void treatDanbaoContent() {
		Room room = submitParams.RoomInfo;
		String describtion = room.getDescribe();
		if (!TextUtils.isEmpty(describtion)) {
			findViewById(R.id.ll_danbao).setVisibility(View.VISIBLE);
			danbaoHintView.setText(describtion);
		} else {
			findViewById(R.id.ll_danbao).setVisibility(View.GONE);
		}
	}

	/**
	 * Adds every tag that is available and has a non-empty name, in list order, then shows the
	 * divider above the promotion list only when at least one entry exists.
	 */
	private void treatAllProductTagInfo() {
		List<ProductTagInfo> tags = submitParams.RoomInfo.getTags();
		for (ProductTagInfo tag : tags) {
			if (tag.isAvailable() && !StringUtils.isEmpty(tag.getName())) {
				addTagInfoToList(tag);
			}
		}
		promotionAdapter.setData(roomDetailsPromotionEntities);
		if(roomDetailsPromotionEntities != null && roomDetailsPromotionEntities.size() > 0){
			findViewById(R.id.v_has_promotion_list_top_line).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.v_has_promotion_list_top_line).setVisibility(View.GONE);
		}
	}

	/**
	 * Math.round drops the fraction to whole yuan, e.g. an average price of 299.5 is shown as
	 * ¥300.
	 */
	private void treatRoomIsAvailbaleResult() {
		roomPriceView.setText("¥"
				+ Math.round(submitParams.RoomInfo.PriceInfo
						.getAveragePriceRmb())); // 预付价格
		// Binds the list as it stands now; treatAllProductTagInfo fills it and binds it again.
		promotionAdapter.setData(roomDetailsPromotionEntities);
		treatAllProductTagInfo();
		// An available room enables the button and labels it pay_type2 when PayType is 1,
		// otherwise book; an unavailable room shows room_full and disables it. Both branches set
		// the same text colours.
		if (submitParams.RoomInfo.isRoomAvailable()) {
			bookingView.setEnabled(true);
			if (submitParams.RoomInfo.PayType == 1) {
				bookingView.setText(R.string.pay_type2);
			} else {
				bookingView.setText(R.string.book);
			}
			bookingView.setTextColor(getResources().getColor(
					R.color.common_white));
			((TextView) findViewById(R.id.tv_room_price_detail))
					.setTextColor(getResources().getColor(R.color.sea_red));
		} else {
			bookingView.setText(R.string.room_full);
			bookingView.setTextColor(getResources().getColor(
					R.color.common_white));
			((TextView) findViewById(R.id.tv_room_price_detail))
					.setTextColor(getResources().getColor(R.color.sea_red));
			bookingView.setEnabled(false);
		}
	}
	
	/**
	 * Product types 2 to 5 each map to one positionId; for any other type, or when there is no
	 * composite info, no request is sent. The reply is tagged
	 * JSONTASK_GETCONTENTRESOURCE_HALFFULLCUT so onTaskPost can route it.
	 */
	private void getHalfFullcutDesc() {
		JSONObject json = JSONInterfaceManager.buildPublicJSONV2();
		json.put("isGetRequest", true);
		json.put("productLine", "Android");
		json.put("channel", "Hotel");
		json.put("page", "HotelDetail");
		if (submitParams.RoomInfo.getCompositeInfo() != null) {
			String key = "";
			int productType = submitParams.RoomInfo.getCompositeInfo().getProductType();
			// 按产品类型取对应的活动文案位置
			switch (productType) {
			case 2:
				key = "HotelDescriptionZheKou";
				break;
			case 3:
				key = "HotelDescriptionZheKouDaBao";
				break;
			case 4:
				key = "HotelDescriptionManJian";
				break;
			case 5:
				key = "HotelDescriptionManJianDaBao";
				break;
			default:
				break;
			}
			if (!StringUtils.isEmpty(key)) {
				json.put("positionId", key);
				RequestOption myRequestOption = new RequestOption();
				myRequestOption.setJsonParam(json);
				myRequestOption.setTag(JSONTASK_GETCONTENTRESOURCE_HALFFULLCUT);
				// The last argument is the same flag that getContentResource receives as
				// isshowdialog; here it is false.
				requestHttp(myRequestOption, HotelAPI.contentResource,
						StringResponse.class, false);
			}
		}
	}

	private void treatCrashAndPrepayResult() {
		treatFanLijianHongbao();
	}

	/**
	 * A null list leaves both image views as they are. An empty list shows the cover image in the
	 * single view; more than one image fills the paged gallery, initialises the dots and starts
	 * auto-scroll; exactly one image is loaded into the single view without changing either view's
	 * visibility.
	 */
	private void treatRoomImage() {
		roomImageList = submitParams.RoomInfo.getRoomGroupInfo()
				.getImageList();
		if (roomImageList != null) {
			if (roomImageList.size() < 1) { // 没有图
				if (!TextUtils.isEmpty(submitParams.RoomInfo
						.getRoomGroupInfo().getCoverImageUrl())) {
					imageLoader.displayImage(submitParams.RoomInfo
							.getRoomGroupInfo().getCoverImageUrl(),
							roomImageView, options);
					roomImageGalleryView.setVisibility(View.GONE);
					roomImageView.setVisibility(View.VISIBLE);
				} else {
				    roomImageGalleryView.setVisibility(View.GONE);
                    roomImageView.setVisibility(View.VISIBLE);
					imageLoader.displayImage("", roomImageView, options);
				}

			} else if (roomImageList.size() > 1) {
                roomImageGalleryView.setVisibility(View.VISIBLE);
                roomImageView.setVisibility(View.GONE);
				// Creates one dot per image, with the first dot selected.
				imageDotView.initViews(roomImageList.size(), 0);
				HotelRoomDetailsImageAdapter mAdapter = new HotelRoomDetailsImageAdapter(
						roomImageList, options);
				imageContainerView.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
				imageContainerView.setOnItemSelectedListener(this);
				// onResume also calls this; the null check on mTimer keeps it to a single timer.
				startAutorefreshAds();

			} else if (roomImageList.size() > 0) { // 只有一个
				imageLoader.displayImage(roomImageList.get(0), roomImageView,
						options);
			}
		}
	}

	/**
	 * Gathers the room group fields into a RoomAdditionDetails and shows them. The window text is
	 * appended in brackets to the room name unless it is empty, "无" or "未知"; for example name
	 * "Deluxe King" with window "Yes" is shown as "Deluxe King(Yes)".
	 */
	private void treatRoomFecility() {
		RoomAdditionDetails details = new RoomAdditionDetails();
		details.Area = submitParams.RoomInfo.getRoomGroupInfo().getRoomArea();
		details.Floor = submitParams.RoomInfo.getRoomGroupInfo().getRoomFloor();
		details.Breakfast = submitParams.RoomInfo.getBreakfastInfo();
		details.Bed = submitParams.RoomInfo.getRoomGroupInfo().getRoomBedType();
		details.Network = submitParams.RoomInfo.getRoomGroupInfo().getNetworkInfo();
		details.Other = submitParams.RoomInfo.getRoomGroupInfo().getOther();
		details.Window = submitParams.RoomInfo.getRoomGroupInfo().getWindow();

		String roomtypename = submitParams.RoomInfo.getRoomGroupInfo().getName();
		if (HotelUtils.isEmptyString(details.Window)) {
		} else if ("无".equals(details.Window)) {
		} else if ("未知".equals(details.Window)) {
		} else {
		    roomtypename = roomtypename + "(" + details.Window + ")";
		}
		roomNameView.setText(roomtypename);
		withMorningView.setText(submitParams.RoomInfo.getProductName());
		hasBreakFastView.setText(details.Breakfast);
		hasWifiView.setText(details.Network);
		hasFloorView.setText(details.Floor);
		hasSizeView.setText(details.Area);
		hasBedTypeView.setText(details.Bed);
		// There is no else branch, so without extra-bed info the row keeps whatever visibility the
		// layout gives it.
		if(!StringUtils.isEmpty(submitParams.RoomInfo.getExtraBedInfo())){
			findViewById(R.id.v_middle_content_top_line).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_is_can_all_bed).setVisibility(View.VISIBLE);
			canAddBedHintView.setText(submitParams.RoomInfo.getExtraBedInfo());
		}
		// The "others" row is hidden when the text is empty or equals the unknown_content string
		// resource.
		if (TextUtils.isEmpty(details.Other)
				|| getString(R.string.unknown_content).equals(details.Other)) {
			findViewById(R.id.ll_others).setVisibility(View.GONE);
		} else {
			findViewById(R.id.v_middle_content_top_line).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_others).setVisibility(View.VISIBLE);
			othersHintView.setText(details.Other);
		}

	}

	/**
	 * Only guest type 2 shows the inland-guest row; other values leave it untouched.
	 */
	private void treatOnlyForMainland() {
		if(submitParams.RoomInfo.PriceInfo.getGuestType() == 2){
			findViewById(R.id.v_middle_content_top_line).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_inland_guest).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Runs only with at least two images and no timer already running. The TimerTask runs on the
	 * Timer's own thread, so it only posts MSG_REFRESH_PHOTOS and lets mHandler move the gallery;
	 * the first tick comes after 3000 ms and then every 3000 ms.
	 */
	public void startAutorefreshAds() {
		if (roomImageList != null && roomImageList.size() >= 2 && mTimer == null) {
			mTimer = new Timer();
			refshPhotosTask = new TimerTask() {
				@Override
				public void run() {
					mHandler.obtainMessage(MSG_REFRESH_PHOTOS).sendToTarget();
				}
			};
			mTimer.schedule(refshPhotosTask, TIME_REFRESH_PHOTOS_DELAY,
					TIME_INTEVAL_REFRESH_PHOTOS);
		}
	}

	/**
	 * Both fields are nulled because a cancelled java.util.Timer cannot be scheduled again;
	 * startAutorefreshAds then builds a fresh Timer.
	 */
	public void stopAutoRefreshAds() {
		if (refshPhotosTask != null) {
			refshPhotosTask.cancel();
			refshPhotosTask = null;
		}
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	/**
	 * A full-cut room asks for positionId FullCutDescription; any other room asks for
	 * HalfOffDescription followed by its discount percent, e.g. 50 gives "HalfOffDescription50".
	 * onTaskPost uses the same isFullCutRoom test to pick which entity receives the text.
	 */
	private void getContentResource(boolean isshowdialog) {
		if (submitParams == null || submitParams.RoomInfo == null) {
			return;
		}
		JSONObject json = JSONInterfaceManager.buildPublicJSONV2();
		json.put("isGetRequest", true);
		json.put("productLine", "Android");
		json.put("channel", "Hotel");
		json.put("page", "HotelDetail");
		if (submitParams.RoomInfo.isFullCutRoom()) {
			json.put("positionId", "FullCutDescription");
		} else {
			json.put("positionId", "HalfOffDescription" + submitParams.RoomInfo.getDiscountPercent());
		}
		RequestOption myRequestOption = new RequestOption();
		myRequestOption.setJsonParam(json);
		myRequestOption.setTag(JSONTASK_GETCONTENTRESOURCE);
		requestHttp(myRequestOption, HotelAPI.contentResource,
				StringResponse.class, isshowdialog);
	}

	/**
	 * Caches the three child views of a room_services_item row; it is stored as the row view's tag
	 * so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		public ImageView image;
		public TextView name;
		public TextView content;
	}

	/** 房间服务设施适配器 */
	class RoomServicesAdapter extends BaseAdapter {
		private List<RoomTips> list;
		private Context context;

		/** 构造函数，初始化房间服务设施集合及上下文 */
		public RoomServicesAdapter(Context context, List<RoomTips> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A null convertView means a new row is inflated with no parent and its holder is
			// attached; otherwise the holder cached on the recycled row is reused.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.room_services_item, null);
				holder.image = (ImageView) convertView
						.findViewById(R.id.room_services_image);
				holder.name = (TextView) convertView
						.findViewById(R.id.room_services_name);
				holder.content = (TextView) convertView
						.findViewById(R.id.room_services_content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			RoomTips roomTips = list.get(position);
			setRoomServicesInfo(holder, roomTips);
			return convertView;
		}
	}

	/** 设置房间服务设施 */
	private void setRoomServicesInfo(ViewHolder holder, RoomTips roomTips) {
		String tipName = roomTips.getTipName();
		boolean isBathroom = false;
		// Reset on every bind because a recycled row may still carry INVISIBLE from an earlier
		// tip.
		holder.image.setVisibility(View.VISIBLE);
		if ("客房设施".equals(tipName)) {
			holder.image.setImageResource(R.drawable.room_services_facility);
		} else if ("媒体科技".equals(tipName)) {
			holder.image.setImageResource(R.drawable.room_services_media);
		} else if ("浴室".equals(tipName)) {
			isBathroom = true;
			holder.image.setImageResource(R.drawable.room_services_bathroom);
		} else if ("食品饮品".equals(tipName)) {
			holder.image.setImageResource(R.drawable.room_services_drink);
		} else {
			holder.image.setVisibility(View.INVISIBLE);
		}
		if (isBathroom) {
			holder.name.setText("浴        室：");
		} else {
			holder.name.setText(tipName + "：");
		}
		holder.content.setText(roomTips.getTipContent());
	}

	/**
	 * The gallery position is reduced modulo the image count, e.g. with 5 images position 7
	 * selects dot 2.
	 */
	@Override
	public void onItemSelected(AdapterView<?> arg0, View view, int position,
			long id) {

		if (roomImageList != null && roomImageList.size() >= 1) {
			int i = position % roomImageList.size();
			imageDotView.setCurrent(i);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	/**
	 * Nothing happens while the window is locked; otherwise the base class handles the click
	 * first, then the view id chooses the action.
	 */
	@Override
	public void onClick(View v) {
		if (isWindowLocked()) {
			return;
		} else {
			super.onClick(v);
		}
		int id = v.getId();
		switch (id) {
			case R.id.room_services_show:// 显示房间设施信息
				servicesShow();
				break;
			case R.id.room_services_hide:// 隐藏房间设施信息
				servicesHide();
				break;
			case R.id.hotel_room_detail_costdetail_container:
				openRoomCostDetail();
				break;
			case R.id.tv_room_booking:
				book();
				break;
			default:
				break;
		}
	}

	/**
	 * Sets promotionType first because the analytics event reads it. rvt is 1 for prepay, 2 for a
	 * vouch room and 3 otherwise. A logged-out user is sent to the login page for a result, which
	 * onActivityResult handles; a logged-in user goes straight to the order page.
	 */
	private void book() {
			// 判断是否登陆
			savePromotionType(submitParams.RoomInfo);
			MVTTools.recordClickEvent("hotelDetailPage", "bookhotel");
			InfoEvent event = new InfoEvent();
			event.put("hid", submitParams.HotelId);
			event.put("lat", submitParams.Latitude);
			event.put("lng", submitParams.Longitude);
			event.put("hsn", submitParams);
			event.put("hstr", submitParams.star);
			event.put("prmt", submitParams.promotionType);
			if (submitParams.RoomInfo.isPrepayRoom()) {
				event.put("rvt", 1);
			} else if (submitParams.RoomInfo.isVouch()) {
				event.put("rvt", 2);
			} else {
				event.put("rvt", 3);
			}
			event.put("ocit", submitParams.ArriveDate);
			event.put("ocot", submitParams.LeaveDate);
			event.put("rpid", submitParams.RoomInfo.ProductId);
			event.put("rpnm",
					submitParams.RoomInfo.getProductName());
			event.put("rid", submitParams.RoomInfo.RoomId);
			event.put("rnm", submitParams.getRoomTypeName());
			event.put("rnum", submitParams.RoomCount);
			MVTTools.recordInfoEvent("hotelDetailPage", "bookhotel", event);
			if (!User.getInstance().isLogin()) {// 没登陆，跳登陆页
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("comefrom", 1);
				intent.putExtra("isOrderFillin", HotelUtils.isShowVupBook(submitParams));
				intent.putExtra("frompage", "hotelRoomDetailPage");
				startActivityForResult(intent, REQUEST_ACTIVITY_LOGIN);
			} else {
				gotoOrderActivity();
			}
	}

	private void servicesShow() {
		roomServicesContent.setVisibility(View.VISIBLE);
		roomServicesHide.setVisibility(View.VISIBLE);
		roomServicesShow.setVisibility(View.GONE);
	}

	/**
	 * A null response is ignored, base call included. A reply that fails to parse, and an empty
	 * contentList under JSONTASK_GETCONTENTRESOURCE, return before super.onTaskPost; every other
	 * path reaches it at the end.
	 */
	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		if (t != null) {
			JSONObject result = null;
			try {
				result = (JSONObject) JSON.parse(((StringResponse) t).getContent());
			} catch (JSONException e) {
				LogWriter.logException("PluginBaseActivity", "", e);
				return;
			}
			Object tag = request.getRequestOption().getTag();
			// Replies are handled only when checkNoHintJSONResponse accepts them and the request
			// tag is an Integer; the tag tells the two content requests apart.
			if (checkNoHintJSONResponse(result) && tag instanceof Integer) {
				switch ((Integer) tag) {
					case JSONTASK_GETCONTENTRESOURCE:// 通用文案资源
						JSONArray arr = result.getJSONArray("contentList");
						if (arr == null || arr.size() < 1) {
							return;
						}
						String content = arr.getJSONObject(0).getString("content");
						if (!HotelUtils.isEmptyString(content)) {
							// The text goes to the full-cut entity for a full-cut room and to the
							// half entity otherwise, matching the positionId that
							// getContentResource asked for.
							if (submitParams.RoomInfo.isFullCutRoom()) {
								if (fullcutDetailsPromotionEntity != null) {
									fullcutDetailsPromotionEntity.setPromotionDes(content);
								}
							} else {
								if (halfDetailsPromotionEntity != null) {
									halfDetailsPromotionEntity.setPromotionDes(content);
								}
							}
							promotionAdapter.setData(roomDetailsPromotionEntities);
							if(roomDetailsPromotionEntities != null && roomDetailsPromotionEntities.size() > 0){
								findViewById(R.id.v_has_promotion_list_top_line).setVisibility(View.VISIBLE);
							}else{
								findViewById(R.id.v_has_promotion_list_top_line).setVisibility(View.GONE);
							}
						}
						break;
					case JSONTASK_GETCONTENTRESOURCE_HALFFULLCUT:// 折扣/满减活动
						// Maps the reply onto ContentResourceResult; its content list is the input
						// addHalfFullcutTag needs.
						ContentResourceResult resourceResult = JSON.toJavaObject(result, ContentResourceResult.class);
						if (resourceResult != null) {
							halfFullcutContentList = resourceResult.getContentList();
							addHalfFullcutTag();
						}
						break;
				}
			}
			// 交给基类处理
			super.onTaskPost(request, t);
		}
	}

	/**
	 * Sets isNeedYouhuiTag before adding, so this tag goes to the front of the list; the flag
	 * stays true afterwards, so any later addTagInfoToList call also inserts at the front.
	 */
	private void addHalfFullcutTag() {
		ProductTagInfo dicoutFullcutTag = HotelUtils
				.getDiscoutFullcutTagInfo(submitParams.RoomInfo.getCompositeInfo(), halfFullcutContentList);
		if (dicoutFullcutTag != null) {
			isNeedYouhuiTag = true;
			addTagInfoToList(dicoutFullcutTag);
			promotionAdapter.setData(roomDetailsPromotionEntities);
		}
	}

	private void servicesHide() {
		roomServicesContent.setVisibility(View.GONE);
		roomServicesHide.setVisibility(View.GONE);
		roomServicesShow.setVisibility(View.VISIBLE);
	}

	/**
	 * Builds a new window on each click, anchored to the decor view and fed the same submitParams.
	 */
	private void openRoomCostDetail() {
		// 费用明细
		costWindow = new HotelRoomDetailCostDetailWindow(this, this.getWindow()
				.getDecorView(), submitParams);
		costWindow.showPopWindow();
	}

	/**
	 * Checks run in priority order: phone-only 2004, then the member price 0, then last-minute
	 * 2002, then time-limited 2001, else 2000. The member price needs member level 4, a logged-in
	 * user and isDragonVIP. For example, a room that is both phone-only and time-limited gets
	 * 2004.
	 */
	private void savePromotionType(Room room) {
		boolean isLongCuiPrice = false;
		if (room.getMemberLevel() == 4 && User.getInstance().isLogin()) {
			if (User.getInstance().isDragonVIP()) {
				isLongCuiPrice = true;
			}
		}
		if (room.isIsPhoneOnly()) {
			submitParams.promotionType = 2004; // 手机专享
		} else if (isLongCuiPrice) { // 龙粹价
			submitParams.promotionType = 0;
		} else if (room.isIsLastMinutesRoom()) {// 最后预留房
			submitParams.promotionType = 2002;
		} else if (room.isIsTimeLimit()) {// 限时
			submitParams.promotionType = 2001;
		} else {// 普通房
			submitParams.promotionType = 2000;
		}
	}

	/**
	 * getCountAfterFilter trims and prunes the tips in place; the show toggle is made visible only
	 * if at least one tip with content remains.
	 */
	private void treatRoomServiceContent() {
		roomTipsList = submitParams.RoomInfo.getTipsList();
		if (roomTipsList != null && getCountAfterFilter() > 0) {
			roomServicesShow.setVisibility(View.VISIBLE);
			RoomServicesAdapter adapter = new RoomServicesAdapter(this,
					roomTipsList);
			roomServicesContent.setAdapter(adapter);
		}
	}

	/**
	 * finish removes this page, so backing out of the order page does not return here.
	 */
	private void gotoOrderActivity() {
		Intent intent = new Intent(this, HotelOrderActivity.class);
		intent.putExtra("HotelOrderSubmitParam", submitParams);
		intent.putExtra("frompage", "hotelRoomDetailPage");
		startActivity(intent);
		finish();
	}

	@Override
	public void back() {
		finish();
		slideDownOut();
	}

	private void slideDownOut() {
		// Each animation ID comes from HotelUtils.getReflectionAnimIDByName, given both the R id
		// and the resource name, and is applied to the transition that follows finish in back.
		int version = Integer.valueOf(Build.VERSION.SDK_INT);
		if (version > 4) {
			int sid = HotelUtils.getReflectionAnimIDByName(
					R.anim.slow_fade_in, "slow_fade_in");
			int eid = HotelUtils.getReflectionAnimIDByName(
					R.anim.slide_down_out, "slide_down_out");
			overridePendingTransition(sid, eid);
		}

	}

	/**
	 * Only submitParams is restored, under the same key used for the Intent extra.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			submitParams = (HotelOrderSubmitParam) savedInstanceState
					.getSerializable("HotelOrderSubmitParam");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Guards against a null bundle so putSerializable below cannot throw.
		if (outState == null) {
			outState = new Bundle();
		}
		outState.putSerializable("HotelOrderSubmitParam", submitParams);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Touch down pauses auto-scroll and touch up restarts it; other actions leave the timer as it
	 * is. The return value is the activity's own onTouchEvent result.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 强制停止轮播
			stopAutoRefreshAds();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// 重启轮播
			startAutorefreshAds();
		}
		return super.onTouchEvent(event);
	}

	/**
	 * After login the order page opens whenever the user is now logged in, whatever the result
	 * code. If not logged in, only RESULT_OK opens the non-member fill-in page, with both Intent
	 * extras this page received.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case REQUEST_ACTIVITY_LOGIN:
				if (User.getInstance().isLogin()) {
					gotoOrderActivity();
				} else {
					if(resultCode == Activity.RESULT_OK){
						// 未登录时进入非会员订单填写页
						Intent intent = new Intent(this, HotelOrderFillinUnloginActivity.class);
						intent.putExtra("HotelOrderSubmitParam", submitParams);
						intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", m_hotelDetailsInfoWithoutRoomGroup);
						startActivity(intent);
					}
				}
				break;
		}
	}

	/**
	 * Sums each discount source into a summary line. Product type 4 shows only the full-cut
	 * amount; types 3 and 5 show one combined total; other types show cash back and instant
	 * reduction separately. A red-packet amount is then appended, the instant one before the
	 * cash-back one, with two spaces as separator when text already exists. If nothing applies the
	 * view is hidden.
	 */
	private void treatFanLijianHongbao() {
		float manjianAmount = 0;
		float hongbaolijianAmount = 0;
		float couponLijian = 0;
		float nzheFan = 0;
		float hongbaoFan = 0;
		float couponFan = 0;

		ProductPromotionInfo manjianPro = submitParams.RoomInfo
				.getProductPromotionInfoFullCut();
		if (manjianPro != null) {
			manjianAmount = manjianPro.getTrueUpperlimit();
		}
		hongbaolijianAmount = submitParams.RoomInfo.getHongBaoLijianAmount();
		ProductPromotionInfo couponPro = submitParams.RoomInfo.getCouponMinus();
		if (couponPro != null) {
			couponLijian = couponPro.getTrueUpperlimit();
		}
		DiscountPromotion nzhePro = submitParams.RoomInfo
				.getProductPromotionInfoHalfReturnCash();
		if (nzhePro != null) {
			nzheFan = (float) nzhePro.getDiscountAmount();
		}
		hongbaoFan = submitParams.RoomInfo.getHongBaoFanAmount();
		ProductPromotionInfo couponFanPro = submitParams.RoomInfo
				.getCouponReturn();
		if (couponFanPro != null) {
			couponFan = couponFanPro.getTrueUpperlimit();
		}

		// Worked example: couponLijian 20.6 gives totalJian 21; nzheFan 30.4 plus couponFan 10
		// gives totalFan 40. For any other type this reads "返：¥40，立减：¥21", and a red-packet
		// reduction of 5 adds "  红包：¥5".
		totalJian = Math.round(couponLijian);
		totalFan = Math.round(nzheFan + couponFan);
		String desc = "";

		int productType = 0;
		if (submitParams.RoomInfo.getCompositeInfo() != null)
			productType = submitParams.RoomInfo.getCompositeInfo()
					.getProductType();

		// manjianAmount is counted only for types 3, 4 and 5. For type 3 or 5 with totalFan 10,
		// totalJian 0 and manjian 50, the text is "优惠：¥60".
		if (4 == productType) {//满减券
			if (manjianAmount > 0) {
				desc = "满减：¥" + Math.round(manjianAmount);
			}
		} else if (5 == productType || 3 == productType) {//满减券，折扣券
			if (totalFan + totalJian + manjianAmount > 0) {
				desc = "优惠：¥" + Math.round(totalFan + totalJian + manjianAmount);
			}
		} else if (totalFan > 0 && totalJian > 0) {
			desc = "返：¥" + totalFan + "，立减：¥" + totalJian;
		} else if (totalFan > 0) {
			desc = "返：¥" + totalFan;
		} else if (totalJian > 0) {
			desc = "立减：¥" + totalJian;
		}

		// Red-packet amounts are rounded before the check, so 0.4 rounds to 0 and is left out.
		if (StringUtils.isEmpty(desc)) {
			if (Math.round(hongbaolijianAmount) > 0) {
				desc += "红包：¥" + Math.round(hongbaolijianAmount);
			} else if (Math.round(hongbaoFan) > 0) {
				desc += "红包：¥" + Math.round(hongbaoFan);
			}
		} else {
			if (Math.round(hongbaolijianAmount) > 0) {
				desc += "  红包：¥" + Math.round(hongbaolijianAmount);
			} else if (Math.round(hongbaoFan) > 0) {
				desc += "  红包：¥" + Math.round(hongbaoFan);
			}
		}
		// Long text is kept on one line with an ellipsis at the end; an empty desc hides the view
		// instead.
		if (!StringUtils.isEmpty(desc)) {
			cutAmountView.setSingleLine(true);
			cutAmountView.setEllipsize(TextUtils.TruncateAt.END);
			cutAmountView.setText(desc);
		} else {
			cutAmountView.setVisibility(View.GONE);
		}
	}


	/**
	 * Walks backwards so that removing an entry never shifts an index still to be visited. Each
	 * content is trimmed and written back, and entries that HotelUtils.isEmptyString rejects
	 * afterwards are removed from the shared roomTipsList. It returns the remaining count.
	 */
	private int getCountAfterFilter() {
		if (roomTipsList.size() > 0) {
			for (int i = roomTipsList.size() - 1; i >= 0; i--) {
				String tipContent = roomTipsList.get(i).getTipContent();
				if (!HotelUtils.isEmptyString(tipContent)) {
					tipContent = tipContent.trim();
					roomTipsList.get(i).setTipContent(tipContent);
				}
				if (HotelUtils.isEmptyString(roomTipsList.get(i)
						.getTipContent())) {
					roomTipsList.remove(i);
				}
			}
		}
		return roomTipsList.size();
	}

	/**
	 * With a key filter, only those keys are copied, in filter order; with a null filter, every
	 * key is copied. Null values are skipped, and nested arrays are converted with a null filter,
	 * so the filter applies only at the top level. Any exception is logged and the entries copied
	 * so far are returned.
	 */
	public static HashMap<String, Object> convert2HashMap(JSONObject obj,
			ArrayList<String> keysFilter) {
		HashMap<String, Object> result = new HashMap<String, Object>();
		try {
			if (keysFilter != null) {
				int len2 = keysFilter.size();
				for (int j = 0; j < len2; j++) {
					String key = keysFilter.get(j);
					Object o = obj.get(key);
					if (o == null) {
						continue;
					}
					if (o instanceof JSONArray) {
						o = convertArray2List((JSONArray) o, null);
					}
					result.put(key, o);
				}
			} else {
				Iterator<String> iter = obj.keySet().iterator();
				while (iter.hasNext()) {

					String key = iter.next();
					Object o = obj.get(key);
					if (o == null) {
						continue;
					}
					if (o instanceof JSONArray) {
						o = convertArray2List((JSONArray) o, null);
					}
					result.put(key, o);
				}
			}
		} catch (Exception e) {
			Log.e("PluginBaseActivity", "convert to hashtable failed!", e);
		}
		return result;
	}

	/**
	 * A null array gives null. Each JSON object becomes a map through convert2HashMap; any other
	 * element is wrapped as a one-entry map under DEFAULT_KEY, e.g. [{"a":1}, 5] gives [{a=1},
	 * {default_key=5}]. On an exception the list built so far is returned.
	 */
	public static ArrayList<HashMap<String, Object>> convertArray2List(
			JSONArray data, ArrayList<String> keysFilter) {
		ArrayList<HashMap<String, Object>> result = null;
		if (data == null) {
			result = null;
		} else {
			result = new ArrayList<HashMap<String, Object>>();
			try {
				int len = data.size();
				for (int i = 0; i < len; i++) {
					Object o = data.get(i);
					if (o instanceof JSONObject) {
						result.add(convert2HashMap((JSONObject) o, keysFilter));
					} else {
						HashMap<String, Object> item = new HashMap<String, Object>();
						item.put(DEFAULT_KEY, o);
						result.add(item);
					}
				}
			} catch (Exception e) {
				LogWriter.logException("PluginBaseActivity", "", e);
			}
		}
		return result;
	}

	/**
	 * Copies the tag's description, name and colour into a new entity. Ids 8 and 9 also keep a
	 * reference for later description updates. isNeedYouhuiTag decides whether the entity goes to
	 * the front or the end of the list.
	 */
	private void addTagInfoToList(ProductTagInfo tag) {
		HotelRoomDetailsPromotionEntity detailsPromotionEntity = new HotelRoomDetailsPromotionEntity();
		detailsPromotionEntity.setPromotionDes(tag.getDescription());
		detailsPromotionEntity.setPromotionName(tag.getName());
		// getColorIndex must be a valid index into HotelConstants.promotionBG, otherwise the array
		// access throws.
		detailsPromotionEntity.setPromotionNameColor(HotelConstants.promotionBG[tag.getColorIndex()]);
		if (tag.getId() == 8) {// 半预付活动标签
			halfDetailsPromotionEntity = detailsPromotionEntity;
		} else if (tag.getId() == 9) {// 满减标签
			fullcutDetailsPromotionEntity = detailsPromotionEntity;
		}
		if (isNeedYouhuiTag) {
			roomDetailsPromotionEntities.add(0, detailsPromotionEntity);
		} else {
			roomDetailsPromotionEntities.add(detailsPromotionEntity);
		}
	}

	/**
	 * The base class runs first, then the create agent is notified for this package.
	 */
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
	}

	@Override
	protected void onResume() {
		super.onResume();

		OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
		// Restarts auto-scroll on return; it does nothing with fewer than two images or when a
		// timer is already running.
		startAutorefreshAds();
	}

	@Override
	protected void onPause() {
		// Stops the timer before the base pause, so no gallery messages are posted while the page
		// is in the background.
		stopAutoRefreshAds();
		super.onPause();
	}

}
