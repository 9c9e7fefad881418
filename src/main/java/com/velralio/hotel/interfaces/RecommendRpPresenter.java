/*
 * Reads the page and spot from the view on each sendMvtClick and passes them to the
 * RecommendRpModel created in the constructor, so the view must not be null.
 */
package com.velralio.hotel.interfaces;

public class RecommendRpPresenter {

    private IRecommendRpModel recommendRpModel;
    private IRecommendRpView recommendRpView;


    public RecommendRpPresenter(IRecommendRpView recommendRpView) {
        this.recommendRpView=recommendRpView;
        recommendRpModel=new RecommendRpModel();
    }

    public void sendMvtClick()
    {
        recommendRpModel.sendClickSpot(recommendRpView.getClickPage(),recommendRpView.getClickSpot());
    }

}
