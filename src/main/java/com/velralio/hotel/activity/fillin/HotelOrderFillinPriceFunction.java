/*
 * Drives the price part of the hotel order fill-in page. It turns the promotion data held in the
 * shared HotelOrderSubmitParam into item rows, a reduction/return banner and an order total, then
 * writes the user's choices back into that parameter object before submission. Promotion responses
 * enter through setProductPromotionInRoomNightResp, which picks the cancel insurance and free
 * add-on and calls resetPrice(true); each checkbox, coupon or hongbao change calls
 * resetPrice(false), which reruns the same chain of view setters on the cached amount map. The
 * selected hongbao, the coupon opt-out and the insurance and add-on flags live in fields shared by
 * these methods, so the setters must run in resetPrice's order.
 */
package com.velralio.hotel.activity.fillin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.hotel.R;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.adapter.HotelFillinSaleCouponsAdapter;
import com.velralio.hotel.adapter.HotelWindowRoundAdapter;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.entity.AdditionProduct;
import com.velralio.hotel.entity.AdditionProductItem;
import com.velralio.hotel.entity.CommonDirectDiscount;
import com.velralio.hotel.entity.CouponItem;
import com.velralio.hotel.entity.CtripPromotionSummaryEntity;
import com.velralio.hotel.entity.FullReturnRule;
import com.velralio.hotel.entity.HongbaoItem;
import com.velralio.hotel.entity.HongbaoRecord;
import com.velralio.hotel.entity.HotelHongBaoShowEntity;
import com.velralio.hotel.entity.HotelKanJiaVerifyInfo;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.Insurance;
import com.velralio.hotel.entity.OrderInsuranceInfo;
import com.velralio.hotel.entity.OrderTiedSaleBonus;
import com.velralio.hotel.entity.ProductPromotionInRoomNightResp;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.SellingHongbao;
import com.velralio.hotel.ui.CustomRelativeLayout;
import com.velralio.hotel.ui.HotelHongBaoDescPopupWindow;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.utils.MVTTools;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 酒店填写页，价格相关处理（包括商圈特价、商品信息、奖励机制（cashreturn、hongbao、积分））
 */
public class HotelOrderFillinPriceFunction extends
		HotelOrderFillinFunctionModel implements OnClickListener {
	// 已记录过埋点的商品优惠ID
	private List<Long> ctripPromotionIDList = new ArrayList<Long>();

	private LinearLayout hongbaoLayout;

	private ImageView cashReturnMore;
	private ImageView addedMore;
	private CheckBox cashreturnCheckBox;
	private CheckBox cancelInsuranceCheckBox;

	private View cancelInsuranceBtn;// 我不需要该保险btn

	private RelativeLayout policyHolderLayout;
	private CustomRelativeLayout policyHolderName;

	private CheckBox additionFreeCheckBox;

	/**
	 * Promotion amounts keyed by integer type, filled by getPromotionsAmount from the submit
	 * parameter for the current room count. It is null until the first resetPrice, which is why
	 * resetPrice loads it when null. Every get is unboxed to a double, so each key read in this
	 * class must be present in the map.
	 */
	private HashMap<Integer, Double> amount;
	private Insurance cancelInsurance;
	private AdditionProductItem additionProduct;

	// 商品营销优惠汇总
	private List<CtripPromotionSummaryEntity> ctripSummaryList;
	/**
	 * Hongbao picked on the selection page. Server responses overwrite its true use amount, and it
	 * is cleared when that amount drops to zero or when the hongbao module is hidden.
	 */
	private HongbaoRecord selectHongbaoRecord;

	/**
	 * Order total in RMB as last computed by setTotalPrice; getTotalPrice returns this cached
	 * value, so it is stale until the next resetPrice.
	 */
	private double m_totalPrice;// 订单总额
	/**
	 * Coupon amount on offer: key 9 when positive, else key 1, else zero. Whether it is actually
	 * applied depends on m_isNotUseCoupon.
	 */
	private double m_couponUsable;

	/**
	 * 是否不使用返现/立减（Coupon）
	 */
	private boolean m_isNotUseCoupon = false;
	/**
	 * Whether the selected hongbao is applied. setHongbaoView recomputes it from the true use
	 * amount on every reprice, overriding what onHongbaoActivityResult or resetHongbaoType set.
	 */
	private boolean isUseHongbao = false;

	// 是否显示取消保险
	private boolean isShowCancelInsurance = false;
	// 是否选中取消保险
	private boolean isCheckCancelInsurance = false;
	/**
	 * Guards the one-time restore of the saved insurance choice and the insurance show event in
	 * setCancelInsurance; setFirstInFillPage can rearm it.
	 */
	private boolean isFirstInFillPage = true;

	// 是否展示免费附加产品模块
	private boolean isShowAddition = false;
	// 是否选中免费附加产品模块
	private boolean isCheckAddition = false;
	/**
	 * Makes the add-on show event in setAdditionView fire once per instance.
	 */
	private boolean isFirstInAddition = true;

	/**
	 * Set as side effects of setPriceView and setHongbaoView and read through isShowCashUI and
	 * isShowHongbaoUI.
	 */
	boolean isShowCashUI = false;
	boolean isShowHongbaoUI = false;

	/**
	 * Single-item bonus list built by selectedHongbao for a category 1 item of sell type 1 or 2;
	 * getSelectedHongbaos falls back to it when the sale coupon adapter has no selection.
	 */
	private ArrayList<OrderTiedSaleBonus> orderTiedSaleBonusList;

	private boolean isHalfDiscount;// 是否半价房

	private boolean isFullCut;// 是否特价房（满减）
	private TextView hotel_order_fillin_hongbao_text;
	private ImageView hotel_order_fillin_hongbao_tip;
	private TextView hotel_order_fillin_hongbao_product_desc;
	private RelativeLayout hotel_order_fillin_hongbao_product_layout;
	/**
	 * Item shown in the product row by setHongbaoSingleUi, or the one whose description was
	 * fetched; its cached description list lets a tip click skip a new request.
	 */
	private SellingHongbao sellingHongbao;
	public HotelHongBaoDescPopupWindow hongBaoPonWindow;

	private List<HotelHongBaoShowEntity> flightCouponSaleInstruction;
	/**
	 * Adapter for sell type 3 coupons; it stays null when the room has none, and every use checks
	 * for that.
	 */
	public HotelFillinSaleCouponsAdapter saleCouponsAdapter;

	/**
	 * Shared by setHongbaoSingleUi and setSaleCouponsData, so the showselltype event is recorded
	 * at most once per instance, by whichever path first sees a non-empty list.
	 */
	private boolean showInfoEvent = true;

	public HotelOrderFillinPriceFunction(HotelOrderActivity parent,
			HotelOrderSubmitParam m_submitParams) {
		super(parent);

		// The server's default for not using the coupon seeds the checkbox state applied in
		// initListener.
		m_isNotUseCoupon = m_submitParams.IsNotCheckedCashDefault; // 从创建订单接口取得是否使用返现的默认值

		isHalfDiscount = m_submitParams.RoomInfo.isIsDiscountRoom();

		// 半价房没有半价返现信息、可返现且RatePlanId大于10000000时，默认不使用返现
		if (isHalfDiscount
				&& m_submitParams.RoomInfo
						.getProductPromotionInfoHalfReturnCash() == null
				&& m_submitParams.RoomInfo.isFanxian()
				&& m_submitParams.RoomInfo.getRatePlanId() > 10000000) {
			// The same three conditions recur in setPriceView, which hides the cash-return row and
			// shows key 1 in the half-return row, and in setSubmitOrderParam, which sends the
			// coupon even though this flag is true.
			m_isNotUseCoupon = true;
		}

		isFullCut = m_submitParams.RoomInfo.isFullCutRoom();
	}

	@Override
	public void initUI(boolean isReCreate) {
		// Views are looked up once and cached in fields; initListener and every setter below
		// assume initUI has run.
		hongbaoLayout = (LinearLayout) findViewById(R.id.hotel_order_fillin_hongbaoreturn);
		cashReturnMore = (ImageView) findViewById(R.id.hotel_order_fillin_cashreturn_more);
		addedMore = (ImageView) findViewById(R.id.hotel_order_fillin_addedreturn_more);
		cashreturnCheckBox = (CheckBox) findViewById(R.id.hotel_order_fillin_cashreturnCheckBox);
		cancelInsuranceCheckBox = (CheckBox) findViewById(R.id.hotel_order_fillin_cancelinsurance_CheckBox);
		cancelInsuranceBtn = findViewById(R.id.hotel_order_fillin_cancelinsurance_btn);
		policyHolderLayout = (RelativeLayout) findViewById(R.id.hotel_order_fillin_policyholder_info);
		policyHolderName = (CustomRelativeLayout) findViewById(R.id.hotel_order_fillin_policyholder_name);
		additionFreeCheckBox = (CheckBox) findViewById(R.id.hotel_order_fillin_addition_CheckBox);
		hotel_order_fillin_hongbao_product_layout = ((RelativeLayout) findViewById(R.id.hotel_order_fillin_hongbao_product_layout));
		hotel_order_fillin_hongbao_text = ((TextView) findViewById(R.id.hotel_order_fillin_hongbao_text));
		hotel_order_fillin_hongbao_product_desc = ((TextView) findViewById(R.id.hotel_order_fillin_hongbao_product_desc));
		hotel_order_fillin_hongbao_tip = (ImageView) findViewById(R.id.hotel_order_fillin_hongbao_tip);
		layoutKanJiaBack = (LinearLayout) findViewById(R.id.hotel_order_price_kanjia_back);
		txtKanJiaContent = (TextView) findViewById(R.id.hotel_order_price_kanjia_count);
		// The sale coupon adapter is built before any reprice, so setTotalPrice can already add
		// its selected total.
		setSaleCouponsData(parent.getHotelOrderSumitParam().RoomInfo);
	}

	@Override
	public void initWebRequest() {
	}

	@Override
	public void initListener() {
		// All these clicks go to onClick below, which ignores them while the parent window is
		// locked.
		findViewById(R.id.hotel_order_fillin_halfreturn_rule)
				.setOnClickListener(this);
		findViewById(R.id.hotel_order_fillin_cashreturn_rule)
				.setOnClickListener(this);
		findViewById(R.id.hotel_order_fillin_cancelinsurance_claim_clause)
				.setOnClickListener(this);
		findViewById(R.id.hotel_order_fillin_policyholder_instruction)
				.setOnClickListener(this);
		findViewById(R.id.hotel_order_fillin_cashreturn_btn).setOnClickListener(
				this);
		findViewById(R.id.hotel_order_fillin_addition_more).setOnClickListener(
				this);
        hongbaoLayout.setOnClickListener(this);
		cashReturnMore.setOnClickListener(this);
		addedMore.setOnClickListener(this);
		cancelInsuranceBtn.setOnClickListener(this);
		// 返现选择框状态
		cashreturnCheckBox
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The checkbox drives the coupon opt-out; a flip reprices on the cached
						// amounts without reloading them.
						m_isNotUseCoupon = !isChecked;
						resetPrice(false);
					}
				});
		// Set after the listener is attached: if this changes the box, the listener runs and
		// reprices at once; if the box already matches, nothing fires.
		cashreturnCheckBox.setChecked(!m_isNotUseCoupon);
		cashreturnCheckBox.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a real tap reaches this click listener; programmatic setChecked calls in
				// the setters reach only the change listener.
				parent.setAvailableAction(true);
			}
		});

		cancelInsuranceCheckBox
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The flag is stored before resetPrice, because getCancellInsuranceStatus
						// and showPolicyHolder read it during the reprice.
						isCheckCancelInsurance = isChecked;
						resetPrice(false);
						MVTTools.recordClickEvent("hotelFillingOrderPage",
								"cancelinsurance");
                        //更新奖励机制说明标题
						parent.changeEncourageData();
					}
				});
		cancelInsuranceCheckBox.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				parent.setAvailableAction(true);
			}
		});
		// Same attach-then-set order as the cash box, so a differing initial state triggers a
		// reprice.
		cancelInsuranceCheckBox.setChecked(isCheckCancelInsurance);

		additionFreeCheckBox
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Stored before resetPrice, since setTotalPrice and setForgeinPriceTip
						// read it through isShowAddition && isCheckAddition.
						isCheckAddition = isChecked;
						resetPrice(false);
                        //更新奖励机制说明标题
						parent.changeEncourageData();
						if (isChecked) {
							MVTTools.recordClickEvent("hotelFillingOrderPage",
									"selectcancellationservice");
						}
					}
				});
		additionFreeCheckBox.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				parent.setAvailableAction(true);
			}
		});
		additionFreeCheckBox.setChecked(isCheckAddition);
		// The hongbao tip icon is wired last, after the views from initUI exist.
		hongbaoCheckListener();
	}

	private void hongbaoCheckListener() {
		HotelOrderSubmitParam mSumitParam = parent.getHotelOrderSumitParam();
		// Uses the sellingHongbao field as left by the latest setHongbaoSingleUi or description
		// response: cached descriptions open the popup directly, otherwise a request is sent with
		// a progress dialog.
		hotel_order_fillin_hongbao_tip.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (sellingHongbao.getListHongBaoDesc() != null
						&& sellingHongbao.getListHongBaoDesc().size() > 0) {
					showHongBaoPopWindow(sellingHongbao.getListHongBaoDesc(),
							sellingHongbao);
				} else {
					getContentHResourceHongBao(sellingHongbao, true);
				}
			}
		});

	}

    /**
     * 请求红包描述信息
     * @param sellingHongbao
     * @param isShowDialog
     */
	public void getContentHResourceHongBao(SellingHongbao sellingHongbao,
			boolean isShowDialog) {
		// Null input sends nothing. The item is parked on the parent first so
		// showHongBaoPonWindow, when handling the result, can read it back through
		// parent.getSellingHongbao() and attach the parsed list.
		if (sellingHongbao != null) {
			parent.sellingHongbao = sellingHongbao;
			JSONObject contentResourceParams = JSONInterfaceManager
					.buildPublicJSONV2();
			contentResourceParams.put("isGetRequest", true);
			contentResourceParams.put("productLine", "Android");
			contentResourceParams.put("channel", "Hotel");
			contentResourceParams.put("page", "HotelDetail");
			contentResourceParams.put("positionId",
					sellingHongbao.getPositionId());
			RequestOption req = new RequestOption();
			req.setJsonParam(contentResourceParams);
			// The positionId sent here comes back in the result, where showHongBaoPonWindow
			// matches it against the room's selling hongbao items.
			req.setTag(17);
			parent.requestHttp(req, HotelAPI.contentResource,
					StringResponse.class, isShowDialog);
		}
	}

	/** 根据VA的返回结果设置促销信息以及计算房间使用红包的真实优惠价格 **/
	public void setProductPromotionInRoomNightResp(
			ProductPromotionInRoomNightResp mData) {
		// Recommended hongbao, usable count and composite info are copied onto the submit
		// parameter only when composite info is present; otherwise only the composite info is
		// cleared and the old recommendation stays.
		HotelOrderSubmitParam m_submitParams = parent.getHotelOrderSumitParam();
		// 存取产品促销信息
		if (mData.getPromotionCompositeInfo() != null) {
			m_submitParams.RoomInfo
					.setRecommendHongBao(mData.getRecommendHongBao());
			m_submitParams.RoomInfo.setHongBaoCanUseNum(mData
					.getHongBaoCanUseNum());
			m_submitParams.setPromotionCompositeInfo(mData
					.getPromotionCompositeInfo());
			// 服务端返回已选红包的实际抵用金额
			if (selectHongbaoRecord != null) {
				float trueAmount = mData.getSelectedHongBaoUseAmount();
				if (trueAmount > 0) {
					// Example: a selected hongbao with face value 50 and a server use amount of 30
					// is later applied as 30 by getTrueUseHongbaoAmount.
					selectHongbaoRecord.setTrueUseAmount(trueAmount);
				} else {// 已选红包抵用金额小于等于0，则清除已选红包的引用，防止出现已选红包的提示
					selectHongbaoRecord = null;
				}
			}
		} else {
			m_submitParams.setPromotionCompositeInfo(null);
		}

		// Reset before the scan, so a response without a matching insurance removes the earlier
		// one and setCancelInsurance hides the row.
		cancelInsurance = null;
		if (mData.getInsurances() != null && mData.getInsurances().size() > 0) {
			for (int i = 0; i < mData.getInsurances().size(); i++) {
				Insurance mInsurance = mData.getInsurances().get(i);
				if (mInsurance != null && mInsurance.getInsurancePrice() != null) {
					// Only the first priced insurance whose ID is one of the four handled by
					// setCancelInsuranceView is kept; entries with no price are skipped.
					if (mInsurance.getInsuranceId().equals("1")
							|| mInsurance.getInsuranceId().equals("21")
							|| mInsurance.getInsuranceId().equals("31")
							|| mInsurance.getInsuranceId().equals("32")) {
						cancelInsurance = mInsurance;
						// The response-level default flag is copied onto the insurance object,
						// where setCancelInsurance reads it on first entry.
						cancelInsurance.setDefaultInsuranceBack(mData
								.isDefaultInsuranceBack());
						break;
					}
				}
			}
		}

		// Same reset-then-first-match pattern: the first add-on flagged free becomes
		// additionProduct, or none.
		additionProduct = null;
		List<AdditionProductItem> additionProducts = mData
				.getAdditionProducts();
		if (additionProducts != null && additionProducts.size() > 0) {
			for (int i = 0; i < additionProducts.size(); i++) {
				AdditionProductItem mAdditionProduct = additionProducts.get(i);
				if (mAdditionProduct != null && mAdditionProduct.isAdditionFree()) {
					additionProduct = mAdditionProduct;
					break;
				}
			}
		}

		// true forces the amount map and summary list to be reloaded, since the data they come
		// from may have changed.
		resetPrice(true);
	}

	/**
	 * 
	 * 重新设置所有优惠价格显示，是否是重新获取所有优惠信息
	 */
	public void resetPrice(boolean isNeedGetPromotion) {
		// Order matters: amounts first, then the hongbao product row, the add-on and insurance
		// flags, then setPriceView (whose setHongbaoView decides isUseHongbao), and only then
		// setTotalPrice and the tips, which read all of those. setChecked calls inside the setters
		// can re-enter this method through the listeners when a box state actually changes.
		HotelOrderSubmitParam m_submitParams = parent.getHotelOrderSumitParam();
		// With false the cached map is reused, so a checkbox change does not recompute promotions;
		// the null check covers the first call.
		if (isNeedGetPromotion || amount == null) {
			getPromotionsAmount(m_submitParams);
		}
		setHongbaoSingleUi(m_submitParams);
		setAddition();
		setCancelInsurance(m_submitParams);
		setPriceView(m_submitParams);
		setTotalPrice(m_submitParams);// 设置当前的总价
		setForgeinPriceTip(m_submitParams);
		setKanJiaPriceTip(m_submitParams);

	}

	/**
	 * 填写页红包单独显示
	 * 
	 * @param mSubmitparams HotelOrderSubmitParam
	 */
	private void setHongbaoSingleUi(HotelOrderSubmitParam mSubmitparams) {
		// With no selling hongbao list nothing changes, so the product row keeps its previous
		// state.
		if (mSubmitparams != null && mSubmitparams.RoomInfo != null
				&& mSubmitparams.RoomInfo.getSellingHongbao() != null) {
			List<SellingHongbao> listHongBao = mSubmitparams.RoomInfo
					.getSellingHongbao();

            if (showInfoEvent && !listHongBao.isEmpty()) {
                InfoEvent event = new InfoEvent();
                JSONObject obj = new JSONObject();
                obj.put("selltype", listHongBao.get(0).getSellType());
                event.put("etinf", obj);
                MVTTools
                        .recordInfoEvent("hotelFillingOrderPage","showselltype",event);
                showInfoEvent=false;
            }
			// The loop stops at the first sell type 1 or 2 item: category 1 shows it and builds
			// the bonus list, any other category hides the row. Other sell types hide the row and
			// the loop continues. Example: [type 3, type 2 category 1] shows the second item;
			// [type 2 category 0, type 1 category 1] ends hidden.
			for (int i = 0, size = listHongBao.size(); i < size; i++) {
				SellingHongbao mhongbao = listHongBao.get(i);
				if (mhongbao.getSellType() == 1
						|| mhongbao.getSellType() == 2) {// 专享红包或者单品红包
					if (1 == mhongbao.getSellCategory()) {
						hotel_order_fillin_hongbao_product_layout
								.setVisibility(View.VISIBLE);
						sellingHongbao = mhongbao;
						hotel_order_fillin_hongbao_text.setText(mhongbao
								.getSellTagName());
						hotel_order_fillin_hongbao_product_desc
								.setText(mhongbao.getSellTagDesc());
						// Rebuilt on every reprice, so orderTiedSaleBonusList follows the
						// displayed item.
						selectedHongbao(mhongbao);
						break;
					} else {
						hotel_order_fillin_hongbao_product_layout
								.setVisibility(View.GONE);
						sellingHongbao = null;
						orderTiedSaleBonusList = null;
						break;
					}
				} else {
					hotel_order_fillin_hongbao_product_layout
							.setVisibility(View.GONE);
					sellingHongbao = null;
					orderTiedSaleBonusList = null;
				}
			}
		}
	}


	/**
	 * 红包 为了生成 OrderTiedSaleBonus
	 * 
	 * @param sellingHongbao
	 */
	private void selectedHongbao(SellingHongbao sellingHongbao) {
		// Replaces any earlier list with exactly one bonus. getFullReturnRule() is dereferenced
		// three times, so an item reaching here needs a full return rule.
		orderTiedSaleBonusList = new ArrayList<OrderTiedSaleBonus>();

		OrderTiedSaleBonus orderTiedSaleBonus = new OrderTiedSaleBonus();
		orderTiedSaleBonus.setActivityID(sellingHongbao.getActivityId());
		orderTiedSaleBonus.setTiedSaleType(sellingHongbao.getSellType());
		// new BigDecimal(double) keeps the exact binary value of the double, so a price such as
		// 0.1 becomes a long decimal expansion rather than 0.1.
		orderTiedSaleBonus.setTiedAmount(new BigDecimal(sellingHongbao
				.getSellingPrice()));
		orderTiedSaleBonus.setBonusAmount(new BigDecimal(sellingHongbao
				.getFaceValue()));
		orderTiedSaleBonus.setFullLimitAmount(new BigDecimal(sellingHongbao
				.getFullReturnRule().getLeftValue()));
		orderTiedSaleBonus.setFullLimitBenefitAmount(new BigDecimal(sellingHongbao
				.getFullReturnRule().getRightValue()));
		orderTiedSaleBonus.setSellCategory(sellingHongbao.getSellCategory());
		orderTiedSaleBonus.setValidDayCount(sellingHongbao
				.getRelativeEffectiveDays());
		orderTiedSaleBonus.setIndex(sellingHongbao.getIndex());
		// The key is the tag description followed by the rule description in parentheses, as in
		// desc(rule).
		orderTiedSaleBonus.setKey(sellingHongbao.getSellTagDesc()
				+ "("
				+ sellingHongbao.getFullReturnRule().getDescription()
				+ ")");
		orderTiedSaleBonus.setShowSellingPrice(sellingHongbao.isShowSellingPrice);
		orderTiedSaleBonus.setValue(parent.getFormartPrice(sellingHongbao
				.getSellingPrice()));
		orderTiedSaleBonusList.add(orderTiedSaleBonus);
	}

	/**
	 * 获取全部优惠项的优惠金额
	 * 
	 * @param m_submitParams
	 */
	private void getPromotionsAmount(HotelOrderSubmitParam m_submitParams) {
		// Both the map and the summary list are derived for parent.getRoomCount() rooms and
		// replace the cached copies. The usable coupon then prefers key 9: {9: 0, 1: 25} gives 25,
		// {9: 40, 1: 25} gives 40, so key 1 is ignored whenever key 9 is positive.
		amount = m_submitParams.getPromotionAmount(parent.getRoomCount());
		ctripSummaryList = m_submitParams
				.getCtripPromotionSummary(parent.getRoomCount());
		// 获得可用优惠金额：先取立减，再取返现
		if (amount.get(9) > 0) {
			m_couponUsable = amount.get(9);
		} else if (amount.get(1) > 0) {
			m_couponUsable = amount
					.get(1);
		} else {
			m_couponUsable = 0;
		}
	}

	/**
	 * 设置和刷新订单的总价（房费减去优惠，再加上门票、取消险、附加产品、押金、发票邮寄费、销售红包等额外费用）
	 * 
	 * @param m_submitParams
	 */
	private void setTotalPrice(HotelOrderSubmitParam m_submitParams) {
		// Starts from the RMB room total. getMinusTotal reads isUseHongbao, so setHongbaoView must
		// already have run in the same reprice.
		m_totalPrice = m_submitParams.RoomInfo
				.getRoomTotalPriceRmb(m_submitParams.RoomCount);
		double minusTotal = getMinusTotal(m_submitParams);
        //额外需要显示的值
		double extraTotal = 0.0;
		// Extras are costs added on top of the room price: tickets, chosen cancel insurance
		// (status 2), chosen add-on, deposit for credit types 1 and 2, invoice postage and
		// selected sale coupons.
		if (m_submitParams.RoomInfo.getIsHotelTicketProduct()) {
			double ticketTotalPrice = parent.getTicketPrice();
			extraTotal += ticketTotalPrice;
		}
		int cancelInsuranceStatus = getCancellInsuranceStatus();
		if (cancelInsuranceStatus == 2) {
			double cancelInsurancePrice = getCancelInsurancePrice();
			extraTotal += cancelInsurancePrice;
		}

		if (isShowAddition && isCheckAddition) {
			double additionPrice = getAdditionPrice();
			extraTotal += additionPrice;
		}
		// Credit types 1 and 2 add the deposit; the same two types keep the insurance and add-on
		// rows hidden in setCancelInsurance and setAdditionView.
		int creditFlashLiveType = parent.getCreditFlashLiveType();
		if (creditFlashLiveType == 1
				|| creditFlashLiveType == 2) {
			extraTotal += m_submitParams.RoomInfo.getDepositMoney();
		}

		// The suffix explains what the total includes: deposit for credit types 1 and 2, an
		// insurance note for prepay rooms with insurance chosen, and nothing otherwise.
		TextView cancelInsurancePriceView = (TextView) findViewById(R.id.hotel_order_room_cancelinsuranceprice_banner);
		cancelInsurancePriceView.setVisibility(View.VISIBLE);
		if (creditFlashLiveType == 1) {
			if(m_submitParams.OrderFillfeeAmount!=null&&m_submitParams.OrderFillfeeAmount.intValue()>0){
				cancelInsurancePriceView.setText("(含押金)");
			}else{
				cancelInsurancePriceView.setText("");
			}
		} else if(creditFlashLiveType == 2) {
			cancelInsurancePriceView.setText(m_submitParams.RoomInfo
					.getDepositMoney() > 0 ? "(含押金)" : "");
		}else if (cancelInsuranceStatus == 2) {
			if (m_submitParams.RoomInfo.isPrepayRoom()) {
				cancelInsurancePriceView
						.setText(getString(R.string.hotel_fillin_cancelinsurance_des_contain));
			} else {
				cancelInsurancePriceView.setVisibility(View.GONE);
			}
		} else {
			cancelInsurancePriceView.setVisibility(View.GONE);
		}

		// 增值税发票邮寄费
		if (m_submitParams.CustomerInvoice != null
				&& m_submitParams.CustomerInvoice.delieverFeeAmount != null
				&& m_submitParams.CustomerInvoice.delieverFeeType == 1
				&& (m_submitParams.CustomerInvoice.getInvoiceType() == 0 || m_submitParams.CustomerInvoice
						.getInvoiceType() == 2)) {
			// Postage counts only when a fee amount exists, delieverFeeType is 1 and the invoice
			// type is 0 or 2.
			extraTotal += m_submitParams.CustomerInvoice.delieverFeeAmount.doubleValue();
		}
		// 销售的红包
		if (saleCouponsAdapter != null && saleCouponsAdapter.getSelectedCouponsTotalSalePrice() > 0) {
			extraTotal += saleCouponsAdapter.getSelectedCouponsTotalSalePrice();
		}

		// Worked example: room 1000, minusTotal 150, insurance 20 and postage 10 give 1000 - 150 +
		// 30 = 880; a 30 points deduction below brings it to 850.
		m_totalPrice = m_totalPrice - minusTotal + extraTotal;

		parent.showIntegralView();
		if (parent.isDeductRoomChargeChecked()) {
			m_totalPrice = m_totalPrice - parent.getDeductRoomChargeAmount();
		}
		TextView m_roomTotalPriceViewBanner = (TextView) findViewById(R.id.hotel_order_room_price_banner);
		TextView title = (TextView) findViewById(R.id.hotel_order_room_price_title);
		// Prepay rooms show the computed RMB total. Non-prepay RMB rooms show it with their own
		// currency code; foreign-currency rooms show the raw room total in that currency with a
		// title, without discounts or extras, while m_totalPrice keeps the RMB figure.
		if (m_submitParams.RoomInfo.isPrepayRoom()) {
			title.setVisibility(View.GONE);
			m_roomTotalPriceViewBanner.setText(getPriceString(m_totalPrice,
					CURRENCY_RMB));
		} else {// 非预付---非人民币时需要按照当前货币类型显示
			if (CURRENCY_RMB.equals(m_submitParams.RoomInfo.PriceInfo
					.getCurrency())
					|| RMB.equals(m_submitParams.RoomInfo.PriceInfo
							.getCurrency())) {
				title.setVisibility(View.GONE);
				m_roomTotalPriceViewBanner.setText(getPriceString(m_totalPrice,
						m_submitParams.RoomInfo.PriceInfo.getCurrency()));
			} else {
				title.setVisibility(View.VISIBLE);
				double totalPrice = m_submitParams.RoomInfo
						.getRoomTotalPrice(m_submitParams.RoomCount);
				m_roomTotalPriceViewBanner.setText(getPriceString(totalPrice,
						m_submitParams.RoomInfo.PriceInfo.getCurrency()));
			}
		}
	}

	/**
	 * 用户优惠
	 * 
	 * @param m_submitParams
	 * @return
	 */
	private double getMinusTotal(HotelOrderSubmitParam m_submitParams) {
		// Sum of what is taken off the room price now: keys 17 and 20 always, key 9 only while the
		// coupon is used, the applied hongbao only for key 11, each summary entity's discount and
		// the exclusive discount. Key 1 and a key 10 hongbao are not subtracted here.
		// getKanJiaPrice and setCostIntentJsonData reuse this sum.
		double minusTotal = 0.0;
		// 立减
		if (amount.get(17) > 0) {
			minusTotal += amount.get(17);
		}

		if (amount.get(20) > 0) {
			minusTotal += amount.get(20)
					.doubleValue();
		}

		// 营销立减
		if (!m_isNotUseCoupon && amount.get(9) > 0) {
			minusTotal += amount.get(9);
		}

		// 使用了红包就减去红包的真实使用价格
		if (isUseHongbao
				&& (amount.get(11) > 0)) {
			// A key 11 hongbao is deducted now; a key 10 hongbao counts only as a later return in
			// setPriceView.
			minusTotal += getTrueUseHongbaoAmount();
		}

		// ctripSummaryList must already be loaded by getPromotionsAmount; it is iterated without a
		// null check.
		for (int i = 0; i < ctripSummaryList.size(); i++) {
			CtripPromotionSummaryEntity entity = ctripSummaryList.get(i);
			if (entity != null) {
				minusTotal += entity.getSaleCostDiscountTotal();
			}
		}
		if (m_submitParams.RoomInfo.getisExclusiveProduct()
				&& m_submitParams.RoomInfo.getExclusiveDiscount().doubleValue() > 0) {
			minusTotal += m_submitParams.RoomInfo.getExclusiveDiscount().doubleValue();
		}
		return minusTotal;
	}

	/**
	 * 当为国际/港澳台酒店时，展示国际潜在币种及人民币总额的提示语
	 * 
	 * @param m_submitParams
	 */
	private void setForgeinPriceTip(HotelOrderSubmitParam m_submitParams) {
		// The outer container starts hidden and is shown again only when an inner tip is filled,
		// so a prepay room always ends with no tip.
		LinearLayout tip_container = (LinearLayout) findViewById(R.id.hotel_order_price_tip_container);
		tip_container.setVisibility(View.GONE);
		// 只给非预付单展示
		if (!m_submitParams.RoomInfo.isPrepayRoom()) {
			boolean isVouch = parent.isVouch();
            //当前显示的是外币
			boolean isForgein = !(CURRENCY_RMB.equals(m_submitParams.RoomInfo.PriceInfo
					.getCurrency()) || RMB.equals(m_submitParams.RoomInfo.PriceInfo
					.getCurrency()));
            //取消险
			int cancelInsuranceStatus = getCancellInsuranceStatus();
			// cancelPrice and additionPrice stay 0 unless their branch runs; both branches require
			// isVouch, as does the vouch line below, so the amounts added there are always the
			// computed ones.
			double cancelPrice = 0;
			double additionPrice = 0;
			LinearLayout canceltip_container = (LinearLayout) findViewById(R.id.hotel_order_price_cancelinsurance_tip_container);
			if (cancelInsuranceStatus == 2 && isVouch) {
				TextView fillin_canceltip = (TextView) findViewById(R.id.hotel_order_price_cancelinsurance_tip_text);
				cancelPrice = getCancelInsurancePrice();
				double vouchMoney = parent.getVouchMoney(true);
				String vouchStr = getPriceString(vouchMoney, CURRENCY_RMB);
				String cancelStr = getPriceString(cancelPrice, CURRENCY_RMB);
				String show = "";
				if (cancelInsurance != null) {
					// IDs 1 and 21 share one text, 31 and 32 another; any other ID leaves show
					// empty and hides the sub-tip.
					if (cancelInsurance.getInsuranceId().equals("1")
							|| cancelInsurance.getInsuranceId().equals("21")) {
						show = getString(
								R.string.hotel_order_fillin_cancelinsurance_tip,
								vouchStr, cancelStr);
					} else if (cancelInsurance.getInsuranceId().equals("31")
							|| cancelInsurance.getInsuranceId().equals("32")) {
						show = getString(
								R.string.hotel_order_fillin_cancelinsurance_free_tip,
								vouchStr, cancelStr);
					}
				}
				if (HotelUtils.isNotEmpty(show)) {
					fillin_canceltip.setText(show);
					tip_container.setVisibility(View.VISIBLE);
					canceltip_container.setVisibility(View.VISIBLE);
				} else {
					canceltip_container.setVisibility(View.GONE);
				}
			} else if (isShowAddition && isCheckAddition && isVouch) {
				TextView fillin_canceltip = (TextView) findViewById(R.id.hotel_order_price_cancelinsurance_tip_text);
				additionPrice = getAdditionPrice();
				double vouchMoney = parent.getVouchMoney(true);
				String vouchStr = getPriceString(vouchMoney, CURRENCY_RMB);
				String additionStr = getPriceString(additionPrice, CURRENCY_RMB);
				String show = getString(
						R.string.hotel_order_fillin_addition_free_tip,
						vouchStr, additionStr);
				if (HotelUtils.isNotEmpty(show)) {
					fillin_canceltip.setText(show);
					tip_container.setVisibility(View.VISIBLE);
					canceltip_container.setVisibility(View.VISIBLE);
				} else {
					canceltip_container.setVisibility(View.GONE);
				}
			} else {
				canceltip_container.setVisibility(View.GONE);
			}
			LinearLayout hkdtip_container = (LinearLayout) findViewById(R.id.hotel_order_price_foreign_tip_container);
			if (isForgein) {
				TextView fillin_hkdtip = (TextView) findViewById(R.id.hotel_order_price_foreign_tip_text);
				TextView fillin_hkdtip_vouch = (TextView) findViewById(R.id.hotel_order_price_foreign_vouch_tip_text);
				hkdtip_container.setVisibility(View.VISIBLE);
				tip_container.setVisibility(View.VISIBLE);
				// 当前展示价格为总价
				double totalPrice = m_submitParams.RoomInfo
						.getRoomTotalPriceRmb(m_submitParams.RoomCount);
				String showStr = getPriceString(totalPrice, CURRENCY_RMB);
				String show = getString(R.string.hotel_order_fillin_forgein_tip,
						showStr);
				// The position of the formatted amount inside the sentence marks the span
				// StringUtils.getRedText colours.
				int index = show.indexOf(showStr);
				fillin_hkdtip.setText(StringUtils.getRedText(show, index, index
						+ showStr.length()));
				// Example: vouch money 200 with insurance 15 chosen shows 215 with the pay-total
				// text; with neither extra it shows 200 with the vouch text.
				if (isVouch) {
					double vouchMoney = parent.getVouchMoney(true);
					int strID = R.string.hotel_order_fillin_forgein_vouch_tip;
					if (cancelInsuranceStatus == 2) {
						vouchMoney += cancelPrice;
						strID = R.string.hotel_order_fillin_forgein_paytotal_tip;
					} else if (isShowAddition && isCheckAddition) {
						vouchMoney += additionPrice;
						strID = R.string.hotel_order_fillin_forgein_paytotal_tip;
					}
					String showVouchStr = getPriceString(vouchMoney, CURRENCY_RMB);
					String showVouch = getString(strID, showVouchStr);
					int index2 = showVouch.indexOf(showVouchStr);
					fillin_hkdtip_vouch.setVisibility(View.VISIBLE);
					fillin_hkdtip_vouch.setText(StringUtils.getRedText(
							showVouch, index2, index2 + showVouchStr.length()));
				} else {
					fillin_hkdtip_vouch.setVisibility(View.GONE);
				}
			} else {
				hkdtip_container.setVisibility(View.GONE);
			}
		}
	}

	/*************** 讨价还价处理 start ***********************/
	private LinearLayout layoutKanJiaBack = null;
	/**
	 * Bargain views and flags; processOfRequestKanJiaStatusResult only ever sets isShowKanJia to
	 * true.
	 */
	private TextView txtKanJiaContent = null;
	public boolean isShowKanJia = false;
	/**
	 * Makes the bargain show event fire once per instance.
	 */
	private boolean isShowKanJiaInfo = false;
	/**
	 * 讨价还价：显示可减免的金额
	 * 
	 * @param m_submitParams
	 */
	private void setKanJiaPriceTip(HotelOrderSubmitParam m_submitParams) {

		// The layout is looked up on every call rather than relying on the copy cached by initUI.
		layoutKanJiaBack = (LinearLayout) findViewById(R.id.hotel_order_price_kanjia_back);
		if (isShowKanJia) {
			layoutKanJiaBack.setVisibility(View.VISIBLE);
			if (txtKanJiaContent == null) {
				txtKanJiaContent = (TextView) findViewById(R.id.hotel_order_price_kanjia_count);
			}
			double kanjiaPrice = getKanJiaPrice(m_submitParams, 1);
			// Rounding is two-step: HALF_UP to 6 places absorbs double noise, then UP to 2 places.
			// Example: 33.3333333 becomes 33.333333, then 33.34; 60.0000001 becomes 60.000000,
			// then 60.00, shown as 60.0 because doubleValue drops trailing zeros.
			BigDecimal barginPrice = BigDecimal.valueOf(kanjiaPrice).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2,
					BigDecimal.ROUND_UP);
			String moneyOfKanJia = barginPrice.doubleValue() + "";
			txtKanJiaContent.setText(moneyOfKanJia);
		} else {
			layoutKanJiaBack.setVisibility(View.GONE);
		}
	}

	/**
	 * 计算所需减免的价格
	 * 
	 * @param m_submitParams
	 * @return
	 */
	public double getKanJiaPrice(HotelOrderSubmitParam m_submitParams, int type) {
		// Type 1 starts from the RMB room total for display; type 2 starts from
		// m_submitParams.getTotalPriceRmb(), which setSubmitOrderParam sets just before it calls
		// setKanJiaPrice.
		double kanjiaPrice = 0;
		if (isShowKanJia) {
			// (房费-优惠-专享红包售价)/2，上限100
			double totalPrice = m_submitParams.RoomInfo
					.getRoomTotalPriceRmb(m_submitParams.RoomCount);

			if (type == 2) {
				totalPrice = m_submitParams.getTotalPriceRmb();
			}

			// Worked example: total 500, minus 80 and one type 2 item selling at 20 give (500 - 80
			// - 20) / 2 = 200, capped to 100; total 150 minus 30 gives 60. Nothing floors the
			// result, so a negative remainder gives a negative amount.
			double minusTotal = getMinusTotal(m_submitParams);
			totalPrice -= minusTotal;
			// 专享红包需要 单独在 减一遍
			if (m_submitParams.RoomInfo.getSellingHongbao() != null) {
				// Every sell type 2 item's selling price is subtracted, whether or not it is
				// selected.
				List<SellingHongbao> listHongBao = m_submitParams.RoomInfo
						.getSellingHongbao();
				for (int i = 0, size = listHongBao.size(); i < size; i++) {
					SellingHongbao mhongbao = listHongBao.get(i);
					if (mhongbao.getSellType() == 2) {
						double sellingPrice = mhongbao.getSellingPrice();
						totalPrice -= sellingPrice;
					}
				}
			}

			// 砍价起点只能是半价
			kanjiaPrice = totalPrice / 2;
			// 最多可享100元的砍价，否则按照100处理
			if (kanjiaPrice > 100)
				kanjiaPrice = 100;
		}
		return kanjiaPrice;
	}

	/*************** 讨价还价处理 end ***********************/

	/**
	 * 设置底部减免金额列表
	 * 
	 * @param m_submitParams
	 */
	private void setPriceView(HotelOrderSubmitParam m_submitParams) {
		// totalNum_minus collects amounts taken off now and totalNum_return amounts paid back
		// later; both feed only the summary banner at the end, not m_totalPrice.
		double totalNum_minus = 0.0;
		double totalNum_return = 0.0;
		// 商圈特价
		if (isFullCut
				&& amount.get(17) > 0) {
			// Key 17 counts toward the banner only for full-cut rooms, while getMinusTotal
			// subtracts it for every room.
			totalNum_minus += amount
					.get(17);
		}

		// The half-return row is hidden first and shown again only for a positive amount.
		findViewById(R.id.hotel_order_fillin_halfreturn).setVisibility(
				View.GONE);
		// 半价房
		if (isHalfDiscount) {
			double halfAmount = 0.0;
			// Key 18 wins; the key 1 fallback uses the same three conditions as the constructor's
			// opt-out default.
			if (amount.get(18) > 0) {
				halfAmount = amount.get(18);
			} else if (m_submitParams.RoomInfo
					.getProductPromotionInfoHalfReturnCash() == null
					&& m_submitParams.RoomInfo.isFanxian()
					&& m_submitParams.RoomInfo.getRatePlanId() > 10000000) {
				halfAmount = amount.get(1);
			}
			if (halfAmount > 0) {
				totalNum_return += halfAmount;
				findViewById(R.id.hotel_order_fillin_halfreturn).setVisibility(
						View.VISIBLE);
				TextView cashView = (TextView) findViewById(R.id.hotel_order_fillin_halfreturn_cash);
				cashView.setText(getPriceString(HotelUtils
						.convertToDoubleAndThenToInteger(Math
								.round(halfAmount)), RMB));
			}
		}

		/*************** 独家特惠的优惠 start ***************/
		if (m_submitParams.RoomInfo.getisExclusiveProduct()
				&& m_submitParams.RoomInfo.getExclusiveDiscount().intValue() > 0) {
			// The banner adds the exact discount while the row shows its intValue, so 12.8 shows
			// as 12 in the row but counts 12.8 toward the banner.
			totalNum_minus += m_submitParams.RoomInfo.getExclusiveDiscount().doubleValue();
			findViewById(R.id.hotel_order_fillin_exclusive_product)
					.setVisibility(View.VISIBLE);
			TextView ExclusivePrice = (TextView) findViewById(R.id.hotel_order_fillin_exclusive_product_desc);
            //按人民币显示
			ExclusivePrice.setText(getPriceString(
					m_submitParams.RoomInfo.getExclusiveDiscount().intValue(), RMB));
		} else {
			findViewById(R.id.hotel_order_fillin_exclusive_product)
					.setVisibility(View.GONE);
		}
		/*************** 独家特惠的优惠 end ***************/

		/*************** 携程商品优惠的处理开始 ***************/
		double ctripAmount = setCtripPromotion();
		totalNum_minus += ctripAmount;

		/*************** 携程商品优惠的处理结束 ***************/

		/*************** 立减的优惠 start ***************/
		if (amount.get(20) > 0) {
			totalNum_minus += amount
					.get(20);
			findViewById(R.id.hotel_order_fillin_discountminus).setVisibility(
					View.VISIBLE);
			TextView ManjianPrice = (TextView) findViewById(R.id.hotel_order_fillin_discountminus_cash);
            //按人民币显示
			double discount = amount
					.get(20);
			ManjianPrice.setText(getPriceString(HotelUtils
					.convertToDoubleAndThenToInteger(Math.round(discount)),
					RMB));
		} else {
			findViewById(R.id.hotel_order_fillin_discountminus).setVisibility(
					View.GONE);
		}
		/*************** 立减的优惠 end ***************/

		/*************** 营销返现/半价房返现/提示类返现 区分开 start ***************/

		boolean isShowCashRule = false;
		// 半价房返现不在此处单独列出
		if (m_couponUsable <= 0
				|| (isHalfDiscount
						&& m_submitParams.RoomInfo
								.getProductPromotionInfoHalfReturnCash() == null
						&& m_submitParams.RoomInfo.isFanxian() && m_submitParams.RoomInfo
						.getRatePlanId() > 10000000)) {
			// Hidden when no coupon is available, or when the half-room condition already shows
			// key 1 in the half-return row.
			findViewById(R.id.hotel_order_fillin_cashreturn).setVisibility(
					View.GONE);
			isShowCashUI = false;
		} else {
			if (m_couponUsable > 0) {
				findViewById(R.id.hotel_order_fillin_cashreturn).setVisibility(
						View.VISIBLE);
				TextView cashView = (TextView) findViewById(R.id.hotel_order_fillin_cashreturn_cash);
				cashView.setText(getPriceString(HotelUtils
						.convertToDoubleAndThenToInteger(Math
								.round(m_couponUsable)), RMB));
				// Key 9 is a reduction (counted in minus, no arrow) and key 1 a return (counted in
				// return, with the tip arrow); either counts only while the coupon is used, but
				// the row stays visible so the user can switch it back on.
				if (amount.get(9) > 0) {
					isShowCashRule = true;
					isShowCashUI = true;
					if (!m_isNotUseCoupon) {
						totalNum_minus += m_couponUsable;
					}
					TextView cashTitle = (TextView) findViewById(R.id.hotel_order_fillin_cashreturn_title);
					cashTitle
							.setText(getString(R.string.hotel_order_price_detail_lijian_title));
					TextView cashRuleView = (TextView) findViewById(R.id.hotel_order_fillin_cashreturn_rule_text);
					cashRuleView
							.setText(getString(R.string.hotel_order_reduce_rule_des));
					cashReturnMore.setVisibility(View.GONE);
				} else if (amount.get(1) > 0) {
					isShowCashRule = true;
					isShowCashUI = true;
					if (!m_isNotUseCoupon) {
						totalNum_return += m_couponUsable;
					}
					TextView cashTitle = (TextView) findViewById(R.id.hotel_order_fillin_cashreturn_title);
					cashTitle
							.setText(getString(R.string.prepay_cashreturn_money));
					TextView cashRuleView = (TextView) findViewById(R.id.hotel_order_fillin_cashreturn_rule_text);
					cashRuleView
							.setText(getString(R.string.hotel_order_return_present_rule_des));
					cashReturnMore.setVisibility(View.VISIBLE);
				} else {
					isShowCashUI = false;
					findViewById(R.id.hotel_order_fillin_cashreturn)
							.setVisibility(View.GONE);
				}
			}
		}
		// Key 27 always counts as a return and has no checkbox; it also forces the rule link
		// visible and overwrites the rule text.
		if (amount.get(27) > 0) {
			double tipCash = amount
					.get(27);
			totalNum_return += tipCash;
			findViewById(R.id.hotel_order_fillin_addedreturn).setVisibility(
					View.VISIBLE);
			TextView cashView = (TextView) findViewById(R.id.hotel_order_fillin_addedreturn_cash);
			cashView.setText(getPriceString(HotelUtils
					.convertToDoubleAndThenToInteger(Math.round(tipCash)), RMB));
			TextView cashRuleView = (TextView) findViewById(R.id.hotel_order_fillin_cashreturn_rule_text);
			cashRuleView
					.setText(getString(R.string.hotel_order_return_present_rule_des));
			isShowCashRule = true;
		} else {
			findViewById(R.id.hotel_order_fillin_addedreturn).setVisibility(
					View.GONE);
		}
		if (isShowCashRule) {
			findViewById(R.id.hotel_order_fillin_cashreturn_rule)
					.setVisibility(View.VISIBLE);// 返现规则
		} else {
			findViewById(R.id.hotel_order_fillin_cashreturn_rule).setVisibility(
					View.GONE);
		}

		/*************** 营销返现/半价房返现/提示类返现 区分开 end ***************/
		/************* 红包的UI ***************/
		setHongbaoView(m_submitParams.RoomInfo.getRecommendHongBao(),
				m_submitParams.RoomInfo.getHongBaoCanUseNum());

		/************* 红包的优惠金额 ***************/
		if (isUseHongbao) {// 使用了红包
			// isUseHongbao was just refreshed by setHongbaoView. Key 11 makes the hongbao a
			// reduction; otherwise key 10 makes it a return.
			double trueValue = getTrueUseHongbaoAmount();
			if (amount.get(11) > 0) {
				totalNum_minus += trueValue;
			} else if (amount.get(10) > 0) {
				totalNum_return += trueValue;
			}
		}
		// ----------底部金额显示处理------------
		String showStr = "";
		// Example: minus 80.4 and return 25 give the minus label with 80, four spaces, then the
		// return label with 25; with both zero the banner hides.
		if (totalNum_minus > 0) {
			showStr = getString(R.string.hongbao_available_value_coupon)
					+ getPriceString(HotelUtils
							.convertToDoubleAndThenToInteger(Math
									.round(totalNum_minus)), RMB);
		}
		if (!StringUtils.isEmpty(showStr)) {
			showStr += "    ";
		}
		if (totalNum_return > 0) {
			showStr += getString(R.string.hotel_order_price_detail_fan)
					+ getPriceString(HotelUtils
							.convertToDoubleAndThenToInteger(Math
									.round(totalNum_return)), RMB);
		}
		TextView newCouponPriceView = (TextView) findViewById(R.id.hotel_order_room_ret_banner_tmp);
		if (StringUtils.isEmpty(showStr)) {
			newCouponPriceView.setVisibility(View.GONE);
		} else {
			newCouponPriceView.setVisibility(View.VISIBLE);
			newCouponPriceView.setText(showStr);
		}
	}

	/**
	 * 取消保险
	 * 
	 * @param m_submitParams
	 */
	private void setCancelInsurance(HotelOrderSubmitParam m_submitParams) {
		// The row shows only for rooms that allow insurance, are prepay or guaranteed, have a
		// picked insurance, are not credit type 1 or 2 and have a pageType other than 2. Each hide
		// path also unchecks the box and clears the flag, so the totals drop the premium.
		View canceLinsurance_Layout = findViewById(R.id.hotel_order_fillin_cancelinsurance);
		int creditFlashLiveType = parent.getCreditFlashLiveType();
		// 可以购买取消险，且不是类型1、2的信用住，且pageType不为2
		if (m_submitParams.RoomInfo.isCanCancelInsurance()
				&& (m_submitParams.RoomInfo.isPrepayRoom() || parent
						.isVouch()) && cancelInsurance != null
				&& creditFlashLiveType != 1
				&& creditFlashLiveType != 2
				&& m_submitParams.pageType != 2) {
			double insurancePrice = getCancelInsurancePrice();
			if (insurancePrice > 0) {
				canceLinsurance_Layout.setVisibility(View.VISIBLE);
				TextView price = (TextView) findViewById(R.id.hotel_order_fillin_cancelinsurance_cash);
				price.setText(getPriceString(insurancePrice, RMB));
				// A false result means an unrecognised ID; the price row was already shown above,
				// so the else branch hides it again.
				isShowCancelInsurance = setCancelInsuranceView();
				if (isShowCancelInsurance) {
					if (isFirstInFillPage && cancelInsurance != null) {
						// On first entry with the server default flag set, the saved choice
						// decides: 1 checks the box, while 0 (never saved) or 2 leaves it
						// unchecked. Without the flag, the current field value is applied.
						if (cancelInsurance.isDefaultInsuranceBack()) {
							if (getIsClickCanceLinsurance() == 1) {
								cancelInsuranceCheckBox.setChecked(true);
								isCheckCancelInsurance = true;
							} else {
								cancelInsuranceCheckBox.setChecked(false);
								isCheckCancelInsurance = false;
							}
						} else {
							cancelInsuranceCheckBox.setChecked(isCheckCancelInsurance);
						}
						// Cleared only here, so later reprices keep the user's choice instead of
						// reapplying the saved one.
						isFirstInFillPage = false;
						// mvt
						MVTTools.recordShowEvent("cancelInsurance");
					} else {
						cancelInsuranceCheckBox.setChecked(isCheckCancelInsurance);
					}
				} else {// 不支持的取消险类型，不展示
					canceLinsurance_Layout.setVisibility(View.GONE);
					cancelInsuranceCheckBox.setChecked(false);
					isCheckCancelInsurance = false;
				}
			} else {
				canceLinsurance_Layout.setVisibility(View.GONE);
				cancelInsuranceCheckBox.setChecked(false);
				isCheckCancelInsurance = false;
				isShowCancelInsurance = false;
			}
		} else {
			canceLinsurance_Layout.setVisibility(View.GONE);
			cancelInsuranceCheckBox.setChecked(false);
			isCheckCancelInsurance = false;
			isShowCancelInsurance = false;
		}
		// Runs on every path, so the policy-holder block follows the final show and check state.
		showPolicyHolder();
	}

	/**
	 * 取消保险view
	 * 
	 * @return
	 */
	private boolean setCancelInsuranceView() {
		// The caller guarantees cancelInsurance is non-null. Any ID other than 1, 21, 31 or 32
		// returns false, which makes setCancelInsurance hide the row.
		boolean isShow = true;
		ImageView icon = (ImageView) findViewById(R.id.hotel_order_fillin_cancelinsurance_icon);
		TextView title = (TextView) findViewById(R.id.hotel_order_fillin_cancelinsurance_title);
		TextView des_title = (TextView) findViewById(R.id.hotel_order_fillin_cancelinsurance_claim_clause);
		TextView tip = (TextView) findViewById(R.id.hotel_order_fillin_cancelinsurance_tip);
		TextView vouchTip = (TextView) findViewById(R.id.hotel_order_fillin_cancelinsurance_vouchtip);
		if (cancelInsurance.getInsuranceId().equals("1")) {// 一般取消险的显示逻辑
			icon.setImageResource(R.drawable.hotel_fillin_cancelinsurance);
			title.setText(getString(R.string.hotel_fillin_cancelinsurance));
			des_title
					.setText(getString(R.string.cancelinsurance_claim_clause_title));
			vouchTip.setVisibility(View.GONE);
			tip.setText(getString(R.string.hotel_fillin_cancelinsurance_tip));
		} else if (cancelInsurance.getInsuranceId().equals("21")) {// 担保的显示逻辑
			icon.setImageResource(R.drawable.hotel_fillin_cancelinsurance);
			title.setText(getString(R.string.hotel_fillin_cancelinsurance));
			des_title
					.setText(getString(R.string.cancelinsurance_claim_clause_title));
			vouchTip.setVisibility(View.VISIBLE);
			vouchTip.setText(getString(R.string.hotel_fillin_cancelinsurance_tip_vouch));
			tip.setText(getString(R.string.hotel_fillin_cancelinsurance_tip));
		} else if (cancelInsurance.getInsuranceId().equals("31")) {// 取消险：免费产品
			icon.setImageResource(R.drawable.hotel_fillin_cancelinsurance_free);
			title.setText(getString(R.string.hotel_fillin_cancelinsurance_free));
			des_title
					.setText(getString(R.string.cancelinsurance_free_claim_clause_title));
			vouchTip.setVisibility(View.GONE);

			// The claim tip has two variants, chosen by the same coupon-in-use test as the
			// premium, so the text and the price stay consistent.
			if (!m_isNotUseCoupon&&
					amount.get(9) > 0) {
				tip.setText(cancelInsurance.getClaimTipC());
			} else {
				tip.setText(cancelInsurance.getClaimTip());
			}
		} else if (cancelInsurance.getInsuranceId().equals("32")) {// 取消险：免费产品
			icon.setImageResource(R.drawable.hotel_fillin_cancelinsurance_free);
			title.setText(getString(R.string.hotel_fillin_cancelinsurance_free));
			des_title
					.setText(getString(R.string.cancelinsurance_free_claim_clause_title));
			vouchTip.setVisibility(View.GONE);

			if (!m_isNotUseCoupon&& amount
					.get(9) > 0) {
				tip.setText(cancelInsurance.getClaimTipC());
			} else {
				tip.setText(cancelInsurance.getClaimTip());
			}
		} else {
			isShow = false;
		}
		return isShow;
	}

	/**
	 * 获取取消险的价格
	 * 
	 * @return
	 */
	private double getCancelInsurancePrice() {
		// The C price applies when the coupon is used and key 9 is positive; otherwise the plain
		// price applies. getAdditionPrice and setSubmitOrderParam use the same test, so all three
		// must change together. A null or non-positive price gives 0.
		double price = 0;
		if (cancelInsurance != null) {
			BigDecimal mbigdecimal;

			if (!m_isNotUseCoupon && amount
					.get(9) > 0) {
				mbigdecimal = cancelInsurance.getInsurancePriceC();
			} else {
				mbigdecimal = cancelInsurance.getInsurancePrice();
			}
			if (mbigdecimal != null && mbigdecimal.doubleValue() > 0) {
				price = mbigdecimal.doubleValue();
			}
		}
		return price;
	}

	/**
	 * 获取取消险的状态-用于订单创建
	 * 
	 * @return 0 表示无取消保险：页面不展示；1表示为展示：展示但未被选中；2表示展示且选中
	 */
	private int getCancellInsuranceStatus() {
		// Depends on isShowCancelInsurance, which only setCancelInsurance sets, so the status
		// reflects the last reprice.
		int status = 0;
		HotelOrderSubmitParam m_submitParams = parent.getHotelOrderSumitParam();
		if (m_submitParams.RoomInfo.isCanCancelInsurance()
				&& (m_submitParams.RoomInfo.isPrepayRoom() || parent.isVouch())
				&& cancelInsurance != null && isShowCancelInsurance()) {
			if (isCheckCancelInsurance) {
				status = 2;
			} else {
				status = 1;
			}
		}
		return status;
	}

	/**
	 * 投保人
	 */
	private void showPolicyHolder() {
		// Shown only while the insurance row is visible and checked; otherwise it is hidden
		// without clearing the typed name.
		if (isShowCancelInsurance() && isCheckCancelInsurance) {
			policyHolderLayout.setVisibility(View.VISIBLE);
			setPolicyHolderName();
		} else {
			policyHolderLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置投保人姓名
	 */
	private void setPolicyHolderName() {
		// Prefills only when the field is empty, so a name the user typed is kept. With more than
		// one guest, a toast tells the user that the first name was used.
		String name = policyHolderName.getText().toString();
		if (HotelUtils.isEmptyString(name)) {// 未填写
			String firstName = parent.getFirstCustomerName();
			if (HotelUtils.isEmptyString(firstName)) {
				policyHolderName.setText("");
			} else {
				if (parent.getCustomerNumForInput() > 1) {
					String toastStr = parent.getString(
							R.string.hotel_fillin_policyholder_name_more_tip,
							firstName);
					HotelUtils.showToast(parent, toastStr, true);
				}
				policyHolderName.setText(firstName);
			}
		}
	}

	/**
	 * 投保人
	 * 
	 * @return
	 */
	private String getPolicyHolderName() {
		return policyHolderName.getText() != null ? policyHolderName.getText()
				.toString() : "";
	}

	/**
	 * 获取用户上一次是否选中取消险
	 * 
	 * @return 0 默认值，没有记录过 1 选中过 2 没有选中
	 */
	private int getIsClickCanceLinsurance() {
		// Stores the last choice across orders: 0 means nothing saved yet, 1 checked, 2 unchecked;
		// setSubmitOrderParam writes it.
		SharedPreferences preferences = parent.getSharedPreferences(
				"saveIsClickCanceLinsurance", parent.MODE_PRIVATE);
		int IsClickCanceLinsurance = preferences.getInt(
				"isClickCanceLinsurance", 0);
		return IsClickCanceLinsurance;
	}

	/**
	 * 保存用户本次是否选中取消险
	 */
	private void saveIsClickCanceLinsurance(int isClick) {
		SharedPreferences preferences = parent.getSharedPreferences(
				"saveIsClickCanceLinsurance", parent.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("isClickCanceLinsurance", isClick);
		// commit writes synchronously on the calling thread and returns whether it succeeded; the
		// result is not used.
		editor.commit();
	}

	/**
	 * 免费附加产品
	 */
	private void setAddition() {
		// A hidden add-on cannot stay checked. setChecked can fire the add-on listener and
		// re-enter resetPrice when the box state changes.
		isShowAddition = setAdditionView();
		if (!isShowAddition) {
			isCheckAddition = false;
		}
		additionFreeCheckBox.setChecked(isCheckAddition);
	}

	/**
	 * 免费附加产品view
	 * 
	 * @return
	 */
	private boolean setAdditionView() {
		View addtion_layout = findViewById(R.id.hotel_order_fillin_addition);
		// 默认不显示
		addtion_layout.setVisibility(View.GONE);
		// The layout was hidden just above, so every failed condition below leaves it hidden.
		boolean isShow = false;
		int creditFlashLiveType = parent.getCreditFlashLiveType();
		boolean isTransferLive = parent.isTransferLive();
		// 转让入住、类型1和2的信用住不能购买
		if (additionProduct != null && !isTransferLive&& creditFlashLiveType !=
		 1 &&
		 creditFlashLiveType != 2) {
			TextView title = (TextView) findViewById(R.id.hotel_order_fillin_addition_title);
			TextView tip = (TextView) findViewById(R.id.hotel_order_fillin_addition_tip);
			TextView price = (TextView) findViewById(R.id.hotel_order_fillin_addition_cash);
			double addtionPrice = getAdditionPrice();
			// isAdditionFree is checked again although setProductPromotionInRoomNightResp keeps
			// only free items; a zero price also keeps the row hidden.
			if (additionProduct != null && additionProduct.isAdditionFree()
					&& addtionPrice > 0) {
				isShow = true;
				addtion_layout.setVisibility(View.VISIBLE);
				title.setText(additionProduct.getProductShowName());
				tip.setText(additionProduct.getClaimDes());
				price.setText(getPriceString(addtionPrice, RMB));
				if (isFirstInAddition) {
					isFirstInAddition = false;
					mvtAdditionShow();
				}
			}
		}
		return isShow;
	}

	/**
	 * 获取附加产品的价格
	 * 
	 * @return
	 */
	private double getAdditionPrice() {
		// Same coupon-dependent choice of C or plain price as getCancelInsurancePrice.
		double price = 0;
		if (additionProduct != null) {
			BigDecimal mbigdecimal;
			if (!m_isNotUseCoupon && amount
					.get(9) > 0) {// Coupon=Cash
				mbigdecimal = additionProduct.getProductAmountC();
			} else {
				mbigdecimal = additionProduct.getProductAmount();
			}
			if (mbigdecimal != null && mbigdecimal.doubleValue() > 0) {
				price = mbigdecimal.doubleValue();
			}
		}
		return price;
	}

	/**
	 * 免费附加产品mvt
	 */
	private void mvtAdditionShow() {
		// Records the add-on show event with an empty payload.
		InfoEvent info = new InfoEvent();
		MVTTools.recordInfoEvent("hotelFillingOrderPage", "cancellationservice",
				info);
	}

	// 商品优惠mvt，每个优惠只记录一次
	private void mvtCtripPromotionInfo(long id) {
		// Linear search over the ids already logged. The Long is unboxed for comparison with the
		// primitive id, so equal values match. Each new id is logged once and added, so the list
		// grows by one per distinct promotion seen on this page.
		if (ctripPromotionIDList != null) {
			boolean isMVT = false;
			for (int i = 0; i < ctripPromotionIDList.size(); i++) {
				Long promotionID = ctripPromotionIDList.get(i);
				if (promotionID != null && promotionID == id) {
					isMVT = true;
					break;
				}
			}
			if (!isMVT) {
				InfoEvent info = new InfoEvent();
				JSONObject obj = new JSONObject();
				obj.put("sale", id);
				info.put("etinf", obj);
				MVTTools.recordInfoEvent("hotelFillingOrderPage", "sale", info);
				ctripPromotionIDList.add(id);
			}
		}
	}

	/**
	 * 红包模块展示：红包立减或红包返现可用时显示已用金额、最大可抵金额和可用数量，否则清空已选红包
	 * 
	 * @param recommendcashRecord
	 *            推荐红包
	 * @param hongbaoCanUserNum
	 *            可用数量
	 */
	private void setHongbaoView(HongbaoRecord recommendcashRecord,
			int hongbaoCanUserNum) {
		// A negative value in both keys means no hongbao applies: the module hides and the
		// selection is dropped. Zero still shows the module, unlike getTrueUseHongbaoAmount, which
		// needs a positive key.
		double promotionHongbaoCash = amount.get(11);
		double promotionHongbaoFan = amount
				.get(10);
		if (promotionHongbaoFan >= 0 || promotionHongbaoCash >= 0) {
			hongbaoLayout.setVisibility(View.VISIBLE);// UI显示
			isShowHongbaoUI = true;
			double trueValue = getTrueUseHongbaoAmount();// 真实优惠金额
			TextView hongbaoValue = (TextView) findViewById(R.id.hotel_order_fillin_hongbaoreturn_cash);// 默认用户选择之后的显示
			// isUseHongbao is decided here from the true amount on every reprice.
			if (trueValue > 0) {// 使用该红包
				hongbaoValue.setTextColor(getColor(R.color.hotel_order_fillin_price_green));
				hongbaoValue.setText(getPriceString(Math.round(trueValue), RMB));
				isUseHongbao = true;
			} else {
				hongbaoValue.setTextColor(getColor(R.color.hotel_prepay_halfreturn_text_color));
				hongbaoValue.setText(getString(R.string.hotel_order_fillin_hongbao_select_nouse));
				isUseHongbao = false;
			}
			TextView hongbaoMaxUseValue = (TextView) findViewById(R.id.hotel_order_fillin_hongbaoreturn_maxcash);// 最大优惠金额显示
			if (recommendcashRecord != null
					&& recommendcashRecord.getTrueUseAmount() > 0) {
				hongbaoMaxUseValue.setVisibility(View.VISIBLE);
				// Key 11 takes precedence for the maximum text, so reduction wording wins over
				// return wording.
				if (amount.get(11) >= 0) {// 减钱
					hongbaoMaxUseValue
							.setText(getString(R.string.hotel_order_hongbao_max_jian,
									getPriceString(Math.round(recommendcashRecord
											.getTrueUseAmount()), RMB)));
				} else if (amount.get(10) >= 0) {// 返现
					hongbaoMaxUseValue
							.setText(getString(R.string.hotel_order_hongbao_max_fan,
									getPriceString(Math.round(recommendcashRecord
											.getTrueUseAmount()), RMB)));
				}
			} else {
				hongbaoMaxUseValue.setVisibility(View.GONE);
			}
			// 可用张数显示
			TextView canUserNum = (TextView) findViewById(R.id.hotel_order_fillin_hongbao_canuser_number);
			// The count shows only while no hongbao is applied; otherwise the selection arrow is
			// shown. The count branch leaves the arrow's visibility unchanged.
			if (hongbaoCanUserNum > 0 && trueValue <= 0) {
				canUserNum.setText(hongbaoCanUserNum + "个可用");
				canUserNum.setVisibility(View.VISIBLE);
			} else {
				canUserNum.setVisibility(View.GONE);
				findViewById(R.id.hotel_order_fillin_hongbaoselect_image)
						.setVisibility(View.VISIBLE);
			}
		} else {// 清空选中的可用红包
			isShowHongbaoUI = false;
			isUseHongbao = false;
			selectHongbaoRecord = null;
			hongbaoLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 真实可优惠掉的金额---红包金额为 min(红包金额，实际可抵扣金额)
	 * 
	 * @return
	 */
	private double getTrueUseHongbaoAmount() {
		// Example: face value 50 with a true use amount of 30 gives 30; face 20 with 30 gives 20.
		// The result is 0 without a selection, or when neither key 10 nor key 11 is positive.
		double trueAmount = 0;
		if (selectHongbaoRecord != null
				&& (amount.get(10) > 0 || amount
						.get(11) > 0)) {
			double facevalue = selectHongbaoRecord.getFaceValue();// 面额
			double maxValue = selectHongbaoRecord.getTrueUseAmount();// 可抵金额
			if (facevalue > maxValue) {// 超出可抵金额时只使用可抵金额
				trueAmount = maxValue;
			} else {
				trueAmount = facevalue;
			}
		}
		return trueAmount;
	}

	/**
	 * 酒店商品优惠
	 */
	private double setCtripPromotion() {
		// Returns the discount sum of the rows it builds, for setPriceView.
		LinearLayout ll =(LinearLayout) findViewById(R.id.hotel_order_fillin_ctrip_layout);
		return addCtripPromotionToLayout(ll, ctripSummaryList);
	}

	/**
	 * 对一个LinearLayout增加携程优惠
	 * 
	 * @param ll
	 * @param ctripPromotionSummaryList
	 * @return
	 */
	private double addCtripPromotionToLayout(LinearLayout ll,
			List<CtripPromotionSummaryEntity> ctripPromotionSummaryList) {
		double ctripAmount = 0;
		if (ll != null) {
			// Rows are removed first, so repeated reprices do not stack duplicates.
			ll.removeAllViews();
			if (ctripPromotionSummaryList != null
					&& ctripPromotionSummaryList.size() > 0) {
				ll.setVisibility(View.VISIBLE);
				LayoutInflater inflater = parent.getLayoutInflater();
				for (int i = 0; i < ctripPromotionSummaryList.size(); i++) {
					final CtripPromotionSummaryEntity entity = ctripPromotionSummaryList
							.get(i);
					if (entity != null) {
						RelativeLayout layout = (RelativeLayout) inflater
								.inflate(R.layout.hotel_order_fillin_promotion_ctrip_layout, null);
						TextView title = (TextView) layout
								.findViewById(R.id.hotel_order_fillin_ctrip_title);
						ImageView tip = (ImageView) layout
								.findViewById(R.id.hotel_order_fillin_ctrip_tip);
						TextView cash = (TextView) layout
								.findViewById(R.id.hotel_order_fillin_ctrip_cash);
						title.setText(entity.getPromotionTag());
						ctripAmount += entity.getSaleCostDiscountTotal();
						cash.setText(getPriceString(HotelUtils
								.convertToDoubleAndThenToInteger(Math
										.round(entity
												.getSaleCostDiscountTotal())),
								RMB));
						tip.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// The description is split on newlines, one popup line each; the
								// final entity is captured, so each row's tip shows its own text.
								String tagDes_newcustomer = entity.getPromotionDes();
								HotelWindowRoundAdapter adapter_newcustomer = new HotelWindowRoundAdapter(
										parent, tagDes_newcustomer.split("\n"), false);
								PopupWindowUtils.popupCenterWindow(parent,
										entity.getPromotionTag() + "说明",
										adapter_newcustomer);
							}
						});
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						int margen = HotelUtils.dip2px(parent, 10);
						params.bottomMargin = margen;
						ll.addView(layout, params);
						// Logging is deduplicated by id in mvtCtripPromotionInfo, so rebuilding
						// rows on every reprice does not repeat events.
						mvtCtripPromotionInfo(entity.getPromotionId());
					}
				}
			} else {
				ll.setVisibility(View.GONE);
			}
		}
		return ctripAmount;
	}

	// 填写页销售抵用券
	private void setSaleCouponsData(Room roomInfo) {
		// Only sell type 3 items are offered here; with none, the whole block hides and
		// saleCouponsAdapter stays null.
		RecyclerView saleCouponsRecyclerView = (RecyclerView) findViewById(R.id.hotel_fillin_sale_coupons_recycler_view);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(parent);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		saleCouponsRecyclerView.setLayoutManager(linearLayoutManager);

		List<SellingHongbao> canSaleCouponsList = getCanSaleCouponsList(roomInfo);
		if(canSaleCouponsList==null || canSaleCouponsList.isEmpty()){
			findViewById(R.id.hotel_fillin_sale_coupons_layout).setVisibility(View.GONE);
		}else{

            if (showInfoEvent) {
                InfoEvent event = new InfoEvent();
                JSONObject obj = new JSONObject();
                obj.put("selltype", canSaleCouponsList.get(0).getSellType());
                event.put("etinf", obj);
                MVTTools
                        .recordInfoEvent("hotelFillingOrderPage","showselltype",event);
                showInfoEvent=false;
            }

			findViewById(R.id.hotel_fillin_sale_coupons_layout).setVisibility(View.VISIBLE);
			// The list is built a second time for the adapter; both calls return new lists with
			// the same items.
			saleCouponsAdapter = new HotelFillinSaleCouponsAdapter(parent,
					getCanSaleCouponsList(roomInfo));
			saleCouponsRecyclerView.setAdapter(saleCouponsAdapter);
			saleCouponsAdapter
					.setSaleCouponsListener(new HotelFillinSaleCouponsAdapter.SaleCouponsListener() {
						//销售的红包说明列表
						public void onInstructionClick(SellingHongbao sellingItem) {
							// Description popups apply only to category 1 items. Descriptions
							// cached on the sellingHongbao field are reused; otherwise a request
							// is sent for the clicked item.
							if (sellingItem != null
									&& 1 == sellingItem.getSellCategory()) {
								if (sellingHongbao != null
										&& sellingHongbao.getListHongBaoDesc() != null
										&& sellingHongbao.getListHongBaoDesc()
												.size() > 0) {
									showHongBaoPopWindow(
											sellingHongbao.getListHongBaoDesc(),
											sellingItem);
								} else {
									getContentHResourceHongBao(sellingItem,
											true);
								}
							}
						}

						@Override
						public void onSelectedCouponsChanged() {
							// A changed selection changes the sale coupon total that setTotalPrice
							// adds.
							resetPrice(false);
						}
					});
		}
	}

	//获取可用的销售红包数据
	private List<SellingHongbao> getCanSaleCouponsList(Room roomInfo) {
		// Never returns null; null items and other sell types are skipped.
		List<SellingHongbao> canSaleCouponsList = new ArrayList<SellingHongbao>();
		if (roomInfo.getSellingHongbao() != null
				&& !roomInfo.getSellingHongbao().isEmpty()) {
			for (SellingHongbao item : roomInfo.getSellingHongbao()) {
				if (item != null && 3 == item.getSellType()) {
					canSaleCouponsList.add(item);
				}
			}
		}

		return canSaleCouponsList;
	}

	//奖励机制中选入使用的红包
	public ArrayList<OrderTiedSaleBonus> getSelectedHongbaos() {
		// The adapter's selection wins over the product row bonus; with neither, null is returned
		// rather than an empty list.
		if (saleCouponsAdapter != null && saleCouponsAdapter.getSelectedHongbaos() != null && saleCouponsAdapter.getSelectedHongbaos().size() > 0) {
			return saleCouponsAdapter.getSelectedHongbaos();
		} else if (orderTiedSaleBonusList != null && orderTiedSaleBonusList.size() > 0) {
			return orderTiedSaleBonusList;
		} else {
			return null;
		}
	}

	/**
	 * 订单填写状态，数据设置在提交的参数类中
	 * 
	 * @param m_submitParams
	 */
	public void setSubmitOrderParam(HotelOrderSubmitParam m_submitParams) {
		// Writes the current price choices into the submit parameter. It reads amount and
		// ctripSummaryList, so at least one resetPrice must have run. setKanJiaPrice runs last
		// because type 2 reads the TotalPriceRmb set just below.
		int roomCount = parent.getRoomCount();
		m_submitParams.CashAmount = 0;
		m_submitParams.Currency = m_submitParams.RoomInfo.PriceInfo.getCurrency();
		m_submitParams.TotalPrice = m_submitParams.RoomInfo.getRoomTotalPrice(roomCount);
		m_submitParams.TotalPriceRmb = m_submitParams.RoomInfo.getRoomTotalPriceRmb(roomCount);
		int vouchMoneyType = HotelOrderFillinUtils.getVouchMoneyType(
				m_submitParams.RoomInfo, parent.getSelectedArriveTimeIndex());
		m_submitParams.setVouchMoneyType(vouchMoneyType);
		m_submitParams.VouchMoney = parent.getVouchMoney(false);// 设置实际保证金
		// 营销返现
		m_submitParams.isCheckCoupon = cashreturnCheckBox.isChecked();
		m_submitParams.couponUsable = m_couponUsable;
		// && binds tighter than ||, so the coupon goes out either when it is used and positive, or
		// in the half-room case regardless of the checkbox. Example: a half room with no
		// half-return info, fanxian on and a plan id above the limit sends the list even with the
		// coupon switched off.
		if (!m_isNotUseCoupon && m_couponUsable > 0 || isHalfDiscount
				&& m_submitParams.RoomInfo.getProductPromotionInfoHalfReturnCash() == null
				&& m_submitParams.RoomInfo.isFanxian() && m_submitParams.RoomInfo.getRatePlanId() > 10000000) {
			m_submitParams.SelectedCoupons = getCouponList(m_couponUsable);// 设置Coupon，内部转换为了Cash
		} else {
			m_submitParams.SelectedCoupons = null;
		}
		// 红包
		m_submitParams.isCheckHongbao = selectHongbaoRecord != null;
		if (isUseHongbao) {
			// 以红包可用金额和可抵扣金额的最小值生成提交字段
			double trueValue = getTrueUseHongbaoAmount();
			m_submitParams.hongbaoUsable = trueValue;
			m_submitParams.selectHongbao = selectHongbaoRecord;
			m_submitParams.SelectedHongbaos = getHongbaoList(trueValue);
		} else {
			m_submitParams.SelectedHongbaos = null;
		}

		/************* 取消险 ***************/
		// 储存用户本次是否选中取消险
		if (isShowCancelInsurance() && isCheckCancelInsurance) {
			// The saved value is what setCancelInsurance restores on the next first entry.
			saveIsClickCanceLinsurance(1);
		} else {
			saveIsClickCanceLinsurance(2);
		}
		// The premium sent uses the same coupon-dependent variant as getCancelInsurancePrice; a
		// null or non-positive premium sends no insurance.
		if (m_submitParams.RoomInfo.isCanCancelInsurance()
				&& cancelInsurance != null && isShowCancelInsurance()
				&& isCheckCancelInsurance) {
			// 选中
			BigDecimal mbigdecimal;
			if (!m_isNotUseCoupon && amount
					.get(9) > 0) {
				mbigdecimal = cancelInsurance.getInsurancePriceC();
			} else {
				mbigdecimal = cancelInsurance.getInsurancePrice();
			}
			if (mbigdecimal != null && mbigdecimal.doubleValue() > 0) {
				List<OrderInsuranceInfo> insurnaces = new ArrayList<OrderInsuranceInfo>();
				OrderInsuranceInfo info = new OrderInsuranceInfo();
				info.setInsuranceId(cancelInsurance.getInsuranceId());
				info.setInsurancePrice(mbigdecimal);
				info.setHotelCity(m_submitParams.CityName);// 酒店城市
				info.setHotelAddr(m_submitParams.HotelAdress);// 酒店地址
				info.setHotelName(m_submitParams.HotelName);// 酒店名
				info.setPolicyHoldersName(getPolicyHolderName());
				insurnaces.add(info);
				m_submitParams.setOrderInsuranceInfo(insurnaces);
			} else {
				m_submitParams.setOrderInsuranceInfo(null);
			}
		} else {
			m_submitParams.setOrderInsuranceInfo(null);
		}

		/************* 免费增值产品 ***************/
		if (additionProduct != null && isShowAddition && isCheckAddition) {
			// 选中
			BigDecimal mbigdecimal;
			if (!m_isNotUseCoupon && amount
					.get(9) > 0) {
				mbigdecimal = additionProduct.getProductAmountC();
			} else {
				mbigdecimal = additionProduct.getProductAmount();
			}
			if (mbigdecimal != null && mbigdecimal.doubleValue() > 0) {
				// setAmount writes the chosen price into the shared additionProduct object itself
				// before it is wrapped in the list.
				additionProduct.setAmount(mbigdecimal);
				List<AdditionProduct> additionProductList = new ArrayList<AdditionProduct>();
				additionProductList.add(additionProduct);
				m_submitParams.setAdditionProducts(additionProductList);
			} else {
				m_submitParams.setAdditionProducts(null);
			}
		} else {
			m_submitParams.setAdditionProducts(null);
		}

		/************* 商品营销 ***************/
		double ctripDiscount = 0;
		for (int i = 0; i < ctripSummaryList.size(); i++) {
			CtripPromotionSummaryEntity entity = ctripSummaryList.get(i);
			if (entity != null) {
				ctripDiscount += entity.getSaleCostDiscountTotal();
			}
		}
		// Only a positive sum is written; otherwise any earlier value on the parameter is left in
		// place.
		if (ctripDiscount > 0) {
			m_submitParams.setCtripDiscountMoney(ctripDiscount);
		}
		// 商圈特价商品营销
		m_submitParams.setCtripPromotionPriceInfo(m_submitParams.RoomInfo
				.getCtripPromotions());
		/*************** 独家特惠的优惠 start ***************/
		if (m_submitParams.RoomInfo.getisExclusiveProduct()
				&& m_submitParams.RoomInfo.getExclusiveDiscount().intValue() > 0) {
			// The list is recreated on each call, so repeated submits hold a single exclusive
			// discount entry.
			CommonDirectDiscount dis = new CommonDirectDiscount();
			dis.setType(26);
			dis.setDiscountAmount(m_submitParams.RoomInfo.getExclusiveDiscount().doubleValue());
			m_submitParams.commonDirectDiscounts = new ArrayList<CommonDirectDiscount>();
			m_submitParams.commonDirectDiscounts.add(dis);

		}

		/*************** 独家特惠的优惠 end ***************/

		// 讨价还价
		setKanJiaPrice(m_submitParams);
	}

	/**
	 *构造返现优惠券列表
	 *
	 * @param couponValue 优惠券金额
	 * @return
	 */
	private List<CouponItem> getCouponList(double couponValue) {
		// Builds one placeholder coupon with zero ids and the current time as both effective
		// dates; only CouponValue carries information. Example: 25.6 is rounded by Math.round to
		// 26 before conversion.
		CouponItem couponValue4NewInterface = new CouponItem();
		// 我们自己的返现没有ID
		couponValue4NewInterface.CouponId = 0;
		couponValue4NewInterface.CouponTypeId = 0;
		couponValue4NewInterface.CouponCode = "0";
		couponValue4NewInterface.Status = 1;
		couponValue4NewInterface.EffectiveDateFrom = HotelUtils
				.toJSONDate(CalendarUtils.getCalendarInstance());
		couponValue4NewInterface.EffectiveDateTo = HotelUtils
				.toJSONDate(CalendarUtils.getCalendarInstance());
		couponValue4NewInterface.CardNo = 0;
		// 单位为人民币
		// 优惠券金额因为界面上显示的都是整数，所以也必须是整数传给服务端
		couponValue4NewInterface.CouponValue = HotelUtils.convertToDoubleAndThenToInteger(Math.round(couponValue));
		List<CouponItem> CouponList = new ArrayList<CouponItem>();
		CouponList.add(couponValue4NewInterface);
		return CouponList;
	}

	/**
	 * 构造红包列表
	 * 
	 * @param hongbaoValue
	 * @return
	 */
	private List<HongbaoItem> getHongbaoList(double hongbaoValue) {
		// Unlike the coupon value, hongbaoValue is not rounded; the caller passes the smaller of
		// the face value and the true use amount.
		HongbaoItem hongbaoItem = new HongbaoItem();
		hongbaoItem.hongbaoId = 0;
		hongbaoItem.hongbaoTypeId = 0;
		hongbaoItem.hongbaoCode = "0";
		hongbaoItem.status = 1;
		hongbaoItem.effectiveFrom = HotelUtils
				.toJSONDate(CalendarUtils.getCalendarInstance());
		hongbaoItem.effectiveTo = HotelUtils
				.toJSONDate(CalendarUtils.getCalendarInstance());
		hongbaoItem.cardNo = 0;
		hongbaoItem.hongbaoValue = hongbaoValue;
		// 设置 payTypes 等已选红包信息
		if (selectHongbaoRecord != null) {
			// Record-specific ids and pay types are copied only when a record is selected; the
			// full-return amounts only when its flag is 1000, it is usable and a rule exists.
			hongbaoItem.setIncomeID(selectHongbaoRecord.getIncomeId());
			hongbaoItem.setRecordID(selectHongbaoRecord.getRecordId());
			hongbaoItem.setPayTypes(selectHongbaoRecord.getPayTypes());
			if (selectHongbaoRecord.getFlag() == 1000
					&& selectHongbaoRecord.isCanUse()
					&& selectHongbaoRecord.getFullReturnRule() != null) {
				FullReturnRule mFullReturnRule = selectHongbaoRecord
						.getFullReturnRule();
				hongbaoItem.setCashBackRuleAmount(mFullReturnRule.getRightValue());
				hongbaoItem.setCashBackRuleLimit(mFullReturnRule.getLeftValue());
			}

			hongbaoItem.setActivityId(selectHongbaoRecord.getActivityId());
			hongbaoItem.setSourceType(selectHongbaoRecord.getRechargeType());
		}
		List<HongbaoItem> hongbaoItems = new ArrayList<HongbaoItem>();
		hongbaoItems.add(hongbaoItem);
		return hongbaoItems;
	}

	/**
	 * 讨价还价最后设置
	 * 
	 * @param m_submitParams
	 */
	public void setKanJiaPrice(HotelOrderSubmitParam m_submitParams) {
		// Type 2 bases the bargain on the submitted RMB total; the rounding matches
		// setKanJiaPriceTip, so the displayed and submitted values agree when both totals are
		// equal.
		if (isShowKanJia) {
			// 计算出最后的价格，通过接口提交到服务端
			double kanjiaPrice = getKanJiaPrice(m_submitParams, 2);
			BigDecimal Decimal = BigDecimal.valueOf(kanjiaPrice).setScale(6, BigDecimal.ROUND_HALF_UP).setScale(2,
					BigDecimal.ROUND_UP);
			m_submitParams.setAppBargainPrice(Decimal);
		}
	}

	/**
	 * UI点击事件处理
	 */
	@Override
	public void onClick(View v) {
		// 窗口锁定时不处理点击
		if (parent.isWindowLocked()) {
			return;
		}
		Intent intent;
		switch (v.getId()) {
		case R.id.hotel_order_fillin_addition_more:// 免费附加产品内的更多按钮被点击
			intent = new Intent(parent, WebViewActivity.class);
			intent.putExtra("url", HotelConstants.URL_HOTEL_ADDITIONFREE);
			intent.putExtra("title",
					getString(R.string.hotel_fillin_addition_des_detail));
			startActivity(intent);
			break;
		case R.id.hotel_order_fillin_halfreturn_rule:// 半价房返现规则
			intent = new Intent(parent, WebViewActivity.class);
			intent.putExtra("url", AppConstants.URL_HALF_RETURN);
			intent.putExtra("title",
					getString(R.string.prepay_halfreturn_explain));
			startActivity(intent);
			break;
		case R.id.hotel_order_fillin_cashreturn_more:// 现金返现
			String cashReturn_newcustomer = getString(R.string.hotel_fillin_cashreturn_member_diamond_tip);
			HotelOrderSubmitParam submitParam = parent.getHotelOrderSumitParam();
			String tip = getString(R.string.prepay_cashreturn_tip,
					DateTimeUtils.formatCalendarToDateString(
							submitParam.LeaveDate))
					+ cashReturn_newcustomer;
			PopupWindowUtils.popupCenterWindow(
					parent,
					getString(R.string.hotel_order_return_present_rule_des),
					new HotelWindowRoundAdapter(parent, new String[] { tip }));
			MVTTools.recordClickEvent("hotelFillingOrderPage", "cashbacktips");
			break;
		case R.id.hotel_order_fillin_cashreturn_btn:// 现金返现开关
			// Toggling the box goes through its change listener, which sets the opt-out and
			// reprices.
			cashreturnCheckBox.setChecked(!cashreturnCheckBox.isChecked());
			break;
		case R.id.hotel_order_fillin_addedreturn_more:
			String addedReturn = getString(R.string.hotel_fillin_cashreturn_member_diamond_tip);
			HotelOrderSubmitParam submitParam_addedReturn = parent.getHotelOrderSumitParam();
			String addedReturnTip = getString(
					R.string.prepay_cashreturn_tip,
					DateTimeUtils.formatCalendarToDateString(submitParam_addedReturn.LeaveDate))
					+ addedReturn + "\u4e0b\u5355\u4eab\u989d\u5916\u73b0\u91d1\u8fd4\u73b0\u3002";
			PopupWindowUtils.popupCenterWindow(
					parent,
					getString(R.string.hotel_order_return_present_rule_des),
					new HotelWindowRoundAdapter(parent, new String[] { addedReturnTip }));
			break;
		case R.id.hotel_order_fillin_cashreturn_rule:// 现金返现规则
			Intent returnIntent = new Intent(parent, WebViewActivity.class);
			// Return rules take precedence over the reduction rule; when none of keys 1, 27 or 9
			// is positive, the activity opens without url or title extras.
			if (amount.get(1) > 0 || amount.get(27) > 0) {
				returnIntent.putExtra("url", AppConstants.URL_RETURN_PRESENT);
				returnIntent.putExtra("title",
						getString(R.string.hotel_order_return_present_rule_des));
			}else if(amount.get(9) > 0){
				returnIntent.putExtra("url", AppConstants.URL_PREPAY_REDUCE);
				returnIntent.putExtra("title",getString(R.string.hotel_order_reduce_rule_des));
			}
			startActivity(returnIntent);
			MVTTools.recordClickEvent("hotelFillingOrderPage", "howtogetcashback");
			break;
		case R.id.hotel_order_fillin_cancelinsurance_claim_clause: {
			// 理赔规则
			if (cancelInsurance != null) {
				// The document URL depends on the insurance ID group; the click event is recorded
				// whenever an insurance exists, even for other IDs.
				if (cancelInsurance.getInsuranceId().equals("1")
						|| cancelInsurance.getInsuranceId().equals("21")) {
					Intent cancelInsuranceIntent = new Intent(parent, WebViewActivity.class);
					cancelInsuranceIntent.putExtra("url",
							HotelConstants.URL_HOTEL_CANCELINSURANCE);
					cancelInsuranceIntent
							.putExtra("title",
									parent.getString(R.string.hotel_fillin_cancelinsurance_des_detail));
					parent.startActivity(cancelInsuranceIntent);
				} else if (cancelInsurance.getInsuranceId().equals("31")
						|| cancelInsurance.getInsuranceId().equals("32")) {
					Intent cancelInsuranceIntent = new Intent(parent, WebViewActivity.class);
					cancelInsuranceIntent.putExtra("url",
							HotelConstants.URL_HOTEL_CANCELINSURANCE_FREE);
					cancelInsuranceIntent
							.putExtra("title",
									parent.getString(R.string.hotel_fillin_cancelinsurance_des_detail));
					parent.startActivity(cancelInsuranceIntent);
				}
				MVTTools.recordClickEvent("cancelInsurance", "insurancecancelinstruction");
			}
		}
			break;
		case R.id.hotel_order_fillin_policyholder_instruction: {
			// 取消险投保人说明
			HotelWindowRoundAdapter adapter = new HotelWindowRoundAdapter(
					parent, getString(R.string.cancelinsurance_policyholder_instruction)
							.split("\n"), true);
			PopupWindowUtils.popupCenterWindow(
							parent,
							getString(R.string.cancelinsurance_policyholder_instruction_title),
							adapter);
			MVTTools.recordClickEvent("cancelInsurance", "insurantinstruction");
		}
			break;
		case R.id.hotel_order_fillin_cancelinsurance_btn:
			cancelInsuranceCheckBox
					.setChecked(!cancelInsuranceCheckBox.isChecked());
			break;
		case R.id.hotel_order_fillin_hongbaoreturn:
			// Marked as a user action first; the selector opens only when a hongbao key is
			// non-negative, the same test setHongbaoView uses.
			parent.setAvailableAction(true);
			// 进入红包选择页
			if (amount.get(11) >= 0 || amount.get(10) >= 0) {
				Intent intentKanJia = new Intent(parent, HotelOrderHongbaoSelectActivity.class);
				HotelOrderSubmitParam mSubmitParams = parent.getHotelOrderSumitParam();
				intentKanJia.putExtra("roomInfo", mSubmitParams.RoomInfo);
				if (mSubmitParams.getPromotionCompositeInfo() != null) {
					intentKanJia.putExtra("compositeInfo", mSubmitParams.getPromotionCompositeInfo());
				}
				intentKanJia.putExtra("roomCount", mSubmitParams.RoomCount);
				intentKanJia.putExtra("selectHongbao", selectHongbaoRecord);
				// 11 is passed when non-negative, else 10; the selector returns its choice under
				// selectHongbao, which onHongbaoActivityResult reads.
				if (amount.get(11) >= 0) {
					intentKanJia.putExtra("hongbaoPromotionType", 11);
				} else if (amount.get(10) >= 0) {
					intentKanJia.putExtra("hongbaoPromotionType", 10);
				}
				startActivityForResult(intentKanJia, HotelOrderActivity.ACTIVITY_HONGBAO_SELECT);
			}
			//mvt
			MVTTools.recordClickEvent("hotelFillingOrderPage", "useredpackets");
		default:
			break;
		}
	}

	/**
	 * 获取产品标签的描述
	 * 
	 * @param tagID
	 * @return
	 */
	private String getTagDes(int tagID) {
		// Every tag is checked, so the last available, named tag with the id wins; the result is
		// empty when none matches.
		String tagDes = "";
		HotelOrderSubmitParam m_submitParams = parent.getHotelOrderSumitParam();
		List<ProductTagInfo> tags = m_submitParams.RoomInfo.getTags();
		if (tags != null && tags.size() > 0) {
			for (ProductTagInfo tag : tags) {
				if (tag.getId() == tagID && tag.isAvailable()
						&& !StringUtils.isEmpty(tag.getName())) {
					tagDes = tag.getDescription();
				}
			}
		}
		return tagDes;
	}

	/**
	 * 使用红包的结果
	 * 
	 * @param data
	 * @param old_roomCount
	 */
	public void onHongbaoActivityResult(Intent data, int old_roomCount) {
		// A null intent keeps the current selection; anything other than a HongbaoRecord under the
		// key clears it.
		if (data != null) {
			Object tData = data.getSerializableExtra("selectHongbao");
			if (tData!=null&& tData instanceof HongbaoRecord) {
				HongbaoRecord selectHongbao = (HongbaoRecord) tData;
				selectHongbaoRecord = selectHongbao;
			} else {
				selectHongbaoRecord = null;
			}
			if (selectHongbaoRecord != null
					&& selectHongbaoRecord.getTrueUseAmount() > 0) {
				// Provisional only: the next setHongbaoView recomputes isUseHongbao from
				// getTrueUseHongbaoAmount. The reprice below runs at once on the cached amount
				// map.
				isUseHongbao = true;
			} else {
				isUseHongbao = false;
			}
			// 重新请求间夜促销信息
			parent.getRoomNightPromotionInfo(false,1);
			// 红包变化影响下面优惠项的变化
			resetPrice(false);
            //设置线上红包支付信息
			parent.setWeixinHongbaoExclusivePayInfo();
		}
	}

	/**
	 * 生成价格相关的数据，供其他页面展示使用
	 * 
	 * @param m_submitParams
	 * @return
	 */
	public JSONObject setCostIntentJsonData(HotelOrderSubmitParam m_submitParams) {
		// For prepay rooms totalPriceStr is the cached m_totalPrice in RMB. For non-prepay rooms
		// it is the room total in its own currency, reduced by getMinusTotal only when that
		// currency is RMB.
		JSONObject json = new JSONObject();
		double cancelInsuranceCash = 0;
		String cancelInsuranceID = "";
		int cancelInsuranceStatus = getCancellInsuranceStatus();
		// The insurance ID is read only for status 2, which implies cancelInsurance is non-null.
		if (cancelInsuranceStatus == 2) {
			cancelInsuranceCash = getCancelInsurancePrice();
			cancelInsuranceID = cancelInsurance.getInsuranceId();
		}
		double additionPrice = 0;
		String additionTitle = "";
		if (isShowAddition && isCheckAddition && additionProduct != null) {
			additionPrice = getAdditionPrice();
			additionTitle = additionProduct.getProductShowName();
		}
		String totalPriceStr = getPriceString(getTotalPrice(), CURRENCY_RMB);
		if (!m_submitParams.RoomInfo.isPrepayRoom()) {
			double price = m_submitParams.RoomInfo
					.getRoomTotalPrice(m_submitParams.RoomCount);
			if (CURRENCY_RMB.equals(m_submitParams.RoomInfo.PriceInfo
					.getCurrency())
					|| RMB.equals(m_submitParams.RoomInfo.PriceInfo
							.getCurrency())) {
				double minusTotal = getMinusTotal(m_submitParams);
				price = price - minusTotal;
			}
			totalPriceStr = getPriceString(price,
					m_submitParams.RoomInfo.PriceInfo.getCurrency());
		}
		double vouchMoney = 0;
		if (parent.isVouch()) {
			vouchMoney = parent.getVouchMoney(true);
		}
		double trueValue = getTrueUseHongbaoAmount();
		
		String fullReturnDes = "";
		// Full-return text is filled only for an applied flag 1000 hongbao: the rule description
		// when present, else the rounded true amount.
		if(isUseHongbao&&selectHongbaoRecord != null&&selectHongbaoRecord.getFlag() == 1000){
			if(selectHongbaoRecord.getFullReturnRule()!=null){
				fullReturnDes = selectHongbaoRecord.getFullReturnRule().getDescription();
			}else{
				fullReturnDes = getPriceString(HotelUtils.convertToDoubleAndThenToInteger(Math.round(trueValue)), CURRENCY_RMB);
			}
		}
		json.put("roomCount", m_submitParams.RoomCount);
		json.put("isUseCoupon", !m_isNotUseCoupon);
		json.put("isUseHongbao", isUseHongbao);
		json.put("realUseHongbaoValue", trueValue);
		json.put("totalPriceStr", totalPriceStr);
		json.put("vouchMoney", vouchMoney);
		json.put("fullReturnDes", fullReturnDes);
		json.put("paymentFlowType", parent.getCreditFlashLiveType());
		json.put("cancelInsuranceCash", cancelInsuranceCash);
		json.put("cancelInsuranceID", cancelInsuranceID);
		json.put("additionPrice", additionPrice);
		json.put("additionTitle", additionTitle);
		json.put("integralDeductAmount", parent.getDeductRoomChargeAmount());
		json.put("fromPageTag",
				"HotelOrderActivity");
		return json;
	}

	/**
	 * Set by the first unchecked quick-booking call; from then on each uncheck restores the cached
	 * insurance state.
	 */
	private boolean isFirstFastCheck = false;// 是否已操作过快速预订
	private boolean cacheiIsCheckCancelInsurance = false;// 缓存取消险的选中状态

	/**
	 * 快速预订与取消险互斥：选中快订时缓存并取消取消险，取消快订时恢复缓存的状态
	 * 
	 * @param isChecked
	 *            快订是否被选中
	 */
	public void setMutexStatusWithFast(boolean isChecked) {
		// 快订=>取消险状态取消并禁用
		if (isShowCancelInsurance()) {
			// Checking quick booking caches the box, unchecks it and drops the insurance from the
			// submit parameter; the unchecking also runs the insurance listener, which reprices.
			// The first uncheck only sets isFirstFastCheck, and later unchecks restore the cache.
			// Example: off, on, off restores on the second off; on, off does not.
			if (isChecked) {
				// 缓存取消险选中状态
				cacheiIsCheckCancelInsurance = cancelInsuranceCheckBox
						.isChecked();
				// 状态取消并禁用
				cancelInsuranceCheckBox.setChecked(false);
				isCheckCancelInsurance = false;
				HotelOrderSubmitParam m_submitParams = parent.getHotelOrderSumitParam();
				// 不使用服务端缓存
				m_submitParams.setOrderInsuranceInfo(null);
			} else {
				// 非第一次时才进行恢复操作
				if (isFirstFastCheck) {
					cancelInsuranceCheckBox
							.setChecked(cacheiIsCheckCancelInsurance);
					isCheckCancelInsurance = cacheiIsCheckCancelInsurance;
				}
				isFirstFastCheck = true;
			}
		}
		// Only the submitted add-on list is cleared; the add-on checkbox keeps its state.
		if (isShowAddition && isChecked) {
			HotelOrderSubmitParam m_submitParams = parent.getHotelOrderSumitParam();
			// 不使用服务端缓存
			m_submitParams.setAdditionProducts(null);
		}

	}

	/**
	 * 获取扣除所有优惠后的售价
	 * 
	 * @return
	 */
	public double getDiscountPrice(HotelOrderSubmitParam m_submitParams) {
		// Wider than getMinusTotal: it also subtracts key 18, key 1 while the coupon is used, a
		// key 10 hongbao and key 27, so paid-back amounts count as discounts here. Example: room
		// 600, key 20 of 50, key 1 of 25 with the coupon on, and exclusive discount 10 give 600 -
		// 50 - 25 - 10 = 515.
		double discountPricce = m_submitParams.RoomInfo
				.getRoomTotalPriceRmb(m_submitParams.RoomCount);
		if (amount.get(17) > 0) {
			double discount = amount.get(17);
			discountPricce = discountPricce - discount;
		}

		if (amount.get(20) > 0) {
			double discount = amount.get(20);
			discountPricce = discountPricce - discount;
		}

		if (amount.get(18) > 0) {
			double discount = amount
					.get(18);
			discountPricce = discountPricce - discount;
		}
		if (!m_isNotUseCoupon&&amount.get(9) > 0) {
			double discount = amount.get(9);
			discountPricce -=  discount;
		}

		if (!m_isNotUseCoupon&&amount.get(1) > 0) {
			double discount = amount.get(1);
			discountPricce = discountPricce - discount;
		}

		if (isUseHongbao && amount.get(11) > 0) {
			discountPricce = discountPricce - getTrueUseHongbaoAmount();
		}
		
		if (isUseHongbao && amount.get(10) > 0) {
			discountPricce = discountPricce - getTrueUseHongbaoAmount();
		}

		if (amount.get(27) > 0) {
			discountPricce = discountPricce
					- amount.get(27);
		}
		if (m_submitParams.RoomInfo.getisExclusiveProduct()
				&& m_submitParams.RoomInfo.getExclusiveDiscount().doubleValue() > 0) {
			discountPricce = discountPricce
					- m_submitParams.RoomInfo.getExclusiveDiscount().doubleValue();
		}
		// 商品优惠
		for (int i = 0; i < ctripSummaryList.size(); i++) {
			CtripPromotionSummaryEntity entity = ctripSummaryList.get(i);
			if (entity != null) {
				discountPricce = discountPricce
						- entity.getSaleCostDiscountTotal();
			}
		}

		return discountPricce;
	}

	/**
	 * 获取使用的红包
	 * 
	 * @return
	 */
	public HongbaoRecord getSelectHongbao() {
		// Returns the record only when its true use amount is positive and a hongbao key is
		// non-negative; otherwise null.
		if (selectHongbaoRecord != null
				&& selectHongbaoRecord.getTrueUseAmount() > 0
				&& (amount.get(10) >= 0 || amount
						.get(11) >= 0)) {
			return selectHongbaoRecord;
		} else {
			return null;
		}
	}

	/**
	 * 是否此次消耗了返现
	 * 
	 * @return
	 */
	public boolean isCouponFanxian() {
		// True only for a key 1 coupon in use; a key 9 reduction does not count.
		return !m_isNotUseCoupon
				&& amount.get(1) > 0;
	}

	/**
	 * 是否此次消耗了红包返现
	 * 
	 * @return
	 */
	public boolean isHongbaoFanxian() {
		return isUseHongbao
				&& amount.get(10) > 0;
	}
	
	/**
	 * 是否需要预订人已认证的
	 * 
	 * @return
	 */
	public boolean isNeedVaVerifiedMobile() {
		return isHalfDiscount || isFullCut;
	}

    /**
     * 是否有红包商品
     * @return
     */
    public boolean isHongbaoProduct(){
        // Same non-negative test setHongbaoView uses to show the module.
        return amount.get(10) >= 0 || amount.get(11) >= 0;
    }

	/**
	 * 是否显示了取消险的UI
	 * 
	 * @return
	 */
	public boolean isShowCancelInsurance() {
		return isShowCancelInsurance;
	}

	/**
	 * 是否选中了取消险
	 * 
	 * @return
	 */
	public boolean isCheckCancelInsurance() {
		// Masked by the show flag, so a checked state left on a hidden row reads as false.
		if (isShowCancelInsurance()) {
			return isCheckCancelInsurance;
		} else {
			return false;
		}
	}

	/**
	 * 是否显示了 免费附加产品
	 * 
	 * @return
	 */
	public boolean isShowAdditionFree() {
		return isShowAddition;
	}

	/**
	 * 是否选中了 免费附加产品
	 * 
	 * @return
	 */
	public boolean isCheckAdditionFree() {
		return isShowAdditionFree() ? isCheckAddition : false;
	}

	/**
	 * 是否显示现金返现选择
	 * 
	 * @return
	 */
	public boolean isShowCashUI() {
		return isShowCashUI;
	}

	/**
	 * 现金返现是否使用
	 * 
	 * @return
	 */
	public boolean isCheckCash() {
		return !m_isNotUseCoupon;
	}

	/**
	 * 是否需要显示红包的信息
	 * 
	 * @return
	 */
	public boolean isShowHongbaoUI() {
		return isShowHongbaoUI;
	}

	/**
	 * 红包checked
	 * 
	 * @return
	 */
	public boolean isCheckHongbao() {
		return isUseHongbao;
	}

	/**
	 * 获取总价：总额+额外项的金额
	 * 
	 * @return
	 */
	public double getTotalPrice() {
		// Cached value, valid after setTotalPrice has run.
		return m_totalPrice;
	}

	/**
	 * 获取已选红包的第一个支付方式
	 * 
	 * @return
	 */
	public String getSelectHongbaoPayType() {
		String paytype = "";
		if (selectHongbaoRecord != null
				&& selectHongbaoRecord.getPayTypes() != null
				&& selectHongbaoRecord.getPayTypes().size() > 0) {
			// Only the first pay type is returned; the result is an empty string when there is
			// none.
			paytype = selectHongbaoRecord.getPayTypes().get(0);
		} else {
			paytype = "";
		}
		return paytype;
	}

	/**
	 * 从外面控制是否使用返现
	 */
	public void resetCashType(int type) {
		// Other type values keep the flag and only resync the box. If setChecked changes the box,
		// its listener reassigns the same opt-out value and reprices.
		if (type == 1) {// 使用
			m_isNotUseCoupon = false;
		} else if (type == 2) {// 不使用
			m_isNotUseCoupon = true;
		}
		cashreturnCheckBox.setChecked(m_isNotUseCoupon ? false : true);
	}

	/**
	 * 从外面控制是否使用红包
	 */
	public void resetHongbaoType(int type) {
		// Neither branch reprices, so the totals change only after the caller runs resetPrice;
		// setHongbaoView then recomputes isUseHongbao.
		if (type == 1) {// 使用
			HotelOrderSubmitParam m_submitParams = parent.getHotelOrderSumitParam();
			selectHongbaoRecord = m_submitParams.RoomInfo
					.getRecommendHongBao();
			if (selectHongbaoRecord != null
					&& selectHongbaoRecord.getTrueUseAmount() > 0) {
				isUseHongbao = true;
			} else {
				isUseHongbao = false;
			}
		} else if (type == 2) {// 不使用
			selectHongbaoRecord = null;
			isUseHongbao = false;
		}
	}

	/**
	 * 从外面控制是否选中取消险
	 */
	public void resetCancelInsuranceType(int type) {
		// The field is assigned directly as well, because setChecked calls the listener only when
		// the box state changes.
		if (type == 1) {// 选中
			cancelInsuranceCheckBox.setChecked(true);
			isCheckCancelInsurance = true;
		} else if (type == 2) {// 取消
			cancelInsuranceCheckBox.setChecked(false);
			isCheckCancelInsurance = false;
		}
	}

	/**
	 * 从外面控制是否选中免费附加产品
	 */
	public void resetAdditionFreeType(int type) {
		// Same direct assignment as for insurance, for the case where the box already matches.
		if (type == 1) {// 选中
			additionFreeCheckBox.setChecked(true);
			isCheckAddition = true;
		} else if (type == 2) {// 取消
			additionFreeCheckBox.setChecked(false);
			isCheckAddition = false;
		}
	}

	/**
	 * 是否为第一次进入填写页
	 */
	public void setFirstInFillPage(boolean isFirstInFillPage) {
		// Setting true lets setCancelInsurance reapply the saved insurance choice and send the
		// show event again.
		this.isFirstInFillPage = isFirstInFillPage;
	}

	/**
	 * 处理红包描述信息的请求结果，并弹出红包说明框
	 */
	public void showHongBaoPonWindow(JSONObject result, ElongRequest request) {
		// Handles the description response: it dismisses the progress dialog when the request
		// showed one, parses the content array of the first contentList entry into key/value
		// entities and caches them on the parent's selling hongbao. The popup opens only if a room
		// selling hongbao has the returned positionId; otherwise the list is only cached.
		HotelOrderSubmitParam m_submitParams = parent.getHotelOrderSumitParam();
		if (request.isShowDialog()) {
			parent.dismissAllDialog();
		}
		JSONArray listHongBaoJson = result.getJSONArray("contentList");
		if (listHongBaoJson != null && listHongBaoJson.size() >= 1) {
			JSONObject hongBaoJsonStr = listHongBaoJson.getJSONObject(0);
			if (hongBaoJsonStr != null) {
				String positionIdHongBao = hongBaoJsonStr.getString("positionId");
				String desJson = hongBaoJsonStr.getString("content");
				JSONArray listDesc = hongBaoJsonStr.getJSONArray("content");
				List<HotelHongBaoShowEntity> listHongBaoEntity = new ArrayList<HotelHongBaoShowEntity>();
				if (listDesc != null && listDesc.size() > 0) {
					for (int i = 0; i < listDesc.size(); i++) {
						HotelHongBaoShowEntity hongbaoDescEntity = new HotelHongBaoShowEntity();
						hongbaoDescEntity.setKey(listDesc.getJSONObject(i)
								.getString("key"));
						hongbaoDescEntity.setValue(listDesc.getJSONObject(i)
								.getString("value"));
						listHongBaoEntity.add(hongbaoDescEntity);
					}

					if (parent.getSellingHongbao() != null) {
						// The field is pointed at the parent's item, so later tip clicks find the
						// cached list.
						sellingHongbao = parent.getSellingHongbao();
						sellingHongbao.setListHongBaoDesc(listHongBaoEntity);

						if (m_submitParams != null && m_submitParams.RoomInfo != null && m_submitParams.RoomInfo.getSellingHongbao() != null) {
							List<SellingHongbao> listHongBao = m_submitParams.RoomInfo
									.getSellingHongbao();
							SellingHongbao mhongbao;
							for (int i = 0; i < listHongBao.size(); i++) {
								mhongbao = listHongBao.get(i);
								// getPositionId() is dereferenced for every item, so each item
								// needs a position id.
								if (mhongbao.getPositionId().equals(positionIdHongBao)) {
									showHongBaoPopWindow(listHongBaoEntity,
											sellingHongbao);
									return;
								}
							}
						}
					}
				}
			}
		}
	}

	/***
	 * 弹出 红包说明框
	 *
	 * @param listEntity
	 */
	public void showHongBaoPopWindow(List<HotelHongBaoShowEntity> listEntity, SellingHongbao sellingHongbao) {
		// A null or empty list returns without any feedback.
		if (listEntity == null || listEntity.size() < 1) {// 不显示toast
			return;
		}

		// Sell type 3 gets a full-height coupon window; other types are sized by the top of the
		// bottom bar, so they stop above it.
		if (3 == sellingHongbao.getSellType()) {
			hongBaoPonWindow = new HotelHongBaoDescPopupWindow(parent,
                    WindowManager.LayoutParams.MATCH_PARENT, true,
                    listEntity, sellingHongbao);
			hongBaoPonWindow.setTitle("优惠券说明");
		} else {
			int top = findViewById(R.id.ll_bottom).getTop();
			hongBaoPonWindow = new HotelHongBaoDescPopupWindow(parent,
                    top, false,
                    listEntity, sellingHongbao);
			hongBaoPonWindow.setTitle("红包说明");

		}

		// When sale coupons exist, the popup's select action writes the chosen position and
		// checked state back into the adapter and redraws it.
		if (saleCouponsAdapter != null) {
			hongBaoPonWindow.setCurrentCouponState(
                    saleCouponsAdapter.getCurrentCheckPosition(),
                    saleCouponsAdapter.isCurrentIsChecked(),
                    new HotelHongBaoDescPopupWindow.SelectCouponListener() {

						@Override
						public void onClickSelect(int currentCheckPosition,
												  boolean currentIsChecked, boolean isSelectClick) {
							saleCouponsAdapter.setSelectClick(isSelectClick);
							saleCouponsAdapter
									.setCurrentIsChecked(currentIsChecked);
							saleCouponsAdapter
									.setCurrentCheckPosition(currentCheckPosition);
							saleCouponsAdapter.notifyDataSetChanged();
						}
					});
			hongBaoPonWindow.setCouponInstructionAndSelect();
		}
		hongBaoPonWindow.showPopupWindow(parent.getWindow().getDecorView());
	}

    /**
     * 处理判断是否展示讨价还价
     *
     * @param result
     */
    public void processOfRequestKanJiaStatusResult(JSONObject result) {
        // A false or missing status leaves isShowKanJia unchanged. The tip refreshes only while
        // the parent still has submit params, and any parse or view error goes to the crash log
        // instead of propagating.
        try {
            HotelKanJiaVerifyInfo entity = JSON.toJavaObject(result,
                    HotelKanJiaVerifyInfo.class);
            if (entity != null) {
                if (entity.status) {
                    isShowKanJia = true;
                    if (!isShowKanJiaInfo) {
                        isShowKanJiaInfo = true;
                        InfoEvent info = new InfoEvent();
                        MVTTools.recordInfoEvent("hotelFillingOrderPage",
                                "bargain", info);
                    }
                    if (parent != null) {
                        if (parent.m_submitParams != null) {// 页面关闭时提交参数可能为空
                            setKanJiaPriceTip(parent.getHotelOrderSumitParam());// 更新显示
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogWriter.sendCrashLogToServer(e, 0);
        }
    }
}
