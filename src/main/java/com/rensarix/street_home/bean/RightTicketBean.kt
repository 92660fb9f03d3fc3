package com.rensarix.street_home.bean

import java.io.Serializable

/**
 * 推荐语bean
 */
class RightTicketBean(var dataList: MutableList<DpInfo>? = null, var yhwd: Yhwd?) : Serializable {
    /**
     * 用户位置信息
     */
    class Yhwd(
        var wddz: String?,//位置地址
        var wdjd: String?,//位置经度
        var wdwd: String?,//位置纬度
        var yhmc: String?//用户名称
    ) : Serializable

    /**
     * 店铺信息
     */
    class DpInfo(
        var dpid: String?,// 店铺ID
        var qydm: String?, // 区域代码
        var dpmc: String?, // 店铺名称
        var dpdz: String?, // 店铺地址
        var ffid: String?, // 方法ID
        var zt: String?,//"状态：1禁用，0启用"),
        val qme: String?,//券面额
        val tjnrdm: String?,//推荐内容代码（tjnrdm='YMGB' 一面干遍，tjnrdm='SDHP'时手动好评）
        val tjtz: String?//倾（“Q”）、铁（“T”）
    ) : Serializable
}
