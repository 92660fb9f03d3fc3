/*
 * Wraps a nullable CouponRecommendBean list with counters; this class itself isn't Serializable.
 */
package com.rensarix.street_home.bean

data class CouponStoreRecommendInfo(
    val zys: Int,
    val cxsj: String?,
    val dpTotal: String?,
    val yhTotal: String?,
    val dataList: List<CouponRecommendBean>?
)
