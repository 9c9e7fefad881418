/*
 * Lets the user pick a city for the special-price hotel flow: from a grouped city list, a history
 * of up to three recent picks per city type, a typed keyword with a live dropdown of matches, or
 * the current location. onCreate reads the launch extras, builds the history header, location row
 * and search field, then starts MyAsyncTask, which parses the grouped city data into CityInfo rows
 * and search rows and installs the list adapter on the UI thread. Typing runs afterTextChanged,
 * then filterSearchResult, then onSearchFinish, which shows the matches in a PopupWindow under the
 * search field. Each way of choosing ends in a back... or selectCityBack method that builds a
 * result Intent, may record the pick with saveSelectCity, and calls back(flag, name, id). That
 * call reaches onSelectCity, which either returns to the caller or opens a list or map activity.
 * Most methods share the mutable fields m_cityType, m_searchBaseData, m_headers and m_headerIndex.
 */
package com.velralio.hotel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.hotel.adapter.CustomCitySelectAdapter;
import com.velralio.hotel.base.PluginBaseActivity;
import com.velralio.hotel.entity.CityInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.ui.CustomDialogBuilder;
import com.velralio.hotel.ui.SideBar;
import com.velralio.hotel.utils.BCConvertUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.PopupWindowUtilsFor7;
import com.velralio.infrastructure.entity.Group;
import com.velralio.interfaces.RequestLocationListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.CityDataUtil;
import com.velralio.hotel.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * The implemented interfaces let this activity act as the click listener for both lists, the text
 * watcher and editor listener for the search field, the scroll listener for the section overlay,
 * and the Handler.Callback for the location timeout message.
 */
public class HotelSpecialPriceCitySelectActivity extends
        PluginBaseActivity implements
        AdapterView.OnItemClickListener, TextWatcher,
        AbsListView.OnScrollListener,
        TextView.OnEditorActionListener,
        Handler.Callback {
    public static final int JSONTASK_CITY_SUGGESTION = 0;
    /**
     * Used when the launch extras carry no "AFTERSELECT" value or carry 0, because Bundle.getInt
     * returns 0 for a missing key. onSelectCity then just goes back.
     */
    public static final int AFTERSELECT_DEFAULT = -1;
    /**
     * Each AFTERSELECT_* value picks one branch of onSelectCity: return the name and id to the
     * caller, open the hotel list, or open the hotel map.
     */
    public static final int AFTERSELECT_RETURNLIST = 1;
    public static final int AFTERSELECT_GOTOLIST = 2;
    public static final int AFTERSELECT_GOTOLISTMAP = 3;
    /**
     * The Message.what value that refreshLocation schedules and handleMessage checks.
     */
    public static final int MESSAGE_LOCATE_TIMEOUT = 0;
    /**
     * Sent as the "city_name_userinput" extra when the city name comes straight from the typed
     * keyword rather than from a known entry.
     */
    public static final int CITYNAME_USERINPUT_FLAG = 11;
    /**
     * Compared with the main adapter's getItemViewType in onItemClick. Only rows of this type
     * return a city, so separator rows ignore taps.
     */
    private static final int ITEM = 0;
    private static final int SEPARATOR = 1;
    /**
     * The x and y offsets passed with the search field as anchor each time the dropdown is shown.
     */
    private static final int DROPDOWN_OFFX = 0;

    private static final int DROPDOWN_OFFY = -2;

    /**
     * Chosen once in onCreate and passed unchanged to every back(flag, name, id) call.
     */
    private int actionFlag;
    private RequestLocationListener requestLocationListener;
    private View m_loadingIcon;
    private PopupWindow m_searchResultWindow;
    private TextView m_overlayKey;
    private EditText m_searchEditText;
    /**
     * Maps each header to its rows. Each row is a comma-separated string that the parsers split
     * into columns, with the name in column 0.
     */
    private HashMap<String, ArrayList<String>> m_citiesData;
    /**
     * The rows searched while typing. Each entry is one split row, and filterSearchResult adds
     * only its column 0 to the results.
     */
    private ArrayList<String[]> m_searchBaseData;
    /**
     * Section headers in display order. m_headerIndex holds the matching list positions where each
     * section starts, so both lists must stay the same length and in the same order.
     */
    private ArrayList<String> m_headers;
    private ArrayList<Integer> m_headerIndex;
    private CustomDialogBuilder builder;
    private TextView hotel_city_domestic;
    private TextView hotel_city_global;
    private ImageView hotel_search_input_keyword_clear_iv;
    private ListView m_mainList;
    private ListView m_searchResultList;
    private SideBar sidebar_city_select;
    /**
     * Default column order for filterSearchResult: column 3 is tried first and column 0 last. Any
     * index past a row's end falls back to column 0.
     */
    private int[] SEARCH_PRIORITIES = {3, 2, 1, 0}; // 所有的筛选条件配置
    /**
     * Can be replaced by the "city_searchpriority" int-array extra. When that extra is missing,
     * the default array is used.
     */
    private int[] m_searchPriority = null; // 筛选条件，如果没有设置的话将采用默认配置
    // 历史城市按钮ID
    private int[] cityHistoryId = {R.id.city_history_0, R.id.city_history_1,
            R.id.city_history_2};
    // 历史城市
    private JSONArray m_cityHistorys = null;
    // 查询得到的城市
    ArrayList<String> filterResult;
    // 定位失败或超时Handler
    private Handler m_handler;
    private ArrayList<HashMap<String, Object>> m_citySuggestionList = null;
    // 历史城市View
    private View cityHistoryView;

    /**
     * Rows for the main list adapter. It is rebuilt by MyAsyncTask or refreshCityList and replaced
     * whole, never edited in place.
     */
    private Group<CityInfo> cityInfos;

    private final String TAG = "CitySelectActivity";

    /**
     * City type. 0 drives the domestic data, the "city_special_history_hotel" history and the
     * local keyword search. 4 drives the "city_history_global_hotel" history, whose entries are
     * JSON objects, and turns off the local search in afterTextChanged.
     */
    private int m_cityType;

    /**
     * Set to true while parsing once a "常用城市" header group has at least one row. Nothing resets it
     * to false.
     */
    private boolean isHaveCommonlyUsedCity = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Assumes the launching Intent has extras, because the bundle is used without a null
        // check.
        if (bundle.getInt("AFTERSELECT") != 0) {
            actionFlag = bundle.getInt("AFTERSELECT");
        } else {
            actionFlag = AFTERSELECT_DEFAULT;
        }
        m_cityType = intent.getIntExtra("city_type", 0);
        m_searchPriority = intent.getIntArrayExtra("city_searchpriority");
        if (m_searchPriority == null) {
            m_searchPriority = SEARCH_PRIORITIES;
        }
        cityHistoryView = LayoutInflater.from(this).inflate(
                R.layout.cityselect_history, null);
        sidebar_city_select = (SideBar) findViewById(R.id.sidebar_city_select);
        // 顶部Tab
        this.hotel_city_global = (TextView) findViewById(R.id.hotel_city_global);
        hotel_city_global.setOnClickListener(this);
        this.hotel_city_domestic = (TextView) findViewById(R.id.hotel_city_domestic);
        hotel_city_domestic.setOnClickListener(this);
        findViewById(R.id.hotel_city_keyword_ok_btn).setOnClickListener(this);
        // Only types 0 and 4 show the keyword box and assign m_searchEditText. Later code uses
        // that field without a null check, so callers are expected to pass one of these two types.
        switch (m_cityType) {
            case 0:
                initCitySelectHistory("city_special_history_hotel");
                findViewById(R.id.cityselect_keywords_train).setVisibility(
                        View.VISIBLE);
                m_searchEditText = (EditText) findViewById(R.id.train_search_input_keyword);
                m_searchEditText.setHint(R.string.citysearch_hint3);
                m_searchEditText.addTextChangedListener(this);
                break;
            case 4:
                initCitySelectHistory("city_history_global_hotel");
                findViewById(R.id.cityselect_keywords_train).setVisibility(
                        View.VISIBLE);
                m_searchEditText = (EditText) findViewById(R.id.train_search_input_keyword);
                m_searchEditText.setHint(R.string.global_citysearch_hint);
                m_searchEditText.addTextChangedListener(this);
                break;
            default:
                break;
        }
        m_loadingIcon = findViewById(R.id.city_search_loading);
        m_searchEditText.setOnEditorActionListener(this);
        m_overlayKey = (TextView) findViewById(R.id.city_select_key);
        hotel_search_input_keyword_clear_iv = (ImageView) findViewById(R.id.hotel_search_input_keyword_clear_iv);
        hotel_search_input_keyword_clear_iv.setOnClickListener(this);

        // 指定的显示结果
        m_mainList = (ListView) findViewById(R.id.city_select_list);
        // The history header is added to the list before the adapter is set in
        // MyAsyncTask.onPostExecute. It therefore takes list position 0, and the city rows come
        // after it.
        if (cityHistoryView != null) {
            m_mainList.addHeaderView(cityHistoryView);
        }
        m_mainList.addFooterView(this.getListFooter());
        setCitySwitcherUI(m_cityType);
        // 设置监听事件
        findViewById(R.id.groupon_cityselect_loacation_container)
                .setOnClickListener(this);
        initLocationView();
        // Starts empty; the task replaces it with the loaded search data when it finishes.
        m_searchBaseData = new ArrayList<String[]>();
        new MyAsyncTask().execute();
        refreshLocationInfoAgain();
    }

    /**
     * Shows the spinner and the "locating" text first, so the row is in its waiting state until
     * the listener or the timeout replaces it.
     */
    private void refreshLocationInfoAgain() {
        findViewById(R.id.groupon_locate_progress).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.groupon_cityselect_address)).setText(R.string.hotel_search_locating);
        refreshLocation();
    }

    /**
     * 初始化定位模块
     */
    private void initLocationView() {

        // Shows whatever the location manager singleton already holds. A success needs
        // isLocateSuccess plus a non-empty address and city name; any other case shows the failure
        // tip and the "再次定位" prompt.
        if (BDLocationManager.getInstance().isLocateSuccess()) {
            if (!HotelUtils.isEmptyString(BDLocationManager.getInstance().mAddressName)
                    && StringUtils.isNotEmpty(BDLocationManager.getInstance().mCityName)) {// 定位成功
                String mAddressName = BDLocationManager.getInstance().mAddressName;
                // An address containing '?' is not shown; the generic nearby-hotels text is shown
                // in its place.
                if (mAddressName.contains("?")) {
                    ((TextView) findViewById(R.id.groupon_cityselect_address)).setText(getText(R.string.hotelsearch_my_near_hotel));
                } else {
                    ((TextView) findViewById(R.id.groupon_cityselect_address)).setText(mAddressName);
                }
                ((TextView) findViewById(R.id.groupon_cityselect_locate)).setText("当前位置");
                findViewById(R.id.groupon_locate_progress).setVisibility(View.GONE);
            } else {
                ((TextView) findViewById(R.id.groupon_cityselect_address)).setText(getText(R.string.hotel_search_locate_failed_tip));
                ((TextView) findViewById(R.id.groupon_cityselect_locate)).setText("再次定位");
                findViewById(R.id.groupon_locate_progress).setVisibility(View.GONE);
            }
        } else {
            ((TextView) findViewById(R.id.groupon_cityselect_address)).setText(getText(R.string.hotel_search_locate_failed_tip));
            ((TextView) findViewById(R.id.groupon_cityselect_locate)).setText("再次定位");
            findViewById(R.id.groupon_locate_progress).setVisibility(View.GONE);
        }

        // The handler calls back into handleMessage on this activity, so the timeout message from
        // refreshLocation lands there.
        m_handler = new Handler(this);
    }

    /**
     * Only unregisters once a listener has been created by refreshLocation; before that there is
     * nothing to stop.
     */
    private void stopLocationService() {
        if (requestLocationListener != null) {
            BDLocationManager.getInstance().stopLocationService(
                    requestLocationListener);
        }
    }

    @Override
    protected void onStop() {
        stopLocationService();
        super.onStop();
    }

    /**
     * 刷新当前位置
     */
    private void refreshLocation() {
        // Each call creates a new listener and replaces the field, so stopLocationService only
        // unregisters the most recent one.
        requestLocationListener = new RequestLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {
                // A fix counts only if latitude and longitude are both above 1.0, the address
                // string is non-empty, and the singleton already has a city name. Example: a
                // location at latitude 0.5 fails the test even with an address, and the failure
                // text is shown.
                if (location != null && location.getLatitude() > 1.0
                        && location.getLongitude() > 1.0
                        && StringUtils.isNotEmpty(location.getAddrStr())
                        && StringUtils.isNotEmpty(BDLocationManager.getInstance().mCityName)) {// 定位成功
                    String mAddressName = location.getAddrStr();
                    if (mAddressName.contains("?")) {
                        ((TextView) findViewById(R.id.groupon_cityselect_address)).setText(getText(R.string.hotelsearch_my_near_hotel));
                    } else {
                        ((TextView) findViewById(R.id.groupon_cityselect_address)).setText(mAddressName);
                    }
                    ((TextView) findViewById(R.id.groupon_cityselect_locate)).setText("当前位置");

                    findViewById(R.id.groupon_locate_progress).setVisibility(View.GONE);
                    // Stores the resolved city name on the singleton, so the location row in
                    // onClick can treat the current position as available.
                    BDLocationManager.getInstance().mCityName = CityDataUtil.retriveCityName(HotelSpecialPriceCitySelectActivity.this, location.getCity());
                } else {
                    ((TextView) findViewById(R.id.groupon_cityselect_address)).setText(getText(R.string.hotel_search_locate_failed_tip));
                    ((TextView) findViewById(R.id.groupon_cityselect_locate)).setText("再次定位");
                    findViewById(R.id.groupon_locate_progress).setVisibility(View.GONE);
                }
            }
        };
        // Starts the request and also queues a timeout message 20000 ms later. Every call queues
        // another message, and handleMessage shows failure only if the manager still reports no
        // success.
        BDLocationManager.getInstance().requestLocation(requestLocationListener);
        m_handler.sendEmptyMessageDelayed(MESSAGE_LOCATE_TIMEOUT, 20000L);
    }

    /**
     * Reads the history array stored under key in the preferences file of the same name and fills
     * up to three buttons. An empty value hides the title and all three slots.
     */
    private void initCitySelectHistory(String key) {
        String cityHistory = getCityHistory(key);
        if (HotelUtils.isEmptyString(cityHistory)) {
            cityHistoryView.findViewById(R.id.cityselect_history_title)
                    .setVisibility(View.GONE);
            cityHistoryView.findViewById(R.id.city_history_0).setVisibility(
                    View.GONE);
            cityHistoryView.findViewById(R.id.city_history_1).setVisibility(
                    View.GONE);
            cityHistoryView.findViewById(R.id.city_history_2).setVisibility(
                    View.GONE);
            return;
        } else {
            try {
                m_cityHistorys = JSONArray.parseArray(cityHistory);
                cityHistoryView.findViewById(R.id.cityselect_history_title)
                        .setVisibility(View.VISIBLE);
                // Slots are updated only when the array has at most three entries. For a longer
                // array the title turns visible, but the buttons keep their previous state.
                if (m_cityHistorys.size() <= cityHistoryId.length) {
                    int len = cityHistoryId.length;
                    for (int i = 0; i < len; i++) {
                        if (i < m_cityHistorys.size()) {
                            cityHistoryView.findViewById(cityHistoryId[i])
                                    .setVisibility(View.VISIBLE);
                            cityHistoryView.findViewById(cityHistoryId[i])
                                    .setOnClickListener(this);
                            // Type 4 history entries are JSON object strings, so each is parsed
                            // again to show its CityName. Other types store the display text
                            // itself.
                            if (m_cityType == 4) {
                                JSONObject jo = JSONObject
                                        .parseObject(m_cityHistorys.getString(i));
                                ((TextView) cityHistoryView
                                        .findViewById(cityHistoryId[i]))
                                        .setText(jo.getString("CityName"));
                            } else {
                                ((TextView) cityHistoryView
                                        .findViewById(cityHistoryId[i]))
                                        .setText(m_cityHistorys.getString(i));
                            }
                        } else {
                            cityHistoryView.findViewById(cityHistoryId[i])
                                    .setVisibility(View.GONE);
                        }
                    }
                }
            } catch (JSONException e) {
                LogWriter.logException(TAG, "", e);
            }
        }

    }

    /**
     * Sets the layout and title, and hides the city switcher layout; tab switching goes through
     * the two separate tab views found in onCreate.
     */
    @Override
    protected void initContentView() {
        setContentView(R.layout.hotel_city_select);
        findViewById(R.id.hotel_city_switcher_layout).setVisibility(View.GONE);
        setHeader(R.string.hotel_select_city_title_choose);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The first Back press only closes an open search dropdown. The event is consumed, so the
        // activity stays until the next press.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)
                && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            if (hideDropdwonList())
                return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Matching is prefix-only and case-sensitive per form: a column matches when it starts with
     * the key in all lowercase or all uppercase. Example: key "Ab" with priorities {3,2,1,0} on
     * row {"Name","abc","ab"}: index 3 is past the row's end, so column 0 "Name" is tested and
     * fails; then column 2 "ab" starts with "ab", so "Name" is added once and the loop stops. A
     * mixed-case column such as "Abc" never matches.
     */
    public ArrayList<String> filterSearchResult(String key, int[] priorities) {
        if (filterResult == null) {
            filterResult = new ArrayList<String>();
        } else {
            filterResult.clear();
        }
        int size = m_searchBaseData.size();
        for (int i = 0; i < size; i++) {
            // 遍历地名数组
            String[] cityParams = m_searchBaseData.get(i);
            for (int j = 0; j < priorities.length; j++) {
                String param;
                if (priorities[j] < cityParams.length) {
                    param = cityParams[priorities[j]];
                } else {
                    param = cityParams[0];
                }
                // An empty key never matches, so an empty string returns an empty list.
                if (key.length() > 0 && param != null
                        && (param.startsWith(key.toLowerCase()) || param.startsWith(key.toUpperCase()))) {
                    filterResult.add(cityParams[0]);
                    break;
                }
            }

        }
        return filterResult;
    }

    /**
     * Returns true only when it actually dismissed a visible popup, which lets dispatchKeyEvent
     * decide whether to consume Back.
     */
    private boolean hideDropdwonList() {
        if (m_searchResultWindow != null && m_searchResultWindow.isShowing()) {
            m_searchResultWindow.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        // Domestic results are plain names, wrapped as a one-element array. backWithResult then
        // sends no city_id, and it resolves the id from the name for back().
        if (parent == m_searchResultList) { // 搜索后查询出的结果列表
            // Type 0 dropdown items are plain names from onSearchFinish; other types are the
            // HashMap rows from onProcessCitySuggestion, handled by
            // backWithGlobalSuggestionResult.
            if (m_searchResultList.getAdapter().getCount() > 0) {
                if (m_cityType == 0) {
                    String[] itemData = new String[]{m_searchResultList.getAdapter().getItem(position).toString()};
                    backWithResult(itemData);
                } else {
                    HashMap itemData = (HashMap) m_searchResultList.getAdapter()
                            .getItem(position);
                    backWithGlobalSuggestionResult(itemData);
                    MobclickAgent.onEvent(this, "Global_Hotel_City_SelectSearchKey");
                }
            }
        } else if (parent == m_mainList) { // 指定的列表
            // Guards against positions outside the list, including header and footer positions,
            // before the adapter item is read.
            if (position < 0 || position > m_mainList.getCount() - 1) {
                return;
            }
            ListAdapter adapter = m_mainList.getAdapter();
            if (adapter == null) {
                return;
            }
            Object obj = adapter.getItem(position);
            if (obj == null) {
                return;
            }
            // Assumes every non-null item in the main adapter is a CityInfo.
            CityInfo cityInfo1 = (CityInfo) obj;
            if (cityInfo1.getName() == null) {
                return;
            }
            int m_type = m_mainList.getAdapter().getItemViewType(position);
            if (m_type == ITEM) {
                CityInfo cityInfo = (CityInfo) (m_mainList.getAdapter()).getItem(position);
                backWithResult(cityInfo);
            }
        }
    }

    /**
     * 返回结果
     *
     * @param cityInfo
     */
    private void backWithResult(CityInfo cityInfo) {
        hideDropdwonList();
        if (cityInfo != null) {
            Intent intent = new Intent();
            intent.putExtra("city_type", m_cityType);
            String name = cityInfo.getName();
            if (name.contains("(")) {
                name = name.substring(0, name.indexOf("("));
            }
            intent.putExtra("city_name", name);
            // Type 4 sends the English name as both "city_code" and "city_en_name", and stores the
            // same four fields in the JSON history entry that selectCityBack(JSONObject) later
            // reads.
            if (m_cityType == 4) {
                intent.putExtra("city_id", cityInfo.getId());
                intent.putExtra("city_code", cityInfo.getEnglishName());
                intent.putExtra("country_code", cityInfo.getCountryCode());
                intent.putExtra("city_en_name", cityInfo.getEnglishName());
                JSONObject cityData = new JSONObject();
                try {
                    cityData.put("CityName", cityInfo.getName());
                    cityData.put("CityID", cityInfo.getId());
                    cityData.put("CountryCode", cityInfo.getCountryCode());
                    cityData.put("CityCode",
                            cityInfo.getEnglishName());
                } catch (JSONException e) {
                    LogWriter.logException(TAG, "", e);
                }
                // The current-position entry, whose name is the hotel_city_current_position
                // string, is returned but kept out of history.
                if (!getString(R.string.hotel_city_current_position).equals(cityInfo.getName())) {
                    saveSelectCity(cityData.toString());
                }
            } else {
                if (!getString(R.string.hotel_city_current_position).equals(cityInfo.getName())) {
                    saveSelectCity(cityInfo.getName());
                }
            }
            setResult(RESULT_OK, intent);
            // Passes the unshortened name and the CityInfo id; for the current-position entry
            // built in onClick no id is set.
            back(actionFlag, cityInfo.getName(), cityInfo.getId());
        } else {
            back();
        }
    }

    /**
     * 搜索完成后
     *
     */
    private void onSearchFinish(ArrayList<String> arraylist) {
        // A new dropdown view is inflated on each call, but the list view is looked up only the
        // first time, and the popup is built once from that first view. Later inflations go
        // unused.
        View view = LayoutInflater.from(this).inflate(
                R.layout.search_dropdown_list, null);
        if (m_searchResultList == null) {
            m_searchResultList = (ListView) view
                    .findViewById(R.id.search_dropdown_list);
        }
        // 带有关键字高亮处理的Adapter
        ArrayAdapter m_searchAdapter = new ArrayAdapter(this,
                R.layout.city_select_item, R.id.cityselect_item_name,
                arraylist) {
            // 计算索引值
            private ArrayList<Integer> calcIndex(String src, String focus) {
                // Both strings are uppercased and run through BCConvertUtils.bj2qj, so the match
                // is checked on the same converted form of each.
                String tempsrc = BCConvertUtils
                        .bj2qj(src.toUpperCase());
                String tempfocus = BCConvertUtils.bj2qj(focus
                        .toUpperCase());
                ArrayList<Integer> result;
                if (!tempsrc.contains(tempfocus)) {
                    result = null;
                } else {
                    result = new ArrayList<Integer>();
                    // Collects match starts from last to first by cutting the source before each
                    // found match. Example: src "ABAB", focus "AB" gives lastIndexOf 2, then the
                    // source becomes "AB" and gives 0, so the result is [2, 0]. A string with no
                    // match returns null.
                    while (tempsrc.contains(tempfocus)) {
                        int t = tempsrc.lastIndexOf(tempfocus);
                        tempsrc = tempsrc.substring(0, t);
                        result.add(t);
                    }
                }
                return result;
            }

            @Override
            public View getView(final int position, View convertView,
                                final ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                // 变色处理
                TextView name = (TextView) v
                        .findViewById(R.id.cityselect_item_name);
                String src = name.getText().toString();
                String foucs = m_searchEditText.getText().toString().trim();
                ArrayList<Integer> t = calcIndex(src, foucs);
                SpannableStringBuilder spannableStringbuilder = new SpannableStringBuilder(
                        src);
                if (t != null) {
                    for (int i = 0; i < t.size(); i++) {
                        int start = t.get(i);
                        // Each highlighted span covers the trimmed keyword's length from its
                        // start, so the spans line up with the text the user typed.
                        int end = t.get(i) + foucs.length();
                        spannableStringbuilder.setSpan(
                                new ForegroundColorSpan(HotelSpecialPriceCitySelectActivity.this
                                        .getResources().getColor(
                                                R.color.sea_red)), start, end,
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }
                name.setText(spannableStringbuilder);
                // 点击时触发列表项点击
                v.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (!isWindowLocked()) {
                            AdapterView adapterView = (AdapterView) parent;
                            adapterView.performItemClick(v, position, 0);
                        }
                    }
                });
                return v;
            }
        };

        m_searchResultList.setAdapter(m_searchAdapter);
        // 绑定事件
        m_searchResultList.setOnItemClickListener(this);
        // The popup is created and shown on the first search only. In the same call the isShowing
        // check below then finds it visible and just updates it.
        if (m_searchResultWindow == null) { // 窗口
            m_searchResultWindow = new PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            m_searchResultWindow.setBackgroundDrawable(new ColorDrawable(
                    getResources().getColor(android.R.color.darker_gray)));
            // An ACTION_DOWN is passed to the list and input mode is set to INPUT_METHOD_NEEDED,
            // so the keyboard stays usable. Returning false lets the popup keep handling the
            // touch.
            m_searchResultWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        m_searchResultList.onTouchEvent(event);
                        m_searchResultWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                        m_searchResultWindow.update();
                    }
                    return false;
                }
            });
            m_searchResultWindow.setOutsideTouchable(true);
            m_searchResultWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            m_searchResultWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            PopupWindowUtilsFor7.showAsDropDown(m_searchResultWindow,
                    m_searchEditText, DROPDOWN_OFFX, DROPDOWN_OFFY);
        }
        // On later searches the new adapter is already set, so a visible popup only needs
        // update(); a dismissed popup is shown again at the same anchor and offsets.
        if (m_searchResultWindow.isShowing()) // 已显示下拉菜单
            m_searchResultWindow.update();
        else {
            m_searchResultWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            PopupWindowUtilsFor7.showAsDropDown(m_searchResultWindow,
                    m_searchEditText, DROPDOWN_OFFX, DROPDOWN_OFFY);
        }
    }

    /**
     * Suggestion rows show the "s" entry with "&nbsp;" removed. The cleaned text is written back
     * into the item, so the map passed to onItemClick carries it too.
     */
    private void onProcessCitySuggestion(
            final ArrayList<HashMap<String, Object>> arraylist) {
        View view = LayoutInflater.from(this).inflate(
                R.layout.search_dropdown_list, null);
        if (m_searchResultList == null) {
            m_searchResultList = (ListView) view
                    .findViewById(R.id.search_dropdown_list);
        }
        SimpleAdapter m_searchAdapter = new SimpleAdapter(this, arraylist,
                R.layout.city_select_item, new String[]{"s"},
                new int[]{R.id.cityselect_item_name}) {
            @Override
            public View getView(final int position, View convertView,
                                final ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                v.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!isWindowLocked()) {
                            AdapterView adapterView = (AdapterView) parent;
                            adapterView.performItemClick(v, position, 0);
                        }
                    }
                });
                TextView cityName = (TextView) v
                        .findViewById(R.id.cityselect_item_name);
                // Reads from the list passed in rather than from the adapter. The change written
                // back by item.put is therefore visible to onItemClick, which gets the same map.
                HashMap item = arraylist.get(position);
                Object name = item.get("s");
                if (!HotelUtils.isEmptyString(name)) {
                    String showName = name.toString().replaceAll("&nbsp;", "");
                    cityName.setText(showName);
                    item.put("s", showName);
                }
                return v;
            }
        };
        m_searchResultList.setAdapter(m_searchAdapter);

        m_searchResultList.setOnItemClickListener(this);
        if (m_searchResultWindow == null) {
            m_searchResultWindow = new PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            m_searchResultWindow.setBackgroundDrawable(new ColorDrawable(
                    getResources().getColor(android.R.color.darker_gray)));
            m_searchResultWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        m_searchResultList.onTouchEvent(event);
                        m_searchResultWindow
                                .setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                        m_searchResultWindow.update();
                    }
                    return false;
                }
            });
            m_searchResultWindow.setOutsideTouchable(true);
            m_searchResultWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            m_searchResultWindow
                    .setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            PopupWindowUtilsFor7.showAsDropDown(m_searchResultWindow,
                    m_searchEditText, DROPDOWN_OFFX, DROPDOWN_OFFY);
        }
        if (m_searchResultWindow.isShowing()) // 已显示下拉菜单
            m_searchResultWindow.update();
        else {
            m_searchResultWindow
                    .setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            PopupWindowUtilsFor7.showAsDropDown(m_searchResultWindow,
                    m_searchEditText, DROPDOWN_OFFX, DROPDOWN_OFFY);
        }
    }

    /**
     * Row layout as used here: id in the last column, country code second to last, city code third
     * to last. A one-element array from the domestic search has no id, so "city_id" is left out
     * and the id passed to back() is looked up by name.
     */
    private void backWithResult(String[] result) {
        hideDropdwonList();
        if (result != null) {
            Intent intent = new Intent();
            intent.putExtra("city_type", m_cityType);
            if (result.length > 1) { // 含城市编号
                intent.putExtra("city_id", result[result.length - 1]);
            }
            intent.putExtra("city_name", result[0]);
            if (m_cityType == 4) {
                intent.putExtra("city_code", result[result.length - 3]);
                intent.putExtra("country_code", result[result.length - 2]);
                intent.putExtra("city_en_name",
                        result[result.length - 3]);
                JSONObject cityData = new JSONObject();
                try {
                    cityData.put("CityName", result[0]);
                    cityData.put("CityID", result[result.length - 1]);
                    cityData.put("CountryCode", result[result.length - 2]);
                    cityData.put("CityCode",
                            result[result.length - 3]);
                } catch (JSONException e) {
                    LogWriter.logException(TAG, "", e);
                }
                // Unlike the CityInfo version, this path saves to history with no exception for
                // the current position.
                saveSelectCity(cityData.toString());
            } else {
                saveSelectCity(result[0]);
            }
            setResult(RESULT_OK, intent);
            back(actionFlag, result[0], result.length > 1 ? result[result.length - 1]
                    : CityDataUtil.retriveCityIdByCityName(this, result[0]));
        } else {
            back();
        }
    }

    /**
     * 全球城市上数据返回
     *
     * @param result
     */
    private void backWithGlobalSuggestionResult(HashMap result) {
        hideDropdwonList();
        if (result != null) {
            Intent intent = new Intent();
            String cityName = result.get("n").toString();
            if (TextUtils.isEmpty(cityName)) {
                cityName = result.get("e").toString();
            }
            String cityId = result.get("d").toString();
            String cityCode = result.get("e").toString();
            String countryCode = result.get("v").toString();

            // The country value is cut to the part between its first and second '_'. Example:
            // "X_CN_Y" becomes "CN_Y" and then "CN". With no '_' the whole string is kept. If the
            // value is empty, no result is set and the activity stays open.
            if (!StringUtils.isEmpty(countryCode)) {
                countryCode = countryCode.substring(countryCode.indexOf("_") + 1);
                if (countryCode.indexOf("_") > 0) {
                    countryCode = countryCode.substring(0,
                            countryCode.indexOf("_"));
                }
                intent.putExtra("city_type", m_cityType);
                intent.putExtra("city_name", cityName);
                intent.putExtra("city_id", cityId);
                intent.putExtra("city_code", cityCode);

                intent.putExtra("country_code", countryCode);
                JSONObject cityData = new JSONObject();
                try {
                    cityData.put("CityName", cityName);
                    cityData.put("CityID", cityId);
                    cityData.put("CityCode", cityCode);
                    cityData.put("CountryCode", countryCode);
                } catch (JSONException e) {
                    LogWriter.logException(TAG, "", e);
                }
                saveSelectCity(cityData.toString());
                setResult(RESULT_OK, intent);
                back(actionFlag, cityName, cityId);
            }
        } else {
            back();
        }
    }

    /**
     * The clear icon shows only for non-blank text while the field has focus. Blank text closes
     * the dropdown, and type 4 does no local search at all.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String k = s.toString();
        k = k.trim();
        if (s == null || s.length() == 0 || "".equals(s.toString().trim())) {
            hotel_search_input_keyword_clear_iv.setVisibility(View.GONE);
        } else {
            if (m_searchEditText.hasFocus()) {
                hotel_search_input_keyword_clear_iv.setVisibility(View.VISIBLE);
            }
        }
        if (HotelUtils.isEmptyString(k)) {
            hideDropdwonList();
        } else if (m_cityType != 4) {
            searchCityForDometicCity(k);
        }
    }

    /**
     * A non-empty match list fills and shows the dropdown; no matches closes it.
     */
    public void searchCityForDometicCity(String key) {
        ArrayList<String> result = filterSearchResult(key, m_searchPriority);
        if (result != null && !result.isEmpty()) {
            onSearchFinish(result);
        } else {
            hideDropdwonList();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Shows the header of the section holding the middle visible row. Example: m_headerIndex [0,
     * 5, 12] with idx 7: i=0 sets header 0, i=1 sets header 1, and at i=2, 7 < 12, so header 1
     * stays and the method returns.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (view == m_mainList) {
            int idx = firstVisibleItem + visibleItemCount / 2;
            int len = m_headerIndex.size();
            for (int i = 0; i < len; i++) {
                if (idx < m_headerIndex.get(i)) {
                    m_overlayKey.setText(m_headers.get(i - 1));
                    return;
                } else {
                    m_overlayKey.setText(m_headers.get(i));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is ignored while isWindowLocked reports true.
        if (isWindowLocked()) {
            return;
        }
        switch (v.getId()) {
            case R.id.common_head_back:
                back();
                break;
            case R.id.city_history_0:
                // Type 4 history buttons are resolved from the stored JSON entry at the same
                // index. Other types send the button text back as the name, with id "-1".
                if (m_cityType == 4) {
                    try {
                        selectCityBack(JSONObject.parseObject(m_cityHistorys
                                .getString(0)));
                    } catch (JSONException e) {
                        LogWriter.logException(TAG, "", e);
                    }
                } else {
                    selectCityBack(((TextView) findViewById(R.id.city_history_0))
                            .getText().toString());
                }
                break;
            case R.id.city_history_1:
                if (m_cityType == 4) {
                    try {
                        selectCityBack(JSONObject.parseObject(m_cityHistorys
                                .getString(1)));
                    } catch (JSONException e) {
                        LogWriter.logException(TAG, "", e);
                    }
                } else {
                    selectCityBack(((TextView) findViewById(R.id.city_history_1))
                            .getText().toString());
                }
                break;
            case R.id.city_history_2:
                if (m_cityType == 4) {
                    try {
                        selectCityBack(JSONObject.parseObject(m_cityHistorys
                                .getString(2)));
                    } catch (JSONException e) {
                        LogWriter.logException(TAG, "", e);
                    }
                } else {
                    selectCityBack(((TextView) findViewById(R.id.city_history_2))
                            .getText().toString());
                }
                break;
            case R.id.groupon_cityselect_loacation_container:
                // With a known location, a placeholder CityInfo named by the
                // hotel_city_current_position string is returned, and backWithResult keeps it out
                // of history. Without one, this starts a new locate request and a new timeout.
                if (BDLocationManager.getInstance().isLocateSuccess()
                        && !StringUtils.isEmpty(BDLocationManager.getInstance().mCityName)
                        && !StringUtils.isEmpty(BDLocationManager
                        .getInstance().mAddressName)) {
                    findViewById(R.id.groupon_locate_progress).setVisibility(View.GONE);
                    CityInfo cityInfo = new CityInfo();
                    cityInfo.setName(getString(R.string.hotel_city_current_position));
                    backWithResult(cityInfo);
                } else {
                    findViewById(R.id.groupon_locate_progress).setVisibility(
                            View.VISIBLE);
                    refreshLocation();
                }

                break;
            case R.id.hotel_city_switcher:
                // Switching type refreshes the tab look, the history and the list. For type 4,
                // refreshCityList only reloads the history and returns early, so the main list
                // keeps its previous rows.
                m_cityType = (m_cityType == 0 ? 4 : 0);
                setCitySwitcherUI(m_cityType);
                refreshCityList();
                hiddenLoadingIcon();
                break;
            case R.id.hotel_city_domestic:
                if (m_cityType != 0) {
                    m_cityType = 0;
                    setCitySwitcherUI(m_cityType);
                    refreshCityList();
                    hiddenLoadingIcon();
                }
                break;
            case R.id.hotel_city_global:
                if (m_cityType != 4) {
                    m_cityType = 4;
                    setCitySwitcherUI(m_cityType);
                    refreshCityList();
                    hiddenLoadingIcon();
                }
                break;
            case R.id.hotel_search_input_keyword_clear_iv:
                m_searchEditText.setText("");
                break;
            case R.id.hotel_city_keyword_ok_btn:
                String keyword = ((EditText) findViewById(R.id.train_search_input_keyword))
                        .getText().toString().trim();
                keyword = HotelUtils.ToDoubleChar(keyword);
                hideDropdwonList();
                if (keyword != null && !"".equals(keyword.trim())) {
                    Intent intent = new Intent();
                    intent.putExtra("city_type", m_cityType);
                    intent.putExtra("city_name", keyword);
                    saveSelectCity(keyword);
                    intent.putExtra("city_name_userinput",
                            CITYNAME_USERINPUT_FLAG);
                    setResult(RESULT_OK, intent);
                    // A typed city has no id, so "-1" is passed, and the Intent carries
                    // CITYNAME_USERINPUT_FLAG to mark the name as free text.
                    back(actionFlag, keyword, "-1");
                } else {
                    back();
                }
                break;
            case R.id.list_footer:
                // SHOW_FORCED opens the keyboard even though the focus change came from code
                // rather than a tap on the field.
                m_searchEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) m_searchEditText.getContext().getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(m_searchEditText, InputMethodManager.SHOW_FORCED);
                break;
        }
    }

    /**
     * The parameter shadows the field of the same name. Type 0 shows the keyword OK button and the
     * sidebar and hides the list footer; any other value does the opposite and also logs the tab
     * event.
     */
    private void setCitySwitcherUI(int m_cityType) {
        if (m_cityType == 0) {
            findViewById(R.id.hotel_city_keyword_ok_btn).setVisibility(View.VISIBLE);
            hotel_city_domestic.setTextColor(0xffffffff);
            hotel_city_global.setTextColor(0xff2377e8);
            hotel_city_domestic.setSelected(true);
            hotel_city_global.setSelected(false);
            m_searchEditText.setHint(R.string.citysearch_hint3);
            sidebar_city_select.setVisibility(View.VISIBLE);
            findViewById(R.id.list_footer).setVisibility(View.GONE);
        } else {
            MobclickAgent.onEvent(this, "Global_Hotel_City_Select_Tab");
            findViewById(R.id.hotel_city_keyword_ok_btn).setVisibility(View.GONE);
            hotel_city_domestic.setTextColor(0xff2377e8);
            hotel_city_global.setTextColor(0xffffffff);
            hotel_city_domestic.setSelected(false);
            hotel_city_global.setSelected(true);
            sidebar_city_select.setVisibility(View.GONE);
            m_searchEditText.setHint(R.string.global_citysearch_hint);
            findViewById(R.id.list_footer).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on the UI thread, unlike MyAsyncTask, and writes m_searchBaseData directly. Only type 0
     * loads rows, and those rows replace the adapter and sidebar binding.
     */
    private void refreshCityList() {
        ArrayList v = null;
        switch (m_cityType) {
            case 0:
                initCitySelectHistory("city_special_history_hotel");
                v = HotelUtils.getHotelCitiesData(this);
                break;
            case 4:
                initCitySelectHistory("city_history_global_hotel");
                break;
            default:
                break;
        }
        if (v == null) {
            return;
        }
        cityInfos = new Group<CityInfo>();
        m_citiesData = (HashMap<String, ArrayList<String>>) v.get(0);
        m_headers = (ArrayList<String>) v.get(1);
        m_headerIndex = (ArrayList<Integer>) v.get(2);
        int len = m_headers.size();
        m_searchBaseData = new ArrayList<String[]>();
        int i;
        ArrayList<String[]> cities = new ArrayList<String[]>();
        for (i = 0; i < len; i++) {
            String header = m_headers.get(i);
            cities.add(new String[]{header});
            ArrayList<String> group = m_citiesData.get(header);
            if (group != null) {
                int len2 = group.size();
                for (int j = 0; j < len2; j++) {
                    String[] splitedString = group.get(j).split(",");
                    // Rows under these two headers get an extra CityInfo in this first pass,
                    // placed before the full per-row pass below. Type 4 takes columns 1, 3, 4 and
                    // 5; other types take columns 0 and 3, with the header as the letter.
                    if ("热门".equals(header) || "常用城市".equals(header)) {
                        if ("常用城市".equals(header)) {
                            isHaveCommonlyUsedCity = true;
                        }
                        CityInfo cityInfo = new CityInfo();
                        if (m_cityType == 4) {
                            cityInfo.setName(splitedString[0]);
                            cityInfo.setFullLetter(splitedString[1]);
                            cityInfo.setSimpleLetter(header);
                            cityInfo.setEnglishName(splitedString[3]);
                            cityInfo.setCountryCode(splitedString[4]);
                            cityInfo.setId(splitedString[5]);
                        } else {
                            cityInfo.setName(splitedString[0]);
                            cityInfo.setId(splitedString[3]);
                            cityInfo.setSimpleLetter(header);
                        }
                        cityInfos.add(cityInfo);
                    }
                    // 国内城市不把第一组加入搜索数据
                    if (i > 0 && m_cityType == 0) {
                        m_searchBaseData.add(splitedString);
                    } else if (m_cityType == 4) {
                        m_searchBaseData.add(splitedString);
                    }
                }
            }
        }
        // One CityInfo per search row, with each column mapped by position. In this pass column 3
        // sets the English name and column 5 the id.
        if (m_cityType != 4) {
            for (i = 0; i < m_searchBaseData.size(); i++) {
                CityInfo cityInfo = new CityInfo();
                cityInfos.add(cityInfo);
                String[] strings = m_searchBaseData.get(i);
                for (int j = 0; j < strings.length; ++j) {
                    switch (j) {
                        case 0:
                            cityInfo.setName(strings[j]);
                            break;
                        case 1:
                            cityInfo.setFullLetter(strings[j]);
                            break;
                        case 2:
                            cityInfo.setSimpleLetter(strings[j]);
                            break;
                        case 3:
                            cityInfo.setEnglishName(strings[j]);
                            break;
                        case 4:
                            cityInfo.setCountryCode(strings[j]);
                            break;
                        case 5:
                            cityInfo.setId(strings[j]);
                            break;
                    }
                }
            }
        }
        CustomCitySelectAdapter adapter = new CustomCitySelectAdapter(cityInfos, sidebar_city_select, this);
        m_mainList.setAdapter(adapter);
        sidebar_city_select.setListView(m_mainList, adapter);
        sidebar_city_select.setTextView(this.m_overlayKey);
        adapter.notifyDataSetChanged();
    }

    /**
     * 选择返回
     *
     * @param city
     */
    private void selectCityBack(JSONObject city) {
        // Cuts the name at "(" for the "city_name" extra, but back() gets the raw CityName. This
        // path does not touch history.
        if (!HotelUtils.isEmptyString(city)) {
            Intent intent = new Intent();
            intent.putExtra("city_type", m_cityType);
            try {
                String name = city.getString("CityName");
                if (name.contains("(")) {
                    name = name.substring(0, name.indexOf("("));
                }
                intent.putExtra("city_name", name);
                intent.putExtra("city_id", city.getString("CityID"));
                intent.putExtra("city_code", city.getString("CityCode"));
                intent.putExtra("city_en_name", city.getString("CityCode"));
                intent.putExtra("country_code", city.getString("CountryCode"));
            } catch (JSONException e) {
                LogWriter.logException(TAG, "", e);
            }
            setResult(RESULT_OK, intent);
            back(actionFlag, city.getString("CityName"), city.getString("CityID"));
        }
    }

    /**
     * 选择返回
     *
     * @param city
     */
    private void selectCityBack(String city) {
        // Used for non-type-4 history buttons. The name is returned as is, with id "-1", and
        // history is not updated.
        if (!HotelUtils.isEmptyString(city)) {
            Intent intent = new Intent();
            intent.putExtra("city_type", m_cityType);
            intent.putExtra("city_name", city);
            setResult(RESULT_OK, intent);
            back(actionFlag, city, "-1");
        }
    }

    /**
     * The preferences file name and the key inside it are the same string. A missing value reads
     * as "", which initCitySelectHistory treats as no history.
     */
    private String getCityHistory(String type) {
        SharedPreferences preferences = getSharedPreferences(type,
                Context.MODE_PRIVATE);
        return preferences.getString(type, "");
    }

    /**
     * Keeps a most-recent-first list of at most three entries for the current type, moving a
     * repeat to the front. Example: stored ["A","B","C"]; saving "B" gives ["B","A","C"], and
     * saving "D" gives ["D","A","B","C"], then drops the last to give ["D","A","B"].
     */
    private void saveSelectCity(String result) {
        String type_key;
        if (m_cityType == 0) {
            type_key = "city_special_history_hotel";
        } else {
            type_key = "city_history_global_hotel";
        }
        if (!HotelUtils.isEmptyString(result)) {
            try {
                JSONArray cityArray;
                String city = getSharedPreferences(type_key, Context.MODE_PRIVATE)
                        .getString(type_key, "");
                SharedPreferences.Editor editor = getSharedPreferences(type_key, Context.MODE_PRIVATE)
                        .edit();
                // With no stored history, the new entry is written and committed at once. The
                // steps below then remove it, put it back in front and write the same one-element
                // array again.
                if (HotelUtils.isEmptyString(city)) {
                    cityArray = new JSONArray();
                    cityArray.add(result);
                    editor.putString(type_key, cityArray.toString());
                    editor.commit();
                } else {
                    cityArray = JSONArray.parseArray(city);
                }
                LinkedList<String> linkedList = new LinkedList<String>();
                int i;
                for (i = 0; i < cityArray.size(); i++) {
                    linkedList.add(i, cityArray.getString(i));
                }
                // Removes only the first equal entry, so at most one earlier copy of the result
                // goes away.
                for (i = linkedList.size() - 1; i >= 0; i--) {
                    if (linkedList.contains(result)) {
                        linkedList.remove(result);
                        break;
                    }
                }
                linkedList.addFirst(result);
                if (linkedList.size() > 3) {
                    linkedList.removeLast();
                }
                JSONArray cityArraySort = new JSONArray();
                for (i = 0; i < linkedList.size(); i++) {
                    cityArraySort.add(i, linkedList.get(i));
                }
                editor.putString(type_key, cityArraySort.toString());
                editor.commit();
            } catch (JSONException e) {
                LogWriter.logException(TAG, "", e);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH && event != null) {
            event.getKeyCode();
        }
        // Returning false leaves the editor action to the default handling.
        return false;
    }

    private void showLoadingIcon() {
        m_loadingIcon.setVisibility(View.VISIBLE);
    }

    private void hiddenLoadingIcon() {
        m_loadingIcon.setVisibility(View.GONE);
    }

    /**
     * The flag decides what happens next; see onSelectCity.
     */
    public void back(int flag, String cityname, String cityid) {
        onSelectCity(flag, cityname, cityid);
    }

    @Override
    public void back() {
        // While the loading icon is visible, Back only hides it; the next Back leaves through the
        // base class.
        if (m_loadingIcon.getVisibility() == View.VISIBLE) {
            hiddenLoadingIcon();
        } else
            super.back();
    }

    protected View getListFooter() {
        // Clicks on the footer go to onClick.
        View view = LayoutInflater.from(this).inflate(
                R.layout.more_global_city, null);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_LOCATE_TIMEOUT:
                // The timeout shows the failure state only if no fix has arrived by then.
                // Returning false marks the message as not consumed.
                if (!BDLocationManager.getInstance().isLocateSuccess())
                    onLocationTimeout();
                break;
        }
        return false;
    }

    private void onLocationTimeout() {
        ((TextView) findViewById(R.id.groupon_cityselect_address))
                .setText(getText(R.string.hotel_search_locate_failed_tip));
        ((TextView) findViewById(R.id.groupon_cityselect_locate)).setText("再次定位");
        findViewById(R.id.groupon_locate_progress).setVisibility(View.GONE);
    }

    /**
     * 选择城市
     *
     * @param actionFlag
     * @param cityName
     * @param cityId
     */
    private void onSelectCity(int actionFlag, String cityName, String cityId) {
        switch (actionFlag) {
            case AFTERSELECT_RETURNLIST:
                Intent data = new Intent();
                // The RETURNLIST result uses the keys "CityName" and "CityId", and this Intent
                // replaces the one the caller set with "city_name".
                data.putExtra("CityName", cityName);
                data.putExtra("CityId", cityId);
                setResult(RESULT_OK, data);
                back();
                break;
            case AFTERSELECT_GOTOLIST:
                Intent intent = new Intent(this,
                        HotelSpecialPriceListActivity.class);
                intent.putExtra("search_type", 0);
                HotelSearchParam params = new HotelSearchParam();
                params.CityName = cityName;
                // The list search looks up the id by name again and ignores the cityId passed in.
                // 1460 is passed as MutilpleFilter without being explained here.
                params.CityID = CityDataUtil.retriveCityIdByCityName(this, cityName);
                params.Filter = 1;
                params.MutilpleFilter = 1460;
                params.IsAroundSale = false;
                intent.putExtra("HotelSearchParam", params);
                startActivity(intent);
                back();
                break;
            case AFTERSELECT_GOTOLISTMAP:
                // The map search leaves CityID empty, turns positioning off, adds the member card
                // and level only for a logged-in user, and asks for page 0 with 20 items.
                HotelSearchParam param = new HotelSearchParam();
                param.CityName = cityName;
                param.CityID = "";
                param.Filter = 1;
                param.MutilpleFilter = 1460;
                param.IsAroundSale = false;
                param.setIsPositioning(false);
                if (User.getInstance().isLogin()) {
                    param.CardNo = User.getInstance().getCardNo();
                    param.MemberLevel = User.getInstance().getUserLever();
                }
                param.setPageIndex(0);
                param.setPageSize(20);

                Intent intent1 = new Intent(this,
                        HotelSpecialPriceListMapActivity.class);
                intent1.putExtra("search_type", 0);
                intent1.putExtra("highindex", 15);
                intent1.putExtra("lowindex", 0);
                intent1.putExtra("HotelSearchParam", param);
                intent1.putExtra("headervalue", cityName);
                startActivity(intent1);
                back();
                break;
            default:
                back();
                break;
        }
    }

    /**
     * 线程读取城市信息
     */
    class MyAsyncTask extends AsyncTask<Void, Void, Void> {
        private ArrayList v;
        private CustomCitySelectAdapter adapter;
        private ArrayList<String[]> searchData = new ArrayList<String[]>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog builder is created on the first run and reused after that, so a later run
            // shows the same dialog again.
            if (builder == null) {
                builder = new CustomDialogBuilder(
                        HotelSpecialPriceCitySelectActivity.this,
                        CustomDialogBuilder.LOADING_DIALOG_IDS, 0);
                builder.setCancelable(true);
                builder.setMessage(R.string.loadingDynamicTips10);
                builder.show();
            } else {
                builder.show();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // 读取城市信息
            v = null;
            // Only type 0 loads data. For any other type v stays null and doInBackground returns
            // early, leaving cityInfos and the search data untouched.
            switch (m_cityType) {
                case 0:
                    v = HotelUtils.getHotelCitiesData(HotelSpecialPriceCitySelectActivity.this);
                    break;
                default:
                    break;
            }
            // 构造数据
            if (v == null) {
                return null;
            }
            m_citiesData = (HashMap<String, ArrayList<String>>) v.get(0);
            m_headers = (ArrayList<String>) v.get(1);
            // A null header list becomes empty, so the loop below and onPostExecute can read its
            // size.
            if (m_headers == null) {
                m_headers = new ArrayList<String>();
            }
            m_headerIndex = (ArrayList<Integer>) v.get(2);
            // 构造数据
            cityInfos = new Group<CityInfo>();
            ArrayList<String[]> cities = new ArrayList<String[]>();
            for (int i = 0; i < m_headers.size(); ++i) {
                String header = m_headers.get(i);
                cities.add(new String[]{header});
                ArrayList<String> group = m_citiesData.get(header);
                if (group != null) {
                    int len2 = group.size();
                    for (int j = 0; j < len2; j++) {
                        String[] splitedString = group.get(j).split(",");
                        if ("热门".equals(header) || "常用城市".equals(header)) {
                            if ("常用城市".equals(header)) {
                                isHaveCommonlyUsedCity = true;
                            }
                            CityInfo cityInfo = new CityInfo();
                            if (m_cityType == 4) {
                                cityInfo.setName(splitedString[0]);
                                cityInfo.setFullLetter(splitedString[1]);
                                cityInfo.setSimpleLetter(header);
                                cityInfo.setEnglishName(splitedString[3]);
                                // Type 4 rows may be shorter, so the country code and id are set
                                // only when columns 4 and 5 exist.
                                if (splitedString.length >= 5) {
                                    cityInfo.setCountryCode(splitedString[4]);
                                }
                                if (splitedString.length >= 6) {
                                    cityInfo.setId(splitedString[5]);
                                }
                            } else {
                                cityInfo.setName(splitedString[0]);
                                cityInfo.setId(splitedString[3]);
                                cityInfo.setSimpleLetter(header);
                            }
                            cityInfos.add(cityInfo);
                        }
                        cities.add(splitedString);
                        // 国内城市不把第一组加入搜索数据
                        if (i > 0 && m_cityType == 0) {
                            searchData.add(splitedString);
                        } else if (m_cityType == 4) {
                            searchData.add(splitedString);
                        }
                    }
                }
            }
            // Builds one CityInfo per search row. In this pass column 3 sets the id, and column 5,
            // if present, overwrites it.
            if (m_cityType != 4) {
                for (int i = 0; i < searchData.size(); i++) {
                    CityInfo cityInfo = new CityInfo();
                    cityInfos.add(cityInfo);
                    String[] strings = searchData.get(i);
                    for (int j = 0; j < strings.length; ++j) {
                        switch (j) {
                            case 0:
                                cityInfo.setName(strings[j]);
                                break;
                            case 1:
                                cityInfo.setFullLetter(strings[j]);
                                break;
                            case 2:
                                cityInfo.setSimpleLetter(strings[j]);
                                break;
                            case 3:
                                cityInfo.setId(strings[j]);
                                break;
                            case 4:
                                cityInfo.setCountryCode(strings[j]);
                                break;
                            case 5:
                                cityInfo.setId(strings[j]);
                                break;
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog is dismissed before any UI update, whether or not data was loaded.
            builder.dismiss();
            if (v != null) {
                // The search rows are swapped in only when data was loaded; otherwise the empty
                // list from onCreate stays.
                m_searchBaseData = searchData;
            }
            // 更新界面
            if (m_headers != null && !m_headers.isEmpty()) {
                m_overlayKey.setText(m_headers.get(0));
            }
            // The adapter is built from whatever cityInfos holds at this point. The item click
            // listener is set here, so main list taps do nothing until the load finishes.
            adapter = new CustomCitySelectAdapter(cityInfos, sidebar_city_select, HotelSpecialPriceCitySelectActivity.this);
            m_mainList.setAdapter(adapter);
            m_mainList.setOnItemClickListener(HotelSpecialPriceCitySelectActivity.this);
            sidebar_city_select.setListView(m_mainList, adapter);
            sidebar_city_select.setTextView(m_overlayKey);
            adapter.notifyDataSetChanged();
        }
    }
}
