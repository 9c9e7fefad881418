/*
 * Merges two suggestion lists into one ListView. Keyword suggestions come first, or a single "not
 * found" row when that list is null or empty, followed by the destination suggestions. getCount,
 * getItemViewType and calculateRealPosition share the same offset rule: a combined position is
 * split into a row type and an index into the matching list. getView picks one of three layouts
 * per type and fills it. Keyword rows show badges and hotel details, destination rows show a
 * highlighted name and secondary info. setSearchKeywordStr must be called before destination or
 * "not found" rows are bound, because both read the keyword string. A click on any row except the
 * "not found" row is forwarded to the parent AdapterView's performItemClick.
 */
package com.velralio.hotel.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.hotel.entity.KeyWordSuggestV5;
import com.velralio.hotel.entity.RegionResult;
import com.velralio.utils.DensityUtil;
import com.velralio.utils.MVTTools;
import com.velralio.hotel.utils.StringUtils;

import java.util.List;

/**
 * 目的地模糊搜索
 */
public class HotelSearchKeywordSugAdapter extends BaseAdapter
{
    /**
     * These three values are returned by getItemViewType and must stay in the range 0 to
     * getViewTypeCount() - 1, which is 0 to 2.
     */
    public final int      VIEWTYPE_HOTELKEYWORD_SUG         = 0;            // 酒店关键词sug

    public final int      VIEWTYPE_DESTINATION_SUG          = 1;            // 目的地sug

    public final int      VIEW_TYPE_NOKEYWORD_SUG           = 2;            // 没有关键字sug

    private Context       mContext;

    /**
     * Both lists are kept by reference, not copied. Changes made by the caller show up after the
     * list is refreshed, as long as the offsets computed from the current sizes still hold.
     */
    private List<RegionResult> mdestinationSugList;

    private List<KeyWordSuggestV5> mkeywordSugList;

    /**
     * Highlight colour, used for the matched part of destination names and for the hotel price in
     * getDomesticHotelInfo.
     */
    private int           mColor;

    /**
     * Stays null until setSearchKeywordStr is called. Destination rows call toLowerCase and length
     * on it, so a null value throws when such a row is bound.
     */
    private String        keyWordStr;                                       // 当前关键字搜索关键字

    /**
     * Stays null until setCurrentCity is called. It is used only to decide whether a hotel's
     * distance is shown.
     */
    private String        mCurrentCity;

    public HotelSearchKeywordSugAdapter(Context context, List<KeyWordSuggestV5> keywordSugList,
            List<RegionResult> destinationSugList)
    {
        this.mContext = context;
        this.mkeywordSugList = keywordSugList;
        this.mdestinationSugList = destinationSugList;
        this.mColor = context.getResources().getColor(R.color.hotel_list_text_blue);
        // The context is cast to Activity, so this adapter must be built with an Activity. The
        // three widths are the window width minus a fixed dp margin. For example, on a 1080-px
        // window where 153 dp converts to 459 px, hotel names are capped at 621 px.
        mPaddingForHotel = DensityUtil.getWindowWidth((Activity) context) - DensityUtil.dip2px(context, 153.0F);
        mPadding = DensityUtil.getWindowWidth((Activity) context) - DensityUtil.dip2px(context, 120.0F);
        mPadding2 = DensityUtil.getWindowWidth((Activity) context) - DensityUtil.dip2px(context, 115.0F);
        // The show event is recorded only once, at construction, and only if destination
        // suggestions exist at that moment.
        if (this.mdestinationSugList != null && this.mdestinationSugList.size() > 0)
        {
            // crosscity目的地sug 页面埋点
            MVTTools.recordShowEvent("crosscitysugPage");
        }
    }

    /**
     * Indexed directly by RegionResult.regionShowType, so that value must be between 0 and 10.
     * Index 4 is the hotel icon, which matches the regionType == 4 branch in getView.
     */
    private int[] iconArray = new int[] { R.drawable.select_item_city, R.drawable.select_item_district,
            R.drawable.select_item_scenic, R.drawable.select_item_business, R.drawable.select_item_hotel,
            R.drawable.select_item_poi, R.drawable.select_item_hospital, R.drawable.select_item_school,
            R.drawable.select_item_spots, R.drawable.select_item_subway, R.drawable.select_item_station };

    @Override
    public int getCount()
    {
        // With 3 keyword and 2 destination suggestions the count is 3 + 2 = 5. With no keyword
        // suggestions and 2 destinations it is 1 + 2 = 3, because the "not found" row takes the
        // first slot.
        int count = 0;
        if (mkeywordSugList != null && mkeywordSugList.size() > 0)
        {
            count += mkeywordSugList.size();
        }
        else
        {
            count += 1;// 没有关键字提示时占一项
        }
        if (mdestinationSugList != null && mdestinationSugList.size() > 0)
        {
            count += mdestinationSugList.size();
        }
        return count;
    }

    @Override
    public int getViewTypeCount()
    {
        return 3;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Continuing the examples: with 3 keywords, positions 0 to 2 are keyword rows and 3 to 4
        // are destination rows. With no keywords, position 0 is the "not found" row and every
        // later position falls through to the destination type, because the size check below
        // fails.
        if (position == 0 && (mkeywordSugList == null || mkeywordSugList.size() <= 0))
        {
            return VIEW_TYPE_NOKEYWORD_SUG;
        }
        if (mkeywordSugList != null && position < mkeywordSugList.size())
        {
            return VIEWTYPE_HOTELKEYWORD_SUG;
        }
        return VIEWTYPE_DESTINATION_SUG;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns null for every position, so click handlers get only the combined position and
        // must map it back with calculateRealPosition.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent)
    {
        ViewHolderKeyWordSug keywordSugViewHolder = null;
        ViewHolderDestinationSug destinationSugViewHolder = null;
        ViewHolderNoHotelKeywordSug noKeywordSugViewHolder = null;
        // The type decides both which layout is inflated and which holder class the recycled
        // view's tag is cast to. This relies on the list recycling views only within the same
        // type, which getViewTypeCount enables.
        final int viewType = getItemViewType(position);
        if (convertView == null)
        {
            switch (viewType)
            {
                case VIEWTYPE_HOTELKEYWORD_SUG:
                {
                    keywordSugViewHolder = new ViewHolderKeyWordSug();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.hotel_keywordsug_item, null);
                    keywordSugViewHolder.sugIcon = (ImageView) convertView.findViewById(R.id.hotel_sug_icon);
                    keywordSugViewHolder.sugName = (TextView) convertView.findViewById(R.id.hotel_sug_name);
                    keywordSugViewHolder.sugScoreOrGroup = (TextView) convertView.findViewById(R.id.hotel_sug_relevant);
                    keywordSugViewHolder.hotelSubLayout = (LinearLayout) convertView
                            .findViewById(R.id.hotel_sug_sublayout);
                    keywordSugViewHolder.hotelPrice = (TextView) convertView.findViewById(R.id.hotel_price);
                    keywordSugViewHolder.hotelMallName = (TextView) convertView.findViewById(R.id.hotel_mallname);
                    keywordSugViewHolder.hotelDistance = (TextView) convertView.findViewById(R.id.hotel_distance);
                    keywordSugViewHolder.sugType = (TextView) convertView.findViewById(R.id.hotel_sug_type);
                    keywordSugViewHolder.sugCityTipTittle = (LinearLayout) convertView
                            .findViewById(R.id.hotel_keyword_sug_tittle);
                    keywordSugViewHolder.sugAddress = (TextView) convertView.findViewById(R.id.hotel_sug_address);
                    convertView.setTag(keywordSugViewHolder);
                    break;
                }
                case VIEWTYPE_DESTINATION_SUG:
                {
                    destinationSugViewHolder = new ViewHolderDestinationSug();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.city_select_item_new, null);
                    destinationSugViewHolder.imgSugIcon = (ImageView) convertView
                            .findViewById(R.id.cityselect_item_new_icon);
                    destinationSugViewHolder.txtSugInfo = (TextView) convertView
                            .findViewById(R.id.cityselect_item_new_info);
                    destinationSugViewHolder.txtSugMain = (TextView) convertView
                            .findViewById(R.id.cityselect_item_new_main);
                    destinationSugViewHolder.txtSugSub = (TextView) convertView
                            .findViewById(R.id.cityselect_item_new_sub);
                    destinationSugViewHolder.txtSugType = (TextView) convertView
                            .findViewById(R.id.cityselect_item_new_region_type);
                    destinationSugViewHolder.txtSugScore = (TextView) convertView
                            .findViewById(R.id.cityselect_item_new_star);
                    destinationSugViewHolder.sugCityTipTittle = (LinearLayout) convertView
                            .findViewById(R.id.hotel_destination_sug_tittle);
                    convertView.setTag(destinationSugViewHolder);
                    break;
                }
                case VIEW_TYPE_NOKEYWORD_SUG:
                {
                    noKeywordSugViewHolder = new ViewHolderNoHotelKeywordSug();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.hotel_keyword_nosug_item, null);
                    // The "not found" layout's root is itself the TextView, so the inflated view
                    // is cast directly.
                    noKeywordSugViewHolder.tvNoSugTip = (TextView) convertView;
                    convertView.setTag(noKeywordSugViewHolder);
                    break;
                }
            }
        }
        else
        {
            switch (viewType)
            {
                case VIEWTYPE_HOTELKEYWORD_SUG:
                {
                    keywordSugViewHolder = (ViewHolderKeyWordSug) convertView.getTag();
                    break;
                }
                case VIEWTYPE_DESTINATION_SUG:
                {
                    destinationSugViewHolder = (ViewHolderDestinationSug) convertView.getTag();
                    break;
                }
                case VIEW_TYPE_NOKEYWORD_SUG:
                {
                    noKeywordSugViewHolder = (ViewHolderNoHotelKeywordSug) convertView.getTag();
                    break;
                }
            }
        }
        // Turns the combined position into an index into whichever list this row's type reads
        // from; for the "not found" row it is unused.
        int realPosition = calculateRealPosition(position);
        switch (viewType)
        {
            case VIEWTYPE_HOTELKEYWORD_SUG:
            {
                final KeyWordSuggestV5 sugItem = mkeywordSugList.get(realPosition);
                if (sugItem != null)
                {
                    // Only the first keyword row shows the section title. Visibility is set both
                    // ways because a recycled row may have been the first one before.
                    if (realPosition == 0)
                    {
                        keywordSugViewHolder.sugCityTipTittle.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        keywordSugViewHolder.sugCityTipTittle.setVisibility(View.GONE);
                    }
                    keywordSugViewHolder.sugIcon.setImageResource(sugItem.getTypeIcon());
                    keywordSugViewHolder.sugName.setText(sugItem.getSugName(keyWordStr));
                    keywordSugViewHolder.sugType.setText(sugItem.getTypeName());

                    // Type 0 rows get a blue score badge and a detail line of price, mall and
                    // distance. Type 3 rows get a grey group badge and no detail line. Any other
                    // type hides both. Each branch sets every view it uses, so a recycled row
                    // carries nothing over from another type.
                    if (sugItem.getType() == 0)
                    {
                        if (TextUtils.isEmpty(sugItem.getScore()))
                        {
                            keywordSugViewHolder.sugScoreOrGroup.setVisibility(View.GONE);
                        }
                        else
                        {
                            keywordSugViewHolder.sugScoreOrGroup.setText(sugItem.getScore());
                            keywordSugViewHolder.sugScoreOrGroup.setTextSize(10);
                            keywordSugViewHolder.sugScoreOrGroup.setTextColor(Color.WHITE);
                            keywordSugViewHolder.sugScoreOrGroup.setBackgroundColor(0xff4499FF);
                            keywordSugViewHolder.sugScoreOrGroup.setVisibility(View.VISIBLE);
                        }

                        // needShowSub records whether an earlier detail piece is already shown, so
                        // the later pieces get a "  |  " prefix only then. For example, price
                        // "300", no mall and distance "1.2km" show "300" and "  |  1.2km".
                        boolean needShowSub = false;
                        if (TextUtils.isEmpty(sugItem.getMinPrice()))
                        {
                            keywordSugViewHolder.hotelPrice.setVisibility(View.GONE);
                        }
                        else
                        {
                            keywordSugViewHolder.hotelPrice.setText(sugItem.getMinPrice());
                            keywordSugViewHolder.hotelPrice.setVisibility(View.VISIBLE);
                            needShowSub = true;
                        }

                        if (TextUtils.isEmpty(sugItem.getMallName()))
                        {
                            keywordSugViewHolder.hotelMallName.setVisibility(View.GONE);
                        }
                        else
                        {

                            if (needShowSub)
                            {
                                keywordSugViewHolder.hotelMallName.setText("  |  " + sugItem.getMallName());
                            }
                            else
                            {
                                keywordSugViewHolder.hotelMallName.setText(sugItem.getMallName());
                            }
                            needShowSub = true;
                            keywordSugViewHolder.hotelMallName.setVisibility(View.VISIBLE);
                        }

                        if (TextUtils.isEmpty(sugItem.getDistance()))
                        {
                            keywordSugViewHolder.hotelDistance.setVisibility(View.GONE);
                        }
                        else
                        {
                            if (needShowSub)
                            {
                                keywordSugViewHolder.hotelDistance.setText("  |  " + sugItem.getDistance());
                            }
                            else
                            {
                                keywordSugViewHolder.hotelDistance.setText(sugItem.getDistance());
                            }
                            needShowSub = true;
                            keywordSugViewHolder.hotelDistance.setVisibility(View.VISIBLE);
                        }

                        // The detail container is hidden when price, mall and distance are all
                        // empty, so no blank line is left.
                        if (needShowSub)
                        {
                            keywordSugViewHolder.hotelSubLayout.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            keywordSugViewHolder.hotelSubLayout.setVisibility(View.GONE);
                        }
                    }
                    else if (sugItem.getType() == 3)
                    {
                        if (TextUtils.isEmpty(sugItem.getGroupName()))
                        {
                            keywordSugViewHolder.sugScoreOrGroup.setVisibility(View.GONE);
                        }
                        else
                        {
                            keywordSugViewHolder.sugScoreOrGroup.setTextSize(10);
                            keywordSugViewHolder.sugScoreOrGroup.setText(sugItem.getGroupName());
                            keywordSugViewHolder.sugScoreOrGroup.setTextColor(0xff888888);
                            keywordSugViewHolder.sugScoreOrGroup.setBackgroundResource(R.drawable.hotel_keyword_group_bg);
                            keywordSugViewHolder.sugScoreOrGroup.setVisibility(View.VISIBLE);
                        }
                        keywordSugViewHolder.hotelSubLayout.setVisibility(View.GONE);
                    }
                    else
                    {
                        keywordSugViewHolder.sugScoreOrGroup.setVisibility(View.GONE);
                        keywordSugViewHolder.hotelSubLayout.setVisibility(View.GONE);
                    }

                    if (TextUtils.isEmpty(sugItem.getAddress()))
                    {
                        keywordSugViewHolder.sugAddress.setVisibility(View.GONE);
                    }
                    else
                    {
                        keywordSugViewHolder.sugAddress.setText(sugItem.getAddress());
                        keywordSugViewHolder.sugAddress.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            case VIEWTYPE_DESTINATION_SUG:
            {
                final RegionResult destinationItem = mdestinationSugList.get(realPosition);
                if (destinationItem != null)
                {
                    if (realPosition == 0)
                    {
                        destinationSugViewHolder.sugCityTipTittle.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        destinationSugViewHolder.sugCityTipTittle.setVisibility(View.GONE);
                    }

                    // Highlights the first case-insensitive match of the keyword. For example,
                    // name "Shanghai" and keyword "hai" give index 5, so characters 5 to 8 are
                    // coloured. If there is no match the name is shown plain.
                    String src = destinationItem.regionNameCn;
                    int index = src.toLowerCase().indexOf(keyWordStr.toLowerCase());
                    SpannableStringBuilder spannableStringbuilder = new SpannableStringBuilder(src);
                    if (index != -1)
                    {
                        int start = index;
                        int end = index + keyWordStr.length();
                        spannableStringbuilder.setSpan(new ForegroundColorSpan(mColor), start, end,
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }

                    destinationSugViewHolder.txtSugMain.setText(spannableStringbuilder);
                    String subInfo = "";
                    int regionType = destinationItem.regionShowType;
                    int sugOrigin = destinationItem.sugOrigin;
                    // The address takes priority. Otherwise the region's own name is removed from
                    // composedName and the rest is rearranged by getSubInfo. If both are empty,
                    // subInfo stays empty.
                    if (!TextUtils.isEmpty(destinationItem.getAddress()))
                    {
                        subInfo = destinationItem.getAddress();
                    }
                    else if (!TextUtils.isEmpty(destinationItem.composedName))
                    {
                        subInfo = getSubInfo(destinationItem.composedName.replace(destinationItem.regionNameCn, ""));
                    }
                    // This branch handles hotel regions (show type 4) with sugOrigin 0. It uses
                    // the narrower hotel width for the name so the score fits, hides the extra
                    // info line, and shows the price, mall and distance line. All other regions
                    // use the plain width and hide the score.
                    if (regionType == 4 && sugOrigin == 0)
                    {
                        destinationSugViewHolder.txtSugSub.setMaxWidth(mPadding2);
                        destinationSugViewHolder.txtSugInfo.setMaxWidth(mPadding2);
                        destinationSugViewHolder.txtSugMain.setMaxWidth(mPaddingForHotel);
                        destinationSugViewHolder.txtSugScore.setVisibility(StringUtils.isEmpty(destinationItem
                                .getScore()) ? View.GONE : View.VISIBLE);
                        destinationSugViewHolder.txtSugScore.setText(destinationItem.getScore());
                        destinationSugViewHolder.txtSugInfo.setVisibility(View.GONE);
                        destinationSugViewHolder.txtSugSub.setVisibility(View.VISIBLE);
                        destinationSugViewHolder.txtSugSub.setText(getDomesticHotelInfo(destinationItem, subInfo));
                    }
                    else
                    {
                        destinationSugViewHolder.txtSugSub.setMaxWidth(mPadding);
                        destinationSugViewHolder.txtSugInfo.setMaxWidth(mPadding);
                        destinationSugViewHolder.txtSugMain.setMaxWidth(mPadding);
                        destinationSugViewHolder.txtSugScore.setVisibility(View.GONE);
                        if (StringUtils.isEmpty(subInfo))
                        {
                            destinationSugViewHolder.txtSugSub.setVisibility(View.GONE);
                        }
                        else
                        {
                            destinationSugViewHolder.txtSugSub.setVisibility(View.VISIBLE);
                            destinationSugViewHolder.txtSugSub.setText(subInfo);
                        }

                        // The extra info line is shown only for suggestions whose sugOrigin is not
                        // 0 and only when an English name is present.
                        if (sugOrigin == 0)
                        {
                            destinationSugViewHolder.txtSugInfo.setVisibility(View.GONE);
                        }
                        else
                        {
                            if (StringUtils.isEmpty(destinationItem.sugEn))
                            {
                                destinationSugViewHolder.txtSugInfo.setVisibility(View.GONE);
                            }
                            else
                            {
                                destinationSugViewHolder.txtSugInfo.setVisibility(View.VISIBLE);
                                destinationSugViewHolder.txtSugInfo.setText(destinationItem.sugEn);
                            }
                        }
                    }
                    // The icon comes from iconArray by regionShowType; the type label text comes
                    // from RegionResult itself.
                    destinationSugViewHolder.imgSugIcon.setImageResource(iconArray[regionType]);
                    destinationSugViewHolder.txtSugType.setText(destinationItem.getRegionShowTypeString());

                }
                break;
            }
            case VIEW_TYPE_NOKEYWORD_SUG:
            {
                // The message quotes the current keyword; a null keyword is shown as "null" by
                // string concatenation.
                noKeywordSugViewHolder.tvNoSugTip.setText("对不起,当前城市未能找到\"" + keyWordStr + "\"");
                break;
            }
        }

        View.OnClickListener clickListener = new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // The "not found" row ignores clicks. Other rows pass the combined position and id
                // 0 to the parent, which must be an AdapterView because of the cast.
                if (viewType != VIEW_TYPE_NOKEYWORD_SUG)
                {
                    ((AdapterView<?>) parent).performItemClick(v, position, 0);
                }
            }
        };
        if (clickListener instanceof View.OnClickListener)
        {
            // The click listener is wrapped in OnClickListenerAgent together with the package
            // string before it is attached.
            convertView.setOnClickListener(new OnClickListenerAgent(clickListener, "com.velralio.android.hotel"));
        }
        else
        {
            convertView.setOnClickListener(clickListener);
        }
        return convertView;
    }

    /**
     * Splits on commas, drops the first piece, and joins the remaining pieces trimmed, from last
     * to second, with no separator. For example, composedName "Bund,Huangpu,Shanghai" minus "Bund"
     * gives ",Huangpu,Shanghai", which splits into "", "Huangpu", "Shanghai" and becomes
     * "ShanghaiHuangpu". With one piece or none the result is empty.
     */
    private String getSubInfo(String ComposedName)
    {
        String str = "";
        String[] localArray = ComposedName.split(",");
        int length = localArray.length;
        if (length <= 1)
        {
            str = "";
        }
        else
        {
            StringBuilder sb = new StringBuilder();
            for (int i = length - 1; i > 0; i--)
            {
                sb.append(localArray[i].trim());
            }
            str = sb.toString().trim();
        }
        return str;
    }

    /**
     * 获取国内酒店相关信息
     */
    private SpannableStringBuilder getDomesticHotelInfo(RegionResult markerItem, String subInfo)
    {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        boolean isNeedSubinfo = false;

        if (!StringUtils.isEmpty(markerItem.getMinPrice()))
        {
            ssb.append(markerItem.getMinPrice()).append("  |  ");
            int start = 0;
            int end = markerItem.getMinPrice().length();
            // The colour span covers only the price characters, from 0 to its length, not the
            // separator after it.
            ssb.setSpan(new ForegroundColorSpan(mColor), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        else
        {
            isNeedSubinfo = true;
        }

        if (!StringUtils.isEmpty(markerItem.getMallName()))
        {
            if (markerItem.getMallName().length() > 7)
            {
                ssb.append(markerItem.getMallName().substring(0, 7)).append("...");
            }
            else
            {
                ssb.append(markerItem.getMallName());
            }
            ssb.append("  |  ");
        }
        else
        {
            isNeedSubinfo = true;
        }

        if (StringUtils.isEmpty(mCurrentCity) || StringUtils.isEmpty(markerItem.getDistance())
                || StringUtils.isEmpty(markerItem.parentNameCn) || !markerItem.parentNameCn.contains(mCurrentCity))
        {
            isNeedSubinfo = true;
        }
        else
        {
            ssb.append(markerItem.getDistance());
            // A separator follows the distance only when subInfo is going to be appended after it.
            if (isNeedSubinfo)
            {
                ssb.append("  |  ");
            }
        }
        if (isNeedSubinfo)
        {
            ssb.append(subInfo);
        }
        return ssb;
    }

    /**
     * 设置当前城市，酒店位置相关信息使用
     * 
     * @param cityName
     */
    public void setCurrentCity(String cityName)
    {
        mCurrentCity = cityName;
    }

    private int mPaddingForHotel;

    private int mPadding;

    private int mPadding2;

    public class ViewHolderKeyWordSug
    {
        public ImageView     sugIcon;                // 推荐词图标
        public TextView      sugName;                // 推荐词中文名
        public TextView      sugAddress;             // 推荐词地址名
        public TextView      sugType;                // 推荐词类型中文
        public TextView      sugScoreOrGroup;        // 推荐词评分或分组
        public LinearLayout  hotelSubLayout;         // 酒店相关信息容器
        public TextView      hotelPrice;             // 酒店价格
        public TextView      hotelMallName;
        public TextView      hotelDistance;          // 距离
        public LinearLayout  sugCityTipTittle;       // 城市名称提示
    }

    public class ViewHolderDestinationSug
    {
        public ImageView         imgSugIcon;        // 目的地sug图标
        public TextView          txtSugInfo;        // 目的地sug信息
        public TextView          txtSugMain;        // 目的地sug主信息
        public TextView          txtSugSub;         // 目的地sug次信息
        public TextView          txtSugScore;       // 酒店评分
        public TextView          txtSugType;        // 目的地sug类型
        public LinearLayout      sugCityTipTittle;  // 城市名称提示
    }

    public class ViewHolderNoHotelKeywordSug
    {
        public TextView tvNoSugTip;
    }

    public void setSearchKeywordStr(String keywordstr)
    {
        this.keyWordStr = keywordstr;
    }

    /**
     * 计算由于关键字sug 和目的地sug两个listview适配器合并而需要偏移的索引
     * 
     * @param position
     * @return
     */
    public int calculateRealPosition(int position)
    {
        // Mirrors getCount: the keyword section takes max(size, 1) slots, and a null list counts
        // as size 0. A position below that offset is a keyword index; a position at or above it
        // has the offset subtracted. For example, with 3 keywords, position 4 maps to destination
        // index 1. With no keywords, position 1 maps to destination index 0.
        int offerPosition = 0;
        if (mkeywordSugList == null)
        {
            // 没有关键字提示时占用第一项
            offerPosition = 1;
        }
        else if (mkeywordSugList.size() > 0)
        {
            offerPosition = mkeywordSugList.size();
        }
        else
        {
            // 没有关键字提示时占用第一项
            offerPosition = 1;
        }
        int realPosition = position < offerPosition ? position : position - offerPosition;
        return realPosition;
    }

}
