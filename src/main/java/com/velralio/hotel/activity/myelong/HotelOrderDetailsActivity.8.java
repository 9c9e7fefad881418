package com.velralio.hotel.activity.myelong;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.ActivityConfig;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.activity.HotelKanJiaShareActivity;
import com.velralio.hotel.activity.HotelMyTransferentialOrderActivity;
import com.velralio.hotel.activity.fillin.HotelOrderFillinUtils;
import com.velralio.hotel.adapter.HotelAdditionalProcuctAdapter;
import com.velralio.hotel.adapter.HotelWindowRoundAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.entity.CashBackStatus;
import com.velralio.hotel.entity.GetHotelOrderResp;
import com.velralio.hotel.entity.HotelKanJiaEntrance;
import com.velralio.hotel.entity.HotelOrderDetailNonMember;
import com.velralio.hotel.entity.HotelRequestShareParam;
import com.velralio.hotel.entity.OrderStatusAction;
import com.velralio.hotel.ui.HotelOrderActionView;
import com.velralio.hotel.ui.PullDownScrollView;
import com.velralio.hotel.utils.HotelPayCountDownTimer;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.MathUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.utils.permissions.ElongPermissions;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Order detail page for member and non-member orders. It builds the action bar from the order
 * status, handles each action id, and prepares the payment, share and comment pages.
 */
public class HotelOrderDetailsActivity extends BaseVolleyActivity<IResponse<?>>
		implements PullDownScrollView.RefreshListener,
		ElongShare.ShareListener, IValueSelectorListener,
		HotelPayCountDownTimer.PayCountDownListener,
		ElongPermissions.PermissionCallbacks,
		HotelAdditionalProcuctAdapter.OnClickHongBaoDesListener {

	private HotelOrderActionView actionView;

	private String hotelId;

	private String hotelName;

	private String hotelAddress;

	private String hotelPhone;

	private String roomTypeName;

	private int nightsCount;

	private String arriveDate;

	private String leaveDate;

	private int payType;

	private double payAmount;

	private String checkInMan;

	private String tradeNo;

	private int roomCount;

	private String cancelRule;

	private String notifyUrl;

	private long orderNo;

	private GetHotelOrderResp hotelOrderResp;

	private HotelOrderDetailNonMember nonMemberData;

	private long payCountDownLeftTime;

	private double cancelInsuranceAmount = 0;
	private double additionAmount = 0;

	private List<OrderStatusAction> needTakeOutActions;

	private boolean isHasComment;

	private boolean isHasConfirmCheckin;

	private boolean isHasCancelOrderAction;

	HotelKanJiaEntrance kanJiaEntrance;

	/**
	 * Shows nothing when the condition text is empty; otherwise each line of the text becomes one
	 * row of a centred popup, with markStr highlighted in blue where it appears.
	 */
	private void popupApplyCondition(CashBackStatus cashBackStatus) {
		if (!StringUtils.isEmpty(cashBackStatus.applyConditionDesc)) {
			HotelWindowRoundAdapter adapter = new HotelWindowRoundAdapter(this,
					cashBackStatus.applyConditionDesc.split("\n"));
			if (StringUtils.isNotEmpty(cashBackStatus.markStr)) {
				adapter.setNeedMarkStr(cashBackStatus.markStr, getResources()
						.getColor(R.color.hotel_commen_color_blue));
			}
			PopupWindowUtils.popupCenterWindow(this,
					getString(R.string.hotel_order_detail_return_tip_title),
					adapter);
		}
	}


	// fill in the Non Member Data
	private void setNonMemberActionData() {
		// StateName is matched by substring against pending or failed payment and guarantee
		// states. A null StateName would throw here.
		final String orderState = nonMemberData.StateName;
		List<OrderStatusAction> actionList = new ArrayList<OrderStatusAction>();
		if (orderState.contains("等待支付") || orderState.contains("等待担保")
				|| orderState.contains("支付失败") || orderState.contains("担保失败")) {
			final OrderStatusAction actionPay = new OrderStatusAction();
			// payType 0 maps to the guarantee action (id 1); any other value maps to the pay
			// action (id 4). The ids match the cases in actionOperate.
			if (payType == 0) {
				actionPay.setActionId(1);
				actionPay
						.setActionName(getString(R.string.hotel_order_detail_non_member_go_vouch));
			} else {
				actionPay.setActionId(4);
				actionPay
						.setActionName(getString(R.string.hotel_order_detail_non_member_go_pay));
			}
			actionList.add(actionPay);
		}

		// Rebook (id 5) is always added last, so a non-member order shows at least one action.
		OrderStatusAction actionRebook = new OrderStatusAction();
		actionRebook.setActionId(5);
		actionRebook
				.setActionName(getString(R.string.hotel_order_detail_non_member_re_book));
		actionList.add(actionRebook);

		setOrderActionView(actionList);
	}

	private void setOrderActionData() {
		actionView.setVisibility(View.GONE);
		if (hotelOrderResp.ClientStatus != null) {
			List<OrderStatusAction> list = hotelOrderResp.ClientStatus
					.getActions();

			if (list == null || list.isEmpty()) {
				return;
			}
			// The flags must be reset before removeActionFromList, because that method sets
			// isHasComment. If the list is empty, the method returns earlier and the flags keep
			// their previous values.
			isHasComment = false;
			isHasConfirmCheckin = false;
			isHasCancelOrderAction = false;
			removeActionFromList(list);

			// This runs after the removal, so only displayable actions are shown. If nothing is
			// left, actionView stays GONE from the start of this method.
			setOrderActionView(list);
			for (int i = 0; i < list.size(); i++) {
				OrderStatusAction statusAction = list.get(i);
				if (9 == statusAction.getActionId()) {
					isHasConfirmCheckin = true;
				}
				// 取消订单
				if (2 == statusAction.getActionId()) {
					isHasCancelOrderAction = true;
				}
			}

			remindComment(isHasComment);

		}

	}

	/**
	 * 从列表中移除不在操作栏显示的action，7和24另存到needTakeOutActions
	 * 
	 * @param list
	 */
	private void removeActionFromList(List<OrderStatusAction> list) {
		// Actions 8 and 11 are dropped, while actions 7 and 24 are copied into needTakeOutActions
		// and then dropped, so none of these four reach the action bar. The list passed in is
		// changed in place.
		Iterator<OrderStatusAction> iterator = list.iterator();
		if (needTakeOutActions == null) {
			needTakeOutActions = new ArrayList<OrderStatusAction>();
		} else {
			// Cleared on every call so that repeated refreshes do not pile up stale copies of
			// actions 7 and 24.
			needTakeOutActions.clear();
		}
		while (iterator.hasNext()) {
			OrderStatusAction item = iterator.next();
			if (8 == item.getActionId() || 11 == item.getActionId()) {
				iterator.remove();
			}
			if (24 == item.getActionId() || 7 == item.getActionId()) {
				// 7表示有待评论
				if (7 == item.getActionId()) {
					isHasComment = true;
				}
				// A fresh copy is stored, so needTakeOutActions holds no reference to the entries
				// removed from the server list.
				OrderStatusAction tempItem = new OrderStatusAction();
				tempItem.setActionId(item.getActionId());
				tempItem.setActionName(item.getActionName());
				tempItem.setAppendDes(item.getAppendDes());
				needTakeOutActions.add(tempItem);
				iterator.remove();
			}
		}
	}

	/**
	 * 订单操作链
	 * 
	 * @param list
	 */
	private void setOrderActionView(List<OrderStatusAction> list) {
		if (!list.isEmpty()) {
			actionView.setVisibility(View.VISIBLE);
			actionView.addActionChildView(list);
			actionView.setActionListen(new HotelOrderActionView.OrderActionListen() {

				@Override
				public void onActionClick(OrderStatusAction action) {
					actionOperate(action.getActionId());
					setOrderActionInfoEvent(action.getActionId());
				}
			});
		}
	}

	/**
	 * 是否需要提醒主人 还有评论没有完成
	 * 
	 * @param isHasComment
	 *            是否有未完成的评论
	 */
	private void remindComment(boolean isHasComment) {
		if (isHasComment) {
			boolean isAlreadyRemind = HotelUtils.isAlreadyRemindComments(this,
					Long.toString(orderNo));
			if (isAlreadyRemind != true) {
				DialogUtils
						.showConfirmDialog(
								this,
								null,
								"该订单您忘了点评哦！",
								R.string.cancel_popup,
								R.string.go_to_comment,
								false,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										// The order number is saved whichever button is pressed,
										// so this reminder appears at most once per order.
										HotelUtils
												.saveRemindCommentsOrderNo(
														HotelOrderDetailsActivity.this,
														Long.toString(orderNo));
										switch (which) {
										case DialogInterface.BUTTON_NEGATIVE:
											// Only BUTTON_NEGATIVE opens the comment page.
											gotoCommentHotel();

											break;
										}

									}
								});
			}
		}
	}

	private void gotoKanjiaShare() {
		Intent intent = new Intent(this, HotelKanJiaShareActivity.class);

		if (hotelOrderResp.Gutests != null && hotelOrderResp.Gutests.size() > 0) {
			intent.putExtra("userName", hotelOrderResp.Gutests.get(0)
					.getName());
		}
		// kanJiaEntrance must be set before this is called. userName is added only when at least
		// one guest exists.
		intent.putExtra("appUrl", kanJiaEntrance.getFlauntUrl());
		intent.putExtra("kanjiaPrice", "" + kanJiaEntrance.getDiscountMoney());
		startActivity(intent);

	}

	private void gotoCommentHotel() {
		try {
			// The comment page lives in a plugin. If its package is not found, the error is logged
			// and no page opens.
			Intent intent = Mantis.getPluginIntent(this,
					ActivityConfig.MyElongHotelCommentFillinActivity
							.getPackageName(),
					ActivityConfig.MyElongHotelCommentFillinActivity
							.getAction());
			JSONObject obj = new JSONObject();
			obj.put("HotelId", hotelId);
			obj.put("HotelName", hotelName);
			obj.put("OrderID", orderNo);
			obj.put("roomTypeName", roomTypeName);
			// The comment page always starts without a draft.
			intent.putExtra("isHasDraft", false);
			intent.putExtra("commentData", obj.toJSONString());
			startActivity(intent);
		} catch (PackageManager.NameNotFoundException e) {
			LogWriter.logException("PluginBaseActivity", "", e);
		}
	}

	private void requestUrgeOrder() {
		JSONObject params = new JSONObject();
		try {
			params.put("OrderNo", orderNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestOption req = new RequestOption();
		req.setJsonParam(params);
		requestHttp(req, HotelAPI.urgeConfirmOrder, StringResponse.class, true);
	}

	/**
	 * 订单操作行为event
	 * 
	 * @param actionId
	 */
	private void actionOperate(int actionId) {
		// All clicks are ignored while the window is locked.
		if(!isWindowLocked()) {
			switch (actionId) {
			case 1: // 去担保
				gotoPayment(0);
				MVTTools.recordClickEvent("orderDetailPage", "toguarantee");
				break;
			case 2: // 取消订单
				MVTTools.recordClickEvent("orderDetailPage", "ordercancle");
				requestCancelOrderInfo();
				break;
			case 3: // 修改订单
				MVTTools.recordClickEvent("orderDetailPage", "orderrevise");
				handleModify();
				break;
			case 4: // 支付
				// A non-member order has no hotelOrderResp, so payment opens with flow type 0 and
				// no click event is recorded.
				if (hotelOrderResp == null) {
					gotoPayment(0);
					break;
				}
				gotoPayment(hotelOrderResp.paymentFlowType);
				MVTTools.recordClickEvent("orderDetailPage", "topay");
				break;
			case 5: // 重新预定
				MVTTools.recordClickEvent("orderDetailPage", "reorder");
				String strEntraceId = HotelSearchTraceIDConnected.getIdWithOrderDetailToHotelDetails
						.getStrEntraceId();

				String activityid = HotelSearchTraceIDConnected.getIdWithOrderDetailToHotelDetails
						.getStrActivityId();

				gotoHotelDetail(strEntraceId, activityid);
				break;
			case 6: // 催单
				requestUrgeOrder();
				MVTTools.recordClickEvent("orderDetailPage", "orderurged");
				break;
			case 9: // 反馈
				handleFeedBack();
				MVTTools.recordClickEvent("orderDetailPage", "feedback");
				break;
			case 10: // 删除订单
				handleDeleteOrder();
				MVTTools.recordClickEvent("orderDetailPage", "orderdelete");
				break;
			case 12:// 快捷预订
				requestRoomProduct();
				MVTTools.recordClickEvent("orderDetailPage", "quickbook");
				break;
			case 13:// 转让预订
				gotoHotelTransferRoomFillin();
				MVTTools.recordClickEvent("orderDetailPage", "transfer");
				break;
			case 14: {// 转让订单首页
				MVTTools.recordClickEvent("orderDetailPage", "transferskip");
				Intent intent = new Intent(this,
						HotelMyTransferentialOrderActivity.class);
				// Request code 11 identifies the result coming back from the transfer order page.
				startActivityForResult(intent, 11);
				break;
			}
			case 15:// 取消转让订单
				requestCancelResellOrder();
				MVTTools.recordClickEvent("orderDetailPage", "transfercancele");
				break;
			case 18:// 重新支付
				MVTTools.recordClickEvent("orderDetailPage", "repay");
				gotoPayment(0);
				break;
			case 19: // 再次担保
				MVTTools.recordClickEvent("orderDetailPage", "reguarantee");
				gotoPayment(0);
				break;
			case 22: // 去支付
			case 23: {
				// The pay-password branch is taken only when the value is "0" and paymentFlowType
				// is 1. The default "0" means a missing value still takes that branch.
				String flashPayHotelVouch = MVTTools.getMvtExpVarValue("408",
						"399", "0");
				boolean isAction = flashPayHotelVouch.equals("0");
				if (isAction && hotelOrderResp.paymentFlowType == 1) {
					// 信用住轻担保，去支付
					MVTTools.recordClickEvent("orderDetailPage",
							"xinyongzhutopay");
					if (User.getInstance().isHasSetPwdForCashAccount()) {
						MVTTools.recordClickEvent("orderDetailPage",
								"havepassword");
						inPutPayPassword();
					} else {
						MVTTools.recordClickEvent("orderDetailPage",
								"nopassword");
						getFlashPayPasswordDialog();
					}
				} else {
					// 没有命中实验，原有逻辑
					gotoPayment(hotelOrderResp.paymentFlowType);
				}
				break;
			}
			// Cases 22 to 26 read hotelOrderResp without a null check, so they rely on a member
			// order response being loaded.
			case 25:
			case 26:
				gotoPayment(hotelOrderResp.paymentFlowType);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 订单状态行为
	 * 
	 * @param actionId
	 */
	private void setOrderActionInfoEvent(int actionId) {
		// Only member orders are logged; clicks made while hotelOrderResp is null send no event.
		if (hotelOrderResp != null) {
			InfoEvent event = new InfoEvent();
			event.put("oid", "" + orderNo);
			event.put("ecrd", "" + User.getInstance().getCardNo());

			// rvt:1预付 2担保 3其他
			if (1 == payType) {
				event.put("rvt", "1");
			} else {
				if (orderIsVouch()) {
					event.put("rvt", "2");
				} else {
					event.put("rvt", "3");
				}
			}

			// 订单状态码
			if (hotelOrderResp.ClientStatus != null) {
				event.put("sthm", hotelOrderResp.ClientStatus.getStatusId());
			}
			// 操作键值
			event.put("skey", actionId);
			// ssvc is sent only when a cancel rule is known.
			if (StringUtils.isNotEmpty(cancelRule)) {
				event.put("ssvc", cancelRule);
			}
			MVTTools.recordInfoEvent("orderDetailPage", "orderbutton", event);
		}
	}

	private void reqShareFriendCircleContent() {

		JSONObject contentResourceParams = new JSONObject();
		contentResourceParams.put("productLine", "Android");
		contentResourceParams.put("channel", "Hotel");
		contentResourceParams.put("page", "share");
		contentResourceParams.put("positionId", "top");
		contentResourceParams.put("version", "");

		RequestOption req = new RequestOption();
		req.setJsonParam(contentResourceParams);
		// 当前请求tag
		req.setTag(1);
		requestHttp(req, HotelAPI.contentResource, StringResponse.class, false);
	}

	@Override
	public String getPriceString(int price, Object... args) {
		return super.getPriceString(price, args);

	}

	@Override
	public String getFormartPrice(double price, Object... args) {
		return super.getFormartPrice(price, args);

	}

	private void reqShareContent(boolean isVisitFirend) {
		// Without both dates no share request is sent.
		if (HotelUtils.isEmptyString(arriveDate)
				|| HotelUtils.isEmptyString(leaveDate)) {
			return;
		}
		HotelRequestShareParam shareRequest = new HotelRequestShareParam();
		shareRequest.setHotelId(hotelId);
		shareRequest.setPageSource(0);
		shareRequest.setAppName("艺龙旅行app");
		shareRequest.setHotelName(hotelName);
		shareRequest.setHotelAddress(hotelAddress);
		// 入住时间
		shareRequest.setCheckInDate(HotelUtils.formatJSONDate("yyyy-MM-dd",
				arriveDate));
		// 离店时间
		shareRequest.setCheckOutDate(HotelUtils.formatJSONDate("yyyy-MM-dd",
				leaveDate));
		// 入住人
		String[] arr = checkInMan.split("/");
		List<String> listGuest = new ArrayList<String>();
		if (arr != null) {
			int length = arr.length;
			for (int i = 0; i < length; i++) {
				listGuest.add(arr[i]);
			}
		}
		shareRequest.setGuestsName(listGuest);
		// 房型
		shareRequest.setRoomTypeName(roomTypeName);
		// 金额
		shareRequest
				.setSumPrice(hotelOrderResp == null ? ""
						+ nonMemberData.SumPrice.doubleValue()
						: getPriceWithUnSymbol());
		// 电话
		shareRequest.setPhone(hotelPhone);
		shareRequest.setRoomNum(roomCount);

		// A logged-in user is assumed to have hotelOrderResp loaded; it is dereferenced without a
		// check.
		if (User.getInstance().isLogin()) {
			shareRequest
					.setCurrency(hotelOrderResp.Currency == null ? ""
							: hotelOrderResp.Currency);
			shareRequest.setExchangeRate(hotelOrderResp.ExchangeRate);
			shareRequest.setExchangedSumPrice(hotelOrderResp.ExchangedSumPrice);
			shareRequest.setPayAmount(hotelOrderResp.payAmount);
			if (hotelOrderResp.BackOrDiscount != null) {
				shareRequest.setBackOrDiscount(hotelOrderResp.BackOrDiscount);
			}
			shareRequest.setPayMent(hotelOrderResp.Payment);

		} else {
			if (hotelOrderResp != null) {
				shareRequest
						.setCurrency(hotelOrderResp.Currency == null ? ""
								: hotelOrderResp.Currency);
				shareRequest.setExchangeRate(hotelOrderResp.ExchangeRate);
				shareRequest
						.setExchangedSumPrice(hotelOrderResp.ExchangedSumPrice);
				shareRequest.setPayAmount(hotelOrderResp.payAmount);
				if (hotelOrderResp.BackOrDiscount != null) {
					shareRequest
							.setBackOrDiscount(hotelOrderResp.BackOrDiscount);
				}
				shareRequest.setPayMent(hotelOrderResp.Payment);
			} else {
				shareRequest.setCurrency(nonMemberData.Currency);
				shareRequest.setExchangedSumPrice(nonMemberData.SumPrice);
				shareRequest.setPayAmount(nonMemberData.SumPrice.doubleValue());
				shareRequest.setPayMent(nonMemberData.PayType);
			}
		}
		Object refreshParamTemp = JSON.toJSON(shareRequest);
		RequestOption req = new RequestOption();
		req.setJsonParam((JSONObject) refreshParamTemp);
		req.setTag(28);
		requestHttp(req, HotelAPI.getShareTemplates, StringResponse.class,
				isVisitFirend);
	}

	/**
	 * 支付
	 * 
	 * @param paymentFlowType
	 *            paymentFlowType默认传0
	 */
	private void gotoPayment(int paymentFlowType) {

		// Prepay is payType 1 only. The same test sets payFrom below: 0 for prepay, 5 otherwise.
		boolean isPrepay = payType == 1 ? true : false;

		try {
			Intent intent = null;
			if (hotelOrderResp != null) {
				intent = HotelOrderFillinUtils.getPaymentIntent(this,
						paymentFlowType, isPrepay, hotelOrderResp.isBooking,
						hotelOrderResp.creditChannelId);
			} else {
				intent = HotelOrderFillinUtils.getPaymentIntent(this,
						paymentFlowType, isPrepay, false, "");
			}
			intent.putExtra("orderId", String.valueOf(orderNo));
			intent.putExtra("hotelName", hotelName);
			intent.putExtra("totalPrice", payAmount);
			intent.putExtra("weiXinProductName", "艺龙酒店（酒店订单ID："
					+ String.valueOf(orderNo) + ")");
			intent.putExtra("tradeToken", tradeNo);
			intent.putExtra("notifyUrl", notifyUrl);
			intent.putExtra("isCanback", true);
			intent.putExtra("payFrom", (payType == 1) ? 0 : 5);
			// descTitle是订单的酒店名字
			intent.putExtra("descTitle", hotelName);
			// descSubhead是房型名字和所定房间
			intent.putExtra("descSubhead", roomTypeName + "\t（" + roomCount
					+ "间）");
			// 入住、离店日期
			String checkinDate = HotelUtils.formatJSONDate("MM月dd日",
					arriveDate);
			String checkoutDate = HotelUtils.formatJSONDate("MM月dd日",
					leaveDate);
			String checkinoutInfo = getString(R.string.customer_state2,
					checkinDate, checkoutDate);
			// For example, 3 nights gives "共3晚", appended after a tab to the check-in and
			// check-out dates.
			String nightInfo = "共" + nightsCount + "晚";
			intent.putExtra("descInfo", checkinoutInfo + "\t" + nightInfo);

			// 取消险费用说明字段
			if (cancelInsuranceAmount > 0) {
				intent.putExtra(
						"Payment_PriceRemark",
						getString(R.string.hotel_fillin_cancelinsurance_des_contain_pay,
								"¥" + MathUtils.doubleFormat(cancelInsuranceAmount)));
			}

			// 附加产品费用说明字段
			if (additionAmount > 0) {
				intent.putExtra(
						"Payment_PriceRemark",
						getString(R.string.hotel_fillin_addition_des_contain_pay,
								"¥" + MathUtils.doubleFormat(additionAmount)));
			}

			if (hotelOrderResp != null) {
				String footInfo = getCancelDescription();

				intent.putExtra("footInfo1", footInfo);
				// productId 使用第一个支付方式ID
				if (hotelOrderResp.payTypes != null
						&& hotelOrderResp.payTypes.size() > 0) {
					// Only the first pay type is passed, as productId.
					intent.putExtra("productId", hotelOrderResp.payTypes.get(0));
				}
				if (hotelOrderResp.isVouchInsurance) {
					intent.putExtra(
							"bundle_key_4_canceling_coverage",
							1);
				}
			}

			intent.putExtra(
					"bundle_key_4_countdown_time",
					payCountDownLeftTime);
			startActivityForResult(intent, 0);

		} catch (NoClassDefFoundError error) {
			LogWriter.sendCrashLogToServer("HotelOrderDetail_gotopayment",
					error.getMessage(), 0);
		}
	}

	/**
	 * 获取取消政策
	 */
	private String getCancelDescription() {

		String cancelDescription = "";
		// For a prepay order, the prepay rule is used when present. Otherwise the guarantee rule
		// is used, and an empty string is returned when neither is set. This needs hotelOrderResp
		// to be non-null; gotoPayment checks that before calling.
		if (payType == 1 && !StringUtils.isEmpty(hotelOrderResp.PrepayRule)) {
			cancelDescription = hotelOrderResp.PrepayRule;
		} else if (!StringUtils.isEmpty(hotelOrderResp.VouchRule)) {
			cancelDescription = hotelOrderResp.VouchRule;
		}

		return cancelDescription;
	}

}
