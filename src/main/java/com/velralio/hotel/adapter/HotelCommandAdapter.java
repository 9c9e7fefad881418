/*
 * Fills list rows with comment items: getView inflates or recycles a row and its
 * CommentViewHolder, then bindDataToView resets and refills every view from one HotelCommentItem,
 * because recycled rows still carry the previous item's state. Per-row UI state is stored on the
 * item itself, in isCommentOpen for folded text and isShow for the reply block, so it survives
 * recycling. Click handlers either flip these flags and change the views directly, or flip them
 * and call notifyDataSetChanged so every row is bound again. Up to four thumbnails come from the
 * small image list, and tapping one calls GotoPhotosActivity, which passes the large image list to
 * HotelPhotosActivity. The thumbnail height is worked out once from the screen width in the
 * constructor.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.activity.HotelPhotosActivity;
import com.velralio.hotel.activity.HotelRecomandActivity;
import com.velralio.hotel.entity.CommentTag;
import com.velralio.hotel.entity.HotelCommentItem;
import com.velralio.hotel.entity.PhotosListEntity;
import com.velralio.hotel.utils.HotelMVTTools;
import com.velralio.hotel.utils.HotelProductHelper;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HotelCommandAdapter extends BaseAdapter {

    /**
     * Of these three type constants, bindDataToView checks only COMMENTTYPE_GOOD, and only to
     * decide whether the marrow image is shown.
     */
    public static final int COMMENTTYPE_GOOD = 1;
    public static final int COMMENTTYPE_BAD = 2;
    public static final int COMMENTTYPE_IMAGE = 3;
    private int commenttype;
    /**
     * Display width in pixels, read once in the constructor. It is used only to derive
     * pictureWidth.
     */
    private int width;
    /**
     * Height given to every thumbnail slot and to both picture containers. It is fixed for the
     * adapter's lifetime, so getView applies it only when it inflates a new row.
     */
    private int pictureWidth;
    /**
     * Never null after construction, because a null list passed to the constructor is replaced
     * with an empty one.
     */
    List<HotelCommentItem> comments;

    /**
     * Indexed directly by getUserRank(). Index 0 holds an empty label and matches the switch
     * default, so it shows no badge; 1 to 3 are the labels for the three badge views.
     */
    private static final String[] userRank = { "", "点评新手", "点评达人", "点评专家" };

    private Context context;

    /**
     * Shared loader instance. Each thumbnail is loaded with the options field, which the
     * constructor fills.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;

    /**
     * Map key under which GotoPhotosActivity stores each large image string in the list handed to
     * the photo screen.
     */
    public final static String DEFAULT_KEY = "default_key";

    /**
     * The activity is kept as a plain Context. It is later used to inflate rows, read resources
     * and start HotelPhotosActivity.
     */
    public HotelCommandAdapter(HotelRecomandActivity context, List<HotelCommentItem> comments, int CommentType) {
        super();
        this.context = context;
        this.comments = comments;
        // Substituting an empty list lets getCount return 0 for null input instead of throwing.
        if (this.comments == null) {
            this.comments = new ArrayList<HotelCommentItem>();
        }
        options = HotelProductHelper.getImageOptionsDefault();
        commenttype = CommentType;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        // Worked example: on a display 1080 pixels wide, if dip2px(context, 54) returns 162, each
        // slot is (1080 - 162) / 4 = 229 pixels; integer division drops the .5.
        pictureWidth = (width - HotelUtils.dip2px(context, 54)) / 4;

    }

    @Override
    public int getCount() {
        return this.comments.size();
    }

    @Override
    public Object getItem(int position) {
        return this.comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {

        return position % 2 == 0 ? 0 : 1;
    }

    /**
     * Caches the findViewById lookups for one row. getView stores it as the row's tag and reads it
     * back when the row is recycled.
     */
    static class CommentViewHolder {

        public ImageView hotel_comment_more_open;
        public ImageView hotel_comment_more_close;
        // 评论内容文本框
        public TextView hotel_comment_item_content;
        public TextView hotel_comment_total_picture_num;
        public ImageView hotel_comment_item_picture_0;
        public ImageView hotel_comment_item_picture_1;
        public ImageView hotel_comment_item_picture_2;
        public TextView hotel_comment_item_picture_other;
        public LinearLayout hotel_comment_item_picture_container;
        public RelativeLayout hotel_comment_item_pic3_content;
        public ImageView hotel_comment_item_picture_3;

        public TextView hotel_comment_item_room_type;
        public TextView hotel_comment_item_comefrom;
        public TextView hotel_comment_item_username;
        public TextView hotel_comment_item_date;

        public TextView hotel_comment_item_userrank_xinren;
        public TextView hotel_comment_item_userrank_daren;
        public TextView hotel_comment_item_userrank_zhuanjia;

        public TextView hotel_comment_item_traveltype;
        public TextView hotel_comment_item_score;
        public View hotel_comment_item_score_view;

        public ImageView hotel_comment_item_replys;
        public ImageView hotel_comment_item_replys_arrowup;
        // 回复内容存储
        public TextView hotel_comment_item_replys_content;
        public TextView hotel_comment_item_replys_tag;
    }

    /**
     * Indexed by getTravelType(). bindDataToView checks that the value is 0 to 5 before indexing,
     * so other values leave the travel-type text blank.
     */
    private String[] travelTypes = new String[] { "其他", "带小孩", "情侣", "团体", "商务出差", "独自旅行" };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        CommentViewHolder holder = null;
        final HotelCommentItem item = (HotelCommentItem) getItem(position);

        // A recycled row already has a holder in its tag, so it skips inflation and the lookups.
        // All of its content is overwritten in bindDataToView.
        if (null != convertView) {
            v = convertView;
            holder = (CommentViewHolder) v.getTag();
        } else {
            // Inflating with a null parent means no parent layout params are applied to the row.
            v = LayoutInflater.from(context).inflate(R.layout.hotel_comment_item, null);
            holder = new CommentViewHolder();
            holder.hotel_comment_item_room_type = (TextView) v.findViewById(R.id.hotel_comment_item_room_type);
            holder.hotel_comment_item_comefrom = (TextView) v.findViewById(R.id.hotel_comment_item_comefrom);
            holder.hotel_comment_item_username = (TextView) v.findViewById(R.id.hotel_comment_item_username);

            holder.hotel_comment_item_content = (TextView) v.findViewById(R.id.hotel_comment_item_content);
            holder.hotel_comment_item_date = (TextView) v.findViewById(R.id.hotel_comment_item_date);

            holder.hotel_comment_item_pic3_content = (RelativeLayout) v
                    .findViewById(R.id.hotel_comment_item_pic3_content);
            // Picture heights are set only here, at inflation, because pictureWidth is the same
            // for every row.
            LayoutParams pic3containerParams = holder.hotel_comment_item_pic3_content.getLayoutParams();
            pic3containerParams.height = pictureWidth;
            holder.hotel_comment_item_pic3_content.setLayoutParams(pic3containerParams);

            holder.hotel_comment_item_picture_container = (LinearLayout) v
                    .findViewById(R.id.hotel_comment_item_picture_container);
            LayoutParams containerParams = holder.hotel_comment_item_picture_container.getLayoutParams();
            containerParams.height = pictureWidth;
            holder.hotel_comment_item_picture_container.setLayoutParams(containerParams);

            holder.hotel_comment_item_picture_0 = (ImageView) v.findViewById(R.id.hotel_comment_item_picture_0);
            LayoutParams params0 = holder.hotel_comment_item_picture_0.getLayoutParams();
            params0.height = pictureWidth;
            holder.hotel_comment_item_picture_0.setLayoutParams(params0);
            holder.hotel_comment_item_picture_1 = (ImageView) v.findViewById(R.id.hotel_comment_item_picture_1);
            LayoutParams params1 = holder.hotel_comment_item_picture_1.getLayoutParams();
            params1.height = pictureWidth;
            holder.hotel_comment_item_picture_1.setLayoutParams(params1);
            holder.hotel_comment_item_picture_2 = (ImageView) v.findViewById(R.id.hotel_comment_item_picture_2);
            LayoutParams params2 = holder.hotel_comment_item_picture_2.getLayoutParams();
            params2.height = pictureWidth;
            holder.hotel_comment_item_picture_2.setLayoutParams(params2);
            holder.hotel_comment_item_picture_3 = (ImageView) v.findViewById(R.id.hotel_comment_item_picture_3);
            LayoutParams params3 = holder.hotel_comment_item_picture_3.getLayoutParams();
            params3.height = pictureWidth;
            holder.hotel_comment_item_picture_3.setLayoutParams(params3);

            holder.hotel_comment_item_picture_other = (TextView) v.findViewById(R.id.hotel_comment_item_picture_other);

            holder.hotel_comment_item_replys = (ImageView) v.findViewById(R.id.hotel_comment_item_replys);
            holder.hotel_comment_item_replys_arrowup = (ImageView) v.findViewById(R.id.hotel_comment_item_replys_arrowup);

            holder.hotel_comment_item_replys_content = (TextView) v.findViewById(R.id.hotel_comment_item_replys_content);

            holder.hotel_comment_item_userrank_daren = (TextView) v.findViewById(R.id.hotel_comment_item_userrank_daren);
            holder.hotel_comment_item_userrank_zhuanjia = (TextView) v
                    .findViewById(R.id.hotel_comment_item_userrank_zhuanjia);
            holder.hotel_comment_item_userrank_xinren = (TextView) v
                    .findViewById(R.id.hotel_comment_item_userrank_xinren);

            holder.hotel_comment_item_traveltype = (TextView) v.findViewById(R.id.hotel_comment_item_traveltype);

            holder.hotel_comment_item_score = (TextView) v.findViewById(R.id.hotel_comment_item_score);
            holder.hotel_comment_item_score_view = v.findViewById(R.id.hotel_comment_item_score_view);

            holder.hotel_comment_item_replys_tag = (TextView) v.findViewById(R.id.hotel_comment_item_replys_tag);

            holder.hotel_comment_more_open = (ImageView) v.findViewById(R.id.hotel_comment_more_open);
            holder.hotel_comment_more_close = (ImageView) v.findViewById(R.id.hotel_comment_more_close);

            holder.hotel_comment_total_picture_num = (TextView) v.findViewById(R.id.hotel_comment_total_picture_num);

            // The tag must be set before the row is returned, because the recycle branch above
            // casts it back to CommentViewHolder.
            v.setTag(holder);
        }
        final CommentViewHolder commentadapterholder = holder;
        final View convertview = v;
        // Binding runs on both new and recycled rows, so every view state set in bindDataToView
        // must have a matching reset for the other case.
        bindDataToView(position, convertview, commentadapterholder, item);
        return v;
    }

    /**
     * Each visibility or text set here is paired with its opposite in the other branch. Without
     * that pairing, a recycled row would show the previous item's room type, badge, score, reply
     * or pictures.
     */
    private void bindDataToView(int position, View convertview, CommentViewHolder holder, HotelCommentItem item) {
        // Room type is shown only when the extension object exists and its name is not empty.
        // Otherwise the view is hidden and its text cleared.
        if (item.getCommentExt() != null && !HotelUtils.isEmptyString(item.getCommentExt().getRoomTypeName())) {
            holder.hotel_comment_item_room_type.setVisibility(View.VISIBLE);
            holder.hotel_comment_item_room_type.setText(item.getCommentExt().getRoomTypeName());
        } else {
            holder.hotel_comment_item_room_type.setVisibility(View.GONE);
            holder.hotel_comment_item_room_type.setText("");
        }
        String commentFrom = item.getCommentFrom();
        if (!HotelUtils.isEmptyString(commentFrom)) {
            holder.hotel_comment_item_comefrom.setVisibility(View.VISIBLE);
            holder.hotel_comment_item_comefrom.setText(commentFrom.trim());
        } else {
            holder.hotel_comment_item_comefrom.setVisibility(View.GONE);
            holder.hotel_comment_item_comefrom.setText("");
        }
        // The marrow image is not cached in the holder, so it is found by id on each bind. It
        // shows only for good-type adapters on items flagged marrow.
        if (commenttype == COMMENTTYPE_GOOD && item.isIsmarrow()) {
            convertview.findViewById(R.id.hotel_comment_item_marrow_img).setVisibility(View.VISIBLE);
        } else {
            convertview.findViewById(R.id.hotel_comment_item_marrow_img).setVisibility(View.GONE);
        }
        // The first else pairs with the length check and the second with the emptiness check. A
        // 10-character name shows its first 7 characters plus "...", and an empty or null name
        // shows nothing.
        if (StringUtils.isNotEmpty(item.getUserName()))
            if (item.getUserName().length() > 7) {
                holder.hotel_comment_item_username.setText(item.getUserName().substring(0, 7) + "...");
            } else {
                holder.hotel_comment_item_username.setText(item.getUserName());
            }
        else
            holder.hotel_comment_item_username.setText("");

        // All three badges are hidden first, so that at most the one chosen by the switch is
        // visible on a recycled row.
        holder.hotel_comment_item_userrank_xinren.setVisibility(View.GONE);
        holder.hotel_comment_item_userrank_daren.setVisibility(View.GONE);
        holder.hotel_comment_item_userrank_zhuanjia.setVisibility(View.GONE);

        // The rank indexes userRank before the switch runs, so it must lie in 0 to 3. A rank of 0
        // hides all three badges.
        final int rank = item.getUserRank();
        final String userRankStr = userRank[rank];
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
        default:
            break;
        }

        // The text is set before the Runnable is posted, because the posted code reads the line
        // count of this text.
        SpannableStringBuilder style = getWithBackGoundContentStringBuilder(item);
        holder.hotel_comment_item_content.setText(style);

        // Posting defers the folding decision to a later turn of this thread's message loop. By
        // then the TextView can have laid out the text just set, which getLineCount depends on.
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                // do all work about Maxlines and switch gone and visible!!;
                if (holder.hotel_comment_item_content.getLineCount() <= 4
                        && !item.isCommentOpen) {
                    // Four lines or fewer on an item that is not opened means no folding. Hide
                    // the expand control and drop any click listener a recycled row carried.
                    holder.hotel_comment_more_open.setVisibility(View.GONE);
                    holder.hotel_comment_item_content.setOnClickListener(null);

                } else {
                    // Do folding!!!
                    holder.hotel_comment_more_open.setVisibility(View.VISIBLE);
                    // Longer content, or an item already opened, gets the
                    // expand control and a tap-to-toggle on the content itself.
                    holder.hotel_comment_item_content.setClickable(true);
                    holder.hotel_comment_item_content.setOnClickListener(new OnClickListenerAgent(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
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
                    }, "com.velralio.android.hotel"));
                }
                // The second step sets max lines from the final state. An opened item always shows
                // every line with the close control. An unopened item with the open control
                // visible is cut to 4 lines. Short text shows every line with no control.
                if (item.isCommentOpen) {
                    holder.hotel_comment_item_content.setMaxLines(Integer.MAX_VALUE);
                    holder.hotel_comment_more_open.setVisibility(View.GONE);
                    holder.hotel_comment_more_close.setVisibility(View.VISIBLE);

                } else if (holder.hotel_comment_more_open.getVisibility() == View.VISIBLE) {
                    holder.hotel_comment_item_content.setMaxLines(4);
                    holder.hotel_comment_more_open.setVisibility(View.VISIBLE);
                    holder.hotel_comment_more_close.setVisibility(View.GONE);
                } else {
                    holder.hotel_comment_item_content.setMaxLines(Integer.MAX_VALUE);
                    holder.hotel_comment_more_open.setVisibility(View.GONE);
                    holder.hotel_comment_more_close.setVisibility(View.GONE);
                }

            }
        });

        // The open and close controls change the views directly instead of calling
        // notifyDataSetChanged. The flag they set on the item lets the posted code restore the
        // same state when the row is bound again.
        holder.hotel_comment_more_open.setOnClickListener(new OnClickListenerAgent(new OnClickListener() {

            @Override
            public void onClick(View v) {
                holder.hotel_comment_item_content.setMaxLines(Integer.MAX_VALUE);
                holder.hotel_comment_more_open.setVisibility(View.GONE);
                holder.hotel_comment_more_close.setVisibility(View.VISIBLE);
                item.isCommentOpen = true;
            }
        }, "com.velralio.android.hotel"));
        holder.hotel_comment_more_close.setOnClickListener(new OnClickListenerAgent(new OnClickListener() {

            @Override
            public void onClick(View v) {
                holder.hotel_comment_item_content.setMaxLines(4);
                holder.hotel_comment_more_open.setVisibility(View.VISIBLE);
                holder.hotel_comment_more_close.setVisibility(View.GONE);
                item.isCommentOpen = false;
            }
        }, "com.velralio.android.hotel"));

        // A missing or zero score, whatever its scale, hides both the number and its companion
        // view.
        if (item.getCommentScore() != null && item.getCommentScore().getScore() != null
                && item.getCommentScore().getScore().compareTo(BigDecimal.ZERO) != 0) {
            // Rounded half up to one decimal place for display. For example, 4.45 shows as 4.5 and
            // 4 shows as 4.0.
            holder.hotel_comment_item_score.setText(item.getCommentScore().getScore()
                    .setScale(1, BigDecimal.ROUND_HALF_UP).toString());
            holder.hotel_comment_item_score.setVisibility(View.VISIBLE);
            holder.hotel_comment_item_score_view.setVisibility(View.VISIBLE);
        } else {
            holder.hotel_comment_item_score.setVisibility(View.GONE);
            holder.hotel_comment_item_score_view.setVisibility(View.GONE);
        }
        // 评论时间
        if (item.getCommentDateTime() != null && item.getCommentDateTime().contains(" ")) {
            // Only the text before the first space is shown. A value without a space skips this
            // branch and is shown whole, and a null value sets null text.
            String[] timeArr = item.getCommentDateTime().split(" ");
            if (timeArr != null && timeArr.length > 0) {
                holder.hotel_comment_item_date.setText(timeArr[0]);
            }
        } else {
            holder.hotel_comment_item_date.setText(item.getCommentDateTime());
        }
        // 回复点评

        final ImageView hotel_comment_item_replys = holder.hotel_comment_item_replys;
        final ImageView hotel_comment_item_replys_arrowup = holder.hotel_comment_item_replys_arrowup;
        final TextView hotel_comment_item_replys_content = holder.hotel_comment_item_replys_content;
        final TextView hotel_comment_item_replys_tag = holder.hotel_comment_item_replys_tag;
        final TextView hotel_comment_item_content = holder.hotel_comment_item_content;

        // 旅游类型
        holder.hotel_comment_item_traveltype.setText("");
        // The text is cleared just above on every bind, so a missing extension or an out-of-range
        // type leaves this row blank instead of showing the previous item's travel type.
        if (item.getCommentExt() != null) {
            int travelType = item.getCommentExt().getTravelType();
            // Values 0 to 5 index travelTypes. Anything else leaves the text empty.
            if (travelType >= 0 && travelType <= 5) {
                holder.hotel_comment_item_traveltype.setText(travelTypes[travelType]);
            }
        }

        // Only the first reply is shown, even when the list holds more.
        if (item.getReplys() != null && item.getReplys().size() > 0) {
            hotel_comment_item_replys_tag.setVisibility(View.VISIBLE);

            SpannableStringBuilder replys = new SpannableStringBuilder("酒店回复：" + item.getReplys().get(0).Content);

            // The prefix literal is 5 characters long, so the span from 0 to 5 colors exactly the
            // prefix and not the reply content after it.
            replys.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_light_black)), 0, 5,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            hotel_comment_item_replys_content.setText(replys);

            // isShow chooses between the expanded state and the collapsed state. In the expanded
            // state the content is shown, the reply icon turns INVISIBLE and keeps its space, and
            // the up arrow appears. In the collapsed state the content is hidden and the reply
            // icon is shown.
            if (item.isShow) {
                hotel_comment_item_replys_content.setVisibility(View.VISIBLE);
                hotel_comment_item_replys.setVisibility(View.INVISIBLE);
                hotel_comment_item_replys_arrowup.setVisibility(View.VISIBLE);
                hotel_comment_item_replys_tag.setText(context.getString(R.string.hotel_comment_item_replys_taghide));
            } else {
                hotel_comment_item_replys_content.setVisibility(View.GONE);
                hotel_comment_item_replys.setVisibility(View.VISIBLE);
                hotel_comment_item_replys_arrowup.setVisibility(View.GONE);
                hotel_comment_item_replys_tag.setText(context.getString(R.string.hotel_comment_item_replys_tagshow));
            }
            // Each reply control only sets isShow and calls notifyDataSetChanged. The rebind then
            // applies the visibility branch above, so no views are changed here.
            hotel_comment_item_replys.setOnClickListener(new OnClickListenerAgent(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    item.isShow = true;
                    notifyDataSetChanged();
                }
            }, "com.velralio.android.hotel"));
            hotel_comment_item_replys_tag.setOnClickListener(new OnClickListenerAgent(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    String str = hotel_comment_item_replys_tag.getText().toString();
                    // The direction is taken from the label the tag shows right now. If it shows
                    // the show string, the reply opens; any other text closes it.
                    if (context.getString(R.string.hotel_comment_item_replys_tagshow).equals(str)) {
                        item.isShow = true;

                        notifyDataSetChanged();
                    } else {
                        item.isShow = false;
                        notifyDataSetChanged();
                    }
                }
            }, "com.velralio.android.hotel"));
            hotel_comment_item_replys_arrowup.setOnClickListener(new OnClickListenerAgent(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    item.isShow = false;
                    notifyDataSetChanged();
                }
            }, "com.velralio.android.hotel"));

        } else {
            // With no reply, all four reply views are hidden. The padding check at the end relies
            // on the tag being GONE in this case.
            hotel_comment_item_replys.setVisibility(View.GONE);
            hotel_comment_item_replys_content.setVisibility(View.GONE);
            hotel_comment_item_replys_arrowup.setVisibility(View.GONE);
            hotel_comment_item_replys_tag.setVisibility(View.GONE);
        }

        // for pictures
        final List<String> largeImageList = item.getLargeImagePath();
        // Thumbnails come from the small list. Taps open the large list at the tapped index, so
        // the two lists are assumed to be in the same order.
        final List<String> smallImageList = item.getSmallImagePath();
        // The container is made visible first and hidden only when the small list is null or
        // empty, which undoes a hidden state left by a recycled row.
        holder.hotel_comment_item_picture_container.setVisibility(View.VISIBLE);

        if (smallImageList != null) {
            // Four or more images fill all four slots. Any count above 4 also shows a total label;
            // for example, 7 images show the count 7.
            if (smallImageList.size() >= 4) {
                holder.hotel_comment_item_picture_0.setVisibility(View.VISIBLE);
                holder.hotel_comment_item_picture_1.setVisibility(View.VISIBLE);
                holder.hotel_comment_item_picture_2.setVisibility(View.VISIBLE);
                holder.hotel_comment_item_picture_3.setVisibility(View.VISIBLE);

                // Slot 3 gets its tap listener only in this branch. With fewer images the slot is
                // INVISIBLE, and an invisible view receives no taps, so an old listener on it
                // cannot fire.
                holder.hotel_comment_item_picture_3.setOnClickListener(new OnClickListenerAgent(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        GotoPhotosActivity(3, largeImageList);
                        HotelMVTTools.MVTCountlyClickEvent("hotelCommentPage", "bigimage");
                    }
                }, "com.velralio.android.hotel"));
                holder.hotel_comment_item_picture_other.setVisibility(View.GONE);
                if (smallImageList.size() > 4) {
                    holder.hotel_comment_total_picture_num.setVisibility(View.VISIBLE);
                    holder.hotel_comment_total_picture_num.setText("共 " + smallImageList.size() + " 张");
                } else {
                    holder.hotel_comment_total_picture_num.setVisibility(View.GONE);
                }

                // Only the first four entries are loaded. Images past the fourth are reachable
                // only in the photo screen.
                imageLoader.displayImage(smallImageList.get(0), holder.hotel_comment_item_picture_0, options);
                imageLoader.displayImage(smallImageList.get(1), holder.hotel_comment_item_picture_1, options);
                imageLoader.displayImage(smallImageList.get(2), holder.hotel_comment_item_picture_2, options);
                imageLoader.displayImage(smallImageList.get(3), holder.hotel_comment_item_picture_3, options);

            } else if (smallImageList.size() >= 3) {
                holder.hotel_comment_item_picture_0.setVisibility(View.VISIBLE);
                holder.hotel_comment_item_picture_1.setVisibility(View.VISIBLE);
                holder.hotel_comment_item_picture_2.setVisibility(View.VISIBLE);
                holder.hotel_comment_item_picture_3.setVisibility(View.INVISIBLE);
                holder.hotel_comment_item_picture_other.setVisibility(View.GONE);
                holder.hotel_comment_total_picture_num.setVisibility(View.GONE);

                imageLoader.displayImage(smallImageList.get(0), holder.hotel_comment_item_picture_0, options);
                imageLoader.displayImage(smallImageList.get(1), holder.hotel_comment_item_picture_1, options);
                imageLoader.displayImage(smallImageList.get(2), holder.hotel_comment_item_picture_2, options);
            } else if (smallImageList.size() >= 2) {
                holder.hotel_comment_item_picture_0.setVisibility(View.VISIBLE);
                holder.hotel_comment_item_picture_1.setVisibility(View.VISIBLE);
                holder.hotel_comment_item_picture_2.setVisibility(View.INVISIBLE);
                holder.hotel_comment_item_picture_3.setVisibility(View.INVISIBLE);
                holder.hotel_comment_item_picture_other.setVisibility(View.GONE);
                holder.hotel_comment_total_picture_num.setVisibility(View.GONE);

                imageLoader.displayImage(smallImageList.get(0), holder.hotel_comment_item_picture_0, options);
                imageLoader.displayImage(smallImageList.get(1), holder.hotel_comment_item_picture_1, options);
            } else if (smallImageList.size() >= 1) {
                holder.hotel_comment_item_picture_0.setVisibility(View.VISIBLE);
                holder.hotel_comment_item_picture_1.setVisibility(View.INVISIBLE);
                holder.hotel_comment_item_picture_2.setVisibility(View.INVISIBLE);
                holder.hotel_comment_item_picture_3.setVisibility(View.INVISIBLE);
                holder.hotel_comment_item_picture_other.setVisibility(View.GONE);
                holder.hotel_comment_total_picture_num.setVisibility(View.GONE);

                imageLoader.displayImage(smallImageList.get(0), holder.hotel_comment_item_picture_0, options);
            } else {
                holder.hotel_comment_item_picture_container.setVisibility(View.GONE);
            }
        } else {
            holder.hotel_comment_item_picture_container.setVisibility(View.GONE);
        }

        // Listeners for slots 0 to 2 and the extra label are set on every bind, whatever the image
        // count. They always open the current item's large list.
        holder.hotel_comment_item_picture_0.setOnClickListener(new OnClickListenerAgent(new OnClickListener() {

            @Override
            public void onClick(View v) {
                GotoPhotosActivity(0, largeImageList);
                HotelMVTTools.MVTCountlyClickEvent("hotelCommentPage", "bigimage");
            }
        }, "com.velralio.android.hotel"));
        holder.hotel_comment_item_picture_1.setOnClickListener(new OnClickListenerAgent(new OnClickListener() {

            @Override
            public void onClick(View v) {
                GotoPhotosActivity(1, largeImageList);
                HotelMVTTools.MVTCountlyClickEvent("hotelCommentPage", "bigimage");
            }
        }, "com.velralio.android.hotel"));
        holder.hotel_comment_item_picture_2.setOnClickListener(new OnClickListenerAgent(new OnClickListener() {

            @Override
            public void onClick(View v) {
                GotoPhotosActivity(2, largeImageList);
                HotelMVTTools.MVTCountlyClickEvent("hotelCommentPage", "bigimage");
            }
        }, "com.velralio.android.hotel"));
        // The extra label is set GONE in every branch above. If it is made visible, it opens the
        // photo screen at index 3, like slot 3.
        holder.hotel_comment_item_picture_other.setOnClickListener(new OnClickListenerAgent(new OnClickListener() {

            @Override
            public void onClick(View v) {
                GotoPhotosActivity(3, largeImageList);
                HotelMVTTools.MVTCountlyClickEvent("hotelCommentPage", "bigimage");
            }
        }, "com.velralio.android.hotel"));

        // Bottom padding is removed only when the reply tag, the source text and the picture
        // container are all GONE. Any one of them being shown keeps 12 units of bottom padding.
        if (holder.hotel_comment_item_replys_tag.getVisibility() == View.GONE
                && holder.hotel_comment_item_comefrom.getVisibility() == View.GONE
                && holder.hotel_comment_item_picture_container.getVisibility() == View.GONE) {
            convertview.setPadding(HotelUtils.dip2px(context, 12), 0, HotelUtils.dip2px(context, 12), 0);
        } else {
            convertview.setPadding(HotelUtils.dip2px(context, 12), 0, HotelUtils.dip2px(context, 12),
                    HotelUtils.dip2px(context, 12));
        }

    }

    /**
     * Copies the comment content into a builder and colors each tag's range from its start to its
     * end position with a fixed color parsed by Color.parseColor. Each start and end must fit
     * within the content length, or setSpan throws IndexOutOfBoundsException.
     */
    private SpannableStringBuilder getWithBackGoundContentStringBuilder(HotelCommentItem item) {
        SpannableStringBuilder style = new SpannableStringBuilder(item.getContent());
        List<CommentTag> commentTags = item.getCommentTags();
        if (commentTags != null && commentTags.size() > 0) {
            int len = commentTags.size();
            for (int i = 0; i < len; i++) {
                CommentTag commentTag = commentTags.get(i);
                // SPAN_EXCLUSIVE_EXCLUSIVE means text inserted at either edge of a tag's range
                // does not take on its color.
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#4499ff")), commentTag.getStartPosition(),
                        commentTag.getEndPosition(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return style;
    }

    public void GotoPhotosActivity(int position, List<String> largeImageList) {
        Intent intent = new Intent(context, HotelPhotosActivity.class);
        // 下标超出图片数量时取模回绕，集合为空时取0
        if (largeImageList != null && largeImageList.size() > 0) {
            // The index wraps around the list size. For example, tapping slot 3 with 2 large
            // images opens index 3 % 2 = 1; a null or empty list opens index 0.
            intent.putExtra("idx", position % largeImageList.size());
        } else {
            intent.putExtra("idx", 0);
        }

        intent.putExtra("from_groupon", true);
        // Each large image is wrapped in a one-entry map under DEFAULT_KEY, in list order, so
        // position idx in the extra matches position idx in largeImageList. A null list yields an
        // empty list of maps.
        ArrayList<HashMap<String, Object>> largeImageListEntity = new ArrayList<HashMap<String, Object>>();
        if (largeImageList != null) {
            HashMap<String, Object> map;
            for (String largeImage : largeImageList) {
                map = new HashMap<String, Object>();
                map.put(DEFAULT_KEY, largeImage);
                largeImageListEntity.add(map);
            }
        }
        // The wrapped list travels to HotelPhotosActivity inside a PhotosListEntity, passed as the
        // photosListEntity extra next to idx and from_groupon.
        PhotosListEntity photosListEntity = new PhotosListEntity();
        photosListEntity.setM_photosData(largeImageListEntity);
        intent.putExtra("photosListEntity", photosListEntity);

        // The activity is started from the adapter's stored context, which the constructor took
        // from a HotelRecomandActivity.
        context.startActivity(intent);
    }

}
