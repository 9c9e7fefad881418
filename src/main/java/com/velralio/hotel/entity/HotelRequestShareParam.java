package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.math.BigDecimal;
import java.util.List;

/**
 * 酒店分享请求参数
 *
 */

public class HotelRequestShareParam extends BaseParam {
    /**
     * Share request serialized with fastjson. The annotated accessors pin each JSON key to its
     * field name, including the spelling payMent. Fields are public, so callers may also set them
     * without the setters.
     */
    private static final long serialVersionUID = 1L;
    public final static String TAG = "HotelInfoRequestParam";

    // 分享页面来源
    public int pageSource = 0;
    // 酒店ID
    public String hotelId;
    public String appName;
    // 入住日期
    public String checkInDate;
    // 离店日期
    public String checkOutDate;
    /**
     * Starts non-null, unlike the other String fields. It is therefore always present in the
     * output, while unset null fields are left out under fastjson's defaults.
     */
    public String cityName = "";
    // 图片大小
    public int imageSize;
    // 酒店名字
    public String hotelName;
    // 酒店地址
    public String hotelAddress;
    //入住人名字
    public List<String> guestsName;
    // 酒店房型名字
    public String roomTypeName;
    // 价格数据
    public String sumPrice;
    // 转售金额
    public BigDecimal resaleAmount;
    // 电话
    public String phone;
    // 币种
    public String currency;
    // 汇率
    public BigDecimal exchangeRate;
    // 汇率兑换金额
    public BigDecimal exchangedSumPrice;
    //已支付金额
    public Double payAmount;
    //酒店点评的打分
    public BigDecimal commentScore;
    // 返现或优惠信息
    public BackOrDiscount backOrDiscount;

    public String minPriceSubCoupon;


    // 房间数
    public int roomNum;
    //支付方式
    public int payMent;


    /**
     * @param pageSource the pageSource to set
     */
    @JSONField(name = "pageSource")
    public void setPageSource(int pageSource) {
        this.pageSource = pageSource;
    }

    /**
     * @param resaleAmount the resaleAmount to set
     */
    @JSONField(name = "resaleAmount")
    public void setResaleAmount(BigDecimal resaleAmount) {
        this.resaleAmount = resaleAmount;
    }

    /**
     * @param cityName the cityName to set
     */
    @JSONField(name = "cityName")
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * @param commentScore the commentScore to set
     */
    @JSONField(name = "commentScore")
    public void setCommentScore(BigDecimal commentScore) {
        this.commentScore = commentScore;
    }

    /**
     * @param minPriceSubCoupon the minPriceSubCoupon to set
     */
    @JSONField(name = "minPriceSubCoupon")
    public void setMinPriceSubCoupon(String minPriceSubCoupon) {
        this.minPriceSubCoupon = minPriceSubCoupon;
    }

    /**
     * @return the roomNum
     */
    @JSONField(name = "roomNum")
    public int getRoomNum() {
        // roomNum, imageSize, payMent and pageSource are ints defaulting to 0, so an unset value
        // cannot be told apart from an explicit 0. The Double and BigDecimal amounts stay null
        // instead.
        return roomNum;
    }

    /**
     * @param roomNum the roomNum to set
     */
    @JSONField(name = "roomNum")
    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }

    /**
     * @return the hotelId
     */
    @JSONField(name = "hotelId")
    public String getHotelId() {
        return hotelId;
    }

    /**
     * @param hotelId the hotelId to set
     */
    @JSONField(name = "hotelId")
    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    @JSONField(name = "appName")
    public String getAppName() {
        return appName;
    }


    @JSONField(name = "appName")
    public void setAppName(String appName) {
        this.appName = appName;
    }


    public String getCheckInDate() {
        return checkInDate;
    }

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    /**
     * @return the imageSize
     */
    @JSONField(name = "imageSize")
    public int getImageSize() {
        return imageSize;
    }

    /**
     * @param imageSize the imageSize to set
     */
    @JSONField(name = "imageSize")
    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    /**
     * @return the hotelName
     */
    @JSONField(name = "hotelName")
    public String getHotelName() {
        return hotelName;
    }

    /**
     * @param hotelName the hotelName to set
     */
    @JSONField(name = "hotelName")
    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    /**
     * @return the hotelAddress
     */
    @JSONField(name = "hotelAddress")
    public String getHotelAddress() {
        return hotelAddress;
    }

    /**
     * @param hotelAddress the hotelAddress to set
     */
    @JSONField(name = "hotelAddress")
    public void setHotelAddress(String hotelAddress) {
        this.hotelAddress = hotelAddress;
    }
    @JSONField(name = "guestsName")
    public List<String> getGuestsName() {
        return guestsName;
    }
    @JSONField(name = "guestsName")
    public void setGuestsName(List<String> guestsName) {
        // Keeps the caller's list itself, so later changes to that list appear in this request.
        this.guestsName = guestsName;
    }


    /**
     * @return the roomTypeName
     */
    @JSONField(name = "roomTypeName")
    public String getRoomTypeName() {
        return roomTypeName;
    }

    /**
     * @param roomTypeName the roomTypeName to set
     */
    @JSONField(name = "roomTypeName")
    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

    /**
     * @return the sumPrice
     */
    @JSONField(name = "sumPrice")
    public String getSumPrice() {
        return sumPrice;
    }

    /**
     * @param sumPrice the sumPrice to set
     */
    @JSONField(name = "sumPrice")
    public void setSumPrice(String sumPrice) {
        // The total price is carried as text, payAmount as a Double and the other amounts as
        // BigDecimal. Convert them to one type before comparing or adding them.
        this.sumPrice = sumPrice;
    }

    /**
     * @return the phone
     */
    @JSONField(name = "phone")
    public String getPhone() {
        return phone;
    }

    /**
     * @param phone the phone to set
     */
    @JSONField(name = "phone")
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * @return the currency
     */
    @JSONField(name = "currency")
    public String getCurrency() {
        return currency;
    }

    /**
     * @param currency the currency to set
     */
    @JSONField(name = "currency")
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * @return the exchangeRate
     */
    @JSONField(name = "exchangeRate")
    public BigDecimal getExchangeRate() {
        return exchangeRate;
    }

    /**
     * @param exchangeRate the exchangeRate to set
     */
    @JSONField(name = "exchangeRate")
    public void setExchangeRate(BigDecimal exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    /**
     * @return the exchangedSumPrice
     */
    @JSONField(name = "exchangedSumPrice")
    public BigDecimal getExchangedSumPrice() {
        return exchangedSumPrice;
    }

    /**
     * @param exchangedSumPrice the exchangedSumPrice to set
     */
    @JSONField(name = "exchangedSumPrice")
    public void setExchangedSumPrice(BigDecimal exchangedSumPrice) {
        this.exchangedSumPrice = exchangedSumPrice;
    }

    @JSONField(name = "payAmount")
    public Double getPayAmount() {
        return payAmount;
    }

    @JSONField(name = "payAmount")
    public void setPayAmount(Double payAmount) {
        this.payAmount = payAmount;
    }


    @JSONField(name = "backOrDiscount")
    public BackOrDiscount getBackOrDiscount() {
        return backOrDiscount;
    }

    @JSONField(name = "backOrDiscount")
    public void setBackOrDiscount(BackOrDiscount backOrDiscount) {
        this.backOrDiscount = backOrDiscount;
    }
    @JSONField(name = "payMent")
    public int getPayMent() {
        return payMent;
    }

    @JSONField(name = "payMent")
    public void setPayMent(int payMent) {
        this.payMent = payMent;
    }
}
