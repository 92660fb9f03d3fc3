/*
 * Mutable coupon bean used as a multi-type adapter item. itemType picks the view type from
 * isExpense, while the helper checks read string codes held in zt, qlx, yqzdje and qzdytz.
 */
package com.rensarix.street_common.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 *优惠券
 */
class CouponInfo : MultiItemEntity, Serializable {

    companion object {
        private const val serialVersionUID = -1947102L
        /**
         * 可用
         */
        @JvmField
    val TYPE_EXPANSE = 1
        /**
         * 不可用
         */
        @JvmField
    val TYPE_COUPON = 2
    }

    /**
     * 商家图标
     */
    var dptx: String? = null
    var dpid: String? = null
    /**
     * 商家名称
     */
    var dpmc: String? = null
    /**
     * 券名称 （商家名称）
     */
    var qme: String? = null
    /**
     * 券类型（M-金额，P-积分，G-实物，D-折扣，R-抵用券）
     */
    var qlx: String? = null
    /**
     * 1:可用，2:已用
     */
    var usxq: String? = null

    /**
     * 券编码
     */
    var qbt: String? = null

    /**
     * 券id
     */
    var qydm: String? = null
        /**
         * The setter is private, so other Kotlin code can read qydm but cannot assign it.
         */
        private set
    var sxq: String? = null
    var sxje: String? = null
    var zt: String? = null
    var ztlx: String? = null
    var sptp: String? = null
    var isOpen = false
    /**
     * 券状态：0-未生效;1-已生效;2-已失效
     */
    var qzt: String? = null
    var isExpense = false
    var isNew = false
    var rules: String? = null
    var rules2: String? = null
    var unsxq: String? = null

    var qzdyid: String? = null
    var qzdytz: String? = null
    var dpmtzurl: String? = null
    var xbbs: String? = null
    var ffid: String? = null
    var hxfcid: String? = null
    var hxfc: String? = null
    var mxid: String? = null
    var yqzdje: String? = null
    var xfjje: String? = null
    /**
     * Expense coupons report TYPE_EXPANSE (1) and all others report TYPE_COUPON (2), which lets
     * the adapter choose a layout per row.
     */
    override val itemType: Int get() {
        return if (isExpense) TYPE_EXPANSE else TYPE_COUPON
    }

    /**
     * True when zt is "1" or "2"; a null zt or any other value counts as enabled.
     */
    val isDisable: Boolean
        get() = zt == "1" || zt == "2"

    fun isUsed(): Boolean = zt == "1"

    fun isCash(): Boolean = qlx =="M"

    fun isDiscount(): Boolean = qlx == "D"

    /**
     * Parses yqzdje as a Double, treating null as "0". For example, "50" gives true, while "0", a
     * negative value or an unparsable string gives false.
     */
    fun isLimit(): Boolean {
        return try {
            if (java.lang.Double.valueOf(yqzdje ?: "0") > 0) {
                return true
            }
            return false
        } catch (e: NumberFormatException) {
            false
        }
    }

    /**
     * True only when qzdytz equals "R".
     */
    fun needActive(): Boolean = qzdytz == "R"
}
