/*
 * Plain Serializable group holder, not a Room table, so it can travel as an Intent extra. messages
 * defaults to an empty mutable list and unReadCount to zero.
 */
package com.rensarix.zhidao_core.bean

import java.io.Serializable

/**
 * 知道号消息分组（按 zdfzmc 分组名聚合）
 */
data class ZhiDaoGroupBean(
    var zdfzmc: String,
    var zdfztx: String = "",
    var zdsx: String? = null,
    var xxid: String? = null,
    var lastTime: String = "",
    var unReadCount: Int = 0,
    var messages: MutableList<ZhiDaoMessageBean> = mutableListOf()
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -5503L
    }
}
