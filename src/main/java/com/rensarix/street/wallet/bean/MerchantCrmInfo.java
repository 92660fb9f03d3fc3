/*
 * Serializable holder for cxsj, an int zys and a list of MerchantStoreInfo, plus three strings
 * jjze, qsl and dpsl that have getters but no setter or constructor here, so they stay null unless
 * something writes the private fields directly, as Java deserialization does.
 */
package com.rensarix.street.wallet.bean;

import org.jetbrains.annotations.NotNull;

import java.io.Serializable;
import java.util.List;

public final class MerchantCrmInfo implements Serializable {

    private String cxsj;
    // 集卡总额
    private String jjze;
    // 券数量
    private String qsl;
    // 店铺数量
    private String dpsl;

    /**
     * A primitive int, so it defaults to 0 and can never be null, unlike the boxed zys in
     * FJShopesInfo.
     */
    private int zys;

    private List<MerchantStoreInfo> dataList;

    public final String getCxsj() {
        return cxsj;
    }

    public final void setCxsj(String cxsj) {
        this.cxsj = cxsj;
    }

    public final int getZys() {
        return zys;
    }

    public final void setZys(int zys) {
        this.zys = zys;
    }

    public final List<MerchantStoreInfo> getDataList() {
        return dataList;
    }

    public final void setDataList(List<MerchantStoreInfo> dataList) {
        this.dataList = dataList;
    }

    public final String getDpsl() {
        return dpsl;
    }

    public final String getJjze() {
        return jjze;
    }

    public final String getQsl() {
        return qsl;
    }

    @NotNull
    @Override
    public String toString() {
        // Leaves out jjze, qsl and dpsl, so those values never appear in output built from this
        // string.
        return "MerchantCrmInfo(cxsj=" + cxsj + ", zys=" + zys + ", dataList=" + dataList + ")";
    }
}
