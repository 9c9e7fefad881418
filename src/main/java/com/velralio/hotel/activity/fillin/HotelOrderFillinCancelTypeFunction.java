/*
 * Fills in the cancellation-rule area of the hotel order form. initUI must run first, since it
 * looks up from the parent activity every view the other methods write to. setChangeRule is the
 * entry point. It picks a cancellation type, label and description for the room, and shows or
 * hides the free-cancel tag and its popup text. It then always calls showChangeRule to fill the
 * rule title and body. The type number and the label are chosen the same way. The first list entry
 * is used for prepaid rooms or when no guarantee is needed. The second entry is used when
 * HotelOrderFillinUtils.isNeedVouch says a guarantee is needed and a second entry exists.
 */
package com.velralio.hotel.activity.fillin;

import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.VouchSet;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;

import java.util.List;

/**
 * 取消规则功能类
 */
public class HotelOrderFillinCancelTypeFunction {
	/**
	 * Supplies findViewById for initUI and is set once by the constructor.
	 */
	public HotelOrderActivity parent;

	/** 新的取消责任规则 and 一键闪住之都付款 */
	private LinearLayout cancelTypeContainer;
	/** 取消类型的标题View */
	private TextView cancelTypeTitle;
	/** 取消类型的内容View */
	private TextView cancelTypeText;
	/** 新的取消责任规则的类型标签View */
	private TextView freeCancel;
	/** 新的取消规则显示弹层的父级view */
	private LinearLayout freeCancelLayout;
	/** 新的取消规则显示弹层的取消规则的内容textview */
	private TextView msgView;
	/** 新的取消规则显示弹层的标题textview */
	private TextView titleView;

	public HotelOrderFillinCancelTypeFunction(HotelOrderActivity parent) {
		super();
		this.parent = parent;
	}

	/**
	 * 初始化UI
	 */
	public void initUI() {
		// 取消规则
		cancelTypeContainer = (LinearLayout) parent.findViewById(R.id.hotel_order_fillin_prepay_change_rule);
		cancelTypeTitle = (TextView) parent.findViewById(R.id.hotel_order_fillin_prepay_change_rule_title);
		cancelTypeText = (TextView) parent.findViewById(R.id.hotel_order_fillin_prepay_change_rule_text);
		// 取消规则
		freeCancel = (TextView) parent.findViewById(R.id.hotel_fillin_title_freecancel);
		freeCancelLayout = (LinearLayout) parent.findViewById(R.id.hotel_fillin_encourage_freecancel_rule);
		msgView = (TextView) parent.findViewById(R.id.hotel_fillin_encourage_freecancel_text);
		titleView = (TextView) parent.findViewById(R.id.hotel_fillin_encourage_freecancel_title);
	}

	/**
	 * 填充取消类型 即设置取消责任的UI
	 * 
	 * @param create
	 *            为true时不显示新的取消责任类型
	 * @return 是否显示新的取消责任类型
	 */
	public boolean setChangeRule(boolean create, Room roomInfo, int selctArriveTime, int assureCount) {
		boolean isShowChangeRuleView = false;
		// 创建已经付款的或者需要担保的订单的取消责任提醒
		if (!create) {
			String cancelType = getChangeRuleTypeDes(roomInfo, selctArriveTime, assureCount);
			int type = getChangeRuleType(roomInfo, selctArriveTime, assureCount);
			// Passes true, so for guaranteed rooms the popup always uses the cancellable
			// description. showChangeRule below passes false instead.
			String msg = getChangeRule(true, roomInfo, selctArriveTime, assureCount);
			String specialMsg = roomInfo.getBrightDesc();
			if (freeCancel != null) {
				if (!HotelUtils.isEmptyString(cancelType)) {
					freeCancel.setText(cancelType);
					freeCancel.setVisibility(View.VISIBLE);
				} else {
					freeCancel.setVisibility(View.GONE);
				}
			}

			// type为0的时候为正常取消规则,不为0的时候为难以取消取消规则,前两者不展示;
			if (!HotelUtils.isEmptyString(msg) && type == 0) {
				isShowChangeRuleView = true;
				freeCancelLayout.setVisibility(View.VISIBLE);
				String[] strs = msg.split("\n");
				SpannableString mspBright;
				// For "T\nA\nB" the first line is dropped and "A\nB" is highlighted. A single-line
				// message, or one whose first line is empty such as "\nA", is highlighted whole.
				if (strs.length > 1 && !StringUtils.isEmpty(strs[0])) {
					String hint = msg.substring(strs[0].length() + 1);
					mspBright = StringUtils.getBrightGreenText(hint, specialMsg);
				} else {
					mspBright = StringUtils.getBrightGreenText(msg, specialMsg);
				}
				msgView.setText(mspBright);
				if (!HotelUtils.isEmptyString(cancelType)) {
					titleView.setVisibility(View.VISIBLE);
					titleView.setText(cancelType);
				} else {
					titleView.setVisibility(View.GONE);
				}
			} else {
				freeCancelLayout.setVisibility(View.GONE);
			}
		}
		// 显示取消规则说明
		showChangeRule(false, roomInfo, selctArriveTime, assureCount);
		return isShowChangeRuleView;
	}

	/**
	 * 根据与服务器约定标记取消类型，
	 * 
	 * @return 0为即时取消，1为0点取消3为15点取消 4标识三点之后当天离店时间前取消，5为3点之后当天不可取消
	 *         6标识北京时间5点之前不可取消，7标识18:00之后取消 8每满12间，离店前取消9当天14点前取消10标识需到付部分费用
	 *         11标识无条件担保，12标识即时取消，及时担保 13标识14点取消，及时担保
	 */
	public int getChangeRuleType(Room roomInfo, int selectedArriveTimeIndex, int assureCount) {
		// -1 stands for no type. It is returned for a null room or an empty type list.
		int type = -1;
		if (roomInfo != null) {
			List<Integer> typeList = roomInfo.getNewCancelType();
			if (typeList == null || typeList.isEmpty()) {
				return type;
			}
			if (roomInfo.isPrepayRoom()) {
				type = typeList.get(0);
			} else {
				VouchSet vouchSet = roomInfo.vouchSet;
				if (vouchSet != null) {
					boolean isNeedVouch = HotelOrderFillinUtils.isNeedVouch(roomInfo, selectedArriveTimeIndex, assureCount, 0); // the result does not depend on the room index
					if (isNeedVouch) {
						// When a guarantee is needed but the list has only one entry, that first
						// entry is used.
						if (typeList.size() >= 2) {
							type = typeList.get(1);
						} else {
							type = typeList.get(0);
						}
					} else {
						type = typeList.get(0);
					}
				} else {
					type = typeList.get(0);
				}
			}
		}
		return type;
	}

	/**
	 * 获取新取消规则的取消类型 可根据新的取消类型区分有无担保的规则
	 */
	public String getChangeRuleTypeDes(Room roomInfo, int selectedArriveTimeIndex, int assureCount) {
		// The empty string returned for a null room or an empty description list hides the tag in
		// setChangeRule.
		String typeDes = "";
		if (roomInfo != null) {
			List<String> typeList = roomInfo.getNewCancelDesc();
			if (typeList == null || typeList.isEmpty()) {
				return typeDes;
			}
			if (roomInfo.isPrepayRoom()) {
				typeDes = typeList.get(0);
			} else {
				VouchSet vouchSet = roomInfo.vouchSet;
				if (vouchSet != null) {
					boolean isNeedVouch = HotelOrderFillinUtils.isNeedVouch(roomInfo, selectedArriveTimeIndex, assureCount, 0); // the result does not depend on the room index
					if (isNeedVouch) {
						if (typeList.size() >= 2) {
							typeDes = typeList.get(1);
						} else {
							typeDes = typeList.get(0);
						}
					} else {
						typeDes = typeList.get(0);
					}
				} else {
					typeDes = typeList.get(0);
				}
			}
		}
		return typeDes;
	}

	/**取消类型描述*/
	public String getChangeRule(boolean create, Room roomInfo, int selectedArriveTimeIndex, int assureCount) {
		String msg = "";
		// Prepaid rooms join every rule description with newlines and no trailing newline, so two
		// rules A and B give "A\nB".
		if (roomInfo.isPrepayRoom() && roomInfo.PrepayRules != null && !roomInfo.PrepayRules.isEmpty()) {
			int size = roomInfo.PrepayRules.size();
			for (int i = 0; i < size; i++) {
				msg += roomInfo.PrepayRules.get(i).Description;
				if (i != size - 1) {
					msg += "\n";
				}
			}
			return msg;
		}
		// A prepaid room without rules skips both branches and returns the empty string.
		if (!roomInfo.isPrepayRoom()) {
			// 取消规则描述
			VouchSet vouchSet = roomInfo.vouchSet;
			if ((vouchSet != null)) {
				// With create true the guarantee check is skipped and the cancellable description
				// is used.
				if (create) {
					msg = vouchSet.cancelableDescription;
				} else {
					boolean isNeedVouch = HotelOrderFillinUtils.isNeedVouch(roomInfo, selectedArriveTimeIndex, assureCount, 0); // the result does not depend on the room index
					if (isNeedVouch) {
						msg = vouchSet.Descrition;
					} else {
						msg = vouchSet.cancelableDescription;
					}
				}
			} else {
				// Rooms without a guarantee set use the room's own cancellable description.
				msg = roomInfo.getCancelableDescription();
			}
		}
		return msg;
	}

	/**
	 * 显示取消规则说明
	 * 
	 * @param create
	 *            为true时担保房型只取可取消描述，否则根据是否需要担保选择描述
	 */
	public void showChangeRule(boolean create, Room roomInfo, int selectedArriveTimeIndex, int assureCount) {
		String msg = getChangeRule(create, roomInfo, selectedArriveTimeIndex, assureCount);
		if (!HotelUtils.isEmptyString(msg)) {
			cancelTypeContainer.setVisibility(View.VISIBLE);
			String[] strs = msg.split("\n");
			String showText = msg;
			// The first line becomes the title only when there is more than one line and that
			// first line is non-empty. For example, "T\nA\nB" gives title "T" and body "A\nB".
			if (strs.length > 1 && !StringUtils.isEmpty(strs[0])) {
				showText = msg.substring(strs[0].length() + 1);
				cancelTypeTitle.setVisibility(View.VISIBLE);
				cancelTypeTitle.setText(strs[0]);
			} else {
				cancelTypeTitle.setVisibility(View.GONE);
			}
			cancelTypeText.setText(showText);
		} else {
			// An empty message hides the whole container, title included.
			cancelTypeContainer.setVisibility(View.GONE);
		}
	}

}
