/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.search.core.PoiInfo: one place found by a
 * search. phoneNum stays null: the stand-in's place table holds no phone numbers.
 */
package com.baidu.mapapi.search.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

/**
 * Only these five fields are stored and passed through a Parcel, while the SDK's PoiInfo carries
 * more, such as uid.
 */
public class PoiInfo implements Parcelable {

    public String name;
    public LatLng location;
    public String address;
    public String city;
    public String phoneNum;

    public PoiInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeParcelable(location, flags);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(phoneNum);
    }

    public static final Creator<PoiInfo> CREATOR = new Creator<PoiInfo>() {
        @Override
        public PoiInfo createFromParcel(Parcel in) {
            PoiInfo info = new PoiInfo();
            info.name = in.readString();
            info.location = in.readParcelable(LatLng.class.getClassLoader());
            info.address = in.readString();
            info.city = in.readString();
            info.phoneNum = in.readString();
            return info;
        }

        @Override
        public PoiInfo[] newArray(int size) {
            return new PoiInfo[size];
        }
    };
}
