/*
 * Serializable record of seven string counts, all set in one constructor call. Five stay fixed
 * once built, while qydlqbs and ljjbs can be replaced through setters. Only xzsl gets a numeric
 * view, through getNewCouponCount.
 */
package com.rensarix.street_common.bean;

import com.quaravel.libs.common.helper.NumberParser;

import java.io.Serializable;

public final class YxjlTotalBean implements Serializable {
    private final String hbmbs;
    private final String jybs;
    private final String klqyhbs;
    private String ljjbs;
    private String qydlqbs;
    private final String smdcbs;
    private final String xzsl;

    /**
     * Parameters come in a different order from the field declarations, so callers must pass
     * values in the order listed here.
     */
    public YxjlTotalBean(String klqyhbs, String jybs, String hbmbs, String smdcbs, String xzsl, String qydlqbs, String ljjbs) {
        this.klqyhbs = klqyhbs;
        this.jybs = jybs;
        this.hbmbs = hbmbs;
        this.smdcbs = smdcbs;
        this.xzsl = xzsl;
        this.qydlqbs = qydlqbs;
        this.ljjbs = ljjbs;
    }

    public final String getKlqyhbs() {
        return this.klqyhbs;
    }

    public final String getJybs() {
        return this.jybs;
    }

    public final String getHbmbs() {
        return this.hbmbs;
    }

    public final String getSmdcbs() {
        return this.smdcbs;
    }

    public final String getXzsl() {
        return this.xzsl;
    }

    public final String getQydlqbs() {
        return this.qydlqbs;
    }

    public final void setQydlqbs(String qydlqbs) {
        this.qydlqbs = qydlqbs;
    }

    public final String getLjjbs() {
        return this.ljjbs;
    }

    public final void setLjjbs(String ljjbs) {
        this.ljjbs = ljjbs;
    }

    /**
     * A null xzsl returns 0 without calling the parser. Any other text, including an empty string,
     * goes to NumberParser.parseInt, and its result is returned unchanged.
     */
    public final int getNewCouponCount() {
        String xzsl = this.xzsl;
        return xzsl != null ? NumberParser.parseInt(xzsl) : 0;
    }
}
