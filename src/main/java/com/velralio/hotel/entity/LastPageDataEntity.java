/*
 * Holds values kept about a page shown earlier: its name, a card number, a hotel name, a comment
 * score and description, and a HotelInfoRequestParam in refreshParams. String fields start as
 * empty strings and CardNo starts as -1, so before any setter runs only refreshParams is null.
 */
package com.velralio.hotel.entity;

public class LastPageDataEntity {
    private String PageName = "";
    private long CardNo = -1;
    private String HotelName = "";
    private String CommentScore = "";
    private String CommentDes = "";

    /**
     * Fully qualified even though it is in the same package; it stays null until setRefreshParams
     * is called.
     */
    private com.velralio.hotel.entity.HotelInfoRequestParam refreshParams;

    public String getPageName() {
        return PageName;
    }

    public void setPageName(String pageName) {
        PageName = pageName;
    }

    public long getCardNo() {
        return CardNo;
    }

    public void setCardNo(long cardNo) {
        CardNo = cardNo;
    }

    public String getHotelName() {
        return HotelName;
    }

    public void setHotelName(String hotelName) {
        HotelName = hotelName;
    }

    public String getCommentScore() {
        return CommentScore;
    }

    public void setCommentScore(String commentScore) {
        CommentScore = commentScore;
    }

    public String getCommentDes() {
        return CommentDes;
    }

    public void setCommentDes(String commentDes) {
        CommentDes = commentDes;
    }

    public com.velralio.hotel.entity.HotelInfoRequestParam getRefreshParams() {
        return refreshParams;
    }

    public void setRefreshParams(com.velralio.hotel.entity.HotelInfoRequestParam refreshParams) {
        this.refreshParams = refreshParams;
    }

}
