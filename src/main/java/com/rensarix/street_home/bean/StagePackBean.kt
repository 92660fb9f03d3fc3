/*
 * Serializable coupon record whose flags are code strings; each helper compares one field with a
 * single code, so null or other values read as false.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

/**
 * 时段
 */
data class StagePackBean(
    val dpid: String?, // 店铺id
    val qbt: String?, // 背景图片url
    val qje: String?, // 金额满（点击立即使用，跳转使用）
    val sxq: String?,  // 使用期(领取时间+多少天数有效、具体日期（2021-09-29）形式)
    val yqzdje: String?,  // 优惠金额小于（减金额时是减免金额、减百分比时是打折上限、折扣时是原价多少金额封顶）
    val qzs: String?, // 券总数
    val qlx: String?, // 券类型（J:减金额、D：减百分比、Z：折扣）
    val qbs: String?, // 券标识(1-普通、2-套餐兑换券)
    val ffids: String?, // 发放ids （发放id+","+发放id）
    var ylq: String?, // 是否已领取（0已经领了，1未领）
) : Serializable {

    fun isDiscount(): Boolean {
        return qlx == "D"
    }

    fun isPack(): Boolean {
        return qbs == "2"
    }

    /**
     * ylq is the only var, so the claimed state can change after creation; "0" means claimed.
     */
    fun hasGot(): Boolean {
        return ylq == "0"
    }

    companion object {
        private const val serialVersionUID: Long = -5433293
    }
}
