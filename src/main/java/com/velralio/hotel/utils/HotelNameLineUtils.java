/*
 * Lays out hotel list rows by hand. It places a hotel name and up to three optional extras (star
 * text, a badge image, a second image) across one or two horizontal rows, and it lays out coloured
 * tag labels across one or more rows. The caller first chooses the extras through the three
 * setShow methods, whose flags and values stay in fields for later calls, then passes a container
 * and its width to setHotelNameFieldAbout. Widths come from measuring freshly inflated views with
 * unspecified specs and comparing running sums against the width available. addTagsLayout fills
 * rows greedily against the screen width minus the given side offsets.
 */
package com.velralio.hotel.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.ProductTagInfo;

import java.util.List;

/**
 * An instance keeps its display options between calls, so one instance reused across list items
 * shows the same extras until the setters are called again.
 */
public class HotelNameLineUtils {
    /**
     * Every inflate call below casts this to Activity, so the instance must be built with an
     * Activity rather than an application context.
     */
    private Context context;

    /**
     * Each show flag pairs with a value below, and that value is used only when its flag is true;
     * by default all three extras are hidden.
     */
    private boolean isShowNameStar = false;
    private boolean isShowHotelBadge = false;
    private boolean isShowHotelQJia = false;

    private String strNameStar = "";
    /**
     * Drawable resource ids passed to setImageResource; both stay 0 until a setter runs.
     */
    private int nHotelBadgeId = 0;
    private int nHotelQJia = 0;

    /**
     * When true, addTagsLayout keeps to a single row with no top margin and stops at the first tag
     * that does not fit, dropping it and every tag after it.
     */
    public boolean isSingle = false;
    /**
     * Stroke and text colour for every tag when addTagsLayout gets manfang true; it must be a
     * string Color.parseColor accepts, or that call throws.
     */
    public String manfangColor = "#888888";

    /**
     * Creates an empty horizontal row, wrap-content both ways and vertically centred in its
     * parent, used for each line of the name layout.
     */
    public  LinearLayout initOfLinearLayout() {
        LinearLayout rowLL = new LinearLayout(context);
        LinearLayout.LayoutParams rowLP = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rowLP.setMargins(0, 0, 0, 0);
        rowLP.gravity = Gravity.CENTER_VERTICAL;
        rowLL.setLayoutParams(rowLP);
        rowLL.setOrientation(LinearLayout.HORIZONTAL);
        return rowLL;
    }

    public HotelNameLineUtils(Context context) {
        this.context = context;
    }

    /**
     * Clears layoutBack and refills it with one or two rows holding the name and the enabled
     * extras, always in the order star, badge, second image. backWidth is the pixel width one row
     * may use. If the name alone is too wide, the name is split in two; otherwise the running
     * width of the name plus the extras decides which extras move down to a second row. isManFang
     * greys the name text with a fixed colour, not manfangColor.
     */
    public void setHotelNameFieldAbout(LinearLayout layoutBack, int backWidth, String hotelName, boolean isManFang) {
        // With a null container or an empty name, the method returns and leaves the existing
        // children untouched.
        if (layoutBack != null && !StringUtils.isEmpty(hotelName)) {
            layoutBack.removeAllViews();
            int maxWidth = backWidth;
            // Inflating with a null root drops any layout params from the XML, which is why
            // explicit params are set on each view below.
            TextView txtName1 = (TextView) ((Activity)context).getLayoutInflater()
                    .inflate(R.layout.item_hotel_list_name, null);
            txtName1.setText(hotelName);

            if (isManFang) {
                txtName1.setTextColor(Color.parseColor("#888888"));
            }

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, 0);
            lp.gravity = Gravity.CENTER_VERTICAL;
            txtName1.setLayoutParams(lp);
            // A view that has just been inflated and never measured reports 0, so it is measured
            // with unspecified specs (0, 0) to get its natural single-line width.
            double name1Width = txtName1.getMeasuredWidth();

            if (name1Width <= 0) {
                txtName1.measure(0, 0);
                name1Width = txtName1.getMeasuredWidth();
            }

            TextView txtNameStar = null;
            ImageView imgHotelBadge = null;
            ImageView imgHotelQJia = null;

            int nameStarWidth = 0;
            int imgWidth = 0;
            int imgQWidth = 0;
            // Left gaps placed before each extra; each gap counts toward the row width together
            // with the extra's own width.
            int marginLeftOfNameStar = (int) context.getResources().getDimension(R.dimen.hotel_list_item_name_starleft);
            int marginLeftOfHotelBadge = (int) context.getResources().getDimension(R.dimen.hotel_list_item_name_badgeleft);
            int marginLeftOfHotelQJia = (int) context.getResources().getDimension(R.dimen.hotel_list_item_name_qjialeft);

            if (isShowNameStar) {
                txtNameStar = (TextView) ((Activity)context).getLayoutInflater()
                        .inflate(R.layout.item_hotel_list_name_star, null);
                txtNameStar.setText(strNameStar);

                lp = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(marginLeftOfNameStar, 0, 0, 0);
                lp.gravity = Gravity.CENTER_VERTICAL;
                txtNameStar.setLayoutParams(lp);


                // Same measure fallback as for the name; these widths feed the running sums
                // further down.
                nameStarWidth = txtNameStar.getMeasuredWidth();
                if (nameStarWidth <= 0) {
                    txtNameStar.measure(0, 0);
                    nameStarWidth = txtNameStar.getMeasuredWidth();
                }
            }


            if (isShowHotelBadge) {
                imgHotelBadge = (ImageView) ((Activity)context).getLayoutInflater()
                        .inflate(R.layout.item_hotel_list_hotel_badge, null);
                imgHotelBadge.setImageResource(nHotelBadgeId);

                lp = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(marginLeftOfHotelBadge, 0, 0, 0);
                lp.gravity = Gravity.CENTER_VERTICAL;
                imgHotelBadge.setLayoutParams(lp);


                imgWidth = imgHotelBadge.getMeasuredWidth();
                if (imgWidth <= 0) {
                    imgHotelBadge.measure(0, 0);
                    imgWidth = imgHotelBadge.getMeasuredWidth();
                }

            }
            if (isShowHotelQJia) {
                imgHotelQJia = (ImageView) ((Activity)context).getLayoutInflater()
                        .inflate(R.layout.item_hotel_list_hotel_q_jia, null);
                imgHotelQJia.setImageResource(nHotelQJia);

                lp = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(marginLeftOfHotelQJia, 0, 0, 0);
                lp.gravity = Gravity.CENTER_VERTICAL;
                imgHotelQJia.setLayoutParams(lp);


                imgQWidth = imgHotelQJia.getMeasuredWidth();
                if (imgQWidth <= 0) {
                    imgHotelQJia.measure(0, 0);
                    imgQWidth = imgHotelQJia.getMeasuredWidth();
                }
            }

            LinearLayout rowLL = initOfLinearLayout();
            // The name is wider than a row. Its first part goes alone on row one, and the rest
            // goes with all the extras on row two. The cut point comes from an estimated character
            // width.
            if (name1Width > maxWidth) {
                TextView txtName2 = (TextView) ((Activity)context).getLayoutInflater()
                        .inflate(R.layout.item_hotel_list_name, null);
                lp = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, 0, 0);
                lp.gravity = Gravity.CENTER_VERTICAL;
                txtName2.setLayoutParams(lp);
                // A single wide glyph, measured to serve as a reference width for one character.
                txtName2.setText("鹏");
                txtName2.measure(0,0);
                double tempW = txtName2.getMeasuredWidth();


                // The average width per character is raised halfway toward the reference plus 1
                // when it is smaller. Example: name width 300 over 20 characters gives 15; with a
                // reference of 20 it becomes 15 + 2.5 + 1 = 18.5, and a maxWidth of 250 gives
                // count (int)(250 / 18.5) = 13.
                double charW = name1Width / hotelName.length();
                if (charW < tempW) {
                    charW = charW + (tempW - charW) / 2 + 1;
                }

                // charW is at least the average width and the name is wider than maxWidth, so
                // count stays below the name's length and both substrings are valid.
                int count = (int) (maxWidth / charW);
                String name1 = hotelName.substring(0, count);
                txtName1.setText(name1);

                rowLL.addView(txtName1);
                layoutBack.addView(rowLL);

                int hotelFieldWidth = 0;
                if (isShowNameStar) {
                    hotelFieldWidth += nameStarWidth + marginLeftOfNameStar;
                }
                if (isShowHotelBadge) {
                    hotelFieldWidth += imgWidth + marginLeftOfHotelBadge;
                }
                if (isShowHotelQJia) {
                    hotelFieldWidth += imgQWidth + marginLeftOfHotelQJia;
                }

                // Row two keeps room for the extras, so the remainder text is capped at maxWidth
                // minus their widths and gaps.
                int name2MaxWidth = maxWidth - hotelFieldWidth;
                String name2 = hotelName.substring(count);
                txtName2.setText(name2);

                if (isManFang) {
                    txtName2.setTextColor(Color.parseColor("#888888"));
                }

                txtName2.setMaxWidth(name2MaxWidth);
                txtName2.setVisibility(View.VISIBLE);

                if (isManFang) {
                    txtName1.setTextColor(Color.parseColor("#888888"));
                }

                // Row two holds the remainder and then the extras, each keeping its left gap.
                rowLL = initOfLinearLayout();
                rowLL.addView(txtName2);

                if (isShowNameStar) {
                    rowLL.addView(txtNameStar);
                }
                if (isShowHotelBadge) {
                    rowLL.addView(imgHotelBadge);
                }
                if (isShowHotelQJia) {
                    rowLL.addView(imgHotelQJia);
                }
                layoutBack.addView(rowLL);

                return;
            }

            // The name exactly fills the row. It stays alone on row one and every enabled extra
            // moves to row two, where the first extra has its left gap reset to 0 so it starts
            // flush left.
            if ( name1Width == maxWidth ) {
                rowLL.addView(txtName1);
                layoutBack.addView(rowLL);

                rowLL = initOfLinearLayout();
                if (isShowNameStar) {
                    lp = new LinearLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, 0, 0, 0);
                    lp.gravity = Gravity.CENTER_VERTICAL;
                    txtNameStar.setLayoutParams(lp);

                    rowLL.addView(txtNameStar);
                }
                if (isShowHotelBadge) {
                    if (!isShowNameStar) {
                        lp = new LinearLayout.LayoutParams(
                                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        lp.setMargins(0, 0, 0, 0);
                        lp.gravity = Gravity.CENTER_VERTICAL;
                        imgHotelBadge.setLayoutParams(lp);
                    }
                    rowLL.addView(imgHotelBadge);
                }
                if (isShowHotelQJia) {
                    if (!isShowNameStar && !isShowHotelBadge) {
                        lp = new LinearLayout.LayoutParams(
                                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        lp.setMargins(0, 0, 0, 0);
                        lp.gravity = Gravity.CENTER_VERTICAL;
                        imgHotelQJia.setLayoutParams(lp);
                    }
                    rowLL.addView(imgHotelQJia);
                }
                layoutBack.addView(rowLL);

                return;
            }

            // The name fits with room to spare. The extras' widths are added one at a time, and
            // the line breaks at the first extra that overflows or exactly fills the row. An extra
            // that overflows opens row two; an extra that exactly fills stays on row one and the
            // ones after it open row two. Whichever extra opens row two loses its left gap.
            if ( name1Width < maxWidth ) {
                int tempWidth = (int) name1Width;

                if (isShowNameStar) {
                    tempWidth += nameStarWidth + marginLeftOfNameStar;
                }

                // Reachable only with the star shown, because the name alone is narrower than
                // maxWidth, so txtNameStar is not null here.
                if (tempWidth > maxWidth) {
                    rowLL.addView(txtName1);
                    layoutBack.addView(rowLL);

                    rowLL = initOfLinearLayout();
                    lp = new LinearLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, 0, 0, 0);
                    lp.gravity = Gravity.CENTER_VERTICAL;
                    txtNameStar.setLayoutParams(lp);

                    rowLL.addView(txtNameStar);
                    if (isShowHotelBadge) {
                        rowLL.addView(imgHotelBadge);
                    }
                    if (isShowHotelQJia) {
                        rowLL.addView(imgHotelQJia);
                    }
                    layoutBack.addView(rowLL);
                    return;
                }

                // The star exactly fills the row, so name and star stay on row one and the images
                // go to row two.
                if (tempWidth == maxWidth) {
                    rowLL.addView(txtName1);
                    rowLL.addView(txtNameStar);
                    layoutBack.addView(rowLL);

                    rowLL = initOfLinearLayout();
                    if (isShowHotelBadge) {
                        lp = new LinearLayout.LayoutParams(
                                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        lp.setMargins(0, 0, 0, 0);
                        lp.gravity = Gravity.CENTER_VERTICAL;
                        imgHotelBadge.setLayoutParams(lp);

                        rowLL.addView(imgHotelBadge);
                    }
                    if (isShowHotelQJia) {
                        if (!isShowHotelBadge) {
                            lp = new LinearLayout.LayoutParams(
                                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                            lp.setMargins(0, 0, 0, 0);
                            lp.gravity = Gravity.CENTER_VERTICAL;
                            imgHotelQJia.setLayoutParams(lp);
                        }
                        rowLL.addView(imgHotelQJia);
                    }
                    layoutBack.addView(rowLL);
                    return;
                }

                // Example: with maxWidth 300, a name of 200 plus a star of 60 and a gap of 10
                // gives 270; a badge of 30 with a gap of 10 makes 310, which overflows, so name
                // and star stay on row one and the badge opens row two.
                if (isShowHotelBadge) {
                    tempWidth += imgWidth + marginLeftOfHotelBadge;
                }
                if (tempWidth > maxWidth) {
                    rowLL.addView(txtName1);
                    if (isShowNameStar) {
                        rowLL.addView(txtNameStar);
                    }
                    layoutBack.addView(rowLL);

                    rowLL = initOfLinearLayout();
                    if (isShowHotelBadge) {
                        lp = new LinearLayout.LayoutParams(
                                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        lp.setMargins(0, 0, 0, 0);
                        lp.gravity = Gravity.CENTER_VERTICAL;
                        imgHotelBadge.setLayoutParams(lp);
                        rowLL.addView(imgHotelBadge);
                    }
                    if (isShowHotelQJia) {
                        if (!isShowHotelBadge) {
                            lp = new LinearLayout.LayoutParams(
                                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                            lp.setMargins(0, 0, 0, 0);
                            lp.gravity = Gravity.CENTER_VERTICAL;
                            imgHotelQJia.setLayoutParams(lp);
                        }
                        rowLL.addView(imgHotelQJia);
                    }
                    layoutBack.addView(rowLL);
                    return;
                }

                // An exact fill that includes the badge keeps name, star and badge on row one;
                // only the second image, if shown, goes to row two.
                if (tempWidth == maxWidth) {
                    rowLL.addView(txtName1);
                    if (isShowNameStar) {
                        rowLL.addView(txtNameStar);
                    }
                    if (isShowHotelBadge) {
                        rowLL.addView(imgHotelBadge);
                    }
                    layoutBack.addView(rowLL);

                    rowLL = initOfLinearLayout();
                    if (isShowHotelQJia) {
                        lp = new LinearLayout.LayoutParams(
                                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        lp.setMargins(0, 0, 0, 0);
                        lp.gravity = Gravity.CENTER_VERTICAL;
                        imgHotelQJia.setLayoutParams(lp);
                        rowLL.addView(imgHotelQJia);
                    }
                    layoutBack.addView(rowLL);
                    return;
                }

                // The last extra is added; overflowing here moves only that image down.
                if (isShowHotelQJia) {
                    tempWidth += imgQWidth + marginLeftOfHotelQJia;
                }
                if (tempWidth > maxWidth) {
                    rowLL.addView(txtName1);
                    if (isShowNameStar) {
                        rowLL.addView(txtNameStar);
                    }
                    if (isShowHotelBadge) {
                        rowLL.addView(imgHotelBadge);
                    }
                    layoutBack.addView(rowLL);

                    rowLL = initOfLinearLayout();
                    if (isShowHotelQJia) {
                        lp = new LinearLayout.LayoutParams(
                                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        lp.setMargins(0, 0, 0, 0);
                        lp.gravity = Gravity.CENTER_VERTICAL;
                        imgHotelQJia.setLayoutParams(lp);
                        rowLL.addView(imgHotelQJia);
                    }
                    layoutBack.addView(rowLL);
                    return;
                }

                // Everything fits within maxWidth, so the name and all enabled extras share one
                // row.
                rowLL.addView(txtName1);
                if (isShowNameStar) {
                    rowLL.addView(txtNameStar);
                }
                if (isShowHotelBadge) {
                    rowLL.addView(imgHotelBadge);
                }
                if (isShowHotelQJia) {
                    rowLL.addView(imgHotelQJia);
                }
                layoutBack.addView(rowLL);
            }
        }
    }

    /**
     * The setters only store state, which takes effect on the next setHotelNameFieldAbout call.
     */
    public void setShowNameStar(boolean isShow, String strNameStar) {
        this.isShowNameStar = isShow;
        this.strNameStar = strNameStar;
    }

    public void setShowHotelBadge(boolean isShow, int badgeResId) {
        this.isShowHotelBadge = isShow;
        this.nHotelBadgeId = badgeResId;
    }

    public void setShowHotelQJia(boolean isShow, int qJiaId) {
        this.isShowHotelQJia = isShow;
        this.nHotelQJia = qJiaId;
    }

    /**
     * Rebuilds ll_parent as rows of bordered tag labels. left and right are subtracted from the
     * screen width to get the row width, and manfang greys every tag with manfangColor. A null
     * container does nothing; a null or empty list hides the container.
     */
    public void addTagsLayout(LinearLayout ll_parent,List<ProductTagInfo> tagInfos,int left,int right,boolean manfang){
        if(ll_parent == null || tagInfos == null){
            if (ll_parent != null) {
                ll_parent.setVisibility(View.GONE);
            }
            return;
        }
        if(tagInfos.size() <= 0){
            ll_parent.setVisibility(View.GONE);
            return;
        }
        ll_parent.setVisibility(View.VISIBLE);
        LinearLayout rowLL = new LinearLayout(context);
        ll_parent.removeAllViews();
        LinearLayout.LayoutParams rowLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Each row gets this top margin, except in single-row mode.
        float rowMargin=(int) context.getResources().getDimension(R.dimen.dimens_5_dp);
        if(isSingle){
            rowLP.setMargins(0, 0, 0, 0);
        }else{
            rowLP.setMargins(0, (int)rowMargin, 0, 0);
        }
        rowLL.setLayoutParams(rowLP);
        boolean isNewLayout = false;
        // dipToPx returns its argument unchanged, so left and right are taken as pixels here.
        // elseWidth is the width still free on the current row.
        float maxWidth = getScreenWidth() - dipToPx(left + right);
        float elseWidth = maxWidth;
        // Shared params that give every tag except the first in a row a left gap.
        LinearLayout.LayoutParams textViewLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        textViewLP.setMargins((int) context.getResources().getDimension(R.dimen.dimens_5_dp), 0, 0, 0);
        for (int i = 0; i < tagInfos.size(); i++) {
            // The flag was set on the previous pass: the finished row is attached and a fresh one
            // started before this tag is placed.
            if (isNewLayout) {
                ll_parent.addView(rowLL);
                rowLL = new LinearLayout(context);
                rowLL.setLayoutParams(rowLP);
                isNewLayout = false;
            }
            ProductTagInfo tag = tagInfos.get(i);
            TextView textView = (TextView) ((Activity) context).getLayoutInflater().inflate(R.layout.tag_textview, null);
            textView.setText(tag.getName());
            textView.measure(0, 0);
            GradientDrawable drawable = new GradientDrawable();
            int corner=(int) context.getResources().getDimension(R.dimen.dimens_1_dp);
            int stoke=(int) context.getResources().getDimension(R.dimen.dimens_05_dp);
            drawable.setCornerRadius(corner);
            // Colour precedence is the manfang colour, then the tag's own colour with its optional
            // separate border colour, then a default blue. Color.parseColor throws on a string it
            // cannot parse.
            if(manfang){
                drawable.setStroke(stoke, Color.parseColor(manfangColor));
                textView.setTextColor(Color.parseColor(manfangColor));
            }else if (!HotelUtils.isEmptyString(tag.getColor())) {
                if(StringUtils.isNotEmpty(tag.getRectangleLineColor())){
                    drawable.setStroke(stoke, Color.parseColor(tag.getRectangleLineColor()));
                } else {
                    drawable.setStroke(stoke, Color.parseColor(tag.getColor()));
                }
                textView.setTextColor(Color.parseColor(tag.getColor()));
            }else{
                //没有设置颜色时使用默认蓝色
                drawable.setStroke(stoke, Color.parseColor("#4499ff"));
                textView.setTextColor(Color.parseColor("#4499ff"));
            }
            textView.setBackgroundDrawable(drawable);
            // In multi-row mode a tag wider than a whole row gets a row of its own, and in single
            // mode it ends the row. The isNewLayout flag then forces the next tag onto a fresh row.
            if (maxWidth < textView.getMeasuredWidth()) {
                if (isSingle) {
                    break;
                }
                ll_parent.addView(rowLL);
                rowLL = new LinearLayout(context);
                rowLL.setLayoutParams(rowLP);
                rowLL.addView(textView);
                elseWidth = maxWidth;
                isNewLayout = true;
            } else if (elseWidth < textView.getMeasuredWidth()) {
                if(isSingle){
                    break;
                }else {
                    //i--定位到刚才判断的标签。继续判断
                    i--;
                    //初始化宽度
                    elseWidth = maxWidth;
                    //换行添加到父布局
                    isNewLayout = true;
                }
            } else {
                // Each placed tag uses its measured width plus a fixed gap. Example: with maxWidth
                // 1050, a 12px gap and tags 400, 400 and 300 wide, the free width goes 1050, 638,
                // 226; the 300 tag exceeds 226, so the index steps back and the tag is placed
                // again at the start of a new row.
                elseWidth -= (textView.getMeasuredWidth() + (int) context.getResources().getDimension(R.dimen.dimens_6_dp));
                // The first tag in a row keeps its inflated params, with no gap, so it sits flush
                // left.
                if (rowLL.getChildCount() == 0) {
                    rowLL.addView(textView);
                } else {
                    textView.setLayoutParams(textViewLP);
                    rowLL.addView(textView);
                }
            }
        }
        // addView throws if the view already has a parent, so the current row is removed first.
        // The final row, including one holding only an oversized tag, is then attached once.
        ll_parent.removeView(rowLL);
        ll_parent.addView(rowLL);
    }

    /**
     * Returns dipValue as given; no density scaling is applied.
     */
    private float dipToPx(int dipValue){
        return  dipValue;
    }

    /**
     * Full display width in pixels from the context's display metrics, independent of ll_parent's
     * actual width.
     */
    private float getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
