package com.velralio.hotel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnCheckedChangeListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.activity.fillin.HotelOrderFillinCustomerInfoFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinInitValidateFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinPriceFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinTicketFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinTitleFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinUtils;
import com.velralio.hotel.adapter.InvoiceDelieverTypeSelectAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.CustomerInvoice;
import com.velralio.hotel.entity.DelieverTypeInfo;
import com.velralio.hotel.entity.HotelFacility;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.RoomOption;
import com.velralio.hotel.entity.VerifyProductBeforeCreateOrderResp;
import com.velralio.hotel.ui.InvoiceDelieverTypeSelectWindow;
import com.velralio.hotel.ui.SuperFlowLayout;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.utils.MVTTools;
import java.math.BigDecimal;
import java.util.List;

public class HotelOrderActivity extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener 
{

	private HotelOrderFillinCustomerInfoFunction customerInfoFunction;

	private InvoiceDelieverTypeSelectWindow delieverTypeSelectWindow;

	private HotelOrderFillinInitValidateFunction initValidateFunction;

	private VerifyProductBeforeCreateOrderResp initValidateResp;

	private CustomerInvoice invoice;

	public HotelOrderSubmitParam m_submitParams;

	private HotelOrderFillinPriceFunction priceFunction;

	private HotelOrderFillinTicketFunction ticketFunction;

	private HotelOrderFillinTitleFunction titleFunction;

	public List<DelieverTypeInfo> delieverTypeInfos;

	public int m_roomCount = 1;

	private int m_roomNumPos = 0;

	private int m_roomNumPosOld = 0;

	public boolean isSpecialFirst = false;

	private int selectedIndex = -1;

	/**
	 * Keeps the previous position before overwriting it. The room count falls back to 1 when the
	 * options are null or empty, or when newPos is past their end. The count is then pushed into
	 * the submit params and every dependent section is refreshed.
	 */
	public void onRoomPositionChanged(int newPos) {
		m_roomNumPosOld = m_roomNumPos;
		m_roomNumPos = newPos;
		int number = 1;
		List<RoomOption> roomOptions = m_submitParams.RoomInfo
				.getRoomOptions();
		if (roomOptions != null && roomOptions.size() > 0
				&& m_roomNumPos < roomOptions.size()) {
			number = roomOptions.get(m_roomNumPos).getRoomNumber();
		}

		m_roomCount = number;
		m_submitParams.RoomCount = number;
		// The tip is shown only for counts other than 1, and not again from here once
		// isSpecialFirst has been set.
		if (number != 1) {
			if (!isSpecialFirst) {
				if ((m_submitParams.isSpecialProduct() || priceFunction
						.isHongbaoProduct())
						&& m_submitParams.pageType != 1) {
					HotelUtils.showToast(this,
							R.string.hotel_fillin_change_roomnum_tips, true);
					isSpecialFirst = true;
				}
			}
		}
		// These refreshes run after RoomCount is updated, so the vouch rule, customer rows and
		// ticket details all read the new count.
		requestVouchPrepayRule();
		changeWithCustomerAction(false, false);
		customerInfoFunction.createCustomerTextView();
		ticketFunction.ticketDetails();
		// 设置早餐数据
		titleFunction.setBreakfastShowInfo(
				m_submitParams.RoomInfo.getBreakfastInfoToShow(), true);
	}

	/**
	 * A null or empty des hides the whole tip layout instead of showing a blank line.
	 */
	private void showRoomCountTip(String des) {
		LinearLayout tipLayout = (LinearLayout) findViewById(R.id.hotel_order_fillin_roomcount_tip_layout);
		if (HotelUtils.isNotEmpty(des)) {
			tipLayout.setVisibility(View.VISIBLE);
			TextView tipText = (TextView) findViewById(R.id.hotel_order_fillin_roomcount_tip);
			tipText.setText(des);
		} else {
			tipLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Vouched room counts use the roomnum format instead of hotel_order_room_count. For a ticket
	 * product with 4 tickets, "(含4张门票)" is appended. With 0 tickets nothing is appended.
	 */
	public void setRoomCountView() {
		boolean isRoomCountVouch = HotelOrderFillinUtils.isRoomCountVouch(
				m_submitParams.RoomInfo, m_roomCount, m_roomNumPos);
		int ticketNum = ticketFunction.getTicketTotalNum(m_roomCount);
		String ticketStr = "";
		if (m_submitParams.RoomInfo.getIsHotelTicketProduct() && ticketNum > 0) {
			ticketStr = "(含" + ticketNum + "张门票)";
		}
		TextView roomCountView = (TextView) findViewById(R.id.hotel_order_fillin_roomcount);
		String roomCount = getString(R.string.hotel_order_room_count,
				m_roomCount);
		if (isRoomCountVouch) {
			roomCount = getString(R.string.roomnum, m_roomCount, "");
		}
		roomCountView.setText(roomCount + ticketStr);

	}

	/**
	 * 酒店售卖设施
	 */
	private void initHotelFacilitiesSale() {
		View facilities_sale = findViewById(R.id.hotel_oder_facilities_sale);
		if (this instanceof View.OnClickListener) {
			facilities_sale.setOnClickListener(new OnClickListenerAgent(this,
					"com.velralio.android.hotel"));
		} else {
			facilities_sale.setOnClickListener(this);
		}
		SuperFlowLayout facilities_sale_tag = (SuperFlowLayout) findViewById(R.id.hotel_facilities_sale_tag);
		// The tag row is cleared first so that calling this again does not duplicate the icons.
		facilities_sale_tag.removeAllViews();
		List<HotelFacility> hotelFacilityListForSale = m_submitParams.hotelFacilityListForSale;
		if (!HotelUtils.isEmptyString(hotelFacilityListForSale)
				&& hotelFacilityListForSale.size() > 0) {
			facilities_sale.setVisibility(View.VISIBLE);
			// tag与左右和上下的间距都是0，LinearLayout.LayoutParams中传参是以像素为单位。
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 0, 0, 0);

			// Types other than 9, 11, 14, 23 and 24 still add an ImageView, but it gets no image.
			for (HotelFacility hotelFacility : hotelFacilityListForSale) {
				ImageView img = new ImageView(this);
				img.setLayoutParams(lp);

				switch (hotelFacility.getType()) {
				// 游泳池
				case 9:
					img.setImageResource(R.drawable.hotel_facilities_swimmingpool);
					break;
				// 健身房
				case 11:
					img.setImageResource(R.drawable.hotel_facilities_gym);
					break;
				// 自助餐
				case 14:
					img.setImageResource(R.drawable.hotel_facilities_buffet);
					break;
				// 水疗
				case 23:
					img.setImageResource(R.drawable.hotel_facilities_spa);
					break;
				// 温泉
				case 24:
					img.setImageResource(R.drawable.hotel_facilities_hotspring);
					break;
				}
				facilities_sale_tag.addView(img);
			}

			// The show event is recorded only when at least one facility is listed.
			MVTTools.recordShowEvent("facilitiessale2Page");

		} else {
			facilities_sale.setVisibility(View.GONE);
		}
	}

	// 初始化闪住/信用住区域
	private void fastCheakInit() {
		// Without a validation response this returns early and leaves the section's visibility
		// untouched.
		if (initValidateResp == null) {
			return;
		}
		// The section is shown only when the stay is not a continued stay and the room is
		// credit-live or flash-live.
		if (!isContinueLive() && (m_submitParams.RoomInfo
				.getIsCreditLive() || m_submitParams.RoomInfo
				.getIsFlashLive())) {
			InfoEvent infoEvent = new InfoEvent();
			JSONObject json = new JSONObject();
			json.put("verifiedProductType", m_submitParams.RoomInfo
					.getIsCreditLive() ? "信用住" : "闪住");
			infoEvent.put("etinf", json);
			MVTTools.recordInfoEvent("hotelFillingOrderPage",
					"hotelFillingOrderPage", infoEvent);

			View viewLayout = findViewById(R.id.hotel_order_fillin_fastcheck_layout);
			viewLayout.setVisibility(View.VISIBLE);
			// 解释

			final TextView fastcheck_text = (TextView) findViewById(R.id.hotel_order_fillin_fastcheck_title);
			final TextView hotel_order_fillin_fastcheck_url = (TextView) findViewById(R.id.hotel_order_fillin_fastcheck_url);
			SpannableStringBuilder builder = new SpannableStringBuilder(
					hotel_order_fillin_fastcheck_url.getText().toString());
			ForegroundColorSpan graySpan = new ForegroundColorSpan(
					getResources().getColor(R.color.common_gray));
			ForegroundColorSpan blueSpan = new ForegroundColorSpan(
					getResources().getColor(R.color.orderlist_blue));
			// The first five characters are gray. From index 5 to the end of the text is blue.
			builder.setSpan(graySpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(blueSpan, 5, hotel_order_fillin_fastcheck_url
					.getText().toString().length(),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			hotel_order_fillin_fastcheck_url.setText(builder);
			if (this instanceof View.OnClickListener) {
				hotel_order_fillin_fastcheck_url.setOnClickListener(new OnClickListenerAgent(this,
						"com.velralio.android.hotel"));
			} else {
				hotel_order_fillin_fastcheck_url.setOnClickListener(this);
			}

			ImageView flashlive_button = (ImageView) findViewById(R.id.flashlive_button);
			ImageView flashlive_question_button = (ImageView) findViewById(R.id.flashlive_question_button);
			if (this instanceof View.OnClickListener) {
				flashlive_button.setOnClickListener(new OnClickListenerAgent(this,
						"com.velralio.android.hotel"));
			} else {
				flashlive_button.setOnClickListener(this);
			}
			if (this instanceof View.OnClickListener) {
				flashlive_question_button.setOnClickListener(new OnClickListenerAgent(this,
						"com.velralio.android.hotel"));
			} else {
				flashlive_question_button.setOnClickListener(this);
			}

			TextView hotel_order_fillin_readtime_url = (TextView) findViewById(R.id.hotel_order_fillin_readtime_url);
			if (this instanceof View.OnClickListener) {
				hotel_order_fillin_readtime_url.setOnClickListener(new OnClickListenerAgent(this,
						"com.velralio.android.hotel"));
			} else {
				hotel_order_fillin_readtime_url.setOnClickListener(this);
			}
			// The contract link is shown only for credit-live products whose channel passes
			// isXinYongZhu.
			if (initValidateResp.getIsCreditLiveProduct()
					&& !TextUtils.isEmpty(initValidateResp.getChannelId())
					&& isXinYongZhu(initValidateResp.getChannelId())) {
				hotel_order_fillin_readtime_url.setText(initValidateResp
						.getContractName());
				hotel_order_fillin_readtime_url.setVisibility(View.VISIBLE);
			} else {
				hotel_order_fillin_readtime_url.setVisibility(View.GONE);
			}

			// 开关必须在设置listener之前
			final CheckBox fastCheckBox = (CheckBox) findViewById(R.id.hotel_order_fillin_fastcheck_CheckBox);
			// 先根据闪住、信用住分支，后分子类别
			if (initValidateResp.getIsCreditLiveProduct()) {
				// Credit-live starts checked. For the isXinYongZhu channels, a creditStatus of 0
				// unchecks it.
				fastCheckBox.setChecked(true);
				if (!TextUtils.isEmpty(initValidateResp.getChannelId())
						&& isXinYongZhu(initValidateResp.getChannelId())) {
					if (initValidateResp.getCreditStatus() == 0) {
						fastCheckBox.setChecked(false);
					} else {
						fastCheckBox.setChecked(true);
					}
				}

			} else {
				int isCheck = loadFastcheckState();
				// 状态为0或2时默认选中，为1时不选中
				if (isCheck == 0 || isCheck == 2) {
					fastCheckBox.setChecked(true);
				} else if (isCheck == 1) {
					fastCheckBox.setChecked(false);
				}

				// The deposit is compared against total price times the ratio. For example, 500 ×
				// 0.3 = 150, so a deposit of 100 forces the box on even when the stored state is
				// 1.
				double flashLiveRatio = getTotalPrice()
						* initValidateResp.getCreditFlashLiveRatio()
								.doubleValue();
				if (initValidateResp.getDepositMoney() <= flashLiveRatio) {
					fastCheckBox.setChecked(true);
				}
			}

			// This listener is attached only after the initial setChecked calls. If it were
			// attached earlier, those calls would reset the room count, show toasts and overwrite
			// the saved state.
			CompoundButton.OnCheckedChangeListener fastCheckChangeListener = new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					priceFunction.setMutexStatusWithFast(isChecked);
					// 根据闪住开关切换解释语
					fastcheck_text.setText(initValidateFunction
							.getCreditFlashLiveDesc(isChecked));

					// Checking the box forces a single room: position 0 under the new vouch
					// handling, otherwise a count of 1.
					if (isChecked) {
						if (m_roomCount != 1) {
							HotelUtils.showToast(HotelOrderActivity.this,R.string.hotel_fillin_room_tip, true);
						}
						if (isNewVouchDeal()) {
							onRoomPositionChanged(0);
						} else {
							m_roomNumPos = 0;
							onRoomNumChanged(1);
						}

						// Free delivery is applied only when creditStatus is 1. Unchecking always
						// reprices and may reopen delivery selection.
						if (initValidateResp.getCreditStatus() == 1) {
							isShowInvoiceTypeList(isChecked);
						}

					} else {
						priceFunction.resetPrice(false);
						setNextButtonText();
						isShowInvoiceTypeList(isChecked);
					}

					// 保存闪住状态
					if (!initValidateResp.getIsCreditLiveProduct()
							&& initValidateResp.getIsFlashLiveProduct()) {
						saveFastcheckState(isChecked);
					}
				}
			};
			if (fastCheckChangeListener instanceof CompoundButton.OnCheckedChangeListener) {
				fastCheckBox
						.setOnCheckedChangeListener(new OnCheckedChangeListenerAgent(
								(CompoundButton.OnCheckedChangeListener) fastCheckChangeListener,
								"com.velralio.android.hotel"));
			} else {
				fastCheckBox.setOnCheckedChangeListener(fastCheckChangeListener);
			}
			// A tap also calls setAvailableAction(true), on top of the checked-change handling.
			View.OnClickListener fastCheckClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setAvailableAction(true);
				}
			};
			if (fastCheckClickListener instanceof View.OnClickListener) {
				fastCheckBox
						.setOnClickListener(new OnClickListenerAgent(
								(View.OnClickListener) fastCheckClickListener,
								"com.velralio.android.hotel"));
			} else {
				fastCheckBox.setOnClickListener(fastCheckClickListener);
			}
			// 设置刚进页面的时候文案为默认是否支持闪住时交易的值
			fastcheck_text.setText(initValidateFunction
					.getCreditFlashLiveDesc(fastCheckBox.isChecked()));
		} else {
			View viewLayout = findViewById(R.id.hotel_order_fillin_fastcheck_layout);
			viewLayout.setVisibility(View.GONE);
			// When the section is hidden the box is unchecked, so later reads see flash or credit
			// live as off.
			final CheckBox fastCheckBox = (CheckBox) findViewById(R.id.hotel_order_fillin_fastcheck_CheckBox);
			fastCheckBox.setChecked(false);
		}
	}

	/**
	 * 是否是信用住渠道
	 */
	private boolean isXinYongZhu(String channelId) {
		return channelId.equals("dumiao_dumiaopay")
				|| channelId.equals("ious_iouspay");
	}

	// 读取闪住状态
	private int loadFastcheckState() {
		// A missing key returns 0, which the caller treats as checked by default.
		SharedPreferences share = getSharedPreferences("fastcheckState",
				Context.MODE_PRIVATE);
		int state = share.getInt("fastcheck", 0);
		return state;
	}

	private void gotoReadTimeWebView(String url) {
		Intent intent_readtime_url = new Intent(this, WebViewActivity.class);
		intent_readtime_url.putExtra("title", "合同名称");
		intent_readtime_url.putExtra("url", url);
		startActivity(intent_readtime_url);
	}

	/**
	 * This acts only on credit-live products with invoice type 0 or 2. Checked means free
	 * delivery. Unchecked opens delivery selection, but only if an invoice is needed.
	 */
	private void isShowInvoiceTypeList(boolean isChecked) {
		if (initValidateResp != null && invoice != null
				&& (invoice.getInvoiceType() == 0|| 2== invoice.getInvoiceType())
				&& initValidateResp.getIsCreditLiveProduct()) {
			if (isChecked) {

				invoiceFree();
			} else {
				if (m_submitParams.IsNeedInvoice) {
					showDelieverTypeSelectWindow();
				}
			}
		}
	}

	private void invoiceFree() {
		if (m_submitParams.CustomerInvoice != null) {
			// Free delivery sets fee 0 and fee type 3, then reprices so the total drops the
			// postage.
			m_submitParams.CustomerInvoice.delieverFeeAmount = new BigDecimal(0);
			m_submitParams.CustomerInvoice.delieverFeeType = 3;
			m_submitParams.CustomerInvoice.delieverTypeFullName = "免邮费";
			TextView invoicePostage = (TextView) findViewById(R.id.hotel_order_needinvoice_postage);
			String deliverTypeFormat = getResources().getString(
					R.string.hotel_invoice_deliever_type);
			String invoiceTypeText = "";
			int invoiceType = m_submitParams.CustomerInvoice.getInvoiceType();
			// Types other than 0 and 2 leave the type text empty in the formatted line.
			if (invoiceType == 0) {
				invoiceTypeText = "纸质发票";
			} else if (invoiceType == 2) {
				invoiceTypeText = "专用发票";
			}
			invoicePostage.setText(Html.fromHtml(String.format(deliverTypeFormat,
					invoiceTypeText,
					m_submitParams.CustomerInvoice.delieverTypeFullName)));
			invoicePostage.setVisibility(View.VISIBLE);
			priceFunction.resetPrice(false);
		}
	}

	private void showDelieverTypeSelectWindow() {
		// The window and its listener are created once and reused on later calls.
		if (delieverTypeSelectWindow == null) {
			delieverTypeSelectWindow = new InvoiceDelieverTypeSelectWindow(this);
			delieverTypeSelectWindow
					.setOnSelectListener(new InvoiceDelieverTypeSelectAdapter.OnSelectListener() {

						@Override
						public void onSelected(DelieverTypeInfo selectedEntity,
								int position) {
							// Disabled entries are ignored, so the window stays open and the
							// previous selection is kept.
							if (selectedEntity.enabled) {
								selectedIndex = position;
								if (invoice != null) {
									// 设置快递费
									if (invoice.getDelieverTypeInfos() != null
											&& invoice.getDelieverTypeInfos()
													.size() >= position) {
										DelieverTypeInfo delieverTypeInfo = (DelieverTypeInfo) invoice
												.getDelieverTypeInfos().get(
														position);
										m_submitParams.CustomerInvoice.delieverFeeAmount = delieverTypeInfo.fee;
										m_submitParams.CustomerInvoice.delieverFeeType = delieverTypeInfo.delieverType;
										m_submitParams.CustomerInvoice.delieverTypeFullName = delieverTypeInfo.feeDesc;
									}
									// 费用说明
									TextView invoicePostage = (TextView) findViewById(R.id.hotel_order_needinvoice_postage);
									invoicePostage.setVisibility(View.GONE);
									// 设置发票说明
									int type = invoice.getInvoiceType();
									String[] invoiceTypes = m_submitParams.RoomInfo
											.getAvailableInvoiceType();
									String[] invoiceTypeDes = m_submitParams.RoomInfo
											.getAvailableInvoiceTypeDes();
									// If the invoice type is not found among the available types,
									// the first description is used.
									int invoiceTypeIndex = 0;
									if (invoiceTypes != null
											&& invoiceTypes.length > 0) {
										for (int i = 0; i < invoiceTypes.length; i++) {
											if (!HotelUtils
													.isEmptyString(invoiceTypes[i])
													&& String.valueOf(type)
															.equals(invoiceTypes[i])) {
												invoiceTypeIndex = i;
												break;
											}
										}
										if (invoiceTypeDes != null
												&& invoiceTypeIndex < invoiceTypeDes.length) {
											invoicePostage
													.setVisibility(View.VISIBLE);
											if (!HotelUtils
													.isEmptyString(invoice.delieverTypeFullName)
													&& (type == 0 || type == 2)) {
												String deliverTypeFormat = getResources()
														.getString(
																R.string.hotel_invoice_deliever_type);
												invoicePostage
														.setText(Html
																.fromHtml(String
																		.format(deliverTypeFormat,
																				invoiceTypeDes[invoiceTypeIndex],
																				invoice.delieverTypeFullName)));

											} else {
												invoicePostage
														.setText(invoiceTypeDes[invoiceTypeIndex]);
											}
										}
									}
								}

								// Repricing runs after the delivery fee fields have been updated,
								// so the new fee is included.
								priceFunction.resetPrice(false);

								if (delieverTypeSelectWindow != null) {
									delieverTypeSelectWindow.dismiss();
								}
							}
						}
					});
		}
		// The window and listener already exist at this point even when there is nothing to show.
		if (invoice == null || invoice.getDelieverTypeInfos() == null) {
			return;
		}
		delieverTypeInfos = invoice.getDelieverTypeInfos();
		// The last selected index is passed back in, so the earlier choice stays marked when the
		// window reopens.
		delieverTypeSelectWindow.setData(delieverTypeInfos, selectedIndex);
		delieverTypeSelectWindow.showAtLocation(getWindow().getDecorView(),
				Gravity.CENTER, 0, 0);
	}
	 
}
