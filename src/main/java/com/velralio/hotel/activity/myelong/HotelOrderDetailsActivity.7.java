package com.velralio.hotel.activity.myelong;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.ActivityConfig;
import com.velralio.hotel.adapter.FAQTagAdapter;
import com.velralio.hotel.adapter.HotelAdditionalProcuctAdapter;
import com.velralio.hotel.adapter.HotelOrderDetailOtherTipAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.entity.BackOrDiscount;
import com.velralio.hotel.entity.CashBackAction;
import com.velralio.hotel.entity.CashBackStatus;
import com.velralio.hotel.entity.ClientStatus;
import com.velralio.hotel.entity.GetHotelOrderResp;
import com.velralio.hotel.entity.OrderInsurance;
import com.velralio.hotel.ui.CheckableFlowLayout;
import com.velralio.hotel.ui.FlowLayout;
import com.velralio.hotel.ui.PullDownScrollView;
import com.velralio.hotel.ui.SpecialListView;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.hotel.utils.HotelPayCountDownTimer;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.utils.NetUtils;
import com.velralio.utils.permissions.AppSettingsDialog;
import com.velralio.utils.permissions.ElongPermissions;
import java.util.List;

public class HotelOrderDetailsActivity extends BaseVolleyActivity<IResponse<?>> implements
		PullDownScrollView.RefreshListener,
		ElongShare.ShareListener, IValueSelectorListener,
		HotelPayCountDownTimer.PayCountDownListener, ElongPermissions.PermissionCallbacks,
		HotelAdditionalProcuctAdapter.OnClickHongBaoDesListener {

	private String orderDisplayPrice;
	/** 订单是否已申请理赔，申请后弹窗提示一次 */
	private boolean applyClaimedSuccess;

	private ImageView orderLog;

	private TextView orderPayPrice, orderPayPriceDes, orderPayVouch,
			orderKaJiaReturnMoney;

	private TextView orderDetailsState;

	private RelativeLayout orderStateLayout;

	private RelativeLayout orderReturnLayout, orderInvoiceLayout,
			orderKanJiaReturnLayout;
	private LinearLayout orderCancelRuleLayout;
	private TextView orderCancelType;
	private TextView orderReturnMoney;
	private RelativeLayout policyInfoLayout;
	private RelativeLayout additionLayout;
	private RelativeLayout cancelInsuranceLayout;
	private TextView cancelInsuranceTitle;
	private TextView cancelInsuranceState;
	private TextView cancelInsuranceApplyClaims;
	private TextView policyInfoID;
	private Button applyReturn;
	private Button applyKanJiaReturn;
	private LinearLayout bookingRoomFlagLayout;
	private SpecialListView orderAmountOtherTip;
	private GetHotelOrderResp hotelOrderResp;
	private long orderNo;
	private double cancelInsuranceAmount;
	private OrderInsurance orderCancelInsurance;
	private int cashReturnType;//1为返现，2为砍价

	private String phoneNumber;
	private int nightsCount;
	private int roomCount;
	private String hotelName;

	private void setOrderRelatedAmountDesc(ClientStatus status) {
		orderPayPrice.setText(orderDisplayPrice);
		orderPayPriceDes.setText(status.getOrderPayDes());
		// Hidden first so a refresh that is no longer a vouch order doesn't keep the previous
		// vouch text.
		orderPayVouch.setVisibility(View.GONE);
		if (orderIsVouch()) {
			orderPayPriceDes
					.setText(getString(R.string.hotel_order_detail_arrive_pay_title));
			orderPayPrice.setText(orderDisplayPrice);
			String vouchMoney = getFormartPrice(hotelOrderResp.VouchMoney
					.doubleValue());
			String payDesc = String.format(
					getString(R.string.hotel_order_detail_pay_vouch_price_desc),
					status.getOrderPayDes(), vouchMoney);

			String cancelInsuranceDesc = getCancelInsuranceDesc();
			if (HotelUtils.isNotEmpty(cancelInsuranceDesc)) {
				// Optional parts are joined with a full-width comma and added only when non-empty,
				// so no dangling separator appears.
				payDesc += "，" + cancelInsuranceDesc;
			}
			String additionDes = getAdditionDesc();
			if (HotelUtils.isNotEmpty(additionDes)) {
				payDesc += "，" + additionDes;
			}

			orderPayVouch.setText(payDesc);
			orderPayVouch.setVisibility(View.VISIBLE);
		}
		TextView invoiceAmount = (TextView) findViewById(R.id.hotel_order_detail_un_pay_invoice);
		invoiceAmount.setVisibility(View.GONE);
		// The unpaid-invoice line shows only when the invoice can still be paid and the amount is
		// above zero. It is reset to GONE first for refreshes.
		if (hotelOrderResp.InvoiceInfoList != null
				&& hotelOrderResp.InvoiceInfoList.isAbleContinueToPay()
				&& hotelOrderResp.InvoiceInfoList.getPayAmount() > 0) {
			invoiceAmount
					.setText(String.format(
							getString(R.string.hotel_order_detail_un_pay_invoice),
							getFormartPrice(hotelOrderResp.InvoiceInfoList
									.getPayAmount())));
			invoiceAmount.setVisibility(View.VISIBLE);
			invoiceAmount.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		}

		if (hotelOrderResp.otherShowText != null
				&& !hotelOrderResp.otherShowText.isEmpty()) {
			orderAmountOtherTip.setVisibility(View.VISIBLE);
		} else {
			orderAmountOtherTip.setVisibility(View.GONE);
		}
		HotelOrderDetailOtherTipAdapter adapter = new HotelOrderDetailOtherTipAdapter(
				this, hotelOrderResp.otherShowText,
				new HotelOrderDetailOtherTipAdapter.OrderTipTypeListener() {
					@Override
					public void onTypeClick(int type) {
						// Tip type 1 opens the refund flow and type 2 the transfer-room fill-in.
						// Other types do nothing.
						if (1 == type) {
							gotoRefund();
							MVTTools.recordClickEvent("orderDetailPage", "statusdescription");
						} else if (2 == type) {
							gotoHotelTransferRoomFillin();
							MVTTools.recordClickEvent("orderDetailPage", "transferurl");
						}

					}
				});
		orderAmountOtherTip.setAdapter(adapter);
	}

	/**
	 * 组装意外理赔描述
	 * 
	 * @return
	 */
	private String getCancelInsuranceDesc() {
		if (orderCancelInsurance != null && cancelInsuranceAmount > 0) {
			// Only ids "21" and "32" add an amount text. Other ids, a missing insurance or a
			// non-positive amount give "", which callers skip.
			if ("21".equals(orderCancelInsurance.insuranceId)) {
				return String.format(
						getString(R.string.hotel_order_detail_cancel_insurance_amount),
						getFormartPrice(cancelInsuranceAmount));
			} else if ("32".equals(orderCancelInsurance.insuranceId)) {
				return String
						.format(getString(R.string.hotel_order_detail_cancel_insurance_free_amount),
								getFormartPrice(cancelInsuranceAmount));
			}
		}
		return "";
	}

	/**
	 * 已转让的订单隐藏部分信息
	 */
	private void transferOrderHideInfo() {
		// Only resell statusId 2 hides details. The hidden views are never made visible again
		// here.
		if (hotelOrderResp.resellInfo != null
				&& hotelOrderResp.resellInfo.statusId == 2) {
			orderStateLayout.setClickable(false);
			orderLog.setVisibility(View.GONE);
			findViewById(R.id.hotel_order_detail_user_book_info)
					.setVisibility(View.GONE);
		}
	}

	private void setOtherBookInfoModuleVisibility() {
		// Reads the current visibility of the sub-layouts, so it must run after they have all been
		// bound for this response.
		if (orderReturnLayout.getVisibility() == View.VISIBLE
				|| orderInvoiceLayout.getVisibility() == View.VISIBLE
				|| cancelInsuranceLayout.getVisibility() == View.VISIBLE
				|| policyInfoLayout.getVisibility() == View.VISIBLE
				|| additionLayout.getVisibility() == View.VISIBLE) {
			findViewById(R.id.hotel_order_detail_other_order_info)
					.setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.hotel_order_detail_other_order_info)
					.setVisibility(View.GONE);
		}
	}

	/** 是否是担保单，无实际支付模式 */
	private boolean orderIsVouch() {
		// A null VouchMoney yields false here, so callers can call VouchMoney.doubleValue() only
		// after this returns true.
		return hotelOrderResp.Payment == 0 && hotelOrderResp.VouchMoney != null
				&& hotelOrderResp.VouchMoney.doubleValue() > 0;
	}

	private void setCancelInsurance() {
		cancelInsuranceLayout.setVisibility(View.GONE);
		if (orderCancelInsurance != null) {
			cancelInsuranceLayout.setVisibility(View.VISIBLE);
			// Only ids "1"/"21" and "31"/"32" set a title. Any other id leaves the title text from
			// earlier binding while the layout is still shown.
			if ("1".equals(orderCancelInsurance.insuranceId)
					|| "21".equals(orderCancelInsurance.insuranceId)) {
				cancelInsuranceTitle
						.setText(getString(R.string.hotel_order_detail_other_cancel_insurance));
			} else if ("31".equals(orderCancelInsurance.insuranceId)
					|| "32".equals(orderCancelInsurance.insuranceId)) {
				cancelInsuranceTitle
						.setText(getString(R.string.hotel_order_detail_other_worry_free_cancel_insurance));
			}
			if (HotelUtils.isNotEmpty(orderCancelInsurance.status)) {
				cancelInsuranceState.setText(orderCancelInsurance.status);
				cancelInsuranceState.setVisibility(View.VISIBLE);
			} else {
				cancelInsuranceState.setVisibility(View.GONE);
			}
			if (orderCancelInsurance.isShowClaimButt) {
				// 显示理赔按钮
				cancelInsuranceApplyClaims.setVisibility(View.VISIBLE);
			} else {
				cancelInsuranceApplyClaims.setVisibility(View.GONE);
			}

			// 已经理赔成功弹窗提示
			if (applyClaimedSuccess && 1 == orderCancelInsurance.isClaimed) {
				DialogUtils
						.showConfirmDialog(this, null,
								orderCancelInsurance.claimPrompt, 0,
								R.string.confirm_bottom_popup, false, null);
				// Reset right after showing, so the claim-success dialog appears only once per
				// successful claim, even if the page is refreshed again.
				applyClaimedSuccess = false;
			}

			if (StringUtils.isNotEmpty(orderCancelInsurance.policyNumber)) {
				policyInfoLayout.setVisibility(View.VISIBLE);
				policyInfoID.setText(orderCancelInsurance.policyNumber);
			} else {
				policyInfoLayout.setVisibility(View.GONE);
			}

		}
	}

	private void showCancelRule() {
		String cancelRule = getCancelDescription();
		if (HotelUtils.isNotEmpty(cancelRule)) {
			String[] rules = cancelRule.split("\n");
			// The first line is treated as a title and cut off only when there are at least two
			// lines and the first is non-empty. The +1 also drops the "\n", so "Title\nRule
			// A\nRule B" becomes "Rule A\nRule B". A single-line rule is shown whole.
			if (rules.length > 1 && !StringUtils.isEmpty(rules[0])) {
				String cancelTypeTitle = rules[0];
				cancelRule = cancelRule.substring(cancelTypeTitle.length() + 1);
			}
			DialogUtils.showConfirmDialog(this, null, cancelRule,
					R.string.confirm, 0, true, null);
		}
	}

	/** 取消政策 与 预约单标识 */
	private void setCancelRuleTypeBookingFlag() {
		orderCancelRuleLayout.setVisibility(View.GONE);

		if (HotelUtils.isNotEmpty(hotelOrderResp.cancelTypeDes)) {
			orderCancelType.setText(hotelOrderResp.cancelTypeDes);
			orderCancelRuleLayout.setVisibility(View.VISIBLE);
		}

		if (hotelOrderResp.isBooking) {
			bookingRoomFlagLayout.setVisibility(View.VISIBLE);
		} else {
			bookingRoomFlagLayout.setVisibility(View.GONE);
		}

		// The tip row and the price layout background change together. Keep both branches in step
		// when adding another flag to the tip row.
		if (orderCancelRuleLayout.getVisibility() == View.VISIBLE
				|| bookingRoomFlagLayout.getVisibility() == View.VISIBLE) {
			findViewById(R.id.hotel_order_detail_price_layout)
					.setBackgroundResource(R.drawable.bg_white_2_rounder);
			findViewById(R.id.hotel_order_detail_tip).setVisibility(
					View.VISIBLE);
		} else {
			findViewById(R.id.hotel_order_detail_price_layout)
					.setBackgroundResource(R.drawable.bg_ffffff_6px);
			findViewById(R.id.hotel_order_detail_tip).setVisibility(View.GONE);
		}
	}

	private void setOrderFAQData() {
		// 预约单不展示
		LinearLayout orderFaqRoot = (LinearLayout) findViewById(R.id.hotel_order_detail_quick_questions);
		orderFaqRoot.setVisibility(View.GONE);
		// FAQ tags are never shown for booking orders. The root is hidden first so a refresh can
		// remove them.
		if (!hotelOrderResp.isBooking) {
			final List<String> orderFAQs = hotelOrderResp.OrderFAQs;
			if (orderFAQs != null && !orderFAQs.isEmpty()) {
				orderFaqRoot.setVisibility(View.VISIBLE);
				CheckableFlowLayout orderFAQFlow = (CheckableFlowLayout) findViewById(R.id.hotel_order_detail_faq_flow);
				FAQTagAdapter adapter = new FAQTagAdapter(orderFAQs, this);
				orderFAQFlow.setAdapter(adapter);
				orderFAQFlow
						.setOnTagClickListener(new CheckableFlowLayout.OnTagClickListener() {

							@Override
							public boolean onTagClick(View view, int position,
													  FlowLayout parent) {
								String faqQuestion = orderFAQs.get(position);
								contactCustomer(faqQuestion);
								MVTTools.recordClickEvent("orderDetailPage", "question");
								InfoEvent event = new InfoEvent();
								event.put(
										"clicktime",
										HotelUtils.convertCalendarToString(
												CalendarUtils.getCalendar(),
												"yyyy-MM-dd HH:mm:ss"));
								event.put("oid", orderNo);
								event.put("ecrd",
										User.getInstance().getCardNo());
								if (hotelOrderResp.ClientStatus != null)
									event.put("sthm", hotelOrderResp.ClientStatus
											.getStatusId());
								// The part before the first "##" is recorded. A question without
								// "##" is recorded whole.
								event.put("sbrnd", faqQuestion.split("##")[0]);
								MVTTools.recordInfoEvent("orderDetailPage", "question", event);
								// Returning false leaves tag selection handling to the flow
								// layout.
								return false;
							}
						});
			}
		}
	}

	/**
	 * 显示酒店返现信息
	 */
	private void showReturnInfo() {

		// Everything is hidden first so that early returns and refreshes leave no stale return
		// info.
		orderReturnLayout.setVisibility(View.GONE);
		applyReturn.setVisibility(View.GONE);
		orderReturnMoney.setVisibility(View.GONE);
		BackOrDiscount backOrDiscount = hotelOrderResp.BackOrDiscount;
		if (backOrDiscount != null && backOrDiscount.getBackMoney() != 0) {

			final CashBackStatus cashBackStatus = hotelOrderResp.cashBackInfo;
			// A missing status or statusId 0 or 3 hides the block entirely, even when
			// BackOrDiscount has a non-zero amount.
			if (cashBackStatus == null || cashBackStatus.statusId == 0
					|| cashBackStatus.statusId == 3) {
				return;
			}

			orderReturnLayout.setVisibility(View.VISIBLE);
			if (!StringUtils.isEmpty(cashBackStatus.statusDesc)) {
				orderReturnMoney.setVisibility(View.VISIBLE);
				orderReturnMoney.setText(cashBackStatus.statusDesc);
			}

			final CashBackAction backAction = cashBackStatus.action;

			if (backAction != null && !StringUtils.isEmpty(backAction.actionName)) {
				applyReturn.setVisibility(View.VISIBLE);
				applyReturn.setText(backAction.actionName);
				applyReturn.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (backAction != null) {
							processReturnAction(backAction.actionId,
									cashBackStatus,1);
						}
					}
				}, "com.velralio.android.hotel"));
			}
		}
	}

	/**
	 * 显示砍价返现信息
	 */
	private void setKanJiaReturnInfo() {
		orderKanJiaReturnLayout.setVisibility(View.GONE);
		applyKanJiaReturn.setVisibility(View.GONE);
		orderKaJiaReturnMoney.setVisibility(View.GONE);
		final CashBackStatus kanJiaCashBackStatus = hotelOrderResp.getAppBargainCashBackInfo();
		// Same visibility rule as the hotel return block: no status, or statusId 0 or 3, keeps it
		// hidden. There is no BackOrDiscount amount check here.
		if (kanJiaCashBackStatus != null && kanJiaCashBackStatus.statusId != 0
				&& kanJiaCashBackStatus.statusId != 3) {
			orderKanJiaReturnLayout.setVisibility(View.VISIBLE);
			if (!StringUtils.isEmpty(kanJiaCashBackStatus.statusDesc)) {
				orderKaJiaReturnMoney.setVisibility(View.VISIBLE);
				orderKaJiaReturnMoney.setText(kanJiaCashBackStatus.statusDesc);
			}

			final CashBackAction backAction = kanJiaCashBackStatus.action;

			if (backAction != null && !StringUtils.isEmpty(backAction.actionName)) {
				applyKanJiaReturn.setVisibility(View.VISIBLE);
				applyKanJiaReturn.setText(backAction.actionName);
				applyKanJiaReturn.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (backAction != null) {
							processReturnAction(backAction.actionId,
									kanJiaCashBackStatus,2);
						}
					}
				}, "com.velralio.android.hotel"));
			}
		}
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		switch (requestCode) {
		case 1:
			// 请求定位权限成功
			requestCashBack(1);
			break;
		case 16:
			// 请求拨打电话,授权成功执行拨打电话
			HotelUtils.callServerPhone(HotelOrderDetailsActivity.this, phoneNumber);
			MVTTools.recordClickEvent("orderDetailPage", "dialphone");
			break;
		default:
			break;
		}
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		switch (requestCode) {
		case 16:
			Toast.makeText(HotelOrderDetailsActivity.this, "应用没有电话权限,无法拨打电话", Toast.LENGTH_SHORT).show();
			break;
		case 1:
			if (ElongPermissions.somePermissionPermanentlyDenied(HotelOrderDetailsActivity.this, perms)) {
				new AppSettingsDialog.Builder(HotelOrderDetailsActivity.this)
						.setRationale("应用没有定位权限,可能无法正常运行,请打开设置页面进行授权!")
						.setTitle("应用需要授权")
						.setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
						.setNegativeButton(android.R.string.cancel)
						.setPositiveButton(android.R.string.ok)
						.build()
						.show();
			}
			break;
		default:
			break;
		}
	}

	/***
	 * 根据点击的按钮类型，处理返现信息
	 * 
	 * @param returnActionId 按钮动作 1-申请返现，2-提现，3-查看返现进度
	 * @param cashBackStatus 返现状态
	 * @param type 返现类型 1-酒店返现，2-砍价返现
	 */
	private void processReturnAction(int returnActionId,
			final CashBackStatus cashBackStatus, int type) {
		// Stored before dispatch, so later callbacks such as the permission grant still know which
		// return type started the action.
		cashReturnType = type;
		switch (returnActionId) {
		case 1:
			// 申请返现
			popupApplyCondition(cashBackStatus);
			break;
		case 2:
			// 手动提现
			if (type == 1) {
				if (!NetUtils.isNetworkReady(this)) {
					HotelUtils.showToast(this, "网络不给力，请稍后再试~", true);
				} else {
				// 检测是否有定位权限，无定位权限则触发授权
				if (!ElongPermissions.hasPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"})) {
					ElongPermissions.requestPermissions(this, "请求获取地址权限",
							1,
							new String[]{"android.permission.ACCESS_FINE_LOCATION"});
					// 发起授权时不记录点击
					break;
				} else {
					requestCashBack(1);
				}
				}
				MVTTools.recordClickEvent("orderDetailPage", "getcash");
			} else {
				// For the bargain return, the server's apply-condition text must be confirmed in a
				// dialog before requesting. Without that text, the request is sent at once.
				if (cashBackStatus != null
						&& StringUtils
								.isNotEmpty(cashBackStatus.applyConditionDesc)) {
					DialogUtils.showConfirmDialog(this, null,
							cashBackStatus.applyConditionDesc, 0,
							R.string.confirm_bottom_popup, false,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									requestCashBack(2);
								}
							});
				} else {
					requestCashBack(2);
				}
			}
			break;
		case 3:
			// 跳转返现进度
			if (type == 1) {
				gotoCashbackProgress(1);
			} else {
				gotoCashbackProgress(2);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 进入返现/砍价进度页
	 *
	 * @param type 1: 返现，2：砍价
	 */
	private void gotoCashbackProgress(int type) {
		try {
			JSONObject params = new JSONObject();
			params.put("hotelName", hotelName);
			params.put("checkInDate", hotelOrderResp.ArriveDate);
			params.put("checkOutDate", hotelOrderResp.LeaveDate);
			params.put("roomCount", roomCount);
			params.put("nightCount", nightsCount);
			// The status is read from the displayed label, so this must run after the order state
			// has been bound.
			if (orderDetailsState.getText() != null) {
				params.put("orderStatus", orderDetailsState.getText().toString());
			}

			if (type == 1) {
				if (hotelOrderResp.BackOrDiscount != null) {
					params.put("cashBackAmount", hotelOrderResp.BackOrDiscount.getBackMoney());
				}
				if (hotelOrderResp.cashBackInfo != null) {
					params.put("cashBackState", hotelOrderResp.cashBackInfo.statusId);
				}
			} else {
				// For the bargain type, the amount comes from getWxqbBargain() rather than
				// BackOrDiscount. Keys missing from the response are simply left out of params.
				if (hotelOrderResp.getWxqbBargain() != null && hotelOrderResp.getWxqbBargain().getAmount() != null) {
					params.put("cashBackAmount", hotelOrderResp.getWxqbBargain().getAmount().doubleValue());
				}
				if (hotelOrderResp.getAppBargainCashBackInfo() != null) {
					params.put("cashBackState", hotelOrderResp.getAppBargainCashBackInfo().statusId);
				}
			}
			Intent intent = Mantis.getPluginIntent(
					HotelOrderDetailsActivity.this,
					ActivityConfig.MyElongCashbackProcessDetailActivity
							.getPackageName(),
					ActivityConfig.MyElongCashbackProcessDetailActivity
							.getAction());
			intent.putExtra("cashBackProcessData", params.toJSONString());
			// Result code 13 identifies this page's return in onActivityResult handling.
			startActivityForResult(intent, 13);
		} catch (Exception e) {
			// A failure to build or launch the intent is only logged. The user stays on this page
			// with no message.
			LogWriter.logException("PluginBaseActivity", -2, e);
		}
	}
}
