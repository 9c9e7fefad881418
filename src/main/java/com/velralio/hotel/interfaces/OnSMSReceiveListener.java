/*
 * Receives a single SMS as a string through getSms.
 */
package com.velralio.hotel.interfaces;

public interface OnSMSReceiveListener {

    public void getSms(String sms);
    
}
