/*
 * Holds one fast-filter tag view, caches its child views by id, and offers chainable setters that
 * the adapters call in onBindViewHolder. Clicks on the whole item reach onClick through
 * OnClickListenerAgent. From there they are passed on, with the holder's position, to the listener
 * the adapter registers in onCreateViewHolder.
 */
package com.velralio.hotel.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;

import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;

public class HotelFastFilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private View mItemView;
    private SparseArray<View> mViews = new SparseArray<>();
    private OnFastFilterItemClickListener mItemClickListener;
        
    public HotelFastFilterViewHolder(View itemView) {
        super(itemView);
        mItemView = itemView;
        // 点击事件经埋点代理转发
        if(this instanceof View.OnClickListener)
        	itemView.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		else
			itemView.setOnClickListener(this);
    }

    public static HotelFastFilterViewHolder createViewHolder(View itemView){
        return new HotelFastFilterViewHolder(itemView);
    }

    /**
     * Looks up a child once with findViewById and keeps it in mViews, so later binds of a recycled
     * holder skip the search. The cast is unchecked, so a wrong type fails only where the result
     * is used.
     */
    public <T extends View> T getView(int viewId){
        View view = mViews.get(viewId);
        if(view == null){
            view = mItemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T)view;
    }

    public HotelFastFilterViewHolder setVisibility(int viewId, int visibility){
        getView(viewId).setVisibility(visibility);
        return this;
    }
    
    /**
     * setText and setDrawableRight expect the id to name a CheckedTextView.
     */
    public HotelFastFilterViewHolder setText(int viewId, String text){
    	CheckedTextView tv = getView(viewId);
    	tv.setText(text);
    	return this;
    } 
    
    public HotelFastFilterViewHolder setDrawableRight(int viewId, Drawable drawable){
    	CheckedTextView tv = getView(viewId);
    	tv.setCompoundDrawables(null, null, drawable, null);
    	return this;
    }
    
    /**
     * Works only when the item's root view implements Checkable; otherwise the cast throws
     * ClassCastException.
     */
    public HotelFastFilterViewHolder setChecked(boolean isChecked){
    	((Checkable)mItemView).setChecked(isChecked);
    	return this;
    } 
    public HotelFastFilterViewHolder setSelected(int viewId, boolean isSelected){
    	getView(viewId).setSelected(isSelected);
    	return this;
    } 
    public HotelFastFilterViewHolder setBackgroundResource(int resid) {
		mItemView.setBackgroundResource(resid);
		return this;
	}
    public HotelFastFilterViewHolder setBackgroundColor(int color) {
		mItemView.setBackgroundColor(color);
		return this;
	}
    public void setOnItemClickListener(OnFastFilterItemClickListener listener) {
    	mItemClickListener = listener;
	}
    
    public interface OnFastFilterItemClickListener {
    	void onItemClick(View v, int position);
	}

	@Override
	public void onClick(View v) {
		if (mItemClickListener != null) {
			// getPosition gives the holder's current place in the list, which the adapters use to
			// index their data.
			mItemClickListener.onItemClick(v, getPosition());
		}
	}
    
}
