/*
 * Serializable record of one video space for a hotel. Its public fields are read and written
 * directly, with no accessors.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

public class VrVedioInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	int INJECT_LSY_ELONG_ONRESUME72;
	int INJECT_LSY_ELONG_CLICKLISTENER73;
	public String SpaceName; // 空间名称

	public String HotelId; // 酒店ID

	/**
	 * 是否等于1：是主打 =0 : 非主打
	 */
	public int IsPrimarySpace;

	public String PosterImg; // 海报图片

	public String VedioMp4; // 视频地址

	public String AudioMp3; // 语音解说地址

	public String VedioName; // 视频名称

}
