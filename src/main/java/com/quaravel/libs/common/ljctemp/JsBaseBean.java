/*
 * Device and app details for H5 pages. Each field is computed by its initializer when an instance
 * is constructed, so a new instance is needed to reflect any change.
 */
package com.quaravel.libs.common.ljctemp;

import com.quaravel.libs.common.CommonApplication;
import com.quaravel.libs.common.utils.AppUtils;
import com.quaravel.libs.common.utils.DeviceIdUtil;
import com.quaravel.libs.common.utils.DeviceUtils;

/**
 * 提供给 H5 的设备与应用基础信息（getBaseInfoFromNative），取值于创建时
 */
public class JsBaseBean {
    public String base_sbid = DeviceIdUtil.getDeviceUUID(CommonApplication.getApp());
    public String base_sblx = "A";
    public String base_sbcs = DeviceUtils.getBrand();
    public String base_sbxh = DeviceUtils.getModel();
    public String base_czxtbb = DeviceUtils.getOsVersion();
    public String base_version = AppUtils.getVersionName(CommonApplication.getApp());
    /**
     * The version code is converted to text, so every field here is a String.
     */
    public String base_bbm = String.valueOf(AppUtils.getVersionCode(CommonApplication.getApp()));
    /**
     * dt, base_sblx and container are fixed literals; the other six fields vary by device and
     * build.
     */
    public String dt = "A";
    public String container = "3";
}
