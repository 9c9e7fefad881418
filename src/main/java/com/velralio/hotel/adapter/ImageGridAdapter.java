/*
 * Shows a grid of images from which the user picks photos, up to a fixed limit. Each cell draws
 * its thumbnail through BitmapCache and shows a check mark and framed label when its ImageItem is
 * selected. A tap flips the item's isSelected flag, updates selectTotal, adds or removes the image
 * path in map and reports the new count to the optional TextCallback. The limit counts this
 * adapter's own picks plus the size of Bimp.drr, or of Bimp.cdrr when the second constructor got a
 * non-empty tag. A tap that would go past the limit sends message 0 to the supplied Handler and
 * changes nothing.
 */
package com.velralio.hotel.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.entity.ImageItem;
import com.velralio.hotel.utils.Bimp;
import com.velralio.hotel.utils.BitmapCache;
import com.velralio.hotel.utils.HotelUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageGridAdapter extends BaseAdapter {

    /**
     * Receives the running selectTotal after each select or deselect made by a tap; it is not
     * called when a tap is refused at the limit, nor when getView redraws a cell.
     */
    public interface TextCallback {
        public void onListen(int count);
    }

    /**
     * Null until setTextCallback is called; every notification checks for null first, so no
     * listener is required.
     */
    private TextCallback textcallback = null;
    final String TAG = getClass().getSimpleName();
    /**
     * Used only as the context for inflating cells.
     */
    Activity act;
    /**
     * 图片集合
     */
    List<ImageItem> dataList;
    /**
     * One cache per adapter; displayBmp is given both the thumbnail path and the full image path
     * of each cell.
     */
    BitmapCache cache;
    /**
     * Target of the what=0 message sent when an unselected image is tapped while the limit is
     * reached; the adapter uses it for nothing else.
     */
    private Handler mHandler;
    /**
     * Upper bound compared against the size of Bimp.drr or Bimp.cdrr plus selectTotal, so images
     * already held there use up part of it.
     */
    private int mPictureCount;
    /**
     * Paths picked in this grid, each stored as both key and value; added on select and removed on
     * deselect, so callers read the current picks here. Two items with the same path share one
     * entry.
     */
    public Map<String, String> map = new HashMap<String, String>();
    /**
     * Starts at 0 and changes only on taps, going up by one on each select and down by one on each
     * deselect.
     */
    private int selectTotal = 0;

    /**
     * 为点评上传图片添加标识。
     */
    private String compalintTag;

    /**
     * Leaves compalintTag null; the list is kept by reference, so later changes to it show after
     * notifyDataSetChanged.
     */
    public ImageGridAdapter(Activity act, List<ImageItem> list, Handler mHandler, int pictureCount) {
        this.act = act;
        dataList = list;
        cache = new BitmapCache();
        this.mHandler = mHandler;
        mPictureCount = pictureCount;
    }

    /**
     * 为点评上传图片添加标识。 Constructor
     */
    public ImageGridAdapter(Activity act, List<ImageItem> list, Handler mHandler, int pictureCount,
                            String tag) {
        this.act = act;
        dataList = list;
        cache = new BitmapCache();
        this.mHandler = mHandler;
        mPictureCount = pictureCount;
        // A non-empty tag sends taps to the branch that counts Bimp.cdrr instead of Bimp.drr.
        compalintTag = tag;
    }

    public void setTextCallback(TextCallback listener) {
        textcallback = listener;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells instead of throwing.
        int count = 0;
        if (dataList != null) {
            count = dataList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // A recycled cell brings its Holder in the tag, so findViewById runs only once per
        // inflated cell.
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(act, R.layout.item_image_grid, null);
            holder.iv = (ImageView) convertView.findViewById(R.id.hotel_comment_item_grid_image);
            holder.selected = (ImageView) convertView
                    .findViewById(R.id.hotel_comment_item_grid_isselected);
            holder.text = (TextView) convertView.findViewById(R.id.hotel_comment_item_grid_text);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Captured as final so the click listener flips this same object; position is captured too
        // and used to read the path again when the tap happens.
        final ImageItem item = dataList.get(position);

        // Replaced on every bind, so a recycled view carries the path of the item it now shows.
        holder.iv.setTag(item.imagePath);
        cache.displayBmp(holder.iv, item.thumbnailPath, item.imagePath);
        final Holder finalHolder = holder;
        // The mark is redrawn from item.isSelected on every bind, because a recycled cell may
        // still show the state of the item it showed before.
        if (item.isSelected) {
            holder.selected.setImageResource(R.drawable.icon_data_select);
            holder.text.setBackgroundResource(R.drawable.bgd_relatly_line);
        } else {
            holder.selected.setImageResource(-1);
            holder.text.setBackgroundColor(0x00000000);
        }

        /**
         * 点击切换选中状态：未达到最大张数时可选中或取消；
         * 已达到最大张数时只能取消，否则发消息提示
         */

        // 为点评上传图片添加标识。
        holder.iv.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

                                                                    // With room left (count plus selectTotal below
                                                                    // mPictureCount) a tap toggles the item either way.
                                                                    // At or over the limit only a selected item can be
                                                                    // deselected, and an unselected one makes the
                                                                    // handler message go out. Example: mPictureCount 9,
                                                                    // Bimp.drr holding 6 and selectTotal 2 gives 8 < 9,
                                                                    // so the tap selects and selectTotal becomes 3. The
                                                                    // next tap on a new item sees 9 >= 9 and only sends
                                                                    // the message.
                                                                    @Override
                                                                    public void onClick(View v) {

                                                                        // Looked up by position at tap time and used as both
                                                                        // key and value in map.
                                                                        final String path = dataList
                                                                                .get(position).imagePath;

                                                                        // 没有点评两个字的标示（发表评论界面）
                                                                        if (HotelUtils.isEmptyString(compalintTag)) {
                                                                            // Room left: flip the flag first, then update the
                                                                            // views, the counter, the callback and map to match
                                                                            // the new state.
                                                                            if (Bimp.drr.size() + selectTotal < mPictureCount) {
                                                                                item.isSelected = !item.isSelected;
                                                                                if (item.isSelected) {
                                                                                    finalHolder.selected
                                                                                            .setImageResource(R.drawable.icon_data_select);
                                                                                    finalHolder.text
                                                                                            .setBackgroundResource(R.drawable.bgd_relatly_line);
                                                                                    // Incremented before onListen, so the callback sees
                                                                                    // the count that includes this pick.
                                                                                    selectTotal++;
                                                                                    if (textcallback != null) {
                                                                                        textcallback.onListen(selectTotal);
                                                                                    }
                                                                                    map.put(path, path);
                                                                                } else if (!item.isSelected) {
                                                                                    finalHolder.selected.setImageResource(-1);
                                                                                    finalHolder.text.setBackgroundColor(0x00000000);
                                                                                    selectTotal--;
                                                                                    if (textcallback != null) {
                                                                                        textcallback.onListen(selectTotal);
                                                                                    }
                                                                                    map.remove(path);
                                                                                }
                                                                            } else if (Bimp.drr.size()
                                                                                    + selectTotal >= mPictureCount) {
                                                                                // At the limit only deselection passes; the flag
                                                                                // becomes false and the count drops by one, which
                                                                                // frees a slot for the next tap.
                                                                                if (item.isSelected) {
                                                                                    item.isSelected = item.isSelected ? false
                                                                                            : true;
                                                                                    finalHolder.selected
                                                                                            .setImageResource(-1);
                                                                                    finalHolder.text
                                                                                            .setBackgroundColor(0x00000000);
                                                                                    selectTotal--;
                                                                                    if (textcallback != null) {
                                                                                        textcallback.onListen(selectTotal);
                                                                                    }
                                                                                    map.remove(path);
                                                                                } else {

                                                                                    // 发消息(显示最多选择提示)
                                                                                    Message message = Message.obtain(
                                                                                            mHandler,
                                                                                            0);
                                                                                    // The message has what 0 and no payload;
                                                                                    // sendToTarget queues it on mHandler, so any notice
                                                                                    // is shown after this click returns.
                                                                                    message.sendToTarget();
                                                                                }

                                                                            }

                                                                        } else {
                                                                            // 带点评两个字标识的，都是属于点评
                                                                            if (Bimp.cdrr.size() + selectTotal < mPictureCount) {
                                                                                // Same rules as the branch above, but the count of
                                                                                // existing images comes from Bimp.cdrr.
                                                                                item.isSelected = !item.isSelected;
                                                                                if (item.isSelected) {
                                                                                    finalHolder.selected
                                                                                            .setImageResource(R.drawable.icon_data_select);
                                                                                    finalHolder.text
                                                                                            .setBackgroundResource(R.drawable.bgd_relatly_line);
                                                                                    selectTotal++;
                                                                                    if (textcallback != null) {
                                                                                        textcallback.onListen(selectTotal);
                                                                                    }
                                                                                    map.put(path, path);
                                                                                } else if (!item.isSelected) {
                                                                                    finalHolder.selected.setImageResource(-1);
                                                                                    finalHolder.text.setBackgroundColor(0x00000000);
                                                                                    selectTotal--;
                                                                                    if (textcallback != null) {
                                                                                        textcallback.onListen(selectTotal);
                                                                                    }
                                                                                    map.remove(path);
                                                                                }
                                                                            } else if (Bimp.cdrr.size()
                                                                                    + selectTotal >= mPictureCount) {
                                                                                // Deselecting is still allowed at the limit here,
                                                                                // which brings the total back under mPictureCount.
                                                                                if (item.isSelected) {
                                                                                    item.isSelected = item.isSelected ? false
                                                                                            : true;
                                                                                    finalHolder.selected
                                                                                            .setImageResource(-1);
                                                                                    finalHolder.text
                                                                                            .setBackgroundColor(0x00000000);
                                                                                    selectTotal--;
                                                                                    if (textcallback != null) {
                                                                                        textcallback.onListen(selectTotal);
                                                                                    }
                                                                                    map.remove(path);
                                                                                } else {

                                                                                    // 发消息(显示最多选择提示)
                                                                                    Message message = Message.obtain(
                                                                                            mHandler,
                                                                                            0);
                                                                                    message.sendToTarget();
                                                                                }

                                                                            }

                                                                        }

                                                                    }

                                                                }

                                , "com.velralio.android.hotel"));

        return convertView;
    }

    /**
     * Caches the three child views of one cell; getView stores it as the cell's tag.
     */
    class Holder {
        private ImageView iv;
        private ImageView selected;
        private TextView text;
    }

}
