/*
 * Mutable serializable record of nullable string fields for one followed store. Its id defaults to
 * UserSession.instance.uid at construction, so the session must be available whenever an instance
 * is built without an explicit id.
 */
package com.rensarix.street_common.bean

import com.rensarix.street_common.room.UserSession
import java.io.Serializable

/**
 *
 * 关注商家 本地数据
 */
data class AttentionStoreInfo(
        var dpid:String?,
        var dpmc:String?,
         var ddsj:String?,
         var dz:String?,
        var jl:String?,
        var jd:String?,
        var wd:String?,
        var txUrl:String?,
        var id:String  = UserSession.instance.uid
) : Serializable {
    companion object {
        private const val serialVersionUID = -116L
    }

}
