/*
 * Shows a hotel's photos as a list of three-thumbnail rows grouped by type, under a tab bar whose
 * first tab is 全部 followed by one tab per server type. onCreate reads the launch extras, then
 * requests the image list and a footer rule text. onTaskPost places the details screen's
 * room-group photos in front of the server's 客房 type, copies the merged list into hotelGroup and
 * expands it into adapterItems, one entry per displayed row. ImageAdapter binds those rows,
 * MenuAdapter rebuilds them on a tab switch, and taps open the full-size viewer with a list and
 * index built from the same data, open booking for one room, or expand more rows. Uploading goes
 * through login when needed, then the multi-image selector, then the upload screen.
 */
package com.velralio.hotel.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.activity.others.LoginActivity;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.AdapterItem;
import com.velralio.hotel.entity.ContentResourceResult;
import com.velralio.hotel.entity.FastFilterIns;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelImage;
import com.velralio.hotel.entity.HotelImageTypeInfo;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelUploadImageEntity;
import com.velralio.hotel.entity.HotelUploadImageTypeEntity;
import com.velralio.hotel.entity.Info;
import com.velralio.hotel.entity.ResourceContent;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.request.GetHotelImagesReq;
import com.velralio.hotel.ui.HorizontalScrollMenu;
import com.velralio.hotel.ui.MenuBaseAdapter;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.SharedPreferencesUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.imageselectors.MultiImageSelectorActivity;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 酒店图片管理页
 */
public class HotelPhotoManagementActivity extends BaseVolleyActivity<IResponse<?>> {
	/**
	 * Header that holds the cached advert; it is removed from the list when no advert is found,
	 * when its close button is tapped, or when the empty state is shown.
	 */
	private View headView;
	/**
	 * Request codes told apart in onActivityResult: the image selector result, and the login
	 * screen opened before an upload.
	 */
	private static final int ACTIVITY_REQUEST_IMAGE = 0;
	private static final int ACTIVITY_LOGIN_FOR_UPLOAD = 1;
	private String hotelId;
	private ImageView hotel_photo_manager_adv;
	private Info hotelListAdv;
	private View photeo_line_yinying_2;
	private TextView txtReserveTip;
	private Button btnReserve;
	/**
	 * Upload categories handed to the upload screen; when the launch extra is absent, onCreate
	 * builds a default 客房 type with a single 其他 subtype.
	 */
	private HotelUploadImageTypeEntity roomTypesForUpLoad;
	/**
	 * Hotel details from the caller; its room groups become per-room photo blocks, and booking for
	 * a room is started from its entries.
	 */
	private HotelDetailsResponse hotelDetailsInfo;
	/**
	 * One style-1 entry per qualifying room group, built by transTheHotelDetailsImgToNative and
	 * inserted ahead of the server's 客房 type by the merge.
	 */
	public List<HotelImageTypeInfo> hotelDetailsImgList;
	/**
	 * One entry per visible list row, each holding up to NUM images; disTopType rebuilds it from
	 * hotelGroup after every tab change or expansion.
	 */
	private List<AdapterItem> adapterItems;
	private DisplayImageOptions options;
	private  ListView photo_list;
	private TextView rule_text;
	private ImageAdapter imageAdapter;
	/**
	 * Side of every square thumbnail in pixels, computed once in onCreate from the screen width.
	 */
	private int width;
	/**
	 * Number of columns; row counts, image indices and the position of the 'more' tile are all
	 * derived from it.
	 */
	private final int NUM = 3;
	/**
	 * Tab labels: 全部 at index 0, then each server type name in order, taken before the room groups
	 * are merged in.
	 */
	private String[] titleName;
	/**
	 * Working copies of the merged type list, in the same order as hotelalls; each copy's count
	 * field caps how many rows that type shows.
	 */
	private ArrayList<HotelImageTypeInfo> hotelGroup;
	private int selectedTabIndex = 0;

	/**
	 * First the parsed server types, then replaced by the merged list of room groups plus server
	 * types.
	 */
	private List<HotelImageTypeInfo> hotelalls;
	private HorizontalScrollMenu hsm_container;
	private ImageView hotel_photo_manager_close;
	/**
	 * Tab shown before the latest switch; next() compares it with selectedTabIndex to tell whether
	 * the cached tab image list belongs to an earlier tab.
	 */
	private int lastSelectedTabIndex = 0;
	private DisplayImageOptions mOptions;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private String hotelName = "";
	private HotelOrderSubmitParam m_submitParams;
	private HotelDetailsResponse m_hotelDetailsInfoWithoutRoomGroup;
	/**
	 * Flat image list of the current tab, cached by next().
	 */
	private List<HotelImage> currentTabImgList;
	/**
	 * Holds the merge result, and on a tab switch the hotelGroup entries of that tab.
	 */
	private List<HotelImageTypeInfo> hotelMergeOrNativeList = new ArrayList<HotelImageTypeInfo>();
	/**
	 * Title shown for the style-2 block, which shows one cover per room subtype.
	 */
	private String strOtherKeFangName = "其他客房";
	/**
	 * Room-type filters received at launch and passed on to the booking screen.
	 */
	private List<FastFilterIns> selectedRoomtypeFilterlist = new ArrayList<FastFilterIns>();

	/**
	 * Binds adapterItems to rows of three thumbnails; group titles, divider lines and room headers
	 * are chosen by comparing each row with the row before it.
	 */
	class ImageAdapter extends BaseAdapter {
		public ImageAdapter(Context context) {
			this.context = context;
		}

		private Context context;

		@Override
		public int getCount() {
			// Gives no rows until the first image response has been expanded, and none after
			// onDestroy clears the list.
			return adapterItems != null ? adapterItems.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows are rebuilt wholesale from adapterItems, so each bind sets every view's state
			// explicitly to undo what a recycled row showed before.
			final AdapterItem adapterItem = adapterItems.get(position);
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.hotel_photo_item_new, null);
				holder.title = (TextView) convertView.findViewById(R.id.titleText);
				holder.titleBack = (RelativeLayout) convertView.findViewById(R.id.photo_manage_item_title_back);
				holder.image0 = (ImageView) convertView.findViewById(R.id.image0);
				holder.image1 = (ImageView) convertView.findViewById(R.id.image1);
				holder.image2 = (ImageView) convertView.findViewById(R.id.image2);
				holder.text2 = (TextView) convertView.findViewById(R.id.text2);
				holder.image0_relativelayout = (RelativeLayout) convertView.findViewById(R.id.image0_relativelayout);
				holder.image1_relativelayout = (RelativeLayout) convertView.findViewById(R.id.image1_relativelayout);
				holder.image2_relativelayout = (RelativeLayout) convertView.findViewById(R.id.image2_relativelayout);
				holder.line0 = convertView.findViewById(R.id.photo_manage_item_line_0);
				holder.line2 = convertView.findViewById(R.id.photo_manage_item_line_2);
				holder.line3 = convertView.findViewById(R.id.photo_manage_item_line_3);

				holder.txtRoomName = (TextView) convertView.findViewById(R.id.photo_manage_item_room_name);
				holder.txtRoomPrice = (TextView) convertView.findViewById(R.id.photo_manage_item_room_price_txt);
				holder.txtRoomArea = (TextView) convertView.findViewById(R.id.photo_manage_item_room_area);
				holder.txtRoomBed = (TextView) convertView.findViewById(R.id.photo_manage_item_room_bed);
				holder.txtRoomWin = (TextView) convertView.findViewById(R.id.photo_manage_item_room_window);
				holder.layoutRoomBack = (RelativeLayout) convertView.findViewById(R.id.photo_manage_item_room_back);
				holder.layoutRoomAreaBack = (LinearLayout) convertView.findViewById(R.id.photo_manage_item_room_area_back);
				holder.txtYiShowWan = (TextView) convertView.findViewById(R.id.photo_manage_item_room_price_right_yishouwan);
				holder.txtRoomPriceSign = (TextView) convertView.findViewById(R.id.photo_manage_item_room_price_sign);

				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Recycled rows may carry old sizes, so every slot and image is forced to a
			// width-by-width square on each bind.
			changeLayout(holder.image0_relativelayout);
			changeLayout(holder.image1_relativelayout);
			changeLayout(holder.image2_relativelayout);
			changeLayout(holder.image0);
			changeLayout(holder.image1);
			changeLayout(holder.image2);

			// The first row always starts a group and shows its title, except in the 客房 tab, where
			// the room headers take that role.
			if (position == 0) {
				holder.title.setVisibility(View.VISIBLE);
				holder.title.setText(adapterItem.titleName + "(" + adapterItem.size + ")");
				holder.titleBack.setVisibility(View.VISIBLE);
				holder.line3.setVisibility(View.GONE);
				if (titleName[selectedTabIndex].equals("客房")){
					holder.title.setVisibility(View.GONE);
					holder.titleBack.setVisibility(View.GONE);
				}
			} else {
				// A row whose title equals the previous row's continues the same group: title and
				// group line are hidden, and line2 separates rows that are not room rows.
				AdapterItem adapterItemnow = adapterItems.get(position);
				AdapterItem adapterItemlast = adapterItems.get(position - 1);
				if (adapterItemlast.titleName.equals(adapterItemnow.titleName)) {
					holder.title.setVisibility(View.GONE);
					holder.line3.setVisibility(View.GONE);
					holder.titleBack.setVisibility(View.GONE);
					if (adapterItem.style != 1) {
						holder.line2.setVisibility(View.VISIBLE);
					} else {
						holder.line2.setVisibility(View.GONE);
					}
				} else {
					// A new group starts here; line3 separates groups only in the 全部 tab.
					holder.title.setVisibility(View.VISIBLE);
					holder.titleBack.setVisibility(View.VISIBLE);
					holder.line2.setVisibility(View.GONE);
					if (titleName[selectedTabIndex].equals("全部")) {
						holder.line3.setVisibility(View.VISIBLE);
					}else {
						holder.line3.setVisibility(View.GONE);
					}
					
					// Room rows show hotelDetailsRoomImageNum, the thumbnail total over all room
					// groups, instead of this group's own count.
					if (adapterItem.style == 1) {
						holder.title.setText(adapterItem.titleName +"(" + hotelDetailsRoomImageNum + ")");
					} else if (adapterItem.style == 2) {
						// Each image in the other-rooms block is a cover that carries its subtype,
						// so summing every cover's subtype ImageList gives the real photo count;
						// covers for subtypes of 4 and 2 photos give a title ending in (6).
						int size = adapterItem.size;
						int guestRoomSize = 0;
						for (int i = 0; i < size; i++) {
							if (adapterItem.allGroup.get(i) != null) {
								if (adapterItem.allGroup.get(i).hotelImageTypeInfo != null) {
									if (adapterItem.allGroup.get(i).hotelImageTypeInfo.ImageList != null) {
										guestRoomSize = guestRoomSize + adapterItem.allGroup.get(i).hotelImageTypeInfo.ImageList.size();
									}
								}
							}
						}
						holder.title.setText(adapterItem.titleName + "(" + guestRoomSize + ")");
					} else {
						holder.title.setText(adapterItem.titleName + "(" + adapterItem.size +")");
					}
				}
			}

			// line0 follows the drawLine flag, which only the first room group has, and is shown
			// only in the 全部 tab.
			if (adapterItem.drawLine && titleName[selectedTabIndex].equals("全部")) {
				holder.line0.setVisibility(View.VISIBLE);
			} else {
				holder.line0.setVisibility(View.GONE);
			}

			// 客房信息
			if (adapterItem.style == 1) {
				if (!StringUtils.isEmpty(adapterItem.getRoomName())) {
					if (position == 0) {
						showAdapterItemRoom(holder, adapterItem);
					}else{
						AdapterItem LastItem = adapterItems.get(position - 1);
						if(adapterItem.getRoomName().equals(LastItem.getRoomName())){
							holder.layoutRoomBack.setVisibility(View.GONE);
							holder.layoutRoomAreaBack.setVisibility(View.GONE);
							holder.line2.setVisibility(View.VISIBLE);
						}else{
							showAdapterItemRoom(holder, adapterItem);
						}
					}
				} else {
					holder.layoutRoomBack.setVisibility(View.GONE);
					holder.layoutRoomAreaBack.setVisibility(View.GONE);
					holder.line2.setVisibility(View.GONE);
				}
			} else {
				holder.layoutRoomBack.setVisibility(View.GONE);
				holder.layoutRoomAreaBack.setVisibility(View.GONE);

			}

			final int size = adapterItem.all.size();

			// Slot 0 is filled whenever the row has at least one image.
			if (adapterItem.all != null && size > 0) {
				if (mImageLoader != null && mOptions != null && holder.image0 != null) {
					findTextView(adapterItem.all.get(0), holder.image0_relativelayout, adapterItem.titleName);
					mImageLoader.displayImage(adapterItem.all.get(0).ThumbImagePath, holder.image0, mOptions);
				}
			}

			// Empty slots become INVISIBLE rather than GONE so the remaining thumbnails keep their
			// column positions.
			if (adapterItem.all != null && size > 1) {
				findTextView(adapterItem.all.get(1), holder.image1_relativelayout, adapterItem.titleName);
				setVisibility(View.VISIBLE, holder.image1_relativelayout);
				mImageLoader.displayImage(adapterItem.all.get(1).ThumbImagePath, holder.image1, mOptions);
			} else {
				setVisibility(View.INVISIBLE, holder.image1_relativelayout);
			}

			// The third slot may be a 'more' tile, flagged by isClickNext, which shows the text2
			// overlay over the image.
			if (adapterItem.all != null && size > 2) {
				if (adapterItem.all.get(2).isClickNext) {
					setVisibility(View.VISIBLE, holder.text2);
				} else {
					setVisibility(View.INVISIBLE, holder.text2);
				}
				findTextView(adapterItem.all.get(2), holder.image2_relativelayout, adapterItem.titleName);
				setVisibility(View.VISIBLE, holder.image2_relativelayout);
				mImageLoader.displayImage(adapterItem.all.get(2).ThumbImagePath, holder.image2, mOptions);
			} else {
				setVisibility(View.INVISIBLE, holder.image2_relativelayout);
				setVisibility(View.INVISIBLE, holder.text2);
			}
			// Listeners are created anew on every bind because a recycled view would otherwise
			// still point at a previous row's item.
			holder.image0.setOnClickListener(new OnClickListenerAgent(new ItemOnclickListener(position, adapterItem), "com.velralio.android.hotel"));
			holder.image1.setOnClickListener(new OnClickListenerAgent(new ItemOnclickListener(position, adapterItem), "com.velralio.android.hotel"));
			holder.image2.setOnClickListener(new OnClickListenerAgent(new ItemOnclickListener(position, adapterItem), "com.velralio.android.hotel"));

			return convertView;
		}

		/**
		 * Fills the room header from the row and makes it open booking; adapterItem.index is the
		 * room's position in hotelDetailsInfo's room groups, set in
		 * transTheHotelDetailsImgToNative.
		 */
		private void showAdapterItemRoom(ViewHolder holder, final AdapterItem adapterItem) {
			holder.layoutRoomBack.setVisibility(View.VISIBLE);
			holder.layoutRoomBack.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(HotelPhotoManagementActivity.this, HotelBookActivity.class);
					// Empties and replaces the room groups of the shared
					// m_hotelDetailsInfoWithoutRoomGroup, so it carries only the tapped room into
					// the booking screen.
					setRoomGroupForTrans(hotelDetailsInfo.getRoomGroups().get(adapterItem.index), m_hotelDetailsInfoWithoutRoomGroup);
					intent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", m_hotelDetailsInfoWithoutRoomGroup);
					intent.putExtra("m_submitParams", m_submitParams);
					intent.putExtra("selectedRoomtypeFilterlist", (ArrayList<FastFilterIns>) selectedRoomtypeFilterlist);
					intent.putExtra("isFromRecommendDetails", false);
					// The full room-group list travels separately, as a JSON string.
					intent.putExtra("allRoomGroups", JSON.toJSONString(hotelDetailsInfo.getRoomGroups()));
					intent.putExtra("fromWhere", 1);
					intent.putExtra(AppConstants.SEARCH_FROM_ID, HotelSearchTraceIDConnected.getIdWithHotelBookByPhoto.getStrEntraceId());
					intent.putExtra(AppConstants.SEARCH_HUODONG_ID, HotelSearchTraceIDConnected.getIdWithHotelBookByPhoto.getStrActivityId());

					HotelPhotoManagementActivity.this.startActivity(intent);
				}
			}, "com.velralio.android.hotel"));
			holder.layoutRoomAreaBack.setVisibility(View.VISIBLE);
			holder.txtRoomName.setText(adapterItem.getRoomName());
			holder.txtRoomPrice.setText(adapterItem.getRoomPrice());
			holder.txtRoomArea.setText(adapterItem.getRoomArea());
			holder.txtRoomBed.setText(adapterItem.getRoomBed());
			// The window label is hidden when it is empty or reads 有窗, so only other window values
			// are shown.
			if (StringUtils.isEmpty(adapterItem.getRoomWin()) || adapterItem.getRoomWin().equals("有窗")) {
				holder.txtRoomWin.setVisibility(View.GONE);
			}
			else {
				holder.txtRoomWin.setVisibility(View.VISIBLE);
				holder.txtRoomWin.setText(adapterItem.getRoomWin());
			}

			// Full rooms get the sold-out label and grey price; other rooms are reset to the
			// normal colour, which recycled views need.
			if (adapterItem.isManFang) {
				holder.txtYiShowWan.setVisibility(View.VISIBLE);
				holder.txtRoomPrice.setTextColor(getResources().getColor(R.color.gray_low_light));
				holder.txtRoomPriceSign.setTextColor(getResources().getColor(R.color.gray_low_light));
			}
			else {
				holder.txtYiShowWan.setVisibility(View.GONE);
				holder.txtRoomPrice.setTextColor(getResources().getColor(R.color.hotel_txt_color_333));
				holder.txtRoomPriceSign.setTextColor(getResources().getColor(R.color.hotel_txt_color_333));

			}

			// The room header already separates the room, so line2 is hidden on this row.
			holder.line2.setVisibility(View.GONE);
		}
		
		/**
		 * Clears the target's existing room-group list, then sets a new one-element list holding
		 * the given group.
		 */
		private void setRoomGroupForTrans(RoomGroup roomgroup, HotelDetailsResponse r) {
			List<RoomGroup> t = r.getRoomGroups();
			if (t != null) {
				t.clear();
			}
			List<RoomGroup> roomgrouplist = new ArrayList<RoomGroup>();
			roomgrouplist.add(roomgroup);
			r.setGroupRooms(roomgrouplist);
		}

		/**
		 * Sets the view's existing layout params to width by width, so the view needs params
		 * before the call.
		 */
		private void changeLayout(View v) {
			ViewGroup.LayoutParams para0 = v.getLayoutParams();
			para0.height = width;
			para0.width = width;
			v.setLayoutParams(para0);
		}

		/**
		 * Overlays the photo count and subtype name on covers of the other-rooms block, finding
		 * the two TextViews by tag; every other image, and the 'more' tile, hides them.
		 */
		private void findTextView(HotelImage hotelImageType, View v, String name) {
			TextView text_hotel_num = (TextView) v.findViewWithTag("text_hotel_num");
			TextView text_hotel_type = (TextView) v.findViewWithTag("text_hotel_type");
			HotelImageTypeInfo hotelImage = hotelImageType.hotelImageTypeInfo;
			if (name.equals(strOtherKeFangName) && !hotelImageType.isClickNext && hotelImage != null) {
				text_hotel_num.setVisibility(View.VISIBLE);
				text_hotel_num.setText(hotelImage.ImageList.size() + "张");
				text_hotel_type.setVisibility(View.VISIBLE);
				text_hotel_type.setText(hotelImage.getTypeName());
				// On this one device model the subtype name is cut to one line with an ellipsis.
				if (Build.MODEL.equals("MI 4W")) {
					text_hotel_type.setMaxLines(1);
					text_hotel_type.setEllipsize(TextUtils.TruncateAt.END);
				}
			} else {
				text_hotel_num.setVisibility(View.GONE);
				text_hotel_type.setVisibility(View.GONE);
			}

		}

		/**
		 * Calls View.setVisibility only when the state differs; any value other than VISIBLE,
		 * INVISIBLE or GONE is ignored.
		 */
		private void setVisibility(int visibility, View v) {
			if (visibility == View.VISIBLE) {
				if (!(v.getVisibility() == View.VISIBLE)) {
					v.setVisibility(visibility);
				}
			} else if (visibility == View.INVISIBLE) {
				if (!(v.getVisibility() == View.INVISIBLE)) {
					v.setVisibility(visibility);
				}
			} else if (visibility == View.GONE) {
				if (!(v.getVisibility() == View.GONE)) {
					v.setVisibility(visibility);
				}
			}
		}

		/**
		 * Records a room-photo click event carrying the hotel id and the room id.
		 */
		private void mvtInfo(String roomId) {
			InfoEvent infoEvent = new InfoEvent();
			
			infoEvent.put("hid", hotelId);
			infoEvent.put("rid", roomId);
			
			MVTTools.recordInfoEvent("newHotelPicturePage", "roompic", infoEvent);
		}

		/**
		 * Opens the full-size viewer for a tapped image, passing the current tab's flat image
		 * list, the image's index within its type, and its index within the whole tab.
		 */
		private void next(int index, String titleName, String roomName) {
			Intent intent = new Intent(HotelPhotoManagementActivity.this, HotelPhotosBigActivity.class);
			Bundle bundle = new Bundle();
			// After a tab switch the cached list belongs to the earlier tab, so it is cleared and
			// rebuilt; otherwise it is built only on first use.
			if (lastSelectedTabIndex != selectedTabIndex) {
				if (currentTabImgList != null) {
					currentTabImgList.clear();
				}
				currentTabImgList = getCurrentTabImageList();//每次切换tab之后，记录其显示的图片
			}
			else {
				if (currentTabImgList == null) {//尚未记录当前tab的图片时先获取一次
					currentTabImgList = getCurrentTabImageList();
				}
			}
			// The viewer always gets a newly built list of the current tab, whichever branch ran
			// above.
			bundle.putSerializable("HotelImageCurrentTabList", (Serializable) getCurrentTabImageList());
			/** 其他客房从0索引，其余使用图片在本类型中的索引 */
			if (titleName.equals(strOtherKeFangName)) {
				bundle.putInt("indexInOneType", 0);
			}
			else {
				bundle.putInt("indexInOneType", index);
			}
			/** 大图全局索引值 */
			bundle.putInt("idx", getIndexInCurrentTab(titleName, index, roomName));
			intent.putExtras(bundle);
			startActivityFadeIn(intent);
		}

		/**
		 * 获得当前tab索引值，大图用
		 * 
		 * @param key 点击图片所属的类型名
		 * @param value 图片在该类型中的索引
		 * @param roomName 点击图片所属的房型名
		 * @return 图片在当前tab全部图片中的索引
		 */
		private int getIndexInCurrentTab(String key, int value, String roomName) {
			// Walks adapterItems in display order, adds each group's full size once, and stops at
			// the tapped group to add the in-group index; in 全部 with 外观 holding 5 photos before
			// room A, tapping A's third photo returns 5 + 2 = 7.
			int indexInOneTab = 0;
			// Several rows can share a group, so the last counted name is kept to avoid adding the
			// same group twice.
			String lastTypeName = "";//避免重复累加
			String lastRoomName = "";
			for (int i = 0; i < adapterItems.size(); i++) {
				AdapterItem adapterItem = adapterItems.get(i);
				// Room rows match on room name, because every room row carries the same 客房 title.
				if (adapterItem.style == 1) {
					if (roomName != null && roomName.equals(adapterItem.getRoomName())) {
						indexInOneTab += value;
						break;
					}
					//累加客房大小不重复
					if (lastRoomName.equals(adapterItem.getRoomName())) {
						continue;
					}
					else {
						indexInOneTab += adapterItem.size;
						lastRoomName = adapterItem.getRoomName();
					}
				}
				else if (adapterItem.style == 2) {
					if (key.equals(adapterItem.titleName)) {
						if (value == 0) {
							break;
						}
						else {
							for (int j = 0; j < value; j++) {
								indexInOneTab += adapterItem.allGroup.get(j).hotelImageTypeInfo.ImageList.size();//用value从0索引
							}
							break;
						}
					}
					//累加客房大小,不重复
					if (lastTypeName.equals(adapterItem.titleName)) {
						continue;
					}
					else {
						//适合其他客房那样的分块
						for (int j = 0; j < adapterItem.allGroup.size(); j++) {
							indexInOneTab += adapterItem.allGroup.get(j).hotelImageTypeInfo.ImageList.size();
						}
						lastTypeName = adapterItem.titleName;
					}
				}
				else {
					if (key.equals(adapterItem.titleName)) {
						indexInOneTab += value;
						break;
					}
					if (lastTypeName.equals(adapterItem.titleName)) {
						continue;
					}
					else {
						indexInOneTab += adapterItem.size;
						lastTypeName = adapterItem.titleName;
					}
				}
			}
			return indexInOneTab;
		}

		/**
		 * 为大图提供当前的list集合
		 * 
		 * @return 当前tab下的全部图片
		 */
		private List<HotelImage> getCurrentTabImageList() {
			// Flattens the images of the current tab in hotelGroup order, using the same order and
			// group sizes as getIndexInCurrentTab so its index lines up; each image's parentName
			// is set to its group.
			List<HotelImage> tabImgList = new ArrayList<HotelImage>();
			if (hotelGroup == null || hotelGroup.isEmpty()) {
				return tabImgList;
			}
			for (HotelImageTypeInfo typeInfo : hotelGroup) {
				if (titleName[selectedTabIndex].equals("全部") || typeInfo.getTypeName().equals(titleName[selectedTabIndex])) {
					// The other-rooms block yields every photo of each original subtype, tagged
					// with its subtype's position so the viewer can tell subtypes apart.
					if (typeInfo.style == 2) {//其他客房
						int type = 0;
						for (HotelImageTypeInfo typeInfo1 : typeInfo.SubAssembly) {
							for (HotelImage temp : typeInfo1.ImageList) {
								temp.parentName = "其他客房group" + type;
								tabImgList.add(temp);
							}
							type++;
						}
					}
					else if (typeInfo.style == 1) {//客房
						for (HotelImage img : typeInfo.ImageList) {
							img.parentName = typeInfo.getRoomName();
							tabImgList.add(img);
						}
					}
					else if (typeInfo.isSubEmpty() && typeInfo.isImageListNotEmpty()) {//无子分类的类型
						for (HotelImage img : typeInfo.ImageList) {
							img.parentName = typeInfo.getTypeName();
							tabImgList.add(img);
						}
					}
					else {
						//带子分类的类型，按子分类取图片
						for (HotelImageTypeInfo typeInfo1 : typeInfo.SubAssembly) {
							if (typeInfo1.isImageListNotEmpty()) {
								for (HotelImage img : typeInfo1.ImageList) {
									img.parentName = typeInfo1.getTypeName();
									tabImgList.add(img);
								}
							}
						}
					}
				}
			}
			return tabImgList;

		}

		/**
		 * Handles a thumbnail tap by the tapped view's id: slots 0 and 1 always open the viewer,
		 * and slot 2 either opens it or expands its group.
		 */
		class ItemOnclickListener implements View.OnClickListener {
			private AdapterItem adapterItem = null;

			public ItemOnclickListener(int position, AdapterItem adapterItem) {
				this.adapterItem = adapterItem;
			}

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.image0:
					next(adapterItem.all.get(0).index, adapterItem.titleName, adapterItem.getRoomName());
					MVTTools.recordClickEvent("newHotelPicturePage", "pic");//大图
					String id0 = adapterItem.all.get(0).RoomId;
					// Only images with a room id that is neither empty nor -1 are logged as
					// room-photo clicks.
					if (!TextUtils.isEmpty(id0) && !id0.equals("-1")) {
						mvtInfo(adapterItem.all.get(0).RoomId);//记录房型图片点击
					}
					break;

				case R.id.image1:
					next(adapterItem.all.get(1).index, adapterItem.titleName, adapterItem.getRoomName());
					MVTTools.recordClickEvent("newHotelPicturePage", "pic");//大图
					String id1 = adapterItem.all.get(1).RoomId;
					if (!TextUtils.isEmpty(id1) && !id1.equals("-1")) {
						mvtInfo(adapterItem.all.get(1).RoomId);//记录房型图片点击
					}
					break;

				case R.id.image2:
					// The 'more' tile points back to the hotelGroup entry whose count caps its
					// rows; that count rises by one for 客房 titles and by two otherwise, then every
					// row is rebuilt. A type of 8 photos showing 2 rows goes to a limit of 4,
					// which disTopType cuts to the 3 rows needed.
					if (adapterItem.all.get(2).isClickNext) {
						MVTTools.recordClickEvent("newHotelPicturePage", "more");//查看更多
						if (adapterItem.titleName.equals("客房")) {
							adapterItem.all.get(2).hotelImageTypeInfoCount.count = adapterItem.all.get(2).hotelImageTypeInfoCount.count + 1;
						} else {
							adapterItem.all.get(2).hotelImageTypeInfoCount.count = adapterItem.all.get(2).hotelImageTypeInfoCount.count + 2;
						}
						disData();//展开更多行：客房加1行，其余加2行
					} else {
						next(adapterItem.all.get(2).index, adapterItem.titleName, adapterItem.getRoomName());
						MVTTools.recordClickEvent("newHotelPicturePage", "pic");//大图
						String id2 = adapterItem.all.get(2).RoomId;
						if (!TextUtils.isEmpty(id2) && !id2.equals("-1")) {
							mvtInfo(adapterItem.all.get(2).RoomId);//记录房型图片点击
						}
					}
					break;
				default:
					break;
				}
			}
		}

		/**
		 * Caches one row's views so the lookups run only when a row is inflated.
		 */
		public class ViewHolder {
			private RelativeLayout titleBack;
			// 标题
			private TextView title;

			// 图片
			private ImageView image0, image1, image2;
			private RelativeLayout image0_relativelayout, image1_relativelayout, image2_relativelayout;
			private TextView text2;

			// 分割线
			private View line0;
			private View line2;
			private View line3;// 分组线

			// 房间信息
			private TextView txtRoomName;
			private TextView txtRoomPrice;
			private TextView txtRoomArea;
			private TextView txtRoomBed;
			private TextView txtRoomWin;
			private RelativeLayout layoutRoomBack;
			private LinearLayout layoutRoomAreaBack;
			private TextView txtYiShowWan; // 已售完
			private TextView txtRoomPriceSign; // 价格符号

		}
	};

	/**
	 * Feeds titleName to the horizontal tab menu and rebuilds the rows when the selected tab
	 * changes.
	 */
	class MenuAdapter extends MenuBaseAdapter {
		@Override
		public List<String> getMenuItems() {
			return Arrays.asList(titleName);
		}

		@Override
		public void onPageChanged(int position, boolean fling) {
			// Kept so next() can tell that the tab changed since its list was cached.
			lastSelectedTabIndex = selectedTabIndex;
			selectedTabIndex = position;
			String name = "";
			// Any tab other than 全部: every hotelGroup entry with that type name is collected
			// (under 客房 this means each room group plus the server's own 客房 entry), and its rows
			// are rebuilt.
			if (position != 0 && position - 1 < hotelalls.size()) {
				name = titleName[selectedTabIndex];
				hotelMergeOrNativeList = null;
				hotelMergeOrNativeList = new ArrayList<HotelImageTypeInfo>();
				for (int i = 0; i < hotelGroup.size(); i++) {
					if (hotelGroup.get(i).getTypeName().equals(name)) {
						hotelMergeOrNativeList.add(hotelGroup.get(i));
					}
				}
				adapterItems.clear();
				for (int j = 0; j < hotelMergeOrNativeList.size(); j++) {
					// A count of 99 lifts the row limit for everything in the tab; subtypes are
					// raised too because disTopType recurses into them.
					hotelMergeOrNativeList.get(j).count = 99;
					if (hotelMergeOrNativeList.get(j).ImageList == null && hotelMergeOrNativeList.get(j).SubAssembly != null && hotelMergeOrNativeList.get(j).SubAssembly.size() > 0) {
						for (int m = 0; m < hotelMergeOrNativeList.get(j).SubAssembly.size(); m++) {
							HotelImageTypeInfo info = hotelMergeOrNativeList.get(j).SubAssembly.get(m);
							info.count = 99;
						}
					}
					disTopType(hotelMergeOrNativeList.get(j));
				}
				// Each rebuild scrolls back to the top of the list.
				photo_list.setSelection(0);
			}
			else {
				// 全部 tab: the collapsed limits are restored (two rows per type and subtype, one
				// per room group), then every group is rebuilt.
				for (int i = 0; i < hotelGroup.size(); i++) {
					HotelImageTypeInfo info = hotelGroup.get(i);
					if (info != null) {
						if (info.style != 1) {
							info.count = 2;
						} else {
							info.count = 1;
						}
						if (info.ImageList == null && info.SubAssembly != null && info.SubAssembly.size() > 0) {
							for (int n = 0; n < info.SubAssembly.size(); n++) {
								if (info.SubAssembly.get(n) != null) {
									info.SubAssembly.get(n).count = 2;
								}
							}
						}
					}
				}
				disData();
				photo_list.setSelection(0);
			}

			// Logs a click event for each known tab name; other tab names log nothing.
			if (titleName != null && (position >= 0 && position < titleName.length)) {
				name = titleName[position];
				if (name.equals("全部")) {
					MVTTools.recordClickEvent("newHotelPicturePage", "all");
				}
				else if (name.equals("外观")) {
					MVTTools.recordClickEvent("newHotelPicturePage", "facade");
				}
				else if (name.equals("客房")) {
					MVTTools.recordClickEvent("newHotelPicturePage", "rooms");
				}
				else if (name.equals("设施")) {
					MVTTools.recordClickEvent("newHotelPicturePage", "facilities");
				}
				else if (name.equals("周边景点")) {
					MVTTools.recordClickEvent("newHotelPicturePage", "scenicspot");
				}
				else if (name.equals("网友上传")) {
					MVTTools.recordClickEvent("newHotelPicturePage", "upload");
				}
			}
		}
	}

	/**
	 * Closes this screen when a local broadcast with action hotel_book_for_login arrives;
	 * registered in onResume and unregistered in onDestroy.
	 */
	private BroadcastReceiver forDestroy = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	/**
	 * Reads the launch extras, sizes the thumbnails, builds the list with its header and footer,
	 * wires the buttons, then starts the two network requests.
	 */
	public void onCreate______inner(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Row thumbnails show a loading picture while loading and for empty URLs, and are cached
		// in memory and on disk.
		mOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.hotel_photo_loading).showImageOnLoading(R.drawable.hotel_photo_loading).cacheInMemory(true).cacheOnDisc(true).build();

		// A launch extra of the wrong type ends the screen instead of letting the cast throw
		// later.
		try {
			hotelName = this.getIntent().getStringExtra("HotelName");
		} catch (ClassCastException e) {
			finish();
			return;
		}

		if (TextUtils.isEmpty(hotelName))
			hotelName = "";

		// With no hotel id there is nothing to request, so the screen closes.
		hotelId = this.getIntent().getStringExtra("HotelId");
		if (TextUtils.isEmpty(hotelId)) {
			finish();
			return;
		}

		try {
			roomTypesForUpLoad = (HotelUploadImageTypeEntity) this.getIntent().getSerializableExtra("HotelRoomTypes");
		} catch (ClassCastException e) {
			finish();
			return;
		}
		if (roomTypesForUpLoad == null) {
			roomTypesForUpLoad = new HotelUploadImageTypeEntity("客房", new ArrayList<HotelUploadImageTypeEntity>(), "8", "0");
			roomTypesForUpLoad.getTypes().add(new HotelUploadImageTypeEntity("其他", new ArrayList<HotelUploadImageTypeEntity>(), "8", "-1"));
		}
		try {
			hotelDetailsInfo = (HotelDetailsResponse) getIntent().getSerializableExtra("hotelDetailsInfo");
		} catch (ClassCastException e) {
			finish();
			return;
		}
		// This extra is cast without a guard, and it may be null if the caller left it out.
		selectedRoomtypeFilterlist = (ArrayList<FastFilterIns>) this.getIntent().getSerializableExtra("selectedRoomtypeFilterlist");

		try {
			m_submitParams = (HotelOrderSubmitParam) this.getIntent().getSerializableExtra("m_submitParams");
		} catch (ClassCastException e) {
			finish();
			return;
		}
		m_hotelDetailsInfoWithoutRoomGroup = (HotelDetailsResponse) getIntent().getSerializableExtra("m_hotelDetailsInfoWithoutRoomGroup");
		// Screen width minus two margins and two gaps between the three columns, divided by NUM; a
		// 1080 px screen with a 30 px margin and a 15 px gap gives (1080 − 60 − 30) / 3 = 330 px.
		width = (int) ((getWindow().getWindowManager().getDefaultDisplay().getWidth() - getResources().getDimension(R.dimen.hotel_details_img_margin) * 2 - getResources().getDimension(R.dimen.hotel_details_img_space) * 2) / NUM);
		photo_list = (ListView) findViewById(R.id.photo_list);
		photeo_line_yinying_2 = findViewById(R.id.photeo_line_yinying_2);
		hotelalls = new ArrayList<HotelImageTypeInfo>();
		adapterItems = new ArrayList<AdapterItem>();

		// Header and footer are added before setAdapter, which ListView needs on older platform
		// versions.
		imageAdapter = new ImageAdapter(this);
		initHeadView();
		initFooterView();
		initAdv();
		photo_list.setAdapter(imageAdapter);

		View view = findViewById(R.id.common_head_back);
		view.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		view = findViewById(R.id.uploadpic);
		view.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		txtReserveTip = (TextView) findViewById(R.id.hotel_details_reserve_tips);
		btnReserve = (Button) findViewById(R.id.hotel_details_reserve_btn);

		String strYuDingTip = this.getIntent().getStringExtra("hotelreservetip");
		if (!StringUtils.isEmpty(strYuDingTip)) {
			txtReserveTip.setText(strYuDingTip);
		}

		// When hotelFullOrUnsign is 1 the booking button gets the disabled background and 满房 text,
		// and no click listener.
		if (this.getIntent().getIntExtra("hotelFullOrUnsign", 0) == 1) {
			btnReserve.setBackgroundResource(R.drawable.shape_kitsinfo_reserve_button_disabble);
			btnReserve.setText("满房");
		} else {
			btnReserve.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		}

		// Both requests go through requestHttp and are answered in onTaskPost, told apart by their
		// HotelAPI value.
		getHotelPicturesFromNet(hotelId);
		reqRuleContent();
	}

	/**
	 * Inflates the advert header and adds it to the list; initAdv decides whether it stays.
	 */
	private void initHeadView() {
		headView = LayoutInflater.from(this).inflate(R.layout.activity_hotel_photo_head_adv, null);
		hotel_photo_manager_adv = (ImageView) headView.findViewById(R.id.hotel_photo_manager_adv);
		hotel_photo_manager_close = (ImageView) headView.findViewById(R.id.hotel_photo_manager_close);
		hotel_photo_manager_close.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		photo_list.addHeaderView(headView);
	}

	/**
	 * 从缓存的广告中取出图片页的顶部广告使用
	 */
	private void initAdv() {
		// Looks for the advert in cached advert JSON; with no cached entry, or none of page type
		// 31, the header is removed, and a found one is shown and made clickable.
		hotelListAdv = null;
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.hotel_list_banner_default)
				.resetViewBeforeLoading()
				.showImageForEmptyUri(R.drawable.hotel_list_banner_default)
				.cacheInMemory(true)
				.cacheOnDisc(true).build();

		ImageLoader imageLoader = ImageLoader.getInstance();
		List<Info> cacheHotelListFullCutAdvs = new ArrayList<Info>();
		try {
			// If reading or parsing fails the method returns here, before the header is either
			// filled or removed.
			cacheHotelListFullCutAdvs = JSONArray.parseArray(HotelUtils.restoreStringData("/data/data/com.dp.android.elong/cache/Picture"), Info.class);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		if (cacheHotelListFullCutAdvs == null || cacheHotelListFullCutAdvs.size() < 1) {
			hotel_photo_manager_adv.setVisibility(View.GONE);
			photo_list.removeHeaderView(headView);
			return;
		}
		else {
			for (Info info : cacheHotelListFullCutAdvs) {
				if (info != null && info.getPageType() == 31) {
					hotelListAdv = info;
					break;
				}
			}
		}
		if (hotelListAdv != null) {
			imageLoader.displayImage(hotelListAdv.getPicUrl(), hotel_photo_manager_adv, options);
			hotel_photo_manager_adv.setVisibility(View.VISIBLE);
			hotel_photo_manager_adv.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		}
		else {
			hotel_photo_manager_adv.setVisibility(View.GONE);
			photo_list.removeHeaderView(headView);
		}

	}

	/**
	 * Asks the content service for the text at position bottom of this page; the first item in the
	 * reply becomes the footer rule text.
	 */
	private void reqRuleContent() {
		JSONObject jsonpojo = JSONInterfaceManager.buildPublicJSONV2();
		jsonpojo.put("isGetRequest", true);
		jsonpojo.put("productLine", "Android");
		jsonpojo.put("channel", "Hotel");
		jsonpojo.put("page", "newHotelPicturePage");
		jsonpojo.put("positionId", "bottom");
		RequestOption option = new RequestOption();
		option.setJsonParam(jsonpojo);
		requestHttp(option, HotelAPI.contentResource, StringResponse.class, true);
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_hotel_photo_management);
	}

	/**
	 * Called only after the image reply has set titleName, which the tab adapter reads as soon as
	 * it is set.
	 */
	public void initTabMenuView() {
		hsm_container = (HorizontalScrollMenu) findViewById(R.id.hsm_container);
		hsm_container.setSwiped(false, getWindow().getWindowManager().getDefaultDisplay().getWidth());
		hsm_container.setAdapter(new MenuAdapter());
	}

	/**
	 * The footer's rule text stays hidden until images arrive, and receives its text from the
	 * content reply.
	 */
	private void initFooterView() {
		View viewFooter = LayoutInflater.from(this).inflate(R.layout.activity_hotel_photo_rule_text, null);
		rule_text = (TextView) viewFooter.findViewById(R.id.rule_text);
		photo_list.addFooterView(viewFooter);
	}

	@Override
	public void onClick(View v) {
		// Taps are ignored while the window is locked.
		if (isWindowLocked())
			return;

		switch (v.getId()) {
		case R.id.common_head_back:
			MVTTools.recordClickEvent("newHotelPicturePage", "newback");//返回
			back();
			break;
		case R.id.hotel_photo_manager_adv:
			if (hotelListAdv != null) {
				String adUrl = hotelListAdv.getJumpLink();
				// Only adverts with jump type 1 and a non-empty link react to taps.
				if (!TextUtils.isEmpty(adUrl) && 1 == hotelListAdv.getJumpType()) {
					HotelUtils.handleAdvClick(this, hotelListAdv, adUrl);
				}
			}
			break;
		case R.id.hotel_photo_manager_close:
			photo_list.removeHeaderView(headView);
			break;
		case R.id.uploadpic:
			// A user who is not logged in goes to login first; the login result then opens the
			// selector.
			if (!User.getInstance().isLogin()) {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivityForResult(intent, ACTIVITY_LOGIN_FOR_UPLOAD);
			}
			else {
				gotoUploadImageActivity();
			}
			break;
		case R.id.hotel_details_reserve_btn:
			MVTTools.recordClickEvent("newHotelPicturePage", "quyuding");//去预订
			// Sends ACTIVITY_TO_YU_DING back to the calling details screen and closes, so the
			// booking itself starts there.
			setResult(HotelDetailsActivity.ACTIVITY_TO_YU_DING);
			back();
			break;
		default:
			break;
		}
	}

	/**
	 * Both results are acted on only with RESULT_OK; a cancelled selector or login does nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ACTIVITY_REQUEST_IMAGE:
				ArrayList<String> imagepaths = intent.getStringArrayListExtra("select_result");
				if (imagepaths != null && imagepaths.size() > 0) {
					ArrayList<HotelUploadImageEntity> datas = new ArrayList<HotelUploadImageEntity>();
					for (int i = 0; i < imagepaths.size(); i++) {
						HotelUploadImageEntity huie = new HotelUploadImageEntity();
						huie.setUrl("file://" + imagepaths.get(i));
						datas.add(huie);
					}
					// Turns the upload categories into a map handed to the upload screen together
					// with the images and hotel data.
					HashMap<String, HotelUploadImageTypeEntity> imageTypes = HotelUploadImageTypeEntity.buildImageTypes(roomTypesForUpLoad.getTypes());
					Intent uintent = new Intent(this, HotelUploadImageActivity.class);
					uintent.putExtra("images", datas);
					uintent.putExtra("imagetypes", imageTypes);
					uintent.putExtra("HotelId", hotelId);
					uintent.putExtra("HotelName", hotelName);
					startActivityFadeIn(uintent);
				}
				break;
			case ACTIVITY_LOGIN_FOR_UPLOAD:
				gotoUploadImageActivity();
				break;
			}
		}
	}

	/**
	 * Parses the string reply as JSON; an unparsable reply is logged and dropped.
	 */
	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		super.onTaskPost(request, t);
		if (t != null) {
			JSONObject result;
			try {
				result = (JSONObject) JSONObject.parse(((StringResponse) t).getContent());
			} catch (JSONException e) {
				LogWriter.logException("PluginBaseActivity", "", e);
				return;
			}
			String errorCode = result.getString("ErrorCode");
			// Error code 2200 is handled before the general check, and shows the empty state.
			if (!HotelUtils.isEmptyString(errorCode) && "2200".equals(errorCode.trim())) {
				showNoImageView();
				return;
			}
			if (!checkJSONResponse(result)) {
				return;
			}
			// The HotelAPI value stored on the request picks the handler.
			HotelAPI hotelAPI = (HotelAPI) request.getRequestOption().getHusky();
			switch (hotelAPI) {
			case getHotelImagesV2:
				String images = result.getString("Images");
				if (images != null) {
					hotelalls.clear();
					hotelalls = JSON.parseArray(images, HotelImageTypeInfo.class);
					if (hotelalls != null && hotelalls.size() > 0) {
						findViewById(R.id.imagelist_null_layout).setVisibility(View.GONE);
						rule_text.setVisibility(View.VISIBLE);//显示上传规则
						int size = hotelalls.size();
						// Tab titles come from the server list before room groups are merged in,
						// so index n + 1 names the n-th server type.
						titleName = new String[size + 1];
						titleName[0] = "全部";
						for (int i = 0; i < hotelalls.size(); i++) {
							titleName[i + 1] = hotelalls.get(i).getTypeName();
						}

						// Order matters: room groups are built, merged in front of 客房 while
						// hotelGroup is filled in the same order, converted by index in
						// disTopTypeGroup, and expanded into rows before the tab menu is created.
						hotelGroup = new ArrayList<HotelImageTypeInfo>();
						transTheHotelDetailsImgToNative();
						mergeHotelDetailsImgAndNativeImg();// merge 房型和接口中客房信息
						disTopTypeGroup();
						disData();
						initTabMenuView();
						hsm_container.setVisibility(View.VISIBLE);

					} else {
						showNoImageView();
					}
				} else {
					showNoImageView();
				}
				// Refreshes the list whether the reply brought images or led to the empty state.
				imageAdapter.notifyDataSetChanged();
				break;
			case contentResource:
				ContentResourceResult contentResourceResult = JSON.toJavaObject(result, ContentResourceResult.class);
				if (contentResourceResult != null) {
					List<ResourceContent> contentList = contentResourceResult.getContentList();
					if (contentList != null && contentList.size() > 0) {
						// Only the first content item is used for the footer.
						rule_text.setText(contentList.get(0).getContent().toString());
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Walks hotelalls and hotelGroup together by index, which relies on the merge having filled
	 * hotelGroup in the same order.
	 */
	private void disTopTypeGroup() {
		int index = hotelalls.size();
		for (int i = 0; i < index; i++) {
			if ((hotelalls.get(i).ImageList != null && hotelalls.get(i).ImageList.size() > 0) || !(hotelalls.get(i).SubAssembly != null && hotelalls.get(i).SubAssembly.size() > 0)) {
				// Types with their own images, or without subtypes, keep their image list
				// unchanged.
				hotelGroup.get(i).ImageList = hotelalls.get(i).ImageList;
			}
			else {
				// A 客房 type that has only subtypes becomes the style-2 block: one cover per
				// subtype, taken from the first photo of each.
				if (hotelalls.get(i).getTypeName().equals("客房")) {
					//提取每个其他房型的首张房图
					List<HotelImageTypeInfo> subAssembly = hotelalls.get(i).SubAssembly;
					// The JSON round trip yields separate objects, so fields later set on the
					// covers (index, isClickNext, parentName) leave the photos in the original
					// SubAssembly untouched.
					String temp = JSON.toJSONString(hotelalls.get(i).SubAssembly);
					List<HotelImageTypeInfo> tempSub = JSON.parseArray(temp, HotelImageTypeInfo.class);
					//创建一个新的list来存放，因为要改变style，不能影响到原来的数据结构
					hotelGroup.get(i).ImageList = new ArrayList<HotelImage>();
					for (int q = 0; q < subAssembly.size(); q++) {
						hotelGroup.get(i).ImageList.add(tempSub.get(q).ImageList.get(0));
						//需要记录其他客房是哪一个的次序
						hotelGroup.get(i).ImageList.get(q).hotelImageTypeInfo = tempSub.get(q);
					}
					// Style 2 makes disTopType title the block 其他客房 and makes the adapter count
					// its photos through the covers.
					hotelGroup.get(i).style = 2;
				}
			}
		}
	}

	/**
	 * Replaces the whole list area with the empty layout, hiding the header, tab bar, list and
	 * rule text.
	 */
	private void showNoImageView() {
		findViewById(R.id.imagelist_null_layout).setVisibility(View.VISIBLE);
		photo_list.removeHeaderView(headView);
		photeo_line_yinying_2.setVisibility(View.GONE);
		if (hsm_container != null) {
			hsm_container.setVisibility(View.GONE);
		}
		if (headView != null) {
			headView.setVisibility(View.GONE);
		}
		photo_list.setVisibility(View.GONE);
		rule_text.setVisibility(View.GONE);
	}

	/**
	 * Asks for the hotel's image groups; imageMode 1 is sent when traffic saving is on and the
	 * network is mobile, 0 otherwise.
	 */
	private void getHotelPicturesFromNet(String hotelId) {
		GetHotelImagesReq req = new GetHotelImagesReq();
		req.HotelId = hotelId;
		req.Size = 1;
		req.Type = 0;
		req.IsUserImageGroup = true;
		if (SharedPreferencesUtils.isSavetraffic(this) && HotelUtils.isMobileFotNetworkType(this)) {
			req.imageMode = 1;
		} else {
			req.imageMode = 0;
		}
		requestHttp(req, HotelAPI.getHotelImagesV2, StringResponse.class, true);
	}

	public void disData() {
		disData(null);
	}

	/**
	 * Clears all rows first, then expands either every hotelGroup entry in order or just the one
	 * given.
	 */
	public void disData(HotelImageTypeInfo hotelImageTypeInfo) {
		adapterItems.clear();
		if (hotelImageTypeInfo == null) {
			for (int i = 0; i < hotelGroup.size(); i++) {
				disTopType(hotelGroup.get(i));
			}
		}
		else {
			disTopType(hotelImageTypeInfo);
		}
	}

	/**
	 * 将房型中的照片转换成外层list的类型。
	 **/
	private void transTheHotelDetailsImgToNative() {
		if (hotelDetailsInfo == null || hotelDetailsInfo.getRoomGroups() == null || hotelDetailsInfo.getRoomGroups().size() <= 0) {
			return;
		}
		hotelDetailsImgList = new ArrayList<HotelImageTypeInfo>();
		int m = 0;
		// Reset so that a second reply does not add to the previous total.
		hotelDetailsRoomImageNum = 0;//清除上次遗留下来的原有数量
		for (int i = 0; i < hotelDetailsInfo.getRoomGroups().size(); i++) {
			HotelImageTypeInfo info = new HotelImageTypeInfo();
			info.setTypeName("客房");

			info.ImageList = new ArrayList<HotelImage>();
			if (hotelDetailsInfo.getRoomGroups().get(i) != null) {
				// Only room groups whose room type is 0 are turned into entries.
				if (hotelDetailsInfo.getRoomGroups().get(i).getRoomInfo() != null && hotelDetailsInfo.getRoomGroups().get(i).getRoomInfo().getRoomType() == 0) {
					RoomGroup m_RoomGroup = hotelDetailsInfo.getRoomGroups().get(i);
					// 是否满房
					info.isManFang = !(m_RoomGroup.getAvailable());

					if (m_RoomGroup.getRoomInfo() != null) {// 房间照片资料缩略图
						RoomGroupInfo m_RoomInfo = m_RoomGroup.getRoomInfo();
						if (m_RoomInfo.getSmallImageList() != null && m_RoomInfo.getSmallImageList().size() > 0) {

							hotelDetailsRoomImageNum = hotelDetailsRoomImageNum + m_RoomInfo.getSmallImageList().size();
							info.setRoomName(m_RoomInfo.getName());
							double roomPrice;
							// Uses the price after coupons when the details say to show it,
							// otherwise the lowest average price.
							if (hotelDetailsInfo.isShowSubCouponPrice()) {
								roomPrice = m_RoomGroup.getShowMinAveragePriceSub();
							}
							else {
								roomPrice = m_RoomGroup.getMinAveragePriceRmb();
							}
							// Math.rint rounds half to even before conversion: 299.6 gives 300,
							// while 298.5 gives 298.
							info.setRoomPrice("" + HotelUtils.convertToDoubleAndThenToInteger(Math.rint(roomPrice)));
							// The index into the room-group list is kept so a header tap can find
							// this group again.
							info.index = i;
							// m counts entries added so far, so only the first added room draws
							// line0.
							if (m == 0) {
								info.drawLine = true;
							}
							// The divider flag goes to the entry only when it comes from the last
							// room group in the list.
							if (i == (hotelDetailsInfo.getRoomGroups().size() - 1)) {
								info.drawJianGe = true;
							}
							info.jump = 1;
							info.style = 1;
							info.setRoomArea(m_RoomInfo.getRoomArea());
							info.setRoomBed(m_RoomInfo.getRoomBedType());
							info.setRoomWin(m_RoomInfo.getWindow());
							//传出来的房间属性
							info.m_RoomGroup = m_RoomGroup;

							for (int j = 0; j < m_RoomInfo.getSmallImageList().size(); j++) {
								HotelImage hotelImage = new HotelImage();
								hotelImage.setThumbImagePath(m_RoomInfo.getSmallImageList().get(j));
								hotelImage.setImageNameCn(m_RoomInfo.getName());
								hotelImage.setImageType(6);
								// 大图与小图数量一致时放大图，否则放小图
								if (m_RoomInfo.getImageList() != null && m_RoomInfo.getImageList().size() == m_RoomInfo.getSmallImageList().size()) {
									hotelImage.setImagePath(m_RoomInfo.getImageList().get(j));
								}
								else {
									hotelImage.setImagePath(m_RoomInfo.getSmallImageList().get(j));
								}
								hotelImage.parentName = m_RoomInfo.getName();
								hotelImage.RoomId = m_RoomInfo.getRoomId();
								info.ImageList.add(hotelImage);
							}
							m++;
							// One row per room group in the collapsed view.
							info.count = 1;
							hotelDetailsImgList.add(info);
						}
					}
				}
			}
		}
	}

	/**
	 * Thumbnail total over all room entries, shown in the room group title.
	 */
	private int hotelDetailsRoomImageNum = 0;

	/**
	 * Expands one type into rows of up to NUM images, capped at its count; when the cap hides
	 * images, the last slot of the last row becomes a 'more' tile. Types that have only subtypes
	 * are expanded subtype by subtype.
	 */
	private void disTopType(HotelImageTypeInfo hotelAll) {

		// 有图片或没有子分类时按行展示，否则递归展示子分类
		if ((hotelAll.ImageList != null && hotelAll.ImageList.size() > 0) || !(hotelAll.SubAssembly != null && hotelAll.SubAssembly.size() > 0)) {

			// Row count is the ceiling of images over NUM: 8 images give 2 full rows plus 1, so 3.
			int size = hotelAll.ImageList.size() / NUM;
			if (hotelAll.ImageList.size() % NUM > 0) {
				size++;
			}

			// Three images or fewer always fit in one row.
			if (hotelAll.ImageList.size() <= NUM) {
				size = 1;
			}

			// Capped at count; 8 images with count 2 give 2 rows.
			if (size > hotelAll.count) {
				size = hotelAll.count;
			}

			for (int j = 1; j <= size; j++) {
				AdapterItem adapterItem = new AdapterItem();
				List<HotelImage> hotelImages = new ArrayList<HotelImage>();
				adapterItem.all = hotelImages;
				// size holds the type's full image count even when fewer rows are shown; titles
				// and getIndexInCurrentTab depend on that.
				adapterItem.size = hotelAll.ImageList.size();
				//其他客房用完整列表统计图片数量
				adapterItem.allGroup = hotelAll.ImageList;
				adapterItem.titleName = hotelAll.getTypeName();
				if (hotelAll.style == 2) {
					adapterItem.titleName = strOtherKeFangName;
				}
				adapterItem.style = hotelAll.style;
				adapterItem.jump = hotelAll.jump;
				adapterItem.drawLine = hotelAll.drawLine;
				adapterItem.drawJianGe = hotelAll.drawJianGe;
				adapterItem.setRoomPrice(hotelAll.getRoomPrice());
				adapterItem.setRoomWin(hotelAll.getRoomWin());
				adapterItem.setRoomBed(hotelAll.getRoomBed());
				adapterItem.setRoomArea(hotelAll.getRoomArea());
				adapterItem.setRoomName(hotelAll.getRoomName());
				adapterItem.index = hotelAll.index;
				adapterItem.isManFang = hotelAll.isManFang;
				// More images than visible slots: rows are filled completely, and the last shown
				// row gets the 'more' tile.
				if (hotelAll.ImageList.size() > size * NUM) {
					if (j == size) {
						for (int k = 0; k < NUM; k++) {
							HotelImage hotelImage = hotelAll.ImageList.get((j - 1) * NUM + k);
							hotelImage.index = (j - 1) * NUM + k;
							// The tile is the last slot of the last row, here image index 5 of 8
							// with 2 rows, and it points back to this entry so a tap can raise its
							// count.
							if (k == 2) {
								hotelImage.isClickNext = true;
								hotelImage.hotelImageTypeInfoCount = hotelAll;
								hotelImages.add(hotelImage);
							} else {
								hotelImage.isClickNext = false;
								hotelImages.add(hotelImage);
							}
						}
					}
					else {
						for (int k = 0; k < NUM; k++) {
							HotelImage hotelImage = hotelAll.ImageList.get((j - 1) * NUM + k);
							hotelImage.index = (j - 1) * NUM + k;
							hotelImage.isClickNext = false;
							hotelImages.add(hotelImage);
						}
					}
				}
				else {
					// Every image fits: the last row takes the remainder, and a remainder of 0
					// means a full row of NUM.
					if (j == size) {
						int number = hotelAll.ImageList.size() % NUM;
						if (number == 0) {
							number = NUM;
						}
						for (int k = 0; k < number; k++) {
							HotelImage hotelImage = hotelAll.ImageList.get((j - 1) * NUM + k);
							hotelImage.index = (j - 1) * NUM + k;
							hotelImage.isClickNext = false;
							hotelImages.add(hotelImage);
						}
					}
					else {
						for (int k = 0; k < NUM; k++) {
							HotelImage hotelImage = hotelAll.ImageList.get((j - 1) * NUM + k);
							hotelImage.index = (j - 1) * NUM + k;
							hotelImage.isClickNext = false;
							hotelImages.add(hotelImage);
						}
					}
				}

				adapterItems.add(adapterItem);
			}
			// The list refreshes after each type is added.
			imageAdapter.notifyDataSetChanged();
		}
		else {
			for (int q = 0; q < hotelAll.SubAssembly.size(); q++) {
				disTopType(hotelAll.SubAssembly.get(q));
			}
		}
	}

	/**
	 * Builds the merged list (each room group from the details, then the server's 客房 entry, with
	 * other types unchanged) and gives hotelGroup one copy per merged entry.
	 */
	private void mergeHotelDetailsImgAndNativeImg() {

		if (hotelalls == null) {
			hotelalls = new ArrayList<HotelImageTypeInfo>();
		}

		if (hotelDetailsImgList == null) {
			hotelDetailsImgList = new ArrayList<HotelImageTypeInfo>();
		}

		if (hotelMergeOrNativeList == null) {
			hotelMergeOrNativeList = new ArrayList<HotelImageTypeInfo>();
		}

		for (int i = 0; i < hotelalls.size(); i++) {
			if (hotelalls.get(i).getTypeName().equals("客房")) {
				// Room groups are only inserted where the server list has a type named 客房; without
				// one they are left out.
				for (int j = 0; j < hotelDetailsImgList.size(); j++) {
					HotelImageTypeInfo info = hotelDetailsImgList.get(j);
					hotelMergeOrNativeList.add(info);
				}
				hotelMergeOrNativeList.add(hotelalls.get(i));
			}
			else {
				hotelMergeOrNativeList.add(hotelalls.get(i));
			}

		}

		// Afterwards hotelalls and hotelMergeOrNativeList are the same list object.
		hotelalls = hotelMergeOrNativeList;

		if (hotelGroup == null) {

			hotelGroup = new ArrayList<HotelImageTypeInfo>();
		}

		// Each copy gets new fields but shares the original's ImageList and SubAssembly, so
		// changes to images are seen through both.
		for (int i = 0; i < hotelalls.size(); i++) {
			HotelImageTypeInfo hotelImageTypeInfo = new HotelImageTypeInfo();
			if (hotelalls.get(i).ImageList != null) {
				hotelImageTypeInfo.ImageList = new ArrayList<HotelImage>();
				hotelImageTypeInfo.ImageList = hotelalls.get(i).ImageList;
				// The count is copied only when the entry has its own image list.
				hotelImageTypeInfo.count = hotelalls.get(i).count;
			}
			if (hotelalls.get(i).SubAssembly != null) {
				hotelImageTypeInfo.SubAssembly = new ArrayList<HotelImageTypeInfo>();
				hotelImageTypeInfo.SubAssembly = hotelalls.get(i).SubAssembly;
			}
			hotelImageTypeInfo.style = hotelalls.get(i).style;
			hotelImageTypeInfo.jump = hotelalls.get(i).jump;
			hotelImageTypeInfo.drawLine = hotelalls.get(i).drawLine;
			hotelImageTypeInfo.drawJianGe = hotelalls.get(i).drawJianGe;
			hotelImageTypeInfo.setRoomPrice(hotelalls.get(i).getRoomPrice());
			hotelImageTypeInfo.setRoomWin(hotelalls.get(i).getRoomWin());
			hotelImageTypeInfo.setRoomBed(hotelalls.get(i).getRoomBed());
			hotelImageTypeInfo.setRoomArea(hotelalls.get(i).getRoomArea());
			hotelImageTypeInfo.setRoomName(hotelalls.get(i).getRoomName());
			hotelImageTypeInfo.setTypeName(hotelalls.get(i).getTypeName());
			hotelImageTypeInfo.index = hotelalls.get(i).index;
			hotelImageTypeInfo.isManFang = hotelalls.get(i).isManFang;
			hotelGroup.add(hotelImageTypeInfo);
		}
	}

	/**
	 * Logs the page view and registers the close broadcast receiver each time the screen resumes.
	 */
	protected void onResume______impl() {
		super.onResume();
		MVTTools.recordShowEvent("newHotelPicturePage");// 显示
		registerReceiver();
	}

	/**
	 * Retry after a failed request: requests the images again when a hotel id is known, and always
	 * requests the rule text again.
	 */
	@Override
	public void getErrorAction() {
		if (!TextUtils.isEmpty(hotelId)) {
			getHotelPicturesFromNet(hotelId);
		}
		reqRuleContent();
	}

	/**
	 * Opens the image selector with camera entry, up to 9 images and selection mode 1; its paths
	 * return to onActivityResult with ACTIVITY_REQUEST_IMAGE.
	 */
	public void gotoUploadImageActivity() {
		Intent intent = new Intent(this, MultiImageSelectorActivity.class);
		// 是否显示摄像头
		intent.putExtra("show_camera", true);
		// 最大可选择图片数量
		intent.putExtra("max_select_count", 9);
		// 选择模式
		intent.putExtra("select_count_mode", 1);
		intent.putExtra("isfrom", 1);
		startActivityForResult(intent, ACTIVITY_REQUEST_IMAGE);
	}

	@Override
	protected void onDestroy() {
		// The receiver is unregistered before the lists are dropped and the superclass tears down.
		unRegisterReceiver();
		if (hotelalls != null) {
			hotelalls = null;
		}
		if (hotelGroup != null) {
			hotelGroup = null;
		}

		if (adapterItems != null) {
			adapterItems = null;
		}

		super.onDestroy();
	}

	private void registerReceiver() {

		// Listens on the local broadcast manager only, so only broadcasts sent in this app through
		// it arrive.
		IntentFilter intentFilter = new IntentFilter("hotel_book_for_login");
		LocalBroadcastManager.getInstance(this).registerReceiver(forDestroy, intentFilter);
	}

	private void unRegisterReceiver() {
		if (forDestroy != null) {
			// Any exception, such as the receiver not being registered, is caught and ignored.
			try {
				LocalBroadcastManager.getInstance(this).unregisterReceiver(forDestroy);
			} catch (Exception e) {
				// Receiver not registered exception error
			}
		}
	}

	/**
	 * Runs the actual setup, then reports creation to the tracking agent.
	 */
	@Override
	protected void onCreate(Bundle bundle) {
		onCreate______inner(bundle);
		OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
	
	}

	/**
	 * Runs the resume work, then reports the resume to the tracking agent.
	 */
	@Override
	protected void onResume() {
		onResume______impl();
		OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
	
	}

}
