/*
 * Shows a row of eleven tappable scores, 0 through 10, and lets the user pick at most one of them.
 * The choice lives in scoreMap, keyed by score. getView reads it to style each cell. The click
 * listener rewrites it and calls notifyDataSetChanged so every cell is redrawn. After each tap the
 * CommitListen callback is told whether a score is now chosen, and the host reads the choice back
 * through getScoreMap.
 */
package com.velralio.hotel.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.base.BaseVolleyActivity;

import java.util.HashMap;

public class HotelOrderDetailSelectedScoreAdapter extends BaseAdapter {

	private BaseVolleyActivity      context;
	/**
	 * Keys are the positions 0 to 10 and double as the displayed score; after any click at most
	 * one value is true.
	 */
	private HashMap<Integer,Boolean> scoreMap = new HashMap<Integer, Boolean>();
	private CommitListen commitListen;
	
	public HotelOrderDetailSelectedScoreAdapter(BaseVolleyActivity context,CommitListen commitListen){
		this.context = context;
		this.commitListen = commitListen;
		// This sizes the adapter: getCount returns the map size, so the eleven entries made here
		// are the eleven cells.
		for(int index=0;index<11;index++){
			scoreMap.put(index, false);
		}
	}
	
	
	/**
	 * Returns the field itself, so callers see the current selection, and any change they make
	 * shows on the next redraw.
	 */
	public HashMap<Integer, Boolean> getScoreMap() {
		return scoreMap;
	}

	@Override
	public int getCount() {
		return scoreMap==null?0:scoreMap.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int postion, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Item views are always inflated anew instead of being recycled
		if(true){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.hotel_order_detail_recommend_to_other_score_item, null);
			viewHolder.root = (LinearLayout) convertView.findViewById(R.id.root);
			viewHolder.score = (TextView) convertView.findViewById(R.id.hotel_order_detail_recommend_to_other_score_desc);
			viewHolder.topDiv = convertView.findViewById(R.id.hotel_order_detail_recommend_top_div);
			viewHolder.bottomDiv = convertView.findViewById(R.id.hotel_order_detail_recommend_bottom_div);
			viewHolder.rightDiv = convertView.findViewById(R.id.hotel_order_detail_recommend_right_div);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.score.setText(String.valueOf(postion));
		
		// The two end cells, 0 and 10, get transparent top and bottom dividers and no right
		// divider; both branches do the same.
		if(postion==0||scoreMap.size()-1==postion){
			if(postion==0){
				viewHolder.topDiv.setBackgroundResource(R.color.transparent);
				viewHolder.bottomDiv.setBackgroundResource(R.color.transparent);
				viewHolder.rightDiv.setVisibility(View.GONE);
			}else{
				viewHolder.topDiv.setBackgroundResource(R.color.transparent);
				viewHolder.bottomDiv.setBackgroundResource(R.color.transparent);
				viewHolder.rightDiv.setVisibility(View.GONE);
			}
			
		}else{
			// Score 9 sits next to the last cell, so it keeps the blue dividers but drops its
			// right divider; scores 1 to 8 show it.
			if(postion==scoreMap.size()-2){
				viewHolder.topDiv.setBackgroundResource(R.color.color_4499ff);
				viewHolder.bottomDiv.setBackgroundResource(R.color.color_4499ff);
				viewHolder.rightDiv.setVisibility(View.GONE);
			}else{
				viewHolder.topDiv.setBackgroundResource(R.color.color_4499ff);
				viewHolder.bottomDiv.setBackgroundResource(R.color.color_4499ff);
				viewHolder.rightDiv.setVisibility(View.VISIBLE);
			}
		}
		
		// A selected cell is filled blue with white text. An unselected one has blue text on a
		// left-rounded background at 0, a right-rounded one at 10, and white in between.
		if(scoreMap.get(postion)){
			viewHolder.score.setTextColor(Color.parseColor("#ffffff"));
			viewHolder.root.setBackgroundResource(R.color.color_4499ff);
		}else{
			if(postion==0){
				viewHolder.root.setBackgroundResource(R.drawable.bg_4499ff_6px_left);
			}else if(scoreMap.size()-1==postion){
				viewHolder.root.setBackgroundResource(R.drawable.bg_4499ff_6px_right);
			}else{
				viewHolder.root.setBackgroundResource(R.color.common_white);
			}
			viewHolder.score.setTextColor(Color.parseColor("#4499ff"));
		}
		
		View.OnClickListener listener = new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				boolean isCommitEnable = true;
				// Toggles the tapped score and clears every other one. Example: with nothing
				// chosen, tapping 7 sets only 7 to true; tapping 7 again sets all eleven to false.
				boolean current = scoreMap.get(postion);
				for(int index=0;index<scoreMap.size();index++){
					if(index==postion){
						scoreMap.put(index,!current);
					}else{
						scoreMap.put(index,false);
					}
				}
				
				HotelOrderDetailSelectedScoreAdapter.this.notifyDataSetChanged();
				
				if(commitListen!=null){
					// Enabled only when this tap selected a score. Because current holds the state
					// before the tap, true here means the score was just cleared.
					isCommitEnable = current?false:true;
					commitListen.onCommitEnable(isCommitEnable);
				}
			}
		};
		// The listener is wrapped in OnClickListenerAgent and attached to the score text, not the
		// whole cell.
		viewHolder.score.setOnClickListener(new OnClickListenerAgent(listener, "com.velralio.android.hotel"));
		
		return convertView;
	}

	public interface CommitListen{
		public void onCommitEnable(boolean isEnable);
	}
	

	public class ViewHolder{
		private LinearLayout root;
		private TextView     score;
		private View         topDiv;
		private View         bottomDiv;
		private View         rightDiv;
	}
}
