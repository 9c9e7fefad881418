/*
 * Shows the hotel orders kept in the local VUP store as a pull-to-refresh list that can be
 * filtered by order state. On create, handlyRefresh builds a synthetic response from the stored
 * orders and feeds it through onRefresh; syncOrdersState then asks the server for current statuses
 * of the stored order IDs. onTaskPost writes the returned statuses back into the store, clears
 * both lists and calls handlyRefresh again, so the list is always rebuilt from the store.
 * m_backupData holds every loaded row, and filterList copies the rows accepted by OrderFilter into
 * m_baseListData, which the adapter displays.
 */
package com.velralio.hotel.activity.myelong;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.vup.VupManager;
import com.velralio.activity.others.TabHomeActivity;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelOrderListUnLoginAdapter;
import com.velralio.hotel.base.ListFrameworkActivity;
import com.velralio.hotel.ui.PullDownRefreshingListView;
import com.velralio.hotel.ui.calendar.CalendarUtils;
import com.velralio.hotel.utils.CollectionFilter;
import com.velralio.hotel.utils.CollectionUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.utils.MVTTools;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的订单 的主界面
 *
 */
public class OrderManagerHotelListActivity extends ListFrameworkActivity implements PullDownRefreshingListView.OnRefreshListener {

    /**
     * Log tag passed to LogWriter when JSON parsing fails.
     */
    String TAG = "OrderManagerHotelListActivity";

    /**
     * Request code for the order details screen; onActivityResult matches it to decide whether to
     * resync statuses.
     */
    public static final int ACTIVITY_ORDERDETAILS = 0;

    /**
     * Total order count taken from the response's TotalCount; hasMoreItems compares it with the
     * rows already loaded.
     */
    int m_nResults;

    /**
     * Size of the incoming order array, set in onRefresh only for the span of super.onRefresh and
     * reset to 0 right after, so a hasMoreItems check made during that call counts rows not yet
     * copied into m_backupData.
     */
    int m_nNewOrders;
    /**
     * Single filter instance reused by filterList; its type is reset from m_filterType before each
     * pass.
     */
    private OrderFilter m_filter;
    /**
     * Unfiltered copy of every loaded row; m_baseListData is rebuilt from it on each filter
     * change, so tabs can switch without reloading.
     */
    private ArrayList<HashMap<String, Object>> m_backupData;

    /**
     * 展业更新的类型<br>
     * 0:全部  1:入住  2:在手  3:订单确认  4:取消
     */
    private int m_filterType;

    // state codes per filter type; index i maps to type i + 1
    private static final String[][] HOTEL_STATES =                       {
            {
                    // type 1
                    "C",
                    "F"
            }, {
                    // type 2
                    "B1",
                    "B2",
                    "B3",
                    "G",
                    "H",
                    "I",
                    "M",
                    "N",
                    "O",
                    "P",
                    "R",
                    "T",
                    "U",
                    "V",
                    "S",
                    "W"
            }, {
                    // type 3
                    "A",
                    "J"
            }, {
                    // type 4
                    "D",
                    "E",
                    "Z",
                    "B"
            }                                                        };

    /**
     * Ids of the five filter tabs; setClickState matches by id, so the order here need not follow
     * the TYPE_ constants.
     */
    public int[] filterViewId =  {
            R.id.hotel_order_filter_all, R.id.hotel_order_filter_inhand,
            R.id.hotel_order_filter_checkin, R.id.hotel_order_filter_verify,
            R.id.hotel_order_filter_cancel};

    TextView ordermanager_hotel_noresult;
    RelativeLayout ordermanager_hotel_noresult_back;
    Button ordermanager_hotel_noresult_btn_yuding;
    LinearLayout ordermanager_hotel_noresult_kefu_phone_back;
    TextView ordermanager_hotel_noresult_txt_phone;
    /**
     * Saved first visible position and its pixel offset, captured when a scroll reaches the end
     * and restored by onRefresh through setSelectionFromTop.
     */
    private int m_old_hotelListSelection = 0;
    private int m_old_hotelListTop = 0;
    /**
     * isLastRow marks that the end was reached while more rows exist; isRefresing blocks a second
     * sync until onRefresh finishes; isPullDownRefreshing makes the next onRefresh drop old rows
     * and close the pull header.
     */
    private boolean isLastRow = false;
    private boolean isRefresing = false;
    private boolean isPullDownRefreshing = false;
    protected int m_curFilterType;
    protected int m_lastFilterType;

    /**
     * setOnClickListener(this) compiles only because the activity is a View.OnClickListener, so
     * each instanceof check below always holds and every filter tab gets an OnClickListenerAgent
     * that forwards clicks to onClick. The no-result views must be found before handlyRefresh,
     * since its onRefresh ends in checkEmptyResults, which uses them. handlyRefresh shows the
     * stored orders at once; syncOrdersState then fetches fresh states.
     */
    public void onCreate______inner(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_filter = new OrderFilter();
        m_backupData = new ArrayList<HashMap<String, Object>>();
        this.setHeader(R.string.hotel_ordermanage);
        this.setFooterViewText(R.string.more_hotel_order);
        findViewById(R.id.hotel_order_filter_all).setSelected(true);

        View viewAll = findViewById(R.id.hotel_order_filter_all);
        if (this instanceof View.OnClickListener) {
            viewAll.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            viewAll.setOnClickListener(this);
        }
        View viewInCheckin = findViewById(R.id.hotel_order_filter_checkin);
        if (this instanceof View.OnClickListener) {
            viewInCheckin.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            viewInCheckin.setOnClickListener(this);
        }
        View viewWaitCheckin = findViewById(R.id.hotel_order_filter_inhand);
        if (this instanceof View.OnClickListener) {
            viewWaitCheckin.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            viewWaitCheckin.setOnClickListener(this);
        }
        View viewProcess = findViewById(R.id.hotel_order_filter_verify);
        if (this instanceof View.OnClickListener) {
            viewProcess.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            viewProcess.setOnClickListener(this);
        }
        View viewCancel = findViewById(R.id.hotel_order_filter_cancel);
        if (this instanceof View.OnClickListener) {
            viewCancel.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            viewCancel.setOnClickListener(this);
        }
        ((PullDownRefreshingListView) m_baseListView).setonRefreshListener(this);

        ordermanager_hotel_noresult = (TextView) findViewById(R.id.ordermanager_hotel_noresult);
        ordermanager_hotel_noresult_back = (RelativeLayout) findViewById(R.id.ordermanager_hotel_noresult_back_unlogin);
        ordermanager_hotel_noresult_btn_yuding = (Button) findViewById(R.id.ordermanager_hotel_btn_yuding);
        ordermanager_hotel_noresult_kefu_phone_back = (LinearLayout) findViewById(R.id.ordermanger_hotel_kefu_phone_back);
        ordermanager_hotel_noresult_txt_phone = (TextView) findViewById(R.id.hotel_order_bottom_lianxi_kefu_phone);
        handlyRefresh();
        syncOrdersState();
    }

    /**
     * 从服务器端同步订单状态
     */
    private void syncOrdersState() {
        // Builds the common request JSON, asks for SearchType 0 and lists every order ID held by
        // the VUP store; the reply is handled in onTaskPost under HotelAPI.GetOrderStatusByIDs.
        JSONObject params = JSONInterfaceManager.buildPublicJSON();
        params.put("SearchType", 0);
        JSONArray m_idArray = getVupHotelIds();
        params.put("OrderIDs", m_idArray);
        RequestOption req = new RequestOption();
        req.setJsonParam(params);
        requestHttp(req, HotelAPI.GetOrderStatusByIDs, StringResponse.class, true);
    }

    /**
     * 在listview中显示内容
     */
    private void handlyRefresh() {
        // With no stored list it only ends a pending pull-down, so the header does not stay in its
        // refreshing state.
        VupManager m_vupMng = VupManager.getInstance(this.getApplicationContext());
        ArrayList<Object> m_alist = m_vupMng.getVupHotelListStr(this.getApplicationContext());
        if (m_alist != null) {
            try {
                // Mimics a server list response so the inherited onRefresh can parse local data:
                // IsError false, TotalCount equal to the number of valid orders, rows under
                // Orders.
                JSONObject m_respons = new JSONObject();
                m_respons.put("IsError", false);
                m_respons.put("ErrorMessage", null);
                JSONArray m_ordersArr = getValidOrders();
                m_respons.put("TotalCount", m_ordersArr.size());
                m_respons.put("Orders", m_ordersArr);
                // m_JSONArrayKey must be set before onRefresh, which reads it to count the new
                // rows.
                m_JSONArrayKey = "Orders";
                // Both lists are emptied so the rebuilt list does not append to rows already
                // shown.
                if (m_baseListData != null && m_backupData != null) {
                    m_baseListData.clear();
                    m_backupData.clear();
                }
                onRefresh(m_respons);
            } catch (JSONException e) {
                LogWriter.logException(TAG, "", e);
            }
        } else if (isPullDownRefreshing) {
            ((PullDownRefreshingListView) m_baseListView).onPullDownRefreshComplete();
            isPullDownRefreshing = false;
        }
    }

    /**
     * 获取有效的订单, 离店超过90天的订单会被删除
     */
    public JSONArray getValidOrders() {
        // Walks the stored orders from last to first, so the result is in reverse store order. An
        // order whose LeaveDate is more than 90 days in the past is deleted from the store; an
        // order without LeaveDate is neither kept nor deleted.
        JSONArray orderArray = new JSONArray();
        VupManager m_vupMng = VupManager.getInstance(this.getApplicationContext());
        ArrayList<Object> m_alist = m_vupMng.getVupHotelListStr(this.getApplicationContext());
        JSONObject m_jobj = null;
        String m_str = "";
        for (int i = m_alist.size() - 1; i >= 0; i--) {
            m_str = (String) m_alist.get(i);
            m_jobj = JSONObject.parseObject(m_str);
            String m_tempNo = "" + m_jobj.get("OrderNo");
            int m_orderNo = HotelUtils.convertToInt(m_tempNo, 0);
            String m_leaveDate = m_jobj.getString("LeaveDate");
            if (m_leaveDate != null) {
                long m_leaveMillionSec = HotelUtils.jsonTime2millions(m_leaveDate);
                long m_currentMillionSec = System.currentTimeMillis();
                long m_delta = m_currentMillionSec - m_leaveMillionSec;
                // One day is 86,400,000 ms, so the limit is 7,776,000,000 ms; a stay that ended
                // 100 days ago gives a delta of 8,640,000,000 and is removed.
                long oneDayMill = 1000 * 24 * 60 * 60;
                long threeMonthMill = 90 * oneDayMill;
                if (m_delta > 0 && m_delta > threeMonthMill) {
                    m_vupMng.deleteOneHotel(getApplicationContext(), m_orderNo);
                } else {
                    orderArray.add(m_jobj);
                }
            }
        }
        return orderArray;
    }

    /**
     * 获取vup酒店订单ID
     */
    private JSONArray getVupHotelIds() {
        VupManager m_vupMng = VupManager.getInstance(this.getApplicationContext());
        return m_vupMng.getVupHotelIds(this.getApplicationContext());
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.ordermanager_hotellist);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each tab sets the filter type before filterList runs, since filterList and
        // checkEmptyResults both read m_filterType; the tab highlight is then moved.
        switch (v.getId()) {
            case R.id.hotel_order_filter_all:
                m_filterType = OrderFilter.TYPE_ALL;
                filterList();
                setClickState(R.id.hotel_order_filter_all);
                break;
            case R.id.hotel_order_filter_checkin:
                m_filterType = OrderFilter.TYPE_CEHCKIN;
                filterList();
                setClickState(R.id.hotel_order_filter_checkin);
                break;
            case R.id.hotel_order_filter_inhand:
                m_filterType = OrderFilter.TYPE_INHAND;
                filterList();
                setClickState(R.id.hotel_order_filter_inhand);
                break;
            case R.id.hotel_order_filter_verify:
                m_filterType = OrderFilter.TYPE_CONFIRMED;
                filterList();
                setClickState(R.id.hotel_order_filter_verify);
                break;
            case R.id.hotel_order_filter_cancel:
                m_filterType = OrderFilter.TYPE_CANCELLED;
                filterList();
                setClickState(R.id.hotel_order_filter_cancel);
                break;
            default:
                break;
        }
    }

    /**
     * Selects exactly the tab whose id matches and deselects the other four.
     */
    private void setClickState(int viewId) {
        int len = filterViewId.length;
        for (int i = 0; i < len; i++) {
            if (viewId == filterViewId[i]) {
                findViewById(filterViewId[i]).setSelected(true);
            } else {
                findViewById(filterViewId[i]).setSelected(false);
            }
        }
    }

    @Override
    protected void onRefresh(Object response) {
        // m_curFilterType and m_lastFilterType are compared only here; when they differ, all
        // loaded data is dropped before the new response is applied.
        if (m_lastFilterType != m_curFilterType) {
            m_lastFilterType = m_curFilterType;
            clearData();
            m_backupData.clear();
        }
        if (m_baseListData != null && m_backupData != null) {
            // A pull-down replaces the list instead of appending to it, so old rows and the
            // adapter are discarded first.
            if (isPullDownRefreshing) {
                m_baseListData.clear();
                m_backupData.clear();
                m_baseAdapter = null;
            }
        }
        JSONObject obj = (JSONObject) response;
        if (obj != null) {
            try {
                // TotalCount and the array size are read before super.onRefresh so hasMoreItems
                // sees the right numbers while the rows are added.
                if (obj.containsKey("TotalCount")) {
                    m_nResults = obj.getIntValue("TotalCount");
                }

                if (m_JSONArrayKey != null) {
                    JSONArray array = obj.getJSONArray(m_JSONArrayKey);
                    m_nNewOrders = (array == null ? 0 : array.size());
                }
            } catch (JSONException e) {
                LogWriter.sendCrashLogToServer(e, 0);
            }
        }
        // Rows that super.onRefresh appends past backupStart are copied into m_backupData; with 0
        // rows before and 5 after, indices 0 to 4 are copied. filterList then rebuilds
        // m_baseListData from the backup.
        int backupStart = m_baseListData == null ? 0 : m_baseListData.size();
        super.onRefresh(response);
        m_nNewOrders = 0;
        if (m_baseListData != null) {
            int backupEnd = m_baseListData.size();
            if (backupEnd > backupStart) {
                for (int i = backupStart; i < backupEnd; i++) {
                    m_backupData.add(m_baseListData.get(i));
                }
            }
        }
        // A pull-down only closes its header; a normal load returns the list to the position saved
        // when the end was reached. Both clear isRefresing so scrolling can start another sync.
        if (isPullDownRefreshing) {
            ((PullDownRefreshingListView) m_baseListView).onPullDownRefreshComplete();
            isPullDownRefreshing = false;
            filterList();
            isRefresing = false;
        } else {
            filterList();
            if (m_baseListView != null) {
                ((ListView) m_baseListView).setSelectionFromTop(m_old_hotelListSelection,
                        m_old_hotelListTop);
            }
            isRefresing = false;
        }

    }

    /**
     * 根据订单号 更新订单状态
     */
    public void updateOrderState(JSONArray statusArr) {
        // Each non-null status entry goes to the VUP store as it is; the display changes only
        // after handlyRefresh reloads from the store.
        if (statusArr != null) {
            int n = statusArr.size();
            for (int m = 0; m < n; m++) {
                JSONObject m_item = (JSONObject) statusArr.get(m);
                if (m_item != null) {
                    // 执行更新 vup数据的 操作
                    VupManager.getInstance(getApplicationContext()).updateHotelState(
                            this.getApplicationContext(), m_item);
                }
            }
        }
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter reads m_filterType through the callback at the time it asks, so it always
        // sees the tab selected now.
        HotelOrderListUnLoginAdapter unLoginAdapter = new HotelOrderListUnLoginAdapter(this, m_baseListData);
        unLoginAdapter.setFilterTypeListen(new HotelOrderListUnLoginAdapter.FilterTypeListen() {

            @Override
            public int getFilterType() {
                return m_filterType;
            }
        });
        return unLoginAdapter;
    }

    @Override
    protected AbsListView getListView() {
        return (PullDownRefreshingListView) findViewById(R.id.ordermanage_hotellist_results);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Flags the end of the list only when hasMoreItems holds, the list is not empty, the last
        // row is visible and no sync is running.
        if (hasMoreItems(null) && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            if (!isRefresing) {
                isLastRow = true;
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The sync starts once scrolling stops at the end, not on every onScroll call. Position
        // and top offset are saved first so onRefresh can restore them. isRefresing is set so
        // onScroll cannot flag the end again until onRefresh clears it.
        if (isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            m_old_hotelListSelection = view.getFirstVisiblePosition();
            View firstItem = view.getChildAt(0);
            m_old_hotelListTop = (firstItem == null) ? 0 : firstItem.getTop();
            syncOrdersState();
            isLastRow = false;
            isRefresing = true;
        }
    }

    @Override
    protected View getListFooter() {
        return LayoutInflater.from(this).inflate(R.layout.list_footer, null);
    }

    @Override
    protected boolean hasMoreItems(Object response) {
        // Example: TotalCount 10 with 6 backed-up rows and 4 new ones leaves 0, so no more items;
        // a TotalCount of 0 always gives false.
        if (m_backupData != null) {
            int size = m_backupData.size() + m_nNewOrders;
            return (m_nResults > 0 && m_nResults - size > 0);
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView arg0, View v, int position, long arg3) {
        // Reads position - 1, so row 0 of the view is not treated as a data row. The whole row map
        // is serialized to JSON for the details screen, with OrderNo also sent as a long,
        // defaulting to 0 when it cannot be parsed.
        HashMap<String, Object> m_data = m_baseListData.get(position - 1);
        if (m_data == null || m_data.isEmpty()) {
            return;
        }
        Intent intent = new Intent(this, HotelOrderDetailsActivity.class);
        intent.putExtra("OrderNo",
                HotelUtils.convertToLong(String.valueOf(m_data.get("OrderNo")), 0L));
        String jsonStr = JSON.toJSONString(m_data);
        intent.putExtra("orderinfo", jsonStr);
        startActivityForResult(intent, ACTIVITY_ORDERDETAILS);
    }

    /**
     * order list page empty check
     */
    public void checkEmptyResults() {
        // Emptiness is judged on the filtered list, so a tab with no matching orders shows the
        // empty panel even when other orders exist.
        boolean isEmpty = (m_baseListData == null || m_baseListData.isEmpty());
        ViewSwitcher resultSwitcher = (ViewSwitcher) findViewById(R.id.ordermanage_hotellist_mainswitcher);
        if (isEmpty) {
            resultSwitcher.setVisibility(View.GONE);
            ordermanager_hotel_noresult_back.setVisibility(View.VISIBLE);

            // Only the All tab offers the booking button and the phone row; other tabs show a
            // different message and hide both. The listeners are created again on each call.
            if (m_filterType == OrderFilter.TYPE_ALL) {
                ordermanager_hotel_noresult.setText(getResources().getString(
                        R.string.hotel_order_txt_no_order));
                ordermanager_hotel_noresult_btn_yuding.setVisibility(View.VISIBLE);
                ordermanager_hotel_noresult_kefu_phone_back.setVisibility(View.VISIBLE);
                View.OnClickListener bookClickListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MVTTools.recordClickEvent("homeHotelOrderListPage", "order");
                        goHomeActivity();
                    }
                };
                // bookClickListener is declared as a View.OnClickListener, so this check always holds and the
                // agent wrapper is used. The same applies to phoneClickListener below.
                if (bookClickListener instanceof View.OnClickListener) {
                    ordermanager_hotel_noresult_btn_yuding.setOnClickListener(new OnClickListenerAgent(
                            bookClickListener, "com.velralio.android.hotel"));
                } else {
                    ordermanager_hotel_noresult_btn_yuding.setOnClickListener(bookClickListener);
                }

                View.OnClickListener phoneClickListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MVTTools.recordClickEvent("homeHotelOrderListPage", "phone");
                        HotelUtils.callServerPhone(OrderManagerHotelListActivity.this,
                                "4000000000");
                    }
                };
                if (phoneClickListener instanceof View.OnClickListener) {
                    ordermanager_hotel_noresult_txt_phone.setOnClickListener(new OnClickListenerAgent(
                            phoneClickListener, "com.velralio.android.hotel"));
                } else {
                    ordermanager_hotel_noresult_txt_phone.setOnClickListener(phoneClickListener);
                }
            } else {
                ordermanager_hotel_noresult.setText(getResources().getString(
                        R.string.hotel_order_txt_no_order_wu));
                ordermanager_hotel_noresult_btn_yuding.setVisibility(View.GONE);
                ordermanager_hotel_noresult_kefu_phone_back.setVisibility(View.GONE);
            }
        } else {
            ordermanager_hotel_noresult_back.setVisibility(View.GONE);
            resultSwitcher.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 跳转到首页
     */
    public void goHomeActivity() {
        // A running home instance is switched to tab 0 before the intent; FLAG_ACTIVITY_CLEAR_TOP
        // brings that existing activity to the front instead of stacking a new one.
        if (TabHomeActivity.s_instance != null) {
            TabHomeActivity.s_instance.setItem(0);
        }
        Intent intent = new Intent(this, TabHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.DONUT) {
            overridePendingTransition(0, R.anim.push_right_out);
        }
    }

    /**
     * 按当前类型过滤订单列表
     */
    public void filterList() {
        // The filtered result comes from m_backupData, never from m_baseListData, so repeated
        // filtering does not shrink the data. The list is refilled in place so the adapter keeps
        // the same list object.
        m_filter.setType(m_filterType);
        ArrayList<HashMap<String, Object>> list = (ArrayList) CollectionUtils.filter(m_backupData, m_filter, true);
        if (m_baseListData != null) {
            m_baseListData.clear();
            m_baseListData.addAll(list);
        }
        if (m_baseAdapter != null) {
            m_baseAdapter.notifyDataSetChanged();
        }
        checkEmptyResults();
    }

    /**
     * Sorts each row into one of the five tab types. TYPE_ALL accepts every row; otherwise a row
     * matches only when the type derived from its state equals the current type.
     */
    class OrderFilter implements CollectionFilter {

        private static final int TYPE_ALL = 0;
        private static final int TYPE_CEHCKIN = 1;
        private static final int TYPE_INHAND = 2;
        private static final int TYPE_CONFIRMED = 3;
        private static final int TYPE_CANCELLED = 4;

        private int m_type;

        public void setType(int type) {
            m_type = type;
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean accept(Object obj) {
            if (m_type == TYPE_ALL) {
                return true;
            }

            HashMap<String, Object> m_item = (HashMap<String, Object>) obj;
            int state = -1;
            // StateName is used when present; StateCode is the fallback. A state that maps to no
            // type yields -1, so that row appears only under TYPE_ALL.
            if (m_item.get("StateName") != null) {
                state = getTypeByOrderState((String) m_item.get("StateName"));
            } else {
                state = getHotelOrderState((String) m_item.get("StateCode"));
            }
            return state == m_type;
        }
    }

    /**
     * 展业更新，酒店状态对应类型
     */
    public static final int getHotelOrderState(String state) {
        // The first row of HOTEL_STATES containing the code decides the type, which is the row
        // index plus one; for example B1 is in row 1, giving type 2, TYPE_INHAND. A code in no row
        // returns -1.
        int type = -1;
        for (int i = 0; i < HOTEL_STATES.length; i++) {
            if (CollectionUtils.indexOf(HOTEL_STATES[i], state) != -1) {
                type = i + 1;
                break;
            }
        }
        return type;
    }
    private int getTypeByOrderState(String orderState) {
        int type = -1;
        // An empty or null name returns -1; any other name not listed below also stays -1.
        if (TextUtils.isEmpty(orderState)) {
            return type;
        }
        if ("\u7b49\u5f85\u786e\u8ba4".equals(orderState)
                || "\u7b49\u5f85\u652f\u4ed8".equals(orderState)
                || "\u7b49\u5f85\u62c5\u4fdd".equals(orderState)
                || "\u62c5\u4fdd\u5931\u8d25".equals(orderState)
                || "\u652f\u4ed8\u5931\u8d25".equals(orderState)
                || "\u9152\u5e97\u62d2\u7edd\u8ba2\u5355".equals(orderState)) {
            // 等待确认
            type = OrderFilter.TYPE_INHAND;
        } else if ("\u5df2\u7ecf\u786e\u8ba4".equals(orderState)
                || "\u7b49\u5f85\u6838\u5b9e\u5165\u4f4f".equals(orderState)) {
            // 已经确认
            type = OrderFilter.TYPE_CONFIRMED;
        } else if ("\u5df2\u7ecf\u5165\u4f4f".equals(orderState)
                || "\u5df2\u7ecf\u79bb\u5e97".equals(orderState)) {
            // 已经入住
            type = OrderFilter.TYPE_CEHCKIN;
        } else if ("\u672a\u5165\u4f4f".equals(orderState)
                || "\u5df2\u7ecf\u53d6\u6d88".equals(orderState)) {
            // 取消
            type = OrderFilter.TYPE_CANCELLED;
        }
        return type;
    }

    /**
     * The adapter is told to redraw on each resume, so the rows are drawn again when the user
     * returns.
     */
    protected void onResume______impl() {
        super.onResume();
        MVTTools.recordShowEvent("homeHotelOrderListPage");
        if (m_baseAdapter != null) {
            m_baseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ACTIVITY_ORDERDETAILS:
                if (data != null) {
                    // The details screen asks for a refresh through the refreshList extra; without
                    // data or with the flag false, nothing is reloaded.
                    boolean refreshList = data.getBooleanExtra("refreshList", false);
                    if (refreshList) {
                        syncOrdersState();
                    }
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> t) {
        super.onTaskPost(request, t);
        // Returns early on a null response, unparsable content or a body rejected by
        // checkJSONResponse.
        if (t == null) {
            return;
        }
        JSONObject result = null;
        try {
            result = (JSONObject) JSONObject.parse(((StringResponse) t).getContent());
        } catch (JSONException e) {
            LogWriter.logException(TAG, "", e);
            return;
        }
        if (!checkJSONResponse(result)) {
            return;
        }
        IHusky husky = request.getRequestOption().getHusky();
        // For the status reply, statuses are written to the store before both lists are cleared,
        // so handlyRefresh rebuilds every row from the updated store. handlyRefresh runs even if
        // the update throws.
        if (husky == HotelAPI.GetOrderStatusByIDs) {
            m_refreshFinished = true;
            try {
                if (result.containsKey("OrderStatusInfos")) {
                    updateOrderState(result.getJSONArray("OrderStatusInfos"));
                }
                if (m_baseListData != null) {
                    m_baseListData.clear();
                }
                if (m_backupData != null) {
                    m_backupData.clear();
                }
            } catch (Exception ex) {
                LogWriter.logException(TAG, "", ex);
            }
            handlyRefresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup runs first; the agent is notified after it finishes. onResume follows the same
        // order.
        onCreate______inner(savedInstanceState);
        OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
    }

    @Override
    protected void onResume() {
        onResume______impl();
        OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
    }

    @Override
    public void pullDownRefreshOnRefresh() {
        // The flag is set first so the onRefresh reached through handlyRefresh replaces the list
        // and closes the header. Local data is shown at once, then the server sync follows.
        isPullDownRefreshing = true;
        TextView head_lastUpdatedTextView = (TextView) findViewById(R.id.head_lastUpdatedTextView);
        head_lastUpdatedTextView.setText("最近更新:"
                + HotelUtils.convertCalendarToString(CalendarUtils.getCalendar(),
                "yyyy年MM月dd日  HH:mm"));
        handlyRefresh();
        syncOrdersState();
    }
}
