/*
 * Shows a full-screen brand filter popup under an anchor view and reports the chosen brands
 * through IBrandSelectCallback. The long constructor starts a thread that turns filterData into a
 * tree in hotelSearchDataInfos. It then posts message 0 (groups found) or 1 (none) to
 * initFilterHandler, which updates the popup's views. Those views are assigned only in
 * showBrandSelectWindow or showBrandNetError, so one of them must run before the message is
 * handled. selectChildDataInfos is the shared list of chosen leaves: parsing fills it, taps edit
 * it, and confirming hands it to brandCallback. onTaskPost stores a fetched filter response and
 * saveCityFilterInfo saves it on another thread.
 */
package com.velralio.hotel.engine;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.entity.HotelFilterInfoResp;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.NetErrorHandler;
import com.velralio.hotel.ui.HotelFilterView;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.PopupWindowUtilsFor7;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.infrastructure.entity.Group;
import com.velralio.utils.CityDataUtil;

import java.util.ArrayList;

/**
 * 酒店列表 筛选状态类
 */
public class HotelFilterBrandSelectState {

    private BaseVolleyActivity<IResponse<?>> activity;

    private static final String TAG = "HotelFilterBrandSelectState";

    private HotelFilterView hotelBrandFilterView;

    private TextView tv_brand_pop_clear;

    private ProgressBar progress_bar;

    private String cityName = "";

    private String cityId;

    /**
     * Tree of filter groups built by parsing; the handler shows only the children of the first
     * group.
     */
    private Group<HotelSearchChildDataInfo> hotelSearchDataInfos = new Group<HotelSearchChildDataInfo>();

    /**
     * Leaves chosen across every group, capped at MAX_FILTER_COUNT and handed to brandCallback.
     * Taps never add the "不限" entry here.
     */
    private Group<HotelSearchChildDataInfo> selectChildDataInfos = new Group<HotelSearchChildDataInfo>();

    /**
     * Previous selection, passed to parseResp2TreeData together with selectChildDataInfos when the
     * tree is built.
     */
    private ArrayList<HotelSearchChildDataInfo> lastInfo;

    private View anchor;

    private View hotel_neterror_view;

    /**
     * Limit on the size of selectChildDataInfos as a whole, not per group: once 10 leaves are
     * chosen, the 11th pick is refused with a dialog.
     */
    private static final int MAX_FILTER_COUNT = 10;

    private JSONObject responseData;
    private NetErrorHandler errorHandler;

    /**
     * Raw filter JSON, given to the constructor or replaced by onTaskPost; only the constructor's
     * background thread parses it.
     */
    private JSONObject filterData;
    /**
     * Built with no Looper argument, so it runs on the looper of the thread that calls the
     * constructor; ParseBrandFilter's messages are handled there and not on the parse thread.
     */
    private Handler initFilterHandler;
    /**
     * 获取城市筛选信息
     */
    public static final int JSONTASK_GETHOTEFILTERINFO = 0;


    public HotelFilterBrandSelectState(BaseVolleyActivity<IResponse<?>> activity, String cityName, String cityId, ArrayList<HotelSearchChildDataInfo> lastInfo, JSONObject filterData, View anchor) {
        super();
        this.activity = activity;
        this.cityName = cityName;
        this.cityId = cityId;
        this.lastInfo = lastInfo;
        this.anchor = anchor;
        this.filterData = filterData;
        initFilterHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        //状态0:有品牌数据
                        hotel_neterror_view.setVisibility(View.GONE);
                        hotelBrandFilterView.setVisibility(View.VISIBLE);
                        progress_bar.setVisibility(View.GONE);
                        // Clear starts enabled only if parsing left at least one chosen leaf.
                        if (selectChildDataInfos != null && selectChildDataInfos.size() > 0) {
                            tv_brand_pop_clear.setEnabled(true);
                            tv_brand_pop_clear.setTextColor(Color.parseColor("#333333"));
                        } else {
                            tv_brand_pop_clear.setEnabled(false);
                            tv_brand_pop_clear.setTextColor(Color.parseColor("#b2b2b2"));
                        }
                        // Only the first group's children reach the tree view; parseDataAndSendMsg
                        // limits filterGroup to 3 before the tree is built.
                        if (hotelSearchDataInfos != null && hotelSearchDataInfos.size() > 0) {
                            hotelBrandFilterView.initData(hotelSearchDataInfos.get(0).getChildDataInfos(), null);
                        }
                        break;
                    case 1:
                        //状态1:无品牌数据
                        hotel_neterror_view.setVisibility(View.VISIBLE);
                        progress_bar.setVisibility(View.GONE);
                        // errorHandler comes from whichever show method ran last; case 1 replaces
                        // its text with the "no brands" message.
                        errorHandler.setEMsg("对不起，没有可筛选的酒店品牌");
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
        // Parsing runs off the calling thread, and results come back only through
        // initFilterHandler.
        new Thread(new ParseBrandFilter()).start();
    }

    class ParseBrandFilter implements Runnable {
        @Override
        public void run() {
            // With an empty cityName nothing is parsed and no message is sent, so the popup stays
            // in its loading state.
            if (StringUtils.isNotEmpty(cityName)) {
                initHotelFilterData();
            }
        }
    }

    /**
     * 构造方法
     *
     * @param activity
     * @param anchor
     */
    public HotelFilterBrandSelectState(BaseVolleyActivity<IResponse<?>> activity, View anchor) {
        super();
        // This form starts no parse thread and creates no handler; cityName stays empty,
        // filterData and cityId stay null, and the tree stays empty.
        this.activity = activity;
        this.anchor = anchor;
    }

    /**
     * Parses filterData, builds the tree into hotelSearchDataInfos and the chosen leaves into
     * selectChildDataInfos, then posts message 0 if at least one group was built, else 1.
     */
    private void parseDataAndSendMsg() {
        HotelFilterInfoResp resp = HotelFilterUtils.parseHotelFilterInfoResp(filterData);
        // Clearing and then adding the single value 3 limits the tree build to that one filter
        // group.
        resp.filterGroup.clear();
        resp.filterGroup.add(Integer.valueOf(3));
        HotelFilterUtils.parseResp2TreeData(resp, hotelSearchDataInfos, lastInfo, null, selectChildDataInfos);
        if (hotelSearchDataInfos != null && hotelSearchDataInfos.size() > 0) {
            Message msg = new Message();
            msg.what = 0;
            initFilterHandler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 1;
            initFilterHandler.sendMessage(msg);
        }
    }

    protected void initHotelFilterData() {
        try {
            // Any exception is printed and reported as message 1, so the window leaves its
            // loading state.
            parseDataAndSendMsg();
        } catch (Exception e) {
            e.printStackTrace();
            initFilterHandler.sendEmptyMessage(1);
        }
    }

    /**
     * 获取酒店列表的筛选条件
     */
    @SuppressWarnings("unused")
    private void requestFilterInfo() {
        // Request parameters start from the shared public fields and then get cityId and
        // filterType 0.
        JSONObject cityAreaParam = JSONInterfaceManager.buildPublicJSONGet();
        // A missing cityId is looked up from cityName; if that also comes back empty, the user
        // sees a dialog and no request is sent.
        if (HotelUtils.isEmptyString(cityId)) {
            cityId = CityDataUtil.retriveCityIdByCityName(activity, cityName);
        }
        if (HotelUtils.isEmptyString(cityId)) {
            DialogUtils.showInfo(activity, "", "抱歉，暂无该城市信息");
            return;
        }
        cityAreaParam.put("cityId", cityId);
        cityAreaParam.put("filterType", 0);
        RequestOption req = new RequestOption();
        req.setJsonParam(cityAreaParam);
        // onTaskPost switches on this tag to route the response.
        req.setTag(JSONTASK_GETHOTEFILTERINFO);
        activity.requestHttp(req, HotelAPI.getHotelFilterInfo, StringResponse.class, true);
    }

    /**
     * A null response, malformed JSON, a result the activity rejects, or a tag that is not an
     * Integer is ignored. A matching response replaces filterData and is saved, but it is not
     * parsed again here, so an open window does not refresh.
     */
    public void onTaskPost(ElongRequest request, IResponse<?> t) {
        if (null != t) {
            JSONObject result;
            try {
                result = (JSONObject) JSONObject.parse(((StringResponse) t).getContent());
            } catch (JSONException e) {
                // Malformed content is logged and dropped.
                LogWriter.logException(TAG, "", e);
                return;
            }
            Object tag = request.getRequestOption().getTag();
            if (activity.checkJSONResponse(result) && tag instanceof Integer) {
                switch ((Integer) tag) {
                    case JSONTASK_GETHOTEFILTERINFO:
                        filterData = result;
                        saveCityFilterInfo(result);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * The save runs on a new thread keyed by cityName, so it stays off the caller's thread; a null
     * result is skipped.
     */
    private void saveCityFilterInfo(final Object result) {
        new Thread() {
            @Override
            public void run() {
                if (result != null) {
                    HotelFilterUtils.saveFilterInfos(activity.getApplicationContext(),
                            cityName, result);
                }
            }
        }.start();
    }

    /**
     * 无网络交互时
     */
    public void showBrandNetError() {
        // Opens the same layout in an error state: the tree visible, progress hidden, and the
        // error view bound to a network message. Confirm and background taps only dismiss, and no
        // callback is involved.
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(
                R.layout.new_hotel_list_filter_brand_layout, null);
        final PopupWindow window = new PopupWindow(view,
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT, true);
        window.setAnimationStyle(HotelUtils.getReflectionStyleIDByName(R.style.popoutwindow_animation, "popoutwindow_animation"));
        window.setBackgroundDrawable(new ColorDrawable(0));
        hotelBrandFilterView = (HotelFilterView) view.findViewById(R.id.hotel_filter_brand_treeview);
        tv_brand_pop_clear = (TextView) view.findViewById(R.id.tv_brand_pop_clear);
        progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
        hotel_neterror_view = view.findViewById(R.id.hotel_neterror_view);

        hotelBrandFilterView.setVisibility(View.VISIBLE);
        progress_bar.setVisibility(View.GONE);

        // Replacing errorHandler means a later message 1 from the parser writes into this popup's
        // error view.
        errorHandler = new NetErrorHandler(activity, hotel_neterror_view);
        errorHandler.setEMsg("网络不给力，请稍后再试");

        PopupWindowUtilsFor7.showAsDropDown(window, anchor, 0, 1);
        view.findViewById(R.id.tv_brand_pop_sure).setOnClickListener(
                (View.OnClickListener) new OnClickListenerAgent(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        PopupWindowUtils
                                .dismissPopupWindow(activity, window);
                    }
                }, "com.velralio.android.hotel"));

        view.findViewById(R.id.linearlayout_brand_pop).setOnClickListener(
                (View.OnClickListener) new OnClickListenerAgent(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        PopupWindowUtils
                                .dismissPopupWindow(activity, window);
                    }
                }, "com.velralio.android.hotel"));

    }

    /**
     * 显示品牌筛选
     */
    public void showBrandSelectWindow(final IBrandSelectCallback callBack) {
        // Opens the popup in loading state with the tree and error view hidden and progress shown;
        // initFilterHandler later reveals the tree or the error. Leaf taps edit
        // selectChildDataInfos, and callBack hears on confirm and on every close.
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(
                R.layout.new_hotel_list_filter_brand_layout, null);
        final PopupWindow window = new PopupWindow(view,
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT, true);
        window.setAnimationStyle(HotelUtils.getReflectionStyleIDByName(R.style.popoutwindow_animation, "popoutwindow_animation"));
        window.setBackgroundDrawable(new ColorDrawable(0));
        hotelBrandFilterView = (HotelFilterView) view.findViewById(R.id.hotel_filter_brand_treeview);
        tv_brand_pop_clear = (TextView) view.findViewById(R.id.tv_brand_pop_clear);
        progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);

        hotelBrandFilterView.setVisibility(View.GONE);
        progress_bar.setVisibility(View.VISIBLE);
        hotel_neterror_view = view.findViewById(R.id.hotel_neterror_view);
        errorHandler = new NetErrorHandler(activity, hotel_neterror_view);
        hotel_neterror_view.setVisibility(View.GONE);
        // The caller learns the window is open before it is shown. callBack must not be null,
        // since it is called here before any check.
        callBack.brandCallbackSelected(true);
        hotelBrandFilterView.setOnSelectLeafListener(new HotelFilterView.OnHotelFilterViewListener() {

            @Override
            public void exeSelectLeaf(HotelSearchChildDataInfo data) {
                // "不限" works as a per-group reset: tapping it toggles it and unselects every other
                // chosen sibling, removing them from selectChildDataInfos.
                if ("不限".equals(data.getName())) {
                    HotelSearchChildDataInfo parent_data = data.getParent();
                    if (data.isSelect()) {
                        data.setSelect(false);
                    } else {
                        data.setSelect(true);
                    }
                    // 先清空上次选中的孩子结点
                    for (HotelSearchChildDataInfo child : parent_data.getChildDataInfos()) {
                        if (child.isSelect() && !"不限".equals(child.getName())) {
                            child.setSelect(false);
                            selectChildDataInfos.remove(child);
                        }
                    }
                } else {
                    // Unselecting the last chosen leaf of a group turns the group's "不限" back on,
                    // when it sits at index 0.
                    if (data.isSelect()) {
                        data.setSelect(false);
                        selectChildDataInfos.remove(data);
                        if (!data.getParent().hasChildSelected()) {
                            if ("不限".equals(data.getParent().getChildDataInfos().get(0).getName())) {
                                data.getParent().getChildDataInfos().get(0)
                                        .setSelect(true);
                            }
                        }
                    } else {
                        // The cap counts every group: with 10 leaves already chosen anywhere, a
                        // new pick shows the "at most 10" dialog and changes nothing.
                        if (selectChildDataInfos != null && selectChildDataInfos.size() < MAX_FILTER_COUNT) {
                            // Choosing a real brand turns off a leading "不限" so it does not stay
                            // on beside that brand.
                            if ("不限".equals(data.getParent().getChildDataInfos().get(0).getName())) {
                                data.getParent().getChildDataInfos().get(0).setSelect(false);
                            }
                            data.setSelect(true);
                            selectChildDataInfos.add(data);
                        } else {
                            DialogUtils.showInfo(activity, "", "亲，您最多只能选择" + MAX_FILTER_COUNT + "项");
                        }
                    }
                }
                hotelBrandFilterView.refreshView();

                // Clear is enabled whenever at least one leaf remains chosen.
                if (selectChildDataInfos != null && selectChildDataInfos.size() > 0) {
                    tv_brand_pop_clear.setEnabled(true);
                    tv_brand_pop_clear.setTextColor(Color.parseColor("#777777"));
                } else {
                    tv_brand_pop_clear.setEnabled(false);
                    tv_brand_pop_clear.setTextColor(Color.parseColor("#b2b2b2"));
                }
            }

            @Override
            public void exeNoAreaData() {
                hotelBrandFilterView.setVisibility(View.GONE);
            }
        });
        PopupWindowUtilsFor7.showAsDropDown(window, anchor, 0, 1);

        view.findViewById(R.id.tv_brand_pop_clear).setOnClickListener(
                (View.OnClickListener) new OnClickListenerAgent(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Each chosen leaf and its parent are unselected before the list is
                        // emptied; "不限" entries keep their state.
                        for (HotelSearchChildDataInfo data : selectChildDataInfos) {
                            data.setSelect(false);
                            data.getParent().setSelect(false);
                        }
                        selectChildDataInfos.clear();
                        hotelBrandFilterView.refreshView();
                        tv_brand_pop_clear.setEnabled(false);
                        tv_brand_pop_clear.setTextColor(Color.parseColor("#b2b2b2"));
                    }
                }, "com.velralio.android.hotel"));
        view.findViewById(R.id.tv_brand_pop_sure).setOnClickListener(
                (View.OnClickListener) new OnClickListenerAgent(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // brandCallback receives the selectChildDataInfos field itself, so later
                        // edits made by this object show up in what the caller holds.
                        if (callBack != null) {
                            callBack.brandCallback(selectChildDataInfos);
                            callBack.brandCallbackSelected(false);
                        }
                        PopupWindowUtils
                                .dismissPopupWindow(activity, window);
                    }
                }, "com.velralio.android.hotel"));

        view.findViewById(R.id.linearlayout_brand_pop).setOnClickListener(
                (View.OnClickListener) new OnClickListenerAgent(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        PopupWindowUtils
                                .dismissPopupWindow(activity, window);
                        // A background tap closes without brandCallback, so nothing is delivered,
                        // though selectChildDataInfos keeps its edits.
                        callBack.brandCallbackSelected(false);
                    }
                }, "com.velralio.android.hotel"));


        // Every close ends here with brandCallbackSelected(false), so the confirm and background
        // paths report false twice and callers must tolerate repeats.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                callBack.brandCallbackSelected(false);
            }
        });
    }

    /**
     * Gets the chosen list through brandCallback, and true when the window opens or false on each
     * close through brandCallbackSelected.
     */
    public interface IBrandSelectCallback {

        public void brandCallback(Object extraData);

        public void brandCallbackSelected(boolean isSelected);

    }
}
