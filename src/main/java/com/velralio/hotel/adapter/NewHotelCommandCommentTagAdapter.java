/*
 * Builds one tag view per CommentTag for a FlowLayout, showing the name and a count. The name's
 * colour depends on polarity. Positions in the pre-checked list of CheckableFlowAdapter get a
 * highlighted, selected look. Each call inflates a fresh view, so nothing is recycled.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.CommentTag;
import com.velralio.hotel.ui.CheckableFlowAdapter;
import com.velralio.hotel.ui.FlowLayout;

import java.util.List;

public class NewHotelCommandCommentTagAdapter extends CheckableFlowAdapter<CommentTag> {

	private LayoutInflater mInflater;

	public NewHotelCommandCommentTagAdapter(Context context, List<CommentTag> datas) {
		super(datas);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(FlowLayout parent, int position, CommentTag commentTag) {
		// Inflated without a parent on every call, so no earlier state carries over.
		LinearLayout contentView = (LinearLayout) mInflater.inflate(R.layout.hotel_comment_tag_item, null);
		CheckedTextView tvTagName = (CheckedTextView) contentView.findViewById(R.id.hotel_comment_tag_name_tv);
		CheckedTextView tvTagCount = (CheckedTextView) contentView.findViewById(R.id.hotel_comment_tag_count_tv);
		tvTagName.setText(commentTag.getName());
		if (commentTag.getPolarity() == -1) {// 差评设置颜色
			tvTagName.setTextColor(Color.parseColor("#999999"));
		} else {// 其它
			tvTagName.setTextColor(Color.parseColor("#ff444444"));
		}
		// A count of zero or more is shown after two spaces; for example, 12 shows as "  12". A
		// negative count leaves the count text empty.
		if (commentTag.getCommentCount() >= 0) {
			tvTagCount.setText("  " + commentTag.getCommentCount());
		} else {
			tvTagCount.setText("");
		}

		// A pre-checked position is marked pressed and selected, and both texts turn blue,
		// overriding the polarity colour. Otherwise the view is cleared to unselected and
		// unchecked. The polarity colour then stays, and the count keeps its layout colour.
		if (getPreCheckedList().contains(position)) {
			contentView.setPressed(true);
			contentView.setSelected(true);
			tvTagName.setTextColor(Color.parseColor("#ff4499ff"));
			tvTagCount.setTextColor(Color.parseColor("#ff4499ff"));
		} else {
			contentView.setSelected(false);
			contentView.setPressed(false);
			tvTagName.setChecked(false);
			tvTagCount.setChecked(false);
		}

		return contentView;
	}
}
