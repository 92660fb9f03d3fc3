/*
 * Holds one page of nearby-shop results: query time cxsj, total page count zys and a list of
 * FjShopesBean entries. Each entry is a shop with name, category, description, address,
 * coordinates, distance, discount amount and photos, all kept as strings. Both classes are mutable
 * holders built through all-argument constructors and read or replaced through plain getters and
 * setters; no value is converted or checked.
 */
package com.rensarix.street_home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 附近商铺
 */
public final class FJShopesInfo implements Serializable {
    // cxsj 查询时间
    // zys 总页数
    private String cxsj;
    /**
     * Integer rather than int, so a missing page count stays null, and unboxing it without a null
     * check throws NullPointerException.
     */
    private Integer zys;
    /**
     * Null until set; Java serialization of this object only succeeds if the list instance stored
     * here is itself serializable, which the Serializable marker on FjShopesBean does not ensure.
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

    @Override
    public String toString() {
        // dataList prints through the list's own toString, which for standard lists calls each
        // FjShopesBean.toString in turn.
        return "FJShopesInfo(cxsj=" + cxsj + ", zys=" + zys + ", dataList=" + dataList + ")";
    }

    /**
     * Static, so each entry serializes on its own, without a hidden reference to an enclosing
     * FJShopesInfo.
     */
    public static final class FjShopesBean implements Serializable {
        // dpid 店铺编号
        // txUrl 头像url
        // dpmc 商铺名称
        // syrflmc 店铺分类名称
        // dpms 描述
        // dpdz 店铺地址
        // jd 经度
        // wd 纬度
        // jl 距离
        // yhje 优惠金额
        // pics 照片集
        private String dpid;
        private String txUrl;
        private String dpmc;
        private String syrflmc;
        private String dpms;
        private String dpdz;
        /**
         * Longitude and latitude are strings, so callers must parse them. Double.parseDouble, for
         * example, throws NumberFormatException on non-numeric text and NullPointerException on
         * null.
         */
        private String jd;
        private String wd;
        /**
         * Distance is kept exactly as delivered, with no unit or number conversion here.
         */
        private String jl;
        private String hykbs;
        private String ddylbs;
        private String yhje;
        private String pics;

        /**
         * All thirteen arguments are positional strings, so swapping two of them, such as jd and
         * wd, still compiles. The order matches the field declarations.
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

        @Override
        public String toString() {
            // Every field except dpid is wrapped in single quotes, so a null field prints as
            // 'null' while a null dpid prints bare.
            return "FjShopesBean(dpid=" + dpid + ", txUrl='" + txUrl + "', dpmc='" + dpmc + "', syrflmc='" + syrflmc + "', dpms='" + dpms + "', dpdz='" + dpdz + "', jd='" + jd + "', wd='" + wd + "', jl='" + jl + "', hykbs='" + hykbs + "', ddylbs='" + ddylbs + "', yhje='" + yhje + "', pics='" + pics + "')";
        }
    }
}
