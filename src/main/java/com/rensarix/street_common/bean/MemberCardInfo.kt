/*
 * Holds a member's card data as nullable strings and converts it to and from MemberCardBean.
 * toMemberCardBean builds the bean positionally with empty strings in its second and third slots,
 * while the companion copy reads named bean properties back into a fresh instance. The type checks
 * compare klx with the companion codes, and the two derived properties format the expiry date and
 * the paid-discount label.
 */
package com.rensarix.street_common.bean

import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.StringUtils
import java.io.Serializable

/**
 * 用户持卡信息。
 */
class MemberCardInfo : Serializable {
    //商家ID
    var dpid: String? = null
    //商家
    var dpmc: String? = null
    var dptx: String? = null
    //折扣率
    var zk: String? = ""
    //券金额
    var kje: String? = null
    //卡面金额
    var kffje: String? = ""
    //赠金金额
    var zje: String? = null
    //卡余额
    var kyye: String? = null

    //卡名称
    var kmc: String? = ""
    //卡类型
    var klx: String? = ""
    //卡层牌代码
    var kcpdm: String? = ""
    var zjsysj: String? = ""
    //累计充值
    var ljcz: String? = ""
    //卡编码
    var kbm: String? = ""
    //卡有效期
    var kyxq: String? = ""
    //卡起始日期
    var kqsrq: String? = ""
    //卡截止日期
    var kjzrq: String? = ""
    //卡有效标识
    var kyxbs: String? = ""
    //卡层牌
    var kcp: String? = ""
    var kz: String? = null


    /**
     * Arguments are positional, so their order must match the MemberCardBean constructor exactly;
     * swapping two lines here silently swaps the values in the bean.
     */
    fun toMemberCardBean(): MemberCardBean {
        return MemberCardBean(
            dpid,
            "",
            "",
            dpmc,
            zk,
            kz,
            kbm,
            kmc,
            kyye,
            kcpdm,
            kyxq,
            kyxbs,
            klx,
            kcp
        )
    }

    fun isPayDiscount(): Boolean {
        return CARD_PAY_DISCOUNT == klx
    }

    fun isDiscount(): Boolean {
        return CARD_DISCOUNT == klx
    }

    fun isManZeng(): Boolean {
        return CARD_MAN_ZENG == klx
    }

    /**
     * An empty, null or any other klx code makes this false, because each check is an exact string
     * comparison.
     */
    fun isSupport() = isManZeng() || isDiscount() || isPayDiscount()

    /**
     * Only the exact string "1" counts as valid; null, empty or any other text in kyxbs is
     * invalid.
     */
    fun isValid() = "1" == kyxbs

    /**
     * Falls back to an empty string whenever DateUtils.reformatDate returns null, so callers never
     * see null here.
     */
    val cardYxq: String
        get() = DateUtils.reformatDate(kyxq, "yyyy/MM/dd HH:mm:ss", DateUtils.DATE_FORMAT) ?: ""

    /**
     * zk is multiplied by "10" through StringUtils.multiplyDecimal, so a rate such as 0.85 becomes
     * the 8.5 shown before 折.
     */
    val payDiscountMc: String
        get() = "付费折扣卡(${StringUtils.multiplyDecimal(zk, "10")}折)"

    companion object {

        private const val serialVersionUID: Long = -1
        val CARD_MAN_ZENG = "2"	//满赠卡
        val CARD_DISCOUNT = "8"	//折扣卡
        val CARD_PAY_DISCOUNT = "3"	//付费折扣卡

        /**
         * Fields that are not mapped here, such as kz, kje and kffje, keep their declared
         * defaults: null for kz and kje, an empty string for kffje.
         */
        fun copy(bean: MemberCardBean): MemberCardInfo {
            val info = MemberCardInfo()
            info.dpid = bean.dpid
            info.dpmc = bean.dpmc
            info.zk = bean.kzkl
            info.kcpdm = bean.cardCode
            info.kmc = bean.kmc
            info.kyye = bean.kyye
            info.kyxbs = bean.yxbs
            info.kyxq = bean.yxq
            info.klx = bean.kzsx
            info.kbm = bean.kbm
            info.kcp = bean.kcp
            return info
        }
    }

}
