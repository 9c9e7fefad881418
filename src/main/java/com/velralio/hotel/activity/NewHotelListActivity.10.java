package com.velralio.hotel.activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baidu.mapapi.map.BaiduMap;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.velralio.activity.exrate.CitySelectActivity;
import com.velralio.activity.others.LoginActivity;
import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.adapter.HotelFastFilterAdapter;
import com.velralio.hotel.adapter.HotelListHotFilterAdapter;
import com.velralio.hotel.adapter.HotelTeQuanListAdapter;
import com.velralio.hotel.adapter.ShowAllListView;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.HotelDatepickerParam;
import com.velralio.hotel.entity.HotelKanJiaVerifyInfo;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.HotelTeQuanEntity;
import com.velralio.hotel.entity.TalentRecommend;
import com.velralio.hotel.fragment.HotelListAreaFragment;
import com.velralio.hotel.fragment.HotelListFilterFragment;
import com.velralio.hotel.fragment.HotelListSortFragment;
import com.velralio.hotel.fragment.HotelListStarLevelFragment;
import com.velralio.hotel.interfaces.HotelExtraReutrnListener;
import com.velralio.hotel.ui.HotelDandanLotteryDialog;
import com.velralio.hotel.ui.HotelTeQuanKanJiaWuZheDialog;
import com.velralio.hotel.ui.VipPopupWindow;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.utils.StringUtils;
import com.velralio.utils.permissions.ElongPermissions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 酒店列表页
 */
public class NewHotelListActivity extends BaseVolleyActivity<IResponse<?>>
        implements HotelListStarLevelFragment.OnHotelStarLevelSelectedListener,
        HotelListSortFragment.OnHotelSortSelectedListener,
        HotelListAreaFragment.OnHotelAreaSelectedListener,
        HotelListFilterFragment.OnHotelBrandFilterSelectedListener,
        HotelFastFilterAdapter.OnHotelFastFilterItemClickListener,
        HotelListHotFilterAdapter.OnHotelListHotFilterItemClickListener,
        AdapterView.OnItemClickListener,
        BaiduMap.OnMarkerClickListener, BaiduMap.OnMapLongClickListener,
        ElongPermissions.PermissionCallbacks, HotelTeQuanListAdapter.HotelTeQuanCheckListener
{
    private ShowAllListView listViewTeQuanExpand;
    private ListView mListView;
    private RelativeLayout mhotelLocationLayout;// 定位图标显示布局
    private RelativeLayout currentCityChangeLayout;//用户周边城市公告栏
    private ImageView returnTop;// 返回顶部
    private RelativeLayout hotel_list_xinyongzhu_banner;//信用住banner
    private TextView hotel_xinyongzhu_btn;
    private RelativeLayout new_customer_hongbao;//新客福利
    private RelativeLayout layoutTeQuan;//特权banner
    private RelativeLayout layoutDanDanYouJiang;//蛋蛋有奖banner
    private RelativeLayout layoutKanJiaWuZhe;//砍价五折banner
    private TextView btnTeQuanCheck;//查看按钮
    private ImageView mHotelExtraEntranceIv;//会员专属VIP节点入口
    private VipPopupWindow vipPopupWindow;//会员功能升级弹窗
    private TextView tv_city_select;
    private LinearLayout hotellist_datelayout;
    private FrameLayout mHotelFilterLayout;
    private ImageView containerArrowOne;
    private ImageView containerArrowTwo;
    private ImageView containerArrowThree;
    private ImageView containerArrowFour;
    private TextView containerTextOne;
    private TextView containerTextTwo;
    private TextView containerTextThree;
    private TextView containerTextFour;
    private HotelSearchParam mSearchParam;//查询条件
    private HotelListResponse mSearchResponse;
    private HotelListResponse newResult;
    private HotelKeyword mKeyWordInfo;//关键字实体类
    private boolean isZhiwang;//是否是至网
    private boolean isShowDanDanYouJiang;//是否显示蛋蛋有奖
    private boolean isShowKanJiaWuZhe;//是否显示砍价五折
    private boolean isShowXinYongZhu;//是否显示信用住banner
    private boolean isShowCurrentCityChange;//是否显示用户周边城市公告栏
    /**
     * The filter panel now open. -1 means none; 1 is sort, 2 is star and price, 3 is area, 4 is
     * brand, going by the tab handlers below.
     */
    private int currentHotelFilterShowIndex;
    private int textSelectedColor;
    private Boolean bNeedShowLocation;//是否需要显示定位图标
    private Boolean isShowNewCustomerHongbao;//是否显示新客福利
    private boolean isCanShowNewCousTomer;//能否显示新客福利
    private boolean isHeaderHide;
    private TalentRecommend talentRecommendSimple;

    private HotelTeQuanEntity hotelTeQuanEntityDanDan;//蛋蛋有奖信息

    private String strKanJiaWuZheContent;//砍价五折活动内容

    private HotelKanJiaVerifyInfo verifyInfo;//砍价五折活动校验信息

    private List<HotelTeQuanEntity> listTeQuanEntity;//特权列表

    private boolean isShowTeQuan;//是否显示特权

    private boolean isCanShowTeQuanBanner;//能否显示特权BANNER

    /**
     * This stays true after the check button is pressed, even when there are no entries to show.
     */
    private boolean isTequanExpand;//当前是否展开
    private HotelTeQuanListAdapter adapterTeQuanExpand;

    @Override
    public void onClick(View v) {
        // While the window is locked every click on this page is ignored, including the back
        // button.
        if(isWindowLocked()){
            return;
        }
        // Only the city picker uses this shared Intent; the other branches build their own.
        Intent intent;//常用Intent
        switch (v.getId()) {
            case R.id.common_head_back://返回
                back();
                break;
            case R.id.hotel_history:
                Intent historyIntent = new Intent(NewHotelListActivity.this, HotelHistoryListActivity.class);
                // The check-in and check-out dates are passed as epoch milliseconds, not as Date
                // objects.
                historyIntent.putExtra("cityid", mSearchParam.CityID);
                historyIntent.putExtra("checkindate", mSearchParam.CheckInDate.getTime());
                historyIntent.putExtra("checkoutdate", mSearchParam.CheckOutDate.getTime());
                historyIntent.putExtra("hotels", (Serializable) mSearchResponse.HotelList);
                historyIntent.putExtra(AppConstants.SEARCH_TRACE_ID, mSearchParam.getSearchTraceID());
                startActivity(historyIntent);
                MVTTools.recordClickEvent("hotelListPage", "onelastglance");
                MVTTools.setIF("13024");
                break;
            case R.id.hotel_list_extra_return:
                //设置隐藏
                mHotelExtraEntranceIv.setVisibility(View.GONE);
                ArrayList<String> desList;
                // The popup needs at least two strings: the first is the title and the second the
                // description. With fewer, nothing is shown, but the entrance icon stays hidden.
                if ((desList = newResult.getEnhanceCouponBannerDes()) != null && desList.size() > 1) {
                    vipPopupWindow.setHotelExtraTittle(desList.get(0))
                            .setHotelExtraDes(desList.get(1))
                            .isShowButton(newResult.getEnHanceCouponTipType() == 1)
                            .setReturnListener(new HotelExtraReutrnListener() {
                                @Override
                                public void onVipRefresh() {
                                    clearLocalHotelData();
                                    productRequest();
                                }

                                @Override
                                public void onVipDismiss() {
                                    // On dismiss, the entrance icon comes back only when there is
                                    // a result whose tip type is not 2.
                                    if (newResult == null) {
                                        mHotelExtraEntranceIv.setVisibility(View.GONE);
                                    } else if (newResult.getEnHanceCouponTipType() == 2)
                                        mHotelExtraEntranceIv.setVisibility(View.GONE);
                                    else
                                        mHotelExtraEntranceIv.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onReqExtraReturn() {
                                    if (!User.getInstance().isLogin()) {
                                        Intent intent = new Intent(NewHotelListActivity.this, LoginActivity.class);
                                        // Request code 8 marks a return from login in
                                        // onActivityResult. The other codes here are 3 for keyword
                                        // search, 4 for the date picker and 1 for the city picker.
                                        startActivityForResult(intent, 8);
                                    } else {
                                        requestBonusForEnhanceCouponActivity();
                                    }
                                    MVTTools.recordClickEvent("hotelListPage", "getpromotion");
                                }
                            }).displayHotelExtra();
                }
                // Clears the global flag, so the automatic display is treated as not yet shown.
                HotelConstants.hasShowHotelExtraAuto = false;
                MVTTools.recordClickEvent("hotelListPage", "promotionLiMao");
                break;
            case R.id.hotel_new_coustomer_login:
            case R.id.hotel_tequan_new_customer_btn:
                if (isZhiwang)
                    MVTTools.recordClickEvent("hotellistZhiWang", "loginHotellist");
                gotoLogin();
                MVTTools.recordClickEvent("hotelListPage", "xinkelogin1");
                break;
            case R.id.hotel_list_tequan_close_btn:
                clickProcessOfTeQuanCloseBtn();
                break;
            case R.id.hotel_list_tequan_check:
                clickProcessOfTeQuanCheckBtn();
                break;
            case R.id.hotel_list_back_home_change_destination:
                back2HomeAndChooseWhat(0);
                break;
            case R.id.hotel_list_current_city_change_close:
                isShowCurrentCityChange = false;
                currentCityChangeLayout.setVisibility(View.GONE);
                break;
            case R.id.common_head_map: // "切换到地图浏览"
                if (mHotelFilterLayout != null)
                    hideHotelFilterLayout();
                hotelsToMapAnimation();
                break;
            case R.id.returnTop:
                returnTop.setVisibility(View.GONE);
                mListView.setSelection(0);
                // The header banners are restored only if scrolling had hidden them. Each banner
                // needs its own show flag and also its can-show flag, which the close buttons
                // clear.
                if (isHeaderHide) {
                    showHeader();
                    if (bNeedShowLocation) {
                        mhotelLocationLayout.setVisibility(View.VISIBLE);
                    }
                    if (isShowCurrentCityChange) {
                        currentCityChangeLayout.setVisibility(View.VISIBLE);
                    }
                    if (isShowNewCustomerHongbao && isCanShowNewCousTomer) {
                        // The new-customer banner stays hidden while the privilege list is shown
                        // or a user is logged in.
                        if (!isShowTeQuan && !User.getInstance().isLogin())
                            new_customer_hongbao.setVisibility(View.VISIBLE);
                    }
                    if (isShowDanDanYouJiang && isCanShowTeQuanBanner) {
                        layoutDanDanYouJiang.setVisibility(View.VISIBLE);
                    }
                    if (isShowKanJiaWuZhe && isCanShowTeQuanBanner) {
                        layoutKanJiaWuZhe.setVisibility(View.VISIBLE);
                    }
                    if (isShowTeQuan && isCanShowTeQuanBanner) {
                        layoutTeQuan.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.hotel_list_map_mylocation:
                // Without fine-location permission, this asks with request code 2 and returns
                // early. The location is not shown and no click event is recorded.
                if (!ElongPermissions.hasPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"})) {
                    ElongPermissions.requestPermissions(this, "请求获取地址权限", 2,
                            new String[]{"android.permission.ACCESS_FINE_LOCATION"});
                    return;
                }
                ShowMyLocation();
                MVTTools.recordClickEvent("hotelListPage", "currentlocation");
                break;
            case R.id.hotel_list_searchet://搜索框
                if (mHotelFilterLayout != null)
                    hideHotelFilterLayout();
                containerTextFour.setSelected(true);
                Intent searchIntent = new Intent(this, HotelSearchKeyWordSelectActivity.class);
                searchIntent.putExtra("city_name", mSearchParam.CityName);
                searchIntent.putExtra("city_id", mSearchParam.CityID);
                searchIntent.putExtra("isfadeout", true);
                searchIntent.putExtra("keyword_object", mKeyWordInfo);
                searchIntent.putExtra("HotelSearchParam", mSearchParam);
                searchIntent.putExtra(AppConstants.SEARCH_FROM_ID, HotelSearchTraceIDConnected.getIdWithHotelSearchKeyWord.getStrEntraceId());
                searchIntent.putExtra(AppConstants.SEARCH_HUODONG_ID, HotelSearchTraceIDConnected.getIdWithHotelSearchKeyWord.getStrActivityId());
                startActivityForResult(searchIntent, 3);
                HotelUtils.slideUpIn(this);
                MVTTools.recordClickEvent("hotelListPage", "searccurrentlocationhbar");
                break;
            case R.id.hotellist_datelayout:
                if (mHotelFilterLayout != null)
                    hideHotelFilterLayout();
                Bundle b = new Bundle();
                HotelDatepickerParam value = new HotelDatepickerParam();
                value.checkInDate = mSearchParam.CheckInDate;
                value.checkOutDate = mSearchParam.CheckOutDate;
                value.startDate = DateTimeUtils.getCurrentDateTime();
                // The date picker lets the user choose up to 90 days from today.
                value.dateRange = 90;
                value.currentCityType = 0;
                b.putSerializable("HotelDatepickerParam", value);
                myStartActivityNoAnimForResult(HotelDatePickerNewActivity.class, b, 4);
                MVTTools.recordClickEvent("hotelListPage", "checkincheckout");
                break;
            //蛋蛋有奖(老用户)==================start
            case R.id.hotel_tequan_list_dandan_close_btn:
                clickProcessOfDanDanYouJiangCloseBtn();
                break;

            case R.id.hotel_tequan_dandan_btn:
                clickProcessOfDanDanYouJiangCheckBtn();
                break;
            //蛋蛋有奖(老用户)=================end
            //砍价5折=========start
            case R.id.hotel_tequan_list_kanjian_close_btn:
                clickProcessOfKanJiaCloseBtn();
                break;

            case R.id.hotel_tequan_list_kanjian_btn:
                // The bargain content is loaded lazily: the first tap requests it, and later taps
                // open the dialog directly.
                if(StringUtils.isEmpty(strKanJiaWuZheContent)){
                    requestContentResourceOfKanJia(true);
                }else{
                    clickProcessOfKanJiaCheckBtn();
                }
                break;
            //砍价5折===========end
            //新客有奖
            case R.id.hotel_tequan_list_xinkeyouli_close_btn:
                clickProcessOfNewCousTomerCloseBtn();
                break;
            //信用住=====start
            case R.id.hotel_tequan_list_xinyongzhu_close_btn:
                clickProcessOfXinYongZhuCloseBtn();
                break;
            case R.id.hotel_xinyongzhu_btn:
                // Both the result and its credit info must be present. Only the two channel ids
                // below start a request; any other id does nothing.
                if (newResult != null && newResult.getCreditFlashLiveIns() != null) {
                    String type = newResult.getCreditFlashLiveIns().getChannelId();
                    if (type.equals("dumiao_dumiaopay")) {
                        MVTTools.recordClickEvent("hotelListPage", "opendumiao");
                        requestTrustApplyUrl();
                    } else if (type.equals("ious_iouspay")) {
                        MVTTools.recordClickEvent("hotelListPage", "opennaquhua");
                        requestNaQvHuaUrl();
                    }
                }
                break;
            case R.id.hotel_list_prepay_five_discount:
                redirectToAdvPage();
                break;
            case R.id.hotel_list_prepay_five_discount_close:
                findViewById(R.id.rl_hotel_list_prepay_five_discount).setVisibility(View.GONE);
                MVTTools.recordClickEvent("hotelListPage", "discount");
                break;
            case R.id.tv_listheader_recommend_searchlist:
                navigateToTalentRecommendList(talentRecommendSimple.getThemeId(), talentRecommendSimple.getThemeName());
                break;
            case R.id.hotel_list_location_rd:
                // Leaving pin mode turns the search back into a plain one. The paging, area and
                // hotel name, recall radius, search type and coordinates are all reset before
                // productRequest, so the new request goes out with the reset values.
                if (mSearchParam.isPinMode) {
                    clearLocalHotelData();
                    // The search restarts at the first page, with 20 hotels per page.
                    mSearchParam.PageIndex = 0;
                    mSearchParam.PageSize = 20;
                    mSearchParam.AreaName = ""; //经纬度模式重置搜索条件
                    mSearchParam.HotelName = ""; //经纬度模式重置搜索条件
                    if (mSearchResponse != null) {
                        mSearchResponse.setRecallRadius(0);
                    }
                    mSearchParam.SearchType = 0; //重置搜索类型
                    mSearchParam.Latitude = 0; //重置经纬度
                    mSearchParam.Longitude = 0;//重置经纬度
                    mSearchParam.isPinMode = false; //重置经纬度模式标记
                    clearHotelSortType();
                    productRequest();
                    setSortIconRedpot();
                    mhotelLocationLayout.setVisibility(View.GONE);
                } else if (ElongPermissions.hasPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"})) {
                    checkLocationIsChange();
                } else {
                    ElongPermissions.requestPermissions(this, "请求获取地址权限", 1,
                            new String[]{"android.permission.ACCESS_FINE_LOCATION"});
                }
                break;
            case R.id.hotel_list_filter_container_four:
                // The tab works as a toggle. Tapping it while its own panel is open closes the
                // panel. Tapping it while another panel is open closes that panel first, so two
                // panels are never open at once.
                if (currentHotelFilterShowIndex == 1) {
                    hideHotelFilterLayout();
                } else {
                    if (currentHotelFilterShowIndex != -1)
                        hideHotelFilterLayout();
                    showHotelSortFilter();
                    containerArrowFour.setBackgroundResource(R.drawable.hotel_filter_blue_arrow_up_1);
                    containerTextFour.setTextColor(textSelectedColor);
                    MVTTools.recordClickEvent("hotelListPage", "sort");
                }
                break;

            case R.id.hotel_list_filter_container_three:
                if (currentHotelFilterShowIndex == 2) {
                    hideHotelFilterLayout();
                } else {
                    if (currentHotelFilterShowIndex != -1)
                        hideHotelFilterLayout();
                    showStarLevel();
                    containerArrowThree.setBackgroundResource(R.drawable.hotel_filter_blue_arrow_up_1);
                    containerTextThree.setTextColor(textSelectedColor);
                    MVTTools.recordClickEvent("hotelListPage", "priceandstar");
                }
                break;

            case R.id.hotel_list_filter_container_two:
                if (currentHotelFilterShowIndex == 3) {
                    hideHotelFilterLayout();
                } else {
                    if (currentHotelFilterShowIndex != -1)
                        hideHotelFilterLayout();
                    showHotelAreaFilter();
                    containerTextTwo.setTextColor(getResources().getColor(R.color.hotel_list_filter_text_selected));
                    containerArrowTwo.setBackgroundResource(R.drawable.hotel_filter_blue_arrow_up_1);
                    MVTTools.recordClickEvent("hotelListPage", "hotelposition");
                }
                break;

            case R.id.hotel_list_filter_container_one:
                if (currentHotelFilterShowIndex == 4) {
                    hideHotelFilterLayout();
                } else {
                    if (currentHotelFilterShowIndex != -1)
                        hideHotelFilterLayout();
                    showHotelBrandFilter();
                    containerTextOne.setTextColor(getResources().getColor(R.color.hotel_list_filter_text_selected));
                    containerArrowOne.setBackgroundResource(R.drawable.hotel_filter_blue_arrow_up_1);
                    MVTTools.recordClickEvent("hotelListPage", "filter");
                }
                break;
            case R.id.tv_city_select:
                // The city picker closes any open filter panel before it opens.
                hideHotelFilterLayout();
                intent = new Intent(this, CitySelectActivity.class);
                intent.putExtra("cityShowType",3);
                startActivityForResult(intent, 1);
                MVTTools.recordClickEvent("hotelListPage", "choosecity");
                break;
            //=======================================搜索栏目
            case R.id.hotellist_city_select_search_close: //"重置搜索条件"
                if (mHotelFilterLayout != null)
                    hideHotelFilterLayout();
                clearHotelKeyword();
                break;
        }
    }

    /**
     * 点击蛋蛋有奖优惠券Check按钮
     */
    private void clickProcessOfDanDanYouJiangCheckBtn() {
        if (isShowDanDanYouJiang) {
            MVTTools.recordClickEvent("listoldprizeshow", "listoldprizeclick");
            HotelDandanLotteryDialog dialog = new HotelDandanLotteryDialog(this);
            // The lottery dialog expects the entry's ext data to be a String.
            dialog.setData((String) hotelTeQuanEntityDanDan.getExtData());
            dialog.show();
            MVTTools.recordShowEvent("olduserprizelistpagepopup");
        }
    }

    /**
     * 点击新客红包关闭按钮
     */
    private void clickProcessOfNewCousTomerCloseBtn() {
        // Both flags are cleared, so the banner also stays hidden when returnTop restores the
        // header. Close type 2 is recorded here, while the privilege banners below record type 1.
        isCanShowNewCousTomer = false;
        isShowNewCustomerHongbao = false;
        new_customer_hongbao.setVisibility(View.GONE);
        setCloseBtnClickTime(System.currentTimeMillis(), 2);
    }

    /**
     * 点击信用住关闭按钮
     */
    private void clickProcessOfXinYongZhuCloseBtn() {
        // Closing the credit-stay banner also turns off the whole privilege banner group, not only
        // this banner.
        isCanShowTeQuanBanner = false;
        isShowTeQuan = false;
        isShowXinYongZhu = false;
        hotel_list_xinyongzhu_banner.setVisibility(View.GONE);
        setCloseBtnClickTime(System.currentTimeMillis(), 1);
    }

    /**
     * 点击蛋蛋有奖关闭按钮
     */
    private void clickProcessOfDanDanYouJiangCloseBtn() {
        // Closing this banner also blocks the other privilege banners from coming back through
        // returnTop.
        isShowDanDanYouJiang = false;
        isCanShowTeQuanBanner = false;
        layoutDanDanYouJiang.setVisibility(View.GONE);
        //隐藏蛋蛋有奖之后同时隐藏特权列表，设置状态并释放值
        isShowTeQuan = false;
        isTequanExpand = false;
        if (layoutTeQuan != null) {
            layoutTeQuan.setVisibility(View.GONE);
        }
        // The list is emptied, so a later tap on check marks the list expanded but shows no
        // entries.
        if (listTeQuanEntity != null) {
            listTeQuanEntity.clear();
        }
        //隐藏蛋蛋有奖之后同时不再显示砍价五折和信用住
        isShowKanJiaWuZhe = false;
        isShowXinYongZhu = false;
        setCloseBtnClickTime(System.currentTimeMillis(), 1);
    }

    /**
     * 点击砍价五折查看按钮
     */
    private void clickProcessOfKanJiaCheckBtn() {
        // The dialog opens only while the bargain banner is flagged as shown.
        if (isShowKanJiaWuZhe) {
            MVTTools.recordClickEvent("hotelListPage", "checkbargain");
            HotelTeQuanKanJiaWuZheDialog dialog = new HotelTeQuanKanJiaWuZheDialog(this, strKanJiaWuZheContent, verifyInfo);
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            // The dialog fills 75% of the screen in each direction; for example, a 1080x1920
            // screen gives 810x1440. The size is set on the window before show().
            p.width = (int) (HotelUtils.getScreenWidth() * 0.75);
            p.height = (int) (HotelUtils.getScreenHeight(this) * 0.75);
            dialog.getWindow().setAttributes(p);
            dialog.show();
        }
    }


    /**
     * 当点击"查看"按钮时
     */
    private void clickProcessOfTeQuanCheckBtn() {
        // Each tap switches between expanded and collapsed and changes the button label to match.
        // Collapsing hides the list but keeps the adapter.
        if (!isTequanExpand) {
            isTequanExpand = true;
            btnTeQuanCheck.setText("收起");
            if (listTeQuanEntity != null && listTeQuanEntity.size() > 0)
                showTeQuanExpandView();
        } else {
            isTequanExpand = false;
            btnTeQuanCheck.setText("查看");
            listViewTeQuanExpand.setVisibility(View.GONE);
        }
    }

    /**
     * 显示展开的特权列表
     */
    private void showTeQuanExpandView() {
        // The adapter is created once, on the first expansion, and then reused. Later expansions
        // only make the list visible again.
        if (adapterTeQuanExpand == null) {
            adapterTeQuanExpand = new HotelTeQuanListAdapter(this, listTeQuanEntity, this);
            listViewTeQuanExpand.setAdapter(adapterTeQuanExpand);
        }
        listViewTeQuanExpand.setVisibility(View.VISIBLE);
    }
}
