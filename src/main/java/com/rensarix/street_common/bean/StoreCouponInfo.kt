/*
 * Pairs a store list with a user id that defaults to UserSession.uid, read when the object is
 * constructed, so it reflects the session current at that moment.
 */
package com.rensarix.street_common.bean

import com.rensarix.street_common.room.UserSession
import java.io.Serializable

/**
 * [storeList]: 店铺数据
 * [id]: 用户id
 */
data class StoreCouponInfo(
    val storeList: List<StoreInfo>,
    var id: String = UserSession.uid
) : Serializable {

    companion object{
        private const val serialVersionUID: Long = -311031465
    }
}
