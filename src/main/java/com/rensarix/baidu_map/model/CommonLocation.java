/*
 * Holds one location result with its city data and converts it to AMap coordinates on demand. It
 * can cross screens by Java serialization or as a Parcel. Both paths are kept in step by hand:
 * writeToParcel and CREATOR must list the fields in the same order.
 */
package com.rensarix.baidu_map.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.rensarix.baidu_map.CoordinateTransform;

import java.io.Serializable;

/**
 * 定位结果（BD-09 坐标）；页面之间作为 Parcelable 或 Serializable 传递
 */
public class CommonLocation implements Serializable, Parcelable {
    /**
     * A fixed UID keeps serialized objects readable after compatible changes to the class.
     */
    private static final long serialVersionUID = -5821L;

    private double latitude;
    private double longitude;
    /**
     * Starts empty, but setCity(null) or a parcel holding null can still make it null.
     */
    private String city = "";
    private String cityCode;
    private String address;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /** 高德地图用的 GCJ-02 坐标 */
    public com.amap.api.maps.model.LatLng getAMapLatLng() {
        // CoordinateTransform takes and returns longitude first, so index 1 is the latitude for
        // the AMap LatLng.
        double[] gcj02 = CoordinateTransform.INSTANCE.bd09ToGcj02(longitude, latitude);
        return new com.amap.api.maps.model.LatLng(gcj02[1], gcj02[0]);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // createFromParcel reads back in exactly this order. A new field must go at the same place
        // in both, or every later field is read into the wrong one.
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(city);
        dest.writeString(cityCode);
        dest.writeString(address);
    }

    public static final Creator<CommonLocation> CREATOR = new Creator<CommonLocation>() {
        @Override
        public CommonLocation createFromParcel(Parcel in) {
            CommonLocation l = new CommonLocation();
            l.latitude = in.readDouble();
            l.longitude = in.readDouble();
            l.city = in.readString();
            l.cityCode = in.readString();
            l.address = in.readString();
            return l;
        }

        @Override
        public CommonLocation[] newArray(int size) {
            return new CommonLocation[size];
        }
    };
}
