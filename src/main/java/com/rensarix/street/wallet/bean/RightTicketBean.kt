/*
 * Groups an optional list of shop records with one Yhwd location record, and both nested classes
 * are Serializable so the whole object can be serialized.
 */
package com.rensarix.street.wallet.bean

import java.io.Serializable

class RightTicketBean(
    var dataList: MutableList<DpInfo>? = null,
    var yhwd: Yhwd?,
) : Serializable {

    class Yhwd(var wddz: String?, var wdjd: String?, var wdwd: String?, var yhmc: String?) :
        Serializable

    class DpInfo(
        var dpid: String?, //店铺ID
        var qydm: String?, //区域代码
        var dpmc: String?, //店铺名称
        var dpdz: String?, //店铺地址
        var ffid: String?,
        var zt: String?,   //优惠劵售罄--------快速领
    ) : Serializable
}
