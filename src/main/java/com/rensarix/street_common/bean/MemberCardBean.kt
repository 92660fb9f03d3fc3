/*
 * Describes one member card as a serializable data class. It sorts the card by its kzsx type code,
 * formats its expiry, and checks its validity flag and store name. Equality and hashing cover all
 * fourteen constructor values. yxq, yxbs, kzsx and kcp have no defaults, so callers must supply
 * them.
 */
package com.rensarix.street_common.bean

import android.text.TextUtils
import com.quaravel.libs.common.utils.DateUtils
import java.io.Serializable

/**
 * 会员卡信息
 */
data class MemberCardBean(
    val dpid: String? = "",
    val jd: String? = "",
    val wd: String? = "",

    var dpmc: String? = "",
    val kzkl: String? = "",
    val kz: String? = "",
    // 会员卡编码
    val kbm: String? = "",
    // 卡名字
    val kmc: String? = "",
    // 卡余额
    val kyye: String? = "",
    val kcpdm: String? = "",
    var yxq: String?,
    var yxbs: String?,
    var kzsx: String?,// 2 满赠   8抵扣    3付款打折
    var kcp: String?) : Serializable {

    fun getStoreName(): String {
        return dpmc ?: ""
    }

    val cardCode: String
        get() = kcpdm ?: ""

    // 满赠卡
    fun isManZeng(): Boolean {
        return kzsx == CARD_MAN_ZENG
    }

    // 抵扣卡
    fun isDiscount(): Boolean {
        return kzsx == CARD_DISCOUNT
    }

    // 付款打折
    fun isPayDiscount():Boolean {
        return kzsx == CARD_PAY_DISCOUNT
    }

    // 判断是否支持抵扣消费
    fun isSupport(): Boolean {
        // True for the codes "2", "8" and "3"; any other or null kzsx is unsupported.
        return isManZeng() ||
                isDiscount() ||
                isPayDiscount()
    }

    fun getCardYxq(): String {
        // A null or empty yxq returns "" without calling DateUtils.
        return if (!TextUtils.isEmpty(yxq)) {
            DateUtils.format(yxq, "yyyy/MM/dd HH:mm:ss", DateUtils.DATE_FORMAT)
        } else {
            ""
        }
    }

    fun isValid(): Boolean {
        // Only the exact string "1" counts; null is invalid.
        return "1" == yxbs
    }

    // 是否是测试数据
    fun containsTestData(): Boolean {
        // A null store name becomes "", so it never matches.
        return getStoreName().contains("测试")
    }

    companion object {
        /**
         * 满赠
         */
        val CARD_MAN_ZENG = "2"

        /**
         * 抵扣
         */
        val CARD_DISCOUNT = "8"

        /**
         * 付款打折
         */
        val CARD_PAY_DISCOUNT = "3"

    }
}
