/*
 * Shows a room type's details in a bottom-anchored popup inside HotelOrderActivity. The
 * constructor inflates the layout, finds the child views with initPriceDetailView, then fills them
 * from the Room with setPriceIntoView; that order matters because the second step uses the fields
 * the first assigns. showPopupWindow toggles the window open with a slide-in animation or starts
 * closing it. Closing runs through the overridden dismiss, which plays the slide-out and posts a
 * delayed message; the handler then calls dismissWithAnimation, which notifies the activity and
 * really closes the window.
 */
package com.velralio.hotel.activity;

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

/**
 * 房型详情
 */
public class HotelOrderRoomDetailPopupWindow extends PopupWindow
{
	/**
	 * Root of the inflated layout: every child view is looked up from it, and both slide
	 * animations run on it.
	 */
	private View conentView;
	private HotelOrderActivity parent;
	private GridView facGridView;
	private TextView roomDetailFastbookLabel;
	private LinearLayout roomDetailFastbook;
	private TextView roomDetailFastbookText;
	private LinearLayout roomDetailSupplier;
	private TextView roomDetailSupplierLabel;
	private TextView roomDetailSupplierText;
	private LinearLayout roomDetailgift;
	private TextView roomDetailgiftLabel;
	private TextView roomDetailgiftText;
	private Room roomInfo;
	private Animation upAnimation;
	private Animation downAnimation;
	/**
	 * Assigned to this at the end of the constructor so the handler can reach
	 * dismissWithAnimation.
	 */
	private HotelOrderRoomDetailPopupWindow RoomDetail;
	private TextView roomDetailTitle;
	private ShowAllListView roomServicesContent;

	// 为 0 时显示立即确认标签
	private int isOnTimeConfirm = 2;
	/**
	 * Filled by treatRoomServicesContent, trimmed and pruned in place by getCountAfterFilter, then
	 * handed to RoomServicesAdapter as the same list object, so the adapter shows whatever this
	 * list holds.
	 */
	private List<RoomTips> roomTipsList = new ArrayList<RoomTips>();
	private TextView roomDetailProductName;
	private LinearLayout roomDetailTicket;
	private TextView roomDetailTicketLabel;
	private TextView roomDetailTicketText;

	/**
	 * The focusable flag also sets outside touch. roomInfo and its room group info must be
	 * non-null, because setPriceIntoView reads them without checks.
	 */
	@SuppressLint("NewApi")
	public HotelOrderRoomDetailPopupWindow(HotelOrderActivity context,
			int width, int height, boolean focusable, Room roomInfo,
			int isOnTimeConfirm)
	{
		super(context);
		parent = context;
		this.roomInfo = roomInfo;
		this.isOnTimeConfirm = isOnTimeConfirm;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.hotel_order_fillin_room_detail,
				null);
		this.setContentView(conentView);
		this.setWidth(width);
		this.setHeight(height);
		this.setFocusable(focusable);
		this.setOutsideTouchable(focusable);
		ColorDrawable dw_bg = new ColorDrawable(parent.getResources().getColor(
				R.color.transparent));
		ColorDrawable dw_white = new ColorDrawable(parent.getResources()
				.getColor(R.color.hotel_order_pricedetail_bg));
		// The popup itself gets a transparent drawable, while the content view is painted with the
		// detail background colour.
		this.setBackgroundDrawable(dw_bg);
		conentView.setBackgroundResource(R.color.hotel_order_pricedetail_bg);
		// initPriceDetailView must run first: it loads upAnimation and downAnimation and assigns
		// the view fields that setPriceIntoView writes into.
		initPriceDetailView();
		setPriceIntoView();
		ImageView close = (ImageView) conentView
				.findViewById(R.id.hotel_order_room_detail_close);
		close.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				// Goes through the overridden dismiss, so the close button also plays the
				// slide-out before the window closes.
				HotelOrderRoomDetailPopupWindow.this.dismiss();
			}
		});
		RoomDetail = this;
	}

	/**
	 * Toggles the window: if hidden, it is shown at the bottom of parentView's window with zero
	 * offsets and slides in; if already showing, the animated dismiss starts.
	 */
	public void showPopupWindow(View parentView)
	{
		if (!this.isShowing())
		{
			showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			conentView.startAnimation(upAnimation);
		} else
		{
			this.dismiss();
		}
	}

	@Override
	public void dismiss()
	{
		// The real close is deferred: the slide-out animation starts here and message 0 reaches
		// the handler 400 ms later, which then runs dismissWithAnimation. A call made while that
		// message is pending does nothing, and the window stays open until that message arrives.
		if (handler.hasMessages(0))
		{
			return;
		}
		conentView.startAnimation(downAnimation);
		handler.sendEmptyMessageDelayed(0, 400);
	}

	/**
	 * Reached only from the handler after the slide-out delay. It reports code 1 to the activity,
	 * then calls super.dismiss, which bypasses the deferred override and closes the window.
	 */
	private void dismissWithAnimation()
	{
		parent.callbackWithPopWindow(1);
		super.dismiss();
	}

	private void initPriceDetailView()
	{
		upAnimation = AnimationUtils.loadAnimation(parent,
				R.anim.activity_down_in);
		downAnimation = AnimationUtils.loadAnimation(parent,
				R.anim.activity_down_out);

		roomDetailTitle = (TextView) conentView
				.findViewById(R.id.hotel_order_room_detail_title);
		roomDetailProductName = (TextView) conentView
				.findViewById(R.id.hotel_order_room_detail_product_name);
		facGridView = (GridView) conentView
				.findViewById(R.id.hotel_order_room_detail_fac_grad);
		roomServicesContent = (ShowAllListView) conentView
				.findViewById(R.id.hotel_order_room_detail_room_services_content);

		roomDetailFastbook = (LinearLayout) conentView
				.findViewById(R.id.hotel_order_room_detail_fastbook_note);
		roomDetailFastbookLabel = (TextView) conentView
				.findViewById(R.id.hotel_order_room_detail_fastbook_label);
		roomDetailFastbookText = (TextView) conentView
				.findViewById(R.id.hotel_order_room_detail_fastbook_text);

		roomDetailgift = (LinearLayout) conentView
				.findViewById(R.id.hotel_order_room_detail_li);
		roomDetailgiftLabel = (TextView) conentView
				.findViewById(R.id.hotel_order_room_detail_li_label);
		roomDetailgiftText = (TextView) conentView
				.findViewById(R.id.hotel_order_room_detail_li_text);

		roomDetailSupplier = (LinearLayout) conentView
				.findViewById(R.id.hotel_order_room_detail_supplier_note);
		roomDetailSupplierLabel = (TextView) conentView
				.findViewById(R.id.hotel_order_room_detail_supplier_label);
		roomDetailSupplierText = (TextView) conentView
				.findViewById(R.id.hotel_order_room_detail_supplier_text);

		roomDetailTicket = (LinearLayout) conentView
				.findViewById(R.id.hotel_order_room_detail_ticket_note);
		roomDetailTicketLabel = (TextView) conentView
				.findViewById(R.id.hotel_order_room_detail_ticket_label);
		roomDetailTicketText = (TextView) conentView
				.findViewById(R.id.hotel_order_room_detail_ticket_text);

	}

	/**
	 * Returns six strings in a fixed order: network, floor, area, bed type, person count and
	 * window. Each getter result is added as is, so a null still fills its position. It returns an
	 * empty list when roomInfo or its group info is null.
	 */
	public ArrayList<String> getData()
	{
		ArrayList<String> data_list = new ArrayList<String>();
		if (roomInfo != null && roomInfo.getRoomGroupInfo() != null)
		{
			RoomGroupInfo group = roomInfo.getRoomGroupInfo();
			// Each index matches exactly one branch, so the loop just appends the six fields in
			// order.
			for (int i = 0; i < 6; i++)
			{
				if (i == 0)
				{
					data_list.add(group.getNetworkInfo());
					continue;
				}
				if (i == 1)
				{
					data_list.add(group.getRoomFloor());
					continue;
				}
				if (i == 2)
				{
					data_list.add(group.getRoomArea());
					continue;
				}
				if (i == 3)
				{
					data_list.add(group.getRoomBedType());
					continue;
				}
				if (i == 4)
				{
					data_list.add(group.getPersonNum());
					continue;
				}
				if (i == 5)
				{
					data_list.add(group.getWindow());
					continue;
				}
			}
		} else
		{
			return data_list;
		}
		return data_list;
	}

	/**
	 * 将房型信息填入房型明细视图
	 */
	private void setPriceIntoView()
	{
		// The old product name is always passed. The new name stays an empty string unless the
		// rename flag is on, and HotelUtils decides which name the view shows.
		String oldName = roomInfo.getProductName();
		String newName = "";
		if (HotelUtils.isShowHotelRpNewName())
		{
			newName = HotelUtils.getHotelRpNewName(roomInfo, true);
		}
		HotelUtils.setHotelRpOldOrNewName(roomDetailProductName, oldName,
				newName);
		roomDetailTitle.setText(roomInfo.getRoomGroupInfo().getName());
		ArrayList<String> data_list = getData();
		HotelOrderRoomDetailAdapter adapter = new HotelOrderRoomDetailAdapter(
				parent, data_list);
		facGridView.setAdapter(adapter);
		treatRoomServicesContent();
		// 标签添加-代理商
		if (!roomInfo.isElongProduct() || roomInfo.isIsMaJiaProduct())
		{
			roomDetailSupplier.setVisibility(View.VISIBLE);
			ProductTagInfo tagInfo = new ProductTagInfo();
			tagInfo.setName("代理");
			HotelTagHelper.packageView(parent, roomDetailSupplierLabel, tagInfo);
		}
		// 门票标签
		if (roomInfo.getIsHotelTicketProduct())
		{
			String text = "";
			String ticketname = "";
			// Only a non-empty tag list shows the ticket row. The loop takes the name and
			// description of the first tag whose id is 28. If no tag matches, the row still
			// appears, with an empty label name and empty text.
			if (roomInfo.getPromotionTags() != null && roomInfo.getPromotionTags().size() > 0)
			{
				for (int i = 0; i < roomInfo.getPromotionTags().size(); i++)
				{
					if (roomInfo.getPromotionTags().get(i).getId() == 28)
					{
						text = roomInfo.getPromotionTags().get(i).getDescription();
						ticketname=roomInfo.getPromotionTags().get(i).getName();
						break;
					}
				}
				roomDetailTicket.setVisibility(View.VISIBLE);
				ProductTagInfo tagInfo = new ProductTagInfo();
				tagInfo.setName(ticketname);
				roomDetailTicketText.setText(text);
				HotelTagHelper.packageView(parent, roomDetailTicketLabel, tagInfo);
			}
		}
		// When isOnTimeConfirm is 0, the row is shown. Without a room tag, a fixed tag coloured
		// #4499ff is built. A room tag with an empty name leaves the row visible but its label is
		// not packaged.
		if (isOnTimeConfirm == 0)
		{
			roomDetailFastbook.setVisibility(View.VISIBLE);
			ProductTagInfo tag = roomInfo.getOnTimeConfirmTag();
			if (tag == null)
			{
				ProductTagInfo tagInfo = new ProductTagInfo();
				tagInfo.setName("立即确认");
				tagInfo.setColor("#4499ff");
				HotelTagHelper.packageView(parent, roomDetailFastbookLabel,
						tagInfo);
			} else
			{
				if (!StringUtils.isEmpty(tag.getName()))
				{
					HotelTagHelper.packageView(parent, roomDetailFastbookLabel,
							tag);
				}
			}
		}

		// A present gift tag makes the row visible. The label and the description are each filled
		// only when their string is non-empty.
		ProductTagInfo giftTag = roomInfo.getNewGiftTag();
		if (giftTag != null)
		{
			roomDetailgift.setVisibility(View.VISIBLE);
			if (!StringUtils.isEmpty(giftTag.getName()))
			{
				HotelTagHelper.packageView(parent, roomDetailgiftLabel, giftTag);
			}
			if (!StringUtils.isEmpty(giftTag.getDescription()))
			{
				roomDetailgiftText.setText(giftTag.getDescription());
			}
		}
	}

	/**
	 * Builds roomTipsList from the room's own tips, then appends one tip for each non-null
	 * addition entry whose key is exactly "other", using a fixed space-padded name. Entries with
	 * any other key are ignored.
	 */
	private void treatRoomServicesContent()
	{
		if (roomInfo.getTipsList() != null)
		{
			roomTipsList.addAll(roomInfo.getTipsList());
		}
		if (roomInfo != null && roomInfo.getRoomGroupInfo() != null)
		{
			RoomGroupInfo group = roomInfo.getRoomGroupInfo();
			List<RoomAdditionInfo> additionInfoList = group
					.getAdditionInfoList();
			if (additionInfoList != null && additionInfoList.size() > 0)
			{
				for (int i = 0; i < additionInfoList.size(); i++)
				{
					RoomAdditionInfo additionInfo = additionInfoList.get(i);
					if (additionInfo == null)
					{
						continue;
					}
					String key = additionInfo.Key;
					if (StringUtils.isNotEmpty(key))
					{
						if (key.equals("other"))
						{
							RoomTips other = new RoomTips();
							other.setTipName("其        他");
							other.setTipContent(additionInfo.Content);
							roomTipsList.add(other);
						}
					}
				}

			}
		}
		// getCountAfterFilter trims and removes entries as a side effect, so it must run before
		// the adapter is built. If nothing survives, the list view gets no adapter.
		if (roomTipsList != null && getCountAfterFilter() > 0)
		{
			RoomServicesAdapter adapter = new RoomServicesAdapter(parent,
					roomTipsList);
			roomServicesContent.setAdapter(adapter);
		}

	}

	/**
	 * Walks backwards so that removing index i does not shift entries not yet visited. With three
	 * tips and index 1 removed, index 0 is still visited unchanged. The method returns the size
	 * after pruning.
	 */
	private int getCountAfterFilter()
	{
		if (roomTipsList.size() > 0)
		{
			for (int i = roomTipsList.size() - 1; i >= 0; i--)
			{
				String tipContent = roomTipsList.get(i).getTipContent();
				if (!HotelUtils.isEmptyString(tipContent))
				{
					roomTipsList.get(i).setTipContent(tipContent.trim());
				}
				if (HotelUtils.isEmptyString(roomTipsList.get(i)
						.getTipContent()))
				{
					roomTipsList.remove(i);
				}
			}
		}
		return roomTipsList.size();
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the popup. Only
	 * message 0, posted by dismiss, triggers the real close.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == 0)
				RoomDetail.dismissWithAnimation();
		}
	};

	/**
	 * Keeps the caller's list reference rather than a copy. Each row shows one tip's name and
	 * content through setRoomServicesInfo.
	 */
	class RoomServicesAdapter extends BaseAdapter
	{

		private Context context;
		private List<RoomTips> list;

		public RoomServicesAdapter(Context context, List<RoomTips> list)
		{
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount()
		{
			return list.size();
		}

		@Override
		public Object getItem(int position)
		{
			return list.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			// A new row is inflated and its ViewHolder is cached in the view's tag. A recycled row
			// reuses its holder, so its child views are not looked up again.
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.hotel_order_fillin_room_services_item, null);
				holder.name = (TextView) convertView
						.findViewById(R.id.room_services_name);
				holder.content = (TextView) convertView
						.findViewById(R.id.room_services_content);
				convertView.setTag(holder);
			} else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			RoomTips roomTips = list.get(position);
			setRoomServicesInfo(holder, roomTips);
			return convertView;
		}
	}

	static class ViewHolder
	{
		public TextView name;
		public TextView content;
	}

	/**
	 * Adds a colon after each tip name. One specific name is swapped for a space-padded label,
	 * like the padded name of the "other" entry.
	 */
	private void setRoomServicesInfo(ViewHolder holder, RoomTips roomTips)
	{
		String tipName = roomTips.getTipName();
		if ("浴室".equals(tipName))
		{
			holder.name.setText("浴        室：");
		} else
		{
			holder.name.setText(tipName + "：");
		}
		holder.content.setText(roomTips.getTipContent());
	}

}
