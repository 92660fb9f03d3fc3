/*
 * Serializable HomeEvent subclass; jd, wd, jl and isHd can change after construction.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class EventBean(
    val tjnrdm: String?,
    val tjtz: String?,
    val tpUrl: String?,
    var jd: String?,
    var wd: String?,
    var jl: String?,
    var isHd: Boolean = false
) : HomeEvent(), Serializable {

    /**
     * Returns 1 for every instance.
     */
    override val itemType: Int
        get() = 1

    companion object {
        private const val serialVersionUID: Long = -82L
    }

}
