/*
 * Describes one member card as nullable strings, with read helpers that turn nulls into empty
 * strings or false. The card-kind checks compare kzsx with the three codes in the companion
 * object. isSupport accepts a card only if it matches one of them.
 */
package com.rensarix.street.wallet.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class MemberCardBean(
    val dpid: String? = "",             //商家ID
    val jd: String? = "",               //经度
    val wd: String? = "",               //纬度
    var dpmc: String? = "",             //商家名称
    val kzkl: String? = "",             //会员卡照片URL
    val kz: String? = "",               //卡种
    val kbm: String? = "",              //卡编码
    val kmc: String? = "",              //关联卡号(卡名称)
    val kyye: String? = "",             //可用余额（金额）
    val kcpdm: String? = "",            //卡产品代码
    var yxq: String?,                   //有效期（格式20211231时分秒）
    var yxbs: String?,                  //有效标识（0无效，1有效）
    var kzsx: String?,                  //卡种属性
    var kcp: String?                    //卡产品
) : Serializable {

    fun getStoreName(): String {
        return dpmc ?: ""
    }

    fun getCardCode(): String {
        return kcpdm ?: ""
    }

    fun isManZeng(): Boolean {
        return kzsx == CARD_MAN_ZENG
    }

    fun isDiscount(): Boolean {
        return kzsx == CARD_DISCOUNT
    }

    fun isPayDiscount(): Boolean {
        return kzsx == CARD_PAY_DISCOUNT
    }

    fun isSupport(): Boolean {
        return isManZeng() || isDiscount() || isPayDiscount()
    }

    /**
     * Keeps the first eight characters only when yxq is longer than eight. A null value, or one of
     * eight characters or fewer, returns an empty string.
     */
    fun getCardYxq(): String {
        if ((yxq?.length ?: 0) > 8) {
            return yxq!!.substring(0, 8)
        }
        return ""
    }

    /**
     * Only the exact string "1" counts as valid; null or any other value is invalid.
     */
    fun isValid(): Boolean {
        return "1" == yxbs
    }

    //当前是否是测试数据
    fun containsTestData(): Boolean {
        return getStoreName().contains("测试")
    }

    companion object {
        val CARD_MAN_ZENG = "2"         //券增型（满赠型）预付费
        val CARD_DISCOUNT = "8"         //折扣卡
        val CARD_PAY_DISCOUNT = "3"     //折扣消费卡
    }
}
