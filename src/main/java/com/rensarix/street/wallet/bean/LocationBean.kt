/*
 * Serializable holder for a longitude, a latitude and a city, all kept as nullable strings.
 */
package com.rensarix.street.wallet.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class LocationBean(
    val jd: String?,                //经度
    val wd: String?,                //纬度
    val city: String?               //城市
) : Serializable {

    companion object {
        private const val serialVersionUID: Long = -15
    }
}
