/*
 * Part of the stand-in for the Baidu map SDK's search services (GeoCoder, PoiSearch,
 * RoutePlanSearch) and the location SDK, which need a server that cannot be had. Not an SDK
 * class: the short table of well-known places in Beijing, Shanghai, Guangzhou and Shenzhen that those
 * stand-ins answer from (reverse geocoding: the nearest place; nearby search: the places within
 * the radius). Coordinates are approximate and in the one system the stand-ins use throughout.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PlaceTable {

    /** A reverse lookup further than this from every place finds nothing. */
    public static final double REVERSE_LIMIT_METRES = 50000;

    public static final class Place {
        public final String name;
        /** The search keyword this place answers to (景点, 美食, 公交站, 娱乐, 购物, 地铁, 火车站, 机场). */
        public final String category;
        public final String province;
        public final String city;
        public final String district;
        public final String street;
        public final LatLng location;

        Place(String name, String category, String province, String city, String district, String street, double lat, double lng) {
            this.name = name;
            this.category = category;
            this.province = province;
            this.city = city;
            this.district = district;
            this.street = street;
            this.location = new LatLng(lat, lng);
        }

        /** Full address, e.g. 北京市东城区东长安街 or 广东省广州市海珠区阅江西路. */
        public String address() {
            return (province.equals(city) ? "" : province) + city + district + street;
        }
    }

    public static final String COUNTRY = "中国";

    private static final List<Place> PLACES = new ArrayList<Place>();

    static {
        add("天安门", "景点", "北京市", "北京市", "东城区", "东长安街", 39.9087, 116.3975);
        add("故宫博物院", "景点", "北京市", "北京市", "东城区", "景山前街", 39.9163, 116.3972);
        add("国家大剧院", "娱乐", "北京市", "北京市", "西城区", "西长安街", 39.9035, 116.3890);
        add("王府井步行街", "购物", "北京市", "北京市", "东城区", "王府井大街", 39.9110, 116.4105);
        add("前门大街", "美食", "北京市", "北京市", "东城区", "前门大街", 39.8960, 116.3980);
        add("天安门东地铁站", "地铁", "北京市", "北京市", "东城区", "东长安街", 39.9075, 116.4013);
        add("天安门广场东公交站", "公交站", "北京市", "北京市", "东城区", "广场东侧路", 39.9040, 116.4000);
        add("北京站", "火车站", "北京市", "北京市", "东城区", "北京站街", 39.9029, 116.4270);
        add("三里屯太古里", "购物", "北京市", "北京市", "朝阳区", "三里屯路", 39.9338, 116.4540);
        add("北京首都国际机场", "机场", "北京市", "北京市", "顺义区", "机场西路", 40.0799, 116.6031);
        add("外滩", "景点", "上海市", "上海市", "黄浦区", "中山东一路", 31.2400, 121.4900);
        add("南京路步行街", "购物", "上海市", "上海市", "黄浦区", "南京东路", 31.2355, 121.4800);
        add("人民广场地铁站", "地铁", "上海市", "上海市", "黄浦区", "人民大道", 31.2326, 121.4752);
        add("豫园", "景点", "上海市", "上海市", "黄浦区", "安仁街", 31.2272, 121.4921);
        add("东方明珠", "景点", "上海市", "上海市", "浦东新区", "世纪大道", 31.2397, 121.4998);
        add("上海虹桥站", "火车站", "上海市", "上海市", "闵行区", "申贵路", 31.1945, 121.3205);
        add("上海浦东国际机场", "机场", "上海市", "上海市", "浦东新区", "启航路", 31.1443, 121.8083);
        add("黄河路美食街", "美食", "上海市", "上海市", "黄浦区", "黄河路", 31.2370, 121.4720);
        add("人民广场公交站", "公交站", "上海市", "上海市", "黄浦区", "西藏中路", 31.2318, 121.4762);
        add("上海大剧院", "娱乐", "上海市", "上海市", "黄浦区", "人民大道", 31.2305, 121.4690);
        add("上海站", "火车站", "上海市", "上海市", "静安区", "秣陵路", 31.2495, 121.4559);
        add("广州塔", "景点", "广东省", "广州市", "海珠区", "阅江西路", 23.1066, 113.3245);
        add("北京路步行街", "购物", "广东省", "广州市", "越秀区", "北京路", 23.1257, 113.2694);
        add("公园前地铁站", "地铁", "广东省", "广州市", "越秀区", "中山五路", 23.1260, 113.2650);
        add("上下九步行街", "美食", "广东省", "广州市", "荔湾区", "上下九路", 23.1190, 113.2520);
        add("广州南站", "火车站", "广东省", "广州市", "番禺区", "石山大道", 22.9890, 113.2692);
        add("广州白云国际机场", "机场", "广东省", "广州市", "花都区", "机场大道", 23.3924, 113.2988);
        add("天河城公交站", "公交站", "广东省", "广州市", "天河区", "天河路", 23.1320, 113.3250);
        add("广州大剧院", "娱乐", "广东省", "广州市", "天河区", "珠江西路", 23.1168, 113.3190);
        add("天河城", "购物", "广东省", "广州市", "天河区", "天河路", 23.1322, 113.3223);
        add("天河南美食街", "美食", "广东省", "广州市", "天河区", "天河南二路", 23.1290, 113.3270);
        add("体育西路地铁站", "地铁", "广东省", "广州市", "天河区", "天河路", 23.1335, 113.3212);
        add("广州东站", "火车站", "广东省", "广州市", "天河区", "林和中路", 23.1505, 113.3250);
        add("莲花山公园", "景点", "广东省", "深圳市", "福田区", "红荔路", 22.5568, 114.0611);
        add("世界之窗", "景点", "广东省", "深圳市", "南山区", "深南大道", 22.5361, 113.9737);
        add("东门老街", "美食", "广东省", "深圳市", "罗湖区", "解放路", 22.5470, 114.1180);
        add("华强北美食街", "美食", "广东省", "深圳市", "福田区", "华强北路", 22.5440, 114.0850);
        add("会展中心公交站", "公交站", "广东省", "深圳市", "福田区", "福华三路", 22.5330, 114.0580);
        add("深圳音乐厅", "娱乐", "广东省", "深圳市", "福田区", "福中一路", 22.5440, 114.0570);
        add("华强北商业街", "购物", "广东省", "深圳市", "福田区", "华强北路", 22.5453, 114.0862);
        add("会展中心地铁站", "地铁", "广东省", "深圳市", "福田区", "福华三路", 22.5362, 114.0590);
        add("深圳北站", "火车站", "广东省", "深圳市", "龙华区", "致远中路", 22.6094, 114.0291);
        add("深圳站", "火车站", "广东省", "深圳市", "罗湖区", "建设路", 22.5317, 114.1179);
        add("深圳宝安国际机场", "机场", "广东省", "深圳市", "宝安区", "机场道", 22.6393, 113.8107);
    }

    private static void add(String name, String category, String province, String city, String district, String street, double lat, double lng) {
        PLACES.add(new Place(name, category, province, city, district, street, lat, lng));
    }

    private PlaceTable() {
    }

    /** The place nearest to the point, or null when none lies within REVERSE_LIMIT_METRES. */
    public static Place nearest(LatLng point) {
        Place best = null;
        double bestDistance = REVERSE_LIMIT_METRES;
        if (point == null) {
            return null;
        }
        for (Place p : PLACES) {
            double d = DistanceUtil.getDistance(point, p.location);
            if (d <= bestDistance) {
                best = p;
                bestDistance = d;
            }
        }
        return best;
    }

    /**
     * The places within radius metres of the point whose category or name holds the keyword (all
     * of them for an empty keyword), nearest first.
     */
    public static List<Place> within(final LatLng point, double radius, String keyword) {
        List<Place> found = new ArrayList<Place>();
        if (point == null) {
            return found;
        }
        for (Place p : PLACES) {
            boolean matches = keyword == null || keyword.length() == 0 || p.category.equals(keyword) || p.name.contains(keyword);
            if (matches && DistanceUtil.getDistance(point, p.location) <= radius) {
                found.add(p);
            }
        }
        Collections.sort(found, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(DistanceUtil.getDistance(point, a.location), DistanceUtil.getDistance(point, b.location));
            }
        });
        return found;
    }

    /** The place whose name holds the given name, in the given city when one is given; or null. */
    public static Place find(String city, String name) {
        if (name == null || name.length() == 0) {
            return null;
        }
        for (Place p : PLACES) {
            boolean inCity = city == null || city.length() == 0 || p.city.startsWith(city) || city.startsWith(p.city);
            if (inCity && (p.name.contains(name) || name.contains(p.name))) {
                return p;
            }
        }
        return null;
    }
}
