package com.velralio.hotel.activity;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnItemClickListenerAgent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.adapter.HotelFastFilterAdapter;
import com.velralio.hotel.adapter.HotelListAdapter;
import com.velralio.hotel.adapter.HotelListHotFilterAdapter;
import com.velralio.hotel.adapter.HotelTeQuanListAdapter;
import com.velralio.hotel.adapter.ShowAllListView;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.fragment.HotelListAreaFragment;
import com.velralio.hotel.fragment.HotelListFilterFragment;
import com.velralio.hotel.fragment.HotelListSortFragment;
import com.velralio.hotel.fragment.HotelListStarLevelFragment;
import com.velralio.hotel.ui.VipPopupWindow;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.permissions.ElongPermissions;

public class NewHotelListActivity extends BaseVolleyActivity<IResponse<?>> implements HotelListStarLevelFragment.OnHotelStarLevelSelectedListener,
        HotelListSortFragment.OnHotelSortSelectedListener, HotelListAreaFragment.OnHotelAreaSelectedListener,
        HotelListFilterFragment.OnHotelBrandFilterSelectedListener, HotelFastFilterAdapter.OnHotelFastFilterItemClickListener, HotelListHotFilterAdapter.OnHotelListHotFilterItemClickListener,
        AdapterView.OnItemClickListener, BaiduMap.OnMarkerClickListener, BaiduMap.OnMapLongClickListener, ElongPermissions.PermissionCallbacks, HotelTeQuanListAdapter.HotelTeQuanCheckListener {

    private ImageView returnTop;

    private EditText mHotelKeywordTv;

    private ImageView mClearHotelKeywordIv;

    private ImageView mHotelExtraEntranceIv;

    private ImageView mHotelListCityBG;

    private View mHotelListCityBGZhanWei;

    private VipPopupWindow vipPopupWindow;

    /**
     * 记录当前listview最后滚动的条目数
     */
    private int lvindex;

    /**
     * 触摸按下时的Y坐标
     */
    private int mStartY;

    /**
     * 用于刷新条目的记录
     */
    private int m_refreshStartPosition;

    /**
     * 用于检测listview到底部活动刷新初始化
     */
    boolean isLastRow, isRefresing = false;

    /**
     * True only while the last item is visible. It stops the header reappearing on a downward drag
     * at the end of the list.
     */
    private boolean lastrow;

    private RelativeLayout hotel_list_xinyongzhu_banner;
    private RelativeLayout layoutDanDanYouJiang;

    // 有权益等卡券的展示
    private RelativeLayout layoutKanJiaWuZhe;

    private ShowAllListView listViewTeQuanExpand;
    /**
     * 加载中的底部视图
     */
    private View loading_footer;

    /**
     * 无结果的底部视图
     */
    private View notResult_footer;

    private ViewStub mHotelFilterViewStub;

    private HotelListAdapter m_baseAdapter;

    private int m_old_hotelListSelection;

    /* 是否显示无结果界面 */
    boolean isAlreadyShowNoResultTips;

    private RelativeLayout hotel_list_content;

    private Handler handler;

    private View listHeaderView;

    /**
     * Tracks whether the header and its banners are hidden, so show and hide calls are not
     * repeated.
     */
    private boolean isHeaderHide;

    // 搜索地区历史
    private ImageView mHotelHistoryView;

    private RelativeLayout mHotelsV;

    private ListView mListView;

    private FrameLayout mMapV;

    private MapView mMapView; // 百度map

    private LinearLayout mMapNoResultV;

    private RelativeLayout mhotelLocationLayout, new_customer_hongbao;

    private TextView hotel_specialoffer_checkin, hotel_specialoffer_checkout;
    private ImageView mHotelLocationRdIv;
    private TextView mHotelLocationTv;

    // 更换城市底部提示
    private TextView tv_city_select;

    private boolean isShowXinYongZhu;

    // 显示我所在地悬浮框
    private Boolean bNeedShowLocation;

    // 显示更换城市悬浮框
    private boolean isShowCurrentCityChange;

    private Boolean isShowNewCustomerHongbao;

    private RelativeLayout currentCityChangeLayout;

    /**
     * 是否显示单单有奖横幅
     */
    private boolean isShowDanDanYouJiang;

    private HotelSearchParam mSearchParam;

    // 权益列表
    private RelativeLayout layoutTeQuan;

    private boolean isShowKanJiaWuZhe;

    private RelativeLayout layoutHeadSearchBack;

    private int m_lowindex;
    private int m_highindex;

    private boolean isShowTeQuan;

    private boolean isCanShowTeQuanBanner;

    private LinearLayout hotellist_datelayout;

    // 权益列表是否展开
    private boolean isTequanExpand;

    private boolean isCanShowNewCousTomer;

    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    @Override
    protected void initContentView() {
        setContentView(R.layout.new_hotel_list_1);

        layoutHeadSearchBack = findViewById(R.id.hotellist_titleheader);
        mHotelListCityBG = findViewById(R.id.hotel_list_citybg);
        mHotelListCityBGZhanWei = findViewById(R.id.hotel_list_citybg_zhanwei);
        hotel_specialoffer_checkin = findViewById(R.id.hotel_specialoffer_checkin);
        hotel_specialoffer_checkout = findViewById(R.id.hotel_specialoffer_checkout);
        mClearHotelKeywordIv = findViewById(R.id.hotellist_city_select_search_close);
        hotellist_datelayout = findViewById(R.id.hotellist_datelayout);
        mHotelKeywordTv = findViewById(R.id.hotel_list_searchet);

        // If the activity is an OnClickListener, clicks go through OnClickListenerAgent with the
        // hotel package name. Otherwise the activity is set directly. The same pattern repeats for
        // each clickable view below.
        if (this instanceof View.OnClickListener) {
            hotellist_datelayout.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            hotellist_datelayout.setOnClickListener(this);
        }

        if (this instanceof View.OnClickListener) {
            mClearHotelKeywordIv.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            mClearHotelKeywordIv.setOnClickListener(this);
        }

        mHotelKeywordTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE keeps the clear icon's space in the layout, so the search field does
                // not shift as text is typed or cleared.
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    mClearHotelKeywordIv.setVisibility(View.VISIBLE);
                } else {
                    mClearHotelKeywordIv.setVisibility(View.INVISIBLE);
                }
            }
        });

        tv_city_select = findViewById(R.id.tv_city_select);

        mHotelsV = findViewById(R.id.hotel_list_hotels);
        mMapV = findViewById(R.id.hotel_list_new_map);
        mMapNoResultV = findViewById(R.id.hotel_list_new_map_no_results);
        mMapView = findViewById(R.id.mapView);
        initBaiduMap(mMapView);
        hotel_list_content = findViewById(R.id.hotel_list_content);
        mhotelLocationLayout = findViewById(R.id.hotel_list_location_layout);
        mHotelLocationTv = findViewById(R.id.hotel_list_location);
        mHotelLocationRdIv = findViewById(R.id.hotel_list_location_rd);
        if (this instanceof View.OnClickListener) {
            mHotelLocationRdIv.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            mHotelLocationRdIv.setOnClickListener(this);
        }
        returnTop = findViewById(R.id.returnTop);
        if (this instanceof View.OnClickListener) {
            returnTop.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            returnTop.setOnClickListener(this);
        }

        mHotelHistoryView = findViewById(R.id.hotel_history);

        if (this instanceof View.OnClickListener) {
            mHotelHistoryView.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            mHotelHistoryView.setOnClickListener(this);
        }
        // Inflated with no parent, so layout params from its root element are not applied. Only
        // its top padding is changed later.
        listHeaderView = LayoutInflater.from(this).inflate(R.layout.list_header, null);

        // Runs on every layout pass. It sets the list header's top padding to the height of the
        // overlaid title area plus every banner currently shown, so the first hotel row starts
        // below them. mSearchParam must already be set before the first layout pass.
        hotel_list_content.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int bannerHeight = 0;

                // In pin mode the location bar's height is counted even when bNeedShowLocation is
                // false, and its visibility is not checked.
                if (bNeedShowLocation || mSearchParam.isPinMode) {
                    bannerHeight += mhotelLocationLayout.getHeight();
                }

                if (isShowCurrentCityChange && currentCityChangeLayout.getVisibility() == View.VISIBLE) {
                    bannerHeight += currentCityChangeLayout.getHeight();
                }

                if (isShowNewCustomerHongbao && new_customer_hongbao.getVisibility() == View.VISIBLE) {
                    bannerHeight += new_customer_hongbao.getHeight();
                }
                // The dandan, xinyongzhu-adjacent and kanjia banners are left out while TeQuan is
                // shown. This matches the rules in showHeaderBanners.
                if (isShowDanDanYouJiang && layoutDanDanYouJiang.getVisibility() == View.VISIBLE && !isShowTeQuan) {
                    bannerHeight += layoutDanDanYouJiang.getHeight();
                }

                // 展开全部时，加上listview的高度
                if (isTequanExpand && isShowTeQuan && isCanShowTeQuanBanner) {
                    // The expanded TeQuan list is counted without a visibility check. Only the
                    // three flags decide it.
                    bannerHeight += listViewTeQuanExpand.getHeight();
                }

                if (isShowXinYongZhu && hotel_list_xinyongzhu_banner.getVisibility() == View.VISIBLE) {
                    bannerHeight += hotel_list_xinyongzhu_banner.getHeight();
                }

                if (isShowKanJiaWuZhe && layoutKanJiaWuZhe != null && !isShowTeQuan && layoutKanJiaWuZhe.getVisibility() == View.VISIBLE
                        && isCanShowTeQuanBanner) {
                    bannerHeight += layoutKanJiaWuZhe.getHeight();
                }

                if (isShowTeQuan && layoutTeQuan != null && layoutTeQuan.getVisibility() == View.VISIBLE && isCanShowTeQuanBanner) {
                    bannerHeight += layoutTeQuan.getHeight();
                }
                // Example: content height 150px, location bar 40px and xinyongzhu banner 60px give
                // a top padding of 250px. With no banners shown, the padding equals the content
                // height.
                listHeaderView.setPadding(0, hotel_list_content.getHeight() + bannerHeight, 0, 0);
            }
        });

        handleHeadPic();
        initHotelListNoResultView();
        initTagFilterView();
        initFastFilterViews();
        initDestinationCorrectTip();
        initDestinationCorrectView();
        initNewCoustomerHongbaoView();
        initDanDanYouJiangBannerView();
        initXinYongZhuBannerView();
        initTeQuanBannerView();
        initCurrentCityChangeView();
        mHotelExtraEntranceIv = findViewById(R.id.hotel_list_extra_return);
        if (this instanceof View.OnClickListener) {
            mHotelExtraEntranceIv.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            mHotelExtraEntranceIv.setOnClickListener(this);
        }
        vipPopupWindow = (VipPopupWindow) findViewById(R.id.hotel_list_extra_return_pop);

        // The filter panel is kept as a stub and is only inflated when first needed.
        mHotelFilterViewStub = findViewById(R.id.hotel_list_filter_layout_stub);
    }

    @Override
    protected void initViewByLocalData() {
        super.initViewByLocalData();

        View headMapV = findViewById(R.id.common_head_map);
        if (this instanceof View.OnClickListener) {
            headMapV.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            headMapV.setOnClickListener(this);
        }
        findViewById(R.id.common_head_map).setVisibility(View.VISIBLE);

        setCheckInOutData(mSearchParam);

        this.initListView();

        this.initKeyWordSearchForList();

        setSortIconRedpot();
        // m_lowindex and m_highindex index FILTERPRICE_RANGE. They must stay within its bounds or
        // this line throws.
        setPriceRangeRedpot(HotelConstants.FILTERPRICE_RANGE[m_lowindex], HotelConstants.FILTERPRICE_RANGE[m_highindex], HotelSearchUtils.m_starStates);
        // 设置区域过滤条件是否有效
        resetBottomFilterIcon();
        resetBottomAreaIcon();
        initMapView();
    }

    protected void initListView() {
        mListView = (ListView) findViewById(R.id.hotel_list_results);
        if (this instanceof AdapterView.OnItemClickListener) {
            mListView.setOnItemClickListener(new OnItemClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            mListView.setOnItemClickListener(this);
        }
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mStartY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int tempY = (int) event.getY();
                        int dy = tempY - mStartY;

                        // A downward drag of more than 20px shows the header, unless the list sits
                        // at its last row. The break skips the hide check below.
                        if (dy > 20) {// 手指向下滑动时显示头部
                            if (!lastrow) {
                                if (isHeaderHide) {
                                    showHeader();
                                    showHeaderBanners();
                                }
                            }
                            break;
                        }

                        if (mListView == null || mListView.getAdapter() == null) {
                            return false;
                        }
                        int itemnum = mListView.getAdapter().getCount();

                        // The header hides only after an upward drag at least as long as the
                        // header is tall, and only when the adapter holds more than 10 entries.
                        // Once a header or footer view is added, getAdapter returns the wrapping
                        // adapter, so those views count toward the 10.
                        if (hotel_list_content.getHeight() <= (dy * -1) && 10 < itemnum && !isHeaderHide) {
                            hideHeader();
                            hideHeaderBanners();
                        }
                        break;
                }
                // Returning false leaves the event to the ListView, so scrolling and item clicks
                // still work.
                return false;
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // 判断是否滚到最后一行
                if (hasMoreItems() && totalItemCount > 0) { // 是有更多的条目没有加载进来
                    // When more items can be loaded and the visible range reaches the end, the
                    // list is marked for loading. The firstVisibleItem > 0 check keeps a short
                    // list that fits on screen from triggering a load. No new request is marked
                    // while isRefresing is true.
                    if (firstVisibleItem > 0
                            && firstVisibleItem + visibleItemCount >= m_refreshStartPosition + totalItemCount) {
                        if (!isRefresing) {
                            isLastRow = true;
                            // 判断到底了
                            if (!HotelUtils.isEmptyString(notResult_footer)) {
                                mListView.removeFooterView(notResult_footer);
                            }
                        }
                    }
                }
                // Reached only when nothing more can load and the last item is visible. The flag
                // is set once and is never cleared in this method.
                if (totalItemCount > 0 && firstVisibleItem > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && !isRefresing && !isAlreadyShowNoResultTips && !hasMoreItems()) {
                    // 记录已经使用过了
                    isAlreadyShowNoResultTips = true;
                }

                // The return-to-top button shows once the bottom of the visible range passes
                // position 10, and hides again below that.
                if (10 < firstVisibleItem + visibleItemCount) {
                    if (returnTop.getVisibility() == View.GONE) {
                        returnTop.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (returnTop.getVisibility() == View.VISIBLE) {
                        returnTop.setVisibility(View.GONE);
                    }
                }

                // lastrow is reset on every scroll callback. It is true only while the last item
                // is visible, and it blocks the drag-down header reveal in the touch listener.
                lastrow = false;

                // 是否滚动至尾部
                int lasts = firstVisibleItem + visibleItemCount;
                if (lasts == totalItemCount) {
                    lastrow = true;
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The load itself starts on the next scroll state change. isRefresing is set first
                // so repeated callbacks send only one message. The first visible position is kept
                // in m_old_hotelListSelection.
                if (isLastRow && !isRefresing) {
                    isRefresing = true;
                    m_old_hotelListSelection = view.getFirstVisiblePosition();
                    handler.sendEmptyMessage(0);
                }

                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // lvindex holds the last visible position from when the touch scroll
                        // began. Example: lvindex 5 and idle at 7 hides the header; idle at 6 or
                        // less shows it again.
                        int scolledindex = view.getLastVisiblePosition();
                        if (lvindex < scolledindex - 1) {
                            if (!isHeaderHide) {
                                hideHeader();
                                hideHeaderBanners();
                            }
                        } else {
                            if (isHeaderHide) {
                                showHeader();
                                showHeaderBanners();
                            }
                        }

                        // 展开额外入口图标
                        if (mHotelExtraEntranceIv.getVisibility() == View.VISIBLE) {
                            // At rest the extra-entrance icon sticks out from the right edge by a
                            // -15dp margin. While dragging it is pushed further off, to -40dp. The
                            // 210dp bottom margin stays the same.
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHotelExtraEntranceIv.getLayoutParams();
                            params.setMargins(0, 0, -HotelUtils.dip2px(NewHotelListActivity.this, 15), HotelUtils.dip2px(NewHotelListActivity.this, 210));
                            mHotelExtraEntranceIv.requestLayout();
                        }

                        // Image loading is paused during touch scrolling and resumed at idle. A
                        // fling neither pauses nor resumes it.
                        if (m_baseAdapter != null && m_baseAdapter.getImageLoader() != null) {
                            m_baseAdapter.getImageLoader().resume();
                        }

                        recordHotelScrollInfoEvent(view.getFirstVisiblePosition(), view.getLastVisiblePosition());
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: // 滑动中
                        lvindex = view.getLastVisiblePosition();
                        // 收起额外入口图标
                        if (mHotelExtraEntranceIv.getVisibility() == View.VISIBLE) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHotelExtraEntranceIv.getLayoutParams();
                            params.setMargins(0, 0, -HotelUtils.dip2px(NewHotelListActivity.this, 40), HotelUtils.dip2px(NewHotelListActivity.this, 210));
                            mHotelExtraEntranceIv.requestLayout();
                        }
                        if (m_baseAdapter != null && m_baseAdapter.getImageLoader() != null) {
                            m_baseAdapter.getImageLoader().pause();
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING: // 快速移动
                        break;
                    default:
                        break;
                }
            }
        });

        // The header is the spacer whose padding the layout listener sets. Both this header and
        // the loading footer count in adapter positions and item totals.
        mListView.addHeaderView(listHeaderView);

        loading_footer = getLayoutInflater().inflate(R.layout.hotel_listview_footer, null);
        mListView.addFooterView(loading_footer);

    }

    /**
     * Header显示时显示banner广告
     */
    private void showHeaderBanners() {
        // This method only sets banners to VISIBLE and never hides one. Showing TeQuan suppresses
        // the new-customer, dandan, xinyongzhu and kanjia banners. The new-customer banner also
        // requires that no user is logged in.
        if (mhotelLocationLayout != null && bNeedShowLocation) {
            mhotelLocationLayout.setVisibility(View.VISIBLE);
        }

        if (currentCityChangeLayout != null && isShowCurrentCityChange) {
            currentCityChangeLayout.setVisibility(View.VISIBLE);
        }

        // Both new-customer flags must hold here, while the layout listener checks only
        // isShowNewCustomerHongbao and the banner's visibility.
        if (new_customer_hongbao != null && isShowNewCustomerHongbao && isCanShowNewCousTomer && !isShowTeQuan && !User.getInstance().isLogin()) {
            new_customer_hongbao.setVisibility(View.VISIBLE);
        }

        if (layoutDanDanYouJiang != null && isShowDanDanYouJiang && !isShowTeQuan && isCanShowTeQuanBanner) {
            layoutDanDanYouJiang.setVisibility(View.VISIBLE);
        }

        if (hotel_list_xinyongzhu_banner != null && isShowXinYongZhu && isCanShowTeQuanBanner && !isShowTeQuan) {
            hotel_list_xinyongzhu_banner.setVisibility(View.VISIBLE);
        }

        if (isTequanExpand && isShowTeQuan && isCanShowTeQuanBanner) {
            listViewTeQuanExpand.setVisibility(View.VISIBLE);
        }
        // 选择日期下面的权益背景色图片
        if (layoutTeQuan != null && isShowTeQuan && isCanShowTeQuanBanner) {
            layoutTeQuan.setVisibility(View.VISIBLE);
        }

        if (layoutKanJiaWuZhe != null && isShowKanJiaWuZhe && isCanShowTeQuanBanner && !isShowTeQuan) {
            layoutKanJiaWuZhe.setVisibility(View.VISIBLE);
        }
    }

}
