/*
 * Holds the data of a local group-buy order in one serializable bean: booking count, payment
 * choices (cash account, credit card, pay type), invoice details, product fields filled in when
 * the order is placed, and the amounts. Every member is a plain field access except the hotel
 * detail infos. Those are kept as JSON text and converted by fastjson on each get and set. New
 * instances allow refunds, book one unit, use invoice mode 1 and pay type 0, and request neither
 * an invoice nor the cash account.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.velralio.payment.entity.CreditCardInfo;

import java.io.Serializable;

public class LocalGrouponEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String qiandianUrl;
    private String notifyUrl;
    /**
     * 订单ID
     */
    private int orderId;
    private String cityId;
    /**
     * 地区优惠图片url
     */
    private String photoUrl;
    /**
     * Starts true, so an order allows refunds unless setAllowRefund(false) is called.
     */
    private boolean isAllowRefund = true;
    private String usableDate;
    private String firstContent;
    private String tradeToken;
    /**
     * Defaults to one unit, so an order whose count is never set still books a single item.
     */
    private int bookingNums = 1;
    private double cashAccountValue = 0;
    private int invoiceMode = 1;
    private boolean needInvoice = false;
    private boolean useCashAccount = false;
    private String mobile;
    private CreditCardInfo creditcard;
    /**
     * 信息录入的发票
     */
    private Invoice invoice;
    private int payType = 0;
    // 以下是下团购时拼的字段
    private String title;
    private String prodName;
    private int grouponId;
    private int prodId;
    private int prodType;
    private String telNo;
    private String address;
    private int byLimit;
    /**
     * Stored as JSON text rather than as a JSONArray, so it serializes as a plain String.
     * getHotelDetailInfos parses a new array from it on each call. Edits to a returned array are
     * therefore lost unless the array is passed back through setHotelDetailInfos.
     */
    private String strHotelDetailInfos;
    // 邮费
    private Double getExpressFee;
    // 有效期
    private String endSaleDate;
    private double orderAmount;
    // 团购售价
    private double salePrice;
    
    /**
     * Sets the same false value the field initializer already gives.
     */
    public LocalGrouponEntity() {
        useCashAccount = false;
    }
    
    /**
     * Returns null in two cases: when nothing has been stored, or when the stored text is not a
     * valid JSON array, because the JSONException is swallowed. For example, stored text
     * "[{\"a\":1}]" yields a one-element array, while "abc" yields null.
     */
    public JSONArray getHotelDetailInfos() {
        JSONArray jsonArray = null;
        try {
            if (strHotelDetailInfos != null) {
                jsonArray = JSONArray.parseArray(strHotelDetailInfos);
            }
        } catch (JSONException e) {
            // 解析失败时返回 null
        }
        return jsonArray;
    }
    
    /**
     * Stores the array's JSON text, as produced by JSONArray.toString, so getHotelDetailInfos can
     * parse it back; null clears the stored value.
     */
    public void setHotelDetailInfos(JSONArray listHotelDetailInfo) {
        if (listHotelDetailInfo == null) {
            this.strHotelDetailInfos = null;
        }
        else {
            this.strHotelDetailInfos = listHotelDetailInfo.toString();
        }
    }
    
    public String getTelNo() {
        return telNo;
    }
    
    public void setTelNo(String telNo) {
        this.telNo = telNo;
    }
    
    public String getTitle() {
        return title;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public String getAddress() {
        return address;
    }
    
    public void setAddress(String address) {
        this.address = address;
    }
    
    public int getGrouponId() {
        return grouponId;
    }
    
    public void setGrouponId(int grouponId) {
        this.grouponId = grouponId;
    }
    
    public int getProdId() {
        return prodId;
    }
    
    public void setProdId(int prodId) {
        this.prodId = prodId;
    }
    
    public String getProdName() {
        return prodName;
    }
    
    public void setProdName(String prodName) {
        this.prodName = prodName;
    }
    
    public int getProdType() {
        return prodType;
    }
    
    public void setProdType(int prodType) {
        this.prodType = prodType;
    }
    
    /**
     * The property is named ExpressFee while the field is getExpressFee; callers go through these
     * two methods.
     */
    public Double getExpressFee() {
        return getExpressFee;
    }
    
    public void setExpressFee(Double getExpressFee) {
        this.getExpressFee = getExpressFee;
    }
    
    public String getMobile() {
        return mobile;
    }
    
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    
    public boolean isNeedInvoice() {
        return needInvoice;
    }
    
    public void setNeedInvoice(boolean needInvoice) {
        this.needInvoice = needInvoice;
    }
    
    public int getPayType() {
        return payType;
    }
    
    public void setPayType(int payType) {
        this.payType = payType;
    }
    
    public int getInvoiceMode() {
        return invoiceMode;
    }
    
    public void setInvoiceMode(int invoiceMode) {
        this.invoiceMode = invoiceMode;
    }
    
    public double getSalePrice() {
        return salePrice;
    }
    
    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }
    
    public int getBookingNums() {
        return bookingNums;
    }
    
    public void setBookingNums(int bookingNums) {
        this.bookingNums = bookingNums;
    }
    
    public boolean isUseCashAccount() {
        return useCashAccount;
    }
    
    public void setUseCashAccount(boolean useCashAccount) {
        this.useCashAccount = useCashAccount;
    }
    
    public double getCashAccountValue() {
        return cashAccountValue;
    }
    
    public void setCashAccountValue(double cashAccountValue) {
        this.cashAccountValue = cashAccountValue;
    }
    
    public CreditCardInfo getCreditcard() {
        return creditcard;
    }
    
    public void setCreditcard(CreditCardInfo creditcard) {
        this.creditcard = creditcard;
    }
    
    public Invoice getInvoice() {
        return invoice;
    }
    
    public void setInvoice(Invoice invoice) {
        this.invoice = invoice;
    }
    
    public int getByLimit() {
        return byLimit;
    }
    
    public void setByLimit(int byLimit) {
        this.byLimit = byLimit;
    }
    
    public String getEndSaleDate() {
        return endSaleDate;
    }
    
    public void setEndSaleDate(String endSaleDate) {
        this.endSaleDate = endSaleDate;
    }
    
    public String getQiandianUrl() {
        return qiandianUrl;
    }
    
    public void setQiandianUrl(String qiandianUrl) {
        this.qiandianUrl = qiandianUrl;
    }
    
    public String getUsableDate() {
        return usableDate;
    }
    
    public void setUsableDate(String usableDate) {
        this.usableDate = usableDate;
    }
    
    public String getPhotoUrl() {
        return photoUrl;
    }
    
    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
    
    public String getCityId() {
        return cityId;
    }
    
    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
    
    public int getOrderId() {
        return orderId;
    }
    
    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
    
    public String getNotifyUrl() {
        return notifyUrl;
    }
    
    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }
    
    public double getOrderAmount() {
        return orderAmount;
    }
    
    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }
    
    public String getTradeToken() {
        return tradeToken;
    }
    
    public void setTradeToken(String tradeToken) {
        this.tradeToken = tradeToken;
    }
    
    public String getFirstContent() {
        return firstContent;
    }
    
    public void setFirstContent(String firstContent) {
        this.firstContent = firstContent;
    }
    
    /**
     * Getter and setter drop the "is" prefix of the field, giving the property name allowRefund.
     */
    public boolean isAllowRefund() {
        return isAllowRefund;
    }
    
    public void setAllowRefund(boolean isAllowRefund) {
        this.isAllowRefund = isAllowRefund;
    }
}
