/*
 * Hosts a swipeable pager that shows a hotel's kit-info ("锦囊") fragment and its facilities
 * fragment, and keeps the header tabs in step with the visible page. The launching Intent supplies
 * the hotel and stay parameters. initData must run before initView, which reads bIsHasJinNang to
 * decide the page list. initListener must run after that, since it uses the views initView found.
 * The activity also toggles the hotel's favorite state: saveHotel goes through login if needed,
 * addHotel2UserFavorite posts an add or delete request, and onTaskPost flips bHasSave and passes
 * it to the kit-info fragment.
 */
package com.velralio.hotel.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.activity.others.LoginActivity;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnPageChangeListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.FragmentPagerAdapter;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.entity.HotelResponseShareInfo;
import com.velralio.hotel.utils.HotelMVTTools;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.MVTTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店锦囊、设施详情的容器
 */
public class HotelFacilitiesAndKitsinfoActivity extends BaseVolleyActivity<IResponse<?>>
        implements ElongShare.ShareListener, ViewPager.OnPageChangeListener {

    private static final int JSONTASK_SAVEHOTEL = 1;//收藏、取消收藏酒店

    /**
     * Stays 0 unless the kit-info page exists, in which case initView sets it to mInitialType.
     */
    private int currentItemIndex = 0; // viewPager当前的页码

    // 页卡内容viewpager
    private ViewPager viewPager;
    // fragment列表
    private List<PluginBaseNetFragment<IResponse<?>>> mFragmentList = new ArrayList<PluginBaseNetFragment<IResponse<?>>>();

    // 页卡标签
    private View hotel_kitsinfo_label, hotel_facilities_label;
    private TextView  hotel_facilities_text,hotel_kitsinfo_text;

    private int mInitialType = 0;// 首次进入时显示的界面：0是锦囊界面，1是酒店详情界面
    /**
     * Decides whether the kit-info page is added at index 0; without it the pager holds only the
     * facilities page.
     */
    private boolean bIsHasJinNang = false;

    // 传来的酒店参数
    private String mHotelID;
    private String mHotelName;
    private String mHotelLowestPrice;
    private int mFullOrUnsign;
    /**
     * Current favorite state: saveHotel uses it to choose a delete or an add request, and
     * onTaskPost updates it from the server reply.
     */
    public boolean bHasSave; // 是否已经收藏过
    public boolean isAskedShareContent = false;

    private String mCityID;
    private String mCityName;
    private int mStarLevel;
    private String mCheckInDate;
    private String mCheckOutDate;
    private String mOpenDate;
    private String mDecorateDate;
    private String mCardNo;

    /**
     * Request code for the login screen; onActivityResult matches it to resume adding the
     * favorite.
     */
    private static final int ACTIVITY_LOGIN_FOR_FAVORITE = 1;

    /**
     * Created even when it is not placed in the pager, so onTaskPost can always call setSaveState
     * on an instance.
     */
    private HotelKitsinfoFragment mKitsinfoFragment;
    private HotelFacilitiesFragment mFacilitiesFragment;
    HotelResponseShareInfo shareInfo;

    public void onCreate______inner(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        initListener();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_hotel_facilities_and_kitsinfo);
    }

    /**
     * Missing extras fall back to 0, false or null, so a bare Intent opens only the facilities
     * page.
     */
    private void initData() {
        Intent intent = getIntent();
        mInitialType = intent.getIntExtra("type", 0);
        bIsHasJinNang = intent.getBooleanExtra("isHasJinNang", false);

        mHotelID = intent.getStringExtra("hotelId");
        mHotelName = intent.getStringExtra("hotelName");
        mHotelLowestPrice = intent.getStringExtra("hotelPrice");
        mFullOrUnsign = intent.getIntExtra("hotelFullOrUnsign", 0);
        bHasSave = intent.getBooleanExtra("isCollect", false);
        mCityID = intent.getStringExtra("cityId");
        mCityName = intent.getStringExtra("cityName");
        mStarLevel = intent.getIntExtra("starLevel", 0);
        mCheckInDate = intent.getStringExtra("checkInDate");
        mCheckOutDate = intent.getStringExtra("checkOutDate");
        mOpenDate = intent.getStringExtra("openDate");
        mDecorateDate = intent.getStringExtra("decorateDate");
        mCardNo = intent.getStringExtra("cardNo");

    }

    /**
     * With kit info the pages are [kit-info, facilities] and the start index is mInitialType (0 or
     * 1). Without it the only page is [facilities], the kit tab layout is hidden and the
     * facilities tab is retitled "酒店详情".
     */
    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.hotel_facilities_and_kitsinfo_pager);
            hotel_kitsinfo_label = findViewById(R.id.hotel_kitsinfo_label);
            hotel_facilities_label = findViewById(R.id.hotel_facilities_label);

            hotel_kitsinfo_text  = (TextView) findViewById(R.id.hotel_kitsinfo_text);
            hotel_facilities_text = (TextView) findViewById(R.id.hotel_facilities_text);

        mKitsinfoFragment = new HotelKitsinfoFragment();
        mFacilitiesFragment = new HotelFacilitiesFragment();

        if (bIsHasJinNang) {
            mFragmentList.add(mKitsinfoFragment);
            hotel_facilities_label.setVisibility(View.INVISIBLE);
            currentItemIndex = mInitialType;
        } else {
            findViewById(R.id.hotel_kitsinfo_layout).setVisibility(View.GONE);
            hotel_facilities_text.setText("酒店详情");
        }
        // Facilities is always added last, so its index is 1 with kit info and 0 without.
        mFragmentList.add(mFacilitiesFragment);
        viewPager.setAdapter(new HotelPagerAdapter(getFragmentManager()));
        // The header is highlighted before the page is set, so the first frame shows the matching
        // tab.
        changeTitleColor(currentItemIndex);

        viewPager.setCurrentItem(currentItemIndex);
    }

    // 监听器都经过埋点代理包装
    private void initListener() {
            viewPager.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
            viewPager.setOnPageChangeListener(new OnPageChangeListenerAgent(this, "com.velralio.android.hotel", viewPager));
            hotel_kitsinfo_text.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
            // Only the two-page layout gets a facilities tab listener, because its click handler
            // jumps to index 1, which exists only then.
            if (bIsHasJinNang){
                hotel_facilities_text.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
            }
        findViewById(R.id.hotel_k_f_head_back).setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.hotel_k_f_head_back://返回
                MVTTools.recordClickEvent("hotelValuePage", "back");
                back();
                break;

            case R.id.hotel_kitsinfo_text:// 切换到锦囊
                HotelMVTTools.MVTCountlyClickEvent("hotelFacilityPage", "hoteljn");

                // Tab taps set the page and recolor the header directly instead of waiting for a
                // page-change callback.
                viewPager.setCurrentItem(0);
                changeTitleColor(0);
                break;

            case R.id.hotel_facilities_text:// 切换到酒店详情
                HotelMVTTools.MVTCountlyClickEvent("hotelFacilityPage", "hotelss");
                viewPager.setCurrentItem(1);
                changeTitleColor(1);
                break;
        }
    }

    /**
     * 设施和锦囊
     */
    private void changeTitleColor(int currentItem) {
        // Example: 0 turns the kit text blue, shows its underline, turns the facilities text black
        // and hides its underline; any other value gives the reverse.
        if (currentItem == 0){
            hotel_kitsinfo_text.setTextColor(getResources().getColor(R.color.hotel_commen_color_blue));
            hotel_facilities_text.setTextColor(getResources().getColor(
                    R.color.common_black));
            hotel_facilities_label.setVisibility(View.GONE);
            hotel_kitsinfo_label.setVisibility(View.VISIBLE);

        } else {
            hotel_kitsinfo_text.setTextColor(getResources().getColor(
                    R.color.common_black));
            hotel_facilities_text.setTextColor(getResources().getColor(R.color.hotel_commen_color_blue));
            hotel_kitsinfo_label.setVisibility(View.GONE);
            hotel_facilities_label.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 酒店Fragment适配器
     */
    public class HotelPagerAdapter extends FragmentPagerAdapter {
        public HotelPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragmentList == null ? 0 : mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // The position is used as a direct index; the cast is needed because the list holds
            // PluginBaseNetFragment.
            return (mFragmentList == null || mFragmentList.size() == 0) ? null
                    : (Fragment) mFragmentList.get(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Swipes recolor the header the same way tab taps do.
        changeTitleColor(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public String getShareContent(int type) {
            return null;
    }

    /**
     * 更新酒店的收藏状态
     */
    public void saveHotel() {
        // A guest is sent to login first; the favorite request then goes out from
        // onActivityResult.
        if (!User.getInstance().isLogin()) {// 如果是未登录的用户
            Intent intent = new Intent(this, LoginActivity.class);// 启动登陆页面
            startActivityForResult(intent, ACTIVITY_LOGIN_FOR_FAVORITE);
        } else {
            // bHasSave true sends a delete request, false sends an add request.
            addHotel2UserFavorite(bHasSave);
        }
    }

    public void gotoYuDing() {
        // Hands a result code to the caller before closing, so the caller can go on to booking.
        setResult(HotelDetailsActivity.ACTIVITY_TO_YU_DING);
        back();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 从登陆页面返回，则添加酒店收藏
        if (requestCode == ACTIVITY_LOGIN_FOR_FAVORITE) {
            if (User.getInstance().isLogin()) {
                addHotel2UserFavorite(false);
            }
        }
    }

    /**
     * 添加/删除酒店收藏（需要在登陆状态下执行）
     *
     * @param collection
     */
    private void addHotel2UserFavorite(boolean collection) {
        // true means the hotel is already a favorite, so only the card number and hotel id are
        // sent, to remove it.
        if (collection) {

            try {
                JSONObject obj = JSONInterfaceManager.buildPublicJSONV3();
                obj.put("CardNo",User.getInstance().getCardNo());
                obj.put("HotelId",mHotelID);

                RequestOption req = new RequestOption();
                req.setJsonParam(obj);
                requestHttp(req, HotelAPI.deleteHotelFavorite, StringResponse.class, false);
            } catch (Exception e) {
                LogWriter.sendCrashLogToServer(e, 0);
            }

        } else {
            // The add request also carries the city, name, star level, hotel city and the user's
            // located city name.
            JSONObject postParam = JSONInterfaceManager.buildPublicJSONV3();
            try {
                postParam.put("CardNo",User.getInstance().getCardNo());
                postParam.put("HotelId",mHotelID);
                postParam.put("CityId", mCityID);
                postParam.put("HotelName", mHotelName);
                postParam.put("StarLevel", mStarLevel);
                postParam.put("HotelCityName", mCityName);
                String currentCityName = BDLocationManager.getInstance().getElongCityName();
                postParam.put("UserCityName", currentCityName);
            } catch (JSONException e) {
                // On a JSON error the request is still sent with the fields filled so far.
                LogWriter.logException("PluginBaseActivity", "", e);
            }
            RequestOption req = new RequestOption();
            req.setJsonParam(postParam);
            requestHttp(req, HotelAPI.addHotelFavorite, StringResponse.class, false);
        }
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> t) {
        super.onTaskPost(request, t);
        JSONObject result = null;
        // A null response leaves result null, so the state is not changed.
        if (t != null){
            try {
                // A body that does not parse is logged and ignored, so bHasSave keeps its old
                // value.
                result = (JSONObject) JSONObject.parse(((StringResponse) t).getContent());
            }catch (JSONException e){
                LogWriter.logException("PluginBaseActivity", "", e);
                return;
            }
        }
        if (result != null){
            // The reply is dispatched by the HotelAPI value stored on the request option, not by a
            // numeric tag.
            switch ((HotelAPI) request.getRequestOption().getHusky()) {
                case addHotelFavorite:
                    if (result!=null) {
                        DialogUtils.showToast(this, getString(R.string.save_succeed), true);
                        bHasSave = true;
                        // The fragment gets the new state so its favorite control matches.
                        mKitsinfoFragment.setSaveState(bHasSave);
                    }
                    break;
                case deleteHotelFavorite:
                    if (result!=null) {
                        DialogUtils.showToast(this, getString(R.string.save_cancle_succeed), true);
                        bHasSave = false;
                        mKitsinfoFragment.setSaveState(bHasSave);

                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public HotelResponseShareInfo getHotelShareInfo() {
        return shareInfo;
    }

    Bitmap bitMapShare = null;

    /**
     * The inner creation runs first, then the creation tracking agent.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        onCreate______inner(bundle);
        OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
    }

    @Override
    protected void onResume() {
        super.onResume();
        OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
    }
}
