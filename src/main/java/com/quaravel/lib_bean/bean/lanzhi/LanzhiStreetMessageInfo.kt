package com.quaravel.lib_bean.bean.lanzhi

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 * 街区消息
 */
data class LanzhiStreetMessageInfo(
    var bt: String? = null,//标题
    var nr: String? = null,//内容
    var fbsj: String? = null,//发布时间(毫秒)
    var xm: String? = null,//发送人
    var notifyMsg: String? = null,//提示消息
    var wjxxList: MutableList<LanzhiStreetMediaInfo> = mutableListOf(),//文件信息
    var msgType: Int = 0//消息类型
) : MultiItemEntity, Serializable {
    /**
     * The adapter uses msgType as the view type.
     */
    override val itemType: Int
        get() = msgType
}
