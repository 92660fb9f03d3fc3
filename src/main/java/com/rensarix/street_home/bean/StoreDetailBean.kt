/*
 * Serializable holder for one store's details, all kept as nullable strings, plus helpers that
 * derive display flags, labels and colors from those fields. The helpers read only the fields, and
 * kzsx and zsje are var, so their results follow the current values. isDiscount and
 * showPayDiscount drive most other helpers: showVipGuide is turned off whenever showPayDiscount
 * holds, and showActivity combines showFace, showVipGuide and showPayDiscount.
 */
package com.rensarix.street_home.bean

import android.graphics.Color
import android.text.TextUtils
import com.quaravel.libs.common.helper.NumberParser
import com.quaravel.libs.common.utils.StringUtils
import java.io.Serializable

/**
 * isSelected is the only parameter with a default, so every other one must be passed, even if
 * null.
 */
data class StoreDetailBean(
    val dpid: String?,
    val ztid: String?,
    val sjid: String?,
    val dpmc: String?,
    val dptx: String?,
    val mtzurl: String?,
    val jl: String?,
    val sccksj: String?,
    val dz: String?,
    val jd: String?,
    val wd: String?,
    val sfhy: String?,
    val pzqy: String?,
    val qme: String?,
    val yqzdje: String?,
    val qzbt: String?,
    val qfbt: String?,
    val zxdh: String?,
    val zgzk: String?,
    var zdfq: String?,
    var kzsx: String?,
    var zsje: String?,
    val zgczje: String?,
    val dpjs: String?,
    val dpjc: String?,
    val wzms: String?,
    val jynr: String?,
    val dphbsl: String?,
    val dphburl: String?,
    val dnhjtpsl: String?,
    val dnhjtpurl: String?,
    val dwhjtpsl: String?,
    val dwhjtpurl: String?,
    var shi: String?,
    var mdmqykt: String?,
    var gxqycyzt: String?,

    var isSelected: Boolean = false,
    var lzjId: String?,
    var lzjmc: String?,
    var dksl: String?,
    var ffhybs: String?,
    var ffhyzk: String?,
    val tjz: String?,
    val tpList: String?,
    val xdbq: String?,
    val dkgbbs: String?,
    val ljfsList: List<StorePathBean>?,
    val zzdm: String?
) : Serializable {

    fun showVipGuide(): Boolean
    {
        // For example, ffhybs "1" with a non-empty ffhyzk hides the guide even when kzsx is "8".
        return !showPayDiscount() && (kzsx == "8" || kzsx == "2")
    }

    fun showPhone(): Boolean
    {
        return !zxdh.isNullOrEmpty()
    }

    fun isDiscount(): Boolean
    {
        return kzsx == "8"
    }

    fun discountTitle(): String
    {
        return if (isDiscount()) "本店折扣卡" else "本店满赠卡"
    }

    fun discountLabel(): String
    {
        // When kzsx is not "8", a zsje of "0" picks the recharge-gift label, while "50" picks the
        // label that discountNum's amount completes.
        return if (isDiscount()) "办会员卡，支付享" else if (NumberParser.parseDouble(zsje) <= 0.0) "办会员卡，充值享好礼" else "办会员卡，最高送"
    }

    fun discountNum(): String
    {
        // Returns empty when zsje parses to zero or below, so the label stands alone; zsje "50"
        // gives "50元".
        return if (isDiscount()) "${zgzk}折" else if (NumberParser.parseDouble(zsje) <= 0.0) "" else "${zsje}元"
    }

    fun discountText(): String
    {
        // Unlike discountNum, this does not check zsje, so a zero amount still yields the recharge
        // text.
        return if (isDiscount()) "最高立享" + zgzk + '折' else "充值最高送" + zsje + '元'
    }


    fun discountColor(): Int
    {
        return Color.parseColor(if (isDiscount()) "#EF6216" else "#FFFFFF")
    }

    fun discountSubColor(): Int
    {
        return Color.parseColor(if (isDiscount()) "#B2EF6216" else "#B2FFFFFF")
    }

    fun showFace(): Boolean
    {
        return mdmqykt == "1"
    }

    fun showActivity(): Boolean
    {
        return showFace() || showVipGuide() || showPayDiscount()
    }

    fun hasStreet(): Boolean {
        // False if either value is null or empty.
        return !(lzjId.isNullOrEmpty() || lzjmc.isNullOrEmpty())
    }

    fun showPayDiscount(): Boolean {
        return "1" == ffhybs && !TextUtils.isEmpty(ffhyzk)
    }

    fun getPayDiscountZk(): String {
        return StringUtils.multiplyDecimal(ffhyzk, "10") // 折扣值乘以 10
    }

    fun getPayDiscountText(): String {
        return "无需充值 办理即享受" + getPayDiscountZk() + "折"
    }

    fun showComment(): Boolean
    {
        // Comments show for null or any value other than "1".
        return this.dkgbbs != "1"
    }

    companion object {
        /**
         * A fixed value keeps serialized instances readable across builds while the fields stay
         * compatible.
         */
        private const val serialVersionUID = -21729L
    }

}
