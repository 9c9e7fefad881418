/*
 * Shows the hotel list's area filter as a tree and reports the chosen entries to the host
 * activity. A load is posted to a background HandlerThread. It reads the area filter JSON from
 * memory, then from local storage, or else requests it from the network. It builds the tree into
 * mHotelAreaInfos and posts back to the main-thread handler to render it. Leaf taps edit the
 * shared mHotelSelectedAreaInfos list and mRadius. Depending on
 * HotelConstants.isDistanceEnabledIn937, the result goes to OnHotelAreaSelectedListener either on
 * confirm or right after each tap. onCreateView must set up views, handlers and listeners before
 * refreshView, because refreshView uses all three.
 */
package com.velralio.hotel.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.activity.NewHotelListActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.engine.HotelFilterUtils;
import com.velralio.hotel.engine.HotelListStateUtil;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.entity.HotelFilterInfoResp;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.NetErrorHandler;
import com.velralio.hotel.ui.HotelFilterAreaView;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.infrastructure.entity.Group;
import com.velralio.utils.CityDataUtil;
import com.velralio.utils.permissions.ElongPermissions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 酒店列表 附近页 区域
 */
public class HotelListAreaFragment extends PluginBaseNetFragment<StringResponse> implements Handler.Callback
{
    /**
     * Message code sent to mAreaHandler once the tree is built, so the view is updated on the main
     * looper.
     */
    public final int EVENT_INIT_AREA_FINISH = 0;

    /**
     * Message code sent to mBackGroundHandler, so initAreaData runs on mHandlerThread instead of
     * the main thread.
     */
    public final int EVENT_HANDLER_INIT_AREA = 1;

    /**
     * Tag stored on the filter request's RequestOption and read back in onTaskPost to route the
     * response.
     */
    public final int JSONTASK_GETHOTEFILTERINFO = 2;

    /**
     * Wraps mNeterrorView; it is reset on every refreshView and given the empty-data message when
     * no areas are built.
     */
    private NetErrorHandler mNeterrorHandler;

    private View mNeterrorView;

    /** 是否选择改变 **/
    private boolean hasSelectedChange;

    /**
     * Backing thread for mBackGroundHandler. A new one is started in each initHandlers call and
     * quit in onDestroyView.
     */
    private HandlerThread mHandlerThread;

    /**
     * Bound to the looper of the thread that calls initHandlers, which is onCreateView's thread,
     * and used to post EVENT_INIT_AREA_FINISH.
     */
    private Handler mAreaHandler;

    private Handler mBackGroundHandler;

    private HotelFilterAreaView mHotelFilterAreaView;

    /**
     * Full area tree. It is cleared and refilled by each initAreaData call, and the view receives
     * a clone of it rather than this instance.
     */
    private Group<HotelSearchChildDataInfo> mHotelAreaInfos = new Group<HotelSearchChildDataInfo>();

    // 选定的区域信息
    private List<HotelSearchChildDataInfo> mHotelSelectedAreaInfos;

    /**
     * In-memory filter JSON. While it is non-null, initAreaData skips local storage and the
     * network. It is nulled by clearHotelFilteInfosCacheOnCityChange.
     */
    private JSONObject hotelAreaInfosJson;

    private ProgressBar mLoadingPb;

    private TextView mClearView, mSureClickView;

    /**
     * Recall radius copied from the list response. A value above 0 counts as an active distance
     * for the clear button and the clear action. It is zeroed by clear and by deselecting a typeId
     * 2001 leaf.
     */
    private int mRadius;

    private TextView tv_net_error;

    /**
     * Host activity, set in onAttach and again in refreshView. Most methods read the search params
     * and list response from it.
     */
    private NewHotelListActivity mActivity;

    /**
     * Receiver of the final selection. It stays null if the host does not implement the interface,
     * and then nothing is reported.
     */
    private OnHotelAreaSelectedListener mListener;

    @Override
    public void onAttach(Activity activity)
    {
        // The casts run after super.onAttach. If either cast fails, the exception is only logged,
        // and the field keeps its previous value.
        super.onAttach(activity);
        try
        {
            mActivity = (NewHotelListActivity) activity;
            mListener = (OnHotelAreaSelectedListener) activity;
        } catch (ClassCastException e)
        {
            Log.e("hotellistareafragment", e.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // parentView is inherited from the base fragment; every findViewById in initContentView
        // depends on it being set here first.
        parentView = inflater.inflate(R.layout.new_hotel_filter_area_activity, container, false);
        // Returning true consumes every touch on the root, so touches over empty parts of the
        // panel do not fall through to views behind it.
        parentView.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return true;
            }
        });
        // Order matters: refreshView uses the views from initContentView and mBackGroundHandler
        // from initHandlers, and skips loading if that handler is still null.
        initContentView();
        initHandlers();
        initListener();
        refreshView(mActivity);
        return parentView;
    }

    /**
     * 上一次的区域数据是否有酒店关键字，而又不是距离
     * 
     * @return true:有
     */
    private boolean isLastAreaInfoAndKeyWordHasFilterInfo()
    {
        // Returns true if the activity's keyword is a filter, or if any previous area entry has a
        // tag whose typeId is not 2001. For example, previous areas [a 2001 entry] give false, and
        // [a 2001 entry, a typeId 4 entry] give true. Without an activity the answer is false.
        if (mActivity != null)
        {
            HotelKeyword hotelKeyword = mActivity.getKeyWordInfo();
            if (hotelKeyword != null && hotelKeyword.isFilter())
            {
                return true;
            }

            List<HotelSearchChildDataInfo> areaList = mActivity
                    .getAreaInfo();
            if (areaList != null && areaList.size() > 0)
            {
                for (HotelSearchChildDataInfo dataInfo : areaList)
                {
                    HotelFilterInfo data = (HotelFilterInfo) dataInfo.getTag();
                    if (data != null && data.getTypeId() != 2001)
                    {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.tv_area_pop_clear:
                // Clearing counts as a change, and the entries are deselected before the list is
                // emptied so the tree does not keep stale check marks. The list object is kept,
                // not replaced.
                hasSelectedChange = true;
                if (mHotelSelectedAreaInfos != null)
                {
                    for (HotelSearchChildDataInfo hotelSearchChildDataInfo : mHotelSelectedAreaInfos)
                    {
                        hotelSearchChildDataInfo.setSelect(false);
                    }
                    mHotelSelectedAreaInfos.clear();
                }
                // 移除距离
                if (mRadius > 0)
                {
                    // Only when the first top-level group is named "距离" are its children
                    // deselected; mRadius is reset either way.
                    if ("距离".equals(mHotelAreaInfos.get(0).getName()))
                    {
                        mHotelAreaInfos.get(0).clearChildSelect();
                    }
                    mRadius = 0;
                }
                refreshClearViewState();
                // Distance availability is recomputed after clearing, and a previous non-2001 area
                // or a filter keyword still keeps it off.
                mHotelFilterAreaView.setDistanceEnable(isDistanceEnable() && !isLastAreaInfoAndKeyWordHasFilterInfo());
                mHotelFilterAreaView.refreshView();
                break;
            case R.id.tv_area_pop_sure:
                if (mListener != null)
                {

                    // 如果选择了区域，距离必须被消除
                    if(mActivity.getHotelListResponse()!=null)
                    {
                        // The response's recall radius is zeroed before reporting, so a previous
                        // radius does not carry over into the new selection.
                        mActivity.getHotelListResponse().setRecallRadius(0);
                    }
                
                    if (mHotelSelectedAreaInfos != null)
                    {
                        // If any non-2001 entry is present and a typeId 4 or 5 entry exists, the
                        // list is reduced to that first entry alone. For example, [2001 entry,
                        // typeId 4 entry, typeId 7 entry] becomes [typeId 4 entry], while [2001
                        // entry, typeId 7 entry] stays unchanged.
                        if (isAreaInfoContainExceptDistance(mHotelSelectedAreaInfos))
                        {
                            // 只能选择“我在...” 或者 附近Xkm
                            HotelSearchChildDataInfo innerDistanceInfo = null;
                            for (HotelSearchChildDataInfo dataInfo : mHotelSelectedAreaInfos)
                            {
                                // Null entries and untagged entries are skipped, because the
                                // typeId check needs a HotelFilterInfo tag.
                                if (dataInfo == null || dataInfo.getTag() == null)
                                {
                                    continue;
                                }

                                HotelFilterInfo data = (HotelFilterInfo) dataInfo
                                        .getTag();
                                if (data.getTypeId() == 4 ||
                                        data.getTypeId() == 5)
                                {
                                    innerDistanceInfo = dataInfo;
                                    break;
                                }
                            }
                            if (innerDistanceInfo != null)
                            {
                                mHotelSelectedAreaInfos.clear();
                                mHotelSelectedAreaInfos.add(innerDistanceInfo);
                            }
                        } else
                        {
                            // 如果列表不可能有距离了，则传空
                            if (!isDistanceEnable() || isLastAreaInfoAndKeyWordHasFilterInfo())
                            {
                                mHotelSelectedAreaInfos.clear();
                            }
                        }
                    }

                    // The listener receives this fragment's own list instance, so later clears
                    // here also change what the listener holds.
                    mListener.onHotelAreaSelected(hasSelectedChange, mHotelSelectedAreaInfos);
                }
                break;

            default:
                break;
        }

    }

    /**
     * 列表中是否含有距离以外的条件
     * 
     * @param infoList
     */
    private boolean isAreaInfoContainExceptDistance(List<HotelSearchChildDataInfo> infoList)
    {
        // Stops at the first entry with a non-null tag whose typeId is not 2001. Null entries,
        // null tags, and a null or empty list all lead to false.
        if (infoList != null && infoList.size() > 0)
        {
            for (HotelSearchChildDataInfo info : infoList)
            {
                if (info != null)
                {
                    HotelFilterInfo hotelFilterInfo = (HotelFilterInfo) info.getTag();
                    if (hotelFilterInfo != null && hotelFilterInfo.getTypeId() != 2001)
                    {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private void refreshClearViewState()
    {
        // The clear button is usable when either a radius or at least one selected entry exists;
        // both conditions must be gone to disable it.
        if (mRadius > 0 || (mHotelSelectedAreaInfos != null && mHotelSelectedAreaInfos.size() > 0))
        {
            mClearView.setEnabled(true);
        } else
        {
            mClearView.setEnabled(false);
        }

    }

    /**
     * Nothing is reloaded when the tab restarts; reloading only happens through refreshView.
     */
    @Override
    protected void onTabRestart()
    {
    }

    private void initListener()
    {
        // Both buttons get an OnClickListenerAgent built around this fragment, whose onClick
        // handles their two ids.
        mClearView.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        mSureClickView.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        mHotelFilterAreaView.setOnSelectLeafListener(new HotelFilterAreaView.OnHotelAreaViewListener()
        {

            @Override
            public void exeSelectLeaf(HotelSearchChildDataInfo data)
            {
                // In this mode multiple leaves can be picked and the result is sent only by the
                // sure button; the else branch below is single-pick and reports on each tap.
                if (HotelConstants.isDistanceEnabledIn937)
                {
                    hasSelectedChange = true;
                    // 如果点击了已经选中了，则取消
                    if (data.isSelect())
                    {
                        // 已选中的“不限”不处理
                        if ("不限".equals(data.getName()))
                        {
                            return;
                        }

                        data.setSelect(false);
                        mHotelSelectedAreaInfos.remove(data);
                        // After deselecting, the group's first child is reselected if it is "不限",
                        // so the group falls back to its unrestricted choice.
                        if ("不限".equals(data.getParent().getChildDataInfos().get(0).getName()))
                        {
                            data.getParent().getChildDataInfos().get(0).setSelect(true);
                        }

                        HotelFilterInfo cacheFilterInfo = (HotelFilterInfo) data.getTag();
                        // Deselecting a typeId 2001 leaf also drops the active radius. The cast
                        // here assumes the leaf has a tag.
                        if (cacheFilterInfo.getTypeId() == 2001)
                        {
                            mRadius = 0;
                        }
                    } else
                    {
                        // 如果点击的是“不限”，则移除以选
                        if ("不限".equals(data.getName()))
                        {
                            // Choosing "不限" deselects every sibling and removes them all from the
                            // selection, leaving no picked entry for that group.
                            data.getParent().clearChildSelect();
                            mHotelSelectedAreaInfos.removeAll(data.getParent().getChildDataInfos());
                        } else
                        // 移除同一父节点下的选中项
                        {
                            // Siblings are removed first, so each parent group contributes at most
                            // one selected leaf.
                            data.getParent().clearChildSelect();
                            mHotelSelectedAreaInfos.removeAll(data.getParent().getChildDataInfos());
                            // 点击的是非距离项
                            if (data.getTag() != null)
                            {
                                HotelFilterInfo datatag = ((HotelFilterInfo) data.getTag());
                                // A non-2001 leaf leaves at most one 2001 entry in the list,
                                // followed by the new leaf, and every other entry is deselected.
                                // For example, [A (2001), B (typeId 7)] plus a tap on C (typeId 9)
                                // gives [A, C] with B unselected. If several 2001 entries were
                                // present, the last one seen is kept.
                                if (datatag.typeId != 2001)
                                {
                                    // 距离选中的话，不应该取消
                                    HotelSearchChildDataInfo distanceTempInfo = null;
                                    for (HotelSearchChildDataInfo info : mHotelSelectedAreaInfos)
                                    {
                                        if (info != null && info.getTag() != null)
                                        {
                                            HotelFilterInfo cacheData = (HotelFilterInfo) info.getTag();
                                            if (cacheData.typeId == 2001)
                                            {
                                                distanceTempInfo = info;
                                            } else
                                            // 非距离，都要清空所有选中状态
                                            {
                                                info.setSelect(false);
                                            }
                                        }
                                    }
                                    mHotelSelectedAreaInfos.clear();
                                    if (distanceTempInfo != null)
                                    {
                                        mHotelSelectedAreaInfos.add(distanceTempInfo);
                                    }
                                    mHotelSelectedAreaInfos.add(data);
                                } else
                                // 点击距离的话，添加索引为0
                                {
                                    // A tapped 2001 leaf is inserted at index 0, so it stays ahead
                                    // of the other picks.
                                    mHotelSelectedAreaInfos.add(0, data);
                                }

                            }
                        }
                        data.setSelect(true);
                    }

                    // A freshly selected typeId 4 or 5 leaf turns distance off. Any other selected
                    // leaf leaves it on. Deselecting a leaf or choosing "不限" falls back to
                    // isDistanceEnable.
                    boolean isCanDis = true;
                    if (data.isSelect() && !"不限".equals(data.getName()))
                    {
                        if (data.getTag() != null)
                        {
                            HotelFilterInfo mHotelFilterInfo = (HotelFilterInfo) data.getTag();
                            if (mHotelFilterInfo.getTypeId() == 4
                                    || mHotelFilterInfo.getTypeId() == 5)
                            {
                                isCanDis = false;
                            }
                        }
                    } else
                        // 不限或取消选择时，按列表数据判断
                        isCanDis = isDistanceEnable();

                    // 重新设置距离
                    mHotelFilterAreaView.setDistanceEnable(isCanDis);
                    mHotelFilterAreaView.refreshView();
                    refreshClearViewState();
                } else
                {
                    // 如果点击了已经选中了，则不处理
                    if (data.isSelect())
                    {
                    } else
                    {
                        if ("不限".equals(data.getName()))
                        { // 点击子项的情況下
                            // Only the entry at index 0 is deselected before the list is cleared,
                            // which matches this branch's own adds, because each one follows a
                            // clear or an empty list.
                            data.setSelect(true);

                            if (mHotelSelectedAreaInfos != null && mHotelSelectedAreaInfos.size() > 0)
                            {
                                mHotelSelectedAreaInfos.get(0).setSelect(false);
                                mHotelSelectedAreaInfos.clear();

                            }
                        } else
                        {
                            if (mHotelSelectedAreaInfos != null && mHotelSelectedAreaInfos.size() > 0)
                            {
                                mHotelSelectedAreaInfos.get(0).setSelect(false);
                                mHotelSelectedAreaInfos.clear();
                            } else
                            {
                                // With nothing picked yet, the parent's leading "不限" is unselected
                                // so the new leaf replaces it visually.
                                Group<HotelSearchChildDataInfo> infos = data.getParent().getChildDataInfos();
                                if (infos.size() > 0 && infos.get(0) != null && "不限".equals(infos.get(0).getName()))
                                {
                                    infos.get(0).setSelect(false);
                                }
                            }
                            mHotelSelectedAreaInfos.add(data);

                            data.setSelect(true);

                        }
                        hasSelectedChange = true;
                    }
                    if (mListener != null)
                    {
                        // The tapped leaf's filter info gets showPosition 2 before the report.
                        // This cast also assumes a tag is present.
                        HotelFilterInfo cacheinfo = (HotelFilterInfo) data.getTag();
                        cacheinfo.showPosition = 2;
                        mListener.onHotelAreaSelected(hasSelectedChange, mHotelSelectedAreaInfos);
                    }
                }
            }

            @Override
            public void exeNoAreaData()
            {
                // When the view reports no area data, it is hidden instead of showing an empty
                // tree.
                mHotelFilterAreaView.setVisibility(View.GONE);

            }

        });
    }

    private void initHandlers()
    {
        // Both handlers share this fragment's handleMessage, and the looper each message arrives
        // on decides the thread it runs on.
        mAreaHandler = new Handler(this);
        mHandlerThread = new HandlerThread("BaseFragment");
        mHandlerThread.start();
        mBackGroundHandler = new Handler(mHandlerThread.getLooper(), this);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if (mHandlerThread != null)
        {
            // Quitting stops the looper, so a pending EVENT_HANDLER_INIT_AREA message no longer
            // runs after the view is gone.
            mHandlerThread.quit();
        }
    }

    protected void initContentView()
    {

        mHotelFilterAreaView = (HotelFilterAreaView) parentView.findViewById(R.id.treeView);
        mLoadingPb = (ProgressBar) parentView.findViewById(R.id.progress_bar);
        mNeterrorView = parentView.findViewById(R.id.hotel_neterror_view);
        mNeterrorHandler = new NetErrorHandler(mActivity, mNeterrorView);
        mClearView = (TextView) parentView.findViewById(R.id.tv_area_pop_clear);
        mSureClickView = (TextView) parentView.findViewById(R.id.tv_area_pop_sure);

        tv_net_error = (TextView) parentView.findViewById(R.id.tv_net_error);

        // The clear and sure footer is shown only in the multi-pick mode that needs a confirm
        // step.
        if (HotelConstants.isDistanceEnabledIn937)
        {

            parentView.findViewById(R.id.ll_clearAndSure_area_pop).setVisibility(View.VISIBLE);
        } else
        {
            parentView.findViewById(R.id.ll_clearAndSure_area_pop).setVisibility(View.GONE);
        }
    }

    public void refreshView(Activity mActivity)
    {
        // The argument replaces the stored activity. A null argument makes the whole refresh a
        // no-op.
        this.mActivity = (NewHotelListActivity) mActivity;
        if (this.mActivity != null)
        {
            mNeterrorHandler.reset();

            // Each refresh starts with no recorded change, so hasSelectedChange reflects only taps
            // made after this load.
            hasSelectedChange = false;
            // When offline, loading is skipped and only the unavailable message is shown.
            if (!HotelUtils.isNetworkReady(mActivity))
            {
                mLoadingPb.setVisibility(View.GONE);
                mClearView.setEnabled(false);
                mHotelFilterAreaView.setVisibility(View.GONE);
                tv_net_error.setVisibility(View.VISIBLE);
                tv_net_error.setText(R.string.net_unavailable);
            } else
            {
                // If the background handler is not created yet, no load is posted. Otherwise the
                // content is hidden and the spinner shown until EVENT_INIT_AREA_FINISH arrives.
                if (mBackGroundHandler != null)
                {
                    mClearView.setEnabled(false);
                    mHotelFilterAreaView.setVisibility(View.GONE);
                    mNeterrorView.setVisibility(View.GONE);
                    tv_net_error.setVisibility(View.GONE);

                    mLoadingPb.setVisibility(View.VISIBLE);
                    mBackGroundHandler.sendEmptyMessage(EVENT_HANDLER_INIT_AREA);
                }
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        boolean ret = false;
        switch (msg.what)
        {

            // Runs on the main looper through mAreaHandler, after initAreaData has filled
            // mHotelAreaInfos on the background thread.
            case EVENT_INIT_AREA_FINISH:

                if (mHotelAreaInfos != null && mHotelAreaInfos.size() > 0)
                {
                    mHotelFilterAreaView.setDistanceEnable(isDistanceEnable());

                    // The view gets a clone, so it does not hold the same Group instance that the
                    // next initAreaData clears and refills.
                    Group<HotelSearchChildDataInfo> cloneDate = (Group<HotelSearchChildDataInfo>) mHotelAreaInfos.clone();
                    mHotelFilterAreaView.initData(cloneDate);
                    mHotelFilterAreaView.setVisibility(View.VISIBLE);
                    refreshClearViewState();
                    mNeterrorView.setVisibility(View.GONE);
                    mLoadingPb.setVisibility(View.GONE);
                } else
                {
                    // An empty tree shows the no-area message through mNeterrorView, while the
                    // area view itself is left visible.
                    mNeterrorHandler.setEMsg("对不起，没有可筛选的区域位置");
                    mHotelFilterAreaView.setVisibility(View.VISIBLE);
                    mNeterrorView.setVisibility(View.VISIBLE);
                    mLoadingPb.setVisibility(View.GONE);
                }

                // Returning false lets the Handler's own handleMessage run as well; the init case
                // returns true to mark it handled.
                ret = false;
                break;

            case EVENT_HANDLER_INIT_AREA:
                // Runs on mHandlerThread, because this code is only ever sent to
                // mBackGroundHandler.
                initAreaData();
                ret = true;
                break;
            default:
                ret = false;
                break;
        }

        return ret;
    }

    /**
     * 当城市改变的时候，缓存数据清除掉
     */
    public void clearHotelFilteInfosCacheOnCityChange()
    {
        // After this, the next initAreaData looks for the new city's data in local storage or
        // requests it from the network.
        hotelAreaInfosJson = null;
    }

    /**
     * 准备区域数据
     */
    private void initAreaData()
    {
        // The lookup order is the in-memory JSON, then local storage by CityID, then the network.
        // A network request ends this call early, and onTaskPost calls back in once the JSON
        // arrives.
        if (hotelAreaInfosJson == null)
        {
            hotelAreaInfosJson = HotelListStateUtil.hasAreaLocalData(mActivity, mActivity.getSearchParam().CityID);
            if (HotelUtils.isEmptyString(hotelAreaInfosJson))
            {
                requestHotelFilterInfos();
                return;
            }
        }

        if (mHotelAreaInfos != null)
        {
            // The tree is emptied before parsing so the new city's groups do not add onto old
            // ones.
            mHotelAreaInfos.clear();
        }

        HotelFilterInfoResp mInfo = HotelFilterUtils.parseHotelFilterInfoResp(hotelAreaInfosJson);
        // When the isDistanceEnabledIn937 mode is off and isShowDistanceTome is false, the first
        // typeId 2001 filter is removed before building the tree.
        if (!HotelConstants.isDistanceEnabledIn937 && !isShowDistanceTome())
        {
            filterMeCenter(mInfo);
        }

        // The selection is rebuilt from the activity's last confirmed areas, so unconfirmed taps
        // are discarded on every load.
        if (mHotelSelectedAreaInfos == null)
        {
            mHotelSelectedAreaInfos = new ArrayList<HotelSearchChildDataInfo>();
        } else
        {
            mHotelSelectedAreaInfos.clear();
        }

        if (mActivity != null)
        {
            List<HotelSearchChildDataInfo> lastInfo = mActivity
                    .getAreaInfo();
            if (lastInfo != null && lastInfo.size() > 0)
            {
                mHotelSelectedAreaInfos.addAll(lastInfo);
            }
        }
        // The radius is refreshed only when a list response exists; otherwise the previous mRadius
        // is kept.
        if (mActivity.getHotelListResponse() != null)
        {
            mRadius = mActivity.getHotelListResponse().getRecallRadius();
        }
        // The tree is built from the parsed response into mHotelAreaInfos, using the current
        // selection and radius as inputs.
        HotelFilterUtils.parseResp2AreaTreeData(mInfo, mHotelAreaInfos, mHotelSelectedAreaInfos,
                mRadius);
        // Handing the result to the main-thread handler keeps all view updates off the background
        // thread.
        mAreaHandler.sendEmptyMessage(EVENT_INIT_AREA_FINISH);
    }

    /**
     * 过滤我在*
     * 
     * @param mInfo
     */
    private void filterMeCenter(HotelFilterInfoResp mInfo)
    {
        // Removes only the first typeId 2001 filter; the break ends the loop after one removal, so
        // later 2001 entries stay.
        for (Iterator<HotelFilterInfo> itreator = mInfo.hotelFilterInfos.iterator(); itreator.hasNext();)
        {
            HotelFilterInfo info = itreator.next();
            if (info.typeId == 2001)
            {
                itreator.remove();
                break;
            }
        }
    }

    /**
     * 
     * 是否显示定位
     */
    private boolean isShowDistanceTome()
    {
        boolean ret = false;
        // True only with fine location permission, a selected city that matches the located city,
        // and a list response whose ShowMeCenter is set; otherwise ret stays false.
        if (ElongPermissions.hasPermissions(mActivity, new String[]{"android.permission.ACCESS_FINE_LOCATION"})
                && mActivity != null)
        {
            String cityname = mActivity.getSearchParam().CityName;
            boolean isSameCityLocation = HotelSearchUtils.isSelectedCitySameToLocation(cityname);
            return isSameCityLocation && mActivity.getHotelListResponse() != null
                    && mActivity.getHotelListResponse().ShowMeCenter;
        }
        return ret;
    }

    @Override
    public void onTaskTimeoutMessage(ElongRequest requester)
    {
        super.onTaskTimeoutMessage(requester);
        // On timeout the spinner is replaced by the generic network error text, and no retry is
        // scheduled.
        mLoadingPb.setVisibility(View.GONE);
        tv_net_error.setVisibility(View.VISIBLE);
        tv_net_error.setText(R.string.net_error);
    }

    @Override
    public void onTaskError(ElongRequest requester, NetFrameworkError error)
    {
        // The offline case and other failures show different messages.
        if (!HotelUtils.isNetworkReady(mActivity))
        {
            mLoadingPb.setVisibility(View.GONE);
            tv_net_error.setVisibility(View.VISIBLE);
            tv_net_error.setText(R.string.net_unavailable);
        } else
        {
            mLoadingPb.setVisibility(View.GONE);
            tv_net_error.setVisibility(View.VISIBLE);
            tv_net_error.setText(R.string.net_error);
        }

    }

    @Override
    public void onTaskPost(ElongRequest requester,
            IResponse<?> obj)
    {

        // The tag set in requestHotelFilterInfos comes back here as an Integer and picks the
        // handler branch.
        int tag = ((Integer) requester.getRequestOption().getTag()).intValue();
        switch (tag)
        {
            case JSONTASK_GETHOTEFILTERINFO:
                try
                {
                    // A JSONException is logged and an error message replaces the loading bar.
                    hotelAreaInfosJson = (JSONObject) JSONObject.parse(((StringResponse) obj).getContent());

                    // A null parse result leaves the spinner showing, with neither a tree nor an
                    // error.
                    if (hotelAreaInfosJson != null)
                    {
                        initAreaData();
                        // The tree is built before the JSON is saved per CityID, so the next load
                        // for this city can skip the network.
                        HotelListStateUtil.saveCityFilterInfo(mActivity, mActivity.getSearchParam().CityID,
                                hotelAreaInfosJson);
                    }
                } catch (JSONException e)
                {
                    LogWriter.logException("BaseFragment", "", e);
                    mLoadingPb.setVisibility(View.GONE);
                    tv_net_error.setVisibility(View.VISIBLE);
                    tv_net_error.setText(R.string.net_error);
                }
                break;

            default:
                break;
        }
    }

    private void requestHotelFilterInfos()
    {
        JSONObject postData = JSONInterfaceManager.buildPublicJSONGet();
        // When the search params carry no city id, it is looked up by city name. If that also
        // fails, a dialog is shown and no request is made.
        String cityId = mActivity.getSearchParam().getCityID();
        if (HotelUtils.isEmptyString(cityId))
        {
            cityId = CityDataUtil.retriveCityIdByCityName(mActivity, mActivity.getSearchParam().getCityName());
        }
        if (HotelUtils.isEmptyString(cityId))
        {
            DialogUtils.showInfo(mActivity, "", "抱歉，暂无该城市信息");
        } else
        {

            // The request body is the shared public JSON plus the city id, fixed filterType 0 and
            // hasHotBrand 1, and the search's dataVersion.
            postData.put("cityId", cityId);
            postData.put("filterType", 0);
            postData.put("hasHotBrand", 1);
            postData.put("dataVersion",mActivity.getSearchParam().dataVersion);

            RequestOption option = new RequestOption();
            option.setJsonParam(postData);
            option.setTag(JSONTASK_GETHOTEFILTERINFO);
            requestHttp(option, HotelAPI.getHotelFilterInfo, StringResponse.class, false);
        }
    }


    private boolean isDistanceEnable()
    {
        boolean isEnabled = false;
        if (mActivity != null && mActivity.getHotelListResponse() != null)
        {
            String cityName = mActivity.getSearchParam().getCityName();
            boolean isCurrentCityLocationCity = HotelSearchUtils.isSelectedCitySameToLocation(cityName);
            // 附近状态可以弹出距离
            int serverTipSearchType = mActivity.getHotelListResponse().getRecallSearchType();

            // Distance is offered when the recall search type is 1 or 3, or when it is 0 and the
            // selected city matches the located city. For example, type 0 in another city gives
            // false, and type 2 is always false. Without an activity or response the result is
            // also false.
            isEnabled = (serverTipSearchType == 1) || (serverTipSearchType == 3)
                    || (isCurrentCityLocationCity && serverTipSearchType == 0);
        }
        return isEnabled;
    }

    /**
     * 
     * 筛选区域页面回调</br>
     */
    public interface OnHotelAreaSelectedListener
    {
        /**
         * 
         * @param hasSelectedChange
         *            ：是否点击选择的选项发生变化
         * @param selectedDatas
         *            ：最终选择项集合
         */
        void onHotelAreaSelected(boolean hasSelectedChange, List<HotelSearchChildDataInfo> selectedDatas);
    }
}
