/*
 * Serializable pair: a nullable string and a nullable LookCouponBean list.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class LookCouponInfo(val bcms: String?, val dataList: List<LookCouponBean>?) : Serializable{
    companion object {
        private val serialVersionUID: Long = -98
    }
}
