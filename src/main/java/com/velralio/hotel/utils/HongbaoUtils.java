/*
 * Sends a CheckEligibleForBonusReq for the logged-in user's card number through the calling
 * activity, and parses the reply text into a HongbaoEntity with fastjson. It also stores one
 * boolean in SharedPreferences; the save and get methods share one file name and key, so the
 * getter reads what was last committed, or false before any save.
 */
package com.velralio.hotel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.HongbaoEntity;
import com.velralio.hotel.request.CheckEligibleForBonusReq;
import com.velralio.myelong.usermanager.User;

public class HongbaoUtils {

	public static final int FLAG_ALL = 0;
	public static final int FLAG_NO_ACTIVE = 1;
	public static final int FLAG_HAS_ACTIVED = 2;

	/**
	 * 获取红包额度，仅在已登录时请求
	 * 
	 * @param flag
	 *            FLAG_ALL、FLAG_NO_ACTIVE 或 FLAG_HAS_ACTIVED
	 */
	public static void requestBonus(BaseVolleyActivity<IResponse<?>> context, int tag, int flag, boolean needDialog) {
		CheckEligibleForBonusReq req = new CheckEligibleForBonusReq();
		User user = User.getInstance();
		// Logged-out users get no request at all, so the caller should not wait for a response
		// with this tag.
		if (!user.isLogin()) {
			return;
		}
		// Appending "" turns the card number into its string form whatever its type.
		req.cardNo = User.getInstance().getCardNo() + "";
		req.flag = flag;
		req.setTag(tag);
		context.requestHttp(req, HotelAPI.checkEligibleForBonus, StringResponse.class, needDialog);
	}

	public static HongbaoEntity handleBonus(Object obj) {
		// Parses the toString() of the response object, so obj must be non-null and its text must
		// be the JSON body.
		return JSON.parseObject(obj.toString(), HongbaoEntity.class);
	}

	/**
	 * 保存红包激活金额变化标志
	 */
	public static void saveHongBaoActivedAmtChange(Context context, boolean saveFlag) {
		SharedPreferences sp = context.getSharedPreferences("File_HongbaoUtils", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean("HongBaoActivedAmtChange", saveFlag);
		// commit() writes synchronously before returning; its boolean success result is ignored
		// here.
		edit.commit();
	}

	public static boolean getHongBaoActivedAmtChange(Context context) {
		SharedPreferences sp = context.getSharedPreferences("File_HongbaoUtils", Context.MODE_PRIVATE);
		return sp.getBoolean("HongBaoActivedAmtChange", false);
	}

}
