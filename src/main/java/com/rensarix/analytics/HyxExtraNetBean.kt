package com.rensarix.analytics

import java.io.Serializable

/**
 * 一次网络请求的统计数据，由 HyxHttpLoggingInterceptor 在响应返回或请求失败时生成
 */
data class HyxExtraNetBean(
    //请求地址
    val url: String,
    //请求方法
    val method: String,
    //HTTP 状态码，请求失败时为 -1
    val code: Int,
    //请求发出时间
    val requestTime: String,
    //耗时，毫秒
    val duration: Long,
    //失败原因，成功时为空
    val error: String = ""
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -2731L
    }
}
