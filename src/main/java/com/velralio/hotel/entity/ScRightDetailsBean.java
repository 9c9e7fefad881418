/*
 * Describes one benefit item, with its name, title, type, value, quantity, validity days, expiry
 * text and available quantity, bound by fastjson from camel-case keys. The annotations appear on
 * the fields and again on the matching getters and setters, so both routes map to the same JSON
 * names. The fields are plain holders, and no method checks or relates them.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and any change to the
 * fields alters it.
 */
public class ScRightDetailsBean implements Serializable {
	@JSONField(name = "scName")
    private String scName;//权益名称

	@JSONField(name = "scQuantity")
    private int scQuantity;//权益份数

	@JSONField(name = "scRightId")
    private int scRightId;//权益id

	@JSONField(name = "scTitle")
    private String scTitle;//权益简要说明(标题,优惠劵使用)

	@JSONField(name = "scType")
    private int scType;//权益类型

	/**
	 * BigDecimal keeps decimal amounts exact; it is null when the key is absent, so callers must
	 * check before doing arithmetic.
	 */
	@JSONField(name = "scValue")
    private BigDecimal scValue;//权益金额 or 等级code

	@JSONField(name = "validDays")
    private int validDays;//有效天数

	/**
	 * Stored as the raw text from the response, with no date parsing.
	 */
	@JSONField(name = "expirationDate")
    private String expirationDate;//过期时间

	@JSONField(name = "availableQuantity")
    private int availableQuantity;//可使用份数

	@JSONField(name = "scName")
    public String getScName() {
        return scName;
    }
	@JSONField(name = "scName")
    public void setScName(String scName) {
        this.scName = scName;
    }
	@JSONField(name = "scQuantity")
    public int getScQuantity() {
        return scQuantity;
    }
	@JSONField(name = "scQuantity")
    public void setScQuantity(int scQuantity) {
        this.scQuantity = scQuantity;
    }
	@JSONField(name = "scRightId")
    public int getScRightId() {
        return scRightId;
    }
	@JSONField(name = "scRightId")
    public void setScRightId(int scRightId) {
        this.scRightId = scRightId;
    }
	@JSONField(name = "scTitle")
    public String getScTitle() {
        return scTitle;
    }
	@JSONField(name = "scTitle")
    public void setScTitle(String scTitle) {
        this.scTitle = scTitle;
    }
	@JSONField(name = "scType")
    public int getScType() {
        return scType;
    }
	@JSONField(name = "scType")
    public void setScType(int scType) {
        this.scType = scType;
    }
	@JSONField(name = "scValue")
    public BigDecimal getScValue() {
        return scValue;
    }
	@JSONField(name = "scValue")
    public void setScValue(BigDecimal scValue) {
        this.scValue = scValue;
    }
	@JSONField(name = "validDays")
    public int getValidDays() {
        return validDays;
    }
	@JSONField(name = "validDays")
    public void setValidDays(int validDays) {
        this.validDays = validDays;
    }
	@JSONField(name = "expirationDate")
    public String getExpirationDate() {
        return expirationDate;
    }
	@JSONField(name = "expirationDate")
    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }
    @JSONField(name = "availableQuantity")
    public int getAvailableQuantity() {
        return availableQuantity;
    }
    @JSONField(name = "availableQuantity")
    public void setAvailableQuantity(int availableQuantity) {
        this.availableQuantity = availableQuantity;
    }
}
