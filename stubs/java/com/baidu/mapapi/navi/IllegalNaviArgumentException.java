/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.navi.IllegalNaviArgumentException: the start
 * or end of the navigation is missing.
 */
package com.baidu.mapapi.navi;

public class IllegalNaviArgumentException extends RuntimeException {

    public IllegalNaviArgumentException(String message) {
        super(message);
    }
}
