package com.velralio.hotel.activity.myelong;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.ActivityConfig;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.adapter.HotelAdditionalProcuctAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.dialogutil.HttpResultDialog;
import com.velralio.hotel.entity.ApplyForClaimReq;
import com.velralio.hotel.entity.Coordinates;
import com.velralio.hotel.entity.GetHotelOrderResp;
import com.velralio.hotel.entity.GetPenaltyInfoResponse;
import com.velralio.hotel.entity.GetSimpleOrderInfoResp;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelResponseShareInfo;
import com.velralio.hotel.entity.UrgeConfirmOrderEntity;
import com.velralio.hotel.ui.PullDownScrollView;
import com.velralio.hotel.ui.SpecialScrollViewOfScrollMonitor;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.hotel.utils.HotelPayCountDownTimer;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.MVTTools;
import com.velralio.utils.permissions.ElongPermissions;

import java.math.BigDecimal;
import java.util.List;

public class HotelOrderDetailsActivity extends BaseVolleyActivity<IResponse<?>>
		implements PullDownScrollView.RefreshListener, ElongShare.ShareListener, IValueSelectorListener,
		HotelPayCountDownTimer.PayCountDownListener, ElongPermissions.PermissionCallbacks,
		HotelAdditionalProcuctAdapter.OnClickHongBaoDesListener {

	private PullDownScrollView pullDownScrollView;
	private SpecialScrollViewOfScrollMonitor specialScrollView;

	/** 保存酒店详情信息 */
	private HotelDetailsResponse hotelDetailsInfo;

	private boolean isHasConfirmCheckin;

	private GetHotelOrderResp hotelOrderResp;

	/** 是否申请理赔成功 */
	private boolean applyClaimedSuccess;

	private boolean isDestroy;

	private long orderNo;
	private String cancelInvestOption;
	private int sourceFrom;
	private int flashLiveType;
	/** NPS状态 */
	private int npsDataType;
	/** 是否已获取分享内容 */
	public boolean isAskedShareContent;

	/** 保存酒店分享信息 */
	HotelResponseShareInfo shareInfo;

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		super.onTaskPost(request, t);

		// Responses that arrive after the activity is destroyed, or with no payload, are dropped
		// before any view is touched.
		if (isDestroy || t == null) {
			return;
		}
		JSONObject result;

		try {
			result = (JSONObject) JSONObject.parse(((StringResponse) (Object) t).getContent());
		} catch (JSONException e) {
			LogWriter.logException("PluginBaseActivity", "", e);
			return;
		}

		IHusky tag = request.getRequestOption().getHusky();

		if (tag == null || result == null) {
			return;
		}

		/** 接口返回错误时的处理 */
		if (result != null && result.getBoolean("IsError")) {
			switch ((HotelAPI)tag) {
			case getHotelProductsByRoomType:
				DialogUtils.showInfo(this, null, result.getString("ErrorMessage"),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								back();
							}
						});
				return;
			// Only session_1001 gets the re-verify dialog, whose button does nothing else. Other
			// error codes fall through to checkJSONResponse.
			case getNonLoginHotelOrderQueryByMobile:
				if ("session_1001".equals(result.getString("ErrorCode"))) {
					DialogUtils.showConfirmDialog(this, null, "验证已过期，请重新验证",
							R.string.confirm, 0, true, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
					return;
				}

				break;
			// These requests fill optional parts of the page, so their errors end here with no
			// message.
			case getHotelDetailWithoutProduct:
			case activityEntrance:
			case getLotteryBox:
			case contentResource:
			case getOrderCancelInvestOption:
			case saveOrderCancelInvestRecord:
			case nps:
			case getShareTemplates:
				return;
			case verifyCashAccountPwd:
				getPasswordErrorDialog( result.getString("ErrorMessage"));
				return;

			default:
				break;
			}

		}

		if (!checkJSONResponse(result)) {
			return;
		}

		// This switch runs only for responses that passed checkJSONResponse.
		switch ((HotelAPI)tag) {
		case verifyCashAccountPwd:
			// Needs hotelOrderResp from an earlier order load, since its OrderNo is read here.
			getSimpleOrderInfo(hotelOrderResp.OrderNo);
			break;
		case insuranceClaim:// 保险理赔
			// This flag is set before the reload, so it is already true when the new order data is
			// rendered.
			applyClaimedSuccess = true;
			getOrderDetails();
			break;
		case cancelResellOrder:
			getOrderDetails();
			setResult(RESULT_OK);
			break;
		case nps:// 查询NPS
			// A missing hasNps reads as false and stores state 3. Submitting a score below stores
			// the same state 2 as a true hasNps.
			if (result.getBooleanValue("hasNps")) {// 是否需要显示NPS
				HotelUtils.saveNPSData(this, true);
				npsDataType = 2;
			} else {
				HotelUtils.saveNPSData(this, false);
				npsDataType = 3;
			}
			setNpsData();
			break;
		case submitNps:// 提交NPS评分
			HotelUtils.saveNPSData(this, true);
			npsDataType = 2;
			setNpsData();
			break;
		case applyForClaims:// 申请理赔
			getOrderDetails();
			String applyClaimMsg = result.getString("msg");
			if (HotelUtils.isNotEmpty(applyClaimMsg)) {
				DialogUtils.showConfirmDialog(this, null, applyClaimMsg,
						R.string.hotel_order_detail_iknow, 0, false,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
			}
			break;

		case getHotelOrder:
			try {
				hotelOrderResp = JSON.toJavaObject(result,
						GetHotelOrderResp.class);
				// sourceFrom 1 hands the page to the Tong Cheng view. Every other value hides that
				// view and renders the order here.
				if (hotelOrderResp != null && 1 == hotelOrderResp.sourceFrom) {
					showTongChengOrderDetail();
				} else {
					findViewById(R.id.hotel_order_detail_tong_cheng_fragment)
							.setVisibility(View.GONE);
					// Both countdowns are cancelled before processOrderDetail, so the new render
					// starts with none running.
					cancelPayCountDownTimer();
					cancelKanJiaCountDownTimer();
					pullDownScrollView
					.finishRefresh("上次更新于:"
							+ HotelUtils
							.convertCalendarToString(
									CalendarUtils.getCalendar(),
									"yyyy年MM月dd日  HH:mm"));
					processOrderDetail();
					contentBackTop();
				}
			} catch (Exception e) {
				LogWriter.logException("PluginBaseActivity", "", e);

			}

			break;

		case getNonLoginHotelOrderQueryByMobile:
			cancelPayCountDownTimer();
			cancelKanJiaCountDownTimer();
			pullDownScrollView
					.finishRefresh("上次更新于:"
							+ HotelUtils
									.convertCalendarToString(
											CalendarUtils.getCalendar(),
											"yyyy年MM月dd日  HH:mm"));
			hotelOrderResp = JSON.toJavaObject(result, GetHotelOrderResp.class);
			processMobileLoginOrderDetail();
			contentBackTop();
			break;

		case cancelHotelOrder:// 取消预订
			handleConfirmCancelResult();
			break;

		case findOrderInfo:

			processTicketInfo(result);
			break;

		case getPenaltyInfo:

			handlePenaltyInfoResult(result);
			break;

		case applyCouponCash:
			handleCashBackResult(result);
			break;

		case activityEntrance:
			processReturnCash(result);
			break;

		case getLotteryBox:
			// 处理宝箱数据
			processLotteryBoxResult(result);
			break;

		case updateOrderHideStatus:
			handleDeleteSuccessResult();
			break;

		case urgeConfirmOrder:
			handleUrgeConfirmResult(result);
			break;

		case getAppConfig:
			// The tag must be the Integer set when the request was built. A null tag throws on
			// unboxing. 4 opens the feedback page, 5 the modify page, and any other value does
			// nothing.
			switch ((Integer) request.getRequestOption().getTag()) {
			case 4:
				gotoH5FeedBackPage(result);
				break;
			case 5:
				gotoModifyPage(result);
				break;
			default:
				break;
			}
			break;

		case getSimpleOrderInfo:
			GetSimpleOrderInfoResp getSimpleOrderInfoResp = JSON
					.toJavaObject(result, GetSimpleOrderInfoResp.class);
			trustPayRequest(getSimpleOrderInfoResp);
			break;
		case trustFreeze:
			// The Handler binds to the looper of the calling thread, and the order is reloaded one
			// second after the freeze succeeds.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					requestOrderDetail();
				}
			}, 1000);

			break;

		case getHotelDetailWithoutProduct:

			hotelDetailsInfo = JSON.toJavaObject(result,
					HotelDetailsResponse.class);

			if (hotelDetailsInfo != null) {
				// The global rule flag is set from the hotel details before the map opens.
				HotelConstants.isNewVouchDeal = hotelDetailsInfo
						.isUseNewVouchCancelRule();
				gotoHotelDetailMap(false, 2);
			}

			break;

		case contentResource:// 内容资源配置

			// Which content block this response fills depends on the Integer tag of the request.
			// 6, 7 and 8 share one popup, and flashLiveType picks its variant.
			switch ((Integer) request.getRequestOption().getTag()) {
			case 1: // 朋友圈
				getFriendCircleContentList(result);
				break;
			case 2: // 半全价补扣
				getHalfFullCutContent(result);
				break;
			case 3: // 红包使用
				getHongbaoUseContent(result);
				break;
			case 6:
			case 7:
			case 8:
				showFlashLivePopWindow(result, flashLiveType);
				break;
			case 9:
				showHongBaoPonWindow(result, request);
				break;
			case 29:// 砍价订单
				processContentResourceKanJia(result);
				break;
			default:
				break;
			}
			break;

		case getOrderCancelInvestOption:
			// The options are kept as the raw string from the response and may be null.
			cancelInvestOption = result.getString("investOptions");
			break;

		case getShareTemplates:// 加载分享内容
			processRequestShareContent(result);
			break;

		default:
			break;
		}
	}

	/** 处理获取分享的内容 */
	private void processRequestShareContent(JSONObject result) {
		try {
			shareInfo = JSON.toJavaObject(result, HotelResponseShareInfo.class);
			// shareInfo is stored either way, but the asked flag is set only for a logged-in user.
			if (User.getInstance().isLogin()) {
				isAskedShareContent = true;
			}
		} catch (Exception e) {
			LogWriter.sendCrashLogToServer(e,0);
		}

	}

	// 内容回到顶部
	private void contentBackTop() {
		// The only child of the scroll view takes focus before the scroll to the top.
		findViewById(R.id.scroll_only_child).setFocusable(true);
		findViewById(R.id.scroll_only_child).setFocusableInTouchMode(true);
		findViewById(R.id.scroll_only_child).requestFocus();
		specialScrollView.smoothScrollTo(0, 0);
	}

	// 请求返还现金
	public void requestCashBack(int type) {
		try {
			JSONObject jsonObject = JSONInterfaceManager.buildPublicJSONV3();
			jsonObject.put("CardNo", User.getInstance().getCardNo());
			jsonObject.put("OrderId", orderNo);
			jsonObject.put("ApplyType", 1);
			// PromotionType is added only for type 2 and only when the order carries a bargain
			// entry. ApplyType is always 1.
			if (type == 2 && hotelOrderResp != null &&
					hotelOrderResp.getWxqbBargain() != null) {
				jsonObject.put("PromotionType", hotelOrderResp.getWxqbBargain().getPromotionType());
			}
			if (hotelOrderResp.IsNeedCoordinatesInfo && type == 1) {
				// With no user location, no request is sent. The dialog's negative button opens
				// customer contact and the other button only closes it.
				if (BDLocationManager.getInstance().getLocation() == null) {
					DialogUtils.showConfirmDialog(this, getString(R.string.hotel_order_detail_location_fail_title),
							getString(R.string.hotel_order_detail_location_fail_tip),
							R.string.hotel_order_detail_location_fail_cancel, R.string.hotel_order_detail_location_fail_contact_customer,
							false,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									if (BUTTON_NEGATIVE == which) {
										contactCustomer("");
									}
								}
							});
				} else {
					double userLatitude = BDLocationManager.getInstance().getLocation().latitude;
					double userLongitude = BDLocationManager.getInstance().getLocation().longitude;
					// Without at least two coordinates, -1 is sent as the distance and the hotel
					// point stays at 0,0.
					int distance = -1;
					double hotelLatitude = 0;
					double hotelLongitude = 0;
					List<BigDecimal> baidutudeInfo = hotelOrderResp.baidutudeInfo;
					if (baidutudeInfo != null && baidutudeInfo.size() >= 2) {
						// Index 1 holds the latitude and index 0 the longitude, the reverse of the
						// Coordinates constructor order.
						hotelLatitude = baidutudeInfo.get(1).doubleValue();
						hotelLongitude = baidutudeInfo.get(0).doubleValue();
						// The cast applies before the multiply, so only the whole part of the
						// distance is scaled: a return of 2.6 sends 2000 and 0.4 sends 0.
						distance = (int) HotelUtils.GetDistance(hotelLatitude, hotelLongitude,
								userLatitude, userLongitude) * 1000;
					}
					jsonObject.put("CoordinateSystem", 1);
					jsonObject.put("Distance", distance);
					jsonObject.put("IsCheckDistance", true);
					jsonObject.put("HotelCoordinates",
							new Coordinates(hotelLongitude, hotelLatitude));
					jsonObject.put("UserCoordinates",
							new Coordinates(userLongitude, userLatitude));
					RequestOption option = new RequestOption();
					option.setJsonParam(jsonObject);
					requestHttp(option, HotelAPI.applyCouponCash,
							StringResponse.class, true);
				}
			} else {
				RequestOption option = new RequestOption();
				option.setJsonParam(jsonObject);
				requestHttp(option, HotelAPI.applyCouponCash,
						StringResponse.class, true);
			}
		} catch (Exception e) {
			LogWriter.sendCrashLogToServer(e,0);
		}
	}

	// 处理返现结果
	private void handleCashBackResult(JSONObject result) {
		// getIntValue yields 0 for a missing key, so an absent ResponseCode counts as a successful
		// claim.
		int cashBackState = result.getIntValue("ResponseCode");
		if (cashBackState == 0) { // 领取现金成功
			getOrderDetails();

			if (isHasConfirmCheckin) {
				PopupWindowUtils.popupCenterWindow(this,
						getString(R.string.hotel_order_detail_apply_return_finish),
						getString(R.string.hotel_order_detail_apply_return_cash_tip),
						getString(R.string.hotel_order_detail_is_check_in),
						getString(R.string.hotel_order_detail_cancel),
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (isWindowLocked()) {
									return;
								}
								if (v.getId() == R.id.hotel_popup_center_position) {
									getFeedBackLinkInfo();
									MVTTools.recordClickEvent("orderDetailPage", "checkconfirm");
								}
							}
						});
			} else {// 弹出领取成功提示，“确定”则什么都不做。
				PopupWindowUtils.popupCenterWindow(this, getString(R.string.hotel_order_detail_apply_return_success),
						getString(R.string.hotel_order_detail_apply_return_success_tip), getString(R.string.confirm),
						"", new View.OnClickListener() {

							@Override
							public void onClick(View v) {

							}
						});
			}

		} else {
			String msg = result.getString("ResponseMsg");
			if (!StringUtils.isEmpty(msg)) {
				DialogUtils.showToast(this, msg, true);
			} else {
				DialogUtils.showToast(this, "暂不可领取，请联系在线客服", true);
			}
		}
	}

	// 处理退改政策
	private void handlePenaltyInfoResult(JSONObject result) {
		final GetPenaltyInfoResponse getPenaltyInfoResponse = (GetPenaltyInfoResponse) JSONObject
				.toJavaObject(result, GetPenaltyInfoResponse.class);
		if (getPenaltyInfoResponse != null) {
			final List<GetPenaltyInfoResponse.Btn> cancelBtnList = getPenaltyInfoResponse.btnList;

			if (cancelBtnList == null || cancelBtnList.isEmpty()) {
				return;
			}
			// At most three buttons are shown: five entries give three buttons, two entries give
			// two. An empty or missing list shows no dialog.
			int btnSize = 3;
			if (cancelBtnList.size() <= 3) {
				btnSize = cancelBtnList.size();
			}

			HttpResultDialog dialog = new HttpResultDialog(this);
			dialog.setTitle(getPenaltyInfoResponse.message);
			dialog.setButtonVisibilty(btnSize);
			for (int i = 0; i < btnSize; i++) {
				// Each listener keeps its own index, so a button always acts on the entry it was
				// labelled from.
				final int poi = i;
				dialog.setButtonText(cancelBtnList.get(poi).text, i);
				dialog.setButtonListener(i, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						processCancelOrderAction(cancelBtnList.get(poi).code,
								getPenaltyInfoResponse);
					}
				});
			}
			dialog.show();
		}
	}

	// 根据code分开
	private void processCancelOrderAction(int code,
			GetPenaltyInfoResponse getPenaltyInfoResponse) {
		// Codes 1 and 2 both cancel the order directly. 3 opens a full refund and 4 an unfreeze,
		// on the same page. 5 and unknown codes do nothing.
		switch (code) {
		case 1:
		case 2:
			requestCancelOrder(getPenaltyInfoResponse.orderID);
			MVTTools.recordClickEvent("orderDetailPage", "sureordercancel");
			break;
		case 3:// 去退款页面
			gotoApplyRefundPage(0, getPenaltyInfoResponse);
			MVTTools.recordClickEvent("orderDetailPage", "applyordercancel");
			break;
		case 4: // 申请解冻，去退款页面
			gotoApplyRefundPage(1, getPenaltyInfoResponse);
			MVTTools.recordClickEvent("orderDetailPage", "applyordercancel");
			break;
		case 6: // 转房
			gotoHotelTransferRoomFillin();
			break;
		case 7:
			requestApplyForClaims(getPenaltyInfoResponse.orderID);
			break;
		default:
			break;
		}
	}

	// 申请理赔
	private void requestApplyForClaims(int orderId) {
		try {
			ApplyForClaimReq accountInfoReq = new ApplyForClaimReq();
			accountInfoReq.setOrderId(orderId);
			accountInfoReq.setCardNo(User.getInstance().getCardNo());
			JSONObject jsonObject = (JSONObject) JSON
					.toJSON(accountInfoReq);
			// These two flags travel in the same JSON as the request body fields.
			jsonObject.put("isGetRequest", true);
			jsonObject.put("isNewJavaApi", true);
			RequestOption option = new RequestOption();
			option.setJsonParam(jsonObject);
			requestHttp(option, HotelAPI.applyForClaims, StringResponse.class,
					true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 催促商家接单
	private void handleUrgeConfirmResult(JSONObject result) {
		// The result is turned back into text and parsed again into the entity.
		UrgeConfirmOrderEntity urgeEntity = JSON.parseObject(
				result.toString(), UrgeConfirmOrderEntity.class);
		DialogUtils.showToast(this, urgeEntity.getMessage(), true);
		// The order is reloaded after the toast, whatever the message says.
		requestOrderDetail();
	}

	// 请求取消预订
	private void requestCancelOrder(int orderId) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("CardNo", User.getInstance().getCardNo());
			// The order id goes out as a string under OrderNo.
			jsonObject.put("OrderNo", String.valueOf(orderId));
			RequestOption option = new RequestOption();
			option.setJsonParam(jsonObject);
			requestHttp(option, HotelAPI.cancelHotelOrder,
					StringResponse.class, true);
		} catch (Exception e) {
			LogWriter.sendCrashLogToServer(e,0);
		}
	}

	// 去申请退款页面
	private void gotoApplyRefundPage(int backAllOrUnfreeze,
			GetPenaltyInfoResponse getPenaltyInfoResponse) {
		try {
			Intent intent = Mantis
					.getPluginIntent(
							this,
							ActivityConfig.MyElongApplyFullRefundFillInActivity
									.getPackageName(),
							ActivityConfig.MyElongApplyFullRefundFillInActivity
									.getAction());
			intent.putExtra("orderId", getPenaltyInfoResponse.orderID);
			intent.putExtra("productCategory", 1);
			intent.putExtra("complaintDescription",
					getPenaltyInfoResponse.complaintTip);
			intent.putExtra("cancelOrderType",
					getPenaltyInfoResponse.cancelOrderType);
			// 0 means full refund and 1 means unfreeze, as chosen in processCancelOrderAction.
			intent.putExtra("backAllorUnfreeze", backAllOrUnfreeze);
			// Request code 6 is also used by gotoSpecialApplyFullRefund, so both pages return
			// through the same result path.
			startActivityForResult(intent, 6);
		} catch (PackageManager.NameNotFoundException e) {
			LogWriter.logException("PluginBaseActivity", "", e);
		}
	}


	// 通过投诉填写页申请退款
	private void gotoSpecialApplyFullRefund() {
		try {
			JSONObject subJsonObject = new JSONObject();
			subJsonObject.put("contentCode", "3009");
			subJsonObject.put("contentName", "订单取消扣款问题");
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("categoryCode", "2005");
			jsonObject.put("categoryName", "解冻/退款");
			Intent intent = Mantis
					.getPluginIntent(
							this,
							ActivityConfig.CustomerServiceComplaintFillinActivity
									.getPackageName(),
							ActivityConfig.CustomerServiceComplaintFillinActivity
									.getAction());
			// orderNo here is the activity field, not an id from the penalty response.
			intent.putExtra("orderNo", String.valueOf(orderNo));
			intent.putExtra("sub_complaintdict",
					subJsonObject.toJSONString());
			intent.putExtra("complaintdict", jsonObject.toJSONString());
			startActivityForResult(intent, 6);
		} catch (PackageManager.NameNotFoundException e) {
			LogWriter.logException("PluginBaseActivity", "", e);
		}
	}
}
