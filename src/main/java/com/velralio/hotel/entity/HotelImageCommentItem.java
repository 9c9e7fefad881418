/*
 * Serializable type with no fields; it defines only its serialization id.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

/**
 * 点评图片条目。调用方只把它放在列表里，不读写任何字段。
 */
public class HotelImageCommentItem implements Serializable {

	private static final long serialVersionUID = 1L;

}
