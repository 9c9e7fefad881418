/*
 * Shows a bottom-anchored popup that breaks a hotel order's price into total, guarantee,
 * instant-discount, cash-back and cancellation-insurance rows, plus a per-night list and optional
 * notes. The constructor inflates the layout and finds every view through initPriceDetailView, so
 * views exist before any data arrives. setData stores the order state and runs
 * changePriceDetailLayout. That method sums promotion amounts from getPromotionAmount, decides
 * which rows are visible, writes their text and refreshes the adapter. showPopupWindow toggles the
 * window, and dismiss plays an exit animation before the real dismissal runs through a Handler
 * message.
 */
package com.velralio.hotel.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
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
import com.velralio.hotel.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HotelOrderPriceDetailPopupWindow extends PopupWindow
{
	/**
	 * Owning activity, used for strings, animations and inflation, and told through
	 * callbackWithPopWindow(0) when the window actually closes.
	 */
	private BaseVolleyActivity parent;

	/**
	 * Root of the inflated layout; every view below is looked up inside it, and the enter and exit
	 * animations play on it.
	 */
	private View conentView;

	private Animation upAnimation;

	private Animation downAnimation;

	/**
	 * Per-night price list; its height is set by setEveryDayListViewSize each time the window
	 * opens.
	 */
	private ListView priceDetailEverydayList;

	private TextView priceDetailPayText;

	private TextView priceDetailPayPrice;

	private TextView priceDetailVouchText;

	private TextView priceDetailVouchPrice;

	private TextView priceDetailLijianText;

	private TextView priceDetailLijianPrice;

	private TextView priceDetailHongbaoLijianText;

	private TextView priceDetailHongbaoFanxianText;
	
	private TextView priceDetailFanxianText;

	private TextView priceDetailFanxianPrice;
	
	// 使用代金券note
	private LinearLayout priceDetailCouponNote;

	// 使用优惠活动note
	private LinearLayout priceDetailPackageNote;

	// 使用红包 note
	private LinearLayout priceDetailHongbaoNote;
	
	//使用会员价note
	private LinearLayout priceDetailMemberNote;
	
	//使用返现券就view
	private LinearLayout priceDetailFanxianNote;
	
	//使用优惠note与使用代金券note中间的view

	private View priceDetailCouponSpit;
	
	/**
	 * Divider shown and hidden together with the cash-back coupon note, separate from the divider
	 * that goes with the other notes.
	 */
	private View priceDetailFanxianSpit;
	
	// 优惠类型
	private TextView priceDetailPackageNoteText;

	// 红包数量
	private TextView priceDetailHongbaoNoteText;

	// 会员价
	private TextView priceDetailMemberNoteText;

	//返现券
	private TextView priceDetailFanxianNoteText;
	
	private TextView priceDetailCancelInsurancePrice;//取消险
	
	private View priceDetailCancelInsuranceLayout;//取消险布局
	
	private View priceDetailCancelInsuranceSpit;//取消险分隔线
	
	/**
	 * Created once in initPriceDetailView and then refilled through its setData on each
	 * changePriceDetailLayout run.
	 */
	private HotelOrderPriceDetailAdapter adapter;

	/**
	 * Null until setData runs, and replaced in initPriceDetailView by an empty instance;
	 * setNoteAfter and getPromotionAmount read whatever setData last stored.
	 */
	private PromotionCompositeInfo compositeInfo;

	private List<ProductDayPriceInfo> dayPrices;

	private boolean isPrepayRoom = false;

	/**
	 * Starts at 1 because the adapter is built before setData supplies the real room count.
	 */
	private int roomCount = 1;

	private boolean isUseCoupon = false;

	private boolean isUseHongbao = false;

	private boolean isOldHalfDiscount = false;

	/**
	 * Shown exactly as passed in, with no formatting or rounding.
	 */
	private String totalPrice;

	/**
	 * Guarantee amount; its row shows only when Math.round of it is above zero, so 0.4 hides the
	 * row while 0.5 shows it as ¥1.
	 */
	private double vouchMoney;

	// 取消险
	private double cancelInsuranceCash;

	// 实际使用的红包价钱
	private double realUseHongbaoValue;

	/**
	 * Note flags are stored by setData and only passed to controlPriceDetailNoteView; they do not
	 * enter the price sums.
	 */
	boolean isShowHongbaoNote = false;

	// 显示会员note
	boolean isShowMemberNote = false;

	// 显示满减、无折、房九折等优惠
	boolean isShowPackageNote = false;

	// 显示返现券
	boolean isShowFanxianNote = false;
	
	//独家惠价金额
	private int exclusiveDiscount;
	// 使用红包
	public static final int CONTENTRESOURCE_HONGBAO_LABEL = 1;

	// 使用优惠活动
	public static final int CONTENTRESOURCE_PACKAGE_LABEL = 2;

	// 使用返现券
	public static final int CONTENTRESOURCE_FANXIAN_LABEL = 3;
	
	//使用会员价
	public static final int CONTENTRESOURCE_MEMBER_LABEL = 4;
	/**
	 * Self reference used by the Handler's anonymous subclass to reach the private
	 * dismissWithAnimation; it is set as the constructor's last step.
	 */
	private HotelOrderPriceDetailPopupWindow priceDetail;

	public HotelOrderPriceDetailPopupWindow(BaseVolleyActivity context, int w,
			int h, boolean focusable)
	{
		// The window background is transparent, while the content view gets the price-detail
		// colour at 180.
		super(context);
		parent = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so the root's layout parameters are not applied; the window
		// size comes from w and h instead.
		conentView = inflater.inflate(R.layout.hotel_order_fillin_price_detail,
				null);
		setContentView(conentView);
		setWidth(w);
		setHeight(h);
		setFocusable(focusable);
		// Outside touches close the window only when it is focusable, because both settings take
		// the same flag.
		setOutsideTouchable(focusable);
		ColorDrawable dw_bg = new ColorDrawable(context.getResources().getColor(
				R.color.transparent));
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(
				R.color.hotel_order_pricedetail_bg));
		setBackgroundDrawable(dw_bg);
		conentView.setBackgroundResource(R.color.hotel_order_pricedetail_bg);
		// Runs before setData, so the adapter is built from empty defaults and is filled later by
		// changePriceDetailLayout.
		initPriceDetailView();
		ImageView close = (ImageView) conentView
				.findViewById(R.id.hotel_order_price_detail_close);
		// The close icon goes through the overridden dismiss, so it also gets the exit animation
		// and the 400 ms delay.
		close.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				dismiss();
			}
		});
		priceDetail = this;
	}

	/**
	 * 设置数据
	 * 
	 * @param isPrepayRoom
	 * @param roomCount
	 * @param totalPrice
	 * @param vouchMoney
	 * @param isUseCoupon
	 * @param isUseHongbao
	 * @param isOldHalfDiscount
	 * @param dayPrices
	 * @param compositeInfo
	 * @param cancelInsuranceCash
	 * @param realUseHongbaoValue
	 * @param isShowPackageNote
	 * @param isShowHongbaoNote
	 * @param isShowMemberNote
	 * @param isShowFanxianNote
	 */
	public void setData(boolean isPrepayRoom, int roomCount, String totalPrice,
			double vouchMoney, boolean isUseCoupon, boolean isUseHongbao,
			boolean isOldHalfDiscount, List<ProductDayPriceInfo> dayPrices,
			PromotionCompositeInfo compositeInfo, double cancelInsuranceCash,
			double realUseHongbaoValue, boolean isShowPackageNote,
			boolean isShowHongbaoNote, boolean isShowMemberNote,
			boolean isShowFanxianNote,int exclusiveDiscount)
	{
		// Each argument replaces the stored state, and the layout is rebuilt at once; calling this
		// again simply redraws from the new values.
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
		changePriceDetailLayout();
	}

	/**
	 * 显示popupwindow
	 */
	public void showPopupWindow(View parentView)
	{
		// Works as a toggle: a second call while showing starts the animated dismissal instead of
		// showing again.
		if (!this.isShowing())
		{
			// The list is sized before showAtLocation, so the window opens at its final height.
			setEveryDayListViewSize();
			this.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			conentView.startAnimation(upAnimation);
		}
		else
		{
			this.dismiss();
		}
	}

	/**
	 * The window stays on screen for 400 ms so the down animation can play, and the real dismissal
	 * then runs from the handler. While a dismissal is pending, further calls are ignored.
	 */
	@Override
	public void dismiss()
	{
		if(handler.hasMessages(0))
		{
			return;
		}
		conentView.startAnimation(downAnimation);
		handler.sendEmptyMessageDelayed(0, 400);
	}

	/**
	 * Tells the activity before closing for real, and super.dismiss skips the animation guard in
	 * the overridden dismiss.
	 */
	private void dismissWithAnimation()
	{
		parent.callbackWithPopWindow(0);
		super.dismiss();
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the window; message 0
	 * is the only one handled and means "finish dismissing".
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 0:
				priceDetail.dismissWithAnimation();
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Sums item heights because a list inside a wrap-content layout would not size itself to its
	 * rows; for example 5 rows of 120 px give 600, while 10 such rows give 1200, which is capped
	 * to 800 so the list scrolls.
	 */
	private void setEveryDayListViewSize()
	{
		int count = priceDetailEverydayList.getCount();
		int itemHeights = 0;
		for (int i = 0; i < count; i++)
		{
			// A fresh row view is built for each position, with no recycled view, and each one
			// must be a LinearLayout or the cast fails.
			LinearLayout itemView = (LinearLayout) adapter.getView(i, null,
					priceDetailEverydayList);
			// A measure spec of 0 means UNSPECIFIED, so each row reports its natural height with
			// no width limit.
			itemView.measure(0, 0);
			itemHeights += itemView.getMeasuredHeight();
		}
		LayoutParams params = (LayoutParams) priceDetailEverydayList
				.getLayoutParams();
		// The list has no params until it is attached inside its layout, so a match-parent,
		// wrap-content pair is made as a fallback.
		if (params == null)
		{
			params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
		}
		if (itemHeights > 800)
			params.height = 800;
		else
			params.height = itemHeights;
		priceDetailEverydayList.setLayoutParams(params);
		// Asks the window to lay itself out again with the new list height.
		this.update();
	}

	/**
	 * 初始化价格详情view
	 */
	private void initPriceDetailView()
	{
		// The enter animation is played by showPopupWindow and the exit animation by dismiss.
		upAnimation = AnimationUtils.loadAnimation(parent,
				R.anim.activity_down_in);

		downAnimation = AnimationUtils.loadAnimation(parent,
				R.anim.activity_down_out);

		priceDetailEverydayList = (ListView) conentView
				.findViewById(R.id.hotel_order_fillin_room_detail);
		// setData has not run yet here, so these null checks always supply empty defaults for the
		// adapter.
		if (dayPrices == null)
			dayPrices = new ArrayList<ProductDayPriceInfo>();
		if (compositeInfo == null)
			compositeInfo = new PromotionCompositeInfo();
		// The adapter starts with the default roomCount of 1 and no coupon, and gets real values
		// in changePriceDetailLayout.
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
		
		// 显示实际使用红包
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
		
		priceDetailCancelInsurancePrice=(TextView)conentView.findViewById(R.id.hotel_order_price_detail_cancelinsurance_price);
		
		priceDetailCancelInsuranceLayout=conentView.findViewById(R.id.hotel_order_price_detail_cancelinsurance);
		priceDetailCancelInsuranceSpit=conentView.findViewById(R.id.hotel_order_price_detail_cancelinsurance_spit);
	}

	/**
	 * 控制价格明细界面
	 * 
	 * @param isShowPay
	 * @param isShowVouch
	 * @param isShowFanxian
	 * @param isShowLiJian
	 * @param isShowLiJianHongbao
	 * @param isShowFanxianHongbao
	 * @param isShowCancelInsurance
	 */
	private void controlPriceDetailView(boolean isShowPay, boolean isShowVouch,
			boolean isShowFanxian, boolean isShowLiJian,
			boolean isShowLiJianHongbao, boolean isShowFanxianHongbao,
			boolean isShowCancelInsurance)
	{
		// Each row is a label and price pair switched together between VISIBLE and GONE; GONE also
		// frees the row's space.
		if (isShowPay)
		{
			priceDetailPayText.setVisibility(View.VISIBLE);
			priceDetailPayPrice.setVisibility(View.VISIBLE);
		}
		else
		{
			priceDetailPayText.setVisibility(View.GONE);
			priceDetailPayPrice.setVisibility(View.GONE);
		}

		if (isShowVouch)
		{
			priceDetailVouchText.setVisibility(View.VISIBLE);
			priceDetailVouchPrice.setVisibility(View.VISIBLE);
		}
		else
		{
			priceDetailVouchText.setVisibility(View.GONE);
			priceDetailVouchPrice.setVisibility(View.GONE);
		}

		if (isShowFanxian)
		{
			priceDetailFanxianText.setVisibility(View.VISIBLE);
			priceDetailFanxianPrice.setVisibility(View.VISIBLE);
		}
		else
		{
			priceDetailFanxianText.setVisibility(View.GONE);
			priceDetailFanxianPrice.setVisibility(View.GONE);
		}

		if (isShowLiJian)
		{
			priceDetailLijianText.setVisibility(View.VISIBLE);
			priceDetailLijianPrice.setVisibility(View.VISIBLE);
		}
		else
		{
			priceDetailLijianText.setVisibility(View.GONE);
			priceDetailLijianPrice.setVisibility(View.GONE);
		}

		if (isShowLiJianHongbao)
		{
			// The red-packet lines are single text views with no separate price view.
			priceDetailHongbaoLijianText.setVisibility(View.VISIBLE);
		}
		else
		{
			priceDetailHongbaoLijianText.setVisibility(View.GONE);
		}

		if (isShowFanxianHongbao)
		{
			priceDetailHongbaoFanxianText.setVisibility(View.VISIBLE);
		}
		else
		{
			priceDetailHongbaoFanxianText.setVisibility(View.GONE);
		}
		
		if(isShowCancelInsurance)
		{
			// The insurance row and its divider are switched together so no divider is left behind
			// a hidden row.
			priceDetailCancelInsuranceLayout.setVisibility(View.VISIBLE);
			priceDetailCancelInsuranceSpit.setVisibility(View.VISIBLE);
		}
		else
		{
			priceDetailCancelInsuranceLayout.setVisibility(View.GONE);
			priceDetailCancelInsuranceSpit.setVisibility(View.GONE);
		}
	}

	/**
	 * 控制Note显示
	 * 
	 * @param isShowPackageNote
	 * @param isShowHongbaoNote
	 * @param isShowMemberNote
	 * @param isShowFanxianNote
	 */
	private void controlPriceDetailNoteView(boolean isShowPackageNote,
			boolean isShowHongbaoNote, boolean isShowMemberNote,
			boolean isShowFanxianNote)
	{
		// The shared coupon-note block and its divider appear when any one of the package,
		// red-packet or member notes is on; the cash-back note does not count toward this.
		if (isShowPackageNote || isShowHongbaoNote || isShowMemberNote)
		{
			priceDetailCouponNote.setVisibility(View.VISIBLE);
			priceDetailCouponSpit.setVisibility(View.VISIBLE);
		}
		else
		{
			priceDetailCouponNote.setVisibility(View.GONE);
			priceDetailCouponSpit.setVisibility(View.GONE);
		}

		if (isShowPackageNote)
		{
			priceDetailPackageNote.setVisibility(View.VISIBLE);
		}
		else
		{
			priceDetailPackageNote.setVisibility(View.GONE);
		}

		if (isShowHongbaoNote)
		{
			priceDetailHongbaoNote.setVisibility(View.VISIBLE);
		}
		else
		{
			priceDetailHongbaoNote.setVisibility(View.GONE);
		}

		if (isShowMemberNote)
		{
			priceDetailMemberNote.setVisibility(View.VISIBLE);
		}
		else
		{
			priceDetailMemberNote.setVisibility(View.GONE);
		}
		// The cash-back note has its own divider and is shown independently of the block above.
		if (isShowFanxianNote)
		{
			priceDetailFanxianNote.setVisibility(View.VISIBLE);
			priceDetailFanxianSpit.setVisibility(View.VISIBLE);
		}
		else
		{
			priceDetailFanxianNote.setVisibility(View.GONE);
			priceDetailFanxianSpit.setVisibility(View.GONE);
		}
	}

	/**
	 * 控制价格详情界面数据
	 */
	private void changePriceDetailLayout()
	{
		// Rows are decided first, then visibility, then text, then the per-night list, so hidden
		// rows may keep stale text from an earlier call.
		boolean needVouch = false;
		boolean isShowLiJian = false;
		boolean isShowLiJianHongbao = false;
		boolean isShowFanxian = false;
		boolean isShowFanxianHongbao = false;
		boolean isShowPay = true;
		boolean isShowCancelInsurance=false;//是否显示取消险
		double returnCash = 0;
		double minusCash = 0;

		// Uses the same rounding test as setPriceIntoView, so the row appears exactly when it
		// would show a nonzero amount.
		if (Math.round(vouchMoney) > 0)
			needVouch = true;
		
		// The map always holds all seven keys, so the unboxing get calls below cannot meet a
		// missing entry.
		HashMap<Integer, Double> amount = getPromotionAmount();
		//品牌调整
		if(amount.get(20)>0)
		{
			// Instant-discount total: each promotion amount is rounded on its own before adding,
			// while the red packet and exclusive discount are added as given. Example: type 20 =
			// 29.6, type 17 = 50, coupon type 9 = 10.4, red packet 15 with a type-11 amount,
			// exclusive 5 gives 30 + 50 + 10 + 15 + 5 = 110.
			minusCash+= Math.round(amount.get(20));
		}
		//满减
		if(amount.get(17)>0)
		{
			minusCash+= Math.round(amount.get(17));
		}
		//优惠券
	    if(isUseCoupon&&amount.get(9)>0)
	    {
	    	minusCash+= Math.round(amount.get(9));
	    }
		//红包
		if(isUseHongbao&&amount.get(11)>0&&realUseHongbaoValue>0)
		{
			// The red packet counts as an instant discount only when a type-11 promotion amount
			// exists; with only type 10 it moves to the cash-back total below.
			minusCash+=realUseHongbaoValue;
		}
		//独家惠价
		if(exclusiveDiscount>0)
		{
			minusCash+=exclusiveDiscount;
		}
		
		//品牌调整
		if(amount.get(18)>0)
		{
			// Cash-back total: type 18 always counts, type 1 with a coupon or with
			// isOldHalfDiscount, and the red packet when a type-10 but no type-11 promotion exists.
			returnCash+= Math.round(amount.get(18));
		}
		// Type 1 is added here only with a coupon and at 614 only without one, so it never counts
		// twice.
		if(isUseCoupon&&amount.get(1)>0)
		{
			returnCash+= Math.round(amount.get(1));
		}
		if(isUseHongbao&&amount.get(11)<=0&&amount.get(10)>0&&realUseHongbaoValue>0)
		{
			returnCash+=realUseHongbaoValue;
		}
		if(!isUseCoupon&&isOldHalfDiscount&&amount.get(1)>0)
		{
			returnCash+=Math.round(amount.get(1));
		}

		// Each row shows only when its total is positive, so a zero or negative total hides it.
		if (minusCash > 0)
		{
			isShowLiJian = true;
		}
		if (returnCash > 0)
		{
			isShowFanxian = true;
		}
		// Picks the line for the red packet: type 11 puts it under the instant discount and type
		// 10 under cash-back; with neither, both lines stay hidden.
		if (isUseHongbao&&realUseHongbaoValue>0)
		{
			if (amount.get(11)>0)
			{
				isShowLiJianHongbao = true;
				isShowFanxianHongbao = false;
			}
			else if(amount.get(10)>0)
			{
				isShowLiJianHongbao = false;
				isShowFanxianHongbao = true;
			}
			
		}

		if (cancelInsuranceCash > 0)
		{
			isShowCancelInsurance=true;
		}
		// The instant-discount red-packet line also carries the exclusive-discount text, so it is
		// forced visible whenever an exclusive discount exists.
		if(exclusiveDiscount>0)
		{
			isShowLiJianHongbao = true;
		}
		controlPriceDetailView(isShowPay, needVouch, isShowFanxian, isShowLiJian,
				isShowLiJianHongbao, isShowFanxianHongbao,
				isShowCancelInsurance);
		
		controlPriceDetailNoteView(isShowPackageNote, isShowHongbaoNote,
				isShowMemberNote, isShowFanxianNote);

		setPriceIntoView(isShowLiJianHongbao, isShowFanxianHongbao, minusCash,
				returnCash, cancelInsuranceCash);
		// The list is refreshed with the current coupon and old half-price flags; when dayPrices
		// is null the adapter keeps its earlier data.
		if (dayPrices != null)
			adapter.setData(dayPrices, compositeInfo, roomCount, isUseCoupon,
					isOldHalfDiscount, false);
	}

	/**
	 * 设置数据到View中
	 * 
	 * @param isShowLiJianHongbao
	 * @param isShowFanxianHongbao
	 * @param minusCash
	 * @param returnCash
	 * @param cancelInsuranceCash
	 */
	private void setPriceIntoView(boolean isShowLiJianHongbao,
			boolean isShowFanxianHongbao, double minusCash, double returnCash,
			double cancelInsuranceCash)
	{
		// Only the label depends on prepayment; the amount is the same totalPrice string in both
		// cases.
		if (isPrepayRoom)
		{
			priceDetailPayText
					.setText(parent
							.getString(R.string.hotel_order_price_detail_prepay_price_title));
		}
		else
		{
			priceDetailPayText
					.setText(parent
							.getString(R.string.hotel_order_price_detail_pay_price_title));
		}
		priceDetailPayPrice.setText(totalPrice);
		
		if (Math.round(vouchMoney) > 0)
		{
			priceDetailVouchText
					.setText(parent
							.getString(R.string.hotel_order_price_detail_vouch_title));
			priceDetailVouchPrice
					.setText("¥" + Math.round(vouchMoney));
		}

		// Amounts are shown as whole yuan, so 109.5 would show as ¥110.
		if(minusCash>0)
		{
			priceDetailLijianPrice
			.setText("¥" + Math.round(minusCash));
		}

		if(returnCash>0)
		{
			priceDetailFanxianPrice
			.setText("¥" + Math.round(returnCash));
		}
		
		// The first "¥" in the formatted string marks where the red highlight starts, and it spans
		// the length of the inserted amount.
		if (isShowLiJianHongbao)
		{
			String showStr = "¥" + Math.round(realUseHongbaoValue);
			String show = parent.getString(
					R.string.hotel_order_price_detail_hongbao_title, showStr);
			int index = show.indexOf("¥");
			priceDetailHongbaoLijianText.setText(StringUtils.getRedText(show,
					index, index + showStr.length()));
		}
		// When an exclusive discount exists, this block replaces the text set at 712 on the same
		// view.
		if(exclusiveDiscount>0)
		{
			// isShowLiJianHongbao is always true here because changePriceDetailLayout sets it
			// whenever exclusiveDiscount is positive, so the choice rests on whether
			// realUseHongbaoValue rounds above zero.
			if ((isShowLiJianHongbao&&Math.round(realUseHongbaoValue)>0&&Math.round(exclusiveDiscount)>0))
			{
				String showStr=  "¥" + Math.round(realUseHongbaoValue);
				String show = parent.getString(
						R.string.hotel_order_price_detail_hongbao, showStr);
				// The +1 shifts past the "(" that showText puts in front of show.
				int index = show.indexOf("¥")+1;
				
				String showStr1=  "¥" + Math.round(exclusiveDiscount);
				String show1 = parent.getString(
						R.string.hotel_order_price_detail_exclusive, showStr1);
				// show1 begins after "(", show and "," in showText, hence +2 plus show.length().
				// Example: show of length 6 with "¥" at 2 and showStr "¥15" gives the span 3–6;
				// show1 with "¥" at 4 gives index1 = 4 + 6 + 2 = 12.
				int index1 = show1.indexOf("¥")+show.length()+2;
				String showText="("+show+","+show1+")";
				priceDetailHongbaoLijianText.setText(getRedText(showText,
						index, index+showStr.length(),index1,index1+showStr1.length()));
			}
			else
			{
				// Without a red packet only the exclusive discount is shown, wrapped in
				// parentheses, and the highlight is found by searching the wrapped string
				// directly.
				String showStr=  "¥" + Math.round(exclusiveDiscount);
				String show1 = parent.getString(
						R.string.hotel_order_price_detail_exclusive, showStr);
				String showText1="("+show1+")";
				int index1 = showText1.indexOf("¥");
				priceDetailHongbaoLijianText.setText(StringUtils.getRedText(showText1,
						index1, index1+showStr.length()));
			}
		}
		// Same format as the instant-discount red-packet line, but written into the cash-back
		// line.
		if (isShowFanxianHongbao)
		{
			String showStr = "¥" + Math.round(realUseHongbaoValue);
			String show = parent.getString(
					R.string.hotel_order_price_detail_hongbao_title, showStr);
			int index = show.indexOf("¥");
			priceDetailHongbaoFanxianText.setText(StringUtils.getRedText(show,
					index, index + showStr.length()));
		}
		
		// The amount is rounded to whole yuan like the other rows; visibility was already set from
		// the same positive test.
		if(cancelInsuranceCash>0)
		{
			priceDetailCancelInsurancePrice.setText("¥" + Math.round(cancelInsuranceCash));
		}
	}

	/**
	 * 设置note内容
	 * 
	 * @param content
	 * @param label
	 */
	public void setNoteAfter(String content, int label)
	{
		// Empty content changes nothing, so a note keeps any earlier text; the label chooses which
		// note view is written.
		if (StringUtils.isNotEmpty(content))
		{
			if (label == CONTENTRESOURCE_HONGBAO_LABEL)
			{
				priceDetailHongbaoNoteText.setText(content);
			}
			else if (label == CONTENTRESOURCE_PACKAGE_LABEL)
			{
				// Night counts for the "{a}" placeholder come from the stored compositeInfo, so
				// setData should run first for them to match the current order.
				int halfNight = 0;
				int discountMinusNight = 0;
				int fullcutNight=0;
				if (compositeInfo != null)
				{
					List<DayPromotionRoomInfo> dayPromotions = compositeInfo
							.getDayRoomInfos();
					if (dayPromotions != null && dayPromotions.size() > 0)
					{
						for (int j = 0; j < dayPromotions.size(); j++)
						{
							DayPromotionRoomInfo dayPromotion = dayPromotions
									.get(j);
							if (dayPromotion != null)
							{
								List<PromotionRoomInfo> promotions = dayPromotion
										.getPromotionRoomInfo();
								if (promotions != null && promotions.size() > 0)
								{
									for (int k = 0; k < promotions.size(); k++)
									{
										PromotionRoomInfo promotion = promotions
												.get(k);
										if (promotion != null)
										{
											ProductPromotionInfo product = promotion
													.getPromotionInfo();
											if (product != null)
											{
												// Each promotion adds the count
												// StringUtils.getTrueCount gives for its owner-room
												// value to the total for its type; other types are
												// ignored.
												int type = product.getType();
												if (type == 17)
												{
													fullcutNight += StringUtils
															.getTrueCount(promotion
																	.getOwnerRoom());
												}
												if (type == 18)
												{
													halfNight += StringUtils
															.getTrueCount(promotion
																	.getOwnerRoom());
												}
												if (type == 20)
												{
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
				String str = content;
				// Without "{a}" the package note text is not set at all; with it, the first
				// positive count wins in the order half-price (18), discount (20), full-cut (17).
				// Example: two days each with a type-18 promotion counting 2 turn "{a}" into "4".
				if (!StringUtils.isEmpty(content) && content.contains("{a}"))
				{
					if (halfNight > 0)
					{
						str = content.replace("{a}", String.valueOf(halfNight));
					}
					else if(discountMinusNight>0)
					{
						str = content.replace("{a}",
								String.valueOf(discountMinusNight));
					}
					else if(fullcutNight>0)
					{
						str = content.replace("{a}",
								String.valueOf(fullcutNight));
					}
					// When all three counts are zero the content is shown with "{a}" left in
					// place.
					priceDetailPackageNoteText.setText(str);
				}
			} 
			else if (label == CONTENTRESOURCE_FANXIAN_LABEL)
			{
				priceDetailFanxianNoteText.setText(content);
			}
			else if (label == CONTENTRESOURCE_MEMBER_LABEL)
			{
				priceDetailMemberNoteText.setText(content);
			}

		}

	}

	/**
	 * 获取所有优惠金额
	 * 
	 * @return
	 * 
	 *  1：返现券
	 *	9：立即减（优惠券）
	 *  10: 红包返现
	 *	11：立即减红包
	 *	18：品牌调整（半价房）
	 *	20：品牌调整-立即减（房九折、房八折）
	 *	17：满减
	 */
	public HashMap<Integer, Double> getPromotionAmount()
	{
		// Every promotion on every day is added by type; skipped nulls at any level just
		// contribute nothing.
		HashMap<Integer, Double> amounts = new HashMap<>();
		double hongbaoFanAmount = 0;
		double hongbaoLijianAmount = 0;
		double couponFanAmount = 0;
		double couponLijianAmount = 0;
		double halfDiscountAmount = 0;
		double discountMinusAmount = 0;
		double fullcutAmount=0;
		if (compositeInfo != null)
		{
			List<DayPromotionRoomInfo> dayPromotions = compositeInfo
					.getDayRoomInfos();
			if (dayPromotions != null && dayPromotions.size() > 0)
			{
				for (int i = 0, size = dayPromotions.size(); i < size; i++)
				{
					DayPromotionRoomInfo dayPromotion = dayPromotions.get(i);
					if (dayPromotion != null)
					{
						List<PromotionRoomInfo> promotions = dayPromotion
								.getPromotionRoomInfo();
						if (promotions != null && promotions.size() > 0)
						{
							for (int j = 0; j < promotions.size(); j++)
							{
								PromotionRoomInfo promotion = promotions.get(j);
								if (promotion != null)
								{
									// Local count for this promotion, separate from the roomCount
									// field; it scales the per-room amount.
									int roomCount = StringUtils
											.getTrueCount(promotion
													.getOwnerRoom());
									ProductPromotionInfo product = promotion
											.getPromotionInfo();
									if (product != null)
									{
										// Per-room upper limit times the room count, turned into a
										// double through its decimal string; for example a limit
										// of 20 over 2 rooms on each of 3 days totals 120.
										double promotionAmount = Double
												.valueOf(String.valueOf(product
														.getTrueUpperlimit()
														* Float.valueOf(String
																.valueOf(roomCount))));
										if (product.getType() == 1)
										{
											couponFanAmount += promotionAmount;
										}
										else if (product.getType() == 9)
										{
											couponLijianAmount += promotionAmount;
										}
										else if (product.getType() == 10)
										{
											hongbaoFanAmount += promotionAmount;
										}
										else if (product.getType() == 11)
										{
											hongbaoLijianAmount += promotionAmount;
										}
										else if (product.getType() == 18)
										{
											halfDiscountAmount += promotionAmount;
										}
										else if (product.getType() == 20)
										{
											discountMinusAmount += promotionAmount;
										}
										else if (product.getType() == 17)
										{
											// Full-cut promotions use the fixed off amount from
											// their description instead of the upper limit; with
											// no description they add nothing.
											FullCutDesc fullcutDesc=product.getFullCutDesc();
											if(fullcutDesc!=null)
											{
												fullcutAmount+=fullcutDesc.getOffAmount().doubleValue()
														*Double.valueOf(String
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
		// All seven keys are stored even when zero, which lets changePriceDetailLayout call get on
		// each without null checks.
		amounts.put(1, couponFanAmount);
		amounts.put(9, couponLijianAmount);
		amounts.put(10, hongbaoFanAmount);
		amounts.put(11, hongbaoLijianAmount);
		amounts.put(18, halfDiscountAmount);
		amounts.put(20, discountMinusAmount);
		amounts.put(17, fullcutAmount);
		return amounts;
	}
	/**
	 * Colours two ranges of the string in the same red, as used for the combined red-packet and
	 * exclusive-discount line.
	 */
	public SpannableString getRedText(String show,int start,int end, int start1, int end1)
	{
		SpannableString msp = new SpannableString(show);
		msp.setSpan(new ForegroundColorSpan(0xFFFE4B20), start,end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(new ForegroundColorSpan(0xFFFE4B20), start1, end1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Only the first range is made bold; the second stays normal weight.
		msp.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return msp;
	}
}
