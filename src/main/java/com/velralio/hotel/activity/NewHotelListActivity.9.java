package com.velralio.hotel.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import com.baidu.mapapi.map.BaiduMap;
import com.dp.android.elong.AppConstants;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.adapter.HotelFastFilterAdapter;
import com.velralio.hotel.adapter.HotelListAdapter;
import com.velralio.hotel.adapter.HotelListHotFilterAdapter;
import com.velralio.hotel.adapter.HotelTeQuanListAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.engine.HotelFilterUtils;
import com.velralio.hotel.entity.GPSPoint;
import com.velralio.hotel.entity.HighDiscountItem;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.entity.HotelFilterPreference;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelRankListInfo;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.RankingListInfo;
import com.velralio.hotel.fragment.HotelListAreaFragment;
import com.velralio.hotel.fragment.HotelListFilterFragment;
import com.velralio.hotel.fragment.HotelListSortFragment;
import com.velralio.hotel.fragment.HotelListStarLevelFragment;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.MVTTools;
import com.velralio.utils.permissions.ElongPermissions;
import java.util.ArrayList;
import java.util.List;

/**
 * Hotel list screen; it receives the filter, sort, map, permission and list-click callbacks and
 * opens hotel details for the chosen item.
 */
public class NewHotelListActivity extends BaseVolleyActivity<IResponse<?>>
		implements HotelListStarLevelFragment.OnHotelStarLevelSelectedListener,
		HotelListSortFragment.OnHotelSortSelectedListener,
		HotelListAreaFragment.OnHotelAreaSelectedListener,
		HotelListFilterFragment.OnHotelBrandFilterSelectedListener,
		HotelFastFilterAdapter.OnHotelFastFilterItemClickListener,
		HotelListHotFilterAdapter.OnHotelListHotFilterItemClickListener,
		AdapterView.OnItemClickListener, BaiduMap.OnMarkerClickListener, BaiduMap.OnMapLongClickListener,
		ElongPermissions.PermissionCallbacks, HotelTeQuanListAdapter.HotelTeQuanCheckListener
{

	private HotelListResponse mSearchResponse;

	private HotelListAdapter m_baseAdapter;

	private ListView mListView;

	private List<HotelFilterInfo> leftInfos;

	private int preferenceType;// 记录当前偏好筛选类型

	private HotelFilterPreference filterPreference;// 偏好筛选项

	private HotelSearchParam mSearchParam;
	protected int m_curSortType;
	private int m_lowindex;
	private int m_highindex;
	
	private int m_old_hotelListSelection;
	public String searchEntranceId;
    private String searchActivityId;
    private boolean isSearchByMyLocation;
    private HotelKeyword mKeyWordInfo;
    
    /**
     * More pages exist only while the reported total exceeds the loaded list size: a total of 50
     * with 20 loaded gives true, and a total of 0 or a null response gives false.
     */
    protected boolean hasMoreItems()
    {

        boolean hasMoreItems = mSearchResponse != null 
                && mSearchResponse.getHotelList() != null
                && mSearchResponse.getHotelCount() > 0
                && mSearchResponse.getHotelCount() - mSearchResponse.HotelList.size() > 0;

        return hasMoreItems;
    }
    
    private boolean m_isHangKongOrMacao;// 是否是港澳地区

    private List<HotelSearchChildDataInfo> mAreaInfos;//一级商圈数据集合
    
    /**
     * Sort type 1234 always counts as nearby. Sort type 2 counts only with the distance flag set,
     * a non-null response and recall search type 3 or 0.
     */
    private boolean isNearbySortHotel()
    {
        boolean isNearbySortHotel = false;
        if (m_curSortType == 1234)
        {
            isNearbySortHotel = true;
        }
        else if (mSearchResponse != null && m_curSortType == 2
                && HotelConstants.isDistanceEnabledIn937
                && (mSearchResponse.getRecallSearchType() == 3
                || mSearchResponse.getRecallSearchType() == 0))
        {
            isNearbySortHotel = true;
        }
        return isNearbySortHotel;
    }
    
    /**
     * Re-runs the search under the current sort type, starting from an empty list at the top.
     */
    private void sortHotelList()
    {

        // Old results and the saved scroll position are dropped first, so the new request never
        // appends to the previous order.
        clearLocalHotelData();
        m_old_hotelListSelection = 0;

        if (HotelConstants.isDistanceEnabledIn937)
        {
            // This check reads the previous OrderBy, so it has to run before OrderBy is
            // overwritten below.
            if (m_curSortType == 0 && mSearchParam.OrderBy == 2)
            {
                mSearchParam.setSearchType(0); // 从按距离排序切换回默认时不带经纬度
            }
        }
        else
        {
            if (m_curSortType == 0 && mSearchParam.OrderBy == 2)
            {
                mSearchParam.setSearchType(0); // 从按距离排序切换回默认时不带经纬度
            }
        }

        mSearchParam.OrderBy = m_curSortType;

        // Nearby sorting clears the name, area and free-text filters and forces OrderBy to 2, even
        // when the sort type was 1234.
        if (isNearbySortHotel())
        {
            // 按照距离排序
            mSearchParam.HotelName = "";
            mSearchParam.AreaName = "";
            mSearchParam.IntelligentSearchText = "";
            mSearchParam.OrderBy = 2;
            mSearchParam.setSearchType(1);
            GPSPoint point = HotelUtils.convertBaidu2GPS(BDLocationManager.getInstance().mCurrentLocation,
                    m_isHangKongOrMacao);
            // With no location, Latitude and Longitude keep whatever values they already held.
            if (point != null)
            {
                mSearchParam.Latitude = point.getLatitude();
                mSearchParam.Longitude = point.getLongitude();
            }
            mSearchParam.IsAroundSale = false;
            mSearchParam.isPinMode = false;
        }

        productRequest();
    }

    /**
     * Opens details for a tapped list item; position is also used in the recommended-hotel event.
     */
    private void navigate2Details(int position, HotelListItem item)
    {
        Intent intent = new Intent(NewHotelListActivity.this, HotelDetailsActivity.class);
        setCommonIntentData2Details(intent, item);
        setDistanceBusinessIntentData(intent, item, false);

        // Preference filters are forwarded only when a preference type is set.
        if (preferenceType != 0 && filterPreference != null)
        {
            intent.putExtra("filterPreference", filterPreference);
        }
        intent.putExtra("trafficInfo", item.getTrafficInfo());
        intent.putExtra("isSearchHourRoom", item.isShowHourPrice());
        intent.putExtra("selectedRoomtypeFilterlist",
                (ArrayList) HotelFilterUtils.getSelectedRoomTypeFilterList(leftInfos));
        // Only the first non-null ranking entry is sent; the break stops after it.
        List<RankingListInfo> list = item.getRankList();
        if (list != null && list.size() > 0)
        {
            for (int i = 0; i < list.size(); i++)
            {
                RankingListInfo info = list.get(i);
                if (info != null)
                {
                    HotelRankListInfo rankListInfo = new HotelRankListInfo();
                    rankListInfo.setRankListId(info.getId());
                    rankListInfo.setLevel(info.getLevel());
                    rankListInfo.setLevelId(info.getLevelId());
                    intent.putExtra("HotelRankListInfo", rankListInfo);
                    break;
                }
            }
        }

        intent.putExtra(AppConstants.SEARCH_FROM_ID, searchEntranceId);
        intent.putExtra(AppConstants.SEARCH_HUODONG_ID, searchActivityId);
        if (item.isHasFavorited())
        {
            MVTTools.recordClickEvent("hotelListPage", "collect");
        }
        if (HotelConstants.isClickMapToHotelDetail)
        {
            MVTTools.recordClickEvent("hotelListPage", "hotelitem");
            MVTTools.setIF("12257");
        }
        else if (item.isRecommendHotel())
        {// 附近推荐酒店
            MVTTools.setIF("11015");
            MVTTools.recordClickEvent("hotelListPage", "nearbyrecommendhotel");
            InfoEvent event = new InfoEvent();
            // hsn is position minus the loaded list size: with 20 loaded hotels, position 22
            // records 2.
            event.put("hsn", position - mSearchResponse.HotelList.size());
            MVTTools.recordInfoEvent("hotelListPage", "nearbyrecommendhotel", event);
        }
        else
        {
            recordHotelItemclickEvent(item);
        }
        // Request code 6 is shared by both detail launches.
        startActivityForResult(intent, 6);
    }
    
    /**
     * Variant for recommended hotels: it passes true for the distance data, marks
     * isFromShowRecommend and always records the plain item click.
     */
    private void navigate2Details(HotelListItem item)
    {
        Intent intent = new Intent(NewHotelListActivity.this, HotelDetailsActivity.class);
        setCommonIntentData2Details(intent, item);
        setDistanceBusinessIntentData(intent, item, true);
       
        intent.putExtra("isFromShowRecommend", true);
        intent.putExtra("trafficInfo", item.getTrafficInfo());
        List<RankingListInfo> list = item.getRankList();
        if (list != null && list.size() > 0)
        {
            for (int i = 0; i < list.size(); i++)
            {
                RankingListInfo info = list.get(i);
                if (info != null)
                {
                    HotelRankListInfo rankListInfo = new HotelRankListInfo();
                    rankListInfo.setRankListId(info.getId());
                    rankListInfo.setLevel(info.getLevel());
                    rankListInfo.setLevelId(info.getLevelId());
                    intent.putExtra("HotelRankListInfo", rankListInfo);
                    break;
                }
            }
        }

        intent.putExtra(AppConstants.SEARCH_FROM_ID, searchEntranceId);
        intent.putExtra(AppConstants.SEARCH_HUODONG_ID, searchActivityId);
        recordHotelItemclickEvent(item);
        startActivityForResult(intent, 6);
    }
    
    /**
     * Copies the search context into the intent. This mutates mSearchParam.pageOpenEvent, and
     * mSearchResponse must be non-null.
     */
    private void setCommonIntentData2Details(Intent intent ,HotelListItem item){
        HotelInfoRequestParam param = new HotelInfoRequestParam();
        // pageOpenEvent is set on mSearchParam before it is copied into param and before
        // mSearchParam is put into the intent, so both carry the same value.
        if (mSearchParam.Filter == 1)
        {// 标识我的NAVI 轨迹中的 优惠 酒店列表
            mSearchParam.pageOpenEvent = AppConstants.NAVI_HOTEL_OFFPRICE_STATUS;
        }
        else
        {
            mSearchParam.pageOpenEvent = AppConstants.NAVI_HOTEL_GENERAL_STATUS;
        }
        param.pageOpenEvent = mSearchParam.pageOpenEvent;
        param.CityName = mSearchParam.CityName;
        param.CityID = mSearchParam.CityID;
        param.CheckInDate = mSearchParam.CheckInDate;
        param.CheckOutDate = mSearchParam.CheckOutDate;
        param.SearchTraceID = mSearchParam.SearchTraceID;
        param.IsUnsigned = item.isUnsigned();
        param.HotelId = item.getHotelId();
        
        param.IsAroundSale = item.isIsAroundSale();
        
        if (User.getInstance().isLogin())
        {
            param.CardNo = User.getInstance().getCardNo();
        }
        HighDiscountItem tempItem = item.getHighestDiscount();
        if (tempItem != null)
        {
            param.highestDiscountId = tempItem.getId();
        }
        intent.putExtra("HotelSearchParamToTalentRecommend", mSearchParam);
        // Only the last entry of the area list is passed on.
        if (mAreaInfos != null && mAreaInfos.size() > 0)
        {
            intent.putExtra("hotelfilterinfo_area", mAreaInfos.get(mAreaInfos.size() - 1));
        }
        intent.putExtra("keywordinfo", mKeyWordInfo);
        intent.putExtra("search_type", mSearchParam.SearchType);
        intent.putExtra("highindex", m_highindex);
        intent.putExtra("lowindex", m_lowindex);
        intent.putExtra("curSortType", m_curSortType);
        intent.putExtra("hotelfilterinfo_left", HotelFilterUtils.hotelFilterToGroup(leftInfos));
        intent.putExtra("HotelInfoRequestParam", param);

        intent.putExtra("hasHongbao", mSearchResponse.isHasHongbao());
        intent.putExtra("isSearchByMyLocation", isSearchByMyLocation);
        // Filter 1 maps to entrance 1001; every other filter maps to 1003.
        intent.putExtra("orderEntrance", mSearchParam.Filter == 1 ? 1001 : 1003);
        intent.putExtra("kanJiaContent", strKanJiaWuZheContent);
        // 透传启动本页面时带入的H5渠道
        String channelId = getIntent().getStringExtra("orderH5channel");
        // The channel is forwarded only when non-empty.
        if (!HotelUtils.isEmptyString(channelId))
        {
            intent.putExtra("orderH5channel", channelId);
        }
        if (isNeedShowLocation())
        {
            String areaPoiContent = HotelSearchUtils.getHotelAreaDistance(mSearchResponse, item, mSearchParam,
                    mKeyWordInfo, mAreaInfos, 0);
            intent.putExtra("isShowAreaNear", areaPoiContent);
        }
    }
    private String strKanJiaWuZheContent;
    
    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Header and footer rows report id -1 and are ignored, as are clicks from any other list.
		if (id == -1 || parent != mListView) {
			return;
		}
		// 计算真实的位置(添加了headerView)
		int hc = mListView.getHeaderViewsCount(); 
		// Adapter positions exclude headers: with 2 headers, list position 5 becomes adapter
		// position 3.
		if (hc > 0) {
			position -= hc;
		}
		int viewType = m_baseAdapter.getItemViewType(position);
		
		switch (viewType)
		{
			// Rows of view type 4 do not open details.
			case 4:
                return;
			case 1:
                MVTTools.setIF("13348");
                MVTTools.recordClickEvent("hotelListPage", "besthotel");
                navigate2Details(position, mSearchResponse.getPraiseHotelTop1());
				break;
			default:
				// Maps the adapter row to an index in the hotel list; out-of-range results are
				// dropped.
				position = m_baseAdapter.calculateRealPosition(position);//获取集合中item的位置
				if(position < 0 || position >= mSearchResponse.getHotelList().size()){
					return;
				}
				HotelListItem item = (HotelListItem) mSearchResponse.getHotelList().get(position);
				navigate2Details(position, item); //即: 跳转到酒店详情界面
				break;
		}
	}
}
