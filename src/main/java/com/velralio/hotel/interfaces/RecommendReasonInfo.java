/*
 * Holds an image resource id and content text; createReasonInfo returns an instance with both
 * unset.
 */
package com.velralio.hotel.interfaces;

public class RecommendReasonInfo {

    public int resId;

    public String content;

    public static RecommendReasonInfo createReasonInfo() {
        return new RecommendReasonInfo();
    }
}
