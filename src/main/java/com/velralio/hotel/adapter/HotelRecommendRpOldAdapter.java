/*
 * Binds a list of recommended room products into rows on a hotel detail page, and serves as the
 * IRecommendRpView of the RecommendRpPresenter it creates, so the presenter can read the click
 * spot and page name when it sends a click. getView inflates or reuses a row and caches its child
 * views in a ViewHolder. setRecommendData then finds the room's RoomGroupInfo in the group list,
 * attaches it to the room, and runs a chain of setters for the tag, image, name, info, advantages,
 * text, price, coupons and promotion labels. The image, info and book areas each get a click
 * handler that records a click spot, calls sendMvtClick, and then opens the photo view, the detail
 * popup or the order flow through HotelProductHelper.
 */
package com.velralio.hotel.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.vup.VupManager;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.HighDiscountItem;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.ProductSubtitleInfo;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.PromotionSummaryShow;
import com.velralio.hotel.entity.Room;
import com.velralio.hotel.entity.RoomGroupInfo;
import com.velralio.hotel.interfaces.IRecommendRpView;
import com.velralio.hotel.interfaces.RecommendRpPresenter;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.MathUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.utils.MVTTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HotelRecommendRpOldAdapter extends BaseAdapter implements
		IRecommendRpView {

	/**
	 * Activity used to inflate rows, to check isWindowLocked in the click handlers, and as the
	 * context handed to the HotelProductHelper navigation calls.
	 */
	private BaseVolleyActivity<?> mContext;

	/**
	 * One row per entry. The first entry also sets the row background and the book click spot for
	 * every row, so the list must not be empty when rows are drawn or clicked.
	 */
	private List<Room> mRecProducts;

	/**
	 * Searched by room id on every bind. The match is stored on the Room and read later by the
	 * name, image and click code.
	 */
	private List<RoomGroupInfo> mRoomGroupInfos;

	private HotelDetailsResponse mDetailWithoutRoom;

	/**
	 * Shared with the detail popup and order calls. onBookButtonClick writes commentPoint into it
	 * before booking.
	 */
	private HotelOrderSubmitParam mSubmitParams;

	private ImageLoader mImageLoader = ImageLoader.getInstance();

	private DisplayImageOptions mOptions;

	/**
	 * Built with this adapter as its view. Each click handler sets mClickSpot before calling
	 * sendMvtClick, so the presenter can read the new value through getClickSpot.
	 */
	private RecommendRpPresenter mRecommendRpPresenter = new RecommendRpPresenter(
			this);

	/**
	 * Area clicked last. Stays empty until one of the click handlers sets it.
	 */
	private String mClickSpot = "";

	public HotelRecommendRpOldAdapter(BaseVolleyActivity<?> context,
			List<Room> recProducts,
			List<RoomGroupInfo> roomGroupInfos,
			HotelDetailsResponse detailWithoutRoom,
			HotelOrderSubmitParam submitParam) {
		mContext = context;
		mRecProducts = recProducts;
		mRoomGroupInfos = roomGroupInfos;
		mDetailWithoutRoom = detailWithoutRoom;
		mSubmitParams = submitParam;
		mOptions = HotelProductHelper.getImageOptionsDefault();
	}

	/**
	 * Replaces the list and calls notifyDataSetChanged, so the list view rebinds every visible
	 * row.
	 */
	public void updateRecProducts(List<Room> recProducts) {
		this.mRecProducts = recProducts;
		notifyDataSetChanged();
	}

	/**
	 * Does not notify. Rows already on screen keep their old group-based name and image until they
	 * are bound again.
	 */
	public void updateRoomGroupInfo(List<RoomGroupInfo> roomGroupInfos) {
		this.mRoomGroupInfos = roomGroupInfos;
	}

	@Override
	public int getCount() {
		return mRecProducts.size();
	}

	@Override
	public Object getItem(int position) {
		return mRecProducts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated without a parent, and bindHolderView stores its holder as the view
		// tag. A reused row gets the same holder back through getTag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.hotel_details_recommend_rp_item_old, null);
			holder = new ViewHolder();
			bindHolderView(convertView, holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Runs on every bind, before the row data is filled in.
		refleshUI(convertView);
		final Room room = mRecProducts.get(position);

		setRecommendData(holder, room, position);
		return convertView;
	}

	/**
	 * Reads the first product's recommend type, not this row's. Only type 2 paints the row and its
	 * divider with a fixed colour. For other types the background is left unchanged.
	 */
	private void refleshUI(View convertView) {
		Room room = mRecProducts.get(0);
		if (!HotelUtils.isEmptyString(room.getProductRecommendType())) {
			if (room.getProductRecommendType() == 2) {
				convertView
						.setBackgroundColor(Color.parseColor("#fff5d7"));
				View divider = convertView
						.findViewById(R.id.hotel_recommend_listview_divider);
				divider.setBackgroundColor(Color.parseColor("#fff5d7"));
			}
		}

	}

	private void setRecommendData(ViewHolder holder, final Room room,
			final int position) {
		// The group info must be attached before the setters run, because the name, image and
		// click handlers read room.getRoomGroupInfo(). With no match the name shows dashes and the
		// image gets an empty URL.
		RoomGroupInfo roomGroupInfo = HotelProductHelper.lookupRoomGroupInfo(
				mRoomGroupInfos, HotelProductHelper.getRoomId(room));
		room.setRoomGroupInfo(roomGroupInfo);
		// Listeners are set again on every bind, so a reused row captures the room and position it
		// now shows.
		setRecommendEvent(holder, room, position);
		setRecommendTag(holder, room);
		setRecommendImg(holder, room);
		setRecommendName(holder, room);
		setRecommendInfo(holder, room);
		setRecommendAdv(holder, room);
		setRecommendText(holder, room);
		setRecommendPrice(holder, room);
		setRecommendCoupon(holder, room);
		setLoginLowerView(holder, room);
		setHotelMaxPromotionDes(holder, room);
	}

	/**
	 * 设置房单最优政策
	 * 
	 * @param holder
	 * @param room
	 */
	private void setHotelMaxPromotionDes(ViewHolder holder, Room room) {
		if (room != null) {
			// The promotion label is shown only when this experiment lookup returns "0". Any other
			// value hides it.
			String mvtWithoutHighestDiscountTextVar = MVTTools.getMvtExpVarValue("276", "263", "1");
			if(mvtWithoutHighestDiscountTextVar.equals("0")) {
				HighDiscountItem highDiscountItem = room.getHighestDiscount();
				if (highDiscountItem != null && !TextUtils.isEmpty(highDiscountItem.getDescribe())) {
					holder.hotel_max_promotiondes.setText(highDiscountItem.getDescribe());
					if (!TextUtils.isEmpty(highDiscountItem.getColor())) {
						holder.hotel_max_promotiondes.setTextColor(Color.parseColor(highDiscountItem.getColor()));
						// Adds the alpha byte "1f" in front of the hex digits after '#'. For
						// example, "#ff5555" becomes "#1fff5555". This assumes the colour is a
						// six-digit "#RRGGBB"; an eight-digit input would give ten digits, which
						// Color.parseColor rejects.
						holder.hotel_max_promotiondes.setBackgroundColor(Color.parseColor("#1f" + highDiscountItem.getColor().substring(1)));
					} else {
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
	}

	private void setRecommendTag(ViewHolder holder, Room room) {
		ProductTagInfo tagInfo = room.getRecommendTag();
		if (tagInfo != null) {
			// With no tag the view is hidden. A tag colour that
			// Color.parseColor cannot read throws.
			holder.recommend_tag.setText(tagInfo.getName());
			holder.recommend_tag.setBackgroundColor(Color.parseColor(tagInfo
					.getColor()));
			holder.recommend_tag.setVisibility(View.VISIBLE);
		} else {
			holder.recommend_tag.setVisibility(View.GONE);
		}
	}

	private void setRecommendCoupon(ViewHolder holder, Room room) {
		// getRoomCoupon fills up to three slots. Each slot's view is shown or hidden on its own.
		HotelRecommendRpOldAdapter.RoomCoupon roomCoupon = getRoomCoupon(room);
		String coupon1 = roomCoupon.coupon1;
		String coupon2 = roomCoupon.coupon2;
		String coupon3 = roomCoupon.coupon3;
		setRoomCoupon(holder.recommend_coupon1, coupon1,
				roomCoupon.coupon1_highLight);
		setRoomCoupon(holder.recommend_coupon2, coupon2,
				roomCoupon.coupon2_highLight);
		setRoomCoupon(holder.recommend_coupon3, coupon3,
				roomCoupon.coupon3_highLight);
	}

	private void setRoomCoupon(TextView couponView, String coupon,
			boolean isHighLight) {
		// A null or empty coupon hides its view. Otherwise the text is set and the colour is
		// chosen from the highlight flag.
		if (!HotelUtils.isEmptyString(coupon)) {
			couponView.setText(coupon);
			couponView.setVisibility(View.VISIBLE);
			setTextViewColor(isHighLight, couponView);
		} else {
			couponView.setVisibility(View.GONE);
		}
	}

	/**
	 * Highlighted coupons get one fixed text colour and the rest get another. The colour is set on
	 * every bind, so reused rows never keep the old one.
	 */
	private void setTextViewColor(boolean highLight, TextView t) {
		if (highLight) {
			t.setTextColor(Color.parseColor("#FF9A33"));
		} else {
			t.setTextColor(Color.parseColor("#c2c2c2"));
		}
	}

	private void setRecommendPrice(ViewHolder holder, Room room) {
		// The price comes from HotelProductHelper.getRoomPrice and is formatted by
		// MathUtils.doubleKeep2Non0. If the text has a '.', the part from the dot to the end is
		// resized to 11 through setSpecialPartSize. For example, in "299.5" only ".5" changes
		// size.
		String roomPrice = MathUtils.doubleKeep2Non0(HotelProductHelper
				.getRoomPrice(room, true));
		holder.recommend_price.setText(roomPrice);
		if (roomPrice.contains(".")) {
			HotelUtils.setSpecialPartSize(holder.recommend_price,
					roomPrice.indexOf("."), roomPrice.length(), 11);
		}
		// The day-price hint appears only when the room has more than one daily price entry.
		// getDayPrices must not return null.
		if (room.getDayPrices().size() > 1) {
			holder.recommend_dayprice.setVisibility(View.VISIBLE);
		} else {
			holder.recommend_dayprice.setVisibility(View.GONE);
		}

		// Prepaid rooms get the prepay label, colour and background. All other rooms get the
		// pay-at-hotel set.
		if (room.isPrepayRoom()) {
			holder.recommend_ding_tip.setText("预付");
			holder.recommend_ding_tip.setTextColor(Color.parseColor("#4499ff"));
			holder.recommend_ding_tip
					.setBackgroundResource(R.drawable.hotel_book_notmanfang_yufu_bg);
		} else {
			holder.recommend_ding_tip.setText("到店付");
			holder.recommend_ding_tip.setTextColor(Color.parseColor("#ff5555"));
			holder.recommend_ding_tip
					.setBackgroundResource(R.drawable.hotel_book_notmanfang_daodianfu_bg);
		}
	}

	private void setRecommendAdv(ViewHolder holder, Room room) {
		// Starts empty, so a null or empty advantage list ends up clearing the view's text.
		String advInfos = "";
		List<String> advInfoList = room.getAdvantageousText();
		if (advInfoList != null && advInfoList.size() > 0) {
			for (String adv : advInfoList) {
				if (!HotelUtils.isEmptyString(adv)) {
					// Non-empty entries are joined with spaces and the trailing space is trimmed.
					// If nothing remains, the view's text is cleared.
					advInfos += adv + " ";
				}
			}
		}
		// The trailing space added after the last entry is removed before the emptiness check and
		// before display.
		if (!HotelUtils.isEmptyString(advInfos.trim())) {
			holder.recommend_adv.setText(advInfos.trim());
		} else {
			holder.recommend_adv.setText("");
		}
	}

	private void setRecommendInfo(ViewHolder holder, Room room) {
		String area = room.getRoomArea();
		String bed = room.getRoomBedType();
		String wido = room.getWindow();
		// The three parts are joined with single spaces, missing parts count as empty. The text
		// is cleared when nothing besides spaces remains.
		String roomInfo = (area == null ? "" : area) + " " + (bed == null ? "" : bed) + " "
				+ (wido == null ? "" : wido);
		if (!HotelUtils.isEmptyString(roomInfo.trim())) {
			holder.recommend_info.setText(roomInfo.trim());
		} else {
			holder.recommend_info.setText("");
		}
	}

	private void setRecommendName(ViewHolder holder, Room room) {
		// Without group info the name shows a row of dashes but stays visible.
		RoomGroupInfo roomGroupInfo = room.getRoomGroupInfo();
		if (roomGroupInfo != null) {
			String roomName = getRoomName(room, roomGroupInfo);
			holder.recommend_name.setText(roomName);
			holder.recommend_name.setVisibility(View.VISIBLE);
		} else {
			holder.recommend_name.setText("---------");
			holder.recommend_name.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds the group name plus optional parentheses. For example, group "Twin", structure name
	 * "B" and subtitle "S" give "Twin(B-S)". With no subtitle the result is "Twin(B)". With no
	 * structure name it is just "Twin", and the subtitle is ignored.
	 */
	private String getRoomName(Room room, RoomGroupInfo roomGroupInfo) {
		String breakfastInfo = room.getRateplanStructureNameCn();
		ProductSubtitleInfo subTitle = room.getSubtitle();
		String groupName = roomGroupInfo.getName();

		String roomName = groupName;
		if (HotelUtils.isEmptyString(breakfastInfo)) {
			roomName = groupName;
		} else {
			roomName = groupName + "(" + breakfastInfo;
			if (subTitle != null && !HotelUtils.isEmptyString(subTitle.getName())) {
				roomName = roomName + "-" + subTitle.getName();
			}
			roomName = roomName + ")";
		}
		return roomName;
	}

	private void setRecommendImg(ViewHolder holder, Room room) {
		RoomGroupInfo roomGroupInfo = room.getRoomGroupInfo();
		// Without group info the URL stays empty. The loader is still called, so every bind issues
		// a new display request for the reused image view.
		String imageUrl = "";
		if (roomGroupInfo != null) {
			imageUrl = roomGroupInfo.getCoverImageUrl();
		}
		mImageLoader.displayImage(imageUrl, holder.recommend_img, mOptions);
	}

	private void setRecommendText(ViewHolder holder, Room room) {
		String recommendStr = room.getRecommendText();
		if (HotelUtils.isEmptyString(recommendStr)) {
			// INVISIBLE rather than GONE, so the empty text still takes up its space in the
			// layout.
			holder.recommend_text.setVisibility(View.INVISIBLE);
		} else {
			holder.recommend_text.setVisibility(View.VISIBLE);
			holder.recommend_text.setText(recommendStr);
		}
	}

	/**
	 * Reads at most the first three promotion entries. For example, with five entries only indices
	 * 0 to 2 are used. A null entry leaves its slot null, and an entry with an empty description
	 * gives "". Either way the slot is hidden.
	 */
	private HotelRecommendRpOldAdapter.RoomCoupon getRoomCoupon(Room room) {
		HotelRecommendRpOldAdapter.RoomCoupon roomCoupon = new HotelRecommendRpOldAdapter.RoomCoupon();

		if (room.getPromotionSummaryShow() != null
				&& room.getPromotionSummaryShow().size() > 0) {
			int count = Math.min(room.getPromotionSummaryShow().size(), 3);

			for (int i = 0; i < count; i++) {
				PromotionSummaryShow summaryShow = room
						.getPromotionSummaryShow().get(i);
				if (summaryShow != null) {
					String showStr = "";
					if (StringUtils.isNotEmpty(summaryShow.getDescription())) {
						showStr += summaryShow.getDescription();
					}
					if (i == 0) {
						roomCoupon.coupon1 = showStr;
						roomCoupon.coupon1_highLight = summaryShow
								.isHighLight();
					} else if (i == 1) {
						roomCoupon.coupon2 = showStr;
						roomCoupon.coupon2_highLight = summaryShow
								.isHighLight();
					} else if (i == 2) {
						roomCoupon.coupon3 = showStr;
						roomCoupon.coupon3_highLight = summaryShow
								.isHighLight();
					}
				}
			}
		}
		return roomCoupon;
	}

	/**
	 * Three text and highlight pairs filled by getRoomCoupon. Unfilled slots keep null text and
	 * false highlight.
	 */
	class RoomCoupon {
		public String coupon1;
		public String coupon2;
		public String coupon3;
		public boolean coupon1_highLight;
		public boolean coupon2_highLight;
		public boolean coupon3_highLight;
	}

	private void setRecommendEvent(final ViewHolder holder, final Room room,
			final int position) {
		// Each listener is wrapped in OnClickListenerAgent along with the hotel package name.
		holder.recommend_img.setOnClickListener(new OnClickListenerAgent(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Ignored while the activity's window is locked. The spot must be set
						// before sendMvtClick so the presenter reads "rpimage".
						if (!mContext.isWindowLocked()) {
							mClickSpot = "rpimage";
							mRecommendRpPresenter.sendMvtClick();
							HotelProductHelper.book2Photo(mContext,
									mDetailWithoutRoom, room.getRoomGroupInfo(),
									1);

						}
					}
				}, "com.velralio.android.hotel"));
		holder.recommend_info_ll.setOnClickListener(new OnClickListenerAgent(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if (!mContext.isWindowLocked()) {
							// The detail popup needs group info. Without it, the handler returns
							// before it records a spot or sends a click.
							if (room.getRoomGroupInfo() == null) {
								return;
							}
							mClickSpot = "rpdetail";
							mRecommendRpPresenter.sendMvtClick();
							HotelProductHelper.book2PopForResult(mContext,
									room, mSubmitParams, mDetailWithoutRoom, 3,
									5, 3);
						}
					}
				}, "com.velralio.android.hotel"));
		holder.recommend_book_ll.setOnClickListener(new OnClickListenerAgent(
				new View.OnClickListener() {
					// Unlike the other two handlers, this one does not check isWindowLocked.
					@Override
					public void onClick(View v) {
						// the click spot depends on the recommend type of the first product
						Room firstRoom = mRecProducts.get(0);
						if (!HotelUtils.isEmptyString(firstRoom.getProductRecommendType())) {
							if (firstRoom.getProductRecommendType() == 2) {
								mClickSpot = "xkdetail";
							} else {
								mClickSpot = "book";
							}
						} else {
							mClickSpot = "book";
						}
						mRecommendRpPresenter.sendMvtClick();
						// The hotel detail is stored as fastjson text on VupManager.s_vupHotel
						// before booking. This happens even when onBookButtonClick then returns
						// early because the group info is missing.
						VupManager.s_vupHotel.setHotelDetail(JSON
								.toJSONString(mDetailWithoutRoom));
						onBookButtonClick(room, position);
					}
				}, "com.velralio.android.hotel"));
	}

	/**
	 * Holds a row's child views so they are looked up once, when the row is inflated.
	 */
	class ViewHolder {
		public TextView recommend_tag;
		public ImageView recommend_img;
		public LinearLayout recommend_info_ll;
		public TextView recommend_name;
		public TextView recommend_info;
		public TextView recommend_adv;
		public TextView recommend_text;
		public LinearLayout recommend_book_ll;
		public LinearLayout recommend_dayprice_ll;
		public TextView recommend_dayprice;
		public TextView recommend_price;
		public TextView recommend_coupon1;
		public TextView recommend_coupon2;
		public TextView recommend_coupon3;
		public TextView recommend_ding_tip;
		public TextView recommend_login_lower;
		public TextView hotel_max_promotiondes;
	}

	/**
	 * Setting the tag at the end is what lets getView get the holder back when the row is reused.
	 */
	private void bindHolderView(View convertView, HotelRecommendRpOldAdapter.ViewHolder holder) {
		holder.recommend_tag = (TextView) convertView
				.findViewById(R.id.recommend_tag);
		holder.recommend_img = (ImageView) convertView
				.findViewById(R.id.recommend_img);
		holder.recommend_info_ll = (LinearLayout) convertView
				.findViewById(R.id.recommend_info_ll);
		holder.recommend_name = (TextView) convertView
				.findViewById(R.id.recommend_name);
		holder.recommend_info = (TextView) convertView
				.findViewById(R.id.recommend_info);
		holder.recommend_adv = (TextView) convertView
				.findViewById(R.id.recommend_adv);
		holder.recommend_text = (TextView) convertView
				.findViewById(R.id.recommend_text);
		holder.recommend_book_ll = (LinearLayout) convertView
				.findViewById(R.id.recommend_book_ll);
		holder.recommend_dayprice_ll = (LinearLayout) convertView
				.findViewById(R.id.recommend_dayprice_ll);
		holder.recommend_dayprice = (TextView) convertView
				.findViewById(R.id.recommend_dayprice);
		holder.recommend_price = (TextView) convertView
				.findViewById(R.id.recommend_price);
		holder.recommend_coupon1 = (TextView) convertView
				.findViewById(R.id.recommend_coupon1);
		holder.recommend_coupon2 = (TextView) convertView
				.findViewById(R.id.recommend_coupon2);
		holder.recommend_coupon3 = (TextView) convertView
				.findViewById(R.id.recommend_coupon3);
		holder.recommend_ding_tip = (TextView) convertView
				.findViewById(R.id.hotel_recommend_ding_tip);
		holder.recommend_login_lower = (TextView) convertView
				.findViewById(R.id.recommend_login_lower);
		holder.hotel_max_promotiondes = (TextView) convertView.findViewById(R.id.hotel_max_promotion_des);
		convertView.setTag(holder);
	}

	private void onBookButtonClick(Room room, int position) {
		// Without group info, booking is skipped, though the click has already been sent.
		if (room.getRoomGroupInfo() == null) {
			return;
		}
		// Copies the hotel's comment point into the shared submit params before handing them to
		// book2Order along with the row position.
		mSubmitParams.commentPoint = mDetailWithoutRoom.getCommentPoint();
		HotelProductHelper.book2Order(mContext, room, mSubmitParams, position,
				0);
	}

	@Override
	public String getClickSpot() {
		// Read by the presenter during sendMvtClick. Holds the spot the latest click handler set.
		return mClickSpot;
	}

	@Override
	public String getClickPage() {
		return "hotelDetailPage";
	}

	private void setLoginLowerView(ViewHolder holder, Room room) {
		// When this check is true, the method returns without touching the view, so a reused row
		// keeps its earlier text and visibility.
		if (HotelUtils.isNotShowNewCustomerBanner()) {
			return;
		}
		String des = room.appNewMemberLoginDes;
		// 展示新手专享
		if (!HotelUtils.isEmptyString(des)) {
			holder.recommend_login_lower.setText(des);
			holder.recommend_login_lower.setVisibility(View.VISIBLE);
		} else {
			// 不展示新手专享
			holder.recommend_login_lower.setVisibility(View.GONE);
		}

	}
}
