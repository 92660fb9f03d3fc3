/*
 * Immutable holder of a nullable tpurl, a title and a size.
 */
package com.rensarix.street_home.bean

data class StoreImageTitle(
    val tpurl: String?,
    val title: String,
    val size: Int
)
