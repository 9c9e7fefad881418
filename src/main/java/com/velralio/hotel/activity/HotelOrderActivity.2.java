package com.velralio.hotel.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.IConfig;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.activity.fillin.HotelCostWindow;
import com.velralio.hotel.activity.fillin.HotelFillinRoomWindow;
import com.velralio.hotel.activity.fillin.HotelOrderFillinCustomerInfoFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinPriceFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinTitleFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinUtils;
import com.velralio.hotel.activity.fillin.HotelOrderPhoneVerifyActivity;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelSelectPaymentInfo;
import com.velralio.hotel.entity.RoomAdditionInfo;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

public class HotelOrderActivity extends BaseVolleyActivity<IResponse<?>> implements
		IValueSelectorListener
{

	public HotelOrderSubmitParam m_submitParams;

	private HotelOrderFillinTitleFunction titleFunction;

	private HotelOrderFillinCustomerInfoFunction customerInfoFunction;

	private HotelOrderFillinPriceFunction priceFunction;

	private HotelCostWindow costWindow;

	private HotelFillinRoomWindow roomWindow;

	public int m_roomCount = 1;

	private int m_personCount = 1;

	private boolean isSpecialArea = false;

	public int m_arriveTimeIndex = -1;

	private int m_roomNumPos = 0;

	private int isShowOnTimeConfirm = -1;

	private String paymentSelectedCode = "4222";

	private String lastPaymentSelectedCode = "";

	private int paymentSelectedPoi;

	private List<HotelSelectPaymentInfo> paymentList;

	private boolean isNotGotoUnifyPayment = false;

	private BigDecimal remainingCAAmount = BigDecimal.ZERO;

	private void initInvoiceUI(boolean isReCreate)
	{
		findViewById(R.id.hotel_order_needinvoice_layout).setVisibility(View.VISIBLE);
		// Both invoice lists must be non-null and non-empty to show the book-invoice entry.
		// Otherwise a prepay room with InvoiceMode 1 shows the need-invoice entry. All other rooms
		// hide it and show the hotel-issued note.
		if (m_submitParams.RoomInfo.getInvoiceContentList() != null
				&& m_submitParams.RoomInfo.getInvoiceTypeList() != null
				&& m_submitParams.RoomInfo.getInvoiceContentList().size() > 0
				&& m_submitParams.RoomInfo.getInvoiceTypeList().size() > 0)
		{
			findViewById(R.id.hotel_order_bookinvoice_trigger).setVisibility(View.VISIBLE);
			View view = findViewById(R.id.hotel_order_bookinvoice_trigger);
			// When the activity is itself a click listener, it is wrapped in OnClickListenerAgent
			// rather than set directly.
			if (this instanceof View.OnClickListener)
			{
				view.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
			}
			else
			{
				view.setOnClickListener(this);
			}
		}
		else if (m_submitParams.RoomInfo.isPrepayRoom()
				&& m_submitParams.RoomInfo.InvoiceMode == 1)
		{
			findViewById(R.id.hotel_order_needinvoice_trigger).setVisibility(View.VISIBLE);
			View view = findViewById(R.id.hotel_order_needinvoice_trigger);
			if (this instanceof View.OnClickListener)
			{
				view.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
			}
			else
			{
				view.setOnClickListener(this);
			}
			View view1 = findViewById(R.id.hotel_order_needinvoice_supplement_des);
			if (this instanceof View.OnClickListener)
			{
				view1.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
			}
			else
			{
				view1.setOnClickListener(this);
			}

			findViewById(R.id.hotel_order_fillin_invoice_byhotel).setVisibility(View.GONE);
			// 切换周日期时，以前的发票信息重置
			if (isReCreate)
			{
				resetDefaultInvoice();
			}
		}
		else
		{
			findViewById(R.id.hotel_order_needinvoice_trigger).setVisibility(View.GONE);
			View view = findViewById(R.id.hotel_order_needinvoice_trigger);
			if (null instanceof View.OnClickListener)
			{
				view.setOnClickListener(new OnClickListenerAgent(null, "com.velralio.android.hotel"));
			}
			else
			{
				view.setOnClickListener(null);
			}
			findViewById(R.id.hotel_order_fillin_invoice_byhotel).setVisibility(View.VISIBLE);
		}
	}

	// 重置为默认发票信息
	public void resetDefaultInvoice()
	{
		TextView invoiceTitle = (TextView) findViewById(R.id.hotel_order_needinvoice_invoicetitle);
		TextView invoiceSupplementDes = (TextView) findViewById(R.id.hotel_order_needinvoice_supplement_des);
		TextView invoiceTip = (TextView) findViewById(R.id.hotel_order_needinvoice_tip);
		TextView invoicePostage = (TextView) findViewById(R.id.hotel_order_needinvoice_postage);
		invoiceTitle.setText(getString(R.string.invoice_unuse)); // 发票清空
		invoiceTip.setText(getString(R.string.invoice_supplement_tip_des));
		invoiceSupplementDes.setVisibility(View.VISIBLE);
		invoicePostage.setVisibility(View.GONE);
	}

	// 订单填写页提示
	private void setTips()
	{
		// The tips container starts hidden. Each tip found below only turns it back on, so it
		// stays hidden when none apply.
		findViewById(R.id.hotel_order_fillin_product_tips).setVisibility(View.GONE);
		TextView botaoIDCardTip = (TextView) findViewById(R.id.hotel_fillin_botao121_room_checkin_tip);
		if (customerInfoFunction.isBotao121Product(m_submitParams.RoomInfo)
				&& HotelUtils.isNotEmpty(m_submitParams.RoomInfo.getBoTao121Product().boTao121OrderDescription))
		{
			botaoIDCardTip.setVisibility(View.VISIBLE);
			botaoIDCardTip
					.setText(m_submitParams.RoomInfo.getBoTao121Product().boTao121OrderDescription);
			findViewById(R.id.hotel_order_fillin_product_tips).setVisibility(View.VISIBLE);
		}
		else if (m_submitParams.RoomInfo.getBoTaoNewMemberProduct())
		{
			botaoIDCardTip.setVisibility(View.VISIBLE);
			botaoIDCardTip.setText(getString(R.string.hotel_order_fillin_id_number_des));
			findViewById(R.id.hotel_order_fillin_product_tips).setVisibility(View.VISIBLE);
		}
		else
		{
			botaoIDCardTip.setVisibility(View.GONE);
		}

		String guestType = m_submitParams.RoomInfo.getApplicablePeopleTips();
		if (HotelUtils.isNotEmpty(guestType))
		{
			findViewById(R.id.hotel_order_fillin_product_tips).setVisibility(View.VISIBLE);
			findViewById(R.id.hotel_order_fillin_onlyformainland_rule)
					.setVisibility(View.VISIBLE);
			TextView guestTypeView = (TextView) findViewById(R.id.hotel_order_fillin_onlyformainland);
			guestTypeView.setText(guestType);
		}
		else
		{
			findViewById(R.id.hotel_order_fillin_onlyformainland_rule).setVisibility(View.GONE);
		}

		String gotoWhereTip = m_submitParams.RoomInfo.getQunarProductTip();
		if (!HotelUtils.isEmptyString(gotoWhereTip))
		{
			findViewById(R.id.hotel_order_fillin_product_tips).setVisibility(View.VISIBLE);
			findViewById(R.id.hotel_order_fillin_gotowhere_tip_rule)
					.setVisibility(View.VISIBLE);
			TextView tipView = (TextView) findViewById(R.id.hotel_order_fillin_gotowhere_tip);
			tipView.setText(gotoWhereTip);
		}
		else
		{
			findViewById(R.id.hotel_order_fillin_gotowhere_tip_rule).setVisibility(View.GONE);
		}

		if (m_submitParams.RoomInfo.isHuaZhuBoTaoNewMember())
		{
			findViewById(R.id.hotel_order_fillin_botao_newmember_rule).setVisibility(View.VISIBLE);
			TextView botaoreturn = (TextView) findViewById(R.id.hotel_order_fillin_botao_newmember_rule_text);
			TextView botaoreturnTitle = (TextView) findViewById(R.id.hotel_order_fillin_botao_newmember_rule_title);
			if (m_submitParams.RoomInfo.isBoTaoShare())
			{
				botaoreturn.setText(R.string.hotel_fillin_botao_newmember_tip);
				botaoreturnTitle
						.setText(R.string.hotel_order_fillin_newmember_botao_title);
			}
			else if (m_submitParams.RoomInfo.isHuaZhuShare())
			{
				botaoreturn.setText(R.string.hotel_fillin_huazhu_newmember_tip);
				botaoreturnTitle
						.setText(R.string.hotel_order_fillin_newmember_huazhu_title);
			}
		}
		else
		{
			findViewById(R.id.hotel_order_fillin_botao_newmember_rule).setVisibility(View.GONE);
		}

		TextView checkInNoticeTitle = (TextView) findViewById(R.id.hotel_order_fillin_check_in_notice_title);
		TextView checkInNoticeContent = (TextView) findViewById(R.id.hotel_order_fillin_check_in_notice_text);
		// This is a static field shared with the details page, so it may hold another hotel's
		// policy; the id check below guards against that.
		String checkInNoticePolicy = HotelDetailsActivity.checkInNoticePolicy;

		if (HotelUtils.isNotEmpty(checkInNoticePolicy))
		{
			String[] array = checkInNoticePolicy.split("\n");
			// The policy string is read as at least three newline-separated parts: hotel id,
			// title, content. For "123\nNotice\nBring ID", only the page for hotel "123" shows
			// "Notice：" and "Bring ID". If the id differs or there are fewer than three parts, the
			// title and text are left as they were. Parts after the third are ignored.
			if (array != null && array.length >= 3 && array[0].equals(m_submitParams.getHotelId()))
			{
				checkInNoticeTitle.setText(array[1] + "：");
				checkInNoticeContent.setText(array[2]);
			}
		}
		else
		{
			checkInNoticeTitle.setText(getString(R.string.hotel_fillin_check_in_notice_default_title));
			checkInNoticeContent.setText(getString(R.string.hotel_fillin_check_in_notice_default_content));
		}
	}

	private void initOtherUI(boolean isReCreate)
	{
		if (isContinueLive())
		{
			findViewById(R.id.hotel_order_fillin_continue_layout).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.hotel_fillin_title_checkin_date)).setTextColor(getResources().getColor(R.color.hotel_order_fillin_roominfo_gray));// 入住时间置灰
			// On re-creation the day stepper is redrawn from the current index, with the minus
			// button in its _down look.
			if (isReCreate)
			{
				findViewById(R.id.hotel_order_fillin_add)
						.setBackgroundResource(R.drawable.hotel_fillin_add_button);
				findViewById(R.id.hotel_order_fillin_minus)
						.setBackgroundResource(R.drawable.hotel_order_fillin_minus_down);
				((TextView) findViewById(R.id.hotel_order_fillin_day)).setText(String.valueOf(index));
			}
		}
		else
		{
			findViewById(R.id.hotel_order_fillin_continue_layout).setVisibility(View.GONE);
		}
	}

	/**
	 * 处理特殊地区的入住人数，取房型附加信息中的人数，并允许多人入住
	 */
	private void dealSpecialAreaPersons()
	{
		isSpecialArea = HotelOrderFillinUtils.isSpecialArea(m_submitParams.CityName);
		if (isSpecialArea)
		{
			RoomGroupInfo info = m_submitParams.RoomInfo.getRoomGroupInfo();
			if (info != null && info.getAdditionInfoList() != null)
			{
				List<RoomAdditionInfo> additions = info.getAdditionInfoList();
				for (int i = 0; i < additions.size(); i++)
				{
					// Only the first "psnnum" entry is used. "3" gives 3, while "0", "-2" or text
					// that won't parse gives 1.
					if (additions.get(i).Key.equals("psnnum"))
					{
						int personCount = 1;
						try
						{
							personCount = Integer.valueOf(additions.get(i).Content);
						}
						catch (NumberFormatException e)
						{
							if (IConfig.getDebugOn())
							{
								e.printStackTrace();
							}
						}
						if (personCount <= 0)
						{
							personCount = 1;
						}
						m_personCount = personCount;
						break;
					}
				}
			}
			// More guests are allowed for every special area, even when no "psnnum" entry exists
			// and m_personCount stays at its previous value.
			m_submitParams.setIsAllowMorePsn(true);
		}
	}

	/**
	 * 客人信息修改后刷新房间数、到店时间、按钮文案及价格
	 * 
	 * @param init
	 * @param isNeedRefreshFlash
	 */
	public void changeWithCustomerAction(boolean init, boolean isNeedRefreshFlash)
	{
		// The button text is set after the room count and arrival time steps because it reads
		// m_roomCount and m_arriveTimeIndex. The price is reset last.
		setRoomCountView();
		judgeOnTimeConfirm();
		setLatestArriveTime(init);
		changeEncourageData();
		setNextButtonText();
		if (isNeedRefreshFlash)
		{
			fastCheakInit();
		}
		priceFunction.resetPrice(true);
	}

	/**
	 * 根据闪住类型及房型设置提交按钮文案
	 */
	private void setNextButtonText()
	{
		TextView submitButton = (TextView) findViewById(R.id.hotelorder_fillin_next);
		int creditFlashType = getCreditFlashLiveType();
		// This order sets which text wins: credit flash type 1, then 2, then prepay, then vouch,
		// then plain commit.
		if (creditFlashType == 1)
		{
			submitButton.setText(R.string.hotel_order_fillin_gotosubmit_nopay);
		}
		else if (creditFlashType == 2)
		{
			submitButton.setText(R.string.hotel_order_fillin_gotobook);
		}
		else if (m_submitParams.RoomInfo.isPrepayRoom())
		{
			submitButton.setText(R.string.goto_pay);
		}
		else if (HotelOrderFillinUtils.isNeedVouch(m_submitParams.RoomInfo,
				m_arriveTimeIndex,
				m_roomCount,
				m_roomNumPos))
		{
			submitButton.setText(R.string.goto_vouch);
		}
		else
		{
			submitButton.setText(R.string.vup_commit);
		}
	}

	/**
	 * 订单填写页牵扯到到第三方支付时处理逻辑
	 */
	private void setSelectPaymentInfo()
	{

		// BigDecimal.equals also compares scale, so a remaining amount held as 0.00 does not match
		// ZERO here and the selected-payment row stays hidden.
		if (paymentList != null && paymentList.size() > 0
				&& remainingCAAmount.equals(BigDecimal.ZERO))
		{
		  //判断用户最后一次选中支付方式、微信支付环境
			if (HotelUtils.isInstallWeiXinApp(this) && "4222".equals(lastPaymentSelectedCode))
			{
				showSelectPaymentInfo("4222");
			}
			else
			{
				findViewById(R.id.hotel_order_fillin_select_pay).setVisibility(View.GONE);
				isNotGotoUnifyPayment = false;
			}
		}
		else
		{
			findViewById(R.id.hotel_order_fillin_select_pay).setVisibility(View.GONE);
			isNotGotoUnifyPayment = false;
		}
		// The price is reset on every branch, whether or not the payment row is shown.
		resetPrice(false);
	}

	/**
	 * 特定支付方式详情
	 * 
	 * @param selectedPayCode
	 */
	private void showSelectPaymentInfo(String selectedPayCode)
	{
		RelativeLayout payLayout = (RelativeLayout) findViewById(R.id.hotel_order_fillin_select_pay);
		payLayout.setVisibility(View.VISIBLE);
		// This flag stays true only while the payment row is visible. Every path that hides the
		// row in setSelectPaymentInfo resets it to false.
		isNotGotoUnifyPayment = true;// 如果显示支付方式时为true，不显示时为false
		TextView paymentMethod = (TextView) findViewById(R.id.hotel_order_fillin_payment_way);
		ImageView paymentIcon = (ImageView) findViewById(R.id.hotel_order_fillin_payment_icon);
		findViewById(R.id.hotel_order_fillin_payment_method_change).setEnabled(true);
		boolean isSelect = false;
		for (int i = 0; i < paymentList.size(); i++)
		{
			HotelSelectPaymentInfo info = paymentList.get(i);
			if (selectedPayCode.equals(info.paymentTypeCode))
			{
				paymentMethod.setText(info.payMethodName);
				paymentIcon.setImageResource(info.paymentIconId);
				paymentSelectedCode = selectedPayCode;
				// This is a position in paymentList, valid only while that list is unchanged.
				paymentSelectedPoi = i;
				isSelect = true;
				break;
			}
		}
		// 如果默认设置的支付方式没有在获取到的列表中，默认显示列表第一位
		if (!isSelect)
		{
			// This fallback needs a non-empty paymentList. The only caller shown checks size() > 0
			// first.
			HotelSelectPaymentInfo info = paymentList.get(0);
			paymentMethod.setText(info.payMethodName);
			paymentIcon.setImageResource(info.paymentIconId);
			paymentSelectedCode = info.paymentTypeCode;
			paymentSelectedPoi = 0;
		}
	}

	private int index = 1;

	private void getDayAdd()
	{
		// index is kept within 1..20 nights. For example, from 19 one tap gives 20 and switches
		// the add button to its _down background. Further taps only redraw the count.
		if (index >= 20)
		{
			index = 20;
			findViewById(R.id.hotel_order_fillin_add)
					.setBackgroundResource(R.drawable.hotel_order_fillin_add_down);
			((TextView) findViewById(R.id.hotel_order_fillin_day)).setText(String.valueOf(index));
		}
		else
		{
			findViewById(R.id.hotel_order_fillin_add)
					.setBackgroundResource(R.drawable.hotel_fillin_add_button);
			// The leave date moves before initUI and requestRoomProduct run, so both see the new
			// stay length. index changes only afterwards, so those calls still see the old count.
			m_submitParams.LeaveDate.add(Calendar.DAY_OF_MONTH, 1);
			initUI(false);
			requestRoomProduct();
			index += 1;
			findViewById(R.id.hotel_order_fillin_minus)
					.setBackgroundResource(R.drawable.hotel_fillin_miuus_button);
			((TextView) findViewById(R.id.hotel_order_fillin_day)).setText(String.valueOf(index));
			if (index >= 20)
			{
				findViewById(R.id.hotel_order_fillin_add)
						.setBackgroundResource(R.drawable.hotel_order_fillin_add_down);
			}
		}

	}

	private void getDayMinus()
	{
		// This is the lower bound, mirroring getDayAdd. At 1 the leave date is not moved and no
		// new product request is made.
		if (index <= 1)
		{
			index = 1;
			findViewById(R.id.hotel_order_fillin_minus)
					.setBackgroundResource(R.drawable.hotel_order_fillin_minus_down);
			((TextView) findViewById(R.id.hotel_order_fillin_day)).setText(String.valueOf(index));
		}
		else
		{
			findViewById(R.id.hotel_order_fillin_minus)
					.setBackgroundResource(R.drawable.hotel_fillin_miuus_button);
			m_submitParams.LeaveDate.add(Calendar.DAY_OF_MONTH, -1);
			initUI(false);
			requestRoomProduct();
			index -= 1;
			findViewById(R.id.hotel_order_fillin_add)
					.setBackgroundResource(R.drawable.hotel_fillin_add_button);
			((TextView) findViewById(R.id.hotel_order_fillin_day)).setText(String.valueOf(index));
			if (index <= 1)
			{
				findViewById(R.id.hotel_order_fillin_minus)
						.setBackgroundResource(R.drawable.hotel_order_fillin_minus_down);
			}
		}
	}

	private void gotoVerifyPhoneNo(String mobileNo)
	{
		Intent intent = new Intent();
		intent.setClass(this, HotelOrderPhoneVerifyActivity.class);
		intent.putExtra("mobileNo", mobileNo);
		// Request code 5 identifies this screen's result when it returns.
		startActivityForResult(intent, 5);
	}

	private void showCostDetailView()
	{
		if (m_submitParams == null || m_submitParams.RoomInfo == null)
		{
			return;
		}

		try
		{
			// This works as a toggle. The coupon and room windows are closed first, then an open
			// cost window is closed, or a new one is built if none is showing.
			if(!isFinishing() && priceFunction.hongBaoPonWindow!=null&&priceFunction.hongBaoPonWindow.isShowing())
			{
				priceFunction.hongBaoPonWindow.dismissWithAnimation();
			}
			if(!isFinishing() && roomWindow!=null && roomWindow.isShowing())
			{
				roomWindow.dismissWindow();
			}
			if (!isFinishing() && costWindow != null && costWindow.isShowing())
			{
				costWindow.dismissWindow();
			}
			else
			{
				JSONObject json = priceFunction.setCostIntentJsonData(m_submitParams);
				json.put("cancelRule",
						titleFunction.getChangeRuleTypeDes(m_submitParams.RoomInfo,
								m_arriveTimeIndex,
								m_roomCount,
								m_roomNumPos));
				View bottomView = findViewById(R.id.ll_bottom);
				int bottomTop = bottomView.getTop();
				costWindow = new HotelCostWindow(HotelOrderActivity.this, bottomTop);

				if (priceFunction.getSelectedHongbaos() != null
						&& priceFunction.getSelectedHongbaos().size() > 0)
				{
					// An empty coupon list is stored as null, never as an empty list.
					m_submitParams.orderTiedSaleBonus = priceFunction.getSelectedHongbaos();
				}
				else
				{
					m_submitParams.orderTiedSaleBonus = null;
				}

				costWindow.setCostData(m_submitParams, json.toJSONString());
				View decorView = HotelOrderActivity.this.getWindow().getDecorView();
				int showViewTop = decorView.getTop(); 

				// When the decor view starts at 0, the window is pushed down by the top of the
				// visible display frame, usually the status bar height, so it is not drawn under
				// the status bar.
				if (showViewTop == 0)
				{
					Rect rectangle = new Rect();
					decorView.getWindowVisibleDisplayFrame(rectangle);
					costWindow.showCostWindow(decorView, Gravity.TOP, 0, rectangle.top);
				}
				else
				{
					costWindow.showCostWindow(decorView, Gravity.TOP, 0, 0);
				}
			}
		}
		catch (Exception e)
		{
			LogWriter.logException("HotelOrderActivity", "", e);
		}
	}

	public void showRoomDetailView()
	{
		if (m_submitParams == null || m_submitParams.RoomInfo == null)
		{
			return;
		}

		try
		{
			JSONObject json = priceFunction.setCostIntentJsonData(m_submitParams);
			json.put("cancelRule",
					titleFunction.getChangeRuleTypeDes(m_submitParams.RoomInfo,
							m_arriveTimeIndex,
							m_roomCount,
							m_roomNumPos));
			json.put("isShowOnTimeConfirm", isShowOnTimeConfirm);
			View bottomView = findViewById(R.id.ll_bottom);
			int bottomTop = bottomView.getTop(); 
			// A new window is built on every call. Only the latest one is kept in roomWindow for
			// dismissCosRoomPop.
			roomWindow = new HotelFillinRoomWindow(this, bottomTop, priceFunction);
			roomWindow.setRoomWindowData(m_submitParams, json.toJSONString(), 0);
			View decorView = HotelOrderActivity.this.getWindow().getDecorView();
			int showViewTop = decorView.getTop(); 

			if (showViewTop == 0)
			{
				Rect rectangle = new Rect();
				decorView.getWindowVisibleDisplayFrame(rectangle);
				roomWindow.showRoomWindow(decorView, Gravity.TOP, 0, rectangle.top);
			}
			else
			{
				roomWindow.showRoomWindow(decorView, Gravity.TOP, 0, 0);
			}
		}
		catch (Exception e)
		{
			LogWriter.logException("HotelOrderActivity", "", e);
		}
	}

	/**
	 * This closes at most one window per call, checked in this order: coupons, room, cost. It
	 * returns true only if one was closed.
	 */
	private boolean dismissCosRoomPop()
	{
		if(!isFinishing() && priceFunction != null && priceFunction.hongBaoPonWindow!=null&&priceFunction.hongBaoPonWindow.isShowing())
		{
			priceFunction.hongBaoPonWindow.dismiss();
			return true;
		}
		else if (!isFinishing() && roomWindow != null && roomWindow.isShowing())
		{
			roomWindow.dismissWindow();
			return true;
		}
		else if (!isFinishing() && costWindow != null && costWindow.isShowing())
		{
			costWindow.dismissWindow();
			return true;
		}
		else
		{
			return false;
		}
	}
}
