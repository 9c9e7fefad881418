/*
 * Shows how to use cash, hotel and train red packets (hongbao) on two tabs, hotel and train, whose
 * pages and jump buttons are shown or hidden from the balances and entry point passed in the
 * launching intent. initLocalData reads those extras, and initContentView relies on running after
 * it. initContentView builds the views and sends a hotel list request when the located city maps
 * to a city id and a cash or hotel balance exists. onTaskPost stores the returned red-packet hotel
 * count, which gotoHotel later uses to pick its target page.
 */
package com.velralio.hotel.activity.myelong;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.ActivityConfig;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.activity.HotelHongBaoListActivity;
import com.velralio.hotel.activity.HotelSearchActivity;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;

public class HongbaoInstructionActivity extends BaseVolleyActivity<IResponse<?>>
{
    /**
     * Values of the comeFrom extra. A missing extra counts as COMEFROM_CASHHOME, and any other
     * value matches no case in initContentView's switch, so no tab gets selected there.
     */
    public static final int COMEFROM_CASHHOME = 0;

    public static final int COMEFROM_HONGBAOLIST = 1;

    public static final int COMEFROM_HOTEL = 2;

    public static final int COMEFROM_TRAIN = 3;

    /** 从哪进的页面 */
    private int comeFrom;

    /** 现金红包可用额度 */
    private double activatedCommonBonusAmt;

    /** 酒店红包可用额度 */
    private double activatedHotelBonusAmt;

    /** 火车红包可用额度 */
    private double activatedTrainBonusAmt;

    private View tabHotel;

    private View tabTrain;

    private View pageHotel;

    private View pageTrain;

    /**
     * Red-packet hotel count from the last hotelListV4 response. It stays 0 when no request is
     * sent or no response arrives, which sends the hotel buttons to the plain search page.
     */
    private int hotelHongbaoNum;

    /**
     * City name and id stay null on the train entry or when location failed. The id is also null
     * when the name cannot be mapped, and either null blocks the request.
     */
    private String cityName = null;

    private String cityId = null;

    private static final int JSONTASK_GETHONGBAOLIST = 1;

    @Override
    protected void initLocalData(Bundle savedInstanceState)
    {
        super.initLocalData(savedInstanceState);
        // Missing amounts default to 0, which the visibility checks below treat as no balance.
        comeFrom = getIntent().getIntExtra("comeFrom", COMEFROM_CASHHOME);
        activatedCommonBonusAmt = getIntent().getDoubleExtra(
                "activatedCommonBonusAmt", 0);
        activatedHotelBonusAmt = getIntent().getDoubleExtra(
                "activatedHotelBonusAmt", 0);
        activatedTrainBonusAmt = getIntent().getDoubleExtra(
                "activatedTrainBonusAmt", 0);
    }

    @Override
    protected void initContentView()
    {
        setContentView(R.layout.myelong_hongbao_instruction);
        setHeader(getString(R.string.use_hongbao_title));
        tabHotel = findViewById(R.id.tv_myelong_hotel_hongbao);
        tabHotel.setOnClickListener(this);
        tabTrain = findViewById(R.id.tv_myelong_train_hongbao);
        tabTrain.setOnClickListener(this);
        pageHotel = findViewById(R.id.hotelCon);
        pageTrain = findViewById(R.id.trainCon);
        findViewById(R.id.hotelTopBtn).setOnClickListener(this);
        findViewById(R.id.hotelBottomBtn).setOnClickListener(this);
        findViewById(R.id.trainTopBtn).setOnClickListener(this);
        findViewById(R.id.trainBottomBtn).setOnClickListener(this);

        // A cash balance, or both typed balances, shows all four buttons. A hotel-only balance
        // hides the train buttons, and the reverse also holds. When all three amounts are 0, no
        // branch runs and the layout's own visibility stays. Example: common 0, hotel 8, train 0
        // takes the second branch.
        if (activatedCommonBonusAmt > 0
                || (activatedHotelBonusAmt > 0 && activatedTrainBonusAmt > 0))
        {
            findViewById(R.id.trainTopBtn).setVisibility(View.VISIBLE);
            findViewById(R.id.trainBottomBtn).setVisibility(View.VISIBLE);
            findViewById(R.id.hotelTopBtn).setVisibility(View.VISIBLE);
            findViewById(R.id.hotelBottomBtn).setVisibility(View.VISIBLE);
        }
        else if (activatedHotelBonusAmt > 0 && activatedTrainBonusAmt == 0)
        {
            findViewById(R.id.trainTopBtn).setVisibility(View.GONE);
            findViewById(R.id.trainBottomBtn).setVisibility(View.GONE);
            findViewById(R.id.hotelTopBtn).setVisibility(View.VISIBLE);
            findViewById(R.id.hotelBottomBtn).setVisibility(View.VISIBLE);
        }
        else if (activatedHotelBonusAmt == 0 && activatedTrainBonusAmt > 0)
        {
            findViewById(R.id.trainTopBtn).setVisibility(View.VISIBLE);
            findViewById(R.id.trainBottomBtn).setVisibility(View.VISIBLE);
            findViewById(R.id.hotelTopBtn).setVisibility(View.GONE);
            findViewById(R.id.hotelBottomBtn).setVisibility(View.GONE);
        }
        // Runs after the balance checks, so entry-specific hiding overrides them. The hotel or
        // train entry hides the tab bar and that product's own jump buttons, leaving its page
        // shown alone.
        switch (comeFrom)
        {
        case COMEFROM_CASHHOME:
        case COMEFROM_HONGBAOLIST:
            setSelectedTab(false);
            break;
        case COMEFROM_HOTEL:
            setSelectedTab(false);
            findViewById(R.id.hotelTopBtn).setVisibility(View.GONE);
            findViewById(R.id.hotelBottomBtn).setVisibility(View.GONE);
            findViewById(R.id.hongbao_tab).setVisibility(View.GONE);
            break;
        case COMEFROM_TRAIN:
            setSelectedTab(true);
            findViewById(R.id.trainTopBtn).setVisibility(View.GONE);
            findViewById(R.id.trainBottomBtn).setVisibility(View.GONE);
            findViewById(R.id.hongbao_tab).setVisibility(View.GONE);
            break;
        }
        // 火车入口不查询酒店红包
        if (comeFrom != COMEFROM_TRAIN
                && BDLocationManager.getInstance().isLocateSuccess())
        {
            cityName = BDLocationManager.getInstance().getElongCityName();
            cityId = HotelUtils.retriveCityIdByCityName(this, cityName);
            if (cityName != null && cityId != null
                    && activatedCommonBonusAmt + activatedHotelBonusAmt > 0)
            {
                requestHongBao();
            }
        }
    }

    private void requestHongBao()
    {
        // Built with the same parameters that gotoHotel passes on. The card number and member
        // level are added only for a logged-in user.
        HotelSearchParam searchParam = new HotelSearchParam();
        searchParam.MutilpleFilter = 5556;
        searchParam.HasHongbao = true;
        searchParam.CityName = cityName;
        if (User.getInstance().isLogin())
        {
            searchParam.CardNo = User.getInstance().getCardNo();
            searchParam.MemberLevel = User.getInstance().getUserLever();
        }
        requestHttp(searchParam, HotelAPI.hotelListV4, StringResponse.class,
                true);
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> t)
    {
        super.onTaskPost(request, t);
        if (t != null)
        {
            JSONObject result;
            try
            {
                // The cast relies on each request here asking for StringResponse, as
                // requestHongBao does. A parse failure is logged and ends handling with the count
                // unchanged.
                result = (JSONObject) JSONObject.parse(((StringResponse) t)
                        .getContent());
            }
            catch (JSONException e)
            {
                LogWriter.logException("PluginBaseActivity", "", e);
                return;
            }
            if (checkJSONResponse(result))
            {
                // Dispatches by the API stored on the request's options, and only hotelListV4 is
                // handled.
                switch ((HotelAPI) request.getRequestOption().getHusky())
                {
                case hotelListV4:
                    if (result != null)
                    {
                        HotelListResponse response = JSON.toJavaObject(result,
                                HotelListResponse.class);
                        if (response != null)
                        {
                            // Saved for gotoHotel, and a later response overwrites it.
                            hotelHongbaoNum = response.getHotelHongbaoCnt();
                        }
                    }
                    break;
                default:
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // Clicks are ignored while the window is locked.
        if (isWindowLocked())
        {
            return;
        }
        switch (v.getId())
        {
        case R.id.tv_myelong_hotel_hongbao:
        case R.id.tv_myelong_train_hongbao:
            // Both tabs share one case, and the clicked id alone decides which page shows.
            setSelectedTab(v.getId() == R.id.tv_myelong_train_hongbao);
            break;
        case R.id.hotelTopBtn:
        case R.id.hotelBottomBtn:
            gotoHotel();
            break;
        case R.id.trainTopBtn:
        case R.id.trainBottomBtn:
            gotoTrainSearchPage();
            break;
        default:
            super.onClick(v);
            break;
        }
    }

    /**
     * 去红包搜索页或者酒店搜索页
     */
    private void gotoHotel()
    {
        // A positive count opens the red-packet hotel list with the same filter as requestHongBao.
        // Otherwise the hotel search page receives the combined cash and hotel balance; for
        // example, 10 cash plus 5 hotel passes 15.
        if (hotelHongbaoNum > 0)
        {
            HotelSearchParam searchParam = new HotelSearchParam();
            searchParam.MutilpleFilter = 5556;
            searchParam.HasHongbao = true;
            searchParam.CityName = cityName;
            if (User.getInstance().isLogin())
            {
                searchParam.CardNo = User.getInstance().getCardNo();
                searchParam.MemberLevel = User.getInstance().getUserLever();
            }
            Intent hongbaoIntent = new Intent(this,
                    HotelHongBaoListActivity.class);
            hongbaoIntent.putExtra("HotelSearchParam", searchParam);
            hongbaoIntent.putExtra("hasHongBao", true);
            startActivity(hongbaoIntent);
        }
        else
        {
            Intent intent = new Intent(this, HotelSearchActivity.class);
            intent.putExtra("activatedBonusAmt", activatedCommonBonusAmt
                    + activatedHotelBonusAmt);
            startActivity(intent);
        }
    }

    /**
     * 去火车票原生搜索页
     */
    private void gotoTrainSearchPage()
    {
        try
        {
            // Train search is a plugin resolved by package name and action. It receives the cash
            // plus train balance. If the package is not found, the exception is printed and no
            // page opens.
            Intent intent = Mantis.getPluginIntent(HongbaoInstructionActivity.this,
                    ActivityConfig.RailwaySearchActicvity.getPackageName(), ActivityConfig.RailwaySearchActicvity.getAction());
            intent.putExtra("activatedBonusAmt", activatedCommonBonusAmt
                    + activatedTrainBonusAmt);
            startActivity(intent);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 切换tab
     * 
     * @param isTrain 是否选中火车tab
     */
    private void setSelectedTab(boolean isTrain)
    {
        // Exactly one tab is selected and one page is visible after each call.
        tabTrain.setSelected(isTrain);
        tabHotel.setSelected(!isTrain);
        if (isTrain)
        {
            pageHotel.setVisibility(View.GONE);
            pageTrain.setVisibility(View.VISIBLE);
        }
        else
        {
            pageHotel.setVisibility(View.VISIBLE);
            pageTrain.setVisibility(View.GONE);
        }
    }
}
