/*
 * Clears the chosen guest data when a name field is emptied. When the text becomes blank,
 * afterTextChanged walks the room entity's name entries and sets customer to null where this
 * view's id matches. beforeTextChanged keeps a timestamp of single-character deletions.
 * setRoomEntity must be called first, or nothing is cleared.
 */
package com.velralio.hotel.activity.fillin;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;

import com.velralio.hotel.ui.CustomRelativeLayout;

import java.util.List;

/**
 * 客人姓名输入框，输入内容被清空时清除对应的客人数据
 */
public class HotelCustomerRelativeLayout extends CustomRelativeLayout {

    private View v = this;
    /**
     * Epoch milliseconds of the last recorded deletion, or 0 when none is recorded.
     */
    private long lastTime = 0;
    // 这里的实体类只是用来处理
    private HotelCustomerRoomUIEntity roomEntity;

    public HotelCustomerRelativeLayout(Context context) {
	super(context);
    }

    public HotelCustomerRelativeLayout(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    public HotelCustomerRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
    }

    public void setRoomEntity(HotelCustomerRoomUIEntity roomEntity) {
	this.roomEntity = roomEntity;
    }

    @Override
    public void afterTextChanged(Editable s) {
	// 获取当前对应的实体类，并清空其中的数据
	if ((s != null && s.length() > 0 && !"".equals(s.toString().trim())) || roomEntity == null) {
	    // 不进入
	} else {
	    List<HotelCustomerNameUIEntity> namesEntity = roomEntity.getCustomerNames();
	    if (namesEntity != null) {
		for (int i = 0; i < namesEntity.size(); i++) {
		    HotelCustomerNameUIEntity entity = namesEntity.get(i);
		    // A match on the combined ui view stops the search. Matches on the first-name or
		    // last-name view keep scanning, so every entry that uses this id is cleared.
		    if (entity != null && entity.getUi() != null && entity.getUi().getId() == v.getId()) {
			entity.setCustomer(null);
			break;
		    }
		    if (entity != null && entity.getFirstNameUi() != null && entity.getFirstNameUi().getId() == v.getId()) {
			entity.setCustomer(null);
			continue;
		    }
		    if (entity != null && entity.getLastNameUi() != null && entity.getLastNameUi().getId() == v.getId()) {
			entity.setCustomer(null);
			continue;
		    }
		}
		lastTime = 0;
	    }
	}
	super.afterTextChanged(s);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	// count 1 with after 0 means one character is being removed, while typing (after > 0) resets
	// the timestamp. With lastTime at 0, deletions at t and t+30 s keep t, and a deletion at t+70
	// s records the new time, since only gaps above 60000 ms update it.
	if (count == 1 && after == 0 && (s != null && s.length() > 0 && !"".equals(s.toString().trim()))) {
	    // 这里先判断当前时间与要不要进行重新输入记录的间隔时间是否大于1分钟，如果大于着更新最近输入的时间为当前时间，否则不更新
	    long nowTime = System.currentTimeMillis();
	    if ((nowTime - lastTime) > (1000 * 60L)) {
		lastTime = nowTime;
	    }
	} else if (after > 0) {
	    lastTime = 0;
	}
	super.beforeTextChanged(s, start, count, after);
    }

}
