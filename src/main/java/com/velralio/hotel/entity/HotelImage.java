/*
 * Serializable image record used both for JSON binding and for display state. Values read from
 * JSON arrive through setters annotated with capitalised keys. The other public fields, such as
 * url, parentName, index, isClickNext and the two type info objects, carry no annotation here.
 */
package com.velralio.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class HotelImage implements Serializable {
    public HotelImageTypeInfo hotelImageTypeInfo;
    public HotelImageTypeInfo hotelImageTypeInfoCount;

    /**
     * Strings start empty rather than null, so string methods can be called on them before any
     * data is set; ThumbImagePath is the only String field left null.
     */
    public String url = "";
    public String parentName = "";

    public String ImageNameCn = "";
    public String RoomId = "";
    public int ImageType = 0;
    public int ImageSize = 0;
    public String ImagePath = "";
    public String ThumbImagePath;
    public String UploadImagePath = "";
    public int index;
    private String imageId = "";
    public boolean isClickNext;
    /**
     * Type info arrives as a plain string under ImageTypeInfo, separate from the two
     * HotelImageTypeInfo objects above.
     */
    private String imageTypeInfo = "";

    @JSONField(name = "ImageTypeInfo")
    public String getImageTypeInfo() {
        return imageTypeInfo;
    }

    @JSONField(name = "ImageTypeInfo")
    public void setImageTypeInfo(String imageTypeInfo) {
        this.imageTypeInfo = imageTypeInfo;
    }

    @JSONField(name = "ImageId")
    public String getImageId() {
        return imageId;
    }

    @JSONField(name = "ImageId")
    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    @JSONField(name = "ImageNameCn")
    public void setImageNameCn(String imageNameCn) {
        this.ImageNameCn = imageNameCn;
    }

    @JSONField(name = "ImageType")
    public void setImageType(int imageType) {
        this.ImageType = imageType;
    }

    @JSONField(name = "ImageSize")
    public void setImageSize(int imageSize) {
        this.ImageSize = imageSize;
    }

    @JSONField(name = "ImagePath")
    public void setImagePath(String imagePath) {
        this.ImagePath = imagePath;
    }

    @JSONField(name = "UploadImagePath")
    public void setUploadImagePath(String uploadImagePath) {
        this.UploadImagePath = uploadImagePath;
    }

    @JSONField(name = "ThumbImagePath")
    public String getThumbImagePath() {
        return ThumbImagePath;
    }

    @JSONField(name = "ThumbImagePath")
    public void setThumbImagePath(String thumbImagePath) {
        ThumbImagePath = thumbImagePath;
    }

}
