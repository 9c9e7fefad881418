/*
 * Decides the arrival-time rules for the hotel order form: whether a room offers holding-time
 * choices, which option is preselected, and which of two variants of the latest-arrival chooser
 * applies. The methods read only their arguments, and the three init hooks have empty bodies.
 */
package com.velralio.hotel.activity.fillin;

import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.entity.HoldingTimeItem;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;

import java.util.List;

/**
 * 预计到店时间功能
 */
public class HotelOrderFillinArriveTimeFunction {
	
	/**
	 * Set only by the one-argument constructor and not read by any method here.
	 */
	private HotelOrderActivity parent;
	
	public HotelOrderFillinArriveTimeFunction() {
		super();
	}

	public HotelOrderFillinArriveTimeFunction(HotelOrderActivity parent) {
		super();
		this.parent = parent;
	}

	/**
	 * 初始化UI
	 */
	public void initUI(){
		
	}
	
	/**
	 * 初始化网络请求
	 */
	public void initWebRequest(){
		
	}
	
	/**
	 * 初始化监听事件
	 */
	public void initListener(){
		
	}
	
	/**
	 * 是否显示预计到店时间
	 * @param roomInfo
	 * @return
	 */
	public boolean isShowHoldingTime(Room roomInfo){
		boolean result = false;
		// All three must hold: the room's own switch is on, and the option list is non-null and
		// non-empty.
		if(roomInfo.isShowHoldingTime() && roomInfo.HoldingTimeOptions != null && !roomInfo.HoldingTimeOptions.isEmpty()){
			result = true;
		}
		return result;
	}
	
	/**
	 * 获取选择预计到达时间的AB实验
	 * @param todayHoldingTime
	 * @return
	 */
	public HoldingTimeItem getArriveTimeAB(List<HoldingTimeItem> todayHoldingTime) {
		// Returned when no option is flagged as default, so callers get a blank item instead of
		// null.
		HoldingTimeItem tiemItem = new HoldingTimeItem();
		if (!timeOptionsIsEmpty(todayHoldingTime)) {
			for (int i = 0; i < todayHoldingTime.size(); i++) {
				HoldingTimeItem tempItem = todayHoldingTime.get(i);
				// The first option flagged IsDefault wins, and null entries are skipped.
				if (tempItem!=null && tempItem.IsDefault) {
					return tempItem;
				}
			}
		}
		return tiemItem;
	}

	
	/**
	 * 是否为空
	 * @param timeOptions
	 * @return
	 */
	public boolean timeOptionsIsEmpty(List<HoldingTimeItem> timeOptions) {
		// Null and empty lists are treated the same.
		return timeOptions==null || timeOptions.size() == 0?true:false;
	}
	
	
	/**
	 * 是否显示择最晚到达时间的AB实验。
	 * @param orderSubmitParam
	 * @return 0:都不显示   1：显示AB实验A   2：显示AB实验B
	 */
	public int getLatestArriveTimeRuleType(HotelOrderSubmitParam orderSubmitParam, boolean isNowConfirm,int roomCount) {
		boolean timeOfToday;
		
		// A compareDate result of 0 is taken to mean the arrival date is today.
		if(HotelUtils.compareDate(orderSubmitParam.ArriveDate, CalendarUtils.getCalendarInstance()) == 0) {
			timeOfToday = true;
		} else {
			timeOfToday = false;
		}
		
		boolean procuctTypeSatisfy;
		// A room qualifies if it is prepaid, has an unconditional guarantee, or needs a guarantee
		// for the given roomCount.
		if (orderSubmitParam.RoomInfo.isPrepayRoom() || orderSubmitParam.RoomInfo.isNoContidionVouch() 
				|| orderSubmitParam.RoomInfo.isRoomCountVouch(roomCount)) {
			procuctTypeSatisfy = true;
		} else {
			procuctTypeSatisfy = false;
		}
		
		int type = 0;
		// Example: a booking today for a prepaid room, with the switch on and instant
		// confirmation, gives 1 when the room has a time-limit text and 2 otherwise. Failing any
		// one of the four conditions gives 0.
		if (orderSubmitParam.RoomInfo.TimeOptionsSwitchForBookToday && timeOfToday && procuctTypeSatisfy && isNowConfirm) {
			if (!StringUtils.isEmpty(orderSubmitParam.RoomInfo.getTimeLimit())) {
				type = 1;
			} else {
				type = 2;
			}
		}
		return type;
	}
}
