/*
 * Reacts to page changes in the edit screen's ViewPager. After a swipe, when isClickHLV is false,
 * it marks only the new image as selected in mData, scrolls the thumbnail strip and highlights the
 * matching thumbnail. After a thumbnail tap that work is skipped because ThumbnailClickListener
 * has already set the highlight. In both cases it resets the flag and passes the new image's menu
 * index to setTypeSelected.
 */
package com.velralio.hotel.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.velralio.android.hotel.R;

class ThumbnailPageChangeListener implements ViewPager.OnPageChangeListener
{
    final HotelUploadImageEditActivity activity;

    ThumbnailPageChangeListener(HotelUploadImageEditActivity activity)
    {
        this.activity = activity;
    }

    public void onPageScrollStateChanged(int arg0)
    {

    }

    public void onPageScrolled(int arg0, float arg1, int arg2)
    {

    }

    public void onPageSelected(int position)
    {
        if (!activity.isClickHLV)
        {
            // Exactly one entry, the one at the new page index, is left selected.
            for (int i = 0; i < activity.mData.size(); i++)
            {
                if (i == position)
                    activity.mData.get(i).setSelected(true);
                else
                    activity.mData.get(i).setSelected(false);
            }

            // The strip scrolls 89 dp per position, so page 3 scrolls to dp2px(267).
            activity.mHScrollView.scrollTo(activity.dp2px(position * 89), 0);
            for (int i = 0; i < activity.mImagesLayout.getChildCount(); i++)
            {
                View child = activity.mImagesLayout.getChildAt(i);
                if (i == position)
                {
                    child.findViewById(R.id.imagebg).setVisibility(View.VISIBLE);
                    child.findViewById(R.id.selarrow).setVisibility(View.VISIBLE);
                }
                else
                {
                    child.findViewById(R.id.imagebg).setVisibility(View.GONE);
                    child.findViewById(R.id.selarrow).setVisibility(View.GONE);
                }
            }

        }
        // Reset so the next swipe gets the full update.
        activity.isClickHLV = false;

        // The type controls follow the image now shown.
        String currentimagetype = activity.mData.get(position).getMenuIndex();
        activity.setTypeSelected(currentimagetype);
    }
}
