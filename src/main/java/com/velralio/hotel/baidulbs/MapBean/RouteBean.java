package com.velralio.hotel.baidulbs.MapBean;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * One planned route: its summary (info, time in minutes, distance text), its steps and its two
 * end points. It travels to the navigation screen as a Parcelable extra ("naviga_data").
 */
public class RouteBean implements Parcelable {

    private String info;
    private int time;
    private String distance;
    private List<DataBean> infoList;
    private LatLng startLatlng;
    private LatLng endLatlng;

    public RouteBean() {
    }

    protected RouteBean(Parcel in) {
        info = in.readString();
        time = in.readInt();
        distance = in.readString();
        infoList = in.createTypedArrayList(DataBean.CREATOR);
        startLatlng = in.readParcelable(LatLng.class.getClassLoader());
        endLatlng = in.readParcelable(LatLng.class.getClassLoader());
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public List<DataBean> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<DataBean> infoList) {
        this.infoList = infoList;
    }

    public LatLng getStartLatlng() {
        return startLatlng;
    }

    public void setStartLatlng(LatLng startLatlng) {
        this.startLatlng = startLatlng;
    }

    public LatLng getEndLatlng() {
        return endLatlng;
    }

    public void setEndLatlng(LatLng endLatlng) {
        this.endLatlng = endLatlng;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(info);
        dest.writeInt(time);
        dest.writeString(distance);
        dest.writeTypedList(infoList);
        dest.writeParcelable(startLatlng, flags);
        dest.writeParcelable(endLatlng, flags);
    }

    public static final Creator<RouteBean> CREATOR = new Creator<RouteBean>() {
        @Override
        public RouteBean createFromParcel(Parcel in) {
            return new RouteBean(in);
        }

        @Override
        public RouteBean[] newArray(int size) {
            return new RouteBean[size];
        }
    };

    /**
     * One step of a route: its instruction text, the step type name (e.g. "WAKLING", "BUSLINE",
     * "SUBWAY") and, for walking steps, the walking distance in metres.
     */
    public static class DataBean implements Parcelable {

        private String navigationInfo;
        private String type;
        private int walk_distance;

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            navigationInfo = in.readString();
            type = in.readString();
            walk_distance = in.readInt();
        }

        public String getNavigationInfo() {
            return navigationInfo;
        }

        public void setNavigationInfo(String navigationInfo) {
            this.navigationInfo = navigationInfo;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getWalk_distance() {
            return walk_distance;
        }

        public void setWalk_distance(int walk_distance) {
            this.walk_distance = walk_distance;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(navigationInfo);
            dest.writeString(type);
            dest.writeInt(walk_distance);
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
