/*
 * Callbacks for a VIP refresh, a VIP dismiss and an extra-return request.
 */
package com.velralio.hotel.interfaces;

public interface HotelExtraReutrnListener {

    void onVipRefresh();

    void onReqExtraReturn();

    void onVipDismiss();
}
