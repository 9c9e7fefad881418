package com.velralio.hotel.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.IConfig;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.activity.fillin.HotelCostWindow;
import com.velralio.hotel.activity.fillin.HotelOrderFillinCustomerInfoFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinInitValidateFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinIntegralFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinPriceFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinSubmitOrderFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinTicketFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinUpgradeRecommendFunction;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.entity.AreaCodeListResponse;
import com.velralio.hotel.entity.BindPartnerAndCheckResp;
import com.velralio.hotel.entity.GenerateHotelOrderResp;
import com.velralio.hotel.entity.GetHotelProductsByRoomTypeResp;
import com.velralio.hotel.entity.GetSimpleOrderInfoResp;
import com.velralio.hotel.entity.HotelGroupMembershipBindInfoResp;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelSelectPaymentInfo;
import com.velralio.hotel.entity.ProductPromotionInRoomNightResp;
import com.velralio.hotel.entity.ProductVouchPrepayRuleResp;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomOption;
import com.velralio.hotel.ui.HotelFlashLiveTip;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import java.math.BigDecimal;
import java.util.List;

/**
 * 酒店填写订单页
 */
public class HotelOrderActivity extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener{

	/**
	 * Stays empty until the payment history response arrives.
	 */
	private String lastPaymentSelectedCode = "";

	// 提交订单参数
	public HotelOrderSubmitParam m_submitParams;

	private GenerateHotelOrderResp hotelOrderResp;// 提交订单结果对象

	private HotelCostWindow costWindow;// 费用说明窗口

	private List<HotelSelectPaymentInfo> paymentList;

	private HotelFlashLiveTip hotelFlashLiveTip;// 闪住/信用住提示

	/**
	 * Stays zero until the cashAmountByBizType response arrives.
	 */
	private BigDecimal remainingCAAmount = BigDecimal.ZERO;
	
	/*
	 * 联系人和住店人填写模块
	 */
	private HotelOrderFillinCustomerInfoFunction customerInfoFunction;
	
	/*
	 * 初次加载loading模块
	 */
	private HotelOrderFillinInitValidateFunction initValidateFunction;

	/*
	 * 积分选择模块
	 */
	private HotelOrderFillinIntegralFunction integralFunction;
	
	/*
	 * 提交订单模块
	 */
	private HotelOrderFillinSubmitOrderFunction submitOrderFunction;
	
	/*
	 * 价格模块
	 */
	private HotelOrderFillinPriceFunction priceFunction;
	
	/*
	 * 票据模块
	 */
	private HotelOrderFillinTicketFunction ticketFunction;
	
	/*
	 * 升级推荐模块
	 */
	private HotelOrderFillinUpgradeRecommendFunction upgradeRecommendFunction;


	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		// Every request sent by this page must carry a HotelAPI value in getHusky(), or this cast
		// throws. The submit button is re-enabled here, before parsing, so that a failed submit
		// parse, a special error or a rejected response does not leave the button disabled.
		switch ((HotelAPI) request.getRequestOption().getHusky()) {
		case generateHotelOrderV2:// 提交订单
			setSubmitButtonEnable(true);// 提交订单按钮可以点击
			break;
		default:
			break;
		}
		super.onTaskPost(request, t);

		JSONObject result = null;
		if (t != null) {
			try {
				result = (JSONObject) JSONObject.parse(((StringResponse) t).getContent());
			} catch (JSONException e) {
				LogWriter.logException("HotelOrderActivity", "", e);
				return;
			}
		}
		if (result == null) {
			return;
		}
		if (IConfig.getDebugOn()) {
			Log.v("zjf", ((JSONObject) JSON.toJSON(result)).toString());
		}
		// Special errors are checked before the generic response check, so they are not handled
		// twice.
		if (isSpecialWebError(request, result)) {
			return;
		}
		// 处理通用接口异常
		if (!checkJSONResponse(result)) {
			return;
		}
		switch ((HotelAPI) request.getRequestOption().getHusky()) {
		case getRoomNightPromotionInfo:
			Object promotionTag = request.getRequestOption().getTag();
			// Requests of this type must carry an Integer tag, because a null tag fails when it is
			// unboxed. Only tag 2 closes the initial loading; the response is applied for every
			// tag.
			switch ((Integer)promotionTag) {
			case 2:
				initValidateFunction.closeInitValidateLoading();
				break;
	
			default:
				break;
			}
			ProductPromotionInRoomNightResp resp = JSON.toJavaObject(result, ProductPromotionInRoomNightResp.class);
			integralFunction.setPointRule(resp.getPointConfig());
			priceFunction.setProductPromotionInRoomNightResp(resp);
			break;
		case getRoomNightVouchPrepayRuleInfo:
			ProductVouchPrepayRuleResp vouchPrepayRuleResp = JSON.parseObject(result.toJSONString(),
					ProductVouchPrepayRuleResp.class);
			if (vouchPrepayRuleResp != null) {
				if (vouchPrepayRuleResp.getVouchResult() != null) {
					m_submitParams.RoomInfo.setVouchResult(vouchPrepayRuleResp.getVouchResult());
				}
				if (vouchPrepayRuleResp.getCancelRuleOptions() != null) {
					m_submitParams.RoomInfo.setCancelRuleOptions(vouchPrepayRuleResp.getCancelRuleOptions());
				}
				if (vouchPrepayRuleResp.getHoldingTimeOptions() != null) {
					m_submitParams.RoomInfo.setHoldingTimeOptions(vouchPrepayRuleResp.getHoldingTimeOptions());
				}
				// Unlike the fields above, the promotions are overwritten even when they are null.
				m_submitParams.RoomInfo.setCtripPromotions(vouchPrepayRuleResp.getCtripPromotions());

				// 设置携程推广语
				showRoomCountTip(vouchPrepayRuleResp.getCtripChangeDesc());

				// 刷新房间可以现付相关调用
				changeWithCustomerAction(false, false);
			}else{
				// 设置携程推广语
				showRoomCountTip("");
			}
			// The promotion request always follows the vouch rule response, even when that
			// response is null, so promotion data is loaded after the room rules.
			getRoomNightPromotionInfo(false, 1);
			break;
		case getHotelProductsByRoomType:
			GetHotelProductsByRoomTypeResp g = JSON.parseObject(result.toString(), GetHotelProductsByRoomTypeResp.class);
			if (g != null) {
				// Set before the product check, so the flag is updated even when the page is about
				// to close.
				HotelConstants.isNewVouchDeal = g.isUseNewVouchCancelRule(); // 是否使用新担保规则
				if (g.getProducts() == null || g.getProducts().size() == 0 || g.getRoomInfo() == null) {
					DialogUtils.showInfo(this, null,
							getString(R.string.hotel_order_details_room_tip), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									finish();
								}
							});
				} else {
					// Only the first product is used. If it is unavailable, the page closes once
					// the dialog is dismissed.
					if (!((Room) g.getProducts().get(0)).IsAvailable) {
						DialogUtils.showInfo(this, null,
								getString(R.string.hotel_order_details_room_tip), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										finish();
									}
								});
						return;
					}
					m_submitParams.RoomInfo = (Room) g.getProducts().get(0);
					m_submitParams.RoomGroupInfo = g.getRoomInfo();
					m_submitParams.RoomInfo.setRoomGroupInfo(g.getRoomInfo());
					if (isNewVouchDeal()) {
						// Chooses the last room option whose room number equals RoomCount, and
						// falls back to 0 when none match. For example, with room numbers [1, 2,
						// 2] and RoomCount 2, pos becomes 2 because the loop does not stop at the
						// first match.
						int pos = 0;
						List<RoomOption> roomOptions = m_submitParams.RoomInfo.getRoomOptions();
						if (roomOptions != null && roomOptions.size() > 0) {
							for (int i = 0; i < roomOptions.size(); i++) {
								RoomOption option = roomOptions.get(i);
								if (option != null && option.getRoomNumber() == m_submitParams.RoomCount) {
									pos = i;
								}
							}
						}
						onRoomPositionChanged(pos);
					} else {
						onRoomNumChanged(m_submitParams.RoomCount);
					}
				}
			}
			break;
		case getProperList:
			// This response, cashAmountByBizType and getPayHistoryProductCode can arrive in any
			// order. Each one stores its part and rebuilds the payment selection.
			paymentList = HotelUtils.getPaymentSelectData(
					this,
					JSONObject.parseArray(result.getString("propretyList"),
							String.class));
			// 设置支付方式
			setSelectPaymentInfo();
			break;
		case cashAmountByBizType:
			remainingCAAmount = result.getBigDecimal("Remainingamount");
			// 设置支付方式
			setSelectPaymentInfo();
			break;
		case getPayHistoryProductCode:
			lastPaymentSelectedCode = result.getString("productCode");
			// 设置支付方式
			setSelectPaymentInfo();
			break;
		case verifyCashAccountPwd:
			// Relies on hotelOrderResp from the earlier generateHotelOrderV2 response. The chain
			// is: password verified, then simple order info, then trust pay, then trustFreeze,
			// then the success page.
			getSimpleOrderInfo(hotelOrderResp.getOrderNo());
			break;
		case getSimpleOrderInfo:
			GetSimpleOrderInfoResp getSimpleOrderInfoResp = JSON.toJavaObject(result, GetSimpleOrderInfoResp.class);
			trustPayRequest(getSimpleOrderInfoResp);
			break;
		case trustFreeze:
			submitOrderFunction.gotoSuccessPage(true, hotelOrderResp);
			break;
		case verifyProductBeforeCreateOrder:
			Integer vertifyTag = (Integer)request.getRequestOption().getTag();
			// Only tag 4 has a success action. Tag 3 is handled only when the request fails.
			if(vertifyTag == 4){
				customerInfoFunction.validateBotao121IDCardSuccess();
			}
			break;
		case generateHotelOrderV2:// 提交订单
			try {
				hotelOrderResp = JSON.toJavaObject(result, GenerateHotelOrderResp.class);

				// Only when the experiment value is "0" and paymentFlowType is 1 does submission
				// go through the cash account password. Otherwise the regular success flow runs.
				boolean isAction = MVTTools.getMvtExpVarValue("408", "399", "0").equals("0");
				if (isAction && m_submitParams.paymentFlowType == 1) {
					if (User.getInstance().isHasSetPwdForCashAccount())
					{
						inPutPayPassword();
						//mvt
						MVTTools.recordClickEvent("hotelFillingOrderPage", "havepassword");
					}
					else
					{
						getFlashPayPasswordDialog();
						//mvt 
						MVTTools.recordClickEvent("hotelFillingOrderPage", "nopassword");
					}
				} else {
					// 常规支付
					submitOrderFunction.onSubmitOrderSuccess(hotelOrderResp, m_submitParams);
				}
			} catch (JSONException e) {
				LogWriter.sendCrashLogToServer(e, 0);
			}

			break;
		case contentResource: {
			Object o = request.getRequestOption().getTag();
			
			JSONArray jsonArray = result.getJSONArray("contentList");
			// A missing or empty contentList is ignored, and only the first entry is read.
			if (jsonArray == null || jsonArray.size() <= 0) {
				break;
			}
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			if (HotelUtils.isEmptyString(jsonObject)) {
				break;
			}
			String content = jsonObject.getString("content");
			// The request tag picks where the content goes. Tags 14 to 16 update the cost window
			// only while it is still showing and the page is not finishing, since the response can
			// arrive after it closes.
			switch ((Integer) o) {
			case 5:
				if (!HotelUtils.isEmptyString(content)) {
					// Each "&"-separated piece of the content becomes one entry of the tip.
					String[] flashTextList = content.split("&");
					
					String type = "";
					// Credit live takes precedence over flash live. If neither applies, type stays
					// empty.
					if (m_submitParams.RoomInfo.getIsCreditLive()) {
						type = "xinyongzhu";
					}else if (m_submitParams.RoomInfo.getIsFlashLive()) {
						type = "shanzhu";
					}
					hotelFlashLiveTip = new HotelFlashLiveTip(this, flashTextList,type);
					hotelFlashLiveTip.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
				}
				break;
			case 14:
				if (!isFinishing() && costWindow != null && costWindow.isShowing()) {
					costWindow.setNoteTip(14, result);
				}
				break;
		case 15:
				if (!isFinishing() && costWindow != null && costWindow.isShowing()) {
					costWindow.setNoteTip(15, result);
				}
				break;
			case 16:
				if (!isFinishing() && costWindow != null && costWindow.isShowing()) {
					costWindow.setNoteTip(16, result);
				}
				break;
			case 	13:
				upgradeRecommendFunction.setContent(content);    
				break;
			case 	17:
				priceFunction.showHongBaoPonWindow(result, request);
				break;
			case	11:
				customerInfoFunction.showCnNameTip(content);
				break;
			case 8:
				LinearLayout hotel_order_fillin_emergency_tips = (LinearLayout)findViewById(R.id.hotel_order_fillin_emergency_tips);
				TextView hotel_order_fillin_emergency_tips_tv = (TextView) findViewById(R.id.hotel_order_fillin_emergency_tips_tv);
				if (StringUtils.isNotEmpty(content)) {
					hotel_order_fillin_emergency_tips.setVisibility(View.VISIBLE);
					hotel_order_fillin_emergency_tips_tv.setText(content);
				}
				else {
					hotel_order_fillin_emergency_tips.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
			}break;
		case getAreaCode:
			AreaCodeListResponse areaCodeListResponse = JSON.toJavaObject(result, AreaCodeListResponse.class);
			customerInfoFunction.dealAreaCodeResponse(areaCodeListResponse,m_submitParams);	
			break;
		case getDynamicCode4BindPartner:
			boolean isNeed = result.getBooleanValue("isNeedGraphCode");
			String imageURL = result.getString("imageUrl");
			String clientIp = result.getString("clientIp");
			customerInfoFunction.showDymainCodeView( isNeed, imageURL,  clientIp);
			break;
		case getHotelGroupMembershipBindInfo:
			HotelGroupMembershipBindInfoResp membershipBindInfo = JSON.toJavaObject(result, HotelGroupMembershipBindInfoResp.class);
			customerInfoFunction.showMemberBindingView(membershipBindInfo);
			break;
		case bindPartnerAndCheck:
			BindPartnerAndCheckResp bindMemberResp = JSON.toJavaObject(result, BindPartnerAndCheckResp.class);
			if (bindMemberResp != null && bindMemberResp.isSuccess()) {
				customerInfoFunction.afterBindingDeal(bindMemberResp.getMembershipInfo());
				boolean isGradeUpper = bindMemberResp.isGradeUpper();
				if (isGradeUpper) {// 绑定后等级有升降判断入口
					String gradeUpperMeg = bindMemberResp.getGradeUpperMeg();
					DialogUtils.showConfirmDialog(this, "", gradeUpperMeg,
							R.string.hotel_fillin_no_back,R.string.hotel_fillin_yes_goon, false, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// -2 is DialogInterface.BUTTON_NEGATIVE. Only that button continues to
							// the mobile check or next(), while dialogBaseAction runs for every
							// button.
							if (which == -2) {
								//判段联系人邮箱手机号码是否有首次验证信息入口
								if(priceFunction.isNeedVaVerifiedMobile()){
									String mobileNo = customerInfoFunction.getPhoneNum();
									submitOrderFunction.requestIsMobileVerified(mobileNo);
								}else{
									next();
								}
							}
							dialogBaseAction(dialog, which);
						}
					});
				} else {
					//判段联系人邮箱手机号码是否有首次验证信息入口
					if(priceFunction.isNeedVaVerifiedMobile()){
						String mobileNo = customerInfoFunction.getPhoneNum();
						submitOrderFunction.requestIsMobileVerified(mobileNo);
					}else{
						next();
					}
				}
			} else {
				// A failed binding gets a new verification code.
				customerInfoFunction.refreshVerifyCode(false);
			}
			break;
		case isMobileNoVerified:
			boolean isVerified = result.getBooleanValue("isVerified");
			if(isVerified){
				next();
			}else{
				String mobileNo = customerInfoFunction.getPhoneNum();
				gotoVerifyPhoneNo(mobileNo);
			}
			
			break;
		case checkRoomConfirmType:
			JSONObject onTimeConfirmJson = result;
			// Only confirmType 1 shows the tip; any other value hides it.
			if (onTimeConfirmJson.getIntValue("confirmType") == 1) {
				String tip = onTimeConfirmJson.getString("tip");
				findViewById(R.id.ll_noconfirm).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.hotel_order_fillin_noconfirm)).setText(tip);
			}else{
				findViewById(R.id.ll_noconfirm).setVisibility(View.GONE);
			}
			break;
		case bedTips:
			JSONObject tipsJ = result;
			JSONArray tipsJArr = tipsJ.getJSONArray("tips");
			setBedTypesData(tipsJArr);
			break;
		case getDynamicFormTemplate:
			ticketFunction.getTicketModel(result);
			// The price is recalculated after the ticket model changes, because it may depend on
			// the ticket model.
			priceFunction.resetPrice(false);
			break;
		case  getContractUrl:
			String readTimeUrl = result.getString("redirectUrl");
			// An empty redirect URL opens nothing.
			if(!TextUtils.isEmpty(readTimeUrl)){
				gotoReadTimeWebView(readTimeUrl);
			}
			break;
		case getHotelDetailWithoutProduct:
			upgradeRecommendFunction.dealRPRecommendResponse(m_submitParams, result);
			break;
		case dupOrderImprove:
			submitOrderFunction.gotoHotelOrderDetailsPage(HotelUtils.convertToLong(result.getString("orderId"), 0L));
			break;
		case bargainVerify:
			priceFunction.processOfRequestKanJiaStatusResult(result);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onTaskError(ElongRequest request, NetFrameworkError ex) {
		// Page-specific cleanup runs before the base class handles the error.
		switch ((HotelAPI) request.getRequestOption().getHusky()) {
		case generateHotelOrderV2:// 提交订单
			setSubmitButtonEnable(true);// 提交订单按钮可以点击
			break;
		case getRoomNightPromotionInfo:
			dealRoomNightPromotionInfoWebError(request);
			break;
		case verifyProductBeforeCreateOrder:
			// 校验失败：关闭loading或取消身份证验证倒计时
			Integer tag = (Integer)request.getRequestOption().getTag();
			// Tag 3 closes the initial loading and tag 4 stops the ID card countdown. Other tags
			// only reach the base handler.
			if(tag == 3){
				initValidateFunction.closeInitValidateLoading();
			}else if(tag == 4){
				customerInfoFunction.cancelIDCardCountDown();
			}
			break;
		case getRoomNightVouchPrepayRuleInfo: 
			// Without a vouch rule the page falls back to its own vouch state.
			dealVouchStatus(); // 获取担保规则异常
			break;
		default:
			break;
		}
		super.onTaskError(request, ex);
	}
	
	@Override
	public void onTaskCancel(ElongRequest request) {
		// A cancelled submit must also re-enable the button.
		switch ((HotelAPI) request.getRequestOption().getHusky()) {
		case generateHotelOrderV2:// 提交订单
			setSubmitButtonEnable(true);// 提交订单按钮可以点击
			break;
		default:
			break;
		}
		super.onTaskCancel(request);
	}

	@Override
	public void onTaskTimeoutMessage(ElongRequest request) {
		// A timed-out submit must also re-enable the button.
		switch ((HotelAPI) request.getRequestOption().getHusky()) {
		case generateHotelOrderV2:// 提交订单
			setSubmitButtonEnable(true);// 提交订单按钮可以点击
			break;
		default:
			break;
		}
		super.onTaskTimeoutMessage(request);
	}
}
