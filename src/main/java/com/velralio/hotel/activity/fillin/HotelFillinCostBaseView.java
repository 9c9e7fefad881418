/*
 * Builds and fills a cost-breakdown panel for the hotel order fill-in screen, from a
 * submit-parameter object and a JSON string of price fields. setCostViewData drives everything in
 * a fixed order: look up the child views, copy the JSON and submit fields into member state, bind
 * the per-day price list and compute the discount and cashback totals, then bind the bonus list.
 * When opened from the order page, initData may also send content requests tagged 14, 15 or 16.
 * showNoteTipView takes the matching content JSON together with its tag and reveals the note
 * views. The hosting Context must be an Activity that is also a BaseVolleyActivity and a
 * PluginBaseActivity, because the code casts it to each of these.
 */
package com.velralio.hotel.activity.fillin;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HongbaoDetailListAdapter;
import com.velralio.hotel.adapter.HotelOrderPriceDetailAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.PluginBaseActivity;
import com.velralio.hotel.entity.BindGroup;
import com.velralio.hotel.entity.ContentResourceResult;
import com.velralio.hotel.entity.CtripPromotionSummaryEntity;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.ProductDayPriceInfo;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.PromotionCompositeInfo;
import com.velralio.hotel.ui.MaxHeightListView;
import com.velralio.hotel.utils.HotelUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

/**
 * 酒店填单费用明细基础View
 */
public class HotelFillinCostBaseView extends FrameLayout implements
		android.view.View.OnClickListener {
	/**
	 * Root of the inflated price-detail layout; every findViewById in initPriceDetailView searches
	 * under it.
	 */
	private View v;
	/**
	 * Casting in the constructor means building this view with a non-Activity Context throws
	 * ClassCastException.
	 */
	private Activity mContext;
	private String TAG = HotelFillinCostBaseView.class.getSimpleName();

	public HotelFillinCostBaseView(Context context) {
		this(context, null);
	}

	public HotelFillinCostBaseView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HotelFillinCostBaseView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = (Activity) context;
		// The layout is inflated with no parent and then added to this FrameLayout. The inflated
		// root therefore gets default layout params from addView, not params from the XML root.
		v = LayoutInflater.from(context).inflate(
				R.layout.hotel_order_fillin_price_detail, null);
		addView(v);
	}

	/*** start 动态布局 ****************************/

	private boolean isShowFastCheck;// 是否显示速入
	TextView hotel_order_fillin_fastcheck_price;
	private Double fastCheckPrice;// 速入金额
	private View delieverFeeLayout, delieverFeeSplit;
	private TextView delieverFee;// 配送费
	private String fullReturnDes;
	/**
	 * Starts at 1, but initData overwrites it with getIntValue. That returns 0 when "roomCount" is
	 * missing from the JSON.
	 */
	private int roomCount = 1;
	private boolean isPrepayRoom = false;
	private boolean isUseCoupon = false;
	private boolean isUseHongbao = false;
	private double realUseHongbaoValue;
	private double vouchMoney;// 担保金额
	private String totalPrice;
	/**
	 * Promotion amounts keyed by integer type codes, taken from submitParam for the room count.
	 * changePriceDetailLayout unboxes several keys directly, so each key it reads must map to a
	 * non-null value.
	 */
	private HashMap<Integer, Double> amount;
	/**
	 * Walked without a null check in changePriceDetailLayout, so it must be non-null by the time
	 * setViewData runs.
	 */
	private List<CtripPromotionSummaryEntity> ctripSummaryList;
	private List<ProductDayPriceInfo> dayPrices;
	private int exclusiveDiscount;// 专属价格
	private double cancelInsuranceCash;// 取消保险
	private String cancelInsuranceID = "";
	private String additionTitle;// 附加权益权益
	private double additionPrice;// 附加权益金额
	private int integralDeductAmount;// 积分
	private int delieverFeeType;
	private BigDecimal delieverFeeAmount;
	private boolean ticketsRemark;// 是否门票产品
	private boolean isOldHalfDiscount = false;// 老版半返判断
	LinearLayout hotel_order_fillin_fastcheck_price_layout;
	private LinearLayout ctripPromotionLayout;
	// 提交订单接口的参数
	private HotelOrderSubmitParam submitParam;
	// 酒店填单上的费用信息数据
	private JSONObject json;

	// 创建订单时的优惠信息
	private PromotionCompositeInfo compositeInfo;

	// 大包价产品说明View
	private LinearLayout priceDetailPackageNote;
	private TextView priceDetailPackageNoteText;
	private LinearLayout priceDetailMemberNote;
	private TextView priceDetailMemberNoteText;// 会员说明

	// 返现或立减金额说明View
	private LinearLayout priceDetailHongbaoNote;
	private TextView priceDetailHongbaoNoteText;
	private LinearLayout priceDetailCouponNote;
	private View priceDetailCouponSpit;// 优惠分隔线
	private TextView priceDetailPayText;
	private TextView priceDetailPayPrice;
	private TextView priceDetailVouchText;
	private TextView priceDetailVouchPrice;
	private TextView priceIntegralDeductText;// 积分抵扣
	private TextView priceIntegralDeductPrice;
	private TextView priceDetailFanxianText;
	private TextView priceDetailFanxianPrice;
	private TextView priceDetailHongbaoFanxianText;
	private TextView priceDetailLijianText;
	private TextView priceDetailLijianPrice;
	private TextView priceDetailHongbaoLijianText;
	private TextView priceDetailCancelInsuranceTitle, priceDetailCancelInsurancePrice;
	private View priceDetailCancelInsuranceLayout, priceDetailCancelInsuranceSpit;
	private TextView priceDetailAdditionFreeTitle, priceDetailAdditionFreePrice;// 附加权益
	private View priceDetailAdditionFreeLayout, priceDetailAdditionFreeSpit;
	/** listview-红包明细 */
	private MaxHeightListView hotel_order_fillin_hongbao_detail;
	private HongbaoDetailListAdapter hongbaoDetailListAdapter;

	private ListView priceDetailEverydayList;// 每日价格
	private HotelOrderPriceDetailAdapter adapter;

	/**
	 * Entry point; the call order matters. The views must be found before setViewData and
	 * setHongbaoDate touch them. initData must fill dayPrices, compositeInfo and amount before
	 * setViewData builds the adapter and does the sums.
	 */
	public void setCostViewData(HotelOrderSubmitParam submitParam,
			String detailPriceJson) {
		this.submitParam = submitParam;
		// fastjson parse; every later json.getXxxValue call reads from this object. The primitive
		// getters return 0 or false for absent keys.
		json = JSONObject.parseObject(detailPriceJson);
		initPriceDetailView();// 初始化控件
		initData();
		setViewData();
		setHongbaoDate();
	}

	private void initData() {
		boolean showHongbaoNote = false;
		roomCount = json.getIntValue("roomCount");
		isUseCoupon = json.getBooleanValue("isUseCoupon");
		isUseHongbao = json.getBooleanValue("isUseHongbao");
		realUseHongbaoValue = json.getDoubleValue("realUseHongbaoValue");
		totalPrice = json.getString("totalPriceStr");
		vouchMoney = json.getDoubleValue("vouchMoney");
		fullReturnDes = json.getString("fullReturnDes");
		// 取消保险
		cancelInsuranceCash = json.getDoubleValue("cancelInsuranceCash");
		cancelInsuranceID = json.getString("cancelInsuranceID");
		// 附加权益
		additionPrice = json.getDoubleValue("additionPrice");
		additionTitle = json.getString("additionTitle");
		// 积分抵扣
		integralDeductAmount = json.getIntValue("integralDeductAmount");
		// 速入
		int paymentFlowType = json.getIntValue("paymentFlowType");
		// Fast check is turned on for payment flow types 1 and 2. Nothing here sets it back to
		// false, so a second setCostViewData call on the same view keeps an earlier true.
		if (1 == paymentFlowType
				|| 2 == paymentFlowType) {
			isShowFastCheck = true;
		}
		// Stored as a boxed Double. It is only unboxed later when isShowFastCheck is true, so a
		// null deposit is harmless only for other flow types.
		fastCheckPrice = submitParam.RoomInfo.getDepositMoney();
		ticketsRemark = submitParam.RoomInfo.getIsHotelTicketProduct();
		// 老版半返判断
		if (submitParam.RoomInfo.isIsDiscountRoom()
				&& submitParam.RoomInfo.getProductPromotionInfoHalfReturnCash() == null
				&& submitParam.RoomInfo.getRatePlanId() > 10000000) {
			// Old-style half discount applies to a discount room that has no half-return cash info
			// and a rate plan id above the threshold shown. It decides which branch adds amount
			// key 1 to the cashback total.
			isOldHalfDiscount = true;
		}
		isPrepayRoom = submitParam.RoomInfo.isPrepayRoom();
		dayPrices = submitParam.RoomInfo.getDayPrices();
		// 天天特价，团购，满减
		compositeInfo = submitParam.getPromotionCompositeInfo();
		amount = submitParam.getPromotionAmount(roomCount);
		// 携程国内直营营销
		ctripSummaryList = submitParam.getCtripPromotionSummary(roomCount);
		// 专属价格
		if (submitParam.RoomInfo.getisExclusiveProduct()
				&& submitParam.RoomInfo.getExclusiveDiscount().intValue() > 0) {
			// intValue drops any fraction. For example, an exclusive discount of 12.8 is stored as
			// 12.
			exclusiveDiscount = submitParam.RoomInfo.getExclusiveDiscount().intValue();
		}
		// 专票快递费
		if (submitParam.CustomerInvoice != null&& (submitParam.CustomerInvoice.getInvoiceType()==0||2==submitParam.CustomerInvoice.getInvoiceType()))
				{
			// Delivery fee fields are copied only for invoice types 0 and 2. Otherwise
			// delieverFeeType keeps its default of 0 and setdelieverFeeView hides the fee row.
			delieverFeeType = submitParam.CustomerInvoice.delieverFeeType;
			delieverFeeAmount = submitParam.CustomerInvoice.delieverFeeAmount;
		}

		if (isUseHongbao && realUseHongbaoValue > 0) {
			showHongbaoNote = true;
		}
		boolean showMemberNote = false;
		if (submitParam.RoomInfo.getGroup() != null) {
			BindGroup group = submitParam.RoomInfo.getGroup();
			if (group.getGroupID() > 0) {
				showMemberNote = true;
			}
		}
		// Content requests are sent only when the JSON names this page tag. Views reached from
		// other pages never show the three note sections.
		if ("HotelOrderActivity".equals(json.getString("fromPageTag"))) {
			if (submitParam.isSpecialProduct()) {
				getContentResource(14);// 折扣
			}
			if (showHongbaoNote) {
				getContentResource(15);// 红包明细
			}
			if (showMemberNote) {
				getContentResource(16);// 会员明细
			}
		}
	}

	/**
	 * 查静态字段网络请求
	 * 
	 * @param tag 14:折扣 15:红包明细  16:会员明细 
	 */
	public void getContentResource(int tag) {
		// Builds a content-resource request whose positionId depends on the tag, then hands it to
		// the hosting activity's requestHttp. The reply comes back asynchronously, outside this
		// class.
		RequestOption requestOption = new RequestOption();
		JSONObject requestParamsJson = new JSONObject();
		try {
			requestParamsJson.put("productLine", "Android");
			requestParamsJson.put("channel", "Hotel");
			requestParamsJson.put("page", "HotelOrderFillin");
			String positionIdStr = "";
			// For tag 14 the position comes from the product type of the composite promotion. A
			// null compositeInfo, or a product type not listed, leaves the string empty, and no
			// request is sent.
			if (14 == tag && compositeInfo != null) {
				switch (compositeInfo.getProductType()) {
				case 2:// 折扣
					positionIdStr = "PriceDetailZheKou";
					break;
				case 3:// 大包价
					positionIdStr = "PriceDetailZheKouDaBao";
					break;
				case 4:// 满减
					positionIdStr = "PriceDetailManJian";
					break;
				case 5:// 满减大包价混合
					positionIdStr = "PriceDetailManJianDaBao";
					break;
				case 7:// 立减
					positionIdStr = "PriceDetailZheKouLJ";
					break;
				case 8:// 立减大包价
					positionIdStr = "PriceDetailZheKouDaBaoLJ";
					break;
				default:
					break;
				}
			} else if (15 == tag) {
				positionIdStr = "PriceDetailHongbao";
			} else if (16 == tag) {
				positionIdStr = "PriceDetailVipprice";
			}
			if (HotelUtils.isEmptyString(positionIdStr)) {
				// An early return from inside the try, so no request is made for unmapped tags.
				// Only a JSONException lets execution fall through to send a request without
				// positionId or tag.
				return;
			}
			requestParamsJson.put("positionId", positionIdStr);
			// The tag travels with the request. Its values 14, 15 and 16 are the same ones
			// showNoteTipView branches on.
			requestOption.setTag(tag);
		} catch (JSONException e) {
			LogWriter.logException(TAG, "", e);
		}
		requestOption.setJsonParam(requestParamsJson);
		((BaseVolleyActivity) mContext).requestHttp(requestOption,
				HotelAPI.contentResource, StringResponse.class, false);
	}

	private void setViewData() {
		// The adapter gets the per-day prices with the promotion context, room count, coupon flag
		// and old-half-discount flag. The list height is sized after the adapter is set, because
		// sizing measures the adapter's rows.
		adapter = new HotelOrderPriceDetailAdapter(
				(PluginBaseActivity) mContext, dayPrices, compositeInfo,
				roomCount, isUseCoupon, isOldHalfDiscount);
		adapter.setTicketsRemark(ticketsRemark);
		priceDetailEverydayList.setAdapter(adapter);
		setEveryDayListViewSize();
		changePriceDetailLayout();
	}

	/** 红包明细数据 */
	private void setHongbaoDate() {
		// Only the first bonus entry's type is checked, and an empty list is treated as no
		// bonus.
		if (submitParam.orderTiedSaleBonus != null
				&& submitParam.orderTiedSaleBonus.size() > 0
				&& submitParam.orderTiedSaleBonus.get(0).getTiedSaleType() != 1) {
			// Shown lists get a fresh adapter on each call; the hidden branch leaves any earlier
			// adapter in place.
			hotel_order_fillin_hongbao_detail.setVisibility(View.VISIBLE);
			hongbaoDetailListAdapter = new HongbaoDetailListAdapter(
					(PluginBaseActivity) mContext,
					submitParam.orderTiedSaleBonus);
			hotel_order_fillin_hongbao_detail
					.setAdapter(hongbaoDetailListAdapter);
		} else {
			hotel_order_fillin_hongbao_detail.setVisibility(View.GONE);
		}
	}

	/**
	 * Gives the per-day ListView a fixed height equal to its content, capped at 800 pixels. For
	 * example, 5 rows of 120 px give 600. 8 rows of 120 px give 960, which is clamped to 800.
	 */
	private void setEveryDayListViewSize() {
		int listCount = priceDetailEverydayList.getCount();
		int totalHeight = 0;
		// 获取ListView中item的总高度
		for (int i = 0; i < listCount; i++) {
			// Each row is built by calling adapter.getView directly. The cast requires the
			// adapter's rows to be LinearLayouts.
			LinearLayout listItem = (LinearLayout) adapter.getView(i, null,
					priceDetailEverydayList);
			// measure(0, 0) passes MeasureSpec UNSPECIFIED for both sizes, so each row reports its
			// natural height whatever the list's width.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		// 根据item的总高度设置ListView需要显示的高度，最高800
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) priceDetailEverydayList
				.getLayoutParams();
		if (params == null) {
			params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		if (totalHeight > 800) {
			params.height = 800;
		} else {
			params.height = totalHeight;
		}
		priceDetailEverydayList.setLayoutParams(params);
	}

	/************************************ 动态布局 end *****************************************/

	private void initPriceDetailView() {
		// Looks up every child view used by the rest of the class. It must run before any method
		// that sets text or visibility.
		priceDetailEverydayList = (ListView) v
				.findViewById(R.id.hotel_order_fillin_room_detail);
		hotel_order_fillin_hongbao_detail = (MaxHeightListView) v
				.findViewById(R.id.hotel_order_fillin_hongbao_detail);
		priceDetailPayText = (TextView) v
				.findViewById(R.id.hotel_order_price_detail_pay_text);
		priceDetailPayPrice = (TextView) v
				.findViewById(R.id.hotel_order_price_detail_pay_price);
		priceDetailVouchText = (TextView) v
				.findViewById(R.id.hotel_order_price_detail_vouch_text);
		priceDetailVouchPrice = (TextView) v
				.findViewById(R.id.hotel_order_price_detail_vouch_price);
		priceDetailLijianText = (TextView) v
				.findViewById(R.id.hotel_order_price_detail_lijian_text);
		priceDetailLijianPrice = (TextView) v
				.findViewById(R.id.hotel_order_price_detail_lijian_price);
		priceDetailFanxianText = (TextView) v
				.findViewById(R.id.hotel_order_price_detail_fanxian_text);
		priceDetailFanxianPrice = (TextView) v
				.findViewById(R.id.hotel_order_price_detail_fanxian_price);
		priceDetailHongbaoLijianText = (TextView) v
				.findViewById(R.id.hotel_order_price_detail_lijian_hongbao_text);
		priceDetailHongbaoFanxianText = (TextView) v
				.findViewById(R.id.hotel_order_price_detail_fanxian_hongbao_text);
		// 积分抵扣
		priceIntegralDeductText = (TextView) v
				.findViewById(R.id.hotel_order_price_detail_integral_deduct_text);
		priceIntegralDeductPrice = (TextView) v
				.findViewById(R.id.hotel_order_price_detail_integral_deduct_price);
		// 产品提示说明
		priceDetailCouponNote = (LinearLayout) v
				.findViewById(R.id.hotel_order_price_detail_coupon_note);
		priceDetailPackageNote = (LinearLayout) v
				.findViewById(R.id.hotel_order_price_detail_wuzhe_or_fullcut_note);
		priceDetailHongbaoNote = (LinearLayout) v
				.findViewById(R.id.hotel_order_price_detail_hongbao_note);
		priceDetailMemberNote = (LinearLayout) v
				.findViewById(R.id.hotel_order_price_detail_member_note);
		priceDetailCouponSpit = v
				.findViewById(R.id.hotel_order_price_detail_coupon_spit);
		priceDetailPackageNoteText = (TextView) v
				.findViewById(R.id.hotel_order_price_detail_wuzhe_or_fullcut_note_text);
		priceDetailHongbaoNoteText = (TextView) v
				.findViewById(R.id.hotel_order_price_detail_hongbao_note_text);
		priceDetailMemberNoteText = (TextView) v
				.findViewById(R.id.hotel_order_price_detail_member_note_text);
		// 取消保险
		priceDetailCancelInsuranceTitle = (TextView) v
				.findViewById(R.id.hotel_order_price_detail_cancelinsurance_text);
		priceDetailCancelInsurancePrice = (TextView) v
				.findViewById(R.id.hotel_order_price_detail_cancelinsurance_price);
		priceDetailCancelInsuranceLayout = v
				.findViewById(R.id.hotel_order_price_detail_cancelinsurance);
		priceDetailCancelInsuranceSpit = v
				.findViewById(R.id.hotel_order_price_detail_cancelinsurance_spit);
		// 附加权益
		priceDetailAdditionFreeTitle = (TextView) v
				.findViewById(R.id.hotel_order_price_detail_additionfree_text);
		priceDetailAdditionFreePrice = (TextView) v
				.findViewById(R.id.hotel_order_price_detail_additionfree_price);
		priceDetailAdditionFreeLayout = v
				.findViewById(R.id.hotel_order_price_detail_additionfree);
		priceDetailAdditionFreeSpit = v
				.findViewById(R.id.hotel_order_price_detail_additionfree_spit);
		// 速入费
		hotel_order_fillin_fastcheck_price_layout = (LinearLayout) v
				.findViewById(R.id.hotel_order_fillin_fastcheck_price_layout);
		hotel_order_fillin_fastcheck_price = (TextView) v
				.findViewById(R.id.hotel_order_fillin_fastcheck_price);
		// 配送费
		delieverFeeLayout = v.findViewById(R.id.hotel_invoice_deliever_fee);
		delieverFee = (TextView) v
				.findViewById(R.id.hotel_invoice_deliever_fee_text);
		delieverFeeSplit = v.findViewById(R.id.hotel_invoice_deliever_fee_spit);
		// ctrip 营销
		ctripPromotionLayout = (LinearLayout) v.findViewById(R.id.hotel_order_price_detail_ctrip_layout);
		View closeBtn = v.findViewById(R.id.hotel_order_price_detail_close);
		// The class implements View.OnClickListener, so this check is true and the close button
		// gets an OnClickListenerAgent wrapping this view. Clicks still end in onClick.
		if(HotelFillinCostBaseView.this instanceof OnClickListener){
			closeBtn.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		}else{
			closeBtn.setOnClickListener(HotelFillinCostBaseView.this);
		}
	}

	// 计算立减、返现金额并刷新优惠信息面板
	private void changePriceDetailLayout() {
		// Two totals are built. RealManJian is the instant-reduction sum and RealReturn is the
		// cashback sum. Promotion-map amounts are rounded one at a time before adding, while
		// bonus, exclusive and Ctrip amounts are added as they are.
		boolean showFanxian = false, showLiJian = false, showLiJianHongbao = false, showFanxianHongbao = false;
		double RealManJian = 0, RealReturn = 0;
		// Example: amount 20 is 12.4, amount 17 is 5.6, coupon off, bonus 10 with amount 11 at 0,
		// no exclusive or Ctrip entries. RealManJian is then 12 + 6 + 10 = 28.
		if (amount.get(20) > 0) {
			RealManJian += Math.round(amount
					.get(20));
		}
		if (amount.get(17) > 0) {
			RealManJian += Math.round(amount
					.get(17));
		}
		if (isUseCoupon
				&& amount.get(9) > 0) {
			RealManJian += Math.round(amount
					.get(9));
		}
		// The sign of amount key 11 decides where a used bonus counts. At zero or above it is an
		// instant reduction here. Below zero it can count as cashback instead, at the second bonus
		// check further down.
		if (isUseHongbao
				&& amount.get(11) >= 0
				&& realUseHongbaoValue > 0) {
			RealManJian += realUseHongbaoValue;
		}
		if (exclusiveDiscount > 0) {
			RealManJian += exclusiveDiscount;
		}
		for (int i = 0; i < ctripSummaryList.size(); i++) {
			CtripPromotionSummaryEntity entity = ctripSummaryList.get(i);
			if(entity != null){
				RealManJian += entity.getSaleCostDiscountTotal();
			}
		}

		if (amount.get(18) > 0) {
			RealReturn += Math.round(amount
					.get(18));
		}
		if (isUseCoupon
				&& amount.get(1) > 0) {
			RealReturn += Math.round(amount
					.get(1));
		}
		// The bonus counts as cashback only when key 11 is negative and key 10 is not. If both are
		// negative, the bonus is added to neither total.
		if (isUseHongbao && amount.get(11) < 0
				&& amount.get(10) >= 0
				&& realUseHongbaoValue > 0) {
			RealReturn += realUseHongbaoValue;
		}
		// Key 1 reaches the cashback total through one of two branches. The branch above needs the
		// coupon on; this one needs the coupon off plus an old half discount. So it is never
		// counted twice.
		if (isOldHalfDiscount && !isUseCoupon
				&& amount.get(1) > 0) {
			RealReturn += (Math.round(amount
					.get(1)));
		}
		if (amount.get(27) > 0) {
			RealReturn += Math.round(amount
					.get(27));
		}

		showLiJian = RealManJian > 0 ? true : false;
		showFanxian = RealReturn > 0 ? true : false;
		boolean showHongbao = isUseHongbao && realUseHongbaoValue > 0 ? true
				: false;
		// The bonus note sits on the reduction row or the cashback row, following the same key 11
		// and key 10 signs used in the sums. If both keys are negative, both hongbao flags stay
		// false.
		if (amount.get(11) >= 0) {
			showLiJianHongbao = showHongbao;
			showFanxianHongbao = false;
		} else if (amount.get(10) >= 0) {
			showLiJianHongbao = false;
			showFanxianHongbao = showHongbao;
		}
		boolean isSetExclusiveDiscount = false;
		if (exclusiveDiscount > 0) {
			isSetExclusiveDiscount = true;
		} else {
			isSetExclusiveDiscount = false;
		}
		// The reduction-row note is made visible for a bonus reduction or for an exclusive
		// discount, since setPriceIntoView writes both into the same text view.
		controlPriceDetailView(showFanxian, showLiJian,
				showLiJianHongbao || isSetExclusiveDiscount, showFanxianHongbao);
		setPriceIntoView(showLiJianHongbao, showFanxianHongbao, RealManJian,
				RealReturn);

	}

	/**
	 * Sets visibility only; setPriceIntoView fills in the text afterwards. Pay rows are always
	 * shown, and the other rows appear only when their amount or flag is positive.
	 */
	private void controlPriceDetailView(boolean showFanxian, boolean showLiJian,
			boolean showLiJianHongbao, boolean showFanxianHongbao) {
		priceDetailPayText.setVisibility(View.VISIBLE);
		priceDetailPayPrice.setVisibility(View.VISIBLE);
		if (vouchMoney > 0) {
			priceDetailVouchText.setVisibility(View.VISIBLE);
			priceDetailVouchPrice.setVisibility(View.VISIBLE);
		} else {
			priceDetailVouchText.setVisibility(View.GONE);
			priceDetailVouchPrice.setVisibility(View.GONE);
		}
		if (showFanxian) {
			priceDetailFanxianText.setVisibility(View.VISIBLE);
			priceDetailFanxianPrice.setVisibility(View.VISIBLE);
		} else {
			priceDetailFanxianText.setVisibility(View.GONE);
			priceDetailFanxianPrice.setVisibility(View.GONE);
		}
		if (showLiJian) {
			priceDetailLijianText.setVisibility(View.VISIBLE);
			priceDetailLijianPrice.setVisibility(View.VISIBLE);
		} else {
			priceDetailLijianText.setVisibility(View.GONE);
			priceDetailLijianPrice.setVisibility(View.GONE);
		}
		if (showLiJianHongbao) {
			priceDetailHongbaoLijianText.setVisibility(View.VISIBLE);
		} else {
			priceDetailHongbaoLijianText.setVisibility(View.GONE);
		}
		if (showFanxianHongbao) {
			priceDetailHongbaoFanxianText.setVisibility(View.VISIBLE);
		} else {
			priceDetailHongbaoFanxianText.setVisibility(View.GONE);
		}

		if (cancelInsuranceCash > 0) {
			priceDetailCancelInsuranceLayout.setVisibility(View.VISIBLE);
			priceDetailCancelInsuranceSpit.setVisibility(View.VISIBLE);
		} else {
			priceDetailCancelInsuranceLayout.setVisibility(View.GONE);
			priceDetailCancelInsuranceSpit.setVisibility(View.GONE);
		}

		if (additionPrice > 0) {
			priceDetailAdditionFreeLayout.setVisibility(View.VISIBLE);
			priceDetailAdditionFreeSpit.setVisibility(View.VISIBLE);
		} else {
			priceDetailAdditionFreeLayout.setVisibility(View.GONE);
			priceDetailAdditionFreeSpit.setVisibility(View.GONE);
		}

		if (integralDeductAmount > 0) {
			priceIntegralDeductText.setVisibility(View.VISIBLE);
			priceIntegralDeductPrice.setVisibility(View.VISIBLE);
		} else {
			priceIntegralDeductText.setVisibility(View.GONE);
			priceIntegralDeductPrice.setVisibility(View.GONE);
		}
		// Short-circuit order matters. fastCheckPrice is unboxed only when isShowFastCheck is
		// true, and a null deposit in that case would throw.
		if (isShowFastCheck && fastCheckPrice > 0) {
			hotel_order_fillin_fastcheck_price_layout.setVisibility(View.VISIBLE);
		} else {
			hotel_order_fillin_fastcheck_price_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Writes formatted amounts and note text into the rows that controlPriceDetailView just made
	 * visible. Prices are rounded to whole units through Math.round and HotelUtils before
	 * formatting.
	 */
	private void setPriceIntoView(boolean showLiJianHongbao,
			boolean showFanxianHongbao, double RealManJian, double RealReturn) {
		if (isPrepayRoom) {
			priceDetailPayText.setText(mContext
					.getString(R.string.hotel_order_price_detail_prepay_price_title));
		} else {
			priceDetailPayText.setText(mContext
					.getString(R.string.hotel_order_price_detail_pay_price_title));
		}
		// For fast check, the prepay and pay titles set above are replaced by a fixed label.
		if (isShowFastCheck) {
			priceDetailPayText.setText("总额");
		}
		priceDetailPayPrice.setText(totalPrice);
		if (vouchMoney > 0) {
			priceDetailVouchText
					.setText(mContext
							.getString(R.string.hotel_order_price_detail_vouch_title));
			priceDetailVouchPrice
					.setText(((PluginBaseActivity) mContext).getPriceString(
							vouchMoney, new Object[0]));
		}

		if (RealManJian > 0) {
			priceDetailLijianPrice
					.setText(((PluginBaseActivity) mContext)
							.getPriceString(
									HotelUtils.convertToDoubleAndThenToInteger(Math
											.round(RealManJian)),
									new Object[0]));
		}

		if (RealReturn > 0) {
			priceDetailFanxianPrice.setText(((PluginBaseActivity) mContext)
					.getPriceString(
							HotelUtils.convertToDoubleAndThenToInteger(Math
									.round(RealReturn)),
							new Object[0]));
		}
		// Builds the reduction note. It holds bonus text, exclusive text, or both separated by a
		// comma, wrapped in parentheses. For example, a bonus of 10 and an exclusive discount of 5
		// give "(bonus text, exclusive text)". When fullReturnDes is present, coupon wording
		// replaces the bonus amount.
		String showText = "";
		if (showLiJianHongbao && Math.round(realUseHongbaoValue) > 0) {
			String hongbaoPrice = ((PluginBaseActivity) mContext)
					.getPriceString(
							HotelUtils.convertToDoubleAndThenToInteger(Math
									.round(realUseHongbaoValue)),
							new Object[0]);
			if (HotelUtils.isEmptyString(fullReturnDes)) {
				showText += mContext.getString(
						R.string.hotel_order_price_detail_hongbao,
						hongbaoPrice);
			} else {
				showText += mContext.getString(
						R.string.hotel_order_price_detail_coupon,
						mContext.getString(R.string.price_pattern_s,
								fullReturnDes));
			}
		}
		if (Math.round(exclusiveDiscount) > 0) {
			String exclusiveDiscountPrice = ((PluginBaseActivity) mContext)
					.getPriceString(HotelUtils.convertToDoubleAndThenToInteger(Math
							.round(exclusiveDiscount)),
							new Object[0]);
			if (HotelUtils.isNotEmpty(showText)) {

				showText += ","
						+ mContext
								.getString(
										R.string.hotel_order_price_detail_exclusive,
										exclusiveDiscountPrice);
			} else {
				showText = mContext
						.getString(
								R.string.hotel_order_price_detail_exclusive,
								exclusiveDiscountPrice);
			}
		}
		// An empty note leaves the reduction note view's text unchanged rather than clearing it.
		if (HotelUtils.isNotEmpty(showText)) {
			showText = "(" + showText + ")";
			priceDetailHongbaoLijianText.setText(showText);
		}
		// showText is reused here and overwritten with the cashback bonus title; it is not
		// appended to the reduction note.
		if (showFanxianHongbao) {
			if (HotelUtils.isEmptyString(fullReturnDes)) {
				String price = ((PluginBaseActivity) mContext)
						.getPriceString(HotelUtils.convertToDoubleAndThenToInteger(Math
								.round(realUseHongbaoValue)),
								new Object[0]);
				showText = mContext.getString(
						R.string.hotel_order_price_detail_hongbao_title, price);
			} else {
				showText = mContext.getString(
						R.string.hotel_order_price_detail_coupon_title,
						mContext.getString(R.string.price_pattern_s,
								fullReturnDes));
			}
			priceDetailHongbaoFanxianText.setText(showText);
		}
		if (integralDeductAmount > 0) {
			priceIntegralDeductPrice.setText(((PluginBaseActivity) mContext)
					.getPriceString(integralDeductAmount, new Object[0]));
		}
		// 取消保险
		if (cancelInsuranceCash > 0) {
			priceDetailCancelInsurancePrice.setText(((PluginBaseActivity) mContext)
					.getPriceString(cancelInsuranceCash, new Object[0]));
			// The title changes only for the insurance ids listed; any other id keeps the layout's
			// default title. cancelInsuranceID must be non-null whenever the cash is positive,
			// because equals is called on it.
			if (cancelInsuranceID.equals("1") || cancelInsuranceID.equals("21")) {
				priceDetailCancelInsuranceTitle.setText(mContext
						.getString(R.string.hotel_fillin_cancelinsurance));
			} else if (cancelInsuranceID.equals("31")||cancelInsuranceID.equals("32")) {
				priceDetailCancelInsuranceTitle.setText(mContext
						.getString(R.string.hotel_fillin_cancelinsurance_free));
			}

		}
		// 附加权益
		if (additionPrice > 0) {
			priceDetailAdditionFreePrice.setText(((PluginBaseActivity) mContext)
					.getPriceString(additionPrice, new Object[0]));
			if (HotelUtils.isNotEmpty(additionTitle)) {
				priceDetailAdditionFreeTitle.setText(additionTitle);
			} else {
				priceDetailAdditionFreeTitle.setText("");
			}

		}
		if (isShowFastCheck && fastCheckPrice > 0) {
			String price = ((PluginBaseActivity) mContext).getPriceString(
					fastCheckPrice, new Object[0]);
			hotel_order_fillin_fastcheck_price.setText(price);
		}
		setdelieverFeeView();
		addCtripPromotionToLayout(ctripPromotionLayout, ctripSummaryList);
	}

	private void setdelieverFeeView() {
		// The fee row is shown only for delivery type 1 with a known amount. It is formatted with
		// getFormartPrice, unlike the other rows, which use getPriceString.
		if (delieverFeeType == 1 && delieverFeeAmount != null) {
			String price = ((PluginBaseActivity) mContext).getFormartPrice(
					delieverFeeAmount.doubleValue(), new Object[0]);
			delieverFee.setText(price);
			delieverFeeLayout.setVisibility(View.VISIBLE);
			delieverFeeSplit.setVisibility(View.VISIBLE);
		} else {
			delieverFeeLayout.setVisibility(View.GONE);
			delieverFeeSplit.setVisibility(View.GONE);
		}
	}

	private void addCtripPromotionToLayout(LinearLayout ctripPromotionLayout, List<CtripPromotionSummaryEntity> ctripPromotionSummaryList){
		if(ctripPromotionLayout != null){
			// Existing rows are cleared first, so calling setCostViewData again rebuilds the Ctrip
			// rows instead of stacking duplicates.
			ctripPromotionLayout.removeAllViews();
			if(ctripPromotionSummaryList != null && ctripPromotionSummaryList.size() > 0){
				ctripPromotionLayout.setVisibility(View.VISIBLE);
				LayoutInflater inflater = mContext.getLayoutInflater();
				for (int  i= 0; i < ctripPromotionSummaryList.size(); i++) {
					CtripPromotionSummaryEntity entity = ctripPromotionSummaryList.get(i);
					// Null entries are skipped here and in the reduction sum. Each row's amount is
					// the same getSaleCostDiscountTotal value that went into RealManJian.
					if(entity != null){
						RelativeLayout ctripView = (RelativeLayout) inflater
								.inflate(R.layout.hotel_order_fillin_pricedetail_ctrip_layout, null);
						TextView titleView = (TextView) ctripView.findViewById(R.id.hotel_order_price_detail_ctrip_title);
						TextView priceView = (TextView) ctripView.findViewById(R.id.hotel_order_price_detail_ctrip_price);
						titleView.setText(entity.getPromotionTag());
						priceView.setText(((PluginBaseActivity) mContext).getPriceString(entity.getSaleCostDiscountTotal(), new Object[0]));
						LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
						ctripPromotionLayout.addView(ctripView, param);
					}
				}
			}else{
				ctripPromotionLayout.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// Only the close button is handled. It asks the host activity to dismiss through
		// backSlideDown.
		switch (v.getId()) {
		case R.id.hotel_order_price_detail_close:
			((PluginBaseActivity) mContext).backSlideDown();
			break;
		default:
			break;
		}
	}

	/**
	 * Handles a content-resource reply for one of the tags sent by getContentResource. The JSON is
	 * round-tripped through a string into ContentResourceResult, so content must be non-null. An
	 * empty content list changes nothing.
	 */
	public void showNoteTipView(int taskTag, JSONObject content) {
		ContentResourceResult result = JSONObject.parseObject(
				content.toJSONString(), ContentResourceResult.class);
		if (result != null && result.getContentList() != null
				&& result.getContentList().size() != 0) {
			// Tags 15 and 16 show the first content item as is. Tag 14 lets HotelUtils pick the
			// entry that matches the composite promotion and shows its description only if one is
			// found.
			if (15 == taskTag) {
				priceDetailHongbaoNote.setVisibility(View.VISIBLE);
				priceDetailHongbaoNoteText.setText(result.getContentList()
						.get(0).getContent());
			} else if (14 == taskTag) {
				ProductTagInfo infoSend = HotelUtils
						.getDiscoutFullcutTagInfo(compositeInfo, result.getContentList());
				if (infoSend != null) {
					priceDetailPackageNote.setVisibility(View.VISIBLE);
					priceDetailPackageNoteText.setText(infoSend
							.getDescription());
				}
			} else if (16 == taskTag) {
				priceDetailMemberNote.setVisibility(View.VISIBLE);
				priceDetailMemberNoteText.setText(result.getContentList().get(0)
						.getContent());
			}
			// Any non-empty reply reveals the shared note container and its divider, even when tag
			// 14 found no matching entry. The visibility check means later replies leave them
			// alone.
			if (View.GONE == priceDetailCouponNote.getVisibility()) {
				priceDetailCouponNote.setVisibility(View.VISIBLE);
				priceDetailCouponSpit.setVisibility(View.VISIBLE);
			}
		}
	}
}
