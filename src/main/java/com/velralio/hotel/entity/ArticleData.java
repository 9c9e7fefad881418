/*
 * Holds travel-guide data on top of BaseParam: a count, a notes info string and a link, with no
 * logic of its own.
 */
package com.velralio.hotel.entity;

/**
 * 图文攻略数据
 * 
 */
public class ArticleData extends BaseParam {

    /**
     * Set on its own; nothing here ties this count to the contents of travelNotesInfo.
     */
    private int dataCount;

    private String travelNotesInfo;
    
    private String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTravelNotesInfo() {
        return travelNotesInfo;
    }

    public void setTravelNotesInfo(String travelNotesInfo) {
        this.travelNotesInfo = travelNotesInfo;
    }

    public int getDataCount() {
        return dataCount;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

}
