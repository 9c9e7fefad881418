/*
 * Groups the room shown now with the list of rooms it belongs to, plus display and promotion
 * flags. The flags cover red packets, cash back, full-reduction and prepay discounts, all-full
 * status, showing more offers, member bargains and the more-than-three-rooms case. The class only
 * stores these values and computes none of them. Callers must set each flag to match the rooms
 * they put in. Every flag starts false except isAllRoomManfang, which starts true.
 */
package com.velralio.hotel.entity;

import java.util.List;

/**
 * 包含多个房型的房间
 */
public class RoomInfoPromotion
{
    /**
     * 当前房型
     */
    private Room currentRoom;

    /**
     * 房间数集合（包含当前房型）
     */
    private List<Room> roomRecycleList;

    /**
     * 判断进入其它房型数时，其它房型显示与当前房间性质是否匹配
     */
    private boolean ishasNotShow;

    /**
     * 判断酒店是否显示红包
     */
    private boolean hasHongbao = false;

    /**
     * 判断房间内是否有返现，若有返现，在减号点击时不允许立即减掉该房型，给出返现提示。
     */
    private boolean hasFanxian = false;

    /**
     * 判断房间是否有满减优惠
     */
    private boolean hasManjian = false;

    /**
     * 判断房间内是否有预付返现或预付立减，若有预付立减或预付返现，则在减号点击时不允许立即减掉该房型
     */
    private boolean hasYuFuLiJian = false;

    /**
     * 判断列表中是否全是满房房型
     */
    private boolean isAllRoomManfang = true;

    /**
     * 判断是否显示更多优惠
     */
    private boolean isShowMore = false;

    /**
     * 房间酒店是否显示会员特惠
     */
    private boolean isMemberBargain = false;

    /**
     * 会员特惠标签
     */
    private ProductTagInfo memberBargainTag;

    /**
     * 判断房型数量大于3而且有大于两个及其以上房型的优惠，则只让显示两个
     */
    private boolean isRoomSizeMoreThan3 = false;

    public boolean isHasManjian()
    {
        return hasManjian;
    }

    public void setHasManjian(boolean hasManjian)
    {
        this.hasManjian = hasManjian;
    }

    public boolean isIshasNotShow()
    {
        return ishasNotShow;
    }

    public void setIshasNotShow(boolean ishasNotShow)
    {
        this.ishasNotShow = ishasNotShow;
    }

    /**
     * Per its field comment, the list includes the current room. The getter returns the stored
     * list itself, not a copy.
     */
    public List<Room> getRoomRecycleList()
    {
        return roomRecycleList;
    }

    public void setRoomRecycleList(List<Room> roomRecycleList)
    {
        this.roomRecycleList = roomRecycleList;
    }

    public Room getCurrentRoom()
    {
        return currentRoom;
    }

    public void setCurrentRoom(Room currentRoom)
    {
        this.currentRoom = currentRoom;
    }

    /**
     * Starts true, so it reports that all rooms are full until a caller sets it false.
     */
    public boolean isAllRoomManfang()
    {
        return isAllRoomManfang;
    }

    /**
     * The setter drops the "is" prefix, giving the property name allRoomManfang.
     */
    public void setAllRoomManfang(boolean isAllRoomManfang)
    {
        this.isAllRoomManfang = isAllRoomManfang;
    }

    /**
     * Only a stored flag: it is not derived from the size of roomRecycleList, so it can disagree
     * with the list unless the caller keeps them matched.
     */
    public boolean isRoomSizeMoreThan3()
    {
        return isRoomSizeMoreThan3;
    }

    public void setRoomSizeMoreThan3(boolean isRoomSizeMoreThan3)
    {
        this.isRoomSizeMoreThan3 = isRoomSizeMoreThan3;
    }

    public boolean isHasHongbao()
    {
        return hasHongbao;
    }

    public void setHasHongbao(boolean hasHongbao)
    {
        this.hasHongbao = hasHongbao;
    }

    public boolean isHasFanxian()
    {
        return hasFanxian;
    }

    public void setHasFanxian(boolean hasFanxian)
    {
        this.hasFanxian = hasFanxian;
    }

    /**
     * Per its field comment, a true value means the room type may not be removed at once when
     * minus is tapped; the same holds for isHasFanxian.
     */
    public boolean isHasYuFuLiJian()
    {
        return hasYuFuLiJian;
    }

    public void setHasYuFuLiJian(boolean hasYuFuLiJian)
    {
        this.hasYuFuLiJian = hasYuFuLiJian;
    }
    
    public boolean isShowMore() {
        return isShowMore;
    }

    public void setShowMore(boolean isShowMore) {
        this.isShowMore = isShowMore;
    }

    public boolean isMemberBargain()
    {
        return isMemberBargain;
    }

    public void setMemberBargain(boolean isMemberBargain)
    {
        this.isMemberBargain = isMemberBargain;
    }

    /**
     * Setting the tag does not turn on isMemberBargain; each has to be set on its own.
     */
    public void setMemberBargainTag(ProductTagInfo memberBargainTag)
    {
        this.memberBargainTag = memberBargainTag;
    }

    public ProductTagInfo getMemberBargainTag()
    {
        return memberBargainTag;
    }
}
