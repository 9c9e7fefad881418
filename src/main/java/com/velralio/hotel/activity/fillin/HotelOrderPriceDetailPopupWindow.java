/*
 * Shows a bottom-anchored popup that breaks a hotel order's price into a per-day list plus summary
 * rows for pay, vouch, lijian, fanxian, hongbao, cancel insurance, fast-check and delivery fee.
 * The constructor inflates the layout and binds every view once. The caller then passes all
 * figures through setData, which stores them and calls changePriceDetailLayout. That method gets
 * per-type sums from getPromotionAmount, folds them into a minus total and a return total, sets
 * row visibility, writes the text and hands the day prices to the adapter. showPopupWindow sizes
 * the list and shows or hides the window, and every dismissal is delayed through a Handler so the
 * slide-down animation can play.
 */
package com.velralio.hotel.activity.fillin;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.adapter.HotelOrderPriceDetailAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.DayPromotionRoomInfo;
import com.velralio.hotel.entity.FullCutDesc;
import com.velralio.hotel.entity.ProductDayPriceInfo;
import com.velralio.hotel.entity.ProductPromotionInfo;
import com.velralio.hotel.entity.PromotionCompositeInfo;
import com.velralio.hotel.entity.PromotionRoomInfo;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HotelOrderPriceDetailPopupWindow extends PopupWindow {

	/**
	 * Built in initPriceDetailView over empty lists and refilled by adapter.setData at the end of
	 * each changePriceDetailLayout; setEveryDayListViewSize also calls its getView directly to
	 * measure rows.
	 */
	private HotelOrderPriceDetailAdapter adapter;

	/**
	 * Per-day promotions, walked by both getPromotionAmount and setNoteAfter, which skip null
	 * days, promotions and product info. Starts as an empty instance from initPriceDetailView and
	 * is replaced by setData.
	 */
	private PromotionCompositeInfo compositeInfo;

	private Animation upAnimation;

	private Animation downAnimation;

	private ListView priceDetailEverydayList;

	private TextView priceDetailPayText;

	private TextView priceDetailPayPrice;

	private TextView priceDetailVouchText;
	private TextView priceDetailVouchPrice;

	private TextView priceDetailLijianText;
	private TextView priceDetailLijianPrice;

	private TextView priceDetailFanxianText;
	private TextView priceDetailFanxianPrice;

	private TextView priceDetailHongbaoLijianText;

	private TextView priceDetailHongbaoFanxianText;

	private View priceDetailCancelInsuranceLayout;
	// 取消保险
	private TextView priceDetailCancelInsurancePrice;
	private View priceDetailCancelInsuranceSpit;

	private View priceDetailCouponSpit;

	private View priceDetailFanxianSpit;

	private TextView priceDetailPackageNoteText;

	private TextView priceDetailHongbaoNoteText;

	private TextView priceDetailMemberNoteText;

	private TextView priceDetailFanxianNoteText;

	private LinearLayout priceDetailCouponNote;

	private LinearLayout priceDetailPackageNote;

	private LinearLayout priceDetailHongbaoNote;

	private LinearLayout priceDetailMemberNote;

	private LinearLayout priceDetailFanxianNote;

	/**
	 * Root of the inflated layout; every view lookup and both animations run on it.
	 */
	private View conentView;

	/**
	 * Host activity: supplies resources, strings and price formatting through getPriceString and
	 * getFormartPrice, and receives callbackWithPopWindow(0) once the window is removed.
	 */
	private BaseVolleyActivity parent;

	private List<ProductDayPriceInfo> dayPrices;

	private boolean isPrepayRoom = false;

	/**
	 * Holds 1 only until setData; the adapter is built with this value in initPriceDetailView.
	 */
	private int roomCount = 1;

	/**
	 * Shown as given in the pay row, with no formatting here.
	 */
	private String totalPrice;

	/**
	 * Any value above zero shows the vouch row, formatted with getPriceString.
	 */
	private double vouchMoney;

	private boolean isUseCoupon = false;

	private boolean isUseHongbao = false;

	private boolean isOldHalfDiscount = false;

	/**
	 * Self-reference used by the handler's anonymous class; assigned at the end of the
	 * constructor, before any dismissal can queue a message.
	 */
	private HotelOrderPriceDetailPopupWindow priceDetail;

	boolean isShowHongbaoNote = false;

	boolean isShowMemberNote = false;

	boolean isShowPackageNote = false;

	boolean isShowFanxianNote = false;

	/**
	 * Added unrounded to minusCash or returnCash depending on which hongbao type is present, and
	 * printed rounded in the hongbao texts.
	 */
	private double realUseHongbaoValue;

	private double cancelInsuranceCash;
	// 快住钱
	private Double fastCheckPrice;

	/**
	 * Row and text for the fast-check price; shown only when isShowFastCheck is set and
	 * fastCheckPrice is above zero.
	 */
	TextView hotel_order_fillin_fastcheck_price;
	LinearLayout hotel_order_fillin_fastcheck_price_layout;
	private boolean ticketsRemark;

	/**
	 * Added to minusCash when positive; it also forces the hongbao lijian text visible, even with
	 * no hongbao in use.
	 */
	private int exclusiveDiscount;
	// setNoteAfter 的文案类型：1红包，2套餐/满减，3返现，4会员
	public final static int CONTENTRESOURCE_HONGBAO_LABEL = 1;
	public final static int CONTENTRESOURCE_PACKAGE_LABEL = 2;
	public final static int CONTENTRESOURCE_FANXIAN_LABEL = 3;
	public final static int CONTENTRESOURCE_MEMBER_LABEL = 4;

	/**
	 * When non-empty, fills the fanxian hongbao text in place of the hongbao amount.
	 */
	private String fullReturnDes;

	private int delieverFeeType;

	private BigDecimal delieverFeeAmount;

	private View delieverFeeLayout;

	private TextView delieverFee;

	private View delieverFeeSplit;

	/**
	 * Set only through setIsShowFastCheck and read during changePriceDetailLayout, so it must be
	 * set before setData to take effect.
	 */
	private boolean isShowFastCheck;
	/**
	 * The h argument is passed to setWidth and w to setHeight. isMatchPrent drives both
	 * focusability and outside touch, so dismissals raised by the PopupWindow itself also go
	 * through the overridden dismiss().
	 */
	public HotelOrderPriceDetailPopupWindow(BaseVolleyActivity context, int h,
			int w, boolean isMatchPrent) {
		super(context);
		parent = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.hotel_order_fillin_price_detail,
				null);

		setContentView(conentView);
		setWidth(h);
		setHeight(w);
		setFocusable(isMatchPrent);
		setOutsideTouchable(isMatchPrent);
		// The window gets a transparent background and the panel color is painted on the content
		// view instead.
		ColorDrawable dw = new ColorDrawable(parent.getResources().getColor(
				R.color.transparent));
		ColorDrawable dw_bg = new ColorDrawable(parent.getResources().getColor(
				R.color.hotel_order_pricedetail_bg));
		setBackgroundDrawable(dw);
		conentView.setBackgroundResource(R.color.hotel_order_pricedetail_bg);

		// Views, animations and the adapter must exist before the close listener below or any
		// setData call uses them.
		initPriceDetailView();
		ImageView close = (ImageView) conentView
				.findViewById(R.id.hotel_order_price_detail_close);
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});

		priceDetail = this;
	}

	/**
	 * Overwrites the whole state and redraws at once, so a caller changing one value must pass all
	 * the others again. A null dayPrices skips the adapter update.
	 */
	public void setData(boolean isPrepayRoom, int roomCount,
			String totalPrice, double vouchMoney, boolean isUseCoupon,
			boolean isUseHongbao, boolean isOldHalfDiscount,
			List<ProductDayPriceInfo> dayPrices,
			PromotionCompositeInfo compositeInfo, double cancelInsuranceCash, double realUseHongbaoValue, boolean isShowPackageNote, boolean isShowHongbaoNote, boolean isShowMemberNote, boolean isShowFanxianNote, int exclusiveDiscount, boolean ticketsRemark,String fullReturnDes, int delieverFeeType , BigDecimal delieverFeeAmount) {

		this.isPrepayRoom = isPrepayRoom;
		this.roomCount = roomCount;
		this.totalPrice = totalPrice;
		this.vouchMoney = vouchMoney;
		this.isUseCoupon = isUseCoupon;
		this.isUseHongbao = isUseHongbao;
		this.isOldHalfDiscount = isOldHalfDiscount;

		this.dayPrices = dayPrices;
		this.compositeInfo = compositeInfo;
		this.cancelInsuranceCash = cancelInsuranceCash;

		this.realUseHongbaoValue = realUseHongbaoValue;

		this.isShowPackageNote = isShowPackageNote;

		this.isShowHongbaoNote = isShowHongbaoNote;

		this.isShowMemberNote = isShowMemberNote;

		this.isShowFanxianNote = isShowFanxianNote;

		this.exclusiveDiscount = exclusiveDiscount;

		this.ticketsRemark = ticketsRemark;
		
		this.fullReturnDes = fullReturnDes;
		this.delieverFeeType = delieverFeeType ;
		this.delieverFeeAmount = delieverFeeAmount ;
		
		changePriceDetailLayout();
	}

	/**
	 * Toggle: a hidden window is measured, shown at the bottom of parent's window and animated up;
	 * a showing one goes through the animated dismiss(). Rows are measured just before showing, so
	 * they reflect the last setData.
	 */
	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			setEveryDayListViewSize();
			this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			conentView.startAnimation(upAnimation);
		} else {
			this.dismiss();

		}
	}

	/**
	 * Any dismiss() call, including the close button, first plays the slide-down animation. The
	 * window itself is removed 400 ms later through the handler. While a dismissal is pending,
	 * further calls are ignored.
	 */
	@Override
	public void dismiss() {
		if (handler.hasMessages(0)) {
			return;
		}
		conentView.startAnimation(downAnimation);
		handler.sendEmptyMessageDelayed(0, 400);// 动画时长
	}

	/**
	 * The actual removal, reached only from the handler after the delay; the activity is notified
	 * with 0 before super.dismiss() removes the window.
	 */
	private void dismissWithAnimation() {
		parent.callbackWithPopWindow(0);
		super.dismiss();
	}

	/**
	 * 动态设置每日价格ListView的高度
	 */
	private void setEveryDayListViewSize() {
		// The height is the sum of all row heights, each row built afresh through adapter.getView
		// with no recycled view.
		int count = priceDetailEverydayList.getCount();
		int itemHeights = 0;
		for (int i = 0; i < count; i++) {
			View item = adapter.getView(i, null, priceDetailEverydayList);
			LinearLayout itemView = (LinearLayout) item;
			// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height. The
			// cast above requires every row root to be a LinearLayout.
			itemView.measure(0, 0);
			itemHeights += itemView.getMeasuredHeight();
		}

		// The cast requires the list's parent to be a LinearLayout; missing params are replaced
		// with match-parent width.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) priceDetailEverydayList
				.getLayoutParams();
		if (params == null) {
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		}

		// Capped at 800 px: five rows of 120 give 600, ten rows give 1200 and are cut to 800.
		if (itemHeights > 800) {
			params.height = 800;
		} else {
			params.height = itemHeights;
		}

		priceDetailEverydayList.setLayoutParams(params);

		// Re-applies the popup's state so the new list height is used.
		this.update();
	}

	private void initPriceDetailView() {

		upAnimation = AnimationUtils.loadAnimation(parent,
				R.anim.activity_down_in);

		downAnimation = AnimationUtils.loadAnimation(parent,
				R.anim.activity_down_out);

		priceDetailEverydayList = (ListView) conentView
				.findViewById(R.id.hotel_order_fillin_room_detail);

		// Placeholders so the adapter never starts with null lists; setData replaces both.
		dayPrices = new ArrayList<ProductDayPriceInfo>();

		compositeInfo = new PromotionCompositeInfo();

		// Built with the field defaults at this point, roomCount 1 and isUseCoupon false.
		adapter = new HotelOrderPriceDetailAdapter(parent, dayPrices,
				compositeInfo, roomCount, isUseCoupon, false);

		priceDetailEverydayList.setAdapter(adapter);

		priceDetailPayText = (TextView) conentView
				.findViewById(R.id.hotel_order_price_detail_pay_text);

		priceDetailPayPrice = (TextView) conentView
				.findViewById(R.id.hotel_order_price_detail_pay_price);

		priceDetailVouchText = (TextView) conentView
				.findViewById(R.id.hotel_order_price_detail_vouch_text);

		priceDetailVouchPrice = (TextView) conentView
				.findViewById(R.id.hotel_order_price_detail_vouch_price);

		priceDetailLijianText = (TextView) conentView
				.findViewById(R.id.hotel_order_price_detail_lijian_text);
		priceDetailLijianPrice = (TextView) conentView
				.findViewById(R.id.hotel_order_price_detail_lijian_price);

		priceDetailFanxianText = (TextView) conentView
				.findViewById(R.id.hotel_order_price_detail_fanxian_text);

		priceDetailFanxianPrice = (TextView) conentView
				.findViewById(R.id.hotel_order_price_detail_fanxian_price);

		priceDetailHongbaoLijianText = (TextView) conentView
				.findViewById(R.id.hotel_order_price_detail_lijian_hongbao_text);

		priceDetailHongbaoFanxianText = (TextView) conentView
				.findViewById(R.id.hotel_order_price_detail_fanxian_hongbao_text);

		priceDetailCouponNote = (LinearLayout) conentView
				.findViewById(R.id.hotel_order_price_detail_coupon_note);

		priceDetailPackageNote = (LinearLayout) conentView
				.findViewById(R.id.hotel_order_price_detail_wuzhe_or_fullcut_note);

		priceDetailHongbaoNote = (LinearLayout) conentView
				.findViewById(R.id.hotel_order_price_detail_hongbao_note);

		priceDetailMemberNote = (LinearLayout) conentView
				.findViewById(R.id.hotel_order_price_detail_member_note);

		priceDetailFanxianNote = (LinearLayout) conentView
				.findViewById(R.id.hotel_order_price_detail_fanxian_note);

		priceDetailCouponSpit = conentView
				.findViewById(R.id.hotel_order_price_detail_coupon_spit);

		priceDetailFanxianSpit = conentView
				.findViewById(R.id.hotel_order_price_detail_fanxian_spit);

		priceDetailPackageNoteText = (TextView) conentView
				.findViewById(R.id.hotel_order_price_detail_wuzhe_or_fullcut_note_text);

		priceDetailHongbaoNoteText = (TextView) conentView
				.findViewById(R.id.hotel_order_price_detail_hongbao_note_text);

		priceDetailMemberNoteText = (TextView) conentView
				.findViewById(R.id.hotel_order_price_detail_member_note_text);

		priceDetailFanxianNoteText = (TextView) conentView
				.findViewById(R.id.hotel_order_price_detail_fanxian_note_text);

		priceDetailCancelInsurancePrice = (TextView) conentView
				.findViewById(R.id.hotel_order_price_detail_cancelinsurance_price);

		priceDetailCancelInsuranceLayout = conentView
				.findViewById(R.id.hotel_order_price_detail_cancelinsurance);

		priceDetailCancelInsuranceSpit = conentView
				.findViewById(R.id.hotel_order_price_detail_cancelinsurance_spit);

		hotel_order_fillin_fastcheck_price_layout = (LinearLayout) conentView
				.findViewById(R.id.hotel_order_fillin_fastcheck_price_layout);

		hotel_order_fillin_fastcheck_price = (TextView) conentView
				.findViewById(R.id.hotel_order_fillin_fastcheck_price);

		delieverFeeLayout = conentView.findViewById(R.id.hotel_invoice_deliever_fee);
		delieverFee = (TextView) conentView.findViewById(R.id.hotel_invoice_deliever_fee_text);
		delieverFeeSplit =conentView.findViewById(R.id.hotel_invoice_deliever_fee_spit);

	}

	/**
	 * 控制价格明细各项的显示
	 */
	private void controlPriceDetailView(boolean isShowPay,
			boolean isShowVouch, boolean isShowFanxian, boolean isShowLiJian,
			boolean isShowLiJianHongbao, boolean isShowFanxianHongbao,boolean isShowCalcelInsurance) {
		// Each flag switches its label and value as a pair between VISIBLE and GONE, so hidden
		// rows take no space.
		if (isShowPay) {
			priceDetailPayText.setVisibility(View.VISIBLE);
			priceDetailPayPrice.setVisibility(View.VISIBLE);
		} else {
			priceDetailPayText.setVisibility(View.GONE);
			priceDetailPayPrice.setVisibility(View.GONE);
		}

		if (isShowVouch) {
			priceDetailVouchText.setVisibility(View.VISIBLE);
			priceDetailVouchPrice.setVisibility(View.VISIBLE);
		} else {
			priceDetailVouchText.setVisibility(View.GONE);
			priceDetailVouchPrice.setVisibility(View.GONE);
		}

		if (isShowFanxian) {
			priceDetailFanxianText.setVisibility(View.VISIBLE);
			priceDetailFanxianPrice.setVisibility(View.VISIBLE);
		} else {
			priceDetailFanxianText.setVisibility(View.GONE);
			priceDetailFanxianPrice.setVisibility(View.GONE);
		}

		if (isShowLiJian) {
			priceDetailLijianText.setVisibility(View.VISIBLE);
			priceDetailLijianPrice.setVisibility(View.VISIBLE);
		} else {
			priceDetailLijianText.setVisibility(View.GONE);
			priceDetailLijianPrice.setVisibility(View.GONE);
		}

		if (isShowLiJianHongbao) {
			priceDetailHongbaoLijianText.setVisibility(View.VISIBLE);
		} else {
			priceDetailHongbaoLijianText.setVisibility(View.GONE);
		}

		if (isShowFanxianHongbao) {
			priceDetailHongbaoFanxianText.setVisibility(View.VISIBLE);
		} else {
			priceDetailHongbaoFanxianText.setVisibility(View.GONE);
		}
		
		// The cancel insurance row and its divider move together.
		if (isShowCalcelInsurance){
			priceDetailCancelInsuranceLayout.setVisibility(View.VISIBLE);
			priceDetailCancelInsuranceSpit.setVisibility(View.VISIBLE);
		} else {
			priceDetailCancelInsuranceLayout.setVisibility(View.GONE);
			priceDetailCancelInsuranceSpit.setVisibility(View.GONE);
		}
		// fastCheckPrice is unboxed only when isShowFastCheck is true, so it must be non-null in
		// that case.
		if(isShowFastCheck&&fastCheckPrice>0){
			hotel_order_fillin_fastcheck_price_layout
					.setVisibility(View.VISIBLE);
		}else{
			hotel_order_fillin_fastcheck_price_layout.setVisibility(View.GONE);
		}

	}

	/**
	 * 优惠券、红包、会员福利领取提示及返现提示
	 * 
	 * @param isShowPackageNote
	 * @param isShowHongbaoNote
	 * @param isShowMemberNote
	 * @param isShowFanxianNote
	 */
	private void controlPriceDetailNoteView(boolean isShowPackageNote,
			boolean isShowHongbaoNote, boolean isShowMemberNote,
			boolean isShowFanxianNote) {

		// The shared coupon-note block and its divider appear if any of the package, hongbao or
		// member notes is on; the fanxian note has its own divider below.
		if (isShowPackageNote || isShowHongbaoNote || isShowMemberNote) {
			priceDetailCouponNote.setVisibility(View.VISIBLE);
			priceDetailCouponSpit.setVisibility(View.VISIBLE);
		} else {
			priceDetailCouponNote.setVisibility(View.GONE);
			priceDetailCouponSpit.setVisibility(View.GONE);
		}

		if (isShowPackageNote) {
			priceDetailPackageNote.setVisibility(View.VISIBLE);
		} else {
			priceDetailPackageNote.setVisibility(View.GONE);
		}

		if (isShowHongbaoNote) {
			priceDetailHongbaoNote.setVisibility(View.VISIBLE);
		} else {
			priceDetailHongbaoNote.setVisibility(View.GONE);
		}

		if (isShowMemberNote) {
			priceDetailMemberNote.setVisibility(View.VISIBLE);
		} else {
			priceDetailMemberNote.setVisibility(View.GONE);
		}

		if (isShowFanxianNote) {
			priceDetailFanxianNote.setVisibility(View.VISIBLE);
			priceDetailFanxianSpit.setVisibility(View.VISIBLE);
		} else {
			priceDetailFanxianNote.setVisibility(View.GONE);
			priceDetailFanxianSpit.setVisibility(View.GONE);
		}
	}



	/**
	 * 根据价格明细改变View
	 */
	private void changePriceDetailLayout() {

		// The pay row is always shown.
		boolean isShowPay = true;

		boolean isShowVouch = false;
		if (vouchMoney > 0) {
			isShowVouch = true;
		}

		boolean isShowLiJian = false;

		boolean isShowFanxian = false;

		boolean isShowHongbao = false;

		boolean isShowLiJianHongbao = false;

		boolean isShowFanxianHongbao = false;

		boolean isShowCancelInsurance = false;

		double returnCash = 0; // 返现面值钱数

		double minusCash = 0; // 直减面值钱数

		// All seven keys are always put, so get() never returns null here; keys 10 and 11 hold
		// -1.0 when no promotion of that type exists.
		HashMap<Integer, Double> amount = getPromotionAmount();

		// Keys 20 and 17, and key 9 only with a coupon in use, each add their rounded sum to
		// minusCash. Example: 12.6 from key 20 adds 13, 50 from key 17 adds 50, and 20 from key 9
		// with isUseCoupon adds 20, giving 83.
		if (amount.get(20)
				.doubleValue() > 0) {
			minusCash += Math
					.round(amount
							.get(20)
							.doubleValue());
		}

		if (amount.get(17)
				.doubleValue() > 0) {
			minusCash += Math
					.round(amount
							.get(17)
							.doubleValue());
		}

		if (isUseCoupon
				&& amount
						.get(9)
						.doubleValue() > 0) {
			minusCash += Math
					.round(amount
							.get(9)
							.doubleValue());
		}

		// Key 11 at or above zero means a type 11 promotion was found, so the hongbao counts as a
		// reduction. Its value is added unrounded: 83 + 5.5 = 88.5, shown later as 89.
		if (isUseHongbao
				&& amount.get(11).doubleValue() >= 0 && realUseHongbaoValue > 0) {
			minusCash += realUseHongbaoValue;
		}
		if (exclusiveDiscount>0){
			minusCash += exclusiveDiscount;
		}

		// Keys 18 and 1 feed returnCash the same rounded way.
		if (amount.get(18)
				.doubleValue() > 0) {
			returnCash += Math
					.round(amount
							.get(18)
							.doubleValue());
		}

		if (isUseCoupon
				&& amount.get(1)
						.doubleValue() > 0) {
			returnCash += Math
					.round(amount
							.get(1)
							.doubleValue());
		}

		// The hongbao goes to returnCash only when no type 11 exists but type 10 does, so it is
		// never counted in both totals.
		if (isUseHongbao && amount.get(11).doubleValue() < 0
				&& amount.get(10).doubleValue() >= 0 && realUseHongbaoValue > 0) {
			returnCash += realUseHongbaoValue;
		}

		// Key 1 is added here only without a coupon, so together with the isUseCoupon branch above
		// it is counted at most once.
		if (isOldHalfDiscount && !isUseCoupon
				&& amount.get(1).doubleValue() > 0) {
			returnCash += Math
					.round(amount
							.get(1)
							.doubleValue());
		}

		if (minusCash > 0) {
			isShowLiJian = true;
		} else {
			isShowLiJian = false;
		}

		if (returnCash > 0) {
			isShowFanxian = true;
		} else {
			isShowFanxian = false;
		}

		if (isUseHongbao && realUseHongbaoValue > 0) {
			isShowHongbao = true;
		} else {
			isShowHongbao = false;
		}
		// Picks the row that carries the hongbao text. Type 11 wins over type 10, and with neither
		// present both flags stay false.
		if (amount.get(11).doubleValue() >= 0) {
			isShowLiJianHongbao = isShowHongbao;
			isShowFanxianHongbao = false;
		} else if (amount.get(10).doubleValue() >= 0) {
			isShowLiJianHongbao = false;
			isShowFanxianHongbao = isShowHongbao;
		}

		if(cancelInsuranceCash>0){
			isShowCancelInsurance = true;
		}
		
		// Forces the lijian hongbao text on even when no hongbao is used; setPriceIntoView then
		// writes the discount there.
		if (exclusiveDiscount>0){
			isShowLiJianHongbao = true;
		}

		// Visibility is settled before any text is written; setPriceIntoView only fills rows and
		// never hides them.
		controlPriceDetailView(isShowPay, isShowVouch, isShowFanxian,
				isShowLiJian, isShowLiJianHongbao, isShowFanxianHongbao,isShowCancelInsurance);
		controlPriceDetailNoteView(isShowPackageNote, isShowHongbaoNote,
				isShowMemberNote, isShowFanxianNote);

		setPriceIntoView(isShowLiJianHongbao, isShowFanxianHongbao, minusCash,
				returnCash, cancelInsuranceCash,fullReturnDes);

		// As in controlPriceDetailView, fastCheckPrice is read only when the flag is true.
		if (isShowFastCheck&&fastCheckPrice > 0) {
			String price = parent.getPriceString(fastCheckPrice.doubleValue(),
					"RMB");
			hotel_order_fillin_fastcheck_price.setText(price);
		}
		if (dayPrices != null) {
			adapter.setData(dayPrices, compositeInfo, roomCount, isUseCoupon,
					isOldHalfDiscount, ticketsRemark);
		}
		setdelieverFeeView();
	}

	/**
	 * 将价格设置进View
	 * 
	 * @param isShowLiJianHongbao
	 * @param isShowFanxianHongbao
	 * @param minusCash
	 * @param returnCash
	 * @param cancelInsuranceCash
	 * @param fullReturnDes
	 */
	private void setPriceIntoView(boolean isShowLiJianHongbao,
			boolean isShowFanxianHongbao, double minusCash, double returnCash,
			double cancelInsuranceCash ,String fullReturnDes) {
		// The title follows isPrepayRoom, then a fast-check order overrides it with a fixed
		// literal.
		if (isPrepayRoom) {
			priceDetailPayText.setText(parent
					.getString(R.string.hotel_order_price_detail_prepay_price_title));
		} else {
			priceDetailPayText.setText(parent
					.getString(R.string.hotel_order_price_detail_pay_price_title));
		}
		if(isShowFastCheck){
			priceDetailPayText.setText("总额");
		}
		priceDetailPayPrice.setText(totalPrice);

		if (vouchMoney > 0) {
			priceDetailVouchText.setText(parent
					.getString(R.string.hotel_order_price_detail_vouch_title));
			priceDetailVouchPrice.setText(parent.getPriceString(vouchMoney,
					"RMB"));
		}
		// Totals are rounded to whole units before formatting, so 88.5 prints as 89. Rows for zero
		// totals keep their old text but are already hidden.
		if (minusCash > 0) {
			priceDetailLijianPrice
					.setText(parent.getPriceString(HotelUtils.convertToDoubleAndThenToInteger(Math.round(minusCash)),"RMB"));
		}
		if (returnCash > 0) {
			priceDetailFanxianPrice.setText(parent.getPriceString(HotelUtils.convertToDoubleAndThenToInteger(Math.round(returnCash)), "RMB"));
		}
		// Fills a format string with the price, finds where the price landed and highlights that
		// span.
		if (isShowLiJianHongbao) {
			String showStr = parent.getPriceString(HotelUtils.convertToDoubleAndThenToInteger(Math.round(realUseHongbaoValue)), "RMB");
			String show = parent.getString(R.string.hotel_order_price_detail_hongbao_title , showStr);
			int index = show.indexOf(showStr);
			priceDetailHongbaoLijianText.setText(StringUtils.getRedText(show, index, showStr.length()+index));
		}
		// This block runs after the one above and replaces its text.
		if (exclusiveDiscount>0){
			// With both a hongbao and an exclusive discount, the two pieces are joined as "(" +
			// show + "," + show1 + ")". Each highlight start comes from where "RMB" sits in its
			// own piece, shifted by what precedes that piece in the joined text: 1 for "(" in the
			// first, and show.length() + 2 for "(" and "," in the second.
			if(isShowLiJianHongbao&&Math.round(realUseHongbaoValue)>0&&Math.round(exclusiveDiscount)>0){
				String showStr = parent.getPriceString(HotelUtils.convertToDoubleAndThenToInteger(Math.round(realUseHongbaoValue)), "RMB");
				String show = parent.getString(R.string.hotel_order_price_detail_hongbao , showStr);
				int index = show.indexOf("RMB")+1 ;
				
				String showStr1 = parent.getPriceString(HotelUtils.convertToDoubleAndThenToInteger(Math.round(exclusiveDiscount)), "RMB");
				String show1 = parent.getString(R.string.hotel_order_price_detail_exclusive , showStr1);
				int index1 = show1.indexOf("RMB")+show.length() +2;
				String showText = "("+show+","+show1+")";
				 priceDetailHongbaoLijianText.setText(getRedText(showText,index, index+showStr.length(),index1,
						index1+showStr1.length()));
			} else {
				// Only the exclusive discount applies: it is wrapped in parentheses and its price
				// highlighted.
				String showStr = parent.getPriceString(HotelUtils.convertToDoubleAndThenToInteger(Math.round(exclusiveDiscount)), "RMB");
				String show = "("+ parent.getString(R.string.hotel_order_price_detail_exclusive , showStr)+")";
				int index = show.indexOf(showStr);
				priceDetailHongbaoLijianText.setText(StringUtils.getRedText(show, index, showStr.length()+index)); 
			}
		}

		if (isShowFanxianHongbao) {
			// An empty fullReturnDes falls back to the rounded hongbao amount; otherwise the
			// description fills the format and is highlighted.
			if(HotelUtils.isEmptyString(fullReturnDes)){
				String showStr = parent.getPriceString(HotelUtils.convertToDoubleAndThenToInteger(Math.round(realUseHongbaoValue)) , "RMB");
				String show = parent.getString(R.string.hotel_order_price_detail_hongbao_title , showStr);
				int index = show.indexOf(showStr);
				priceDetailHongbaoFanxianText.setText(StringUtils.getRedText(show, index, showStr.length()+index));
			} else {
				String show = parent.getString(R.string.hotel_order_price_detail_hongbao_title , fullReturnDes);
				int index = show.indexOf(fullReturnDes);
				priceDetailHongbaoFanxianText.setText(StringUtils.getRedText(show, index, fullReturnDes.length()+index));
			}
		}
		
		// Written unrounded, unlike the lijian and fanxian totals.
		if(cancelInsuranceCash>0){
			priceDetailCancelInsurancePrice.setText(parent.getPriceString(cancelInsuranceCash, "RMB"));
		}
	}

	/**
	 * 控制优惠信息文案
	 * 
	 * @param content
	 * @param label
	 */
	public void setNoteAfter(String content, int label) {
		// Empty content changes nothing, and a label outside the four constants is ignored.
		if (StringUtils.isNotEmpty(content)) {
			if (label == CONTENTRESOURCE_HONGBAO_LABEL) {
				priceDetailHongbaoNoteText.setText(content);
			} else if (label == CONTENTRESOURCE_PACKAGE_LABEL) {

				// Counts nights per promotion type from compositeInfo, so this reads whatever
				// setData last stored and should be called after it.
				int halfNight = 0, discountMinusNight = 0, fullcutNight = 0;
				if (compositeInfo != null) {
					List<DayPromotionRoomInfo> dayPromotions = compositeInfo
							.getDayRoomInfos();
					if (dayPromotions != null && dayPromotions.size() > 0) {
						for (int j = 0; j < dayPromotions.size(); j++) {
							DayPromotionRoomInfo dayPromotion = dayPromotions
									.get(j);
							if (dayPromotion != null) {
								List<PromotionRoomInfo> promotions = dayPromotion
										.getPromotionRoomInfo();

								if (promotions != null && promotions.size() > 0) {
									for (int k = 0; k < promotions.size(); k++) {
										PromotionRoomInfo promotion = promotions
												.get(k);

										if (promotion != null) {
											ProductPromotionInfo product = promotion
													.getPromotionInfo();
											if (product != null) {
												int type = product.getType();
												// Types 17, 18 and 20 are the same types
												// getPromotionAmount sums as fullcut, half discount
												// and discount minus. Each adds the count
												// StringUtils.getTrueCount gives for the promotion's
												// owner room.
												if (type == 17) {
													fullcutNight += StringUtils
															.getTrueCount(promotion
																	.getOwnerRoom());
												}
												if (type == 18) {
													halfNight += StringUtils
															.getTrueCount(promotion
																	.getOwnerRoom());
												}
												if (type == 20) {
													discountMinusNight += StringUtils
															.getTrueCount(promotion
																	.getOwnerRoom());
												}
											}
										}
									}
								}
							}
						}
					}
				}
				// {a} takes the first nonzero count in the order half, discountMinus, fullcut:
				// with halfNight 0 and discountMinusNight 2, "x {a} y" becomes "x 2 y". With all
				// counts zero the text keeps {a}, and content without {a} leaves the note text
				// unchanged.
				if (!StringUtils.isEmpty(content) && content.contains("{a}")) {
					String str = content;
					if (halfNight > 0)
						str = content.replace("{a}", String.valueOf(halfNight));
					else if (discountMinusNight > 0)
						str = content.replace("{a}",
								String.valueOf(discountMinusNight));
					else if (fullcutNight > 0)
						str = content.replace("{a}",
								String.valueOf(fullcutNight));
					priceDetailPackageNoteText.setText(str);

				}
			} else if (label == CONTENTRESOURCE_FANXIAN_LABEL) {
				priceDetailFanxianNoteText.setText(content);
			} else if (label == CONTENTRESOURCE_MEMBER_LABEL) {
				priceDetailMemberNoteText.setText(content);
			}
		}
	}

	/**
	 * Created on the thread that constructs the window and bound to its looper. Message 0 is the
	 * only one sent; while it is queued it also marks a pending dismissal.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case 0:
				priceDetail.dismissWithAnimation();
				break;
			}
		}
	};

	/**
	 * 获取每笔金额
	 */
	public HashMap<Integer, Double> getPromotionAmount() {
		// Walks every day and promotion in compositeInfo and sums amounts into seven fixed keys:
		// 1, 9, 10, 11, 17, 18 and 20. Other types are ignored, and a null compositeInfo leaves
		// every key at its starting value.
		HashMap<Integer, Double> amounts = new HashMap<Integer, Double>();

		double couponFanAmount = 0;// 优惠券返现总计
		double couponLijianAmount = 0;// 优惠券立减总计
		// The hongbao sums start at -1.0 to mean "not present". The first matching promotion
		// resets the sum to 0 before adding, so a present type with a zero amount reads 0, not -1.
		double hongbaoFanAmount = -1.0;// 红包返现总计
		double hongbaoLijianAmount = -1.0;// 红包立减总计
		double halfDiscountAmount = 0;// 半价返现总计
		double discountMinusAmount = 0;// 直减总计
		double fullcutAmount = 0;// 满减总计

		if (compositeInfo != null) {
			List<DayPromotionRoomInfo> dayPromotions = compositeInfo
					.getDayRoomInfos();
			if (dayPromotions != null && dayPromotions.size() > 0) {
				for (int i = 0; i < dayPromotions.size(); i++) {
					DayPromotionRoomInfo dayPromotion = dayPromotions.get(i);
					if (dayPromotion != null) {
						List<PromotionRoomInfo> promotions = dayPromotion
								.getPromotionRoomInfo();
						if (promotions != null && promotions.size() > 0) {
							for (int j = 0; j < promotions.size(); j++) {
								PromotionRoomInfo promotion = promotions.get(j);
								if (promotion != null) {
									// This local shadows the roomCount field and holds the count
									// for this promotion only.
									int roomCount = StringUtils
											.getTrueCount(promotion
													.getOwnerRoom());
									ProductPromotionInfo product = promotion
											.getPromotionInfo();
									if (product != null) {
										// The upper limit times the room count, passed through
										// String and Float conversions: 30 for 2 rooms gives 60.0.
										double promotionAmount = Double.valueOf(String.valueOf(product
												.getTrueUpperlimit()
												* Float.valueOf(
														String.valueOf(roomCount))
														.floatValue()));
										if (product.getType() == 1) {
											couponFanAmount += promotionAmount;
										} else if (product.getType() == 9) {
											couponLijianAmount += promotionAmount;
										} else if (product.getType() == 10) {
											if (hongbaoFanAmount == -1.0) {
												hongbaoFanAmount = 0.0;
											}
											hongbaoFanAmount += promotionAmount;
										} else if (product.getType() == 11) {
											if (hongbaoLijianAmount == -1.0) {
												hongbaoLijianAmount = 0.0;
											}
											hongbaoLijianAmount += promotionAmount;
										} else if (product.getType() == 18) {
											halfDiscountAmount += promotionAmount;
										} else if (product.getType() == 20) {
											discountMinusAmount += promotionAmount;
										} else if (product.getType() == 17) {
											FullCutDesc fullcutDesc = product
													.getFullCutDesc();
											if (fullcutDesc != null) {
												fullcutAmount += fullcutDesc
														.getOffAmount()
														.doubleValue()
														* Double.valueOf(String
																.valueOf(roomCount));
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		amounts.put(1,
				couponFanAmount);
		amounts.put(9,
				couponLijianAmount);
		amounts.put(10,
				hongbaoFanAmount);
		amounts.put(11,
				hongbaoLijianAmount);
		amounts.put(18,
				halfDiscountAmount);
		amounts.put(20,
				discountMinusAmount);
		amounts.put(17,
				fullcutAmount);
		return amounts;
	}
	
	/**
	 * Two-range variant of the StringUtils helper. Both ranges get the same foreground color but
	 * only the first gets the StyleSpan; indexes outside the text make setSpan throw.
	 */
	public SpannableString getRedText(String show, int start , int end,int start1,int end1) {
		SpannableString msp = new SpannableString(show);
		msp.setSpan(new ForegroundColorSpan(0xfffe4b20), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(new ForegroundColorSpan(0xfffe4b20), start1, end1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(new StyleSpan(1), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return msp;
	}

	/**
	 * Only stores the values and does not redraw; they take effect at the next setData call.
	 */
	public void setIsShowFastCheck(boolean isShowFastCheck ,Double price){
		this.isShowFastCheck =isShowFastCheck;
		fastCheckPrice =price;
	}
	
	private void setdelieverFeeView() {
		// Shown only for type 1 with a non-null amount. The fraction is kept, so 12.9 is shown as
		// 12.9.
		if (delieverFeeType == 1 && delieverFeeAmount != null) {
			delieverFee.setText(parent.getFormartPrice(
					delieverFeeAmount.doubleValue(), "RMB"));
			delieverFeeLayout.setVisibility(View.VISIBLE);
			delieverFeeSplit.setVisibility(View.VISIBLE);
		} else {
			delieverFeeLayout.setVisibility(View.GONE);
			delieverFeeSplit.setVisibility(View.GONE);
		}
	}
}
