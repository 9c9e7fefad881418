/*
 * Displays the price breakdown of a hotel order, built from a GetHotelOrderResp passed in the
 * launching intent either as an object or as a JSON string. onCreate first resolves that order,
 * then binds the views in initUIView, then runs setData, which fills the guest, date and invoice
 * rows and then calls showCtrippromotionList, setHongbaoData and showPriceData in that order.
 * showPriceData calls getPromotionAmount, which adds each promotion into the amount fields; the
 * totals are built from those fields, so the accumulation must happen once per screen, before any
 * total is shown.
 */
package com.velralio.hotel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.adapter.CtripPromotionOrderDetailListAdapter;
import com.velralio.hotel.adapter.HongbaoOrderDetailListAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.AdditionProductDetail;
import com.velralio.hotel.entity.AdditionProductGather;
import com.velralio.hotel.entity.CtripDiscountInfo;
import com.velralio.hotel.entity.DayPromotionRoomInfo;
import com.velralio.hotel.entity.GetHotelOrderResp;
import com.velralio.hotel.entity.HotelInvoiceInfoList;
import com.velralio.hotel.entity.HotelOrderGuest;
import com.velralio.hotel.entity.InvoiceItem;
import com.velralio.hotel.entity.OrderInsurance;
import com.velralio.hotel.entity.ProductPromotionInfo;
import com.velralio.hotel.entity.PromotionCompositeInfo;
import com.velralio.hotel.entity.PromotionRoomInfo;
import com.velralio.hotel.entity.SeasonCard;
import com.velralio.hotel.entity.SellingHongbao;
import com.velralio.hotel.ui.MaxHeightListView;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.MathUtils;
import com.velralio.hotel.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/***
 * 酒店订单价格详情
 *
 */

public class HotelPaymentOrderDetailActivity extends BaseVolleyActivity<IResponse<?>> {

    /**
     * Intent extra key for the order. The value may be a GetHotelOrderResp or a JSON string of
     * one; any other type, or no value, closes the screen.
     */
    public static final String BUNDLEKEY_HOTELORDERDETAIL = "hotelOrderDetail";

    /**
     * 酒店订单详情
     */
    public GetHotelOrderResp hotelOrderResp;

    /**
     * Views bound by initUIView. setData and showPriceData use them without null checks, so
     * initUIView must run first.
     */
    private TextView hotelNameView;
    private TextView dateView;
    private TextView roomNameView;
    private TextView customerView;
    private TextView breakfastView;
    private TextView phoneView;
    private TextView specialView;
    private TextView invoiceView;
    private TextView noteView;
    private TextView cancleInsuranceTitle;
    private TextView totalPriceTitleView;
    private TextView payPriceTitleView;
    private TextView vouchTitleView;
    private TextView returnTitleView;
    private TextView minusTitleView;
    private TextView totalPriceView;
    private TextView payPriceView;
    private TextView vouchPriceView;
    private TextView returnPriceView;
    private TextView minusPriceView;
    private TextView hongbaoReturnPriceView;
    private TextView hongbaoMinusPriceView;
    private TextView cancleInsurancePrice;
    private TextView delieverFeeView;
    private TextView delieverFeeTag;
    private TextView fastCheckText;
    private TextView fastCheckPriceView;
    private MaxHeightListView hotel_order_hongbao_detail;
    private MaxHeightListView hotel_order_ctrippromotion_list;
    private TextView additionTitle;
    private TextView additionPrice;
    private TextView seasonPrice;
    private TextView seasonTitle;

    /**
     * Created only when their lists have at least one entry to show; otherwise the list view is
     * hidden and the adapter stays null.
     */
    private HongbaoOrderDetailListAdapter hongbaoOrderDetailListAdapter;
    private CtripPromotionOrderDetailListAdapter ctripPromotionOrderDetailListAdapter;

    /**
     * The eight amount fields start at 0 and only grow through += in getPromotionAmount. totalFan
     * sums couponFan, halfDiscount and hongbaoFan, and totalJian sums the other five, so a second
     * call to getPromotionAmount would double every figure.
     */
    private double hongbaoFanAmount = 0;//返现红包金额
    private double hongbaoLijianAmount = 0;//立减红包金额
    private double couponFanAmount = 0;//返现优惠券优惠金额
    private double couponLijianAmount = 0;//立减优惠券金额
    private double halfDiscountAmount = 0;//半价特卖优惠金额
    private double discountMinusAmount = 0;//限时抢购优惠金额
    private double fullcutAmount = 0;//订房满减优惠金额
    /**
     * Promotion type 26. It is added to totalJian and also listed by name in the brackets after
     * the instant-discount figure.
     */
    private double exclusiveAmount = 0;

    /**
     * Called from onCreate before the agent hook runs. The order is taken from the extra, so if it
     * is missing or fails to parse, the activity finishes and no view is touched.
     */
    public void onCreate______inner(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A string extra is parsed with fastjson into the same entity, so callers can pass the
        // order in either form.
        Serializable obj = getIntent().getSerializableExtra(BUNDLEKEY_HOTELORDERDETAIL);
        if (obj instanceof GetHotelOrderResp) {
            hotelOrderResp = (GetHotelOrderResp) obj;
        } else if (obj instanceof String) {
            String orderDetailStr = (String) obj;
            hotelOrderResp = JSONObject.parseObject(orderDetailStr, GetHotelOrderResp.class);
        }
        // Returning after finish() without binding views matters here, because setData
        // dereferences hotelOrderResp fields directly.
        if (hotelOrderResp == null) {
            finish();
        } else {
            initUIView();
            setData();
        }
    }

    /**
     * Sets the layout and routes the close button's clicks to onClick. When the activity is a
     * click listener, the listener is wrapped in OnClickListenerAgent with the package string.
     */
    @Override
    protected void initContentView() {
        setContentView(R.layout.hotel_payment_order_detail);
        View view = findViewById(R.id.hotel_payment_order_detail_close);
        if (this instanceof View.OnClickListener) {
            view.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.hotel"));
        } else {
            view.setOnClickListener(this);
        }
    }

    /**
     * Binds each view field to its id in hotel_payment_order_detail. It has to run after the
     * content view is set, or findViewById returns nothing to bind.
     */
    private void initUIView() {
        hotelNameView = (TextView) findViewById(R.id.hotel_payment_order_detail_hotelname_text);
        dateView = (TextView) findViewById(R.id.hotel_payment_order_detail_date_text);
        roomNameView = (TextView) findViewById(R.id.hotel_payment_order_detail_roomname_text);
        customerView = (TextView) findViewById(R.id.hotel_payment_order_detail_customer_text);
        breakfastView = (TextView) findViewById(R.id.hotel_payment_order_detail_breakfast_text);
        phoneView = (TextView) findViewById(R.id.hotel_payment_order_detail_phone_text);
        specialView = (TextView) findViewById(R.id.hotel_payment_order_detail_special_text);
        invoiceView = (TextView) findViewById(R.id.hotel_payment_order_detail_invoice_text);
        totalPriceTitleView = (TextView) findViewById(R.id.hotel_payment_order_detail_total_text);
        payPriceTitleView = (TextView) findViewById(R.id.hotel_payment_order_detail_pay_text);
        vouchTitleView = (TextView) findViewById(R.id.hotel_payment_order_detail_vouch_text);
        returnTitleView = (TextView) findViewById(R.id.hotel_payment_order_detail_fanxian_text);
        minusTitleView = (TextView) findViewById(R.id.hotel_payment_order_detail_lijian_text);
        noteView = (TextView) findViewById(R.id.hotel_payment_order_detail_price_note);
        cancleInsuranceTitle = (TextView) findViewById(R.id.hotel_payment_order_detail_cancleinsurancce_text);
        totalPriceView = (TextView) findViewById(R.id.hotel_payment_order_detail_total_price);
        payPriceView = (TextView) findViewById(R.id.hotel_payment_order_detail_pay_price);
        vouchPriceView = (TextView) findViewById(R.id.hotel_payment_order_detail_vouch_price);
        returnPriceView = (TextView) findViewById(R.id.hotel_payment_order_detail_fanxian_price);
        minusPriceView = (TextView) findViewById(R.id.hotel_payment_order_detail_lijian_price);
        hongbaoReturnPriceView = (TextView) findViewById(R.id.hotel_payment_order_detail_fanxian_hongbao_text);
        hongbaoMinusPriceView = (TextView) findViewById(R.id.hotel_payment_order_detail_lijian_hongbao_text);
        cancleInsurancePrice = (TextView) findViewById(R.id.hotel_payment_order_detail_cancleinsurancce_price);
        delieverFeeTag = (TextView) findViewById(R.id.hotel_payment_order_detail_deliever_fee_text);
        delieverFeeView = (TextView) findViewById(R.id.hotel_payment_order_detail_deliever_fee);
        fastCheckPriceView = (TextView) findViewById(R.id.hotel_payment_order_detail_fastcheck_price);
        fastCheckText = (TextView) findViewById(R.id.hotel_payment_order_detail_fastcheck_text);
        hotel_order_hongbao_detail = (MaxHeightListView) findViewById(R.id.hotel_order_hongbao_detail);
        hotel_order_ctrippromotion_list = (MaxHeightListView) findViewById(R.id.hotel_order_ctrippromotion_list);
        additionTitle = (TextView) findViewById(R.id.hotel_payment_order_detail_addition_text);
        additionPrice = (TextView) findViewById(R.id.hotel_payment_order_detail_addition_price);
        seasonTitle = (TextView) findViewById(R.id.hotel_payment_order_detail_season_text);
        seasonPrice = (TextView) findViewById(R.id.hotel_payment_order_detail_season_price);
    }

    /***
     * 携程促销
     *
     * @param ctripDiscountInfoList
     */
    public void showCtrippromotionList(List<CtripDiscountInfo> ctripDiscountInfoList) {
        // A null list and an empty list both hide the section; the adapter is built only when
        // there is at least one discount.
        if (ctripDiscountInfoList == null) {
            hotel_order_ctrippromotion_list.setVisibility(View.GONE);
        } else if (ctripDiscountInfoList != null && ctripDiscountInfoList.size() > 0) {
            hotel_order_ctrippromotion_list.setVisibility(View.VISIBLE);
            // The adapter's prices use the green price colour, while the red-packet list below
            // uses colour FF5555.
            ctripPromotionOrderDetailListAdapter = new CtripPromotionOrderDetailListAdapter(
                    HotelPaymentOrderDetailActivity.this,
                    ctripDiscountInfoList);
            ctripPromotionOrderDetailListAdapter.setPriceColor(R.color.hotel_order_fillin_price_green);
            hotel_order_ctrippromotion_list.setAdapter(ctripPromotionOrderDetailListAdapter);
        } else {
            hotel_order_ctrippromotion_list.setVisibility(View.GONE);
        }
    }

    /***
     * 设置红包数据
     * 红包列表（hongbao_info）sellType为1:红包赠送  不显示出来
     */
    private void setHongbaoData() {
        // A null list hides the section. Otherwise null items and items with sellType 1 are
        // dropped before the adapter is built.
        if (hotelOrderResp.sellingHongbaoList == null) {
            hotel_order_hongbao_detail.setVisibility(View.GONE);
        } else {
            List<SellingHongbao> noGiveSellingHongbaoList = new ArrayList<>();
            for (SellingHongbao item : hotelOrderResp.sellingHongbaoList) {
                if (item != null) {
                    if (1 != item.getSellType()) {
                        noGiveSellingHongbaoList.add(item);
                    }
                }
            }
            // The section can still end up hidden when every item was a gift packet (sellType 1)
            // or null, since the filtered list is then empty.
            if (noGiveSellingHongbaoList != null && noGiveSellingHongbaoList.size() > 0) {
                hotel_order_hongbao_detail.setVisibility(View.VISIBLE);
                hongbaoOrderDetailListAdapter = new HongbaoOrderDetailListAdapter(HotelPaymentOrderDetailActivity.this,
                        noGiveSellingHongbaoList);
                hongbaoOrderDetailListAdapter.setPriceColor(R.color.color_FF5555);
                hotel_order_hongbao_detail.setAdapter(hongbaoOrderDetailListAdapter);
            } else {
                hotel_order_hongbao_detail.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the static order rows, then works out payment mode and night count and passes them to
     * showPriceData. Rows whose source value is null or empty keep their layout text, except the
     * guest row, which is always set, possibly to an empty string.
     */
    private void setData() {

        hotelNameView.setText(hotelOrderResp.HotelName);
        // For example, a room type name "Deluxe" with RoomCount 2 shows "Deluxe(2间)".
        roomNameView.setText(hotelOrderResp.MRoomTypeName + "(" + hotelOrderResp.RoomCount + "间)");

        // Non-empty guest names are joined with two spaces, for example "Li  Wang"; null guests
        // and blank names are skipped, so there is never a leading separator.
        String guestNames = "";
        if (hotelOrderResp.Gutests != null && hotelOrderResp.Gutests.size() > 0) {
            List<HotelOrderGuest> guests = hotelOrderResp.Gutests;
            for (int i = 0; i < guests.size(); i++) {
                HotelOrderGuest guest = guests.get(i);
                if (guest != null && !HotelUtils.isEmptyString(guest.getName())) {
                    if (!HotelUtils.isEmptyString(guestNames)) {
                        guestNames += "  ";
                    }
                    guestNames += guest.getName();
                }
            }
        }
        customerView.setText(guestNames);

        // The phone row is set only when the contact and its mobile number both exist.
        if (hotelOrderResp.Contactor != null && !HotelUtils.isEmptyString(hotelOrderResp.Contactor.getMobilePhone())) {
            phoneView.setText(hotelOrderResp.Contactor.getMobilePhone());
        }

        // Stays 1 when either date cannot be parsed; in that case the date row is also left unset,
        // but the price title still says one night.
        int roomNight = 1;//入住晚数
        // Each date is tried with parseDateString2Calendar first, then with convertString2Calendar
        // when the first returns null, so either date string format is accepted.
        Calendar startCalendar = HotelUtils.parseDateString2Calendar(hotelOrderResp.ArriveDate);
        if (startCalendar == null) {
            startCalendar = HotelUtils.convertString2Calendar(hotelOrderResp.ArriveDate);
        }
        Calendar endCalendar = HotelUtils.parseDateString2Calendar(hotelOrderResp.LeaveDate);
        if (endCalendar == null) {
            endCalendar = HotelUtils.convertString2Calendar(hotelOrderResp.LeaveDate);
        }
        if (startCalendar != null && endCalendar != null) {
            // The later date is passed first, so an arrival of the 1st and a departure of the 3rd
            // give 2 nights.
            roomNight = DateTimeUtils.getIntervalDays(endCalendar, startCalendar);
            dateView.setText(HotelUtils.formatCalToString(startCalendar) + "-" + HotelUtils.formatCalToString(endCalendar) + "(" + roomNight + "晚)");
        }

        // Only the first breakfast entry is shown, and only when it is not blank.
        List<String> breakfast = hotelOrderResp.Breakfast;
        if (breakfast != null && breakfast.size() > 0) {
            String item = breakfast.get(0);
            if (!HotelUtils.isEmptyString(item)) {
                breakfastView.setText(item);
            }
        }

        if (!HotelUtils.isEmptyString(hotelOrderResp.BedTypeNotes)) {
            specialView.setText(hotelOrderResp.BedTypeNotes);
        }

        // When InvoiceInfoList is null, both the invoice row and the delivery-fee rows keep their
        // layout visibility.
        HotelInvoiceInfoList invoiceInfoList = hotelOrderResp.InvoiceInfoList;
        if (invoiceInfoList != null) {
            // The invoice row is shown only for Payment 1 orders whose invoice source is 0 or 1.
            if (hotelOrderResp.Payment == 1 && (invoiceInfoList.getSource() == 1 || invoiceInfoList.getSource() == 0)) {
                LinearLayout invoice = (LinearLayout) findViewById(R.id.hotel_payment_order_detail_invoice);
                invoice.setVisibility(View.VISIBLE);

                int invoiceOpType = invoiceInfoList.getInvoiceOpType();
                // The title comes from the first invoice item. For op types 0 and 2, a missing
                // list, missing item or blank title falls back to the no-title string. Other op
                // types leave the row visible with its layout text.
                if (invoiceOpType == 0 || invoiceOpType == 2) {
                    if (invoiceInfoList != null && invoiceInfoList.getInvoiceItems() != null && invoiceInfoList.getInvoiceItems().size() > 0) {
                        InvoiceItem item = invoiceInfoList.getInvoiceItems().get(0);
                        if (item != null && !HotelUtils.isEmptyString(item.getTitle())) {
                            invoiceView.setText(item.getTitle());
                        } else {
                            invoiceView.setText(getString(R.string.hotel_payment_order_detail_invoice_notitle));
                        }
                    } else {
                        invoiceView.setText(getString(R.string.hotel_payment_order_detail_invoice_notitle));
                    }
                }
            }
            //快递费用
            if (invoiceInfoList.delieverFeeType == 1 && invoiceInfoList.delieverFeeAmount != null) {
                // The fraction is kept, so 12.8 shows as ¥ 12.8, while the fast-confirm fee below
                // is rounded.
                delieverFeeView.setText("\u00A5 " + MathUtils.doubleKeep2Non0(invoiceInfoList.delieverFeeAmount.doubleValue()));
                delieverFeeView.setVisibility(View.VISIBLE);
                delieverFeeTag.setVisibility(View.VISIBLE);
            } else {
                delieverFeeView.setVisibility(View.GONE);
                delieverFeeTag.setVisibility(View.GONE);
            }
        }
        //快速确认费用
        if (hotelOrderResp.feeAmount.doubleValue() > 0) {
            // Math.round turns a fee of 12.6 into "¥13". The same condition later relabels the pay
            // row as online payment.
            fastCheckPriceView.setVisibility(View.VISIBLE);
            fastCheckText.setVisibility(View.VISIBLE);
            String price = "\u00A5" + Math.round(hotelOrderResp.feeAmount.doubleValue());
            fastCheckPriceView.setText(price);
        } else {
            fastCheckPriceView.setVisibility(View.GONE);
            fastCheckText.setVisibility(View.GONE);
        }

        // Payment 1 means prepaid. Payment 0 with VouchMoney above 0 means guaranteed. Any other
        // combination sets neither flag, so no vouch row and no note are shown.
        boolean isVouch = false;
        boolean isPrePay = false;
        if (hotelOrderResp.Payment == 1) {
            isPrePay = true;
        } else if (hotelOrderResp.Payment == 0 && hotelOrderResp.VouchMoney.doubleValue() > 0) {
            isVouch = true;
        }

        // The two promotion lists are filled before the price rows. Only showPriceData depends on
        // the accumulated amounts.
        showCtrippromotionList(hotelOrderResp.ctripDiscountInfoList);
        setHongbaoData();
        showPriceData(isPrePay, isVouch, roomNight);
    }

    /**
     * Computes the totals and fills the price rows: room total, season card, insurance, addition
     * product, amount paid, vouch, cash-back and instant discount, then the note. Each figure
     * except the pay and vouch prices is rounded with Math.round before HotelUtils.doubleToInt.
     */
    private void showPriceData(boolean isPrePay, boolean isVouch, int roomNight) {

        // Must run before totalFan and totalJian are summed, since it is what fills the fields
        // they read.
        getPromotionAmount();
        // For example, coupon cash-back 30 and red-packet cash-back 20 give totalFan 50.
        double totalFan = couponFanAmount + halfDiscountAmount + hongbaoFanAmount;
        double totalJian = couponLijianAmount + discountMinusAmount + fullcutAmount + hongbaoLijianAmount + exclusiveAmount;

        // The sum of the nightly prices times the room count, before any discount.
        double totalPrice = getTotalPrice();
        // The ticket title variant needs both a ticket order id and a ticket description;
        // otherwise the plain title is formatted with nights and room count.
        if (!HotelUtils.isEmptyString(hotelOrderResp.ticketOrderId) && !HotelUtils.isEmptyString(hotelOrderResp.ticketDesc)) {
            totalPriceTitleView.setText(getString(R.string.hotel_payment_order_detail_price_ticket_pay,
                    roomNight, hotelOrderResp.RoomCount, hotelOrderResp.ticketDesc));
        } else {
            totalPriceTitleView.setText(getString(R.string.hotel_payment_order_detail_price_pay, roomNight, hotelOrderResp.RoomCount));
        }

        AdditionProductGather additionProductGather = hotelOrderResp.additionProductGather;
        // Only the first non-null season card is shown. Null cards met before it hide the rows;
        // when the list is absent or empty, the rows keep their layout state.
        if (additionProductGather != null && additionProductGather.getSeasonCardList() != null && additionProductGather.getSeasonCardList().size() > 0) {
            List<SeasonCard> seasonCardList = additionProductGather.getSeasonCardList();
            for (SeasonCard season : seasonCardList) {
                if (season != null) {
                    seasonTitle.setVisibility(View.VISIBLE);
                    seasonPrice.setVisibility(View.VISIBLE);
                    if (season.getProductReduceAmount() != null) {
                        // The card's reduction is added to totalJian after the promotion sums, so
                        // it counts in the instant-discount total even though it is not one of the
                        // promotion fields.
                        totalJian += season.getProductReduceAmount().doubleValue();
                    }
                    double productAmount = 0;
                    if (season.getProductAmount() != null) {
                        productAmount = season.getProductAmount().doubleValue();
                    }
                    seasonPrice.setText(getPriceString(HotelUtils.doubleToInt(Math.round(productAmount)), "\u00A5"));
                    seasonTitle.setText(getString(R.string.hotel_order_detail_seasoncard)
                            + getString(R.string.hotel_order_detail_seasoncard_validdays));
                    // Stops after the first non-null card, so later cards add no reduction and
                    // cannot overwrite the price.
                    break;
                } else {
                    seasonTitle.setVisibility(View.GONE);
                    seasonPrice.setVisibility(View.GONE);
                }
            }
        }

        // With a ticket order, the ticket price is added before rounding. For example, a ticket of
        // 200 and a room total of 1240 show 1440.
        if (!HotelUtils.isEmptyString(hotelOrderResp.ticketOrderId) && hotelOrderResp.ticketTotalPrice != null) {
            totalPriceView.setText(getPriceString(HotelUtils.doubleToInt(Math.round(hotelOrderResp.ticketTotalPrice.doubleValue() + totalPrice)), "\u00A5"));
        } else {
            totalPriceView.setText(getPriceString(HotelUtils.doubleToInt(Math.round(totalPrice)), "\u00A5"));
        }

        // The loop stops at the first insurance whose id is 1 or 21 (cancel-insurance title) or 31
        // or 32 (free-cancel title). Entries with a null price are skipped entirely.
        if (hotelOrderResp.insuranceList != null && hotelOrderResp.insuranceList.size() > 0) {
            for (int i = 0; i < hotelOrderResp.insuranceList.size(); i++) {
                OrderInsurance insuranceInfo = hotelOrderResp.insuranceList.get(i);
                if (insuranceInfo != null && insuranceInfo.insurancePrice != null) {
                    double cancelInsuranceAmount = insuranceInfo.insurancePrice.doubleValue();
                    // The price text is written for every priced entry before its id is checked,
                    // so a later matching entry overwrites the text of an earlier hidden one.
                    cancleInsurancePrice.setText(getPriceString(HotelUtils.doubleToInt(Math.round(cancelInsuranceAmount)), "\u00A5"));
                    if (insuranceInfo.insuranceId.equals("1") || insuranceInfo.insuranceId.equals("21")) {
                        cancleInsurancePrice.setVisibility(View.VISIBLE);
                        cancleInsuranceTitle.setVisibility(View.VISIBLE);
                        cancleInsuranceTitle.setText(getString(R.string.hotel_fillin_cancelinsurance_withspit));
                        break;
                    } else if (insuranceInfo.insuranceId.equals("31") || insuranceInfo.insuranceId.equals("32")) {
                        cancleInsurancePrice.setVisibility(View.VISIBLE);
                        cancleInsuranceTitle.setVisibility(View.VISIBLE);
                        cancleInsuranceTitle.setText(getString(R.string.hotel_fillin_cancelinsurance_free_withspit));
                        break;
                    } else {
                        // An unmatched id hides both views. Unless a later entry matches, the
                        // section stays hidden, even if an earlier entry had shown it.
                        cancleInsurancePrice.setVisibility(View.GONE);
                        cancleInsuranceTitle.setVisibility(View.GONE);
                    }
                }
            }
        }

        // The first product with an amount and isAdditionFree true is shown with its name and ":
        // ". Any entry before it that fails the test hides the row.
        if (hotelOrderResp.addtionProductDetailList != null && hotelOrderResp.addtionProductDetailList.size() > 0) {
            for (int i = 0; i < hotelOrderResp.addtionProductDetailList.size(); i++) {
                AdditionProductDetail additionProduct = hotelOrderResp.addtionProductDetailList.get(i);
                // Products that fail the test hide the row, so the visible result depends only on
                // whether a matching product is reached.
                if (additionProduct != null && additionProduct.getProductAmount() != null && additionProduct.isAdditionFree()) {
                    double additionAmount = additionProduct.getProductAmount().doubleValue();
                    additionPrice.setText(getPriceString(HotelUtils.doubleToInt(Math.round(additionAmount)), "\u00A5"));
                    additionPrice.setVisibility(View.VISIBLE);
                    additionTitle.setVisibility(View.VISIBLE);
                    additionTitle.setText(additionProduct.getProductName() + "：");
                    break;
                } else {
                    additionPrice.setVisibility(View.GONE);
                    additionTitle.setVisibility(View.GONE);
                }
            }
        }

        // The prepaid title shows the amount in ¥. Otherwise the amount is shown with the order's
        // own Currency string.
        if (isPrePay) {
            payPriceTitleView.setText(getString(R.string.hotel_order_price_detail_prepay_price_title));
            // Unlike the other figures, ExchangedDisplayPrice goes to doubleToInt without
            // Math.round.
            payPriceView.setText(getPriceString(HotelUtils.doubleToInt(hotelOrderResp.ExchangedDisplayPrice.doubleValue()), "\u00A5"));
        } else {
            payPriceTitleView.setText(getString(R.string.hotel_order_price_detail_pay_price_title));
            payPriceView.setText(getPriceString(HotelUtils.doubleToInt(hotelOrderResp.ExchangedDisplayPrice.doubleValue()), hotelOrderResp.Currency));
        }

        //在线支付
        if (hotelOrderResp.feeAmount.doubleValue() > 0) {
            // A positive fast-confirm fee replaces whichever pay title was set just above.
            payPriceTitleView.setText("在线支付：");
        }

        // Shown only for guaranteed orders; VouchMoney is passed without rounding.
        if (isVouch) {
            vouchPriceView.setVisibility(View.VISIBLE);
            vouchTitleView.setVisibility(View.VISIBLE);
            vouchPriceView.setText(getPriceString(HotelUtils.doubleToInt(hotelOrderResp.VouchMoney.doubleValue()), "\u00A5"));
        }

        String show;
        // The test is on the rounded sum, so a total cash-back of 0.4 rounds to 0 and the section
        // stays in its layout state.
        if (Math.round(totalFan) > 0) {
            returnPriceView.setVisibility(View.VISIBLE);
            returnTitleView.setVisibility(View.VISIBLE);
            if (Math.round(hongbaoFanAmount) > 0) {
                hongbaoReturnPriceView.setVisibility(View.VISIBLE);
                // With no cashBackRuleText, the rounded red-packet amount is shown, for example
                // "¥20". Otherwise the rule text is prefixed with "¥" and formatted with the
                // coupon string instead.
                if (HotelUtils.isEmptyString(hotelOrderResp.cashBackRuleText)) {
                    String showStr = "¥" + Math.round(hongbaoFanAmount);
                    show = getString(R.string.hotel_order_price_detail_hongbao_title, showStr);
                    hongbaoReturnPriceView.setText(show);
                } else {
                    String showStr = "¥" + hotelOrderResp.cashBackRuleText;
                    show = getString(R.string.hotel_order_price_detail_coupon_title, showStr);
                    hongbaoReturnPriceView.setText(show);
                }
            }

            returnPriceView.setText(getPriceString(HotelUtils.doubleToInt(Math.round(totalFan)), "\u00A5"));
        }

        // The bracketed detail holds the red-packet part and then the exclusive part, joined by a
        // comma when both exist, for example "(packet text,exclusive text)". Coupon, flash-sale,
        // full-cut and season reductions appear only in the total.
        if (Math.round(totalJian) > 0) {
            minusPriceView.setVisibility(View.VISIBLE);
            minusTitleView.setVisibility(View.VISIBLE);
            String showStr;
            show = "";
            if (Math.round(hongbaoLijianAmount) > 0) {
                if (HotelUtils.isEmptyString(hotelOrderResp.cashBackRuleText)) {
                    showStr = "¥" + Math.round(hongbaoLijianAmount);
                    show = getString(R.string.hotel_order_price_detail_hongbao, showStr);
                } else {
                    showStr = "¥" + hotelOrderResp.cashBackRuleText;
                    show = getString(R.string.hotel_order_price_detail_coupon, showStr);
                }
            }

            // Unlike the other checks, this one tests the unrounded amount, so 0.3 still adds an
            // "¥0" entry.
            if (exclusiveAmount > 0) {
                showStr = getString(R.string.hotel_order_price_detail_exclusive, "¥" + Math.round(exclusiveAmount));
                if (HotelUtils.isNotEmpty(show)) {
                    show += "," + showStr;
                } else {
                    show = showStr;
                }
            }

            // The detail line is hidden when neither the red-packet nor the exclusive part
            // produced text.
            if (HotelUtils.isNotEmpty(show)) {
                hongbaoMinusPriceView.setVisibility(View.VISIBLE);
                hongbaoMinusPriceView.setText("(" + show + ")");
            } else {
                hongbaoMinusPriceView.setVisibility(View.GONE);
            }
            minusPriceView.setText(getPriceString(HotelUtils.doubleToInt(Math.round(totalJian)), "\u00A5"));
        }

        // Prepay takes priority over vouch; when neither applies, the note keeps its layout state.
        if (isPrePay) {
            noteView.setVisibility(View.VISIBLE);
            noteView.setText(getString(R.string.hotel_payment_order_detail_prepay_note));
        } else if (isVouch) {
            noteView.setVisibility(View.VISIBLE);
            noteView.setText(getString(R.string.hotel_payment_order_detail_vouch_note));
        }
    }

    /***
     * 按促销类型累计各项优惠金额
     */
    private void getPromotionAmount() {
        // Walks every day's promotion list and adds each promotion's getTrueUpperlimit times its
        // room count into the field for its type. Null days, empty lists and promotions without
        // info are skipped.
        PromotionCompositeInfo proProm = hotelOrderResp.PromotionCompositeInfo;
        if (proProm != null && proProm.getDayRoomInfos() != null) {
            List<DayPromotionRoomInfo> dayPromotions = proProm.getDayRoomInfos();
            if (dayPromotions != null && dayPromotions.size() >= 1) {
                for (int i = 0; i < dayPromotions.size(); i++) {
                    DayPromotionRoomInfo dayPromotion = dayPromotions.get(i);
                    if (dayPromotion == null) {
                        continue;
                    }
                    List<PromotionRoomInfo> promotions = dayPromotion.getPromotionRoomInfo();
                    if (promotions == null || promotions.size() < 1) {
                        continue;
                    }
                    for (int j = 0; j < promotions.size(); j++) {
                        PromotionRoomInfo promotion = promotions.get(j);
                        if (promotion != null) {
                            if (promotion.getPromotionInfo() == null) {
                                continue;
                            }
                            // The room count comes from the promotion's owner room value through
                            // StringUtils.getTrueCount, so each day's amount scales with the rooms
                            // it covers.
                            int roomCount = StringUtils.getTrueCount(promotion.getOwnerRoom());
                            ProductPromotionInfo product = promotion.getPromotionInfo();
                            // For example, an upper limit of 20 on 2 rooms adds 40. Over 3 nights
                            // that type reaches 120, since each day is counted separately.
                            double promotionAmount = product.getTrueUpperlimit() * roomCount;
                            //更新优惠金额
                            switch (product.getType()) {
                                // Types 1 and 27 both count as coupon cash-back. Types that have
                                // no case here add to no total.
                                case 1:
                                case 27:
                                    couponFanAmount += promotionAmount;
                                    break;
                                case 9:
                                    couponLijianAmount += promotionAmount;
                                    break;
                                case 10:
                                    hongbaoFanAmount += promotionAmount;
                                    break;
                                case 11:
                                    hongbaoLijianAmount += promotionAmount;
                                    break;
                                case 17:
                                    fullcutAmount += promotionAmount;
                                    break;
                                case 18:
                                    halfDiscountAmount += promotionAmount;
                                    break;
                                case 20:
                                    discountMinusAmount += promotionAmount;
                                    break;
                                case 26:
                                    exclusiveAmount += promotionAmount;
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sums each day's price times RoomCount. For example, days at 300 and 320 with 2 rooms give
     * (300 + 320) × 2 = 1240. A null or empty DayPrice gives 0.
     */
    private double getTotalPrice() {
        double totalPrice = 0d;
        if (hotelOrderResp.DayPrice != null && hotelOrderResp.DayPrice.size() > 0) {
            for (int i = 0; i < hotelOrderResp.DayPrice.size(); i++) {
                // Every DayPrice entry is assumed non-null, since getPrice is called on each
                // without a check.
                totalPrice += hotelOrderResp.DayPrice.get(i).getPrice() * hotelOrderResp.RoomCount;
            }
        }
        return totalPrice;
    }

    @Override
    public void onClick(View v) {
        // When isWindowLocked is true the click is dropped, close included.
        if (isWindowLocked()) {
            return;
        }
        // Only the close button is handled here; any other id goes to the base class handler.
        switch (v.getId()) {
            case R.id.hotel_payment_order_detail_close:
                back();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * The screen is built first, through onCreate______inner, and the create agent is notified
     * after that, even when the activity has already called finish().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onCreate______inner(savedInstanceState);
        OnCreateListenerAgent.onCreate(this, "com.velralio.android.hotel");
    }

    /**
     * Calls the resume agent with the same package string after the normal resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        OnResumeListenerAgent.onResume(this, "com.velralio.android.hotel");
    }

}
