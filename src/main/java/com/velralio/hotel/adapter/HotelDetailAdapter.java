/*
 * Fills a list of a hotel's room groups, one row per group, from a HotelDetailsResponse. Each row
 * shows the start price, whether the room is full, tags, discount, cover image, strike-through
 * price, name with an activity chip, a login tip and up to three quick room facts. The row count
 * leaves out the special room groups counted at the end of the list, plus countGone.
 * setIsRoomExpand sets countGone and, when the response has the identify sign and the list is
 * collapsed, builds the filtered roomGroups that getView then indexes by position. Tapping a room
 * image sends two tracking events and opens the photo screen through HotelProductHelper.
 */
package com.velralio.hotel.adapter;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.base.BaseVolleyActivity;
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
import com.velralio.hotel.utils.HotelTagUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.utils.MVTTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HotelDetailAdapter extends BaseAdapter {

	public static final String CURRENCY_RMB = "RMB";
	public static final String CURRENCY_HKD = "HKD";
	public static final String RMB = "¥";
	private BaseVolleyActivity mContext;
	/**
	 * Cache of the visible non-special room groups. It is filled only once, while empty, and is
	 * read by position only when the identify sign is set and the list is collapsed.
	 */
	private List<RoomGroup> roomGroups = new ArrayList<RoomGroup>();
	private HotelDetailsResponse m_hotelDetailsInfo;
	private DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private boolean isShowSubCouponPrice = true;
	private boolean isRoomExpand = true; // 是否展开
	private Resources mResources;
	private int colorGray = 0;
	private int colorRed = 0;
	private int colorBlack = 0;
	private int colorActivityLight = 0;
	private int colorActivityDark = 0;
	private int width = 0; // 屏幕宽度
	private int marginWidth = 0; // 列表边距
	private int imgWidth = 0; // 图片宽度
	/**
	 * How many groups getCount drops when collapsed. It stays 0 until setIsRoomExpand computes it.
	 */
	private int countGone = 0; // 加载房型时，需要隐藏的房型数量
	/**
	 * Passed as the last argument of HotelProductHelper.detail2Photo when a room image is tapped.
	 */
	private static final int ACTIVITY_BOOK = 15;

	public HotelDetailAdapter(BaseVolleyActivity context,
			HotelDetailsResponse hotelDetailsInfo,
			HotelOrderSubmitParam submitParams, DisplayImageOptions options) {
		mContext = context;
		this.m_hotelDetailsInfo = hotelDetailsInfo;
		this.options = options;
		mResources = context.getResources();
		colorGray = mResources.getColor(R.color.hotel_detail_header_gray);
		colorRed = mResources.getColor(R.color.hotel_detail_header_red);
		colorBlack = mResources.getColor(R.color.hotel_detail_header_black);
		colorActivityLight = mResources.getColor(R.color.hotel_list_red);
		colorActivityDark = mResources.getColor(R.color.hotel_book_dayang_bg_color);
		width = HotelUtils.getScreenWidth();
		// 36 dp of list margin and the 80 dp image width, in pixels. setRoomGroupName subtracts
		// both from the screen width.
		marginWidth = HotelUtils.dip2px(mContext, 36);
		imgWidth = HotelUtils.dip2px(mContext, 80);

	}

	public void setIsShowSubCouponPrice(boolean isShowSubCouponPrice) {
	}

	/**
	 * Must run before the list reads its count, because getCount subtracts countGone. With a null
	 * response countGone resets to 0. Without the identify sign it is left unchanged.
	 */
	public void setIsRoomExpand(boolean isRoomExpand) {
		this.isRoomExpand = isRoomExpand;
		if (m_hotelDetailsInfo != null) {
			if (m_hotelDetailsInfo.isIdentifySign()) {
				if (isRoomExpand) {
					countGone = 0;
				} else {
					// Only the first size minus special-count groups are scanned, so the special
					// groups are never cached.
					if (roomGroups.size() <= 0) {
						int size = m_hotelDetailsInfo.getRoomGroups().size()
								- m_hotelDetailsInfo.getSpecialRoomGroupCount();
						for (int i = 0; i < size; i++) {
							RoomGroup roomGroup = m_hotelDetailsInfo
									.getRoomGroups().get(i);
							if (roomGroup.isRoomTypeVisible()) {
								roomGroups.add(roomGroup);
							}
						}
					}
					// Example: 10 groups, 2 special and 5 visible among the first 8 gives 10 - 5 -
					// 2 = 3, so getCount returns 10 - 2 - 3 = 5, which is exactly
					// roomGroups.size().
					countGone = m_hotelDetailsInfo.getRoomGroups().size()
							- roomGroups.size()
							- m_hotelDetailsInfo.getSpecialRoomGroupCount();
				}
			}
		} else {
			countGone = 0;
		}

	}

	@Override
	public int getCount() {
		// Returns 0 when the special count exceeds the list size. Otherwise it returns the list
		// size minus the special groups minus countGone.
		if (m_hotelDetailsInfo.getRoomGroups().size()
				- m_hotelDetailsInfo.getSpecialRoomGroupCount() < 0) {
			return 0;
		} else {
			return m_hotelDetailsInfo.getRoomGroups().size()
					- m_hotelDetailsInfo.getSpecialRoomGroupCount()
					- countGone;
		}

	}

	@Override
	public Object getItem(int position) {
		// Indexes the full response list, not the collapsed roomGroups.
		return m_hotelDetailsInfo.getRoomGroups().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated and its views are looked up once. A recycled row reuses the
		// ViewHolder stored in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.hotel_details_item, null);
			viewHolder = new ViewHolder();
			bindViewHolder(convertView, viewHolder);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Runs on every call, new or recycled, so each row's views are overwritten with this
		// position's data.
		setViewData(viewHolder, position);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps are ignored while the activity reports its window as locked.
				if (!mContext.isWindowLocked()) {
					// Uses the same source choice as setViewData, so the tap matches the row
					// shown. The index passed on is the group's place in the full list, found
					// through indexOf.
					RoomGroup roomGroup = m_hotelDetailsInfo.isIdentifySign() && !isRoomExpand
							? roomGroups.get(position)
							: m_hotelDetailsInfo.getRoomGroups().get(position);
					RoomGroupInfo roomGroupInfo = roomGroup.getRoomInfo();

					sendMvtPhotoClick(roomGroupInfo);
					HotelProductHelper.detail2Photo(mContext,
							m_hotelDetailsInfo, roomGroupInfo,
							m_hotelDetailsInfo.getRoomGroups().indexOf(roomGroup),
							ACTIVITY_BOOK);
				}
			}

			private void sendMvtPhotoClick(RoomGroupInfo roomGroupInfo) {
				// A click event carries only the hotel id. The info event below adds the room id.
				HotelMVTTools.MVTCountlyClickEvent("hotelDetailPage",
						"roomimage", "hid",
						m_hotelDetailsInfo.getHotelId());

				InfoEvent infoEvent = new InfoEvent();
				infoEvent.put("hid", m_hotelDetailsInfo.getHotelId());
				infoEvent.put("rid", roomGroupInfo.getMroomId());
				MVTTools.recordInfoEvent("hotelDetailPage",
						"roomimage", infoEvent);
			}
		};
		if (listener instanceof View.OnClickListener) {
			// A new listener, wrapped in OnClickListenerAgent, is set on each bind so it captures
			// this row's position.
			viewHolder.hotel_detail_room_img
					.setOnClickListener(new OnClickListenerAgent(
							listener, "com.velralio.android.hotel"));
		} else {
			viewHolder.hotel_detail_room_img
					.setOnClickListener(listener);
		}
		return convertView;
	}

	private void setViewData(ViewHolder viewHolder, int position) {
		RoomGroup roomGroup = null;
		// Collapsed rows with the identify sign read from the filtered cache; all other rows read
		// from the full response list.
		if (m_hotelDetailsInfo.isIdentifySign() && !isRoomExpand) {
			roomGroup = roomGroups.get(position);
		} else {
			roomGroup = m_hotelDetailsInfo.getRoomGroups().get(position);
		}
		RoomGroupInfo roomInfo = roomGroup.getRoomInfo();
		double roomPrice = 0;
		// The coupon-reduced average price is used only when the response allows it. Otherwise the
		// RMB minimum average price is shown.
		if (m_hotelDetailsInfo.isShowSubCouponPrice() && isShowSubCouponPrice) {
			roomPrice = roomGroup.getShowMinAveragePriceSub();// 立减
		} else {
			roomPrice = roomGroup.getMinAveragePriceRmb();
		}
		// Always given RMB, so getPriceUnit returns ¥. The start price below is rounded with
		// Math.rint, where ties go to the even number: 298.5 becomes 298 and 299.5 becomes 300.
		viewHolder.hotel_detail_roomgroup_price_currency
				.setText(getPriceUnit(CURRENCY_RMB));
		// 起价（取整）
		viewHolder.hotel_detail_room_startprice.setText(HotelUtils
				.convertToDoubleAndThenToInteger(Math.rint(roomPrice)) + "");
		/**
		 * 满房变灰
		 */
		boolean isManFang = false;
		// An unavailable group counts as full: its price turns gray and the full icon shows.
		// Otherwise the price is red and the icon is hidden.
		if (!roomGroup.getAvailable()) {
			isManFang = true;
		}

		if (isManFang) {
			viewHolder.hotel_detail_room_startprice.setTextColor(colorGray);
			viewHolder.hotel_detail_roomgroup_price_currency
					.setTextColor(colorGray);
			viewHolder.hotel_detail_mamfang.setVisibility(View.VISIBLE);
		} else {
			viewHolder.hotel_detail_room_startprice.setTextColor(colorRed);
			viewHolder.hotel_detail_roomgroup_price_currency
					.setTextColor(colorRed);
			viewHolder.hotel_detail_mamfang.setVisibility(View.GONE);
		}
		/**
		 * 显示tag
		 */
		if (HotelUtils.isShowHotelListUINew()&&roomGroup.getRoomInfo()!=null && roomGroup.getRoomInfo().getAppLeftSideTags()!=null
				&&roomGroup.getRoomInfo().getAppLeftSideTags().size()>0) {
			// New-UI path, taken when the feature check passes and the room has left-side tags. It
			// lays them out on a single line and grays them when the room is full.
			HotelTagUtils hotelTagUtils = new HotelTagUtils(mContext);
			hotelTagUtils.setIsMvtNew(HotelUtils.isShowHotelListUINew());
			hotelTagUtils.isSingle = true;
			int topDisance = (int) mContext.getResources().getDimension(R.dimen.dimens_12_dp);
			// Left padding is 12 + 68 + 12 dp, converted to pixels from dimension resources.
			int paddingLeft = (int) (mContext.getResources().getDimension(R.dimen.dimens_12_dp)+
					+mContext.getResources().getDimension(R.dimen.dimens_68_dp)+
					mContext.getResources().getDimension(R.dimen.dimens_12_dp));
			hotelTagUtils.addTagsLayout(viewHolder.hotel_detail_room_tag_layout,roomGroup.getRoomInfo().getAppLeftSideTags(), paddingLeft, topDisance,isManFang);
		} else if (roomGroup.getRoomInfo()!=null&&roomGroup.getRoomInfo().getTagInfos()!=null&&
				roomGroup.getRoomInfo().getTagInfos().size()>0) {
			// Fallback that uses the older product tags through TagView, grayed when the room is
			// full.
			setListItemTags(viewHolder.hotel_detail_room_tag_layout, isManFang,
					roomGroup.getRoomInfo().getTagInfos());
		}else {
			// INVISIBLE rather than GONE, so the tag row still takes up its space when there are
			// no tags.
			viewHolder.hotel_detail_room_tag_layout.setVisibility(View.INVISIBLE);
		}
		// Shown only when a discount rate exists and the room has no xiangou tag. A rate of "8.5"
		// displays as "8.5折起".
		if (StringUtils.isNotEmpty(roomInfo.getMinNDiscountRate())
				&& !roomGroup.getRoomInfo().isHasXianGouTag()) {
			viewHolder.hotel_detail_room_discount_start.setVisibility(View.VISIBLE);
			viewHolder.hotel_detail_room_discount_start
					.setText(roomInfo.getMinNDiscountRate() + "折起");
		} else {
			viewHolder.hotel_detail_room_discount_start
					.setVisibility(View.GONE);
		}
		imageLoader.displayImage(roomInfo.getCoverImageUrl(),
				viewHolder.hotel_detail_room_img, options);

		// setDetailHuajia must run before setRoomGroupName, which measures the strike price views
		// it fills. setLoginLowerView runs last and may hide those views again.
		setDetailHuajia(viewHolder, roomGroup);
		setRoomGroupName( viewHolder, roomGroup, roomInfo, isManFang);
		setLoginLowerView(viewHolder, roomGroup);
		/** 快捷房型信息展示 */
		viewHolder.hotel_detail_room_area.setText("");
		viewHolder.hotel_detail_room_bed.setText("");
		viewHolder.hotel_detail_window.setText("");
		viewHolder.hotel_detail_wifi.setText("");
		// The four fact fields are cleared first, so a recycled row never keeps an earlier room's
		// facts when this room has fewer entries.
		ArrayList<String> roomInfos = roomInfo.getNeedShowRoomInfos();
		String info = "";
		// Index 0 fills area, 1 fills bed and 2 fills window, where a plain "有窗" is hidden. Index
		// 3 hits default and the loop stops after it.
		for (int i = 0; i < roomInfos.size(); i++) {
			info = roomInfos.get(i);
			if (i > 3) {
				break;
			}
			switch (i) {
			case 0:
				viewHolder.hotel_detail_room_area.setText(info);
				break;
			case 1:
				viewHolder.hotel_detail_room_bed.setText(info);
				break;
			case 2:
				// 若出现有窗，不显示。
				if (info.trim().equals("有窗")) {
					viewHolder.hotel_detail_window.setText("");
				} else {
					viewHolder.hotel_detail_window.setText(info);
				}
				break;
			default:
					break;
			}
		}

	}

	/**
	 * 设置房型名称，是否显示活动标签
	 * @param viewHolder
	 * @param roomGroup
	 * @param roomInfo
	 * @param isManFang 是否满房
	 */
	private void setRoomGroupName( ViewHolder viewHolder,
			RoomGroup roomGroup, RoomGroupInfo roomInfo, boolean isManFang) {
		// Width of the activity chip plus its left margin. It stays 0 when there is no activity.
		int wTag = 0;
		String roomTitleName = roomInfo.getName();
		// breType 0 appends "no breakfast" and 1 appends "breakfast included"; any other value
		// adds nothing.
		switch (roomInfo.getBreType()) {
		case 0:
			roomTitleName += "(不含早)";
			break;
		case 1:
			roomTitleName += "(含早)";
			break;
		default:
				break;
		}
		viewHolder.hotel_detail_room_title.setText(roomTitleName);
		// The name layout is rebuilt on every bind, because a recycled row still holds the
		// previous room's title and chip.
		viewHolder.hotel_detail_group_name_layout.removeAllViews();
		// 第一个字段 房型名称
		TextView titelName = new TextView(mContext);
		titelName.setText(roomTitleName);
		titelName.setEllipsize(TextUtils.TruncateAt.END);
		titelName.setSingleLine();
		titelName.setTextColor(Color.parseColor("#444444"));
		titelName.setTextSize(16);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		 titelName.setLayoutParams(params1);
		 // measure(0, 0) asks for the unconstrained natural width, which becomes wName.
		 titelName.measure(0, 0);
		 int wName = titelName.getMeasuredWidth();
		viewHolder.hotel_detail_group_name_layout.addView(titelName);

		// 第二个字段
		// 如果有活动显示活动名称
		String activityName = getActivityTagName(roomGroup);
		// An activity chip is added only when the first activity tag has a non-empty name.
		if (!HotelUtils.isEmptyString(activityName)) {
			TextView status = new TextView(mContext);
			status.setText(activityName);
			status.setTextColor(Color.parseColor("#ffffff"));
			status.setSingleLine();
			int horizontalPadding = HotelUtils.dip2px(mContext, 3);
			int margin = HotelUtils.dip2px(mContext, 5);
			status.setPadding(horizontalPadding, 0, horizontalPadding, 0);
			status.setGravity(Gravity.CENTER);
			status.setTextSize(12);
			// The chip uses the dark color on a full room and the light activity color otherwise.
			if (isManFang) {
				status.setBackgroundColor(colorActivityDark);
			} else {
				status.setBackgroundColor(colorActivityLight);
			}
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params2.gravity = Gravity.CENTER_VERTICAL;
			params2.setMargins(margin, 0, 0, 0);
			status.setLayoutParams(params2);
			viewHolder.hotel_detail_group_name_layout.addView(status);
			status.measure(0, 0);
			wTag = status.getMeasuredWidth() + margin;
		}
		// Both strike price views are measured with whatever text setDetailHuajia just gave them,
		// and their widths are reserved.
		viewHolder.hotel_detail_room_huajia.measure(0, 0);
		viewHolder.hotel_detail_room_huajia_invisible.measure(0, 0);
		int wHuajia = viewHolder.hotel_detail_room_huajia.getMeasuredWidth();
		int wHuajiaInv = viewHolder.hotel_detail_room_huajia_invisible
				.getMeasuredWidth();

		// Example at 1080 px and 3x density: 1080 - 150 - 150 - 108 - 0 - 240 = 432. With the
		// strike price visible, 6 more px are removed, giving 426.
		int g_width = width - wHuajia - wHuajiaInv - marginWidth - (wTag)
				- imgWidth;
		if (viewHolder.hotel_detail_room_huajia.getVisibility() == View.VISIBLE) {
			g_width -= HotelUtils.dip2px(mContext, 2);
		}
		// The title gets the smaller of the space left and its natural width. A longer name is cut
		// with an ending ellipsis, while a short name keeps its own width.
		int min_width = Math.min(g_width, wName);
		LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) titelName
				.getLayoutParams();
		params.width = min_width;
		titelName.setLayoutParams(params);
	}

	/**
	 * Returns the name of the first activity tag. It returns "" when the room info, the tag list
	 * or that first tag is missing.
	 */
	private String getActivityTagName(RoomGroup roomGroup) {
		String activityName = "";
		if (roomGroup.getRoomInfo() != null
				&& roomGroup.getRoomInfo().getActivityTags() != null
				&& roomGroup.getRoomInfo().getActivityTags().size() > 0) {
			HotelActivityTag activityTag = roomGroup.getRoomInfo()
					.getActivityTags().get(0);
			if (activityTag != null) {
				activityName = activityTag.getTagName();
			}
		}
		return activityName;
	}

	/**
	 * 划价
	 * 
	 * @param viewHolder
	 * @param roomGroup
	 */
	private void setDetailHuajia(ViewHolder viewHolder, RoomGroup roomGroup) {
		// Math.round below means a price such as 0.4 rounds to 0 and hides the strike price, while
		// 399.5 shows as "¥400".
		double dHuaJia = roomGroup.getOriginalPriceRmbForDrawPrice();// 划价一晚

		if (roomGroup.IsDrawPrice() && Math.round(dHuaJia) > 0) {
			String sHuaJia = String.valueOf(Math.round(dHuaJia));
			// setFlags replaces the paint's flags, leaving only strike-through and anti-aliasing.
			viewHolder.hotel_detail_room_huajia.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			viewHolder.hotel_detail_room_huajia.setText(RMB + sHuaJia);

			viewHolder.hotel_detail_room_huajia.setVisibility(View.VISIBLE);
			// The invisible twin is kept INVISIBLE, so it takes space without being drawn. Both
			// views are GONE when there is no strike price.
			viewHolder.hotel_detail_room_huajia_invisible
					.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.hotel_detail_room_huajia.setVisibility(View.GONE);
			viewHolder.hotel_detail_room_huajia_invisible
					.setVisibility(View.GONE);
		}
	}

	/**
	 * Looks up every row view once per inflated row. The discount label and the full icon start
	 * GONE until setViewData decides.
	 */
	private void bindViewHolder(View convertView, ViewHolder viewHolder) {
		viewHolder.hotel_detail_room_list_group = (RelativeLayout) convertView
				.findViewById(R.id.hotel_detail_room_list_group);
		viewHolder.hotel_detail_room_img = (ImageView) convertView
				.findViewById(R.id.hotel_detail_room_img);
		viewHolder.hotel_detail_room_discount_start = (TextView) convertView
				.findViewById(R.id.hotel_detail_room_discount_start);
		viewHolder.hotel_detail_room_discount_start.setVisibility(View.GONE);
		viewHolder.hotel_detail_room_title = (TextView) convertView
				.findViewById(R.id.hotel_detail_group_title);
		viewHolder.hotel_detail_room_area = (TextView) convertView
				.findViewById(R.id.hotel_detail_room_area);

		viewHolder.hotel_detail_room_bed = (TextView) convertView
				.findViewById(R.id.hotel_detail_room_bed);

		viewHolder.hotel_detail_window = (TextView) convertView
				.findViewById(R.id.hotel_detail_window);

		viewHolder.hotel_detail_wifi = (TextView) convertView
				.findViewById(R.id.hotel_detail_wifi);

		viewHolder.hotel_detail_room_startprice = (TextView) convertView
				.findViewById(R.id.hotel_detail_room_startprice);
		viewHolder.hotel_detail_mamfang = (ImageView) convertView
				.findViewById(R.id.hotel_detail_mamfang);
		viewHolder.hotel_detail_mamfang.setVisibility(View.GONE);
		viewHolder.hotel_detail_roomgroup_price_currency = (TextView) convertView
				.findViewById(R.id.hotel_detail_roomgroup_price_currency);
		viewHolder.hotel_detail_room_tag_layout = (LinearLayout) convertView
				.findViewById(R.id.hotel_detail_tag_layout);
		viewHolder.hotel_detail_group_name_layout = (LinearLayout) convertView
				.findViewById(R.id.hotel_detail_group_name_layout);
		viewHolder.hotel_details_label = (TextView) convertView
				.findViewById(R.id.hotel_details_label);

		viewHolder.hotel_detail_room_huajia = (TextView) convertView
				.findViewById(R.id.hotel_detail_room_huajia);
		viewHolder.hotel_detail_room_huajia_invisible = (TextView) convertView
				.findViewById(R.id.hotel_detail_room_huajia_invisible);
		viewHolder.hotel_detail_room_login_lower = (TextView) convertView
				.findViewById(R.id.hotel_detail_room_login_lower);
		// Saves the login tip's layout colors, so setLoginLowerView can restore them after graying
		// a full room.
		viewHolder.loginLowerColors = viewHolder.hotel_detail_room_login_lower
				.getTextColors();

	}

	private void setListItemTags(LinearLayout tag_layout, boolean isGray,
			List<ProductTagInfo> listTags) {
		TagView tagView = new TagView(mContext);
		tagView.setIsGray(isGray);
		HotelTagHelper.addTagsToLayout(tagView, tag_layout, listTags);
	}

	/**
	 * "HKD" must match exactly and returns the HKD symbol resource. "RMB" matches in any case and
	 * returns ¥. Any other code is returned as given, and no argument returns ¥.
	 */
	private String getPriceUnit(Object... param) {
		if (param.length > 0) {
			String tem = (String) param[0];
			if (CURRENCY_HKD.equals(tem)) {
				return mContext.getResources().getString(
						R.string.price_symbol_hkd);
			} else if (CURRENCY_RMB.equals(tem.toUpperCase())) {
				return RMB;
			} else {
				return tem;
			}
		}
		return RMB;
	}

	/**
	 * Holds one row's views so recycled rows skip the findViewById lookups.
	 */
	private class ViewHolder {
		public RelativeLayout hotel_detail_room_list_group;
		public ImageView hotel_detail_room_img;
		public TextView hotel_detail_room_discount_start;
		public TextView hotel_detail_room_area;// 面积
		public TextView hotel_detail_room_bed;// 床
		public TextView hotel_detail_window;// 窗
		public TextView hotel_detail_wifi;
		public TextView hotel_detail_room_title;
		public TextView hotel_detail_room_startprice;// 房型价格
		public TextView hotel_detail_roomgroup_price_currency;// 货币
		public ImageView hotel_detail_mamfang; // 满房
		public LinearLayout hotel_detail_room_tag_layout;
		public LinearLayout hotel_detail_group_name_layout;
		public TextView hotel_details_label;
		public TextView hotel_detail_room_huajia;
		public TextView hotel_detail_room_huajia_invisible;
		public TextView hotel_detail_room_login_lower;
		public ColorStateList loginLowerColors;
	}

	/**
	 * Does nothing when the new-customer banner is suppressed.
	 */
	private void setLoginLowerView(ViewHolder viewHolder, RoomGroup roomGroup) {
		if (!HotelUtils.isNotShowNewCustomerBanner()) {
			String customerLoginTip = roomGroup.getAppNewMemberLoginDes();
			if (!HotelUtils.isEmptyString(customerLoginTip)) {
				viewHolder.hotel_detail_room_login_lower
						.setText(customerLoginTip);
				viewHolder.hotel_detail_room_login_lower
						.setVisibility(View.VISIBLE);
				// A login tip replaces the strike price, so both strike price views are removed
				// from the layout.
				viewHolder.hotel_detail_room_huajia.setVisibility(View.GONE);
				viewHolder.hotel_detail_room_huajia_invisible
						.setVisibility(View.GONE);
				// The tip is gray #888888 for a full room, and otherwise keeps the colors saved in
				// bindViewHolder.
				if(!roomGroup.getAvailable()){
					viewHolder.hotel_detail_room_login_lower.setTextColor(Color.parseColor("#888888"));
				} else {
					viewHolder.hotel_detail_room_login_lower.setTextColor(viewHolder.loginLowerColors);
				}
			} else {
				// With no tip, it is hidden and the invisible strike price twin again takes up its
				// space.
				viewHolder.hotel_detail_room_login_lower.setVisibility(View.GONE);
				viewHolder.hotel_detail_room_huajia_invisible
						.setVisibility(View.INVISIBLE);
			}
		}
	}

}
