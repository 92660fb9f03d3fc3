/*
 * Carries one coupon record as nullable strings and is serializable so it can be passed whole. Its
 * predicates turn single code fields into flags, and isOpen is mutable state kept outside the
 * constructor.
 */
package com.rensarix.street.wallet.bean

import java.io.Serializable

class MerchantQInfo(

    val zbt: String?,
    val fbt: String?,
    val je: String?,
    val ffid: String?,
    val yxqsrq: String?,
    val yxqjzrq: String?,
    val zdyqje: String?,
    var yhlx: String?,
    var qlx: String?,
    val yqgzms: String?,
    var rules2: String?,
    val qyhsf: String?,
    val jhbs: String?,
    val qydm: String?,
) : Serializable {
    /**
     * A null zdyqje counts as 0.0 and gives false, "12.5" gives true, and non-numeric text is
     * caught and gives false.
     */
    fun isLimit(): Boolean = try {
        zdyqje?.toDouble() ?: 0.0 > 0
    } catch (e: NumberFormatException) {
        false
    }

    fun isForNewCustomer(): Boolean = qyhsf == "U"

    fun isDiscount(): Boolean = qlx == "D"

    fun needActive() = jhbs == "Y"

    override fun toString(): String {
        return "MerchantQInfo(zbt=$zbt, fbt=$fbt, je=$je, ffid=$ffid, yxqsrq=$yxqsrq, yxqjzrq=$yxqjzrq, zdyqje=$zdyqje, yhlx=$yhlx, qlx=$qlx, yqgzms=$yqgzms, rules2=$rules2, qyhsf=$qyhsf, isOpen=$isOpen)"
    }

    var isOpen = false
}
