/*
 * Supplies the image resource and text that AbsRecommendReason.show() puts into its view.
 */
package com.velralio.hotel.interfaces;

public interface IRecommendReason{

    int getHotelReasonImage();

    String getHotelReasonContent();



}
