package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ApplyForClaimReq  implements Serializable{
 /**
  * 订单id
  */
 @JSONField(name = "orderId")
 private long orderId;
 /**
  * 卡号
  */
 @JSONField(name = "cardNo")
 private long cardNo;
/**
 * @return the orderId
 */
@JSONField(name = "orderId")
public long getOrderId() {
	return orderId;
}
/**
 * @param orderId the orderId to set
 */
@JSONField(name = "orderId")
public void setOrderId(long orderId) {
	this.orderId = orderId;
}
/**
 * @return the cardNo
 */
@JSONField(name = "cardNo")
public long getCardNo() {
	// cardNo is held as a long, so it must be numeric. Leading zeros in a card number are not
	// kept.
	return cardNo;
}
/**
 * @param cardNo the cardNo to set
 */
@JSONField(name = "cardNo")
public void setCardNo(long cardNo) {
	this.cardNo = cardNo;
}
 
}
