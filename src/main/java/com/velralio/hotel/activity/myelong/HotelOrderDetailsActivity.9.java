package com.velralio.hotel.activity.myelong;

import android.content.DialogInterface;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.wxapi.WXSharedPreferencesTools;
import com.velralio.activity.others.LoginActivity;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.activity.HotelTransferRoomFillinActivity;
import com.velralio.hotel.activity.HotelUploadImageActivity;
import com.velralio.hotel.adapter.HotelAdditionalProcuctAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.entity.AdditionProductDetail;
import com.velralio.hotel.entity.GetHotelOrderResp;
import com.velralio.hotel.entity.GetHotelProductsByRoomTypeResp;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelUploadImageEntity;
import com.velralio.hotel.entity.HotelUploadImageTypeEntity;
import com.velralio.hotel.entity.SeasonCard;
import com.velralio.hotel.ui.PullDownScrollView;
import com.velralio.hotel.utils.HotelPayCountDownTimer;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.imageselectors.MultiImageSelectorActivity;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.MVTTools;
import com.velralio.utils.permissions.ElongPermissions;
import com.velralio.utils.rnbizconfig.RNBusinessConfigUtils;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelOrderDetailsActivity extends BaseVolleyActivity<IResponse<?>>
		implements PullDownScrollView.RefreshListener, ElongShare.ShareListener, IValueSelectorListener,
		HotelPayCountDownTimer.PayCountDownListener, ElongPermissions.PermissionCallbacks,
		HotelAdditionalProcuctAdapter.OnClickHongBaoDesListener {

	private long orderNo;

	private String hotelId;

	private String hotelName;

	private String hotelCityID;

	private String hotelCityName;

	private int payType;

	private String leaveDate;
	
	// 订单详情，供组装提交orderActivity信息
	private GetHotelOrderResp hotelOrderResp;
	
	private SeasonCard seasonCard;
	
	private AdditionProductDetail additionProduct;
	
	

	private void requestCancelOrderInfo() {
		JSONObject param = new JSONObject();

		try {
			param.put("orderId", "" + orderNo);
			param.put("cancelTime", "");
			param.put("payment", payType);
			// hotelOrderResp and its resellInfo must be non-null. A NullPointerException is not
			// caught by the JSONException handler below.
			param.put("vouchSetCode", ""+ hotelOrderResp.VouchSetCode);
			param.put("stateCode", "" + hotelOrderResp.StateCode);
			param.put("canBeResaled", hotelOrderResp.resellInfo.canBeResaled);
			param.put("isBooking", hotelOrderResp.isBooking);
			// 附加产品状态
			if (additionProduct != null) {
				param.put("additionOrderStatus",additionProduct.getAdditionOrderStatus());
				param.put("canClaimAmount",additionProduct.getCanClaimAmount());
			}
			// seasonAbleRefund is 0 when there is no season card, 1 when the card cannot be
			// refunded, and 2 when it can.
			if (seasonCard != null) {
				if (seasonCard.isAbleRefund()) {
					param.put("seasonAbleRefund", 2);
				} else {
					param.put("seasonAbleRefund", 1);
				}
			} else {
				param.put("seasonAbleRefund", 0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The request is sent even if building the params failed partway, with whatever fields
		// were added before the exception.
		RequestOption req = new RequestOption();
		req.setJsonParam(param);
		requestHttp(req, HotelAPI.getPenaltyInfo, StringResponse.class, true);
	}

	private void handleDeleteOrder() {
		DialogUtils.showConfirmDialog(this, null, getString(R.string.hotel_order_delete_tip), R.string.cancel_popup,
				R.string.confirm_bottom_popup, false, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Deletion and its click event run only for BUTTON_NEGATIVE. Any other
						// button just closes the dialog.
						if (DialogInterface.BUTTON_NEGATIVE == which) {
							requestDeleteOrder();
							MVTTools
									.recordClickEvent("orderDetailPage",
											"sureorderdelete");
						}

					}
				});

	}

	private void requestDeleteOrder() {
		JSONObject jsonParam = new JSONObject();
		jsonParam.put("CardNo", User.getInstance().getCardNo());
		jsonParam.put("OrderNo", orderNo);

		RequestOption req = new RequestOption();
		req.setJsonParam(jsonParam);
		requestHttp(req, HotelAPI.updateOrderHideStatus,
				StringResponse.class, true);
	}
	/**
	 * With WeChat tokens, the config is fetched directly. Otherwise a session token is required,
	 * and without one the login page opens (request code 1). Exceptions are only logged.
	 */
	private void handleModify() {
		if (checkWeiXinLogin()) {
			getModifyLinkInfo();
		}else{
			try {
				if (!HotelUtils.isEmptyString(User.getInstance().getSessionToken())) {
					getModifyLinkInfo();
				}else {
					upDateSessionToken();
				}
			} catch (Exception e) {
				LogWriter.logException("PluginBaseActivity", "", e);
			}
		}
	}
	private void handleFeedBack() {
		if (checkWeiXinLogin()) {
			getFeedBackLinkInfo();
		}else{
			try {
				if (!HotelUtils.isEmptyString(User.getInstance().getSessionToken())) {
					getFeedBackLinkInfo();
				}else {
					upDateSessionToken();
				}
			} catch (Exception e) {
				LogWriter.logException("PluginBaseActivity", "", e);
			}
		}
	}

	/**
	 * 获取出行反馈配置信息
	 * 
	 * @return void
	 */
	private void getFeedBackLinkInfo() {
		try {
			JSONObject param = JSONInterfaceManager.buildPublicJSONGet();
			param.put("AppKey", getString(R.string.android_checkinfeedbackurl));
			RequestOption req = new RequestOption();
			req.setJsonParam(param);
			// Feedback and modify both call getAppConfig. Tag 4 marks the feedback response and
			// tag 5 marks the modify response, so the handler can tell them apart.
			req.setTag(4);
			requestHttp(req, HotelAPI.getAppConfig,
					StringResponse.class, true);
		} catch (JSONException e) {
			LogWriter.sendCrashLogToServer(e, 0);
		}
	}
	
	private void upDateSessionToken() {
		Intent loginIntent = new Intent(this, LoginActivity.class);
		loginIntent.putExtra("comefrom", 6);
		startActivityForResult(loginIntent, 1);
	}
	
	/**
	 * 获取修改订单配置信息
	 * 
	 * @return void
	 */
	private void getModifyLinkInfo() {
		try {
			JSONObject param = JSONInterfaceManager.buildPublicJSONGet();
			param.put("AppKey", getString(R.string.android_editorderurl_new));
			RequestOption req = new RequestOption();
			req.setJsonParam(param);
			req.setTag(5);
			requestHttp(req, HotelAPI.getAppConfig,
					StringResponse.class, true);
		} catch (JSONException e) {
			LogWriter.sendCrashLogToServer(e, 0);
		}
	}
	private String accessToken;

	private String refreshToken;

	private String clientType;

	private String version;

	private String channelId;

	/**
	 * Returns true only when both the WeChat token and refresh token are present, and caches them
	 * in the fields as a side effect. On false the fields keep whatever an earlier successful
	 * check stored.
	 */
	private boolean checkWeiXinLogin() {
		String token = WXSharedPreferencesTools.getInstance().getToken(this);
		String refreshToken = WXSharedPreferencesTools.getInstance().getRefreshToken(this);
		if (token != null && refreshToken!=null) {
			this.accessToken = token;
			this.refreshToken = refreshToken;
			return true;
		} else {
			return false;
		}
	}
	/**
	 * 获取Hotel H5 反馈页面
	 * 
	 * @param result
	 */
	private void gotoH5FeedBackPage(JSONObject result) {
		String editUrl = result.getString("AppValue");
		if (!HotelUtils.isEmptyString(editUrl)) {
			String sessionToken = User.getInstance().getSessionToken();
			// The session token is checked again because the config response arrives later and the
			// user may no longer be logged in.
			if (StringUtils.isEmpty(sessionToken)) {
				upDateSessionToken();
				return;
			}
			
			// These tokens are only set by checkWeiXinLogin when both WeChat tokens exist.
			// Otherwise they may still be null here.
			if (StringUtils.isEmpty(accessToken)) {
				accessToken="";
			}
			if (StringUtils.isEmpty(refreshToken)) {
				refreshToken="";
			}
			//{0}为参数OrderId，{1}为参数accessToken，{2}为参数refreshToken，{3}为参数cardId，{4}为参数channelId，{5}为参数clientType，{6}为参数version，{7}固定为1，{8}为参数sessionToken
			String editUrlFormat = editUrl.replace("{0}", ""+orderNo)
										   .replace("{1}", accessToken)
										   .replace("{2}", refreshToken)
										   .replace("{3}", ""+User.getInstance().getCardNo())
										   .replace("{4}", channelId)
										   .replace("{5}", clientType)
										    .replace("{6}", version)
										   .replace("{7}", "1")
										   .replace("{8}", sessionToken);
			if (!HotelUtils.isEmptyString(editUrlFormat)) {
				HotelUtils.gotoH5WebView(this, editUrlFormat,getString(R.string.hotel_order_confirm_check_in), 2);
			}
		}
	}
	/**
	 * 获取Hotel H5 修改页面
	 * 
	 * @param result
	 */
	private void gotoH5ModifyPage(JSONObject result) {
		String editUrl = result.getString("AppValue");
		if (!HotelUtils.isEmptyString(editUrl)) {
			String sessionToken = User.getInstance().getSessionToken();
			if (StringUtils.isEmpty(sessionToken)) {
				upDateSessionToken();
				return;
			}
			if (StringUtils.isEmpty(accessToken)) {
				accessToken="";
			}
			if (StringUtils.isEmpty(refreshToken)) {
				refreshToken="";
			}
			// Each replace works on the previous result, so a substituted value that contains a
			// later placeholder text is rewritten too. {9} and {10} get the same version and
			// clientType values as {6} and {5}.
			String editUrlFormat = editUrl.replace("{0}", ""+orderNo)
										  .replace("{9}", version)
										  .replace("{10}", clientType)
										   .replace("{1}", accessToken)
										   .replace("{2}", refreshToken)
										   .replace("{3}", ""+User.getInstance().getCardNo())
										   .replace("{4}", channelId)
										   .replace("{5}", clientType)
										   .replace("{6}", version)
										   .replace("{7}", "1")
										    .replace("{8}", sessionToken);
			if (!HotelUtils.isEmptyString(editUrlFormat)) {
				HotelUtils.gotoH5WebView(this, editUrlFormat,getString(R.string.field_orderchange), 3);
			}
		}
	}
	/**
	 * 获取Hotel RN修改页面
	 * 
	 * @param result
	 */
	private void gotoRNModifyPage(JSONObject result) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderNo", String.valueOf(orderNo));
		params.put("cardNo", String.valueOf(User.getInstance().getCardNo()));
		// The RN edit page result returns under request code 4.
		RNBusinessConfigUtils.toRNForResult(this, "hotel","editorder", params, 4);
	}
	/**
	 * 进入Hotel RN修改页面
	 * 
	 */
	private void gotoModifyPage(JSONObject result){
		gotoRNModifyPage(result);
	}
	
	/**
	 * 酒店上拍需要的进入多选图片页面
	 * 
	 */
	private void gotoSelectPhotoPage(){
		Intent intent =new Intent(this,MultiImageSelectorActivity.class);
		intent.putExtra("show_camera", true);
		// Up to 9 images, camera allowed. The result comes back under request code 14.
		intent.putExtra("max_select_count", 9);
		intent.putExtra("select_count_mode", 1);
		intent.putExtra("isfrom", 1);
		startActivityForResult(intent, 14);
	}
	
	/**
	 * 进入Upload Photo Page
	 * 
	 */
	private void gotoUploadPhotoPage(Intent data){
		if (null!=data) {
			// Nothing opens when there is no intent or the selection is empty.
			ArrayList<String> imagePaths =data.getStringArrayListExtra("select_result");
			if(imagePaths!=null &&imagePaths.size()>0){
				ArrayList<HotelUploadImageEntity> datas=new ArrayList<HotelUploadImageEntity>();
				for(int i=0;i<imagePaths.size();i++){
					HotelUploadImageEntity huie=new HotelUploadImageEntity();
					huie.setUrl("file://"+imagePaths.get(i));
					datas.add(huie);
				}
				HashMap<String, HotelUploadImageTypeEntity> imageTypes=HotelUploadImageTypeEntity.buildImageTypes(buildRoomTypeForUploadImage());
				Intent intent=new Intent(this,HotelUploadImageActivity.class);
				intent.putExtra("images",datas);
				intent.putExtra("imagetypes", imageTypes);
				intent.putExtra("HotelId", hotelId);
				intent.putExtra("HotelName", hotelName);
				startActivityFadeIn(intent);
			}
		}
	}
	
	/**
	 * A room-type entry is added only when the order has a room type name. The "-1" fallback entry
	 * is always appended, so the list is never empty.
	 */
	private List<HotelUploadImageTypeEntity> buildRoomTypeForUploadImage(){
		List<HotelUploadImageTypeEntity> roomTypeList=new ArrayList<HotelUploadImageTypeEntity>();
		//酒店房型
		if(hotelOrderResp!=null&&StringUtils.isNotEmpty(hotelOrderResp.MRoomTypeName)){
			HotelUploadImageTypeEntity roomTypeEntity=new HotelUploadImageTypeEntity(hotelOrderResp.MRoomTypeName, new ArrayList<HotelUploadImageEntity>(), "8", hotelOrderResp.MRoomTypeId);
			roomTypeList.add(roomTypeEntity);
		}
		//其它
		roomTypeList.add(new HotelUploadImageTypeEntity("\u5176\u4ed6",new ArrayList<HotelUploadImageEntity>(),"8","-1"));
		return roomTypeList;
	}

	private void requestRoomProduct() {
		RequestOption requestOption = new RequestOption();
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("hotelId", hotelOrderResp.HotelId);
		jsonObj.put("isContinueCheck", true);
		jsonObj.put("mRoomId", hotelOrderResp.MRoomTypeId);
		// Product id is HotelId_RoomTypeId_RatePlanId, e.g. hotel 123, room 45, plan 678 gives
		// "123_45_678". gotoOrderActivity builds the same string.
		String productId= hotelOrderResp.HotelId+"_"+hotelOrderResp.RoomTypeId+"_"+ hotelOrderResp.RatePlanId;
		jsonObj.put("productId",productId);
		// This books one more night: check-in is the old order's leave day D and check-out is D+1.
		// The Calendar is parsed fresh because add mutates it. gotoOrderActivity uses the same
		// dates and must stay in step.
		jsonObj.put("checkInDate",HotelUtils.parseDateString2Calendar(hotelOrderResp.LeaveDate));
		Calendar leaveDate = HotelUtils.parseJSONDate(hotelOrderResp.LeaveDate);
		leaveDate.add(Calendar.DATE, 1);
		jsonObj.put("checkOutDate",HotelUtils.parseDateString2Calendar(HotelUtils.toJSONDate(leaveDate)));
		// Card number and member level are sent only for a logged-in user.
		if (User.getInstance().isLogin()) {
			jsonObj.put("CardNo", User.getInstance().getCardNo());
			jsonObj.put("memberLevel", User.getInstance().getUserLever());
		}
		jsonObj.put("SessionId", HotelSearchUtils.SessionId);

		// GPS is attached only after a successful location fix. The "Longtitude" key is sent
		// spelled as it stands.
		if (BDLocationManager.getInstance().isLocateSuccess()) {
			JSONObject gpsObj = new JSONObject();
			gpsObj.put("Latitude", BDLocationManager.getInstance().getLocation().latitude);
			gpsObj.put("Longtitude",BDLocationManager.getInstance().getLocation().longitude);
			gpsObj.put("LocationType", 2);
			jsonObj.put("GuestGPS", gpsObj);
		}
		jsonObj.put("HasOneByOneProduct", false);
		jsonObj.put("SearchMVT", MVTTools.getMvtValue("searchMVT"));
		jsonObj.put("ehActivityId", "1110");
		jsonObj.put("controlTag", 32768);
		requestOption.setJsonParam(jsonObj);
		// The tag is the API value itself, so the response can be routed by tag.
		requestOption.setTag(HotelAPI.getHotelProductsByRoomType);
		
		requestHttp(requestOption, HotelAPI.getHotelProductsByRoomType,
				StringResponse.class, true,"",HotelSearchTraceIDConnected.getIdWithHotelDataByOrderDetails.getStrEntraceId(),HotelSearchTraceIDConnected.getIdWithHotelDataByOrderDetails.getStrActivityId(),HotelOrderDetailsActivity.class.getSimpleName());
	}

	/**
	 * 来到转让房间页面
	 * 
	 */
	private void gotoHotelTransferRoomFillin() {
		Intent intent = new Intent(this, HotelTransferRoomFillinActivity.class);
		intent.putExtra("OrderNo", orderNo);
		intent.putExtra("type",1);
		// The transfer page result returns under request code 10.
		startActivityForResult(intent, 10);

	}

	private void requestCancelResellOrder() {
		RequestOption requestOption = new RequestOption();
		JSONObject obj = new JSONObject();
		obj.put("OrderId", orderNo);
		requestOption.setJsonParam(obj);

		requestHttp(requestOption, HotelAPI.cancelResellOrder,StringResponse.class, true);
	}

	/**
	 * 跳转到重新预订页面(下单页面)
	 * 
	 * @param result
	 */
	private void gotoOrderActivity(JSONObject result) {

		Intent intent = new Intent(this, HotelOrderActivity.class);
		HotelOrderSubmitParam mSubmitParams = new HotelOrderSubmitParam();
		GetHotelProductsByRoomTypeResp g = JSON
				.parseObject(result.toJSONString(), GetHotelProductsByRoomTypeResp.class);

		if (null != g) {
			// This static flag is set from every parsed response, before the availability check,
			// so it changes even when the room turns out unavailable.
			HotelConstants.isNewVouchDeal = g.isUseNewVouchCancelRule();
			// Needs at least one product and room info. Otherwise a tip is shown and closing it
			// finishes this page. Only the first product is used.
			if (null != g.getProducts() && g.getProducts().size() != 0 && g.getRoomInfo() != null) {

				// 房间不可用时给出提示并关闭页面
				if (!g.getProducts().get(0).IsAvailable) {

					final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					};

					DialogUtils.showInfo(this, null, getString(R.string.hotel_order_details_room_tip), listener);
				} else {

					mSubmitParams.RoomInfo = g.getProducts().get(0);

					// Arrival is the old leave date and departure is one day later, matching
					// requestRoomProduct.
					mSubmitParams.ArriveDate = HotelUtils.parseDateString2Calendar(hotelOrderResp.LeaveDate);

					Calendar leaveDate = HotelUtils.parseJSONDate(hotelOrderResp.LeaveDate);
					leaveDate.add(Calendar.DATE, 1);
					String nextDate = HotelUtils.toJSONDate(leaveDate);

					mSubmitParams.LeaveDate = HotelUtils.parseDateString2Calendar(nextDate);
					mSubmitParams.HotelId = hotelOrderResp.HotelId;
					mSubmitParams.HotelName = hotelOrderResp.HotelName;
					mSubmitParams.HotelAdress = hotelOrderResp.HotelAddress;
					mSubmitParams.CityName = hotelCityName;
					mSubmitParams.cityId = hotelCityID;
					// The server flag is inverted: default cash back on means "not checked" is
					// false.
					mSubmitParams.IsNotCheckedCashDefault = !g.isIsDefaultCashBack();
					mSubmitParams.setIsAllowMorePsn(false);
					if (hotelOrderResp.IsBookingFromApartmentChannel) {
						mSubmitParams.IsBookingFromApartmentChannel = 1;
					} else {
						mSubmitParams.IsBookingFromApartmentChannel = 0;
					}
					mSubmitParams.IsNeedInvoice = false;
					mSubmitParams.PayType = mSubmitParams.RoomInfo.PayType;
					mSubmitParams.RatePlanID = hotelOrderResp.RatePlanId;
					mSubmitParams.RoomCount = hotelOrderResp.RoomCount;
					mSubmitParams.RoomTypeId = hotelOrderResp.MRoomTypeId;
					String productId= hotelOrderResp.HotelId+"_"+hotelOrderResp.RoomTypeId+"_"+ hotelOrderResp.RatePlanId;
					mSubmitParams.productId = productId;
					//底价担保金
					mSubmitParams.VouchMoney = hotelOrderResp.VouchMoney.doubleValue();
					mSubmitParams.RoomGroupInfo = g.getRoomInfo();
					mSubmitParams.RoomInfo.setRoomGroupInfo(g.getRoomInfo());
					mSubmitParams.pageType=1;
					
					//修改日期的基础订单号
					mSubmitParams.getCanBeExtendedInfo().setBaseOrderId(orderNo);
					mSubmitParams.ConnectorMobile=hotelOrderResp.Contactor.getMobilePhone();
					mSubmitParams.ConnectorName=hotelOrderResp.Contactor.getName();
					
					mSubmitParams.setSearchEntranceId(HotelSearchTraceIDConnected.getIdWithHotelDataByOrderDetails.getStrEntraceId());
					mSubmitParams.setSearchActivityId(HotelSearchTraceIDConnected.getIdWithHotelDataByOrderDetails.getStrActivityId());
					// Refreshes the trace id after both search ids are set, so it reflects the
					// order-details entrance.
					mSubmitParams.refreshSearchTraceID();
					
					// Guests are copied only when present. Otherwise the submit param keeps its
					// own default.
					if (hotelOrderResp.Gutests!=null) {
						mSubmitParams.Gutests =hotelOrderResp.Gutests;
					}
					
					//添加由订单详情进入下单页面标记
					mSubmitParams.star = -1;
					
					intent.putExtra("HotelOrderSubmitParam", mSubmitParams);
					this.startActivity(intent);
				}
			} else {
				DialogUtils.showInfo(this, null, getString(R.string.hotel_order_details_room_tip),new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();

					}
				});
			}
		}
	}

	
	
	
}
