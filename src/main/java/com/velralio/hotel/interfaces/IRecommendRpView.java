/*
 * Supplies the page and spot names that RecommendRpPresenter sends for each click.
 */
package com.velralio.hotel.interfaces;

public interface IRecommendRpView {

    /**
     * 获取当前点击页面
     * @return
     */
    String getClickPage();

    /**
     * 获取当前点击点位
     * @return
     */
    String getClickSpot();

}
