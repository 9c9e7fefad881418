/*
 * Renders product tags with one reusable TagView builder. The builder is given default params
 * lazily, then for each tag its text and its stroke and text colour are set before build creates
 * or styles a TextView. A tag without a colour falls back to a fixed blue. The list overloads
 * clear the layout, cap the count with the builder's end position and set the layout's visibility.
 * Other helpers merge several tag lists, show the first activity tag and build the default params.
 */
package com.velralio.hotel.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.HotelActivityTag;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.TagView;

import java.util.ArrayList;
import java.util.List;

public class HotelTagHelper {

    /**
     * 获取 tag view
     * @param context
     * @return
     */
    public static TagView getTagView(Context context) {
        // Creates a TagView with no params; the render methods assign defaults when they first use
        // it.
        TagView tagView = new TagView(context);
        return tagView;
    }

    /**
     * 添加tag到布局
     * @param tagView
     * @param tagLayout 布局
     * @param tagInfos 数据
     */
    public static void addTagsToLayout(TagView tagView, LinearLayout tagLayout, List<ProductTagInfo> tagInfos){
        // Default params are assigned only when none are set, so params set by the caller are
        // kept.
        if(tagView.getTagParams() == null){
            TagView.TagViewParams params = getTagViewParams(tagView.getContext());
            tagView.setTagParams(params);
        }
        // A null layout renders nothing, but the default params have already been assigned.
        if(tagLayout != null) {
            tagLayout.removeAllViews();
            if (tagInfos != null) {
                // The end position caps how many tags are shown. Example: end position 3 with 5
                // tags shows 3; with 2 tags it shows 2.
                int endPos = 0;
                if(tagView.isSetEndPos()){
                    endPos = Math.min(tagView.getEndPos(), tagInfos.size());
                }else{
                    endPos = tagInfos.size();
                }
                if(endPos > 0){
                    tagLayout.setVisibility(View.VISIBLE);
                }else{
                    // INVISIBLE keeps the layout's space; only the other overload can collapse it
                    // with GONE.
                    tagLayout.setVisibility(View.INVISIBLE);
                }
                // The same TagView is reused for every tag. Text and both colours are reset on
                // each pass, so a tag without a colour gets the fallback instead of the previous
                // tag's colour.
                for (int i = 0; i < endPos; i++) {
                    ProductTagInfo tag = tagInfos.get(i);
                    tagView.setTextValue(tag.getName());
                    if(!HotelUtils.isEmptyString(tag.getColor())) {
                        tagView.setStrokeColor(tag.getColor());
                        tagView.setTextColor(tag.getColor());
                    }else{
                        tagView.setStrokeColor(Color.parseColor("#4499ff"));
                        tagView.setTextColor(Color.parseColor("#4499ff"));
                    }
                    TextView v = tagView.build();
                    // The -1 height is replaced on the next line by the dimens_15_dp dimension in
                    // pixels.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, -1);
                    layoutParams.height = (int) tagView.getContext().getResources().getDimension(R.dimen.dimens_15_dp);
                    layoutParams.setMargins(tagView.getMarginLeft(), tagView.getMarginTop(), tagView.getMarginRight(), tagView.getMarginBottom());
                    tagLayout.addView(v, layoutParams);
                }
            }else{
                tagLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 添加tag到布局
     * @param tagView
     * @param tagLayout 布局
     * @param tagInfos 数据
     * @param isTagLayoutGone 当tag数目 <= 0,则隐藏tag布局
     */
    public static void addTagsToLayout(TagView tagView, LinearLayout tagLayout, List<ProductTagInfo> tagInfos, boolean isTagLayoutGone){
        // Differs from the overload above only when there is nothing to show: it sets GONE when
        // isTagLayoutGone is true.
        if(tagView.getTagParams() == null){
            TagView.TagViewParams params = getTagViewParams(tagView.getContext());
            tagView.setTagParams(params);
        }
        if(tagLayout != null) {
            tagLayout.removeAllViews();
            if (tagInfos != null) {
                int endPos = 0;
                if(tagView.isSetEndPos()){
                    endPos = Math.min(tagView.getEndPos(), tagInfos.size());
                }else{
                    endPos = tagInfos.size();
                }
                if(endPos > 0){
                    tagLayout.setVisibility(View.VISIBLE);
                }else{
                    if(isTagLayoutGone){
                        tagLayout.setVisibility(View.GONE);
                    }else{
                        tagLayout.setVisibility(View.INVISIBLE);
                    }
                }
                for (int i = 0; i < endPos; i++) {
                    ProductTagInfo tag = tagInfos.get(i);
                    tagView.setTextValue(tag.getName());
                    if(!HotelUtils.isEmptyString(tag.getColor())) {
                        tagView.setStrokeColor(tag.getColor());
                        tagView.setTextColor(tag.getColor());
                    }else{
                        tagView.setStrokeColor(Color.parseColor("#4499ff"));
                        tagView.setTextColor(Color.parseColor("#4499ff"));
                    }
                    TextView v = tagView.build();
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, -1);
                    layoutParams.height = (int) tagView.getContext().getResources().getDimension(R.dimen.dimens_15_dp);
                    layoutParams.setMargins(tagView.getMarginLeft(), tagView.getMarginTop(), tagView.getMarginRight(), tagView.getMarginBottom());
                    tagLayout.addView(v, layoutParams);
                }
            }else{
                // A null list always gives INVISIBLE, whatever isTagLayoutGone says.
                tagLayout.setVisibility(View.INVISIBLE);
            }

        }
    }


    /**
     * 封装
     */
    public static void packageView(Context context, TextView textView, ProductTagInfo tagInfo){
        // Uses a new TagView on each call, so it always starts with default params.
        TagView tagView = getTagView(context);
        packageView(tagView, textView, tagInfo );
    }

    /**
     * 封装
     */
    public static void packageView(TagView tagView, TextView textView, ProductTagInfo tagInfo){
        // Styles the given TextView instead of creating a new view as the layout methods do.
        if(tagView.getTagParams() == null){
            TagView.TagViewParams params = getTagViewParams(tagView.getContext());
            tagView.setTagParams(params);
        }
        tagView.setTextValue(tagInfo.getName());
        if(!HotelUtils.isEmptyString(tagInfo.getColor())) {
            tagView.setStrokeColor(tagInfo.getColor());
            tagView.setTextColor(tagInfo.getColor());
        }else{
            tagView.setStrokeColor(Color.parseColor("#4499ff"));
            tagView.setTextColor(Color.parseColor("#4499ff"));
        }

        tagView.build(textView);
    }

    /**
     * 封装
     */
    public static void packageView(TagView tagView, TextView textView, ProductTagInfo tagInfo, boolean isMvtNew){
        // With isMvtNew, the stroke uses the rectangle-line colour when that is non-empty, and the
        // tag colour otherwise. This applies only when the tag has its own colour; without one,
        // both stroke and text use the fallback.
        if(tagView.getTagParams() == null){
            TagView.TagViewParams params = getTagViewParams(tagView.getContext());
            tagView.setTagParams(params);
        }
        tagView.setTextValue(tagInfo.getName());
        if(!HotelUtils.isEmptyString(tagInfo.getColor())) {
            if(isMvtNew) {
                if (StringUtils.isNotEmpty(tagInfo.getRectangleLineColor())) {
                    //若有矩形线的颜色，则使用矩形线颜色
                    tagView.setStrokeColor(tagInfo.getRectangleLineColor());
                } else {
                    //若无矩形线颜色，则使用tag字体颜色
                    tagView.setStrokeColor(tagInfo.getColor());
                }
            }else{
                tagView.setStrokeColor(tagInfo.getColor());
            }
            tagView.setTextColor(tagInfo.getColor());
        }else{
            tagView.setStrokeColor(Color.parseColor("#4499ff"));
            tagView.setTextColor(Color.parseColor("#4499ff"));
        }

        tagView.build(textView);
    }


    /**
     * 格式化数据
     * @param tagInfos
     * @return
     */
    public static List<ProductTagInfo> packageTagInfos(List<ProductTagInfo>... tagInfos){
        // Joins the non-empty lists in argument order and skips null or empty ones. It always
        // returns a new, non-null list, empty when nothing is given.
        List<ProductTagInfo> tagInfoPackage = new ArrayList<ProductTagInfo>();
        if(tagInfos != null && tagInfos.length > 0){
             for(int i = 0; i < tagInfos.length; i++){
                 if(tagInfos[i] != null && tagInfos[i].size() > 0){
                     tagInfoPackage.addAll(tagInfos[i]);
                 }
             }
        }
        return tagInfoPackage;
    }

    /**
     * 格式化数据
     * @param endPos 结束位置
     * @param tagInfos
     * @return
     */
    public static List<ProductTagInfo> packageTagInfos(int[] endPos, List<ProductTagInfo>... tagInfos){
        // endPos[i] caps how many items list i adds, so endPos needs an entry for every index of a
        // non-empty list. Example: lists of sizes 4 and 1 with endPos {2, 3} give 2 + 1 = 3 tags.
        List<ProductTagInfo> tagInfoPackage = new ArrayList<ProductTagInfo>();
        if(tagInfos != null && tagInfos.length > 0){
            for(int i = 0; i < tagInfos.length; i++){
                if( tagInfos[i] == null || tagInfos[i].size() <= 0) continue;
                List<ProductTagInfo> tagInfos2 = tagInfos[i];
                int end = Math.min(tagInfos2.size(), endPos[i]);
                for(int j = 0; j < end; j++){
                    tagInfoPackage.add(tagInfos2.get(j));
                }
            }
        }
        return tagInfoPackage;
    }

    /**
     * Returns 0 for a null or empty list.
     */
    public static int getTagInfosSize(List<ProductTagInfo> tagInfos){
        int count = 0;
        if(tagInfos != null && !tagInfos.isEmpty()){
            count = tagInfos.size();
        }
        return count;
    }

    /**
     * 显示营销标签
     * @param activityTag
     * @param tags
     */
    public static void showActivityTags(TextView activityTag, List<HotelActivityTag> tags){
        // Shows only the first tag's name. With no tags the view is set to GONE, and a null view
        // is ignored.
        if(activityTag != null) {
            if(tags != null && tags.size() > 0 ){
                activityTag.setVisibility(View.VISIBLE);
                activityTag.setText(tags.get(0).getTagName());
            }else{
                activityTag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Default params: the common tag background, right margin 15, text size 10, radius 0, solid
     * colour 0 and padding 3 on the left and right.
     */
    public static TagView.TagViewParams getTagViewParams(Context context){
        TagView.TagViewParams params = new TagView.TagViewParams(context);
        params.mBgResId = R.drawable.hotel_tag_common_bg;
        params.mMarginRight = 15;
        params.mTextSize = 10;
        params.mRoundRadius = 0;
        params.mSolidColor = 0;

        params.mPaddingLeft = 3;
        params.mPaddingRight = 3;

        return params;
    }

    /**
     * Same as the defaults above, but the flag also goes to the params constructor, and when it is
     * true the radius is the dimens_1_dp dimension in pixels.
     */
    public static TagView.TagViewParams getTagViewParams(Context context, boolean isMvt){
        TagView.TagViewParams params = new TagView.TagViewParams(context, isMvt);
        params.mBgResId = R.drawable.hotel_tag_common_bg;
        params.mMarginRight = 15;
        params.mTextSize = 10;
        if(isMvt) {
            params.mRoundRadius = (int) context.getResources().getDimension(R.dimen.dimens_1_dp);
        }else{
            params.mRoundRadius = 0;
        }
        params.mSolidColor = 0;

        params.mPaddingLeft = 3;
        params.mPaddingRight = 3;

        return params;
    }
}
