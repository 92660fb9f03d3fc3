/*
 * Serializable holder for two amount values kept as plain strings, each with a getter and setter,
 * and with no parsing or validation.
 */
package com.rensarix.street_common.bean;

import java.io.Serializable;

public final class RecommendInfo implements Serializable {
    private String totalAmount;
    private String totalLqAmount;

    /**
     * Both arguments are stored exactly as given, so null or non-numeric text reaches callers
     * unchanged.
     */
    public RecommendInfo(String totalAmount, String totalLqAmount) {
        this.totalAmount = totalAmount;
        this.totalLqAmount = totalLqAmount;
    }

    public final String getTotalAmount() {
        return this.totalAmount;
    }

    public final void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public final String getTotalLqAmount() {
        return this.totalLqAmount;
    }

    public final void setTotalLqAmount(String totalLqAmount) {
        this.totalLqAmount = totalLqAmount;
    }
}
