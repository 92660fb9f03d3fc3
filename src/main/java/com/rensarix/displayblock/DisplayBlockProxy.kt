/*
 * Keeps display blocks keyed by zskId in insertion order, with changes guarded by the object lock.
 */
package com.rensarix.displayblock

import com.rensarix.displayblock.bean.DisplayBlockBean

/**
 * 样式块存放处：推送新增/清除样式块后，通过 listener 通知界面刷新
 */
object DisplayBlockProxy {
    interface Listener {
        fun needRefresh()
    }

    var listener: Listener? = null

    private val blocks = LinkedHashMap<String, DisplayBlockBean>()

    @Synchronized
    fun insertDisplayBlock(list: List<DisplayBlockBean>) {
        // Items without a zskId are dropped; a repeated zskId replaces the stored block but keeps
        // its original position.
        list.forEach { item -> item.zskId?.let { blocks[it] = item } }
    }

    @Synchronized
    fun deleteDisplayBlock(zskid: String) {
        blocks.remove(zskid)
    }
}
