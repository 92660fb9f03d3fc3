/*
 * Holds one coupon record as mutable strings and turns its distribution-mode code ffms into a
 * display label through getTypeMsg. Amounts, validity strings and ids are stored as given and
 * never parsed or checked.
 */
package com.rensarix.street_home.bean;

import java.io.Serializable;

public final class NewTicketBean implements Serializable {
    ///分发方式
    private String ffms;
    ///分发id
    private String ffid;
    private String qbt;
    ///券金额
    private String qje;
    private String sxq;
    private String usxq;
    private String yqzdje;
    ///商户id
    private String dpid;

    public NewTicketBean(String ffms, String ffid, String qbt, String qje, String sxq, String usxq, String yqzdje, String dpid) {
        this.ffms = ffms;
        this.ffid = ffid;
        this.qbt = qbt;
        this.qje = qje;
        this.sxq = sxq;
        this.usxq = usxq;
        this.yqzdje = yqzdje;
        this.dpid = dpid;
    }

    public final String getFfms() {
        return ffms;
    }

    public final void setFfms(String ffms) {
        this.ffms = ffms;
    }

    public final String getFfid() {
        return ffid;
    }

    public final void setFfid(String ffid) {
        this.ffid = ffid;
    }

    public final String getQbt() {
        return qbt;
    }

    public final void setQbt(String qbt) {
        this.qbt = qbt;
    }

    public final String getQje() {
        return qje;
    }

    public final void setQje(String qje) {
        this.qje = qje;
    }

    public final String getSxq() {
        return sxq;
    }

    public final void setSxq(String sxq) {
        this.sxq = sxq;
    }

    public final String getUsxq() {
        return usxq;
    }

    public final void setUsxq(String usxq) {
        this.usxq = usxq;
    }

    public final String getYqzdje() {
        return yqzdje;
    }

    public final void setYqzdje(String yqzdje) {
        this.yqzdje = yqzdje;
    }

    public final String getDpid() {
        return dpid;
    }

    public final void setDpid(String dpid) {
        this.dpid = dpid;
    }

    @Override
    public String toString() {
        // ffid is not printed; only the other seven fields appear.
        return "NewTicketBean(ffms=" + ffms + ", qbt=" + qbt + ", qje=" + qje + ", sxq=" + sxq + ", usxq=" + usxq + ", yqzdje=" + yqzdje + ", dpid=" + dpid + ')';
    }

    /**
     * Maps ffms to a label: "0" gives 交易大圈圈分发, "1" gives 扫码分发, "2" gives 指定用户分发 and "3" gives
     * 成为会员自动分发. For example, ffms "2" returns 指定用户分发. Any other value, including text with extra
     * spaces such as " 1", returns an empty string.
     */
    public final String getTypeMsg() {
        String s = ffms;
        // A switch on a null String throws NullPointerException, so null is handled before the
        // switch and also yields empty text.
        if (s == null) {
            return "";
        }
        switch (s) {
            case "0":
                s = "交易大圈圈分发";
                break;
            case "1":
                s = "扫码分发";
                break;
            case "2":
                s = "指定用户分发";
                break;
            case "3":
                s = "成为会员自动分发";
                break;
            default:
                s = "";
                break;
        }
        return s;
    }
}
