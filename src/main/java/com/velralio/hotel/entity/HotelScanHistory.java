/*
 * Holds one entry of a hotel search history in public fields that callers read and write directly,
 * covering identity, location, contact, rating, price, star, tag and coupon data. Its one method
 * pulls a single tag name out of the TagInfos map and falls back to an empty string.
 */
package com.velralio.hotel.entity;

import com.velralio.hotel.utils.HotelUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;

/**
 * 搜索酒店历史记录
 */
public class HotelScanHistory implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 酒店Id
     */
    public String HotelId;
    
    /**
     * 酒店名称
     */
    public String HotelName; 
    
    /**
     * 城市Id
     */
    public String CityId;
    
    /**
     * 封面图片
     */
    public String PicUrl;
    
    /**
     * 经度
     */
    public Double Longitude;
    
    /**
     * 纬度
     */
    public Double Latitude;
    
    /**
     * 酒店联系电话
     */
    public String Tel;

    /**
     * 电话号码
     */
    public String PhoneNumber;

    /**
     * 点评总数
     */
    public int TotalCommentCount;
    
    /**
     * 好评率
     */
    public double Rating;
    
    /**
     * 最低价格
     */
    public BigDecimal LowestPrice;
    
    /**
     * 改造后为帮价格
     * */
    public BigDecimal LowestPriceSubCoupon;
    
    /**
     * 星级编码
     */
    public int Star;
 
    /**
     * 新星级代码
     */
    public int NewStarCode;
    
    /**
     * 城市名称
     */
    public String CityName;
    
    /**
     * 商圈名称
     */
    public String BusinessAreaName;
    
    /**
     * 行政区域名称
     */
    public String DistrictName;
    
    /**
     * 地址
     */
    public String Address;
    
    /**
     * 厅房标签
     */
    public int HotelTag;
    
    /**
     * 酒店设施编号
     */
    public long HotelFacilityCode;
    
    /**
     * 是否无房
     */
    public boolean IsUnsigned;
    
    /**
     * 点评差总数
     */
    public int BadCommentCount;
    
    /**
     * 点评好总数
     */
    public int GoodCommentCount;
    
    /**
     * 酒店优惠标签
     */
    public String DiscountHotelTag;
    
    /**
     * 酒店满减优惠标签
     */
    public String FullCutHotelTag;

    
    
    // 送房卡标识
    public String LastMinutesDesp;
    // 优惠券面值
    public int Coupon;
    // 红包面值
    public int Hongbao;
    // 促销标签 key:typeId;value:ProductTagInfo
    public HashMap<Integer, ProductTagInfo> TagInfos;

    /**
     * Returns the name stored under key 12 in TagInfos. It returns an empty string when TagInfos
     * is null, when the key is absent, or when HotelUtils.isEmptyString reports the name empty.
     * For example, TagInfos {12 -> name "A", 3 -> name "B"} gives "A", and {3 -> name "B"} gives
     * "".
     */
    public String getMemberbargainTag() {
		String memberbargainTag = "";
		if (TagInfos == null) {
			memberbargainTag = "";
		} else {
			// 12: member bargain tag type id
			ProductTagInfo promotionInfo = TagInfos
					.get(12);
			if (promotionInfo == null) {
				memberbargainTag = "";
			} else {
				if (HotelUtils.isEmptyString(promotionInfo.getName())) {
					memberbargainTag = "";
				} else {
					memberbargainTag = promotionInfo.getName();
				}
			}
		}

		return memberbargainTag;
	}


}
