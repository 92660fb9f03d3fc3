/*
 * Serializable data holder for a message id, its content and the sender's name.
 */
package com.rensarix.zhidao_core.bean

import java.io.Serializable

data class ZhiDaoContactBean(
    val msgId: String?,
    val nr: String?,
    val from_name: String?,
):Serializable{
    companion object{
        private const val serialVersionUID: Long = -85L
    }

}
