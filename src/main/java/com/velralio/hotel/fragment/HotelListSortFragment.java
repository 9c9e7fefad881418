/*
 * Shows the hotel list's sort options in a single-choice ListView and reports the chosen sort type
 * to the host activity. onAttach casts the activity to both NewHotelListActivity and
 * OnHotelSortSelectedListener. onCreateView inflates the layout, wires the item click in
 * initContentView and then fills the list through refrshView, which reads the search state held by
 * the activity. refrshView builds a new HotelListSortAdapter on every call, so calling it again
 * with an activity rebuilds the options and the checked row.
 */
package com.velralio.hotel.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnItemClickListenerAgent;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.activity.NewHotelListActivity;
import com.velralio.hotel.adapter.HotelListSortAdapter;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.utils.permissions.ElongPermissions;

public class HotelListSortFragment extends PluginBaseNetFragment<StringResponse> {
    private ListView mSortListView;
    /**
     * sort method listener
     */
    private OnHotelSortSelectedListener mSortListener;

    /**
     * activity
     */
    private NewHotelListActivity mActivity;
    /**
     * 排序方式适配器
     */
    private HotelListSortAdapter sortAdapter;


    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If either cast fails the error is only logged and the field not yet assigned stays
            // null, so refrshView may later return early and clicks report nothing.
            mActivity = (NewHotelListActivity) activity;
            mSortListener = (OnHotelSortSelectedListener) activity;

        } catch (ClassCastException e) {
            Log.e("HotelListSortFragment", e.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_hotel_list_sort, container, false);
        initContentView();
        // Runs after initContentView because it needs mSortListView; it is passed the mActivity
        // that onAttach set.
        refrshView(mActivity);
        return parentView;
    }

    /**
     * 初始化控件
     */
    protected void initContentView() {
        mSortListView = (ListView) parentView.findViewById(R.id.hotel_sort_list);

        AdapterView.OnItemClickListener listener =new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks before the listener or adapter exist, or on rows whose item is not a
                // HotelListSortAdapter.Show, are ignored; otherwise that row's sortType goes to
                // the host.
                if (mSortListener != null && sortAdapter != null
                        && sortAdapter.getItem(position) instanceof HotelListSortAdapter.Show) {
                    HotelListSortAdapter.Show show = (HotelListSortAdapter.Show) sortAdapter.getItem(position);
                    mSortListener
                            .onHotelSortSelected(show.sortType);
                }
            }
        };
        if(listener instanceof AdapterView.OnItemClickListener) {
            // The list calls OnItemClickListenerAgent, which is given the real listener together
            // with the package name.
            mSortListView.setOnItemClickListener(new OnItemClickListenerAgent(listener, "com.velralio.android.hotel"));
        } else {
            mSortListView.setOnItemClickListener(listener);
        }

    }

    /*
     * 刷新列表
     */
    public void refrshView(Activity activity) {
        // The argument replaces mActivity; a null argument returns at once and leaves the
        // previously set adapter on the list.
        mActivity = (NewHotelListActivity) activity;
        if (null == mActivity) {
            return;
        }
        sortAdapter = new HotelListSortAdapter();

        // With isDistanceEnabledIn937 set, the options depend on whether the searched city equals
        // the located city and on the response's recall search type; otherwise they come from the
        // distance flags below.
        if (HotelConstants.isDistanceEnabledIn937) {
            sortAdapter.addSortDataBySearchType(
                    HotelSearchUtils.isSelectedCitySameToLocation(mActivity
                            .getSearchParam().getCityName()),
                    mActivity.getHotelListResponse().getRecallSearchType());
        } else {
            boolean isShowDistance = HotelSearchUtils.isNeedShowDistanceNearToFar(
                    mActivity.getAreaInfo(), mActivity.getKeyWordInfo(),
                    mActivity.getSearchType());
            boolean isShowDistanceWithMe = HotelSearchUtils.isNeedShowDistanceWithMe(
                    mActivity.getSearchParam().getCityName(), mActivity.getKeyWordInfo(),
                    mActivity.getAreaInfo(), mActivity.getSearchParam().IntelligentSearchText);

            // Without fine location permission the distance-to-me option is dropped, whatever
            // isNeedShowDistanceWithMe returned.
            if (!ElongPermissions.hasPermissions(mActivity, new String[]{"android.permission.ACCESS_FINE_LOCATION"})) {
                isShowDistanceWithMe = false;
            }
            // 附近
            if (mActivity.getSearchType() == 1) {
                // Search type 1 uses the adapter's around option set built from the activity and
                // ignores both distance flags.
                sortAdapter.addAroundShowData(mActivity);
            } else {
                sortAdapter.addShowData(isShowDistance, isShowDistanceWithMe);
            }
        }

        int index = sortAdapter.getSelectedIndex(mActivity.getSortType());
        // A sort type not found among the options gives a negative index, clamped to 0, so an
        // index of -1 checks and selects the first row instead.
        index = index < 0 ? 0 : index;
        // Single-choice mode keeps only one row checked; the same index is also stored in the
        // adapter through setSelectedPos.
        mSortListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mSortListView.setItemChecked(index, true);
        mSortListView.setSelection(index);
        sortAdapter.setSelectedPos(index);
        mSortListView.setAdapter(sortAdapter);
    }

    public interface OnHotelSortSelectedListener {
        void onHotelSortSelected(int type);
    }

    @Override
    protected void onTabRestart() {

    }
}
