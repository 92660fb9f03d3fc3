/*
 * Throwable predicate that ignores the exception and returns the fixed needDeal flag.
 */
package com.rensarix.street_home.ui.fragment

/**
 * Throwable过滤函数类，用于判断是否需要处理该异常
 */
class NeedDealFilter(private val needDeal: Boolean) : (Throwable) -> Boolean {
    override fun invoke(it: Throwable): Boolean = needDeal
}
