/*
 * Serializable member-card summary for a store that filters its card list and decides whether the
 * VIP section shows.
 */
package com.rensarix.street_common.bean

import java.io.Serializable

data class StoreMemberCardInfo(
    ///支持会员卡数量
    var zsl: String?,
    ///支持会员卡数量文本
    var czye: String?,
    ///会员卡数据列表
    var dataList: MutableList<MemberCardInfo>? = null
) : Serializable {
    companion object {
        private const val serialVersionUID = -20465L
    }

    fun totalText(): String {
        // Wraps zsl in full-width parentheses; a null zsl renders as the text null.
        return "（$zsl）"
    }

    /**
     * Builds a new list each call holding only the cards whose isSupport() is true; it is empty
     * when dataList is null.
     */
    fun getSupportCards() : MutableList<MemberCardInfo> {
        val list = mutableListOf<MemberCardInfo>()
        dataList?.forEach {
            if (it.isSupport()) {
                list.add(it)
            }
        }
        return list
    }

    fun showVip(): Boolean {
        // True when dataList holds at least one card, supported or not.
        return !dataList.isNullOrEmpty()
    }
}
