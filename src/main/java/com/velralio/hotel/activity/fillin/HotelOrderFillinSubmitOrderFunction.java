/*
 * Submits the hotel order from the fill-in page and handles each outcome of that submission.
 * submitHotelOrder turns a HotelOrderSubmitParam into the order-creation request, sends it through
 * the host activity and records analytics. onSubmitOrderSuccess then either opens the success or
 * detail page, or launches payment, whose result comes back to handleBackFromPayment. Server error
 * codes go to isSubmitOrderWebError or isRepeatOrderReSubmitError. Those show dialogs whose
 * buttons patch the same param object and call submitHotelOrder again. All views, requests,
 * navigation and flags such as the submit-button state and login state are reached through the
 * shared parent activity, and initUI must run before any error dialog because two of them use the
 * views it looks up.
 */
package com.velralio.hotel.activity.fillin;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.Globals;
import com.dp.android.elong.IConfig;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.vup.VupManager;
import com.velralio.android.hotel.R;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.activity.HotelOrderSuccessActivity;
import com.velralio.hotel.activity.myelong.HotelOrderDetailsActivity;
import com.velralio.hotel.activity.myelong.OrderManagerHotelListActivity;
import com.velralio.hotel.activity.myelong.OrderManagerHotelListLoginActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.dialogutil.HttpResultDialog;
import com.velralio.hotel.entity.AdditionProduct;
import com.velralio.hotel.entity.DupOrderOp;
import com.velralio.hotel.entity.GenerateHotelOrderResp;
import com.velralio.hotel.entity.HongbaoItem;
import com.velralio.hotel.entity.HotelOrderCheckResultInfo;
import com.velralio.hotel.entity.HotelOrderContinueInfo;
import com.velralio.hotel.entity.HotelOrderContinueResultInfo;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.Op;
import com.velralio.hotel.entity.OrderInsuranceInfo;
import com.velralio.hotel.entity.PriceInfo;
import com.velralio.hotel.entity.ProductPromotionInfo;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.VouchSet;
import com.velralio.hotel.interfaces.RepeatOrderListener;
import com.velralio.hotel.ui.CustomRelativeLayout;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelLastPagePreferencesUtils;
import com.velralio.hotel.utils.HotelMVTTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.MathUtils;
import com.velralio.utils.MVTTools;
import com.velralio.hotel.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 
 * @ClassName: HotelOrderFillinSubmitOrderFunction
 * @Description: 填写页-提交订单
 * 
 */
public class HotelOrderFillinSubmitOrderFunction extends
		HotelOrderFillinFunctionModel {

	public final static int ORDER_SEARCH_ORIGINAL = 0;
	public final static int ORDER_STAY_CURRENT_PAGE = 1;
	public final static int ORDER_GO_ON_MODIFY_ORIGINAL = 2;
	public final static int ORDER_GO_ON_NEW = 3;
	public final static int ORDER_GO_ON_CANCEL_ORIGINAL = 4;
	/**
	 * 重复订单新单时重复与已取消订单重复
	 */
	public final static String REPEAT_ORDER_REPLACE_FAIL = "2241";
	/**
	 * 重复订单新单时重复已取消订单重复跳转已取消订单失败
	 */
	public final static String REPEAT_ORDER_ORIGINAL_CANCEL_FAIL = "2243";

	/**
	 * Phone entry row on the fill-in page, found in initUI. When a type-1 error dialog's negative
	 * button is pressed, the focus moves here.
	 */
	CustomRelativeLayout fillinPhone;

	/**
	 * Cancel-insurance checkbox, found in initUI. It is unchecked on error 2201 so the page
	 * matches the insurance data just removed from the submit params.
	 */
	CheckBox cancelInsuranceCheckBox;

	/**
	 * Every method below reaches views, requests and navigation through this host activity, held
	 * by the base class as parent.
	 */
	public HotelOrderFillinSubmitOrderFunction(HotelOrderActivity activity) {
		super(activity);
	}

	public HotelOrderFillinSubmitOrderFunction() {
		super(null);
	}

	@Override
	public void initUI(boolean isReCreate) {
		// Both lookups must happen before isSubmitOrderWebError or a dialog click runs, because
		// those paths call methods on these fields without null checks.
		fillinPhone = (CustomRelativeLayout) parent
				.findViewById(R.id.hotelorder_fillin_phone);
		cancelInsuranceCheckBox = (CheckBox) parent
				.findViewById(R.id.hotel_order_fillin_cancelinsurance_CheckBox);
	}

	/**
	 * Left empty: this helper sets up no listeners of its own, and its dialogs attach their
	 * listeners when they are shown.
	 */
	@Override
	public void initListener() {
	}

	/**
	 * Left empty: nothing is requested at setup, and every request here starts from an explicit
	 * call.
	 */
	@Override
	public void initWebRequest() {
	}

	/**
	 * Asks the server whether a mobile number is verified, using the shared public V3 JSON plus
	 * the number and an activityId of 1. The request goes out through parent.requestHttp, so the
	 * reply is handled by the activity and not by this class.
	 */
	public void requestIsMobileVerified(String mobileNo) {
		JSONObject obj = JSONInterfaceManager.buildPublicJSONV3();
		try {
			obj.put("isGetRequest", true);
			obj.put("mobile", mobileNo);
			obj.put("activityId", 1);
		} catch (JSONException e) {
			// If building the JSON fails, the check is dropped without notice and no request is
			// sent.
			return;
		}
		RequestOption req = new RequestOption();
		req.setJsonParam(obj);
		parent.requestHttp(req,
				HotelAPI.isMobileNoVerified, StringResponse.class, true);
	}

	/**
	 * Reports an order that was just created to saveOrderPromotionInfo, using the hotel, room,
	 * stay dates and promotion fields from the submit params. Only onSubmitOrderSuccess calls it,
	 * after the order number is known. param.RoomInfo and its room group info must not be null.
	 */
	public void submitHotelPromotion(String HotelOrderId,
			HotelOrderSubmitParam param) {

		JSONObject hotelPromotion = JSONInterfaceManager.buildPublicJSONV3();
		hotelPromotion.put("OrderId", HotelOrderId);
		hotelPromotion.put("HotelId", param.HotelId);
		hotelPromotion.put("HotelName", param.HotelName);
		// RoomType joins the room id and the room group name with an underscore, so room id 1002
		// in a group named Deluxe is sent as "1002_Deluxe".
		hotelPromotion.put("RoomType", param.RoomInfo.RoomId + "_"
				+ param.RoomInfo.getRoomGroupInfo().getName());
		hotelPromotion.put("CheckInDate",
				HotelUtils.toJSONDate(param.ArriveDate));
		hotelPromotion.put("CheckOutDate",
				HotelUtils.toJSONDate(param.LeaveDate));
		// CreateTime is the device clock at the moment of reporting, not a time taken from the
		// server's reply.
		hotelPromotion.put("CreateTime",
				HotelUtils.toJSONDate(CalendarUtils.getCalendarInstance()));
		hotelPromotion.put("CityName", param.CityName);
		hotelPromotion.put("Star", param.star);

		// Prepay rooms send 3001 and all other rooms send 3002.
		hotelPromotion
				.put("PayType", param.RoomInfo.isPrepayRoom() ? 3001 : 3002);
		hotelPromotion.put("OrderEntrance", param.orderEntrance);
		hotelPromotion.put("PromotionType", param.promotionType);

		RequestOption req = new RequestOption();
		req.setJsonParam(hotelPromotion);
		parent.requestHttp(req, HotelAPI.saveOrderPromotionInfo,
				StringResponse.class, false);
	}

	/**
	 * 
	 * @Title: submitHotelOrder
	 * @Description: 提交订单
	 * @param param
	 *            提交订单参数
	 * @return void
	 */
	public void submitHotelOrder(HotelOrderSubmitParam param) {
		// The parent's submit-button flag acts as a lock. Submission happens only while it is
		// enabled, and it is disabled at once, so a second tap or a dialog resubmit sends nothing
		// until the button is enabled again. This class never enables it again.
		if (parent.getSubmitButtonEnable()) {
			parent.setSubmitButtonEnable(false);
			// fastjson serializes the param's bean properties into a fresh JSONObject at this
			// moment. Later edits to param, such as resetting the force-repeat flag, therefore do
			// not change a request that has already been built.
			JSONObject json = (JSONObject) JSON.toJSON(param);
			json.put("isGetRequest", false);
			json.put("isNewJavaApi", true);
			// traceId为空时生成新的traceId
			if (StringUtils.isEmpty(json
					.getString(AppConstants.SEARCH_TRACE_ID))) {
				json.put(AppConstants.SEARCH_TRACE_ID, UUID.randomUUID()
						.toString());
			}
			RequestOption req = new RequestOption();
			req.setJsonParam(json);
			// The reply comes back through the parent activity. The analytics below are recorded
			// as soon as the request is handed off, whether or not the order later succeeds.
			parent.requestForHotelOrder(req, HotelAPI.generateHotelOrderV2, true);
			mvtNextStepInfo(param);
			mvtInsuranceInfo();
		}
	}

	/**
	 * Logs a submitorder insurance event only when the addition-free product or cancel insurance
	 * is shown. inschoose is 1 if either one is checked. type is 1 when addition-free is shown,
	 * even if cancel insurance is shown too, and 0 only when cancel insurance is shown alone.
	 */
	private void mvtInsuranceInfo() {
		if (parent.isShowAdditionFree() || parent.isShowCancelInsurance()) {
			InfoEvent infoEvent = new InfoEvent();
			JSONObject etinfObject = new JSONObject();
			etinfObject.put("inshow", 1);
			if (parent.isCheckAdditionFree() || parent.isCheckCancelInsurance()) {
				etinfObject.put("inschoose", 1);
			} else {
				etinfObject.put("inschoose", 0);
			}

			if (parent.isShowAdditionFree()) {
				etinfObject.put("type", 1);
			} else if (parent.isShowCancelInsurance()) {
				etinfObject.put("type", 0);
			}
			infoEvent.put("etinf", etinfObject);
			// 统计
			MVTTools.recordInfoEvent("orderCreatedPage",
					"submitorder", infoEvent);

		}
	}

	/**
	 * Builds the "nextstep" analytics event from the submit params and parent state: hotel, room
	 * kind, dates, product, promotions, price, cash-back kinds, invoice, holding time, guests,
	 * notes, city, supplier, and room-upgrade details. param.GuestNames and param.RoomInfo must
	 * not be null.
	 */
	private void mvtNextStepInfo(HotelOrderSubmitParam param) {
		// 下一步统计
		InfoEvent infoEvent = new InfoEvent();
		// 酒店Id
		infoEvent.put("hid", param.HotelId);
		// 房型类型
		if (param.RoomInfo.isPrepayRoom()) {
			// Prepay is checked first, so a room that is both prepay and guaranteed is reported as
			// 1. Only a room that is neither prepay nor guaranteed gets 3.
			infoEvent.put("rvt", 1);
		} else if (param.RoomInfo.isVouch()) {
			infoEvent.put("rvt", 2);
		} else {
			infoEvent.put("rvt", 3);
		}
		// 入住时间
		infoEvent.put("ocit", param.ArriveDate);
		// 离店时间
		infoEvent.put("ocot", param.LeaveDate);
		// 预期到店时间
		infoEvent.put("oat", param.ArriveTimeLate);
		// 价格计划ID
		infoEvent.put("rpid", param.RoomInfo.ProductId);
		// 房型ID
		infoEvent.put("rid", param.RoomInfo.RoomId);
		// 房间数
		int roomCount = param.RoomCount;
		infoEvent.put("rnum", roomCount);
		// 优惠标签
		JSONObject json = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		List<ProductPromotionInfo> list = param.RoomInfo.Promotions;
		// Each promotion id becomes {"i":"<id>"} inside {"nextstep":[...]}, stored as a string.
		// For ids 5 and 9 the value is {"nextstep":[{"i":"5"},{"i":"9"}]}. With no promotions it
		// is {"nextstep":[]}.
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				JSONObject jo = new JSONObject();
				jo.put("i", list.get(i).getId() + "");
				jsonArray.add(jo);
			}
		}
		json.put("nextstep", jsonArray);
		infoEvent.put("prmt", json.toJSONString());
		// 订单金额
		infoEvent.put("oc", param.TotalPrice);
		// 返现类型：1券返现 2红包返现 4折扣房
		StringBuffer fanxian = new StringBuffer();
		// The codes are joined with commas in a fixed order, 1, 2, 4. For a coupon cash-back plus
		// a discount room the value is "1,4", and when none apply it is empty.
		if (parent.isCouponFanxian()) {
			fanxian.append("1");
		}
		if (parent.isHongbaoFanxian()) {
			if (fanxian.length() > 0) {
				fanxian.append(",");
			}
			fanxian.append("2");
		}
		if (param.RoomInfo.isIsDiscountRoom()) {
			if (fanxian.length() > 0) {
				fanxian.append(",");
			}
			fanxian.append("4");
		}
		infoEvent.put("orc", fanxian);
		if (param.isNeedInvoice()) {
			// 是否需要发票
			infoEvent.put("onb", 1);
		} else {
			infoEvent.put("onb", 0);
		}
		if (parent.isShowHoldingTime()) {
			// 是否需要顺延时间
			infoEvent.put("msdd", 1);
		} else {
			infoEvent.put("msdd", 0);
		}
		// 入住人数
		infoEvent.put("snum", param.GuestNames.size());
		// 是否需要特殊服务
		infoEvent.put("ssvc", param.NotesToHotel);
		// 城市ID
		infoEvent.put("hcty", param.cityId);
		// 预订渠道
		infoEvent.put("supplytype", param.RoomInfo.SupplierName);
		// 升级房型统计
		JSONObject etinfObject = new JSONObject();
		// Only a non-zero upgrade type adds the count and recommendation fields. With type 0,
		// etinf carries just uptype.
		int upgadeType = parent.getUpgradeRoomType();// 是否升级本房型0表示未选中，1表示选中免费升级，2表示选中付费升级
		etinfObject.put("uptype", upgadeType);
		if (upgadeType != 0) {
			// 原渠道可升级房型数
			etinfObject.put("reconumber", parent.getUpgradeRoomCount());
			/** 是否触发推荐逻辑: -1默认值,未触发 0未触发推荐 1触发推荐 */
			int upgradeRecommend = parent.mvtForUpgradeRecommend();
			etinfObject.put("ifrpupdate", upgradeRecommend);
			// The per-channel prices are only sent when the recommendation was triggered (value
			// 1).
			if (upgradeRecommend == 1) {
				etinfObject.put("increaseprice",
						parent.getUpgradeRecommendIncreasePrice());
				// RoomNight here is nights times rooms. Two nights for three rooms gives 6, and
				// that figure scales the discount and base prices below.
				int RoomNight = param.RoomNight * param.RoomCount;
				etinfObject.put("roomnights", RoomNight);// 间数*间夜
				Room aroom = parent.getUpgradeSourceRoom();
				if (aroom != null) {
					etinfObject.put("arpid", aroom.getRatePlanId());// A渠道的rpid
					if (aroom.getRoomGroupInfo() != null) {
						etinfObject.put("aroomid", aroom.getRoomGroupInfo()
								.getMroomId());// A房型ID
					}
					PriceInfo priceInfo = aroom.getPriceInfo();
					if (priceInfo != null) {
						// The A-channel original price is the total RMB price times the room
						// count. The discount price and base price are scaled by room nights, so
						// an average sale cost of 200 over 6 room nights gives an abaseprice of
						// 1200.
						etinfObject.put(
								"aoriginalprice",
								(priceInfo.getTotalPriceRmb() * param.RoomCount));// A渠道原价=房价*房间数
						etinfObject.put(
								"adiscountprice",
								(priceInfo.getAveragePriceSubTotal() * RoomNight));// A渠道的优惠价
						if (priceInfo.getAvergeSaleCost() != null) {
							etinfObject.put(
									"abaseprice",
									(priceInfo.getAvergeSaleCost().doubleValue() * RoomNight));// A渠道底价
							// =成本价*间夜
						}
					}
				}
				// For the recommended B room, only the original and base prices are computed here.
				// bdiscountprice comes straight from the parent.
				Room broom = parent.getUpgradeRecommendRoom();
				if (broom != null) {
					etinfObject.put("brpid", broom.getRatePlanId());
					if (broom.getRoomGroupInfo() != null) {
						etinfObject.put("broomid", broom.getRoomGroupInfo()
								.getMroomId());// B房型ID
					}
					PriceInfo priceInfo1 = broom.getPriceInfo();
					if (priceInfo1 != null) {
						etinfObject.put(
								"boriginalprice",
								(priceInfo1.getTotalPriceRmb() * param.RoomCount));// B渠道原价
						etinfObject.put("bdiscountprice",
								parent.getDiscountPrice());// B渠道的优惠价
						if (priceInfo1.getAvergeSaleCost() != null) {
							etinfObject.put(
									"bbaseprice",
									(priceInfo1.getAvergeSaleCost().doubleValue() * RoomNight));// B渠道底价
							// =成本价*间夜
						}
					}
				}
				etinfObject.put("increaseprice",
						parent.getUpgradeRecommendIncreasePrice());
			}
		}
		// etinf is always attached, so an event with no upgrade still reports uptype 0.
		infoEvent.put("etinf", etinfObject);
		// 统计
		MVTTools.recordInfoEvent("hotelFillingOrderPage",
				"nextstep", infoEvent);
	}

	/**
	 * @param hotelOrderResp
	 * @param m_submitParams
	 * @Description: 处理下单成功结果
	 */
	public void onSubmitOrderSuccess(GenerateHotelOrderResp hotelOrderResp,
			HotelOrderSubmitParam m_submitParams) {
		// A null response is ignored. A failed response only shows its error text as a toast. A
		// successful one saves the params on the parent for the success page, then navigates or
		// pays, reports promotions and analytics, and broadcasts an order-list refresh.
		if (hotelOrderResp != null) {
			if (hotelOrderResp.getIsSucceed()) {
				MobclickAgent.onEvent(parent, "Event_Hotel_Order_Success");
				if (m_submitParams.RoomInfo.isIsLastMinutesRoom()) {
					MobclickAgent.onEvent(parent, "Event_LM_Order_Success");
				}
				// This must be set before navigation, so the success-page data is in place when
				// the next screen is opened.
				parent.setSucessPageSubmitParam(m_submitParams);

				// When the amount due now is 0 or less, the order goes straight to the success or
				// detail page without payment, marked as not paid.
				if (hotelOrderResp.getPayAmount() <= 0) {
					gotoOrderDetailOrSuccessPage(false, hotelOrderResp);
				} else {
					MobclickAgent.onEvent(parent, "Event_Hotel_Fillin_Prepay");
					startPayment(hotelOrderResp, m_submitParams);
				}
				// This and the steps after it still run after navigation or the payment launch
				// above, because starting an activity does not end this method.
				submitHotelPromotion(String.valueOf(hotelOrderResp.getOrderNo()),
						m_submitParams);

				mvtOrderCreatedPage(hotelOrderResp, m_submitParams);
				// 通知刷新订单列表（未支付、已预订）
				Intent intent = new Intent(AppConstants.refreshOrderStateLabel);
				// The refresh goes out as a local broadcast, so only receivers inside this app
				// process that are registered for refreshOrderStateLabel get it.
				LocalBroadcastManager.getInstance(Globals.getContext())
						.sendBroadcast(intent);
			} else {
				HotelUtils.showToast(parent, hotelOrderResp.getErrorMessage(),
						true);
			}
		}
	}

	/**
	 * Sends an orderCreatedPage show event, then an info event. The info event uses the same
	 * room-kind ranking and promotion string as the nextstep event, plus the new order number and
	 * the city.
	 */
	private void mvtOrderCreatedPage(GenerateHotelOrderResp hotelOrderResp,
			HotelOrderSubmitParam m_submitParams) {
		HotelMVTTools.MVTCountlyShowEvent("orderCreatedPage",
				"hotel");
		Map<String, Object> event = new HashMap<String, Object>();
		event.put("hid", m_submitParams.HotelId);
		// 房型类型
		if (m_submitParams.RoomInfo.isPrepayRoom()) {
			event.put("rvt", 1);
		} else if (m_submitParams.RoomInfo.isVouch()) {
			event.put("rvt", 2);
		} else {
			event.put("rvt", 3);
		}
		event.put("rpid", m_submitParams.RoomInfo.ProductId);
		JSONObject json = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		List<ProductPromotionInfo> list = m_submitParams.RoomInfo.Promotions;
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				JSONObject jo = new JSONObject();
				jo.put("i", list.get(i).getId() + "");
				jsonArray.add(jo);
			}
		}
		json.put("nextstep", jsonArray);
		event.put("prmt", json.toJSONString());
		event.put("oid", hotelOrderResp.getOrderNo());
		event.put("hcty", m_submitParams.cityId);
		HotelMVTTools.MVTCountlyInfoEvent("orderCreatedPage",
				"orderCreatedPage", event);
	}

	/**
	 * 
	 * @Title: isSubmitOrderWebError
	 * @Description: 处理下单返回的错误
	 * @param errCode
	 * @param errorMessage
	 * @param hotelOrderResp
	 * @param m_submitParams
	 * @return boolean
	 * @throws
	 */
	public boolean isSubmitOrderWebError(String errCode, String errorMessage,
			GenerateHotelOrderResp hotelOrderResp,
			HotelOrderSubmitParam m_submitParams) {
		// Returns true when the error code was matched and acted on, which is usually by showing a
		// dialog. It returns false when the response is null, the code is blank or unknown, or a
		// matched code lacks the text its dialog needs (2032, 2237, 9527). Code 2258 with no
		// deposit info returns true even though nothing is shown.
		boolean isGotoOrderDetail = false;
		if (hotelOrderResp == null || HotelUtils.isEmptyString(errCode)) {
			return isGotoOrderDetail;
		}

		// Whether check-result info is present decides which codes apply in the final branch.
		// 51021, 2031, 2033, 2032 and 2237 are only recognized when it exists, and 2235, 2236,
		// 9527 and 2258 only when it does not.
		HotelOrderCheckResultInfo checkResultInfo = hotelOrderResp
				.getCheckResultInfo();
		// 重复订单
		if ("51016".equals(errCode.trim())) {
			// The server-driven duplicate-order dialog is used when the response carries its
			// options. Otherwise the hint dialog is used. Either way the code counts as handled,
			// even if onRepeatOrder shows nothing because the description is empty.
			if (hotelOrderResp.getDupOrderOp() != null) {
				handleRepeatOrderResult(parent, hotelOrderResp,
						m_submitParams, repeateListener);
			} else {
				onRepeatOrder(hotelOrderResp, m_submitParams);
			}
			isGotoOrderDetail = true;
		} else if ("51020".equals(errCode.trim())) {// 超过可预定天数
			// An empty server message is replaced with the generic unknown-error string, so the
			// dialog never has a blank body.
			if (HotelUtils.isEmptyString(errorMessage)) {
				errorMessage = getString(R.string.unknown_error);
			}

			String telNumber = hotelOrderResp.getCustomerServicePhone();

			// The call button dials the customer-service number from the response when there is
			// one, and otherwise the app's own tel string resource.
			if (!HotelUtils.isEmptyString(telNumber)) {
				LayoutInflater inflater = (LayoutInflater) parent
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View contentView = inflater.inflate(R.layout.phone_call, null);
				TextView callPhone = (TextView) contentView
						.findViewById(R.id.dialog_call_button);
				callPhone.setText(telNumber);
				DialogUtils.showInfo(parent, null, errorMessage,
						R.layout.phone_call,
						HotelOrderFillinUtils.getCallListener(parent, telNumber));
			} else {
				DialogUtils.showInfo(parent, null, errorMessage,
						R.layout.phone_call,
						HotelOrderFillinUtils.getCallListener(parent, getString(R.string.tel)));
			}

			isGotoOrderDetail = true;
		} else if ("2035".equals(errCode.trim())
				|| "2041".equals(errCode.trim())
				|| "2042".equals(errCode.trim())
				|| "2043".equals(errCode.trim())) {// 已满房/已售完/库存不足/BA不存在
			// These four codes share a one-button rebook dialog of type 0, so pressing the button
			// only runs the parent's default dialog action.
			showErrorDialog("", errorMessage, R.string.hotel_fillin_rebook, 0,
					0, hotelOrderResp, m_submitParams);
			isGotoOrderDetail = true;
		} else if ("51019".equals(errCode.trim())) {// 满房
			showErrorDialog(getString(R.string.hotel_fillin_no_room),
					errorMessage, R.string.hotel_fillin_goback, 0, 0,
					hotelOrderResp, m_submitParams);
			isGotoOrderDetail = true;
		} else if ("2038".equals(errCode.trim())
				|| "2039".equals(errCode.trim())) {
			// Type 1: the negative button returns focus to the phone field so the user can correct
			// the number.
			showErrorDialog(getString(R.string.notice_fillin), errorMessage,
					R.string.hotel_fillin_goback,
					R.string.hotel_fillin_goon_verity, 1, hotelOrderResp,
					m_submitParams);
			isGotoOrderDetail = true;
		} else if ("2040".equals(errCode.trim())) {
			// Type 2: the negative button resets the red-packet, addition and insurance prices
			// from the response and then resubmits.
			showErrorDialog(getString(R.string.notice_fillin), errorMessage,
					R.string.cancel_button, R.string.hotel_fillin_ok_goon, 2,
					hotelOrderResp, m_submitParams);
			isGotoOrderDetail = true;
		} else if ("2201".equals(errCode.trim())) {// 保险下单失败，不能购买保险，提示是否继续下单
			// The UI checkbox and the param are both cleared before the dialog, so the next submit
			// goes out without insurance.
			cancelInsuranceCheckBox.setChecked(false);
			m_submitParams.setOrderInsuranceInfo(null);// 保险下单失败，清空保险字段
			showErrorDialog(getString(R.string.notice_fillin), errorMessage,
					R.string.hotel_fillin_iknow, 0, 0, hotelOrderResp,
					m_submitParams);
			isGotoOrderDetail = true;
		} else {
			if (checkResultInfo != null) {
				String des = "";
				if (!HotelUtils.isEmptyString(checkResultInfo
						.getDescription())) {
					des = checkResultInfo.getDescription();
				}

				if ("51021".equals(errCode.trim())) {
					// Type 3: accepting the changed price copies the server's re-checked totals
					// into the params and resubmits.
					showErrorDialog(getString(R.string.hotel_fillin_price_change),
							des, R.string.hotel_fillin_no_back,
							R.string.hotel_fillin_yes_goon, 3, hotelOrderResp,
							m_submitParams);
					isGotoOrderDetail = true;
				} else if ("2031".equals(errCode.trim())
						|| "2033".equals(errCode.trim())) { // 政策变更，提示用户给担保 1.） 酒店政策变更提醒 2.)
															// 美豆折扣房酒店政策变更提醒
					VouchSet vouchSet = checkResultInfo.getVouchSet();
					// The dialog title is the check-result description and the body is the
					// guarantee rule text, which stays empty when no guarantee set was returned.
					String vouchDes = "";
					if (vouchSet != null) {
						vouchDes = vouchSet.Descrition;
					}
					showErrorDialog(des,
							vouchDes,
							R.string.hotel_fillin_no_back,
							R.string.hotel_fillin_yes_pay,
							4,
							hotelOrderResp,
							m_submitParams);
					isGotoOrderDetail = true;
				} else if ("2032".equals(errCode.trim())) {
					// Code 2032 reuses the type-4 guarantee update, but only when a description
					// exists. Without one the method returns false.
					if (!HotelUtils.isEmptyString(des)) {
						showErrorDialog("", des, 0,
								R.string.hotel_fillin_ok_goon, 4,
								hotelOrderResp, m_submitParams);
						isGotoOrderDetail = true;
					}
				} else if ("2237".equals(errCode.trim())) {// 取消保险失败消息提示（可继续下单）
					// Type 5 continues the order without the cancelled insurance and also drops
					// any selected red packets, and it needs a description to show.
					if (!HotelUtils.isEmptyString(des)) {
						showErrorDialog("", des,
								R.string.hotel_fillin_no_back,
								R.string.hotel_fillin_yes_goon, 5,
								hotelOrderResp, m_submitParams);
						isGotoOrderDetail = true;
					}
				}
			} else {
				if ("2235".equals(errCode.trim())) {
					// Codes 2235 and 2236 show the same confirm-only dialog, with the confirm
					// label in the first button slot for 2235 and the second slot for 2236.
					showErrorDialog(null, errorMessage, R.string.confirm, 0, 0,
							hotelOrderResp, m_submitParams);
					isGotoOrderDetail = true;
				} else if ("2236".equals(errCode.trim())) {
					showErrorDialog(null, errorMessage, 0, R.string.confirm, 0,
							hotelOrderResp, m_submitParams);
					isGotoOrderDetail = true;
				} else if ("9527".equals(errCode.trim())) {
					HotelOrderContinueResultInfo continueResultInfo = hotelOrderResp
							.getContinueResultInfo();

					// The message shown is the continue-result description, which replaces the
					// incoming error text. Without it no dialog appears.
					if (continueResultInfo != null
							&& HotelUtils
									.isNotEmpty(continueResultInfo
											.getDescription())) {
						errorMessage = continueResultInfo.getDescription();
						showErrorDialog(null, errorMessage,
								R.string.hotel_fillin_goback,
								R.string.hotel_fillin_ok_goon, 6,
								hotelOrderResp, m_submitParams);
						isGotoOrderDetail = true;
					}
				} else if ("2258".equals(errCode.trim())) {
					// Without deposit info the code still counts as handled but no dialog is
					// shown, because type 7 would need that info when the button is pressed.
					if (hotelOrderResp.getDepositCheckResultInfo() == null)
						return true;
					showErrorDialog("", hotelOrderResp
							.getDepositCheckResultInfo().getDescription(),
							R.string.cancel_button, R.string.confirm, 7,
							hotelOrderResp, m_submitParams);
					isGotoOrderDetail = true;
				}
			}
		}
		return isGotoOrderDetail;
	}

	/**
	 * 
	 * @param title
	 * @param info
	 * @param button1
	 * @param button2
	 * @param type
	 * @param hotelOrderResp
	 * @param m_submitParams
	 */
	private void showErrorDialog(String title, String info, int button1,
			int button2, final int type,
			final GenerateHotelOrderResp hotelOrderResp,
			final HotelOrderSubmitParam m_submitParams) {

		// Shows one confirm dialog. When its negative button is pressed, the action chosen by type
		// runs: 0 nothing, 1 focus phone, 2 red-packet reprice, 3 price change, 4 guarantee
		// change, 5 continue without insurance, 6 continue action, 7 deposit fee. Types 3 to 5
		// need check-result info, which their callers only pick when it exists.
		final HotelOrderCheckResultInfo checkResultInfo = hotelOrderResp
				.getCheckResultInfo();

		// Both prices are read once, when the dialog is built, and applied to the params only if
		// the user chooses to continue.
		final BigDecimal insurancePrice = hotelOrderResp.getInsurancePrice();
		final BigDecimal additionPrice = hotelOrderResp.getFreeRefundPrice();

		DialogUtils.showConfirmDialog(parent, title, info, button1, button2,
				false, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						if (which == DialogInterface.BUTTON_NEGATIVE) {
							if (type == 1) {
								fillinPhone.setFocusable(true);
								fillinPhone.requestFocus();
							} else if (type == 2) {
								// The first selected red packet takes the response's minimum use
								// limit as its new value.
								double hongbaoValue = hotelOrderResp
										.getMinUseLimit();
								resetHongbaoPrice(hongbaoValue, m_submitParams);
								resetAdditionFreePrice(additionPrice,
										m_submitParams);
								resetInsurancePrice(insurancePrice,
										m_submitParams);
								submitHotelOrder(m_submitParams);
							} else if (type == 3) {
								double originalTotalPrice = checkResultInfo
										.getOriginalTotalPrice();
								double totalPriceRmb = checkResultInfo
										.getTotalPriceRmb();
								String currency = checkResultInfo.getCurrency();
								double payAmount = checkResultInfo
										.getPayAmount();
								// The order's totals, currency and guarantee money are replaced by
								// the server's re-checked figures before the new submit.
								m_submitParams.TotalPrice = originalTotalPrice;
								m_submitParams.TotalPriceRmb = totalPriceRmb;
								m_submitParams.Currency = currency;
								m_submitParams.VouchMoney = payAmount;
								m_submitParams.setIsNotShowPriceDetail(true);
								m_submitParams
										.setCtripOrderPriceChangeInfo(checkResultInfo
												.getCtripOrderPriceChangeInfo());
								m_submitParams
										.setCtripPromotionPriceInfo(hotelOrderResp
												.getCtripPromotionPriceInfo());
								m_submitParams.RoomInfo
										.setCtripPromotions(hotelOrderResp
												.getCtripPromotionPriceInfo());
								m_submitParams
										.setCtripDiscountMoney(hotelOrderResp
												.getCtripDiscountMoney());
								resetAdditionFreePrice(additionPrice,
										m_submitParams);
								resetInsurancePrice(insurancePrice,
										m_submitParams);
								// 价格变化后，重新设置担保参数
								setVouchSetType(m_submitParams);
								// Only the price-change path passes the updated params back to the
								// parent's bargain-price handling before resubmitting.
								parent.setKanJiaPrice(m_submitParams);
								submitHotelOrder(m_submitParams);
							} else if (type == 4) {
								VouchSet vouchSet = checkResultInfo
										.getVouchSet();
								double payAmount = checkResultInfo
										.getPayAmount();
								// The new guarantee set must be stored on the room before
								// getVouchMoneyType reads that room together with the selected
								// arrival-time index.
								m_submitParams.RoomInfo.setVouchSet(vouchSet);
								m_submitParams.VouchMoney = payAmount;
								int vouchMoneyType = HotelOrderFillinUtils
										.getVouchMoneyType(
												m_submitParams.RoomInfo,
												parent.getSelectedArriveTimeIndex());
								m_submitParams
										.setVouchMoneyType(vouchMoneyType);

								if (vouchSet != null) {
									m_submitParams.CancelDescription = vouchSet.Descrition;
								}
								m_submitParams
										.setCtripOrderPriceChangeInfo(checkResultInfo
												.getCtripOrderPriceChangeInfo());
								resetAdditionFreePrice(additionPrice,
										m_submitParams);
								resetInsurancePrice(insurancePrice,
										m_submitParams);
								// setVouchSetType runs after VouchMoney changes because its result
								// depends on the new amount.
								setVouchSetType(m_submitParams);
								submitHotelOrder(m_submitParams);
							} else if (type == 5) {// 取消保险继续下单
								double originalTotalPrice = checkResultInfo
										.getOriginalTotalPrice();
								double totalPriceRmb = checkResultInfo
										.getTotalPriceRmb();
								String currency = checkResultInfo.getCurrency();
								double payAmount = checkResultInfo
										.getPayAmount();
								// Continuing without insurance also drops all red-packet use.
								// Clearing the selection, usability and check flag together keeps
								// the params consistent.
								m_submitParams.isCheckHongbao = false;
								m_submitParams.hongbaoUsable = 0;
								m_submitParams.SelectedHongbaos = null;
								m_submitParams.TotalPrice = originalTotalPrice;
								m_submitParams.TotalPriceRmb = totalPriceRmb;
								m_submitParams.Currency = currency;
								m_submitParams.VouchMoney = payAmount;
								m_submitParams.setIsNotShowPriceDetail(true);
								m_submitParams
										.setCtripOrderPriceChangeInfo(checkResultInfo
												.getCtripOrderPriceChangeInfo());
								resetAdditionFreePrice(additionPrice,
										m_submitParams);
								resetInsurancePrice(insurancePrice,
										m_submitParams);
								// 价格变化后，重新设置担保参数
								setVouchSetType(m_submitParams);
								submitHotelOrder(m_submitParams);
							} else if (type == 6) {
								HotelOrderContinueResultInfo continueResultInfo = hotelOrderResp
										.getContinueResultInfo();
								// Only the server's action type is carried into a fresh
								// continue-info object, which is attached to the params for the
								// resubmit.
								HotelOrderContinueInfo continueInfo = new HotelOrderContinueInfo();
								continueInfo.setActionType(continueResultInfo
										.getActionType());

								m_submitParams.setContinueInfo(continueInfo);
								resetAdditionFreePrice(additionPrice,
										m_submitParams);
								resetInsurancePrice(insurancePrice,
										m_submitParams);
								setVouchSetType(m_submitParams);
								submitHotelOrder(m_submitParams);
							} else if (type == 7) {// 准备费用确认
								// The deposit amount from the check is set both as the order's fee
								// and on the room, and the resubmit hides the price detail.
								m_submitParams.feeAmount = new BigDecimal(
										hotelOrderResp
												.getDepositCheckResultInfo()
												.getDepositMoney());
								m_submitParams.RoomInfo
										.setDepositMoney(
												hotelOrderResp
														.getDepositCheckResultInfo()
														.getDepositMoney());
								m_submitParams.setIsNotShowPriceDetail(true);
								submitHotelOrder(m_submitParams);
							}

						}
						// Runs for every button press and every type, after any resubmit has been
						// started.
						parent.dialogBaseAction(dialog, which);
					}
				});
	}

	/**
	 * Only the first selected red packet is repriced, and nothing happens when none is selected.
	 */
	private void resetHongbaoPrice(double hongbaoPrice,
			HotelOrderSubmitParam m_submitParams) {
		if (m_submitParams.SelectedHongbaos != null
				&& m_submitParams.SelectedHongbaos.size() > 0) {
			HongbaoItem item = m_submitParams.SelectedHongbaos.get(0);
			item.hongbaoValue = hongbaoPrice;
		}
	}

	/**
	 * Updates the first insurance entry whose id is 1, 21, 31 or 32. Other entries are left as
	 * they are. A null or non-positive server price removes that entry, and a positive price such
	 * as 12.5 replaces its price. Matching entries need a non-null insurance id.
	 */
	private void resetInsurancePrice(BigDecimal insurancePrice,
			HotelOrderSubmitParam m_submitParams) {
		if (m_submitParams.getOrderInsuranceInfo() != null
				&& m_submitParams.getOrderInsuranceInfo().size() > 0) {
			for (int i = 0; i < m_submitParams.getOrderInsuranceInfo().size(); i++) {

				OrderInsuranceInfo insuranceInfo = m_submitParams
						.getOrderInsuranceInfo().get(i);
				if (insuranceInfo != null
						&& (insuranceInfo.getInsuranceId().equals("1")
								|| insuranceInfo.getInsuranceId().equals("21")
								|| insuranceInfo.getInsuranceId().equals("31") || insuranceInfo
								.getInsuranceId().equals("32"))) {
					if (insurancePrice == null || insurancePrice.doubleValue() <= 0) {
						// 从保险对象中删除
						m_submitParams.getOrderInsuranceInfo().remove(i);
					} else {
						insuranceInfo.setInsurancePrice(insurancePrice);
					}
					break;
				}
			}
		}
	}

	/**
	 * Applies the same rule to the first addition-free product. A null or non-positive server
	 * amount removes it, and otherwise its amount is replaced.
	 */
	private void resetAdditionFreePrice(BigDecimal additionPrice,
			HotelOrderSubmitParam m_submitParams) {
		if (m_submitParams.getAdditionProducts() != null
				&& m_submitParams.getAdditionProducts().size() > 0) {
			for (int i = 0; i < m_submitParams.getAdditionProducts().size(); i++) {

				AdditionProduct additionProduct = m_submitParams
						.getAdditionProducts().get(i);
				if (additionProduct != null
						&& additionProduct.isAdditionFree()) {
					if (additionPrice == null || additionPrice.doubleValue() <= 0) {
						// 从加减免对象中删除
						m_submitParams.getAdditionProducts().remove(i);
					} else {
						additionProduct.setAmount(additionPrice);
					}
					break;
				}
			}
		}
	}

	/**
	 * With VouchMoney 100 and PayType 0 the result is 8. With PayType 1, or with VouchMoney 0, it
	 * is 0.
	 */
	private void setVouchSetType(HotelOrderSubmitParam m_submitParams) {

		// 到店付且有担保金额时担保类型为8，否则为0
		if (m_submitParams.VouchMoney > 0
				&& m_submitParams.PayType == 0) {
			m_submitParams.VouchSetType = 8;
		} else {
			m_submitParams.VouchSetType = 0;
		}

	}

	/**
	 * 
	 * @Title: startPayment
	 * @Description: 跳转到支付界面
	 * @param hotelOrderResp
	 * @param hotelOrderSubmitParam
	 * @return void
	 * @throws
	 */
	private void startPayment(GenerateHotelOrderResp hotelOrderResp,
			HotelOrderSubmitParam hotelOrderSubmitParam) {
		// Builds the payment intent for the chosen flow and fills it with order, display,
		// guarantee, red-packet, insurance and pay-type extras. It then starts payment for result
		// and clears the saved last page. A NoClassDefFoundError is logged and the user stays on
		// this page. countLastTime runs either way.
		boolean isPrepay = hotelOrderSubmitParam.RoomInfo.isPrepayRoom();
		int type = hotelOrderSubmitParam.paymentFlowType;
		try {
			Intent intent = HotelOrderFillinUtils.getPaymentIntent(parent,
					type, isPrepay, parent.isBookingProduct(), hotelOrderSubmitParam.creditChannelId);

			intent.putExtra("orderId", String.valueOf(hotelOrderResp.getOrderNo()));
			intent.putExtra("hotelName", hotelOrderSubmitParam.HotelName);
			intent.putExtra("totalPrice", hotelOrderResp.getPayAmount());
			// 设置微信的支付参数
			intent.putExtra("weiXinProductName", "示例旅行（酒店订单ID："
					+ String.valueOf(hotelOrderResp.getOrderNo()) + ")");
			intent.putExtra("tradeToken", hotelOrderResp.getTradeNo());
			intent.putExtra("notifyUrl", hotelOrderResp.getNotifyUrl());
			// Prepay rooms send payFrom 0 and all others send 5.
			intent.putExtra("payFrom", hotelOrderSubmitParam.RoomInfo
					.isPrepayRoom() ? 0 : 5);
			intent.putExtra("isCanback", false);
			intent.putExtra("isFromGenerateOrder", true);

			// 设置快捷支付订单详情
			intent.putExtra("descTitle", hotelOrderSubmitParam.HotelName);
			String roomtitle = hotelOrderSubmitParam.roomTypeName;
			// Upgraded rooms show the product name in place of the room type name.
			if(hotelOrderSubmitParam.RoomInfo.isIsUpgradeRoom()){
				roomtitle = hotelOrderSubmitParam.RoomInfo.getProductName();
			}
			
			// With a tickets remark the subhead becomes, for example, "Deluxe\t（2间）（remark）".
			// Without one it is "Deluxe\t（2间）".
			if (!HotelUtils.isEmptyString(hotelOrderSubmitParam.sceneryOrderInfo) && 
					!HotelUtils.isEmptyString(hotelOrderSubmitParam.sceneryOrderInfo.ticketsRemark)) {
				StringBuilder ticketsRemarkSB = new StringBuilder();
				ticketsRemarkSB.append(roomtitle);
				ticketsRemarkSB.append("\t");
				ticketsRemarkSB.append("（");
				ticketsRemarkSB.append(hotelOrderSubmitParam.RoomCount);
				ticketsRemarkSB.append("间");
				ticketsRemarkSB.append("）");
				ticketsRemarkSB.append("（");
				ticketsRemarkSB.append(hotelOrderSubmitParam.sceneryOrderInfo.ticketsRemark);
				ticketsRemarkSB.append("）");
				intent.putExtra("descSubhead", ticketsRemarkSB.toString());
			} else {
				intent.putExtra("descSubhead", roomtitle + "\t" + "（"
						+ hotelOrderSubmitParam.RoomCount + "间）");
			}

			// 设置担保规则
			intent.putExtra("IsVouch", hotelOrderResp.isIsVouch());
			intent.putExtra("IsInstant", hotelOrderResp.isIsInstant());
			intent.putExtra("AuthorizeType", hotelOrderResp.getAuthorizeType());
			// Both dates use the MM月dd日 pattern. The night count is the day interval between leave
			// and arrive dates, so arriving on the 3rd and leaving on the 5th gives 共2晚.
			String checkinDate = HotelUtils.formatJSONDate("MM月dd日",
					hotelOrderSubmitParam.getArriveDate());
			String checkoutDate = HotelUtils.formatJSONDate("MM月dd日",
					hotelOrderSubmitParam.getLeaveDate());
			String checkinoutInfo = getString(R.string.customer_state2,
					checkinDate, checkoutDate);
			String nightInfo = "共"
					+ DateTimeUtils.getIntervalDays(
							hotelOrderSubmitParam.LeaveDate,
							hotelOrderSubmitParam.ArriveDate) + "晚";// 共2晚
			intent.putExtra("descInfo", checkinoutInfo + "\t" + nightInfo);

			if (!com.velralio.hotel.utils.StringUtils.isEmpty(hotelOrderSubmitParam.CancelDescription)) {
				intent.putExtra("footInfo1",
						hotelOrderSubmitParam.CancelDescription);
			}
			// The red packet's first allowed pay type is passed on as productId.
			if (hotelOrderSubmitParam.selectHongbao != null
					&& hotelOrderSubmitParam.selectHongbao.getPayTypes() != null
					&& hotelOrderSubmitParam.selectHongbao.getPayTypes().size() > 0) {
				intent.putExtra("productId", hotelOrderSubmitParam.selectHongbao.getPayTypes().get(0));
			}

			if (hotelOrderSubmitParam.getOrderInsuranceInfo() != null
					&& hotelOrderSubmitParam.getOrderInsuranceInfo().size() > 0) {
				// Only the first insurance entry with id 1 or 31 is checked, and the remark is
				// added only when its price is positive, written as ¥ plus the formatted amount.
				for (int i = 0; i < hotelOrderSubmitParam
						.getOrderInsuranceInfo().size(); i++) {

					OrderInsuranceInfo insuranceInfo = hotelOrderSubmitParam
							.getOrderInsuranceInfo().get(i);
					if (insuranceInfo != null
							&& (insuranceInfo.getInsuranceId().equals("1") || insuranceInfo
									.getInsuranceId().equals("31"))) {
						if (insuranceInfo.getInsurancePrice() != null
								&& insuranceInfo.getInsurancePrice().doubleValue() > 0) {
							intent.putExtra(
									"Payment_PriceRemark",
									getString(
											R.string.hotel_fillin_cancelinsurance_des_contain_pay,
											"¥"
													+ MathUtils
															.doubleFormat(insuranceInfo
																	.getInsurancePrice()
																	.doubleValue())));
						}

						break;
					}

				}
			}

			// Unified payment sends payType 0, with changes when the flow type is 1. The other
			// path sends 1 and passes the selected payment code unless it is "0".
			if (parent.isGotoUnifyPayment()) {
				intent.putExtra("payType", 0);
				if (type == 1) {
					intent.putExtra("payType", 2);
					intent.putExtra("payType", 3);
					intent.putExtra("channelId", hotelOrderSubmitParam.creditChannelId);
				}
			} else {
				intent.putExtra("payType", 1);
				String paymentSelectedCode = parent.getPaymentSelectedCode();
				if (!"0".equals(paymentSelectedCode))
					intent.putExtra("productCodeKey", paymentSelectedCode);
			}
			
			if (hotelOrderResp.isVouchInsurance()) {
				intent.putExtra("bundle_key_4_canceling_coverage", 1);
			}
			
			intent.putExtra("bundle_key_4_point_selected", parent.isDeductRoomChargeChecked());
			
			intent.putExtra(
					"bundle_key_4_countdown_time",
					hotelOrderResp.getCountDown());
			
			// The payment result comes back to the host activity under ACTIVITY_PAYMENT, and
			// handleBackFromPayment then decides where to go.
			startActivityForResult(intent, HotelOrderActivity.ACTIVITY_PAYMENT);
			// The saved last page is cleared only after payment launches. A NoClassDefFoundError
			// skips this line and keeps it.
			HotelLastPagePreferencesUtils.removeLastPageAndData(parent);
		} catch (NoClassDefFoundError e) {
			LogWriter.sendCrashLogToServer(
					"HotelFillinSubmit_gotopayment", e.getMessage(), 0);
			e.printStackTrace();
		}
		parent.countLastTime();
	}

	/**
	 * 支付完回填本界面的请求
	 * 
	 * @param resultCode
	 */
	public void handleBackFromPayment(int resultCode, Intent data,
			final GenerateHotelOrderResp hotelOrderResp) {
		// A missing order response sends the user to the order list. RESULT_OK opens the success
		// or detail page as paid. A cancel under unified payment, or the pay-back-forward flag,
		// also opens the list. Any other result shows a payment-failed notice whose button opens
		// the order's details.
		if (hotelOrderResp == null) {
			gotoHotelOrderPage();
		} else {
			if (resultCode == parent.RESULT_OK) {
				gotoOrderDetailOrSuccessPage(true, hotelOrderResp);
			} else if ((parent.isGotoUnifyPayment() && resultCode == parent.RESULT_CANCELED)
					|| (data != null && data.getBooleanExtra(
							"bundlekey_pay_back_forward_key",
							false))) {
				gotoHotelOrderPage();
			} else {
				DialogUtils.showNoCancelInfo(
						parent,
						null,
						getString(R.string.hotel_order_fillin_payment_fail),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								gotoHotelOrderDetailsPage(hotelOrderResp
										.getOrderNo());
							}
						});
			}
		}
	}

	/**
	 * @param isPaySuccess
	 * @param hotelOrderResp
	 * @Description: 预约产品跳转订单详情页，否则跳转完成页
	 */
	private void gotoOrderDetailOrSuccessPage(boolean isPaySuccess,
			GenerateHotelOrderResp hotelOrderResp) {
		// Booking products always go to the order detail page, and in that case isPaySuccess is
		// not used.
		boolean isBookingProduct = parent.isBookingProduct();

		if (isBookingProduct)
			gotoHotelOrderDetailsPage(hotelOrderResp.getOrderNo());
		else {
			gotoSuccessPage(isPaySuccess, hotelOrderResp);
		}
	}

	/**
	 * 
	 * @Title: gotoSuccessPage
	 * @Description: 跳转到完成页
	 * @param isPaySucess
	 * @param hotelOrderResp
	 * @return void
	 * @throws
	 */
	public void gotoSuccessPage(boolean isPaySucess,
			GenerateHotelOrderResp hotelOrderResp) {
		Intent intent = new Intent(parent, HotelOrderSuccessActivity.class);

		// This reads the params stored on the parent, not an argument passed in, and it closes the
		// fill-in page after starting the success page.
		HotelOrderSubmitParam m_submitParams = parent.m_submitParams;
		intent.putExtra("HotelOrderSubmitParam", m_submitParams);
		intent.putExtra("GenerateHotelOrderResp", hotelOrderResp);
		intent.putExtra("HotelDetailInfo", parent.getIntent()
				.getSerializableExtra("HotelDetailInfo"));
		intent.putExtra("OrderNo", String.valueOf(hotelOrderResp.getOrderNo()));
		intent.putExtra("isPaySuccess", isPaySucess);
		startActivity(intent);
		parent.backPage();
	}

	/**
	 * 
	 * @Title: gotoHotelOrderDetailsPage
	 * @Description: 跳转到单张订单详情页
	 * @param orderNo
	 * @return void
	 * @throws
	 */
	public void gotoHotelOrderDetailsPage(long orderNo) {
		// Guests who are not logged in also get the stored order string, so the detail page has
		// data without a login. The fill-in page then closes.
		Intent intent = new Intent(parent, HotelOrderDetailsActivity.class);
		intent.putExtra("OrderNo", orderNo);
		if (!parent.isLogin()) {
			intent.putExtra("orderinfo", VupManager.s_hotel_orderStr);
		}
		startActivity(intent);
		parent.backPage();
	}

	/**
	 * 
	 * @Title: gotoHotelOrderPage
	 * @Description: 跳转到酒店订单列表界面
	 * @return void
	 * @throws
	 */
	private void gotoHotelOrderPage() {
		// The list screen depends on login state, and the fill-in page closes afterward.
		Intent intent;
		if (parent.isLogin()) {
			intent = new Intent(parent, OrderManagerHotelListLoginActivity.class);
		} else {
			intent = new Intent(parent, OrderManagerHotelListActivity.class);
		}
		startActivity(intent);
		parent.backPage();
	}

	/**
	 * 
	 * @Description:
	 * @param errCode
	 * @param errorMessage
	 * @param orderId
	 * @param m_submitParams
	 * @return
	 */
	public boolean isRepeatOrderReSubmitError(String errCode,
			String errorMessage, final String orderId, final HotelOrderSubmitParam m_submitParams) {
		// Returns true only for codes 2241 and 2243. Either one shows a dialog, and any other or
		// blank code returns false.
		boolean isRepeatOrderError = false;
		if (!HotelUtils.isEmptyString(errCode)) {
			if (REPEAT_ORDER_REPLACE_FAIL.equals(errCode.trim())) {// 重复订单新单时重复与已取消订单重复
				isRepeatOrderError = true;
				DialogUtils.showConfirmDialog(parent, null, errorMessage,
						R.string.generate_new_order, R.string.cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (DialogInterface.BUTTON_POSITIVE == which) {
									m_submitParams
											.setIsNeedForceCreateRepeatOrder(true);
									// The force flag is set only around this call.
									// submitHotelOrder serializes the params immediately, so
									// clearing the flag right after still sends it, while later
									// submits do not force.
									submitHotelOrder(m_submitParams);
									m_submitParams
											.setIsNeedForceCreateRepeatOrder(false);
								}

							}
						});
			} else if (REPEAT_ORDER_ORIGINAL_CANCEL_FAIL.equals(errCode.trim())) {// 重复订单新单时重复已取消订单重复跳转已取消订单失败
				isRepeatOrderError = true;
				DialogUtils.showConfirmDialog(parent, null, errorMessage,
						R.string.goto_pay, 0,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (DialogInterface.BUTTON_POSITIVE == which) {
									gotoHotelOrderDetailsPage(HotelUtils
											.convertToLong(orderId, 0L));
								}

							}
						});
			}
		}
		return isRepeatOrderError;
	}

	/**
	 * @param Message
	 * @Description: 如果是重复订单，弹出spiner选项框
	 */
	private boolean onRepeatOrder(GenerateHotelOrderResp hotelOrderResp,
			HotelOrderSubmitParam m_submitParams) {
		// Picks the hint kind: 2 when a forced repeat is allowed, otherwise 1 when there is no
		// earlier order number (0 or less), otherwise 3. canForce false with order 12345 gives 3.
		// An empty description shows nothing and returns false.
		if (hotelOrderResp == null) {
			return false;
		}
		String desc = hotelOrderResp.getRepeatOrderDesc();
		boolean isCanForceCreateRepeatOrder = hotelOrderResp
				.isCanForceCreateRepeatOrder();
		long repeatOrderNo = hotelOrderResp.getRepeatOrderNo();
		int hintTypeId = 0;
		if (isCanForceCreateRepeatOrder) {
			hintTypeId = 2;
		} else if (repeatOrderNo <= 0) {
			hintTypeId = 1;
		} else {
			hintTypeId = 3;
		}
		if (!HotelUtils.isEmptyString(desc)) {
			showRepeatOrderHint(hintTypeId, desc, repeatOrderNo, m_submitParams);
			return true;
		}
		return false;
	}

	/**
	 * 
	 * @Title: showRepeatOrderHint
	 * @Description: 展示是否重复弹出提示
	 * @param hintTypeId
	 *            1:表示仅仅展示，只能选择行程列表 2:表示可强制下单，可选择取消按钮 3：跳转到之前的订单详情
	 * @param hint
	 * @param repeatOrderNo
	 * @return void
	 * @throws
	 */
	private void showRepeatOrderHint(int hintTypeId, String hint,
			final long repeatOrderNo, final HotelOrderSubmitParam m_submitParams) {
		// Case 1: negative resubmits as is, positive opens the repeat order or the list. Case 2:
		// negative forces a new order, positive opens it. Case 3: negative opens the repeat order.
		// Exceptions from resubmitting are logged, not raised.
		switch (hintTypeId) {
		case 1:
			DialogUtils.showConfirmDialog(parent, null, hint,
					R.string.hotel_order_show_orderList,
					R.string.hotel_order_refresh, false,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (DialogInterface.BUTTON_NEGATIVE == which) {
								try {
									submitHotelOrder(m_submitParams);
								} catch (Exception e) {
									LogWriter.logException(
											"HotelOrderActivity",
											-2, e);
								}
							} else if (DialogInterface.BUTTON_POSITIVE == which) {
								gotoNextPage(repeatOrderNo);
							}
						}
					});
			break;
		case 2:
			DialogUtils.showConfirmDialog(parent, null, hint,
					R.string.hotel_order_show_orderList,
					R.string.hotel_order_force_submit, false,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (DialogInterface.BUTTON_NEGATIVE == which) {
								try {
									m_submitParams
											.setIsNeedForceCreateRepeatOrder(true);
									submitHotelOrder(m_submitParams);
									m_submitParams
											.setIsNeedForceCreateRepeatOrder(false);
								} catch (Exception e) {
									LogWriter.logException(
											"HotelOrderActivity",
											-2, e);
								}
							} else if (DialogInterface.BUTTON_POSITIVE == which) {
								gotoNextPage(repeatOrderNo);
							}
						}
					});
			break;
		case 3:
			DialogUtils.showConfirmDialog(parent, null, hint,
					R.string.hotel_order_empty,
					R.string.hotel_order_show_orderList, false,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (DialogInterface.BUTTON_NEGATIVE == which) {
								gotoNextPage(repeatOrderNo);
							}
						}
					});
			break;
		default:
			break;
		}
		// Clears the force flag once the dialog is shown, so the flag is only true during a submit
		// started by the force button.
		m_submitParams.setIsNeedForceCreateRepeatOrder(false);
	}

	/**
	 * 
	 * @param context
	 * @param orderResp
	 * @param m_submitParams
	 * @param repeateListener
	 */
	public void handleRepeatOrderResult(Context context,
			GenerateHotelOrderResp orderResp,
			final HotelOrderSubmitParam m_submitParams,
			final RepeatOrderListener repeateListener) {

		// Shows a server-described duplicate dialog with one button per action, and each button
		// runs its action type against the duplicate order. When actions exist, duplicateOrderId
		// must parse as a long or parseLong throws. With no actions, only the message is shown.
		HttpResultDialog dialog = new HttpResultDialog(context);
		DupOrderOp dupOrdeOp = orderResp.getDupOrderOp();

		dialog.setMessage(dupOrdeOp.des);
		if (dupOrdeOp.actions != null && dupOrdeOp.actions.size() > 0) {
			int size = dupOrdeOp.actions.size();
			final long orderId = Long.parseLong(dupOrdeOp.duplicateOrderId);
			dialog.setButtonVisibilty(size);
			for (int i = 0; i < size; i++) {
				final Op op = dupOrdeOp.actions.get(i);
				dialog.setButtonText(op.des, i);
				dialog.setButtonListener(i, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						operateRepeatOrderByBtType(op.type, orderId,
								m_submitParams, repeateListener);
					}
				});
			}
		}
		dialog.show();
	}

	/**
	 * 
	 * @param type
	 * @param orderNo
	 * @param m_submitParams
	 * @param repeateListener
	 */
	private void operateRepeatOrderByBtType(int type, long orderNo,
			HotelOrderSubmitParam m_submitParams,
			RepeatOrderListener repeateListener) {
		// Types 4 and 2 both call the improve API and pass the same number on as its type. Type 3
		// forces a new order, type 0 opens the duplicate's details, and other types do nothing.
		switch (type) {
		case 4:// 修改原订单
			repeateListener.onDupOrderImprove(orderNo, 4, m_submitParams);
			break;
		case 3:// 强制提交新订单
			repeateListener.onForeCreateRepeatOrder(m_submitParams);
			break;
		case 2:// 取消新订单
			repeateListener.onDupOrderImprove(orderNo, 2, m_submitParams);
			break;
		case 0:// 跳转订单详情页
			repeateListener.onHotelOrderDetailsPage(orderNo);
			break;
		default:
			break;
		}
	}

	/**
	 * The default listener that isSubmitOrderWebError gives to duplicate-order dialogs. It routes
	 * actions back into this class's request, navigation and forced-submit methods.
	 */
	public RepeatOrderListener repeateListener = new RepeatOrderListener() {

		@Override
		public void onDupOrderImprove(long oldOrderNo, int type,
				HotelOrderSubmitParam m_submitParams) {
			requestDupOrderImprove(oldOrderNo, type, m_submitParams);
		}

		@Override
		public void onHotelOrderDetailsPage(long orderNo) {
			gotoHotelOrderDetailsPage(orderNo);
		}

		@Override
		public void onForeCreateRepeatOrder(HotelOrderSubmitParam m_submitParams) {
			// Same pattern as the other forced submits: the flag is set only for the synchronous
			// serialization inside submitHotelOrder.
			m_submitParams.setIsNeedForceCreateRepeatOrder(true);
			submitHotelOrder(m_submitParams);
			m_submitParams.setIsNeedForceCreateRepeatOrder(false);
		}
	};

	/**
	 * 调用API dupOrderImprove
	 * 
	 * @param oldOrderId
	 * @param type
	 * @param m_submitParams
	 */
	public void requestDupOrderImprove(long oldOrderId, int type,
			HotelOrderSubmitParam m_submitParams) {
		// Sends the whole submit param under generateHotelOrderReq, with the old order id as a
		// string. Unlike submitHotelOrder it does not check or disable the submit button.
		JSONObject obj = new JSONObject();
		obj.put("generateHotelOrderReq", m_submitParams);
		obj.put("oldOrderId", oldOrderId + "");
		obj.put("type", type);
		RequestOption req = new RequestOption();
		req.setJsonParam(obj);
		parent.requestForHotelOrder(req, HotelAPI.dupOrderImprove, true);
	}

	private void gotoNextPage(long repeatOrderNo) {
		// In auto-test mode it does not navigate. Otherwise it opens the repeat order's details
		// when the number is positive, or the order list, and logs any exception instead of
		// throwing.
		boolean autoTestOn = IConfig.getAutoTestOn();
		try {
			if (!autoTestOn) {
				if (repeatOrderNo > 0)
					gotoHotelOrderDetailsPage(repeatOrderNo);
				else
					gotoHotelOrderPage();
			}
		} catch (Exception e) {
			LogWriter.logException("HotelOrderActivity",
					-2, e);
		}
	}

}
