package com.velralio.hotel.interfaces;

/**
 * Implementations may skip empty spots, as RecommendRpModel does.
 */
public interface IRecommendRpModel {
    /**
     * 给当前点击的点位发送mvt统计
     * @param page
     * @param spot
     */
    void sendClickSpot(String page,String spot);

}
