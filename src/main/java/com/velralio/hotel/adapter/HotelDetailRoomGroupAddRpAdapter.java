/*
 * Lists the room types of a hotel, one row per RoomGroup taken from the details response at
 * construction. updateRoomGroup can replace that list later. Each bind fills the cover image, room
 * name, a discount-from label, up to three room facts and tag chips. It also attaches a fresh
 * HotelBookAdapter to the row's nested list so that room's rate plans show inside the row. A click
 * on the cover image sends two tracking events and then opens the photo page through
 * HotelProductHelper.detail2Photo, but only while the activity's window is not locked. The submit
 * params and details response given to the constructor are handed unchanged to every nested
 * rate-plan adapter.
 */
package com.velralio.hotel.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.GetHotelProductsByRoomTypeResp;
import com.velralio.hotel.entity.HotelActivityTag;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.entity.TagView;
import com.velralio.hotel.utils.HotelMVTTools;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelTagHelper;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.utils.MVTTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HotelDetailRoomGroupAddRpAdapter extends BaseAdapter {

    /**
     * The shared ImageLoader singleton loads cover images using the options passed to the
     * constructor.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    private BaseVolleyActivity mContext;

    private HotelDetailsResponse m_hotelDetailsInfo;

    private List<RoomGroup> roomGroups = new ArrayList<RoomGroup>();

    private DisplayImageOptions options;

    /**
     * Colours are resolved once in the constructor so binding does no resource lookups for them.
     */
    private int colorGray;
    private int colorRed;
    private int colorBlack;
    private int colorActivityLight;
    private int colorActivityDark;

    private Resources mResources;

    /**
     * Measured once in the constructor: the screen width, then 36dp and 80dp converted to pixels
     * for this device.
     */
    private int width;
    private int marginWidth;
    private int imgWidth;

    /**
     * Read only by getPriceUnit: the two codes are matched against its argument and RMB is its
     * default result.
     */
    public static final String RMB = "¥";
    public static final String CURRENCY_RMB = "RMB";
    public static final String CURRENCY_HKD = "HKD";

    private boolean isShowSubCouponPrice = true;
    private boolean isRoomExpand = true;
    private int countGone = 0;

    /**
     * Passed as-is into each nested HotelBookAdapter created in setViewData.
     */
    private HotelOrderSubmitParam mSubmitParams;

    public HotelDetailRoomGroupAddRpAdapter(BaseVolleyActivity context, HotelDetailsResponse hotelDetailsInfo, HotelOrderSubmitParam submitParams,
                                            DisplayImageOptions optionsDetailsAdapter) {
        super();
        mContext = context;
        m_hotelDetailsInfo = hotelDetailsInfo;
        options = optionsDetailsAdapter;

        mResources = context.getResources();
        colorGray = mResources.getColor(R.color.hotel_detail_header_gray);
        colorRed = mResources.getColor(R.color.hotel_detail_header_red);
        colorBlack = mResources.getColor(R.color.hotel_detail_header_black);
        colorActivityLight = mResources.getColor(R.color.hotel_list_red);
        colorActivityDark = mResources.getColor(R.color.hotel_book_dayang_bg_color);

        width = HotelUtils.getScreenWidth();
        marginWidth = HotelUtils.dip2px(mContext, 36f);
        imgWidth = HotelUtils.dip2px(mContext, 80f);

        // This replaces the empty ArrayList from the field initializer and may be null; getCount
        // treats null as zero rows.
        this.roomGroups = hotelDetailsInfo.getPreProductsGroupByRoom();
        mSubmitParams = submitParams;

    }

    @Override
    public int getCount() {
        return roomGroups == null ? 0 : roomGroups.size();
    }

    /**
     * Caches each row's view lookups on the row via setTag, so a recycled row skips findViewById.
     */
    private class ViewHolder {
        public RelativeLayout hotel_detail_room_list_group;
        public ImageView hotel_detail_room_img;
        public TextView hotel_detail_room_discount_start;
        public TextView hotel_detail_room_title;
        public TextView hotel_detail_room_area;
        public TextView hotel_detail_room_bed;
        public TextView hotel_detail_window;
        public LinearLayout hotel_detail_room_tag_layout;
        public ListView hotel_details_roomgroup_rp_listview;
        public View space;
    }

    @Override
    public Object getItem(int position) {
        return roomGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Null or empty input is ignored and the current rows stay, so updateRoomGroup(emptyList)
     * changes nothing. Otherwise the old list is emptied in place before the swap, which also
     * empties it for any other reference to that same list object. No notifyDataSetChanged is
     * called here, so the caller must trigger the redraw.
     */
    public void updateRoomGroup(List<RoomGroup> roomGroupNew) {
        if (roomGroupNew != null && roomGroupNew.size() > 0) {
            if (roomGroups != null) {
                roomGroups.clear();
            }
            roomGroups = roomGroupNew;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {

            // Inflating with a null parent means the root layout params from the XML are not
            // applied to the row.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.hotel_details_roomgroup_rp_item, null);
            viewHolder = new ViewHolder();
            bindViewHolder(convertView, viewHolder);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        // Row content is bound before the image listener so the listener only has to handle
        // clicks.
        setViewData(viewHolder, position);

        View hotel_detail_room_img = viewHolder.hotel_detail_room_img;// 房型图片
        // A new listener is built on every bind. It captures position and re-reads roomGroups at
        // click time, so it uses whatever list is current when tapped.
        View.OnClickListener onClickListener = new View.OnClickListener() {// 给房型图片添加监听事件
            @Override
            public void onClick(View v) {
                // 如果没锁屏的话
                if (!mContext.isWindowLocked()) {
                    RoomGroupInfo roomGroupInfo = roomGroups.get(position).getRoomInfo();
                    sendMvtPhotoClick(roomGroupInfo);
                    // 点击图片跳转图片集合页面
                    HotelProductHelper.detail2Photo(mContext, m_hotelDetailsInfo, roomGroupInfo, position, ACTIVITY_BOOK);
                }

            }

            private void sendMvtPhotoClick(RoomGroupInfo roomGroupInfo) {
                // Two events go out: an MVT click carrying the hotel id, and a custom info event
                // carrying both the hotel id and the room id.
                HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage", "roomimage", "hid", m_hotelDetailsInfo.getHotelId());
                // countly自定义事件
                InfoEvent pageinfoRA = new InfoEvent();
                pageinfoRA.put("hid", m_hotelDetailsInfo.getHotelId());
                pageinfoRA.put("rid", roomGroupInfo.getMroomId());
                MVTTools.recordInfoEvent("hotelDetailPage", "roomimage", pageinfoRA);
            }

        };
        // The listener is a fresh non-null OnClickListener, so this test always passes and the
        // agent wrapper is always used.
        if (onClickListener instanceof View.OnClickListener) {
            hotel_detail_room_img.setOnClickListener(new OnClickListenerAgent(onClickListener, "com.velralio.android.hotel"));
        } else {
            hotel_detail_room_img.setOnClickListener(onClickListener);
        }
        return convertView;
    }

    /**
     * 设置是否显示券后差价(当前不生效)
     *
     * @param isShowSubCouponPrice
     */
    public void setIsShowSubCouponPrice(boolean isShowSubCouponPrice) {
    }

    /**
     * Reads roomInfo without a null check, so every RoomGroup must carry room info.
     */
    private void setViewData(ViewHolder viewHolder, int position) {
        RoomGroup roomGroup = roomGroups.get(position);
        RoomGroupInfo roomInfo = roomGroup.getRoomInfo();

        if (roomGroup.getRoomInfo() != null && roomGroup.getRoomInfo().getTagInfos() != null
                && roomGroup.getRoomInfo().getTagInfos().size() > 0) {
            // Tags are added only when room info has a non-empty tag list. Otherwise the layout is
            // made INVISIBLE, which keeps its space in the row, unlike GONE.
            setListItemTags(viewHolder.hotel_detail_room_tag_layout, false, roomGroup.getRoomInfo().getTagInfos());
        } else {
            viewHolder.hotel_detail_room_tag_layout.setVisibility(View.INVISIBLE);
        }

        // Every row except the first shows a spacer above its content.
        if (position != 0) {
            viewHolder.space.setVisibility(View.VISIBLE);
        } else {
            viewHolder.space.setVisibility(View.GONE);
        }

        // 折扣起价，限购房型不显示
        if (StringUtils.isNotEmpty(roomInfo.getMinNDiscountRate()) && !roomGroup.getRoomInfo().isHasXianGouTag()) {
            viewHolder.hotel_detail_room_discount_start.setVisibility(View.VISIBLE);
            // The label is the rate followed by 折起, so a rate of "8.5" shows 8.5折起. It is hidden
            // when the rate is empty or the room has the xiangou tag.
            viewHolder.hotel_detail_room_discount_start.setText(roomInfo.getMinNDiscountRate() + "折起");
        } else {
            viewHolder.hotel_detail_room_discount_start.setVisibility(View.GONE);
        }

        // 房型列表图
        imageLoader.displayImage(roomInfo.getCoverImageUrl(),
                viewHolder.hotel_detail_room_img, options);

        // 更新房型名称
        setRoomGroupName(viewHolder, roomGroup, roomInfo, false);

        // 房型容纳床，面积等详细信息-更新
        viewHolder.hotel_detail_room_area.setText("");
        viewHolder.hotel_detail_room_bed.setText("");
        viewHolder.hotel_detail_window.setText("");
        // The three fields were cleared just above, so a recycled row shows no stale text when
        // this list has fewer entries. getNeedShowRoomInfos must not return null.
        ArrayList<String> showRoomInfos = roomInfo.getNeedShowRoomInfos();
        for (int i = 0; i < showRoomInfos.size(); i++) {
            // The bound lets index 3 through, but the switch only handles 0 to 2. With five
            // entries, only the first three ever reach the screen.
            if (3 >= i) {// 最多处理前四项，第一项面积、二容纳床、三有窗无窗
                switch (i) {
                    case 0:// 面积
                        viewHolder.hotel_detail_room_area.setText(showRoomInfos.get(i));
                        break;
                    case 1:// 容纳床
                        viewHolder.hotel_detail_room_bed.setText(showRoomInfos.get(i));
                        break;
                    case 2:// 有窗无窗
                        // The value is trimmed first, so " 有窗 " also leaves the field empty. Any
                        // other value, such as a no-window note, is shown as given.
                        if (showRoomInfos.get(i).trim().equals("有窗")) {
                            // 有窗时不显示
                            viewHolder.hotel_detail_window.setText("");
                        } else {
                            viewHolder.hotel_detail_window.setText(showRoomInfos.get(i));
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // A new HotelBookAdapter is built on every bind with an empty products response. It is set
        // to page 0, given this group's products and marked with fromWhere 1, then attached. A
        // group without products hides the nested list entirely.
        if (roomGroup.getProducts() != null && roomGroup.getProducts().size() > 0) {
            viewHolder.hotel_details_roomgroup_rp_listview.setVisibility(View.VISIBLE);
            HotelBookAdapter rpAdapter = new HotelBookAdapter(mContext, mSubmitParams,
                    roomGroup.getRoomInfo(), m_hotelDetailsInfo, new GetHotelProductsByRoomTypeResp());
            rpAdapter.setPageIndex(0);
            rpAdapter.setProcuctsList(roomGroup.getProducts());
            rpAdapter.notifyDataSetChanged();
            rpAdapter.setFromWhere(1);
            viewHolder.hotel_details_roomgroup_rp_listview.setAdapter(rpAdapter);
        } else {
            viewHolder.hotel_details_roomgroup_rp_listview.setVisibility(View.GONE);
        }
    }

    /**
     * Passed to HotelProductHelper.detail2Photo by the image click handler.
     */
    private final static int ACTIVITY_BOOK = 15;

    /**
     * Only the room name from roomInfo is shown; the other parameters do not change the output.
     */
    private void setRoomGroupName(ViewHolder viewHolder, RoomGroup roomGroup,
                                  RoomGroupInfo roomInfo, boolean fromWitchIntent) {
        String roomName = roomInfo.getName();

        viewHolder.hotel_detail_room_title.setText(roomName);

    }

    /**
     * Returns the first activity tag's name. The result is "" when room info, the tag list or that
     * first tag is missing, or when the list is empty.
     */
    private String getActivityTagName(RoomGroup roomGroup) {
        String activity_tag_name = "";
        if (roomGroup.getRoomInfo() != null && roomGroup.getRoomInfo().getActivityTags() != null
                && roomGroup.getRoomInfo().getActivityTags().size() > 0) {
            HotelActivityTag activityTag = roomGroup.getRoomInfo().getActivityTags().get(0);
            if (activityTag != null) {
                activity_tag_name = activityTag.getTagName();
            }
        }
        return activity_tag_name;
    }

    /**
     * Runs once per inflated row. The discount label starts hidden until setViewData decides
     * otherwise.
     */
    private void bindViewHolder(View convertView, ViewHolder viewHolder) {
        viewHolder.hotel_detail_room_list_group = (RelativeLayout) convertView
                .findViewById(R.id.hotel_detail_roomgroup_back);
        viewHolder.hotel_detail_room_img = (ImageView) convertView
                .findViewById(R.id.hotel_detail_roomgroup_img);

        viewHolder.hotel_detail_room_discount_start = (TextView) convertView
                .findViewById(R.id.hotel_detail_roomgroup_discount_start);
        viewHolder.hotel_detail_room_discount_start.setVisibility(View.GONE);
        viewHolder.hotel_detail_room_title = (TextView) convertView
                .findViewById(R.id.hotel_detail_roomgroup_rp_title);

        viewHolder.hotel_detail_room_area = (TextView) convertView
                .findViewById(R.id.hotel_detail_roomgroup_rp_area);
        viewHolder.hotel_detail_room_bed = (TextView) convertView
                .findViewById(R.id.hotel_detail_roomgroup_rp_bed);
        viewHolder.hotel_detail_window = (TextView) convertView
                .findViewById(R.id.hotel_detail_roomgroup_rp_window);
        viewHolder.hotel_detail_room_tag_layout = (LinearLayout) convertView
                .findViewById(R.id.hotel_detail_roomgroup_rp_tag_layout);
        // The found view is cast to ShowAllListView, so the layout must declare that type or this
        // throws ClassCastException.
        viewHolder.hotel_details_roomgroup_rp_listview = (ShowAllListView) convertView
                .findViewById(R.id.hotel_details_roomgroup_rp_listview);
        viewHolder.space = convertView.findViewById(R.id.hotel_details_roomgroup_rp_space);
    }

    private void setListItemTags(LinearLayout tagLayout, boolean isGray,
                                 List<ProductTagInfo> tags) {
        // Builds a fresh TagView carrying the gray flag on each call, and HotelTagHelper adds the
        // tags into tagLayout from it.
        TagView tagView = new TagView(mContext);
        tagView.setIsGray(isGray);
        HotelTagHelper.addTagsToLayout(tagView, tagLayout, tags);
    }

    /**
     * With no argument the result is ¥. An exact "HKD" maps to the HKD symbol string resource, and
     * "rmb" in any case maps to ¥. Anything else, such as "usd", is returned unchanged. The first
     * argument must be a String, and a null one throws at toUpperCase after the HKD check fails.
     */
    private String getPriceUnit(Object... objs) {
        String returnStr = "";
        if (objs.length > 0) {
            String para = (String) objs[0];
            if (CURRENCY_HKD.equals(para)) {
                returnStr = mContext.getResources().getString(R.string.price_symbol_hkd);
            } else if (CURRENCY_RMB.equals(para.toUpperCase())) {
                returnStr = RMB;
            } else {
                returnStr = para;
            }
        } else {
            returnStr = RMB;
        }
        return returnStr;
    }
}
