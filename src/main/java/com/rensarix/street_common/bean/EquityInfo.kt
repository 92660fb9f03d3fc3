/*
 * Serializable result bean holding read-only summary strings and a mutable dataList of CouponInfo
 * items.
 */
package com.rensarix.street_common.bean

import java.io.Serializable

/**
 *我的卡券 返回结果
 */
class EquityInfo : Serializable {

    companion object {
        private const val serialVersionUID = -765103297L
    }

    val cxsj: String? = null
    /**
     * 所有优惠券平摊优惠券标识： R激活券且激活条件：状态正常且线下实体店充值转正满10000元 的证书总张数
     */
    val zys: String? = null
    val qyhburl: String? = null
    /**
     * “享受特权（5000万优惠券）”各条目数据单指：“未使用”状态下各条目实体店消费金额
     */
    val xfjje: String? = null
    /**
     * 账户中当前可立即使用的账户金额（已激活可用金额和包括线上充值的金额）
     */
    val sxje: String? = null
    /**
     * 未使用优惠券数乘优惠总金额
     */
    val usxq: String? = null
    /**
     * 优惠总金额
     */
    val yhzje: String? = null

    var dataList: List<CouponInfo>? = null

    /**
     * Wraps the list size in full-width parentheses. For example, three coupons give "（3）", and a
     * null list gives "（0）".
     */
    fun totalText(): String = "（${dataList?.size ?: 0}）"
}
