/*
 * Hotel-specific layer over the base payment counter screen. It reads order flags from the
 * launching intent, styles the total price and footer text, and adds hotel requests to the base
 * activity. When the screen is opened right after order creation, requestServerData asks for order
 * confirmation info. processTask then routes that reply to one of two warning views, chosen by
 * isInstant and authorizeType. After a successful payment, setPaymentCallback requests the order
 * detail from the member or non-member endpoint, and processTask opens
 * HotelPaymentOrderDetailActivity with it.
 */
package com.velralio.hotel.activity.payment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.ActivityConfig;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.activity.HotelPaymentOrderDetailActivity;
import com.velralio.hotel.activity.payment.bean.GetBefundTokenReq;
import com.velralio.hotel.activity.payment.bean.GetHotelOrderConfirmInfoReq;
import com.velralio.hotel.entity.GetHotelOrderResp;
import com.velralio.hotel.entity.OrderConfirmInfo;
import com.velralio.hotel.entity.ProcessTimeDescList;
import com.velralio.hotel.entity.RiskDescList;
import com.velralio.hotel.entity.RoomDescList;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.MathUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.mobile.plugin.hr.ActivityStackManager;
import com.velralio.myelong.usermanager.User;
import com.velralio.payment.AbsPaymentCounterActivity;
import com.velralio.payment.utils.PaymentUtil;

public abstract class HotelPaymentCounterImpl extends AbsPaymentCounterActivity {

	/**
	 * 紧急订单
	 */
	private TextView headView;
	private ImageView headSwitch;
	/**
	 * True while the emergency text is shown in full. refreshOrderConfirmInfoView resets it to
	 * false when it fills the collapsed two-line view, and onClick flips it.
	 */
	private boolean isExpandedFlag = false;
	/**
	 * 是否担保
	 */
	private boolean isVouch = false;
	/**
	 * 是否即单速确
	 */
	private boolean isInstant = false;

	/**
	 * 0 无需要确认，1强制要确认，2需要选择在线付还是前台付时去确认
	 */
	private int authorizeType = 1;
	
	/**
	 * 订单总价备注
	 */
	private String priceRemark;
	/**
	 * 是否从生成订单页面进入
	 */
	private boolean isFromGenerateOrder;

	/**
	 * 是否展示订单详情
	 */

	private boolean isShowHotelOrderDetail = true;

	@Override
	public void initLocalData(Bundle savedInstanceState) {
		super.initLocalData(savedInstanceState);
		Intent intent = getIntent();
		isVouch = intent.getBooleanExtra("IsVouch", false);
		isInstant = intent.getBooleanExtra("IsInstant", false);
		// A missing extra gives 0, which replaces the field's initial 1. processTask picks the
		// room-description view only for 2 with isInstant false.
		authorizeType = intent.getIntExtra("AuthorizeType", 0);
		isFromGenerateOrder = intent.getBooleanExtra("isFromGenerateOrder",
				false);
		priceRemark = intent.getStringExtra("Payment_PriceRemark");
		// A missing extra means true, so the order detail is shown unless the caller opts out. The
		// value is exposed through showOrderDetailView.
		isShowHotelOrderDetail = intent.getBooleanExtra("isShowHotelOrderDetail", true);
	}

	/**
	 * Restyles foot1's current text in place. It does nothing when foot1 is null or its text is
	 * empty, so it only has an effect after foot1 has been filled.
	 */
	protected void setFootViewStyle() {
		if (foot1 != null) {
			String footInfo1 = foot1.getText().toString();
			if (!StringUtils.isEmpty(footInfo1)) {
				SpannableString msp = new SpannableString(footInfo1);
				String[] strs = footInfo1.split("\n");
				// With a title line, e.g. "Free cancel" followed by a newline and "Until 18:00",
				// the first 11 characters get 14dp and everything from the newline on gets 12dp.
				// Single-line text, or text with a blank first line, is 12dp throughout.
				if (strs.length > 1 && !StringUtils.isEmpty(strs[0])){
					String cancelTypeTitle = strs[0];
					msp.setSpan(new AbsoluteSizeSpan(14,true), 0, cancelTypeTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					msp.setSpan(new AbsoluteSizeSpan(12,true), cancelTypeTitle.length(), msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}else{
					msp.setSpan(new AbsoluteSizeSpan(12,true), 0, msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				// Dark gray is laid over the whole text on top of the size spans, and 4dp of extra
				// line spacing separates the lines.
				msp.setSpan(new ForegroundColorSpan(
						android.graphics.Color.DKGRAY), 0, msp.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				int pad = HotelUtils.getDipSize(this,
						TypedValue.COMPLEX_UNIT_DIP, 4f);
				foot1.setLineSpacing(pad, 1f);
				foot1.setText(msp);
				foot1.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Builds the total-price text before the base styling runs. The price keeps the default style;
	 * when a remark is present it follows after two spaces.
	 */
	@Override
	protected void setCustomStyle() {
		String price = "¥ " + MathUtils.doubleFormat(totalPrice);
		if (HotelUtils.isEmptyString(priceRemark)) {
			payment_order_totalprice.setText(price);
		} else {
			String content = price + "  " + priceRemark;
			SpannableString msp = new SpannableString(content);
			// price.length() is the boundary, so the smaller gray spans cover the two spaces and
			// the remark but never the price itself.
			msp.setSpan(new AbsoluteSizeSpan(12,true), price.length(), msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			msp.setSpan(new ForegroundColorSpan(
					android.graphics.Color.GRAY), price.length(), msp.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			payment_order_totalprice.setText(msp);
		}

		// The label text comes from the subclass through getTotalPriceTag.
		payment_order_totalprice_tag.setText(getTotalPriceTag());

		super.setCustomStyle();
	}

	protected abstract String getTotalPriceTag();

	/**
	 * Adds the confirmation-info request only for screens opened from order creation. It sends
	 * PayStatus 0 because nothing has been paid yet.
	 */
	@Override
	public void requestServerData() {
		super.requestServerData();
		if (isFromGenerateOrder) {
			getOrderProcess(false);
		}
	}

	/**
	 * Asks the hotel service for a payment token for orderId. The reply comes back through
	 * processTask's hotel_getPayToken branch, which passes the parsed JSON to resolveGetTokenData.
	 */
	public void tryRequestBefundToken() {
		GetBefundTokenReq req = new GetBefundTokenReq();
		req.OrderId = orderId;
		requestHttp(req, PaymentExtraApi.hotel_getPayToken, StringResponse.class);
	}

	/**
	 * Runs the base handling first. It then acts only on replies to PaymentExtraApi or HotelAPI
	 * requests that checkResponseIsError does not flag; a null response returns at once.
	 */
	@Override
	public void processTask(ElongRequest request, IResponse<?> response) {
		super.processTask(request, response);
		if (response == null)
			return;
		if (((request.getRequestOption().getHusky()).getClass()
				.equals(PaymentExtraApi.class) || (request.getRequestOption()
				.getHusky()).getClass().equals(HotelAPI.class))
				&& !checkResponseIsError(response.toString())) {
			IHusky husky = request.getRequestOption().getHusky();
			// The member and non-member order lookups share one display path.
			if(husky instanceof HotelAPI){
				switch ((HotelAPI) husky) {
					case getHotelOrder:
						//会员版查询订单
						showHotelOrderDetail(response.toString());
						break;
					case getNonMemberHotelOrder:
						//C版查询订单
						showHotelOrderDetail(response.toString());
						break;
		
					default:
						break;
	
				}
			}else{
			
				// Any husky reaching here is a PaymentExtraApi, because the outer check admits
				// only that class or HotelAPI.
				switch ((PaymentExtraApi) husky) {
					case hotel_hotelOrderConfirmInfo:
						try {
							OrderConfirmInfo orderConfirmInfo = JSON.parseObject(
									response.toString(), OrderConfirmInfo.class);
							// If isInstant is true, or authorizeType is 0 or 1, the risk list goes
							// to foot2. Only authorizeType 2 with isInstant false shows the
							// combined room, time and risk text in the emergency view.
							if (isInstant || authorizeType != 2) {
								refreshOrderConfirmInfoRiskDescListView(orderConfirmInfo);
							} else {
								refreshOrderConfirmInfoView(orderConfirmInfo);
							}
	
						} catch (JSONException e) {
							// A reply that is not valid JSON shows a generic error and ends
							// handling.
							PaymentUtil.showInfo(this,
									getString(R.string.hotel_order_payback_error));
							return;
						}
						break;
					case hotel_getPayToken:
						JSONObject paycallback;
						try {
							// Parsed as a generic JSONObject, since resolveGetTokenData reads the
							// fields itself.
							paycallback = JSON.parseObject(response.toString());
							resolveGetTokenData(paycallback);
						} catch (JSONException e) {
							PaymentUtil.showInfo(this,
									getString(R.string.hotel_order_payback_error));
							return;
						}
						break;
					default:
						break;
				}
			}

		}
	}

	/**
	 * 显示订单审核的风险提示信息
	 * @param orderConfirmInfo
	 */
	private void refreshOrderConfirmInfoRiskDescListView(OrderConfirmInfo orderConfirmInfo) {
		// Returns without touching foot2 when the info is missing or its risk list is missing or
		// empty.
		if(HotelUtils.isEmptyString(orderConfirmInfo)){
			return;
		}
		RiskDescList riskDescList = orderConfirmInfo.getRiskDescList();
		if(HotelUtils.isEmptyString(riskDescList) || HotelUtils.isEmptyString(riskDescList.getInfos()) ||  riskDescList.getInfos().size() <= 0){
			return;
		}
		StringBuilder sb = new StringBuilder();
		// Items are joined as numbered lines, e.g. [A, B] gives "1.A", a newline, then "2.B".
		for (int i=0; i<riskDescList.getInfos().size(); ++i){
			sb.append((i+1)+"."+riskDescList.getInfos().get(i));
			if (i != riskDescList.getInfos().size()-1){
				sb.append('\n');
			}
		}
		// The replace chain removes the markers "1." to "5." wherever they occur, so the example
		// shows as A and B on two lines. A sixth item keeps its "6." prefix.
		String riskDesStr = sb.toString().replace("1.", "").replace("2.", "").replace("3.", "").replace("4.", "").replace("5.", "");
		if (foot2 != null) {
			// Risk text is drawn in opaque red.
			foot2.setTextColor(Color.parseColor("#ffff0000"));
			foot2.setVisibility(View.VISIBLE);
			foot2.setText(riskDesStr);
		}
	}

	/**
	 * 显示订单确认风险提示信息
	 * @param orderConfirmInfo
	 */
	private void refreshOrderConfirmInfoView(OrderConfirmInfo orderConfirmInfo) {
		if(HotelUtils.isEmptyString(orderConfirmInfo)){
			return;
		}
		// Stays null unless the room description list has entries. The time and risk parts are
		// appended only to an existing builder, so with no room description nothing is shown.
		StringBuilder roomDescAndTime = null;
		RoomDescList roomDescList = orderConfirmInfo.getRoomDescList();// 当前房型描述信息
		if(!HotelUtils.isEmptyString(roomDescList) && !HotelUtils.isEmptyString(roomDescList.getInfos()) && roomDescList.getInfos().size() > 0){
			roomDescAndTime = new StringBuilder();
			for (int i=0; i<roomDescList.getInfos().size(); ++i){
				roomDescAndTime.append(roomDescList.getInfos().get(i));
			}
		}

		ProcessTimeDescList processTimeDescList = orderConfirmInfo.getProcessTimeDescList();// 处理时间描述
		if(!HotelUtils.isEmptyString(processTimeDescList) && !HotelUtils.isEmptyString(processTimeDescList.getInfos()) && processTimeDescList.getInfos().size() > 0){
			String timeDes = processTimeDescList.getInfos().get(0);
			// Only the first time entry is used, and only when getPosition() is 0. It is wrapped
			// in parentheses and followed by a full-width comma.
			if (processTimeDescList.getPosition() == 0 && roomDescAndTime != null){
				roomDescAndTime.append("("+timeDes+")，");
			}

		}

		RiskDescList riskDescList = orderConfirmInfo.getRiskDescList();
		if(!HotelUtils.isEmptyString(riskDescList) && !HotelUtils.isEmptyString(riskDescList.getInfos()) && riskDescList.getInfos().size() > 0){
			if (roomDescAndTime != null){
				for (int i=0; i<riskDescList.getInfos().size(); ++i){
					// Each risk item ends with a full-width period. For example, rooms [R], time T
					// and risks [X, Y] give R(T)，X。Y。
					roomDescAndTime.append(riskDescList.getInfos().get(i) + "。");
				}
			}

		}

		
		// An empty result leaves the emergency views untouched.
		if(roomDescAndTime == null || HotelUtils.isEmptyString(roomDescAndTime.toString())){
			return;
		}
		if (emergencyView != null) {
			emergencyView.setTextColor(Color.parseColor("#ffff0000"));
			emergencyView.setVisibility(View.VISIBLE);
			// Starts collapsed at two lines with an end ellipsis, which matches isExpandedFlag
			// being set to false below. onClick toggles between this state and the full text.
			emergencyView.setLines(2);
			emergencyView.setEllipsize(TextUtils.TruncateAt.END);
			emergencyView.setText(roomDescAndTime.toString());

			if (emergencySwitch != null) {
				emergencySwitch.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
				emergencySwitch.setVisibility(View.VISIBLE);
			}
			// The container becomes visible only when both the text view and the switch exist.
			if (emergencyContaniner != null
					&& emergencyView.getVisibility() == View.VISIBLE
					&& emergencySwitch != null) {
				emergencyContaniner.setVisibility(View.VISIBLE);
			}
		}

		isExpandedFlag = false;



	}

	/**
	 * 请求订单状态
	 */
	private void getOrderProcess(boolean ispaySuccess) {
		/**
		 * PayStatus 0:未支付 1:已支付
		 */
		int payStatus = ispaySuccess ? 1 : 0;

		// Skipped when orderId is empty. Otherwise orderId must be a decimal integer string, or
		// Integer.valueOf throws NumberFormatException.
		if (!HotelUtils.isEmptyString(orderId)) {
			GetHotelOrderConfirmInfoReq request = new GetHotelOrderConfirmInfoReq();
			request.OrderId = Integer.valueOf(orderId);
			request.PayStatus = payStatus;
			request.IsVouch = isVouch;
			request.IsInstant = isInstant;
			request.AuthorizeType = authorizeType;
			requestHttp(request, PaymentExtraApi.hotel_hotelOrderConfirmInfo,
					StringResponse.class);
		}

	}

	/**
	 * Resolves the toggle's id at run time from the host package's R$id class. If any lookup step
	 * fails, the id stays 0 and the toggle matches only a view whose id is 0. The base onClick
	 * runs afterwards for every click.
	 */
	@Override
	public void onClick(View v) {
		int resID = v.getId();
		int payment_counter_emergency_info_switch = 0;
		try {
			payment_counter_emergency_info_switch = Integer.parseInt(Class
					.forName(HotelUtils.getAppPackage() + ".R$id")
					.getField("payment_counter_emergency_info_switch").get(null)
					.toString());
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		if (resID == payment_counter_emergency_info_switch
				&& emergencyView != null && emergencySwitch != null) {
			// Expanding removes the line limit and the ellipsis and shows the pressed icon.
			// Collapsing restores two lines with an end ellipsis and the normal icon.
			if (!isExpandedFlag) { // 已闭合
				isExpandedFlag = true;
				emergencySwitch.setImageResource(getEmergencySwitchPressedID());
				emergencyView.setSingleLine(false);
				emergencyView.setEllipsize(null);
			} else { // 已展开
				isExpandedFlag = false;
				emergencySwitch.setImageResource(getEmergencySwitchNormalID());
				emergencyView.setLines(2);
				emergencyView.setEllipsize(TextUtils.TruncateAt.END);
			}
		}
		super.onClick(v);
	}

	/**
	 * Starts from this module's own drawable id. It replaces that id with the host package's field
	 * of the same name when reflection succeeds; on any failure the module id is returned.
	 */
	private int getEmergencySwitchPressedID() {
		int payment_counter_emergency_head_switch_pressed = R.drawable.payment_counter_emergency_head_switch_pressed;
		try {
			payment_counter_emergency_head_switch_pressed = Integer.parseInt(Class
					.forName(HotelUtils.getAppPackage() + ".R$drawable")
					.getField("payment_counter_emergency_head_switch_pressed")
					.get(null).toString());
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return payment_counter_emergency_head_switch_pressed;
	}

	/**
	 * Same lookup as getEmergencySwitchPressedID, for the normal-state icon.
	 */
	private int getEmergencySwitchNormalID() {
		int payment_counter_emergency_head_switch_normal = R.drawable.payment_counter_emergency_head_switch_normal;
		try {
			payment_counter_emergency_head_switch_normal = Integer.parseInt(Class
					.forName(HotelUtils.getAppPackage() + ".R$drawable")
					.getField("payment_counter_emergency_head_switch_normal")
					.get(null).toString());
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return payment_counter_emergency_head_switch_normal;
	}

	/**
	 * Every resource lookup through this activity uses the application context's Resources instead
	 * of the activity's own.
	 */
	@Override
	public Resources getResources() {
		return getApplicationContext().getResources();
	}

	@Override
	public void finish() {
		// getSuperclass is taken on the runtime class. For a concrete subclass such as
		// PreHotelPaymengCounterImpl, the reported name is therefore HotelPaymentCounterImpl.
		String actName = this.getClass().getSuperclass().getName();
		String pkgName = "com.velralio.android.hotel";
		ActivityStackManager.getInstance().onActivityFinish(pkgName, actName, 9527);
		super.finish();
	}

	/**
	 * Returns null when the plugin intent cannot be built, because every exception is swallowed.
	 */
	protected Intent getCAPasswordResetActivityIntent(Context context) {
		Intent intent = null;
		try {
			intent = Mantis.getPluginIntent(context, ActivityConfig.MyElongCashSetPwdActivity.getPackageName(), ActivityConfig.MyElongCashSetPwdActivity.getAction());
		} catch (Exception e) {
		}
		return intent;
	}

	@Override
	protected void setPaymentCallback() {
		// After the base callback, fetches the paid order's detail so that processTask can open
		// the detail screen.
		super.setPaymentCallback();
		requestOrderDetail();/** 支付成功回调显示订单详情 */
	}


	/**
	 * 是否显示订单详情
	 *
	 * @return true：显示相关订单详情 False：不显示订单详情
	 */
	public boolean showOrderDetailView(){
		return isShowHotelOrderDetail;
	}

	/**
	 * 请求订单详情
	 */
	private void requestOrderDetail() {
		// Logged-in users query by card number and OrderNo. Others query the non-member endpoint
		// with a lowercase orderNo and isNoMobileQuery set to true.
		RequestOption requestOption = new RequestOption();
		JSONObject obj = new JSONObject();
		if (User.getInstance().isLogin()) {
			obj.put("CardNo", User.getInstance().getCardNo());
			obj.put("OrderNo", orderId);
			requestOption.setJsonParam(obj);
			requestHttp(requestOption, HotelAPI.getHotelOrder, StringResponse.class, true);
		} else {
			obj.put("orderNo", orderId);
			obj.put("isNoMobileQuery", true);
			requestOption.setJsonParam(obj);
			requestHttp(requestOption, HotelAPI.getNonMemberHotelOrder, StringResponse.class, true);
		}
	}

	/**
	 * 显示明细信息页面
	 */
	private void showHotelOrderDetail(String jsonData) {
		try {
			// Any parse or conversion failure is logged and shown with the same error as a null
			// result. The detail activity starts only with a non-null response object.
			JSONObject result = (JSONObject) JSONObject.parse(jsonData);
			GetHotelOrderResp hotelOrderResp = JSONObject.toJavaObject(result, GetHotelOrderResp.class);
			if (hotelOrderResp != null) {
				Intent intentMember = new Intent(this, HotelPaymentOrderDetailActivity.class);
				intentMember.putExtra("hotelOrderDetail", hotelOrderResp);
				startActivity(intentMember);
			} else {
				PaymentUtil.showInfo(this, getString(R.string.hotel_payment_order_detail_error));
			}
		} catch (Exception e) {
			LogWriter.logException(AbsPaymentCounterActivity.class.getSimpleName(), "", e);
			PaymentUtil.showInfo(this, getString(R.string.hotel_payment_order_detail_error));
		}

	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Reports creation to the tracking agent after the base setup has run.
		OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports resume to the tracking agent after the base onResume.
		OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
	}
	
}
