/*
 * Adapts a CommentsOfGuideBook to AbsRecommendReason. The content is the describe text of the
 * first comment, the image is a fixed drawable, and there is no theme.
 */
package com.velralio.hotel.interfaces;

import android.content.Context;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.CommentItem;
import com.velralio.hotel.entity.CommentsOfGuideBook;

import java.util.List;

public class RecommendReasonJingPin extends AbsRecommendReason {
	int INJECT_LSY_ELONG_ONRESUME23;
	int INJECT_LSY_ELONG_CLICKLISTENER24;

	private CommentsOfGuideBook mJReason;

	public RecommendReasonJingPin(Context context, CommentsOfGuideBook jReason) {
		super(context);
		mJReason = jReason;
	}

	@Override
	public int getHotelReasonImage() {
		return R.drawable.hotel_details_tuijian_jingpin;
	}

	@Override
	public String getHotelReasonContent() {

		// mJReason itself is dereferenced without a check, so it must be non-null, but its comment
		// list may be null or empty.
		List<CommentItem> commentItems = mJReason.getComments();
		// A null list, an empty list or a null first element all give null. A list whose first
		// item describes "x" gives "x", and later items are ignored.
		if (commentItems != null && commentItems.size() > 0) {
			CommentItem commentItem = commentItems.get(0);
			if (commentItem != null) {
				return commentItem.getDescribe();
			}
		}
		return null;
	}

	@Override
	protected String getThemeName() {
		// There is no theme for this kind of reason, so the name is null and the id below is 0.
		return null;
	}

	@Override
	protected int getThemeId() {
		return 0;
	}

}
