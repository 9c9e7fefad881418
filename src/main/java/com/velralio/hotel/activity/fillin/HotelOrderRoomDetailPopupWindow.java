/*
 * Builds a bottom-anchored popup that shows one Room's details on the hotel order screen. It shows
 * a title, a product name, a six-cell facility grid, a room-service tip list, and optional tag
 * rows for agent, ticket, instant confirmation and gift. The constructor inflates the layout,
 * finds the views in initPriceDetailView, then fills them in setPriceIntoView, which pulls from
 * getData and treatRoomServicesContent. Showing plays the up animation; dismiss plays the down
 * animation and removes the window only when a delayed Handler message arrives, then notifies the
 * parent activity. roomTipsList is filled and pruned in place, and the inner adapter reads that
 * same list.
 */
package com.velralio.hotel.activity.fillin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.adapter.HotelOrderRoomDetailAdapter;
import com.velralio.hotel.adapter.ShowAllListView;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomAdditionInfo;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.entity.RoomTips;
import com.velralio.hotel.utils.HotelTagHelper;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HotelOrderRoomDetailPopupWindow extends PopupWindow {

    private HotelOrderActivity parent;
    private View conentView;

    /**
     * Points at this popup once the constructor finishes, so the anonymous handler can reach
     * dismissWithAnimation when message 0 arrives.
     */
    private HotelOrderRoomDetailPopupWindow RoomDetail;
    private GridView facGridView;
    private TextView roomDetailTitle;
    private TextView roomDetailProductName;

    private LinearLayout roomDetailgift;
    private TextView roomDetailgiftLabel, roomDetailgiftText;

    /**
     * 代理Tag
     */
    private LinearLayout roomDetailSupplier;
    private TextView roomDetailSupplierLabel, roomDetailSupplierText;

    /**
     * 门票
     */
    private LinearLayout roomDetailTicket;
    private TextView roomDetailTicketLabel, roomDetailTicketText;

    private Animation upAnimation;// 向上的
    private Animation downAnimation;// 向下的

    /**
     * 立即确认
     */

    private int isOnTimeConfirm = 2;//0:代表立即确认,非0代表无立即确认的tag显示

    private LinearLayout roomDetailFastbook;
    private TextView roomDetailFastbookLabel, roomDetailFastbookText;
    private Room roomInfo;
    private ShowAllListView roomServicesContent;

    /**
     * Starts empty and is filled only by treatRoomServicesContent. getCountAfterFilter trims and
     * prunes it in place, and RoomServicesAdapter keeps this same list, so removed entries never
     * reach the ListView.
     */
    private List<RoomTips> roomTipsList = new ArrayList<RoomTips>();

    /**
     * Width, height and focusable come from the caller. focusable also drives outside-touchable,
     * so a focusable popup can be closed by touching outside it.
     */
    @SuppressLint("NewApi")
    public HotelOrderRoomDetailPopupWindow(HotelOrderActivity context,
                                           int width, int height, boolean focusable,
                                           Room roomInfo, int isOnTimeConfirm) {
        super(context);
        this.parent = context;
        this.roomInfo = roomInfo;
        this.isOnTimeConfirm = isOnTimeConfirm;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no root, so the popup's size comes from setWidth and
        // setHeight below rather than from the layout's own params.
        conentView = inflater.inflate(R.layout.hotel_order_fillin_room_detail, null);
        setContentView(conentView);
        setWidth(width);
        setHeight(height);
        setFocusable(focusable);
        setOutsideTouchable(focusable);
        ColorDrawable dw = new ColorDrawable(
                parent.getResources().getColor(R.color.transparent));
        ColorDrawable dw_bg = new ColorDrawable(
                parent.getResources().getColor(R.color.hotel_order_pricedetail_bg));
        // 设置弹出窗体的透明背景
        setBackgroundDrawable(dw);
        // The window background stays transparent, so the visible colour comes from the content
        // view, which is also the view the show and dismiss animations move.
        this.conentView.setBackgroundResource(R.color.hotel_order_pricedetail_bg);
        // 初始化卖点详情布局
        initPriceDetailView();

        // Must follow initPriceDetailView, because it writes into the views found there and would
        // hit null fields otherwise.
        setPriceIntoView();

        // 关闭按钮
        ImageView close = (ImageView) conentView.findViewById(R.id.hotel_order_room_detail_close);
        // Calls the overridden dismiss, so the close button also takes the animated, delayed path.
        View.OnClickListener closeListener  = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        if(closeListener instanceof  View.OnClickListener){
            close.setOnClickListener(new OnClickListenerAgent(closeListener, "com.velralio.android.hotel"));
        }else{
            close.setOnClickListener(closeListener);
        }
        // Assigned last; the handler only uses it after dismiss has posted message 0, which needs
        // a finished popup.
        RoomDetail = this;
    }

    /**
     * Acts as a toggle: it shows the popup at the bottom of parentView's window with no offset and
     * slides the content up, or routes to the animated dismiss if already showing.
     */
    public void showPopupWindow(View parentView) {

        if (!this.isShowing()) {
            this.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
            conentView.startAnimation(upAnimation);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void dismiss() {
        if (handler.hasMessages(0)) {
            return;
        }
        conentView.startAnimation(downAnimation);
        // The window is only removed when message 0 arrives 400 ms later, so the down animation
        // can play on a view that is still attached. Calls made while that message is pending return early.
        handler.sendEmptyMessageDelayed(0, 400);
    }

    /**
     * Runs when the 400 ms message arrives. It reports 1 to the activity through
     * callbackWithPopWindow and only then calls PopupWindow.dismiss, which removes the window with
     * no further animation.
     */
    private void dismissWithAnimation() {
        parent.callbackWithPopWindow(1);
        super.dismiss();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the popup, and
     * only message 0 does anything.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                RoomDetail.dismissWithAnimation();
            }
        }
    };

    /**
     * 初始化卖点详情布局
     */
    private void initPriceDetailView() {
        // upAnimation plays in showPopupWindow and downAnimation in dismiss; both must be loaded
        // before either is called.
        upAnimation = AnimationUtils.loadAnimation(parent, R.anim.activity_down_in);
        downAnimation = AnimationUtils.loadAnimation(parent, R.anim.activity_down_out);
        roomDetailTitle = (TextView) conentView.findViewById(R.id.hotel_order_room_detail_title);
        roomDetailProductName = (TextView) conentView.findViewById(R.id.hotel_order_room_detail_product_name);
        facGridView = (GridView) conentView.findViewById(R.id.hotel_order_room_detail_fac_grad);
        roomServicesContent = (ShowAllListView) conentView.findViewById(R.id.hotel_order_room_detail_room_services_content);
        // 立即确认
        roomDetailFastbook = (LinearLayout) conentView.findViewById(R.id.hotel_order_room_detail_fastbook_note);
        roomDetailFastbookLabel = (TextView) conentView.findViewById(R.id.hotel_order_room_detail_fastbook_label);
        roomDetailFastbookText = (TextView) conentView.findViewById(R.id.hotel_order_room_detail_fastbook_text);
        // 礼品
        roomDetailgift = (LinearLayout) conentView.findViewById(R.id.hotel_order_room_detail_li);
        roomDetailgiftLabel = (TextView) conentView.findViewById(R.id.hotel_order_room_detail_li_label);
        roomDetailgiftText = (TextView) conentView.findViewById(R.id.hotel_order_room_detail_li_text);
        // 代理Tag
        roomDetailSupplier = (LinearLayout) conentView
                .findViewById(R.id.hotel_order_room_detail_supplier_note);
        roomDetailSupplierLabel = (TextView) conentView
                .findViewById(R.id.hotel_order_room_detail_supplier_label);
        roomDetailSupplierText = (TextView) conentView
                .findViewById(R.id.hotel_order_room_detail_supplier_text);
        // 门票
        roomDetailTicket = (LinearLayout) conentView
                .findViewById(R.id.hotel_order_room_detail_ticket_note);
        roomDetailTicketLabel = (TextView) conentView
                .findViewById(R.id.hotel_order_room_detail_ticket_label);
        roomDetailTicketText = (TextView) conentView
                .findViewById(R.id.hotel_order_room_detail_ticket_text);
    }

    /**
     * Returns network, floor, area, bed type, person count and window, in that fixed order, for
     * the facility grid. When roomInfo or its group is null, it returns an empty list and the grid
     * shows nothing.
     */
    public ArrayList<String> getData() {

        ArrayList<String> data_list = new ArrayList<String>();
        if (roomInfo != null && roomInfo.getRoomGroupInfo() != null) {
            RoomGroupInfo group = roomInfo.getRoomGroupInfo();

            for (int i = 0; i < 6; i++) {
                switch (i) {
                    case 0:
                        data_list.add(group.getNetworkInfo());
                        break;
                    case 1:
                        data_list.add(group.getRoomFloor());
                        break;
                    case 2:
                        data_list.add(group.getRoomArea());
                        break;
                    case 3:
                        data_list.add(group.getRoomBedType());
                        break;
                    case 4:
                        data_list.add(group.getPersonNum());
                        break;
                    case 5:
                        data_list.add(group.getWindow());
                        break;
                }
            }
        }
        return data_list;
    }

    private void setPriceIntoView() {
        // roomInfo and its RoomGroupInfo must be non-null here, since both are dereferenced
        // without checks.
        String oldName = roomInfo.getProductName();
        String newName = HotelUtils.getHotelRpNewName(roomInfo, true);

        HotelUtils.setHotelRpOldOrNewName(roomDetailProductName, oldName, newName);
        roomDetailTitle.setText(roomInfo.getRoomGroupInfo().getName());

        ArrayList<String> data_list = getData();
        HotelOrderRoomDetailAdapter adapter = new HotelOrderRoomDetailAdapter(parent, data_list);
        facGridView.setAdapter(adapter);
        treatRoomServicesContent();

        // 代理Tag
        if ((!roomInfo.isElongProduct() || roomInfo.isIsMaJiaProduct())
                && !roomInfo.getIsResaleProduct()) {
            roomDetailSupplier.setVisibility(View.VISIBLE);
            ProductTagInfo tagInfo = new ProductTagInfo();
            tagInfo.setName("代理");
            HotelTagHelper.packageView(parent, roomDetailSupplierLabel, tagInfo);
        }

        // The first promotion tag with id 28 supplies the label name and the row text. If the list
        // is non-empty but nothing matches, the row is still shown, with empty strings for both.
        if (roomInfo.getIsHotelTicketProduct()) {
            String ticketText = "";
            String nameText = "";
            if (roomInfo.getPromotionTags() != null && roomInfo.getPromotionTags().size() > 0) {
                for (int i = 0; i < roomInfo.getPromotionTags().size(); i++) {
                    if (roomInfo.getPromotionTags().get(i).getId() == 28) {
                        ticketText = roomInfo.getPromotionTags().get(i).getDescription();
                        nameText = roomInfo.getPromotionTags().get(i).getName();
                        break;
                    }
                }

                roomDetailTicket.setVisibility(View.VISIBLE);
                ProductTagInfo tagInfo = new ProductTagInfo();
                tagInfo.setName(nameText);
                roomDetailTicketText.setText(ticketText);
                HotelTagHelper.packageView(parent, roomDetailTicketLabel, tagInfo);
            }
        }

        // The tag from the room is used when it exists and has a name; when it is null, a fallback
        // tag with a fixed name and colour #4499ff is built. A tag with an empty name leaves the
        // row visible but its label unpackaged.
        if (isOnTimeConfirm == 0) {

            roomDetailFastbook.setVisibility(View.VISIBLE);
            ProductTagInfo tag = roomInfo.getOnTimeConfirmTag();

            if (tag == null) {
                ProductTagInfo tagInfo = new ProductTagInfo();
                tagInfo.setName("立即确认");
                tagInfo.setColor("#4499ff");
                HotelTagHelper.packageView(parent, roomDetailFastbookLabel, tagInfo);
            } else {
                if (!StringUtils.isEmpty(tag.getName())) {
                    HotelTagHelper.packageView(parent, roomDetailFastbookLabel, tag);
                }
            }
        }

        // The gift row appears whenever the tag exists; its label and text are each set only when
        // the matching string is non-empty.
        ProductTagInfo giftTag = roomInfo.getNewGiftTag();
        if (giftTag != null) {
            roomDetailgift.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(giftTag.getName())) {
                HotelTagHelper.packageView(parent, roomDetailgiftLabel, giftTag);
            }
            if (!StringUtils.isEmpty(giftTag.getDescription())) {
                roomDetailgiftText.setText(giftTag.getDescription());
            }
        }
    }

    /**
     * 房间服务信息展示
     */
    private void treatRoomServicesContent() {
        // The room's own tips come first, then one extra entry per addition info whose Key is
        // "other", carrying its Content. Calling this again would append the same entries a second
        // time.
        if (roomInfo.getTipsList() != null) {
            roomTipsList.addAll(roomInfo.getTipsList());
        }
        if (roomInfo != null && roomInfo.getRoomGroupInfo() != null) {
            RoomGroupInfo group = roomInfo.getRoomGroupInfo();
            List<RoomAdditionInfo> additionInfoList = group.getAdditionInfoList();
            if (additionInfoList != null && additionInfoList.size() > 0) {
                for (int i = 0; i < additionInfoList.size(); i++) {
                    RoomAdditionInfo additionInfo = additionInfoList.get(i);
                    if (additionInfo != null) {
                        String key = additionInfo.Key;
                        if (StringUtils.isNotEmpty(key) && key.equals("other")) {
                            RoomTips other = new RoomTips();
                            other.setTipName("其        他");
                            other.setTipContent(additionInfo.Content);
                            roomTipsList.add(other);
                        }
                    }
                }
            }
        }
        // The adapter is attached only when at least one tip survives filtering.
        // getCountAfterFilter mutates roomTipsList, so it must run before the adapter reads the
        // list.
        if (roomTipsList != null && getCountAfterFilter() > 0) {
            RoomServicesAdapter adapter = new RoomServicesAdapter(parent, roomTipsList);
            roomServicesContent.setAdapter(adapter);
        }
    }

    /**
     * Walks from the end so remove(i) never shifts entries not yet visited. With three tips, i
     * runs 2, 1, 0, and removing index 2 leaves indices 0 and 1 in place. Each content is trimmed
     * first, then the entry is dropped if HotelUtils.isEmptyString reports it empty.
     */
    private int getCountAfterFilter() {
        if (roomTipsList.size() > 0) {

            for (int i = roomTipsList.size() - 1; i >= 0; i--) {
                String tipContent = roomTipsList.get(i).getTipContent();
                if (!HotelUtils.isEmptyString(tipContent)) {
                    roomTipsList.get(i).setTipContent(tipContent.trim());
                }
                if (HotelUtils.isEmptyString(roomTipsList.get(i).getTipContent())) {
                    roomTipsList.remove(i);
                }

            }
        }
        return roomTipsList.size();
    }

    /**
     * The 浴室 tip gets a fixed, space-padded label; every other tip shows its name followed by a
     * full-width colon.
     */
    private void setRoomServicesInfo(ViewHolder holder, RoomTips roomTips) {
        String tipName = roomTips.getTipName();
        if ("浴室".equals(tipName)) {
            holder.name.setText("浴        室：");
        }else {
            holder.name.setText(tipName + "：");
        }
        holder.content.setText(roomTips.getTipContent());
    }

    /**
     * Caches a row's two TextViews and is stored as the row view's tag, so recycled rows skip
     * findViewById.
     */
    static class ViewHolder {
        public TextView name;
        public TextView content;
    }

    /**
     * A non-static inner class, so getView can call the outer popup's setRoomServicesInfo; each
     * item's id is simply its position.
     */
    class RoomServicesAdapter extends BaseAdapter {

        private Context context;

        private List<RoomTips> list;

        public RoomServicesAdapter(Context context, List<RoomTips> list) {
            super();
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A null convertView means no row to recycle, so a new one is inflated and its holder
            // attached; otherwise the holder is read back from the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // Inflated with no parent, so the row's root layout params from the XML are not
                // applied.
                convertView = LayoutInflater.from(context).inflate(R.layout.hotel_order_fillin_room_services_item, null);
                viewHolder.name = (TextView) convertView.findViewById(R.id.room_services_name);
                viewHolder.content = (TextView) convertView.findViewById(R.id.room_services_content);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            RoomTips roomTips = list.get(position);
            setRoomServicesInfo(viewHolder, roomTips);
            return convertView;
        }
    }
}
