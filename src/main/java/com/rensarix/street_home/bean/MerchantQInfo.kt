/*
 * Describes one coupon and answers yes/no questions from its string fields: most checks compare a
 * code, isLimit parses zdyqje, and isNew reads yxqsrq through DateUtils.
 */
package com.rensarix.street_home.bean

import com.quaravel.libs.common.utils.DateUtils
import java.io.Serializable

class MerchantQInfo(
    val zbt: String?,
    val fbt: String?,
    val je: String?,
    val ffid: String?,
    val yxqsrq: String?,
    val yxqjzrq: String?,
    val zdyqje: String?,
    /**
     * 优惠券类型
     */
    var yhlx: String?,
    /**
     * 券类型：D-折扣
     */
    var qlx: String?,
    val yqgzms: String?,
    /**
     * 规则2
     */
    var rules2: String?,
    /**
     * 适用人群，U 为新顾客
     */
    val qyhsf: String?,
    /**
     * 是否需要激活：Y-需要
     */
    val jhbs: String?,
    val qydm: String?,
    val mxid: String?,
    /**
     * 商品图片路径
     */
    val sptp: String?
) : Serializable {
    /**
     * Starts false for every new instance; not set from the constructor.
     */
    var isOpen = false//是否是展开状态

    /**
     * 是否是限额的优惠券
     * true：限额
     * false:不限额
     */
    fun isLimit(): Boolean {
        // Null zdyqje counts as 0.0 and unparsable text gives false, so "50" gives true while "0",
        // "abc" or null give false.
        return try {
            (zdyqje?.toDouble() ?: 0.0) > 0.0
        } catch (e: NumberFormatException) {
            false
        }
    }

    /**
     * 是否是只针对新顾客的券
     */
    fun isForNewCustomer() = qyhsf == "U"
    /**
     * 是否是折扣券
     */
    fun isDiscount() = qlx == "D"

    /**
     * 是否是需要激活的优惠券
     */
    fun needActive() = jhbs == "Y"

    /**
     * 是否为新优惠券
     */
    fun isNew(): Boolean {
        // True when yxqsrq, parsed by DateUtils, falls on today.
        return DateUtils.isToday(DateUtils.parseTimestamp(yxqsrq))
    }

    /**
     * Lists most fields but leaves out jhbs, qydm, mxid and sptp.
     */
    override fun toString(): String {
        return "MerchantQInfo(zbt=$zbt, fbt=$fbt, je=$je, ffid=$ffid, yxqsrq=$yxqsrq, yxqjzrq=$yxqjzrq, zdyqje=$zdyqje, yhlx=$yhlx, qlx=$qlx, yqgzms=$yqgzms, rules2=$rules2, qyhsf=$qyhsf, isOpen=$isOpen)"
    }
}
