/*
 * Serializable store record whose qyms string packs feature flags by character position; each
 * isShow helper reads one slice, and isShowLabel is true if any of them is. A slice beyond the
 * string's end gives false, either by catching the substring exception or by a length check first.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

/**
 * 商户信息
 */
data class StageStoreBean(
    val dpid: String?,      // 店铺ID
    val txUrl: String?,     // 店铺图片
    val dpmc: String?,      // 店铺名称
    val qyms: String?,      // 区域描述 （依次对应：首单立减，兑，会员，自提，认证，外带，预订，采购，早餐，点单，领券）
    val dz: String?,        // 地址
    val jl: String?,        // 距离（3unknow：-1）
    val tpUrls: String?     // 图片地址 （112212#1232122）
) : Serializable {
    fun isShowDd(): Boolean {
        try {
            // Both characters at 1 and 2 must be 1: qyms "0110" gives "11" and true, while a
            // string under three characters throws and falls through to false.
            val str = qyms?.substring(1, 3)
            if (str != null && str.startsWith("11")) {
                return true
            }
        } catch (_: Exception) {}
        return false
    }

    fun isShowQ(): Boolean {
        try {
            val str = qyms?.substring(3, 4)
            if (str != null && str.startsWith("1")) {
                return true
            }
        } catch (_: Exception) {}
        return false
    }

    fun isShowVip(): Boolean {
        // Index 4 is read only when qyms has at least five characters, so null or short strings
        // give false without an exception.
        if ((qyms?.length ?: 0) >= 5) {
            val str = qyms?.substring(4, 5)
            return str == "1"
        }
        return false
    }

    fun isShowTrade(): Boolean {
        if ((qyms?.length ?: 0) >= 6) {
            val str = qyms?.substring(5, 6)
            return str == "1"
        }
        return false
    }

    fun isShowLabel(): Boolean = isShowDd() || isShowQ() || isShowVip() || isShowTrade()

    companion object {
        private const val serialVersionUID: Long = -1468567957
    }
}
