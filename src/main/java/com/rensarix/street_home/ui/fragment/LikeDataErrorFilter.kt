/*
 * Error predicate that ignores the throwable and always returns the needDeal flag given at
 * construction.
 */
package com.rensarix.street_home.ui.fragment

class LikeDataErrorFilter(private val needDeal: Boolean) : (Throwable) -> Boolean {
    override fun invoke(throwable: Throwable): Boolean {
        return needDeal
    }
}
