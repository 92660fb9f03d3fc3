/*
 * Single-method contract a host implements to hand string key-value pairs to the push layer.
 */
package com.quaravel.push

/**
 * 提供推送连接附带的参数
 */
interface PushDataProvider {
    fun getExtras(): Map<String, String>
}
