/*
 * Describes a merchant store in merchant lists: identity, image, name, coupon count, coordinates,
 * validity strings and a nested yhList of MerchantQInfo entries. Most fields are final and set
 * once by the constructor; only yhList and the isOpen flag can change afterwards.
 */
package com.rensarix.street_home.bean;

import java.io.Serializable;
import java.util.List;

public final class MerchantStoreInfo implements Serializable {
    ///商铺id
    private final String dpid;
    ///商铺图片
    private final String dptx;
    ///商铺名称
    private final String dpmc;
    ///优惠券数量
    private final String yhsl;
    private final String ztlx;
    private final String dpmtzurl;
    private final String ms;
    private final String csmc;
    private final String hxfc;
    ///经度
    private final String jd;
    ///纬度
    private final String wd;
    /**
     * Not final, so the nested list can be replaced after construction through setYhList while
     * every other value stays fixed.
     */
    private List<MerchantQInfo> yhList;

    private final String hxfcid;
    private final String mxid;
    private final String xfjje;
    private final String sxq;
    private final String unsxq;
    /**
     * Not part of the constructor, so every new instance starts with false, and only setOpen
     * changes it.
     */
    private boolean isOpen;

    /**
     * Parameter order differs from field order, with dptx before dpid, so positional callers must
     * follow this signature. For example, new MerchantStoreInfo(a, b, ...) stores a as dptx and b
     * as dpid.
     */
    public MerchantStoreInfo(String dptx, String dpid, String dpmc, String yhsl, String ztlx, String dpmtzurl, String ms, String csmc, String hxfc, String jd, String wd, List<MerchantQInfo> yhList, String hxfcid, String mxid, String xfjje, String sxq, String unsxq) {
        this.dptx = dptx;
        this.dpid = dpid;
        this.dpmc = dpmc;
        this.yhsl = yhsl;
        this.ztlx = ztlx;
        this.dpmtzurl = dpmtzurl;
        this.ms = ms;
        this.csmc = csmc;
        this.hxfc = hxfc;
        this.jd = jd;
        this.wd = wd;
        this.yhList = yhList;
        this.hxfcid = hxfcid;
        this.mxid = mxid;
        this.xfjje = xfjje;
        this.sxq = sxq;
        this.unsxq = unsxq;
    }

    public final String getDptx() {
        return dptx;
    }

    public final String getDpid() {
        return dpid;
    }

    public final String getDpmc() {
        return dpmc;
    }

    public final String getYhsl() {
        return yhsl;
    }

    public final String getZtlx() {
        return ztlx;
    }

    public final String getDpmtzurl() {
        return dpmtzurl;
    }

    public final String getMs() {
        return ms;
    }

    public final String getCsmc() {
        return csmc;
    }

    public final String getHxfc() {
        return hxfc;
    }

    public final String getJd() {
        return jd;
    }

    public final String getWd() {
        return wd;
    }

    public final List<MerchantQInfo> getYhList() {
        return yhList;
    }

    public final void setYhList(List<MerchantQInfo> yhList) {
        this.yhList = yhList;
    }

    public final String getHxfcid() {
        return hxfcid;
    }

    public final String getMxid() {
        return mxid;
    }

    public final String getXfjje() {
        return xfjje;
    }

    public final String getSxq() {
        return sxq;
    }

    public final String getUnsxq() {
        return unsxq;
    }

    public final boolean isOpen() {
        return isOpen;
    }

    public final void setOpen(boolean open) {
        isOpen = open;
    }

    @Override
    public String toString() {
        // Prints only some fields: hxfc, jd, wd, hxfcid, mxid, xfjje, sxq and unsxq are left out,
        // while yhList prints through each element's toString.
        return "MerchantStoreInfo(dptx=" + dptx + ", dpid=" + dpid + ", dpmc=" + dpmc + ", yhsl=" + yhsl + ", ztlx=" + ztlx + ", dpmtzurl=" + dpmtzurl + ", ms=" + ms + ", csmc=" + csmc + ", yhList=" + yhList + ", isOpen=" + isOpen + ')';
    }
}
