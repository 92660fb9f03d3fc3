/*
 * Room entity that keeps one coupon list per user. The list is saved as a single JSON string
 * through CouponListConverter, and the primary key defaults to the current session uid.
 */
package com.rensarix.street_common.bean

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.rensarix.street_common.room.UserSession
import java.io.Serializable

/**
 *历史优惠券 数据存储
 */
@Entity
data class CouponHistoryInfo(@TypeConverters(CouponListConverter::class) val couponList: MutableList<CouponInfo>,
                             @PrimaryKey var id: String = UserSession.instance.uid
) : Serializable {
    companion object {
        private const val serialVersionUID = -311031465L
    }
}
