/*
 * Outer push message made entirely of string fields. replaceEncryptStr strips double backslashes
 * from the five payload fields in place and returns the same object for chaining.
 */
package com.rensarix.zhidao_core.bean

import java.io.Serializable

/**
 * 推送消息（外层），e/f/h/j/m 为编码后的负载
 * a 消息id，a1 机构id，b 消息类型，c 消息时间，d1 接收知道号，e 消息，f 样式块，h 弹窗，i spk，j 欢迎，m 控制指令
 */
class PushEncryptMessage : Serializable {
    var a: String = ""
    var a1: String? = null
    var b: String? = null
    var c: String? = null
    var d1: String? = null
    var e: String? = null
    var f: String? = null
    var h: String? = null
    var i: String? = null
    var j: String? = null
    var m: String? = null

    /**
     * 去掉负载中的双反斜杠
     */
    fun replaceEncryptStr(): PushEncryptMessage {
        // The Kotlin literal "\\\\" is two backslash characters. Null fields stay null, and a, a1,
        // b, c, d1 and i are left untouched.
        e = e?.replace("\\\\", "")
        f = f?.replace("\\\\", "")
        h = h?.replace("\\\\", "")
        j = j?.replace("\\\\", "")
        m = m?.replace("\\\\", "")
        return this
    }

    companion object {
        private const val serialVersionUID = 6413789623369943455L
    }
}
