/*
 * Maps each remote call to its server method name, path prefix and request type, and builds its
 * full URL from them. Every constant goes through the three-argument constructor, so each has
 * queue level 2. getUrl joins the server base and the path prefix, except for
 * generateHotelOrderV2, which gets a fixed HTTPS host when AppConstants.isHttpsOpen is set. The
 * method name from getName is never part of the returned URL. Enum constants are shared for the
 * whole process, so calling setUrl on one changes the URL seen by every later getUrl call for that
 * constant.
 */
package com.velralio.hotel;

import com.dp.android.elong.AppConstants;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;

public enum HotelAPI implements IHusky {

    /**
     * Each constant's arguments are, in order: the method name that getName returns, the path
     * prefix that getUrl appends to the server base, and the request type that getType returns.
     */
    DispenseH5Url("DispenseH5Url", "mtools/", ReqType.JAVA_GET),//获取零售业务h5页面地址

	// 首页内容配置资源获取
	contentResource("contentResource", "mtools/",ReqType.JAVA_GET),

	// 判断红包领取记录
	checkEligibleForBonus("checkEligibleForBonus", "myelong/",ReqType.JAVA_GET),

	// 新目的地检索列表
    getHotelDestinationSug("getHotelDestinationSug", "hotel/", ReqType.JAVA_GET),

    //商圈地标区域级联页面所需数据
    getLocationListV2("getLocationListV2", "hotel/", ReqType.JAVA_GET),

    //关键字搜索
    keyWordsSuggest("keyWordsSuggest", "hotel/", ReqType.JAVA_GET),

    // 添加或者更新关注酒店列表
    addHotelFavorite("addHotelFavorite", "myelong/", ReqType.JAVA_POST_URL),

    // 删除或者更新关注酒店列表
    deleteHotelFavorite("deleteHotelFavorite", "myelong/", ReqType.JAVA_POST_URL),

    // 判断是否被收藏
    hasHotelFavorite("hasHotelFavorite", "myelong/", ReqType.JAVA_GET),

    // 获取首页默认时间间隔
    hotelPrompt("hotelPrompt", "hotel/", ReqType.JAVA_GET),

    // 新的酒店列表的数据
    hotelListV4("hotelListV4", "hotel/", ReqType.JAVA_POST_BODY),

	/**
	 * Differs only in letter case from GetOrderStatusByIDs further down. That one uses the
	 * "jsonservice/Push.aspx/" prefix with DOTNET_POST, while this one uses "myelong/" with
	 * JAVA_GET, so the two constants build different requests.
	 */
	getOrderStatusByIDs("getOrderStatusByIDs", "myelong/", ReqType.JAVA_GET),

	getHotelImages("getHotelImages", "hotel/", ReqType.JAVA_GET),

	// 获取订单列表
    getHotelOrderList("getHotelOrderList", "myelong/", ReqType.JAVA_GET),

	urgeConfirmOrder("urgeConfirmOrder", "myelong/", ReqType.JAVA_GET),

    getAppConfig("getAppConfig", "mtools/", ReqType.JAVA_GET),

    getHotelOrder("getHotelOrder", "myelong/", ReqType.JAVA_GET),

    // 酒店订单列表
	getHotelOrdersByType("getHotelOrdersByType", "myelong/", ReqType.JAVA_GET),

	applyCouponCash("applyCouponCash", "myelong/", ReqType.JAVA_GET),

	// 获取酒店房型详情
    getHotelDetailByRoomGroup("getHotelDetailByRoomGroup", "hotel/", ReqType.JAVA_GET),

    // 获取酒店房型详情V2
    getHotelDetailByRoomGroupV2("getHotelDetailByRoomGroupV2", "hotel/", ReqType.JAVA_POST_BODY),

    // 获取酒店基础信息
    getHotelDetailWithoutProduct("getHotelDetailWithoutProduct", "hotel/", ReqType.JAVA_POST_BODY),

    // 获取酒店房型详情
    getHotelProductsByRoomType("getHotelProductsByRoomType", "hotel/", ReqType.JAVA_GET),

    /**
     * The same constant shape holds here and below: only the prefix and request type change the
     * URL and transport, while the name stays a separate string.
     */
    getInvoiceDeliveryInfo("getInvoiceDeliveryInfo", "hotel/", ReqType.JAVA_GET),

	// 酒店订单详情
    getOrderFlowDetail("getOrderFlowDetail", "myelong/", ReqType.JAVA_GET),

	// 取消订单
    cancelHotelOrder("cancelHotelOrder", "myelong/", ReqType.JAVA_POST_URL),

	// 同意酒店为客人调房
    fullHouseAgreeArrange("fullHouseAgreeArrange", "myelong/", ReqType.JAVA_POST_URL),

    //满房反馈
    fullHouseFeedback("fullHouseFeedback", "myelong/", ReqType.JAVA_POST_URL),

    //订单反馈状态
    getFeedbackStatus("getFeedbackStatus", "myelong/", ReqType.JAVA_POST_URL),

    // 订单详情图片展示流程
    getOrderVisualFlow("getOrderVisualFlow", "myelong/", ReqType.JAVA_GET),

	// 获取预报详情
    getForecastInfo("getForecastInfo", "mtools/forecast/", ReqType.JAVA_GET),

    addressList("addressList", "myelong/", ReqType.JAVA_POST_URL),

    /**
     * Of all the constants, this is the only one that uses JAVA_PUT.
     */
    updateHotelInfo("updateHotelInfo", "hotel/", ReqType.JAVA_PUT),

    // 点评房型
    getCommentRoomTypeByHotelId("getCommentRoomTypeByHotelId", "hotel/", ReqType.JAVA_GET),

    getHotelCommentsV2("getHotelCommentsV2", "hotel/", ReqType.JAVA_GET),

    saveHotelOrderGPS("saveHotelOrderGPS", "hotel/", ReqType.JAVA_POST_URL),

    // 房型担保预定订单
	hotelOrderConfirmInfo("hotelOrderConfirmInfo", "hotel/", ReqType.JAVA_GET),

    // 发送手机验证码(该接口由前置机调用)
    sendSMSCheckCode("sendSMSCheckCode", "mtools/", ReqType.JAVA_POST_URL),

	// 手机验证客户端发送手机验证码(该接口由前置机调用)
	verifyMobileNo("verifyMobileNo", "mtools/", ReqType.JAVA_POST_URL),

    // 获取需要额外确认的房型
    checkRoomConfirmType("checkRoomConfirmType", "hotel/", ReqType.JAVA_GET),

    //获取床型列表
    bedTips("bedTips", "hotel/", ReqType.JAVA_GET),

    // 提交订单
    generateHotelOrderV2("generateHotelOrderV2", "hotel/", ReqType.JAVA_POST_BODY),

    // 保存订单营销接口
    saveOrderPromotionInfo("saveOrderPromotionInfo", "hotel/", ReqType.JAVA_POST_URL),

    // 获取手机号国内，国外
    getAreaCode("getAreaCode", "mtools/", ReqType.JAVA_GET),

    // 获取产品列表筛选条件
    getHotelFilterInfo("getHotelFilterInfo", "hotel/", ReqType.JAVA_GET),

    // 获取酒店房型替换筛选条件
    getHotelDetailFilterInfo("getHotelDetailFilterInfo", "hotel/", ReqType.JAVA_GET),

    // 发票管理
    updateOrderInvoice("updateOrderInvoice", "myelong/", ReqType.JAVA_POST_URL),

    /**
     * The prefix decides the URL group, so moving a constant between "hotel/" and "myelong/"
     * changes the URL that getUrl returns for it.
     */
    transInfoList("transInfoList", "myelong/", ReqType.JAVA_GET),

    // 关键字联想
    keyWordsSuggestV5("keyWordsSuggestV5", "hotel/", ReqType.JAVA_GET),

    //获取关注的酒店列表
    getHotelFavorites("getHotelFavorites", "myelong/", ReqType.JAVA_GET),

    // 获取最近的联系人
    getDefaultGuestHistory("getDefaultGuestHistory", "myelong/", ReqType.JAVA_GET),

    // 获取版本信息
    getVersionInfo("getVersionInfo", "mtools/", ReqType.JAVA_GET),

    getHongbaoValue("getHongbaoValue","myelong/", ReqType.JAVA_GET),

    // 用户是否已经手机验证
    isMobileNoVerified("isMobileNoVerified", "mtools/", ReqType.JAVA_GET),

    // 获取预报详情
    getMojiForecastInfo("getMojiForecastInfo", "mtools/forecast/", ReqType.JAVA_GET),

	// 获取广告位信息
	advInfos("advInfos", "adv/", ReqType.JAVA_GET),

	// 创建点评
	createHotelComment("createHotelComment", "hotel/", ReqType.JAVA_GET),

	//添加地址
	addAddress("addAddress", "myelong/", ReqType.JAVA_POST_URL),

	// 重开发票
	doReissueInvoices("doReissueInvoices", "myelong/", ReqType.JAVA_GET),
	// 重开发票获取
	reissueInvoiceList ("reissueInvoiceList", "myelong/", ReqType.JAVA_GET),

	issuedInvoiceList ("issuedInvoiceList", "myelong/", ReqType.JAVA_GET),

    // 酒店周边交通接口
    getHotelLocationTraffic("getHotelLocationTraffic","hotel/", ReqType.JAVA_GET),

	modifyAddress("modifyAddress","myelong/", ReqType.JAVA_POST_URL),

	getGroupOnProductId("getGroupOnProductId", "hotel/", ReqType.JAVA_GET),

    //获取退单成功之后，退单政策
    getPenaltyInfo("getPenaltyInfo", "myelong/", ReqType.JAVA_GET),

    //O2O获取酒店会员绑定信息
    getHotelGroupMembershipBindInfo("getHotelGroupMembershipBindInfo","hotel/", ReqType.JAVA_POST_BODY),

    //O2O酒店会员卡绑定
    bindPartnerAndCheck("bindPartnerAndCheck","hotel/", ReqType.JAVA_POST_BODY),

    //O2O获取最近浏览的酒店
    getHotelScanHistorys("getHotelScanHistorys","hotel/", ReqType.JAVA_GET),

    //获取配置跳过弹层的境外城市
    getSkipGlobalHotelCityList("getSkipGlobalHotelCityList","hotel/", ReqType.JAVA_GET),

    //代理人新增房晚接口
    getRoomNightPromotionInfo("getRoomNightPromotionInfo", "hotel/", ReqType.JAVA_POST_BODY),

    //会员等级
    UserRankInfo("UserRankInfo", "user/", ReqType.JAVA_GET),

    //周边酒店列表
    hotelDetailNearbyHotelList("hotelDetailNearbyHotelList", "hotel/", ReqType.JAVA_GET),

    // 获取黄金周以及法定节假日的日期
    GetStatutoryHoliday("getStatutoryHoliday", "hotel/", ReqType.JAVA_GET),

    //优惠券
    availableCouponList4Hotel("availableCouponList4Hotel","hotel/", ReqType.JAVA_POST_BODY),

    //活动入口
    activityEntrance("activityEntrance", "activity/", ReqType.JAVA_GET),

    //CheapGo
    getCheapChannelHotelDetail("getCheapChannelHotelDetail","hotel/", ReqType.JAVA_POST_BODY),

    //用于会籍绑定前获取动态码
    getDynamicCode4BindPartner("getDynamicCode4BindPartner","user/",  ReqType.JAVA_GET),
    /**
     * Like most constants, this name string matches the constant name exactly, so getName and
     * name() agree here.
     */
    getNonMemberHotelOrder("getNonMemberHotelOrder","myelong/", ReqType.JAVA_GET),

    updateOrderHideStatus("updateOrderHideStatus","myelong/", ReqType.JAVA_GET),
    getProperList("getProperList","mtools/", ReqType.JAVA_GET),
    getHotelImagesV2("getHotelImagesV2", "hotel/", ReqType.JAVA_GET),

    uploadDMPLog("uploadDMPLog", "hotel/", ReqType.JAVA_GET),

    insuranceClaim("insuranceClaim", "hotel/", ReqType.JAVA_GET),

    getResaleOrderList("getResaleOrderList", "hotel/", ReqType.JAVA_GET),

    cancelResellOrder("cancelResellOrder", "hotel/", ReqType.JAVA_GET),

    generateResellOrder("generateResellOrder", "hotel/", ReqType.JAVA_GET),

    modifyResaleOrder("modifyResaleOrder", "hotel/", ReqType.JAVA_GET),

    getInvoiceTitles("getInvoiceTitles", "myelong/", ReqType.JAVA_GET),

    /**
     * The name string "isPermissionCommentNoOrder" differs from the constant name, so getName
     * returns a different value from name() for this constant.
     */
    getPermissionCommentNoOrder("isPermissionCommentNoOrder","hotel/", ReqType.JAVA_GET),

    //获取猜你喜欢url与参数
    getGuessRequire("getGuessRequire","hotel/", ReqType.JAVA_GET),

    getNonLoginHotelOrderQueryByMobile("getNonLoginHotelOrderQueryByMobile","myelong/", ReqType.JAVA_GET),

    //dup前验证
    verifyProductBeforeCreateOrder("verifyProductBeforeCreateOrder", "hotel/", ReqType.JAVA_POST_BODY),

    //获取订单要订的信息
    getDynamicFormTemplate("getDynamicFormTemplate", "hotel/", ReqType.JAVA_GET),
    //景区订单搜索
    findOrderInfo("findOrderInfo","scenery/order/",ReqType.JAVA_GET),

    //分类资金余额查询
    cashAmountByBizType("cashAmountByBizType", "myelong/", ReqType.JAVA_GET),

    getPayHistoryProductCode("getPayHistoryProductCode","myelong/",ReqType.JAVA_GET),

    //电子发票
    sendInvoiceToUserMail("sendInvoiceToUserMail","myelong/",ReqType.JAVA_GET),

    //查询配送方式显示接口
    getDelieverTypeList("getDelieverTypeList", "myelong/", ReqType.JAVA_GET),

    //查询退款信息
    getRefundOrder("getRefundOrder", "hotel/", ReqType.JAVA_GET),

    getLoginGiftList("getLoginGiftList","myelong/",ReqType.JAVA_GET),

    dupOrderImprove("dupOrderImprove","hotel/",ReqType.JAVA_POST_BODY),

    getHotelInfo("getHotelInfo","hotel/",ReqType.JAVA_GET),

    getResalePageInfo("getResalePageInfo","hotel/",ReqType.JAVA_GET),

    getBonus("getBonus","mtools/",ReqType.JAVA_POST_BODY),
    // 获取用户红包状态
    batchCheckRedPacket("batchCheckRedPacket","mtools/",ReqType.JAVA_POST_BODY),

    getHotelKitsInfo("getHotelKitsInfo","hotel/",ReqType.JAVA_POST_BODY),

    //关注酒店排行榜
    getHotelFavoriteRank("getHotelFavoriteRank","hotel/",ReqType.JAVA_GET),

    // 根据城市Id获取用户城市与城市的浏览记录
    getMemBrowseHistoryByCityId("getMemBrowseHistoryByCityId","hotel/",ReqType.JAVA_GET),
    /**
     * POST_BODY constants carry no extra settings here; the ReqType value is the only thing that
     * sets them apart from GET ones.
     */
    getBonusForEnhanceCouponActivity("getBonusForEnhanceCouponActivity", "hotel/", ReqType.JAVA_POST_BODY),

    getContractUrl("getContractUrl","hotel/",ReqType.JAVA_GET),

	getTrustApplyUrl("getTrustApplyUrl","myelong/",ReqType.JAVA_POST_BODY),

	getRealTimeCreditInfo("getRealTimeCreditInfo","hotel/",ReqType.JAVA_GET),
    // 获取订单状态
    GetOrderStatusByIDs("GetOrderStatusByIDs", "jsonservice/Push.aspx/", ReqType.DOTNET_POST),

    /**
     * Each of the lottery-related constants here uses "hotel/" with JAVA_POST_BODY.
     */
    verifyLotteryActivity("verifyLotteryActivity","hotel/",ReqType.JAVA_POST_BODY),

	//订单页红包因子检测
	applyLotteryGift("applyLotteryGift","hotel/",ReqType.JAVA_POST_BODY),

	//点击红包
	getLotteryBox("getLotteryBox","hotel/",ReqType.JAVA_POST_BODY),

	//开奖结果查询
	getLotteryBonus("getLotteryBonus","hotel/",ReqType.JAVA_POST_BODY),

	//查询可用抵扣金额
	getCanUsePointDeduction("getCanUsePointDeduction","hotel/",ReqType.JAVA_GET),

	/**
	 * Uses the three-argument constructor, like every other constant, so its queue level is also
	 * 2.
	 */
	getRoomNightVouchPrepayRuleInfo("getRoomNightVouchPrepayRuleInfo", "hotel/", ReqType.JAVA_POST_BODY),

	//获取im的账号
	customerV2_get("customerV2/get","myelong/",ReqType.JAVA_GET),

	// im新增接口
	customerV2_add("customerV2/add","myelong/",ReqType.JAVA_GET),

	// 获取投诉项
	getOrderCancelInvestOption("getOrderCancelInvestOption","hotel/",ReqType.JAVA_GET),

	// 提交投诉项
	saveOrderCancelInvestRecord("saveOrderCancelInvestRecord","hotel/",ReqType.JAVA_POST_BODY),

	//获取信用认证url
	getTrustUrlByChannelState("getTrustUrlByChannelState", "myelong/", ReqType.JAVA_POST_BODY),

	verifyCashAccountPwd("verifyCashAccountPwd","myelong/",ReqType.JAVA_POST_BODY),

	//提交nps评分
	submitNps("submitNps", "myelong/", ReqType.JAVA_POST_BODY),

	//获取nps
	nps("nps", "myelong/", ReqType.JAVA_GET),
	getSimpleOrderInfo("getSimpleOrderInfo","hotel/",ReqType.JAVA_GET),

	// 获取微信模版接口
	getShareTemplates("getShareTemplates", "hotel/", ReqType.JAVA_GET),

	/**
	 * Uses the "myelong/" prefix, so getUrl returns SERVER_URL + "myelong/".
	 */
	trustFreeze("trustFreeze","myelong/",ReqType.JAVA_POST_BODY),

	// 获取补开发票状态
    getRepairInvoiceStatus("getRepairInvoiceStatus","hotel/",ReqType.JAVA_GET),

	bargainVerify("bargainVerify","hotel/",ReqType.JAVA_GET),

	bargainVerifyRegisterLook("bargainVerifyRegisterLook","hotel/",ReqType.JAVA_GET),

	applyForClaims("applyForClaims","hotel/",ReqType.JAVA_GET),

	/**
	 * This semicolon ends the constant list; the fields and constructors below must come after it.
	 */
	;

	/**
	 * The server method name, which can differ from the constant name (see
	 * getPermissionCommentNoOrder and customerV2_get).
	 */
	private String name;

	/**
	 * Holds only the path prefix, such as "hotel/"; the host is added in getUrl.
	 */
	private String url;

	private ReqType type;

    /**
     * Set once by the constructors; it is 2 for every constant in this enum.
     */
    private int queneLev;

    /**
     * Delegates with a queue level of 2, so for example hotelPrompt ends up with queneLev 2.
     */
    HotelAPI(String name, String url, ReqType type) {
        this(name, url, type, 2);
	}

	/**
	 * Assigns the fields through the setters; this runs once for each constant when the enum class
	 * is initialized.
	 */
	HotelAPI(String name, String url, ReqType type, int queneLev) {
        setName(name);
        setUrl(url);
        setType(type);
        setQueneLev(queneLev);
	}

	@Override
	public String getName() {
		return name;
	}

	private void setName(String name) {
		this.name = name;
	}

	@Override
	public String getUrl() {
        // && binds tighter than ?:, so the HTTPS host is used only when the constant is
        // generateHotelOrderV2 and isHttpsOpen is true. For hotelPrompt the result is SERVER_URL +
        // "hotel/"; for generateHotelOrderV2 with isHttpsOpen false it is SERVER_URL + "hotel/".
        return this == HotelAPI.generateHotelOrderV2
                && AppConstants.isHttpsOpen
                ? "https://oauth.velralio.com/" + url
                : AppConstants.SERVER_URL + url;
	}

	/**
	 * Unlike the other setters this one is public; the change applies to the single shared
	 * constant and lasts for the rest of the process.
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public ReqType getType() {
		return type;
	}

	private void setType(ReqType type) {
		this.type = type;
	}

    @Override
    public int getQueneLev() {
        return queneLev;
    }

    private void setQueneLev(int queneLev) {
        this.queneLev = queneLev;
    }

	/**
	 * Prints the raw prefix rather than getUrl, so the host never appears; hotelPrompt prints
	 * "hotelPrompt hotel/ " followed by its type and " queneLev:2".
	 */
	@Override
	public String toString() {
        return name + " " + url + " " + type + " queneLev:" + getQueneLev();
	}
}
