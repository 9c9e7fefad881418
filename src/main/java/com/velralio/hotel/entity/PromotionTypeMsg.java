/*
 * Declares no fields beyond serialVersionUID, so instances hold no data.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

/**
 * 促销类型说明（ProductPromotionInfo.TypeMsg）。调用方不读写任何字段。
 */
public class PromotionTypeMsg implements Serializable {

	private static final long serialVersionUID = 1L;

}
