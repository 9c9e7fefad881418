/*
 * Holds one hotel ranking-list entry: its list id, level and level id, each read from and written
 * to JSON by fastjson under the same key name, and serializable.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class HotelRankListInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    // 酒店榜单id
    @JSONField(name = "rankListId")
    private int rankListId;

    /**
     * Level and levelId are boxed Integers, so an absent JSON key leaves them null, while
     * rankListId falls back to 0.
     */
    @JSONField(name = "level")
    private Integer level;

    @JSONField(name = "levelId")
    private Integer levelId;


    /**
     * @param rankListId the rankListId to set
     */
    @JSONField(name = "rankListId")
    public void setRankListId(int rankListId) {
        this.rankListId = rankListId;
    }

    /**
     * @return the rankListId
     */
    @JSONField(name = "rankListId")
    public int getRankListId() {
        return rankListId;
    }

    @JSONField(name = "level")
    public void setLevel(Integer level) {
        this.level = level;
    }

    @JSONField(name = "level")
    public Integer getLevel() {
        return level;
    }

    @JSONField(name = "levelId")
    public void setLevelId(Integer levelId) {
        this.levelId = levelId;
    }

    @JSONField(name = "levelId")
    public Integer getLevelId() {
        return levelId;
    }

}
