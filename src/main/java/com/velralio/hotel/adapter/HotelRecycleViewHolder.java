/*
 * Wraps a RecyclerView item view. Child views are cached by id in a SparseArray, and the setters
 * return the holder so calls can be chained, e.g. holder.setText(...).setVisibility(...). A click
 * on the whole item reaches onClick, which passes the view and the holder's current position to
 * the listener registered through setOnItemClickListener. Until a listener is set, clicks do
 * nothing.
 */
package com.velralio.hotel.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;

/**
 * 封装一个ViewHolder
 */
public class HotelRecycleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * 用来存放View以达到缓存的效果
     */
    private SparseArray<View> mViews;

    private View mItemView;

    /**
     * viewholder单项点击事件监听器
     */
    private OnRecycleViewItemClickListener mItemClickListener;

    /**
     * The class implements View.OnClickListener, so the instanceof test always holds. The listener
     * installed is always an OnClickListenerAgent built from this holder and a package name
     * string.
     */
    public HotelRecycleViewHolder(View itemView) {
        super(itemView);
        this.mItemView = itemView;
        mViews = new SparseArray<View>();
        // 为item设置的监听
        if (this instanceof View.OnClickListener) {
            itemView.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            itemView.setOnClickListener(this);
        }
    }

    public static HotelRecycleViewHolder createViewHolder(View itemView) {
        return new HotelRecycleViewHolder(itemView);
    }

    /**
     * 
     * <p>
     * 通过viewId获取控件，优先从缓存中取出
     * </p>
     */
    public <T extends View> T getView(int viewId) {

        // The first lookup of an id runs findViewById and stores the result. Later lookups return
        // the cached view. A null result is cached too, but SparseArray.get returns null for it,
        // so the search is repeated each time.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mItemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked. Asking for the wrong type fails with ClassCastException where the
        // value is assigned at the call site, not here.
        return (T) view;
    }

    /**
     * 设置是否可见
     */
    public HotelRecycleViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    /**
     * 设置text的内容
     */
    public HotelRecycleViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /**
     * 给checkText的右边设置drawable
     */
    public HotelRecycleViewHolder setDrawableRight(int viewId, Drawable drawable) {
        // setCompoundDrawables draws the drawable at its existing bounds, so the caller must call
        // setBounds on it first.
        CheckedTextView tv = getView(viewId);
        tv.setCompoundDrawables(null, null, drawable, null);
        return this;
    }

    /**
     * 设置选择checkbox，该itemView必须是checkbox或radiobuttom类型
     */
    public HotelRecycleViewHolder setChecked(boolean isChecked) {
        ((Checkable) mItemView).setChecked(isChecked);
        return this;
    }

    public HotelRecycleViewHolder setSelected(int viewId, boolean isSelected) {
        getView(viewId).setSelected(isSelected);
        return this;
    }

    public HotelRecycleViewHolder setImageResourse(int viewId, int resid) {
        ImageView imgView = getView(viewId);
        imgView.setImageResource(resid);
        return this;
    }

    /**
     * 为整个条目设置背景图片
     */
    public HotelRecycleViewHolder setBackgroundResource(int resid) {
        // Acts on the root item view, not on a child found by id.
        mItemView.setBackgroundResource(resid);
        return this;
    }

    /**
     * 为整个条目设置背景颜色
     */
    public HotelRecycleViewHolder setBackgroundColor(int color) {
        mItemView.setBackgroundColor(color);
        return this;
    }

    /**
     * viewholder条目的单项点击接口
     */
    public void setOnItemClickListener(OnRecycleViewItemClickListener listenter) {
        // A later call replaces the earlier listener. Passing null stops click forwarding.
        this.mItemClickListener = listenter;
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The position is read when the click happens, not when the item was bound, so it
            // reflects later moves of the item.
            mItemClickListener.onItemClick(v, getPosition());
        }
    }

    public interface OnRecycleViewItemClickListener {
        public void onItemClick(View v, int position);
    }
}
