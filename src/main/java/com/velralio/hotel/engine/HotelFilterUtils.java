/*
 * Caches each city's filter data as text on disk and reuses it for ten minutes, parses the filter
 * response into HotelFilterInfo objects, and builds trees of HotelSearchChildDataInfo nodes for
 * the filter panels, marking nodes that match earlier selections. The tree builders read and edit
 * the caller's list of previous selections and, for area filters, the static
 * NewHotelListActivity.unMatchedAreaInfo list, so the order in which nodes are checked decides
 * what both lists hold afterwards. Other helpers turn selections into room-type entries, tag lists
 * and tracking events. The rest compare a user's stored preference, read from default
 * SharedPreferences under the user's card number, with the current search to find star, price or
 * filter conflicts. All methods are static; the only state they keep is the cache files and the
 * preference entries.
 */
package com.velralio.hotel.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.HotelConstants;
import com.velralio.hotel.activity.NewHotelListActivity;
import com.velralio.hotel.entity.CityAndPrices;
import com.velralio.hotel.entity.FastFilterIns;
import com.velralio.hotel.entity.HotelFilterInfo;
import com.velralio.hotel.entity.HotelFilterInfoResp;
import com.velralio.hotel.entity.HotelFilterPreference;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.PriceStartObj;
import com.velralio.hotel.entity.SelectSerchChildInfo;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.infrastructure.entity.Group;
import com.velralio.myelong.usermanager.User;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Only static members; nothing is stored in the class itself, and TAG labels the entries passed to
 * LogWriter.
 */
public class HotelFilterUtils {
	
	public static final String TAG = "HotelFilterUtils";
    
    /**
     * 缓存数据的键值
     */
    private static final String CITY_NAME = "cityName";
    
    /**
     * 存储筛选信息到本地
     * @param context
     * @param cityId 城市ID
     * @param filterObj 筛选信息
     */
    public static void saveFilterInfos(Context context, String cityId, Object filterObj) {
        ByteArrayInputStream bai = null;
        FileOutputStream fos = null;
        try {
        	// The path is cacheDir/HotelFilterInfos/<cityId>, the same one getFilterInfos reads;
        	// opening a FileOutputStream this way truncates, so each save fully replaces the
        	// city's previous text.
        	File file = new File(context.getCacheDir() + "/HotelFilterInfos/" + cityId);
        	// mkdirs is needed on first use because FileOutputStream cannot create missing
        	// directories.
        	if(!file.getParentFile().exists()) {
        		file.getParentFile().mkdirs();
        	}
        	if (!file.exists()) {
        		file.createNewFile();
			}
        	
        	byte[] b = new byte[1024];
        	// The text is encoded as UTF-8, matching the decoding in getFilterInfos; a null
        	// filterObj throws here and lands in the generic catch, which only prints the stack
        	// trace.
        	bai = new ByteArrayInputStream(filterObj.toString().getBytes("UTF-8"));
        	fos = new FileOutputStream(file);
        	// Copies in 1024-byte chunks until read returns -1; a 2500-byte text is written as
        	// 1024, 1024 and 452 bytes.
        	while (true) {
        		int length = bai.read(b);
        		if (length == -1) {
        			break;
        		}
        		fos.write(b, 0, length);
        	}
        	
        	fos.close();
        	bai.close();
		} catch (FileNotFoundException e) {
			LogWriter.logException(TAG, "", e);
		} catch (IOException e) {
			LogWriter.logException(TAG, "", e);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs even when the write failed, so the shared save time advances whether or not a
			// file now exists.
			saveLastFilterInfoTime(context);
			// Closing again here covers the exception paths that skipped the close calls in the
			// try block.
			try {
				if (fos != null) {
					fos.close();
				}
				if (bai != null) {
					bai.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
    }
    
    /**
     * 从本地读取筛选信息
     * @param context  
     * @param cityId 城市ID
     */
    public static Object getFilterInfos(Context context, String cityId) {
    	FileInputStream fis = null;
    	ByteArrayOutputStream bao = null;
    	try {
    		
    		// Returns the cached text, or null when the file is missing, stale or unreadable;
    		// cityId must be spelled exactly as it was for saveFilterInfos, since it is the file
    		// name.
    		String path = context.getCacheDir() + "/HotelFilterInfos/" + cityId;
    		File file = new File(path);
    		// lastModified returns 0 for a missing file, which the lastTime <= 0 test also
    		// rejects.
    		long lastTime = file.lastModified();
    		long nowTime = System.currentTimeMillis();
    		// The cache is used only if the file exists and was last written less than 10
    		// minutes ago (1000 * 60 * 10 = 600000 ms). Each city's file carries its own
    		// modification time.
    		if (!file.exists() || lastTime <= 0 || ((nowTime - lastTime) >= 1000 * 60 * 10)) {
    			return null;//如果超过10分钟，则不使用上次的数据
			}
    		fis = new FileInputStream(file);
    		int length = 0;
    		byte[] b = new byte[1024];
    		bao = new ByteArrayOutputStream(1024);
    		// Reads the whole file into memory in 1024-byte chunks before decoding, so multi-byte
    		// characters split across chunk borders decode correctly.
    		while ((length = fis.read(b)) != -1) {
    			bao.write(b, 0, length);
    		}
    		
    		fis.close();
    		return bao.toString("UTF-8");
		} catch (Exception e) {
			// Any read failure is logged and falls through to the final null, the same result as a
			// stale cache.
			LogWriter.logException(TAG, "", e);
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
				if (bao != null) {
					bao.close();
				}
			} catch (IOException e) {
				LogWriter.logException(TAG, "", e);
			}
		}
    	return null;
    }
    
    /**
     * 获取本地保存城市筛选信息时间
     * @param context
     * @return
     */
    public static long getLastFilterInfoTime(Context context) {
    	// Returns 0 when nothing was ever saved; the value is the latest save of any city, while
    	// getFilterInfos judges freshness by each file's own time.
    	SharedPreferences prefs = context.getSharedPreferences("hotel_list_filter_last_save_time", Context.MODE_PRIVATE);
		return prefs.getLong(CITY_NAME, 0);
    }
    
    /**
     * 记录最近一次保存城市筛选信息时间
     * @param context
     */
    public static void saveLastFilterInfoTime(Context context) {
    	SharedPreferences prefs = context.getSharedPreferences("hotel_list_filter_last_save_time", Context.MODE_PRIVATE);
    	SharedPreferences.Editor edit = prefs.edit();
        // apply writes asynchronously, so getLastFilterInfoTime in this process sees the new time
        // at once while the disk write finishes later.
        edit.putLong(CITY_NAME,System.currentTimeMillis());
        edit.apply();
    }
    
    
    /**
     * 将左侧的HotelFilterInfo集合转换为HotelSearchChildDataInfo集合
     *
     * @param filterInfos
     * @return
     */
    public static Group<HotelSearchChildDataInfo> convertToHotelSearchChildDataInfo(List<HotelFilterInfo> filterInfos) {
        // Always returns a group, empty for null or empty input.
        Group<HotelSearchChildDataInfo> selectData = new Group<>();
        if (filterInfos == null || filterInfos.size() == 0) {
            return selectData;
        }
        if (filterInfos != null && filterInfos.size() > 0) {

            // Only second-level entries reach the result, each a leaf whose tag holds its filter
            // and whose parentName is the first-level name; a first-level entry without sub nodes
            // adds nothing.
            for (int j = 0; j < filterInfos.size(); j++) {
                HotelSearchChildDataInfo parentData = new HotelSearchChildDataInfo();// 一级Item
                HotelFilterInfo parentInfo = filterInfos.get(j);
                parentData.setName(parentInfo.nameCn);
                List<HotelFilterInfo> subInfos = parentInfo.subHotelFilterInfos;
                // When hasSubNode is set, subHotelFilterInfos must be a non-null list, as its size
                // is read directly.
                if (parentInfo.hasSubNode) {
                    for (int k = 0; k < subInfos.size(); k++) {
                        HotelSearchChildDataInfo childitem = new HotelSearchChildDataInfo();
                        HotelFilterInfo subInfo = subInfos.get(k);
                        childitem.setTag(subInfo.getSelf());// 将二级Item数据附于Tag，便于筛选
                        childitem.setName(subInfo.nameCn);
                        childitem.setParentName(parentData.getName());
                        childitem.setLeaf(true);
                        selectData.add(childitem);
                    }

                } else {
                    parentData.setLeaf(true);
                }
            }
        }
        return selectData;
    }

    public static ArrayList<HotelSearchChildDataInfo> hotelFilterToGroup(List<HotelFilterInfo> filterInfos) {
        // One flat node per non-null filter, named by nameCn and tagged with getSelf(); nulls are
        // skipped, so the result can be shorter than the input, and groupToHotelFilter reads these
        // tags back.
        ArrayList<HotelSearchChildDataInfo> filtersGroup = new ArrayList<>();
        if (filterInfos != null && filterInfos.size() > 0) {
            for (HotelFilterInfo filterInfo : filterInfos) {
                if (filterInfo != null) {
                    HotelSearchChildDataInfo Fdata = new HotelSearchChildDataInfo();
                    Fdata.setName(filterInfo.getNameCn());
                    Fdata.setTag(filterInfo.getSelf());
                    filtersGroup.add(Fdata);
                }
            }
        }

        return filtersGroup;
    }

    public static List<HotelFilterInfo> groupToHotelFilter(ArrayList<HotelSearchChildDataInfo> list) {
        List<HotelFilterInfo> hotelFilterInfos = new ArrayList<>();
        if (list != null && list.size() > 0) {
            // Nodes whose tag is missing or not a HotelFilterInfo are dropped; for the rest
            // getSelf() of the tag is returned in list order.
            for (HotelSearchChildDataInfo hotelSearchChildDataInfo : list) {
                if (hotelSearchChildDataInfo != null && hotelSearchChildDataInfo.getTag() != null && hotelSearchChildDataInfo.getTag() instanceof HotelFilterInfo) {
                    hotelFilterInfos.add(((HotelFilterInfo) hotelSearchChildDataInfo.getTag()).getSelf());
                }
            }
        }
        return hotelFilterInfos;
    }

    private static boolean isHasDistance(List<HotelSearchChildDataInfo> lastInfos) {
        if (lastInfos != null) {
            for (HotelSearchChildDataInfo info : lastInfos) {
                // Each non-null entry's tag must be a HotelFilterInfo, since it is cast unchecked;
                // one entry of type 2001 is enough for true.
                if (info != null && info.getTag() != null && ((HotelFilterInfo) info.getTag()).getTypeId() == 2001) {//距商圈
                    return true;
                }

            }
        }
        return false;
    }

    /**
     * 判断条件是否符合
     *
     * @param info
     * @param lastInfos
     * @return
     */
    private static boolean checkHasSameLeaf(HotelSearchChildDataInfo info, List<HotelSearchChildDataInfo> lastInfos, int radius) {
        // Returns true when info should show as selected: either it matches an entry of lastInfos
        // by the rules below, or it is the distance option that fits radius. A match through
        // lastInfos also moves the earlier entry's sugActInfo onto info's tag.
        boolean hasSame = false;
        // A node without a tag is never matched and leaves lastInfos untouched.
        if (info != null && info.getTag() != null) {
            HotelSearchChildDataInfo oldInfo = null;
            if (lastInfos != null && lastInfos.size() > 0) {
                for (HotelSearchChildDataInfo lastInfo : lastInfos) {
                    // Each entry of lastInfos must carry a non-null HotelFilterInfo tag, and info
                    // needs a parent name whenever an entry has one, because getId, getNameCn and
                    // equals are called on them directly.
                    HotelFilterInfo infotag = (HotelFilterInfo) info.getTag();
                    HotelFilterInfo lastInfotag = (HotelFilterInfo) lastInfo.getTag();
                    // Entries without a parent name match on id or Chinese name alone. Every entry
                    // that does not match this node is recorded in the shared static
                    // unMatchedAreaInfo list, and taken out again when a later node matches it.
                    // A selection already replaced by a sibling node of this tree is not recorded.
                    // Duplicates are skipped using the list's contains check.
                    if (TextUtils.isEmpty(lastInfo.getParentName())) {//只相等其他条件,比如星级、火车站条件

                        // Matching on id or on Chinese name means an entry whose id differs but
                        // whose name is the same still counts as the same filter.
                        if (infotag.getId() == lastInfotag.getId()
                                || infotag.getNameCn().equals(lastInfotag.getNameCn())) {//如果有匹配的项，通用筛选，则添加新筛选
                            hasSame = true;
                            infotag.setSugActInfo(lastInfotag.getSugActInfo());
                            oldInfo = lastInfo;
                        } else {//添加未匹配到的筛选
                            if (NewHotelListActivity.unMatchedAreaInfo == null) {
                                NewHotelListActivity.unMatchedAreaInfo = new ArrayList<>();
                            }
                            if (!NewHotelListActivity.unMatchedAreaInfo.contains(lastInfotag)) {
                                NewHotelListActivity.unMatchedAreaInfo.add(lastInfotag);
                            }
                        }
                    } else {//行政区ID为0,直接相等父节点筛选,不要比较子筛选
                        // With id 0, parent name, id and name must all agree, which is stricter
                        // than the either-or test used when the id is set.
                        if (lastInfotag.getId() == 0) {
                            if (info.getParentName().equals(lastInfo.getParentName())
                                    && infotag.getId() == lastInfotag.getId()
                                    && infotag.getNameCn().equals(lastInfotag.getNameCn())) {
                                hasSame = true;
                                infotag.setSugActInfo(lastInfotag.getSugActInfo());
                                oldInfo = lastInfo;
                            }
                        } else {//同区域比较子筛选
                            // Entries under a different parent name are neither matched nor
                            // recorded as unmatched in this branch.
                            if (info.getParentName().equals(lastInfo.getParentName())) {
                                if (infotag.getId() == lastInfotag.getId()
                                        || infotag.getNameCn().equals(lastInfotag.getNameCn())) {
                                    hasSame = true;
                                    infotag.setSugActInfo(lastInfotag.getSugActInfo());
                                    oldInfo = lastInfo;
                                } else if (lastInfo.getParent() != info.getParent()) {//添加未匹配到的筛选
                                    if (NewHotelListActivity.unMatchedAreaInfo == null) {
                                        NewHotelListActivity.unMatchedAreaInfo = new ArrayList<>();
                                    }
                                    if (!NewHotelListActivity.unMatchedAreaInfo.contains(lastInfotag)) {
                                        NewHotelListActivity.unMatchedAreaInfo.add(lastInfotag);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            //距商圈特殊处理，以半径对应的距离选项为准，但是如果已选中项里有距商圈，则按原来的方法走
            if (!hasSame && radius > 0
                    && HotelConstants.isDistanceEnabledIn937
                    && info.getTag() != null
                    && ((HotelFilterInfo) info.getTag()).getTypeId() == 2001) {
                if (!isHasDistance(lastInfos)) {//当前已选中的商圈没有设置距商圈
                    // radius is in metres and truncated to whole kilometres: 2500 gives 2, 999
                    // gives 0, and 0 never reaches here because radius > 0 is required above.
                    int value = (int) (1.0 * radius / 1000);
                    HotelFilterInfo infotag = (HotelFilterInfo) info.getTag();
                    // The option's name with its last three characters removed must parse as that
                    // integer; a name shorter than three characters or with a non-numeric prefix
                    // throws from substring or Integer.valueOf, and 不限 is excluded before the
                    // parse.
                    if (infotag.getTypeId() == 2001 && !TextUtils.isEmpty(infotag.getNameCn())
                            && !"不限".equals(infotag.getNameCn())
                            && value == Integer.valueOf(infotag.getNameCn().substring(0, infotag.getNameCn().length() - 3))) {
                        hasSame = true;
                        oldInfo = null;//距商圈不删除之前的
                    }
                }
            }
            // The previous selection is swapped for the node just built, so lastInfos afterwards
            // holds objects from the new tree, and it no longer counts as unmatched. When several
            // entries match, the last one seen is the one removed.
            if (hasSame && oldInfo != null) {
                if (NewHotelListActivity.unMatchedAreaInfo != null) {
                    NewHotelListActivity.unMatchedAreaInfo.remove(oldInfo.getTag());
                }
                // Removing and adding after the loop keeps the for-each over lastInfos free of
                // concurrent modification; lastInfos must be modifiable. A null lastInfos never
                // yields an oldInfo, so it cannot reach here.
                lastInfos.remove(oldInfo);//删除相同区域
                lastInfos.add(info);//添加新筛选
            }
        }
        return hasSame;
    }

    /**
     * For callers that keep the chosen area nodes in a SelectSerchChildInfo; no recall radius is
     * known there, so the distance option is matched like any other.
     */
    public static void parseResp2AreaTreeData(HotelFilterInfoResp resp, Group<HotelSearchChildDataInfo> hotelSearchDataInfos, SelectSerchChildInfo selectInfo) {
        // The list that getChildDataInfos returns is what checkHasSameLeaf edits; a null
        // selectInfo means no earlier selection to match.
        parseResp2AreaTreeData(resp, hotelSearchDataInfos, selectInfo == null ? null : selectInfo.getChildDataInfos(), 0);
    }

    /**
     * Builds the filter tree of the groups listed in resp.filterGroup: one top node per group, its
     * options below it, nested as the response nests them. An option equal (typeId and id) to an
     * entry of lastInfos is selected, with its parents below the top node (whose flag HotelFilterView keeps
     * for the left row it shows), and added to selectChildDataInfos.
     * payType ([0] member, [1] red packet; may be null) preselects the matching option of the
     * single-choice "支付方式" group when nothing in it was chosen before, [0] first.
     */
    public static void parseResp2TreeData(HotelFilterInfoResp resp, Group<HotelSearchChildDataInfo> hotelSearchDataInfos,
                                          List<HotelSearchChildDataInfo> lastInfos, boolean[] payType,
                                          Group<HotelSearchChildDataInfo> selectChildDataInfos) {
        // Any of the three missing adds nothing; hotelSearchDataInfos is only appended to, so
        // nodes already in it stay in front.
        if (resp == null || resp.hotelFilterInfos == null || resp.filterGroup == null) {
            return;
        }
        for (HotelFilterInfo groupInfo : resp.hotelFilterInfos) {
            // Only groups whose typeId is listed in filterGroup become top nodes; null entries are
            // skipped.
            if (groupInfo == null || !resp.filterGroup.contains(groupInfo.typeId)) {
                continue;
            }
            HotelSearchChildDataInfo groupData = new HotelSearchChildDataInfo();
            groupData.setName(groupInfo.nameCn);
            groupData.setNameEN(groupInfo.nameEN);
            groupData.setTag(groupInfo.getSelf());
            hotelSearchDataInfos.add(groupData);
            // Children are built and earlier selections marked before the payment preselection
            // runs, so hasChildSelected already reflects lastInfos.
            addFilterChildren(groupData, groupInfo, lastInfos, selectChildDataInfos);
            if (payType != null && "支付方式".equals(groupData.getName()) && !groupData.hasChildSelected()
                    && groupData.getChildDataInfos() != null) {
                String[] payNames = {"会员", "红包"};
                // The loop ends at the shorter of payType and the two names and stops as soon as a
                // child is selected. Example: payType {true, true} selects the first 会员 option
                // only; {false, true} selects the first option whose name contains 红包.
                for (int i = 0; i < payType.length && i < payNames.length && !groupData.hasChildSelected(); i++) {
                    if (!payType[i]) {
                        continue;
                    }
                    // Only direct children of the payment group are searched, and the first name
                    // containing the word wins.
                    for (HotelSearchChildDataInfo child : groupData.getChildDataInfos()) {
                        if (child.getName() != null && child.getName().contains(payNames[i])) {
                            selectFilterNode(child, selectChildDataInfos);
                            break;
                        }
                    }
                }
            }
        }
    }

    private static void addFilterChildren(HotelSearchChildDataInfo parentData, HotelFilterInfo parentInfo,
                                          List<HotelSearchChildDataInfo> lastInfos,
                                          Group<HotelSearchChildDataInfo> selectChildDataInfos) {
        // A node is a leaf when the response says it has no sub nodes or gives no list; only
        // leaves are checked against lastInfos.
        if (!parentInfo.hasSubNode || parentInfo.subHotelFilterInfos == null) {
            parentData.setLeaf(true);
            return;
        }
        Group<HotelSearchChildDataInfo> children = new Group<>();
        parentData.setChildDataInfos(children);
        for (HotelFilterInfo info : parentInfo.subHotelFilterInfos) {
            if (info == null) {
                continue;
            }
            HotelSearchChildDataInfo data = new HotelSearchChildDataInfo();
            data.setName(info.nameCn);
            data.setNameEN(info.nameEN);
            data.setTag(info.getSelf());
            data.setParent(parentData);
            data.setParentName(parentData.getName());
            // Children copy the parent's select type, so a subtree shares the mode set on the node
            // above it.
            data.setSelectType(parentData.getSelectType());
            children.add(data);
            // Recursing first is what sets data's leaf flag, which the test just below depends on.
            addFilterChildren(data, info, lastInfos, selectChildDataInfos);
            if (data.isLeaf() && lastInfos != null) {
                for (HotelSearchChildDataInfo lastInfo : lastInfos) {
                    // An earlier selection matches on typeId and id together, with names playing
                    // no part, unlike the area tree; the first match is enough, so duplicates in
                    // lastInfos select the node once.
                    if (lastInfo != null && lastInfo.getTag() instanceof HotelFilterInfo
                            && ((HotelFilterInfo) lastInfo.getTag()).getTypeId() == info.getTypeId()
                            && ((HotelFilterInfo) lastInfo.getTag()).getId() == info.getId()) {
                        selectFilterNode(data, selectChildDataInfos);
                        break;
                    }
                }
            }
        }
    }

    private static void selectFilterNode(HotelSearchChildDataInfo data, Group<HotelSearchChildDataInfo> selectChildDataInfos) {
        data.setSelect(true);
        // Ancestors are marked up to but not including the top node: for group, district and
        // option, the option and district become selected and the group is left as it was.
        for (HotelSearchChildDataInfo parent = data.getParent(); parent != null && parent.getParent() != null; parent = parent.getParent()) {
            parent.setSelect(true);
        }
        // Only the node itself is recorded, not its marked ancestors; a null group just skips
        // recording.
        if (selectChildDataInfos != null) {
            selectChildDataInfos.add(data);
        }
    }

    //解析区域位置筛选树，并标记之前选中的节点
    public static void parseResp2AreaTreeData(HotelFilterInfoResp resp, Group<HotelSearchChildDataInfo> hotelSearchDataInfos, List<HotelSearchChildDataInfo> selectInfo, int radius) {
        // The area tree has a fixed depth of three, region, district and leaf; sub nodes below the
        // third level are not read, and every third-level node is made a leaf.
        if (resp != null) {
            List<HotelFilterInfo> filterInfos = resp.hotelFilterInfos;
            List<Integer> regionalLocationGroup = resp.regionalLocationGroup;

            if (filterInfos != null && regionalLocationGroup != null && filterInfos.size() > 0
                    && regionalLocationGroup.size() > 0) {
                for (int i = 0; i < filterInfos.size(); i++) {
                    HotelSearchChildDataInfo regionData = new HotelSearchChildDataInfo();
                    HotelFilterInfo regionInfo = filterInfos.get(i);
                    // Only entries whose typeId is listed in regionalLocationGroup become regions;
                    // entries of the list must be non-null.
                    if (regionalLocationGroup.contains(regionInfo.typeId)) {
                        regionData.setName(regionInfo.nameCn);
                        regionData.setNameEN(regionInfo.nameEN);
                        regionData.setTag(regionInfo.getSelf());
                        hotelSearchDataInfos.add(regionData);
                        boolean isNeedIntroduce = false;
                        // regionInfo must have a non-null nameCn, because equals is called on the
                        // node's name.
                        if (regionData.getName().equals("地铁站")) {//地铁站才显示介绍
                            isNeedIntroduce = true;
                        }
                        List<HotelFilterInfo> regionSubInfos = regionInfo.subHotelFilterInfos;
                        // When hasSubNode is set, regionSubInfos, and one level down
                        // districtSubInfos, must be non-null lists.
                        if (regionInfo.hasSubNode) {
                            Group<HotelSearchChildDataInfo> regionChildren = new Group<>();
                            regionData.setChildDataInfos(regionChildren);
                            for (int j = 0; j < regionSubInfos.size(); j++) {
                                HotelSearchChildDataInfo districtData = new HotelSearchChildDataInfo();
                                HotelFilterInfo districtInfo = regionSubInfos.get(j);
                                districtData.setName(districtInfo.nameCn);
                                districtData.setTag(districtInfo.getSelf());
                                districtData.setSelectType(regionData.getSelectType());
                                districtData.setParent(regionData);
                                districtData.setParentName(regionData.getName());
                                if (isNeedIntroduce) {
                                    districtData.setIntroduce(districtInfo.getIntroduce());
                                }
                                regionChildren.add(districtData);
                                List<HotelFilterInfo> districtSubInfos = districtInfo.subHotelFilterInfos;
                                if (districtInfo.hasSubNode) {
                                    Group<HotelSearchChildDataInfo> leafChildren = new Group<>();
                                    districtData.setChildDataInfos(leafChildren);
                                    for (int k = 0; k < districtSubInfos.size(); k++) {
                                        HotelSearchChildDataInfo childitem = new HotelSearchChildDataInfo();
                                        HotelFilterInfo leafInfo = districtSubInfos.get(k);
                                        childitem.setTag(leafInfo.getSelf());// 将二级Item数据附于Tag，便于筛选
                                        childitem.setName(leafInfo.nameCn);
                                        leafChildren.add(childitem);
                                        childitem.setParent(districtData);
                                        childitem.setSelectType(districtData.getSelectType());
                                        childitem.setParentName(districtData.getName());
                                        if (isNeedIntroduce) {
                                            childitem.setIntroduce(leafInfo.getIntroduce());
                                        }
                                        childitem.setLeaf(true);
                                        //判断之前选中的，当前是否包含
                                        if (checkHasSameLeaf(childitem, selectInfo, radius)) {
                                            childitem.setSelect(true);
                                            childitem.getParent().setSelect(true);
                                            childitem.getParent().getParent().setSelect(true);
                                        }
                                    }
                                } else {
                                    districtData.setLeaf(true);
                                    //判断之前选中的，当前是否包含
                                    if (checkHasSameLeaf(districtData, selectInfo, radius)) {
                                        districtData.setSelect(true);
                                        districtData.getParent().setSelect(true);
                                    }
                                }
                            }
                        } else {
                            regionData.setLeaf(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * @return HotelFilterInfoResp
     * @Title: parseHotelFilterInfoResp
     * @Description: 解析返回数据
     */
    public static HotelFilterInfoResp parseHotelFilterInfoResp(Object result) {
        // Never returns null; with a null result the object comes back as its constructor left it,
        // otherwise hotelFilterInfos is at least an empty list.
        HotelFilterInfoResp resp = new HotelFilterInfoResp();
        if (result != null) {
            // result must be a fastjson JSONObject; any other type throws ClassCastException here.
            JSONObject obj = (JSONObject) result;
            JSONArray filterGroup = obj.getJSONArray("filterGroup");
            JSONArray regionalLocationGroup = obj
                    .getJSONArray("regionalLocationGroup");
            JSONArray hotelFilterInfos = obj.getJSONArray("hotelFilterInfos");
            resp.hotelFilterInfos = new ArrayList<>();
            if (filterGroup != null) {
                // Group ids are parsed as ints; a missing array leaves that field as the
                // constructor set it.
                resp.filterGroup = JSON.parseArray(filterGroup.toString(),
                        int.class);
            }
            if (regionalLocationGroup != null) {
                resp.regionalLocationGroup = JSON.parseArray(
                        regionalLocationGroup.toString(), int.class);
            }
            // Filter entries are read only when filterGroup is present: a response with
            // regionalLocationGroup but no filterGroup yields an empty hotelFilterInfos, and
            // parseResp2AreaTreeData then builds no regions.
            if (filterGroup != null && hotelFilterInfos != null) {
                for (int i = 0; i < hotelFilterInfos.size(); i++) {
                    // Each element must be an object; it is turned back into text and parsed into
                    // HotelFilterInfo by fastjson.
                    JSONObject info = (JSONObject) hotelFilterInfos.get(i);
                    HotelFilterInfo parent = JSON
                            .parseObject(info.toString(), HotelFilterInfo.class);
                    resp.hotelFilterInfos.add(parent);
                }
            }
        }
        return resp;
    }

    /**
     * 筛选实体转换成JSONObject
     *
     * @param hotelFilterInfo
     * @return
     */
    public static JSONObject getJsonString(HotelFilterInfo hotelFilterInfo) {
        // Only the keys listed here are written: hasSubNode is included but the
        // subHotelFilterInfos list is not, so a reader of this JSON gets the flag without the
        // children. Price pair, region and POI objects go through JSON.toJSON, and the select mode
        // is written under selectMode.
        JSONObject obj = new JSONObject();
        obj.put("typeId", hotelFilterInfo.typeId);
        obj.put("id", hotelFilterInfo.id);
        obj.put("idV4", hotelFilterInfo.idV4);
        obj.put("nameCn", hotelFilterInfo.nameCn);
        obj.put("nameEN", hotelFilterInfo.nameEN);
        obj.put("nameExtCn", hotelFilterInfo.nameExtCn);
        obj.put("nameExtEn", hotelFilterInfo.nameExtEn);
        obj.put("typeNameCn", hotelFilterInfo.typeNameCn);
        obj.put("typeNameEn", hotelFilterInfo.typeNameEn);
        obj.put("hotelNum", hotelFilterInfo.hotelNum);
        obj.put("idCityV4", hotelFilterInfo.idCityV4);
        obj.put("hotelPricePair", JSON.toJSON(hotelFilterInfo.hotelPricePair));
        obj.put("regionInfo", JSON.toJSON(hotelFilterInfo.regionInfo));
        obj.put("poiInfo", JSON.toJSON(hotelFilterInfo.poiInfo));
        obj.put("hasSubNode", hotelFilterInfo.hasSubNode);
        obj.put("showPosition", hotelFilterInfo.showPosition);
        obj.put("introduce", hotelFilterInfo.introduce);
        obj.put("userDistribution", hotelFilterInfo.userDistribution);
        obj.put("parentTypeName", hotelFilterInfo.parentTypeName);
        obj.put("selectMode", hotelFilterInfo.isSelectMode());
        obj.put("uniqueID", hotelFilterInfo.getUniqueID());
        obj.put("paramId", hotelFilterInfo.getParamId());
        return obj;
    }


    /**
     * 将选中的房型筛选条件转换为埋点事件
     *
     * @param selectedRoomtypeFilterlist
     * @param spot
     * @return
     */
    public static InfoEvent getRoomFilterConditions(List<FastFilterIns> selectedRoomtypeFilterlist, String spot) {
        // When the list is null or empty, nothing is put into the returned event.
        InfoEvent infoEvent = new InfoEvent();
        if (selectedRoomtypeFilterlist != null && !selectedRoomtypeFilterlist.isEmpty()) {
            StringBuffer conditionsBf = new StringBuffer();
            // Example with spot s and the names 含单早 and 预付: the first adds {"rbreakfast":"含单早"}
            // and a comma because it is not last, the second goes to rvt, the trailing comma is
            // removed, and the result is {"s": [{"rbreakfast":"含单早"}]}.
            conditionsBf.append("{\"" + spot + "\": [");
            for (int i = 0; i < selectedRoomtypeFilterlist.size(); i++) {
                FastFilterIns fastFilterIns = selectedRoomtypeFilterlist.get(i);
                // getKeyWord_cn must not be null, as contains is called on it; names that fit none
                // of the three groups are left out of the event.
                String name = fastFilterIns.getKeyWord_cn();
                if (name.contains("早") || "不含早".equals(name) || "含单早".equals(name) || "含双早".equals(name) || "含三早及以上".equals(name)) {//早餐
                    conditionsBf.append("{\"rbreakfast\":\"");
                    conditionsBf.append(name);
                    conditionsBf.append("\"}");
                    // A separator follows each array item; a trailing one is dropped before the array closes.
                    if (i < selectedRoomtypeFilterlist.size() - 1) {
                        conditionsBf.append(",");
                    }
                } else if (name.contains("付") || "预付".equals(name) || "到店付".equals(name) || "现付".equals(name) || "担保".equals(name)) {//支付方式
                    // Payment names go to their own rvt field rather than into the array; with
                    // several, each is put under the same key.
                    infoEvent.put("rvt", name);
                } else if ("含礼包".equals(name) || "艺龙直销".equals(name) || "立即确认".equals(name) || "免费取消".equals(name)) {//专属优惠

                    conditionsBf.append("{\"gfilter\":\"");
                    conditionsBf.append(name);
                    conditionsBf.append("\"}");
                    if (i < selectedRoomtypeFilterlist.size() - 1) {
                        conditionsBf.append(",");
                    }
                }

            }
            if (conditionsBf.charAt(conditionsBf.length() - 1) == ',') {
                conditionsBf.deleteCharAt(conditionsBf.length() - 1);
            }
            // If nothing was appended after the opening bracket, the array is simply closed,
            // giving {"s": []}.
            conditionsBf.append("]}");
            // The StringBuffer itself, not a String, is stored under spot.
            infoEvent.put(spot, conditionsBf);
        }
        return infoEvent;
    }

    // 由左侧筛选构造房型FastFilterIns
    public static List<FastFilterIns> getSelectedRoomTypeFilterList(ArrayList<HotelSearchChildDataInfo> leftInfos) {

        List<FastFilterIns> roomFilter = new ArrayList<FastFilterIns>();
        // Keeps only nodes tagged with a type-1100 filter, in list order; the id becomes a string
        // and the Chinese name serves as both keyword and description.
        if (leftInfos != null) {
            for (HotelSearchChildDataInfo info : leftInfos) {
                if (info != null && info.getTag() instanceof HotelFilterInfo) {
                    HotelFilterInfo filterInfo = (HotelFilterInfo) info.getTag();

                    if (filterInfo != null && filterInfo.getTypeId() == 1100) {//房型筛选条件
                        FastFilterIns ins = new FastFilterIns();
                        ins.setTypeId(filterInfo.getTypeId());
                        ins.setKeyWord_cn(filterInfo.getNameCn());
                        ins.setDesc(filterInfo.getNameCn());
                        ins.setId("" + filterInfo.getId());
                        ins.setUniqueID(filterInfo.getUniqueID());
                        roomFilter.add(ins);
                    }

                }
            }
        }
        return roomFilter;

    }

    public static List<FastFilterIns> getSelectedRoomTypeFilterList(List<HotelFilterInfo> hotelFilterInfos) {
        List<FastFilterIns> roomFilter = new ArrayList<FastFilterIns>();
        // Same mapping as the overload taking tree nodes, applied to filters directly; null
        // entries are skipped.
        if (hotelFilterInfos != null && hotelFilterInfos.size() > 0) {
            for (HotelFilterInfo hotelFilterInfo : hotelFilterInfos) {
                if (hotelFilterInfo != null && hotelFilterInfo.getTypeId() == 1100) {
                    FastFilterIns ins = new FastFilterIns();
                    ins.setTypeId(hotelFilterInfo.getTypeId());
                    ins.setKeyWord_cn(hotelFilterInfo.getNameCn());
                    ins.setDesc(hotelFilterInfo.getNameCn());
                    ins.setId("" + hotelFilterInfo.getId());
                    ins.setUniqueID(hotelFilterInfo.getUniqueID());
                    roomFilter.add(ins);
                }
            }
        }
        return roomFilter;
    }

    /**
     * 配置筛选标签
     *
     * @param filterListKeyStr 选中的项目类型
     * @param leftInfos        列表筛选
     * @param areaInfos        商圈地标筛选
     * @param priceStartObj    星级价格
     * @param mKeyWordInfo     关键字搜索
     * @return
     */
    public static List<Object> setSelectedFilterTag(List<String> filterListKeyStr, List<HotelFilterInfo> leftInfos, List<HotelSearchChildDataInfo> areaInfos, PriceStartObj priceStartObj, HotelKeyword mKeyWordInfo) {
        // Tags follow the order of filterListKeyStr, which must not be null; a key listed twice
        // adds its tags twice, and unknown keys add nothing.
        List<Object> objFilterList = new ArrayList();
        for (String keyStr : filterListKeyStr) {
            if ("leftInfos".equals(keyStr)) {
                if (leftInfos != null && leftInfos.size() > 0) {
                    // Filters are walked from last to first, so the last entry of leftInfos
                    // becomes the first tag of this block; list filters get tag type 0.
                    for (int i = leftInfos.size() - 1; i >= 0; i--) {
                        HotelFilterInfo info = leftInfos.get(i);
                        com.velralio.hotel.entity.FilterTagType tagType = new com.velralio.hotel.entity.FilterTagType(0, info.getNameCn(), info);
                        objFilterList.add(tagType);
                    }
                }
            } else if ("areaInfo".equals(keyStr)) {
                if (areaInfos != null && areaInfos.size() > 0) {
                    com.velralio.hotel.entity.FilterTagType tagType;
                    for (HotelSearchChildDataInfo areaInfo : areaInfos) {
                        // Blank names and the 不限 option get no tag; area tags use type 1 and keep
                        // the node itself.
                        if (areaInfo != null && !HotelUtils.isEmptyString(areaInfo.getName()) && !"不限".equals(areaInfo.getName())) {
                            tagType = new com.velralio.hotel.entity.FilterTagType(1, areaInfo.getName(), areaInfo);
                            objFilterList.add(tagType);
                        }
                    }
                }
            } else if ("priceStartObj".equals(keyStr)) {

                //星级
                boolean isChoseStarCode = false;
                // priceStartObj must be non-null when its key is listed; index 0 of the star
                // states is never read, and each set index from 1 is added as an Integer tag, the
                // first loop only checking whether any is set.
                for (int i = 1; i < priceStartObj.getStarStates().length; i++) {
                    if (priceStartObj.getStarStates()[i]) {
                        isChoseStarCode = true;
                    }
                }
                if (isChoseStarCode) {
                    for (int i = 1; i < priceStartObj.getStarStates().length; i++) {
                        if (priceStartObj.getStarStates()[i]) {
                            objFilterList.add(i);
                        }
                    }
                }
                // The full range, low index 0 and high index PRICE_INDEX_HIGH, adds no tag. If
                // FILTERPRICE_RANGE held 150 at the low index and 300 at the high one, the tag
                // reads ¥150-¥300; a high bound equal to the top value becomes 0 and the tag reads
                // ¥150以上.
                if (!(priceStartObj.getLowindex() == 0 && priceStartObj.getHighindex() == HotelConstants.PRICE_INDEX_HIGH)) {

                    int price = HotelConstants.FILTERPRICE_RANGE[priceStartObj.getLowindex()];
                    int price2 = HotelConstants.FILTERPRICE_RANGE[priceStartObj.getHighindex()];
                    if (price2 == HotelConstants.FILTERPRICE_RANGE[HotelConstants.PRICE_INDEX_HIGH]) {
                        price2 = 0;
                    }
                    //价格区间
                    String priceSpan = "¥" + price + "" + (price2 == 0 ? "以上" : "-¥" + price2);

                    objFilterList.add(priceSpan);
                }
            } else if ("mKeyWordInfo".equals(keyStr)) {
                // A keyword already shown as a filter, where isFilter is true, is not added again
                // as a tag.
                if (mKeyWordInfo != null && HotelUtils.isNotEmpty(mKeyWordInfo.getName())
                        && !mKeyWordInfo.isFilter()) {

                    objFilterList.add(mKeyWordInfo);

                }
            }
        }
        return objFilterList;
    }

    /**
     * 将快筛联想词加入到筛选中品牌筛选中
     */
    public static void updateFastSelectedHotBrandToFilter(List<HotelFilterInfo> leftInfos,
                                                          List<HotelFilterInfo> selectedFasHotBrand,
                                                          List<HotelFilterInfo> unSelectedFastBrand) {
        // Replacing a null argument with a new list only affects this method: when leftInfos is
        // null, brands added below never reach the caller.
        if (leftInfos == null) {
            leftInfos = new ArrayList<>();
        }
        if (selectedFasHotBrand == null) {
            selectedFasHotBrand = new ArrayList<>();
        }
        if (unSelectedFastBrand == null) {
            unSelectedFastBrand = new ArrayList<>();
        }

        // A selected brand counts as present when a brand (typeId 3) or hot brand (1013) filter
        // has the same Chinese name and either the same parent type name or 热门 as parent; each
        // selected info needs non-null parent type name and name, and missing ones are appended.
        for (HotelFilterInfo info : selectedFasHotBrand) {
            if (info != null) {
                boolean isExist = false;
                for (HotelFilterInfo left : leftInfos) {
                    if (left != null && (3 == left.getTypeId()
                            || 1013 == left.getTypeId())
                            && (info.getParentTypeName().equals(left.getParentTypeName())
                            || "热门".equals(left.getParentTypeName()))
                            && info.getNameCn().equals(left.getNameCn())) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    leftInfos.add(info);
                }
            }
        }

        //未选中的快筛品牌，若在当前筛选中存在则删除
        for (HotelFilterInfo info : unSelectedFastBrand) {
            // Entries of unSelectedFastBrand must be non-null; at most one matching filter is
            // removed per entry, and breaking right after remove keeps the for-each iterator from
            // throwing ConcurrentModificationException.
            for (HotelFilterInfo left : leftInfos) {
                if (left != null && (3 == left.getTypeId()
                        || 1013 == left.getTypeId())
                        && (info.getParentTypeName().equals(left.getParentTypeName())
                        || "热门".equals(left.getParentTypeName()))
                        && info.getNameCn().equals(left.getNameCn())) {
                    leftInfos.remove(left);//删除当前筛选的品牌
                    break;
                }
            }
        }

    }

    //判断快速筛选中是否存在品牌
    public static boolean checkFastFilterHotBrandEnable(List<HotelFilterInfo> fastFilterIns) {

        // Looks exactly two levels below each brand or hot-brand group and returns true at the
        // first node whose fastFilterFlag is 1; flags at other depths are ignored.
        if (fastFilterIns != null && !fastFilterIns.isEmpty()) {
            for (HotelFilterInfo info : fastFilterIns) {

                if (info != null &&
                        (3 == info.getTypeId() //品牌
                                || 1013 == info.getTypeId())//热门品牌
                        && !info.isSubFilterInfosEmpty()) {
                    for (HotelFilterInfo info1 : info.subHotelFilterInfos) {
                        if (info1 != null && !info1.isSubFilterInfosEmpty()) {
                            for (HotelFilterInfo info2 : info1.subHotelFilterInfos) {
                                if (info2 != null && 1 == info2.getFastFilterFlag()) {
                                    return true;
                                }
                            }
                        }

                    }
                }
            }
        }

        return false;
    }

    /**
     * 取本地偏好
     *
     * @param context
     * @param travelType
     * @return
     */
    public static HotelFilterPreference getPreferenceData(Context context, int travelType) {
        HotelFilterPreference filterPreference = null;
        // Travel type 0 means no preference is looked up.
        if (travelType == 0) {

            return filterPreference;
        } else {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // Preferences are kept per user: the key ends with the card number from the User
            // singleton, and the value must be a JSON array of preference objects.
            String keyString = "com.dp.android.elong.preference." + User.getInstance().getCardNo();

            String historyPriceAndStarStr = sharedPreferences.getString(keyString, "");
            if (HotelUtils.isEmptyString(historyPriceAndStarStr)) {
                return filterPreference;
            }
            try {
                JsonParser parser = new JsonParser();
                JsonElement el = parser.parse(historyPriceAndStarStr);
                JsonArray jsonArray = el.getAsJsonArray();

                // Returns the first element whose traveTypeId equals travelType; if none does, the
                // last parsed one is cleared to null. A parse failure, a non-array value or a JSON
                // null element, which Gson maps to null and which then fails the comparison, also
                // ends in null.
                for (int i = 0; i < jsonArray.size(); i++) {
                    filterPreference = new Gson().fromJson(jsonArray.get(i), HotelFilterPreference.class);
                    if (travelType == filterPreference.traveTypeId) {
                        return filterPreference;
                    }
                }
                filterPreference = null;
            } catch (Exception e) {
                LogWriter.logException(TAG, "", e);
                filterPreference = null;
            }

        }
        return filterPreference;
    }

    //偏好实体转换成JSON字符串
    public static JSONObject getFilterPreferenceJSONObject(HotelFilterPreference filterPreference) {
        // Returns an empty object for a null preference or when building fails; hotelFilterInfo is
        // omitted when its list is null, and each filter goes through getJsonString, so it carries
        // the same limited key set.
        JSONObject filterPrejson = new JSONObject();
        if (filterPreference != null) {
            try {
                filterPrejson.put("starcode", filterPreference.starcode);
                filterPrejson.put("traveTypeId", filterPreference.traveTypeId);
                filterPrejson.put("city", JSON.toJSON(filterPreference.city));
                JSONArray jsonArray = new JSONArray();
                if (filterPreference.hotelFilterInfo != null) {
                    for (int i = 0; i < filterPreference.hotelFilterInfo.size(); i++) {
                        jsonArray.add(getJsonString(filterPreference.hotelFilterInfo.get(i)));
                    }
                    filterPrejson.put("hotelFilterInfo", jsonArray);
                }

            } catch (Exception e) {
                LogWriter.logException(TAG, "getFilterPreferenceJSONObject", e);
                filterPrejson = new JSONObject();
            }

        }
        return filterPrejson;
    }

    //确认是否存在偏好
    public static boolean checkFastFilterPreferenceEnable(HotelFilterPreference filterPreference) {
        // Only tests for null; a preference with no star, city or filter data still counts as
        // present.
        if (filterPreference != null) {
            return true;
        }
        return false;
    }

    //查询当前城市是否已存在价格偏好
    public static CityAndPrices getPreferenceCurCityPrice(List<CityAndPrices> cityPriceList, String cityId) {
        CityAndPrices cityAndPrice = null;
        // cityId is compared with each entry's integer city id after leading zeros are dropped;
        // null entries are skipped and the first match is returned.
        if (cityPriceList != null && !cityPriceList.isEmpty() && !HotelUtils.isEmptyString(cityId)) {
            String searchCityId = cityId;
            for (CityAndPrices prices : cityPriceList) {
                // The strip sits inside the loop, so each pass removes one more leading zero while
                // one remains: 0010 becomes 010 on the first pass and 10 on the second.
                if (searchCityId.startsWith("0")) {
                    searchCityId = searchCityId.replaceFirst("0", "");
                }

                if (prices != null && prices.cityId == HotelUtils.convertToInt(searchCityId, 0)) {
                    cityAndPrice = prices;
                    //最大值为-1则改为0，表示无限高
                    if (cityAndPrice.max == -1) {
                        // This edits the stored CityAndPrices object itself, so the preference
                        // holds 0 from then on and isPriceConflict compares against 0.
                        cityAndPrice.max = 0;
                    }
                    return cityAndPrice;
                }
            }

        }
        return cityAndPrice;
    }

    //是否还有其他类别的偏好设置存在，用 以显示不显示地标列表中的：全城
    public static boolean isOtherPreferenceExistExceptCityPrice(HotelFilterPreference filterPreference) {
        // City price entries play no part: only a non-empty star code or a non-empty filter list
        // counts.
        if (filterPreference != null) {
            if (HotelUtils.isNotEmpty(filterPreference.starcode)) {//星级
                return true;
            } else if (filterPreference.hotelFilterInfo != null && !filterPreference.hotelFilterInfo.isEmpty()) {//其他筛选
                return true;
            }
        }
        return false;
    }

    //判断星级是否存在冲突
    public static boolean isStarConflict(String preferenceCode, String starCode, boolean isModify) {
        // No stored star preference never conflicts. Examples with preference 3: search 3 gives no
        // conflict, search -1 conflicts only when isModify, search 4 conflicts either way; outside
        // modify mode starCode must be non-null.
        if (!HotelUtils.isEmptyString(preferenceCode)) {
            if (isModify) {
                if (!preferenceCode.equals(starCode)) {
                    return true;
                }
            } else {
                //搜索数据为-1时，或者与偏好相等时，表示没冲突
                if (!starCode.equals("-1")) {
                    if (!preferenceCode.equals(starCode)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    //价格是否存在冲突
    public static boolean isPriceConflict(HotelFilterPreference filterPreference, HotelSearchParam searchParam, boolean isModify) {
        if (filterPreference != null) {//存在偏好
            // searchParam must be non-null when a preference exists; its city id goes through the
            // same leading-zero stripping, and a city with no stored price never conflicts.
            CityAndPrices cityAndPrice = HotelFilterUtils.getPreferenceCurCityPrice(filterPreference.city, searchParam.getCityID());
            //查询当前城市是否存在价格偏好，若存在，再进行比较
            if (cityAndPrice != null) {
                if (isModify) {
                    // In modify mode any difference in either bound is a conflict.
                    if (searchParam.getLowestPrice() != cityAndPrice.min
                            || searchParam.getHighestPrice() != cityAndPrice.max) {
                        return true;
                    }
                } else {
                    //将偏好的和搜索条件对应起来
                    //最低价为0，最高价为全价或为0则不冲突；最低价与最高价其中一个为偏好值，一个不同或未设置情况下，为冲突
                    if (!(searchParam.getLowestPrice() == 0
                            && (searchParam.getHighestPrice() == 0
                            || searchParam.getHighestPrice() == HotelConstants.FILTERPRICE_RANGE[HotelConstants.PRICE_INDEX_HIGH]
                    ))) {
                        // Example with a stored range of 100 to 0 (no upper bound): search 0 to 0
                        // or 0 to the top value gives no conflict, search 100 to 0 gives no
                        // conflict, search 100 to 300 conflicts.
                        if (searchParam.getLowestPrice() != cityAndPrice.min
                                || searchParam.getHighestPrice() != cityAndPrice.max) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;

    }

    //判断筛选项是否有冲突隐患
    public static boolean isFilterConflict(List<HotelFilterInfo> preferenceFilterInfo, List<HotelFilterInfo> lefts, boolean isModify) {
        if (preferenceFilterInfo == null || preferenceFilterInfo.isEmpty()) {//不存在偏好
            return false;
        }
        if (lefts == null) {
            lefts = new ArrayList<>();
        }
        if (isModify && lefts.isEmpty()) {//编辑模式下不允许有无筛选情况
            return true;
        }
        // Both sets hold ids, so duplicates collapse: preferenceSet gets the ids of preference
        // filters that have a parent type name, set gets the ids of current filters of the same
        // type, and also of the same parent type name when the current one has one.
        Set<Integer> preferenceSet = new HashSet<>();
        Set<Integer> set = new HashSet<>();
        for (HotelFilterInfo preferenceFilter : preferenceFilterInfo) {
            //空项跳过
            if (preferenceFilter == null) {
                continue;
            }
            //自己的父名称空，不需关系冲突判断
            if (HotelUtils.isEmptyString(preferenceFilter.getParentTypeName())) {
                continue;
            }
            preferenceSet.add(preferenceFilter.getId());
            // Entries of lefts must be non-null; one without a parent type name matches any
            // preference of its type.
            for (HotelFilterInfo filterInfo : lefts) {
                //若本身无父名称直接判断类型是否冲突（地标判断时尤为明显）
                if (HotelUtils.isEmptyString(filterInfo.getParentTypeName())) {
                    if (filterInfo.getTypeId() == preferenceFilter.getTypeId()) {
                        set.add(filterInfo.getId());
                    }
                } else if (filterInfo.getTypeId() == preferenceFilter.getTypeId()
                        && filterInfo.getParentTypeName().equals(preferenceFilter.getParentTypeName())) {
                    //类型相同且父名字完全相同，则记录下来比较（如全城与中心商圈）
                    set.add(filterInfo.getId());
                }
            }
        }
        if (set.isEmpty()) {
            return isModify;//不存在筛选匹配上，非编辑模式下不冲突，编辑模式下为冲突
        } else if (set.size() == preferenceSet.size()) {
            for (Integer id : set) {
                //ID为空则跳过；偏好筛选ID中不存在此ID，说明有新的筛选，为冲突
                if (id == null) {
                    continue;
                }
                boolean isExist = false;
                for (Integer preferenceId : preferenceSet) {
                    if (preferenceId == null) {
                        continue;
                    }
                    if (id.intValue() == preferenceId.intValue()) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {//不完全匹配则为冲突
                    return true;
                }
            }
            return false;
        } else {
            return true;//数量都对不上一定没有完全重合
        }
    }

    /**
     * 查询不冲突的偏好，并加入搜索条件，显示为待选中状态状态
     */

    public static void addUnConflictFilterToLefts(List<HotelFilterInfo> preferenceFilterInfo, List<HotelFilterInfo> lefts) {
        if (preferenceFilterInfo == null || preferenceFilterInfo.isEmpty()) {//不存在偏好
            return;
        }
        // With a null lefts the method ends without storing anything the caller can see.
        if (lefts == null) {
            List<HotelFilterInfo> newLefts = new ArrayList<>();
            newLefts.addAll(preferenceFilterInfo);
            return;
        }

        // Preference entries must be non-null; filters added for one preference are already in
        // lefts when the next one is checked, and adding only after the inner loop keeps the
        // iteration over lefts unmodified.
        for (HotelFilterInfo preferenceFilter : preferenceFilterInfo) {
            int type = preferenceFilter.getTypeId();
            List<HotelFilterInfo> typeList = new ArrayList<>();
            for (HotelFilterInfo filterInfo : lefts) {
                //若本身无父名称，或者其父类型相同，则认为是同一个类型
                //地标，品牌，集团等类型有子类型的是根据其父类型来判断是否是同一个型
                //且品牌，集团等根据其父名称来判断是否为同一个型
                //地标，则点评等无子类型，则直接类型相同则认为是同一个类型
                if (HotelUtils.isEmptyString(filterInfo.getParentTypeName())) {
                    if (type == filterInfo.getTypeId()) {
                        typeList.add(filterInfo);
                    }
                } else if (type == filterInfo.getTypeId() && filterInfo.getParentTypeName().equals(preferenceFilter.getParentTypeName())) {
                    typeList.add(filterInfo);
                }
            }
            // With no current filter of the same kind the preference is appended. Otherwise it is
            // appended unless a matching current filter has the same id and is not in select mode;
            // a current id 5 in select mode still lets preference id 5 in, leaving two entries
            // with id 5.
            if (typeList.isEmpty()) {
                lefts.add(preferenceFilter);
            } else {
                boolean isExist = false;
                for (HotelFilterInfo temp : typeList) {
                    //非编辑状态，且相等，表示存在
                    if (!temp.isSelectMode() && temp.getId() == preferenceFilter.getId()) {
                        isExist = true;
                    }
                }
                if (!isExist) {
                    lefts.add(preferenceFilter);
                }
            }
        }
    }
}
