package com.dp.android.elong;

/**
 * Entrances from which a hotel search or page is reached. Each one sends its entrance id
 * (searchEntranceId, the constant name without "getIdWith") and an activity id
 * (searchActivityId, empty: none of these entrances belongs to a promotion activity).
 */
public enum HotelSearchTraceIDConnected {

	getIdWithCommentedToHotelDetails,
	getIdWithHomeSearchKeyWithDestination,
	getIdWithHotelBookByPhoto,
	getIdWithHotelByComment,
	getIdWithHotelCollectionList,
	getIdWithHotelDataByOrderDetails,
	getIdWithHotelDataByOrderFillin,
	getIdWithHotelDetailByHotelJinNang,
	getIdWithHotelDetailByHotelPhoto,
	getIdWithHotelHistoryList,
	getIdWithHotelListToHotelMap,
	getIdWithHotelMapToHotelList,
	getIdWithHotelSearchKeyWord,
	getIdWithMyCollectionToHotelDetails,
	getIdWithOrderDetailCheckHotelDetails,
	getIdWithOrderDetailToHotelDetails,
	getIdWithOrderListToHotelDetails,
	getIdWithOtherLianJie,
	getIdWithPraiseRankList,
	getIdWithPraiseRankMapList,
	getIdWithRecentOrderToRecommendHotel,
	getIdWithRecommendByXiangSiHotel,
	getIdWithRecommendListByNear,
	getIdWithTalentRecommemdList,
	getIdWithToHotelByOrderDetails,
	getIdWithToHotelByOrderList,
	getIdWithUnKnownToHotel,
	getIdWithUpRoomRecommendByOrderFillin;

	public String getStrEntraceId() {
		return name().substring("getIdWith".length());
	}

	public String getStrActivityId() {
		return "";
	}
}
