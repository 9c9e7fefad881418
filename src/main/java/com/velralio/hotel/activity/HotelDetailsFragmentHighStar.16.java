package com.velralio.hotel.activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.velralio.activity.others.HotelWebViewActivity;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelDetailHongbaoSingleAdapter;
import com.velralio.hotel.adapter.HotelDetailsFastFilterAdapter;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.entity.GetBonusForEnhanceCouponResp;
import com.velralio.hotel.entity.GetLotteryResponse;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelFacility;
import com.velralio.hotel.entity.HotelHongbaoItem;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelKanJiaVerifyInfo;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.HotelTeQuanEntity;
import com.velralio.hotel.entity.RankingListInfo;
import com.velralio.hotel.ui.SuperFlowLayout;
import com.velralio.hotel.ui.VipPopupWindow;
import com.velralio.hotel.utils.HotelMVTTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.SharedPreferencesUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;
import com.velralio.utils.StringUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * 详情页高星级酒店 fragment
 */
public class HotelDetailsFragmentHighStar extends
        PluginBaseNetFragment<IResponse<?>> implements IValueSelectorListener,
        ElongShare.ShareListener, HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener,
        View.OnClickListener{

    private HotelDetailHongbaoSingleAdapter adapter;
    /**
     * 单个红包、特权相关
     */
    private boolean isHasSingleHongBao;//是否有单个红包
    private boolean isHasZhuanShuYouHui;//是否有专属折扣
    private boolean isDanDanDesOpen; //单单有奖描述是否展开状态
    /**
     * 单单有奖数据
     */
    private boolean isShowDanDanYouJiang; //是否显示单单有奖
    private HotelTeQuanEntity hotelTeQuanEntityDanDan; //单单有奖数据
    private List<HotelTeQuanEntity> listTeQuanEntity;//特权数据列表
    private boolean isCanShowTeQuanBanner; // 判断是否要显示特权的标识

    /**
     * 砍价无忧描述文案
     */
    private String strKanJiaWuZheContent;

    /**
     * 是否显示砍价无忧
     */
    private boolean isShowKanJiaWuZhe;
    /**
     * 砍价无忧描述是否展开,默认收起
     */
    private boolean isKanJiaWuZheDesOpen;

    private SuperFlowLayout facilities_sale_tag;
    private View facilities_sale_layout;
    View rootView;

    /**
     * 信用住入口
     */
    private RelativeLayout layoutXinYongZhu;
    private TextView btnXinYongZhu, titleXinYongZhu, txtXinYongZhuDes;
    private View new_customer_hongbao_spit;
    /**
     * 来源Id
     */
    public String searchEntranceId;
    private String searchActivityId;
    /**
     * 详情页数据
     */
    private HotelDetailsResponse m_hotelDetailsInfo;
    /**
     * 填写订单时参数
     */
    private HotelOrderSubmitParam m_submitParams;
    /**
     * 详情页请求入参
     */
    private HotelInfoRequestParam m_requestParams;
    private HotelSearchParam mSearchParam;
    private VipPopupWindow vipPopupWindow;
    private TextView hotel_details_discount_name_text;
    private HotelKanJiaVerifyInfo verifyInfo;
    FragmentWithActivityMeghodListener parentActivityListener; //父Activity传过来的刷新方法

    /**
     * 弹出红包列表
     */
    private void showHongbaoPopWindow() {
        // With no privilege entries there is nothing to list, so the popup is never built.
        if (listTeQuanEntity == null || listTeQuanEntity.size() <= 0) {
            return;
        }
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_bottom_listview, null);
        View hongBaoHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.hotel_tequan_dandanyoujiang_details_head, null);
        ListView list = (ListView) popView.findViewById(R.id.popup_bottom_singlecheck__list);

        // section1 如果有砍价无忧
        if (isShowKanJiaWuZhe) {
            hongBaoHeadView.findViewById(R.id.hotel_details_tequan_kanjiawuzhe_back).setVisibility(View.VISIBLE);
            final TextView txtKanJiaDesc = (TextView) hongBaoHeadView.findViewById(R.id.hotel_details_tequan_kanjian_content_desc);
            final TextView btnKanJiaMore = (TextView) hongBaoHeadView.findViewById(R.id.hotel_details_tequan_kanjian_content_btn);
            TextView kanjiaNum = (TextView) hongBaoHeadView.findViewById(R.id.dialog_tequan_kanjia_num);
            if (verifyInfo != null && !com.velralio.hotel.utils.StringUtils.isEmpty(verifyInfo.getBargainChanceTips())) {
                kanjiaNum.setVisibility(View.VISIBLE);
                // Remaining bargain chances are allowed minus used, floored at zero. For example,
                // 3 allowed and 1 used shows 2, while 2 allowed and 5 used shows 0 instead of -3.
                int num = verifyInfo.discountChance - verifyInfo.used;
                if (num <= 0) {
                    num = 0;
                }
                // Every "%s" in the tip text is replaced by this bold coloured number, and the
                // result is rendered as HTML.
                String text = "<font color='#ff664b' style='font-weight:bold'>" + num + "</font>";
                kanjiaNum.setText(Html.fromHtml(verifyInfo.getBargainChanceTips().replace("%s", text)));
            } else {
                kanjiaNum.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(strKanJiaWuZheContent)) {
                // A literal backslash-n pair from the server is turned into a real line break. The
                // converted text is written back to the field, so later popups reuse it as is.
                if (strKanJiaWuZheContent.contains("\\n")) {
                    strKanJiaWuZheContent = strKanJiaWuZheContent.replace("\\n", "\n");
                }
                txtKanJiaDesc.setText(strKanJiaWuZheContent);
            } else {
                // Falls back to the built-in description when no text was supplied.
                txtKanJiaDesc.setText(getResources().getString(R.string.hotel_tequan_kanjian_des));
            }
            // 特权多于一项时显示更多
            if (listTeQuanEntity.size() > 1) {
                btnKanJiaMore.setVisibility(View.VISIBLE);
                // The open flag is reset each time the popup is built, so it agrees with the
                // five-line collapsed state set just below.
                isKanJiaWuZheDesOpen = false;
                txtKanJiaDesc.setMaxLines(5);
                btnKanJiaMore.setText("更多");
                Drawable drawable = getResources().getDrawable(R.drawable.hotel_comment_more_open);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                btnKanJiaMore.setCompoundDrawables(null, null, drawable, null);
                View.OnClickListener o = new View.OnClickListener() {//点击收起更多
                    @Override
                    public void onClick(View v) {
                        // The flag and the view are toggled together. The flag must always match
                        // the line limit and the label shown.
                        if (isKanJiaWuZheDesOpen) {
                            isKanJiaWuZheDesOpen = false;
                            txtKanJiaDesc.setMaxLines(5);
                            btnKanJiaMore.setText("更多");
                            Drawable drawable = getResources().getDrawable(R.drawable.hotel_comment_more_open);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            btnKanJiaMore.setCompoundDrawables(null, null, drawable, null);
                        } else {
                            isKanJiaWuZheDesOpen = true;
                            txtKanJiaDesc.setMaxLines(Integer.MAX_VALUE);
                            btnKanJiaMore.setText("收起");
                            Drawable drawable = getResources().getDrawable(R.drawable.hotel_comment_more_close);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            btnKanJiaMore.setCompoundDrawables(null, null, drawable, null);
                        }
                    }
                };
                if (o instanceof View.OnClickListener) {
                    btnKanJiaMore.setOnClickListener(new OnClickListenerAgent(o, "com.velralio.android.hotel"));
                } else {
                    btnKanJiaMore.setOnClickListener(o);
                }

            } else {
                btnKanJiaMore.setVisibility(View.GONE);
            }
        } else {
            hongBaoHeadView.findViewById(R.id.hotel_details_tequan_kanjiawuzhe_back).setVisibility(View.GONE);
        }
        // section2 单单有奖
        if (isShowDanDanYouJiang) {
            hongBaoHeadView.findViewById(R.id.hotel_details_tequan_dandanyoujiang_back).setVisibility(View.VISIBLE);
            final TextView txtDanDanTitle = (TextView) hongBaoHeadView.findViewById(R.id.hotel_details_dandanyoujianb_content_title);
            final TextView txtDanDanDesc = (TextView) hongBaoHeadView.findViewById(R.id.hotel_details_dandanyoujianb_content_desc);
            final TextView btnDanDan = (TextView) hongBaoHeadView.findViewById(R.id.hotel_details_dandanyoujianb_content_btn);
            txtDanDanTitle.setText("\"单单有奖\"专属特权");
            // When this section is shown, hotelTeQuanEntityDanDan must already be set.
            txtDanDanDesc.setText(hotelTeQuanEntityDanDan.getContent());
            // 特权多于一项时显示更多
            if (listTeQuanEntity.size() > 1) {
                btnDanDan.setVisibility(View.VISIBLE);
                // The description starts collapsed to two lines, and the flag is reset to match.
                isDanDanDesOpen = false;
                txtDanDanDesc.setMaxLines(2);
                btnDanDan.setText("更多");
                Drawable drawable = getResources().getDrawable(R.drawable.hotel_comment_more_open);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                btnDanDan.setCompoundDrawables(null, null, drawable, null);
                View.OnClickListener o = new View.OnClickListener() {//点击收起更多
                    @Override
                    public void onClick(View v) {
                        // The click is recorded on both expand and collapse.
                        MVTTools.recordClickEvent("detailoldprizeshow", "detailoldprizeclick");
                        if (isDanDanDesOpen) {
                            isDanDanDesOpen = false;
                            txtDanDanDesc.setMaxLines(2);
                            btnDanDan.setText("更多");
                            Drawable drawable = getResources().getDrawable(R.drawable.hotel_comment_more_open);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            btnDanDan.setCompoundDrawables(null, null, drawable, null);
                        } else {
                            isDanDanDesOpen = true;
                            txtDanDanDesc.setMaxLines(Integer.MAX_VALUE);
                            btnDanDan.setText("收起");
                            Drawable drawable = getResources().getDrawable(R.drawable.hotel_comment_more_close);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            btnDanDan.setCompoundDrawables(null, null, drawable, null);
                        }
                    }
                };
                if (o instanceof View.OnClickListener) {
                    btnDanDan.setOnClickListener(new OnClickListenerAgent(o, "com.velralio.android.hotel"));
                } else {
                    btnDanDan.setOnClickListener(o);
                }
            } else {
                btnDanDan.setVisibility(View.GONE);
            }
        } else {
            hongBaoHeadView.findViewById(R.id.hotel_details_tequan_dandanyoujiang_back).setVisibility(View.GONE);
        }
        // section3 专属折扣
        if (isHasZhuanShuYouHui) {
            hongBaoHeadView.findViewById(R.id.hotel_details_single_hongbao_zhushuyouhui_back).setVisibility(View.VISIBLE);
            TextView txtYouHuiTip = (TextView) hongBaoHeadView.findViewById(R.id.hotel_details_discount_name_text);
            // This section needs m_hotelDetailsInfo to be loaded.
            txtYouHuiTip.setText(m_hotelDetailsInfo.getExclusiveCountdownTips());
            // The close button is hidden because the discount cannot be dismissed from inside the
            // popup.
            hongBaoHeadView.findViewById(R.id.hotel_zhushuyouhui_close_btn).setVisibility(View.GONE);
        }
        // The header is added before any adapter is set, since older ListView versions require
        // that order.
        list.addHeaderView(hongBaoHeadView);
        if (isHasSingleHongBao) {
            if (listTeQuanEntity.size() > 1) {
                // The single-hongbao title appears only when other privilege sections sit above
                // the list.
                hongBaoHeadView.findViewById(R.id.hotel_details_single_hongbao_title).setVisibility(View.VISIBLE);
            }
            List<HotelHongbaoItem> hongbaoInfos = m_hotelDetailsInfo.getHotelHongbaoList();
            if (hongbaoInfos != null && hongbaoInfos.size() > 0) {
                // The adapter takes HotelDetailsActivity, so this fragment must be hosted by that
                // activity.
                adapter = new HotelDetailHongbaoSingleAdapter((HotelDetailsActivity) getActivity(), hongbaoInfos);
                list.setAdapter(adapter);
            }
        } else {
            // An empty adapter is still set so the ListView has something to wrap and can show the
            // header sections.
            adapter = new HotelDetailHongbaoSingleAdapter((HotelDetailsActivity) getActivity(), new ArrayList<HotelHongbaoItem>());
            list.setAdapter(adapter);
        }
        String strTitle = getString(R.string.hotel_tequan_pop_title);
        PopupWindowUtils.popupBottomListView(getActivity(),
                popView, strTitle, new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // 关闭红包弹层之后调用父Activity的方法进行刷新
                        if(isHasSingleHongBao && parentActivityListener != null){
                            // A refresh runs only if hongbao items were listed, and only when a
                            // parent listener was supplied.
                            parentActivityListener.refreshData();
                        }
                    }
                });
    }

    /**
     * 进入人气榜单列表页
     */
    private void gotoRenqiRankingList() {
        Intent intent = new Intent(getActivity(), HotelRenQiRankingListActivity.class);
        intent.putExtra("cardNo", User.getInstance().getCardNo());
        intent.putExtra("cityId", m_hotelDetailsInfo.getCityId());
        intent.putExtra("checkInDate", m_submitParams.ArriveDate);
        intent.putExtra("checkOutDate", m_submitParams.LeaveDate);
        intent.putExtra("cityName", m_hotelDetailsInfo.getCityName());
        intent.putExtra(AppConstants.SEARCH_TRACE_ID, m_requestParams.getSearchTraceID());
        intent.putExtra(AppConstants.SEARCH_FROM_ID, searchEntranceId);
        intent.putExtra(AppConstants.SEARCH_HUODONG_ID, searchActivityId);
        intent.putExtra("HotelSearchParam", mSearchParam);
        List<RankingListInfo> rankingList = m_hotelDetailsInfo.getRankList();
        // Only the first ranking entry with a positive rank is passed on. If none qualifies, no
        // "rankInfo" extra is sent.
        if (rankingList != null && rankingList.size() > 0) {
            for (int i = 0; i < rankingList.size(); i++) {
                RankingListInfo info = rankingList.get(i);
                if (info != null && info.getRank() > 0) {
                    intent.putExtra("rankInfo", info);
                    break;
                }
            }
        }
        // The click is recorded after the activity has been started.
        getActivity().startActivity(intent);
        // 埋点
        MVTTools.recordClickEvent("hotelDetailPage", "rankentrance");
    }

    /**
     * 特色设施
     */
    private void facilitiesSale(HotelDetailsResponse m_hotelDetailsInfo) {
        List<HotelFacility> hotelFacilityListForSale = m_hotelDetailsInfo.getHotelFacilityListForSale();
        if (!HotelUtils.isEmptyString(hotelFacilityListForSale) && hotelFacilityListForSale.size() > 0) {
            // The sale-facility list is kept in the submit params so it travels on to order
            // filling.
            m_submitParams.hotelFacilityListForSale = hotelFacilityListForSale;
            //这里是显示
            facilities_sale_layout.setVisibility(View.VISIBLE);
            // Old icons are cleared first, so calling this again does not duplicate them.
            facilities_sale_tag.removeAllViews();
            rootView.findViewById(R.id.hotel_detail_facilities_sale_spacing).setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, 0);
            for (HotelFacility hotelFacility : hotelFacilityListForSale) {
                ImageView img = new ImageView(getActivity());
                img.setLayoutParams(lp);
                int type = hotelFacility.getType();
                // Only these five facility types map to an icon. Any other type still adds an
                // ImageView, but with no image set.
                switch (type) {
                    case 9:
                        img.setImageResource(R.drawable.hotel_facilities_swimmingpool);
                        break;
                    case 24:
                        img.setImageResource(R.drawable.hotel_facilities_hotspring);
                        break;
                    case 11:
                        img.setImageResource(R.drawable.hotel_facilities_gym);
                        break;
                    case 23:
                        img.setImageResource(R.drawable.hotel_facilities_spa);
                        break;
                    case 14:
                        img.setImageResource(R.drawable.hotel_facilities_buffet);
                        break;
                }
                facilities_sale_tag.addView(img);
            }
            MVTTools.recordShowEvent("facilitiessale1Page");
        } else {
            // An empty or missing list hides the whole facility block.
            facilities_sale_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 请求领取红包活动
     */
    private void requestBonusForEnhanceCouponActivity() {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("cardNo", User.getInstance().getCardNo());
        // The activity id is fixed for this coupon request.
        jsonObj.put("activityId", "1110");

        RequestOption req = new RequestOption();
        req.setJsonParam(jsonObj);
        // Tag 17 marks this response so the network callback can route it to its handler.
        req.setTag(17);
        requestHttp(req, HotelAPI.getBonusForEnhanceCouponActivity, StringResponse.class, true);
    }

    /**
     * 显示红包领取结果
     */
    private void bonusForEnhanceCouponResult(JSONObject result) {
        GetBonusForEnhanceCouponResp resp = JSONObject.parseObject(
                result.toString(), GetBonusForEnhanceCouponResp.class);
        // At least two descriptions are needed. The first and second are passed to the VIP popup,
        // and any extras are ignored.
        if (resp != null && resp.getRecieveSuccessDes() != null
                && resp.getRecieveSuccessDes().size() > 1) {
            // vipPopupWindow must exist before this result arrives.
            vipPopupWindow
                    .setIsNeedRefreshHotelList(true)
                    .refreshHotelExtraDes(resp.getRecieveSuccessDes().get(0),
                            resp.getRecieveSuccessDes().get(1), false);
        }
    }

    /**
     * 显示省流量的popup
     */
    private void showSavetrafficPopup() {
        // The tip is shown only while the stored preference allows it.
        if (SharedPreferencesUtils.isShowSavetrafficPopup(getActivity())) {
            DialogUtils.showConfirmDialog(getActivity(),
                    null,
                    "您可以在“个人中心-设置-系统设置”中打开“省流量”开关，非WiFi环境下浏览低清图片省流量。",
                    R.string.confirm, 0, false,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            MVTTools.recordClickEvent("popWindowPage", "ok");
                            // Only the confirm button adds to the stored count.
                            SharedPreferencesUtils.addNumToSavetrafficPopup(getActivity());
                        }
                    });
            MVTTools.recordShowEvent("popWindowPage");
        }
    }

    /**
     * 单单有奖逻辑
     *
     * @param result 请求回来的JSON格式的数据
     */
    private void verifyLotteryResult(JSONObject result) {
        // This converts the response to a string so network results and the cached copy share one
        // parsing path.
        verifyLotteryResult(result.toJSONString());
    }

    /**
     * 判断请求回来的单单有奖是否有符合条件的文档逻辑
     *
     * @param result 请求回来的数据
     */
    private void verifyLotteryResult(String result) {
        // A null or unqualified response leaves the banner untouched.
        GetLotteryResponse resp = JSONObject.parseObject(result, GetLotteryResponse.class);
        if (resp != null && resp.isQualify()) {
            // 这里有符合的文档，需要显示单单有奖
            HotelMVTTools.MVTCountlyShowEvent("detailoldprizeshow", "hotel");
            // The type "2" documents must hold at least three entries: label, description and
            // button text, in that order.
            ArrayList<String> tags = resp.getDocumentByType("2");
            HotelTeQuanEntity hotelTeQuanEntity = new HotelTeQuanEntity();
            hotelTeQuanEntity.setLableName(tags.get(0));
            hotelTeQuanEntity.setLableDesc(tags.get(1));
            hotelTeQuanEntity.setBtnName(tags.get(2));
            hotelTeQuanEntity.setExtData(resp.getDeadLineString());
            // Privilege id "1" marks this entity as the 单单有奖 entry.
            hotelTeQuanEntity.setIdTeQuan("1");
            // The popup text is built only after the label, description, button and deadline are
            // set, because it is derived from them.
            hotelTeQuanEntity.setContent(com.velralio.hotel.utils.StringUtils.getDanDanPopContent(hotelTeQuanEntity, getActivity()));
            // 显示单单有奖的Banner
            showDanDanYouJiangBannerView(hotelTeQuanEntity);
        }
    }

    /**
     * 获取本地有无单单有奖的缓存
     * 有就显示
     */
    private void getDandanJSONString() {
        // The cached copy is read only when privilege banners may be shown.
        if (isCanShowTeQuanBanner) {
            String dandanJSONString = getActivity().getSharedPreferences("loccache", Context.MODE_PRIVATE)
                    .getString("hotel_adv_dandan", "");
            // An empty cache string means nothing is cached, so parsing is skipped.
            if (!StringUtils.isEmpty(dandanJSONString)) {
                verifyLotteryResult(dandanJSONString);
            }
        }
    }

    /**
     * 请求信用住申请地址
     */
    private void requestTrustApplyUrl() {
        JSONObject jsonObj = new JSONObject();
        // This needs getCreditFlashLiveIns() to be non-null. showFlashLiveBanner checks the same
        // object before showing the entry.
        jsonObj.put("channelId", m_hotelDetailsInfo.getCreditFlashLiveIns().getChannelId());
        jsonObj.put("cardNo", User.getInstance().getCardNo());
        RequestOption req = new RequestOption();
        req.setJsonParam(jsonObj);
        // Tag 20 lets the callback tell the apply-URL response apart from the others.
        req.setTag(20);
        requestHttp(req, HotelAPI.getTrustApplyUrl, StringResponse.class, true);
    }

    private void gotoRealTimeCreditWebView(String url) {
        Intent intent_readtime_url = new Intent(getActivity(), HotelWebViewActivity.class);
        intent_readtime_url.putExtra("url", url);
        // Request code 26 identifies the return from the credit web page in the activity result.
        startActivityForResult(intent_readtime_url, 26);
    }
    /**
     * 实时判断是否有信用住的入口
     */
    private void requestRealTimeCreditInfo() {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("cardNo", User.getInstance().getCardNo());
        // Like the apply request, this needs the credit object to be present.
        jsonObj.put("channelId", m_hotelDetailsInfo.getCreditFlashLiveIns().getChannelId());
        RequestOption req = new RequestOption();
        req.setJsonParam(jsonObj);
        // Tag 21 routes this response to the real-time credit handler.
        req.setTag(21);
        requestHttp(req, HotelAPI.getRealTimeCreditInfo, StringResponse.class, true);
    }

    /**
     * 显示信用住入口
     */
    private void showFlashLiveBanner() {
        //信用住显示逻辑
        if (m_hotelDetailsInfo.getCreditFlashLiveIns() != null) {
            layoutXinYongZhu.setVisibility(View.VISIBLE);
            // The divider is shown together with the entry so the layout spacing matches.
            new_customer_hongbao_spit.setVisibility(View.VISIBLE);
            titleXinYongZhu.setText(m_hotelDetailsInfo.getCreditFlashLiveIns().getTitle());
            btnXinYongZhu.setText(m_hotelDetailsInfo.getCreditFlashLiveIns().getButtonDes());
            txtXinYongZhuDes.setText(m_hotelDetailsInfo.getCreditFlashLiveIns().getContent());
        }
    }
}
