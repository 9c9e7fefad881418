/*
 * Shows a list of promotion entries, one row each. Each row has a tag built by HotelTagHelper from
 * the promotion's colour and name, a description line, and an indicator image that is shown only
 * when the entry has a non-empty position id. setData copies a new list in and triggers a refresh.
 * getView inflates a row or reuses one through a ViewHolder, fills it with setDataToView, and
 * attaches a click listener that passes the position id to the registered listener. isMvtNew is
 * read only while rows are bound, so changing it affects only rows bound afterwards.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.entity.HotelRoomPopPromotionEntity;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.TagView;
import com.velralio.hotel.utils.HotelTagHelper;

import java.util.ArrayList;
import java.util.List;

public class HotelRoomPopPromotionAdapter extends BaseAdapter
{
    private Context                                 context;

    private List<HotelRoomPopPromotionEntity>       roomDetailsPromotionEntities;

    OnItemClickShowHaonBaoListener                  itemClickListener;

    /**
     * Passed to HotelTagHelper both when getting the tag template and when packaging the tag, so
     * it picks the tag style. Setting it does not refresh the list by itself.
     */
    boolean                                         isMvtNew     = false;

    public HotelRoomPopPromotionAdapter(Context context)
    {
        this.context = context;
        roomDetailsPromotionEntities = new ArrayList<HotelRoomPopPromotionEntity>();
    }

    public void setItemClickListener(OnItemClickShowHaonBaoListener itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }

    public void setIsMvtNew(boolean isMvtNew)
    {
        this.isMvtNew = isMvtNew;
    }

    /**
     * A null or empty list returns at once, so the rows already shown stay as they were; this
     * method cannot be used to empty the adapter.
     */
    public void setData(List<HotelRoomPopPromotionEntity> list)
    {
        if (list == null || list.size() < 1)
        {
            return;
        }
        if (roomDetailsPromotionEntities == null)
        {
            roomDetailsPromotionEntities = new ArrayList<HotelRoomPopPromotionEntity>();
        }
        // The adapter keeps its own ArrayList and copies the element references into it, so later
        // changes to the caller's list do not reach the rows until setData is called again.
        roomDetailsPromotionEntities.clear();
        roomDetailsPromotionEntities.addAll(list);
        notifyDataSetChanged();

    }

    @Override
    public int getCount()
    {
        return roomDetailsPromotionEntities.size();
    }

    @Override
    public Object getItem(int position)
    {
        return roomDetailsPromotionEntities.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewholder = null;

        // A row is inflated and its children are looked up only when the list supplies no recycled
        // view; otherwise the holder stored in the view's tag is reused.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.hotel_book_pop_details_promotion_item, null);
            viewholder = new ViewHolder();
            viewholder.promotionText = (TextView) convertView.findViewById(R.id.hotel_book_pop_details_promotion_hint);
            viewholder.promotionTitle = (TextView) convertView.findViewById(R.id.hotel_book_pop_details_promotion_title);
            viewholder.promotionBtn = (ImageView) convertView.findViewById(R.id.hotel_book_pro_details_promotio_click);
            convertView.setTag(viewholder);

        }
        else
        {
            viewholder = (ViewHolder) convertView.getTag();
        }
        final HotelRoomPopPromotionEntity roomTag = roomDetailsPromotionEntities.get(position);
        // Visibility is set both ways on every bind because a recycled row keeps the state of the
        // entry it showed before. INVISIBLE keeps the image's space so the row layout does not
        // shift.
        if (roomTag != null && !TextUtils.isEmpty(roomTag.getPositionId()))
        {
            viewholder.promotionBtn.setVisibility(View.VISIBLE);
        }
        else
        {
            viewholder.promotionBtn.setVisibility(View.INVISIBLE);
        }
        setDataToView(viewholder, position);
        // A new listener is built on every bind and captures this position's entry, so a recycled
        // row always reports the entry it currently shows.
        View.OnClickListener clickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Uses the same test as the indicator visibility, so rows without a position id do
                // nothing when clicked, and nothing happens before a listener is set.
                if (itemClickListener != null && roomTag != null && !TextUtils.isEmpty(roomTag.getPositionId()))
                {
                    itemClickListener.onItemClickShowHongBao(roomTag.getPositionId());
                }

            }
        };
        if (clickListener instanceof View.OnClickListener)
        {
            // The click listener is wrapped in OnClickListenerAgent together with the package
            // string before it is attached.
            convertView.setOnClickListener(new OnClickListenerAgent(clickListener, "com.velralio.android.hotel"));
        }
        else
        {
            convertView.setOnClickListener(clickListener);
        }
        return convertView;

    }

    /**
     * Builds a ProductTagInfo from the entry's colour and name, applies the helper's tag template
     * with no right margin and no grey state, and lets HotelTagHelper render it into the title
     * view. A null entry leaves the row's texts from its previous use.
     */
    private void setDataToView(ViewHolder holder, int position)
    {
        HotelRoomPopPromotionEntity roomTag = roomDetailsPromotionEntities.get(position);
        if (roomTag != null)
        {
            // 从促销数据中构造标签模型
            ProductTagInfo tag = new ProductTagInfo();
            tag.setColor(roomTag.getPromotionColor());
            tag.setName(roomTag.getPromotionName());

            // 从数据模型构造Tag_View
            TagView tagView = new TagView();

            // 取得TagView的单个模板的配置
            TagView.TagViewParams tagParams = HotelTagHelper.getTagViewParams(context, isMvtNew);

            tagParams.mMarginRight = 0;
            tagView.setTagParams(tagParams);
            tagView.setIsGray(false);

            // 将TagView适用于View
            HotelTagHelper.packageView(tagView, holder.promotionTitle, tag, isMvtNew);

            holder.promotionText.setText(roomTag.getPromotionDes());
            // The value goes straight to setTextColor(int), so getPromotionTextColor must return a
            // colour value, not a resource id.
            holder.promotionText.setTextColor(roomTag.getPromotionTextColor());
        }
    }

    /**
     * Caches the three child views of a row so findViewById runs only once per inflated row.
     */
    class ViewHolder
    {
        public TextView  promotionTitle;
        public TextView  promotionText;
        public ImageView promotionBtn;
    }

    /**
     * Callback for a row click; it receives the non-empty position id of the clicked entry.
     */
    public interface OnItemClickShowHaonBaoListener
    {
        public void onItemClickShowHongBao(String positionId);
    }

}
