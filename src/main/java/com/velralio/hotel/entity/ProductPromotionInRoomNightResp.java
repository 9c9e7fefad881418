/*
 * Bundles the data behind a room-night promotion response, with fastjson mapping each part to its
 * annotated key: a recommended HongbaoRecord, a PromotionCompositeInfo, insurances, an
 * OrderPointConfigRule and addition products. Two plain number fields sit beside them, the
 * selected use amount and the usable count. Every accessor just stores or returns the reference it
 * is given, so nothing here checks or combines the values.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 产品促销信息响应new 业务类型数据优化 房型下模型
 */
public class ProductPromotionInRoomNightResp implements Serializable {

	private static final long serialVersionUID = 1L;

	@JSONField(name = "RecommendHongBao")
	private HongbaoRecord recommendHongBao;

	@JSONField(name = "PromotionCompositeInfo")
	private PromotionCompositeInfo promotionCompositeInfo;

	/**
	 * 用户已选择的红包金额
	 */
	private float selectedHongBaoUseAmount;

	/**
	 * A list is left null when the JSON has no such key, so callers need a null check before
	 * iterating it.
	 */
	@JSONField(name = "insurances")
	private List<Insurance> insurances;

	/**
	 * 可选可退的保险不返回是否勾选
	 */
	@JSONField(name = "isDefaultInsuranceBack")
	private boolean isDefaultInsuranceBack;

	@JSONField(name = "pointConfig")
	private OrderPointConfigRule pointConfig;

	/**
	 * 用户可用的红包的数量
	 */
	private int hongBaoCanUseNum;

	@JSONField(name = "additionProducts")
	private List<AdditionProductItem> additionProducts;

	@JSONField(name = "RecommendHongBao")
	public HongbaoRecord getRecommendHongBao() {
		return recommendHongBao;
	}

	@JSONField(name = "RecommendHongBao")
	public void setRecommendHongBao(HongbaoRecord recommendHongBao) {
		this.recommendHongBao = recommendHongBao;
	}

	@JSONField(name = "PromotionCompositeInfo")
	public PromotionCompositeInfo getPromotionCompositeInfo() {
		return promotionCompositeInfo;
	}

	@JSONField(name = "PromotionCompositeInfo")
	public void setPromotionCompositeInfo(
			PromotionCompositeInfo promotionCompositeInfo) {
		this.promotionCompositeInfo = promotionCompositeInfo;
	}

	/**
	 * The field has no annotation, so fastjson takes the key selectedHongBaoUseAmount from the
	 * getter name; the value is 0 until set.
	 */
	public float getSelectedHongBaoUseAmount() {
		return selectedHongBaoUseAmount;
	}

	public void setSelectedHongBaoUseAmount(float selectedHongBaoUseAmount) {
		this.selectedHongBaoUseAmount = selectedHongBaoUseAmount;
	}

    @JSONField(name = "insurances")
	public List<Insurance> getInsurances() {
		return insurances;
	}

    @JSONField(name = "insurances")
	public void setInsurances(List<Insurance> insurances) {
		this.insurances = insurances;
	}

    /**
     * The annotated key keeps the is prefix, which fastjson would otherwise drop when it reads the
     * isDefaultInsuranceBack getter and the setDefaultInsuranceBack setter.
     */
    @JSONField(name = "isDefaultInsuranceBack")
	public boolean isDefaultInsuranceBack() {
		return isDefaultInsuranceBack;
	}

    @JSONField(name = "isDefaultInsuranceBack")
	public void setDefaultInsuranceBack(boolean isDefaultInsuranceBack) {
		this.isDefaultInsuranceBack = isDefaultInsuranceBack;
	}

    @JSONField(name = "pointConfig")
	public OrderPointConfigRule getPointConfig() {
		return pointConfig;
	}

    @JSONField(name = "pointConfig")
	public void setPointConfig(OrderPointConfigRule pointConfig) {
		this.pointConfig = pointConfig;
	}

    /**
     * The key comes from these accessor annotations because the field carries none; being an int,
     * the value reads 0 when the JSON omits it.
     */
    @JSONField(name = "hongBaoCanUseNum")
	public int getHongBaoCanUseNum() {
		return hongBaoCanUseNum;
	}

    @JSONField(name = "hongBaoCanUseNum")
	public void setHongBaoCanUseNum(int hongBaoCanUseNum) {
		this.hongBaoCanUseNum = hongBaoCanUseNum;
	}

    @JSONField(name = "additionProducts")
	public List<AdditionProductItem> getAdditionProducts() {
		return additionProducts;
	}

    @JSONField(name = "additionProducts")
	public void setAdditionProducts(List<AdditionProductItem> additionProducts) {
		this.additionProducts = additionProducts;
	}

}
