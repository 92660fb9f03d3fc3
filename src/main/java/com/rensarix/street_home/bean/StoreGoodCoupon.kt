/*
 * Describes a store coupon and maps its status code qzt to the button label, dialog header image,
 * dialog tip and text colours. Status "3" turns all three colours grey. Any status other than "2",
 * "3" or "4", including null, reads as claimable. qzt is a var, so the status can change on the
 * same object.
 */
package com.rensarix.street_home.bean

import android.graphics.Color

import com.quaravel.libs.common.utils.NumberUtils
import com.rensarix.street_home.R

import java.io.Serializable

data class StoreGoodCoupon(
    val qbt: String?,
    val qfbt: String?,
    val qydm: String?,
    val qme: String?,
    val yqzdje: String?,
    var qzt: String?,
    val szzt: String?,
) : Serializable {

    /**
     * Shown only when szzt is exactly "0"; null or any other value hides it.
     */
    fun showCoupon() = szzt == "0"

    fun amountText(): String = NumberUtils.formatAmount(qme)

    fun getText(): String {
        return when (qzt) {
            "2" -> "已领取"
            "3" -> "已使用"
            "4" -> "已领完"
            else -> "立即领取"
        }
    }

    /**
     * The tip appears only for status "4", the same status that labels the button 已领完.
     */
    fun showTip() = qzt == "4"

    /**
     * Status "4" and unknown values share the first header image.
     */
    fun getTopImage(): Int {
        return when (qzt) {
            "2" -> R.drawable.ic_store_dialog_top2
            "3" -> R.drawable.ic_store_dialog_top3
            else -> R.drawable.ic_store_dialog_top1
        }
    }

    fun getDialogTip(): String {
        return when (qzt) {
            "2" -> "当笔消费立减"
            "3" -> "次日可继续领取"
            else -> "领取后立即生效"
        }
    }

    fun getLimitText(): String {
        // The yqzdje threshold is formatted by NumberUtils before it is placed in the fixed
        // sentence.
        return "本店消费满" + NumberUtils.formatAmount(yqzdje) + "元可使用"
    }

    fun getTitleColor(): Int {
        return Color.parseColor(if (qzt == "3") "#777777" else "#EE553B")
    }

    fun getAmountColor(): Int {
        return Color.parseColor(if (qzt == "3") "#666666" else "#EF341A")
    }

    fun getLimitColor(): Int {
        return Color.parseColor(if (qzt == "3") "#999999" else "#C09A87")
    }

    companion object {
        private const val serialVersionUID = -106L
    }
}
