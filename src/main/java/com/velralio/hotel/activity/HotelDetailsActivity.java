/*
 * Runs the hotel details screen. It reads search and booking parameters from the launching Intent,
 * requests the hotel detail data and passes the parsed reply to one of two fragments: a high-star
 * layout or a normal layout. initData builds m_requestParams and m_submitParams,
 * resetRefreshParams turns the request params into the JSON m_refreshParams, and productRequest
 * sends that JSON. onTaskPost parses the reply, and onRefresh sets isHighStar and feeds the chosen
 * fragment. From then on isHighStar decides which fragment receives forwarded calls such as
 * activity results, the back key, screenshots, share info and broadcasts. A separate
 * bargain-verify request fills verifyInfo, which reaches the fragment with the next detail
 * refresh.
 */
package com.velralio.hotel.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.HotelSearchTraceIDConnected;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.android.share.QQShareUtil;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.engine.HotelFilterUtils;
import com.velralio.hotel.entity.FastFilterIns;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelFilterPreference;
import com.velralio.hotel.entity.HotelHongbaoItem;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelKanJiaVerifyInfo;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelRankListInfo;
import com.velralio.hotel.entity.HotelResponseShareInfo;
import com.velralio.hotel.entity.LastPageDataEntity;
import com.velralio.hotel.utils.HotelLastPagePreferencesUtils;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.SharedPreferencesUtils;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.hotel.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both fragments' FragmentWithActivityMeghodListener interfaces, so whichever fragment
 * is showing can call back into the activity for refreshes, timing values, the detail response and
 * bargain requests. It is also the share listener and the click listener for the header back view
 * and the loading view.
 */
public class HotelDetailsActivity extends BaseVolleyActivity<IResponse<?>> implements ElongShare.ShareListener, View.OnClickListener, HotelDetailsFragmentNormal.FragmentWithActivityMeghodListener,
        HotelDetailsFragmentHighStar.FragmentWithActivityMeghodListener
{
    public static String checkInNoticePolicy = "";
    private final String TAG = "HotelDetailsActivity";
    public final int HOTEL_TEQUAN_CLOSE_TYPE_LOGIN = 1;
    public final int HOTEL_TEQUAN_CLOSE_TYPE_UNLOGING = 2;
    public final static int TYPE_HOTELFAVERITOR = 1;
    /**
     * Request tags are stored with RequestOption.setTag, and onTaskPost, onTaskTimeoutMessage and
     * onTaskError switch on them to tell replies apart. Within this class only the detail request
     * (tag 0) and the bargain verify request (tag 31) are sent with a tag.
     */
    private static final int JSONTASK_SAVEHOTEL = 1;
    private static final int JSONTASK_HOTELPROMPT = 2;
    private static final int JSONTASK_HASGROUPONFAVORITE = 3;
    private static final int JSONTASK_HASGROUPONFAVORITERELOGIN = 4;
    private static final int JSONTASK_GETSHARELINK = 5;
    private static final int JSONTASK_GETHOTELDETAILBYROOMGROUP = 0;
    private static final int JSONTASK_GETCONTENTRESOURCE = 6;
    private static final int JSONTASK_GETCONTENTRESOURCE_HONGBAO = 8;
    private static final int JSONTASK_GETCONTENTRESOURCE_RN = 19;
    private static final int JSONTASK_GETCONTENTRESOURCE_NEARBYLIST_RN = 22;
    private static final int JSONTASK_GETGOODCOMMENTS = 9;
    private static final int JSONTASK_GETVERSIONINFO = 10;
    private static final int JSONTASK_GET_IS_CAN_TO_WRITE_COMMENT = 11;
    private static final int JSONTASK_HOTELDETAILS_NEARBYLIST = 12;
    private static final int JSONTASK_GET_ZHUSHUYOUHUI_TIPS = 13;
    private static final int JSONTASK_GETLOGINGIFTLIST = 14;
    private static final int JSONTASK_GETBONUS = 15;
    private static final int JSONTASK_BATCHCHECKREDPACKET = 16;
    private static final int JSONTASK_GETVIP = 17;
    private static final int JSONTASK_GETLOTTERY = 18;
    private static final int JSONTASK_GETTRUSTAPPLY_URL = 20;
    private static final int JSONTASK_GETREALTIMECREDIT_INFO = 21;
    private static final int JSONTASK_GETQTIP = 24;
    private static final int JSONTASK_GET_NAQVHUA_URL = 23;
    private static final int JSONTASK_GET_BARGAINVERIFY = 31;
    /**
     * searchTraceIDOfSimilar is taken from Utils.getSearchTraceID in initData and fetched again on
     * demand if it is empty. searchTraceID comes from the Intent and, when set, overrides the
     * trace ID in m_requestParams.
     */
    private String searchTraceIDOfSimilar, searchTraceID;
    /**
     * Filled from the Intent, then from m_requestParams. If it is still empty after the first
     * detail request, it is filled from HotelSearchTraceIDConnected.
     */
    public String searchEntranceId;
    private String searchActivityId;
    /**
     * Read from the Intent extra isFromSuround. When true, productRequest adds the ifun key to
     * every detail request.
     */
    private boolean isFromSuround;

    /**
     * Request codes for screens opened for a result, matched in onActivityResult.
     * ACTIVITY_TO_YU_DING is compared there against the resultCode, not the requestCode.
     */
    public static final int ACTIVITY_LOGIN_FOR_ORDER = 0;
    private static final int ACTIVITY_LOGIN_FOR_FAVORITE = 1;
    public static final int ACTIVITY_HOTEL_DETAIL_FILTER = 2;
    private static final int ACTIVITY_SELECT_CHECKIN_CHECKOUT_DATE = 3;
    public static final int ACTIVITY_LOGIN_FOR_WRITE_COMMENT = 4;
    public static final int ACTIVITY_LOGIN_FOR_RECRP_POP = 5;
    public static final int ACTIVITY_TO_LOGIN = 6;
    public static final int ACTIVITY_NAQVHUA = 27;
    public static final int ACTIVITY_TO_FACILITIES_AND_KITSINFO = 7;
    private static final int ACTIVITY_BOOK = 15;
    public static final int ACTIVITY_TO_MAP_FOR_YU_DING = 25;
    public static final int ACTIVITY_PHOTEO_MANAGEMENT_TO_YU_DING = 23;
    public static final int ACTIVITY_TO_YU_DING = 21;
    public static final int ACTIVITY_READTIME = 26;

    private static final int ACTIVITY_LOGIN_FOR_VIP = 8;

    private static final int JSONTASK_GET_SHARE_CONTENT = 28;
    // 砍价五折 获取数据
    private static final int JSONTASK_GET_KANJIAWUZHE_CONTENT = 29;
    private static final int JSONTASK_GET_KANJIAWUZHE_TIPS = 30;

    public static final int HANDLER_PROCESS_88 = 88;
    public static final int HANDLER_PROCESS_89 = 89;
    public static final int HANDLER_PROCESS_91 = 91;

    private HotelFacilitiesFragment mFacilitiesFragment;

    /**
     * Read from the Intent as either a JSON string or an object, and serialized into every detail
     * request under hotelRankListInfo.
     */
    private HotelRankListInfo hotelRankListInfo;
    public boolean bHasSave;

    /**
     * JSON body of the detail request, rebuilt from m_requestParams by resetRefreshParams or
     * refreshData. productRequest puts keys into this same object on each call, so a key such as
     * ifun or HotelFilterFlag stays in it until the object is rebuilt.
     */
    protected Object m_refreshParams;
    /**
     * Built in initData from the Intent. It is the source of the request JSON, and it is handed to
     * both fragments together with m_submitParams.
     */
    private HotelInfoRequestParam m_requestParams;
    /**
     * Order data seeded from m_requestParams in initData. It is passed to the fragments and to the
     * unlogged order fill-in screen.
     */
    private HotelOrderSubmitParam m_submitParams;
    /**
     * Both objects are parsed from the same reply JSON as separate instances. The fragments
     * receive both, while getHotelDetailResponse and the unlogged order screen use the
     * WithoutRoomGroup copy.
     */
    private HotelDetailsResponse m_hotelDetailsInfo, m_hotelDetailsInfoWithoutRoomGroup;
    private HotelKeyword mKeyWordInfo;
    private TextView hotel_title_text;
    private String hoteldetailsfirstif;
    /**
     * Set by processOfRequestKanJiaStatusResult. It stays null until a bargain verify reply has
     * been parsed, and the fragments receive whatever value it holds at their next refresh.
     */
    private HotelKanJiaVerifyInfo verifyInfo;

    public HotelDetailsActivity()
    {
        isAskedShareContent = false;
    }

    private void initView()
    {
        hotel_title_text = (TextView) findViewById(R.id.common_head_title);
        hotel_title_text.setText("酒店详情");

    }

    private void initListener()
    {
        View vHeadBack = findViewById(R.id.common_head_back);
        // Clicks on the header back view go through OnClickListenerAgent, which is given this
        // activity and the package name. The onClick below handles that view's id.
        if (this instanceof View.OnClickListener)
        {
            vHeadBack.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else
        {
            vHeadBack.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v)
    {
        // super.onClick runs first for base-class handling. Only the header back id is handled
        // here, so other ids, such as the loading view, end in the default branch.
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.common_head_back:
                MVTTools.recordClickEvent("hotelValuePage", "back");
                back();
                break;
            default:
                break;
        }
    }

    Bitmap bitMapShare = null;

    @Override
    public void onPreScreenshot()
    {
        // Forwards to the fragment that isHighStar selects. Nothing happens if that fragment has
        // not been created yet.
        if (!isHighStar)
        {
            if (fragmentNormal != null)
            {
                fragmentNormal.onPreScreenshot();
            }
        }
        else
        {
            if (fragmentHighStar != null)
            {
                fragmentHighStar.onPreScreenshot();
            }
        }

    }

    public boolean isAskedShareContent;

    @Override
    public String getShareContent(int shareType)
    {
        return null;
    }

    @Override
    public boolean isScreenshot()
    {
        return true;
    }

    /**
     * Routes each result by request code to the fragment that isHighStar selects. These branches
     * call the fragment directly, so they expect onRefresh to have created that fragment before
     * the other screen was opened.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        if (requestCode == ACTIVITY_LOGIN_FOR_FAVORITE) // 登录页 返回
        {
            // 如果登录成功，继续收藏操作
            if (User.getInstance().isLogin())
            {
                // The bargain status is requested again right after login, because it needs a
                // logged-in card number. The favorite add then resumes in the active fragment.
                requestKanJiaStatus();
                if (!isHighStar)
                {
                    fragmentNormal.addHotel2UserFavorite();
                }
                else
                {
                    fragmentHighStar.addHotel2UserFavorite();
                }

            }
        }
        else if (requestCode == ACTIVITY_PHOTEO_MANAGEMENT_TO_YU_DING && resultCode == ACTIVITY_TO_YU_DING)
        {
            // Photo management and the map both ask to jump to booking by returning
            // ACTIVITY_TO_YU_DING, and both scroll the fragment to its check-in date section.
            if (!isHighStar)
            {
                fragmentNormal.gotoTopOfRuLiRiQi();
            }
            else
            {
                fragmentHighStar.gotoTopOfRuLiRiQi();
            }

        }
        else if (requestCode == ACTIVITY_TO_MAP_FOR_YU_DING && resultCode == ACTIVITY_TO_YU_DING)
        {
            if (!isHighStar)
            {
                fragmentNormal.gotoTopOfRuLiRiQi();
            }
            else
            {
                fragmentHighStar.gotoTopOfRuLiRiQi();
            }
        }
        else if (requestCode == ACTIVITY_TO_FACILITIES_AND_KITSINFO
                && resultCode != ACTIVITY_TO_YU_DING)/* 刷新收藏状态 */
        {
            // For the facilities screen, any result other than ACTIVITY_TO_YU_DING refreshes the
            // favorite state here. ACTIVITY_TO_YU_DING falls to the later branch, which scrolls to
            // the date section.
            if (!isHighStar)
            {
                fragmentNormal.isUserFavoriteHotel();
            }
            else
            {
                fragmentHighStar.isUserFavoriteHotel();
            }
        }
        else if (requestCode == ACTIVITY_SELECT_CHECKIN_CHECKOUT_DATE) // 如果 入住日期选择后返回
        {
            // The date result is forwarded only when data is non-null, so a picker that returns no
            // Intent changes nothing.
            if (data != null)
            {
                if (!isHighStar)
                {
                    fragmentNormal.processActivityResultOfSelectCheckInDate(data);
                }
                else
                {
                    fragmentHighStar.processActivityResultOfSelectCheckInDate(data);
                }
            }
        }
        else if (requestCode == ACTIVITY_TO_FACILITIES_AND_KITSINFO && resultCode == ACTIVITY_TO_YU_DING)
        {
            if (!isHighStar)
            {
                fragmentNormal.gotoTopOfRuLiRiQiFromSheshi();
            }
            else
            {
                fragmentHighStar.gotoTopOfRuLiRiQiFromSheshi();
            }
        }
        else if (requestCode == ACTIVITY_LOGIN_FOR_ORDER)
        {
            // When the login screen returns RESULT_OK while the user is still not logged in, the
            // unlogged order fill-in screen opens. It receives the submit params and the
            // WithoutRoomGroup details.
            if (!User.getInstance().isLogin() && resultCode == RESULT_OK)
            {
                Intent i = new Intent(this, HotelOrderFillinUnloginActivity.class);
                i.putExtra("HotelOrderSubmitParam", m_submitParams);
                i.putExtra("m_hotelDetailsInfoWithoutRoomGroup", m_hotelDetailsInfoWithoutRoomGroup);
                startActivity(i);
            }
        }
        else if (requestCode == ACTIVITY_LOGIN_FOR_RECRP_POP) // 应该只有营销弹窗
        {
            // 登录成功后重新请求
            if (resultCode == RESULT_OK)
            {
                // Re-sending through productRequest picks up the now logged-in CardNo, which
                // productRequest adds to the request JSON.
                productRequest();
            }
        }
        else if (requestCode == ACTIVITY_BOOK)
        {
            if (data != null)
            {
                // The position defaults to -1 when the extra is absent, and that value is passed
                // to the fragment as is.
                int position = data.getIntExtra("position", -1);
                if (!isHighStar)
                {
                    fragmentNormal.gotoBookActivity(position);
                }
                else
                {
                    fragmentHighStar.gotoBookActivity(position);
                }
            }
        }
        else
        {
            // Every request code not matched above is handed to QQShareUtil for share callbacks.
            QQShareUtil.createInstance(this).onActivityResult(requestCode, resultCode, data);
        }

    }

    // 请求酒店详情数据
    @Override
    public void productRequest()
    {

        // Any detail request still running is cancelled first, so an older reply does not race the
        // new one.
        cancelRunningTasks(HotelAPI.getHotelDetailWithoutProduct);

        // m_refreshParams is null only if neither resetRefreshParams nor refreshData has run. In
        // that case the screen closes instead of sending a request.
        if (m_refreshParams == null)
        {
            back();
        }
        else
        {
            ((JSONObject) m_refreshParams).put("searchMVT", MVTTools.getMvtValue("searchMVT"));
            ((JSONObject) m_refreshParams).put("isNewRoomSeq", MVTTools.getMvtExpVarValue("15", "3", "1").equals("1"));
            if (isFromSuround)
            {
                ((JSONObject) m_refreshParams).put("ifun", "12125");
            }
            // The flag is copied into the JSON and then cleared on m_requestParams, so this branch
            // runs once for each value set. The HotelFilterFlag key itself stays in
            // m_refreshParams until that object is rebuilt.
            if (!TextUtils.isEmpty(m_requestParams.hotelFilterFlag))
            {
                ((JSONObject) m_refreshParams).put("HotelFilterFlag", m_requestParams.hotelFilterFlag);
                m_requestParams.hotelFilterFlag = "";
            }
            // 省流量模式且使用移动网络时，请求省流量图片
            if (SharedPreferencesUtils.isSavetraffic(this) && HotelUtils.isMobileFotNetworkType(this))
            {
                ((JSONObject) m_refreshParams).put("imageMode", 1);
            }
            else
            {
                ((JSONObject) m_refreshParams).put("imageMode", 0);
            }

            // 带上榜单信息
            ((JSONObject) m_refreshParams).put("hotelRankListInfo", JSON.toJSON(hotelRankListInfo));

            // CardNo is added only for a logged-in user. A value put earlier is not removed after
            // logout, because the same JSON object is reused.
            if (User.getInstance().isLogin())
            {
                ((JSONObject) m_refreshParams).put("CardNo", User.getInstance().getCardNo());
            }
            // Start time for hotelgetdatatime, which onRefresh measures when the reply arrives.
            hotelgetdatastarttime = System.currentTimeMillis();
            // 设置参数
            RequestOption req = new RequestOption();
            // The request's JSON param is m_refreshParams itself. SessionId and GuestGPS come from
            // static fields on HotelSearchUtils.
            req.setJsonParam((JSONObject) m_refreshParams);

            // 增加SessionId GuestGPS
            req.getJsonParam().put("SessionId", HotelSearchUtils.SessionId);
            req.getJsonParam().put("GuestGPS", HotelSearchUtils.GuestGPS);

            // Serializing and re-parsing makes an independent snapshot in HotelConstants. Because
            // the snapshot is taken before SelectUniqueIDArr is added, it never holds the filter
            // IDs.
            HotelConstants.hoteldetail_search_param = JSONObject.parseObject(req.getJsonParam().toJSONString());
            // SelectUniqueIDArr is sent only when at least one room-type filter was passed in.
            // getSelectedFilterUniqueID rebuilds the list on each of its two calls here.
            if (getSelectedFilterUniqueID().size() > 0)
                req.getJsonParam().put("SelectUniqueIDArr", getSelectedFilterUniqueID());
            // Tag 0 routes the reply to the detail branches in onTaskPost, onTaskTimeoutMessage
            // and onTaskError.
            req.setTag(JSONTASK_GETHOTELDETAILBYROOMGROUP);

            requestHttp(req, HotelAPI.getHotelDetailWithoutProduct, StringResponse.class, true, m_requestParams.getSearchTraceID(),
                    searchEntranceId, searchActivityId, "HotelDetailsActivity");

            // This fallback runs after requestHttp, so the request above goes out with the empty
            // entrance ID. Only later detail requests and the order params carry the IDs filled in
            // here.
            if (com.velralio.hotel.utils.StringUtils.isEmpty(searchEntranceId))
            {
                searchEntranceId = HotelSearchTraceIDConnected.getIdWithOtherLianJie.getStrEntraceId();
                searchActivityId = HotelSearchTraceIDConnected.getIdWithOtherLianJie.getStrActivityId();

                m_requestParams.setSearchEntranceId(searchEntranceId);
                m_requestParams.setSearchActivityId(searchActivityId);
                m_submitParams.setSearchEntranceId(searchEntranceId);
                m_submitParams.setSearchActivityId(searchActivityId);
            }

        }
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> t)
    {

        // super.onTaskPost runs before any parsing, so base-class handling happens even when this
        // method returns early.
        super.onTaskPost(request, t);

        JSONObject result = null;
        // A null response leaves result null and the method returns. A body that fails to parse as
        // JSON is logged and dropped without any dialog.
        if (t != null)
        {
            try
            {
                result = (JSONObject) JSONObject.parse(((StringResponse) t).getContent());
            }
            catch (JSONException e)
            {
                LogWriter.logException(TAG, "", e);
                return;
            }
        }
        if (result == null)
        {
            return;
        }

        Object tag = request.getRequestOption().getTag();
        // 一般错误
        if (!checkJSONResponseNoDialog(result))
        {
            // Only Integer tags are handled. A request without a tag skips both switches.
            if (tag instanceof Integer)
            {
                switch ((Integer) tag)
                {
                    // On a failed check with IsError true, a dialog shows ErrorMessage (or
                    // unknown_error when it is empty), and its button finishes the activity. If
                    // IsError is false, nothing is shown and the method still returns.
                    case JSONTASK_GETHOTELDETAILBYROOMGROUP:
                        boolean isError = false;
                        if (result != null)
                        {
                            isError = result.getBooleanValue("IsError");
                            if (isError)
                            {
                                String msg = result.getString("ErrorMessage");
                                if (HotelUtils.isEmptyString(msg))
                                {
                                    msg = this.getString(R.string.unknown_error);
                                }
                                DialogUtils.showInfo(HotelDetailsActivity.this, null, msg, new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        finish();
                                    }
                                });
                            }
                        }
                        return;
                    // Failures of the nearby-list and share-content tags are dropped without a
                    // message. Other tags fall through to checkJSONResponse below.
                    case JSONTASK_HOTELDETAILS_NEARBYLIST:
                    case JSONTASK_GET_SHARE_CONTENT:
                        return;
                    default:
                        break;
                }
            }
        }
        // 正常结果
        if (checkJSONResponse(result))
        {
            if (tag instanceof Integer)
            {
                switch ((Integer) tag)
                {
                    case JSONTASK_GETHOTELDETAILBYROOMGROUP:
                        boolean isError = false;
                        if (result != null)
                        {
                            isError = result.getBooleanValue("IsError");
                            if (!isError)
                            {
                                // A successful detail reply goes to onRefresh, which parses it and
                                // picks the fragment.
                                onRefresh(result);
                            }
                            else
                            {
                                String msg = result.getString("ErrorMessage");
                                // An empty ErrorMessage is replaced by the unknown_error string
                                // resource before the dialog that finishes the activity is shown.
                                if (!HotelUtils.isEmptyString(msg))
                                {
                                }
                                else
                                {
                                    msg = this.getString(R.string.unknown_error);
                                }
                                DialogUtils.showInfo(HotelDetailsActivity.this, null, msg, new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        finish();
                                    }
                                });
                            }
                        }
                        break;
                    // The bargain verify reply is processed only on success. Its failures fall
                    // through both switches without effect.
                    case JSONTASK_GET_BARGAINVERIFY:
                        processOfRequestKanJiaStatusResult(result);
                        break;
                }
            }
        }
    }

    /**
     * Timing values reported to the fragments through the getters below. For example, a request
     * started at 1000 ms whose reply arrives at 1450 ms gives hotelgetdatatime = 450.
     */
    private long hotelgetdatatime, hotelgetdatastarttime, analysistime, refreshviewStarttime;
    /**
     * Defaults to false, so forwarded calls target fragmentNormal until a response selects the
     * high-star layout.
     */
    private boolean isHighStar;

    /**
     * Parses a detail reply, chooses the fragment layout and hands the data over. A null object
     * shows a no-results dialog whose button closes the screen.
     */
    public void onRefresh(Object object)
    {
        hotelgetdatatime = System.currentTimeMillis() - hotelgetdatastarttime;
        if (object == null)
        {
            DialogUtils.showInfo(this, -1, R.string.hotelfaverite_no_results, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    back();
                }
            });
        }
        else
        {
            try
            {
                JSONObject jsonObject = (JSONObject) object;
                long l_analysis = System.currentTimeMillis();
                // Parsing twice gives two distinct objects, so the fragments can change one
                // without affecting the WithoutRoomGroup copy.
                m_hotelDetailsInfo = JSON.toJavaObject(jsonObject, HotelDetailsResponse.class);
                m_hotelDetailsInfoWithoutRoomGroup = JSON.toJavaObject(jsonObject, HotelDetailsResponse.class);
                analysistime = System.currentTimeMillis() - l_analysis;
                refreshviewStarttime = System.currentTimeMillis();
                // The response's new vouch-cancel rule setting is stored in the static
                // HotelConstants.isNewVouchDeal for other screens.
                if (m_hotelDetailsInfo != null)
                    HotelConstants.isNewVouchDeal = m_hotelDetailsInfo.isUseNewVouchCancelRule();
                if (m_hotelDetailsInfo != null)
                {
                    // The high-star layout is used only when the static isGighStar flag on
                    // HotelDetailsResponse is true and HotelUtils allows the high-star page.
                    // Otherwise the normal layout is used.
                    if (HotelDetailsResponse.isGighStar && HotelUtils.isShowHotelDetailsHighStar())
                    {
                        isHighStar = true;
                        gotoHighStarFragment(jsonObject);
                    }
                    else
                    {
                        isHighStar = false;
                        gotoNormalFragment(jsonObject);

                    }
                }

                // A reply that parses to null resets isHighStar and shows a no-results dialog that
                // backs out of the screen.
                if (m_hotelDetailsInfo == null)
                {
                    isHighStar = false;

                    if (m_hotelDetailsInfo == null)
                    {
                        DialogUtils.showInfo(HotelDetailsActivity.this, -1, R.string.hotelsearch_no_results, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                back();
                            }
                        });
                    }

                }
            }
            catch (Exception ex)
            {
                // Any exception while parsing or switching fragments is sent to the crash log and
                // swallowed, leaving the screen as it was.
                LogWriter.sendCrashLogToServer(ex.toString(), TAG, 0);
            }
        }
    }

    HotelResponseShareInfo shareInfo;

    /**
     * Returns the share info of the fragment that isHighStar selects. It falls back to the
     * shareInfo field when that fragment does not exist.
     */
    @Override
    public HotelResponseShareInfo getHotelShareInfo()
    {
        if (!isHighStar)
        {
            if (fragmentNormal != null)
            {
                return fragmentNormal.getHotelShareInfo();
            }
        }
        else
        {
            if (fragmentHighStar != null)
            {
                return fragmentHighStar.getHotelShareInfo();
            }
        }
        return shareInfo;
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Unregistering here pairs with the registration done on every onResume.
        unRegisterReceiver();
    }

    /**
     * Forwards a red-packet receive request to the fragment that isHighStar selects. It does
     * nothing if that fragment is missing.
     */
    public void requestHongbaoReceive(HotelHongbaoItem item, int isHaveHongbao)
    {
        if (isHighStar)
        {
            if (fragmentHighStar != null)
            {
                fragmentHighStar.requestHongbaoReceive(item, isHaveHongbao);
            }
        }
        else
        {
            if (fragmentNormal != null)
            {
                fragmentNormal.requestHongbaoReceive(item, isHaveHongbao);
            }
        }
    }

    /**
     * setContentView runs before initData, so the loading view that showLoading looks up already
     * exists when initData sends the first detail request. initView and initListener run after the
     * request has been sent.
     */
    public void onCreate______inner(Bundle savedInstanceState)
    {
        oncreatetime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_details_layout);
        initData();
        initView();
        initListener();
        // oncreatetime becomes the duration of this method, including initData and its request
        // setup.
        oncreatetime = System.currentTimeMillis() - oncreatetime;
    }

    protected void onResume______impl()
    {
        super.onResume();

        // Restores the IF value captured in initData, so the value seen on returning to this
        // screen matches the one seen when it opened.
        MVTTools.setIF(hoteldetailsfirstif);

        // Data is reloaded when the logged-in card number differs from the one in the request
        // params, or when either global refresh flag is set. Both flags are cleared after the
        // reload so it runs once for each time they are set.
        if (User.getInstance().getCardNo() != m_requestParams.CardNo || AppConstants.isShouldRefresh
                || HotelConstants.isChangePriceInHotelBookPage)
        {
            requestKanJiaStatus(); // 确保cardno请求前设置好
            // refreshData copies the current card number into m_requestParams before rebuilding
            // the request JSON.
            refreshData();
            AppConstants.isShouldRefresh = false;
            HotelConstants.isChangePriceInHotelBookPage = false;
        }

        // On every resume, the hotel, city, dates, name and comment data are saved as the
        // last-visited page through HotelLastPagePreferencesUtils.
        HotelInfoRequestParam lastPageHotelInfoRequestParam = new HotelInfoRequestParam();
        lastPageHotelInfoRequestParam.HotelId = m_submitParams.HotelId;
        lastPageHotelInfoRequestParam.CityID = m_submitParams.cityId;
        lastPageHotelInfoRequestParam.CityName = m_submitParams.CityName;
        lastPageHotelInfoRequestParam.CheckInDate = m_submitParams.ArriveDate;
        lastPageHotelInfoRequestParam.CheckOutDate = m_submitParams.LeaveDate;
        LastPageDataEntity lastPageDataEntity = new LastPageDataEntity();
        lastPageDataEntity.setPageName("HotelDetailsActivity");
        lastPageDataEntity.setHotelName(m_submitParams.HotelName);

        // commentScore may be null. In that case no score is set on the saved page entry.
        if (m_submitParams.commentScore != null)
        {
            lastPageDataEntity.setCommentScore(String.valueOf(m_submitParams.commentScore.doubleValue()));
        }
        lastPageDataEntity.setCommentDes(m_submitParams.commentDes);

        lastPageDataEntity.setRefreshParams(lastPageHotelInfoRequestParam);
        HotelLastPagePreferencesUtils.saveLastPageAndData(this, lastPageDataEntity);
        // Registered on each resume for the hotel_adv_dandan action, and removed again in onStop.
        registerReceiver();

    }

    /**
     * 重设刷新参数
     */
    private void resetRefreshParams()
    {
        // Builds a fresh JSON object from m_requestParams and adds the API flags and key. Unlike
        // refreshData, it does not first copy the current card number.
        JSONObject params = (JSONObject) JSON.toJSON(m_requestParams);
        params.put("isNewJavaApi", true);
        params.put("isGetRequest", true);
        params.put("RespCompress", true);
        params.put("Key", AppConstants.NEW_API_SECRET_KEY);
        m_refreshParams = params;
    }

    @SuppressWarnings("unchecked")
    private void initData()
    {
        // The IF value present when the screen opens is kept so onResume can restore it.
        hoteldetailsfirstif = MVTTools.getIF();

        Intent intent = getIntent();

        isFromSuround = intent.getBooleanExtra("isFromSuround", false);
        // 得到请求参数
        Object param = intent.getSerializableExtra("HotelInfoRequestParam");
        // The request param may arrive as a Serializable object or as a JSON string. Anything
        // else, including absence, leaves it null, and an empty HotelInfoRequestParam is then
        // used.
        if (param instanceof HotelInfoRequestParam)
        {
            m_requestParams = (HotelInfoRequestParam) param;
        }
        else if (param instanceof String)
        {
            m_requestParams = JSONObject.parseObject((String) param, HotelInfoRequestParam.class);
        }
        if (m_requestParams == null)
        {
            m_requestParams = new HotelInfoRequestParam();
        }
        // 加入第三方传过来的参数,用于Analysis
        searchEntranceId = getIntent().getStringExtra(AppConstants.SEARCH_FROM_ID);
        searchActivityId = getIntent().getStringExtra(AppConstants.SEARCH_HUODONG_ID);
        searchTraceID = getIntent().getStringExtra(AppConstants.SEARCH_TRACE_ID);
        this.searchTraceIDOfSimilar = Utils.getSearchTraceID();
        if (m_requestParams != null)
        {

            // An entrance ID from the Intent wins and is written into the request params.
            // Otherwise the field takes the value already in the params. The activity ID below
            // follows the same rule.
            if (StringUtils.isNotEmpty(searchEntranceId))
            {
                m_requestParams.setSearchEntranceId(searchEntranceId);
            }
            else
            {
                if (StringUtils.isNotEmpty(m_requestParams.getSearchEntranceId()))
                {
                    searchEntranceId = m_requestParams.getSearchEntranceId();
                }

            }

            if (StringUtils.isNotEmpty(searchActivityId))
            {
                m_requestParams.setSearchActivityId(searchActivityId);
            }
            else
            {
                if (StringUtils.isNotEmpty(m_requestParams.getSearchActivityId()))
                {
                    searchActivityId = m_requestParams.getSearchActivityId();
                }
            }
        }

        // 加入页面打开Event
        m_submitParams = new HotelOrderSubmitParam();
        // The submit params copy the page event, city, dates, hotel, around-sale flag and search
        // IDs from the request params, which are already resolved at this point.
        m_submitParams.pageOpenEvent = m_requestParams.pageOpenEvent;
        m_submitParams.CityName = m_requestParams.CityName;
        m_submitParams.ArriveDate = m_requestParams.CheckInDate;
        m_submitParams.LeaveDate = m_requestParams.CheckOutDate;
        m_submitParams.HotelId = m_requestParams.HotelId;
        m_submitParams.IsAroundSale = m_requestParams.IsAroundSale;
        m_submitParams.setSearchEntranceId(m_requestParams.getSearchEntranceId());
        m_submitParams.setSearchActivityId(m_requestParams.getSearchActivityId());

        // A trace ID from the Intent overrides the one in the request params. If neither provides
        // one, refreshSearchTraceID generates it, so the submit params always receive a trace ID.
        if (!StringUtils.isEmpty(searchTraceID))
        {
            m_requestParams.setSearchTraceID(searchTraceID);
        }

        if (StringUtils.isEmpty(m_requestParams.SearchTraceID))
        {
            m_requestParams.refreshSearchTraceID();
        }
        m_submitParams.setSearchTraceID(m_requestParams.SearchTraceID);

        if (getIntent().getSerializableExtra("HotelRankListInfo") != null)
        {
            Object object = getIntent().getSerializableExtra("HotelRankListInfo");
            if (object instanceof String)
            {
                String hotelRankListInfo = (String) object;
                this.hotelRankListInfo = JSONObject.parseObject(hotelRankListInfo, HotelRankListInfo.class);
            }
            else if (object instanceof HotelRankListInfo)
            {
                this.hotelRankListInfo = (HotelRankListInfo) object;
            }
        }

        // The list falls back to an empty list, so getSelectedFilterUniqueID never iterates over
        // null.
        selectedRoomtypeFilterlist = (ArrayList<FastFilterIns>) getIntent().getSerializableExtra("selectedRoomtypeFilterlist");

        if (selectedRoomtypeFilterlist == null)
            selectedRoomtypeFilterlist = new ArrayList<FastFilterIns>();

        // 从H5页面跳入订单加入跳转渠道code
        m_submitParams.orderEntrance = intent.getIntExtra("orderEntrance", 0);

        // Optional H5 channel, activity type and activity ID. Each one overrides the matching
        // submit field only when it is non-empty.
        String h5orderChannel = intent.getStringExtra("orderH5channel");
        String h5orderActivityType = intent.getStringExtra("orderH5activitytype");
        String h5orderActivityid = intent.getStringExtra("orderH5activityid");

        if (!HotelUtils.isEmptyString(h5orderChannel))
        {
            m_submitParams.Header.ChannelId = h5orderChannel;
        }

        if (!HotelUtils.isEmptyString(h5orderActivityType))
        {
            // A non-numeric activity type makes Integer.valueOf throw NumberFormatException, and
            // this method does not catch it.
            m_submitParams.promotionType = Integer.valueOf(h5orderActivityType);
        }

        if (!HotelUtils.isEmptyString(h5orderActivityid))
        {
            // orderH5activityid, when present, overrides the orderEntrance read just above from
            // the Intent.
            m_submitParams.orderEntrance = Integer.valueOf(h5orderActivityid);
        }

        // 一比一房价
        if (m_submitParams.orderEntrance == 1005)
        {
            // For example, orderEntrance 1005 sets HasOneByOneProduct to true, and any other
            // value, including the default 0, sets it to false.
            m_requestParams.setHasOneByOneProduct(true);
        }
        else
        {
            m_requestParams.setHasOneByOneProduct(false);
        }

        m_requestParams.HasHongbao = intent.getBooleanExtra("hasHongbao", false);

        // 是否屏蔽补充产品
        m_requestParams.IsShieldSupplementProduct = HotelUtils.isEnterOldHotelBookPage();
        // 货币支持
        m_requestParams.CurrencySupport = true;
        // 房型图片
        m_requestParams.roomTypeImageList_imageSize = "115";
        m_requestParams.controlTag = 32832;
        m_submitParams.cityId = m_requestParams.CityID;

        // 房型筛选
        if (intent.hasExtra("filterPreference"))
        {
            // The filter preference from the Intent is converted to JSON by HotelFilterUtils
            // before being placed in the request params.
            m_requestParams.preference = HotelFilterUtils.getFilterPreferenceJSONObject((HotelFilterPreference) getIntent().getSerializableExtra(
                    "filterPreference"));
        }

        try
        {
            // If the keywordinfo extra cannot be read as a HotelKeyword, the failure is logged and
            // the screen closes. No bargain or detail request is sent.
            mKeyWordInfo = (HotelKeyword) getIntent().getSerializableExtra("keywordinfo");
        }
        catch (Exception e)
        {
            LogWriter.logException("WHB", 0, e);
            back();
            return;
        }
        // resetRefreshParams must run before productRequest, because productRequest backs out when
        // m_refreshParams is null.
        requestKanJiaStatus();
        resetRefreshParams();
        hotelgetdatastarttime = System.currentTimeMillis();
        productRequest();
    }

    @Override
    public void getErrorAction()
    {
        // The retry re-sends the detail request with the current params and clears isShow, which
        // the timeout and error handlers set.
        productRequest();
        isShow = false;
    }

    HotelDetailsFragmentNormal fragmentNormal;
    HotelDetailsFragmentHighStar fragmentHighStar;

    /**
     * Creates the high-star fragment once, sets its data and puts it into the frame. On later
     * calls the fragment is reused, and its onResume is called directly when it is hidden. Every
     * call then refreshes it with the new response and the current verifyInfo.
     */
    private void gotoHighStarFragment(JSONObject jsonObject)
    {
        if (fragmentHighStar == null)
        {
            fragmentHighStar = new HotelDetailsFragmentHighStar();
            fragmentHighStar.setHotelDetailsData(m_hotelDetailsInfo, m_submitParams, m_requestParams);
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace swaps out whatever fragment is in the frame, so switching layouts removes
            // the other fragment from view while its field still holds it.
            fragmentTransaction.replace(R.id.hotel_details_layout_frame, fragmentHighStar).commit();
        }
        else if (fragmentHighStar.isHidden())
        {
            fragmentHighStar.onResume();
        }
        fragmentHighStar.refreshHotelDetailsReponse(m_hotelDetailsInfo, jsonObject, m_hotelDetailsInfoWithoutRoomGroup, verifyInfo);

    }

    /**
     * Same flow as gotoHighStarFragment for the normal layout, with the same creation, reuse and
     * refresh steps.
     */
    private void gotoNormalFragment(JSONObject jsonObject)
    {
        if (fragmentNormal == null)
        {
            fragmentNormal = new HotelDetailsFragmentNormal();
            fragmentNormal.setHotelDetailsData(m_hotelDetailsInfo, m_submitParams, m_requestParams);
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.hotel_details_layout_frame, fragmentNormal).commit();
        }
        else if (fragmentNormal.isHidden())
        {
            fragmentNormal.onResume();
        }
        fragmentNormal.refreshHotelDetailsReponse(m_hotelDetailsInfo, jsonObject, m_hotelDetailsInfoWithoutRoomGroup, verifyInfo);

    }

    @Override
    public long getOncreateTime()
    {
        return oncreatetime;
    }

    @Override
    public long getHotelgetdatatime()
    {
        return hotelgetdatatime;
    }

    @Override
    public long getHotelAnalysistime()
    {
        return analysistime;
    }

    /**
     * Unlike the other timing getters, this returns a time stamp: the moment onRefresh finished
     * parsing and began updating the views.
     */
    @Override
    public long getRefreshViewStartTime()
    {
        return refreshviewStarttime;
    }

    /**
     * Forwards each hotel_adv_dandan broadcast to the fragment that isHighStar selects, if that
     * fragment exists.
     */
    private BroadcastReceiver forDandanData = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (!isHighStar)
            {
                if (fragmentNormal != null)
                {
                    fragmentNormal.onReceive();
                }
            }
            else
            {
                if (fragmentHighStar != null)
                {
                    fragmentHighStar.onReceive();
                }
            }
        }
    };

    private void registerReceiver()
    {
        IntentFilter dandanFilter = new IntentFilter();
        dandanFilter.addAction("hotel_adv_dandan");
        registerReceiver(forDandanData, dandanFilter);
    }

    /**
     * Android's unregisterReceiver throws when the receiver is not registered, for example when
     * onStop runs without a preceding registration. That exception is swallowed here.
     */
    private void unRegisterReceiver()
    {
        if (forDandanData != null)
        {
            try
            {
                unregisterReceiver(forDandanData);
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * Set true when the detail request times out or fails, reported by isErrorShow, and cleared by
     * getErrorAction when it retries.
     */
    private boolean isShow = false;

    @Override
    public boolean isErrorShow()
    {
        return isShow;
    }

    @Override
    public void onTaskTimeoutMessage(ElongRequest request)
    {
        // Only the detail tag sets isShow. super.onTaskTimeoutMessage is called only when the
        // request and its option are non-null.
        if (request != null && request.getRequestOption() != null)
        {
            Object tag = request.getRequestOption().getTag();
            if (tag != null && tag instanceof Integer)
            {
                switch ((Integer) tag)
                {
                    case JSONTASK_GETHOTELDETAILBYROOMGROUP:

                        isShow = true;
                        break;
                }
            }
            super.onTaskTimeoutMessage(request);
        }
    }

    @Override
    public void onTaskError(ElongRequest request, NetFrameworkError ex)
    {
        // Mirrors onTaskTimeoutMessage: a detail request failure sets isShow, and the base handler
        // runs only for a request with an option.
        if (request != null && request.getRequestOption() != null)
        {
            Object tag = request.getRequestOption().getTag();
            if (tag != null && tag instanceof Integer)
            {
                switch ((Integer) tag)
                {
                    case JSONTASK_GETHOTELDETAILBYROOMGROUP:

                        isShow = true;
                        break;
                    default:
                        break;
                }
            }
            super.onTaskError(request, ex);
        }
    }

    @Override
    public HotelDetailsResponse getHotelDetailResponse()
    {
        // Returns the WithoutRoomGroup copy, which is null until the first detail reply has been
        // parsed.
        return m_hotelDetailsInfoWithoutRoomGroup;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result;

        // The back key goes to the active fragment's back method, or to the activity's back when
        // that fragment is missing. The event is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (!isHighStar)
            {
                if (fragmentNormal != null)
                {
                    fragmentNormal.back();
                }
                else
                {
                    back();
                }
            }
            else
            {
                if (fragmentHighStar != null)
                {
                    fragmentHighStar.back();
                }
                else
                {
                    back();
                }
            }
            result = true;
        }
        else
            result = super.onKeyDown(keyCode, event);
        return result;
    }

    @Override
    public void back()
    {
        // The activity finishes first, then the slide-out animation replaces the default exit
        // transition on API levels above 4.
        finish();
        // 版本4以上
        if (Integer.valueOf(Build.VERSION.SDK_INT) > 4)
        {
            overridePendingTransition(0, R.anim.push_right_out);
        }
    }

    /**
     * selectedFilterUniqueID is derived from selectedRoomtypeFilterlist each time
     * getSelectedFilterUniqueID is called.
     */
    private List<Integer> selectedFilterUniqueID;// 筛选条件ID
    private List<FastFilterIns> selectedRoomtypeFilterlist = new ArrayList<>();// 筛选条件的集合

    /**
     * 得到筛选条件ID集合
     *
     * @return
     */
    public List<Integer> getSelectedFilterUniqueID()
    {
        if (selectedFilterUniqueID == null)
        {
            selectedFilterUniqueID = new ArrayList<Integer>();
        }
        selectedFilterUniqueID.clear();
        for (FastFilterIns ins : selectedRoomtypeFilterlist)
        {
            selectedFilterUniqueID.add(ins.getUniqueID());
        }
        return selectedFilterUniqueID;
    }

    /**
     * 重建请求参数并刷新数据
     */
    @Override
    public void refreshData()
    {

        // The card number is copied in before serializing, so the rebuilt JSON carries the current
        // login. onResume relies on this to notice the change.
        m_requestParams.CardNo = User.getInstance().getCardNo();
        JSONObject params = (JSONObject) JSON.toJSON(m_requestParams);
        params.put("isNewJavaApi", true);
        params.put("isGetRequest", true);
        params.put("RespCompress", true);
        params.put("Key", AppConstants.NEW_API_SECRET_KEY);
        m_refreshParams = params;
        productRequest();
    }

    /**
     * 取得相似酒店搜索TraceId
     */
    @Override
    public String getSimiliarSearchTraceId()
    {
        if (StringUtils.isEmpty(this.searchTraceIDOfSimilar))
        {
            this.searchTraceIDOfSimilar = Utils.getSearchTraceID();
        }
        return this.searchTraceIDOfSimilar;
    }

    @Override
    public void showLoading(ElongRequest request)
    {
        // The detail request uses the full-screen hotel_netloading_view instead of the base
        // dialog. It is shown only when the request asks for a dialog, and every other API goes to
        // super.showLoading.
        if (request.getRequestOption().getHusky() == HotelAPI.getHotelDetailWithoutProduct)
        {
            if (request.isShowDialog())
            {
                View vNotelLoadingView = findViewById(com.velralio.android.hotel.R.id.hotel_netloading_view);
                vNotelLoadingView.setVisibility(View.VISIBLE);
                // Clicks on the loading view go through OnClickListenerAgent as well. onClick
                // ignores this view's id after the base handling.
                if (this instanceof View.OnClickListener)
                {
                    vNotelLoadingView.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
                }
                else
                {
                    vNotelLoadingView.setOnClickListener(this);
                }
            }
        }
        else
        {
            super.showLoading(request);
        }
    }

    @Override
    public void dismissAllDialog()
    {
        // Hides the full-screen loading view on every call, whichever request triggered it, before
        // the base class closes its own dialogs.
        View vNotelLoadingView = findViewById(com.velralio.android.hotel.R.id.hotel_netloading_view);
        vNotelLoadingView.setVisibility(View.GONE);
        super.dismissAllDialog();
    }

    /**
     * 初始化砍价信息接口
     */
    @Override
    public void requestKanJiaStatus()
    {
        // The request is sent only for a logged-in user with a non-zero card number while
        // HotelUtils enables bargaining. Otherwise verifyInfo keeps its previous value.
        if (User.getInstance().isLogin() && User.getInstance().getCardNo() != 0 && HotelUtils.isShowKanJia())
        {// 判断是否登录

            JSONObject jsonObject = JSONInterfaceManager.buildPublicJSONV3();
            try
            {
                jsonObject.put("cardNo", User.getInstance().getCardNo());
                jsonObject.put("sceneStatus", false);
            }
            catch (JSONException e)
            {
                LogWriter.logException(TAG, "", e);
            }
            // 设置参数
            RequestOption reqOption = new RequestOption();
            reqOption.setJsonParam(jsonObject);
            // Tag 31 routes a successful reply to processOfRequestKanJiaStatusResult through
            // onTaskPost.
            reqOption.setTag(JSONTASK_GET_BARGAINVERIFY);
            requestHttp(reqOption, HotelAPI.bargainVerify, StringResponse.class, false);
        }
    }

    /**
     * 初始化砍价信息数据处理
     *
     * @param jsonObject
     */
    public void processOfRequestKanJiaStatusResult(JSONObject jsonObject)
    {
        try
        {
            // The parsed info is kept for the next fragment refresh. It is not pushed to the
            // fragment that is already showing.
            verifyInfo = JSON.toJavaObject(jsonObject, HotelKanJiaVerifyInfo.class);

            if (verifyInfo != null)
            {
                int qualified = 0;
                // qualified is 1 only when status is true and the value of MVT experiment 492 is
                // "2". For example, status true with value "1" gives 0, and status false gives 0
                // whatever the value.
                if (verifyInfo.status == true && MVTTools.getMvtExpVarValue("492", "492", "0").equals("2"))
                {
                    qualified = 1;
                }
                kanjiaInfoEvent(qualified);
            }
        }
        catch (Exception ex)
        {
            LogWriter.sendCrashLogToServer(ex, 0);
        }
    }

    /**
     * 砍价埋点“资质”字段
     *
     * @param qualified 1 合格，0 不合格
     */
    private void kanjiaInfoEvent(int qualified)
    {
        // Records a hotelDetailPage info event whose etinf JSON holds the qualified flag.
        InfoEvent infoEvent = new InfoEvent();
        JSONObject json = new JSONObject();
        json.put("qualified", qualified);
        infoEvent.put("etinf", json);
        MVTTools.recordInfoEvent("hotelDetailPage", "hotelDetailPage", infoEvent);
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        // The screen setup runs first, and only then is OnCreateListenerAgent notified with the
        // package name.
        onCreate______inner(bundle);
        OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
    }

    @Override
    protected void onResume()
    {
        // onResume______impl runs super.onResume and the refresh checks before
        // OnResumeListenerAgent is notified.
        onResume______impl();
        OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
    }

    /**
     * Holds a start time while onCreate______inner runs, then the elapsed duration that
     * getOncreateTime reports.
     */
    private long oncreatetime;

}
