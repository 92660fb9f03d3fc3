/*
 * Random UUID with hyphens removed: 32 hex characters per token.
 */
package com.rensarix.analysis.analysis

import java.util.UUID

/**
 * 每个埋点事件的唯一标识
 */
object EventTokenGenerator {

    fun getToken(): String = UUID.randomUUID().toString().replace("-", "")
}
