/*
 * Generic wallet response holder; callers check isSuccess before reading result.
 */
package com.rensarix.street.wallet.network

import java.io.Serializable

/**
 * 钱包接口的返回：state 为 "0" 表示成功，message 为提示，result 为数据。
 */
open class WalletResp<T> : Serializable {

    var state: String? = null
    var message: String? = null
    var result: T? = null

    /**
     * A null state compares unequal to "0", so a missing field counts as failure.
     */
    val isSuccess: Boolean
        get() = "0" == state

    companion object {
        /**
         * Fixed so that serialized copies keep matching this class. At runtime, result must itself
         * be Serializable, or writing the object fails.
         */
        private const val serialVersionUID = 3526475061527367917L
    }
}
