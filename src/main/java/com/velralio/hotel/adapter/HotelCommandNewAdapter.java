/*
 * Renders a list of hotel comments as recycled rows: getView inflates a row once, caches its child
 * views in a CommentViewHolder, and bindDataToView then resets every section (avatar, room type,
 * travel type, source, text, score, date, image grid, hotel reply) for the current item. Expand
 * and collapse state for the long text (isCommentOpen) and the reply (isShow) is kept on each
 * HotelCommentItem rather than on the view, so a recycled row shows the state of the item it now
 * holds. Tapping a thumbnail flattens the large image paths of all comments into one list, capped
 * at IMG_MAX_SIZE, and opens HotelPhotosActivity at the matching index. Room type taps reach the
 * screen only after setPoplisten has supplied a listener.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnItemClickListenerAgent;
import com.velralio.hotel.activity.HotelPhotosActivity;
import com.velralio.hotel.activity.HotelRecomandNewActivity;
import com.velralio.hotel.entity.CommentTag;
import com.velralio.hotel.entity.HotelCommentItem;
import com.velralio.hotel.entity.PhotosListEntity;
import com.velralio.hotel.interfaces.HotelCommentPopRoomListen;
import com.velralio.hotel.ui.SpecialGridView;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.utils.MVTTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 酒店详情 --点评适配器
 */
public class HotelCommandNewAdapter extends BaseAdapter {
	
	/**
	 * Upper bound on both the flattened photo list built by getExisitLargeImage and the position
	 * returned by calPoiInExisitImage.
	 */
	public static final int IMG_MAX_SIZE = 500;
	/**
	 * Map key under which each large image path is stored in the photo list passed to
	 * HotelPhotosActivity.
	 */
	public static final String DEFAULT_KEY = "default_key";
	private final String TAG = HotelCommandNewAdapter.class.getSimpleName();

	private Context context;
	/**
	 * Never null after the constructor, which substitutes an empty list; the photo index math
	 * walks this same list in order.
	 */
	List<HotelCommentItem> comments;
	/**
	 * Cell width given to the grid adapter for rows with several images, or a single image whose
	 * size is unknown.
	 */
	private int pictureWidth;// 图片宽度
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	// 点评类型 1.好评 2差评
	private int commenttype;
	/**
	 * Stays null until setPoplisten is called; room type taps then only record the click event.
	 */
	private HotelCommentPopRoomListen poplisten;

	// 定义旅行类型
	private String[] travelTypes = new String[] { "其他类型", "家庭亲子", "情侣出行",
			"朋友团体", "商务出差", "独自出行" };

	/**
	 * Eight backgrounds for the text avatar, matching Random.nextInt(8), which returns 0 to 7.
	 */
	private int[] headImageBack = new int[] { R.drawable.hotel_comment_item_head_bg,
			R.drawable.hotel_comment_item_head_bg_1,
			R.drawable.hotel_comment_item_head_bg_2,
			R.drawable.hotel_comment_item_head_bg_3,
			R.drawable.hotel_comment_item_head_bg_4,
			R.drawable.hotel_comment_item_head_bg_5,
			R.drawable.hotel_comment_item_head_bg_6,
			R.drawable.hotel_comment_item_head_bg_7 };
	/**
	 * 点评类型 1.好评
	 */
	public static final int COMMENTTYPE_GOOD = 1;
	/**
	 * 点评类型 2.差评
	 */
	public static final int COMMENTTYPE_BAD = 2;
	/**
	 * 点评类型 3.图评
	 */
	public static final int COMMENTTYPE_IMAGE = 3;

	/**
	 * constructor
	 * 
	 * @param comments
	 *            list
	 */
	public HotelCommandNewAdapter(HotelRecomandNewActivity context, List<HotelCommentItem> comments,
			int CommentType, int pictureWidth) {
		// Keeps the caller's list reference, so later changes to that list appear after the view
		// is refreshed.
		this.context = context;
		this.comments = comments;
		// A null list becomes empty so getCount returns 0 instead of throwing.
		if (this.comments == null)
			this.comments = new ArrayList<HotelCommentItem>();
		options = HotelProductHelper.getImageOptionsDefault();
		commenttype = CommentType;
		this.pictureWidth = pictureWidth;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final HotelCommentItem item = (HotelCommentItem) getItem(position);

		CommentViewHolder holder = null;
		// A recycled row already carries its holder as the tag, so the findViewById lookups below
		// run only when a row is first inflated.
		if (convertView != null) {
			holder = (CommentViewHolder) convertView.getTag();
		} else {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.hotel_comment_item_new, null);
			holder = new CommentViewHolder();
			holder.hotel_comment_item_room_type = (TextView) convertView
					.findViewById(R.id.hotel_comment_item_room_type);
			holder.hotel_comment_item_room_type_back = (LinearLayout) convertView
					.findViewById(R.id.hotel_comment_item_roomtype_back);
			holder.hotel_comment_item_comefrom = (TextView) convertView
					.findViewById(R.id.hotel_comment_item_comefrom);
			holder.hotel_comment_item_username = (TextView) convertView
					.findViewById(R.id.hotel_comment_item_username);
			holder.hotel_comment_item_content = (TextView) convertView
					.findViewById(R.id.hotel_comment_item_content);
			holder.hotel_comment_item_date = (TextView) convertView
					.findViewById(R.id.hotel_comment_item_date);
			holder.hotel_comment_item_replys = (ImageView) convertView
					.findViewById(R.id.hotel_comment_item_replys);
			holder.hotel_comment_item_replys_arrowup = (ImageView) convertView
					.findViewById(R.id.hotel_comment_item_replys_arrowup);
			holder.hotel_comment_item_replys_content = (TextView) convertView
					.findViewById(R.id.hotel_comment_item_replys_content);
			holder.hotel_comment_item_replys_back = (RelativeLayout) convertView
					.findViewById(R.id.hotel_comment_item_replys_back);
			holder.hotel_comment_item_traveltype = (TextView) convertView
					.findViewById(R.id.hotel_comment_item_traveltype);
			holder.hotel_comment_item_score = (TextView) convertView
					.findViewById(R.id.hotel_comment_item_score);
			holder.hotel_comment_item_replys_tag = (TextView) convertView
					.findViewById(R.id.hotel_comment_item_replys_tag);
			holder.hotel_comment_more_open = (TextView) convertView
					.findViewById(R.id.hotel_comment_more_open);
			holder.hotel_comment_head_img = (ImageView) convertView
					.findViewById(R.id.hotel_comment_item_head_img);
			holder.hotel_comment_head_txt = (TextView) convertView
					.findViewById(R.id.hotel_comment_item_head_img_txt);
			holder.hotel_comment_gridview = (SpecialGridView) convertView
					.findViewById(R.id.hotel_comment_gridview_image);
			holder.hotel_comment_tip = convertView
					.findViewById(R.id.hotel_comment_item_tip);

			// Stores the holder so the recycled branch above can fetch it.
			convertView.setTag(holder);

		}
		// Binding runs for new and recycled rows alike, so each field set in bindDataToView needs
		// both a show and a hide branch to clear the previous item's content.
		bindDataToView(position, convertView, holder, item);
		return convertView;
	}

	private void bindDataToView(final int position, final View v,
			final CommentViewHolder holder, final HotelCommentItem item) {
		// A null item skips all binding, so a recycled row would keep showing the previous
		// comment.
		if(item != null) {
			// With an avatar URL the image is loaded and the text initial hidden; the text initial
			// returns only if loading fails.
			if (!TextUtils.isEmpty(item.getUserAvatar())) {
				holder.hotel_comment_head_txt.setVisibility(View.GONE);
				holder.hotel_comment_head_img.setVisibility(View.VISIBLE);
				imageLoader.displayImage(item.getUserAvatar(),
						holder.hotel_comment_head_img, new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri, View view) {
							}

							@Override
							public void onLoadingFailed(String imageUri, View view,
														FailReason failReason) {
								// Falls back to the coloured initial when the avatar URL cannot be
								// loaded.
								holder.hotel_comment_head_txt.setVisibility(View.VISIBLE);
								holder.hotel_comment_head_img.setVisibility(View.GONE);
								processHotelCommentHeadContentWithNoImg(holder, item);
							}

							@Override
							public void onLoadingComplete(String imageUri, View view,
														  Bitmap loadedImage) {
							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {
							}
						});
			} else {
				holder.hotel_comment_head_txt.setVisibility(View.VISIBLE);
				holder.hotel_comment_head_img.setVisibility(View.GONE);
				processHotelCommentHeadContentWithNoImg(holder, item);
		}

		// Shows the room type only when the extension exists and carries a non-empty name; the tap
		// forwards that name to poplisten.
		if (item.getCommentExt() != null
				&& !HotelUtils.isEmptyString(item.getCommentExt()
						.getRoomTypeName())) {
			holder.hotel_comment_item_room_type_back.setVisibility(View.VISIBLE);
			holder.hotel_comment_item_room_type.setText(item.getCommentExt()
					.getRoomTypeName());
			holder.hotel_comment_item_room_type_back
					.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							MVTTools.recordClickEvent("hotelCommentPage",
									"roomtypename");
							// Without a listener the tap is only logged; nothing opens.
							if (poplisten != null) {
								poplisten.onClickPopRoomDetail(item
										.getCommentExt().getRoomTypeName());
								return;
							}
						}
					}, "com.velralio.android.hotel"));
		} else {
			holder.hotel_comment_item_room_type_back.setVisibility(View.GONE);
			holder.hotel_comment_item_room_type.setText("");
		}
		int travelType = -1;
		boolean isShowTravelType = false;
		// The assignment inside the condition reads the type once; for example 4 shows "商务出差",
		// while -1 or 6 hide the label.
		if (item.getCommentExt() != null && (travelType = item.getCommentExt().getTravelType()) >= 0
			&& travelType <= 5) {
			holder.hotel_comment_item_traveltype.setVisibility(View.VISIBLE);
			holder.hotel_comment_item_traveltype.setText(travelTypes[travelType]);
			isShowTravelType = true;
		} else {
			holder.hotel_comment_item_traveltype.setVisibility(View.GONE);
		}

		String commentFrom = item.getCommentFrom();
		boolean isShowCommentFrom = false;
		if (!HotelUtils.isEmptyString(commentFrom)) {
			holder.hotel_comment_item_comefrom.setVisibility(View.VISIBLE);
			holder.hotel_comment_item_comefrom.setText(commentFrom.trim());
			isShowCommentFrom = true;
		} else {
			holder.hotel_comment_item_comefrom.setVisibility(View.GONE);
			holder.hotel_comment_item_comefrom.setText("");
		}

		// The separator between source and travel type is shown only when both of them are
		// visible.
		if (isShowCommentFrom && isShowTravelType) {
			holder.hotel_comment_tip.setVisibility(View.VISIBLE);
		} else {
			holder.hotel_comment_tip.setVisibility(View.GONE);
		}

		// The featured marker appears only in the good comment list; it is looked up on each bind
		// because the holder does not cache it.
		if (commenttype == COMMENTTYPE_GOOD && item.isIsmarrow()) {
			v.findViewById(R.id.hotel_comment_item_marrow_img).setVisibility(
					View.VISIBLE);
		} else {
			v.findViewById(R.id.hotel_comment_item_marrow_img).setVisibility(
					View.GONE);
		}
		if (StringUtils.isNotEmpty(item.getUserName())) {
			holder.hotel_comment_item_username.setVisibility(View.VISIBLE);
			holder.hotel_comment_item_username.setText(item.getUserName().trim());
		} else {
			holder.hotel_comment_item_username.setVisibility(View.GONE);
		}

		// Builds the text with tag ranges coloured; an empty result hides the text view.
		SpannableStringBuilder style = getWithBackGoundContentStringBuilder(item);
		if (!TextUtils.isEmpty(style)) {
			holder.hotel_comment_item_content.setVisibility(View.VISIBLE);
			holder.hotel_comment_item_content.setText(style);

			// Defers the line count check to a later message on this thread, because
			// TextView.getLineCount returns 0 until the text has been laid out.
			new Handler().post(new Runnable() {

				@Override
				public void run() {
					// Short collapsed text needs no toggle; an expanded item keeps the toggle so
					// it can be collapsed again even when short.
					if (holder.hotel_comment_item_content.getLineCount() <= 4
							&& !item.isCommentOpen) {
						holder.hotel_comment_more_open
								.setVisibility(View.GONE);
						holder.hotel_comment_item_content
								.setOnClickListener(null);
					} else {
						holder.hotel_comment_more_open
								.setVisibility(View.VISIBLE);
						// The text body and the "展开全文"/"收起" link both flip the same isCommentOpen
						// flag, so either tap keeps the two in step.
						holder.hotel_comment_item_content.setClickable(true);
						holder.hotel_comment_item_content
								.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										if (!item.isCommentOpen) {
											holder.hotel_comment_item_content
													.setMaxLines(Integer.MAX_VALUE);
											holder.hotel_comment_more_open
													.setText("收起");
											item.isCommentOpen = true;
										} else {
											holder.hotel_comment_item_content
													.setMaxLines(4);
											holder.hotel_comment_more_open
													.setText("展开全文");
											item.isCommentOpen = false;
										}
									}
								}, "com.velralio.android.hotel"));
						holder.hotel_comment_more_open
								.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										if (item.isCommentOpen) {
											item.isCommentOpen = false;
											holder.hotel_comment_item_content
													.setMaxLines(4);
											holder.hotel_comment_more_open
													.setText("展开全文");
										} else {
											item.isCommentOpen = true;
											holder.hotel_comment_item_content
													.setMaxLines(Integer.MAX_VALUE);
											holder.hotel_comment_more_open
													.setText("收起");
										}
									}
								}, "com.velralio.android.hotel"));

					}
					// Applies the item's stored state last, so a recycled row opens or collapses
					// to match this item rather than the previous one.
					if (item.isCommentOpen) {
						holder.hotel_comment_item_content
								.setMaxLines(Integer.MAX_VALUE);
						holder.hotel_comment_more_open.setText("收起");
					} else {
						holder.hotel_comment_item_content.setMaxLines(4);
						holder.hotel_comment_more_open.setText("展开全文");
					}
				}
			});

		} else {
			holder.hotel_comment_item_content.setVisibility(View.GONE);
		}

		// A null or zero score hides the badge; otherwise it is rounded half up to one decimal, so
		// 4.65 shows "4.7".
		if (item.getCommentScore() != null
				&& item.getCommentScore().getScore() != null
				&& item.getCommentScore().getScore().compareTo(BigDecimal.ZERO) != 0) {

			holder.hotel_comment_item_score.setText(item.getCommentScore()
					.getScore().setScale(1, BigDecimal.ROUND_HALF_UP)
					.toString());
			holder.hotel_comment_item_score.setVisibility(View.VISIBLE);
		} else {
			holder.hotel_comment_item_score.setVisibility(View.GONE);
		}

		// Only the text before the first space is shown; a value that starts with a space gives an
		// empty first element and a blank date.
		if (item.getCommentDateTime() != null
				&& item.getCommentDateTime().contains(" ")) {
			String[] timeArr = item.getCommentDateTime().split(" ");
			if (timeArr != null && timeArr.length > 0) {
				holder.hotel_comment_item_date.setText(timeArr[0]);
			}
		} else {
			// With no space the whole value is shown; a null value leaves the view empty.
			holder.hotel_comment_item_date.setText(item.getCommentDateTime());
		}

		if (item.getSmallImageInfo() != null
				&& item.getSmallImageInfo().size() > 0) {
			holder.hotel_comment_gridview.setVisibility(View.VISIBLE);
			int picturewidth = pictureWidth;
			
			// 只有一张图片时单列显示，按图片宽高比计算尺寸
			int type = 0;
			// Only one image remains here, because an empty list was excluded above.
			if (item.getSmallImageInfo().size() <= 1) {
				holder.hotel_comment_gridview.setNumColumns(1);
				
				// With known dimensions one side is scaled from the dimen width; for a 300 px
				// dimen, an 800×600 image gives 300*600/800 = 225 as height (type 1), and 600×800
				// gives 225 as width (type 2).
				if (item.getSmallImageInfo().get(0).getWidth()!=0&&item.getSmallImageInfo().get(0).getHeight()!=0) {
					// Square images take the portrait branch, which yields the full dimen width.
					if (item.getSmallImageInfo().get(0).getWidth()>item.getSmallImageInfo().get(0).getHeight()) {
						// 横图：按宽高比计算高度
						picturewidth = (int) context.getResources().getDimension(R.dimen.hotel_comment_picture_img_width) * item.getSmallImageInfo().get(0).getHeight()/item.getSmallImageInfo().get(0).getWidth();
						type=1;
					}else {
						// 竖图：按宽高比计算宽度
						picturewidth = (int) context.getResources().getDimension(R.dimen.hotel_comment_picture_img_width) * item.getSmallImageInfo().get(0).getWidth()/item.getSmallImageInfo().get(0).getHeight();
						type=2;
					}
				}else {
					// Unknown size falls back to the three-column layout with the default width
					// and type 0.
					picturewidth=pictureWidth;
					holder.hotel_comment_gridview.setNumColumns(3);
				}
				
			} else {
				holder.hotel_comment_gridview.setNumColumns(3);
			}
			// A new grid adapter is created on every bind, so the grid always reflects this item's
			// images and width.
			HotelCommandGridViewAdapter gridViewAdapter = new HotelCommandGridViewAdapter(
					context, item.getSmallImageInfo(), picturewidth, item,type);
			holder.hotel_comment_gridview.setAdapter(gridViewAdapter);
			holder.hotel_comment_gridview.setOnItemClickListener(new OnItemClickListenerAgent(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int inGridPosition, long id) {
					// Passes a 1-based position inside this comment; calPoiInExisitImage subtracts
					// nothing, and gotoPhotosActivity removes the 1.
					gotoPhotosActivity(position, inGridPosition + 1);
				}
			}, "com.velralio.android.hotel"));
		} else {
			holder.hotel_comment_gridview.setVisibility(View.GONE);
		}
		/**
		 * reply me--
		 */
		final ImageView hotel_comment_item_replys = holder.hotel_comment_item_replys;
		final ImageView hotel_comment_item_replys_arrowup = holder.hotel_comment_item_replys_arrowup;
		final TextView hotel_comment_item_replys_content = holder.hotel_comment_item_replys_content;
		final TextView hotel_comment_item_replys_tag = holder.hotel_comment_item_replys_tag;
		 TextView  hotel_comment_item_conntent = holder.hotel_comment_item_content;
		// Only the first reply's Content is displayed, prefixed with "酒店回复：".
		if (item.getReplys() != null && item.getReplys().size() > 0) {
			holder.hotel_comment_item_replys_back.setVisibility(View.VISIBLE);
			hotel_comment_item_replys_tag.setVisibility(View.VISIBLE);
			// isShow lives on the item, so a recycled row restores whether this comment's reply
			// was open.
			if (item.isShow) {// 显示，开放点击
				hotel_comment_item_replys_content.setVisibility(View.VISIBLE);
				SpannableStringBuilder reply = new SpannableStringBuilder(
						"酒店回复：" + item.getReplys().get(0).Content);
				// The span covers characters 0 to 5, exactly the five-character prefix, colouring
				// it black while the reply text keeps the view's colour.
				reply.setSpan(
						new ForegroundColorSpan(context.getResources().getColor(
								R.color.common_black)), 0, 5,
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				hotel_comment_item_replys_content
						.setText(reply);
				hotel_comment_item_replys.setVisibility(View.INVISIBLE);
				hotel_comment_item_replys_arrowup.setVisibility(View.VISIBLE);
				hotel_comment_item_replys_tag.setText(context.getString(
						R.string.hotel_comment_item_replys_taghide));
				
			} else {// 隐藏，关闭点击
				hotel_comment_item_replys_content.setVisibility(View.GONE);
				hotel_comment_item_replys.setVisibility(View.VISIBLE);
				hotel_comment_item_replys_arrowup.setVisibility(View.GONE);
				hotel_comment_item_replys_tag.setText(context.getString(
						R.string.hotel_comment_item_replys_tagshow));
			}
			
			// The down arrow, the tag text and the up arrow each get the same toggle, so tapping
			// any of them flips isShow and swaps arrows, label and reply visibility together.
			hotel_comment_item_replys.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (item.isShow) {
						item.isShow = false;
						hotel_comment_item_replys_content
								.setVisibility(View.GONE);
						hotel_comment_item_replys.setVisibility(View.VISIBLE);
						hotel_comment_item_replys_arrowup.setVisibility(View.GONE);
						hotel_comment_item_replys_tag.setText(context.getString(
								R.string.hotel_comment_item_replys_tagshow));
					} else {
						item.isShow = true;
						hotel_comment_item_replys_content
								.setVisibility(View.VISIBLE);
						SpannableStringBuilder reply = new SpannableStringBuilder(
								"酒店回复：" + item.getReplys().get(0).Content);
						reply.setSpan(
								new ForegroundColorSpan(context.getResources()
										.getColor(R.color.common_black)), 0, 5,
								Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						hotel_comment_item_replys_content
								.setText(reply);
						hotel_comment_item_replys.setVisibility(View.INVISIBLE);
						hotel_comment_item_replys_arrowup.setVisibility(View.VISIBLE);
						hotel_comment_item_replys_tag.setText(context.getString(
								R.string.hotel_comment_item_replys_taghide));
					}
				}
			}, "com.velralio.android.hotel"));
			hotel_comment_item_replys_tag
					.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (item.isShow) {
								item.isShow = false;
								hotel_comment_item_replys_content
										.setVisibility(View.GONE);
								hotel_comment_item_replys
										.setVisibility(View.VISIBLE);
								hotel_comment_item_replys_arrowup.setVisibility(View.GONE);
								hotel_comment_item_replys_tag.setText(context.getString(
										R.string.hotel_comment_item_replys_tagshow));
							} else {
								item.isShow = true;
								hotel_comment_item_replys_content
										.setVisibility(View.VISIBLE);
								SpannableStringBuilder reply = new SpannableStringBuilder(
										"酒店回复：" + item.getReplys().get(0).Content);
								reply.setSpan(
										new ForegroundColorSpan(context
												.getResources().getColor(
														R.color.common_black)),
										0, 5,
										Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
								hotel_comment_item_replys_content
										.setText(reply);
								hotel_comment_item_replys
										.setVisibility(View.INVISIBLE);
								hotel_comment_item_replys_arrowup.setVisibility(View.VISIBLE);
								hotel_comment_item_replys_tag.setText(context.getString(
										R.string.hotel_comment_item_replys_taghide));
							}
						}
					}, "com.velralio.android.hotel"));
			hotel_comment_item_replys_arrowup
					.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (item.isShow) {
								item.isShow = false;
								hotel_comment_item_replys_content
										.setVisibility(View.GONE);
								hotel_comment_item_replys
										.setVisibility(View.VISIBLE);
								hotel_comment_item_replys_arrowup.setVisibility(View.GONE);
								hotel_comment_item_replys_tag.setText(context.getString(
										R.string.hotel_comment_item_replys_tagshow));
							} else {
								item.isShow = true;
								hotel_comment_item_replys_content
										.setVisibility(View.VISIBLE);
								SpannableStringBuilder reply = new SpannableStringBuilder(
										"酒店回复：" + item.getReplys().get(0).Content);
								reply.setSpan(
										new ForegroundColorSpan(context
												.getResources().getColor(
														R.color.common_black)),
										0, 5,
										Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
								hotel_comment_item_replys_content
										.setText(reply);
								hotel_comment_item_replys
										.setVisibility(View.INVISIBLE);
								hotel_comment_item_replys_arrowup.setVisibility(View.VISIBLE);
								hotel_comment_item_replys_tag.setText(context.getString(
										R.string.hotel_comment_item_replys_taghide));
							}
						}
					}, "com.velralio.android.hotel"));
		} else {
			// Without replies every reply view is hidden, clearing what a recycled row may have
			// shown.
			hotel_comment_item_replys.setVisibility(View.GONE);
			holder.hotel_comment_item_replys_back.setVisibility(View.GONE);
			hotel_comment_item_replys_content.setVisibility(View.GONE);
			hotel_comment_item_replys_arrowup.setVisibility(View.GONE);
			hotel_comment_item_replys_tag.setVisibility(View.GONE);
		}

		/**
		 * reply me--
		 */
		long endtime = System.currentTimeMillis();
	}
	}

	
	/**
	 * 外部传入CommentItem 会有标签出现，标签部分着色
	 * 
	 * @param item
	 * @return
	 */
	private SpannableStringBuilder getWithBackGoundContentStringBuilder(
			HotelCommentItem item) {
		// Each tag's start and end must lie inside the content length;
		// SpannableStringBuilder.setSpan throws IndexOutOfBoundsException otherwise.
		SpannableStringBuilder style = new SpannableStringBuilder(
				item.getContent());
		List<CommentTag> commentTags = item.getCommentTags();
		if (commentTags != null && commentTags.size() > 0) {
			int len = commentTags.size();
			for (int i = 0; i < len; i++) {
				CommentTag commentTag = commentTags.get(i);
				// Each tag range is coloured; overlapping tags simply stack spans of the same
				// colour.
				style.setSpan(
						new ForegroundColorSpan(Color.parseColor("#4499ff")),
						commentTag.getStartPosition(), commentTag
								.getEndPosition(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return style;
	}

	/**
	 * 无头像时显示随机背景，文字取用户名中第一个字母、数字或汉字
	 * 
	 * @param holder
	 * @param item
	 */
	private void processHotelCommentHeadContentWithNoImg(CommentViewHolder holder, HotelCommentItem item) {
		// A new random background is picked on each call, so the same user's avatar colour can
		// change between binds.
		int index = new Random().nextInt(8);
		if (index > 7 || index < 0)
			index = 0;
		holder.hotel_comment_head_txt.setBackgroundResource(headImageBack[index]);
		String name = item.getUserName();
		// Matches one ASCII digit or letter, or a CJK ideograph in U+4E00–U+9FA5.
		Pattern p = Pattern.compile("[0-9a-zA-Z\\u4e00-\\u9fa5]");
		boolean isHasName = false;
		// Scans for the first matching character; for the name "_x1" the index stops at 1 and "x"
		// is shown; a null name skips the loop.
		for (int i = 0; name != null && i < name.length(); i++) {
			char ch = name.charAt(i);
			Matcher m = p.matcher(ch + "");
			if (m.matches()) {
				index = i;
				isHasName = true;
				break;
			}
		}
		if (isHasName) {
			holder.hotel_comment_head_txt.setText(name.charAt(index) + "");
		} else {
			// Used when the name is null or has no matching character.
			holder.hotel_comment_head_txt.setText("艺");
		}
	}
	
	/**
	 * Caches the row's child views so binding avoids repeated findViewById; one holder belongs to
	 * exactly one inflated row.
	 */
	static class CommentViewHolder {
		 public ImageView hotel_comment_head_img;

		public TextView hotel_comment_head_txt;

		public TextView hotel_comment_item_room_type;

		public LinearLayout hotel_comment_item_room_type_back;

		public TextView hotel_comment_item_username;

		public TextView hotel_comment_item_score;

		public TextView hotel_comment_item_comefrom;

		public TextView hotel_comment_item_content;

		public TextView hotel_comment_item_date;

		public SpecialGridView hotel_comment_gridview;

		public ImageView hotel_comment_item_replys;

		public TextView hotel_comment_item_replys_content;

		public View hotel_comment_tip;

		public TextView hotel_comment_item_traveltype;
		/**
		 * 整体回复的背景
		 */
		public RelativeLayout hotel_comment_item_replys_back;
		public TextView hotel_comment_item_replys_tag;
		public ImageView hotel_comment_item_replys_arrowup;
		public TextView hotel_comment_more_open;
	}

	
	/**
	 * Supplies the handler for room type taps; it may be set after the adapter is attached because
	 * the click reads the field at tap time.
	 */
	public void setPoplisten(HotelCommentPopRoomListen poplisten) {
		this.poplisten = poplisten;
	}

	/**
	 * Builds the full photo list and the start index in the same order, so the viewer opens on the
	 * tapped picture among every comment's large images.
	 */
	public void gotoPhotosActivity(int itemPoisition, int inItemPosition) {
		Intent intent = new Intent(context, HotelPhotosActivity.class);
		ArrayList<HashMap<String, Object>> largeImageList = getExisitLargeImage();
		int size = largeImageList.size();
		// For example, if comment 0 has 2 large images and the user taps the second thumbnail of
		// comment 1, the result is 2+2 = 4, giving idx 3.
		int poi = calPoiInExisitImage(itemPoisition, inItemPosition);
		// An empty photo list or a position below 1 opens the viewer at index 0.
		if (size > 0 && poi >= 1) {
			intent.putExtra("idx", poi - 1);
		} else {
			intent.putExtra("idx", 0);
		}
		PhotosListEntity photosListEntity = new PhotosListEntity();
		photosListEntity.setM_photosData(largeImageList);
		intent.putExtra("photosListEntity", photosListEntity);
		context.startActivity(intent);
		MVTTools.recordClickEvent("hotelCommentPage",
				"bigimage");

	}

	/**
	 * Adds up the large image counts of all earlier comments and then adds the 1-based position
	 * inside the tapped comment, clamping at IMG_MAX_SIZE to match the capped list.
	 */
	private int calPoiInExisitImage(int itemPoisition, int inItemPosition) {
		int findPosition = 0;
		for (int i = 0; i < itemPoisition; i++) {
			List<String> largeLit = comments.get(i).getLargeImagePath();
			if (largeLit != null) {
				findPosition = findPosition + largeLit.size();
			}
		}
		findPosition = findPosition + inItemPosition;
		// The result is 1-based; the caller subtracts one to get the list index.
		return findPosition >= IMG_MAX_SIZE ? IMG_MAX_SIZE : findPosition;
	}

	/**
	 * 从含有图片的LIST中获得LIST
	 * 
	 * @return
	 */
	private ArrayList<HashMap<String, Object>> getExisitLargeImage() {
		// Flattens every comment's large image paths in list order, one map per path under
		// DEFAULT_KEY, which is the order calPoiInExisitImage counts in.
		ArrayList<HashMap<String, Object>> largeImage = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < comments.size(); i++) {
			HotelCommentItem item = comments.get(i);
			if (item != null && item.getLargeImagePath() != null) {
				for (int j = 0; j < item.getLargeImagePath().size(); j++) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put(DEFAULT_KEY, item.getLargeImagePath().get(j));
					largeImage.add(map);
					// Stops once IMG_MAX_SIZE entries are collected, so later comments' images are
					// left out of the viewer.
					if (largeImage.size() >= IMG_MAX_SIZE)
						return largeImage;
				}
			}
		}
		return largeImage;
	}
}
