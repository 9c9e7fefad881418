/*
 * Holds one room group that fastjson fills from JSON, using the key names given in the @JSONField
 * annotations, and derives display strings from it. Most derived getters scan AdditionInfoList for
 * the first non-null entry whose Key equals a fixed tag such as "bed" or "area", and return that
 * entry's Content. They return an empty string when the list is null or empty or has no match.
 * getNeedShowRoomInfos combines the area, bed and window lookups and drops placeholder values
 * through isRequirement. Derived getters carry serialize = false, so writing the object back to
 * JSON emits only stored fields.
 */
package com.velralio.hotel.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.hotel.utils.HotelUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RoomGroupInfo implements Serializable
{
    /**
     * A fixed serialVersionUID keeps Java serialization of stored instances compatible while the
     * field set stays the same.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Most fields keep the capitalized JSON key names, but fastjson binds them through the
     * annotated accessors, so the wire key follows the annotation, not the field name.
     */
    private String CoverImageUrl;
    
    private String Name;
    
    private String RoomId;
    
    private List<String> ImageList;
    
    private List<String> SmallImageList;
    
    /**
     * Source for every key lookup below: each entry is matched on its public Key field and its
     * Content is returned, and null entries are skipped.
     */
    private List<RoomAdditionInfo> AdditionInfoList;
    
    /**
     * Bound through its accessors to the capitalized key "TipsList", although the field itself is
     * lower-case.
     */
    private List<RoomTips> tipsList;
    
    /**
     * Bound through its accessors to the key "ActivityTags".
     */
    private List<HotelActivityTag> activityTags;
    
    /**
     * Annotated on the field and on both accessors with the same key "TagInfos"; isHasXianGouTag
     * reads it.
     */
    @JSONField(name = "TagInfos")
    private List<ProductTagInfo> tagInfos;
    
    /**
     * Kept as the String received; nothing in this class parses it into a number.
     */
    private String minNDiscountRate;
    
    /**
     * Starts at -1, so getBreType returns -1 rather than the int default 0 when the JSON has no
     * BreType key.
     */
    private int BreType = -1;
    
    private int roomType;

    /**
     * Separate from RoomId, and bound to the key "mRoomId" with a capital R, although the field is
     * spelled mroomId.
     */
    private String mroomId;

    @JSONField(name = "appLeftSideTags")
    private List<ProductTagInfo> appLeftSideTags;

    @JSONField(name = "highestDiscount")
    private HighDiscountItem highestDiscount;

    @JSONField(name = "highestDiscount")
    public HighDiscountItem getHighestDiscount() {
        return highestDiscount;
    }

    @JSONField(name = "highestDiscount")
    public void setHighestDiscount(HighDiscountItem highestDiscount) {
        this.highestDiscount = highestDiscount;
    }

    @JSONField(name = "SmallImageList")
    public List<String> getSmallImageList()
    {
        return SmallImageList;
    }

    @JSONField(name = "SmallImageList")
    public void setSmallImageList(List<String> smallImageList)
    {
        SmallImageList = smallImageList;
    }

    @JSONField(name = "ActivityTags")
    public List<HotelActivityTag> getActivityTags()
    {
        return activityTags;
    }

    @JSONField(name = "ActivityTags")
    public void setActivityTags(List<HotelActivityTag> activityTags)
    {
        this.activityTags = activityTags;
    }

    @JSONField(name = "TagInfos")
    public List<ProductTagInfo> getTagInfos()
    {
        return tagInfos;
    }

    @JSONField(name = "TagInfos")
    public void setTagInfos(List<ProductTagInfo> tagInfos)
    {
        this.tagInfos = tagInfos;
    }

    @JSONField(name = "roomType")
    public int getRoomType()
    {
        return roomType;
    }

    @JSONField(name = "roomType")
    public void setRoomType(int roomType)
    {
        this.roomType = roomType;
    }

    @JSONField(name = "minNDiscountRate")
    public String getMinNDiscountRate()
    {
        return minNDiscountRate;
    }

    @JSONField(name = "minNDiscountRate")
    public void setMinNDiscountRate(String minNDiscountRate)
    {
        this.minNDiscountRate = minNDiscountRate;
    }

    @JSONField(name = "BreType")
    public int getBreType()
    {
        return BreType;
    }

    @JSONField(name = "BreType")
    public void setBreType(int breType)
    {
        BreType = breType;
    }

    @JSONField(name = "CoverImageUrl")
    public String getCoverImageUrl()
    {
        return CoverImageUrl;
    }

    @JSONField(name = "CoverImageUrl")
    public void setCoverImageUrl(String coverImageUrl)
    {
        CoverImageUrl = coverImageUrl;
    }

    @JSONField(name = "Name")
    public String getName()
    {
        return Name;
    }

    @JSONField(name = "Name")
    public void setName(String name)
    {
        Name = name;
    }

    @JSONField(name = "RoomId")
    public String getRoomId()
    {
        return RoomId;
    }

    @JSONField(name = "RoomId")
    public void setRoomId(String roomId)
    {
        RoomId = roomId;
    }

    @JSONField(name = "ImageList")
    public List<String> getImageList()
    {
        return ImageList;
    }

    @JSONField(name = "ImageList")
    public void setImageList(List<String> imageList)
    {
        ImageList = imageList;
    }

    @JSONField(name = "AdditionInfoList")
    public List<RoomAdditionInfo> getAdditionInfoList()
    {
        return AdditionInfoList;
    }

    @JSONField(name = "AdditionInfoList")
    public void setAdditionInfoList(List<RoomAdditionInfo> additionInfoList)
    {
        AdditionInfoList = additionInfoList;
    }

    @JSONField(name = "TipsList")
    public List<RoomTips> getTipsList()
    {
        return tipsList;
    }

    @JSONField(name = "TipsList")
    public void setTipsList(List<RoomTips> tipsList)
    {
        this.tipsList = tipsList;
    }

    @JSONField(name = "mRoomId")
    public String getMroomId()
    {
        return mroomId;
    }

    @JSONField(name = "mRoomId")
    public void setMroomId(String mroomId)
    {
        this.mroomId = mroomId;
    }

    @JSONField(name = "appLeftSideTags")
    public List<ProductTagInfo> getAppLeftSideTags() {
        return appLeftSideTags;
    }

    @JSONField(name = "appLeftSideTags")
    public void setAppLeftSideTags(List<ProductTagInfo> appLeftSideTags) {
        this.appLeftSideTags = appLeftSideTags;
    }

    /**
     * 获取房间早餐信息
     */
    @JSONField(serialize = false)
    public String getBreakfastInfo(){
    	// Returns the first matching entry's Content, which may itself be null; the empty string
    	// only means a null or empty list or no "breakfast" entry.
    	if(AdditionInfoList != null && AdditionInfoList.size() != 0){
    		for(RoomAdditionInfo roomAdditionInfo : AdditionInfoList){
    			if(roomAdditionInfo != null && "breakfast".equals(roomAdditionInfo.Key)){
    				return roomAdditionInfo.Content;
    			}
    		}
    	}
    	return "";
    }

    /**
     * 判断是否支持房间床型选择
     */
    @JSONField(serialize = false)
    public boolean isRoomBedSelectable(){
        // Returns true for any "bed" entry whose Content contains both 大 and 双, and keeps scanning
        // past a "bed" entry that fails the test; e.g. Content "大床/双床" gives true, while "大床"
        // alone gives false.
        if(AdditionInfoList != null && !AdditionInfoList.isEmpty() && AdditionInfoList.size() > 0){
            for(int i=0;i < AdditionInfoList.size();i++){
                RoomAdditionInfo item = AdditionInfoList.get(i);
                if(item != null && "bed".equals(item.Key) && !TextUtils.isEmpty(item.Content) && item.Content.contains("大") && item.Content.contains("双")){
                    return true;
                }
            }
        }

        return false;
    }
    
    /**
     * 获取房间床型信息
     */
    @JSONField(serialize = false)
    public String getRoomBedType(){
    	// Stops at the first "bed" entry, so when several exist only the first is returned, even
    	// if isRoomBedSelectable matched a later one.
    	if(AdditionInfoList != null && AdditionInfoList.size() != 0){
    		for(RoomAdditionInfo roomAdditionInfo : AdditionInfoList){
    			if(roomAdditionInfo != null && "bed".equals(roomAdditionInfo.Key)){
    				return roomAdditionInfo.Content;
    			}
    		}
    	}
    	return "";
    }

    /**
     * 获取房间网络信息
     */
    @JSONField(serialize = false)
    public String getNetworkInfo(){
        // Same first-match lookup, with the key "network".
        if(AdditionInfoList != null && AdditionInfoList.size() != 0){
            for(RoomAdditionInfo roomAdditionInfo : AdditionInfoList){
                if(roomAdditionInfo != null && "network".equals(roomAdditionInfo.Key)){
                    return roomAdditionInfo.Content;
                }
            }
        }
        return "";
    }

    @JSONField(serialize = false)
    public boolean isHasXianGouTag() {
        // Compares each tag's id with 8 and returns true on the first hit; a null or empty
        // tagInfos gives false.
        if (tagInfos != null && !tagInfos.isEmpty()) {
            for (ProductTagInfo tagInfo : tagInfos) {
                if (tagInfo.getId() == 8)
                    return true;
            }
        }
        return false;
    }

    /**
     * 获取房间面积信息
     */
    @JSONField(serialize = false)
    public String getRoomArea(){
    	// Same first-match lookup, with the key "area"; the result is the first item
    	// getNeedShowRoomInfos may add.
    	if(AdditionInfoList != null && AdditionInfoList.size() != 0){
    		for(RoomAdditionInfo roomAdditionInfo : AdditionInfoList){
    			if(roomAdditionInfo != null && "area".equals(roomAdditionInfo.Key)){
    				return roomAdditionInfo.Content;
    			}
    		}
    	}
    	return "";
    }
    
    /**
     * 获取房间楼层信息
     */
    @JSONField(serialize = false)
    public String getRoomFloor(){
    	// Same first-match lookup, with the key "floor"; getNeedShowRoomInfos does not use it.
    	if(AdditionInfoList != null && AdditionInfoList.size() != 0){
    		for(RoomAdditionInfo roomAdditionInfo : AdditionInfoList){
    			if(roomAdditionInfo != null && "floor".equals(roomAdditionInfo.Key)){
    				return roomAdditionInfo.Content;
    			}
    		}
    	}
    	return "";
    }
    
    /**
     * 获取房间窗户信息
     */
    @JSONField(serialize = false)
    public String getWindow(){
    	// Same first-match lookup, with the key "window"; the result is the last item
    	// getNeedShowRoomInfos may add.
    	if(AdditionInfoList != null && AdditionInfoList.size() != 0){
    		for(RoomAdditionInfo roomAdditionInfo : AdditionInfoList){
    			if(roomAdditionInfo != null && "window".equals(roomAdditionInfo.Key)){
    				return roomAdditionInfo.Content;
    			}
    		}
    	}
    	return "";
    }
    
    /**
     * 获取房间人数信息
     */
    @JSONField(serialize = false)
    public String getPersonNum(){
    	// Keys are compared case-sensitively with equals, so only an entry keyed exactly
    	// "personnum" matches.
    	if(AdditionInfoList != null && AdditionInfoList.size() != 0){
    		for(RoomAdditionInfo roomAdditionInfo : AdditionInfoList){
    			if(roomAdditionInfo != null && "personnum".equals(roomAdditionInfo.Key)){
    				return roomAdditionInfo.Content;
    			}
    		}
    	}
    	return "";
    }
    
    /**
     * 获取房间其他信息
     */
    @JSONField(serialize = false)
    public String getOther(){
    	// Same first-match lookup, with the key "other".
    	if(AdditionInfoList != null && AdditionInfoList.size() != 0){
    		for(RoomAdditionInfo roomAdditionInfo : AdditionInfoList){
    			if(roomAdditionInfo != null && "other".equals(roomAdditionInfo.Key)){
    				return roomAdditionInfo.Content;
    			}
    		}
    	}
    	return "";
    }

    @JSONField(serialize = false)
    public ArrayList<String> getNeedShowRoomInfos(){

        // The result keeps the fixed order area, bed, window and holds zero to three strings; e.g.
        // area "20m2", bed "无" and window "未知" give the one-element list ["20m2"].
        ArrayList<String> roomInfos = new ArrayList<String>();

        String itemArea = getRoomArea();
        if(isRequirement(itemArea)){
            roomInfos.add(itemArea);
        }
        String itemBed = getRoomBedType();
        if(isRequirement(itemBed)){
            roomInfos.add(itemBed);
        }
        String itemWindow = getWindow();
        if(isRequirement(itemWindow)){
            roomInfos.add(itemWindow);
        }

        return roomInfos;
    }

    /**
     * Rejects values HotelUtils.isEmptyString reports as empty and the placeholders 无 ("none") and
     * 未知 ("unknown"); the parameter name itemArea is used for all three attributes, not only the
     * area.
     */
    private boolean isRequirement(String itemArea){
        if(!HotelUtils.isEmptyString(itemArea) && !"无".equals(itemArea)&& !"未知".equals(itemArea)){
            return true;
        }
        return false;
    }

}
