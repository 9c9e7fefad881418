/*
 * Runs a pre-booking verification request for the chosen room and applies its answer to the order
 * being filled in. initValidateWebRequest sends the request only for logged-in users whose room
 * needs it, shows a progress dialog and starts a timer that pushes a rising percentage to the
 * parent activity. When the response arrives, isInitValidateWeb matches its error code to either a
 * blocking dialog or a silent refresh. resetDataWithInitValidate copies the returned rules and
 * prices into the shared HotelOrderSubmitParam. The progress methods stop the timer and dismiss
 * the dialog.
 */
package com.velralio.hotel.activity.fillin;

import android.content.DialogInterface;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.dialogutil.HttpLoadingWithProgressDialog;
import com.velralio.hotel.entity.HoldingTimeItem;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.PrepayRule;
import com.velralio.hotel.entity.PriceInfo;
import com.velralio.hotel.entity.ProductDayPriceInfo;
import com.velralio.hotel.entity.RoomOption;
import com.velralio.hotel.entity.VerifyProductBeforeCreateOrderPrice;
import com.velralio.hotel.entity.VerifyProductBeforeCreateOrderReq;
import com.velralio.hotel.entity.VerifyProductBeforeCreateOrderResp;
import com.velralio.hotel.entity.VouchResult;
import com.velralio.hotel.entity.VouchSet;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 预定填充及预定流程init接口mock校验
 */
public class HotelOrderFillinInitValidateFunction extends
		HotelOrderFillinFunctionModel {
	/** 当前{@link HotelOrderSubmitParam} */
	private HotelOrderSubmitParam m_submitParams;
	/**定时器*/
	private Timer timer;
	/**
	 * Progress starts at 50 for the first request; endProgressPercent resets it to 0, so a later
	 * request counts up from 0.
	 */
	private int loadingPercent = 50;
	/**
	 * Only an exact match with this value makes setProgressPercent finish the progress run.
	 */
	private int maxPercent = 100;
	private HttpLoadingWithProgressDialog loadingDialog;
	/**
	 * Filled from the verification response and read by getCreditFlashLiveDesc.
	 */
	private List<String> creditFlashLiveDesc;
	private double depositMoney;

	public HotelOrderFillinInitValidateFunction(HotelOrderActivity parent,
			HotelOrderSubmitParam hotelOrderSubmitParam) {
		super(parent);
		// The same submit-param object the activity holds; this class changes its RoomInfo in
		// place rather than working on a copy.
		m_submitParams = hotelOrderSubmitParam;
	}

	/**
	 * The three lifecycle hooks do nothing here; work starts only when initValidateWebRequest is
	 * called.
	 */
	@Override
	public void initUI(boolean isReCreate) {
	}

	@Override
	public void initListener() {
	}

	@Override
	public void initWebRequest() {
	}

	/**
	 * 初始化预定校验webrequest
	 * 
	 * @return
	 */
	public boolean initValidateWebRequest() {
		// Returns false when the verification request was sent, since its dialog then covers the
		// loading state; otherwise it returns true so the caller shows its own price loading.
		boolean isNeedShowLoadingPrice = true;
		if (m_submitParams.RoomInfo.isNeedVerifyProduct() && parent.isLogin()) {
			requestInitValidate();
			isNeedShowLoadingPrice = false;
		}
		return isNeedShowLoadingPrice;
	}

	/**
	 * 发送http请求init接口mock校验
	 */
	private void requestInitValidate() {
		VerifyProductBeforeCreateOrderReq verifyReq = new VerifyProductBeforeCreateOrderReq();
		verifyReq.setHotelId(m_submitParams.HotelId);
		verifyReq.setCheckInDate(m_submitParams.ArriveDate);
		verifyReq.setCheckOutDate(m_submitParams.LeaveDate);
		verifyReq.setRoomNum(m_submitParams.RoomCount);
		verifyReq.setProductInfo(m_submitParams.RoomInfo);
		verifyReq.setRoomHoldingRule(2);
		// Asks for hour-room results only when the room group's type is 1.
		verifyReq.setOnlyShowHourRoom(m_submitParams.RoomInfo
				.getRoomGroupInfo().getRoomType() == 1);
		// 校验秒杀下单
		if (m_submitParams.RoomInfo.getIsCreditLive()
				|| m_submitParams.RoomInfo.getIsFlashLive()) {
			// Flash and credit-live products also get the member card number so those orders can
			// be checked.
			verifyReq.setVerifyCreditFlashLive(true);
			verifyReq.setCardNo(User.getInstance().getCardNo());
		}
		verifyReq.setHotelRoomInfoForGroupDetail(m_submitParams.RoomInfo
				.getRoomGroupInfo());
		// 增加参数判断是否要更新取消规则
		verifyReq.setNewVouchCancelRule(HotelConstants.isNewVouchDeal);
		// The bean is turned into a JSON object so the routing flags and search trace ID can be
		// added next to its own fields.
		JSONObject param = (JSONObject) JSON.toJSON(verifyReq);
		param.put("isGetRequest", false);
		param.put("isNewJavaApi", true);
		param.put("Key", AppConstants.NEW_API_SECRET_KEY);
		param.put("SearchTraceID", m_submitParams.getSearchTraceID());
		RequestOption req = new RequestOption();
		req.setJsonParam(param);
		req.setTag(3);
		ElongRequest request = parent.requestHttp(req, HotelAPI.verifyProductBeforeCreateOrder,
				StringResponse.class, false);
		// The dialog is reused while it exists; endProgressPercent sets it to null, so the next
		// request builds a new one.
		if (loadingDialog == null) {
			loadingDialog = new HttpLoadingWithProgressDialog(
					parent);
		}
		loadingDialog.bindRequest(request);
		loadingDialog.show();
		timer = new Timer();
		// Ticks every 40 ms from a timer thread, adding 1 each time. Starting from 50, the value
		// reaches 100 on the 50th tick, about 2 s after the start. The activity gets each value as
		// message 0.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message msg = new Message();
				loadingPercent++;
				msg.what = 0;
				msg.arg1 = loadingPercent;
				parent.handleMessage(msg, 0);
			}
		}, 0, 40);
	}

	/**
	 * 处理初始化预定校验返回的错误码
	 * 
	 * @param errorCode
	 * @param errorMessage
	 * @param initValidateResp
	 * @return 是否已按错误码处理
	 */
	public boolean isInitValidateWeb(String errorCode, String errorMessage,
			VerifyProductBeforeCreateOrderResp initValidateResp) {
		// A null response or an empty code skips every branch: the reset does nothing for null,
		// the loading is closed and false is returned.
		if (initValidateResp != null && !HotelUtils.isEmptyString(errorCode)) {
			String alertMsg = "";
			// Each code is trimmed before comparing, so padded codes still match.
			if ("51019".equals(errorCode.trim())) {
				// 立即预定-产品已经售完
				closeInitValidateLoading();
				showErrorDialog(getString(R.string.hotel_fillin_no_room),
						errorMessage,
						R.string.hotel_fillin_goback, 0, 0, null);
			} else if ("2206".equals(errorCode.trim())) {
				// 立即预定-房型已满
				closeInitValidateLoading();
				showErrorDialog(getString(R.string.hotel_fillin_no_room),
						errorMessage,
						R.string.hotel_fillin_goback, 0, 0, null);
			} else if ("2209".equals(errorCode.trim())) {
				// 立即预定-MOCK校验失败,弹框提示
				closeInitValidateLoading();
				showErrorDialog(getString(R.string.notice_fillin),
						errorMessage,
						R.string.hotel_fillin_ok, 0, 0, null);
			} else if ("2211".equals(errorCode.trim())) {
				// Here and in the other silent branches the loading is not closed; new data is
				// applied and room-night promotion info is fetched again.
				alertMsg = errorMessage;
				resetDataWithInitValidate(initValidateResp);
				getPromotionInfo(false);
			} else if ("2207".equals(errorCode.trim())) {
				// For this code and the next, the response is not applied yet; it is passed to the
				// dialog and applied only if the negative button is pressed.
				alertMsg = errorMessage;
				closeInitValidateLoading();
				showErrorDialog(getString(R.string.notice_fillin), alertMsg,
						0, R.string.hotel_fillin_ok, 2, initValidateResp);
			} else if ("2208".equals(errorCode.trim())) {
				alertMsg = errorMessage;
				closeInitValidateLoading();
				showErrorDialog(getString(R.string.notice_fillin), alertMsg,
						R.string.hotel_fillin_goback, R.string.hotel_fillin_goon, 3, initValidateResp);
			} else if ("2210"
					.equals(errorCode.trim())
					|| "2212".equals(errorCode.trim())
					|| "2215".equals(errorCode.trim())) {
				alertMsg = errorMessage;
				resetDataWithInitValidate(initValidateResp);
				getPromotionInfo(false);
			} else if ("2214".equals(errorCode.trim())) {
				// The response is applied before parent.isVouch() is read, so the dialog is shown
				// only when the check still finds a vouch.
				resetDataWithInitValidate(initValidateResp);
				boolean isVouch = parent.isVouch();
				if (isVouch) {
					closeInitValidateLoading();
					showErrorDialog(getString(R.string.notice_fillin), errorMessage,
							0, R.string.hotel_fillin_ok, 1, null);
				}else{
					getPromotionInfo(false);
				}
			} else if ("2213".equals(errorCode.trim())) {
				// The old vouch set is cleared first because the reset replaces it only when the
				// response has one; without a new set it stays null.
				m_submitParams.RoomInfo.vouchSet = null;
				resetDataWithInitValidate(initValidateResp);
				getPromotionInfo(false);
			} else {
				// Unknown codes still apply the response, but return false so the caller can
				// handle the error itself.
				resetDataWithInitValidate(initValidateResp);
				closeInitValidateLoading();
				return false;
			}
			return true;
		}
		resetDataWithInitValidate(initValidateResp);
		closeInitValidateLoading();
		return false;
	}

	/**
	 * The type tells the dialog what to do on the negative button. 1 refetches promotions, 2 and 3
	 * first apply the held response and then refetch, and 3 also logs click events. 0 adds
	 * nothing.
	 */
	private void showErrorDialog(String title, String info, int positiveBtnInt, int negativeBtnInt,
			int type, VerifyProductBeforeCreateOrderResp initValidateResp) {
		DialogUtils.showConfirmDialog(parent, title, info, positiveBtnInt,
				negativeBtnInt, false, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_NEGATIVE) {
							switch (type) {
							case 1:
								getPromotionInfo(true);
								break;
							case 2:
								resetDataWithInitValidate(initValidateResp);
								getPromotionInfo(true);
								break;
							case 3:
								resetDataWithInitValidate(initValidateResp);
								getPromotionInfo(true);
								MVTTools.recordClickEvent(
										"hotelFillingOrderPage", "keepon");
								break;
							default:
								break;
							}
						}else if(which == DialogInterface.BUTTON_POSITIVE){
							if(type == 3){
								MVTTools.recordClickEvent(
										"hotelFillingOrderPage", "goback");
							}
						}
						// Every click, whatever the type, also goes to the activity's shared
						// dialog handling.
						dialogBaseAction(dialog, which);
					}
				});
	}
	
	/**
	 * 获取促销信息
	 * @param hasChangeBackValue 
	 */
	private void getPromotionInfo(boolean hasChangeBackValue){
		// The flag tells the activity whether the user has already changed values; the second
		// argument is always 2 from this class.
		parent.getRoomNightPromotionInfo(hasChangeBackValue, 2);
	}
	
	/**
	 * 根据mock校验返回的数据重置此次预定用到的一些数据，如RoomInfo的限制名单等
	 * 
	 * @param initValidateResp
	 */
	private void resetDataWithInitValidate(
			VerifyProductBeforeCreateOrderResp initValidateResp) {
		// Most fields are replaced only when the response carries a non-null or non-empty value,
		// so the product's earlier data stays. The vouch flag, the holding-time flag, the live
		// flags, the channel ID and the deposit are always overwritten.
		if (initValidateResp != null) {
			// A rule with an empty description is ignored, and a valid one replaces the whole list
			// with that single rule.
			PrepayRule prepayRule = initValidateResp.getPrepayRule();
			if (prepayRule != null
					&& !HotelUtils.isEmptyString(prepayRule.Description)) {
				List<PrepayRule> prepayRules = new ArrayList<PrepayRule>();
				prepayRules.add(prepayRule);
				m_submitParams.RoomInfo.PrepayRules = prepayRules;
			}
			List<Integer> newCancelType = initValidateResp.getNewCancelType();
			if (newCancelType != null && newCancelType.size() > 0) {
				m_submitParams.RoomInfo.setNewCancelType(newCancelType);
			}
			List<String> newCancelDesc = initValidateResp.getNewCancelDesc();
			if (newCancelDesc != null && newCancelDesc.size() > 0) {
				m_submitParams.RoomInfo.setNewCancelDesc(newCancelDesc);
			}
			//订房保障
			m_submitParams.RoomInfo.setVouch(initValidateResp.isVouch());

			// 增值成功并且返回增值数据更改
			VouchSet vouchSet = initValidateResp.getVouchSet();
			if(vouchSet != null){
				m_submitParams.RoomInfo.vouchSet = vouchSet;
			}
			PriceInfo priceInfo = initValidateResp.getPriceInfo();
			if (priceInfo != null) {
				m_submitParams.RoomInfo.PriceInfo = priceInfo;
			}
			m_submitParams.RoomInfo.setShowHoldingTime(initValidateResp
					.isShowHoldingTime());
			List<HoldingTimeItem> holdingTimeOptions = initValidateResp
					.getHoldingTimeOptions();
			if (holdingTimeOptions != null && !holdingTimeOptions.isEmpty()) {
				m_submitParams.RoomInfo.HoldingTimeOptions = holdingTimeOptions;
			}
			List<HoldingTimeItem> defaultOptionsForToday = initValidateResp
					.getDefaultOptionsForToday();
			if (defaultOptionsForToday != null
					&& !defaultOptionsForToday.isEmpty()) {
				m_submitParams.RoomInfo.DefaultOptionsForToday = defaultOptionsForToday;
			}
			// 取消规则option,用来筛选房间
			List<String> cancelRuleOptions = initValidateResp
					.getCancelRuleOptions();
			if (cancelRuleOptions != null && cancelRuleOptions.size() > 0) {
				m_submitParams.RoomInfo.setCancelRuleOptions(cancelRuleOptions);
			}
			List<RoomOption> roomOption = initValidateResp.getRoomOptions();
			if (roomOption != null && roomOption.size() > 0) {
				m_submitParams.RoomInfo.setRoomOptions(roomOption);
			}
			// 增值成功,宾客须知
			VouchResult vouchResult = initValidateResp.getVouchResult();
			if (vouchResult != null) {
				m_submitParams.RoomInfo.setVouchResult(vouchResult);
			}
			JSONObject vouchUnifyInfo = initValidateResp.getVouchUnifyInfo();
			if (vouchUnifyInfo != null) {
				m_submitParams.RoomInfo.setVouchUnifyInfo(vouchUnifyInfo);
			}
			List<VerifyProductBeforeCreateOrderPrice> availablePriceList = initValidateResp
					.getPriceList();
			List<ProductDayPriceInfo> dayPrices = m_submitParams.RoomInfo.DayPrices;
			// Each returned night price is matched to the first existing day price whose date
			// string is equal, and replaces its price and RMB price. For example, with day prices
			// for two nights and a response that lists only the second date, only the second night
			// changes. Dates with no match are skipped.
			if (availablePriceList != null && !availablePriceList.isEmpty() && dayPrices!= null && !dayPrices.isEmpty()) {
				for (int i = 0; i < availablePriceList.size(); i++) {
					VerifyProductBeforeCreateOrderPrice availablePrice = availablePriceList.get(i);
					if(availablePrice != null && !HotelUtils.isEmptyString(availablePrice.getAvailableDate())){
						String availableDate = availablePrice.getAvailableDate();
						for (int j = 0; j < dayPrices.size(); j++) {
							ProductDayPriceInfo dayPrice = dayPrices.get(j);
							if(dayPrice != null && !HotelUtils.isEmptyString(dayPrice.getDate()) && dayPrice.getDate().equals(availableDate)){
								dayPrice.setPrice(availablePrice.getFinalPrice());
								dayPrice.setRmbPrice(availablePrice.getFinalPirceInRMB());
								break;
							}
						}
					}
				}
			}
			// Stored even when null; getCreditFlashLiveDesc then returns an empty string.
			this.creditFlashLiveDesc = initValidateResp.creditFlashLiveDesc;
			this.depositMoney = initValidateResp.getDepositMoney();
			
			// The live state is read before the overwrite, so the toast shows only when a flash or
			// credit-live room stopped being one.
			boolean preIsLive = m_submitParams.RoomInfo.getIsCreditLive() || m_submitParams.RoomInfo.getIsFlashLive();
			m_submitParams.RoomInfo.setCreditLive(initValidateResp.getIsCreditLiveProduct());
			m_submitParams.RoomInfo.setFlashLive(initValidateResp.getIsFlashLiveProduct());
			m_submitParams.RoomInfo.setChannelId(initValidateResp.getChannelId());
			m_submitParams.RoomInfo.setDepositMoney(initValidateResp.getDepositMoney());
			
			if(preIsLive && (!initValidateResp.getIsCreditLiveProduct() && !initValidateResp.getIsFlashLiveProduct())){
				HotelUtils.showToast(parent, getString(R.string.hotel_order_fillin_no_flashlive), true);
			}
			//价格日历重新设置数据
			parent.changeWithCustomerAction(true, true);
		}
	}
	
	private void dialogBaseAction(DialogInterface dialog, int which) {
		parent.dialogBaseAction(dialog, which);
	}
	
	/**
	 * Sends message 2 to the activity for closing the loading state.
	 */
	public void closeInitValidateLoading(){
		Message msgWait = new Message();
		msgWait.what = 2;
		parent.handleMessage(msgWait, 0);
	}
	
	/**
	 * The dialog shows every tick value, and only 100 ends the run.
	 */
	public void setProgressPercent(Message msg){
		if(loadingDialog!=null){
			loadingDialog.setProgressNum(msg.arg1);
		}
		if(msg.arg1 == maxPercent){
			maxProgressPercent();
		}
	}
	
	/**
	 * Stops the timer, dismisses and drops the dialog, and resets the counter. Calling it twice is
	 * harmless because each part checks for null first.
	 */
	public void endProgressPercent(){
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			loadingDialog = null;
		}
		loadingPercent = 0;
	}
	
	/**
	 * Shows 100, stops the timer so no higher values arrive, and sends message 1 to the activity
	 * with 10 as its second argument.
	 */
	public void maxProgressPercent() {
		if (loadingDialog != null) {
			loadingDialog.setProgressNum(maxPercent);
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		Message msgEnd = new Message();
		msgEnd.what = 1;
		parent.handleMessage(msgEnd, 10);
	}
	
	/**
	 * Chooses from the stored texts using the RoomInfo deposit, not the depositMoney field. With
	 * no deposit the first text is used. With a deposit and texts [A, B], isCheck true returns A
	 * and false returns B; with only [A], A is returned either way. An empty or missing list gives
	 * "".
	 */
	public String getCreditFlashLiveDesc(boolean isCheck) {
		int size = creditFlashLiveDesc == null ? 0 : creditFlashLiveDesc.size();
		if (size > 0) {
			boolean isDeposit = m_submitParams.RoomInfo.getDepositMoney() > 0;
			if (!isDeposit) {
				return creditFlashLiveDesc.get(0);
			} else if (isCheck || size <= 1) {
				if (size > 0) {
					return creditFlashLiveDesc.get(0);
				}
			} else if (!isCheck && size > 1) {
				return creditFlashLiveDesc.get(1);
			}
		}
		return "";
	}

}
