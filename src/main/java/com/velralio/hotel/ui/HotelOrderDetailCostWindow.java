/*
 * Shows an order's cost breakdown as a full-screen popup that slides up from the bottom of the
 * hosting activity and slides down before it closes. The constructor inflates the layout, binds
 * its views and shows the window at once. After that, the setters mostly just store values;
 * setdelieverFee, setHongbaoDesc and showCtrippromotion_list instead update their rows right away.
 * showData then fills the nightly price list through HotelOrderDetailCostAdapter, sums the per-day
 * promotions of the PromotionCompositeInfo into amount buckets, and turns those sums and the
 * stored flags into visible rows and labels. All amounts are formatted through the activity's
 * getFormartPrice.
 */
package com.velralio.hotel.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.adapter.CtripPromotionOrderDetailListAdapter;
import com.velralio.hotel.adapter.HongbaoOrderDetailListAdapter;
import com.velralio.hotel.adapter.HotelOrderDetailCostAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.ContentResourceResult;
import com.velralio.hotel.entity.CtripDiscountInfo;
import com.velralio.hotel.entity.DayPrice;
import com.velralio.hotel.entity.DayPromotionRoomInfo;
import com.velralio.hotel.entity.ProductPromotionInfo;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.PromotionCompositeInfo;
import com.velralio.hotel.entity.PromotionRoomInfo;
import com.velralio.hotel.entity.SeasonCard;
import com.velralio.hotel.entity.SellingHongbao;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单信息-费用明细
 */
public class HotelOrderDetailCostWindow extends PopupWindow {

	/**
	 * Hosting activity, used to inflate the layout, load animations, read strings, format prices
	 * and supply the decor view the popup is anchored to.
	 */
	private BaseVolleyActivity context;
	private View v;
	/**
	 * Nightly price list, filled in showData from priceList and proProm.
	 */
	private MaxHeightListView priceListView;
	private List<DayPrice> priceList;
	private PromotionCompositeInfo proProm;
	/**
	 * Stored by setRoomCount and passed only to the price adapter; getPromotionAmount uses its own
	 * per-promotion room count instead.
	 */
	private int roomCount;
	private List<String> breakfast;
	private ImageView close;
	private HotelOrderDetailCostAdapter adapter;
	private TextView onlinePayAmount;
	private TextView arrivePayAmount;
	private TextView lijianAmount;
	private TextView leaveReturnAmount;
	/**
	 * Holds the sold hongbao items kept by setHongbaoDesc; its visibility also decides, in
	 * showData, whether the divider below this section is shown.
	 */
	private MaxHeightListView hotel_order_hongbao_detail;
	// 拼团的抵用券
	private MaxHeightListView hotel_order_ctrippromotion_list;
	private TextView vouchAmount;
	private TextView seasonAmount;
	private TextView onlinePayAmountDesc;
	private TextView arrivePayAmountDesc;
	private TextView lijianAmountDesc;
	private TextView leaveReturnAmountDesc;
	private TextView vouchAmountDesc;

	private TextView cancelInsuranceDesc;
	private TextView cancelInsuranceAmount;
	private TextView additionDesc;
	private TextView additionAmount;
	private TextView seasonDesc;
	private RelativeLayout seasonLayout;
	private RelativeLayout cancelInsuranceLayout;

	private RelativeLayout additionLayout;
	private TextView youhuiTag;
	private TextView youhuiDesc;
	private TextView hongbaoDesc;
	private TextView integralExperienceDesc;
	private LinearLayout youhuiTagLayout;
	private LinearLayout hongbaoTagLayout;
	private LinearLayout youhuiLayout;
	public LinearLayout hotel_order_detail_fastcheck_layout;
	public TextView hotel_order_detail_fastcheck_price;
	private TextView delieverFeeTitle;
	private TextView delieverFeeText;
	// 拼团的优惠信息
	private CtripPromotionOrderDetailListAdapter ctripPromotionOrderDetailListAdapter;
	// 是否是拼团优惠
	private boolean hasCtripNewcustomer = false;// 拼团新客立减
	private boolean hasCtripMember = false;// 拼团会员立减
	private boolean hasCtripSpecial = false;// 特价房立减

	/**
	 * 抵用券信息
	 */
	private String ticketOrderId;

	private HongbaoOrderDetailListAdapter hongbaoOrderDetailListAdapter;

	/**
	 * 是否是担保
	 */
	private boolean isVouch;

	/**
	 * 是否是预付
	 */
	private boolean isPrePay;

	/**
	 * 担保金额
	 */
	private double vouchMoney;

	/**
	 * 订单实际金额（带货币符号）
	 */
	private String orderActualCostWithSymbol;

	private SeasonCard seasonCard;
	private String cancelInsuranceID;
	/**
	 * Only a value above zero shows the cancel-insurance row; cancelInsuranceID then picks its
	 * label.
	 */
	private double cancelInsurancePrice;
	private String additionTitle;
	/**
	 * A value above zero shows the addition row, with additionTitle as its label.
	 */
	private double additionPrice;
	/**
	 * Content lists read by showData for the discount/full-cut tag and for the hongbao note; a
	 * null result or null list leaves that note hidden.
	 */
	private ContentResourceResult halfFullResult;
	private ContentResourceResult hongbaoUseResult;
	/**
	 * 现金返
	 */
	private String cashBackRuleText;
	/**
	 * 各类促销优惠金额
	 */
	private double hongbaoFanAmount = 0;
	/**
	 * These buckets start at zero and are only ever added to by getPromotionAmount, never reset,
	 * so each showData call adds onto the sums of an earlier one.
	 */
	private double hongbaoLijianAmount = 0;
	private double couponFanAmount = 0;
	private double additionalFanAmount = 0;
	private double couponLijianAmount = 0;
	private double halfDiscountAmount = 0;
	private double discountMinusAmount = 0;
	private double fullcutAmount = 0;
	/**
	 * 专属优惠金额
	 */
	private double exclusiveAmount = 0;

	private double memberAmount;
	private double specialAmount;
	/**
	 * Boxed, and unboxed by the comparisons with zero in showData, so setIsShowFastCheck must be
	 * called with a value before showData.
	 */
	private Double fastCheckPrice;
	private BigDecimal delieverFeeAmount;
	/**
	 * Only type 1 makes showdelieverFee display the fee.
	 */
	private int delieverFeeType;
	/**
	 * Any non-zero value, like a positive fastCheckPrice, switches the pay labels in showData to
	 * the order-total wording.
	 */
	private int fastCheckType;
	private double newCustomerAmount;
	/**
	 * Created on the thread that builds the window, so the delayed close posted by dismiss runs on
	 * that thread's looper; message 0 is the only one handled.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				windowDismiss();
			}
		}

	};

	/**
	 * 抵用券信息
	 * 
	 * @param ticketOrderId
	 */
	public void setTicketInfo(String ticketOrderId) {
		this.ticketOrderId = ticketOrderId;
	}

	public HotelOrderDetailCostWindow(BaseVolleyActivity context,
			PromotionCompositeInfo proProm, List<DayPrice> priceList) {
		super(context);
		this.context = context;
		this.proProm = proProm;
		this.priceList = priceList;
		// Order matters: initView needs the view inflated in init, and initListen needs the close
		// button found by initView.
		init();
		initView();
		initListen();
		showPopWindow();
	}

	private void init() {
		// A fully transparent drawable, so only the inflated layout is seen.
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setOutsideTouchable(false);
		// Focusable, so the popup takes key input while shown; width and height match the parent,
		// so the window covers the whole decor view.
		setFocusable(true);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		// Inflated with no parent, so the root's own layout params are dropped and the popup's
		// size settings apply.
		v = LayoutInflater.from(context).inflate(R.layout.hotel_order_detail_cost, null);
		setContentView(v);
		v.setFocusable(true);
	}

	private void initView() {
		cancelInsuranceLayout = (RelativeLayout) v.findViewById(R.id.hotel_order_detail_cost_cancelinsurance_layout);
		cancelInsuranceDesc = (TextView) v.findViewById(R.id.hotel_order_detail_cost_cancelinsurance_text);
		cancelInsuranceAmount = (TextView) v.findViewById(R.id.hotel_order_detail_cost_cancelinsurance_price);
		additionLayout = (RelativeLayout) v.findViewById(R.id.hotel_order_detail_cost_addition_layout);
		additionDesc = (TextView) v.findViewById(R.id.hotel_order_detail_cost_addition_text);
		additionAmount = (TextView) v.findViewById(R.id.hotel_order_detail_cost_addition_price);
		arrivePayAmount = (TextView) v.findViewById(R.id.hotel_order_detail_cost_pay_price);
		onlinePayAmount = (TextView) v.findViewById(R.id.hotel_order_detail_cost_online_pay_price);
		vouchAmount = (TextView) v.findViewById(R.id.hotel_order_detail_cost_vouch_price);
		leaveReturnAmount = (TextView) v.findViewById(R.id.hotel_order_detail_cost_fanxian_price);
		lijianAmount = (TextView) v.findViewById(R.id.hotel_order_detail_cost_lijian_price);
		arrivePayAmountDesc = (TextView) v.findViewById(R.id.hotel_order_detail_cost_pay_text);
		onlinePayAmountDesc = (TextView) v.findViewById(R.id.hotel_order_detail_cost_online_text);
		vouchAmountDesc = (TextView) v.findViewById(R.id.hotel_order_detail_cost_vouch_text);
		leaveReturnAmountDesc = (TextView) v.findViewById(R.id.hotel_order_detail_cost_fanxian_text);
		lijianAmountDesc = (TextView) v.findViewById(R.id.hotel_order_detail_cost_lijian_text);
		close = (ImageView) v.findViewById(R.id.hotel_order_detail_cost_close);
		priceListView = (MaxHeightListView) v.findViewById(R.id.hotel_order_detail_cost_list);
		youhuiTag = (TextView) v.findViewById(R.id.hotel_order_detail_cost_wuzhe_or_fullcut_note_label);
		youhuiDesc = (TextView) v.findViewById(R.id.hotel_order_detail_cost_wuzhe_or_fullcut_note_text);
		hongbaoDesc = (TextView) v.findViewById(R.id.hotel_order_detail_cost_hongbao_note_text);
		integralExperienceDesc = (TextView) v.findViewById(R.id.tv_integral_experience);
		youhuiTagLayout = (LinearLayout) v.findViewById(R.id.hotel_order_detail_cost_wuzhe_or_fullcut_note);
		hongbaoTagLayout = (LinearLayout) v.findViewById(R.id.hotel_order_detail_cost_hongbao_note);
		youhuiLayout = (LinearLayout) v.findViewById(R.id.hotel_order_detail_cost_coupon_note);
		hotel_order_detail_fastcheck_layout = (LinearLayout) v.findViewById(R.id.hotel_order_detail_fastcheck_layout);
		hotel_order_detail_fastcheck_price = (TextView) v.findViewById(R.id.hotel_order_detail_fastcheck_price);
		delieverFeeTitle = (TextView) v.findViewById(R.id.hotel_order_detail_delieverfee_text);
		delieverFeeText = (TextView) v.findViewById(R.id.hotel_order_detail_delieverfee);
		hotel_order_hongbao_detail = (MaxHeightListView) v.findViewById(R.id.hotel_order_hongbao_detail);
		hotel_order_ctrippromotion_list = (MaxHeightListView) v.findViewById(R.id.hotel_order_ctrippromotion_list);
		seasonLayout = (RelativeLayout) v.findViewById(R.id.hotel_order_detail_cost_seasoncard_layout);
		seasonAmount = (TextView) v.findViewById(R.id.hotel_order_detail_cost_seasoncard_price);
		seasonDesc = (TextView) v.findViewById(R.id.hotel_order_detail_cost_seasoncard_text);
	}

	private void initListen() {
		View.OnClickListener closeListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		};
		// The listener is wrapped in OnClickListenerAgent together with the package name string;
		// clicks end in the overridden dismiss, so the close button also animates.
		close.setOnClickListener(new OnClickListenerAgent(closeListener, "com.velralio.android.hotel"));
	}

	/**
	 * 取消窗口时，播放动画
	 */
	@Override
	public void dismiss() {
		// Closing is split in two: the slide-down animation starts here, and the real
		// PopupWindow.dismiss runs 400 ms later through the handler, giving the animation time to
		// play; calling dismiss again within that time queues another message.
		v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.activity_down_out));
		handler.sendEmptyMessageDelayed(0, 400);
	}

	private void windowDismiss() {
		// Guards the delayed call; the window only closes while context is set.
		if (context == null) {
			return;
		}
		super.dismiss();
	}

	public void showPopWindow() {
		v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.activity_down_in));
		// Anchored to the activity's decor view at the bottom with no offset; because the window
		// matches the parent it fills the screen, and the animation gives the slide-in.
		showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * In showData, isPrePay takes precedence: when it is true, the vouch flag and amount are not
	 * shown.
	 */
	public void setVouchOrPrePay(boolean isVouch, boolean isPrePay, double vouchMoney) {
		this.isVouch = isVouch;
		this.isPrePay = isPrePay;
		this.vouchMoney = vouchMoney;
	}

	public void setRoomCount(int roomCount) {
		this.roomCount = roomCount;
	}

	public void setBreakfast(List<String> breakfast) {
		this.breakfast = breakfast;
	}

	/**
	 * Shown in showData only when StringUtils.isEmpty reports it non-empty.
	 */
	private String scoreAndExperience;;

	public void setScoreAndExperience(String scoreAndExperience) {
		this.scoreAndExperience = scoreAndExperience;
	}

	public void setCancelInsurance(String cancelInsuranceID, double cancelInsurancePrice) {
		this.cancelInsuranceID = cancelInsuranceID;
		this.cancelInsurancePrice = cancelInsurancePrice;
	}

	public void setAddition(String additionTitle, double additionPrice) {
		this.additionTitle = additionTitle;
		this.additionPrice = additionPrice;
	}

	/**
	 * 保存季卡价格明细
	 * 
	 * @param seasonCard
	 */
	public void setSeasonCard(SeasonCard seasonCard) {
		this.seasonCard = seasonCard;
	}

	public void setOrderActualCostWithSymbol(String orderActualCostWithSymbol) {
		this.orderActualCostWithSymbol = orderActualCostWithSymbol;
	}

	public void setContetResource(ContentResourceResult halfFullResult,
			ContentResourceResult hongbaoUseResult) {
		this.halfFullResult = halfFullResult;
		this.hongbaoUseResult = hongbaoUseResult;
	}

	/**
	 * 现金返
	 * 
	 * @param cashBackRuleText
	 */
	public void setCashBackRuleText(String cashBackRuleText) {
		this.cashBackRuleText = cashBackRuleText;
	}

	public void setIsShowFastCheck(Double price, int fastCheckType) {
		this.fastCheckPrice = price;
		this.fastCheckType = fastCheckType;
	}

	public void setdelieverFee(int delieverFeeType, BigDecimal delieverFeeAmount) {
		this.delieverFeeType = delieverFeeType;
		this.delieverFeeAmount = delieverFeeAmount;
		// Runs at once, since the constructor has already bound the views; it can only make the
		// fee visible and never hides it.
		showdelieverFee();
	}

	private void showdelieverFee() {
		// If HotelUtils.isEmptyString reports either value empty, both the title and the fee are
		// left untouched.
		if (HotelUtils.isEmptyString(delieverFeeType)
				|| HotelUtils.isEmptyString(delieverFeeAmount)) {
			return;
		}
		if (delieverFeeType == 1) {
			delieverFeeTitle.setVisibility(View.VISIBLE);
			// doubleValue() keeps the fraction, so an amount of 12.80 shows as 12.8.
			delieverFeeText.setText(getPriceStr(delieverFeeAmount.doubleValue()));
			delieverFeeText.setVisibility(View.VISIBLE);
		}

	}

	public void showCtrippromotion_list(
			List<CtripDiscountInfo> ctripDiscountInfoList) {
		// A null or empty list hides the list view; otherwise a new adapter replaces any earlier
		// one and prices are drawn in the fill-in green color.
		if (ctripDiscountInfoList == null) {
			hotel_order_ctrippromotion_list.setVisibility(View.GONE);
		} else if (ctripDiscountInfoList != null
				&& ctripDiscountInfoList.size() > 0) {
			hotel_order_ctrippromotion_list.setVisibility(View.VISIBLE);
			ctripPromotionOrderDetailListAdapter = new CtripPromotionOrderDetailListAdapter(
					context, ctripDiscountInfoList);
			ctripPromotionOrderDetailListAdapter
					.setPriceColor(R.color.hotel_order_fillin_price_green);
			hotel_order_ctrippromotion_list
					.setAdapter(ctripPromotionOrderDetailListAdapter);
		} else {
			hotel_order_ctrippromotion_list.setVisibility(View.GONE);
		}
	}

	public void setHongbaoDesc(List<SellingHongbao> sellingHongbaoList) {
		if (sellingHongbaoList == null) {
			hotel_order_hongbao_detail.setVisibility(View.GONE);
		} else {
			// 这里去掉赠送的红包数据
			List<SellingHongbao> noGiveSellingHongbaoList = new ArrayList<SellingHongbao>();
			for (SellingHongbao item : sellingHongbaoList) {
				// Null items and items with sellType 1 are dropped; for example, three items where
				// one has sellType 1 give two rows, and a list of only such items hides the view.
				if (item != null && !(1 == item.getSellType())) {
					noGiveSellingHongbaoList.add(item);
				}
			}
			if (noGiveSellingHongbaoList != null
					&& noGiveSellingHongbaoList.size() > 0) {
				hotel_order_hongbao_detail.setVisibility(View.VISIBLE);
				hongbaoOrderDetailListAdapter = new HongbaoOrderDetailListAdapter(
						context, noGiveSellingHongbaoList);
				hongbaoOrderDetailListAdapter
						.setPriceColor(R.color.hotel_order_fillin_price_green);
				hotel_order_hongbao_detail
						.setAdapter(hongbaoOrderDetailListAdapter);
			} else {
				hotel_order_hongbao_detail.setVisibility(View.GONE);
			}
		}
	}

	public void showData() {
		// The adapter gets the stored breakfast, room count and ticket id, so those setters must
		// run before showData.
		adapter = new HotelOrderDetailCostAdapter(context, priceList, proProm);
		adapter.setBreakFast(breakfast);
		adapter.setRoomCount(roomCount);
		adapter.setTicketInfo(ticketOrderId);
		priceListView.setAdapter(adapter);
		// Fills the amount buckets that the two totals below are built from.
		getPromotionAmount();

		// Example: couponFanAmount 10 and halfDiscountAmount 5 with the other two at zero give
		// totalFan 15, and the leave-return row then shows 15 formatted by getPriceStr.
		double totalFan = couponFanAmount + halfDiscountAmount + hongbaoFanAmount+additionalFanAmount;// 离店可返合计
		double totalJian = couponLijianAmount + discountMinusAmount + fullcutAmount
				+ hongbaoLijianAmount+exclusiveAmount;// 立减合计
		if (seasonCard != null) {
			seasonLayout.setVisibility(View.VISIBLE);
			// The season card's product reduction joins the reduction total, while its product
			// amount is shown on its own row; a null product amount shows as zero.
			if (seasonCard.getProductReduceAmount() != null) {
				totalJian += seasonCard.getProductReduceAmount().doubleValue();
			}
            double productAmount = 0.0;
            if (seasonCard.getProductAmount() != null) {
                productAmount = seasonCard.getProductAmount().doubleValue();
            }
			seasonAmount.setText(getPriceStr(productAmount));
			seasonDesc.setText(context
					.getString(R.string.hotel_order_detail_seasoncard)
					+ context
							.getString(R.string.hotel_order_detail_seasoncard_validdays));
		} else {
			seasonLayout.setVisibility(View.GONE);
		}
		// An ID outside 1, 21, 31 and 32 keeps the label text set by the layout.
		if (cancelInsurancePrice > 0) {
			cancelInsuranceLayout.setVisibility(View.VISIBLE);
			cancelInsuranceAmount.setText(getPriceStr(cancelInsurancePrice));
			// 1为取消担保；21为新版取消担保险
			if ("1".equals(cancelInsuranceID) || "21".equals(cancelInsuranceID)) {
				cancelInsuranceDesc
						.setText(context
								.getString(R.string.hotel_order_detail_cancel_insurance));
			}
			// 31为信用卡担保免费险，32为风险担保险
			else if ("31".equals(cancelInsuranceID)
					|| "32".equals(cancelInsuranceID)) {
				cancelInsuranceDesc
						.setText(context
								.getString(R.string.hotel_order_detail_cancel_insurance_free));
			}
		} else {
			cancelInsuranceLayout.setVisibility(View.GONE);
		}
		if (additionPrice > 0) {
			additionLayout.setVisibility(View.VISIBLE);
			additionAmount.setText(getPriceStr(additionPrice));
			additionDesc.setText(additionTitle);
		} else {
			additionLayout.setVisibility(View.GONE);
		}

		// When a total is zero or less, its rows are not touched here, so they keep the visibility
		// set by the layout.
		if (totalFan > 0) {
			leaveReturnAmount.setVisibility(View.VISIBLE);
			leaveReturnAmountDesc.setVisibility(View.VISIBLE);
			if (hongbaoFanAmount > 0) {
				// cashBackRuleText decides the wording: when it is empty, the hongbao return
				// amount is shown in orange; otherwise the rule text, formatted through
				// price_pattern_s, is shown instead of any amount.
				String desc = "";
				if (HotelUtils.isEmptyString(cashBackRuleText)) {
					desc = "离店可返（已使用红包<font color='#ff6600'>"
							+ getPriceStr(hongbaoFanAmount) + "</font>）：";
				} else {
					desc = "离店可返（已使用优惠券<font color='#ff6600'>"
							+ context.getString(R.string.price_pattern_s,
									cashBackRuleText) + "</font>）：";
				}
				leaveReturnAmountDesc.setText(Html.fromHtml(desc));
			} else {
				leaveReturnAmountDesc.setText("离店可返：");
			}
			leaveReturnAmount.setText(getPriceStr(totalFan));
		}
		if (totalJian > 0) {
			lijianAmount.setVisibility(View.VISIBLE);
			lijianAmountDesc.setVisibility(View.VISIBLE);
			// desc collects the highlighted parts in order, hongbao first, then the exclusive
			// amount after a comma. For example, hongbaoLijianAmount 20 and exclusiveAmount 5 put
			// both parts inside the parentheses, while totalJian still shows the full sum of all
			// reductions.
			String desc = "";
			if (hongbaoLijianAmount > 0) {
				if (HotelUtils.isEmptyString(cashBackRuleText)) {
					desc = "已使用红包<font color='#ff6600'>"
							+ getPriceStr(hongbaoLijianAmount) + "</font>";
				} else {
					desc = "已使用优惠券<font color='#ff6600'>"
							+ context.getString(R.string.price_pattern_s,
									cashBackRuleText) + "</font>";
				}
			}
			if (exclusiveAmount > 0) {
				if (HotelUtils.isNotEmpty(desc)) {
					desc += ",专属优惠<font color='#ff6600'>"
							+ getPriceStr(exclusiveAmount) + "</font>";
				} else {
					desc = "专属优惠<font color='#ff6600'>"
							+ getPriceStr(exclusiveAmount) + "</font>";
				}
			}
			// The label is parsed as HTML only when some part was added; otherwise the plain label
			// is used.
			if (HotelUtils.isNotEmpty(desc)) {
				lijianAmountDesc.setText(Html.fromHtml("本单已减（" + desc + "）："));
			} else {
				lijianAmountDesc.setText("本单已减：");
			}
			lijianAmount.setText(getPriceStr(totalJian));
		}

		// Exactly one pay row is filled: the online row for prepay orders and the arrive row
		// otherwise; both show orderActualCostWithSymbol as given.
		if (isPrePay) {// 需要预付
			onlinePayAmount.setVisibility(View.VISIBLE);
			onlinePayAmountDesc.setVisibility(View.VISIBLE);
			onlinePayAmount.setText(orderActualCostWithSymbol);

			// 使用快速入住时修改描述文本
			if (fastCheckPrice > 0 || fastCheckType != 0) {
				onlinePayAmountDesc.setText("订单总额");
			}

		} else {// 不需要预付
			if (isVouch) {// 需要担保
				arrivePayAmount.setVisibility(View.VISIBLE);
				arrivePayAmountDesc.setVisibility(View.VISIBLE);
				arrivePayAmount.setText(orderActualCostWithSymbol);

				vouchAmount.setVisibility(View.VISIBLE);
				vouchAmountDesc.setVisibility(View.VISIBLE);
				// Only the vouch amount is formatted here; the order cost arrives already
				// formatted from the caller.
				vouchAmount.setText(getPriceStr(vouchMoney));
			} else {// 不需要担保
				arrivePayAmount.setVisibility(View.VISIBLE);
				arrivePayAmountDesc.setVisibility(View.VISIBLE);
				arrivePayAmount.setText(orderActualCostWithSymbol);
			}
		}
		// 如果使用快速入住，描述文本修改并直接显示
		if (fastCheckPrice > 0 || fastCheckType != 0) {
			// This runs regardless of isPrePay, so the arrive label changes even when that row was
			// not made visible.
			arrivePayAmountDesc.setText("订单总额：");
		}

		// Reset first, so the coupon note block is shown only by one of the two checks below.
		youhuiLayout.setVisibility(View.GONE);

		if (halfFullResult != null && halfFullResult.getContentList() != null) {
			// The block becomes visible as soon as the content list exists, even if no tag info is
			// found for proProm.
			youhuiLayout.setVisibility(View.VISIBLE);
			ProductTagInfo tagInfo = HotelUtils
					.getDiscoutFullcutTagInfo(
							proProm, halfFullResult.getContentList());
			if (tagInfo != null) {
				youhuiTagLayout.setVisibility(View.VISIBLE);
				youhuiTag.setText(tagInfo.getName());
				// The tag background is taken from HotelConstants.promotionBG at the tag's color
				// index, so that index must lie within the array.
				youhuiTag
						.setBackgroundResource(HotelConstants.promotionBG[tagInfo
								.getColorIndex()]);
				youhuiDesc.setText(tagInfo.getDescription());
			}
		}

		if (hongbaoUseResult != null && hongbaoUseResult.getContentList() != null) {
			// The hongbao note needs a hongbao amount above zero and at least one content entry;
			// only the first entry's text is used.
			if (hongbaoLijianAmount + hongbaoFanAmount > 0
					&& hongbaoUseResult.getContentList().size() > 0) {
				youhuiLayout.setVisibility(View.VISIBLE);
				hongbaoTagLayout.setVisibility(View.VISIBLE);
				hongbaoDesc.setText(hongbaoUseResult.getContentList().get(0)
						.getContent());
			}
		}

		if (!StringUtils.isEmpty(scoreAndExperience)) {
			integralExperienceDesc.setVisibility(View.VISIBLE);
			integralExperienceDesc.setText(scoreAndExperience);
		} else {
			integralExperienceDesc.setVisibility(View.GONE);
		}

		// 快速入住金额化 添加 详情 要纳入订单总金额
		if (fastCheckPrice > 0) {
			// The fast-check row shows only for a positive price; fastCheckType on its own changes
			// labels but shows no row.
			hotel_order_detail_fastcheck_layout.setVisibility(View.VISIBLE);
			hotel_order_detail_fastcheck_price
					.setText(getPriceStr(fastCheckPrice));
		} else {
			hotel_order_detail_fastcheck_layout.setVisibility(View.GONE);
		}

		// The part-2 divider hides only when all four sections are GONE; the hongbao list's state
		// comes from setHongbaoDesc, so that call must come before showData to count.
		if (seasonLayout.getVisibility() == View.GONE
				&& hotel_order_hongbao_detail.getVisibility() == View.GONE
				&& cancelInsuranceLayout.getVisibility() == View.GONE
				&& additionLayout.getVisibility() == View.GONE) {
			v.findViewById(R.id.hotel_order_detail_cost_part_2_bottom_divider).setVisibility(View.GONE);
		} else {
			v.findViewById(R.id.hotel_order_detail_cost_part_2_bottom_divider).setVisibility(View.VISIBLE);
		}
	}

	private void getPromotionAmount() {

		// A missing composite, a missing day list or an empty day list leaves every bucket at its
		// current value.
		if (proProm == null || proProm.getDayRoomInfos() == null) {
			return;
		}
		List<DayPromotionRoomInfo> dayPromotions = proProm.getDayRoomInfos();
		if (dayPromotions == null || dayPromotions.size() < 1) {
			return;
		}
		for (int i = 0; i < dayPromotions.size(); i++) {
			DayPromotionRoomInfo dayPromotion = dayPromotions.get(i);
			if (dayPromotion == null) {
				continue;
			}
			List<PromotionRoomInfo> promotions = dayPromotion.getPromotionRoomInfo();
			if (promotions == null || promotions.size() < 1) {
				continue;
			}
			for (int j = 0; j < promotions.size(); j++) {
				PromotionRoomInfo promotion = promotions.get(j);
				if (promotion == null || promotion.getPromotionInfo() == null) {
					continue;
				}
				// The local roomCount shadows the field: the multiplier is the count derived from
				// this promotion's owner rooms, not the count given to setRoomCount.
				int roomCount = StringUtils.getTrueCount(promotion.getOwnerRoom()); 
				ProductPromotionInfo product = promotion.getPromotionInfo();
				// Example: an upper limit of 15 over 2 owner rooms adds 30; because the loop runs
				// over all days, the same promotion on 3 nights adds 90.
				double trueUpperlimit = product.getTrueUpperlimit()
						* roomCount;
				// Each type number feeds one bucket; types not listed are ignored, since there is
				// no default branch.
				switch (product.getType()) {
					case 1:
						couponFanAmount += trueUpperlimit;
						break;
					case 9:
						couponLijianAmount += trueUpperlimit;
						break;
					case 10:
						hongbaoFanAmount += trueUpperlimit;
						break;
					case 11:
						hongbaoLijianAmount += trueUpperlimit;
						break;
					case 17:
						fullcutAmount += trueUpperlimit;
						break;
					case 18:
						halfDiscountAmount += trueUpperlimit;
						break;
					case 20:
						discountMinusAmount += trueUpperlimit;
						break;
					case 26:// 专属优惠
						exclusiveAmount += trueUpperlimit;
						break;
					case 27:
						additionalFanAmount += trueUpperlimit;
						break;
				}
			}
		}
	}

	/**
	 * Formatting is delegated to the activity; any extra arguments are passed on to
	 * getFormartPrice.
	 */
	private String getPriceStr(double price, Object... replaceObj) {
		return context.getFormartPrice(price, replaceObj);
	}

}
