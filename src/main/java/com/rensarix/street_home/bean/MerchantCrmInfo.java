/*
 * Holds a merchant CRM result page: query time, page count zys and a list of MerchantStoreInfo
 * entries, plus four totals dpsl, jjze, qsl and zje that have getters only.
 */
package com.rensarix.street_home.bean;

import java.io.Serializable;
import java.util.List;

/***
 * 查询 MerchantCrmInfo 接口返回数据
 */
public final class MerchantCrmInfo implements Serializable {
    private String cxsj;
    /**
     * These four have no setter, and nothing in this class assigns them, so they stay null unless
     * filled by field access from outside. toString leaves them out.
     */
    private String dpsl;
    private String jjze;
    private String qsl;
    private String zje;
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

    public final String getZje() {
        return zje;
    }

    @Override
    public String toString() {
        return "MerchantCrmInfo(cxsj=" + cxsj + ", zys=" + zys + ", dataList=" + dataList + ")";
    }
}
