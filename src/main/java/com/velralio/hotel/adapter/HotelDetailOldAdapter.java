/*
 * Binds the room groups of a hotel details response to list rows: each row shows a cover image,
 * the name with a breakfast suffix and the first activity tag, a rounded starting price in red (or
 * gray when the group is unavailable), an optional struck-through original price, product tags,
 * discount and promotion text, and up to three room facts. getView inflates or reuses a row and
 * caches its views in a ViewHolder. setViewData then runs the per-field setters in an order where
 * the strike-through price views are filled before the room name width is computed from their
 * measured size. Tapping the room image records two analytics events and opens the photo screen
 * for that row's group. Colors and fixed pixel widths are resolved once in the constructor and
 * shared by every row.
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
import com.velralio.hotel.entity.HighDiscountItem;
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

/**
 * 详情页房间列表
 */
public class HotelDetailOldAdapter extends BaseAdapter {
	/**
	 * Activity used to inflate rows, read resources, convert dp to pixels, check the window lock
	 * before a click and start the photo screen.
	 */
	private BaseVolleyActivity mContext;

	/**
	 * Single data source for getCount, getItem and every row binding; rows are read by position
	 * from its room group list.
	 */
	private HotelDetailsResponse m_hotelDetailsInfo;

	/**
	 * Shared image loader instance; every row's cover image goes through it with the same display
	 * options.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Display options supplied by the caller and passed unchanged to each displayImage call.
	 */
	private DisplayImageOptions options;

	private Resources mResources;
	/**
	 * Default price unit from getPriceUnit, also prefixed to the struck-through original price.
	 */
	public static final String RMB = "￥";
	/**
	 * Currency codes compared in getPriceUnit; the RMB code is compared case-insensitively, the
	 * HKD code exactly.
	 */
	public static final String CURRENCY_RMB = "RMB";
	public static final String CURRENCY_HKD = "HKD";
	/**
	 * Row colors are resolved once in the constructor so binding a row does no resource lookups.
	 */
	private int colorGray;
	private int colorRed;
	private int colorBlack;
	private int colorActivityLight;
	private int colorActivityDark;

	/**
	 * Screen width in pixels; setRoomGroupName subtracts the other row parts from it to get the
	 * space left for the room name.
	 */
	private int width;
	/**
	 * Fixed 36dp and 80dp pixel amounts, converted once, that setRoomGroupName subtracts as
	 * horizontal margins and the room image width.
	 */
	private int marginWidth;
	private int imgWidth;

	/**
	 * Passed to HotelProductHelper.detail2Photo when the room image is tapped.
	 */
	private static final int ACTIVITY_BOOK = 15;
	/**
	 * Combined with the response's own flag in setViewData; the coupon-subtracted price is shown
	 * only when both are true.
	 */
	private boolean isShowSubCouponPrice = true;

	public void setIsShowSubCouponPrice(boolean isShowSubCouponPrice) {
	}

	/**
	 * Resolves colors and converts dp values to pixels here, so the activity must already have
	 * resources and HotelUtils must be able to report the screen width.
	 */
	public HotelDetailOldAdapter(BaseVolleyActivity context,
			HotelDetailsResponse hotelDetailsInfo,
			HotelOrderSubmitParam submitParams,
			DisplayImageOptions optionsDetailsAdapter) {
		mContext = context;
		m_hotelDetailsInfo = hotelDetailsInfo;
		options = optionsDetailsAdapter;

		this.mResources = mContext.getResources();
		this.colorGray = mResources.getColor(R.color.hotel_detail_header_gray);
		this.colorRed = mResources.getColor(R.color.hotel_detail_header_red);
		this.colorBlack = mResources
				.getColor(R.color.hotel_detail_header_black);

		this.colorActivityLight = mResources
				.getColor(R.color.hotel_list_red);
		this.colorActivityDark = mResources
				.getColor(R.color.hotel_book_dayang_bg_color);

		width = HotelUtils.getScreenWidth();
		marginWidth = HotelUtils.dip2px(mContext, 36);
		imgWidth = HotelUtils.dip2px(mContext, 80);
	}

	/**
	 * Shows all room groups except the special ones, clamped at zero; with 5 groups and 2 special
	 * the list has 3 rows and positions 0 to 2 index the first three groups.
	 */
	@Override
	public int getCount() {
		return (m_hotelDetailsInfo.getRoomGroups().size() - m_hotelDetailsInfo
				.getSpecialRoomGroupCount()) < 0 ? 0
				: (m_hotelDetailsInfo.getRoomGroups().size() - m_hotelDetailsInfo
						.getSpecialRoomGroupCount());
	}

	@Override
	public Object getItem(int position) {
		return m_hotelDetailsInfo.getRoomGroups().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.hotel_details_item_old, null);

			viewHolder = new ViewHolder();
			bindViewHolder(convertView, viewHolder);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		setViewData(viewHolder, position);

		// A new listener is created on each bind because it captures this row's position; a
		// recycled row's old listener is replaced below.
		View.OnClickListener roomImgClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps are ignored while the activity window is locked, so neither the analytics
				// events nor the photo screen fire.
				if (!mContext.isWindowLocked()) {
					RoomGroupInfo roomGroupInfo = m_hotelDetailsInfo
							.getRoomGroups().get(position).getRoomInfo();
					sendMvtPhotoClick(roomGroupInfo);
					HotelProductHelper.detail2Photo(mContext,
							m_hotelDetailsInfo, roomGroupInfo,
							position, ACTIVITY_BOOK);
				}
			}

			// Sends a click event carrying only the hotel id, then an info event with the hotel id
			// and the room id, both under the same page and element names.
			private void sendMvtPhotoClick(
					RoomGroupInfo roomGroupInfo) {
				HotelMVTTools.MVTCountlyClickEvent(
						"hotelDetailPage",
						"roomimage",
						"hid",
						m_hotelDetailsInfo.getHotelId());

				InfoEvent info = new InfoEvent();
				info.put("hid",
						m_hotelDetailsInfo.getHotelId());
				info.put("rid",
						roomGroupInfo.getMroomId());
				MVTTools.recordInfoEvent(
						"hotelDetailPage",
						"roomimage", info);
			}
		};
		// 点击事件经埋点代理转发
		viewHolder.hotel_detail_room_img.setOnClickListener(
				new OnClickListenerAgent(roomImgClickListener, "com.velralio.android.hotel"));

		return convertView;
	}

	/**
	 * Reads the group at this position and fills every row field. All text and visibility is set
	 * on each call so a recycled row keeps nothing from its previous group.
	 */
	private void setViewData(ViewHolder viewHolder, final int position) {
		RoomGroup roomGroup = m_hotelDetailsInfo.getRoomGroups().get(position);
		RoomGroupInfo roomInfo = roomGroup.getRoomInfo();
		double roomPrice;
		// The coupon-subtracted average price is used only when the response and this adapter both
		// allow it; otherwise the plain RMB minimum average price is shown.
		if (m_hotelDetailsInfo.isShowSubCouponPrice() && isShowSubCouponPrice) {
			roomPrice = roomGroup.getShowMinAveragePriceSub();
		} else {
			roomPrice = roomGroup.getMinAveragePriceRmb();
		}

		viewHolder.hotel_detail_roomgroup_price_currency
				.setText(getPriceUnit(CURRENCY_RMB));
		// Math.rint rounds half to even, so 199.5 displays as 200 but 198.5 displays as 198.
		viewHolder.hotel_detail_room_startprice.setText(""
				+ HotelUtils.convertToDoubleAndThenToInteger(Math.rint(roomPrice)));
		// 1 marks an unavailable group: gray price, visible full-room marker and a gray-styled tag
		// and activity label.
		int isManFang;
		if (!roomGroup.getAvailable()) {
			isManFang = 1;
		} else {
			isManFang = 0;
		}
		if (isManFang == 1) {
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

		if (roomGroup.getRoomInfo() != null
				&& roomGroup.getRoomInfo().getTagInfos() != null
				&& roomGroup.getRoomInfo().getTagInfos().size() > 0) {
			setListItemTags(viewHolder.hotel_detail_room_tag_layout, isManFang == 1,
					roomGroup.getRoomInfo().getTagInfos());
		} else {
			// With no tags the layout is made invisible rather than gone, so it keeps its space in
			// the row.
			viewHolder.hotel_detail_room_tag_layout
					.setVisibility(LinearLayout.INVISIBLE);
		}

		// 最低n折起标签
		if (StringUtils.isNotEmpty(roomInfo.getMinNDiscountRate())
				&& !roomGroup.getRoomInfo().isHasXianGouTag()) {
			viewHolder.hotel_detail_room_discount_start.setVisibility(View.VISIBLE);
			viewHolder.hotel_detail_room_discount_start
					.setText(roomInfo.getMinNDiscountRate() + "折起");
		} else {
			viewHolder.hotel_detail_room_discount_start.setVisibility(View.GONE);
		}

		imageLoader.displayImage(roomInfo.getCoverImageUrl(),
				viewHolder.hotel_detail_room_img, options);

		// Must run before setRoomGroupName, which measures the strike-through price views to size
		// the room name.
		setDetailHuajia(viewHolder, roomGroup);

		setRoomGroupName(viewHolder, roomGroup, roomInfo, isManFang == 1);

		// Runs after the name width is computed, and may hide the strike-through price that
		// setDetailHuajia just showed.
		setLoginLowerView(viewHolder, roomGroup);
		setHotelMaxPromotionDes(viewHolder, roomInfo);

		// Cleared first because a recycled row would otherwise keep facts from a group with more
		// entries.
		viewHolder.hotel_detail_room_area.setText("");
		viewHolder.hotel_detail_room_bed.setText("");
		viewHolder.hotel_detail_window.setText("");
		viewHolder.hotel_detail_wifi.setText("");
		ArrayList<String> showRoomInfos = roomInfo.getNeedShowRoomInfos();
		// Only entries 0 to 2 have a case (area, bed, window); index 3 matches nothing and the
		// loop stops at index 4, so the wifi field stays empty.
		for (int i = 0; i < showRoomInfos.size(); i++) {
			if (3 < i) {
				break;
			}
			switch (i) {
			case 0:
				viewHolder.hotel_detail_room_area.setText(showRoomInfos.get(i));
				break;
			case 1:
				viewHolder.hotel_detail_room_bed.setText(showRoomInfos.get(i));
				break;
			case 2:
				// A window entry that trims to "有窗" leaves the window field blank; any other text
				// is shown as is.
				if (showRoomInfos.get(i).trim().equals("有窗")) {
					viewHolder.hotel_detail_window.setText("");
				} else {
					viewHolder.hotel_detail_window.setText(showRoomInfos.get(i));
				}
				break;
			}
		}
	}

	/**
	 * Shows the room's highest-discount text only when the experiment variable resolves to "0";
	 * its default is "1", so without an experiment value the label is hidden.
	 */
	private void setHotelMaxPromotionDes(ViewHolder holder, RoomGroupInfo room) {
		if (room == null) {
			return;
		}
		String value = MVTTools.getMvtExpVarValue("276", "263", "1");
		if (value.equals("0")) {
			HighDiscountItem highDiscountItem = room.getHighestDiscount();
			if (highDiscountItem != null &&
					!TextUtils.isEmpty(highDiscountItem.getDescribe())) {
				holder.hotel_max_promotiondes.setText(highDiscountItem.getDescribe());
				if (!TextUtils.isEmpty(highDiscountItem.getColor())) {
					holder.hotel_max_promotiondes.setTextColor(Color.parseColor(highDiscountItem.getColor()));
					// Expects a "#RRGGBB" color: "#ff6600" becomes "#1fff6600", the same color at
					// alpha 0x1f, for a faint background behind the text. Color.parseColor throws
					// IllegalArgumentException for strings it cannot parse.
					holder.hotel_max_promotiondes.setBackgroundColor(Color.parseColor("#1f" + highDiscountItem.getColor().substring(1)));
				} else {
					// With no color supplied, the text uses a fixed blue and the background uses
					// that blue at the same 0x1f alpha.
					holder.hotel_max_promotiondes.setTextColor(Color.parseColor("#4499ff"));
					holder.hotel_max_promotiondes.setBackgroundColor(Color.parseColor("#1f4499ff"));
				}
				holder.hotel_max_promotiondes.setVisibility(View.VISIBLE);
			} else {
				holder.hotel_max_promotiondes.setVisibility(View.GONE);
			}
		} else {
			holder.hotel_max_promotiondes.setVisibility(View.GONE);
		}
	}

	/**
	 * 房型名称布局
	 * 
	 * @param viewHolder
	 * @param roomGroup
	 * @param roomInfo
	 * @param isManFang
	 */
	private void setRoomGroupName(ViewHolder viewHolder, RoomGroup roomGroup,
			RoomGroupInfo roomInfo, boolean isManFang) {
		String roomName = roomInfo.getName();
		// Breakfast type 0 appends "(不含早)", 1 appends "(含早)", and any other value leaves the name
		// unchanged.
		switch (roomInfo.getBreType()) {
		case 0:
			roomName += "(不含早)";
			break;
		case 1:
			roomName += "(含早)";
			break;
		default:
			break;
		}
		viewHolder.hotel_detail_room_title.setText(roomName);

		// 每次重绘时都需要先清空所有view
		viewHolder.hotel_detail_group_name_layout.removeAllViews();
		// 实例化房型名称TextView
		final TextView titelName = new TextView(mContext);
		titelName.setText(roomName);
		titelName.setEllipsize(TextUtils.TruncateAt.END); //仅限制尾部
		titelName.setSingleLine();
		titelName.setTextColor(Color.parseColor("#444444"));
		titelName.setTextSize(16);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		titelName.setLayoutParams(params1);
		// measure(0, 0) uses unspecified specs, so this is the text's natural single-line width
		// before any limit.
		titelName.measure(0, 0);
		final int titelWidth = titelName.getMeasuredWidth();

		// 将房型名称添加到对应布局中
		viewHolder.hotel_detail_group_name_layout.addView(titelName);

		// 初始化活动标签宽度
		int tagWidth = 0;
		// 获取房型的活动标签
		String tagName = getActivityTagName(roomGroup);
		// 当活动标签不为空时，创建活动标签并加入到布局中
		if (!HotelUtils.isEmptyString(tagName)) {
			// 实例化活动标签TextView
			TextView activityName = new TextView(mContext);
			// 活动标签单行显示
			activityName.setText(tagName);
			activityName.setTextColor(Color.parseColor("#ffffff"));
			activityName.setSingleLine();
			// 设置水平内间距, 垂直方向不需要内间距
			int padding = HotelUtils.dip2px(mContext, 3);
			int margin = HotelUtils.dip2px(mContext, 5);
			activityName.setPadding(padding, 0, padding, 0);
			activityName.setGravity(Gravity.CENTER);
			// 标签字号 12号
			activityName.setTextSize(12);

			// 满房时使用深色标签背景
			if (isManFang) {
				activityName.setBackgroundColor(colorActivityDark);
			} else {
				activityName.setBackgroundColor(colorActivityLight);
			}
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params2.gravity = Gravity.CENTER_VERTICAL;
			// 设置间隔
			params2.setMargins(margin, 0, 0, 0);
			activityName.setLayoutParams(params2);

			// 将活动标签添加到房型名称布局中
			viewHolder.hotel_detail_group_name_layout.addView(activityName);

			// 多标签情况下，可能超出布局, 重新设置房型名称宽度
			activityName.measure(0, 0);
			tagWidth = activityName.getMeasuredWidth() + margin;
		}
		// Both price views are measured even when gone or invisible, because measure reports the
		// text's natural width whatever the visibility.
		viewHolder.hotel_detail_room_huajia.measure(0, 0);
		viewHolder.hotel_detail_room_huajia_invisible.measure(0, 0);
		// 房型名称最大宽度
		int huajiaWidth = viewHolder.hotel_detail_room_huajia.getMeasuredWidth();
		int placeholderWidth = viewHolder.hotel_detail_room_huajia_invisible.getMeasuredWidth();
		 // Example at density 3: a 1080px screen minus 120px price, 120px placeholder, 108px
		 // margins and 240px image leaves 492px. A visible price removes 6px more, giving 486px. A
		 // 90px tag plus its 15px margin leaves 381px, so a 450px name is capped at 381px and
		 // ellipsized.
		 int nameSpaceWidth = width - huajiaWidth - placeholderWidth
				 - marginWidth
				 - imgWidth;
		if (viewHolder.hotel_detail_room_huajia.getVisibility() == View.VISIBLE)
			nameSpaceWidth -= HotelUtils.dip2px(mContext, 2);
		final int groupWidth = nameSpaceWidth;
		// If the tag is wider than the space, the result is negative and becomes the title width,
		// since it is smaller than the natural width.
		int minusWidth = groupWidth - tagWidth;
		// 房型名称最小宽度
		final int minWidth = Math.min(minusWidth, titelWidth);
		// 设置布局宽度
		LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) titelName
				.getLayoutParams();
		params3.width = minWidth;
		titelName.setLayoutParams(params3);

	}

	/**
	 * 获取房型上的活动标签
	 * 
	 * @param roomGroup
	 * @return
	 */
	private String getActivityTagName(RoomGroup roomGroup) {
		String tagName = "";
		if (roomGroup.getRoomInfo() != null
				&& roomGroup.getRoomInfo().getActivityTags() != null
				&& roomGroup.getRoomInfo().getActivityTags().size() > 0) {
			HotelActivityTag tag = roomGroup.getRoomInfo().getActivityTags()
					.get(0);
			if (tag != null) {
				tagName = tag.getTagName();
			}
		}
		return tagName;
	}

	/**
	 * The original price is struck through only when the group asks for it and the price rounds to
	 * at least 1; 0.4 rounds to 0 and hides both views, while 0.5 shows "￥1".
	 */
	private void setDetailHuajia(ViewHolder viewHolder, RoomGroup roomGroup) {
		String sHuaJia = "";
		double dHuaJia = 0.0;
		dHuaJia = roomGroup.getOriginalPriceRmbForDrawPrice();
		if (roomGroup.IsDrawPrice() && Math.round(dHuaJia) > 0) {
			sHuaJia = String.valueOf(Math.round(dHuaJia));
			// setFlags replaces the paint's flags, leaving only anti-aliasing and strike-through
			// on this view.
			viewHolder.hotel_detail_room_huajia.getPaint().setFlags(
					Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
			viewHolder.hotel_detail_room_huajia.setText(RMB + sHuaJia);
			viewHolder.hotel_detail_room_huajia.setVisibility(View.VISIBLE);

			// The invisible twin keeps its space while the real price shows; both are gone when no
			// original price applies.
			viewHolder.hotel_detail_room_huajia_invisible.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.hotel_detail_room_huajia.setVisibility(View.GONE);
			viewHolder.hotel_detail_room_huajia_invisible
					.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs once per inflated row. Several promotional views start hidden here, and no later
	 * binding in this adapter changes them.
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
		viewHolder.hotel_detail_memberbargain = (TextView) convertView
				.findViewById(R.id.hotel_detail_memberbargain);
		viewHolder.hotel_detail_memberbargain.setVisibility(View.GONE);
		viewHolder.hotel_detail_room_manjian = (TextView) convertView
				.findViewById(R.id.hotel_detail_room_manjian);
		viewHolder.hotel_detail_room_manjian.setVisibility(View.GONE);
		viewHolder.hotel_detail_room_lijiancash = (TextView) convertView
				.findViewById(R.id.hotel_detail_room_lijiancash);
		viewHolder.hotel_detail_room_lijiancash.setVisibility(View.GONE);
		viewHolder.hotel_detail_room_hongbao = (TextView) convertView
				.findViewById(R.id.hotel_detail_room_hongbao);
		viewHolder.hotel_detail_room_hongbao.setVisibility(View.GONE);
		viewHolder.hotel_detail_room_returncash = (TextView) convertView
				.findViewById(R.id.hotel_detail_room_returncash);
		viewHolder.hotel_detail_room_returncash.setVisibility(View.GONE);
		viewHolder.hotel_detail_room_wuzhe = (TextView) convertView
				.findViewById(R.id.hotel_detail_room_wuzhe);
		viewHolder.hotel_detail_room_wuzhe.setVisibility(View.GONE);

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
		// The layout's original text colors are saved so setLoginLowerView can restore them on a
		// recycled row that was grayed before.
		viewHolder.hotel_detail_room_login_lower_colors = viewHolder.hotel_detail_room_login_lower
				.getTextColors();
		viewHolder.hotel_max_promotiondes = (TextView) convertView
				.findViewById(R.id.hotel_max_promotion_des);
	}

	/**
	 * 设置产品标签
	 * 
	 * @param layout
	 * @param isManfang
	 * @param list
	 */
	private void setListItemTags(LinearLayout layout, boolean isManfang,
			List<ProductTagInfo> list) {
		TagView tagView = new TagView(mContext);
		tagView.setIsGray(isManfang);
		HotelTagHelper.addTagsToLayout(tagView, layout, list);

	}

	/**
	 * Takes an optional currency code whose first argument must be a non-null String. No argument
	 * or any case of "RMB" gives "￥", an exact "HKD" gives the HKD symbol resource, and any other
	 * code such as "usd" is returned unchanged as the unit.
	 */
	private String getPriceUnit(Object... obj) {
		String unit = RMB;

		if (obj.length > 0) {
			String currency = (String) obj[0];

			if (CURRENCY_HKD.equals(currency)) {
				return mContext.getResources().getString(
						R.string.price_symbol_hkd);
			}

			if (!CURRENCY_RMB.equals(currency.toUpperCase())) {
				unit = currency;
			}
		}

		return unit;
	}

	/**
	 * When the new-customer banner is off, this returns before touching any view, so the login
	 * text keeps whatever visibility the layout or an earlier binding gave it.
	 */
	private void setLoginLowerView(ViewHolder viewHolder, RoomGroup roomGroup) {
		if (HotelUtils.isNotShowNewCustomerBanner()) {
			return;
		}

		String des = roomGroup.getAppNewMemberLoginDes();
		// A non-empty new-member text replaces the strike-through price: both price views are set
		// gone so the text takes their place.
		if (!HotelUtils.isEmptyString(des)) {
			// 新会员立减
			viewHolder.hotel_detail_room_login_lower.setText(des);
			viewHolder.hotel_detail_room_login_lower
					.setVisibility(View.VISIBLE);
			// 隐藏划价
			viewHolder.hotel_detail_room_huajia.setVisibility(View.GONE);
			viewHolder.hotel_detail_room_huajia_invisible
					.setVisibility(View.GONE);
			// The unavailable case uses gray text. The available case restores the layout's
			// text color.
			if (!roomGroup.getAvailable()) {
				viewHolder.hotel_detail_room_login_lower
						.setTextColor(Color.parseColor("#888888"));
			} else {
				viewHolder.hotel_detail_room_login_lower
						.setTextColor(viewHolder.hotel_detail_room_login_lower_colors);
			}
		} else {
			// 无新会员文案
			viewHolder.hotel_detail_room_login_lower.setVisibility(View.GONE);
			// Without the text, the placeholder is made invisible even when setDetailHuajia set it
			// gone, so it still takes up space.
			viewHolder.hotel_detail_room_huajia_invisible
					.setVisibility(View.INVISIBLE);
		}
	}

	private class ViewHolder {
		/**
		 * 根布局
		 */
		public RelativeLayout hotel_detail_room_list_group;

		/**
		 * 房间图片
		 */
		public ImageView hotel_detail_room_img;

		/**
		 * 标题
		 */
		public TextView hotel_detail_room_title;
		/**
		 * 标题词条
		 */
		public LinearLayout hotel_detail_group_name_layout;

		/**
		 * 面积
		 */
		public TextView hotel_detail_room_area;

		/**
		 * 床型
		 */
		public TextView hotel_detail_room_bed;

		/**
		 * 窗户
		 */
		public TextView hotel_detail_window;

		/**
		 * WiFi
		 */
		public TextView hotel_detail_wifi;

		/**
		 * 起价
		 */
		public TextView hotel_detail_room_startprice;

		/**
		 * 满房
		 */
		public ImageView hotel_detail_mamfang;

		/**
		 * 会员价文案
		 */
		public TextView hotel_detail_memberbargain;

		/**
		 * 满减文案
		 */
		public TextView hotel_detail_room_manjian;

		/**
		 * 立减现金文案
		 */
		public TextView hotel_detail_room_lijiancash;

		/**
		 * 返现文案
		 */
		public TextView hotel_detail_room_returncash;

		/**
		 * n折起
		 */
		public TextView hotel_detail_room_discount_start;

		/**
		 * XX折
		 */
		public TextView hotel_detail_room_wuzhe;

		/**
		 * 红包文案
		 */
		public TextView hotel_detail_room_hongbao;

		/**
		 * 价格货币符号
		 */
		public TextView hotel_detail_roomgroup_price_currency;

		/**
		 * 产品标签
		 */
		public LinearLayout hotel_detail_room_tag_layout;

		/**
		 * Looked up when the row is bound but not written by any binding in this adapter.
		 */
		public TextView hotel_details_label;

		/**
		 * 划价展示
		 */
		public TextView hotel_detail_room_huajia;
		/**
		 * Invisible twin of the strike-through price; its measured width is also subtracted from
		 * the room name space.
		 */
		public TextView hotel_detail_room_huajia_invisible;

		/**
		 * 新客登录降房价
		 */
		public TextView hotel_detail_room_login_lower;
		/**
		 * Text colors captured from the layout at bind time, reapplied when an available group's
		 * new-member text is shown.
		 */
		public ColorStateList hotel_detail_room_login_lower_colors;
		/**
		 * Highest-discount description, visible only under the experiment value "0" and when the
		 * room has a description.
		 */
		public TextView hotel_max_promotiondes;
	}

}
