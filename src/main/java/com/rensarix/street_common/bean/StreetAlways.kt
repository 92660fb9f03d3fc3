/*
 * Serializable holder of a user's frequently used stores; id defaults to UserSession.uid, read
 * when the object is built.
 */
package com.rensarix.street_common.bean

import com.rensarix.street_common.room.UserSession
import java.io.Serializable

data class StreetAlways(
    ///专项常用列表
    var storeList: MutableList<StreetStoreInfo>?,
    ///用户id
    var id: String = UserSession.uid
) : Serializable {
    companion object {
        private const val serialVersionUID = -31123L
    }
}
