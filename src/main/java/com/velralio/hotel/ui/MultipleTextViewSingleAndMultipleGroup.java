package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.FastFilterIns;

import java.util.List;

/**
 * 单选/多选的文字组：one TextView per FastFilterIns (its keyWord_cn), wrapped onto lines. Selected
 * items are shown in the selected style. A tap is handed to the listener with the group's select
 * mode (true single choice) and, in single choice, the item checked so far; the listener changes
 * the styles and selection and reports a new checked item through setCheckedViewAnditem.
 */
public class MultipleTextViewSingleAndMultipleGroup extends FlowLayout {

	public interface OnMultipleTVItemClickListener {
		void onMultipleTVItemClick(View v, int item, View checkedView);

		void onMultipleTvItemClick(View v, int item, boolean selectModel, List<FastFilterIns> fastFilterInsList,
				TextView checkedTextView, FastFilterIns checkedFastFilterInsItem);
	}

	private OnMultipleTVItemClickListener mListener;
	private List<FastFilterIns> mItems;
	private boolean mSelectModel;
	private TextView mCheckedView;
	private FastFilterIns mCheckedItem;

	public MultipleTextViewSingleAndMultipleGroup(Context context) {
		super(context);
	}

	public MultipleTextViewSingleAndMultipleGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MultipleTextViewSingleAndMultipleGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnMultipleTVItemClickListener(OnMultipleTVItemClickListener listener) {
		mListener = listener;
	}

	/**
	 * @param selectModel true for single choice, false for multiple choice
	 */
	public void setTextViews(List<FastFilterIns> items, boolean selectModel) {
		removeAllViews();
		mItems = items;
		mSelectModel = selectModel;
		mCheckedView = null;
		mCheckedItem = null;
		if (items == null) {
			return;
		}
		int padH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		int padV = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
		for (int i = 0; i < items.size(); i++) {
			FastFilterIns item = items.get(i);
			TextView tv = new TextView(getContext());
			tv.setText(item.getKeyWord_cn());
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			tv.setPadding(padH, padV, padH, padV);
			if (item.isSelected) {
				tv.setTextColor(getResources().getColor(R.color.hotel_commen_color_blue));
				tv.setBackgroundResource(R.drawable.shape_multiple_textview_selected);
				tv.setTag(i);
				if (selectModel && mCheckedView == null) {
					mCheckedView = tv;
					mCheckedItem = item;
				}
			} else {
				tv.setTextColor(getResources().getColor(R.color.hotel_commen_color_gray));
				tv.setBackgroundResource(R.drawable.shape_multiple_textview_normal);
			}
			final int position = i;
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onItemClick((TextView) v, position);
				}
			});
			addView(tv);
		}
	}

	public void setCheckedViewAnditem(TextView checkedView, FastFilterIns checkedItem) {
		mCheckedView = checkedView;
		mCheckedItem = checkedItem;
	}

	private void onItemClick(TextView v, int position) {
		if (mListener == null) {
			return;
		}
		mListener.onMultipleTVItemClick(v, position, mCheckedView);
		mListener.onMultipleTvItemClick(v, position, mSelectModel, mItems, mCheckedView, mCheckedItem);
		// An item that the listener unselected is no longer the checked one.
		if (mCheckedItem != null && !mCheckedItem.isSelected) {
			mCheckedView = null;
			mCheckedItem = null;
		}
	}
}
