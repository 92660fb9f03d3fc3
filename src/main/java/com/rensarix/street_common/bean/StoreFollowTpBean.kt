/*
 * Carries one image record as five nullable strings and supports both Parcelable and Serializable
 * transport. writeToParcel and the Parcel constructor handle the fields in the same order, tpUrl,
 * tplx, bt, ms, bjsj. That order must stay identical in both, or values will land in the wrong
 * fields after unparcelling.
 */
package com.rensarix.street_common.bean

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * 商户关注用户图片信息
 *
 * [tpUrl]: 图片地址
 * [tplx]: 图片类型
 * [bt]: 标题
 * [ms]: 描述
 * [bjsj]: 保存时间
 */
data class StoreFollowTpBean(
    val tpUrl: String?,
    val tplx: String?,
    val bt: String?,
    val ms: String?,
    val bjsj: String?
) : Parcelable,Serializable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tpUrl)
        parcel.writeString(tplx)
        parcel.writeString(bt)
        parcel.writeString(ms)
        parcel.writeString(bjsj)
    }

    /**
     * Zero means the parcelled contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework can find it when it rebuilds instances and arrays
     * from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<StoreFollowTpBean> {
        override fun createFromParcel(parcel: Parcel): StoreFollowTpBean {
            return StoreFollowTpBean(parcel)
        }

        override fun newArray(size: Int): Array<StoreFollowTpBean?> {
            return arrayOfNulls(size)
        }
    }
}
