/*
 * An error predicate that ignores the throwable and always returns the needDeal flag given at
 * construction.
 */
package com.rensarix.street_home.ui.activity

internal class RetryErrorFilter(private val needDeal: Boolean) : (Throwable) -> Boolean {
    override fun invoke(it: Throwable): Boolean {
        return needDeal
    }
}
