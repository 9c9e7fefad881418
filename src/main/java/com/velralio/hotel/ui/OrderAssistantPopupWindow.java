/*
 * Builds a full-screen popup that shows one hotel order as a swipeable row of cards, filled from a
 * JSON order object: cash back and points, check-in and check-out with a weather forecast,
 * address, contact, and an optional comment card. The constructor runs init, which inflates and
 * sizes the views, fills them from the JSON, wires click listeners, and then builds the pager.
 * While filling the data, initData asks the callback for a forecast, and the host later pushes the
 * result back through setForecastInfo. Most clicks are forwarded to OrderAssistantCallBack. A
 * single hotel phone number instead goes through a call dialog and a runtime CALL_PHONE check,
 * with phoneNumber shared between onClick and the permission callbacks.
 */
package com.velralio.hotel.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnPageChangeListenerAgent;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.entity.CommentHotelInfo;
import com.velralio.hotel.interfaces.OrderAssistantCallBack;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.utils.permissions.ElongPermissions;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Popup that also serves as the click listener for every card button and as the permission
 * callback for the phone-call request.
 */
public class OrderAssistantPopupWindow extends PopupWindow implements
		View.OnClickListener, ElongPermissions.PermissionCallbacks {

	/**
	 * Host activity; it supplies price formatting, the window-lock check in onClick, and the
	 * context for dialogs and permissions.
	 */
	private BaseVolleyActivity mContext;
	private RelativeLayout layout;
	private LinearLayout titleLayout;
	private ViewPager assistantViewPager;
	private TabView indicator;
	private Resources mResources;
	/**
	 * Order data read throughout initData, initPagerView, onClick and requestForecast; it is
	 * assumed non-null from construction on.
	 */
	private JSONObject json;
	/**
	 * Raw display size in pixels, filled by getScreenWidthAndHeight before any sizing happens in
	 * initView.
	 */
	private int screenWidth, screenHeight;
	private View cashView, inAndOutTimeView, addressView, contactView,
			commentView;
	private LinearLayout cashLayout, inAndOutLayout, addressLayout,
			contactLayout, commentLayout;
	private RelativeLayout cashHeader, inAndOutHeader, addressHeader,
			contactHeader, commentHeader;
	private TextView hotelNameText, roomType, orderAmout;
	private View middle_position_tv, middle_position_tv1;
	private TextView backMoney, memberScoreValueTextView;
	private TextView userExperienceTextView;
	private TextView arriveTime, leaveTime;
	private TextView latestArriveTime;
	private TextView address, districtTv;
	private OrderAssistantCallBack callBack;
	private ForecastAdapter fcAdapter;
	private ListView fcListview;
	/**
	 * Size of the cash-back header drawable; setImageLayoutHeight uses it as the aspect ratio for
	 * every card header.
	 */
	private int imageWidth;
	private int imageHeight; // 用于根据屏幕宽度设置头部图片高度
	/**
	 * Header height computed once by the first setImageLayoutHeight call that measures a non-zero
	 * result, then reused so all headers match.
	 */
	private int finalHeight = 0;
	private JSONArray forecastJsonArray;
	private String forecastJumpUrl;
	/**
	 * Number chosen in the single-number call path; it is kept here because the permission result
	 * arrives later in onPermissionsGranted.
	 */
	private String phoneNumber = "";
	private LinearLayout forecastLayout;
	/**
	 * Fraction of screen height given to the pager, e.g. 1920 * 0.7 = 1344 px.
	 */
	private static final double CARD_HEIGHT_PERCENT = 0.7;
	/**
	 * Side margin of each card is screenWidth / 12, e.g. 1080 / 12 = 90 px.
	 */
	private static final int CARD_MARGIN_DIVISOR = 12;
	/**
	 * Pager page margin is negative screenWidth / 9, e.g. -120 px on a 1080 px screen, which pulls
	 * neighbouring cards in so they show at the edges.
	 */
	private static final int VIEWPAGER_PAGE_MARGIN_DIVISOR = 9;
	private static final String DATE_PATTERN_ZHCN_SECOND = "MM月dd号";
	private final static int MESSAGE_IMAGE_LAYOUT_HEIGHT_WHAT = 0;
	/**
	 * Request code passed with the CALL_PHONE permission request.
	 */
	private final int CALL_PHONE_PERMISSION = 16;

	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@SuppressLint("InflateParams")
	public OrderAssistantPopupWindow(BaseVolleyActivity context,
			JSONObject json, OrderAssistantCallBack callBack,
			boolean isShowStatusBar) {
		super();
		mContext = context;
		this.json = json;
		this.callBack = callBack;
		// Match-parent width and height make the popup cover the whole window, so the cards are
		// laid over the host screen.
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		init();
	}

	/**
	 * The order matters: initData fills views that initView has found, initEvent looks up buttons
	 * in the inflated pages, and initPagerView needs the pages to exist.
	 */
	private void init() {
		initView();
		initData();
		initEvent();
		initPagerView();
	}

	@SuppressLint("InflateParams")
	private void initView() {
		// The screen size must be known first, because the pager height and all card margins below
		// are derived from it.
		getScreenWidthAndHeight();
		layout = (RelativeLayout) View
				.inflate(mContext,
						R.layout.myelong_order_assistant_tool_activity, null);
		titleLayout = (LinearLayout) layout
				.findViewById(R.id.assistant_title_layout);
		assistantViewPager = (ViewPager) layout
				.findViewById(R.id.myelong_order_assistant_vp);
		// Only the height is set here, and other layout values are passed as null so they keep
		// their XML values.
		setViewLayoutHeight(assistantViewPager, null,
				(int) (screenHeight * CARD_HEIGHT_PERCENT), null, null);

		indicator = (TabView) layout.findViewById(R.id.assistant_image_indicator);

		cashView = View.inflate(mContext,
				R.layout.myelong_order_assistant_viewpager_cash_back, null);
		inAndOutTimeView = View.inflate(mContext,
				R.layout.myelong_order_assistant_viewpager_in_out_time, null);
		addressView = View.inflate(mContext,
				R.layout.myelong_order_assistant_viewpager_address, null);
		contactView = View.inflate(mContext,
				R.layout.myelong_order_assistant_viewpager_contact, null);
		commentView = View.inflate(mContext,
				R.layout.myelong_order_assistant_viewpager_hotel_comment, null);

		cashLayout = (LinearLayout) cashView
				.findViewById(R.id.order_assistant_cash_out_layout);
		inAndOutLayout = (LinearLayout) inAndOutTimeView
				.findViewById(R.id.order_assistant_in_and_out_layout);
		addressLayout = (LinearLayout) addressView
				.findViewById(R.id.order_assistant_address_layout);
		contactLayout = (LinearLayout) contactView
				.findViewById(R.id.order_assistant_contact_layout);
		commentLayout = (LinearLayout) commentView
				.findViewById(R.id.order_assistant_comment_layout);

		cashHeader = (RelativeLayout) cashView
				.findViewById(R.id.order_assistant_cash_out_header);
		inAndOutHeader = (RelativeLayout) inAndOutTimeView
				.findViewById(R.id.order_assistant_int_and_out_time_header);
		addressHeader = (RelativeLayout) addressView
				.findViewById(R.id.order_assistant_address_header);
		contactHeader = (RelativeLayout) contactView
				.findViewById(R.id.order_assistant_contact_header);
		commentHeader = (RelativeLayout) commentView
				.findViewById(R.id.order_assistant_comment_header);

		hotelNameText = (TextView) cashView
				.findViewById(R.id.assistant_order_hotel_name);
		roomType = (TextView) cashView
				.findViewById(R.id.assistant_order_room_type);
		orderAmout = (TextView) cashView
				.findViewById(R.id.assistant_order_amout_tv);
		middle_position_tv = cashView.findViewById(R.id.middle_position_tv);
		backMoney = (TextView) cashView
				.findViewById(R.id.order_assistant_cash_back_money);
		userExperienceTextView = (TextView) cashView
				.findViewById(R.id.order_assistant_cash_userExperience);
		middle_position_tv1 = cashView.findViewById(R.id.middle_position_tv1);
		memberScoreValueTextView = (TextView) cashView
				.findViewById(R.id.order_assistant_cash_memberscore);
		forecastLayout = (LinearLayout) inAndOutTimeView
				.findViewById(R.id.assistant_in_out_forecast_layout);

		arriveTime = (TextView) inAndOutTimeView.findViewById(R.id.assistant_in_time);
		leaveTime = (TextView) inAndOutTimeView
				.findViewById(R.id.assistant_out_time);
		latestArriveTime = (TextView) inAndOutTimeView
				.findViewById(R.id.assistant_latest_arrive_time);
		fcListview = (ListView) inAndOutTimeView.findViewById(R.id.assistant_forecast);
		address = (TextView) addressView.findViewById(R.id.assistant_address_detail);
		districtTv = (TextView) addressView.findViewById(R.id.assistant_district);

		// The title and all five cards get the same side margins, so the title lines up with the
		// cards beneath it.
		setViewLayoutHeight(titleLayout, null, null, screenWidth
				/ CARD_MARGIN_DIVISOR, screenWidth / CARD_MARGIN_DIVISOR);
		setViewLayoutHeight(cashLayout, null, null, screenWidth
				/ CARD_MARGIN_DIVISOR, screenWidth / CARD_MARGIN_DIVISOR);
		setViewLayoutHeight(inAndOutLayout, null, null, screenWidth
				/ CARD_MARGIN_DIVISOR, screenWidth / CARD_MARGIN_DIVISOR);
		setViewLayoutHeight(addressLayout, null, null, screenWidth
				/ CARD_MARGIN_DIVISOR, screenWidth / CARD_MARGIN_DIVISOR);
		setViewLayoutHeight(contactLayout, null, null, screenWidth
				/ CARD_MARGIN_DIVISOR, screenWidth / CARD_MARGIN_DIVISOR);
		setViewLayoutHeight(commentLayout, null, null, screenWidth
				/ CARD_MARGIN_DIVISOR, screenWidth / CARD_MARGIN_DIVISOR);
		// The bitmap is decoded only to read its pixel size and is recycled right after. The
		// header heights are applied later from the stored width and height.
		Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.order_assistant_cash_back_bg);
		imageWidth = bitmap.getWidth();
		imageHeight = bitmap.getHeight();
		// Posting defers the resize to a later pass of the UI thread, so the headers can be
		// measured first. The Handler then applies the height to all five headers.
		cashHeader.post(new Runnable() {

			@Override
			public void run() {
				handler.sendEmptyMessage(MESSAGE_IMAGE_LAYOUT_HEIGHT_WHAT);
			}
		});
		bitmap.recycle();
		setContentView(layout);

	}

	/**
	 * Casts the layout params to the type matching the view's parent, and writes only the non-null
	 * arguments. If the parent is none of the three layout types, nothing is changed and only a
	 * relayout is requested.
	 */
	@SuppressLint("NewApi")
	private void setViewLayoutHeight(View view, Integer width, Integer height,
			Integer leftMargin, Integer rightMargin) {
		if (view.getParent() instanceof LinearLayout) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view
					.getLayoutParams();
			if (height != null) {
				layoutParams.height = height;
			}
			if (width != null) {
				layoutParams.width = width;
			}
			if (leftMargin != null) {
				layoutParams.leftMargin = leftMargin;
			}
			if (rightMargin != null) {
				layoutParams.rightMargin = rightMargin;
			}
			view.setLayoutParams(layoutParams);
		} else if (view.getParent() instanceof RelativeLayout) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view
					.getLayoutParams();
			if (height != null) {
				layoutParams.height = height;
			}
			if (width != null) {
				layoutParams.width = width;
			}
			if (leftMargin != null) {
				layoutParams.leftMargin = leftMargin;
			}
			if (rightMargin != null) {
				layoutParams.rightMargin = rightMargin;
			}
			view.setLayoutParams(layoutParams);
		} else if (view.getParent() instanceof FrameLayout) {
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view
					.getLayoutParams();
			if (height != null) {
				layoutParams.height = height;
			}
			if (width != null) {
				layoutParams.width = width;
			}
			if (leftMargin != null) {
				layoutParams.leftMargin = leftMargin;
			}
			if (rightMargin != null) {
				layoutParams.rightMargin = rightMargin;
			}
			view.setLayoutParams(layoutParams);
		}
		view.requestLayout();
	}

	/**
	 * Scales a header's height to its measured width using the background image's aspect ratio.
	 * For example, a width of 1000 with a 750x300 image gives 1000 * 300 / 750 = 400. Multiplying
	 * before dividing keeps precision in integer math. Later calls reuse finalHeight, so headers
	 * that are unmeasured, such as a comment card not added to the pager, still get 400.
	 */
	private void setImageLayoutHeight(ViewGroup view) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
				.getLayoutParams();
		if (finalHeight == 0) {
			// If the measured width is 0, finalHeight stays 0, so the next header that is called
			// computes it again.
			finalHeight = view.getMeasuredWidth() * imageHeight / imageWidth;
			params.height = view.getMeasuredWidth() * imageHeight / imageWidth;
		} else {
			params.height = finalHeight;
		}
		view.setLayoutParams(params);
	}

	/**
	 * Fills every card from the order JSON, deciding which rows and buttons are shown. It ends by
	 * requesting the forecast, whose answer arrives asynchronously through setForecastInfo.
	 */
	@SuppressLint("NewApi")
	private void initData() {

		hotelNameText.setText(json.getString("HotelName"));
		if (!HotelUtils.isEmptyString(json.getString("RoomTypeName"))) {
			roomType.setText(json.getString("RoomTypeName"));
			roomType.setVisibility(View.VISIBLE);
		} else {
			roomType.setVisibility(View.GONE);
		}
		String currency = json.getString("Currency");
		double sumPrice = json.getDoubleValue("SumPrice");
		// The sum price is converted to an int before formatting, so the amount shown on the card
		// and later passed to onShareOrderDetail has no fraction.
		String showPrice = mContext.getPriceString(
				HotelUtils.doubleToInt(sumPrice), currency);
		orderAmout.setText(showPrice);

		// 是否现金返
		JSONObject backOrDiscount = json.getJSONObject("BackOrDiscount");
		// Defaults to zero so that an order without a BackOrDiscount object shows no cash-back
		// row.
		BigDecimal orderBackMoney = BigDecimal.ZERO;
		if (backOrDiscount != null) {
			orderBackMoney = backOrDiscount.getBigDecimal("BackMoney");
		}

		// Only a positive experience value counts, and it is truncated to an int for display.
		BigDecimal userExperience = json.getBigDecimal("userExperience");
		int userExp = 0;
		if (userExperience != null && userExperience.compareTo(BigDecimal.ZERO) > 0) {
			userExp = userExperience.intValue();
		}

		int memberScoreValue = json.getIntValue("memberScoreValue");
		// Counts how many of the three reward rows (cash back, experience, points) are visible.
		// The count then decides whether the separators and the reward block are shown.
		int isShow = 0;// 看是哪些个会显示
		if (orderBackMoney.compareTo(BigDecimal.ZERO) > 0) {
			isShow++;
			backMoney.setVisibility(View.VISIBLE);
			// Position 2 splits the label from the amount. For example, for a 25 cash back, the
			// first two characters take the first colour and "+25" takes the second colour at
			// 1.29x size.
			backMoney
					.setText(formatSpanString("返现" + "+" +
									orderBackMoney.intValue(), 2, 0xFF555555,
							0xFFFF5555, 1.29f));
		} else {
			backMoney.setVisibility(View.GONE);
		}
		//经验值
		if (userExp > 0) {
			isShow++;
			userExperienceTextView
					.setText(formatSpanString("经验值" + "+" + userExp, 3,
							0xFF555555, 0xFFFF5555, 1.29f));
			userExperienceTextView.setVisibility(View.VISIBLE);
		} else {
			userExperienceTextView.setVisibility(View.GONE);
		}
		//积分
		if (memberScoreValue > 0) {
			isShow++;
			memberScoreValueTextView.setText(formatSpanString(
					"积分" + "+" + memberScoreValue, 2, 0xFF555555, 0xFFFF5555,
					1.29f));
			memberScoreValueTextView.setVisibility(View.VISIBLE);
			middle_position_tv1.setVisibility(View.VISIBLE);
		}
		// 是否有返现
		if (isShow == 0) {
			View back = cashLayout
					.findViewById(R.id.order_assitant_back_layout);
			back.setVisibility(View.INVISIBLE);//空出高度，保持距离
		} else if (isShow == 1) {
			middle_position_tv.setVisibility(View.GONE);
			middle_position_tv1.setVisibility(View.GONE);
			View back = cashLayout
					.findViewById(R.id.order_assitant_back_layout);
			back.setVisibility(View.VISIBLE);
		} else {
			middle_position_tv.setVisibility(View.VISIBLE);
			middle_position_tv1.setVisibility(View.VISIBLE);
			View back = cashLayout
					.findViewById(R.id.order_assitant_back_layout);
			back.setVisibility(View.VISIBLE);
		}

		String mCheckinDate = "";
		String mCheckoutDate = "";
		if (StringUtils.isNotEmpty(json.getString("ArriveDate"))) {
			mCheckinDate = HotelUtils.formatJSONDate(
					DATE_PATTERN_ZHCN_SECOND,
					json.getString("ArriveDate"));
		}
		if (StringUtils.isNotEmpty(json.getString("LeaveDate"))) {
			mCheckoutDate = HotelUtils.formatJSONDate(
					DATE_PATTERN_ZHCN_SECOND,
					json.getString("LeaveDate"));
		}

		arriveTime.setText(mCheckinDate);
		leaveTime.setText(mCheckoutDate);
		String timeLate = json.getString("TimeLate");
		int payType = json.getIntValue("Payment");
		double vouchMoney = json.getDoubleValue("VouchMoney");
		// A latest-arrival time is shown only for Payment 0 with no guarantee money and a
		// non-empty TimeLate. Any other case shows the all-day room text. The "kk:mm" pattern
		// gives hours from 1 to 24.
		if (!HotelUtils.isEmptyString(timeLate) && payType == 0
				&& vouchMoney <= 0) {
			String latestDesc = "最晚到店时间："
					+ HotelUtils.formatJSONDate("kk:mm", timeLate);
			// Splitting at the full-width colon colours the label grey and the time darker, at the
			// same size (1.0f).
			latestArriveTime.setText(formatSpanString(
					latestDesc,
					latestDesc.indexOf("："), 0xff999999, 0xff555555, 1.0f));
		} else {
			latestArriveTime.setText("房间全天保留");
		}

		String hotelAddress=json.getString("HotelAddress");
		String downtownName=json.getString("downtownName");
		address
				.setText(hotelAddress);
		// The set-off button only appears when there is an address to navigate to.
		if (!HotelUtils.isEmptyString(hotelAddress)) {
			addressView.findViewById(R.id.assistant_address_set_off_btn)
					.setVisibility(View.VISIBLE);
		} else {
			addressView.findViewById(R.id.assistant_address_set_off_btn)
					.setVisibility(View.GONE);
		}
		if(!HotelUtils.isEmptyString(downtownName)){
			districtTv.setText("所属商圈："+
					downtownName);
			districtTv.findViewById(R.id.assistant_district)
					.setVisibility(View.VISIBLE);
		}else {
			districtTv.findViewById(R.id.assistant_district)
					.setVisibility(View.GONE);
		}


		String phoneNum = json.getString("HotelPhone");
		// The hotel call button is hidden when there is no phone number or when the value contains
		// the marker text checked here instead of a dialable number.
		if (HotelUtils.isEmptyString(phoneNum) || phoneNum.contains("前台")) {
			contactView.findViewById(R.id.order_assistant_contact_hotel_tel_btn).setVisibility(View.GONE);
		} else {
			contactView.findViewById(R.id.order_assistant_contact_hotel_tel_btn).setVisibility(View.VISIBLE);
		}

		requestForecast();
	}

	/**
	 * Colours the characters before position with colorFront, and the characters from position to
	 * the end with colorLater, scaling that tail by endSize. The position must lie between 0 and
	 * the string length.
	 */
	private SpannableStringBuilder formatSpanString(String sourceString,
			int position, int colorFront, int colorLater, float endSize) {
		SpannableStringBuilder ssbSpanStr = new SpannableStringBuilder(
				sourceString);
		ssbSpanStr.setSpan(new ForegroundColorSpan(colorFront), 0, position,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssbSpanStr.setSpan(new ForegroundColorSpan(colorLater), position,
				sourceString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssbSpanStr.setSpan(new RelativeSizeSpan(endSize), position,
				sourceString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ssbSpanStr;
	}

	/**
	 * Uses the deprecated Display getters, which return raw pixel sizes of the default display.
	 */
	private void getScreenWidthAndHeight() {
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
	}

	@SuppressWarnings("deprecation")
	private void initEvent() {
		View close_view = layout.findViewById(R.id.myelong_assistant_close_iv);
		if (this instanceof View.OnClickListener){
			close_view.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		}else {
			close_view.setOnClickListener(this);
		}

		View share_view = layout.findViewById(R.id.myelong_assistant_share_iv);
		if (this instanceof View.OnClickListener){
			share_view.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		}else {
			share_view.setOnClickListener(this);
		}

		View cashView_view = cashView.findViewById(R.id.order_assistant_order_detail_btn);
		if (this instanceof View.OnClickListener){
			cashView_view.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		}else {
			cashView_view.setOnClickListener(this);
		}

		View addressView_view = addressView.findViewById(R.id.assistant_address_set_off_btn);
		if (this instanceof View.OnClickListener){
			addressView_view.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		}else {
			addressView_view.setOnClickListener(this);
		}

		View commentView_view = commentView.findViewById(R.id.assistant_comment_btn);
		if (this instanceof View.OnClickListener){
			commentView_view.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		}else {
			commentView_view.setOnClickListener(this);
		}

		View inAndOutTimeView_view = inAndOutTimeView.findViewById(R.id.assistant_forecast_more);
		if (this instanceof View.OnClickListener){
			inAndOutTimeView_view.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		}else {
			inAndOutTimeView_view.setOnClickListener(this);
		}

		View contactView_view = contactView.findViewById(R.id.order_assistant_contact_hotel_tel_btn);
		if (this instanceof View.OnClickListener){
			contactView_view.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		}else {
			contactView_view.setOnClickListener(this);
		}

		View elongTelBtn = contactView.findViewById(R.id.order_assistant_contact_elong_tel_btn);
		if (this instanceof View.OnClickListener){
			elongTelBtn.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		}else {
			elongTelBtn.setOnClickListener(this);
		}
	}

	/**
	 * Builds the card list in a fixed order, adding the comment card only when IsCanComment is
	 * true. The indicator is given one dot per page, so dot positions match page indexes.
	 */
	private void initPagerView() {
		ArrayList<View> viewPagerList = new ArrayList<>();
		viewPagerList.add(cashView);
		viewPagerList.add(inAndOutTimeView);
		viewPagerList.add(addressView);
		viewPagerList.add(contactView);
		if (json.getBooleanValue("IsCanComment")) {
			viewPagerList.add(commentView);
		}
		indicator.fillViews(R.layout.myelong_order_assistant_indicator,
				viewPagerList.size());
		indicator.setSelection(0);

		// An offscreen limit equal to the page count keeps every card attached at once, so pages
		// are not destroyed and re-created while swiping.
		assistantViewPager.setOffscreenPageLimit(viewPagerList.size());
		assistantViewPager.setPageMargin(-screenWidth
				/ VIEWPAGER_PAGE_MARGIN_DIVISOR);
		assistantViewPager.setAdapter(new OrderAssistantPagerAdapter(
				viewPagerList));
		OrderAssistantPageChangeListener pageChangeListener = new OrderAssistantPageChangeListener();
		if (pageChangeListener instanceof ViewPager.OnPageChangeListener) {
			assistantViewPager
					.setOnPageChangeListener(new OnPageChangeListenerAgent(
							pageChangeListener, "com.velralio.android.hotel", assistantViewPager));
		}else {
			assistantViewPager
					.setOnPageChangeListener(pageChangeListener);
		}
	}

	/**
	 * Adapter over a fixed list of already-inflated card views. Each page's key object is the view
	 * itself, which is why isViewFromObject compares by identity.
	 */
	public class OrderAssistantPagerAdapter extends PagerAdapter {

		private ArrayList<View> views;

		public OrderAssistantPagerAdapter(ArrayList<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			return views != null ? views.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			((ViewPager) container).addView(views.get(position), 0);
			View view = views.get(position);
			View.OnClickListener listener  = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					indicator.setSelection(position);
				}
			};
			if (listener instanceof View.OnClickListener){
				view.setOnClickListener(new OnClickListenerAgent(listener, "com.velralio.android.hotel"));
			}else {
				view.setOnClickListener(listener);
			}
			return views.get(position);
		}

	}

	/**
	 * Keeps the indicator dot in step with the page the user swipes to. The scroll callbacks are
	 * not needed for this.
	 */
	public class OrderAssistantPageChangeListener implements
			ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			indicator.setSelection(arg0);
		}

	}

	/**
	 * Routes every button click by view id. All clicks are ignored while the host activity reports
	 * its window as locked.
	 */
	@Override
	public void onClick(View v) {
		if (mContext != null && mContext.isWindowLocked()) {
			return;
		}
		switch (v.getId()) {
		case R.id.myelong_assistant_close_iv:
			callBack.onClosePopupWindow();
			break;
		case R.id.myelong_assistant_share_iv:
			callBack.onShareOrderDetail(json, orderAmout.getText().toString()
					.trim());
			break;
		case R.id.assistant_address_set_off_btn:
			callBack.onSetOffRightNow(json.getString("HotelId"));
			break;
		case R.id.order_assistant_order_detail_btn:
			callBack.onEnterOrderDetail(json.getString("OrderNo"),
					json.getInteger("sourceFrom"));
			break;
		// Full-width commas are turned into ASCII commas before splitting. For example, "A，B"
		// becomes ["A", "B"], so the callback offers a choice. A single number shows a call dialog
		// instead, and confirming it leads to the permission check.
		case R.id.order_assistant_contact_hotel_tel_btn: {
			String phone = json.getString("HotelPhone");
			if (phone.contains("，")) {
				phone = phone.replaceAll("，", ",");
			}
			String[] numArray = phone.split(",");
			if (numArray.length > 1) {
				callBack.onCallHotelTel(numArray);
			} else {
				phoneNumber = numArray[0];
				DialogUtils.showCallDialog(mContext, phoneNumber,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								checkCallPermission();
							}
						});
			}
		}
		break;
		case R.id.order_assistant_contact_elong_tel_btn:
			callBack.onCallElongTel(mContext.getString(R.string.tel));
			break;
		// Builds the comment target from the order JSON with ClickStatus 1 and business type "H",
		// then hands it to the callback.
		case R.id.assistant_comment_btn: {
			CommentHotelInfo hotelInfo = new CommentHotelInfo();
			hotelInfo.HotelId = json.getString("HotelId");
			hotelInfo.HotelName = json.getString("HotelName");
			hotelInfo.OrderID = json.getString("OrderNo");
			hotelInfo.ClickStatus = 1;
			hotelInfo.roomTypeName = json.getString("RoomTypeName");
			hotelInfo.businessType = "H";
			callBack.onCommentNow(hotelInfo);
		}
		break;
		case R.id.assistant_forecast_more:
			callBack.onMoreForecast(forecastJumpUrl);
			break;
		default:
			break;
		}
	}

	/**
	 * Holds the views of one forecast row. reset hides them all before rebinding, so a recycled
	 * row shows nothing from its previous day.
	 */
	static class ViewHolder {
		public TextView forecast_tempDesc;
		public TextView forecast_date;
		public TextView forecast_conditionDesc;
		public CircleRectangleTextView forecast_pollutionLevel;

		public void reset() {
			forecast_date.setVisibility(View.GONE);
			forecast_tempDesc.setVisibility(View.GONE);
			forecast_conditionDesc.setVisibility(View.GONE);
			// INVISIBLE keeps the pollution badge's space until setViewData decides between
			// showing it and removing it with GONE.
			forecast_pollutionLevel.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Lists forecast days from the JSON array given by setForecastInfo, one row per element. Rows
	 * are recycled through the ViewHolder stored in the view tag.
	 */
	public class ForecastAdapter extends BaseAdapter {
		private Activity context;

		private JSONArray jsonArray;

		public ForecastAdapter(Activity context, JSONArray jsonArray) {
			this.context = context;
			this.jsonArray = jsonArray;
		}

		@Override
		public int getCount() {
			return jsonArray.size();
		}

		@Override
		public Object getItem(int position) {
			return jsonArray.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row is inflated only when there is no recycled view. Otherwise the holder
			// saved in the tag is reused without further lookups.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.hotel_order_assistant_forecast_item, null);
				holder = new ViewHolder();
				bindViewHolder(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			setViewData(holder, position);
			return convertView;
		}

		private void bindViewHolder(ViewHolder holder, View convertView) {
			holder.forecast_date = (TextView) convertView
					.findViewById(R.id.forecast_date);
			holder.forecast_tempDesc = (TextView) convertView
					.findViewById(R.id.forecast_tempDesc);
			holder.forecast_conditionDesc = (TextView) convertView
					.findViewById(R.id.forecast_condition);
			holder.forecast_pollutionLevel = (CircleRectangleTextView) convertView
					.findViewById(R.id.forecast_pollutionLevel);
		}

		private void setViewData(ViewHolder viewHolder, int position) {
			viewHolder.reset();
			JSONObject tempJson = (JSONObject) jsonArray.get(position);
			// A null element leaves the row fully hidden after reset.
			if (tempJson != null) {
				String date = tempJson.getString("date");
				String iconNum = tempJson.getString("iconNum");
				String tempDesc = tempJson.getString("tempDesc");
				String conditionDesc = tempJson.getString("conditionDesc");
				String pollutionLevel = tempJson.getString("pollutionLevel");
				String pollutionColor = tempJson.getString("pollutionColor");

				viewHolder.forecast_date.setVisibility(View.VISIBLE);
				viewHolder.forecast_date.setText(date);
				setForecastIcon(viewHolder, iconNum);

				viewHolder.forecast_conditionDesc.setVisibility(View.VISIBLE);
				viewHolder.forecast_conditionDesc.setText(conditionDesc);

				viewHolder.forecast_tempDesc.setVisibility(View.VISIBLE);
				viewHolder.forecast_tempDesc.setText(tempDesc);

				// The badge is shown only with a level text. Its colour string is parsed by
				// Color.parseColor for both stroke and fill, so it must be in a form that method
				// accepts, such as "#RRGGBB".
				if (!HotelUtils.isEmptyString(pollutionLevel)) {
					viewHolder.forecast_pollutionLevel
							.setVisibility(View.VISIBLE);
					viewHolder.forecast_pollutionLevel
							.setStrokeColor((Color
									.parseColor(pollutionColor)));
					viewHolder.forecast_pollutionLevel
							.setSolidColor((Color
									.parseColor(pollutionColor)));
					viewHolder.forecast_pollutionLevel.setText(pollutionLevel);
				} else {
					viewHolder.forecast_pollutionLevel.setVisibility(View.GONE);
				}
			}
		}

		/**
		 * The icon resource is looked up by name in the app package. For example, iconNum "3"
		 * resolves to drawable hotel_forecast3 and is placed left of the condition text. An empty
		 * iconNum hides the condition text entirely.
		 */
		private void setForecastIcon(ViewHolder viewHolder, String iconNum) {
			// Resources are cached in the outer class field on first use.
			if (mResources == null)
				mResources = context.getResources();
			if (!HotelUtils.isEmptyString(iconNum)) {
				int resId = mResources.getIdentifier("hotel_forecast" + iconNum,
						"drawable", "com.velralio.android.hotel");
				viewHolder.forecast_conditionDesc.setCompoundDrawablesWithIntrinsicBounds(
						mResources.getDrawable(resId), null, null, null);
				viewHolder.forecast_conditionDesc.setVisibility(View.VISIBLE);
			} else {
				viewHolder.forecast_conditionDesc.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Handles the message posted from initView. Headers are resized in this order so that
	 * cashHeader, which is in the pager, sets finalHeight first. The others then receive the same
	 * height.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MESSAGE_IMAGE_LAYOUT_HEIGHT_WHAT:
				setImageLayoutHeight(cashHeader);
				setImageLayoutHeight(inAndOutHeader);
				setImageLayoutHeight(addressHeader);
				setImageLayoutHeight(contactHeader);
				setImageLayoutHeight(commentHeader);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Dials the number saved by the single-number call path once CALL_PHONE is granted.
	 */
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		HotelUtils.callServerPhone(mContext, phoneNumber);
	}

	public void onPermissionsDenied(int requestCode, List<String> perms) {
		Toast.makeText(mContext, "应用没有电话权限,无法拨打电话", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Receives the forecast answer to requestForecast. A missing forecastList hides the whole
	 * forecast section. A present list is bound to the list view, and the "more" button appears
	 * only when a jump URL is given. mContext is replaced only if it is null.
	 */
	public void setForecastInfo(BaseVolleyActivity context, JSONObject orderDetails) {
		if (mContext == null) {
			mContext = context;
		}
		forecastJsonArray = orderDetails.getJSONArray("forecastList");
		forecastJumpUrl = orderDetails.getString("jumpUrl");
		if (forecastJsonArray == null) {
			forecastLayout.setVisibility(View.GONE);
		} else {
			forecastLayout.setVisibility(View.VISIBLE);
			fcAdapter = new ForecastAdapter(context, forecastJsonArray);
			fcListview.setAdapter(fcAdapter);
			if (!HotelUtils.isEmptyString(forecastJumpUrl)) {
				inAndOutTimeView.findViewById(R.id.assistant_forecast_more)
						.setVisibility(View.VISIBLE);
			} else {
				inAndOutTimeView.findViewById(R.id.assistant_forecast_more)
						.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Asks the callback for the forecast of the hotel city. It uses the arrival date when that
	 * date is after now, and today's date otherwise. For example, a past arrival date requests
	 * today.
	 */
	public void requestForecast() {
		if (!StringUtils.isEmpty(json.getString("ArriveDate"))) {
			Calendar mCheckinDate = HotelUtils.parseDateString2Calendar(json.getString("ArriveDate"));

			SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
			String mCityName = json.getString("CityName");
			if (callBack != null && !HotelUtils.isEmptyString(mCheckinDate)
					&& !HotelUtils.isEmptyString(mCityName)) {
				callBack.onReqForecast(
						mCityName,
						mCheckinDate.after(Calendar.getInstance()) ? HotelUtils
								.formatJSONDate("yyyy-MM-dd",
										json.getString("ArriveDate"))
								: formater.format(Calendar.getInstance()
										.getTime()));
			}
		}
	}

	/**
	 * Below Android M, or when CALL_PHONE is already held, it dials at once. Otherwise it requests
	 * the permission, and the result comes back through onPermissionsGranted or
	 * onPermissionsDenied.
	 */
	private void checkCallPermission() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
				|| ElongPermissions.hasPermissions(mContext,
						new String[]{Manifest.permission.CALL_PHONE})) {
			HotelUtils.callServerPhone(mContext, phoneNumber);
		} else {
			ElongPermissions.requestPermissions(mContext, "请求获取电话权限",
					CALL_PHONE_PERMISSION, new String[]{Manifest.permission.CALL_PHONE});
		}
	}
}
