/*
 * Carries two nullable header values and a mutable list of nested beans; everything is
 * Serializable, so the whole tree can travel together through Java serialization.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

class AlreadyDiscountInfo(
    var cxsj: String?,
    var zys: Int?,
    var dataList: MutableList<AlreadyDiscountBean>?) : Serializable {
    override fun toString(): String {
        return "AlreadyDiscountInfo(cxsj=$cxsj, zys=$zys, dataList=$dataList)"
    }
    class AlreadyDiscountBean(
        var dpid: String?,
        var txUrl: String?,
        var dpmc: String?,
        var dkje: String?,
        var dksj: String?):Serializable{
        override fun toString(): String {
            return "AlreadyDiscountBean(dpid=$dpid, txUrl=$txUrl, dpmc=$dpmc, dkje=$dkje, dksj=$dksj)"
        }

        /**
         * Not a constructor parameter and left out of toString, so it starts empty and must be
         * assigned after construction.
         */
        var monthMsg = ""
    }
}
