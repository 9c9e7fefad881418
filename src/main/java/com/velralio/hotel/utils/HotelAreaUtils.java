/*
 * Builds the area-location filter tree for hotel search from a JSON response, and converts between
 * a picked tree node and a query keyword. Both create methods build a root named 区域位置 with fixed
 * category children. They fill subway lines from SubwayStationTagInfos, hand each line to
 * processSubwayLineInfo for its stations, and sort the other LocationList entries into categories
 * by TypeID. filterNullNoLeafNode prunes empty branches. changeToHotelKeyword turns a selected
 * node into a HotelKeyword with a numeric type, and changeToSelectSerchChildInfo rebuilds a
 * one-entry selection from such a keyword using the same codes 1, 2, 3, 5 and 6.
 */
package com.velralio.hotel.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.HotelSearchDataInfo;
import com.velralio.hotel.entity.SelectSerchChildInfo;
import com.velralio.infrastructure.entity.Group;

/**
 * 独立关于区域的方法
 */

public class HotelAreaUtils {
	/**
	 * Returns null only when object is null. Any exception is caught below, so a caller may get a
	 * root whose categories are partly or wholly empty. For example, a non-JSONObject argument
	 * fails the cast at the SubwayStationTagInfos read and yields the root with four empty
	 * categories.
	 */
	public static HotelSearchDataInfo createHotelAreaData(Object object) {
		HotelSearchDataInfo districtSerchDataInfo = null;
		if (object != null) {
			try {
				districtSerchDataInfo = new HotelSearchDataInfo();
				districtSerchDataInfo.setName("区域位置");
				districtSerchDataInfo.setSelect(true);
				districtSerchDataInfo
						.setIconResource(R.drawable.icon_district_selecter);
				Group<HotelSearchChildDataInfo> districtchildDataInfos = new Group<HotelSearchChildDataInfo>();
				// The root's children are always, in this order: 商圈, 行政区, 地铁, 机场/火车站. Each child
				// keeps the root's name as its parent name, which changeToHotelKeyword later tests
				// with contains("区域").
				districtSerchDataInfo.setChildDataInfos(districtchildDataInfos);
				// 商圈
				HotelSearchChildDataInfo businessHotelSerchChildDataInfo = new HotelSearchChildDataInfo(
						R.drawable.icon_hotel_district, "商圈", false,
						districtSerchDataInfo.getName(),
						districtSerchDataInfo);
				Group<HotelSearchChildDataInfo> businessChild = new Group<HotelSearchChildDataInfo>();
				businessHotelSerchChildDataInfo.setChildDataInfos(businessChild);
				districtchildDataInfos.add(businessHotelSerchChildDataInfo);
				// 行政区
				HotelSearchChildDataInfo regionHotelSerchChildDataInfo = new HotelSearchChildDataInfo(
						R.drawable.icon_hotel_administrative_district, "行政区",
						false, districtSerchDataInfo.getName(),
						districtSerchDataInfo);
				Group<HotelSearchChildDataInfo> regionChild = new Group<HotelSearchChildDataInfo>();
				regionHotelSerchChildDataInfo.setChildDataInfos(regionChild);
				districtchildDataInfos.add(regionHotelSerchChildDataInfo);
				// 地铁
				HotelSearchChildDataInfo metroHotelSerchChildDataInfo = new HotelSearchChildDataInfo(
						R.drawable.icon_hotel_train, "地铁", false,
						districtSerchDataInfo.getName(), districtSerchDataInfo);
				// Unlike the other categories, 地铁 gets its child group only after the subway tag
				// array is read.
				districtchildDataInfos.add(metroHotelSerchChildDataInfo);
				// 机场/火车站
				HotelSearchChildDataInfo standhHotelSerchChildDataInfo = new HotelSearchChildDataInfo(
						R.drawable.icon_hotel_plane, "机场/火车站", false,
						districtSerchDataInfo.getName(), districtSerchDataInfo);
				Group<HotelSearchChildDataInfo> standChild = new Group<HotelSearchChildDataInfo>();
				standhHotelSerchChildDataInfo.setChildDataInfos(standChild);
				districtchildDataInfos.add(standhHotelSerchChildDataInfo);
				// 获取 SubwayStationTagInfos
				JSONArray subwayTagIDs = ((JSONObject) object)
						.getJSONArray("SubwayStationTagInfos");
				Group<HotelSearchChildDataInfo> metroHotelSerchChildDataInfos = new Group<HotelSearchChildDataInfo>();
				metroHotelSerchChildDataInfo
						.setChildDataInfos(metroHotelSerchChildDataInfos);
				// If SubwayStationTagInfos is absent, no subway lines are added and LocationList
				// is still read for 商圈, 行政区 and 机场/火车站.
				int subwayTagIDsSize = subwayTagIDs == null ? 0 : subwayTagIDs.size();

				// Each tag becomes one line node under 地铁 and is then filled with its stations. So
				// with 3 lines and 200 locations, LocationList is scanned 3 times, 600 entries in
				// all.
				for (int i = 0; i < subwayTagIDsSize; i++) {
					JSONObject subway = (JSONObject) subwayTagIDs.get(i);
					// 地铁名字 如 14号线
					HotelSearchChildDataInfo dataInfo = new HotelSearchChildDataInfo(
							0, subway.getString("TagName"), false,
							districtSerchDataInfo.getName(),
							metroHotelSerchChildDataInfo);
					metroHotelSerchChildDataInfos.add(dataInfo);
					processSubwayLineInfo(((JSONObject) object),
							dataInfo.getName(), dataInfo);
				}
				// 获取 LocationList
				JSONObject jsonObj = (JSONObject) object;
				JSONArray locationListArr = jsonObj.getJSONArray("LocationList");
				// A missing LocationList makes size() throw here. The catch below then returns the
				// tree with any subway lines already added, but with empty 商圈, 行政区 and 机场/火车站.
				int locationListArrSize = locationListArr.size();
				for (int i = 0; i < locationListArrSize; i++) {
					JSONObject locationListObj = (JSONObject) locationListArr
							.get(i);
					String TypeID = locationListObj.getString("TypeID");
					// Entries with an empty or absent TypeID are skipped. Entries whose TypeID
					// matches no branch, such as subway stations handled by processSubwayLineInfo,
					// get a node that is created and then dropped.
					if (!TextUtils.isEmpty(TypeID)) {
						HotelSearchChildDataInfo dataInfo = new HotelSearchChildDataInfo();
						// Airport/railway leaves copy no DataID, so changeToHotelKeyword later
						// gives them an empty id.
						if (TypeID.equals("Airport/Railway")
								&& standhHotelSerchChildDataInfo != null) {
							dataInfo.setParentInfo(standhHotelSerchChildDataInfo);
							dataInfo.setLeaf(true);
							dataInfo.setName(locationListObj.getString("DataName"));
							dataInfo.setParentName(districtSerchDataInfo.getName());
							dataInfo.setLatitude(locationListObj
									.getString("Lat"));
							dataInfo.setLongitude(locationListObj
									.getString("Lng"));
							standChild.add(dataInfo);
						} else if (TypeID.equals("Commercial")
								&& businessHotelSerchChildDataInfo != null) {
							dataInfo.setParentInfo(businessHotelSerchChildDataInfo);
							dataInfo.setLeaf(true);
							dataInfo.setName(locationListObj.getString("DataName"));
							dataInfo.setId(locationListObj.getString("DataID"));
							dataInfo.setParentName(districtSerchDataInfo.getName());
							dataInfo.setLatitude(locationListObj
									.getString("Lat"));
							dataInfo.setLongitude(locationListObj
									.getString("Lng"));
							businessChild.add(dataInfo);
						} else if (TypeID.equals("District")
								&& regionHotelSerchChildDataInfo != null) {
							dataInfo.setParentInfo(regionHotelSerchChildDataInfo);
							dataInfo.setLeaf(true);
							dataInfo.setId(locationListObj.getString("DataID"));
							dataInfo.setName(locationListObj.getString("DataName"));
							dataInfo.setParentName(districtSerchDataInfo.getName());
							dataInfo.setLatitude(locationListObj
									.getString("Lat"));
							dataInfo.setLongitude(locationListObj
									.getString("Lng"));
							regionChild.add(dataInfo);
						}

					}
				}

			} catch (Exception e) {
				// Swallowing the exception here is what lets a partial tree be returned instead of
				// a failure.
				e.printStackTrace();
			}
		}
		return districtSerchDataInfo;
	}

	/**
	 * Same as createHotelAreaData, with a fifth category, 酒店品牌, added after 机场/火车站 and filled from
	 * entries whose TypeID is HotelBrand. Null and failure handling are the same: null only for
	 * null input, otherwise a possibly partial tree.
	 */
	public static HotelSearchDataInfo createHotelAreaDataWithBrand(Object object) {
		HotelSearchDataInfo districtSerchDataInfo = null;
		if (object != null) {
			try {
				districtSerchDataInfo = new HotelSearchDataInfo();
				districtSerchDataInfo.setName("区域位置");
				districtSerchDataInfo.setSelect(true);
				districtSerchDataInfo
						.setIconResource(R.drawable.icon_district_selecter);
				Group<HotelSearchChildDataInfo> districtchildDataInfos = new Group<HotelSearchChildDataInfo>();
				districtSerchDataInfo.setChildDataInfos(districtchildDataInfos);
				// 商圈
				HotelSearchChildDataInfo businessHotelSerchChildDataInfo = new HotelSearchChildDataInfo(
						R.drawable.icon_hotel_district, "商圈", false,
						districtSerchDataInfo.getName(),
						districtSerchDataInfo);
				Group<HotelSearchChildDataInfo> businessChild = new Group<HotelSearchChildDataInfo>();
				businessHotelSerchChildDataInfo.setChildDataInfos(businessChild);
				districtchildDataInfos.add(businessHotelSerchChildDataInfo);
				// 行政区
				HotelSearchChildDataInfo regionHotelSerchChildDataInfo = new HotelSearchChildDataInfo(
						R.drawable.icon_hotel_administrative_district, "行政区",
						false, districtSerchDataInfo.getName(),
						districtSerchDataInfo);
				Group<HotelSearchChildDataInfo> regionChild = new Group<HotelSearchChildDataInfo>();
				regionHotelSerchChildDataInfo.setChildDataInfos(regionChild);
				districtchildDataInfos.add(regionHotelSerchChildDataInfo);
				// 地铁
				HotelSearchChildDataInfo metroHotelSerchChildDataInfo = new HotelSearchChildDataInfo(
						R.drawable.icon_hotel_train, "地铁", false,
						districtSerchDataInfo.getName(), districtSerchDataInfo);
				districtchildDataInfos.add(metroHotelSerchChildDataInfo);
				// 机场/火车站
				HotelSearchChildDataInfo standhHotelSerchChildDataInfo = new HotelSearchChildDataInfo(
						R.drawable.icon_hotel_plane, "机场/火车站", false,
						districtSerchDataInfo.getName(), districtSerchDataInfo);
				Group<HotelSearchChildDataInfo> standChild = new Group<HotelSearchChildDataInfo>();
				standhHotelSerchChildDataInfo.setChildDataInfos(standChild);
				districtchildDataInfos.add(standhHotelSerchChildDataInfo);
				// 酒店品牌
				HotelSearchChildDataInfo brandHotelSerchChildDataInfo = new HotelSearchChildDataInfo(
						R.drawable.icon_brand_selecter, "酒店品牌", false,
						districtSerchDataInfo.getName(), districtSerchDataInfo);
				Group<HotelSearchChildDataInfo> brandChild = new Group<HotelSearchChildDataInfo>();
				brandHotelSerchChildDataInfo.setChildDataInfos(brandChild);
				districtchildDataInfos.add(brandHotelSerchChildDataInfo);
				// 获取 SubwayStationTagInfos
				JSONArray subwayTagIDs = ((JSONObject) object)
						.getJSONArray("SubwayStationTagInfos");
				Group<HotelSearchChildDataInfo> metroHotelSerchChildDataInfos = new Group<HotelSearchChildDataInfo>();
				metroHotelSerchChildDataInfo
						.setChildDataInfos(metroHotelSerchChildDataInfos);
				// An absent SubwayStationTagInfos gives zero lines, so only LocationList feeds the
				// other categories.
				int subwayTagIDsSize = subwayTagIDs == null ? 0 : subwayTagIDs.size();

				for (int i = 0; i < subwayTagIDsSize; i++) {
					JSONObject subway = (JSONObject) subwayTagIDs.get(i);
					// 地铁名字 如 14号线
					HotelSearchChildDataInfo dataInfo = new HotelSearchChildDataInfo(
							0, subway.getString("TagName"), false,
							districtSerchDataInfo.getName(),
							metroHotelSerchChildDataInfo);
					metroHotelSerchChildDataInfos.add(dataInfo);
					processSubwayLineInfo(((JSONObject) object),
							dataInfo.getName(), dataInfo);
				}
				// 获取 LocationList
				JSONObject jsonObj = (JSONObject) object;
				JSONArray locationListArr = jsonObj.getJSONArray("LocationList");
				int locationListArrSize = locationListArr.size();
				for (int i = 0; i < locationListArrSize; i++) {
					JSONObject locationListObj = (JSONObject) locationListArr
							.get(i);
					String TypeID = locationListObj.getString("TypeID");
					if (!TextUtils.isEmpty(TypeID)) {
						HotelSearchChildDataInfo dataInfo = new HotelSearchChildDataInfo();
						// Brand leaves take a name and DataID but no Lat or Lng. The DataID
						// becomes the keyword id, with type 5, in changeToHotelKeyword.
						if (TypeID.equals("HotelBrand")
								&& brandHotelSerchChildDataInfo != null) {
							// brand
							dataInfo.setParentInfo(brandHotelSerchChildDataInfo);
							dataInfo.setName(locationListObj.getString("DataName"));
							dataInfo.setLeaf(true);
							dataInfo.setId(locationListObj.getString("DataID"));
							dataInfo.setParentName(districtSerchDataInfo.getName());
							brandChild.add(dataInfo);
						} else if (TypeID.equals("Airport/Railway")
								&& standhHotelSerchChildDataInfo != null) {
							dataInfo.setParentInfo(standhHotelSerchChildDataInfo);
							dataInfo.setLeaf(true);
							dataInfo.setName(locationListObj.getString("DataName"));
							dataInfo.setParentName(districtSerchDataInfo.getName());
							dataInfo.setLatitude(locationListObj
									.getString("Lat"));
							dataInfo.setLongitude(locationListObj
									.getString("Lng"));
							standChild.add(dataInfo);
						} else if (TypeID.equals("Commercial")
								&& businessHotelSerchChildDataInfo != null) {
							dataInfo.setParentInfo(businessHotelSerchChildDataInfo);
							dataInfo.setLeaf(true);
							dataInfo.setName(locationListObj.getString("DataName"));
							dataInfo.setId(locationListObj.getString("DataID"));
							dataInfo.setParentName(districtSerchDataInfo.getName());
							dataInfo.setLatitude(locationListObj
									.getString("Lat"));
							dataInfo.setLongitude(locationListObj
									.getString("Lng"));
							businessChild.add(dataInfo);
						} else if (TypeID.equals("District")
								&& regionHotelSerchChildDataInfo != null) {
							dataInfo.setParentInfo(regionHotelSerchChildDataInfo);
							dataInfo.setLeaf(true);
							dataInfo.setId(locationListObj.getString("DataID"));
							dataInfo.setName(locationListObj.getString("DataName"));
							dataInfo.setParentName(districtSerchDataInfo.getName());
							dataInfo.setLatitude(locationListObj
									.getString("Lat"));
							dataInfo.setLongitude(locationListObj
									.getString("Lng"));
							regionChild.add(dataInfo);
						}

					}
				}

			} catch (Exception e) {
				// As in createHotelAreaData, the partly built tree is still returned after the
				// trace is printed.
				e.printStackTrace();
			}
		}
		return districtSerchDataInfo;
	}

	/**
	 * 通过LocationList获取数据,就是搜索的二级界面,选择地铁站之后的数据是从这里获得的
	 * 
	 * @param object
	 */
	public static void processSubwayLineInfo(JSONObject object,
			String subwayLineName, HotelSearchChildDataInfo dataInfo)
			throws JSONException {
		// Replaces any child group dataInfo already had, so calling this twice for one line node
		// does not duplicate its stations.
		JSONArray locationListArr = object.getJSONArray("LocationList");
		Group<HotelSearchChildDataInfo> childDataInfos = new Group<HotelSearchChildDataInfo>();

		dataInfo.setChildDataInfos(childDataInfos);

		int locationListArrSize = locationListArr.size();
		// Only entries with TypeID "Subway Station" whose TagName equals the line name are kept.
		// The TypeID check runs first, so entries of other types may lack TagName. A station entry
		// without TagName makes equals throw, and the create methods catch that.
		for (int i = 0; i < locationListArrSize; i++) {
			JSONObject metroLineObj = (JSONObject) locationListArr.get(i);
			String TypeID = metroLineObj.getString("TypeID");
			String TagName = metroLineObj.getString("TagName");
			if ("Subway Station".equals(TypeID) && TagName.equals(subwayLineName)) {
				// Station nodes are built with true where the category and line nodes pass false.
				// They take dataInfo's parent name, which is the root name 区域位置.
				HotelSearchChildDataInfo metroLineInfo = new HotelSearchChildDataInfo(
						0, metroLineObj.getString("DataName"), true,
						dataInfo.getParentName(), dataInfo);
				childDataInfos.add(metroLineInfo);
				metroLineInfo.setLatitude(metroLineObj.getString("Lat"));
				metroLineInfo.setLongitude(metroLineObj.getString("Lng"));
			}
		}
	}

	/**
	 * 置空没有子节点的数据
	 * 
	 * @param data
	 */
	public static void filterNullNoLeafNode(Group<HotelSearchChildDataInfo> data) {
		// A null or empty group is left untouched.
		if (data != null && data.size() > 0) {
			// Walking from the last index down means a removal only shifts elements that have
			// already been visited.
			for (int i = data.size() - 1; i >= 0; i--) {
				HotelSearchChildDataInfo info = data.get(i);
				if (!(info.isLeaf())) {
					Group<HotelSearchChildDataInfo> childgroup = info
							.getChildDataInfos();
					// Emptiness is checked before recursing. A node whose children are all removed
					// during the recursive call therefore stays, with an empty group, until a
					// later call.
					if (childgroup != null && childgroup.size() > 0) {
						filterNullNoLeafNode(childgroup);
					} else {
						// Leaf nodes are never removed, only non-leaf nodes with a null or empty
						// child group.
						data.remove(info);
					}
				}
			}
		}
	}

	/**
	 * 选择一个筛选条件后转化为一个查询关键字对象
	 * 
	 * @param data
	 * @return
	 */
	public static HotelKeyword changeToHotelKeyword(HotelSearchChildDataInfo data) {
		// A null argument yields a fresh, unfilled HotelKeyword.
		HotelKeyword keyword = new HotelKeyword();
		if (data != null) {
			// Type stays -1 when the node's parent name lacks 区域. changeToSelectSerchChildInfo
			// treats -1 as "no selection".
			int areaType = -1;
			String distinctId = "";// 根据type 如果是行政区或者是商圈需要添加distinctId到关键字
			double lan = 0;
			double lng = 0;
			// 根据父节点的名字来分别一级菜单中的类型
			if (data.getParentName().contains("区域")) {
				if (data.getParentInfo().getName().equals("商圈")) {
					areaType = 3;// 点击右边的商圈
					distinctId = data.getId();
				} else if (data.getParentInfo().getName().equals("行政区")) {
					areaType = 6;// 点击右边的行政区
					distinctId = data.getId();
				} else if (data.getParentInfo().getName().equals("机场/火车站")) {
					areaType = 1;// 点击右边的机场火车站
				}
				else if (data.getParentInfo().getName().equals("酒店品牌")) {
					areaType = 5;// 点击右边的品牌
					distinctId = data.getId();// brandid
				} else {
					areaType = 2;// 点击右边的地铁
				}
			}

			// Coordinates stay 0 unless both strings are non-empty. Brand leaves, for example,
			// copy no Lat or Lng.
			if (StringUtils.isNotEmpty(data.getLatitude())
					&& StringUtils.isNotEmpty(data.getLongitude())) {
				lan = Double.parseDouble(data.getLatitude());
				lng = Double.parseDouble(data.getLongitude());
			}
			keyword.setName(data.getName());
			// For a subway station, this stores the line name, such as 14号线, rather than 地铁.
			// changeToSelectSerchChildInfo restores it as the parent name for type 2.
			keyword.setParentName(data.getParentInfo().getName());
			keyword.setType(areaType);
			keyword.setLat(lan);
			keyword.setLng(lng);
			// Holds DataID for 商圈, 行政区 and brand picks, and an empty string for airport/railway
			// and subway picks.
			keyword.setId(distinctId);// 如果是品牌,distinctid需要设置为brandID
		}
		return keyword;
	}

	/**
	 * 根据关键字对象转化为熟悉的一个查询参数
	 * 
	 * @param mKeyWordInfo
	 * @return
	 */
	public static SelectSerchChildInfo changeToSelectSerchChildInfo(
			HotelKeyword mKeyWordInfo) {
		// The returned object always wraps a group. That group is empty when the keyword has no
		// name or its type is -1, 9 or 99.
		Group<HotelSearchChildDataInfo> childDataInfos = new Group<HotelSearchChildDataInfo>();
		SelectSerchChildInfo mSSInfo = new SelectSerchChildInfo(childDataInfos);
		// name为空,或者为搜索风啊的时候返回空对象
		if (!StringUtils.isEmpty(mKeyWordInfo.getName())
				&& mKeyWordInfo.getType() != -1 // 语音输入可能type==9
				&& mKeyWordInfo.getType() != 9
				&& mKeyWordInfo.getType() != 99) {

			HotelSearchDataInfo parentInfo = new HotelSearchDataInfo();
			HotelSearchChildDataInfo info = new HotelSearchChildDataInfo();
			// Only the type codes set by changeToHotelKeyword get a parent name. Any other type,
			// such as 4, leaves the parent unnamed but still adds the child.
			switch (mKeyWordInfo.getType()) {

			case 1:// 机场火车站
				parentInfo.setName("机场/火车站");
				break;
			// Subway keywords carry the line name as parent name, so the rebuilt parent is the
			// line, for example 14号线, not 地铁.
			case 2: // 地铁-某线路
				parentInfo.setName(mKeyWordInfo.getParentName());
				break;
			case 3: // 商圈
				parentInfo.setName("商圈");
				break;
			case 5:// 品牌
				parentInfo.setName("酒店品牌");
				break;
			case 6: // 行政区
				parentInfo.setName("行政区");
				break;
			}

			// Only the name and a parent with a name are rebuilt. Id, coordinates and the leaf
			// flag are not carried over from the keyword.
			info.setName(mKeyWordInfo.getName());
			info.setParentInfo(parentInfo);
			mSSInfo.getChildDataInfos().add(info);
		}
		// Returns the wrapper either with exactly one child or with none.
		return mSSInfo;
	}

}
