/*
 * Lets the user choose a hotel search destination and hands it back to the caller as Intent
 * extras. On create it reads the city type, page type and show type from the launching Intent,
 * shows saved history as a list header, and loads the domestic city index on a background task
 * into the main list and side bar. Each start it also runs a location request whose fix fills the
 * current-location row. Typing in the search box sends a destination suggestion request, and the
 * response fills a dropdown popup. Every pick (list, hot grid, history, suggestion, location) ends
 * in backWithResult, backWithGlobalSuggestionResult or selectCityBack, which set the result and
 * call back(). Fields such as m_cityType, isFormNearBy, address and mCurrentLocation are shared
 * across these callbacks.
 */
package com.velralio.hotel.activity;

import android.Manifest;
import android.app.Activity;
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnItemClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.adapter.CustomCitySelectAdapter;
import com.velralio.hotel.adapter.HotelCitySelectAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.CityInfo;
import com.velralio.hotel.entity.DomesticCityResponse;
import com.velralio.hotel.entity.GlobalHotelCityInfo;
import com.velralio.hotel.entity.RegionResult;
import com.velralio.hotel.ui.CustomDialogBuilder;
import com.velralio.hotel.ui.SideBar;
import com.velralio.hotel.ui.TestHeightGridView;
import com.velralio.hotel.utils.BCConvertUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.PopupWindowUtilsFor7;
import com.velralio.infrastructure.entity.Group;
import com.velralio.interfaces.RequestLocationListener;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.CityDataUtil;
import com.velralio.utils.MVTTools;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.utils.permissions.AppSettingsDialog;
import com.velralio.utils.permissions.ElongPermissions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 酒店预订查询目的地选择页面
 */
public class HotelCitySelectActivity extends
        BaseVolleyActivity<IResponse<?>> implements AdapterView.OnItemClickListener,
        TextWatcher, AbsListView.OnScrollListener, TextView.OnEditorActionListener, Handler.Callback,
        ElongPermissions.PermissionCallbacks {

    /**
     * Overlay label showing the section header for the part of the list in view; onScroll and
     * onPostExecute set its text, and it is also handed to the side bar.
     */
    private TextView m_overlayKey;
    private ListView m_mainList;
    private View cityHistoryView;
    private View cityselect_keywords_head;
    private SideBar sidebar_city_select;

    /**
     * 0 means domestic; any other value switches the page to its global layout. backWithResult and
     * selectCityBack overwrite it with 4 or 0 before returning it as "city_type", and
     * saveSelectCity picks its preferences key from it.
     */
    private int m_cityType;
    private HistoryCityAdapter historyCityAdapter;

    /**
     * Maps each section header to its raw comma-separated city rows; written by
     * MyAsyncTask.doInBackground from the data list's first element.
     */
    private HashMap<String, ArrayList<String>> m_citiesData;
    /**
     * Section headers in display order; onScroll reads m_headers.get(i) as the label for the
     * section that starts at m_headerIndex.get(i).
     */
    private ArrayList<String> m_headers;
    /**
     * List positions where each section in m_headers starts, read by onScroll to find the section
     * holding the middle visible row.
     */
    private ArrayList<Integer> m_headerIndex;

    /**
     * Split city rows kept for search; starts empty and is replaced in onPostExecute only when the
     * city data loaded.
     */
    private ArrayList<String[]> m_searchBaseData;

    // 关键字搜索结果展示
    private ListView m_searchResultList;
    /**
     * Created once on the first suggestion result and then reused, so update() or a new
     * showAsDropDown is enough on later results.
     */
    private PopupWindow m_searchResultWindow;
    /**
     * Latest suggestion response; onTaskPost builds the dropdown rows in the same order, so a
     * dropdown position indexes straight into this list.
     */
    private List<RegionResult> mDomesticCity;

    //国内国际城市搜索展示
    private Group<CityInfo> cityInfos;


//	以下为定位下来框
    private TextView groupon_cityselect_address;
    private TextView groupon_cityselect_city;
    /**
     * Tag passed to LogWriter for every exception this activity logs.
     */
    private final String TAG = "CitySelectActivity";


    EditText m_searchEditText;

    /**
     * From the "getPageType" extra; 1 hides the keyword search header, any other value shows it.
     */
    private int pageType;


    /**
     * 历史城市
     */
    private JSONArray m_cityHistorys = null;
    /**
     * 是否是从定位来的
     */
    private boolean isFormNearBy = false;

    TextView city_select_search_cancel;
    private ImageView hotel_search_input_keyword_clear_iv;
    /**
     * 定位用到的属性
     */

    private RequestLocationListener locationListener;
    /**
     * From the "cityShowType" extra, default 2. When it is 3, picks return one RegionResult JSON
     * string under "regionResponseData" instead of separate city extras, and history is not saved.
     */
    private int cityShowType;
    /**
     * Last fix from the location listener; together with a non-empty address it marks a successful
     * locate, checked by initLocationView and the timeout handler.
     */
    private BDLocation mCurrentLocation = null;
    private String address = null;
    /**
     * what value of the message posted 5 s after each location request; handleMessage uses it to
     * give up on a fix.
     */
    public static final int MESSAGE_LOCATE_TIMEOUT = 0;

    private CustomDialogBuilder builder;
    private Handler m_handler;
    private String locateFailed;
    /**
     * x and y offsets, in pixels, for showing the suggestion popup under the keyword header.
     */
    private static final int DROPDOWN_OFFX = 0;
    private static final int DROPDOWN_OFFY = -2;
    /**
     * View type of ordinary city rows; a main-list tap returns a city only for rows of this type.
     */
    private static final int ITEM = 0;

    // 定位权限请求码
    private final int RP_LOCATION_INIT = 0;
    /**
     * Request code for the permission asked when the user taps the address row; RP_LOCATION_INIT
     * is used for the request made automatically at start. onPermissionsGranted and
     * onPermissionsDenied switch on these.
     */
    private final int RP_LOCATION = 1;

    /**
     * Called from onCreate before the create agent is notified. Reads extras "city_type" (default
     * 0), "getPageType" (default 0) and "cityShowType" (default 2), wires the views, and starts
     * MyAsyncTask. The history view is inflated before initCitySelectHistory reads it, and the
     * header and footer are added to the list before onPostExecute sets its adapter.
     */
    public void onCreate______inner(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        m_cityType = intent.getIntExtra("city_type", 0);
        pageType = intent.getIntExtra("getPageType", 0);
        cityShowType=intent.getIntExtra("cityShowType", 2);
        //获取历史城市HeaderView
        cityHistoryView = LayoutInflater.from(this).inflate(
                R.layout.hotel_cityselect_history_new, null);
        // The dimmed background shown while searching; tapping it goes to onClick and cancels the
        // search like the cancel button.
        View layout_search_background = findViewById(R.id.layout_search_background);
        layout_search_background.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        TextView cityselect_history_clear = (TextView) cityHistoryView
                .findViewById(R.id.cityselect_history_clear);
        cityselect_history_clear.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));


        sidebar_city_select = (SideBar) findViewById(R.id.sidebar_city_select);



        // Only type 0 loads history and wires the cancel button, the text watcher and the focus
        // event; other types only look up the edit box, so typing there sends no suggestion
        // request.
        switch (m_cityType)
        {
            case 0:
                initCitySelectHistory("city_history_hotel_json_search");
                cityselect_keywords_head = findViewById(R.id.cityselect_keywords_head);
                m_searchEditText = (EditText) findViewById(R.id.train_search_input_keyword);
                city_select_search_cancel = (TextView) findViewById(R.id.city_select_search_cancel);
                city_select_search_cancel.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
                m_searchEditText.addTextChangedListener(this);
                m_searchEditText
                        .setOnFocusChangeListener(new View.OnFocusChangeListener() {

                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus) {

                                    // Records the suggestion-page show event each time the search
                                    // box gains focus.
                                    MVTTools.recordShowEvent( "destSugPage");
                                }
                            }
                        });
                break;

            default:
                m_searchEditText = (EditText) findViewById(R.id.train_search_input_keyword);
                break;
        }
        // Set for every type; onEditorAction returns false, so the keyboard's own action handling
        // still runs.
        m_searchEditText.setOnEditorActionListener(this);





        m_overlayKey = (TextView) findViewById(R.id.city_select_key);
        hotel_search_input_keyword_clear_iv = (ImageView) findViewById(R.id.hotel_search_input_keyword_clear_iv);
        hotel_search_input_keyword_clear_iv.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        m_mainList = (ListView) findViewById(R.id.city_select_list);
        // Always true here because the history view was inflated a few lines above; the header
        // takes list position 0.
        if (null != cityHistoryView)
            m_mainList.addHeaderView(cityHistoryView);

        // The footer's clicks go to onClick; setCitySwitcherUI hides or shows R.id.list_footer by
        // city type.
        m_mainList.addFooterView(getListFooter());

        // Must run after m_searchEditText is assigned, because the non-domestic branch sets its
        // hint.
        setCitySwitcherUI(m_cityType);

        m_searchBaseData = new ArrayList<String[]>();

        // Loads the city index off the main thread; the list adapter and side bar are only
        // attached in onPostExecute.
        new MyAsyncTask().execute();
        // Moves focus to a placeholder view so the search box does not start focused.
        findViewById(R.id.text_notuse).requestFocus();
//		以下为定位下来框
        groupon_cityselect_address = (TextView) findViewById(R.id.groupon_cityselect_address);
        groupon_cityselect_city = (TextView) findViewById(R.id.groupon_cityselect_city);

        groupon_cityselect_address.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        groupon_cityselect_city.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));

        // Page type 1 hides the keyword header; the view is the same one held in
        // cityselect_keywords_head for type 0.
        if (pageType == 1) {
            findViewById(R.id.cityselect_keywords_head).setVisibility(View.GONE);
        } else {
            findViewById(R.id.cityselect_keywords_head).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Resets isFormNearBy on every resume so a location pick from an earlier visit does not mark
     * the next selection.
     */
    protected void onResume______impl() {
        isFormNearBy = false;
        super.onResume();
        MVTTools.recordShowEvent("destPage");
    }


    @Override
    protected void onStart() {
        super.onStart();
        // 开启定位服务
        initLocationView();
    }

    /**
     * With fine location permission it locates at once; otherwise it asks with RP_LOCATION_INIT
     * and onPermissionsGranted continues with refreshLocation.
     */
    private void refreshLocationInfoAgain() {
        if (ElongPermissions.hasPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
            refreshLocation();
        } else {
            ElongPermissions.requestPermissions(this, "请求获取地址权限", RP_LOCATION_INIT,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        }
    }

    /**
     * 初始化定位相关
     */
    private void initLocationView() {
        locateFailed = getString(R.string.locate_failed);
        if (mCurrentLocation != null
                && !HotelUtils.isEmptyString(address)) {
            groupon_cityselect_address.setText(getString(R.string.locate_address));
            String city = BDLocationManager.getInstance().mCityName;
            if (TextUtils.isEmpty(city)) {
                groupon_cityselect_city.setVisibility(View.INVISIBLE);
            } else {
                groupon_cityselect_city.setVisibility(View.VISIBLE);
                groupon_cityselect_city.setText(city);
            }
        } else {
            groupon_cityselect_address.setText(locateFailed);
            groupon_cityselect_city.setVisibility(View.INVISIBLE);
        }
        if (m_handler == null) {
            m_handler = new Handler(this);
        }
        refreshLocationInfoAgain();
    }

    //重定位
    private void refreshLocation() {

        // On a fix with a non-empty address the listener stops the service, shows the city, and
        // stores the normalised city name, the address and the location in the BDLocationManager
        // singleton, which later taps read. On a null fix or empty address it shows the failure
        // text, hides the city and stops.
        locationListener = new RequestLocationListener() {
            public void onReceiveLocation(final BDLocation location) {
                address = location != null ? location.getAddrStr() : null;
                mCurrentLocation = location;
                if (location == null
                        || HotelUtils.isEmptyString(address)) {
                    groupon_cityselect_address
                            .setText(locateFailed);
                    groupon_cityselect_city
                            .setVisibility(View.INVISIBLE);
                    BDLocationManager.getInstance().stopLocationService(locationListener);
                } else {
                    BDLocationManager.getInstance().stopLocationService(this);
                    // An address containing "?" is replaced by the "my nearby hotel" string before
                    // it is stored.
                    if (address != null && address.contains("?")) {
                        address = getText(R.string.hotelsearch_my_near_hotel)
                                .toString();
                    }
                    groupon_cityselect_address
                            .setText(getString(R.string.locate_address));
                    String city = location.getCity();
                    if (TextUtils.isEmpty(city)) {
                        groupon_cityselect_city
                                .setVisibility(View.INVISIBLE);
                    } else {
                        groupon_cityselect_city
                                .setVisibility(View.VISIBLE);
                        groupon_cityselect_city.setText(city);
                    }
                    // The stored mCityName goes through CityDataUtil.retriveCityName, while the
                    // label above shows the raw city from the fix.
                    BDLocationManager.getInstance().mCityName = CityDataUtil.retriveCityName(HotelCitySelectActivity.this, location.getCity());

                    BDLocationManager.getInstance().mAddressName = address;
                    BDLocationManager.getInstance().mCurrentLocation = location;
                    BDLocationManager.getInstance().stopLocationService(locationListener);
                }
            }
        };

        // Each request also posts a 5000 ms timeout message; handleMessage then stops the listener
        // and shows failure if no address arrived.
        groupon_cityselect_address.setText("正在定位");
        BDLocationManager.getInstance().requestLocation(locationListener);
        m_handler.sendEmptyMessageDelayed(MESSAGE_LOCATE_TIMEOUT, 5 * 1000);
    }

    /**
     * RP_LOCATION_INIT resumes the automatic locate; RP_LOCATION resumes the tap on the address
     * row.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case RP_LOCATION_INIT:
                refreshLocation();
                break;
            case RP_LOCATION:
                onClickLocationAndAddress();
                break;
        }
    }

    /**
     * For either request code the settings dialog appears only when some permission is permanently
     * denied; an ordinary denial leaves the location row as it is.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        boolean somePermissionPermanentlyDenied = false;
        switch (requestCode) {
            case RP_LOCATION_INIT:
                somePermissionPermanentlyDenied = ElongPermissions.somePermissionPermanentlyDenied(this, perms);
                if (somePermissionPermanentlyDenied) {
                    new AppSettingsDialog.Builder(this)
                            .setRationale("应用没有定位权限,可能无法正常运行,请打开设置页面进行授权!")
                            .setTitle("应用需要授权")
                            .setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
                            .setNegativeButton(android.R.string.cancel)
                            .setPositiveButton(android.R.string.ok)
                            .build().show();

                }
                break;
            case RP_LOCATION:
                somePermissionPermanentlyDenied = ElongPermissions.somePermissionPermanentlyDenied(this, perms);
                if (somePermissionPermanentlyDenied) {
                    new AppSettingsDialog.Builder(this)
                            .setRationale("应用没有定位权限,可能无法正常运行,请打开设置页面进行授权!")
                            .setTitle("应用需要授权")
                            .setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
                            .setNegativeButton(android.R.string.cancel)
                            .setPositiveButton(android.R.string.ok)
                            .build().show();

                }
                break;
        }
    }

    /**
     * 从sharedpreferences中获得城市查询历史
     *
     * @param saveKey 保存历史的key值
     */
    private void initCitySelectHistory(String saveKey) {
        String json = getCityHistory(saveKey);
        if (HotelUtils.isEmptyString(json)) {
            cityHistoryView.findViewById(R.id.layout_select_history)
                    .setVisibility(View.GONE);
        } else {
            try {
                JSONArray jsonArray = JSONArray.parseArray(json);
                m_cityHistorys = jsonArray;
                if (m_cityHistorys != null && m_cityHistorys.size() > 0) {
                    cityHistoryView.findViewById(R.id.layout_select_history)
                            .setVisibility(View.VISIBLE);
                    /**
                     * 历史城市
                     */
                    TestHeightGridView history_city_gv = (TestHeightGridView) cityHistoryView
                            .findViewById(R.id.history_city_gv);
                    history_city_gv.setVisibility(View.VISIBLE);

                    historyCityAdapter = new HistoryCityAdapter(this, m_cityHistorys);
                    history_city_gv.setAdapter(historyCityAdapter);

                    AdapterView.OnItemClickListener historyItemClickListener = new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            // Passes the stored string unchanged so selectCityBack can either
                            // forward it as is or parse it into a RegionResult.
                            selectCityBack(m_cityHistorys.getString(position));
                            MVTTools.recordClickEvent( "destPage", "des_history");
                        }
                    };
                    history_city_gv.setOnItemClickListener(new OnItemClickListenerAgent(historyItemClickListener,
                            "com.velralio.android.hotel"));
                }
            } catch (JSONException e) {
                LogWriter.logException(TAG, "", e);
            }
        }
    }

    @Override
    protected void initContentView() {
        // Supplies this page's layout to the base activity.
        setContentView(R.layout.hotel_city_select_new);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (hideDropdwonList())
                return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Returns true only when it actually dismissed a showing popup, which lets dispatchKeyEvent
     * consume Back; every result path also calls it before leaving.
     */
    private boolean hideDropdwonList() {
        if (m_searchResultWindow != null
                && m_searchResultWindow.isShowing()) {
            m_searchResultWindow.dismiss();
            return true;// 在消失下拉列表的时候，return true
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {

        if (parent == m_searchResultList) {
            if (m_searchResultList.getAdapter().getCount() > 0) {
                if (m_cityType == 0) {
                    MVTTools.recordClickEvent( "destSugPage", "destsug");
                    InfoEvent infoEvent=new InfoEvent();
                    infoEvent.put("hsn",position);
                    infoEvent.put("etinf",m_searchEditText.getText().toString());
                    MVTTools.recordInfoEvent("destSugPage", "destsug",infoEvent);
                    // Guards the lookup so a tap made before any suggestion response arrived does
                    // nothing.
                    if(mDomesticCity!=null&&mDomesticCity.size()>=1){
                        backWithResult(mDomesticCity.get(position));
                    }

                } else {
                    HashMap itemData = (HashMap) m_searchResultList.getAdapter().getItem(position);
                    backWithGlobalSuggestionResult(itemData);
                    MobclickAgent.onEvent(this, "Global_Hotel_City_SelectSearchKey");
                }
            }
        } else if (parent == m_mainList) {
            MVTTools.recordClickEvent( "destPage", "des_list");
            if (position < 0 || position > m_mainList.getCount() - 1) {
                return;
            }

            ListAdapter adapter = m_mainList.getAdapter();
            if (adapter != null) {
                Object obj = adapter.getItem(position);
                if (obj == null) {
                    return;
                }
                CityInfo selectedItem = (CityInfo) obj;
                if (selectedItem.getName() != null) {
                    // Only rows whose view type is ITEM are returned; other view types are
                    // skipped.
                    int m_type = m_mainList.getAdapter().getItemViewType(
                            position);
                    if (m_type == ITEM) {

                        CityInfo cityInfo = (CityInfo) m_mainList.getAdapter()
                                .getItem(position);
                        backWithResult(cityInfo);
                    }
                } else {
                    return;
                }
            }
        }

    }

    /**
     * 处理查询后返回城市情况
     *
     * @param cityInfo
     */
    private void backWithResult(CityInfo cityInfo) {


        hideDropdwonList();
        if (cityInfo != null) {
            Intent intent = new Intent();


            if (cityShowType == 3) {

                RegionResult regionResult = new RegionResult();

                regionResult.setComposedName(cityInfo.getName());
                regionResult.setRegionNameCn(cityInfo.getName());
                regionResult.setRegionId(cityInfo.getId());
                if (isFormNearBy) {
                    regionResult.setRegionType(-99999);
                } else {
                    regionResult.setRegionType(0);
                }

                intent.putExtra("regionResponseData", JSON.toJSONString(regionResult));

                setParentResult(RESULT_OK, intent);
                back();
                return;
            }

            String name = cityInfo.getName();
            if (!HotelUtils.isEmptyString(name) && name.contains("(")) {
                name = name.substring(0, name.indexOf("("));
            }
            intent.putExtra("city_name", name);
            intent.putExtra("isFormNearBy", isFormNearBy);
            if (!HotelUtils.isEmptyString(cityInfo.getId())) {
                intent.putExtra("city_id", cityInfo.getId());
            }
            // Type 4 always sends the id, and the English name as both "city_code" and
            // "city_en_name", and saves a CityName/CityID/CountryCode/CityCode object; other types
            // save a region-type-0 RegionResult. Neither is saved when the pick came from
            // location.
            if (m_cityType == 4) {
                intent.putExtra("city_id", cityInfo.getId());
                intent.putExtra("city_code", cityInfo.getEnglishName());
                intent.putExtra("country_code", cityInfo.getCountryCode());
                intent.putExtra("city_en_name", cityInfo.getEnglishName());
                // 保存国际城市查询搜索历史
                JSONObject cityData = new JSONObject();
                try {
                    cityData.put("CityName", cityInfo.getName());
                    cityData.put("CityID", cityInfo.getId());
                    cityData.put("CountryCode", cityInfo.getCountryCode());
                    cityData.put("CityCode", cityInfo.getEnglishName());
                } catch (JSONException e) {
                    LogWriter.logException(TAG, "", e);
                }

                if (!isFormNearBy) {//如果不是从定位进来则保存
                    // saveSelectCity runs before m_cityType is changed below, so the history key
                    // follows the type the page was opened with.
                    saveSelectCity(cityData.toString());
                }

            } else {
                if (!isFormNearBy) {
                    RegionResult regionResult = new RegionResult();

                    regionResult.setComposedName(cityInfo.getName());
                    regionResult.setRegionNameCn(cityInfo.getName());
                    regionResult.setRegionId(cityInfo.getId());
                    regionResult.setRegionType(0);

                    saveSelectCity(JSON.toJSONString(regionResult));
                }
            }

            // The GAT flag or a Hong Kong, Macau or Taiwan name switches the type to 4 and adds a
            // GlobalHotelCityInfo JSON under "cityInfo"; every other city sets 0. The field stays
            // changed after this method.
            if ((cityInfo != null && cityInfo.getIsGAT() == 1) || HotelUtils.isHongKongMacauTaiWanCity(cityInfo.getName())) {
                m_cityType = 4;
                GlobalHotelCityInfo global = new GlobalHotelCityInfo();
                global.setCityName(cityInfo.getName());
                global.setChinaCityId(cityInfo.getId());
                global.setIsGAT(1);
                intent.putExtra("cityInfo", JSON.toJSONString(global));
            } else {
                // 将m_cityType设置为国内城市
                m_cityType = 0;
            }
            intent.putExtra("city_type", m_cityType);

            setParentResult(RESULT_OK, intent);
        }
        back();
    }

    /**
     * 展示输入建议
     *
     * @param dataList
     */
    @SuppressWarnings("deprecation")
    private void onSearchFinish(List<? extends Map<String, ?>> dataList) {

        View view = LayoutInflater.from(this).inflate(
                R.layout.search_dropdown_list, null);
        if (m_searchResultList == null)
            m_searchResultList = (ListView) view
                    .findViewById(R.id.search_dropdown_list);
        // 列表型数据展示
        SimpleAdapter m_searchAdapter = new SimpleAdapter(this, dataList,
                R.layout.city_select_item, new String[]{
                "composedName", "regionId",
                "regionName", "parentId",
                "regionType", "regionShowType"}, new int[]{R.id.cityselect_item_name,
                R.id.cityselect_item_region_id, R.id.cityselect_item_region_name,
                R.id.cityselect_item_parent_id, R.id.keyword_select_item_region_type,
                R.id.keyword_select_item_name_type}) {

            // 计算关键字在名称中出现的所有位置
            private ArrayList<Integer> calcIndex(String src, String focus) {
                ArrayList<Integer> result = null;
                String tempsrc = BCConvertUtils.bj2qj(src.toUpperCase());
                String tempfocus = BCConvertUtils.bj2qj(focus.toUpperCase());
                if (HotelUtils.isEmptyString(focus)
                        || HotelUtils.isEmptyString(tempfocus)) {
                    return null;
                }
                if (!tempsrc.contains(tempfocus)) {
                    return null;
                }

                result = new ArrayList<Integer>();
                while (tempsrc.contains(tempfocus)) {
                    int t = tempsrc.lastIndexOf(tempfocus);
                    tempsrc = tempsrc.substring(0, t);
                    result.add(t);
                }

                return result;
            }

            @Override
            public View getView(final int position, View convertView,
                                final ViewGroup parent) {

                // The base adapter binds the texts first; each match is then coloured for the
                // trimmed keyword's length.
                View itemView = super.getView(position, convertView, parent);

                TextView name = (TextView) itemView
                        .findViewById(R.id.cityselect_item_name);
                String src = name.getText().toString();
                String foucs = m_searchEditText.getText().toString()
                        .trim();
                ArrayList<Integer> indexes = calcIndex(src, foucs);
                SpannableStringBuilder spannableStringbuilder = new SpannableStringBuilder(
                        src);
                if (indexes != null) {
                    int start;
                    int end;
                    for (int i = 0; i < indexes.size(); i++) {
                        start = indexes.get(i);
                        end = indexes.get(i) + foucs.length();
                        spannableStringbuilder.setSpan(
                                new ForegroundColorSpan(getResources()
                                        .getColor(
                                                R.color.hotel_list_text_blue)),
                                start, end,
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }
                name.setText(spannableStringbuilder);

                // Re-dispatches the row tap through performItemClick so it reaches onItemClick via
                // the list's listener; taps are dropped while the window is locked.
                View.OnClickListener itemClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isWindowLocked()) {
                            ((AdapterView)parent).performItemClick(v, position, 0L);
                        }
                    }
                };
                itemView.setOnClickListener(new OnClickListenerAgent(itemClickListener, "com.velralio.android.hotel"));
                return itemView;
            }
        };
        m_searchResultList.setAdapter(m_searchAdapter);
        m_searchResultList.setOnItemClickListener(new OnItemClickListenerAgent(this, "com.velralio.android.hotel"));

        // The first popup fills the screen with a gray background and closes on outside touches.
        // Its interceptor passes down-events to the list and keeps the input method mode at
        // INPUT_METHOD_NEEDED so the keyboard stays usable. It is shown below the keyword header
        // at offsets 0, -2.
        if (m_searchResultWindow == null) {
            m_searchResultWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);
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
            m_searchResultWindow.setWindowLayoutMode(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);
            m_searchResultWindow
                    .setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            PopupWindowUtilsFor7.showAsDropDown(m_searchResultWindow, cityselect_keywords_head, DROPDOWN_OFFX, DROPDOWN_OFFY);
        }
        // A showing popup is refreshed with the new adapter; a dismissed one is shown again at the
        // same anchor.
        if (m_searchResultWindow.isShowing()) {
            m_searchResultWindow.update();
        } else {
            m_searchResultWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            PopupWindowUtilsFor7.showAsDropDown(m_searchResultWindow, cityselect_keywords_head, DROPDOWN_OFFX, DROPDOWN_OFFY);
        }
        MVTTools.recordShowEvent("destSugPage");
    }

    // backWithResult for KeywordResult data
    private void backWithResult(RegionResult regionResult) {

        hideDropdwonList();
        if (regionResult != null) {
            Intent intent = new Intent();
            intent.putExtra("city_type", m_cityType);
            intent.putExtra("retion_type", regionResult.getRegionType() + "");

            switch (regionResult.getRegionType()) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                    intent.putExtra("city_name", regionResult.getParentNameCn());
                    intent.putExtra("city_id", regionResult.getParentId());

                    intent.putExtra("region_id", regionResult.getRegionId());
                    intent.putExtra("region_name", regionResult.getRegionNameCn());
                    intent.putExtra("filterType", regionResult.getFilterType());
                    intent.putExtra("filterid", regionResult.getFilterId());
                    if (regionResult.getFilterType() > 0) {
                        intent.putExtra("isfilter", true);
                    } else {
                        intent.putExtra("isfilter", false);
                    }
                    break;
                case 0:
                    intent.putExtra("city_name", regionResult.getRegionNameCn());
                    intent.putExtra("city_id", regionResult.getRegionId());
                    intent.putExtra("region_id", "");
                    intent.putExtra("region_name", "");
                    break;

                default:
                    break;
            }
            saveSelectCity(JSON.toJSONString(regionResult));
            setParentResult(RESULT_OK, intent);
        }
        back();
    }

    // backWithResult for global suggestion data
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
            if (StringUtils.isEmpty(countryCode)) {
                return;
            }
            // Keeps the part after the first "_" and up to the next one, so "X_CN_Y" gives "CN". A
            // value without "_" is kept whole because indexOf returns -1.
            countryCode = countryCode.substring(countryCode
                    .indexOf("_") + 1);
            if (countryCode.indexOf("_") > 0) {
                countryCode = countryCode.substring(0,
                        countryCode.indexOf("_"));
            }
            intent.putExtra("city_type", m_cityType);
            intent.putExtra("city_name", cityName);
            intent.putExtra("city_id", cityId);
            intent.putExtra("city_code", cityCode);
            intent.putExtra("country_code", countryCode);
            // 保存国际城市查询搜索历史
            JSONObject cityData = new JSONObject();
            try {
                cityData.put("CityName", cityName);
                cityData.put("CityID", cityId);
                cityData.put("CityCode", cityCode);
                cityData.put("CountryCode", countryCode);
            } catch (JSONException e) {
                LogWriter.logException(TAG, "", e);
            }
            // Only reached when m_cityType is not 0, so this goes to the global history key.
            saveSelectCity(cityData.toString());

            setParentResult(RESULT_OK, intent);
        }
        back();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s.toString();
        keyword = keyword.trim();
        if (s == null || s.length() == 0 || "".equals(s.toString().trim())) {
            hotel_search_input_keyword_clear_iv.setVisibility(View.GONE);
        }
        if (s != null && s.length() != 0 && !"".equals(s.toString().trim())) {
            if (m_searchEditText.hasFocus()) {
                hotel_search_input_keyword_clear_iv.setVisibility(View.VISIBLE);
                findViewById(R.id.common_head_back).setVisibility(View.GONE);
                city_select_search_cancel.setVisibility(View.VISIBLE);
                findViewById(R.id.layout_search_background).setVisibility(View.VISIBLE);
            }

        }
        if (HotelUtils.isEmptyString(keyword)) {
            hideDropdwonList();
        } else if (m_cityType == 0) {
            searchCityForDometicCity(keyword);
        }
    }

    /**
     * Builds the common request JSON, adds the GET flag and keyword, and sends it as
     * getHotelDestinationSug; onTaskPost handles the reply. A JSONException while filling the
     * params is ignored and the request still goes out.
     */
    public void searchCityForDometicCity(String keyword) {
        JSONObject obj = JSONInterfaceManager.buildPublicJSONV3();
        try
        {
            obj.put("isGetRequest",true);
            obj.put("search", keyword);
        } catch (JSONException e)
        {

        }
        RequestOption req = new RequestOption();
        req.setJsonParam(obj);
        requestHttp(req,HotelAPI.getHotelDestinationSug, StringResponse.class, false);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (absListView == m_mainList) {

            ///设置header——key
            int idx = firstVisibleItem + visibleItemCount / 2;
            int len = m_headerIndex.size();
            for (int i = 0; i < len; i++) {
                if (idx < m_headerIndex.get(i)) {
                    m_overlayKey.setText(m_headers.get(i - 1));
                    break;
                } else {
                    m_overlayKey.setText(m_headers.get(i));
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (isWindowLocked()) {
            return;
        }
        switch (v.getId()) {
            case R.id.common_head_back:
                MVTTools.recordClickEvent( "destPage", "des_back");
                back();
                break;
            // Hides the keyboard, moves focus away, clears the text (which runs afterTextChanged
            // and hides the dropdown), and restores the normal header.
            case R.id.city_select_search_cancel:
            case R.id.layout_search_background:
                MVTTools.recordClickEvent( "destSugPage", "cancel");
                HotelUtils.hidenputKeyboard(this, m_searchEditText);
                findViewById(R.id.text_notuse).requestFocus();
                m_searchEditText.getText().clear();
                city_select_search_cancel.setVisibility(View.GONE);
                findViewById(R.id.layout_search_background).setVisibility(View.GONE);
                findViewById(R.id.common_head_back).setVisibility(View.VISIBLE);

                break;
            case R.id.hotel_search_input_keyword_clear_iv:
                MVTTools.recordClickEvent( "destSugPage", "cancelputin");
                // Clearing fires afterTextChanged, which hides the clear icon and the dropdown.
                m_searchEditText.setText("");
                break;
            // The address row needs fine location; without it RP_LOCATION is requested and
            // onPermissionsGranted finishes the tap.
            case R.id.groupon_cityselect_address:
                if (!ElongPermissions.hasPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
                    ElongPermissions.requestPermissions(this, "请求获取地址权限", RP_LOCATION,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
                } else {
                    onClickLocationAndAddress();
                }
                break;
            // Returns the manager's cached city. Its id is looked up by the first
            // HotelConstants.specialCityNames entry the cached name contains, or by "" when none
            // matches. isFormNearBy is set false, so this pick is saved like a list pick.
            case R.id.groupon_cityselect_city: // 当前城市
                MVTTools.recordClickEvent( "destPage", "des_loccity");
                CityInfo cityInfo = new CityInfo();
                cityInfo.setName(BDLocationManager.getInstance().mCityName);
                String city="";
                for(int k=0;k<HotelConstants.specialCityNames.length;k++){
                    if(!HotelUtils.isEmptyString(BDLocationManager.getInstance().mCityName)&&BDLocationManager.getInstance().mCityName.contains(HotelConstants.specialCityNames[k])){
                        city=HotelConstants.specialCityNames[k];
                        break;
                    }
                }
                cityInfo.setId(CityDataUtil.retriveCityIdByCityName(this,city));
                isFormNearBy = false;
                backWithResult(cityInfo);
                break;
            // Removes stored history, drops the field, refreshes the grid adapter and hides the
            // history section.
            case R.id.cityselect_history_clear:
                removeCityHistory("city_history_hotel_json_search");
                m_cityHistorys = null;
                if (null != historyCityAdapter) {
                    historyCityAdapter.notifyDataSetChanged();
                }
                cityHistoryView.findViewById(R.id.layout_select_history)
                        .setVisibility(View.GONE);
                MVTTools.recordClickEvent( "destPage", "cleandes_history");
                break;
            // The footer focuses the search box and forces the soft keyboard open.
            case R.id.list_footer:
                m_searchEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) m_searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(m_searchEditText, InputMethodManager.SHOW_FORCED);
                break;
        }
    }

    /**
     * <p>点击当前定位所显示进行重定位</p>
     */
    private void onClickLocationAndAddress() {
        if (BDLocationManager.getInstance().isLocateSuccess() && !StringUtils.isEmpty(BDLocationManager.getInstance().mAddressName)) {
            MVTTools.recordClickEvent("destPage", "des_curloc");
            // 当前addr
            CityInfo cityInfo = new CityInfo();
            cityInfo.setName(BDLocationManager.getInstance().mAddressName);
            if(HotelUtils.isHongKongMacauTaiWanCity(BDLocationManager.getInstance().getCityName())){
                cityInfo.setIsGAT(1);
            }
            String city="";
            for(int k=0;k<HotelConstants.specialCityNames.length;k++){
                if(!HotelUtils.isEmptyString(BDLocationManager.getInstance().mCityName)&&BDLocationManager.getInstance().mCityName.contains(HotelConstants.specialCityNames[k])){
                    city=HotelConstants.specialCityNames[k];
                    break;
                }
            }
            cityInfo.setId(CityDataUtil.retriveCityIdByCityName(this,city));
            isFormNearBy = true;
            backWithResult(cityInfo);
        } else {
            groupon_cityselect_address
                    .setText("正在定位");
            refreshLocation();
        }
    }

    /**
     * 根据cityType控制国际国内切换器样式
     *
     * @param cityType 0：国内酒店
     */
    private void setCitySwitcherUI(int cityType) {
        switch (cityType) {
            case 0:
                sidebar_city_select.setVisibility(View.VISIBLE);
                //国内这里不可显示国内国际城市展示的footer
                findViewById(R.id.list_footer).setVisibility(View.GONE);
                break;
            default:
                MobclickAgent.onEvent(this, "Global_Hotel_City_Select_Tab");
                sidebar_city_select.setVisibility(View.GONE);
                m_searchEditText.setHint(R.string.global_citysearch_hint);
                findViewById(R.id.list_footer).setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Returns a history entry given as its stored JSON string; an empty string does nothing. With
     * cityShowType 3 the string is returned as is. Otherwise it is parsed to a RegionResult, and
     * any exception, such as a non-numeric region id in Integer.valueOf below, is logged with no
     * result set and the page left open.
     */
    private void selectCityBack(String city) {
        if (!HotelUtils.isEmptyString(city)) {

            Intent i = new Intent();

            if(cityShowType==3){
                i.putExtra("regionResponseData", city);
                setParentResult(RESULT_OK, i);
                back();
                return;
            }

            try {
                RegionResult regionResult = JSONObject.parseObject(city, RegionResult.class);


                // For Hong Kong, Macau or Taiwan names the region's own name and id are used when
                // its type is 0, else the parent's; non-city regions also pass the region name as
                // advised keyword and its id as composed id.
                if (HotelUtils.isHongKongMacauTaiWanCity(regionResult.getRegionNameCn()) || HotelUtils.isHongKongMacauTaiWanCity(regionResult.getParentNameCn())) {
                    m_cityType = 4;
                    GlobalHotelCityInfo global = new GlobalHotelCityInfo();

                    String cityName="";
                    if(regionResult.getRegionType() == 0 && !StringUtils.isEmpty(regionResult.getRegionNameCn())){
                        cityName=regionResult.getRegionNameCn();
                    }else if(!StringUtils.isEmpty(regionResult.getParentNameCn())){
                        cityName=regionResult.getParentNameCn();
                    }

                    global.setCityName(cityName);
                    String id="";
                    if(regionResult.getRegionType() == 0 && !StringUtils.isEmpty(regionResult.getRegionId())){
                        id=regionResult.getRegionId();
                    }else if(!StringUtils.isEmpty(regionResult.getParentId())){
                        id=regionResult.getParentId();
                    }
                    global.setChinaCityId(id);
                    global.setIsGAT(1);
                    if(regionResult.getRegionType() != 0){
                        global.setAdvisedkeyword(regionResult.getRegionNameCn());
                        global.setComposedId(Integer.valueOf(regionResult.getRegionId()));
                    }
                    i.putExtra("cityInfo", JSON.toJSONString(global));
                } else {
                    // 将m_cityType设置为国内城市
                    m_cityType = 0;
                }
                i.putExtra("city_type", m_cityType);
                i.putExtra("retion_type", regionResult.getRegionType() + "");

                // Unlike the suggestion path, types 1 to 10 return only the parent city with empty
                // region fields, so a history pick lands on the city.
                switch (regionResult.getRegionType()) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                        i.putExtra("city_name", regionResult.getParentNameCn());
                        i.putExtra("city_id", regionResult.getParentId());

                        i.putExtra("region_id", "");
                        i.putExtra("region_name", "");
                        break;
                    case 0:
                        i.putExtra("city_name", regionResult.getRegionNameCn());
                        i.putExtra("city_id", regionResult.getRegionId());

                        i.putExtra("region_id", "");
                        i.putExtra("region_name", "");
                        break;

                    default:
                        break;
                }
                setParentResult(RESULT_OK, i);
                back();
            } catch (Exception e) {
                LogWriter.logException(TAG, "", e);
            }
        }
    }

    /**
     * 获取关键字搜索历史
     */
    private String getCityHistory(String saveKey) {
        String city;
        city = getSharedPreferences(saveKey, Context.MODE_PRIVATE).getString(saveKey, "");
        return city;
    }

    /**
     * 删除关键字搜索历史
     */
    private void removeCityHistory(String saveKey) {
        String preferencesKey = "city_history_hotel_json_search";
        SharedPreferences prefs = getSharedPreferences(saveKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(preferencesKey);
        editor.commit();
    }

    /**
     * 保存查询过的城市列表
     */
    private void saveSelectCity(String result) {

        String preferencesKey;
        if (m_cityType == 0) {
            preferencesKey = "city_history_hotel_json_search";
        } else {
            preferencesKey = "city_history_global_hotel";
        }

        if (HotelUtils.isEmptyString(result)) {
            return;
        }
        try {
            String city;
            city = getSharedPreferences(preferencesKey, Context.MODE_PRIVATE).getString(preferencesKey, "");
            SharedPreferences.Editor editor = getSharedPreferences(preferencesKey, Context.MODE_PRIVATE).edit();
            if (HotelUtils.isEmptyString(city)) {
                JSONArray cityArray = new JSONArray();
                cityArray.add(result);
                editor.putString(preferencesKey, cityArray.toString());
                editor.commit();
            } else {
                String cityName;
                JSONArray cityArray = JSONArray.parseArray(city);
                LinkedList<String> linkedList = new LinkedList<String>();
                for (int i = 0; i < cityArray.size(); i++) {
                    linkedList.add(i, cityArray.getString(i));
                }
                //判断是否要清除原有数据
                if(m_cityType!= 0){
                    for (int j = linkedList.size() - 1; j >= 0; j--) {
                        if (linkedList.contains(result)) {
                            linkedList.remove(result);
                            break;
                        }
                    }
                }
                else
                {
                    // Domestic entries are compared by composedName: the new name is cut before
                    // "市" and then after its last ",", so "A,B,C市X" gives "C". Scanning from the
                    // oldest entry, the first stored name that contains it or is contained in it
                    // is removed. An empty cut name removes nothing.
                    for (int j = linkedList.size() - 1; j >= 0; j--)
                    {
                        String tCityName = JSONObject.parseObject(result).getString("composedName");
                        if (!TextUtils.isEmpty(tCityName) && tCityName.contains("市")) {
                            tCityName = tCityName.substring(0, tCityName.indexOf("市"));
                        }
                        if (HotelUtils.isEmptyString(tCityName))
                            continue;
                        int sepIndex = tCityName.indexOf(",");
                        while (sepIndex > 0) {
                            tCityName = tCityName.substring(sepIndex
                                    + 1);
                            sepIndex = tCityName.indexOf(",");
                        }
                        cityName = tCityName;
                        String historyName = JSONObject.parseObject(linkedList.get(j)).getString("composedName");
                        if (!TextUtils.isEmpty(historyName) && (historyName.contains(cityName) || cityName.contains(historyName))) {
                            linkedList.remove(j);
                            break;
                        }
                    }
                }
                // The new entry goes first and the oldest is dropped once the list passes 6.
                linkedList.addFirst(result);
                if (linkedList.size() > 6) {
                    linkedList.removeLast();
                }

                JSONArray cityArraySort = new JSONArray();
                for (int k = 0; k < linkedList.size(); k++) {
                    cityArraySort.add(k, linkedList.get(k));
                }
                editor.putString(preferencesKey, cityArraySort.toString());
                editor.commit();
            }

        } catch (JSONException e) {
            LogWriter.logException(TAG, "", e);
        }
    }

    /**
     * Loads the city index off the main thread and builds the CityInfo group and search rows;
     * onPostExecute then attaches the adapters. The activity fields it writes are read on the main
     * thread only after onPostExecute runs.
     */
    class MyAsyncTask extends AsyncTask<Void, Void, Void> {
        private BaseAdapter adapter;
        private ArrayList cityData;
        private ArrayList<String[]> searchData = new ArrayList<String[]>();

        /**
         * Builds the loading dialog once and leaves it dismissed; onPostExecute dismisses it
         * again.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (builder == null) {
                builder = new CustomDialogBuilder(
                        HotelCitySelectActivity.this, CustomDialogBuilder.LOADING_DIALOG_IDS,0);
                builder.setCancelable(true);
                builder.setMessage(R.string.loadingDynamicTips10);
            }
            builder.dismiss();
        }

        @Override
        protected Void doInBackground(Void... params) {

            cityData = null;

            switch (m_cityType) {

                // 获取国内城市列表
                case 0:

                    cityData = HotelUtils.getHotelCitiesData(HotelCitySelectActivity.this);
                    break;

                default:
                    break;
            }

            if (cityData != null) {
                m_citiesData = (HashMap<String, ArrayList<String>>) cityData.get(0);
                m_headers = (ArrayList<String>) cityData.get(1);

                if (m_headers == null) {
                    m_headers = new ArrayList<String>();
                }


                m_headerIndex = (ArrayList<Integer>) cityData.get(2);

                cityInfos = new Group<CityInfo>();
                ArrayList<String[]> cities = new ArrayList<String[]>();
                for (int i = 0; i < m_headers.size(); i++) {


                    String header = m_headers.get(i);
                    cities.add(new String[]{header});
                    ArrayList<String> cityNames = m_citiesData.get(header);
                    if (cityNames != null) {
                        int len2 = cityNames.size();
                        for (int j = 0; j < len2; j++) {
                            String cityName = cityNames.get(j);
                            String[] splitedString = cityName.split(",");

                            // 热门城市和常用城市部分单独生成CityInfo
                            if ("热门".equals(header) || "常用城市".equals(header)) {
                                CityInfo cityInfo = new CityInfo();
                                if (splitedString.length >= 3) {

                                    if(m_cityType == 4){
                                        cityInfo.setName(splitedString[0]);
                                        cityInfo.setFullLetter(splitedString[1]);
                                        cityInfo.setSimpleLetter(header);
                                        cityInfo.setEnglishName(splitedString[3]);
                                        if (splitedString.length >= 5) {
                                            cityInfo.setCountryCode(splitedString[4]);
                                        }
                                        if(splitedString.length>=6){
                                            cityInfo.setId(splitedString[5]);
                                        }
                                    }else{
                                        cityInfo.setName(splitedString[0]);
                                        cityInfo.setId(splitedString[3]);
                                        cityInfo.setSimpleLetter(header);
                                    }
                                }
                                cityInfos.add(cityInfo);
                            }


                            cities.add(splitedString);
                            // For type 0 rows of every section except the first go to search data;
                            // type 4 would take all rows.
                            if (i > 0 && m_cityType == 0) {
                                searchData.add(splitedString);
                            }else
                            if(m_cityType == 4){
                                searchData.add(splitedString);
                            }
                        }
                    }
                }

                if(m_cityType == 4 ){
                    return null;
                }


                // 国内城市数据初始化

                for (int i = 0; i < searchData.size(); i++) {
                    CityInfo cityInfo = new CityInfo();
                    cityInfos.add(cityInfo);
                    String[] strings = searchData.get(i);
                    for(int j = 0;j<strings.length;j++){
                        switch (j){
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
            builder.dismiss();
            if (cityData != null) {
                m_searchBaseData = searchData;
            }

            if (m_headers != null && !m_headers.isEmpty() && !TextUtils.isEmpty(m_headers.get(0))) {
                m_overlayKey.setText(m_headers.get(0));
            }

            if (m_cityType == 0) {
                adapter = new HotelCitySelectAdapter(cityInfos, sidebar_city_select,HotelCitySelectActivity.this);
                m_mainList.setAdapter(adapter);
                sidebar_city_select.setListView(m_mainList, (HotelCitySelectAdapter) adapter);
                ((HotelCitySelectAdapter) adapter).setOnGridItemClickListener(new HotelCitySelectAdapter.OnGridItemClickListener() {
                    @Override
                    public void OnGridItemClick(AdapterView parent, View view, int position, long id)
                    {
                       if(parent instanceof TestHeightGridView)
                       {
                           CityInfo info=(CityInfo) ((HotelCitySelectAdapter.HotCityAdapter)parent.getAdapter()).getItem(position);
                           backWithResult(info);
                           MVTTools.recordClickEvent( "destPage", "des_hot");
                       }
                    }
                });
            } else {
                adapter = new CustomCitySelectAdapter(cityInfos,
                        sidebar_city_select, HotelCitySelectActivity.this);
                m_mainList.setAdapter(adapter);
                sidebar_city_select.setListView(m_mainList,
                        (CustomCitySelectAdapter) adapter);

            }
            // The activity implements AdapterView.OnItemClickListener, so the wrapped listener
            // branch is the one taken.
            if(HotelCitySelectActivity.this instanceof AdapterView.OnItemClickListener){
                m_mainList.setOnItemClickListener(new OnItemClickListenerAgent(HotelCitySelectActivity.this,"com.velralio.android.hotel"));
            }else{
                m_mainList.setOnItemClickListener(HotelCitySelectActivity.this);
            }


            sidebar_city_select.setTextView(m_overlayKey);
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH && event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

        }
        return false;
    }

    @Override
    public void back() {
        if (getIntent().getBooleanExtra("extra_indexfrom", false)) {
            finish();
            overridePendingTransition(0, R.anim.slide_down_out);
        } else {
            super.back();
        }
    }

    /**
     * Inflates the footer row and routes its clicks to onClick.
     */
    protected View getListFooter() {

        View footer = LayoutInflater.from(this).inflate(R.layout.more_global_city, null);
        footer.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        return footer;

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_LOCATE_TIMEOUT:
                BDLocationManager.getInstance().stopLocationService(locationListener);
                if (mCurrentLocation == null
                        || HotelUtils.isEmptyString(address)) {
                    groupon_cityselect_address
                            .setText(locateFailed);
                }
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * Grid adapter over the history JSON array. Each getView parses its entry and shows
     * regionNameCn for region type 0, else parentNameCn; getItem returns the raw array element.
     */
    public class HistoryCityAdapter extends BaseAdapter {

        private Context context;
        private JSONArray m_cityHistorys;

        public HistoryCityAdapter(Context context, JSONArray datas) {
            this.context = context;
            m_cityHistorys = datas;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.hotel_city_select_hot_city_item, null);
            }
            JSONObject json = JSONObject.parseObject(m_cityHistorys
                    .getString(position));
            String cityName;
            if (json.getIntValue("regionType") == 0) {
                cityName = json.getString("regionNameCn");
            } else {
                cityName = json.getString("parentNameCn");
            }
            ((TextView) convertView.findViewById(R.id.text))
                    .setText(cityName);
            return convertView;
        }

        @Override
        public int getCount() {
            return m_cityHistorys.size();
        }

        @Override
        public Object getItem(int position) {
            return m_cityHistorys.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

    }

    /**
     * When this activity runs inside a parent activity the result is set on the parent, otherwise
     * on itself.
     */
    private void setParentResult(int result, Intent intent) {
        Activity parent = this.getParent();
        if (parent != null) {
            parent.setResult(result, intent);
        } else {
            setResult(result, intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationListener != null) {
            BDLocationManager.getInstance().stopLocationService(locationListener);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        onCreate______inner(bundle);
        OnCreateListenerAgent.onCreate(this,"com.velralio.android.hotel");
    }

    @Override
    protected void onResume() {
        onResume______impl();
        OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> iResponse) {
        super.onTaskPost(request, iResponse);

        if (iResponse != null) {
            JSONObject result;
            try {
                result = (JSONObject) JSONObject.parse(((StringResponse) iResponse).getContent());
            } catch (JSONException e) {
                LogWriter.logException(TAG, "", e);
                return;
            }
            if (!checkJSONResponse(result)) {
                return;
            }
            HotelAPI RequsetHusky = (HotelAPI) request.getRequestOption().getHusky();
            switch (RequsetHusky) {

                case getHotelDestinationSug:
                    Log.e(TAG, result.toString());
                    // Maps the reply to DomesticCityResponse, keeps its regions in mDomesticCity,
                    // and builds one map row per region with the keys onSearchFinish binds plus
                    // parentName. No rows hides the dropdown; otherwise the rows are shown.
                    DomesticCityResponse cityResponse = JSON.parseObject(result.toString(), DomesticCityResponse.class);
                    mDomesticCity = cityResponse.getRegionResponseData();
                    List<Map<String, String>> cityResultList = new ArrayList<Map<String, String>>();

                    if (mDomesticCity != null) {
                        for (int i = 0; i < mDomesticCity.size(); i++) {
                            RegionResult regionResponseData = mDomesticCity.get(i);
                            Map<String, String> mapone = new HashMap<String, String>();
                            mapone.put("composedName", regionResponseData.getComposedName());
                            mapone.put("regionId", regionResponseData.getRegionId());
                            mapone.put("regionName", regionResponseData.getRegionNameCn());
                            mapone.put("parentId", regionResponseData.getParentId());
                            mapone.put("parentName", regionResponseData.getParentNameCn());
                            mapone.put("regionType", regionResponseData.getRegionType() + "");
                            mapone.put("regionShowType", regionResponseData.getRegionShowTypeString());

                            cityResultList.add(mapone);
                        }
                    }

                    if (cityResultList == null || cityResultList.isEmpty()) {
                        hideDropdwonList();
                    } else {

                        // 对下拉建议进行处理
                        onSearchFinish(cityResultList);
                    }

                    break;
                default:
                    break;
            }
        }
    }




}
