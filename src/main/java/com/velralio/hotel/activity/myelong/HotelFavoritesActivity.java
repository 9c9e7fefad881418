/*
 * Shows the signed-in user's saved hotels as a list grouped by city, and lets the user open a
 * hotel or delete it from the saved set. Each onResume sends a favorites request. onTaskPost
 * parses the reply and routes it by API to onRefresh or onDeleteHotelFinished. onRefresh rebuilds
 * m_baseListData: up to five newest rows first when no city filter is set, then every other row
 * grouped by city name. The adapter from createMyAdapter binds rows through onListItemPopulate.
 * m_isEditMode, flipped by the header button, decides whether a tap opens the hotel or asks to
 * delete it.
 */
package com.velralio.hotel.activity.myelong;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.widget.CustomContextMenu;
import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.ListFrameworkActivity;
import com.velralio.hotel.entity.HotelFavoritesResp;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.utils.EventReportTools;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.NetUtils;
import com.velralio.hotel.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

/**
 * 我的艺龙-我的收藏
 */
public class HotelFavoritesActivity extends ListFrameworkActivity implements
        CustomContextMenu.Callback {
    /**
     * 加载酒店图片
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * 菜单_主菜单项
     */
    public static final int CONTEXTMENU_MAIN = 0;
    /**
     * 菜单项-删除项
     */
    public static final int CONTEXTMENU_ITEM_DELETE = 0;
    /**
     * 删除酒店_JSONTASK_TYPE
     */
    public static final int JSONTASK_DELETEHOTELFAVORITE = 1;

    /**
     * 酒店特殊类别:龙萃
     */
    public static final int HOTEL_SPECIAL_TYPE_LONGCUI = 2;

    /**
     * Image-loader settings for the row pictures: cached in memory and on disc, with the
     * no_hotelpic drawable shown when the URL is empty.
     */
    private DisplayImageOptions options;

    /**
     * 编辑模式
     */
    private boolean m_isEditMode;

    /**
     * Indexed directly by star codes 1–5, so codes 1 and 2 map to an empty label while the label
     * stays visible.
     */
    private static final String[] hotelStar = {"", "", "", "三星", "四星",
            "五星"};

    /**
     * Indexed by a star code in the 25–50 range divided by ten and rounded, so index 3, 4 or 5 is
     * the only possible lookup.
     */
    private static final String[] elongHotelStar = {"", "", "", "准三星",
            "准四星", "准五星"};

    /**
     * Optional city filter from the launching intent. When set, it is sent with the request, it
     * suppresses the newest-favorites section, and it selects the city-specific empty message.
     */
    private String cityId;

    /**
     * Set from the intent; isListItemEnabled returns true whether it is true or false.
     */
    private boolean m_isFromHotelSearch = false;

    /**
     * Read by getView and onListItemPopulate: when false, row pictures are not loaded and the
     * image view and category tag are hidden.
     */
    private boolean m_isImageEnabled = true;
    private final String TAG = "HotelFavoritesActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The network type and the stored "hotel.image.enabled" flag together decide
        // m_isImageEnabled once per creation; a network change later does not update it.
        SharedPreferences sp = getSharedPreferences(
                "com.dp.android.elong_preferences", MODE_PRIVATE);
        boolean showImageFor2G = sp.getBoolean("hotel.image.enabled", true);

        m_isImageEnabled = !NetUtils.isMobileNetwork(this) || !showImageFor2G;

        // Sets a flag that belongs to the base list class.
        m_refreshCompressData = true;
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.no_hotelpic).cacheInMemory(true)
                .cacheOnDisc(true).build();
        // -1 is the value this class passes whenever there is nothing to edit; the Edit button is
        // offered only after a non-empty refresh.
        setConfirmButton(-1);
        // Row taps are handled by onItemClick in this class, both to open a hotel and to delete in
        // edit mode.
        m_baseListView.setOnItemClickListener(this);
        cityId = getIntent().getStringExtra("CityId");
        m_isFromHotelSearch = getIntent().getBooleanExtra("from_hotelsearch",
                false);

        // Reports the page-open event once per creation, not on every resume.
        EventReportTools.sendPageOpenEvent(
                "mycollectionPage",
                AppConstants.NAVI_HOTEL_GENERAL_STATUS);
    }

    @Override
    protected void onResume() {

        // Built on every resume, so the list is requested again each time the screen returns, for
        // example after leaving a detail page.
        JSONObject params = JSONInterfaceManager.buildPublicJSONGet();
        try {
            params.put("CardNo", User.getInstance().getCardNo());
            // CityId is added only for a non-empty filter; otherwise the request covers all
            // cities.
            if (StringUtils.isNotEmpty(cityId))
                params.put("CityId", cityId);
            params.put("PageSize", 10);
            params.put("PageIndex", 0);
            params.put("SortType", 1);
            // Reuses the shared search session id, which onRefresh replaces when the server
            // returns a new one.
            params.put("SessionId", HotelSearchUtils.SessionId);
            params.put("GuestGPS", HotelSearchUtils.GuestGPS);
        } catch (JSONException e) {
            LogWriter.logException(TAG, "", e);
        }
        // Registers the same parameters with the base class, and m_JSONArrayKey names the array in
        // the reply that holds the favorite rows.
        this.setRefreshData("getHotelFavorites",
                AppConstants.SERVER_URL_NEWMYELONG, params);
        m_JSONArrayKey = "HotelFavorites";

        RequestOption requestOption = new RequestOption();
        requestOption.setJsonParam(params);
        // The reply comes back through onTaskPost, which sends getHotelFavorites results to
        // onRefresh.
        requestHttp(requestOption, HotelAPI.getHotelFavorites,
                StringResponse.class, true);

        super.onResume();
    }

    @Override
    protected boolean preRefresh(Object loadingView) {
        // Returns false on every call, whatever loading view is passed.
        return false;
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.hotel_favorites_edit);
        setHeader(R.string.hotel_search_keyword_save_hotel);
    }

    @Override
    protected AbsListView getListView() {
        return (ListView) findViewById(R.id.hotel_favorites_list);
    }

    @Override
    public void onTaskPost(ElongRequest task, IResponse<?> response) {
        // The base class sees every response first. A null response is ignored, and unparseable
        // text or a failed checkJSONResponse stops here without touching the list.
        super.onTaskPost(task, response);
        if (response != null) {
            JSONObject jsonResponse = null;
            try {
                jsonResponse = (JSONObject) JSONObject
                        .parse(((StringResponse) response).getContent());
            } catch (JSONException e) {
                LogWriter.logException(TAG, "", e);
                return;
            }
            boolean result = checkJSONResponse(jsonResponse);
            if (!result) {
                return;
            }
            // The API tag set on the request picks the handler: delete results and list results
            // use different code paths.
            switch ((HotelAPI) task.getRequestOption().getHusky()) {
                case deleteHotelFavorite:
                    onDeleteHotelFinished(task, jsonResponse);
                    break;
                case getHotelFavorites:
                    onRefresh(jsonResponse);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onListItemPopulate(View view, int index) {
        // Rows come from the adapter as maps keyed by the server's field names. Any exception
        // while binding is reported and leaves the row partly filled.
        HashMap<String, Object> map = (HashMap<String, Object>) m_baseAdapter
                .getItem(index);
        try {
            String _currCity = (String) map.get("CityName");
            TextView hotel_favorites_item_city = (TextView) view
                    .findViewById(R.id.tv_city_hotel_favo);
            // Rows are grouped by city, so the city header shows on the first row and on each row
            // whose city differs from the row above. If either name is empty, the header keeps
            // whatever visibility the recycled view had.
            if (index == 0) {
                hotel_favorites_item_city.setVisibility(View.VISIBLE);
                hotel_favorites_item_city.setText(_currCity);
            } else {
                HashMap<String, Object> map1 = m_baseListData.get(index - 1);
                String _orginalCity = (String) map1.get("CityName");

                if (StringUtils.isNotEmpty(_currCity) && StringUtils
                        .isNotEmpty(_orginalCity)) {
                    if (_currCity.equals(_orginalCity)) {
                        hotel_favorites_item_city.setVisibility(View.GONE);
                    } else {
                        hotel_favorites_item_city.setVisibility(View.VISIBLE);
                        hotel_favorites_item_city.setText(_currCity);
                    }
                }
            }

            // 龙萃
            boolean isLongCui = (HotelUtils.convertToInt(map.get("HotelSpecialType"), 0) == HOTEL_SPECIAL_TYPE_LONGCUI);
            // A special type of HOTEL_SPECIAL_TYPE_LONGCUI (2) turns on this badge. A missing or
            // non-numeric value converts to 0, which hides it.
            if (isLongCui) {
                view.findViewById(R.id.hotel_listitem_longcui).setVisibility(
                        View.VISIBLE);
            } else {
                view.findViewById(R.id.hotel_listitem_longcui).setVisibility(
                        View.GONE);
            }

            // 手机专享
            boolean isPhoneOnly = Boolean.valueOf(String.valueOf(map
                    .get("IsPhoneOnly")));
            // Only one badge shows at a time, and the special-type badge wins over the phone-only
            // badge. Boolean.valueOf of the text form means only a value reading "true" (any case)
            // counts.
            if (isPhoneOnly) {
                if (isLongCui) {
                    view.findViewById(R.id.hotel_listitem_special_phone)
                            .setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.hotel_listitem_special_phone)
                            .setVisibility(View.VISIBLE);
                }
            } else {
                view.findViewById(R.id.hotel_listitem_special_phone)
                        .setVisibility(View.GONE);
            }

            // 特价图片
            Object lastMinuteDetail = map.get("LastMinutesDesp");
            // When LastMinutesDesp is empty, the bargain badge is hidden.
            if (!HotelUtils.isEmptyString(lastMinuteDetail)) {
                // The bargain badge needs an exact match with the hotel_list_lastminute string,
                // and it is still hidden if either of the other two badges applies.
                String _value = (String) map.get("LastMinutesDesp");
                if (getString(R.string.hotel_list_lastminute).equals(_value)) {
                    // 不是多特性酒店
                    if (!isLongCui && !isPhoneOnly) {
                        view.findViewById(R.id.hotel_listeitem_bargain)
                                .setVisibility(View.VISIBLE);
                    } else {
                        view.findViewById(R.id.hotel_listeitem_bargain)
                                .setVisibility(View.GONE);
                    }
                } else {
                    view.findViewById(R.id.hotel_listeitem_bargain)
                            .setVisibility(View.GONE);
                }
            } else {
                view.findViewById(R.id.hotel_listeitem_bargain)
                        .setVisibility(View.GONE);
            }

            ((TextView) view.findViewById(R.id.hotel_listitem_name))
                    .setText((String) map.get("HotelName"));
            // Hides the picture slot when images are off; getView has already skipped loading for
            // this case.
            if (!m_isImageEnabled) {
                view.findViewById(R.id.hotel_listitem_image).setVisibility(
                        View.GONE);
            }
            // The category tag is shown only for categories 2 and 3, and only while images are
            // enabled; every other value, including a missing one, hides it.
            if (null != map.get("HotelCategory") && m_isImageEnabled) {
                int hotelCategory = HotelUtils.convertToInt(map.get("HotelCategory"), 0);
                switch (hotelCategory) {
                    // 0 一般酒店
                    case 0:
                        ((TextView) view.findViewById(R.id.hotel_listitem_sold))
                                .setVisibility(View.GONE);
                        break;
                    // 1特价房
                    case 1:
                        ((TextView) view.findViewById(R.id.hotel_listitem_sold))
                                .setVisibility(View.GONE);
                        break;
                    // 2、3 精品公寓
                    case 2:
                        ((TextView) view.findViewById(R.id.hotel_listitem_sold))
                                .setText("精品公寓");
                        ((TextView) view.findViewById(R.id.hotel_listitem_sold))
                                .setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        ((TextView) view.findViewById(R.id.hotel_listitem_sold))
                                .setText("精品公寓");
                        ((TextView) view.findViewById(R.id.hotel_listitem_sold))
                                .setVisibility(View.VISIBLE);
                        break;
                    default:
                        ((TextView) view.findViewById(R.id.hotel_listitem_sold))
                                .setVisibility(View.GONE);
                        break;
                }
            } else {
                ((TextView) view.findViewById(R.id.hotel_listitem_sold))
                        .setVisibility(View.GONE);
            }

            // NewStarCode has two ranges. Codes 1–5 use hotelStar directly: 4 shows "四星". Codes
            // 25–50 are divided by ten and rounded half up by Math.round: 35 becomes 3.5, then 4,
            // which shows "准四星". 45 becomes 5. Anything else hides the label.
            TextView starCodeTextView = (TextView) view
                    .findViewById(R.id.hotel_listitem_starcode);
            int starCode = HotelUtils.convertToInt(map.get("NewStarCode"), 0);

            if (starCode > 0 && starCode < 6) {
                starCodeTextView.setVisibility(View.VISIBLE);
                starCodeTextView.setText(hotelStar[starCode]);
            } else if (starCode >= 25 && starCode <= 50) {
                float newStar = ((float) starCode) / ((float) 10);
                starCodeTextView.setVisibility(View.VISIBLE);
                starCodeTextView.setText(elongHotelStar[Math.round(newStar)]);
            } else {
                starCodeTextView.setVisibility(View.GONE);
            }

            // 好评率
            int badCommentCount = HotelUtils.convertToInt(map.get("BadComment"), 0);
            // Missing counts convert to 0. With no comments at all, the "no evaluation" text is
            // shown instead of a rate.
            int goodComentCount = HotelUtils.convertToInt(map.get("GoodComment"), 0);

            int commentTotal = badCommentCount + goodComentCount;

            if (commentTotal > 0) {
                // The rate is good over good plus bad, scaled to a percent and rounded half up.
                // For example, 2 good and 1 bad gives 0.6667, then 66.67, then 67, shown through
                // the hotel_list_comment format. A rate that rounds to 0 falls back to the "no
                // evaluation" text.
                float goodRate = (float) (HotelUtils.convertToDouble(goodComentCount, 0) / (HotelUtils
                        .convertToDouble(commentTotal, 0)));
                BigDecimal roundedPercent = new BigDecimal(goodRate * 100).setScale(0,
                        BigDecimal.ROUND_HALF_UP);
                int goodPercent = roundedPercent.intValue();

                if (goodPercent > 0) {
                    view.findViewById(R.id.hotel_listitem_totalcomment)
                            .setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.hotel_listitem_totalcomment))
                            .setText(String
                                    .format(getString(R.string.hotel_list_comment), goodPercent));
                } else {
                    ((TextView) view.findViewById(R.id.hotel_listitem_totalcomment))
                            .setText(getResources().getString(R.string.noevaluate));
                }
            } else {
                ((TextView) view.findViewById(R.id.hotel_listitem_totalcomment))
                        .setText(getResources().getString(R.string.noevaluate));
            }

            // Both area fields treat an empty value and the literal text "null" as absent.
            String objbusinessarea; // 商圈
            if (HotelUtils.isEmptyString(map.get("BusinessAreaName"))) {
                objbusinessarea = "";
            } else {
                objbusinessarea = map.get("BusinessAreaName").toString();
            }
            String area = ""; // 区域
            if (null != map.get("DistrictAreaName")) {
                area = map.get("DistrictAreaName").toString();
            }
            TextView areaName = (TextView) view
                    .findViewById(R.id.hotel_listitem_businessareaname);

            // 区域和商圈都为空时隐藏控件
            if ((!objbusinessarea.equals("") && !objbusinessarea.equals("null"))
                    || (!area.equals("") && !area.equals("null"))) {
                // With both present the text is district then business area, joined by a slash,
                // for example "Y/X". With only one present, that one is shown alone.
                String areaBusiness;
                if (objbusinessarea.equals("") || objbusinessarea.equals("null")) {
                    areaBusiness = area;
                } else if (area.equals("") || area.equals("null")) {
                    areaBusiness = objbusinessarea;
                } else {
                    areaBusiness = area + "/" + objbusinessarea;
                }
                areaName.setText(areaBusiness);
                areaName.setVisibility(View.VISIBLE);
            } else {
                areaName.setVisibility(View.GONE);
            }

            // HotelFacilityCode is a bit mask decoded by setHotelFacility; a missing value becomes
            // 0 and hides both icons.
            int _hotelFacilityCode = HotelUtils.convertToInt(map.get("HotelFacilityCode"), 0);
            setHotelFacility(_hotelFacilityCode, view);

            // 礼品
            if (!HotelUtils.isEmptyString(map.get("HotelGiftDesp"))) {
                // Any non-empty gift description shows the gift icon; the text itself is not
                // displayed.
                view.findViewById(R.id.hotel_detail_room_gift_iv).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.hotel_detail_room_gift_iv).setVisibility(View.GONE);
            }

            // The per-row delete marker follows m_isEditMode, so toggleEditMode refreshes the
            // adapter to redraw every row.
            View delete = view.findViewById(R.id.hotel_favorites_delete);
            delete.setVisibility(m_isEditMode ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            LogWriter.sendCrashLogToServer(e, 0);
        }
    }

    @Override
    protected boolean isListItemEnabled(int position) {

        // Returns true in both branches, so every row stays tappable.
        if (m_isFromHotelSearch)
            return m_isFromHotelSearch;

        return true;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, int position,
                            long id) {
        // Taps are ignored while the window is locked, and the click event is reported before the
        // mode is checked.
        if (isWindowLocked())
            return;
        EventReportTools.sendPageSpotEvent("mycollectionPage",
                "hotelItem");
        if (m_isEditMode) {
            // The position is captured now and used when the dialog closes. delete then reads
            // m_baseListData at that index.
            final int deletedPosition = position;
            DialogUtils.showConfirmDialog(this, null, getString(R.string.delete_warning),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The lock is checked again at confirm time, and only the positive
                            // button deletes.
                            if (!isWindowLocked() && which == DialogInterface.BUTTON_POSITIVE) {
                                delete(deletedPosition);
                            }
                        }
                    });
        } else {
            // Outside edit mode, the hotel id of the tapped row is passed to the detail screen
            // inside a HotelInfoRequestParam, together with the fixed type and orderEntrance
            // extras.
            HashMap<String, Object> map = m_baseListData
                    .get(position);
            Intent intent = new Intent(HotelFavoritesActivity.this,
                    HotelDetailsActivity.class);
            intent.putExtra("type", 1);
            HotelInfoRequestParam refreshParams = new HotelInfoRequestParam();
            refreshParams.HotelId = (String) map.get("HotelId");
            intent.putExtra("HotelInfoRequestParam", refreshParams);
            intent.putExtra("orderEntrance", 1009);
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh(Object response) {

        // Clears the old rows before the base refresh, so the rows examined below are only what
        // that refresh left in m_baseListData.
        if (m_baseListData != null && !m_baseListData.isEmpty()) {
            m_baseListData.clear();
        }
        super.onRefresh(response);

        JSONObject jsonResponse = null;
        try {
            jsonResponse = (JSONObject) JSONObject
                    .parse((response.toString()));
        } catch (JSONException e) {
            LogWriter.logException(TAG, "", e);
            return;
        }

        // The reply is parsed a second time here only to take a non-empty SessionId for later
        // favorites requests.
        HotelFavoritesResp resp = null;
        if (checkJSONResponse(jsonResponse)) {
            resp = JSON.toJavaObject(jsonResponse, HotelFavoritesResp.class);
        }
        if (resp != null && StringUtils.isNotEmpty(resp.SessionId)) {
            HotelSearchUtils.SessionId = resp.SessionId;
        }

        // The empty state is decided before regrouping. Rows dropped below for lacking a city name
        // do not change it.
        boolean isEmpty = m_baseListData == null || m_baseListData.isEmpty();

        findViewById(R.id.hotel_favorites_noresults).setVisibility(
                isEmpty ? View.VISIBLE : View.GONE);
        if (isEmpty) {
            TextView hotel_favorites_noresults = (TextView) findViewById(R.id.hotel_favorites_noresults);
            if (StringUtils.isNotEmpty(cityId)) {
                hotel_favorites_noresults.setText(R.string.hotel_favorites_noresults_for_city);
            } else {
                hotel_favorites_noresults.setText(R.string.hotel_favorites_noresults);
            }
        }
        // Edit is offered only when there are rows; otherwise the button is removed with -1.
        setConfirmButton(isEmpty ? -1 : R.string.edit);

        HashMap<String, ArrayList<HashMap<String, Object>>> cityHashMap = new HashMap<>();
        if (m_baseListData != null) {
            ArrayList<HashMap<String, Object>> recentlyArrayList = new ArrayList<>(); // 最新收藏
            // The newest-favorites section appears only without a city filter. It takes rows 0–4
            // (i <= 4, at most five) in server order.
            if (cityId == null) {
                // 显示5条最新收藏
                for (int i = 0; i < m_baseListData.size() && i <= 4; i++) {
                    // Clones are relabelled with the section title, so the originals keep their
                    // real city and still appear again under that city below. A hotel can
                    // therefore show twice.
                    HashMap<String, Object> temp = (HashMap<String, Object>) m_baseListData
                            .get(i).clone();
                    temp.put("CityName", "最新收藏");
                    recentlyArrayList.add(temp);
                }
            }
            for (int i = 0; i < m_baseListData.size(); i++) {
                HashMap<String, Object> map = m_baseListData
                        .get(i);
                // Rows with an empty city name are skipped and disappear from the rebuilt list.
                String cityName = (String) map.get("CityName");
                if (StringUtils.isEmpty(cityName)) {
                    continue;
                }
                if (cityHashMap.containsKey(cityName)) {
                    ArrayList<HashMap<String, Object>> list = cityHashMap.get(cityName);
                    list.add(map);
                    cityHashMap.put(cityName, list);
                } else {
                    ArrayList<HashMap<String, Object>> list = new ArrayList<>();
                    list.add(map);
                    cityHashMap.put(cityName, list);
                }

            }
            // The list is rebuilt in place, because the adapter was created over this same list
            // object.
            m_baseListData.clear();
            Set<String> keys = cityHashMap.keySet();

            // 最新收藏
            m_baseListData.addAll(recentlyArrayList);
            // 其他城市
            ArrayList<String> otherCities = new ArrayList<String>();
            // City order comes from the Chinese collator, not from the HashMap, and the newest
            // section stays first because it was added before the sorted cities.
            otherCities.addAll(keys);
            Collections.sort(otherCities, new PinyinSimpleComparator());
            for (String string : otherCities) {
                m_baseListData.addAll(cityHashMap.get(string));
            }

            // A single notify after the rebuild redraws the list with the new grouping and city
            // headers.
            m_baseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Compares city names with Collator.getInstance(Locale.CHINESE). A collator is fetched on each
     * comparison.
     */
    public class PinyinSimpleComparator implements Comparator<String> {

        @Override
        public int compare(String lhs, String rhs) {
            return Collator.getInstance(Locale.CHINESE).compare(lhs, rhs);
        }
    }

    /**
     * Context-menu selections are ignored.
     */
    @Override
    public void onMenuItemSelected(int menuId, int menuItemId, int position) {

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; then a locked window stops the edit toggle.
        super.onClick(v);
        if (isWindowLocked())
            return;

        switch (v.getId()) {
            case R.id.common_head_ok:
                // 切换编辑模式
                toggleEditMode();
                break;
        }
    }

    /**
     * 切换编辑模式.
     */
    private void toggleEditMode() {
        // Flips the mode, relabels the header button between Edit and Finish, and redraws rows so
        // onListItemPopulate shows or hides each delete marker. Errors are reported, not thrown.
        try {
            m_isEditMode = !m_isEditMode;
            setConfirmButton(m_isEditMode ? R.string.finish : R.string.edit);
            if (m_baseAdapter != null) {
                // 刷新列表以显示或隐藏删除标记.
                m_baseAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            LogWriter.sendCrashLogToServer(e, 0);
        }
    }

    private void delete(int position) {
        // The row map is stored as the request tag, so onDeleteHotelFinished can find which row
        // the server result belongs to.
        final HashMap<String, Object> map = m_baseListData
                .get(position);
        try {
            // Only the card number and hotel id are sent; the result arrives in onTaskPost as
            // deleteHotelFavorite.
            JSONObject params = JSONInterfaceManager.buildPublicJSONV3();

            params.put("CardNo", User.getInstance().getCardNo());
            params.put("HotelId", map.get("HotelId"));
            RequestOption requestOption = new RequestOption();
            requestOption.setJsonParam(params);
            requestOption.setTag(map);
            requestHttp(requestOption, HotelAPI.deleteHotelFavorite,
                    StringResponse.class, true);

        } catch (Exception e) {
            LogWriter.sendCrashLogToServer(e, 0);
        }
    }

    /**
     * Runs only after the server confirms the delete. It removes the tagged row, then any other
     * row with the same HotelId, such as the copy in the newest-favorites section.
     */
    private void onDeleteHotelFinished(ElongRequest task, JSONObject jsonResponse) {
        if (jsonResponse == null)
            return;
        boolean result = checkJSONResponse(jsonResponse);
        if (!result)
            return;

        Object obj = task.getRequestOption().getTag();
        m_baseListData.remove(obj);
        String favoriteHotelId = ((HashMap<String, Object>) obj).get("HotelId")
                .toString();
        // Iterates backwards so that removing an element does not shift rows that have not been
        // visited yet.
        for (int i = m_baseListData.size() - 1; i >= 0; i--) {
            HashMap<String, Object> map1 = m_baseListData.get(i);
            Object hotelId = map1.get("HotelId");
            if (hotelId != null && hotelId.toString().equals(favoriteHotelId)) {
                m_baseListData.remove(map1);
            }
        }

        // When nothing is left, the list is hidden, the Edit button is removed and the matching
        // empty message is shown, the same way as in onRefresh.
        if (m_baseListData.size() == 0) {
            m_baseListView.setVisibility(View.GONE);
            setConfirmButton(-1);
            findViewById(R.id.hotel_favorites_noresults).setVisibility(
                    View.VISIBLE);
            TextView hotel_favorites_noresults = (TextView) findViewById(R.id.hotel_favorites_noresults);
            if (StringUtils.isNotEmpty(cityId)) {
                hotel_favorites_noresults.setText(R.string.hotel_favorites_noresults_for_city);
            } else {
                hotel_favorites_noresults.setText(R.string.hotel_favorites_noresults);
            }
        }
        m_baseAdapter.notifyDataSetChanged();

    }

    /**
     * 酒店设施
     *
     * @param hotelFacilityCode
     * @param view
     */
    private void setHotelFacility(int hotelFacilityCode, View view) {
        // 无线上网
        if ((hotelFacilityCode & 1) > 0 || (hotelFacilityCode & 2) > 0) {
            // Bit 1 or bit 2 shows Wi-Fi. For example, code 18 sets bits 2 and 16, so both Wi-Fi
            // and parking show.
            view.findViewById(R.id.hotel_listitem_wifi).setVisibility(
                    View.VISIBLE);
        } else {
            view.findViewById(R.id.hotel_listitem_wifi).setVisibility(
                    View.GONE);
        }

        // 停车场
        if ((hotelFacilityCode & 16) > 0 || (hotelFacilityCode & 32) > 0) {
            // Bit 16 or bit 32 shows the parking icon; bits 4 and 8 are not checked here.
            view.findViewById(R.id.hotel_listitem_parking).setVisibility(
                    View.VISIBLE);
        } else {
            view.findViewById(R.id.hotel_listitem_parking).setVisibility(
                    View.GONE);
        }
    }

    @Override
    protected SimpleAdapter createMyAdapter() {
        // The null from and to arrays mean SimpleAdapter binds no fields itself; getView inflates
        // the row and onListItemPopulate fills it by hand.
        SimpleAdapter adapter = new SimpleAdapter(HotelFavoritesActivity.this,
                m_baseListData, m_dataBindLayout, null, null) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (m_baseListData != null) {
                    View view = null;
                    try {
                        // Reuses a recycled row when one is given. This is why every field in
                        // onListItemPopulate sets its visibility in both branches.
                        if (convertView == null) {
                            view = LayoutInflater
                                    .from(HotelFavoritesActivity.this)
                                    .inflate(R.layout.hotel_favorites_item, parent, false);
                        } else {
                            view = convertView;
                        }

                        // Pictures are requested only when images are enabled. An empty URL goes
                        // through the same call so the empty-URI placeholder from options replaces
                        // a recycled picture.
                        if (m_isImageEnabled) {
                            ImageView iv = (ImageView) view
                                    .findViewById(R.id.hotel_listitem_image);

                            HashMap<String, Object> map = m_baseListData
                                    .get(position);

                            if (null != map) {
                                Object imgURL = map.get("PicUrl");
                                // Rows without a picture URL show the placeholder image.
                                if (!HotelUtils.isEmptyString(imgURL))
                                    imageLoader.displayImage(
                                            (String) map.get("PicUrl"), iv, options);
                                else
                                    imageLoader.displayImage("", iv, options);
                            }

                        }
                        // Binding runs even when images are off. Exceptions from either step are
                        // reported, and the recycled or inflated view is still returned.
                        onListItemPopulate(view, position);
                    } catch (Exception e) {
                        LogWriter.sendCrashLogToServer(e, 0);
                    }

                    if (view != null) {
                        convertView = view;
                    }
                }
                return convertView;
            }

            @Override
            public boolean isEnabled(int position) {
                // Delegates to isListItemEnabled, which keeps every row tappable.
                return isListItemEnabled(position);
            }
        };
        return adapter;
    }

    @Override
    public void validateList(ArrayList<HashMap<String, Object>> list) {
        // Gives every row a PicUrl key, defaulting to an empty string, so the picture lookup in
        // getView finds a value and shows the placeholder.
        int len = list.size();
        int i = 0;
        while (i < len) {
            HashMap<String, Object> item = list.get(i);
            if (!item.containsKey("PicUrl")) {
                item.put("PicUrl", "");
            }
            i++;
        }
    }
}
