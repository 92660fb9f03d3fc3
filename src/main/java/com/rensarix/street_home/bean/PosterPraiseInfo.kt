/*
 * Carries a single integer praise count, dzl, as a serializable value.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

/**
 * 海报点赞数信息
 */
data class PosterPraiseInfo (
    var dzl : Int
) : Serializable {
    companion object {
        private const val serialVersionUID = -17549L
    }
}
