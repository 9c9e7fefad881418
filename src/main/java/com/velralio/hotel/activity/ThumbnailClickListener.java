/*
 * Handles a tap on a thumbnail in the edit screen's strip by showing the tapped child's background
 * and arrow, hiding them on every other child, and moving the ViewPager to the same index.
 * isClickHLV tells ThumbnailPageChangeListener that the page change came from a tap, so it skips
 * redoing the highlight.
 */
package com.velralio.hotel.activity;

import android.view.View;

import com.velralio.android.hotel.R;
import com.velralio.utils.MVTTools;

class ThumbnailClickListener implements View.OnClickListener
{
    final HotelUploadImageEditActivity activity;

    ThumbnailClickListener(HotelUploadImageEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.isClickHLV = true;
        v.findViewById(R.id.imagebg).setVisibility(View.VISIBLE);
        v.findViewById(R.id.selarrow).setVisibility(View.VISIBLE);
        // The tapped child's index in mImagesLayout is used as the page index, so strip order must
        // match pager order.
        for (int i = 0; i < activity.mImagesLayout.getChildCount(); i++)
        {
            View child = activity.mImagesLayout.getChildAt(i);
            if (v != child)
            {
                child.findViewById(R.id.imagebg).setVisibility(View.GONE);
                child.findViewById(R.id.selarrow).setVisibility(View.GONE);
            }
            else
            {
                // Re-selecting the shown page fires no onPageSelected, so the flag must not stay set.
                activity.isClickHLV = activity.mViewPager.getCurrentItem() != i;
                activity.mViewPager.setCurrentItem(i, true);
            }
        }
        MVTTools.recordClickEvent("ClassifyPicPage", "pic");
    }
}
