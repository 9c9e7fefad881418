package com.velralio.interfaces;

import com.baidu.location.BDAbstractLocationListener;

/**
 * Told the device location that a screen asked BDLocationManager for.
 */
public abstract class RequestLocationListener extends BDAbstractLocationListener {
}
