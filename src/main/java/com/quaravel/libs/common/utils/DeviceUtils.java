package com.quaravel.libs.common.utils;

import android.os.Build;

public class DeviceUtils {
    public static String getOsVersion(){
        String osVersion = Build.VERSION.RELEASE;
        return osVersion;
    }

    public static String getModel(){
        String model = Build.MODEL;
        return model;
    }

    public static String getBrand(){
        String brand = Build.BRAND;
        return brand;
    }
}
