/*
 * Holds one page of recommended-store results: query time cxsj, total page count zys and a
 * dataList of RecommendedStoreBean items, each set and read through plain accessors with no
 * checks.
 */
package com.rensarix.street_home.bean;

import java.io.Serializable;
import java.util.List;

public final class RecommendedStoreInfo implements Serializable {
    /// <summary>
    /// 查询时间
    /// </summary>
    private String cxsj;
    /// <summary>
    /// 总页数
    /// </summary>
    private int zys;
    /**
     * Null until setDataList is called, so callers must check before iterating. zys is a plain int
     * and reads 0 when never set.
     */
    private List<RecommendedStoreBean> dataList;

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

    public final List<RecommendedStoreBean> getDataList() {
        return dataList;
    }

    public final void setDataList(List<RecommendedStoreBean> dataList) {
        this.dataList = dataList;
    }
}
