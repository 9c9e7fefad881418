/*
 * Scrolls the edit activity's horizontal thumbnail strip to its default selected position, at 89
 * dp per thumbnail.
 */
package com.velralio.hotel.activity;

class DefaultPositionScroller implements Runnable
{
    final HotelUploadImageEditActivity activity;

    DefaultPositionScroller(HotelUploadImageEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.mHScrollView.scrollTo(activity.dp2px(activity.defaultSelectPosition * 89), 0);
    }
}
