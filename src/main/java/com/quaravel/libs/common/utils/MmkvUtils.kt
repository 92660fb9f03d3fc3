/*
 * Holds a lazily created default MMKV store and an optional per-user store. init() must run before
 * either is used.
 */
package com.quaravel.libs.common.utils

import android.content.Context
import com.tencent.mmkv.MMKV

object MmkvUtils {
    private val defaultLazy = lazy { MMKV.defaultMMKV() }
    fun getDefault(): MMKV {
        return defaultLazy.value
    }

    fun mmkv(): MMKV = getDefault()

    private var currentMmkv: MMKV? = null
    fun getCurrent(): MMKV? {
        return currentMmkv
    }

    val current: MMKV?
        @JvmName("current") get() = currentMmkv

    /**
     * Each uid gets its own store; close() only clears the reference, so current is null until the
     * next open().
     */
    fun open(uid: String) {
        currentMmkv = MMKV.mmkvWithID(uid)
    }

    @JvmStatic
    fun init(context: Context) {
        MMKV.initialize(context)
    }

    fun close() {
        currentMmkv = null
    }
}
