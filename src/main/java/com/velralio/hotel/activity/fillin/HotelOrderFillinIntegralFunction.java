/*
 * Works out and shows how much of the room charge can be paid with points on the order fill-in
 * page. The parent activity passes the rule in through setPointRule. showIntegralView then
 * rebuilds the offer from the total price, the points left after any invoice delivery fee, the
 * per-order limits and the cumulative cap. Ticking the checkbox makes the parent reprice. Callers
 * read the result through isDeductRoomChargeChecked and getDeductRoomChargeAmount, and both report
 * nothing while the checkbox is hidden. Clicking the rule link opens a popup of the rule text.
 */
package com.velralio.hotel.activity.fillin;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnCheckedChangeListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.adapter.HotelWindowRoundAdapter;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.OrderPointConfigRule;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.utils.MVTTools;

/**
 * 积分抵扣房费模块
 */
public class HotelOrderFillinIntegralFunction extends
		HotelOrderFillinFunctionModel implements View.OnClickListener {
	/** 积分抵扣 */
	private RelativeLayout integralDeductLayout;
	private LinearLayout integralDeductRule;
	private TextView integralDeductDesc;
	private CheckBox integralDeductCheck;
	/**
	 * Stays null until setPointRule receives a non-null rule; once it is set, later null arguments
	 * leave it unchanged.
	 */
	private OrderPointConfigRule orderPointConfigRule;
	/**已抵扣房费*/
	private int deductRoomChargeAmount = 0;
	
	public HotelOrderFillinIntegralFunction(HotelOrderActivity parent) {
		super(parent);
	}

	@Override
	public void initUI(boolean isReCreate) {
		integralDeductLayout = (RelativeLayout) parent.findViewById(R.id.hotel_order_fillin_integral_deduct_layout);
		integralDeductRule = (LinearLayout) parent.findViewById(R.id.hotel_order_fillin_integral_deduct_rule);
		integralDeductDesc = (TextView) parent.findViewById(R.id.hotel_order_fillin_integral_deduct_desc);
		integralDeductCheck = (CheckBox) parent.findViewById(R.id.hotel_order_fillin_integral_check);
		
		// On a recreate the section starts hidden until showIntegralView decides again.
		if (isReCreate) {
			integralDeductLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void initListener() {
		// 监听器经埋点代理包装
		integralDeductRule.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		integralDeductCheck.setOnCheckedChangeListener(new OnCheckedChangeListenerAgent(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Asks the parent to recompute the price, because getDeductRoomChargeAmount
				// depends on this checkbox state.
				parent.resetPrice(false);
			}
		}, "com.velralio.android.hotel"));
	}

	@Override
	public void initWebRequest() {
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored while the parent reports its window as locked.
		if (parent.isWindowLocked()) {
			return;
		}
		switch (v.getId()) {
		case R.id.hotel_order_fillin_integral_deduct_rule:
			showIntegralRuleTip();
			MVTTools.recordClickEvent("hotelFillingOrderPage", "pointexplain");
			break;

		default:
			break;
		}
	}

	/** 展示积分抵扣模块 */
	public void showIntegralView(HotelOrderSubmitParam m_submitParams) {
		double room_price = parent.getTotalPrice();
		// Cleared on each call so an amount from an earlier price cannot survive an early return.
		deductRoomChargeAmount = 0;

		if (needShowIntegralView(m_submitParams.RoomInfo.isPrepayRoom())) {
			
			integralDeductLayout.setVisibility(View.VISIBLE);
			// Hidden until a deductible amount is found, so every early return below leaves the
			// box unselectable and getDeductRoomChargeAmount returning 0.
			integralDeductCheck.setVisibility(View.GONE);

			// 积分
			long integral = orderPointConfigRule.getPointAmount();
			// 最小抵扣房费
			int deductLowerLimit = orderPointConfigRule.getOrderDeductLowerLimit();
			// 最大抵扣房费
			int deductUpperLimit = orderPointConfigRule.getOrderDeductUpperLimit();
			// 扣除开发票的配送费
			integral = (long) (integral - getDeductDeliverFee(m_submitParams));
			
			// Remaining points must cover the minimum deduction at the ratio; for example, ratio
			// 100 with lower limit 5 needs at least 500 points.
			if (integral < orderPointConfigRule.getRatio() * deductLowerLimit) {
				// 积分不足
				integralDeductDesc.setText(parent.getString(R.string.hotel_order_fillin_integral_not_enough));
				return;
			} else if (room_price < orderPointConfigRule.getOrderLowerLimit()) {
				// 未满足抵扣条件
				integralDeductDesc.setText(String
						.format(parent.getString(R.string.hotel_order_fillin_integral_full_order),
								orderPointConfigRule.getOrderLowerLimit()));
				return;
			}

			// Amount already deducted toward the cumulative cap; a null value counts as 0.
			double usedAmount = orderPointConfigRule.getDeductAmount() == null ? 0 : orderPointConfigRule.getDeductAmount().doubleValue();
			double deductUpperAmount = orderPointConfigRule.getDeductUpperLimit();
			if (usedAmount >= deductUpperAmount) {
				// 已达到累计抵扣房费上限
				integralDeductDesc.setText(parent.getString(R.string.hotel_order_fillin_integral_arrive_upper));
				return;
			}
			
			long aviableIntegral = 0;
			if (orderPointConfigRule.getRatio() > 0) {
				// Integer division gives whole money units; for example, 1250 points at ratio 100
				// give 12. A ratio of 0 or less leaves 0.
				aviableIntegral = integral / orderPointConfigRule.getRatio();
			}
			
			double aviableAmount = 0;
			if (orderPointConfigRule.getOrderDeductRange() > 0) {
				// Each full step of the range earns the per-step money; for example, price 350
				// with range 100 and money 10 gives floor(3.5) * 10 = 30. A range of 0 or less
				// leaves 0.
				aviableAmount = Math.floor(room_price /orderPointConfigRule.getOrderDeductRange()) * orderPointConfigRule.getOrderDeductMoney();
			}
			
			// The offer is the smallest of the points limit, the price limit and what remains
			// under the cumulative cap, truncated to a whole number.
			aviableIntegral = (long) Math.min(aviableIntegral, aviableAmount);
			aviableIntegral = (long) Math.min(aviableIntegral, deductUpperAmount - usedAmount);
			
			// Inside the per-order range the whole amount is offered, above it the per-order upper
			// limit is offered, and below the lower limit nothing is offered.
			if (aviableIntegral >= deductLowerLimit && aviableIntegral <= deductUpperLimit) {
				integralDeductCheck.setVisibility(View.VISIBLE);
				// 可以抵扣
				deductRoomChargeAmount = (int) aviableIntegral;
				// Shows the points spent (amount times ratio) and the money they cover.
				integralDeductDesc.setText(String.format(parent.getString(R.string.hotel_order_fillin_integral_decuct_room_charge), 
						(int)aviableIntegral * orderPointConfigRule.getRatio(), (int) aviableIntegral));
				
			} else if (aviableIntegral > deductUpperLimit) {
				integralDeductCheck.setVisibility(View.VISIBLE);
				// 够抵扣房费 ，以一单抵扣最高金额计算
				deductRoomChargeAmount = deductUpperLimit;
				integralDeductDesc.setText(String.format(parent.getString(R.string.hotel_order_fillin_integral_decuct_room_charge), 
						deductUpperLimit * orderPointConfigRule.getRatio(), deductUpperLimit));

			} else {
				integralDeductDesc.setText(parent.getString(R.string.hotel_order_fillin_integral_arrive_upper));
			}
			
		} else {
			integralDeductLayout.setVisibility(View.GONE);
			integralDeductCheck.setVisibility(View.GONE);
		}
	}
	
	/** 是否还需要积分抵扣规则*/
	public boolean isNeedPointRule() {
		return orderPointConfigRule == null;
	}
	
	/** 初始化积分抵扣规则*/
	public void setPointRule(OrderPointConfigRule pointConfigRule) {
		if (pointConfigRule != null) {
			orderPointConfigRule = pointConfigRule;
		}
	}
	
	/** 是否需要展示积分抵扣模块 ，flash已隐藏；积分模块配置开关，配置隐藏；支付方式配置
	 * @param isPrepayRoom 当次价格计划是否预付房*/
	private boolean needShowIntegralView(boolean isPrepayRoom) {
		boolean hasShow = false;
		// A credit flash live type of 2 suppresses the section whatever the rule says.
		boolean isFlach = parent.getCreditFlashLiveType() == 2;
		if (!isFlach) {
			// 不是flash
			boolean isPointModuleOpen = orderPointConfigRule != null && orderPointConfigRule.isShowPointsModule();
			// Shown only for prepay rooms, when the rule turns the module on and the parent goes
			// to unified payment.
			if (isPrepayRoom && isPointModuleOpen && parent.isGotoUnifyPayment()) {
				hasShow = true;
			}
		}
		
		return hasShow;
	}
	
	/** 是否选择积分抵扣*/
	public boolean isDeductRoomChargeChecked() {
		// A hidden checkbox counts as unchecked even if it kept an earlier checked state.
		if (integralDeductCheck.getVisibility() == View.VISIBLE) {
			return integralDeductCheck.isChecked();
		}
		return false;
	}
	
	/** 已抵扣房费*/
	public int getDeductRoomChargeAmount() {
		if (integralDeductCheck.getVisibility() == View.VISIBLE && integralDeductCheck.isChecked()) {
			return deductRoomChargeAmount;
		}
		return 0;
	}
	
	/** 开发票要扣除的配送费*/
	private double getDeductDeliverFee(HotelOrderSubmitParam m_submitParams) {
		double deliverFee = 0;
		
		// Only fee type 2 with invoice type 0 or 2 is subtracted from the points; every other case
		// subtracts 0.
		if (m_submitParams.CustomerInvoice != null
				&& m_submitParams.CustomerInvoice.delieverFeeAmount != null
				&& m_submitParams.CustomerInvoice.delieverFeeType == 2) {
			if (m_submitParams.CustomerInvoice.getInvoiceType() == 0 || m_submitParams.CustomerInvoice.getInvoiceType() == 2) {
				deliverFee = m_submitParams.CustomerInvoice.delieverFeeAmount.doubleValue();
			}
		}
		
		return deliverFee;
	}
	
	/** 积分抵扣房费规则*/
	private void showIntegralRuleTip() {
		if (orderPointConfigRule != null && HotelUtils.isNotEmpty(orderPointConfigRule.getPointRuleDes())) {
			String tipContent = orderPointConfigRule.getPointRuleDes();
			// Each line of the rule text becomes one row of the centered popup; nothing shows when
			// the rule or its text is empty.
			PopupWindowUtils.popupCenterWindow(parent, getString(R.string.hotel_order_fillin_integral_rule),
					new HotelWindowRoundAdapter(parent, tipContent.split("\n"), false));	
		}
	}

}
