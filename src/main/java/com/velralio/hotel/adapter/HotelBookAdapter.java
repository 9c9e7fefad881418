/*
 * Binds a list of Room rate products to rows of a hotel booking list and handles the clicks on
 * each row. The page index picks one of three row layouts and behaviours: 0 for standard rooms, 1
 * for hour rooms and 2 for multi-room groups. getView inflates or reuses a row, caches its views
 * in a ViewHolder, fills it through setRoomViewData, then attaches listeners for the photo, the
 * detail popup, the promotion entry and the book button. Many steps share the roomGroupInfo field:
 * getRoomGroupInfo overwrites it from roomGroupInfos by room id, and later steps and handlers read
 * whatever the last lookup left. Callers set the page index, product list and group list before
 * the list draws.
 */
package com.velralio.hotel.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.vup.VupManager;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.activity.HotelDetailPopPhotoActivity;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.entity.GetHotelProductsByRoomTypeResp;
import com.velralio.hotel.entity.HotelActivityTag;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HourRoomInfo;
import com.velralio.hotel.entity.PromotionDescriptionInfo;
import com.velralio.hotel.entity.PromotionSummaryShow;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.entity.RpSideTags;
import com.velralio.hotel.utils.HotelLastPagePreferencesUtils;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelTagHelper;
import com.velralio.hotel.utils.HotelTagUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.MathUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Besides binding rows, the adapter starts the room detail popup, the photo page, the hour-room
 * web order page and the native order flow, all through the activity passed to the constructor.
 */
public class HotelBookAdapter extends BaseAdapter
{
    public final String TAG = "HotelBookAdapter";

    /**
     * Symbol returned by getPriceUnit for an RMB code in any letter case, and also when it is
     * called with no argument.
     */
    public static final String RMB = "¥";
    public static final String CURRENCY_RMB = "RMB";
    public static final String CURRENCY_HKD = "HKD";
    public static final String PRICESYMBOL_HKD = "HK$";

    /**
     * Set only through the public setShowKanjiaText(boolean). When false, the per-row bargain text
     * is always hidden, whatever the room's price info holds.
     */
    private boolean isShowKanjiaText;// 是否展示砍价标签
    /**
     * Used to inflate rows, read resources and strings, check isWindowLocked before any click
     * action, and start the popup, photo, web and order screens.
     */
    private BaseVolleyActivity mContext;
    private Resources mResources;
    /**
     * Held by reference. When null, getCount reports 0. getView and every click handler index into
     * it by position, so it must not shrink while rows stay on screen.
     */
    private List<Room> procuctsList;// 源数据
    private DisplayImageOptions mOptions;
    /**
     * Shared scratch slot for the current room group. It starts as the constructor argument and is
     * replaced by getRoomGroupInfo on hour and multi-room pages, and by the photo click on any
     * page. Readers see the group of whichever row looked one up last.
     */
    private RoomGroupInfo roomGroupInfo;
    private HotelOrderSubmitParam mSubmitParams;
    private HotelDetailsResponse mDetailWithoutRoom;
    /**
     * Supplies the temp query value in getH5OrderUrl, so each built order URL differs from the one
     * before.
     */
    private Random mRandom;
    /**
     * Lookup source for lookupRoomGroupInfo. It starts as an empty list until setRoomGroupInfos
     * replaces it.
     */
    private List<RoomGroupInfo> roomGroupInfos = new ArrayList<RoomGroupInfo>();// 集团房型集合
    private ImageLoader mImageLoader = ImageLoader.getInstance();

    /**
     * getDayangBackgroundGray reads index 2 of this array to give a closing hour room its grey
     * book-button background.
     */
    private int[] mAllGray = { R.color.hotel_book_rijun_color,
            R.drawable.hotel_book_all_gray, R.drawable.hotel_book_dayang_gray };

    /**
     * Fixed head of the hour-room web order address. getH5OrderUrl appends the query string to it.
     */
    private String mJumpH5OrderUrlHead = "https://m.travel.example/clockhotel/createorder/?";
    /**
     * Rebuilt by getH5OrderUrl on each hour-room book click, just before it is passed to
     * WebViewActivity as the url extra.
     */
    private String mJumpH5OrderUrl = "";

    /**
     * Selects the row layout through mPageLayouts, and drives isStandardRoom (0), isHourRoom (1)
     * and isMultiRoom (2).
     */
    private int mPageIndex = 0;
    /**
     * Indexed by mPageIndex when a row is first inflated. Pages 1 and 2 share one layout; page 0
     * uses its own.
     */
    private int[] mPageLayouts = { R.layout.hotel_display_item,
            R.layout.hotel_display_hour_nroom_item, R.layout.hotel_display_hour_nroom_item };

    /**
     * The colour fields are resolved once in the constructor, so rebinding a row never has to look
     * up resources again. colorNewGray and colorFanXian come from the same resource.
     */
    private int colorRed;
    private int colorBlack;
    private int colorGiftBlack;
    private int colorNewGray;
    private int colorActivityLight;
    private int colorActivityDark;
    private int colorFanXian;
    
    // 查询房型接口返回数据
	private GetHotelProductsByRoomTypeResp productResp;
	
    /**
     * A value of 1 gives each row a rounded background and switches the popup request code from 1
     * to 5. Any other value keeps request code 1 and leaves the background alone.
     */
    private int fromWhere = 0;// 0:房型详情，1:入住页入离日期填写弹框,默认是房型详情。
    
    /**
     * Only caches collaborators, resources and colours. Rows appear only after setProcuctsList,
     * because getCount returns 0 while the list is null.
     */
    public HotelBookAdapter(BaseVolleyActivity context, HotelOrderSubmitParam m_submitParams,
            RoomGroupInfo roomGroupInfo, HotelDetailsResponse detailWithoutRoom,
            GetHotelProductsByRoomTypeResp productResp)
    {
        super();
        mContext = context;
        this.roomGroupInfo = roomGroupInfo;
        mSubmitParams = m_submitParams;
        mDetailWithoutRoom = detailWithoutRoom;
        mOptions = HotelProductHelper.getImageOptionsDefault();
        mRandom = new Random();
        mResources = context.getResources();
        colorRed = mResources.getColor(R.color.hotel_detail_header_red);
        colorBlack = mResources.getColor(R.color.hotel_detail_header_black);
        colorGiftBlack = mResources.getColor(R.color.hotel_book_gift_bg_color);
        colorNewGray = mResources.getColor(R.color.hotel_book_fan_xian);
        colorActivityLight = mResources.getColor(R.color.hotel_list_red);
        colorActivityDark = mResources.getColor(R.color.hotel_book_dayang_bg_color);
        colorFanXian = mResources.getColor(R.color.hotel_book_fan_xian);
        this.productResp = productResp;

    }
    
    /**
     * Read on every getView and on every popup click, so it should be set before the list is
     * drawn.
     */
    public void setFromWhere(int fromWhere) {
		this.fromWhere = fromWhere;
	}

    public List<RoomGroupInfo> getRoomGroupInfos()
    {
        return roomGroupInfos;
    }

    /**
     * Replaces the lookup source without notifying the list. Rows already bound keep their group
     * until they are bound again.
     */
    public void setRoomGroupInfos(List<RoomGroupInfo> roomGroupInfos)
    {
        this.roomGroupInfos = roomGroupInfos;
    }

    /**
     * Stores the reference only. A redraw is needed before a change shows, since this setter does
     * not notify the list.
     */
    public void setProcuctsList(List<Room> procuctsList)
    {
        this.procuctsList = procuctsList;
    }

    @Override
    public int getCount()
    {
        // A null list yields 0 rows, so the list can be drawn before any data arrives.
        return procuctsList == null ? 0 : procuctsList.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Indexes the list directly, with no null or range guard, unlike getCount.
        return procuctsList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids are not stable when the list is reordered.
        return position;
    }

    /**
     * Fills mJumpH5OrderUrl rather than returning a value, so it must run right before the URL is
     * read. The parameters follow a fixed order: hotelid, roomid, rateplanid, both dates as
     * yyyy-MM-dd, an empty productid, ch, chid, from, token, temp, if, of. For example, hotel 100
     * and room 7 produce a string starting "hotelid=100&roomid=7".
     */
    private void getH5OrderUrl(Room room)
    {
        // 拼接钟点房H5下单地址的参数
        String hotelid = "hotelid=" + mSubmitParams.HotelId;
        String roomid = "&roomid=" + room.RoomId;
        String rateplanid = "&rateplanid=" + room.RatePlanId;
        String checkinDate = "&checkindate="
                + HotelUtils.formatJSONDate("yyyy-MM-dd", mSubmitParams.getArriveDate());
        String checkoutDate = "&checkoutdate="
                + HotelUtils.formatJSONDate("yyyy-MM-dd", mSubmitParams.getLeaveDate());
        String productid = "&productid=";
        String form = "&from=android";
        // Carries the current user's session token in the query string, so the web page opens in
        // the same login state.
        String token = "&token=" + User.getInstance().getSessionToken();
        // nextInt may be negative, so temp can carry a leading minus sign. Its only effect is to
        // vary the URL on each call.
        String temp = "&temp=" + mRandom.nextInt();
        String strIf = "&if=" + MVTTools.getIF();
        String strOf = "&of=" + MVTTools.getOF();
        String strCh = "&ch=" + MVTTools.getCH();
        String strChid = "&chid=" + MVTTools.getChid();
        mJumpH5OrderUrl = mJumpH5OrderUrlHead + hotelid + roomid + rateplanid + checkinDate
                + checkoutDate + productid + strCh + strChid + form + token + temp + strIf + strOf;
    }

    /**
     * Records a bookhotel info event with hotel, row position, star, promotion type, dates,
     * product, room, room count and city. rvt encodes payment as 1 for prepay, 2 for vouch and 3
     * otherwise. Prepay is tested first, so a prepay room that is also a vouch room reports 1.
     */
    private void countlyInfo(int positionInfo, Room roomInfo)
    {
        InfoEvent event = new InfoEvent();
        event.put("hid", mSubmitParams.HotelId);
        event.put("hsn", positionInfo);
        event.put("hstr", mSubmitParams.star);
        event.put("prmt", mSubmitParams.promotionType);
        if (roomInfo.isPrepayRoom())
        {
            event.put("rvt", 1);
        }
        else if (roomInfo.isVouch())
        {
            event.put("rvt", 2);
        }
        else
        {
            event.put("rvt", 3);
        }
        event.put("ocit", mSubmitParams.ArriveDate);
        event.put("ocot", mSubmitParams.LeaveDate);
        event.put("rpid", roomInfo.getProductId());
        event.put("rpnm", roomInfo.getProductName());
        event.put("rid", roomInfo.getRoomId());
        event.put("rnm", mSubmitParams.getRoomTypeName());
        event.put("rnum", mSubmitParams.getRoomCount());
        event.put("hcty", mSubmitParams.cityId);
        MVTTools.recordInfoEvent("bookhotelPage", "bookhotel", event);
    }

    /**
     * Delegates to HotelProductHelper over the current roomGroupInfos. The result is whatever that
     * helper finds for the id.
     */
    private RoomGroupInfo lookupRoomGroupInfo(String roomId)
    {
        return HotelProductHelper.lookupRoomGroupInfo(roomGroupInfos, roomId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // 初始化各个控件
        if (convertView == null)
        {
            holder = new ViewHolder();
            // The layout comes from the page index at inflation time only, so a recycled row keeps
            // the layout it was first built with. Inflating with a null parent ignores the root's
            // layout_ attributes.
            convertView = LayoutInflater.from(mContext).inflate(mPageLayouts[getPageIndex()], null);
            bindViewHolder(holder, convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // Captured as final by the listeners below. Some handlers still re-read procuctsList at
        // the same position when clicked.
        final Room room = procuctsList.get(position);
        // Computed once per bind and reused for the title and for the photo-page group name.
        final String roomName = getRoomName(room);
            if (fromWhere == 1) {
    			// Applied only when fromWhere is 1 and never cleared, so a recycled row keeps this
    			// background once it has been set.
    			convertView.setBackground(mContext.getResources().getDrawable(R.drawable.item_rp_back_fcfcfc_6px));
    		}
        // 绑定数据
        setRoomViewData(holder, room, roomName);

        /**
         * 点击图片进入酒店展示页
         */
        if (holder.hotel_book_item_image != null)
        {
        	holder.hotel_book_item_image.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every handler here does nothing while isWindowLocked returns true.
                    if (!mContext.isWindowLocked())
                    {
                        Intent intent = new Intent(mContext, HotelDetailPopPhotoActivity.class);// 进入酒店相册详情
                        HotelOrderSubmitParam mPhotoParam = new HotelOrderSubmitParam();
                        mPhotoParam.HotelName = mDetailWithoutRoom.getHotelName();
                        mPhotoParam.HotelAdress = mDetailWithoutRoom.getAddress();
                        // Looks up this row's group again, because the shared field may hold the
                        // group of a row bound later.
                        getRoomGroupInfo(room);
                        if (roomGroupInfo != null)
                        {
                            // Renames the shared group object to the displayed row name while
                            // handing it on, then restores its original name.
                            String groupName = roomGroupInfo.getName();
                            roomGroupInfo.setName(roomName);
                            mPhotoParam.RoomGroupInfo = roomGroupInfo;
                            List<String> list = roomGroupInfo == null ? null : roomGroupInfo
                                    .getImageList();
                            // The photo page opens only when the group has at least one image. The
                            // group name is restored whether or not it opened.
                            if (list != null && list.size() > 0)
                            {
                                intent.putExtra("HotelOrderPhotoParam", mPhotoParam);
                                mContext.startActivity(intent);
                            }
                            roomGroupInfo.setName(groupName);
                        }
                    }  
                }
            } , "com.velralio.android.hotel"));
        }

        // 点击房型规格
        holder.hotel_book_room_pop.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // ############有休夜情况下的点击流量###############
                if (!TextUtils.isEmpty(room.getLastMinutesRoomDes()))
                {
                    // Recorded for last-minute rooms before the window-lock check, so it is logged
                    // even when the click then does nothing.
                    MVTTools.recordClickEvent("bookhotelPage", "wfdj");
                }

                if (!mContext.isWindowLocked())
                {
                    // On the standard page the shared group is not looked up again; the
                    // constructor's group, or the last one looked up, is used.
                    if (!isStandardRoom())
                    {
                        getRoomGroupInfo(room);
                    }
                    if (roomGroupInfo != null)
                    {
                        // Re-reads the row at click time, which yields the room the row was bound
                        // with as long as the list has not changed.
                        Room roomPop = procuctsList.get(position);
                        roomPop.setRoomGroupInfo(roomGroupInfo);
                        int requestCode = 1;
                        if(fromWhere == 1){
                        	requestCode = 5;
                        }
                        // Hour rooms set group room type 1 and multi-room pages set room type 2,
                        // and both pass productResp. The standard page uses the shorter overload
                        // without either.
                        if (isHourRoom())
                        {
                            roomPop.getRoomGroupInfo().setRoomType(1);
                            HotelProductHelper.book2PopForResult(mContext, roomPop, mSubmitParams,
                                    mDetailWithoutRoom, getPageIndex(), requestCode, 4, productResp);
                        }
                        else if (getPageIndex() == 2)
                        {
                            roomPop.getRoomGroupInfo().setRoomType(2);
                            HotelProductHelper.book2PopForResult(mContext, roomPop, mSubmitParams,
                                    mDetailWithoutRoom, getPageIndex(), requestCode, 4, productResp);
                        }
                        else
                        {
                            HotelProductHelper.book2PopForResult(mContext, roomPop, mSubmitParams, mDetailWithoutRoom, getPageIndex(), requestCode, 1);
                        }
                        // Sent only from this detail popup, after the null check, because it reads
                        // the room id from roomGroupInfo.
                        sendMVTRPClickInfo(roomPop);

                    }
                }
            }
        } ,"com.velralio.android.hotel"));

        // 原因入口
        holder.promotiondes_layout.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mContext.isWindowLocked())
                {
                    if (!isStandardRoom())
                    {
                        getRoomGroupInfo(room);
                    }
                    if (roomGroupInfo != null)
                    {
                        Room roomPop = procuctsList.get(position);
                        roomPop.setRoomGroupInfo(roomGroupInfo);
                        int requestCode = 1;
                        if(fromWhere == 1){
                        	requestCode = 5;
                        }
                        if (isHourRoom())
                        {
                            roomPop.getRoomGroupInfo().setRoomType(1);
                            HotelProductHelper.book2PopForResult(mContext, roomPop, mSubmitParams,
                                    mDetailWithoutRoom, getPageIndex(), requestCode, 4, productResp);
                        }
                        else if (getPageIndex() == 2)
                        {
                            roomPop.getRoomGroupInfo().setRoomType(2);
                            HotelProductHelper.book2PopForResult(mContext, roomPop, mSubmitParams,
                                    mDetailWithoutRoom, getPageIndex(), requestCode, 4, productResp);
                        }
                        else
                        {
                            HotelProductHelper.book2PopForResult(mContext, roomPop, mSubmitParams, mDetailWithoutRoom, getPageIndex(), requestCode, 1);
                        }
                    }
                }
            }
        } ,"com.velralio.android.hotel"));

        // The position is copied so the book handler can flag the first row and report the row
        // index.
        final int positionFinal = position;
        holder.hotel_detail_yuding.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {   
      

        								@Override
        								public void onClick(View arg0) {
        	                                 if (!mContext.isWindowLocked())
        	                                 {
        	                                     // 预订按钮页点击流量
        	                                     MVTTools.recordClickEvent("bookhotelPage", "bookhotel");
        	                                     // #################有休夜############
        	                                     if (!TextUtils.isEmpty(room.getLastMinutesRoomDes()))
        	                                     {
        	                                         MVTTools.recordClickEvent("bookhotelPage",
        	                                                 "wfdj");
        	                                     }
        	                                     // ---------------有休夜类型 提交订单----------
        	                                     // ***********钟点房***************************
        	                                     if (isHourRoom())
        	                                     {
        	                                         getH5OrderUrl(room);
        	                                         Intent intent = new Intent(mContext,
        	                                                 WebViewActivity.class);
        	                                         intent.putExtra("url", mJumpH5OrderUrl
        	                                                 .toString());
        	                                         intent.putExtra("isNeedHead", false);
        	                                         intent.putExtra("isFromClockHotel", true);
        	                                         mContext.startActivity(intent);
        	                                         HotelLastPagePreferencesUtils
        	                                                 .removeLastPageAndData(mContext);
        	                                     }
        	                                     // ***********单房***************************
        	                                     else
        	                                     {   
        	
        	                                         // ****************房价码类型，弹出提示 提交订单按钮不可点击*********
        	                                         if (room.isOrderBanned())
        	                                         {
        	                                             DialogUtils
        	                                                     .showConfirmDialog(
        	                                                             mContext,
        	                                                             mContext.getString(R.string.notice_fillin),
        	                                                             R.string.hotel_book_arrivetime_over_tip,
        	                                                             R.string.hotel_fillin_iknow,
        	                                                             0,
        	                                                             false, new DialogInterface.OnClickListener() {
        	
        	                                                                 @Override
        	                                                                 public void onClick(
        	                                                                         DialogInterface dialog,
        	                                                                         int which) {
        	                                                                     dialog.dismiss();
        	                                                                 }
        	                                                             });// ********针对VIP房START
        	                                         }    
        	                                         else
        	                                         {
        	                                             Room room1 = procuctsList
        	                                                     .get(positionFinal);
        	
        	                                             // Only the first row, position 0, is marked as the
        	                                             // prime room on the shared submit params.
        	                                             mSubmitParams.IsPrimeRoom = positionFinal == 0 ? true
        	                                                     : false;// 判断VIP房是否开启
        	
        	                                             // Multi-room pages look up this row's group and mark
        	                                             // it room type 2. Other pages book with whatever
        	                                             // group the shared field holds.
        	                                             if (isMultiRoom())
        	                                             {
        	                                                 getRoomGroupInfo(room1);
        	                                                 if (roomGroupInfo != null) roomGroupInfo.setRoomType(2);
        	                                             } 
        	                                             if (roomGroupInfo != null)
        	                                             {   
        	                                                 // 缓存点击的房型信息
        	                                                 room1.setRoomGroupInfo(roomGroupInfo);
        	                                                 // The hotel detail is stored as a JSON string on the
        	                                                 // VupManager hotel holder before the order screen
        	                                                 // opens.
        	                                                 VupManager.s_vupHotel.setHotelDetail(
        	                                                         JSON.toJSONString(mDetailWithoutRoom));
        	                                                 // Logs the info event first, then hands the same
        	                                                 // room and position to onBookButtonClick.
        	                                                 countlyInfo(positionFinal, room1);
        	                                                 onBookButtonClick(room1, positionFinal);
        	                                             }
        	                                         }
        	
        	                                     }
        	                                 }
        	
        								}
        		
        	                          } ,"com.velralio.android.hotel")); //眼明打点
        
       
        
      
        

        return convertView;
    }

    /**
     * Overwrites the shared roomGroupInfo with the lookup result. When the room id is empty, the
     * field keeps whatever the previous lookup left.
     */
    private void getRoomGroupInfo(Room room)
    {
        String roomId = HotelProductHelper.getRoomId(room);
        if (!HotelUtils.isEmptyString(roomId))
        {
            roomGroupInfo = lookupRoomGroupInfo(roomId);
        }
    }

    private void sendMVTRPClickInfo(Room room)
    {
        InfoEvent event = new InfoEvent();
        event.put("hid", mSubmitParams.HotelId);
        // The room id comes from the shared group rather than from the room, so the caller must
        // have set the group for this row.
        event.put("rid", roomGroupInfo.getRoomId());
        event.put("rpid", room.getProductId());
        MVTTools.recordInfoEvent("bookhotelPage", "roomdetail", event);
    }

    /**
     * 获取房型名称和信息， 如果是钟点房或者集团房，需要获取集团房或者钟点房的信息
     * 
     * @param room
     * @return
     */
    private String getRoomName(Room room)
    {
        String roomName;
        if (isHourRoom() && !HotelUtils.isEmptyString(room.getHourRoomInfo()))
        {
            roomName = room.getHourRoomInfo().getHourRoomName();
        }
        else if (isMultiRoom())
        {
            roomName = room.getRoomTypeName();
            if (room.isPrepayRoom())
            {
                roomName = roomName + mContext.getString(R.string.hotel_book_rp_name_join_pay_online);
            }
            else
            {
                roomName = roomName + mContext.getString(R.string.hotel_book_rp_name_join_pay_arrive);
            }
        }
        else
        {
            roomName = room.getProductName();
        }
        return roomName;
    }

    private void onBookButtonClick(Room room, int position)
    {
        // Copies the hotel comment score into the shared submit params, so book2Order receives it
        // along with the room and row position.
        mSubmitParams.commentPoint = mDetailWithoutRoom.getCommentPoint();
        HotelProductHelper.book2Order(mContext, room, mSubmitParams, position, 0);
    }

    /**
     * Returns the name of the first activity tag only. An empty or null list, or a null first tag,
     * gives "".
     */
    private String getActivityTagName(Room room)
    {
        String name = "";
        if (room.getActivityTags() != null && room.getActivityTags().size() > 0)
        {
            HotelActivityTag tag = room.getActivityTags().get(0);
            if (tag != null)
            {
                name = tag.getTagName();
            }
        }
        return name;
    }

    /**
     * 将房型数据绑定到view中
     * 
     * @param room
     * @param name
     */
    public void setRoomViewData(ViewHolder holder, Room room, String name)
    {
        // Sold-out flag, passed on so coupon text turns grey on unavailable rooms.
        boolean isMP = !room.isRoomAvailable();

        // 显示图片
        setRoomImage(holder, room);
        // 设置划价
        setRoomHuajia(holder, room);
        // 设置是否展示砍价标签
        setShowKanjiaText(holder, room);
        // 设置N折
        if (!isHourRoom())
        {
            // Skipped on the hour page, so there the discount view keeps whatever state its layout
            // or a previous bind left it in.
            setRoomNDiscount(holder, room);
        }
        // 设置房间价格
        setRoomPrice(holder, room);

        // 显示房型的主标题
        setRoomTitleView(holder, room, name);

        // 设置取消规则
        setRoomCancelOrOther(holder, room);

        // 设置房间数量
        setRoomMinStocks(holder, room);
        
        
        // 设置房间时间
        setRoomTimeOrNum(holder, room);

        // 设置礼品箱子
        if (isStandardRoom())
        {
            // The gift subtitle is set only on the standard page.
            setRoomGift(holder, room);
        }

        // 设置下方的登陆降低信息
        setLoginLowerView(holder, room);

        // 设置 立减、返，优惠券信息
        setRecommendCoupon(holder, room, isMP);

        // 设置描述
        if (getPageIndex() == 0)
        {
            // Product feature tips appear only on the standard page. On other pages the tips view
            // is not touched.
            setHotelRpTips(holder, room);
        }

        // 设置按钮状态
        setRoomAvailableOrManfang(holder, room);

        // 设置钟点房关房及其他
        setRoomHourClose(holder, room);

        // 设置标签
        setRoomTagsInfo(holder, room);
    }

    /**
     * Shows the feature tips when they are non-empty and the layout has the view. Otherwise it
     * hides the view. A null room changes nothing.
     */
    private void setHotelRpTips(ViewHolder holder, Room room)
    {
        if (room != null)
        {
            // 设置描述
            String productFeatureTips = room.getProductFeatureTips();
            if (!StringUtils.isEmpty(productFeatureTips) && holder.hotel_book_rp_tips != null)
            {
                holder.hotel_book_rp_tips.setVisibility(View.VISIBLE);
                holder.hotel_book_rp_tips.setText(room.getProductFeatureTips());
            }
            else if (holder.hotel_book_rp_tips != null)
            {
                holder.hotel_book_rp_tips.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置钟点房关房
     * 
     * @param holder
     * @param room
     */
    private void setRoomHourClose(ViewHolder holder, Room room)
    {
        if (isHourRoom() && room.isRoomAvailable() && room.getHourRoomInfo() != null && room.getHourRoomInfo().isClosing())
        {
            holder.hotel_detail_ding_or_man.setTextSize(18);
            holder.hotel_detail_ding_or_man.setText(mContext.getString(R.string.hotel_book_bt_close));
            holder.hotel_detail_ding_or_man.setBackgroundResource(getDayangBackgroundGray());
            setManfangCommon(holder, room);
        }
    }

    /**
     * 设置房间状态
     * 
     * @param holder
     * @param room
     */
    private void setRoomAvailableOrManfang(ViewHolder holder, Room room)
    {
        holder.hotel_detail_danbao.setVisibility(View.GONE);
        // room是否可用
        if (room.isRoomAvailable())
        {
            holder.hotel_detail_yuding.setEnabled(true);
            holder.hotel_detail_ding_or_man.setBackgroundResource(R.drawable.hotel_book_ding_bg);

            holder.hotel_detail_yufu_or_danbao.setVisibility(View.VISIBLE);
            holder.hotel_detail_ding_or_man.setText(mContext.getString(R.string.hotel_book_bt_book));

            if (room.isPrepayRoom())
            {
                // 在线付图拖
                holder.hotel_detail_yufu_or_danbao.setText(mContext
                        .getString(R.string.hotel_book_bt_pay_online));
                holder.hotel_detail_yufu_or_danbao.setTextColor(mResources
                        .getColor(R.color.hotel_list_text_blue));
                holder.hotel_detail_yufu_or_danbao
                        .setBackgroundResource(R.drawable.hotel_book_notmanfang_yufu_bg);
                holder.hotel_detail_ding_or_man.setTextSize(18);
            }
            else
            {
                // 担保至店付
                if (room.isNeedVouch())
                {
                    holder.hotel_detail_ding_or_man.setTextSize(18);
                    holder.hotel_detail_yufu_or_danbao.setText(mContext
                            .getString(R.string.hotel_book_bt_pay_arrive));
                    holder.hotel_detail_yufu_or_danbao.setTextColor(mResources
                            .getColor(R.color.hotel_detail_header_red));
                    holder.hotel_detail_yufu_or_danbao
                            .setBackgroundResource(R.drawable.hotel_book_notmanfang_daodianfu_bg);

                    // 担保
                    holder.hotel_detail_danbao.setVisibility(View.VISIBLE);
                    holder.hotel_detail_danbao.setTextColor(mResources
                            .getColor(R.color.hotel_list_text_blue));
                }
                else
                // 非担保至店付
                {
                    holder.hotel_detail_ding_or_man.setTextSize(18);
                    holder.hotel_detail_yufu_or_danbao.setText(mContext
                            .getString(R.string.hotel_book_bt_pay_arrive));
                    holder.hotel_detail_yufu_or_danbao.setTextColor(mResources
                            .getColor(R.color.hotel_detail_header_red));
                    holder.hotel_detail_yufu_or_danbao
                            .setBackgroundResource(R.drawable.hotel_book_notmanfang_daodianfu_bg);
                }
            }
            // Resets the colours, since a recycled row may have been greyed by a sold-out room
            // before.
            setAvailableCommon(holder);
        }
        else
        {
            // 满房的情况
            holder.hotel_detail_ding_or_man.setText("");
            holder.hotel_detail_ding_or_man.setTextSize(22);
            holder.hotel_detail_ding_or_man
                    .setBackgroundResource(R.drawable.hotel_details_sell_out);
            // Greys the row, hides its extras and disables booking.
            setManfangCommon(holder, room);
        }
    }

    /**
     * 设置时间或数量，钟点房时，显示最早入住时间-最晚入住时间可用； 集团房时， 显示至少起订间数；
     * 
     * @param holder
     * @param room
     */
    private void setRoomTimeOrNum(ViewHolder holder, Room room)
    {
        if (holder.hotel_room_time_or_num != null)
        {
            HourRoomInfo hourRoomInfo = room.getHourRoomInfo();
            if (isHourRoom()) // 钟点房
            {
                if (hourRoomInfo != null
                        && !HotelUtils.isEmptyString(hourRoomInfo.getEarlyArriveDate())
                        && !HotelUtils.isEmptyString(hourRoomInfo.getLateCheckInTime()))
                {
                    holder.hotel_room_time_or_num.setText(room.getHourRoomInfo()
                            .getEarlyArriveDate()
                            + "-"
                            + room.getHourRoomInfo().getLateCheckInTime()
                            + "可用");
                    holder.hotel_room_time_or_num.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.hotel_room_time_or_num.setVisibility(View.GONE);
                }
            }
            else if (isMultiRoom()) // 集团房起订间数
            {
                if (!HotelUtils.isEmptyString(room.getMinCheckinRooms()))
                {
                    holder.hotel_room_time_or_num.setText(room.getMinCheckinRooms() + "间起订");
                    holder.hotel_room_time_or_num.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.hotel_room_time_or_num.setVisibility(View.GONE);
                }

            }
            else
            {
                holder.hotel_room_time_or_num.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置取消规则, 钟点房是在取消政策这里显示面积或床型等
     * 
     * @param holder
     * @param room
     */
    private void setRoomCancelOrOther(ViewHolder holder, Room room)
    {
        // 钟点房
        if (isHourRoom() && roomGroupInfo != null)
        {
            // 面积
            if (!HotelUtils.isEmptyString(room.getRoomArea()))
            {
                holder.hotel_detail_supplyname.setText(room.getRoomArea());
                holder.hotel_detail_supplyname.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.hotel_detail_supplyname.setVisibility(View.GONE);
            }
            // 床型
            if (!HotelUtils.isEmptyString(room.getRoomBedType()))
            {
                holder.hotel_detail_cancel_rule.setText(room.getRoomBedType());
                holder.hotel_detail_cancel_rule.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.hotel_detail_cancel_rule.setVisibility(View.GONE);
            }
        }
        else
        {
            // 显示供应商名字
            if (AppConstants.IsShowHotelDetailSupplierName
                    && !HotelUtils.isEmptyString(room.getSupplierName()))
            {
                holder.hotel_detail_supplyname.setText(room.getSupplierName());
                holder.hotel_detail_supplyname.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.hotel_detail_supplyname.setVisibility(View.GONE);
            }

            List<Integer> cancelType = room.getNewCancelType();
            List<String> cancelDesc = room.getNewCancelDesc();

            if (cancelType != null && cancelType.size() > 0 && cancelDesc != null
                    && cancelDesc.size() > 0)
            {
                // When both lists have two or more entries, vouch rooms take index 1 and others
                // take index 0. For example, types [0,1] with a vouch room colour by type 1 and
                // show the second description. With one entry, index 0 is always used.
                if (cancelType.size() > 1 && cancelDesc.size() > 1)
                {
                    // 担保
                    if (room.isNeedVouch())
                    {
                        setCancelRuleTextViewColor(cancelType.get(1), holder.hotel_detail_cancel_rule, room);
                        holder.hotel_detail_cancel_rule.setText(cancelDesc.get(1));
                    }
                    else
                    {
                        setCancelRuleTextViewColor(cancelType.get(0), holder.hotel_detail_cancel_rule, room);
                        holder.hotel_detail_cancel_rule.setText(cancelDesc.get(0));
                    }
                }
                else
                {
                    setCancelRuleTextViewColor(cancelType.get(0), holder.hotel_detail_cancel_rule, room);
                    holder.hotel_detail_cancel_rule.setText(cancelDesc.get(0));
                }
                holder.hotel_detail_cancel_rule.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.hotel_detail_cancel_rule.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Type 0 uses the explain-text colour, while any other or null type uses the cashback colour.
     * An unavailable room overrides either one with colorNewGray.
     */
    private void setCancelRuleTextViewColor(Integer integer, TextView cancelText, Room room){
    	int color = mContext.getResources().getColor(R.color.hotel_book_fan_xian);
        if(integer!=null){
        	if(integer == 0){
        		color = mContext.getResources().getColor(R.color.hotel_order_fillin_explain_text_color);
        	}
        }
    	
    	if(!room.isRoomAvailable()){
    		color = colorNewGray;
    	}
    	cancelText.setTextColor(color);
    }
    
    /**
     * 设置房间数量，通过判断房间实际的剩余房间数，确定是否显示“仅剩xx间”
     * 
     * @param holder
     * @param room
     */
    private void setRoomMinStocks(ViewHolder holder, Room room)
    {
        if (isStandardRoom())
        {
            // 仅剩几间
            if (room.getMinStocks() != -1 && room.getMinStocks() <= 3)
            {
                String roomNumContent = mContext.getResources().getString(
                        R.string.hotel_min_room_num);
                String content = String.format(roomNumContent, room.getMinStocks());
                holder.hotel_detail_room_number_content.setText(content);
                holder.hotel_detail_room_number_name.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.hotel_detail_room_number_name.setVisibility(View.GONE);
            }
            // 转让标签
            if (room.getIsResaleProduct())
            {
                holder.hotel_detail_zhuanrang_tag_back.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(room.getResaleTips()))
                {
                    holder.hotel_detail_zhuanrang_tip_price.setVisibility(View.GONE);
                }
                else
                {
                    holder.hotel_detail_zhuanrang_tip_price.setVisibility(View.VISIBLE);
                    holder.hotel_detail_zhuanrang_tip_price.setText(room.getResaleTips());
                }
                // For resale products this replaces the count line set above. A stock of 1 gives a
                // fixed "仅剩1间", above 1 uses hotel_must_min_room_num, and 0 or below hides the
                // line even if it was just shown.
                if (room.getMinStocks() > 0 && room.getMinStocks() <= 1)
                {
                    holder.hotel_detail_room_number_content.setText("仅剩1间");
                    holder.hotel_detail_room_number_name.setVisibility(View.VISIBLE);
                }
                else if (room.getMinStocks() > 1)
                {
                    String roomNumContent = mContext.getResources().getString(
                            R.string.hotel_must_min_room_num);
                    String content = String.format(roomNumContent, room.getMinStocks());
                    holder.hotel_detail_room_number_content.setText(content);
                    holder.hotel_detail_room_number_name.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.hotel_detail_room_number_name.setVisibility(View.GONE);
                }
            }
            else
            {
                holder.hotel_detail_zhuanrang_tag_back.setVisibility(View.GONE);
            }
            // 帅卖标签
            if(!TextUtils.isEmpty(room.getLastMinutesRoomDes()))
            {
                holder.hotel_detail_shuaimai_tag_back.setVisibility(View.VISIBLE);
                holder.hotel_detail_shuaimai_tip_time.setText(room.getLastMinutesRoomDes());
            }else
            {
                holder.hotel_detail_shuaimai_tag_back.setVisibility(View.GONE);
            }
            
        }
        else
        {
            // 集团房，只要有酒店也有房型组内集团房隐藏此项
            holder.hotel_detail_room_number_name.setVisibility(View.GONE);
        }
    }

    // 设置礼品箱子
    private void setRoomGift(ViewHolder holder, Room room)
    {
        if (holder.hotel_book_gift != null)
        {
            // Only runs when the layout has a gift view. The subtitle text and its visibility are
            // left to HotelUtils.setHotelRpSubName.
            HotelUtils.setHotelRpSubName(holder.hotel_book_gift, room.getSubtitle());
        }
    }

    /**
     * 房型标题，如果有标签，先显示标签
     * 
     * @param holder
     * @param room
     * @param roomName
     */
    private void setRoomTitleView(ViewHolder holder, Room room, String roomName)
    {
        // 设置房型的名字
        setRoomName(holder, roomName, room);

        // 判断是否设置低价标签
        if (isHasLowestLabel(room))
        {
            holder.hotel_detail_lowest_label.setVisibility(View.VISIBLE);
            setRoomLowestLabel(holder, room);
        }
        else if (holder.hotel_detail_lowest_label != null)
        {
            holder.hotel_detail_lowest_label.setVisibility(View.GONE);
        }

        String activityTagName = getActivityTagName(room);
        // 判断是否设置活动标签
        if (!HotelUtils.isEmptyString(activityTagName))
        {
            holder.hotel_detail_room_activity_label.setVisibility(View.VISIBLE);
            if (!room.isRoomAvailable())
            {
                holder.hotel_detail_room_activity_label.setBackgroundColor(colorActivityDark);
            }
            else
            {
                holder.hotel_detail_room_activity_label.setBackgroundColor(colorActivityLight);
            }
            // 显示活动标签
            setRoomActivityTag(holder, room);
        }
        else if (holder.hotel_detail_room_activity_label != null)
        {
            holder.hotel_detail_room_activity_label.setVisibility(View.GONE);
        }
        
        // The rate-code label takes its text from the first rate-plan side tag, as getQirenLabel
        // returns it.
        String qirenLabel = getQirenLabel(room);
        if(!HotelUtils.isEmptyString(qirenLabel))
        {
            holder.hotel_detail_room_qiren_label.setVisibility(View.VISIBLE);
            if (!room.isRoomAvailable())
            {
                holder.hotel_detail_room_qiren_label.setBackgroundColor(colorActivityDark);
            }
            else
            {
                holder.hotel_detail_room_qiren_label.setBackgroundColor(colorActivityLight);
            }
            holder.hotel_detail_room_qiren_label.setText(qirenLabel);
        }else if (holder.hotel_detail_room_qiren_label != null)
        {
            holder.hotel_detail_room_qiren_label.setVisibility(View.GONE);
        }
    }
    
    /**
     * Tags are drawn grey when the room is sold out, or when hour info reports closing. That check
     * does not depend on the page index.
     */
    private void setRoomTagsInfo(ViewHolder holder, Room room)
    {
        if (!room.isRoomAvailable() || (room.getHourRoomInfo() != null && room.getHourRoomInfo().isClosing())){
            setListItemTags(holder, true, room);
        }else
            setListItemTags(holder, false, room);
    }

    /**
     * Hour rooms never get the lowest-price label. Other rooms need the min-price flag and a
     * non-empty description.
     */
    public boolean isHasLowestLabel(Room room)
    {
        return !isHourRoom() && room.isMinPriceProduct()
                && StringUtils.isNotEmpty(room.getMinPriceProductDes());
    }
    
    public String getQirenLabel(Room room)
    {
        // Only the first side tag counts. A null first tag, or an empty or null list, gives "".
        List<RpSideTags> appSideTages = room.getRpSideTags();
        if (appSideTages != null && appSideTages.size() > 0)
        {
            RpSideTags tag = appSideTages.get(0);
            if (tag != null)
            {
                return tag.getTagName();
            }
        }
        return "";
    }

    /**
     * 显示低价标签
     * 
     * @param holder
     * @param room
     */
    private void setRoomLowestLabel(ViewHolder holder, Room room)
    {
        // Repeats the isHasLowestLabel test, so a call from any other place still hides the label
        // when it does not apply.
        if (holder.hotel_detail_lowest_label != null)
        {
            if (!isHourRoom() && room.isMinPriceProduct()
                    && StringUtils.isNotEmpty(room.getMinPriceProductDes()))
            {
                holder.hotel_detail_lowest_label.setVisibility(View.VISIBLE);
                holder.hotel_detail_lowest_label.setText(room.getMinPriceProductDes());
            }
            else
            {
                holder.hotel_detail_lowest_label.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 判断当前情况下房型名字的显示
     * 
     * @param holder
     * @param roomName
     * @param room
     */
    private void setRoomName(ViewHolder holder, String roomName, Room room)
    {
        if (!isStandardRoom())
        {
            getRoomGroupInfo(room);
        }
        room.setRoomGroupInfo(roomGroupInfo);
        String mealDes = HotelUtils.getHotelRpNewName(room, true);
        if (isMultiRoom() && !HotelUtils.isEmptyString(mealDes)
                && room.getRoomGroupInfo() != null)
        {
            mealDes = room.getRoomGroupInfo().getName() + "-" + mealDes;
        }
        else if (isHourRoom())
        {
            mealDes = "";
        }
        HotelUtils.setHotelRpOldOrNewName(holder.hotel_book_breakfast, roomName, mealDes);
    }

    /**
     * 显示图片
     * 
     * @param holder
     * @param room
     */
    private void setRoomImage(ViewHolder holder, Room room)
    {
        // Cover images load only on hour and multi-room pages whose layout has the image view, and
        // only after a group was found.
        if (!isStandardRoom() && holder.hotel_book_item_image != null)
        {
            getRoomGroupInfo(room);
            if (roomGroupInfo != null)
            {
                mImageLoader.displayImage(roomGroupInfo.getCoverImageUrl(),
                        holder.hotel_book_item_image, mOptions);
            }
        }
    }

    /**
     * 是否显示砍价文字
     * 
     * @param holder
     * @param room
     */
    private void setShowKanjiaText(ViewHolder holder, Room room)
    {
        // Needs the adapter flag, price info and a non-empty cut-down description. The text is a
        // fixed red when available and grey when sold out.
        if (isShowKanjiaText && room.getPriceInfo() != null && !StringUtils.isEmpty(room.getPriceInfo().getMinPriceCutdownDes()))
        {
            holder.hotel_detail_kanjia_text.setVisibility(View.VISIBLE);
            holder.hotel_detail_kanjia_text.setText(room.getPriceInfo().getMinPriceCutdownDes());
            if (room.isRoomAvailable())
            {
                holder.hotel_detail_kanjia_text.setTextColor(Color.parseColor("#ff5555"));
            }
            else
            {
                holder.hotel_detail_kanjia_text.setTextColor(colorNewGray);
            }
        }
        else
        {
            holder.hotel_detail_kanjia_text.setVisibility(View.GONE);
        }
    }

    /**
     * 判断房间显示活动标签
     * 
     * @param holder
     * @param room
     */
    private void setRoomActivityTag(ViewHolder holder, Room room)
    {
        // The label text and look are left to HotelTagHelper, which receives the room's whole
        // activity tag list.
        if (holder.hotel_detail_room_activity_label != null)
        {
            HotelTagHelper.showActivityTags(holder.hotel_detail_room_activity_label,
                    room.getActivityTags());
        }
    }

    /**
     * The three predicates split the page index: 0 standard, 1 hour room, 2 multi-room. Any other
     * value matches none of them.
     */
    private boolean isStandardRoom()
    {
        return getPageIndex() == 0;
    }

    private boolean isMultiRoom()
    {
        return getPageIndex() == 2;
    }

    private boolean isHourRoom()
    {
        return getPageIndex() == 1;
    }

    /**
     * 可用情况的常见设置
     */
    private void setAvailableCommon(ViewHolder holder)
    {
        int availableColorBlack = colorBlack;
        int availableColorRed = colorRed;

        holder.hotel_detail_supplyname.setTextColor(colorFanXian); // 显示供应商名字 可用情况下颜色更改
        holder.hotel_book_breakfast.setTextColor(availableColorBlack); // 设置房型名称的建牌字颜色
        holder.hotel_detail_room_price.setTextColor(availableColorRed); // 设置价格颜色
        holder.hotel_detail_room_price_currency.setTextColor(availableColorRed); // 设置币种标志的颜色
        if (holder.hotel_book_gift != null)
        {
            holder.hotel_book_gift.setTextColor(colorGiftBlack);
        }
        if (holder.hotel_room_time_or_num != null)
        {
            holder.hotel_room_time_or_num.setTextColor(availableColorRed);
        }
        if (holder.hotel_detail_room_activity_label != null)
        {
            holder.hotel_detail_room_activity_label.setBackgroundColor(colorActivityLight);
        }
        if (holder.hotel_detail_lowest_label != null)
        {
            holder.hotel_detail_lowest_label.setBackgroundColor(Color.parseColor("#01c775"));
        }
    }

    /**
     * 房间不可用时，设置文字颜色为灰色
     * 
     * @param holder
     * @param room
     */
    private void setManfangCommon(ViewHolder holder, Room room)
    {
        holder.hotel_detail_yufu_or_danbao.setVisibility(View.GONE);

        holder.hotel_detail_room_number_name.setVisibility(View.GONE);

        holder.hotel_detail_yuding.setEnabled(false);

        int manfangColor = colorNewGray;
        holder.hotel_detail_room_price.setTextColor(manfangColor);
        holder.hotel_book_breakfast.setTextColor(manfangColor);
        holder.hotel_detail_supplyname.setTextColor(manfangColor);
        holder.hotel_detail_room_price_currency.setTextColor(manfangColor);
        // The guarantee marker stays visible on sold-out vouch rooms, only greyed.
        if (room.isNeedVouch())
        {
            // 担保
            holder.hotel_detail_danbao.setTextColor(manfangColor);
            holder.hotel_detail_danbao.setVisibility(View.VISIBLE);
        }
        if (holder.hotel_room_time_or_num != null)
        {
            holder.hotel_room_time_or_num.setTextColor(manfangColor);
        }
        if (holder.hotel_detail_room_activity_label != null)
        {
            holder.hotel_detail_room_activity_label.setBackgroundColor(colorActivityDark);
        }
        if (holder.hotel_book_gift != null)
        {
            holder.hotel_book_gift.setTextColor(manfangColor);
        }
        if (holder.hotel_detail_lowest_label != null)
        {
            holder.hotel_detail_lowest_label.setBackgroundColor(Color.parseColor("#cccccc"));
        }
        if (holder.hotel_book_rp_tips != null)
        {
            holder.hotel_book_rp_tips.setTextColor(manfangColor);
        }
        if (holder.hotel_detail_room_huajia != null)
        {
            holder.hotel_detail_room_huajia.setVisibility(View.GONE);
        }
        if (holder.hotel_detail_room_rijun != null)
        {
            holder.hotel_detail_room_rijun.setVisibility(View.GONE);
        }
        if (holder.hotel_detail_room_qiren_label != null)
        {
            holder.hotel_detail_room_qiren_label.setVisibility(View.GONE);
        }

        if (holder.hotel_detail_cancel_rule != null)
        {
            holder.hotel_detail_cancel_rule.setTextColor(manfangColor);
        }
    }

    /**
     * 查找房间价格 1、 展示整数， 2、 实际只要小数点后非零数字，则显示之
     * 
     * @param holder
     * @param room
     */
    private void setRoomPrice(ViewHolder holder, Room room)
    {
        // The string from doubleKeep2Non0 is shown as is. When it contains a decimal point, the
        // characters from the point to the end are shrunk to size 11, so "299.5" draws ".5"
        // smaller.
        String price = MathUtils.doubleKeep2Non0(getShowRoomPrice(room));
        holder.hotel_detail_room_price.setText(price);

        if (price.contains("."))
        {
            HotelUtils.setSpecialPartSize(holder.hotel_detail_room_price, price.indexOf("."),
                    price.length(), 11);
        }
        // 每个房间出现每天价格时，显示一个红色的“日均”
        if (room.getDayPrices().size() > 1)
        {
            holder.hotel_detail_room_rijun.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.hotel_detail_room_rijun.setVisibility(View.GONE);
        }
    }

    /**
     * 设置划价
     * 
     * @param holder
     * @param room
     */
    private void setRoomHuajia(ViewHolder holder, Room room)
    {
        // The code is fixed, so getPriceUnit always returns the RMB symbol here.
        String currencyCode = "RMB";
        holder.hotel_detail_room_price_currency.setText(getPriceUnit(currencyCode));

        if (room.isDrawPrice() && room.getPriceInfo() != null)
        {
            // setFlags replaces every paint flag with strike-through and anti-alias.
            holder.hotel_detail_room_huajia.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // The original price is rounded to a whole number, for example 458.6 gives "¥ 459".
            holder.hotel_detail_room_huajia.setText(getPriceUnit(currencyCode) + " "
                    + Math.round(room.getPriceInfo().getOriginalPriceRmb()));
            holder.hotel_detail_room_huajia.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.hotel_detail_room_huajia.setText("");
            holder.hotel_detail_room_huajia.setVisibility(View.GONE);
        }

    }

    /**
     * 设置N折优惠
     * 
     * @param holder
     * @param room
     */
    private void setRoomNDiscount(ViewHolder holder, Room room)
    {
        // Shown only when a discount rate is present and the room has no discount tag. For
        // example, a rate of "8.5" shows "8.5折" on a light background, or a grey one when sold
        // out.
        if (!HotelUtils.isEmptyString(room.getnDiscountRate()) && room.getDiscountRoomTag() == null)
        {
            if (room.isRoomAvailable())
            {
                holder.hotel_detail_room_price_discount.setTextColor(mResources
                        .getColor(R.color.common_white));
                holder.hotel_detail_room_price_discount
                        .setBackgroundResource(R.drawable.new_hotel_zhe_light_bg);
            }
            else
            {
                holder.hotel_detail_room_price_discount.setTextColor(mResources
                        .getColor(R.color.common_white));
                holder.hotel_detail_room_price_discount
                        .setBackgroundResource(R.drawable.new_hotel_zhe_gray_bg);
            }
            holder.hotel_detail_room_price_discount.setText(room.getnDiscountRate() + "折");
            holder.hotel_detail_room_price_discount.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.hotel_detail_room_price_discount.setVisibility(View.GONE);
        }
    }

    /**
     * 房间tag标签显示
     * 
     * @param holder
     * @param isGray
     * @param room
     */
    private void setListItemTags(ViewHolder holder, boolean isGray, Room room)
    {

        int left = 0;
        int right = 0;

        if (holder.hotel_detail_yuding != null)
        {
            // Measures the book button with unspecified specs, so its natural width is known
            // before the row is laid out.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            holder.hotel_detail_yuding.measure(w, h);
            // The right inset is the button width plus 16dp, or a fixed 115dp when the layout has
            // no button.
            right = holder.hotel_detail_yuding.getMeasuredWidth()
                    + (int) mContext.getResources().getDimension(R.dimen.dimens_16_dp);
        }
        else
        {
            right = (int) mContext.getResources().getDimension(R.dimen.dimens_115_dp);
        }

        // The left inset is 120dp on hour or multi-room pages whose layout has the image block,
        // and 12dp otherwise.
        if (getPageIndex() == 1 || getPageIndex() == 2)
        {
            if (holder.hotel_book_item_image_layout != null)
            {
                left = (int) mContext.getResources().getDimension(R.dimen.dimens_120_dp);
            }
            else
            {
                left = (int) mContext.getResources().getDimension(R.dimen.dimens_12_dp);
            }
        }
        else
        {
            left = (int) mContext.getResources().getDimension(R.dimen.dimens_12_dp);
        }

        HotelTagUtils hotelTagUtils = new HotelTagUtils(mContext);
        hotelTagUtils.setIsMvtNew(HotelUtils.isShowHotelListUINew());
        // With the new list UI and a non-empty left-side tag list on the rate plan, those tags are
        // shown. Otherwise the room's show tags are used. The last argument is isGray.
        if(HotelUtils.isShowHotelListUINew() && room.getRatePlanInfo() != null && room.getRatePlanInfo().getAppLeftSideTags() != null && room.getRatePlanInfo().getAppLeftSideTags().size() > 0)
        {
            hotelTagUtils.addTagsLayout(holder.hotel_detail_room_tag_layout,
                    room.getRatePlanInfo().getAppLeftSideTags(), left, right,
                    isGray);
        }else{
            hotelTagUtils.addTagsLayout(holder.hotel_detail_room_tag_layout, room.getShowTags(),
                    left, right, isGray);
        }
    }

    // 拼接低价原因或者返现原因，
    private String promotionDesText = "";

    /**
     * Appends one font span to promotionDesText and returns the whole accumulated string, so the
     * field must be reset before each row. A null or empty color falls back to "#ff000000". When
     * length is true the span ends with three non-breaking spaces (&#160;).
     */
    private String promotionDesColor(String text, String color, boolean length)
    {
        if (color == null || StringUtils.isEmpty(color))
        {
            color = "#ff000000";
        }
        String continueText = "<font color='" + color + "'>" + text + "&#160;&#160;&#160;</font>";
        String lastToolText = "<font color='" + color + "'>" + text + "</font>";
        promotionDesText += (length ? continueText : lastToolText);
        return promotionDesText;
    }

    /**
     * Written by the layout callback in setpromotionDesTextView, from the last line of the text
     * view it was last run for.
     */
    private int ellipsisCount;

    /**
     * Joins every description of every summary into one HTML string. Each summary's last item gets
     * the three-space gap, and items inside a summary have none. For example [A,B],[C] gives A, B
     * plus spaces, C plus spaces.
     */
    private void setpromotionDesTextView(final TextView textView, List<PromotionSummaryShow> promotion)
    {
        promotionDesText = "";
        for (int i = 0; i < promotion.size(); i++)
        {
            List<PromotionDescriptionInfo> promotionSummary = promotion.get(i).getPromotionSummary();
            if (promotionSummary != null && promotionSummary.size() > 0)
            {
                int size = promotionSummary.size();
                for (int j = 0; j < size; j++)
                {
                    PromotionDescriptionInfo promotionDes = promotionSummary.get(j);
                    // Assigning the return value changes nothing extra, because promotionDesColor
                    // returns the same accumulated field.
                    promotionDesText = (j == size - 1) ? promotionDesColor(promotionDes.getDes(),
                            promotionDes.getColor(), true) : promotionDesColor(
                            promotionDes.getDes(), promotionDes.getColor(), false);
                }
            }
        }
        textView.setText(Html.fromHtml(promotionDesText));

        // 文字被省略时在右侧显示箭头
        ViewTreeObserver observer = textView.getViewTreeObserver();
        // The listener removes itself on its first callback, so the ellipsis check runs once per
        // bind, after layout gives the text view a Layout.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                if (textView.getLayout() != null) {
                	// Only the last line is checked, since truncation of a single-line or
                	// end-ellipsized view shows there.
                	ellipsisCount = textView.getLayout().getEllipsisCount(textView.getLineCount() - 1);
                	if (ellipsisCount > 0) {
                		Drawable rightDrawable = mContext.getResources().getDrawable(R.drawable.promotiondes_arrow_right);
                		rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                		textView.setCompoundDrawables(null, null, rightDrawable, null);
                	}
                	else {
                		// Clearing the arrow matters on a recycled view that showed truncated text
                		// before.
                		textView.setCompoundDrawables(null, null, null, null);
                	}
                }
            }
        });
    }

    /**
     * 设置优惠券 立减、返，降
     * 
     * @param holder
     * @param room
     * @param isMP
     */
    private void setRecommendCoupon(ViewHolder holder, Room room, boolean isMP)
    {
        boolean isVisible = false;
        if (room.getPromotionSummaryShow() != null && room.getPromotionSummaryShow().size() > 0)
        {
            int size = room.getPromotionSummaryShow().size();
            // Cleared on every bind that has summaries, so coupon views from a recycled row do not
            // pile up.
            holder.hotel_detail_room_coupon_layout.removeAllViews();
            // More than two summaries switch to the single promotion line and return early. The
            // emptied coupon layout keeps its previous visibility.
            if (size > 2)
            {
                holder.promotiondes_layout.setVisibility(View.VISIBLE);
                setpromotionDesTextView(holder.promotiondes_text, room.getPromotionSummaryShow());
                return;
            }
            else
            {
                holder.promotiondes_layout.setVisibility(View.GONE);
                for (int i = 0; i < size; i++)
                {
                    PromotionSummaryShow summary = room.getPromotionSummaryShow().get(i);
                    if (summary != null)
                    {
                        String showStr = summary.getDescription();
                        if (StringUtils.isNotEmpty(showStr))
                        {
                            isVisible = true;
                            setRoomCoupon(holder.hotel_detail_room_coupon_layout, showStr,
                                    summary.isHighLight(), isMP);
                        }
                    }
                }
            }
        }
        else
        {
            holder.promotiondes_layout.setVisibility(View.GONE);
        }

        // The coupon block shows only if at least one summary had a non-empty description. With
        // one or two summaries that are all null or empty, it is hidden.
        if (isVisible)
        {
            holder.hotel_detail_room_coupon_layout.setVisibility(View.VISIBLE);// 正常显示的时候
        }
        else
        {
            holder.hotel_detail_room_coupon_layout.setVisibility(View.GONE);
        }
    }

    /**
     * A null layout or an empty description adds nothing. Otherwise it adds one 10sp, single-line,
     * end-ellipsized text, right-aligned with a 1dp top margin.
     */
    private void setRoomCoupon(LinearLayout linearLayout, String desc, boolean highlight,
            boolean isMP)
    {
        if (null == linearLayout || HotelUtils.isEmptyString(desc))
        {
            return;
        }
        TextView t = new TextView(mContext);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        t.setEllipsize(TextUtils.TruncateAt.END);
        t.setSingleLine(true);
        t.setText(desc);
        t.setVisibility(View.VISIBLE);
        // 设置控件的颜色
        setTextViewColor(highlight, t, isMP);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.topMargin = HotelUtils.dip2px(mContext, 1);
        linearLayout.addView(t, layoutParams);
    }

    /**
     * 设置下方的登陆降低信息
     * 
     * @param holder
     * @param room
     */
    private void setLoginLowerView(ViewHolder holder, Room room)
    {
        // When the new-customer banner is off, the view is left untouched, so a recycled row keeps
        // its last state.
        if (HotelUtils.isNotShowNewCustomerBanner())
            return;
        // Only the standard page shows the member login text, in orange when available and grey
        // when sold out.
        if (isStandardRoom())
        {
            String roomLoginDesc = room.appNewMemberLoginDes;

            if (!HotelUtils.isEmptyString(roomLoginDesc))
            {
                holder.hotel_detail_room_login_lower.setText(roomLoginDesc);
                holder.hotel_detail_room_login_lower.setVisibility(View.VISIBLE);
                if (!room.isRoomAvailable())
                {
                    holder.hotel_detail_room_login_lower.setTextColor(Color.parseColor("#888888"));
                    
                }else
                {
                    holder.hotel_detail_room_login_lower.setTextColor(Color.parseColor("#FF9A33"));

                }
            }
            else
            {
                holder.hotel_detail_room_login_lower.setVisibility(View.GONE);
            }
        }
    }

    private void setTextViewColor(boolean isHigh, TextView t, boolean isMP)
    {
        // Sold-out grey wins over highlight. Highlighted text is orange, and everything else uses
        // the cashback colour.
        if (isMP)
        {
            t.setTextColor(colorNewGray);
        }
        else if (isHigh)
        {
            t.setTextColor(Color.parseColor("#FF9A33"));
        }
        else
        {
            t.setTextColor(colorFanXian);
        }
    }

    /**
     * Uses only the first argument, cast to String. HKD must match exactly, while RMB is matched
     * in any letter case, so "rmb" gives "¥". A code such as "hkd" matches neither and is returned
     * unchanged. With no argument, RMB is returned.
     */
    private String getPriceUnit(Object... obj)
    {
        if (obj.length > 0)
        {
            String priceCode = (String) obj[0];
            if (CURRENCY_HKD.equals(priceCode))
            {
                return mContext.getResources().getString(R.string.price_symbol_hkd);
            }
            else if (CURRENCY_RMB.equals(priceCode.toUpperCase()))
            {
                return RMB;
            }
            else
            {
                return priceCode;
            }
        }
        else
        {
            return RMB;
        }
    }

    public int getPageIndex()
    {
        return mPageIndex;
    }

    /**
     * Changes the predicates at once, but the layout only for rows inflated after this call.
     */
    public void setPageIndex(int pageIndex)
    {
        this.mPageIndex = pageIndex;
    }

    /**
     * 设置是否展示砍价标签
     * 
     * @param isShowKanjiaText
     */
    public void setShowKanjiaText(boolean isShowKanjiaText)
    {
        // Rows show the bargain text on their next bind after this flag changes.
        this.isShowKanjiaText = isShowKanjiaText;
    }

    private int getDayangBackgroundGray()
    {
        // Index 2 of mAllGray, used only by setRoomHourClose.
        return mAllGray[2];
    }

    /**
     * Caches one row's views so a recycled row skips findViewById. Any field is null when the
     * inflated layout lacks that id, which is why several binders check for null first.
     */
    private class ViewHolder
    {
        /** 酒店房型金额 **/
        public TextView hotel_detail_room_price;
        /** 酒店房型金额 **/
        public TextView hotel_detail_room_price_currency;
        /** 房型名称 设施和早餐 **/
        public TextView hotel_book_breakfast;
        /** 房型供应商 **/
        public TextView hotel_detail_supplyname;
        /** 取消规则 **/
        public TextView hotel_detail_cancel_rule;
        /** 房间数量名称 **/
        public LinearLayout hotel_detail_room_number_name;
        /** 房间数量具体内容 **/
        public TextView hotel_detail_room_number_content;
        /** 点击更多信息 **/
        public LinearLayout hotel_book_room_pop;
        /** 划价 **/
        public TextView hotel_detail_room_huajia;
        /** 优惠 **/
        public TextView hotel_detail_room_price_discount;
        /** 房间标签 **/
        public LinearLayout hotel_detail_room_tag_layout;
        /** 房间标题 **/
        public LinearLayout hotel_detail_room_title_layout;
        /** 房间优惠券信息 **/
        public LinearLayout hotel_detail_room_coupon_layout;
        /** 房间砍价文字 **/
        public TextView hotel_detail_kanjia_text;
        /** 立减、返、额外返现数据 **/
        public TextView promotiondes_text;
        /** 立减、返、额外返现数据 **/
        public LinearLayout promotiondes_layout;
        /** 预订按钮 **/
        public LinearLayout hotel_detail_yuding;
        /** 预订房间或者满房房间 **/
        public TextView hotel_detail_ding_or_man;
        /** 预计或担保至店付 **/
        public TextView hotel_detail_yufu_or_danbao;
        /** 担保， 只有至店才显示 **/
        public TextView hotel_detail_danbao;
        public TextView hotel_detail_room_rijun;
        public TextView hotel_room_time_or_num;
        public ImageView hotel_book_item_image;
        /**
         * 图片信息的相对布局
         */
        public LinearLayout hotel_book_item_image_layout;
        /** 礼品 **/
        public TextView hotel_book_gift;
        /** 低价标签 **/
        public TextView hotel_detail_lowest_label;
        /** 房型标签 **/
        public TextView hotel_detail_room_activity_label;
        /** 价格码房型标签 **/
        public TextView hotel_detail_room_qiren_label;
        /** 未登录的文本 **/
        public TextView hotel_detail_room_login_lower;
        /** 房型描述 **/
        public TextView hotel_book_rp_tips;

        /** 转让标签背景 **/
        public RelativeLayout hotel_detail_zhuanrang_tag_back;
        /** 转让标签和已转价 **/
        public TextView hotel_detail_zhuanrang_tip_price;
        /** 帅卖标签背景 **/
        public RelativeLayout hotel_detail_shuaimai_tag_back;
        /** 帅卖有休夜标签 **/
        public TextView hotel_detail_shuaimai_tip_time;
    }

    /**
     * Called once per inflated row. Each lookup is cast to the type the layout is expected to
     * declare, so an id of another view type throws ClassCastException. A few ids differ from
     * their field names, such as hotel_detail_room_pop for hotel_book_room_pop.
     */
    public void bindViewHolder(ViewHolder entity, View convertView)
    {
        // 点击更多信息
        entity.hotel_book_room_pop = (LinearLayout) convertView.findViewById(R.id.hotel_detail_room_pop);
        // 日均
        entity.hotel_detail_room_rijun = (TextView) convertView.findViewById(R.id.hotel_detail_room_rijun);
        // 房型名称 设施或早餐
        entity.hotel_book_breakfast = (TextView) convertView.findViewById(R.id.hotel_room_breakfast);
        // 房型供应商 如果是K户不显示 面积
        entity.hotel_detail_supplyname = (TextView) convertView.findViewById(R.id.hotel_detail_supplyname);
        // 取消规则 具体内容
        entity.hotel_detail_cancel_rule = (TextView) convertView.findViewById(R.id.hotel_detail_cancel_rule);
        // 房间数量名称
        entity.hotel_detail_room_number_name = (LinearLayout) convertView.findViewById(R.id.hotel_detail_room_number_name);
        // 房间数量具体内容
        entity.hotel_detail_room_number_content = (TextView) convertView.findViewById(R.id.hotel_detail_room_number_content);
        // 优惠
        entity.hotel_detail_room_price_discount = (TextView) convertView.findViewById(R.id.hotel_detail_room_price_discount);
        // 房间标签
        entity.hotel_detail_room_tag_layout = (LinearLayout) convertView.findViewById(R.id.hotel_detail_room_tag_layout);
        // 房间标题
        entity.hotel_detail_room_title_layout = (LinearLayout) convertView.findViewById(R.id.hotel_detail_room_title_layout);
        // 金额 币种标示 ￥
        entity.hotel_detail_room_price_currency = (TextView) convertView.findViewById(R.id.hotel_detail_room_price_currency);
        // 金额 划价
        entity.hotel_detail_room_huajia = (TextView) convertView.findViewById(R.id.hotel_detail_room_huajia);
        // 房间优惠券信息
        entity.hotel_detail_room_coupon_layout = (LinearLayout) convertView.findViewById(R.id.hotel_detail_room_coupon_layout);
        // 砍价文字
        entity.hotel_detail_kanjia_text = (TextView) convertView.findViewById(R.id.hotel_detail_kanjia_text);
        // 立减、返现优惠
        entity.promotiondes_layout = (LinearLayout) convertView.findViewById(R.id.promotiondes_layout);
        // 立减、返现优惠
        entity.promotiondes_text = (TextView) convertView.findViewById(R.id.promotiondes_text);
        // 预订布局
        entity.hotel_detail_yuding = (LinearLayout) convertView.findViewById(R.id.hotel_detail_yuding);
        // 预订按钮或者售罄
        entity.hotel_detail_ding_or_man = (TextView) convertView.findViewById(R.id.hotel_detail_ding_or_man);
        // 预付或者担保至店付
        entity.hotel_detail_yufu_or_danbao = (TextView) convertView.findViewById(R.id.hotel_detail_yufu_or_danbao);
        // 担保 只有在至店付才显示
        entity.hotel_detail_danbao = (TextView) convertView.findViewById(R.id.hotel_detail_danbao);
        // 金额 元素
        entity.hotel_detail_room_price = (TextView) convertView.findViewById(R.id.hotel_detail_room_price);
        // 钟点房时间必填或者至少起订间数
        entity.hotel_room_time_or_num = (TextView) convertView.findViewById(R.id.hotel_room_time_or_num);
        // 钟点房的图片或者集团房的图片
        entity.hotel_book_item_image = (ImageView) convertView.findViewById(R.id.hotel_book_item_image);
        // 图片信息
        entity.hotel_book_item_image_layout = (LinearLayout) convertView.findViewById(R.id.hotel_book_item_image_layout);
        // 低价标签
        entity.hotel_detail_lowest_label = (TextView) convertView.findViewById(R.id.hotel_room_lowest_label);
        // 活动标签
        entity.hotel_detail_room_activity_label = (TextView) convertView.findViewById(R.id.hotel_detail_room_activity_label);
        // 价格码房型标签
        entity.hotel_detail_room_qiren_label =(TextView) convertView.findViewById(R.id.hotel_detail_room_qiren_label);
        // 礼品
        entity.hotel_book_gift = (TextView) convertView.findViewById(R.id.hotel_book_gift);
        // 未登录降低文本
        entity.hotel_detail_room_login_lower = (TextView) convertView.findViewById(R.id.hotel_detail_room_login_lower);
        // 房间描述
        entity.hotel_book_rp_tips = (TextView) convertView.findViewById(R.id.hotel_book_rp_tips);

        // 转让标签背景
        entity.hotel_detail_zhuanrang_tag_back = (RelativeLayout) convertView.findViewById(R.id.hotel_room_zhuanrang_tag_back);
        // 转让标签和已转价
        entity.hotel_detail_zhuanrang_tip_price = (TextView) convertView.findViewById(R.id.hotel_room_zhuanrang_tip);
        // 帅卖标签背景
        entity.hotel_detail_shuaimai_tag_back = (RelativeLayout) convertView.findViewById(R.id.hotel_room_shuaimai_back);
        // 帅卖有休夜标签
        entity.hotel_detail_shuaimai_tip_time = (TextView) convertView.findViewById(R.id.hotel_room_shuaimai_tip_time);
    }
    
    /**
     * 获取最终显示的房型价格
     */
    private double getShowRoomPrice(Room room)
    {
        // HotelProductHelper.getRoomPrice picks the price, given the hotel detail's
        // isShowSubCouponPrice flag. setRoomPrice formats the result.
        return HotelProductHelper.getRoomPrice(room, mDetailWithoutRoom.isShowSubCouponPrice());
    }
    
}
