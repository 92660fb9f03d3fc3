package com.rensarix.zhidao_core.bean

import java.io.Serializable

/**
 * 推送里的控制指令：ywlx 业务类型（Z 主舞台、J 欢迎、F 样式块），zllx 指令类型（00 添加、01 更新、02 移除），
 * ywcsdx 业务参数对象（JSON）
 */
data class ZhiDaoControlBean(
    var ywlx: String? = null,
    var zllx: String? = null,
    var ywcsdx: String? = null
) : Serializable

/**
 * 清除指令的参数：欢迎图 tpid 或样式块 zskid
 */
data class ControlObjBean(
    var tpid: String? = null,
    var zskid: String? = null
) : Serializable
