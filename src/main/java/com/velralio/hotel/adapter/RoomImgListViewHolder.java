/*
 * Holds one room image cell and turns a tap anywhere on the cell into an
 * OnRoomImgItemClickListener call with the cell's position.
 */
package com.velralio.hotel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;

class RoomImgListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	public ImageView imgRoom;
	OnRoomImgItemClickListener onItemClick;

	public RoomImgListViewHolder(View itemView) {
		super(itemView);
		imgRoom = (ImageView) itemView.findViewById(R.id.hotel_book_imglist_item_img);
		// The class implements View.OnClickListener, so the agent-wrapped listener is the one
		// installed.
		if (RoomImgListViewHolder.this instanceof View.OnClickListener) {
			itemView.setOnClickListener(new OnClickListenerAgent(RoomImgListViewHolder.this, "com.velralio.android.hotel"));
		} else {
			itemView.setOnClickListener(RoomImgListViewHolder.this);
		}
	}

	public void setOnItemClick(OnRoomImgItemClickListener onItemClick) {
		this.onItemClick = onItemClick;
	}

	@Override
	public void onClick(View v) {
		// Taps made before setOnItemClick is called are ignored.
		if (onItemClick != null)
			onItemClick.onItemClick(v, getPosition());
	}

	public interface OnRoomImgItemClickListener {
		public void onItemClick(View view, int position);
	}

}
