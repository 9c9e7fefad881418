package com.velralio.hotel.activity.myelong;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.activity.HotelOrderCancelResearchActivity;
import com.velralio.hotel.adapter.HotelAdditionalProcuctAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.entity.ClientStatus;
import com.velralio.hotel.entity.GetHotelOrderResp;
import com.velralio.hotel.entity.HotelKanJiaEntrance;
import com.velralio.hotel.request.SaveOrderCancelInvestRecordReq;
import com.velralio.hotel.ui.PullDownScrollView;
import com.velralio.hotel.ui.RoundCornerImageView;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelPayCountDownTimer;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.NotificationUtilOfPush;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.CityDataUtil;
import com.velralio.utils.permissions.ElongPermissions;

import java.math.BigDecimal;
import java.util.Calendar;

/**
 * 酒店订单详情
 */
public class HotelOrderDetailsActivity extends BaseVolleyActivity<IResponse<?>> implements PullDownScrollView.RefreshListener,ElongShare.ShareListener,IValueSelectorListener,HotelPayCountDownTimer.PayCountDownListener,ElongPermissions.PermissionCallbacks,HotelAdditionalProcuctAdapter.OnClickHongBaoDesListener {
	private String arriveDate;
	private String cancelInvestOption;
	private Calendar endCalendar;
	private String hotelAddress;
	private String hotelCityID;
	private String hotelCityName;
	private String hotelId;
	private String hotelName;
	private GetHotelOrderResp hotelOrderResp;
	private String hotelPhone;
	private String leaveDate;
	private int nightsCount;
	private String notifyUrl;
	private String orderDisplayPrice;
	private String orderShareUsePrice;
	private double payAmount;
	private int payType;
	private int roomCount;
	private String roomTypeName;
	private Calendar startCalendar;
	private String tradeNo;
	private boolean isCancelAble;
	private boolean isHasCancelOrderAction;
	private String checkInMan;
	public boolean isAskedShareContent;
	private LinearLayout layoutKanJiaStatusBack;
	HotelKanJiaEntrance kanJiaEntrance;
	private PullDownScrollView pullDownScrollView;
	private long orderNo;

	private LinearLayout layoutKanJiaBanner;
	private TextView txtKanJiaContent;
	private TextView txtKanJiaBtn;
	private ImageView orderLog;
	private TextView orderDetailsState;
	private RelativeLayout orderStateLayout;
	private TextView orderStateDesc;
	private RelativeLayout hotel_order_kanjian_progressbar_relativeLayout;
	private RelativeLayout hotel_order_kanjian_price_relativeLayout;
	private RelativeLayout orderReturnLayout;
	private RelativeLayout orderKanJiaReturnLayout;
	private RelativeLayout orderInvoiceLayout;
	private ImageView orderShare;
	private ProgressBar hotel_order_kanjian_progressbar;
    private TextView hotel_detail_yikan_price;
	private TextView hotel_detail_haicha_price;
	private boolean isShowKanJiaBanner;

	private void handleConfirmCancelResult() {
		DialogUtils.showInfo(HotelOrderDetailsActivity.this, DialogInterface.BUTTON_POSITIVE, R.string.cancel_order_succeed, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
				// With no survey options, the page returns RESULT_OK with "refresh" set. Otherwise
				// the survey page opens and its result comes back under request code 19.
				if (HotelUtils.isEmptyString(cancelInvestOption)) {
					int statusId = 0;
					if (hotelOrderResp.ClientStatus != null) {
						statusId = hotelOrderResp.ClientStatus.getStatusId();
					}
					// Only statuses 5, 6 and 7 post the cancel record from here. The request is
					// issued before back() leaves the page.
					if (5 == statusId || 6 == statusId || 7 == statusId) {
						reqCommitCancelReason(statusId);
					}
					Intent intent = new Intent();
					intent.putExtra("refresh", true);
					setResult(Activity.RESULT_OK, intent);
					back();
				} else {
					gotoCancelOrderReasonResearchPage();
				}
			}
		});

		// 发送广播
		HotelUtils.sendCancelOrderBroadcastToHome();
	}

	private void reqCommitCancelReason(int orderStatusId) {
		SaveOrderCancelInvestRecordReq req = new SaveOrderCancelInvestRecordReq();
		req.orderId = Long.toString(orderNo);
		req.statusId = Long.toString(orderStatusId);
		requestHttp(req, HotelAPI.saveOrderCancelInvestRecord, StringResponse.class, false);
	}

	// 点解确认按钮进入取消原因调研页
	private void gotoCancelOrderReasonResearchPage() {
		Intent cancalOrderReason = new Intent(HotelOrderDetailsActivity.this,
				HotelOrderCancelResearchActivity.class);
		JSONObject cancelReasonDataJson = new JSONObject();
		// The order number goes in as a long. statusId is left out when the response has no
		// ClientStatus.
		cancelReasonDataJson.put("orderId", orderNo);
		if (hotelOrderResp.ClientStatus != null) {
			cancelReasonDataJson.put("statusId", hotelOrderResp.ClientStatus.getStatusId());
		}
		cancelReasonDataJson.put("investOption", cancelInvestOption);
		cancalOrderReason.putExtra("cancelReasonParam", cancelReasonDataJson.toJSONString());
		startActivityForResultSlidUpIn(cancalOrderReason, 19);
	}

	private void handleDeleteSuccessResult() {
		DialogUtils.showInfo(HotelOrderDetailsActivity.this, DialogInterface.BUTTON_POSITIVE,
				R.string.hotel_order_delete_success, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
						// Delete success returns RESULT_OK without the "refresh" extra that cancel
						// sends.
						setResult(Activity.RESULT_OK);
						back();
					}
				});
	}

	@Override
	public void onTaskError(ElongRequest request, NetFrameworkError error) {
		super.onTaskError(request, error);
		// A failed request still ends the pull-to-refresh and stamps the current time, so the
		// spinner never stays open.
		pullDownScrollView
				.finishRefresh("上次更新于:"
						+ HotelUtils.convertCalendarToString(CalendarUtils.getCalendar(),
								"yyyy年MM月dd日  HH:mm"));
	}

	private void processOrderDetail() {
		// A null response changes nothing on screen.
		if (hotelOrderResp != null) {
            // 获取火车票信息
            getTicketInfo(hotelOrderResp.ticketOrderId);
			pullDownScrollView.setVisibility(View.VISIBLE);
			orderShare.setVisibility(View.VISIBLE);
            findViewById(R.id.hotel_order_detail_online_customer).setVisibility(View.VISIBLE);
			// This runs before the display setters so that the derived fields hold this response's
			// values.
			setSomeGlobalData();
			getAddition();
			getCancelInsurance();
			setAboutOrderStateAndAmount();
			showPriceDetail();
			setCancelRuleTypeBookingFlag();
			setOrderActionData();
			setOrderFAQData();
			showFlashLiveLayout();
			setHotelCheckInInfo();
			setUserBookInfo();
			showReturnInfo();
			setOrderInvoice();
			setAdditionFree();
			setCancelInsurance();
			transferOrderHideInfo();
			setOtherBookInfoModuleVisibility();
			setNpsData();
			setResaleShareState();
			setOuyuState();
			getHalfFullcutContent();
			requestReturnCash();
			// The push prompt is marked as shown right after it is displayed.
			if (NotificationUtilOfPush
					.isShowPushSetWindow(HotelOrderDetailsActivity.this.getApplicationContext())) {
				showIsGotoSetPush();
				NotificationUtilOfPush
						.setShowPushSetTrue(HotelOrderDetailsActivity.this.getApplicationContext());
			}
			// Cancel reason options are fetched only for orders that offer a cancel action.
			if (isHasCancelOrderAction) {
				getOrderCancelReasonOption();
			}
			// Share content is requested only while no request has been made yet.
			if (!isAskedShareContent) {
				reqShareContent(false);
			}
			setAdditionalProductInfo();
			setKanJiaBannerView();
            setKanJiaReturnInfo();
		}
	}

	private void setKanJiaBannerView() {
		// A logged-out user always has the banner hidden. A logged-in user without a visible
		// entrance keeps whatever visibility the banner already had.
		if(User.getInstance().isLogin()) {
			kanJiaEntrance = hotelOrderResp.getAppBarginEntrance();
			if(kanJiaEntrance != null && kanJiaEntrance.isShowBarginEntrance()) {
				isShowKanJiaBanner = true;
				layoutKanJiaBanner.setVisibility(View.VISIBLE);

				RoundCornerImageView kanJiaIcon = (RoundCornerImageView)findViewById(R.id.order_detail_kanjia_banner_icon);
				kanJiaIcon.setLeftTopCornerDP(3, 3);
				kanJiaIcon.setRightTopCornerDP(3, 3);

				// When the activity is a click listener, clicks go through OnClickListenerAgent,
				// built with the activity and the package name.
				if (this instanceof View.OnClickListener) {
					kanJiaIcon.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
				} else {
					kanJiaIcon.setOnClickListener(this);
				}

				txtKanJiaBtn.setText(kanJiaEntrance.getContentRight());
				// Reset to the defaults before the switch, so a refresh with a different status
				// does not keep the previous status's progress rows. Statuses not listed keep
				// exactly these defaults.
				hotel_order_kanjian_progressbar_relativeLayout.setVisibility(View.GONE);
				hotel_order_kanjian_price_relativeLayout.setVisibility(View.GONE);
				layoutKanJiaStatusBack.setVisibility(View.VISIBLE);
				txtKanJiaBtn.setVisibility(View.VISIBLE);
				// 1 shows the maximum cut, 2 a live countdown plus progress, 3 the cut so far plus
				// progress, 4 grey progress without a button, and 5 and 6 text only.
				switch (kanJiaEntrance.getStatusId()) {
					case 2: {
						if(kanJiaEntrance.getRemainTime() < 0) {
							txtKanJiaContent.setText(kanJiaEntrance.getContentLeft());
						} else {

							// remainTime is in seconds and the timer takes milliseconds. For
							// example, 90 s becomes 90000 ms, with a tick every 1000 ms. A
							// negative remainTime shows the left text without a countdown.
							long endTime = kanJiaEntrance.getRemainTime() * 1000;
							kanJiaCountDownTimer = new HotelPayCountDownTimer(endTime, 1000, new HotelPayCountDownTimer.PayCountDownListener() {
								@Override
								public void onTick(long millisUntilFinished) {
									kanJiaCountDownLeftTime = millisUntilFinished;
									setCountDownTipDescOfKanJia(kanJiaCountDownLeftTime);
								}

								@Override
								public void onFinish() {
									// The timer is released first, then the text is drawn once
									// more with zero time left.
									kanJiaCountDownLeftTime = 0;
									cancelKanJiaCountDownTimer();
									setCountDownTipDescOfKanJia(kanJiaCountDownLeftTime);
								}
							});
							kanJiaCountDownTimer.start();
						}
						setKanjianProgressbar(2);
						txtKanJiaBtn.setBackgroundResource(R.drawable.bg_888888_border_ffffff_solid);
						txtKanJiaBtn.setTextColor(Color.parseColor("#333333"));
						break;
					}
					case 3:{
						BigDecimal bigDecimal = kanJiaEntrance.getDiscountMoney();
						// Only a positive amount replaces "%s" in the left text. A null or zero
						// amount shows the text unchanged.
						if(bigDecimal != null && bigDecimal.compareTo(BigDecimal.ZERO) > 0){
							String kanJiaMoney = bigDecimal.toString();
							kanJiaMoney = HotelUtils.deleteMoneyOfZero(kanJiaMoney);
							kanJiaMoney += "元";
							kanJiaMoney = "<font color='#ff664b' style='font-weight:bold'>"+ kanJiaMoney +"</font>";
							txtKanJiaContent.setText(Html.fromHtml(kanJiaEntrance.getContentLeft().replace("%s", kanJiaMoney)));
						} else {
							txtKanJiaContent.setText(kanJiaEntrance.getContentLeft());
						}
						setKanjianProgressbar(3);
						txtKanJiaBtn.setBackgroundResource(R.drawable.bg_ff5a33_6px);
						txtKanJiaBtn.setTextColor(Color.parseColor("#ff5a33"));
						break;
					}
					case 4:{
						txtKanJiaContent.setText(kanJiaEntrance.getContentLeft());
						setKanjianProgressbar(4);
						txtKanJiaBtn.setVisibility(View.GONE);
						break;
					}
					case 5:
					case 6:{
						txtKanJiaContent.setText(kanJiaEntrance.getContentLeft());
						txtKanJiaBtn.setBackgroundResource(R.drawable.bg_888888_border_ffffff_solid);
						txtKanJiaBtn.setTextColor(Color.parseColor("#333333"));
						break;
					}
					case 1:{
						BigDecimal bigDecimal = kanJiaEntrance.getMaxDiscountMoney();
						if(bigDecimal != null && bigDecimal.compareTo(BigDecimal.ZERO) > 0){
							String kanJiaMoney = bigDecimal.toString();
							kanJiaMoney = HotelUtils.deleteMoneyOfZero(kanJiaMoney);
							kanJiaMoney += "元";
							kanJiaMoney = "<font color='#ff664b' style='font-weight:bold'>"+ kanJiaMoney +"</font>";
							txtKanJiaContent.setText(Html.fromHtml(kanJiaEntrance.getContentLeft().replace("%s", kanJiaMoney)));
						} else {
							txtKanJiaContent.setText(kanJiaEntrance.getContentLeft());
						}

                        txtKanJiaBtn.setBackgroundResource(R.drawable.bg_ff5a33_6px);
                        txtKanJiaBtn.setTextColor(Color.parseColor("#ff5a33"));
                        break;
                    }
                    default:
                        break;
                }
            }
        } else {
			layoutKanJiaBanner.setVisibility(View.GONE);
			isShowKanJiaBanner = false;
		}
    }

	private Handler handler;

	private void setKanjianProgressbar(int status ){
		hotel_order_kanjian_progressbar_relativeLayout.setVisibility(View.VISIBLE);
		hotel_order_kanjian_price_relativeLayout.setVisibility(View.VISIBLE);
		// Progress is always full (100), so the drawable fills whatever width is set below.
		hotel_order_kanjian_progressbar.setProgress(100);
		// The track width is the screen width minus the 48dp dimension. The bar length comes from
		// the layout width, not from the progress value.
		int w = getWindowManager().getDefaultDisplay().getWidth() - (int) getResources().getDimension( R.dimen.dimens_48_dp );
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) hotel_order_kanjian_progressbar.getLayoutParams();
		// Both amounts must be non-null here, and the maximum should be positive, for the ratio to
		// fall in 0..1. For example, 30 cut of a 100 maximum on a 936 px track gives a bar 280 px
		// wide, because the int cast truncates 280.8.
		double process = kanJiaEntrance.getDiscountMoney().doubleValue() / kanJiaEntrance.getMaxDiscountMoney().doubleValue();
		params.width = (int) (w * process);
		hotel_order_kanjian_progressbar.setLayoutParams(params);
		hotel_detail_yikan_price.setText("已砍: ￥"+getFormartPriceUnSymbol(kanJiaEntrance.getDiscountMoney().doubleValue()));
		String price = getFormartPriceUnSymbol(kanJiaEntrance.getMaxDiscountMoney().doubleValue() - kanJiaEntrance.getDiscountMoney().doubleValue());
		String str = "还差:<font color='#FF664B'> ￥"+ price + "</font>";
		// The remaining amount is shown only when positive. Status 4 overwrites this below and
		// always shows it, in grey. For example, a maximum of 100 with 30 cut leaves 70.
		if((kanJiaEntrance.getMaxDiscountMoney().doubleValue()- kanJiaEntrance.getDiscountMoney().doubleValue()) > 0){
			hotel_detail_haicha_price.setText(Html.fromHtml(str));
		}else {
			hotel_detail_haicha_price.setText("");
		}
		// Status 4 greys both labels and the bar.
		if(status == 4){
			hotel_detail_yikan_price.setTextColor(Color.parseColor("#888888"));
			hotel_detail_haicha_price.setTextColor(Color.parseColor("#888888"));
			hotel_detail_haicha_price.setText("还差: ￥"+price);
			hotel_order_kanjian_progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.hotel_order_kanjian_progressbar_gary));
		}
		else {
			hotel_order_kanjian_progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.hotel_order_kanjian_progressbar));
			hotel_detail_yikan_price.setTextColor(Color.parseColor("#333333"));
		}

	}
	private void setCountDownTipDescOfKanJia(long millisUntilFinished) {
		String formatTime = HotelUtils.changeMillisecondToDateTime(millisUntilFinished);
		formatTime = "<font color='#ff664b' style='font-weight:bold'>"+ formatTime +"</font>";
		txtKanJiaContent.setText(Html.fromHtml(kanJiaEntrance.getContentLeft().replace("%s", formatTime)));
	}

	/**
	 * Mobile-login variant: the invoice, return, bargain return and log rows are hidden, and
	 * actions, FAQ, NPS and the bargain banner are skipped. The push prompt is posted as message
	 * 4114 instead of being shown, and it is not marked as shown here.
	 */
	private void processMobileLoginOrderDetail() {
		if (hotelOrderResp != null) {
			pullDownScrollView.setVisibility(View.VISIBLE);
			orderShare.setVisibility(View.VISIBLE);
			orderInvoiceLayout.setVisibility(View.GONE);
			orderReturnLayout.setVisibility(View.GONE);
            orderKanJiaReturnLayout.setVisibility(View.GONE);
			orderLog.setVisibility(View.GONE);
			setSomeGlobalData();
			getAddition();
			getCancelInsurance();
			setAboutOrderStateAndAmount();
			showPriceDetail();
			setCancelRuleTypeBookingFlag();
			setHotelCheckInInfo();
			setUserBookInfo();
			setAdditionFree();
			setCancelInsurance();
			transferOrderHideInfo();
			setOtherBookInfoModuleVisibility();
			setAdditionalProductInfo();
			getHalfFullcutContent();
			if (NotificationUtilOfPush
					.isShowPushSetWindow(HotelOrderDetailsActivity.this.getApplicationContext())) {
				// handler must be assigned before this path runs.
				Message msg = handler.obtainMessage();
				msg.what = 4114;
				handler.sendMessage(msg);
			}
			if (!isAskedShareContent) {
				reqShareContent(false);
			}
		}
	}

	/***
	 * 设置酒店的一些全局数据
	 */
	private void setSomeGlobalData() {
		hotelId = hotelOrderResp.HotelId;
		roomTypeName = hotelOrderResp.MRoomTypeName;
		hotelAddress = hotelOrderResp.HotelAddress;
		hotelCityName = hotelOrderResp.CityName;
		// The city id is looked up from the city name, not read from the response.
		hotelCityID = CityDataUtil.retriveCityIdByCityName(this, hotelCityName);
		hotelName = hotelOrderResp.HotelName;
		hotelPhone = hotelOrderResp.HotelPhone;
		roomCount = hotelOrderResp.RoomCount;
		checkInMan = hotelOrderResp.GuestName;
		orderShareUsePrice = getPriceWithSymbol();
		payType = hotelOrderResp.Payment;
		payAmount = hotelOrderResp.payAmount;
		tradeNo = hotelOrderResp.tradeNo;
		notifyUrl = hotelOrderResp.notifyUrl;
		leaveDate = hotelOrderResp.LeaveDate;
		arriveDate = hotelOrderResp.ArriveDate;
		isCancelAble = hotelOrderResp.Cancelable;
		// Payment type 1 formats the price without a currency. Every other type passes the order's
		// currency.
		if (1 == payType) {
			orderDisplayPrice = getFormartPrice(hotelOrderResp.ExchangedDisplayPrice.doubleValue());
		} else {
			orderDisplayPrice = getFormartPrice(hotelOrderResp.ExchangedDisplayPrice.doubleValue(),
					hotelOrderResp.Currency);
		}
		startCalendar = HotelUtils.parseDateString2Calendar(hotelOrderResp.ArriveDate);
		endCalendar = HotelUtils.parseDateString2Calendar(hotelOrderResp.LeaveDate);
		nightsCount = DateTimeUtils.getIntervalDays(startCalendar, endCalendar);
	}

	/***
	 * 设置订单状态、实际标价数据
	 */
	private void setAboutOrderStateAndAmount() {
		ClientStatus clientStatus = hotelOrderResp.ClientStatus;
		// 设置订单状态
		setOrderState(clientStatus);
		// 设置订单状态描述
		setOrderStateDetailedDesc(clientStatus);
		setOrderRelatedAmountDesc(clientStatus);
	}

	private void setOrderState(ClientStatus clientStatus) {
		orderStateLayout.setClickable(true);
		orderDetailsState.setText(clientStatus.getStatus());
		orderLog.setVisibility(View.VISIBLE);

		// A non-empty resale status replaces the client status text.
		if(hotelOrderResp.resellInfo != null && !TextUtils.isEmpty(hotelOrderResp.resellInfo.status)) {
			orderDetailsState.setText(hotelOrderResp.resellInfo.status);
		}
	}

	/***
	 * 设置订单状态详细描述
	 * 
	 * @param clientStatus
	 */
	private void setOrderStateDetailedDesc(ClientStatus clientStatus) {
		// With no countdown tips, the static status description is shown, trimmed, or the row is
		// hidden when it is empty.
		if (HotelUtils.isEmptyString(hotelOrderResp.countDownTips)) {
			if (!StringUtils.isEmpty(clientStatus.getStatusDes())) {
				orderStateDesc.setText(clientStatus.getStatusDes().trim());
				orderStateDesc.setVisibility(View.VISIBLE);
			} else {
				orderStateDesc.setVisibility(View.GONE);
			}
		} else {
			// countDown is passed straight through as milliseconds, unlike the bargain timer,
			// which multiplies seconds by 1000.
			payCountDownTimer = new HotelPayCountDownTimer(hotelOrderResp.countDown, 1000, this);
			payCountDownTimer.start();
			orderStateDesc.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 倒计时
	 */
	private HotelPayCountDownTimer payCountDownTimer;
	private HotelPayCountDownTimer kanJiaCountDownTimer;
	private long payCountDownLeftTime;
	private long kanJiaCountDownLeftTime;

	/**
	 * 取消支付倒计时
	 */
	private void cancelPayCountDownTimer() {
		// Nulling the field after cancel makes a repeated call a no-op.
		if (payCountDownTimer != null) {
			payCountDownTimer.cancel();
			payCountDownTimer = null;
		}
	}

	/**
	 * 取消砍价倒计时
	 */
	private void cancelKanJiaCountDownTimer() {
		// Nulling the field after cancel makes a repeated call a no-op.
		if (kanJiaCountDownTimer != null) {
			kanJiaCountDownTimer.cancel();
			kanJiaCountDownTimer = null;
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		payCountDownLeftTime = millisUntilFinished;
		setCountDownTipDesc(millisUntilFinished);
	}

	@Override
	public void onFinish() {
		// The last frame shows zero time, then the timer is dropped.
		payCountDownLeftTime = 0;
		cancelPayCountDownTimer();
		setCountDownTipDesc(0);
	}

	private void setCountDownTipDesc(long millisUntilFinished) {
		// With this pattern, 754000 ms reads as 12分34秒.
		String formatTime = HotelUtils.formatMillisecond("mm分ss秒", millisUntilFinished);
		formatTime = "<font color='#ff724c'>" + formatTime + "</font>";
		String countDownTip = hotelOrderResp.countDownTips;
		// countDownTips is non-empty on this path and carries the "%s" slot for the highlighted
		// time.
		orderStateDesc.setText(Html.fromHtml(countDownTip.replace("%s", formatTime)));
	}

}
