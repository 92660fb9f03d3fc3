/*
 * Holds one street record as nullable strings and derives display text from it: an address in
 * short or full form, a tip line, visit, shop-count and award helpers. copy(bean) refreshes the
 * mutable fields in place, and the bean is passed on as a Serializable HomeEvent.
 */
package com.rensarix.street_home.bean

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.NumberUtils
import java.io.Serializable

data class StreetBean(
    val lzjid: String?, // 街道id
    val jmc: String?, // 街道名称
    val fmtUrl: String?, // 街道封面图
    val jdz: String?, // 所在地区
    val jl: String?, // 距离
    var jd: String?, // 街道经度
    var wd: String?, // 街道纬度
    var dpsl: String?, // 店铺数量
    var yhje: String?, // 抵扣金额
    var jms: String?, // 街道详情
    var sheng: String?,
    var shi: String?,
    var qx: String?,
    var jddz: String?,
    var wzms: String?,
    var xcid: String?,
    val syrflList: List<CategoryBean>?, // 品类列表
    var lqbs: String?, // 是否已领取奖励，Y 表示已领取
    val dkjehj: String?,//抵用券总额
    val kyjehj: String?,//可用优惠券总金额
    val zjdjsj: String?,//最近来过的时间
) : Serializable, HomeEvent() {

    /**
     * Mode "1" returns only jddz + wzms. Any other mode also prepends sheng, shi and qx. Each null
     * part becomes an empty string, so the result is never null.
     */
    fun getAddress(mode: String): String {
         return if (mode == "1") {
            (jddz ?: "") + (wzms ?: "")
        } else {
            (sheng ?: "") + (shi ?: "") + (qx ?: "") + (jddz ?: "") + (wzms ?: "")
        }
    }

    /**
     * With no last-visit time it falls back to the full address. Otherwise the span offsets assume
     * the literal text has six characters before the first ¥, so editing the text means moving the
     * offsets.
     */
    fun getTipText(): CharSequence {
        return if (zjdjsj.isNullOrEmpty()) {
            getAddress("0")
        } else {
            val available = NumberUtils.formatAmount(dkjehj)
            val value = NumberUtils.formatAmount(kyjehj)
            val text = "在本街已优惠¥$available 可用¥$value"
            val style = SpannableString(text)
            // This span starts at the first ¥ and covers the amount after it. For example, if
            // available is "12.50" (length 5), the span covers offsets 6 to 12, which is "¥12.50".
            style.setSpan(
                ForegroundColorSpan(Color.parseColor("#F5524F")),
                6,
                6 + available.length + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Four characters past the first amount (a space, two characters and ¥) is the second
            // ¥. With available "12.50" the span starts at 6 + 5 + 4 = 15 and covers ¥ plus value.
            style.setSpan(
                ForegroundColorSpan(Color.parseColor("#F5524F")),
                6 + available.length + 4,
                6 + available.length + 4 + value.length + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            style
        }
    }

    fun getComeTime(): String {
        return "${DateUtils.describeDaysAgo(zjdjsj)}来过"
    }

    fun showCategory(): Boolean {
        return !syrflList.isNullOrEmpty()
    }

    fun hasGetAward(): Boolean {
        // Only the exact string "Y" counts as claimed. Null or any other value returns false.
        return lqbs == "Y"
    }

    fun getNumText(): String {
        // A null jl is shown as "0".
        return "$dpsl${"家人气旺店，距离"}${jl ?: "0"}米"
    }

    /**
     * Overwrites only the eleven listed var fields from bean. The val fields and lqbs keep their
     * current values. This one-argument overload is separate from the data class's generated copy.
     */
    fun copy(bean: StreetBean) {
        dpsl = bean.dpsl
        yhje = bean.yhje
        xcid = bean.xcid
        jd = bean.jd
        wd = bean.wd
        sheng = bean.sheng
        shi = bean.shi
        qx = bean.qx
        jddz = bean.jddz
        wzms = bean.wzms
        jms = bean.jms
    }

    override val itemType: Int
        get() = 2

    companion object {
        /**
         * A fixed UID keeps Java serialization compatible across builds.
         */
        private const val serialVersionUID = -29175L
    }
}
