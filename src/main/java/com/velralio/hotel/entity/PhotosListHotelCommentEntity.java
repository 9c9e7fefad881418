/*
 * Serializable holder of a hotel review's photos. It keeps small and large images as two lists,
 * where each image is a map of string keys to values. The getters return the stored lists
 * themselves, so changes made through them alter this entity.
 */
package com.velralio.hotel.entity;

import com.velralio.infrastructure.entity.ElongTravelEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 点评照片实体
 */
public class PhotosListHotelCommentEntity implements Serializable, ElongTravelEntity {
    private static final long serialVersionUID = 1L;
    /**
     * <pre>
     * 小图片
     * </pre>
     */
    private ArrayList<HashMap<String, Object>> smallImageList;
    /**
     * <pre>
     * 大图片
     * </pre>
     */
    private ArrayList<HashMap<String, Object>> largeImageList;

    /**
     * Returns null until a list has been set.
     */
    public ArrayList<HashMap<String, Object>> getSmallImageList() {
        return smallImageList;
    }

    public void setSmallImageList(ArrayList<HashMap<String, Object>> smallImageList) {
        this.smallImageList = smallImageList;
    }

    public ArrayList<HashMap<String, Object>> getLargeImageList() {
        return largeImageList;
    }

    public void setLargeImageList(ArrayList<HashMap<String, Object>> largeImageList) {
        this.largeImageList = largeImageList;
    }

}
