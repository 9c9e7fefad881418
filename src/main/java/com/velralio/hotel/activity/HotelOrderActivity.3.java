package com.velralio.hotel.activity;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.activity.fillin.HotelOrderFillinCustomerInfoFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinPriceFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinTicketFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinTitleFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinUpgradeRecommendFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinUtils;
import com.velralio.hotel.adapter.HotelArriveTimeGridAdapter;
import com.velralio.hotel.adapter.HotelArriveTimeNewGridAdapter;
import com.velralio.hotel.adapter.HotelRoomCountGridAdapter;
import com.velralio.hotel.adapter.PopupBottomSingleTextAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.entity.HoldingTimeItem;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomOption;
import com.velralio.hotel.ui.HotelOrderFillinRoomDetailPopUpWindow;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.utils.MVTTools;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HotelOrderActivity extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener
{

	public HotelOrderSubmitParam m_submitParams;
	public int m_roomCount = 1;
	private String[] m_bedTypes;
	private boolean isSpecialArea = false;
	/** Room count above which on-time confirmation is not offered outside special areas */
	private int fastbook_roomcount = 4;
	/** Bed type text that marks a special bed requirement */
	private String bedTypeSpecialKey = "\u4e00\u5b9a";
	public int m_arriveTimeIndex = -1;
	private int m_roomNumPos = 0;
	private int m_roomBedPos = 0;
	/** 0: on-time confirm shown, 1: not available with toast, 2: not available, -1: not set yet */
	private int isShowOnTimeConfirm = -1;
	public boolean isSpecialFirst = false;
	private String paymentSelectedCode = "4222";
	private boolean isNotGotoUnifyPayment = false;
	private int index = 1;

	private HotelOrderFillinTitleFunction titleFunction;

	private HotelOrderFillinCustomerInfoFunction customerInfoFunction;

	private HotelOrderFillinPriceFunction priceFunction;

	private HotelOrderFillinTicketFunction ticketFunction;

	private HotelOrderFillinUpgradeRecommendFunction upgradeRecommendFunction;

	// Shows the room detail popup for the given room
	public void gotoFillinRoomPopActivity(int currentItemIndex, Room roomInfo, String hotleName, int star,
			BigDecimal commentScore, int isShowUpdate)
	{
		// A separate param object carries only what the popup needs, so the popup never receives
		// m_submitParams itself. The Room object is shared, not copied.
		HotelOrderSubmitParam tempOrderSubmit = new HotelOrderSubmitParam();
		tempOrderSubmit.RoomInfo = roomInfo;
		tempOrderSubmit.HotelName = hotleName;
		tempOrderSubmit.commentScore = commentScore;
		tempOrderSubmit.star = star;
		tempOrderSubmit.ArriveDate = m_submitParams.ArriveDate;
		tempOrderSubmit.LeaveDate = m_submitParams.LeaveDate;

		JSONObject costJsonObject = priceFunction.setCostIntentJsonData(tempOrderSubmit);
		costJsonObject.put("cancelRule", titleFunction.getChangeRuleTypeDes(tempOrderSubmit.RoomInfo, m_arriveTimeIndex,
				m_roomCount, m_roomNumPos));
		costJsonObject.put("currentItemIndex", currentItemIndex);
		costJsonObject.put("isShowOnTimeConfirm", isShowOnTimeConfirm);
		HotelOrderFillinRoomDetailPopUpWindow roomWindow = new HotelOrderFillinRoomDetailPopUpWindow(this, -1, isShowUpdate);
		roomWindow.setRoomWindowData(tempOrderSubmit, costJsonObject.toJSONString(), 0,priceFunction);
		roomWindow.setWantUpdateListener(new HotelOrderFillinRoomDetailPopUpWindow.SelectUpdateListener()
		{
			@Override
			public void onClickSelectUpdate()
			{
				if (upgradeRecommendFunction != null)
				{
					// Message what=5 goes to the activity handler after 500 ms. It is sent only
					// when an upgrade recommend function exists.
					Message msg = new Message();
					msg.what = 5;
					handler.sendMessageDelayed(msg, 500);
				}
			}

		});
		roomWindow.showRoomWindow(getWindow().getDecorView(), Gravity.TOP, 0, 0);
	}

	/**
	 * Applies the payment method that is exclusive to the weixin hongbao.
	 */
	public void setWeixinHongbaoExclusivePayInfo()
	{
		// This runs only when the unify-payment flag is set and the hongbao pay type is "4222".
		// With WeiXin installed, that payment is shown and the change button is locked. Without
		// it, the code is stored, the flag is cleared and the pay row is hidden. The price is
		// recomputed either way.
		if (isNotGotoUnifyPayment && priceFunction.getSelectHongbaoPayType().equals("4222"))
		{
			findViewById(R.id.hotel_order_fillin_payment_method_change).setEnabled(true);
			if (HotelUtils.isInstallWeiXinApp(HotelOrderActivity.this))
			{
				showSelectPaymentInfo("4222");
				findViewById(R.id.hotel_order_fillin_payment_method_change).setEnabled(false);
			} else
			{
				paymentSelectedCode = "4222";
				isNotGotoUnifyPayment = false;
				findViewById(R.id.hotel_order_fillin_select_pay).setVisibility(View.GONE);
			}
			resetPrice(false);
		}
	}

	/**
	 * Sets up the latest arrival time views.
	 */
	private void setLatestArriveTime(boolean isInit)
	{
		// This reads isShowOnTimeConfirm, so judgeOnTimeConfirm should run first. The initial -1
		// counts as not confirmed.
		int ruleType = HotelOrderFillinUtils.getLatestArriveTimeRuleType(m_submitParams, isShowOnTimeConfirm == 0,
				m_roomCount, m_roomNumPos);
		LinearLayout timeSelect = (LinearLayout) findViewById(R.id.hotel_order_fillin_selecttimelink);
		// Both rows are hidden first, so only the row the rule type picks becomes visible. For
		// other rule types both stay hidden.
		timeSelect.setVisibility(View.GONE);
		RelativeLayout immTimeSelect = (RelativeLayout) findViewById(R.id.hotel_order_fillin_selecttime_imm);
		immTimeSelect.setVisibility(View.GONE);
		switch (ruleType)
		{
		case 0:
			if (HotelOrderFillinUtils.isShowHoldingTime(m_submitParams.RoomInfo))
			{
				final List<HoldingTimeItem> showTimes = m_submitParams.RoomInfo.HoldingTimeOptions;
				// Only an "arrive right now" option: show a checkbox instead of a list
				if (showTimes.size() == 1 && showTimes.get(0) != null && showTimes.get(0).isOnlyRightNowArray())
				{
					immTimeSelect.setVisibility(View.VISIBLE);
					TextView immSelectTitle = (TextView) findViewById(R.id.hotel_order_fillin_selecttime_imm_title);
					immSelectTitle.setText(showTimes.get(0).ShowTime);
					CheckedTextView immSelectCheckBox = (CheckedTextView) findViewById(R.id.hotel_order_fillin_selecttime_imm_checkbox);
					OnClickListener o = new OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							if (view instanceof CheckedTextView)
							{
								CheckedTextView checkedTextView = (CheckedTextView) view;
								// The toggle happens before isChecked is read, so the branches
								// below see the new state. That is why before and after are the
								// reverse of the branch's own index.
								checkedTextView.toggle();
								setAvailableAction(true);
								boolean isVouch_before, isVouch_after;
								if (checkedTextView.isChecked())
								{
									m_arriveTimeIndex = 0;
									isVouch_before = HotelOrderFillinUtils.isNeedVouch(m_submitParams.RoomInfo, -1,
											m_roomCount, m_roomNumPos);
									isVouch_after = HotelOrderFillinUtils.isNeedVouch(m_submitParams.RoomInfo, 0, m_roomCount,
											m_roomNumPos);
								} else
								{
									m_arriveTimeIndex = -1;
									isVouch_before = HotelOrderFillinUtils.isNeedVouch(m_submitParams.RoomInfo, 0, m_roomCount,
											m_roomNumPos);
									isVouch_after = HotelOrderFillinUtils.isNeedVouch(m_submitParams.RoomInfo, -1, m_roomCount,
											m_roomNumPos);
								}
								// Reload promotions when the vouch requirement changed
								if (isVouch_before != isVouch_after)
									getRoomNightPromotionInfo(false, 1);
								changeWithCustomerAction(false, false);
								MVTTools.recordClickEvent("hotelFillingOrderPage", "immediately");
							}
						}
					};
					if (o instanceof OnClickListener)
					{
						immSelectCheckBox.setOnClickListener(new OnClickListenerAgent(o, "com.velralio.android.hotel"));
					} else
					{
						immSelectCheckBox.setOnClickListener(o);
					}
					// The default is taken only on init. Later refreshes keep the checkbox and
					// m_arriveTimeIndex as the user left them.
					if (isInit)
					{
						boolean isCheck = showTimes.get(0).IsDefault;
						immSelectCheckBox.setChecked(isCheck);
						if (isCheck)
						{
							m_arriveTimeIndex = 0;
						} else
						{
							m_arriveTimeIndex = -1;
						}
					}
				} else
				{
					timeSelect.setVisibility(View.VISIBLE);
					OnClickListener o = this;
					if (o instanceof OnClickListener)
					{
						timeSelect.setOnClickListener(new OnClickListenerAgent(o, "com.velralio.android.hotel"));
					} else
					{
						timeSelect.setOnClickListener(o);
					}
					if (isInit)
					{
						// Select the default arrival time
						int j = showTimes.size();
						for (int i = 0; i < j; i++)
						{
							if (showTimes.get(i).IsDefault)
							{
								// Selector id 0 is the id popArriveTimeList uses, so the default
								// goes through the same path as a user pick. If no item is
								// default, m_arriveTimeIndex stays as it was.
								onValueSelected(0, i);
								break;
							}
						}
					} else
					{
						if (m_arriveTimeIndex >= 0)
						{
							// m_arriveTimeIndex must still be a valid position in
							// HoldingTimeOptions here, since it survives refreshes.
							HoldingTimeItem showTime = showTimes.get(m_arriveTimeIndex);
							TextView showView = (TextView) findViewById(R.id.hotel_order_fillin_selectedtime);
							if (HotelOrderFillinUtils.isTimeVouch(m_submitParams.RoomInfo, m_arriveTimeIndex))
							{
								// Show the vouch amount in red
								double vouchMoney = m_submitParams.RoomInfo.getVouchMoneyRmbByArriveTime(m_arriveTimeIndex,
										m_roomCount);
								String showStr = getPriceString(vouchMoney, "\u00a5");
								String show = getString(R.string.hotel_fillin_latetime_vouch, showTime.ShowTime, showStr);
								// The red span starts at the first yen sign in the formatted text
								// and covers the whole amount string.
								int index = show.indexOf("\u00a5");
								showView.setText(StringUtils.getRedText(show, index, index + showStr.length()));
							} else
							{
								if (showTime.isIsrightNowArray())
								{
									showView.setText(showTime.ShowTime + getString(R.string.hotel_fillin_time_imm_tip));
								} else
								{
									showView.setText(showTime.ShowTime);
								}
							}
						}
					}
				}
			}
			break;
		case 1:
			((TextView) findViewById(R.id.hotel_order_fillin_selectedtime)).setText(HotelOrderFillinUtils
					.getArriveTimeAB(m_submitParams.RoomInfo.DefaultOptionsForToday).ShowTime);
			// o is null, so the instanceof test fails and the else branch clears the handler. In
			// this rule, tapping the time row does nothing.
			OnClickListener o = null;
			if (o instanceof OnClickListener)
			{
				timeSelect.setOnClickListener(new OnClickListenerAgent(o, "com.velralio.android.hotel"));
			} else
			{
				timeSelect.setOnClickListener(o);
			}
			timeSelect.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Decides whether on-time confirmation can be offered for the current selection.
	 */
	private void judgeOnTimeConfirm()
	{
		int selectRoomCount = m_roomCount;
		int amount = m_submitParams.RoomInfo.getOnTimeConfirmAmount();
		// A zero amount means no on-time confirmation. A negative amount skips the room-count
		// limit, because every limit check needs amount > 0.
		if (m_submitParams.RoomInfo.isIsOnTimeConfirm() && amount != 0)
		{
			// Prepay rooms are limited only by amount, never by bed type or fastbook_roomcount.
			// For example, with amount 3, booking 4 rooms gives state 1.
			if (m_submitParams.RoomInfo.isPrepayRoom())
			{
				if (selectRoomCount > amount && amount > 0)
				{
					showOnTimeConfirm(1, getString(R.string.fastbook_roomcount_tip));
				} else
				{
					showOnTimeConfirm(0, getString(R.string.fastbook_tip));
				}
			} else if (m_bedTypes != null && m_bedTypes[m_roomBedPos].contains(bedTypeSpecialKey))
			{
				showOnTimeConfirm(1, getString(R.string.fastbook_special_tip));
			} else if (selectRoomCount > amount && amount > 0)
			{
				showOnTimeConfirm(1, getString(R.string.fastbook_roomcount_tip));
			} else if (!isSpecialArea && selectRoomCount > fastbook_roomcount)
			{
				showOnTimeConfirm(1, getString(R.string.fastbook_roomcount_tip));
			} else
			{
				showOnTimeConfirm(0, getString(R.string.fastbook_tip));
			}
		} else
		{
			showOnTimeConfirm(2, "");
		}
	}

	/**
	 * Updates the on-time confirmation state and its title label.
	 */
	private void showOnTimeConfirm(int id, String des)
	{
		// Nothing is redone while the state stays the same, unless isContinueLive() is true. So
		// the case 1 toast normally appears once per change.
		if (isContinueLive() || id != isShowOnTimeConfirm)
		{
			boolean isShowLabelLayout = false;
			Room room = m_submitParams.RoomInfo;
			LinearLayout titleLabelLayout = (LinearLayout) findViewById(R.id.hotel_fillin_title_label);
			// && binds tighter than ||. The label shows for state 0, or for a product that is
			// non-elong or MaJia and also not resale.
			if (id == 0 || (!room.isElongProduct() || room.isIsMaJiaProduct()) && !room.getIsResaleProduct())
			{
				isShowLabelLayout = true;
			}
			if (titleLabelLayout != null)
			{
				if (isShowLabelLayout)
				{
					titleLabelLayout.setVisibility(View.VISIBLE);
				} else
				{
					titleLabelLayout.setVisibility(View.GONE);
				}
			}
			switch (id)
			{
			case 0:
				isShowOnTimeConfirm = 0;
				List<ProductTagInfo> tags = room.getTags();
				// Tag id 7 is the on-time confirmation tag
				for(ProductTagInfo tag : tags)
					if(tag.isAvailable() && tag.getId() == 7 && !StringUtils.isEmpty(tag.getName()))
					{
						titleFunction.setOnTimeConfirmFlag(tag);
						break;
					}
				break;
			case 1:
				isShowOnTimeConfirm = 1;
				titleFunction.setOnTimeConfirmFlag(null);
				HotelUtils.showToast(HotelOrderActivity.this, des, true);
				break;
			case 2:
				isShowOnTimeConfirm = 2;
				titleFunction.setOnTimeConfirmFlag(null);
			default:
				break;
			}
		}
	}

	/**
	 * Fills the bed type options.
	 */
	private void setBedTypesData(JSONArray bedTips)
	{
		// An empty or null list leaves m_bedTypes unchanged, so an earlier list is still used by
		// judgeOnTimeConfirm and popBedTypeList.
		if (bedTips != null && bedTips.size() > 0)
		{
			// For pageType 2 the row's visibility is left unchanged, but the click listener is
			// still attached.
			if (m_submitParams.pageType != 2)
			{
				findViewById(R.id.hotel_order_fillin_selectbedlink).setVisibility(View.VISIBLE);
			}
			findViewById(R.id.hotel_order_needinvoice_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.hotel_order_fillin_selectbed_split).setVisibility(View.VISIBLE);
			View view = findViewById(R.id.hotel_order_fillin_selectbedlink);
			if (this instanceof OnClickListener)
			{
				view.setOnClickListener(new OnClickListenerAgent((OnClickListener) this, "com.velralio.android.hotel"));
			} else
			{
				view.setOnClickListener(this);
			}
			List<String> tips = new ArrayList<String>();
			// add empty option
			tips.add(getString(R.string.empty));
			for (int i = 0; i < bedTips.size(); i++)
			{
				String item = bedTips.getString(i);
				tips.add(item);
			}
			// The array holds bedTips.size() + 1 entries.
			m_bedTypes = new String[tips.size()];
			tips.toArray(m_bedTypes);
		} else
		{
			findViewById(R.id.hotel_order_fillin_selectbed_split).setVisibility(View.GONE);
			findViewById(R.id.hotel_order_fillin_selectbedlink).setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the bed type selection popup.
	 */
	private void popBedTypeList()
	{
		HotelUtils.hideSoftKeyboard(this);
		if (m_bedTypes != null && m_bedTypes.length > 0)
		{
			ArrayAdapter<String> m_setRoomBedAdapter = new ArrayAdapter<String>(this, R.layout.list_checked_item,
					R.id.checklist_item_text, m_bedTypes);
			// Selector ids are 0 for arrival time, 1 for room count and 2 for bed type.
			// onValueSelected tells the lists apart by this id.
			PopupWindowUtils.popupBottomValueSingleCheckList(this, 2, getString(R.string.bed_type_require),
					m_setRoomBedAdapter, m_roomBedPos, this, getString(R.string.select_bedtype_tips), null);
		}
	}

	/**
	 * Shows the arrival time selection popup.
	 */
	private void popArriveTimeList()
	{
		HotelUtils.hideSoftKeyboard(this);
		if (isNewVouchDeal())
		{
			HotelArriveTimeNewGridAdapter arriveTimeAdapter = new HotelArriveTimeNewGridAdapter(this,
					m_submitParams.RoomInfo.HoldingTimeOptions);
			PopupWindowUtils.popupBottomSingleCheckGrid(this, 0, R.layout.popup_arrivetime_singlecheck_grid,
					getString(R.string.hotel_fillin_time_popwindow_title), arriveTimeAdapter, m_arriveTimeIndex, this,
					getString(R.string.hotel_order_fillin_arrivetime_tip), null);
		} else
		{
			HotelArriveTimeGridAdapter arriveTimeAdapter = new HotelArriveTimeGridAdapter(this, m_submitParams.RoomInfo);
			PopupWindowUtils.popupBottomSingleCheckGrid(this, 0, R.layout.popup_arrivetime_singlecheck_grid,
					getString(R.string.hotel_fillin_time_popwindow_title), arriveTimeAdapter, m_arriveTimeIndex, this,
					getString(R.string.hotel_order_fillin_arrivetime_tip), null);
		}
	}

	/**
	 * Shows the room count selection popup.
	 */
	private void popRoomNumList(int minRoomCount, int maxRoomCount)
	{
		HotelUtils.hideSoftKeyboard(this);
		String tip = getString(R.string.hotel_fillin_select_roomnum_over);
		// The over-limit tip is cleared only when the maximum booking number is between 1 and 10.
		if (m_submitParams.RoomInfo.getMaxBookingNum() > 0 && m_submitParams.RoomInfo.getMaxBookingNum() <= 10)
		{
			tip = "";
		}
		List<RoomOption> roomOptions = m_submitParams.RoomInfo.getRoomOptions();
		// The option grid is used only for new vouch deals with a non-empty room option list.
		if (isNewVouchDeal() && roomOptions != null && roomOptions.size() > 0)
		{
			HotelRoomCountGridAdapter roomCountGridAdapter = new HotelRoomCountGridAdapter(this, roomOptions);
			PopupWindowUtils.popupBottomSingleCheckGrid(this, 1, R.layout.popup_roomcount_singlecheck_grid,
					getString(R.string.select_roomnum), roomCountGridAdapter, m_roomNumPos, this, tip, this);
		} else
		{
			int itemCount = 1;
			// HuaZhu BoTao new members always get a single entry, which is minRoomCount.
			if (!m_submitParams.RoomInfo.isHuaZhuBoTaoNewMember())
			{
				// For example, with min 2: max 5 gives 4 entries (2 to 5), max -1 or 15 gives 9
				// entries (2 to 10), and max 0 or 1 gives 1 entry.
				if (maxRoomCount == 0 || (maxRoomCount > 0 && maxRoomCount < minRoomCount))
				{
					itemCount = 1;
				} else if (maxRoomCount > 0 && maxRoomCount <= 10)
				{
					itemCount = maxRoomCount - minRoomCount + 1;
				} else if (maxRoomCount < 0 || maxRoomCount > 10)
				{
					itemCount = 10 - minRoomCount + 1;
				}
			}
			String[] allRoomNums = getResources().getStringArray(R.array.hotel_room_num);
			ArrayList<String> arrayNums = new ArrayList<String>();
			for (int i = 0; i < itemCount; i++)
			{
				// This needs minRoomCount >= 1 and a hotel_room_num array of at least 10 entries.
				// Entry k holds the text for k + 1 rooms.
				String t = allRoomNums[i + minRoomCount - 1].trim();
				arrayNums.add(t);
			}
			PopupBottomSingleTextAdapter m_setRoomNumAdapter = new PopupBottomSingleTextAdapter(HotelOrderActivity.this,
					arrayNums, m_submitParams.RoomInfo.vouchSet, m_submitParams.RoomInfo.MinCheckinRooms);
			PopupWindowUtils.popupBottomSingleCheckGrid(HotelOrderActivity.this, 1, R.layout.popup_roomcount_singlecheck_grid,
					getString(R.string.select_roomnum), m_setRoomNumAdapter, m_roomNumPos, this, tip, this);
		}
	}

	/**
	 * Called when the selected room count changes.
	 */
	public void onRoomNumChanged(int newValue)
	{
		// Tell the user once that special products may change price with the room count
		if (newValue != 1 && !isSpecialFirst
				&& (m_submitParams.isSpecialProduct() || priceFunction.isHongbaoProduct())
				&& m_submitParams.pageType != 1)
		{
			HotelUtils.showToast(this, R.string.hotel_fillin_change_roomnum_tips, true);
			isSpecialFirst = true;
		}
		// m_roomCount and RoomCount are kept equal and set before the refreshes below run.
		m_roomCount = newValue;
		m_submitParams.RoomCount = newValue;
		getRoomNightPromotionInfo(false, 1);
		changeWithCustomerAction(false, false);
		customerInfoFunction.createCustomerTextView();
		ticketFunction.ticketDetails();
	}

}
