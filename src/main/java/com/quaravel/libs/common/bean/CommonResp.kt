/*
 * Serializable response envelope whose state string decides success, with an optional message,
 * error and typed result; the list response subclasses it.
 */
package com.quaravel.libs.common.bean

import java.io.Serializable

/**
 * Functions         network request callback wrapper class
 */
open class CommonResp<T> : Serializable {

    var state: String? = null
    var message: String? = null
    var error: ErrorBean? = null
    var result: T? = null

    constructor() {
    }

    @JvmOverloads
    constructor(state: String?, message: String?, error: ErrorBean? = null) {
        this.state = state
        this.message = message
        this.error = error
    }

    /**
     * Succeeds only when state is exactly "0"; a null state or any other code, "200" included,
     * counts as failure.
     */
    fun isSuccess(): Boolean {
        return "0" == state
    }
}
