/*
 * Helpers for the hotel booking pages: image-loader display options, finding a product's room
 * group, picking price and promotion type, and opening the login, order-fill, booking popup and
 * photo screens. book2Order fills the caller's HotelOrderSubmitParam in place (prime flag,
 * promotion type, RoomInfo) before it chooses the login or the order screen. The caller must pass
 * a param that already holds the rest of the booking data. The tip helpers copy a room's tips,
 * trim them and drop blank ones in place, then may append a "其他" tip built from the room group.
 * The only shared state is s_options, a lazily built default options object.
 */
package com.velralio.hotel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velralio.activity.others.LoginActivity;
import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.HotelBookPopActivity;
import com.velralio.hotel.activity.HotelDetailPopPhotoActivity;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.GetHotelProductsByRoomTypeResp;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomAdditionInfo;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.entity.RoomTips;
import com.velralio.myelong.usermanager.User;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店预订三种页面相关辅助类，主要处理：产品与产品数据关系处理，视图转跳等
 */
public class HotelProductHelper {

    /**
     * Cached default options, built once by getImageOptionsDefault and then returned to every
     * caller.
     */
    private static DisplayImageOptions s_options;

    /**
     * Builds a new options object on each call, with memory and disk caching on. defaultId shows
     * while an image loads, errorId shows for an empty URI, and the flag decides whether the view
     * is cleared before loading. Only these two placeholders are set.
     */
    public static DisplayImageOptions getImageOptions(int defaultId, int errorId, boolean resetViewBeforeLoading) {
        return new DisplayImageOptions.Builder().showImageOnLoading(defaultId).showImageForEmptyUri(errorId).resetViewBeforeLoading(resetViewBeforeLoading)
                .cacheInMemory(true).cacheOnDisk(true).build();
    }

    /**
     * Uses one drawable for both the loading and the empty-URI placeholder, and always resets the
     * view before loading.
     */
    public static DisplayImageOptions getImageOptionsCustom(int defaultId) {
        return getImageOptions(defaultId, defaultId, true);
    }

    public static DisplayImageOptions getImageOptionsCustom(int defaultId, int errorId) {
        return getImageOptions(defaultId, errorId, true);
    }

    /**
     * Synchronized so that concurrent first calls cannot each build an instance; after the first
     * build the same object is returned.
     */
    public static synchronized DisplayImageOptions getImageOptionsDefault() {
        if (s_options == null) {
            s_options = getImageOptions(R.drawable.no_hotelpic_loading, R.drawable.no_hotelpic, true);
        }
        return s_options;
    }

    /**
     * 酒店房型组信息中查找产品的房型组信息
     *
     * @param roomGroupInfos 酒店房型组信息组
     * @param roomId         产品所在房型id
     * @return 产品所在房型组信息
     */
    public static RoomGroupInfo lookupRoomGroupInfo(List<RoomGroupInfo> roomGroupInfos, String roomId) {
        // Returns null for a null or empty list, or for a room id that HotelUtils.isEmptyString
        // reports empty.
        if (roomGroupInfos == null || roomGroupInfos.size() <= 0 || HotelUtils.isEmptyString(roomId)) {
            return null;
        }
        for (RoomGroupInfo roomGroupInfo : roomGroupInfos) {
            // Compares against getMroomId and returns the first match in list order, so a
            // duplicate id later in the list is never reached.
            if (roomId.equals(roomGroupInfo.getMroomId())) {
                return roomGroupInfo;
            }
        }
        return null;
    }

    /**
     * For an upgraded room that has a pre-upgrade type id, that id is returned instead of mroomId.
     * Example: isUpgradeRoom true, before-upgrade id "A", mroomId "B" gives "A"; with no
     * before-upgrade id it gives "B". room must be non-null.
     */
    public static String getRoomId(Room room) {
        String roomId = room.getMroomId();
        if (room.isIsUpgradeRoom() && !HotelUtils.isEmptyString(room.getBeforeUpgradeMRoomTypeId())) {
            roomId = room.getBeforeUpgradeMRoomTypeId();
        }
        return roomId;
    }

    /**
     * Returns 0 for a null room or missing price info. The flag chooses getAveragePriceSubTotal
     * when true and getAveragePriceRmb when false.
     */
    public static double getRoomPrice(Room room, boolean isShowSubCouponPrice) {
        double roomPrice = 0;
        if (room != null && room.getPriceInfo() != null) {
            if (isShowSubCouponPrice) {
                roomPrice = room.getPriceInfo().getAveragePriceSubTotal();
            } else {
                roomPrice = room.PriceInfo.getAveragePriceRmb();
            }
        }
        return roomPrice;

    }

    /**
     * The order of the checks sets precedence. Phone-only wins over everything, then member level
     * 4 for a logged-in dragon-VIP user (0), then last-minute, then time-limit, and anything else
     * gets 2000. Example: a room that is both last-minute and time-limited gets 2002.
     */
    public static void savePromotionType(Room room, HotelOrderSubmitParam submitParams) {
        // All three conditions must hold; a level-4 room for a user who is not logged in falls
        // through to the later checks.
        boolean isLongCuiPrice = room.getMemberLevel() == 4 && User.getInstance().isLogin() && User.getInstance().isDragonVIP();

        if (room.isIsPhoneOnly()) {
            submitParams.promotionType = 2004;
        } else if (isLongCuiPrice) {
            submitParams.promotionType = 0;
        } else if (room.isIsLastMinutesRoom()) {
            submitParams.promotionType = 2002;
        } else if (room.isIsTimeLimit()) {
            submitParams.promotionType = 2001;
        } else {
            submitParams.promotionType = 2000;
        }
    }

    /**
     * 预订产品处理
     *
     * @param baseActivity  当前页面
     * @param room          要预订的房型子项
     * @param submitParam   跳转页面的参数
     * @param isPrimeRoom   子项在房型组中的位置，0 为首项
     * @param requestCodeId 跳转登录页面的requestCode
     */
    public static void book2Order(BaseVolleyActivity<?> baseActivity, Room room, HotelOrderSubmitParam submitParam, int isPrimeRoom, int requestCodeId) {
        // Position 0 in the room group marks the prime room; any other value gives false.
        submitParam.IsPrimeRoom = isPrimeRoom == 0 ? true : false;
        // Runs before the login branch, so the prime flag and promotion type are already on
        // submitParam whichever screen opens.
        savePromotionType(room, submitParam);
        // Not logged in: RoomInfo is stored on submitParam in place, but only the flags below go
        // into the login intent, and the login screen is started for result under requestCodeId.
        if (!User.getInstance().isLogin()) {
            MobclickAgent.onEvent(baseActivity, "Event_Hotel_Login");
            submitParam.RoomInfo = room;
            Intent intent = new Intent(baseActivity, LoginActivity.class);
            intent.putExtra("comefrom", 1);// 标记从那个Activity进入到登录Activity
            intent.putExtra("isOrderFillin", HotelUtils.isShowVupBook(submitParam));
            // A second putExtra under the same key replaces the earlier value, so a BoTao121
            // product always sends false.
            if (room.getBoTao121Product() != null && room.getBoTao121Product().isBoTao121Product) {
                intent.putExtra("isOrderFillin", false);
            }
            baseActivity.startActivityForResult(intent, requestCodeId);
            // Clears the stored last-page data after the new screen is started; both branches do
            // this.
            HotelLastPagePreferencesUtils.removeLastPageAndData(baseActivity);
        } else {
            Intent orderIntent = new Intent(baseActivity, HotelOrderActivity.class);
            submitParam.RoomInfo = room;
            // Resale products open the order page with pageType 2, a room count taken from
            // getMinStocks and the source order id. All other products use pageType 0 and keep
            // their existing RoomCount.
            if (room.getIsResaleProduct()) {
                submitParam.pageType = 2;
                submitParam.RoomCount = room.getMinStocks();
                submitParam.ResaleSrcOrderId = room.getResaleSrcOrderId();
            } else {
                submitParam.pageType = 0;
            }
            // The whole param goes as one extra, so the order page reads every field set above
            // from it.
            orderIntent.putExtra("HotelOrderSubmitParam", submitParam);
            // Logs the search trace id at error level under the tag "traceid" before navigating.
            Log.e("traceid","酒店预订页跳转订单填写："+submitParam.SearchTraceID);
            baseActivity.startActivity(orderIntent);
            HotelLastPagePreferencesUtils.removeLastPageAndData(baseActivity);
        }
    }

    /**
     * Builds a new param that carries only the hotel name, address and room group. The photo
     * screen opens only when the group has at least one image; otherwise the call does nothing.
     * hotelDetaislInfo is read before that check, so it must be non-null.
     */
    public static void book2Photo(Context context, HotelDetailsResponse hotelDetaislInfo, RoomGroupInfo roomGroupInfo, int fromPage) {
        Intent popPhotoIntenet = new Intent(context, HotelDetailPopPhotoActivity.class);
        HotelOrderSubmitParam submitParam = new HotelOrderSubmitParam();
        submitParam.HotelName = hotelDetaislInfo.getHotelName();
        submitParam.HotelAdress = hotelDetaislInfo.getAddress();
        submitParam.RoomGroupInfo = roomGroupInfo;
        if (roomGroupInfo != null && roomGroupInfo.getImageList() != null && roomGroupInfo.getImageList().size() > 0) {
            popPhotoIntenet.putExtra("HotelOrderPhotoParam", submitParam);
            popPhotoIntenet.putExtra("fromPage", fromPage);
            context.startActivity(popPhotoIntenet);
        }
    }

    /**
     * Works like book2Photo, but also passes the start position and opens the screen for result
     * with requestCode, so the caller gets a result back.
     */
    public static void detail2Photo(Activity activity, HotelDetailsResponse hotelDetaislInfo, RoomGroupInfo roomGroupInfo, int position, int requestCode) {
        Intent photoIntent = new Intent(activity, HotelDetailPopPhotoActivity.class);
        HotelOrderSubmitParam submitParam = new HotelOrderSubmitParam();
        submitParam.HotelName = hotelDetaislInfo.getHotelName();
        submitParam.HotelAdress = hotelDetaislInfo.getAddress();
        submitParam.RoomGroupInfo = roomGroupInfo;
        if (roomGroupInfo != null && roomGroupInfo.getImageList() != null && roomGroupInfo.getImageList().size() > 0) {
            photoIntent.putExtra("HotelOrderPhotoParam", submitParam);
            photoIntent.putExtra("position", position);
            activity.startActivityForResult(photoIntent, requestCode);
        }
    }

    /**
     * Stores the room on submitParam and opens the booking popup for result under noticeId. When
     * context is not an Activity, nothing is started, but submitParam has still been changed.
     */
    public static void book2PopForResult(Context context, Room room, HotelOrderSubmitParam submitParam,
                                         HotelDetailsResponse hotelDetaislInfo, int headerType, int noticeId, int flag) {
        submitParam.RoomInfo = room;
        Intent bookIntent = new Intent(context, HotelBookPopActivity.class);
        bookIntent.putExtra("HotelOrderSubmitParam", submitParam);
        bookIntent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", hotelDetaislInfo);
        bookIntent.putExtra("Header", headerType);
        bookIntent.putExtra("fromtype", flag);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivityForResult(bookIntent, noticeId);
        }
    }

    /**
     * Same as the overload above, plus the room-type products response as an extra extra.
     */
    public static void book2PopForResult(Context context, Room room, HotelOrderSubmitParam submitParam,
                                         HotelDetailsResponse hotelDetaislInfo, int headerType, int noticeId, int flag, GetHotelProductsByRoomTypeResp response) {
        submitParam.RoomInfo = room;
        Intent bookIntent = new Intent(context, HotelBookPopActivity.class);
        bookIntent.putExtra("HotelOrderSubmitParam", submitParam);
        bookIntent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", hotelDetaislInfo);
        bookIntent.putExtra("Header", headerType);
        bookIntent.putExtra("fromtype", flag);
        bookIntent.putExtra("GetHotelProductsByRoomTypeResp", response);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivityForResult(bookIntent, noticeId);
        }
    }

    /**
     * 获取房型所有房型提示
     *
     * @param room 房型项目
     * @return 房型的提示合并信息
     */
    public static List<RoomTips> getRoomTips(Room room) {
        // The tips are copied into a new list, so removals do not touch the room's own list. The
        // RoomTips objects are shared, though, so trimming changes them there too.
        List<RoomTips> roomTips = new ArrayList<RoomTips>();
        List<RoomTips> tmpRoomTips = room.getTipsList();
        if (tmpRoomTips != null) {
            roomTips.addAll(tmpRoomTips);
        }
        // The returned count is not used here; the call matters because it trims and removes
        // entries of roomTips in place.
        getCountAfterFilter(roomTips);// 剔除空内容的提示
        RoomTips otheRoomTips = getOtherRoomTip(room.getRoomGroupInfo());
        // The "其他" tip is added only when at least one non-blank tip is left. Example: if every
        // tip is blank, the result is empty even when the group has other text.
        if ((otheRoomTips != null) && (roomTips != null && roomTips.size() > 0)) {
            roomTips.add(otheRoomTips);
        }
        return roomTips;
    }

    /**
     * 获取房型的其它
     *
     * @param roomGroupInfo 房型组信息
     * @return 房型组信息的其它内容
     */
    public static RoomTips getOtherRoomTip(RoomGroupInfo roomGroupInfo) {
        // Returns null when the group is null or its other text is empty. Otherwise it builds one
        // tip named "其他" that holds that text.
        RoomTips otheRoomTips = null;
        if (roomGroupInfo != null) {
            String other = roomGroupInfo.getOther();
            if (!HotelUtils.isEmptyString(other)) {
                otheRoomTips = new RoomTips();
                otheRoomTips.setTipName("其他");
                otheRoomTips.setTipContent(other);
            }
        }
        return otheRoomTips;
    }

    /**
     * 过滤空内容的提示
     *
     * @param roomTips 提示列表，会被原地修改
     * @return 返回过滤后的提示总数
     */
    public static int getCountAfterFilter(List<RoomTips> roomTips) {
        // Walks from the end, so remove(i) only shifts items that were already checked. Content is
        // trimmed first, and any tip whose trimmed content HotelUtils.isEmptyString reports empty
        // is removed. Example: three tips with one of only spaces leaves two and returns 2. A null
        // or empty list returns 0.
        int count = 0;
        if (roomTips != null && roomTips.size() > 0) {
            count = roomTips.size();
            for (int i = count - 1; i >= 0; i--) {
                RoomTips tips = roomTips.get(i);
                String tipContent = tips.getTipContent();
                if (!HotelUtils.isEmptyString(tipContent)) {
                    tips.setTipContent(tipContent.trim());
                }
                if (HotelUtils.isEmptyString(tips.getTipContent())) {
                    roomTips.remove(i);
                }
            }
            count = roomTips.size();
        }
        return count;
    }

    /**
     * Keeps, in their original order, only entries whose Key is window, network, floor, area, bed
     * or personnum and whose Content is non-empty; entries with any other key are dropped.
     * roomGroupInfo must be non-null.
     */
    public static List<RoomAdditionInfo> getAdditionInfoList(RoomGroupInfo roomGroupInfo) {
        List<RoomAdditionInfo> newAdditionInfoList = new ArrayList<RoomAdditionInfo>();
        List<RoomAdditionInfo> oldAdditionInfoList = roomGroupInfo.getAdditionInfoList();
        // The emptiness check on the list is done through the list form of
        // HotelUtils.isEmptyString.
        if (!HotelUtils.isEmptyString(oldAdditionInfoList)) {
            for (RoomAdditionInfo roomAdditionInfo : oldAdditionInfoList) {
                if ("window".equals(roomAdditionInfo.Key)) {
                    if (!HotelUtils.isEmptyString(roomAdditionInfo.Content)) {
                        newAdditionInfoList.add(roomAdditionInfo);
                    }
                } else if ("network".equals(roomAdditionInfo.Key)) {
                    if (!HotelUtils.isEmptyString(roomAdditionInfo.Content)) {
                        newAdditionInfoList.add(roomAdditionInfo);
                    }
                } else if ("floor".equals(roomAdditionInfo.Key)) {
                    if (!HotelUtils.isEmptyString(roomAdditionInfo.Content)) {
                        newAdditionInfoList.add(roomAdditionInfo);
                    }
                } else if ("area".equals(roomAdditionInfo.Key)) {
                    if (!HotelUtils.isEmptyString(roomAdditionInfo.Content)) {
                        newAdditionInfoList.add(roomAdditionInfo);
                    }
                } else if ("bed".equals(roomAdditionInfo.Key)) {
                    if (!HotelUtils.isEmptyString(roomAdditionInfo.Content)) {
                        newAdditionInfoList.add(roomAdditionInfo);
                    }
                } else if ("personnum".equals(roomAdditionInfo.Key)) {
                    if (!HotelUtils.isEmptyString(roomAdditionInfo.Content)) {
                        newAdditionInfoList.add(roomAdditionInfo);
                    }
                }
            }
        }
        return newAdditionInfoList;
    }

}
