/*
 * Lets a comment view open a room group's details and ask whether that group is clickable.
 */
package com.velralio.hotel.interfaces;

public interface HotelCommentPopRoomListen {
    void onClickPopRoomDetail(String roomGroupId);

    boolean isCommentRoomGroupCanClick(String roomGroupId);
}
