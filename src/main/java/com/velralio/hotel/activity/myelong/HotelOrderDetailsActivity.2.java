package com.velralio.hotel.activity.myelong;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelAdditionalProcuctAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.interfaces.PullDownElasticImp;
import com.velralio.hotel.ui.ActivityConfigView;
import com.velralio.hotel.ui.HotelOrderActionView;
import com.velralio.hotel.ui.PullDownScrollView;
import com.velralio.hotel.ui.SpecialListView;
import com.velralio.hotel.ui.SpecialScrollViewOfScrollMonitor;
import com.velralio.hotel.utils.HotelPayCountDownTimer;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.utils.NetUtils;
import com.velralio.utils.permissions.ElongPermissions;

/**
 * 酒店订单详情
 */
public class HotelOrderDetailsActivity extends BaseVolleyActivity<IResponse<?>>
		implements PullDownScrollView.RefreshListener, ElongShare.ShareListener, IValueSelectorListener,
        HotelPayCountDownTimer.PayCountDownListener, ElongPermissions.PermissionCallbacks,
        HotelAdditionalProcuctAdapter.OnClickHongBaoDesListener {

	private PullDownScrollView pullDownScrollView;
	private SpecialScrollViewOfScrollMonitor specialScrollView;
	private ImageView orderShare, orderLog;
	private RelativeLayout orderStateLayout,orderReturnLayout,orderInvoiceLayout,additionLayout,cancelInsuranceLayout,orderKanJiaReturnLayout,policyInfoLayout;
	private TextView orderDetailsState, orderPayVouch, orderPriceDetailBtn;
	private ImageView imgChouJiang;
	private ActivityConfigView layoutActivity;
	private LinearLayout orderCancelRuleLayout, additionalProductLayout, bookingRoomFlagLayout;
	private SpecialListView additionalProductListView,orderAmountOtherTip;
	private TextView orderStateDesc, orderCancelType,orderReturnMoney,orderInvoiceState,orderInvoiceBt,orderInvoicePayBtn,additionBtnView
			,cancelInsuranceTitle,cancelInsuranceState,cancelInsuranceApplyClaims,additionStateView,additionTitleView,policyInfoID;
	private Button applyReturn,applyKanJiaReturn;
	private TextView orderKaJiaReturnMoney;
	private HotelOrderActionView actionView;
	private TextView orderPayPrice, orderPayPriceDes, orderHotelName,
			orderHotelRoom, orderRoomNum, orderArriveDate, orderLeaveDate,
			orderNightsCount, orderHotelLocation, orderLatestArrive, actionOut1,
			actionOut2, ticket_address, ticket_name, ticket_exchange;
	private View ticket_detail, ticket_layout;
	private ImageView hotel_orderdetail_returncash;

	private ElongShare elongShare;
	private TextView hotel_detail_haicha_price;

	/**
	 * Container for the share-after-rebooking entry. It is handed to ResaleShare in initView.
	 */
	private ActivityConfigView hotelOrderDetailResellShare;// 重新预定分享
	private ResaleShare resaleShare;

	private ImageView hotel_orderdetail_ouyu;

	private RelativeLayout hotel_order_kanjian_progressbar_relativeLayout;
	private RelativeLayout hotel_order_kanjian_price_relativeLayout;
	private ProgressBar hotel_order_kanjian_progressbar;
	private TextView hotel_detail_yikan_price;

	/*************** 订单抽奖 *******************/
	private ActivityConfigView lotteryFloatLayout;

	private LinearLayout layoutKanJiaBanner;
	private LinearLayout layoutKanJiaStatusBack;
	private TextView txtKanJiaContent;
	private TextView txtKanJiaBtn;


	/**
	 * Looks up every view this screen uses. All later code assumes these fields are non-null, so
	 * this must run first.
	 */
	private void initView() {
		pullDownScrollView = (PullDownScrollView) findViewById(R.id.refresh_root);
		// The refresh container starts hidden.
		pullDownScrollView.setVisibility(View.GONE);
		specialScrollView = (SpecialScrollViewOfScrollMonitor) findViewById(R.id.hotel_order_detail_special_scroll);

		orderShare = (ImageView) findViewById(R.id.iv_share);
		// The share icon starts hidden.
		orderShare.setVisibility(View.GONE);

		orderStateLayout = (RelativeLayout) findViewById(R.id.hotel_order_detail_state_layout);
		orderDetailsState = (TextView) findViewById(R.id.hotel_order_detail_state);
		orderLog = (ImageView) findViewById(R.id.hotel_order_detail_log_right_arrow);
		orderStateDesc = (TextView) findViewById(R.id.hotel_order_detail_pay_hint);
		actionView = (HotelOrderActionView) findViewById(R.id.hotel_order_detail_action);

		orderPayPrice = (TextView) findViewById(R.id.hotel_order_detail_price);
		orderPayPriceDes = (TextView) findViewById(R.id.hotel_order_detail_price_des);
		orderPayVouch = (TextView) findViewById(R.id.hotel_order_detail_vouch);
		orderPriceDetailBtn = (TextView) findViewById(R.id.hotel_order_detail_dayprice_detail);
		orderAmountOtherTip = (SpecialListView) findViewById(R.id.hotel_order_detail_amount_other_tip);

		orderCancelType = (TextView) findViewById(R.id.hotel_order_detail_cancel_rule_type);
		orderCancelRuleLayout = (LinearLayout) findViewById(R.id.hotel_order_detail_cancel_rule);

		bookingRoomFlagLayout = (LinearLayout) findViewById(R.id.hotel_order_detail_booking_flag);

		orderHotelName = (TextView) findViewById(R.id.hotel_order_detail_hotel_name);
		orderHotelRoom = (TextView) findViewById(R.id.hotel_order_detail_room_type_name);
		orderRoomNum = (TextView) findViewById(R.id.hotel_order_detail_room_num);

		orderArriveDate = (TextView) findViewById(R.id.hotel_order_detail_hotel_arrivedate);
		orderNightsCount = (TextView) findViewById(R.id.hotel_order_detail_hotel_date_sum);
		orderLeaveDate = (TextView) findViewById(R.id.hotel_order_detail_hotel_leavedate);

		orderHotelLocation = (TextView) findViewById(R.id.hotel_order_detail_hotel_location);
		orderLatestArrive = (TextView) findViewById(R.id.hotel_order_detail_latest_arrive);

		actionOut1 = (TextView) findViewById(R.id.hotel_order_detail_action_out_1);
		actionOut2 = (TextView) findViewById(R.id.hotel_order_detail_action_out_2);

		orderReturnMoney = (TextView) findViewById(R.id.hotel_order_detail_return_money);
		orderReturnLayout = (RelativeLayout) findViewById(R.id.hotel_order_detail_return);
		cancelInsuranceLayout = (RelativeLayout) findViewById(R.id.hotel_order_detail_cancelinsurance);
		policyInfoLayout = (RelativeLayout) findViewById(R.id.hotel_order_detail_policy_info_layout);
		policyInfoID = (TextView) findViewById(R.id.hotel_order_detail_policy_info_id);
		cancelInsuranceApplyClaims = (TextView) findViewById(R.id.hotel_order_detail_apply_cancelinsurance_claims);
		cancelInsuranceState = (TextView) findViewById(R.id.hotel_order_detail_cancelinsurance_state);
		cancelInsuranceTitle = (TextView) findViewById(R.id.hotel_order_detail_cancelinsurance_desc);
		orderInvoiceLayout = (RelativeLayout) findViewById(R.id.hotel_order_detail_other_invoice);
		applyReturn = (Button) findViewById(R.id.hotel_order_detail_apply_return);
		orderInvoiceState = (TextView) findViewById(R.id.hotel_order_detail_other_invoice_state);
		orderInvoiceBt = (TextView) findViewById(R.id.hotel_order_detail_open_invoice);
		orderInvoicePayBtn = (TextView) findViewById(R.id.hotel_order_detail_pay_invoice);

		ticket_layout = (View) findViewById(R.id.hotel_order_detail_ticketinfo);
		ticket_detail = (View) findViewById(R.id.hotel_order_detail_ticket_detail);
		ticket_name = (TextView) findViewById(R.id.hotel_order_detail_ticket_name);
		ticket_address = (TextView) findViewById(R.id.hotel_order_detail_ticket_address);
		ticket_exchange = (TextView) findViewById(R.id.hotel_order_detail_ticket_exchange);

		additionalProductListView = (SpecialListView) findViewById(R.id.hotel_order_detail_additional_product_list);
		additionalProductLayout = (LinearLayout) findViewById(R.id.hotel_order_detail_additional_product);
		hotel_orderdetail_returncash = (ImageView) findViewById(R.id.hotel_orderdetail_returncash);

		layoutActivity = (ActivityConfigView) findViewById(R.id.hotel_orderdetail_activity);
		imgChouJiang = (ImageView) findViewById(R.id.hotel_orderdetail_activity_img);

		hotelOrderDetailResellShare = (ActivityConfigView) findViewById(R.id.hotel_orderdetail_resell_share);
		// ResaleShare wraps the view found just above, so this line must stay after that lookup.
		resaleShare = new ResaleShare(hotelOrderDetailResellShare);
		hotel_orderdetail_ouyu = (ImageView) findViewById(R.id.hotel_orderdetail_ouyu);

		lotteryFloatLayout = (ActivityConfigView)findViewById(R.id.hotel_order_detail_lottery_layout);
		additionLayout = (RelativeLayout) findViewById(R.id.hotel_order_detail_addition);
		additionBtnView = (TextView) findViewById(R.id.hotel_order_detail_addition_btn);
		additionStateView = (TextView) findViewById(R.id.hotel_order_detail_addition_state);
		additionTitleView = (TextView) findViewById(R.id.hotel_order_detail_addition_desc);

		layoutKanJiaBanner = (LinearLayout)findViewById(R.id.hotel_order_detail_kanjia_banner_back);
		layoutKanJiaStatusBack = (LinearLayout)findViewById(R.id.order_details_kanjia_banner_status_tips_back);
		txtKanJiaContent = (TextView)findViewById(R.id.order_details_kanjia_banner_status_tips);
		txtKanJiaBtn = (TextView)findViewById(R.id.order_detail_kanjia_banner_btn);
		orderKanJiaReturnLayout = (RelativeLayout)findViewById(R.id.hotel_order_detail_kanjia_return);
		applyKanJiaReturn = (Button)findViewById(R.id.hotel_order_detail_kanjia_apply_return);
		orderKaJiaReturnMoney = (TextView)findViewById(R.id.hotel_order_detail_kanjia_return_money);
		hotel_order_kanjian_progressbar_relativeLayout = (RelativeLayout)findViewById(R.id.hotel_order_kanjian_progressbar_relativeLayout);
		hotel_order_kanjian_price_relativeLayout = (RelativeLayout)findViewById(R.id.hotel_order_kanjian_price_relativeLayout);
		hotel_order_kanjian_progressbar = (ProgressBar)findViewById(R.id.hotel_order_kanjian_progressbar);
		hotel_detail_haicha_price = (TextView) findViewById(R.id.hotel_detail_haicha_price);
		hotel_detail_yikan_price = (TextView) findViewById(R.id.hotel_detail_yikan_price);
	}

	/**
	 * Wires listeners onto the views found in initView, so it must run after initView. It also
	 * dereferences elongShare, which initView does not assign, so that field must be set before
	 * this runs.
	 */
	private void initEvent() {

		pullDownScrollView.setRefreshListener(this);
		pullDownScrollView.setPullDownElastic(new PullDownElasticImp(this));

		// click listeners are wrapped by the tracking agent
		orderShare.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		orderStateLayout.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		orderPriceDetailBtn.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		orderCancelType.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		findViewById(R.id.hotel_order_detail_more_questions)
			.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

		findViewById(R.id.hotel_order_detail_credit_flash_tip_bt)
				.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		findViewById(R.id.hotel_order_detail_search_hotel).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		findViewById(R.id.hotel_order_detail_hotel_address).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		findViewById(R.id.hotel_order_detail_connect_hotel).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		actionOut1.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		actionOut2.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		ticket_detail.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		ticket_exchange.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		additionBtnView.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		cancelInsuranceApplyClaims.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		cancelInsuranceState.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		policyInfoID.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		orderInvoiceBt.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		orderInvoicePayBtn.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		findViewById(R.id.hotel_order_detail_other_invoice_state_layout).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

		// Throws if elongShare has not been created before initEvent is called.
		elongShare.setShareListner(this);
		hotel_orderdetail_returncash.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		hotel_orderdetail_ouyu.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		lotteryFloatLayout.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		findViewById(R.id.hotel_order_detail_online_customer).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

		// Declared final so the anonymous scroll listener below can capture it.
		final TextView title = (TextView) findViewById(R.id.common_head_title);

		// fade the header title in and out with the scroll position
		specialScrollView.setOnMonitorScrollStateListener(new SpecialScrollViewOfScrollMonitor.OnMonitorScrollStateListener() {

			@Override
			public void change() {
				// Threshold is 40dp converted to pixels, so the fade spans the same visual
				// distance on any screen density.
				int headheight = HotelUtils.dip2px(
						HotelOrderDetailsActivity.this, 40);

				int scrollY = specialScrollView.getScrollY();
				// Fraction of the threshold scrolled so far. For example, at a density of 3 the
				// threshold is 120px, and scrollY 60 gives option 0.5.
				float option = (float) scrollY / (float) headheight;

				// Negative scrollY means the content is pulled down past its top. Within one
				// threshold of pull the title is fully opaque.
				if (scrollY < 0) {
					if (scrollY < -headheight) {
						title.setAlpha(option < 1 ? (1 - option) : 0);
					} else {
						title.setAlpha(1f);
					}
				} else if (scrollY == 0) {
					title.setAlpha(0f);
				} else if (scrollY < headheight) {
					title.setAlpha(option > 1 ? 1 : option);
				} else {
					title.setAlpha(1f);
				}
			}
		});

		txtKanJiaBtn.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
	}

	/**
	 * Fetches order details for a user who is not logged in, identified by order number, mobile
	 * and token. The response is requested as a StringResponse.
	 */
	private void getMobileLoginHotelOrderDetails(int orderNo, String mobile, String token) {

		if (HotelUtils.isEmptyString(orderNo)
				&& HotelUtils.isEmptyString(mobile)
				&& HotelUtils.isEmptyString(token))
			return;


		if (!NetUtils.isNetworkReady(this))
			DialogUtils.showConfirmDialog(this, null,
					this.getString(R.string.go_on_dial_message),
					R.string.confirm, 0, true, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});


		RequestOption requestOption = new RequestOption();

		// The request body carries exactly these three keys: orderNo, mobile and token.
		JSONObject submitOrderInfo = new JSONObject();
		submitOrderInfo.put("orderNo", orderNo);//订单号
		submitOrderInfo.put("mobile", mobile);
		submitOrderInfo.put("token", token);
		requestOption.setJsonParam(submitOrderInfo);


		requestHttp(requestOption,
				HotelAPI.getNonLoginHotelOrderQueryByMobile,
				StringResponse.class, true);

	}

}
