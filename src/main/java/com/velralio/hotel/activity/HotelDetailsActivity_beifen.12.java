package com.velralio.hotel.activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelDetailHongbaoSingleAdapter;
import com.velralio.hotel.adapter.HotelDetailsFastFilterAdapter;
import com.velralio.hotel.adapter.HotelWindowRoundAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.entity.ContentResourceResult;
import com.velralio.hotel.entity.GetRealTimeCreditInfo;
import com.velralio.hotel.entity.HotelBrandInfo;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelHongbaoItem;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.ResourceContent;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.StringUtils;
import java.util.List;
import java.util.Random;

/**
 * 酒店详情
 */
public class HotelDetailsActivity_beifen extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener,
        ElongShare.ShareListener, HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener {

    private HotelDetailsResponse m_hotelDetailsInfo;
    private HotelInfoRequestParam m_requestParams;
    private String shareLink;
    /**
     * This tracks whether the hotel is in the user's favourites. Tags 1, 3 and 4 keep it in step
     * with the server and the star icon.
     */
    private boolean hasSave;
    private boolean isShowLightSaveIcon;
    private ImageView iconSave;
    public String content_fullcut_or_discount;
    private String shareTitle;
    private String shareUrl;
    private String strZhuanShuYouHuiTips;
    private GetRealTimeCreditInfo getRealTimeCreditInfo;
    private RelativeLayout layoutXinYongZhu;
    /**
     * This holds the credit status from the tag 21 reply. A non-zero value means credit-stay
     * applies.
     */
    private int readTimeStatus;

    private HotelListResponse hotSaleHotelsResponse;

    private LinearLayout hotel_details_hotsale_footer;// 周边热卖节点Footer部分
    private GridView hotel_detail_hotsale_grid;// 周边热卖的GridView
    private TextView hotel_details_hotsale_num;// 周边热卖的总数量

    /**
     * 酒店电话列表
     */
    private ArrayAdapter createCallAdapter() {

        String[] m_callArray;
        if (m_hotelDetailsInfo != null && !StringUtils.isEmpty(m_hotelDetailsInfo.getPhone())) {
            // Unsigned hotels list only their own number. Signed hotels also list the service
            // line, and without a hotel phone only the service line is offered. m_requestParams
            // must be set whenever a phone is present.
            if (m_requestParams.IsUnsigned) {
                m_callArray = new String[] { "酒店电话：" + m_hotelDetailsInfo.getPhone() };
            } else {
                m_callArray = new String[] { "酒店电话：" + m_hotelDetailsInfo.getPhone(), "示例客服：" + "400-000-0000" };
            }
        } else {
            m_callArray = new String[] { "示例客服：" + "400-000-0000" };
        }
        ArrayAdapter m_callAdapter = new ArrayAdapter<>(this, R.layout.checklist_item_no_radio, R.id.checklist_item_text,
                m_callArray);
        return m_callAdapter;
    }

    private String strKanJiaWuZheContent;
    /**
     * This is set when the bargain description was requested by a tap and should pop up once it
     * arrives.
     */
    private boolean isClickAskKanJiaDes;

    /**
     * 砍价无忧的内容
     * 
     * @param result
     */
    private void processContentResourceKanJia(JSONObject result) {
        boolean succeed = false;
        JSONObject obj = result;
        if (obj != null) {
            try {
                // A missing IsError reads as false, so the reply is treated as a success.
                if (!obj.getBooleanValue("IsError"))
                    succeed = true;
                if (succeed) {
                    ContentResourceResult resourceResult = JSON.toJavaObject(result, ContentResourceResult.class);
                    if (resourceResult != null) {
                        List<ResourceContent> contentList = resourceResult.getContentList();
                        if (contentList != null && contentList.size() > 0) {
                            // Only the first item counts, and only when its position id is
                            // "bargaindescribe". The cached text lets tag 16 skip the fetch next
                            // time.
                            if (contentList.get(0).getPositionId().equals("bargaindescribe")) {
                                strKanJiaWuZheContent = contentList.get(0).getContent();
                                // The popup opens only if the user asked for it while the text was
                                // loading. The flag is cleared so later replies do not pop it up
                                // again.
                                if (isClickAskKanJiaDes) {
                                    showHongbaoPopWindow();
                                    isClickAskKanJiaDes = false;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                LogWriter.logException("HotelDetailsActivity", "", e);
            }
        }
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> t) {
        super.onTaskPost(request, t);
        // The click lock is released before any early return, so a null or unparsable reply still
        // lets the user tap again.
        isClick = false;// 事件锁放开
        JSONObject result = null;
        if (t != null) {
            try {
                // Every request issued from this activity must use StringResponse.class, because
                // the reply is cast without a check and only a JSONException is caught here; a
                // JSON parse failure is logged and the reply is dropped.
                result = (JSONObject) JSONObject.parse(((StringResponse) t).getContent());
            } catch (JSONException e) {
                LogWriter.logException("HotelDetailsActivity", "", e);
                return;
            }
        }

        if (result == null) {
            return;
        }

        Object tag = request.getRequestOption().getTag();
        // Two-pass dispatch. When the quiet check fails, tags 0, 12, 16 and 28 are handled here
        // and return, so they never reach the second switch. Tag 29 uses break, so it still falls
        // through to the checkJSONResponse pass below.
        if (!checkJSONResponseNoDialog(result)) {
            if (tag instanceof Integer) {
                switch ((Integer) tag) {
                case 0:
                    boolean succeed = false;
                    if (!result.getBooleanValue("IsError"))
                        succeed = true;
                    if (!succeed) {
                        String errorMessage = result.getString("ErrorMessage");
                        if (HotelUtils.isEmptyString(errorMessage))
                            errorMessage = HotelDetailsActivity_beifen.this.getString(R.string.unknown_error);
                        DialogUtils.showInfo(HotelDetailsActivity_beifen.this, null, errorMessage,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        HotelDetailsActivity_beifen.this.finish();
                                    }
                                });
                    }
                    return;
                case 12:
                case 28:
                    return;
                case 16:
                    if (StringUtils.isEmpty(strKanJiaWuZheContent)) {
                        requestContentResourceOfKanJia(true);
                    } else {
                        showHongbaoPopWindow();
                    }
                    return;
                case 29:
                    showHongbaoPopWindow();
                    break;
                default:
                    break;
                }
            }
        }
        // A tag that is not an Integer, or a reply that fails this check, is ignored. Each tag
        // matches the setTag value of the request that produced the reply.
        if (checkJSONResponse(result) && tag instanceof Integer) {
            switch ((Integer) tag) {
            case 0:
                if (result != null) {
                    boolean succeed = false;
                    if (!result.getBooleanValue("IsError"))
                        succeed = true;
                    if (!succeed) {
                        String errorMessage = result.getString("ErrorMessage");
                        if (HotelUtils.isEmptyString(errorMessage))
                            errorMessage = HotelDetailsActivity_beifen.this.getString(R.string.unknown_error);
                        DialogUtils.showInfo(HotelDetailsActivity_beifen.this, null, errorMessage,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        HotelDetailsActivity_beifen.this.finish();
                                    }
                                });
                        break;
                    }
                    onRefresh(result);
                }
                break;
            case 1:
                if (result != null) {
                    // The toast text and icon depend on the hasSave value from before this reply,
                    // which is then flipped. hasSave must therefore match the server state when
                    // the add or remove request is sent.
                    if (!hasSave) {
                        DialogUtils.showToast(HotelDetailsActivity_beifen.this, getString(R.string.save_succeed), true);
                        iconSave.setBackgroundResource(R.drawable.ic_action_star);
                        hasSave = true;
                    } else {
                        DialogUtils.showToast(HotelDetailsActivity_beifen.this, getString(R.string.save_cancle_succeed),
                                true);
                        if (isShowLightSaveIcon) {
                            iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_light);
                        } else {
                            iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_deep);
                        }
                        hasSave = false;
                    }
                }
                break;
            case 2:
                if (result != null) {
                    // A missing OrderPrompt or a zero or absent Number shows nothing. fastjson's
                    // getIntValue yields 0 for an absent key.
                    JSONObject orderPrompt = result.getJSONObject("OrderPrompt");
                    if (!HotelUtils.isEmptyString(orderPrompt)) {
                        int bookInTwoDays = orderPrompt.getIntValue("Number");
                        if (bookInTwoDays > 0) {
                            View toast_hotel_details = getLayoutInflater().inflate(R.layout.hotel_details_new_toast,
                                    null);
                            Toast toast = new Toast(this);
                            toast.setView(toast_hotel_details);
                            TextView tv_hotel_details_new_toast = (TextView) toast_hotel_details
                                    .findViewById(R.id.tv_hotel_details_new_toast);
                            tv_hotel_details_new_toast.setText("两天内共有 " + bookInTwoDays + " 人预订该酒店");
                            toast.show();
                        }
                    }
                }
                break;
            case 3:
                if (result != null) {
                    // An absent IsExist reads as false, so the hotel is shown as not saved.
                    boolean IsExist = result.getBooleanValue("IsExist");
                    if (IsExist) {
                        iconSave.setBackgroundResource(R.drawable.ic_action_star);
                        hasSave = true;
                    } else {
                        if (isShowLightSaveIcon) {
                            iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_light);
                        } else {
                            iconSave.setBackgroundResource(R.drawable.hotel_detail_has_save_icon_deep);
                        }
                        hasSave = false;
                    }
                }
                break;
            case 4:
                if (result != null) {
                    boolean IsExist = result.getBooleanValue("IsExist");
                    if (IsExist) {
                        DialogUtils.showToast(HotelDetailsActivity_beifen.this,
                                getString(R.string.save_already_hotel), true);
                        hasSave = true;
                    } else {
                        // This only runs when the server reports the hotel is not yet saved. Its
                        // tag 1 reply then shows the "saved" toast only if hasSave is still false.
                        addHotel2UserFavorite();
                    }
                }
                break;
            case 5:
                try {
                    JSONObject obj = result;
                    if (null != obj) {
                        boolean succeeded = false;
                        if (!obj.getBooleanValue("IsError"))
                            succeeded = true;
                        if (succeeded) {
                            ContentResourceResult resourceResult = JSON.toJavaObject(result, ContentResourceResult.class);
                            if (resourceResult != null) {
                                List<ResourceContent> contentList = resourceResult.getContentList();
                                if (contentList != null && contentList.size() > 0) {
                                    // A first item at HotelDetail/ZhuanShuHotel fills the
                                    // exclusive-offer tip instead of the share title. An empty
                                    // list falls back to the default title. Otherwise shareTitle
                                    // keeps its previous value, and the share below still fires.
                                    if (contentList.get(0).getPage().equals("HotelDetail")
                                            && contentList.get(0).getPositionId().equals("ZhuanShuHotel")) {
                                        strZhuanShuYouHuiTips = contentList.get(0).getContent();
                                    } else {
                                        // 随机选取一条分享文案
                                        Random random = new Random();
                                        // The index is in the range 0..size-1, and size is at
                                        // least 1 here. For example, 3 items give 0, 1 or 2.
                                        int randomIndex = random.nextInt(contentList.size());
                                        shareTitle = contentList.get(randomIndex).getContent();
                                    }
                                } else {
                                    shareTitle = getResources().getString(R.string.share_hotel_content_default);
                                }

                            }
                        }
                    }
                    // The link is built, and the share is started, even when IsError was true or
                    // parsing gave no result.
                    if (m_hotelDetailsInfo != null) {
                        shareLink = "，查看详情：" + shareUrl + m_hotelDetailsInfo.getHotelId();
                    } else {
                        shareLink = "，客户端下载地址：http://download.example/android";
                    }
                    shareHotelToOthers(shareTitle, shareLink);
                } catch (Exception e) {
                    LogWriter.logException("HotelDetailsActivity", "", e);
                }
                break;
            case 6:
                try {
                    JSONArray arr = result.getJSONArray("contentList");
                    if (arr != null && arr.size() >= 1) {
                        // Only the first entry's content is kept. An empty or missing array leaves
                        // the previous text in place.
                        content_fullcut_or_discount = arr.getJSONObject(0).getString("content");// 满减折扣弹层内容
                    }
                } catch (Exception e2) {
                    LogWriter.logException("HotelDetailsActivity", "", e2);
                }
                break;
            case 10:
                HotelUtils.saveAppSwitch(this, result);
                break;
            case 11:
                isCanGotoWriteCommentFromServerResult(result);
                break;
            case 12:

                hotSaleHotelsResponse = JSON.toJavaObject(result, HotelListResponse.class);
                if (hotSaleHotelsResponse != null) {
                    List<HotelListItem> hotSaleItems = hotSaleHotelsResponse.HotelList;
                    int num = hotSaleHotelsResponse.getSurroundRecomHotelNum();
                    // The footer shows only when the count is positive and the list is non-empty.
                    // A count of 0 hides it, and so does an empty list even with a positive count.
                    hotel_details_hotsale_footer.setVisibility(View.VISIBLE);
                    if (num == 0) {
                        hotel_details_hotsale_footer.setVisibility(View.GONE);
                    }
                    if (num > 0) {
                        hotel_details_hotsale_num.setVisibility(View.VISIBLE);
                        // For example, a count of 5 is shown as "(5家)".
                        hotel_details_hotsale_num.setText("(" + num + "家)");
                    } else {
                        hotel_details_hotsale_num.setVisibility(View.INVISIBLE);
                    }
                    if (hotSaleItems != null && hotSaleItems.size() > 0) {// 正常显示数据
                        hotel_detail_hotsale_grid.setAdapter(new HotSaleAdapter(hotSaleItems));
                        sendMVTHotSaleInfoEvent(num);
                        sendHotSaleGuangTaoInfoEvent(hotSaleItems);
                    } else {
                        hotel_details_hotsale_footer.setVisibility(View.GONE);
                    }
                } else { // 无数据，隐藏节点
                    hotel_details_hotsale_footer.setVisibility(View.GONE);
                }
                break;
            case 13:
                try {
                    JSONObject obj = result;
                    if (null != obj) {
                        boolean succeeded = false;
                        if (!obj.getBooleanValue("IsError"))
                            succeeded = true;
                        if (succeeded) {
                            ContentResourceResult resourceResult = JSON.toJavaObject(result, ContentResourceResult.class);
                            if (resourceResult != null) {
                                List<ResourceContent> contentList = resourceResult.getContentList();
                                if (contentList != null && contentList.size() > 0) {
                                    if (contentList.get(0).getPage().equals("HotelDetail")
                                            && contentList.get(0).getPositionId().equals("ZhuanShuHotel")) {
                                        strZhuanShuYouHuiTips = contentList.get(0).getContent();// 设置专属优惠弹层展示内容
                                    }
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    LogWriter.logException("HotelDetailsActivity", "", e);
                }
                break;
            case 14:
                processHongbaoResult(result);
                break;
            case 15:
                // position and adapter are fields set by whoever sent the tag 15 request. The
                // bound check skips the update if the list shrank since then.
                if (adapter != null && position < adapter.getCount()) {
                    HotelHongbaoItem info = (HotelHongbaoItem) adapter.getItem(position);
                    info.setReceive(true);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 16: {
                String str = result.getString("list");
                List<Integer> actList = JSON.parseArray(str, Integer.class);
                sortHongbaoList(actList);
                // When the bargain text is not cached yet, it is fetched first. The popup then
                // appears from the tag 30 reply only if isClickAskKanJiaDes is set.
                if (StringUtils.isEmpty(strKanJiaWuZheContent)) {
                    requestContentResourceOfKanJia(true);
                } else {
                    showHongbaoPopWindow();
                }
                break;
            }
            case 17:
                bonusForEnhanceCouponResult(result);
                break;
            case 18:
                // The lottery result is verified only when IsError is false.
                if (!result.getBoolean("IsError")) {
                    verifyLotteryResult(result);
                }
                break;
            case 19:
                processRNContent(result, 19);
                break;
            case 20: {
                String readTimeCreditUrl = result.getString("apply_url");
                // The URL is suffixed with "&source=hotelDetail", so it must already carry a query
                // string. For example, "…?a=1" becomes "…?a=1&source=hotelDetail".
                if (!TextUtils.isEmpty(readTimeCreditUrl)) {

                    DialogUtils.showConfirmDialog(this, null, R.string.fillin_read_time_text,
                            R.string.cancel_order_filter, R.string.confirm, true, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // -2 is the value of DialogInterface.BUTTON_NEGATIVE. Only
                                    // that button opens the page; the other button just closes the
                                    // dialog.
                                    if (which == -2) {
                                        String source = readTimeCreditUrl + "&source=hotelDetail";
                                        gotoRealTimeCreditWebView(source);
                                    }
                                }
                            });
                }
                break;
            }
            case 21:
                getRealTimeCreditInfo = JSON.parseObject(result.toString(), GetRealTimeCreditInfo.class);
                if (getRealTimeCreditInfo != null) {
                    int status = getRealTimeCreditInfo.getCreditData().getCreditStatus();
                    readTimeStatus = status;
                    // Any non-zero status hides the credit-stay layout and reloads the products.
                    // Status 0 leaves the layout as it is.
                    if (readTimeStatus != 0) {// 信用住
                        layoutXinYongZhu.setVisibility(View.GONE);
                        productRequest();
                    }
                }
                break;
            case 22:
                processRNContent(result, 22);
                break;
            case 23: {
                String naQvHuaCreditUrl = result.getString("url");
                if (!TextUtils.isEmpty(naQvHuaCreditUrl)) {
                    DialogUtils.showConfirmDialog(this, null, R.string.fillin_read_time_text,
                            R.string.cancel_order_filter, R.string.confirm, true, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == -2) {
                                        String source = naQvHuaCreditUrl;
                                        gotoNaQvHuaWebView(source);
                                    }
                                }
                            });
                }
                break;
            }
            case 24: // 获取各品牌弹窗信息
                try {
                    JSONObject obj = result;
                    if (null != obj) {
                        boolean succeeded = false;
                        if (!obj.getBooleanValue("IsError"))
                            succeeded = true;
                        if (succeeded) {
                            ContentResourceResult resourceResult = JSON.toJavaObject(result, ContentResourceResult.class);
                            if (resourceResult != null) {
                                List<ResourceContent> contentList = resourceResult.getContentList();
                                if (contentList != null && contentList.size() > 0) {
                                    for (int i = 0; i < contentList.size(); i++) {
                                        if (contentList.get(i) != null) {
                                            // The popup text is split on newlines, one row per
                                            // line. The brand id picks which header drawable is
                                            // used, and other brands get no popup.
                                            String tip = contentList.get(0).getContent();
                                            HotelBrandInfo hotelBrandInfo = m_hotelDetailsInfo.getHotelBrandInfo();
                                            if (hotelBrandInfo != null) {
                                                if (hotelBrandInfo.getBrandId() == 39862) {
                                                    PopupWindowUtils.popupCenterWindow(
                                                            HotelDetailsActivity_beifen.this,
                                                            R.layout.hotel_details_q_tip_roundcorner, "",
                                                            R.drawable.hotel_detail_pop_q_1, new HotelWindowRoundAdapter(
                                                                    HotelDetailsActivity_beifen.this, tip.split("\n"),
                                                                    false), R.id.hotel_popup_center_close);
                                                } else if (hotelBrandInfo.getBrandId() == 39981) {
                                                    PopupWindowUtils.popupCenterWindow(
                                                            HotelDetailsActivity_beifen.this,
                                                            R.layout.hotel_details_q_tip_roundcorner, "",
                                                            R.drawable.hotel_detail_pop_q_2, new HotelWindowRoundAdapter(
                                                                    HotelDetailsActivity_beifen.this, tip.split("\n"),
                                                                    false), R.id.hotel_popup_center_close);
                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    LogWriter.logException("HotelDetailsActivity", "", e);
                }
                break;
            case 28:
                processRequestShareContent(result);
                break;
            case 29:
                showHongbaoPopWindow();
                break;
            case 30: // 砍价无忧内容
                processContentResourceKanJia(result);
                break;
            default:
                break;
            }
        }
    }

    private HotelDetailHongbaoSingleAdapter adapter;

    private boolean isClick = false;

    /**
     * 隐藏酒店额外入口
     */
    private void hideHotelExtraEntrance(){
    	// The entrance view may not have been set up yet, so a null view is skipped.
    	if(mHotelExtraEntranceIv != null){
    		mHotelExtraEntranceIv.setVisibility(View.GONE);
    	}
    }

    /**
     * 收藏酒店
     */
    private void addHotel2UserFavorite() {
        // Without hotel details, the user is told there is no result and leaves the page. A
        // logged-out user gets no request and no message.
        if (m_hotelDetailsInfo == null) {
            DialogUtils.showInfo(HotelDetailsActivity_beifen.this, -1, R.string.hotelsearch_no_results,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            back();
                        }
                    });
        } else if (User.getInstance().isLogin()) {
            JSONObject postParam = JSONInterfaceManager.buildPublicJSONV3();
            try {
                postParam.put("CardNo", User.getInstance().getCardNo());

                postParam.put("HotelId", m_hotelDetailsInfo.getHotelId());
                postParam.put("CityId", m_requestParams.CityID);
                postParam.put("HotelName", m_hotelDetailsInfo.getHotelName());
                postParam.put("StarLevel", m_hotelDetailsInfo.getStar());
                postParam.put("HotelCityName", m_requestParams.CityName);
                String currentCityName = BDLocationManager.getInstance().getElongCityName();
                postParam.put("UserCityName", currentCityName);

            } catch (JSONException e) {
                LogWriter.logException("HotelDetailsActivity", "", e);
            }

            RequestOption req = new RequestOption();
            req.setJsonParam(postParam);
            // The reply is handled as tag 1 in onTaskPost, which toggles hasSave.
            req.setTag(1);

            requestHttp(req, HotelAPI.addHotelFavorite, StringResponse.class, true);
        }
    }

    /**
     * 得到酒店提示信息,接口：每两天酒店下单数
     */
    private void getHotelPrompt() {
        JSONObject postParam = JSONInterfaceManager.buildPublicJSONGet();
        try {
            // m_hotelDetailsInfo must be non-null before this is called, because it is
            // dereferenced without a check.
            postParam.put("HotelId", m_hotelDetailsInfo.getHotelId());
            postParam.put("MultipleFilter", 3);
        } catch (JSONException e) {
            LogWriter.logException("HotelDetailsActivity", "", e);
        }

        RequestOption req = new RequestOption();
        req.setJsonParam(postParam);
        // The reply is handled as tag 2, the booked-in-two-days toast.
        req.setTag(2);

        requestHttp(req, HotelAPI.hotelPrompt, StringResponse.class, false);

    }

    private ImageView mHotelExtraEntranceIv;

    /**
     * This is the index into adapter whose item tag 15 marks as received.
     */
    private int position;

}
