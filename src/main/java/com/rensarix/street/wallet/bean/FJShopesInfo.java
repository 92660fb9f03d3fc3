/*
 * Serializable holder that pairs a String cxsj and an Integer zys with a list of nested
 * FjShopesBean records, each carrying thirteen String fields. The constructors and setters store
 * whatever they are given, without checks. toString on the outer object also renders every bean in
 * the list.
 */
package com.rensarix.street.wallet.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public final class FJShopesInfo implements Serializable {
    /**
     * cxsj and zys are kept exactly as passed; zys is a boxed Integer, so it may be null, and code
     * that unboxes it into an int throws NullPointerException in that case.
     */
    private String cxsj;
    private Integer zys;
    /**
     * Holds the caller's list reference itself, so later additions or removals made through the
     * original list or through getDataList show up here too.
     */
    private List<FjShopesBean> dataList;

    public FJShopesInfo(String cxsj, Integer zys, List<FjShopesBean> dataList) {
        this.cxsj = cxsj;
        this.zys = zys;
        this.dataList = dataList;
    }

    public final String getCxsj() {
        return cxsj;
    }

    public final void setCxsj(String cxsj) {
        this.cxsj = cxsj;
    }

    public final Integer getZys() {
        return zys;
    }

    public final void setZys(Integer zys) {
        this.zys = zys;
    }

    public final List<FjShopesBean> getDataList() {
        return dataList;
    }

    public final void setDataList(List<FjShopesBean> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public String toString() {
        // String concatenation prints null fields as null, and dataList is rendered by the list's
        // own toString, which calls FjShopesBean.toString for each element.
        return "FJShopesInfo(cxsj=" + cxsj + ", zys=" + zys + ", dataList=" + dataList + ")";
    }

    /**
     * Declared static, so an FjShopesBean keeps no reference to an enclosing FJShopesInfo and can
     * be built, passed around and serialized on its own.
     */
    public static final class FjShopesBean implements Serializable{
        private String dpid;
        private String txUrl;
        private String dpmc;
        private String syrflmc;
        private String dpms;
        private String dpdz;
        private String jd;
        private String wd;
        private String jl;
        private String hykbs;
        private String ddylbs;
        private String yhje;
        private String pics;

        /**
         * All thirteen parameters are Strings taken by position, so swapping two arguments still
         * compiles but stores values in the wrong fields; the order must match the field order
         * declared above.
         */
        public FjShopesBean(String dpid, String txUrl, String dpmc, String syrflmc, String dpms, String dpdz, String jd, String wd, String jl, String hykbs, String ddylbs, String yhje, String pics) {
            this.dpid = dpid;
            this.txUrl = txUrl;
            this.dpmc = dpmc;
            this.syrflmc = syrflmc;
            this.dpms = dpms;
            this.dpdz = dpdz;
            this.jd = jd;
            this.wd = wd;
            this.jl = jl;
            this.hykbs = hykbs;
            this.ddylbs = ddylbs;
            this.yhje = yhje;
            this.pics = pics;
        }

        public final String getDpid() {
            return dpid;
        }

        public final void setDpid(String dpid) {
            this.dpid = dpid;
        }

        public final String getTxUrl() {
            return txUrl;
        }

        public final void setTxUrl(String txUrl) {
            this.txUrl = txUrl;
        }

        public final String getDpmc() {
            return dpmc;
        }

        public final void setDpmc(String dpmc) {
            this.dpmc = dpmc;
        }

        public final String getSyrflmc() {
            return syrflmc;
        }

        public final void setSyrflmc(String syrflmc) {
            this.syrflmc = syrflmc;
        }

        public final String getDpms() {
            return dpms;
        }

        public final void setDpms(String dpms) {
            this.dpms = dpms;
        }

        public final String getDpdz() {
            return dpdz;
        }

        public final void setDpdz(String dpdz) {
            this.dpdz = dpdz;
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

        public final String getJl() {
            return jl;
        }

        public final void setJl(String jl) {
            this.jl = jl;
        }

        public final String getHykbs() {
            return hykbs;
        }

        public final void setHykbs(String hykbs) {
            this.hykbs = hykbs;
        }

        public final String getDdylbs() {
            return ddylbs;
        }

        public final void setDdylbs(String ddylbs) {
            this.ddylbs = ddylbs;
        }

        public final String getYhje() {
            return yhje;
        }

        public final void setYhje(String yhje) {
            this.yhje = yhje;
        }

        public final String getPics() {
            return pics;
        }

        public final void setPics(String pics) {
            this.pics = pics;
        }

        @NonNull
        @Override
        public String toString() {
            // dpid is printed bare while every other field is wrapped in single quotes, so a null
            // value appears as null for dpid and as 'null' for the rest.
            return "FjShopesBean(dpid=" + dpid + ", txUrl='" + txUrl + "', dpmc='" + dpmc + "', syrflmc='" + syrflmc + "', dpms='" + dpms + "', dpdz='" + dpdz + "', jd='" + jd + "', wd='" + wd + "', jl='" + jl + "', hykbs='" + hykbs + "', ddylbs='" + ddylbs + "', yhje='" + yhje + "', pics='" + pics + "')";
        }
    }
}
