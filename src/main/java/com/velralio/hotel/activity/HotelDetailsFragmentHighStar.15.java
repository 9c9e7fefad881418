package com.velralio.hotel.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.JSONInterfaceManager;
import com.velralio.activity.others.LoginActivity;
import com.velralio.android.hotel.R;
import com.velralio.android.share.ElongShare;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelDetailsFastFilterAdapter;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.entity.BonusItem;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelHongbaoItem;
import com.velralio.hotel.entity.HotelTeQuanEntity;
import com.velralio.hotel.entity.TipsGather;
import com.velralio.hotel.ui.HotelHongbaoPopupWindow;
import com.velralio.hotel.utils.HotelLastPagePreferencesUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.myelong.usermanager.User;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that builds the privilege banners (单单有奖, 砍价五折, 专属优惠, 单店红包) and sends the red packet
 * requests for a hotel details page. The banner flags must be set before sortHotelTeQuan runs,
 * because that method reads them.
 */
public class HotelDetailsFragmentHighStar extends PluginBaseNetFragment<IResponse<?>> implements IValueSelectorListener,
        ElongShare.ShareListener, HotelDetailsFastFilterAdapter.OnHotelDetailsFastFilterItemClickListener, View.OnClickListener {
    /**
     * 单单有奖
     */
    private RelativeLayout layoutDanDanYouJiang,
    /**
     * 特权标签
     */
    layoutTeQuan,
    /**
     * 砍价五折
     */
    layoutKanJiaWuZhe;
    private TextView txtDanDanYouJiangDes, btnDanDanYouJiang,
            /**
             * 特权标签
             */
            txtTeQuanLable1, txtTeQuanLabel2,
            /**
             * 砍价五折
             */
            txtKanJiaWuZheDes, btnKanJiaWuZhe;
    ElongShare eShare;
    /**
     * 单店红包
     */
    private RelativeLayout singleHonbao;
    private TextView singleHonbaoMaxPrice, singleHonbaoText;
    NewHotelDetailsFilterWindow filterWindow;
    /**
     * 新客专享横线
     */
    private View new_customer_hongbao_spit;
    /**
     * 单单优奖的实体
     */
    private HotelTeQuanEntity hotelTeQuanEntityDanDan;
    /**
     * 标识 是否显示 特权Banner 专属优惠 单店红包
     */
    private boolean isCanShowTeQuanBanner, isHasZhuanShuYouHui, isHasSingleHongBao;
    /**
     * 保存特权banner 展示List
     */
    private List<HotelTeQuanEntity> listTeQuanEntity;
    /**
     * 排序规则数组
     */
    private String[] listTeQuanSortRule;
    /**
     * 是否显示砍价五折 单单优奖
     */
    private boolean isShowKanJiaWuZhe, isShowDanDanYouJiang;

    /**
     * 信用住在特权排序规则中的位置；当前领取红包的位置
     */
    private int xinyongzhuLevel, position;

    /**
     * 记录是否点开询问砍价五折的介绍
     */
    private boolean isClickAskKanJiaDes;
    /**
     * 酒店详情数据
     */
    private HotelDetailsResponse m_hotelDetailsInfo;

    //显示单单优奖Banner
    private void showDanDanYouJiangBannerView(HotelTeQuanEntity hotelTeQuanEntity) {
        /**
         * 只在尚未设置单单有奖时才会重新设置
         */
        if (hotelTeQuanEntityDanDan == null) {
            if (hotelTeQuanEntity != null) {
                hotelTeQuanEntityDanDan = hotelTeQuanEntity;
                isShowDanDanYouJiang = true;
                // With no privilege entries collected yet, the 单单有奖 banner is shown on its own
                // without sorting.
                if (listTeQuanEntity.size() <= 0) {

                    showDanDanYouJiangAbout(hotelTeQuanEntity);

                } else {

                    // This rebuilds listTeQuanEntity. The list now includes this entity because
                    // isShowDanDanYouJiang was set just above.
                    sortHotelTeQuan();

                    // The combined banner may read index 1, so it is used only with two or more
                    // entries. A single entry falls back to the dedicated banner.
                    if (listTeQuanEntity.size() > 1) {
                        showTeQuanAbout();
                    } else {
                        showDanDanYouJiangAbout(hotelTeQuanEntity);
                    }

                }
            } else {
                // This branch runs only while hotelTeQuanEntityDanDan is already null, so the
                // field stays null and the banner is hidden.
                hotelTeQuanEntityDanDan = null;
                isShowDanDanYouJiang = false;
                layoutDanDanYouJiang.setVisibility(View.GONE);
            }
        }

    }

    //专属优惠显示时候逻辑
    private void showZhuanShuYouHuiAbout() {
        isShowTimeTips();
        new_customer_hongbao_spit.setVisibility(View.VISIBLE);
    }

    //显示砍价五折
    private void showKanJiaWuZheBannerView() {
        layoutKanJiaWuZhe.setVisibility(View.VISIBLE);

        // Title and button text come from the first tips gather when it exists. Otherwise they
        // fall back to the resource string and "查看".
        if (m_hotelDetailsInfo != null && m_hotelDetailsInfo.getTipsGathers() != null && m_hotelDetailsInfo.getTipsGathers().size() >= 1 && m_hotelDetailsInfo.getTipsGathers().get(0) != null) {

            TipsGather kanJiaGather = m_hotelDetailsInfo.getTipsGathers().get(0);
            txtKanJiaWuZheDes.setText(kanJiaGather.getTipsTitle());
            btnKanJiaWuZhe.setText(kanJiaGather.getButtonName());
        } else {
            txtKanJiaWuZheDes.setText(getResources().getString(R.string.hotel_tequan_kanjia_tips));
            btnKanJiaWuZhe.setText("查看");
        }
        new_customer_hongbao_spit.setVisibility(View.VISIBLE);
    }

    //获取砍价Banner 介绍内容
    private String getKanJiaBanntetips() {
        // This uses the same source as showKanJiaWuZheBannerView, so the sorted entry and the
        // banner show the same text.
        String kanJiaBanntetips;
        if (m_hotelDetailsInfo != null && m_hotelDetailsInfo.getTipsGathers() != null && m_hotelDetailsInfo.getTipsGathers().size() >= 1 && m_hotelDetailsInfo.getTipsGathers().get(0) != null) {
            TipsGather kanJiaGather = m_hotelDetailsInfo.getTipsGathers().get(0);
            kanJiaBanntetips = kanJiaGather.getTipsTitle();
        } else {
            kanJiaBanntetips = getResources().getString(R.string.hotel_tequan_kanjia_tips);
        }
        return kanJiaBanntetips;
    }


    //弹出单店红包显示
    private void showSingGongBaoAbout(List<HotelHongbaoItem> arrHongbao) {
        // Only the first red packet is shown. A null or empty list leaves the views unchanged.
        if (arrHongbao != null && arrHongbao.size() > 0) {
            HotelHongbaoItem hongbao_single = arrHongbao.get(0);
            singleHonbaoMaxPrice.setText(getString(R.string.hotel_details_single_hongbao_price,
                    getPriceString(hongbao_single.getFaceValue(), "\u00A5")));
            // This relies on m_hotelDetailsInfo being set before the method is called.
            singleHonbaoText.setText(getString(R.string.hotel_details_single_hongbao_text, m_hotelDetailsInfo.getHotelName()));
            singleHonbao.setVisibility(View.VISIBLE);
            new_customer_hongbao_spit.setVisibility(View.VISIBLE);
        }
    }

    //显示单单有奖
    private void showDanDanYouJiangAbout(HotelTeQuanEntity hotelTeQuanEntity) {
        if (layoutDanDanYouJiang != null) {
            layoutDanDanYouJiang.setVisibility(View.VISIBLE);
            // hotelTeQuanEntity must be non-null here; only layoutDanDanYouJiang is checked.
            txtDanDanYouJiangDes.setText(hotelTeQuanEntity.getLableDesc());
            btnDanDanYouJiang.setText(hotelTeQuanEntity.getBtnName());
            btnDanDanYouJiang.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
            new_customer_hongbao_spit.setVisibility(View.VISIBLE);
        }
    }

    private void showTeQuanAbout() {
        if (isCanShowTeQuanBanner) {
            layoutTeQuan.setVisibility(View.VISIBLE);
            txtTeQuanLable1.setText(listTeQuanEntity.get(0).getLableName());

            // Screens 720 px wide or narrower show only the first label. Wider screens read index
            // 1, so the list must hold at least two entries.
            if (HotelUtils.getScreenWidth() <= 720) {
                //只显示1条
                txtTeQuanLabel2.setVisibility(View.GONE);
            } else {
                txtTeQuanLabel2.setText(listTeQuanEntity.get(1).getLableName());
            }
            new_customer_hongbao_spit.setVisibility(View.VISIBLE);
        }
    }


    //截屏时回掉
    @Override
    public void onPreScreenshot() {
        // 隐藏所有弹出框
        if (filterWindow != null && filterWindow.isShowing()) {
            filterWindow.dismissNow();
        }
        if (eShare != null && eShare.isShowing()) {
            eShare.dismissNow();
        }
    }

    /**
     * @Description: 如有,把已经领取的红包排在最后
     */
    private void sortHongbaoList(List<Integer> arrPacketID) {
        if (m_hotelDetailsInfo != null && m_hotelDetailsInfo.getHotelHongbaoList() != null && m_hotelDetailsInfo.getHotelHongbaoList().size() > 0) {
            List<HotelHongbaoItem> hongbaoInfos = m_hotelDetailsInfo.getHotelHongbaoList();
            List<HotelHongbaoItem> hongbaoInfos_sort = new ArrayList<HotelHongbaoItem>();
            // The loop walks backwards so that removing an item does not shift the indices still
            // to be visited. Inserting at 0 keeps received items in their original order. For
            // example, [A,B,C,D] with B and D received becomes [A,C,B,D].
            for (int i = hongbaoInfos.size() - 1; i >= 0; i--) {
                HotelHongbaoItem item = hongbaoInfos.get(i);
                if (item != null && arrPacketID != null && arrPacketID.contains(item.getActivityId())) {
                    item.setReceive(true);
                    hongbaoInfos_sort.add(0, item);
                    hongbaoInfos.remove(item);
                }
            }
            hongbaoInfos.addAll(hongbaoInfos_sort);
            m_hotelDetailsInfo.setHotelHongbaoList(hongbaoInfos);
        }
    }

    /**
     * The ids "6", "1", "3" and "4" match the rule tokens checked in sortHotelTeQuan. Changing one
     * side requires changing the other.
     */
    private HotelTeQuanEntity generateTeQuanDataOfKanJian(int level, String content) {
        return generateTeQuanDataCommon("6", level, "砍价五折", content);
    }

    private HotelTeQuanEntity generateTeQuanDataOfDanDan(int level, String content) {
        return generateTeQuanDataCommon("1", level, "单单有奖", content);
    }

    private HotelTeQuanEntity generateTeQuanDataOfZhuanShuYouHui(int level, String content) {
        return generateTeQuanDataCommon("3", level, "专属优惠", content);
    }

    private HotelTeQuanEntity generateTeQuanDataOfSingHongBao(int level, String content) {
        return generateTeQuanDataCommon("4", level, "单店红包", content);
    }

    private HotelTeQuanEntity generateTeQuanDataCommon(String idTeQuan, int level, String labelName, String content) {

        HotelTeQuanEntity teQuanData = new HotelTeQuanEntity();
        teQuanData.setIdTeQuan(idTeQuan);
        teQuanData.setLableName(labelName);
        teQuanData.setLevel(level);
        teQuanData.setContent(content);
        return teQuanData;
    }

    /**
     * 只加入满足条件的特权到banner
     */
    private void sortHotelTeQuan() {
        // The rule is split once and cached. Later changes to getPrerogativeRule are ignored while
        // listTeQuanSortRule is non-null.
        if (listTeQuanSortRule == null) {
            splitTeQuanSortRule();
        }
        if (listTeQuanSortRule != null) {
            listTeQuanEntity.clear();
            // Each entry's level is its token's index in the rule, so the list follows the rule
            // order. For example, rule "6,1,5" with both flags set gives 砍价五折 level 0, 单单有奖 level
            // 1, and xinyongzhuLevel 2. Tokens are compared exactly, and unknown tokens are
            // skipped.
            for (int i = 0; i < listTeQuanSortRule.length; i++) {
                String rule = listTeQuanSortRule[i];

                if (rule.equals("6")) { // 砍价五折
                    if (isShowKanJiaWuZhe) {
                        HotelTeQuanEntity teQuanKanJianData = generateTeQuanDataOfKanJian(i, getKanJiaBanntetips());
                        listTeQuanEntity.add(teQuanKanJianData);
                    }
                } else if (rule.equals("1")) { // 单单有奖

                    if (isShowDanDanYouJiang) {
                        // This changes the level on the shared hotelTeQuanEntityDanDan object, not
                        // on a copy.
                        hotelTeQuanEntityDanDan.setLevel(i);
                        listTeQuanEntity.add(hotelTeQuanEntityDanDan);
                    }
                } else if (rule.equals("3")) { // 专属优惠
                    if (isHasZhuanShuYouHui) {
                        HotelTeQuanEntity teQuanKanJianData = generateTeQuanDataOfZhuanShuYouHui(i, m_hotelDetailsInfo
                                .getExclusiveCountdownTips());
                        listTeQuanEntity.add(teQuanKanJianData);
                    }
                } else if (rule.equals("4")) { // 单店红包
                    if (isHasSingleHongBao) {
                        // The 单店红包 entry reuses the exclusive countdown tips as its content, like
                        // 专属优惠.
                        HotelTeQuanEntity teQuanKanJianData = generateTeQuanDataOfSingHongBao(i, m_hotelDetailsInfo
                                .getExclusiveCountdownTips());
                        listTeQuanEntity.add(teQuanKanJianData);
                    }
                } else if (rule.equals("5")) { // 信用住
                    // 信用住 adds no banner entry; only its position in the rule is recorded.
                    xinyongzhuLevel = i;
                }
            }
        } else {
            // With no rule, the order is fixed: 砍价五折, 单单有奖, 专属优惠, 单店红包. Every generated entry gets
            // level 0.
            if (listTeQuanEntity != null) {
                listTeQuanEntity.clear();
            }
            if (isShowKanJiaWuZhe) {
                HotelTeQuanEntity teQuanKanJianData = generateTeQuanDataOfKanJian(0, getKanJiaBanntetips());
                listTeQuanEntity.add(teQuanKanJianData);
            }

            if (hotelTeQuanEntityDanDan != null && isShowDanDanYouJiang) {
                listTeQuanEntity.add(hotelTeQuanEntityDanDan);
            }

            if (m_hotelDetailsInfo != null) {
                if (isHasZhuanShuYouHui) {
                    HotelTeQuanEntity zhuan1uanShuhHuiData = generateTeQuanDataOfZhuanShuYouHui(0, m_hotelDetailsInfo
                            .getExclusiveCountdownTips());
                    listTeQuanEntity.add(zhuan1uanShuhHuiData);
                }

                if (isHasSingleHongBao) {
                    HotelTeQuanEntity singHongBaoData = generateTeQuanDataOfSingHongBao(0, m_hotelDetailsInfo
                            .getExclusiveCountdownTips());
                    listTeQuanEntity.add(singHongBaoData);
                }
            }
        }

    }

    //分割特权显示的的排序规则 ，为了排序
    private void splitTeQuanSortRule() {
        if (m_hotelDetailsInfo != null && m_hotelDetailsInfo.getPrerogativeRule() != null) {

            // A rule without a comma becomes a single token. For example, "6,1,3" gives
            // {"6","1","3"}. Trailing empty tokens are dropped by split, so "6,1," gives
            // {"6","1"}.
            if (m_hotelDetailsInfo.getPrerogativeRule().contains(",")) {
                listTeQuanSortRule = m_hotelDetailsInfo.getPrerogativeRule().split("\\,");
            } else {
                listTeQuanSortRule = new String[1];
                listTeQuanSortRule[0] = m_hotelDetailsInfo.getPrerogativeRule();
            }
        }
    }

    /**
     * 跳转登陆页
     */
    private void gotoLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // Request code 6 is the value the result of this login will carry.
        intent.putExtra("comefrom", 1);
        startActivityForResult(intent, 6);
        HotelLastPagePreferencesUtils.removeLastPageAndData(getActivity());
    }

    /**
     * @Description: 请求红包领取结果
     */
    private void requestHongbaoResult() {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("cardNo", User.getInstance().getCardNo());
        RequestOption req = new RequestOption();
        req.setJsonParam(jsonObj);
        req.setTag(14);
        requestHttp(req, HotelAPI.getLoginGiftList, StringResponse.class, true);
    }

    private void processHongbaoResult(JSONObject jsObj) {
        // Only codes 1069, 1074 and 1076 open the dialog. Other codes are ignored without any
        // message.
        if (!HotelUtils.isEmptyString(jsObj)) {
            int code = jsObj.getIntValue("code");
            int amount = jsObj.getIntValue("giftAmonus");
            String giftValidDate = jsObj.getString("giftValidDate");
            String bonusList = jsObj.getString("bonusList");
            List<BonusItem> bonusinfo = JSONObject.parseArray(bonusList, BonusItem.class);
            switch (code) {
                case 1069:
                case 1074:
                case 1076:
                    showDialog(code, amount, giftValidDate, bonusinfo);
                    break;
                default:
                    break;
            }
        }
    }

    private void showDialog(int code, int amount, String giftValidDate, List<BonusItem> bonusinfo) {
        // No popup is shown once the hosting activity is finishing. getActivity() must be non-null
        // at this point.
        if (!getActivity().isFinishing()) {
            HotelHongbaoPopupWindow dialog = new HotelHongbaoPopupWindow(getActivity(), R.style.hotel_hongbao_popu);
            dialog.setData(code, amount, giftValidDate, bonusinfo);
            dialog.show();
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    /**
     * @Description: 领取红包
     */
    public void requestHongbaoReceive(HotelHongbaoItem info, int pos) {
        // This stores the index of the packet being claimed. A later call overwrites it before an
        // earlier response may arrive.
        this.position = pos;
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("cardNo", User.getInstance().getCardNo());
        jsonObj.put("activityId", info.getActivityId());
        jsonObj.put("rechargeType", 0);
        jsonObj.put("bonusAmount", info.getFaceValue());
        jsonObj.put("flag", 0);
        jsonObj.put("sendSMSFlag", 1);
        RequestOption req = new RequestOption();
        req.setJsonParam(jsonObj);
        req.setTag(15);
        requestHttp(req, HotelAPI.getBonus, StringResponse.class, true);
    }

    /**
     * @Description: 请求红包领取状态
     */
    private void requestHongbaoStatus() {
        // No request is sent for a null or empty list. Null items are left out of actList.
        if (m_hotelDetailsInfo != null && m_hotelDetailsInfo.getHotelHongbaoList() != null && m_hotelDetailsInfo.getHotelHongbaoList().size() > 0) {
            List<Integer> actList = new ArrayList<Integer>();
            List<HotelHongbaoItem> hongbaoInfos = m_hotelDetailsInfo.getHotelHongbaoList();
            for (int i = 0; i < hongbaoInfos.size(); i++) {
                HotelHongbaoItem item = hongbaoInfos.get(i);
                if (item != null) {
                    actList.add(item.getActivityId());
                }
            }
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("cardNo", User.getInstance().getCardNo());
            jsonObj.put("actList", actList);

            RequestOption req = new RequestOption();
            req.setJsonParam(jsonObj);
            req.setTag(16);
            requestHttp(req, HotelAPI.batchCheckRedPacket, StringResponse.class, true);
        }
    }

    //该接口只是 用于酒店详情砍价五折得点击弹出的dialog中内容获取用的
    private void requestContentResourceOfKanJia(boolean isShowDialong) {

        JSONObject contentResourceParams = JSONInterfaceManager.buildPublicJSONV2();

        contentResourceParams.put("isGetRequest", true);
        contentResourceParams.put("productLine", "Android");
        contentResourceParams.put("channel", "Hotel");
        contentResourceParams.put("page", "hotelListPage");
        contentResourceParams.put("positionId", "bargaindescribe");
        // The flag is only ever set to true here, never cleared. The same argument also goes as
        // the last parameter of requestHttp.
        if (isShowDialong) {
            isClickAskKanJiaDes = true;
        }
        RequestOption requestOption = new RequestOption();
        requestOption.setJsonParam(contentResourceParams);
        requestOption.setTag(30);
        requestHttp(requestOption, HotelAPI.contentResource, StringResponse.class, isShowDialong);
    }

}
