/*
 * Turns a list of HotelCommentItem objects into hotel review rows for a list view. Each row shows
 * the user name, a rank badge, content with highlighted ranges, a score, a date, a travel type,
 * the hotel's reply and up to four thumbnails. getView inflates one of two row layouts, depending
 * on whether MVTTools.getMvtExpVarValue returns "0", caches the row's children in a
 * CommentViewHolder stored as the view's tag, and passes the row to bindDataToView. Whether a long
 * text is expanded and whether the reply is open are kept as flags on each item, so a recycled row
 * rebuilds the right state; reply toggles call notifyDataSetChanged to rebind. Tapping a thumbnail
 * goes through GotoPhotosActivity, which starts HotelPhotosActivity with the large-image URLs.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.HotelPhotosActivity;
import com.velralio.hotel.activity.NewHotelRecomandActivity;
import com.velralio.hotel.entity.CommentTag;
import com.velralio.hotel.entity.HotelCommentItem;
import com.velralio.hotel.entity.PhotosListEntity;
import com.velralio.hotel.utils.HotelMVTTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.utils.MVTTools;
import com.velralio.hotel.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Row views are recycled, so bindDataToView resets every text and visibility it touches on each
 * call; a branch that set a view in only some cases would let the previous row's state show
 * through.
 */
public class NewHotelCommandAdapter extends BaseAdapter {

	/**
	 * Comment-type codes passed to the constructor; bindDataToView only tests for the value 1, to
	 * decide whether hotel_comment_item_marrow_img may show.
	 */
	public final static int COMMENTTYPE_GOOD = 1;

	public final static int COMMENTTYPE_BAD = 2;

	public final static int COMMENTTYPE_IMAGE = 3;

	/**
	 * Used to inflate rows, resolve strings and colors, and start HotelPhotosActivity; the
	 * constructor takes a NewHotelRecomandActivity, so startActivity runs from an activity
	 * context.
	 */
	private Context context;

	/**
	 * Held by reference, not copied, so changes the caller makes to this list appear once
	 * notifyDataSetChanged runs; never null after construction.
	 */
	List<HotelCommentItem> comments;

	/**
	 * Shared by every displayImage call: a row with an empty URI shows no_hotelpic, and loaded
	 * images are cached in memory and on disc.
	 */
	private DisplayImageOptions options;

	private int commenttype = 0;// 1：好评 2：差评 3：带图

	/**
	 * Indexed by UserRank; bindDataToView checks the bounds first, so a rank outside 0 to 3 yields
	 * an empty label instead of an exception.
	 */
	private static final String[] userRank = { "", "点评新手", "点评达人", "点评专家" };

	/**
	 * One shared loader instance serves all rows, so its caches are shared across the whole list.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Height in pixels given to each thumbnail slot and its containers in the four-slot layout,
	 * computed once per adapter.
	 */
	private int pictureWidth;

	/**
	 * Screen width in pixels read at construction; it is only used to derive pictureWidth.
	 */
	private int width;

	public NewHotelCommandAdapter(NewHotelRecomandActivity context,
			List<HotelCommentItem> comments, int CommentType) {
		this.context = context;
		this.comments = comments;
		// A null list becomes an empty one, so getCount returns 0 and nothing dereferences null.
		if (this.comments == null) {
			this.comments = new ArrayList<HotelCommentItem>();
		}
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.no_hotelpic)
				.cacheInMemory(true).cacheOnDisc(true).build();
		commenttype = CommentType;
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// The screen width feeds the slot size: on a 1080-pixel screen where dip2px(context, 54)
		// yields 162, each slot gets (1080 - 162) / 4 = 229 pixels, the integer division dropping
		// the half pixel.
		width = wm.getDefaultDisplay().getWidth();
		// four pictures share one row
        pictureWidth = (width - HotelUtils.dip2px(context, 54)) / 4;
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

	/**
	 * Alternates by position parity: positions 0, 2 and 4 give 0, and positions 1, 3 and 5 give 1.
	 * The layout chosen in getView does not depend on it.
	 */
	public int getItemViewType(int position) {
		return position % 2 == 0 ? 0 : 1;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final HotelCommentItem item = (HotelCommentItem) getItem(position);
		// A convertView brings back its tagged holder; otherwise a fresh row is inflated. Binding
		// follows in both cases.
		CommentViewHolder holder = null;
		View v = null;
		if (convertView != null) {
			v = convertView;
			holder = (CommentViewHolder) v.getTag();
		} else {
			// The layout is chosen only when a row is first inflated. The "0" layout has four
			// picture slots, expand and close arrows and a picture-count label; the other has
			// three slots plus a picture_other tile.
			if (MVTTools.getMvtExpVarValue("61", "56", "0").equals("0")) {
				v = LayoutInflater.from(context).inflate(
						R.layout.hotel_comment_item, null);
				holder = new CommentViewHolder();
				holder.hotel_comment_item_room_type = (TextView) v
						.findViewById(R.id.hotel_comment_item_room_type);
				holder.hotel_comment_item_comefrom = (TextView) v
						.findViewById(R.id.hotel_comment_item_comefrom);
				holder.hotel_comment_item_username = (TextView) v
						.findViewById(R.id.hotel_comment_item_username);
				holder.hotel_comment_item_content = (TextView) v
						.findViewById(R.id.hotel_comment_item_content);
				holder.hotel_comment_item_date = (TextView) v
						.findViewById(R.id.hotel_comment_item_date);
				// pic3_content, picture_3, more_open, more_close and total_picture_num are looked
				// up only in this layout and stay null in the other one, which is why
				// bindDataToView touches them only under the same "0" check.
				holder.hotel_comment_item_pic3_content = (RelativeLayout) v
						.findViewById(R.id.hotel_comment_item_pic3_content);
				// Both containers and every slot get pictureWidth as their height, so the picture
				// row is one slot tall.
				ViewGroup.LayoutParams pic3containerParams = holder.hotel_comment_item_pic3_content.getLayoutParams();
				pic3containerParams.height = pictureWidth;
				holder.hotel_comment_item_pic3_content.setLayoutParams(pic3containerParams);
				holder.hotel_comment_item_picture_container = (LinearLayout) v
						.findViewById(R.id.hotel_comment_item_picture_container);
				ViewGroup.LayoutParams containerParams = holder.hotel_comment_item_picture_container.getLayoutParams();
				containerParams.height = pictureWidth;
				holder.hotel_comment_item_picture_container.setLayoutParams(containerParams);
				holder.hotel_comment_item_picture_0 = (ImageView) v
						.findViewById(R.id.hotel_comment_item_picture_0);
				ViewGroup.LayoutParams params0 = holder.hotel_comment_item_picture_0.getLayoutParams();
				params0.height = pictureWidth;
				holder.hotel_comment_item_picture_0.setLayoutParams(params0);
				holder.hotel_comment_item_picture_1 = (ImageView) v
						.findViewById(R.id.hotel_comment_item_picture_1);
				ViewGroup.LayoutParams params1 = holder.hotel_comment_item_picture_1.getLayoutParams();
				params1.height = pictureWidth;
				holder.hotel_comment_item_picture_1.setLayoutParams(params1);
				holder.hotel_comment_item_picture_2 = (ImageView) v
						.findViewById(R.id.hotel_comment_item_picture_2);
				ViewGroup.LayoutParams params2 = holder.hotel_comment_item_picture_2.getLayoutParams();
				params2.height = pictureWidth;
				holder.hotel_comment_item_picture_2.setLayoutParams(params2);
				holder.hotel_comment_item_picture_3 = (ImageView) v
						.findViewById(R.id.hotel_comment_item_picture_3);
				ViewGroup.LayoutParams params3 = holder.hotel_comment_item_picture_3.getLayoutParams();
				params3.height = pictureWidth;
				holder.hotel_comment_item_picture_3.setLayoutParams(params3);
				holder.hotel_comment_item_picture_other = (TextView) v
						.findViewById(R.id.hotel_comment_item_picture_other);
				holder.hotel_comment_item_replys = (ImageView) v
						.findViewById(R.id.hotel_comment_item_replys);
				holder.hotel_comment_item_replys_arrowup = (ImageView) v
						.findViewById(R.id.hotel_comment_item_replys_arrowup);
				holder.hotel_comment_item_replys_content = (TextView) v
						.findViewById(R.id.hotel_comment_item_replys_content);
				holder.hotel_comment_item_userrank_daren = (TextView) v
						.findViewById(R.id.hotel_comment_item_userrank_daren);
				holder.hotel_comment_item_userrank_zhuanjia = (TextView) v
						.findViewById(R.id.hotel_comment_item_userrank_zhuanjia);
				holder.hotel_comment_item_userrank_xinren = (TextView) v
						.findViewById(R.id.hotel_comment_item_userrank_xinren);
				holder.hotel_comment_item_traveltype = (TextView) v
						.findViewById(R.id.hotel_comment_item_traveltype);
				holder.hotel_comment_item_score = (TextView) v
						.findViewById(R.id.hotel_comment_item_score);
				holder.hotel_comment_item_score_view = v
						.findViewById(R.id.hotel_comment_item_score_view);
				holder.hotel_comment_item_replys_tag = (TextView) v
						.findViewById(R.id.hotel_comment_item_replys_tag);
				holder.hotel_comment_more_open = (ImageView) v
						.findViewById(R.id.hotel_comment_more_open);
				holder.hotel_comment_more_close = (ImageView) v
						.findViewById(R.id.hotel_comment_more_close);
				holder.hotel_comment_total_picture_num = (TextView) v
						.findViewById(R.id.hotel_comment_total_picture_num);
				// Storing the holder as the tag lets a recycled convertView skip every
				// findViewById above.
				v.setTag(holder);
			} else {
				v = LayoutInflater.from(context).inflate(
						R.layout.hotel_comment_item_single_new, null);
				holder = new CommentViewHolder();
				holder.hotel_comment_item_room_type = (TextView) v
						.findViewById(R.id.hotel_comment_item_room_type);
				holder.hotel_comment_item_comefrom = (TextView) v
						.findViewById(R.id.hotel_comment_item_comefrom);
				holder.hotel_comment_item_username = (TextView) v
						.findViewById(R.id.hotel_comment_item_username);
				holder.hotel_comment_item_content = (TextView) v
						.findViewById(R.id.hotel_comment_item_content);
				holder.hotel_comment_item_date = (TextView) v
						.findViewById(R.id.hotel_comment_item_date);
				holder.hotel_comment_item_picture_container = (LinearLayout) v
						.findViewById(R.id.hotel_comment_item_picture_container);
				holder.hotel_comment_item_picture_0 = (ImageView) v
						.findViewById(R.id.hotel_comment_item_picture_0);
				holder.hotel_comment_item_picture_1 = (ImageView) v
						.findViewById(R.id.hotel_comment_item_picture_1);
				holder.hotel_comment_item_picture_2 = (ImageView) v
						.findViewById(R.id.hotel_comment_item_picture_2);
				holder.hotel_comment_item_picture_other = (TextView) v
						.findViewById(R.id.hotel_comment_item_picture_other);
				holder.hotel_comment_item_replys = (ImageView) v
						.findViewById(R.id.hotel_comment_item_replys);
				holder.hotel_comment_item_replys_arrowup = (ImageView) v
						.findViewById(R.id.hotel_comment_item_replys_arrowup);
				holder.hotel_comment_item_replys_content = (TextView) v
						.findViewById(R.id.hotel_comment_item_replys_content);
				holder.hotel_comment_item_userrank_daren = (TextView) v
						.findViewById(R.id.hotel_comment_item_userrank_daren);
				holder.hotel_comment_item_userrank_zhuanjia = (TextView) v
						.findViewById(R.id.hotel_comment_item_userrank_zhuanjia);
				holder.hotel_comment_item_userrank_xinren = (TextView) v
						.findViewById(R.id.hotel_comment_item_userrank_xinren);
				holder.hotel_comment_item_traveltype = (TextView) v
						.findViewById(R.id.hotel_comment_item_traveltype);
				holder.hotel_comment_item_score = (TextView) v
						.findViewById(R.id.hotel_comment_item_score);
				holder.hotel_comment_item_score_view = v
						.findViewById(R.id.hotel_comment_item_score_view);
				holder.hotel_comment_item_replys_tag = (TextView) v
						.findViewById(R.id.hotel_comment_item_replys_tag);
				v.setTag(holder);
			}
		}

		// Runs for new and recycled rows alike, once the holder is ready.
		bindDataToView(position, v, holder, item);

		return v;

	}

	/**
	 * Colors each tagged range of the content with 0xff4499ff. Each tag's start and end must lie
	 * within the content length, or setSpan throws. With no tags, the content comes back with no
	 * spans.
	 */
	private SpannableStringBuilder getWithBackGoundContentStringBuilder(
			HotelCommentItem item) {
		SpannableStringBuilder style = new SpannableStringBuilder(
				item.getContent());

		List<CommentTag> commentTags = item.getCommentTags();
		if (commentTags != null && commentTags.size() > 0) {
			int len = commentTags.size();
			for (int i = 0; i < len; i++) {
				CommentTag commentTag = commentTags.get(i);
				style.setSpan(new ForegroundColorSpan(0xff4499ff),
						commentTag.getStartPosition(), commentTag
								.getEndPosition(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			return style;
		}

		return style;
	}

	private void bindDataToView(int position, View v,
			CommentViewHolder holder, final HotelCommentItem item) {
		// The room type shows only when the extension exists and its name is non-empty; otherwise
		// it is hidden and cleared, so a recycled row drops the earlier name.
		if (item.getCommentExt() != null
				&& !StringUtils.isEmpty(item.getCommentExt()
						.getRoomTypeName())) {
			holder.hotel_comment_item_room_type.setVisibility(View.VISIBLE);
			holder.hotel_comment_item_room_type.setText(item.getCommentExt()
					.getRoomTypeName());
		} else {
			holder.hotel_comment_item_room_type.setVisibility(View.GONE);
			holder.hotel_comment_item_room_type.setText("");
		}

		String commentFrom = item.getCommentFrom();
		// The source text is trimmed before display and is hidden when HotelUtils reports it
		// empty.
		if (!HotelUtils.isEmptyString(commentFrom)) {
			holder.hotel_comment_item_comefrom.setVisibility(View.VISIBLE);
			holder.hotel_comment_item_comefrom.setText(commentFrom.trim());
		} else {
			holder.hotel_comment_item_comefrom.setVisibility(View.GONE);
			holder.hotel_comment_item_comefrom.setText("");
		}
		// Looked up with findViewById on each bind because the holder has no field for it; only
		// commenttype 1 combined with isIsmarrow shows it.
		if (commenttype == 1 && item.isIsmarrow()) {
			v.findViewById(R.id.hotel_comment_item_marrow_img).setVisibility(
					View.VISIBLE);
		} else {
			v.findViewById(R.id.hotel_comment_item_marrow_img).setVisibility(
					View.GONE);
		}
		// Names longer than seven characters are cut to the first seven plus "...", so
		// "ABCDEFGHIJ" shows as "ABCDEFG..."; a name of exactly seven characters stays whole.
		if (com.velralio.hotel.utils.StringUtils.isNotEmpty(item.getUserName())) {
			if (item.getUserName().length() > 7) {
				holder.hotel_comment_item_username.setText(new StringBuilder(
						item.getUserName().substring(0, 7)).append("...")
						.toString());
			} else {
				holder.hotel_comment_item_username
						.setText(item.getUserName());
			}
		} else {
			holder.hotel_comment_item_username.setText("");
		}

		// UserRank : 0 无排行 1 点评新手 2 点评达人 3 点评专家
		holder.hotel_comment_item_userrank_xinren.setVisibility(View.GONE);
		holder.hotel_comment_item_userrank_daren.setVisibility(View.GONE);
		holder.hotel_comment_item_userrank_zhuanjia.setVisibility(View.GONE);
		// All three badges are hidden first, so at most one shows after the switch; rank 0 or an
		// out-of-range rank matches no case and leaves all three hidden.
		int rank = item.getUserRank();
		String userRankStr = (rank >= 0 && rank < userRank.length) ? userRank[rank] : "";
		switch (rank) {
		case 1:
			holder.hotel_comment_item_userrank_xinren.setVisibility(View.VISIBLE);
			holder.hotel_comment_item_userrank_xinren.setText(userRankStr);
			break;
        case 2:
            holder.hotel_comment_item_userrank_daren.setVisibility(View.VISIBLE);
            holder.hotel_comment_item_userrank_daren.setText(userRankStr);
            break;
        case 3:
            holder.hotel_comment_item_userrank_zhuanjia.setVisibility(View.VISIBLE);
            holder.hotel_comment_item_userrank_zhuanjia.setText(userRankStr);
            break;
		}
		SpannableStringBuilder style = getWithBackGoundContentStringBuilder(item);
		holder.hotel_comment_item_content.setText(style);

		// The expand and close controls exist only in the "0" layout, so this whole block is
		// skipped for the other one.
		if (MVTTools.getMvtExpVarValue("61", "56", "0").equals("0")) {
			// Posted to the looper of the thread running getView, so the line count is read after
			// the current binding returns instead of on text that has not been laid out yet.
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					// Text over four lines, or a row whose close arrow is already showing, gets
					// the toggle; tapping the content flips item.isCommentOpen between full height
					// and four lines.
					if (holder.hotel_comment_item_content.getLineCount() > 4 || holder.hotel_comment_more_close.getVisibility() == View.VISIBLE) {
						holder.hotel_comment_more_open.setVisibility(View.VISIBLE);
						holder.hotel_comment_item_content.setClickable(true);
						holder.hotel_comment_item_content.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								if (!item.isCommentOpen) {
									holder.hotel_comment_item_content.setMaxLines(Integer.MAX_VALUE);
									holder.hotel_comment_more_open.setVisibility(View.GONE);
									holder.hotel_comment_more_close.setVisibility(View.VISIBLE);
									item.isCommentOpen = true;
								} else {
									holder.hotel_comment_item_content.setMaxLines(4);
									holder.hotel_comment_more_open.setVisibility(View.VISIBLE);
									holder.hotel_comment_more_close.setVisibility(View.GONE);
									item.isCommentOpen = false;
								}
							}
						});
					} else {
						holder.hotel_comment_more_open.setVisibility(View.GONE);
						holder.hotel_comment_item_content.setOnClickListener(null);
					}
					// item.isCommentOpen takes precedence over the line count, so an expanded
					// comment stays expanded when its row is rebound. A collapsed row is clipped
					// to four lines only when the open arrow shows; otherwise it shows in full
					// with both arrows hidden.
					if (item.isCommentOpen) {
						holder.hotel_comment_item_content.setMaxLines(Integer.MAX_VALUE);
						holder.hotel_comment_more_open.setVisibility(View.GONE);
						holder.hotel_comment_more_close.setVisibility(View.VISIBLE);
					} else {
						if (holder.hotel_comment_more_open
								.getVisibility() == View.VISIBLE) {
							holder.hotel_comment_item_content.setMaxLines(4);
							holder.hotel_comment_more_open.setVisibility(View.VISIBLE);
							holder.hotel_comment_more_close.setVisibility(View.GONE);
						} else {
							holder.hotel_comment_item_content.setMaxLines(Integer.MAX_VALUE);
							holder.hotel_comment_more_open.setVisibility(View.GONE);
							holder.hotel_comment_more_close.setVisibility(View.GONE);
						}
					}

				}
			});
			// The open and close arrows set the same state as tapping the content, keeping
			// item.isCommentOpen in step with what is drawn.
			holder.hotel_comment_more_open.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					holder.hotel_comment_item_content.setMaxLines(Integer.MAX_VALUE);
					holder.hotel_comment_more_open.setVisibility(View.GONE);
					holder.hotel_comment_more_close.setVisibility(View.VISIBLE);
					item.isCommentOpen = true;
				}
			});
			holder.hotel_comment_more_close.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					holder.hotel_comment_item_content.setMaxLines(4);
					holder.hotel_comment_more_open.setVisibility(View.VISIBLE);
					holder.hotel_comment_more_close.setVisibility(View.GONE);
					item.isCommentOpen = false;
				}
			});

			// A zero score, such as 0.0, hides it. Scores are rounded half-up to one decimal, so
			// 4.65 shows as "4.7".
			if (item.getCommentScore() != null
					&& item.getCommentScore().getScore() != null
					&& item.getCommentScore().getScore()
							.compareTo(BigDecimal.ZERO) != 0) {
				holder.hotel_comment_item_score.setText(item.getCommentScore()
						.getScore().setScale(1, BigDecimal.ROUND_HALF_UP).toString());
				holder.hotel_comment_item_score.setVisibility(View.VISIBLE);
			} else {
				holder.hotel_comment_item_score.setVisibility(View.GONE);
				holder.hotel_comment_item_score_view.setVisibility(View.GONE);
			}
		} else {
			// This layout appends "分" to the rounded score and also shows score_view, so a score
			// of 4.65 displays as "4.7分".
			if (item.getCommentScore() != null
					&& item.getCommentScore().getScore() != null
					&& item.getCommentScore().getScore()
							.compareTo(BigDecimal.ZERO) != 0) {
				holder.hotel_comment_item_score.setText(item.getCommentScore()
						.getScore()
						.setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "分");
				holder.hotel_comment_item_score.setVisibility(View.VISIBLE);
				holder.hotel_comment_item_score_view.setVisibility(View.VISIBLE);
			} else {
				holder.hotel_comment_item_score.setVisibility(View.GONE);
				holder.hotel_comment_item_score_view.setVisibility(View.GONE);
			}
		}

		// Only the part before the first space is shown, which drops a time portion. Text without
		// a space shows unchanged, and null clears the date. A string made only of spaces splits
		// into an empty array, so the date text keeps whatever it held before.
		if (item.getCommentDateTime() != null
				&& item.getCommentDateTime().contains(" ")) {
			String[] timeArr = item.getCommentDateTime().split(" ");
			if (timeArr != null && timeArr.length > 0) {
				holder.hotel_comment_item_date.setText(timeArr[0]);
			}
		} else {
			holder.hotel_comment_item_date.setText(item.getCommentDateTime());
		}

		// Final copies let the click listeners below capture these views.
		final ImageView hotel_comment_item_replys = holder.hotel_comment_item_replys;
		final ImageView hotel_comment_item_replys_arrowup = holder.hotel_comment_item_replys_arrowup;
		final TextView hotel_comment_item_replys_content = holder.hotel_comment_item_replys_content;
		final TextView hotel_comment_item_replys_tag = holder.hotel_comment_item_replys_tag;
		final TextView hotel_comment_item_content = holder.hotel_comment_item_content;
		// A missing extension or a type outside 0 to 5 clears the travel-type text.
		if (item.getCommentExt() != null
				&& item.getCommentExt().getTravelType() >= 0
				&& item.getCommentExt().getTravelType() <= 5) {
			switch (item.getCommentExt().getTravelType()) {
			case 0:
				holder.hotel_comment_item_traveltype.setText("其他");
				break;
			case 1:
				holder.hotel_comment_item_traveltype.setText("带小孩");
				break;
			case 2:
				holder.hotel_comment_item_traveltype.setText("情侣");
				break;
			case 3:
				holder.hotel_comment_item_traveltype.setText("团体");
				break;
			case 4:
				holder.hotel_comment_item_traveltype.setText("商务出差");
				break;
			case 5:
				holder.hotel_comment_item_traveltype.setText("独自旅行");
				break;
			default:
				holder.hotel_comment_item_traveltype.setText("");
			}
		} else {
			holder.hotel_comment_item_traveltype.setText("");
		}
		// Only the first reply is shown, after a fixed label; the span colors the first five
		// characters, the label's length, with common_light_black.
		if (item.getReplys() != null && item.getReplys().size() > 0) {
			hotel_comment_item_replys_tag.setVisibility(View.VISIBLE);
			SpannableStringBuilder reply = new SpannableStringBuilder("酒店回复："
					+ item.getReplys().get(0).Content);
			reply.setSpan(new ForegroundColorSpan(context.getResources()
					.getColor(R.color.common_light_black)), 0, 5,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			hotel_comment_item_replys_content.setText(reply);
			// item.isShow picks the open state (content and up-arrow visible, reply icon INVISIBLE
			// so its space is kept) or the closed state, and the tag text is set to match.
			if (item.isShow) {
				hotel_comment_item_replys_content.setVisibility(View.VISIBLE);
				hotel_comment_item_replys.setVisibility(View.INVISIBLE);
				hotel_comment_item_replys_arrowup.setVisibility(View.VISIBLE);
				hotel_comment_item_replys_tag.setText(context
						.getString(R.string.hotel_comment_item_replys_taghide));
			} else {
				hotel_comment_item_replys_content.setVisibility(View.GONE);
				hotel_comment_item_replys.setVisibility(View.VISIBLE);
				hotel_comment_item_replys_arrowup.setVisibility(View.GONE);
				hotel_comment_item_replys_tag.setText(context
						.getString(R.string.hotel_comment_item_replys_tagshow));
			}
			// Each toggle writes item.isShow and calls notifyDataSetChanged, so the change is
			// drawn by rebinding rather than by editing views here.
			hotel_comment_item_replys.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					item.isShow = true;
					notifyDataSetChanged();
				}
			});
			hotel_comment_item_replys_tag
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The tag takes its direction from its current text: if it reads the
							// show string, the reply opens; any other text closes it.
							String str = hotel_comment_item_replys_tag
									.getText().toString();
							if (context
									.getString(
											R.string.hotel_comment_item_replys_tagshow)
									.equals(str)) {
								item.isShow = true;
								notifyDataSetChanged();
							} else {
								item.isShow = false;
								notifyDataSetChanged();
							}
						}
					});
			hotel_comment_item_replys_arrowup
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							item.isShow = false;
							notifyDataSetChanged();
						}
					});
		} else {
			// With no replies, all four reply views are hidden, including the tag, which the
			// padding check at the end reads.
			hotel_comment_item_replys.setVisibility(View.GONE);
			hotel_comment_item_replys_content.setVisibility(View.GONE);
			hotel_comment_item_replys_arrowup.setVisibility(View.GONE);
			hotel_comment_item_replys_tag.setVisibility(View.GONE);
		}

		final List<String> largeImageList = item.getLargeImagePath();
		final List<String> smallImageList = item.getSmallImagePath();
		// The container is made visible first and hidden again only when no thumbnail applies,
		// since a recycled row may have left it hidden.
		holder.hotel_comment_item_picture_container.setVisibility(View.VISIBLE);

		if (smallImageList != null) {
			if (MVTTools.getMvtExpVarValue("61", "56", "0").equals("0")) {
				// In the four-slot layout, unused slots go INVISIBLE rather than GONE, so the
				// shown thumbnails keep their column positions; three images leave the fourth slot
				// as blank space.
				if (smallImageList.size() >= 4) {
					holder.hotel_comment_item_picture_0.setVisibility(View.VISIBLE);
					holder.hotel_comment_item_picture_1.setVisibility(View.VISIBLE);
					holder.hotel_comment_item_picture_2.setVisibility(View.VISIBLE);
					holder.hotel_comment_item_picture_3.setVisibility(View.VISIBLE);
					// picture_3 gets its listener only here; in the smaller cases it is INVISIBLE,
					// and an invisible view receives no taps.
					holder.hotel_comment_item_picture_3.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							GotoPhotosActivity(3, largeImageList);
							HotelMVTTools.MVTCountlyClickEvent("hotelCommentPage", "bigimage");
						} 
					});  
					holder.hotel_comment_item_picture_other.setVisibility(View.GONE);
					// More than four images adds a total label, so six images show four thumbnails
					// plus "共 6 张"; exactly four images show no label.
					if (smallImageList.size() > 4) {
						holder.hotel_comment_total_picture_num.setVisibility(View.VISIBLE);
						holder.hotel_comment_total_picture_num.setText("共 " + smallImageList.size() + " 张");
					} else {
						holder.hotel_comment_total_picture_num.setVisibility(View.GONE);
					}
					imageLoader.displayImage(smallImageList.get(0), holder.hotel_comment_item_picture_0 ,options);
					imageLoader.displayImage(smallImageList.get(1), holder.hotel_comment_item_picture_1 ,options);
					imageLoader.displayImage(smallImageList.get(2), holder.hotel_comment_item_picture_2 ,options);
					imageLoader.displayImage(smallImageList.get(3), holder.hotel_comment_item_picture_3 ,options);
				} else if (smallImageList.size() >= 3) {
					holder.hotel_comment_item_picture_0.setVisibility(View.VISIBLE);
					holder.hotel_comment_item_picture_1.setVisibility(View.VISIBLE);
					holder.hotel_comment_item_picture_2.setVisibility(View.VISIBLE);
					holder.hotel_comment_item_picture_3.setVisibility(View.INVISIBLE);
					holder.hotel_comment_item_picture_other.setVisibility(View.GONE);
					holder.hotel_comment_total_picture_num.setVisibility(View.GONE);
					imageLoader.displayImage(smallImageList.get(0), holder.hotel_comment_item_picture_0 ,options);
					imageLoader.displayImage(smallImageList.get(1), holder.hotel_comment_item_picture_1 ,options);
					imageLoader.displayImage(smallImageList.get(2), holder.hotel_comment_item_picture_2 ,options);
				} else if (smallImageList.size() >= 2) {
					holder.hotel_comment_item_picture_0.setVisibility(View.VISIBLE);
					holder.hotel_comment_item_picture_1.setVisibility(View.VISIBLE);
					holder.hotel_comment_item_picture_2.setVisibility(View.INVISIBLE);
					holder.hotel_comment_item_picture_3.setVisibility(View.INVISIBLE);
					holder.hotel_comment_item_picture_other.setVisibility(View.GONE);
					holder.hotel_comment_total_picture_num.setVisibility(View.GONE);
					imageLoader.displayImage(smallImageList.get(0), holder.hotel_comment_item_picture_0 ,options);
					imageLoader.displayImage(smallImageList.get(1), holder.hotel_comment_item_picture_1 ,options);
				} else if (smallImageList.size() >= 1) {
					holder.hotel_comment_item_picture_0.setVisibility(View.VISIBLE);
					holder.hotel_comment_item_picture_1.setVisibility(View.INVISIBLE);
					holder.hotel_comment_item_picture_2.setVisibility(View.INVISIBLE);
					holder.hotel_comment_item_picture_3.setVisibility(View.INVISIBLE);
					holder.hotel_comment_item_picture_other.setVisibility(View.GONE);
					holder.hotel_comment_total_picture_num.setVisibility(View.GONE);
					imageLoader.displayImage(smallImageList.get(0), holder.hotel_comment_item_picture_0 ,options);
				} else {
					holder.hotel_comment_item_picture_container.setVisibility(View.GONE);
				}
			} else {
				// The other layout has three slots: four or more images show the first three plus
				// the picture_other tile, and unused slots go GONE, so five images show three
				// thumbnails and the tile.
				if (smallImageList.size() >= 4) {
					holder.hotel_comment_item_picture_0.setVisibility(View.VISIBLE);
					holder.hotel_comment_item_picture_1.setVisibility(View.VISIBLE);
					holder.hotel_comment_item_picture_2.setVisibility(View.VISIBLE);
					holder.hotel_comment_item_picture_other.setVisibility(View.VISIBLE);
					imageLoader.displayImage(smallImageList.get(0), holder.hotel_comment_item_picture_0 ,options);
					imageLoader.displayImage(smallImageList.get(1), holder.hotel_comment_item_picture_1 ,options);
					imageLoader.displayImage(smallImageList.get(2), holder.hotel_comment_item_picture_2 ,options);
				} else if (smallImageList.size() >= 3) {
					holder.hotel_comment_item_picture_0.setVisibility(View.VISIBLE);
					holder.hotel_comment_item_picture_1.setVisibility(View.VISIBLE);
					holder.hotel_comment_item_picture_2.setVisibility(View.VISIBLE);
					holder.hotel_comment_item_picture_other.setVisibility(View.GONE);
					imageLoader.displayImage(smallImageList.get(0), holder.hotel_comment_item_picture_0 ,options);
					imageLoader.displayImage(smallImageList.get(1), holder.hotel_comment_item_picture_1 ,options);
					imageLoader.displayImage(smallImageList.get(2), holder.hotel_comment_item_picture_2 ,options);
				} else if (smallImageList.size() >= 2) {
					holder.hotel_comment_item_picture_0.setVisibility(View.VISIBLE);
					holder.hotel_comment_item_picture_1.setVisibility(View.VISIBLE);
					holder.hotel_comment_item_picture_2.setVisibility(View.GONE);
					holder.hotel_comment_item_picture_other.setVisibility(View.GONE);
					imageLoader.displayImage(smallImageList.get(0), holder.hotel_comment_item_picture_0 ,options);
					imageLoader.displayImage(smallImageList.get(1), holder.hotel_comment_item_picture_1 ,options);
				} else if (smallImageList.size() >= 1) {
					holder.hotel_comment_item_picture_0.setVisibility(View.VISIBLE);
					holder.hotel_comment_item_picture_1.setVisibility(View.GONE);
					holder.hotel_comment_item_picture_2.setVisibility(View.GONE);
					holder.hotel_comment_item_picture_other.setVisibility(View.GONE);
					imageLoader.displayImage(smallImageList.get(0), holder.hotel_comment_item_picture_0 ,options);
				} else {
					holder.hotel_comment_item_picture_container.setVisibility(View.GONE);
				}
			}
		} else {
			// A null thumbnail list hides the whole picture row, the same as an empty one.
			holder.hotel_comment_item_picture_container.setVisibility(View.GONE);
		}
		// These listeners are set on every bind, whether or not the slot is visible; each passes
		// its slot index to GotoPhotosActivity.
		holder.hotel_comment_item_picture_0 .setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						GotoPhotosActivity(0, largeImageList);
						HotelMVTTools.MVTCountlyClickEvent("hotelCommentPage", "bigimage");
					}
				});
		holder.hotel_comment_item_picture_1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						GotoPhotosActivity(1, largeImageList);
						HotelMVTTools.MVTCountlyClickEvent("hotelCommentPage", "bigimage");
					}
				});
		holder.hotel_comment_item_picture_2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						GotoPhotosActivity(2, largeImageList);
						HotelMVTTools.MVTCountlyClickEvent("hotelCommentPage", "bigimage");
					}
				});
		// The picture_other tile opens at index 3, which GotoPhotosActivity reduces modulo the
		// large-image count.
		holder.hotel_comment_item_picture_other.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						GotoPhotosActivity(3, largeImageList);
						HotelMVTTools.MVTCountlyClickEvent("hotelCommentPage", "bigimage");
					}
				});
		// When the reply tag, the source and the picture row are all GONE, the row gets no bottom
		// padding; otherwise it gets 12dp, with 12dp left and right in both cases. This must run
		// after those visibilities are set above.
		if (MVTTools.getMvtExpVarValue("61", "56", "0").equals("0")) {
			if (holder.hotel_comment_item_replys_tag.getVisibility() == View.GONE &&
					holder.hotel_comment_item_comefrom.getVisibility() == View.GONE &&
					holder.hotel_comment_item_picture_container.getVisibility() == View.GONE) {
				v.setPadding(HotelUtils.dip2px(context, 12),
						0,
						HotelUtils.dip2px(context, 12),
						0);
			} else {
				v.setPadding(HotelUtils.dip2px(context, 12),
						0,
						HotelUtils.dip2px(context, 12),
						HotelUtils.dip2px(context, 12));
			}
			
		}
	}

	/**
	 * Starts HotelPhotosActivity on the large images, opened at selectpicture modulo the list
	 * size: slot 3 with two large images opens at 3 % 2 = 1. A null or empty list opens at 0 with
	 * an empty photo list. Each URL is wrapped in its own map under "default_key" inside a
	 * PhotosListEntity, and from_groupon is always true.
	 */
	public void GotoPhotosActivity(int selectpicture, List<String> largeImageList) {
		Intent intent = new Intent(context, HotelPhotosActivity.class);
		if (largeImageList != null && largeImageList.size() > 0) {
			intent.putExtra("idx", selectpicture % largeImageList.size());
		} else {
			intent.putExtra("idx", 0);
		}
		intent.putExtra("from_groupon", true);
		ArrayList<HashMap<String, Object>> largeImageListEntity = new ArrayList<HashMap<String, Object>>();
		if (largeImageList != null) {
			for (String largeImage : largeImageList) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("default_key", largeImage);
				largeImageListEntity.add(map);
			}
		}
		PhotosListEntity photosListEntity = new PhotosListEntity();
		photosListEntity.setM_photosData(largeImageListEntity);
		intent.putExtra("photosListEntity", photosListEntity);
		context.startActivity(intent);
	}

	/**
	 * Caches one row's child views so binding avoids repeated findViewById calls; fields absent
	 * from the inflated layout stay null.
	 */
	static class CommentViewHolder {
		public TextView hotel_comment_item_room_type;
		public TextView hotel_comment_item_comefrom;
		public TextView hotel_comment_item_username;
		public TextView hotel_comment_item_content;
		public TextView hotel_comment_item_date;
		public LinearLayout hotel_comment_item_picture_container;
		public ImageView hotel_comment_item_picture_0;
		public ImageView hotel_comment_item_picture_1;
		public ImageView hotel_comment_item_picture_2;
		public TextView hotel_comment_item_picture_other;
		public ImageView hotel_comment_item_replys;
		public ImageView hotel_comment_item_replys_arrowup;
		public TextView hotel_comment_item_replys_content;
		public TextView hotel_comment_item_userrank_daren;
		public TextView hotel_comment_item_userrank_zhuanjia;
		public TextView hotel_comment_item_userrank_xinren;
		public TextView hotel_comment_item_traveltype;
		public TextView hotel_comment_item_score;
		public View hotel_comment_item_score_view;
		public TextView hotel_comment_item_replys_tag;
		public ImageView hotel_comment_more_open;
		public ImageView hotel_comment_more_close;
		public RelativeLayout hotel_comment_item_pic3_content;
		public ImageView hotel_comment_item_picture_3;
		public TextView hotel_comment_total_picture_num;
	}

}
