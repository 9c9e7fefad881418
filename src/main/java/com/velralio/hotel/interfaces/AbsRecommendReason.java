/*
 * Builds a recommend-reason header view once in the constructor and fills it in show() from values
 * a subclass supplies. show() sets the theme name, the image from getHotelReasonImage and the text
 * from getHotelReasonContent, then fires the recommend listener and returns the same psgView each
 * time. The listener therefore has to be set before show() to be called.
 */
package com.velralio.hotel.interfaces;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.utils.HotelUtils;

public abstract class AbsRecommendReason implements IRecommendReason {
    protected View psgView;
    protected LinearLayout linearlayout_detailheader_newpsg_recommend;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    protected ImageView hotel_detail_psgimg_elong;
    protected ImageView hotel_detail_psgimg_xiaoyi;
    protected TextView tv_detailheader_newpsg_recommend_name;
    protected TextView tv_hotel_detail_reason;
    private OnRecommendListener onRecommendListener;

    public AbsRecommendReason(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        // initReasonView runs from this constructor, before any subclass constructor body, so the
        // views exist before show() but subclass fields are still unset while it runs.
        initReasonView();
    }

    public interface OnRecommendListener {
        void onRecommend(View v, int themeId, String themeName);
    }

    public void initReasonView() {
        psgView = mLayoutInflater.inflate(R.layout.hotel_details_header_new_psg, null);
        hotel_detail_psgimg_xiaoyi = (ImageView) psgView.findViewById(R.id.hotel_detail_psgimg_xiaoyi);
        hotel_detail_psgimg_elong = (ImageView) psgView.findViewById(R.id.hotel_detail_psgimg_elong);
        tv_hotel_detail_reason = (TextView) psgView.findViewById(R.id.tv_hotel_detail_reason);
        linearlayout_detailheader_newpsg_recommend = (LinearLayout) psgView.findViewById(R.id.linearlayout_detailheader_newpsg_recommend);
        tv_detailheader_newpsg_recommend_name = (TextView) psgView.findViewById(R.id.tv_detailheader_newpsg_recommend_name);
    }

    public void setReasonEvent() {
        // Fires only when a listener is set and the theme id is positive, and always passes a null
        // view.
        if (null != onRecommendListener && getThemeId()>0) {
            onRecommendListener.onRecommend(null,getThemeId(),getThemeName());
        }
    }

    public void setReasonImage(int res) {
        // Only hotel_detail_psgimg_xiaoyi is set; hotel_detail_psgimg_elong keeps its layout
        // state.
        hotel_detail_psgimg_xiaoyi.setImageResource(res);
    }

    public void setReasonContent(String content) {
        // Content that HotelUtils.isEmptyString reports empty is shown as an empty string.
        if (HotelUtils.isEmptyString(content)) {
            tv_hotel_detail_reason.setText("");
        } else {
            tv_hotel_detail_reason.setText(content);
        }
    }

    public void setReasonThemeName(String recommendName) {
        // The recommend row is set GONE on entry; with a positive theme id and a non-empty name
        // the name text is still filled, as the name in quotes after a fixed prefix.
        linearlayout_detailheader_newpsg_recommend.setVisibility(View.GONE);
        if (getThemeId() > 0) {
            linearlayout_detailheader_newpsg_recommend.setVisibility(View.GONE);
            if (!HotelUtils.isEmptyString(recommendName)) {
                tv_detailheader_newpsg_recommend_name.setText("该酒店为\"" + recommendName + "\"");
            }
        }
    }

    public View show() {
        setReasonThemeName(getThemeName());
        setReasonImage(getHotelReasonImage());
        setReasonContent(getHotelReasonContent());
        setReasonEvent();
        return psgView;
    }

    protected abstract int getThemeId();

    protected abstract String getThemeName();

    public OnRecommendListener getOnRecommendListener() {
        return onRecommendListener;
    }

    public void setOnRecommendListener(OnRecommendListener onRecommendListener) {
        this.onRecommendListener = onRecommendListener;
    }
}
