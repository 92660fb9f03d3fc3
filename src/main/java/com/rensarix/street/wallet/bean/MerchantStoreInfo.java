/*
 * Serializable record used as the element type of MerchantCrmInfo's dataList: eight String fields
 * fixed at construction and exposed only through getters, plus a replaceable MerchantQInfo list
 * and an isOpen flag, both mutable afterwards.
 */
package com.rensarix.street.wallet.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public final class MerchantStoreInfo implements Serializable {
    private final String dptx;
    private final String dpid;
    private final String dpmc;
    private final String yhsl;

    private List<MerchantQInfo> yhList;
    /**
     * Not a constructor parameter, so every new instance starts false; only setOpen changes it.
     */
    private boolean isOpen;

    private final String ztlx;
    private final String dpmtzurl;
    private final String ms;
    private final String csmc;

    /**
     * Parameter order differs from field order, with yhList last after csmc; the eight Strings are
     * positional, so a swap compiles but mislabels data.
     */
    public MerchantStoreInfo(String dptx, String dpid, String dpmc, String yhsl, String ztlx, String dpmtzurl, String ms, String csmc, List<MerchantQInfo> yhList) {
        this.dptx = dptx;
        this.dpid = dpid;
        this.dpmc = dpmc;
        this.yhsl = yhsl;
        this.ztlx = ztlx;
        this.dpmtzurl = dpmtzurl;
        this.ms = ms;
        this.csmc = csmc;
        this.yhList = yhList;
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

    public final List<MerchantQInfo> getYhList() {
        return yhList;
    }

    public final void setYhList(List<MerchantQInfo> yhList) {
        this.yhList = yhList;
    }

    public final boolean isOpen() {
        return isOpen;
    }

    public final void setOpen(boolean open) {
        isOpen = open;
    }

    @NonNull
    @Override
    public String toString() {
        // Includes isOpen and the whole yhList, whose elements print through their own toString.
        return "MerchantStoreInfo(dptx=" + dptx + ", dpid=" + dpid + ", dpmc=" + dpmc + ", yhsl=" + yhsl + ", ztlx=" + ztlx + ", dpmtzurl=" + dpmtzurl + ", ms=" + ms + ", csmc=" + csmc + ", yhList=" + yhList + ", isOpen=" + isOpen + ")";
    }

}
