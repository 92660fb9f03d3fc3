/*
 * Groups a store's display data, identifiers and coordinates with a yhList of MerchantStoreInfo
 * entries and a local isOpen flag. Every value is a mutable field reached through a plain getter
 * and setter pair. There is no argument constructor, no toString override and no logic, so an
 * instance starts with null strings, a null list and isOpen false.
 */
package com.rensarix.street_home.bean;

import java.io.Serializable;
import java.util.List;

public final class MerchantLjjGroupBean implements Serializable {
    private String dpid;
    private String dptx;
    private String dpmc;
    private String ztlx;
    private String hxfc;
    private String hxfcid;
    private String dpmtzurl;
    private String mxid;
    private String csmc;
    private String ms;
    /**
     * Coordinates are strings and must be parsed by callers before any numeric use.
     */
    private String jd;
    private String wd;
    /**
     * Items are MerchantStoreInfo, the same type as MerchantCrmInfo.dataList; null until setYhList
     * is called.
     */
    private List<MerchantStoreInfo> yhList;
    /**
     * Starts false. The getter is isOpen and the setter is setOpen, so bean tools see a property
     * named open. The field is not transient, so its value is carried along when the object is
     * serialized.
     */
    private boolean isOpen;

    public final String getDpid() {
        return dpid;
    }

    public final void setDpid(String dpid) {
        this.dpid = dpid;
    }

    public final String getDptx() {
        return dptx;
    }

    public final void setDptx(String dptx) {
        this.dptx = dptx;
    }

    public final String getDpmc() {
        return dpmc;
    }

    public final void setDpmc(String dpmc) {
        this.dpmc = dpmc;
    }

    public final String getZtlx() {
        return ztlx;
    }

    public final void setZtlx(String ztlx) {
        this.ztlx = ztlx;
    }

    public final String getHxfc() {
        return hxfc;
    }

    public final void setHxfc(String hxfc) {
        this.hxfc = hxfc;
    }

    public final String getHxfcid() {
        return hxfcid;
    }

    public final void setHxfcid(String hxfcid) {
        this.hxfcid = hxfcid;
    }

    public final String getDpmtzurl() {
        return dpmtzurl;
    }

    public final void setDpmtzurl(String dpmtzurl) {
        this.dpmtzurl = dpmtzurl;
    }

    public final String getMxid() {
        return mxid;
    }

    public final void setMxid(String mxid) {
        this.mxid = mxid;
    }

    public final String getCsmc() {
        return csmc;
    }

    public final void setCsmc(String csmc) {
        this.csmc = csmc;
    }

    public final String getMs() {
        return ms;
    }

    public final void setMs(String ms) {
        this.ms = ms;
    }

    public final String getJd() {
        return jd;
    }

    public final void setJd(String jd) {
        this.jd = jd;
    }

    public final String getWd() {
        return wd;
    }

    public final void setWd(String wd) {
        this.wd = wd;
    }

    public final List<MerchantStoreInfo> getYhList() {
        return yhList;
    }

    public final void setYhList(List<MerchantStoreInfo> yhList) {
        this.yhList = yhList;
    }

    public final boolean isOpen() {
        return isOpen;
    }

    public final void setOpen(boolean open) {
        isOpen = open;
    }
}
