/*
 * Groups four StoreImageBean lists for a store. Only dpMtzList can be reassigned or edited after
 * construction.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class StoreImageInfo(
    val dphbList:List<StoreImageBean>?,
    val dwhjTpList:List<StoreImageBean>?,
    val dnhjTpList:List<StoreImageBean>?,
    var dpMtzList:MutableList<StoreImageBean>?,
):Serializable{
    companion object {
        private const val serialVersionUID = -12533L
    }
}
