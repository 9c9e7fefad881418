/*
 * Shows a pop-up with details for one hotel room product, taken from the HotelOrderSubmitParam
 * extra of the launching Intent, and lets the user book it. initContentView wires the views and
 * click handlers, then initData runs the init steps, but only when the room info is present: image
 * gallery, facilities, price and availability, service tips, discount summary, promotion tags and
 * booking notes. Two content-resource requests go out during setup, and their answers in
 * onTaskPost either rewrite a tag description or append a tag to roomDetailsPromotionList, the
 * list shared with promotionAdapter. A Timer posts to mHandler to auto-advance the gallery; it is
 * started on setup, on resume and on touch release, and stopped on pause and on touch down.
 * Booking records analytics, then goes to login or straight to the order activity.
 */
package com.velralio.hotel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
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
import com.velralio.hotel.adapter.HotelRoomDetailsImageAdapter;
import com.velralio.hotel.adapter.HotelSpecialDetailPopTagAdapter;
import com.velralio.hotel.adapter.ShowAllListView;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.ContentResourceResult;
import com.velralio.hotel.entity.DiscountPromotion;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelSpecialDetailPopTagEntity;
import com.velralio.hotel.entity.ProductPromotionInfo;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.ResourceContent;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomAdditionDetails;
import com.velralio.hotel.entity.RoomTips;
import com.velralio.hotel.entity.VouchSet;
import com.velralio.hotel.ui.AndroidLWavesTextView;
import com.velralio.hotel.ui.HotelSpecialRoomCostDetailWindow;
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
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 房型信息popwindow
 */
public class HotelSpecialDetailPopActivity extends BaseVolleyActivity<IResponse<?>> implements
		AdapterView.OnItemSelectedListener, View.OnTouchListener {

	/**
	 * Set only by addHalfFullcutTag, when HotelUtils finds a discount/full-cut tag in the cached
	 * content list.
	 */
	private boolean isNeedYouhuiTag;

	/**
	 * Tag entries kept by addTag when it builds a tag with id 9 (full cut) or id 8 (half).
	 * onTaskPost later replaces their description with downloaded text.
	 */
	private HotelSpecialDetailPopTagEntity fullcutDetailsPromotionEntity;
	private HotelSpecialDetailPopTagEntity halfDetailsPromotionEntity;

	/**
	 * Content entries from the JSONTASK_GETCONTENTRESOURCE_HALFFULLCUT response, later passed to
	 * HotelUtils.getDiscoutFullcutTagInfo.
	 */
	private List<ResourceContent> halfFullcutContentList;

	/** 房型图片 */
	private PagedGallery imageContainerView;
	private IndexDotsView imageDotView;
	private FrameLayout roomImageGalleryView;
	private ImageView roomImageView;

	/** 标题:房型 */
	private TextView roomNameView;
	/** 产品名称 */
	private TextView withMorningView;
	/** 早餐 */
	private TextView hasBreakFastView;
	/** 是否有WIFI */
	private TextView hasWifiView;
	/** 楼层 */
	private TextView hasFloorView;
	/** 房间大小 */
	private TextView hasSizeView;
	/** 床型 */
	private TextView hasBedTypeView;

	/** 价格 */
	private TextView roomPriceView;
	/** 立减、返 */
	private TextView cutAmountView;

	/** 取消规则 */
	private TextView cancelableView;

	/** 取消规则 */
	private TextView cancelHintView;
	/** 加床 */
	private TextView canAddBedHintView;
	/** 其他 */
	private TextView othersHintView;
	/** 担保 */
	private TextView tVouchHintView;
	private TextView roomPrepayName;
	/** 支付 */
	private TextView roomPrepayContent;

	/** 预定 */
	private AndroidLWavesTextView bookingView;

	/** 选择房型内容 */
	private LinearLayout roomServicesShow;
	private LinearLayout roomServicesHide;
	private ShowAllListView roomServicesContent;

	private LinearLayout costDeatil;
	private ImageView costDetailImg;

	private ImageView mCancel;

	/** 特殊房型标签 */
	private ShowAllListView promotionTagListView;
	private HotelSpecialDetailPopTagAdapter promotionAdapter;
	/** 特殊房型标签 */
	private LinearLayout tagDetailsListYouhuiLayout;
	/** 房型服务设施列表 */
	private List<RoomTips> roomTipsList;

	private List<String> roomImageList;

	/**
	 * Ordered promotion rows shown by promotionAdapter: big tags first, then grouped regular tags,
	 * then any tag added from the half/full-cut response.
	 */
	private List<HotelSpecialDetailPopTagEntity> roomDetailsPromotionList;

	private HotelSpecialRoomCostDetailWindow costWindow;

	private HotelOrderSubmitParam mSubmitParams;

	private HotelDetailsResponse mDetailsWithoutRoomGroup;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	/**
	 * Request tags used in onTaskPost to tell the two content-resource responses apart.
	 */
	private final static int JSONTASK_GETCONTENTRESOURCE = 0;
	/** 半价房和立减房,返现房和抵用房 */
	private final static int JSONTASK_GETCONTENTRESOURCE_HALFFULLCUT = 1;

	/**
	 * Auto-scroll timer for the gallery; it is non-null only while scrolling is active, which lets
	 * startAutorefreshAds avoid scheduling a second timer.
	 */
	private Timer mTimer;
	private TimerTask refshPhotosTask;
	/** 广告时间间隔 */
	public static final int TIME_INTEVAL_REFRESH_PHOTOS = 3000;
	/**
	 * Both values are milliseconds: the first advance comes 3000 ms after start, then one every
	 * 3000 ms.
	 */
	public static final int TIME_REFRESH_PHOTOS_DELAY = 3000;

	/** 刷新广告图 */
	public static final int MSG_REFRESH_PHOTOS = 0;
	/** 含有真实广告图 */
	public static final int MSG_INVALIDATE_PHOTOS_WITH_REAL_PHOTOS = 1;

	/**
	 * The TimerTask runs on the timer's own thread, so it only posts MSG_REFRESH_PHOTOS here and
	 * the gallery is moved on the thread this Handler is bound to.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 刷新图片
			case MSG_REFRESH_PHOTOS:
				// Moves forward one item at a time; onItemSelected then maps the raw position onto
				// the dot indicator with a modulo.
				int positon = imageContainerView.getSelectedItemPosition() + 1;
				imageContainerView.setSelection(positon);
				break;
			default:
				break;
			}
		};
	};

	/** 立减 */
	public float botaolijianAmount;
	/** 返 */
	public float botaofanAmount;
	/** 立减 */
	private int totalJian;
	/** 返 */
	private int totalFan;

	/**
	 * Display order for big tags: tags with id 2 first, then id 1, then id 0; big tags with any
	 * other id are never shown.
	 */
	private int[] mBigtagSorted = { 2, 1, 0 };
	/**
	 * Parallel to mColors, both indexed by a tag's colour index, so the index must be between 0
	 * and 10 because each array holds eleven entries. The inline numbers are tag kinds, not array
	 * positions.
	 */
	private int[] mPromotionBGs = { R.drawable.hotel_details_cheap_recent_bg,// 1
			R.drawable.hotel_special_new_bg,// 2C价

			R.drawable.hotel_details_timelimit_new_bg,// 3 限时抢购
			R.drawable.hotel_special_phone_new_bg,// 4 电话预定
			R.drawable.hotel_details_longcui_new_bg,// 5 龙脆价
			R.drawable.hotel_details_gift_new_bg,// 6 赠
			R.drawable.hotel_details_fastbook_new_bg,// 8 快速预定

			R.drawable.hotel_details_cheap_wuzhe_bg,// 9 无折扣，特殊优惠
			R.drawable.hotel_details_fullcut_new_bg,// 10 满减
			R.drawable.hotel_details_cheap_tonight_bg,// 11 今夜特价

			R.drawable.hotel_special_confirm_gray// 12没房间确认
	};

	/**
	 * Text colour for each background in mPromotionBGs, at the same index.
	 */
	private int[] mColors = { R.color.white,// 1
			R.color.hotel_list_text_blue,// 2C价

			R.color.hotel_list_text_blue,// 3 限时抢购
			R.color.hotel_list_text_blue,// 4 电话预定
			R.color.hotel_list_text_blue,// 5 龙脆价
			R.color.hotel_list_text_blue,// 6 赠
			R.color.hotel_list_text_blue,// 8 快速预定

			R.color.white,// 9 无折扣，特殊优惠
			R.color.hotel_list_text_blue,// 10 满减
			R.color.white,// 11 今夜特价

			R.color.hotel_list_text_gray// 12没房间确认
	};

	private boolean isYouHui = false;

	@Override
	protected void initContentView() {
		// The title comes from setHeader, and initView hides the shared header's back button
		// because the pop-up closes through pop_cancel instead.
		setContentView(R.layout.activity_hotel_special_detail_pop);

		setHeader("房型信息");

		// Order matters: views must be looked up before listeners are attached and before initData
		// writes into them.
		initView();
		initEvent();
		initData();

	}

	private void initView() {
		roomImageGalleryView = (FrameLayout) findViewById(R.id.fl_img_gallery);
		imageContainerView = (PagedGallery) findViewById(R.id.gallery_container);
		imageDotView = (IndexDotsView) findViewById(R.id.dot_position);
		roomImageView = (ImageView) findViewById(R.id.iv_room_image);
		roomNameView = (TextView) findViewById(R.id.tv_room_name);
		withMorningView = (TextView) findViewById(R.id.tv_with_morning_hint);
		hasBreakFastView = (TextView) findViewById(R.id.tv_has_window);
		hasWifiView = (TextView) findViewById(R.id.tv_has_wifi);
		hasFloorView = (TextView) findViewById(R.id.tv_has_floor);
		hasSizeView = (TextView) findViewById(R.id.tv_has_size);
		hasBedTypeView = (TextView) findViewById(R.id.tv_has_bed_type);

		cancelableView = (TextView) findViewById(R.id.tv_cancelable);

		cancelHintView = (TextView) findViewById(R.id.tv_cancelable_hint);
		canAddBedHintView = (TextView) findViewById(R.id.tv_can_add_bed_hint);
		othersHintView = (TextView) findViewById(R.id.tv_others_hint);
		tVouchHintView = (TextView) findViewById(R.id.tv_is_t_vouch_hint);

		promotionTagListView = (ShowAllListView) findViewById(R.id.tag_details_list_youhui_content);

		roomPriceView = (TextView) findViewById(R.id.tv_room_price_detail);
		cutAmountView = (TextView) findViewById(R.id.tv_han_cutdown_detail);

		bookingView = (AndroidLWavesTextView) findViewById(R.id.tv_room_booking);
		roomServicesShow = (LinearLayout) findViewById(R.id.room_services_show);
		roomServicesHide = (LinearLayout) findViewById(R.id.room_services_hide);
		roomServicesContent = (ShowAllListView) findViewById(R.id.room_services_content);

		costDeatil = (LinearLayout) findViewById(R.id.hotel_room_detail_costdetail_container);
		costDetailImg = (ImageView) findViewById(R.id.hotel_room_detail_costdetail_img);

		tagDetailsListYouhuiLayout = (LinearLayout) findViewById(R.id.tag_details_list_youhui_layout);

		mCancel = (ImageView) findViewById(R.id.pop_cancel);

		findViewById(R.id.common_head_back).setVisibility(View.GONE);

		roomPrepayName = (TextView) findViewById(R.id.tv_prepay);
		roomPrepayContent = (TextView) findViewById(R.id.tv_prepay_content);

	}

	private void initEvent() {
		// Each listener is wrapped in OnClickListenerAgent with this activity, so the clicks end
		// up in onClick below, which switches on the view id.
		bookingView.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		roomServicesHide.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		roomServicesShow.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		costDeatil.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		mCancel.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

	}

	private void initData() {
		Intent intent_tmp = getIntent();
		// Both extras are Serializable objects; mDetailsWithoutRoomGroup is read later only by
		// gotoOrderActivity and the unlogged-in route in onActivityResult.
		mSubmitParams = (HotelOrderSubmitParam) intent_tmp.getSerializableExtra("HotelOrderSubmitParam");
		mDetailsWithoutRoomGroup = (HotelDetailsResponse) intent_tmp
				.getSerializableExtra("m_hotelDetailsInfoWithoutRoomGroup");

		// Options for every image displayed on this page, built around the room-detail placeholder
		// drawable.
		options = HotelProductHelper.getImageOptionsCustom(R.drawable.img_top_hotel_details);

		roomDetailsPromotionList = new ArrayList<HotelSpecialDetailPopTagEntity>();

		promotionAdapter = new HotelSpecialDetailPopTagAdapter(HotelSpecialDetailPopActivity.this);
		promotionTagListView.setAdapter(promotionAdapter);

		// Every init step below dereferences RoomInfo, so without it the page only shows a toast
		// and stays empty.
		if (mSubmitParams != null && mSubmitParams.RoomInfo != null) {

			// Asks for the half-price or full-cut description text; the answer updates whichever
			// tag entity addTag has recorded by then.
			getContentResource(false);

			// Order matters: initRoomFecility sets extra-bed and other info that initBookNotes
			// later re-applies, and initPromotionTag must fill the list before the content
			// responses can change it.
			initRoomImage();
			initRoomFecility();
			initRoomIsAvailbaleResult();
			initRoomServicesContent();
			initCrashAndPrepayResult();
			initPromotionTag();
			// Sends a second request only when the room has composite info with a known product
			// type; see the switch inside.
			getHalfFullcutDesc();
			initBookNotes();
		} else {
			Toast.makeText(this, "获取参数错误", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Fills the payment, cancellation, extra-bed, mainland-guest, guarantee and other-notice rows,
	 * each of which hides or shows its own container.
	 */
	private void initBookNotes() {
		Room room = mSubmitParams.RoomInfo;
		if (room != null) {
			setPayRuleText(room);
			// getChangeRule supplies the rule text and getBrightDesc the part that
			// StringUtils.getBrightText highlights inside the cancellation hint.
			setCancelText(getChangeRule(), room.getBrightDesc());
			setAddbedText(room);
			setMainlandText(room);
			setTtimeVouchText(room);
			setOtherText(room);
		}

	}

	private void setOtherText(final Room room) {
		// Hidden when the text is empty or equals the app's "unknown" placeholder string.
		String otherInfo = room.getRoomGroupInfo().getOther();
		if (HotelUtils.isEmptyString(otherInfo) || getString(R.string.unknown_content).equals(otherInfo)) {
			findViewById(R.id.ll_others).setVisibility(View.GONE);
		} else {
			findViewById(R.id.ll_others).setVisibility(View.VISIBLE);
			othersHintView.setText(otherInfo);
		}
	}

	private void setTtimeVouchText(final Room room) {

		if (!HotelUtils.isEmptyString(room.getDescribe())) {
			tVouchHintView.setText(room.getDescribe());
			findViewById(R.id.ll_is_t_vouch).setVisibility(View.VISIBLE);

		} else {
			findViewById(R.id.ll_is_t_vouch).setVisibility(View.GONE);
		}
	}

	private void setMainlandText(final Room room) {
		// Guest type 2 shows the mainland-guests-only row; a null PriceInfo simply hides it.
		if (room.PriceInfo != null && room.PriceInfo.getGuestType() == 2) {
			findViewById(R.id.ll_inland_guest).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.ll_inland_guest).setVisibility(View.GONE);
		}
	}

	private void setAddbedText(final Room room) {
		// Only ever shows the row; when there is no extra-bed text, the row keeps whatever
		// visibility the layout or initRoomFecility gave it.
		if (!HotelUtils.isEmptyString(room.getExtraBedInfo())) {
			findViewById(R.id.ll_is_can_all_bed).setVisibility(View.VISIBLE);
			canAddBedHintView.setText(room.getExtraBedInfo());
		}

	}

	/**
	 * The first line of msg becomes the title and the rest becomes the hint. Rules built by
	 * getChangeRule are joined with "\n", so "A\nB\nC" gives title "A" and hint "B\nC".
	 */
	private void setCancelText(final String msg, final String specialMsg) {
		if (!HotelUtils.isEmptyString(msg)) {
			// Needs at least two lines with non-empty first and second parts; a single-line rule
			// hides the whole cancellation row.
			String[] strs = msg.split("\n");
			if (!HotelUtils.isEmptyString(strs) && strs.length > 1
					&& !HotelUtils.isEmptyString(strs[0])
					&& !HotelUtils.isEmptyString(strs[1])) {
				cancelableView.setText(strs[0]);
				// Uses substring instead of strs[1] so that every line after the first stays in
				// the hint, including the newlines between them.
				String hint = msg.substring(strs[0].length() + 1);
				SpannableString msp = StringUtils.getBrightText(hint, specialMsg);
				cancelHintView.setText(msp);
				findViewById(R.id.ll_cancelable).setVisibility(View.VISIBLE);

			} else {
				findViewById(R.id.ll_cancelable).setVisibility(View.GONE);
			}
		} else {
			findViewById(R.id.ll_cancelable).setVisibility(View.GONE);
		}
	}

	/**
	 * Prepay rooms join every prepay rule description with "\n", with no trailing newline.
	 * Pay-at-hotel rooms use one description from the guarantee set, or the room's own cancel
	 * description when there is no guarantee set.
	 */
	private String getChangeRule() {
		String msg = "";

		// With two rules "X" and "Y", msg becomes "X\nY", which setCancelText then splits into
		// title "X" and hint "Y".
		if (mSubmitParams.RoomInfo.isPrepayRoom()) {
			if (mSubmitParams.RoomInfo.PrepayRules != null && mSubmitParams.RoomInfo.PrepayRules.size() > 0) {
				int size = mSubmitParams.RoomInfo.PrepayRules.size();
				for (int i = 0; i < size; i++) {
					msg += mSubmitParams.RoomInfo.PrepayRules.get(i).Description;
					if (i != size - 1) {
						msg += "\n";
					}
				}
			}
		} else {
			// When a guarantee is needed, the guarantee description is used; otherwise the
			// free-cancel description of the same set is used.
			VouchSet vouchSet = mSubmitParams.RoomInfo.vouchSet;
			if (vouchSet != null) {
				if (mSubmitParams.RoomInfo.isNeedVouch()) {
					msg = vouchSet.Descrition;
				} else {
					msg = vouchSet.cancelableDescription;
				}
			} else {
				msg = mSubmitParams.RoomInfo.getCancelableDescription();
			}
		}
		return msg;
	}

	private void setPayRuleText(Room room) {

		if (room.isPrepayRoom()) {
			roomPrepayName.setText("预付：");
		} else if (room.isNeedVouch()) {
			roomPrepayName.setText("到店付（担保）：");
		} else {
			roomPrepayName.setText("到店付：");
		}
		if (!HotelUtils.isEmptyString(room.getPayTypeDesc())) {
			roomPrepayContent.setText(room.getPayTypeDesc());
			findViewById(R.id.ll_prepay).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.ll_prepay).setVisibility(View.GONE);
		}
	}

	/** 加载大标签优惠 */
	private void addBigProductTagInfo(List<ProductTagInfo> bigTags) {
		// Loops over the big tags three times, once per id in mBigtagSorted, so the output is
		// sorted by that order. A tag appears as many times as its id matches.
		if (bigTags != null && bigTags.size() > 0) {
			for (int i = 0; i < 3; i++) {
				for (ProductTagInfo l : bigTags) {
					if (l.getId() == mBigtagSorted[i]) {
						HotelSpecialDetailPopTagEntity detailsPromotionEntity = new HotelSpecialDetailPopTagEntity();
						detailsPromotionEntity.setPromotionDes(l.getDescription());
						detailsPromotionEntity.setPromotionName(l.getName());
						// Background and text colour are both looked up by the same colour index.
						detailsPromotionEntity.setPromotionNameColor(mPromotionBGs[l.getColorIndex()]);
						detailsPromotionEntity.setPromotionTextColor(mColors[l.getColorIndex()]);
						roomDetailsPromotionList.add(detailsPromotionEntity);
					}
				}
			}
		}
	}

	/**
	 * One flag per tag group, set by addTagInfoToList so that only the first tag seen in each
	 * group is handled. Being a field, the flags persist for the life of the activity.
	 */
	boolean[] isTags = new boolean[7];

	/**
	 * Builds the promotion list: big tags are added first, then regular tags that are available
	 * and named go through the grouping in addTagInfoToList.
	 */
	private void initPromotionTag() {
		Room room = mSubmitParams.RoomInfo;

		addBigProductTagInfo(room.getProductBigTag());

		List<ProductTagInfo> tags = room.getTags();
		// getTags() is iterated directly, so it is expected to return a list and not null.
		for (ProductTagInfo l : tags) {
			if (l.isAvailable() && !StringUtils.isEmpty(l.getName())) {
				addTagInfoToList(l);
			}
		}

		// The list section and its top divider are shown together only when at least one row was
		// produced.
		if ((roomDetailsPromotionList != null) && (roomDetailsPromotionList.size() > 0)) {
			promotionAdapter.setData(roomDetailsPromotionList);
			tagDetailsListYouhuiLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.v_has_promotion_list_top_line).setVisibility(View.VISIBLE);
		} else {
			tagDetailsListYouhuiLayout.setVisibility(View.GONE);
			findViewById(R.id.v_has_promotion_list_top_line).setVisibility(View.GONE);
		}
	}

	/** 每组标签只记录一次，其中部分组会加入列表 */
	private void addTagInfoToList(ProductTagInfo l) {
		// Maps tag ids to seven groups. Groups for ids 4/15, 7/22 and 16 add a row; the other
		// groups only set their flag. Example: tags with ids 4 then 15 give a single row, built
		// from the id-4 tag.
		switch (l.getId()) {
		case 1:
		case 3:
		case 12:
		{
			if (!isTags[0]) {
				isTags[0] = true;
			}
		}
			break;
		case 2:
		case 5:
		case 6:
		case 14:
		{
			if (!isTags[2]) {
				isTags[2] = true;
			}
		}
			break;
		// The row for this group always shows the fixed gift-pack label instead of the tag's own
		// name.
		case 4:
		case 15:
		{
			if (!isTags[1]) {
				isTags[1] = true;
				addTag(l, "礼包");
			}
		}
			break;
		case 7:
		case 22:
		{
			if (!isTags[3]) {
				isTags[3] = true;
				addTag(l, "");
			}
		}
			break;
		case 8:
		{
			if (!isTags[4]) {
				isTags[4] = true;
			}
		}
			break;
		case 9:
		{
			if (!isTags[5]) {
				isTags[5] = true;
			}
		}
			break;
		case 16:
		{
			if (!isTags[6]) {
				isTags[6] = true;
				addTag(l, "");
			}
		}
			break;
		default:
			break;
		}
	}

	/**
	 * An empty replace keeps the tag's own name; any other value replaces the name but keeps the
	 * tag's description and colours.
	 */
	private void addTag(ProductTagInfo l, String replace) {
		HotelSpecialDetailPopTagEntity detailsPromotionEntity = new HotelSpecialDetailPopTagEntity();
		detailsPromotionEntity.setPromotionDes(l.getDescription());
		if ("".equals(replace)) {
			detailsPromotionEntity.setPromotionName(l.getName());
		} else {
			detailsPromotionEntity.setPromotionName(replace);
		}

		detailsPromotionEntity.setPromotionNameColor(mPromotionBGs[l.getColorIndex()]);
		detailsPromotionEntity.setPromotionTextColor(mColors[l.getColorIndex()]);
		// Keeps a reference to the half (id 8) or full-cut (id 9) row, so that a later content
		// response can overwrite its description in place.
		if (l.getId() == 8) {
			halfDetailsPromotionEntity = detailsPromotionEntity;
		} else if (l.getId() == 9) {
			fullcutDetailsPromotionEntity = detailsPromotionEntity;
		}

		roomDetailsPromotionList.add(detailsPromotionEntity);
	}

	/**
	 * The "show more" toggle appears only when at least one tip is left after trimming and
	 * filtering.
	 */
	private void initRoomServicesContent() {
		roomTipsList = mSubmitParams.RoomInfo.getTipsList();
		if (roomTipsList != null && getCountAfterFilter() > 0) {
			roomServicesShow.setVisibility(View.VISIBLE);
			RoomServicesAdapter adapter = new RoomServicesAdapter(this, roomTipsList);
			roomServicesContent.setAdapter(adapter);
		}
	}

	/**
	 * 获取过滤后的房型服务设施信息数量
	 */
	private int getCountAfterFilter() {
		// Trims every tip and removes those that end up empty, directly in roomTipsList. It walks
		// backwards so each removal does not shift entries not yet visited. Example: [" Wi-Fi ", "
		// ", null] becomes ["Wi-Fi"] and returns 1.
		if (roomTipsList.size() > 0) {
			for (int i = roomTipsList.size() - 1; i >= 0; i--) {
				String tipContent = roomTipsList.get(i).getTipContent();
				if (!HotelUtils.isEmptyString(tipContent)) {
					roomTipsList.get(i).setTipContent(tipContent.trim());
				}

				if (HotelUtils.isEmptyString(roomTipsList.get(i).getTipContent())) {
					roomTipsList.remove(i);
				}
			}
		}

		return roomTipsList.size();
	}

	/**
	 * Chooses the cancellation title and hint from CancelType: 2 for not cancellable, 1 for
	 * cancellable in time, 0 for cancellable. Any other value hides the row.
	 */
	private void treatCancelable() {
		if (mSubmitParams.RoomInfo.CancelType == 2) {
			findViewById(R.id.v_middle_content_top_line).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_cancelable).setVisibility(View.VISIBLE);
			cancelableView.setText(R.string.room_details_not_cancelable_title);
			cancelHintView.setText(R.string.room_details_not_cancelable);
		} else if (mSubmitParams.RoomInfo.CancelType == 1) {
			findViewById(R.id.v_middle_content_top_line).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_cancelable).setVisibility(View.VISIBLE);
			cancelableView.setText(R.string.room_details_cancelable_in_time_title);
			cancelHintView.setText(R.string.room_details_cancelable_in_time);
		} else if (mSubmitParams.RoomInfo.CancelType == 0) {
			findViewById(R.id.v_middle_content_top_line).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_cancelable).setVisibility(View.VISIBLE);
			cancelableView.setText(R.string.room_details_cancelable_title);
			cancelHintView.setText(R.string.room_details_cancelable);
		} else {
			findViewById(R.id.ll_cancelable).setVisibility(View.GONE);
		}
	}

	private void initRoomIsAvailbaleResult() {
		// Shows the average price rounded to a whole yuan; for example 299.5 is shown as "¥300".
		roomPriceView.setText("¥" + Math.round(mSubmitParams.RoomInfo.PriceInfo.getAveragePriceRmb()));

		// A full room keeps its price visible but disables the booking button and relabels it with
		// the full-room text.
		if (mSubmitParams.RoomInfo.isRoomAvailable()) {
			bookingView.setEnabled(true);
			bookingView.setText(R.string.book);
			bookingView.setTextColor(getResources().getColor(R.color.common_white));
			roomPriceView.setTextColor(getResources().getColor(R.color.sea_red));
		} else {
			bookingView.setText(R.string.room_special_full);
			bookingView.setTextColor(getResources().getColor(R.color.common_white));
			roomPriceView.setTextColor(getResources().getColor(R.color.sea_red));
			bookingView.setEnabled(false);
		}

	}

	private void treatFanLijianHongbao() {

		// Collects every discount source for the room; each source left absent counts as 0.
		float manjianAmount = 0, hongbaolijianAmount, couponLijian = 0, nzheFan = 0, nzheLijian = 0, couponFan = 0;

		ProductPromotionInfo manjianPro = mSubmitParams.RoomInfo.getProductPromotionInfoFullCut();
		if (manjianPro != null) {
			manjianAmount = manjianPro.getTrueUpperlimit();
		}

		// 红包立减
		hongbaolijianAmount = mSubmitParams.RoomInfo.getHongBaoLijianAmount();

		// 优惠券立减
		ProductPromotionInfo couponPro = mSubmitParams.RoomInfo.getCouponMinus();
		if (couponPro != null) {
			couponLijian = couponPro.getTrueUpperlimit();
		}

		// N折返 金额
		DiscountPromotion nzhePro = mSubmitParams.RoomInfo.getProductPromotionInfoHalfReturnCash();
		if (nzhePro != null) {
			nzheFan = (float) nzhePro.getDiscountAmount();
		}

		ProductPromotionInfo nzheLijianPro = mSubmitParams.RoomInfo.getDiscountProductPromotionInfoForMinus();
		if (nzheLijianPro != null) {
			nzheLijian = nzheLijianPro.getTrueUpperlimit();
		}

		// 红包 返现
		float hongbaoFan = mSubmitParams.RoomInfo.getHongBaoFanAmount();

		ProductPromotionInfo couponFanPro = mSubmitParams.RoomInfo.getCouponReturn();
		if (couponFanPro != null) {
			couponFan = couponFanPro.getTrueUpperlimit();
		}

		// Coupon and discount amounts are rounded only after being summed; for example 10.4 + 5.3
		// = 15.7 gives totalJian 16.
		totalJian = Math.round(couponLijian + nzheLijian);
		totalFan = Math.round(nzheFan + couponFan);

		// 是否有立减，返现，满减
		String desc = "";
		// The product type comes from the composite info and stays 0 when there is none, which
		// falls into the generic return/instant-cut branch.
		int productType = 0;
		if (mSubmitParams.RoomInfo.getCompositeInfo() != null) {
			productType = mSubmitParams.RoomInfo.getCompositeInfo().getProductType();
		}

		// Full-cut products show only the full-cut amount, rounded. For example, 20.5 is shown as
		// "¥21".
		if (4 == productType) {// 满减
			if (manjianAmount > 0) {
				desc = "满减：¥" + Math.round(manjianAmount);
			}
		} else if (5 == productType || 3 == productType || 8 == productType) {// 打包类型合计优惠
			// Package types 3, 5 and 8 show one combined discount. For example, fan 10, jian 16
			// and full cut 4.4 give 30.4, which is shown as "¥30".
			if (totalFan + totalJian + manjianAmount > 0) {
				desc = "优惠：¥" + Math.round(totalFan + totalJian + manjianAmount);
			}
		} else {
			// For other types, return and instant-cut amounts are listed together or alone,
			// depending on which of the rounded totals are positive.
			if (totalFan > 0 && totalJian > 0) {
				desc = "返：¥" + totalFan + "，立减：¥" + totalJian;
			} else if (totalFan > 0) {
				desc = "返：¥" + totalFan;
			} else if (totalJian > 0) {
				desc = "立减：¥" + totalJian;
			}
		}

		// The red-packet amount is appended after the other discounts, with two spaces as a
		// separator when text is already there. The instant-cut red packet takes precedence, and
		// the return red packet is used only when the former rounds to 0.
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

		// The summary is kept on one line with an ellipsis at the end; with nothing to show, the
		// view is hidden.
		if (StringUtils.isNotEmpty(desc)) {
			cutAmountView.setSingleLine(true);
			cutAmountView.setEllipsize(TextUtils.TruncateAt.END);
			cutAmountView.setText(desc);
		} else {
			cutAmountView.setVisibility(View.GONE);
		}
	}

	private void initCrashAndPrepayResult() {
		treatFanLijianHongbao();
	}

	/**
	 * 处理房型图片
	 */
	private void initRoomImage() {
		// There are three cases: no images (show the cover image or the placeholder), more than
		// one (gallery with dots and auto-scroll), exactly one (single image view). A null list
		// leaves the layout untouched.
		roomImageList = mSubmitParams.RoomInfo.getRoomGroupInfo().getImageList();

		if (roomImageList != null) {
			if (roomImageList.size() < 1) {
				if (!TextUtils.isEmpty(mSubmitParams.RoomInfo.getRoomGroupInfo().getCoverImageUrl())) {
					imageLoader
							.displayImage(mSubmitParams.RoomInfo.getRoomGroupInfo().getCoverImageUrl(),
									roomImageView, options);
					roomImageGalleryView.setVisibility(View.GONE);
					roomImageView.setVisibility(View.VISIBLE);
				} else {
					roomImageGalleryView.setVisibility(View.GONE);
					roomImageView.setVisibility(View.VISIBLE);
					// With no cover URL, an empty URL is still handed to the loader so that the
					// configured options decide what the image view shows.
					imageLoader.displayImage("", roomImageView, options);
				}
			} else if (roomImageList.size() > 1) {
				roomImageGalleryView.setVisibility(View.VISIBLE);
				roomImageView.setVisibility(View.GONE);
				imageDotView.initViews(roomImageList.size(), 0);
				HotelRoomDetailsImageAdapter mAdapter = new HotelRoomDetailsImageAdapter(roomImageList, options);
				imageContainerView.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
				imageContainerView.setOnItemSelectedListener(this);

				// Starts the timed gallery advance; startAutorefreshAds itself refuses to run when
				// there are fewer than two images.
				startAutorefreshAds();
			} else if (roomImageList.size() > 0) {
				// For exactly one image, it is loaded into the single image view; the visibility
				// of the gallery and image views is left as the layout sets it.
				imageLoader.displayImage(roomImageList.get(0), roomImageView, options);
			}
		}
	}

	private void initRoomFecility() {
		// Collects the room-group facilities into one holder, then copies them to the detail text
		// views.
		RoomAdditionDetails details = new RoomAdditionDetails();

		details.Area = mSubmitParams.RoomInfo.getRoomGroupInfo().getRoomArea();

		details.Floor = mSubmitParams.RoomInfo.getRoomGroupInfo().getRoomFloor();
		details.Breakfast = mSubmitParams.RoomInfo.getBreakfastInfo();

		details.Bed = mSubmitParams.RoomInfo.getRoomGroupInfo().getRoomBedType();
		details.Network = mSubmitParams.RoomInfo.getRoomGroupInfo().getNetworkInfo();
		details.Other = mSubmitParams.RoomInfo.getRoomGroupInfo().getOther();
		details.Window = mSubmitParams.RoomInfo.getRoomGroupInfo().getWindow();
		String roomtypename = mSubmitParams.RoomInfo.getRoomGroupInfo().getName();
		roomNameView.setText(roomtypename);

		Room room = mSubmitParams.RoomInfo;
		String oldName = room.getProductName();
		// HotelUtils.setHotelRpOldOrNewName chooses between the product's stored name and a
		// rebuilt name when writing the product-name view.
		String newName = HotelUtils.getHotelRpNewName(room, true);

		HotelUtils.setHotelRpOldOrNewName(withMorningView, oldName, newName);

		hasBreakFastView.setText(details.Breakfast);
		hasWifiView.setText(details.Network);
		hasFloorView.setText(details.Floor);
		hasSizeView.setText(details.Area);
		hasBedTypeView.setText(details.Bed);

		// Showing an extra-bed or other-info row also shows the divider line above the middle
		// content block.
		if (!StringUtils.isEmpty(mSubmitParams.RoomInfo.getExtraBedInfo())) {
			findViewById(R.id.v_middle_content_top_line).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_is_can_all_bed).setVisibility(View.VISIBLE);
			canAddBedHintView.setText(mSubmitParams.RoomInfo.getExtraBedInfo());
		}

		// Same rule as setOtherText: blank text or the "unknown" placeholder hides the row.
		if (TextUtils.isEmpty(details.Other) || getString(R.string.unknown_content).equals(details.Other)) {
			findViewById(R.id.ll_others).setVisibility(View.GONE);
		} else {
			findViewById(R.id.v_middle_content_top_line).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_others).setVisibility(View.VISIBLE);
			othersHintView.setText(details.Other);
		}
	}

	private void treatDanbaoContent() {
		Room room = mSubmitParams.RoomInfo;
		String describtion = room.getDescribe();

		if (!TextUtils.isEmpty(describtion)) {
			findViewById(R.id.ll_is_t_vouch).setVisibility(View.VISIBLE);
			tVouchHintView.setText(describtion);

		} else {
			findViewById(R.id.ll_is_t_vouch).setVisibility(View.GONE);
		}
	}

	private void treatAllProductTagInfo() {
		List<ProductTagInfo> tags = mSubmitParams.RoomInfo.getTags();
		for (ProductTagInfo l : tags) {
			if (l.isAvailable() && !StringUtils.isEmpty(l.getName())) {
			}
		}
		promotionAdapter.setData(roomDetailsPromotionList);

		if (roomDetailsPromotionList != null && roomDetailsPromotionList.size() > 0) {
			findViewById(R.id.v_has_promotion_list_top_line).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.v_has_promotion_list_top_line).setVisibility(View.GONE);
		}
	}

	private void treatOnlyForMainland() {
		if (mSubmitParams.RoomInfo.PriceInfo.getGuestType() == 2) {
			findViewById(R.id.v_middle_content_top_line).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_inland_guest).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 开始刷新图片
	 */
	public void startAutorefreshAds() {
		// Auto-scroll only makes sense with two or more images; otherwise no timer is created.
		if (null == roomImageList || roomImageList.size() < 2) {
			return;
		}

		// Guarded so that repeated calls from setup, onResume and touch release never schedule a
		// second timer while one is running.
		if (mTimer == null) {
			mTimer = new Timer();
			refshPhotosTask = new TimerTask() {
				public void run() {
					mHandler.obtainMessage(MSG_REFRESH_PHOTOS).sendToTarget();
				}
			};
			// The first tick comes after TIME_REFRESH_PHOTOS_DELAY and later ticks every
			// TIME_INTEVAL_REFRESH_PHOTOS.
			mTimer.schedule(refshPhotosTask, TIME_REFRESH_PHOTOS_DELAY, TIME_INTEVAL_REFRESH_PHOTOS);
		}
	}

	public void stopAutoRefreshAds() {
		// A cancelled Timer cannot be scheduled again, so both references are cleared and the next
		// start builds fresh ones.
		if (refshPhotosTask != null) {
			refshPhotosTask.cancel();
			refshPhotosTask = null;
		}
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	private void getContentResource(boolean isshowdialog) {

		if (mSubmitParams != null && mSubmitParams.RoomInfo != null) {

			// Starts from the shared public request JSON and adds the content-resource query
			// fields.
			JSONObject contentResourceParams = JSONInterfaceManager.buildPublicJSONV2();
			contentResourceParams.put("isGetRequest", true);
			contentResourceParams.put("productLine", "Android");
			contentResourceParams.put("channel", "Hotel");
			contentResourceParams.put("page", "HotelDetail");
			// Full-cut rooms ask for the full-cut description; all others ask for a half-off
			// description whose position id ends with the room's discount percent.
			if (mSubmitParams.RoomInfo.isFullCutRoom()) {
				contentResourceParams.put("positionId", "FullCutDescription");
			} else {
				contentResourceParams.put("positionId",
						"HalfOffDescription" + mSubmitParams.RoomInfo.getDiscountPercent());
			}
			RequestOption req = new RequestOption();
			req.setJsonParam(contentResourceParams);
			// The response is handled in onTaskPost under JSONTASK_GETCONTENTRESOURCE.
			req.setTag(JSONTASK_GETCONTENTRESOURCE);
			requestHttp(req, HotelAPI.contentResource, StringResponse.class, isshowdialog);
		}

	}

	private void getHalfFullcutDesc() {
		// Maps the composite product type to a content position id: 2, 3, 4, 5, 7 and 8 have ids,
		// and any other type sends no request.
		JSONObject contentResourceParams = JSONInterfaceManager.buildPublicJSONV2();
		contentResourceParams.put("isGetRequest", true);
		contentResourceParams.put("productLine", "Android");
		contentResourceParams.put("channel", "Hotel");
		contentResourceParams.put("page", "HotelDetail");
		if (mSubmitParams.RoomInfo.getCompositeInfo() != null) {
			String positionId = "";
			int productType = mSubmitParams.RoomInfo.getCompositeInfo().getProductType();
			switch (productType) {
			case 2:
				// 2： N折
				positionId = "HotelDescriptionZheKou";

				break;
			case 3:
				// 3：N折返
				positionId = "HotelDescriptionZheKouDaBao";
				break;
			case 4: {
				// 4：满减
				positionId = "HotelDescriptionManJian";
				break;
			}
			case 5:
				// 5：满减返
				positionId = "HotelDescriptionManJianDaBao";
				break;
			case 7:
				// 7：N折立减
				positionId = "HotelDescriptionZheKouLJ";
				break;
			case 8:
				// 8：N折返立减
				positionId = "HotelDescriptionZheKouDaBaoLJ";
				break;
			default:
				break;
			}
			// No composite info, or an unmapped type, means no request and no extra tag.
			if (!StringUtils.isEmpty(positionId)) {
				contentResourceParams.put("positionId", positionId);
				RequestOption req = new RequestOption();
				req.setJsonParam(contentResourceParams);
				req.setTag(JSONTASK_GETCONTENTRESOURCE_HALFFULLCUT);
				requestHttp(req, HotelAPI.contentResource, StringResponse.class, false);
			}

		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (null == roomImageList || roomImageList.size() < 1) {
			return;
		}

		// The gallery can report positions beyond the list size, so the dot index wraps around:
		// with 3 images, position 7 selects dot 1.
		int i = position % roomImageList.size();
		imageDotView.setCurrent(i);
	}

	@Override
	public void onClick(View v) {

		// Clicks are ignored while the base class reports the window as locked.
		if (isWindowLocked()) {
			return;
		}

		super.onClick(v);
		final int id = v.getId();
		switch (id) {
		case R.id.room_services_show:
			servicesShow();
			break;

		case R.id.room_services_hide:
			servicesHide();
			break;

		case R.id.hotel_room_detail_costdetail_container:
			openRoomCostDetail();
			break;

		case R.id.tv_room_booking:
			book();
			break;
		case R.id.pop_cancel:
			back();
			break;
		default:
			break;
		}

	}

	private void book() {
		// The promotion type is saved first so that the analytics event right after reports the
		// value this booking will use.
		savePromotionType(mSubmitParams.RoomInfo);
		countlyInfo();
		// A user who is not logged in goes to the login page for a result, and onActivityResult
		// finishes the routing.
		if (!User.getInstance().isLogin()) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("comefrom", 1);
			intent.putExtra("isOrderFillin", HotelUtils.isShowVupBook(mSubmitParams));
			intent.putExtra("frompage", "hotelRoomDetailPage");
			startActivityForResult(intent, REQUEST_ACTIVITY_LOGIN);
		} else {
			gotoOrderActivity();
		}
	}

	private void countlyInfo() {
		MVTTools.recordClickEvent("offpricehotelRoomDetailPage", "book");
		InfoEvent infoEvent = new InfoEvent();
		infoEvent.put("hid", mSubmitParams.HotelId);
		infoEvent.put("lat", mSubmitParams.Latitude);
		infoEvent.put("lng", mSubmitParams.Longitude);
		infoEvent.put("hsn", mSubmitParams);
		infoEvent.put("hstr", mSubmitParams.star);
		infoEvent.put("prmt", mSubmitParams.promotionType);
		// Booking kind for analytics: 1 for prepay, 2 for guaranteed pay-at-hotel, 3 otherwise.
		if (mSubmitParams.RoomInfo.isPrepayRoom()) {
			infoEvent.put("rvt", 1);
		} else if (mSubmitParams.RoomInfo.isVouch()) {
			infoEvent.put("rvt", 2);
		} else {
			infoEvent.put("rvt", 3);
		}
		infoEvent.put("ocit", mSubmitParams.ArriveDate);
		infoEvent.put("ocot", mSubmitParams.LeaveDate);
		infoEvent.put("rpid", mSubmitParams.RoomInfo.ProductId);
		infoEvent.put("rpnm", mSubmitParams.RoomInfo.getProductName());
		infoEvent.put("rid", mSubmitParams.RoomInfo.RoomId);
		infoEvent.put("rnm", mSubmitParams.getRoomTypeName());
		infoEvent.put("rnum", mSubmitParams.RoomCount);
		MVTTools.recordInfoEvent("offpricehotelRoomDetailPage", "book", infoEvent);

	}

	private void servicesShow() {
		MVTTools.recordClickEvent("offpricehotelRoomDetailPage", "moreroomdetail");
		roomServicesContent.setVisibility(View.VISIBLE);
		roomServicesHide.setVisibility(View.VISIBLE);
		roomServicesShow.setVisibility(View.GONE);
	}

	private void servicesHide() {
		roomServicesContent.setVisibility(View.GONE);
		roomServicesHide.setVisibility(View.GONE);
		roomServicesShow.setVisibility(View.VISIBLE);
	}

	private void openRoomCostDetail() {
		MVTTools.recordClickEvent("offpricehotelRoomDetailPage", "detail");
		costWindow = new HotelSpecialRoomCostDetailWindow(this, getWindow().getDecorView(), mSubmitParams);
		costWindow.showPopWindow();
	}

	private void savePromotionType(Room room) {
		boolean isLongCuiPrice = false;
		// Member level 4 counts as the Dragon VIP price only when the current user is logged in
		// and has that VIP status.
		if (room.getMemberLevel() == 4 && User.getInstance().isLogin() && User.getInstance().isDragonVIP()) {
			isLongCuiPrice = true;
		}
		// Checks are in priority order: phone-only 2004, then VIP price 0, then last-minute 2002,
		// then time-limited 2001, else 2000. A phone-only room that is also time-limited gets
		// 2004.
		if (room.isIsPhoneOnly()) {
			mSubmitParams.promotionType = 2004;
		} else if (isLongCuiPrice) {
			mSubmitParams.promotionType = 0;
		} else if (room.isIsLastMinutesRoom()) {
			mSubmitParams.promotionType = 2002;
		} else if (room.isIsTimeLimit()) {
			mSubmitParams.promotionType = 2001;
		} else {
			mSubmitParams.promotionType = 2000;
		}
	}

	private void gotoOrderActivity() {
		// Copies the hotel's comment score into the order parameters, so mDetailsWithoutRoomGroup
		// must be present by now.
		mSubmitParams.commentPoint = mDetailsWithoutRoomGroup.getCommentPoint();
		Intent intent = new Intent(this, HotelOrderActivity.class);// 跳到填写界面
		intent.putExtra("HotelOrderSubmitParam", mSubmitParams);
		intent.putExtra("frompage", "hotelRoomDetailPage");
		startActivity(intent);
		// The pop-up closes once the order page is launched.
		finish();
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		JSONObject result = null;
		// A null response is ignored entirely, including the super call at the end.
		if (t != null) {
			try {

				String content = ((StringResponse) t).getContent();
				// A parse failure is logged and returns without calling super.onTaskPost.
				result = (JSONObject) JSONObject.parse(content);
			} catch (JSONException e1) {
				LogWriter.logException("PluginBaseActivity", "", e1);
				return;
			}
			Object tag = request.getRequestOption().getTag();
			// Only responses accepted by checkNoHintJSONResponse are dispatched by their request
			// tag.
			if (!checkNoHintJSONResponse(result)) {
			} else {
				if (tag instanceof Integer) {
					switch ((Integer) tag) {
					case JSONTASK_GETCONTENTRESOURCE:
						JSONArray hotelContentResourceList = result.getJSONArray("contentList");
						// An empty content list returns early, which also skips super.onTaskPost.
						if (hotelContentResourceList == null || hotelContentResourceList.size() < 1) {
							return;
						} else {
							String content = hotelContentResourceList.getJSONObject(0).getString("content");
							if (!HotelUtils.isEmptyString(content)) {
								// Only the entity matching the room kind is updated, and only if
								// addTag has recorded it; otherwise the call just refreshes the
								// adapter.
								if (mSubmitParams.RoomInfo.isFullCutRoom()) {
									if (fullcutDetailsPromotionEntity != null) {
										fullcutDetailsPromotionEntity.setPromotionDes(content);
									}
								} else {
									if (halfDetailsPromotionEntity != null) {
										halfDetailsPromotionEntity.setPromotionDes(content);
									}
								}
								// The entity objects are already in the list, so resetting the
								// data makes the new description show.
								promotionAdapter.setData(roomDetailsPromotionList);
								if (roomDetailsPromotionList != null && roomDetailsPromotionList.size() > 0) {
									findViewById(R.id.v_has_promotion_list_top_line).setVisibility(View.VISIBLE);
								} else {
									findViewById(R.id.v_has_promotion_list_top_line).setVisibility(View.GONE);
								}
							}

						}
						break;
					case JSONTASK_GETCONTENTRESOURCE_HALFFULLCUT:
						// Converts the whole response to ContentResourceResult and keeps its
						// content list for HotelUtils to turn into a tag.
						ContentResourceResult hotelHalfAndFullcutResourceResult = JSON.toJavaObject(result,
								ContentResourceResult.class);
						if (hotelHalfAndFullcutResourceResult != null) {
							halfFullcutContentList = hotelHalfAndFullcutResourceResult.getContentList();

							ProductTagInfo dicoutFullcutTag = HotelUtils.getDiscoutFullcutTagInfo(mSubmitParams.RoomInfo
									.getCompositeInfo(), halfFullcutContentList);
							if (dicoutFullcutTag != null) {
								// Colour index 0 selects the first background and the white text
								// colour for this tag.
								dicoutFullcutTag.setColorIndex(0);
								addTag(dicoutFullcutTag, "");
								promotionAdapter.setData(roomDetailsPromotionList);
							}
						}
						break;
					default:
						break;
					}
				}
			}
			// Runs after the tag-specific handling, except on the early returns above.
			super.onTaskPost(request, t);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	private void addHalfFullcutTag() {
		// Looks up the same discount/full-cut tag from the cached content list. When one is found,
		// it sets isNeedYouhuiTag and refreshes the adapter without adding a row.
		ProductTagInfo dicoutFullcutTag = HotelUtils.getDiscoutFullcutTagInfo(mSubmitParams.RoomInfo
				.getCompositeInfo(), halfFullcutContentList);
		if (dicoutFullcutTag != null) {
			isNeedYouhuiTag = true;
			promotionAdapter.setData(roomDetailsPromotionList);
		}
	}

	@Override
	public void back() {

		finish();
		// The transition override is applied right after finish so that it replaces the default
		// closing animation, with the animation ids looked up through HotelUtils.
		slideDownOut();
		MVTTools.recordClickEvent("offpricehotelRoomDetailPage", "back");
	}

	private void slideDownOut() {
		if (Integer.valueOf(Build.VERSION.SDK_INT) > 4) {
			int enterAnim = HotelUtils.getReflectionAnimIDByName(R.anim.slow_fade_in, "slow_fade_in");
			int exitAnim = HotelUtils.getReflectionAnimIDByName(R.anim.slide_down_out, "slide_down_out");
			overridePendingTransition(enterAnim, exitAnim);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			// Brings back the order parameters saved in onSaveInstanceState under the same key.
			mSubmitParams = (HotelOrderSubmitParam) savedInstanceState.getSerializable("HotelOrderSubmitParam");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (outState == null) {
			outState = new Bundle();
		}
		// Only mSubmitParams is saved; mDetailsWithoutRoomGroup is not part of the saved state.
		outState.putSerializable("HotelOrderSubmitParam", mSubmitParams);
		super.onSaveInstanceState(outState);
	}

	private static final int REQUEST_ACTIVITY_LOGIN = 3005;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Auto-scroll pauses while a finger is down and restarts on release; the restart runs
			// only if a timer is not already active.
			stopAutoRefreshAds();
			break;

		case MotionEvent.ACTION_UP:
			startAutorefreshAds();
			break;
		}
		// The touch is still passed to the activity's own touch handling, and its return value is
		// used.
		return super.onTouchEvent(event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_ACTIVITY_LOGIN) {
			if (User.getInstance().isLogin()) {
				// Once the user is logged in after the login page, the normal order page opens.
				gotoOrderActivity();
			} else if (resultCode == RESULT_OK) {
				Intent intent = new Intent(HotelSpecialDetailPopActivity.this, HotelOrderFillinUnloginActivity.class);
				intent.putExtra("HotelOrderSubmitParam", mSubmitParams);
				intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", mDetailsWithoutRoomGroup);
				startActivity(intent);
			}
		}
	}

	// 酒店服务设施适配器

	private void setRoomServicesInfo(ViewHolder holder, RoomTips roomTips) {
		String tipName = roomTips.getTipName();
		boolean isBathroom = false;

		holder.image.setVisibility(View.VISIBLE);

		// The four known category names get their own icon; any other name makes the icon
		// INVISIBLE, so it still takes up space and the text stays aligned.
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
			// The bathroom label is padded with spaces so that its colon lines up with the
			// four-character labels.
			holder.name.setText("浴        室：");
		} else {
			holder.name.setText(tipName + "：");
		}
		holder.content.setText(roomTips.getTipContent());

	}

	/**
	 * Lists the filtered room tips with the usual view-holder reuse; it reads the list it is
	 * given, so it shows whatever getCountAfterFilter left.
	 */
	class RoomServicesAdapter extends BaseAdapter {
		private Context context;
		private List<RoomTips> list;

		public RoomServicesAdapter(Context context, List<RoomTips> list) {
			super();
			this.context = context;
			this.list = list;
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;

			// A new row is inflated only when there is no recycled view, and its holder is stored
			// in the view tag for later reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.special_room_services_item, null);

				holder.image = (ImageView) convertView.findViewById(R.id.room_services_image);
				holder.name = (TextView) convertView.findViewById(R.id.room_services_name);
				holder.content = (TextView) convertView.findViewById(R.id.room_services_content);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			RoomTips roomTips = list.get(position);
			setRoomServicesInfo(holder, roomTips);

			return convertView;
		}
	}

	/**
	 * Caches the three child views of a service row so that recycled rows skip findViewById.
	 */
	static class ViewHolder {
		public ImageView image;
		public TextView name;
		public TextView content;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
	}

	@Override
	protected void onResume() {
		super.onResume();
		OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
		// Restarts gallery auto-scroll when the page comes back; the null-timer guard prevents a
		// duplicate timer after setup.
		startAutorefreshAds();
	}

	@Override
	protected void onPause() {
		// The timer is stopped before the page pauses, so no gallery messages are posted while it
		// is in the background.
		stopAutoRefreshAds();
		super.onPause();
	}

}
