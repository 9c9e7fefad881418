/*
 * Fills the hotel order price-detail layout: a list of per-day prices plus rows for the total,
 * guarantee, instant reduction, cash back, red packet, exclusive discount, cancellation insurance,
 * fast check-in deposit and invoice delivery fee. onCreate reads the order parameters and a JSON
 * cost summary from the host activity's intent into fields. onCreateView then binds the views,
 * builds the per-day adapter and derives each row's visibility and text from those fields. When
 * the page tag is the order page, up to three content-resource requests go out from onCreate, and
 * their replies, told apart by request tag in onTaskPost, fill the note rows under the prices.
 */
package com.velralio.hotel.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.HotelAPI;
import com.velralio.hotel.adapter.HotelOrderPriceDetailAdapter;
import com.velralio.hotel.base.PluginBaseActivity;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.entity.BindGroup;
import com.velralio.hotel.entity.ContentResourceResult;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.ProductDayPriceInfo;
import com.velralio.hotel.entity.ProductTagInfo;
import com.velralio.hotel.entity.PromotionCompositeInfo;
import com.velralio.hotel.utils.HotelUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

public class HotelFillinCostFragment extends PluginBaseNetFragment<IResponse<?>> {

    /**
     * Request tags: getContentResource stores one on the request, and onTaskPost switches on it to
     * decide which note row the reply fills.
     */
    public static final int JSONTASK_GETPACKAGEDES = 0;
    public static final int JSONTASK_GETHONGBAODES = 1;
    public static final int JSONTASK_GETMEMBERDES = 2;

    /**
     * Labels passed to getContentResource to pick a content position; they are a different
     * numbering from the task tags above, so label 2 maps to tag 0, 1 to 1 and 3 to 2.
     */
    public static final int CONTENTRESOURCE_PACKAGE_LABEL = 2;
    public static final int CONTENTRESOURCE_HONGBAO_LABEL = 1;
    public static final int CONTENTRESOURCE_MEMBER_LABEL = 3;

    private View rootView;

    private ListView priceDetailEverydayList;
    private TextView priceDetailPayText;
    private TextView priceDetailPayPrice;
    private TextView priceDetailVouchText;
    private TextView priceDetailVouchPrice;
    private TextView priceDetailLijianText;
    private TextView priceDetailLijianPrice;
    private TextView priceDetailFanxianText;
    private TextView priceDetailFanxianPrice;
    private TextView priceDetailHongbaoLijianText;
    private TextView priceDetailHongbaoFanxianText;

    private LinearLayout priceDetailCouponNote;
    private LinearLayout priceDetailPackageNote;
    private LinearLayout priceDetailHongbaoNote;
    private LinearLayout priceDetailMemberNote;

    private TextView priceDetailPackageNoteText;
    private TextView priceDetailHongbaoNoteText;
    /** 会员价标签 */
    private TextView priceDetailMemberNoteText;

    private View priceDetailCouponSpit;

    private View priceDetailCancelInsuranceSpit;

    /**
     * Chooses between the prepay and pay-at-hotel title for the total row in setPriceIntoView.
     */
    private boolean isPrepayRoom = false;

    private List<ProductDayPriceInfo> dayPrices;
    private PromotionCompositeInfo compositeInfo;

    /**
     * Promotion amounts keyed by integer codes, built by submitParam.getPromotionAmount for
     * roomCount rooms; changePriceDetailLayout unboxes entries 1, 9, 10, 11, 17, 18, 20 and 27
     * directly, so each of those keys must be present.
     */
    private HashMap<Integer, Double> amount;
    private int roomCount = 1;
    private boolean isUseCoupon = false;
    private boolean isUseHongbao = false;
    private boolean isOldHalfDiscount = false;
    /**
     * When non-empty, this text replaces the red-packet amount in both the reduction and cash-back
     * wording.
     */
    private String fullReturnDes;
    /**
     * True only for paymentFlowType 1 or 2; it turns on the deposit row and renames the total row.
     */
    private boolean isShowFastCheck;
    private Double fastCheckPrice;
    private double realUseHongbaoValue;
    private double cancelInsuranceCash;//取消保险
    /**
     * Preformatted by the caller and shown verbatim in the total row; nothing here recomputes it.
     */
    private String totalPrice;// 传入化的总价
    private boolean ticketsRemark;

    private HotelOrderPriceDetailAdapter adapter;
    private double vouchMoney;
    LinearLayout hotel_order_fillin_fastcheck_price_layout;
    TextView hotel_order_fillin_fastcheck_price;

    private View priceDetailCancelInsuranceLayout;
    private TextView priceDetailCancelInsurancePrice;

    /**
     * Whole-unit exclusive discount; stays 0 unless the room is an exclusive product with a
     * positive discount, and 0 hides every exclusive-discount output.
     */
    private int exclusiveDiscount;

    // 配送费
    private int delieverFeeType;
    private BigDecimal delieverFeeAmount;
    private View delieverFeeLayout;
    private TextView delieverFee;
    private View delieverFeeSplit;

    protected void initContentView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before onCreateView, so every field the view code reads is already populated when
        // the layout is built.
        initData();
    }

    /**
     * 初始化页面数据
     */
    private void initData() {
        // Both the "HotelOrderSubmitParam" and "roomCostData" extras must be on the host intent;
        // json and submitParam.RoomInfo are dereferenced without null checks.
        HotelOrderSubmitParam submitParam = (HotelOrderSubmitParam) (getActivity()
                .getIntent()
                .getSerializableExtra("HotelOrderSubmitParam"));
        JSONObject json = JSONObject.parseObject(getActivity().getIntent().getStringExtra(
                "roomCostData"));

        this.roomCount = json.getIntValue("roomCount");
        this.isUseCoupon = json.getBooleanValue("isUseCoupon");
        this.isUseHongbao = json.getBooleanValue("isUseHongbao");
        this.realUseHongbaoValue = json.getDoubleValue("realUseHongbaoValue");
        this.totalPrice = json.getString("totalPriceStr");
        this.vouchMoney = json.getDoubleValue("vouchMoney");
        this.fullReturnDes = json.getString("fullReturnDes");
        this.cancelInsuranceCash = json.getDoubleValue("cancelInsuranceCash");

        // Any other flow type leaves isShowFastCheck false, hiding the deposit row even when a
        // deposit amount exists.
        int paymentFlowType = json.getIntValue("paymentFlowType");
        if (1 == paymentFlowType
                || 2 == paymentFlowType) {
            isShowFastCheck = true;
        }
        fastCheckPrice = submitParam.RoomInfo.getDepositMoney();

        ticketsRemark = submitParam.RoomInfo.getIsHotelTicketProduct();

        // All three conditions must hold: a discount room, no half-return-cash promotion and a
        // rate plan id above 10000000; this flag later lets amount key 1 count as cash back
        // without a coupon.
        if (submitParam.RoomInfo.isIsDiscountRoom()
                && submitParam.RoomInfo.getProductPromotionInfoHalfReturnCash() == null
                && submitParam.RoomInfo.getRatePlanId() > 10000000) {
            isOldHalfDiscount = true;
        }
        isPrepayRoom = submitParam.RoomInfo.isPrepayRoom();
        dayPrices = submitParam.RoomInfo.getDayPrices();
        compositeInfo = submitParam.getPromotionCompositeInfo();
        amount = submitParam.getPromotionAmount(roomCount);

        // intValue drops any fraction, so a discount of 5.8 is stored and shown as 5.
        if (submitParam.RoomInfo.getisExclusiveProduct()
                && submitParam.RoomInfo.getExclusiveDiscount().intValue() > 0) {
            exclusiveDiscount = submitParam.RoomInfo.getExclusiveDiscount().intValue();
        }

        if (submitParam.CustomerInvoice != null
                && (submitParam.CustomerInvoice.getInvoiceType() == 0 || 2 == submitParam.CustomerInvoice
                        .getInvoiceType())) {
            delieverFeeType = submitParam.CustomerInvoice.delieverFeeType;
            delieverFeeAmount = submitParam.CustomerInvoice.delieverFeeAmount;
        }

        // A red packet counts only when it is enabled and its value is positive; a flag with value
        // 0 sends no request.
        boolean isUseHongbaoReturn = false;
        if (isUseHongbao && realUseHongbaoValue > 0) {
            isUseHongbaoReturn = true;
        }

        boolean isShowMember = false;
        if (submitParam.RoomInfo.getGroup() != null) {
            BindGroup bindGroup = submitParam.RoomInfo.getGroup();
            if (bindGroup.getGroupID() > 0) {
                isShowMember = true;
            }
        }

        // The requests only go out when the caller tagged the page as the order page; from
        // elsewhere no note rows are filled.
        if ("HotelOrderActivity".equals(json.getString("fromPageTag"))) {
            if (submitParam.isSpecialProduct()) {
                getContentResource(CONTENTRESOURCE_PACKAGE_LABEL);
            }

            if (isUseHongbaoReturn) {
                getContentResource(CONTENTRESOURCE_HONGBAO_LABEL);
            }

            if (isShowMember) {
                getContentResource(CONTENTRESOURCE_MEMBER_LABEL);
            }

        }
    }

    /**
     * Builds the JSON body for one content-resource request and sends it without a dialog; the
     * reply comes back through onTaskPost with the tag set here.
     */
    public void getContentResource(int label) {
        RequestOption req = new RequestOption();
        JSONObject contentResourceParams = new JSONObject();
        try {
            contentResourceParams.put("productLine", "Android");
            contentResourceParams.put("channel", "Hotel");
            contentResourceParams.put("page", "HotelOrderFillin");

            if (label == CONTENTRESOURCE_PACKAGE_LABEL) {// 套餐

                // With no composite promotion there is nothing to match the reply against, so no
                // request is sent at all.
                if (compositeInfo == null) {
                    return;
                }

                // 按促销产品类型选择位置
                switch (compositeInfo.getProductType()) {
                case 2:
                    contentResourceParams.put("positionId", "PriceDetailZheKou");
                    break;
                case 3:
                    contentResourceParams.put("positionId", "PriceDetailZheKouDaBao");
                    break;
                case 4:
                    contentResourceParams.put("positionId", "PriceDetailManJian");
                    break;
                case 5:
                    contentResourceParams.put("positionId", "PriceDetailManJianDaBao");
                    break;
                case 7:
                    contentResourceParams.put("positionId", "PriceDetailZheKouLJ");
                    break;

                case 8:
                    contentResourceParams.put("positionId", "PriceDetailZheKouDaBaoLJ");
                    break;

                default:
                    break;
                }

                req.setTag(JSONTASK_GETPACKAGEDES);
            } else if (label == CONTENTRESOURCE_HONGBAO_LABEL) {// 返现红包
                contentResourceParams.put("positionId", "PriceDetailHongbao");
                req.setTag(JSONTASK_GETHONGBAODES);
            } else if (label == CONTENTRESOURCE_MEMBER_LABEL) {// 会员
                contentResourceParams.put("positionId", "PriceDetailVipprice");
                req.setTag(JSONTASK_GETMEMBERDES);
            }

        } catch (JSONException e) {
            LogWriter.logException("BaseFragment", "", e);
        }

        // Reached even after a JSONException, so a request goes out with whatever keys were added
        // before the failure.
        req.setJsonParam(contentResourceParams);
        requestHttp(req, HotelAPI.contentResource, StringResponse.class, false);

    }

    /**
     * Parses the string reply to JSON, checks it, converts it to a ContentResourceResult, then
     * fills the note row chosen by the request tag.
     */
    public void onTaskPost(ElongRequest request, IResponse<?> t) {
        super.onTaskPost(request, t);
        JSONObject result = null;
        if (t != null) {
            try {
                // A reply that is not valid JSON is logged and dropped, leaving its note row
                // unchanged.
                result = (JSONObject) JSONObject.parse(((StringResponse) t).getContent());
            } catch (JSONException e) {
                LogWriter.logException("BaseFragment", "", e);

                return;
            }
        }

        // When t is null, result stays null and this check decides whether processing continues.
        if (!checkJSONResponseNoDialog(result)) {
            return;
        }

        ContentResourceResult contentResourceResult = JSONObject
                .parseObject(result.toJSONString(), ContentResourceResult.class);
        // An empty or missing content list ends here, so no note row is shown.
        if ((contentResourceResult == null) || (contentResourceResult.getContentList() == null)
                || (contentResourceResult.getContentList().size() == 0)) {
            return;
        }
        switch ((Integer) request.getRequestOption().getTag()) {
        case JSONTASK_GETPACKAGEDES:
            // The package note needs the entry that matches compositeInfo; when none matches, the
            // note stays hidden.
            ProductTagInfo discountTagInfo = HotelUtils.getDiscoutFullcutTagInfo(compositeInfo,
                    contentResourceResult.getContentList());
            if (discountTagInfo != null) {
                showNoteTipView(priceDetailPackageNote, priceDetailPackageNoteText,
                        discountTagInfo.getDescription());
            }
            break;
        case JSONTASK_GETHONGBAODES:
            // Red-packet and member notes use only the first content entry and ignore the rest.
            showNoteTipView(priceDetailHongbaoNote, priceDetailHongbaoNoteText,
                    contentResourceResult.getContentList().get(0).getContent());
            break;
        case JSONTASK_GETMEMBERDES:
            showNoteTipView(priceDetailMemberNote, priceDetailMemberNoteText,
                    contentResourceResult.getContentList().get(0).getContent());
            break;
        default:
            break;
        }
    }

    /**
     * 填写详细每天的价格 通过计算得到list高度 各日期价格
     */
    private void setEveryDayListViewSize() {
        // Sums the measured height of every row so the list can be sized to its content.
        int totalHeight = 0;
        for (int i = 0, len = priceDetailEverydayList.getCount(); i < len; i++) {
            // Each row is inflated fresh with a null convertView and measured with spec 0, that is
            // unspecified in both directions, giving its natural height.
            LinearLayout listItem = (LinearLayout) adapter.getView(i, null, priceDetailEverydayList);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        // The cast assumes the list's parent is a LinearLayout; when no params exist yet,
        // match-parent width with wrap-content height is created.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) priceDetailEverydayList
                .getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The height is capped at 800 pixels: for example, 5 rows of 120 give 600, while 10 rows
        // of 120 give 1200 and are cut to 800, leaving the rest to scroll.
        if (totalHeight > 800) {
            params.height = 800;
        } else {
            params.height = totalHeight;
        }

        priceDetailEverydayList.setLayoutParams(params);
    }

    /** 初始化费用详情所需的View */
    private void initPriceDetailView() {

        // Looks up every view the price code writes to; it must run before the adapter is attached
        // and before changePriceDetailLayout, which use these references.
        priceDetailEverydayList = (ListView) rootView
                .findViewById(R.id.hotel_order_fillin_room_detail);

        priceDetailPayText = (TextView) rootView.findViewById(R.id.hotel_order_price_detail_pay_text);

        priceDetailPayPrice = (TextView) rootView
                .findViewById(R.id.hotel_order_price_detail_pay_price);

        priceDetailVouchText = (TextView) rootView
                .findViewById(R.id.hotel_order_price_detail_vouch_text);

        priceDetailVouchPrice = (TextView) rootView
                .findViewById(R.id.hotel_order_price_detail_vouch_price);

        priceDetailLijianText = (TextView) rootView
                .findViewById(R.id.hotel_order_price_detail_lijian_text);

        priceDetailLijianPrice = (TextView) rootView
                .findViewById(R.id.hotel_order_price_detail_lijian_price);

        priceDetailFanxianText = (TextView) rootView
                .findViewById(R.id.hotel_order_price_detail_fanxian_text);

        priceDetailFanxianPrice = (TextView) rootView
                .findViewById(R.id.hotel_order_price_detail_fanxian_price);

        // 红包立减
        priceDetailHongbaoLijianText = (TextView) rootView
                .findViewById(R.id.hotel_order_price_detail_lijian_hongbao_text);

        // 红包返现
        priceDetailHongbaoFanxianText = (TextView) rootView
                .findViewById(R.id.hotel_order_price_detail_fanxian_hongbao_text);

        priceDetailCouponNote = (LinearLayout) rootView
                .findViewById(R.id.hotel_order_price_detail_coupon_note);

        priceDetailPackageNote = (LinearLayout) rootView
                .findViewById(R.id.hotel_order_price_detail_wuzhe_or_fullcut_note);

        priceDetailHongbaoNote = (LinearLayout) rootView
                .findViewById(R.id.hotel_order_price_detail_hongbao_note);

        priceDetailMemberNote = (LinearLayout) rootView
                .findViewById(R.id.hotel_order_price_detail_member_note);

        priceDetailCouponSpit = rootView
                .findViewById(R.id.hotel_order_price_detail_coupon_spit);

        priceDetailPackageNoteText = (TextView) rootView
                .findViewById(R.id.hotel_order_price_detail_wuzhe_or_fullcut_note_text);

        priceDetailHongbaoNoteText = (TextView) rootView
                .findViewById(R.id.hotel_order_price_detail_hongbao_note_text);

        priceDetailMemberNoteText = (TextView) rootView
                .findViewById(R.id.hotel_order_price_detail_member_note_text);

        priceDetailCancelInsurancePrice = (TextView) rootView
                .findViewById(R.id.hotel_order_price_detail_cancelinsurance_price);
        priceDetailCancelInsuranceLayout = rootView
                .findViewById(R.id.hotel_order_price_detail_cancelinsurance);
        priceDetailCancelInsuranceSpit = rootView
                .findViewById(R.id.hotel_order_price_detail_cancelinsurance_spit);

        hotel_order_fillin_fastcheck_price_layout = (LinearLayout) rootView
                .findViewById(R.id.hotel_order_fillin_fastcheck_price_layout);
        hotel_order_fillin_fastcheck_price = (TextView) rootView
                .findViewById(R.id.hotel_order_fillin_fastcheck_price);

        // 配送费
        delieverFeeLayout = rootView.findViewById(R.id.hotel_invoice_deliever_fee);
        delieverFee = (TextView) rootView.findViewById(R.id.hotel_invoice_deliever_fee_text);
        delieverFeeSplit = rootView.findViewById(R.id.hotel_invoice_deliever_fee_spit);

        View priceDetailClose = rootView.findViewById(R.id.hotel_order_price_detail_close);
        // Close clicks are handled by onClick below, which slides the host activity down.
        if (this instanceof View.OnClickListener) {
            priceDetailClose.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            priceDetailClose.setOnClickListener(this);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When hosted by HotelFillPopRoomCostActivity, the panel gets an opaque background and
        // loses its close button.
        rootView = inflater.inflate(R.layout.hotel_order_fillin_price_detail, null);
        if (getActivity() instanceof HotelFillPopRoomCostActivity) {
            rootView.setBackgroundColor(Color.parseColor("#ffffffff"));
            View priceDetailClose = rootView.findViewById(R.id.hotel_order_price_detail_close);
            priceDetailClose.setVisibility(View.GONE);
        }
        // The order matters: views first, then the adapter over the per-day prices, then list
        // sizing, which reads the adapter's row count, and finally the price rows, which read both
        // views and fields.
        initPriceDetailView();
        adapter = new HotelOrderPriceDetailAdapter((PluginBaseActivity) getActivity(), dayPrices,
                compositeInfo, roomCount, isUseCoupon, isOldHalfDiscount);
        adapter.setTicketsRemark(ticketsRemark);
        priceDetailEverydayList.setAdapter(adapter);
        setEveryDayListViewSize();
        changePriceDetailLayout();
        return rootView;
    }

    /**
     * 设置各种优惠框可见性
     * 
     * @param isShowFanxian
     * @param isShowLiJian
     * @param isShowLiJianHongbao
     * @param isShowFanxianHongbao
     */
    private void controlPriceDetailView(boolean isShowFanxian, boolean isShowLiJian,
            boolean isShowLiJianHongbao, boolean isShowFanxianHongbao) {

        // The total row is always visible; each other row is shown or hidden on every call, so a
        // row hidden before can be shown again.
        priceDetailPayText.setVisibility(View.VISIBLE);
        priceDetailPayPrice.setVisibility(View.VISIBLE);

        if (vouchMoney > 0d) {
            priceDetailVouchText.setVisibility(View.VISIBLE);
            priceDetailVouchPrice.setVisibility(View.VISIBLE);
        } else {
            priceDetailVouchText.setVisibility(View.GONE);
            priceDetailVouchPrice.setVisibility(View.GONE);
        }

        if (isShowFanxian) {
            priceDetailFanxianText.setVisibility(View.VISIBLE);
            priceDetailFanxianPrice.setVisibility(View.VISIBLE);
        } else {
            priceDetailFanxianText.setVisibility(View.GONE);
            priceDetailFanxianPrice.setVisibility(View.GONE);
        }

        if (isShowLiJian) {
            priceDetailLijianText.setVisibility(View.VISIBLE);
            priceDetailLijianPrice.setVisibility(View.VISIBLE);
        } else {
            priceDetailLijianText.setVisibility(View.GONE);
            priceDetailLijianPrice.setVisibility(View.GONE);
        }

        if (isShowLiJianHongbao) {
            priceDetailHongbaoLijianText.setVisibility(View.VISIBLE);
        } else {
            priceDetailHongbaoLijianText.setVisibility(View.GONE);
        }

        if (isShowFanxianHongbao) {
            priceDetailHongbaoFanxianText.setVisibility(View.VISIBLE);
        } else {
            priceDetailHongbaoFanxianText.setVisibility(View.GONE);
        }
        if (cancelInsuranceCash > 0) {
            priceDetailCancelInsuranceLayout.setVisibility(View.VISIBLE);
            priceDetailCancelInsuranceSpit.setVisibility(View.VISIBLE);
        } else {
            priceDetailCancelInsuranceLayout.setVisibility(View.GONE);
            priceDetailCancelInsuranceSpit.setVisibility(View.GONE);
        }
        
        // The deposit row needs both fast check-in mode and a positive deposit; fastCheckPrice is
        // unboxed here.
        if (isShowFastCheck && fastCheckPrice > 0) {
            hotel_order_fillin_fastcheck_price_layout.setVisibility(View.VISIBLE);
        } else {
            hotel_order_fillin_fastcheck_price_layout.setVisibility(View.GONE);
        }

    }

    /** 设置优惠原因框 */
    private void showNoteTipView(LinearLayout tipNoteLayout, TextView tipViw, String tipDesc) {
        // Shows one note and its text; the shared note container and its separator are made
        // visible the first time any note arrives while they are GONE.
        tipNoteLayout.setVisibility(View.VISIBLE);
        tipViw.setText(tipDesc);

        if (View.GONE == priceDetailCouponNote.getVisibility()) {
            priceDetailCouponNote.setVisibility(View.VISIBLE);
            priceDetailCouponSpit.setVisibility(View.VISIBLE);
        }
    }

    /** 修改各种优惠的价格 */
    private void changePriceDetailLayout() {
        // Adds the promotion amounts into a reduction total and a cash-back total, decides where
        // the red packet belongs, then passes these to the visibility and text setters.
        boolean isShowHongbao;
        boolean isShowLijianHongbao = false;
        boolean isShowFanxianHongbao = false;
        double totalDecreaseMoney = 0d;// 立减总额

        double totalReturnMoney = 0d;// 返现总额
        // Map amounts are rounded one at a time before adding, but the red-packet value is added
        // unrounded; for example 12.4 under key 20, 30.6 under key 9 with a coupon, a red packet
        // of 15.5 with key 11 at 0 and an exclusive discount of 5 give 12 + 31 + 15.5 + 5 = 63.5.
        if (amount.get(20) > 0) {
            totalDecreaseMoney += Math.round(amount.get(20));
        }
        if (amount.get(17) > 0) {
            totalDecreaseMoney += Math.round(amount.get(17));
        }
        // 优惠券
        if (isUseCoupon && amount.get(9) > 0) {
            totalDecreaseMoney += Math.round(amount.get(9));
        }
        // 红包立减
        if (isUseHongbao && amount.get(11) >= 0
                && realUseHongbaoValue > 0) {
            totalDecreaseMoney += realUseHongbaoValue;
        }
        if (exclusiveDiscount > 0) {
            totalDecreaseMoney += exclusiveDiscount;
        }

        if (amount.get(18) > 0) {
            totalReturnMoney += Math.round(amount.get(18));
        }

        if (isUseCoupon && amount.get(1) > 0) {
            totalReturnMoney += Math.round(amount.get(1));
        }

        // The red packet goes into cash back only when key 11 is negative and key 10 is not, the
        // opposite of the reduction branch above, so it is counted in at most one total.
        if (isUseHongbao && amount.get(11) < 0 && amount.get(10) >= 0
                && realUseHongbaoValue > 0) { // 红包返现
            totalReturnMoney += realUseHongbaoValue;
        }

        // 返回，老半价
        if (!isUseCoupon && isOldHalfDiscount && amount.get(1) > 0) {
            totalReturnMoney += Math.round(amount.get(1));
        }

        if (amount.get(27) > 0) {
            totalReturnMoney += Math.round(amount.get(27));
        }
        boolean isShowLijian = (totalDecreaseMoney > 0);
        boolean isShowFanxian = (totalReturnMoney > 0);

        isShowHongbao = isUseHongbao && realUseHongbaoValue > 0 ? true : false;
        // 红包立减
        if (amount.get(11) >= 0) {
            isShowLijianHongbao = isShowHongbao;
            isShowFanxianHongbao = false;
        } else if (amount.get(10) >= 0) {
            isShowLijianHongbao = false;
            isShowFanxianHongbao = isShowHongbao;
        }

        boolean isShowExclusive = exclusiveDiscount > 0;
        // The red-packet reduction line is also shown for an exclusive discount alone, because
        // both texts share that line.
        controlPriceDetailView(isShowFanxian, isShowLijian, (isShowLijianHongbao || isShowExclusive),
                isShowFanxianHongbao);

        setPriceIntoView(isShowLijianHongbao, isShowFanxianHongbao, totalDecreaseMoney,
                totalReturnMoney);

        // The deposit is formatted through the host activity, which must be a PluginBaseActivity.
        if (isShowFastCheck && fastCheckPrice > 0) {
            String price=((PluginBaseActivity) getActivity()).getPriceString(fastCheckPrice, new Object[] { "RMB" });
            hotel_order_fillin_fastcheck_price.setText(price);
        }
        
        // Runs last so the delivery-fee row is set after all discount rows.
        setdelieverFeeView();
    }

    /** 设置优惠的价格到界面上 */
    private void setPriceIntoView(boolean isShowLiJianHongbao, boolean isShowFanxianHongbao,
            double totalDecreaseMoney, double totalReturnMoney) {
        if (isPrepayRoom) {
            priceDetailPayText
                    .setText(getString(R.string.hotel_order_price_detail_prepay_price_title));
        } else {
            priceDetailPayText
                    .setText(getString(R.string.hotel_order_price_detail_pay_price_title));
        }
        // Fast check-in mode overrides whichever title was just chosen.
        if (isShowFastCheck) {
            priceDetailPayText.setText("总额");
        }
        priceDetailPayPrice.setText(totalPrice);

        if (vouchMoney > 0) {
            priceDetailVouchText.setText(getString(R.string.hotel_order_price_detail_vouch_title));
            priceDetailVouchPrice.setText(((PluginBaseActivity) getActivity()).getPriceString(
                    vouchMoney, new Object[] { "RMB" }));
        }

        // 金额四舍五入取整显示
        if (totalDecreaseMoney > 0) {
            priceDetailLijianPrice.setText(getPriceString(HotelUtils
                    .convertToDoubleAndThenToInteger(Long.valueOf(Math.round(totalDecreaseMoney))), new Object[] {
                    "RMB" }));
        }

        if (totalReturnMoney > 0) {
            priceDetailFanxianPrice.setText(getPriceString(HotelUtils
                    .convertToDoubleAndThenToInteger(Long.valueOf(Math.round(totalReturnMoney))), new Object[] {
                    "RMB" }));
        }

        String showLijian = "";
        // 红包立减
        if (isShowLiJianHongbao && Math.round(realUseHongbaoValue) > 0) {
            String showStr = getPriceString(HotelUtils
                    .convertToDoubleAndThenToInteger(Math.round(realUseHongbaoValue)),
                    new Object[] { "RMB" });

            // A non-empty fullReturnDes replaces the amount with that description, formatted
            // through the price pattern string.
            if (HotelUtils.isEmptyString(fullReturnDes)) {
                showLijian += getString(R.string.hotel_order_price_detail_hongbao,
                        new Object[] { showStr });
            } else {
                showLijian += getString(R.string.hotel_order_price_detail_coupon,
                        new Object[] { getString(R.string.price_pattern_s,
                                new Object[] { fullReturnDes }) });
            }
        }

        // The exclusive part is joined to an existing red-packet part with a comma, or stands
        // alone; for example a 16 red packet and a 5 discount give both texts in one pair of
        // parentheses.
        if (Math.round(exclusiveDiscount) > 0) {
            String showStr = getPriceString(HotelUtils
                    .convertToDoubleAndThenToInteger(Math.round(exclusiveDiscount)),
                    new Object[] { "RMB" });
            if (HotelUtils.isNotEmpty(showLijian)) {
                showLijian += ","
                        + getString(R.string.hotel_order_price_detail_exclusive,
                                new Object[] { showStr });
            } else {
                showLijian = getString(R.string.hotel_order_price_detail_exclusive,
                        new Object[] { showStr });
            }
        }

        if (HotelUtils.isNotEmpty(showLijian)) {
            priceDetailHongbaoLijianText.setText("(" + showLijian + ")");
        }

        // The cash-back line follows the same rule: the amount when fullReturnDes is empty, the
        // description otherwise.
        if (isShowFanxianHongbao) {
            // 红包返现
            String show;
            if (HotelUtils.isEmptyString(fullReturnDes)) {
                String showStr = getPriceString(HotelUtils
                        .convertToDoubleAndThenToInteger(Math.round(realUseHongbaoValue)),
                        new Object[] { "RMB" });
                show = getString(R.string.hotel_order_price_detail_hongbao_title,
                        new Object[] { showStr });
            } else {
                show = getString(R.string.hotel_order_price_detail_coupon_title, new Object[] { getString(
                        R.string.price_pattern_s, new Object[] { fullReturnDes }) });

            }

            priceDetailHongbaoFanxianText.setText(show);
        }
        
        // Only a positive insurance amount is written, matching the visibility rule in
        // controlPriceDetailView.
        if (cancelInsuranceCash > 0) {
            priceDetailCancelInsurancePrice.setText(((PluginBaseActivity) getActivity())
                    .getPriceString(cancelInsuranceCash, new Object[] { "RMB" }));
        }
    }

    protected void onTabRestart() {

    }

    /**
     * The superclass handles the click first; only the close button has a case here.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.hotel_order_price_detail_close:
            ((PluginBaseActivity) getActivity()).backSlideDown();
            break;
        default:
            break;
        }
    }

    private void setdelieverFeeView() {
        // Shown only for fee type 1 with an amount. The fraction is kept, so 12.9 displays as
        // 12.9.
        if (delieverFeeType == 1 && delieverFeeAmount != null) {
            // Formatted through the host activity, which must be a PluginBaseActivity, like the
            // other prices.
            delieverFee.setText(((PluginBaseActivity) getActivity()).getFormartPrice(delieverFeeAmount.doubleValue(), new Object[] { "RMB" }));
            delieverFeeLayout.setVisibility(View.VISIBLE);
            delieverFeeSplit.setVisibility(View.VISIBLE);
        } else {
            delieverFeeLayout.setVisibility(View.GONE);
            delieverFeeSplit.setVisibility(View.GONE);
        }
    }

}
