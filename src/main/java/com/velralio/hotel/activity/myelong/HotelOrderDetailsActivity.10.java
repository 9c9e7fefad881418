package com.velralio.hotel.activity.myelong;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.ActivityConfig;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelAdditionalProcuctAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.ContentResourceResult;
import com.velralio.hotel.entity.GetHotelOrderResp;
import com.velralio.hotel.entity.HotelInvoiceInfoList;
import com.velralio.hotel.entity.HotelResponseShareInfo;
import com.velralio.hotel.entity.InvoiceItem;
import com.velralio.hotel.entity.ResourceContent;
import com.velralio.hotel.entity.ShareUrlText;
import com.velralio.hotel.request.OrderCancelInvestOptionReq;
import com.velralio.hotel.ui.PullDownScrollView;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.hotel.utils.HotelPayCountDownTimer;
import com.velralio.hotel.utils.HotelShareUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.permissions.ElongPermissions;
import java.util.Calendar;
import java.util.List;

public class HotelOrderDetailsActivity extends BaseVolleyActivity<IResponse<?>>
		implements PullDownScrollView.RefreshListener, ElongShare.ShareListener, IValueSelectorListener,
		HotelPayCountDownTimer.PayCountDownListener, ElongPermissions.PermissionCallbacks,
		HotelAdditionalProcuctAdapter.OnClickHongBaoDesListener {

	private long orderNo;

	/** 展示内容 **/
	private GetHotelOrderResp hotelOrderResp;
	/** 点击拨打电话选择框 **/
	private String phoneNumber;

	/** 发票信息 **/
	private int invoiceBtnState;
	private TextView orderInvoiceState;
	private TextView orderInvoiceBt;
	private TextView orderInvoicePayBtn;
	private RelativeLayout orderInvoiceLayout;
	private int isShowInvoiceHistory;


	/** 数据层 **/
	// 朋友圈分享文案
	private String friendCircleContent;
	private List<ResourceContent> contentList;
	private String hotelName;
	private String roomTypeName;
	private String hotelId;
	private int resalePrice;
	private String resaleShareLink;
	private ContentResourceResult halfFullResult;
	private String arriveDate;
	private String leaveDate;
	/** 分享内容 **/
	private int shareViewTag;
	HotelResponseShareInfo shareInfo;
	private InvoiceItem invoice;
	// 红包
	private ContentResourceResult hongbaoUseResult;

	/**
	 * invoiceBtnState codes: 0 no button, 1 details, 2 reissue, 3 and 4 pre-invoice actions, 5
	 * preview, 6 logistics. The steps run in order: source, then pre-invoice, then item-based.
	 * Each later step may overwrite the text and state set by an earlier one.
	 */
	private void setOrderInvoice() {
		HotelInvoiceInfoList invoiceinfoList = hotelOrderResp.InvoiceInfoList;
		orderInvoiceLayout.setVisibility(View.VISIBLE);
		orderInvoiceBt.setVisibility(View.GONE);
		orderInvoicePayBtn.setVisibility(View.GONE);
		if (invoiceinfoList != null) {
			int invoicetype = invoiceinfoList.getSource();
			int invoiceOpType = invoiceinfoList.getInvoiceOpType();
			// Source 0 and 1 both defer to the operation type. Only source 2 chooses text by
			// supplier. Unknown sources hide the whole invoice row.
			switch (invoicetype) {
			case 0:
				orderInvoiceState.setText("未开具");
				invoiceBtnState = 0;
				selectInvoiceOpType(invoiceOpType, invoiceinfoList);
				break;
			case 1:
				invoiceBtnState = 1;
				selectInvoiceOpType(invoiceOpType, invoiceinfoList);
				break;
			case 2:
				invoiceBtnState = 0;
				// This one supplier id gets the customer-issued text and never the invoice-header
				// button.
				if (307759 == hotelOrderResp.supplierId) {
					orderInvoiceState
							.setText(getString(R.string.hotel_order_detail_invoice_by_customer));
				} else {
					orderInvoiceState
							.setText(getString(R.string.hotel_order_detail_invoice_by_hotel));
					// 显示发票抬头
					isShowInvoiceHistory = getIsShowInvoiceHistory();
					if (isShowInvoiceHistory == 1) {
						orderInvoiceBt.setText("发票抬头");
						orderInvoiceBt.setVisibility(View.VISIBLE);
					}
				}

				break;
			default:
				invoiceBtnState = 0;
				orderInvoiceState.setText("");
				orderInvoiceLayout.setVisibility(View.GONE);
				break;
			}
			if (invoiceBtnState == 1) {
				orderInvoiceBt.setText("发票详情");
				orderInvoiceBt.setVisibility(View.VISIBLE);
			}
			if (invoiceBtnState == 2) {
				orderInvoiceBt.setText("补开发票");
				orderInvoiceBt.setVisibility(View.VISIBLE);
			}
			// 预开发票
			if (hotelOrderResp.preInvoiceInfo != null && hotelOrderResp.preInvoiceInfo.isShowPreInvoiceModule && hotelOrderResp.preInvoiceInfo.preInvoiceAction != null) {
					orderInvoiceBt.setText(hotelOrderResp.preInvoiceInfo.preInvoiceAction.actionName);
					orderInvoiceState.setText(hotelOrderResp.preInvoiceInfo.preInvoiceAction.actionDesc);
					
					switch (hotelOrderResp.preInvoiceInfo.preInvoiceAction.actionStatus) {
					case 1:
						orderInvoiceBt.setVisibility(View.VISIBLE);
						invoiceBtnState = 3;
						break;
					case 2:
						orderInvoiceBt.setVisibility(View.VISIBLE);
						invoiceBtnState = 4;
						break;
					case 3:
						orderInvoiceBt.setVisibility(View.GONE);
						invoiceBtnState = 0;
						break;
					case 4:
						orderInvoiceBt.setVisibility(View.VISIBLE);
						invoiceBtnState = 4;
						break;
					default:
						break;
					}
			}
			invoiceDetailBtnChange(invoiceinfoList);
		}
	}

	/**
	 * Returns 1 only when the user is logged in, the order status is 12, 14, 16 or 17, and today
	 * is on or before the leave date. Otherwise it returns -1, including when the leave date is
	 * empty or does not split into three parts. For example, with a leave date on day 10 of the
	 * current month, the header shows through day 10 and is hidden from day 11.
	 */
	private int getIsShowInvoiceHistory() {
		int showHistory = -1;
		if (!User.getInstance().isLogin()) {
			return showHistory;
		}
		if (hotelOrderResp != null && hotelOrderResp.ClientStatus != null
				&& (hotelOrderResp.ClientStatus.getStatusId() == 14
						|| hotelOrderResp.ClientStatus.getStatusId() == 12 
						|| hotelOrderResp.ClientStatus.getStatusId() == 16 
						|| hotelOrderResp.ClientStatus.getStatusId() == 17 ) ) {
			showHistory = 1;
		}else {
			return showHistory;
		}
		//2、日期邏輯符合當前日期小於或等於離店日期
		String strLeaveDate = HotelUtils.formatJSONDate("yyyy-MM-dd", hotelOrderResp.LeaveDate);
		if(com.velralio.utils.StringUtils.isNotEmpty(strLeaveDate)){
			String [] leaveDataArr = strLeaveDate.split("-");
			if(leaveDataArr != null && leaveDataArr.length == 3){
				Calendar mCalendar = Calendar.getInstance();
				mCalendar.setTimeInMillis(System.currentTimeMillis());
				int curNear = mCalendar.get(Calendar.YEAR);
				int orderNear = Integer.parseInt(leaveDataArr[0]);
				// A later year or month means the stay has not ended, so the header still shows.
				// An earlier year or month falls through to -1.
				if(orderNear > curNear){
					return showHistory;
				}else if(orderNear == curNear){
					int curMonth = mCalendar.get(Calendar.MONTH) + 1;//需要加1，从零开始
					int orderMonth = Integer.parseInt(leaveDataArr[1]);
					if(orderMonth > curMonth){
						return showHistory;
					}else if(orderMonth == curMonth){
						int curDay = mCalendar.get(Calendar.DAY_OF_MONTH);
						int orderDay = Integer.parseInt(leaveDataArr[2]);
						if(curDay <= orderDay){
							return showHistory;
						}
					}
				}
			}
		}
		return -1;
	}

	private void invoiceDetailBtnChange(HotelInvoiceInfoList invoiceinfoList) {
		// The "发票详情" label is used here as a state flag. Renaming it in setOrderInvoice would stop
		// the row from turning tappable.
		if (orderInvoiceBt.getText().toString().equals("发票详情") || 4 == invoiceBtnState) {
			orderInvoiceBt.setVisibility(View.GONE);
			findViewById(R.id.hotel_order_detail_invoice_state_arrow)
					.setVisibility(View.VISIBLE);
			findViewById(R.id.hotel_order_detail_other_invoice_state_layout)
					.setEnabled(true);
		} else {
			findViewById(R.id.hotel_order_detail_invoice_state_arrow)
					.setVisibility(View.GONE);
			findViewById(R.id.hotel_order_detail_other_invoice_state_layout)
					.setEnabled(false);
		}

		// 根据开具状态变化特定按钮
		List<InvoiceItem> invoiceItems = invoiceinfoList.getInvoiceItems();
		if (!HotelUtils.isEmptyString(invoiceItems)) {
			int invoiceCategory = invoiceItems.get(0).getInvoiceCategory();
			int processState = invoiceItems.get(0).getProcessStatus();
			String pdfUrl = invoiceItems.get(0).getUrlForPDF();
			boolean deliveryDetailFlag = invoiceItems.get(0)
					.getDeliveryDetailFlag();
			// Categories 0 and 2 are both paper, with logistics at state 6. Category 1 is
			// electronic, with preview at state 5, and only once processStatus is 2 and a PDF URL
			// exists. invoice keeps the item for the later button action.
			switch (invoiceCategory) {
			case 0:
			case 2:
				if (deliveryDetailFlag) {
					invoice = null;
					orderInvoiceBt.setVisibility(View.VISIBLE);
					orderInvoiceBt.setText("查看物流");
					invoiceBtnState = 6;
					invoice = invoiceItems.get(0);
				}
				break;
			case 1:// 电子
				if (!StringUtils.isEmpty(pdfUrl) && processState == 2) {
					invoice = null;
					orderInvoiceBt.setVisibility(View.VISIBLE);
					orderInvoiceBt.setText("预览发票");
					invoiceBtnState = 5;
					invoice = invoiceItems.get(0);
				}
				break;
			default:
				break;
			}
		}
	}


	private void openInvoicePreviewPage(InvoiceItem invoiceItem) {
		try {
			Intent intentDetail = Mantis
					.getPluginMainIntent(
							this,
							ActivityConfig.InvoicePreviewActivity
									.getPackageName(),
							ActivityConfig.InvoicePreviewActivity.getAction());
			intentDetail.putExtra("PdfUrl", invoiceItem.getUrlForPDF());
			// InvoiceId is sent as a String, while OrderId stays a long.
			intentDetail.putExtra("InvoiceId", "" + invoiceItem.getInvoiceId());
			intentDetail.putExtra("OrderId", orderNo);
			intentDetail.putExtra("EmailAddr", invoiceItem.getUserEmail());
			startActivity(intentDetail);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void openMyElongInvoiceLogisticPage() {
		try {
			Intent intentDetail = Mantis
					.getPluginMainIntent(
							this,
							ActivityConfig.MyElongInvoiceLogisticActivity
									.getPackageName(),
							ActivityConfig.MyElongInvoiceLogisticActivity
									.getAction());
			// OrderNo is sent as a String here, unlike OrderId on the preview page.
			intentDetail.putExtra("OrderNo", "" + orderNo);
			startActivity(intentDetail);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}


	private void selectInvoiceOpType(int invoiceOpType,
			HotelInvoiceInfoList invoiceinfoList) {
		// This stays -1 when there are no items, so op types 0 and 2 then set state 1 without
		// writing any state text.
		int invoiceCategory = -1;
		List<InvoiceItem> invoiceItems = invoiceinfoList.getInvoiceItems();
		if (!HotelUtils.isEmptyString(invoiceItems)) {
			invoiceCategory = invoiceItems.get(0).getInvoiceCategory();
		}
		// Op type 1 means reissue is possible, which maps to state 2. Op types 0 and 2 are both
		// treated as issued.
		switch (invoiceOpType) {
		case -1:
			invoiceBtnState = 0;
			orderInvoiceState.setText("未开具");
			break;
		case 0:
			invoiceBtnState = 1;
			if (invoiceCategory == 1) {
				invoiceEleState(invoiceinfoList);
			} else if (invoiceCategory == 0 || invoiceCategory == 2) {
				// The paper view is used only when a delivery fee amount exists and the fee type
				// is 1. Everything else uses the post view.
				if (null != invoiceinfoList.delieverFeeAmount && invoiceinfoList.delieverFeeType == 1) {
					invoicePaperState(invoiceinfoList);
				} else {
					invoicePostState(invoiceinfoList);
				}
			}
			break;
		case 1:
			invoiceBtnState = 2;
			orderInvoiceState.setText("未开具");
			break;
		case 2:
			invoiceBtnState = 1;
			if (invoiceCategory == 1) {
				invoiceEleState(invoiceinfoList);
			} else if (invoiceCategory == 0 || invoiceCategory == 2) {
				if (null != invoiceinfoList.delieverFeeAmount && invoiceinfoList.delieverFeeType == 1) {
					invoicePaperState(invoiceinfoList);
				} else {
					invoicePostState(invoiceinfoList);
				}
			}
			break;
		default:
			break;
		}
	}

	private void getHongbaoUseContent() {

		JSONObject obj = new JSONObject();
		try {
			obj.put("productLine", "Android");
			obj.put("channel", "Hotel");
			obj.put("page", "HotelOrderDetail");
			obj.put("positionId", "OrderDetailHongbao");
		} catch (JSONException e) {
			return;
		}
		RequestOption req = new RequestOption();
		req.setJsonParam(obj);
		// Both content requests hit the same contentResource API. Tag 3 here and tag 2 for the
		// discount content are the only thing that differs.
		req.setTag(3);
		requestHttp(req, HotelAPI.contentResource, StringResponse.class, false);
	}

	private void getHalfFullcutContent() {
		// The result is cached, so this request goes out at most until one response is stored.
		// Product types without a mapping send nothing.
		if (halfFullResult == null) {
			JSONObject obj = new JSONObject();
			String positionId = "";
			try {
				obj.put("productLine", "Android");
				obj.put("channel", "Hotel");
				obj.put("page", "HotelOrderDetail");
				if (hotelOrderResp.PromotionCompositeInfo == null) {
					return;
				}
				int productType = hotelOrderResp.PromotionCompositeInfo
						.getProductType();
				switch (productType) {
				case 2:
				case 6:
					positionId = "OrderDetailZheKou";
					break;
				case 3:
					positionId = "OrderDetailZheKouDaBao";
					break;
				case 4:
					positionId = "OrderDetailManJian";
					break;
				case 5:
					positionId = "OrderDetailManJianDaBao";
					break;
				case 7:
					positionId = "OrderDetailZheKouLJ";
					break;
				case 8:
					positionId = "OrderDetailZheKouDaBaoLJ";
					break;
				default:
					break;
				}

			} catch (JSONException e) {
				return;
			}
			if (!StringUtils.isEmpty(positionId)) {
				obj.put("positionId", positionId);
				RequestOption req = new RequestOption();
				req.setJsonParam(obj);
				req.setTag(2);
				requestHttp(req, HotelAPI.contentResource, StringResponse.class,
						false);
			}
		}
	}

	private void getOrderCancelReasonOption() {
		OrderCancelInvestOptionReq req = new OrderCancelInvestOptionReq();
		if (hotelOrderResp.ClientStatus != null)
			req.orderStatusId = String.valueOf(hotelOrderResp.ClientStatus
					.getStatusId());
		requestHttp(req, HotelAPI.getOrderCancelInvestOption,
				StringResponse.class, false);
	}

	private void getFriendCircleContentList(JSONObject result) {
		ContentResourceResult resource = JSON.toJavaObject(result,
				ContentResourceResult.class);
		// An empty or missing list leaves any earlier contentList in place.
		if (resource == null || resource.getContentList() == null
				|| resource.getContentList().size() < 1) {
			return;
		}
		contentList = resource.getContentList();
	}

	private void getHalfFullCutContent(JSONObject result) {
		halfFullResult = JSON.toJavaObject(result, ContentResourceResult.class);
	}

	private void getHongbaoUseContent(JSONObject result) {
		hongbaoUseResult = JSON.toJavaObject(result, ContentResourceResult.class);
	}

	@Override
	public void onValueSelected(int id, Object... values) {
		// values[0] must be a String phone number, or the cast throws.
		phoneNumber = (String) values[0];
		checkCallPermission();
	}

	@Override
	public String getShareContent(int type) {
		return getShareContentByTag(shareViewTag, type);
	}

	/**
	 * 订单相关页面分享内容
	 */
	private String getShareContentOrder(int type) {
		// Only types 0 to 4 produce content; any other type returns "". Type 1 asks the template
		// helper with false, types 0 and 3 with true. Without templates, both fall back to the
		// hotel link.
		String shareContent = "";
		if (1 == type) {
			ShareUrlText urlText = new ShareUrlText();
			if (shareInfo != null && shareInfo.getShareTemplates() != null) {
				urlText = HotelShareUtils.getShareContent(shareInfo, type, null,
						false);
				if (urlText == null) {
					urlText = new ShareUrlText();
					urlText.drawbaleId = R.drawable.shared_icon;
					urlText.title = getString(R.string.friend_circle_share_default_content);
					urlText.link = "http://m.hotel-share.example/hotel/detail?hotelid="
							+ hotelId + "&ref=ddxq";
				}
			} else {
				urlText.drawbaleId = R.drawable.shared_icon;
				if (contentList != null && contentList.size() > 0) {
					// The index (int)(random × size) is always in 0..size-1. With three entries,
					// random 0.7 picks index 2.
					friendCircleContent = contentList.get(
							(int) (Math.random() * contentList.size()))
							.getContent();
				}
				// friendCircleContent is a field, so an empty contentList reuses the text picked
				// by an earlier call before falling back to the default string.
				if (HotelUtils.isEmptyString(friendCircleContent)) {
					friendCircleContent = getString(R.string.friend_circle_share_default_content);
				}
				urlText.link = "http://m.hotel-share.example/hotel/detail?hotelid=" + hotelId
						+ "&ref=ddxq";
				urlText.title = friendCircleContent;
			}
			shareContent = JSON.toJSONString(urlText);

		} else if (0 == type || 3 == type) {
			ShareUrlText urlText = new ShareUrlText();
			if (shareInfo != null && shareInfo.getShareTemplates() != null) {
				urlText = HotelShareUtils.getShareContent(shareInfo, type, null,
						true);
				if (urlText == null) {
					urlText = new ShareUrlText();
					urlText.drawbaleId = R.drawable.shared_icon;
					urlText.title = getString(R.string.friend_circle_share_default_content);
					urlText.link = "http://m.hotel-share.example/hotel/detail?hotelid="
							+ hotelId + "&ref=ddxq";
				}
				shareContent = JSON.toJSONString(urlText);
			} else {
				urlText.drawbaleId = R.drawable.shared_icon;
				if (contentList != null && contentList.size() > 0) {
					friendCircleContent = contentList.get(
							(int) (Math.random() * contentList.size()))
							.getContent();
				}
				if (HotelUtils.isEmptyString(friendCircleContent)) {
					friendCircleContent = getString(R.string.friend_circle_share_default_content);
				}
				urlText.link = "http://m.hotel-share.example/hotel/detail?hotelid=" + hotelId
						+ "&ref=ddxq";
				urlText.title = friendCircleContent;
				shareContent = JSON.toJSONString(urlText);
			}
		} else if (2 == type) {
			shareContent = HotelShareUtils.getShareContent(shareInfo, type);
		} else if (4 == type) {
			shareContent = HotelShareUtils.getShareContent(shareInfo, type);
		}
		return shareContent;
	}

	/**
	 * 特惠易转让相关页面
	 */
	private String getShareContentResale(int type) {
		String shareContent = "";
		// Only types 0, 1 and 3 produce resale content; other types get "".
		if (1 == type || 0 == type || 3 == type) {
			ShareUrlText urlText = new ShareUrlText();
			StringBuilder sbLink = new StringBuilder();
			StringBuilder sbCtent = new StringBuilder();
			String checkInDate = HotelUtils.formatJSONDate("yyyy-MM-dd",
					arriveDate);
			String checkoutDate = HotelUtils.formatJSONDate("yyyy-MM-dd",
					leaveDate);
			sbCtent.append(hotelName).append(",");
			sbCtent.append(roomTypeName).append("¥").append(resalePrice)
					.append("转让,低价不容错过,戳一戳捡漏。");
			// The link is resaleShareLink followed by "checkIn,checkOut,hotelId&ref=ddxq". The
			// dates are in yyyy-MM-dd form.
			sbLink.append(resaleShareLink);
			sbLink.append(checkInDate).append(",");
			sbLink.append(checkoutDate).append(",");
			sbLink.append(hotelId);
			urlText.drawbaleId = R.drawable.shared_icon;
			urlText.link = sbLink.toString() + "&ref=ddxq";
			urlText.title = "发现一个低价转的酒店！";
			urlText.desc = sbCtent.toString();
			shareContent = JSON.toJSONString(urlText);
		}

		return shareContent;
	}


	/**
	 * Tag 1 is order sharing and tag 2 is resale sharing. Any other tag shares nothing.
	 */
	private String getShareContentByTag(int tag, int type) {
		if (tag == 1) {
			return getShareContentOrder(type);
		} else if (tag == 2) {
			return getShareContentResale(type);
		} else {
			return "";
		}
	}

	/**
	 * 下拉加载
	 */
	@Override
	public void onRefresh(PullDownScrollView view) {
		getOrderDetails();
		// The lottery box is only requested for logged-in users. The order details reload either
		// way.
		if (User.getInstance().isLogin()) {
			reqLotteryBox();
		}
	}

	private void requestHotelDetailInfo(String hotelId) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("HotelId", hotelId);

			Calendar indata = CalendarUtils.getCalendarInstance();
			// The check-out date is a clone, so adding a day does not move the check-in date. The
			// stay is always today to tomorrow.
			Calendar outdata = (Calendar) indata.clone();
			outdata.add(Calendar.DATE, 1);
			obj.put("CheckInDate", HotelUtils.toJSONDate(indata));
			obj.put("CheckOutDate", HotelUtils.toJSONDate(outdata));
			obj.put("controlTag", 0x8000);
			// CardNo is sent only for logged-in users.
			if (User.getInstance().isLogin()) {
				obj.put("CardNo", User.getInstance().getCardNo());
			}

			RequestOption req = new RequestOption();
			req.setJsonParam(obj);
			requestHttp(req, HotelAPI.getHotelDetailWithoutProduct,
					StringResponse.class, true, "",
					HotelSearchTraceIDConnected.getIdWithOrderDetailCheckHotelDetails.getStrEntraceId(),
					HotelSearchTraceIDConnected.getIdWithOrderDetailCheckHotelDetails.getStrActivityId(),
					"HotelOrderDetailsActivity");
		} catch (Exception e) {
			// Any failure while building or sending the request is reported to the crash log and
			// no request is made.
			LogWriter.sendCrashLogToServer(e, 0);
		}
	}

}
