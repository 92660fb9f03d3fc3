/*
 * Four mutable nullable strings, so fields can be reassigned after construction; equality uses
 * current values.
 */
package com.rensarix.street_home.bean

import java.io.Serializable

data class SubmitLocationDistrictInfo(
    var qxmc: String?,
    var qxbm: String?,
    var shi: String?,
    var csbm: String?
): Serializable {
    companion object {
        private const val serialVersionUID = -6996176L
    }
}
