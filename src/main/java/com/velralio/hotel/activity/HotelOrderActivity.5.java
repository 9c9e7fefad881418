package com.velralio.hotel.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.ActivityConfig;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.activity.fillin.HotelOrderFillinIntegralFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinPriceFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinSubmitOrderFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinUtils;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.dialogutil.FlashLivePayDialog;
import com.velralio.hotel.dialogutil.PayPasswordDialog;
import com.velralio.hotel.entity.AdditionInfo;
import com.velralio.hotel.entity.AgentInfo;
import com.velralio.hotel.entity.GenerateHotelOrderResp;
import com.velralio.hotel.entity.GetProductPromotionInRoomNightReq;
import com.velralio.hotel.entity.GetSimpleOrderInfoResp;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.TrustFreezeAgentInfo;
import com.velralio.hotel.entity.TrustPayRequest;
import com.velralio.hotel.entity.VerifyCashAccountPwdReq;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.MacAddressUtil;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.payment.utils.PaymentUtil;
import com.velralio.utils.MVTTools;
import java.math.BigDecimal;
import java.util.ArrayList;

public class HotelOrderActivity extends BaseVolleyActivity<IResponse<?>>
 implements IValueSelectorListener {

	public HotelOrderSubmitParam m_submitParams;

	/**
	 * Stores 2 for true and 1 for false, so a reader that defaults to another value can tell
	 * "never saved" from either choice. Mode 0 is MODE_PRIVATE, and commit() writes synchronously
	 * on the calling thread.
	 */
	private void saveFastcheckState(boolean fastcheck) {
		SharedPreferences sp = HotelOrderActivity.this.getSharedPreferences(
				"fastcheckState", 0);
		SharedPreferences.Editor editor = sp.edit();
		if (fastcheck) {
			editor.putInt("fastcheck", 2);
		} else {
			editor.putInt("fastcheck", 1);
		}
		editor.commit();
	}

	public int m_roomCount = 1;

	/**
	 * Starts at -1, meaning no index, and is passed as is to getVouchMoneyType.
	 */
	public int m_arriveTimeIndex = -1;
	
	
	private HotelOrderFillinIntegralFunction integralFunction;
	
	private HotelOrderFillinPriceFunction priceFunction;
	
	private HotelOrderFillinSubmitOrderFunction submitOrderFunction;

	private PayPasswordDialog payPasswordDialog;
	
	private FlashLivePayDialog flashLivePayDialog;
	
	private GenerateHotelOrderResp hotelOrderResp;

	private void getFlashPayPasswordDialog() {
		flashLivePayDialog = new FlashLivePayDialog(this);
		flashLivePayDialog.setContentMsg(getResources().getString(
				R.string.hotel_pay_number_set));
		flashLivePayDialog.setLeftVisible(true);
		flashLivePayDialog.setRightDesc("去设置");
		flashLivePayDialog.setLeftDesc("查看订单");
		flashLivePayDialog.setTitleDesc("设置支付密码");
		flashLivePayDialog.show();
		// The listener is attached after show(). Unlike the left button, the right button leaves
		// this dialog open while the set-password page starts.
		flashLivePayDialog.setClickListener(new FlashLivePayDialog.OnClickListener() {
			@Override
			public void leftClick() {
				// With no generated order yet, "view order" only dismisses the dialog.
				if (hotelOrderResp != null) {
					submitOrderFunction.gotoHotelOrderDetailsPage(hotelOrderResp
							.getOrderNo());
				}
				flashLivePayDialog.dismiss();
			}

			@Override
			public void rightClick() {
				try {
					Intent intent = Mantis.getPluginMainIntent(
							HotelOrderActivity.this,
							ActivityConfig.CashSetPwdActivity.getPackageName(),
							ActivityConfig.CashSetPwdActivity.getAction());
					// Request code 11 is shared with the "forgot password" path in
					// getPasswordErrorDialog, so both return through the same result handling.
					startActivityForResult(intent, 11);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void inPutPayPassword() {
		payPasswordDialog = new PayPasswordDialog(this);
		payPasswordDialog.setDialogType(PayPasswordDialog.DialogType.WITHDRAW_TYPE);
		if (payPasswordDialog != null)
			payPasswordDialog.show();
		payPasswordDialog
				.setConfirmListener(new PayPasswordDialog.OnConfirmListener() {

					@Override
					public void passConfirm(String pass) {
						// The raw password is passed on and encrypted in
						// getVerifyCashAccountPwdReq; the click is recorded after the request is
						// issued.
						getVerifyCashAccountPwdReq(pass);
						MVTTools.recordClickEvent(
								"hotelFillingOrderPage",
								"confirmcapassword");
					}

					@Override
					public void closeClick() {
						getPayCloseDialog();
					}
				});
	}

	private void getPayCloseDialog() {
		flashLivePayDialog = new FlashLivePayDialog(this);
		flashLivePayDialog.setLeftDesc("查看订单");
		flashLivePayDialog.setRightDesc("重试");
		flashLivePayDialog.setTitleDesc("您未验证支付密码,请重试");
		flashLivePayDialog.setLeftVisible(true);
		flashLivePayDialog.setContentMsg("");
		flashLivePayDialog.show();
		flashLivePayDialog.setClickListener(new FlashLivePayDialog.OnClickListener() {
			@Override
			public void leftClick() {
				if (hotelOrderResp != null) {
					submitOrderFunction.gotoHotelOrderDetailsPage(hotelOrderResp
							.getOrderNo());
				}
				flashLivePayDialog.dismiss();
			}

			@Override
			public void rightClick() {
				// Retry reshows the same PayPasswordDialog instance, so its confirm listener and
				// type stay as set in inPutPayPassword.
				if (payPasswordDialog != null)
					payPasswordDialog.show();
				flashLivePayDialog.dismiss();
			}
		});
	}

	private void getPasswordErrorDialog(String msg) {
		flashLivePayDialog = new FlashLivePayDialog(this);
		flashLivePayDialog.setTitleDesc("密码错误");
		flashLivePayDialog.setLeftDesc("忘记密码");
		flashLivePayDialog.setRightDesc("重试");
		flashLivePayDialog.setLeftVisible(true);
		flashLivePayDialog.setContentMsg(msg);
		flashLivePayDialog.show();
		flashLivePayDialog.setClickListener(new FlashLivePayDialog.OnClickListener() {
			@Override
			public void leftClick() {
				try {
					Intent intent = Mantis.getPluginMainIntent(
							HotelOrderActivity.this,
							ActivityConfig.CashSetPwdActivity.getPackageName(),
							ActivityConfig.CashSetPwdActivity.getAction());
					startActivityForResult(intent, 11);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void rightClick() {
				if (payPasswordDialog != null)
					payPasswordDialog.show();
				flashLivePayDialog.dismiss();
			}
		});
	}
		
	/**
	 * 请求合同地址
	 */
	private void requestReadTime() {
		JSONObject jsonObj = new JSONObject();
		// Needs m_submitParams and its RoomInfo to be set before this is called.
		jsonObj.put("cardNo", User.getInstance().getCardNo());
		jsonObj.put("channelId", m_submitParams.RoomInfo.getChannelId());
		RequestOption req = new RequestOption();
		req.setJsonParam(jsonObj);
		requestHttp(req, HotelAPI.getContractUrl, StringResponse.class, true);
	}

	/**
	 * 闪住密码验证
	 */
	private void getVerifyCashAccountPwdReq(String pass) {
		// Only logged-in users are verified. Otherwise nothing is sent and no dialog is shown, so
		// the flow stops silently.
		if (User.getInstance().isLogin()) {
			try {
				VerifyCashAccountPwdReq verifyCashAccountPwd = new VerifyCashAccountPwdReq();
				// The password leaves the device only in the form returned by encryptAndEncoding.
				// If that or the request throws, the error is logged and nothing is sent.
				verifyCashAccountPwd
						.setPwd(PaymentUtil.encryptAndEncoding(pass));
				verifyCashAccountPwd.setCardNo(User.getInstance().getCardNo());
				verifyCashAccountPwd.setAccessToken(User.getInstance()
						.getSessionToken());
				requestHttp(verifyCashAccountPwd,
						HotelAPI.verifyCashAccountPwd, StringResponse.class,
						true);
			} catch (Exception e) {
				Log.e("闪住密码验证", e.toString());
			}
		}
	}

	/**
	 * 获取订单信息
	 */
	private void getSimpleOrderInfo(long orderId) {
		try {
			RequestOption requestOption = new RequestOption();
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("orderId", orderId);
			requestOption.setJsonParam(jsonObj);
			requestHttp(requestOption, HotelAPI.getSimpleOrderInfo,
					StringResponse.class, true);

		} catch (Exception e) {
			Log.e("获取冻结接口参数", e.toString());
		}
	}

	/**
	 * 冻结接口
	 */

	private void trustPayRequest(GetSimpleOrderInfoResp getSimpleOrderInfoResp) {
		try {
			requestHttp(getTrustPayRequest(getSimpleOrderInfoResp),
					HotelAPI.trustFreeze, StringResponse.class, true);
		} catch (Exception e) {
			Log.e("闪住密码验证", e.toString());
		}
	}

	private TrustPayRequest getTrustPayRequest(
			GetSimpleOrderInfoResp getSimpleOrderInfoResp) {
		TrustPayRequest payRequest = new TrustPayRequest();
		GetSimpleOrderInfoResp orderInfoResp = getSimpleOrderInfoResp;
		// Every value below must be present before this runs: hotelOrderResp is dereferenced
		// without a null check, and any exception thrown while building (including Long.valueOf on
		// a non-numeric trade number) is caught in trustPayRequest, so no freeze request is sent.
		payRequest.businessType = 1034;
		payRequest.cardNo = String.valueOf(User.getInstance().getCardNo());// 会员卡号
		payRequest.amt = PaymentUtil.doubleFormat(hotelOrderResp
				.getPayAmount());// 支付金额
		payRequest.channelId = orderInfoResp.getChannelId();
		payRequest.checkInTime = orderInfoResp.getCheckInDate();
		payRequest.checkOutTime = orderInfoResp.getCheckOutDate();
		payRequest.consumeTime = orderInfoResp.getCreateTime();// 消费时间
		payRequest.contratMobile = orderInfoResp.getContactMobile();// 手机号
		payRequest.isDefaultDevice = 1;
		payRequest.hotel = orderInfoResp.getHotelName();// 酒店名称
		payRequest.city = orderInfoResp.getCityName();
		payRequest.contractName = orderInfoResp.getContactName();// 联系人
		// Throws NumberFormatException if the trade number string is not numeric.
		payRequest.tradeNo = Long.valueOf(hotelOrderResp.getTradeNo());// 流水号
		payRequest.term = 0;
		payRequest.orderId = "" + hotelOrderResp.getOrderNo();// 订单编号
		payRequest.notifyUrl = hotelOrderResp.getNotifyUrl();// 通知地址
		payRequest.orderDesc = "国内订单";// 订单描述信息
		payRequest.holderList = orderInfoResp.getHolderList();
		payRequest.province = orderInfoResp.getProvinceName();
		payRequest.orderBusiType = orderInfoResp.getOrderBizType();
		payRequest.orderAmount = "" + PaymentUtil.doubleFormat(Double.valueOf(orderInfoResp.getSumPrice()));// 订单金额
		payRequest.orderType = orderInfoResp.getOrderType();// 订单类型
		payRequest.receiverName = orderInfoResp.getContactName();// 收货人 使用联系人
		payRequest.receiverPhone = orderInfoResp.getContactMobile();// 收货人手机号
		payRequest.hotelCountry = orderInfoResp.getCountryName();
		// Always a list, never null: it stays empty when the order has no agent infos.
		payRequest.agentInfo = new ArrayList<TrustFreezeAgentInfo>();

		if (orderInfoResp.getAgentInfos() != null
				&& orderInfoResp.getAgentInfos().size() > 0) {
			int len = orderInfoResp.getAgentInfos().size();
			for (int i = 0; i < len; i++) {
				AgentInfo agentInfo = (AgentInfo) orderInfoResp.getAgentInfos()
						.get(i);

				TrustFreezeAgentInfo trustFreezeAgentInfo = new TrustFreezeAgentInfo();
				trustFreezeAgentInfo.agent_id = agentInfo.getAgent_id();
				trustFreezeAgentInfo.agent_name = agentInfo.getAgent_name();
				payRequest.agentInfo.add(trustFreezeAgentInfo);
			}
		}
		payRequest.clientMac = MacAddressUtil.getAdresseMAC(this);
		return payRequest;
	}

	/**
	 * 获取广告接口
	 * 
	 * @param label
	 *            获取位置 0,底部广告 2,闪住广告 3,信用住广告
	 */

	public void getContentResource(int label, boolean isshowdialog) {
		RequestOption req = new RequestOption();
		JSONObject contentResourceParams = JSONInterfaceManager
				.buildPublicJSONV3();
		try {
			contentResourceParams.put("isGetRequest", true);
			contentResourceParams.put("productLine", "Android");
			contentResourceParams.put("channel", "Hotel");
			contentResourceParams.put("page", "HotelOrderFillin");
			// Label 0 uses tag 8, while labels 2 and 3 both use tag 5. Any other label sends no
			// positionId and leaves the request tag unset.
			if (label == 0) {
				contentResourceParams.put("positionId", "bottom");
				req.setTag(8);
			} else if (label == 2) {
				contentResourceParams.put("positionId", "shanzhu");
				req.setTag(5);
			} else if (label == 3) {
				contentResourceParams.put("positionId", "xinyongzhu");
				req.setTag(5);
			}
		} catch (JSONException e) {
			LogWriter.logException(HotelOrderActivity.class.getSimpleName(),
					"", e);
		}
		req.setJsonParam(contentResourceParams);
		requestHttp(req, HotelAPI.contentResource, StringResponse.class,
				isshowdialog);
	}

	/**
	 * 查询床型
	 */
	private void requestBedTypes() {
		JSONObject params = JSONInterfaceManager.buildPublicJSONV2();
		params.put("isGetRequest", true);
		params.put("hotelId", m_submitParams.HotelId);
		params.put("sHotelId", m_submitParams.RoomInfo.SHotelID);
		params.put("RoomId", m_submitParams.RoomInfo.RoomId);
		params.put("CheckInDate", DateTimeUtils.formatCalendarToDateString(m_submitParams.ArriveDate));
		params.put("CheckOutDate", DateTimeUtils.formatCalendarToDateString(m_submitParams.LeaveDate));

		RequestOption req = new RequestOption();
		req.setJsonParam(params);
		// Sent without a loading dialog and carries the search trace, entrance and activity ids,
		// which the other requests here do not.
		requestHttp(req, HotelAPI.bedTips, StringResponse.class, false,
				m_submitParams.getSearchTraceID(), m_submitParams.getSearchEntranceId(),
				m_submitParams.getSearchActivityId(), "HotelOrderActivity");
	}

	private void requestOnTimeConfirmContent() {
		JSONObject params = JSONInterfaceManager.buildPublicJSONV3();
		try {
			params.put("isGetRequest", true);
			params.put("payType", m_submitParams.RoomInfo.getPayType());
			params.put("ratePlanId", m_submitParams.RoomInfo.RatePlanId);
			params.put("sRoomTypeId", m_submitParams.RoomInfo.getRoomId());

			// This passes the Date from getTime() rather than a formatted string, so the wire
			// format is whatever the JSON serializer uses for dates, unlike requestBedTypes and
			// getAdditionInfo.
			params.put("checkOutDate", m_submitParams.LeaveDate.getTime());
			params.put("checkInDate", m_submitParams.ArriveDate.getTime());
			// Room count here comes from m_submitParams.RoomCount, while getRoomNightPromotionInfo
			// uses m_roomCount, so the two must be kept in step.
			params.put("roomCount", m_submitParams.RoomCount);
		} catch (JSONException e) {
			LogWriter.logException(HotelOrderActivity.class.getSimpleName(), "", e);
		}
		RequestOption req = new RequestOption();
		req.setJsonParam(params);
		requestHttp(req, HotelAPI.checkRoomConfirmType, StringResponse.class, false);
	}

	/**
	 * 向服务器请求促销信息
	 * 
	 * @param isLoading
	 * @param tag
	 */

	public void getRoomNightPromotionInfo(boolean isLoading, int tag) {
		// 创建网络请求主体
		GetProductPromotionInRoomNightReq promotionReq = new GetProductPromotionInRoomNightReq();
		// 设置房间数
		promotionReq.setRoomNum(m_roomCount);
		// 设置组合产品
		if (m_submitParams.RoomInfo.getCompositeInfo() != null) {
            promotionReq.setProductType(m_submitParams.RoomInfo.getCompositeInfo().getProductType());
        }
		// 设置关联产品
		promotionReq.setProductSelectRelationInfo(m_submitParams.RoomInfo
				.getSelectRelationInfo());
		// 设置选择的红包
		promotionReq.setSelectedRecord(priceFunction.getSelectHongbao());
		boolean isNeedInsurancce = false;
		// Insurance is requested only when the room allows cancel insurance and money is paid up
		// front, either as a prepay room or as a guarantee.
		if (m_submitParams.RoomInfo.isCanCancelInsurance()
				&& (m_submitParams.RoomInfo.isPrepayRoom() || isVouch())) {
            isNeedInsurancce = true;
        }
		promotionReq.setNeedInsurance(isNeedInsurancce);
		// 设置日期价格
		promotionReq.setDayPrices(m_submitParams.RoomInfo.getDayPrices());
		// 设置专属产品参数
		if (m_submitParams.RoomInfo.getisExclusiveProduct()) {
            promotionReq.setExclusiveDiscount(m_submitParams.RoomInfo
                    .getExclusiveDiscount());
        }
		promotionReq.setNewCancelType(m_submitParams.RoomInfo
				.getNewCancelType());
		// 设置会员卡号
		promotionReq.setCardNo(User.getInstance().getCardNo());
		// 设置积分参数
		boolean isNeedPointConfig = integralFunction.isNeedPointRule();
		promotionReq.setNeedPointConfig(isNeedPointConfig);
		if (isNeedPointConfig) {
			int creditFlashLiveType = getCreditFlashLiveType();
			// Types 1 and 2 count as credit live; every other value, including 0, sends false.
			if (creditFlashLiveType == 1 || creditFlashLiveType == 2) {
                promotionReq.setCreditLive(true);
            } else {
                promotionReq.setCreditLive(false);
            }

			promotionReq.setChannelType(HotelUtils.getChannelType());
			promotionReq.setLanguage(7801);
		}
		// 设置担保类型
		int vouchMoneyType = HotelOrderFillinUtils.getVouchMoneyType(
				m_submitParams.RoomInfo, m_arriveTimeIndex);
		promotionReq.setVouchMoneyType(vouchMoneyType);
		double dVouchMoney = getVouchMoney(true);
		// A zero or negative guarantee leaves VouchMoneyRMB unset rather than sending 0. new
		// BigDecimal(double) keeps the exact binary value, so 0.1 becomes
		// 0.1000000000000000055511151231257827….
		if (dVouchMoney > 0) {
            promotionReq.setVouchMoneyRMB(new BigDecimal(dVouchMoney));
        }
		// 设置产品信息
		AdditionInfo additionInfo = getAdditionInfo();
		promotionReq.setAdditionInfo(additionInfo);
		// 设置携程优惠
		promotionReq.setCtripPromotions(m_submitParams.RoomInfo
				.getCtripPromotions());
		promotionReq.setExpandForRoomNight(m_submitParams.RoomInfo.expandForRoomNight);

		// The fastjson bean conversion produces a JSONObject for this request bean, so the cast
		// holds. The tag lets the response handler tell the callers' requests apart.
		JSONObject param = (JSONObject) JSON.toJSON(promotionReq);
		RequestOption req = new RequestOption();
		req.setJsonParam(param);
		req.setTag(tag);
		requestHttp(req, HotelAPI.getRoomNightPromotionInfo, StringResponse.class, isLoading);
	}

	private AdditionInfo getAdditionInfo() {
		AdditionInfo additionInfo = new AdditionInfo();
		additionInfo.setmHotelId(m_submitParams.getHotelId());

		additionInfo.setsHotelId(m_submitParams.RoomInfo.getSHotelID());
		additionInfo.setmRoomId(m_submitParams.RoomInfo.getMroomId());
		additionInfo.setsRoomTypeId(m_submitParams.RoomInfo.getRoomId());
		additionInfo.setRateplanId(String
				.valueOf(m_submitParams.RoomInfo.getRatePlanId()));
		// Both dates use the yyyy-MM-dd pattern, with no time part.
		String checkinDate = HotelUtils.formatJSONDate("yyyy-MM-dd", m_submitParams.getArriveDate());
		String checkoutDate = HotelUtils.formatJSONDate("yyyy-MM-dd", m_submitParams.getLeaveDate());
		additionInfo.setCheckInDate(checkinDate);
		additionInfo.setCheckOutDate(checkoutDate);
		additionInfo.setSupplierId(m_submitParams.RoomInfo.SupplierId);
		return additionInfo;
	}

}
