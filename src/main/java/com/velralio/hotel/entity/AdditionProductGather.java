/*
 * Wraps a list of SeasonCard objects under the JSON key seasonCardList. It has no logic beyond
 * storing and returning that list.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class AdditionProductGather implements Serializable {
    /**
     * The field and both accessors name the same key, so fastjson reads and writes seasonCardList.
     */
    @JSONField(name = "seasonCardList")
    private List<SeasonCard> seasonCardList;

    /**
     * @return the seasonCardList
     */
    @JSONField(name = "seasonCardList")
    public List<SeasonCard> getSeasonCardList() {
        // Returns the stored list itself, or null if it was never set.
        return seasonCardList;
    }

    /**
     * @param seasonCardList the seasonCardList to set
     */
    @JSONField(name = "seasonCardList")
    public void setSeasonCardList(List<SeasonCard> seasonCardList) {
        this.seasonCardList = seasonCardList;
    }
}
