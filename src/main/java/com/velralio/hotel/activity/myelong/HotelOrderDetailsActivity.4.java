package com.velralio.hotel.activity.myelong;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.OnlineSourceCode;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.ActivityConfig;
import com.velralio.hotel.adapter.HotelAdditionalProcuctAdapter;
import com.velralio.hotel.adapter.HotelOrderBookInfoAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.entity.AdditionProductDetail;
import com.velralio.hotel.entity.ContentResourceResult;
import com.velralio.hotel.entity.GetHotelOrderResp;
import com.velralio.hotel.entity.HotelInvoiceInfoList;
import com.velralio.hotel.entity.HotelOrderDetailNonMember;
import com.velralio.hotel.entity.HotelResponseShareInfo;
import com.velralio.hotel.entity.InvoiceItem;
import com.velralio.hotel.entity.InvoiceOpenType;
import com.velralio.hotel.entity.InvoiceType;
import com.velralio.hotel.entity.OrderInsurance;
import com.velralio.hotel.entity.ReissueInvoiceEntity;
import com.velralio.hotel.entity.ReissueInvoicesParams;
import com.velralio.hotel.entity.SeasonCard;
import com.velralio.hotel.ui.HotelOrderDetailCostWindow;
import com.velralio.hotel.ui.PullDownScrollView;
import com.velralio.hotel.ui.SpecialListView;
import com.velralio.hotel.utils.DESUtils;
import com.velralio.hotel.utils.HotelPayCountDownTimer;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.utils.permissions.ElongPermissions;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HotelOrderDetailsActivity extends BaseVolleyActivity<IResponse<?>> implements PullDownScrollView.RefreshListener, ElongShare.ShareListener, IValueSelectorListener, HotelPayCountDownTimer.PayCountDownListener, ElongPermissions.PermissionCallbacks
		, HotelAdditionalProcuctAdapter.OnClickHongBaoDesListener
{
	private long orderNo;

	private ElongShare elongShare;

	private GetHotelOrderResp hotelOrderResp;

	private String ticketOrderId;

	protected void onResume______impl()
	{
		super.onResume();
		isDestroy = false;
		MVTTools.recordShowEvent("orderDetailPage");
	}

	@Override
	public boolean isErrorShow()
	{
		return true;
	}

	private double cancelInsuranceAmount;

	private OrderInsurance orderCancelInsurance;

	private double additionAmount;

	private AdditionProductDetail additionProduct;

	/**
	 * 查看费用明细
	 */
	private void openPriceDetailWindow()
	{
		// The cost window is built only while the activity is not finishing, so it is never
		// attached to a page that is closing.
		if (!isFinishing())
		{
			final HotelOrderDetailCostWindow costWindow = new HotelOrderDetailCostWindow(this, hotelOrderResp.PromotionCompositeInfo, hotelOrderResp.DayPrice);
			costWindow.setContetResource(halfFullResult, hongbaoUseResult);
			costWindow.setRoomCount(roomCount);
			costWindow.setBreakfast(hotelOrderResp.Breakfast);
			// 积分体验说明
			costWindow.setScoreAndExperience(hotelOrderResp.describe);
			costWindow.setHongbaoDesc(hotelOrderResp.sellingHongbaoList);
			// 保险
			if (cancelInsuranceAmount > 0 && null != orderCancelInsurance)
			{
				costWindow.setCancelInsurance(orderCancelInsurance.insuranceId, cancelInsuranceAmount);
			}
			// 附加产品价格
			if (null != additionProduct && additionAmount > 0)
			{
				costWindow.setAddition(additionProduct.getProductName(), additionAmount);
			}
			costWindow.setOrderActualCostWithSymbol(orderDisplayPrice);
			costWindow.setIsShowFastCheck(hotelOrderResp.feeAmount.doubleValue(), hotelOrderResp.paymentFlowType);

			// Payment 1 sets the second flag of setVouchOrPrePay. Any other value sets the first
			// flag only when orderIsVouch() holds, and otherwise sets neither.
			if (hotelOrderResp.Payment == 1)
			{
				costWindow.setVouchOrPrePay(false, true, hotelOrderResp.VouchMoney.doubleValue());
			} else
			{
				if (orderIsVouch())
				{
					costWindow.setVouchOrPrePay(true, false, hotelOrderResp.VouchMoney.doubleValue());
				}
			}

			costWindow.setCashBackRuleText(hotelOrderResp.cashBackRuleText);
			costWindow.setTicketInfo(ticketOrderId);

			if (null != hotelOrderResp.InvoiceInfoList)
			{
				costWindow.setdelieverFee(hotelOrderResp.InvoiceInfoList.delieverFeeType, hotelOrderResp.InvoiceInfoList.delieverFeeAmount);
			}
			if (null != seasonCard)
			{
				costWindow.setSeasonCard(seasonCard);
			}
			costWindow.showCtrippromotion_list(hotelOrderResp.ctripDiscountInfoList);
			costWindow.showData();
		}
	}

	/**
	 * The first insurance item whose id is one of the four listed wins, and the loop stops there.
	 * A null or empty list, or no match, leaves the earlier amount and item in place.
	 */
	private void getCancelInsurance()
	{
		List<OrderInsurance> items = hotelOrderResp.insuranceList;
		if (items == null || items.size() == 0)
		{
			return;
		}
		for (OrderInsurance item : items)
		{
			// 取消险的保险id
			if ("1".equals(item.insuranceId) || "21".equals(item.insuranceId) ||
					"31".equals(item.insuranceId) || "32".equals(item.insuranceId))
			{
				cancelInsuranceAmount = item.insurancePrice.doubleValue();
				orderCancelInsurance = item;
				break;
			}
		}
	}

	// 跳转到流程页面
	private void openHotelOrderFlow()
	{
		Intent intent = new Intent(this, HotelOrderFlowActivity.class);
		intent.putExtra("OrderNo", orderNo);
		intent.putExtra("isCancelAble", isCancelAble);
		startActivity(intent);
	}

	private int shareViewTag;

	HotelResponseShareInfo shareInfo;

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// After the state is saved, the page is flagged as destroyed. onResume______impl clears
		// the flag when the page returns.
		isDestroy = true;
	}

	/**
	 * 分享
	 */
	private void shareOrder()
	{
		// The share tag is set before getCommShareContent reads it, so the content matches this
		// entry point.
		shareViewTag = 1;
		elongShare.setNeedShareDiffContent(true);
		// With no share info, the new friend session option is turned off.
		if (shareInfo == null)
		{
			elongShare.setNewFriendSession(false);
		} else
		{
			elongShare.setNewFriendSession(true);
		}
		elongShare.setNeedShowQQShare(true);
		elongShare.setNeedCopyShare(true);
		elongShare.setShareWithMapi(true);
		elongShare.share(this, null, getCommShareContent(shareViewTag));
		registerShareReceiver(Long.toString(orderNo));

	}

	private void setUserBookInfo()
	{
		SpecialListView view = (SpecialListView) findViewById(R.id.hotel_order_detail_book_info_list);
		HotelOrderBookInfoAdapter adapter = null;
		// The member response takes priority over non-member data. Non-member orders pass an empty
		// string for the bed notes. With neither, no adapter is set.
		if (hotelOrderResp != null)
		{
			adapter = new HotelOrderBookInfoAdapter(this, hotelOrderResp.GuestName, hotelOrderResp.Contactor.getMobilePhone(), hotelOrderResp.CreateTime, orderNo, hotelOrderResp.BedTypeNotes);
		} else if (nonMemberData != null)
		{
			adapter = new HotelOrderBookInfoAdapter(this, nonMemberData.GuestName, nonMemberData.connectormobile, nonMemberData.CreateTime, orderNo, "");
		}
		if (adapter != null)
		{
			view.setAdapter(adapter);
		}

	}

	String strPhone;

	/**
	 * 申请赔偿
	 */
	private void requestApplyClaims()
	{
		// The phone number is the text between the first two "##" markers. With only one marker,
		// indexOf returns -1, so indexEnd is not greater and no number is taken. Example: "call
		// ##4001234## now" gives strPhone "4001234" and displays "call 4001234 now".
		int indexEnd = -1;
		String strClaimPrompt = orderCancelInsurance.claimPrompt;
		if (!TextUtils.isEmpty(strClaimPrompt))
		{
			if (strClaimPrompt.contains("##"))
			{
				// 两个“##”之间的内容为电话号码
				int index = strClaimPrompt.indexOf("##");
				indexEnd = strClaimPrompt.indexOf("##", index + 2);
				if (indexEnd > index)
				{
					strPhone = strClaimPrompt.substring(index + 2, indexEnd);
				}

				strClaimPrompt = strClaimPrompt.replace("##", "");
				DialogUtils.showConfirmDialog(this, null, strClaimPrompt, R.string.cancel_popup, R.string.confirm_bottom_popup, false, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// Only the button reported as -2 (DialogInterface.BUTTON_NEGATIVE) dials,
						// and only for a number of at least three characters.
						if (-2 == which && !TextUtils.isEmpty(strPhone) && strPhone.length() >= 3)
						{
							HotelUtils.callServerPhone(HotelOrderDetailsActivity.this, strPhone);
						}
					}
				});

			} else
			{
				DialogUtils.showConfirmDialog(this, null, strClaimPrompt, 0, R.string.confirm_bottom_popup, false, null);
			}
		}
	}

	/**
	 * 处理查看发票事件，打开
	 */
	private void openHotelOrderInvoice()
	{
		// invoiceBtnState selects which invoice page opens. Values outside 0 to 6 do nothing.
		switch (invoiceBtnState)
		{
			case 0: // 查看发票抬头
				if (isShowInvoiceHistory == 1)
				{
					try
					{
						Intent intent = com.dp.android.elong.mantis.Mantis.getPluginIntent(this, ActivityConfig.MyElongGeneralInfoActivity.getPackageName(), ActivityConfig.MyElongGeneralInfoActivity
								.getAction());
						intent.putExtra("PageType", 1);
						intent.putExtra("SelectPage", false);
						startActivity(intent);
					} catch (Exception e)
					{
						LogWriter.logException("PluginBaseActivity", -2, e);
					}
					// The click is recorded even when the intent fails, because it sits after the
					// try/catch.
					MVTTools.recordClickEvent("orderDetailPage", "invoicetitles");
				}

				break;
			case 1: // 查看发票;跳转到发票详情页

				openInvoiceDetailsPage();

				break;
			case 2: // 补开发票
				repairInvoice();
				break;
			case 3: // 查看补开发票详情
				openBookInvoiceFillPage();
				break;
			case 4: // 查看补开发票结果
				openBookInvoiceDetailPage();
				break;
			case 5: // 查看已完成发票
				openInvoicePreviewPage(invoice);
				MVTTools.recordClickEvent("orderDetailPage", "previewinvoice");
				break;
			case 6: // 查看物流
				openMyElongInvoiceLogisticPage();
				MVTTools.recordClickEvent("orderDetailPage", "checklogistics");
				break;
			default:
				break;
		}
	}

	/**
	 * 跳转到发票详情页
	 */
	private void openInvoiceDetailsPage()
	{
		try
		{
			Intent intent = Mantis.getPluginMainIntent(this, ActivityConfig.HotelOrderInvoiceDetailActivity.getPackageName(), ActivityConfig.HotelOrderInvoiceDetailActivity.getAction());
			intent.putExtra("OrderNo", String.valueOf(orderNo));
			// Request codes 8, 9, 17 and 18 tell the returns apart in the result callback. This
			// page passes the order number as a String under "OrderNo", while the reissue pages
			// pass it as a long under "OrderId".
			startActivityForResult(intent, 8);
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * 跳转到补开发票查看信息页面
	 */
	private void openBookInvoiceFillPage()
	{
		try
		{
			Intent intent = Mantis.getPluginMainIntent(this, ActivityConfig.ReserveInvoiceFillInActivity.getPackageName(), ActivityConfig.ReserveInvoiceFillInActivity.getAction());
			intent.putExtra("OrderId", orderNo);
			startActivityForResult(intent, 17);
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 跳转到补开发票结果页面
	 */
	private void openBookInvoiceDetailPage()
	{
		try
		{
			Intent intent = Mantis.getPluginMainIntent(this, ActivityConfig.ReserveInvoiceDetailActivity.getPackageName(), ActivityConfig.ReserveInvoiceDetailActivity.getAction());
			intent.putExtra("OrderId", orderNo);
			startActivityForResult(intent, 18);
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 补开发票跳转到补开发票信息补填页面
	 */
	private void repairInvoice()
	{
		ReissueInvoicesParams reissueInvoicesParams = new ReissueInvoicesParams();
		ReissueInvoiceEntity reissueInvoiceEntity = new ReissueInvoiceEntity();
		reissueInvoiceEntity.setCheckInDate(HotelUtils.formatJSONDate("yyyy-MM-dd", hotelOrderResp.ArriveDate));
		reissueInvoiceEntity.setCheckOutDate(HotelUtils.formatJSONDate("yyyy-MM-dd", hotelOrderResp.LeaveDate));
		reissueInvoiceEntity.setHotelName(hotelOrderResp.HotelName);
		reissueInvoiceEntity.setRoomNum(hotelOrderResp.RoomCount);
		reissueInvoiceEntity.setOrderNo(orderNo + "");
		reissueInvoiceEntity.setCreditChannelId(hotelOrderResp.creditChannelId);
		reissueInvoiceEntity.setPaymentFlowType(hotelOrderResp.paymentFlowType);
		reissueInvoiceEntity.setPayMoney(hotelOrderResp.SumPrice);
		// Invoice money is rounded to two decimals, half up, and the same value goes to both the
		// entity and the params. For example, 123.455 becomes 123.46. Without InvoiceInfoList no
		// money is set.
		if (null != hotelOrderResp.InvoiceInfoList)
		{
			reissueInvoiceEntity.setInvoiceMoney(hotelOrderResp.InvoiceInfoList.getInvoiceMoney().setScale(2, BigDecimal.ROUND_HALF_UP));
			reissueInvoicesParams.setInvoiceMoney(hotelOrderResp.InvoiceInfoList.getInvoiceMoney().setScale(2, BigDecimal.ROUND_HALF_UP));
		}

		HotelInvoiceInfoList infoList = hotelOrderResp.InvoiceInfoList;
		// Each invoice type maps to one open type. When there are no types, an empty list is sent
		// rather than null.
		List<InvoiceOpenType> invoiceClass = new ArrayList<InvoiceOpenType>();
		if (null != infoList && null != infoList.getInvoiceTypeList())
		{
			for (InvoiceType invoiceType : infoList.getInvoiceTypeList())
			{
				InvoiceOpenType openType = new InvoiceOpenType();
				openType.setInvoiceType(invoiceType.getType());
				openType.setTypeContent(invoiceType.getDes());
				invoiceClass.add(openType);
			}
		}
		reissueInvoiceEntity.setInvoiceClass(invoiceClass);

		reissueInvoicesParams.addReissueInvoice(reissueInvoiceEntity);

		try
		{
			Intent repairInvoiceIntent = Mantis.getPluginMainIntent(this, ActivityConfig.InvoiceFillinActivity.getPackageName(), ActivityConfig.InvoiceFillinActivity.getAction());
			repairInvoiceIntent.putExtra("isNeedInvoice", 1);
			// The params cross to the plugin page as a fastjson string, not as a Parcelable.
			repairInvoiceIntent.putExtra("ReissueInvoicesParams", JSONObject.toJSONString(reissueInvoicesParams));
			repairInvoiceIntent.putExtra("FromLabel", 0);
			startActivityForResult(repairInvoiceIntent, 9);
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * 联系在线客服
	 */
	private void contactCustomer(String faqQuestion)
	{
        if(HotelUtils.mvtTCService()) {
			try{
				String realQuestion = "";
				String questionId = "";
				// 格式：问题##...&&问题id
				if(HotelUtils.isNotEmpty(faqQuestion))
				{
					// Example: "How to cancel##x&&123" gives realQuestion "How to cancel" and
					// questionId "123". The last "&&" segment is the id. Without "##", both stay
					// empty and no RobotContent or RequestId is appended.
					String [] splits = faqQuestion.split("##");
					if(splits.length > 1)
					{
						realQuestion = splits[0];
						String [] idSplits = splits[1].split("&&");
						if(idSplits.length > 0)
							questionId = idSplits[idSplits.length - 1];
					}
				}
				int productId = 47;
				int sourceType = 1;
				int pageId = 47004;
				StringBuilder sb = new StringBuilder("https://livechat.example/out/chat?");
				sb.append("ProductId=").append(productId);
				sb.append("&SourceType=").append(sourceType);
				sb.append("&PageId=").append(pageId);
				sb.append("&FPage=").append(Uri.encode("travel.example"));
				sb.append("&OrderId=").append(orderNo);
				sb.append("&OrderType=").append(2);

				// The order state is appended only when a member response exists and has a state
				// code.
				if(hotelOrderResp != null && HotelUtils.isNotEmpty(hotelOrderResp.StateCode))
					sb.append("&OrderState=").append(Uri.encode(hotelOrderResp.StateCode));
				if(HotelUtils.isNotEmpty(realQuestion))
				{
					sb.append("&RobotContent=").append(Uri.encode(realQuestion));
					sb.append("&RequestId=").append(questionId);
				}
				// The card number is passed through DESUtils.encrtpy before going into the query.
				sb.append("&ElCardNo=").append(DESUtils.encrtpy("" + User.getInstance().getCardNo()));
				HotelUtils.gotoH5WebView(this, sb.toString(), getString(R.string.hotel_order_detail_online_customer));
			}catch (Exception e)
			{
				LogWriter.logException("LogWriter", -2, e);
			}
		}else {
			try {
				Intent intent = Mantis.getPluginMainIntent(this, RouteConfig.OnlineChatingActivity.getPackageName(), RouteConfig.OnlineChatingActivity.getAction());
				if (hotelOrderResp.isBooking) {
					intent.putExtra("initQuery", "booking首推问题");
					intent.putExtra("busLine", 38);
				} else {
					intent.putExtra("initQuery", "\u9638\u6ad9\u8741");
					intent.putExtra("busLine", 1);

				}
				intent.putExtra("orderNo", orderNo);
				intent.putExtra("orderPrice", orderDisplayPrice);
				if (!HotelUtils.isEmptyString(faqQuestion)) {
					intent.putExtra("faqQuestion", faqQuestion);
				}
				if (hotelOrderResp != null) {
					// Only the first element of the parsed knowledge filter array is forwarded. An
					// empty or unparsable result adds nothing.
					JSONArray jsonArray = JSONObject.parseArray(hotelOrderResp.knowledgeFilterList);
					if (jsonArray != null && jsonArray.size() > 0) {
						intent.putExtra("HotelKnowledgeFilter", jsonArray.getJSONObject(0).toJSONString());
					}
				}
				intent.putExtra("vouchSet", hotelOrderResp.VouchSet);
				intent.putExtra("payment", hotelOrderResp.Payment);
				intent.putExtra("sourceCode", OnlineSourceCode.HOTEL_ORDER_DETAIL.getnCode());
				intent.putExtra("sourceCodeEnum", OnlineSourceCode.HOTEL_ORDER_DETAIL);
				startActivity(intent);
			} catch (Exception e) {
				LogWriter.logException("PluginBaseActivity", "", e);
			}
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		isDestroy = true;
		// Receivers are unregistered here so they are not delivered to a destroyed activity. The
		// local receiver must go through LocalBroadcastManager, which is where it is registered.
		if (null != receiver)
		{
			unregisterReceiver(receiver);
		}

		// Pending callbacks are removed so posted work does not run after destroy.
		if (resaleShare != null && resaleShare.getHandle() != null)
		{
			resaleShare.getHandle().removeCallbacksAndMessages(null);
		}
		if (null != handler)
		{
			handler.removeCallbacksAndMessages(null);
		}

		if (null != mBroadcastReceiver)
		{
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
		}

		// Both countdown timers are cancelled so their ticks stop calling back into this page.
		cancelPayCountDownTimer();

		cancelKanJiaCountDownTimer();

		if (null != elongShare)
		{
			// The share bitmaps are cleared before the reference is dropped.
			elongShare.clearBitMap();
			elongShare = null;
		}

		if (null != sellingHongbaoDescMap)
		{
			sellingHongbaoDescMap = null;
		}
	}

	private Handler handler;

	private BroadcastReceiver mBroadcastReceiver;

	private boolean isDestroy;

	private ResaleShare resaleShare;

	private int invoiceBtnState;

	private ContentResourceResult halfFullResult;
	private ContentResourceResult hongbaoUseResult;
	private SeasonCard seasonCard;

	private InvoiceItem invoice;

	private HotelOrderDetailNonMember nonMemberData;

	private String orderDisplayPrice;

	private WeixinShareReceiver receiver;

	private int roomCount;

	private Map<String, Object> sellingHongbaoDescMap;

	private boolean isCancelAble;

	private int isShowInvoiceHistory;
}
