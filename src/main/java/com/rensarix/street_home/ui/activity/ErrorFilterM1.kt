/*
 * Passed to the coupon check request. It returns its needDeal flag for any throwable.
 */
package com.rensarix.street_home.ui.activity

/**
 * 错误处理函数 M1：用于优惠券校验请求，对任意异常返回 needDeal 标志。
 */
class ErrorFilterM1(private val needDeal: Boolean) : (Throwable) -> Boolean {
    override fun invoke(it: Throwable): Boolean {
        return needDeal
    }
}
