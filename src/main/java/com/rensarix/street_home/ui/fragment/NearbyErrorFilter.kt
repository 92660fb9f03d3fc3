/*
 * Returns the constructor flag for any Throwable, never inspecting the error.
 */
package com.rensarix.street_home.ui.fragment

internal class NearbyErrorFilter(private val needDeal: Boolean) : (Throwable) -> Boolean {
    override fun invoke(error: Throwable): Boolean = needDeal
}
