package com.velralio.hotel.activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.activity.fillin.HotelCustomerRoomUIEntity;
import com.velralio.hotel.activity.fillin.HotelOrderDetainWindow;
import com.velralio.hotel.activity.fillin.HotelOrderFillinCustomerInfoFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinInitValidateFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinPriceFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinSubmitOrderFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinTicketFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinTitleFunction;
import com.velralio.hotel.activity.fillin.HotelOrderFillinUpgradeRecommendFunction;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.AreaCodeEntity;
import com.velralio.hotel.entity.BookedInvoiceDetail;
import com.velralio.hotel.entity.CustomerInvoice;
import com.velralio.hotel.entity.DelieverTypeInfo;
import com.velralio.hotel.entity.GenerateHotelOrderResp;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.LastPageDataEntity;
import com.velralio.hotel.entity.MyElongInvoiceAddressEntity;
import com.velralio.hotel.entity.MyElongInvoiceTitleEntity;
import com.velralio.hotel.entity.PreInvoiceType;
import com.velralio.hotel.ui.InvoiceDelieverTypeSelectWindow;
import com.velralio.hotel.utils.HotelLastPagePreferencesUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.utils.MVTTools;
import java.util.ArrayList;
import java.util.List;

/**
 * Order fill-in page. Each section's logic lives in its function class. This activity routes
 * activity results between those classes and keeps the submit parameters, which are saved and
 * restored with the instance state.
 */
public class HotelOrderActivity extends BaseVolleyActivity<IResponse<?>> implements IValueSelectorListener {

    public int m_roomCount = 1;

    public int m_arriveTimeIndex = -1;

    private int m_roomNumPos = 0;

    private boolean isNeedInvoice = true;

    private boolean isNeedBookInvoice = true;

    private CustomerInvoice invoice;

    private MyElongInvoiceTitleEntity titleEntity;

    public List<DelieverTypeInfo> delieverTypeInfos;

    private MyElongInvoiceAddressEntity addressEntity;

    private GenerateHotelOrderResp hotelOrderResp;

    public HotelOrderSubmitParam m_submitParams;

    private BookedInvoiceDetail bookInvoiceDetail = null;

    private long pageStartTime;

    /**
     * 个人信息模块功能类
     */
    private HotelOrderFillinCustomerInfoFunction customerInfoFunction;
    /**
     * 特权订单模块功能类
     */
    private HotelOrderFillinTicketFunction ticketFunction;
    /**
     * 升级推荐模块功能类
     */
    private HotelOrderFillinUpgradeRecommendFunction upgradeRecommendFunction;
    /**
     * 价格模块功能类
     */
    private HotelOrderFillinPriceFunction priceFunction;
    /**
     * 初始化验证功能类
     */
    private HotelOrderFillinInitValidateFunction initValidateFunction;
    /**
     *  抬头模块功能类
     */
    private HotelOrderFillinTitleFunction titleFunction;
    /**
     *  填单提交订单模块功能类
     */
    private HotelOrderFillinSubmitOrderFunction submitOrderFunction;

    private InvoiceDelieverTypeSelectWindow delieverTypeSelectWindow;

    private boolean isAvailableAction;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are told apart by request code. Most branches act only on RESULT_OK, but codes 4
        // and 11 run for any result code.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            customerInfoFunction.onCustomerActivityResult(data, m_roomCount);
        } else if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                // Only a successful result refreshes the header token. Any other result leaves the
                // header as it is.
                m_submitParams.getHeader().refreshAccessToken();
            }
        } else if (requestCode == 4) {
            // The payment return is handled for every result code, so the result code itself is
            // passed on.
            submitOrderFunction.handleBackFromPayment(resultCode, data, hotelOrderResp);
        } else if (requestCode == 5 && resultCode == RESULT_OK) {
            next();
        } else if (requestCode == 8 && resultCode == RESULT_OK) {
            priceFunction.onHongbaoActivityResult(data, m_roomCount);
        }// 从发票信息返回
        else if (requestCode == 9 && resultCode == RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // Without extras the previous choice is kept; it starts as true.
                    isNeedInvoice = bundle.getBoolean("IsNeedInvoice");
                }
                m_submitParams.IsNeedInvoice = isNeedInvoice;
                if (m_submitParams.IsNeedInvoice) {
                    TextView invoiceTitle = (TextView) findViewById(R.id.hotel_order_needinvoice_invoicetitle);
                    TextView invoiceSupplementDes = (TextView) findViewById(R.id.hotel_order_needinvoice_supplement_des);
                    TextView invoiceTip = (TextView) findViewById(R.id.hotel_order_needinvoice_tip);
                    TextView invoicePostage = (TextView) findViewById(R.id.hotel_order_needinvoice_postage);

                    String invoiceString = data.getStringExtra("customerInvoice");
                    // Cleared first, so a missing or empty extra leaves no invoice from an earlier
                    // return.
                    invoice = null;
                    if (!HotelUtils.isEmptyString(invoiceString)) {
                        invoice = JSONObject.toJavaObject(JSONObject.parseObject(invoiceString), CustomerInvoice.class);
                    }
                    if (invoice != null) {
                        if (invoice.getDelieverTypeInfos() != null) {
                            delieverTypeInfos = invoice.getDelieverTypeInfos();
                        } else {
                            delieverTypeInfos = null;
                        }
                        m_submitParams.CustomerInvoice = invoice;
                        String title = invoice.getInvoiceTitle();

                        if (HotelUtils.isNotEmpty(title)) {
                            invoiceTitle.setText(title);
                        } else {
                            invoiceTitle.setText("");
                        }
                        String itin = invoice.ITIN;
                        if (HotelUtils.isNotEmpty(itin)) {
                            invoiceTip.setText(itin);
                            invoiceTip.setVisibility(View.VISIBLE);
                        } else {
                            invoiceTip.setText("");
                            invoiceTip.setVisibility(View.GONE);
                        }

                        // 发票类型
                        int type = invoice.getInvoiceType();
                        // 显示发票类型
                        invoicePostage.setVisibility(View.GONE);

                        String[] invoiceTypes = m_submitParams.RoomInfo.getAvailableInvoiceType();
                        String[] invoiceTypeDes = m_submitParams.RoomInfo.getAvailableInvoiceTypeDes();
                        if (invoiceTypes != null && invoiceTypes.length > 0) {
                            // When no available type matches, the index stays 0 and the first
                            // description is shown.
                            int invoiceTypeIndex = 0;
                            for (int i = 0; i < invoiceTypes.length; i++) {
                                if (!HotelUtils.isEmptyString(invoiceTypes[i])
                                        && String.valueOf(type).equals(invoiceTypes[i])) {
                                    invoiceTypeIndex = i;
                                    break;
                                }
                            }
                            // The description array may be shorter than the type array, so the
                            // label is shown only when the index fits.
                            if (invoiceTypeDes != null && invoiceTypeIndex < invoiceTypeDes.length) {
                                invoicePostage.setVisibility(View.VISIBLE);
                                // The delivery method is added only for invoice types 0 and 2, and
                                // only when a delivery name came back.
                                if (!HotelUtils.isEmptyString(invoice.delieverTypeFullName) && (type == 0 || type == 2)) {
                                    String str = getResources().getString(R.string.hotel_invoice_deliever_type);
                                    invoicePostage.setText(Html.fromHtml(String.format(str, invoiceTypeDes[invoiceTypeIndex], invoice.delieverTypeFullName)));
                                } else {
                                    invoicePostage.setText(invoiceTypeDes[invoiceTypeIndex]);
                                }
                            }
                        }
                        invoiceSupplementDes.setVisibility(View.GONE);
                    } else {
                        invoiceTitle.setText("");
                        invoiceTip.setText("");
                        invoiceTip.setVisibility(View.GONE);
                        invoiceSupplementDes.setVisibility(View.GONE);
                        invoicePostage.setVisibility(View.GONE);
                    }

                    String titleString = data.getStringExtra("InvoiceTitle");// 发票抬头
                    if (!HotelUtils.isEmptyString(titleString)) {
                        titleEntity = JSONObject.toJavaObject(JSONObject.parseObject(titleString),
                                MyElongInvoiceTitleEntity.class);
                    } else {
                        titleEntity = null;
                    }

                    String addressString = data.getStringExtra("InvoiceAddress");// 发票寄送地址
                    if (!HotelUtils.isEmptyString(addressString)) {
                        addressEntity = JSONObject.toJavaObject(JSONObject.parseObject(addressString),
                                MyElongInvoiceAddressEntity.class);
                    } else {
                        addressEntity = null;
                    }
                } else {
                    // Not needing an invoice drops the invoice, its title and its address
                    // together.
                    m_submitParams.CustomerInvoice = null;
                    titleEntity = null;
                    addressEntity = null;
                    resetDefaultInvoice();
                }
                // Runs on both branches so the price reflects adding or dropping the invoice.
                priceFunction.resetPrice(false);
            }
        }
        // 从预开发票信息返回
        else if (requestCode == 10 && resultCode == RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // As with the invoice return, the previous choice stays when there are no
                    // extras.
                    isNeedBookInvoice = bundle.getBoolean("NeedBookingInvoice");
                }
                TextView invoiceBookTitle = (TextView) findViewById(R.id.hotel_order_bookinvoice_invoicetitle);
                TextView invoiceBookTip = (TextView) findViewById(R.id.hotel_order_bookinvoice_tip);
                m_submitParams.isNeedPreInvoice = isNeedBookInvoice;
                if (m_submitParams.isNeedPreInvoice) {
                    String bookInvoiceString = data.getStringExtra("BookedInvoiceDetail");// 预开发票信息
                    bookInvoiceDetail = null;
                    if (!HotelUtils.isEmptyString(bookInvoiceString)) {
                        bookInvoiceDetail = JSONObject.toJavaObject(JSONObject.parseObject(bookInvoiceString),
                                BookedInvoiceDetail.class);
                    }

                    int type = bookInvoiceDetail.invoiceType;
                    for (int i = 0; i < m_submitParams.RoomInfo.getInvoiceTypeList().size(); i++) {
                        if (type == ((PreInvoiceType) m_submitParams.RoomInfo.getInvoiceTypeList().get(i)).getInvoiceType()) {
                            ((PreInvoiceType) m_submitParams.RoomInfo.getInvoiceTypeList().get(i)).getTypeContent();
                        }
                    }

                    if (HotelUtils.isNotEmpty(bookInvoiceDetail.invoiceTitle)) {
                        invoiceBookTitle.setText(bookInvoiceDetail.invoiceTitle);
                    } else {
                        invoiceBookTitle.setText("");
                    }

                    if (HotelUtils.isNotEmpty(bookInvoiceDetail.taxPayerNum)) {
                        invoiceBookTip.setVisibility(View.VISIBLE);
                        invoiceBookTip.setText(bookInvoiceDetail.taxPayerNum);
                    } else {
                        invoiceBookTip.setVisibility(View.GONE);
                        invoiceBookTip.setText("");
                    }
                    // The pre-issued invoice uses the same CustomerInvoice field as the regular
                    // invoice. An existing object is reused, and its title, content, type, tax
                    // number, user type and dedicated info are overwritten.
                    if(m_submitParams.CustomerInvoice == null){
                        m_submitParams.CustomerInvoice = new CustomerInvoice();
                    }
                    m_submitParams.CustomerInvoice.InvoiceTitle = bookInvoiceDetail.invoiceTitle;
                    m_submitParams.CustomerInvoice.Type =  bookInvoiceDetail.invoiceContent;
                    m_submitParams.CustomerInvoice.setInvoiceType(bookInvoiceDetail.invoiceType);
                    m_submitParams.CustomerInvoice.ITIN =  bookInvoiceDetail.taxPayerNum;
                    m_submitParams.CustomerInvoice.userType =  bookInvoiceDetail.userType;
                    m_submitParams.CustomerInvoice.setDedicatedInvoiceInfo(bookInvoiceDetail.dedicatedInvoiceInfo);
                } else {
                    // Turning the pre-issued invoice off clears CustomerInvoice, including any
                    // regular invoice set by request 9.
                    m_submitParams.CustomerInvoice = null;
                    invoiceBookTitle.setText(getString(R.string.invoice_book));
                    invoiceBookTip.setVisibility(View.GONE);
                    invoiceBookTip.setText("");
                }
            }
        }

        else if (requestCode == 99 && resultCode == RESULT_OK) {

            ticketFunction.selectTicketTravellerResult(data);
        } else if (requestCode == 98 && resultCode == RESULT_OK) {

            ticketFunction.selectTicketContactResult(data);
        } else if (requestCode == 11 && hotelOrderResp != null) {
            // Runs for any result code, but only once an order has been generated.
            submitOrderFunction.gotoHotelOrderDetailsPage(hotelOrderResp.getOrderNo());

        }
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        MVTTools.recordClickEvent("hotelFillingOrderPage", "backhome");
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            outState = new Bundle();
        }
        // The submit parameters hold the whole filled-in order. They are put before super so they
        // go with the saved state.
        outState.putSerializable("HotelOrderSubmitParam", m_submitParams);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            m_submitParams = (HotelOrderSubmitParam) savedInstanceState.getSerializable("HotelOrderSubmitParam");
        }
        // Re-enabled after every restore, so a restored page can submit again.
        setSubmitButtonEnable(true);
    }

    /**
     * Stores this page's hotel name, comment data and the parameters needed to refresh the hotel
     * for its dates as the last visited page.
     */
    public void onResume______impl() {
        super.onResume();
        MVTTools.recordShowEvent("hotelFillingOrderPage");
        HotelInfoRequestParam refreshParams = new HotelInfoRequestParam();
        refreshParams.HotelId = m_submitParams.HotelId;
        refreshParams.CityID = m_submitParams.cityId;
        refreshParams.CityName = m_submitParams.CityName;
        refreshParams.CheckInDate = m_submitParams.ArriveDate;
        refreshParams.CheckOutDate = m_submitParams.LeaveDate;

        LastPageDataEntity dataEntity = new LastPageDataEntity();
        dataEntity.setPageName("HotelOrderActivity");
        dataEntity.setHotelName(m_submitParams.HotelName);
        if (m_submitParams.commentScore != null) {
            dataEntity.setCommentScore(String.valueOf(m_submitParams.commentScore.doubleValue()));
        }
        dataEntity.setCommentDes(m_submitParams.commentDes);
        dataEntity.setRefreshParams(refreshParams);

        HotelLastPagePreferencesUtils.saveLastPageAndData(this, dataEntity);
    }

    @Override
    public void back() {
        // While the delivery-type window is showing, back does nothing.
        if (delieverTypeSelectWindow != null && delieverTypeSelectWindow.isShowing()) {
            return;
        }
        // A dismissed room popup uses up this back press.
        if (dismissCosRoomPop()) {
            return;
        }
        // This call also records the product. The first back press on a product shows the detain
        // window, and later presses leave directly.
        boolean isSecond = isSecondFillin(m_submitParams.RoomInfo.getProductUniqueId());
        if (isSecond || isContinueLive()) {
            mvtShowPage(0);
            backPage();
        } else {
            // 其他总是出弹窗
            boolean isFreeCancel = titleFunction.isFreeCancel(m_submitParams.RoomInfo, m_arriveTimeIndex,
                    m_roomCount, m_roomNumPos);
            HotelOrderDetainWindow orderDetainWindow = new HotelOrderDetainWindow(this, m_submitParams, isFreeCancel,
                    isAvailableAction());
            // If the window cannot be shown, the page is left instead of staying open with no
            // prompt.
            boolean isShowSuccess = orderDetainWindow.showOrderDetain(orderDetainListen);
            if (!isShowSuccess) {
                backPage();
            }
        }
    }

    public void backPage() {
        MVTTools.recordClickEvent("hotelFillingOrderPage", "back");
        // User input is saved before super.back() closes the page.
        customerInfoFunction.saveInputUserInfo();
        super.back();
    }

    @Override
    public void finish() {
        // Duration is recorded on every path that finishes the page.
        countLastTime();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (initValidateFunction != null) {
            initValidateFunction.endProgressPercent();
        }
        // Drops pending posts so none runs against a destroyed activity.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void countLastTime() {
        long pageEndTime = System.currentTimeMillis();
        // Zero means no start time was set or the duration was already recorded. Resetting it
        // makes a repeated call report nothing.
        if (pageStartTime > 0) {
            long time = pageEndTime - pageStartTime;
            pageStartTime = 0;
            InfoEvent infoEvent = new InfoEvent();
            infoEvent.put("kt", time);
            MVTTools.recordInfoEvent("hotelFillingOrderPage", "duration", infoEvent);
        }
    }

    // 记录已填写过的产品，最多保留最近 30 个；已存在则视为再次填写
    private boolean isSecondFillin(String rpID) {
        // An empty or null id is neither recorded nor counted as a second fill-in.
        boolean isSecond = false;
        if (HotelConstants.bookingRPID == null) {
            HotelConstants.bookingRPID = new ArrayList<>();
        }
        if (HotelUtils.isNotEmpty(rpID)) {
            if (!HotelConstants.bookingRPID.contains(rpID)) {
                if (HotelConstants.bookingRPID.size() >= 30) {
                    // With 30 entries, subList(1, 30) keeps the 29 newest and the add brings the
                    // list back to 30, so the oldest id is dropped.
                    HotelConstants.bookingRPID = HotelConstants.bookingRPID.subList(1, 30);
                    HotelConstants.bookingRPID.add(rpID);
                } else {
                    HotelConstants.bookingRPID.add(rpID);
                }
            } else {
                isSecond = true;
            }
        }
        return isSecond;
    }

    /**
     * priority is the only field sent with the event. back() passes 0 when leaving without the
     * detain window.
     */
    private void mvtShowPage(int type) {
        InfoEvent infoEvent = new InfoEvent();
        JSONObject etinfObject = new JSONObject();
        etinfObject.put("priority", type);
        infoEvent.put("etinf", etinfObject);
        MVTTools.recordInfoEvent("yonghuwanliuPage", "yonghuwanliuPage", infoEvent);
    }

    private void mvtLeaveClick(int type) {
        InfoEvent infoEvent = new InfoEvent();
        JSONObject etinfObject = new JSONObject();
        etinfObject.put("priority", type);
        infoEvent.put("etinf", etinfObject);
        MVTTools.recordInfoEvent("yonghuwanliuPage", "hxlk", infoEvent);
    }

    private void mvtGoonClick(int type) {
        InfoEvent infoEvent = new InfoEvent();
        JSONObject etinfObject = new JSONObject();
        etinfObject.put("priority", type);
        infoEvent.put("etinf", etinfObject);
        MVTTools.recordInfoEvent("yonghuwanliuPage", "jxyd", infoEvent);
    }

    // 重新创建界面，保留已填写的入住人和联系方式
    public void reCreate() {
        // The customer entities and contact fields are copied before resetParam and the init calls
        // rebuild the function classes. They are put back after the web request is started.
        List<HotelCustomerRoomUIEntity> customerEntitys = new ArrayList<>();
        customerEntitys.addAll(customerInfoFunction.getCustomerEntity());

        String phoneNo = customerInfoFunction.getPhoneNumber();
        int areaCodeIndex = customerInfoFunction.getAreaCodeIndex();
        String email = customerInfoFunction.getEmailText();
        ArrayList<AreaCodeEntity> areaCodeEntities = customerInfoFunction.getAreaCodeEntity();

        resetParam();
        setKeepParam();
        dealSpecialAreaPersons();

        initUtilsFunction(true);
        initUI(true);
        initListener(true);

        // The last product's cash, red packet, cancel insurance and free addition types are
        // carried into the new price function before the request is sent.
        int cashType = upgradeRecommendFunction.getLastRPCashType();
        priceFunction.resetCashType(cashType);

        int hongbaoType = upgradeRecommendFunction.getLastRPHongbaoType();
        priceFunction.resetHongbaoType(hongbaoType);

        int cancelInsuranceType = upgradeRecommendFunction.getLastRPCancelInsuranceType();
        // For cancel insurance types 1 and 2, the price function is told this is not the first
        // entry into the page.
        if (cancelInsuranceType == 0x01 || cancelInsuranceType == 0x02) {
            priceFunction.setFirstInFillPage(false);
        }
        priceFunction.resetCancelInsuranceType(cancelInsuranceType);

        int additionFreeType = upgradeRecommendFunction.getLastRPAdditionFreeType();
        priceFunction.resetAdditionFreeType(additionFreeType);

        initWebRequest(true);
        customerInfoFunction.resetCustomerEntity(customerEntitys);
        customerInfoFunction.setPhone(phoneNo, areaCodeEntities, areaCodeIndex, email);
    }

}
