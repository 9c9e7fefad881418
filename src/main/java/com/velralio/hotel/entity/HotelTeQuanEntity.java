/*
 * Holds one privilege entry: an id, a level, label text and description, button text, content, a
 * link and two Android ImageView references, plus an untyped extra payload and a date string. It
 * is a plain bean with getters and setters and no JSON annotations, so any mapping follows default
 * bean property names.
 */
package com.velralio.hotel.entity;

import android.widget.ImageView;

import java.io.Serializable;

public class HotelTeQuanEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * A String, like the TEQUAN_ID_* constants below, so comparing the two needs equals rather
	 * than ==.
	 */
	private String idTeQuan;
	private int level;
	private String lableName;
	private String lableDesc;
	/**
	 * Holds a live view reference, not image data; a view keeps its Context, so this entity stays
	 * tied to the screen that created the view.
	 */
	private ImageView imgViewLable;
	private String btnName;
	private String content;
	/**
	 * The field and its accessors keep the spelling titke; renaming them changes the bean property
	 * name.
	 */
	private String titke;
	private String url;
	private ImageView imgViewContent;
	/**
	 * Any object may be stored here; callers must cast it back to the type they put in.
	 */
	private Object extData;
	private String date;
	//iBoxHeadViewLay头部view
	public static final String TEQUAN_ID_0="0";
	//拍立得
	public static final String TEQUAN_ID_1="1";
	//航旅纵横网
	public static final String TEQUAN_ID_2="2";
	//订定金
	public static final String TEQUAN_ID_3="3";
	//排行榜
	public static final String TEQUAN_ID_4="4";
	//楼层最高
	public static final String TEQUAN_ID_5="5";
	//全年最低（享受低价后面又个叹号，暂无特权）
	public static final String TEQUAN_ID_6="6";
	
	
	public String getIdTeQuan() {
		return idTeQuan;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public void setIdTeQuan(String idTeQuan) {
		this.idTeQuan = idTeQuan;
	}
	public String getLableName() {
		return lableName;
	}
	public void setLableName(String lableName) {
		this.lableName = lableName;
	}
	public String getLableDesc() {
		return lableDesc;
	}
	public void setLableDesc(String lableDesc) {
		this.lableDesc = lableDesc;
	}
	
	public ImageView getImgViewLable() {
		return imgViewLable;
	}
	public void setImgViewLable(ImageView imgViewLable) {
		this.imgViewLable = imgViewLable;
	}
	public String getBtnName() {
		return btnName;
	}
	public void setBtnName(String btnName) {
		this.btnName = btnName;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTitke() {
		return titke;
	}
	public void setTitke(String titke) {
		this.titke = titke;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public ImageView getImgViewContent() {
		return imgViewContent;
	}
	public void setImgViewContent(ImageView imgViewContent) {
		this.imgViewContent = imgViewContent;
	}
	public Object getExtData() {
		return extData;
	}
	public void setExtData(Object extData) {
		this.extData = extData;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	
	
}
