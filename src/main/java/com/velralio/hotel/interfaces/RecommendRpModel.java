/*
 * Records a click through HotelMVTTools with the page and spot, but skips it whenever
 * HotelUtils.isEmptyString reports the spot empty.
 */
package com.velralio.hotel.interfaces;

import com.velralio.hotel.utils.HotelMVTTools;
import com.velralio.hotel.utils.HotelUtils;

public class RecommendRpModel implements IRecommendRpModel {
    @Override
    public void sendClickSpot(String page, String spot) {
        if (!HotelUtils.isEmptyString(spot)) {
            //调离去mvt
            HotelMVTTools.recordClickEvent(page, spot);
        }
    }
}
