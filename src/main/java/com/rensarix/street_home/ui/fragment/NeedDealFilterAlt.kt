/*
 * Error filter that ignores the Throwable and returns its constructor flag.
 */
package com.rensarix.street_home.ui.fragment

class NeedDealFilterAlt(private val needDeal: Boolean) : (Throwable) -> Boolean {

    override fun invoke(it: Throwable): Boolean = needDeal

}
