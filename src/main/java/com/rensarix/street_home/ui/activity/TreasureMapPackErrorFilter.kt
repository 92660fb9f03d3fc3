/*
 * Error predicate that ignores the Throwable and returns the needDeal flag fixed at construction.
 */
package com.rensarix.street_home.ui.activity

class TreasureMapPackErrorFilter(private val needDeal: Boolean) : Function1<Throwable, Boolean> {
    override fun invoke(p1: Throwable): Boolean {
        return needDeal
    }
}
