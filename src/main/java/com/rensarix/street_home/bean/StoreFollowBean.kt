/*
 * Holds one followed store's details and reads display flags from fixed character positions of the
 * marketing string yxms. Each flag method returns false when yxms is null, too short, or the read
 * throws.
 */
package com.rensarix.street_home.bean

import com.rensarix.street_common.bean.StoreFollowTpBean

import java.io.Serializable

/**
 * 关注店铺列表bean
 */
data class StoreFollowBean(
    val dptx:String?,//店铺图像
    val dpdz:String?,//店铺地址
    val dpid:String?,//店铺ID
    val dpmc:String?,//店铺名称
    val hykms:String?,//会员开卡数
    val jl:String?,//距离
    val yxms:String?,//营销描述
    val jynr:String?,//经营内容
    val tpList:MutableList<StoreFollowTpBean?>?
):Serializable{
    /**
     * True only when the characters at indexes 1 and 2 are both '1', so "0110" gives true. Strings
     * of two or fewer characters give false.
     */
    fun isShowDd(): Boolean {
        try {
            return !(yxms == null || yxms.length <= 2) && yxms.substring(1, 3) == "11"
        } catch (_: java.lang.Exception) {
        }
        return false
    }

    /**
     * Reads index 3 alone and needs at least four characters.
     */
    fun isShowQ(): Boolean {
        try {
            return !(yxms == null || yxms.length <= 3) && yxms.substring(3, 4) == "1"
        } catch (_: java.lang.Exception) {
        }
        return false
    }

    /**
     * Reads index 4 and needs at least five characters, so "00001" gives true.
     */
    fun isVipDd(): Boolean {
        try {
            return !(yxms == null || yxms.length <= 4) && yxms.substring(4, 5) == "1"
        } catch (_: java.lang.Exception) {
        }
        return false
    }
}
