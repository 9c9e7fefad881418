/*
 * Response bean for the pre-order product check, holding prices, holding-time options, guarantee
 * (vouch) data, prepay and cancel rules, credit values and an error code and message. Most members
 * are mapped by fastjson through JSONField names, but the keys differ in case from member to
 * member (PriceInfo, HoldingTimeOptions, VouchSet and DepositMoney beside priceList and isVouch),
 * so each name must be copied exactly when adding or renaming a member. Some members carry no
 * annotation at all and take their JSON names from fastjson's default accessor naming. Several
 * fields start from non-null defaults, so a response that lacks those keys still yields usable
 * values.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class VerifyProductBeforeCreateOrderResp implements Serializable {

    private static final long serialVersionUID = 1L;
    @JSONField(name = "priceList")
    private List<VerifyProductBeforeCreateOrderPrice> priceList;
    /**
     * The field has the same name as its type; inside this class a bare PriceInfo in an expression
     * means the field, which is why setPriceInfo can assign it without this.
     */
    @JSONField(name = "PriceInfo")
    private PriceInfo PriceInfo;
    // 保留时间key
    @JSONField(name = "HoldingTimeOptions")
    private List<HoldingTimeItem> HoldingTimeOptions;
    // 默认保留时间value
    private List<HoldingTimeItem> DefaultOptionsForToday;
    /**
     * No annotation on the field; its key isFlashLiveProduct comes from the annotated
     * getIsFlashLiveProduct and setFlashLiveProduct pair, whose names do not follow one bean
     * pattern.
     */
    private boolean isFlashLiveProduct;

    @JSONField(name = "VouchSet")
    private VouchSet VouchSet;
    @JSONField(name = "isVouch")
    private boolean isVouch;
    /**
     * Starts as true, so a response without the IsShowHoldingTime key reads as true; only an
     * explicit false changes it.
     */
    @JSONField(name = "IsShowHoldingTime")
    private boolean isShowHoldingTime = true;

    @JSONField(name = "prepayRule")
    private PrepayRule prepayRule;

    @JSONField(name = "cancelRuleOptions")
    private List<String> cancelRuleOptions;
    /**
     * channelId and creditFlashLiveDes start as empty strings rather than null, so callers can
     * test their length without a null check until a setter stores null.
     */
    private String channelId = "";
    private boolean isCreditLiveProduct;
    private String creditFlashLiveDes = "";
    // 可用信用额度
    private BigDecimal creditLineAvailable = BigDecimal.ZERO;
    /**
     * IsError, ErrorMessage and ErrorCode have no JSONField on the field or the accessors, so
     * their keys follow fastjson's default naming from the accessors rather than the capitalized
     * field names.
     */
    private boolean IsError;

    private String ErrorMessage;

    private String ErrorCode;
    @JSONField(name = "roomOptions")
    private List<RoomOption> roomOptions;
    /**
     * Starts at 0; the field itself is unannotated, but its accessors map it under the capitalized
     * key DepositMoney.
     */
    private double depositMoney = 0d;

    /**
     * Public field with no accessors, read and written directly. Its key creditFlashLiveDesc is a
     * list and is distinct from the String key creditFlashLiveDes.
     */
    @JSONField(name = "creditFlashLiveDesc")
    public List<String> creditFlashLiveDesc;

    @JSONField(name = "vouchResult")
    private VouchResult vouchResult;
    /**
     * Kept as a raw fastjson JSONObject, so its contents are not bound to a typed class and
     * callers read the entries by key.
     */
    @JSONField(name = "vouchUnifyInfo")
    private JSONObject vouchUnifyInfo;

    /**
     * No JSONField on the field or its accessors. Like creditLineAvailable it starts at
     * BigDecimal.ZERO, so arithmetic on it works before any value is set, unless a setter later
     * stores null.
     */
    private BigDecimal creditFlashLiveRatio = BigDecimal.ZERO;

    /**
     * contractName and creditStatus are public yet also exposed through annotated accessors that
     * only read and assign, so a direct field write and a setter call have the same effect.
     */
    public String contractName = ""; // 签约公司名称
    public int creditStatus = 0;

    @JSONField(name = "DepositMoney")
    public double getDepositMoney() {
        return depositMoney;
    }

    @JSONField(name = "DepositMoney")
    public void setDepositMoney(double depositMoney) {
        this.depositMoney = depositMoney;
    }

    public BigDecimal getCreditFlashLiveRatio() {
        return creditFlashLiveRatio;
    }

    public void setCreditFlashLiveRatio(BigDecimal creditFlashLiveRatio) {
        this.creditFlashLiveRatio = creditFlashLiveRatio;
    }

    @JSONField(name = "creditLineAvailable")
    public BigDecimal getCreditLineAvailable() {
        return creditLineAvailable;
    }

    @JSONField(name = "creditLineAvailable")
    public void setCreditLineAvailable(BigDecimal creditLineAvailable) {
        this.creditLineAvailable = creditLineAvailable;
    }

    @JSONField(name = "vouchUnifyInfo")
    public JSONObject getVouchUnifyInfo() {
        return vouchUnifyInfo;
    }

    @JSONField(name = "vouchUnifyInfo")
    public void setVouchUnifyInfo(JSONObject vouchUnifyInfo) {
        this.vouchUnifyInfo = vouchUnifyInfo;
    }

    @JSONField(name = "cancelRuleOptions")
    public List<String> getCancelRuleOptions() {
        return cancelRuleOptions;
    }

    @JSONField(name = "cancelRuleOptions")
    public void setCancelRuleOptions(List<String> cancelRuleOptions) {
        this.cancelRuleOptions = cancelRuleOptions;
    }

    @JSONField(name = "roomOptions")
    public List<RoomOption> getRoomOptions() {
        return roomOptions;
    }

    @JSONField(name = "roomOptions")
    public void setRoomOptions(List<RoomOption> roomOptions) {
        this.roomOptions = roomOptions;
    }

    @JSONField(name = "vouchResult")
    public VouchResult getVouchResult() {
        return vouchResult;
    }

    @JSONField(name = "vouchResult")
    public void setVouchResult(VouchResult vouchResult) {
        this.vouchResult = vouchResult;
    }

    /**
     * 签约公司名称
     */
    @JSONField(name = "contractName")
    public String getContractName() {
        return contractName;
    }

    /**
     * 签约公司名称
     */
    @JSONField(name = "contractName")
    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    @JSONField(name = "creditStatus")
    public int getCreditStatus() {
        return creditStatus;
    }

    @JSONField(name = "creditStatus")
    public void setCreditStatus(int creditStatus) {
        this.creditStatus = creditStatus;
    }

    @JSONField(name = "creditFlashLiveDes")
    public String getCreditFlashLiveDes() {
        return creditFlashLiveDes;
    }

    @JSONField(name = "creditFlashLiveDes")
    public void setCreditFlashLiveDes(String creditFlashLiveDes) {
        this.creditFlashLiveDes = creditFlashLiveDes;
    }

    /**
     * The getter name getIsCreditLiveProduct and the setter name setCreditLiveProduct do not
     * match; JSONField on both keeps them bound to the single key isCreditLiveProduct.
     */
    @JSONField(name = "isCreditLiveProduct")
    public boolean getIsCreditLiveProduct() {
        return isCreditLiveProduct;
    }

    @JSONField(name = "isCreditLiveProduct")
    public void setCreditLiveProduct(boolean isCreditLiveProduct) {
        this.isCreditLiveProduct = isCreditLiveProduct;
    }

    @JSONField(name = "isFlashLiveProduct")
    public boolean getIsFlashLiveProduct() {
        return isFlashLiveProduct;
    }

    @JSONField(name = "isFlashLiveProduct")
    public void setFlashLiveProduct(boolean isFlashLiveProduct) {
        this.isFlashLiveProduct = isFlashLiveProduct;
    }

    @JSONField(name = "channelId")
    public String getChannelId() {
        return channelId;
    }

    @JSONField(name = "channelId")
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * The getter is named isIsError because the field already begins with Is; there is no
     * JSONField here, so the key is whatever fastjson derives from this name.
     */
    public boolean isIsError() {
        return IsError;
    }

    public void setIsError(boolean isError) {
        this.IsError = isError;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.ErrorMessage = errorMessage;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String errorCode) {
        this.ErrorCode = errorCode;
    }

    @JSONField(name = "priceList")
    public List<VerifyProductBeforeCreateOrderPrice> getPriceList() {
        return priceList;
    }

    @JSONField(name = "priceList")
    public void setPriceList(List<VerifyProductBeforeCreateOrderPrice> priceList) {
        this.priceList = priceList;
    }

    @JSONField(name = "PriceInfo")
    public PriceInfo getPriceInfo() {
        return PriceInfo;
    }

    @JSONField(name = "PriceInfo")
    public void setPriceInfo(PriceInfo priceInfo) {
        PriceInfo = priceInfo;
    }

    @JSONField(name = "HoldingTimeOptions")
    public List<HoldingTimeItem> getHoldingTimeOptions() {
        return HoldingTimeOptions;
    }

    @JSONField(name = "HoldingTimeOptions")
    public void setHoldingTimeOptions(List<HoldingTimeItem> holdingTimeOptions) {
        HoldingTimeOptions = holdingTimeOptions;
    }

    @JSONField(name = "VouchSet")
    public VouchSet getVouchSet() {
        return VouchSet;
    }

    @JSONField(name = "VouchSet")
    public void setVouchSet(VouchSet vouchSet) {
        VouchSet = vouchSet;
    }

    @JSONField(name = "isVouch")
    public boolean isVouch() {
        return isVouch;
    }

    @JSONField(name = "isVouch")
    public void setVouch(boolean isVouch) {
        this.isVouch = isVouch;
    }

    @JSONField(name = "IsShowHoldingTime")
    public boolean isShowHoldingTime() {
        return isShowHoldingTime;
    }

    @JSONField(name = "IsShowHoldingTime")
    public void setShowHoldingTime(boolean isShowHoldingTime) {
        this.isShowHoldingTime = isShowHoldingTime;
    }

    @JSONField(name = "prepayRule")
    public PrepayRule getPrepayRule() {
        return prepayRule;
    }

    @JSONField(name = "prepayRule")
    public void setPrepayRule(PrepayRule prepayRule) {
        this.prepayRule = prepayRule;
    }

    /**
     * The field DefaultOptionsForToday has no annotation; the key is set only on these accessors
     * and keeps the capital D.
     */
    @JSONField(name = "DefaultOptionsForToday")
    public List<HoldingTimeItem> getDefaultOptionsForToday() {
        return DefaultOptionsForToday;
    }

    @JSONField(name = "DefaultOptionsForToday")
    public void setDefaultOptionsForToday(List<HoldingTimeItem> defaultOptionsForToday) {
        DefaultOptionsForToday = defaultOptionsForToday;
    }

    // 新取消规则的类型
    @JSONField(name = "newCancelType")
    private List<Integer> newCancelType;
    // 新的取消规则List
    @JSONField(name = "newCancelDesc")
    private List<String> newCancelDesc;

    /**
     * newCancelType and newCancelDesc are separate lists, and nothing here ties their sizes or
     * order together, so any pairing by index is left to callers.
     */
    @JSONField(name = "newCancelType")
    public List<Integer> getNewCancelType() {
        return newCancelType;
    }

    @JSONField(name = "newCancelType")
    public void setNewCancelType(List<Integer> newCancelType) {
        this.newCancelType = newCancelType;
    }

    @JSONField(name = "newCancelDesc")
    public List<String> getNewCancelDesc() {
        return newCancelDesc;
    }

    @JSONField(name = "newCancelDesc")
    public void setNewCancelDesc(List<String> newCancelDesc) {
        this.newCancelDesc = newCancelDesc;
    }

}
