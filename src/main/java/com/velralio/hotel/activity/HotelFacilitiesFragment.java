/*
 * Builds a hotel detail page inside a fragment. When its view is created it reads the hotel id,
 * stay dates and flags from the host activity's intent and sends one request tagged
 * JSONTASK_HOTEL_SHESHI_INFO. A successful response goes through onTaskPost and onRefresh, is
 * mapped by fastjson into m_hotelSehShiDetails, and then setViewData fills each section: static
 * map, recommendation pager, description, policies, licence link, four grid categories and a
 * tabbed nearby block, hiding any section whose data is empty. The expand, collapse and tab
 * handlers reached from onClick toggle visibility using the has-data flags and arrow drawables
 * that setViewData prepares. Network failures and timeouts swap the scroll content for an error
 * view, and an error flag in the response shows a dialog that finishes the activity.
 */
package com.velralio.hotel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnPageChangeListenerAgent;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelSheShiZhouBianMeiShiAdapter;
import com.velralio.hotel.adapter.ShowAllListView;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelPolicy;
import com.velralio.hotel.entity.HotelSheShiDetailsResponse;
import com.velralio.hotel.entity.NearByList;
import com.velralio.hotel.entity.PositionInfo;
import com.velralio.hotel.entity.PositionNearByMeiShiAndJingDian;
import com.velralio.hotel.interfaces.RecommendReasonInfo;
import com.velralio.hotel.ui.IndexDotsView;
import com.velralio.hotel.ui.SpecialGridView;
import com.velralio.hotel.ui.SpecialListView;
import com.velralio.hotel.ui.SpecialScrollViewOfScrollMonitor;
import com.velralio.hotel.utils.HotelMVTTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.permissions.ElongPermissions;
import com.velralio.utils.rnbizconfig.RNBusinessConfigUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Responses arrive through the base class callbacks onTaskPost, onTaskTimeoutMessage and
 * onTaskError. Every view click listener is wrapped in OnClickListenerAgent around this fragment,
 * so all such clicks end in onClick and are routed by view id.
 */
public class HotelFacilitiesFragment extends PluginBaseNetFragment<IResponse<?>> implements View.OnClickListener{

    /**
     * Used as the log tag for LogWriter and passed as the last argument of requestHttp.
     */
    private final String TAG = "HotelFacilitiesFragment";

    /**
     * Stays null until onRefresh maps a successful response. While it is null, setViewData does
     * nothing, and the call and error-report branches of onClick skip their work.
     */
    private HotelSheShiDetailsResponse m_hotelSehShiDetails;
    /**
     * Read from the intent either as a HotelInfoRequestParam object or as its JSON string form. It
     * supplies the check-in and check-out dates of the request.
     */
    private HotelInfoRequestParam m_requestParams;  //查询条件
    private String hotelId = "";
    /**
     * Taken from the intent extra of the same name and handed on unchanged to the map activity by
     * openHotelMapView.
     */
    private boolean isSearchByMyLocation = false; // 是否是“我的位置”查询条件
	/**
	 * Replaced in setViewData by the list from HotelUtils.getHotelRecommendReason.
	 * RecommendPagerAdapter reads this field directly for its page count and views, so it must
	 * hold the final list before that adapter is constructed and must not change while the adapter
	 * is in use.
	 */
	private List<RecommendReasonInfo> infos = new ArrayList<RecommendReasonInfo>();
	/**
	 * True while the full description is shown. processBtnMoreOfHotelDes flips it on each click.
	 */
	private boolean isHitDesMore = false; //是否点击酒店描述
	
	/**
	 * Both arrows are loaded and given bounds in setViewData. setCompoundDrawables draws a
	 * drawable at the bounds it already has, so without setBounds the arrows would not appear.
	 */
	Drawable drawableDown;  //向下箭头
	Drawable drawableUp;    //向上箭头
	/**
	 * Backing list shared by reference with wenxinTipAdapter. It holds either just the first
	 * policy (collapsed) or every policy (expanded), and it is mutated in place and followed by
	 * notifyDataSetChanged, so the adapter sees the change without being rebuilt.
	 */
	List<HotelPolicy> listPolicy = new ArrayList<HotelPolicy>();
	
	/**
	 * One adapter per grid category: facilities, services, relaxations and pay cards. Each wraps
	 * the matching string list from the response and is created only when that list is non-empty.
	 */
	private SheShiFuWuAdapter sheShiInfoAdapter;
	private SheShiFuWuAdapter sheShiFuWuAdapter;
	private SheShiFuWuAdapter sheShiXiuXianAdapter;
	private SheShiFuWuAdapter sheShiPayCardAdapter;		
	private WenxinTipAdapter wenxinTipAdapter;
	
	/**
	 * Reset to false (collapsed) on every setViewData run. processBtnMoreOfSheShi toggles it.
	 */
	private boolean isSheShiExpand = false; //设施信息是否展开状态
	/**
	 * These four flags record which grid categories have data. processBtnMoreOfSheShi reads them
	 * to decide which categories to show or hide.
	 */
	private boolean isHasSheShiInfo = false; //是否有设施信息  
	private boolean isHasSheShiFuWu = false; //是否有设施服务 
	private boolean isHasSheShiXiuXian = false; //是否有娱乐休闲   
	private boolean isHasSheShiPayCard = false; //是否有支付方式    
	
	/**
	 * These three start true and are overwritten only when the response has a non-empty nearby
	 * list. processBtnMoreOfJiaoTongTitle acts only while the traffic flag is true.
	 */
	private boolean isHasZhouBianJiaoTong = true; //默认有交通信息
	private boolean isHasZhouBianMeiShi = true; //默认有美食信息
	private boolean isHasZhouBianJingDian = true; //默认有景点信息
	
    /**
     * Put on the request as its tag and matched again in onTaskPost to route the response to
     * onRefresh.
     */
    private static final int JSONTASK_HOTEL_SHESHI_INFO = 16; // 酒店深度资料详情

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets up the base class dialog with the host activity before onCreateView sends the
		// request, which may ask for a loading dialog.
		initDialog(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the root's layout parameters come from the fragment
		// container when it is attached, not at this point.
		View v = inflater.inflate(R.layout.fragment_hotel_facilities_headview, null);
		// initView must run before requesData, because the response callbacks write to the views
		// it caches.
		initView(v);
		requesData();
		return v;
	}

    private boolean isHasJinNang;

    /**
     * Empty. This fragment builds its content in onCreateView instead.
     */
    protected void initContentView() {

    }

    /**
     * Empty hook required by the base class. Nothing is reloaded when the tab restarts.
     */
    @Override
    protected void onTabRestart() {

    }

    /**
     * Caches every view this fragment touches and wires the click listeners that are fixed. The
     * licence row, the grid "more" row and the reserve button get their listeners later, in
     * setViewData or showQuYuDingView, and only when their section qualifies.
     */
    private void initView(View v){		

		layoutHotelMapBack = (RelativeLayout)v.findViewById(R.id.hotel_facilities_map_back);
		
		txtHotelName = (TextView)v.findViewById(R.id.hotel_facilities_hotel_name);
		mapImageView = (ImageView)v.findViewById(R.id.hotel_facilities_map_img);
		// A tap on the map image opens the map activity without the traffic flag, the same as the
		// show-in-map button.
		mapImageView.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		
		txtHotelAddress = (TextView)v.findViewById(R.id.hotel_facilities_address_txt);
		
		btnShowInMap = (TextView)v.findViewById(R.id.hotel_facilities_btn_showinmap);
		btnCallMe = (TextView)v.findViewById(R.id.hotel_facilities_btn_callme);
		btnShowInMap.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		btnCallMe.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		
		//推荐理由
		layoutTuiJianBack = (LinearLayout)v.findViewById(R.id.hotel_facilities_recommend_back);
		viewPageRecommend = (ViewPager)v.findViewById(R.id.hotel_facilities_recommend_viewpage);
		indexDotsRecommend = (IndexDotsView)v.findViewById(R.id.hotel_facilities_recommend_indexDots);
		
		//酒店简介
		txtHotelDes = (TextView)v.findViewById(R.id.hotel_facilities_info_des);
		btnMoreHotelDes = (TextView)v.findViewById(R.id.hotel_facilities_info_btn_more);
		btnMoreHotelDesBack = (RelativeLayout)v.findViewById(R.id.hotel_facilities_info_btn_more_back);
		// The listener sits on the surrounding row rather than on the text view, so the whole row
		// is the touch target; onClick matches this row's id.
		btnMoreHotelDesBack.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		
		layoutHotelDesBack = (RelativeLayout)v.findViewById(R.id.hotel_facilities_intro_back);
		hotelInductionInfoBack = (RelativeLayout)v.findViewById(R.id.hotel_facilities_induction_info_back);
		
		//温馨提示
		layoutWenxinTipBack = (RelativeLayout)v.findViewById(R.id.hotel_facilities_wenxintip_back);
		//证照信息
		layoutZhiZhaoBack = (RelativeLayout)v.findViewById(R.id.hotel_facilities_zhizhao_back);
		
		listViewWenxinTip = (ShowAllListView)v.findViewById(R.id.hotel_facilities_wenxin_content);
		btnMoreWenxinTip = (TextView)v.findViewById(R.id.hotel_facilities_wenxintip_btn_more);
		btnMoreWenxinTipBack = (RelativeLayout)v.findViewById(R.id.hotel_facilities_wenxintip_btn_more_back);
		// Expands or collapses the policy list through processBtnMoreOfWenxinTip.
		btnMoreWenxinTipBack.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		
		//设施
		layoutSheShiBack = (LinearLayout)v.findViewById(R.id.hotel_facilities_sheshi_back);
		layoutSheShiInfoBack = (RelativeLayout)v.findViewById(R.id.hotel_facilities_sheshi_info_back);
		layoutSheShiFuWuBack = (RelativeLayout)v.findViewById(R.id.hotel_facilities_sheshi_fuwu_back);
		layoutSheShiXiuXianBack = (RelativeLayout)v.findViewById(R.id.hotel_facilities_sheshi_xiuxian_back);		
		layoutSheShiPayCardBack = (RelativeLayout)v.findViewById(R.id.hotel_facilities_sheshi_pacard_back);		
		btnMoreSheShi = (TextView)v.findViewById(R.id.hotel_facilities_sheshi_btn_more);
		// This row stays without a listener until setViewData finds at least two grid categories
		// with data.
		btnMoreSheShiBack = (RelativeLayout)v.findViewById(R.id.hotel_facilities_sheshi_btn_more_back);		
		
		gridViewSheShiInfo = (SpecialGridView)v.findViewById(R.id.hotel_facilities_gridview_sheshi);
		gridViewSheShiFuWu = (SpecialGridView)v.findViewById(R.id.hotel_facilities_gridview_sheshi_fuwu);
		gridViewSheShiXiuXian = (SpecialGridView)v.findViewById(R.id.hotel_facilities_gridview_sheshi_xiuxian);
		gridViewSheShiPayCard = (SpecialGridView)v.findViewById(R.id.hotel_facilities_gridview_sheshi_paycard);
		
		//周边环境
		layoutZhoubianTitleBack = (RelativeLayout)v.findViewById(R.id.hotel_facilities_zhoubian_title_back);
		
		layoutZhouBianTitleJiaoTongBack = (RelativeLayout)v.findViewById(R.id.hotel_facilities_jiaotong_title_back);
		// Each of the three nearby tab headers routes to its own process method in onClick, which
		// switches the visible list, the underline and the title colours.
		layoutZhouBianTitleJiaoTongBack.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		layoutZhouBianTitleMeiShiBack = (RelativeLayout)v.findViewById(R.id.hotel_facilities_meishi_title_back);
		layoutZhouBianTitleMeiShiBack.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		layoutZhouBianTitleJingDianBack = (RelativeLayout)v.findViewById(R.id.hotel_facilities_jingdian_title_back);
		layoutZhouBianTitleJingDianBack.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));		
		
		txtZhouBianTitleJiaoTongTxt = (TextView)v.findViewById(R.id.hotel_facilities_zhoubian_jiaotong);
		txtZhouBianTitleMeiShiTxt = (TextView)v.findViewById(R.id.hotel_facilities_zhoubian_meishi);
		txtZhouBianTitleJingDianTxt = (TextView)v.findViewById(R.id.hotel_facilities_zhoubian_jingdian);
		
		lineZhoubianTitleJiaoTong1 = v.findViewById(R.id.hotel_facilities_jiaotong_line_1);
		lineZhoubianTitleMeiShi1 = v.findViewById(R.id.hotel_facilities_meishi_line_1);
		lineZhoubianTitleJingDian1 = v.findViewById(R.id.hotel_facilities_jingdian_line_1);		
		
		listViewZhouBianJiaoTong = (SpecialListView)v.findViewById(R.id.hotel_facilities_listview_jiaotong);
		listViewZhouBianMeiShi = (SpecialListView)v.findViewById(R.id.hotel_facilities_listview_meishi);
		listViewZhouBianJingDian = (SpecialListView)v.findViewById(R.id.hotel_facilities_listview_jiandian);	
		// Opens the map activity with the traffic flag set to true. It is visible only while the
		// traffic tab is selected.
		txtJiaoTongContentBtn = (TextView)v.findViewById(R.id.hotel_facilities_jiaotong_btn_map);	
		txtJiaoTongContentBtn.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
		
		layoutZhouBianContentBack = (RelativeLayout)v.findViewById(R.id.hotel_facilities_zhoubian_back);
		
		//信息纠错
		txtXinXiJiuCuo = (TextView)v.findViewById(R.id.hotel_facilities_txt_baocuo);
		txtXinXiJiuCuo.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));		
		//网络异常
		vNetError = (RelativeLayout)v.findViewById(R.id.hotel_neterror_view);		
		
		// Hidden by showNetError, which shows vNetError in its place. setViewData also attaches
		// its scroll listener here to reveal the reserve bar.
		layoutScrollViewBack = (SpecialScrollViewOfScrollMonitor)v.findViewById(R.id.hotel_facilities_scrollview_back);
		
		//预定
		layoutReserveBack = (RelativeLayout)v.findViewById(R.id.hotel_facilities_reserve_view);
		txtReservetip = (TextView)v.findViewById(R.id.hotel_details_reserve_tips);
		btnReserve = (Button)v.findViewById(R.id.hotel_details_reserve_btn);

		// Its text is set to a timeout or an unavailable-network message just before showNetError
		// runs.
		neterror_msg = (TextView)v.findViewById(R.id.neterror_msg);
		
	}
	
    /**
     * Builds and sends the single page request. The reply reaches onTaskPost, or one of
     * onTaskTimeoutMessage and onTaskError on failure.
     */
    private void requesData() {
        hotelId = getActivity().getIntent().getStringExtra("hotelId");
        isSearchByMyLocation = getActivity().getIntent().getBooleanExtra("isSearchByMyLocation", false);
        Serializable obj = getActivity().getIntent().getSerializableExtra("HotelInfoRequestParam");
        isHasJinNang = getActivity().getIntent().getBooleanExtra("isHasJinNang", false);
        // The request parameters may arrive as the object itself or as its JSON string. Any other
        // type, or a missing extra, leaves m_requestParams null, and the stay dates are then left
        // out of the request.
        if (obj instanceof HotelInfoRequestParam) {
            m_requestParams = (HotelInfoRequestParam) obj;
        } else if (obj instanceof String) {
            obj = (String) obj;
            m_requestParams = JSONObject.parseObject((String) obj,HotelInfoRequestParam.class);
        }
        // Starts from the common request fields built by JSONInterfaceManager and adds the
        // page-specific keys to them.
        JSONObject postParam = JSONInterfaceManager.buildPublicJSONGet();
        try {
            postParam.put("hotelId", hotelId);
            // Dates are added only when request parameters were found in the intent.
            if (m_requestParams != null) {
                postParam.put("checkInDate", m_requestParams.getCheckInDate());
                postParam.put("checkOutDate", m_requestParams.getCheckOutDate());
            }
            // The card number is added only while a user is logged in.
            if (User.getInstance().isLogin()) {
                postParam.put("", User.getInstance().getCardNo());
            }
        } catch (JSONException e) {
            LogWriter.logException(TAG, "", e);
        }
        // Decides whether the base class shows a loading dialog. Without the isHasJinNang flag it
        // is shown. With the flag it depends on the intent's type extra: type 1 shows it, while
        // type 0 (the default) or type 2 suppress it.
        boolean isShowdialog;
        if (isHasJinNang) {
            int type = getActivity().getIntent().getIntExtra("type", 0);
            if (type == 1) {
                isShowdialog = true;
            } else {
                isShowdialog = false;
            }
        } else {
            isShowdialog = true;
        }
        // Both ids are copied straight from the intent. If an extra is absent, its value is null.
        postParam.put(AppConstants.SEARCH_FROM_ID, getActivity().getIntent().getStringExtra(AppConstants.SEARCH_FROM_ID));
        postParam.put(AppConstants.SEARCH_HUODONG_ID, getActivity().getIntent().getStringExtra(AppConstants.SEARCH_HUODONG_ID));
        RequestOption req = new RequestOption();
        req.setJsonParam(postParam);
        // The tag is how onTaskPost recognises this response as the page data.
        req.setTag(JSONTASK_HOTEL_SHESHI_INFO);
        requestHttp(req, HotelAPI.getHotelInfo, StringResponse.class, isShowdialog, TAG);
    }
    
    /**
     * 设置页面数据
     */
    private void setViewData(){
        // Every section below depends on the parsed response. With a null response nothing is
        // changed and the layout keeps its inflated state.
        if (m_hotelSehShiDetails != null){
    		// The arrows are loaded here, before any expand button can be used, because the toggle
    		// handlers pass these drawables to setCompoundDrawables.
    		drawableDown = getResources().getDrawable(R.drawable.hotelinfo_downarrow);
    		drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());  
    		drawableUp = getResources().getDrawable(R.drawable.hotelinfo_uparrow);
    		drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
    		
    		layoutHotelMapBack.setVisibility(View.VISIBLE);
    		
    		//酒店名称
    		txtHotelName.setText(m_hotelSehShiDetails.getHotelName());

            //显示地图
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The image width is the screen width minus 96 px, capped at 1024, and the height is
            // 80 dp converted to px. For example, a 1080 px screen gives 984 (under the cap),
            // while a 1440 px screen gives 1344, which is cut to 1024.
            int imageWidth = dm.widthPixels - 96; 
            int nHeigth = HotelUtils.dip2px(getActivity(), 80.0f);
    		// Double.valueOf(1024) is unboxed and compared as a double, so any width above 1024 px
    		// is replaced by 1024.
    		if (Double.valueOf(1024) < (imageWidth)){
    			imageWidth = 1024;
    		}
    		// The deviation of 0 leaves the map centre exactly on the hotel, the same point where
    		// the marker is placed.
    		int zoom  = 16;
    		double deviation = 0;
    		// The hotel's Baidu latitude and longitude from the response become the map centre and
    		// the marker position.
    		LatLng latLngHotel = new LatLng(m_hotelSehShiDetails.getBaiduLatitude(), m_hotelSehShiDetails.getBaiduLongitude());

    		// Builds the request URL for the Baidu static map image. Size, zoom, centre and one
    		// marker with a custom icon URL are sent as query parameters, and each coordinate pair
    		// is written longitude first.
    		StringBuilder sbUrl = new StringBuilder();
    		sbUrl.append("http://api.map.baidu.com/staticimage/v2").append("?ak=YOUR_BAIDU_MAP_AK")
    				.append("&mcode=YOUR_BAIDU_MCODE;com.dp.android.elong")
                    .append("&width=").append(imageWidth).append("&height=").append(nHeigth);
    	    sbUrl.append("&zoom=").append(zoom).append("&center=").append(latLngHotel.longitude).append(",").append(latLngHotel.latitude + deviation)
    	    		.append("&markers=").append(latLngHotel.longitude).append(",").append(latLngHotel.latitude)
    	    		.append("&markerStyles=-1,").append("http://static.example/static/app/hotel/map/hotel_xhdpi.png").append(",-1");
    	    // An empty URL falls back to the default map drawable, and the loaded image is kept in
    	    // the memory cache.
    	    DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.hotel_order_detail_map_default_image).cacheInMemory(true).build();
    	    // Of the four loader callbacks, only onLoadingFailed does anything: it swaps in the
    	    // failure drawable. The other three are left empty.
    	    ImageLoader.getInstance().displayImage(sbUrl.toString(), mapImageView, mOptions,new ImageLoadingListener(){

    			@Override
                public void onLoadingCancelled(String imageUri, View view) {
                    
                }

                @Override
                public void onLoadingComplete(String imageUri, View view,
                        Bitmap loadedImage) {
                    
                }
                @Override
                public void onLoadingFailed(String imageUri, View view,
                        FailReason failReason) {
                	mapImageView.setImageResource(R.drawable.hotel_detail_map_fail);
                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    
                }});
    	    
    	    //酒店地址
    	    txtHotelAddress.setText(m_hotelSehShiDetails.getAddress());
    	    
    	    //推荐理由
    		infos = HotelUtils.getHotelRecommendReason(m_hotelSehShiDetails);
    		// The recommendation pager is shown when the list has any entries. The index dots
    		// appear only for two or more pages, since a single page has nothing to switch
    		// between.
    		if(infos != null && infos.size() > 0){    			
    			viewPageRecommend.setAdapter(new RecommendPagerAdapter());
    			if (infos.size() > 1)
    			{
    				indexDotsRecommend.setVisibility(View.VISIBLE);
    				indexDotsRecommend.setPosId(R.drawable.model_dot_selected, R.drawable.model_dot_normal);
    				// initViews(count, 0) creates one dot per page and marks the first page as
    				// current, which matches the pager's starting page.
    				indexDotsRecommend.initViews(infos.size(), 0);
    			}
    			else
    			{
    				indexDotsRecommend.setVisibility(View.GONE);
    			}    			
    			
    			layoutTuiJianBack.setVisibility(View.VISIBLE);		
    			// Keeps the dots in step with the pager: each page selection moves the current dot
    			// to that position. The listener is wrapped in OnPageChangeListenerAgent.
    			viewPageRecommend.setOnPageChangeListener(new OnPageChangeListenerAgent(new ViewPager.OnPageChangeListener() {
    				
    				@Override
    				public void onPageSelected(int pos) {
    					indexDotsRecommend.setCurrent(pos);			
    				}
    				
    				@Override
    				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    					
    				}
    				
    				@Override
    				public void onPageScrollStateChanged(int state) {
    					
    				}
    			}, "com.velralio.android.hotel", viewPageRecommend));
    		}else{
    			// With no recommendations, the whole recommendation block is hidden.
    			layoutTuiJianBack.setVisibility(View.GONE);
    		}
    		
    		//酒店简介
            setHotelInductionInfo();
    		// setHotelInductionInfo runs just before this check because the else branch below
    		// reads the visibility it sets on hotelInductionInfoBack.
    		if (!TextUtils.isEmpty(m_hotelSehShiDetails.getFeatureInfo())){
    			layoutHotelDesBack.setVisibility(View.VISIBLE);
    			txtHotelDes.setText(m_hotelSehShiDetails.getFeatureInfo());
    			
    			// Estimates how many characters fit on one line: screen width minus two left
    			// margins, divided by the text size. For example, a 1080 px screen, 36 px margins
    			// and a 36 px text size give (1080 - 72) / 36 = 28 characters per line.
    			int str_numlimit=(int)((HotelUtils.getScreenWidth() - getActivity().getResources().getDimension(R.dimen.hotel_facilities_left_12)
    					- getActivity().getResources().getDimension(R.dimen.hotel_facilities_left_12))/getActivity().getResources().getDimension(R.dimen.hotel_facilities_txt_size_12));
    			// Text shorter than two lines' worth hides the more button; two lines matches the
    			// collapsed setMaxLines(2). With 28 characters per line, a 50-character
    			// description hides the button and a 60-character one shows it.
    			if (m_hotelSehShiDetails.getFeatureInfo().length() < str_numlimit * 2)
    			{
    				btnMoreHotelDesBack.setVisibility(View.GONE);
    			}
    			else
    			{
    				btnMoreHotelDesBack.setVisibility(View.VISIBLE);
    			}    			
    		}else{
    			// Without feature text, the description block stays visible only to host the
    			// induction rows, and the description text and its more button are hidden inside
    			// it.
    			if (hotelInductionInfoBack.getVisibility() == View.GONE)
    			{
    				layoutHotelDesBack.setVisibility(View.GONE);
    			}
    			else
    			{
    				layoutHotelDesBack.setVisibility(View.VISIBLE);
    				btnMoreHotelDesBack.setVisibility(View.GONE);
    				txtHotelDes.setVisibility(View.GONE);
    			}    			
    		}  		
    		
    		//温馨提示
    		if (m_hotelSehShiDetails.getHotelPolicies() != null && m_hotelSehShiDetails.getHotelPolicies().size() > 0){
    			// listPolicy is cleared first because setViewData can run again on a new response.
    			// The list then starts collapsed with just the first policy, and the more button
    			// appears only when there are at least two.
    			layoutWenxinTipBack.setVisibility(View.VISIBLE);
                listPolicy.clear();
                if (m_hotelSehShiDetails.getHotelPolicies().size() <= 1)
                {
                    btnMoreWenxinTipBack.setVisibility(View.GONE);
                }
                else
                {
                    btnMoreWenxinTipBack.setVisibility(View.VISIBLE);
                }
    			listPolicy.add(m_hotelSehShiDetails.getHotelPolicies().get(0));    			
    			// The adapter receives listPolicy itself, so processBtnMoreOfWenxinTip can refill
    			// that list and call notifyDataSetChanged without building a new adapter.
    			wenxinTipAdapter = new WenxinTipAdapter(listPolicy);
    			listViewWenxinTip.setAdapter(wenxinTipAdapter);    			
    		}else{
    			layoutWenxinTipBack.setVisibility(View.GONE);
    		}
    		
    		//证照信息
    		if (!StringUtils.isEmpty(m_hotelSehShiDetails.getHotelLicenceURL())){
    			// The licence row is shown only when a licence URL exists. Tapping it opens that
    			// URL in the in-app web view with a fixed page title.
    			layoutZhiZhaoBack.setVisibility(View.VISIBLE);
    			layoutZhiZhaoBack.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener(){

					@Override
                    public void onClick(View v) {
						HotelUtils.gotoH5WebView((BaseVolleyActivity)getActivity(), m_hotelSehShiDetails.getHotelLicenceURL(), "证照信息");
                    }}, "com.velralio.android.hotel"));
    		}else{
    			layoutZhiZhaoBack.setVisibility(View.GONE);
    		}    		
    		
    		// Each new response starts the grid block collapsed, in step with the "more" button
    		// state handled by processBtnMoreOfSheShi.
    		isSheShiExpand = false;//默认折叠
    		// Despite its name, this counts categories with no data. With 4 empty the whole block
    		// is hidden. With 3 empty only one category remains, so there is nothing to expand.
    		// With 2 or fewer empty the more button is shown and wired.
    		int nSheShiShowCount = 0; //计算没有数据的设施分类个数
    		//设施信息
    		if (m_hotelSehShiDetails.getFacilities() != null && m_hotelSehShiDetails.getFacilities().size() > 0){
    			isHasSheShiInfo = true;
    			sheShiInfoAdapter = new SheShiFuWuAdapter(m_hotelSehShiDetails.getFacilities());
    			gridViewSheShiInfo.setAdapter(sheShiInfoAdapter);
    			layoutSheShiInfoBack.setVisibility(View.VISIBLE);
    		}else{
    			isHasSheShiInfo = false;
    			nSheShiShowCount++;
    			layoutSheShiInfoBack.setVisibility(View.GONE);
    		}
    		//设施服务
    		if (m_hotelSehShiDetails.getServices() != null && m_hotelSehShiDetails.getServices().size() > 0){
    			sheShiFuWuAdapter = new SheShiFuWuAdapter(m_hotelSehShiDetails.getServices());
    			gridViewSheShiFuWu.setAdapter(sheShiFuWuAdapter);
    			layoutSheShiFuWuBack.setVisibility(View.VISIBLE);
    			isHasSheShiFuWu = true;
    		}else{
    			isHasSheShiFuWu = false;
    			nSheShiShowCount++;
    			layoutSheShiFuWuBack.setVisibility(View.GONE);
    		}
    		//娱乐休闲
    		if (m_hotelSehShiDetails.getRelaxations() != null && m_hotelSehShiDetails.getRelaxations().size() > 0){
    			sheShiXiuXianAdapter = new SheShiFuWuAdapter(m_hotelSehShiDetails.getRelaxations());
    			gridViewSheShiXiuXian.setAdapter(sheShiXiuXianAdapter);
    			layoutSheShiXiuXianBack.setVisibility(View.VISIBLE);
    			isHasSheShiXiuXian = true;
    		}else{
    			nSheShiShowCount++;
    			layoutSheShiXiuXianBack.setVisibility(View.GONE);
    			isHasSheShiXiuXian = false;
    		}		
    		//支付方式
    		if (m_hotelSehShiDetails.getPayCards() != null && m_hotelSehShiDetails.getPayCards().size() > 0){
    			sheShiPayCardAdapter = new SheShiFuWuAdapter(m_hotelSehShiDetails.getPayCards());
    			gridViewSheShiPayCard.setAdapter(sheShiPayCardAdapter);
    			layoutSheShiPayCardBack.setVisibility(View.VISIBLE);
    			isHasSheShiPayCard = true;
    		}else{
    			nSheShiShowCount++;
    			layoutSheShiPayCardBack.setVisibility(View.GONE);
    			isHasSheShiPayCard = false;
    		}
    		if (nSheShiShowCount >= 4)
    		{
    			layoutSheShiBack.setVisibility(View.GONE);
    		}
    		else
    		{
    			layoutSheShiBack.setVisibility(View.VISIBLE);
    			if (nSheShiShowCount <= 2)
    			{
    				btnMoreSheShiBack.setVisibility(View.VISIBLE);
    				btnMoreSheShiBack.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
    			}
    			else
    			{
    				btnMoreSheShiBack.setVisibility(View.GONE);
    			}    			
    			
	    		// The collapsed state shows only the first category that has data, in the order
	    		// facilities, services, relaxations, pay cards, and hides the ones after it. For
	    		// example, with no facilities but with services and pay cards, services is shown
	    		// and pay cards stays hidden until expanded.
	    		if (isHasSheShiInfo)
	    		{
	    			layoutSheShiInfoBack.setVisibility(View.VISIBLE);
	    			layoutSheShiFuWuBack.setVisibility(View.GONE);
	    			layoutSheShiXiuXianBack.setVisibility(View.GONE);
	    			layoutSheShiPayCardBack.setVisibility(View.GONE);
	    		}
	    		else if (isHasSheShiFuWu)
	    		{
	    			layoutSheShiFuWuBack.setVisibility(View.VISIBLE);
	    			layoutSheShiXiuXianBack.setVisibility(View.GONE);
	    			layoutSheShiPayCardBack.setVisibility(View.GONE);
	    		}
	    		else if (isHasSheShiXiuXian)
	    		{
	    			layoutSheShiXiuXianBack.setVisibility(View.VISIBLE);
	    			layoutSheShiPayCardBack.setVisibility(View.GONE);
	    		}
	    		else if (isHasSheShiPayCard)
	    		{
	    			layoutSheShiPayCardBack.setVisibility(View.VISIBLE);
	    		}
    		}
    		//周边交通
    		if (m_hotelSehShiDetails.getNearByList() != null && m_hotelSehShiDetails.getNearByList().size() > 0){
    			
    			// The header, map button and content area all start visible. Each tab is then
    			// hidden separately below if its list is empty.
    			layoutZhoubianTitleBack.setVisibility(View.VISIBLE);    			
    			txtJiaoTongContentBtn.setVisibility(View.VISIBLE);
    			layoutZhouBianContentBack.setVisibility(View.VISIBLE);  
    			
    			// The three lists are rebuilt for each response, so entries from a previous
    			// response are not carried over.
    			listZhouBianJiaoTongData = new ArrayList<PositionInfo>();
    			listZhouBianMeiShi = new ArrayList<PositionNearByMeiShiAndJingDian>();
    			listZhouBianJingDian = new ArrayList<PositionNearByMeiShiAndJingDian>();
    			
    			// Each group is routed by its type. Type 11 goes to the MeiShi list and type 13 to
    			// the JingDian list, both from getNearbyData. Type 12 is skipped. Every other type
    			// with non-empty getData goes to the traffic list, where only its first item is
    			// assigned a type by getPositionTypeV2, and its last item gets style 1 so the
    			// traffic adapter draws a separator under it.
    			for (int i = 0; i < m_hotelSehShiDetails.getNearByList().size(); i++) {
    				NearByList nearData = m_hotelSehShiDetails.getNearByList().get(i);
    				if (nearData.getType()==11){
    					listZhouBianMeiShi.addAll(nearData.getNearbyData());
    				}else if (nearData.getType() == 13){
    					listZhouBianJingDian.addAll(nearData.getNearbyData());
    				}else{
    					if (nearData.getType() == 12)
                        {
                            continue;
                        }
    					if (nearData.getData() == null || nearData.getData().size() <= 0){
    						continue;
    					}
    					
    					// For example, a type 4 group of three items gives item 0 the SUBWAY type
    					// (its icon and top line) and item 2 style 1 (its bottom separator).
    					nearData.getData().get(0).setPositionTypeV2(getPositionTypeV2(nearData.getType()));
    					nearData.getData().get(nearData.getData().size() - 1).setStyle(1);//设置label以为分页线
    	    			listZhouBianJiaoTongData.addAll(nearData.getData());
    				}
    			}
    			// Counts the tabs that have data. It is read below to handle the single-tab case.
    			int nTitleCount = 0;
    			
    			//交通
    			if (listZhouBianJiaoTongData.size() > 0){
    				nTitleCount++;
    				isHasZhouBianJiaoTong = true;
    				layoutZhouBianTitleJiaoTongBack.setVisibility(View.VISIBLE);
    				listViewZhouBianJiaoTong.setVisibility(View.VISIBLE);
    				adapterZhouBianJiaoTong = new HotelTrafficAdapterV2(listZhouBianJiaoTongData);
    				listViewZhouBianJiaoTong.setAdapter(adapterZhouBianJiaoTong);
    			}else{
    				isHasZhouBianJiaoTong = false;
    				layoutZhouBianTitleJiaoTongBack.setVisibility(View.GONE);
    				listViewZhouBianJiaoTong.setVisibility(View.GONE);
    			}
    			//美食
    			if (listZhouBianMeiShi.size() > 0){
    				nTitleCount++;
    				isHasZhouBianMeiShi = true;
    				layoutZhouBianTitleMeiShiBack.setVisibility(View.VISIBLE);
    				listViewZhouBianMeiShi.setVisibility(View.VISIBLE);
    				adapterMeiShi = new HotelSheShiZhouBianMeiShiAdapter(getActivity(), listZhouBianMeiShi);
    				listViewZhouBianMeiShi.setAdapter(adapterMeiShi);
    			}else{
    				isHasZhouBianMeiShi = false;
    				layoutZhouBianTitleMeiShiBack.setVisibility(View.GONE);
    				listViewZhouBianMeiShi.setVisibility(View.GONE);
    			}
    			//景点
    			if (listZhouBianJingDian.size() > 0){
    				nTitleCount++;
    				isHasZhouBianJingDian = true;
    				layoutZhouBianTitleJingDianBack.setVisibility(View.VISIBLE);
    				listViewZhouBianJingDian.setVisibility(View.VISIBLE);
    				adapterJingDian = new HotelSheShiZhouBianMeiShiAdapter(getActivity(), listZhouBianJingDian);
    				listViewZhouBianJingDian.setAdapter(adapterJingDian);
    			}else{
    				isHasZhouBianJingDian = false;
    				layoutZhouBianTitleJingDianBack.setVisibility(View.GONE);
    				listViewZhouBianJingDian.setVisibility(View.GONE);
    			}
    			
    			//显示文字-设置选中状态，优先显示交通，其次美食，最后景点
    			if (isHasZhouBianJiaoTong){
    				// Picks the initially selected tab: traffic first, then MeiShi, then JingDian.
    				// The traffic branch keeps the underline and title colours the layout defines,
    				// while the other two set the underline and the blue title for the chosen tab
    				// and grey for the rest.
    				listViewZhouBianJiaoTong.setVisibility(View.VISIBLE);
    				txtJiaoTongContentBtn.setVisibility(View.VISIBLE);
    								
    				listViewZhouBianMeiShi.setVisibility(View.GONE);
    				listViewZhouBianJingDian.setVisibility(View.GONE);    				
    			}else if (isHasZhouBianMeiShi){
    				listViewZhouBianJiaoTong.setVisibility(View.GONE);
    				txtJiaoTongContentBtn.setVisibility(View.GONE);
    				listViewZhouBianMeiShi.setVisibility(View.VISIBLE);
    				listViewZhouBianJingDian.setVisibility(View.GONE);
    				
    				lineZhoubianTitleJiaoTong1.setVisibility(View.GONE);
    				lineZhoubianTitleMeiShi1.setVisibility(View.VISIBLE);
    				lineZhoubianTitleJingDian1.setVisibility(View.GONE);
    				
    				txtZhouBianTitleJiaoTongTxt.setTextColor(getResources().getColor(R.color.hotel_txt_color_333));
    				txtZhouBianTitleMeiShiTxt.setTextColor(getResources().getColor(R.color.hotel_list_text_blue));
    				txtZhouBianTitleJingDianTxt.setTextColor(getResources().getColor(R.color.hotel_txt_color_333));
    			}else if (isHasZhouBianJingDian){
    				listViewZhouBianJiaoTong.setVisibility(View.GONE);
    				txtJiaoTongContentBtn.setVisibility(View.GONE);
    				listViewZhouBianMeiShi.setVisibility(View.GONE);
    				listViewZhouBianJingDian.setVisibility(View.VISIBLE);
    				
    				lineZhoubianTitleJiaoTong1.setVisibility(View.GONE);
    				lineZhoubianTitleMeiShi1.setVisibility(View.GONE);
    				lineZhoubianTitleJingDian1.setVisibility(View.VISIBLE);
    				
    				txtZhouBianTitleJiaoTongTxt.setTextColor(getResources().getColor(R.color.hotel_txt_color_333));
    				txtZhouBianTitleMeiShiTxt.setTextColor(getResources().getColor(R.color.hotel_txt_color_333));
    				txtZhouBianTitleJingDianTxt.setTextColor(getResources().getColor(R.color.hotel_list_text_blue));
    			}
    			//设置分割线
    			if (nTitleCount == 1){
    				// When only one tab has data, its selected-state underline is removed and its
    				// title goes back to the normal grey colour.
    				if (isHasZhouBianJiaoTong){
    					lineZhoubianTitleJiaoTong1.setVisibility(View.GONE);
    					txtZhouBianTitleJiaoTongTxt.setTextColor(getResources().getColor(R.color.hotel_txt_color_333));
    				}else if (isHasZhouBianMeiShi){
    					txtZhouBianTitleMeiShiTxt.setTextColor(getResources().getColor(R.color.hotel_txt_color_333));
    					lineZhoubianTitleMeiShi1.setVisibility(View.GONE);
    				}else if (isHasZhouBianJingDian){
    					lineZhoubianTitleJingDian1.setVisibility(View.GONE);
    					txtZhouBianTitleJingDianTxt.setTextColor(getResources().getColor(R.color.hotel_txt_color_333));
    				}    				
    			}
    		}else{
    			// With no nearby list at all, the header, the traffic map button and the content
    			// area are hidden together.
    			layoutZhoubianTitleBack.setVisibility(View.GONE);
    			txtJiaoTongContentBtn.setVisibility(View.GONE);
    			layoutZhouBianContentBack.setVisibility(View.GONE);    			
    		}
    		
    		//信息纠错
    		txtXinXiJiuCuo.setVisibility(View.VISIBLE);
    		
    		//酒店预定
    		if(layoutScrollViewBack.canScrollVertically(-1)){
    			// canScrollVertically(-1) is true when the scroll view is no longer at the top, so
    			// the reserve bar is shown at once instead of waiting for the listener.
    			showQuYuDingView();
    		} 
    		// On each scroll change, until the bar has been shown, the bar appears once scrollY
    		// reaches one third of the scroll view's height. For example, a 1500 px tall view
    		// shows it at scrollY 500.
    		layoutScrollViewBack.setOnMonitorScrollStateListener(new SpecialScrollViewOfScrollMonitor.OnMonitorScrollStateListener() {
				
				@Override
				public void change() {
					if (!isShowReserve){						
						int nScreenHeight = layoutScrollViewBack.getHeight();
						int nLimit = nScreenHeight / 3;
						if (layoutScrollViewBack.getScrollY() >= nLimit){
							// showQuYuDingView reads the activity's intent, so it runs only while
							// the fragment is attached. Otherwise the bar is hidden and the flag
							// stays false, letting a later scroll try again.
							if(getActivity() != null){
								showQuYuDingView();
							}else{
								isShowReserve = false;
								layoutReserveBack.setVisibility(View.GONE);
							}
						}
					}
					
				}
			});
    		
        }
    }
    
    /**
     * Shows the reserve bar and marks it as shown so the scroll listener stops calling this
     * method. The tip text is replaced only when the intent carries a non-empty one.
     */
    public void showQuYuDingView(){
    	isShowReserve = true;
    	layoutReserveBack.setVisibility(View.VISIBLE);    	

    	if (!StringUtils.isEmpty(getActivity().getIntent().getStringExtra("hotelreservetip")))
    	{
    		txtReservetip.setText(getActivity().getIntent().getStringExtra("hotelreservetip"));
    	}
    	
    	// A hotelFullOrUnsign value of 0 (the default) gives the active background and wires the
    	// click. Any other value gives the disabled background and the full-room label, and no
    	// listener is set here.
    	if (getActivity().getIntent().getIntExtra("hotelFullOrUnsign", 0) == 0){
    		btnReserve.setBackgroundResource(R.drawable.shape_kitsinfo_reserve_button);
    		btnReserve.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
    	}else{
    		btnReserve.setBackgroundResource(R.drawable.shape_kitsinfo_reserve_button_disabble);
    		btnReserve.setText("满房");
    	}   	
    }
    
    @Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		// Request code 1 is the one checkPermission uses for the phone permission, and only the
		// first grant result is checked.
		if (requestCode == 1)
        {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                // This path is reached only after the call dialog, which onClick opens only when
                // m_hotelSehShiDetails is non-null.
                HotelUtils.callServerPhone(getActivity(), m_hotelSehShiDetails.getPhone());
            }
            else
            {
            	Toast.makeText(getActivity(),"应用没有电话权限,无法拨打电话",Toast.LENGTH_SHORT).show();
            }
        }
	}
    
    /**
     * 设置酒店的信息
     */
    private void setHotelInductionInfo()
    {
        // Collects up to four label and value pairs: opening date, decoration date, floor count
        // and room count. Each is added only when its value is greater than zero. The two dates
        // are epoch milliseconds formatted as year and month.
        List<HotelInduction> induction = new ArrayList<HotelInduction>();
        long openDate= m_hotelSehShiDetails.getOpenDate();
        long decorateDate = m_hotelSehShiDetails.getDecorateDate();
        if (openDate > 0)
        {
            SimpleDateFormat opensdf = new SimpleDateFormat("yyyy年MM月");
            String opendate = opensdf .format(new Date(openDate));
            induction.add(new HotelInduction(getString(R.string.hotel_induction_open_time), opendate));
        }
        if (decorateDate > 0)
        {
            SimpleDateFormat decoratesdf = new SimpleDateFormat("yyyy年MM月");
            String decoratedate = decoratesdf.format(new Date(decorateDate));
            induction.add(new HotelInduction(getString(R.string.hotel_induction_decorate_time), decoratedate));
        }
        if (m_hotelSehShiDetails.getHigh() > 0)
        {
            induction.add(new HotelInduction(
                    getString(R.string.hotel_induction_floor_high), 
                    String.format(getString(R.string.hotel_induction_floor_high_num),m_hotelSehShiDetails.getHigh())));
        }
        if (m_hotelSehShiDetails.getRoomTotal() > 0)
        {
            induction.add(new HotelInduction(
                    getString(R.string.hotel_induction_room_total), 
                    String.format(getString(R.string.hotel_induction_room_num),m_hotelSehShiDetails.getRoomTotal())));
        }
        // With no pairs, the whole induction block is hidden. setViewData relies on this
        // visibility to decide how the description block shows.
        if(induction.isEmpty())
        {
            hotelInductionInfoBack.setVisibility(View.GONE);
        }
        else
        {
            hotelInductionInfoBack.setVisibility(View.VISIBLE);
            int size = induction.size();
            // The four slot ids match the four possible pairs. Pairs fill the slots in order, so a
            // hotel with only floors and rooms uses slots 1 and 2, and unused slots keep their
            // layout visibility.
            int[] inductionId = new int[]{R.id.hotel_facilities_induction_1,R.id.hotel_facilities_induction_2,R.id.hotel_facilities_induction_3,R.id.hotel_facilities_induction_4};
            for (int i = 0; i < size; i++) {
                // getView() is the fragment's root view. This is safe here because setViewData
                // runs only after onCreateView has returned it.
                TextView inductionView = (TextView) getView().findViewById(inductionId[i]);
                inductionView.setVisibility(View.VISIBLE);
                // The label is wrapped in a grey font tag and the value is appended after it, and
                // the whole string is parsed by Html.fromHtml, so any markup in the value is
                // interpreted too.
                inductionView.setText(Html.fromHtml("<font color='#888888'>"+induction.get(i).inductionTitle+"</font>" + induction.get(i).inductionContent));
            }
        }
    }
    
    /**
     * List adapter for the policy rows. It keeps the list reference it is given, which in practice
     * is listPolicy, so in-place changes show up after notifyDataSetChanged.
     */
    class WenxinTipAdapter extends BaseAdapter{

    	List<HotelPolicy> listData = null;
    	
    	public WenxinTipAdapter(List<HotelPolicy> listData){
    		this.listData = listData;
    	}
    	
		@Override
        public int getCount() {
	        // A null list reports zero rows instead of throwing.
	        return listData == null ? 0 : listData.size();
        }

		@Override
        public Object getItem(int position) {
	        return listData.get(position);
        }

		@Override
        public long getItemId(int position) {
	        return position;
        }
		
		@Override
        public View getView(int position, View convertView, ViewGroup parent) {
			
			WenxinTipAdapter.ViewHolder holder = null;
			
			// A new row is inflated only when no recycled view is supplied. Its child views are
			// cached in a ViewHolder stored as the tag and reused on later binds.
			if(convertView == null){
				convertView = View.inflate(parent.getContext(), R.layout.item_sheshi_wenxintip, null);
				holder = new WenxinTipAdapter.ViewHolder();
				
				holder.txtTitle = (TextView)convertView.findViewById(R.id.item_sheshi_wenxintip_title_txt);
				holder.txtContent = (TextView)convertView.findViewById(R.id.item_sheshi_wenxintip_value_txt);
				holder.line = convertView.findViewById(R.id.item_sheshi_wenxintip_line);
				
				convertView.setTag(holder);
			}else{
				holder = (WenxinTipAdapter.ViewHolder)convertView.getTag();
			}
			
			// Each row shows the policy name as the title and its value as the content.
			HotelPolicy item = listData.get(position);
			holder.txtTitle.setText(item.getName());
			holder.txtContent.setText(item.getValue());
			
			return convertView;
        }
		
		class ViewHolder{
			TextView txtTitle;
			TextView txtContent;
			View line;
		}
	}
    
    /**
     * Grid adapter shared by all four categories: each cell shows one string from its list.
     */
    class SheShiFuWuAdapter extends BaseAdapter{

    	List<String> listData= null;
    	
    	public SheShiFuWuAdapter(List<String> listData){
    		this.listData = listData;
    	}
    	
    	@Override
    	public int getCount() {
    		// A null list reports zero cells.
    		return listData == null ? 0 : listData.size();
    	}

    	@Override
    	public Object getItem(int position) {
    		return listData.get(position);
    	}

    	@Override
    	public long getItemId(int position) {
    		return position;
    	}
    	
    	@Override
    	public View getView(int position, View convertView, ViewGroup parent) {
    		HotelFacilitiesFragment.SheShiFuWuAdapter.ViewHolder holder = null;
    		
    		// Same holder pattern as the policy adapter. Only the content text view is cached.
    		if(convertView == null){
    			convertView = View.inflate(parent.getContext(), R.layout.item_hotel_facilities_sheshifuwu, null);
    			holder = new HotelFacilitiesFragment.SheShiFuWuAdapter.ViewHolder();
    			
    			holder.txtContent = (TextView)convertView.findViewById(R.id.item_hotel_facilities_sheshe_content);
    			
    			convertView.setTag(holder);
    		}else{
    			holder = (HotelFacilitiesFragment.SheShiFuWuAdapter.ViewHolder)convertView.getTag();
    		}
    		
    		holder.txtContent.setText(listData.get(position));
    		
    		return convertView;
    	}
    	
    	class ViewHolder{
			TextView txtContent;
		}
    }        
    
    /**
     * List adapter for the traffic tab. It draws a type icon and top line at the start of each
     * group and a separator after each group's last item, using the markers setViewData puts on
     * the items.
     */
    class HotelTrafficAdapterV2 extends BaseAdapter {
        private ArrayList<PositionInfo> mData;
        public HotelTrafficAdapterV2(ArrayList<PositionInfo> list) {
            mData = list;
        }

        @Override
        public int getCount() {
            // A null list reports zero rows.
            return mData == null ? 0 : mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Recycled rows keep their ViewHolder in the tag, so the lookups run only when a new
            // row is inflated.
            if (null == convertView) {
                convertView = View.inflate(parent.getContext(), R.layout.item_hotel_facilities_jiaotong, null);
                holder = new ViewHolder();
                holder.imgIcon = (ImageView) convertView.findViewById(R.id.item_hotel_facilities_jiaotong_icon);
                holder.txtName = (TextView) convertView.findViewById(R.id.item_hotel_facilities_jiaotong_name);
                holder.txtDistance = (TextView) convertView.findViewById(R.id.item_hotel_facilities_jiaotong_distance);
                holder.line1 = convertView.findViewById(R.id.item_hotel_facilities_jiaotong_line_1);
                holder.line2 = convertView.findViewById(R.id.item_hotel_facilities_jiaotong_line_2);            
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            PositionInfo positionInfoData = mData.get(position);            
            // The icon and both lines are reset on every bind, because a recycled row may still
            // show the state of the item it displayed before.
            holder.imgIcon.setVisibility(View.INVISIBLE);
            holder.line1.setVisibility(View.GONE);
            holder.line2.setVisibility(View.GONE);
            
            // Each known type shows its own icon and a top line, except at position 0, where the
            // line is INVISIBLE so it keeps its space without drawing. NONE keeps the icon
            // invisible and sets no top line.
            switch(positionInfoData.getPositionTypeV2())
            {
            case SUBWAY:
            	holder.imgIcon.setImageResource(R.drawable.hotelinfo_traffic_subway);
            	holder.imgIcon.setVisibility(View.VISIBLE);
            	if (position != 0){
                	holder.line1.setVisibility(View.VISIBLE);
                }else{
                	holder.line1.setVisibility(View.INVISIBLE);
                }
                break;
            case RAILWAY:
            	holder.imgIcon.setImageResource(R.drawable.hotelinfo_traffic_railway);
            	holder.imgIcon.setVisibility(View.VISIBLE);
            	if (position != 0){
                	holder.line1.setVisibility(View.VISIBLE);
                }else{
                	holder.line1.setVisibility(View.INVISIBLE);
                }
                break;
            case AIRPORT:
            	holder.imgIcon.setImageResource(R.drawable.hotelinfo_traffic_airport);
            	holder.imgIcon.setVisibility(View.VISIBLE);
            	if (position != 0){
                	holder.line1.setVisibility(View.VISIBLE);
                }else{
                	holder.line1.setVisibility(View.INVISIBLE);
                }
                break;
            case BUS:
            	holder.imgIcon.setImageResource(R.drawable.hotelinfo_traffic_bus);
            	holder.imgIcon.setVisibility(View.VISIBLE);
            	if (position != 0){
                	holder.line1.setVisibility(View.VISIBLE);
                }else{
                	holder.line1.setVisibility(View.INVISIBLE);
                }
                break;
            case SCENERY:
            	holder.imgIcon.setImageResource(R.drawable.hotelinfo_traffic_scenery);
            	holder.imgIcon.setVisibility(View.VISIBLE);
            	if (position != 0){
                	holder.line1.setVisibility(View.VISIBLE);
                }else{
                	holder.line1.setVisibility(View.INVISIBLE);
                }
                break;
            case HOSPITAL:
            	holder.imgIcon.setImageResource(R.drawable.hotelinfo_traffic_hospital);
            	holder.imgIcon.setVisibility(View.VISIBLE);
            	if (position != 0){
                	holder.line1.setVisibility(View.VISIBLE);
                }else{
                	holder.line1.setVisibility(View.INVISIBLE);
                }
                break;
            case COLLEGE:
            	holder.imgIcon.setImageResource(R.drawable.hotelinfo_traffic_college);
            	holder.imgIcon.setVisibility(View.VISIBLE);
            	if (position != 0){
                	holder.line1.setVisibility(View.VISIBLE);
                }else{
                	holder.line1.setVisibility(View.INVISIBLE);
                }
                break;
            case NONE:
            	holder.imgIcon.setImageResource(R.drawable.hotelinfo_traffic_subway);
            	holder.imgIcon.setVisibility(View.INVISIBLE);
                break;
            }
            // Style 1 is put on the last item of each group in setViewData, so line2 marks the end
            // of a group.
            if (positionInfoData.getStyle() == 1){
            	holder.line2.setVisibility(View.VISIBLE);
            }
           
            holder.txtName.setText(positionInfoData.getPositionName());
            // The distance value is shown as received, after a fixed prefix.
            holder.txtDistance.setText("直线距离" + positionInfoData.getDistance());
            return convertView;
        }

        class ViewHolder {
            ImageView imgIcon;
            TextView txtName;
            TextView txtDistance;
            View line1;
            View line2;
        }
    }
    
	private TextView txtHotelName;
	/**
	 * Package-private, unlike most view fields. The map loader's failure callback and initView
	 * both write to it.
	 */
	ImageView mapImageView;
	private TextView txtHotelAddress;
	private TextView btnShowInMap;
	private TextView btnCallMe;
	private LinearLayout layoutTuiJianBack;
	private ViewPager viewPageRecommend;
	private IndexDotsView indexDotsRecommend;
	private TextView txtHotelDes;
	private TextView btnMoreHotelDes;
	private RelativeLayout btnMoreHotelDesBack;
	private RelativeLayout layoutHotelDesBack;
    private RelativeLayout layoutHotelMapBack;
    private RelativeLayout hotelInductionInfoBack;
	
	private RelativeLayout layoutWenxinTipBack;
	private RelativeLayout layoutZhiZhaoBack;
	private ShowAllListView listViewWenxinTip;
	private TextView btnMoreWenxinTip;
	private RelativeLayout btnMoreWenxinTipBack;
	private LinearLayout layoutSheShiBack;
	private RelativeLayout layoutSheShiInfoBack;
	private RelativeLayout layoutSheShiFuWuBack;
	private RelativeLayout layoutSheShiXiuXianBack;
	private RelativeLayout layoutSheShiPayCardBack;
	
	private TextView btnMoreSheShi;
	private RelativeLayout btnMoreSheShiBack;
	private SpecialGridView gridViewSheShiInfo;
	private SpecialGridView gridViewSheShiFuWu;
	private SpecialGridView gridViewSheShiXiuXian;
	private SpecialGridView gridViewSheShiPayCard;
	
	/**
	 * These tab views, lists, data lists and adapters are package-private and are filled either in
	 * initView or in the nearby section of setViewData.
	 */
	RelativeLayout layoutZhoubianTitleBack;
	RelativeLayout layoutZhouBianTitleJiaoTongBack;
	RelativeLayout layoutZhouBianTitleMeiShiBack;
	RelativeLayout layoutZhouBianTitleJingDianBack;
	private TextView txtZhouBianTitleJiaoTongTxt;
	private TextView txtZhouBianTitleMeiShiTxt;
	private TextView txtZhouBianTitleJingDianTxt;
	private View lineZhoubianTitleJiaoTong1;
	private View lineZhoubianTitleMeiShi1;
	private View lineZhoubianTitleJingDian1;
	SpecialListView listViewZhouBianJiaoTong;
	SpecialListView listViewZhouBianMeiShi;
	SpecialListView listViewZhouBianJingDian;
	
	/**
	 * Recreated on each response with a non-empty nearby list. They stay null if there never was
	 * one.
	 */
	ArrayList<PositionInfo> listZhouBianJiaoTongData;
	ArrayList<PositionNearByMeiShiAndJingDian> listZhouBianMeiShi;
	ArrayList<PositionNearByMeiShiAndJingDian> listZhouBianJingDian;
	
	HotelTrafficAdapterV2 adapterZhouBianJiaoTong;
	HotelSheShiZhouBianMeiShiAdapter adapterMeiShi;
	HotelSheShiZhouBianMeiShiAdapter adapterJingDian;	
	
	TextView txtJiaoTongContentBtn;
	RelativeLayout layoutZhouBianContentBack;
	private TextView txtXinXiJiuCuo;
	private RelativeLayout vNetError;
	private TextView neterror_msg;
	
	private SpecialScrollViewOfScrollMonitor layoutScrollViewBack;
	private RelativeLayout layoutReserveBack;
	private TextView txtReservetip;
	private Button btnReserve;
	
	/**
	 * Set to true in showQuYuDingView. The scroll listener checks it so the reserve bar is set up
	 * once instead of on every scroll step.
	 */
	private Boolean isShowReserve = false;//是否已显示预订栏
	
	/**
	 * Page key passed with every analytics show and click event this fragment logs.
	 */
	private String strEnevtInfo = "hotelFacilityPage";//标记各个页面
	
	/**
	 * Pager adapter that inflates one view per recommendation up front in its constructor.
	 * instantiateItem adds the prebuilt view and destroyItem removes it, so the same view can be
	 * added again when the pager comes back to that page.
	 */
	class RecommendPagerAdapter extends PagerAdapter{
		private List<View> reasonViews = new ArrayList<View>();
		/**
		 * The inflater is taken from the host activity when the adapter is built inside
		 * setViewData.
		 */
		private LayoutInflater inflater = LayoutInflater.from(getActivity());
		
		public RecommendPagerAdapter(){
			reasonViews.clear();
			for(int i = 0; i < infos.size(); i++){
				View view = getView(infos.get(i));
				reasonViews.add(view);
			}
		}
		
		/**
		 * Each page shows the reason's icon resource and its text content.
		 */
		public View getView(RecommendReasonInfo info){
			View reasonView = inflater.inflate(R.layout.item_hotel_facilities_recommend,null);
			ImageView reasonImage = (ImageView)reasonView.findViewById(R.id.recommend_reason_image);
			TextView reasonText = (TextView)reasonView.findViewById(R.id.recommend_reason_content);
			reasonImage.setImageResource(info.resId);
			reasonText.setText(info.content);
			return reasonView;
		}
		
		@Override
		public int getCount() {
			// The count is read from the fragment's infos field, not from reasonViews. The two
			// agree only while infos is not replaced after the adapter was built.
			return infos.size();
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(reasonViews.get(position));
			return reasonViews.get(position);
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object obj) {
			container.removeView(reasonViews.get(position));
		}


		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// instantiateItem returns the page view itself, so an identity check is enough to
			// match a view to its key object.
			return view == (View)obj;
		}
	}
	@Override
    public void onClick(View v) {
		// Returns early when the base class reports the window locked, so a click made while it is
		// locked is dropped.
		if(isWindowLocked()){
    		return ;
    	} 
    	// Most branches log a click event under the page key with a name for the control, then run
    	// the handler for that control.
    	switch (v.getId()){
    	case R.id.hotel_facilities_map_img:
    		// The map image and the show-in-map button both open the map without the traffic flag.
    		// They differ only in the event name they log.
    		openHotelMapView(false);
			HotelMVTTools.MVTCountlyClickEvent(strEnevtInfo, "map");

    		break;
    		
    	case R.id.hotel_facilities_btn_showinmap:
    		openHotelMapView(false);
			HotelMVTTools.MVTCountlyClickEvent(strEnevtInfo, "mapclick");

    		break;
    		
    	case R.id.hotel_facilities_btn_callme:
    		 // The call dialog opens only once details are loaded, but the tel event is logged
    		 // either way. Confirming the dialog goes on to checkPermission.
    		 if (m_hotelSehShiDetails != null)
             {
                 DialogUtils.showCallDialog(getActivity(), m_hotelSehShiDetails.getPhone(), new DialogInterface.OnClickListener()
                 {
                     
                     @Override
                     public void onClick(DialogInterface dialog, int which)
                     {
                         checkPermission();
                     }
                 });
             }	
			HotelMVTTools.MVTCountlyClickEvent(strEnevtInfo, "tel");

    		break;
    		
    	case R.id.hotel_facilities_info_btn_more_back:			
    		HotelMVTTools.MVTCountlyClickEvent(strEnevtInfo, "moredescribe");
    		// Toggles the description between two lines and full length.
    		processBtnMoreOfHotelDes();
			break;
			
    	case R.id.hotel_facilities_wenxintip_btn_more_back:
    		HotelMVTTools.MVTCountlyClickEvent(strEnevtInfo, "moreinfo");
    		processBtnMoreOfWenxinTip();
    		
    		break;
    	case R.id.hotel_facilities_sheshi_btn_more_back:
    		// Toggles the grid block between showing only the first category with data and showing
    		// all of them.
    		processBtnMoreOfSheShi();
    		HotelMVTTools.MVTCountlyClickEvent(strEnevtInfo, "moredetail");
    		
    		break;
    		
    	case R.id.hotel_facilities_jiaotong_title_back:
    		HotelMVTTools.MVTCountlyClickEvent(strEnevtInfo, "transportation");
    		processBtnMoreOfJiaoTongTitle();
    		break;
    		
    	case R.id.hotel_facilities_meishi_title_back:
    		HotelMVTTools.MVTCountlyClickEvent(strEnevtInfo, "restaurant");
    		processBtnMoreOfMeiShiTitle();

    		break;
    		
    	case R.id.hotel_facilities_jingdian_title_back:
    		HotelMVTTools.MVTCountlyClickEvent(strEnevtInfo, "landmark");
    		processBtnMoreOfJingDianTitle();

    		break;
    		
    	// Opens the map with the traffic flag true.
    	case R.id.hotel_facilities_jiaotong_btn_map:
    		openHotelMapView(true);
    		break;
    		
    	case R.id.hotel_facilities_txt_baocuo:{
    		HotelMVTTools.MVTCountlyClickEvent(strEnevtInfo, "correct");
    		// Does nothing if details were never loaded. With details but no hotel id, it shows a
    		// toast instead.
    		if (m_hotelSehShiDetails != null){
    			if (!TextUtils.isEmpty(m_hotelSehShiDetails.getHotelId())){
    			    
    			    // AppConstants.isGoHotelSheShiJinRN chooses between the RN page and the native
    			    // error-report activity. Both receive the same four values, though the key
    			    // names differ, for example hotelId versus HotelId.
    			    boolean isToRN = AppConstants.isGoHotelSheShiJinRN;
    			    if(isToRN){
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("hotelId",m_hotelSehShiDetails.getHotelId());
                        params.put("hotelName",m_hotelSehShiDetails.getHotelName());
                        params.put("hotelAddress",m_hotelSehShiDetails.getAddress());
                        params.put("hotelPhone",m_hotelSehShiDetails.getPhone());
                        RNBusinessConfigUtils.toRN(getActivity(), "hotel", "correctident", params);
    			    }else{
                        Intent intent  = new Intent(getActivity(), HotelReportErrorActivity.class);
                        intent.putExtra("HotelId", m_hotelSehShiDetails.getHotelId());
                        intent.putExtra("hotelname", m_hotelSehShiDetails.getHotelName());
                        intent.putExtra("hoteladdress", m_hotelSehShiDetails.getAddress());
                        intent.putExtra("hotelphone", m_hotelSehShiDetails.getPhone());
                        getActivity().startActivity(intent);
    			    }
                    
    				
    			}else{
    				DialogUtils.showToast(getActivity(), getString(R.string.reporthoteldetailerrornohotelid), true);
    			}
    		}
    		break;
    	}
    	case R.id.hotel_details_reserve_btn:{
    		// The host activity is cast to HotelFacilitiesAndKitsinfoActivity, so this fragment
    		// must be hosted by that activity for the reserve button to work.
    		HotelMVTTools.MVTCountlyClickEvent(strEnevtInfo, "quyuding");
    		((HotelFacilitiesAndKitsinfoActivity)getActivity()).gotoYuDing();
    		break;
    	}    	
    	
    	}
    }
    
    /**
     * On API 23 and above, the phone permission is requested at runtime with request code 1, and
     * the result comes back in onRequestPermissionsResult. Below 23, permissions are granted at
     * install time, so the call is placed directly.
     */
    private void checkPermission(){
        if(Build.VERSION.SDK_INT >= 23)
        {
            if (!ElongPermissions.hasPermissions(getActivity(),
                    new String[] { "android.permission.CALL_PHONE" }))
            {
                requestPermissions(new String[] { "android.permission.CALL_PHONE" }, 1);
            }
            else
            {
                HotelUtils.callServerPhone(getActivity(),m_hotelSehShiDetails.getPhone());
            }
        }
        else
        {
            HotelUtils.callServerPhone(getActivity(),m_hotelSehShiDetails.getPhone());
        }
    }
    
    /**
     * Selects the JingDian tab unconditionally: its underline and blue title on, the other tabs
     * and the traffic map button off.
     */
    private void processBtnMoreOfJingDianTitle(){
    	
    	lineZhoubianTitleJiaoTong1.setVisibility(View.GONE);
		lineZhoubianTitleMeiShi1.setVisibility(View.GONE);
		lineZhoubianTitleJingDian1.setVisibility(View.VISIBLE);
		txtZhouBianTitleJiaoTongTxt.setTextColor(getResources().getColor(R.color.hotel_txt_color_333));
		txtZhouBianTitleMeiShiTxt.setTextColor(getResources().getColor(R.color.hotel_txt_color_333));
		txtZhouBianTitleJingDianTxt.setTextColor(getResources().getColor(R.color.hotel_list_text_blue));
		
		listViewZhouBianJiaoTong.setVisibility(View.GONE);
		txtJiaoTongContentBtn.setVisibility(View.GONE);
		
		listViewZhouBianMeiShi.setVisibility(View.GONE);
		listViewZhouBianJingDian.setVisibility(View.VISIBLE);
    }
    
    /**
     * Selects the MeiShi tab the same way, with no check that its list has data.
     */
    private void processBtnMoreOfMeiShiTitle(){
    	
    	lineZhoubianTitleJiaoTong1.setVisibility(View.GONE);
		lineZhoubianTitleMeiShi1.setVisibility(View.VISIBLE);
		lineZhoubianTitleJingDian1.setVisibility(View.GONE);
		txtZhouBianTitleJiaoTongTxt.setTextColor(getResources().getColor(R.color.hotel_txt_color_333));
		txtZhouBianTitleMeiShiTxt.setTextColor(getResources().getColor(R.color.hotel_list_text_blue));
		txtZhouBianTitleJingDianTxt.setTextColor(getResources().getColor(R.color.hotel_txt_color_333));
		
		listViewZhouBianJiaoTong.setVisibility(View.GONE);
		txtJiaoTongContentBtn.setVisibility(View.GONE);
		
		listViewZhouBianMeiShi.setVisibility(View.VISIBLE);
		listViewZhouBianJingDian.setVisibility(View.GONE);
    }
    
    /**
     * Switches to traffic only when traffic data exists. Unlike the initial selection in
     * setViewData, this also turns the traffic underline on and colours its title blue.
     */
    private void processBtnMoreOfJiaoTongTitle(){
    	if (isHasZhouBianJiaoTong){
			listViewZhouBianJiaoTong.setVisibility(View.VISIBLE);
			txtJiaoTongContentBtn.setVisibility(View.VISIBLE);
						
			listViewZhouBianMeiShi.setVisibility(View.GONE);
			listViewZhouBianJingDian.setVisibility(View.GONE);
			
			lineZhoubianTitleJiaoTong1.setVisibility(View.VISIBLE);
			lineZhoubianTitleMeiShi1.setVisibility(View.GONE);
			lineZhoubianTitleJingDian1.setVisibility(View.GONE);
			
			txtZhouBianTitleJiaoTongTxt.setTextColor(getResources().getColor(R.color.hotel_list_text_blue));
			txtZhouBianTitleMeiShiTxt.setTextColor(getResources().getColor(R.color.hotel_txt_color_333));
			txtZhouBianTitleJingDianTxt.setTextColor(getResources().getColor(R.color.hotel_txt_color_333));
		}
    }
    
    /**
     * Collapsing hides every category after the first one with data, mirroring the collapsed state
     * setViewData builds. Expanding shows each category that has data.
     */
    private void processBtnMoreOfSheShi(){
    	if (isSheShiExpand){
			btnMoreSheShi.setText("查看更多");
			btnMoreSheShi.setCompoundDrawables(null, null, drawableDown, null);
			// For example, with no facilities but with services and pay cards, collapsing hides
			// relaxations and pay cards, so only services stays visible.
			if (isHasSheShiInfo){
				layoutSheShiFuWuBack.setVisibility(View.GONE);
    			layoutSheShiXiuXianBack.setVisibility(View.GONE);
    			layoutSheShiPayCardBack.setVisibility(View.GONE);
			}else if (isHasSheShiFuWu){				
    			layoutSheShiXiuXianBack.setVisibility(View.GONE);
    			layoutSheShiPayCardBack.setVisibility(View.GONE);
			}else if (isHasSheShiXiuXian){				
    			layoutSheShiPayCardBack.setVisibility(View.GONE);
			}
			isSheShiExpand = false;
		}else{
			isSheShiExpand = true;
			btnMoreSheShi.setText("收起");
			btnMoreSheShi.setCompoundDrawables(null, null, drawableUp, null);
			
			if (isHasSheShiFuWu){
				layoutSheShiFuWuBack.setVisibility(View.VISIBLE);
			}
			if (isHasSheShiXiuXian){				
				layoutSheShiXiuXianBack.setVisibility(View.VISIBLE);
			}
			if (isHasSheShiPayCard){				
				layoutSheShiPayCardBack.setVisibility(View.VISIBLE);
			}
		}
    }
    
    private void processBtnMoreOfWenxinTip(){
    	// Acts only when there are at least two policies. A listPolicy of size 1 or less means
    	// collapsed, so it is refilled with all policies. Otherwise it is cut back to the first.
    	// For example, with 3 policies, the first click shows 3 rows and the next shows 1.
    	if (m_hotelSehShiDetails.getHotelPolicies().size() > 1){
			if (listPolicy.size() <= 1){
				listPolicy.clear();
				for (int i = 0; i < m_hotelSehShiDetails.getHotelPolicies().size(); i++){
					listPolicy.add(m_hotelSehShiDetails.getHotelPolicies().get(i));
				}
				btnMoreWenxinTip.setText("收起");
				btnMoreWenxinTip.setCompoundDrawables(null, null, drawableUp, null);
			}else{
				listPolicy.clear();
				listPolicy.add(m_hotelSehShiDetails.getHotelPolicies().get(0));
				btnMoreWenxinTip.setText("查看更多");
				btnMoreWenxinTip.setCompoundDrawables(null, null, drawableDown, null);
			}
			// The adapter shares listPolicy, so this refresh is enough to redraw the rows.
			wenxinTipAdapter.notifyDataSetChanged();
		}
    }
    
    /**
     * Switches the description between unlimited lines and the two-line limit that setViewData's
     * length estimate assumes, updating the label and arrow to match.
     */
    private void processBtnMoreOfHotelDes(){
    	if (!isHitDesMore){
    		isHitDesMore = true;
    		btnMoreHotelDes.setText("收起");
    		btnMoreHotelDes.setCompoundDrawables(null, null, drawableUp, null);
    		txtHotelDes.setMaxLines(Integer.MAX_VALUE);
    	}else{
    		isHitDesMore = false;
    		btnMoreHotelDes.setText("查看更多");
    		btnMoreHotelDes.setCompoundDrawables(null, null, drawableDown, null);
    		txtHotelDes.setMaxLines(2);
    	}
    }
    
    /**
     * Forwards two serializable extras from the host intent and the location flag.
     * boolIsShowJiaoTong tells the map activity whether it was opened from the traffic tab.
     */
    private void openHotelMapView(boolean boolIsShowJiaoTong){
    	Intent mapIntent = new Intent(getActivity(), HotelDetailsMapActivity.class);
    	mapIntent.putExtra("m_hotelDetailsInfoWithoutRoomGroup", getActivity().getIntent().getSerializableExtra("m_hotelDetailsInfoWithoutRoomGroup"));
    	mapIntent.putExtra("hotelfilterinfo_area", getActivity().getIntent().getSerializableExtra("hotelfilterinfo_area"));
    	mapIntent.putExtra("isSearchByMyLocation", isSearchByMyLocation);
    	mapIntent.putExtra("isFromSheShiJiaoTong", boolIsShowJiaoTong);
    	getActivity().startActivity(mapIntent);
    }

	
	@Override
	public void onResume() {
		super.onResume();
    	// Logs a show event each time the fragment resumes, not just the first time.
    	HotelMVTTools.MVTCountlyShowEvent(strEnevtInfo, "hotel");
	}

    /**
     * Expects a fastjson JSONObject. Any exception while casting, mapping or filling the views is
     * only logged, leaving the page as it was.
     */
    public void onRefresh(Object response) {
        try {
            JSONObject data = (JSONObject) response;
            m_hotelSehShiDetails = JSON.toJavaObject(data, HotelSheShiDetailsResponse.class);
            setViewData();
        } catch (Exception e) {
            LogWriter.logException(TAG, "", e);
        }
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> t) {
        // The base class handles the response first, then the body is parsed here.
        super.onTaskPost(request, t);
        JSONObject result = null;
        // A null response leaves result null and shows the error view. A body that fails to parse
        // is logged and the method returns without showing the error view.
        if(t!=null){
            StringResponse content = (StringResponse) t;
            try {
                result = (JSONObject) JSONObject.parse(content.getContent());
            } catch (JSONException e) {
                LogWriter.logException(TAG, "", e);
                return;
            }
        }
        if (result == null) {
            showNetError(request);
        } else {
            // If the base class's checkJSONResponseNoDialog rejects the result, it is treated like
            // a network failure.
            if (!checkJSONResponseNoDialog(result)) {
                showNetError(request);
            } else {
                // 结果处理
                Object tag = request.getRequestOption().getTag();
                if (tag instanceof Integer) {
                    switch ((Integer) tag) {
                        case JSONTASK_HOTEL_SHESHI_INFO:
                        	JSONObject response = result;
                            if (response != null)
                            {
                                // getBooleanValue returns false for a missing IsError key, so a
                                // response without it counts as a success.
                                boolean isSuccess = !response.getBooleanValue("IsError");// 用来判断是否是接口返回的数据有错误。
                                if (isSuccess)
                                {
                                    onRefresh(result);
                                }
                                else
                                {
                                    String errorMsg = response.getString("ErrorMessage");
                                    if (HotelUtils.isEmptyString(errorMsg))
                                    {
                                        // A missing or empty server message is replaced with the
                                        // generic unknown-error string.
                                        errorMsg = getString(R.string.unknown_error);
                                    }
                                    // Confirming the error dialog finishes the host activity,
                                    // because the page has no data to show.
                                    DialogUtils.showInfo(getActivity(), null, errorMsg, new DialogInterface.OnClickListener()
                                    {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            getActivity().finish();
                                        }
                                    });
                                }
                            }
                            break;

                    }
                }else{
                    // For requests without an Integer tag, only the error case is handled. A
                    // success is ignored.
                    boolean isSuccess = !result.getBooleanValue("IsError");// 用来判断是否是接口返回的数据有错误。
                    if (!isSuccess)
                    {
                        String errorMsg = result.getString("ErrorMessage");
                        if (HotelUtils.isEmptyString(errorMsg))
                        {
                            errorMsg = getString(R.string.unknown_error);
                        }
                        DialogUtils.showInfo(getActivity(), null, errorMsg, new DialogInterface.OnClickListener()
                        {

                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                getActivity().finish();
                            }
                        });
                    }
                
                }
            }
        }
    }

	/**
	 * 网络连接超时回调.
	 * 
	 * @param request
	 */
	@Override
	public void onTaskTimeoutMessage(ElongRequest request) {

		// Sets a timeout-specific message before showing the shared error view.
		neterror_msg.setText(R.string.net_error);
		showNetError(request);
	}

	/**
	 * 网络异常回调,比如网络中断等.
	 * 
	 * @param request
	 */
	@Override
	public void onTaskError(ElongRequest request, NetFrameworkError ex) {
		// Sets the unavailable-network message before showing the shared error view.
		neterror_msg.setText(R.string.net_unavailable);
		showNetError(request);
	}
	
	/**
	 * Maps the numeric group types 1 to 7 to the traffic icon types. Any other value gives NONE;
	 * for example, 4 gives SUBWAY. Types 11, 12 and 13 never get here, because setViewData routes
	 * them earlier.
	 */
	private PositionInfo.PositionTypeV2 getPositionTypeV2(int type) {
		PositionInfo.PositionTypeV2 v;
		switch (type) {
		case 1:
			v = PositionInfo.PositionTypeV2.AIRPORT;
			break;
		case 2:
			v = PositionInfo.PositionTypeV2.RAILWAY;
			break;
		case 3:
			v = PositionInfo.PositionTypeV2.BUS;
			break;
		case 4:
			v = PositionInfo.PositionTypeV2.SUBWAY;
			break;
		case 5:
			v = PositionInfo.PositionTypeV2.SCENERY;
			break;
		case 6:
			v = PositionInfo.PositionTypeV2.COLLEGE;
			break;
		case 7:
			v = PositionInfo.PositionTypeV2.HOSPITAL;
			break;
		default:
			v = PositionInfo.PositionTypeV2.NONE;
		}
		return v;
	}
	
	/**
	 * 显示网络连接异常
	 */
	private void showNetError(ElongRequest request) {
		// Dismisses any open dialogs first. If the request or its option is missing, it stops
		// there, without showing the error view.
		dismissAllDialog();
		if (request == null || request.getRequestOption() == null) {
			return;
		}

		// The error view replaces the scrolling content.
		vNetError.setVisibility(View.VISIBLE);
		layoutScrollViewBack.setVisibility(View.GONE);

	}
	
	
    /**
     * Label and value pair collected by setHotelInductionInfo and rendered there, with the label
     * in grey followed by the value.
     */
    public class HotelInduction
    {
        
        public String inductionTitle;
        
        public String inductionContent;

        public HotelInduction(String inductionTitle, String inductionContent)
        {
            super();
            this.inductionTitle = inductionTitle;
            this.inductionContent = inductionContent;
        }
    }
}
